/*
 * Static helpers for a database migration flow that run SQL against a target database (container
 * or pluggable) or the management repository. Most query helpers prepare a statement, read the
 * rows, and close the statement and result set in finally. On a SQLException they log at debug
 * level and return a default (empty string or list, null, false or -1). DDL helpers fill
 * placeholders in a statement template and pass names through checkSqlName first. Some helpers
 * close the connection they are given, and setPDBSession changes the container of the session it
 * runs on. getSourceDataFileList emits "source;dest,type" entries, the format that
 * getDescribeFileConvertList splits.
 */
package oracle.sysman.emo.db.migration;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

public class MigrationSQLUtil
{

	private static final Log4jLogger s_log = Log4jLogger.getLogger(MigrationSQLUtil.class);

	/**
	 * Validates an identifier before it is pasted into DDL text, since DDL object names cannot be
	 * bound as parameters; it returns the name unchanged or throws SQLException, which each
	 * caller's own catch handles.
	 */
	private static String checkSqlName(String name) throws SQLException
	{
		// Accepts either an unquoted name (a letter, then letters, digits, _, $ or #) or a
		// double-quoted name with no inner quote or NUL. For example USERS and APP$1 pass, "my
		// tbs" in quotes passes, but my tbs without quotes and 1USERS fail.
		if (name == null || !name.matches("\\p{L}[\\p{L}\\p{N}_$#]*|\"[^\"\\x00]+\""))
			throw new SQLException("Invalid SQL name");
		return name;
	}
	
	/**
	 * Returns the operating system path of the named directory object, or "" when no row matches
	 * or the query fails. The name is bound as an exact match, so an unquoted directory name must
	 * be passed in upper case to match the dictionary entry.
	 */
	public static String getDefaultLocation(EMConnection targetConn, String dirObjectName)
	{
		PreparedStatement pStmt = null;
		ResultSet rs 			= null;
		String defaultLoc		= "";
		try
		{
			pStmt 		= targetConn.prepareStatement("select DIRECTORY_PATH from dba_directories where DIRECTORY_NAME= ?");
			pStmt.setString(1,dirObjectName);
			rs 			= pStmt.executeQuery();

			if (rs != null)
			{
				if (rs.next())
				{					
					defaultLoc 		= rs.getString(1);	
				}
			}
		}
		catch(SQLException e)
		{
			s_log.debug("Exception getting the default path for directory objects : getDefaultLocation()",e);
		}
		finally
		{
			JDBCUtil.close(pStmt, rs);
		}
		return defaultLoc;
	}
	
	/**
	 * Lists every directory object as a three-element row [owner, name, path], in query order; on
	 * failure it returns whatever rows were read before the error.
	 */
	public static ArrayList<ArrayList<String>> getDirObjList(EMConnection targetConn)
	{
		PreparedStatement pStmt 	= null;
		ResultSet rs			= null;
		String defaultLoc		= "";
		ArrayList<ArrayList<String>> dataFileList = new ArrayList<ArrayList<String>>();
		try
		{
			pStmt 		= targetConn.prepareStatement("select owner,DIRECTORY_NAME,DIRECTORY_PATH from dba_directories");
			rs 			= pStmt.executeQuery();

			if (null != rs)
			{
				while (rs.next())
				{
					ArrayList<String> dirObjRow = new ArrayList<String>();
					dirObjRow.add(rs.getString(1));
					dirObjRow.add(rs.getString(2));
					dirObjRow.add(rs.getString(3));
					
					dataFileList.add(dirObjRow);									
				}
			}	
		}
		catch(SQLException e)
		{
			s_log.debug("Exception getting the list of directory objects : getDataObjList()",e);
		}
		finally
		{
			JDBCUtil.close(pStmt, rs);
		}
		return dataFileList;
	}
	
	/**
	 * Returns file names of data files in permanent tablespaces; when excludeSystem is true, those
	 * of SYSTEM and SYSAUX are left out.
	 */
	public static ArrayList<String> getDataFileList(EMConnection targetConn, boolean excludeSystem)
	{
		PreparedStatement pStmt = null;
		ResultSet rs			= null;
		String defaultLoc		= "";
		ArrayList<String> dataFileList = new ArrayList<String>();
		try
		{	
			// The single-blank literal keeps the NOT IN list non-empty so the query still parses
			// when excludeSystem is false.
			String excludedTablespaces = "' '";
			if(excludeSystem)
				excludedTablespaces = "'SYSTEM','SYSAUX'";

			// The replaceFirst call binds only to the second literal, which is where the
			// placeholder sits, so concatenation still yields the whole query with the exclusion
			// list filled in.
			String NON_COMMON_USER_TABLESPACES 	= "SELECT FILE_NAME FROM DBA_DATA_FILES WHERE TABLESPACE_NAME IN (SELECT TABLESPACE_NAME FROM "+
																  "DBA_TABLESPACES WHERE CONTENTS = 'PERMANENT' AND TABLESPACE_NAME NOT IN (%EXCLUDEDTABLESPACES%))"
																  .replaceFirst("%EXCLUDEDTABLESPACES%", excludedTablespaces);

			pStmt 		= targetConn.prepareStatement(NON_COMMON_USER_TABLESPACES);

			if (pStmt != null)
			{
				rs 			= pStmt.executeQuery();
			}		
			
			if (rs != null)
			{
				while (rs.next())
				{
					dataFileList.add(rs.getString(1));
				}	
			}			
		}
		catch(SQLException e)
		{
			s_log.debug("Exception getting the default path for directory objects : getDefaultLocation()",e);
		}
		finally
		{
			JDBCUtil.close(pStmt, rs);
		}
		return dataFileList;
	}
	
	/**
	 * Reads the repository: distinct DBVersion property values of all single-instance and cluster
	 * database targets, so the connection passed must be a repository connection.
	 */
	public static ArrayList<String> getSupportedVerList(EMConnection targetConn)
	{
		PreparedStatement pStmt = null;
		ResultSet rs		= null;
		ArrayList<String> verList = new ArrayList<String>();
		try
		{	
			pStmt 		= targetConn.prepareStatement("select distinct PROPERTY_VALUE from GC$TARGET_PROPERTIES where property_name = "+
														  "'DBVersion' and target_guid in (select target_guid from mgmt_targets where target_type in ('oracle_database','rac_database'))");
														
			rs 			= pStmt.executeQuery();	
			if (null != rs)
			{
				while (rs.next())
				{
					verList.add(rs.getString(1));	
				}
			}			
		}
		catch(SQLException e)
		{
			s_log.debug("Exception getting the default path for directory objects : getSupportedVerList()",e);
		}
		finally
		{
			JDBCUtil.close(pStmt, rs);
		}
		return verList;
	}
	
