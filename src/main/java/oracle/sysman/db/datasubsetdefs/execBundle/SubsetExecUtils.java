package oracle.sysman.db.datasubsetdefs.execBundle;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Reader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class helps in creating a jar archive required for data subsetting.
 * It has Job execution utils
 */
public class SubsetExecUtils {
	
	// Get an instance of Logger
	 private static final Logger s_log = Logger.getLogger(SubsetExecUtils.class);
	 
	   // 10 KB buffer size
	   public static int BUFFER_SIZE = 10240;
	   private static ResourceBundle m_rb = ResourceBundle.getBundle(
	                    "oracle.sysman.db.datasubsetdefs.pojo.DbDatasubsetdefsPojoMsg", EMExecutionContext.getExecutionContext().getLocale()
	   );

	       // Starting offset of result values in ArrayList of results
	   public static final int RESULT_ARRAYLIST_OFFSET = 3;


	   // Types of values in results
	   public static final int TYPE_TEXT = 0;
	   public static final int TYPE_NUMBER = 1;
	   public static final int TYPE_DATE = 2;
	   
	// This will do the tarring of the different files
	public void createJarArchive(File archiveFile, File[] tobeJared) {

		FileOutputStream stream = null;
		JarOutputStream out = null;
		FileInputStream in = null;
		try {
			byte buffer[] = new byte[BUFFER_SIZE];
			// Open archive file
			stream = new FileOutputStream(archiveFile);
			out = new JarOutputStream(stream, new Manifest());

			// Null entries, missing files and directories are skipped. Entry names are bare file
			// names, so two files with the same name in different folders clash. The resulting
			// exception is caught below.
			for (int i = 0; i < tobeJared.length; i++) {
				if (tobeJared[i] == null || !tobeJared[i].exists()
						|| tobeJared[i].isDirectory()) {
					continue; // Just in case...
				}
				System.out.println("Adding " + tobeJared[i].getName());

				// Add archive entry
				JarEntry jarAdd = new JarEntry(tobeJared[i].getName());
				jarAdd.setTime(tobeJared[i].lastModified());
				out.putNextEntry(jarAdd);

				// Write file to archive
				in = new FileInputStream(tobeJared[i]);
				while (true) {
					int nRead = in.read(buffer, 0, buffer.length);
					// read returns -1 at end of file, which ends the copy.
					if (nRead <= 0)
						break;
					out.write(buffer, 0, nRead);
				}
				in.close();
			}

			out.close();
			stream.close();
			System.out.println("Adding completed OK");
		}

		catch (Exception ex) {
			ex.printStackTrace();
			System.out.println("Error: " + ex.getMessage());
		}
		finally {
			closeQuietly(in);
			closeQuietly(out);
			closeQuietly(stream);
		}

	}

	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				// ignored
			}
		}
	}

	// obtain a connection to reposiroty.
	public static Connection getRepConnection() {
		Connection con = null;
		EMSecurityContext sc = EMSecurityContext.getSecurityContext();
		if (sc != null) {
			try {
				con = EMSecurityContext.getConnection();
			} catch (SQLException se) {
				s_log.severe("error in getRepConnection : ", se);
				return null;
			}
		} else {
			return null;
		}
		return con;
	}

	// Method to get the plugin home of the EM PLugin
	public static String getDBPluginHome(Connection conn) throws SQLException,
			NullPointerException {
		String pluginHome = null;
		// The plugin home is looked up per OMS, keyed by the console server name. Only the first
		// row is used, and the result is null when no row matches.
		String sql = "select PLUGIN_HOME from gc_current_deployed_plugin where plugin_id='oracle.sysman.db' and destination_type='OMS' and destination_name = ? ";

		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ConfigManager cm = ConfigManager.getInstance();
			String omsName = null;
			if (cm != null) {

				omsName = cm
						.getProperty("oracle.sysman.emSDK.svlt.ConsoleServerName");
			}
			s_log.fine(" Oms name is " + omsName);
			ps = conn.prepareStatement(sql);
			ps.setString(1, omsName);
			rs = ps.executeQuery();
			if (rs.next()) {
				pluginHome = rs.getString(1);
			}
		} finally {
			JDBCUtil.close(ps, rs);
		}
		return pluginHome;

	}

	// Adds the contents of a file to the zip file
	public static void addFileToZip(File inputFile, String fileName,
			ZipOutputStream out, BufferedWriter bWriter)
			throws FileNotFoundException, IOException {
		addFileToZip(inputFile, fileName, out, bWriter, null, null);
	}

	// Adds string read from a file to zip (with a pre-string and post-string)
	  public static void addFileToZip(File inputFile, String fileName, 
	                                  ZipOutputStream out, 
	                                  BufferedWriter bWriter, String preString, 
	                                  String postString) throws FileNotFoundException, 
	                                                            IOException {
	    // The file is always decoded as UTF-8.
	    Reader reader = 
	      new InputStreamReader(new FileInputStream(inputFile), "UTF-8");
	    // A null or blank entry name falls back to the file's own name.
	    if (fileName == null || fileName.trim().equals("")) {
	      fileName = inputFile.getName();
	    }
	    try {
	      addToZip(fileName, reader, out, bWriter, preString, postString);
	    } finally {
	      reader.close();
	    }
	  }

	// Adds a clob read from a table to zip
	public static void addClobToZip(Connection conn, String sql,
			String fileName, ZipOutputStream out, BufferedWriter bWriter)
			throws IOException, SQLException {
		addClobToZip(conn, sql, fileName, out, bWriter, null, null);

	}

	// adds a clob read from a table to zip(with a pre-string and post-string)
	public static void addClobToZip(Connection conn, String sql,
			String fileName, ZipOutputStream out, BufferedWriter bWriter,
			String preString, String postString) throws IOException,
			SQLException {

		PreparedStatement stmt = null;
		ResultSet rs = null;
		Reader reader = null;
		try {
			stmt = conn.prepareStatement(sql);
			rs = stmt.executeQuery();
			// Only column 1 of the first row is read.
			if (rs.next()) {
				reader = rs.getCharacterStream(1);
				addToZip(fileName, reader, out, bWriter, preString, postString);
			}
		} finally {
			JDBCUtil.close(stmt, rs);
			if (reader != null) {
				reader.close();
			}
		}

	}

	// Internal method to write contents to zipoutput stream by reading from a
	// Reader
	private static void addToZip(String fileName, Reader reader,
			ZipOutputStream out, BufferedWriter bWriter, String preString,
			String postString) throws FileNotFoundException, IOException {

		String line = null;
		BufferedReader bReader = new BufferedReader(reader);

		// Add ZIP entry to output stream.
		out.putNextEntry(new ZipEntry(fileName));

		// add prestring
		if (preString != null && !preString.equals("")) {
			// The pre-string gets a trailing newline and the post-string a leading one, so each
			// stays on its own line around the content.
			preString = preString + "\n";
			bWriter.append(preString);
		}

		// Transfer bytes from the bufferReader to the ZIP file
		while ((line = bReader.readLine()) != null) {
			// Lines are rejoined with '\n', so CRLF endings in the source come out as LF.
			bWriter.append(line).append('\n');
		}

		// add post string
		if (postString != null && !postString.equals("")) {
			postString = "\n" + postString;
			bWriter.append(postString);
		}

		// Flush the buffered writer before closing the ZIP Entry
		bWriter.flush();
		// Complete the entry
		out.closeEntry();
		bReader.close();
	}

	// Goes through the where clause and schema maping to get a detemplatized
	// where clause
	public static String getDetemplatizedWhereClause(String clause,
			HashMap<String, String> appSchemaMap,
			HashMap<String, String> execParams, CommandManager manager) {

		return getDetemplatizedWhereClause(clause, appSchemaMap, execParams,
				manager, Boolean.FALSE);

	}

	public static String getDetemplatizedWhereClause(String clause,
			HashMap<String, String> appSchemaMap,
			HashMap<String, String> execParams, CommandManager manager,
			Boolean saveBundle) {

		return getDetemplatizedWhereClause(clause, appSchemaMap, execParams,
				manager, saveBundle, Boolean.TRUE);
	}

	public static String getDetemplatizedWhereClause(String clause,
			HashMap<String, String> appSchemaMap,
			HashMap<String, String> execParams, CommandManager manager,
			Boolean saveBundle, Boolean replaceParamWithValue) {

		StringBuffer dtClause = new StringBuffer();

		// With saveBundle true, progress messages go only to the log and never to the job output.
		if (!saveBundle) {
			writeOutput(getMsgFromBundle("PARSING_RULE", new Object[] { clause },
					m_rb), manager);
		} else {
			s_log.fine(getMsgFromBundle("PARSING_RULE", new Object[] { clause },
					m_rb));
		}

		s_log
				.fine("Inside getDetemplatizedWhereClause");
		if (clause != null) {
			// remapSchemasInWhereClause should be first and then
			// parseRuleParamsInWhereClause
			clause = remapSchemasInWhereClause(clause, appSchemaMap, manager,
					saveBundle);
			clause = parseRuleParamsInWhereClause(clause, execParams, manager,
					saveBundle, replaceParamWithValue);
		}
		return clause;
	}

	public static String parseRuleParamsInWhereClause(String clause,
			HashMap<String, String> execParams, CommandManager manager,
			Boolean saveBundle, Boolean replaceParamWithValue) {

		StringBuffer dtClause = new StringBuffer();

		if (execParams != null) {
			try {
				// A rule parameter is a colon followed by word characters. For example, ":DEPT"
				// gives the key "DEPT".
				Pattern p1 = Pattern.compile("\\:\\w+");
				Matcher m1 = p1.matcher(clause);

				boolean ruleParamFound = m1.find();
				while (ruleParamFound) {
					String param = m1.group().substring(1,
							m1.group().length());
					String value = execParams.get(param);
					if (value != null) {
						// With replaceParamWithValue false, ":DEPT" becomes "&DEPT" rather than
						// its value, so the parameter is resolved later.
						if (!replaceParamWithValue) {
							value = "&" + param;
						}
						// appendReplacement treats '$' and '\' in the value as group syntax,
						// so the value is quoted first.
						m1.appendReplacement(dtClause, Matcher.quoteReplacement(value));
						if (!saveBundle) {
							writeOutput(getMsgFromBundle("REPLACE_PARAM",
									new Object[] { param, value }, m_rb),
									manager);
						}
						s_log.fine(getMsgFromBundle("REPLACE_PARAM",
								new Object[] { param, value }, m_rb));
					} else if (saveBundle) {
						value = "&" + param;
						m1.appendReplacement(dtClause, value);
						s_log.fine(getMsgFromBundle("REPLACE_PARAM",
								new Object[] { param, value }, m_rb));
					}
					ruleParamFound = m1.find();
				}
				m1.appendTail(dtClause);

			} catch (Exception e) {
				s_log.severe("Exception in parsing where clause", e);
			}
			clause = dtClause.toString();
		}
		if (!saveBundle) {
			if (manager != null) {
				writeOutput(getMsgFromBundle("RULE_PARSED", m_rb), manager);
			}
		}
		s_log.fine(getMsgFromBundle("RULE_PARSED", m_rb));
		return clause;
	}

	/*
	 * Method for remapping schemas. Handles substitution of apps with actual
	 * schemas.
	 */

	public static String remapSchemasInWhereClause(String clause,
			HashMap<String, String> appSchemaMap, CommandManager manager,
			boolean saveBundle) {

		StringBuffer dtClause = new StringBuffer();

		if (!saveBundle) {
			if (manager != null) {
				writeOutput(getMsgFromBundle("PARSING_RULE",
						new Object[] { clause }, m_rb), manager);
			}
		}
		s_log.fine(getMsgFromBundle("PARSING_RULE", new Object[] { clause },
				m_rb));
		s_log.fine("Inside remapSchemasInWhereClause");

		// 11 is the length of "Rows where ". The first 11 characters are cut off.
		if (clause.indexOf("Rows where ") != -1) {
			clause = clause.substring(11, clause.length());
		}

		// Matches $APP(name). at the very start of the clause or after a whitespace character.
		Pattern p = Pattern.compile("(^|\\s)\\$APP\\((\\w+)\\)\\.");
		Matcher m = p.matcher(clause);

		boolean result = m.find();
		while (result) {
			s_log.fine(m.group());
			// For the match " $APP(HR).", group 2 holds the name "HR".
			String appShortName = m.group(2);
			s_log.fine("printing appShortName==>" + appShortName);
			String schema = appSchemaMap.get(appShortName);
			if (schema != null) {
				// The leading whitespace, if any, is written back so the text stays separated. Names missing
				// from the map are not replaced and are copied through unchanged by the next
				// append.
				m.appendReplacement(dtClause, m.group(1) + schema + ".");
			}
			result = m.find();
		}

		m.appendTail(dtClause);
		s_log.fine("where clause after remapping apps: " + dtClause.toString());

		clause = dtClause.toString();

		return clause;
	}

	public static void writeOutput(String text, CommandManager manager) {
		writeOutput(text, null, manager);
	}

	public static void writeOutput(String text, Exception e,
			CommandManager manager) {

		if (manager == null) {
			System.err.println(text);
			if (e != null) {
				e.printStackTrace(System.err);
			}
		}

		Connection conn = null;
		PrintWriter writer = null;

		try {
			// Output is written through the command manager's connection. Any failure while
			// writing is swallowed, so logging can never fail the caller.
			conn = manager.getConnection();
			writer = new PrintWriter(manager.getOutputWriter(conn));

			writer.write(text + "\n");
			if (e != null) {
				e.printStackTrace(writer);
			}
		} catch (Throwable t) {
			// Failures while writing the output are ignored
		} finally {
			try {
				if (writer != null) {
					writer.flush();
					writer.close();
				}
			} catch (Throwable t) {
			}
			try {
				if (conn != null) {
					// The commit is what makes the written output persist.
					conn.commit();
				}
			} catch (Throwable t) {
			}
		}

	}

	public static String getMsgFromBundle(String msgKey, Object[] msgParams,
			ResourceBundle bundle) {

		// MessageFormat gives special meaning to single quotes and braces in bundle texts.
		// Parameters fill {0}, {1} and so on.
		return MessageFormat.format(bundle.getString(msgKey), msgParams);

	}

	public static String getMsgFromBundle(String msgKey, ResourceBundle bundle) {
		return bundle.getString(msgKey);
	}
	
	// Method to log feature usage.
	private static void logFeatureUsage(Connection reposConn,
			String packLabel, String featureId,
			String targetName, String targetType)
	{
	   // The PL/SQL block takes pack, feature id, target name and target type, in that order.
	   String sqlFU = "begin GC$FEATURE_USAGE.LOG_FEATURE(?,?,?,?); end;";
	   OracleCallableStatement logFUStmt =null;

	   try
	   {
	      
	      logFUStmt = (OracleCallableStatement) reposConn.prepareCall(sqlFU);
	      logFUStmt.clearParameters();
	      logFUStmt.setString(1,packLabel);
	      logFUStmt.setString(2,featureId);
	      logFUStmt.setString(3,targetName);
	      logFUStmt.setString(4,targetType);
	      logFUStmt.execute();

	      // Close the prepared statement

	      JDBCUtil.close(logFUStmt);

	   } catch (SQLException se)
	   {
	      // return gracefully.
		   s_log.severe("Error logging feature usage ", se);
	   } finally {
		 JDBCUtil.close(logFUStmt);
		  
	  }

	}

	public static void logSubsetFeatureUsage(Connection reposConn, String targetName, String targetType) {
		logFeatureUsage(reposConn, "db_mas", "EM_DATA_SUBSETTING", targetName, targetType);
	}
	
	
	// Method to check if target has a license for the given pack
	public static boolean hasLicense(Connection repos, String targetGuid, String packLabel)
	{
	  PreparedStatement stmt = null;
	  ResultSet rs = null;
	  String sql = "SELECT 1 FROM GC_LICENSED_TARGETS WHERE TARGET_GUID = ? AND PACK_NAME = ?";
	  try {
	     stmt = repos.prepareStatement(sql);
	     stmt.setString(1, targetGuid);
	     stmt.setString(2, packLabel);
	     rs = stmt.executeQuery();
	     // Any matching row counts as licensed. A SQL error returns false, the same as no licence.
	     if(rs.next())
	       return true;
	  } catch(SQLException ex) {
	     s_log.severe("Error finding license", ex);
	  } finally {
	    JDBCUtil.close(stmt, rs);
	  }
	  return false;

	}
	  
	//Checks if the target has license using PDB association
	public static boolean hasPdbLicense(Connection repos, String targetGuid)
	{
	  PreparedStatement stmt = null;
	  ResultSet rs = null;
	  
	  // Only licences on a PDB's associated target count: the source must be an oracle_pdb, and
	  // the destination must hold the db_mas pack.
	  String sql = "SELECT 1 FROM GC$ASSOC_INST_WITH_INVERSE WHERE SOURCE_ME_GUID = ? AND SOURCE_ME_GUID IN (SELECT TARGET_GUID FROM MGMT_TARGETS WHERE TARGET_TYPE='oracle_pdb')  AND DEST_ME_GUID IN (SELECT TARGET_GUID FROM GC_LICENSED_TARGETS WHERE PACK_NAME = 'db_mas')";
	
	  try {
	     stmt = repos.prepareStatement(sql);
	     stmt.setString(1, targetGuid);
	     rs = stmt.executeQuery();
	     if(rs.next())
	       return true;
	  } catch(SQLException ex) {
	     s_log.severe("Error finding license", ex);
	  } finally {
	    JDBCUtil.close(stmt, rs);
	  }
	
	  return false;
	
	}	
	
	public static String getNextFromSequence(Connection conn, String sequenceName) throws SQLException, 
    InterruptedException {

        // The sequence name is put into the SQL text as is, so it must be a valid sequence
        // identifier. For example, "S1" gives "select S1.NEXTVAL from dual".
        String sqlStmt = "select " + sequenceName + ".NEXTVAL from dual";

        return executeQueryGetSingleResult(conn, sqlStmt, null);

	}
	
	// Executes a query sql and returns a single result(value of 1st column of 1st row)
	public static String executeQueryGetSingleResult(Connection conn, String sql, String[] bindingVariables)
    throws SQLException {

    

    String retVal = null;

    ArrayList<String[]> result = executeQuery(conn, sql, bindingVariables);

    // A size above 3 means at least one data row follows the header. A null first column also
    // yields null.
    if (result != null && result.size() > RESULT_ARRAYLIST_OFFSET) {

        Object rowObj = result.get(SubsetExecUtils.RESULT_ARRAYLIST_OFFSET);

        String[] row2 = null;

        if (rowObj != null && ((String[]) rowObj)[0] != null) {
            row2 = (String[]) rowObj;
            retVal = row2[0];
        }
    }

    return retVal;
}
	
	// Executes a query for select queries
    // Updates and deletes will throw error "Can't execute a query that does not return results"
	public static ArrayList<String[]> executeQuery(Connection conn, String sql,
            String[] bindingVariables) throws SQLException {

        PreparedStatement stmt = null;
        ResultSet result = null;
        ResultSetMetaData metadata = null;
        ArrayList rows = new ArrayList();

        try {

            s_log.fine("Executing sql:" + sql);

            // Do the bindings
            stmt = conn.prepareStatement(sql);
            if (bindingVariables != null) {
                for (int x = 0; x < bindingVariables.length; x++) {
                    stmt.setString(x + 1, bindingVariables[x]);
                }
            }

            // Execute the query and obtain the result metadata
            
            	
               result = stmt.executeQuery();
               metadata = result.getMetaData();
        

            // obtain column counts and types- store for writing out
            int columnCount = metadata.getColumnCount();
            String[] columnNames = new String[columnCount];
            int[] columnTypes = new int[columnCount];
            for (int i = 0; i < columnCount; i++) {
                columnNames[i] = metadata.getColumnName(i + 1);
                int columnType = metadata.getColumnType(i + 1);
                // Only NUMERIC maps to number, and DATE and TIMESTAMP map to date. Every other
                // type is text. Values are read as strings in all cases.
                if (columnType == Types.NUMERIC) {
                    columnTypes[i] = TYPE_NUMBER;
                }
                
                
                else if (columnType == Types.TIMESTAMP
                        || columnType == Types.DATE) {
                    columnTypes[i] = TYPE_DATE;
                } else {
                    columnTypes[i] = TYPE_TEXT;
                }

            }
            // Do not have a result list name
            String listName = "";
            // This header layout is what RESULT_ARRAYLIST_OFFSET depends on.
            rows.add(listName);
            rows.add(columnNames);
            rows.add(columnTypes);

            String[] row = null;
            int i = 0;
            // write rows
            while (result.next()) {

                row = new String[columnCount];

                for (i = 0; i < columnCount; i++) {
                    row[i] = result.getString(i + 1);
                }
                rows.add(row);
            }
        } catch (SQLException se) {
            throw se;
        } finally {
        	JDBCUtil.close(stmt, result);
        }

        return rows;
    }


		/**
		 * Method to get a connection to the repository
		 * 
		 * @return - Repository database connection
		 * @throws NamingException
		 * @throws SQLException
		 */
		
		public static Connection getRepositoryConnection() throws NamingException,
				SQLException {
			Context ctx = new InitialContext();
			DataSource ds = (DataSource) ctx
					.lookup("java:comp/env/jdbc/EMReposDS");
			return ds.getConnection();
		}
	
		public static String getDriverLoc(Connection repConn) throws SQLException {
		String omsOH = null;
		    	      try {
		    	    	  
		    	  String SQL_GET_DB_PLUGIN_HOME = "select PLUGIN_HOME from gc_current_deployed_plugin where plugin_id='oracle.sysman.db' and destination_type='OMS' and destination_name = ? ";
		    			  ConfigManager cm = ConfigManager
							.getInstance();

					String omsName = null;

					if (cm != null) {
						omsName = cm
								.getProperty("oracle.sysman.emSDK.svlt.ConsoleServerName");
					}
					s_log.fine(" Oms name is " + omsName);

					String omsNames[] = { omsName};
					  omsOH = SubsetExecUtils.executeQueryGetSingleResult(repConn, SQL_GET_DB_PLUGIN_HOME, omsNames);
					  
					

					// Add sql/db/latest/subset to the plugin home to get the
					// driver loc.
					return omsOH + File.separator + "sql"
							+ File.separator + "db" + File.separator
							+ "latest" + File.separator + "subset"
							+ File.separator;
				} catch (SQLException sq) {
					s_log.severe("Exception while getting driver location" + sq,
							new Object[] {});
					// Rethrow
					throw sq;
				}
    	  
			}

		/**
			 * Update the dsm definition to mark it as modified
			 * @param dsmId - DSM id
			 * @param reposConn - database connection
			 * @throws SQLException
			 */
			public static void updateDSMModificationDate(String dsmId, Connection reposConn) throws SQLException {
				PreparedStatement pst = null;
				try {
					pst = reposConn
							.prepareStatement("update db_dsm_defs set MTIME=mgmt_global.sysdate_UTC where dsm_id=?");
					// dsmId must parse as an int. Otherwise NumberFormatException is thrown before
					// any update.
					pst.setInt(1, Integer.parseInt(dsmId));
					pst.executeUpdate();
				} finally {
					JDBCUtil.close(pst);
				}
			}
			  
			/**
			 * Method to check the status of a job
			 * 
			 * @param executionId -
			 *            Execution of the command
			 * @return - int value from the status column
			 */
			public static Integer checkJobStatus(String executionId) {
			    // Stays 0 when no history row exists or the query fails.
			    Integer status = 0;
			    String query = "select status_internal from sysman.mgmt$job_execution_history where execution_id = ?";
			    Connection repConn = getRepConnection();
			    if (repConn == null) {
			        return status;
			    }
			    String bindings[] = { executionId };
			
			    try {
			 String row = executeQueryGetSingleResult(repConn, query, bindings);
			
			 if (row != null) {
			status = Integer.parseInt(row);
			 }
			    } catch (SQLException e) {
			 s_log.severe("Error in checkJobStatus", e);
			    } finally {
			        // The connection is closed here, so callers get only the status value.
			        JDBCUtil.close(repConn);
			 }
		
			    return status;
			}
  
    
	
}
