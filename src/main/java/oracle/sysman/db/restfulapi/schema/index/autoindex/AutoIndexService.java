/*
 * Reads and changes the automatic indexing settings of a target Oracle database through the
 * DBA_AUTO_INDEX_CONFIG view and DBMS_AUTO_INDEX, builds activity reports, and reads one target
 * property from the repository connection. Each method that works on the target gets its own
 * connection from AutoIndexConfigHelper.getDBConnection, runs one statement or PL/SQL block,
 * commits if it writes, and closes the statement and connection in its finally block, so no
 * connection is shared between calls. Most failures are logged and returned as false, an empty or
 * partly filled result, or null rather than thrown. updateAutoIndexConfigSettings calls the
 * single-setting update methods in a fixed order and stops at the first one that fails.
 */
package oracle.sysman.db.restfulapi.schema.index.autoindex;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.restfulapi.schema.index.autoindex.bean.AutoIndexConfigSettings;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

public class AutoIndexService {

	private static final Logger logger = Logger.getLogger(AutoIndexService.class.getName());

	/**
	 * Closes a connection that may be null and logs any SQLException instead of throwing it, so a
	 * failed close inside a finally block cannot replace the value or exception the caller is
	 * already returning.
	 */
	private static void closeConnection(Connection conn) {
		if (conn != null) {
			try {
				conn.close();
			} catch (SQLException e) {
				logger.severe("Failed to close the target connection: " + e.getMessage());
			}
		}
	}

	/**
	 * Reads the current auto index configuration from the target database.
	 */
	protected AutoIndexConfigSettings getAutoIndexConfigSettings(final String targetName, final String targetType,
			String dbConnString, String dbUser, String dbPwd)  {

		// A new bean is always returned, even when no connection is obtained; in that case every
		// field keeps whatever default the bean gives it.
		AutoIndexConfigSettings autoSettings = new AutoIndexConfigSettings();
		String parameterName = null;
		String parameterValue = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
        String sql = "";
		Connection conn = null;
		conn = AutoIndexConfigHelper.getDBConnection(dbConnString  , dbUser, dbPwd, targetName, targetType);
		if(conn!=null){
			// Only these five parameters are read; any other rows in the view are never returned,
			// and the switch below ignores names it does not know.
			sql = "select parameter_name, parameter_value from dba_auto_index_config where parameter_name in('AUTO_INDEX_MODE',"
					+ "'AUTO_INDEX_RETENTION_FOR_AUTO','AUTO_INDEX_REPORT_RETENTION','AUTO_INDEX_RETENTION_FOR_MANUAL', 'AUTO_INDEX_SCHEMA')";
			try {
				pstmt = conn.prepareStatement(sql);
				resultSet = pstmt.executeQuery();

				OracleResultSet rs = (OracleResultSet) resultSet;

				while (rs.next()) {
					parameterName = rs.getString(1);
					parameterValue = rs.getString(2);
					// Rows whose name or value is null are skipped, so that setting keeps the
					// bean's default rather than being set to null.
					if(null!=parameterName && null!=parameterValue) {

						// The name is upper-cased before the switch, so a row such as
						// 'auto_index_mode' still matches its case.
						switch(parameterName.toUpperCase()) {
						case "AUTO_INDEX_MODE":
							autoSettings.setMode(parameterValue);
							break;
						case "AUTO_INDEX_RETENTION_FOR_AUTO":
							// Retention values are parsed as int; a stored value of "373", for
							// example, becomes 373.
							autoSettings.setAutoIndexRetentionPeriod(Integer.parseInt(parameterValue));
							break;
						case "AUTO_INDEX_REPORT_RETENTION":
							autoSettings.setAutoIndexReportRetentionPeriod(Integer.parseInt(parameterValue));
							break;
						case "AUTO_INDEX_RETENTION_FOR_MANUAL":
							autoSettings.setManualIndexRetentionPeriod(Integer.parseInt(parameterValue));
							break;
						case "AUTO_INDEX_SCHEMA":
							// The same stored schema value feeds both lists; the two helper calls
							// differ only in the order of their boolean flags.
							List<String> schemaList = AutoIndexConfigHelper.getSchemaListFromString(
										parameterValue, true, false);
								// construct the inclusion and exclusion list, based on the parameter value
							autoSettings.setIncludeSchemaList(schemaList);
							schemaList = AutoIndexConfigHelper.getSchemaListFromString(
										parameterValue, false, true);
							autoSettings.setExcludeSchemaList(schemaList);
							break;
						default:
							break;
					}

					}
				}
			} catch (SQLException e) {
				logger.severe(
						"Exception seen while retrieving auto index config data for target name : " + targetName
								+ " and target type: " + targetType + ":" + e.getMessage());
				// Fields set from rows read before the failure stay in the returned bean. The
				// finally block still runs first, closing the statement and the connection.
				return autoSettings;
			}  finally {
				JDBCUtil.close(pstmt, resultSet);
				closeConnection(conn);
			}
		}



		return autoSettings;

	}

