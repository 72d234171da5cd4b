/*
 * Collects storage and configuration details of a database target and submits a job of type
 * Convert that migrates its files. The static getTargetAttributes path reads host, OS and home
 * data from the repository connection, and reads tablespace, control, log, temp and recovery file
 * lists from the target's dynamic views. Each query result is a list whose entries 0 to 2 are a
 * name, the column names and the column types, followed by one String[] per row. The instance path
 * starts from a ConvertAttributes object. submitConvertJob builds targets and parameters;
 * getParameters also assembles two Perl script texts into fields, which are then written into the
 * job's large parameters in one transaction.
 */
package oracle.sysman.emo.util.convert;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Vector;

import oracle.jdbc.OracleConnection;
import oracle.sql.CLOB;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.NotifyOptions;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.ScheduleData;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emo.config.util.TargetUtil;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * Its static methods gather target data with no instance state. Its instance methods build and
 * submit the job from the ConvertAttributes given to the constructor.
 */
public class ConvertObject 
{
  /** The logger used within this class. */
  private static final Category m_logger = Category.getInstance("em.jobs.convert");
  /**
   * Source of every job value; stays null with the no-argument constructor, so the instance job
   * methods need the other constructor.
   */
  private ConvertAttributes m_convertAttributes = null;
  /**
   * Perl text for the preMigrationInput large parameter; empty until getParameters runs
   * setPreMigrationInput.
   */
  private String m_preMigrationInput = "";
  /**
   * Perl text for the switchDatabaseInput large parameter; empty until getParameters runs
   * setSwitchDatabaseInput.
   */
  private String m_switchDatabaseInput = "";
  
  /**
   * Leaves m_convertAttributes null, which only suits the static methods.
   */
  public ConvertObject()
  {
  }

  /**
   * Binds the attributes that getTargets, getParameters and submitConvertJob read.
   */
  public ConvertObject(ConvertAttributes convertAttr)
  {
    m_convertAttributes = convertAttr;
  }

  
  /**
   * Same as the five-argument form with bOpen true, so the file lists are collected as well as the
   * common attributes.
   */
  public static TargetAttributes getTargetAttributes(OracleConnection repConn, OracleConnection emConn, 
  								String dbRepName, String targetType) throws Exception
  {
  	return getTargetAttributes(repConn, emConn, dbRepName, targetType, true);
  }
  
