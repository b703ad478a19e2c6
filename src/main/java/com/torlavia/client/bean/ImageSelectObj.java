/*
 * Shared state for choosing and uploading images: screen size, the SelectImgInter callback, the
 * current bitmap, file name parts, the chosen paths and their count, the photo wall adapter, and
 * fixed int codes. buildSelectObj sets the type, the callback and the name parts, then returns the
 * same object so calls can be chained. The callback receives a bitmap together with the name parts
 * to upload, and handlerResult is called once processing is done.
 */
package com.torlavia.client.bean;

import android.graphics.Bitmap;

import com.torlavia.client.activity.image.PhotoWallTeacherAdapter;

import java.util.ArrayList;

public class ImageSelectObj {
	
	public int screenWidth;
	public int screenHeight;
	public SelectImgInter inter;
	
	public Bitmap currentbitmap;
	
	public int type = 1;

	public String stf = "a";

	public String TAGFOR9 = ".jpg";

	public String s1 = "";

	public String s = "";

	public String s3 = "";

	public int cnum = 0;// 已选择图片数量

	public ArrayList<String> paths = new ArrayList<String>();
	
	public PhotoWallTeacherAdapter adapter;
	
	
	
	
	

	
	public int handler1 = 15;
	public int handler2 = 16;
	public int result10 = 10;
	public int result11 = 11;
	public int result12 = 12;
	public int result15 = 15;
	public int result18 = 18;
	
	public int result13 = 13;
	
	public int result14 = 14;
	
	
	

	
	
	/**
	 * Overwrites s, s1 and s3 on every call, so these names do not depend on the type that is
	 * passed in.
	 */
	public ImageSelectObj buildSelectObj(int type, SelectImgInter inter) {
		this.type = type;
		this.inter = inter;
		s = "a.jpg";
		s1 = "a1";
		s3 = "a3.jpg";
		return this;
	}
	
	
	public static interface SelectImgInter{
		/**
		 * 上传照片
		 * @param b 需上传的图片
		 * @param imgprefix 图片名称前缀
		 * @param selectImg 图片小资源名称
		 * @param bigImg 图片的大资源名称
		 */
		public void uploadImage(Bitmap b, String imgprefix, String selectImg, String bigImg);
		/**
		 * 小图和大图处理完成后，图片上传或删除成功，做回调 
		 */
		public void handlerResult();
	}
	
	

   
	
	
}
