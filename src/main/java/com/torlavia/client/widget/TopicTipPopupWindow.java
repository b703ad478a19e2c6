/*
 * Shows a full-screen popup where the viewer tips a reply's author. It fills in the author's
 * avatar and nick, wires the preset-amount buttons and a pay button, and requests the reply's
 * existing tip list. The request's callback object is handed this window, and the static accessors
 * give it access to the private list that showData renders. Tapping 5, 20 or 100 only fills the
 * amount field; the pay button validates that text and, for an amount from 1 to 9999, closes the
 * popup and hands the reply and amount to the hosting activity.
 */
package com.torlavia.client.widget;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.drabero.framework.protocol.BaseProtocol;
import com.drabero.framework.util.CommonUtil;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.R;
import com.torlavia.client.activity.TopicDetailActivity;
import com.torlavia.client.bean.BonusListResult;
import com.torlavia.client.bean.TopicReply;
import com.torlavia.client.bean.TorlaviaAuthor;
import com.torlavia.client.bean.TorlaviaTopic;
import com.torlavia.client.protocol.LawbabyApi;
import com.torlavia.imageutils.ImageLoaderMsb;

import unnamed.TopicTipBonusCallback;
import unnamed.TopicTipOutsideTouchListener;

public class TopicTipPopupWindow extends PopupWindow implements View.OnClickListener {

	private View contentView;
	private AQuery query;
	private TopicDetailActivity activity;
	private BonusListResult bonusList;
	private TopicReply reply;
	private TorlaviaTopic topic;
	/**
	 * Request object for the tip list, kept for as long as the window exists.
	 */
	private BaseProtocol<BonusListResult> protocol;

	// 供回调类读写红包列表
	public static BonusListResult getBonusList(TopicTipPopupWindow window) {
		return window.bonusList;
	}

	/**
	 * Returns the stored value so a caller can assign it and use it in one expression.
	 */
	public static BonusListResult setBonusList(TopicTipPopupWindow window, BonusListResult bonusList) {
		window.bonusList = bonusList;
		return bonusList;
	}
	
	public TopicTipPopupWindow(TopicDetailActivity activity,TorlaviaTopic topic,TopicReply reply) {
		this.activity = activity;
		contentView = View.inflate(activity, R.layout.topic_tip_bonus_list, null);
		this.topic = topic;
		this.reply = reply;
		setContentView(contentView);
		setWidth(GlobalConstants.screenWidth);
		setHeight(GlobalConstants.screenHeight);
		query = new AQuery(activity);
		// AQuery's recycle makes later query.id(...) lookups search inside contentView. Both must
		// be set before init runs, because init looks up views and starts the request.
		query.recycle(contentView);
		init();
		
		setFocusable(true); 
		setAnimationStyle(R.style.PopupWindow);

		// 实例化一个ColorDrawable颜色为透明 
        ColorDrawable dw = new ColorDrawable(0x00000000); 
        // 设置弹出窗体的背景 
        this.setBackgroundDrawable(dw); 
        
        contentView.setOnTouchListener(new TopicTipOutsideTouchListener(this));
	}

	private void init() {
		if (reply.author!=null&&!TextUtils.isEmpty(reply.author.icon)) {
			ImageLoaderMsb.getInstance().loadImage(reply.author.icon+"!wh100", query.id(R.id.topic_bonus_tip_icon).getImageView(), R.drawable.avatar);
		}
		else {
			query.id(R.id.topic_bonus_tip_icon).image(R.drawable.avatar);
		}
		// Falls back to an empty nick when the reply has no author.
		query.id(R.id.topic_bonus_tip_nick).text(reply.author!=null?reply.author.nick:"");
		
		query.id(R.id.topic_bonus_tip_5).clicked(this);
		query.id(R.id.topic_bonus_tip_20).clicked(this);
		query.id(R.id.topic_bonus_tip_100).clicked(this);
		query.id(R.id.topic_bonus_tip_payment).clicked(this);

		//请求列表
		protocol = LawbabyApi.replyBonusListV20(GlobalConstants.userid, topic._id, reply.reply._id);
		// The callback receives this window rather than the list, so it can reach bonusList
		// through the static accessors above.
		protocol.callback(new TopicTipBonusCallback(this));
		protocol.execute(query, -1L);
	}
	
