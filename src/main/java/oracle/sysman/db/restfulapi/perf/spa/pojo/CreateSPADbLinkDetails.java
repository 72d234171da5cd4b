package oracle.sysman.db.restfulapi.perf.spa.pojo;

import com.fasterxml.jackson.annotation.JsonIgnore;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;

/**
 * Object that represents the JSONBind/JSON input. This 
 * class should fully represent the JSON that gets sent to us.
 * so we can validate it.
 */
public class CreateSPADbLinkDetails
{
    /**
     * Name of the database link.
     */
    String name;
    /**
     * Name of a fixed user.
     */
    String fixedUserName;
    /**
     * Password for fixed user.
     */
    String fixedUserPassword;
    /**
     * Connect string for the database
     * link, of the form host:port/servicename
     */
    String connectString;

    /**
     * Constructor.
     */
    public CreateSPADbLinkDetails()
    {
    }

    /**
     * Sets {@link CreateSPADbLinkDetails#name}.
     * The name does not need to be the actual database
     * link name. Users can provide any unique name as long
     * as it is supplied with the SPA Comparison execution details.
     * @param name
     */
    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * Gets {@link CreateSPADbLinkDetails#name}.
     * @return name
     */
    public String getName()
    {
        return name;
    }
    
    /**
     * Sets {@link CreateSPADbLinkDetails#fixedUserName}
     * @param fixedUserName
     */
    public void setFixedUserName(String fixedUserName)
    {
        this.fixedUserName = fixedUserName;
    }

    /**
     * Gets {@link CreateSPADbLinkDetails#fixedUserName}
     * @return fixedUserName 
     */
    public String getFixedUserName()
    {
        return fixedUserName;
    }

    /**
     * Sets {@link CreateSPADbLinkDetails#fixedUserPassword}
     * @param fixedUserPassword
     */
    public void setFixedUserPassword(String fixedUserPassword)
    {
        this.fixedUserPassword = fixedUserPassword;
    }

    /**
     * Gets {@link CreateSPADbLinkDetails#fixedUserPassword}
     * @return fixedUserPassword
     */
    public String getFixedUserPassword()
    {
        return fixedUserPassword;
    }


    /**
     * Sets {@link CreateSPADbLinkDetails#connectString}
     * @param connectString
     */
    public void setConnectString(String connectString)
    {
        this.connectString = connectString;
    }

    /**
     * Gets {@link CreateSPADbLinkDetails#connectString}
     * @return connectString 
     */
    public String getConnectString()
    {
        return connectString;
    }

    /**
     * Validate the user input. Required parameters
     * are not null. And optional parameters are of
     * right types. 
     * @throws IllegalArgumentException
     */
    public void validate() throws IllegalArgumentException
    {
        // The name is limited to 128 characters; the other three fields are only checked as
        // required, with no length given.
        PerfUtils.validateRequiredParameter("name", name, 128); //Valid database name
        PerfUtils.validateRequiredParameter("fixedUserName", fixedUserName);
        PerfUtils.validateRequiredParameter("fixedUserPassword", fixedUserPassword);
        PerfUtils.validateRequiredParameter("connectString", connectString);
    }

    /**
     * Gets the {@link CreateSPADbLinkDetails#name} transformed for
     * SQL queries.
     * @return sqlName
     */
    @JsonIgnore
    public String getNameForSql()
    {
        // Both helpers are applied in this order: the name is prepared for SQL first, then its
        // quotes are escaped.
        String sqlName = PerfUtils.prepNameForSQL(getName());
        return PerfUtils.escapeQuote(sqlName);
    }

    /**
     * Gets the {@link CreateSPADbLinkDetails#fixedUserName} transformed for
     * SQL queries.
     * @return fixedUserForSQL
     */
    @JsonIgnore
    public String getFixedUserNameForSql()
    {
        // Same order as getNameForSql: prepare the name, then escape the quotes.
        String fixedUserForSQL = PerfUtils.prepNameForSQL(getFixedUserName());
        return PerfUtils.escapeQuote(fixedUserForSQL);
    }



}
