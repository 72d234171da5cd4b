/*
 * Reads, builds and applies unified audit policies on one target database. Most list lookups run a
 * fixed or lightly bound query through DbUtil and flatten the DynaBean rows into strings,
 * returning null rather than an empty list when no rows come back. getAll and getAuditPolicy
 * rebuild AuditPolicy beans in two passes: first the option rows, then the enablement rows from a
 * query chosen by database version. createPolicy, editPolicy and the enable and disable SQL
 * builders only produce statement text; the edit and enable builders first reload the stored
 * policy through getAuditPolicy and diff it against the request with compareList. The execute,
 * enable, disable, delete and archive-timestamp methods run statements against the target named by
 * getInstance.
 */
package oracle.sysman.db.audit.service;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.audit.DbUtil;
import oracle.sysman.db.audit.Sql;
import oracle.sysman.db.audit.bean.AuditPolicy;
import oracle.sysman.db.pa.bean.ScheduleInfo;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

import org.apache.commons.beanutils.DynaBean;
import org.apache.log4j.Category;

/**
 * This class contains all the methods which provides the functionality
 * to perform actions on the audit policy. The methods ranges from
 * creating audit policy to deleting. This also provides methods for
 * querying the audit related information from the database.
 */
public class AuditPolicyService extends BaseService {
	/**
	 * Log category shared by all instances; getAll and getAuditPolicy dump every built policy at
	 * debug level, and the execute and environment checks log failures at error level.
	 */
	private static final Category s_log = Category
			.getInstance("db.auditSettings");

	/**
	 * Lookup statements built once in the constructor; methods that need a bind value add it to
	 * the same Sql object with addParameter before handing it to DbUtil.
	 */
	private Sql privilegeListSql = null;
	private Sql roleListSql = null;
	private Sql sysActionSql = null;
	private Sql objOwnersSql = null;
	private Sql objTypesSql = null;
	private Sql objNamesSql = null;
	private Sql compActionSql = null;
	private Sql compSql = null;

	/**
	 * Set by executeAuditPolicy to the statement it last ran: mode edit stores into editSql, any
	 * other mode into createSql.
	 */
	private Sql createSql = null;
	private Sql editSql = null;

	/**
	 * Base query giving one row per audit option of each policy, so a policy with three options
	 * yields three rows that the readers fold into one bean; the (+) outer join keeps policies
	 * that have no comment row. Callers append ORDER BY or an AND filter, which is why the text
	 * ends inside a WHERE clause.
	 */
	private String AUDIT_POLICIES_SQL = "SELECT aup.policy_name  AS name,   "
			+ "audit_condition       AS condition,   "
			+ "condition_eval_opt    AS evaluate_per,   "
			+ "aup.audit_option_type AS audit_option_type,   "
			+ "aup.audit_option      AS audit_option,   "
			+ "aup.object_schema     AS schema,   "
			+ "aup.object_name       AS object_name,   "
			+ "aup.object_type       AS object_type,   "
			+ "aup.common            AS common,   "
			+ "NVL(ac.comments,'')   AS comments "
			+ "FROM AUDIT_UNIFIED_POLICIES aup,"
			+ "audit_unified_policy_comments ac  where aup.policy_name  = ac.policy_name (+) ";

	/**
	 * Enablement query used from 12.2 up to below 19: enabled_option, the user name and the entity
	 * name and type, one row per enabled entity.
	 */
	private String AUDIT_POLICIES_ENABLE_SQL_122c = "SELECT auep.policy_name AS policy_name,   "
			+ "auep.enabled_option   AS enable,   "
			+ "auep.user_name        AS user_name,   "
			+ "auep.entity_name      AS entity_name,   "
			+ "auep.entity_type      AS entity_type,   "
			+ "auep.success          AS audit_by_success,   "
			+ "auep.failure          AS audit_by_failure "
			+ "FROM AUDIT_UNIFIED_ENABLED_POLICIES auep";

	/**
	 * Enablement query for 19 and later: entity_name is selected under both the user_name and
	 * entity_name aliases, so code reading either column gets the entity.
	 */
	private String AUDIT_POLICIES_ENABLE_SQL_19c = "SELECT auep.policy_name AS policy_name,   "
			+ "auep.enabled_option   AS enable,   "
			+ "auep.entity_name      AS user_name,   "
			+ "auep.entity_name      AS entity_name,   "
			+ "auep.entity_type      AS entity_type,   "
			+ "auep.success          AS audit_by_success,   "
			+ "auep.failure          AS audit_by_failure "
			+ "FROM AUDIT_UNIFIED_ENABLED_POLICIES auep";
			
	/**
	 * Enablement query below 12.2: enabled_opt and user_name only, with no entity columns,
	 * matching the pre-12.2 branch that builds an EnableSetting from the user name.
	 */
	private String AUDIT_POLICIES_ENABLE_SQL = "SELECT auep.policy_name AS policy_name,   "
			+ "auep.enabled_opt      AS enable,   "
			+ "auep.user_name        AS user_name,   "
			+ "auep.success          AS audit_by_success,   "
			+ "auep.failure          AS audit_by_failure "
			+ "FROM AUDIT_UNIFIED_ENABLED_POLICIES auep";

	/**
	 * Object types in the order getObjectActions indexes them; positions 3 to 8 share one action
	 * list, so inserting or reordering entries changes which list a type gets.
	 */
	private static final String objectTypes[] = { "TABLE", "VIEW", "SEQUENCE",
			"PROCEDURE", "FUNCTION", "PACKAGE", "JAVA CLASS", "JAVA SOURCE",
			"JAVA RESOURCE", "MATERIALIZED VIEW", "MINING MODEL", "DIRECTORY",
			"LIBRARY", "OBJECT TYPE" };

	/**
	 * Per-type auditable action lists chosen by getObjectActions; callers receive copies, not
	 * these arrays.
	 */
	private static final String tableActions[] = { "ALTER", "AUDIT", "COMMENT",
			"DELETE", "FLASHBACK", "GRANT", "INDEX", "INSERT", "LOCK",
			"RENAME", "SELECT", "UPDATE" };

	private static final String viewActions[] = { "AUDIT", "COMMENT", "DELETE",
			"FLASHBACK", "GRANT", "INSERT", "LOCK", "RENAME", "SELECT",
			"UPDATE" };

	private static final String seqActions[] = { "ALTER", "AUDIT", "GRANT",
			"SELECT" };

	/**
	 * Shared by procedures, functions, packages and the three Java object types.
	 */
	private static final String pfpJsrActions[] = { "AUDIT", "EXECUTE", "GRANT" };

	private static final String mviewActions[] = { "ALTER", "AUDIT", "COMMENT",
			"DELETE", "INDEX", "INSERT", "LOCK", "SELECT", "UPDATE" };

	private static final String minModActions[] = { "AUDIT", "COMMENT",
			"GRANT", "RENAME", "SELECT" };

	private static final String dirActions[] = { "AUDIT", "GRANT", "READ" };

	private static final String libraryActions[] = { "EXECUTE", "GRANT" };

	/**
	 * Used for OBJECT TYPE.
	 */
	private static final String otherActions[] = { "ALTER", "AUDIT", "GRANT" };

	/**
	 * Count of active instances read by getNumberOfInstances; COUNT(*) arrives in the bean as a
	 * BigDecimal.
	 */
	private static final String NO_OF_RAC_INSTANCES = "SELECT COUNT(*) AS INST_COUNT FROM V$ACTIVE_INSTANCES";

	/**
	 * Reads cluster_database upper-cased so isRACEnvironment can compare it with TRUE.
	 */
	private static final String IS_RAC_DATABASE = "SELECT upper(VALUE) AS IS_RAC FROM V$PARAMETER WHERE NAME = 'cluster_database'";

	/**
	 * CDB column from v$database, compared with YES in isCDBEnvironment.
	 */
	private static final String IS_CDB_DATABASE = "select CDB AS IS_CDB from v$database";

	/**
	 * Named-argument fragments assembled by setLastArchiveTimestamp; the two ? placeholders are
	 * bound in text order, timestamp first and then the instance number.
	 */
	private static final String AUDIT_TYPE_CLAUSE = "audit_trail_type => ";

	private static final String LAST_ARCHIVE_TIME_CLAUSE = "last_archive_time => TO_TIMESTAMP(?,'YYYY-MM-DD HH24:MI:SS') ";

	private static final String CONTAINER_CLAUSE = "container=> ";

	private static final String RAC_INSTANCE_NUMBER_CLAUSE = "rac_instance_number =>?";

	/**
	 * Procedure prefix; its leading space separates it from BEGIN.
	 */
	private static final String SET_ARCHIVE_TIME_PROC = " DBMS_AUDIT_MGMT.SET_LAST_ARCHIVE_TIMESTAMP( ";

	/**
	 * Private so that instances come from getInstance, which sets the target before any query
	 * runs; the constructor only builds statement objects and touches no database.
	 */
	private AuditPolicyService() {
		String temp_LIST_OF_PRIVILEGES = "SELECT NAME as name from SYSTEM_PRIVILEGE_MAP order by NAME ASC";

		String temp_LIST_OF_ROLES = "SELECT ROLE as role from DBA_ROLES "
				+ "where AUTHENTICATION_TYPE != 'GLOBAL' order by ROLE ASC";

		String temp_COMPONENTS = "select distinct component from AUDITABLE_SYSTEM_ACTIONS order by component ASC";

		String temp_SYS_ACTIONS = "select NAME as name from AUDITABLE_SYSTEM_ACTIONS where type = ? order by NAME ASC";

		// The owner list leaves out every account that appears in dba_users_with_defpwd.
		String temp_OBJ_SCHEMAS = "select username as schema from dba_users where username not "
				+ "in  (select username from dba_users_with_defpwd) order by username ASC";

		// Restricts object types to the ones getObjectActions has action lists for and binds a
		// single owner value.
		String temp_OBJ_TYPES = new StringBuilder(
				"select distinct object_type from dba_objects where upper(object_type)IN ('TABLE',")
				.append("'VIEW','SEQUENCE','PROCEDURE','FUNCTION',").append("'PACKAGE','MATERIALIZED VIEW',")
				.append("'MINING MODEL','DIRECTORY','LIBRARY',").append("'OBJECT TYPE',")
				.append("'JAVA CLASS', 'JAVA SOURCE', 'JAVA RESOURCE')").append("and owner = ? ")
				.append("ORDER BY object_type ASC").toString();

		String temp_OBJ_NAMES = "select object_name as name from dba_objects where OWNER = ? and OBJECT_TYPE = ? ORDER BY object_name ASC";

		privilegeListSql = new Sql(temp_LIST_OF_PRIVILEGES,
				Sql.RunsAgainst.TargetDatabase, Sql.SqlType.SQL);
		roleListSql = new Sql(temp_LIST_OF_ROLES,
				Sql.RunsAgainst.TargetDatabase, Sql.SqlType.SQL);
		sysActionSql = new Sql(temp_SYS_ACTIONS,
				Sql.RunsAgainst.TargetDatabase, Sql.SqlType.SQL);
		objOwnersSql = new Sql(temp_OBJ_SCHEMAS,
				Sql.RunsAgainst.TargetDatabase, Sql.SqlType.SQL);
		objTypesSql = new Sql(temp_OBJ_TYPES,
				Sql.RunsAgainst.TargetDatabase, Sql.SqlType.SQL);
		objNamesSql = new Sql(temp_OBJ_NAMES,
				Sql.RunsAgainst.TargetDatabase, Sql.SqlType.SQL);
		compSql = new Sql(temp_COMPONENTS, Sql.RunsAgainst.TargetDatabase,
				Sql.SqlType.SQL);
		// Component-to-action query bound by component text, unlike sysActionSql which filters on
		// the numeric type column.
		compActionSql = new Sql(
				"select NAME as action from AUDITABLE_SYSTEM_ACTIONS where component = ? order by NAME ASC",
				Sql.RunsAgainst.TargetDatabase, Sql.SqlType.SQL);
	}

	/**
	 * Builds a fresh instance on each call with no caching, so callers that each call getInstance
	 * never share Sql parameter state.
	 */
	public static AuditPolicyService getInstance(String targetName,
			String targetType) {
		AuditPolicyService aps = new AuditPolicyService();
		aps.setTargetName(targetName);
		aps.setTargetType(targetType);

		return aps;
	}

	/**
	 * System privilege names in name order, or null, not an empty list, when the query yields no
	 * rows; String.valueOf turns a null column into the text null.
	 */
	public List<String> getPrivilegeList() throws SQLException {
		List<String> list = null;
		List<DynaBean> dynaBeans = DbUtil.executeSql(getTargetName(),
				getTargetType(), privilegeListSql);

		if (dynaBeans != null && !dynaBeans.isEmpty()) {
			list = new ArrayList<String>();
			for (int i = 0; i < dynaBeans.size(); i++) {
				String privilege = String.valueOf(dynaBeans.get(i).get("name"));
				list.add(privilege);
			}
		}
		return list;
	}

	/**
	 * Role names excluding globally authenticated roles; null when none come back.
	 */
	public List<String> getRoleList() throws SQLException {
		List<String> list = null;

		List<DynaBean> dynaBeans = DbUtil.executeSql(getTargetName(),
				getTargetType(), roleListSql);
		if (dynaBeans != null && !dynaBeans.isEmpty()) {
			list = new ArrayList<String>();
			for (int i = 0; i < dynaBeans.size(); i++) {
				String role = String.valueOf(dynaBeans.get(i).get("role"));
				list.add(role);
			}
		}
		return list;
	}