  /**
   * Returns a TargetAttributes whose commAttr is always filled; the file lists are filled only
   * when bOpen is true, and pdbFileList only for a container database.
   */
  public static TargetAttributes getTargetAttributes(OracleConnection repConn, OracleConnection emConn, 
  								String dbRepName, String targetType, boolean bOpen) throws Exception
  {
    // Missing inputs are logged and answered with null rather than an exception, so callers must
    // check the result.
    if (repConn == null)
    {
      m_logger.error("ConvertObject.getTargetAttributes(): Null repository connection!");
      return null;
    }

    if (emConn == null)
    {
      m_logger.error("ConvertObject.getTargetAttributes(): Null database connection!");
      return null;
    }

    if (dbRepName == null|| dbRepName.equals(""))
    {
      m_logger.error("ConvertObject.getTargetAttributes(): Null or empty DB name!");
      return null;
    }

    // Common attributes come first because the later isCDB checks read targetAttr.commAttr.
    TargetAttributes targetAttr = new TargetAttributes();
    try
    {
      targetAttr.commAttr = getCommonAttributes(repConn, emConn, dbRepName, targetType);
    // Everything in this block reads data dictionary and dynamic views on emConn.
    if (bOpen){
      // Tablespace list.
      String sql1 = "\n" +
                    "SELECT t.tablespace_name, " +
                    "a.mb \"SIZE(MB)\", " +
                    "t.status, " +
                    "t.contents, " +
                    "t.tablespace_name, " +
                    "t.tablespace_name \n" +
                    "FROM dba_tablespaces t, " +
                    "(select tablespace_name, " +
                    "NVL(sum(bytes)/1024/1024+1 - MOD(sum(bytes)/1024/1024,1), 0) mb " +
                    "from dba_data_files group by tablespace_name union select tablespace_name, " +
                    "NVL(sum(bytes)/1024/1024+1 - MOD(sum(bytes)/1024/1024,1), 0) mb from dba_temp_files " +
                    "group by tablespace_name) a \n" +
                    "WHERE t.tablespace_name = a.tablespace_name AND " +
                    "UPPER(t.tablespace_name) like UPPER(?) \n";
      // The same one-element bind array is reused for the PDB query further down, where "%" again
      // matches every name.
      String[] bindVars = new String[1];
      bindVars[0] = "%";  // For tablespace list.
	  
      // Each size is rounded up to a whole MB by x+1-MOD(x,1): 2.5 MB gives 2.5+1-0.5 = 3, and an
      // exact 3 MB gives 3+1-0 = 4.
      targetAttr.tablespaceList = getFileList(emConn, sql1, bindVars);

      // Control file list.
      String sql1a = "\n" + 
                     "SELECT name, name, status \n" + 
                     "FROM v$controlfile \n";
      // No bind variables are needed, so null is passed through to ConvertUtil.executeQuery.
      targetAttr.controlFileList = getFileList(emConn, sql1a, null);

      // Log file list.
      String sql2 = "\n" +
                    "SELECT lf.group#, " +
                    "lf.member, " +
                    "NVL(l.bytes/1024/1024+1 - MOD(l.bytes/1024/1024,1), 0) \"SIZE(MB)\", " +
                    "lf.member, " +
                    "l.status \n" +
                    "FROM v$logfile lf, " +
                    "v$log l \n" +
                    "WHERE l.group# = lf.group# \n" +
                    "UNION \n" +
                    "SELECT lf.group#, " +
                    "lf.member, " +
                    "NVL(l.bytes/1024/1024+1 - MOD(l.bytes/1024/1024,1), 0) \"SIZE(MB)\", " +
                    "lf.member, " +
                    "l.status \n" +
                    "FROM v$logfile lf, " +
                    "v$standby_log l \n" +
                    "WHERE l.group# = lf.group# \n";
      // The UNION merges online and standby redo log members and drops rows that are identical in
      // all five columns.
      targetAttr.logFileList = getFileList(emConn, sql2, null);

      // Temp file list. A CDB gets the PDB temp files appended to its own list.
      if (targetAttr.commAttr.isCDB) {

	// Root container temp files; the PDB temp files from sql4 are appended to this list below.
	String sql3 = "\n" +
		      "SELECT v.name, " +
		      "v.name, " +
		      "v.status, " +
		      "NVL(d.bytes/1024/1024+1 - MOD(d.bytes/1024/1024,1), 0) \"SIZE(MB)\", " +
		      "v.file#, " +
		      "d.tablespace_name, " +
		      "d.autoextensible, " +
		      "(d.increment_by * v.block_size/1024 ) \"NEXT_SIZE(KB)\", " +
		      "(d.maxblocks * v.block_size/1024) \"MAX_SIZE(KB)\" \n" +
		      "FROM v$tempfile v, " +
		      "sys.dba_temp_files d \n" +
		      "WHERE v.file# = d.file_id \n" +
		      "ORDER BY v.file# \n";
	// The empty list is replaced by the query result on the next line.
	ArrayList tempL = new ArrayList();
	tempL = getFileList(emConn, sql3, null);

      // Same column layout as sql3 so rows from both lists can share one list; the tablespace
      // column is prefixed with the PDB name and a colon, for example PDB1:TEMP.
      String sql4 = "SELECT \n"
        + "  v1.name, \n"
        + "  v1.name, \n"
        + "  v1.status, \n"
        + "  NVL(d1.bytes/1024/1024+1 - MOD(d1.bytes/1024/1024,1), 0) \"SIZE(MB)\", \n"
        + "  v1.file#, \n"
        + "  (p.pdb_name || ':' || d1.tablespace_name), \n"
        + "  d1.autoextensible, \n"
        + "  (d1.increment_by * v1.block_size/1024 ) \"NEXT_SIZE(KB)\", \n"
        + "  (d1.maxblocks * v1.block_size/1024) \"MAX_SIZE(KB)\"\n"
        + "FROM v$tempfile v1, sys.cdb_temp_files d1, dba_pdbs p\n"
        + "WHERE v1.file# = d1.file_id \n"
        + "  AND v1.con_id = d1.con_id\n"
        + "  AND p.pdb_id = d1.con_id\n"
        + "ORDER BY v1.file#";

    // May be null when the query helper returns null; the size check below guards for that.
    ArrayList tempL1 = getFileList(emConn, sql4, null);
	// The combined list is stored only when the root query returned a list; otherwise tempFileList
	// is not assigned here.
	if (tempL != null && tempL.size() > 0)
		{
		// A size of 3 means headers only; for example, a size of 5 copies entries 3 and 4, the two
		// PDB rows, and skips tempL1's own headers.
		int tempL1Size=(tempL1 != null)? tempL1.size():0;

		// Data rows start after the three header entries.
		if (tempL1Size > 2)
			{
				for (int i=3; i < tempL1Size; i++)
					tempL.add(tempL1.get(i));
			}
		// The merged list keeps tempL's headers followed by root rows, then PDB rows.
		targetAttr.tempFileList = tempL;
	    }
        }
else {
      // Non-container path: the same query as sql3 above, with no PDB rows added.
      String sql3 = "\n" +
                    "SELECT v.name, " +
                    "v.name, " +
                    "v.status, " +
                    "NVL(d.bytes/1024/1024+1 - MOD(d.bytes/1024/1024,1), 0) \"SIZE(MB)\", " +
                    "v.file#, " +
                    "d.tablespace_name, " +
                    "d.autoextensible, " +
                    "(d.increment_by * v.block_size/1024 ) \"NEXT_SIZE(KB)\", " +
                    "(d.maxblocks * v.block_size/1024) \"MAX_SIZE(KB)\" \n" +
                    "FROM v$tempfile v, " +
                    "sys.dba_temp_files d \n" +
                    "WHERE v.file# = d.file_id \n" +
                    "ORDER BY v.file# \n";
      targetAttr.tempFileList = getFileList(emConn, sql3, null);
}

      // Recovery file list: backup pieces, archived logs and data file copies,
      // each rounded up to the next whole MB.
      String sql5 = "\n" +
                    "SELECT name, type, files_size, name \n" +
                    " FROM \n" +
                    " (SELECT p.handle as name, '1' type, NVL(bytes/1024/1024+1 - MOD(bytes/1024/1024,1), 0) as files_size \n" +
                    " FROM v$backup_piece p, v$backup_set s \n" +
                    " WHERE p.set_stamp = s.set_stamp and p.set_count = s.set_count and status = 'A' \n" +
                    " UNION ALL \n" +
                    " SELECT name,  '2' type, NVL(blocks * block_size/1024/1024+1 - MOD(blocks * block_size/1024/1024,1), 0) as files_size \n" +
                    " FROM v$archived_log \n" +
                    " WHERE status = 'A' and 1 <= (SELECT count(*) FROM v$archive_dest WHERE status = 'VALID' and target = 'PRIMARY' and destination = 'USE_DB_RECOVERY_FILE_DEST') \n" +
                    " UNION ALL \n" +
                    " SELECT name,  '3' type, NVL(blocks * block_size/1024/1024+1 - MOD(blocks * block_size/1024/1024,1), 0) as files_size \n" +
                    " FROM v$datafile_copy \n" +
                    " WHERE status = 'A' and file# != 0 \n" +
                    " UNION ALL \n" +
                    " SELECT name,  '4' type, NVL(blocks * block_size/1024/1024+1 - MOD(blocks * block_size/1024/1024,1), 0) as files_size \n" +
                    " FROM v$datafile_copy \n" +
                    " WHERE status = 'A' and file# = 0 \n" +
                    " ) \n";

      // Type codes 1 to 4 tag backup pieces, archived logs, data file copies with file# other than
      // 0, and copies with file# 0. Archived logs count only when a valid primary destination uses
      // the recovery area.
      targetAttr.recoveryFileList = getFileList(emConn, sql5, null);

	// PDB sizes are only gathered for a container database.
	if (targetAttr.commAttr.isCDB)
		{
			// Per-PDB size is the sum of its data and temp file MB, plus one row for CDB$ROOT
			// built from con_id 1. Each part is rounded up separately before summing.
			String sql6 = "SELECT p.pdb_name, sum(a.mb) \"SIZE(MB)\", p.pdb_name  \n"
				+ "FROM dba_pdbs p , \n" + "(\n"
				+ "\tSELECT con_id, NVL(sum(bytes)/1024/1024+1 - MOD(sum(bytes)/1024/1024,1), 0) mb \n"
				+ "\tFROM cdb_data_files \n" +
				"  GROUP BY con_id \n" +
				"\tUNION ALL \n"
				+ "\tSELECT con_id, NVL(sum(bytes)/1024/1024+1 - MOD(sum(bytes)/1024/1024,1), 0) mb \n"
				+ "\tFROM cdb_temp_files \n" +
				"  GROUP BY con_id\n" + ") a \n" + "WHERE p.pdb_id = a.con_id \n"
				+ "AND UPPER(p.pdb_name) LIKE UPPER(?) \n" + "GROUP BY p.pdb_name\n"
				+ "UNION\n" + "SELECT 'CDB$ROOT', sum(b.mb) \"SIZE(MB)\", 'CDB$ROOT' \n"
				+ "  FROM\n" + "  (\n"
				+ "    SELECT con_id, NVL(sum(bytes)/1024/1024+1 - MOD(sum(bytes)/1024/1024,1), 0) mb \n"
				+ "      FROM cdb_data_files \n" + "      WHERE con_id = 1 \n"
				+ "      GROUP BY con_id\n" + "    UNION ALL \n"
				+ "    SELECT con_id, NVL(sum(bytes)/1024/1024+1 - MOD(sum(bytes)/1024/1024,1), 0) mb \n"
				+ "      FROM cdb_temp_files \n" + "      WHERE con_id = 1 \n"
				+ "      GROUP BY con_id\n" + ") b\n" + "GROUP BY b.con_id";
			// Reuses bindVars with "%", so every PDB name passes the LIKE filter.
			targetAttr.pdbFileList = getFileList(emConn, sql6, bindVars);
		}
}
	

	// Logs only at DEBUG level; it does not change targetAttr.
	dumpTargetAttributes(targetAttr);
      return targetAttr;
    } catch (Exception e) {
      // Some exceptions carry no message, so the exception itself is logged instead of "null".
      if (e.getMessage() != null)
      {
        m_logger.error("ConvertObject.getTargetAttributes(): Exception: " + e.getMessage());
      } else {
        m_logger.error("ConvertObject.getTargetAttributes(): Exception: " + e);
      }
      // Rethrown unchanged after logging, so callers still see the original failure.
      throw e;
    }
  }


