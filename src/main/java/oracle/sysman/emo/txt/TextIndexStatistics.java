/*
 * Holds text index statistics as plain strings. There are index-wide figures, such as document
 * counts, garbage estimates and per-token averages, alongside a token type with its own totals and
 * averages for rows, size and frequency. Each setter stores its argument unchanged and each getter
 * returns it, with no parsing, trimming or null checks, so a field reads null until it is set.
 */
package oracle.sysman.emo.txt;

/**
 * Holds the statistics of the text index as well as the token type details
 *
 *
 */

public class TextIndexStatistics {

    /**
     * These fields have package access, so other classes in oracle.sysman.emo.txt can read and
     * write them directly without going through the setters.
     */
    String m_indexedDocCount;
    String m_allocatedDocIds;
    String m_noOf$IRows;
    String m_estimatedRowFragmentPercent;
    String m_estimatedGarbageSize;
    String m_garbageDocIds;
    String m_totalSizeOf$IData;
    String m_uniqueTokens;
    String m_avg$IRowsPerToken;
    String m_avgSizePerToken;
    String m_avgFrequenceyPerToken;
    String m_tokenType;
    /**
     * This field and m_uniqueTokens are separate fields with separate setters, so setting one
     * never changes the other.
     */
    String m_tokentypeUniqueTokens;
    String m_totalRows;
    String m_avgRows;
    String m_totalSize;
    String m_avgSize;
    String m_avgFrequency;

    /**
     * Values stay as the caller formatted them: a number arrives and leaves as text, so any
     * formatting or unit comes from the caller.
     */
    public void setIndexedDocCount(String indexedDocCount) {
        this.m_indexedDocCount = indexedDocCount;
    }

    public String getIndexedDocCount() {
        return m_indexedDocCount;
    }

    public void setAllocatedDocIds(String allocatedDocIds) {
        this.m_allocatedDocIds = allocatedDocIds;
    }

    public String getAllocatedDocIds() {
        return m_allocatedDocIds;
    }

    /**
     * The $ is a legal character in Java identifiers, so these names compile as written.
     */
    public void setNoOf$IRows(String noOf$IRows) {
        this.m_noOf$IRows = noOf$IRows;
    }

    public String getNoOf$IRows() {
        return m_noOf$IRows;
    }

    public void setEstimatedRowFragmentPercent(String estimatedRowFragmentPercent) {
        this.m_estimatedRowFragmentPercent = estimatedRowFragmentPercent;
    }

    public String getEstimatedRowFragmentPercent() {
        return m_estimatedRowFragmentPercent;
    }

    public void setEstimatedGarbageSize(String estimatedGarbageSize) {
        this.m_estimatedGarbageSize = estimatedGarbageSize;
    }

    public String getEstimatedGarbageSize() {
        return m_estimatedGarbageSize;
    }

    public void setGarbageDocIds(String garbageDocIds) {
        this.m_garbageDocIds = garbageDocIds;
    }

    public String getGarbageDocIds() {
        return m_garbageDocIds;
    }

    public void setTotalSizeOf$IData(String totalSizeOf$IData) {
        this.m_totalSizeOf$IData = totalSizeOf$IData;
    }

    public String getTotalSizeOf$IData() {
        return m_totalSizeOf$IData;
    }

    public void setUniqueTokens(String uniqueTokens) {
        this.m_uniqueTokens = uniqueTokens;
    }

    public String getUniqueTokens() {
        return m_uniqueTokens;
    }

    public void setAvg$IRowsPerToken(String avg$IRowsPerToken) {
        this.m_avg$IRowsPerToken = avg$IRowsPerToken;
    }

    public String getAvg$IRowsPerToken() {
        return m_avg$IRowsPerToken;
    }

    public void setAvgSizePerToken(String avgSizePerToken) {
        this.m_avgSizePerToken = avgSizePerToken;
    }

    public String getAvgSizePerToken() {
        return m_avgSizePerToken;
    }

    public void setAvgFrequenceyPerToken(String avgFrequenceyPerToken) {
        this.m_avgFrequenceyPerToken = avgFrequenceyPerToken;
    }

    public String getAvgFrequenceyPerToken() {
        return m_avgFrequenceyPerToken;
    }

    public void setTokenType(String tokenType) {
        this.m_tokenType = tokenType;
    }

    public String getTokenType() {
        return m_tokenType;
    }

    public void setTotalRows(String totalRows) {
        this.m_totalRows = totalRows;
    }

    public String getTotalRows() {
        return m_totalRows;
    }

    public void setAvgRows(String avgRows) {
        this.m_avgRows = avgRows;
    }

    public String getAvgRows() {
        return m_avgRows;
    }

    public void setTotalSize(String totalSize) {
        this.m_totalSize = totalSize;
    }

    public String getTotalSize() {
        return m_totalSize;
    }

    public void setAvgSize(String avgSize) {
        this.m_avgSize = avgSize;
    }

    public String getAvgSize() {
        return m_avgSize;
    }

    public void setAvgFrequency(String avgFrequency) {
        this.m_avgFrequency = avgFrequency;
    }

    public String getAvgFrequency() {
        return m_avgFrequency;
    }

    /**
     * The parameter has the same name as the field, so the this. prefix is required; without it
     * the assignment would write the parameter to itself and the field would stay null.
     */
    public void setTokentypeUniqueTokens(String m_tokentypeUniqueTokens) {
        this.m_tokentypeUniqueTokens = m_tokentypeUniqueTokens;
    }

    public String getTokentypeUniqueTokens() {
        return m_tokentypeUniqueTokens;
    }
}
