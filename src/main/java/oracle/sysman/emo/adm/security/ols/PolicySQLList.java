package oracle.sysman.emo.adm.security.ols;

/**
 * This class is used to store all the SQL statements which are used for the  OLS management
 * Indexing of the SQL indicates the order of the bind variables to be bound if bind SQL is there
 */
public class PolicySQLList
{

	/**
	 *  OLS Status from JDBC
	 */

	public static final String LBACSYS_SCHEMA_EXISTS = "SELECT "
													   + "COUNT(*) "
													   + "FROM ALL_USERS "
													   + "WHERE "
													   + "USERNAME = 'LBACSYS'" + " INTERSECT "
													   + "SELECT COUNT(*) "
													   + "FROM DBA_ROLES "
													   + "WHERE ROLE = 'LBAC_DBA'" + " INTERSECT "
													   + "SELECT "
													   + "COUNT(*) "
													   + "FROM ALL_OBJECTS "
													   + "WHERE OBJECT_NAME = 'DBA_OLS_STATUS'"
													   + " AND OBJECT_TYPE = 'VIEW'"
													   + " AND OWNER = 'LBACSYS'" ;

	public static final String OLS_STATUS_SQL_11G_OR_PRIOR = "SELECT " +
			"CASE WHEN ((select count(*) from v$option where parameter='Oracle Label Security'  and value ='TRUE') = 1) "
                        + "THEN 1 WHEN ((select count(*) from v$option where parameter='Oracle Label Security'  and value ='FALSE') = 1) "
                        + "THEN 0 ELSE -1 END ols_status from dual";

	//Possible values for the above SQL are 0=disabled,1=enabled,-1=not configured

	public static final String OLS_STATUS_SQL_12C_OR_HIGHER = "select name,status from dba_ols_status";
	public static final String ENABLE_OLS = "call LBACSYS.OLS_ENFORCEMENT.enable_ols()";
	public static final String DISABLE_OLS = "call LBACSYS.OLS_ENFORCEMENT.disable_ols()";

	/**
	 *  Policy related SQL statements.
	 *  ?1 is a string 'policy_%'
	 *  
	 *  All the columns in the DBA_ views in the LBACSYS schema
	 * contains upper case strings. Hence there is no issue in case sensitivity
	 * But there may be a space in the end.So take care of it while comparing
	 */

	public static final String GET_POLICY_LIST = "SELECT POLICY_NAME, DECODE(STATUS, 'ENABLED', 1, 'DISABLED', 0), COLUMN_NAME "
													+ "FROM LBACSYS.DBA_SA_POLICIES " + "WHERE POLICY_NAME LIKE ?";

	// ?1 is the policyName 
	public static final String GET_GENERAL_POLICY_DETAILS = "SELECT DECODE(STATUS, 'ENABLED', 1, 'DISABLED', 0), COLUMN_NAME, POLICY_OPTIONS "
															+ "FROM LBACSYS.DBA_SA_POLICIES " + "WHERE POLICY_NAME = ?";
	// ?1 is the policyName 
	public static final String GET_POLICY_LEVELS = "SELECT LONG_NAME, SHORT_NAME, LEVEL_NUM "
													+ "FROM LBACSYS.DBA_SA_LEVELS " + "WHERE POLICY_NAME = ? " + "ORDER BY LEVEL_NUM";
	// ?1 is the policyName 
	public static final String GET_POLICY_COMPARTMENTS = "SELECT LONG_NAME, SHORT_NAME, COMP_NUM "
															+ "FROM LBACSYS.DBA_SA_COMPARTMENTS " + "WHERE POLICY_NAME = ?";
	// ?1 is the policyName 
	public static final String GET_POLICY_GROUPS = "SELECT LONG_NAME, SHORT_NAME, GROUP_NUM, PARENT_NAME "
													+ "FROM LBACSYS.DBA_SA_GROUPS " + "WHERE POLICY_NAME = ?";
	// ?1 is the role name  for e.g LBAC_DBA_OLS00MYPOL
	public static final String GET_POLICY_ADMINS = "SELECT GRANTEE "
													+ "FROM SYS.DBA_ROLE_PRIVS  " + "WHERE GRANTED_ROLE = ?";
	// ?1 is the policyName
	public final static String GET_ENT_POLICY_ADMINS = "select admin_dn from " + "LBACSYS.lbac$policy_admin "
														+ "WHERE POLICY_NAME = ?";
	// ?1 is the policyName
	public static final String GET_AUDIT_USERS = "SELECT USER_NAME, APY, REM, SET_, PRV "
													+ "FROM LBACSYS.DBA_SA_AUDIT_OPTIONS " + "WHERE POLICY_NAME = ?";
	// ?1 is the policyName
	public static final String GET_LABEL_AUDIT_ENABLED = "declare " + " enabled boolean; " + " returnVal number; " + " begin "
															+ " enabled := SA_AUDIT_ADMIN.AUDIT_LABEL_ENABLED(?); "
															+ " if (enabled ) " + " then " + " returnVal := 1; "
															+ " else " + " returnVal := 0; " + " end if; "
															+ " ? := returnVal; " + " end; ";

