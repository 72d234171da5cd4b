/*
 * Holds the Oracle object type names and anonymous PL/SQL block strings used to call the
 * EM_TEST_MASTER package over JDBC. Each "?" is a positional bind parameter that the caller must
 * set or register, in order, before running the block.
 */
package oracle.sysman.emInternalSDK.db.testmaster.constants;

public class SQLConstants 
{
	/*
	 * TYPES
	 */

	public static final String TYPE_NAME_DB_TM_TGT_PROPS_OBJ = "DB_TM_TGT_PROPS_OBJ";
	public static final String TYPE_TABLE_NAME_DB_TM_TGT_PROPS_OBJ_ARRAY = "DB_TM_TGT_PROPS_OBJ_ARRAY";


	/*
	 * PROCEDURES
	 */

	public static final String PROCEDURE_get_target_properties = "BEGIN EM_TEST_MASTER.get_target_properties(?,?); END;";
	/**
	 * Same procedure as the two-bind call above, with a third bind; PL/SQL picks the overload by
	 * its argument count.
	 */
	public static final String PROCEDURE_get_target_properties_by_edition = "BEGIN EM_TEST_MASTER.get_target_properties(?,?,?); END;"; 
	public static final String PROCEDURE_update_target_property =  "BEGIN EM_TEST_MASTER.update_target_property(?,?,?); END;";
	public static final String PROCEDURE_insert_target_properties =  "BEGIN EM_TEST_MASTER.insert_target_properties(?,?); END;";
	/**
	 * Runs insert_target_properties, and its three binds select that procedure's three-argument
	 * overload.
	 */
	public static final String PROCEDURE_upsert_target_properties =  "BEGIN EM_TEST_MASTER.insert_target_properties(?,?,?); END;";
	public static final String PROCEDURE_get_target_property =  "BEGIN EM_TEST_MASTER.get_target_property(?, ?, ?); END;";
	public static final String PROCEDURE_remove_target_property =  "BEGIN EM_TEST_MASTER.remove_target_property(?, ?); END;";
	public static final String PROCEDURE_remove_target_properties =  "BEGIN EM_TEST_MASTER.remove_target_properties(?); END;";
	/**
	 * Its four binds select a different get_target_property overload than the three-bind call
	 * above.
	 */
	public static final String PROCEDURE_get_target_version_property =  "BEGIN EM_TEST_MASTER.get_target_property(?, ?, ?, ?); END;";
	
}
