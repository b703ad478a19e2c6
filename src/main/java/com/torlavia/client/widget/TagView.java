/*
 * A clickable TextView tile that shows one PROGRESS_MSG string picked at random over a background
 * bitmap, with a TagViewClickListener attached. Screen size, density and bitmap are static, so all
 * instances share them, and each constructor call replaces the density for every tile.
 */
package com.torlavia.client.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabero.framework.util.SystemInfoUtil;

import java.util.Date;
import java.util.Random;

import unnamed.TagViewClickListener;

/**
 * 说明:标签，自定义View
 */
public class TagView extends TextView {

    private static int[] screenSize = null;
    private static float density;
    private static Bitmap backgroundBitmap;

    public TagView(Context context, float density) {
        super(context);
        TagView.density = density;
        if (null == screenSize) {
            screenSize = SystemInfoUtil.getCurrentPhonePixInfo(context);
        }
        if (null == backgroundBitmap) {
            backgroundBitmap = BitmapFactory.decodeResource(context.getResources(),
                    2130838255);
        }
        setBackgroundDrawable(new BitmapDrawable(backgroundBitmap));
        // A positive density sizes the tile as 224 x 159 dp; otherwise it uses a third of
        // screenSize[1] for width and a third of screenSize[0] for height.
        if (density > 0) {
            setLayoutParams(new LinearLayout.LayoutParams(dip2px(224), dip2px(159)));
        } else {
            setLayoutParams(new LinearLayout.LayoutParams(screenSize[1] / 3, screenSize[0] / 3));
        }
        setText(getProcessMsg());
        setTextSize(15);
        setTextColor(Color.parseColor("#4c4c4c"));
        setGravity(Gravity.CENTER);
        setPadding(25, 10, 25, 10);
        setClickable(true);
        setOnClickListener(new TagViewClickListener(this));
    }

    /**
     * Rounds to nearest: 224 dp at density 1.5 gives (int)(336 + 0.5) = 336 px.
     */
    public int dip2px(float dpValue) {
        float scale = density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static final String[] PROGRESS_MSG = {"示例应用提示1", "示例应用提示2", "示例应用提示3"};

    public static String getProcessMsg() {
        // Seeded from the clock in milliseconds, so calls within the same millisecond pick the
        // same message.
        Random ran = new Random(new Date().getTime());
        int index = ran.nextInt(PROGRESS_MSG.length);
        return PROGRESS_MSG[index];
    }
}
