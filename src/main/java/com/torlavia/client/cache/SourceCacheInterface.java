/*
 * Declares a keyed object cache with two ways to add and read entries: one where the caller
 * chooses the storage location and one where the implementation decides. Reads take a maximum age
 * in milliseconds, and adds report success as a boolean.
 */
package com.torlavia.client.cache;

public interface SourceCacheInterface<T> {

	/**
	 * 
	 * @param key
	 *           键名
	 * @param value
	 *            值
	 * @param pathType
	 *            缓存位置
	 * @return true:加入缓存成功 false:加入缓存失败
	 */
	public boolean addSource(String key, T value, CachePathType pathType);

	/**
	 * 
	 * @param key
	 *            键名
	 * @param pathType
	 *            缓存位置
	 * @return sourceObj 根据键获取值
	 */
	public T getSource(String key, CachePathType pathType, long maxAge);

	/**
	 * 
	 * @param key
	 *            键名
	 * @param value
	 *            值
	 */
	public boolean addSource(String key, T value);

	/**
	 * 
	 * @param key
	 *            键名
	 * @return sourceOb 根据键获取值
	 */
	public T getSource(String key, long maxAge);

}