	/**
	 * Creates or replaces a directory object and returns true only when the DDL ran without error.
	 * The passed connection is closed in finally, even on success, so the caller cannot reuse it.
	 */
	public static boolean createDirectoryObject(EMConnection targetConn, String dirname, String dirpath)
	{
		PreparedStatement pStmt = null;
		ResultSet rs			= null;
		boolean dircreated 		= false;
		try
		{	
			// Single quotes in the path are doubled to stay inside the SQL literal: a path of
			// /u01/o'x becomes '/u01/o''x'. The name is validated instead, and a failed check
			// skips the DDL and returns false.
			String DIR_DDL 		= "create or replace directory %DIR_NAME% as '%DIR_PATH%'".replace("%DIR_PATH%", dirpath.replace("'", "''"))
														.replace("%DIR_NAME%", checkSqlName(dirname));
			targetConn.executeDDL(DIR_DDL);
			dircreated = true;
		}
		catch(SQLException e)
		{
			s_log.debug("Exception creating directory objects "+ dirname + " for path " + dirpath,e);
		}
		finally
		{
			JDBCUtil.close(targetConn);
		}
		return dircreated;
	}
	
	/**
	 * Opens a pluggable database and returns true, or rethrows the SQLException after logging, so
	 * it never returns false. The connection is closed in finally either way.
	 */
	public static boolean openPDB(EMConnection targetConn, String pdbName, String openMode) throws SQLException
	{
		boolean opened 			= false;
		// A null mode becomes "", giving plain "open"; a mode of "read only" for PDB1 gives "alter
		// pluggable database PDB1 open read only".
		if(openMode==null)
			openMode = "";

		try
		{	
			String OPEN_PDB_DDL 		= "alter pluggable database %PDB_NAME% open %OPEN_MODE%".
										 replaceFirst("%PDB_NAME%", checkSqlName(pdbName)).replaceFirst("%OPEN_MODE%", openMode);
			s_log.debug("DDL to open PDB = " + OPEN_PDB_DDL);
			targetConn.executeDDL(OPEN_PDB_DDL);
			opened = true;
		}
		catch(SQLException e)
		{	
			s_log.debug("Exception while opening pdb: " + pdbName, e);
			throw e;
		}
		finally
		{
			JDBCUtil.close(targetConn);
		}
		return opened;
	}
	
	/**
	 * Closes a pluggable database with close immediate; unlike openPDB it swallows failures and
	 * returns false. The connection is closed afterwards.
	 */
	public static boolean closePDB(EMConnection targetConn, String pdbName)
	{
		boolean closed 			= false;

		try
		{	
			String CLOSE_PDB_DDL 		="alter pluggable database %PDB_NAME% close immediate".
											replaceFirst("%PDB_NAME%", checkSqlName(pdbName));
			s_log.debug("DDL to close PDB = " + CLOSE_PDB_DDL);
			targetConn.executeDDL(CLOSE_PDB_DDL);	
			closed = true;

		}
		catch(SQLException e)
		{	
			s_log.debug("Exception while closing pdb: " + pdbName, e);
		}
		finally
		{
			JDBCUtil.close(targetConn);
		}
		return closed;
	}
	
	/**
	 * Returns the OPEN_MODE of the first gv$pdbs row for the name, or "" if none or on error.
	 * gv$pdbs can return a row per instance, and only the first is read.
	 */
	public static String getPDBOpenMode(EMConnection targetConn, String pdbName)
	{	
		PreparedStatement pStmt = null;
		ResultSet rs			= null;
		String openMode			= "";

		try
		{
			pStmt 		= targetConn.prepareStatement("select OPEN_MODE from gv$pdbs where name=?");
			// Upper-casing with the root locale matches how unquoted names are stored, and avoids
			// locale-specific case rules for the letter I.
			pStmt.setString(1,pdbName.toUpperCase(Locale.ROOT));

			rs 			= pStmt.executeQuery();
			if (rs != null && rs.next())
			{
				openMode 		= rs.getString(1);
			}
		}
		catch(SQLException e)
		{	
			s_log.debug("Exception getting the open mode for the PDB: " + pdbName, e);
		}
		finally
		{
			JDBCUtil.close(pStmt, rs);
		}
		return openMode;
	}

	/**
	 * Returns the non-system permanent tablespaces whose STATUS matches mode as a LIKE pattern, so
	 * "READ ONLY" matches exactly while "%" matches all. Unlike most helpers it lets SQLException
	 * reach the caller.
	 */
	public static ArrayList<String> getExportTablespacesReadMode(EMConnection targetConn, String mode) throws SQLException
	{
		PreparedStatement pStmt = null;
		ResultSet rs			= null;
		ArrayList<String> tablespaces = new ArrayList<String>();

		try
		{
			pStmt 		= targetConn.prepareStatement("SELECT TABLESPACE_NAME FROM DBA_TABLESPACES WHERE CONTENTS = 'PERMANENT' AND "+
															"TABLESPACE_NAME NOT IN ('SYSTEM','SYSAUX') AND STATUS like ?");
			pStmt.setString(1, mode);

			rs 			= pStmt.executeQuery();

			while (rs.next())
			{
				String tablespaceName = rs.getString(1);
				tablespaces.add(tablespaceName);
			}
		}
		finally
		{
			JDBCUtil.close(pStmt, rs);
		}

		return tablespaces;
	}

	/**
	 * Runs ALTER TABLESPACE name mode for each tablespace in list order, for example "ALTER
	 * TABLESPACE USERS READ ONLY". The first failure stops the loop, leaving earlier tablespaces
	 * already altered, and the connection is closed at the end.
	 */
	public static void setExportTablespacesReadMode(EMConnection targetConn, List<String> tablespaces, String mode)
	{
		try
		{
			for(String tablespaceName : tablespaces)
			{
				String TBLSPC_READONLY_DDL = "ALTER TABLESPACE %TABLESPACE_NAME% %READ_MODE%".replace("%TABLESPACE_NAME%",checkSqlName(tablespaceName)).replaceFirst("%READ_MODE%", mode);
				targetConn.executeDDL(TBLSPC_READONLY_DDL);
			}
		}
		catch(SQLException e)
		{
			s_log.debug("Exception setting tablespaces in readOnly mode", e);
		}
		finally
		{
			JDBCUtil.close(targetConn);
		}
	}

	/**
	 * Runs DBMS_PDB.DESCRIBE with the given XML file path bound as the only parameter, returning
	 * false on any exception. The connection and statement are closed afterwards.
	 */
	public static boolean pdbDescribe(EMConnection targetCon, String descXMLFile)
	{
		PreparedStatement pstmt = null;
		Boolean flag = true;

		try
		{
			String PDB_DESCRIBE = 
            ("BEGIN\n"+
            "       dbms_PDB.DESCRIBE(?);\n"+
            "       END;\n");

            pstmt = targetCon.prepareStatement(PDB_DESCRIBE);
            pstmt.setString(1, descXMLFile);
            pstmt.executeUpdate();
        }        	
        catch (Exception e)
        {		flag = false;
                s_log.debug("Exception in describing the database sing the xml file :  descXMLFile", e);
        }
        finally
        {
            JDBCUtil.close(targetCon, pstmt);
        }
        return flag;
	}
	
