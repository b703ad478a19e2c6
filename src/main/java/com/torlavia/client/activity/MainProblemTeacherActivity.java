/*
 * Runs the screen for writing a question or topic with optional photos and, in question mode, for
 * choosing a lawyer to invite. onCreate reads the intent extras to pick the mode (ifPostTopic,
 * topictype), then sets the header button, hints and length limit accordingly. It builds the photo
 * grid from Bimp.paths and, for questions, loads the invite list through loadExchange. Submitting
 * goes through clickConfirm, which either sends one uploadselect request per entry of
 * Bimp.realpaths via handlerRequest or calls question directly; after uploads, uploadImage posts
 * the question unless uploadFailed was set. The upload state fields are public so that the
 * listener and callback classes can read and update them between these steps.
 */
package com.torlavia.client.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.torlavia.client.bean.UserListResult;
import com.torlavia.client.bean.UserResult_User;
import com.torlavia.client.event.Event_ClosePostTopic;
import com.torlavia.client.event.TagEvent;
import com.torlavia.client.protocol.LawbabyApi;
import com.torlavia.client.protocol.serveobj.UpLoadPhotoTeacherResult;
import com.torlavia.client.protocol.serveobj.UploadSelectResult;
import com.torlavia.client.utils.Commons;
import com.torlavia.client.utils.ImageUtils;
import com.torlavia.client.utils.StatUtil;
import com.torlavia.imageutils.ImageLoaderMsb;
import com.torlavia.photos.Bimp;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.InputLengthWatcher;
import unnamed.ProblemSubmitClickListener2;
import unnamed.BackPressClickListener;
import unnamed.UploadCancelDialogListener;
import unnamed.DismissDialogListener2;
import unnamed.PublishNextClickListener2;
import unnamed.ProblemTextInfo;
import unnamed.TeacherInfoCallback;
import unnamed.DeleteCachedImagesTask;
import unnamed.SubmitClickListener;
import unnamed.BackKeyListener3;
import unnamed.UploadBatchCallback;
import unnamed.UploadSelectCallback5;
import unnamed.PostTopicTask;
import unnamed.TeacherListCallback;
import unnamed.TeacherSelectListener;
import unnamed.TeacherUploadListener;
import unnamed.RotatePhotoClickListener2;

public class MainProblemTeacherActivity extends BaseImageActivity {

    /**
     * Shared by every instance because the pool is static. With an unbounded LinkedBlockingQueue
     * the pool never grows past its 10 core threads, and extra tasks wait in the queue.
     */
    protected static int COREPOOLSIZE    = 10;
    protected static int MAXIMUMPOOLSIZE = 64;
    protected static int KEEPALIVETIME   = 1;