	/**
	 * Reports whether the user holds the DBA or PDB_DBA role; it returns false when there is no
	 * connection, no matching row, or a SQL error.
	 */
	protected boolean isUserAdmin(final String targetName, final String targetType, String dbConnString, String dbUser, String dbPwd) {

		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
        String sql = "";
        Connection conn = null;
      	conn = AutoIndexConfigHelper.getDBConnection(dbConnString  , dbUser, dbPwd, targetName, targetType);

        String user = dbUser;
        // DBA_ROLE_PRIVS lists only roles granted directly to a grantee, so a DBA role reached
        // through another role is not counted.
        sql = "SELECT COUNT(*) FROM DBA_ROLE_PRIVS WHERE GRANTEE = ? AND (GRANTED_ROLE='PDB_DBA' or GRANTED_ROLE='DBA')";
        boolean isUserAdmin = false;

		if(conn!=null){
			try {
				pstmt = conn.prepareStatement(sql);
				// When no user name is passed, the name is taken from the connection metadata, but
				// only if the connection is an EMConnection.
				if( ((user == null) || (user.length() == 0)) && (conn instanceof EMConnection) )
				{
				  user = ((EMConnection)conn).getMetaData().getUserName();
				}
				if( user != null )
				  pstmt.setString(1, user.toUpperCase());
				resultSet = pstmt.executeQuery();
				OracleResultSet rs = (OracleResultSet) resultSet;
				while (rs.next()) {
					/** Format the result here **/
					String countText = rs.getString(1);
					// COUNT(*) yields one row; a user granted both roles gives 2, and any count
					// above 0 sets the result to true.
					if(countText!=null && countText.length()>=0) {
						int adminCount = Integer.parseInt(countText);
						if(adminCount > 0) {
							isUserAdmin = true;
						}
					}
				}


			} catch (SQLException e) {
				logger.severe(
						"Exception seen while retrieving auto index config data for target name : " + targetName
								+ " and target type: " + targetType + ":" + e.getMessage());
				return isUserAdmin;
			} finally {
				JDBCUtil.close(pstmt, resultSet);
				closeConnection(conn);
			}
		}

		return isUserAdmin;

	}

	/**
	 * Runs the caller's SQL exactly as given, with no bind values, and collects the first column
	 * of every row as a string.
	 */
	protected List<String> getSchemaNames(final String targetName, final String targetType, String sql,
			String dbConnString, String dbUser, String dbPwd) {

		List<String> schemaNames = new ArrayList<String>();
		String schemaName = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
        Connection conn = null;
      	conn = AutoIndexConfigHelper.getDBConnection(dbConnString  , dbUser, dbPwd, targetName, targetType);

		if(conn!=null){
			try {
				pstmt = conn.prepareStatement(sql);
				resultSet = pstmt.executeQuery();
				OracleResultSet rs = (OracleResultSet) resultSet;
				while (rs.next()) {
					/** Format the result here **/
					schemaName = rs.getString(1);
					// Nulls and duplicates are added as they come, and the order of the list is
					// the row order of the query.
					schemaNames.add(schemaName);
				}


			} catch (SQLException e) {
				logger.severe(
						"Exception seen while retrieving schema names for target name : " + targetName
								+ " and target type: " + targetType + ":" + e.getMessage());
				// Names read before the failure are still returned, so a partial list cannot be
				// told apart from a complete one.
				return schemaNames;
			} finally {
				JDBCUtil.close(pstmt, resultSet);
				closeConnection(conn);
			}
		}

		return schemaNames;

	}


