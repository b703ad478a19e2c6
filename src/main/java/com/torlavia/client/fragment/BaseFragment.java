/*
 * Shared base for the app's fragments. It stores the host activity as mContext and looks up views
 * inside mView, which a subclass must assign in its own onCreateView before calling findViewById
 * or a header method. It builds and wires the title header and shows loading dialogs. Subclasses
 * supply initDisplay. The header methods store the views they find in fields, and centerTitleView
 * is static. The helpers for starting activities, inflating layouts and converting dp and px all
 * go through the current activity.
 */
package com.torlavia.client.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.torlavia.client.R;
import com.torlavia.client.utils.Commons;
import com.torlavia.client.utils.SchemaUtil;
import com.torlavia.client.widget.WeiXinLoadingDialog;

/**
 * 模版fragment
 */
public abstract class BaseFragment extends Fragment {

	/**
	 * Set from getActivity() in onCreate and again in onCreateView. It is null before then and is
	 * used by the startActivity helpers and dialog_init.
	 */
	protected Context mContext;
	public AQuery aq;
	/**
	 * Static, so every fragment instance shares it: it holds the title view of whichever fragment
	 * last called setCenterTitle or initHander.
	 */
	public static TextView centerTitleView;//标题
	public TextView leftTitleView;//左侧返回 取消等
	public RelativeLayout l1_;
	public TextView rightTitleView;//右侧 发布等
	public ImageView backView;//模拟返回键
	public ImageView iv_menu;//菜单键
	/**
	 * Root view that findViewById searches. This class never assigns it, so a subclass must set it
	 * before looking up any view.
	 */
	protected View mView;
	private ProgressDialog progressDialog;
	
	protected static final int PAGE_SIZE = 10;  //每页10条消息
	
