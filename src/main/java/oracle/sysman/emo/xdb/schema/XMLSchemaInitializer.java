/*
 * Fills an XMLSchemaAttributes object from the SYS.DBA_XML_SCHEMAS view for one schema. initialize
 * delegates to initializeXMLSchemaDetails, which binds the attributes' schema name and name to a
 * LIKE query. It copies the URL, scope and CLOB text of the first matching row into the same
 * object, then closes the statement and result set in finally. The logging overrides route DEBUG
 * messages through a debug-enabled check and pass other levels straight to the shared em.xdb
 * logger.
 */
package oracle.sysman.emo.xdb.schema;

import java.sql.Clob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.xdb.XDBUtil;

public class XMLSchemaInitializer extends EMObjectInitializer implements
		XMLSchemaSQLList {
	private static final Log4jLogger m_logger = Log4jLogger
			.getInstance("em.xdb");

	public void initialize(Attributes attribute, EMConnection con)
			throws AdminObjectException {
		logDebugMessage(" ##### XMLSchemaInitializer.initialize() called....");
		initializeXMLSchemaDetails(attribute, con);
		logDebugMessage(" ##### XMLSchemaInitializer.initialize() ended....");
	}

	protected void logMessage(String msg, Level priority) {
		if (priority.equals(Log4jLevel.DEBUG))
			logDebugMessage(msg);
		else
			m_logger.log(priority, msg);
	}

	protected void logException(String msg, Throwable th, Level priority) {
		if (priority.equals(Log4jLevel.DEBUG))
			logDebugMessage(msg, th);
		else
			m_logger.log(priority, msg, th);
	}

	protected void logDebugMessage(String msg) {
		if (m_logger.isDebugEnabled())
			m_logger.log(Log4jLevel.DEBUG, msg);
	}

	protected void logDebugMessage(String msg, Throwable th) {
		if (m_logger.isDebugEnabled())
			m_logger.log(Log4jLevel.DEBUG, msg, th);
	}

	private void initializeXMLSchemaDetails(Attributes attr, EMConnection con)
			throws AdminObjectException {
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		// The cast requires callers to pass an XMLSchemaAttributes; any other Attributes type
		// throws ClassCastException.
		XMLSchemaAttributes xmlSchAttrs = (XMLSchemaAttributes) attr;
		try {
			logDebugMessage(" ###### XMLSchemaInitializer.initializeXMLSchemaDetails() called....");
			logDebugMessage(" Preparing SQL Statement :["
					+ "SELECT s.owner \"Owner\","
					+ "  s.schema_url \"SchemaURL\","
					+ "  decode( s.local, 'NO', 'PUBLIC', 'PRIVATE') \"Scope\","
					+ "  s.schema.getClobVal() \"SchemaText\" "
					+ " FROM SYS.DBA_XML_SCHEMAS s WHERE owner LIKE ? and schema_url LIKE ?"
					+ "]");

			// Both bind values go through LIKE, so % or _ in the owner or name act as wildcards
			// and several rows can match. The decode maps local 'NO' to PUBLIC and any other
			// value, null included, to PRIVATE.
			pStmt = con
					.prepareStatement("SELECT s.owner \"Owner\","
							+ "  s.schema_url \"SchemaURL\","
							+ "  decode( s.local, 'NO', 'PUBLIC', 'PRIVATE') \"Scope\","
							+ "  s.schema.getClobVal() \"SchemaText\" "
							+ " FROM SYS.DBA_XML_SCHEMAS s WHERE owner LIKE ? and schema_url LIKE ?");

			logDebugMessage(" Prepared SQL Statement...");

			logDebugMessage("Setting parameter owner as: "
					+ xmlSchAttrs.getSchemaName());
			logDebugMessage("Setting parameter object name as: "
					+ xmlSchAttrs.name);

			pStmt.setString(1, xmlSchAttrs.getSchemaName());
			pStmt.setString(2, xmlSchAttrs.name);

			logDebugMessage(" Executing query...");
			rs = pStmt.executeQuery();
			// Only the first row is read; with no matching row the attributes stay unchanged and
			// no error is raised.
			if ((rs != null) && (rs.next())) {
				logDebugMessage(" Setting schema URL... ");
				xmlSchAttrs.setResURLName(rs.getString("SchemaURL"));
				logDebugMessage(" Setting Scope... ");
				xmlSchAttrs.setResScope(rs.getString("Scope"));
				Clob schClob = rs.getClob("SchemaText");
				// A null CLOB leaves the contents field as it was.
				if (schClob != null)
					xmlSchAttrs.setResContents(XDBUtil.readFromClob(schClob));
			} else {
				logDebugMessage("Result set is either null or has no rows");
			}
		} catch (SQLException excp) {
			logException("SQL Exception while getting XML Schema details",
					excp, Log4jLevel.DEBUG);
			// SQL failures are logged at DEBUG level only, so they reach the log just when debug
			// is enabled, and are rethrown wrapped in AdminObjectException.
			throw new AdminObjectException(excp);
		} finally {
			JDBCUtil.close(pStmt, rs);
		}
		logDebugMessage(" ###### XMLSchemaInitializer.initializeXMLSchemaDetails() returned :"
				+ xmlSchAttrs.toString());
	}
}
