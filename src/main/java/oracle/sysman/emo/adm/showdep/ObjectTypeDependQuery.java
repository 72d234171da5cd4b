/*
 * Builds the SQL for what a named object type depends on and what depends on it, and hands each
 * statement to execute inherited from DependQuery. The dictionary records such objects with type
 * 'TYPE', so both queries filter on 'TYPE' and then relabel the type rows: object types as 'OBJECT
 * TYPE' through DBA_TYPES, collection types through DBA_COLL_TYPES by coll_type. Each method calls
 * the base method first, then doubles quotes in the name and owner before putting them into string
 * literals. Each SELECT yields five columns: type, name, owner, HARD or SOFT, and a label.
 */
package oracle.sysman.emo.adm.showdep;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/**
 *   This class ObjectTypeDependQuery is for objects of the "OBJECT TYPE" source type
 */
public class ObjectTypeDependQuery extends DependQuery
{
    /**
     * constructor
     */
    public ObjectTypeDependQuery(EMConnection connection)
    {
        super(connection);
    }

    /**
     * getQuerySourceType: a static method (therefore it can not be overridden),
     *                     to tell about the specific class instance basing source
     *                     type of the objects to be examined
     */
    public static String getQuerySourceType()
    {
        // The source type this class is picked for; it is not the dictionary's own value, which is
        // 'TYPE'.
        return "OBJECT TYPE";
    } // getQuerySourceType

    /**
     * getDependencies: Basic method for obtaining information about objects
     *                   the named object depends on.
     *                   This method overrides the definition in DependQuery
     *                   base class.
     *                   This method is expected to be invoked with parameters,
     *                   returned by getQuerySourceType()
     */
    public void getDependencies(String objectName, String objectOwner)
    throws AdminObjectException
    {
        // Gets the raw, unescaped values, because escaping happens only afterwards.
        super.getDependencies(objectName, objectOwner);
        // Example: a name SCOTT'S_T becomes SCOTT''S_T, so it stays one SQL literal; null stays
        // null.
        objectName = escapeQuotes(objectName);
        objectOwner = escapeQuotes(objectOwner);

        // Four parts joined by UNION, which drops duplicate rows: the owner row from DUAL, soft
        // references to non-type objects, referenced types found in DBA_TYPES with typecode
        // 'OBJECT', and referenced types found in DBA_COLL_TYPES. In the last part, decode maps
        // coll_type 'TABLE' to 'TABLE TYPE', 'VARYING ARRAY' to 'ARRAY TYPE' and any other value
        // to 'TYPE'. A referenced type matching neither DBA_TYPES with typecode 'OBJECT' nor
        // DBA_COLL_TYPES produces no row.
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
                        +       "WHERE type = 'TYPE'"
                        +               " AND owner = '" + objectOwner + "'"
                        +               " AND name = '" + objectName + "'"
                        +               " AND referenced_type != 'TYPE' "
                        +       "UNION "
                        +       "SELECT "
                        +               "'OBJECT TYPE'                  ,"
                        +               "d.referenced_name              ,"
                        +               "d.referenced_owner             ,"
                        +               "'SOFT'                         ,"
                        +               "'REFERENCED' "
                        +       "FROM SYS.DBA_DEPENDENCIES d, SYS.DBA_TYPES t "
                        +       "WHERE d.referenced_type = 'TYPE'"
                        +               " AND d.type = 'TYPE'"
                        +               " AND d.owner = '" + objectOwner + "'"
                        +               " AND d.name = '" + objectName + "'"
                        +               " AND d.referenced_owner = t.owner"
                        +               " AND d.referenced_name = t.type_name"
                        +               " AND t.typecode = 'OBJECT' "
                        +       "UNION "
                        +       "SELECT "
                        +               "decode(t.coll_type, 'TABLE', 'TABLE TYPE', "
                        +                                   "'VARYING ARRAY', 'ARRAY TYPE', 'TYPE')     ,"
                        +               "d.referenced_name      ,"
                        +               "d.referenced_owner     ,"
                        +               "'SOFT'                 ,"
                        +               "'REFERENCED' "
                        +       "FROM SYS.DBA_DEPENDENCIES d, SYS.DBA_COLL_TYPES t "
                        +       "WHERE d.referenced_type = 'TYPE'"
                        +               " AND d.type = 'TYPE'"
                        +               " AND d.owner = '" + objectOwner + "'"
                        +               " AND d.name = '" + objectName + "'"
                        +               " AND d.referenced_owner = t.owner"
                        +               " AND d.referenced_name = t.type_name";

        // The statement runs as a single UNION, so the order of its parts does not fix the order
        // of the rows.
        execute(sqlTxt);
    }  // getDependencies

