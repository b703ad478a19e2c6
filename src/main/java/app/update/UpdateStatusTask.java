/*
 * Gets an update status either synchronously through request or asynchronously by starting a
 * StatusQueryTask that reports to a callback.
 */
package app.update;

import unnamed.StatusQueryTask;

public class UpdateStatusTask extends BaseAsyncTask {

	private static final String tag = UpdateStatusTask.class.getName();

	public UpdateStatus getStatus(RequestParams requestParams) {
		StatusHolder statusHolder = request(requestParams, StatusHolder.class);
		// A null holder means the request produced nothing, and it becomes FAIL rather than a null
		// status.
		return statusHolder == null ? UpdateStatus.FAIL: statusHolder.status;
	}

	public void requestStatus(RequestParams params, UpdateCallback updateUi) {
		try {
			new StatusQueryTask(this, params, updateUi).execute();
		} catch (Exception e) {
			Logger2.error(tag, "", e);
			// The callback may be null. When one is given, it still receives FAIL if starting the
			// query threw.
			if (updateUi != null) {
				updateUi.onResult(UpdateStatus.FAIL);
			}
		}
	}

}