	/**
	 * Maps a component label, case-insensitively, to the numeric value matched against
	 * AUDITABLE_SYSTEM_ACTIONS.type; an unrecognised label keeps 0 and is still queried. A null
	 * component skips the query and returns null.
	 */
	public List<String> getSysActionsList(String component)
			throws SQLException {
		List<String> list = null;
		if (component != null) {
			int compType = 0;
			if (component.equalsIgnoreCase("STANDARD")) {
				compType = 4;
			} else if (component.equalsIgnoreCase("XS")) {
				compType = 6;
			} else if (component.equalsIgnoreCase("LABEL SECURITY")) {
				compType = 8;
			} else if (component.equalsIgnoreCase("DATAPUMP")) {
				compType = 10;
			} else if (component.equalsIgnoreCase("DATABASE VAULT")) {
				compType = 7;
			} else if (component.equalsIgnoreCase("RMAN_AUDIT")) {
				compType = 9;
			} else if (component.equalsIgnoreCase("DIRECT PATH API")) {
				compType = 11;
			}

			sysActionSql.addParameter(Sql.InputDataType.INT, compType);
			List<DynaBean> dynaBeans = DbUtil.executeSql(getTargetName(),
					getTargetType(), sysActionSql);
			if (dynaBeans != null && !dynaBeans.isEmpty()) {
				list = new ArrayList<String>();
				for (int i = 0; i < dynaBeans.size(); i++) {
					String action = String.valueOf(dynaBeans.get(i).get("name"));

					// Skips any name containing Do not use and the ALL ACTIONS row; every other
					// name is kept in query order.
					if (action != null && action.lastIndexOf("Do not use") < 0
							&& !action.equalsIgnoreCase("ALL ACTIONS"))
						list.add(action);
				}
			}
		}
		return list;
	}

	/**
	 * Schema names for an owner list; a name containing a space is wrapped in double quotes,
	 * except the literal ALL USERS. Example: My App becomes "My App", while APP stays as it is.
	 */
	public List<String> getObjectOwnersList() throws SQLException {
		List<String> list = null;

		List<DynaBean> dynaBeans = DbUtil.executeSql(getTargetName(),
				getTargetType(), objOwnersSql);
		if (dynaBeans != null && !dynaBeans.isEmpty()) {
			list = new ArrayList<String>();
			for (int i = 0; i < dynaBeans.size(); i++) {
				String privilege = String.valueOf(dynaBeans.get(i).get("schema"));
				if (privilege != null && privilege.length() > 0
						&& !privilege.equalsIgnoreCase("ALL USERS")
						&& privilege.contains(" ")) {
					privilege = "\"" + privilege + "\"";
				}
				list.add(privilege);
			}
		}
		return list;
	}

	/**
	 * Searches owners by case-insensitive substring. With selectOracleBase false, users listed in
	 * dba_users_with_defpwd are excluded; with true, every matching user is returned. Names with
	 * spaces are quoted as in the no-argument overload.
	 */
	public List<String> getObjectOwnersList(String searchString,
			boolean selectOracleBase) throws SQLException {

		List<String> list = null;
		// Lower-cased to match lower(username) in the query; a null searchString throws
		// NullPointerException here.
		searchString = searchString.toLowerCase();
		String temp_OBJ_SCHEMAS = null;
		if (!selectOracleBase) {
			temp_OBJ_SCHEMAS = "select username as schema from dba_users where username not "
					+ "in  (select username from dba_users_with_defpwd) and "
					+ " lower(username) like ? order by username ASC";
		} else {
			temp_OBJ_SCHEMAS = "select username as schema from dba_users where lower(username) like ? order by username ASC";
		}
		Sql searchOwnersSql = new Sql(temp_OBJ_SCHEMAS,
				Sql.RunsAgainst.TargetDatabase, Sql.SqlType.SQL);
		// Example: search text Ap binds %ap%, matching both APP and MAPPER.
		searchOwnersSql.addParameter(Sql.InputDataType.STRING, "%" + searchString + "%");

		List<DynaBean> dynaBeans = DbUtil.executeSql(getTargetName(),
				getTargetType(), searchOwnersSql);
		if (dynaBeans != null && !dynaBeans.isEmpty()) {
			list = new ArrayList<String>();
			for (int i = 0; i < dynaBeans.size(); i++) {
				String privilege = String.valueOf(dynaBeans.get(i).get("schema"));
				if (privilege != null && privilege.length() > 0
						&& !privilege.equalsIgnoreCase("ALL USERS")
						&& privilege.contains(" ")) {
					privilege = "\"" + privilege + "\"";
				}
				list.add(privilege);
			}
		}
		return list;
	}

	/**
	 * Object types present for one owner, limited to the list in the constructor's type query;
	 * null when the owner has none.
	 */
	public List<String> getObjectTypesList(String owner) throws SQLException {
		List<String> list = null;
		objTypesSql.addParameter(Sql.InputDataType.STRING, owner);
		List<DynaBean> dynaBeans = DbUtil.executeSql(getTargetName(),
				getTargetType(), objTypesSql);

		if (dynaBeans != null && !dynaBeans.isEmpty()) {
			list = new ArrayList<String>();
			for (int i = 0; i < dynaBeans.size(); i++) {
				String privilege = String.valueOf(dynaBeans.get(i).get(
						"object_type"));
				list.add(privilege);
			}
		}

		return list;

	}

	/**
	 * Picks a static action list by comparing objType case-insensitively with objectTypes by
	 * position: TABLE, VIEW and SEQUENCE have their own lists, procedures, functions, packages and
	 * the Java types share pfpJsrActions, and materialized views, mining models, directories,
	 * libraries and OBJECT TYPE each map to one list. No database call is made despite the throws
	 * clause.
	 */
	public List<String> getObjectActions(String objType) throws SQLException {
		String result[] = null;

		if (objType != null) {
			if (objType.equalsIgnoreCase(objectTypes[0])) {

				result = tableActions;

			} else if (objType.equalsIgnoreCase(objectTypes[1])) {
				result = viewActions;
			} else if (objType.equalsIgnoreCase(objectTypes[2])) {
				result = seqActions;
			} else if (objType.equalsIgnoreCase(objectTypes[3])
					|| objType.equalsIgnoreCase(objectTypes[4])
					|| objType.equalsIgnoreCase(objectTypes[5])
					|| objType.equalsIgnoreCase(objectTypes[6])
					|| objType.equalsIgnoreCase(objectTypes[7])
					|| objType.equalsIgnoreCase(objectTypes[8])) {
				result = pfpJsrActions;
			} else if (objType.equalsIgnoreCase(objectTypes[9])) {
				result = mviewActions;
			} else if (objType.equalsIgnoreCase(objectTypes[10])) {
				result = minModActions;
			} else if (objType.equalsIgnoreCase(objectTypes[11])) {
				result = dirActions;
			} else if (objType.equalsIgnoreCase(objectTypes[12])) {
				result = libraryActions;
			} else if (objType.equalsIgnoreCase(objectTypes[13])) {
				result = otherActions;
			}

		}
		// Copied into a new ArrayList because Arrays.asList is fixed-size and backed by the static
		// array; callers can then change their list without altering the shared arrays.
		ArrayList<String> arrayRelist = new ArrayList<String>(
				Arrays.asList(result));
		return arrayRelist;
	}

	/**
	 * Object names for one owner and exact object type, in name order; the two binds are added
	 * positionally, owner first, matching the two placeholders.
	 */
	public List<String> getObjectNamesList(String owner, String type)
			throws SQLException {
		List<String> list = null;
		objNamesSql.addParameter(Sql.InputDataType.STRING, owner);
		objNamesSql.addParameter(Sql.InputDataType.STRING, type);

		List<DynaBean> dynaBeans = DbUtil.executeSql(getTargetName(),
				getTargetType(), objNamesSql);
		if (dynaBeans != null && !dynaBeans.isEmpty()) {
			list = new ArrayList<String>();
			for (int i = 0; i < dynaBeans.size(); i++) {
				String privilege = String.valueOf(dynaBeans.get(i).get("name"));
				list.add(privilege);
			}
		}

		return list;
	}

	/**
	 * Prefix search within one component: actionType is upper-cased and given a trailing %, so cre
	 * binds CRE% and matches names starting with CRE.
	 */
	public List<String> getActionList(String component, String actionType)
			throws SQLException {
		List<String> list = null;
		String temp_action_sql = "select NAME from AUDITABLE_SYSTEM_ACTIONS where component= ? AND NAME like ?";
		Sql actionSql = new Sql(temp_action_sql,
				Sql.RunsAgainst.TargetDatabase, Sql.SqlType.SQL);
		actionSql.addParameter(Sql.InputDataType.STRING, component);
		actionSql.addParameter(Sql.InputDataType.STRING, actionType.toUpperCase() + "%");
		List<DynaBean> dynaBeans = DbUtil.executeSql(getTargetName(),
				getTargetType(), actionSql);
		if (dynaBeans != null && !dynaBeans.isEmpty()) {
			list = new ArrayList<String>();
			for (int i = 0; i < dynaBeans.size(); i++) {
				String action = String.valueOf(dynaBeans.get(i).get("name"));
				list.add(action);
			}
		}
		return list;
	}

	/**
	 * Lists Database Vault realm, factor or rule set names, chosen case-insensitively by actionOn,
	 * and sorts them in Java because these queries carry no ORDER BY.
	 */
	public List<String> getObjectList(String actionOn) throws SQLException {
		List<String> list = null;

		String object_list_sql = null;
		if ("Realm".equalsIgnoreCase(actionOn)) {
			object_list_sql = "SELECT NAME FROM DVSYS.DV$REALM";
		} else if ("Factor".equalsIgnoreCase(actionOn)) {
			object_list_sql = "SELECT NAME FROM DVSYS.DV$FACTOR";
		} else if ("Rule Set".equalsIgnoreCase(actionOn)) {
			object_list_sql = "SELECT NAME FROM DVSYS.DV$RULE_SET";
		}

		Sql actionSql = new Sql(object_list_sql,
				Sql.RunsAgainst.TargetDatabase, Sql.SqlType.SQL);
		List<DynaBean> dynaBeans = DbUtil.executeSql(getTargetName(),
				getTargetType(), actionSql);
		if (dynaBeans != null && !dynaBeans.isEmpty()) {
			list = new ArrayList<String>();
			for (int i = 0; i < dynaBeans.size(); i++) {
				String object = String.valueOf(dynaBeans.get(i).get("name"));
				list.add(object);
			}
		}
		if (list != null) {
			Collections.sort(list);
		}
		return list;
	}

	/**
	 * Search form of getObjectNamesList: the text is upper-cased and wrapped in %, so emp binds
	 * %EMP% and matches any name containing EMP, while owner and type must match exactly.
	 */
	public List<String> getObjectNamesList(String owner, String type,
			String searchString) throws SQLException {
		List<String> list = null;
		searchString = searchString.toUpperCase();
		String temp_OBJ_NAMES = "select object_name as name from dba_objects where OWNER = ?"
				+ " and OBJECT_TYPE = ?"
				+ " and object_name like ? ORDER BY object_name ASC";

		Sql searchNamesSql = new Sql(temp_OBJ_NAMES,
				Sql.RunsAgainst.TargetDatabase, Sql.SqlType.SQL);
		searchNamesSql.addParameter(Sql.InputDataType.STRING, owner);
		searchNamesSql.addParameter(Sql.InputDataType.STRING, type);
		searchNamesSql.addParameter(Sql.InputDataType.STRING, "%" + searchString + "%");
		List<DynaBean> dynaBeans = DbUtil.executeSql(getTargetName(),
				getTargetType(), searchNamesSql);
		if (dynaBeans != null && !dynaBeans.isEmpty()) {
			list = new ArrayList<String>();
			for (int i = 0; i < dynaBeans.size(); i++) {
				String privilege = String.valueOf(dynaBeans.get(i).get("name"));
				list.add(privilege);
			}
		}

		return list;
	}

	/**
	 * Distinct component names from AUDITABLE_SYSTEM_ACTIONS in ascending order, or null when
	 * there are none.
	 */
	public List<String> getComponents() throws SQLException {
		List<String> list = null;
		List<DynaBean> dynaBeans = DbUtil.executeSql(getTargetName(),
				getTargetType(), compSql);
		if (dynaBeans != null && !dynaBeans.isEmpty()) {
			list = new ArrayList<String>();
			for (int i = 0; i < dynaBeans.size(); i++) {
				String comp = String.valueOf(dynaBeans.get(i).get("component"));
				list.add(comp);
			}
		}

		return list;
	}

	/**
	 * Action names for a component given by its text, bound into compActionSql; null when the
	 * component has none.
	 */
	public List<String> getCompActionsList(String component)
			throws SQLException {
		List<String> list = null;
		compActionSql.addParameter(Sql.InputDataType.STRING, component);
		List<DynaBean> dynaBeans = DbUtil.executeSql(getTargetName(),
				getTargetType(), compActionSql);
		if (dynaBeans != null && !dynaBeans.isEmpty()) {
			list = new ArrayList<String>();
			for (int i = 0; i < dynaBeans.size(); i++) {
				String action = String
						.valueOf(dynaBeans.get(i).get("action"));
				list.add(action);
			}
		}

		return list;
	}

