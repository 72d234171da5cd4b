/*
 * Reads the details of a database export job from the job's own table, which is named by the job
 * owner and job name, joining it with dictionary views for users, tablespaces and data files where
 * needed. Each public method checks the shared connection, fills the owner and job name into a
 * MessageFormat template through getQuery, runs one statement and turns each row into a
 * string-keyed map. getTableSpaceList first calls isEncTableExists to pick a query variant and
 * getDataFileDetails to attach data files and a summed size to each tablespace.
 * clearDumpMetadataFromDatabase drops the job table, which all the other queries read, so it
 * belongs after them.
 */
package oracle.sysman.db.provisioning.model.datapump.impl;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.datapump.api.ExportJobData;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.oii.oiix.OiixPathOps;

/**
 * Implementation class of {@link ExportJobData} contains complete details of all the 
 * components of the datapump export jobs
 *
 */

public class ExportJobDataImpl implements ExportJobData
{

  /**
   * Job table name, substituted as {1} exactly as given (not upper-cased), so its case must match
   * the stored name.
   */
  private String                      m_jobName              = null;

  /**
   * Connection shared by every query method; each call checks it is open, and it is never closed
   * here.
   */
  private Connection                  m_connection           = null;

  /**
   * Schema holding the job table, substituted as {0} after upper-casing in getQuery.
   */
  private String                      m_jobOwner             = null;

  /**
   * Selects the path separator handling in getDataFileDetails.
   */
  private boolean                     m_windows;

  /**
   * Template for getQuery; only rows of file_type 0 with a non-null FILE_NAME are listed as dump
   * files.
   */
  private static final String         DUMP_DETAILS_QUERY     = " SELECT   FILE_TYPE,   "
                                                                + "FILE_NAME,   "
                                                                + "USER_FILE_NAME  FROM   \"{0}\".\"{1}\""
                                                                + "  WHERE     FILE_NAME IS NOT NULL    AND file_type=0";

  /**
   * Sizes are summed per schema and divided twice by 1024, giving megabytes; the inner join with
   * dba_users drops any exported schema that has no user row.
   */
  private static final String         SCHEMA_DETAILS_QUERY   = " SELECT sch.OBJECT_SCHEMA,"
                                                                + "        sch.SCHEMA_SIZE, "
                                                                + "        sch.TOTAL_OBJECTS, "
                                                                + "        us.DEFAULT_TABLESPACE FROM "
                                                                + "   (SELECT "
                                                                + "       OBJECT_SCHEMA,"
                                                                + "       SUM(SIZE_ESTIMATE/1024/1024) SCHEMA_SIZE,"
                                                                + "       COUNT(OBJECT_NAME)  TOTAL_OBJECTS     "
                                                                + "FROM "
                                                                + "        \"{0}\".\"{1}\" "
                                                                + "     WHERE "
                                                                + "         OBJECT_SCHEMA IS NOT NULL    "
                                                                + "GROUP BY OBJECT_SCHEMA) sch, dba_users us "
                                                                + "WHERE sch.OBJECT_SCHEMA = us.USERNAME ";

  /**
   * Megabytes over rows with positive byte counts; SUM over no rows still yields one row, holding
   * NULL.
   */
  private static final String         TOTAL_SIZE             = " SELECT    (sum(total_bytes)/1024/1024)  total_bytes FROM   \"{0}\".\"{1}\"  WHERE     total_bytes IS NOT NULL  and total_bytes > 0 ";

  /**
   * The (+) outer join keeps tablespaces missing from v$encrypted_tablespaces, with a null
   * algorithm; needs that view to exist.
   */
  private static final String         TABLESPACE_DETAILS     = "    SELECT DISTINCT jt.object_tablespace tablespace_name,\n      e.encryptionalg algorithm ,\n      d.contents,\n      d.max_size,\n      d.encrypted,\n      d.bigfile\n    FROM \"{0}\".\"{1}\" jt,\n      v$tablespace vt,\n      v$encrypted_tablespaces e,\n      dba_tablespaces d\n    WHERE \n       jt.object_tablespace IS NOT NULL \n    AND vt.name               = jt.object_tablespace\n    AND vt.ts#                  = e.ts# (+)\n    AND vt.name                 = d.tablespace_name";