	/**
	 * Formats the current local time as day-month-year, then hours minutes seconds, then
	 * milliseconds, separated by dashes and underscores. Two calls within the same millisecond
	 * give the same string.
	 */
	public static String getUniqueTimeStamp()
	{
		Date dt = Calendar.getInstance().getTime();
		SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy_HHmmss_SSS");
		return formatter.format(dt);
	}
	
	
	/**
	 * Returns the Operating System of the machine
	 * @param  targetName
	 * @return OS
	*/
	public static String getOS(EMConnection reposConn, String targetName)
	{
		s_log.debug("getting OS for host: " + targetName);
        // Linux is the result whenever the host has no OS property or the property lookup throws.
        String os = "Linux";
		TargetProperty[] props  = null; 
		try
		{
			ManageableEntity target= new ManageableEntity("host",targetName);
			EntityManager manager=EntityManager.instance();
			props = manager.getProperties(reposConn, target);
			// Property names are compared ignoring case, and the first match wins.
			for(int j=0;j<props.length;j++)
			{ 
				if(props[j].getName().equalsIgnoreCase("OS"))
				{
					os = props[j].getValue();
					break;
				}
			} 
		}
		catch(Exception ex)
		{
			s_log.debug("Exception getting Operating System for host :" + targetName, ex);
		}
		s_log.debug("got OS for host : "+targetName+" as "+os);
		return os;
	}
	
	/**
	 * Get the Path Separator on the destination host
	 * @param  targetName
	 * @param  os
	 * @return separator
	*/
	public static String getPathSeparator(String targetName, String os)
	{
		s_log.debug("getting path separator for host: " + targetName);
		
		// A null OS is treated as unknown and gets the forward slash.
		String separator = "/";
		
		// Unknown OS: fall back to the default separator
		if(os == null){
			return separator;
			}
		
		// Only the exact, case-sensitive value Windows selects a backslash; any other value keeps
		// the forward slash.
		if(os.equals("Windows")){
			separator = "\\";
		}
		s_log.debug("got path separator for host :"+separator);
		return separator;
	}

	/**
	 * Get the Path Separator on the destination host
	 * @param  targetName
	 * @return separator
	*/
	public static String getPathSeparator(EMConnection reposConn, String targetName)
	{
		// Looks up the host OS in the repository first, so this makes one property fetch per call.
		String os = getOS(reposConn, targetName);
		return getPathSeparator(targetName, os);
	}

	/**
	 * Fetch value for property from repository
	 * @param  reposConnection
	 * @param  targetName
	 * @param  targetType
	 * @param  propertyName
	 * @return value
	*/
	public static String getDatabaseProperty(EMConnection reposConnection, String targetName, String targetType, String propertyName)
	{
		try
		{
			TargetProperty[] props  = null; 
			ManageableEntity target= new ManageableEntity(targetType,targetName);
			EntityManager manager=EntityManager.instance();
			props = manager.getProperties(reposConnection, target);
			// Returns the value of the first property whose name matches ignoring case; null means
			// either no such property or a lookup failure, which callers cannot tell apart.
			for(int j=0;j<props.length;j++)
			{ 
				if(props[j].getName().equalsIgnoreCase(propertyName))
				{
					return props[j].getValue();
				}	
			}
			return null;
		}
		catch(Exception e)
		{
			s_log.debug("Exception getting property " + propertyName	+ " from repository for " 
										+ targetName, e);
		}
		return null;
	}

	/**
	 * Fetch oracle home, SID, dbname, dbversion and OS from the repository
	 * @param  reposConnection
	 * @param  targetName
	 * @param  targetType
	 * @return HashMap - oracle home, sid, dbname, dbversion, os
	*/
	public static HashMap<String, String> getDatabaseProperties(EMConnection reposConnection, String targetName, String targetType)
	{
		try
		{
			TargetProperty[] props  = null; 
			ManageableEntity target= new ManageableEntity(targetType,targetName);
			EntityManager manager=EntityManager.instance();
			props = manager.getProperties(reposConnection, target);
			// Only five properties are copied, under fixed keys; absent ones are simply missing
			// from the map. A later duplicate name overwrites an earlier one, and the method
			// returns null only when the lookup throws.
			HashMap<String, String> mapProp = new HashMap<String, String>();
			// Each name is tested against all five keys independently; at most one can match, so
			// the separate ifs act like a chain.
			for(int j=0;j<props.length;j++)
			{ 
				if(props[j].getName().equalsIgnoreCase("OracleHome"))
				{
					mapProp.put("OracleHome", props[j].getValue());   
				}
				if(props[j].getName().equalsIgnoreCase("SID"))
				{
					mapProp.put("SID", props[j].getValue());   
				}
				if(props[j].getName().equalsIgnoreCase("DBName"))
				{
					mapProp.put("DBName", props[j].getValue());   
				}
				if(props[j].getName().equalsIgnoreCase("DBVersion"))
				{
					mapProp.put("DBVersion", props[j].getValue());
				}
				if(props[j].getName().equalsIgnoreCase("OS"))
				{
					mapProp.put("OS", props[j].getValue());
				}
			}
			return mapProp;
		}
		catch(Exception e)
		{
			s_log.debug("Exception getting properties from repository for " 
	 											+ targetName, e);
		}
		return null;
	}
    
