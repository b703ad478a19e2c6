/*
 * Shows a legal-services menu. initDisplay sets the title from the "title" extra, falling back to
 * a fixed default, and registers this activity as click listener for the back button and three
 * entry views. onClick switches on the view id and uses SchemaUtil to open the consultation list,
 * the entrust screen or the adviser screen, or to go back.
 */
package com.torlavia.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.androidquery.AQuery;
import com.torlavia.client.R;
import com.torlavia.client.utils.SchemaUtil;
import com.torlavia.client.utils.StatUtil;

public class ServicesActivity extends BaseActivity implements View.OnClickListener {
    private final String className = ServicesActivity.class.getName();
    private String title;
    private AQuery aQuery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_services);

        // Records a statistics event under the key "sercies" before any view is set up.
        StatUtil.onEvent(this, "sercies");
        aQuery = new AQuery(this);
        initDisplay();
    }

    public void initDisplay() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        if (title == null || title.equals("")) {
            title = "法律服务";
        }

        aQuery.id(R.id.common_title).getTextView().setText(title);
        aQuery.id(R.id.common_titl_back).clicked(this);

        aQuery.id(R.id.services_sub_crim_div).clicked(this);
        aQuery.id(R.id.services_sub_advice_div).clicked(this);
        aQuery.id(R.id.services_sub_friend_div).clicked(this);
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here fall through the switch and do nothing.
        switch (v.getId()) {
            case R.id.services_sub_crim_div:
                SchemaUtil.redirect(this, ConsultListActivity.class);
                break;
            case R.id.services_sub_advice_div:
                SchemaUtil.redirect(this, EntrustActivity.class);
                break;
            case R.id.services_sub_friend_div:
                SchemaUtil.openMyAdviser(this);
                break;
            case R.id.common_titl_back:
                SchemaUtil.goBack(this);
                break;
        }
    }
}
