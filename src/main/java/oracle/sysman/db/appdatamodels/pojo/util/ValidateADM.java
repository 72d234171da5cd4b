/*
 * Checks an application data model stored in a repository database against a target database, and
 * records or reports what the target lacks. Application, table, view, column-group and
 * sensitive-column definitions are read from the repository through ADMUtils. Each object is then
 * looked up in the target's dba_* dictionary views with a count(*) query, which counts as found
 * when the count is above zero. The validate* and getInvalid* methods return their results in
 * memory. verifyADM instead clears the DB_DDRM_INVALID_* rows for one model and target and writes
 * new ones, and getVerifyADMReport rebuilds application beans from the stored rows. All methods
 * are static and share only the logger.
 */
package oracle.sysman.db.appdatamodels.pojo.util;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Set;

import oracle.sysman.db.appdatamodels.pojo.beans.ADMBean;
import oracle.sysman.db.appdatamodels.pojo.beans.ApplicationBean;
import oracle.sysman.db.appdatamodels.pojo.beans.DBTableKeyBean;
import oracle.sysman.db.appdatamodels.pojo.beans.ObjectInfoBean;
import oracle.sysman.db.appdatamodels.pojo.beans.SensitiveInfoBean;
import oracle.sysman.db.appdatamodels.pojo.beans.TableInfoBean;
import oracle.sysman.db.appdatamodels.pojo.xmlhandlers.ADMErrorHandler;
import oracle.sysman.db.appdatamodels.pojo.xmlhandlers.ADMHandler;
import oracle.sysman.db.appdatamodels.pojo.xmlhandlers.ParseManager;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.xml.parser.v2.SAXParser;
import oracle.xml.parser.v2.XMLParseException;

import org.xml.sax.SAXException;

public class ValidateADM 
{
	/**
	 * Shared by every method for fine-level tracing; the methods keep no other state between
	 * calls.
	 */
	private static final Logger	s_log			= Logger.getLogger(ValidateADM.class);
	

	/**
	 * Runs one full verification for a fixed model id and target GUID, then reads back and prints
	 * the stored report. verifyADM must run first, because getVerifyADMReport only reads what it
	 * wrote.
	 */
	public static void main(String[] args) throws SQLException, ClassNotFoundException, InterruptedException, UnsupportedEncodingException {
		Connection reposConn = ADMJDBCUtils.getConnection("db-host.example", "15044", "svc19", null, "sysman", "<password>");
		Connection targetConn = ADMJDBCUtils.getConnection("db-host.example", "15044", "svc19", null, "tdmuser", "<password>");
		String ddrmId = "25", sourceGuid = "207B57A3FE300C86F81FE7D409F5DD1C";
		String jobId = "ABC123", execId = "ABC123";
		verifyADM(reposConn, targetConn, ddrmId, sourceGuid, jobId , execId , null);
		System.out.println("ADM Verification done.");
		ADMBean admBean = getVerifyADMReport(reposConn, ddrmId, sourceGuid);
		System.out.println("ADM: " + admBean.toString());
	}
	
	
	
	/**
	 * Returns true only when validateADMforTarget finds no invalid application. Otherwise it
	 * prints one line per invalid application to standard output, with markers for a missing
	 * schema, missing tables and missing columns.
	 */
	public static boolean validateADM(Connection reposConn, Connection targetConn, String ddrmId, String targetGuid) 
	throws SQLException, InterruptedException, UnsupportedEncodingException {
		
		HashMap<String, ApplicationBean> invalidAppsFromTarget = validateADMforTarget(reposConn, targetConn, ddrmId, targetGuid);
		// An empty map means every application passed the schema and table checks.
		Boolean vAppTgt = invalidAppsFromTarget.isEmpty();
		if(!vAppTgt)
		{
			s_log.fine("===\nINVALID Apps: Total ["+invalidAppsFromTarget.size()+"]");
			Set<String> invalidAppsSet =invalidAppsFromTarget.keySet();
			Iterator<String> itr = invalidAppsSet.iterator();
			while(itr.hasNext())
			{
				String appShortName = itr.next().toString();
				ApplicationBean t = invalidAppsFromTarget.get(appShortName);
				System.out.print(appShortName+'\t'+t.getSchemaName()+ " => ");
				if (!t.isValid()) { System.out.print(" [ APP/SCHEMA INVALID ]"); }
				// The table count is the size of the list that validateTables stored on the bean,
				// so it counts only missing tables.
				if (!(t.getTableInfo().isEmpty())) { System.out.print(" [ "+t.getTableInfo().size()+" TABLES MISSING ]"); }
				if (!(t.getDBKeyMap().isEmpty())) { System.out.print(" [ "+t.getDBKeyMap().size()+" COLUMNS MISSING ]"); }
				s_log.fine("\n");
			}
			s_log.fine("================");
		}
		return vAppTgt;
	}

	/**
	 * Runs the table scan with reportAll false, so the scan can stop at the first missing table of
	 * each application. True means no application had a missing table.
	 */
	public static boolean validateTables(Connection reposConn, Connection targetConn, String ddrmId)
			throws SQLException, InterruptedException {
		if (validateTables(reposConn, targetConn, ddrmId, null, false).isEmpty()) { return true; }
		return false;
	}

	/**
	 * Runs the same scan with reportAll true, so each returned bean carries every missing table
	 * rather than only the first.
	 */
	public static ArrayList<ApplicationBean> getInvalidTables(Connection reposConn, Connection targetConn, String ddrmId)
			throws SQLException, InterruptedException {
		return new ArrayList<ApplicationBean>(validateTables(reposConn, targetConn, ddrmId, null, true).values());
	}
	

