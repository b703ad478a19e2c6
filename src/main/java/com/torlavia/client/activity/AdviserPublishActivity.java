/*
 * Builds the screen where a user writes a question or a forum post, attaches photos and submits
 * them. onCreate reads the launch extras and picks one of two modes from the "ifPostTopic" extra;
 * that mode sets the title-bar buttons and the content length limit. On confirm, clickConfirm
 * validates the title and network, then either posts the text at once or first runs one upload
 * request per path in Bimp.realpaths. Upload results come back through listener objects that
 * receive this activity and call uploadImage, which sends the question with the upload result as
 * its URL. Activity state is shared with those listeners through public fields such as
 * uploadTasks, uploadIndex2 and uploadFailed.
 */
package com.torlavia.client.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.util.AQUtility;
import com.drabero.framework.protocol.BaseProtocol;
import com.drabero.framework.util.CommonUtil;
import com.drabero.framework.util.SharedPreferencesUtil;
import com.drabero.framework.util.SystemInfoUtil;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.R;
import com.torlavia.client.activity.image.PhotoWallTeacherAdapter;
import com.torlavia.client.bean.BaseResult;
import com.torlavia.client.bean.Question;
import com.torlavia.client.bean.QuestionResult;
import com.torlavia.client.event.Event_ClosePostTopic;
import com.torlavia.client.event.TagEvent;
import com.torlavia.client.protocol.LawbabyApi;
import com.torlavia.client.protocol.serveobj.UpLoadPhotoTeacherResult;
import com.torlavia.client.protocol.serveobj.UploadSelectResult;
import com.torlavia.client.utils.Commons;
import com.torlavia.client.utils.ImageUtils;
import com.torlavia.client.utils.StatUtil;
import com.torlavia.photos.Bimp;

import de.greenrobot.event.EventBus;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.BackKeyListener;
import unnamed.CancelUploadDialogListener;
import unnamed.ExitConfirmClickListener;
import unnamed.PostAdviserTask;
import unnamed.PublishConfirmClickListener;
import unnamed.PublishDismissListener;
import unnamed.PublishDraft;
import unnamed.PublishNextClickListener;
import unnamed.PublishSelectCallback;
import unnamed.PublishUploadCallback;
import unnamed.PublishUploadListener;
import unnamed.ResultHandler;
import unnamed.RotatePhotoClickListener;
import unnamed.TempFileCleaner;
import unnamed.TextLengthLimitWatcher;

/**
 * Keeps the draft text, the selected photo paths and the upload progress for one submission, and
 * exposes them as fields to the helper listener classes it creates.
 */
public class AdviserPublishActivity extends BaseImageActivity {
	public static final String IMAGE_UNSPECIFIED = "image/*";
	public static final String INFO = "content";
	public static final String IFFINISH = "iffinish";
	public static final String NEWCLASSID = "newclassid";
	public static final String NEWSCHOOLID = "newschoolid";
	public static final String USENEW = "usenew";
	protected String newclassid ;
	protected String newschoolid;
	protected boolean usenew = false;
	protected boolean iffinish = false;
	protected String theme = "";
	public String target = "";
	public BaseProtocol<QuestionResult> questionRequest;
	protected BaseProtocol<UploadSelectResult> uploadSelectRequest;
	public BaseProtocol<UpLoadPhotoTeacherResult> uploadImageRequest;
	public BaseProtocol<BaseResult> topicRequest;
	// 线程池
	protected static int COREPOOLSIZE = 10; // 核心线程池,在不超过这个的范围下会一直创建线程
	protected static int MAXIMUMPOOLSIZE = 64;
	protected static int KEEPALIVETIME = 1;
	/**
	 * A static pool shared by every instance of this activity, with a one-second keep-alive and an
	 * unbounded work queue.
	 */
	public static ThreadPoolExecutor executor = new ThreadPoolExecutor(COREPOOLSIZE, MAXIMUMPOOLSIZE, KEEPALIVETIME,
			TimeUnit.SECONDS, new LinkedBlockingQueue());
	/**
	 * Static, so the last onCreate decides cropping for all instances; it is true unless the
	 * stored "runtime"/"image" preference is 2 or the manufacturer string matches the special
	 * model.
	 */
	protected static boolean iscrop = false;

	Button leftButton = null;
	Button rightButton = null;