  /**
   * Variant for databases without the encryption view; MAX_EXTENTS is aliased to max_size so the
   * row mapping reads the same column name, and no algorithm column is selected.
   */
  private static final String         TABLESPACE_DETAILS_WITHOUT_ENC = "    SELECT DISTINCT jt.object_tablespace tablespace_name,\n      d.contents,\n      d.MAX_EXTENTS max_size,\n      d.bigfile\n    FROM \"{0}\".\"{1}\" jt,\n      dba_tablespaces d\n    WHERE \n     jt.object_tablespace IS NOT NULL \n    AND jt.object_tablespace    = d.tablespace_name";
  
  /**
   * Run without getQuery, so its single quotes are sent as written; MessageFormat would otherwise
   * remove them.
   */
  private static final String         ENCTBSP_TABLE_EXISTS   = "   SELECT Count(*) enc_table_count FROM dba_objects WHERE OBJECT_NAME='V$ENCRYPTED_TABLESPACES' ";

  /**
   * Counts the distinct exported schemas that own at least one encrypted column.
   */
  private static final String         IS_TABLE_COL_ENCRYPTED  = " SELECT   distinct COUNT(distinct(jt.OBJECT_SCHEMA)) ENC_COL_COUNT  FROM   \"{0}\".\"{1}\" jt,  DBA_ENCRYPTED_COLUMNS enc_col  WHERE     jt.OBJECT_SCHEMA IS NOT NULL   AND jt.OBJECT_SCHEMA =  enc_col.OWNER";

  /**
   * UNION merges permanent data files with temp files (and removes duplicate rows), so temporary
   * tablespaces also get file entries.
   */
  private static final String         DATA_FILES             = " select tablespace_name, bytes , file_name from DBA_DATA_FILES  union  select vt.name, vtf.bytes, vtf.name from v$tablespace vt, v$tempfile vtf where vtf.ts# = vt.ts# ";

  /**
   * Single quotes are doubled because MessageFormat treats a single quote as a quoting character;
   * after formatting, to_char receives 'dd-Mon-yyyy HH:mi:ss PM'.
   */
  private static final String         DUMP_TIME_DETAILS      = " SELECT    min(to_char(COMPLETION_TIME, ''dd-Mon-yyyy HH:mi:ss PM'')) start_time,    max(to_char(COMPLETION_TIME, ''dd-Mon-yyyy HH:mi:ss PM'')) end_time  FROM   \"{0}\".\"{1}\"  WHERE     COMPLETION_TIME IS NOT NULL ";

  private static final String         DROP_EXPORT_DUMP_METADATA  = " DROP TABLE \"{0}\".\"{1}\" ";
  /**
   * Construct to be used to query the information for the given jobName and jobOwner using provided database connection
   * @param conn {@link Connection} Database connection
   * @param jobOwner {@see String} name of the job owner
   * @param jobName {@see String} name of the job for querying
   * @param isWindows If the system is windows
   */
  public ExportJobDataImpl(Connection conn, String jobOwner, String jobName, boolean isWindows)
  {
    // Stored without checks; a null owner only fails later, when getQuery calls toUpperCase.
    m_connection = conn;
    m_jobOwner = jobOwner;
    m_jobName = jobName;
    m_windows = isWindows;
  }

  /**
   * Returns one map per dump file, with DUMP_FILE_LOCATION from FILE_NAME and DUMP_FILE_NAME from
   * USER_FILE_NAME; an empty list when no rows match.
   */
  @Override
  public List<Map<String, String>> getDumpFileDetails() throws SQLException
  {
    List<Map<String, String>> dumpFileList = null;
    Map<String, String> filePropMap = null;
    ResultSet rs = null;
    PreparedStatement pStmt = null;

    // The try/finally is the whole body of this if, so the else below pairs with the connection
    // check.
    if (m_connection != null && !m_connection.isClosed())
      try
      {
        pStmt = m_connection.prepareStatement(getQuery(DUMP_DETAILS_QUERY));
        rs = pStmt.executeQuery();
        dumpFileList = new ArrayList<Map<String, String>>();
        while (rs.next())
        {
          filePropMap = new HashMap<String, String>();
          filePropMap.put("DUMP_FILE_LOCATION", rs.getString("FILE_NAME"));
          filePropMap.put("DUMP_FILE_NAME", rs.getString("USER_FILE_NAME"));
          dumpFileList.add(filePropMap);
        }
      }
      finally
      {
        // Statement and result set are closed even when the query fails; the connection stays open
        // for later calls.
        JDBCUtil.close(pStmt, rs);
      }
    else
    {
      throw new SQLException("Connection object is invalid or closed.");
    }

    return dumpFileList;
  }