	/**
	 * Fetch the status of the job
	 * @param  targetCon
	 * @param  jobName
	 * @param  jobOwner
	 * @return int - status of the job
	*/
	public static int getJobStatus(EMConnection targetCon, String jobName, String jobOwner)
	{
		OracleCallableStatement callStmt 	= null;
		try
		{
			// The PL/SQL attaches to the Data Pump job by name and owner, reads its status, writes
			// worker progress to DBMS_OUTPUT, and detaches. The one value it returns is the job's
			// percent done.
			callStmt 			= (OracleCallableStatement)targetCon.
									prepareCall("DECLARE \n"+
													"\tind NUMBER;              -- Loop index \n" +
													"\th1 NUMBER;               -- Data Pump job handle \n"+
													"\tpercent_done NUMBER;     -- Percentage of job complete \n"+
													"\tjob_state VARCHAR2(30);  -- To keep track of job state \n"+
													"\tjs ku$_JobStatus;        -- The job status from get_status \n"+
													"\tws ku$_WorkerStatusList; -- Worker status \n"+
													"\tsts ku$_Status;          -- The status object returned by get_status \n"+
												"BEGIN \n"+
												"\th1 := DBMS_DATAPUMP.attach(?, ?); -- job name and owner\n"+
												"\tdbms_datapump.get_status(h1, dbms_datapump.ku$_status_job_error +  dbms_datapump.ku$_status_job_status + dbms_datapump.ku$_status_wip, 0, job_state, sts); \n"+ 
												"\tjs := sts.job_status; \n"+
												"\tws := js.worker_status_list; \n"+
												"\tdbms_output.put_line('*** Job percent done = ' || to_char(js.percent_done)); \n"+
												"\tpercent_done := js.percent_done; \n"+
												"\t? := percent_done; \n"+
												"\tdbms_output.put_line('restarts - '||js.restart_count); \n"+
												"\tind := ws.first; \n"+
												"\twhile ind is not null loop \n"+
												"\tdbms_output.put_line('rows completed - '||ws(ind).completed_rows); \n"+
												"\tind := ws.next(ind); \n"+
												"\tend loop; \n"+
												"\tDBMS_DATAPUMP.detach(h1); \n"+    
												"end; \n"+ 
												"\n");   
			callStmt.setString(1,jobName);
			callStmt.setString(2,jobOwner);
			// Parameter 3 is the out value that the block assigns from percent_done; it must be
			// registered before execute.
			callStmt.registerOutParameter(3, java.sql.Types.NUMERIC);  
			callStmt.execute();
			// The percent done is read as an int and returned as the status, for example 50 for a
			// half-finished job.
			int jobStatus = callStmt.getInt(3);
			return jobStatus;
		}
		catch(Exception e)
		{
			s_log.debug("Exception getting status for job:  jobName", e);
		}
		finally
		{
			JDBCUtil.close(targetCon, callStmt);
		}
		// Reached only when the attach or call fails; -1 lies outside the 0 to 100 percent range,
		// so callers can tell it from real progress. The connection was already closed in finally.
		return -1;
	}
	/**
	 * Returns true when a user named SYSMAN exists on the database, false when absent or when the
	 * query fails.
	 */
	public static boolean checkForSYSMANSchemas(EMConnection targetConn)
	{
		PreparedStatement pStmt = null;
		ResultSet rs			=null;

		boolean hasSysmanSchemas = false;
		try
		{
			pStmt 		= targetConn.prepareStatement("select username from all_users where username='SYSMAN'");
			rs 			= pStmt.executeQuery();

			if (null != rs)
			{
				if (rs.next())
				{					
					hasSysmanSchemas = true;
				}
			}
		}
		catch(SQLException e)
		{
			s_log.debug("Exception getting the list of directory objects : getDataObjList()",e);
		}
		finally
		{
			JDBCUtil.close(pStmt, rs);
		}
		return hasSysmanSchemas;	
	}
    /**
     * @return platform and Endian string array
    */
	public static String[] getPlatformAndEndian(EMConnection targetConn)
	{
		s_log.debug("Entering MigrationSQLUtil.getPlatformAndEndian");
		PreparedStatement pStmt = null;
		ResultSet rs			= null;
		// Slot 0 holds the platform name and slot 1 the endian format; both stay null if no row
		// comes back or the query fails.
		String[] platform = new String[2];
		
		try
		{
			// Joins the database's own platform to the transportable platform view to get its byte
			// order.
			pStmt 		= targetConn.prepareStatement(" SELECT d.PLATFORM_NAME, ENDIAN_FORMAT FROM V$TRANSPORTABLE_PLATFORM tp,"+
														      " V$DATABASE d WHERE tp.PLATFORM_NAME = d.PLATFORM_NAME");
			if (pStmt != null)
			{
				rs 			= pStmt.executeQuery();
			}
			if (rs.next())
			{
				platform[0] = rs.getString(1);
				platform[1] = rs.getString(2);
				s_log.debug("Got platform and endian values:  platform="+platform[0]+" and Endian="+platform[1]);
			}				
		}
		catch(SQLException e)
		{
			s_log.debug("Exception getting platform and endian values", e);
		}
		finally
		{
			JDBCUtil.close(pStmt, rs);
		}
		s_log.debug("Exiting MigrationSQLUtil.getPlatformAndEndian");
		return platform;
	}

	/**
	 * checks if OLS/DV is installed on the CDB
	 * @return ArrayList
	 */
	public static ArrayList<String> getDVAndOLSInfo(EMConnection targetConn)
	{
		PreparedStatement pStmt = null;
		ResultSet rs			= null;
		ArrayList<String> infoList = new ArrayList<String>();
		try
		{	
			pStmt 		= targetConn.prepareStatement("select parameter ,value from v$option where parameter in "+
															"('Oracle Database Vault','Oracle Label Security')");
														
			rs 			= pStmt.executeQuery();	
			if (null != rs)
			{
				while (rs.next())
				{
					// Builds a list with the Label Security value at index 0 and the Database
					// Vault value after it, whatever order the rows come in. If Vault comes first
					// it goes to index 0, then Label Security is inserted at 0 and pushes it to 1;
					// if Label Security comes first, Vault is added at 1.
					if (rs.getString(1).equalsIgnoreCase("Oracle Database Vault"))
						infoList.add(infoList.isEmpty() ? 0 : 1, rs.getString(2));
					else if (rs.getString(1).equalsIgnoreCase("Oracle Label Security"))
						infoList.add(0, rs.getString(2));
					
				}
			}			
		}
		catch(SQLException e)
		{
			s_log.debug("Exception getting info about installed security options : getDVAndOLSInfo()",e);
		}
		finally
		{
			JDBCUtil.close(pStmt, rs);
		}
		return infoList;
	}
	
	/**
	 * checks if encryption is enabled at tablespace and column level
	 * @return ArrayList
	 */
	public static ArrayList<String> getEncryptionInfo(EMConnection targetConn, boolean countEncryptedColumns)
	{
		ArrayList<String> infoList = new ArrayList<String>();
		PreparedStatement pStmt = null;
		ResultSet rs			= null;
		try
		{
			pStmt 		= targetConn.prepareStatement("select count(*) from gv$encrypted_tablespaces");
			rs 			= pStmt.executeQuery();	
			if (null != rs)
			{
				while (rs.next())
				{
					// count(*) returns one row, so index 0 holds the encrypted tablespace count.
					infoList.add(0, rs.getString(1));					
				}
			}
			
			if(countEncryptedColumns)
			{
				// The first statement and result set are closed before reuse of the variables; the
				// finally block closes only the second pair.
				JDBCUtil.close(pStmt, rs);

				pStmt 		= targetConn.prepareStatement("select count(*) from dba_encrypted_columns");
				rs 			= pStmt.executeQuery();
				if (null != rs)
				{
					while (rs.next())
					{
						// Inserting at index 1 relies on index 0 being filled by the first count;
						// the result is [tablespaceCount, columnCount], or a single element when
						// columns are not counted.
						infoList.add(1, rs.getString(1));					
					}
				}
			}
		}
		catch(SQLException e)
		{
			s_log.debug("Exception getting encryption info : getEncryptionInfo()",e);
		}
		finally
		{
			JDBCUtil.close(pStmt, rs);
		}
		return infoList;
	}

