/*
 * Runs parameterized lookups against Oracle data dictionary views on a connection that the caller
 * supplies and owns. The lookups cover object names and types, outlines, statement, privilege and
 * object audit options, and users, roles, tablespaces, profiles or rollback segments. Each method
 * builds its SQL, binds values in placeholder order, reads the rows (only the first row for object
 * audit options), and releases the result set and statement in a finally block through close; the
 * connection is never closed here. Name patterns are uppercased, and a wildcard in the pattern
 * chooses LIKE over =, with '*' rewritten by replaceAllWildcard.
 */
package oracle.sysman.db.fetchlet.gccompliance.ccc.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.gcagent.addon.gccompliance.ccc.util.CCCException;
import oracle.sysman.gcagent.addon.gccompliance.ccc.util.StringUtil;

public class OracleDBObjectQuerier {

	/**
	 * Matches owner and name exactly as passed, with no uppercasing. It returns the object type of
	 * the last row read, or null when nothing matches. A name shared by several objects, such as a
	 * package and its body, yields whichever row the unordered query returns last.
	 */
	public static String getEntityType(Connection connection, String owner,
			String objName) throws CCCException, SQLException {

		String entityType = null;
		StringBuffer sb = new StringBuffer();
		sb.append("select object_type from sys.dba_objects");
		sb.append(" where owner =? and object_name = ?");

		PreparedStatement ps = null;
		ResultSet rs = null;

		try {

			ps = connection.prepareStatement(sb.toString());
			ps.setString(1, owner);
			ps.setString(2, objName);

			rs = ps.executeQuery();

			while (rs.next()) {
				entityType = rs.getString(1);
			}

		} finally {

			close(ps, rs);
		}

		return entityType;
	}

	public static Map<String, List<String>> getDBObjectsForSchemaObject(
			Connection connection, String pattern, String objectType)
			throws CCCException, SQLException {
		return getDBObjectsForSchemaObject(connection, pattern, objectType,
				null);
	}

	/**
	 * publicCheckingFlag has three states: null keeps every owner, TRUE keeps only owner PUBLIC,
	 * and FALSE keeps every owner except PUBLIC. The result maps each kept owner to its object
	 * names and is empty, not null, when nothing qualifies.
	 */
	public static Map<String, List<String>> getDBObjectsForSchemaObject(
			Connection connection, String pattern, String objectType,
			Boolean publicCheckingFlag) throws CCCException, SQLException {
		Map<String, List<String>> databaseObjects = new HashMap<String, List<String>>();

		/*
		 * Split this pattern to two parts, one is schema, another is object
		 * name.
		 */
		String[] schemaAndObject = StringUtil.splitSchemaObject(pattern);
		// Uppercasing lets a lowercase pattern match dictionary names stored in uppercase, but it
		// also means a mixed-case owner or name can never be matched.
		String schema = schemaAndObject[0].toUpperCase();
		String objName = schemaAndObject[1].toUpperCase();

		StringBuffer sb = new StringBuffer();
		sb.append("select owner, object_name from sys.dba_objects");
		sb.append(" where object_type= ? ");
		sb.append(" and ");
		// The wildcard test reads each part before replaceAllWildcard rewrites it, so it still
		// sees the caller's own '*' characters.
		if (StringUtil.isWildcardExisted(schema)) {
			sb.append("owner like ?");
		} else {
			sb.append("owner = ?");
		}

		sb.append(" and ");
		if (StringUtil.isWildcardExisted(objName)) {
			sb.append("object_name like ?");
		} else {
			sb.append("object_name = ?");
		}

		// For example, an object part "EMP*" becomes "EMP%%", which the LIKE clause chosen above
		// treats as any name starting with EMP.
		schema = replaceAllWildcard(schema);
		objName = replaceAllWildcard(objName);

		PreparedStatement ps = null;
		ResultSet rs = null;

		try {

			ps = connection.prepareStatement(sb.toString());
			// Bind order must follow the placeholders: object type, then owner, then object name.
			ps.setString(1, objectType);
			ps.setString(2, schema);
			ps.setString(3, objName);

			rs = ps.executeQuery();

			while (rs.next()) {
				String owner = rs.getString(1);
				String objectName = rs.getString(2);

				// The three branches differ only in which owners they admit, and PUBLIC is
				// compared ignoring case.
				if (publicCheckingFlag == null) {
					// Gets or creates the owner's list, so names stay in row order within one
					// owner, while the HashMap gives no order across owners.
					List<String> objects = databaseObjects.get(owner);
					if (objects == null) {
						objects = new ArrayList<String>();
						objects.add(objectName);
						databaseObjects.put(owner, objects);
					} else {
						objects.add(objectName);
					}
				} else if (publicCheckingFlag) {
					/*
					 * If users want to view database objects which only for
					 * PUBLIC.
					 */
					if ("PUBLIC".equalsIgnoreCase(owner)) {
						List<String> objects = databaseObjects.get(owner);
						if (objects == null) {
							objects = new ArrayList<String>();
							objects.add(objectName);
							databaseObjects.put(owner, objects);
						} else {
							objects.add(objectName);
						}
					}
				} else {
					/*
					 * If users want to view database objects which EXCEPT FOR
					 * PUBLIC.
					 */
					if (!"PUBLIC".equalsIgnoreCase(owner)) {
						List<String> objects = databaseObjects.get(owner);
						if (objects == null) {
							objects = new ArrayList<String>();
							objects.add(objectName);
							databaseObjects.put(owner, objects);
						} else {
							objects.add(objectName);
						}
					}
				}
			}

		} finally {

			close(ps, rs);
		}

		return databaseObjects;
	}

