/*
 * Shows the current choice in a TextView inside this frame and, when the frame is clicked, opens a
 * PopupWindow anchored below it that holds a ListView of adapter items. Picking a row closes the
 * popup, stores the row's index and toString text, shows that text and notifies the item listener.
 * The text view and the list's container are inflated from layout attributes in the constructor or
 * taken from existing children, and the container is wrapped in a PopupContainer. The adapter can
 * be set before or after the list is found, because setListViewResId applies the stored adapter.
 */
package com.drabero.framework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drabero.framework.R;

public class DropDownList extends FrameLayout implements OnClickListener, OnItemClickListener {

	private ListAdapter mListAdapter;
	private TextView mTextView;
	private ListView mListView;
	private View.OnClickListener mOnClickListener;
	private OnItemClickListener mOnItemClickListener;

	private int mDropDownWidth = WindowManager.LayoutParams.WRAP_CONTENT;
	private int mDropDownHeight = WindowManager.LayoutParams.WRAP_CONTENT;
	private String mSelectionText = null;
	private int mSelectionIndex = -1;

	/**
	 * PopupContainer reaches this field directly to dismiss the popup.
	 */
	PopupWindow mDropDownList;

	public DropDownList(Context context) {
		this(context, null);
	}

	public DropDownList(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DropDownList(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		mDropDownList = new PopupWindow(context, attrs, defStyle);

		// A focusable popup takes key input for the list. Outside-touchable lets it receive
		// touches outside its window, which PopupContainer uses to close it.
		mDropDownList.setFocusable(true);
		mDropDownList.setOutsideTouchable(true);
		mDropDownList.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);

		// Goes through super because this class overrides setOnClickListener to store the caller's
		// listener, while the frame's own clicks must still reach onClick.
		super.setOnClickListener(this);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DropDownList);

		int text_layout = a.getResourceId(R.styleable.DropDownList_textLayout, -1);
		int text_id = a.getResourceId(R.styleable.DropDownList_textId, -1);
		setTextViewResource(text_layout, text_id);

		int list_layout = a.getResourceId(R.styleable.DropDownList_listLayout, -1);
		int list_id = a.getResourceId(R.styleable.DropDownList_listId, -1);
		setListViewResource(list_layout, list_id);

		mDropDownWidth = a.getLayoutDimension(R.styleable.DropDownList_dropDownWidth, mDropDownWidth);
		mDropDownHeight = a.getLayoutDimension(R.styleable.DropDownList_dropDownHeight, mDropDownHeight);

		a.recycle();
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////
	// TextView
	// ///////////////////////////////////////////////////////////////////////////////////////////

	public TextView getTextView() {
		return mTextView;
	}

