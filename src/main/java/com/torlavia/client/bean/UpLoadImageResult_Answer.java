/*
 * One uploaded-image entry; its strings default to empty and type to 0, but image starts null and
 * must be checked before use.
 */
package com.torlavia.client.bean;

import java.io.Serializable;

public class UpLoadImageResult_Answer implements Serializable{

	public String _id = "";
	public String content  = ""; 
	public int  type = 0;    
	public String  userid  = ""; 
	public ImageMessage image = null;
	public String  reuserid = "";
	public long updated;
}
