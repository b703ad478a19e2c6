/*
 * Reply type of LawbabyApi.uploadselect, which FileUploadService requests with "audio"; both
 * entries share one shape.
 */
package com.torlavia.client.protocol.serveobj;

import com.torlavia.client.bean.BaseResult;

/**
 * The upload stores to use: master first, slave as the fallback.
 */
public class UploadSelectResult extends BaseResult {
	public UploadSelectMsb master;
	public UploadSelectMsb slave;
}
