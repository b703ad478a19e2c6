/*
 * Reads the phone IMEI through SystemInfoUtil and stores it in the static
 * GlobalConstants.PhoneImei from whichever thread runs it.
 */
package unnamed;

import com.drabero.framework.util.SystemInfoUtil;
import com.torlavia.client.GlobalConstants;
import com.torlavia.client.MainApplication;

/**
 * Reads the device IMEI off the main thread, where the brand's phones are slow to answer it.
 */
public final class MeizuImeiTask implements Runnable {
	public MeizuImeiTask(MainApplication application) {
	}

	@Override
	public void run() {
		GlobalConstants.PhoneImei = SystemInfoUtil.getPhoneImei();
	}
}
