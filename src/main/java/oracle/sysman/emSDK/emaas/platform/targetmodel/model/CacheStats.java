package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

public class CacheStats {
    private String                   cacheName;
    private long                     maxElementCount;
    private long                     currentElementCount;
    private long                     currentSize;
    private long                     retentionPeriodMin;
    private boolean                  sizeCalculationEnabled;
    /**
     * Counters start at zero; getEffectiveness returns "0%" until hit or miss is non-zero.
     */
    private long                     cacheHit = 0L;
    private long                     cacheMiss = 0L;
    private long                     cacheGet = 0L;
    private long                     cachePut = 0L;

    /**
     * @return the cacheName
     */
    public String getCacheName() {
        return cacheName;
    }
    /**
     * @param cacheName the cacheName to set
     */
    public void setCacheName(String cacheName) {
        this.cacheName = cacheName;
    }
    /**
     * @return the maxElementCount
     */
    public long getMaxElementCount() {
        return maxElementCount;
    }
    /**
     * @param maxElementCount the maxElementCount to set
     */
    public void setMaxElementCount(long maxElementCount) {
        this.maxElementCount = maxElementCount;
    }
    /**
     * @return the currentElementCount
     */
    public long getCurrentElementCount() {
        return currentElementCount;
    }
    /**
     * @param currentElementCount the currentElementCount to set
     */
    public void setCurrentElementCount(long currentElementCount) {
        this.currentElementCount = currentElementCount;
    }
    /**
     * @return the currentSize
     */
    public long getCurrentSize() {
        return currentSize;
    }
    /**
     * @param currentSize the currentSize to set
     */
    public void setCurrentSize(long currentSize) {
        this.currentSize = currentSize;
    }
    /**
     * @return the retentionPeriodMin
     */
    public long getRetentionPeriodMin() {
        return retentionPeriodMin;
    }
    /**
     * @param retentionPeriodMin the retentionPeriodMin to set
     */
    public void setRetentionPeriodMin(long retentionPeriodMin) {
        this.retentionPeriodMin = retentionPeriodMin;
    }
    /**
     * @return the sizeCalculationEnabled
     */
    public boolean isSizeCalculationEnabled() {
        return sizeCalculationEnabled;
    }
    /**
     * @param sizeCalculationEnabled the sizeCalculationEnabled to set
     */
    public void setSizeCalculationEnabled(boolean sizeCalculationEnabled) {
        this.sizeCalculationEnabled = sizeCalculationEnabled;
    }
    /**
     * @return the cacheHit
     */
    public long getCacheHit() {
        return cacheHit;
    }
    /**
     * @param cacheHit the cacheHit to set
     */
    public void setCacheHit(long cacheHit) {
        this.cacheHit = cacheHit;
    }
    /**
     * @return the cacheMiss
     */
    public long getCacheMiss() {
        return cacheMiss;
    }
    /**
     * @param cacheMiss the cacheMiss to set
     */
    public void setCacheMiss(long cacheMiss) {
        this.cacheMiss = cacheMiss;
    }
    /**
     * @return the cacheGet
     */
    public long getCacheGet() {
        return cacheGet;
    }
    /**
     * @param cacheGet the cacheGet to set
     */
    public void setCacheGet(long cacheGet) {
        this.cacheGet = cacheGet;
    }
    /**
     * @return the cachePut
     */
    public long getCachePut() {
        return cachePut;
    }
    /**
     * @param cachePut the cachePut to set
     */
    public void setCachePut(long cachePut) {
        this.cachePut = cachePut;
    }
    /**
     * Returns cache effectiveness (cache hit percentage)
     */
    public String getEffectiveness()
    {
        // Prevents dividing by zero when no lookups have been recorded.
        if (cacheHit == 0 && cacheMiss == 0L)
            return "0%";

        // US symbols force a '.' decimal separator whatever the default locale is.
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
        // At most two decimals, none when the value is whole, e.g. 3 hits and 1 miss give "75%", 1
        // hit and 2 misses give "33.33%".
        NumberFormat nFormat = new DecimalFormat("0.##", symbols);
        // Multiplying by 100.0 first makes the division floating point instead of long division,
        // which would truncate to 0.
        double ratio  = ((cacheHit * 100.0) / (cacheHit + cacheMiss));
        return nFormat.format(ratio) + "%";
    }
}