  /**
   * Returns one map per exported schema with its size in megabytes, object count and default
   * tablespace, all read as strings.
   */
  @Override
  public List<Map<String, String>> getSchemaDetails() throws SQLException
  {
    List<Map<String, String>> schemaList = null;
    Map<String, String> schemaPropMap = null;
    ResultSet rs = null;
    PreparedStatement pStmt = null;

    if (m_connection != null && !m_connection.isClosed())
      try
      {
        pStmt = m_connection.prepareStatement(getQuery(SCHEMA_DETAILS_QUERY));
        rs = pStmt.executeQuery();
        schemaList = new ArrayList<Map<String, String>>();
        while (rs.next())
        {
          schemaPropMap = new HashMap<String, String>();
          schemaPropMap.put("SCHEMA_NAME", rs.getString("OBJECT_SCHEMA"));
          schemaPropMap.put("SCHEMA_SIZE", rs.getString("SCHEMA_SIZE"));
          schemaPropMap.put("TOTAL_OBJECTS_EXPORTED_FROM_SCHEMA", rs.getString("TOTAL_OBJECTS"));
          schemaPropMap.put("SCHEMA_DEFAULT_TABLESPACE", rs.getString("DEFAULT_TABLESPACE"));
          schemaList.add(schemaPropMap);
        }
      }
      finally
      {
        JDBCUtil.close(pStmt, rs);
      }
    else
    {
      throw new SQLException("Connection object is invalid or closed.");
    }

    return schemaList;
  }

