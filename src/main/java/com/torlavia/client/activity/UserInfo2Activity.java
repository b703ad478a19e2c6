/*
 * Profile detail page for a user passed as a serializable "user" extra. initDisplay sets the title
 * and finishes when no user was passed. Otherwise showUserInfo builds six title/text rows and
 * inflates one view per row into the jijian_list layout, then fills the honour and intro views.
 */
package com.torlavia.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.torlavia.client.R;
import com.torlavia.client.bean.UserResult_User;
import com.torlavia.client.utils.SchemaUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserInfo2Activity extends BaseActivity implements View.OnClickListener{
    private final String className = UserInfo2Activity.class.getName();
    private String title;
    private AQuery aQuery;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info2);

        aQuery = new AQuery(this);
        initDisplay();
    }

    public void initDisplay() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        if(title == null || title.equals("")) {
            title = "详细资料";
        }

        aQuery.id(R.id.common_title).getTextView().setText(title);
        aQuery.id(R.id.common_titl_back).clicked(this);

        // A null user leaves nothing to show, so the activity finishes without adding any rows.
        UserResult_User user = (UserResult_User) getIntent().getSerializableExtra("user");
        if(user == null) {
            finish();
        } else {
            showUserInfo(user);
        }
    }

    private void showUserInfo(UserResult_User user) {
        // Rows are built in a fixed order, and the loop below picks a layout by index, so
        // reordering the adds changes which row gets which layout.
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        Map<String, String> map;
        map = new HashMap<String, String>();
        map.put("title","用户名");
        map.put("text",user.nick);
        Map<String, String> map1 = new HashMap<String, String>();
        map1.put("title","认证");
        // Only types 2 to 5 get a label. Any other type leaves "text" unset, so that row's text
        // lookup returns null.
        if(user.type == 2) {
            map1.put("text","律师");
        } else if(user.type == 3) {
            map1.put("text","司法工作人员");
        } else if(user.type == 4) {
            map1.put("text","法学专家");
        } else if(user.type == 5) {
            map1.put("text","法律达人");
        }
        Map<String, String> map2 = new HashMap<String, String>();
        map2.put("title","专长");
        map2.put("text",user.special);
        Map<String, String> map3 = new HashMap<String, String>();
        map3.put("title","工作单位");
        map3.put("text",user.office);
        Map<String, String> map4 = new HashMap<String, String>();
        map4.put("title","专业资格");
        map4.put("text",user.license);
        Map<String, String> map5 = new HashMap<String, String>();
        map5.put("title","教育背景");
        map5.put("text",user.school);
        list.add(map);
        list.add(map1);
        list.add(map2);
        list.add(map3);
        list.add(map4);
        list.add(map5);
        LinearLayout userInfojijianLayout=(LinearLayout)getViewById(R.id.jijian_list);
        View view = null;
        AQuery aQueryExed = null;
        // Index 1, the certification row, uses user_info_item2. Index 2, the specialty row, uses
        // user_info_item3 with up to three tags, and the rest use user_info_item. Each view is
        // inflated without a parent, so its layout params are set by hand: full width, wrapped
        // height, weight 1.
        for(int i=0;i<list.size();i++){
            if( i == 1 ){
                view = View.inflate(this, R.layout.user_info_item2, null);
                LinearLayout.LayoutParams mlayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                view.setLayoutParams(mlayoutParams);
                aQueryExed = new AQuery(view);

                aQueryExed.id(R.id.content_title).text(list.get(i).get("title"));
                aQueryExed.id(R.id.content_text).text(list.get(i).get("text"));
                userInfojijianLayout.addView(view);
            }else if( i == 2 ){
                view = View.inflate(this, R.layout.user_info_item3, null);
                LinearLayout.LayoutParams mlayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                view.setLayoutParams(mlayoutParams);
                aQueryExed = new AQuery(view);
                aQueryExed.id(R.id.content_title).text(list.get(i).get("title"));

                TextView tag1TextView = (TextView) getViewById(view,R.id.content_text1);
                TextView tag2TextView = (TextView) getViewById(view,R.id.content_text2);
                TextView tag3TextView = (TextView) getViewById(view,R.id.content_text3);
                // A null text is treated as empty, then the text splits on "、", ",", "，" or a
                // single space. For example, "a,,b" gives ["a", "", "b"]: tag1 shows a, tag2 is
                // hidden as empty and tag3 shows b. A fourth part is never shown.
                String tagArr[] = (list.get(i).get("text") == null ? "" : list.get(i).get("text")).trim().split("、|,|，| ");
                // The length checks come first, so tagArr[i] is read only when it exists. A text
                // made only of separators, such as ",", splits to an empty array and hides all
                // three tags. An empty text splits to [""], which hides them too.
                if(tagArr == null || tagArr.length <= 0 || "".equals(tagArr[0].trim())){
                    tag1TextView.setVisibility(View.GONE);
                }else{
                    tag1TextView.setText(tagArr[0]);
                }
                if(tagArr == null || tagArr.length <= 1 || "".equals(tagArr[1].trim())){
                    tag2TextView.setVisibility(View.GONE);
                }else{
                    tag2TextView.setText(tagArr[1]);
                }
                if(tagArr == null || tagArr.length <= 2 || "".equals(tagArr[2].trim())){
                    tag3TextView.setVisibility(View.GONE);
                }else{
                    tag3TextView.setText(tagArr[2]);
                }
                userInfojijianLayout.addView(view);
            }else{
                view = View.inflate(this, R.layout.user_info_item, null);
                LinearLayout.LayoutParams mlayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                view.setLayoutParams(mlayoutParams);
                aQueryExed = new AQuery(view);

                aQueryExed.id(R.id.content_title).text(list.get(i).get("title"));
                aQueryExed.id(R.id.content_text).text(list.get(i).get("text"));
                userInfojijianLayout.addView(view);
            }
        }

        // The honour and intro texts go to fixed views outside the generated rows.
        aQuery.id(R.id.fj_info).text(user.honour);
        aQuery.id(R.id.jj_info).text(user.intro);
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_titl_back:
                SchemaUtil.goBack(this);
                break;
        }
    }

}
