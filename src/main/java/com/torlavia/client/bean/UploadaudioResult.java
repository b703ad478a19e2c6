/*
 * Audio upload result giving the answer and audio ids plus the saved reply under result.
 */
package com.torlavia.client.bean;

public class UploadaudioResult extends BaseResult{
	public String answerid;
	public String audioid;
	public  UploadaudioResult_Reply result;
	@Override
	public String toString() {
		return "UploadaudioResult [answerid=" + answerid + ", status="
				+ status + ", msg=" + msg + "]";
	}
	
}
