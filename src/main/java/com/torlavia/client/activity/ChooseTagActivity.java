/*
 * Lets the user pick one tag from up to ten category grids and passes the choice to the inherited
 * clickConfirm. onCreate reads the intent extras into inherited fields and groups the global label
 * list into one tag list per global category. It then fills layout slots 1 to 10 in category order
 * and hides slots that have no category. Each created adapter is preselected from the label extra
 * or, failing that, from the question's label, and all adapters are given one shared list through
 * setControlAdapter. With a label extra, clickConfirm runs straight from onCreate; otherwise the
 * confirm button runs confirmSelection, which takes the first grid with a selection.
 */
package com.torlavia.client.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.torlavia.client.GlobalConstants;
import com.torlavia.client.R;
import com.torlavia.client.adapter.PreferenceAdapter;
import com.torlavia.client.bean.CategoryLabel;
import com.torlavia.client.bean.InitTag;
import com.torlavia.client.bean.Question;
import com.torlavia.client.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseTagActivity extends MainProblemTeacherActivity implements
		View.OnClickListener {
	/**
	 * Slot n of the layout shows categories.get(n - 1). Grids and adapters for slots past the
	 * category count are never assigned and stay null, which the null checks in onCreate and
	 * confirmSelection rely on.
	 */
	private GridView categoryGrid1;
	private GridView categoryGrid2;
	private GridView categoryGrid3;
	private GridView categoryGrid4;
	private GridView categoryGrid5;
	private GridView categoryGrid6;
	private GridView categoryGrid7;
	private GridView categoryGrid8;
	private GridView categoryGrid9;
	private GridView categoryGrid10;

	/**
	 * Adapter n holds the tags of category n - 1 in category.label order, and its select position
	 * indexes that list. It starts at -1, and confirmSelection treats any negative position as no
	 * choice.
	 */
	private PreferenceAdapter categoryAdapter1;
	private PreferenceAdapter categoryAdapter2;
	private PreferenceAdapter categoryAdapter3;
	private PreferenceAdapter categoryAdapter4;
	private PreferenceAdapter categoryAdapter5;
	private PreferenceAdapter categoryAdapter6;
	private PreferenceAdapter categoryAdapter7;
	private PreferenceAdapter categoryAdapter8;
	private PreferenceAdapter categoryAdapter9;
	private PreferenceAdapter categoryAdapter10;

	/**
	 * Passed through to every clickConfirm call and not read anywhere else here.
	 */
	private String extraInfo;

	/**
	 * Read only by confirmSelection; the label shortcut in onCreate uses the tag's own title
	 * instead.
	 */
	private String extraTitle;
	/**
	 * Holds the created adapters in slot order, so its size is the smaller of the category count
	 * and ten; every adapter is handed this same list.
	 */
	private List<PreferenceAdapter> adapters;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_tag);
		// These extras fill inherited fields, so they must be read before the label and question
		// checks below.
		extraInfo = this.getIntent().getStringExtra("info");
		extraTitle = this.getIntent().getStringExtra("title");
		ifPostTopic = this.getIntent().getBooleanExtra("ifPostTopic", false);
		special = this.getIntent().getStringExtra("special");
		cash = this.getIntent().getIntExtra("cash", 0);
		label = this.getIntent().getIntExtra("label", 0);
		question = (Question) this.getIntent().getSerializableExtra("question");
		questionid = this.getIntent().getStringExtra("questionid");
		// A passed Question overrides any questionid extra with its own _id.
		if(question != null){
			questionid = question._id;
		}
		// Pay info shows when special is non-empty or cash is positive. For example, special null
		// with cash 0 hides it, while cash 5 shows it.
		if((special != null && !special.equals("")) || cash > 0){
			aQuery.id(R.id.choosetag_payinfo).visibility(View.VISIBLE);
		}else{
			aQuery.id(R.id.choosetag_payinfo).visibility(View.GONE);
		}
		// In post-topic mode only the confirm button text changes; the selection flow stays the
		// same.
		if (ifPostTopic) {
			TextView confirm = (TextView) this
					.findViewById(R.id.choose_tag_confirm);
			confirm.setText("发布");
		}
		this.findViewById(R.id.choose_tag_back).setOnClickListener(this);
		ArrayList<ArrayList<InitTag>> rawCategoryData = new ArrayList<ArrayList<InitTag>>();
		List<InitTag> labelTags = GlobalConstants.getLabelList();
		// Indexes the global labels by id so the loops below can turn ids into tags; if an id
		// repeats, the later entry replaces the earlier one.
		Map<Integer, InitTag> labelTagMap = new HashMap<Integer, InitTag>();
		for (int i = 0; i < labelTags.size(); i++) {
			labelTagMap.put(labelTags.get(i).id, labelTags.get(i));
		}
		// With a label extra the choice is already known, so clickConfirm is called here, before
		// any grid exists. onCreate then still goes on to build and preselect the grids.
		if (label > 0) {
			int myCategory = 0;
			for (int i = 0; i < GlobalConstants.getCategoryList().size(); i++) {
				// The break leaves only the inner loop, so if the label occurs in several
				// categories the last one wins. If it occurs in none, myCategory stays 0. The
				// value is a one-based category number, as sent by confirmSelection.
				for (int j = 0; j < GlobalConstants.getCategoryList().get(i).label.length; j++) {
					if (label == GlobalConstants.getCategoryList().get(i).label[j]) {
						myCategory = i + 1;
						break;
					}
				}
			}
			String info = extraInfo;
			String title = labelTagMap.get(label).title;
			// Example: label 12, listed only in the third category, gives clickConfirm(extraInfo,
			// title of tag 12, "12", "3").
			clickConfirm(info, title, "" + label, "" + myCategory);
		}
		List<CategoryLabel> categories = GlobalConstants.getCategoryList();
		for (CategoryLabel category : categories) {
			ArrayList<InitTag> categoryTagList = new ArrayList<InitTag>();
			int[] labelTagIds = category.label;
			// Tags are added in the order of category.label, so index i in each list is position i
			// in its grid and is what setSelectPos refers to. An id missing from the label list
			// is left out.
			for (int labelTagId : labelTagIds) {
				if (labelTagMap.containsKey(labelTagId))
					categoryTagList.add(labelTagMap.get(labelTagId));
			}
			// Index i of rawCategoryData matches index i of categories, and the slot blocks below
			// rely on this (slot n reads index n - 1).
			rawCategoryData.add(categoryTagList);
		}
		// The layout has only ten slots, so categories past the tenth get tag lists here but no
		// grid.
		int categoryCount = categories.size();
		adapters = new ArrayList<PreferenceAdapter>();
		// Each slot block follows the same steps: set the title, build the adapter over that
		// category's tags, and clear the selection. It then preselects the first tag whose id
		// equals label, or question.label when no label is given; a category with no match keeps
		// -1. When the slot has no category, it is hidden instead.
		if (categoryCount > 0) {
			TextView categoryTitle1 = (TextView) this
					.findViewById(R.id.category_choose_title1);
			categoryTitle1.setText(categories.get(0).title);
			categoryGrid1 = (GridView) findViewById(R.id.category_grid1);
			categoryAdapter1 = new PreferenceAdapter(this, rawCategoryData
					.get(0));
			categoryAdapter1.setSelectPos(-1);
			// label takes priority over question.label. Because the same id can sit in several
			// categories, more than one grid may start with a selection, and confirmSelection then
			// takes the lowest slot.
			if (label > 0) {
				ArrayList<InitTag> tags = rawCategoryData.get(0);
				for (int i = 0; i < tags.size(); i++) {
					if (tags.get(i).id == label) {
						categoryAdapter1.setSelectPos(i);
						break;
					}
				}
			} else if(question != null){
				ArrayList<InitTag> tags = rawCategoryData.get(0);
				for (int i = 0; i < tags.size(); i++) {
					if (tags.get(i).id == question.label) {
						categoryAdapter1.setSelectPos(i);
						break;
					}
				}
			}
			// Adding in slot order keeps adapters aligned with the grid numbers that
			// confirmSelection reports.
			adapters.add(categoryAdapter1);
			categoryGrid1.setAdapter(categoryAdapter1);
		} else {
			// View.GONE hides the title and grid so an empty slot takes no layout space.
			this.findViewById(R.id.category_choose_title1).setVisibility(
					View.GONE);
			this.findViewById(R.id.category_grid1).setVisibility(View.GONE);
		}
		// Slots 2 to 10 repeat the slot 1 steps with the next category index.
		if (categoryCount > 1) {
			TextView categoryTitle2 = (TextView) this
					.findViewById(R.id.category_choose_title2);
			categoryTitle2.setText(categories.get(1).title);
			categoryGrid2 = (GridView) findViewById(R.id.category_grid2);
			categoryAdapter2 = new PreferenceAdapter(this, rawCategoryData
					.get(1));
			categoryAdapter2.setSelectPos(-1);
			categoryAdapter2.setSelectPos(-1);
			if (label > 0) {
				ArrayList<InitTag> tags = rawCategoryData.get(1);
				for (int i = 0; i < tags.size(); i++) {
					if (tags.get(i).id == label) {
						categoryAdapter2.setSelectPos(i);
						break;
					}
				}
			} else if(question != null){
				ArrayList<InitTag> tags = rawCategoryData.get(1);
				for (int i = 0; i < tags.size(); i++) {
					if (tags.get(i).id == question.label) {
						categoryAdapter2.setSelectPos(i);
						break;
					}
				}
			}
			adapters.add(categoryAdapter2);
			categoryGrid2.setAdapter(categoryAdapter2);
		} else {
			this.findViewById(R.id.category_choose_title2).setVisibility(
					View.GONE);
			this.findViewById(R.id.category_grid2).setVisibility(View.GONE);
		}
		if (categoryCount > 2) {
			TextView categoryTitle3 = (TextView) this
					.findViewById(R.id.category_choose_title3);
			categoryTitle3.setText(categories.get(2).title);
			categoryGrid3 = (GridView) findViewById(R.id.category_grid3);
			categoryAdapter3 = new PreferenceAdapter(this, rawCategoryData
					.get(2));
			categoryAdapter3.setSelectPos(-1);
			if (label > 0) {
				ArrayList<InitTag> tags = rawCategoryData.get(2);
				for (int i = 0; i < tags.size(); i++) {
					if (tags.get(i).id == label) {
						categoryAdapter3.setSelectPos(i);
						break;
					}
				}
			} else if(question != null){
				ArrayList<InitTag> tags = rawCategoryData.get(2);
				for (int i = 0; i < tags.size(); i++) {
					if (tags.get(i).id == question.label) {
						categoryAdapter3.setSelectPos(i);
						break;
					}
				}
			}
			adapters.add(categoryAdapter3);
			categoryGrid3.setAdapter(categoryAdapter3);
		} else {
			this.findViewById(R.id.category_choose_title3).setVisibility(
					View.GONE);
			this.findViewById(R.id.category_grid3).setVisibility(View.GONE);
		}
		if (categoryCount > 3) {
			TextView categoryTitle4 = (TextView) this
					.findViewById(R.id.category_choose_title4);
			categoryTitle4.setText(categories.get(3).title);
			categoryGrid4 = (GridView) findViewById(R.id.category_grid4);
			categoryAdapter4 = new PreferenceAdapter(this, rawCategoryData
					.get(3));
			categoryAdapter4.setSelectPos(-1);
			if (label > 0) {
				ArrayList<InitTag> tags = rawCategoryData.get(3);
				for (int i = 0; i < tags.size(); i++) {
					if (tags.get(i).id == label) {
						categoryAdapter4.setSelectPos(i);
						break;
					}
				}
			} else if(question != null){
				ArrayList<InitTag> tags = rawCategoryData.get(3);
				for (int i = 0; i < tags.size(); i++) {
					if (tags.get(i).id == question.label) {
						categoryAdapter4.setSelectPos(i);
						break;
					}
				}
			}
			adapters.add(categoryAdapter4);
			categoryGrid4.setAdapter(categoryAdapter4);
		} else {
			this.findViewById(R.id.category_choose_title4).setVisibility(
					View.GONE);
			this.findViewById(R.id.category_grid4).setVisibility(View.GONE);
		}
		if (categoryCount > 4) {
			TextView categoryTitle5 = (TextView) this
					.findViewById(R.id.category_choose_title5);
			categoryTitle5.setText(categories.get(4).title);
			categoryGrid5 = (GridView) findViewById(R.id.category_grid5);
			categoryAdapter5 = new PreferenceAdapter(this, rawCategoryData
					.get(4));
			categoryAdapter5.setSelectPos(-1);
			if (label > 0) {
				ArrayList<InitTag> tags = rawCategoryData.get(4);
				for (int i = 0; i < tags.size(); i++) {
					if (tags.get(i).id == label) {
						categoryAdapter5.setSelectPos(i);
						break;
					}
				}
			} else if(question != null){
				ArrayList<InitTag> tags = rawCategoryData.get(4);
				for (int i = 0; i < tags.size(); i++) {
					if (tags.get(i).id == question.label) {
						categoryAdapter5.setSelectPos(i);
						break;
					}
				}
			}
			adapters.add(categoryAdapter5);
			categoryGrid5.setAdapter(categoryAdapter5);
		} else {
			this.findViewById(R.id.category_choose_title5).setVisibility(
					View.GONE);
			this.findViewById(R.id.category_grid5).setVisibility(View.GONE);
		}
		if (categoryCount > 5) {
			TextView categoryTitle6 = (TextView) this
					.findViewById(R.id.category_choose_title6);
			categoryTitle6.setText(categories.get(5).title);
			categoryGrid6 = (GridView) findViewById(R.id.category_grid6);
			categoryAdapter6 = new PreferenceAdapter(this, rawCategoryData
					.get(5));
			categoryAdapter6.setSelectPos(-1);
			if (label > 0) {
				ArrayList<InitTag> tags = rawCategoryData.get(5);
				for (int i = 0; i < tags.size(); i++) {
					if (tags.get(i).id == label) {
						categoryAdapter6.setSelectPos(i);
						break;
					}
				}
			} else if(question != null){
				ArrayList<InitTag> tags = rawCategoryData.get(5);
				for (int i = 0; i < tags.size(); i++) {
					if (tags.get(i).id == question.label) {
						categoryAdapter6.setSelectPos(i);
						break;
					}
				}
			}
			adapters.add(categoryAdapter6);
			categoryGrid6.setAdapter(categoryAdapter6);
		} else {
			this.findViewById(R.id.category_choose_title6).setVisibility(
					View.GONE);
			this.findViewById(R.id.category_grid6).setVisibility(View.GONE);
		}
		if (categoryCount > 6) {
			TextView categoryTitle7 = (TextView) this
					.findViewById(R.id.category_choose_title7);
			categoryTitle7.setText(categories.get(6).title);
			categoryGrid7 = (GridView) findViewById(R.id.category_grid7);
			categoryAdapter7 = new PreferenceAdapter(this, rawCategoryData
					.get(6));
			categoryAdapter7.setSelectPos(-1);
			if (label > 0) {
				ArrayList<InitTag> tags = rawCategoryData.get(6);
				for (int i = 0; i < tags.size(); i++) {
					if (tags.get(i).id == label) {
						categoryAdapter7.setSelectPos(i);
						break;
					}
				}
			} else if(question != null){
				ArrayList<InitTag> tags = rawCategoryData.get(6);
				for (int i = 0; i < tags.size(); i++) {
					if (tags.get(i).id == question.label) {
						categoryAdapter7.setSelectPos(i);
						break;
					}
				}
			}
			adapters.add(categoryAdapter7);
			categoryGrid7.setAdapter(categoryAdapter7);
		} else {
			this.findViewById(R.id.category_choose_title7).setVisibility(
					View.GONE);
			this.findViewById(R.id.category_grid7).setVisibility(View.GONE);
		}
		if (categoryCount > 7) {
			TextView categoryTitle8 = (TextView) this
					.findViewById(R.id.category_choose_title8);
			categoryTitle8.setText(categories.get(7).title);
			categoryGrid8 = (GridView) findViewById(R.id.category_grid8);
			categoryAdapter8 = new PreferenceAdapter(this, rawCategoryData
					.get(7));
			categoryAdapter8.setSelectPos(-1);
			if (label > 0) {
				ArrayList<InitTag> tags = rawCategoryData.get(7);
				for (int i = 0; i < tags.size(); i++) {
					if (tags.get(i).id == label) {
						categoryAdapter8.setSelectPos(i);
						break;
					}
				}
			} else if(question != null){
				ArrayList<InitTag> tags = rawCategoryData.get(7);
				for (int i = 0; i < tags.size(); i++) {
					if (tags.get(i).id == question.label) {
						categoryAdapter8.setSelectPos(i);
						break;
					}
				}
			}
			adapters.add(categoryAdapter8);
			categoryGrid8.setAdapter(categoryAdapter8);
		} else {
			this.findViewById(R.id.category_choose_title8).setVisibility(
					View.GONE);
			this.findViewById(R.id.category_grid8).setVisibility(View.GONE);
		}
		if (categoryCount > 8) {
			TextView categoryTitle9 = (TextView) this
					.findViewById(R.id.category_choose_title9);
			categoryTitle9.setText(categories.get(8).title);
			categoryGrid9 = (GridView) findViewById(R.id.category_grid9);
			categoryAdapter9 = new PreferenceAdapter(this, rawCategoryData
					.get(8));
			categoryAdapter9.setSelectPos(-1);
			if (label > 0) {
				ArrayList<InitTag> tags = rawCategoryData.get(8);
				for (int i = 0; i < tags.size(); i++) {
					if (tags.get(i).id == label) {
						categoryAdapter9.setSelectPos(i);
						break;
					}
				}
			} else if(question != null){
				ArrayList<InitTag> tags = rawCategoryData.get(8);
				for (int i = 0; i < tags.size(); i++) {
					if (tags.get(i).id == question.label) {
						categoryAdapter9.setSelectPos(i);
						break;
					}
				}
			}
			adapters.add(categoryAdapter9);
			categoryGrid9.setAdapter(categoryAdapter9);
		} else {
			this.findViewById(R.id.category_choose_title9).setVisibility(
					View.GONE);
			this.findViewById(R.id.category_grid9).setVisibility(View.GONE);
		}
		// Slot 10 is the last; categories.get(10) and later are never shown.
		if (categoryCount > 9) {
			TextView categoryTitle10 = (TextView) this
					.findViewById(R.id.category_choose_title10);
			categoryTitle10.setText(categories.get(9).title);
			categoryGrid10 = (GridView) findViewById(R.id.category_grid10);
			categoryAdapter10 = new PreferenceAdapter(this, rawCategoryData
					.get(9));
			categoryAdapter10.setSelectPos(-1);
			if (label > 0) {
				ArrayList<InitTag> tags = rawCategoryData.get(9);
				for (int i = 0; i < tags.size(); i++) {
					if (tags.get(i).id == label) {
						categoryAdapter10.setSelectPos(i);
						break;
					}
				}
			} else if(question != null){
				ArrayList<InitTag> tags = rawCategoryData.get(9);
				for (int i = 0; i < tags.size(); i++) {
					if (tags.get(i).id == question.label) {
						categoryAdapter10.setSelectPos(i);
						break;
					}
				}
			}
			adapters.add(categoryAdapter10);
			categoryGrid10.setAdapter(categoryAdapter10);
		} else {
			this.findViewById(R.id.category_choose_title10).setVisibility(
					View.GONE);
			this.findViewById(R.id.category_grid10).setVisibility(View.GONE);
		}
		// Runs only after every slot block, so each adapter receives the list with all created
		// adapters; the null checks skip unused slots.
		if (categoryAdapter1 != null) {
			categoryAdapter1.setControlAdapter(adapters);
		}
		if (categoryAdapter2 != null) {
			categoryAdapter2.setControlAdapter(adapters);
		}
		if (categoryAdapter3 != null) {
			categoryAdapter3.setControlAdapter(adapters);
		}
		if (categoryAdapter4 != null) {
			categoryAdapter4.setControlAdapter(adapters);
		}
		if (categoryAdapter5 != null) {
			categoryAdapter5.setControlAdapter(adapters);
		}
		if (categoryAdapter6 != null) {
			categoryAdapter6.setControlAdapter(adapters);
		}
		if (categoryAdapter7 != null) {
			categoryAdapter7.setControlAdapter(adapters);
		}
		if (categoryAdapter8 != null) {
			categoryAdapter8.setControlAdapter(adapters);
		}
		if (categoryAdapter9 != null) {
			categoryAdapter9.setControlAdapter(adapters);
		}
		if (categoryAdapter10 != null) {
			categoryAdapter10.setControlAdapter(adapters);
		}
		// The confirm listener is attached last, after all adapters exist, because
		// confirmSelection reads them.
		this.findViewById(R.id.choose_tag_confirm).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.choose_tag_back:
			this.finish();
			break;
		case R.id.choose_tag_confirm:
			confirmSelection();
			break;
		}
	}

	/**
	 * Scans slots 1 to 10 in order and takes the first adapter whose select position is 0 or more;
	 * its tag id and the one-based slot number go to clickConfirm. For example, if slots 1 and 2
	 * are unselected and slot 3 is at position 2 with tag id 57, the call is
	 * clickConfirm(extraInfo, extraTitle, "57", "3").
	 */
	private void confirmSelection() {
		int tagId = 0;
		int selectPos = 0;
		int currentGridId = 0;
		if (categoryAdapter1 != null && categoryAdapter1.getSelectPos() >= 0) {
			tagId = categoryAdapter1.getSelectId();
			selectPos = categoryAdapter1.getSelectPos();
			currentGridId = 1;
		} else if (categoryAdapter2 != null
				&& categoryAdapter2.getSelectPos() >= 0) {
			tagId = categoryAdapter2.getSelectId();
			selectPos = categoryAdapter2.getSelectPos();
			currentGridId = 2;
		} else if (categoryAdapter3 != null
				&& categoryAdapter3.getSelectPos() >= 0) {
			tagId = categoryAdapter3.getSelectId();
			selectPos = categoryAdapter3.getSelectPos();
			currentGridId = 3;
		} else if (categoryAdapter4 != null
				&& categoryAdapter4.getSelectPos() >= 0) {
			tagId = categoryAdapter4.getSelectId();
			selectPos = categoryAdapter4.getSelectPos();
			currentGridId = 4;
		} else if (categoryAdapter5 != null
				&& categoryAdapter5.getSelectPos() >= 0) {
			tagId = categoryAdapter5.getSelectId();
			selectPos = categoryAdapter5.getSelectPos();
			currentGridId = 5;
		} else if (categoryAdapter6 != null
				&& categoryAdapter6.getSelectPos() >= 0) {
			tagId = categoryAdapter6.getSelectId();
			selectPos = categoryAdapter6.getSelectPos();
			currentGridId = 6;
		} else if (categoryAdapter7 != null
				&& categoryAdapter7.getSelectPos() >= 0) {
			tagId = categoryAdapter7.getSelectId();
			selectPos = categoryAdapter7.getSelectPos();
			currentGridId = 7;
		} else if (categoryAdapter8 != null
				&& categoryAdapter8.getSelectPos() >= 0) {
			tagId = categoryAdapter8.getSelectId();
			selectPos = categoryAdapter8.getSelectPos();
			currentGridId = 8;
		} else if (categoryAdapter9 != null
				&& categoryAdapter9.getSelectPos() >= 0) {
			tagId = categoryAdapter9.getSelectId();
			selectPos = categoryAdapter9.getSelectPos();
			currentGridId = 9;
		} else if (categoryAdapter10 != null
				&& categoryAdapter10.getSelectPos() >= 0) {
			tagId = categoryAdapter10.getSelectId();
			selectPos = categoryAdapter10.getSelectPos();
			currentGridId = 10;
		}
		// tagId stays 0 when no grid has a selection, so a toast asks for a tag instead. A
		// selected tag whose id is 0 is handled the same way.
		if (tagId == 0) {
			Util.toast("请选择标签");
		} else {
			clickConfirm(extraInfo, extraTitle, tagId + "", currentGridId + "");
		}
	}
}