  /**
   * Returns the status column of the first v$instance row, or null when emConn is null or no row
   * comes back.
   */
  public static String getDBOpenMode(OracleConnection emConn) throws SQLException
  {
    if (emConn == null)
    {
      m_logger.error("ConvertObject.getDBOpenMode(): Null database connection!");
      return null;
    }

    // DB Open Mode
    String sql1 = "\n" +
                  "SELECT status " +
                  "FROM v$instance \n";
	// The helper's list has three header entries, so index 3 is the first data row.
	ArrayList tempList = getFileList(emConn, sql1, null);
	 // A size above 3 means at least one data row exists.
	 if (tempList.size() > 3)
	 {
	   String[] row = (String[])tempList.get(3);
       return row[0];
	 }
	 
	 return null;
  }
  
	/**
	 * Both connections must be EMConnection instances, or the casts throw ClassCastException.
	 */
	public static boolean targetDBisRepositoryDB(OracleConnection emConn, OracleConnection repConn)throws SQLException 
	{
		long targetDbId, repDbId;
		String targetInstanceName, repInstanceName;

		targetDbId = ((EMConnection) emConn).getDBID();
		targetInstanceName = ((EMConnection) emConn).getInstanceName();
		repDbId = ((EMConnection) repConn).getDBID();
		repInstanceName = ((EMConnection) repConn).getInstanceName();

		// True only when both the DBID and the instance name (compared case-insensitively) match.
		if (targetDbId == repDbId
			&& targetInstanceName.equalsIgnoreCase(repInstanceName))
			return true;
		else
			return false;
	}