	/**
	 * Post mode allows 15000 characters and question mode 800; onCreate copies the chosen limit
	 * into maxInputLength for the word-count label.
	 */
	int maxLengthNormal = 800;
	int maxLengthPost = 15000;
	public int maxInputLength = 0;
	public EditText contentEdit, titleEdit;
	ImageView addImageView;
	public TextView wordCountView;
	int thumbPadding = 20;
	boolean skipExitAnimation = false;
	public boolean flag = true;
	public int label;
	public int cash;
	public AQuery query;
	int pendingCount = 0;
	/**
	 * Sized to Bimp.realpaths in clickConfirm, so one slot exists per image being uploaded.
	 */
	public PublishDraft[] uploadTasks;
	
	GridView photoGrid;
	public Question question;
	String otherUserId;
	
	/**
	 * Reset to false at the start of each confirm; uploadImage checks it to decide between posting
	 * the question and reporting failure.
	 */
	public boolean uploadFailed;
	
	public String special;
	
	public String questionid;
	
	public View.OnClickListener cancelListener = new ExitConfirmClickListener(this);
	public View.OnClickListener nextCliskListener = new PublishNextClickListener( this);
	public View.OnClickListener confirmListener = new PublishConfirmClickListener( this);

	Toast toast = null;

	String pendingTitle = "";
	String pendingContent = "";
	protected boolean ifPostTopic;
	
