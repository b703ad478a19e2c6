/*
 * Passes the class token and optional HTTP type codes unchanged to BaseProtocol.
 */
package com.drabero.framework.protocol;

public abstract class BaseYzlProtocol<T> extends BaseProtocol<T>
{
	public BaseYzlProtocol(Class<T> clazz, int... httpType)
	{
		super(clazz, httpType);
	}
}