	/**
	 * Returns, by short name, the applications whose tables are missing in the target. With
	 * reportAll false, each application stops at its first missing table. A SQLException from the
	 * repository or the target ends the scan and is passed to the caller.
	 */
	private static HashMap<String, ApplicationBean> validateTables(Connection reposConn, Connection targetConn,
			String ddrmId, HashMap<String, ApplicationBean> appsMap, boolean reportAll) throws SQLException,
			InterruptedException {
		ArrayList<TableInfoBean> tableList = null;
		ArrayList<TableInfoBean> invalidTables = null;
		TableInfoBean t = null;
		int tableCnt = 0;
		HashMap<String, ApplicationBean> invalidApps = new HashMap<String,ApplicationBean>();
		
		try {
			// A null map makes the method load every application of the model from the repository.
			// validateADMforTarget passes its already filtered map instead.
			if (appsMap == null) {
				appsMap = ADMUtils.getApplicationsMap(reposConn, ddrmId);
			}
			Set<String> appsKeySet =appsMap.keySet();
			Iterator<String> appsIter =appsKeySet.iterator();
			while(appsIter.hasNext()){
				String appShortName = appsIter.next().toString();
				ApplicationBean appBean = appsMap.get(appShortName);
				String schemaName = appBean.getSchemaName();
				// The table list comes from the repository for each application, while the
				// existence check runs against the target under that application's schema.
				tableList = ADMUtils.getTableInfo(reposConn, ddrmId, appShortName);
				invalidTables = new ArrayList<TableInfoBean>();
				for (tableCnt = 0; tableCnt < tableList.size(); tableCnt++) {
					t = tableList.get(tableCnt);
					if (!checkTable(schemaName, t.getName(), targetConn)) {
						invalidTables.add(t);
						// In the stop-early mode only the first missing table is kept, so the
						// bean's table list may be shorter than the real set of missing tables.
						if(!reportAll){ break; }
					}
				}
				if(!invalidTables.isEmpty()){
					// The same bean from appsMap is changed in place, so the caller's map also
					// sees the replaced table list.
					appBean.setTableInfo(invalidTables);
					invalidApps.put(appShortName, appBean);
				}
			}
			return invalidApps;
		} catch (SQLException e) {
			s_log.fine("[ ValidateADM  tables]ERROR_RETRIEVING_TABLES_DDRM");
			throw e;
		} catch (InterruptedException e) {
			s_log.fine("[ ValidateADM tables]ERROR_RETRIEVING_TABLES_DDRM");
			return invalidApps;
		}
	}


	/**
	 * True only when no column group has a missing table or column. Because reportAll is false,
	 * the scan stops at the first invalid key.
	 */
	public static boolean validateColumnGroups(Connection reposConn, Connection targetConn, String ddrmId)
			throws SQLException, InterruptedException, UnsupportedEncodingException {
		if (validateColumnGroups(reposConn, targetConn, ddrmId, false).isEmpty()) { return true; }
		return false;
	}

	/**
	 * Returns every invalid key. A key appears once for each missing column, plus once more if its
	 * table is missing.
	 */
	public static ArrayList<DBTableKeyBean> getInvalidColumnGroups(Connection reposConn, Connection targetConn,
			String ddrmId) throws SQLException, InterruptedException, UnsupportedEncodingException {
		return validateColumnGroups(reposConn, targetConn, ddrmId, true);
	}


	private static ArrayList<DBTableKeyBean> validateColumnGroups(Connection reposConn, Connection targetConn,
			String ddrmId, boolean reportAll) throws SQLException, InterruptedException, UnsupportedEncodingException {
		HashMap<String, DBTableKeyBean> keyMap = null;
		HashMap<String, ApplicationBean> appsMap = null;
		ArrayList<DBTableKeyBean> invalidKeys = new ArrayList<DBTableKeyBean>();
		String appShortName;

		// Both repository reads must succeed before any target lookup runs. An interrupt at this
		// point returns an empty list, which callers read as all valid.
		try {
			appsMap = ADMUtils.getApplicationsMap(reposConn, ddrmId);
			keyMap = ADMUtils.getDBKeysMap(reposConn, ddrmId);
		} catch (SQLException e) {
			s_log.fine("[ ValidateADM colGrp]ERROR_RETRIEVING_TABLES_DDRM");
			throw e;
		} catch (InterruptedException e) {
			s_log.fine("[ ValidateADM colGrp]ERROR_RETRIEVING_TABLES_DDRM");
			return invalidKeys;
		}
		s_log.fine("Hash Map size: " + keyMap.size());
		s_log.fine("Hash Map size: " + appsMap.size());

		Collection c =keyMap.values();
		Iterator itr = c.iterator();
		while (itr.hasNext()) {
			DBTableKeyBean key = (DBTableKeyBean) itr.next();
			appShortName = key.getShortName();
			// The schema comes from the key's application short name. The key's table and columns
			// are then checked under that schema in the target.
			String schemaName = appsMap.get(appShortName).getSchemaName();
			String tabName = key.getTableName();
			if (checkTable(schemaName, tabName, targetConn)) {
				ArrayList<String> colList = key.getColumnGroup();
				String colName;
				for (int col = 0; col < colList.size(); col++) {
					colName = colList.get(col);
					if (!checkColumn(schemaName, tabName, colName, targetConn)) {
						// There is no break inside this loop, so a key with two missing columns is
						// added twice.
						invalidKeys.add(key);
					}
				}
			}
			else{
				// When the table itself is missing, the columns are not checked and the key is
				// added once.
				invalidKeys.add(key);
			}
			// Checked after each key, so in the stop-early mode the list holds the entries of
			// exactly one key.
			if(!invalidKeys.isEmpty() && !reportAll){ break; } 
		}
		return invalidKeys;
	}
	

	/**
	 * count(*) always yields one row, so rset.next() is not tested. Owner matching ignores case,
	 * but table_name must match exactly: schema "hr" becomes "HR", while table "employees" would
	 * not match a stored "EMPLOYEES".
	 */
	private static boolean checkTable(String schemaName, String tableName, Connection conn) throws SQLException {
		PreparedStatement pstmt = null;
		ResultSet rset = null;
		int count = 0;
		String checkTableSql = "select count(*) from dba_tables where upper(owner) = ? and table_name = ?";

		try {
			pstmt = conn.prepareStatement(checkTableSql);
			pstmt.setString(1, schemaName.toUpperCase(Locale.US));
			pstmt.setString(2, tableName);
			rset = pstmt.executeQuery();
			rset.next();
			count = rset.getInt(1);
		} catch (SQLException e) {
			throw e;
		} finally {
			// Closes the statement and result set on success and on failure alike; the connection
			// stays open for the caller.
			JDBCUtil.close(pstmt, rset);
		}
		return (count > 0);
	}

