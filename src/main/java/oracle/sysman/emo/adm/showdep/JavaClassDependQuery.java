package oracle.sysman.emo.adm.showdep;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/**
 * This class JavaClassDependQuery obtains information about the Oracle Java Class.
 */
public class JavaClassDependQuery extends DependQuery
{
    /**
     * constructor
     *
     * @param  connection
     */
    public JavaClassDependQuery(EMConnection connection)
    {
        super(connection);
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
        return "JAVA CLASS";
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
        // Escaping comes after the base call, so the base receives the raw values.
        objectName = escapeQuotes(objectName);
        objectOwner = escapeQuotes(objectOwner);

        // Three UNIONed parts: the owner, the JAVA SOURCE of the same name and owner as a hard
        // dependency, and the soft references from DBA_DEPENDENCIES.
        String sqlTxt = "SELECT "
                        +               "'USER'         ,"
                        +               "'" + objectOwner + "',"
                        +               "NULL           ,"
                        +               "'HARD'         ,"
                        +               "'OWNER' "
                        +       "FROM DUAL  "
                        +       "UNION "
                        +       "SELECT "
                        +               "object_type    ,"
                        +               "object_name    ,"
                        +               "owner          ,"
                        +               "'HARD'         ,"
                        +               "'OBJECT' "
                        +       "FROM SYS.DBA_OBJECTS "
                        +       "WHERE object_name = '" + objectName + "'"
                        +               " AND owner = '" + objectOwner + "'"
                        +               " AND object_type = 'JAVA SOURCE' "
                        +       " UNION "
                        +       "SELECT "
                        +               "referenced_type        ,"
                        +               "referenced_name        ,"
                        +               "referenced_owner       ,"
                        +               "'SOFT'                 ,"
                        +               "'REFERENCED' "
                        +       "FROM SYS.DBA_DEPENDENCIES "
                        +       "WHERE type = 'JAVA CLASS'"
                        +               " AND owner = '" + objectOwner + "'"
                        +               " AND name = '" + objectName + "'";
        execute(sqlTxt);
    }  // getDependencies

    /**
     * getDependents: Basic method for obtaining information about objects
     *                depending on the named object.
     *                This method overrides the definition in DependQuery
     *                base class.
     *                This method is expected to be invoked with parameters,
     *                returned by getQuerySourceType()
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

        // Public synonyms with the same name count as hard dependents.
        String sqlTxt = "SELECT "
                        +               "object_type            ,"
                        +               "object_name            ,"
                        +               "owner                  ,"
                        +               "'HARD'                 ,"
                        +               "'SYNONYM' "
                        +       "FROM SYS.DBA_OBJECTS "
                        +       "WHERE object_name = '" + objectName + "'"
                        +               " AND owner = 'PUBLIC'"
                        +               " AND object_type = 'SYNONYM' "
                        +       "UNION "
                        +       "SELECT "
                        +               "type           ,"
                        +               "name           ,"
                        +               "owner          ,"
                        +               "'SOFT'         ,"
                        +               "'REFERENCED' "
                        +       "FROM SYS.DBA_DEPENDENCIES "
                        +       "WHERE referenced_type = 'JAVA CLASS'"
                        +               " AND referenced_owner = '" + objectOwner + "'"
                        +               " AND referenced_name = '" + objectName + "'"
                        +               " AND (type != 'JAVA SOURCE' OR name != '" + objectName + "'"
                        +               " OR owner != '" + objectOwner + "')";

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