	/**
	 * Rebuilds every policy in passes. The first walks option rows ordered by policy and object
	 * name, creating a bean the first time a name appears and routing each row by
	 * audit_option_type into privileges, roles, object actions or a named component; DV rows are
	 * gathered per policy and attached afterwards. The second applies the version-specific
	 * enablement rows. A final pass collapses components holding ALL ACTIONS and reduces settings
	 * that include ALL USERS.
	 */
	public List<AuditPolicy> getAll() throws SQLException {

		List<AuditPolicy> auditPolicies = null;
		List<DynaBean> auditPoliciesDyna = null;

		auditPoliciesDyna = DbUtil.executeSQL(getTargetName(),
				getTargetType(), AUDIT_POLICIES_SQL
						+ " order by aup.policy_name,object_name");

		// No option rows gives an empty list here, whereas getAuditPolicy returns null for an
		// unknown name.
		if (auditPoliciesDyna == null || auditPoliciesDyna.isEmpty()) {
			return new ArrayList<AuditPolicy>(0);
		} else {
			// Size divided by 5 is only an initial capacity; 12 rows start it at 2 and the list
			// grows as policies are added.
			auditPolicies = new ArrayList<AuditPolicy>(
					auditPoliciesDyna.size() / 5);
		}

		// For each policy bean, maps a DV audit option to the text built from all its objects; the
		// keys are the bean objects found or created below.
		Map<AuditPolicy, Map> dvPolicyMap = new HashMap<AuditPolicy, Map>();
		for (DynaBean masterDynaBean : auditPoliciesDyna) {

			String tempVar = null;
			boolean exists = false;
			AuditPolicy auditPolicy = null;

			// Setting the basic properties of Audit Policy
			tempVar = String.valueOf(masterDynaBean.get("name"));

			// Linear, case-insensitive search for a bean already made for this name; the ORDER BY
			// keeps a policy's rows together, but the search works without that.
			for (AuditPolicy tempAuditPolicy : auditPolicies) {
				if (tempVar.equalsIgnoreCase(tempAuditPolicy.getName())) {
					auditPolicy = tempAuditPolicy;
					exists = true;
					break;
				}
			}
			if (!exists) {
				auditPolicy = new AuditPolicy();
				auditPolicy
						.setName(String.valueOf(masterDynaBean.get("name")));
				// Comments go through DbUtil.getStringValue while the condition uses
				// String.valueOf, so a null condition is stored as the text null.
				auditPolicy.setComment(DbUtil.getStringValue(masterDynaBean
						.get("comments")));
				auditPolicy.setCondition(String.valueOf(masterDynaBean
						.get("condition")));
				// A common policy gets an empty scope and any other value gets local; createPolicy
				// turns a scope of common into container = ALL and any other non-null scope into
				// container = CURRENT.
				auditPolicy.setPolicyScope(String.valueOf(masterDynaBean.get("common"))
						.equalsIgnoreCase("yes") ? "" : "local");

				// Instance and STATEMENT are matched case-insensitively; any other value, the text
				// null included, falls back to Session.
				String eval = String.valueOf(masterDynaBean.get("evaluate_per"));
				if (eval.equalsIgnoreCase("Instance")) {
					auditPolicy
							.setEvaluatePer(AuditPolicy.EvaluationType.Instance);
				} else if (eval.equalsIgnoreCase("STATEMENT")) {
					auditPolicy
							.setEvaluatePer(AuditPolicy.EvaluationType.Statement);
				} else {
					auditPolicy
							.setEvaluatePer(AuditPolicy.EvaluationType.Session);
				}

				auditPolicies.add(auditPolicy);
			}
			tempVar = String.valueOf(masterDynaBean.get("audit_option_type"));

			// Created lazily, so every policy with any row gets a map even without DV actions;
			// empty maps add nothing in the later pass.
			Map<String, StringBuffer> dvMap = dvPolicyMap.get(auditPolicy);
			if (dvMap == null) {
				dvMap = new HashMap<String, StringBuffer>();
				dvPolicyMap.put(auditPolicy, dvMap);
			}

			// Dispatches on audit_option_type and ignores types not listed. The component labels
			// set here (Standard, OLS, XS, Datapump, RMAN_AUDIT, Direct path API) are the ones
			// createPolicy and iterateOverCompActions turn back into component clauses.
			if (tempVar.equalsIgnoreCase("SYSTEM PRIVILEGE")) {
				auditPolicy.getPrivileges().add(
						String.valueOf(masterDynaBean.get("audit_option")));
			} else if (tempVar.equalsIgnoreCase("STANDARD ACTION")) {
				auditPolicy
						.addActionToComponent(
								"Standard",
								String.valueOf(masterDynaBean
										.get("audit_option")));
			} else if (tempVar.equalsIgnoreCase("OBJECT ACTION")) {
				auditPolicy
						.getObjectActions()
						.add(auditPolicy
								.new ObjectAction(String
								.valueOf(masterDynaBean.get("object_name")),
								String.valueOf(masterDynaBean.get("schema")),
								String.valueOf(masterDynaBean
										.get("audit_option")),
								String.valueOf(masterDynaBean
										.get("object_type"))));
			} else if (tempVar.equalsIgnoreCase("ROLE PRIVILEGE")) {
				auditPolicy.getRoles().add(
						String.valueOf(masterDynaBean.get("audit_option")));
			} else if (tempVar.equalsIgnoreCase("OLS ACTION")) {
				auditPolicy
						.addActionToComponent(
								"OLS",
								String.valueOf(masterDynaBean
										.get("audit_option")));
			} else if (tempVar.equalsIgnoreCase("XS ACTION")) {
				auditPolicy.addActionToComponent(
						"XS",
						String.valueOf(masterDynaBean.get("audit_option")));
			} else if (tempVar.equalsIgnoreCase("DATAPUMP ACTION")) {
				auditPolicy
						.addActionToComponent(
								"Datapump",
								String.valueOf(masterDynaBean
										.get("audit_option")));
			} else if (tempVar.equalsIgnoreCase("RMAN_AUDIT ACTION")) {
				auditPolicy
						.addActionToComponent(
								"RMAN_AUDIT",
								String.valueOf(masterDynaBean
										.get("audit_option")));
			} else if (tempVar.equalsIgnoreCase("DIRECT_LOAD ACTION")) {
				auditPolicy.addActionToComponent(
						"Direct path API",
						String.valueOf(masterDynaBean.get("audit_option")));
			} else if (tempVar.equalsIgnoreCase("DV ACTION")) {
				// Groups DV rows by audit option into one string per option. Example: rows X on R1
				// and X on R2 give X on  "R1","R2", with two spaces after on; createPolicy later
				// repeats the prefix at each comma.
				String audit_option = String.valueOf(masterDynaBean
						.get("audit_option"));
				String object_name = String.valueOf(masterDynaBean
						.get("object_name"));

				StringBuffer actions = dvMap.get(audit_option);
				if (actions == null) {
					actions = new StringBuffer(audit_option + " on  ");
					actions.append("\"" + object_name + "\"");
					dvMap.put(audit_option, actions);
				} else {
					actions.append(",\"" + object_name + "\"");
				}
			}

		}

		// DV strings are attached only after all rows are read, because one option can span
		// several rows.
		for (AuditPolicy auditPolicy : dvPolicyMap.keySet()) {
			Map<String, StringBuffer> dvMap = dvPolicyMap.get(auditPolicy);
			for (String str : dvMap.keySet()) {
				auditPolicy.addActionToComponent("DATABASE VAULT", dvMap
						.get(str).toString());
			}
		}

		// The 19 check comes first because a 19 database also passes the 12.2 check.
		if (isEqualOrAbove_19c()) {
			auditPoliciesDyna = DbUtil
					.executeSQL(getTargetName(), getTargetType(),
							AUDIT_POLICIES_ENABLE_SQL_19c);
		} else if (isEqualOrAbove_12_2()) {
			auditPoliciesDyna = DbUtil
					.executeSQL(getTargetName(), getTargetType(),
							AUDIT_POLICIES_ENABLE_SQL_122c);
		} else {
			auditPoliciesDyna = DbUtil
					.executeSQL(getTargetName(), getTargetType(),
							AUDIT_POLICIES_ENABLE_SQL);
		}

		// Each enablement row is matched to a policy by case-insensitive name; rows for policies
		// absent from the first query are skipped.
		for (DynaBean detailDynaBean : auditPoliciesDyna) {
			String tempVar = null;
			AuditPolicy auditPolicy = null;

			tempVar = String.valueOf(detailDynaBean.get("policy_name"));
			for (AuditPolicy tempAuditPolicy : auditPolicies) {
				if (tempVar.equalsIgnoreCase(tempAuditPolicy.getName())) {
					auditPolicy = tempAuditPolicy;
					break;
				}
			}

			if (auditPolicy != null) {

				// From 12.2 the option text BY USER maps to By, BY GRANTED ROLE to Role and any
				// other value to Except, and only EXCEPT USER sets except-read-only. With several
				// rows per policy, the type and option from the last row remain, while every row
				// adds its own setting.
				if (isEqualOrAbove_12_2()) {
					auditPolicy
							.setEnableEnum(String
									.valueOf(detailDynaBean.get("enable"))
									.equalsIgnoreCase("BY USER") ? AuditPolicy.EnableType.By
									: String
											.valueOf(
													detailDynaBean
															.get("enable"))
											.equalsIgnoreCase("BY GRANTED ROLE") ? AuditPolicy.EnableType.Role
											: AuditPolicy.EnableType.Except);
					auditPolicy.setExceptReadOnly(String.valueOf(
							detailDynaBean.get("enable")).equalsIgnoreCase(
							"EXCEPT USER"));

					// The success and failure flags are true only when the column reads YES,
					// ignoring case.
					auditPolicy.getEnableSetting().add(
							auditPolicy.new EnableSetting(
									String.valueOf(detailDynaBean
											.get("entity_name")), String
											.valueOf(detailDynaBean
													.get("entity_type")),
									Boolean.valueOf(String.valueOf(
											detailDynaBean
													.get("audit_by_success"))
											.equalsIgnoreCase("YES")),
									Boolean.valueOf(String.valueOf(
											detailDynaBean
													.get("audit_by_failure"))
											.equalsIgnoreCase("YES"))));
					auditPolicy.setEnabledOption(String.valueOf(detailDynaBean
							.get("enable")));
				} else {
					// Below 12.2 the option text BY maps to By and everything else to Except; the
					// setting is keyed by user name alone.
					auditPolicy.setEnableEnum(String.valueOf(
							detailDynaBean.get("enable")).equalsIgnoreCase(
							"BY") ? AuditPolicy.EnableType.By
							: AuditPolicy.EnableType.Except);
					auditPolicy.setExceptReadOnly(String.valueOf(
							detailDynaBean.get("enable")).equalsIgnoreCase(
							"EXCEPT"));

					auditPolicy.getEnableSetting().add(
							auditPolicy.new EnableSetting(
									String.valueOf(detailDynaBean
											.get("user_name")),
									Boolean.valueOf(String.valueOf(
											detailDynaBean
													.get("audit_by_success"))
											.equalsIgnoreCase("YES")),
									Boolean.valueOf(String.valueOf(
											detailDynaBean
													.get("audit_by_failure"))
											.equalsIgnoreCase("YES"))));
				}

			}
		}

		for (AuditPolicy tempAuditPolicy : auditPolicies) {
			List<AuditPolicy.ComponentAction> components = tempAuditPolicy
					.getComponentActions();
			if (components != null) {

				// Iterates a copy because the body removes entries from the live component list,
				// which would otherwise throw ConcurrentModificationException. A component holding
				// ALL ACTIONS is removed and passed back through addActionToComponent with ALL
				// ACTIONS alone, so its other actions are not carried over.
				for (AuditPolicy.ComponentAction component : new ArrayList<AuditPolicy.ComponentAction>(components)) {
					String componentType = component.getComponent();
					List<String> systemactions = component.getSystemActions();
					if (systemactions.contains("ALL ACTIONS")) {
						components.remove(component);
						tempAuditPolicy.addActionToComponent(componentType,
								"ALL ACTIONS");
					}
				}
			}

			// Looks for an ALL USERS setting, by entity name from 12.2 and by user name before;
			// the first match wins.
			List<AuditPolicy.EnableSetting> users = tempAuditPolicy
					.getEnableSetting();
			if (users != null) {
				AuditPolicy.EnableSetting allUsers = null;
				for (AuditPolicy.EnableSetting enableSetting : users) {
					String username;
					if (isEqualOrAbove_12_2()) {
						username = enableSetting.getEntityName();
					} else {
						username = enableSetting.getUserName();
					}
					if (username.equalsIgnoreCase("ALL USERS")) {
						allUsers = enableSetting;
						break;
					}
				}

				// When found, getAll keeps that single setting and marks the policy By, whereas
				// getAuditPolicy clears the settings and marks it All.
				if (allUsers != null) {
					s_log.debug("AuditPolicyService.getAll: Audit Policy - "
							+ tempAuditPolicy.getName()
							+ " is enabled for all as well as individual users.");
					tempAuditPolicy
							.setEnableSetting(new ArrayList<AuditPolicy.EnableSetting>());
					tempAuditPolicy.getEnableSetting().add(allUsers);
					tempAuditPolicy.setEnableEnum(AuditPolicy.EnableType.By);
				}
			}
		}

		for (AuditPolicy tempAuditPolicy : auditPolicies) {
			s_log.debug("AuditPolicyService.getAll: Audit Policy - "
					+ tempAuditPolicy.toString());
		}
		return auditPolicies;

	}