	/**
	 * Same count-based test as checkTable, run against dba_views. Only the owner is upper-cased,
	 * and the view name must match exactly.
	 */
	private static boolean checkView(String schemaName, String viewName, Connection conn) throws SQLException {
		PreparedStatement pstmt = null;
		ResultSet rset = null;
		int count = 0;
		String checkViewSql = " select count(*)  from dba_views  where upper(owner) = ?  and view_name = ?";

		try {
			pstmt = conn.prepareStatement(checkViewSql);
			// Uses Locale.US for upper-casing, like checkTable.
			pstmt.setString(1, schemaName.toUpperCase(Locale.US));
			pstmt.setString(2, viewName);
			rset = pstmt.executeQuery();
			rset.next();
			count = rset.getInt(1);
		} catch (SQLException e) {
			throw e;
		} finally {
			JDBCUtil.close(pstmt, rset);
		}
		return (count > 0);
	}
	
	/**
	 * Looks up one column in dba_tab_columns. The table and column names are bound unchanged, so
	 * both must match the stored case.
	 */
	private static boolean checkColumn(String schemaName, String tableName, String colName, Connection conn) throws SQLException {
		PreparedStatement pstmt = null;
		ResultSet rset = null;
		int count = 0;
		String checkColSql = "select count(*) from dba_tab_columns where upper(owner) = ? and "
				+ "table_name = ? and column_name = ?";

		try {
			pstmt = conn.prepareStatement(checkColSql);
			pstmt.setString(1, schemaName.toUpperCase(Locale.US));
			pstmt.setString(2, tableName);
			pstmt.setString(3, colName);
			rset = pstmt.executeQuery();
			rset.next();
			count = rset.getInt(1);
		} catch (SQLException e) {
			throw e;
		} finally {
			JDBCUtil.close(pstmt, rset);
		}
		return (count > 0);
	}
	
	/**
	 * Searches dba_editioning_view_cols, so only columns of editioning views are found; a column
	 * of an ordinary view counts as missing.
	 */
	private static boolean checkViewColumn(String schemaName, String viewName, String colName, Connection conn) throws SQLException {
		PreparedStatement pstmt = null;
		ResultSet rset = null;
		int count = 0;
		String checkColSql = " select count(*)  from dba_editioning_view_cols "
				+ "where  upper(owner) = ? and view_name = ? "
				+ " and view_column_name = ?";

		try {
			pstmt = conn.prepareStatement(checkColSql);
			pstmt.setString(1, schemaName.toUpperCase(Locale.US));
			pstmt.setString(2, viewName);
			pstmt.setString(3, colName);
			rset = pstmt.executeQuery();
			rset.next();
			count = rset.getInt(1);
		} catch (SQLException e) {
			throw e;
		} finally {
			JDBCUtil.close(pstmt, rset);
		}
		return (count > 0);
	}

	/**
	 * A repository read failure or an interrupt returns false here, whereas getInvalidSchema
	 * rethrows the SQLException. The target check stops at the first missing schema.
	 */
	public static boolean validateSchema(Connection reposConn, Connection targetConn, String ddrmId) throws SQLException,
			InterruptedException {
		HashMap<String, ApplicationBean> appsMap = null;
		try {
			appsMap = ADMUtils.getApplicationsMap(reposConn, ddrmId);
		} catch (SQLException e) {
			s_log.fine("[ ValidateADM apps ]ERROR_RETRIEVING_TABLES_DDRM");
			return false;
		} catch (InterruptedException e) {
			s_log.fine("[ ValidateADM apps]ERROR_RETRIEVING_TABLES_DDRM");
			return false;
		}
		if(validateSchema(reposConn, targetConn, ddrmId, appsMap, false).isEmpty()){ return true; }
		return false;
	}

	/**
	 * Returns every application whose schema is missing in the target, each bean with its status
	 * set to false.
	 */
	public static ArrayList<ApplicationBean> getInvalidSchema(Connection reposConn, Connection targetConn, String ddrmId)
			throws SQLException, InterruptedException {
		HashMap<String, ApplicationBean> appsMap = new HashMap<String, ApplicationBean>();
		ArrayList<ApplicationBean> appList = new ArrayList<ApplicationBean>();
		try {
			appsMap = ADMUtils.getApplicationsMap(reposConn, ddrmId);
		} catch (SQLException e) {
			s_log.fine("[ ValidateADM apps ]ERROR_RETRIEVING_TABLES_DDRM");
			throw e;
		} catch (InterruptedException e) {
			s_log.fine("[ ValidateADM apps]ERROR_RETRIEVING_TABLES_DDRM");
			return appList;
		}
		return new ArrayList<ApplicationBean>(validateSchema(reposConn, targetConn, ddrmId, appsMap, true).values());
	}
	
	/**
	 * The schema test uses dba_users, so an application is invalid when no user with its schema
	 * name exists. The check is case-insensitive: "Hr" and "HR" are the same user.
	 */
	private static HashMap<String, ApplicationBean> validateSchema(Connection reposConn, Connection targetConn,
			String ddrmId, HashMap<String, ApplicationBean> appsMap, boolean reportAll) throws SQLException,
			InterruptedException {
		HashMap<String, ApplicationBean> invalidApps = new HashMap<String,ApplicationBean>();
		Set<String> appKeySet =appsMap.keySet();
		Iterator<String> keySetIter =appKeySet.iterator();
		while(keySetIter.hasNext()){
			String appShortName = keySetIter.next().toString();
			ApplicationBean appBean = appsMap.get(appShortName);
			String schemaName = appBean.getSchemaName();
			if(checkSchema(schemaName, targetConn)){
				continue;
			}else{
				// The status is changed on the caller's bean in place, and that same bean is put
				// in the result.
				appBean.setStatus(false);
				invalidApps.put(appShortName, appBean);
				if(!reportAll){ break; }
			}
		}
		return invalidApps;
	}

