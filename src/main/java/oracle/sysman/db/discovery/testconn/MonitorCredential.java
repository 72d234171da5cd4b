/*
 * Holds the login, connection and wallet settings used to monitor a database target. The username,
 * password, role and both connect strings are set only by the constructors and have no setters,
 * while the agent URL and connect string builder can be replaced later. The target type and the
 * six wallet fields (ts and ks location, type and password) start as null and are filled only
 * through their setters.
 */
package oracle.sysman.db.discovery.testconn;

import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;

public class MonitorCredential
{
    //Monitoring credential objects
    private String monitorUsername;
    private String monitorPassword;
    private String monitorRole;
    private String connectString;
    /**
     * Stays null when the six-argument constructor is used; only the seven-argument constructor
     * sets it.
     */
    private String preferredConnectString;
    private String agentUrl;
    private DBConnectionStringBuilder connStrBuilder;
    /**
     * Neither constructor takes this, so it is null until setTargetType is called.
     */
    private String targetType;

    //Wallet credentials
    private String tsLocation;
    private String tsType;
    private String tsPassword;
    private String ksLocation;
    private String ksType; 
    private String ksPassword;

    /**
     * Leaves preferredConnectString, targetType and all wallet fields null, so callers of
     * getPreferredConnectString must allow for null.
     */
    public MonitorCredential(String monitorUsername, String monitorPassword, String monitorRole, String connectString, String agentUrl,DBConnectionStringBuilder connStrBuilder)
    {
        this.monitorUsername = monitorUsername;
        this.monitorPassword = monitorPassword;
        this.monitorRole = monitorRole;
        this.connectString = connectString;
        this.agentUrl = agentUrl;
        this.connStrBuilder = connStrBuilder;
    }

    /**
     * Same as the other constructor but also records a preferred connect string; targetType and
     * the wallet fields are still left null.
     */
    public MonitorCredential(String monitorUsername, String monitorPassword, String monitorRole, String connectString, String preferredConnectString, String agentUrl, DBConnectionStringBuilder connStrBuilder)
    {
      this.monitorUsername = monitorUsername;
      this.monitorPassword = monitorPassword;
      this.monitorRole = monitorRole;
      this.connectString = connectString;
      this.preferredConnectString = preferredConnectString;
      this.agentUrl = agentUrl;
      this.connStrBuilder = connStrBuilder;
    }

    public String getMonitorUsername()
    {
        return monitorUsername;
    }

    public String getMonitorPassword()
    {
        return monitorPassword;
    }

    public String getMonitorRole()
    {
        return monitorRole;
    }

    public String getConnectString()
    {
        return connectString;
    }

    public String getPreferredConnectString()
    {
        return preferredConnectString;
    }    

    public String getAgentUrl()
    {
        return agentUrl;
    }

    /**
     * Agent URL and builder are the only constructor values with setters, so an existing
     * credential can be pointed at another agent.
     */
    public void setAgentUrl(String agentUrl)
    {
        this.agentUrl = agentUrl;
    }

    public void setConnStrBuilder(DBConnectionStringBuilder connStrBuilder)
    {
        this.connStrBuilder = connStrBuilder;
    }

    public DBConnectionStringBuilder getConnStrBuilder()
    {
        return connStrBuilder;
    }

    /**
     * No constructor takes wallet values; each must be set through its own setter, and any not set
     * reads back as null.
     */
    public void setTsLocation(String tsLocation)
    {
        this.tsLocation = tsLocation;
    }

    public String getTsLocation()
    {
        return tsLocation;
    }
    
    public void setTsType(String tsType)
    {
        this.tsType = tsType;
    }

    public String getTsType()
    {
        return tsType;
    }

    public void setTsPassword(String tsPassword)
    {
        this.tsPassword = tsPassword;
    }

    public String getTsPassword()
    {
        return tsPassword;
    }
    
    public void setKsLocation(String ksLocation)
    {
        this.ksLocation = ksLocation;
    }

    public String getKsLocation()
    {
        return ksLocation;
    }

    public void setKsType(String ksType)
    {
        this.ksType = ksType;
    }

    public String getKsType()
    {
        return ksType;
    }

    public void setKsPassword(String ksPassword)
    {
        this.ksPassword = ksPassword;
    }

    public String getKsPassword()
    {
        return ksPassword;
    }

    public void setTargetType(String targetType)
    {
        this.targetType = targetType;
    }

    public String getTargetType()
    {
        return targetType;
    }    
}