	protected AutoIndexConfigSettings updateAutoIndexConfigSettings(AutoIndexConfigSettings configSettings,
			final String targetName, final String targetType,String dbConnString, String dbUser, String dbPwd) {

		// All target values are read from the bean before any update runs, and each step writes
		// back the value it applied.
		int retentionPeriodForAutoIndex = configSettings.getAutoIndexRetentionPeriod();
		int retentionPeriodForManualIndex = configSettings.getManualIndexRetentionPeriod();
		int retentionPeriodForReports = configSettings.getAutoIndexReportRetentionPeriod();
		String mode = configSettings.getMode();
		List<String> includeSchemas = configSettings.getIncludeSchemaList();
		List<String> excludeSchemas = configSettings.getExcludeSchemaList();
		boolean finalUpdate = true;

		// The && short-circuits, so once one step returns false every later update method is
		// skipped. If the auto retention update fails, for example, the manual and report
		// retention, clearing and schema steps never reach the database.
		finalUpdate = finalUpdate && updateAutoIndexMode(mode, targetName, targetType, dbConnString, dbUser, dbPwd);
		if (finalUpdate) {
			configSettings.setMode(mode);
		}

		finalUpdate = finalUpdate && updateAutoIndexRetentionPeriod(retentionPeriodForAutoIndex, targetName, targetType,dbConnString, dbUser, dbPwd);
		if (finalUpdate) {
			configSettings.setAutoIndexRetentionPeriod(retentionPeriodForAutoIndex);
		}

		finalUpdate = finalUpdate && updateManualIndexRetentionPeriod(retentionPeriodForManualIndex, targetName,
				targetType, dbConnString, dbUser, dbPwd);
		if (finalUpdate) {
			configSettings.setManualIndexRetentionPeriod(retentionPeriodForManualIndex);
		}

		finalUpdate = finalUpdate && updateReportRetentionPeriod(retentionPeriodForReports, targetName, targetType,dbConnString, dbUser, dbPwd);
		if (finalUpdate) {
			configSettings.setAutoIndexReportRetentionPeriod(retentionPeriodForReports);
		}

		// clear both schema lists before applying the new ones
		finalUpdate = finalUpdate && clearSchemaNames(targetName,  targetType,dbConnString, dbUser, dbPwd);

		// A null list and an empty list are treated the same way.
		boolean includeSchemasEmpty = false;
		boolean excludeSchemasEmpty = false;
		if (includeSchemas == null || includeSchemas.size() == 0) {
			includeSchemasEmpty = true;
		}
		if (excludeSchemas == null || excludeSchemas.size() == 0) {
			excludeSchemasEmpty = true;
		}
		// This branch is taken in every case except "include list non-empty, exclude list empty".
		// Include [A] with exclude [] goes to the else branch, while include [] with exclude [B]
		// stays here: the include call clears with null, then B is excluded.
		if ((includeSchemasEmpty && excludeSchemasEmpty) || (!includeSchemasEmpty && !excludeSchemasEmpty)
				|| includeSchemasEmpty) {
			finalUpdate = finalUpdate && updateAutoIndexSchemas(includeSchemas, true, targetName, targetType,dbConnString, dbUser, dbPwd);
			if (finalUpdate) {
				configSettings.setIncludeSchemaList(includeSchemas);
			}
			finalUpdate = finalUpdate && updateAutoIndexSchemas(excludeSchemas, false, targetName, targetType,dbConnString, dbUser, dbPwd);
			if (finalUpdate) {
				configSettings.setExcludeSchemaList(excludeSchemas);
			}
		} else {
			// only the include list is given: apply the exclude list first
			finalUpdate = finalUpdate && updateAutoIndexSchemas(excludeSchemas, false, targetName, targetType,dbConnString, dbUser, dbPwd);
			if (finalUpdate) {
				configSettings.setExcludeSchemaList(excludeSchemas);
			}
			finalUpdate = finalUpdate && updateAutoIndexSchemas(includeSchemas, true, targetName, targetType,dbConnString, dbUser, dbPwd);
			if(finalUpdate) {
				configSettings.setIncludeSchemaList(includeSchemas);
			}
		}
		return configSettings;

	}

