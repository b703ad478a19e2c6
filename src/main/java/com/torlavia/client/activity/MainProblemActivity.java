/*
 * Screen for writing a post that combines text in input with at most one photo, under a header
 * wired to cancelListener and nextListener. Picked or captured images come back through
 * onActivityResult, which routes by request code. Code 10 starts the system crop activity, whose
 * result returns as code 14. Codes 11, 13 and 14 show a blocking loading dialog and pass the work
 * to background runnables. The CROP and CROP_PICTURE pair decodes a cropped bitmap, writes it to
 * tempImageName and posts message 15 to handler. EventBus registration for TagEvent lasts from
 * onCreate to onDestroy, and onDestroy also clears Bimp.paths and recycles currentbitmap.
 */
package com.torlavia.client.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.util.AQUtility;
import com.drabero.framework.protocol.BaseProtocol;
import com.drabero.framework.util.SharedPreferencesUtil;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.R;
import com.torlavia.client.bean.UploadIconResult;
import com.torlavia.client.event.TagEvent;
import com.torlavia.client.protocol.LawbabyApi;
import com.torlavia.client.protocol.serveobj.UploadSelectResult;
import com.torlavia.client.utils.Commons;
import com.torlavia.client.utils.ImageUtils;
import com.torlavia.client.utils.StatUtil;
import com.torlavia.client.utils.Util;
import com.torlavia.client.widget.WeiXinLoadingDialog;
import com.torlavia.photos.Bimp;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ProblemImageCleanupRunnable;
import unnamed.ProblemSubmitClickListener;
import unnamed.ProblemCopyImageRunnable;
import unnamed.ProblemUriImageRunnable;
import unnamed.ProblemOptimizeImageRunnable;
import unnamed.ProblemImageUploadCallback;
import unnamed.AvatarUploadCallback;
import unnamed.ProblemImageRefreshHandler;
import unnamed.DialogCancelClickListener4;
import unnamed.GalleryPickClickListener;
import unnamed.CameraCaptureClickListener;
import unnamed.NoOpClickListener;
import unnamed.PhotoRotateClickListener;
import unnamed.CharLimitTextWatcher;
import unnamed.DeletePhotoClickListener;
import unnamed.PickPhotoClickListener2;
import unnamed.PickPhotoTapListener;
import unnamed.PickPhotoButtonListener;
import unnamed.ExitClickListener2;

public class MainProblemActivity extends BaseActivity {
	public boolean photoSelected;
	private AQuery aq;
	public String useridOther;
	/**
	 * Starts at 20, and onCreate replaces it with 20 dp converted to pixels for this device.
	 */
	public int imagetop = 20;
	public static final String IMAGEPATH = "imgpath";
	public static final String INFO = "content";

	protected ImageView addPhotoIcon;
	protected ImageView selectImage;
	protected RelativeLayout photoRoot;
	protected LinearLayout lpai;
	public RelativeLayout pai1;

	public String theme = "";
	protected BaseProtocol<UploadIconResult> uploadIconResult;
	public EditText input;
	protected BaseProtocol<UploadSelectResult> uploadSelectRequest;
	public TextView tv_num;
	public boolean ifFromCollege;
	public boolean isFromStudios;
	public int screenWidth;
	public int screenHeight;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置画面内容
		setContentView(2130903210);
		// theme may be null; the TextUtils.isEmpty check below treats null and empty the same way,
		// so the hint is only changed for a non-empty theme.
		theme = getIntent().getStringExtra("theme");
		aq = new AQuery(this);
		ifFromCollege = getIntent().getBooleanExtra("ifFromCollege", false);
		isFromStudios = getIntent().getBooleanExtra("isFromStudios", false);
		// Posted through AQUtility.postAsync, so it runs off the main thread while the layout is
		// still being wired.
		AQUtility.postAsync(new ProblemImageCleanupRunnable(MainProblemActivity.this));
		useridOther = getIntent().getStringExtra("other_user_id");
		// Display.getWidth and getHeight give the screen size in pixels.
		Display display = getWindowManager().getDefaultDisplay(); 
		screenWidth = display.getWidth();  
		screenHeight = display.getHeight();  
		// Paired with the unregister call in onDestroy; TagEvent posts reach onEventMainThread
		// only while the screen is registered.
		EventBus.getDefault().register(this);
		// 头部
		initHander(false, "取消", 0, cancelListener, // Left
				"发表主题", 0, null, // center
				"下一步", getResources().getColor(2131099889), nextListener);