    public static ThreadPoolExecutor executor = new ThreadPoolExecutor(COREPOOLSIZE, MAXIMUMPOOLSIZE, KEEPALIVETIME, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    /**
     * Sized to Bimp.realpaths in clickConfirm, giving one slot per image index 0..n-1.
     */
    public ProblemTextInfo[] uploadTasks;
    /**
     * isuploadimg and uploadedCount are reset at the start of each upload batch in clickConfirm.
     */
    public boolean isuploadimg = true;
    public int uploadedCount = 0;

    public EditText contentEdit;
    public EditText titleEdit;
    ImageView addPhotoButton;

    /** 是否发布话题 */
    public boolean ifPostTopic;
    /** 问题或话题的标签 */
    public int label;
    String otherUserId;

    public int parentSubtab;

    /** 话题的类型：用来区分问题还是话题 */
    public int topictype;

    public AQuery aQuery;

    /**
     * Cleared at the start of every clickConfirm, and read by uploadImage to choose between
     * posting and the failure toast.
     */
    public boolean uploadFailed;

    public static final String IMAGE_UNSPECIFIED = "image/*";

    /**
     * Read once in onCreate from the default display and not refreshed on rotation.
     */
    int displayWidth;
    int displayHeight;

    protected String newclassid;
    protected String newschoolid;
    protected boolean usenew = false;
    protected boolean iffinish = false;
    protected String theme = "";
    public String target = "";
    public String nick = "";

    public static final String NEWCLASSID = "newclassid";
    public static final String NEWSCHOOLID = "newschoolid";
    public static final String USENEW = "usenew";
    public static final String IFFINISH = "iffinish";
    public static final String INFO = "content";

    GridView photoGrid;

    PhotoWallTeacherAdapter photoAdapter;

    Button cancelButton = null;
    Button nextButton = null;

    /**
     * Character cap for question content, while topic mode uses postMaxWidth (15000);
     * maxInputLength records whichever one was applied.
     */
    int defaultMaxWidth = 800;

    /** 系统允许的最大输入字符数 */
    public int maxInputLength = 0;
    /**
     * Replaced in onCreate with 20dp converted to pixels.
     */
    int padding = 20;

    public String title = "";
    /**
     * Static, so the last onCreate decides it for every instance; set from a preference and then
     * from the device manufacturer value.
     */
    protected static boolean iscrop = false;
    public TextView wordCountView;

    public BaseProtocol<BaseResult> topicRequest;
    public BaseProtocol<QuestionResult> questionRequest;
    public BaseProtocol<UpLoadPhotoTeacherResult> uploadImageRequest;
    protected BaseProtocol<UploadSelectResult> uploadSelectRequest;
    /**
     * While false, onPause applies the closing animation; a TagEvent that is not a close sets it
     * back to false.
     */
    boolean keepTransition = false;
    public boolean flag = true;
    /** 问题ID */
    public String questionid;

    public Question question;

    String selectText = "";
    String selectId = "";
    /**
     * Set and cleared only through updateSelectLaw.
     */
    public UserResult_User selectLaw;
    public String special;
    /**
     * Sent to question as a decimal string only when positive, otherwise as null.
     */
    public int cash;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_post_question);
        select.buildSelectObj(1, null);
        aQuery = new AQuery(this);

        // Runs asynchronously so that creating the screen does not wait for the cleanup.
        AQUtility.postAsync(new DeleteCachedImagesTask(this));

        parentSubtab = getIntent().getIntExtra("subtab", 0);

        theme = getIntent().getStringExtra("theme");
        target = getIntent().getStringExtra("target");
        nick = getIntent().getStringExtra("nick");

        ifPostTopic = getIntent().getBooleanExtra("ifPostTopic", false);

        // Defaults to 1; the value 2 selects the topic wording for the title and hints.
        topictype = getIntent().getIntExtra("topicType", 1);

        special = getIntent().getStringExtra("special");
        label = getIntent().getIntExtra("label", 0);
        cash = getIntent().getIntExtra("cash", 0);
        question = (Question) getIntent().getSerializableExtra("question");
        questionid = getIntent().getStringExtra("questionid");
        // A passed Question wins over the questionid extra, and it also prefills the content and
        // title fields below.
        if (question != null) {
            questionid = question._id;
        }
        // Example: special "" and cash 0 hide the slot; cash 50 shows it even with no special.
        if ((special != null && !special.equals("")) || cash > 0) {
            aQuery.id(R.id.slot_container).visibility(View.VISIBLE);
        } else {
            aQuery.id(R.id.slot_container).visibility(View.GONE);
        }
        otherUserId = getIntent().getStringExtra("other_user_id");

        Display screenDisplay = this.getWindowManager().getDefaultDisplay();
        displayWidth = screenDisplay.getWidth();
        displayHeight = screenDisplay.getHeight();

        // Paired with the unregister in onDestroy, which keeps the TagEvent and
        // Event_ClosePostTopic handlers from firing on a destroyed activity.
        EventBus.getDefault().register(this);

        if (getIntent().hasExtra("title")) {
            title = getIntent().getStringExtra("title");
        }

