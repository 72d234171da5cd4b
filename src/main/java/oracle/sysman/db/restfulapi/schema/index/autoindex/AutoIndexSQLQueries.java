/*
 * Holds the SQL text used by the auto-index feature: a query for the current configuration
 * parameters, user and role lookups, parameterized calls that set each configuration value, and
 * calls that return the activity report with or without a time window.
 */
package oracle.sysman.db.restfulapi.schema.index.autoindex;

public class AutoIndexSQLQueries {

	public final static String AUTOINDEX_INFO_GET_DETAILS_SQL = "select parameter_name, parameter_value from dba_auto_index_config where parameter_name in('AUTO_INDEX_MODE','AUTO_INDEX_RETENTION_FOR_AUTO','AUTO_INDEX_REPORT_RETENTION','AUTO_INDEX_RETENTION_FOR_MANUAL', 'AUTO_INDEX_SCHEMA')";

	/**
	 * AutoIndexAPI builds the same two user queries inline.
	 */
	public final static String GET_SCHEMAS_SQL = "select username from dba_users where common='NO'";
	public final static String GET_COMMON_USER_SCHEMAS_SQL = "select username from dba_users where common='YES'";
	public final static String AUTOINDEX_RETENTION_SQL ="BEGIN DBMS_AUTO_INDEX.CONFIGURE ('AUTO_INDEX_RETENTION_FOR_AUTO', ?); END;";
	public final static String MANUALINDEX_RETENTION_SQL ="BEGIN DBMS_AUTO_INDEX.CONFIGURE ('AUTO_INDEX_RETENTION_FOR_MANUAL', ?); END;";
	public final static String REPORT_RETENTION_SQL ="BEGIN DBMS_AUTO_INDEX.CONFIGURE ('AUTO_INDEX_REPORT_RETENTION', ?); END;";
	public final static String MODE_UPDATE_SQL ="BEGIN DBMS_AUTO_INDEX.CONFIGURE ('AUTO_INDEX_MODE', ?); END;";
	/**
	 * Takes two binds and, unlike the retention and mode statements, is not wrapped in a BEGIN ...
	 * END block.
	 */
	public final static String SCHEMA_UPDATE_SQL ="DBMS_AUTO_INDEX.CONFIGURE ('AUTO_INDEX_SCHEMA', ? , ?)";
	/**
	 * The first ? is the function's return value and must be registered as an out parameter; the
	 * remaining binds are TYPE, SECTION and LEVEL, plus ACTIVITY_START and ACTIVITY_END in the
	 * dated form.
	 */
	public final static String GET_AUTO_INDEX_REPORT_WITHOUT_DATES_SQL = "{? = call DBMS_AUTO_INDEX.REPORT_ACTIVITY(TYPE => ?, SECTION => ?, LEVEL => ?)}";
	public final static String GET_AUTO_INDEX_REPORT_WITH_DATES_SQL = "{? = call DBMS_AUTO_INDEX.REPORT_ACTIVITY(TYPE => ?, SECTION => ?, LEVEL => ?, ACTIVITY_START => ?, ACTIVITY_END => ?)}";
	
	/**
	 * Counts direct grants of PDB_DBA or DBA to the bound grantee.
	 */
	public final static String CHECK_USER_HAS_ADMIN_PRIV_SQL = "SELECT COUNT(*) FROM DBA_ROLE_PRIVS WHERE GRANTEE = ? AND (GRANTED_ROLE='PDB_DBA' or GRANTED_ROLE='DBA')";
	/**
	 * The binds are target name, target type and a property display name; DISTINCT collapses
	 * duplicate values.
	 */
	public final static String GET_AUTO_INDEX_DUMMY_TEST_FILE = "select distinct trgtprop.property_value from mgmt$target_properties trgtprop, mgmt_target_prop_defs trgtpropdef  where trgtprop.target_name = ? and trgtpropdef.target_type = ? and trgtpropdef.property_display_name = ? and trgtprop.property_name=trgtpropdef.property_name";
}
