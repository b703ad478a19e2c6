/*
 * Response wrapper holding a list of MsgResult_Msg entries under notify.
 */
package com.torlavia.client.bean;

import java.util.List;

public class MsgListResult extends BaseResult {
	
	public List<MsgResult_Msg> notify;
	
}