	/**
	 * gets NLS CHARACTER SET and NLS_NCHAR_CHARACTERSET
	 * @return String
	 */
	public static String getNLSCharacterSet(EMConnection targetConn, String charSetType)
	{
		PreparedStatement pStmt = null;
		ResultSet rs			= null;
		String charSet	= "";
		try
		{	
			pStmt 		= targetConn.
										prepareStatement(	"SELECT VALUE FROM V$NLS_PARAMETERS WHERE PARAMETER=?");
			// The parameter name is bound as given, for example NLS_CHARACTERSET or
			// NLS_NCHAR_CHARACTERSET; "" comes back when no such parameter exists.
			pStmt.setString(1, charSetType);

								
			rs 			= pStmt.executeQuery();	
			if (rs != null && rs.next())
			{
				charSet = rs.getString(1);					
			}			
		}
		catch(SQLException e)
		{
			s_log.debug("Exception getting the character set : getNLSCharacterSet()",e);
		}
		finally
		{
			JDBCUtil.close(pStmt, rs);
		}
		return charSet;
	}

	/**
	 * gets omf info
	 * @return String
	 */
	public static String getOMFInfo(EMConnection targetConn)
	{
		PreparedStatement pStmt = null;
		ResultSet rs			= null;
		// Stays null when no row comes back or the query fails, and the parameter value itself may
		// be null when the destination is not set, so callers see the same null either way.
		String omfInfo			= null;		
		try
		{
			pStmt 		= targetConn.prepareStatement("select value from gv$parameter where name='db_create_file_dest'");
			rs 			= pStmt.executeQuery();
			if (rs != null && rs.next())
			{
				omfInfo 		= rs.getString(1);
			}
			
		}
		catch(SQLException e)
		{
			s_log.debug("Exception getting info that db is OMF enabled or not : getOMFInfo()",e);
		}
		finally
		{
			JDBCUtil.close(pStmt, rs);
		}
		return omfInfo;
	}
	
	
	/**
	 * gets the status of oracle wallet
	 * @return String
	 */
	public static String getWalletStatus(EMConnection targetConn)
	{
		// Returns the first wallet STATUS row, or null when there are no rows or the query fails.
		String status			= null;
		PreparedStatement pStmt = null;
		ResultSet rs			= null;
	
		try
		{
		 	pStmt 		= targetConn.prepareStatement("select STATUS from v$encryption_wallet");
			rs 			= pStmt.executeQuery();
			if (rs != null && rs.next())
			{
				status 		= rs.getString(1);					
			}
		}
		catch(SQLException sqle)
		{
			s_log.debug("Exception getting the status of oracle wallet : getWalletStatus()",sqle);
		}
		finally
		{
			JDBCUtil.close(pStmt, rs);
		}
		return status;
	}

	/**
	 * Runs a keystore backup with the given password to prove it is correct. It returns true or
	 * rethrows the exception after logging, so false is never returned.
	 */
	public static boolean validateWalletPwd(EMConnection targetConn, String walletPwd) throws Exception
	{
		PreparedStatement pstmt = null;
		ResultSet 		   rs   = null;
		boolean             validPwd    = true;

		try
        {
			// The password goes through checkSqlName, so only values of identifier form or
			// double-quoted form reach the statement; others throw before anything runs.
			String BACKUP_USING_PWD =  "ADMINISTER KEY MANAGEMENT BACKUP KEYSTORE IDENTIFIED BY %walletPwd%".
										replace("%walletPwd%", checkSqlName(walletPwd));
            pstmt = targetConn.prepareStatement(BACKUP_USING_PWD);
            pstmt.executeUpdate();
        }        	
        catch (Exception e)
        {	
        	validPwd = false;
        	s_log.debug("Exception while validating the wallet password for cdb : validateWalletPwd()", e);
        	throw e;
        }
        finally
        {
            JDBCUtil.close(pstmt);
        }
        return validPwd;
	}

	/**
	 * Returns the NAME of the first service tied to the upper-cased PDB name; with several
	 * services, which one comes first is up to the database.
	 */
	public static String getPDBServiceName(EMConnection targetConn,String pdbName) 
	{
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String pdbServiceName=null;
        try
        {
        String GET_PDBNAME = "select NAME from v$services where pdb=?";
        pstmt = targetConn.prepareStatement(GET_PDBNAME);
        pstmt.setString(1,pdbName.toUpperCase(Locale.ROOT));
        rs = pstmt.executeQuery();
        if(rs.next())
        {
            pdbServiceName = rs.getString(1);
        }
        }
        catch(SQLException e)
        {
        	s_log.debug("Exception getting pdbservicename ", e);
        }
        finally
        {JDBCUtil.close(pstmt, rs);}
        return pdbServiceName;
    }
	
	/**
	 * Same result as getFirstDataFileLoc with the same arguments.
	 */
	public static String getPDBOMFDataFileLoc(EMConnection targetConn,String pdbName,String pathSep)
	{ return getFirstDataFileLoc(targetConn,pdbName,pathSep);}
	
	/**
	 * Returns the directory part, separator included, of one data file of the named PDB, or of the
	 * current database when the name is null or empty. Null means no file was found or the query
	 * failed.
	 */
	public static String getFirstDataFileLoc(EMConnection targetConn,String pdbName,String pathSep) 
	{
		s_log.debug("Entering MigrationSQLUtil.getFirstDataFileLoc with params "+targetConn+","+pdbName+","+pathSep);
		PreparedStatement pstmt = null;
		ResultSet 		  rs	= null;
		String 			  datafileLoc = null;
        try
        {
		    // A PDB name selects files of that container through its id, and ROWNUM=1 picks a
		    // single file without a defined order.
		    if(pdbName!=null && !pdbName.equals(""))
            {
                String GET_PDB_OMFLOC =  "SELECT NAME FROM V$DATAFILE"+
            							 " WHERE CON_ID=( SELECT PDB_ID FROM CDB_PDBS WHERE PDB_NAME=?)"+
            							 " AND ROWNUM=1";
            	pstmt = targetConn.prepareStatement(GET_PDB_OMFLOC);
            	pstmt.setString(1,pdbName.toUpperCase(Locale.ROOT));
            }
            else
            { pstmt = targetConn.prepareStatement("SELECT FILE_NAME FROM DBA_DATA_FILES WHERE ROWNUM=1"); }
            rs = pstmt.executeQuery();
            if(rs.next())
            {
            	String firstDataFile = rs.getString(1);
            	// The cut keeps everything through the last separator: /u01/pdb1/system01.dbf with
            	// "/" gives /u01/pdb1/. A separator that is not present gives "".
            	if(firstDataFile!=null)
            		datafileLoc = firstDataFile.substring(0,firstDataFile.lastIndexOf(pathSep)+1);
            }
            else
            { s_log.debug("MigrationSQLUtil.getFirstDataFileLoc no data found with params "+targetConn+","+pdbName+","+pathSep); }
        } 
        catch(SQLException e)
        { s_log.debug("MigrationSQLUtil.getFirstDataFileLoc - Exception getting datafileFLoc ", e); }
        finally
        { JDBCUtil.close(pstmt, rs); }
        s_log.debug("Exiting MigrationSQLUtil.getPDBOMFDataFileLoc with "+datafileLoc);
        return datafileLoc;
    } 