	/**
	 * Sets AUTO_INDEX_RETENTION_FOR_AUTO in its own connection and returns false only when a
	 * SQLException occurs.
	 */
	protected boolean updateAutoIndexRetentionPeriod(int retentionPeriodForAutoIndex,
			final String targetName, final String targetType,String dbConnString, String dbUser, String dbPwd) {

		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
        String sql = "";
        Connection conn = null;
        conn = AutoIndexConfigHelper.getDBConnection(dbConnString  , dbUser, dbPwd, targetName, targetType);
		if (conn != null) {

			// The value is bound as a string parameter of the anonymous PL/SQL block, never
			// concatenated into the SQL text.
			sql = "BEGIN DBMS_AUTO_INDEX.CONFIGURE ('AUTO_INDEX_RETENTION_FOR_AUTO', ?); END;";
			try {

				pstmt = conn.prepareStatement(sql);
				// A positive period is sent as its decimal text, so 373 becomes "373". Zero or a
				// negative value is sent as SQL NULL.
				if (retentionPeriodForAutoIndex > 0) {
					pstmt.setString(1, Integer.toString(retentionPeriodForAutoIndex));
				} else {
					pstmt.setString(1, null);
				}

				// For a PL/SQL block the update count carries no row information; it is only
				// logged.
				int retValue = pstmt.executeUpdate();
				logger.info("Return value of executeUpdate: " + retValue);
				conn.commit();
			} catch (SQLException e) {
				logger.severe("Failed to update auto index retention period for target name:" + targetName
						+ " and target type: " + targetType);
				logger.severe(e.getMessage() + "\n stacktrace: " + e.getSQLState());
				// The finally block runs before this return, so the statement and the connection
				// are closed on the failure path too.
				return false;

			}finally {
				JDBCUtil.close(pstmt);
				closeConnection(conn);
			}
		}

		return true;

	}

	/**
	 * Works like the auto retention update, using AUTO_INDEX_RETENTION_FOR_MANUAL and the same
	 * rule that zero or below is sent as NULL.
	 */
	protected boolean updateManualIndexRetentionPeriod(int retentionPeriodForManualIndex,
			final String targetName, final String targetType, String dbConnString, String dbUser, String dbPwd) {

		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
        String sql = "";
        Connection conn = null;
        conn = AutoIndexConfigHelper.getDBConnection(dbConnString  , dbUser, dbPwd, targetName, targetType);

		if (conn != null) {
			
			sql = "BEGIN DBMS_AUTO_INDEX.CONFIGURE ('AUTO_INDEX_RETENTION_FOR_MANUAL', ?); END;";
			try {

				pstmt = conn.prepareStatement(sql);
				if (retentionPeriodForManualIndex > 0) {
					pstmt.setString(1, Integer.toString(retentionPeriodForManualIndex));
				} else {
					pstmt.setString(1, null);
				}

				pstmt.executeUpdate();
				conn.commit();
			} catch (SQLException e) {
				logger.severe("Failed to update manual index retention period for target name:" + targetName
						+ " target type: " + targetType);
				logger.severe(e.getMessage());
				return false;
			} finally {
				JDBCUtil.close(pstmt);
				closeConnection(conn);
			}
		}

		return true;

	}