		image_it = (ImageView) findViewById(R.id.image_it);
		image_it.setOnClickListener(new NoOpClickListener(this));
		image_delete = (ImageView) findViewById(R.id.image_delete);
		photoRoot = (RelativeLayout) findViewById(R.id.mainSelectedPhotoRoot);
		lpai = (LinearLayout) findViewById(R.id.lpai);
		addPhotoIcon = (ImageView) findViewById(R.id.addPhotoIcon);
		pai1 = (RelativeLayout) findViewById(R.id.addPhotoArea);
		input = (EditText) findViewById(R.id.input);
		tv_num = (TextView) findViewById(R.id.tv_num);
		selectImage = (ImageView) findViewById(R.id.selectImage);
		selectImage.setClickable(true);
		selectImage.setOnClickListener(new PhotoRotateClickListener(this));
		if (!TextUtils.isEmpty(theme)) {
			input.setHint("参与话题为：" + theme);
		}
		input.addTextChangedListener(new CharLimitTextWatcher(this));

		pai1.setClickable(true);
		image_delete.setOnClickListener(new DeletePhotoClickListener(this));
		lpai.setOnClickListener(new PickPhotoClickListener2(this));
		addPhotoIcon.setOnClickListener(new PickPhotoTapListener(this));
		pai1.setOnClickListener(new PickPhotoButtonListener(this));
		imagetop = Commons.dip2px(this, 20);
		