  /**
   * Runs a series of single-value queries. Each query fills its attribute only when at least one
   * data row comes back, so fields of rows that are not found keep whatever value CommonAttributes
   * starts with.
   */
  private static CommonAttributes getCommonAttributes(OracleConnection repConn, OracleConnection emConn,
                                               String dbRepName, String targetType) throws Exception
  {
    CommonAttributes attr = new CommonAttributes();
    String sql = "";
    String[] row = null;

    try
    {
      // Get OS Name.
      sql = "\n" +
            "SELECT\tos.name, \n" +
            "\t      os.base_version \n" +
            "FROM\t  mgmt$os_summary os, \n" +
            "\t      mgmt_targets t \n" +
            "WHERE  t.target_type    = ? AND \n" +
            "\t      os.host          =  t.host_name AND \n" +
            "\t      t.target_name    = ? \n" ;
      // Order matches the placeholders: target type first, then target name; the same array is
      // reused for the next query.
      String[] bindVars = new String[2];
      bindVars[0] = targetType;  // For target type.
      bindVars[1] = dbRepName;  // For DB name variable.
      // OS data comes from the repository, not from the target database.
      ArrayList tempList = getFileList(repConn, sql, bindVars);
      // Entry 3 is the first data row; a size of 3 or less means nothing was found.
      if (tempList.size() > 3)
      {
        row = (String[])tempList.get(3);
        attr.osName = row[0];
        attr.osVersion = row[1];
      }

      // Get host name, Oracle home and DB SID.
      sql = "\n" +
            "SELECT    t.host_name, \n" +
            "          h.property_value, \n" +
            "          s.property_value  \n" +
            "FROM      mgmt_targets t, \n" +
            "          mgmt_target_properties h, \n" +
            "          mgmt_target_properties s  \n" +
            "WHERE     t.target_type    = ? AND \n" +
            "          s.target_guid    =  t.target_guid AND \n" +  
            "          h.target_guid    =  t.target_guid AND \n" +  
            "          h.property_name  = 'OracleHome' AND \n" +  
            "          s.property_name  = 'SID' AND \n" +
            "          t.target_name   = ? \n";
      // One row per matching target with both OracleHome and SID properties; there can be several,
      // which the loop below handles.
      tempList = getFileList(repConn, sql, bindVars);
      // Takes the first row, then switches rows while StandbyUtil.getIPAddr returns null for the
      // host name.
      if (tempList.size() > 3)
      {
        row = (String[])tempList.get(3);
        attr.hostName = row[0];
        attr.oracleHome = row[1];
        attr.oracleSid = row[2];

        // Use the first row whose host name resolves to an IP address.
        String IPaddr = StandbyUtil.getIPAddr(attr.hostName);
 
       // Stops at the first row whose host resolves. If none resolve, the last row's host, home
       // and SID are kept.
       for (int i=4; (i<tempList.size()) && IPaddr == null; i++){
                        	row = (String[])tempList.get(i);
				attr.hostName = row[0];
				attr.oracleHome = row[1];
				attr.oracleSid = row[2];
				IPaddr = StandbyUtil.getIPAddr(attr.hostName);
         }

         // The IP address is recomputed with ConvertUtil here and is used only in the debug log
         // below.
         IPaddr = ConvertUtil.getIPAddress(attr.hostName);
        if (m_logger.isDebugEnabled())
        {
          m_logger.debug("ConvertObject.getCommonAttributes(): Host IP Address: " + IPaddr);
        }
      }

      // Binds the composite database name and the host chosen above, so the lookup depends on the
      // host selection just made.
      String[] bindVars1 = new String[2];
      bindVars1[0] = dbRepName;
      bindVars1[1] = attr.hostName;
	sql = "\n" + "select member_target_name from mgmt_targets t, mgmt_target_memberships m "
                + " where m.member_target_name = t.target_name and m.member_target_type= t.target_type and "
                +  " m.composite_target_name = ? and m.composite_target_type = 'rac_database' and t.host_name=?";

    // Finds the rac_database member target running on that host; for a non-RAC target no row comes
    // back and targetDbName is not set.
    tempList = getFileList(repConn, sql, bindVars1);
    if (tempList.size() > 3)
      {
        row = (String[])tempList.get(3);
        attr.targetDbName = row[0];
      }

    // DB version.
    String sql4 = "\n" +
                  "SELECT version FROM v$instance \n";
    // The queries from here on run against the target database itself through emConn.
    tempList = getFileList(emConn, sql4, null);
    if (tempList.size() > 3)
    {
      row = (String[])tempList.get(3);
      attr.dbVersion = row[0];
    }

    // DB name.
    String sql5 = "\n" +
                  "SELECT db_unique_name FROM v$database \n";
    // Uses db_unique_name rather than the plain database name.
    tempList = getFileList(emConn, sql5, null);
    if (tempList.size() > 3)
    {
      row = (String[])tempList.get(3);
     attr.dbName = row[0];
    }

    // SPFILE
    sql = "\n" +
          "SELECT value FROM v$parameter WHERE name='spfile' \n";
    // The spfile parameter value is empty when the instance was started from a text parameter
    // file.
    tempList = getFileList(emConn, sql, null);

    // When no row comes back, neither spFile nor initFile is set.
    if (tempList.size() > 3)
    {
      row = (String[])tempList.get(3);
      attr.spFile = row[0];
      String spfile = attr.spFile;
      // The text parameter file path is derived as the directory from ConvertUtil.getDBPath plus
      // init<SID>.ora, for example initORCL.ora for SID ORCL.
      if (spfile == null || spfile.equals(""))
      {
         attr.initFile = ConvertUtil.getDBPath(attr.oracleHome) + 
			 "init" + attr.oracleSid + ".ora";
      }
    }

    // Archive log mode.
    sql = "\n" +
          "SELECT log_mode FROM v$database \n";
    // Stores the raw log_mode text from v$database.
    tempList = getFileList(emConn, sql, null);

    if (tempList.size() > 3)
    {
      row = (String[])tempList.get(3);
      attr.archLogMode = row[0];
    }

    // Block change tracking file
    sql = "\n" +
          "SELECT filename FROM v$block_change_tracking \n";
    // Only the first change tracking file row is kept.
    tempList = getFileList(emConn, sql, null);

    if (tempList.size() > 3)
    {
      row = (String[])tempList.get(3);
      attr.changeTrackingFile = row[0];
    }

    // Flashback logfile
    sql = "\n" +
          "SELECT name FROM v$flashback_database_logfile \n";
    // Only the first flashback log file name is kept.
    tempList = getFileList(emConn, sql, null);

    if (tempList.size() > 3)
    {
      row = (String[])tempList.get(3);
      attr.flashbackLogfile = row[0];
    }

    // Total database file size, rounded up to the next 10MB
    sql = "\n" +
          "SELECT NVL(SUM(bytes)/1024/1024+10 - MOD(SUM(bytes)/1024/1024,10), 0) \"TOTAL_FILE_SIZE\" FROM \n" +
          "(SELECT    bytes \n" +
	  " FROM      v$datafile \n" +
	  " UNION ALL \n" +
	  " SELECT    bytes \n" +
	  " FROM      v$tempfile \n" +
	  " UNION ALL \n" +
	  " SELECT    10*1024*1024 as \"bytes\" \n" +
	  " FROM      v$controlfile \n" +
        " UNION ALL \n" +
	  " SELECT    bytes \n" +
	  " FROM      v$log ) \n";
    // Each control file is counted as a flat 10 MB. The total is rounded up to the next 10 MB by
    // x+10-MOD(x,10): 23 gives 30 and an exact 30 gives 40.
    tempList = getFileList(emConn, sql, null);

    // An aggregate query always returns one row, so databaseSpace is set whenever the query
    // succeeds.
    if (tempList.size() > 3)
    {
      row = (String[])tempList.get(3);
      attr.databaseSpace = row[0];
    }

    // Total size of backup pieces, archived logs and data file copies,
    // rounded up to the next 10MB
    sql = "\n" +
          "SELECT NVL(SUM(files_size)/1024/1024+10 - MOD(SUM(files_size)/1024/1024,10), 0) \"TOTAL_FILE_SIZE\" \n" +
	  " FROM \n" +
          " (SELECT bytes as files_size \n" +
	  " FROM v$backup_piece p, v$backup_set s \n" +
	  " WHERE p.set_stamp = s.set_stamp and p.set_count = s.set_count and status = 'A' \n" +
	  " UNION ALL \n" +
	  " SELECT blocks * block_size as files_size \n" +
	  " FROM v$archived_log \n" +
          " WHERE status = 'A' and 1 <= (SELECT count(*) FROM v$archive_dest WHERE status = 'VALID' and target = 'PRIMARY' and destination = 'USE_DB_RECOVERY_FILE_DEST') \n" +
	  " UNION ALL \n" +
          " SELECT blocks * block_size as files_size \n" +
	  " FROM v$datafile_copy \n" +
          " WHERE status = 'A' and file# != 0 \n" +
          " UNION ALL \n" +
          " SELECT blocks * block_size as files_size \n" +
	  " FROM v$datafile_copy \n" +
          " WHERE status = 'A' and file# = 0 \n" +
          " ) \n";
    // Same recovery file sources and filters as sql5 in getTargetAttributes, but summed in bytes
    // and rounded to 10 MB as above.
    tempList = getFileList(emConn, sql, null);

    if (tempList.size() > 3)
    {
      row = (String[])tempList.get(3);
      attr.recoverySpace = row[0];
    }

    // Archived log files destination.
    sql = "\n" +
	  "SELECT value FROM v$parameter WHERE name = 'db_recovery_file_dest' \n" +
	  "UNION \n" +
          "SELECT destination FROM v$archive_dest WHERE status = 'VALID' and target = 'PRIMARY' and destination <> 'USE_DB_RECOVERY_FILE_DEST' \n";
    // The recovery area setting plus every valid primary archive destination that is not the
    // recovery area; UNION removes duplicates.
    tempList = getFileList(emConn, sql, null);

    // archiveLocs is assigned only when at least one row comes back.
    if (tempList.size() > 3)
    {
      Vector archLocs = new Vector();
      for (int k=3; k<tempList.size(); k++) 
      {
        row = (String[])tempList.get(k);
        // Null or empty values are dropped, so the array can be shorter than the row count.
        if (row[0] != null && !row[0].equals(""))
	  archLocs.add(row[0]);
      }
      // Copies the Vector into a String[] of exactly the kept size.
      attr.archiveLocs = new String[archLocs.size()];
      archLocs.copyInto(attr.archiveLocs);
    }

    // Decided through TargetUtil from the repository name and type, not from a query on emConn.
    attr.isCDB = TargetUtil.isTargetDatabaseCDB(dbRepName, targetType);

    return attr;
  } catch (Exception e) {
    if (e.getMessage() != null)
    {
      m_logger.error("ConvertObject.getCommonAttributes(): Exception: " + e.getMessage());
    } else {
      m_logger.error("ConvertObject.getCommonAttributes(): Exception: " + e);
    }
    throw e;
  }
}


  /**
   * Returns the executeQuery list unchanged, or null when that helper returns null; SQL errors
   * propagate as SQLException.
   */
  private static ArrayList getFileList(OracleConnection conn, String sql, String[] bindingVars) 
                                                                              throws SQLException
  {
    // The list layout is name, column names, column types, then one String[] per row, as
    // dumpArrayList reads it.
    ArrayList list = ConvertUtil.executeQuery(conn, sql, bindingVars);
    if (list == null)
    {
      if (m_logger.isEnabledFor(Priority.ERROR))
      {
        m_logger.error("ConvertObject.getFileList(): NULL ArrayList!");
      }
      return null;
    }

    // Dump the array list.
    dumpArrayList(list);
    return list;
  }


