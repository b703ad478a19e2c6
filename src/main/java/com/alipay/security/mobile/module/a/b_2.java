/*
 * Holds one shared RPC client that builds proxies for three services from one configuration and
 * uses them to fetch an app-list command, send a device-data report and upload a log. The report
 * call starts DeviceReportTask on a new thread, then polls the static field g until it is filled
 * or about 300 seconds pass. The static a(b_2) and a(DeviceDataReportResult) give code outside the
 * class access to the report service and the shared result field. Failures are caught in every
 * method and show up as a null or false result.
 */
package com.alipay.security.mobile.module.a;

import android.content.Context;

import com.alipay.android.phone.mrpc.core.ad;
import com.alipay.android.phone.mrpc.core.e;
import com.alipay.android.phone.mrpc.core.o;
import com.alipay.security.mobile.module.a.a.a;
import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService;
import com.alipay.tscenter.biz.rpc.vkeydfp.AppListCmdService;
import com.alipay.tscenter.biz.rpc.vkeydfp.DeviceDataReportService;
import com.alipay.tscenter.biz.rpc.vkeydfp.request.AppListCmdRequest;
import com.alipay.tscenter.biz.rpc.vkeydfp.request.DeviceDataReportRequest;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.AppListCmdResult;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.AppListResult;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.DeviceDataReportResult;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DeviceReportTask;

public final class b_2 implements a_2 {
    /**
     * The single instance, created on the first call to a(Context).
     */
    private static b_2 f = null;
    /**
     * Report result shared between the calling thread and the background task; reset to null at
     * the start of each report call.
     */
    private static DeviceDataReportResult g;
    private Context a_3 = null;
    private ad b = null;
    private BugTrackMessageService c = null;
    private DeviceDataReportService d_2 = null;
    private AppListCmdService e = null;

    /**
     * If building the factory or any proxy throws, the error is logged and the proxies not yet
     * built stay null.
     */
    private b_2(Context context) {
        this.a_3 = context;
        try {
            e rpcConfig = new e();
            rpcConfig.a = a.a();
            this.b = new o(context);
            this.c = this.b.a(BugTrackMessageService.class, rpcConfig);
            this.d_2 = this.b.a(DeviceDataReportService.class, rpcConfig);
            this.e = this.b.a(AppListCmdService.class, rpcConfig);
        }
        catch (Exception ex) {
            com.alipay.security.mobile.module.commonutils.d.a(ex);
        }
    }

    /**
     * Synchronized lazy creation; only the context from the first call is kept, and later contexts
     * are ignored.
     */
    public static synchronized b_2 a(Context context) {
        if (b_2.f == null) {
            b_2.f = new b_2(context);
        }

        return b_2.f;
    }

    @Override
    public final AppListResult a(String os, String userId, String token, String apdid) {
        AppListCmdResult result = null;
        // Returns null when the remote call throws, including when e is null because the
        // constructor failed.
        try {
            AppListCmdRequest request = new AppListCmdRequest();
            request.os = os;
            request.apdid = apdid;
            request.userId = userId;
            request.token = token;
            result = this.e.getAppListCmd(request);
        }
        catch (Exception ex) {
        }

        return result;
    }

    @Override
    public final DeviceDataReportResult a(DeviceDataReportRequest request) {
        // When the report proxy is null, no task runs and g is returned as it stands.
        if (this.d_2 != null) {
            try {
                b_2.g = null;
                new Thread(new DeviceReportTask(this, request)).start();
                // Poll every 50 ms for the result stored by the background task, for at most 300 s
                int remaining = 300000;
                // Starting at 300000 and stepping by 50 while remaining is at least 0 gives up to
                // 6001 sleeps, about 300 seconds, before returning null; an interrupt is logged
                // and ends the wait early.
                while (b_2.g == null && remaining >= 0) {
                    Thread.sleep(50);
                    remaining -= 50;
                }
            }
            catch (Exception ex) {
                com.alipay.security.mobile.module.commonutils.d.a(ex);
            }
        }

        return b_2.g;
    }

    @Override
    public final boolean a(String log) {
        boolean success = false;
        // Returns false without any remote call when commonutils.a.a flags the log or the log
        // proxy is null.
        if (!com.alipay.security.mobile.module.commonutils.a.a(log)) {
            if (this.c != null) {
                String response = null;
                try {
                    // The log is passed through commonutils.a.e before sending; if the call
                    // throws, response stays null and the result is false.
                    response = this.c.logCollect(com.alipay.security.mobile.module.commonutils.a.e(log));
                }
                catch (Exception ex) {
                }

                if (!com.alipay.security.mobile.module.commonutils.a.a(response)) {
                    try {
                        // Reads the "success" member of the JSON response; a parse error or a
                        // missing key is logged and leaves the result false.
                        success = (Boolean) new JSONObject(response).get("success");
                    }
                    catch (JSONException ex) {
                        com.alipay.security.mobile.module.commonutils.d.a(ex);
                    }
                }
            }
        }

        return success;
    }

    /**
     * Gives code outside the class the report proxy, which may be null.
     */
    public static DeviceDataReportService a(b_2 client) {
        return client.d_2;
    }

    /**
     * Stores a report result in g and returns it; this is what ends the polling loop in the report
     * call.
     */
    public static DeviceDataReportResult a(DeviceDataReportResult result) {
        b_2.g = result;
        return result;
    }

    /**
     * Returns the current shared report result, which may be null.
     */
    public static DeviceDataReportResult a() {
        return b_2.g;
    }
}
