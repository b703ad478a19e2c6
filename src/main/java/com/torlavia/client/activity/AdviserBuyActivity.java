/*
 * Lets the user buy an adviser's service. It reads the UserResult_User passed as the "target"
 * extra and shows its avatar, name, office, type label and title. One price button is built for
 * each entry in GlobalConstants.advisersList, and each gets a PriceClickListener holding this
 * activity, the list layout, its text view and its price. selectedPriceId is set through the
 * static setSelectedPriceId. buy() requires a nonzero selectedPriceId and the checked agreement
 * box, then sends the matching price and the user to PaymentAdviserActivity and finishes.
 */
package com.torlavia.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.R;
import com.torlavia.client.bean.AadviserPrice;
import com.torlavia.client.bean.UserResult_User;
import com.torlavia.client.utils.SchemaUtil;
import com.torlavia.client.utils.StatUtil;
import com.torlavia.client.utils.Util;
import com.torlavia.client.widget.LoadingDialog;
import com.torlavia.client.widget.NetNotView;
import com.torlavia.imageutils.ImageLoaderMsb;

import java.util.List;

import unnamed.PriceClickListener;

public class AdviserBuyActivity extends BaseActivity implements View.OnClickListener {
	private final String className = AdviserBuyActivity.class.getName();
	private AQuery query;
	private LoadingDialog loadingDialog;
	private NetNotView netNotView;
	private UserResult_User user;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_adviser_buy);
		StatUtil.onEvent(AdviserBuyActivity.this,"login");
		query = new AQuery(this);
		bindViews();
	}

	private void bindViews() {
		query.id(R.id.back).clicked(this);
		loadingDialog = (LoadingDialog) query.id(R.id.loadingDialog).getView();
		netNotView = (NetNotView) query.id(R.id.netnotview).getView();

		user = (UserResult_User) getIntent().getSerializableExtra("target");

		// finish() does not return from this method, so the else branch is what keeps a null user
		// from being read.
		if (user == null) {
			Util.toast("用户不存在");
			finish();
		}else{
			query.id(R.id.adviser_confirm_buy).clicked(this);
			query.id(R.id.adviser_buy_service).clicked(this);
			query.id(R.id.adviser_head).clicked(this);

			ImageLoaderMsb.getInstance().loadImage(user.icon + "!wh100", query.id(R.id.adviser_head).getImageView());
			query.id(R.id.adviser_name).text(user.nick);
			query.id(R.id.adviser_office).text(user.office);

			// Type codes 2 to 5 map to labels. Any other code sets a label but hides the view with
			// GONE.
			if(user.type == 2){
				query.id(R.id.adviser_type).text("律师").visibility(View.VISIBLE);
			}else if(user.type == 3){
				query.id(R.id.adviser_type).text("司法工作人员").visibility(View.VISIBLE);
			}else if(user.type == 4){
				query.id(R.id.adviser_type).text("法学专家").visibility(View.VISIBLE);
			}else if(user.type == 5){
				query.id(R.id.adviser_type).text("法律达人").visibility(View.VISIBLE);
			}else{
				query.id(R.id.adviser_type).text("法律菜鸟").visibility(View.GONE);
			}

			if(!TextUtils.isEmpty(user.title)){
				query.id(R.id.adviser_title).text(user.title);
				query.id(R.id.adviser_title).visibility(View.VISIBLE);
			}else{
				query.id(R.id.adviser_title).visibility(View.GONE);
			}

			List<AadviserPrice> plist = GlobalConstants.advisersList;
			// A null price list leaves the price area empty, while an empty list adds no buttons.
			if(null!=plist){
				LinearLayout layout = (LinearLayout) query.id(R.id.adviser_price_list).getView();
				// Each button is 200 x 40 dp with 5 dp margins on every side, converted to pixels
				// through dp2px.
				int width = dp2px(200);
				int height = dp2px(40);
				for(int i=0;i<plist.size();i++){
					AadviserPrice p = plist.get(i);
					View item = template(R.layout.item_price);
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
									width,
									height
									);
					layoutParams.topMargin = dp2px(5);
					layoutParams.bottomMargin = dp2px(5);
					layoutParams.leftMargin = dp2px(5);
					layoutParams.rightMargin = dp2px(5);
					item.setLayoutParams(layoutParams);

					TextView t = (TextView) item.findViewById(R.id.adviser_price_text);
					t.setText(p.title);

					t.setOnClickListener(new PriceClickListener(this,layout,t,p));

					layout.addView(item);
				}
			}
		}
	}
	
	@Override
	public void onClick(View v){
		switch(v.getId()){
		case R.id.back:
			SchemaUtil.goBack(this);
			break;
			case R.id.adviser_head:
				Intent intent = new Intent(this, UserActivity.class);
				// The type is passed as a string, for example "2" for a lawyer, together with the
				// user's id.
				intent.putExtra("type", String.valueOf(user.type));
				intent.putExtra("id",user._id);
				startActivity(intent);
				break;
			case R.id.adviser_confirm_buy:
				buy();
				break;
			case R.id.adviser_buy_service:
				SchemaUtil.open(this,"http://m.lawapp.example/term/adviser_service.html");
				break;
		}
	}

	/**
	 * 0 means no price has been chosen, so buy() rejects it. A price whose id is 0 therefore can
	 * never be bought.
	 */
	private int selectedPriceId;

	/**
	 * This is static and takes the activity explicitly, and it returns the id it just stored.
	 */
	public static int setSelectedPriceId(AdviserBuyActivity activity,int id) {
		return activity.selectedPriceId = id;
	}

	public void buy(){
			if(selectedPriceId == 0){
				Util.toast("请选择服务");
			}else{
				if(query.id(R.id.adviser_agreement).isChecked()){
					Intent intent = new Intent(this, PaymentAdviserActivity.class);
					List<AadviserPrice> plist = GlobalConstants.advisersList;
					// The first price whose id matches is attached. If none matches, the payment
					// screen still opens with no "price" extra.
					for(int i=0;i<plist.size();i++) {
						if(plist.get(i).id == selectedPriceId){
							intent.putExtra("price",plist.get(i));
							break;
						}
					}
					intent.putExtra("user",user);
					startActivity(intent);
					// Finishing here means going back from the payment screen skips this purchase
					// screen.
					finish();
				}else{
					Util.toast("请阅读并同意服务协议");
				}
			}
	}

}
