/*
 * Loads the database's default object-audit options into DefaultAuditOptionsAttributes. The
 * two-argument initialize first builds m_applicableObjList, one comma-joined string of localized
 * object-type names for each option. It then queries all_def_audit_opts and pairs column i+1 with
 * list entry i and with row i of the option table. A connection at version "10.0" or higher adds a
 * thirteenth column, FBK, and a thirteenth list entry. The order of the two calls matters, because
 * the data source step reads the list by index.
 */
package oracle.sysman.emo.adm.security.audit;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.sec.AuditMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;

public class DBDefaultAuditOptionsInitializer extends EMObjectInitializer {
	private static DBDefaultAuditOptionsInitializer s_instance = null;

	public static DBDefaultAuditOptionsInitializer getInstance() {
		if (s_instance == null) {
			s_instance = new DBDefaultAuditOptionsInitializer();
		}
		return s_instance;
	}

	private DBDefaultAuditOptionsInitializer() {
	}

	/**
	 * Any attribute type other than DefaultAuditOptionsAttributes fails this cast with
	 * ClassCastException before the base initializer runs.
	 */
	public void initialize(Attributes attribute, EMConnection conn, int initFlag) throws AdminObjectException {
		DefaultAuditOptionsAttributes attr = (DefaultAuditOptionsAttributes) attribute;
		super.initialize(attribute, conn, initFlag);
	}

	public void initialize(Attributes attribute, EMConnection conn) throws AdminObjectException {
		initDefaultOptApplicableObjList(attribute, conn);
		initDefaultOptionsDataSource(attribute, conn);
	}