	/**
	 * Works like the auto retention update, using AUTO_INDEX_REPORT_RETENTION and the same rule
	 * that zero or below is sent as NULL.
	 */
	protected boolean updateReportRetentionPeriod(int retentionPeriodForReport,
			final String targetName, final String targetType, String dbConnString, String dbUser, String dbPwd) {

		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
        String sql = "";
        Connection conn = null;
        conn = AutoIndexConfigHelper.getDBConnection(dbConnString  , dbUser, dbPwd, targetName, targetType);

		if (conn != null) {
			
			sql = "BEGIN DBMS_AUTO_INDEX.CONFIGURE ('AUTO_INDEX_REPORT_RETENTION', ?); END;";
			try {

				pstmt = conn.prepareStatement(sql);
				if (retentionPeriodForReport > 0) {
					pstmt.setString(1, Integer.toString(retentionPeriodForReport));
				} else {
					pstmt.setString(1, null);
				}

				pstmt.executeUpdate();
				conn.commit();
			} catch (SQLException e) {
				logger.severe("Failed to update autoindex report retention period for target name: " + targetName
						+ " and target type: " + targetType);
				logger.severe(e.getMessage());
				return false;

			} finally {
				JDBCUtil.close(pstmt);
				closeConnection(conn);
			}
		}

		return true;
	}

	/**
	 * The mode is forwarded without checking, null included. A value the procedure rejects comes
	 * back as a SQLException and the method returns false.
	 */
	protected boolean updateAutoIndexMode(String mode, final String targetName, final String targetType, String dbConnString, String dbUser, String dbPwd) {

		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		Connection conn = null;
		 String sql = "";
		conn = AutoIndexConfigHelper.getDBConnection(dbConnString  , dbUser, dbPwd, targetName, targetType);

		if (conn != null) {

			sql = "BEGIN DBMS_AUTO_INDEX.CONFIGURE ('AUTO_INDEX_MODE', ?); END;";
			try {

				pstmt = conn.prepareStatement(sql);
				pstmt.setString(1, mode);
				pstmt.executeUpdate();
				conn.commit();
			} catch (SQLException e) {
				logger.severe("Failed to update the autoindex mode for target name: " + targetName
						+ " and target type: " + targetType);
				logger.severe(e.getMessage());
				return false;
			} finally{
				JDBCUtil.close(pstmt);
				closeConnection(conn);
			}
		}

		return true;

	}

	/**
	 * Resets both the inclusion and the exclusion schema setting in one block. Unlike the other
	 * update methods, a missing connection returns false here, which stops the schema steps that
	 * follow in updateAutoIndexConfigSettings.
	 */
	protected boolean clearSchemaNames(final String targetName,
			final String targetType, String dbConnString, String dbUser, String dbPwd) {

	    EMSecurityContext.getSecurityContext();
		PreparedStatement pstmt = null;
		 Connection conn =  AutoIndexConfigHelper.getDBConnection(dbConnString  , dbUser, dbPwd, targetName, targetType);
		if (conn == null) {
			return false;
		}
		StringBuffer buff = new StringBuffer();
		// %b turns the boolean into the text "true" or "false", so the two statements differ only
		// in their third argument. Both then run in one PL/SQL block and one round trip.
		buff.append(String.format("DBMS_AUTO_INDEX.CONFIGURE ('AUTO_INDEX_SCHEMA', null, %b);\n", true));
		buff.append(String.format("DBMS_AUTO_INDEX.CONFIGURE ('AUTO_INDEX_SCHEMA', null, %b);\n", false));

		String sql = "BEGIN " + buff.toString() + "END;";
		try {

			pstmt = conn.prepareStatement(sql);
			pstmt.executeUpdate();
			conn.commit();
		} catch (SQLException e) {
			logger.severe("Failed to update the schema details for target name: " + targetName
					+ " and target type: " + targetType);
			logger.severe(e.getMessage());
			return false;
		} finally {
			JDBCUtil.close(pstmt);
			closeConnection(conn);
		}

		return true;

	}

