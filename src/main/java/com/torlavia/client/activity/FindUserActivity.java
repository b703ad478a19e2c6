/*
 * Builds a discovery screen from globally held lists: a horizontal strip of featured entries from
 * GlobalConstants.getUsertopList() and up to ten category sections from
 * GlobalConstants.getCategoryList(). Category sections hold only tag ids, so initDisplay first
 * indexes GlobalConstants.getLabelList() by id into tagsById and only then binds the categories,
 * which resolve each id through that map. Every tag cell gets a click listener from the unnamed
 * package, and those listeners can reach back through the static startUserList bridge, which opens
 * UserListActivity for a tag id and title.
 */
package com.torlavia.client.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.R;
import com.torlavia.client.bean.CategoryLabel;
import com.torlavia.client.bean.InitTag;
import com.torlavia.client.utils.SchemaUtil;
import com.torlavia.client.utils.StatUtil;
import com.torlavia.imageutils.ImageLoaderMsb;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.TagOpenClickListener;
import unnamed.TagItemClickListener;
import unnamed.TagButtonClickListener;
import unnamed.TagLabelClickListener;
import unnamed.TagViewClickListener2;

/**
 * 找用户页面
 * 
 * @ClassName: FindUserActivity
 */
public class FindUserActivity extends BaseActivity implements OnClickListener {
	private final String tag = FindUserActivity.class.getName();
	private AQuery query;
	/**
	 * Maps tag id to tag and is filled in initDisplay before any bindCategory call; if an id
	 * appears twice in the label list, the later entry wins.
	 */
	private Map<Integer, InitTag> tagsById;

