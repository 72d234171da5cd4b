package oracle.sysman.emo.adm.showdep;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/**
 * This class JavaSourceDependQuery obtains information about the Oracle Java Source.
 */
public class JavaSourceDependQuery extends DependQuery
{
    /**
     * constructor
     *
     * @param connection
     */
    public JavaSourceDependQuery(EMConnection connection)
    {
        super(connection);
        // The constructor marks this type as having no dependents, yet getDependents still builds
        // a query when it is called.
        setNoDependents();
    }

    /**
     * getQuerySourceType: a static method (therefore it can not be overridden),
     *                      to tell about the specific class instance basing source type
     *                      of the objects to be examined
     *
     * @return String
     */
    public static String getQuerySourceType()
    {
        return "JAVA SOURCE";
    }

    /**
     * getDependencies: Basic method for obtaining information about objects
     *                  the named object depends on.
     *                  This method overrides the definition in DependQuery base class.
     *                  This method is expected to be invoked with parameters, returned
     *                  by getQuerySourceType()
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

        String sqlTxt = "SELECT "
                        +               "'USER'         ,"
                        +               "'" + objectOwner + "',"
                        +               "NULL           ,"
                        +               "'HARD'         ,"
                        +               "'OWNER' "
                        +       "FROM DUAL  "
                        +       "UNION "
                        +       "SELECT "
                        +               "referenced_type        ,"
                        +               "referenced_name        ,"
                        +               "referenced_owner       ,"
                        +               "'SOFT'                 ,"
                        +               "'REFERENCED' "
                        +       "FROM SYS.DBA_DEPENDENCIES "
                        +       "WHERE type = 'JAVA SOURCE'"
                        +               " AND owner = '" + objectOwner + "'"
                        +               " AND name = '" + objectName + "'";
        execute(sqlTxt);
    }  // getDependencies

    /**
     * getDependents: Basic method for obtaining information about objects depending
     *                  on the named object.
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
        objectName = escapeQuotes(objectName);
        objectOwner = escapeQuotes(objectOwner);

        // The JAVA CLASS with the same name and owner is treated as a hard dependent of this
        // source.
        String sqlTxt = "SELECT "
                        +               "object_type            ,"
                        +               "object_name            ,"
                        +               "owner                  ,"
                        +               "'HARD'                 ,"
                        +               "'JAVA OBJECT' "
                        +       "FROM SYS.DBA_OBJECTS "
                        +       "WHERE object_name = '" + objectName + "'"
                        +               " AND owner = '" + objectOwner + "'"
                        +               " AND object_type = 'JAVA CLASS' "
                        +       "UNION "
                        +       "SELECT "
                        +               "type           ,"
                        +               "name           ,"
                        +               "owner          ,"
                        +               "'SOFT'         ,"
                        +               "'REFERENCED' "
                        +       "FROM SYS.DBA_DEPENDENCIES "
                        +       "WHERE referenced_type = 'JAVA SOURCE'"
                        +               " AND referenced_owner = '" + objectOwner + "'"
                        +               " AND referenced_name = '" + objectName + "'";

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