	/**
	 * Writes a schema list as inclusions (include true) or exclusions (include false), using one
	 * CONFIGURE call per schema inside one PL/SQL block.
	 */
	protected boolean updateAutoIndexSchemas(List<String> schemas, boolean include, final String targetName,
			final String targetType, String dbConnString, String dbUser, String dbPwd) {

		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		Connection conn = null;
		 String sql = "";
		conn = AutoIndexConfigHelper.getDBConnection(dbConnString  , dbUser, dbPwd, targetName, targetType);

		boolean status = true;
		if (conn != null) {
		       StringBuffer buff = new StringBuffer();
		       // Each schema adds one call with its own placeholder. With two schemas and include
		       // true, the block holds two calls ending in "true", and values are bound to
		       // parameters 1 and 2.
		       if(schemas!=null && schemas.size()>0) {
		    	   for(int k=0;k< schemas.size();k++) {
				    	buff.append(String.format("DBMS_AUTO_INDEX.CONFIGURE ('AUTO_INDEX_SCHEMA', ? ,%b);\n", include));
				    }
		       } else {
		    	   // A null or empty list produces a single call with a literal null and no
		    	   // placeholders, so the binding loop below binds nothing.
		    	   buff.append(String.format("DBMS_AUTO_INDEX.CONFIGURE ('AUTO_INDEX_SCHEMA', null, %b);\n", include));
		       }

		       sql = "BEGIN " +buff.toString() + "END;";

					 try {

							pstmt = conn.prepareStatement(sql);
							// schema names are passed as bind values
							if(schemas!=null) {
								for(int k=0;k< schemas.size();k++) {
									// JDBC parameter indices start at 1, so the schema at list
									// position k goes to placeholder k + 1; the count of
									// placeholders always equals the list size.
									pstmt.setString(k + 1, schemas.get(k));
								}
							}
							pstmt.executeUpdate();
							conn.commit();
						} catch (SQLException e) {
							logger.severe("Failed to update the schema details for target name: " + targetName
				                       + " and target type: " + targetType);
							logger.severe(e.getMessage());
							// The failure is only recorded here, so the finally block closes the
							// resources before the status is returned.
							status = false;
						} finally {
							JDBCUtil.close(pstmt);
							closeConnection(conn);
						}
		}

		return status;

	}