    /**
     * getDependents: Basic method for obtaining information about objects
     *                  depending on the named object.
     *                  This method overrides the definition in DependQuery
     *                  base class.
     *                  This method is expected to be invoked with parameters,
     *                  returned by getQuerySourceType()
     */
    public void getDependents(String objectName, String objectOwner)
    throws AdminObjectException
    {
        // Base step first, with the raw name and owner, as in getDependencies.
        super.getDependents(objectName, objectOwner);
        // Escaped once here; the name and owner then appear in every part of the query.
        objectName = escapeQuotes(objectName);
        objectOwner = escapeQuotes(objectOwner);

        // Mirrors getDependencies from the other side: the type body's DBA_OBJECTS row as a hard
        // entry, soft references from other kinds of object, then dependent types labelled the
        // same three ways.
        String sqlTxt = "SELECT "
                        +               "'TYPE BODY'            ,"
                        +               "object_name            ,"
                        +               "owner                  ,"
                        +               "'HARD'                 ,"
                        +               "'OBJECT TYPE' "
                        +       "FROM SYS.DBA_OBJECTS "
                        +       "WHERE object_name = '" + objectName + "'"
                        +               " AND owner = '" + objectOwner + "'"
                        +               " AND object_type = 'TYPE BODY' "
                        +       "UNION "
                        +       "SELECT "
                        +               "type                   ,"
                        +               "name                   ,"
                        +               "owner                  ,"
                        +               "'SOFT'                 ,"
                        +               "'REFERENCED' "
                        +       "FROM SYS.DBA_DEPENDENCIES d "
                        +       "WHERE referenced_type = 'TYPE'"
                        +               " AND referenced_owner = '" + objectOwner + "'"
                        +               " AND referenced_name = '" + objectName + "'"
                        +               " AND type != 'TYPE' "
                        +       "UNION "
                        +       "SELECT "
                        +               "'OBJECT TYPE'          ,"
                        +               "d.name                 ,"
                        +               "d.owner                ,"
                        +               "'SOFT'                 ,"
                        +               "'REFERENCED' "
                        +       "FROM SYS.DBA_DEPENDENCIES d, SYS.DBA_TYPES t "
                        +       "WHERE d.type = 'TYPE'"
                        +               " AND d.referenced_type = 'TYPE'"
                        +               " AND d.referenced_owner = '" + objectOwner + "'"
                        +               " AND d.referenced_name = '" + objectName + "'"
                        +               " AND d.owner = t.owner"
                        +               " AND d.name = t.type_name"
                        +               " AND t.typecode = 'OBJECT' "
                        +       "UNION "
                        +       "SELECT "
                        +               "decode(t.coll_type, 'TABLE', 'TABLE TYPE', "
                        +                                   "'VARYING ARRAY', 'ARRAY TYPE', 'TYPE')     ,"
                        +               "d.name                 ,"
                        +               "d.owner                ,"
                        +               "'SOFT'                 ,"
                        +               "'REFERENCED' "
                        +       "FROM SYS.DBA_DEPENDENCIES d, SYS.DBA_COLL_TYPES t "
                        +       "WHERE d.type = 'TYPE'"
                        +               " AND d.referenced_type = 'TYPE'"
                        +               " AND d.referenced_owner = '" + objectOwner + "'"
                        +               " AND d.referenced_name = '" + objectName + "'"
                        +               " AND d.owner = t.owner"
                        +               " AND d.name = t.type_name";

        // Runs the four-part dependents query as one statement.
        execute(sqlTxt);
    } // getDependents

    /**
     * Doubles single quotes so the value can stand inside a SQL string literal.
     */
    private static String escapeQuotes(String value)
    {
        // Doubles each single quote; a null value is returned as null.
        return value == null ? null : value.replace("'", "''");
    }
}
