package oracle.sysman.emo.adm.showdep;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/**
 * This class ProfileDependQuery obtains information about the Oracle Profile.
 */
public class ProfileDependQuery extends DependQuery
{
    /**
     * constructor
     */
    public ProfileDependQuery(EMConnection connection)
    {
        super(connection);
        // Profiles have no owner and no dependencies, so getDependencies is left empty.
        setNoDependencies();
    }

    /**
     * getQuerySourceType: a static method (therefore it can not be overridden),
     *                      to tell about the specific class instance basing source
     *                      type of the objects to be examined
     *
     * @return String
     */
    public static String getQuerySourceType()
    {
        return "PROFILE";
    }

    /**
     * getDependencies: Basic method for obtaining information about objects
     *                   the named object depends on.
     *                   This method overrides the definition in DependQuery
     *                   base class.
     *                   This method is expected to be invoked with parameters,
     *                   returned by getQuerySourceType()
     *
     * @param objectName
     * @param objectOwner
     * @throws AdminObjectException
     */
    public void getDependencies(String objectName, String objectOwner)
    throws AdminObjectException
    {}

    // getDependencies

    /**
     * getDependents: Basic method for obtaining information about objects
     *                  depending on the named object.
     *                  This method overrides the definition in DependQuery
     *                  base class.
     *                  This method is expected to be invoked with parameters,
     *                  returned by getQuerySourceType()
     *
     * @param objectName
     * @param objectOwner
     * @exception AdminObjectException
     */
    public void getDependents(String objectName, String objectOwner)
    throws AdminObjectException
    {
        super.getDependents(objectName, objectOwner);
        // Only the name is escaped; the owner is never used in the SQL.
        objectName = escapeQuotes(objectName);

        // Each user assigned this profile is listed as a soft dependent, with a null owner column.
        String sqlTxt = "SELECT "
                        +               "'USER'         ,"
                        +               "username       ,"
                        +               "null           ,"
                        +               "'SOFT'         ,"
                        +               "'PROFILE' "
                        +       "FROM SYS.DBA_USERS "
                        +       "WHERE profile = '" + objectName + "'";

        execute(sqlTxt);
    } // getDependents

    /**
     * Doubles single quotes so the value can stand inside a SQL string literal.
     */
    private static String escapeQuotes(String value)
    {
        return value == null ? null : value.replace("'", "''");
    }
}
