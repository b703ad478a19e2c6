/*
 * Adds URL query parameters to a protocol: urlParams collects them, and getRequestUrl appends them
 * to the base request URL through getHttpGetUrl.
 */
package com.drabero.framework.protocol;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseAireaderProtocol<T> extends BaseProtocol<T> {
    private Map<String, Object>     _params;

    public BaseAireaderProtocol(Class<T> clazz, int... flags) {
        super(clazz, flags);
    }
    
    /**
     * Takes alternating key and value arguments, keyed by toString; fewer than two arguments
     * changes nothing. Returns this for chaining.
     */
    public BaseProtocol<T> urlParams(Object... params) {
        if (params.length >= 2) {
            if (_params == null) _params = new HashMap<String, Object>();
            for (int i = 0; i < params.length; i += 2) {
                _params.put(params[i].toString(), params[i + 1]);
            }
        }
        return this;
    }

    @Override
    protected String getRequestUrl() {
        return super.getHttpGetUrl(super.getRequestUrl(), _params);
    }
}