	/**
	 * Same multi-pass build as getAll restricted to one policy name, with its own defaults: an
	 * unrecognised evaluate_per becomes Instance, and an ALL USERS setting empties the settings
	 * and sets EnableType.All. Returns null when the name has no option rows. The edit, enable and
	 * disable paths call this to get the stored state they compare against.
	 */
	public AuditPolicy getAuditPolicy(String policyName) throws SQLException {
		List<AuditPolicy> auditPolicies = null;
		List<DynaBean> auditPoliciesDyna = null;
		// policy name is embedded in a string literal, so quotes are doubled
		String escapedName = String.valueOf(policyName).replace("'", "''");

		auditPoliciesDyna = DbUtil.executeSQL(getTargetName(),
				getTargetType(), AUDIT_POLICIES_SQL
						+ " AND aup.policy_name = '" + escapedName + "' order by object_name");

		if (auditPoliciesDyna == null || auditPoliciesDyna.isEmpty()) {
			return null;
		} else {
			auditPolicies = new ArrayList<AuditPolicy>(
					auditPoliciesDyna.size() / 5);
		}

		// One DV map is enough because the query filters on a single policy name.
		Map<String, StringBuffer> dvMap = new HashMap<String, StringBuffer>();
		for (DynaBean masterDynaBean : auditPoliciesDyna) {

			String tempVar = null;
			boolean exists = false;
			AuditPolicy auditPolicy = null;

			// Setting the basic properties of Audit Policy
			tempVar = String.valueOf(masterDynaBean.get("name"));

			for (AuditPolicy tempAuditPolicy : auditPolicies) {
				if (tempVar.equalsIgnoreCase(tempAuditPolicy.getName())) {
					auditPolicy = tempAuditPolicy;
					exists = true;
					break;
				}
			}
			if (!exists) {
				auditPolicy = new AuditPolicy();
				auditPolicy
						.setName(String.valueOf(masterDynaBean.get("name")));
				auditPolicy.setComment(DbUtil.getStringValue(masterDynaBean
						.get("comments")));
				auditPolicy.setCondition(String.valueOf(masterDynaBean
						.get("condition")));
				auditPolicy.setPolicyScope(String.valueOf(masterDynaBean.get("common"))
						.equalsIgnoreCase("yes") ? "" : "local");

				// Here SESSION and STATEMENT are matched, and any other value, the text null
				// included, becomes Instance.
				String eval = String.valueOf(masterDynaBean.get("evaluate_per"));
				if (eval.equalsIgnoreCase("SESSION")) {
					auditPolicy
							.setEvaluatePer(AuditPolicy.EvaluationType.Session);
				} else if (eval.equalsIgnoreCase("STATEMENT")) {
					auditPolicy
							.setEvaluatePer(AuditPolicy.EvaluationType.Statement);
				} else {
					auditPolicy
							.setEvaluatePer(AuditPolicy.EvaluationType.Instance);
				}

				auditPolicies.add(auditPolicy);
			}
			tempVar = String.valueOf(masterDynaBean.get("audit_option_type"));

			if (tempVar.equalsIgnoreCase("SYSTEM PRIVILEGE")) {
				auditPolicy.getPrivileges().add(
						String.valueOf(masterDynaBean.get("audit_option")));
			} else if (tempVar.equalsIgnoreCase("STANDARD ACTION")) {
				auditPolicy
						.addActionToComponent(
								"Standard",
								String.valueOf(masterDynaBean
										.get("audit_option")));
			} else if (tempVar.equalsIgnoreCase("OBJECT ACTION")) {
				auditPolicy
						.getObjectActions()
						.add(auditPolicy
								.new ObjectAction(String
								.valueOf(masterDynaBean.get("object_name")),
								String.valueOf(masterDynaBean.get("schema")),
								String.valueOf(masterDynaBean
										.get("audit_option")),
								String.valueOf(masterDynaBean
										.get("object_type"))));
			} else if (tempVar.equalsIgnoreCase("ROLE PRIVILEGE")) {
				auditPolicy.getRoles().add(
						String.valueOf(masterDynaBean.get("audit_option")));
			} else if (tempVar.equalsIgnoreCase("OLS ACTION")) {
				auditPolicy
						.addActionToComponent(
								"OLS",
								String.valueOf(masterDynaBean
										.get("audit_option")));
			} else if (tempVar.equalsIgnoreCase("XS ACTION")) {
				auditPolicy.addActionToComponent(
						"XS",
						String.valueOf(masterDynaBean.get("audit_option")));
			} else if (tempVar.equalsIgnoreCase("DATAPUMP ACTION")) {
				auditPolicy
						.addActionToComponent(
								"Datapump",
								String.valueOf(masterDynaBean
										.get("audit_option")));
			} else if (tempVar.equalsIgnoreCase("RMAN_AUDIT ACTION")) {
				auditPolicy
						.addActionToComponent(
								"RMAN_AUDIT",
								String.valueOf(masterDynaBean
										.get("audit_option")));
			} else if (tempVar.equalsIgnoreCase("DIRECT_LOAD ACTION")) {
				auditPolicy.addActionToComponent(
						"Direct path API",
						String.valueOf(masterDynaBean.get("audit_option")));
			} else if (tempVar.equalsIgnoreCase("DV ACTION")) {
				String audit_option = String.valueOf(masterDynaBean
						.get("audit_option"));
				String object_name = String.valueOf(masterDynaBean
						.get("object_name"));

				StringBuffer actions = dvMap.get(audit_option);
				if (actions == null) {
					actions = new StringBuffer(audit_option + " on  ");
					actions.append("\"" + object_name + "\"");
					dvMap.put(audit_option, actions);
				} else {
					actions.append(",\"" + object_name + "\"");
				}
			}
		}

		// DV strings go onto the first bean, which here is the only one.
		if (!auditPolicies.isEmpty()) {
			AuditPolicy ap = auditPolicies.get(0);
			if (ap != null) {
				for (String str : dvMap.keySet()) {
					ap.addActionToComponent("DATABASE VAULT", dvMap.get(str)
							.toString());
				}
			}
		}

		// Version order mirrors getAll; the name filter is added as a WHERE clause because these
		// enablement queries have none.
		if (isEqualOrAbove_19c()) {
			auditPoliciesDyna = DbUtil.executeSQL(getTargetName(),
					getTargetType(), AUDIT_POLICIES_ENABLE_SQL_19c
							+ " WHERE auep.policy_name = '" + escapedName + "'");
		} else if (isEqualOrAbove_12_2()) {
			auditPoliciesDyna = DbUtil.executeSQL(getTargetName(),
					getTargetType(), AUDIT_POLICIES_ENABLE_SQL_122c
							+ " WHERE auep.policy_name = '" + escapedName + "'");
		} else {
			auditPoliciesDyna = DbUtil.executeSQL(getTargetName(),
					getTargetType(), AUDIT_POLICIES_ENABLE_SQL
							+ " WHERE auep.policy_name = '" + escapedName + "'");
		}

		for (DynaBean detailDynaBean : auditPoliciesDyna) {
			String tempVar = null;
			AuditPolicy auditPolicy = null;

			tempVar = String.valueOf(detailDynaBean.get("policy_name"));
			for (AuditPolicy tempAuditPolicy : auditPolicies) {
				if (tempVar.equalsIgnoreCase(tempAuditPolicy.getName())) {
					auditPolicy = tempAuditPolicy;
					break;
				}
			}

			if (auditPolicy != null) {

				if (isEqualOrAbove_12_2()) {
					auditPolicy.setEnableEnum(String.valueOf(
							detailDynaBean.get("enable")).equalsIgnoreCase(
							"BY USER") ? AuditPolicy.EnableType.By : String
							.valueOf(detailDynaBean.get("enable"))
							.equalsIgnoreCase("BY GRANTED ROLE") ? AuditPolicy.EnableType.Role
							: AuditPolicy.EnableType.Except);
					auditPolicy.setExceptReadOnly(String.valueOf(
							detailDynaBean.get("enable")).equalsIgnoreCase(
							"EXCEPT USER"));

					auditPolicy.getEnableSetting().add(
							auditPolicy.new EnableSetting(
									String.valueOf(detailDynaBean
											.get("entity_name")), String
											.valueOf(detailDynaBean
													.get("entity_type")),
									Boolean.valueOf(String.valueOf(
											detailDynaBean
													.get("audit_by_success"))
											.equalsIgnoreCase("YES")),
									Boolean.valueOf(String.valueOf(
											detailDynaBean
													.get("audit_by_failure"))
											.equalsIgnoreCase("YES"))));
					auditPolicy.setEnabledOption(String.valueOf(detailDynaBean
							.get("enable")));
				} else {
					auditPolicy.setEnableEnum(String.valueOf(
							detailDynaBean.get("enable")).equalsIgnoreCase(
							"BY") ? AuditPolicy.EnableType.By
							: AuditPolicy.EnableType.Except);
					auditPolicy.setExceptReadOnly(String.valueOf(
							detailDynaBean.get("enable")).equalsIgnoreCase(
							"EXCEPT"));

					auditPolicy.getEnableSetting().add(
							auditPolicy.new EnableSetting(
									String.valueOf(detailDynaBean
											.get("user_name")),
									Boolean.valueOf(String.valueOf(
											detailDynaBean
													.get("audit_by_success"))
											.equalsIgnoreCase("YES")),
									Boolean.valueOf(String.valueOf(
											detailDynaBean
													.get("audit_by_failure"))
											.equalsIgnoreCase("YES"))));
				}
			}
		}

		for (AuditPolicy tempAuditPolicy : auditPolicies) {
			List<AuditPolicy.ComponentAction> components = tempAuditPolicy
					.getComponentActions();
			if (components != null) {

				for (AuditPolicy.ComponentAction component : new ArrayList<AuditPolicy.ComponentAction>(components)) {
					String componentType = component.getComponent();
					List<String> systemactions = component.getSystemActions();
					if (systemactions.contains("ALL ACTIONS")) {
						components.remove(component);
						tempAuditPolicy.addActionToComponent(componentType,
								"ALL ACTIONS");
					}
				}
			}

			List<AuditPolicy.EnableSetting> users = tempAuditPolicy
					.getEnableSetting();
			if (users != null) {
				AuditPolicy.EnableSetting allUsers = null;
				for (AuditPolicy.EnableSetting enableSetting : users) {
					String username;
					if (isEqualOrAbove_12_2()) {
						username = enableSetting.getEntityName();
					} else {
						username = enableSetting.getUserName();
					}
					if (username.equalsIgnoreCase("ALL USERS")) {
						allUsers = enableSetting;
						break;
					}
				}

				// With the settings cleared and the type set to All, disablePolicy takes the plain
				// NOAUDIT path for this policy.
				if (allUsers != null) {
					s_log.debug("AuditPolicyService.getAuditPolicy: Audit Policy - "
							+ tempAuditPolicy.getName()
							+ " is enabled for all as well as individual users.");
					tempAuditPolicy
							.setEnableSetting(new ArrayList<AuditPolicy.EnableSetting>());
					tempAuditPolicy.setEnableEnum(AuditPolicy.EnableType.All);
				}
			}
		}

		for (AuditPolicy tempAuditPolicy : auditPolicies) {
			s_log.debug("AuditPolicyService.getAuditPolicy: Audit Policy - "
					+ tempAuditPolicy.toString());
		}
		// The list holds at least one bean here, since the no-rows case returned earlier.
		return auditPolicies.get(0);

	}

	/**
	 * Assembles CREATE AUDIT POLICY text from the bean without touching the database;
	 * executeAuditPolicy runs it. Clause order is privileges, non-standard component actions,
	 * standard actions, object actions, roles, WHEN with EVALUATE PER, then container scope. Every
	 * list clause comma-joins its items by counting down the remaining size and ends with a space.
	 */
	public String createPolicy(AuditPolicy newPolicy) {
		int success = 0;

		String name = newPolicy.getName();
		String comment = newPolicy.getComment();
		String condition = newPolicy.getCondition();
		AuditPolicy.EvaluationType evaluatePer = newPolicy.getEvaluatePer();
		String evalPer = null;
		// An evaluation mode is chosen only when there is a real condition; null, empty or none
		// leaves evalPer null and adds no WHEN clause.
		if (condition != null && !condition.equalsIgnoreCase("none")
				&& !condition.equals("")) {
			if (evaluatePer != null) {
				if (evaluatePer.equals(AuditPolicy.EvaluationType.Session)) {
					evalPer = "Session";
				} else if (evaluatePer
						.equals(AuditPolicy.EvaluationType.Statement)) {
					evalPer = "Statement";
				} else {
					evalPer = "Instance";
				}
			}
		}

		List<String> privileges = newPolicy.getPrivileges();
		List<String> roles = newPolicy.getRoles();
		List<AuditPolicy.ComponentAction> componentActions = newPolicy
				.getComponentActions();
		List<AuditPolicy.ObjectAction> objectActions = newPolicy
				.getObjectActions();

		// Example: name P with privileges A and B produces create audit policy P privileges A,B
		// followed by a space.
		String temp_createSQL = "create audit policy ";
		temp_createSQL = temp_createSQL + name + " ";
		if (privileges != null && privileges.size() > 0) {
			temp_createSQL = temp_createSQL + "privileges ";
			// Countdown: with two items size drops to 1 after the first, so a comma follows, and
			// to 0 after the second, so none does.
			int size = privileges.size();
			for (String priv : privileges) {
				size--;
				temp_createSQL = temp_createSQL + priv;
				if (size >= 1)
					temp_createSQL = temp_createSQL + ",";
			}
			temp_createSQL = temp_createSQL + " ";
		}

		boolean standardActionExists = false;
		if (componentActions != null) {
			// Non-standard components are written first, each as its own actions component = X
			// clause; Database Vault becomes DV and Direct path API becomes direct_load, while
			// other labels are used as stored.
			for (AuditPolicy.ComponentAction compAction : componentActions) {
				if (compAction.getComponent().equalsIgnoreCase("standard")) {
					continue;
				}
				temp_createSQL = temp_createSQL + "actions ";
				if ("Database Vault".equalsIgnoreCase(compAction.getComponent())) {
					temp_createSQL = temp_createSQL + "component = DV ";
				} else if ("Direct path API".equalsIgnoreCase(compAction
						.getComponent())) {
					temp_createSQL = temp_createSQL + "component = direct_load ";
				} else {
					temp_createSQL = temp_createSQL + "component = "
							+ compAction.getComponent() + " ";
				}
				int size = compAction.getSystemActions().size();
				for (String action : compAction.getSystemActions()) {
					size--;
					// ALL ACTIONS is written as the keyword all.
					if (action.equalsIgnoreCase("all actions"))
						temp_createSQL = temp_createSQL + "all";
					else {
						if ("Database Vault".equalsIgnoreCase(compAction
								.getComponent())) {
							// A DV action string lists several objects after one prefix, so the
							// prefix up to on is repeated after each comma. Example: X on
							// "R1","R2" gives tmpPre X on plus a space, and the text X on  "R1",X
							// on "R2". If on is absent, indexOf returns -1 and the prefix becomes
							// the first two characters.
							String tmpPre = action.substring(0, action
									.indexOf(" on ") + 3)
									+ " ";
							temp_createSQL = temp_createSQL
									+ action.replaceAll(",", "," + tmpPre);
						} else {
							temp_createSQL = temp_createSQL + action;
						}
					}
					if (size >= 1)
						temp_createSQL = temp_createSQL + ",";
				}
				temp_createSQL = temp_createSQL + " ";
			}
			// Standard actions follow the component clauses and carry no component keyword;
			// standardActionExists records that such a clause was written.
			for (AuditPolicy.ComponentAction compAction : componentActions) {
				if (compAction.getComponent().equalsIgnoreCase("standard")) {
					standardActionExists = true;
					temp_createSQL = temp_createSQL + "actions ";
					int size = compAction.getSystemActions().size();
					for (String action : compAction.getSystemActions()) {
						size--;
						if (action.equalsIgnoreCase("all actions"))
							temp_createSQL = temp_createSQL + "all";
						else
							temp_createSQL = temp_createSQL + action;
						if (size >= 1)
							temp_createSQL = temp_createSQL + ",";
					}
					temp_createSQL = temp_createSQL + " ";
				}
			}

			// When a standard actions clause was written and object actions follow, a comma joins
			// the objects into that same actions list instead of a new keyword.
			if (objectActions != null && componentActions != null
					&& objectActions.size() >= 1
					&& componentActions.size() >= 1 && standardActionExists) {
				temp_createSQL = temp_createSQL + ",";
			}
		}

		if (objectActions != null && objectActions.size() > 0) {

			// Otherwise the object list opens its own actions keyword.
			if ((componentActions == null) || !standardActionExists) {
				temp_createSQL = temp_createSQL + "actions ";
			}

			int size = objectActions.size();
			for (AuditPolicy.ObjectAction objAction : objectActions) {
				size--;
				// Object names are double-quoted so their case is kept as stored; schema names are
				// written unquoted.
				String objectName = objAction.getName();
				if (objectName != null)
					objectName = "\"" + objAction.getName() + "\"";

				// Directory objects take the on directory form, for example A on directory S."D";
				// every other type is written as A on S."N".
				if (objAction != null
						&& objAction.getType().equalsIgnoreCase("directory")) {
					temp_createSQL = temp_createSQL + objAction.getObject()
							+ " on directory " + objAction.getSchema() + "."
							+ objectName;
				} else {
					temp_createSQL = temp_createSQL + objAction.getObject()
							+ " on " + objAction.getSchema() + "." + objectName;
				}
				if (size >= 1)
					temp_createSQL = temp_createSQL + ",";
			}
			temp_createSQL = temp_createSQL + " ";
		}

		// Roles clause, comma-joined like privileges.
		if (roles != null && roles.size() > 0) {
			temp_createSQL = temp_createSQL + "roles ";
			int size = roles.size();
			for (String role : roles) {
				size--;
				temp_createSQL = temp_createSQL + role;
				if (size >= 1)
					temp_createSQL = temp_createSQL + ",";
			}
			temp_createSQL = temp_createSQL + " ";
		}

		// The condition is inserted verbatim after WHEN, so it must already be a quoted SQL
		// literal; editPolicy compares against it in that quoted form.
		if (condition != null && !condition.equalsIgnoreCase("none")
				&& !condition.equals("")) {
			temp_createSQL = temp_createSQL + "when ";
			temp_createSQL = temp_createSQL + condition + " ";

			if (evalPer != null) {
				temp_createSQL = temp_createSQL + "evaluate per " + evalPer;
			}
		}
		// Scope common maps to container = ALL; any other non-null scope, including the empty and
		// local values the readers produce, maps to container = CURRENT; a null scope adds
		// nothing.
		if (null!= newPolicy.getPolicyScope()){
			if(newPolicy.getPolicyScope().equalsIgnoreCase("common")){
				temp_createSQL = temp_createSQL + " container = ALL";
			}else
				temp_createSQL = temp_createSQL + " container = CURRENT";
		}
		return temp_createSQL;
	}

