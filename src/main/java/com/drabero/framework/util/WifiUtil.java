/*
 * Static helpers wrap the system WifiManager and ConnectivityManager, fetched from the context
 * AQUtility holds, to read Wi-Fi state, scan, manage saved networks and connect. Callers pass bare
 * SSIDs, and getQuotedSSID and getUnquotedSSID convert between that form and the quoted form that
 * saved configurations are compared in. A connect goes through createConfiguredNetwork, which
 * builds or updates a WifiConfiguration and registers it with the system, then through
 * connectWifi, which enables that network id, saves and reconnects. getEncryptMode turns a scan
 * result into one of the three WIFI_ENCRYPT_ codes that createConfiguredNetwork accepts.
 */
package com.drabero.framework.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.androidquery.util.AQUtility;

import java.util.List;

/**
 * wifi工具类
 */

public class WifiUtil {

	/**
	 * Encryption codes returned by getEncryptMode and accepted by createConfiguredNetwork and the
	 * three-argument connectWifi.
	 */
	public final static int WIFI_ENCRYPT_OPEN = 0;
	public final static int WIFI_ENCRYPT_WEP = 1;
	public final static int WIFI_ENCRYPT_WPA = 2;

	/** 获取wifi系统服务 */
	public static WifiManager getWifiManager() {
		// Looked up again on every call from the context AQUtility holds, so no manager is cached
		// here.
		return (WifiManager) AQUtility.getContext().getSystemService(
				Context.WIFI_SERVICE);
	}

	/**
	 * 获取wifi状态
	 * 
	 * @return
	 */
	public static int getWifiState() {
		return getWifiManager().getWifiState();
	}

	/**
	 * wifi是否打开
	 * 
	 * @return
	 */
	public static boolean isWifiEnabled() {
		return getWifiManager().isWifiEnabled();
	}

	/**
	 * 打开/关闭wifi
	 * 
	 * @param enabled
	 *            true打开，false关闭
	 * @return
	 */
	public static boolean setWifiEnabled(boolean enabled) {
		return getWifiManager().setWifiEnabled(enabled);
	}

	/**
	 * 开始扫描wifi,扫描结果返回扫描是否成功（并不代表扫描结束）
	 * 
	 * @see #getScanResults()
	 * @see WifiManager#SCAN_RESULTS_AVAILABLE_ACTION
	 * 
	 * @return
	 */
	public static boolean startScan() {
		return getWifiManager().startScan();
	}

	/**
	 * 获取扫描的wifi热点
	 * 
	 * @return
	 */
	public static List<ScanResult> getScanResults() {
		return getWifiManager().getScanResults();
	}

	/**
	 * Classifies by a substring search of the capabilities text. WEP is checked first, so text
	 * holding both tokens yields WEP. A null result, null capabilities, or neither token yields
	 * OPEN. For example "[WPA2-PSK-CCMP][ESS]" contains "WPA" and gives WIFI_ENCRYPT_WPA.
	 */
	public static int getEncryptMode(ScanResult scanResult) {
		int mode = WIFI_ENCRYPT_OPEN;
		if (scanResult != null && scanResult.capabilities != null) {
			if (scanResult.capabilities.contains("WEP")) {
				mode = WIFI_ENCRYPT_WEP;
			} else if (scanResult.capabilities.contains("WPA")) {
				mode = WIFI_ENCRYPT_WPA;
			}
		}
		return mode;
	}

	/**
	 * 已经配置的wifi热点
	 * 
	 * @return
	 */
	public static List<WifiConfiguration> getConfiguredNetworks() {
		return getWifiManager().getConfiguredNetworks();
	}

	/**
	 * 获取一个已经配置的wifi热点信息
	 * 
	 * @param ssid
	 *            wifi热点ssid(不带引号)
	 * @return
	 */
	public static WifiConfiguration getConfiguredNetwork(String ssid) {

		List<WifiConfiguration> configs = getConfiguredNetworks();
		// A null list or a null or empty ssid returns null without searching. The input is quoted
		// first because saved SSIDs are compared in quoted form, so Home is matched as "Home" with
		// its quotes.
		if (configs != null && ssid != null && ssid.length() != 0) {
			ssid = getQuotedSSID(ssid);
			for (WifiConfiguration config : configs) {
				// The first match wins, and later duplicates are never returned.
				if (ssid.equals(config.SSID)) {
					return config;
				}
			}
		}
		return null;
	}

