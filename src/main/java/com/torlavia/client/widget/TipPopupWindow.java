/*
 * A full-screen popup over TopicDetailActivity for tipping money on one reply. The constructor
 * inflates the layout and binds AQuery to it. setupViews then fills in the reply author, sends the
 * three preset-amount buttons and the pay button to onClick, and requests the reply's bonus list.
 * The TipBonusCallback given this window can store bonusListResult through the static accessors,
 * and showData reads that result. payment validates the typed amount, dismisses the popup and
 * passes the amount to the activity's payDialogselect.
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

import unnamed.TipBonusCallback;
import unnamed.TipOutsideTouchListener;

public class TipPopupWindow extends PopupWindow implements View.OnClickListener {

    private View popupView;
    private AQuery query;
    private TopicDetailActivity activity;
    private TopicReply reply;
    private TorlaviaTopic topic;
    private BonusListResult bonusListResult;
    private BaseProtocol<BonusListResult> bonusProtocol;

    // Accessors for the listener and callback classes in unnamed/
    public static View getPopupView(TipPopupWindow window) { return window.popupView; }
    public static BonusListResult getBonusListResult(TipPopupWindow window) { return window.bonusListResult; }
    public static void setBonusListResult(TipPopupWindow window, BonusListResult result) { window.bonusListResult = result; }

    public TipPopupWindow(TopicDetailActivity activity, TorlaviaTopic topic, TopicReply reply) {
        this.activity = activity;
        this.popupView = View.inflate(activity, 2130903246, null);
        this.topic = topic;
        this.reply = reply;
        setContentView(popupView);
        setWidth(GlobalConstants.screenWidth);
        setHeight(GlobalConstants.screenHeight);
        query = new AQuery(activity);
        // Makes later query.id lookups search popupView instead of the activity.
        query.recycle(popupView);
        setupViews();
        // Focusable so the amount field inside the popup can take keyboard input.
        setFocusable(true);
        setAnimationStyle(2131230754);
        ColorDrawable dw = new ColorDrawable(0x00);
        setBackgroundDrawable(dw);
        popupView.setOnTouchListener(new TipOutsideTouchListener(this));
    }

    private void setupViews() {
        // An author icon gets the suffix appended to its URL; with no author or no icon the
        // default avatar resource is shown instead.
        if (reply.author != null && !TextUtils.isEmpty(reply.author.icon)) {
            ImageLoaderMsb.getInstance().loadImage(reply.author.icon + "!wh100",
                    query.id(R.id.iv_tip_author).getImageView(), 2130837702);
        } else {
            query.id(R.id.iv_tip_author).image(2130837702);
        }
        if (reply.author != null) {
            query.id(R.id.tv_tip_author).text(reply.author.nick);
        }
        query.id(R.id.tv_tip_five).clicked(this);
        query.id(R.id.tv_tip_twenty).clicked(this);
        query.id(R.id.tv_tip_hundred).clicked(this);
        query.id(R.id.btn_tip_money_pay).clicked(this);
        // The request is sent from the constructor, before the popup is shown.
        bonusProtocol = LawbabyApi.replyBonusListV20(GlobalConstants.userid, topic._id, reply.reply._id);
        bonusProtocol.callback(new TipBonusCallback(this));
        bonusProtocol.execute(query, -1L);
    }

    /**
     * Does nothing until a result with a bonus list is stored. Each call appends one inflated row
     * per tipper to the lv_tip container without removing rows already there.
     */
    public void showData() {
        if (bonusListResult != null && bonusListResult.bonus != null) {
            LinearLayout bar = (LinearLayout) query.id(R.id.lv_tip).getView();
            // The summary line appears only for a non-empty list; count 3 and total 25 read
            // 共得到3人的红包￥25元.
            if (bonusListResult.bonus.size() > 0) {
                View view = bar.findViewById(R.id.ll_tip_num);
                ((TextView) view.findViewById(R.id.iv_tip_num)).setText("共得到" + bonusListResult.count + "人的红包￥"
                        + bonusListResult.total + "元");
                view.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < bonusListResult.bonus.size(); i++) {
                TorlaviaAuthor bonusItem = bonusListResult.bonus.get(i);
                View view = View.inflate(activity, 2130903245, null);
                ImageView avatar = (ImageView) view.findViewById(R.id.iv_tip_author);
                if (avatar != null) {
                    ImageLoaderMsb.getInstance().loadImage(bonusItem.icon, avatar, 2130837702);
                }
                TextView tv = (TextView) view.findViewById(R.id.tv_tip_author);
                if (tv != null) {
                    tv.setText(bonusItem.content);
                }
                bar.addView(view);
            }
        }
    }

    /**
     * Checks run in order: empty text, not an integer such as "12.5" or "abc", below 1, above
     * 9999, and each failure shows a toast and leaves the popup open. A valid "007" passes as 7
     * and reaches payDialogselect as "7".
     */
    protected void payment() {
        String money = query.id(R.id.et_dialog_tip_money).getText().toString();
        if (money == null || (money != null && "".equals(money))) {
            CommonUtil.toast(Toast.LENGTH_SHORT, "请输入红包金额");
            return;
        }
        int top;
        try {
            top = Integer.valueOf(money);
        } catch (NumberFormatException e) {
            CommonUtil.toast(Toast.LENGTH_SHORT, "金额不正确");
            return;
        }
        if (top < 1) {
            CommonUtil.toast(Toast.LENGTH_SHORT, "金额不正确");
            return;
        }
        if (top > 9999) {
            CommonUtil.toast(Toast.LENGTH_SHORT, "金额超过限制");
            return;
        }
        dismiss();
        activity.payDialogselect(reply, "" + top);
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