	/**
	 * Appends the clauses for one action word, add or drop, from the maps compareList built. The
	 * word is written once, before the first clause present, in the order privileges, component
	 * actions, object actions, roles. Example with act add, privileges [A] and roles [R]: add
	 * privileges A roles R followed by a space.
	 */
	private String buildEditSql(HashMap updatedPrivs, HashMap updatedRoles,
			HashMap updatedCompActions, HashMap updatedObjActions, String act,
			String temp_editSQL) {
		boolean flag = false;
		if (updatedPrivs != null) {
			List<String> list = (List<String>) updatedPrivs.get(act);
			if (list != null) {
				temp_editSQL = temp_editSQL + act + " privileges ";
				int size = list.size();
				for (String priv : list) {
					size--;
					temp_editSQL = temp_editSQL + priv;
					if (size >= 1)
						temp_editSQL = temp_editSQL + ",";
				}
				temp_editSQL = temp_editSQL + " ";
				// flag records that the act word has already been written.
				flag = true;
			}
		}

		if (updatedCompActions != null) {
			List<AuditPolicy.ComponentAction> compList = (List<AuditPolicy.ComponentAction>) updatedCompActions
					.get(act);
			if (compList != null) {
				if (!flag) {
					temp_editSQL = temp_editSQL + act + " ";
					flag = true;
				}
				temp_editSQL = iterateOverCompActions(compList, temp_editSQL);
			}
		}

		if (updatedObjActions != null) {
			List<AuditPolicy.ObjectAction> objList = (List<AuditPolicy.ObjectAction>) updatedObjActions
					.get(act);
			if (objList != null) {
				if (!flag) {
					temp_editSQL = temp_editSQL + act + " ";
					flag = true;
					temp_editSQL = temp_editSQL + "actions ";
					temp_editSQL = iterateOverObjActions(objList, temp_editSQL);
				} else {
					// When component actions were written for this act, the object actions are
					// joined to them with a comma; otherwise a fresh actions keyword starts the
					// list.
					if (updatedCompActions != null
							&& updatedCompActions.get(act) != null) {
						temp_editSQL = temp_editSQL + ",";
						temp_editSQL = iterateOverObjActions(objList,
								temp_editSQL);
					} else {
						temp_editSQL = temp_editSQL + "actions ";
						temp_editSQL = iterateOverObjActions(objList,
								temp_editSQL);
					}
				}
			}
		}

		if (updatedRoles != null) {
			List<String> list = (List<String>) updatedRoles.get(act);
			if (list != null) {
				// Roles reuse the act word when an earlier clause already wrote it.
				if (!flag)
					temp_editSQL = temp_editSQL + act + " ";

				temp_editSQL = temp_editSQL + "roles ";
				int size = list.size();
				for (String role : list) {
					size--;
					temp_editSQL = temp_editSQL + role;
					if (size >= 1)
						temp_editSQL = temp_editSQL + ",";
				}
				temp_editSQL = temp_editSQL + " ";
			}
		}
		return temp_editSQL;
	}

	/**
	 * Builds ALTER AUDIT POLICY text by diffing the edited bean against the stored policy from
	 * getAuditPolicy; it returns the text and runs nothing. Additions are written before drops,
	 * then any condition change. A failure loading the stored policy is only logged. A null bean
	 * gives null.
	 */
	public String editPolicy(AuditPolicy editedPolicy) {

		String temp_editSQL = null;
		AuditPolicy originalPolicy = null;

		if (editedPolicy != null) {
			try {
				originalPolicy = this.getAuditPolicy(editedPolicy.getName());
			} catch (SQLException sqle) {
				s_log.error(
						"SQL Exception while retreiving the original audit policy ",
						sqle);
			}

			String name = editedPolicy.getName();
			String comment = editedPolicy.getComment();

			String condition = editedPolicy.getCondition();
			String evalPer = null;
			if (condition != null && !condition.equalsIgnoreCase("none")
					&& !condition.equals("")) {
				AuditPolicy.EvaluationType evaluatePer = editedPolicy
						.getEvaluatePer();
				if (evaluatePer != null) {
					if (evaluatePer
							.equals(AuditPolicy.EvaluationType.Session)) {
						evalPer = "Session";
					} else if (evaluatePer
							.equals(AuditPolicy.EvaluationType.Statement)) {
						evalPer = "Statement";
					} else {
						evalPer = "Instance";
					}
				}
			}

			List<String> privileges = editedPolicy.getPrivileges();

			List<String> roles = editedPolicy.getRoles();
			List<AuditPolicy.ComponentAction> componentActions = editedPolicy
					.getComponentActions();
			List<AuditPolicy.ObjectAction> objectActions = editedPolicy
					.getObjectActions();

			temp_editSQL = "alter audit policy ";
			temp_editSQL = temp_editSQL + name + " ";

			// compareList returns add and drop lists for each kind; for component actions it trims
			// shared actions out of both beans' lists in place, so this call changes the edited
			// bean's component lists.
			HashMap updatedPrivs = this.compareList(
					originalPolicy.getPrivileges(), privileges);
			HashMap updatedRoles = this.compareList(originalPolicy.getRoles(),
					roles);
			HashMap updatedCompActions = this.compareList(
					originalPolicy.getComponentActions(), componentActions);
			HashMap updatedObjActions = this.compareList(
					originalPolicy.getObjectActions(), objectActions);

			// add is built before drop, so every add clause precedes every drop clause in the
			// statement.
			temp_editSQL = buildEditSql(updatedPrivs, updatedRoles,
					updatedCompActions, updatedObjActions, "add", temp_editSQL);
			temp_editSQL = buildEditSql(updatedPrivs, updatedRoles,
					updatedCompActions, updatedObjActions, "drop",
					temp_editSQL);

			if (condition != null && !condition.equalsIgnoreCase("none")
					&& !condition.equals("")) {
				// The stored condition is quote-doubled and wrapped in quotes before comparing,
				// because the edited one arrives as a literal. Example: stored a'b becomes 'a''b'
				// before the case-insensitive comparison.
				boolean chgCondition = true;
				if (originalPolicy.getCondition() != null) {
					String orgCond = originalPolicy.getCondition();
					orgCond = orgCond.replace("'", "''");
					orgCond = "'" + orgCond + "'";
					chgCondition = !condition.equalsIgnoreCase(orgCond);
					// A changed evaluation mode also forces the clause; EvaluationType's toString
					// is compared with Session, Statement or Instance ignoring case.
					if (evalPer != null) {
						chgCondition = chgCondition
								|| !originalPolicy.getEvaluatePer()
										.toString().equalsIgnoreCase(evalPer);
					}

				}

				if (chgCondition) {

					temp_editSQL = temp_editSQL + "condition ";
					temp_editSQL = temp_editSQL + condition + " ";

					if (evalPer != null) {
						temp_editSQL = temp_editSQL + "evaluate per " + evalPer;
					}
				}
			} else if (originalPolicy.getCondition() != null
					&& !originalPolicy.getCondition().equalsIgnoreCase("none")
					&& !originalPolicy.getCondition().equals("")) {
				// An emptied or none condition on a policy that had a real one writes condition
				// drop.
				temp_editSQL = temp_editSQL + "condition drop ";
			}
		}

		return temp_editSQL;
	}

	/**
	 * Writes component action clauses in the same form as createPolicy: non-standard components
	 * first with their component keyword and DV prefix expansion, then standard actions without a
	 * component keyword. Each component gets its own actions keyword, and each clause ends with a
	 * space.
	 */
	private String iterateOverCompActions(
			List<AuditPolicy.ComponentAction> list, String sql) {

		for (AuditPolicy.ComponentAction compAction : list) {
			if (compAction.getComponent().equalsIgnoreCase("standard")) {
				continue;
			}
			sql = sql + "actions ";
			if ("Database Vault".equalsIgnoreCase(compAction.getComponent())) {
				sql = sql + "component = DV ";
			} else if ("Direct path API".equalsIgnoreCase(compAction
					.getComponent())) {
				sql = sql + "component = direct_load ";
			} else {
				sql = sql + "component = " + compAction.getComponent() + " ";
			}

			int size = compAction.getSystemActions().size();
			for (String action : compAction.getSystemActions()) {
				size--;
				if (action.equalsIgnoreCase("all actions"))
					sql = sql + "all";
				else {
					if ("Database Vault".equalsIgnoreCase(compAction
							.getComponent())) {
						String tmpPre = action.substring(0, action
								.indexOf(" on ") + 3)
								+ " ";
						sql = sql + action.replaceAll(",", "," + tmpPre);
					} else {
						sql = sql + action;
					}
				}
				if (size >= 1)
					sql = sql + ",";
			}
			sql = sql + " ";
		}

		for (AuditPolicy.ComponentAction compAction : list) {
			if (compAction.getComponent().equalsIgnoreCase("standard")) {
				sql = sql + "actions ";
				int size = compAction.getSystemActions().size();
				for (String action : compAction.getSystemActions()) {
					size--;
					if (action.equalsIgnoreCase("all actions"))
						sql = sql + "all";
					else
						sql = sql + action;
					if (size >= 1)
						sql = sql + ",";
				}
				sql = sql + " ";
			}
		}
		return sql;
	}

	/**
	 * Comma-joins object actions as action on schema."name" and ends with a space; the caller
	 * writes the actions keyword or comma before it.
	 */
	private String iterateOverObjActions(
			List<AuditPolicy.ObjectAction> list, String sql) {
		int size = list.size();
		for (AuditPolicy.ObjectAction objAction : list) {
			size--;
			String objectName = objAction.getName();
			if (objectName != null)
				objectName = "\"" + objAction.getName() + "\"";
			sql = sql + objAction.getObject() + " on " + objAction.getSchema()
					+ "." + objectName;
			if (size >= 1)
				sql = sql + ",";
		}
		sql = sql + " ";

		return sql;
	}

	/**
	 * Runs a finished statement from createPolicy or editPolicy as an update, remembering it in
	 * editSql when mode is edit, ignoring case, and in createSql otherwise. Returns 1 on success;
	 * a failure is logged and rethrown, so 0 is never returned.
	 */
	public int executeAuditPolicy(String sql, String mode) throws SQLException {
		int success = 0;

		Sql execSql = new Sql(sql, Sql.RunsAgainst.TargetDatabase,
				Sql.SqlType.SQL_UPDATE);

		if (mode != null && mode.equalsIgnoreCase("edit")) {
			editSql = execSql;
		} else {
			createSql = execSql;
		}
		try {
			DbUtil.executeSql(getTargetName(), getTargetType(), execSql);
			success = 1;
		} catch (SQLException ex) {
			s_log.error("AuditPolciyService : Exception while executing "
					+ "the create aduit policy sql " + ex.getMessage());
			throw (ex);

		}

		return success;
	}

