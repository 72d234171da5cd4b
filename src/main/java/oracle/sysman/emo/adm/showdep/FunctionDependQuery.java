package oracle.sysman.emo.adm.showdep;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/**
 * This class FunctionDependQuery obtains information about the Oracle Function(s).
 */
public class FunctionDependQuery extends DependQuery
{
    /**
     * constructor
     */
    public FunctionDependQuery(EMConnection connection)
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
        return "FUNCTION";
    }

    /**
     * getDependencies: Basic method for obtaining information about objects
     *                  the named object depends on.
     *                  This method overrides the definition in DependQuery base class.
     *                  This method is expected to be invoked with parameters,returned
     *                  by getQuerySourceType()
     *
     * @param objectName
     * @param objectOwner
     * @throws AdminObjectException
     */
    public void getDependencies(String objectName, String objectOwner)
    throws AdminObjectException
    {
        // Name and owner are passed unescaped to getDbaDependencies1; only the owner literal built
        // here is escaped locally.
        super.getDependencies(objectName, objectOwner);
        // Five-column row that always reports the owning user; it must match the column layout of
        // the dependency query it is run with.
        String userSql = "SELECT "
                         + "'USER'                    ,"
                         + "'" + escapeQuotes(objectOwner) + "',"
                         + "NULL                      ,"
                         + "'HARD'                    ,"
                         + "'OWNER' "
                         + "FROM DUAL ";
        String sql = getDbaDependencies1(objectName, objectOwner);
        // The two statements are handed to execute as separate entries rather than joined with
        // UNION.
        String sqlTxt[] = {sql, userSql};

        execute(sqlTxt);
    } // getDependencies

    /**
     * getDependents: Basic method for obtaining information about objects
     *                  depending on the named object.
     *                  This method overrides the definition in DependQuery base class.
     *                  This method is expected to be invoked with parameters, returned
     *                  by getQuerySourceType()
     *
     * @param objectName
     * @param objectOwner
     * @throws AdminObjectException
     */
    public void getDependents(String objectName, String objectOwner)
    throws AdminObjectException
    {
        super.getDependents(objectName, objectOwner);

        // The third argument is a code passed through as a string; ProcedureDependQuery and
        // PackageBodyDependQuery pass different values.
        String sqlTxt = getDbaDependents(objectName, objectOwner,
                                         "8");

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