  /**
   * Debug aid only; it never changes the list. A list of size 3 has headers only and dumps no
   * rows.
   */
  private static void dumpArrayList(ArrayList list)
  {
    if (list == null)
    {
       if (m_logger.isEnabledFor(Priority.DEBUG))
       {
         m_logger.debug("ConvertObject.dumpArrayList(): NULL ArrayList");
       }
       return;
    }

    // Fewer than three entries means even the headers are missing, which is logged as an error.
    if (list.size() < 3)
    {
      if (m_logger.isEnabledFor(Priority.ERROR))
      {
        m_logger.error("ConvertObject.dumpArrayList(): Empty ArrayList!");
      }
      return;
    }

    if (m_logger.isEnabledFor(Priority.DEBUG))
    {
      String listName = (String)list.get(0);
      m_logger.debug("ConvertObject.dumpArrayList(): list name: " + listName);
    }

    if (m_logger.isEnabledFor(Priority.DEBUG))
    {
      String[] columnNames = (String[])list.get(1);
      for (int i=0; i<columnNames.length; i++)
      {
        m_logger.debug("ConvertObject.dumpArrayList(): column names " + (i+1) + " :" + columnNames[i]);
      }

      int[] columnTypes = (int[])list.get(2);
      for (int j=0; j<columnTypes.length; j++)
      {
        m_logger.debug("ConvertObject.dumpArrayList(): column types " + (j+1) + " :" + columnTypes[j]);
      }
   
      // Rows are numbered k-1 in the log, so the first data row at index 3 shows as row 2.
      for (int k=3; k<list.size(); k++)
      {
        String[] row = (String[])list.get(k);
        for (int m=0; m<row.length; m++)
        {
          if (row[m] == null)
            m_logger.debug("ConvertObject.dumpArrayList(): row " + (k-1) + " column " + (m+1) + " : NULL");
          else
            m_logger.debug("ConvertObject.dumpArrayList(): row " + (k-1) + " column " + (m+1) + " :" + row[m]);
        }
      }
    }
  }


  /**
   * Logs each field at DEBUG; the archive locations loop reads attrs.archiveLocs directly.
   */
  private static void dumpCommonAttributes(CommonAttributes attrs) 
  {
    if (attrs == null)
    {
      if (m_logger.isEnabledFor(Priority.DEBUG))
      {
        m_logger.debug("ConvertObject.dumpCommonAttributes(): NULL CommonAttributes");
      }
      return;
    }

    if (m_logger.isEnabledFor(Priority.DEBUG))
    {
      m_logger.debug("ConvertObject.dumpCommonAttributes(): osName: "+ attrs.osName);
      m_logger.debug("ConvertObject.dumpCommonAttributes(): osVersion: "+ attrs.osVersion);
      m_logger.debug("ConvertObject.dumpCommonAttributes(): hostName: "+ attrs.hostName);
      m_logger.debug("ConvertObject.dumpCommonAttributes(): dbName: "+ attrs.dbName);
      m_logger.debug("ConvertObject.dumpCommonAttributes(): oracleHome: "+ attrs.oracleHome);
      m_logger.debug("ConvertObject.dumpCommonAttributes(): oracleSid: "+ attrs.oracleSid);
      m_logger.debug("ConvertObject.dumpCommonAttributes(): dbVersion: "+ attrs.dbVersion);
      m_logger.debug("ConvertObject.dumpCommonAttributes(): initFile: "+ attrs.initFile);
      m_logger.debug("ConvertObject.dumpCommonAttributes(): spFile: "+ attrs.spFile);
      m_logger.debug("ConvertObject.dumpCommonAttributes(): databaseSpace: "+ attrs.databaseSpace);
      m_logger.debug("ConvertObject.dumpCommonAttributes(): recoverySpace: "+ attrs.recoverySpace);
      // Messages here reuse the dumpArrayList prefix.
      for (int k=0; k<attrs.archiveLocs.length; k++)
      {
       if (attrs.archiveLocs[k] == null)
         m_logger.debug("ConvertObject.dumpArrayList(): archiveLocs " + k + " : NULL");
       else
         m_logger.debug("ConvertObject.dumpArrayList(): archiveLocs " + k + " :" + attrs.archiveLocs[k]);
      }
    }
  }


  /**
   * Dumps the common attributes and five file lists; pdbFileList is not dumped.
   */
  private static void dumpTargetAttributes(TargetAttributes targetAttr)
  {
    if (targetAttr == null)
      return;

    if (m_logger.isEnabledFor(Priority.DEBUG))
    {
      dumpCommonAttributes(targetAttr.commAttr);
      dumpArrayList(targetAttr.tablespaceList);
      dumpArrayList(targetAttr.controlFileList);
      dumpArrayList(targetAttr.logFileList);
      dumpArrayList(targetAttr.tempFileList);
      dumpArrayList(targetAttr.recoveryFileList);
    }
  }
  
  /**
   * The type name passed to Job.createForNew in submitConvertJob.
   */
  public String getJobType()
  {
    return "Convert";
  }
  
  /**
   * A single target built from the attribute name and type; submitConvertJob attaches both
   * credentials to this entry.
   */
  public Target[] getTargets()
  {
    return new Target[] { new Target(m_convertAttributes.getTargetName(), m_convertAttributes.getTargetType())};
  }