	/**
	 * 删除一个已经配置的wifi热点
	 * 
	 * @param ssid
	 *            wifi热点ssid(不带引号)
	 * @return
	 */
	public static boolean removeConfiguredNetwork(String ssid) {
		List<WifiConfiguration> configs = getConfiguredNetworks();
		if (configs != null && ssid != null && ssid.length() != 0) {
			ssid = getQuotedSSID(ssid);
			for (WifiConfiguration config : configs) {
				if (ssid.equals(config.SSID)) {
					// Only the first matching configuration is removed, and the system's result
					// for it is returned; false when nothing matches.
					return getWifiManager().removeNetwork(config.networkId);
				}
			}
		}
		return false;
	}

	/**
	 * 配置一个wifi热点
	 * 
	 * @param encryptMode
	 * @param ssid
	 *            wifi热点ssid(不带引号)
	 * @param password
	 *            wifi密码
	 * @return
	 */
	public static WifiConfiguration createConfiguredNetwork(int encryptMode,
			String ssid, String password) {
		if (ssid == null || ssid.length() == 0) {
			return null;
		}
		// Reusing an existing saved configuration keeps its networkId non-negative, so the branch
		// below updates it rather than adding a duplicate.
		WifiConfiguration config = getConfiguredNetwork(ssid);
		if (config == null) {
			config = new WifiConfiguration();
		}
		// All five bit sets are cleared before any bit is set, so bits from a reused
		// configuration's earlier mode cannot carry over.
		config.allowedAuthAlgorithms.clear();
		config.allowedGroupCiphers.clear();
		config.allowedKeyManagement.clear();
		config.allowedPairwiseCiphers.clear();
		config.allowedProtocols.clear();
		config.SSID = getQuotedSSID(ssid);
		config.hiddenSSID = false;
		config.status = WifiConfiguration.Status.CURRENT;
		// Protocols and ciphers are enabled broadly for every mode. The key management and auth
		// algorithm chosen in the switch decide the actual mode.
		config.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
		config.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
		config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
		config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
		config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
		config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
		config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
		config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
		// A null or empty password forces open mode, which also keeps the WEP and WPA branches
		// from calling methods on a null password.
		if (password == null || password.length() == 0) {
			encryptMode = WIFI_ENCRYPT_OPEN;
		}

		switch (encryptMode) {
		case WIFI_ENCRYPT_OPEN:
			config.preSharedKey = null;
			config.allowedKeyManagement
					.set(WifiConfiguration.KeyMgmt.NONE);
			config.allowedAuthAlgorithms
					.set(WifiConfiguration.AuthAlgorithm.OPEN);
			break;
		case WIFI_ENCRYPT_WEP:
			// A hex string of 10, 26 or 58 characters is stored raw. Any other password is wrapped
			// in quotes and read as text, so abcde becomes "abcde".
			int length = password.length();
			if ((length == 10 || length == 26 || length == 58)
					&& password.matches("[0-9A-Fa-f]*")) {
				config.wepKeys[0] = password;
			} else {
				config.wepKeys[0] = "\"" + password + "\"";
			}
			config.wepTxKeyIndex = 0;
			config.allowedKeyManagement
					.set(WifiConfiguration.KeyMgmt.NONE);
			config.allowedAuthAlgorithms
					.set(WifiConfiguration.AuthAlgorithm.SHARED);
			break;
		case WIFI_ENCRYPT_WPA:
			// Exactly 64 hex digits are stored raw. Anything else, such as a passphrase, is
			// wrapped in quotes.
			if (password.matches("[0-9A-Fa-f]{64}")) {
				config.preSharedKey = password;
			} else {
				config.preSharedKey = "\"" + password + "\"";
			}
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
			config.allowedAuthAlgorithms
					.set(WifiConfiguration.AuthAlgorithm.OPEN);
			break;
		// An unknown code sets no key management or auth algorithm, but the configuration is still
		// registered below.
		default:
			break;
		}

		// A new WifiConfiguration has a negative networkId, so it is added, while a reused one is
		// updated. Either call returns the id or a negative value, and the check below turns a
		// negative value into null.
		if (config.networkId < 0) {
			config.networkId = getWifiManager().addNetwork(config);
		} else {
			config.networkId = getWifiManager().updateNetwork(config);
		}

		if (config.networkId < 0) {
			return null;
		}
		return config;
	}

	/**
	 * wifi是否连接
	 * 
	 * @return
	 */
	public static boolean isWifiConnected() {
		final ConnectivityManager cm = (ConnectivityManager) AQUtility
				.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiNetInfo = cm
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// A missing Wi-Fi NetworkInfo counts as not connected.
		return wifiNetInfo == null ? false : wifiNetInfo.isConnected();
	}

