package oracle.sysman.emo.adm.showdep;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/**
 * This class DimensionDependQuery obtains information about the Oracle Dimension.
 */
public class DimensionDependQuery extends DependQuery
{
    /**
     * constructor
     */
    public DimensionDependQuery(EMConnection connection)
    {
        super(connection);
    }

    /** getQuerySourceType: a static method (therefore it can not be overridden),
     *                      to tell about the specific class instance basing source  type of the objects to be examined
     */
    public static String getQuerySourceType()
    {
        return "DIMENSION";
    } // getQuerySourceType

    /** getDependencies: Basic method for obtaining information about objects the named object depends on.
     *                   This method overrides the definition in DependQuery base class.
     *                   This method is expected to be invoked with parameters, returned by getQuerySourceType()
     */
    public void getDependencies(String objectName, String objectOwner)
    throws AdminObjectException
    {
        // The base call runs before the literals are escaped, so it receives the raw name and
        // owner.
        super.getDependencies(objectName, objectOwner);
        // Both values are pasted into SQL string literals below; quotes are doubled here and
        // nowhere later.
        objectName = escapeQuotes(objectName);
        objectOwner = escapeQuotes(objectOwner);

        // Every branch of the UNION must return the same five columns: type, name, owner, HARD or
        // SOFT, relation. The owner row always comes back, even when the dimension has no levels.
        String sqlTxt = "SELECT "
                        +               "'USER'                    ,"
                        +               "'" + objectOwner + "',"
                        +               "NULL                      ,"
                        +               "'HARD'                    ,"
                        +               "'OWNER' "
                        +       "FROM DUAL "
                        +       "UNION "
                        +       "SELECT "
                        +               "'TABLE'                  ,"
                        +               "detailobj_name           ,"
                        +               "detailobj_owner          ,"
                        +               "'HARD'                   ,"
                        +               "'ON_OBJECT' "
                        +       "FROM dba_dim_levels  "
                        +       "WHERE dimension_name = '" + objectName + "' AND owner = '" + objectOwner + "'";


        // Runs the combined statement once; errors surface as AdminObjectException.
        execute(sqlTxt);
    }  // getDependencies

    /** getDependents: Basic method for obtaining information about objects  depending on the named object.
     *                   This method overrides the definition in DependQuery base class.
     *                   This method is expected to be invoked with parameters, returned by getQuerySourceType()
     */
    public void getDependents(String objectName, String objectOwner)
    throws AdminObjectException
    {
        super.getDependents(objectName, objectOwner);
    }

    /**
     * Doubles single quotes so the value can stand inside a SQL string literal.
     */
    private static String escapeQuotes(String value)
    {
        return value == null ? null : value.replace("'", "''");
    }
}
