/*
 * Shows up to ten category sections, each a titled grid of selectable tags, and sends the chosen
 * tag id and its category position to the inherited clickConfirm. onCreate reads the post draft
 * from the launching intent and groups the global tag list under the global category list by id.
 * It then builds one PreferenceAdapter per existing category, with an optional tag preselected,
 * and finally hands every adapter the same shared list of adapters. Sections beyond the number of
 * categories are hidden. When OK is pressed, submitSelection scans the adapters in category order
 * and takes the first one with a selection; it either prompts the user to choose a tag or calls
 * clickConfirm with the draft's info and title.
 */
package com.torlavia.client.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.androidquery.AQuery;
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

/**
 * Uses fields and methods that are not declared here and so come from AdviserPublishActivity:
 * query, ifPostTopic, special, cash, label, question, questionid and clickConfirm. This class only
 * fills those fields from the intent and reads them back. The ten fixed grid and adapter pairs
 * match ten fixed sections in the layout, grid0 to grid9 with category0title to category9title.
 */
public class AdviserChooseTagActivity extends AdviserPublishActivity implements View.OnClickListener
{
    /**
     * Slot n holds the grid and adapter for category n of GlobalConstants.getCategoryList(). Both
     * stay null when that category does not exist, and the null checks in onCreate and
     * submitSelection depend on that.
     */
    private GridView categoryGrid0;
    private PreferenceAdapter categoryAdapter0;
    private GridView categoryGrid1;
    private PreferenceAdapter categoryAdapter1;
    private GridView categoryGrid2;
    private PreferenceAdapter categoryAdapter2;
    private GridView categoryGrid3;
    private PreferenceAdapter categoryAdapter3;
    private GridView categoryGrid4;
    private PreferenceAdapter categoryAdapter4;
    private GridView categoryGrid5;
    private PreferenceAdapter categoryAdapter5;
    private GridView categoryGrid6;
    private PreferenceAdapter categoryAdapter6;
    private GridView categoryGrid7;
    private PreferenceAdapter categoryAdapter7;
    private GridView categoryGrid8;
    private PreferenceAdapter categoryAdapter8;
    private GridView categoryGrid9;
    private PreferenceAdapter categoryAdapter9;

    /**
     * Holds the adapters that were actually created, in category order. The same list object is
     * given to every adapter through setControlAdapter. Its index matches the slot number because
     * the llength checks fill slots from 0 upward with no gaps.
     */
    private List<PreferenceAdapter> categoryAdapters;