	/**
	 * Uses the same split, uppercasing and operator choice as the schema-object lookup, but over
	 * outlines with no type filter and no PUBLIC filtering, so it binds only two values.
	 */
	public static Map<String, List<String>> getOracleDBOutlines(
			Connection connection, String pattern) throws CCCException,
			SQLException {

		Map<String, List<String>> databaseObjects = new HashMap<String, List<String>>();

		/*
		 * Split this pattern to two parts, one is schema, another is object
		 * name.
		 */
		String[] schemaAndObject = StringUtil.splitSchemaObject(pattern);
		String schema = schemaAndObject[0].toUpperCase();
		String objName = schemaAndObject[1].toUpperCase();

		StringBuffer sb = new StringBuffer();
		sb.append("SELECT OWNER, NAME FROM SYS.DBA_OUTLINES");
		sb.append(" where  ");

		if (StringUtil.isWildcardExisted(schema)) {
			sb.append("OWNER like ?");
		} else {
			sb.append("OWNER = ?");
		}
		sb.append(" and ");
		if (StringUtil.isWildcardExisted(objName)) {
			sb.append("NAME like ?");
		} else {
			sb.append("NAME = ?");
		}

		schema = replaceAllWildcard(schema);
		objName = replaceAllWildcard(objName);

		PreparedStatement ps = null;
		ResultSet rs = null;

		try {

			ps = connection.prepareStatement(sb.toString());
			ps.setString(1, schema);
			ps.setString(2, objName);

			rs = ps.executeQuery();

			while (rs.next()) {

				String owner = rs.getString(1);
				String objectName = rs.getString(2);

				List<String> objects = databaseObjects.get(owner);
				if (objects == null) {
					objects = new ArrayList<String>();
					objects.add(objectName);
					databaseObjects.put(owner, objects);
				} else {
					objects.add(objectName);
				}

			}

		} finally {

			close(ps, rs);
		}

		return databaseObjects;
	}

	/**
	 * Binds "%" + objectType, so any audit option ending in that text matches. For "TABLE", the
	 * pattern "%TABLE" matches "TABLE" itself and any longer option ending in TABLE. objectType is
	 * not uppercased, and a null one becomes the literal "%null". Columns are read by position, so
	 * the view's first five columns must be user, proxy, option, success and failure.
	 */
	public static List<StatementAuditOptions> getStatementAuditing(
			Connection connection, String objectType) throws CCCException,
			SQLException {
		List<StatementAuditOptions> auditings = new ArrayList<StatementAuditOptions>();
		String query = "select distinct * from sys.dba_stmt_audit_opts "
				+ "where audit_option like ?";

		PreparedStatement ps = null;
		ResultSet rs = null;

		try {

			ps = connection.prepareStatement(query);
			ps.setString(1, "%" + objectType);

			rs = ps.executeQuery();

			while (rs.next()) {
				String userName = rs.getString(1);
				String proxyName = rs.getString(2);
				String auditOption = rs.getString(3);
				String success = rs.getString(4);
				String failure = rs.getString(5);
				StatementAuditOptions auditing = new StatementAuditOptions(
						userName, proxyName, auditOption, success, failure);
				auditings.add(auditing);
			}

		} finally {

			close(ps, rs);

		}

		return auditings;
	}

	/**
	 * Works like getStatementAuditing against privilege audit options, with the same suffix match
	 * on "%" + objectType and the same positional column reads.
	 */
	public static List<PrivilegeAuditOptions> getPrivilegeAuditing(
			Connection connection, String objectType) throws CCCException,
			SQLException {

		List<PrivilegeAuditOptions> auditings = new ArrayList<PrivilegeAuditOptions>();
		String query = "select distinct * from sys.dba_priv_audit_opts "
				+ "where privilege like ?";

		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			ps = connection.prepareStatement(query);
			ps.setString(1, "%" + objectType);

			rs = ps.executeQuery();

			while (rs.next()) {
				String userName = rs.getString(1);
				String proxyName = rs.getString(2);
				String privilege = rs.getString(3);
				String success = rs.getString(4);
				String failure = rs.getString(5);

				PrivilegeAuditOptions auditing = new PrivilegeAuditOptions(
						userName, proxyName, privilege, success, failure);
				auditings.add(auditing);
			}

		} finally {

			close(ps, rs);
		}

