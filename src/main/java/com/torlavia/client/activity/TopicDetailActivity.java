/*
 * Shows one topic with its author header, images, ad, tag links, hot replies and a paged reply
 * list, and lets the user reply by text or recorded voice, like, adopt, tip, pay to listen and
 * share. onCreate reads the topic id and type from the intent extras, initViews builds the list
 * with a header and picks one of three input bars, and loadData requests a page through
 * TopicLoadCallback. The callback and listener classes reach the activity's private state through
 * the static accessors, for example setTopicResult, setCurrentTopic and refreshTopicHeader, which
 * runs bindHeader. Requests made here are BaseProtocol objects executed on the shared AQuery.
 * EventBus events bring payment results, recording permission failures, audio stops and finished
 * voice replies on the main thread; registration in onCreate is paired with unregistration in
 * onDestroy.
 */
package com.torlavia.client.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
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
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.R;
import com.torlavia.client.adapter.NinePicAdapter;
import com.torlavia.client.adapter.NinePicAdapter2;
import com.torlavia.client.adapter.TopicDetailAdapter;
import com.torlavia.client.bean.BaseResult;
import com.torlavia.client.bean.BonusPostResult;
import com.torlavia.client.bean.InitTag;
import com.torlavia.client.bean.Question;
import com.torlavia.client.bean.ReplyResult;
import com.torlavia.client.bean.TopicReply;
import com.torlavia.client.bean.TopicResult;
import com.torlavia.client.bean.TorlaviaAuthor;
import com.torlavia.client.bean.TorlaviaReply;
import com.torlavia.client.bean.TorlaviaTopic;
import com.torlavia.client.event.AudioPlayStopEvent;
import com.torlavia.client.event.CgxFailEvent;
import com.torlavia.client.event.CgxOkEvent;
import com.torlavia.client.event.NoPermissionEvent;
import com.torlavia.client.event.PaymentResultEvent;
import com.torlavia.client.protocol.LawbabyApi;
import com.torlavia.client.utils.Commons;
import com.torlavia.client.utils.SchemaUtil;
import com.torlavia.client.utils.ShareUtil;
import com.torlavia.client.utils.StatUtil;
import com.torlavia.client.view.NoScrollGridView;
import com.torlavia.client.widget.LoadingDialog;
import com.torlavia.client.widget.NetNotView;
import com.torlavia.client.widget.NoScrollListView;
import com.torlavia.client.widget.TopicQianPopupWindow;
import com.torlavia.client.widget.TopicTipPopupWindow;
import com.torlavia.client.widget.TopicTipPopupWindow2;
import com.torlavia.imageutils.ImageLoaderMsb;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import unnamed.TopicDetailRefreshListener;
import unnamed.TopicOpenListener;
import unnamed.TopicFufeiListener;
import unnamed.TopicReplyCallback;
import unnamed.TopicReplyNoClearCallback;
import unnamed.TopicLikeCallback;
import unnamed.TopicAdoptCallback;
import unnamed.DialogCancelListener2;
import unnamed.AlipayClickListener3;
import unnamed.WeixinClickListener2;
import unnamed.DialogDismissListener2;
import unnamed.TopicLayoutListener;
import unnamed.AlipayBonusClickListener;
import unnamed.WeixinBonusClickListener;
import unnamed.AlipayBonusCallback;
import unnamed.WeixinBonusCallback;
import unnamed.AliPayBonusCallback3;
import unnamed.WxBonusCallback;
import unnamed.TopicRefreshTask;
import unnamed.DialogCancelListener3;
import unnamed.TopicShareClickListener;
import unnamed.TopicReportClickListener;
import unnamed.TopicAuthorClickListener;
import unnamed.TopicAdvClickListener;
import unnamed.TopicLoadCallback;
import unnamed.AskQuestionClickListener;
import unnamed.DialogCancelListener4;
import unnamed.ShareTopicClickListener;
import unnamed.CancelTopicClickListener;
import unnamed.TopicDetailHandler;
import unnamed.RecordTouchListener3;
import unnamed.RecordCountdownRunnable2;
import unnamed.UploadAudioRunnable;
import unnamed.AmplitudeMonitorRunnable;
import unnamed.ChattingBarClickListener3;
import unnamed.InputFocusChangeListener;
import unnamed.HideInputClickListener;
import unnamed.DialogDismissListener3;
import unnamed.PayOptionConfirmListener;
import unnamed.WeixinPayChoiceListener;
import unnamed.AlipayChoiceListener;
import unnamed.AlipayBonusCallback2;
import unnamed.WeixinBonusCallback2;
import unnamed.LikeCallback2;
import unnamed.TagLinkClickListener;
import unnamed.EmptyTextWatcher;
import unnamed.TopicDetailFocusListener;
import unnamed.TopicDetailReplyListener;

public class TopicDetailActivity extends BaseImageActivity implements View.OnClickListener, NetNotView.GetDataListener {

    /**
     * chattingBarAPIType returns 3, the same value as API_TYPE_ANSWER, once a topic is loaded.
     */
    public static final int API_TYPE_ANSWER = 3;
    public static final int API_TYPE_REASK = 4;
    /**
     * Key that onCreate reads from the intent extras to get the topic id.
     */
    public static final String TOPICID = "topicid";

    /**
     * One share service for every share action in this screen; onCreate configures it with
     * ShareUtil.initShare before any share can run.
     */
    private final UMSocialService shareService = UMServiceFactory.getUMSocialService("com.umeng.share");

    private NetNotView netNotView;
    /**
     * The whole load response, null until the first load succeeds; bindHeader, insertReply,
     * notefufeizixun and listenpay read its adv, hotstoday, askcount, maxaskcount and audioprice.
     */
    private TopicResult topicResult;

    private PullToRefreshListView refreshListView;
    private ListView hotListView;

    private View headerView;
    private TopicDetailAdapter topicAdapter;
    private TopicDetailAdapter hotAdapter;

    /**
     * Defaults apply when the extras lack the keys: id "" and type "1"; types "2", "3" and "4"
     * change the title, header, dialogs and input bar.
     */
    private String topicId = "";
    private String topicType = "1";
    /**
     * Paging state sent with every load; onGetData resets page to 1, and setPage and incrementPage
     * let the callback classes move it.
     */
    private int pageSize = 10;
    private int page = 1;

    private LoadingDialog loadingDialog;
    private AQuery query;
    private BaseProtocol<TopicResult> topicProtocol;
    BaseProtocol<ReplyResult> replyProtocol;
    BaseProtocol<BaseResult> zanProtocol;
    BaseProtocol<BaseResult> replyAcctProtocol;

    public EditText mEditTextContent;
    public View top_input_layout;
    public LinearLayout bottom_input_layout;
    public EditText input_edittext;
    public EditText input_edittext2;
    public String replyId;
    public String sectionId;
    /**
     * Guard against double sending; sendComment and sendReplyText set it and return early while it
     * is true, and neither method clears it.
     */
    public boolean isSubmitting = false;

    /**
     * Handler bound to this activity, so messages it handles can reach the activity's fields.
     */
    public Handler mMsgHander = new TopicDetailHandler(this);

    /**
     * Loaded topic, null before the first response; only the more_btn branch of onClick and
     * chattingBarAPIType test for null.
     */
    private TorlaviaTopic topic;
    private boolean isEditing = false;
    /**
     * Set by uploadAnswer from its second argument.
     */
    private int answerType = 0;

    /**
     * Added to the scroll offset when the like or comment icon jumps the list past the header.
     */
    public int headerOffset;
    public long recordStartTime;
    public Rect hitRect;
    /**
     * Read and written only through isWillCancel and setWillCancel by the touch handling classes.
     */
    private boolean willCancel;

