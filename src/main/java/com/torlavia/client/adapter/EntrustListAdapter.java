/*
 * Backs a list of user cards, each showing avatar, name, city, office and up to three specialty
 * tags. Callers fill it through addItems, which appends or optionally replaces the rows and then
 * notifies the list. getView binds one row per user and attaches click listeners that receive the
 * adapter together with the user or the row position.
 */
package com.torlavia.client.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.androidquery.AQuery;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.torlavia.client.R;
import com.torlavia.client.bean.UserResult_User;
import com.torlavia.client.utils.Logger;
import com.torlavia.imageutils.ImageLoaderMsb;

import java.util.ArrayList;
import java.util.List;

import unnamed.EntrustListUserClickListener;
import unnamed.EntrustListOpenProfileListener;
import unnamed.EntrustListPublishClickListener;
import unnamed.EntrustListItemUserClickListener;

public class EntrustListAdapter extends BaseAdapter {
    private Activity activity;
    private AQuery query;
    /**
     * Owned by the adapter; addItems copies entries in, so later changes to the caller's list do
     * not show up here.
     */
    private List<UserResult_User> users = new ArrayList<UserResult_User>();

    protected DisplayImageOptions options; // 图片的异步加载配置

    // 供外部监听器访问适配器所属Activity
    public static Activity getActivity(EntrustListAdapter adapter) {
        return adapter.activity;
    }

    public EntrustListAdapter(Activity activity) {
        this.activity = activity;
        this.query = new AQuery(this.activity);
        // Shows the default image while loading, for an empty address and on failure, caches in
        // memory and on disk, decodes as RGB_565 and fades images in over 300 ms.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.entrust_detail_default_img) // 空地址显示默认图
                .resetViewBeforeLoading(false)
                .showImageOnLoading(R.drawable.entrust_detail_default_img) // 加载中显示默认图
                .showImageOnFail(R.drawable.entrust_detail_default_img)
                .cacheInMemory(true) // 内存缓存
                .cacheOnDisk(true) // 磁盘缓存
                .imageScaleType(ImageScaleType.EXACTLY) // 图像大小的缩放设置
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(300)).build(); // 设置加载时图像的淡入

    }

    public void addItems(List<UserResult_User> items) {
        users.addAll(items);
        this.notifyDataSetChanged();
    }

    public void addItems(List<UserResult_User> items, boolean isClear) {
        if (isClear) {
            // Passing the list itself to removeAll empties it, the same result as clear().
            users.removeAll(users);
        }
        users.addAll(items);
        this.notifyDataSetChanged();
    }

    public void clearItems() {
        users.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public UserResult_User getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever rows are added or removed ahead of an
        // item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Logger.i("position!:" + position);
            UserResult_User user = users.get(position);
            if (user != null) {
                // AQuery's inflate may hand back convertView, so every field and listener below is
                // set for each row to overwrite values left from a previous user.
                convertView = query.inflate(convertView, R.layout.entrust_list_item, null);
                query.recycle(convertView);
                query.id(R.id.entrust_list_item_private_icon).clicked(new EntrustListUserClickListener(this, user));

                // A null or empty icon address shows the default avatar without starting a load.
                if (user.icon != null && !user.icon.equals("")) {
                    ImageLoaderMsb.getInstance().loadImage(user.icon,
                            query.id(R.id.entrust_list_item_private_icon).getImageView(), R.drawable.icon_author);
                } else {
                    query.id(R.id.entrust_list_item_private_icon).getImageView().setImageResource(R.drawable.icon_author);
                }
                query.id(R.id.question_answer_footer_lawyer_name).text(user.nick);
                query.id(R.id.entrust_list_item_private_province).text(user.city);
                query.id(R.id.entrust_list_item_private_company).text(user.office);
                // Specialties are split on the ASCII comma, the ideographic enumeration comma and
                // the fullwidth comma: "A,B、C" gives three tags, and a null or blank field gives
                // one empty string.
                String[] tegs = (user.special == null ? "" : user.special).trim().split(",|、|，");
                if (tegs != null && tegs.length > 0 && !"".equals(tegs[0])) {
                    query.id(R.id.entrust_list_item_private_specialty1).text(tegs[0]).visibility(View.VISIBLE);
                } else {
                    query.id(R.id.entrust_list_item_private_specialty1).visibility(View.GONE);
                }
                // Later slots also test tegs[0], so an empty first tag hides all three.
                if (tegs != null && tegs.length > 1 && !"".equals(tegs[0])) {
                    query.id(R.id.entrust_list_item_private_specialty2).text(tegs[1]).visibility(View.VISIBLE);
                } else {
                    query.id(R.id.entrust_list_item_private_specialty2).visibility(View.GONE);
                }
                if (tegs != null && tegs.length > 2 && !"".equals(tegs[0])) {
                    query.id(R.id.entrust_list_item_private_specialty3).text(tegs[2]).visibility(View.VISIBLE);
                } else {
                    query.id(R.id.entrust_list_item_private_specialty3).visibility(View.GONE);
                }

                // A view holds a single click listener, so this replaces the one set on the same
                // icon earlier in this method.
                query.id(R.id.entrust_list_item_private_icon).clicked(new EntrustListOpenProfileListener(this, user));
                query.id(R.id.entrust_list_item_private_publish).clicked(new EntrustListPublishClickListener(this, user));

                // The whole row gets its own click listener, which receives the row position
                // rather than the user.
                setItemClickListener(convertView, position);

            }
        return convertView;
    }

    private void setItemClickListener(View v, int position) {
        v.setOnClickListener(new EntrustListItemUserClickListener(this, position));
    }
}