  /**
   * Lists the tablespaces the export touches, excluding UNDO ones, each with contents, max size,
   * bigfile flag, encryption algorithm, data files and total size in gigabytes.
   */
  @Override
  public List<Map<String, Object>> getTableSpaceList(List<String> schemaList) throws SQLException
  {

    List<Map<String, Object>> tableSpaceList = null;
    Map<String, Object> tsPropMap = null;
    ResultSet rs = null;
    PreparedStatement pStmt = null;

    if (m_connection != null && !m_connection.isClosed())
    {
      // Both lookups run before the main try block on their own statements, so their failures
      // propagate before anything is opened here.
      Boolean encTableExists = isEncTableExists();
      Map<String, List<Map<String, String>>> tablespaceToDatafilesMap = getDataFileDetails();
      
      try
      {
        
    	 // Used as is when no schema list is given; reads only tablespaces recorded on exported
    	 // objects.
    	 String query = encTableExists ? TABLESPACE_DETAILS : TABLESPACE_DETAILS_WITHOUT_ENC;
        
       
        // With schemas, the inner query unions the default tablespaces of the listed schemas found
        // in the job table with the tablespaces of exported objects; an empty list takes the else
        // branch, so an empty IN () is never built.
        if (schemaList != null && !schemaList.isEmpty())
        {
        	StringBuilder queryBuilder = new StringBuilder();
          
          if(encTableExists){
        	  queryBuilder.append("    SELECT DISTINCT jt.object_tablespace tablespace_name,\n"+
                      "      e.encryptionalg algorithm ,\n"+
                      "      d.contents,\n"+
                      "      d.max_size,\n"+
                      "      d.encrypted,\n"+
                      "      d.bigfile\n"+
                      "    FROM\n"+
                      "      (SELECT DISTINCT us.DEFAULT_TABLESPACE object_tablespace\n"+
                      "      FROM\n"+
                      "        (SELECT OBJECT_SCHEMA\n"+
                      "        FROM \"{0}\".\"{1}\"\n"+
                      "        WHERE OBJECT_SCHEMA IN (");
          }
          else{
        	  queryBuilder.append("    SELECT DISTINCT jt.object_tablespace tablespace_name,\n"+
                      "      d.contents,\n"+
                      "      d.MAX_EXTENTS max_size,\n"+
                      "      d.bigfile\n"+
                      "    FROM\n"+
                      "      (SELECT DISTINCT us.DEFAULT_TABLESPACE object_tablespace\n"+
                      "      FROM\n"+
                      "        (SELECT OBJECT_SCHEMA\n"+
                      "        FROM \"{0}\".\"{1}\"\n"+
                      "        WHERE OBJECT_SCHEMA IN (");
          }
         
          
          // One placeholder per schema; the last one is appended together with the closing parenthesis
          for (int i = 1; i < schemaList.size(); i++)
          {
        	  // For three schemas this appends "?," twice, and the closing "?)" below completes IN
        	  // (?,?,?).
        	  queryBuilder.append("?,");
          }
          if(encTableExists){
        	  queryBuilder.append("?)\n"+
                      "        GROUP BY OBJECT_SCHEMA\n"+
                      "        ) sch,\n"+
                      "        dba_users us\n"+
                      "      WHERE sch.OBJECT_SCHEMA = us.USERNAME\n"+
                      "      UNION\n"+
                      "      SELECT DISTINCT object_tablespace\n"+
                      "      FROM \"{0}\".\"{1}\"\n"+
                      "      WHERE object_tablespace IS NOT NULL\n"+
                      "      ) jt,\n"+
                      "      v$tablespace vt,\n"+
                      "      v$encrypted_tablespaces e,\n"+
                      "      dba_tablespaces d\n"+
                      "    WHERE vt.name               = jt.object_tablespace\n"+
                      "    AND vt.ts#                  = e.ts# (+)\n"+
                      "    AND vt.name                 = d.tablespace_name");
          }
          else{
        	  queryBuilder.append("?)\n"+
           		        "        GROUP BY OBJECT_SCHEMA\n"+
          		        "        ) sch,\n"+
          		        "        dba_users us\n"+
          		        "      WHERE sch.OBJECT_SCHEMA = us.USERNAME\n"+
          		        "      UNION\n"+
          		        "      SELECT DISTINCT object_tablespace\n"+
          		        "      FROM \"{0}\".\"{1}\"\n"+
          		        "      WHERE object_tablespace IS NOT NULL\n"+
          		        "      ) jt,\n"+
          		        "      dba_tablespaces d\n"+
          		        "    WHERE jt.object_tablespace    = d.tablespace_name");
          }
          query = queryBuilder.toString();
          // getQuery fills {0} and {1} in both places the job table appears; the ? markers are
          // left for JDBC binding.
          pStmt = m_connection.prepareStatement(getQuery(query));

          // Parameters are bound 1-based in list order, one per placeholder built above.
          int parameterIndex = 1;
          for (String schema : schemaList)
          {
            pStmt.setString(parameterIndex, schema);
            parameterIndex++;
          }
         
        }
        else
        {
          pStmt = m_connection.prepareStatement(getQuery(query));
        }
        rs = pStmt.executeQuery();
        tableSpaceList = new ArrayList<Map<String, Object>>();
        while (rs.next())
        {
          String tablespaceContents = rs.getString("contents");
          // UNDO tablespaces are left out of the result.
          if ("UNDO".equals(tablespaceContents))
          {
            continue;
          }

          tsPropMap = new HashMap<String, Object>();
          String tsName = rs.getString("tablespace_name");
          tsPropMap.put("TABLESPACE_NAME", tsName);
          tsPropMap.put("TABLESPACE_MAX_SIZE", rs.getString("max_size"));
          // The algorithm column exists only in the encrypted variant; reading it from the other
          // would raise an SQLException.
          if(encTableExists){
        	  tsPropMap.put("TABLESPACE_ENCRYPTION_ALGORITHM", rs.getString("algorithm"));
          }
          else{
        	  tsPropMap.put("TABLESPACE_ENCRYPTION_ALGORITHM", null);
          }
         
          tsPropMap.put("TABLESPACE_CONTENTS", tablespaceContents);
          tsPropMap.put("TABLESPACE_BIGFILE", rs.getString("bigfile"));

          // Null when no data file row carries this tablespace name; stored as is, and the size
          // then stays 0.
          List<Map<String, String>> datafileDetails = tablespaceToDatafilesMap.get(tsName);
          tsPropMap.put("DATA_FILE_LIST", datafileDetails);
          
          // Sums data file bytes, skipping null or empty sizes; for files of 1073741824 and
          // 536870912 bytes the total is 1610612736.
          Long tablespaceSize = 0L;
          if(datafileDetails != null ){
        	  for(Map<String, String> datafilePropertyMap : datafileDetails){
        		  String datafileSize = (String) datafilePropertyMap.get("DATA_FILE_SIZE");
        		  if(!DbProvCommonUtil.isNullOrEmpty(datafileSize)){
        			  tablespaceSize = tablespaceSize+ Long.parseLong(datafileSize);
        		  }
        	  }
          }
          // Divides by 1024 three times in floating point: 1610612736 bytes give 1.5 GB.
          double tableSpaceSizeInGB = ((tablespaceSize/1024.0)/1024.0)/1024.0;
          
          // Rounding the file size to 4 decimal place 
          tableSpaceSizeInGB = Math.round(tableSpaceSizeInGB * 10000.0) / 10000.0;
          // Stored as a string; 1.23456789 becomes 12345.6789 after scaling, rounds to 12346 and
          // ends as 1.2346.
          tsPropMap.put("TABLESPACE_SIZE", String.valueOf(tableSpaceSizeInGB));
      
          tableSpaceList.add(tsPropMap);
          
        }
      }
      finally
      {
        JDBCUtil.close(pStmt, rs);
      }
    }
    else
    {
      throw new SQLException("Connection object is invalid or closed.");
    }

    return tableSpaceList;
  }

