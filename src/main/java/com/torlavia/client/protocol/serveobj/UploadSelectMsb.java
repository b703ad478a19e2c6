/*
 * Plain public fields for one store entry of the upload-select reply, matching the arguments that
 * UploadUtils's upload methods take.
 */
package com.torlavia.client.protocol.serveobj;

/**
 * One upload store: storage names it (qiniu, upyun, alioss, msbyun); date is the server time in
 * milliseconds.
 */
public class UploadSelectMsb {
	public String storage;
	public String url;
	public String aid;
	public String sid;
	public String bucket;
	public String node;
	public String date;
}
