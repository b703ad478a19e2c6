package com.torlavia.client.protocol.serveobj;

import com.torlavia.client.bean.BaseResult;

/**
 * Answer of the image upload test; status and msg only.
 */
public class UpLoadPhotoTeacherResult extends BaseResult {
}