	/**
	 * True when dba_users holds a user whose upper-cased name equals the upper-cased schema name.
	 */
	private static boolean checkSchema(String schemaName, Connection conn) throws SQLException {
		PreparedStatement pstmt = null;
		ResultSet rset = null;
		int count = 0;
		String checkSchemaSql = "select count(*) from dba_users where upper(username) = ?";

		try {
			pstmt = conn.prepareStatement(checkSchemaSql);
			pstmt.setString(1, schemaName.toUpperCase(Locale.US));
			rset = pstmt.executeQuery();
			rset.next();
			count = rset.getInt(1);
		} catch (SQLException e) {
			throw e;
		} finally {
			JDBCUtil.close(pstmt, rset);
		}
		return (count > 0);
	}

	/**
	 * For the "fusion" suite no query runs. The result is only whether the schema name is also
	 * "fusion", in any case, so "FUSION" gives true and "hr" gives false.
	 */
	private static boolean checkSchema(String appSuite, String schemaName, Connection conn) throws SQLException {
		PreparedStatement pstmt = null;
		ResultSet rset = null;
		int count = 0;
		String checkSchemaSql = "select count(*) from dba_users where upper(username) = ?";
		
		if(appSuite.equalsIgnoreCase("fusion")){
			return (schemaName.equalsIgnoreCase("fusion"));
		}
			
		try {
			pstmt = conn.prepareStatement(checkSchemaSql);
			pstmt.setString(1, schemaName.toUpperCase(Locale.US));
			rset = pstmt.executeQuery();
			rset.next();
			count = rset.getInt(1);
		} catch (SQLException e) {
			throw e;
		} finally {
			JDBCUtil.close(pstmt, rset);
		}
		return (count > 0);
	}

	/**
	 * Parses the application metadata CLOB read from the target, with DTD validation against the
	 * DDRM.dtd found from the repository. Parse errors are raised as SQLException.
	 */
	public static HashMap<String, ApplicationBean> getApplicationsFromTarget(Connection reposConn, Connection targetConn, String ddrmId)
			throws SQLException, InterruptedException, UnsupportedEncodingException {
		
		ArrayList<ApplicationBean> appList = new ArrayList<>();
		ADMHandler ddrmHdlr = null;
		Clob apps = null;
		URL m_dtdBaseURL = null;
		// Built with the platform's separator; ADMUtils.retrieveDTDUrl uses it to locate the DTD
		// that the parser resolves through its base URL.
		String suffix = File.separator + "archives" + File.separator + "dtds" + File.separator + "DDRM.dtd";

		m_dtdBaseURL = ADMUtils.retrieveDTDUrl(reposConn, suffix);
		
		ADMBean appInfo  = ADMUtils.getDDRMDetails(reposConn, ddrmId);	
		String appSuiteName = appInfo.getAppSuiteName();
		// The model's name and suite name select which metadata CLOB is read from the target
		// connection.
		apps = ADMUtils.getApplicationsClob(targetConn, appInfo.getName(), appSuiteName);
		long length =apps.length();
		s_log.fine("Length of clob = "+length);
		// The metadata is read as a character stream, which is closed after parsing.
		s_log.fine("Parsing the applications clob..");
		
		ddrmHdlr = new ADMHandler(1);
		ddrmHdlr.setSource("METADATA_COLLECTION");
		
		SAXParser parser = new SAXParser();
		ParseManager parseMgr = new ParseManager();
		// Only DDRM elements go to the ADMHandler; ParseManager receives every SAX content event.
		parseMgr.setElementHandler("DDRM", ddrmHdlr);
		parser.setValidationMode(2);
		ADMErrorHandler handler = new ADMErrorHandler();
		parser.setErrorHandler(handler);
		parser.setContentHandler(parseMgr);
		parser.setBaseURL(m_dtdBaseURL);
		// The stream must be closed in the finally block, which runs whether parsing succeeds or
		// fails.
		Reader in = apps.getCharacterStream();
		try {
			parser.parse(in);
		} catch (XMLParseException e) {
			throw new SQLException("Invalid application metadata", e);
		} catch (SAXException e) {
			throw new SQLException("Invalid application metadata", e);
		} catch (IOException e) {
			throw new SQLException("Cannot read application metadata", e);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				s_log.fine("Cannot close application metadata stream");
			}
		}
		
		// The error handler records validation errors without throwing, so a document that fails
		// DTD validation is still used. The error is only logged.
		if (handler.validationError == true)
		{
			s_log.fine("XML Document has Error:" + handler.validationError + " "+ handler.saxParseException.getMessage() );
		}
		ADMBean bean = ddrmHdlr.getADMBean();
		appList = bean.getAppList();
		HashMap<String, ApplicationBean> appsMap = new HashMap<>();
		
		ApplicationBean appBean;
		for (ListIterator<ApplicationBean> aitr = appList.listIterator(); aitr.hasNext();) 
		{
			appBean = aitr.next() ;
			// Keyed by short name. If two applications share a short name, the later one replaces
			// the earlier.
			appsMap.put(appBean.getShortName(), appBean);
		}
		
