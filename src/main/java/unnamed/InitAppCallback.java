/*
 * Handles the init-app response: once the result has status 0, it copies each filled section of
 * the payload into the matching GlobalConstants field, also caches each list section to a data
 * file under its own key, and then posts an IndexReloadEvent. A null result, an abort or a nonzero
 * status leaves all globals and caches as they were and posts nothing. Sections that arrive null
 * or empty are skipped, so the previous value stays in place and is not cleared.
 */
package unnamed;

import com.androidquery.callback.AjaxCallback;
import com.drabero.framework.util.SharedPreferencesUtil;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.bean.InitappResult;
import com.torlavia.client.cache.CachePathType;
import com.torlavia.client.cache.SourceCacheImpl;
import com.torlavia.client.event.IndexReloadEvent;

import de.greenrobot.event.EventBus;

public final class InitAppCallback extends AjaxCallback<InitappResult> {

	@Override
	public void callback(String url, InitappResult json,
			com.androidquery.callback.AjaxStatus status) {
		handleResult(url, json, status);
	}

	public void handleResult(String url, InitappResult json,
			com.androidquery.callback.AjaxStatus status) {

		if (this == null || getAbort()) {
			return;
		}

		// Status 0 is the only success code accepted; anything else, like a missing body, returns
		// quietly with no event.
		if (json == null || json.status != 0) {
			return;
		}

		// banned account: quit the app
		if (json.baned == 1) {
			// The exit happens before any global is written, so a banned account never receives
			// the new data.
			System.exit(0);
		}

		// An empty time string is treated like a missing one, so the stored init time is replaced
		// only by a non-blank value; it is also written to the runtime preferences.
		if (json.time != null && !json.time.equals("")) {
			GlobalConstants.inittime = json.time;
			SharedPreferencesUtil.setString("runtime", "inittime",
					GlobalConstants.inittime);
		}

		// Each list block below follows the same rule: replace the global only when the server
		// sent at least one item, then put that same list into the data-file cache under its own
		// key.
		if (json.weekly != null && json.weekly.size() > 0) {
			GlobalConstants.weeklyList = json.weekly;
			// 缓存
			SourceCacheImpl.getInstance().addSource(
					"weekly", GlobalConstants.weeklyList,
					CachePathType.DATAFILE);
		}

		if (json.label != null && json.label.size() > 0) {
			GlobalConstants.labelList = json.label;
			// 缓存
			SourceCacheImpl.getInstance().addSource(
					"labellist", GlobalConstants.labelList,
					CachePathType.DATAFILE);
		}

		if (json.banner != null && json.banner.size() > 0) {
			GlobalConstants.bannerList = json.banner;
			// 缓存
			SourceCacheImpl.getInstance().addSource(
					"bannerlist", GlobalConstants.bannerList,
					CachePathType.DATAFILE);
		}

		if (json.button != null && json.button.size() > 0) {
			GlobalConstants.buttonList = json.button;
			// 缓存
			SourceCacheImpl.getInstance().addSource(
					"buttonlist", GlobalConstants.buttonList,
					CachePathType.DATAFILE);
		}

		if (json.feature != null && json.feature.size() > 0) {
			GlobalConstants.featureList = json.feature;
			// 缓存
			SourceCacheImpl.getInstance().addSource(
					"featurelist", GlobalConstants.featureList,
					CachePathType.DATAFILE);
		}

		if (json.usertop != null && json.usertop.size() > 0) {
			GlobalConstants.usertopList = json.usertop;
			// 缓存
			SourceCacheImpl.getInstance().addSource(
					"usertopList", GlobalConstants.usertopList,
					CachePathType.DATAFILE);
		}

		if (json.category != null && json.category.size() > 0) {
			GlobalConstants.categoryList = json.category;
			// 缓存
			SourceCacheImpl.getInstance().addSource(
					"categoryList", GlobalConstants.categoryList,
					CachePathType.DATAFILE);
		}

		// 发现
		if (json.discover != null && json.discover.size() > 0) {
			GlobalConstants.discoverList = json.discover;
			// 缓存
			SourceCacheImpl.getInstance().addSource(
					"discoverList", GlobalConstants.discoverList,
					CachePathType.DATAFILE);
		}

		// 专栏
		if (json.column != null && json.column.size() > 0) {
			GlobalConstants.columnList = json.column;
			// 缓存
			SourceCacheImpl.getInstance().addSource(
					"columnlist", GlobalConstants.columnList,
					CachePathType.DATAFILE);
		}

		if (json.recommend != null && json.recommend.size() > 0) {
			GlobalConstants.recommendList = json.recommend;
			// 缓存
			SourceCacheImpl.getInstance().addSource(
					"recommendList", GlobalConstants.recommendList,
					CachePathType.DATAFILE);
		}

		if (json.advisers != null && json.advisers.size() > 0) {
			GlobalConstants.advisersList = json.advisers;
			// 缓存
			SourceCacheImpl.getInstance().addSource(
					"advisersList", GlobalConstants.advisersList,
					CachePathType.DATAFILE);
		}

		if (json.hots != null && json.hots.size() > 0) {
			GlobalConstants.hotsList = json.hots;
			// 缓存
			SourceCacheImpl.getInstance().addSource(
					"hostList", GlobalConstants.hotsList,
					CachePathType.DATAFILE);
		}

		// The update info is assigned whenever it is present but, unlike the lists, it is not
		// written to the cache.
		if (json.update != null) {
			GlobalConstants.update = json.update;
		}
		
		// Posted only after all globals are set, so any subscriber that reads GlobalConstants sees
		// the new values; the failure paths return earlier and never reach this point.
		EventBus.getDefault().post(new IndexReloadEvent());

	}

}