  /**
   * Fills all 38 slots in the order below. It also sets m_preMigrationInput and
   * m_switchDatabaseInput as a side effect, so it must run before submitConvertJob reads those
   * fields.
   */
  public Parameter[] getParameters() throws IOException
  {
	  // The count must match the number of assignments: 34 valued parameters, two named large
	  // parameters, targetDbName and targetDbType.
	  Parameter[] params = new Parameter[38];
	  int index = 0;
	  params[(index++)] = new Parameter("oracleHome", m_convertAttributes.getOracleHome());
	  params[(index++)] = new Parameter("oracleSid", m_convertAttributes.getOracleSid());
	  params[(index++)] = new Parameter("isMigrateDBFiles", m_convertAttributes.getIsMigrateDBFiles());
	  params[(index++)] = new Parameter("isMigrateRecoveryFiles", m_convertAttributes.getIsMigrateRecoveryFiles());
	  params[(index++)] = new Parameter("deleteArchLocation", m_convertAttributes.getIsMigrateArchivedLogs());
	  params[(index++)] = new Parameter("pfileFullName", getPfileFullName());
	  params[(index++)] = new Parameter("dbFilesLoc", m_convertAttributes.getDbFilesLoc());
	  params[(index++)] = new Parameter("isMigrateSPFile", m_convertAttributes.getIsMigrateSPFile());
	  params[(index++)] = new Parameter("migratedSpfile", m_convertAttributes.getMigratedSpfile());
	  params[(index++)] = new Parameter("isDeleteSourceDB", m_convertAttributes.getIsDeleteSourceDB());
	  params[(index++)] = new Parameter("multiplexLocsArray", m_convertAttributes.getMultiplexLocsArray());
	  params[(index++)] = new Parameter("recoveryFilesLoc", m_convertAttributes.getRecoveryFilesLoc());
	  params[(index++)] = new Parameter("recoveryFilesSize", m_convertAttributes.getRecoveryFilesSize());
	  params[(index++)] = new Parameter("isSetupRecoveryAreaOnly", m_convertAttributes.getIsSetupRecoveryAreaOnly());
	  params[(index++)] = new Parameter("logBackupLoc", m_convertAttributes.getLogBackupLoc());
	  params[(index++)] = new Parameter("changeTrackingFlag", m_convertAttributes.getChangeTrackingFlag());
	  params[(index++)] = new Parameter("flashbackFlag", m_convertAttributes.getFlashbackFlag());
	  params[(index++)] = new Parameter("hotMigrationFlag", m_convertAttributes.getHotMigrationFlag());
	  params[(index++)] = new Parameter("suspendSwitchDatabaseFlag", m_convertAttributes.getSuspendSwitchDatabaseFlag());
	  params[(index++)] = new Parameter("jobName", m_convertAttributes.getJobName());
	  params[(index++)] = new Parameter("jobOwner", m_convertAttributes.getJobOwner());
	  params[(index++)] = new Parameter("parallelizeCopying", m_convertAttributes.getParallelizeCopying());
	  params[(index++)] = new Parameter("parallelizationDegree", m_convertAttributes.getParallelizationDegree());
	  params[(index++)] = new Parameter("isPhysicalStandby", m_convertAttributes.getPhysicalStandby());
	  params[(index++)] = new Parameter("isDgBrokerOn", m_convertAttributes.getDgBrokerOn());
	  params[(index++)] = new Parameter("isStandbyAutoFileMgmt", m_convertAttributes.getStandbyAutoFileMgmt());
	  params[(index++)] = new Parameter("toEmailIds", m_convertAttributes.getToEmailIds());
	  params[(index++)] = new Parameter("fromEmailIds", m_convertAttributes.getFromEmailIds());
	  params[(index++)] = new Parameter("suspendMessageSubject", m_convertAttributes.getEmailSubject());
	  params[(index++)] = new Parameter("suspendMessage", m_convertAttributes.getEmailMessage());
	  params[(index++)] = new Parameter("emailNotifyFlag", m_convertAttributes.getEmailNotifyFlag());

	  // Add parameters to migrate DG broker config files
	  params[(index++)] = new Parameter("isMigrateDGBrokerConfFiles", m_convertAttributes.getIsMigrateDGBrokerConfFiles());
	  params[(index++)] = new Parameter("origBrokerFiles", m_convertAttributes.getOrigBrokerFiles());
	  params[(index++)] = new Parameter("migratedBrokerFiles", m_convertAttributes.getMigratedBrokerFiles());

	  // Built only for the debug message below; the same values are also passed as separate
	  // parameters above.
	  String emailParams = " \n To : \t " + m_convertAttributes.getToEmailIds() + " \n From : \t " + m_convertAttributes.getFromEmailIds() + " \n Sub : \t " + m_convertAttributes.getEmailSubject() + " \n suspendMessage : \t " + m_convertAttributes.getEmailMessage() + " \n emailNotifyFlag : \t " + m_convertAttributes.getEmailNotifyFlag() + " \n ";

	  if (m_logger.isDebugEnabled()) {
		  m_logger.debug("ConvertObject.getParameters() : emailParams : >>> " + emailParams);
	  }

	  // Declared by name with no value; its Perl text is written into the job's large parameter
	  // after submission.
	  params[(index++)] = new Parameter("preMigrationInput");
	  // Fills m_preMigrationInput from the data file ID and location strings.
	  setPreMigrationInput(m_convertAttributes.getDbFileIDsArray(), m_convertAttributes.getDbFileLocsArray());

	  // If recovery files get migrated, this is the destination disk group
	  String dbRecDiskGroup = "";
	  // Either flag equal to Y after trimming selects the recovery file location; otherwise an
	  // empty string is passed to the script.
	  if (((m_convertAttributes.getIsMigrateRecoveryFiles() != null) && (m_convertAttributes.getIsMigrateRecoveryFiles().trim().equals("Y"))) || ((m_convertAttributes.getIsSetupRecoveryAreaOnly() != null) && (m_convertAttributes.getIsSetupRecoveryAreaOnly().trim().equals("Y")))) {
		  dbRecDiskGroup = m_convertAttributes.getRecoveryFilesLoc();
	  }
	  // Also a large parameter whose content comes from m_switchDatabaseInput after submission.
	  params[(index++)] = new Parameter("switchDatabaseInput");

	  // getDatabaseFileAttr() must be non-null here, since its temp file IDs and names are read
	  // directly.
	  setSwitchDatabaseInput(m_convertAttributes.getDbFileIDsArray(), m_convertAttributes.getDbFileLocsArray(), 
			  m_convertAttributes.getDbInstancesArray(), m_convertAttributes.getAsmInstancesArray(), 
			  m_convertAttributes.getDatabaseFileAttr().getTempFileIDs(), 
			  m_convertAttributes.getDatabaseFileAttr().getTempFileNames(), dbRecDiskGroup);

	  // Any target type other than oracle_database is handled as RAC and uses the instance target
	  // name instead.
	  if (m_convertAttributes.getTargetType().equals("oracle_database"))
	  {
		  params[(index++)] = new Parameter("targetDbName", m_convertAttributes.getTargetName());
		  if (m_logger.isDebugEnabled())
			  m_logger.debug("ConvertObject.getParameters(): Target Db to reload dynamic properties: " + m_convertAttributes.getTargetName());
	  }
	  else
	  {
		  // For RAC DB, use the DB instance target name
		  params[(index++)] = new Parameter("targetDbName", m_convertAttributes.getDbInstTargetNameForRac());
		  if (m_logger.isDebugEnabled()) {
			  m_logger.debug("ConvertObject.getParameters(): Target Db to reload dynamic properties: " + m_convertAttributes.getDbInstTargetNameForRac());
		  }
	  }
	  // Always oracle_database, even when targetDbName above is a RAC instance target.
	  params[(index++)] = new Parameter("targetDbType", "oracle_database");

	  return params;
  }

  /**
   * An empty pfile name is sent as ":::" so the script always receives a non-empty value.
   */
  private String getPfileFullName()
  {
    String pfile = m_convertAttributes.getPfileFullName();
    if (pfile.equals("")) {
    	 return ":::";
    }
    else {
    	 return pfile;
      }
	}


  //////////////////////////////////////////////////////////////////////////////////
  //
  // The following methods build the Perl script inputs that are
  // stored in the job's large parameters.
  //
  //////////////////////////////////////////////////////////////////////////////////
  private void setPreMigrationInput(String dbFileIDsArray, String dbFileLocsArray) throws IOException
  {
    // Same ":::" substitution as getPfileFullName, applied to both array strings.
    String convert_oms_pl = null;

    // get convert_oms.pl script content
       convert_oms_pl = ConvertVerify.getFileContent(m_convertAttributes.getConvertOmsPerlPath());

     //Change the null values
     if (dbFileIDsArray == null || dbFileIDsArray.equals("")) dbFileIDsArray = ":::";
     if (dbFileLocsArray == null || dbFileLocsArray.equals("")) dbFileLocsArray = ":::";

    // The script is the convert_oms.pl content, followed by variable assignments, one call and an
    // exit. Variables other than the two set here are expected from the job parameters.
    StringBuffer input = new StringBuffer();
    input.append(convert_oms_pl);
    input.append("my $dbFileIDsArray = \"" + escapePerlString(dbFileIDsArray) + "\";\n");
    input.append("my $dbFileLocsArray = \"" + escapePerlString(dbFileLocsArray) + "\";\n");
    // Argument order must match the Perl preMigrationOMS signature.
    input.append("preMigrationOMS($isMigrateDBFiles, $isMigrateRecoveryFiles, $isSetupRecoveryAreaOnly, $dbFilesLoc, $recoveryFilesSize, $recoveryFilesLoc, $archLogLocation, $dbFileIDsArray, $dbFileLocsArray, $pfileFullName, $multiplexLocsArray, $hotMigrationFlag, $logBackupLoc, $parallelizeCopying, $parallelizationDegree);\n");
    // Ends the script right after the call, so code that follows in the appended file content does
    // not run from this input.
    input.append("exit 0; \n");

    m_preMigrationInput = input.toString();
  }
  
