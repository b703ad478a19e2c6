/*
 * Wraps the TorlaviaReply of an audio upload and keeps a reference to its UploadaudioResult
 * parent.
 */
package com.torlavia.client.bean;

public class UploadaudioResult_Reply{
	
	final UploadaudioResult parent;
	public UploadaudioResult_Reply(UploadaudioResult topicResult) {
		parent = topicResult;
	}
	public  TorlaviaReply reply;
}