	/**
	 * Returns one row per owner that has tables, holding owner and its table, procedure, trigger
	 * and index counts as strings. Owners with no tables do not appear, because the outer joins
	 * start from the table counts.
	 */
	public static ArrayList<ArrayList<String>> getUserObjList(EMConnection targetConn)
	{
		PreparedStatement pStmt 	= null;
		ResultSet rs			= null;
		ArrayList<ArrayList<String>> objList = new ArrayList<ArrayList<String>>();
		try
		{
			// The NVL calls turn counts missing from an outer join into 0, for example an owner
			// with tables but no triggers gets 0 triggers.
			pStmt 		= targetConn.prepareStatement("SELECT PTTR.OWNER AS OWNER,NVL(PTTR.TABLE_COUNT,0) AS TABLE_COUNT,NVL(PTTR.PROC_COUNT,0) AS PROC_COUNT,"+
														"NVL(PTTR.TRIG_COUNT,0) AS TRIG_COUNT,NVL(I.IND_COUNT,0) AS IND_COUNT "+
														"FROM (SELECT PT.OWNER AS OWNER,NVL(PT.TABLE_COUNT,0) AS TABLE_COUNT,NVL(PT.PROC_COUNT,0) AS PROC_COUNT,"+ 
														"NVL(TR.TRIG_COUNT,0) AS TRIG_COUNT FROM (SELECT T.OWNER AS OWNER,NVL(T.TABLE_COUNT,0) AS TABLE_COUNT,NVL(P.PROC_COUNT,0)"+
														"AS PROC_COUNT FROM (SELECT OWNER,COUNT(TABLE_NAME) TABLE_COUNT FROM ALL_TABLES GROUP BY OWNER) T "+
														"LEFT OUTER JOIN (SELECT OWNER,COUNT(PROCEDURE_NAME) PROC_COUNT FROM ALL_PROCEDURES GROUP BY OWNER) P "+
														"ON P.OWNER=T.OWNER) PT LEFT OUTER JOIN (SELECT OWNER,COUNT(TRIGGER_NAME) TRIG_COUNT FROM ALL_TRIGGERS GROUP BY OWNER) TR "+
														"ON PT.OWNER=TR.OWNER) PTTR LEFT OUTER JOIN (SELECT OWNER,COUNT(INDEX_NAME) IND_COUNT FROM ALL_INDEXES GROUP BY OWNER) I "+
														"ON PTTR.OWNER=I.OWNER");
			rs 			= pStmt.executeQuery();

			if (null != rs)
			{
				while (rs.next())
				{
					ArrayList<String> objRow = new ArrayList<String>();
					// Any null column read here is replaced with the string 0, and this applies to
					// the owner column too.
					objRow.add(rs.getString(1)==null ? "0" : rs.getString(1));
					objRow.add(rs.getString(2)==null ? "0" : rs.getString(2));
					objRow.add(rs.getString(3)==null ? "0" : rs.getString(3));
					objRow.add(rs.getString(4)==null ? "0" : rs.getString(4));
					objRow.add(rs.getString(5)==null ? "0" : rs.getString(5));
					objList.add(objRow);									
				}
			}	
		}
		catch(SQLException e)
		{
			s_log.debug("Exception getting the list of database objects : getUserObjList()",e);
		}
		finally
		{
			JDBCUtil.close(pStmt, rs);
		}
		return objList;
	}

	/**
	 * Returns [owner, name, type] rows for every INVALID object, sorted by owner then type.
	 */
	public static ArrayList<ArrayList<String>> getInvalidObjects(EMConnection targetConn)
	{
		PreparedStatement pStmt 	= null;
		ResultSet rs			= null;
		ArrayList<ArrayList<String>> objList = new ArrayList<ArrayList<String>>();
		try
		{
			pStmt 		= targetConn.prepareStatement("SELECT OWNER,OBJECT_NAME,OBJECT_TYPE FROM DBA_OBJECTS WHERE STATUS = 'INVALID' ORDER BY OWNER,OBJECT_TYPE");
			rs 			= pStmt.executeQuery();

			if (null != rs)
			{
				while (rs.next())
				{
					ArrayList<String> objRow = new ArrayList<String>();
					objRow.add(rs.getString(1));
					objRow.add(rs.getString(2));
					objRow.add(rs.getString(3));
					objList.add(objRow);									
				}
			}	
		}
		catch(SQLException e)
		{
			s_log.debug("Exception getting the list of invalid database objects : getUserObjList()",e);
		}
		finally
		{
			JDBCUtil.close(pStmt, rs);
		}
		return objList;
	}

	/**
	 * objectType SCHEMA lists users other than SYS and SYSTEM; any other value lists non-system
	 * permanent tablespaces. With common true, schemas are limited to non-common users and
	 * tablespaces drop those used as a default by non-common users.
	 */
	public static ArrayList<String> getDBObjects(EMConnection targetConn, String objectType, boolean common)
	{
		PreparedStatement pstmt 	= null;
		ResultSet rs				= null;
		ArrayList<String> objectList= new ArrayList<String>();
		try
		{
			String objSQL = "SELECT TABLESPACE_NAME FROM DBA_TABLESPACES WHERE CONTENTS = 'PERMANENT' AND"+
							" TABLESPACE_NAME NOT IN ('SYSTEM','SYSAUX') AND STATUS like '%READ_MODE%'";
			if(objectType.equals("SCHEMA"))
			{
				objSQL = "SELECT USERNAME FROM ALL_USERS WHERE USERNAME NOT IN ('SYS', 'SYSTEM')";
				if(common)
					objSQL += " AND COMMON='NO'";
			}
			else
			{
				objSQL = "SELECT TABLESPACE_NAME FROM DBA_TABLESPACES WHERE CONTENTS = 'PERMANENT' AND"+
							" TABLESPACE_NAME NOT IN ('SYSTEM','SYSAUX') AND STATUS like '%READ_MODE%'";
				if(common)
					objSQL += " AND TABLESPACE_NAME NOT IN (SELECT DEFAULT_TABLESPACE FROM DBA_USERS WHERE COMMON='NO')";
			}
			pstmt = targetConn.prepareStatement(objSQL);
        	rs = pstmt.executeQuery();
        	while(rs.next())
        	{
        		objectList.add(rs.getString(1));
        	}
        }
        catch(SQLException je)
        {
        	s_log.debug("Exception getting list of "+objectType, je);
        }
        finally
        {JDBCUtil.close(pstmt, rs);}
        return objectList;
	}

