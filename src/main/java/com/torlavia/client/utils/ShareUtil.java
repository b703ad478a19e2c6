/*
 * Builds the share text and hands it to the umeng share service, then opens its platform chooser.
 * The item overloads build the page address and fall through to the web-page form. initShare
 * registers the platform login handlers. setShareContent loads what openShare will show.
 */
package com.torlavia.client.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.torlavia.client.GlobalConstants;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

/**
 * Sharing a question, topic, user page or web page through umeng: the text is the title, the
 * content and the page's address on the HTML5 server (SERVER_HTML5 + type + "?id=" + id).
 */
public class ShareUtil {

	/** Request codes of the platforms' logins, which the screens hand back in onActivityResult. */
	private static final int SSO_SINA = 5650;
	private static final int SSO_QQ = 5651;

	/**
	 * Sets up the platforms' logins once per share service.
	 */
	public static void initShare(UMSocialService service, Activity activity) {
		// Both handlers are added together, so a present Sina handler marks the service as set up
		// and repeat calls change nothing.
		if (service.getConfig().getSsoHandler(SSO_SINA) == null) {
			service.getConfig().setSsoHandler(new UMSsoHandler(SHARE_MEDIA.SINA, SSO_SINA));
			service.getConfig().setSsoHandler(new UMSsoHandler(SHARE_MEDIA.QQ, SSO_QQ));
		}
	}

	/**
	 * Shares a web page: title, text and its url.
	 */
	public static void setShareContent(UMSocialService service, Activity activity, String title, String content,
			String url) {
		// The lines are title, content and url, each followed by a newline except the url. Empty
		// parts are left out, so title "A" with no content and url u gives "A\nu".
		StringBuilder text = new StringBuilder();
		if (!TextUtils.isEmpty(title))
			text.append(title).append('\n');
		if (!TextUtils.isEmpty(content))
			text.append(content).append('\n');
		text.append(url);
		service.setShareContent(text.toString());
	}

	/**
	 * Shares the page of an item; type names it on the HTML5 server (quest, topic, user).
	 */
	public static void setShareContent(UMSocialService service, Activity activity, String title, String content,
			String id, String type) {
		// With type "quest" and id 7 the address is ServerHtml5 + "quest?id=7"; neither part is
		// URL-encoded.
		setShareContent(service, activity, title, content, GlobalConstants.ServerHtml5 + type + "?id=" + id);
	}

	/**
	 * As above, for a topic of the given topic type.
	 */
	public static void setShareContent(UMSocialService service, Activity activity, String title, String content,
			String id, String type, String topicType) {
		setShareContent(service, activity, title, content,
				GlobalConstants.ServerHtml5 + type + "?id=" + id + "&type=" + topicType);
	}

	/**
	 * Opens the platform list for the content set before; item is what is being shared.
	 */
	public static void openShare(UMSocialService service, Activity activity, Object item) {
		service.openShare(activity, false);
	}
}