	int screenWidth, screenHeight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_question);
		// select comes from the base image activity and must be built before its paths and adapter
		// are filled in further down.
		select.buildSelectObj(1, null);
		query = new AQuery(this);
		AQUtility.postAsync(new TempFileCleaner(this));
		
		theme = getIntent().getStringExtra("theme");
		target = getIntent().getStringExtra("target");
		ifPostTopic = getIntent().getBooleanExtra("ifPostTopic", false);
		special = getIntent().getStringExtra("special");
		label = getIntent().getIntExtra("label", 0);
		cash = getIntent().getIntExtra("cash", 0);
		question = (Question) getIntent().getSerializableExtra("question");
		questionid = getIntent().getStringExtra("questionid");
		if (question != null)
			questionid = question._id;

		// && binds tighter than ||, so the badge shows when special is non-empty or when cash is
		// positive, even if special is null.
		if (special != null && !special.equals("") || cash > 0) {
			query.id(R.id.iv_question_special).visibility(View.VISIBLE);
		} else {
			query.id(R.id.iv_question_special).visibility(View.GONE);
		}
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);// 关闭输入法
		otherUserId = getIntent().getStringExtra("other_user_id");
		Display display = getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();

		EventBus.getDefault().register(this);

		if (getIntent().hasExtra("title")) {
			getIntent().getStringExtra("title");
		}

		// Question mode puts "下一步" on the right button with the next-step listener, while post
		// mode puts "发帖" there with the confirm listener; both share the cancel listener on the
		// left.
		if (!ifPostTopic) {
			StatUtil.onEvent(AdviserPublishActivity.this, "submit");
			initHander(false, "取消", 0, cancelListener, "描述问题", 0, null, "下一步", getResources().getColor(R.color.ml_green),
					nextCliskListener);
		} else {
			StatUtil.onEvent(AdviserPublishActivity.this, "post");
			initHander(false, "取消", 0, cancelListener, "发帖", 0, null, "发帖", getResources().getColor(R.color.ml_green),
					confirmListener);
		}
		photoGrid = (GridView) findViewById(R.id.noScrollgridview);
		// The already selected paths are copied first and a "+" entry is appended last, so the
		// adapter always has at least one item.
		select.paths.addAll(Bimp.paths);
		select.paths.add("+");
		photoAdapter = new PhotoWallTeacherAdapter(this, 0, select.paths, photoGrid, new PublishUploadCallback(this));
		select.adapter = photoAdapter;
		photoGrid.setAdapter(select.adapter);

		contentEdit = (EditText) findViewById(R.id.TagContent);
		if (question != null)
			contentEdit.setText(question.content);
		// The LengthFilter stops typing past the limit, and maxInputLength keeps the same number
		// for the remaining-characters label.
		if (ifPostTopic) {
			contentEdit.setHint("内容");
			contentEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLengthPost) });
			maxInputLength = maxLengthPost;
		} else {
			contentEdit.setHint("请尽可能地描述具体情况,总结出问题要点");
			contentEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLengthNormal) });
			maxInputLength = maxLengthNormal;
		}

		titleEdit = (EditText) findViewById(R.id.title);
		if (question != null)
			titleEdit.setText(question.title);

		wordCountView = (TextView) findViewById(R.id.tv_word_count);
		wordCountView.setText("还可以输入" + maxInputLength + "个字");
		addImageView = (ImageView) findViewById(R.id.iv_question_image);
		addImageView.setClickable(true);
		addImageView.setOnClickListener(new RotatePhotoClickListener( this));

		if (!TextUtils.isEmpty(theme)) {
			contentEdit.setHint("参与话题为：" + theme);
		}
		contentEdit.addTextChangedListener(new TextLengthLimitWatcher(this));

		thumbPadding = Commons.dip2px(this, 20);
		// Reads the stored image setting with a default of 1, so cropping is on unless a value of
		// 2 has been saved.
		if (SharedPreferencesUtil.getInt("runtime", "image", 1) == 2) {
			iscrop = false;
		} else {
			iscrop = true;
		}
		if (GlobalConstants.PhoneManufacturer != null && !GlobalConstants.PhoneManufacturer.equals("")) {
			if (GlobalConstants.PhoneManufacturer.equals("H30_L01"))
				iscrop = false;
		}
	}
	
	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		// The current bitmap is recycled before Bimp's options are cleared; the EventBus
		// unregister above pairs with the register in onCreate.
		if (select.currentbitmap != null && !select.currentbitmap.isRecycled()) {
			select.currentbitmap.recycle();
			select = null;
		}
		Bimp.clearOpts();
		super.onDestroy();
	}


	/**
	 * Rotates around the bitmap centre and recycles the source after a successful copy; if
	 * createBitmap runs out of memory it returns null and the source is left unrecycled.
	 */
	public static Bitmap adjustPhotoRotation(Bitmap bm, final int orientationDegree) {
		Bitmap returnBm = null;
		// 根据旋转角度，生成旋转矩阵
		Matrix matrix = new Matrix();
		matrix.setRotate(orientationDegree, (float) bm.getWidth() / 2, (float) bm.getHeight() / 2);
		try {
			// 将原始图片按照旋转矩阵进行旋转，并得到新的图片
			returnBm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
			if (bm != null) {
				bm.recycle();
			}
		} catch (OutOfMemoryError e) {
		}
		return returnBm;
	}

	PhotoWallTeacherAdapter photoAdapter;
	
	// 去除字符串左右空格
	public String handlerS(String str) {
		// A null title or content becomes "" so later blank checks and requests never receive
		// null.
		if (null == str) {
			return "";
		}
		return str.trim();
	}

	// 替换字符串中的换行、回车等为空格
	public static String replaceBlank(String str) {
		if (null != str) {
			// Each \r and each \n is replaced on its own, so "a\r\nb" becomes "a  b" with two
			// spaces.
			Pattern p = Pattern.compile("\r|\n");
			Matcher m = p.matcher(str);
			String after = m.replaceAll(" ");
			return after;
		}
		return "";

	}

	/**
	 * True for null, for "" and for strings made only of whitespace such as "  \t"; a single
	 * non-whitespace character makes it false.
	 */
	public static boolean isBlank(String str) {
		int strLen;
		if (str == null || (strLen = str.length()) == 0) {
			return true;
		}
		for (int i = 0; i < strLen; i++) {
			if ((Character.isWhitespace(str.charAt(i)) == false)) {
				return false;
			}
		}
		return true;
	}

	// 获取图片宽高
	public int[] getWH(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// With inJustDecodeBounds only the size fields of options are filled and no pixel memory
		// is used, so large photos can be measured cheaply.
		options.inJustDecodeBounds = true;
		// 获取bitmap信息，但是不会真的去想分配内存
		BitmapFactory.decodeFile(path, options);
		int[] imageWidthHeight = new int[] { options.outWidth, options.outHeight };
		return imageWidthHeight;
	}

	/**
	 * Turns the bitmap back by the negative of the stored orientation, e.g. 90 becomes a -90
	 * rotation; any other value, including 0, returns the bitmap unchanged.
	 */
	protected Bitmap handlerDegree(String path, Bitmap b) {
		int digree = 0;
		digree = ImageUtils.readPictureDegree(path);
		// 使图片恢复原来的方向
		if (digree != 0) {
			// 旋转图片
			if (digree == 90)
				b = ImageUtils.adjustPhotoRotation(b, -90);
			else if (digree == 180)
				b = ImageUtils.adjustPhotoRotation(b, -180);
			else if (digree == 270)
				b = ImageUtils.adjustPhotoRotation(b, -270);
		}
		return b;
	}

	/**
	 * Returns null when the content resolver cannot load the URI, so callers must check the
	 * result.
	 */
	protected Bitmap getBitmapFromUri(Uri uri) {
		Bitmap bm = null;
		try {
			bm = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bm;
	}

	/**
	 * One Toast is reused, so a new message replaces the visible one instead of queuing behind it.
	 */
	public void showToast(Context applicationContext, String toastMsg, int duration) {
		if (toast == null) {
			toast = Toast.makeText(applicationContext, toastMsg, duration);
		} else {
			toast.setText(toastMsg);
			toast.setDuration(duration);
		}
		toast.show();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		StatUtil.onPause(this);
		// The slide transition is applied on every pause unless skipExitAnimation is set.
		if (!skipExitAnimation) {
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}
	}

	/**
	 * A TagEvent with isColsed set closes this screen; otherwise the exit animation is turned back
	 * on.
	 */
	public void onEventMainThread(TagEvent event) {
		if (event.isColsed) {
			finish();
		} else {
			skipExitAnimation = false;
		}
	}

	public void onEventMainThread(Event_ClosePostTopic event) {
		finish();
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.i("jindan", "onResume======" + select.paths);
		StatUtil.onResume(this);
		
	}
	
	public boolean isuploadimg=true;
	public int uploadIndex2 = 0;

	/**
	 * The dialog cannot be dismissed by touching outside it, so the user must choose to stop or
	 * continue the upload.
	 */
	public void showDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("提示");
		dialog.setMessage("你是否终止此次上传");
		dialog.setCancelable(false);
		dialog.setPositiveButton("是", new CancelUploadDialogListener( this));
		dialog.setNegativeButton("否", new PublishDismissListener( this));
		AlertDialog alertDialog = dialog.create();
		alertDialog.show();
	}

	/**
	 * Checks run in order: no network, then a blank trimmed title, each ending with a toast; only
	 * when both pass is the loading dialog shown and the submission started.
	 */
	public void clickConfirm(String content, String title, String classCode, String keys) {
		uploadFailed = false;

		final String clickcontent = handlerS(content);
		final String subject = handlerS(title);
		if (!SystemInfoUtil.isNetworkAvailable()) {
			CommonUtil.toast(Toast.LENGTH_SHORT, "无网络连接");
		} else if (isBlank(subject)) {
			CommonUtil.toast(Toast.LENGTH_SHORT, "标题不能为空");
		} else {
			setWeixinCancelable(true);// 设置后退键可用
			weixinDialogInit("正在处理中...");
			weixinDialog.setOnKeyListener(new BackKeyListener( this));
			// Each image path gets its own request, tagged with its position i so the results can
			// be matched to uploadTasks slots; uploadIndex2 restarts at 0 for this round.
			if (Bimp.realpaths.size() > 0) {
				isuploadimg=true;
				uploadIndex2 = 0;
				uploadTasks = new PublishDraft[Bimp.realpaths.size()];
				int i = 0;
				for (String path : Bimp.realpaths) {
					handlerRequest(i, path, new PublishUploadListener( this,clickcontent,subject, classCode, keys));
					i++;
				}
			} else {
				// With no images the question is sent at once with an empty URL; the price is the
				// cash as text, e.g. cash 50 gives "50", and null when cash is 0 or less.
				question(ifPostTopic, subject, clickcontent, "", classCode, keys, cash > 0 ? cash+"" : null, special, questionid);
			}
		}
	}

	/**
	 * Each call replaces the uploadSelectRequest field, so after a loop of calls the field holds
	 * only the last request.
	 */
	protected void handlerRequest(int index, String filePath, ResultHandler handler) {
		uploadSelectRequest = LawbabyApi.uploadselect("image");
		uploadSelectRequest.callback(new PublishSelectCallback( this, handler, index, filePath));
		uploadSelectRequest.execute(query, -1L);
	}

	/**
	 * Sending is queued through AQUtility.post as a PostAdviserTask that carries every argument.
	 */
	public void question(boolean ifPostTopic, String title, String content, String url, String classID, String keys,
			String price, String specialId, String questionid) {
		AQUtility.post(new PostAdviserTask( this,ifPostTopic, title, content, url, classID, keys, price, specialId,questionid));
	}

	/**
	 * If any upload set uploadFailed, the user sees a failure toast and the loading dialog is
	 * cancelled; otherwise result is passed on as the question's URL.
	 */
	public void uploadImage(String result, String clickcontent, String title, String classCode, String keys) {
		if (uploadFailed == false) {
			question(ifPostTopic, title, clickcontent, result, classCode, keys, cash > 0 ? cash+"" : null, special, questionid);
		} else {
			CommonUtil.toast(Toast.LENGTH_SHORT, "问题提交失败!");
			weixinDialog.cancel();
		}
	}

}