	/**
	 * Sets the policy comment; the policy name goes into the text unquoted. Returns 1 on success,
	 * or logs and rethrows like executeAuditPolicy.
	 */
	public int updateAuditPolicyComment(String policyName, String comment)
			throws SQLException {
		int success = 0;

		// comment is embedded in a string literal, so quotes are doubled
		String escapedComment = String.valueOf(comment).replace("'", "''");
		String sql = "comment on audit policy " + policyName + " is '"
				+ escapedComment + "'";
		Sql execSql = new Sql(sql, Sql.RunsAgainst.TargetDatabase,
				Sql.SqlType.SQL_UPDATE);

		try {
			DbUtil.executeSql(getTargetName(), getTargetType(), execSql);
			success = 1;
		} catch (SQLException ex) {
			s_log.error("AuditPolciyService : Exception while executing "
					+ "the updateAuditPolicyComment sql " + ex.getMessage());
			throw (ex);

		}

		return success;
	}

	/**
	 * Builds a NOAUDIT statement naming the entities the edited bean no longer lists, compared
	 * with the stored policy. Only stored By and Except policies get a by list; other types return
	 * just noaudit policy with the name. Names come from the entity name from 12.2 and from the
	 * user name before.
	 */
	public String getDisablePolicySql(AuditPolicy enabledPolicy) {
		String temp_enableSQL = null;
		AuditPolicy originalPolicy = null;

		if (enabledPolicy != null) {
			try {
				originalPolicy = this.getAuditPolicy(enabledPolicy.getName());
			} catch (SQLException sqle) {
				s_log.error(
						"SQL Exception while retreiving the original audit policy ",
						sqle);
			}

			String name = enabledPolicy.getName();

			HashMap updatedUsers = null;
			List<AuditPolicy.EnableSetting> enabledStting = enabledPolicy
					.getEnableSetting();

			temp_enableSQL = "noaudit policy ";
			temp_enableSQL = temp_enableSQL + name + " ";

			if (originalPolicy.getEnableEnum().equals(AuditPolicy.EnableType.By)) {
				temp_enableSQL = temp_enableSQL + " by ";
				updatedUsers = this.compareList(originalPolicy
						.getEnableSetting(), enabledStting);
			} else if (originalPolicy.getEnableEnum().equals(
					AuditPolicy.EnableType.Except)) {
				temp_enableSQL = temp_enableSQL + " by ";
				updatedUsers = this.compareList(originalPolicy
						.getEnableSetting(), enabledStting);
			}

			if (updatedUsers != null) {
				List<AuditPolicy.EnableSetting> list = (List<AuditPolicy.EnableSetting>) updatedUsers
						.get("drop");
				if (list != null) {
					int size = list.size();
					for (AuditPolicy.EnableSetting priv : list) {
						size--;
						if (isEqualOrAbove_12_2()) {
							temp_enableSQL = temp_enableSQL + priv.getEntityName();
						} else {
							temp_enableSQL = temp_enableSQL + priv.getUserName();
						}
						if (size >= 1)
							temp_enableSQL = temp_enableSQL + ",";
					}
					temp_enableSQL = temp_enableSQL + " ";
				}
			}
		}

		return temp_enableSQL;
	}

	/* methods to get list of sql for updating a policy*/
	public List<String> getUpdatedPolicySql(AuditPolicy enabledPolicy) {
		// Produces the statements that move the stored enablement to the requested one: at most
		// one NOAUDIT for removed entities, then up to three AUDIT statements for added ones
		// grouped by their success and failure flags. The wording follows the stored type,
		// switched when the request moves between By and Role; stored Except disables with by and
		// enables with except.
		List<String> updatedSqls = new ArrayList<String>();
		String temp_disableSQL = null;
		String temp_enableSQL = null;
		
		AuditPolicy originalPolicy = null;

		if (enabledPolicy != null) {
			try {
				originalPolicy = this.getAuditPolicy(enabledPolicy.getName());
			} catch (SQLException sqle) {
				s_log.error(
						"SQL Exception while retreiving the original audit policy ",
						sqle);
			}

			String name = enabledPolicy.getName();

			HashMap updatedUsers = null;
			List<AuditPolicy.EnableSetting> enabledStting = enabledPolicy
					.getEnableSetting();

			temp_disableSQL = "noaudit policy ";
			temp_disableSQL = temp_disableSQL + name + " ";

			temp_enableSQL = "audit policy ";
			temp_enableSQL = temp_enableSQL + name + " ";

			// Stored types other than By, Except and Role, All included, leave updatedUsers null,
			// so the returned list is empty.
			if (originalPolicy.getEnableEnum().equals(AuditPolicy.EnableType.By)) {
				temp_disableSQL = temp_disableSQL + " by ";
				if ((enabledPolicy.getEnableEnum() != null) && enabledPolicy.getEnableEnum().equals(AuditPolicy.EnableType.Role)) {
					temp_enableSQL = temp_enableSQL + " by users with granted roles ";
				}
				else {
					temp_enableSQL = temp_enableSQL + " by ";
				}
				updatedUsers = this.compareList(originalPolicy
						.getEnableSetting(), enabledStting);
			} else if (originalPolicy.getEnableEnum().equals(
					AuditPolicy.EnableType.Except)) {
				temp_disableSQL = temp_disableSQL + " by ";
				temp_enableSQL = temp_enableSQL + " except ";
				updatedUsers = this.compareList(originalPolicy
						.getEnableSetting(), enabledStting);
			} else if (originalPolicy.getEnableEnum().equals(
					AuditPolicy.EnableType.Role)) {
				temp_disableSQL = temp_disableSQL + " by users with granted roles ";
				if ((enabledPolicy.getEnableEnum() != null) && enabledPolicy.getEnableEnum().equals(AuditPolicy.EnableType.By)) {
					temp_enableSQL = temp_enableSQL + " by ";
				}
				else {
					temp_enableSQL = temp_enableSQL + " by users with granted roles ";
				}
				updatedUsers = this.compareList(originalPolicy
						.getEnableSetting(), enabledStting);
			}

			if (updatedUsers != null) {

				List<AuditPolicy.EnableSetting> list = (List<AuditPolicy.EnableSetting>) updatedUsers
						.get("drop");
				if (list != null) {
					int size = list.size();
					for (AuditPolicy.EnableSetting priv : list) {
						size--;
						if (isEqualOrAbove_12_2()) {
							temp_disableSQL = temp_disableSQL + priv.getEntityName();
						} else {
							temp_disableSQL = temp_disableSQL + priv.getUserName();
						}
						if (size >= 1)
							temp_disableSQL = temp_disableSQL + ",";
					}
					temp_disableSQL = temp_disableSQL + " ";
					// The NOAUDIT statement is added first, so removals run before additions.
					updatedSqls.add(temp_disableSQL);
				}

				List<AuditPolicy.EnableSetting> uslist = (List<AuditPolicy.EnableSetting>) updatedUsers
						.get("add");
				// Each added entity goes into exactly one of three statements: both flags to the
				// plain one, success only to WHENEVER SUCCESSFUL, failure only to WHENEVER NOT
				// SUCCESSFUL; entities with neither flag are left out. The trailing comma is cut
				// before use. Example: U1 with both flags and U2 with success only give audit
				// policy P  by U1 and audit policy P  by U2 whenever successful.
				if (uslist != null) {
					boolean succList = false;
					boolean failList = false;
					boolean defaultList = false;
					StringBuffer succSql = new StringBuffer(temp_enableSQL);
					StringBuffer failSql = new StringBuffer(temp_enableSQL);
					StringBuffer defSql = new StringBuffer(temp_enableSQL);
					int size = uslist.size();
					for (AuditPolicy.EnableSetting priv : uslist) {
						size--;
						if (priv.getSuccess() && priv.getFailure()) {
							defaultList = true;
							if (isEqualOrAbove_12_2()) {
								defSql.append(priv.getEntityName());
							} else {
								defSql.append(priv.getUserName());
							}
							defSql.append(",");
						} else if (priv.getSuccess()) {
							if (isEqualOrAbove_12_2()) {
								succSql.append(priv.getEntityName());
							} else {
								succSql.append(priv.getUserName());
							}
							succSql.append(",");
							succList = true;
						} else if (priv.getFailure()) {
							if (isEqualOrAbove_12_2()) {
								failSql.append(priv.getEntityName());
							} else {
								failSql.append(priv.getUserName());
							}
							failSql.append(",");
							failList = true;
						}
					}

					temp_enableSQL = temp_enableSQL + " ";
					if (defaultList) {
						defSql.deleteCharAt(defSql.length() - 1);
						updatedSqls.add(defSql.toString());
					}
					if (succList) {
						succSql.deleteCharAt(succSql.length() - 1);
						succSql.append(" whenever successful ");
						updatedSqls.add(succSql.toString());
					}
					if (failList) {
						failSql.deleteCharAt(failSql.length() - 1);
						failSql.append(" whenever not successful ");
						updatedSqls.add(failSql.toString());
					}
				}
			}

		}

		return updatedSqls;
	}
	
	
	/**
	 * Name-only variant: diffs the stored settings against an empty list, so every stored entity
	 * lands in the drop list. Role policies take the by users with granted roles wording. The
	 * names always come from getUserName, whatever the version.
	 */
	public String getDisablePolicySql(String auditPolicyName) {
		String temp_enableSQL = null;
		AuditPolicy originalPolicy = null;

		if (auditPolicyName != null) {
			try {
				originalPolicy = this.getAuditPolicy(auditPolicyName);
			} catch (SQLException sqle) {
				s_log.error(
						"SQL Exception while retreiving the original audit policy ",
						sqle);
			}

			String name = auditPolicyName;

			HashMap updatedUsers = null;
			List<AuditPolicy.EnableSetting> enabledStting = new ArrayList<AuditPolicy.EnableSetting>();

			temp_enableSQL = "noaudit policy ";
			temp_enableSQL = temp_enableSQL + name + " ";

			if (originalPolicy.getEnableEnum().equals(AuditPolicy.EnableType.By)) {
				temp_enableSQL = temp_enableSQL + " by ";
				updatedUsers = this.compareList(originalPolicy
						.getEnableSetting(), enabledStting);
			} else if (originalPolicy.getEnableEnum().equals(
					AuditPolicy.EnableType.Except)) {
				temp_enableSQL = temp_enableSQL + " by ";
				updatedUsers = this.compareList(originalPolicy
						.getEnableSetting(), enabledStting);
			}
			else if (originalPolicy.getEnableEnum().equals(
					AuditPolicy.EnableType.Role)) {
				temp_enableSQL = temp_enableSQL + " by users with granted roles ";
				updatedUsers = this.compareList(originalPolicy
						.getEnableSetting(), enabledStting);
			}

			if (updatedUsers != null) {
				List<AuditPolicy.EnableSetting> list = (List<AuditPolicy.EnableSetting>) updatedUsers
						.get("drop");
				if (list != null) {
					int size = list.size();
					for (AuditPolicy.EnableSetting priv : list) {
						size--;
						temp_enableSQL = temp_enableSQL + priv.getUserName();
						if (size >= 1)
							temp_enableSQL = temp_enableSQL + ",";
					}
					temp_enableSQL = temp_enableSQL + " ";
				}
			}
		}

		return temp_enableSQL;
	}
	
	