  /**
   * True when dba_objects has any object named V$ENCRYPTED_TABLESPACES; COUNT(*) always returns
   * one row, so the TRUE default applies only if no row were read.
   */
  private Boolean isEncTableExists() throws SQLException{
	  Boolean encTableExists = Boolean.TRUE; 
	  ResultSet rs = null;
	  PreparedStatement pStmt = null;
	  
	  if (m_connection != null && !m_connection.isClosed()){		  
		  try {
		  pStmt = m_connection.prepareStatement(
			        ENCTBSP_TABLE_EXISTS);
			   rs = pStmt.executeQuery();
			         
			         while (rs.next()){
			        	int val = rs.getInt("enc_table_count");
			        	encTableExists = val > 0 ? Boolean.TRUE: Boolean.FALSE;
			         }
		  }
		 finally {
		        JDBCUtil.close(pStmt, rs);
		      }
	  }
	  else
	    {
	      throw new SQLException("Connection object is invalid or closed.");
	    }
	  return encTableExists;
  }
  /**
   * Maps each tablespace name to a list of its data and temp files, each holding the bare file
   * name and its size in bytes as a string.
   */
  public Map<String, List<Map<String, String>>> getDataFileDetails() throws SQLException
  {
    Map<String, List<Map<String, String>>> tablespaceToDatafilesMap = null; 
    ResultSet rs = null;
    PreparedStatement pStmt = null;
    
    if (m_connection != null && !m_connection.isClosed())
    {
      try
      {
        pStmt = m_connection.prepareStatement(
            getQuery(DATA_FILES));
        rs = pStmt.executeQuery();
        tablespaceToDatafilesMap = new HashMap<String, List<Map<String, String>>>();
        while (rs.next())
        {
          String tsName = rs.getString("tablespace_name");
          String dfName = rs.getString("file_name");
          String dfSize = rs.getString("bytes");
          
          // On Windows, backslashes become forward slashes before OiixPathOps.getFileName, and
          // remaining forward slashes are turned back afterwards.
          dfName = m_windows ? dfName.replace("\\", "/") : dfName;
		  dfName = OiixPathOps.getFileName(dfName);
		  dfName = m_windows ? dfName.replace("/", "\\") : dfName;
          
          Map<String, String> datafilePropMap = new HashMap<String, String>();
          datafilePropMap.put("DATA_FILE_NAME", dfName);
          datafilePropMap.put("DATA_FILE_SIZE", dfSize);
          
          // The list is created on the first file of a tablespace; putting it again for later
          // files is harmless.
          List<Map<String, String>> datafilePropList = tablespaceToDatafilesMap.get(tsName);
          if (datafilePropList == null)
          {
        	  datafilePropList = new LinkedList<Map<String, String>>();
          }

          datafilePropList.add(datafilePropMap);

          tablespaceToDatafilesMap.put(tsName, datafilePropList);
        }
      }
      finally
      {
        JDBCUtil.close(pStmt, rs);
      }
    }
    else
    {
      throw new SQLException("Connection object is invalid or closed.");
    }
    return tablespaceToDatafilesMap;
  }

