/*
 * Holds the path settings for one host in a dataset: the host name, the included and excluded path
 * strings, a read-only flag, a position index and two maps of include and exclude attributes. The
 * flag starts true and the index starts at -1. Both maps start empty and can be swapped out whole
 * through their setters.
 */
package oracle.sysman.emo.ob;

import java.util.HashMap;

public class DatasetPathItem {
    private String hostName = null;
    private String includedPath = null;
    private String excludedPath = null;
    private boolean isReadOnly = true;
    /**
     * Stays -1 until setIndex is called. getIndex unboxes it into an int.
     */
    private Integer index = new Integer(-1);

    //include/exclude attributes of this host
    private HashMap includeMap = null;
    private HashMap excludeMap = null;

    /**
     * Both maps are created here, so their getters return empty maps rather than null until a
     * setter replaces them.
     */
    public DatasetPathItem() {
        includeMap = new HashMap();
        excludeMap = new HashMap();
    }

    public void setIncludeMap(HashMap map) { includeMap = map; }
    public HashMap getIncludeMap() { return includeMap; }

    public void setExcludeMap(HashMap map) { excludeMap = map; }
    public HashMap getExcludeMap() { return excludeMap; }

    public void setHostName(String hostName) { this.hostName = hostName; }
    public String getHostName() { return this.hostName; }
    public void setIncludedPath(String includedPath) {
        this.includedPath = includedPath;
    }
    public String getIncludedPath() { return this.includedPath; }
    public void setExcludedPath(String excludedPath) {
        this.excludedPath = excludedPath;
    }
    public String getExcludedPath() { return this.excludedPath; }
    public void setIsReadOnly(boolean isReadOnly) {
        this.isReadOnly = isReadOnly;
    }
    public boolean getIsReadOnly() { return this.isReadOnly; }
    
    public void setIndex(Integer i) { index = i; }
    public int getIndex() { return index.intValue(); }
    
}