	/**
	 * All the %s in the following SQLs are string
	 */

	public static final String CREATE_POLICY = "begin "
												+ "LBACSYS.SA_SYSDBA.CREATE_POLICY"
												+ "(policy_name => '%s', column_name => '%s', default_options => '%s'); "
												+ " end; ";

	/**
	 * All the %s in the following SQLs are string
	 */
	public static final String CREATE_LEVEL = "begin "
												+ "LBACSYS.SA_COMPONENTS.CREATE_LEVEL"
												+ "(policy_name => '%s', level_num => %s, short_name => '%s', long_name => '%s'); "
												+ " end; ";

	/**
	 * All the %s in the following SQLs are string
	 */
	public static final String CREATE_COMPARTMENT = "begin "
													+ "LBACSYS.SA_COMPONENTS.CREATE_COMPARTMENT"
													+ "(policy_name => '%s', comp_num => %s, short_name => '%s', long_name => '%s'); "
													+ " end; ";

	/**
	 * All the %s in the following SQLs are string
	 */
	public static final String CREATE_GROUP = "begin "
												+ "LBACSYS.SA_COMPONENTS.CREATE_GROUP"
												+ "(policy_name => '%s', group_num => %s, short_name => '%s', long_name => '%s', parent_name => %s); "
												+ " end; ";

	/**
	 * All the %s in the following SQLs are string
	 */
	public final static String AUDIT = "begin " + "SA_AUDIT_ADMIN.AUDIT"
										+ "(policy_name => '%s', users => %s, audit_option => '%s', audit_type => '%s', success => %s); "
										+ " end; ";

	/**
	 * All the %s in the following SQLs are string
	 */
	public final static String NOAUDIT = "begin " + "SA_AUDIT_ADMIN.NOAUDIT"
											+ "(policy_name => '%s', users => %s, audit_option => '%s'); "
											+ " end; ";
	/**
	 * All the %s in the following SQLs are string
	 */
	public static final String ENABLE_POLICY = "begin " + "LBACSYS.SA_SYSDBA.ENABLE_POLICY" + "(policy_name => '%s'); "
												+ " end; ";

	/**
	 * All the %s in the following SQLs are string
	 */
	public static final String DISABLE_POLICY = "begin " + "LBACSYS.SA_SYSDBA.DISABLE_POLICY" + "(policy_name => '%s'); "
												+ " end; ";

	/**
	 * All the %s in the following SQLs are string
	 */
	public static final String ALTER_POLICY = "begin " + "LBACSYS.SA_SYSDBA.ALTER_POLICY"
												+ "(policy_name => '%s', default_options => '%s'); " + " end; ";

	/**
	 * All the %s in the following SQLs are string
	 */
	public static final String ALTER_LEVEL = "begin " + "LBACSYS.SA_COMPONENTS.ALTER_LEVEL"
												+ "(policy_name => '%s', short_name => '%s', new_long_name => '%s'); "
												+ " end; ";

	/**
	 * All the %s in the following SQLs are string
	 */
	public static final String ALTER_COMPARTMENT = "begin " + "LBACSYS.SA_COMPONENTS.ALTER_COMPARTMENT"
													+ "(policy_name => '%s'," + "short_name => '%s', new_long_name => '%s'); "
													+ " end; ";

	/**
	 * All the %s in the following SQLs are string
	 */
	public static final String ALTER_GROUP = "begin " + "LBACSYS.SA_COMPONENTS.ALTER_GROUP"
												+ "(policy_name => '%s', short_name => '%s', new_long_name => '%s'); "
												+ " end; ";

	/**
	 * All the %s in the following SQLs are string
	 */
	public static final String ALTER_GROUP_PARENT = "begin " + "LBACSYS.SA_COMPONENTS.ALTER_GROUP_PARENT" + "('%s', "
													+ " '%s', "
													+ " %s); " + " end; ";