  /**
   * True when any exported schema owns an encrypted column; false when the count is 0.
   */
  @Override
  public Boolean isTableColumnEncrypted() throws SQLException
  {
    int count = 0;
    Boolean encColCount = Boolean.FALSE;
    ResultSet rs = null;
    PreparedStatement pStmt = null;
    if (m_connection != null && !m_connection.isClosed())
    {
      try
      {
        pStmt = m_connection.prepareStatement(
            getQuery(IS_TABLE_COL_ENCRYPTED));
        rs = pStmt.executeQuery();
        while (rs.next())
        {
          count = rs.getInt("ENC_COL_COUNT");
          encColCount = count > 0 ? Boolean.TRUE : Boolean.FALSE; 
        }
      } catch (SQLException e){
    	  // ORA-00942: table or view does not exist
    	  if (e.getErrorCode() == 942) {
    		  // Error 942 means a referenced table or view is missing, which is treated as no
    		  // encrypted columns; the finally block still closes the statement.
    		  return encColCount;
    	  }
    	  else {
    		  throw e;
    	  }
      }
      finally
      {
        JDBCUtil.close(pStmt, rs);
      }
    }
    else
    {
      throw new SQLException("Connection object is invalid or closed.");
    }

    return encColCount;
  }

  /**
   * Returns the total dump size in megabytes as a string, or null when no positive sizes exist;
   * with more rows the last one would win.
   */
  @Override
  public String getTotalDumpSize() throws SQLException
  {
    String totalSize = null;
    ResultSet rs = null;
    PreparedStatement pStmt = null;

    if (m_connection != null && !m_connection.isClosed())
    {
      try
      {
        pStmt = m_connection.prepareStatement(
            getQuery(TOTAL_SIZE));
        rs = pStmt.executeQuery();
        while (rs.next())
        {
          totalSize = rs.getString("total_bytes");
        }
      }
      finally
      {
        JDBCUtil.close(pStmt, rs);
      }
    }

    else
    {
      throw new SQLException("Connection object is invalid or closed.");
    }

    return totalSize;
  }

  /**
   * The aggregate query returns one row, so the map is created even when no completion times
   * exist; its two values are then null.
   */
  @Override
  public Map<String, String> getDumpStartEndTime() throws SQLException
  {
    Map<String, String> timeDataMap = null;
    ResultSet rs = null;
    PreparedStatement pStmt = null;

    if (m_connection != null && !m_connection.isClosed())
    {
      try
      {
        pStmt = m_connection.prepareStatement(
            getQuery(DUMP_TIME_DETAILS));
        rs = pStmt.executeQuery();
        while (rs.next())
        {
          timeDataMap = new HashMap<String, String>();
          timeDataMap.put("DUMP_CREATION_START_TIME", rs.getString("start_time"));
          timeDataMap.put("DUMP_CREATION_END_TIME", rs.getString("end_time"));
        }
      }
      finally
      {
        JDBCUtil.close(pStmt, rs);
      }
    }

    else
    {
      throw new SQLException("Connection object is invalid or closed.");
    }
    return timeDataMap;
  }

  /**
   * Drops the job table; afterwards every query method here fails for this job.
   */
  @Override
  public void clearDumpMetadataFromDatabase() throws SQLException
  {
    ResultSet rs = null;
    Statement stmt = null;
    if (m_connection != null && !m_connection.isClosed())
    {
      try
      {
        stmt = m_connection.createStatement();
        stmt.execute(getQuery(DROP_EXPORT_DUMP_METADATA));
      }
      finally
      {
        JDBCUtil.close(stmt, rs);
      }
    }

    else
    {
      throw new SQLException("Connection object is invalid or closed.");
    }
  }

  /**
   * Method to get final formatted export query for fetching detail
   * 
   * @param query
   *          {@link String} Formattable query to be used to fetch data from database
   * @return the query with the job owner (upper case) and job name filled in
   */
  private String getQuery(String query)
  {
    // Example: owner "scott" and job "EXP_JOB" give "SCOTT"."EXP_JOB"; Locale.US keeps
    // upper-casing independent of the default locale.
    return MessageFormat.format(query, checkIdentifier(m_jobOwner.toUpperCase(Locale.US)), checkIdentifier(m_jobName));
  }

  /**
   * Checks that the given name can be placed inside a double-quoted identifier.
   * Oracle identifiers never contain a double quotation mark or a null character.
   */
  private static String checkIdentifier(String name)
  {
    // Rejects names that would break out of the double quotes around each identifier before they
    // reach the SQL text.
    if (name == null || name.indexOf('"') >= 0 || name.indexOf('\0') >= 0)
    {
      throw new IllegalArgumentException("Invalid identifier: " + name);
    }
    return name;
  }
}