	/**
	 * wifi是否正在连接
	 * 
	 * @return
	 */
	public static boolean isWifiConnecting() {
		final ConnectivityManager cm = (ConnectivityManager) AQUtility
				.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiNetInfo = cm
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// True only in the CONNECTING state, so it turns false once connected.
		return wifiNetInfo != null ? wifiNetInfo.getState() == NetworkInfo.State.CONNECTING
				: false;
	}

	/**
	 * Adds quotes unless both ends already are quotes, so repeated calls add no more. Home becomes
	 * "Home", and "Home" stays as it is.
	 */
	public static String getQuotedSSID(String ssid) {
		if (ssid == null) {
			return null;
		}
		if (!(ssid.startsWith("\"") && ssid.endsWith("\""))) {
			ssid = "\"" + ssid + "\"";
		}

		return ssid;
	}

	public static String getUnquotedSSID(String ssid) {
		// Null, empty and the literal "0x" all map to null. Otherwise one pair of surrounding
		// quotes is stripped, and an unquoted name comes back unchanged.
		if (ssid == null || ssid.length() == 0 || ssid.equals("0x")) {
			return null;
		}
		if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
			ssid = ssid.substring(1, ssid.length() - 1);
		}
		return ssid;
	}

	/**
	 * wifi连接信息
	 */
	public static WifiInfo getWifiConnectedInfo() {
		// Null unless ConnectivityManager reports Wi-Fi as connected.
		return !isWifiConnected() ? null : getWifiManager()
				.getConnectionInfo();
	}
		
	/**
	 * 获取已经连接的wifi热点ssid(不带双引号)
	 * 
	 * @return
	 * @see #isWifiConnected()
	 */
	public static String getWifiConnectedSSID() {
		String ssid = null;
		if (isWifiConnected()) {
			WifiInfo wifiInfo = getWifiManager().getConnectionInfo();
			if (wifiInfo != null) {
				ssid = getUnquotedSSID(wifiInfo.getSSID());
			}
		}
		return ssid;
	}
	
	/**
	 * 获取连接的wifi热点ssid(不带双引号)
	 * 
	 * @return
	 */
	public static String getWifiConnectingSSID() {
		// Unlike getWifiConnectedSSID, this skips the connectivity check and reads whatever SSID
		// the current connection info holds.
		WifiInfo wifiInfo = getWifiManager().getConnectionInfo();
		return wifiInfo == null ? null : getUnquotedSSID(wifiInfo.getSSID());
	}
	
	/**
	 * 获取已经连接的wifi的信号(单位dBm，Integer.MIN_VALUE表示没有连接)
	 * 
	 * @return
	 * @see #isWifiConnected()
	 */
	public static int getWifiConnectedSignal() {
		// Integer.MIN_VALUE is the sentinel for not connected or no info, and any real RSSI is far
		// above it.
		int signal = Integer.MIN_VALUE;
		if (isWifiConnected()) {
			WifiInfo wifiInfo = getWifiManager().getConnectionInfo();
			if (wifiInfo != null) {
				signal = wifiInfo.getRssi();
			}
		}

		return signal;
	}

	/**
	 * 连接一个已经配置的wifi热点
	 * 
	 * @param config
	 *            wifi配置
	 * @return
	 */
	public static boolean connectWifi(WifiConfiguration config) {
		if (config != null) {
			WifiManager wm = getWifiManager();
			// The short-circuit order matters: the configuration is saved only if enabling
			// succeeded, and reconnect runs only after a successful save. The true argument makes
			// enableNetwork disable the other networks.
			if (wm.enableNetwork(config.networkId, true) && wm.saveConfiguration() && wm.reconnect()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 连接一个已经配置的wifi热点
	 * 
	 * @param ssid
	 *            wifi热点ssid(不带引号)
	 * @return
	 */
	public static boolean connectWifi(String ssid) {
		// A failed lookup passes null, which makes this return false.
		return connectWifi(getConfiguredNetwork(ssid));
	}

	/**
	 * 配置并连接wifi热点
	 * 
	 * @param encryptMode
	 *            wifi加密方式
	 * @param ssid
	 *            wifi热点ssid(不带引号)
	 * @param password
	 *            wifi密码
	 * @return
	 */
	public static boolean connectWifi(int encryptMode, String ssid,
			String password) {
		// Returns false when the configuration could not be built or registered.
		return connectWifi(createConfiguredNetwork(encryptMode, ssid, password));
	}

	public static boolean disconnectWifi() {
		// Drops the current connection without removing any saved configuration.
		return getWifiManager().disconnect();
	}
}