	/**
	 * Builds AUDIT statements for entities the request adds, worded by the requested type: by,
	 * except, or by users with granted roles. Added entities are split by success and failure
	 * flags as in getUpdatedPolicySql. For the Role type it also emits NOAUDIT statements for the
	 * roles the request drops, split the same way.
	 */
	public List<String> getEnablePolicySql(AuditPolicy enabledPolicy) {
		String temp_enableSQL = null;
		AuditPolicy originalPolicy = null;
		List<String> sqlList = new ArrayList<String>();

		if (enabledPolicy != null) {
			try {
				originalPolicy = this.getAuditPolicy(enabledPolicy.getName());
			} catch (SQLException sqle) {
				s_log.error(
						"SQL Exception while retreiving the original audit policy ",
						sqle);
			}

			String name = enabledPolicy.getName();

			HashMap updatedUsers = null;
			List<AuditPolicy.EnableSetting> enabledStting = enabledPolicy
					.getEnableSetting();

			temp_enableSQL = "audit policy ";
			temp_enableSQL = temp_enableSQL + name + " ";

			// Type All matches none of these branches and keeps the bare audit policy prefix;
			// enablePolicy sends All to enablePolicyForAllUsers instead.
			if (enabledPolicy.getEnableEnum().equals(AuditPolicy.EnableType.By)) {
				temp_enableSQL = temp_enableSQL + " by ";
			} else if (enabledPolicy.getEnableEnum().equals(
					AuditPolicy.EnableType.Except)) {
				temp_enableSQL = temp_enableSQL + " except ";
			}
			else if (enabledPolicy.getEnableEnum().equals(
					AuditPolicy.EnableType.Role)) {
				temp_enableSQL = temp_enableSQL + " by users with granted roles ";
			}
			

			// Diffing against the stored settings means entities already enabled are not audited
			// again.
			updatedUsers = this.compareList(originalPolicy.getEnableSetting(),
					enabledStting);

			if (updatedUsers != null) {

				List<AuditPolicy.EnableSetting> list = (List<AuditPolicy.EnableSetting>) updatedUsers
						.get("add");
				if (list != null) {

					boolean succList = false;
					boolean failList = false;
					boolean defaultList = false;
					StringBuffer succSql = new StringBuffer(temp_enableSQL);
					StringBuffer failSql = new StringBuffer(temp_enableSQL);
					StringBuffer defSql = new StringBuffer(temp_enableSQL);
					int size = list.size();
					for (AuditPolicy.EnableSetting priv : list) {
						size--;
						if (priv.getSuccess() && priv.getFailure()) {
							defaultList = true;
							if (isEqualOrAbove_12_2()) {
								defSql.append(priv.getEntityName());
							} else {
								defSql.append(priv.getUserName());
							}
							defSql.append(",");
						} else if (priv.getSuccess()) {
							if (isEqualOrAbove_12_2()) {
								succSql.append(priv.getEntityName());
							} else {
								succSql.append(priv.getUserName());
							}
							succSql.append(",");
							succList = true;
						} else if (priv.getFailure()) {
							if (isEqualOrAbove_12_2()) {
								failSql.append(priv.getEntityName());
							} else {
								failSql.append(priv.getUserName());
							}
							failSql.append(",");
							failList = true;
						}
					}

					temp_enableSQL = temp_enableSQL + " ";
					if (defaultList) {
						defSql.deleteCharAt(defSql.length() - 1);
						sqlList.add(defSql.toString());
					}
					if (succList) {
						succSql.deleteCharAt(succSql.length() - 1);
						succSql.append(" whenever successful ");
						sqlList.add(succSql.toString());
					}
					if (failList) {
						failSql.deleteCharAt(failSql.length() - 1);
						failSql.append(" whenever not successful ");
						sqlList.add(failSql.toString());
					}
				}
				
				/* removes the policy from roles that are no longer selected */
				if(enabledPolicy.getEnableEnum().equals(AuditPolicy.EnableType.Role)){
					list = (List<AuditPolicy.EnableSetting>) updatedUsers
							.get("drop");
					if (list != null) {

						boolean succList = false;
						boolean failList = false;
						boolean defaultList = false;
						// Role removals always use the granted-roles wording and entity names, and
						// each flag group becomes its own statement.
						String temp_enableSQL1 = "noaudit policy ";
						temp_enableSQL1 = temp_enableSQL1 + name  + " by users with granted roles ";
						StringBuffer succSql = new StringBuffer(temp_enableSQL1);
						StringBuffer failSql = new StringBuffer(temp_enableSQL1);
						StringBuffer defSql = new StringBuffer(temp_enableSQL1);
						int size = list.size();
						for (AuditPolicy.EnableSetting priv : list) {
							size--;
							if (priv.getSuccess() && priv.getFailure()) {
								defaultList = true;
								defSql.append(priv.getEntityName());
								defSql.append(",");
							} else if (priv.getSuccess()) {
								succSql.append(priv.getEntityName());
								succSql.append(",");
								succList = true;
							} else if (priv.getFailure()) {
								failSql.append(priv.getEntityName());
								failSql.append(",");
								failList = true;
							}
						}
						if (defaultList) {
							defSql.deleteCharAt(defSql.length() - 1);
							sqlList.add(defSql.toString());
						}
						if (succList) {
							succSql.deleteCharAt(succSql.length() - 1);
							succSql.append(" whenever successful ");
							sqlList.add(succSql.toString());
						}
						if (failList) {
							failSql.deleteCharAt(failSql.length() - 1);
							failSql.append(" whenever not successful ");
							sqlList.add(failSql.toString());
						}
					}
				}

			}
		}

		return sqlList;
	}

	/**
	 * Applies the requested enablement. For a policy not yet enabled only the requested type
	 * decides: All audits for everyone, By, Except and Role run the statements from
	 * getEnablePolicySql, and anything else is logged. For an enabled policy the branches below
	 * are tried in order on the requested and stored types together; with a null requested type
	 * the work goes through disablePolicyForAllUsers, disablePolicyForCertainUsers or
	 * disablePolicyForUsersByRoles.
	 */
	public void enablePolicy(AuditPolicy enabledPolicy) throws SQLException {

		AuditPolicy originalPolicy = this.getAuditPolicy(enabledPolicy
				.getName());

		if (!originalPolicy.getIsEnabled()) {
			if (enabledPolicy.getEnableEnum().equals(AuditPolicy.EnableType.All)) {
				enablePolicyForAllUsers(enabledPolicy.getName());
			} else if (enabledPolicy.getEnableEnum().equals(
					AuditPolicy.EnableType.By)) {
				enablePolicyForAllCertain(enabledPolicy);
			} else if (enabledPolicy.getEnableEnum().equals(
					AuditPolicy.EnableType.Except)) {
				enablePolicyForAllCertain(enabledPolicy);
			}
			else if (enabledPolicy.getEnableEnum().equals(
					AuditPolicy.EnableType.Role)) {
				enablePolicyForUsersByRoles(enabledPolicy);
			}
			else {
				s_log.error("AuditPolicyService.enablePolicy() : enabledPolicy.getEnableEnum() - "
						+ enabledPolicy.getEnableEnum());
			}
		}
		else {
			// Switching to All: audit for everyone, then, if the stored type was Role, remove the
			// per-role enablement listed in the stored bean.
			if ((enabledPolicy.getEnableEnum() != null) && enabledPolicy.getEnableEnum().equals(AuditPolicy.EnableType.All)) {
				enablePolicyForAllUsers(enabledPolicy.getName());
				if ((originalPolicy.getEnableEnum() != null) && originalPolicy.getEnableEnum().equals(AuditPolicy.EnableType.Role)) {
					disablePolicyForAllRoles(originalPolicy);
				}
			} 
			else if (enabledPolicy.getEnableEnum() == null && (originalPolicy.getEnableEnum().equals(AuditPolicy.EnableType.All) 
					|| originalPolicy.getEnableEnum().equals(AuditPolicy.EnableType.Except)
					|| originalPolicy.getEnableEnum().equals(AuditPolicy.EnableType.Role))) {
				if (originalPolicy.getEnableEnum().equals(AuditPolicy.EnableType.Role)) {
					disablePolicyForUsersByRoles(enabledPolicy);
				} else {
					disablePolicyForAllUsers(enabledPolicy.getName());
				}
			}
			else if (enabledPolicy.getEnableEnum() != null && originalPolicy.getEnableEnum().equals(AuditPolicy.EnableType.All)) {
				// Stored All with a specific requested type: NOAUDIT for everyone first, then the
				// new AUDIT statements, so the broad enablement is gone before the narrower one
				// applies.
				disablePolicyForAllUsers(originalPolicy.getName());
				enablePolicyForAllCertain(enabledPolicy);
			}
			else if (enabledPolicy.getEnableEnum() == null && originalPolicy.getEnableEnum().equals(AuditPolicy.EnableType.By)) {
				// Stored By with a null request: getUpdatedPolicySql compares the request's
				// settings with the stored ones and drops those not kept.
				disablePolicyForCertainUsers(enabledPolicy);
			}
			else if (enabledPolicy.getEnableEnum() != null && enabledPolicy.getEnableEnum().equals(AuditPolicy.EnableType.By)) {
				// Request By: getUpdatedPolicySql produces both the drops and the adds, and a
				// stored Role enablement is then removed for every stored role.
				disablePolicyForCertainUsers(enabledPolicy);
				if ((originalPolicy.getEnableEnum() != null) && originalPolicy.getEnableEnum().equals(AuditPolicy.EnableType.Role)) {
					disablePolicyForAllRoles(originalPolicy);
				}
			}
			else if (enabledPolicy.getEnableEnum() != null && enabledPolicy.getEnableEnum().equals(AuditPolicy.EnableType.Except)) {
				// Request Except: clear every enablement, then apply the except list.
				disablePolicyForAllUsers(originalPolicy.getName());
				enablePolicyForAllCertain(enabledPolicy);
			}
			else if (enabledPolicy.getEnableEnum() != null && enabledPolicy.getEnableEnum().equals(AuditPolicy.EnableType.Role)) {
				// Request Role on an enabled policy: the diff statements from getUpdatedPolicySql
				// carry the role changes.
				disablePolicyForUsersByRoles(enabledPolicy);
			}
		}
	}

	/**
	 * Removes the stored enablement according to its type: All and Except take the plain NOAUDIT,
	 * By drops each stored user through getDisablePolicySql, and Role drops each stored role. A
	 * policy that is not enabled is left untouched.
	 */
	public void disablePolicy(String auditPolicyName) throws SQLException {
		AuditPolicy originalPolicy = this.getAuditPolicy(auditPolicyName);

		if (originalPolicy.getIsEnabled()) {
			if (originalPolicy.getEnableEnum().equals(AuditPolicy.EnableType.All)) {
				disablePolicyForAllUsers(auditPolicyName);
			} 
			else if (originalPolicy.getEnableEnum().equals(AuditPolicy.EnableType.By)) {
				disablePolicyForCertainUsers(auditPolicyName);
			} 
			else if (originalPolicy.getEnableEnum().equals(AuditPolicy.EnableType.Except)) {
				disablePolicyForAllUsers(auditPolicyName);
			}
			else if (originalPolicy.getEnableEnum().equals(AuditPolicy.EnableType.Role)) {
				disablePolicyForAllRoles(originalPolicy);
			}
			else {
				s_log.error("AuditPolicyService.enablePolicy() : originalPolicy.getEnableEnum() - "
						+ originalPolicy.getEnableEnum());
			}
		}
	}

	/**
	 * AUDIT POLICY with no BY clause, which enables the policy for all users.
	 */
	private void enablePolicyForAllUsers(String auditPolicy)
			throws SQLException {
		String temp_enableSQL = null;

		temp_enableSQL = "audit policy ";
		temp_enableSQL = temp_enableSQL + auditPolicy + " ";
		Sql auditPolicyForAllUsersSql = new Sql(temp_enableSQL,
				Sql.RunsAgainst.TargetDatabase, Sql.SqlType.SQL_UPDATE);

		DbUtil.executeSql(getTargetName(), getTargetType(),
				auditPolicyForAllUsersSql);

	}
	
	/**
	 * Runs each statement from getEnablePolicySql in list order.
	 */
	private void enablePolicyForUsersByRoles(AuditPolicy enabledPolicy) throws SQLException {
		List<String> sqls = this.getEnablePolicySql(enabledPolicy);

		for (String temp_enableSql : sqls) {
			Sql auditPolicyForUsersByRolesSql = new Sql(temp_enableSql,
					Sql.RunsAgainst.TargetDatabase, Sql.SqlType.SQL_UPDATE);
			DbUtil.executeSql(getTargetName(), getTargetType(),
					auditPolicyForUsersByRolesSql);
		}
	}
	
	/**
	 * Runs getUpdatedPolicySql's statements in list order, removals first.
	 */
	private void disablePolicyForUsersByRoles(AuditPolicy enabledPolicy) throws SQLException {
		List<String> sqls = this.getUpdatedPolicySql(enabledPolicy);

		for (String temp_enableSQL : sqls) {
			Sql noAuditPolicyForUsersByrRoles = new Sql(
					temp_enableSQL, Sql.RunsAgainst.TargetDatabase,
					Sql.SqlType.SQL_UPDATE);

			DbUtil.executeSql(getTargetName(), getTargetType(),
					noAuditPolicyForUsersByrRoles);
		}
	}

	/**
	 * Same statement source and order as enablePolicyForUsersByRoles.
	 */
	private void enablePolicyForAllCertain(AuditPolicy enabledPolicy)
			throws SQLException {
		List<String> sqls = this.getEnablePolicySql(enabledPolicy);

		for (String temp_enableSql : sqls) {
			Sql auditPolicyForCertainUsersSql = new Sql(temp_enableSql,
					Sql.RunsAgainst.TargetDatabase, Sql.SqlType.SQL_UPDATE);
			DbUtil.executeSql(getTargetName(), getTargetType(),
					auditPolicyForCertainUsersSql);
		}
	}

	/**
	 * Plain NOAUDIT POLICY with no BY clause.
	 */
	public void disablePolicyForAllUsers(String auditPolicy)
			throws SQLException {
		String temp_enableSQL = null;

		temp_enableSQL = "noaudit policy ";
		temp_enableSQL = temp_enableSQL + auditPolicy + " ";
		Sql noAuditPolicyForAllUsersSql = new Sql(
				temp_enableSQL, Sql.RunsAgainst.TargetDatabase,
				Sql.SqlType.SQL_UPDATE);

		DbUtil.executeSql(getTargetName(), getTargetType(),
				noAuditPolicyForAllUsersSql);

	}

	/**
	 * Runs the diff statements in order; any AUDIT additions in the list run too, after the
	 * NOAUDIT.
	 */
	public void disablePolicyForCertainUsers(AuditPolicy enabledPolicy)
			throws SQLException {
		List<String> sqls = this.getUpdatedPolicySql(enabledPolicy);

		for (String temp_enableSQL : sqls) {
			Sql noAuditPolicyForAllCertainSql = new Sql(
					temp_enableSQL, Sql.RunsAgainst.TargetDatabase,
					Sql.SqlType.SQL_UPDATE);

			DbUtil.executeSql(getTargetName(), getTargetType(),
					noAuditPolicyForAllCertainSql);
		}
	}
	
	/**
	 * drops audit policy for selected roles
	 * @param enabledPolicy
	 * @throws SQLException
	 */
	public void disablePolicyForAllRoles(AuditPolicy enabledPolicy)
	throws SQLException {
		// Lists every setting of the given bean by entity name after by users with granted roles,
		// comma-joined; the callers pass the stored policy, so all of its roles lose the
		// enablement. A null bean does nothing.
		if (enabledPolicy != null) {
			String name = enabledPolicy.getName();
			
			List<AuditPolicy.EnableSetting> enabledStting = enabledPolicy
			.getEnableSetting();
			
			StringBuffer disableSQL = new StringBuffer("noaudit policy ");
			disableSQL.append(name);
			disableSQL.append(" by users with granted roles ");
			
			int size = enabledStting.size();
			for (AuditPolicy.EnableSetting ae : enabledStting) {
				size--;
				disableSQL.append(ae.getEntityName());
				if (size >= 1)
					disableSQL.append(",");
			}
			
			Sql noAuditPolicyForAllCertainSql = new Sql(disableSQL.toString()
					, Sql.RunsAgainst.TargetDatabase,
					Sql.SqlType.SQL_UPDATE
			);
			
			DbUtil.executeSql(getTargetName(), getTargetType(),
					noAuditPolicyForAllCertainSql);
			
		}
	}

