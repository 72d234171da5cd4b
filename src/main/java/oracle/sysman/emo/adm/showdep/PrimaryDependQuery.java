package oracle.sysman.emo.adm.showdep;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/**
 * This class PrimaryKeyDependquery indicates that primary key does not
 * have explicit dependencies.
 * Primary key can have indirect dependencies via REFERENTIAL INTEGRITY,
 * which are reflected by foreign keys.
 */
public class PrimaryDependQuery extends DependQuery
{
    /**
     * constructor
     */
    public PrimaryDependQuery(EMConnection connection)
    {
        super(connection);
    }

    /**
     * getQuerySourceType: a static method (therefore it can not be overridden),
     *                      to tell about the specific class instance basing source
     *                      type of the objects to examine
     *
     * @return String
     */
    public static String getQuerySourceType()
    {
        return "PRIMARY KEY";
    }

    /**
     * getDependencies: Basic method for obtaining information about objects
     *                  the named object depends on.
     *                  This method overrides the definition in DependQuery
     *                  base class.
     *                  This method is expected to be invoked with parameters,
     *                  returned by getQuerySourceType()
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
     * @throws AdminObjectException
     */
    public void getDependents(String objectName, String objectOwner)
    throws AdminObjectException
    {
        super.getDependents(objectName, objectOwner);
        objectName = escapeQuotes(objectName);
        objectOwner = escapeQuotes(objectOwner);

        // Lists the snapshot logs on the table that owns a constraint with this name and owner;
        // the constraint type is not checked.
        String sqlTxt =
            "SELECT 'SNAPSHOT LOG', log_table, log_owner, 'HARD', 'SNAPSHOT_LOG', null from sys.dba_snapshot_logs where log_owner ='"+objectOwner+"' and master "+
            "in (select table_name from sys.dba_constraints where constraint_name='"+objectName+"' and  owner = '"+objectOwner+"')";

         execute(sqlTxt);
    } // getDependents

    /**
     * isConstrRelevant - is the source type relevant for dependency based
     *                      constraints ?
     *
     * @return boolean
     */

    public boolean isConstrRelevant()
    {
        // Primary keys always take part in constraint-based dependency handling.
        return true;
    }
    // isConstrRelevant

    /**
     * Doubles single quotes so the value can stand inside a SQL string literal.
     */
    private static String escapeQuotes(String value)
    {
        return value == null ? null : value.replace("'", "''");
    }
}
