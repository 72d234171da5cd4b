package oracle.sysman.emo.dist.streams;

/**
 * Holder for one apply's path on the dashboard. Fields default to "" and 0, so getters return no
 * null unless a setter is given null.
 */
public class StreamsDashboardPathInfo
{
    private String  applyName       = "";
    private int     pathID          = 0;
    private String  destTargetGUID  = "";
    private String  srcGlobalName   = "";
    private String  destGlobalName  = "";
    

    /**
     * Returns the applyName.
     * @return String
     */
    public String getApplyName()
    {
        return applyName;
    }

    /**
     * Sets the applyName.
     * @param applyName The applyName to set
     */
    public void setApplyName(String applyName)
    {
        this.applyName = applyName;
    }

    /**
     * Returns the pathID.
     * @return int
     */
    public int getPathID()
    {
        return pathID;
    }

    /**
     * Sets the pathID.
     * @param pathID The pathID to set
     */
    public void setPathID(int pathID)
    {
        this.pathID = pathID;
    }
    /**
     * Returns the destTargetGUID.
     * @return String
     */
    public String getDestTargetGUID()
    {
        return destTargetGUID;
    }

    /**
     * Sets the destTargetGUID.
     * @param destTargetGUID The destTargetGUID to set
     */
    public void setDestTargetGUID(String destTargetGUID)
    {
        this.destTargetGUID = destTargetGUID;
    }
    /**
     * Returns the srcGlobalName.
     * @return String
     */
    public String getSrcGlobalName()
    {
        return srcGlobalName;
    }

    /**
     * Sets the srcGlobalName.
     * @param srcGlobalName The srcGlobalName to set
     */
    public void setSrcGlobalName(String srcGlobalName)
    {
        this.srcGlobalName = srcGlobalName;
    }

    /**
     * Returns the destGlobalName.
     * @return String
     */
    public String getDestGlobalName()
    {
        return destGlobalName;
    }

    /**
     * Sets the destGlobalName.
     * @param destGlobalName The destGlobalName to set
     */
    public void setDestGlobalName(String destGlobalName)
    {
        this.destGlobalName = destGlobalName;
    }
    
    
    public String getPathName()
    {
        // Same "src=>dest:id" format that StreamsAssociationsUtil builds, e.g. "A=>B:7", so names
        // from both places compare equal.
        return (this.srcGlobalName + "=>" + this.destGlobalName + ":" + this.pathID);
    }

    public String toString()
    {
        // Prefixes the apply name, e.g. "AP1,A=>B:7".
        return (this.applyName + "," + this.srcGlobalName + "=>" + this.destGlobalName + ":" + this.pathID);
    }
}