    /**
     * Draft text that this screen neither shows nor edits; it is only forwarded to clickConfirm,
     * as null if the extra was missing.
     */
    private String info;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adviser_choosetag_activity);
        
        info = getIntent().getStringExtra("info");
        title = getIntent().getStringExtra("title");
        // Missing extras fall back to defaults: false for ifPostTopic and 0 for cash and label. A
        // label of 0 is treated as no tag to preselect.
        ifPostTopic = getIntent().getBooleanExtra("ifPostTopic", false);
        special = getIntent().getStringExtra("special");
        cash = getIntent().getIntExtra("cash",0);
        label = getIntent().getIntExtra("label",0);
        question = (Question) getIntent().getSerializableExtra("question");
        questionid = getIntent().getStringExtra("questionid");
        // When a Question object is passed, its _id replaces whatever questionid extra came in.
        if (question != null) {
            questionid = question._id;
        }
        
        // The reward hint is shown when a non-empty special string or a positive cash amount came
        // in. For example, special null with cash 0 hides it, while cash 5 shows it even with no
        // special.
        if ((special != null && !special.equals("")) || cash > 0) {
            query.id(R.id.reward_tip).visibility(View.VISIBLE);
        } else {
            query.id(R.id.reward_tip).visibility(View.GONE);
        }

        findViewById(R.id.cancel).setOnClickListener(this);

        // labelLists.get(n) ends up holding the tags of category n, in the order of that
        // category's label array.
        List<List<InitTag>> labelLists = new ArrayList<List<InitTag>>();
        List<InitTag> labels = GlobalConstants.getLabelList();
        // Indexes tags by id so each category can turn its id array into tags with one lookup per
        // id. If two tags share an id, put keeps the later one.
        Map<Integer, InitTag> map = new HashMap<Integer, InitTag>();
        for (int i = 0; i < labels.size(); i++) {
            map.put(labels.get(i).id, labels.get(i));
        }
        List<CategoryLabel> list = GlobalConstants.getCategoryList();
        for (CategoryLabel cl : list) {
            // Each child list is created as an ArrayList, which is what lets the ArrayList casts
            // in the slots below succeed.
            List<InitTag> childList = new ArrayList<InitTag>();
            int[] ls = cl.label;
            // Walks the category's own ids in order, so a grid shows tags in the category's order
            // rather than in the global list's order.
            for (int id : ls) {
                // An id missing from the label list is left out, so every entry has a tag.
                if (map.containsKey(id))
                    childList.add(map.get(id));
            }
            labelLists.add(childList);
        }
        // Only the first ten categories get a section. With llength 3, slots 0 to 2 are filled and
        // slots 3 to 9 are hidden; a category at index 10 or later is never shown.
        int llength = list.size();
        categoryAdapters = new ArrayList<PreferenceAdapter>();
        
        // Slot 0 sets its title, grid and adapter. setSelectPos(-1) starts with nothing chosen,
        // and a preselection is then looked up from the label extra, or from the passed question's
        // label only when that extra is 0 or below.
        if (llength > 0) {
            ((TextView) findViewById(R.id.category0title)).setText(list.get(0).title);
            categoryGrid0 = (GridView) findViewById(R.id.grid0);
            categoryAdapter0 = new PreferenceAdapter(this, (ArrayList<InitTag>) labelLists.get(0));
            categoryAdapter0.setSelectPos(-1);
            // With label 12 and this category's tags having ids [5, 12, 9], the loop stops at i =
            // 1 and preselects that cell. If 12 is not in this category, the selection stays -1.
            // The same search runs in every slot, so a tag id listed under two categories is
            // preselected in both.
            if (label > 0) {
                ArrayList<InitTag> childList = (ArrayList<InitTag>) labelLists.get(0);
                for (int i = 0; i < childList.size(); i++) {
                    if (childList.get(i).id == label) {
                        categoryAdapter0.setSelectPos(i);
                        break;
                    }
                }
            } else if (question != null) {
                ArrayList<InitTag> childList = (ArrayList<InitTag>) labelLists.get(0);
                for (int i = 0; i < childList.size(); i++) {
                    if (childList.get(i).id == question.label) {
                        categoryAdapter0.setSelectPos(i);
                        break;
                    }
                }
            }
            // Slots are added in ascending order, which keeps categoryAdapters in category order.
            categoryAdapters.add(categoryAdapter0);
            categoryGrid0.setAdapter(categoryAdapter0);
        } else {
            // There is no category for this slot, so its title and grid are hidden with GONE and
            // take no space in the layout.
            findViewById(R.id.category0title).setVisibility(View.GONE);
            findViewById(R.id.grid0).setVisibility(View.GONE);
        }

        // Slots 1 to 9 repeat slot 0's steps, each bound to its own category index and its own
        // layout ids.
        if (llength > 1) {
            ((TextView) findViewById(R.id.category1title)).setText(list.get(1).title);
            categoryGrid1 = (GridView) findViewById(R.id.grid1);
            categoryAdapter1 = new PreferenceAdapter(this, (ArrayList<InitTag>) labelLists.get(1));
            categoryAdapter1.setSelectPos(-1);
            categoryAdapter1.setSelectPos(-1);
            if (label > 0) {
                ArrayList<InitTag> childList = (ArrayList<InitTag>) labelLists.get(1);
                for (int i = 0; i < childList.size(); i++) {
                    if (childList.get(i).id == label) {
                        categoryAdapter1.setSelectPos(i);
                        break;
                    }
                }
            } else if (question != null) {
                ArrayList<InitTag> childList = (ArrayList<InitTag>) labelLists.get(1);
                for (int i = 0; i < childList.size(); i++) {
                    if (childList.get(i).id == question.label) {
                        categoryAdapter1.setSelectPos(i);
                        break;
                    }
                }
            }
            categoryAdapters.add(categoryAdapter1);
            categoryGrid1.setAdapter(categoryAdapter1);
        } else {
            findViewById(R.id.category1title).setVisibility(View.GONE);
            findViewById(R.id.grid1).setVisibility(View.GONE);
        }

        // Slot 2 takes category index 2. It is reached only when at least three categories exist,
        // so labelLists.get(2) is always in range here.
        if (llength > 2) {
            ((TextView) findViewById(R.id.category2title)).setText(list.get(2).title);
            categoryGrid2 = (GridView) findViewById(R.id.grid2);
            categoryAdapter2 = new PreferenceAdapter(this, (ArrayList<InitTag>) labelLists.get(2));
            categoryAdapter2.setSelectPos(-1);
            if (label > 0) {
                ArrayList<InitTag> childList = (ArrayList<InitTag>) labelLists.get(2);
                for (int i = 0; i < childList.size(); i++) {
                    if (childList.get(i).id == label) {
                        categoryAdapter2.setSelectPos(i);
                        break;
                    }
                }
            } else if (question != null) {
                ArrayList<InitTag> childList = (ArrayList<InitTag>) labelLists.get(2);
                for (int i = 0; i < childList.size(); i++) {
                    if (childList.get(i).id == question.label) {
                        categoryAdapter2.setSelectPos(i);
                        break;
                    }
                }
            }
            categoryAdapters.add(categoryAdapter2);
            categoryGrid2.setAdapter(categoryAdapter2);
        } else {
            findViewById(R.id.category2title).setVisibility(View.GONE);
            findViewById(R.id.grid2).setVisibility(View.GONE);
        }

        if (llength > 3) {
            ((TextView) findViewById(R.id.category3title)).setText(list.get(3).title);
            categoryGrid3 = (GridView) findViewById(R.id.grid3);
            categoryAdapter3 = new PreferenceAdapter(this, (ArrayList<InitTag>) labelLists.get(3));
            categoryAdapter3.setSelectPos(-1);
            if (label > 0) {
                ArrayList<InitTag> childList = (ArrayList<InitTag>) labelLists.get(3);
                for (int i = 0; i < childList.size(); i++) {
                    if (childList.get(i).id == label) {
                        categoryAdapter3.setSelectPos(i);
                        break;
                    }
                }
            } else if (question != null) {
                ArrayList<InitTag> childList = (ArrayList<InitTag>) labelLists.get(3);
                for (int i = 0; i < childList.size(); i++) {
                    if (childList.get(i).id == question.label) {
                        categoryAdapter3.setSelectPos(i);
                        break;
                    }
                }
            }
            categoryAdapters.add(categoryAdapter3);
            categoryGrid3.setAdapter(categoryAdapter3);
        } else {
            findViewById(R.id.category3title).setVisibility(View.GONE);
            findViewById(R.id.grid3).setVisibility(View.GONE);
        }

        if (llength > 4) {
            ((TextView) findViewById(R.id.category4title)).setText(list.get(4).title);
            categoryGrid4 = (GridView) findViewById(R.id.grid4);
            categoryAdapter4 = new PreferenceAdapter(this, (ArrayList<InitTag>) labelLists.get(4));
            categoryAdapter4.setSelectPos(-1);
            if (label > 0) {
                ArrayList<InitTag> childList = (ArrayList<InitTag>) labelLists.get(4);
                for (int i = 0; i < childList.size(); i++) {
                    if (childList.get(i).id == label) {
                        categoryAdapter4.setSelectPos(i);
                        break;
                    }
                }
            } else if (question != null) {
                ArrayList<InitTag> childList = (ArrayList<InitTag>) labelLists.get(4);
                for (int i = 0; i < childList.size(); i++) {
                    if (childList.get(i).id == question.label) {
                        categoryAdapter4.setSelectPos(i);
                        break;
                    }
                }
            }
            categoryAdapters.add(categoryAdapter4);
            categoryGrid4.setAdapter(categoryAdapter4);
        } else {
            findViewById(R.id.category4title).setVisibility(View.GONE);
            findViewById(R.id.grid4).setVisibility(View.GONE);
        }

        if (llength > 5) {
            ((TextView) findViewById(R.id.category5title)).setText(list.get(5).title);
            categoryGrid5 = (GridView) findViewById(R.id.grid5);
            categoryAdapter5 = new PreferenceAdapter(this, (ArrayList<InitTag>) labelLists.get(5));
            categoryAdapter5.setSelectPos(-1);
            if (label > 0) {
                ArrayList<InitTag> childList = (ArrayList<InitTag>) labelLists.get(5);
                for (int i = 0; i < childList.size(); i++) {
                    if (childList.get(i).id == label) {
                        categoryAdapter5.setSelectPos(i);
                        break;
                    }
                }
            } else if (question != null) {
                ArrayList<InitTag> childList = (ArrayList<InitTag>) labelLists.get(5);
                for (int i = 0; i < childList.size(); i++) {
                    if (childList.get(i).id == question.label) {
                        categoryAdapter5.setSelectPos(i);
                        break;
                    }
                }
            }
            categoryAdapters.add(categoryAdapter5);
            categoryGrid5.setAdapter(categoryAdapter5);
        } else {
            findViewById(R.id.category5title).setVisibility(View.GONE);
            findViewById(R.id.grid5).setVisibility(View.GONE);
        }

        if (llength > 6) {
            ((TextView) findViewById(R.id.category6title)).setText(list.get(6).title);
            categoryGrid6 = (GridView) findViewById(R.id.grid6);
            categoryAdapter6 = new PreferenceAdapter(this, (ArrayList<InitTag>) labelLists.get(6));
            categoryAdapter6.setSelectPos(-1);
            if (label > 0) {
                ArrayList<InitTag> childList = (ArrayList<InitTag>) labelLists.get(6);
                for (int i = 0; i < childList.size(); i++) {
                    if (childList.get(i).id == label) {
                        categoryAdapter6.setSelectPos(i);
                        break;
                    }
                }
            } else if (question != null) {
                ArrayList<InitTag> childList = (ArrayList<InitTag>) labelLists.get(6);
                for (int i = 0; i < childList.size(); i++) {
                    if (childList.get(i).id == question.label) {
                        categoryAdapter6.setSelectPos(i);
                        break;
                    }
                }
            }
            categoryAdapters.add(categoryAdapter6);
            categoryGrid6.setAdapter(categoryAdapter6);
        } else {
            findViewById(R.id.category6title).setVisibility(View.GONE);
            findViewById(R.id.grid6).setVisibility(View.GONE);
        }

        if (llength > 7) {
            ((TextView) findViewById(R.id.category7title)).setText(list.get(7).title);
            categoryGrid7 = (GridView) findViewById(R.id.grid7);
            categoryAdapter7 = new PreferenceAdapter(this, (ArrayList<InitTag>) labelLists.get(7));
            categoryAdapter7.setSelectPos(-1);
            if (label > 0) {
                ArrayList<InitTag> childList = (ArrayList<InitTag>) labelLists.get(7);
                for (int i = 0; i < childList.size(); i++) {
                    if (childList.get(i).id == label) {
                        categoryAdapter7.setSelectPos(i);
                        break;
                    }
                }
            } else if (question != null) {
                ArrayList<InitTag> childList = (ArrayList<InitTag>) labelLists.get(7);
                for (int i = 0; i < childList.size(); i++) {
                    if (childList.get(i).id == question.label) {
                        categoryAdapter7.setSelectPos(i);
                        break;
                    }
                }
            }
            categoryAdapters.add(categoryAdapter7);
            categoryGrid7.setAdapter(categoryAdapter7);
        } else {
            findViewById(R.id.category7title).setVisibility(View.GONE);
            findViewById(R.id.grid7).setVisibility(View.GONE);
        }

        if (llength > 8) {
            ((TextView) findViewById(R.id.category8title)).setText(list.get(8).title);
            categoryGrid8 = (GridView) findViewById(R.id.grid8);
            categoryAdapter8 = new PreferenceAdapter(this, (ArrayList<InitTag>) labelLists.get(8));
            categoryAdapter8.setSelectPos(-1);
            if (label > 0) {
                ArrayList<InitTag> childList = (ArrayList<InitTag>) labelLists.get(8);
                for (int i = 0; i < childList.size(); i++) {
                    if (childList.get(i).id == label) {
                        categoryAdapter8.setSelectPos(i);
                        break;
                    }
                }
            } else if (question != null) {
                ArrayList<InitTag> childList = (ArrayList<InitTag>) labelLists.get(8);
                for (int i = 0; i < childList.size(); i++) {
                    if (childList.get(i).id == question.label) {
                        categoryAdapter8.setSelectPos(i);
                        break;
                    }
                }
            }
            categoryAdapters.add(categoryAdapter8);
            categoryGrid8.setAdapter(categoryAdapter8);
        } else {
            findViewById(R.id.category8title).setVisibility(View.GONE);
            findViewById(R.id.grid8).setVisibility(View.GONE);
        }

        // The last slot handled. Categories after index 9 get no grid, and their tags cannot be
        // chosen on this screen.
        if (llength > 9) {
            ((TextView) findViewById(R.id.category9title)).setText(list.get(9).title);
            categoryGrid9 = (GridView) findViewById(R.id.grid9);
            categoryAdapter9 = new PreferenceAdapter(this, (ArrayList<InitTag>) labelLists.get(9));
            categoryAdapter9.setSelectPos(-1);
            if (label > 0) {
                ArrayList<InitTag> childList = (ArrayList<InitTag>) labelLists.get(9);
                for (int i = 0; i < childList.size(); i++) {
                    if (childList.get(i).id == label) {
                        categoryAdapter9.setSelectPos(i);
                        break;
                    }
                }
            } else if (question != null) {
                ArrayList<InitTag> childList = (ArrayList<InitTag>) labelLists.get(9);
                for (int i = 0; i < childList.size(); i++) {
                    if (childList.get(i).id == question.label) {
                        categoryAdapter9.setSelectPos(i);
                        break;
                    }
                }
            }
            categoryAdapters.add(categoryAdapter9);
            categoryGrid9.setAdapter(categoryAdapter9);
        } else {
            findViewById(R.id.category9title).setVisibility(View.GONE);
            findViewById(R.id.grid9).setVisibility(View.GONE);
        }

        // Runs after every slot is built, so the shared list is complete when each adapter
        // receives it. The null checks skip slots whose category does not exist.
        if (categoryAdapter0 != null) {
            categoryAdapter0.setControlAdapter(categoryAdapters);
        }
        if (categoryAdapter1 != null) {
            categoryAdapter1.setControlAdapter(categoryAdapters);
        }
        if (categoryAdapter2 != null) {
            categoryAdapter2.setControlAdapter(categoryAdapters);
        }
        if (categoryAdapter3 != null) {
            categoryAdapter3.setControlAdapter(categoryAdapters);
        }
        if (categoryAdapter4 != null) {
            categoryAdapter4.setControlAdapter(categoryAdapters);
        }
        if (categoryAdapter5 != null) {
            categoryAdapter5.setControlAdapter(categoryAdapters);
        }
        if (categoryAdapter6 != null) {
            categoryAdapter6.setControlAdapter(categoryAdapters);
        }
        if (categoryAdapter7 != null) {
            categoryAdapter7.setControlAdapter(categoryAdapters);
        }
        if (categoryAdapter8 != null) {
            categoryAdapter8.setControlAdapter(categoryAdapters);
        }
        if (categoryAdapter9 != null) {
            categoryAdapter9.setControlAdapter(categoryAdapters);
        }

        
        findViewById(R.id.ok).setOnClickListener(this);
    }

    /**
     * OK validates and submits the selection, cancel closes the screen without submitting, and any
     * other view id is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok:
                submitSelection();
                break;
            case R.id.cancel:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Scans slots 0 to 9 in order and stops at the first adapter whose selectPos is 0 or more.
     * categoryPos is 1-based, so a tag chosen in slot 0 reports 1 and one in slot 9 reports 10; it
     * stays 0 when nothing is found. If two adapters hold a selection, the lower slot wins.
     */
    private void submitSelection() {
        int categoryPos = 0;
        // This local label shadows the inherited label field, so the value preselected from the
        // intent is not read here; only what the adapters report counts.
        int label = 0;
        if (categoryAdapter0 != null && categoryAdapter0.getSelectPos() >= 0) {
            categoryPos = 1;
            label = categoryAdapter0.getSelectId();
            categoryAdapter0.getSelectPos();
        } else if (categoryAdapter1 != null && categoryAdapter1.getSelectPos() >= 0) {
            categoryPos = 2;
            label = categoryAdapter1.getSelectId();
            categoryAdapter1.getSelectPos();
        } else if (categoryAdapter2 != null && categoryAdapter2.getSelectPos() >= 0) {
            categoryPos = 3;
            label = categoryAdapter2.getSelectId();
            categoryAdapter2.getSelectPos();
        } else if (categoryAdapter3 != null && categoryAdapter3.getSelectPos() >= 0) {
            categoryPos = 4;
            label = categoryAdapter3.getSelectId();
            categoryAdapter3.getSelectPos();
        } else if (categoryAdapter4 != null && categoryAdapter4.getSelectPos() >= 0) {
            categoryPos = 5;
            label = categoryAdapter4.getSelectId();
            categoryAdapter4.getSelectPos();
        } else if (categoryAdapter5 != null && categoryAdapter5.getSelectPos() >= 0) {
            categoryPos = 6;
            label = categoryAdapter5.getSelectId();
            categoryAdapter5.getSelectPos();
        } else if (categoryAdapter6 != null && categoryAdapter6.getSelectPos() >= 0) {
            categoryPos = 7;
            label = categoryAdapter6.getSelectId();
            categoryAdapter6.getSelectPos();
        } else if (categoryAdapter7 != null && categoryAdapter7.getSelectPos() >= 0) {
            categoryPos = 8;
            label = categoryAdapter7.getSelectId();
            categoryAdapter7.getSelectPos();
        } else if (categoryAdapter8 != null && categoryAdapter8.getSelectPos() >= 0) {
            categoryPos = 9;
            label = categoryAdapter8.getSelectId();
            categoryAdapter8.getSelectPos();
        } else if (categoryAdapter9 != null && categoryAdapter9.getSelectPos() >= 0) {
            categoryPos = 10;
            label = categoryAdapter9.getSelectId();
            categoryAdapter9.getSelectPos();
        }

        // A label of 0 covers both no selection in any grid and an adapter whose getSelectId
        // returned 0. Either way a toast asks for a tag and the screen stays open. Otherwise both
        // numbers go out as decimal strings: label 12 chosen in slot 2 becomes "12" and "3".
        if (label == 0) {
            Util.toast("请选择标签");
        } else {
            clickConfirm(info, title, "" + label, "" + categoryPos);
        }
    }

}
