/*
 * Plain holder for one home: its location, host, version, and update name and id. It has no
 * constructor of its own, so every field starts null until a setter runs.
 */
package oracle.sysman.db.provupgrade.model.beans;

public class DbOracleHomeData
{
    private String oracleHomeLocation;

    private String aruName;

    private String aruId;

    private String dbHomeVersion;

    private String hostName;

    public void setOracleHomeLocation(String oracleHomeLocation)
    {

        this.oracleHomeLocation = oracleHomeLocation;

    }

    public String getOracleHomeLocation()
    {

        return oracleHomeLocation;

    }

    public void setAruName(String aruName)
    {

        this.aruName = aruName;

    }

    public String getAruName()
    {

        return aruName;

    }

    public void setAruId(String aruId)
    {

        this.aruId = aruId;

    }

    public String getAruId()
    {

        return aruId;

    }

    public void setDbHomeVersion(String dbHomeVersion)
    {

        this.dbHomeVersion = dbHomeVersion;

    }

    public String getDbHomeVersion()
    {

        return dbHomeVersion;

    }

    public void setHostName(String hostName)
    {
        this.hostName = hostName;
    }

    public String getHostName()
    {
        return hostName;
    }

}
