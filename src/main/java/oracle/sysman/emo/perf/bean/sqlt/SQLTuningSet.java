package oracle.sysman.emo.perf.bean.sqlt;

import java.sql.Clob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

/**
 * TuningSet represents a Tuning Set
 **/
public class SQLTuningSet extends DBMonitoringObject {

	private static final Log4jLogger s_log = Log4jLogger
			.getInstance("em.db.perf.sql");

	private EMConnection connection;
	private int id = -1;
	private String name = null;
	private String owner = null;
	private String description = null;
	private Date dateCreated = null;
	private Date dateLastModified = null;

	private Vector statements = null;

	protected String startSnapID = null;
	protected String endSnapID = null;

	@Override
	protected void init(EMConnection connection) throws Exception {
		this.connection = connection;
	}

	/**
	 * Get the EMConnection object corresponding to this database.
	 * 
	 * @return The EMConnection object.
	 */
	public EMConnection getEMConnection() {
		return connection;
	}

	/**
	 * 
	 * @return java.lang.String
	 **/
	@Override
	public String getHeader() {
		// get the header caption to be displayed.
		ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(),
				getLocale());
		return rb.getString("STS_HEADER");
	}

	/**
	 * Set the SQL Tuning Set name.
	 * 
	 * @param string
	 *            The SQL Tuning Set name.
	 **/
	public void setSTSName(String string) {
		this.name = string;
	}

	/**
	 * @return String
	 **/
	public String getSTSName() {
		return name;
	}

	/**
	 * Get the owner of the SQL Tuning Set.
	 * 
	 * @return The SQL Tuning Set owner.
	 */
	public String getSTSOwner() {
		return owner;
	}

	/**
	 * Set the owner of the SQL Tuning Set.
	 * 
	 * @param string
	 *            The SQL Tuning Set owner.
	 */
	public void setSTSOwner(String string) {
		this.owner = string;
	}

	/**
	 * Set the SQL Tuning Set name. The string can be entered in one of the
	 * following forms:
	 * <ol>
	 * <li><code>STS</code>
	 * <li><code>dbuser.STS</code>
	 * <li><code>"STS"</code>
	 * <li><code>"dbuser"."STS"</code>
	 * </ol>
	 * If the form (1) or the form (3) is used, the dbuser is defaulted to this
	 * object's connection's() user.
	 * 
	 * @param stsValue
	 *            The SQL Tuning Set name.
	 */
	public void setSqlTuningSet(String stsValue) {
		String sResult = (stsValue != null) ? stsValue.trim() : "";
		if (sResult.length() > 0) {
			String schema = null;
			String obj = sResult;
			int dotPos = 0;
			// if string contains the period, split it into 2 parts and then
			// check for double quotes on each part
			if ((dotPos = sResult.indexOf(".")) > 0) {
				schema = sResult.substring(0, dotPos);
				obj = sResult.substring(dotPos + 1);
			}

			// A name enclosed in double quotes keeps its case; otherwise it
			// is folded to upper case.
			if ((obj.indexOf("\"") == 0)
					&& (obj.lastIndexOf("\"") == (obj.length() - 1))) {
				obj = obj.substring(1, obj.length() - 1); // Remove quotes
			} else {
				obj = obj.toUpperCase();
			}

			// At this point a quoted schema keeps its quotes so it is not upper-cased; they are
			// stripped further down, once the connection default has been settled.
			if (schema != null) {
				if ((schema.indexOf("\"") == 0)
						&& (schema.lastIndexOf("\"") == (schema.length() - 1))) {
					// Do nothing
				} else {
					schema = schema.toUpperCase();
				}
			}

			if (schema == null) {
				// if there is a connection, get the owner schema name from the
				// connection
				if (connection != null) {
					try {
						schema = connection.getUserName();
					} catch (SQLException e) {
						// catch the exception, don't escalate it to this
						// level. Log the message.
						s_log
								.error(
										"An SQL exception occurred while attempting to get user name from connection.",
										e);
					}
				}
			} else {
				if ((schema.indexOf("\"") == 0)
						&& (schema.lastIndexOf("\"") == (schema.length() - 1))) {
					schema = schema.substring(1, schema.length() - 1);
				}
			}

			this.owner = schema;
			this.name = obj;
		} else {
			this.owner = null;
			this.name = null;
		}
	}

	/**
	 * Get the SQL Tuning Set name. If the schema is null, then this method
	 * returns only the SQL Tuning Set name. Otherwise the SQL Tuning Set name
	 * is returned in the form [SCHEMA].[OBJECT].
	 * 
	 * @return The SQL Tuning Set name.
	 */
	public String getSqlTuningSet() {
		String schema = BeanUtils.prepForDisplay(owner);
		String obj = BeanUtils.prepForDisplay(name);

		// Without an owner only the object name is shown, with no leading dot.
		return (schema != null ? (schema + "." + obj) : obj);
	}

	/**
	 * Loads id, owner, description and dates for the current name. Throws SQLTuningException when
	 * the name is blank and InvalidSTSException when no row matches. Overwrites owner with the
	 * stored value.
	 */
	private void queryDefinitionByName() throws SQLException,
			SQLTuningException {
		if ((name == null) || (name.equals(""))) {
			ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(),
					getLocale());
			String msg = rb.getString("STS_NAME_NOT_SET");
			throw new SQLTuningException(msg);
		}
		// query the database for the definition of the named tuning set.
		PreparedStatement stmt = null;
		ResultSet rset = null;
		try {

			// Before 10.2 the lookup is by name only, so the second bind is skipped.
			if (connection.isVersionEqualOrHigher("10.2.0.0.0"))
				stmt = connection.prepareStatement(TuningSQL.sqlsetDefByName);
			else
				stmt = connection
						.prepareStatement(TuningSQL.sqlsetDefByName_PRE10gR2);
			stmt.setString(1, getSTSName());

			if (connection.isVersionEqualOrHigher("10.2.0.0.0"))
				stmt.setString(2, getSTSOwner());

			rset = stmt.executeQuery();
			if (!rset.next()) {
				ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class
						.getName(), getLocale());
				String stsName = getSTSName();
				Object[] args = { stsName };
				String msg = MessageFormat.format(rb
						.getString("STS_NOT_FOUND"), args);
				throw new InvalidSTSException(msg);
			}
			id = rset.getInt(1);
			owner = rset.getString(2);
			description = rset.getString(3);
			dateCreated = rset.getDate(4);
			dateLastModified = rset.getDate(5);

		} finally {
			JDBCUtil.close(stmt, rset);
		}
	}

	/**
	 * Get the description of the SQL Tuning Set.
	 * 
	 * @return The SQL Tuning Set description.
	 */
	public String getSTSDescription() throws SQLException, SQLTuningException {
		if ((name == null) || (name.equals("")))
			return null;
		// The definition is fetched lazily, only while both description and creation date are
		// still unset. A set description therefore suppresses the query.
		if ((description == null) && (dateCreated == null))
			queryDefinitionByName();
		return description;
	}

	/**
	 * Set the description of the SQL Tuning Set.
	 * 
	 * @param desc
	 *            The SQL Tuning Set description.
	 */
	public void setSTSDescription(String desc) {
		description = desc;
	}

	/**
	 * Rebuilds the cached statement list from the database using the set id, looking the id up
	 * first if needed.
	 */
	private void queryStatements() throws SQLException, SQLTuningException {
		statements = new Vector();
		int id = getId();
		// query the database for the statements of this tuning set.
		PreparedStatement stmt = null;
		ResultSet rset = null;
		try {
			stmt = connection.prepareStatement(TuningSQL.sqlsetStmts);
			stmt.setInt(1, id);
			rset = stmt.executeQuery();
			while (rset.next()) {
				String signature = rset.getString(1);
				Clob sqlTextClob = rset.getClob(2);
				String schema = rset.getString(3);
				long length = sqlTextClob.length();
				// Only the first 1000 characters of the SQL text are kept; the full length is
				// stored separately so callers can tell when text was cut.
				String firstPortion = sqlTextClob.getSubString(1, 1000);
				statements.addElement(new SQLStmt(signature, length,
						firstPortion, schema));
			}
		} finally {
			JDBCUtil.close(stmt, rset);
		}
	}

	/**
	 * Loaded once and cached; later database changes are not seen unless setStatements replaces
	 * the list.
	 */
	public Vector getStatements() throws SQLException, SQLTuningException {
		if (statements == null) {
			queryStatements();
		}
		return statements;
	}

	public void setStatements(Vector statementsin) {
		statements = statementsin;
	}

	/**
	 * Get the ID of the SQL Tuning Set.
	 * 
	 * @return The SQL Tuning Set ID.
	 */
	public int getId() throws SQLException, SQLTuningException {
		// -1 marks an id not loaded yet and triggers the name lookup.
		if (id == -1)
			queryDefinitionByName();
		return id;
	}

	public void setStartSnapID(String startID) {
		startSnapID = startID;
	}

	public void setEndSnapID(String endID) {
		endSnapID = endID;
	}

	/*
	 * Data source of the first statement: 0 = cursor cache, 2 = both,
	 * otherwise workload repository.
	 */
	public String doCreateSTS(EMConnection conn) throws SQLException {
		// Only the first statement's data source picks the load path; every statement is assumed
		// to share it. Returns null without touching the database when the list is empty. A null
		// list throws, so call setStatements first.
		if (statements.size() > 0) {
			SQLStmt stmt = (SQLStmt) statements.get(0);
			if (stmt.getDataSource() == 0) {
				// all sql from cache
				return doCreateSTSFromCACHE(conn);
			} else if (stmt.getDataSource() == 2) {
				// mix
				return doCreateSTSFromBoth(conn);
			} else {
				// from workload_repository
				return doCreateSTSFromSWRF(conn);
			}
		}
		return null;
	}

	public String doCreateSTSFromBoth(EMConnection conn) throws SQLException {
		OracleCallableStatement sqlStmt = null;
		String error = null;

		// dynamically building sql sequence
		String stmt = "DECLARE sqlset_cur  dbms_sqltune.sqlset_cursor; basic_filter  VARCHAR2(";
		String sigs = "";
		for (int i = 0; i < statements.size(); i++) {
			SQLStmt sql = (SQLStmt) statements.get(i);
			String id = sql.getSqlId();
			if (sigs.equals("")) {
				// Each id is passed as "a" + id and the first character is dropped again, so the
				// name check sees a string that starts with a letter even when the id starts with
				// a digit. The doubled single quotes are needed because the filter is itself a
				// quoted literal inside the PL/SQL block.
				sigs += " basic_filter := 'sql_id = ''"
						+ SQLCheckUtil.SimpleSQLName("a" + id).substring(1)
						+ "''";
			} else {
				sigs += " or sql_id = ''"
						+ SQLCheckUtil.SimpleSQLName("a" + id).substring(1)
						+ "''";
			}
		}
		// The filter variable is sized from the text it will hold plus 100 spare characters, so it
		// grows with the number of statements. Two ids of 13 characters give a fragment of about
		// 80 characters and a VARCHAR2 of about 180.
		stmt += (new Integer(sigs.length() + 100)).toString();

		// detection on the db version
		if (conn.isVersionEqualOrHigher("11.2.0.2.0")) {
			stmt += "); BEGIN dbms_sqltune.create_sqlset(sqlset_name => ?, description => ?, sqlset_owner => ?);  "
					+ sigs
					+ "'; "
					+ "OPEN sqlset_cur FOR "
					+ "SELECT val FROM (  " // one row per sql_id and plan, cursor cache first
					+ "SELECT val  FROM (   "
					+ "select row_number() over (partition by sql_id, plan_hash_value order by source asc) rn, val   "
					+ "from    (select value(c) as val, 1 as source,      sql_id, plan_hash_value      " // fetch cursor cache statements first:1
					+ "from table (         dbms_sqltune.select_cursor_cache(          basic_filter, NULL, NULL, NULL, NULL, 1, NULL, NULL)      ) c      union all     "
					+ "select value(a) as val, 2 as source,       sql_id, plan_hash_value       " // fetch swrf statements next:2
					+ "from table (          dbms_sqltune.select_workload_repository(?, ?,            basic_filter, NULL, NULL, NULL, NULL, 1, NULL, NULL, 'Y')      ) a) )    where rn = 1); "
					+ "dbms_sqltune.load_sqlset(sqlset_name => ?, populate_cursor => sqlset_cur, sqlset_owner => ?);  END; ";

		} else if (conn.isVersionEqualOrHigher("10.2.0.0.0")) {
			// dynamically building sql sequence
			stmt += "); BEGIN dbms_sqltune.create_sqlset(sqlset_name => ?, description => ?, sqlset_owner => ?);  "
					+ sigs
					+ "'; "
					+ "OPEN sqlset_cur FOR "
					+ "SELECT val FROM (  "
					+ "SELECT val  FROM (   "
					+ "select row_number() over (partition by sql_id, plan_hash_value order by source asc) rn, val   "
					+ "from    (select value(c) as val, 1 as source,      sql_id, plan_hash_value      "
					+ "from table (         dbms_sqltune.select_cursor_cache(          basic_filter, NULL, NULL, NULL, NULL, 1, NULL, NULL)      ) c      union all     "
					+ "select value(a) as val, 2 as source,       sql_id, plan_hash_value       "
					+ "from table (          dbms_sqltune.select_workload_repository(?, ?,            basic_filter, NULL, NULL, NULL, NULL, 1, NULL, NULL)      ) a) )    where rn = 1); "
					+ "dbms_sqltune.load_sqlset(sqlset_name => ?, populate_cursor => sqlset_cur, sqlset_owner => ?);  END; ";
		} else // no owner for pre 10.2
		{
			stmt += "); BEGIN dbms_sqltune.create_sqlset(sqlset_name => ?, description => ?);  "
					+ sigs
					+ "'; "
					+ "OPEN sqlset_cur FOR "
					+ "SELECT val FROM (  "
					+ "SELECT val  FROM (   "
					+ "select row_number() over (partition by sql_id, plan_hash_value order by source asc) rn, val   "
					+ "from    (select value(c) as val, 1 as source,      sql_id, plan_hash_value      "
					+ "from table (         dbms_sqltune.select_cursor_cache(          basic_filter, NULL, NULL, NULL, NULL, 1, NULL)      ) c      union all     "
					+ "select value(a) as val, 2 as source,       sql_id, plan_hash_value       "
					+ "from table (          dbms_sqltune.select_workload_repository(?, ?,            basic_filter, NULL, NULL, NULL, NULL, 1, NULL)      ) a) )    where rn = 1); "
					+ "dbms_sqltune.load_sqlset(sqlset_name => ?, populate_cursor => sqlset_cur);  END; ";
		}

		try {
			// Bind order must follow the placeholders: name, description, owner (10.2 and up
			// only), begin snap, end snap, then name and owner again for load_sqlset. Dropping or
			// reordering a bind shifts every later parameter.
			sqlStmt = (OracleCallableStatement) conn.prepareCall(stmt);
			int index = 1;
			sqlStmt.setString(index++, name);
			sqlStmt.setString(index++, description);
			// A missing owner falls back to the connection user, and the field keeps that value
			// after the call.
			if (owner == null)
				owner = conn.getUserName();
			if (conn.isVersionEqualOrHigher("10.2.0.0.0"))
				sqlStmt.setString(index++, owner);
			// Both snapshot ids must be decimal integers; a null or non-numeric value throws
			// NumberFormatException before anything runs. When start equals end the start is moved
			// back by one, so a single chosen snapshot still gives the workload repository a
			// non-empty range, e.g. 57..57 becomes 56..57.
			int beginSnapId = Integer.parseInt(startSnapID);
			int endSnapId = Integer.parseInt(endSnapID);
			if (beginSnapId == endSnapId)
				beginSnapId--;
			sqlStmt.setInt(index++, beginSnapId);
			sqlStmt.setInt(index++, endSnapId);

			sqlStmt.setString(index++, name);
			if (conn.isVersionEqualOrHigher("10.2.0.0.0"))
				sqlStmt.setString(index++, owner);
			sqlStmt.execute();

		} finally {
			JDBCUtil.close(sqlStmt);
		}
		return error;
	}

	public String doCreateSTSFromCACHE(EMConnection conn) throws SQLException {
		OracleCallableStatement sqlStmt = null;
		String error = null;

		// dynamically building sql sequence
		String stmt = "DECLARE sqlset_cur  dbms_sqltune.sqlset_cursor; basic_filter  VARCHAR2(";
		String sigs = "";
		for (int i = 0; i < statements.size(); i++) {
			SQLStmt sql = (SQLStmt) statements.get(i);
			String id = sql.getSqlId();
			if (sigs.equals("")) {
				sigs += " basic_filter := 'sql_id = ''"
						+ SQLCheckUtil.SimpleSQLName("a" + id).substring(1)
						+ "''";
			} else {
				sigs += " or sql_id = ''"
						+ SQLCheckUtil.SimpleSQLName("a" + id).substring(1)
						+ "''";
			}
		}
		stmt += (new Integer(sigs.length() + 100)).toString();

		// detection on the db version
		if (conn.isVersionEqualOrHigher("10.2.0.0.0")) {
			stmt += "); BEGIN dbms_sqltune.create_sqlset(sqlset_name => ?, description => ?, sqlset_owner => ?);  "
					+ sigs
					+ "'; "
					+ "OPEN sqlset_cur FOR "
					+ "SELECT VALUE(P) FROM TABLE( dbms_sqltune.select_cursor_cache(basic_filter, NULL, NULL, "
					+ "NULL, NULL, 1, NULL, NULL) ) P;  "
					+ "dbms_sqltune.load_sqlset(sqlset_name => ?, populate_cursor => sqlset_cur, sqlset_owner => ?);  END; ";

		} else // no owner for pre 10.2
		{
			stmt += "); BEGIN dbms_sqltune.create_sqlset(sqlset_name => ?, description => ?);  "
					+ sigs
					+ "'; "
					+ "OPEN sqlset_cur FOR "
					+ "SELECT VALUE(P) FROM TABLE( dbms_sqltune.select_cursor_cache(basic_filter, NULL, NULL, "
					+ "NULL, NULL, 1, NULL) ) P;  "
					+ "dbms_sqltune.load_sqlset(sqlset_name => ?, populate_cursor => sqlset_cur);  END; ";
		}

		try {
			sqlStmt = (OracleCallableStatement) conn.prepareCall(stmt);
			int index = 1;
			sqlStmt.setString(index++, name);
			sqlStmt.setString(index++, description);
			if (owner == null)
				owner = conn.getUserName();
			if (conn.isVersionEqualOrHigher("10.2.0.0.0"))
				sqlStmt.setString(index++, owner);
			sqlStmt.setString(index++, name);
			if (conn.isVersionEqualOrHigher("10.2.0.0.0"))
				sqlStmt.setString(index++, owner);
			sqlStmt.execute();

		} finally {
			JDBCUtil.close(sqlStmt);
		}
		return error;
	}

	public String doCreateSTSFromSWRF(EMConnection conn) throws SQLException {
		OracleCallableStatement sqlStmt = null;
		String error = null;

		// dynamically building sql sequence
		String stmt = "DECLARE sqlset_cur  dbms_sqltune.sqlset_cursor; basic_filter  VARCHAR2(";
		String sigs = "";
		for (int i = 0; i < statements.size(); i++) {
			SQLStmt sql = (SQLStmt) statements.get(i);
			String id = sql.getSqlId();
			if (sigs.equals("")) {
				sigs += " basic_filter := 'sql_id = ''"
						+ SQLCheckUtil.SimpleSQLName("a" + id).substring(1)
						+ "''";
			} else {
				sigs += " or sql_id = ''"
						+ SQLCheckUtil.SimpleSQLName("a" + id).substring(1)
						+ "''";
			}
		}
		stmt += (new Integer(sigs.length() + 100)).toString();
		// detection on the db version
		if (conn.isVersionEqualOrHigher("12.2.0.1")) {
			stmt += "); BEGIN dbms_sqltune.create_sqlset(sqlset_name => ?, description => ?, sqlset_owner => ?);  "
					+ sigs
					+ "'; "
					+ "OPEN sqlset_cur FOR "
					+ "SELECT VALUE(P) FROM TABLE( dbms_sqltune.select_workload_repository(?, ?, "
					+ "basic_filter, NULL, NULL, NULL, NULL, 1, NULL, NULL, 'Y', ?) ) P;  "
					+ "dbms_sqltune.load_sqlset(sqlset_name => ?, populate_cursor => sqlset_cur, sqlset_owner => ?);  END; ";
		} else if (conn.isVersionEqualOrHigher("11.2.0.2.0")) {
			stmt += "); BEGIN dbms_sqltune.create_sqlset(sqlset_name => ?, description => ?, sqlset_owner => ?);  "
					+ sigs
					+ "'; "
					+ "OPEN sqlset_cur FOR "
					+ "SELECT VALUE(P) FROM TABLE( dbms_sqltune.select_workload_repository(?, ?, "
					+ "basic_filter, NULL, NULL, NULL, NULL, 1, NULL, NULL, 'Y') ) P;  "
					+ "dbms_sqltune.load_sqlset(sqlset_name => ?, populate_cursor => sqlset_cur, sqlset_owner => ?);  END; ";
		} else if (conn.isVersionEqualOrHigher("10.2.0.0.0")) {
			// dynamically building sql sequence
			stmt += "); BEGIN dbms_sqltune.create_sqlset(sqlset_name => ?, description => ?, sqlset_owner => ?);  "
					+ sigs
					+ "'; "
					+ "OPEN sqlset_cur FOR "
					+ "SELECT VALUE(P) FROM TABLE( dbms_sqltune.select_workload_repository(?, ?, "
					+ "basic_filter, NULL, NULL, NULL, NULL, 1, NULL, NULL) ) P;  "
					+ "dbms_sqltune.load_sqlset(sqlset_name => ?, populate_cursor => sqlset_cur, sqlset_owner => ?);  END; ";
		} else // no owner for pre 10.2
		{
			stmt += "); BEGIN dbms_sqltune.create_sqlset(sqlset_name => ?, description => ?);  "
					+ sigs
					+ "'; "
					+ "OPEN sqlset_cur FOR "
					+ "SELECT VALUE(P) FROM TABLE( dbms_sqltune.select_workload_repository(?, ?, "
					+ "basic_filter, NULL, NULL, NULL, NULL, 1, NULL) ) P;  "
					+ "dbms_sqltune.load_sqlset(sqlset_name => ?, populate_cursor => sqlset_cur);  END; ";
		}

		try {
			sqlStmt = (OracleCallableStatement) conn.prepareCall(stmt);
			int index = 1;
			sqlStmt.setString(index++, name);
			sqlStmt.setString(index++, description);
			if (owner == null)
				owner = conn.getUserName();
			if (conn.isVersionEqualOrHigher("10.2.0.0.0"))
				sqlStmt.setString(index++, owner);
			// When start equals end the start is moved back by one, as in the mixed-source path,
			// so a single chosen snapshot still gives a non-empty range.
			int beginSnapId = Integer.parseInt(startSnapID);
			int endSnapId = Integer.parseInt(endSnapID);
			if (beginSnapId == endSnapId)
				beginSnapId--;
			sqlStmt.setInt(index++, beginSnapId);
			sqlStmt.setInt(index++, endSnapId);
			// container DB id
			if (conn.isVersionEqualOrHigher("12.2.0.1")) {
				sqlStmt.setLong(index++, TargetUtils.getConDBID(conn));
			}
			sqlStmt.setString(index++, name);
			if (conn.isVersionEqualOrHigher("10.2.0.0.0"))
				sqlStmt.setString(index++, owner);
			sqlStmt.execute();

		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			JDBCUtil.close(sqlStmt);
		}
		return error;
	}

	public void validate(Hashtable errors) {
		ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(),
				getLocale());
		// Reports a blank name under the NAME key; any existing entry under that key is replaced.
		if (getSTSName() == null || getSTSName().equals("")) {
			errors.put(rb.getString("NAME"), rb
					.getString("ENTER_VALID_NAME"));
		}
	}

	/**
	 * A blank name counts as zero statements without querying the database.
	 */
	public int getSqlStatmentsCounts() throws SQLException, SQLTuningException {
		if ((getSTSName() == null) || (getSTSName().equals("")))
			return 0;
		if (statements == null)
			queryStatements();
		return statements.size();
	}

}