	/**
	 * Runs the NOAUDIT text from getDisablePolicySql(String), which lists every stored user.
	 */
	public void disablePolicyForCertainUsers(String auditPolicyName)
			throws SQLException {

		String temp_enableSQL = this.getDisablePolicySql(auditPolicyName);

		Sql noAuditPolicyForAllCertainSql = new Sql(
				temp_enableSQL, Sql.RunsAgainst.TargetDatabase,
				Sql.SqlType.SQL_UPDATE);

		DbUtil.executeSql(getTargetName(), getTargetType(),
				noAuditPolicyForAllCertainSql);

	}

	/**
	 * Drops the policy by its unquoted name without disabling it first.
	 */
	public void deletePolicy(String auditPolicyName) throws SQLException {
		String temp_deleteSql = null;

		temp_deleteSql = "drop audit policy ";
		temp_deleteSql = temp_deleteSql + auditPolicyName + " ";

		Sql dropAuditPolicySql = new Sql(temp_deleteSql,
				Sql.RunsAgainst.TargetDatabase, Sql.SqlType.SQL_UPDATE);
		DbUtil.executeSql(getTargetName(), getTargetType(), dropAuditPolicySql);

	}

	/**
	 * Returns a map with keys add and drop. Both lists empty gives null for both; one side empty
	 * puts the other whole list on its side. Otherwise ComponentAction lists, recognised by the
	 * original list's first element, are diffed per component with shared actions removed from
	 * both beans in place; other element types are diffed by equals through contains.
	 */
	private HashMap compareList(List originalList, List newList) {

		HashMap<String, List> diffMap = new HashMap<String, List>();
		String add = "add";
		String drop = "drop";

		if ((originalList == null || originalList.size() <= 0)
				&& (newList == null || newList.size() <= 0)) {
			diffMap.put(add, null);
			diffMap.put(drop, null);
		} else if ((originalList == null || originalList.size() <= 0)
				&& (newList != null && newList.size() > 0)) {
			diffMap.put(add, newList);
			diffMap.put(drop, null);
		} else if ((originalList != null && originalList.size() > 0)
				&& (newList == null || newList.size() <= 0)) {
			diffMap.put(add, null);
			diffMap.put(drop, originalList);
		} else {
			List addList = null;
			List dropList = null;

			Iterator itr = originalList.iterator();

			Iterator itr1 = newList.iterator();

			// Example: stored Standard [A,B] against new Standard [B,C] trims B from both, leaving
			// the new bean with [C] in add and the stored bean with [A] in drop.
			if (originalList.get(0) instanceof AuditPolicy.ComponentAction) {
				Map<String, AuditPolicy.ComponentAction> addMap = new HashMap<String, AuditPolicy.ComponentAction>();

				while (itr1.hasNext()) {
					AuditPolicy.ComponentAction newObj = (AuditPolicy.ComponentAction) itr1
							.next();
					addMap.put(newObj.getComponent(), newObj);
				}

				while (itr.hasNext()) {
					AuditPolicy.ComponentAction orgObj = (AuditPolicy.ComponentAction) itr
							.next();

					if (addMap.containsKey(orgObj.getComponent())) {
						AuditPolicy.ComponentAction addObj = addMap
								.get(orgObj.getComponent());

						// Equal action lists, or a new entry with no actions, count as unchanged
						// and produce neither add nor drop for that component.
						if (addObj.getSystemActions().equals(
								orgObj.getSystemActions())
								|| (addObj.getSystemActions() == null || addObj
										.getSystemActions().size() == 0)) {
							addMap.remove(orgObj.getComponent());
							continue;
						} else {
							// A stored entry with no actions adds nothing to drop, and its new
							// counterpart stays in addMap.
							if (orgObj.getSystemActions() == null
									|| orgObj.getSystemActions().size() == 0) {
								continue;
							}

							List commonElements = new ArrayList();
							commonElements.addAll(addObj.getSystemActions());
							commonElements.retainAll(orgObj.getSystemActions());
							addObj.getSystemActions()
									.removeAll(commonElements);
							orgObj.getSystemActions().removeAll(commonElements);

							if (addObj.getSystemActions() == null
									|| addObj.getSystemActions().size() == 0) {
								addMap.remove(addObj.getComponent());
							}

							if (orgObj.getSystemActions() == null
									|| orgObj.getSystemActions().size() <= 0) {
								continue;
							} else {
								if (dropList == null) {
									dropList = new ArrayList(newList.size());
								}
								dropList.add(orgObj);
							}
						}
					} else {
						// A stored component missing from the new list is dropped whole.
						if (dropList == null) {
							dropList = new ArrayList(newList.size());
						}
						dropList.add(orgObj);
					}
				}

				// Whatever remains in addMap is new or trimmed; HashMap iteration means the add
				// entries come in no fixed order.
				if (addMap.values().size() > 0) {
					addList = new ArrayList();
					addList.addAll(addMap.values());
				}

			} else {
				Object obj = null;

				// Set difference in both directions through contains, costing one scan of the
				// other list per element; duplicates in either list are each checked and can
				// repeat in the result.
				while (itr.hasNext()) {
					obj = itr.next();
					if (newList.contains(obj) == false) {
						if (dropList == null) {
							dropList = new ArrayList(newList.size());
						}
						dropList.add(obj);
					}
				}
				while (itr1.hasNext()) {
					obj = itr1.next();
					if (originalList.contains(obj) == false) {
						if (addList == null) {
							addList = new ArrayList(originalList.size());
						}
						addList.add(obj);
					}
				}
			}

			diffMap.put(add, addList);
			diffMap.put(drop, dropList);
		}

		return diffMap;

	}

	/**
	 * Asks DBMS_RULE.IS_FAST about the condition; the block raises an application error when the
	 * answer is false, and any SQLException, from that or from the call itself, makes the result
	 * false. The statement is closed in finally.
	 */
	public boolean validateCondition(String condition) throws SQLException {
		String fast_sql = "DECLARE RESULT_VAL BOOLEAN; BEGIN "
				+ "DBMS_RULE.IS_FAST(?,null,null,RESULT_VAL); "
				+ "if RESULT_VAL = false then raise_application_error (-20001,'app error'); end if; END; ";
		CallableStatement cs = null;
		boolean validate = true;

		try {
			Connection conn = DbUtil.getTargetConnection(getTargetName(),
					getTargetType());
			cs = conn.prepareCall(fast_sql);
			if (condition != null && condition.length() > 0) {
				// Undoes quote doubling, turning a''b into a'b, so the bound value is the raw
				// expression rather than its literal form.
				condition = condition.replaceAll("''","'");
			}
			cs.setString(1, condition);
			cs.execute();
		} catch (SQLException se) {
			validate = false;

		} finally {
			if (cs != null) {
				cs.close();
			}
		}
		return validate;

	}

	/**
	 * COUNT(*) arrives as a BigDecimal; no rows or a query error leaves 0, the error only being
	 * logged.
	 */
	public int getNumberOfInstances() {
		Sql noOfInstancesSql = new Sql(NO_OF_RAC_INSTANCES,
				Sql.RunsAgainst.TargetDatabase, Sql.SqlType.SQL);

		int noOfInstances = 0;
		try {
			List<DynaBean> noOfInstancesDyna = DbUtil.executeSql(
					getTargetName(), getTargetType(), noOfInstancesSql);
			if (noOfInstancesDyna == null || noOfInstancesDyna.isEmpty()) {

			} else {
				DynaBean item = noOfInstancesDyna.get(0);
				noOfInstances = ((BigDecimal) item.get("inst_count")).intValue();
			}
		} catch (SQLException e) {
			s_log.error("Error while getNumberOfInstances", e);
		}
		return noOfInstances;
	}

	/**
	 * True only when cluster_database reads TRUE; no row or an error gives false.
	 */
	public boolean isRACEnvironment() {
		boolean output = false;
		Sql isRACSql = new Sql(IS_RAC_DATABASE, Sql.RunsAgainst.TargetDatabase,
				Sql.SqlType.SQL);
		try {
			List<DynaBean> isRACDyna = DbUtil.executeSql(getTargetName(),
					getTargetType(), isRACSql);
			if (isRACDyna == null || isRACDyna.isEmpty()) {

			} else {
				DynaBean item = isRACDyna.get(0);
				output = ((String) item.get("is_rac")).equalsIgnoreCase("TRUE");
			}
		} catch (SQLException e) {
			s_log.error("Error while isRACEnvironment", e);
		}
		return output;
	}
	
	/**
	 * Below 12.1 returns false without querying; otherwise reads the CDB flag, true for YES. As a
	 * side effect it sets equalOrAbove_12_2 when the connection reports 12.2 or higher. It relies
	 * on DbUtil handing back an EMConnection for the casts. Errors are logged and give false.
	 */
	public boolean isCDBEnvironment() {
		boolean output = false;
		Sql isCDBSql = new Sql(IS_CDB_DATABASE, Sql.RunsAgainst.TargetDatabase,
				Sql.SqlType.SQL);
		try {
			Connection conn = DbUtil.getTargetConnection(getTargetName(),
					getTargetType());
			if(!((EMConnection) conn).isVersionEqualOrHigher("12.1")){
				output = false;
			}else{
				List<DynaBean> isCDBDyna = DbUtil.executeSql(getTargetName(),
						getTargetType(), isCDBSql);
				if (isCDBDyna == null || isCDBDyna.isEmpty()) {
	
				} else {
					DynaBean item = isCDBDyna.get(0);
					output = ((String) item.get("is_cdb")).equalsIgnoreCase("YES");
				}
			}
			if(((EMConnection) conn).isVersionEqualOrHigher("12.2"))
				equalOrAbove_12_2 = true;
		} catch (SQLException e) {
			s_log.error("Error while isCDBEnvironment", e);
		}
		return output;
	}

	/**
	 * Sets the last archive timestamp through DBMS_AUDIT_MGMT. auditType and containerOption are
	 * written into the call text; the timestamp and the RAC instance number are bound. The RAC and
	 * container arguments are added only when racEnv or cdb is true.
	 */
	public void setLastArchiveTimestamp(String auditType,
			ScheduleInfo scheduleInfo, boolean racEnv, boolean cdb,
			String racInstance, String containerOption) throws SQLException {

		// Example with racEnv and cdb true: BEGIN  DBMS_AUDIT_MGMT.SET_LAST_ARCHIVE_TIMESTAMP(
		// audit_trail_type => T,last_archive_time => TO_TIMESTAMP(?,...)  , rac_instance_number
		// =>? , container=> C); END;
		String sql = "BEGIN " + SET_ARCHIVE_TIME_PROC;
		sql = sql + AUDIT_TYPE_CLAUSE + auditType + ",";
		sql = sql + LAST_ARCHIVE_TIME_CLAUSE;
		if (racEnv) {
			sql = sql + " , " + RAC_INSTANCE_NUMBER_CLAUSE;
		}
		if (cdb) {
			sql = sql + " , " + CONTAINER_CLAUSE + containerOption;
		}
		sql = sql + "); END;";

		//get the time
		Calendar cal = Calendar.getInstance(NLSUtil.getClientLocale());
		cal.setTime(scheduleInfo.getSelectedDate());
		int day = cal.get(Calendar.DAY_OF_MONTH);
		int month = cal.get(Calendar.MONTH);
		// Calendar.MONTH counts from 0, so month index 2 becomes 3 and is then padded to 03.
		month++;
		int year = cal.get(Calendar.YEAR);

		// Build the timestamp string
		String monthString = "00";
		if (month < 10) {
			monthString = "0" + String.valueOf(month);
		} else {
			monthString = String.valueOf(month);
		}
		String dayString = "00";
		// Day 7 becomes 07; hours, minutes and seconds are appended as ScheduleInfo returns them,
		// without padding, and must fit HH24:MI:SS.
		if (day < 10) {
			dayString = "0" + String.valueOf(day);
		} else {
			dayString = String.valueOf(day);
		}

		String timeString = String.valueOf(year) + "-" + monthString + "-"
				+ dayString;
		timeString = timeString + " " + scheduleInfo.getSelectedHrs() + ":"
				+ scheduleInfo.getSelectedMins() + ":"
				+ scheduleInfo.getSelectedSecs();

		Sql setLastArchiveTimeSql = new Sql(sql, Sql.RunsAgainst.TargetDatabase,
				Sql.SqlType.PLSQL);

		setLastArchiveTimeSql
				.addParameter(Sql.InputDataType.STRING, timeString);
		if (racEnv) {
			// racInstance must parse as an integer; a non-numeric value throws
			// NumberFormatException before anything runs.
			setLastArchiveTimeSql.addParameter(Sql.InputDataType.INT, new Integer(racInstance).intValue());
		}

		DbUtil.executeSql(getTargetName(), getTargetType(),
				setLastArchiveTimeSql);

		s_log.info("PolicyService.setLastArchiveTimestamp executed");
	}
	
	/**
	 * Set only by isCDBEnvironment; the other version checks ask the connection through
	 * isEqualOrAbove instead.
	 */
	private boolean equalOrAbove_12_2 = false;
	
	/**
	 * Fetches the target connection on every call and asks it whether its version is at least the
	 * given one; an SQLException is logged and reads as false. getAll and the SQL builders call
	 * isEqualOrAbove_12_2 once per row or setting, repeating this lookup each time.
	 */
	public boolean isEqualOrAbove(String version){
		boolean output = false;
		try{
			Connection conn = DbUtil.getTargetConnection(getTargetName(), getTargetType());
			if(((EMConnection) conn).isVersionEqualOrHigher(version)){
				output = true;
			}
				
		}catch(SQLException e){
			s_log.error("Error in isEqualorAbove for " +version, e);
		}
		return output;
	}
	
	public boolean isEqualOrAbove_12_2(){
		return isEqualOrAbove("12.2");
	}
	
	/**
	 * The 19 release is checked as the version string 19.0.
	 */
	public boolean isEqualOrAbove_19c() {
		return isEqualOrAbove("19.0");
	}
}