  private String getPreMigrationInput()
  {
    return m_preMigrationInput;
  }

  /** Escapes a value for use inside a double-quoted Perl string literal. */
  private static String escapePerlString(String value)
  {
    // String.valueOf turns a null into the text null, so the output is never null.
    String str = String.valueOf(value);
    StringBuffer sb = new StringBuffer(str.length() + 16);
    for (int i = 0; i < str.length(); i++)
    {
      char c = str.charAt(i);
      // Escapes the characters that end or interpolate a double-quoted Perl string: a$b"c becomes
      // a\$b\"c.
      if (c == '\\' || c == '"' || c == '$' || c == '@')
      {
        sb.append('\\');
      }
      sb.append(c);
    }
    return sb.toString();
  }

  /**
   * Same layout as setPreMigrationInput but calls switchDatabaseOMS and then optionally
   * postMigration; the result goes into m_switchDatabaseInput.
   */
  private void setSwitchDatabaseInput(String dbFileIDsArray, String dbFileLocsArray, String dbInstanceArray, String asmInstanceArray, String tempFileIDsArray, String tempFileLocsArray, String dbRecArea) throws IOException
  {
    String convert_oms_pl = null;

    // get convert_oms.pl script content
       convert_oms_pl = ConvertVerify.getFileContent(m_convertAttributes.getConvertOmsPerlPath());

    //Replace null values for all parameters
    if (dbFileIDsArray == null || dbFileIDsArray.equals("")) dbFileIDsArray = ":::";
    // Only the four ID, location and instance arrays get the ":::" substitution; the temp file
    // arrays and dbRecArea are passed through as given.
    if (dbFileLocsArray == null || dbFileLocsArray.equals("")) dbFileLocsArray = ":::";
    if (dbInstanceArray == null || dbInstanceArray.equals("")) dbInstanceArray = ":::";
    if (asmInstanceArray == null || asmInstanceArray.equals("")) asmInstanceArray = ":::";

    // Each Java value is written as an escaped Perl string assignment before the call that uses
    // it.
    StringBuffer input = new StringBuffer();
    input.append(convert_oms_pl);
    input.append("my $dbFileIDsArray = \"" + escapePerlString(dbFileIDsArray) + "\";\n");
    input.append("my $dbFileLocsArray = \"" + escapePerlString(dbFileLocsArray) + "\";\n");
    input.append("my $dbInstanceArray = \"" + escapePerlString(dbInstanceArray) + "\";\n");
    input.append("my $asmInstanceArray = \"" + escapePerlString(asmInstanceArray) + "\";\n");
    input.append("my $tempFileIDsArray = \"" + escapePerlString(tempFileIDsArray) + "\";\n");
    input.append("my $tempFileLocsArray = \"" + escapePerlString(tempFileLocsArray) + "\";\n");
    // These attribute values are escaped the same way; a null becomes the string null.
    input.append("my $targetDBReposDB = \"" + escapePerlString(m_convertAttributes.getTargetDBReposDB()) + "\";\n");
    input.append("my $asmTest = \"" + escapePerlString(m_convertAttributes.getAsmTest()) + "\";\n");
    input.append("my $dbRecArea = \"" + escapePerlString(dbRecArea) + "\";\n");

    // Boolean attributes become the literal strings Y or N for the script.
    if(m_convertAttributes.isRootMigration())
       input.append("my $migrateControlAndLogFiles = \"Y\";\n");
    else
       input.append("my $migrateControlAndLogFiles = \"N\";\n");

    if(m_convertAttributes.isCDB()) 
       input.append("my $isContainerDB = \"Y\";\n");
    else
       input.append("my $isContainerDB = \"N\";\n");

    // Only the exact value ":::" turns temp file selection off; any other string, including an
    // empty one, gives Y.
    if (tempFileIDsArray.equals(":::"))
     input.append("my $tempFilesSelectionFlag = \"N\";\n");
    else
     input.append("my $tempFilesSelectionFlag = \"Y\";\n");

    // Argument order must match the Perl switchDatabaseOMS signature; several arguments come from
    // job parameters and not from this script.
    input.append("switchDatabaseOMS($pfileFullName, $dbFilesLoc, $dbFileIDsArray, " +
                 "$dbFileLocsArray, $isMigrateSPFile, $migratedSpfile, $isDeleteSourceDB, " +
                 "$logBackupLoc, $flashbackFlag, $hotMigrationFlag, $dbInstanceArray, " +
                 "$asmInstanceArray, $targetDBReposDB, $parallelizeCopying, " +
                 "$tempFileIDsArray, $tempFileLocsArray, $asmTest, $tempFilesSelectionFlag, " +
                 "$isMigrateDGBrokerConfFiles, $origBrokerFiles, $migratedBrokerFiles, $parallelizationDegree, $isPhysicalStandby,$isDgBrokerOn,$isStandbyAutoFileMgmt,$dbRecArea,$isContainerDB,$migrateControlAndLogFiles);\n");


    // postMigration runs only when isMigrateDBFiles is exactly Y.
    input.append("if($isMigrateDBFiles ne \"Y\")\n");
    input.append("{\n");
    input.append("   exit 0;\n");
    input.append("}\n");
    // Passes the change tracking and hot migration flags to the post-migration step.
    input.append("postMigration($changeTrackingFlag, $hotMigrationFlag);\n");
    input.append("exit 0; \n");

    m_switchDatabaseInput = input.toString();
  }
  
  private String getSwitchDatabaseInput()
  {
    return m_switchDatabaseInput;
  }

  /**
   * Only logs start and end; the try block holds nothing but a debug message.
   */
  private void submitJobPreparation(Connection s_repConn) throws Exception
  {
    if (m_logger.isDebugEnabled())
    {
      m_logger.debug("ConvertObject.submitJobPreparation(): *** START ***.");
    }

    // The returned host name is not used.
    m_convertAttributes.getHostName();
    String targetType = "host";
    try
    {
      if (m_logger.isDebugEnabled())
      {
        m_logger.debug("ConvertObject.submitJobPreparation(): get target attributes.");
      }
    } catch (Exception e) {
      m_logger.error("ConvertObject.submitJobPreparation(): Exception: " + e.toString());
      if (s_repConn != null)
      {
        try
        {
          JDBCUtil.close(s_repConn);
        } catch (Exception e2) {
          // Ignore
        }
      }
      throw e;
    }

    if (m_logger.isDebugEnabled())
    {
      m_logger.debug("ConvertObject.submitJobPreparation(): *** END ***.");
    }
  }