		return appsMap;
	}
	
	
	/**
	 * Returns the applications of the repository model that also appear in the target's own
	 * metadata. The beans returned come from the target, so their schema names are the target's.
	 * reportAll does not change the result.
	 */
	public static HashMap<String, ApplicationBean> validateAppSchemaMapping(Connection reposConn, Connection targetConn, String ddrmId, HashMap<String, ApplicationBean> reposApps, boolean reportAll) throws SQLException, InterruptedException, UnsupportedEncodingException{
		HashMap<String, ApplicationBean> tgtApps = null ;
		HashMap<String, ApplicationBean> validApps = null ;
		if(reposApps == null)
		{
			// A null reposApps loads the full repository list, so callers may pass null or an
			// already loaded map.
			reposApps = ADMUtils.getApplicationsMap(reposConn, ddrmId);
		}
		ADMBean appInfo  = ADMUtils.getDDRMDetails(reposConn, ddrmId);
		String appSuiteName = appInfo.getAppSuiteName();
		// A GENERIC suite skips the target metadata entirely and returns the repository map
		// itself, not a copy.
		if(appSuiteName.equalsIgnoreCase("GENERIC"))
		{
			return reposApps;
		}
		
		tgtApps = getApplicationsFromTarget(reposConn, targetConn, ddrmId);
		validApps = new HashMap<String,ApplicationBean>();
		s_log.fine("Validating App-Schema Mapping...");
		s_log.fine("Apps from  Target => "+tgtApps.size());
		s_log.fine("Apps from Repos => "+reposApps.size());
		//Iterate on repos apps, look for each app in target, if found, add to validApps
		Set<String> appKeySet =reposApps.keySet();
		Iterator<String> keySetIter =appKeySet.iterator();
		String appShortName;
		ApplicationBean tApp;
		while(keySetIter.hasNext()){
			appShortName = keySetIter.next().toString();
			// Repository applications that the target does not know are left out, not reported.
			// validateADMforTarget therefore never flags them as invalid.
			if(tgtApps.containsKey(appShortName))
			{
				tApp = tgtApps.get(appShortName);
				// The status is set on the target bean, which is what the later schema and table
				// checks receive.
				tApp.setStatus(true);
				validApps.put(appShortName, tApp);
			}
	    }
		s_log.fine("Apps from Repos present in Target => "+validApps.size());
		return validApps;
	}
	
	
	/**
	 * Returns the entries of valid whose key is absent from invalid, as a new map. For example,
	 * valid {A,B,C} and invalid {B} give {A,C}. Neither input is changed.
	 */
	private static HashMap<String, ApplicationBean> newValidMap(HashMap<String, ApplicationBean> valid, HashMap<String, ApplicationBean> invalid)
	{
		HashMap<String, ApplicationBean> newValidApps = new HashMap<String,ApplicationBean>();
		Set<String> appKeySet =valid.keySet();
		Iterator<String> keySetIter =appKeySet.iterator();
		String appShortName;
		while(keySetIter.hasNext()){
			 appShortName = keySetIter.next().toString();
			 if(!invalid.containsKey(appShortName)){
				 newValidApps.put(appShortName , valid.get(appShortName));
			 }
	    }
		return newValidApps;
	}
	
	/**
	 * Checks in three stages, each one running only on the applications that passed the stage
	 * before: first the app-to-schema mapping, then the schemas, then the tables. It returns only
	 * the failed applications; the final set of passing applications is only logged.
	 */
	public static HashMap<String, ApplicationBean> validateADMforTarget(Connection reposConn, Connection targetConn, String ddrmId, String targetGuid) throws SQLException, InterruptedException, UnsupportedEncodingException{
		HashMap<String, ApplicationBean> invalidApps = new HashMap<String,ApplicationBean>();
		HashMap<String, ApplicationBean> appsMap = null;
		HashMap<String, ApplicationBean> temp = null;
		
		//Validation of AppSchema Mapping
		if(isAssocTarget(reposConn, ddrmId, targetGuid)){
			appsMap = ADMUtils.getApplicationsMap(reposConn, ddrmId, targetGuid);
		}else{
			temp = ADMUtils.getApplicationsMap(reposConn, ddrmId);
			appsMap = validateAppSchemaMapping(reposConn, targetConn, ddrmId, temp, true);
		}
		
		s_log.fine("Valid Apps to begin with: "+appsMap.size());
		s_log.fine(appsMap.keySet().toString());
		
		//Validation of Schema
		temp = validateSchema(reposConn, targetConn, ddrmId, appsMap, true);
		// Applications removed at the mapping stage do not appear here. Only schema and table
		// failures are reported.
		invalidApps.putAll(temp);
		// Removing the failed applications means that the table check never queries under a schema
		// that is known to be missing.
		appsMap = newValidMap(appsMap, invalidApps);
		
		s_log.fine("Valid Apps after Schema-Check: "+appsMap.size());
		s_log.fine(appsMap.keySet().toString());
		
		//Validation of tables
		temp = validateTables(reposConn, targetConn, ddrmId, appsMap, true);
		invalidApps.putAll(temp);
		appsMap = newValidMap(appsMap, invalidApps);
		
		s_log.fine("Valid Apps after Table-Check: "+appsMap.size());
		s_log.fine(appsMap.keySet().toString());
		
		return invalidApps;
	}
	

	/**
	 * Looks only in the repository. True when at least one association row links the model id to
	 * the target GUID.
	 */
	private static boolean isAssocTarget(Connection reposConn, String ddrmId, String targetGuid) throws SQLException {
		PreparedStatement pstmt = null;
		ResultSet rset = null;
		int count = 0;
		String checkGuidSql = "select count(*) from DB_DDRM_TGT_ASSOCS" + 
						" where DDRM_ID = ? and DDRM_REF_TGT_ID = ?";

		try {
			pstmt = reposConn.prepareStatement(checkGuidSql);
			pstmt.setString(1, ddrmId);
			pstmt.setString(2, targetGuid);
			rset = pstmt.executeQuery();
			rset.next();
			count = rset.getInt(1);
		} catch (SQLException e) {
			throw e;
		} finally {
			JDBCUtil.close(pstmt, rset);
		}
		return (count > 0);
	}


	/**
	 * Records the verification result for one model and target. It first deletes the earlier
	 * invalid rows, then writes one row for each missing schema, table, view, column and sensitive
	 * column. Finally it sets the job status and, when the model is flagged, updates the model's
	 * definition row. Every write goes through ADMUtils.executeSQL on the repository connection.
	 */
	public static void verifyADM(Connection reposConn, Connection targetConn, String ddrmId, String targetGuid, String jobId, String executionId, String newAppSuiteName)
			throws SQLException, InterruptedException, UnsupportedEncodingException {

		// Delete existing data
		String sql = null;
		ArrayList <String> params = new ArrayList <String> ();
		params.add(ddrmId);
		// The same two bind values, the model id and the target GUID, serve all five DELETE
		// statements below.
		params.add(targetGuid);

		sql = "DELETE FROM DB_DDRM_INVALID_SENS_INFO WHERE DDRM_ID = ? AND "
				+ "TARGET_GUID = ?";
		ADMUtils.executeSQL(reposConn, sql, params);

		sql = "DELETE FROM DB_DDRM_INVALID_COL_GRP WHERE DDRM_ID = ? AND "
				+ "TARGET_GUID = ?";
		ADMUtils.executeSQL(reposConn, sql, params);
		
		sql = "DELETE FROM DB_DDRM_INVALID_TABLES WHERE DDRM_ID = ? AND "
				+ "TARGET_GUID = ?";
		ADMUtils.executeSQL(reposConn, sql, params);
		
		sql = "DELETE FROM DB_DDRM_INVALID_APPLS WHERE DDRM_ID = ? AND "
				+ "TARGET_GUID = ?";
		ADMUtils.executeSQL(reposConn, sql, params);
		
		sql = "DELETE FROM DB_DDRM_INVALID_OBJECTS WHERE DDRM_ID = ? AND "
				+ "TARGET_GUID = ?";
		ADMUtils.executeSQL(reposConn, sql, params);

		boolean isValidADM = true;
		// Uses the per-target mapping, so the schema names checked here belong to this target.
		HashMap<String, ApplicationBean> appsMap = ADMUtils.getApplicationsMap(reposConn, ddrmId, targetGuid);
		Set<String> appsSet = appsMap.keySet();
		Iterator<String> iter = appsSet.iterator();
		ArrayList<String> invalidApps = new ArrayList<String>();

		while (iter.hasNext()) {
			String asName = iter.next().toString();
			ApplicationBean appBean = appsMap.get(asName);
			String schemaName = appBean.getSchemaName();

			// An application with a missing schema gets only a DB_DDRM_INVALID_APPLS row. Its
			// tables and views are not checked, and the later column-group and sensitive-column
			// loops skip it.
			if (!checkSchema(schemaName, targetConn)) {
				isValidADM = false;
				invalidApps.add(asName);
				sql = "INSERT INTO DB_DDRM_INVALID_APPLS(DDRM_ID, "
						+ "TARGET_GUID, AS_NAME) VALUES(?, ?, ?)";
				params = new ArrayList <String> ();
				params.add(ddrmId);
				params.add(targetGuid);
				params.add(asName);
				ADMUtils.executeSQL(reposConn, sql, params);
			}else{
				ArrayList<TableInfoBean> tableList = ADMUtils.getTableInfo(reposConn, ddrmId, asName);
				for (int tableCnt = 0; tableCnt < tableList.size(); tableCnt++) {
					TableInfoBean t = tableList.get(tableCnt);

					// Every missing table is recorded, each as its own DB_DDRM_INVALID_OBJECTS row
					// of type TABLE.
					if (!checkTable(schemaName, t.getName(), targetConn)) {
						isValidADM = false;
						sql = "INSERT INTO DB_DDRM_INVALID_OBJECTS("
								+ "DDRM_ID, TARGET_GUID, AS_NAME, OBJECT_NAME, OBJECT_TYPE) "
								+ "VALUES(?, ?, ?, ?,?)";
					
						params = new ArrayList <String> ();
						params.add(ddrmId);
						params.add(targetGuid);
						params.add(asName);
						params.add(t.getName());
						params.add("TABLE");
					
						ADMUtils.executeSQL(reposConn, sql, params);
					}
				}
				ArrayList<ObjectInfoBean> viewList = ADMUtils.getViewInfo(reposConn, ddrmId, asName);
				for (int viewCnt = 0; viewCnt < viewList.size(); viewCnt++) {
					ObjectInfoBean v = viewList.get(viewCnt);
					// Views come from a separate repository list and are stored with type
					// EDITIONING_VIEW in the same table as missing tables.
					if (!checkView(schemaName, v.getName(), targetConn)) {
						isValidADM = false;
						sql = "INSERT INTO DB_DDRM_INVALID_OBJECTS("
								+ "DDRM_ID, TARGET_GUID, AS_NAME, OBJECT_NAME, OBJECT_TYPE) "
								+ "VALUES(?, ?, ?, ?, ?)";	
						params = new ArrayList <String> ();
						params.add(ddrmId);
						params.add(targetGuid);
						params.add(asName);
						params.add(v.getName());
						params.add("EDITIONING_VIEW");
						ADMUtils.executeSQL(reposConn, sql, params);
					}
				}
			}
		}

		HashMap<String, DBTableKeyBean> keyMap = ADMUtils.getDBKeysMap(reposConn, ddrmId);
		Collection keyVals = keyMap.values();
		Iterator keyIter = keyVals.iterator();
		while (keyIter.hasNext()) {
			DBTableKeyBean dbKey = (DBTableKeyBean) keyIter.next();
			String appShortName = dbKey.getShortName();
			ApplicationBean dbApp = appsMap.get(appShortName);
			// Skips keys of applications whose schema failed and keys of applications that this
			// target's mapping lacks.
			if (invalidApps.contains(appShortName) || dbApp == null) {
				continue;
			}
			String schemaName = dbApp.getSchemaName();
			String tabName = dbKey.getTableName();

			// A missing table is not recorded again here, because the object loop above already
			// wrote it. Only missing columns of existing tables produce DB_DDRM_INVALID_COL_GRP
			// rows.
			if (checkTable(schemaName, tabName, targetConn)) {
				ArrayList<String> colList = dbKey.getColumnGroup();
				String colName;

				for (int col = 0; col < colList.size(); col++) {
					colName = colList.get(col);

					if (!checkColumn(schemaName, tabName, colName, targetConn)) {
						isValidADM = false;
						sql = "INSERT INTO DB_DDRM_INVALID_COL_GRP(" + "DDRM_ID, TARGET_GUID, "
								+ "GRP_ID, COLUMN_NAME) VALUES(?, ?, ?, ?)";
						params = new ArrayList <String> ();
						params.add(ddrmId);
						params.add(targetGuid);
						params.add(dbKey.getKeyId());
						params.add(colName);
						ADMUtils.executeSQL(reposConn, sql, params);
					}
				}
			}
		}

		LinkedHashMap<String, ArrayList<SensitiveInfoBean>> sensitiveInfoMap = ADMUtils.getSensitiveInfo(reposConn, ddrmId);
		// Remove entries of apps in invalidApps
		for(String app: invalidApps) { sensitiveInfoMap.remove(app); }

		// Copies the keys into an array, so the loop does not iterate the map's live key set.
		String [] sensApps = sensitiveInfoMap.keySet().toArray(new String[]{});
		for (String app: sensApps) {
			ApplicationBean currApp = appsMap.get(app);
			if (currApp == null) {
				continue;
			}

			ArrayList<SensitiveInfoBean> sensList = sensitiveInfoMap.get(app);

			for (SensitiveInfoBean sensBean: sensList) {
				String schemaName = currApp.getSchemaName();
				String tabName = sensBean.getTableName();

				// The table branch and the view branch below test the same name, and either one
				// may record the column. With a null schema name both lookups are skipped, and
				// each branch inserts a row for the column.
				if ((schemaName == null) || checkTable(schemaName, tabName, targetConn)) {
					String colName = sensBean.getColumnGroupStr();
					if ((schemaName == null) || !checkColumn(schemaName, tabName, colName, targetConn)) {
						isValidADM = false;
						sql = "INSERT INTO DB_DDRM_INVALID_SENS_INFO(" +
								"DDRM_ID, TARGET_GUID, COLUMN_ID) " +
								"VALUES(?, ?, ?)";
						params = new ArrayList <String> ();
						params.add(ddrmId);
						params.add(targetGuid);
						params.add(sensBean.getColumnId());
						ADMUtils.executeSQL(reposConn, sql, params);
					}
				}

				String viewName = sensBean.getTableName();
				if ((schemaName == null) || checkView(schemaName, viewName, targetConn)) {
					String colName = sensBean.getColumnGroupStr();
					if ((schemaName == null) || !checkViewColumn(schemaName, viewName, colName, targetConn)) {
						isValidADM = false;
						sql = "INSERT INTO DB_DDRM_INVALID_SENS_INFO(DDRM_ID, TARGET_GUID, COLUMN_ID) VALUES(?, ?, ?)";
						params = new ArrayList<String>();
						params.add(ddrmId);
						params.add(targetGuid);
						params.add(sensBean.getColumnId());
						ADMUtils.executeSQL(reposConn, sql, params);
					}
				}
			}
		}
		
		// The job gets status "2" when no row was written above and "3" otherwise; both are stored
		// as strings.
		String status = isValidADM?"2":"3";
		sql = "UPDATE DB_DDRM_JOB_INFO SET STATUS = ? WHERE " +
				"DDRM_ID = ? AND TARGET_GUID = ?";
		params = new ArrayList <String> ();
		params.add(status);
		params.add(ddrmId);
		params.add(targetGuid);
		ADMUtils.executeSQL(reposConn, sql, params);
		
		ADMBean ddrmBean = ADMUtils.getDDRMDetails(reposConn, ddrmId);
		String ddrmFlag = ddrmBean.getStatus();
		// Only a model whose status flag is exactly "1" gets its FLAGS cleared.
		boolean needsUpgrade = ((ddrmFlag != null) && ddrmFlag.equals("1"));
		if (needsUpgrade) {
			params = new ArrayList<String>();
			sql = "UPDATE DB_DDRM_DEFS SET FLAGS = null ";
			// The suite name is changed only when a new name is given and it differs. With
			// newAppSuiteName null, the statement is just the FLAGS update with the single DDRM_ID
			// bind.
			if ((newAppSuiteName != null) && !newAppSuiteName.equals(ddrmBean.getAppSuiteName()))
			{
				sql += ", APPSUITE_NAME = ? ";
				params.add(newAppSuiteName);
			}
				
			sql += "WHERE DDRM_ID = ?";
			params.add(ddrmId);	
			ADMUtils.executeSQL(reposConn, sql, params);
		}
		s_log.fine("[verifyADM] New appSuiteName: " + newAppSuiteName); 
	}

	/**
	 * Reads the stored verification rows back into one ADMBean. A zero count in
	 * DB_DDRM_INVALID_DEFS returns a bean that carries only the id and has no application list
	 * set.
	 */
	public static ADMBean getVerifyADMReport(Connection reposConn, String ddrmId, String targetGuid) 
	throws SQLException, InterruptedException, UnsupportedEncodingException{
		ADMBean report = new ADMBean();
		ArrayList<ApplicationBean> invalidApps = new ArrayList<ApplicationBean>();
		report.setId(ddrmId);
		String query = "SELECT COUNT(*) FROM DB_DDRM_INVALID_DEFS WHERE "
				+ "DDRM_ID = ? AND TARGET_GUID = ?"; 
		String[] bindVars = new String[]{ddrmId, targetGuid};
		String count = ADMUtils.executeQueryGetSingleResult(reposConn, query, bindVars);
		if(count.equals("0")){ return report; }
		// The three lists are appended one after another, so an application may appear in several
		// beans: one for its schema, one for its tables and one for its columns.
		invalidApps.addAll(getUnverifiedApplications(reposConn, ddrmId, targetGuid));
		invalidApps.addAll(getUnverifiedTables(reposConn, ddrmId, targetGuid));
		invalidApps.addAll(getUnverifiedColumns(reposConn, ddrmId, targetGuid));
		
		report.setAppList(invalidApps);
		return report;
	}
	
	private static ArrayList<ApplicationBean> getUnverifiedApplications(
			Connection reposConn, String ddrmId, String sourceGuid) 
	throws SQLException, InterruptedException {
		ArrayList<ApplicationBean> invalidApps = new ArrayList<ApplicationBean>();
		String [] bindVars = {ddrmId, sourceGuid};
		String query = "SELECT AS_NAME FROM DB_DDRM_INVALID_APPLS WHERE "
				+ "DDRM_ID = ? AND TARGET_GUID = ?";
		ArrayList<String[]> result = ADMUtils.executeQuery(reposConn, query, bindVars);
		String [] row2 = null;
		// Data rows are read from index 3 onward; the first three entries of the executeQuery
		// result are skipped. A result of three or fewer entries yields an empty list.
		if(result != null && result.size() > 3){
			for(int i=3; i<result.size(); i++){
				Object rowObj =result.get(i);
				row2 = null;
				if(rowObj != null && ((String [])rowObj)[0] != null){
					row2 = (String [])rowObj;
					ApplicationBean appBean = new ApplicationBean();
					appBean.setStatus(false);
					appBean.setShortName(row2[0]);
					// Each row costs one more repository query, to fill in the application's
					// schema name.
					appBean.setSchemaName(ADMUtils.getApplicationDetails(reposConn, ddrmId , row2[0]).getSchemaName());
					invalidApps.add(appBean);
				}
			}
		}	
		return invalidApps;
	}
	
	/**
	 * Groups rows into one bean per application, which depends on the ORDER BY keeping each
	 * application's rows together. Rows (A,T1), (A,T2), (B,T3) give bean A with T1 and T2, then
	 * bean B with T3.
	 */
	private static ArrayList<ApplicationBean> getUnverifiedTables(
			Connection reposConn, String ddrmId, String sourceGuid) 
	throws SQLException, InterruptedException {
		ArrayList<ApplicationBean> invalidApps = new ArrayList<ApplicationBean>();
		String [] bindVars = {ddrmId, sourceGuid};
		String query = "SELECT AS_NAME, TABLE_NAME FROM DB_DDRM_INVALID_TABLES "
				+ "WHERE DDRM_ID = ? AND TARGET_GUID = ?"
				+ "ORDER BY AS_NAME";
		ArrayList<String[]> result = ADMUtils.executeQuery(reposConn, query, bindVars);
		String [] row2 = null;
		if(result != null && result.size() > 3){
			
			String lastApp = null;
			ApplicationBean appBean = new ApplicationBean();
			ArrayList<TableInfoBean> invalidTabs = new ArrayList<TableInfoBean>();
			for(int i=3; i<result.size(); i++){
				Object rowObj =result.get(i);
				row2 = null;
				if(rowObj != null && ((String [])rowObj)[0] != null){
					row2 = (String [])rowObj;
					String asName = row2[0];
					// A change of application closes the previous bean and starts a fresh bean and
					// table list for the new name.
					if(lastApp != null && !lastApp.equals(asName)){
						
						appBean.setShortName(lastApp);
						appBean.setSchemaName(ADMUtils.getApplicationDetails(reposConn, ddrmId , lastApp).getSchemaName());
						appBean.setTableInfo(invalidTabs);
						invalidApps.add(appBean);
						appBean = new ApplicationBean();
						invalidTabs = new ArrayList<TableInfoBean>();
						
					}
					TableInfoBean tabBean = new TableInfoBean();
					tabBean.setName(row2[1]);
					invalidTabs.add(tabBean);
					lastApp = asName;
				}
			}
			// The last group is never closed inside the loop, so it is added here after the loop
			// ends.
			appBean.setStatus(false);
			appBean.setShortName(lastApp);
			appBean.setSchemaName(ADMUtils.getApplicationDetails(reposConn, ddrmId , lastApp).getSchemaName());
			appBean.setTableInfo(invalidTabs);
			invalidApps.add(appBean);
		}
		return invalidApps;
	}

	/**
	 * Groups rows by application in the same way as getUnverifiedTables. Each row becomes its own
	 * key bean holding one column, so two missing columns of one group give two keys that share
	 * the same key id.
	 */
	private static ArrayList<ApplicationBean> getUnverifiedColumns(
			Connection reposConn, String ddrmId, String sourceGuid)
	throws SQLException, InterruptedException {
		ArrayList<ApplicationBean> invalidApps = new ArrayList<ApplicationBean>();
		String [] bindVars = {ddrmId, sourceGuid};
		String query = "SELECT AS_NAME, TABLE_NAME, COL_NAME, COL_GRP_ID " +
				"FROM DB_DDRM_INVALID_COL_GRP WHERE DDRM_ID = ? AND TARGET_GUID = ?" +
				" ORDER BY AS_NAME";
		ArrayList<String[]> result = ADMUtils.executeQuery(reposConn, query, bindVars);
		String [] row2 = null;
		if(result != null && result.size() > 3){
			
			String lastApp = null;
			ApplicationBean appBean = new ApplicationBean();
			for(int i=3; i<result.size(); i++){
				Object rowObj =result.get(i);
				row2 = null;
				if(rowObj != null && ((String [])rowObj)[0] != null){
					row2 = (String [])rowObj;
					String asName = row2[0];
					if(lastApp != null && !lastApp.equals(asName)){
						
						appBean.setShortName(lastApp);
						appBean.setSchemaName(ADMUtils.getApplicationDetails(reposConn, ddrmId , lastApp).getSchemaName());
						invalidApps.add(appBean);
						appBean = new ApplicationBean();

					}
					DBTableKeyBean dbKeyBean = new DBTableKeyBean();
					dbKeyBean.setTableName(row2[1]);
					dbKeyBean.addColumn(row2[2]);
					dbKeyBean.setKeyId(row2[3]);
					appBean.addDBKey(dbKeyBean);
					lastApp = asName;
				}
			}
			// Adds the last application's bean, which the loop leaves open because no later row
			// changes the name.
			appBean.setStatus(false);
			appBean.setShortName(lastApp);
			appBean.setSchemaName(ADMUtils.getApplicationDetails(reposConn, ddrmId , lastApp).getSchemaName());
			invalidApps.add(appBean);
		}
		return invalidApps;
	}
}
