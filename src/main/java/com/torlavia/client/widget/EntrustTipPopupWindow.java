package com.torlavia.client.widget;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.drabero.framework.util.CommonUtil;
import com.torlavia.client.R;
import com.torlavia.client.activity.EntrustDetailActivity;
import com.torlavia.client.bean.Question;
import com.torlavia.client.bean.QuestionAnswer;
import com.torlavia.imageutils.ImageLoaderMsb;

/**
 * Tip (红包) for an entrust answer: shows the answer's author, fills preset amounts and hands the
 * amount entered to the activity's payment choice. A touch outside closes it.
 */
public class EntrustTipPopupWindow extends PopupWindow implements View.OnClickListener {

	private final EntrustDetailActivity activity;
	private final QuestionAnswer answer;
	private final AQuery query;

	public EntrustTipPopupWindow(EntrustDetailActivity activity, Question question, QuestionAnswer answer) {
		super(View.inflate(activity, R.layout.tippopwindow_entrust, null), ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		this.activity = activity;
		this.answer = answer;
		query = new AQuery(getContentView());
		if (answer.author != null && !TextUtils.isEmpty(answer.author.icon)) {
			ImageLoaderMsb.getInstance().loadImage(answer.author.icon + "!wh100", query.id(R.id.iv_tip_author).getImageView(),
					R.drawable.icon_author);
		}
		if (answer.author != null) {
			query.id(R.id.tv_tip_author).text(answer.author.nick);
		}
		query.id(R.id.tv_tip_five).clicked(this);
		query.id(R.id.tv_tip_twenty).clicked(this);
		query.id(R.id.tv_tip_hundred).clicked(this);
		query.id(R.id.btn_tip_money_pay).clicked(this);
		setBackgroundDrawable(new ColorDrawable(0));
		setOutsideTouchable(true);
	}

	/**
	 * Amounts from 1 to 9999 yuan go on to the payment choice; the popup closes first.
	 */
	private void payment() {
		String money = query.id(R.id.et_dialog_tip_money).getText().toString().trim();
		if (money.length() == 0) {
			CommonUtil.toast(Toast.LENGTH_SHORT, "请输入红包金额");
			return;
		}
		int amount;
		try {
			amount = Integer.parseInt(money);
		} catch (NumberFormatException e) {
			CommonUtil.toast(Toast.LENGTH_SHORT, "金额不正确");
			return;
		}
		if (amount < 1) {
			CommonUtil.toast(Toast.LENGTH_SHORT, "金额不正确");
			return;
		}
		if (amount > 9999) {
			CommonUtil.toast(Toast.LENGTH_SHORT, "金额超过限制");
			return;
		}
		dismiss();
		activity.payDialogselect(answer, "" + amount);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_tip_five:
			query.id(R.id.et_dialog_tip_money).text("5");
			break;
		case R.id.tv_tip_twenty:
			query.id(R.id.et_dialog_tip_money).text("20");
			break;
		case R.id.tv_tip_hundred:
			query.id(R.id.et_dialog_tip_money).text("100");
			break;
		case R.id.btn_tip_money_pay:
			payment();
			break;
		}
	}
}
