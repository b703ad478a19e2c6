/*
 * Shows one legal question in detail with its answer threads, and lets the asker send follow-ups
 * and an answerer send replies as text, held-to-record voice or picked images. onCreate reads the
 * question id from the intent, builds the pull-to-refresh list with a header and footer, and
 * requests the question through LawbabyApi. On that request, transformCallBack merges items still
 * stored locally in CGXDB into the result, and AdviserDetailCallback passes it to bindAdvisers.
 * The answers list is the shared model: binding, addReply, addAsking, transformCallBack and the
 * CgxOkEvent/CgxFailEvent handlers change it, then the adapter is cleared and refilled from it.
 * Helper classes in the unnamed package reach private state and methods only through the static
 * accessors at the end.
 */
package com.torlavia.client.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.util.AQUtility;
import com.galranex.recorder.GaussRecorder;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drabero.framework.protocol.BaseProtocol;
import com.drabero.framework.util.CommonUtil;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.R;
import com.torlavia.client.adapter.AdviserDetailAdapter;
import com.torlavia.client.adapter.NinePicAdapter;
import com.torlavia.client.bean.AdvisersResult;
import com.torlavia.client.bean.AnswerResult;
import com.torlavia.client.bean.AudioMessage;
import com.torlavia.client.bean.BaseMessage;
import com.torlavia.client.bean.BaseResult;
import com.torlavia.client.bean.BonusPostResult;
import com.torlavia.client.bean.CgxMsb;
import com.torlavia.client.bean.ImageMessage;
import com.torlavia.client.bean.InitTag;
import com.torlavia.client.bean.LawyerAnswer;
import com.torlavia.client.bean.Question;
import com.torlavia.client.bean.QuestionAnswer;
import com.torlavia.client.bean.ReaskResult;
import com.torlavia.client.bean.StartAnswerResult;
import com.torlavia.client.bean.UserReask;
import com.torlavia.client.bean.TorlaviaAuthor;
import com.torlavia.client.db.CGXDB;
import com.torlavia.client.event.AudioPlayStopEvent;
import com.torlavia.client.event.CgxFailEvent;
import com.torlavia.client.event.CgxOkEvent;
import com.torlavia.client.event.NoPermissionEvent;
import com.torlavia.client.event.PaymentResultEvent;
import com.torlavia.client.protocol.LawbabyApi;
import com.torlavia.client.protocol.LawbabyApi.TransformCallback;
import com.torlavia.client.protocol.serveobj.UpLoadPhotoTeacherResult;
import com.torlavia.client.protocol.serveobj.UploadSelectResult;
import com.torlavia.client.utils.Commons;
import com.torlavia.client.utils.Logger;
import com.torlavia.client.utils.SchemaUtil;
import com.torlavia.client.utils.ServiceConfigManager;
import com.torlavia.client.utils.ShareUtil;
import com.torlavia.client.utils.StatUtil;
import com.torlavia.client.utils.Util;
import com.torlavia.client.view.NoScrollGridView;
import com.torlavia.client.widget.AdviserTipPopupWindow;
import com.torlavia.client.widget.LoadingDialog;
import com.torlavia.client.widget.NetNotView;
import com.torlavia.client.widget.NetNotView.GetDataListener;
import com.torlavia.client.widget.PromptDialog;
import com.torlavia.imageutils.ImageLoaderMsb;
import com.torlavia.photos.Bimp;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.AdviserDeleteClickListener;
import unnamed.AdviserReportClickListener;
import unnamed.ReplyCancelClickListener;
import unnamed.ToushuCancelClickListener;
import unnamed.ToushuReasonOneClickListener;
import unnamed.ToushuReasonTwoClickListener;
import unnamed.ToushuReasonThreeClickListener;
import unnamed.ChattingBarClickListener;
import unnamed.RecordTouchListener;
import unnamed.CountdownRunnable;
import unnamed.AudioUploadRunnable;
import unnamed.AmplitudeRunnable;
import unnamed.RestartRecordListener;
import unnamed.CancelDialogListener;
import unnamed.AmplitudeHandler;
import unnamed.SelectButtonClickListener;
import unnamed.StartAnswerCallback;
import unnamed.SelectImageTask;
import unnamed.BackClickListener;
import unnamed.LikeCountCallback;
import unnamed.DismissDialogListener;
import unnamed.AdviserAlertClickListener;
import unnamed.AdviserCancelClickListener;
import unnamed.AdviserDetailDismissListener;
import unnamed.ChattingTextWatcher;
import unnamed.RefreshRunnable;
import unnamed.StopUploadClickListener;
import unnamed.AdviserDetailCallback;
import unnamed.AdviserAnswerCallback;
import unnamed.AdviserReaskCallback;
import unnamed.AuthorClickListener;
import unnamed.AnswerClickListener;
import unnamed.CloseQuestionClickListener;
import unnamed.DialogDismissClickListener;
import unnamed.ToushuSelectClickListener;
import unnamed.PhoneClickListener;
import unnamed.AdviserUpdateClickListener;
import unnamed.AlipayClickListener;
import unnamed.WeixinClickListener;
import unnamed.AliPayBonusCallback;
import unnamed.WXPayBonusCallback;
import unnamed.PrepareUploadTask;
import unnamed.AdviserUploadCallback;
import unnamed.ImageUploadRunnable;
import unnamed.UploadSelectCallback;
import unnamed.PullRefreshListener;
import unnamed.UploadImageItem;
import unnamed.UploadResultCallback;

/*
 * 律师，司法工作人员，法学专家，法律达人 的问题详情
 * */
