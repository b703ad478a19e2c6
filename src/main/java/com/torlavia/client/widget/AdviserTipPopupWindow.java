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
import com.torlavia.client.activity.AdviserDetailActivity;
import com.torlavia.client.bean.Question;
import com.torlavia.client.bean.QuestionAnswer;
import com.torlavia.imageutils.ImageLoaderMsb;

/**
 * Tip (红包) for an adviser's answer: shows its author, fills preset amounts and hands the amount
 * entered (1 to 9999) to the activity's payment choice.
 */
public class AdviserTipPopupWindow extends PopupWindow implements View.OnClickListener {

	private final AdviserDetailActivity activity;
	private final QuestionAnswer answer;
	private final AQuery query;

	public AdviserTipPopupWindow(AdviserDetailActivity activity, Question question, QuestionAnswer answer) {
		super(View.inflate(activity, R.layout.dialog_risentips_layout, null), ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		this.activity = activity;
		this.answer = answer;
		query = new AQuery(getContentView());
		if (answer.author != null) {
			if (!TextUtils.isEmpty(answer.author.icon)) {
				ImageLoaderMsb.getInstance().loadImage(answer.author.icon + "!wh100", query.id(R.id.user_image).getImageView(),
						R.drawable.image_default);
			}
			query.id(R.id.user_name).text(answer.author.nick);
		}
		query.id(R.id.btn_20).clicked(this);
		query.id(R.id.btn_50).clicked(this);
		query.id(R.id.btn_100).clicked(this);
		query.id(R.id.xNiuPaymentBtn).clicked(this);
		setBackgroundDrawable(new ColorDrawable(0));
		setOutsideTouchable(true);
	}

	private void payment() {
		int amount;
		try {
			amount = Integer.parseInt(query.id(R.id.inputValue).getText().toString().trim());
		} catch (NumberFormatException e) {
			CommonUtil.toast(Toast.LENGTH_SHORT, "请输入红包金额");
			return;
		}
		if (amount < 1 || amount > 9999) {
			CommonUtil.toast(Toast.LENGTH_SHORT, "金额不正确");
			return;
		}
		dismiss();
		activity.payDialogselect(answer, "" + amount);
	}

	@Override
	public void onClick(View v) {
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
		default:
			break;
		}
	}
}
