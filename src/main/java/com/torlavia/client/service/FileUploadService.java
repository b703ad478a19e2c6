/*
 * Finds one queued voice row by id, resets its status and asks the server which audio upload
 * stores to use. AudioUploadCallback carries on from the reply, holding this service and the row.
 * The database helper is made once and kept across starts. The static accessors hand that helper
 * and the row's type to outside code.
 */
package com.torlavia.client.service;

import android.content.Intent;

import com.androidquery.AQuery;
import com.drabero.framework.BaseService;
import com.drabero.framework.protocol.BaseProtocol;
import com.torlavia.client.bean.CgxMsb;
import com.torlavia.client.db.CGXDB;
import com.torlavia.client.event.CgxFailEvent;
import com.torlavia.client.event.CgxListRefrushEvent;
import com.torlavia.client.protocol.LawbabyApi;
import com.torlavia.client.protocol.serveobj.UploadSelectResult;

import de.greenrobot.event.EventBus;

import unnamed.AudioUploadCallback;

/**
 * Sends a queued voice message again. Started with the row's _id under "id"; the row's type
 * column holds the request (1 answer, 2 re-ask, 3 reply) that the upload reports with.
 */
public class FileUploadService extends BaseService {
	private CGXDB db;
	private int uploadType;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent, or one without "id", ends this start with nothing sent.
		String id = intent == null ? null : intent.getStringExtra("id");
		if (db == null)
			db = new CGXDB(this);
		CgxMsb msb = id == null ? null : db.get(id);
		if (msb != null) {
			// This field is shared by all starts, so with overlapping starts it holds the latest
			// row's type.
			uploadType = msb.type;
			// Status 0 is written before the request is made; notifyUploadFail writes 1.
			db.update(msb._id, 0);
			BaseProtocol<UploadSelectResult> request = LawbabyApi.uploadselect("audio");
			request.callback(new AudioUploadCallback(this, msb));
			request.execute(new AQuery(this), -1L);
		}
		return START_NOT_STICKY;
	}

	/**
	 * Marks the row failed (status 1) and tells the lists, as BaseImageActivity.headerFail does.
	 */
	public static void notifyUploadFail(FileUploadService service, CgxMsb msb, CGXDB cgxDB) {
		if (msb != null && cgxDB != null) {
			cgxDB.update(msb._id, 1);
			EventBus.getDefault().post(new CgxFailEvent(msb._id, msb.questid));
			EventBus.getDefault().post(new CgxListRefrushEvent());
		}
	}

	public static CGXDB getDb(FileUploadService service) {
		return service.db;
	}

	public static void setDb(FileUploadService service, CGXDB db) {
		service.db = db;
	}

	public static int getUploadType(FileUploadService service) {
		return service.uploadType;
	}
}
