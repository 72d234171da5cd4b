/*
 * Carries everything one connection test needs: login details, a plain and a preferred connect
 * string, a connect string builder, a remote agent URL, a polling limit, a target type and six
 * wallet values. TestConnectionHandler reads it on its worker thread. A non-blank preferred
 * connect string is tried before the plain one. The wallet values are used only for
 * oracle_cloud_adw or oracle_cloud_atp targets whose descriptor is a secure one. Setters only
 * assign, and no value is checked on the way in.
 */
package oracle.sysman.db.discovery.testconn;

import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;

public class TestConnectionBean
{
    private String userName;
    private String password;
    /**
     * The handler passes this role on only when it equals SYSDBA or SYSOPER, ignoring case; any
     * other value is replaced by null.
     */
    private String role;
    private String connectString;
    /**
     * For cloud targets a null or blank value falls back to connectString. For other targets, a
     * value that Utils.isValidStringValue rejects makes the handler connect through connStrBuilder
     * instead.
     */
    private String preferredConnectString;
    /**
     * Number of 100 ms polls the handler makes before giving up, so 200 gives about 20 seconds.
     * With 0 it raises the slow-firewall error without waiting, unless a connection has already
     * arrived.
     */
    private int maxChecksForCompletion;
    private String remoteAgentUrl;
    private DBConnectionStringBuilder connStrBuilder;
    /**
     * Compared case-insensitively with oracle_cloud_adw and oracle_cloud_atp to pick the cloud
     * connect path; null or empty means a non-cloud test.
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
     * Wallet fields and targetType get no constructor parameters and stay null until set.
     */
    public TestConnectionBean(String userName, String password, String role, String connectString, String preferredConnectString, int maxChecksForCompletion, String remoteAgentUrl, DBConnectionStringBuilder connStrBuilder)
    {
        this.userName = userName;
        this.password = password;
        this.role = role;
        this.connectString = connectString;
        this.preferredConnectString = preferredConnectString;
        this.maxChecksForCompletion = maxChecksForCompletion;
        this.remoteAgentUrl = remoteAgentUrl;
        this.connStrBuilder = connStrBuilder;
    }


    //Setter & Getter
    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public String getUserName()
    {
        return userName;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    public String getPassword()
    {
        return password;
    }

    public void setRole(String role)
    {
        this.role = role;
    }

    public String getRole()
    {
        return role;
    }

    public void setConnectString(String connectString)
    {
        this.connectString = connectString;
    }

    public String getConnectString()
    {
        return connectString;
    }

    public void setPreferredConnectString(String preferredConnectString)
    {
        this.preferredConnectString = preferredConnectString;
    }

    public String getPreferredConnectString()
    {
        return preferredConnectString;
    }

    public void setMaxChecksForCompletion(int maxChecksForCompletion)
    {
        this.maxChecksForCompletion = maxChecksForCompletion;
    }

    public int getMaxChecksForCompletion()
    {
        return maxChecksForCompletion;
    }

    public void setRemoteAgentUrl(String remoteAgentUrl)
    {
        this.remoteAgentUrl = remoteAgentUrl;
    }

    public String getRemoteAgentUrl()
    {
        return remoteAgentUrl;
    }

    public void setConnStrBuilder(DBConnectionStringBuilder connStrBuilder)
    {
        this.connStrBuilder = connStrBuilder;
    }

    public DBConnectionStringBuilder getConnStrBuilder()
    {
        return connStrBuilder;
    }

    //Wallet credentials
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

    /**
     * Overwrites all six wallet fields in one call; passing null for one clears it rather than
     * keeping the old value.
     */
    public void updateWalletProperties(String tsLocation, String tsType, String tsPassword, String ksLocation, String ksType, String ksPassword){
        this.tsLocation = tsLocation;
       	this.tsType = tsType;
       	this.tsPassword = tsPassword;
       	this.ksLocation = ksLocation;
       	this.ksType = ksType;
       	this.ksPassword = ksPassword;
    }
}