        // Question mode puts "下一步" with nextCliskListener on the header; topic mode puts "发布" with
        // confirmListener.
        if (!ifPostTopic) {
            if (nick != null && !nick.equals("")) {
                title = "@" + nick;
            } else {
                title = "描述问题";
            }
            StatUtil.onEvent(this, "submit");

            initHander(true, null, 0, cancelListener, title, 0, null, "下一步", Color.parseColor("#f23a40"), nextCliskListener);
        } else {
            if (topictype == 2) {
                title = "发布话题";

            } else {
                title = "描述问题";

            }
            StatUtil.onEvent(this, "post");

            initHander(true, null, 0, cancelListener, title, 0, null, "发布", this.getResources().getColor(R.color.baMsg), confirmListener);
        }

        photoGrid = (GridView) this.findViewById(R.id.content_pics);
        // The grid list is the chosen paths followed by a "+" entry as its last item. The adapter
        // holds the same list object, so later edits to select.paths show up in the grid.
        select.paths.addAll(Bimp.paths);
        select.paths.add("+");

        photoAdapter = new PhotoWallTeacherAdapter(this, 0, select.paths, photoGrid, new TeacherUploadListener(this));
        select.adapter = photoAdapter;
        photoGrid.setAdapter(select.adapter);

        contentEdit = (EditText) this.findViewById(R.id.content);
        if (question != null) {
            contentEdit.setText(question.content);
        }

