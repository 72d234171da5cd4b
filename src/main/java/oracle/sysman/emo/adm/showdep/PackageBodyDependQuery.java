package oracle.sysman.emo.adm.showdep;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/**
 * This class PackageBodyDependQuery obtains information about
 * the Oracle Package body.
 */
public class PackageBodyDependQuery extends DependQuery
{
    /**
     * constructor
     * @param connection
     */
    public PackageBodyDependQuery(EMConnection connection)
    {
        super(connection);
        // The constructor flags that there are no dependents, yet getDependents below still runs a
        // query.
        setNoDependents();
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
        return "PACKAGE BODY";
    }

    /**
     * getDependencies: Basic method for obtaining information about objects
     *                  the named object depends on.
     *                  This method overrides the definition in DependQuery base class.
     *                  This method is expected to be invoked with parameters,
     *                  returned by getQuerySourceType()
     *
     * @param objectName
     * @param objectOwner
     * @throws AdminObjectException
     */
    public void getDependencies(String objectName, String objectOwner)
    throws AdminObjectException
    {
        super.getDependencies(objectName, objectOwner);
        objectName = escapeQuotes(objectName);
        objectOwner = escapeQuotes(objectOwner);

        // PACKAGE references are returned as HARD with relation PACKAGE, everything else as SOFT,
        // and NON-EXISTENT placeholders are dropped.
        String sqlTxt = "SELECT "
                        +               "'USER'                    ,"
                        +              "'" + objectOwner + "',"
                        +               "NULL                      ,"
                        +               "'HARD'                    ,"
                        +               "'OWNER' "
                        +        "FROM DUAL  "
                        +        "UNION "
                        +        "SELECT "
                        +                "referenced_type         ,"
                        +                "referenced_name         ,"
                        +                "referenced_owner        ,"
                        +                "'SOFT'                   ,"
                        +                "'REFERENCED' "
                        +        "FROM SYS.DBA_DEPENDENCIES "
                        +        "WHERE type = 'PACKAGE BODY'"
                        +                " AND owner = '" + objectOwner + "'"
                        +                " AND name = '" + objectName + "'"
                        +                " AND referenced_type != 'PACKAGE' "
                        +                " AND referenced_type != 'NON-EXISTENT' "
                        +        "UNION "
                        +        "SELECT "
                        +               "referenced_type          ,"
                        +               "referenced_name          ,"
                        +               "referenced_owner         ,"
                        +               "'HARD'                   ,"
                        +               "'PACKAGE' "
                        +       "FROM SYS.DBA_DEPENDENCIES "
                        +       "WHERE type = 'PACKAGE BODY'"
                        +               " AND owner = '" + objectOwner + "'"
                        +               " AND name = '" + objectName + "'"
                        +               " AND referenced_type = 'PACKAGE'";

        execute(sqlTxt);
    } // getDependencies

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

        // Name and owner are passed unescaped; "11" is the code this type sends to
        // getDbaDependents.
        String sqlTxt = getDbaDependents(objectName, objectOwner,
                                         "11");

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
