/*
 * Pairs a source key with a cache key, both set once in the constructor and final afterwards.
 */
package app.imagecache;

public final class CacheKeyPair implements s9.a_2.a_3 {
    public final x9.b_2 cacheKey;
    public final x9.d_2 sourceKey;

    public CacheKeyPair(x9.d_2 sourceKey, x9.b_2 cacheKey) {
        this.sourceKey = sourceKey;
        this.cacheKey = cacheKey;
    }
}
