/*
 * Wraps the parameters of a BaseHxEcpProtocol request in a second envelope and unwraps the
 * matching reply. doParams, run by the parent before it adds and signs its standard fields, folds
 * the caller's parameters into a JSON apiList string. getResultJson takes the parent's unwrapped
 * response and returns its uniqueId.data member, or throws.
 */
package com.drabero.framework.protocol;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseHxCsmpProtocol<T> extends BaseHxEcpProtocol<T> {
    public BaseHxCsmpProtocol(Class<T> clazz, int... flags) {
        super(clazz, flags);
    }

    @Override
    protected Map<String, Object> doParams(Map<String, Object> _params) {
        if (_params != null && _params.containsKey(HXECP_METHOD_PARAM)) {
            Map<String, Object> ecpParams = _params;

            // method is removed before serializing so requestParam holds only the caller's own
            // fields; e.g. {method=foo, id=1} yields apiList
            // {"uniqueId":{"apiId":"foo","requestParam":{"id":1}}}.
            String method = (String) ecpParams.remove(HXECP_METHOD_PARAM);
            Object requestParam = ecpParams;

            Map<String, Object> uniqueIdParams = new HashMap<String, Object>();
            uniqueIdParams.put("apiId", method);
            uniqueIdParams.put("requestParam", requestParam);
            Map<String, Object> apiListParams = new HashMap<String, Object>();
            apiListParams.put("uniqueId", uniqueIdParams);

            Gson gson = new Gson();
            String apiList = gson.toJson(apiListParams);

            // restore the method in the original parameters once serialized
            ecpParams.put(HXECP_METHOD_PARAM, method);

            // The caller's map keeps its contents, while the map actually sent is a fresh one
            // whose method is always request.
            ecpParams = new HashMap<String, Object>();
            ecpParams.put(HXECP_METHOD_PARAM, "request");
            ecpParams.put("context", getCsmpContext());
            ecpParams.put("appId", getAppId());
            ecpParams.put("apiList", apiList);
            _params = ecpParams;
        }
        return _params;
    }

    @Override
    protected JsonElement getResultJson(byte[] contents, String charset) {
        try {
            JsonObject rootJsonObj = super.getResultJson(contents, charset).getAsJsonObject();
            
            JsonObject uniqueIdJsonObj = rootJsonObj.getAsJsonObject("uniqueId");
            if (uniqueIdJsonObj == null) {
                throw new Exception("BaseHxCsmpProtocol return no response in json.");
            }
            
            JsonElement errNoObj = uniqueIdJsonObj.get("errNo");
            JsonElement errMsgObj = uniqueIdJsonObj.get("errMsg");
            // A non-empty errMsg fails the call even when data is present; errNo is added to the
            // message only if it exists.
            if (errMsgObj != null && errMsgObj.getAsString().length() != 0) {
                throw new Exception("BaseHxCsmpProtocol return errMsg in json.\n" + "errMsg=" + errMsgObj + (errNoObj != null ? "\nerrNo=" + errNoObj.getAsInt() : "" ));
            }
            
            // has is true for a data member that is JSON null, so such a reply returns JsonNull
            // rather than failing.
            if (!uniqueIdJsonObj.has("data")) {
                throw new Exception("BaseHxCsmpProtocol return no data in json.");
            }
            
            JsonElement respJsonObj = uniqueIdJsonObj.get("data");
            
            return respJsonObj;
        } catch (Throwable throwable) {
            // Checked exceptions thrown above, and those raised by the parent, reach the caller
            // unchanged and unwrapped.
            throw sneakyThrow(throwable);
        }
    }

    protected abstract String getCsmpContext();

    protected abstract String getAppId();

    // Rethrows any throwable unchanged without declaring it
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws E {
        throw (E) throwable;
    }
}