	/**
	 * All the %s in the following SQLs are string
	 */
	public static final String  DROP_LEVEL = "begin " + "LBACSYS.SA_COMPONENTS.DROP_LEVEL"
												+ "(policy_name => '%s', short_name => '%s'); "
												+ " end; ";

	/**
	 * All the %s in the following SQLs are string
	 */
	public static final String DROP_COMPARTMENT = "begin " + "LBACSYS.SA_COMPONENTS.DROP_COMPARTMENT"
													+ "(policy_name => '%s', short_name => '%s'); "
													+ " end; ";

	/**
	 * All the %s in the following SQLs are string
	 */
	public static final String DROP_GROUP = "begin " + "LBACSYS.SA_COMPONENTS.DROP_GROUP"
												+ "(policy_name => '%s', short_name => '%s'); "
												+ " end; ";

	/**
	 * All the %s in the following SQLs are string
	 */
	public static final String DROP_POLICY = "begin " + "LBACSYS.SA_SYSDBA.DROP_POLICY"
												+ "(policy_name => '%s', drop_column => %s); " + " end; ";

	/**
	 * All the %s in the following SQLs are string
	 */
	public static final String AUDIT_LABEL = "begin "
												+ "SA_AUDIT_ADMIN.AUDIT_LABEL" + "(policy_name => '%s'); " + " end; ";
	/**
	 * All the %s in the following SQLs are string
	 */
	public static final String NO_AUDIT_LABEL = "begin "
												+ "SA_AUDIT_ADMIN.NOAUDIT_LABEL"
												+ "(policy_name => '%s'); " + " end; ";

	public static final String APPLIED_TABLES_LIST = "SELECT TABLE_NAME, "
														+ "SCHEMA_NAME, TABLE_OPTIONS, " + "DECODE(STATUS, 'ENABLED', 1, 'DISABLED', 0) "
														+ "FROM LBACSYS.DBA_SA_TABLE_POLICIES " + "WHERE POLICY_NAME = ? "
														+ "AND SCHEMA_NAME LIKE ? " + "AND TABLE_NAME LIKE ?";

	public final static String APPLIED_SCHEMAS_LIST = "SELECT SCHEMA_NAME, "
														+ "SCHEMA_OPTIONS, " + "DECODE(STATUS, 'ENABLED', 1, 'DISABLED', 0) "
														+ "FROM LBACSYS.DBA_SA_SCHEMA_POLICIES " + "WHERE POLICY_NAME = ? "
														+ "AND SCHEMA_NAME LIKE ?";

	public final static String AUTH_USERS_LIST = "SELECT USER_NAME, "
													+ "MAX_READ_LABEL, " + "MAX_WRITE_LABEL, " + "USER_PRIVILEGES "
													+ "FROM LBACSYS.DBA_SA_USERS " + "WHERE POLICY_NAME = ? " + "AND USER_NAME LIKE ?";

	public final static String AUTH_PROG_UNITS_LIST = "SELECT P.PROGRAM_NAME, "
														+ "P.SCHEMA_NAME, "
														+ " DECODE(S.OBJECT_TYPE, 'PROCEDURE',0, 'FUNCTION', 1, 2), "
														+ "P.PROGRAM_PRIVILEGES "
														+ "FROM LBACSYS.DBA_SA_PROG_PRIVS P, "
														+ " SYS.DBA_OBJECTS S "
														+ "WHERE S.OBJECT_TYPE IN ('PACKAGE','FUNCTION','PROCEDURE') "
														+ "AND S.OWNER=P.SCHEMA_NAME "
														+ "AND S.OBJECT_NAME=P.PROGRAM_NAME "
														+ "AND P.POLICY_NAME = ? "
														+ "AND P.PROGRAM_NAME LIKE ?";

	public final static String IS_POLICY_SUBSCRIBED = "SELECT DECODE(bitand(flags,16),0,0,16,1,0)  FROM LBACSYS.LBAC$POL WHERE POL_NAME=? ";

	public final static String SUBSCRIBE_POLICY = "begin " + "SA_POLICY_ADMIN.POLICY_SUBSCRIBE(policy_name => ?); "
													+ " end; ";

	public final static String UNSUBSCRIBE_POLICY = "begin " + "SA_POLICY_ADMIN.POLICY_UNSUBSCRIBE(policy_name => ?); "
													+ " end; ";

	public final static String AUDIT_STATUS = "SELECT * FROM V$PARAMETER WHERE UPPER(NAME) = 'AUDIT_TRAIL' and VALUE!='NONE'"; 

}
