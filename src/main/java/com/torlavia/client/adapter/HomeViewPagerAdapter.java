/*
 * Feeds an endless banner carousel to a ViewPager: getCount reports Integer.MAX_VALUE and
 * instantiateItem wraps each page position onto the banners list with a modulo, so paging has no
 * practical end. Each page inflates banner_list_item, loads its image through Universal Image
 * Loader with the shared display options, and attaches a touch listener given this adapter and the
 * wrapped index. The static getters expose the handler, context and banner list to that listener.
 * addItems changes the list in place and, together with POSITION_NONE, makes the pager rebuild
 * every page.
 */
package com.torlavia.client.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.torlavia.client.R;
import com.torlavia.client.bean.InitTag;

import java.util.List;

import unnamed.HomeBannerTouchListener;

public class HomeViewPagerAdapter extends PagerAdapter {

    private List<InitTag> banners;
    private Context context;
    private Handler handler;
    private LayoutInflater inflater;


    /**
     * Each banner uses default_img for an empty URL, while loading and on failure, caches in
     * memory and on disk, decodes as RGB_565 for two bytes per pixel, and fades in over 300 ms.
     */
    protected DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.default_img)
            .resetViewBeforeLoading(false)
            .showImageOnLoading(R.drawable.default_img)
            .showImageOnFail(R.drawable.default_img)
            .cacheInMemory(true)                        // 设置下载的图片是否缓存在内存中
            .cacheOnDisk(true)                          // 设置下载的图片是否缓存在SD卡中
            .imageScaleType(ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565)        // 设置图片的解码类型
            .displayer(new FadeInBitmapDisplayer(300))  // 是否图片加载好后渐入的动画时间
            .build();

    /**
     * The context must be an Activity or the cast throws ClassCastException; this constructor
     * leaves handler null.
     */
    public HomeViewPagerAdapter(List<InitTag> banners, Context context) {
        this.banners = banners;
        this.context = context;
        inflater = ((Activity) this.context).getLayoutInflater();
    }

    public HomeViewPagerAdapter(List<InitTag> banners, Context context, Handler handlers) {
        this.banners = banners;
        this.context = context;
        inflater = ((Activity) this.context).getLayoutInflater();
        handler = handlers;
    }

    public static Handler getHandler(HomeViewPagerAdapter php) {
        return php.handler;
    }

    public static Context getContext(HomeViewPagerAdapter php) {
        return php.context;
    }

    public static List getBanners(HomeViewPagerAdapter php) {
        return php.banners;
    }

    @Override
    public int getCount() {
        // The real banner index comes from the modulo in instantiateItem, so this count only lets
        // the pager keep scrolling.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager drop and recreate every page after
        // notifyDataSetChanged, which is how new banners from addItems appear.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        View bannerView = inflater.inflate(R.layout.banner_list_item, view, false);
        // With 3 banners, position 7 shows banner 7 % 3 = 1; an empty list makes the modulo throw
        // ArithmeticException.
        int newPos = position % banners.size();
        ImageView ivAd = (ImageView) bannerView.findViewById(R.id.ivAd);
        ivAd.setOnTouchListener(new HomeBannerTouchListener(HomeViewPagerAdapter.this, newPos));
        String url = banners.get(newPos).img;
        // img is trimmed before loading, so a null img throws NullPointerException here.
        ImageLoader.getInstance().displayImage(url.trim(), ivAd, options);
        ((ViewPager) view).addView(bannerView, 0);
        return bannerView;
    }

    //追加列表
    public void addItems(List<InitTag> tags, boolean flag) {
        // A true flag clears the list first, so the call replaces instead of appends; the list
        // given to the constructor is the one changed.
        if (flag) {
            banners.removeAll(banners);                                            //清空banners
        }
        banners.addAll(tags);
        notifyDataSetChanged();
    }

}