	/**
	 * Switches the container of the connection's session to the named PDB and leaves the
	 * connection open, so later statements on it run inside that PDB.
	 */
	public static boolean setPDBSession(EMConnection targetConn, String pdbName)
	{
		boolean altered 				= false;
		try
        {
			String SET_PDB_SESSION = "ALTER SESSION SET CONTAINER = %PDB_NAME%".replaceFirst("%PDB_NAME%", checkSqlName(pdbName));
			s_log.debug("DDL to SET_PDB_SESSION = " + SET_PDB_SESSION);
			targetConn.executeDDL(SET_PDB_SESSION);	
			altered = true;
        }        	
        catch (SQLException e)
        {
        	s_log.debug("Exception while closing pdb: " + pdbName, e);
        }
        return altered;
	}

	/**
	 * Dispatches on objectType exactly as spelled, SCHEMA or TABLESPACE; null or any other type
	 * returns false without touching the database.
	 */
	public static boolean dropObject(EMConnection targetConn, String objectName, String objectType)
	{
		if(objectType!=null)
		{
			if(objectType.equals("SCHEMA"))
			{
				return MigrationSQLUtil.dropUser(targetConn,objectName);
			}
			else if(objectType.equals("TABLESPACE"))
				return MigrationSQLUtil.dropTablespace(targetConn,objectName);			
		}
		return false;
	}

	/**
	 * Takes the tablespace offline, then drops it with its contents and data files; true only when
	 * both DDL statements succeed. A failure after the first step leaves the tablespace offline.
	 */
	public static boolean dropTablespace(EMConnection targetConn, String tablespaceName)
	{
		s_log.debug("Dropping tablespace "+tablespaceName);
		boolean dropped = false;
		try
		{
			// Only the check matters here: an invalid name throws and is caught below, so no DDL
			// runs.
			checkSqlName(tablespaceName);
			String TABLESPACE_OFFLINE = "ALTER TABLESPACE %TABLESPACE_NAME% %READ_MODE%".replace("%TABLESPACE_NAME%", tablespaceName).
										 replaceFirst("%READ_MODE%", "OFFLINE");
			s_log.debug("DDL TABLESPACE_OFFLINE = " + TABLESPACE_OFFLINE);

			targetConn.executeDDL(TABLESPACE_OFFLINE);

			 String TABLESPACE_DROP = "DROP TABLESPACE %TABLESPACE_NAME% INCLUDING CONTENTS AND DATAFILES".
											replace("%TABLESPACE_NAME%", tablespaceName);
			s_log.debug("DDL TABLESPACE_DROP = "+TABLESPACE_DROP);
			targetConn.executeDDL(TABLESPACE_DROP);
			s_log.debug("Dropped tablespace "+tablespaceName);
			dropped = true;
		}
		catch(SQLException sqle)
		{
			s_log.debug("Exception while dropping tablespace "+tablespaceName, sqle);
		}
	return dropped;
	}

	/**
	 * Drops the user with CASCADE, removing its objects too; true only when the DDL succeeds. The
	 * connection is left open.
	 */
	public static boolean dropUser(EMConnection targetConn, String userName)
	{

        s_log.debug("Dropping User "+userName);
        boolean dropped = false;
		try
		{
			String USER_DROP = "DROP USER %USER_NAME% CASCADE".replace("%USER_NAME%", checkSqlName(userName));
			s_log.debug("DDL USER_DROP = " + USER_DROP);
			targetConn.executeDDL(USER_DROP);
			s_log.debug("Dropped user  "+userName);
			dropped = true;
		}
		catch(SQLException sqle)
		{
			s_log.debug("Exception while dropping user " + userName, sqle);
		}
	return dropped;
	}
	
	/**
	 * @return dataFileList 
	*/
	public static ArrayList<String> getSourceDataFileList(EMConnection targetConn, String srcPathSep, String newLoc)
	{
		PreparedStatement pstmt	= null;
		ResultSet rs			= null;
		ArrayList<String> datafileList = new ArrayList<String> ();
		try
		{
			// Gets every data file of permanent and undo tablespaces, typed SYSTEM or DATA, plus
			// every temp file typed TEMP.
			pstmt = targetConn.prepareStatement("SELECT FILE_NAME,DECODE(TABLESPACE_NAME,'SYSTEM','SYSTEM','DATA') TABLESPACE_TYPE "+
												"FROM  DBA_DATA_FILES "+
												"WHERE TABLESPACE_NAME IN (SELECT TABLESPACE_NAME FROM DBA_TABLESPACES WHERE CONTENTS IN ('PERMANENT','UNDO')) "+
												"UNION ALL "+
												" SELECT FILE_NAME,'TEMP' TABLESPACE_TYPE "+
												"FROM  DBA_TEMP_FILES");
		
			rs = pstmt.executeQuery();
			String delim = ";";
		
			while(rs.next())
			{
				String datafile = rs.getString(1);		
				String datafilename = null;
				// The base name is cut after whichever separator comes last, so Windows and Unix
				// paths are both handled.
				int winPathIndex = datafile.lastIndexOf("\\");
				int linuxPathIndex = datafile.lastIndexOf("/");
				if(winPathIndex>linuxPathIndex)
					datafilename = datafile.substring(winPathIndex + 1, datafile.length());
				else if(linuxPathIndex>winPathIndex)
					datafilename = datafile.substring(linuxPathIndex + 1, datafile.length());
				String newfilename = newLoc + datafilename;
				String datafiletype = rs.getString(2);
				// Builds entries such as /u01/oradata/users01.dbf;/new/users01.dbf,DATA when
				// newLoc is /new/.
				String descdf = datafile +delim+newfilename+","+datafiletype;
				datafileList.add(descdf);

			}
		}
		catch(SQLException je)
		{
			s_log.debug("MigrationSQLUtil.getDescribeDataFileList - Exception getting list of datafiles:", je);
		}
		finally
		{
			JDBCUtil.close(pstmt,rs);
		}
		return datafileList;
	}

