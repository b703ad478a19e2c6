/*
 * Shows one consult question with its answers and lets the current user answer, re-ask, record
 * voice, attach images, report, tip and share from one screen. onCreate reads the question id from
 * the intent, builds the views and calls fetchQuestion. That request has transformCallBack
 * registered on it, which merges pending uploads stored in CGXDB into the server result; its fetch
 * callback hands the result to bindQuestion. bindQuestion sets question, answers and the answerer
 * fields, then chattingBarShow decides which input controls appear. Sending text goes through
 * sendAnswer, which picks answer or re-ask via chattingBarAPIType, and CgxOkEvent/CgxFailEvent for
 * this question patch the shared answers list before the adapter is refilled. The listener and
 * callback classes reach private state only through the static bridges at the end.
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
import com.torlavia.client.adapter.ConsultDetailAdapter;
import com.torlavia.client.adapter.NinePicAdapter;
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
import com.torlavia.client.bean.QuestionResult;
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
import com.torlavia.client.widget.LoadingDialog;
import com.torlavia.client.widget.NetNotView;
import com.torlavia.client.widget.PromptDialog;
import com.torlavia.client.widget.QuestTipPopupWindow;
import com.torlavia.imageutils.ImageLoaderMsb;
import com.torlavia.photos.Bimp;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.UploadCancelListener;
import unnamed.QuestionFetchCallback;
import unnamed.AnswerFetchCallback;
import unnamed.ReaskFetchCallback;
import unnamed.AuthorProfileClickListener;
import unnamed.ReportClickListener;
import unnamed.PaymentClickListener;
import unnamed.DialogCancelClickListener;
import unnamed.QuestionUpdateClickListener;
import unnamed.QuestionCancelClickListener;
import unnamed.ConsultToolbarClickListener;
import unnamed.ConsultImageUploadTask;
import unnamed.StartAnswerCallback2;
import unnamed.ConsultBackClickListener;
import unnamed.PraiseCallback;
import unnamed.DialogCancelClickListener2;
import unnamed.AlipayClickListener2;
import unnamed.ConsultWeixinListener;
import unnamed.BonusPostCallback;
import unnamed.WxPayOrderCallback;
import unnamed.ImageOptimizeTask3;
import unnamed.ImageUploadNotifier;
import unnamed.ImageUploadTask2;
import unnamed.UploadSelectCallback4;
import unnamed.ConsultRefreshListener;
import unnamed.ImageUploadItem;
import unnamed.ImageUploadListener;
import unnamed.ConsultPhoneClickListener;
import unnamed.ConsultEmptyDialogListener;
import unnamed.ConsultQuestionAlertListener;
import unnamed.ConsultComplaintListener;
import unnamed.ConsultPhoneDialogListener;
import unnamed.ConsultReportListener;
import unnamed.ConsultShareListener;
import unnamed.ConsultPhoneCallListener;
import unnamed.ConsultCancelDialogListener;
import unnamed.AttitudeComplaintListener;
import unnamed.UnprofessionalComplaintListener;
import unnamed.ResponseComplaintListener;
import unnamed.WeixinDialogRunnable;
import unnamed.InputTextWatcher;
import unnamed.ChattingBarClickListener2;
import unnamed.RecordTouchListener2;
import unnamed.RecordCountdownRunnable;
import unnamed.RecordedFileRunnable;
import unnamed.AmplitudeSampler;
import unnamed.RetryRecordDialogListener;
import unnamed.CancelWeixinDialogListener;
import unnamed.AmplitudeUpdateHandler;

/**
 * @description 问题详情页面
 */
public class ConsultDetailActivity extends BaseImageActivity implements View.OnClickListener, LawbabyApi.TransformCallback, NetNotView.GetDataListener {
    /**
     * Intent extra key for the question id; onCreate reads the same literal string directly rather
     * than through this constant.
     */
    public static final String QUESTIONID = "questionid";
    private AQuery aq;

    protected static int COREPOOLSIZE = 15;
    protected static int MAXIMUMPOOLSIZE = 64;
    protected static int KEEPALIVETIME = 1;
    /**
     * One pool shared by every instance of the activity. With an unbounded LinkedBlockingQueue,
     * ThreadPoolExecutor only adds threads beyond the core size when the queue refuses a task,
     * which an unbounded queue never does. At most 15 threads therefore run, and the 64 maximum
     * and 1-second keep-alive have no effect.
     */
    public static ThreadPoolExecutor executor = new ThreadPoolExecutor(COREPOOLSIZE, MAXIMUMPOOLSIZE, KEEPALIVETIME, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    /**
     * Share controller used by the header share button, shareLawbaby and the SSO result forwarding
     * in onActivityResult; ShareUtil.initShare configures it in onCreate.
     */
    private final UMSocialService shareService = UMServiceFactory.getUMSocialService("com.umeng.share");

    /**
     * Values returned by chattingBarAPIType: 1 sends a new answer, 2 sends a re-ask addressed to
     * the first answer's author, and 0 means the chat bar sends nothing.
     */
    public static final int API_TYPE_ANSWER = 1;
    public static final int API_TYPE_REASK = 2;
    private ImageButton pictureButton, cameraButton,addSelectButton;

    /**
     * Each request field keeps only the most recent request of its kind; a new call replaces the
     * reference before executing.
     */
    private BaseProtocol<QuestionResult> questionRequest;
    BaseProtocol<AnswerResult> answerRequest;
    BaseProtocol<ReaskResult> reaskRequest;
    private BaseProtocol<BonusPostResult> alipayRequest, weixinRequest;

    private PullToRefreshListView answerListView;
    private ConsultDetailAdapter adapter;
    private NetNotView netNotView;
    private LoadingDialog loadingDialog;
    private View headerView, footerView;

    /**
     * Holds the in-flight upload request so the upload callback classes can reach it through this
     * public field.
     */
    public BaseProtocol<UpLoadPhotoTeacherResult> uploadImageRequest;
    protected BaseProtocol<UploadSelectResult> uploadSelectRequest;
    private BaseProtocol<StartAnswerResult> startAnswerRequest;
    /**
     * Stays empty only when the intent lacks the id, in which case onCreate has already asked the
     * activity to finish.
     */
    public String questionid = "";
    /**
     * Shared answer list for the screen. bindQuestion replaces it with the server list when that
     * list is non-empty, the add methods append to it, and the adapter is always refilled from it
     * after a change.
     */
    private ArrayList<QuestionAnswer> answers = new ArrayList<QuestionAnswer>();
    private Question question;
    /**
     * isQuestionOwner is recomputed in bindQuestion whenever the question has an author. isPush
     * comes from the intent and only affects onBackPressed.
     */
    private boolean isQuestionOwner = false, isPush;
    /**
     * Id of the displayed answerer. It is taken from the first answer's author in bindQuestion, or
     * set to the current user once that user's own entry is created locally. useReportselect and
     * chattingBarAPIType compare it with the logged-in user.
     */
    private String lawyerId;

    /**
     * Answerer avatar URL. bindQuestion and addAnswerToQuestion append the "!wh100" suffix to the
     * icon; addReplyToAnswers stores the bare icon.
     */
    private String answererIcon;

    private String answererNick;
    private RelativeLayout chattingBar;
    /**
     * Upload bookkeeping that uploadImage resets per batch and the upload callbacks update through
     * these public fields.
     */
    public boolean isuploadimg = true;
    public int uploadedCount = 0;
    /**
     * Ids of the CgxMsb rows saved for the current image batch. postImageFailEvent posts one
     * failure event per id, then empties the list.
     */
    private List<String> uploadedImageIds = new ArrayList<String>();
    private Button sendButton, askButton;
    public EditText mEditTextContent;
    /**
     * One listener serves the send, start-answer, picture and camera buttons (wired in bindViews),
     * so it tells them apart inside ChattingBarClickListener2.
     */
    public View.OnClickListener chattingBarlListener = new ChattingBarClickListener2(this);
    private Button voiceButton;

    /**
     * Touch state for the hold-to-talk button, read and written by RecordTouchListener2 through
     * the touchY and voiceCancelled bridges.
     */
    private float touchY;
    private boolean isVoiceCancelled = false;
    private Dialog recordDialog;
    private ImageView recordHintIcon;
    private TextView recordHintText, countdownText;
    /**
     * Set by uploadImageAsync to the AudioTime it receives, and read back through getUploadType.
     */
    private int uploadType = 0;
    BaseProtocol<BaseResult> zanRequest;

    /**
     * True between onResume and onPause; showRecordHint only shows its dialog while this is true.
     */
    boolean isResumed = false;
    /**
     * isRecording and countdown are set together by startCountdown and cleared together by
     * stopRecording. countdown holds the seconds left that showRecordHint prints.
     */
    public boolean isRecording = false;
    public int countdown;
    /**
     * Holds the RecordCountdownRunnable that startCountdown schedules one second after recording
     * starts.
     */
    public Runnable amplitudeTimer;
    /**
     * A new thread is created for each recording in startAmplitudeMonitor, always running the
     * single amplitudeRunnable instance.
     */
    private Thread recordThread;
    private View.OnTouchListener voiceTouchListener = new RecordTouchListener2(this);
    public Rect chatBarRect;
    /**
     * Written through setAmplitude by the sampler and read by updateAmplitudeIcon to pick one of
     * five level icons.
     */
    private double amplitude = 0;
    private final Runnable amplitudeRunnable = new AmplitudeSampler(this);
    // 录音文件
    public String recordPath;
    /**
     * Kept public so the recording callbacks can read when the current recording began.
     */
    public long recordStartTime;
    public static final int MSG_HANDLER_RECORD_AMPLITUDE = 101;
    /**
     * Recording limit in seconds, passed to startCountdown each time recording starts.
     */
    public static int WAITTIME = 60;

    /**
     * Sized to the number of picked images in uploadImage, one slot per position index passed to
     * handlerRequest.
     */
    public ImageUploadItem[] uploadTasks;
    public boolean isUploading;

    /**
     * Receives the amplitude messages coded MSG_HANDLER_RECORD_AMPLITUDE on the main thread.
     */
    public Handler mMsgHander = new AmplitudeUpdateHandler(this);

    public View.OnClickListener addSelectListener = new ConsultToolbarClickListener(this);

    private View.OnClickListener backClickListener = new ConsultBackClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.consult_detail_view);
        StatUtil.onEvent(this, "questdetail");
        Bimp.clearOpts();
        aq = new AQuery(this);
        // Registers for the onEventMainThread handlers below; onDestroy unregisters, so events
        // stop arriving once the activity is destroyed.
        EventBus.getDefault().register(this);

