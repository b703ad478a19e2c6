/*
 * Shows the images of one album in a grid for picking. The list arrives as a serializable intent
 * extra. The adapter receives a MaxSelectHandler and a GridTextCallback. The global extra decides
 * whether the done button gets a SelectDoneListener or is hidden.
 */
package com.torlavia.photos;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.torlavia.client.R;
import com.torlavia.client.activity.BaseActivity;

import java.util.List;

import unnamed.ClearSelectionListener;
import unnamed.GridItemClickListener;
import unnamed.GridTextCallback;
import unnamed.MaxSelectHandler;
import unnamed.SelectDoneListener;

public class ImageGridActivity extends BaseActivity {
	public static final String EXTRA_IMAGE_LIST = "imagelist";

	public boolean isGlobal = true;

	AlbumHelper albumHelper;
	List<ImageItem> imageList;
	public ImageGridAdapter adapter; // 自定义的适配器
	public Button doneButton;
	GridView gridView;

	@SuppressLint("HandlerLeak")
	Handler handler = new MaxSelectHandler(this);

	View.OnClickListener headerClickListener = new ClearSelectionListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_image_grid);

		albumHelper = AlbumHelper.getHelper();
		albumHelper.init(getApplicationContext());
		// A missing global extra defaults to true, which keeps the done button visible.
		isGlobal = this.getIntent().getBooleanExtra("global", true);

		// This is an unchecked cast. When the extra is absent, the list is null and the adapter
		// reports zero items.
		imageList = (List<ImageItem>) getIntent().getSerializableExtra(EXTRA_IMAGE_LIST);
		initHander(false, "", 0, null, "相册", 0, null,
				"取消", getResources().getColor(R.color.textColor),
				headerClickListener);


		setupGrid();

		doneButton = (Button) findViewById(R.id.button_done);
		if (isGlobal) {
			doneButton.setOnClickListener(new SelectDoneListener(this));
		} else {
			doneButton.setVisibility(View.GONE);
		}
	}

	private void setupGrid() {
		gridView = (GridView) findViewById(R.id.gridview);
		// A transparent selector removes the default press highlight from grid cells.
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// The handler is handed to the adapter, where it can be reached through
		// ImageGridAdapter.getHandler.
		adapter = new ImageGridAdapter(ImageGridActivity.this, imageList,
				handler);
		gridView.setAdapter(adapter);
		adapter.setTextCallback(new GridTextCallback(this));
		gridView.setOnItemClickListener(new GridItemClickListener(this));
	}

}