        if (ifPostTopic) {
            if (topictype == 2) {
                contentEdit.setHint("话题内容");

            } else {
                contentEdit.setHint("请尽可能地描述具体情况,总结出问题要点");
            }
            // postMaxWidth is set by its field initializer before onCreate runs, so topic content
            // is capped at 15000 characters, both typed and pasted.
            contentEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(postMaxWidth) });
            maxInputLength = postMaxWidth;
        } else {
            contentEdit.setHint("标题");
            contentEdit.setHint("您和律师的具体沟通过程有隐私保护功能，请放心使用。如果您向指定律师提问，指定的律师未能在5分钟内响应，将由其他律师抢答。");
            contentEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(defaultMaxWidth) });
            maxInputLength = defaultMaxWidth;
        }

        titleEdit = (EditText) this.findViewById(R.id.title);

        if (question != null) {
            titleEdit.setText(question.title);
        } else if (topictype == 2) {
            if (ifPostTopic) {
                titleEdit.setHint("话题名字");
            } else {
                titleEdit.setHint("标题");
            }
        } else {
            titleEdit.setHint("标题");
        }

        wordCountView = (TextView) findViewById(R.id.wordcount);
        // Starts at the full limit, for example 800 in question mode.
        wordCountView.setText("还可以输入" + maxInputLength + "个字");

        addPhotoButton = (ImageView) findViewById(R.id.add_photo);
        addPhotoButton.setClickable(true);
        addPhotoButton.setOnClickListener(new RotatePhotoClickListener2(this));

        // Runs after the mode-specific hints, so a theme overrides whichever hint was set.
        if (!TextUtils.isEmpty(theme)) {
            contentEdit.setHint("参与话题为：" + theme);
        }

        contentEdit.addTextChangedListener(new InputLengthWatcher(this));
        padding = Commons.dip2px(this, 20.0F);

        // The "runtime"/"image" preference defaults to 1. Only the value 2 turns cropping off, and
        // one specific manufacturer value then forces it off as well.
        if (SharedPreferencesUtil.getInt("runtime", "image", 1) == 2) {
            iscrop = false;
        } else {
            iscrop = true;
        }

        if (GlobalConstants.PhoneManufacturer != null && !GlobalConstants.PhoneManufacturer.equals("")) {
            if (GlobalConstants.PhoneManufacturer.equals("H30_L01")) {
                iscrop = false;
            }
        }

        aQuery.id(R.id.submit).clicked(new ProblemSubmitClickListener2(this));

        // Question mode requests invite candidates with ifAuto true (request flag "0"); topic mode
        // hides the list entirely.
        if (!ifPostTopic) {
            loadExchange(true);
        } else {
            aQuery.id(R.id.listView).visibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Recycles only a bitmap that exists and has not already been recycled.
        if (select.currentbitmap != null && !select.currentbitmap.isRecycled()) {
            select.currentbitmap.recycle();
            select = null;
        }
        Bimp.clearOpts();
        super.onDestroy();
    }

    /**
     * Rotates around the bitmap's centre; a 400x300 bitmap turned 90 degrees comes back as
     * 300x400. On OutOfMemoryError it returns null and leaves the source unrecycled, so callers
     * must handle null.
     */
    public static Bitmap adjustPhotoRotation(Bitmap bm, final int orientationDegree) {
        Bitmap returnBm = null;

        Matrix m = new Matrix();
        m.setRotate(orientationDegree, (float) bm.getWidth() / 2, (float) bm.getHeight() / 2);
        try {
            returnBm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);
            // createBitmap may hand back the source itself, which must not be recycled then
            if (bm != null && bm != returnBm) {
                bm.recycle();
            }
        } catch (OutOfMemoryError e) {
            returnBm = null;
        }
        return returnBm;
    }

    /**
     * Null becomes "" and anything else is trimmed, so "  hi \n" becomes "hi".
     */
    public String handlerS(String s) {
        if (s == null) {
            return "";
        } else {
            return s.trim();
        }
    }

    // 替换空格，换行回车符
    public static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            Pattern p = Pattern.compile("\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll(" ");
        }
        return dest;
    }

    /**
     * 判断是否为空串
     */
    public static boolean isBlank(String value) {
        boolean ret = false;
        if (value == null || value.length() == 0) {
            ret = true;
        } else {
            int len = value.length();
            for (int i = 0; i < len; i++) {
                if ((Character.isWhitespace(value.charAt(i)) == false)) {
                    return false;
                }
            }
            ret = true;
        }
        return ret;
    }

    public int[] getWH(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes only the header and allocates no pixels. On a file that cannot be decoded,
        // BitmapFactory reports -1 for both sizes.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int width = options.outWidth;
        int height = options.outHeight;
        return new int[] { width, height };
    }

    protected Bitmap handlerDegree(String path, Bitmap bitmap) {
        int degree = ImageUtils.readPictureDegree(path);
        // Only 90, 180 and 270 are corrected, each by the negative angle, using the ImageUtils
        // rotation rather than the one above. Any other non-zero degree returns the bitmap
        // unchanged.
        if (degree != 0) {
            // 判断图片角度，矫正之 要加的角度为负角度。
            if (degree == 90) {
                bitmap = ImageUtils.adjustPhotoRotation(bitmap, -90);
            } else if (degree == 180) {
                bitmap = ImageUtils.adjustPhotoRotation(bitmap, -180);
            } else if (degree == 270) {
                bitmap = ImageUtils.adjustPhotoRotation(bitmap, -270);
            }
        }
        return bitmap;
    }

    protected Bitmap getBitmapFromUri(Uri uri) {
        try {
            // 读取uri所在的图片
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    Toast toast = null;

    /**
     * Reuses one Toast, so repeated calls replace the text instead of queueing new toasts; the
     * context from the first call is the one kept.
     */
    public void showToast(Context context, String text, int duration) {
        if (toast == null) {
            toast = Toast.makeText(context, text, duration);
        } else {
            toast.setText(text);
            toast.setDuration(duration);
        }
        toast.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatUtil.onPause(this);
        if (!keepTransition) {
            overridePendingTransition(R.anim.activity_not_move, R.anim.activityclose);
        }
    }

    // 标签使用
    public void onEventMainThread(TagEvent tag) {
        // A closing TagEvent ends the screen; any other TagEvent only resets keepTransition.
        if (tag.isColsed) {
            finish();
        } else {
            keepTransition = false;
        }
    }

    public void onEventMainThread(Event_ClosePostTopic isPostTopic) {
        // Every Event_ClosePostTopic closes the screen, whatever it carries.
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("devuser", "onResume======" + select.paths);
        StatUtil.onResume(this);
    }

    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("你是否终止此次上传");
        // Not cancelable, so the dialog closes only when "是" or "否" is chosen.
        builder.setCancelable(false);

        builder.setPositiveButton("是", new UploadCancelDialogListener(MainProblemTeacherActivity.this));
        builder.setNegativeButton("否", new DismissDialogListener2(MainProblemTeacherActivity.this));

        builder.create().show();
    }



    /**
     * 点击确认按钮监听事件
     */
    public void clickConfirm(String title, final String content, String categoryid, String topicid) {
        // Checks run in this order: reset the failure flag, trim both inputs, require network,
        // require non-blank content, and only then show progress and send. For example, content "
        // " trims to "", isBlank returns true, a toast is shown, and nothing is sent.
        uploadFailed = false;

        String titleL = handlerS(title);
        final String contentL = handlerS(content);

        if (!SystemInfoUtil.isNetworkAvailable()) {
            CommonUtil.toast(Toast.LENGTH_SHORT, "无网络连接");
            return;
        }

        if (MainProblemTeacherActivity.isBlank(contentL)) {
            if (topictype == 2) {
                CommonUtil.toast(Toast.LENGTH_SHORT, "名字不能为空");
            } else {
                CommonUtil.toast(Toast.LENGTH_SHORT, "标题不能为空");
            }
            return;
        }

        setWeixinCancelable(true);

        weixinDialogInit("正在处理中...");
        // Back presses on the progress dialog go to BackKeyListener3 while the submission is in
        // flight.
        weixinDialog.setOnKeyListener(new BackKeyListener3(MainProblemTeacherActivity.this));

        // Counts Bimp.realpaths rather than select.paths, so the "+" grid entry is never uploaded.
        if (Bimp.realpaths.size() > 0) {
            isuploadimg = true;
            uploadedCount = 0;

            uploadTasks = new ProblemTextInfo[Bimp.realpaths.size()];
            int index = 0;
            for (String path : Bimp.realpaths) {
                final String partPath = path;
                // Each path gets its own callback, which carries the trimmed title and content so
                // that the post can be built once uploads finish.
                handlerRequest(index, partPath, new UploadBatchCallback(MainProblemTeacherActivity.this, titleL, contentL, categoryid, topicid));
                index++;
            }
        } else {
            // With no images the post goes out straight away with an empty upload string.
            question(ifPostTopic, contentL, titleL, "", categoryid, topicid, cash > 0 ? String.valueOf(cash) : null, special, questionid);
        }
    }
    protected void handlerRequest(final int index, final String partPath, final TeacherInfoCallback callback) {
        // Each call replaces the field, so it holds only the most recent request of a batch; the
        // index passed to the callback ties each reply back to its slot.
        uploadSelectRequest = LawbabyApi.uploadselect("image");

        uploadSelectRequest.callback(new UploadSelectCallback5(MainProblemTeacherActivity.this, callback, index, partPath));
        uploadSelectRequest.execute(this.aQuery, -1L);
    }

    int m_kTypeInputNowLen = 0;

    int postMaxWidth = 15000;

    /**
     * Field initializers run when the activity is constructed, so these listeners already exist
     * when onCreate hands them to initHander.
     */
    public View.OnClickListener cancelListener = new BackPressClickListener(this);

    public View.OnClickListener nextCliskListener = new PublishNextClickListener2(this);
    public View.OnClickListener confirmListener = new SubmitClickListener(this);
    public void question(boolean isTopic, String content, String title, String uploadstring, String topicid, String tag, String nick,
                         String special, String questionId) {
        // Queues the posting task on the main-thread handler instead of running it inline.
        AQUtility.post(new PostTopicTask(this,isTopic,content,title,uploadstring, topicid,tag,nick,special,questionId));
    }

    public void uploadImage(String uploadstring, String title, String content, String categoryid, String topicid) {
        // 如果有上传图片，在上传图片成功后发送问题
        if (!uploadFailed) {
            question(ifPostTopic, content, title, uploadstring, categoryid, topicid, cash > 0 ? String.valueOf(cash) : null, special, questionid);
        } else {
            CommonUtil.toast(Toast.LENGTH_SHORT, "问题提交失败!");
            weixinDialog.cancel();
        }
    }

    BaseProtocol<UserListResult> exchangeRequest;
    private void loadExchange(boolean ifAuto) {
        // Sends the question id, or "" when there is none, with flag "0" for the automatic load
        // and "1" when forwardExchange asks again with false.
        exchangeRequest = LawbabyApi.exchange(question != null ? question._id : "", ifAuto ? "0" : "1");
        exchangeRequest.callback(new TeacherListCallback(MainProblemTeacherActivity.this));
        exchangeRequest.execute(aQuery, -1L);
    }

    private void showInvitedUsers(List<UserResult_User> users) {
        aQuery.id(R.id.listView).visibility(View.VISIBLE);
        // A null or empty list hides the invite line, but the list container is still made
        // visible.
        if (users == null || users.size() == 0) {
            getViewById(R.id.line_invite).setVisibility(View.GONE);
        } else {
            // Fits five items in a row across the screen minus 30dp. For example, a 1080 px width
            // at 3x density gives (1080 - 90) / 5 = 198 px per item.
            int itemWidth = (GlobalConstants.screenWidth - Commons.dip2px(MainProblemTeacherActivity.this, 30.0F)) / 5;
            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.layout_invite_lawyer);
            // Cleared first so that a repeated load replaces the previous row instead of appending
            // to it.
            linearLayout.removeAllViews();
            for (UserResult_User user : users) {
                View view = View.inflate(MainProblemTeacherActivity.this, R.layout.layout_main_invite_item, null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                view.setLayoutParams(params);

                ImageView avatar = (ImageView) view.findViewById(R.id.lawyer_avatar);
                TextView nickText = ((TextView) view.findViewById(R.id.nick));

                // The avatar is loaded only when an icon URL is present, and the layout's own
                // image stays otherwise.
                if (!TextUtils.isEmpty(user.icon)) {
                    ImageLoaderMsb.getInstance().loadImage(user.icon, avatar, R.drawable.default_avatar_lawyer);
                }

                nickText.setText(user.nick);
                view.setTag(user._id);

                view.setOnClickListener(new TeacherSelectListener(MainProblemTeacherActivity.this, linearLayout, user));
                linearLayout.addView(view);
            }
        }
    }

    /**
     * Static bridges that let the listener and callback classes reach these private methods.
     */
    public static void forwardExchange(MainProblemTeacherActivity a, boolean ifAuto) { a.loadExchange(ifAuto); }
    public static void forwardInvitedUsers(MainProblemTeacherActivity a, List<UserResult_User> users) { a.showInvitedUsers(users); }
    public static void forwardSelectLaw(MainProblemTeacherActivity a, UserResult_User user) { a.updateSelectLaw(user); }

    private void updateSelectLaw(UserResult_User selectLawyer) {
        TextView textView = (TextView) findViewById(R.id.slot_text);
        // Null resets the slot to the screen title and clears the selection; otherwise the slot
        // names the invited lawyer.
        if (selectLawyer == null) {
            textView.setText(title);
            this.selectLaw = null;
        } else {
            textView.setText("邀请" + selectLawyer.nick + "律师回答");
            this.selectLaw = selectLawyer;
        }
    }
}