	/**
	 * Returns {report text, media type}. It returns null when the start date is after the end date
	 * or the report CLOB is null. After an exception it returns the array, whose elements may
	 * still be null.
	 */
	protected String[] getAutoIndexReport(String targetName, String targetType,
			AutoIndexConfigSettings autoConfigSettings, String dbConnString, String dbUser, String dbPwd) throws SQLException, IOException, IllegalStateException {

		// Both elements stay null until the report has been fully read.
		String[] autoIndexReportData = new String[2];
		String mediaType = "";
		String reportType = autoConfigSettings.getReportFormat();
		String sectionType = autoConfigSettings.getSection();
		String levelType = autoConfigSettings.getLevelType();
		// 0 stays as the start when only an end date is given, which becomes java.sql.Date(0), the
		// epoch instant.
		long startDate = 0;
		long endDate = 0;

		CallableStatement cstmt = null;
		Reader reader = null;
		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
		 String sql = "";
		Connection conn = null;
		conn = AutoIndexConfigHelper.getDBConnection(dbConnString  , dbUser, dbPwd, targetName, targetType);

		if (conn != null) {
			// Parameter 1 is the CLOB returned by the function; parameters 2 to 6 are its named
			// inputs.
			sql = "{? = call DBMS_AUTO_INDEX.REPORT_ACTIVITY(TYPE => ?, SECTION => ?, LEVEL => ?, ACTIVITY_START => ?, ACTIVITY_END => ?)}";
			try {
				// get the start and end times , and convert them to correct format

				if (null != autoConfigSettings.getStartDate() && !autoConfigSettings.getStartDate().isEmpty()
						&& null != autoConfigSettings.getEndDate() && !autoConfigSettings.getEndDate().isEmpty()) {
					startDate = AutoIndexConfigHelper.getFormattedTime(autoConfigSettings.getStartDate());
					endDate = AutoIndexConfigHelper.getFormattedTime(autoConfigSettings.getEndDate());
					// The order of the dates is checked only when both are given, because only
					// then are both parsed at this point. Returning null still runs the finally
					// block.
					if (startDate > endDate) {
						logger.severe("Start date: " + autoConfigSettings.getStartDate()
								+ " is greater than End date: " + autoConfigSettings.getEndDate());
						return null;
					}
				}

				cstmt = conn.prepareCall(sql);

				cstmt.setString(2, reportType);
				cstmt.setString(3, sectionType);
				cstmt.setString(4, levelType);
				// The date window is chosen by which dates are present: start only ends at the
				// current time, both use both values, and end only starts at 0.
				if ((null != autoConfigSettings.getStartDate() && !autoConfigSettings.getStartDate().isEmpty())
						|| (null != autoConfigSettings.getEndDate() && !autoConfigSettings.getEndDate().isEmpty())) {

					if ((null != autoConfigSettings.getStartDate() && !autoConfigSettings.getStartDate().isEmpty())
							&& (null == autoConfigSettings.getEndDate() || autoConfigSettings.getEndDate().isEmpty())) {
						startDate = AutoIndexConfigHelper.getFormattedTime(autoConfigSettings.getStartDate());
						// getFormattedTime's result is used as milliseconds since the epoch, which
						// is what the java.sql.Date constructor expects.
						cstmt.setDate(5, new java.sql.Date(startDate));
						endDate = AutoIndexConfigHelper.getCurrentTime();
						cstmt.setDate(6, new java.sql.Date(endDate));

					} else if ((null != autoConfigSettings.getStartDate()
							&& !autoConfigSettings.getStartDate().isEmpty())
							&& (null != autoConfigSettings.getEndDate() && !autoConfigSettings.getEndDate().isEmpty())) {
						startDate = AutoIndexConfigHelper.getFormattedTime(autoConfigSettings.getStartDate());
						cstmt.setDate(5, new java.sql.Date(startDate));
						endDate = AutoIndexConfigHelper.getFormattedTime(autoConfigSettings.getEndDate());
						cstmt.setDate(6, new java.sql.Date(endDate));
					} else {
						// only end date is given, so the window starts at the earliest date
						endDate = AutoIndexConfigHelper.getFormattedTime(autoConfigSettings.getEndDate());
						cstmt.setDate(5, new java.sql.Date(startDate));
						cstmt.setDate(6, new java.sql.Date(endDate));
					}

				} else {
					// none of them are given, ignore the Date parameters

					sql = "{? = call DBMS_AUTO_INDEX.REPORT_ACTIVITY(TYPE => ?, SECTION => ?, LEVEL => ?)}";
					// The first statement is closed before it is replaced, because the finally
					// block closes only the statement cstmt refers to at that moment.
					JDBCUtil.close(cstmt);
					cstmt = conn.prepareCall(sql);

					cstmt.setString(2, reportType);
					cstmt.setString(3, sectionType);
					cstmt.setString(4, levelType);

				}

				// The OUT parameter is registered after the branch, so it applies to whichever
				// statement is current.
				cstmt.registerOutParameter(1, Types.CLOB);
				cstmt.execute();

				Clob clob = cstmt.getClob(1);
				if (clob == null) {
					return null;
				}

				char[] buffer = null;
				int count;
				StringBuffer sb = new StringBuffer();
				reader = clob.getCharacterStream();

				switch (reportType.toUpperCase()) {
				case "HTML":

					// read the input stream into string format
					BufferedReader br = new BufferedReader(reader);
					String line;
					while (null != (line = br.readLine())) {
						sb.append(line);
					}
					mediaType = "text/html";
					br.close();
					break;


				case "TEXT":
					// The buffer is sized to the CLOB length in characters, so the loop usually
					// finishes after one read. An empty CLOB gives a zero-length buffer, the read
					// returns 0, and the text is "".
					buffer = new char[(int) clob.length()];
					while ((count = reader.read(buffer)) > 0) {
						sb.append(buffer, 0, count);
					}
					mediaType = "text/plain";
					break;

				case "XML":
					buffer = new char[(int) clob.length()];
					while ((count = reader.read(buffer)) > 0) {
						sb.append(buffer, 0, count);
					}
					mediaType = "text/xml";
					break;

				// Report types other than HTML, TEXT and XML are read the same way and labelled as
				// plain text.
				default:
					buffer = new char[(int) clob.length()];
					while ((count = reader.read(buffer)) > 0) {
						sb.append(buffer, 0, count);
					}
					mediaType = "text/plain";
					break;

				}

				// Element 0 holds the report text and element 1 its media type; a caller can rely
				// on both only when this line is reached.
				autoIndexReportData[0] = sb.toString();

				autoIndexReportData[1] = mediaType;


			} catch (SQLException e) {
				logger.severe(
						"SQL Exception seen while retrieving auto index report data for target name : "
								+ targetName + " and target type: " + targetType + ":" + e.getMessage());
				return autoIndexReportData;
			} catch (IOException e) {
				logger.severe(
						"IO Exception seen while retrieving auto index report data for target name : "
								+ targetName + " and target type: " + targetType + ":" + e.getMessage());
				return autoIndexReportData;
			} catch (Exception e) {
		
				logger.severe("Exception while retrieving auto index report data for target name : "
						+ targetName + " and target type: " + targetType + ":" + e.getMessage());
				return autoIndexReportData;
			} finally {

				// JDBCUtil.close is given only the statement, so the CLOB reader is closed here on
				// its own, and a failed close is only logged.
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException e) {
						logger.severe("Failed to close the report reader: " + e.getMessage());
					}
				}
				JDBCUtil.close(cstmt);
				closeConnection(conn);
			}

		}
		return autoIndexReportData;

	}

	/**
	 * Looks up a target property in the repository connection of the current execution context,
	 * not on the target database, and returns "" when nothing is found or any exception occurs.
	 */
	protected String getAutoIndexDummyTextFilePath(final String targetName, final String targetType) {

		PreparedStatement pstmt = null;
		ResultSet resultSet = null;
        String sql = "";
        String dummyPath = "";

		try {

            // Only the statement and result set are closed in finally; this connection is left
            // open. A connection of another type fails the cast and lands in the generic catch.
            EMConnection repConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();

			if (repConn != null) {

				// Property values are matched to their definitions by property_name and filtered
				// by target name, target type and display name. distinct removes repeated values.
				sql = "select distinct trgtprop.property_value from mgmt$target_properties trgtprop, mgmt_target_prop_defs trgtpropdef "
						+ " where trgtprop.target_name = ?"
						+ " and trgtpropdef.target_type = ? and trgtpropdef.property_display_name = ? and trgtprop.property_name=trgtpropdef.property_name";

				pstmt = repConn.prepareStatement(sql);

				pstmt.setString(1, targetName);
				pstmt.setString(2, targetType);
				pstmt.setString(3, "autoIndexDummyFile");

				resultSet = pstmt.executeQuery();

				OracleResultSet rs = (OracleResultSet) resultSet;

				// If several distinct values match, the last row read wins; with no rows the
				// initial "" is returned.
				while (rs.next()) {
					dummyPath = rs.getString(1);
				}

			}

		} catch (SQLException e) {
			logger.severe(
					"Exception seen while retrieving auto index config data for target name : " + targetName
							+ " and target type: " + targetType + ":" + e.getMessage());
			return dummyPath;
		}catch (Exception e) {
			logger.severe(
					"Exception seen while retrieving auto index config data for target name : " + targetName
							+ " and target type: " + targetType + ":" + e.getMessage());
			return dummyPath;
		}
		 finally {
			JDBCUtil.close(pstmt, resultSet);
		}


		return dummyPath;

	}

}