	public WeiXinLoadingDialog weixinDialog;
	/**
	 * Read only when weixinDialogInit builds a dialog, so call setWeixinCancelable first for it to
	 * take effect.
	 */
	boolean weixinCancelable =false;
	public void setWeixinCancelable(boolean yesNo ){
		weixinCancelable =yesNo;
	}
	/**
	 * Builds a new WeiXinLoadingDialog on every call and shows it at once. Touches outside never
	 * cancel it; the back key cancels it only when weixinCancelable is true.
	 */
	public void weixinDialogInit(String msg){
		weixinDialog = new WeiXinLoadingDialog(getActivity());
		weixinDialog.setShowMsg(msg);
		weixinDialog.setCanceledOnTouchOutside(false);
		weixinDialog.setCancelable(weixinCancelable); //该属性用于控制back键是否响应
		weixinDialog.show();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Sets mContext again and returns the superclass result. Subclasses that show a layout
		// override this method and assign mView themselves.
		mContext = getActivity();
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * Searches mView, not the activity window, so it throws a NullPointerException while mView is
	 * still null.
	 */
	protected View findViewById(int id) {
		return mView.findViewById(id);
	}

	protected void startActivity(Class<?> cls) {
		startActivity(cls, null);
	}

	/**
	 * Builds an explicit intent for cls and starts it from mContext. A null bundle adds no extras.
	 */
	protected void startActivity(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent();
		intent.setClass(mContext, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		mContext.startActivity(intent);
	}

	protected void startActivity(String action) {
		startActivity(action, null);
	}

	/**
	 * Starts an implicit intent by action string, with the same null-bundle rule as the
	 * class-based overload.
	 */
	protected void startActivity(String action, Bundle bundle) {
		Intent intent = new Intent();
		intent.setAction(action);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		mContext.startActivity(intent);
	}

	@SuppressWarnings("unchecked")
	protected <T extends View> T getViewById(int id) {
		return (T) findViewById(id);
	}

	/**
	 * 实现主要方法
	 */
	protected abstract void initDisplay();

	@SuppressWarnings("unchecked")
	protected <T extends View> T getViewById(View view, int id) {
		return (T) view.findViewById(id);
	}
	

	/**
	 * 设置标题
	 */
	//baseFragment中用于设置中间标题
		public  void setCenterTitle(String title) {
			
		        // Finds tv_title in mView and stores it in the shared static field before showing
		        // the text.
		        centerTitleView= (TextView) findViewById(R.id.tv_title);
			centerTitleView.setVisibility(View.VISIBLE);
			centerTitleView.setText(title);
			
		}
		

	/**
	 * 兼容大多界面的参数
	 */
	 public void initHander(boolean show_center,String left,int leftColor,View.OnClickListener leftBtnListener,String center,int centerColor,View.OnClickListener centerBtnListener,String right,int rightColor,View.OnClickListener rightBtnListener)
	{
		 // Finds all six header views in mView, so every id must exist in the layout, then sets
		 // each part. Left, right and center texts are each hidden when null or empty. For
		 // example, left null, center "Login" and right "+" hides the left button, shows the title
		 // and pads the right button.
		 centerTitleView= (TextView) findViewById(R.id.tv_title);
		leftTitleView = (TextView) findViewById(R.id.btn_title_left);
		rightTitleView = (TextView) findViewById(R.id.btn_title_right);
		backView = (ImageView) findViewById(R.id.btn_title_back);
		iv_menu = (ImageView) findViewById(R.id.btn_title_menu);
		l1_ = (RelativeLayout)findViewById(R.id.header);
		
		// show_center controls only the back image, which then shares leftBtnListener with the
		// whole header layout. The title's visibility depends only on center.
		if(show_center)
		{
			backView.setVisibility(View.VISIBLE);
			if(leftBtnListener != null)
			{
				backView.setOnClickListener(leftBtnListener);
				l1_.setOnClickListener(leftBtnListener);
			}
		}
		else
		{
			backView.setVisibility(View.GONE);
		}
		
		//按钮A
		if(left==null||"".equals(left)){
			leftTitleView.setVisibility(View.GONE);
		}else{
			leftTitleView.setVisibility(View.VISIBLE);
			leftTitleView.setText(left);
			if(leftColor != 0)
			{
				leftTitleView.setTextColor(leftColor);
			}
			if(leftBtnListener != null)
			{
				leftTitleView.setOnClickListener(leftBtnListener);
			}
		}
		//按钮C
		
			if(right==null||"".equals(right)){
				rightTitleView.setVisibility(View.GONE);
			}else{
				rightTitleView.setVisibility(View.VISIBLE);
				// A "+" label gets 10dp horizontal and 5dp vertical padding, converted to pixels
				// by Commons.dip2px. Other labels keep the layout's padding.
				if(right.equals("+")){
					rightTitleView.setPadding(Commons.dip2px(getActivity(), 10), Commons.dip2px(getActivity(), 5), Commons.dip2px(getActivity(), 10), Commons.dip2px(getActivity(), 5));
				}
				rightTitleView.setText(right);
				if(rightBtnListener != null)
				{
					rightTitleView.setOnClickListener(rightBtnListener);
				}
			}
		//标题
			if(center==null||"".equals(center)){
				centerTitleView.setVisibility(View.GONE);
			}else{
				centerTitleView.setVisibility(View.VISIBLE);
				centerTitleView.setText(center);
				
				if(centerColor != 0)
				{
					centerTitleView.setTextColor(centerColor);
				}
				
				if(centerBtnListener != null)
				{
					centerTitleView.setOnClickListener(centerBtnListener);
				}
			}
		}
	 
	 /**
	  * Variant with isMenu. When isMenu is true, the menu image takes the place of the right text:
	  * rightColor is used as a drawable resource id for its background, and rightBtnListener is
	  * set on it even if null. This overload neither finds nor wires the header layout.
	  */
	 public void initHander(boolean isMenu,boolean show_center,String left,int leftColor,View.OnClickListener leftBtnListener,String center,int centerColor,View.OnClickListener centerBtnListener,String right,int rightColor,View.OnClickListener rightBtnListener)
		{
			 centerTitleView= (TextView) findViewById(R.id.tv_title);
			leftTitleView = (TextView) findViewById(R.id.btn_title_left);
			rightTitleView = (TextView) findViewById(R.id.btn_title_right);
			backView = (ImageView) findViewById(R.id.btn_title_back);
			iv_menu = (ImageView) findViewById(R.id.btn_title_menu);
			
			if(show_center)
			{
				backView.setVisibility(View.VISIBLE);
				if(leftBtnListener != null)
				{
					backView.setOnClickListener(leftBtnListener);
				}
			}
			else
			{
				backView.setVisibility(View.GONE);
			}
			
			//按钮A
			if(left==null||"".equals(left)){
				leftTitleView.setVisibility(View.GONE);
			}else{
				leftTitleView.setVisibility(View.VISIBLE);
				leftTitleView.setText(left);
				if(leftColor != 0)
				{
					leftTitleView.setTextColor(leftColor);
				}
				if(leftBtnListener != null)
				{
					leftTitleView.setOnClickListener(leftBtnListener);
				}
			}
			
			if(isMenu){
				iv_menu.setBackgroundResource(rightColor);
				iv_menu.setVisibility(View.VISIBLE);
				iv_menu.setOnClickListener(rightBtnListener);
				rightTitleView.setVisibility(View.GONE);
			}else{
				iv_menu.setVisibility(View.GONE);
				//按钮C
					if(right==null||"".equals(right)){
						rightTitleView.setVisibility(View.GONE);
					}else{
						rightTitleView.setVisibility(View.VISIBLE);
						// Here rightColor is a text color, applied only when nonzero, because the
						// menu branch was not taken.
						if(rightColor != 0)
						{
							rightTitleView.setTextColor(rightColor);
						}
						rightTitleView.setText(right);
						if(rightBtnListener != null)
						{
							rightTitleView.setOnClickListener(rightBtnListener);
						}
					}
			}
			
		//标题
			if(center==null||"".equals(center)){
				centerTitleView.setVisibility(View.GONE);
			}else{
				centerTitleView.setVisibility(View.VISIBLE);
				centerTitleView.setText(center);
				
				if(centerColor != 0)
				{
					centerTitleView.setTextColor(centerColor);
				}
				
				if(centerBtnListener != null)
				{
					centerTitleView.setOnClickListener(centerBtnListener);
				}
			}
		}
	

	public void dialog_init()
	{
		// Keeps one ProgressDialog per fragment, created on the first call. Each call resets its
		// drawable, message and flags and shows it, and the back key cannot cancel it.
		if(progressDialog ==null){
			progressDialog = new ProgressDialog(mContext);
		}
		progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.login_loading));
		progressDialog.setMessage("正在提交中请稍侯");
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
	
	public Activity activity(){
		return this.getActivity();
	}
	
	public Context context(){
		// Needs getActivity() to be non-null, so call it only while the fragment is attached.
		return this.getActivity().getApplicationContext();
	}
	
	/*
	 * 用于xml模板类
	 */
	public View template(int id){
		// Inflates with no parent, so the layout params on the XML root are not applied.
		return LayoutInflater.from(activity()).inflate(id, null);
	}

	public int dp2px(float dp){
		// Rounds to the nearest pixel by adding 0.5 before truncating. For example, density 2.0
		// and 10.3dp give 20.6 + 0.5 = 21.1, so 21px.
		return (int) ((context().getResources().getDisplayMetrics().density ) * dp + 0.5f);
	}
	
	public int px2dp(float px){
		// The inverse conversion, with the same rounding. For example, 45px at density 3.0 gives
		// 15.0 + 0.5, so 15dp.
		return (int) (px / (context().getResources().getDisplayMetrics().density) + 0.5f);
	}
	
	/**
	 * 重定向到某类
	 * @param clazz
	 */
	public void redirect(Class<?> clazz){
		// Passes the host activity to SchemaUtil. redirect and forward differ only in which
		// SchemaUtil method they call.
		SchemaUtil.redirect(activity(), clazz);
	}
	
	/**
	 * 跳转
	 * @param clazz
	 */
	public void forward(Class<?> clazz){
		SchemaUtil.forward(activity(), clazz);
	}
	
}
