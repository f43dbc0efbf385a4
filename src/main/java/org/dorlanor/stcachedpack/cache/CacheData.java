/*
 * Plain record of one cached pack, which Gson writes to and reads from JSON.
 */
package org.dorlanor.stcachedpack.cache;

public class CacheData {
    public String file;
    public String hash;
    public long lastUsed;

    public CacheData(String file, String hash, long lastUsed) {
        this.file = file;
        this.hash = hash;
        this.lastUsed = lastUsed;
    }
}