        select.buildSelectObj(1,null);

        Bundle extras = getIntent().getExtras();
        // A missing extras bundle or an empty question id both lead to a toast and finish().
        if (extras != null) {
            isPush = extras.getBoolean("isPush", false);
            questionid = extras.getString("questionid", "");
            if(TextUtils.isEmpty(questionid)){
                CommonUtil.toast(Toast.LENGTH_SHORT, "参数错误");
                // finish() only schedules the close; the rest of onCreate still runs, including
                // initView and fetchQuestion.
                finish();
            }
        } else {
            CommonUtil.toast(Toast.LENGTH_SHORT, "参数错误");
            finish();
        }
        System.out.println("questionid==="+questionid);
        // 初始化社区分享
        ShareUtil.initShare(shareService, this);
        // initView must run before fetchQuestion, because a reset fetch shows loadingDialog, which
        // initView looks up.
        initView();
        fetchQuestion(true);
    }

    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("你是否终止此次上传");
        // Not cancelable, so the user has to choose yes or no before the dialog closes.
        builder.setCancelable(false);
        builder.setPositiveButton("是", new UploadCancelListener(this));
        builder.setNegativeButton("否", new ConsultEmptyDialogListener(this));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private void prepareUpload() {
        // Posts WeixinDialogRunnable through AQUtility.post rather than running it inline.
        AQUtility.post(new WeixinDialogRunnable(this));
    }

    // 上传图片
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result from the picker request code is acted on only when the user confirmed
        // (RESULT_OK) and select.type is 1. The upload work is then handed to Util.postAsync, off
        // this method.
        if (requestCode ==    select.result11 && resultCode == RESULT_OK) {

            if (select.type == 1) {
                Util.postAsync(new ConsultImageUploadTask(this));

            }

        } else if (requestCode == 18) {
            // Request code 18 starts ImageOptimizeTask3 whatever the resultCode is.
            Util.postAsync(new ImageOptimizeTask3(this));
        }
        else {
            // Any other code goes to the base class and then to the share SSO handler registered
            // for that code, if there is one.
            super.onActivityResult(requestCode, resultCode, data);

            UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(requestCode);
            if (ssoHandler != null) {
                ssoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
        }
    }


    // 上传用户回答的图片
    public void uploadImage() {
        // Nothing happens when no images are picked. Otherwise the progress dialog is posted
        // first, then every image is stored locally, then uploads start.
        isUploading = false;
        if (Bimp.realpaths.size() != 0) {
            prepareUpload();
            // 3：回答的图片，4：追问的图片
            int type = 0;
            // The image type is 3 for an answer and 4 for a re-ask. It stays 0 when
            // chattingBarAPIType returns 0, so those rows fit neither group in transformCallBack.
            if (chattingBarAPIType() == API_TYPE_ANSWER) {
                type = 3;
            } else if (chattingBarAPIType() == API_TYPE_REASK) {
                type = 4;
            }

            // 保存到数据库
            for (int i = 0; i < Bimp.realpaths.size(); i++) {
                Logger.i("realpath:" + Bimp.realpaths.get(i));
                // The id is the current millis followed by the loop index, so images saved in the
                // same millisecond still differ. For example, millis 5000 gives "50000" for i 0
                // and "50002" for i 2.
                String id = System.currentTimeMillis() + "" + i;
                uploadedImageIds.add(id);
                CgxMsb msb = new CgxMsb(id, GlobalConstants.userid, System.currentTimeMillis() + "", Bimp.realpaths.get(i), "", 0, questionid, 0, type);
                // Rows are saved before the network check, so even an offline attempt leaves rows
                // that transformCallBack can later read back for this question.
                saveImageDb(msb);
            }

            // Offline: the user is told, the progress dialog is closed, and every row saved above
            // is reported through CgxFailEvent.
            if(!GlobalConstants.Check_Net){
                Util.toast("请确认网络连接");
                cancelWeiXinDialog();
                postImageFailEvent();
            }else{
                isuploadimg = true;
                uploadedCount = 0;
                // Uploads start only online: the counters are reset and one upload-slot request is
                // made per path. The running index ties each callback to its position in
                // uploadTasks.
                uploadTasks = new ImageUploadItem[Bimp.realpaths.size()];
                int index = 0;
                for (String realpath : Bimp.realpaths) {
                    handlerRequest(index, realpath, new ImageUploadNotifier(this, type));
                    index++;
                }
            }
        }
    }

    public void answerImageQuestion(String realpath, String name, int type) {
        // An empty path is treated as a failed upload of the whole batch: the dialog closes and
        // failure events go out for every saved id.
        if(TextUtils.isEmpty(realpath)){
            Util.toast("图片上传失败2");
            cancelWeiXinDialog();
            postImageFailEvent();
        }else{
            Logger.i("到了这里：uploadImage");
            // A non-empty path is uploaded by ImageUploadTask2 through Util.postAsync, carrying
            // the 3/4 type.
            Util.postAsync(new ImageUploadTask2(this, realpath, type));
        }
    }

    public void postImageFailEvent() {
        // Each id is paired with the current questionid, which the CgxFailEvent handler checks
        // before acting.
        for (int i = 0; i < uploadedImageIds.size(); i++) {
            CgxFailEvent failEvent = new CgxFailEvent(uploadedImageIds.get(i), questionid);
            EventBus.getDefault().post(failEvent);
        }
        // Clearing here keeps a later batch from re-reporting these ids, and Bimp.clearOpts runs
        // after every id has been posted.
        uploadedImageIds.clear();
        Bimp.clearOpts();
    }

    public int[] getWH(String path) {
        int[] wh = new int[2];
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile returns no bitmap and only fills outWidth and
        // outHeight; Android reports -1 for both when the file cannot be decoded.
        newOpts.inJustDecodeBounds = true;// 只读边,不读内容
        BitmapFactory.decodeFile(path, newOpts);
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        wh[0] = w;
        wh[1] = h;
        return wh;
    }

    protected void handlerRequest(final int index, String realpath, final ImageUploadListener listener) {
        // Asks the server for an "image" upload slot. UploadSelectCallback4 receives the listener,
        // the index and the path, so the result can be matched to the right image.
        uploadSelectRequest = LawbabyApi.uploadselect("image");
        uploadSelectRequest.callback(new UploadSelectCallback4(this, listener, index, realpath));
        uploadSelectRequest.execute(aq, -1L);
    }

    @Override
    protected void onResume() {
        // Set before super.onResume so the flag is already true for any work the base class
        // triggers.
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
        // Unregistering here matches the register call in onCreate; without it, events would still
        // reach a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    // 初始化UI
    private void initView() {
        // 首次使用,有帮助框
        ServiceConfigManager manager = ServiceConfigManager.getInstanse(this);
        // The permission prompt appears only for users whose usertype is above 1, and only while
        // the config manager still reports a first launch of this screen.
        if (GlobalConstants.usertype > 1 && manager.isFirstLaunchAnswerActivity()) {
            PromptDialog dialog = new PromptDialog(this, "亲~为了功能的【正常使用】，记得【允许】访问您的语音等设备哦~");
            dialog.show();
        }
        // Back and share clicks go to onClick in this activity.
        aq.id(R.id.header_back).clicked(this);
        // 分享
        aq.id(R.id.header_share).clicked(this);
        aq.id(R.id.more).clicked(this);
        // 新布局
        headerView = View.inflate(this, R.layout.look_layout, null);
        footerView = View.inflate(this, R.layout.consult_detail_footer_item, null);
        loadingDialog = (LoadingDialog) aq.id(R.id.loading).getView();
        netNotView = (NetNotView) aq.id(R.id.consult_detail_network_view).getView();
        netNotView.setGetDataListener(this);
        answerListView = (PullToRefreshListView) aq.id(R.id.problem_listview).getView();
        // Header and footer are added to the inner ListView before setAdapter; older ListView
        // versions only accept a header added before the adapter is set.
        answerListView.getRefreshableView().addHeaderView(headerView);
        answerListView.getRefreshableView().addFooterView(footerView);
        // The footer starts hidden; only chattingBarShow makes it visible.
        footerView.setVisibility(View.GONE);
        // The adapter starts empty and is filled by bindQuestion and by the event handlers, always
        // with clear followed by addAll.
        adapter = new ConsultDetailAdapter(this, answerListView.getRefreshableView(), new ArrayList<QuestionAnswer>());
        answerListView.setAdapter(adapter);
        answerListView.setOnRefreshListener(new ConsultRefreshListener(this));
        // bindViews caches the chat bar controls that chattingBarShow and chattingBarAPIType rely
        // on, so it must run before the first bindQuestion.
        bindViews();
    }

    private void fetchQuestion(boolean reset) {
        // Only a reset fetch shows the loading dialog; otherwise the request runs without it.
        if (reset) {
            loadingDialog.show();
        }
        questionRequest = LawbabyApi.getQuestionV2(questionid);
        ((LawbabyApi) questionRequest).setTransformCallback(this);
        questionRequest.callback(new QuestionFetchCallback(this));
        // The cast registers this activity as the transform callback, so transformCallBack
        // receives the raw QuestionResult of this request. It assumes getQuestionV2 returns a
        // LawbabyApi instance.
        questionRequest.execute(aq, -1L);
    }

    private void bindQuestion(QuestionResult result) {
        if (result.question != null) {
            // The answerer fields come from the first answer only, and only when it has an author;
            // otherwise they keep their earlier values.
            if (result.question.answers != null && result.question.answers.size() > 0 && result.question.answers.get(0).author != null) {

                lawyerId = result.question.answers.get(0).author._id;

                answererIcon = result.question.answers.get(0).author.icon + "!wh100";

                answererNick = result.question.answers.get(0).author.nick;

            }

            question = result.question;
            bindQuestionView();
            if (question != null) {
                adapter.setQuestion(question);
            }

            if (question.author != null) {
                // Ownership is decided by comparing the author id with the logged-in user id.
                isQuestionOwner = result.question.author._id.equals(GlobalConstants.userid);
                adapter.setAuthor(question.author);
            }

            // An empty or missing answer list leaves the previous answers and adapter rows
            // untouched. A non-empty one replaces both, so answers and question.answers then refer
            // to the same list.
            if (result.question.answers != null && result.question.answers.size() > 0) {
                answers = result.question.answers;
                adapter.clear();
                adapter.addAll(result.question.answers);
            }

        } else {
            // Without a question the header is hidden, but chattingBarShow still runs below.
            headerView.setVisibility(View.GONE);
        }

        chattingBarShow();
    }

    @Override
    public void onGetData() {
        // Retry from the network error view repeats the full fetch with the loading dialog.
        fetchQuestion(true);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_back:
                SchemaUtil.goBack(this);
                break;
            case R.id.header_share:
                // The shared text falls back to "诉状" when the question body is null or blank. The
                // question itself must already have been bound by bindQuestion.
                String content = "诉状";
                if (question.content != null && !question.content.trim().isEmpty()) {
                    content = question.content;
                }
                ShareUtil.setShareContent(shareService, this, question.title, content, question._id, "quest");
                ShareUtil.openShare(shareService, this, question);
                break;
            case R.id.btn_send:
                sendAnswer();
                break;
        }
    }

    private void sendAnswer() {
        // The input is trimmed, so whitespace-only text counts as empty.
        String content = aq.id(R.id.consult_detail_reply_input).getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            CommonUtil.toast(Toast.LENGTH_SHORT, "发送内容不能为空");
        } else {
            // The input is cleared before the request is built. When chattingBarAPIType returns 0,
            // neither branch runs and the text is not sent.
            aq.id(R.id.consult_detail_reply_input).text("");
            if (chattingBarAPIType() == API_TYPE_ANSWER) {
                StatUtil.onEvent(this,"answer");
                answerRequest = LawbabyApi.answer(questionid, content, "", "");
                answerRequest.callback(new AnswerFetchCallback(this));
                answerRequest.execute(aq, -1L);
            } else if (chattingBarAPIType() == API_TYPE_REASK) {
                StatUtil.onEvent(this, "reply");
                // A re-ask is always addressed to the author of the first answer in the list.
                reaskRequest = LawbabyApi.reask(answers.get(0).author._id, questionid, content, "", "");
                reaskRequest.callback(new ReaskFetchCallback(this));
                reaskRequest.execute(aq, -1L);
            }
        }
    }

    private void addLawyerAnswers(ArrayList<LawyerAnswer> addAnswers) {
        for (LawyerAnswer answer : addAnswers) {
            // Every incoming item is stamped with the logged-in user id before the ownership
            // check, so hasAnswerFromUser always looks for the current user's entry.
            answer.userid = GlobalConstants.userid;
            // 检查回答列表中是否已有该用户的回答
            boolean hasAnswerFromLawyer = hasAnswerFromUser(answer);
            addReplyToAnswers(hasAnswerFromLawyer, answer);
        }
        // The adapter is rebuilt once after the whole batch, not per item.
        adapter.clear();
        adapter.addAll(answers);
    }

    private void addUserReasks(ArrayList<UserReask> reasks) {
        for (UserReask reask : reasks) {
            // canAddReask ignores the individual item, so every item in the batch gets the same
            // decision.
            boolean canAddReask = canAddReask(reask);
            addReaskToAnswers(canAddReask, reask);
        }
        adapter.clear();
        adapter.addAll(answers);
    }

    private boolean hasAnswerFromUser(LawyerAnswer answer) {
        boolean hasAnswerFromLawyer = false;
        for (QuestionAnswer quesanswer : answers) {
            // Null entries and entries without an author are skipped. The first author whose id
            // equals answer.userid ends the scan.
            if (quesanswer != null && quesanswer.author != null && quesanswer.author._id.equals(answer.userid)) {
                hasAnswerFromLawyer = true;
                break;
            }
        }
        return hasAnswerFromLawyer;
    }

    private boolean canAddReask(UserReask reask) {
        // True only when the current user owns the question and at least one answer exists; the
        // reask argument plays no part.
        boolean canAddReask = question != null && question.author != null && question.author._id.equals(GlobalConstants.userid) && answers != null && answers.size() > 0;
        return canAddReask;
    }

    private void addReplyToAnswers(boolean hasAnswerFromLawyer, LawyerAnswer answer) {
        if (hasAnswerFromLawyer) {
            // When true, the reply is appended to the replies of every answer that has an author.
            for (QuestionAnswer quesanswer : answers) {
                if (quesanswer != null && quesanswer.author != null) {
                    quesanswer.replies.add(answer);
                }
            }
        } else {
            // Otherwise a new entry for the current user is appended, and that user becomes the
            // displayed answerer, with the icon stored without the "!wh100" suffix.
            TorlaviaAuthor author = new TorlaviaAuthor();
            author._id = GlobalConstants.userid;
            author.icon = GlobalConstants.icon;
            author.nick = GlobalConstants.nickname;
            author.title = GlobalConstants.title;
            author.type = GlobalConstants.usertype;
            QuestionAnswer quesAnswer = new QuestionAnswer();
            quesAnswer.author = author;
            quesAnswer.replies.add(answer);
            answers.add(quesAnswer);
            lawyerId = GlobalConstants.userid;
            answererIcon = GlobalConstants.icon;
            answererNick = GlobalConstants.nickname;
            // question.answers is pointed at the shared answers list, so later changes to one show
            // in the other.
            question.answers = answers;
        }
    }

    private void addReaskToAnswers(boolean canAddReask, UserReask reask) {
        if (canAddReask) {
            // When true, the re-ask is appended to the asking list of every answer that has an
            // author.
            for (QuestionAnswer quesanswer : answers) {
                if (quesanswer != null && quesanswer.author != null) {
                    quesanswer.asking.add(reask);
                }
            }
        } else {
            // Otherwise a new entry authored by the current user holds the re-ask; unlike
            // addReplyToAnswers, the answerer fields are left unchanged.
            TorlaviaAuthor author = new TorlaviaAuthor();
            author._id = GlobalConstants.userid;
            author.icon = GlobalConstants.icon;
            author.nick = GlobalConstants.nickname;
            author.title = GlobalConstants.title;
            author.type = GlobalConstants.usertype;
            QuestionAnswer quesAnswer = new QuestionAnswer();
            quesAnswer.author = author;
            quesAnswer.asking.add(reask);
            answers.add(quesAnswer);
            question.answers = answers;
        }
    }

    private void bindQuestionView() {
        // Views under aquery are looked up inside headerView; views under aq are looked up from
        // the activity's content view.
        AQuery aquery = new AQuery(headerView);
        if (question.author != null) {
            // The avatar is requested at the "!wh100" size, with the torlavia drawable as
            // placeholder.
            ImageLoaderMsb.getInstance().loadImage(question.author.icon + "!wh100",aquery.id(R.id.consult_detail_avatar).getImageView(),R.drawable.torlavia);
            aquery.id(R.id.consult_detail_username).text(question.author.nick);

            aquery.id(R.id.consult_detail_avatar).clicked(new AuthorProfileClickListener(this));
        }

        // The paid mark shows only for an order that has an id and status 1.
        if (question.order != null && question.order._id != null && question.order.status == 1) {
            aquery.id(R.id.have_pay).visibility(View.VISIBLE);
        } else {
            aquery.id(R.id.have_pay).visibility(View.GONE);
        }

        // 更新日期
        if (question.updated > 0) {
            String dateStr = Commons.getShowdate("" + question.updated);
            aq.id(R.id.consult_detail_date).text(dateStr == null ? "" : dateStr);
        }
        // 作者类型

        if (question.author.type == 2) {
            aq.id(R.id.consult_detail_lawyer).text("律师").visibility(View.VISIBLE);
        } else if (question.author.type == 3) {
            aq.id(R.id.consult_detail_lawyer).text("司法工作人员").visibility(View.VISIBLE);
        } else if (question.author.type == 4) {
            aq.id(R.id.consult_detail_lawyer).text("法学专家").visibility(View.VISIBLE);
        } else if (question.author.type == 5) {
            aq.id(R.id.consult_detail_lawyer).text("法律达人").visibility(View.VISIBLE);
        } else {
            aq.id(R.id.consult_detail_lawyer).text("法律菜鸟").visibility(View.GONE);

        }

        // 作者title
        if (!TextUtils.isEmpty(question.author.title)) {
            aq.id(R.id.consult_detail_title).text(question.author.title);
            aq.id(R.id.consult_detail_title).visibility(View.VISIBLE);
        } else {
            aq.id(R.id.consult_detail_title).visibility(View.GONE);
        }

        aquery.id(2131362191).text(Commons.getImShowdate("" + question.updated));

        // Title and body are shown trimmed. When empty, the views keep whatever visibility the
        // layout gives them.
        if (!TextUtils.isEmpty(question.title)) {
            // 标题
            aquery.id(R.id.consult_detail_title_text).visible().text(question.title.trim());
        }

        // 问题内容
        if (!TextUtils.isEmpty(question.content)) {
            aquery.id(R.id.consult_detail_content).visible().text(question.content.trim());
        }

        // 图片
        if (question.image != null && question.image.size() > 0) {
            aquery.id(R.id.gridview_layout).visible();
            NoScrollGridView noScrollgridview = (NoScrollGridView) aquery.id(R.id.allow_noScrollgridview).getView();

            // One image uses a single column two fifths of the screen wide; more use three columns
            // three quarters wide. With screenWidth 1080, integer math gives 1080 / 5 * 2 = 432
            // and 1080 / 4 * 3 = 810 pixels.
            if (question.image.size() == 1) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((GlobalConstants.screenWidth) / 5 * 2, ViewGroup.LayoutParams.WRAP_CONTENT);
                noScrollgridview.setLayoutParams(params);
                noScrollgridview.setNumColumns(1);
            } else {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((GlobalConstants.screenWidth) / 4 * 3, ViewGroup.LayoutParams.WRAP_CONTENT);
                noScrollgridview.setLayoutParams(params);
                noScrollgridview.setNumColumns(3);
            }
            noScrollgridview.setAdapter(new NinePicAdapter(this, question.image));
        }

        //领域
        if(question.label>0){
            List<InitTag> tagList = GlobalConstants.getLabelList();
            aquery.id(R.id.fleid).text(tagList.get(question.label - 1).title);
        }


        aquery.id(R.id.header_share).visibility(View.VISIBLE).clicked(this);

        aq.id(R.id.headoptionbar).clicked(new ReportClickListener(this));

        // Only the question's author gets a working pay action. Everyone else sees the waiting
        // hint, and the pay button is hidden.
        if (question.author._id.equals(GlobalConstants.userid)) {
            aq.id(R.id.pay).clicked(new PaymentClickListener(this));
        } else {
            aq.id(R.id.pay_hint).text("问题还没有付费，请等待用户付费后开始回答");
            aq.id(R.id.pay).visibility(View.GONE);
        }

    }

    /**
     * 弹出 举报下拉窗
     */
    public void useReportselect() {
        // The dialog is sized to wrap its content and given a transparent background;
        // requestWindowFeature comes before setContentView, as Android requires.
        final Dialog dialog = new Dialog(this);
        WindowManager.LayoutParams layout = dialog.getWindow().getAttributes();
        layout.width = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
        layout.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.R.color.transparent));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = LayoutInflater.from(this);
        ViewGroup layout2 = null;

        // Menu choice, traced case by case. For the owner, an open question (status 1) with an
        // order in status 3 or 4 gives 4, and any other open case gives 1. The owner with any
        // other status gets 2. A non-owner who is the displayed answerer gets 2, and anyone else
        // gets 3.
        int UserType = 0;
        if (question.author._id.equals(GlobalConstants.userid)) {
            if (question.status == 1) {
                if (question.order != null) {
                    if (question.order.status == 3 || question.order.status == 4) {
                        UserType = 4;
                    } else {
                        UserType = 1;
                    }
                } else {
                    UserType = 1;
                }
            } else {
                UserType = 2;
            }
        } else {
            if (lawyerId != null && lawyerId.equals(GlobalConstants.userid)) {
                UserType = 2;
            } else {
                UserType = 3;
            }
        }

        switch (UserType) {
            case 1:
                layout2 = (ViewGroup) inflater.inflate(R.layout.consult_detail_more_myquestpay, null);
                break;
            case 2:
                layout2 = (ViewGroup) inflater.inflate(R.layout.consult_detail_more_myquestnopay, null);
                break;
            case 3:
                layout2 = (ViewGroup) inflater.inflate(R.layout.consult_detail_more_otherquestnopay, null);
                break;
            case 4:
                layout2 = (ViewGroup) inflater.inflate(R.layout.consult_detail_more_pay, null);
                break;
        }

        // UserType always ends between 1 and 4, so one of the four layouts has been inflated by
        // this point.
        dialog.setContentView(layout2);
        Button button1 = (Button) layout2.findViewById(R.id.edit);
        Button button2 = (Button) layout2.findViewById(R.id.complaint);
        Button button3 = (Button) layout2.findViewById(R.id.call);
        ((Button) layout2.findViewById(R.id.exit)).setOnClickListener(new DialogCancelClickListener(this, dialog));

        // The three buttons are wired differently per menu. Menu 3 leaves the third button without
        // a listener, and menu 4 wires only the first; the exit button always closes the dialog.
        if (UserType == 1) {
            button1.setOnClickListener(new QuestionUpdateClickListener(this, dialog));
            button2.setOnClickListener(new QuestionCancelClickListener(this, dialog));
            button3.setOnClickListener(new ConsultPhoneClickListener(this, dialog));
        } else if (UserType == 2) {
            button1.setOnClickListener(new ConsultQuestionAlertListener(this, dialog));
            button2.setOnClickListener(new ConsultComplaintListener(this, dialog));
            button3.setOnClickListener(new ConsultPhoneDialogListener(this, dialog));
        } else if (UserType == 3) {
            button1.setOnClickListener(new ConsultReportListener(this, dialog));
            button2.setOnClickListener(new ConsultShareListener(this, dialog));
        } else if (UserType == 4) {
            button1.setOnClickListener(new ConsultPhoneCallListener(this, dialog));
        }

        dialog.show();
    }

    /**
     * 弹出 投诉下拉窗
     */
    public void useToushuSelect() {
        // Same dialog setup as useReportselect, but with a single fixed layout.
        final Dialog dialog = new Dialog(this);
        WindowManager.LayoutParams layout = dialog.getWindow().getAttributes();
        layout.width = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
        layout.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.R.color.transparent));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = LayoutInflater.from(this);
        ViewGroup layout2 = (ViewGroup) inflater.inflate(R.layout.consult_detail_toushu, null);

        dialog.setContentView(layout2);
        Button button1 = (Button) layout2.findViewById(R.id.edit);
        Button button2 = (Button) layout2.findViewById(R.id.complaint);
        Button button3 = (Button) layout2.findViewById(R.id.call);
        ((Button) layout2.findViewById(R.id.exit)).setOnClickListener(new ConsultCancelDialogListener(this, dialog));

        // The three buttons map to three complaint reasons, and each listener receives the dialog.
        button1.setOnClickListener(new AttitudeComplaintListener(this, dialog));
        button2.setOnClickListener(new UnprofessionalComplaintListener(this, dialog));
        button3.setOnClickListener(new ResponseComplaintListener(this, dialog));

        dialog.show();
    }


    private void bindViews() {
        chattingBar = (RelativeLayout) findViewById(R.id.chatbar);
        voiceButton = aq.id(R.id.lawyer_review_button).getButton();
        // The hold-to-talk button is driven by touch events, not clicks; RecordTouchListener2
        // starts and stops recording through the bridges.
        voiceButton.setOnTouchListener(voiceTouchListener);
        sendButton = (Button) findViewById(R.id.btn_send);
        sendButton.setOnClickListener(chattingBarlListener);
        askButton = (Button) findViewById(R.id.start_answer);
        askButton.setOnClickListener(chattingBarlListener);
        pictureButton = (ImageButton) findViewById(R.id.chatting_voice_btn);
        pictureButton.setOnClickListener(chattingBarlListener);
        cameraButton = (ImageButton) findViewById(R.id.chatting_keyboard_btn);
        cameraButton.setOnClickListener(chattingBarlListener);
        addSelectButton = (ImageButton) findViewById(R.id.chatting_add_btn);
        // The add button has its own toolbar listener, separate from the shared chat bar listener.
        addSelectButton.setOnClickListener(addSelectListener);
        mEditTextContent = (EditText) findViewById(R.id.consult_detail_reply_input);
        // Text changes in the reply box go to InputTextWatcher.
        mEditTextContent.addTextChangedListener(new InputTextWatcher(this));

    }

    // 聊天栏是否显示
    public void chattingBarShow() {
        // The footer is shown for a question with status 3 that has answers. This runs before the
        // branches below and does not stop them.
        if (answers != null && answers.size() > 0 && question.status == 3) {
            footerView.setVisibility(View.VISIBLE);
        }
        // Branches are tested in order and the first match wins: logged out, owner with answers
        // and non-zero status, owner with answers and status 0, then two expert cases. Any other
        // case leaves visibility unchanged.
        if (TextUtils.isEmpty(GlobalConstants.userid)) {
            chattingBar.setVisibility(View.GONE);
            askButton.setVisibility(View.GONE);
        } else if (isQuestionOwner && answers != null && answers.size() > 0 && question.status != 0) {
            chattingBar.setVisibility(View.VISIBLE);
            pictureButton.setVisibility(View.GONE);
            cameraButton.setVisibility(View.GONE);
            voiceButton.setVisibility(View.GONE);
            mEditTextContent.setVisibility(View.VISIBLE);
            mEditTextContent.setHint("追问");
            if (answers.get(0).replies != null && answers.get(0).replies.size() >= 2) {
                footerView.setVisibility(View.VISIBLE);
            }
        } else if (isQuestionOwner && answers != null && answers.size() > 0 && question.status == 0) {
            chattingBar.setVisibility(View.GONE);
            pictureButton.setVisibility(View.GONE);
            cameraButton.setVisibility(View.GONE);
            voiceButton.setVisibility(View.GONE);
            mEditTextContent.setVisibility(View.GONE);
        } else if (question != null && GlobalConstants.usertype > 1 && (answers == null || answers.size() == 0) && !question.author._id.equals(GlobalConstants.userid)) {
            chattingBar.setVisibility(View.GONE);
            askButton.setVisibility(View.VISIBLE);
        } else if (question != null && GlobalConstants.usertype > 1 && !question.author._id.equals(GlobalConstants.userid) && (answers == null || answers.size() == 0 || lawyerId.equals(GlobalConstants.userid))
                && question.status != 0) {
            chattingBar.setVisibility(View.VISIBLE);
        }
    }

    // 聊天栏对应的接口类型：1 回答，2 追问，0 不发送
    public int chattingBarAPIType() {
        // Traced per case. The owner with answers gets 2 (re-ask). Anyone with usertype 1 or less
        // gets 0. An expert gets 0 when answers exist from a different answerer, and 1 otherwise.
        // Without a question or author, the result is 0.
        int apiType = API_TYPE_ANSWER;
        if (question != null && question.author != null) {
            if (question.author._id.equals(GlobalConstants.userid) && answers != null && answers.size() > 0) {
                apiType = API_TYPE_REASK;
            } else if (GlobalConstants.usertype <= 1 || (answers != null && answers.size() != 0 && !TextUtils.isEmpty(lawyerId) && !lawyerId.equals(GlobalConstants.userid))) {
                apiType = 0;
            }
        } else {
            apiType = 0;
        }
        return apiType;
    }

    private boolean isPointInChatBar(int x, int y, Rect bar) {

        // Bounds are strict and the bottom edge is not checked. With left 0, right 720 and top
        // 1100, the point (10, 1200) is inside and (0, 1200) is not.
        return x > bar.left && x < bar.right && y > bar.top;
    }

    private void startRecording() {

        int status = GaussRecorder.getInstance().getStatus();
        // The recorder is started only when its status is not 1, the same value stopRecording
        // treats as running.
        if (status != 1) {
            aq.id(R.id.lawyer_review_button).text(getRecordHint());
            // Each recording gets a file path built from the question id and the current millis.
            recordPath = Commons.getRecordPathCGX(questionid, System.currentTimeMillis() + "");
            GaussRecorder.getInstance().startRecorder(recordPath);
            // Order: recorder start, the 60-second countdown (which sets isRecording), the
            // amplitude thread, then the hint dialog showing the countdown.
            startCountdown(WAITTIME);
            startAmplitudeMonitor();
            showRecordHint(0);
        }
    }

    private void stopRecording() {
        // The recorder is stopped only when it reports status 1. The flags and button reset always
        // happen, so this can be called whether or not recording started, as the NoPermissionEvent
        // handler does.
        if (GaussRecorder.getInstance().getStatus() == 1) {
            GaussRecorder.getInstance().stopRecorder();

        }
        countdown = 0;
        isRecording = false;
        aq.id(R.id.lawyer_review_button).text(R.string.record_button);
        aq.id(R.id.lawyer_review_button).background(R.drawable.button_rect);

    }

    private String getRecordHint() {
        // The button text follows isRecording.
        return isRecording ? "正在录制" : "按住说话";
    }

    private void startCountdown(int seconds) {
        // countdown and isRecording are set before the runnable is posted, so its first run one
        // second later sees a recording in progress.
        countdown = seconds;
        isRecording = true;
        amplitudeTimer = new RecordCountdownRunnable(this);
        AQUtility.postDelayed(amplitudeTimer, 1000);
    }

    private void uploadImageAsync(String AudioFilePATH, int AudioTime) {
        StatUtil.onEvent(this,"answer");
        // The AudioTime value is kept in uploadType for the callbacks. The progress dialog appears
        // first, and RecordedFileRunnable runs with the file path one second later.
        uploadType = AudioTime;
        weixinDialogInit("正在上传，请稍候...");
        Runnable uploadTask = new RecordedFileRunnable(this, AudioFilePATH);
        AQUtility.postDelayed(uploadTask, 1000);
    }

    public void showRecordHint(int hint) {
        // Nothing is shown while the activity is paused. The dialog is built once, with its view
        // references cached, and reused for every hint after that.
        if (isResumed) {
            if (recordDialog == null) {
                recordDialog = new Dialog(this, R.style.ThemeDialog);
                recordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                recordDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                Window win = recordDialog.getWindow();
                WindowManager.LayoutParams params = win.getAttributes();
                win.setGravity(Gravity.CENTER_HORIZONTAL);
                // Centered horizontally and pushed 190dp down from the window's default position.
                params.y = Commons.dip2px(this, 190);
                win.setAttributes(params);
                recordDialog.setContentView(R.layout.dialog_voice_record);
                recordHintIcon = (ImageView) recordDialog.findViewById(R.id.hint_icon);
                recordHintText = (TextView) recordDialog.findViewById(R.id.hint_text);
                countdownText = (TextView) recordDialog.findViewById(R.id.countdown);
            }

            // Hint 1 is the release-to-cancel state, with the countdown hidden. Any other value
            // shows the lowest level icon and the remaining time, for example "剩余60秒" right after
            // startCountdown(60).
            switch (hint) {
                case 1:
                    recordHintIcon.setImageResource(R.drawable.record_hint_cancel);
                    recordHintText.setText("    松开手指    ");
                    countdownText.setVisibility(View.GONE);
                    break;
                default:
                    recordHintIcon.setImageResource(R.drawable.record_hint_amp_1);
                    recordHintText.setText("    上滑取消    ");
                    countdownText.setVisibility(View.VISIBLE);
                    countdownText.setText("剩余" + countdown + "秒");
                    break;
            }
            countdownText.setTextSize(14);
            countdownText.setTextColor(0xffff6bb8);
            recordHintText.setTextSize(14);
            recordDialog.show();
        }
    }

    // 录制的过程监控
    void startAmplitudeMonitor() {
        // A fresh thread runs the shared sampler for each recording.
        recordThread = new Thread(amplitudeRunnable);
        recordThread.start();
    }

    public void updateAmplitudeIcon() {
        // Five bands of amplitude: below 300, 300 to 1000, 1000 to 2500, 2500 to 5000, and above
        // 5000. The comparisons are strict, so exactly 300, 1000, 2500 or 5000 matches no branch
        // and the icon stays as it was; 800, for example, shows level 2.
        if (recordHintIcon != null) {
            if (amplitude < 300) {
                recordHintIcon.setImageResource(R.drawable.record_hint_amp_1);
            } else if (amplitude > 300 && amplitude < 1000) {
                recordHintIcon.setImageResource(R.drawable.record_hint_amp_2);
            } else if (amplitude > 1000 && amplitude < 2500) {
                recordHintIcon.setImageResource(R.drawable.record_hint_amp_3);
            } else if (amplitude > 2500 && amplitude < 5000) {
                recordHintIcon.setImageResource(R.drawable.record_hint_amp_4);
            } else if (amplitude > 5000) {
                recordHintIcon.setImageResource(R.drawable.record_hint_amp_5);
            }
        }
    }

    // 弹出上传失败框
    public void showUploadTaskFailDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("上传失败");
        builder.setMessage("是否重新上传?");
        // Not cancelable, so the user must choose retry or give up.
        builder.setCancelable(false);
        builder.setPositiveButton("是", new RetryRecordDialogListener(this));
        builder.setNegativeButton("否", new CancelWeixinDialogListener(this));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private void startAnswer() {
        // The progress dialog is shown before the start-answer request, which carries the user id
        // and question id.
        weixinDialogInit("请等待...");
        startAnswerRequest = LawbabyApi.startAnswerV2(GlobalConstants.userid, questionid);
        startAnswerRequest.callback(new StartAnswerCallback2(this));
        startAnswerRequest.execute(aq, -1L);
    }

    public void onEventMainThread(NoPermissionEvent event) {
        CommonUtil.toast(Toast.LENGTH_LONG, "请检查录音权限是否受限！");
        // Stopping here resets the button and the countdown state even if the recorder never
        // started.
        stopRecording();
    }

    public void onEventMainThread(AudioPlayStopEvent event) {
        String fileName = event.fileName;
        // The split takes a literal dot, so only a name with exactly one dot is handled. "abc.amr"
        // stops audio "abc"; names with no dot or several dots are ignored.
        String[] splitFileName = fileName.split("\\.");
        if (splitFileName != null && splitFileName.length == 2) {
            String audioid = splitFileName[0];
            adapter.handlerAudioStop(audioid);
        }

    }

    public void onEventMainThread(CgxFailEvent event) {

        // Acts only on events for this question, and only after the question has a non-empty
        // answer list.
        if (event != null && question != null && question.answers != null && question.answers.size() != 0 && questionid != null && event.questid != null && questionid.equals(event.questid)) {
            boolean hasMyself = false;
            QuestionAnswer myAnswer = null;
            for (QuestionAnswer cnswer : answers) {
                // 回答列表中有我自己
                if ((cnswer.author != null && !TextUtils.isEmpty(cnswer.author._id) && cnswer.author._id.equals(GlobalConstants.userid)) || (question.author != null && question.author._id.equals(GlobalConstants.userid))) {
                    hasMyself = true;
                    myAnswer = cnswer;
                    break;
                }
            }
            int pos = -1;
            if (hasMyself && myAnswer != null) {

                // 添加到自己得chatlist中
                CGXDB cgxdb = new CGXDB(this);
                // 从数据库
                CgxMsb cgxMsb = cgxdb.get(event.oldId);
                // The stored row decides the case: type 3 becomes an image reply, type 4 an image
                // re-ask, and a missing row or any other type is treated as an audio message in
                // the chat list.
                if (cgxMsb != null && (cgxMsb.type == 3 || cgxMsb.type == 4)) {
                    if (cgxMsb.type == 3) {
                        // 添加到回复
                        LawyerAnswer lawyerAnswer = new LawyerAnswer();
                        lawyerAnswer._id = System.currentTimeMillis() + "";
                        lawyerAnswer.type = 11;
                        lawyerAnswer.updated = System.currentTimeMillis();
                        lawyerAnswer.userid = GlobalConstants.userid;
                        ImageMessage imageMsg = new ImageMessage();
                        imageMsg._id = cgxMsb._id;
                        imageMsg.url = "file://" + cgxMsb.path;
                        imageMsg.width = 500;
                        imageMsg.height = 500;
                        lawyerAnswer.image = imageMsg;
                        // Routed through the same merge rules as server replies, so a missing
                        // entry for the current user is created.
                        boolean hasAnswerFromLawyer = hasAnswerFromUser(lawyerAnswer);
                        addReplyToAnswers(hasAnswerFromLawyer, lawyerAnswer);
                    } else if (cgxMsb.type == 4) {
                        // 添加到追问
                        UserReask reask = new UserReask();
                        reask._id = System.currentTimeMillis() + "";
                        reask.type = 11;
                        reask.updated = System.currentTimeMillis();
                        reask.userid = GlobalConstants.userid;

                        ImageMessage imageMsg = new ImageMessage();
                        imageMsg._id = cgxMsb._id;
                        imageMsg.url = "file://" + cgxMsb.path;
                        imageMsg.width = 500;
                        imageMsg.height = 500;
                        reask.image = imageMsg;

                        // Re-asks follow canAddReask, which depends only on ownership and whether
                        // any answers exist.
                        boolean hasReask = canAddReask(reask);
                        addReaskToAnswers(hasReask, reask);
                    }
                    adapter.clear();
                    adapter.addAll(answers);
                } else {
                    // 更新chatlist中对应录音的状态
                    if (myAnswer.chatlist != null && myAnswer.chatlist.size() > 0) {
                        int index = 0;
                        // Finds the first chat message whose audio id equals the failed id; pos
                        // stays -1 when none matches and nothing is changed.
                        for (BaseMessage message : myAnswer.chatlist) {

                            if (message != null && message.audio != null && !TextUtils.isEmpty(message.audio._id) && message.audio._id.equals(event.oldId)) {
                                pos = index;
                                break;
                            }
                            index++;
                        }
                        if (pos != -1) {
                            BaseMessage message = myAnswer.chatlist.get(pos);
                            if (message instanceof LawyerAnswer) {
                                LawyerAnswer lawyerAnswer = (LawyerAnswer) message;
                                if (lawyerAnswer.audio != null) {
                                    // Only the audio status is changed, to 1; the message stays in
                                    // the chat list.
                                    lawyerAnswer.audio.status = 1;
                                }
                            } else if (message instanceof UserReask) {
                                UserReask userReask = (UserReask) message;
                                if (userReask.audio != null) {
                                    userReask.audio.status = 1;
                                }
                            }
                        }
                    }
                    // The adapter is refilled whether or not a message matched.
                    adapter.clear();
                    adapter.addAll(answers);

                }
            }
        }
    }

    public void onEventMainThread(CgxOkEvent event) {
        // Same guard as the failure handler, but the search runs over question.answers.
        if (event != null && question != null && question.answers != null && question.answers.size() != 0 && questionid != null && event.questid != null && questionid.equals(event.questid)) {
            boolean hasMyself = false;
            QuestionAnswer myAnswer = null;
            for (QuestionAnswer cnswer : question.answers) {
                // 回答列表中有我自己
                if ((cnswer.author != null && !TextUtils.isEmpty(cnswer.author._id) && cnswer.author._id.equals(GlobalConstants.userid)) || (question.author != null && question.author._id.equals(GlobalConstants.userid))) {
                    hasMyself = true;
                    myAnswer = cnswer;
                    break;
                }
            }
            if (hasMyself && myAnswer != null) {
                // 修改chatlist中的cgxresul

                int pos1 = -1;
                int pos2 = -1;
                // First the uploaded audio is found in the chat list (pos1). Then, by the
                // message's class, the matching item is found in replies or in asking (pos2).
                if (myAnswer.chatlist != null && myAnswer.chatlist.size() > 0) {
                    int index = 0;
                    for (BaseMessage message : myAnswer.chatlist) {
                        if (message != null && message.audio != null && !TextUtils.isEmpty(message.audio._id) && message.audio._id.equals(event.oldId)) {
                            pos1 = index;
                            break;
                        }
                        index++;
                    }
                }
                BaseMessage msg = pos1 != -1 ? myAnswer.chatlist.get(pos1) : null;

                if (msg instanceof LawyerAnswer) {// 来自答案中
                    if (myAnswer.replies != null && myAnswer.replies.size() > 0) {
                        int index = 0;
                        for (LawyerAnswer reply : myAnswer.replies) {
                            if (reply.audio != null && !TextUtils.isEmpty(reply.audio._id) && reply.audio._id.equals(event.oldId)) {
                                pos2 = index;
                                break;
                            }
                            index++;
                        }
                    }
                } else if (msg instanceof UserReask) {
                    if (myAnswer.asking != null && myAnswer.asking.size() > 0) {
                        int index = 0;
                        for (UserReask reask : myAnswer.asking) {
                            if (reask.audio != null && !TextUtils.isEmpty(reask.audio._id) && reask.audio._id.equals(event.oldId)) {
                                pos2 = index;
                                break;
                            }
                            index++;
                        }
                    }
                }

                // 删除chatlist中的数据
                if (pos1 != -1 && pos2 != -1) {

                    myAnswer.chatlist.remove(pos1);
                    // 修改repalies中的url
                    if (msg instanceof LawyerAnswer) {
                        myAnswer.replies.get(pos2).type = 3;
                        myAnswer.replies.get(pos2).audio.url = event.url;
                    } else if (msg instanceof UserReask) {

                        myAnswer.asking.get(pos2).type = 3;
                        myAnswer.asking.get(pos2).audio.url = event.url;
                    }
                }

                // The adapter is refilled from the shared answers list even when nothing matched.
                adapter.clear();
                adapter.addAll(answers);
            }
        }
    }

    @Override
    public void transformCallBack(Object responseBody) {
        QuestionResult result = (QuestionResult) responseBody;
        // Runs only with a result, a question id and a logged-in user; the local rows for this
        // question are read from CGXDB.
        if (result != null && this != null && questionid != null && !TextUtils.isEmpty(GlobalConstants.userid)) {
            CGXDB cgxdb = new CGXDB(this);
            List<CgxMsb> msbList = cgxdb.getListByQuestid(questionid);
            // 按类型分组：1 回答录音，2 追问录音，3 回答图片，4 追问图片
            List<CgxMsb> cgxAudioList = new ArrayList<CgxMsb>();
            List<CgxMsb> cgxAudiorReaskList = new ArrayList<CgxMsb>();
            List<CgxMsb> cgxImageList = new ArrayList<CgxMsb>();
            List<CgxMsb> cgxImageReaskList = new ArrayList<CgxMsb>();
            // Rows with a type outside 1 to 4 are left out of every group.
            for (CgxMsb msb : msbList) {
                if (msb.type == 1) {
                    cgxAudioList.add(msb);
                } else if (msb.type == 2) {
                    cgxAudiorReaskList.add(msb);
                } else if (msb.type == 3) {
                    cgxImageList.add(msb);
                } else if (msb.type == 4) {
                    cgxImageReaskList.add(msb);
                }
            }


            if (msbList != null && msbList.size() > 0) {
                // If the server already returned answers, local items go into the current user's
                // entry, or into the first entry when the user owns the question.
                if (result.question != null && result.question.answers != null && result.question.answers.size() != 0) {
                    QuestionAnswer answer = null;
                    boolean hasAnswer = false;
                    for (QuestionAnswer cnswer : result.question.answers) {
                        // 回答列表中有我自己
                        if ((cnswer.author != null && cnswer.author._id != null && cnswer.author._id.equals(GlobalConstants.userid)) || (result.question != null && result.question.author != null && result.question.author._id.equals(GlobalConstants.userid))) {
                            hasAnswer = true;
                            answer = cnswer;
                            break;
                        }
                    }

                    // With such an entry found, all four groups are appended: audio as type 10 and
                    // images as type 11, answers to replies and re-asks to asking. The method then
                    // returns.
                    if (hasAnswer && answer != null) {
                        if (cgxAudioList != null && cgxAudioList.size() > 0) {
                            LawyerAnswer lawyerAnswer = null;

                            for (CgxMsb msb : cgxAudioList) {
                                lawyerAnswer = new LawyerAnswer();
                                AudioMessage audioMsg = new AudioMessage();
                                audioMsg.time = msb.audioDuration;
                                audioMsg.url = msb.path;
                                audioMsg.status = msb.status;
                                audioMsg._id = msb._id;
                                lawyerAnswer.audio = audioMsg;
                                lawyerAnswer.updated = System.currentTimeMillis();
                                lawyerAnswer.type = 10;
                                answer.replies.add(lawyerAnswer);
                            }

                        }

                        if (cgxAudiorReaskList != null && cgxAudiorReaskList.size() > 0) {
                            UserReask reask = null;

                            for (CgxMsb msb : cgxAudiorReaskList) {
                                reask = new UserReask();

                                AudioMessage audioMsg = new AudioMessage();
                                audioMsg.time = msb.audioDuration;
                                audioMsg.url = "file://" + msb.path;
                                audioMsg.status = msb.status;
                                audioMsg._id = msb._id;
                                reask.audio = audioMsg;
                                reask.updated = System.currentTimeMillis();
                                reask.type = 10;
                                answer.asking.add(reask);
                            }

                        }

                        if (cgxImageList != null && cgxImageList.size() > 0) {
                            LawyerAnswer lawyerAnswer = null;

                            for (CgxMsb msb : cgxImageList) {
                                lawyerAnswer = new LawyerAnswer();
                                ImageMessage imageMsg = new ImageMessage();
                                imageMsg.url = "file://" + msb.path;
                                imageMsg.status = msb.status;
                                imageMsg._id = msb._id;
                                lawyerAnswer.image = imageMsg;
                                lawyerAnswer.updated = System.currentTimeMillis();
                                lawyerAnswer.type = 11;
                                answer.replies.add(lawyerAnswer);
                            }

                        }

                        if (cgxImageReaskList != null && cgxImageReaskList.size() > 0) {
                            UserReask reask = null;

                            for (CgxMsb msb : cgxImageReaskList) {
                                reask = new UserReask();

                                ImageMessage imsgMsg = new ImageMessage();
                                imsgMsg.url = "file://" + msb.path;
                                imsgMsg.status = msb.status;
                                imsgMsg._id = msb._id;
                                reask.image = imsgMsg;
                                reask.updated = System.currentTimeMillis();
                                reask.type = 11;
                                answer.asking.add(reask);
                            }

                        }

                        return;
                    }

                    // 问题的回答列表中，没有我自己的回答
                    if (cgxAudioList != null && cgxAudioList.size() > 0) {
                        LawyerAnswer lawyerAnswer = null;

                        for (CgxMsb msb : cgxAudioList) {
                            lawyerAnswer = new LawyerAnswer();
                            AudioMessage audioMsg = new AudioMessage();
                            audioMsg.time = msb.audioDuration;
                            audioMsg.url = msb.path;
                            audioMsg.status = msb.status;
                            audioMsg._id = msb._id;
                            lawyerAnswer.audio = audioMsg;
                            lawyerAnswer.updated = System.currentTimeMillis();
                            lawyerAnswer.type = 10;
                            // 添加到Question的replies中
                            addAnswerToQuestion(result.question, lawyerAnswer);
                        }

                    }

                    if (cgxImageList != null && cgxImageList.size() > 0) {
                        LawyerAnswer lawyerAnswer = null;

                        for (CgxMsb msb : cgxImageList) {
                            lawyerAnswer = new LawyerAnswer();
                            ImageMessage imageMsg = new ImageMessage();
                            imageMsg.url = "file://" + msb.path;
                            imageMsg.status = msb.status;
                            imageMsg._id = msb._id;
                            lawyerAnswer.image = imageMsg;
                            lawyerAnswer.updated = System.currentTimeMillis();
                            lawyerAnswer.type = 11;
                            // 添加到Question的replies中
                            addAnswerToQuestion(result.question, lawyerAnswer);
                        }

                    }

                    return;
                }

                // The server returned no answers: answer audio and images still go through
                // addAnswerToQuestion, which creates the list. Two audio rows, for example, give
                // one new entry holding two replies, because the second row finds the entry the
                // first one created.
                if (cgxAudioList != null && cgxAudioList.size() > 0) {
                    LawyerAnswer lawyerAnswer = null;

                    for (CgxMsb msb : cgxAudioList) {
                        lawyerAnswer = new LawyerAnswer();
                        AudioMessage audioMsg = new AudioMessage();
                        audioMsg.time = msb.audioDuration;
                        audioMsg.url = msb.path;
                        audioMsg.status = msb.status;
                        audioMsg._id = msb._id;
                        lawyerAnswer.audio = audioMsg;
                        lawyerAnswer.updated = System.currentTimeMillis();
                        lawyerAnswer.type = 10;
                        // 添加到Question的replies中
                        addAnswerToQuestion(result.question, lawyerAnswer);
                    }

                }

                if (cgxImageList != null && cgxImageList.size() > 0) {
                    LawyerAnswer lawyerAnswer = null;

                    for (CgxMsb msb : cgxImageList) {
                        lawyerAnswer = new LawyerAnswer();
                        ImageMessage imageMsg = new ImageMessage();
                        imageMsg.url = "file://" + msb.path;
                        imageMsg.status = msb.status;
                        imageMsg._id = msb._id;
                        lawyerAnswer.image = imageMsg;
                        lawyerAnswer.updated = System.currentTimeMillis();
                        lawyerAnswer.type = 11;
                        // 添加到Question的replies中
                        addAnswerToQuestion(result.question, lawyerAnswer);
                    }

                }


            }
        }
    }

    private void addAnswerToQuestion(Question question, LawyerAnswer lawyerAnswer) {

        // If an entry is by lawyerAnswer.userid, the item is appended to that entry's replies.
        lawyerAnswer.userid = GlobalConstants.userid;
        // The stamp above makes the ownership check look for the current user's entry.
        if (containsAnswerFrom(question.answers, lawyerAnswer)) {
            for (QuestionAnswer quesanswer : question.answers) {
                if (quesanswer != null && quesanswer.author != null && lawyerAnswer.userid.equals(quesanswer.author._id)) {
                    // The item is appended to every entry whose author id matches.
                    quesanswer.replies.add(lawyerAnswer);
                }
            }
        } else {
            // 没有，新建author
            TorlaviaAuthor author = new TorlaviaAuthor();
            // Otherwise a new entry for the current user is appended to question.answers.
            // That user also becomes the displayed answerer (lawyerId, icon with the "!wh100"
            // suffix, nick).
            author._id = GlobalConstants.userid;
            author.icon = GlobalConstants.icon;
            author.nick = GlobalConstants.nickname;
            author.title = GlobalConstants.title;
            author.type = GlobalConstants.usertype;

            // A question without an answer list gets a new one, so the first local item can still
            // be attached.
            ArrayList<QuestionAnswer> list = question.answers != null ? question.answers : new ArrayList<QuestionAnswer>();
            QuestionAnswer quesAnswer = new QuestionAnswer();
            quesAnswer.author = author;
            quesAnswer.replies.add(lawyerAnswer);
            list.add(quesAnswer);

            lawyerId = GlobalConstants.userid;
            answererIcon = GlobalConstants.icon + "!wh100";
            answererNick = GlobalConstants.nickname;

            // Assigning back matters only when the list was created above; otherwise it is the
            // same list.
            question.answers = list;

        }

    }

    private boolean containsAnswerFrom(ArrayList<QuestionAnswer> answers, LawyerAnswer lawyerAnswer) {
        boolean containsAnswerFrom = false;
        // Returns false for a null or empty list.
        if (answers != null && answers.size() != 0) {
            for (QuestionAnswer answer : answers) {
                if (answer != null && answer.author != null && answer.author._id.equals(lawyerAnswer.userid)) {
                    containsAnswerFrom = true;
                    break;
                }
            }
        }

        return containsAnswerFrom;

    }

    @Override
    public void onBackPressed() {
        if (isPush) {
            // When the screen was opened from a push and the main activity is gone, the app is
            // restarted through InitActivity with isPush set, so back does not leave the user with
            // no screen.
            if (MainActivity.getMainActivity() == null) {

                Intent intent = new Intent(this, InitActivity.class);
                intent.putExtra("isPush", true);
                startActivity(intent);
                finish();
            } else {
                finish();
                // The normal back path closes with the fade and hold animation pair.
                overridePendingTransition(R.anim.fade, R.anim.hold);
            }
        } else {
            finish();
            overridePendingTransition(R.anim.fade, R.anim.hold);
        }
    }

    // 点赞
    public void replyzan(View view, String aid) {
        // The like request is sent only when SchemaUtil.needLogin returns true. PraiseCallback
        // gets the tapped view so it can update that row.
        if (SchemaUtil.needLogin(this)) {
            StatUtil.onEvent(this,"zan");
            zanRequest = LawbabyApi.answerzanV2(GlobalConstants.userid, questionid, "", aid);
            zanRequest.callback(new PraiseCallback(this, view));
            zanRequest.execute(aq, -1L);
        }
    }

    // 赏
    public void qian(View view, QuestionAnswer answer) {
        if (SchemaUtil.needLogin(this)) {
            // The tip popup is centered relative to the tip icon inside the tapped row and
            // receives both the question and the chosen answer.
            View anchor = view.findViewById(R.id.reply_shang_iv);
            QuestTipPopupWindow popupWindow = new QuestTipPopupWindow(this, question, answer);
            popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        }

    }

    // 付款
    public void payDialogselect(QuestionAnswer answer, String money) {

        final Dialog dialog = new Dialog(this);
        WindowManager.LayoutParams layout = dialog.getWindow().getAttributes();
        layout.width = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
        layout.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.R.color.transparent));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = LayoutInflater.from(this);
        ViewGroup layout2 = null;

        layout2 = (ViewGroup) inflater.inflate(R.layout.dialog_halfpaypay, null);
        dialog.setContentView(layout2);
        Button button1 = (Button) layout2.findViewById(R.id.edit);
        Button button2 = (Button) layout2.findViewById(R.id.complaint);
        ((Button) layout2.findViewById(R.id.exit)).setOnClickListener(new DialogCancelClickListener2(this, dialog));

        // The first button starts the channel-1 payment and the second the channel-2 payment; both
        // listeners get the answer and amount.
        button1.setOnClickListener(new AlipayClickListener2(this, dialog, answer, money));
        button2.setOnClickListener(new ConsultWeixinListener(this, dialog, answer, money));

        dialog.show();

    }

    // 支付宝支付
    public void alipay(String aid, String money, String ip) {
        // Payment channel "1". The progress dialog is opened after execute, and the callback
        // receives the client ip.
        alipayRequest = LawbabyApi.answerqianV2(GlobalConstants.userid, aid, money, ip, "1");
        alipayRequest.callback(new BonusPostCallback(this, ip));
        alipayRequest.execute(aq, -1L);
        weixinDialogInit("正在处理...");
    }

    // 微信支付
    public void weixin(String aid, String money, String ip) {
        // Same request as alipay with payment channel "2", handled by WxPayOrderCallback.
        weixinRequest = LawbabyApi.answerqianV2(GlobalConstants.userid, aid, money, ip, "2");
        weixinRequest.callback(new WxPayOrderCallback(this, ip));
        weixinRequest.execute(aq, -1L);
        weixinDialogInit("正在处理...");
    }

    // 打赏后的结果回调
    public void onEventMainThread(PaymentResultEvent event) {

        // Any positive result counts as success; zero or negative is reported as failure.
        if (event.result > 0) {
            CommonUtil.toast(Toast.LENGTH_SHORT, "支付成功");
        } else {
            CommonUtil.toast(Toast.LENGTH_SHORT, "支付失败，请稍后再试");
        }

    }

    // 分享律师
    public void shareLawbaby(Object obj, String lawbabyTitle, String lawbabyId) {
        // Shares a user page rather than a question, with a fixed description line.
        ShareUtil.setShareContent(shareService, this, lawbabyTitle, "你的问题我们一起解决", lawbabyId, "user");
        ShareUtil.openShare(shareService, this, obj);
    }

    /** Static bridges for the listeners and callbacks in unnamed/. */
    public static AQuery getAQuery(ConsultDetailActivity a) { return a.aq; }
    public static ConsultDetailAdapter getAdapter(ConsultDetailActivity a) { return a.adapter; }
    public static ArrayList<QuestionAnswer> getAnswers(ConsultDetailActivity a) { return a.answers; }
    public static Question getQuestion(ConsultDetailActivity a) { return a.question; }
    public static String getAnswererId(ConsultDetailActivity a) { return a.lawyerId; }
    public static boolean isPush(ConsultDetailActivity a) { return a.isPush; }
    public static PullToRefreshListView getListView(ConsultDetailActivity a) { return a.answerListView; }
    public static LoadingDialog getLoadingDialog(ConsultDetailActivity a) { return a.loadingDialog; }
    public static NetNotView getNetNotView(ConsultDetailActivity a) { return a.netNotView; }
    public static UMSocialService getShareService(ConsultDetailActivity a) { return a.shareService; }
    public static RelativeLayout getChattingBar(ConsultDetailActivity a) { return a.chattingBar; }
    public static Button getAskButton(ConsultDetailActivity a) { return a.askButton; }
    public static Button getSendButton(ConsultDetailActivity a) { return a.sendButton; }
    public static Button getVoiceButton(ConsultDetailActivity a) { return a.voiceButton; }
    public static ImageButton getPictureButton(ConsultDetailActivity a) { return a.pictureButton; }
    public static ImageButton getCameraButton(ConsultDetailActivity a) { return a.cameraButton; }
    public static ImageButton getAddButton(ConsultDetailActivity a) { return a.addSelectButton; }
    public static Dialog getRecordDialog(ConsultDetailActivity a) { return a.recordDialog; }
    /**
     * Returns the live list, so a change made by a caller changes this activity's batch state.
     */
    public static List<String> getUploadedImageIds(ConsultDetailActivity a) { return a.uploadedImageIds; }
    public static int getUploadType(ConsultDetailActivity a) { return a.uploadType; }
    public static float getTouchY(ConsultDetailActivity a) { return a.touchY; }
    /**
     * The touch and cancel setters let RecordTouchListener2 keep its gesture state on this
     * activity between events.
     */
    public static void setTouchY(ConsultDetailActivity a, float y) { a.touchY = y; }
    public static boolean isVoiceCancelled(ConsultDetailActivity a) { return a.isVoiceCancelled; }
    public static void setVoiceCancelled(ConsultDetailActivity a, boolean v) { a.isVoiceCancelled = v; }
    /**
     * Written by the amplitude sampler; updateAmplitudeIcon reads the value later.
     */
    public static void setAmplitude(ConsultDetailActivity a, double v) { a.amplitude = v; }
    public static String getRecordHint(ConsultDetailActivity a) { return a.getRecordHint(); }
    /**
     * Method bridges let the callback classes run private steps such as refetching, binding a
     * result, sending, recording and uploading.
     */
    public static void fetchQuestion(ConsultDetailActivity a, boolean reset) { a.fetchQuestion(reset); }
    public static void bindQuestion(ConsultDetailActivity a, QuestionResult r) { a.bindQuestion(r); }
    public static void sendAnswer(ConsultDetailActivity a) { a.sendAnswer(); }
    public static void startAnswer(ConsultDetailActivity a) { a.startAnswer(); }
    public static void startRecording(ConsultDetailActivity a) { a.startRecording(); }
    public static void stopRecording(ConsultDetailActivity a) { a.stopRecording(); }
    public static void uploadImageAsync(ConsultDetailActivity a, String path, int time) { a.uploadImageAsync(path, time); }
    public static boolean isPointInChatBar(ConsultDetailActivity a, int x, int y, Rect bar) { return a.isPointInChatBar(x, y, bar); }
    public static boolean hasAnswerFromUser(ConsultDetailActivity a, LawyerAnswer answer) { return a.hasAnswerFromUser(answer); }
    /** Adds the answers the server returned (addLawyerAnswers). */
    public static void hasAnswerFromUser(ConsultDetailActivity a, ArrayList<LawyerAnswer> list) { a.addLawyerAnswers(list); }
    /**
     * Forwards a batch of re-asks to addUserReasks, which merges them and refills the adapter.
     */
    public static void showReaskAnswer(ConsultDetailActivity a, ArrayList<UserReask> list) { a.addUserReasks(list); }
    public static boolean canAddReask(ConsultDetailActivity a, UserReask reask) { return a.canAddReask(reask); }
    /**
     * The merge bridges take the decision flag from the caller, which is expected to come from
     * hasAnswerFromUser or canAddReask.
     */
    public static void addReplyToAnswers(ConsultDetailActivity a, boolean has, LawyerAnswer answer) { a.addReplyToAnswers(has, answer); }
    public static void addReaskToAnswers(ConsultDetailActivity a, boolean can, UserReask reask) { a.addReaskToAnswers(can, reask); }
}
