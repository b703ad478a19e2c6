/*
 * Shows one entrust, identified by the question id in the launching intent, and lets the viewer
 * reply by text, voice or image. loadEntrust sends the detail request and registers this activity
 * as its transform callback. transformCallBack then folds locally stored, not-yet-confirmed audio
 * and image records from CGXDB into the result. applyEntrustsResult binds the question header and
 * copies the answers into the shared answers list, and every later change rebuilds the adapter
 * with clear plus addAll. chattingBarAPIType decides whether sends go out as an answer (1) or a
 * follow-up (2). Upload results arrive as CgxFailEvent and CgxOkEvent on the main thread between
 * the EventBus register in onCreate and the unregister in onDestroy.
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
import com.torlavia.client.adapter.EntrustDetailAdapter;
import com.torlavia.client.adapter.NinePicAdapter;
import com.torlavia.client.bean.AnswerResult;
import com.torlavia.client.bean.AudioMessage;
import com.torlavia.client.bean.BaseMessage;
import com.torlavia.client.bean.BaseResult;
import com.torlavia.client.bean.BonusPostResult;
import com.torlavia.client.bean.CgxMsb;
import com.torlavia.client.bean.EntrustsResult;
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
import com.torlavia.client.widget.EntrustTipPopupWindow;
import com.torlavia.client.widget.LoadingDialog;
import com.torlavia.client.widget.NetNotView;
import com.torlavia.client.widget.PromptDialog;
import com.torlavia.imageutils.ImageLoaderMsb;
import com.torlavia.photos.Bimp;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.EntrustResponseComplaintListener;
import unnamed.EntrustInputTextWatcher;
import unnamed.EntrustChattingBarClickListener;
import unnamed.EntrustRecordTouchListener;
import unnamed.RecordCountdown;
import unnamed.AudioUploadTask;
import unnamed.AmplitudePoller;
import unnamed.WeixinDialogSetup;
import unnamed.DialogOkListener;
import unnamed.DialogCancelListener;
import unnamed.AmplitudeHandler2;
import unnamed.InputModeClickListener;
import unnamed.StartAnswerCallback3;
import unnamed.ExitClickListener;
import unnamed.LikeCallback;
import unnamed.DialogDismissListener;
import unnamed.AlipayPayClickListener;
import unnamed.WeixinPayClickListener;
import unnamed.ImageOptimizeTask4;
import unnamed.AliPayBonusCallback2;
import unnamed.WeixinPayBonusCallback;
import unnamed.ImageUploadPrepTask;
import unnamed.DetailUploadCancelListener;
import unnamed.EntrustDetailCallback;
import unnamed.AnswerCallback;
import unnamed.ReaskCallback;
import unnamed.AuthorProfileClickListener2;
import unnamed.ReportSelectClickListener;
import unnamed.PaymentClickListener2;
import unnamed.DialogCancelClickListener3;
import unnamed.EntrustCancelClickListener;
import unnamed.PhoneClickListener2;
import unnamed.ReportEntrustClickListener;
import unnamed.EmptyDialogClickListener;
import unnamed.DialogDismissClickListener;
import unnamed.QuestionComplaintClickListener;
import unnamed.QuestionUnprofessionalClickListener;
import unnamed.EntrustImageUploadListener;
import unnamed.EntrustImageUploadTask;
import unnamed.EntrustImageUploadCallback;
import unnamed.EntrustRefreshListener2;
import unnamed.EntrustImageItem;
import unnamed.ImageUploadCallback;

public class EntrustDetailActivity extends BaseImageEntrustActivity implements View.OnClickListener, LawbabyApi.TransformCallback,
		NetNotView.GetDataListener {

	/**
	 * These pool sizes feed the shared executor below and are read once, when the class
	 * initializes.
	 */
	protected static int COREPOOLSIZE = 15;
	protected static int MAXIMUMPOOLSIZE = 64;
	protected static int KEEPALIVETIME = 1;
	/**
	 * The task queue is an unbounded LinkedBlockingQueue, and ThreadPoolExecutor only starts
	 * threads beyond the core count when its queue refuses a task. Once 15 threads are busy,
	 * further tasks wait in the queue.
	 */
	public static ThreadPoolExecutor executor = new ThreadPoolExecutor(COREPOOLSIZE, MAXIMUMPOOLSIZE, KEEPALIVETIME, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
	/**
	 * Intent extra key for the question id; onCreate shows a toast and finishes when the extra is
	 * missing or empty.
	 */
	public static final String QUESTIONID = "questionid";
	/**
	 * These two constants hold the same values that chattingBarAPIType returns for an answer and a
	 * follow-up.
	 */
	public static final int API_TYPE_ANSWER = 1;
	public static final int API_TYPE_REASK = 2;
	private final UMSocialService shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
	private AQuery query;
	/**
	 * Starts as an empty string rather than null, so the equals calls and string concatenations
	 * below work before onCreate assigns it.
	 */
	public String questionid = "";
	private BaseProtocol<EntrustsResult> entrustRequest;
	BaseProtocol<AnswerResult> answerRequest;
	BaseProtocol<ReaskResult> reaskRequest;
	BaseProtocol<BaseResult> zanRequest;
	private BaseProtocol<BonusPostResult> alipayRequest;
	private BaseProtocol<BonusPostResult> weixinRequest;

	private PullToRefreshListView listView;
	private EntrustDetailAdapter adapter;

	private NetNotView netNotView;
	private LoadingDialog loadingDialog;

	private View headerView;
	private View footerView;
	private Question question;
	/**
	 * Answers currently on screen; the adapter is refilled from this list after each change.
	 * applyEntrustsResult swaps in the server list, and the add helpers append local entries to
	 * it.
	 */
	private ArrayList<QuestionAnswer> answers = new ArrayList<QuestionAnswer>();

	/**
	 * Identity of the first answer's author, taken from the server result. The add helpers set
	 * these to the current user when that user's reply creates the first answer.
	 */
	private String answererId;
	private String answererIcon;
	private String answererNick;

	/**
	 * True when the loaded question's author id equals the logged-in user id. chattingBarShow uses
	 * it to offer the follow-up bar.
	 */
	private boolean isOwner = false;
	public boolean isuploadimg = true;
	/**
	 * One slot per image in the current batch, indexed by the position passed to handlerRequest.
	 * uploadImage allocates it anew and resets uploadedCount to 0 for each batch.
	 */
	public EntrustImageItem[] uploadResults;
	public int uploadedCount = 0;
	public boolean isUploading;
	/**
	 * Ids of the local records saved for the current image batch. postImageFailEvent posts one
	 * failure per id and then clears the list.
	 */
	private List<String> pendingMessageIds = new ArrayList<String>();

	/**
	 * Read from the "isPush" extra; onBackPressed uses it to choose between a plain finish and
	 * starting InitActivity.
	 */
	private boolean isPush;

	private Button sendButton;
	private Button askButton;
	public EditText mEditTextContent;
	private ImageButton keyboardButton;
	private ImageButton voiceButton;
	private Button pressToTalkButton;
	private ImageButton addButton;

	private RelativeLayout chattingBar;
	public View.OnClickListener chattingBarlListener = new EntrustChattingBarClickListener(this);

	public BaseProtocol<UpLoadPhotoTeacherResult> uploadImageRequest;
	protected BaseProtocol<UploadSelectResult> uploadSelectRequest;
	private BaseProtocol<StartAnswerResult> startAnswerRequest;

	/* 点击语音 */
	private Dialog mVoiceDialog;
	/**
	 * Read and written only through the static accessors at the end of the class.
	 */
	private boolean isCancelRecord = false;
	/**
	 * Set by startAnswer before the delayed upload task runs; the task side reads it back through
	 * getPendingAnswerType.
	 */
	private int answerType = 0;
	private TextView volumeText;
	private TextView voicetime;
	private ImageView volumeIcon;

	/**
	 * Kept in step with onResume and onPause so that showVoiceDialog shows nothing while the
	 * activity is paused.
	 */
	boolean isResumed = false;
	public String recordPath;
	public boolean isRecording = false;
	/**
	 * Recording limit in seconds, passed to startCountdown as the starting value of
	 * countdownSeconds.
	 */
	public static int WAITTIME = 60;
	public Runnable recordCountdownTask;
	/**
	 * Remaining seconds, shown as "剩余N秒" in the voice dialog; stopRecording sets it back to 0.
	 */
	public int countdownSeconds;
	public long recordStartTime;
	public Rect viewBounds;

	/**
	 * Last touch Y coordinate, stored and read through setTouchY and getTouchY.
	 */
	private float mY;
	/**
	 * Latest amplitude, written through setAmplitude as a short widened to double and compared
	 * with fixed thresholds in updateVolumeIcon.
	 */
	private double mSoundValue = 0.0;

	/* (audio amplitude monitor) */
	private final Runnable mMonitorTask = new AmplitudePoller(this);
	/**
	 * A new thread is created on every startAmplitudeMonitor call, and this field only keeps the
	 * latest one.
	 */
	private Thread mAudioMonitorThread;
	public static final int MSG_HANDLER_RECORD_AMPLITUDE = 101;

	public Handler mMsgHander = new AmplitudeHandler2(this);

	// 添加按钮
	public View.OnClickListener addSelectListener = new InputModeClickListener(this);
	private View.OnClickListener extraClickListener = new ExitClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView must run before initViews, because the AQuery lookups there find views in
		// this layout.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_entrust_detail);
		StatUtil.onEvent(this, "entrustdetail");

		Bimp.clearOpts();
		query = new AQuery(this);
		// Registration is paired with unregister in onDestroy. EventBus delivers the events to the
		// onEventMainThread methods below on the UI thread, so they may touch views directly.
		EventBus.getDefault().register(this);
		select.buildSelectObj(1, null);
		// With no extras at all, or with an empty question id, the user sees a "参数错误" toast and
		// finish is requested.
		Bundle b = getIntent().getExtras();
		if (b != null) {
			isPush = b.getBoolean("isPush", false);
			questionid = b.getString(QUESTIONID, "");
			if (TextUtils.isEmpty(questionid)) {
				CommonUtil.toast(Toast.LENGTH_SHORT, "参数错误");
				finish();
			}
		} else {
			CommonUtil.toast(Toast.LENGTH_SHORT, "参数错误");
			finish();
		}
		System.out.println("questionid===" + questionid);
		ShareUtil.initShare(shareService, this);
		// The views must exist before loadEntrust, because loadEntrust shows loadingDialog, which
		// initViews looks up.
		initViews();
		loadEntrust(true);
	}

	/**
	 * Asks whether to stop the running upload. The dialog cannot be cancelled, so the user has to
	 * pick either the DetailUploadCancelListener button or the no-op button.
	 */
	public void showDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("你是否终止此次上传");
		builder.setCancelable(false);
		builder.setPositiveButton("是", new DetailUploadCancelListener(this));
		builder.setNegativeButton("否", new EmptyDialogClickListener(this));
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	private void postImageUpload() {
		// AQUtility.post queues the runnable on the main thread, so callers on any thread can use
		// it.
		AQUtility.post(new WeixinDialogSetup(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == select.result11 && resultCode == RESULT_OK) {
			if (select.type == 1) {
				Util.postAsync(new ImageOptimizeTask4(this));
			}
		} else if (requestCode == 18) {
			Util.postAsync(new ImageUploadPrepTask(this));
		} else {
			super.onActivityResult(requestCode, resultCode, data);
			UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(requestCode);
			if (ssoHandler != null) {
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
		}
	}

	/**
	 * Sends every path in Bimp.realpaths as an image reply. First it saves one local CgxMsb per
	 * path, so the message can show before the upload ends. Then it either fails the whole batch
	 * at once when offline, or issues one upload request per path.
	 */
	public void uploadImage() {
		isUploading = false;
		// With nothing picked, the method returns before any dialog or database write. isUploading is
		// still reset to false.
		if (Bimp.realpaths.size() == 0)
			return;
		postImageUpload();
		int apitype = 0;
		// Image records use their own type codes: an answer (API type 1) is stored as 3, a
		// follow-up (API type 2) as 4, and any other case as 0.
		if (chattingBarAPIType() == 1) {
			apitype = 3;
		} else if (chattingBarAPIType() == 2) {
			apitype = 4;
		}
		for (int i = 0; i < Bimp.realpaths.size(); i++) {
			Logger.i("realpath:" + Bimp.realpaths.get(i));
			// 要先发一个存到本地的消息 把id发给消息体
			String messageid = "" + System.currentTimeMillis() + i;
			pendingMessageIds.add(messageid);
			CgxMsb cgxmsb = new CgxMsb(messageid, GlobalConstants.userid, "" + System.currentTimeMillis(), Bimp.realpaths.get(i), "", 0, questionid, 0, apitype);
			saveImageDb(cgxmsb);
		}

		// When offline, every record saved just above gets a CgxFailEvent through
		// postImageFailEvent, so each one shows as failed instead of pending.
		if (!GlobalConstants.Check_Net) {
			Util.toast("请确认网络连接");
			cancelWeiXinDialog();
			postImageFailEvent();
			return;
		}
		isuploadimg = true;
		uploadedCount = 0;
		int j = 0;
		// The array has one slot per path. Request j is issued with position j, so a callback can
		// fill the slot that matches its path. uploadedCount starts at 0 for this batch.
		uploadResults = new EntrustImageItem[Bimp.realpaths.size()];
		for (String it : Bimp.realpaths) {
			handlerRequest(j, it, new EntrustImageUploadListener(this, apitype));
			j++;
		}
	}

	/**
	 * An empty pic value counts as a failed upload: the progress dialog is closed and every
	 * pending record of the batch is reported as failed. Otherwise EntrustImageUploadTask runs off
	 * the UI thread with pic and type.
	 */
	public void answerImageQuestion(String pic, String userid, int type) {
		if (TextUtils.isEmpty(pic)) {
			Util.toast("图片上传失败2");
			this.cancelWeiXinDialog();
			postImageFailEvent();
			return;
		} else {
			Logger.i("到了这里：uploadImage");
			Util.postAsync(new EntrustImageUploadTask(this, pic, type));
		}
	}

	/* 通知发送失败 */
	public void postImageFailEvent() {
		for (int j = 0; j < pendingMessageIds.size(); j++) {
			EventBus.getDefault().post(new CgxFailEvent(pendingMessageIds.get(j), questionid));
		}
		pendingMessageIds.clear();
		Bimp.clearOpts();
	}

	/**
	 * Reads only the image header because inJustDecodeBounds is set, so no pixels are loaded. The
	 * result is {width, height}; if the file cannot be decoded, BitmapFactory leaves both values
	 * at -1.
	 */
	public int[] getWH(String str) {
		int[] wh = new int[2];
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(str, opts);
		wh[0] = opts.outWidth;
		wh[1] = opts.outHeight;
		return wh;
	}

	protected void handlerRequest(int position, String path, ImageUploadCallback callback) {

		// Each image gets its own uploadselect("image") request. The field is overwritten on every
		// call, so after a batch it refers only to the last request, while each callback keeps its
		// own position and path.
		uploadSelectRequest = LawbabyApi.uploadselect("image");
		uploadSelectRequest.callback(new EntrustImageUploadCallback(this, callback, position, path));

		uploadSelectRequest.execute(query, -1);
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
		// Unregistering here matters: without it EventBus would keep this destroyed activity and
		// go on calling its event methods.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	private void initViews() {
		ServiceConfigManager scm = ServiceConfigManager.getInstanse(this);
		// On the first launch, users with usertype above 1 see a prompt to allow voice access.
		// ServiceConfigManager decides which launch counts as the first.
		if (GlobalConstants.usertype > 1 && scm.isFirstLaunchAnswerActivity()) {
			PromptDialog pd = new PromptDialog(this, "亲~为了功能的【正常使用】，记得【允许】访问您的语音等设备哦~");
			pd.show();
		}
		query.id(R.id.live_back).clicked(this);

		query.id(R.id.live_share).clicked(this);
		query.id(R.id.live_extra).clicked(this);
		headerView = View.inflate(this, R.layout.in_item_entrusthead, null);
		footerView = View.inflate(this, R.layout.in_item_foot, null);
		loadingDialog = (LoadingDialog) query.id(R.id.live_loading).getView();
		netNotView = (NetNotView) query.id(R.id.live_notnet).getView();
		netNotView.setGetDataListener(this);
		listView = (PullToRefreshListView) query.id(R.id.live_list).getView();
		// The header and footer are added before setAdapter, which older ListView versions
		// require. The footer stays hidden until chattingBarShow reveals it.
		listView.getRefreshableView().addHeaderView(headerView);
		listView.getRefreshableView().addFooterView(footerView);
		footerView.setVisibility(View.GONE);

		// The adapter starts empty; applyEntrustsResult and the add helpers fill it later.
		adapter = new EntrustDetailAdapter(this, listView.getRefreshableView(), new ArrayList<QuestionAnswer>());
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new EntrustRefreshListener2(this));
		// initChattingBar needs the layout loaded; it also relies on voiceTouchListener, which is
		// already set because field initializers run before onCreate.
		initChattingBar();
	}

	/**
	 * The cast assumes getEntrustV2 returns a LawbabyApi instance. That lets the request call
	 * transformCallBack with the parsed result, so local records are merged in as well as the
	 * normal callback running.
	 */
	private void loadEntrust(boolean isshowdialog) {
		if (isshowdialog) {
			loadingDialog.show();
		}
		entrustRequest = LawbabyApi.getEntrustV2(questionid);
		((LawbabyApi) entrustRequest).setTransformCallback(this);
		entrustRequest.callback(new EntrustDetailCallback(this));

		entrustRequest.execute(query, -1);
	}

	/**
	 * The server sends the record under entrust, so it is copied to question first. The first
	 * answer's author becomes the answerer, and the icon gets a "!wh100" suffix, so "a.png"
	 * becomes "a.png!wh100". The answers list is replaced only when the server sends at least one
	 * answer; otherwise the entries added locally stay. A null question hides the header.
	 * chattingBarShow runs in every case.
	 */
	private void applyEntrustsResult(EntrustsResult result) {
		result.question = result.entrust;
		if (result.question != null) {
			if (result.question.answers != null && result.question.answers.size() > 0 && result.question.answers.get(0).author != null) {
				answererId = result.question.answers.get(0).author._id;
				answererIcon = result.question.answers.get(0).author.icon + "!wh100";
				answererNick = result.question.answers.get(0).author.nick;
			}
			question = result.question;
			bindQuestion();
			if (question != null) {
				adapter.setQuestion(question);
			}
			if (question.author != null) {
				isOwner = result.question.author._id.equals(GlobalConstants.userid);
				adapter.setAuthor(question.author);
			}
			if (result.question.answers != null && result.question.answers.size() > 0) {
				answers = result.question.answers;
				adapter.clear();
				adapter.addAll(result.question.answers);
			}
		} else {
			headerView.setVisibility(View.GONE);
		}
		chattingBarShow();
	}

	@Override
	public void onGetData() {
		loadEntrust(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.live_back:
			SchemaUtil.goBack(this);
			break;
		case R.id.live_share:
			if (question == null)
				break;
			ShareUtil.setShareContent(shareService, this, question.title, question.content, question._id, "quest");
			ShareUtil.openShare(shareService, this, question);
			break;
		case R.id.btn_send:
			sendAnswer();
			break;
		}
	}

	/**
	 * Empty or whitespace-only input stops with a toast. The input box is cleared before the
	 * request is sent. API type 1 sends an answer. API type 2 sends a follow-up addressed to the
	 * first answer's author, so answers must not be empty at that point.
	 */
	private void sendAnswer() {
		String text = query.id(R.id.answer_inputbox).getText().toString().trim();
		if (TextUtils.isEmpty(text)) {
			CommonUtil.toast(Toast.LENGTH_SHORT, "发送内容不能为空");
			return;
		}
		query.id(R.id.answer_inputbox).text("");
		if (chattingBarAPIType() == 1) {// 回答
			StatUtil.onEvent(this, "answer");
			answerRequest = LawbabyApi.entrustAnswer(questionid, text, "", "");
			answerRequest.callback(new AnswerCallback(this));
			answerRequest.execute(query, -1);
		} else if (chattingBarAPIType() == 2) {// 回复
			StatUtil.onEvent(this, "reply");
			reaskRequest = LawbabyApi.entrustReask(answers.get(0).author._id, questionid, text, "", "");
			reaskRequest.callback(new ReaskCallback(this));
			reaskRequest.execute(query, -1);
		}
	}

	/**
	 * Each reply is stamped with the current user id before the ownership check, so
	 * hasAnswerFromUser looks for an answer by this user. After all replies are added, the adapter
	 * is rebuilt once.
	 */
	private void appendLawyerAnswers(ArrayList<LawyerAnswer> newAnswers) {
		for (LawyerAnswer lawyerAnswer : newAnswers) {
			lawyerAnswer.userid = GlobalConstants.userid;
			boolean containuser = hasAnswerFromUser(lawyerAnswer);
			addAnswerReply(containuser, lawyerAnswer);
		}
		adapter.clear();
		adapter.addAll(answers);
	}

	/**
	 * Same pattern as appendLawyerAnswers, but the choice of branch comes from canReask.
	 */
	private void appendUserReasks(ArrayList<UserReask> userReasks) {
		for (UserReask userReask : userReasks) {
			boolean containuser = canReask(userReask);
			addReask(containuser, userReask);
		}
		adapter.clear();
		adapter.addAll(answers);
	}

	/**
	 * Returns true when any answer in the list has an author whose id equals the reply's userid.
	 * Null entries and answers without an author are skipped.
	 */
	private boolean hasAnswerFromUser(LawyerAnswer lawyerAnswer) {
		for (QuestionAnswer questionanswer : answers) {
			if (questionanswer != null && questionanswer.author != null && questionanswer.author._id.equals(lawyerAnswer.userid)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The result depends only on the question and the answers list, not on the argument: true when
	 * the current user wrote the question and at least one answer exists.
	 */
	private boolean canReask(UserReask userReask) {
		return question != null && question.author != null && question.author._id.equals(GlobalConstants.userid) && answers != null && answers.size() > 0 ? true : false;
	}

	/**
	 * When contain is true, the reply is appended to the replies of every answer that has an
	 * author. Otherwise a new answer authored by the current user is created with this reply,
	 * appended, and made the answerer. question.answers is pointed at the same list, so the two
	 * stay the same object.
	 */
	private void addAnswerReply(boolean contain, LawyerAnswer lawyerAnswer) {
		if (contain) {
			for (QuestionAnswer questionanswer : answers) {
				if (questionanswer != null && questionanswer.author != null) {
					questionanswer.replies.add(lawyerAnswer);
				}
			}
		} else {
			TorlaviaAuthor torlaviaAuthor = new TorlaviaAuthor();
			torlaviaAuthor._id = GlobalConstants.userid;
			torlaviaAuthor.icon = GlobalConstants.icon;
			torlaviaAuthor.nick = GlobalConstants.nickname;
			torlaviaAuthor.title = GlobalConstants.title;
			torlaviaAuthor.type = GlobalConstants.usertype;
			QuestionAnswer questionAnswer = new QuestionAnswer();
			questionAnswer.author = torlaviaAuthor;
			questionAnswer.replies.add(lawyerAnswer);
			answers.add(questionAnswer);
			answererId = GlobalConstants.userid;
			answererIcon = GlobalConstants.icon;
			answererNick = GlobalConstants.nickname;
			question.answers = answers;
		}
	}

	/**
	 * Works like addAnswerReply, but adds to asking lists and leaves the answerer fields
	 * unchanged.
	 */
	private void addReask(boolean contain, UserReask userReask) {
		if (contain) {
			for (QuestionAnswer questionanswer : answers) {
				if (questionanswer != null && questionanswer.author != null) {
					questionanswer.asking.add(userReask);
				}
			}
		} else {
			TorlaviaAuthor torlaviaAuthor = new TorlaviaAuthor();
			torlaviaAuthor._id = GlobalConstants.userid;
			torlaviaAuthor.icon = GlobalConstants.icon;
			torlaviaAuthor.nick = GlobalConstants.nickname;
			torlaviaAuthor.title = GlobalConstants.title;
			torlaviaAuthor.type = GlobalConstants.usertype;
			QuestionAnswer questionAnswer = new QuestionAnswer();
			questionAnswer.author = torlaviaAuthor;
			questionAnswer.asking.add(userReask);
			answers.add(questionAnswer);
			question.answers = answers;
		}
	}

	/**
	 * Fills the header from question, which must not be null. Lookups through find are limited to
	 * headerView, while lookups through query search the whole activity.
	 */
	private void bindQuestion() {
		AQuery find = new AQuery(headerView);
		if (question.author != null) {
			ImageLoaderMsb.getInstance().loadImage(question.author.icon + "!wh100", find.id(R.id.entrust_photo).getImageView(), R.drawable.icon_user_defalt);
			find.id(R.id.entrust_name).text(question.author.nick);
			find.id(R.id.entrust_photo).clicked(new AuthorProfileClickListener2(this));
		}
		// The paid logo shows only when the order has an id and order.status is 1; in every other
		// case it is hidden.
		if (question.order != null && question.order._id != null && question.order.status == 1) {
			find.id(R.id.entrust_paidlogo).visibility(View.VISIBLE);
		} else {
			find.id(R.id.entrust_paidlogo).visibility(View.GONE);
		}
		if (question.updated > 0) {
			String showdate = Commons.getShowdate("" + question.updated);
			showdate = showdate == null ? "" : showdate;
			query.id(R.id.entrust_datetime).text(showdate);
		}

		// Author types 2 to 5 each get a visible title label. Any other type, and a missing
		// author, hides the label.
		if (question.author == null) {
			query.id(R.id.lay_job_title).visibility(View.GONE);
		} else if (question.author.type == 2) {
			query.id(R.id.lay_job_title).text("律师").visibility(View.VISIBLE);
		} else if (question.author.type == 3) {
			query.id(R.id.lay_job_title).text("司法工作人员").visibility(View.VISIBLE);
		} else if (question.author.type == 4) {
			query.id(R.id.lay_job_title).text("法学专家").visibility(View.VISIBLE);
		} else if (question.author.type == 5) {
			query.id(R.id.lay_job_title).text("法律达人").visibility(View.VISIBLE);
		} else {
			query.id(R.id.lay_job_title).text("法律菜鸟").visibility(View.GONE);
		}
		if (question.author != null && !TextUtils.isEmpty(question.author.title)) {
			query.id(R.id.lay_job_detail).text(question.author.title);
			query.id(R.id.lay_job_detail).visibility(View.VISIBLE);
		} else {
			query.id(R.id.lay_job_detail).visibility(View.GONE);
		}
		// 设置问题的价格
		find.id(R.id.entrust_price).text("意向价格:￥" + question.price).visibility(View.VISIBLE);
		find.id(R.id.entrust_time).text(Commons.getImShowdate(question.updated + ""));
		if (!TextUtils.isEmpty(question.title)) {
			find.id(R.id.entrust_content).visible().text(question.title.trim());
		}
		if (!TextUtils.isEmpty(question.content)) {
			find.id(R.id.entrust_text).visible().text(question.content.trim());
		}
		if (question.image != null && question.image.size() > 0) {
			find.id(R.id.entrust_icon).visible();
			NoScrollGridView gridview = (NoScrollGridView) find.id(R.id.gv_pic).getView();
			// A single image uses one column at 2/5 of the screen width; more images use three
			// columns at 3/4. For a 1080 px screen the integer math gives 1080/5*2 = 432 and
			// 1080/4*3 = 810.
			if (question.image.size() == 1) {
				RelativeLayout.LayoutParams paramOne = new RelativeLayout.LayoutParams(GlobalConstants.screenWidth / 5 * 2, RelativeLayout.LayoutParams.WRAP_CONTENT);
				gridview.setLayoutParams(paramOne);
				gridview.setNumColumns(1);
			} else {
				RelativeLayout.LayoutParams paramOne = new RelativeLayout.LayoutParams(GlobalConstants.screenWidth / 4 * 3, RelativeLayout.LayoutParams.WRAP_CONTENT);
				gridview.setLayoutParams(paramOne);
				gridview.setNumColumns(3);
			}
			NinePicAdapter nineadapter = new NinePicAdapter(this, question.image);
			gridview.setAdapter(nineadapter);
		}

		// label counts from 1 into the global label list: label 3 reads index 2, and label 0
		// leaves the field untouched.
		if (question.label > 0) {
			List<InitTag> labels = GlobalConstants.getLabelList();
			find.id(R.id.entrust_label).text(labels.get(question.label - 1).title);
		}
		find.id(R.id.live_share).visibility(View.GONE).clicked(this);
		query.id(R.id.entrust_overflow).clicked(new ReportSelectClickListener(this));
		query.id(R.id.entrust_btn).clicked(new PaymentClickListener2(this));
	}

	/**
	 * who is 1 for the question author, who gets the cancel and phone actions, and 2 for the first
	 * answerer, who gets the report action; any other viewer gets no menu.
	 */
	public void useReportselect() {
		int who = -1;
		Dialog dia = new Dialog(this);
		WindowManager.LayoutParams wl = dia.getWindow().getAttributes();
		wl.width = WindowManager.LayoutParams.WRAP_CONTENT;
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dia.getWindow().setBackgroundDrawable(new ColorDrawable(android.R.color.transparent));
		dia.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LayoutInflater flater = LayoutInflater.from(this);
		ViewGroup viewRoot = null;
		// The author check comes first, so a user who both wrote the question and is the answerer
		// gets the author menu.
		if (question.author._id.equals(GlobalConstants.userid)) {
			who = 1;
		} else if (answererId != null && answererId.equals(GlobalConstants.userid)) {
			who = 2;
		}
		switch (who) {
		case 1:
			viewRoot = (ViewGroup) flater.inflate(R.layout.dialog_entrust_selecttype_user, null);
			break;
		case 2:
			viewRoot = (ViewGroup) flater.inflate(R.layout.dialog_entrust_selecttype_lawyer, null);
			break;
		// Any other viewer returns here before anything is shown; the Dialog built above is then
		// dropped.
		default:
			return;
		}
		dia.setContentView(viewRoot);

		Button mButtonShare = (Button) viewRoot.findViewById(R.id.popup_selecttype_btn0);
		Button mButtonPhone = (Button) viewRoot.findViewById(R.id.popup_selecttype_btn1);
		Button mButtonCancle = (Button) viewRoot.findViewById(R.id.popup_selecttype_btn2);

		// The button with id btn2 is wired in both menus. The two other buttons depend on who, and
		// in the answerer menu btn1 gets no listener.
		mButtonCancle.setOnClickListener(new DialogCancelClickListener3(this, dia));

		if (who == 1) {
			mButtonShare.setOnClickListener(new EntrustCancelClickListener(this, dia));
			mButtonPhone.setOnClickListener(new PhoneClickListener2(this, dia));
		} else if (who == 2) {
			mButtonShare.setOnClickListener(new ReportEntrustClickListener(this, dia));
		}
		dia.show();
	}

	/**
	 * Inflates the complaint layout and binds each of its four buttons to a listener that receives
	 * this dialog, so that listener can dismiss it.
	 */
	protected void useToushuSelect() {
		Dialog dia = new Dialog(this);
		WindowManager.LayoutParams wl = dia.getWindow().getAttributes();
		wl.width = WindowManager.LayoutParams.WRAP_CONTENT;
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dia.getWindow().setBackgroundDrawable(new ColorDrawable(android.R.color.transparent));
		dia.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LayoutInflater flater = LayoutInflater.from(this);
		ViewGroup viewRoot = (ViewGroup) flater.inflate(R.layout.dialog_entrust_selecttype_complaint, null);
		dia.setContentView(viewRoot);

		Button mButtonShare = (Button) viewRoot.findViewById(R.id.popup_selecttype_btn0);
		Button mButtonPhone = (Button) viewRoot.findViewById(R.id.popup_selecttype_btn1);
		Button mButtonResponse = (Button) viewRoot.findViewById(R.id.popup_selecttype_btn3);
		Button mButtonCancle = (Button) viewRoot.findViewById(R.id.popup_selecttype_btn2);

		mButtonCancle.setOnClickListener(new DialogDismissClickListener(this, dia));
		mButtonShare.setOnClickListener(new QuestionComplaintClickListener(this, dia));
		mButtonPhone.setOnClickListener(new QuestionUnprofessionalClickListener(this, dia));
		mButtonResponse.setOnClickListener(new EntrustResponseComplaintListener(this, dia));
		dia.show();
	}

	private void initChattingBar() {
		// 底边聊天栏
		chattingBar = (RelativeLayout) findViewById(R.id.layout_chatting);
		pressToTalkButton = query.id(R.id.btn_chat_request_voice).getButton();
		// The field initializer at the end of the class has already run, so voiceTouchListener is
		// not null here.
		pressToTalkButton.setOnTouchListener(voiceTouchListener);
		sendButton = (Button) findViewById(R.id.btn_send);
		// Send, ask, voice and keyboard all share the one chattingBarlListener. The add button
		// uses addSelectListener instead.
		sendButton.setOnClickListener(chattingBarlListener);
		askButton = (Button) findViewById(R.id.start_answer);
		askButton.setOnClickListener(chattingBarlListener);
		voiceButton = (ImageButton) findViewById(R.id.chatting_voice_btn);
		voiceButton.setOnClickListener(chattingBarlListener);
		keyboardButton = (ImageButton) findViewById(R.id.chatting_keyboard_btn);
		keyboardButton.setOnClickListener(chattingBarlListener);
		addButton = (ImageButton) findViewById(R.id.btn_chat_request_img_select);
		addButton.setOnClickListener(addSelectListener);
		mEditTextContent = (EditText) findViewById(R.id.answer_inputbox);
		mEditTextContent.addTextChangedListener(new EntrustInputTextWatcher(this));
	}

	/**
	 * Reads question.status on several paths, so it must run after a question has loaded. The
	 * footer shows when answers exist and status is 3. The branches then go in order: logged out;
	 * owner with answers and status not 0 (a text-only follow-up bar); owner with status 0
	 * (everything hidden); non-author with usertype above 1 and no answers (only the ask button);
	 * and non-author with usertype above 1 and a live question.
	 */
	public void chattingBarShow() {
		if (answers != null && answers.size() > 0 && question.status == 3) {
			footerView.setVisibility(View.VISIBLE);
		}
		if (TextUtils.isEmpty(GlobalConstants.userid)) {
			chattingBar.setVisibility(View.GONE);
			askButton.setVisibility(View.GONE);
		} else if (isOwner && answers != null && answers.size() > 0 && question.status != 0) { // 如果是提问人，提问人可以进行追问
			chattingBar.setVisibility(View.VISIBLE);
			voiceButton.setVisibility(View.GONE);
			keyboardButton.setVisibility(View.GONE);
			pressToTalkButton.setVisibility(View.GONE);
			mEditTextContent.setVisibility(View.VISIBLE);

			mEditTextContent.setHint("追问");
			// The owner also sees the footer once the first answer has at least two replies, for
			// example replies.size() == 2.
			if (answers.get(0).replies != null && answers.get(0).replies.size() >= 2) {
				footerView.setVisibility(View.VISIBLE);
			}
		} else if (isOwner && answers != null && answers.size() > 0 && question.status == 0) { // 提问人，状态为0时隐藏聊天栏
			chattingBar.setVisibility(View.GONE);
			voiceButton.setVisibility(View.GONE);
			keyboardButton.setVisibility(View.GONE);
			pressToTalkButton.setVisibility(View.GONE);
			mEditTextContent.setVisibility(View.GONE);
		} else if (GlobalConstants.usertype > 1 && (answers == null || answers.size() == 0) && question != null && !question.author._id.equals(GlobalConstants.userid)) { // 律师但不是提问人并且没回复
			chattingBar.setVisibility(View.GONE);
			askButton.setVisibility(View.VISIBLE);
		} else if (GlobalConstants.usertype > 1 && question != null && !question.author._id.equals(GlobalConstants.userid) && (answers == null || answers.size() == 0 || answererId.equals(GlobalConstants.userid)) && question.status != 0) {
			// 如果是律师 不是提问人且可以回答，或者已经回答了，但是可以回复
			chattingBar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 0 不能发送，1 回答，2 追问
	 */
	public int chattingBarAPIType() {
		// Cases, checked in order: question author with at least one answer gives 2. usertype at
		// most 1 gives 0. Answers exist and the user is not the recorded answerer gives 0.
		// Everything else gives 1; for example, usertype 2 with no answers yet gives 1. In this
		// check && binds tighter than ||.
		if (question == null || question.author == null)
			return 0;
		if (question.author._id.equals(GlobalConstants.userid) && answers != null && answers.size() > 0) {
			return 2;
		} else if (GlobalConstants.usertype <= 1 || answers != null && answers.size() != 0 && (TextUtils.isEmpty(answererId) || !answererId.equals(GlobalConstants.userid))) {
			return 0;
		}
		return 1;
	}

	private boolean isInsideRect(int x, int y, Rect rect) {
		// All comparisons are strict. Only left, right and top are checked, so a point passes if
		// it is between the sides and below the top edge.
		if (x > rect.left && x < rect.right && y > rect.top) {
			return true;
		}
		return false;
	}

	/**
	 * Stores the type for the upload task, shows the progress dialog, and runs AudioUploadTask on
	 * the main thread after 1000 ms.
	 */
	private void startAnswer(String path, int type) {
		StatUtil.onEvent(this, "answer");
		answerType = type;
		weixinDialogInit("正在上传，请稍候...");
		AQUtility.postDelayed(new AudioUploadTask(this, path), 1000);
	}

	private void startRecording() {
		// 1: 正在录音
		if (GaussRecorder.getInstance().getStatus() != 1) {
			query.id(R.id.btn_chat_request_voice).text(getRecordHint());
			// The recording file path is built from the question id and the current time in
			// milliseconds, so each press gets its own file.
			recordPath = Commons.getRecordPathCGX(questionid, "" + System.currentTimeMillis());
			GaussRecorder.getInstance().startRecorder(recordPath);
			startCountdown(WAITTIME);
			startAmplitudeMonitor();
			showVoiceDialog(0);
		}
	}

	private void stopRecording() {
		// Stops the recorder only while it reports status 1, but always resets the countdown, the
		// recording flag and the button text and background.
		if (GaussRecorder.getInstance().getStatus() == 1) {
			GaussRecorder.getInstance().stopRecorder();
		}
		countdownSeconds = 0;
		isRecording = false;
		query.id(R.id.btn_chat_request_voice).text(R.string.press_to_speech);
		query.id(R.id.btn_chat_request_voice).background(R.drawable.chat_button_bg);
	}

	private String getRecordHint() {
		if (isRecording) {
			return "正在录制";
		}
		return "按住说话";
	}

	/**
	 * Sets isRecording and starts the countdown; the first RecordCountdown run is posted 1000 ms
	 * later.
	 */
	private void startCountdown(int seconds) {
		this.countdownSeconds = seconds;
		isRecording = true;
		recordCountdownTask = new RecordCountdown(this);
		AQUtility.postDelayed(recordCountdownTask, 1000);
	}

	/**
	 * The dialog is built on first use and reused after that, so volumeIcon, volumeText and
	 * voicetime stay bound to it. A which of 1 shows the release prompt without the timer. Any
	 * other value shows the swipe-up prompt with the remaining time, for example "剩余60秒" when a
	 * recording has just started.
	 */
	public void showVoiceDialog(int which) {
		if (isResumed) {
			if (mVoiceDialog == null) {
				mVoiceDialog = new Dialog(this, R.style.dialog);
				mVoiceDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				mVoiceDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
				Window window = mVoiceDialog.getWindow();
				WindowManager.LayoutParams wl = window.getAttributes();
				window.setGravity(Gravity.CENTER_HORIZONTAL);
				// The dialog is centered horizontally and moved 190 dp down by Commons.dip2px.
				wl.y = Commons.dip2px(EntrustDetailActivity.this, 190);
				window.setAttributes(wl);
				mVoiceDialog.setContentView(R.layout.dialog_voice);

				volumeIcon = (ImageView) mVoiceDialog.findViewById(R.id.iv_volume);
				volumeText = (TextView) mVoiceDialog.findViewById(R.id.tv_volume);
				voicetime = (TextView) mVoiceDialog.findViewById(R.id.voice_time);
			}

			switch (which) {
			case 1:
				volumeIcon.setImageResource(R.drawable.icon_dialog_record_close);
				volumeText.setText("    松开手指    ");
				voicetime.setVisibility(View.GONE);
				break;
			default:
				volumeIcon.setImageResource(R.drawable.icon_dialog_record_cancel);
				volumeText.setText("    上滑取消    ");
				voicetime.setVisibility(View.VISIBLE);
				voicetime.setText("剩余" + countdownSeconds + "秒");
				break;

			}
			voicetime.setTextSize(14);
			voicetime.setTextColor(0xffff6bb8);
			volumeText.setTextSize(14);
			mVoiceDialog.show();
		}
	}

	/**
	 * Starts mMonitorTask on a new thread each time it is called.
	 */
	void startAmplitudeMonitor() {
		mAudioMonitorThread = new Thread(mMonitorTask);
		mAudioMonitorThread.start();
	}

	/*
	 * 音量指示表
	 */
	public void updateVolumeIcon() {
		// The icon follows mSoundValue in bands: below 300, 300 to 1000, 1000 to 2500, 2500 to
		// 5000, and above 5000. A value of 1500, for example, shows icon_dialog_record_2. Nothing
		// happens before the voice dialog has created volumeIcon.
		if (volumeIcon != null) {
			if (mSoundValue < 300.0) {
				volumeIcon.setImageResource(R.drawable.icon_dialog_record_cancel);
			} else if (mSoundValue > 300.0 && mSoundValue < 1000) {
				volumeIcon.setImageResource(R.drawable.icon_dialog_record_1);
			} else if (mSoundValue > 1000.0 && mSoundValue < 2500) {
				volumeIcon.setImageResource(R.drawable.icon_dialog_record_2);
			} else if (mSoundValue > 2500 && mSoundValue < 5000) {
				volumeIcon.setImageResource(R.drawable.icon_dialog_record_3);
			} else if (mSoundValue > 5000) {
				volumeIcon.setImageResource(R.drawable.icon_dialog_record_4);
			}
		}
	}

	/**
	 * Retry prompt for a failed upload. It cannot be cancelled, so the user must choose
	 * DialogOkListener or DialogCancelListener.
	 */
	public void showUploadTaskFailDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("上传失败");
		builder.setMessage("是否重新上传?");
		builder.setCancelable(false);
		builder.setPositiveButton("是", new DialogOkListener(this));
		builder.setNegativeButton("否", new DialogCancelListener(this));
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	// 向服务器发送开始回答请求
	private void startEntrustAnswer() {
		weixinDialogInit("请等待...");
		startAnswerRequest = LawbabyApi.startEntrusAnswerV2(GlobalConstants.userid, questionid);
		startAnswerRequest.callback(new StartAnswerCallback3(this));
		startAnswerRequest.execute(query, -1);
	}

	public void onEventMainThread(NoPermissionEvent event) {
		// A missing recording permission ends the recording in progress and resets the talk
		// button.
		CommonUtil.toast(Toast.LENGTH_LONG, "请检查录音权限是否受限！");
		stopRecording();
	}

	public void onEventMainThread(AudioPlayStopEvent event) {
		// The file name is split on '.', and only names with exactly one dot are passed on:
		// "abc.amr" gives "abc", while "a.b.amr" is ignored.
		String[] type = event.fileName.split("[\\.]");
		if (type != null && type.length == 2) {
			adapter.handlerAudioStop(type[0]);
		}
	}

	public void onEventMainThread(CgxFailEvent event) {
		// Ignores events for other questions and events that arrive before any answers exist.
		if (event == null || question == null || question.answers == null || question.answers.size() == 0 || questionid == null || event.questid == null || !questionid.equals(event.questid))
			return;
		int position = -1;
		boolean contain = false;
		QuestionAnswer qanswer = null;
		for (QuestionAnswer qa : answers) { // 本地用户
			// The loop stops at the first answer written by the current user. When the current
			// user wrote the question, the condition is true for any answer, so the first answer
			// is chosen.
			if ((qa.author != null && !TextUtils.isEmpty(qa.author._id) && qa.author._id.equals(GlobalConstants.userid)) || (question.author != null && question.author._id.equals(GlobalConstants.userid))) {
				qanswer = qa;
				contain = true;
				break;
			}
		}

		if (contain && qanswer != null) { // 用户已经回答问题
			CGXDB db = new CGXDB(this);
			CgxMsb cgxmsb = db.get(event.oldId);
			if (cgxmsb != null && (cgxmsb.type == 3 || cgxmsb.type == 4 || cgxmsb.type == 11)) {
				if (cgxmsb.type == 3) {
					LawyerAnswer lawyerAnswer = new LawyerAnswer();
					lawyerAnswer._id = "" + System.currentTimeMillis();
					lawyerAnswer.type = 11;
					lawyerAnswer.updated = System.currentTimeMillis();
					lawyerAnswer.userid = GlobalConstants.userid;
					ImageMessage image = new ImageMessage();
					image._id = cgxmsb._id;
					image.url = "file://" + cgxmsb.path;
					image.width = 500;
					image.height = 500;
					lawyerAnswer.image = image;
					addAnswerReply(hasAnswerFromUser(lawyerAnswer), lawyerAnswer);
				} else if (cgxmsb.type == 4) {
					UserReask userReask = new UserReask();
					userReask._id = "" + System.currentTimeMillis();
					userReask.type = 11;
					userReask.updated = System.currentTimeMillis();
					userReask.userid = GlobalConstants.userid;
					ImageMessage image = new ImageMessage();
					image._id = cgxmsb._id;
					image.url = "file://" + cgxmsb.path;
					image.width = 500;
					image.height = 500;
					userReask.image = image;
					addReask(canReask(userReask), userReask);
				}
				adapter.clear();
				adapter.addAll(answers);
				return;
			}
			// Otherwise the failed item is an audio message: the chat entry whose audio id equals
			// oldId gets audio.status 1 whether it is a LawyerAnswer or a UserReask.
			if (qanswer.chatlist != null && qanswer.chatlist.size() > 0) {
				for (BaseMessage baseMessage : qanswer.chatlist) {
					if (baseMessage != null && baseMessage.audio != null && !TextUtils.isEmpty(baseMessage.audio._id) && baseMessage.audio._id.equals(event.oldId)) {
						position = qanswer.chatlist.indexOf(baseMessage);
						break;
					}
				}
				if (position != -1) {
					BaseMessage oldBaseMessage = qanswer.chatlist.get(position);
					if (oldBaseMessage instanceof LawyerAnswer) { // 之前是律师回答
						LawyerAnswer entity = (LawyerAnswer) oldBaseMessage;
						if (entity.audio != null) {
							entity.audio.status = 1;
						}
					} else if (oldBaseMessage instanceof UserReask) { // 之前是用户追问
						UserReask entity = (UserReask) oldBaseMessage;
						if (entity.audio != null) {
							entity.audio.status = 1;
						}
					}
				}
			}
			adapter.clear();
			adapter.addAll(answers);
		}
	}

	/**
	 * Same guard and answer search as the failure handler, except that the loop walks
	 * question.answers.
	 */
	public void onEventMainThread(CgxOkEvent event) {
		if (event == null || question == null || question.answers == null || question.answers.size() == 0 || questionid == null || event.questid == null || !questionid.equals(event.questid))
			return;
		int position = -1;
		boolean contain = false;
		int replyindex = -1;
		QuestionAnswer qanswer = null;
		for (QuestionAnswer qa : question.answers) { // 本地用户
			if ((qa.author != null && !TextUtils.isEmpty(qa.author._id) && qa.author._id.equals(GlobalConstants.userid)) || (question.author != null && question.author._id.equals(GlobalConstants.userid))) {
				qanswer = qa;
				contain = true;
				break;
			}
		}
		if (contain && qanswer != null) { // 用户已经回答问题
			if (qanswer.chatlist != null && qanswer.chatlist.size() > 0) {
				// First the pending audio entry is found in chatlist by oldId. The class of that
				// entry then decides whether the matching confirmed item is looked up in replies
				// or in asking, again by audio id.
				for (BaseMessage baseMessage : qanswer.chatlist) {
					if (baseMessage != null && baseMessage.audio != null && !TextUtils.isEmpty(baseMessage.audio._id) && baseMessage.audio._id.equals(event.oldId)) {
						position = qanswer.chatlist.indexOf(baseMessage);
						break;
					}
				}
			}
			BaseMessage oldReplyBaseMessage = position != -1 ? qanswer.chatlist.get(position) : null;
			if (oldReplyBaseMessage instanceof LawyerAnswer) { // 之前是律师回答
				if (qanswer.replies != null && qanswer.replies.size() > 0) {
					for (LawyerAnswer replyMessage : qanswer.replies) {
						if (replyMessage.audio != null && !TextUtils.isEmpty(replyMessage.audio._id) && replyMessage.audio._id.equals(event.oldId)) {
							replyindex = qanswer.replies.indexOf(replyMessage);
							break;
						}
					}
				}
			} else if (oldReplyBaseMessage instanceof UserReask) { // 之前是用户追问
				if (qanswer.asking != null && qanswer.asking.size() > 0) {
					for (UserReask replyMessage : qanswer.asking) {
						if (replyMessage.audio != null && !TextUtils.isEmpty(replyMessage.audio._id) && replyMessage.audio._id.equals(event.oldId)) {
							replyindex = qanswer.asking.indexOf(replyMessage);
							break;
						}
					}
				}
			}
			// Only when both lookups succeed is the pending chatlist entry removed and the kept
			// item set to type 3 with the server url. For example, an oldId found at chatlist
			// index 2 and replies index 0 removes chatlist[2] and updates replies[0].
			if (position != -1 && replyindex != -1) {
				qanswer.chatlist.remove(position);
				if (oldReplyBaseMessage instanceof LawyerAnswer) {
					qanswer.replies.get(replyindex).type = 3;
					qanswer.replies.get(replyindex).audio.url = event.url;
				} else if (oldReplyBaseMessage instanceof UserReask) {
					qanswer.asking.get(replyindex).type = 3;
					qanswer.asking.get(replyindex).audio.url = event.url;
				}
			}
			adapter.clear();
			adapter.addAll(answers);
		}
	}

	@Override
	public void transformCallBack(Object object) {
		EntrustsResult result = (EntrustsResult) object;
		if (result == null || this == null || questionid == null || TextUtils.isEmpty(GlobalConstants.userid))
			return;
		result.question = result.entrust; // the server sends the record as entrust
		CGXDB db = new CGXDB(this);
		List<CgxMsb> listCgxMsbs = db.getListByQuestid(questionid);
		List<CgxMsb> replyAudioCgxMsbs = new ArrayList<CgxMsb>();
		List<CgxMsb> askAudioCgxMsbs = new ArrayList<CgxMsb>();
		List<CgxMsb> replyImageCgxMsbs = new ArrayList<CgxMsb>();
		List<CgxMsb> askImageCgxMsbs = new ArrayList<CgxMsb>();
		for (CgxMsb cgxmsb : listCgxMsbs) {
			if (cgxmsb.type == 1) {
				replyAudioCgxMsbs.add(cgxmsb);
			} else if (cgxmsb.type == 2) {
				askAudioCgxMsbs.add(cgxmsb);
			} else if (cgxmsb.type == 3) {
				replyImageCgxMsbs.add(cgxmsb);
			} else if (cgxmsb.type == 4) {
				askImageCgxMsbs.add(cgxmsb);
			}
		}
		if (listCgxMsbs == null || listCgxMsbs.size() <= 0 || result.question == null) {
			return;
		}
		// With no answers from the server, only reply audio and reply images are added, through
		// addAnswerToQuestion. The first call creates the user's answer and later calls append to
		// it. Follow-up records are not used on this path.
		if (result.question == null || result.question.answers == null || result.question.answers.size() == 0) {
			if (replyAudioCgxMsbs != null && replyAudioCgxMsbs.size() > 0) {
				for (CgxMsb replyAudioCgxMsb : replyAudioCgxMsbs) {
					LawyerAnswer answer = new LawyerAnswer();
					AudioMessage audio = new AudioMessage();
					audio.time = replyAudioCgxMsb.audioDuration;
					audio.url = replyAudioCgxMsb.path;
					audio.status = replyAudioCgxMsb.status;
					audio._id = replyAudioCgxMsb._id;
					answer.audio = audio;
					answer.updated = System.currentTimeMillis();
					answer.type = 10;
					addAnswerToQuestion(result.question, answer);
				}
			}
			if (replyImageCgxMsbs != null && replyImageCgxMsbs.size() > 0) {
				for (CgxMsb replyImageCgxMsb : replyImageCgxMsbs) {
					LawyerAnswer answer = new LawyerAnswer();
					ImageMessage image = new ImageMessage();
					image.url = "file://" + replyImageCgxMsb.path;
					image.status = replyImageCgxMsb.status;
					image._id = replyImageCgxMsb._id;
					answer.image = image;
					answer.updated = System.currentTimeMillis();
					answer.type = 11;
					addAnswerToQuestion(result.question, answer);
				}
			}
			return;
		}
		boolean containuser = false;
		QuestionAnswer qanswer = null;
		// The search stops at the first answer written by the current user. When the user wrote
		// the question, the first answer is taken.
		for (QuestionAnswer qa : result.question.answers) {
			if ((qa.author != null && qa.author._id != null && qa.author._id.equals(GlobalConstants.userid)) || (result.question != null && result.question.author != null && result.question.author._id.equals(GlobalConstants.userid))) {
				containuser = true;
				qanswer = qa;
				break;
			}
		}
		if (containuser && qanswer != null) {
			if (replyAudioCgxMsbs != null && replyAudioCgxMsbs.size() > 0) {
				for (CgxMsb replyAudioCgxMsb : replyAudioCgxMsbs) {
					LawyerAnswer answer = new LawyerAnswer();
					AudioMessage audio = new AudioMessage();
					audio.time = replyAudioCgxMsb.audioDuration;
					audio.url = replyAudioCgxMsb.path;
					audio.status = replyAudioCgxMsb.status;
					audio._id = replyAudioCgxMsb._id;
					answer.audio = audio;
					answer.updated = System.currentTimeMillis();
					answer.type = 10;
					qanswer.replies.add(answer);
				}
			}
			if (askAudioCgxMsbs != null && askAudioCgxMsbs.size() > 0) {
				for (CgxMsb askAudioCgxMsb : askAudioCgxMsbs) {
					UserReask answer = new UserReask();
					AudioMessage audio = new AudioMessage();
					audio.time = askAudioCgxMsb.audioDuration;
					audio.url = "file://" + askAudioCgxMsb.path;
					audio.status = askAudioCgxMsb.status;
					audio._id = askAudioCgxMsb._id;
					answer.audio = audio;
					answer.updated = System.currentTimeMillis();
					answer.type = 10;
					qanswer.asking.add(answer);
				}
			}
			if (replyImageCgxMsbs != null && replyImageCgxMsbs.size() > 0) {
				for (CgxMsb replyImageCgxMsb : replyImageCgxMsbs) {
					LawyerAnswer answer = new LawyerAnswer();
					ImageMessage image = new ImageMessage();
					image.url = "file://" + replyImageCgxMsb.path;
					image.status = replyImageCgxMsb.status;
					image._id = replyImageCgxMsb._id;
					answer.image = image;
					answer.updated = System.currentTimeMillis();
					answer.type = 11;
					qanswer.replies.add(answer);
				}
			}
			if (askImageCgxMsbs != null && askImageCgxMsbs.size() > 0) {
				for (CgxMsb askImageCgxMsb : askImageCgxMsbs) {
					UserReask answer = new UserReask();
					ImageMessage image = new ImageMessage();
					image.url = "file://" + askImageCgxMsb.path;
					image.status = askImageCgxMsb.status;
					image._id = askImageCgxMsb._id;
					answer.image = image;
					answer.updated = System.currentTimeMillis();
					answer.type = 11;
					qanswer.asking.add(answer);
				}
			}
			return;
		}
		// With answers present but none matched to this user, reply records go through
		// addAnswerToQuestion, which creates an answer for the current user.
		if (replyAudioCgxMsbs != null && replyAudioCgxMsbs.size() > 0) {
			for (CgxMsb replyAudioCgxMsb : replyAudioCgxMsbs) {
				LawyerAnswer answer = new LawyerAnswer();
				AudioMessage audio = new AudioMessage();
				audio.time = replyAudioCgxMsb.audioDuration;
				audio.url = replyAudioCgxMsb.path;
				audio.status = replyAudioCgxMsb.status;
				audio._id = replyAudioCgxMsb._id;
				answer.audio = audio;
				answer.updated = System.currentTimeMillis();
				answer.type = 10;
				addAnswerToQuestion(result.question, answer);
			}
		}
		if (replyImageCgxMsbs != null && replyImageCgxMsbs.size() > 0) {
			for (CgxMsb replyImageCgxMsb : replyImageCgxMsbs) {
				LawyerAnswer answer = new LawyerAnswer();
				ImageMessage image = new ImageMessage();
				image.url = "file://" + replyImageCgxMsb.path;
				image.status = replyImageCgxMsb.status;
				image._id = replyImageCgxMsb._id;
				answer.image = image;
				answer.updated = System.currentTimeMillis();
				answer.type = 11;
				addAnswerToQuestion(result.question, answer);
			}
		}
	}

	/**
	 * Acts on the question passed in, such as the transform result, not on the field. If the user
	 * already has an answer, the reply goes into the replies of every answer that has an author.
	 * Otherwise question.answers is set to a new one-item list with the user's answer, and the
	 * answerer fields take the user's identity, with "!wh100" added to the icon.
	 */
	private void addAnswerToQuestion(Question question, LawyerAnswer lawyerAnswer) {
		lawyerAnswer.userid = GlobalConstants.userid;
		if (containsUserAnswer(question.answers, lawyerAnswer)) {
			for (QuestionAnswer questionanswer : question.answers) {
				if (questionanswer != null && questionanswer.author != null) {
					questionanswer.replies.add(lawyerAnswer);
				}
			}
		} else {
			TorlaviaAuthor torlaviaAuthor = new TorlaviaAuthor();
			torlaviaAuthor._id = GlobalConstants.userid;
			torlaviaAuthor.icon = GlobalConstants.icon;
			torlaviaAuthor.nick = GlobalConstants.nickname;
			torlaviaAuthor.title = GlobalConstants.title;
			torlaviaAuthor.type = GlobalConstants.usertype;
			List<QuestionAnswer> qas = new ArrayList<QuestionAnswer>();
			QuestionAnswer questionAnswer = new QuestionAnswer();
			questionAnswer.author = torlaviaAuthor;
			questionAnswer.replies.add(lawyerAnswer);
			qas.add(questionAnswer);
			answererId = GlobalConstants.userid;
			answererIcon = GlobalConstants.icon + "!wh100";
			answererNick = GlobalConstants.nickname;
			question.answers = (ArrayList<QuestionAnswer>) qas;
		}
	}

	/**
	 * Returns false for a null or empty list. Otherwise it returns true when any answer's author
	 * id equals the reply's userid.
	 */
	private boolean containsUserAnswer(ArrayList<QuestionAnswer> questionanswers, LawyerAnswer lawyerAnswer) {
		if (questionanswers != null && questionanswers.size() != 0) {
			for (QuestionAnswer questionanswer : questionanswers) {
				if (questionanswer != null && questionanswer.author != null && questionanswer.author._id.equals(lawyerAnswer.userid)) {
					return true;
				}
			}
		} else {
			return false;
		}
		return false;
	}

	@Override
	public void onBackPressed() {
		// A screen opened from a push while MainActivity.getMainActivity() returns null starts
		// InitActivity with isPush set before finishing. Every other case finishes with the slide
		// animation.
		if (isPush) {
			if (MainActivity.getMainActivity() != null) {
				this.finish();
				overridePendingTransition(R.anim.translate_in, R.anim.translate_out);
			} else {
				Intent intent = new Intent(this, InitActivity.class);
				intent.putExtra("isPush", true);
				startActivity(intent);
				finish();
			}
		} else {
			this.finish();
			overridePendingTransition(R.anim.translate_in, R.anim.translate_out);
		}
	}

	public void replyzan(View v, String id) {
		// Stops quietly when SchemaUtil.needLogin returns false. Otherwise it sends
		// entrustAnswerzanV2 with an empty third argument and the answer id, and LikeCallback gets
		// the tapped view.
		if (!SchemaUtil.needLogin(this))
			return;
		StatUtil.onEvent(this, "zan");
		zanRequest = LawbabyApi.entrustAnswerzanV2(GlobalConstants.userid, questionid, "", id);
		zanRequest.callback(new LikeCallback(this, v));
		zanRequest.execute(query, -1);
	}

	public void qian(View v, QuestionAnswer item) {
		if (!SchemaUtil.needLogin(this))
			return;
		// The popup is anchored to the entrust_btn_tip view inside the tapped item and shown
		// centered, with no offset.
		View popuview = v.findViewById(R.id.entrust_btn_tip);
		EntrustTipPopupWindow window = new EntrustTipPopupWindow(this, question, item);
		window.showAtLocation(popuview, Gravity.CENTER, 0, 0);
	}

	public void payDialogselect(QuestionAnswer answer, String _id) {
		Dialog dia = new Dialog(this);
		WindowManager.LayoutParams wl = dia.getWindow().getAttributes();
		wl.width = WindowManager.LayoutParams.WRAP_CONTENT;
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dia.getWindow().setBackgroundDrawable(new ColorDrawable(android.R.color.transparent));
		dia.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LayoutInflater flater = LayoutInflater.from(this);
		ViewGroup viewRoot = (ViewGroup) flater.inflate(R.layout.dialog_entrust_selecttype_bonus, null);
		dia.setContentView(viewRoot);

		// btn0 is bound to AlipayPayClickListener and btn1 to WeixinPayClickListener, and both
		// receive the answer and id. btn2 only dismisses the dialog.
		Button mButtonPhone = (Button) viewRoot.findViewById(R.id.popup_selecttype_btn0);
		Button mButtonShare = (Button) viewRoot.findViewById(R.id.popup_selecttype_btn1);
		Button mButtonCancle = (Button) viewRoot.findViewById(R.id.popup_selecttype_btn2);

		mButtonCancle.setOnClickListener(new DialogDismissListener(this, dia));
		mButtonPhone.setOnClickListener(new AlipayPayClickListener(this, dia, answer, _id));
		mButtonShare.setOnClickListener(new WeixinPayClickListener(this, dia, answer, _id));

		dia.show();

	}

	/**
	 * Same request as weixin except the last argument, "1" here and "2" there. The progress dialog
	 * is started after the request is issued.
	 */
	public void alipay(String questionid, String answer, String amount) {
		alipayRequest = LawbabyApi.entrustAnswerqianV2(GlobalConstants.userid, questionid, answer, amount, "1");
		alipayRequest.callback(new AliPayBonusCallback2(this, amount));
		alipayRequest.execute(query, -1);
		weixinDialogInit("正在处理...");
	}

	public void weixin(String questionid, String answer, String amount) {
		weixinRequest = LawbabyApi.entrustAnswerqianV2(GlobalConstants.userid, questionid, answer, amount, "2");
		weixinRequest.callback(new WeixinPayBonusCallback(this, amount));
		weixinRequest.execute(query, -1);
		weixinDialogInit("正在处理...");
	}

	public void onEventMainThread(PaymentResultEvent event) {
		// Any result above 0 counts as a successful payment; 0 and negative values show the
		// failure toast.
		if (event.result > 0) {
			CommonUtil.toast(Toast.LENGTH_SHORT, "支付成功");
		} else {
			CommonUtil.toast(Toast.LENGTH_SHORT, "支付失败，请稍后再试");
		}
	}

	public void shareLawbaby(Object question, String questionid, String title) {
		// Sets share content with a fixed subtitle and the "user" type, then opens the share panel
		// for the given object.
		ShareUtil.setShareContent(shareService, this, questionid, "你的问题我们一起解决", title, "user");
		ShareUtil.openShare(shareService, this, question);
	}

	// 长按说话监听
	private View.OnTouchListener voiceTouchListener = new EntrustRecordTouchListener(this);


	/**
	 * These static accessors let the listener and callback classes reach private members. They
	 * read and write the live fields, so a list taken from getAnswers may be replaced by the next
	 * applyEntrustsResult and should be fetched again, not cached.
	 */
	public static Question getQuestion(EntrustDetailActivity a) { return a.question; }
	public static AQuery getQuery(EntrustDetailActivity a) { return a.query; }
	public static EntrustDetailAdapter getAdapter(EntrustDetailActivity a) { return a.adapter; }
	public static ArrayList<QuestionAnswer> getAnswers(EntrustDetailActivity a) { return a.answers; }
	public static PullToRefreshListView getListView(EntrustDetailActivity a) { return a.listView; }
	public static LoadingDialog getLoadingDialog(EntrustDetailActivity a) { return a.loadingDialog; }
	public static NetNotView getNetNotView(EntrustDetailActivity a) { return a.netNotView; }
	public static List<String> getPendingImageIds(EntrustDetailActivity a) { return a.pendingMessageIds; }
	public static boolean isPush(EntrustDetailActivity a) { return a.isPush; }
	public static Button getSendButton(EntrustDetailActivity a) { return a.sendButton; }
	public static Button getAskButton(EntrustDetailActivity a) { return a.askButton; }
	public static ImageButton getKeyboardButton(EntrustDetailActivity a) { return a.keyboardButton; }
	public static ImageButton getVoiceButton(EntrustDetailActivity a) { return a.voiceButton; }
	public static Button getPressToTalkButton(EntrustDetailActivity a) { return a.pressToTalkButton; }
	public static ImageButton getAddButton(EntrustDetailActivity a) { return a.addButton; }
	public static RelativeLayout getChattingBar(EntrustDetailActivity a) { return a.chattingBar; }
	public static Dialog getVoiceDialog(EntrustDetailActivity a) { return a.mVoiceDialog; }
	public static boolean isCancelRecord(EntrustDetailActivity a) { return a.isCancelRecord; }
	public static void setCancelRecord(EntrustDetailActivity a, boolean v) { a.isCancelRecord = v; }
	public static int getPendingAnswerType(EntrustDetailActivity a) { return a.answerType; }
	public static float getTouchY(EntrustDetailActivity a) { return a.mY; }
	public static void setTouchY(EntrustDetailActivity a, float y) { a.mY = y; }
	/**
	 * The short amplitude widens to double; updateVolumeIcon reads it on its next call.
	 */
	public static void setAmplitude(EntrustDetailActivity a, short v) { a.mSoundValue = v; }
	public static void loadEntrust(EntrustDetailActivity a, boolean showDialog) { a.loadEntrust(showDialog); }
	public static void applyEntrustsResult(EntrustDetailActivity a, EntrustsResult r) { a.applyEntrustsResult(r); }
	public static void sendAnswer(EntrustDetailActivity a) { a.sendAnswer(); }
	public static void startEntrustAnswer(EntrustDetailActivity a) { a.startEntrustAnswer(); }
	public static void appendLawyerAnswers(EntrustDetailActivity a, ArrayList<LawyerAnswer> list) { a.appendLawyerAnswers(list); }
	public static void appendUserReasks(EntrustDetailActivity a, ArrayList<UserReask> list) { a.appendUserReasks(list); }
	public static boolean hasAnswerFromUser(EntrustDetailActivity a, LawyerAnswer answer) { return a.hasAnswerFromUser(answer); }
	public static void hasAnswerFromUser(EntrustDetailActivity a, ArrayList<LawyerAnswer> list) { a.appendLawyerAnswers(list); }
	public static boolean canReask(EntrustDetailActivity a, UserReask r) { return a.canReask(r); }
	public static void addAnswerReply(EntrustDetailActivity a, boolean contain, LawyerAnswer answer) { a.addAnswerReply(contain, answer); }
	public static void addReask(EntrustDetailActivity a, boolean contain, UserReask r) { a.addReask(contain, r); }
	public static boolean isInsideRect(EntrustDetailActivity a, int x, int y, Rect rect) { return a.isInsideRect(x, y, rect); }
	public static void startRecording(EntrustDetailActivity a) { a.startRecording(); }
	public static void stopRecording(EntrustDetailActivity a) { a.stopRecording(); }
	public static String getRecordHint(EntrustDetailActivity a) { return a.getRecordHint(); }
	/**
	 * Exposes the private startAnswer under a different name; the type passed here is what
	 * getPendingAnswerType later returns.
	 */
	public static void startAnswerUpload(EntrustDetailActivity a, String path, int type) { a.startAnswer(path, type); }
}
