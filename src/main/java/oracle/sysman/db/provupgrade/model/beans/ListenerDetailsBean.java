/*
 * Mutable holder for one listener's details, keyed by listener target name.
 * ListenerUpgradeInfo.addListener fills the target name, host, home, name, and port. It sets the
 * HAS home only when the grandparent is a HAS target. calculateListenerReferDbTarget sets the
 * database name later. Every field starts null.
 */
package oracle.sysman.db.provupgrade.model.beans;

public class ListenerDetailsBean
{
    private String listenerTargetName = null;

    private String hostName = null;

    /**
     * Stays null until ListenerUpgradeInfo.calculateListenerReferDbTarget picks a database for
     * this listener.
     */
    private String dbName = null;

    private String listenerName = null;

    private String oracleHome = null;

    private String portNumber = null;

    /**
     * Holds a home path, not a flag. It stays null unless the listener's grandparent reports
     * isHAS.
     */
    private String hasOracleHome = null;

    public void setHostName(String hostName)
    {
        this.hostName = hostName;
    }

    public String getHostName()
    {
        return hostName;
    }

    public void setDbName(String dbName)
    {
        this.dbName = dbName;
    }

    public String getDbName()
    {
        return dbName;
    }

    public void setListenerName(String listenerName)
    {
        this.listenerName = listenerName;
    }

    public String getListenerName()
    {
        return listenerName;
    }

    public void setOracleHome(String oracleHome)
    {
        this.oracleHome = oracleHome;
    }

    public String getOracleHome()
    {

        return oracleHome;
    }

    public void setPortNumber(String portNumber)
    {
        this.portNumber = portNumber;
    }

    public String getPortNumber()
    {
        return portNumber;
    }

    public void setListenerTargetName(String listenerTargetName)
    {
        this.listenerTargetName = listenerTargetName;
    }

    public String getListenerTargetName()
    {
        return listenerTargetName;
    }

    public String getHasOracleHome()
    {
        return hasOracleHome;
    }

    public void setHasOracleHome(String hasOracleHome)
    {
        this.hasOracleHome = hasOracleHome;
    }

}
