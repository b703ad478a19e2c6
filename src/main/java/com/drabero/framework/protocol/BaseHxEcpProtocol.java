/*
 * Signs request parameters and unwraps replies for a JSON API that reports failures in an
 * error_response member. getRequestParams takes the parent's parameters, lets subclasses rewrite
 * them through doParams, adds app key, version, a fresh transaction id and a timestamp, then signs
 * the result. getHttpCacheUrl leaves the per-call fields out of the cache key, and getResultJson
 * returns the first member whose name ends in response.
 */
package com.drabero.framework.protocol;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.drabero.framework.util.CipherUtil;
import com.drabero.framework.util.FormatUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public abstract class BaseHxEcpProtocol<T> extends BaseProtocol<T> {
    public static final String HXECP_METHOD_PARAM = "method";

    public BaseHxEcpProtocol(Class<T> clazz, int... flags) {
        super(clazz, flags);
    }

    /**
     * Hook run before the standard fields are added, so whatever it returns is covered by the
     * signature; the default returns the parameters as they are.
     */
    protected Map<String, Object> doParams(Map<String, Object> _params) {
        return _params;
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        Map<String, Object> _params = super.getRequestParams();

        _params = doParams(_params);

        // A null map from the parent or the hook is replaced so the standard fields can still be
        // added.
        if (_params == null) _params = new HashMap<String, Object>();
        _params.put("appKey", getAppKey());
        _params.put("version", getApiVersion());
        _params.put("transactionId", UUID.randomUUID().toString());
        _params.put("timestamp", FormatUtil.formatCurrentTime("yyyyMMddHHmmss"));

        // Any earlier sign is dropped so it is not signed over itself. The digest input is the
        // secret, each key followed by its value in sorted key order, then the secret again: with
        // secret S, entries a=1 and b=2 contribute a1b2 in that order between the two S. A null
        // value adds only its key.
        _params.remove("sign");
        Object[] keys = _params.keySet().toArray();
        Arrays.sort(keys);

        StringBuilder sb = new StringBuilder(getAppSecret());
        for (Object k : keys) {
            Object v = _params.get(k);
            sb.append(k).append(v != null ? v.toString() : "");
        }
        sb.append(getAppSecret());
        _params.put("sign", CipherUtil.toHex(CipherUtil.toMD5(sb.toString())));

        return _params;
    }

    @Override
    protected String getHttpCacheUrl(String url, Map<String, Object> _params) {
        if (_params != null) {
            // transactionId, timestamp and sign change on every call, so they are taken out to
            // build a stable cache URL, then put back so the request still carries them.
            Object transactionId = _params.remove("transactionId");
            Object sign = _params.remove("sign");
            Object timestamp = _params.remove("timestamp");
            url = getHttpGetUrl(url, _params);
            if (transactionId != null) _params.put("transactionId", transactionId);
            if (timestamp != null) _params.put("timestamp", timestamp);
            if (sign != null) _params.put("sign", sign);
        }
        return url;
    }

    @Override
    protected JsonElement getResultJson(byte[] contents, String charset) {
        try {
            JsonObject rootJsonObj = super.getResultJson(contents, charset).getAsJsonObject();
            
            JsonObject errorObj = rootJsonObj.getAsJsonObject("error_response");
            if (errorObj != null) {
                JsonElement errorCodeObj = errorObj.get("errorCode");
                JsonElement errorDescriptionObj = errorObj.get("errorDescription");
                JsonElement solutionObj = errorObj.get("solution");
                
                throw new Exception("BaseHxEcpProtocol return error_response in json."
                        + (errorCodeObj != null ? "\nerrorCode=" + errorCodeObj.getAsInt() : "")
                        + (errorDescriptionObj != null ? "\nerrorDescription=" + errorDescriptionObj.getAsString() : "")
                        + (solutionObj != null ? "\nsolution" + solutionObj.getAsString() : ""));
            }
            
            JsonElement respJsonObj = null;
            // error_response also ends with response, so it must be handled first; of the
            // remaining members, the first match in the object's order is returned.
            for (Map.Entry<String, JsonElement> item : rootJsonObj.entrySet()) {
                if (item.getKey().endsWith("response")) {
                    respJsonObj = item.getValue();
                    break;
                }
            }
            
            if (respJsonObj == null) {
                throw new Exception("BaseHxEcpProtocol return no response in json.");
            }
            
            return respJsonObj;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    protected abstract String getAppKey();

    protected abstract String getAppSecret();

    protected abstract String getApiVersion();

    // Rethrows any throwable unchanged without declaring it
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws E {
        throw (E) throwable;
    }
}