    // Accessors for the listener and callback classes in unnamed/
    public static AQuery getAQuery(TopicDetailActivity a) { return a.query; }
    /**
     * Same field as getAQuery; both names give the activity's shared AQuery.
     */
    public static AQuery getQuery(TopicDetailActivity a) { return a.query; }
    public static TorlaviaTopic getTopic(TopicDetailActivity a) { return a.topic; }
    public static TorlaviaTopic getCurrentTopic(TopicDetailActivity a) { return a.topic; }
    public static void setCurrentTopic(TopicDetailActivity a, TorlaviaTopic topic) { a.topic = topic; }
    public static TopicResult getTopicResult(TopicDetailActivity a) { return a.topicResult; }
    public static void setTopicResult(TopicDetailActivity a, TopicResult result) { a.topicResult = result; }
    public static String getTopicType(TopicDetailActivity a) { return a.topicType; }
    /** The share link carries the topic type, as in onClick's share. */
    public static String getShareImage(TopicDetailActivity a) { return a.topicType; }
    public static UMSocialService getShareService(TopicDetailActivity a) { return a.shareService; }
    public static UMSocialService getShareController(TopicDetailActivity a) { return a.shareService; }
    public static PullToRefreshListView getRefreshListView(TopicDetailActivity a) { return a.refreshListView; }
    public static LoadingDialog getLoadingView(TopicDetailActivity a) { return a.loadingDialog; }
    public static NetNotView getErrorView(TopicDetailActivity a) { return a.netNotView; }
    public static TopicDetailAdapter getReplyAdapter(TopicDetailActivity a) { return a.topicAdapter; }
    /** The adapter of the hot replies inside the header. */
    public static TopicDetailAdapter getTopicHeader(TopicDetailActivity a) { return a.hotAdapter; }
    /**
     * bindHeader reads both topic and topicResult, so the caller must set them first.
     */
    public static void refreshTopicHeader(TopicDetailActivity a) { a.bindHeader(); }
    public static View getHeaderView(TopicDetailActivity a) { return a.headerView; }
    public static ListView getHotListView(TopicDetailActivity a) { return a.hotListView; }
    public static int getPageSize(TopicDetailActivity a) { return a.pageSize; }
    public static void setPage(TopicDetailActivity a, int page) { a.page = page; }
    public static void incrementPage(TopicDetailActivity a) { a.page++; }
    public static void loadTopicData(TopicDetailActivity a, boolean isRefresh, boolean showDialog) { a.loadData(isRefresh, showDialog); }
    public static void insertLocalReply(TopicDetailActivity a, TorlaviaReply reply) { a.insertReply(reply); }
    public static int getPayType(TopicDetailActivity a) { return a.selectedPayType; }
    public static void setPayType(TopicDetailActivity a, int payType) { a.selectedPayType = payType; }
    public static void sendTextComment(TopicDetailActivity a) { a.sendChatMessage(); }
    /**
     * Returns faceButton, which initChattingBar2 binds to chatting_voice_btn.
     */
    public static ImageButton getVoiceButton(TopicDetailActivity a) { return a.faceButton; }
    public static ImageButton getKeyboardButton(TopicDetailActivity a) { return a.keyboardButton; }
    public static Button getRecordButton(TopicDetailActivity a) { return a.holdToTalkButton; }
    public static Button getSendButton(TopicDetailActivity a) { return a.sendButton; }
    public static Dialog getRecordPopup(TopicDetailActivity a) { return a.voiceDialog; }
    /**
     * Returns the record button label from isRecording, not a number of seconds.
     */
    public static String getCountdownText(TopicDetailActivity a) { return a.getRecordButtonTextValue(); }
    public static boolean isWillCancel(TopicDetailActivity a) { return a.willCancel; }
    public static void setWillCancel(TopicDetailActivity a, boolean willCancel) { a.willCancel = willCancel; }
    public static void setAmplitude(TopicDetailActivity a, double amplitude) { a.amplitude = amplitude; }
    public static float getHitPositionY(TopicDetailActivity a) { return a.touchY; }
    public static void setHitPositionY(TopicDetailActivity a, float y) { a.touchY = y; }
    public static boolean isInsideRect(TopicDetailActivity a, int x, int y, Rect r) { return a.isInsideRect(x, y, r); }
    public static void startRecording(TopicDetailActivity a) { a.startRecording(); }
    public static void stopRecording(TopicDetailActivity a) { a.stopRecording(); }
    /**
     * The seconds value becomes uploadAnswer's second argument.
     */
    public static void sendVoice(TopicDetailActivity a, String path, int seconds) { a.uploadAnswer(path, seconds); }
    /** The upload's audio length, which uploadAnswer keeps in answerType. */
    public static int getUploadTopicId(TopicDetailActivity a) { return a.answerType; }
    /**
     * Returns the activity's topicId field.
     */
    public static String getUploadReplyId(TopicDetailActivity a) { return a.topicId; }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The parent onCreate must run before setContentView, as for any Activity.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_detail);
        StatUtil.onEvent(this, "topicdetail");

        // Without extras there is nothing to load, so the screen shows a short toast and finishes.
        Bundle b = getIntent().getExtras();
        if (b != null) {
                topicId = b.getString(TOPICID, "");
                topicType = b.getString("type", "1");
        } else {
                CommonUtil.toast(Toast.LENGTH_SHORT, "参数错误");
                finish();
        }

        query = new AQuery(this);
        // Registered here and unregistered in onDestroy, so the onEventMainThread methods receive
        // events only while the activity exists.
        EventBus.getDefault().register(this);
        ShareUtil.initShare(shareService, this);

        // Runs after query and the share service exist, since initViews uses query and starts the
        // first load.
        initViews();
    }


    /**
     * Builds the header, both adapters and the input bar, then starts the first load with a
     * dialog.
     */
    private void initViews() {
        // Type "1" and any other value keep the title from the layout.
        if (topicType.equals("2")) {
            query.id(R.id.title_txt).text("话题详情");
        } else if (topicType.equals("3")) {
            query.id(R.id.title_txt).text("文章详情");
        } else if (topicType.equals("4")) {
            query.id(R.id.title_txt).text("热点详情");
        }
        headerView = View.inflate(this, R.layout.header_topic, null);
        // Hidden until bindHeader has data to show, so an empty header never flashes.
        headerView.setVisibility(View.GONE);

        headerView.findViewById(R.id.topic_more).setOnClickListener(this);

        query.id(R.id.back_btn).clicked(this);
        query.id(R.id.more_btn).clicked(this);

        loadingDialog = (LoadingDialog) query.id(R.id.loadingDialog).getView();
        netNotView = (NetNotView) query.id(R.id.netNotView).getView();
        netNotView.setGetDataListener(this);

        refreshListView = (PullToRefreshListView) query.id(R.id.topicList).getView();
        // The header is added before setAdapter, which older Android releases require for ListView
        // headers.
        refreshListView.getRefreshableView().addHeaderView(headerView);

        ArrayList<TopicReply> datas = new ArrayList<TopicReply>();
        // Starts empty; replies arrive through the load callback via getReplyAdapter.
        topicAdapter = new TopicDetailAdapter(this, datas, refreshListView.getRefreshableView());
        refreshListView.setAdapter(topicAdapter);

        // The hot replies list lives inside the header and has its own adapter, reached by
        // getTopicHeader.
        hotListView = (ListView) headerView.findViewById(R.id.topicList1);
        hotAdapter = new TopicDetailAdapter(this, new ArrayList<TopicReply>(), hotListView);
        hotListView.setAdapter(hotAdapter);

        // The bar choice depends on topicType and the global user type, both known by now.
        initChattingBar();
        refreshListView.setOnRefreshListener(new TopicDetailRefreshListener(this));
        // First page with a visible loading dialog, treated as a refresh.
        loadData(true, true);
        // The layout listener is attached after the header exists.
        headerView.getViewTreeObserver().addOnGlobalLayoutListener(new TopicLayoutListener(this));
    }


    /**
     * Starts an asynchronous page request for the current topicId, page, pageSize and topicType;
     * isRefresh goes to TopicLoadCallback, and showDialog only decides whether the loading dialog
     * opens first.
     */
    private void loadData(final boolean isRefresh, boolean showDialog) {
        if (showDialog) {
                loadingDialog.show();
        }
        // A new protocol replaces the previous one in topicProtocol on every call; page and
        // pageSize travel as strings, for example "1" and "10".
        topicProtocol = LawbabyApi.getTopicV30(topicId, page + "", pageSize + "", topicType);
        topicProtocol.callback(new TopicLoadCallback(this, isRefresh));
        topicProtocol.execute(query, -1L);
    }


    /**
     * Shows exactly one of three input areas: types "2", "3" and "4" get the comment, share and
     * like row, and other types get the bottom bar with voice when usertype is 2, or the top text
     * input otherwise.
     */
    public void initChattingBar() {
        if ((topicType.equals("2")) || (topicType.equals("3")) || (topicType.equals("4"))) {
            initChattingBar0();
        } else {
            if (GlobalConstants.usertype == 2) {
                initChattingBar2();
            } else {
                initChattingBar1();
            }
        }
    }


    /**
     * Text-only input: top_input_layout is shown, the other two bars are hidden, and sendbtn goes
     * to onClick, which sends through sendComment.
     */
    public void initChattingBar1() {
        query.id(R.id.top_input_layout).visibility(View.VISIBLE);
        query.id(R.id.qianconversation_reply).visibility(View.GONE);
        query.id(R.id.bottom_bar).visibility(View.GONE);

        input_edittext = query.id(R.id.input_edittext).getEditText();
        bottom_input_layout = (LinearLayout) query.id(R.id.top_input_layout).getView();
        input_edittext.setOnFocusChangeListener(new InputFocusChangeListener(this));
        query.id(R.id.sendbtn).clicked(this);
    }

    /**
     * Text and voice bar: the bottom bar is shown and the other two are hidden, voiceTouchListener
     * drives recording on the hold button, and chattingBarlListener handles send and the
     * voice/keyboard toggles.
     */
    public void initChattingBar2() {
        query.id(R.id.bottom_bar).visibility(View.VISIBLE);
        query.id(R.id.top_input_layout).visibility(View.GONE);
        query.id(R.id.qianconversation_reply).visibility(View.GONE);

        chattingBarLayout = (RelativeLayout) findViewById(R.id.bottom_bar);
        holdToTalkButton = query.id(R.id.lawyer_review_button).getButton();
        holdToTalkButton.setOnTouchListener(voiceTouchListener);
        sendButton = (Button) findViewById(R.id.btn_send2);
        sendButton.setOnClickListener(chattingBarlListener);
        faceButton = (ImageButton) findViewById(R.id.chatting_voice_btn);
        faceButton.setOnClickListener(chattingBarlListener);
        keyboardButton = (ImageButton) findViewById(R.id.chatting_keyboard_btn);
        keyboardButton.setOnClickListener(chattingBarlListener);
        addButton = (ImageButton) findViewById(R.id.chatting_add_btn);
        // The add button stays hidden, but still gets a listener that hides the input.
        addButton.setVisibility(View.GONE);
        addButton.setOnClickListener(addSelectListener);

        mEditTextContent = (EditText) findViewById(R.id.et_sendmessage);
        mEditTextContent.addTextChangedListener(new EmptyTextWatcher(this));

        // Starts in text mode: voice toggle, send button and text field visible, keyboard toggle
        // and hold button hidden.
        hideInputMode();
        faceButton.setVisibility(View.VISIBLE);
        sendButton.setVisibility(View.VISIBLE);
        keyboardButton.setVisibility(View.GONE);
        holdToTalkButton.setVisibility(View.GONE);
        mEditTextContent.setVisibility(View.VISIBLE);
        mEditTextContent.setTag(null);
        mEditTextContent.setHint("");
    }


    /**
     * Opens the top text input for a comment: it grows the layout to 80dp, focuses the field,
     * toggles the soft keyboard and sets the hint.
     */
    public void startEditComment(String hint) {
        LinearLayout top_input_layout1 = (LinearLayout) query.id(R.id.top_input_layout).getView();
        top_input_layout1.setVisibility(View.VISIBLE);

        ViewGroup.LayoutParams params1 = top_input_layout1.getLayoutParams();
        // dp2px turns 80dp into pixels, for example 160 at density 2.0.
        params1.height = dp2px(80.0F);
        top_input_layout1.setLayoutParams(params1);

        input_edittext = query.id(R.id.input_edittext).getEditText();
        input_edittext.setFocusable(true);
        input_edittext.setFocusableInTouchMode(true);
        // Replaces any earlier focus listener on the same field.
        input_edittext.setOnFocusChangeListener(new TopicDetailFocusListener(this));

        input_edittext.requestFocus();

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput shows the keyboard when hidden and hides it when shown, so the result
        // depends on the keyboard's state at the call.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        // A null or empty hint leaves the field's previous hint in place.
        if ((hint != null) && (!hint.isEmpty())) {
            input_edittext.setHint(hint);
        }
    }


    /**
     * Comment row for topic types "2", "3" and "4": the comment button opens
     * TopicDetailReplyListener, and share, like and comment icons plus sendbtn route to onClick.
     */
    public void initChattingBar0() {
        query.id(R.id.qianconversation_reply).visibility(View.VISIBLE);
        query.id(R.id.top_input_layout).visibility(View.GONE);
        query.id(R.id.bottom_bar).visibility(View.GONE);

        query.id(R.id.comment_button).clicked(new TopicDetailReplyListener(this));
        query.id(R.id.share_img).clicked(this);
        query.id(R.id.zan_img).clicked(this);
        query.id(R.id.comment_img).clicked(this);
        query.id(R.id.sendbtn).clicked(this);
    }


    /**
     * Writes the reply count onto the comment icon only when there is at least one reply; with
     * zero the icon keeps its current state.
     */
    public void chattingBarShow() {
        if (topic.replies > 0) {
                query.id(R.id.comment_img).visibility(View.VISIBLE);
                query.id(R.id.comment_img).text(topic.replies + "");
        }
    }


    @Override
    public void onGetData() {
        // Retry from the no-network view: it starts again from page 1 with the loading dialog.
        page = 1;
        loadData(true, true);
    }


    /**
     * Fills the header from topic and topicResult, so both must be set first; it makes the header
     * visible, sets type-specific sections, author, title, text, images, label, counters, ad, tag
     * links and hot replies, and ends by updating the free-ask notice.
     */
    private void bindHeader() {
        headerView.setVisibility(View.VISIBLE);
        AQuery aHeader = new AQuery(headerView);

        // Type "1" shows the ad view and hides the related-items section; types "2", "3" and "4"
        // show both with their own section title.
        if (topicType.equals("1")) {
                aHeader.id(R.id.ad_view).visibility(View.VISIBLE);
                aHeader.id(R.id.topic_tag_more).visibility(View.GONE);
        } else if (topicType.equals("2")) {
                aHeader.id(R.id.ad_view).visibility(View.VISIBLE);
                aHeader.id(R.id.topic_tag_more).visibility(View.VISIBLE);
                aHeader.id(R.id.topic_more_title).text("热门话题");
        } else if (topicType.equals("3")) {
                aHeader.id(R.id.ad_view).visibility(View.VISIBLE);
                aHeader.id(R.id.topic_tag_more).visibility(View.VISIBLE);
                aHeader.id(R.id.topic_more_title).text("相关文章推荐");
        } else if (topicType.equals("4")) {
                aHeader.id(R.id.ad_view).visibility(View.VISIBLE);
                aHeader.id(R.id.topic_tag_more).visibility(View.VISIBLE);
                aHeader.id(R.id.topic_more_title).text("相关热点");
        }

        // Type "4" shows a source, comment count and date row instead of the author block.
        if (topicType.equals("4")) {
                aHeader.id(R.id.image_user).visibility(View.GONE);
                aHeader.id(R.id.topic_head).visibility(View.GONE);
                aHeader.id(R.id.info_layout).visibility(View.VISIBLE);
                aHeader.id(R.id.tvSource).text(topic.source);
                aHeader.id(R.id.comment_button).text(topic.replies + "条评论");
                String showTimeText = null;
                if (!TextUtils.isEmpty(topic.updated + "")) {
                    showTimeText = Commons.getShowdate(topic.updated + "");
                }
                aHeader.id(R.id.tvDate).text(showTimeText);
        } else {
                // For other types the author block is filled only when an author is present, so an
                // author-less topic keeps the layout's defaults.
                if (topic.author != null) {
                    ImageLoaderMsb.getInstance().loadImage(topic.author.icon + "!wh100",
                            aHeader.id(R.id.imgAvatar).getImageView(), R.drawable.default_img_icon);
                    aHeader.id(R.id.txtNickName).text(topic.author.nick);
                    aHeader.id(R.id.imgAvatar).clicked(new TopicAuthorClickListener(this));

                    // An empty city writes "" so a reused header does not keep an earlier city.
                    if (!TextUtils.isEmpty(topic.author.city)) {
                        aHeader.id(R.id.city_name).text(topic.author.city);
                    } else {
                        aHeader.id(R.id.city_name).text("");
                    }
                    aHeader.id(R.id.txtOffice).text(topic.author.office);
                }
        }

        aHeader.id(R.id.txtIMTopicDate).text(Commons.getImShowdate(topic.updated + ""));

        if (!TextUtils.isEmpty(topic.title)) {
            aHeader.id(R.id.title_txt).visible().text(topic.title);
            // Fake bold on the paint makes the title bold without a bold typeface.
            aHeader.id(R.id.title_txt).getTextView().getPaint().setFakeBoldText(true);
        } else {
            aHeader.id(R.id.title_txt).visibility(View.GONE);
        }

        if (!TextUtils.isEmpty(topic.content)) {
                aHeader.id(R.id.txtTopicContent).visible().text(topic.content);
        } else {
                aHeader.id(R.id.txtTopicContent).visibility(View.GONE);
        }

        // Both image areas are hidden first; a topic without images leaves them hidden on every
        // rebind.
        aHeader.id(R.id.topicImgLayout).visibility(View.GONE);
        aHeader.id(R.id.topicImgLayout2).visibility(View.GONE);

        // Types "2" to "4" show images in a vertical list; other types use a grid.
        if (topicType.equals("2") || topicType.equals("3") || topicType.equals("4")) {
            if ((topic.image != null) && (topic.image.size() > 0)) {
                aHeader.id(R.id.topicImgLayout2).visible();
                aHeader.id(R.id.topicImgLayout).visibility(View.GONE);

                NoScrollListView lstViewImages = (NoScrollListView) aHeader.id(R.id.topicImages2).getView();
                lstViewImages.setAdapter(new NinePicAdapter2(this, topic.image));
            }
        } else {
            if ((topic.image != null) && (topic.image.size() > 0)) {
                aHeader.id(R.id.topicImgLayout).visible();
                aHeader.id(R.id.topicImgLayout2).visibility(View.GONE);

                NoScrollGridView imgs = (NoScrollGridView) aHeader.id(R.id.topicImages).getView();
                // Grid width uses integer division: with screenWidth 1080, one image gives
                // 1080/5*2 = 432px and one column; two or more give 1080/4*3 = 810px and three
                // columns.
                if (topic.image.size() == 1) {
                        imgs.setLayoutParams(new RelativeLayout.LayoutParams(GlobalConstants.screenWidth / 5 * 2, -2));
                        imgs.setNumColumns(1);
                } else {
                        imgs.setLayoutParams(new RelativeLayout.LayoutParams(GlobalConstants.screenWidth / 4 * 3, -2));
                        imgs.setNumColumns(3);
                }
                imgs.setAdapter(new NinePicAdapter(this, topic.image));
            }
        }

        // label is a 1-based index into the global label list, so label 2 shows the title at index
        // 1; 0 or less shows an empty label.
        if (topic.label > 0) {
            List<InitTag> labelList = GlobalConstants.getLabelList();
            aHeader.id(R.id.tvTopicLabel).text(labelList.get(topic.label - 1).title);
        } else {
            aHeader.id(R.id.tvTopicLabel).text("");
        }

        // These counters go through the activity's query, not aHeader, so they are found anywhere
        // in the activity's views.
        query.id(R.id.tvFufeiRewards).text("红包 ￥" + topic.reward);
        query.id(R.id.tvFufeiAnswers).text("回复 " + topic.replies);
        query.id(R.id.shoutingquestion).text("收听 " + topic.listencount);

        // The comment area shows only when the topic carries at least one embedded reply.
        if ((topic.reply != null) && (topic.reply.size() > 0)) {
                query.id(R.id.commentScroller).visibility(View.VISIBLE);
        } else {
                query.id(R.id.commentScroller).visibility(View.GONE);
        }

        // The ad image is sized to the full screen width and keeps the ad's aspect ratio: for a
        // 640x200 ad on a 1080px screen, ratio 0.3125 gives a height of (int) 337.5 = 337px.
        if (topicResult.adv == null) {
                aHeader.id(R.id.ad_view).visibility(View.GONE);
        } else {
                aHeader.id(R.id.ad_view).visibility(View.VISIBLE);
                ViewGroup.LayoutParams lp = aHeader.id(R.id.ad_image).getImageView().getLayoutParams();
                float ratio = (float) topicResult.adv.height / (float) topicResult.adv.width;
                int imgWidth = GlobalConstants.screenWidth;
                float imgHeight = imgWidth * ratio;
                lp.width = imgWidth;
                lp.height = (int) imgHeight;
                aHeader.id(R.id.ad_image).getImageView().setLayoutParams(lp);
                ImageLoaderMsb.getInstance().loadImage(topicResult.adv.img, aHeader.id(R.id.ad_image).getImageView());
                aHeader.id(R.id.ad_image).clicked(new TopicAdvClickListener(this));
        }

        // Tag links appear only for types other than "1", and only when hotstoday has entries.
        if (!topicType.equals("1")) {
            if ((topicResult.hotstoday != null) && (!topicResult.hotstoday.isEmpty())) {
                query.id(R.id.topic_tag_more).visibility(View.VISIBLE);
                showTags(topicResult.hotstoday);
            } else {
                query.id(R.id.topic_tag_more).visibility(View.GONE);
            }
        }

        // The hot replies adapter is cleared before adding, so a rebind replaces rather than
        // appends.
        if ((topic.hots == null) || (topic.hots.size() == 0)) {
                query.id(R.id.topic_hot_layout).visibility(View.GONE);
        } else {
                query.id(R.id.topic_hot_layout).visibility(View.VISIBLE);
                hotAdapter.clear();
                hotAdapter.addAll(topic.hots);
        }

        query.id(R.id.tvFufeiRewards).clicked(new TopicOpenListener(this));
        query.id(R.id.imgFufeiForward).clicked(new TopicFufeiListener(this));

        notefufeizixun();
    }


    /**
     * Dispatches clicks from the title bar, header and input bars; ids without a case do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                SchemaUtil.goBack(this);
                break;
            case R.id.more_btn:
                // Does nothing until the topic is loaded. The author gets the self-options dialog;
                // everyone else gets share or report.
                if (topic == null) {
                        break;
                }
                if ((topic.author != null) && topic.author._id.equals(GlobalConstants.userid)) {
                        optDialogSelfselect();
                } else {
                        optDialogselect();
                }
                break;
            case R.id.topic_more:
                qiantopic(headerView);
                break;
            case R.id.sendbtn:
                // Continues only when SchemaUtil.needLogin returns true; empty or whitespace-only
                // input shows a toast and nothing is sent.
                if (SchemaUtil.needLogin(this)) {
                    if (TextUtils.isEmpty(input_edittext.getText().toString().trim())) {
                        CommonUtil.toast(Toast.LENGTH_SHORT, "请输入内容");
                        break;
                    }
                    sendComment();
                }

                break;
            case R.id.share_img:
                // Share content uses the topic's title, content and id with kind "topic" and the
                // current topicType.
                ShareUtil.setShareContent(shareService, this, topic.title, topic.content, topic._id, "topic", topicType);
                ShareUtil.openShare(shareService, this, topic);
                break;
            case R.id.zan_img:
            // Both icons scroll the reply list to position 2. With hot replies the offset is two
            // 40dp rows, 10dp and headerOffset, for example 80*2+20+headerOffset px at density
            // 2.0; without them it is one 40dp row.
            case R.id.comment_img:
                if ((topic.hots != null) && (topic.hots.size() > 0)) {
                    refreshListView.getRefreshableView().setSelectionFromTop(2,
                            dp2px(40.0F) * 2 + dp2px(10.0F) + headerOffset);
                } else {
                    refreshListView.getRefreshableView().setSelectionFromTop(2, dp2px(40.0F));
                }
                break;
        }
    }


    /**
     * Sends the top input's text as a reply to the topic, or to a reply when replyId is set, with
     * TopicReplyCallback handling the result.
     */
    private void sendComment() {
        if (isSubmitting) {
            return;
        }
        isSubmitting = true;

        StatUtil.onEvent(this, "comment");

        // The text is read again here because the method can be reached without onClick's check.
        String content = input_edittext.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            CommonUtil.toast(Toast.LENGTH_SHORT, "请输入内容");
            return;
        }

        // A null or empty replyId means a reply to the topic itself; otherwise replytoV2 also
        // sends replyId and sectionId.
        if ((replyId == null) || ("".equals(replyId))) {
            replyProtocol = LawbabyApi.replyV2(GlobalConstants.userid, topicId, content);
        } else {
            replyProtocol = LawbabyApi.replytoV2(GlobalConstants.userid, topicId, content, replyId, sectionId);
        }

        replyProtocol.callback(new TopicReplyCallback(this));
        replyProtocol.execute(query, -1L);
        // The progress dialog opens after the request has been started.
        weixinDialogInit("发送中...");
    }


    /**
     * Same request as sendComment but for text passed in by sendChatMessage, with
     * TopicReplyNoClearCallback handling the result; the caller has already cleared the bar's
     * field.
     */
    private void sendReplyText(String content) {
        if (isSubmitting) {
            return;
        }
        isSubmitting = true;

        StatUtil.onEvent(this, "comment");

        if ((replyId == null) || ("".equals(replyId))) {
            replyProtocol = LawbabyApi.replyV2(GlobalConstants.userid, topicId, content);
        } else {
            replyProtocol = LawbabyApi.replytoV2(GlobalConstants.userid, topicId, content, replyId, sectionId);
        }
        replyProtocol.callback(new TopicReplyNoClearCallback(this));
        replyProtocol.execute(query, -1L);

        weixinDialogInit("发送中...");
    }


    /**
     * Likes a reply after the login check; the request carries this activity's topicId, an empty
     * string, the reply id and the topicId argument, and TopicLikeCallback gets the clicked view.
     */
    public void replyzan(View v, String replyId, String topicId) {
        if (SchemaUtil.needLogin(this)) {
            StatUtil.onEvent(this, "zan");

            zanProtocol = LawbabyApi.replyzanV2(GlobalConstants.userid, this.topicId, "", replyId, topicId);
            zanProtocol.callback(new TopicLikeCallback(this, v));
            zanProtocol.execute(query, -1L);
        }
    }


    /**
     * Opens the tip popup for one reply, centered on the reply view's tvCGXComment child, after
     * the login check.
     */
    public void qian(View v, TopicReply topicReply, String replyId, String topicId) {
        if (SchemaUtil.needLogin(this)) {
            View parent = v.findViewById(R.id.tvCGXComment);
            TopicTipPopupWindow topicTipPopupWindow = new TopicTipPopupWindow(this, this.topic, topicReply);
            topicTipPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        }
    }


    /**
     * Opens the tip popup for the topic itself, centered on the topic_more view.
     */
    public void qiantopic(View v) {
        if (SchemaUtil.needLogin(this)) {
            View parent = v.findViewById(R.id.topic_more);
            TopicTipPopupWindow2 topicTipPopupWindow = new TopicTipPopupWindow2(this, this.topic);
            topicTipPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        }
    }


    /**
     * Shows the popup for the given topic, centered over the reply list.
     */
    public void openqian(TorlaviaTopic topic) {
        TopicQianPopupWindow tpw = new TopicQianPopupWindow(this, topic);

        View listViewParent = getViewById(R.id.topicList);
        tpw.showAtLocation(listViewParent, Gravity.CENTER, 0, 0);
    }


    /**
     * Marks a reply as adopted; the request uses the activity's topicId field, and
     * TopicAdoptCallback gets the clicked view.
     */
    public void acct(View v, String topicId, String replyId) {
        StatUtil.onEvent(this, "zan");

        replyAcctProtocol = LawbabyApi.replyacctV2(GlobalConstants.userid, this.topicId, replyId);
        replyAcctProtocol.callback(new TopicAdoptCallback(this, v));
        replyAcctProtocol.execute(query, -1L);
    }


    /**
     * Puts a reply the current user just posted at the top of the list without reloading.
     */
    private void insertReply(TorlaviaReply reply) {
        // askcount goes up first so the free-ask notice reflects the new question.
        topicResult.askcount += 1;
        notefufeizixun();

        // The author is built from the logged-in user's global values, since the new reply is the
        // user's own.
        TorlaviaAuthor current = new TorlaviaAuthor();
        current._id = GlobalConstants.userid;
        current.nick = GlobalConstants.nickname;
        current.icon = GlobalConstants.icon;
        current.type = GlobalConstants.usertype;
        current.title = GlobalConstants.title;

        TopicReply r = new TopicReply();
        r.author = current;
        r.reply = reply;

        topicAdapter.insert(r, 0);

        query.id(R.id.commentScroller).visibility(View.VISIBLE);
        query.id(R.id.comment_img).visibility(View.VISIBLE);
        // The local reply count and the icon text are both updated, for example 4 becomes 5.
        topic.replies += 1;

        query.id(R.id.comment_img).text(topic.replies + "");
    }

    /**
     * Payment channel chosen in the listen-pay dialog; reset to 0 each time the dialog opens and
     * reached by the listener classes through getPayType and setPayType.
     */
    private int selectedPayType = 0;

    /**
     * Payment channel dialog for tipping one reply; the two buttons pass the reply and topic id to
     * their click listeners.
     */
    public void payDialogselect(final TopicReply topicReply, String topicId) {
        final Dialog dlg = new Dialog(this);
        WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
        // -2 is WRAP_CONTENT for window layout params.
        lp.width = -2;
        lp.height = -2;

        dlg.getWindow().setBackgroundDrawable(new ColorDrawable(android.R.color.transparent));
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(this);
        ViewGroup content = (ViewGroup) inflater.inflate(R.layout.dialog_paytype, null);
        dlg.setContentView(content);
        Button btnAlipay = (Button) content.findViewById(R.id.btnAlipay);
        Button btnWeixin = (Button) content.findViewById(R.id.btnWeixin);

        Button btnCancel = (Button) content.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new DialogCancelListener2(this, dlg));

        btnAlipay.setOnClickListener(new AlipayClickListener3(this, dlg, topicReply, topicId));
        btnWeixin.setOnClickListener(new WeixinClickListener2(this, dlg, topicReply, topicId));
        dlg.show();
    }


    /**
     * Same dialog for a bonus on the topic as a whole, with bonus-specific listeners and no reply.
     */
    public void payDialogselect(final String topicId) {
        final Dialog dlg = new Dialog(this);
        WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
        lp.width = -2;
        lp.height = -2;

        dlg.getWindow().setBackgroundDrawable(new ColorDrawable(android.R.color.transparent));
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(this);
        ViewGroup content = (ViewGroup) inflater.inflate(R.layout.dialog_paytype, null);
        dlg.setContentView(content);
        Button btnAlipay = (Button) content.findViewById(R.id.btnAlipay);
        Button btnWeixin = (Button) content.findViewById(R.id.btnWeixin);

        Button btnCancel = (Button) content.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new DialogDismissListener2(this, dlg));

        btnAlipay.setOnClickListener(new AlipayBonusClickListener(this, dlg, topicId));
        btnWeixin.setOnClickListener(new WeixinBonusClickListener(this, dlg, topicId));
        dlg.show();
    }


    /**
     * Each payment path keeps its own protocol field, so starting one does not replace another's
     * request.
     */
    private BaseProtocol<BonusPostResult> alipayProtocol;
    private BaseProtocol<BonusPostResult> weixinProtocol;
    private BaseProtocol<BonusPostResult> alipay2Protocol;
    private BaseProtocol<BonusPostResult> weixin2Protocol;

    /**
     * Reply tip request for the "1" channel; the weixin variant below is identical except it sends
     * "2" and uses its own callback.
     */
    public void alipay(String replyId, String topicId, String topicType, String topicTo) {
        alipayProtocol = LawbabyApi.replyqianV2(GlobalConstants.userid, replyId, topicId, topicType, topicTo, "1");
        alipayProtocol.callback(new AlipayBonusCallback(this, topicTo));
        alipayProtocol.execute(query, -1L);
        weixinDialogInit("正在处理...");
    }


    public void weixin(String replyId, String topicId, String topicType, String topicTo) {
        weixinProtocol = LawbabyApi.replyqianV2(GlobalConstants.userid, replyId, topicId, topicType, topicTo, "2");
        weixinProtocol.callback(new WeixinBonusCallback(this, topicTo));
        weixinProtocol.execute(query, -1L);
        weixinDialogInit("正在处理...");
    }


    /**
     * Topic bonus variant: replyqianV22 takes no topic type; this sends channel "1" and weixin2
     * sends "2".
     */
    public void alipay2(String replyId, String topicId, String topicTo) {
        alipay2Protocol = LawbabyApi.replyqianV22(GlobalConstants.userid, replyId, topicId, topicTo, "1");
        alipay2Protocol.callback(new AliPayBonusCallback3(this, topicTo));
        alipay2Protocol.execute(query, -1L);
        weixinDialogInit("正在处理...");
    }


    public void weixin2(String replyId, String topicId, String topicTo) {
        weixin2Protocol = LawbabyApi.replyqianV22(GlobalConstants.userid, replyId, topicId, topicTo, "2");
        weixin2Protocol.callback(new WxBonusCallback(this, topicTo));
        weixin2Protocol.execute(query, -1L);
        weixinDialogInit("正在处理...");
    }


    /**
     * A result above 0 counts as paid and reloads after 300ms, posted on the list view; 0 or below
     * only shows a failure toast.
     */
    public void onEventMainThread(PaymentResultEvent prepayResult) {
        if (prepayResult.result > 0) {
            CommonUtil.toast(Toast.LENGTH_SHORT, "支付成功");
            refreshListView.postDelayed(new TopicRefreshTask(this), 300L);
        } else {
            CommonUtil.toast(Toast.LENGTH_SHORT, "支付失败，请稍后再试");
        }
    }


    /**
     * Share or report dialog for other users' topics; it reuses the btnAlipay and btnWeixin ids
     * from the dialog_operate layout for share and report.
     */
    public void optDialogselect() {
        final Dialog dlg = new Dialog(this);
        WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
        lp.width = -2;
        lp.height = -2;

        dlg.getWindow().setBackgroundDrawable(new ColorDrawable(android.R.color.transparent));
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(this);
        ViewGroup content1 = (ViewGroup) inflater.inflate(R.layout.dialog_operate, null);
        dlg.setContentView(content1);
        Button btnShare = (Button) content1.findViewById(R.id.btnAlipay);
        Button btnReport = (Button) content1.findViewById(R.id.btnWeixin);

        Button btnCancel = (Button) content1.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new DialogCancelListener3(this, dlg));

        btnShare.setOnClickListener(new TopicShareClickListener(this, dlg));
        btnReport.setOnClickListener(new TopicReportClickListener(this, dlg));
        dlg.show();
    }


    /**
     * Options dialog for the topic's own author: type "1" uses a layout with an extra ask-again
     * button, other types use the second layout.
     */
    public void optDialogSelfselect() {
        final Dialog dlg = new Dialog(this);
        WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
        lp.width = -2;
        lp.height = -2;

        dlg.getWindow().setBackgroundDrawable(new ColorDrawable(android.R.color.transparent));
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = LayoutInflater.from(this);
        ViewGroup content;
        if (topicType.equals("1")) {
                content = (ViewGroup) inflater.inflate(R.layout.dialog_operate_self, null);
        } else {
                content = (ViewGroup) inflater.inflate(R.layout.dialog_operate_self2, null);
        }

        dlg.setContentView(content);
        Button btnAskagain = (Button) content.findViewById(R.id.btnAlipay);
        Button btnShare = (Button) content.findViewById(R.id.btnWeixin);
        Button btnCancelTopic = (Button) content.findViewById(R.id.btnCancelTopic);

        Button btnCancel = (Button) content.findViewById(R.id.btnCancel);
        // The ask-again button is made visible and given a listener only for type "1".
        if (topicType.equals("1")) {
                btnAskagain.setVisibility(View.VISIBLE);
                btnAskagain.setOnClickListener(new AskQuestionClickListener(this, dlg));
        }
        btnCancel.setOnClickListener(new DialogCancelListener4(this, dlg));
        btnShare.setOnClickListener(new ShareTopicClickListener(this, dlg));
        btnCancelTopic.setOnClickListener(new CancelTopicClickListener(this, dlg));
        dlg.show();
    }


    private RelativeLayout chattingBarLayout;
    private Button holdToTalkButton;
    private ImageButton faceButton;
    private ImageButton keyboardButton;
    private ImageButton addButton;
    private Button sendButton;

    /**
     * Shared by the send, voice and keyboard buttons of the bottom bar.
     */
    public View.OnClickListener chattingBarlListener = new ChattingBarClickListener3(this);


    public View.OnClickListener addSelectListener = new HideInputClickListener(this);

    /**
     * True when x lies strictly between the rectangle's left and right and y is strictly below its
     * top; the bottom edge is not checked.
     */
    private boolean isInsideRect(int x, int y, Rect r) {
        if ((x > r.left) && (x < r.right) && (y > r.top)) {
            return true;
        }
        return false;
    }

    public String recordPath;

    private Dialog voiceDialog;

    /**
     * Recording length limit in seconds, used as the countdown start.
     */
    public static int WAITTIME = 60;

    /**
     * Starts a voice recording unless one is already running: it builds a file path from topicId
     * and the current time, starts the recorder, then the one-second countdown, the amplitude
     * thread and the overlay.
     */
    private void startRecording() {
        // status 1 means the recorder is already recording
        if (GaussRecorder.getInstance().getStatus() != 1) {
            query.id(R.id.lawyer_review_button).text(getRecordButtonTextValue());
            recordPath = Commons.getRecordPathCGX(topicId, System.currentTimeMillis() + "");
            GaussRecorder.getInstance().startRecorder(recordPath);
            // The countdown sets countdownSeconds before the overlay reads it, so the overlay
            // shows 60 seconds left.
            startCountdown(WAITTIME);
            startAmplitudeThread();
            showVoiceOverlay(0);
        }
    }


    /**
     * Latest volume level, written through setAmplitude and read by updateVolumeIcon.
     */
    private double amplitude = 0.0D;
    private float touchY;
    private ImageView volumeImage;
    private TextView recordHintText;
    private TextView countdownText;
    private Thread amplitudeThread;
    /**
     * A single runnable; startAmplitudeThread wraps it in a new Thread on each recording.
     */
    private final Runnable amplitudeRunnable = new AmplitudeMonitorRunnable(this);

    private View.OnTouchListener voiceTouchListener = new RecordTouchListener3(this);
    public int playPosition;
    private BaseProtocol<BonusPostResult> listenAlipayProtocol;
    private BaseProtocol<BonusPostResult> listenWeixinProtocol;


    /**
     * After the login check, opens the listen-pay dialog with the topic's audio price passed as
     * its second argument.
     */
    public void listenpay(TopicReply topicReply) {
        if (SchemaUtil.needLogin(this)) {
            listenPayDialogselect(topicReply, topicResult.audioprice + "");
        }
    }


    /**
     * Pay-to-listen dialog: the radio buttons choose the channel, OK hands the reply and the
     * second argument to PayOptionConfirmListener, and cancel dismisses.
     */
    public void listenPayDialogselect(final TopicReply topicReply, String topicId) {
        final Dialog dlg = new Dialog(this);
        WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
        lp.width = -2;
        lp.height = -2;

        dlg.getWindow().setBackgroundDrawable(new ColorDrawable(android.R.color.transparent));
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(this);
        ViewGroup content = (ViewGroup) inflater.inflate(R.layout.dialog_listenpaytype, null);

        selectedPayType = 0;
        dlg.setContentView(content);
        RadioButton rbtnAlipay = (RadioButton) content.findViewById(R.id.rbtnAlipay);
        RadioButton rbtnWeixin = (RadioButton) content.findViewById(R.id.rbtnWechat);

        TextView btnOK = (TextView) content.findViewById(R.id.btnPrepay);

        TextView btnCancel = (TextView) content.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new DialogDismissListener3(this, dlg));

        btnOK.setOnClickListener(new PayOptionConfirmListener(this, dlg, topicReply, topicId));

        rbtnAlipay.setOnClickListener(new AlipayChoiceListener(this, rbtnAlipay, rbtnWeixin));
        rbtnWeixin.setOnClickListener(new WeixinPayChoiceListener(this, rbtnWeixin, rbtnAlipay));
        dlg.show();
    }


    /**
     * Listen payment request on channel "1"; listenweixin is the same with "2" and its own
     * callback.
     */
    public void listenalipay(String replyId, String topicId, String topicType, String topicTo) {
        listenAlipayProtocol = LawbabyApi.listenqianV2(GlobalConstants.userid, replyId, topicId, topicType, topicTo, "1");
        listenAlipayProtocol.callback(new AlipayBonusCallback2(this, topicTo));
        listenAlipayProtocol.execute(query, -1L);
        weixinDialogInit("正在处理...");
    }


    public void listenweixin(String replyId, String topicId, String topicType, String topicTo) {
        listenWeixinProtocol = LawbabyApi.listenqianV2(GlobalConstants.userid, replyId, topicId, topicType, topicTo, "2");
        listenWeixinProtocol.callback(new WeixinBonusCallback2(this, topicTo));
        listenWeixinProtocol.execute(query, -1L);
        weixinDialogInit("正在处理...");
    }

    BaseProtocol<BaseResult> listenProtocol;

    /**
     * Records a listen on a reply after the login check, sending "2" as the last argument, with
     * LikeCallback2 getting the clicked view.
     */
    public void replylisten(View v, String replyId, String topicId) {
        if (SchemaUtil.needLogin(this)) {
            StatUtil.onEvent(this, "listen");

            listenProtocol = LawbabyApi.replylistenV2(GlobalConstants.userid, replyId, topicId, "2");
            listenProtocol.callback(new LikeCallback2(this, v));
            listenProtocol.execute(query, -1L);
        }
    }


    /**
     * Opens MainProblemTeacherActivity for a paid question about this topic, passing a Question
     * built from the topic's id, title and content plus two extras.
     */
    public void gotofufeizixun() {
        if (SchemaUtil.needLogin(this)) {
            Intent intent = new Intent(this, MainProblemTeacherActivity.class);
            intent.putExtra("ifPostTopic", false);
            intent.putExtra("cash", 1);
            Question question = new Question();
            question._id = topic._id;
            question.title = topic.title;
            question.content = topic.content;
            intent.putExtra("question", question);
            startActivity(intent);
        }
    }


    // Shows the topic author how many free follow-up questions are left
    public void notefufeizixun() {
        // Only the author of a type "1" topic sees the paid or free-ask sections; everyone else
        // sees the normal bottom layout.
        if (topicType.equals("1") && topic.author._id.equals(GlobalConstants.userid)) {
            // With maxaskcount 3 and askcount 1 the notice says 2 free follow-ups remain; at
            // askcount 3 or more the paid section replaces it.
            if (topicResult.askcount >= topicResult.maxaskcount) {
                headerView.findViewById(R.id.fufei_layout).setVisibility(View.VISIBLE);
                headerView.findViewById(R.id.free_ask_layout).setVisibility(View.GONE);
                headerView.findViewById(R.id.topic_bottom_layout).setVisibility(View.GONE);
            } else {
                ((TextView) headerView.findViewById(R.id.tvFreeAskCount))
                        .setText("您还有" + (topicResult.maxaskcount - topicResult.askcount) + "次免费追问机会");
                headerView.findViewById(R.id.fufei_layout).setVisibility(View.GONE);
                headerView.findViewById(R.id.free_ask_layout).setVisibility(View.VISIBLE);
                headerView.findViewById(R.id.topic_bottom_layout).setVisibility(View.GONE);
            }
        } else {
            headerView.findViewById(R.id.fufei_layout).setVisibility(View.GONE);
            headerView.findViewById(R.id.free_ask_layout).setVisibility(View.GONE);
            headerView.findViewById(R.id.topic_bottom_layout).setVisibility(View.VISIBLE);
        }
        // The article section shows only for type "3".
        if (topicType.equals("3")) {
            headerView.findViewById(R.id.article_layout).setVisibility(View.VISIBLE);
        } else {
            headerView.findViewById(R.id.article_layout).setVisibility(View.GONE);
        }
    }


    /**
     * Stops the recorder if it is running and always resets the countdown, the recording flag and
     * the button's text and background, so it is safe to call after a failed start.
     */
    private void stopRecording() {
        if (GaussRecorder.getInstance().getStatus() == 1) {
                GaussRecorder.getInstance().stopRecorder();
        }

        countdownSeconds = 0;
        isRecording = false;
        query.id(R.id.lawyer_review_button).text(R.string.btn_recorder_normal);
        query.id(R.id.lawyer_review_button).background(R.drawable.btn_corner_pressed);
    }

    private String getRecordButtonTextValue() {
        return isRecording ? "正在录制" : "按住说话";
    }


    /**
     * Sets the seconds left and the recording flag, then posts the first countdown tick one second
     * later.
     */
    private void startCountdown(int countdownSeconds1) {
        countdownSeconds = countdownSeconds1;
        isRecording = true;
        countdownRunnable = new RecordCountdownRunnable2(this);
        AQUtility.postDelayed(countdownRunnable, 1000L);
    }


    /**
     * Shows the upload dialog, stores the second argument in answerType, and starts
     * UploadAudioRunnable one second later with the file path.
     */
    private void uploadAnswer(String audioRecordPath, int type) {
        StatUtil.onEvent(this, "answer");

        answerType = type;

        weixinDialogInit("正在上传，请稍候...");
        AQUtility.postDelayed(new UploadAudioRunnable(this, audioRecordPath), 1000L);
    }

    public Runnable countdownRunnable;
    public int countdownSeconds;
    public boolean isRecording = false;

    /**
     * Shows the recording overlay only while the activity is resumed; type 1 shows the
     * release-to-cancel state and any other value shows the level icon with the seconds left.
     */
    public void showVoiceOverlay(int type) {
        if (this.isResumed) {
            // The dialog and its views are created once and reused for later recordings.
            if (voiceDialog == null) {
                voiceDialog = new Dialog(this, R.style.AppThemeDefaultDialog);
                voiceDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                // 1024 is FLAG_FULLSCREEN, so the overlay window hides the status bar.
                voiceDialog.getWindow().setFlags(1024, 1024);
                Window window = voiceDialog.getWindow();
                WindowManager.LayoutParams params2 = window.getAttributes();
                window.setGravity(Gravity.CENTER_HORIZONTAL);
                // The overlay sits 190dp from the window's default position, horizontally
                // centered.
                params2.y = Commons.dip2px(this, 190.0F);
                window.setAttributes(params2);
                voiceDialog.setContentView(R.layout.layout_recorder_voice_indicator);
                volumeImage = (ImageView) voiceDialog.findViewById(R.id.volumeImage);
                recordHintText = (TextView) voiceDialog.findViewById(R.id.recordHintText);
                countdownText = (TextView) voiceDialog.findViewById(R.id.countdownText);
            }

            switch (type) {
                case 1:
                    volumeImage.setImageResource(R.drawable.talk_cancel);
                    recordHintText.setText("    松开手指    ");
                    countdownText.setVisibility(View.GONE);
                    break;
                default:
                    volumeImage.setImageResource(R.drawable.talk_1);
                    recordHintText.setText("    上滑取消    ");
                    countdownText.setVisibility(View.VISIBLE);
                    countdownText.setText("剩余" + countdownSeconds + "秒");
            }

            countdownText.setTextSize(14.0F);
            countdownText.setTextColor(-37960);

            recordHintText.setTextSize(14.0F);

            voiceDialog.show();
        }
    }


    void startAmplitudeThread() {
        amplitudeThread = new Thread(amplitudeRunnable);
        amplitudeThread.start();
    }

    /**
     * Picks one of five level icons from amplitude, for example 1500 shows talk_3; values exactly
     * on 300, 1000, 2500 or 5000 match no branch and keep the current icon.
     */
    public void updateVolumeIcon() {
        if (volumeImage != null) {
            if (amplitude < 300.0D) {
                    volumeImage.setImageResource(R.drawable.talk_1);
            } else if ((amplitude > 300.0D) && (amplitude < 1000.0D)) {
                    volumeImage.setImageResource(R.drawable.talk_2);
            } else if ((amplitude > 1000.0D) && (amplitude < 2500.0D)) {
                    volumeImage.setImageResource(R.drawable.talk_3);
            } else if ((amplitude > 2500.0D) && (amplitude < 5000.0D)) {
                    volumeImage.setImageResource(R.drawable.talk_4);
            } else if (amplitude > 5000.0D) {
                    volumeImage.setImageResource(R.drawable.talk_5);
            }
        }
    }


    /**
     * Returns 0 before the topic loads and 3 after.
     */
    public int chattingBarAPIType() {
        if (topic == null) {
            return 0;
        }
        return 3;
    }

    public static final int MSG_HANDLER_RECORD_AMPLITUDE = 101;

    /**
     * Sends the bottom bar's text after the login check; empty or whitespace-only input shows a
     * toast and sends nothing.
     */
    private void sendChatMessage() {
        if (SchemaUtil.needLogin(this)) {
            String content = query.id(R.id.et_sendmessage).getText().toString().trim();

            if (TextUtils.isEmpty(content)) {
                CommonUtil.toast(Toast.LENGTH_SHORT, "发送内容不能为空");
            } else {
                // The field is cleared before sending, which is why sendReplyText uses the
                // callback that does not clear it.
                query.id(R.id.et_sendmessage).text("");

                sendReplyText(content);
            }
        }
    }

    /**
     * Kept in step with onResume and onPause so showVoiceOverlay can skip showing a dialog while
     * the activity is not in front.
     */
    boolean isResumed = false;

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


    /**
     * A recorder without microphone permission gets a long toast and a full stop so the button and
     * countdown reset.
     */
    public void onEventMainThread(NoPermissionEvent noPermissionEvent) {
        CommonUtil.toast(Toast.LENGTH_LONG, "请检查录音权限是否受限！");
        stopRecording();
    }


    /**
     * The file name is split at dots and only a name with exactly one dot is handled: "abc.amr"
     * passes "abc" to the adapter, while "a.b.amr" or a name without a dot is ignored.
     */
    public void onEventMainThread(AudioPlayStopEvent audioPlayStopEvent) {
        String[] array = audioPlayStopEvent.fileName.split("\\.");
        if ((array != null) && (array.length == 2)) {
            topicAdapter.handlerAudioStop(array[0]);
        }

    }


    public void onEventMainThread(CgxFailEvent cgxFailEvent) {
        CommonUtil.toast(Toast.LENGTH_LONG, "语音回复失败，请稍后再试！");
    }


    /**
     * A finished voice reply is marked type 3 and inserted locally like a text reply.
     */
    public void onEventMainThread(CgxOkEvent cgxOkEvent) {
        if ((cgxOkEvent != null) && (cgxOkEvent.reply != null)) {
            cgxOkEvent.reply.type = 3;
            insertReply(cgxOkEvent.reply);
        }
    }


    /**
     * Rebuilds the tag link row from the given list; if the flow layout is missing it returns
     * without changes.
     */
    private void showTags(final List<InitTag> list) {
        query.id(R.id.hots_layout).clicked(this);

        LinearLayout flowLayout = (LinearLayout) getViewById(R.id.flowlayout);
        if (flowLayout == null) {
                return;
        }

        // Old tags are removed first so repeated binds do not stack rows.
        flowLayout.removeAllViews();

        // Each tag is 250dp wide with weight 1 and 5dp margins on all sides.
        int tagWidth = dp2px(250.0F);
        for (int i = 0; i < list.size(); i++) {
                View v = template(R.layout.template_topic_tag);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(tagWidth, -2, 1);
                params.setMargins(dp2px(5.0F), dp2px(5.0F), dp2px(5.0F), dp2px(5.0F));
                v.setLayoutParams(params);
                ImageView img = (ImageView) getViewById(v, R.id.img);
                if (img != null) {
                    Object tagImg = list.get(i).img;
                    // A tag image can be a drawable resource id or an image URL string; any other
                    // type leaves the template's image.
                    if ((tagImg instanceof Integer)) {
                        img.setImageResource((Integer) tagImg);
                    } else if ((tagImg instanceof String)) {
                        ImageLoaderMsb.getInstance().loadImage((String) tagImg, img, R.drawable.default_img_subject);
                    }
                }

                TextView tvCity = (TextView) getViewById(v, R.id.tvCity);
                if (tvCity != null) {
                    tvCity.setText(list.get(i).title);
                    tvCity.setVisibility(View.VISIBLE);
                }

                flowLayout.addView(v);

                // Each click listener gets the list and its own index, so it can tell which tag
                // was chosen.
                query.id(v).clicked(new TagLinkClickListener(this, list, i));
        }
    }


    /**
     * Converts dp to pixels and rounds to nearest: 40dp at density 2.75 is 110 + 0.5, truncated to
     * 110.
     */
    @Override
    public int dp2px(float dp) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

}
