/*
 * Gson leaves an absent status at 0, which reads as success.
 */
package com.torlavia.client.bean;

/**
 * Common head of every API answer: status 0 is success, msg the text shown otherwise.
 */
public class BaseResult {
	public int status;
	public String msg;
}