	//显示所有数据
	public void showData() {
		// Nothing is rendered until a list with a non-null bonus collection has been stored.
		if (bonusList==null||bonusList.bonus==null) {
			return;
		}
		LinearLayout container = (LinearLayout) query.id(R.id.topic_bonus_tip_container).getView();
		// For an empty list the header keeps its layout default. With count 3 and total 25 the
		// header text becomes 共得到3人的红包￥25元.
		if (bonusList.bonus.size()>0) {
			View nohuo = container.findViewById(R.id.topic_bonus_title);
			TextView nohuotv = (TextView) nohuo.findViewById(R.id.topic_title_tv);
			nohuotv.setText("共得到"+bonusList.count+"人的红包￥"+bonusList.total +"元");
			nohuo.setVisibility(View.VISIBLE);
		}
		// Each call appends one inflated row per tipper without clearing earlier rows. The row's
		// text comes from the author's content field, not the nick.
		for (int i = 0; i < bonusList.bonus.size(); i++) {
			TorlaviaAuthor author = bonusList.bonus.get(i);
			View v = View.inflate(activity, R.layout.topic_tip_bonus_item, null);
			ImageView icon = (ImageView) v.findViewById(R.id.topic_bonus_tip_icon);
			if (icon!=null) {
				ImageLoaderMsb.getInstance().loadImage(author.icon, icon, R.drawable.avatar);
			}
			TextView nick = (TextView) v.findViewById(R.id.topic_bonus_tip_nick);
			if (nick!=null) {
				nick.setText(author.content);
			}
			container.addView(v);
			
		}
	}
	
	
	/**
	 * 点击支付
	 */
	protected void payment() {
		String num = query.id(R.id.topic_bonus_tip_edit).getText().toString();
		if (num==null||"".equals(num)) {
			CommonUtil.toast(Toast.LENGTH_SHORT, "请输入红包金额");
			return;
		}
		int n;
		try {
			// Integer.valueOf also accepts a leading sign, so "-3" parses here and is then
			// rejected by the n<1 check.
			n = Integer.valueOf(num);
		} catch (NumberFormatException e) {
			// An all-digit string can only fail to parse by overflowing int, for example
			// "99999999999", so it gets the over-limit message. Anything else, such as "12a", gets
			// the invalid-amount message.
			CommonUtil.toast(Toast.LENGTH_SHORT, num.matches("\\d+") ? "金额超过限制" : "金额不正确");
			return;
		}
		if (n<1) {
			CommonUtil.toast(Toast.LENGTH_SHORT,"金额不正确");
			return;
		}
		if(n > 9999) {
			CommonUtil.toast(Toast.LENGTH_SHORT, "金额超过限制");
			return;
		}
		// The popup is dismissed before the activity's payment dialog opens, which receives the
		// reply and the amount as a decimal string, e.g. "20".
		dismiss();
		activity.payDialogselect(reply,""+n);
	}
	
	@Override
	public void onClick(View v) {
		// The preset buttons only overwrite the amount field and never start a payment themselves.
		switch (v.getId()) {
		case R.id.topic_bonus_tip_5:
			query.id(R.id.topic_bonus_tip_edit).text("5");
			break;
		case R.id.topic_bonus_tip_20:
			query.id(R.id.topic_bonus_tip_edit).text("20");
			break;
		case R.id.topic_bonus_tip_100:
			query.id(R.id.topic_bonus_tip_edit).text("100");
			break;
		case R.id.topic_bonus_tip_payment:
			payment();
			break;

		default:
			break;
		}
	}

}
