/*
 * Enum naming the two places a cache can be stored.
 */
package com.torlavia.client.cache;

public enum CachePathType {
    /**
     * 存储在sdcard中
     */
    SDCARD,
    /**
     * 存储在/data/data/files/中
     */
    DATAFILE;

}