	/** For the tag click listeners in the unnamed package. */
	public static void startUserList(FindUserActivity activity, int tagId, String title) { activity.openUserList(tagId, title); }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_user);

		StatUtil.onEvent(this, "find");

		this.query = new AQuery(this);
		this.initDisplay();
	}

	public void initDisplay() {
		query.id(R.id.title_bar_button_back_view).clicked(this);

		loadUsertop();

		// Has to be filled before the bindCategory calls below, since they look up every label id
		// in this map.
		tagsById = new HashMap<Integer, InitTag>();
		List<InitTag> tags = GlobalConstants.getLabelList();
		for (int i = 0; i < tags.size(); i++) {
			tagsById.put(tags.get(i).id, tags.get(i));
		}

		// The layout has exactly ten fixed title and list slot pairs; with three categories, slots
		// 0 to 2 are filled and bindCategory hides slots 3 to 9.
		bindCategory(R.id.tab_find_category_title_0, R.id.tab_find_category_list_0, 0);
		bindCategory(R.id.tab_find_category_title_1, R.id.tab_find_category_list_1, 1);
		bindCategory(R.id.tab_find_category_title_2, R.id.tab_find_category_list_2, 2);
		bindCategory(R.id.tab_find_category_title_3, R.id.tab_find_category_list_3, 3);
		bindCategory(R.id.tab_find_category_title_4, R.id.tab_find_category_list_4, 4);
		bindCategory(R.id.tab_find_category_title_5, R.id.tab_find_category_list_5, 5);
		bindCategory(R.id.tab_find_category_title_6, R.id.tab_find_category_list_6, 6);
		bindCategory(R.id.tab_find_category_title_7, R.id.tab_find_category_list_7, 7);
		bindCategory(R.id.tab_find_category_title_8, R.id.tab_find_category_list_8, 8);
		bindCategory(R.id.tab_find_category_title_9, R.id.tab_find_category_list_9, 9);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_button_back_view: {
			SchemaUtil.goBack(this);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * 加载名人堂列表
	 */
	private void loadUsertop() {
		AQuery userTopQuery = query.id(R.id.tab_find_usertop_list_view);
		LinearLayout usertopTagContainer = (LinearLayout) userTopQuery.getView();
		// If the layout has no such container, the featured strip is left empty and nothing else
		// changes.
		if (usertopTagContainer != null) {
			final List<InitTag> usertopList = GlobalConstants.getUsertopList();

			// Every featured item gets a fixed width of 80 dp, converted to pixels through dp2px,
			// and wraps its height.
			int btnWidth = dp2px(80.0f);
			for (int i = 0; i < usertopList.size(); i++) {
				// The item is inflated with no parent, so its layout params are set explicitly
				// before it is added to the strip.
				View btnView = View.inflate(FindUserActivity.this, R.layout.item_tab_find_usertop, null);
				btnView.setLayoutParams(new LinearLayout.LayoutParams(btnWidth, LayoutParams.WRAP_CONTENT));
				ImageView imgView = (ImageView) btnView.findViewById(R.id.item_tab_find_usertop_img_view);
				if (imgView != null) {
					ImageLoaderMsb.getInstance().loadImage(usertopList.get(i).img, imgView,
							R.drawable.ic_launcher_bg);
				}

				// 标题
				TextView titleView = (TextView) btnView.findViewById(R.id.item_tab_find_usertop_title_view);
				if (titleView != null) {
					titleView.setText(usertopList.get(i).title);
				}

				// 描述
				TextView descView = (TextView) btnView.findViewById(R.id.item_tab_find_usertop_desc_view);
				if (descView != null) {
					descView.setText(usertopList.get(i).desc);
				}

				usertopTagContainer.addView(btnView);

				// The listener receives the whole list plus position i, so a click can be resolved
				// to the entry at that position.
				AQuery btnQuery = query.id(btnView);

				// 设置标签点击事件
				btnQuery.clicked(new TagOpenClickListener(this, usertopList, i));
			}
		}
	}

	/**
	 * 绑定顶级分类数据
	 * 
	 * @param titleId 分类标题控件
	 * @param listViewId 分类标签容器
	 * @param index 分类序号
	 */

	@SuppressWarnings("unchecked")
	private void bindCategory(int titleId, int listViewId, int index) {

		// Slots past the end of the category list are hidden: both the title and its tag container
		// become GONE, so they take no space.
		if (index >= GlobalConstants.getCategoryList().size()) {
			query.id(titleId).getView().setVisibility(View.GONE);
			query.id(listViewId).getView().setVisibility(View.GONE);
		} else {
			// The list elements are cast to CategoryLabel; its label array holds tag ids that are
			// resolved through tagsById.
			CategoryLabel categoryLabel = (CategoryLabel) GlobalConstants.getCategoryList().get(index);
			query.id(titleId).text(categoryLabel.title);

			AQuery listQuery = query.id(listViewId);
			LinearLayout catTagContainer = (LinearLayout) listQuery.getView();
			if (catTagContainer != null) {
				// 每行四个标签
				int rows = categoryLabel.label.length / 4 + (categoryLabel.label.length % 4 == 0 ? 0 : 1);
				// rows is the count of labels divided by four, rounded up: 10 labels give 10 / 4 =
				// 2, plus 1 for the remainder of 2, so 3 rows, and the last row has two filled
				// cells and two blank ones.
				for (int i = 0; i < rows; i++) {
					View view = View.inflate(FindUserActivity.this, R.layout.item_tab_find_category_list, null);
					TextView label1 = (TextView) view.findViewById(R.id.item_tab_find_category_list_label_0);
					TextView label2 = (TextView) view.findViewById(R.id.item_tab_find_category_list_label_1);
					TextView label3 = (TextView) view.findViewById(R.id.item_tab_find_category_list_label_2);
					TextView label4 = (TextView) view.findViewById(R.id.item_tab_find_category_list_label_3);
					// first is the label index of this row's leftmost cell; positions first to
					// first + 3 fill the four TextViews in order.
					int first = i * 4;
					// A position past the label count leaves that cell without text and paints it
					// white, so a short last row shows blank cells.
					if (first < categoryLabel.label.length) {
						InitTag t = tagsById.get(categoryLabel.label[first]);
						label1.setText(t.title);
						// The tag's own color is applied only when it is non-empty; otherwise the
						// layout's text color stays.
						if (t.color != null && !t.color.equals("")) {
							label1.setTextColor(Color.parseColor(t.color));
						}
						// Each of the four columns uses a different listener class from the
						// unnamed package, and each is given this activity and the tag.
						label1.setOnClickListener(new TagItemClickListener(this, t));
					} else {
						label1.setBackgroundColor(Color.parseColor("#ffffff"));
					}

					if (first + 1 < categoryLabel.label.length) {
						InitTag t = tagsById.get(categoryLabel.label[first + 1]);
						label2.setText(t.title);
						if (t.color != null && !t.color.equals("")) {
							label2.setTextColor(Color.parseColor(t.color));
						}
						label2.setOnClickListener(new TagButtonClickListener(this, t));
					} else {
						label2.setBackgroundColor(Color.parseColor("#ffffff"));
					}

					if (first + 2 < categoryLabel.label.length) {
						InitTag t = tagsById.get(categoryLabel.label[first + 2]);
						label3.setText(t.title);
						if (t.color != null && !t.color.equals("")) {
							label3.setTextColor(Color.parseColor(t.color));
						}
						label3.setOnClickListener(new TagLabelClickListener(this, t));
					} else {
						label3.setBackgroundColor(Color.parseColor("#ffffff"));
					}

					if (first + 3 < categoryLabel.label.length) {
						InitTag t = tagsById.get(categoryLabel.label[first + 3]);
						label4.setText(t.title);
						if (t.color != null && !t.color.equals("")) {
							label4.setTextColor(Color.parseColor(t.color));
						}
						label4.setOnClickListener(new TagViewClickListener2(this, t));
					} else {
						label4.setBackgroundColor(Color.parseColor("#ffffff"));
					}

					// Rows are appended one below another, so the labels read left to right and
					// top to bottom in array order.
					catTagContainer.addView(view);
				}
			}
		}
	}

	/**
	 * 打开用户列表
	 * 
	 * @param tagId 标签ID
	 * @param title 列表标题
	 */
	private void openUserList(int tagId, String title) {
		// UserListActivity gets the tag id as a string under the "label" extra and the heading
		// under "title".
		Intent intent = new Intent(this, UserListActivity.class);
		intent.putExtra("label", String.valueOf(tagId));
		intent.putExtra("title", title);
		startActivity(intent);
	}
}
