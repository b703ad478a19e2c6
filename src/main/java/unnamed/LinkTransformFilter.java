/*
 * Linkify transform filter that uses the pattern's first capture group as the link target and
 * ignores the url argument. The pattern needs at least one group.
 */
package unnamed;

import android.text.util.Linkify;

import com.torlavia.client.activity.BaseActivity;

import java.util.regex.Matcher;

/**
 * 以匹配的第一个分组作为链接
 */
public class LinkTransformFilter implements Linkify.TransformFilter {
    final BaseActivity activity;

    public LinkTransformFilter(BaseActivity activity1) {
        this.activity = activity1;
    }

    @Override
    public String transformUrl(Matcher match, String url) {
        return match.group(1);
    }
}
