package oracle.sysman.emo.util.targetdiscovery;

/**
 * Plain holder for the settings of a database target. No setter validates its value.
 */
public class DBTargetBean extends EMTargetBean
{
    private String sid;
    private String dbMonUser;
    /**
     * Password of the monitoring user, kept in plain text.
     */
    private String dbMonPwd;
    private String dbMonRole;
    private String dbOracleHome;
    /**
     * Kept as a string, like the DB_PORT job variable.
     */
    private String dbPort;
    private String dbHostTarget;

    /**
     * Constructor
     */
    public DBTargetBean()
    {
        super();
    }

    /**
     * Set the sid field value
     *
     * @param sid
     */
    public void setSid(String sid)
    {
        this.sid = sid;
    }

    /**
     * Returns the sid field value
     *
     * @return
     */
    public String getSid()
    {
        return sid;
    }

    /**
     * Set the dbMonUser field value
     *
     * @param dbMonUser
     */
    public void setDbMonUser(String dbMonUser)
    {
        this.dbMonUser = dbMonUser;
    }

    /**
     * Returns the dbMonUser field value
     *
     * @return
     */
    public String getDbMonUser()
    {
        return dbMonUser;
    }

    /**
     * Set the dbMonPwd field value
     *
     * @param dbMonPwd
     */
    public void setDbMonPwd(String dbMonPwd)
    {
        this.dbMonPwd = dbMonPwd;
    }

    /**
     * Returns the dbMonPwd field value
     *
     * @return
     */
    public String getDbMonPwd()
    {
        return dbMonPwd;
    }

    /**
     * Set the dbMonRole field value
     *
     * @param dbMonRole
     */
    public void setDbMonRole(String dbMonRole)
    {
        this.dbMonRole = dbMonRole;
    }

    /**
     * Returns the dbMonRole field value
     *
     * @return
     */
    public String getDbMonRole()
    {
        return dbMonRole;
    }

    /**
     * Set the dbOracleHome field value
     *
     * @param dbOracleHome
     */
    public void setDbOracleHome(String dbOracleHome)
    {
        this.dbOracleHome = dbOracleHome;
    }

    /**
     * Returns the dbOracleHome field value
     *
     * @return
     */
    public String getDbOracleHome()
    {
        return dbOracleHome;
    }

    /**
     * Set the dbPort field value
     *
     * @param dbPort
     */
    public void setDbPort(String dbPort)
    {
        this.dbPort = dbPort;
    }

    /**
     * Returns the dbPort field value
     *
     * @return
     */
    public String getDbPort()
    {
        return dbPort;
    }

    /**
     * Set the dbHostTarget field value
     *
     * @param dbHostTarget
     */
    public void setDbHostTarget(String dbHostTarget)
    {
        this.dbHostTarget = dbHostTarget;
    }

    /**
     * Returns the dbHostTarget field value
     *
     * @return
     */
    public String getDbHostTarget()
    {
        return dbHostTarget;
    }


}