  /**
   * Returns null when no schedule bean is set, and that null is then passed to job.setSchedule.
   */
  private Schedule getScheduleObject() throws Exception
  {
    Schedule schedule = null;

    // ScheduleData turns the bean into a Schedule; a failure is logged and rethrown.
    if (m_convertAttributes.getScheduleBean() != null)
    {
      try
      {

        ScheduleData schData = new ScheduleData(m_convertAttributes.getScheduleBean());
        schedule = schData.getSchedule();

      } catch (Exception e) {
        if (m_logger.isEnabledFor(Priority.ERROR))
        {
          if (e.getMessage() != null)
          {
            m_logger.error("ConvertObject.getScheduleObject(): Exception: " + e.getMessage());
          } else {
            m_logger.error("ConvertObject.getScheduleObject(): Exception: " + e.toString());
          }
        }
        throw e;
      }
    }
    return schedule;
  }
  
  
  /**
   * Returns the execution ID, not the job ID, and closes the repository connection before
   * returning.
   */
  public String submitConvertJob() throws Exception
  {
    if (m_logger.isDebugEnabled())
    {
      m_logger.debug("ConvertObject.submitConvertJob(): *** START ***.");
    }

    String jobId = null;
    String execId = null;

    // Get repository connection.
    Connection repConn = m_convertAttributes.getRepConnection();

    // Get job name, targets and parameters.
    String jobName = m_convertAttributes.getJobName();
    // These calls run before the try block, so a failure here skips the error log and the finally
    // block's rollback and close.
    Target[] targets = getTargets();
    // Also fills the two Perl script fields read after submission.
    Parameter[] params = getParameters();
    String description = m_convertAttributes.getJobDescription();

    try
    {
      // Turns off auto-commit so the job submission and the two large parameter writes commit
      // together.
      repConn.setAutoCommit(false);

      // Create job schedule object.
      Schedule schedule = getScheduleObject();

      if (m_logger.isDebugEnabled())
      {
        m_logger.debug("ConvertObject.submitConvertJob(): submitJobPreparation.");
      }

      // Called for its logging; it does not change the job.
      submitJobPreparation(repConn);

      if (m_logger.isDebugEnabled())
      {
        m_logger.debug("ConvertObject.submitConvertJob(): getTargets, getParameters.");
      }

      // Set variables in Job object.
      Job job = Job.createForNew(jobName, getJobType(), description);
      // The job target type comes from the attributes, which may be oracle_database or a RAC type.
      job.setJobTargetType(m_convertAttributes.getTargetType());
      job.setSchedule(schedule);
      NotifyOptions m_notifyOptions = new NotifyOptions();
      job.setNotifyOptions(m_notifyOptions);
      job.setSystemJobType(Job.SystemJobType.NONE);
      job.addTargets(targets);
      // The parameter array is passed as the job's variables.
      job.addVariables((Variable[]) (Object) params);
	  
	    // Add the credentials. The ref GUID would be null if not previously
	    // saved in the database 
	    saveCredential();
			
      // Both credentials are bound to the single target from getTargets; the references are saved
      // first by saveCredential.
      job.addJobCredential(targets[0],"source_host_creds", m_convertAttributes.getHostCredsRef());
      job.addJobCredential(targets[0],"sourcedb_sys_creds", m_convertAttributes.getDBCredsRef());
 
      // Submit the job
      JobManager.instance().submitJob(repConn, job);

      // Get the job and execution Ids.
      jobId = job.getJobId();
      // The job and execution IDs are set by submitJob and identify the large parameter rows
      // below.
      execId = job.getExecutionId();

      // Set large parameters for preMigration and switchDatabase.
      CLOB preMigrationInput = JobManager.instance().getLargeParameter(repConn, jobId, execId, "preMigrationInput");
      // Writes from CLOB position 1, the first character, filling the value declared by name in
      // getParameters.
      preMigrationInput.putString(1L, getPreMigrationInput());

      // Same as above for the switch database script.
      CLOB switchDatabaseInput = JobManager.instance().getLargeParameter(repConn, jobId, execId, "switchDatabaseInput");
      switchDatabaseInput.putString(1L, getSwitchDatabaseInput());

      // Commits the submission and both CLOB writes together.
      repConn.commit();

      if (m_logger.isEnabledFor(Priority.INFO))
      {
        m_logger.info("ConvertObject.submitConvertJob(): Got the Job Id: " + jobId + " for the job:" + jobName);
        m_logger.info("ConvertObject.submitConvertJob(): Got the Exec Id: " + execId + " for the job:" + jobName);
      }
    } catch (Exception e) {
      if (e.getMessage() != null)
      {
        m_logger.error("ConvertObject.submitConvertJob(): Exception: " + e.getMessage());
      } else {
        m_logger.error("ConvertObject.submitConvertJob(): Exception: " + e.toString());
      }
      throw e;
    } finally {
      // Runs on success and failure; after a commit the rollback finds nothing pending, and after
      // a failure it undoes the partial submission.
      try {
        if (repConn != null)
        {
          // Errors from rollback or close are logged and not rethrown, so they never hide the main
          // exception or the result.
          repConn.rollback();
          repConn.close();
        }
      } catch (Exception e) {
        if (e.getMessage() != null)
        {
          m_logger.error("ConvertObject.submitConvertJob(): Finally Exception: " + e.getMessage());
        } else {
          m_logger.error("ConvertObject.submitConvertJob(): Finally Exception: " + e.toString());
        }
      }
    }

    if (m_logger.isDebugEnabled())
    {
      m_logger.debug("ConvertObject.submitConvertJob(): *** END ***.");
    }

    // Null is never returned here, since any failure above ends in the rethrow.
    return execId;
  }
  
  /**
   * Saves each credential reference that has no GUID yet, so the job can refer to it. Errors are
   * logged and rolled back but not rethrown, and submission goes on.
   */
  private void saveCredential() 
  {
         Connection conn = null;
         try
         {
                 // Uses its own connection from EMSecurityContext, separate from the job's
                 // repository connection, so this commit is independent of the job transaction.
                 EMCredentialService cs = EMSecurityContext.getCredentialService();
                 conn = EMSecurityContext.getConnection();

		// save the source host credential 
		if ( m_convertAttributes.getHostCredsRef().getReferenceGuid()==null)
		cs.saveCredentialReference(conn, m_convertAttributes.getHostCredsRef());
		 	 
                 // save the source DB SYS credential
		 if ( m_convertAttributes.getDBCredsRef().getReferenceGuid() == null)
                 cs.saveCredentialReference(conn, m_convertAttributes.getDBCredsRef());

                // Commits both saved references together.
                conn.commit();
        }
        catch (Exception e)
        {
                // moving on after report log error
               m_logger.error("ConvertObject: Failed to save credentials");

                // Rolls back a partial save; a rollback failure is only logged.
                try
                {
                        if (conn != null)
                        conn.rollback();
                }
                catch (Exception ex)
                {
                        m_logger.error("ConvertObject: Could not rollback credentials");
                }
                
        }
  }

}
