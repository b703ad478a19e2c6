/*
 * Response whose result wraps a TorlaviaReply; Reply is a non-static inner class, so each one
 * needs an enclosing ReplyResult.
 */
package com.torlavia.client.bean;

public class ReplyResult extends BaseResult {
	public Reply result;

	public class Reply {
		public TorlaviaReply reply;

		public Reply() {

		}
	}

}