	/**
	 * The order of the entries must match getInitSQL's columns: ALT, AUD, COM, DEL, GRA, IND, INS,
	 * LOC, REN, SEL, UPD, EXE, then FBK. Twelve entries are always added and a thirteenth only for
	 * 10.0 or higher.
	 */
	private void initDefaultOptApplicableObjList(Attributes attribute, EMConnection conn) throws AdminObjectException {
		DefaultAuditOptionsAttributes attr = (DefaultAuditOptionsAttributes) attribute;
		boolean is10g = conn.isVersionEqualOrHigher("10.0");
		int numRows = (is10g) ? (DefaultAuditOptionsAttributes.DEFAULT_AUDIT_OPTIONS_10G.length) : (DefaultAuditOptionsAttributes.DEFAULT_AUDIT_OPTIONS.length);
		ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale());
		// Clearing first keeps a rerun from appending duplicates that would shift the index
		// pairing.
		attr.m_applicableObjList.clear();
		Vector alterList = new Vector();
		alterList.add(rb.getString("TABLE"));
		alterList.add(rb.getString("SEQUENCE"));
		alterList.add(rb.getString("MATERIALIZED_VIEW"));
		alterList.add(rb.getString("OBJECT_TYPE"));
		// The result is, for example, the localized forms of "TABLE, SEQUENCE, MATERIALIZED_VIEW,
		// OBJECT_TYPE".
		attr.m_applicableObjList.add(vecToString(alterList));
		Vector auditList = new Vector();
		auditList.add(rb.getString("TABLE"));
		auditList.add(rb.getString("VIEW"));
		auditList.add(rb.getString("SEQUENCE"));
		auditList.add(rb.getString("PROCEDURE"));
		auditList.add(rb.getString("FUNCTION"));
		auditList.add(rb.getString("PACKAGE"));
		auditList.add(rb.getString("JAVA_SCHEMA_OBJECT"));
		auditList.add(rb.getString("MATERIALIZED_VIEW"));
		auditList.add(rb.getString("DIRECTORY"));
		auditList.add(rb.getString("OBJECT_TYPE"));
		auditList.add(rb.getString("CONTEXT"));
		attr.m_applicableObjList.add(vecToString(auditList));
		Vector commentList = new Vector();
		commentList.add(rb.getString("TABLE"));
		commentList.add(rb.getString("VIEW"));
		commentList.add(rb.getString("MATERIALIZED_VIEW"));
		attr.m_applicableObjList.add(vecToString(commentList));
		Vector deleteList = new Vector();
		deleteList.add(rb.getString("TABLE"));
		deleteList.add(rb.getString("VIEW"));
		deleteList.add(rb.getString("MATERIALIZED_VIEW"));
		attr.m_applicableObjList.add(vecToString(deleteList));
		Vector grantList = new Vector();
		grantList.add(rb.getString("TABLE"));
		grantList.add(rb.getString("VIEW"));
		grantList.add(rb.getString("SEQUENCE"));
		grantList.add(rb.getString("PROCEDURE"));
		grantList.add(rb.getString("FUNCTION"));
		grantList.add(rb.getString("PACKAGE"));
		grantList.add(rb.getString("JAVA_SCHEMA_OBJECT"));
		grantList.add(rb.getString("DIRECTORY"));
		grantList.add(rb.getString("LIBRARY"));
		grantList.add(rb.getString("OBJECT_TYPE"));
		grantList.add(rb.getString("CONTEXT"));
		attr.m_applicableObjList.add(vecToString(grantList));
		Vector idxList = new Vector();
		idxList.add(rb.getString("TABLE"));
		idxList.add(rb.getString("MATERIALIZED_VIEW"));
		attr.m_applicableObjList.add(vecToString(idxList));
		Vector insertList = new Vector();
		insertList.add(rb.getString("TABLE"));
		insertList.add(rb.getString("VIEW"));
		insertList.add(rb.getString("MATERIALIZED_VIEW"));
		attr.m_applicableObjList.add(vecToString(insertList));
		Vector lockList = new Vector();
		lockList.add(rb.getString("TABLE"));
		lockList.add(rb.getString("VIEW"));
		lockList.add(rb.getString("MATERIALIZED_VIEW"));
		attr.m_applicableObjList.add(vecToString(lockList));
		Vector renameList = new Vector();
		renameList.add(rb.getString("TABLE"));
		renameList.add(rb.getString("VIEW"));
		renameList.add(rb.getString("PROCEDURE"));
		renameList.add(rb.getString("FUNCTION"));
		renameList.add(rb.getString("PACKAGE"));
		renameList.add(rb.getString("JAVA_SCHEMA_OBJECT"));
		attr.m_applicableObjList.add(vecToString(renameList));
		Vector selectList = new Vector();
		selectList.add(rb.getString("TABLE"));
		selectList.add(rb.getString("VIEW"));
		selectList.add(rb.getString("PROCEDURE"));
		selectList.add(rb.getString("FUNCTION"));
		selectList.add(rb.getString("PACKAGE"));
		selectList.add(rb.getString("JAVA_SCHEMA_OBJECT"));
		selectList.add(rb.getString("MATERIALIZED_VIEW"));
		attr.m_applicableObjList.add(vecToString(selectList));
		Vector updateList = new Vector();
		updateList.add(rb.getString("TABLE"));
		updateList.add(rb.getString("VIEW"));
		updateList.add(rb.getString("MATERIALIZED_VIEW"));
		attr.m_applicableObjList.add(vecToString(updateList));
		Vector execList = new Vector();
		execList.add(rb.getString("PROCEDURE"));
		execList.add(rb.getString("FUNCTION"));
		execList.add(rb.getString("PACKAGE"));
		execList.add(rb.getString("JAVA_SCHEMA_OBJECT"));
		execList.add(rb.getString("LIBRARY"));
		attr.m_applicableObjList.add(vecToString(execList));
		// The flashback entry is added only where getInitSQL also selects the FBK column.
		if (is10g) {
			Vector flshbkList = new Vector();
			flshbkList.add(rb.getString("TABLE"));
			flshbkList.add(rb.getString("VIEW"));
			attr.m_applicableObjList.add(vecToString(flshbkList));
		}
	}

	/**
	 * Builds one DefaultAuditOption per option row from the first row of all_def_audit_opts. When
	 * no row comes back the vector stays empty, and SQL errors are thrown as AdminObjectException.
	 */
	public void initDefaultOptionsDataSource(Attributes attribute, EMConnection conn) throws AdminObjectException {
		DefaultAuditOptionsAttributes attr = (DefaultAuditOptionsAttributes) attribute;
		ResultSet rset = null;
		PreparedStatement stmt = null;
		try {
			boolean is10g = conn.isVersionEqualOrHigher("10.0");
			// The loop runs numRows times and assumes this count equals the number of selected
			// columns and of m_applicableObjList entries. Otherwise getString or elementAt throws.
			int numRows = (is10g) ? (DefaultAuditOptionsAttributes.DEFAULT_AUDIT_OPTIONS_10G.length) : (DefaultAuditOptionsAttributes.DEFAULT_AUDIT_OPTIONS.length);
			String sql = getInitSQL(conn);
			stmt = conn.prepareStatement(sql);
			rset = stmt.executeQuery();
			// The vector is cleared only after the query succeeds, so a failed prepare or execute
			// keeps the earlier contents.
			attr.m_defaultOptionsVec.clear();
			if (rset.next()) {
				for (int i = 0; i < numRows; i++) {
					DefaultAuditOption option = new DefaultAuditOption();
					if (is10g) {
						// Element 1 of each table row is used as the statement text.
						option.m_statement = DefaultAuditOptionsAttributes.DEFAULT_AUDIT_OPTIONS_10G[i][1];
					} else {
						option.m_statement = DefaultAuditOptionsAttributes.DEFAULT_AUDIT_OPTIONS[i][1];
					}
					// JDBC columns are numbered from 1, so i = 0 reads ALT and i = 12 reads FBK.
					String[] options = getSuccessFailureOption(i + 1, rset);
					option.m_succOption = options[0];
					option.m_failOption = options[1];
					option.m_applicableObjects = (String) attr.m_applicableObjList.elementAt(i);
					attr.m_defaultOptionsVec.add(option);
				}
			}
		} catch (SQLException e) {
			throw new AdminObjectException(e);
		} finally {
			JDBCUtil.close(stmt, rset);
		}
	}

	/**
	 * Reads a column value by position. Character 0 is the success flag and character 2 the
	 * failure flag, so "A/S" gives ACCESS and SESSION. The value needs at least three characters.
	 * A null column leaves both entries null.
	 */
	private String[] getSuccessFailureOption(int index, ResultSet rset) throws SQLException {
		// Success option is 0, failure option is 1
		String[] options = new String[2];
		String option = rset.getString(index); // could be null
		if (option != null) {

			options[0] = tweakOptionString(option.substring(0, 1)); // success
			options[1] = tweakOptionString(option.substring(2, 3)); // failure
		}
		return options;
	}

	/**
	 * Letters are matched ignoring case, so "a" gives "ACCESS" and "S" gives "SESSION", neither of
	 * them localized. Null, blank, or any other letter such as "-" gives the localized NOT_AUDITED
	 * text.
	 */
	private String tweakOptionString(String value) {
		if (value == null || value.trim().length() == 0) {
			ResourceBundle rb = ResourceBundle.getBundle(AuditMsg.class.getName(), getLocale());
			return rb.getString("NOT_AUDITED");
		}
		if (value.compareToIgnoreCase("A") == 0)
			return "ACCESS";
		else if (value.compareToIgnoreCase("S") == 0)
			return "SESSION";
		else {
			ResourceBundle rb = ResourceBundle.getBundle(AuditMsg.class.getName(), getLocale());
			return rb.getString("NOT_AUDITED");
		}
	}

	/**
	 * The column list must stay aligned with m_applicableObjList and the option tables, since all
	 * three are paired by index.
	 */
	private String getInitSQL(EMConnection conn) {
		boolean is10g = conn.isVersionEqualOrHigher("10.0");
		return (is10g) ? ("SELECT ALT, AUD, COM, DEL, GRA, IND, INS, LOC, REN, SEL, UPD, EXE, FBK  FROM all_def_audit_opts") : ("SELECT ALT, AUD, COM, DEL, GRA, IND, INS, LOC, REN, SEL, UPD, EXE  FROM all_def_audit_opts");
	}

	/**
	 * Joins the values with ", " and no trailing separator, so [TABLE, VIEW] gives "TABLE, VIEW".
	 * A null or empty vector gives "".
	 */
	private String vecToString(Vector values) {
		String retValue = "";
		if (values == null || values.size() == 0) {
			return retValue;
		}
		int size = values.size();
		for (int i = 0; i < size; i++) {
			retValue += (String) values.elementAt(i);
			if (i != size - 1) {
				retValue += ", ";
			}
		}
		return retValue;
	}
}