public class AdviserDetailActivity extends BaseImageAdviserActivity implements
		View.OnClickListener, TransformCallback, GetDataListener {

	/**
	 * Intent extra key for the question id; onCreate finishes the screen when it is missing or
	 * empty.
	 */
	public static final String QUESTIONID = "questionid";

	/**
	 * Share service used by ShareUtil for the share panel and by onActivityResult to pass SSO
	 * login results back.
	 */
	private final UMSocialService shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
	/**
	 * Id of the question shown here; it goes into every request and DB lookup and is compared with
	 * the questid of incoming upload events.
	 */
	public String questionid = "";

	/**
	 * Answer threads currently shown; bindAdvisers replaces it with the server list, and
	 * addReply/addAsking append to it. Every refresh clears the adapter and re-adds this whole
	 * list.
	 */
	private ArrayList<QuestionAnswer> answers = new ArrayList<QuestionAnswer>();
	/**
	 * True when the logged-in user wrote the question; set in bindAdvisers and read by
	 * chattingBarShow.
	 */
	private boolean isOwnQuestion = false;

	/**
	 * Image upload progress: the index of the next item and the local ids of the batch made in
	 * uploadImage.
	 */
	public boolean isuploadimg = true;
	public int uploadIndex = 0;
	/**
	 * Local ids of the images saved in uploadImage; postImageFailEvent posts one CgxFailEvent per
	 * id and then empties the list.
	 */
	private List<String> pendingImageIds = new ArrayList<String>();
	/**
	 * One shared click listener for the send, answer, voice-switch and emoji buttons of the input
	 * bar.
	 */
	public View.OnClickListener chattingBarlListener = new ChattingBarClickListener(
			this);

	/**
	 * Pool settings: 15 core threads, up to 64, with idle extra threads kept alive for 1 second.
	 */
	protected static int COREPOOLSIZE = 15;
	protected static int MAXIMUMPOOLSIZE = 64;
	protected static int KEEPALIVETIME = 1;
	/**
	 * With an unbounded LinkedBlockingQueue, tasks wait in the queue once the 15 core threads are
	 * busy, so the pool does not grow toward 64. It is static, so all instances of this screen
	 * share it.
	 */
	public static ThreadPoolExecutor executor = new ThreadPoolExecutor(COREPOOLSIZE, MAXIMUMPOOLSIZE, KEEPALIVETIME,
			TimeUnit.SECONDS,
			new LinkedBlockingQueue<Runnable>());

	/**
	 * Message code used by AmplitudeHandler for volume updates during recording.
	 */
	public static final int MSG_HANDLER_RECORD_AMPLITUDE = 101;
	/**
	 * Recording limit in seconds; startRecord passes it to startCountdown as the starting value.
	 */
	public static int WAITTIME = 60; // 最长录制 60s
	/**
	 * One slot per path in Bimp.realpaths, allocated fresh for each upload batch in uploadImage.
	 */
	public UploadImageItem[] uploadItems;
	private Question question;
	private String authorIcon;
	private String answerUserId;
	private boolean fromPush;
	private Button recordButton;
	private Button sendButton;
	private Button answerButton;
	private RelativeLayout chattingBar;
	private ImageButton voiceSwitchButton;
	private ImageButton emojiButton;
	private ImageButton addButton;
	/**
	 * Set and read by the record touch helper through setCancelState and isPaused.
	 */
	private boolean recordCancelled = false;
	/**
	 * API type (answer or reask) stored by uploadAudio for the running voice upload; getRecordTime
	 * exposes it.
	 */
	private int uploadType = 0;
	private String authorNick;
	/**
	 * Set in onResume and cleared in onPause; updateRecordDialog shows nothing while the screen is
	 * not resumed.
	 */
	boolean isResumed = false;
	protected BaseProtocol<UploadSelectResult> uploadSelectRequest;
	public boolean isRecording = false;
	public boolean isUploading;
	/**
	 * Y position at the start of a press, stored by the two-argument static startRecord.
	 */
	private float touchY;
	/**
	 * Path of the current voice file, built in startRecord from questionid and the current time in
	 * milliseconds.
	 */
	public String recordPath;
	public long recordStartTime;
	private View.OnTouchListener touchListener = new RecordTouchListener(this);

	/**
	 * Latest recorder level, written through updateAmplitude and mapped to an icon by
	 * updateAmplitudeIcon.
	 */
	private double amplitude = 0.0;
	private ImageView volumeImage;
	private TextView recordHintText;
	private TextView countdownText;
	/**
	 * Seconds left in the recording; startCountdown sets it and stopRecord sets it to 0.
	 */
	public Runnable countdownRunnable;
	public int countdown;
	private Dialog recordDialog;
	/**
	 * Single runnable reused by each new thread that startAmplitude creates.
	 */
	private final Runnable amplitudeRunnable = new AmplitudeRunnable(this);
	private Thread amplitudeThread;
	/**
	 * Bounds used with isInsideRecordArea to test where the finger is.
	 */
	public Rect touchRect;

	public Handler mMsgHander = new AmplitudeHandler(this);
	public EditText mEditTextContent;
	public View.OnClickListener addSelectListener = new SelectButtonClickListener(this);
	private View.OnClickListener backClickListener = new BackClickListener(this);

	/**
	 * Last request of each kind; each call replaces the field, so only the newest request is held.
	 */
	BaseProtocol<AnswerResult> answerRequest;
	BaseProtocol<ReaskResult> reaskRequest;
	BaseProtocol<BaseResult> likeRequest;
	private BaseProtocol<StartAnswerResult> startAnswerRequest;
	private BaseProtocol<AdvisersResult> advisersRequest;
	public BaseProtocol<UpLoadPhotoTeacherResult> uploadImageRequest;
	private BaseProtocol<BonusPostResult> alipayRequest;
	private BaseProtocol<BonusPostResult> weixinRequest;
	private AQuery aq;
	private PullToRefreshListView listView;
	private AdviserDetailAdapter adapter;
	private NetNotView netNotView;
	private LoadingDialog loadingDialog;
	private View headerView;
	private View footerView;

	/**
	 * Values returned by chattingBarAPIType; 0 means neither answering nor reasking is allowed.
	 */
	public static final int API_TYPE_ANSWER = 1;
	public static final int API_TYPE_REASK = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set-up order matters: EventBus registration comes before the load so that upload events
		// arriving during the load are received, and initViews must run before loadAdvisers, which
		// shows loadingDialog.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fg_adviser_detail);
		// Records a "questdetail" statistics event each time the screen opens.
		StatUtil.onEvent(this, "questdetail");
		// Bimp.clearOpts runs here and again after a failed image batch, around this screen's use
		// of the static Bimp.realpaths list.
		Bimp.clearOpts();
		aq = new AQuery(this);
		// Registration is undone in onDestroy; the onEventMainThread methods below are the
		// handlers.
		EventBus.getDefault().register(this);
		// Sets the inherited picker to type 1, the value onActivityResult checks before it starts
		// SelectImageTask.
		select.buildSelectObj(1, null);
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			// Back navigation reads this: a screen opened from a push may need InitActivity
			// started first.
			fromPush = bundle.getBoolean("isPush", false);
			questionid = bundle.getString(QUESTIONID, "");
			if (TextUtils.isEmpty(questionid)) {
				CommonUtil.toast(Toast.LENGTH_SHORT, "参数错误");
				// finish() does not leave onCreate, so initViews and loadAdvisers still run, with
				// questionid empty.
				finish();
			}
		} else {
			CommonUtil.toast(Toast.LENGTH_SHORT, "参数错误");
			finish();
		}

		System.out.println("questionid===" + questionid);
		// Share setup must come before bindAdvisers, which sets the share content for this
		// question.
		ShareUtil.initShare(shareService, this);
		initViews();
		loadAdvisers(true);
	}

	/**
	 * Non-cancelable yes/no prompt; "yes" stops the running upload through
	 * StopUploadClickListener, and "no" only dismisses the prompt.
	 */
	public void showDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("你是否终止此次上传");
		builder.setCancelable(false);
		builder.setPositiveButton("是", new StopUploadClickListener(this));
		builder.setNegativeButton("否", new AdviserDetailDismissListener(this));
		builder.create().show();
	}

	/**
	 * Queues RefreshRunnable on AQuery's handler; uploadImage calls this right after the new items
	 * are saved.
	 */
	private void postRefresh() {
		AQUtility.post(new RefreshRunnable(this));
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Picker result: work starts only on RESULT_OK with picker type 1, and runs off the main
		// thread through Util.postAsync.
		if (requestCode == select.result11 && resultCode == RESULT_OK) {
			if (select.type == 1) {
				Util.postAsync(new SelectImageTask(this));
			}
		} else if (requestCode == 18) {
			Util.postAsync(new PrepareUploadTask(this));
		} else {
			// Any other code may be a share-login callback, so it is routed to the matching SSO
			// handler when one exists.
			super.onActivityResult(requestCode, resultCode, data);
			UMSsoHandler ssoHandler = this.shareService.getConfig().getSsoHandler(requestCode);
			if (ssoHandler != null) {
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
		}

	}

	/**
	 * Saves one local CgxMsb for each picked path, posts a list refresh, then uploads each path,
	 * or marks the whole batch failed when offline. The item type follows chattingBarAPIType:
	 * answer gives 3, reask gives 4, anything else gives 0.
	 */
	public void uploadImage() {
		int index = 0;
		isUploading = false;
		int itype;
		// An empty selection returns at once, before any refresh or DB write.
		if (Bimp.realpaths.size() == 0)
			return;
		postRefresh();
		if (chattingBarAPIType() == API_TYPE_ANSWER)// 回复(回答)
			itype = 3;
		else if (chattingBarAPIType() == API_TYPE_REASK)// 追问（询问）
			itype = 4;
		else
			itype = 0;
		for (int i = 0; i < Bimp.realpaths.size(); i++) {
			Logger.i("realpath:" + Bimp.realpaths.get(i));
			// Local id = current millis followed by the loop index, so a millis value of 1234 and
			// i=2 give "12342".
			String id = "" + System.currentTimeMillis() + i;
			pendingImageIds.add(id);
			// Fields passed in order: id, user, timestamp, local path, an empty string, 0,
			// questionid, 0, and itype. transformCallBack later sorts these rows by their type.
			CgxMsb item = new CgxMsb(id, GlobalConstants.userid, ""
					+ System.currentTimeMillis(), Bimp.realpaths.get(i), "", 0,
					questionid, 0, itype);
			saveImageDb(item);
		}

		// With no network every saved item is reported failed at once, through one CgxFailEvent
		// per pending id.
		if (!GlobalConstants.Check_Net) {
			Util.toast("请确认网络连接");
			cancelWeiXinDialog();
			postImageFailEvent();
		} else {
			isuploadimg = true;
			uploadIndex = 0;
			// The array gets one slot per path, and handlerRequest receives the matching index so
			// callbacks can fill their own slot.
			uploadItems = new UploadImageItem[Bimp.realpaths.size()];
			for (String temp : Bimp.realpaths) {
				handlerRequest(index, temp,
						new AdviserUploadCallback(this, itype));
				index++;
			}
		}
	}

	/**
	 * Called with the uploaded image URL; an empty URL fails the whole batch. Otherwise
	 * ImageUploadRunnable does the rest off the main thread, with the same type 3/4/0 value.
	 */
	public void answerImageQuestion(String asw_uploadurl, String asw_uploadid,
			int type) {
		if (TextUtils.isEmpty(asw_uploadurl)) {
			Util.toast("图片上传失败2");
			cancelWeiXinDialog();
			postImageFailEvent();
		} else {
			Logger.i("到了这里：uploadImage");
			Util.postAsync(new ImageUploadRunnable(this, asw_uploadurl, type));
		}

	}

	/**
	 * Tells every listener that each image of the current batch failed, then forgets the batch and
	 * clears the Bimp selection.
	 */
	public void postImageFailEvent() {
		for (int i = 0; i < pendingImageIds.size(); i++) {
			EventBus.getDefault().post(new CgxFailEvent(pendingImageIds.get(i), questionid));
		}
		pendingImageIds.clear();
		Bimp.clearOpts();
	}

	// 获得图片的宽高
	public int[] getWH(String imgpath) {
		// 得到图片的宽，高
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// Only the image header is read, so outWidth and outHeight are filled and no pixel memory
		// is allocated.
		opt.inJustDecodeBounds = true;// 只读边,不读内容
		BitmapFactory.decodeFile(imgpath, opt);
		int image_h = opt.outHeight;
		int image_w = opt.outWidth;
		// The order is width then height: a 800x600 photo gives {800, 600}.
		return new int[] { image_w, image_h };
	}

	/**
	 * First step of each image upload: asks the server for an "image" upload target.
	 * UploadSelectCallback gets the index, the path and the final callback, and carries on from
	 * there.
	 */
	protected void handlerRequest(final int index, final String imgpath,
			final UploadResultCallback callback) {

		uploadSelectRequest = LawbabyApi.uploadselect("image");
		uploadSelectRequest.callback(new UploadSelectCallback(this, callback,
				index, imgpath));
		// Each call replaces uploadSelectRequest, so with several images the field holds only the
		// last request.
		uploadSelectRequest.execute(aq, -1);
	}

	@Override
	protected void onResume() {
		isResumed = true;
		super.onResume();
	}

	@Override
	protected void onPause() {
		isResumed = false;
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	private void initViews() {
		ServiceConfigManager manager = ServiceConfigManager.getInstanse(this);
		// For user types above 1, the permission reminder appears only while the config manager
		// reports a first launch of the answer screen.
		if (GlobalConstants.usertype > 1
				&& manager.isFirstLaunchAnswerActivity()) {
			PromptDialog dialog = new PromptDialog(this, "亲~为了功能的【正常使用】，记得【允许】访问您的语音等设备哦~");
			dialog.show();
		}

		aq.id(R.id.back_button).clicked(this);
		aq.id(R.id.share_iv).clicked(this);
		aq.id(2131361861).clicked(this);

		headerView = View.inflate(this, R.layout.header_view_advder_detail,
				null);
		footerView = View.inflate(this, R.layout.footer_view_advder_detail,
				null);



		// Loading and no-network views come from the layout; netNotView calls onGetData to retry.
		loadingDialog = (LoadingDialog) aq.id(R.id.loadingdialog).getView();
		netNotView = (NetNotView) aq.id(R.id.netnotview).getView();
		netNotView.setGetDataListener(this);

		listView = (PullToRefreshListView) aq.id(R.id.list_cgx).getView();
		// Header holds the question, and the footer starts hidden; chattingBarShow may reveal it.
		listView.getRefreshableView().addHeaderView(headerView);
		listView.getRefreshableView().addFooterView(footerView);
		footerView.setVisibility(View.GONE);
		// The adapter starts empty and is filled in bindAdvisers.
		adapter = new AdviserDetailAdapter(this, listView.getRefreshableView(),
				new ArrayList<QuestionAnswer>());
		listView.setAdapter(adapter);
		// Pull-to-refresh is handled by PullRefreshListener, which can reload through the static
		// loadData accessor.
		listView.setOnRefreshListener(new PullRefreshListener(this));
		// Must run before any bindAdvisers call, since chattingBarShow uses the buttons found
		// here.
		initChattingBar();
	}

	/**
	 * Starts the question request; the dialog is optional so a pull refresh can reload without it.
	 * transformCallBack is set on the request together with AdviserDetailCallback.
	 */
	private void loadAdvisers(boolean showDialog) {
		if (showDialog)
			loadingDialog.show();

		advisersRequest = LawbabyApi.getAdviserV2(questionid);
		((LawbabyApi) advisersRequest).setTransformCallback(this);
		advisersRequest.callback(new AdviserDetailCallback(this));
		advisersRequest.execute(aq, -1);
	}

	/**
	 * Copies a loaded result into screen state. The first answer's author becomes answerUserId,
	 * with "!wh100" added to the icon URL. Answers replace the list only when the server sent at
	 * least one.
	 */
	private void bindAdvisers(AdvisersResult result) {
		if (result.question != null) {
			if (result.question.answers != null
					&& result.question.answers.size() > 0) {
				if (result.question.answers.get(0).author != null) {
					answerUserId = result.question.answers.get(0).author._id;
					authorIcon = result.question.answers.get(0).author.icon
							+ "!wh100";
					authorNick = result.question.answers.get(0).author.nick;
				}
			}
			question = result.question;
			ShareUtil.setShareContent(shareService, this,
					question.title, question.content, question._id, "quest");
			// Sets question before bindQuestion, which reads only the field.
			bindQuestion();

			if (question != null) {
				adapter.setQuestion(question);
			}

			if (question.author != null) {
				// Compares the question author id with the logged-in user id, for example "u1" vs
				// "u1" marks this as the user's own question.
				isOwnQuestion = result.question.author._id.equals(GlobalConstants.userid);
				adapter.setAuthor(question.author);
			}
			// When the server returns no answers, the earlier list and adapter rows are left in
			// place.
			if (result.question.answers != null && result.question.answers.size() > 0) {
				answers = result.question.answers;
				adapter.clear();
				adapter.addAll(result.question.answers);
			}
		} else {
			// With no question in the result only the header is hidden; question keeps its earlier
			// value if there was one.
			headerView.setVisibility(View.GONE);
		}
		// Runs even when this result had no question, as long as an earlier load set question.
		if (question != null)
			chattingBarShow();
	}

	@Override
	public void onGetData() {
		loadAdvisers(true);
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			SchemaUtil.goBack(this);
			break;
		case R.id.share_iv:
			// Shares whatever question is loaded, which may still be null before the first result.
			ShareUtil.openShare(shareService, this, question);
			break;
		case R.id.send_btn:
			sendMessage();
			break;
		default:
			break;
		}
	}

	/**
	 * 发送文本聊天消息
	 */
	@SuppressWarnings("deprecation")
	private void sendMessage() {
		String content = aq.id(R.id.et_sendmessage).getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			CommonUtil.toast(Toast.LENGTH_SHORT, "发送内容不能为空");
		} else {
			aq.id(R.id.et_sendmessage).text("");
			if (chattingBarAPIType() == API_TYPE_ANSWER) {
				StatUtil.onEvent(this, "answer");
				answerRequest = LawbabyApi.adviserAnswer(questionid, content, "", "");
				answerRequest.callback(new AdviserAnswerCallback(this));
				answerRequest.execute(aq, -1);
			} else if (chattingBarAPIType() == API_TYPE_REASK) {
				StatUtil.onEvent(this, "reply");
				// A follow-up is addressed to the author of the first answer thread, so answers
				// must not be empty here.
				reaskRequest = LawbabyApi.adviserReask(answers.get(0).author._id, questionid, content, "", "");
				reaskRequest.callback(new AdviserReaskCallback(this));
				reaskRequest.execute(aq, -1);
			}
		}
	}

	/**
	 * Stamps each new reply with the current user id, adds it to a matching thread or a new one,
	 * then refills the adapter from the full list.
	 */
	private void addLawyerAnswers(ArrayList<LawyerAnswer> answers) {
		for (LawyerAnswer temp : answers) {
			temp.userid = GlobalConstants.userid;
			addReply(hasAnswerFromUser(temp), temp);
		}
		adapter.clear();
		adapter.addAll(this.answers);
	}

	/**
	 * Adds each follow-up through addAsking, then refills the adapter from the full list.
	 */
	private void addUserReasks(ArrayList<UserReask> reasks) {
		for (UserReask temp : reasks) {
			addAsking(canAddReask(temp), temp);
		}
		adapter.clear();
		adapter.addAll(answers);
	}

	/**
	 * Scans every thread and does not stop early; true when any thread's author id equals
	 * temp.userid.
	 */
	private boolean hasAnswerFromUser(LawyerAnswer temp) {
		boolean hasAnswerFromUser = false;
		for (QuestionAnswer answer : this.answers) {
			if (answer != null && answer.author != null
					&& answer.author._id.equals(temp.userid)) {
				hasAnswerFromUser = true;
			}
		}
		return hasAnswerFromUser;
	}

	/**
	 * Ignores its argument: true only when the current user wrote the question and at least one
	 * answer thread exists.
	 */
	private boolean canAddReask(UserReask temp) {
		boolean canAddReask = false;
		if (question != null && question.author != null
				&& question.author._id.equals(GlobalConstants.userid)) {
			if (answers != null && answers.size() > 0) {
				canAddReask = true;
			}
		}
		return canAddReask;
	}

	/**
	 * When hasChat is true, the reply is added to every thread that has an author, not only the
	 * user's own. Otherwise a new thread is built from the logged-in user's profile. That path
	 * writes question.answers, so question must already be loaded.
	 */
	private void addReply(boolean hasChat, LawyerAnswer reply) {
		if (hasChat) {
			for (QuestionAnswer temp : answers) {
				if (temp != null && temp.author != null) {
					temp.replies.add(reply);
				}
			}
		} else {
			// Author fields come from the global login data, so the new thread appears as the
			// current user's.
			TorlaviaAuthor author = new TorlaviaAuthor();
			author._id = GlobalConstants.userid;
			author.icon = GlobalConstants.icon;
			author.nick = GlobalConstants.nickname;
			author.title = GlobalConstants.title;
			author.type = GlobalConstants.usertype;

			QuestionAnswer temp = new QuestionAnswer();
			temp.author = author;
			temp.replies.add(reply);
			answers.add(temp);

			// The new thread's author becomes the answerer used by chattingBarAPIType and the
			// report menu. Unlike bindAdvisers, no "!wh100" suffix is added to the icon here.
			answerUserId = GlobalConstants.userid;
			authorIcon = GlobalConstants.icon;
			authorNick = GlobalConstants.nickname;
			question.answers = answers;
		}
	}

	/**
	 * Same shape as addReply for follow-ups: either add to the asking list of every authored
	 * thread, or open a new thread for the current user.
	 */
	private void addAsking(boolean hasChat, UserReask reply) {
		if (hasChat) {
			for (QuestionAnswer temp : answers) {
				if (temp != null && temp.author != null) {
					temp.asking.add(reply);
				}
			}
		} else {
			TorlaviaAuthor author = new TorlaviaAuthor();
			author._id = GlobalConstants.userid;
			author.icon = GlobalConstants.icon;
			author.nick = GlobalConstants.nickname;
			author.title = GlobalConstants.title;
			author.type = GlobalConstants.usertype;

			QuestionAnswer temp = new QuestionAnswer();
			temp.author = author;
			temp.asking.add(reply);
			answers.add(temp);
			question.answers = answers;
		}
	}

	/**
	 * Fills the header from question. The header views are reached through qaq, while job, title
	 * and time views are set through aq on the activity.
	 */
	private void bindQuestion() {
		AQuery qaq = new AQuery(headerView);

		if (question.author != null) {
			ImageLoaderMsb.getInstance().loadImage(
					question.author.icon + "!wh100",
					qaq.id(R.id.header).getImageView(),
					R.drawable.torlavia_default_header);
			qaq.id(R.id.tv_nick).text(question.author.nick);
			qaq.id(R.id.header).clicked(new AuthorClickListener(this));
		}


		if (question.order != null
				&& question.order._id != null && question.order.status == 1) {
			qaq.id(R.id.zfmarker).visibility(android.view.View.VISIBLE);
		} else {
			qaq.id(R.id.zfmarker).visibility(android.view.View.GONE);
		}

		if (question.updated > 0) {
			// The time label is written only when updated is positive.
			String timestr = Commons.getShowdate("" + question.updated);
			aq.id(R.id.list_item_tv_zxsj).text(timestr == null ? "" : timestr);
		}

		if (question.author == null) {
			aq.id(R.id.tv_job).visibility(View.GONE);
		} else if (question.author.type == 2) {
			aq.id(R.id.tv_job).text("律师").visibility(View.VISIBLE);
		} else if (question.author.type == 3) {
			aq.id(R.id.tv_job).text("司法工作人员").visibility(View.VISIBLE);
		} else if (question.author.type == 4) {
			aq.id(R.id.tv_job).text("法学专家").visibility(View.VISIBLE);
		} else if (question.author.type == 5) {
			aq.id(R.id.tv_job).text("法律达人").visibility(View.VISIBLE);
		} else {
			aq.id(R.id.tv_job).text("法律菜鸟").visibility(View.GONE);
		}

		if (question.author != null && !TextUtils.isEmpty(question.author.title)) {
			aq.id(R.id.tv_title).text(question.author.title);
			aq.id(R.id.tv_title).visibility(View.VISIBLE);
		} else {
			aq.id(R.id.tv_title).visibility(View.GONE);
		}

		// Unlike the earlier time label, this one is set even when updated is 0.
		qaq.id(R.id.tv_ztlastime).text(Commons.getImShowdate("" + question.updated));

		if (!TextUtils.isEmpty(question.title)) {
			qaq.id(R.id.question_title).visible()
					.text(question.title.trim());
		}
		if (!TextUtils.isEmpty(question.content)) {
			qaq.id(R.id.question_content).visible()
			.text(question.content.trim());
		}

		if (question.image != null && question.image.size() > 0) {
			qaq.id(R.id.tupian).visible();
			NoScrollGridView gridView = (NoScrollGridView) qaq.id(R.id.gridview_question_image).getView();
			// A single image gets a one-column grid 2/5 of the screen wide, and more images get
			// three columns 3/4 wide. The division is integer and comes first: 1080 px gives
			// 1080/5*2 = 432 and 1080/4*3 = 810.
			if (question.image.size() == 1) {
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						GlobalConstants.screenWidth/5*2, RelativeLayout.LayoutParams.WRAP_CONTENT);
				gridView.setLayoutParams(params);
				gridView.setNumColumns(1);
			} else {
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						GlobalConstants.screenWidth/4*3, RelativeLayout.LayoutParams.WRAP_CONTENT);
				gridView.setLayoutParams(params);
				gridView.setNumColumns(3);
			}
			gridView.setAdapter(new NinePicAdapter(this, question.image));
		}
		
		// label is 1-based: label 3 reads entry 2 of the global label list, and 0 leaves the tag
		// text unchanged.
		if (question.label > 0) {
			List<InitTag> labels = GlobalConstants.getLabelList();
			qaq.id(R.id.tv_q_tag).text(labels.get(question.label - 1).title);
		}
		qaq.id(R.id.share_iv).visibility(View.VISIBLE).clicked(this);

		aq.id(R.id.bt_ms).clicked(new AnswerClickListener(this));
		// Only the question author gets the close action. Everyone else sees a waiting-for-payment
		// notice and the button is hidden.
		if (question.author != null && question.author._id.equals(GlobalConstants.userid)) {
			aq.id(R.id.bt_wt).clicked(new CloseQuestionClickListener(this));
		} else {
			aq.id(2131362052).text("问题还没有付费，请等待用户付费后开始回答");
			aq.id(R.id.bt_wt).visibility(View.GONE);
		}
	}

	/**
	 * Opens the more-actions menu picked by role: 1 for the question author, 2 for the first
	 * answerer. Any other user returns before the dialog is shown. The helper listeners each get
	 * this dialog so they can dismiss it.
	 */
	public void useReportselect() {
		final Dialog repDialog = new Dialog(AdviserDetailActivity.this);
		WindowManager.LayoutParams p = repDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
		p.width = WindowManager.LayoutParams.WRAP_CONTENT;
		p.height = WindowManager.LayoutParams.WRAP_CONTENT;

		repDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.R.color.transparent));
		repDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LayoutInflater inflater = LayoutInflater.from(this);
		ViewGroup containt = null;
		int usertype = 3;
		// The author check needs question.author, so this must only run after a question with an
		// author is bound.
		if (question.author._id.equals(GlobalConstants.userid)) {
			usertype = 1;
		} else if (answerUserId != null
				&& answerUserId.equals(GlobalConstants.userid)) {
			usertype = 2;
		} else {
			usertype = 3;
		}

		switch (usertype) {
		case 1:
			containt = (ViewGroup) inflater.inflate(
					R.layout.dialog_adviser_detail_myquestion, null);
			break;
		case 2:
			containt = (ViewGroup) inflater.inflate(
					R.layout.dialog_adviser_detail_myanswer, null);
			break;
		default:
			return;
		}
		repDialog.setContentView(containt);

		Button answer_quxiao, answer_jinggao_btn, answer_jubao_btn, answer_tousu_btn, answer_dianhua_btn;

		answer_quxiao = (Button) containt.findViewById(R.id.answer_quxiao);
		answer_jinggao_btn = (Button) containt.findViewById(R.id.answer_jinggao_btn);
		answer_jubao_btn = (Button) containt.findViewById(R.id.answer_jubao_btn);
		answer_tousu_btn = (Button) containt.findViewById(R.id.answer_tousu_btn);
		answer_dianhua_btn = (Button) containt.findViewById(R.id.answer_dianhua_btn);

		Button exit = (Button) containt.findViewById(R.id.exit_btn);
		exit.setOnClickListener(new DialogDismissClickListener(this, repDialog));

		switch (usertype) {
		case 1:
			// The author gets five actions: delete, update, cancel, complain and phone.
			answer_quxiao.setOnClickListener(new AdviserDeleteClickListener(this, repDialog));
			answer_jinggao_btn.setOnClickListener(new AdviserUpdateClickListener(this, repDialog));
			answer_jubao_btn.setOnClickListener(new AdviserCancelClickListener(this, repDialog));
			answer_tousu_btn.setOnClickListener(new ToushuSelectClickListener(this, repDialog));
			answer_dianhua_btn.setOnClickListener(new PhoneClickListener(this, repDialog));
			break;
		case 2:
			// The answerer gets three actions on the same button ids, with different listeners.
			answer_quxiao.setOnClickListener(new AdviserAlertClickListener(this, repDialog));
			answer_jinggao_btn.setOnClickListener(new AdviserReportClickListener(this, repDialog));
			answer_jubao_btn.setOnClickListener(new ReplyCancelClickListener(this, repDialog));
			break;
		default:
			break;
		}
		repDialog.show();

	}

	// 投诉跳转
	public void useToushuSelect() {
		final Dialog toushuDialog = new Dialog(AdviserDetailActivity.this);
		WindowManager.LayoutParams p = toushuDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
		p.width = WindowManager.LayoutParams.WRAP_CONTENT;
		p.height = WindowManager.LayoutParams.WRAP_CONTENT;

		toushuDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.R.color.transparent));
		toushuDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LayoutInflater inflater = LayoutInflater.from(this);
		ViewGroup containt = (ViewGroup) inflater.inflate(
				R.layout.dialog_adviser_detail_answer_complain, null);
		toushuDialog.setContentView(containt);

		Button answer_tousu_option_one, answer_tousu_option_two, answer_tousu_option_three;

		answer_tousu_option_one = (Button) containt.findViewById(R.id.answer_quxiao);
		answer_tousu_option_two = (Button) containt.findViewById(R.id.answer_jinggao_btn);
		answer_tousu_option_three = (Button) containt.findViewById(R.id.answer_jubao_btn);

		Button exit = (Button) containt.findViewById(R.id.exit_btn);
		exit.setOnClickListener(new ToushuCancelClickListener(this, toushuDialog));
		answer_tousu_option_one.setOnClickListener(new ToushuReasonOneClickListener(this, toushuDialog));
		answer_tousu_option_two.setOnClickListener(new ToushuReasonTwoClickListener(this, toushuDialog));
		answer_tousu_option_three.setOnClickListener(new ToushuReasonThreeClickListener(this, toushuDialog));

		toushuDialog.show();

	}

	/**
	 * Finds the input bar views once. The record button gets the touch listener, the add button
	 * opens the picker listener, and the text watcher follows typing in the input field.
	 */
	private void initChattingBar() {
		chattingBar = (RelativeLayout) findViewById(R.id.advers_chabe_bar);
		recordButton = aq.id(R.id.btn_send_audio).getButton();
		recordButton.setOnTouchListener(touchListener);
		sendButton = (Button) findViewById(R.id.send_btn);
		sendButton.setOnClickListener(chattingBarlListener);
		answerButton = (Button) findViewById(R.id.adviser_answer_btn);
		answerButton.setOnClickListener(chattingBarlListener);
		voiceSwitchButton = (ImageButton) findViewById(R.id.btn_switch_audio);
		voiceSwitchButton.setOnClickListener(chattingBarlListener);
		emojiButton = (ImageButton) findViewById(R.id.btn_switch_emoji);
		emojiButton.setOnClickListener(chattingBarlListener);
		addButton = (ImageButton) findViewById(R.id.btn_switch_add);
		addButton.setOnClickListener(addSelectListener);
		mEditTextContent = (EditText) findViewById(R.id.et_sendmessage);
		mEditTextContent.addTextChangedListener(new ChattingTextWatcher(this));
	}

	/**
	 * Chooses the input bar layout from login, ownership, answers and question.status. The footer
	 * shows for status 3 with answers, and also for the user's own open question whose first
	 * thread has 2 or more replies.
	 */
	public void chattingBarShow() {
		if (answers != null && answers.size() > 0 && question.status == 3) {
			footerView.setVisibility(View.VISIBLE);
		}

		// Logged out: neither the input bar nor the answer button appears.
		if (TextUtils.isEmpty(GlobalConstants.userid)) {
			chattingBar.setVisibility(View.GONE);
			answerButton.setVisibility(View.GONE);
		} else {// 登录状态
			// Asker with answers on a question whose status is not 0: text-only input for
			// follow-ups, with voice, emoji and record controls hidden.
			if (isOwnQuestion && answers != null && answers.size() > 0
					&& question.status != 0) {
				chattingBar.setVisibility(View.VISIBLE);
				voiceSwitchButton.setVisibility(View.GONE);
				emojiButton.setVisibility(View.GONE);
				recordButton.setVisibility(View.GONE);
				mEditTextContent.setVisibility(View.VISIBLE);
				mEditTextContent.setHint("追问");
				if (answers.get(0).replies != null
						&& answers.get(0).replies.size() >= 2) {
					footerView.setVisibility(View.VISIBLE);
				}

			} else if (isOwnQuestion && answers != null && answers.size() > 0
					&& question.status == 0) {
				chattingBar.setVisibility(View.GONE);
				voiceSwitchButton.setVisibility(View.GONE);
				emojiButton.setVisibility(View.GONE);
				recordButton.setVisibility(View.GONE);
				mEditTextContent.setVisibility(View.GONE);

			} else if (GlobalConstants.usertype > 1
					&& (answers == null || answers.size() == 0)
					&& !question.author._id.equals(GlobalConstants.userid)) {
				chattingBar.setVisibility(View.GONE);
				answerButton.setVisibility(View.VISIBLE);

			} else if (GlobalConstants.usertype > 1
					&& !question.author._id.equals(GlobalConstants.userid)
					&& (answers == null || answers.size() == 0 || answerUserId
							.equals(GlobalConstants.userid)) && question.status != 0) {
				chattingBar.setVisibility(View.VISIBLE);
			}
		}

	}

	/**
	 * Decides what a message sent now would be. The question author with answers sends a reask. A
	 * user type of 1 or lower gets 0. An unloaded question or author also gives 0. Otherwise the
	 * default is an answer.
	 */
	public int chattingBarAPIType() {
		int apiType = API_TYPE_ANSWER;// 回答
		if (question != null && question.author != null) {
			if (question.author._id.equals(GlobalConstants.userid)
					&& answers != null && answers.size() > 0) {
				apiType = API_TYPE_REASK;//追问
			} else if (GlobalConstants.usertype <= 1
					|| answers != null && answers.size() != 0
					&& TextUtils.isEmpty(answerUserId)
					&& !answerUserId.equals(GlobalConstants.userid)) {
				apiType = 0;
			}
		} else {
			apiType = 0;
		}
		return apiType;
	}

	/**
	 * Strict bounds: x must lie between left and right, and y must be greater than top; any point
	 * below the top edge counts, however low.
	 */
	private boolean isInTouchArea(int x, int y, Rect rect) {
		if (x > rect.left && x < rect.right && y > rect.top) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Starts a voice message only when the recorder status is not 1, the status stopRecord checks
	 * before stopping. The button hint is read before startCountdown sets isRecording, so it
	 * reflects the state before this press.
	 */
	private void startRecord() {
		if (GaussRecorder.getInstance().getStatus() != 1) {
			aq.id(R.id.btn_send_audio).text(getRecordHint());
			recordPath = Commons.getRecordPathCGX(questionid, ""
					+ System.currentTimeMillis());
			GaussRecorder.getInstance().startRecorder(recordPath);
			// Countdown, level thread and dialog all start together, with the dialog in its
			// default "swipe up to cancel" state.
			startCountdown(WAITTIME);
			startAmplitude();
			updateRecordDialog(0);
		}
	}

	/**
	 * Stops the recorder only when it is running, then resets the countdown and flag and shows the
	 * finished text on the record button.
	 */
	private void stopRecord() {
		if (GaussRecorder.getInstance().getStatus() == 1)
			GaussRecorder.getInstance().stopRecorder();
		countdown = 0;
		isRecording = false;
		aq.id(R.id.btn_send_audio).text(R.string.btn_finish_record);
		aq.id(R.id.btn_send_audio).background(R.drawable.chatting_btn_bg);
	}

	private String getRecordHint() {
		return isRecording ? "正在录制" : "按住说话";
	}

	/**
	 * The first tick runs 1000 ms later; CountdownRunnable handles the next ticks and the end.
	 */
	private void startCountdown(final int seconds) {
		countdown = seconds;
		isRecording = true;
		countdownRunnable = new CountdownRunnable(this);
		AQUtility.postDelayed(countdownRunnable, 1000);
	}

	/**
	 * Remembers the API type for the helper, shows the progress dialog, and starts
	 * AudioUploadRunnable after a 1-second delay.
	 */
	private void uploadAudio(String filePath, int api_type) {
		StatUtil.onEvent(this, "answer");
		uploadType = api_type;
		weixinDialogInit("正在上传，请稍候...");
		AQUtility.postDelayed(new AudioUploadRunnable(this, filePath), 1 * 1000);
	}

	/**
	 * Builds the record dialog the first time and reuses it after that. It is placed 190 dp down
	 * from its gravity position. Type 1 shows the release-to-cancel hint without a countdown; any
	 * other type shows the default hint and the seconds left.
	 */
	public void updateRecordDialog(int type) {
		if (isResumed) {
			if (recordDialog == null) {
				recordDialog = new Dialog(this, R.style.voice_dialog);
				recordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				recordDialog.getWindow().setFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
				Window window = recordDialog.getWindow();
				WindowManager.LayoutParams wl = window.getAttributes();

				// 设置显示位置
				window.setGravity(Gravity.CENTER_HORIZONTAL);

				wl.y = Commons.dip2px(this, 190);

				window.setAttributes(wl);

				recordDialog.setContentView(R.layout.dialog_record);
				volumeImage = (ImageView) recordDialog.findViewById(R.id.record_dialog_image);
				recordHintText = (TextView) recordDialog.findViewById(R.id.record_dialog_hint);
				countdownText = (TextView) recordDialog.findViewById(R.id.record_dialog_countdown);

			}

			switch (type) {
			case 1:
				volumeImage
						.setImageResource(R.drawable.record_dialog_hint_cancel);
				recordHintText.setText("    松开手指    ");
				countdownText.setVisibility(View.GONE);
				break;

			default:
				volumeImage
						.setImageResource(R.drawable.record_dialog_hint_default);
				recordHintText.setText("    上滑取消    ");
				countdownText.setVisibility(View.VISIBLE);
				// Shows the seconds left, for example countdown 45 gives "剩余45秒".
				countdownText.setText("剩余" + countdown + "秒");
				break;
			}
			countdownText.setTextSize(14);
			countdownText.setTextColor(0xFFFF6BB8);

			recordHintText.setTextSize(14);
			recordDialog.show();
		}
	}

	/**
	 * Each call creates a new thread for the same runnable; nothing here stops an earlier one.
	 */
	void startAmplitude() {
		amplitudeThread = new Thread(amplitudeRunnable);
		amplitudeThread.start();
	}

	/**
	 * Maps the level to five icons: below 300 is default, then bands up to 1000, 2500, 5000, and
	 * above 5000. The exact values 300, 1000, 2500 and 5000 match no branch and keep the previous
	 * icon.
	 */
	public void updateAmplitudeIcon() {
		if (volumeImage != null) {
			if (amplitude < 300) {
				volumeImage
						.setImageResource(R.drawable.record_dialog_hint_default);
			} else if (amplitude > 300 && amplitude < 1000) {
				volumeImage.setImageResource(R.drawable.qq_voice_vol_1);
			} else if (amplitude > 1000 && amplitude < 2500) {
				volumeImage.setImageResource(R.drawable.qq_voice_vol_2);
			} else if (amplitude > 2500 && amplitude < 5000) {
				volumeImage.setImageResource(R.drawable.qq_voice_vol_3);
			} else if (amplitude > 5000) {
				volumeImage.setImageResource(R.drawable.qq_voice_vol_4);
			}
		}
	}

	/**
	 * Non-cancelable retry prompt: "yes" goes to RestartRecordListener and "no" to
	 * CancelDialogListener.
	 */
	public void showUploadTaskFailDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("上传失败");
		builder.setMessage("是否重新上传?");
		builder.setCancelable(false);
		builder.setPositiveButton("是", new RestartRecordListener(this));
		builder.setNegativeButton("否", new CancelDialogListener(this));
		builder.create().show();
	}

	/**
	 * Tells the server that the current user starts answering this question; StartAnswerCallback
	 * handles the reply while the wait dialog shows.
	 */
	private void startAnswer() {// 开始回答--聊天
		weixinDialogInit("请等待...");
		startAnswerRequest = LawbabyApi.startAdvisersAnswerV2(GlobalConstants.userid, questionid);
		startAnswerRequest.callback(new StartAnswerCallback(this));
		startAnswerRequest.execute(aq, -1);
	}

	/**
	 * A recording refused by the system shows a long toast and resets the record button.
	 */
	public void onEventMainThread(NoPermissionEvent event) {
		CommonUtil.toast(Toast.LENGTH_LONG, "请检查录音权限是否受限！");
		stopRecord();
	}

	/**
	 * The file name is split on dots and only a name with exactly one dot is used: "abc.amr" stops
	 * playback of item "abc", and "a.b.amr" is ignored.
	 */
	public void onEventMainThread(AudioPlayStopEvent event) {
		String names[]= event.fileName.split("\\.");
		if(names != null && names.length == 2) {
			adapter.handlerAudioStop(names[0]);
		}
	}

	/**
	 * Handles a failed voice or image upload for this question, and only after answers are loaded.
	 * An image failure adds a local placeholder message. A voice failure sets status 1 on the
	 * matching chat message.
	 */
	public void onEventMainThread(CgxFailEvent event) {
		if (event != null && question != null && question.answers != null
				&& question.answers.size() != 0 && questionid != null
				&& event.questid != null && questionid.equals(event.questid)) {
			boolean hasAnswerFromUser = false;
			QuestionAnswer answer = null;
			// Takes the first thread written by the user, or, when the user wrote the question,
			// simply the first thread.
			for (QuestionAnswer temp : answers) {
				if (temp.author != null
						&& !TextUtils.isEmpty(temp.author._id)
						&& temp.author._id.equals(GlobalConstants.userid))
				{
					answer = temp;
					hasAnswerFromUser = true;
					break;
				}
				if (question.author != null
						&& question.author._id.equals(GlobalConstants.userid)) {
					answer = temp;
					hasAnswerFromUser = true;
					break;
				}
			}
			if (hasAnswerFromUser == false
					|| answer == null) {
			} else {
				CGXDB cgxDB = new CGXDB(this);
				CgxMsb item = cgxDB.get(event.oldId);
				// Image items of type 3 become a reply and type 4 a follow-up, each shown as a
				// 500x500 type-11 message from the local file, after which the method returns.
				if (item != null && (item.type == 3 || item.type == 4)) {// 聊天图片
					if (item.type == 3) {
						LawyerAnswer temp = new LawyerAnswer();
						temp._id = "" + System.currentTimeMillis();
						temp.type = 11;
						temp.updated = System.currentTimeMillis();
						temp.userid = GlobalConstants.userid;
						ImageMessage imagemsg = new ImageMessage();
						imagemsg._id = item._id;
						imagemsg.url = "file://" + item.path;
						imagemsg.width = 500;
						imagemsg.height = 500;
						temp.image = imagemsg;

						boolean hasChat = hasAnswerFromUser(temp);
						addReply(hasChat, temp);
					} else if (item.type == 4) {
						UserReask temp = new UserReask();
						temp._id = "" + System.currentTimeMillis();
						temp.type = 11;
						temp.updated = System.currentTimeMillis();
						temp.userid = GlobalConstants.userid;
						ImageMessage imagemsg = new ImageMessage();
						imagemsg._id = item._id;
						imagemsg.url = "file://" + item.path;
						imagemsg.width = 500;
						imagemsg.height = 500;
						temp.image = imagemsg;

						boolean hasChat = canAddReask(temp);
						addAsking(hasChat, temp);
					}
					adapter.clear();
					adapter.addAll(answers);
					return;
				}

				// Searches chatlist by audio id. When the loop ends without a match, index equals
				// the size and becomes -1.
				if (answer.chatlist != null && answer.chatlist.size() > 0) {
					int index = 0;
					for (BaseMessage mbase : answer.chatlist) {
						if (mbase != null
								&& mbase.audio != null
								&& !TextUtils.isEmpty(mbase.audio._id)
								&& mbase.audio._id.equals(event.oldId)) {
							break;
						} else {
							index++;
						}
					}
					// 没有找到对应的语音消息
					if (index == answer.chatlist.size()) {
						index = -1;
					}
					if (index != -1)
					{
						BaseMessage result = answer.chatlist.get(index);
						if (result instanceof LawyerAnswer) {
							if (((LawyerAnswer) result).audio != null) {
								((LawyerAnswer) result).audio.status = 1;
							}
						} else if (result instanceof UserReask) {
							if (((UserReask) result).audio != null) {
								((UserReask) result).audio.status = 1;
							}
						}
					}
				}
				adapter.clear();
				adapter.addAll(answers);

			}
		}
	}

	/**
	 * Handles a finished voice upload for this question. It finds the message in the user's thread
	 * by the old local id, removes it from chatlist, and changes the matching reply or follow-up
	 * to type 3 with the server URL.
	 */
	public void onEventMainThread(CgxOkEvent event) {
		boolean hasAnswerFromUser = false;
		if (event != null && question != null && question.answers != null
				&& question.answers.size() != 0 && questionid != null
				&& event.questid != null && questionid.equals(event.questid)) {
			QuestionAnswer answer = null;
			// answer is set on every pass, so with no match it ends as the last thread and
			// hasAnswerFromUser stays false, which skips the update.
			for (QuestionAnswer temp : question.answers) {
				answer = temp;
				if (answer.author != null
						&& !TextUtils.isEmpty(answer.author._id)
						&& answer.author._id.equals(GlobalConstants.userid)) {
					hasAnswerFromUser = true;
					break;
				}
				if (question.author != null
						&& question.author._id.equals(GlobalConstants.userid)) {
					hasAnswerFromUser = true;
					break;
				}
			}
			if (hasAnswerFromUser == false || answer == null) {
			} else {
				int removeindex = -1;
				if (answer.chatlist != null && answer.chatlist.size() > 0) {
					int index = 0;
					for (BaseMessage mbase : answer.chatlist) {
						if (mbase != null
								&& mbase.audio != null
								&& !TextUtils.isEmpty(mbase.audio._id)
								&& mbase.audio._id.equals(event.oldId)) {
							removeindex = index;
							break;
						} else {
							index++;
						}
					}
				}

				if (removeindex != -1) {
					BaseMessage result = answer.chatlist.get(removeindex);
					int innerindex = -1;
					// chatlist alone is not changed: the same message is also found in replies or
					// asking, chosen by its class, so both lists stay in step.
					if (result instanceof LawyerAnswer) {
						if (answer.replies != null && answer.replies.size() > 0) {
							int index = 0;
							for (LawyerAnswer mbase : answer.replies) {
								if (mbase.audio != null
										&& !TextUtils.isEmpty(mbase.audio._id)
										&& mbase.audio._id.equals(event.oldId)) {
									innerindex = index;
									break;
								} else {
									index++;
								}
							}
						}
					} else if (result instanceof UserReask) {
						if (answer.asking != null && answer.asking.size() > 0) {
							int index = 0;
							for (UserReask mbase : answer.asking) {
								if (mbase.audio != null
										&& !TextUtils.isEmpty(mbase.audio._id)
										&& mbase.audio._id.equals(event.oldId)) {
									innerindex = index;
									break;
								} else {
									index++;
								}
							}
						}
					}

					// The entry is removed only when both positions were found; the adapter is
					// still refilled either way.
					if (removeindex != -1 && innerindex != -1) {
						answer.chatlist.remove(removeindex);
						if (result instanceof LawyerAnswer) {
							answer.replies.get(innerindex).type = 3;
							answer.replies.get(innerindex).audio.url = event.url;
						} else if (result instanceof UserReask) {
							answer.asking.get(innerindex).type = 3;
							answer.asking.get(innerindex).audio.url = event.url;
						}
					}
				}
				adapter.clear();
				adapter.addAll(answers);
			}
		}
	}

	@Override
	public void transformCallBack(Object obj) {
		AdvisersResult result = (AdvisersResult) obj;
		if (result == null || this == null || questionid == null
				|| TextUtils.isEmpty(GlobalConstants.userid))
			return;
		CGXDB cgxDB = new CGXDB(this);

		List<CgxMsb> temp = cgxDB.getListByQuestid(questionid);
		List<CgxMsb> replyAudio = new ArrayList<CgxMsb>();// 回复
		List<CgxMsb> askingAudio = new ArrayList<CgxMsb>();// 询问
		List<CgxMsb> replyImage = new ArrayList<CgxMsb>();// 回复
		List<CgxMsb> askingImage = new ArrayList<CgxMsb>();// 询问
		for (CgxMsb item : temp) {
			if (item.type == 1) {
				replyAudio.add(item);
			} else if (item.type == 2) {
				askingAudio.add(item);
			} else if (item.type == 3) {
				replyImage.add(item);
			} else if (item.type == 4) {
				askingImage.add(item);
			}
		}

		// Nothing is merged when the question has no stored rows.
		if (temp != null && temp.size() > 0) {
			// With no server answers, only reply voice and images are merged, and each becomes its
			// own addAnswerToQuestion call.
			if (result.question == null || result.question.answers == null
					|| result.question.answers.size() == 0) {
				if ((replyAudio != null && replyAudio.size() > 0)) {
					for (CgxMsb item : replyAudio) {
						LawyerAnswer answer = new LawyerAnswer();
						AudioMessage audiomsg = new AudioMessage();
						audiomsg.time = item.audioDuration;
						audiomsg.url = item.path;
						audiomsg.status = item.status;
						audiomsg._id = item._id;
						answer.audio = audiomsg;
						answer.updated = System.currentTimeMillis();
						answer.type = 10;
						addAnswerToQuestion(result.question, answer);
					}

				}

				if (replyImage != null && replyImage.size() > 0) {
					for (CgxMsb item : replyImage) {
						LawyerAnswer answer = new LawyerAnswer();
						ImageMessage imagemsg = new ImageMessage();
						imagemsg.url = "file://" + item.path;
						imagemsg.status = item.status;
						imagemsg._id = item._id;
						answer.image = imagemsg;
						answer.updated = System.currentTimeMillis();
						answer.type = 11;
						addAnswerToQuestion(result.question, answer);
					}
				}
			}

			else {
				boolean hasAnswerFromUser = false;
				QuestionAnswer answer = null;
				// Same thread search as the event handlers: the user's own thread or, for the
				// question author, the first thread.
				for (QuestionAnswer temp1 : result.question.answers) {
					answer = temp1;
					if (temp1.author != null && temp1.author._id != null
							&& temp1.author._id.equals(GlobalConstants.userid)) {
						hasAnswerFromUser = true;
						break;
					}
					if (result.question != null
							&& result.question.author != null
							&& result.question.author._id
									.equals(GlobalConstants.userid)) {
						hasAnswerFromUser = true;
						break;
					}
				}
				// Without a matching thread the follow-up rows are not used; replies go through
				// addAnswerToQuestion.
				if (hasAnswerFromUser == false || answer == null) {
					if ((replyAudio != null && replyAudio.size() > 0)) {
						for (CgxMsb item : replyAudio) {
							LawyerAnswer answer1 = new LawyerAnswer();
							AudioMessage audiomsg = new AudioMessage();
							audiomsg.time = item.audioDuration;
							audiomsg.url = item.path;
							audiomsg.status = item.status;
							audiomsg._id = item._id;
							answer1.audio = audiomsg;
							answer1.updated = System.currentTimeMillis();
							answer1.type = 10;
							addAnswerToQuestion(result.question, answer1);
						}
					}

					if (replyImage != null && replyImage.size() > 0) {
						for (CgxMsb item : replyImage) {
							LawyerAnswer answer1 = new LawyerAnswer();
							ImageMessage imagemsg = new ImageMessage();
							imagemsg.url = "file://" + item.path;
							imagemsg.status = item.status;
							imagemsg._id = item._id;
							answer1.image = imagemsg;
							answer1.updated = System.currentTimeMillis();
							answer1.type = 11;
							addAnswerToQuestion(result.question, answer1);
						}
					}
				}

				else {
					// With a matching thread, all four kinds are added straight to its replies or
					// asking lists, with type 10 for voice and 11 for images.
					if ((replyAudio != null && replyAudio.size() > 0)) {
						for (CgxMsb item : replyAudio) {
							LawyerAnswer answer1 = new LawyerAnswer();
							AudioMessage audiomsg = new AudioMessage();
							audiomsg.time = item.audioDuration;
							audiomsg.url = item.path;
							audiomsg.status = item.status;
							audiomsg._id = item._id;
							answer1.audio = audiomsg;
							answer1.updated = System.currentTimeMillis();
							answer1.type = 10;
							answer.replies.add(answer1);
						}
					}

					if ((askingAudio != null && askingAudio.size() > 0)) {
						for (CgxMsb item : askingAudio) {
							UserReask answer1 = new UserReask();
							AudioMessage audiomsg = new AudioMessage();
							audiomsg.time = item.audioDuration;
							audiomsg.url = "file://" + item.path;
							audiomsg.status = item.status;
							audiomsg._id = item._id;
							answer1.audio = audiomsg;
							answer1.updated = System.currentTimeMillis();
							answer1.type = 10;
							answer.asking.add(answer1);
						}
					}

					if (replyImage != null && replyImage.size() > 0) {
						for (CgxMsb item : replyImage) {
							LawyerAnswer answer1 = new LawyerAnswer();
							ImageMessage imagemsg = new ImageMessage();
							imagemsg.url = "file://" + item.path;
							imagemsg.status = item.status;
							imagemsg._id = item._id;
							answer1.image = imagemsg;
							answer1.updated = System.currentTimeMillis();
							answer1.type = 11;
							answer.replies.add(answer1);
						}
					}

					if (askingImage != null && askingImage.size() > 0) {
						for (CgxMsb item : askingImage) {
							UserReask answer1 = new UserReask();
							ImageMessage imagemsg = new ImageMessage();
							imagemsg.url = "file://" + item.path;
							imagemsg.status = item.status;
							imagemsg._id = item._id;
							answer1.image = imagemsg;
							answer1.updated = System.currentTimeMillis();
							answer1.type = 11;
							answer.asking.add(answer1);
						}
					}
				}

			}
		}

	}

	/**
	 * If any thread already belongs to the current user, the message is added to every authored
	 * thread. Otherwise question2.answers is replaced by one new thread for the user. A null
	 * question does nothing.
	 */
	private void addAnswerToQuestion(Question question2, LawyerAnswer temp) {
		if (question2 == null)
			return;
		temp.userid = GlobalConstants.userid;
		if (containsAuthor(question2.answers, temp)) {
			for (QuestionAnswer answer : question2.answers) {
				if (answer != null && answer.author != null) {
					answer.replies.add(temp);
				}
			}
		} else {
			TorlaviaAuthor author = new TorlaviaAuthor();
			author._id = GlobalConstants.userid;
			author.icon = GlobalConstants.icon;
			author.nick = GlobalConstants.nickname;
			author.title = GlobalConstants.title;
			author.type = GlobalConstants.usertype;

			ArrayList<QuestionAnswer> answers2 = new ArrayList<QuestionAnswer>();
			QuestionAnswer item = new QuestionAnswer();
			item.author = author;
			item.replies.add(temp);
			answers2.add(item);

			// Also makes the current user the answerer; this path adds the "!wh100" icon suffix as
			// bindAdvisers does.
			answerUserId = GlobalConstants.userid;
			authorIcon = GlobalConstants.icon + "!wh100";
			authorNick = GlobalConstants.nickname;
			question2.answers = answers2;
		}

	}

	/**
	 * True when any non-null thread has an author id equal to temp.userid; null or empty lists
	 * give false.
	 */
	private boolean containsAuthor(ArrayList<QuestionAnswer> answers,
			LawyerAnswer temp) {
		if (answers == null || answers.size() == 0) {
			return false;
		}
		for (QuestionAnswer answer : answers) {
			if (answer != null && answer.author != null
					&& answer.author._id.equals(temp.userid)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onBackPressed() {
		// From a push, the screen only closes when MainActivity is alive. Otherwise InitActivity
		// is started with isPush so the app is set up before this screen finishes.
		if (fromPush) {
			if (MainActivity.getMainActivity() != null) {
				finish();
				this.overridePendingTransition(R.anim.page_fade_in,
						R.anim.page_fade_out);
			} else {
				Intent intent = new Intent(this, InitActivity.class);
				intent.putExtra("isPush", true);
				startActivity(intent);
				finish();
			}
		} else {
			finish();
			this.overridePendingTransition(R.anim.page_fade_in,
					R.anim.page_fade_out);
		}
	}

	/**
	 * Sends a like for one reply; it goes ahead only when SchemaUtil.needLogin returns true.
	 * LikeCountCallback gets the container view to update.
	 */
	public void replyzan(View zancontainer, String replyid) {
		if (SchemaUtil.needLogin(this)) {
			StatUtil.onEvent(this, "zan");
			likeRequest = LawbabyApi.adviserAnswerzanV2(GlobalConstants.userid, questionid, "", replyid);
			likeRequest.callback(new LikeCountCallback(this, zancontainer));
			likeRequest.execute(aq, -1);
		}
	}


	/**
	 * Opens the tip popup for one answer, centered on the rl_main view inside the given view,
	 * under the same login check.
	 */
	public void qian(View view, QuestionAnswer answer) {
		if (SchemaUtil.needLogin(this)) {
			View anchor = view.findViewById(R.id.rl_main);
			new AdviserTipPopupWindow(this, question, answer).showAtLocation(anchor, Gravity.CENTER, 0, 0);
		}
	}

	/**
	 * Payment choice dialog: the first button starts alipay and the second starts weixin, both
	 * with this answer and order id. Cancel only dismisses it.
	 */
	public void payDialogselect(final QuestionAnswer answerval, final String orderid) {
		final Dialog payDialog = new Dialog(AdviserDetailActivity.this);
		WindowManager.LayoutParams p = payDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
		p.width = WindowManager.LayoutParams.WRAP_CONTENT;
		p.height = WindowManager.LayoutParams.WRAP_CONTENT;

		payDialog.getWindow()
				.setBackgroundDrawable(new ColorDrawable(android.R.color.transparent));
		payDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LayoutInflater inflater = LayoutInflater.from(this);
		ViewGroup containt = (ViewGroup) inflater.inflate(
				R.layout.fg_choose_pay_dialog, null);
		payDialog.setContentView(containt);

		Button alipay_button, weixin_button;

		alipay_button = (Button) containt.findViewById(R.id.answer_quxiao);
		weixin_button = (Button) containt.findViewById(R.id.answer_jinggao_btn);

		Button exit = (Button) containt.findViewById(R.id.exit_btn);
		exit.setOnClickListener(new DismissDialogListener(this, payDialog));
		alipay_button.setOnClickListener(new AlipayClickListener(this, payDialog, answerval, orderid));
		weixin_button.setOnClickListener(new WeixinClickListener(this, payDialog, answerval, orderid));

		payDialog.show();
	}

	/**
	 * Same endpoint as weixin, with "1" as the last argument.
	 */
	public void alipay(final String id, final String orderid, final String questid) {
		alipayRequest = LawbabyApi.adviserAnswerqianV2(GlobalConstants.userid, id, orderid, questid, "1");
		alipayRequest.callback(new AliPayBonusCallback(this, questid));
		alipayRequest.execute(aq, -1);
		weixinDialogInit("正在处理...");
	}

	/**
	 * Same endpoint as alipay, with "2" as the last argument; each has its own callback class.
	 */
	public void weixin(final String id, final String orderid, final String questid) {
		weixinRequest = LawbabyApi.adviserAnswerqianV2(GlobalConstants.userid, id, orderid, questid, "2");
		weixinRequest.callback(new WXPayBonusCallback(this, questid));
		weixinRequest.execute(aq, -1);
		weixinDialogInit("正在处理...");
	}

	public void onEventMainThread(PaymentResultEvent event) {
		// Any positive result counts as success; zero or below shows the retry toast.
		if(event.result > 0) {
			CommonUtil.toast(Toast.LENGTH_SHORT, "支付成功");
		} else {
			CommonUtil.toast(Toast.LENGTH_SHORT, "支付失败，请稍后再试");
		}

	}

	/**
	 * Share content type "user" with a fixed message replaces the question's share content set in
	 * bindAdvisers.
	 */
	public void shareLawbaby(Object question, String title, String details) {
		ShareUtil.setShareContent(shareService, this, title, "你的问题我们一起解决", details, "user");
		ShareUtil.openShare(shareService, this, question);
	}

	/** Static accessors for the helper classes in unnamed/. */
	public static Question getQuestion(AdviserDetailActivity a) { return a.question; }
	/**
	 * These three accessors all return the same question field.
	 */
	public static Question getAdviser(AdviserDetailActivity a) { return a.question; }
	public static Question getCurrentAnswer(AdviserDetailActivity a) { return a.question; }
	/**
	 * Both return the same AQuery used for all requests here.
	 */
	public static AQuery getQuery(AdviserDetailActivity a) { return a.aq; }
	public static AQuery getRequester(AdviserDetailActivity a) { return a.aq; }
	/**
	 * These three return answerUserId, the id of the first or current answerer.
	 */
	public static String getAlertParam(AdviserDetailActivity a) { return a.answerUserId; }
	public static String getUploadTarget(AdviserDetailActivity a) { return a.answerUserId; }
	public static String getUploadCallback(AdviserDetailActivity a) { return a.answerUserId; }
	/**
	 * Both return the same adapter, and the two after them return the same answers list.
	 */
	public static AdviserDetailAdapter getAdapterList(AdviserDetailActivity a) { return a.adapter; }
	public static AdviserDetailAdapter getMessages(AdviserDetailActivity a) { return a.adapter; }
	public static ArrayList<QuestionAnswer> getAnswerList(AdviserDetailActivity a) { return a.answers; }
	public static ArrayList<QuestionAnswer> getLoadedMessages(AdviserDetailActivity a) { return a.answers; }
	/**
	 * Returns the list of local ids of the current image batch.
	 */
	public static List<String> getDraftKeys(AdviserDetailActivity a) { return a.pendingImageIds; }
	public static PullToRefreshListView getListView(AdviserDetailActivity a) { return a.listView; }
	public static LoadingDialog getLoadingDialog(AdviserDetailActivity a) { return a.loadingDialog; }
	public static NetNotView getNetNotView(AdviserDetailActivity a) { return a.netNotView; }
	/**
	 * Returns the input bar layout, and the next accessor returns the answer button.
	 */
	public static RelativeLayout getAnswerLayout(AdviserDetailActivity a) { return a.chattingBar; }
	public static Button getInputLayout(AdviserDetailActivity a) { return a.answerButton; }
	public static Button getRecordView(AdviserDetailActivity a) { return a.recordButton; }
	/**
	 * May be null until updateRecordDialog has run once while resumed.
	 */
	public static Dialog getCancelDialog(AdviserDetailActivity a) { return a.recordDialog; }
	public static boolean isPushMode(AdviserDetailActivity a) { return a.fromPush; }
	/**
	 * Reads the recordCancelled flag, and the next accessor writes it.
	 */
	public static boolean isPaused(AdviserDetailActivity a) { return a.recordCancelled; }
	public static void setCancelState(AdviserDetailActivity a, boolean v) { a.recordCancelled = v; }
	public static float getStartY(AdviserDetailActivity a) { return a.touchY; }
	/** Keeps the press position; recording itself starts with startLongPressRecord. */
	public static void startRecord(AdviserDetailActivity a, float y) { a.touchY = y; }
	/**
	 * Starts recording only when the recorder status is not 1.
	 */
	public static void startLongPressRecord(AdviserDetailActivity a) { a.startRecord(); }
	public static void resetRecordState(AdviserDetailActivity a) { a.stopRecord(); }
	/**
	 * The int passed here becomes uploadAudio's API type and is stored in uploadType, which
	 * getRecordTime returns.
	 */
	public static void finishRecord(AdviserDetailActivity a, String path, int seconds) { a.uploadAudio(path, seconds); }
	public static int getRecordTime(AdviserDetailActivity a) { return a.uploadType; }
	/**
	 * Returns the press-to-talk hint, which depends on isRecording.
	 */
	public static String getCountdownText(AdviserDetailActivity a) { return a.getRecordHint(); }
	/**
	 * The short level is widened to double and read by updateAmplitudeIcon.
	 */
	public static void updateAmplitude(AdviserDetailActivity a, short v) { a.amplitude = v; }
	public static boolean isInsideRecordArea(AdviserDetailActivity a, int x, int y, Rect rect) { return a.isInTouchArea(x, y, rect); }
	/**
	 * Reload used by helpers such as the pull-to-refresh listener.
	 */
	public static void loadData(AdviserDetailActivity a, boolean showDialog) { a.loadAdvisers(showDialog); }
	public static void bindAdvisers(AdviserDetailActivity a, AdvisersResult r) { a.bindAdvisers(r); }
	public static void sendMessage(AdviserDetailActivity a) { a.sendMessage(); }
	public static void startAnswer(AdviserDetailActivity a) { a.startAnswer(); }
	public static void addAnswer(AdviserDetailActivity a, ArrayList<LawyerAnswer> list) { a.addLawyerAnswers(list); }
	public static void addReasks(AdviserDetailActivity a, ArrayList<UserReask> list) { a.addUserReasks(list); }
	/**
	 * Both names return the same checks: hasAnswerFromUser for replies and canAddReask for
	 * follow-ups.
	 */
	public static boolean toPosition(AdviserDetailActivity a, LawyerAnswer answer) { return a.hasAnswerFromUser(answer); }
	public static boolean toPosition(AdviserDetailActivity a, UserReask reask) { return a.canAddReask(reask); }
	public static boolean findAnswerPosition(AdviserDetailActivity a, LawyerAnswer answer) { return a.hasAnswerFromUser(answer); }
	public static boolean findReaskPosition(AdviserDetailActivity a, UserReask reask) { return a.canAddReask(reask); }
	/**
	 * Both forwarders call addReply or addAsking; the caller refreshes the adapter afterwards.
	 */
	public static void addMessage(AdviserDetailActivity a, boolean has, LawyerAnswer answer) { a.addReply(has, answer); }
	public static void addMessage(AdviserDetailActivity a, boolean has, UserReask reask) { a.addAsking(has, reask); }
	public static void insertAnswer(AdviserDetailActivity a, boolean has, LawyerAnswer answer) { a.addReply(has, answer); }
	public static void insertReask(AdviserDetailActivity a, boolean has, UserReask reask) { a.addAsking(has, reask); }
}