		return auditings;
	}


	/**
	 * Matches type, owner and name exactly, reads only the first row, and returns null when there
	 * is none. Each setting column is read by name and passed through unchanged.
	 */
	public static ObjectAuditOptions getObjectAuditOptions(
			Connection connection, String owner, String objectName,
			String objectType) throws CCCException, SQLException {
		ObjectAuditOptions objectAuditOptions = null;
		String query = "select * from sys.dba_obj_audit_opts where object_type =? and owner = ? and object_name = ?";

		PreparedStatement ps = null;
		ResultSet rs = null;

		try {

			ps = connection.prepareStatement(query);
			ps.setString(1, objectType);
			ps.setString(2, owner);
			ps.setString(3, objectName);

			rs = ps.executeQuery();

			if (rs.next()) {
				String alter = rs.getString("ALT");
				String audit = rs.getString("AUD");
				String comment = rs.getString("COM");
				String delete = rs.getString("DEL");
				String grant = rs.getString("GRA");
				String index = rs.getString("IND");
				String insert = rs.getString("INS");
				String lock = rs.getString("LOC");
				String rename = rs.getString("REN");
				String select = rs.getString("SEL");
				String update = rs.getString("UPD");
				String reference = rs.getString("REF");
				String execute = rs.getString("EXE");
				String create = rs.getString("CRE");
				String read = rs.getString("REA");
				String write = rs.getString("WRI");
				String flashback = rs.getString("FBK");

				objectAuditOptions = new ObjectAuditOptions(owner, objectName,
						objectType, alter, audit, comment, delete, grant,
						index, insert, lock, rename, select, update, reference,
						execute, create, read, write, flashback);
			}

		} finally {

			close(ps, rs);

		}

		return objectAuditOptions;
	}

	/**
	 * objectType must equal one of five exact uppercase strings; otherwise a CCCException is
	 * thrown before any query runs. Because the column is wrapped in upper() and the pattern is
	 * uppercased, the match ignores case, and the returned Set drops duplicate names.
	 */
	public static Set<String> getDBObjectsForNonSchemaObject(
			Connection connection, String pattern, String objectType)
			throws CCCException, SQLException {
		StringBuffer query = new StringBuffer();
		if ("USER".equals(objectType)) {

			// Each prefix ends with a space so that the operator appended below forms valid SQL.
			query.append("SELECT USERNAME FROM SYS.DBA_USERS WHERE upper(USERNAME) ");

		} else if ("ROLE".equals(objectType)) {
			query.append("SELECT ROLE FROM SYS.DBA_ROLES WHERE upper(ROLE) ");

		} else if ("TABLESPACE".equals(objectType)) {
			String tablespaceSql = "SELECT TABLESPACE_NAME FROM SYS.DBA_TABLESPACES WHERE upper(TABLESPACE_NAME) ";
			query.append(tablespaceSql);

		} else if ("PROFILE".equals(objectType)) {
			query.append("SELECT PROFILE FROM SYS.DBA_PROFILES WHERE upper(PROFILE) ");

		} else if ("ROLLBACK SEGMENT".equals(objectType)) {
			String rollbackSql = "SELECT SEGMENT_NAME FROM SYS.DBA_ROLLBACK_SEGS WHERE upper(SEGMENT_NAME) ";
			query.append(rollbackSql);
		} else {
			throw new CCCException("Not a valid entity type:" + objectType);
		}

		if (StringUtil.isWildcardExisted(pattern)) {
			query.append("like ?");
		} else {
			query.append("= ?");
		}

		String objectName = pattern.toUpperCase();
		objectName = replaceAllWildcard(objectName);

		Set<String> objects = new HashSet<String>();
		ResultSet rs = null;
		PreparedStatement ps = null;

		try {

			ps = connection.prepareStatement(query.toString());
			ps.setString(1, objectName);

			rs = ps.executeQuery();

			while (rs.next()) {
				String objName = rs.getString(1);
				objects.add(objName);
			}

		} finally {

			close(ps, rs);
		}

		return objects;
	}

	/**
	 * Replaces each '*' wildcard with the SQL LIKE wildcard.
	 */
	public static String replaceAllWildcard(String pattern) {
		return pattern.replaceAll("[*]{1}", "%%");
	}
	
	/**
	 * Closes the result set before its statement and skips either one when it is null, so it can
	 * run from a finally block even when prepare or execute failed before assignment.
	 */
	private static void close(PreparedStatement ps, ResultSet rs)
		    throws SQLException
		  {
		    if (rs != null)
		    {
		      try
		      {
		        rs.close();
		      }
		      catch (SQLException ex)
		      {
		        throw ex;
		      }
		    }
		    if (ps != null)
		    {
		      try
		      {
		        ps.close();
		      }
		      catch (SQLException ex)
		      {
		        throw ex;
		      }
		    }
		  }

}
