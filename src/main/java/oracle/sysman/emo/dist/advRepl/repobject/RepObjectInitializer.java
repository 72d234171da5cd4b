package oracle.sysman.emo.dist.advRepl.repobject;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;

public class RepObjectInitializer extends EMObjectInitializer {

	/** the log4j logger for this class */
	private static final Log4jLogger s_log = Log4jLogger
			.getInstance("RepObjectInitializer.class");

	/**
	 * Constructs the initializer
	 * 
	 * @param locale
	 *            the locale to initialize to
	 **/
	public RepObjectInitializer(Locale locale) {
		// The locale is stored on the base initializer before any attributes are loaded.
		setLocale(locale);
	}

	/**
	 * initializes the description of the replicated object and, for tables,
	 * its generation status
	 * 
	 * @param attributes
	 *            existing attributes
	 * @param emConnection
	 *            connection to the database
	 * 
	 * @throws AdminObjectException
	 * 
	 **/
	@Override
	public void initialize(Attributes attributes, EMConnection emConnection)
			throws AdminObjectException {
		// debug that we are in this method
		if (s_log.isDebugEnabled()) {
			s_log.debug("MasterGroupInitializer.initialize IN");
		}
		// cast the attributes to Replicated Object attributes
		ReplicatedObjectAttributes repObjAttr = (ReplicatedObjectAttributes) attributes;
		// prepared statement
		PreparedStatement stmt = null;
		// result set
		ResultSet result = null;
		// Both lookups match on group, object and schema name exactly as given, with no case
		// change, unlike the list queries in RepObjectCommandUtil.
		try {
			// query to get object comment (description)
			stmt = emConnection
					.prepareStatement("select object_comment from sys.dba_repobject"
							+ " where gname = ? and oname = ? and sname = ?");
			// set the replication group name
			stmt.setString(1, repObjAttr.getGname());
			// set the object name
			stmt.setString(2, repObjAttr.getOname());
			// set the schema name
			stmt.setString(3, repObjAttr.getSname());
			// execute the statement
			result = stmt.executeQuery();
			// set the description for the object
			if (result.next()) {
				// set the description
				repObjAttr.setDescription(result.getString(1));
			}
			// close the prepared statement and result set
			JDBCUtil.close(stmt, result);
			// check if it is a table we are dealing with
			if (repObjAttr.getObjType().equalsIgnoreCase("TABLE")) {
				// query for getting the generation status of the object
				stmt = emConnection
						.prepareStatement("select generation_status from sys.dba_repobject"
								+ " where gname = ? and oname = ? and sname = ?");
				// supply the replication group
				stmt.setString(1, repObjAttr.getGname());
				// supply the object name
				stmt.setString(2, repObjAttr.getOname());
				// supply the schema
				stmt.setString(3, repObjAttr.getSname());
				// execute the statement
				result = stmt.executeQuery();
				// get the generation status result
				if (result.next()) {
					// set the generation status on the bean
					repObjAttr.setGenerationStatus(result.getString(1));
				}
				// close the prepared statement and result set
				JDBCUtil.close(stmt, result);
			}
		} catch (SQLException e) {
			// SQL errors are rethrown as AdminObjectException with only the message text, so the
			// caller cannot proceed with half-initialized attributes unnoticed.
			throw new AdminObjectException(
					"Failed to initialize Replicated Object :" + e.getMessage());
		} finally {
			// close the prepared statement and result set
			JDBCUtil.close(stmt, result);
		}
	}

}
