/*
 * Holds SQL text with {0} placeholders and the column aliases used to read results.
 */
package oracle.sysman.db.provisioning.model.sql.common;

public class DbProvisioningCommonSQL
{
	public final static String  FIELD_LAST_COLL_TIME = "LAST_COLL_TIME";
	public final static String  FIELD_TARGET_NAME = "TARGET_NAME";

	/**
	 * The {0} must be a parenthesised list of names for the IN clause; rows come newest collection
	 * first, with columns read by FIELD_TARGET_NAME and FIELD_LAST_COLL_TIME.
	 */
	public final static String  SQL_GET_LAST_COLLECTION_TIME_FOR_TARGET = 
			"select target_name TARGET_NAME , "
					+ "max(start_timestamp) LAST_COLL_TIME "
					+ "from MGMT$ECM_CURRENT_SNAPSHOTS where " 
					+ " target_name IN {0} "
					+ "group by target_name order by max(start_timestamp) desc" ;

    /**
     * SQL with one placeholder
     * 0: Username to delete
     */
    public static final String DROP_USER = "drop user {0} cascade";
    /**
     * SQL with one placeholder
     * 0: Tablespace name
     */
    public static final String DROP_TBLSPC = "drop tablespace {0} including contents and datafiles";
    
}