	public ListView getListView() {
		return mListView;
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////
	// Adapter
	// ///////////////////////////////////////////////////////////////////////////////////////////

	public void setListAdapter(ListAdapter listAdapter) {
		mListAdapter = listAdapter;
		if (mListView != null) {
			mListView.setAdapter(listAdapter);
		}
	}

	public ListAdapter getListAdapter() {
		return mListAdapter;
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////
	// SetResource
	// ///////////////////////////////////////////////////////////////////////////////////////////

	public void setTextViewResId(int id) {
		// If no child matches, the field becomes null and later text updates are skipped. A match
		// that is not a TextView raises IllegalStateException.
		try {
			mTextView = (TextView) findViewById(id);
		} catch (ClassCastException e) {
			Log.e(DropDownList.class.getSimpleName(), "You must supply a resource ID for a TextView");
			throw new IllegalStateException("DropDownList requires the resource ID to be a TextView", e);
		}
	}

	public void setTextViewResource(int resource, int id) {
		if (resource > 0) {
			LayoutInflater sInflater = LayoutInflater.from(getContext());
			// Inflated straight into this frame, so the text layout becomes a child that
			// setTextViewResId can find.
			sInflater.inflate(resource, this);
			requestLayout();
			invalidate();
		}
		setTextViewResId(id);
	}

	public void setListViewResId(int id) {
		try {
			View v = mDropDownList.getContentView();
			// With no popup content yet, the ListView is looked up among this frame's children and
			// moved into the popup inside a PopupContainer. Otherwise it is looked up inside the
			// existing popup content.
			if (v == null) {
				// 自己填充layout
				mListView = (ListView) findViewById(id);
				if (mListView != null) {
					mDropDownList.setContentView(new PopupContainer(this, mListView));
				}
			} else {
				// 外部填充layout
				mListView = (ListView) v.findViewById(id);
			}
		} catch (ClassCastException e) {
			Log.e(DropDownList.class.getSimpleName(), "You must supply a resource ID for a ListView");
			throw new IllegalStateException("DropDownList requires the resource ID to be a ListView", e);
		}

		// The list takes whatever adapter is stored, possibly null, and reports row clicks to
		// onItemClick.
		if (mListView != null) {
			mListView.setAdapter(mListAdapter);
			mListView.setOnItemClickListener(this);
		}
	}

	public void setListViewResId(int resource, int id) {
		if (resource > 0) {
			// 使用已存在的作为Container
			View v = findViewById(resource);
			if (v != null) {
				mDropDownList.setContentView(new PopupContainer(this, v));
			}
		}
		setListViewResId(id);
	}

	public void setListViewResource(int resource, int id) {
		if (resource > 0) {
			// 自己填充layout
			LayoutInflater sInflater = LayoutInflater.from(getContext());
			View v = sInflater.inflate(resource, null);
			if (v != null) {
				mDropDownList.setContentView(new PopupContainer(this, v));
			}
		}
		setListViewResId(id);
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////
	// Selection
	// ///////////////////////////////////////////////////////////////////////////////////////////

	public String getSelectionText() {
		return mSelectionText;
	}

	public int getSelectionIndex() {
		return mSelectionIndex;
	}

	public void setSelectionText(String text) {
		// Does nothing until both a list and an adapter exist, so an earlier call keeps the old
		// selection.
		if (mListView == null || mListAdapter == null) {
			return;
		}
		// Picks the first item whose toString equals the text. A null text or no match clears the
		// selection to -1 and null.
		for (int i = 0; text != null && i < mListAdapter.getCount(); i++) {
			Object obj = mListAdapter.getItem(i);
			if (obj != null && text.equals(obj.toString())) {
				setSelectionData(i, text);
				return;
			}
		}
		setSelectionData(-1, null);
	}

	public void setSelectionIndex(int index) {
		if (mListView == null || mListAdapter == null) {
			return;
		}
		if (index < 0 || index >= mListAdapter.getCount()) {
			setSelectionData(-1, null);
		} else {
			setSelectionData(index, mListAdapter.getItem(index).toString());
		}
	}

	private void setSelectionData(int index, String text) {
		mSelectionIndex = index;
		mSelectionText = text;

		if (mTextView != null) {
			mTextView.setText(text);
		}
		if (mListView != null) {
			// Taking focus from touch leaves touch mode before the list is moved to the index and
			// the index is checked.
			mListView.requestFocusFromTouch();
			mListView.setSelection(index);
			mListView.setItemChecked(index, true);// for List choice
		}
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////
	// Listener
	// ///////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public void setOnClickListener(OnClickListener listener) {
		mOnClickListener = listener;
	}

	private void showDropDownList() {
		int width = -1;
		int height = -1;
		// FILL_PARENT and WRAP_CONTENT go to setWindowLayoutMode as they are, while 0 there means
		// the size set on the popup is used. A WRAP_CONTENT width becomes this frame's inner
		// width, so a 300-pixel frame with 10 pixels of padding on each side gives a 280-pixel
		// popup.
		if (mDropDownWidth == ViewGroup.LayoutParams.FILL_PARENT) {
			width = LayoutParams.FILL_PARENT;
		} else if (mDropDownWidth == ViewGroup.LayoutParams.WRAP_CONTENT) {
			mDropDownList.setWidth(getWidth() - getPaddingLeft() - getPaddingRight());
			width = 0;
		} else {
			mDropDownList.setWidth(mDropDownWidth);
			width = 0;
		}

		if (mDropDownHeight == ViewGroup.LayoutParams.FILL_PARENT) {
			height = LayoutParams.FILL_PARENT;
		} else if (mDropDownHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
			height = LayoutParams.WRAP_CONTENT;
		} else {
			mDropDownList.setHeight(mDropDownHeight);
			height = 0;
		}
		mDropDownList.setWindowLayoutMode(width, height);

		// The outside click listener runs after the popup is shown and gets the text view, not
		// this frame.
		mDropDownList.showAsDropDown(DropDownList.this);
		if (mOnClickListener != null) {
			mOnClickListener.onClick(mTextView);
		}
	}

	@Override
	public void onClick(View v) {
		// Ignores clicks while no list exists or the popup is already open.
		if (mListView != null && !mDropDownList.isShowing()) {
			showDropDownList();
		}
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Dismisses first, so choosing the row already selected just closes the popup, with no
		// update and no listener call.
		mDropDownList.dismiss();
		if (mSelectionIndex != position) {
			Object obj = null;
			if (mListAdapter != null) {
				obj = mListAdapter.getItem(position);
			}
			// The text is null when there is no adapter or the item is null.
			setSelectionData(position, obj != null ? obj.toString() : null);
			if (mOnItemClickListener != null)
				mOnItemClickListener.onItemClick(parent, view, position, id);
		}
	}

}