	/**
	 * @return dataFileList 
	*/
	public static ArrayList<String> getDescribeFileConvertList(ArrayList<String> sourceDataFileList, String cdbPathSep, String pdbDfLoc, boolean useAsm, boolean isCDBOmf, String datafilePrefix)
	{			    
		// For each "source;dest,type" entry it keeps the dest path and type and computes a new
		// target path under pdbDfLoc, emitting "dest;newPath,type".
		ArrayList<String> datafileList = new ArrayList<String> ();
		String delim = ";";

		for(String dfStr: sourceDataFileList)
		{
			StringTokenizer st = new StringTokenizer(dfStr, delim);

			// Each pass consumes two tokens, so each entry must hold exactly one semicolon; the
			// first token, the original source path, is discarded.
			while(st.hasMoreTokens())
            {
				st.nextToken();
				String token2 = st.nextToken();
				// The last comma splits path from type: /new/users01.dbf,DATA gives
				// /new/users01.dbf and DATA.
				String impFileName = token2.substring(0,token2.lastIndexOf(","));
				String datafiletype = token2.substring(token2.lastIndexOf(",") + 1, token2.length());
				String datafilename = impFileName.substring(impFileName.lastIndexOf(cdbPathSep) + 1, impFileName.length());
				// An empty new path is emitted when pdbDfLoc is null.
				String pdbDfName = "";
				// Names starting with o1_mf get the prefix added when the CDB is not OMF: with
				// prefix PDB1, o1_mf_x.dbf becomes PDB1_o1_mf_x.dbf.
				if(!isCDBOmf && datafilename.startsWith("o1_mf"))
							  datafilename = datafilePrefix+"_"+datafilename;
				
				if(pdbDfLoc!=null)
				{
					if(useAsm)
					{	//Getting the pdb name only since we are using asm
						// With ASM only the part before the first separator is kept, so
						// +DATA/PDB1/DATAFILE becomes +DATA and every file maps to that disk
						// group. pdbDfLoc is reassigned, so the shortened value carries into later
						// entries.
						if(pdbDfLoc.contains(cdbPathSep))
							pdbDfLoc = pdbDfLoc.substring(0,pdbDfLoc.indexOf(cdbPathSep));
						pdbDfName = pdbDfLoc;
					}
					else
					{					
						// A missing trailing separator is added once and kept for later entries:
						// /u02/pdb1 and users01.dbf give /u02/pdb1/users01.dbf.
						if(!pdbDfLoc.endsWith(cdbPathSep))
							pdbDfLoc+=cdbPathSep;
						pdbDfName = pdbDfLoc+datafilename;
					}
				}
				
				String descdf = impFileName + delim + pdbDfName+","+datafiletype;			
				datafileList.add(descdf);
			}
		}		
		return datafileList;
	}
	
	/**
	 * Fetch the dbid of the target
	 * @return ArrayList(String)
	*/
	public static ArrayList<String> getDbId(EMConnection targetConn, boolean pdbIdList)
	{
		PreparedStatement pStmt 	= null;
		ResultSet rs				= null;
		ArrayList<String> dbIdList 	= new ArrayList<String>();
		try
		{
			// true lists the DBID of every PDB; false reads GV$DATABASE, which has one row per
			// instance, so a cluster database can yield the same DBID several times.
			if(pdbIdList)
				pStmt 		= targetConn.prepareStatement("SELECT DBID FROM DBA_PDBS");
			else
				pStmt 		= targetConn.prepareStatement("SELECT DBID FROM GV$DATABASE");
			rs 			= pStmt.executeQuery();

			if (null != rs)
			{
				while (rs.next())
				{
					String dbId = rs.getString(1);
					dbIdList.add(dbId);
				}
			}
		}
		catch(SQLException e)
		{
			s_log.debug("Exception getting the default path for directory objects : getDbId()",e);
		}
		finally
		{
			JDBCUtil.close(pStmt, rs);
		}
		return dbIdList;
	}
	
	/*
	 * Returns DB plugin version on agent
	*/
	
	public static String getDBPluginVersionOnAgent(String targetName, String targetType, EMConnection emConn)
	{		
		PreparedStatement pStmt3 = null;
		ResultSet rs3 = null;
		String dbPluginVersion = null;			
		
		try
		{
			// Finds the database plugin version deployed on the agent that monitors the given
			// target, joined by the agent URL; only the first row is read and null means none.
			pStmt3 = emConn.prepareStatement("SELECT a.VERSION from GC_CURRENT_DEPLOYED_PLUGIN_AGT a, MGMT_TARGETS b "+
					"WHERE a.PLUGIN_ID='oracle.sysman.db' AND a.CONTENT_TYPE='Plugin' AND " +
							"b.target_name=? AND b.TARGET_TYPE=? AND a.EMD_URL=b.EMD_URL");
			pStmt3.setString(1, targetName);
			pStmt3.setString(2, targetType);
			rs3 = pStmt3.executeQuery();
			if (rs3 != null)  {
				while (rs3.next())
				{		    
					dbPluginVersion = rs3.getString(1);
					break;						
				}
				
			}
		}
		catch(SQLException ex)
		{
			s_log.debug("Exception in getting the DB Plugin Version on agent: getDBPluginVersionOnAgent()",ex);
		}
		finally
		{
			JDBCUtil.close(pStmt3, rs3);
		}
		
		return dbPluginVersion;
		 
	}
	
	/**
	 * Returns whether the target is a container database, or false when the check throws
	 * PDBException.
	 */
	public static boolean isCDBTarget(String targetName, String targetType)
	{
		boolean cdbFlag = false;
        try
        {cdbFlag = TargetUtils.isConsolidatedDB(targetName, targetType);}
        catch(PDBException pdbe)
        {
        	s_log.debug("Exception in cdbCheck", pdbe);
        }
        return cdbFlag;
	}
	
	public static boolean isTargetSecured(String targetName, String targetType,Connection emConn) throws SQLException
	{   return DBConnectionUtil.isSecureTarget(targetName,targetType,emConn);
    }
	
	// Returns the instance of the given cluster database that runs on the given host
    public static String getRacInstanceRunningOnHost(String hostName,String targetName,Connection repConn) throws SQLException
    {

        // Returns the member instance target of the cluster database that runs on the host, first
        // match only, or null if none. SQLException propagates to the caller.
        PreparedStatement statement = null;
        ResultSet rs = null;
        String instanceName=null;

        try {
            statement=repConn.prepareStatement("select m.member_target_name from mgmt$rac_memberships m, mgmt_targets t where m.member_target_name=t.target_name and t.host_name=? and m.member_target_type = 'oracle_database' and m.composite_target_name=?");
            statement.setString(1,hostName);
            statement.setString(2,targetName);
            rs=statement.executeQuery();
            if(rs.next())
            {
                instanceName=rs.getString(1);
            }
            return instanceName;
        }

        finally{
            JDBCUtil.close(statement,rs);
        }

    }
    
    
    /**
     * Returns true when the target has a stores_on association with any Exadata system target;
     * false on zero count, no row or a query error.
     */
    public static boolean isTargetOnExadata(Connection repConn, String targetName, String targetType)
    {
    	PreparedStatement statement=null;
    	ResultSet rs = null;
    	try
    	{
    		try
    		{
    			statement = repConn.prepareStatement("select count(*) from gc_assoc_instances where source_me_guid=(select target_guid from mgmt_targets "+
    					"where target_name=? and target_type=?) and assoc_type='stores_on' and dest_me_guid in (select target_guid from mgmt_targets where target_type='oracle_exadata_dbsys')");
    		
    			statement.setString(1, targetName);
    			statement.setString(2, targetType);
    			rs = statement.executeQuery();
    			// count(*) yields one row, so the loop runs once and returns true only for a
    			// positive count.
    			while(rs!=null && rs.next())
    			{
    				int count = rs.getInt(1);
    				if(count>0)
    					return true;
    			}
    		}catch(SQLException se)
    		{
    			s_log.error("Exception while trying to check if the target stores on exadata "+targetName+"of type "+ targetType);
    		}
    	}
    	finally
    	{
    		JDBCUtil.close(statement, rs);
    	}
    	return false;
    }
    
}