		// iscrop is static, so the value chosen here is shared by all instances and later read in
		// onActivityResult. A runtime/image preference of 2 turns cropping off, and any other
		// stored value or the default of 1 turns it on.
		if (SharedPreferencesUtil.getInt("runtime", "image", 1) == 2) {
			iscrop = false;
		} else {
			iscrop = true;
		}
		// A manufacturer string equal to H30_L01 turns cropping off whatever the preference says;
		// the null check keeps equals from running on null.
		if (GlobalConstants.PhoneManufacturer != null && !GlobalConstants.PhoneManufacturer.equals("")
				&& GlobalConstants.PhoneManufacturer.equals("H30_L01")) {
			iscrop = false;
		}
		System.out.println("MainProblemActivity    iscrop=" + iscrop);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		// Removing the list from itself empties the static Bimp.paths, so picked paths do not
		// carry over to the next time this screen opens.
		Bimp.paths.removeAll(Bimp.paths);
		// The recycled check avoids recycling a bitmap twice.
		if (currentbitmap != null && !currentbitmap.isRecycled()) {
			currentbitmap.recycle();
		}
		super.onDestroy();
	}

	public ImageView image_it;
	public ImageView image_delete;

	/**
	 * 图片增加旋转
	 * 
	 * @param bm
	 * @param orientationDegree
	 * @return
	 */
	public static Bitmap adjustPhotoRotation(Bitmap bm, final int orientationDegree) {

		// Rotates about the bitmap's center, using filtering. Once the rotated copy exists the
		// source is recycled, so callers must not use bm afterwards. On OutOfMemoryError the
		// method returns null and leaves bm unrecycled. For 90 or 270 degrees the result has width
		// and height swapped; for example, 800x600 becomes 600x800.
		Matrix m = new Matrix();
		m.setRotate(orientationDegree, (float) bm.getWidth() / 2,
				(float) bm.getHeight() / 2);
		Bitmap bm1=null;
		 try{
			 bm1 = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),
						bm.getHeight(), m, true);
			  if(bm!=null){
				  bm.recycle();
				  }
		 } catch(java.lang.OutOfMemoryError e){
			 bm1=null;
		 }
		
		return bm1;
		
	}

	/**
	 * Returns an empty string for null; otherwise each CR and each LF becomes a space and the
	 * result is trimmed. Example: " a\r\nb " becomes " a  b " and then "a  b", which keeps two
	 * spaces.
	 */
	public String handlerS(String s) {

		if (s == null) {
			return "";
		} else {
			return replaceBlank(s).trim();
		}
	}

	public static String replaceBlank(String src) {
		String dest = "";
		if (src != null) {
			// The pattern replaces each CR and each LF on its own, so a CRLF pair yields two
			// spaces.
			Pattern p = Pattern.compile("\r|\n");
			Matcher m = p.matcher(src);
			dest = m.replaceAll(" ");
		}
		return dest;
	}

	/**
	 * 获取图片的宽度和高度
	 * 
	 * @param imagePath
	 *            图片路径
	 * @return 0 - 宽度 1 - 高度
	 */
	public int[] getWH(String imagePath) {
		// inJustDecodeBounds reads only the image header and allocates no pixels; when decoding
		// fails, both values come back as -1.
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, o);
		return new int[] { o.outWidth, o.outHeight };
	}

	/**
	 * Among these constants, onActivityResult checks only CROP and CROP_PICTURE; the other
	 * branches use the literal codes 10 to 14.
	 */
	protected static final int TAKE_PICTURE = 0;
	public String picturePath;
	protected static final int CHOOSE_PICTURE = 1;
	protected static final int CROP = 2;
	protected static final int CROP_PICTURE = 3;
	public static final String IMAGE_UNSPECIFIED = "image/*";
	protected ImageView image_default;
	protected Button cameraButton = null;
	protected Button albumButton = null;
	protected Button cannel;
	public int selectedCount;
	public int maxCount;
	public Bitmap currentbitmap;

	/**
	 * Receives message 15 once a cropped bitmap has been saved to tempImageName.
	 */
	public Handler handler = new ProblemImageRefreshHandler(this);
	/**
	 * These file names resolve against ImageUtils.getSDPath. tempImageName is both the source of
	 * the code-10 crop and the file saveBitmap overwrites, and cropImageName receives that crop's
	 * output.
	 */
	public String tempImageName = "a.jpg";
	public String currentImageName = "a1";
	public String cropImageName = "a3.jpg";
	public static boolean iscrop = false;

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

		// Camera result: crops the photo saved as tempImageName and writes the result to cropImageName. The crop activity
		// reports back with code 14. The "crop" extra is sent only while iscrop is true.
		if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
			System.out.println("onActivityResult------requestCode == 10-----");
			Uri imgUri = Uri
					.fromFile(new File(ImageUtils.getSDPath(MainProblemActivity.this), tempImageName));
			Uri outimgUri = Uri.fromFile(new File(ImageUtils.getSDPath(MainProblemActivity.this),cropImageName));

			Intent intents = new Intent("com.android.camera.action.CROP");
			intents.setDataAndType(imgUri, "image/*");
			if (iscrop == true) {
				intents.putExtra("crop", "true");
			}

			intents.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
			intents.putExtra("output", outimgUri);

			startActivityForResult(intents, 14);

		} else if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
			System.out.println("onActivityResult------requestCode == 11-----");
			// Resolves the picked content Uri to a file path through the MediaStore DATA column. A
			// null cursor, an empty result or a missing column returns before the loading dialog
			// appears.
			Uri selectedImage = data.getData();
			String[] filePathColumn = { MediaStore.Images.Media.DATA };

			Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
			if (cursor == null) {
				return;
			}

			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			if (!cursor.moveToFirst() || columnIndex < 0) {
				cursor.close();
				return;
			}
			final String imagePath = cursor.getString(columnIndex);

			// The dialog is shown before the background copy starts and cannot be cancelled by the
			// user, which blocks input while the copy runs.
			weixinDialogInit();
			Util.postAsync(new ProblemCopyImageRunnable(this, imagePath));
		} else if (requestCode == 13 && resultCode == Activity.RESULT_OK) {

			// data can be null here, in which case the runnable receives a null Uri.
			Uri selectedImage = null;
			if (data != null) {
				selectedImage = data.getData();
			}
			final Uri selectedImage2 = selectedImage;
			weixinDialogInit();
			Util.postAsync(new ProblemUriImageRunnable(this, selectedImage2));
		} else if (requestCode == 14 && resultCode == Activity.RESULT_OK) {
			System.out.println("onActivityResult------requestCode == 14-----");
			Uri imaUri = null;
			if (data != null) {
				imaUri = data.getData();
			}
			// As with codes 11 and 13, the blocking dialog is shown first and the remaining work
			// runs off the main thread.
			weixinDialogInit();
			Util.postAsync(new ProblemOptimizeImageRunnable(this));
		}else if(requestCode==12&&resultCode==Activity.RESULT_OK){
			// Clearing the flag lets onPause apply its transition animation again.
			isClickTag=false;
		} else if (requestCode == CROP && resultCode == Activity.RESULT_OK) {
			Uri uri = null;
			// When the result carries no Uri, the file name is read from the tempName entry of the
			// temp preferences and resolved against the external storage root.
			if (data != null) {
				uri = data.getData();
				System.out.println("Data");
			} else {
				System.out.println("File");
				String fileName = getSharedPreferences("temp", MODE_WORLD_WRITEABLE).getString("tempName", "");
				uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), fileName));
			}
			// Uses CROP_PICTURE as the request code, so the cropped result lands in the branch
			// below.
			cropImage(uri, CROP_PICTURE);
		} else if (requestCode == CROP_PICTURE && resultCode == Activity.RESULT_OK) {
			// Prefers the file at the returned uri's path and falls back to the "data" bitmap
			// extra, which cropImage requests with return-data. The result overwrites file tempImageName, and
			// message 15 tells the handler to refresh.
			Uri uri = data.getData();
			Bitmap bitmap = null;
			if (uri != null) {
				bitmap = BitmapFactory.decodeFile(uri.getPath());

			}
			if (bitmap == null) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					bitmap = (Bitmap) bundle.get("data");
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
				}
			}
			// When neither the file path nor the data extra yields a bitmap, saveBitmap's compress
			// call fails inside its try and shows the failure toast.
			saveBitmap(bitmap);
			currentbitmap = bitmap;
			// From here on, currentImageName names the same file that saveBitmap just wrote.
			currentImageName = tempImageName;

			Message message = handler.obtainMessage();
			message.what = 15;
			handler.sendMessage(message);

		}

	}

	/**
	 * Runs asynchronously through aq: the result reaches ProblemImageUploadCallback, and the
	 * request is kept in uploadSelectRequest.
	 */
	public void uploadImageIcon() {
		uploadSelectRequest = LawbabyApi.uploadselect("image");
		uploadSelectRequest.callback(new ProblemImageUploadCallback(this));
		uploadSelectRequest.execute(aq, -1L);
	}

	/**
	 * 上传图标
	 * 
	 * @param filePath
	 */
	public void uploadImageIcon(String filePath, String content, String groupid) {
		// Only filePath goes into the request; the outcome reaches AvatarUploadCallback, and the
		// request is kept in uploadIconResult.
		uploadIconResult = LawbabyApi.uploadImageIcon(filePath);
		uploadIconResult.callback(new AvatarUploadCallback(this));
		uploadIconResult.execute(aq, -1L);
	}

	/**
	 * Overwrites file tempImageName on each call. PNG ignores the quality value. A failure shows a toast and
	 * is not rethrown.
	 */
	public void saveBitmap(Bitmap bitmap) {

		// createNewFile returns false when the file already exists, and the FileOutputStream then
		// truncates it, which is how an old image gets replaced.
		File f = new File(ImageUtils.getSDPath(MainProblemActivity.this), tempImageName);

		try {
			f.createNewFile();
			FileOutputStream fOut = new FileOutputStream(f);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
			fOut.flush();
			fOut.close();
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "保存Bitmap失败", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}

	/**
	 * 剪切图片
	 * 
	 * @param uri
	 */
	public void cropImage(Uri uri, int RequestId) {
		// 裁剪图片意图
		Intent intent = new Intent("com.android.camera.action.CROP");
		// RequestId decides which onActivityResult branch receives the result; within this class,
		// only CROP_PICTURE is passed in.
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");

		intent.putExtra("outputFormat", "JPEG");// 图片格式
		intent.putExtra("noFaceDetection", true);// 取消人脸识别
		intent.putExtra("return-data", true);
		// 开启一个带有返回值的Activity
		startActivityForResult(intent, RequestId);

	}

	/**
	 * Any failure, such as a missing or unreadable uri, is printed and becomes null, so callers
	 * must check the result for null.
	 */
	public Bitmap getBitmapFromUri(Uri uri) {
		Bitmap bitmap;
		try {
			bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);

		} catch (Exception e) {
			e.printStackTrace();
			bitmap = null;
		}
		return bitmap;
	}

	public void useDialogselect() {
		// Each call builds a new dialog. The three buttons get listeners holding that dialog, and
		// the cameraButton, albumButton and cannel fields are overwritten with the new views.
		Dialog dialog = new Dialog(this);
		WindowManager.LayoutParams thislp = dialog.getWindow().getAttributes();
		thislp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		thislp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// 生成一个透明背景
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.R.color.transparent));
		// 取消Dialog装饰出来的窗口
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Inflated without a parent and set as the content afterwards; requestWindowFeature above
		// has to run before the dialog's setContentView.
		ViewGroup viewgroup = (ViewGroup) LayoutInflater.from(this).inflate(2130903211, null);
		cameraButton = (Button) viewgroup.findViewById(R.id.cameraButton);

		albumButton = (Button) viewgroup.findViewById(R.id.albumButton);

		cannel = (Button) viewgroup.findViewById(R.id.cannel);

		cannel.setOnClickListener(new DialogCancelClickListener4(this,
				dialog));
		albumButton.setOnClickListener(new GalleryPickClickListener(this,
				dialog));
		cameraButton.setOnClickListener(new CameraCaptureClickListener(this,
				dialog));

		dialog.setContentView(viewgroup);
		dialog.show();
	}

	/**
	 * While true, onPause skips the custom transition; a code-12 result or a TagEvent that does
	 * not close the screen sets it back to false.
	 */
	public boolean isClickTag = false;

	@Override
	protected void onPause() {
		super.onPause();
		StatUtil.onPause(this);
		// The pending transition is overridden on each pause unless isClickTag is set.
		if(!isClickTag)
			overridePendingTransition(2130968583, 2130968584);
	}
	/**
	 * EventBus delivers each TagEvent here on the main thread: when isColsed is set the screen
	 * finishes, and otherwise the click tag is cleared.
	 */
	public void onEventMainThread(TagEvent event) {
		if (event.isColsed) {
			finish();
		} else {
			isClickTag = false;
		}
	}

	/**
	 * Creates a new dialog on each call and replaces the field. Since the dialog ignores outside
	 * touches and back presses, it stays on screen until code dismisses it.
	 */
	public void weixinDialogInit() {
		weixinDialog = new WeiXinLoadingDialog(this);
		weixinDialog.setCanceledOnTouchOutside(false);
		weixinDialog.setCancelable(false);
		weixinDialog.show();
	}

	public boolean flag = true;
	/**
	 * Field initializers run before onCreate, so initHander already receives non-null listeners
	 * even though these fields are declared near the end of the class.
	 */
	public View.OnClickListener cancelListener = new ExitClickListener2(this);
	public View.OnClickListener nextListener = new ProblemSubmitClickListener(this);
	@Override
	public void onResume() {
		super.onResume();
		// Paired with StatUtil.onPause in onPause.
		StatUtil.onResume(this);
	}
}
