/*
 * Result wrapping one WXPreOrder under the field result.
 */
package com.torlavia.client.bean;

public class WXPreOrderResult extends BaseResult
{

    public WXPreOrder result;
}
