/*
 * Keeps process-wide static state for picked photos and decodes image files into smaller bitmaps.
 * The lists paths, opts and realpaths stay index-aligned, and opt holds the slot numbers in use.
 * Additions and removals go through synchronized methods that update all four together, and each
 * added photo takes the lowest free slot from 1 to 9 to name its upload file.
 */
package com.torlavia.photos;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.torlavia.client.utils.ImageUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Bimp {
	public static int max = 0;

	public static boolean act_bool = true;
	public static List<Bitmap> bmp = new ArrayList<Bitmap>();
	public static HashMap<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();
	public static List<String> paths = new ArrayList<String>();
	public static List<String> realpaths = new ArrayList<String>();
	public static List<Integer> opts = new ArrayList<Integer>();
	public static Set<Integer> opt = new HashSet<Integer>();

	
	/**
	 * 添加照片并记录其实际上传路径
	 * @return 是否添加成功
	 */
	public synchronized static boolean addPath(String path,Context context){
		paths.add(path);
		// If slots 1 and 3 are taken, ropt is 2 and the real path ends in "2.jpg". Once all nine
		// are taken, ropt is 0, and every later photo maps to "0.jpg".
		int ropt = getRealOpt();
		opt.add(ropt);
		opts.add(ropt);
		return realpaths.add(ImageUtils.getSDTPath(context)+ropt+".jpg");
	}
	public synchronized static void clearOpts(){
		paths.clear();
		opt.clear();
		opts.clear();
		realpaths.clear();
	}
	
	// 取1到9中第一个未被占用的序号，全部占用时返回0
	public synchronized static int getRealOpt(){
		for(int i=1;i<=9;i++){
			if(!opt.contains(i))return i;
		}
		return 0;
	}
	
	public synchronized static void addAllPath(List<String> path,Context context){
		for(String str:path){
			addPath(str, context);
		}
	}

	public synchronized static void removePath(int index){
		// opts.get returns an Integer, so Set.remove deletes that slot value, while
		// opts.remove(index) with an int removes by position. The slot must be read here, before
		// its entry in opts is dropped.
		opt.remove(opts.get(index));
		opts.remove(index);
		paths.remove(index);
		realpaths.remove(index);
	}
	
	public static Bitmap revitionImageSize(String path) throws IOException {
		BufferedInputStream in = new BufferedInputStream(new FileInputStream(
				new File(path)));
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(in, null, options);
		in.close();
		int i = 0;
		Bitmap bitmap = null;
		while (true) {
			// A 3000 by 2000 image fails at i = 0 and 1 and passes at i = 2 (750 by 500), giving
			// inSampleSize 4. A new stream is opened because the bounds pass already read and
			// closed the first one.
			if ((options.outWidth >> i <= 800)
					&& (options.outHeight >> i <= 800)) {
				in = new BufferedInputStream(
						new FileInputStream(new File(path)));
				options.inSampleSize = (int) Math.pow(2.0D, i);
				options.inJustDecodeBounds = false;
				bitmap = BitmapFactory.decodeStream(in, null, options);
				break;
			}
			i += 1;
		}
		return bitmap;
	}

	public static Bitmap revitionImageSizeNew(String path,int minside,int maxside) {
		if(imageCache.containsKey(path))
		{
			// 缓存中的软引用未被回收时直接返回
			SoftReference<Bitmap> tmpsr = imageCache.get(path);
			if(tmpsr.get()!=null)
			{   
		    	return imageCache.get(path).get();
			}
		}
		Bitmap result = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		result = BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        int height=options.outHeight;
        int width=options.outWidth;
        int inSampleSize=1;
        // A 3000 by 4000 image with minside 500 and maxside 1000 gives min(6, 4) = 4. Both limits
        // must be non-zero, and a result of 0 from a small image is raised to 1.
        inSampleSize=Math.min(width/minside, height/maxside);
        inSampleSize=inSampleSize<=0?1:inSampleSize;
        options.inSampleSize=inSampleSize;
        result = BitmapFactory.decodeFile(path, options);
        return result;
	}
	
}
