/*
 * Popup for sending a bonus to the author of an answer. The constructor inflates the layout, sizes
 * it to the screen and calls loadData. loadData fills in the author's picture and name, wires the
 * three preset buttons and the pay button, and requests the bonus history for this question and
 * author. The static getBonusList and setBonusList expose bonusList outside the class, and
 * showData renders whatever it holds. payment checks the typed amount and hands it to the owning
 * ConsultDetailActivity.
 */
package com.torlavia.client.widget;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.torlavia.client.activity.ConsultDetailActivity;
import com.torlavia.client.bean.BonusListResult;
import com.torlavia.client.bean.Question;
import com.torlavia.client.bean.QuestionAnswer;
import com.torlavia.client.bean.TorlaviaAuthor;
import com.torlavia.client.protocol.LawbabyApi;
import com.torlavia.imageutils.ImageLoaderMsb;

import unnamed.QuestTipOutsideTouchListener;
import unnamed.QuestTipBonusCallback;

/**
 * 提问提醒
 *
 */
public class QuestTipPopupWindow extends PopupWindow implements OnClickListener{
	public static BonusListResult getBonusList(QuestTipPopupWindow window) {
		return window.bonusList;
	}

	/**
	 * Returns the value it stores, so a caller can assign and use it in one expression.
	 */
	public static BonusListResult setBonusList(QuestTipPopupWindow window, BonusListResult bonusList) {
		window.bonusList = bonusList;
		return bonusList;
	}

	public QuestTipPopupWindow(ConsultDetailActivity activity, Question question, QuestionAnswer answer){
		super();
		
		this.activity = activity;
		this.contentView = View.inflate(activity, R.layout.dialog_risentips_layout, null);
		this.question = question;
		this.answer = answer;

		setContentView(contentView);
		setWidth(GlobalConstants.screenWidth);
		setHeight(GlobalConstants.screenHeight);
		query = new AQuery(activity);
		// Points the AQuery at this popup's own view tree, so the query.id(...) lookups find views
		// in this layout.
		query.recycle(contentView);
		
		// Must follow the AQuery setup above, since loadData reads and wires views through query.
		loadData();
		
		setFocusable(true);
		setAnimationStyle(R.style.AnimationFade);
		setBackgroundDrawable(new ColorDrawable(0));
		contentView.setOnTouchListener(new QuestTipOutsideTouchListener(this));
	}
	
	private AQuery query;
	private QuestionAnswer answer;//回答
	private Question question;//问题
	private View contentView;//容器
	
	private ConsultDetailActivity activity;
	private BaseProtocol<BonusListResult> answerBonusRequest;
	private BonusListResult bonusList;
	private void loadData(){
		// Falls back to the default image when there is no author or the icon is empty; otherwise
		// the icon URL gets the "!wh100" suffix appended before loading.
		if (answer.author != null && !TextUtils.isEmpty(answer.author.icon)) {
			ImageLoaderMsb.getInstance().loadImage(answer.author.icon+"!wh100", query.id(R.id.user_image).getImageView(), R.drawable.image_default);
		} else {
			query.id(R.id.user_image).image(R.drawable.image_default);
		}

		if (answer.author != null) {
			query.id(R.id.user_name).text(answer.author.nick);
		}
		
		query.id(R.id.btn_20).clicked(this);
		query.id(R.id.btn_50).clicked(this);
		query.id(R.id.btn_100).clicked(this);
		query.id(R.id.xNiuPaymentBtn).clicked(this);
		
		// Without an author there is no author id to ask for, so no history request is made,
		// bonusList stays null, and showData has nothing to draw.
		if (answer.author != null) {
			answerBonusRequest = LawbabyApi.answerBonusListV20(GlobalConstants.userid, question._id, answer.author._id);
			answerBonusRequest.callback(new QuestTipBonusCallback(this));
			answerBonusRequest.execute(query, -1l);
		}
	}
	
	public void showData(){
		// Needs both bonusList and its list; the summary line appears only when there is at least
		// one entry, and it shows both count and total, e.g. 3 people and 45.
		if (bonusList != null && bonusList.bonus != null){
			LinearLayout scrollLayout = (LinearLayout) query.id(R.id.scroll_view_layout).getView();
			if (bonusList.bonus.size() > 0){
				View bonusHistoryLayout = scrollLayout.findViewById(R.id.bonusHistoryLayout);
				
				((TextView)bonusHistoryLayout.findViewById(R.id.bonusLabel)).setText("共得到"+bonusList.count+"人的红包￥"+bonusList.total+"元");
				bonusHistoryLayout.setVisibility(View.VISIBLE);
			}
			// Each entry adds one inflated row with its icon and content text; rows are appended
			// without clearing, so calling showData twice lists every entry twice.
			for (int i = 0; i < bonusList.bonus.size(); i ++){
				TorlaviaAuthor xuser = bonusList.bonus.get(i);
				View userBonusHistoryLayout = View.inflate(activity, R.layout.bonus_history_user, null);
				ImageView userImageView = (ImageView) userBonusHistoryLayout.findViewById(R.id.user_image);
				if (userImageView != null){
					ImageLoaderMsb.getInstance().loadImage(xuser.icon, userImageView, R.drawable.image_default);
				}
				TextView userNameView = (TextView) userBonusHistoryLayout.findViewById(R.id.user_name);
				if (userNameView != null){
					userNameView.setText(xuser.content);
				}
				scrollLayout.addView(userBonusHistoryLayout);
			}
		}
	}

	/**
	 * 支付弹出框确认支付时调用
	 */
	protected void payment() {
		// Accepted amounts are 1 to 9999; text that is not a whole number within int range is
		// refused too.
		String strCount = query.id(R.id.inputValue).getText().toString();
		if (strCount == null || "".equals(strCount)) {
			CommonUtil.toast(Toast.LENGTH_SHORT, "请输入红包金额");
			return;
		}
		int count;
		try {
			count = Integer.valueOf(strCount);
		} catch (NumberFormatException e) {
			CommonUtil.toast(Toast.LENGTH_SHORT, "金额不正确");
			return;
		}
		// Trace: "0" or "-5" parse but stop here, "10000" stops at the next check, and "250"
		// passes both and is sent on as the string "250".
		if (count < 1) {
			CommonUtil.toast(Toast.LENGTH_SHORT, "金额不正确");
			return ;
		}
		
		if (count > 9999) {
			CommonUtil.toast(Toast.LENGTH_SHORT, "金额超过限制");
			return ;
		}
		// The popup closes before the amount goes to the activity, which receives it as a decimal
		// string.
		this.dismiss();
		
		activity.payDialogselect(answer, count+"");
	}

	@Override
	public void onClick(View v) {
		// Preset buttons only fill in the input; nothing is paid until xNiuPaymentBtn runs
		// payment, which reads whatever the input holds at that moment.
		switch (v.getId()) {
		case R.id.btn_20:
			query.id(R.id.inputValue).text("5");
			break;
			
		case R.id.btn_50:
			query.id(R.id.inputValue).text("20");
			break;
			
		case R.id.btn_100:
			query.id(R.id.inputValue).text("100");
			break;

		case R.id.xNiuPaymentBtn:
			payment();
			break;
		}
	}
}
