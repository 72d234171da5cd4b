/*
 * Holds what is known about one source database of an apply process: the apply name, the global
 * database name, and the matching target's name, type, host and status. Every string starts null
 * and the status starts at 6. The values are set and read through plain accessors with no checks.
 */
package oracle.sysman.emo.dist.streams;

/**
 * <p>Title: TopoSourceDBInfo</p>
 *
 * <p>Description: Container for source database info required for topology construction</p>
 *
 *
 */
public class TopoSourceDBInfo
{
    private String applyName =null;
    private String globalDbName =null;
    private String emTargetName =null;
    private String emTargetType =null;
    private String targetHost =null;
    private int targetStatus = 6;

    /**
     * Leaves every field at its default, so callers fill the values through the setters.
     */
    public TopoSourceDBInfo()
    {
    }

    public String getApplyName()
    {
        return applyName;
    }

    public void setApplyName(String applyName)
    {
        this.applyName = applyName;
    }

    public String getGlobalDbName()
    {
        return globalDbName;
    }

    public void setGlobalDbName(String globalDbName)
    {
        this.globalDbName = globalDbName;
    }

    public String getEmTargetName()
    {
        return emTargetName;
    }

    public void setEmTargetName(String emTargetName)
    {
        this.emTargetName = emTargetName;
    }

    public String getTargetHost()
    {
        return targetHost;
    }

    public void setTargetHost(String targetHost)
    {
        this.targetHost = targetHost;
    }

    public int getTargetStatus()
    {
        return targetStatus;
    }

    public void setTargetStatus(int targetStatus)
    {
        this.targetStatus = targetStatus;
    }

    public String getEmTargetType()
    {
        return emTargetType;
    }

    public void setEmTargetType(String emTargetType)
    {
        this.emTargetType = emTargetType;
    }


}
