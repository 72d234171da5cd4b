/*
 * Holds a listener's name, port, action, and home. Only the constructor assigns these values, and
 * there are no setters, so they cannot change after construction.
 */
package oracle.sysman.db.provupgrade.model.beans;

public class ListenerConfigInfo
{

    private String name;

    private String port;

    private String action;

    private String oracleHome;

    public ListenerConfigInfo(String name, String port, String action, String oracleHome)
    {
        this.name = name;
        this.port = port;
        this.action = action;
        this.oracleHome = oracleHome;
    }

    public String getName()
    {
        return this.name;
    }

    public String getPort()
    {
        return this.port;
    }

    public String getAction()
    {
        return this.action;
    }

    public String getOracleHome()
    {
        return this.oracleHome;
    }
}
