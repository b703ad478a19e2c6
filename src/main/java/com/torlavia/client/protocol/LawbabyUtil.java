/*
 * Fire-and-forget helpers for user actions such as reporting, alerting, cancelling, closing,
 * complaining and following. Each one builds a request through LawbabyApi, attaches a new callback
 * object that handles the BaseResult, and runs it with the given AQuery and -1. Each returns
 * before any reply arrives. phone is the exception: it starts a phone call directly.
 */
package com.torlavia.client.protocol;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.androidquery.AQuery;
import com.drabero.framework.protocol.BaseProtocol;
import com.torlavia.client.bean.BaseResult;

import unnamed.ResultToastCallbackOne;
import unnamed.ResultToastCallbackTwo;
import unnamed.ResultToastCallbackThree;
import unnamed.ResultToastCallbackFour;
import unnamed.ReportCallback;
import unnamed.RevokeReportCallback;
import unnamed.RevokeCallback;
import unnamed.CancelCallback;
import unnamed.ComplaintCallback;
import unnamed.CancelFollowCallback;
import unnamed.FollowCallback;
import unnamed.ReportCallback2;
import unnamed.ReportNoticeCallback;
import unnamed.UpdateCallback;
import unnamed.UpdateNoticeCallback;

public class LawbabyUtil {

	public static void report(AQuery aq, String topicid, String name) {
		BaseProtocol<BaseResult> svr = LawbabyApi.report(topicid, name);
		svr.callback(new ReportCallback());
		svr.execute(aq, -1);
	}

	public static void reportTopic(AQuery aq, String topicid) {
		BaseProtocol<BaseResult> svr = LawbabyApi.reportTopic(topicid);
		svr.callback(new ReportCallback2());
		svr.execute(aq, -1);
	}

	/**
	 * Sends the same reportTopic request as reportTopic. Only the callback differs, so the two
	 * methods differ only in how the result is handled.
	 */
	public static void reportEntrust(AQuery aq, String topicid) {
		BaseProtocol<BaseResult> svr = LawbabyApi.reportTopic(topicid);
		svr.callback(new ReportNoticeCallback());
		svr.execute(aq, -1);
	}

	public static void questionupdate(AQuery aq, String questionid) {
		BaseProtocol<BaseResult> svr = LawbabyApi.questionupdate(questionid);
		svr.callback(new UpdateCallback());
		svr.execute(aq, -1);
	}

	/* v2_0 */
	public static void adviserupdate(AQuery aq, String questionid) {
		// Goes through the V2 adviser update request rather than questionupdate.
		BaseProtocol<BaseResult> svr = LawbabyApi.adviserupdateV2(questionid);
		svr.callback(new UpdateNoticeCallback());
		svr.execute(aq, -1);
	}

	public static void questionalert(AQuery aq, String questionid, String intervaltime) {
		BaseProtocol<BaseResult> svr = LawbabyApi.questionalert(questionid, intervaltime);
		svr.callback(new ResultToastCallbackOne());
		svr.execute(aq, -1);
	}

	public static void adviseralert(AQuery aq, String questionid, String intervaltime) {
		// Builds the same questionalert request as questionalert. The adviser variant differs only
		// in its callback.
		BaseProtocol<BaseResult> svr = LawbabyApi.questionalert(questionid, intervaltime);
		svr.callback(new ResultToastCallbackTwo());
		svr.execute(aq, -1);
	}

	/**
	 * any is passed unchanged to LawbabyApi.questioncannel.
	 */
	public static void questioncannel(AQuery aq, String questionid, String any) {
		BaseProtocol<BaseResult> svr = LawbabyApi.questioncannel(questionid, any);
		svr.callback(new ResultToastCallbackThree());
		svr.execute(aq, -1);
	}

	/* v2_0 */
	public static void advisercannel(AQuery aq, String questionid, String any) {
		// Unlike questioncannel, this goes through the V2 adviser cancel request.
		BaseProtocol<BaseResult> svr = LawbabyApi.advisercannelV2(questionid, any);
		svr.callback(new ResultToastCallbackFour());
		svr.execute(aq, -1);
	}

	/* v2_0 */
	public static void topiccannel(AQuery aq, String topicid) {
		BaseProtocol<BaseResult> svr = LawbabyApi.topiccannelV2(topicid);
		svr.callback(new RevokeReportCallback());
		svr.execute(aq, -1);
	}

	/* v2_0 */
	public static void entrustcannel(AQuery aq, String entrustid) {
		BaseProtocol<BaseResult> svr = LawbabyApi.entrustcannelV2(entrustid);
		svr.callback(new RevokeCallback());
		svr.execute(aq, -1);
	}

	public static void questionclose(AQuery aq, String questionid) {
		BaseProtocol<BaseResult> svr = LawbabyApi.questionclose(questionid);
		svr.callback(new CancelCallback());
		svr.execute(aq, -1);
	}

	public static void questiontoushu(AQuery aq, String questionid, String reason,
			String description) {
		BaseProtocol<BaseResult> svr = LawbabyApi.questiontoushu(questionid,
				reason, description);
		svr.callback(new ComplaintCallback());
		svr.execute(aq, -1);
	}

	/**
	 * Places the call at once to a fixed number. Intent.ACTION_CALL needs the CALL_PHONE
	 * permission, and without it startActivity throws SecurityException.
	 */
	public static void phone(Activity c) {
		c.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
				+ "12345678900")));
	}

	/**
	 * mIsCollection is the current follow state: true sends unfollow for userid and false sends
	 * follow. Passing the displayed state therefore toggles it.
	 */
	public static void follow(AQuery aq, boolean mIsCollection, String userid) {
		if (mIsCollection) {
			BaseProtocol<BaseResult> svr = LawbabyApi.unfollow(userid);
			svr.callback(new CancelFollowCallback());
			svr.execute(aq, -1);
		} else {
			BaseProtocol<BaseResult> svr = LawbabyApi.follow(userid);
			svr.callback(new FollowCallback());
			svr.execute(aq, -1);
		}
	}

}
