/*
 * Holds the SQL and PL/SQL text used to inspect and maintain Oracle Text indexes: fixed queries
 * and calls with JDBC ? placeholders, plus static builders that splice caller values into CTX_DDL,
 * CTX_OUTPUT and ALTER INDEX statements. The constants read the CTXSYS catalog views, delete rows
 * from the index error table, run CTX_REPORT procedures, create DBMS_SCHEDULER jobs, and read or
 * write repository tables for targets, logs and collected statistics. Most builders pass every
 * string argument through one private helper that doubles single quotes before wrapping it in a
 * quoted literal. The builders return bare semicolon-terminated calls with no BEGIN/END, so a
 * caller must place them inside a PL/SQL block, such as a scheduler job action, before running
 * them.
 */
package oracle.sysman.emo.txt;

/**
 * Has only final String constants and static methods that build results in local buffers, so no
 * state carries over between calls.
 */
public class TextIndexSQLs 
{
  /**
   * Reads columns by position: name, type, table owner, operation status, status, document count
   * as text, partitioned flag decoded to '1' or '0', table, text column, degree, sync memory and
   * owner, ordered by index name.
   */
  public static final String GET_ALL_INDEXES_pre10g = 
         "select p.IDX_NAME," +
         "p.IDX_TYPE," +
         "p.IDX_TABLE_OWNER," +
		 "u.DOMIDX_OPSTATUS," +
         "u.STATUS,"+
         "to_char(p.IDX_DOCID_COUNT)," +
         "decode(u.PARTITIONED,'YES','1','0')  ," +
         "p.IDX_TABLE  ," +
         "p.IDX_TEXT_NAME  ," +
         "u.DEGREE  , " +
		 "p.IDX_SYNC_MEMORY  , " +
         "p.IDX_OWNER  " +
         "from CTXSYS.CTX_INDEXES p ," +
         "all_indexes u  " +
         "where  u.index_name = p.idx_name  " +
         "and u.owner = p.idx_owner  " +
         "order by 1";
         
  /**
   * Same twelve columns and join as GET_ALL_INDEXES_pre10g, with IDX_SYNC_PARA_DEGREE appended as
   * a thirteenth column, so readers written for the shorter query still find the first twelve in
   * place.
   */
  public static final String GET_ALL_INDEXES = 
      "select p.IDX_NAME," +
      "p.IDX_TYPE," +
      "p.IDX_TABLE_OWNER," +
      "u.DOMIDX_OPSTATUS," +
      "u.STATUS," +
      "to_char(p.IDX_DOCID_COUNT)," +
      "decode(u.PARTITIONED,'YES','1','0')  ," +
      "p.IDX_TABLE  ," +
      "p.IDX_TEXT_NAME  ," +
      "u.DEGREE  , " +
      "p.IDX_SYNC_MEMORY  , " +
      "p.IDX_OWNER  , " +
      "p.IDX_SYNC_PARA_DEGREE  " +
      "from CTXSYS.CTX_INDEXES p ," +
      "all_indexes u  " +
      "where  u.index_name = p.idx_name  " +
      "and u.owner = p.idx_owner  " +
      "order by 1";
  
  /**
   * Joins each index to its Text partitions and the matching dictionary partition by owner, index
   * name and partition name, then orders by index name and table partition name.
   */
  public static final String GET_ALL_PARTITIONS =
         "select p.IDX_NAME," +
         "t.IXP_TABLE_PARTITION_NAME," +
         "t.IXP_SYNC_TYPE," +
		 "u.DOMIDX_OPSTATUS," +
         "u.STATUS,"+
         "to_char(t.IXP_DOCID_COUNT)" +
         " , p.IDX_TABLE " +
         ", t.IXP_INDEX_PARTITION_NAME " +
         ", t.IXP_SYNC_PARA_DEGREE " +
         ", t.IXP_SYNC_MEMORY " +
		 ", p.IDX_OWNER  " +
         "from CTXSYS.CTX_INDEXES p  " +
         ",CTXSYS.CTX_INDEX_PARTITIONS t  " +
         ",ALL_IND_PARTITIONS u  " +
         "where p.idx_name = t.ixp_index_name  " +
         "and p.idx_owner = t.ixp_index_owner  " +
         "and u.index_name = t.ixp_index_name  " +
         "and u.index_owner = t.ixp_index_owner  " +
         "and u.partition_name = t.IXP_INDEX_PARTITION_NAME  " +
         "order by 1,2 ";
         

  /**
   * Lists one row per pending entry, so a caller counts unsynced documents per index or partition
   * by counting repeated owner, name and partition values.
   */
  public static final String GET_UNSYNC_COUNTS = 
         "select PND_INDEX_OWNER,PND_INDEX_NAME,PND_PARTITION_NAME  " +
         "from CTXSYS.CTX_PENDING  " +
         "order by PND_INDEX_NAME,PND_PARTITION_NAME ";
  
  /**
   * Binds the index name first and the owner second.
   */
  public static final String GET_ALL_ATTRIBUTES = 
         "select IXV_ATTRIBUTE , IXV_VALUE  " +
         "from CTXSYS.CTX_INDEX_VALUES  " +
         "where IXV_INDEX_NAME = ?  " +
         "and IXV_INDEX_OWNER = ? ";

  

  /**
   * DISTINCT yields each owner and index pair with errors once, not a count of the errors.
   */
  public static final String GET_FAILED_COUNTS = 
        "select DISTINCT ERR_INDEX_OWNER,ERR_INDEX_NAME  " +
		"from CTXSYS.CTX_INDEX_ERRORS ";

  
  /**
   * All three arguments are placeholders, bound by the caller in procedure order.
   */
  public static final String GET_INDEX_SIZE = 
        "BEGIN  CTX_REPORT.index_size(?,?,?); END;";
    
    
    
  /**
   * The last two arguments are fixed literals; only the first three are bound.
   */
  public static final String GET_INDEX_STATS = 
       "BEGIN CTX_REPORT.index_stats(?,?,?,TRUE,5); END;";
      
  public static final String GET_INDEX_OBJECTS = 
       "BEGIN  CTX_REPORT.describe_index(?,?); END;";
       
  public static final String GET_INDEX_CREATE_SCRIPT = 
       "BEGIN  CTX_REPORT.create_index_script(?,?); END;";


  /**
   * Binds the object name first and the owner second, the reverse of the argument order passed to
   * GET_DDL.
   */
  public static final String GET_INDEX_CREATE_DDL = 
       "select DBMS_METADATA.GET_DDL(object_type, object_name, owner) index_ddl  " +
       "from dba_objects where object_type='INDEX' and object_name = ? and owner = ?";         
       
  /**
   * Treats each error's text key as a rowid, finds the object that rowid belongs to, and counts
   * errors per subobject name. Rows whose object has no subobject are dropped. Binds owner before
   * name, the reverse of GET_INDEX_ERRORS.
   */
  public static final String  GET_PARTITION_FAILED_DOC_COUNTS = 
      "select b.subobject_name,count(b.subobject_name)  " +
      "from ctxsys.ctx_index_errors a " +
      ",all_objects b  " +
      "where b.object_id = dbms_rowid.rowid_object(a.err_textkey)  " +
      "and b.owner = a.err_index_owner  " +
      "and a.err_index_owner= ?  " +
      "and a.err_index_name= ?  " +
      "and b.subobject_name is not  null  " +
      "group by b.subobject_name";         
        

  /**
   * The timestamp comes back in the 'MON dd,YYYY HH24:MI:SS' text form that DELETE_INDEX_ERRORS
   * compares against, so a row read here can be passed back to delete it.
   */
  public static final String  GET_INDEX_ERRORS = 
       "select to_char(ERR_TIMESTAMP,'MON dd,YYYY HH24:MI:SS'),ERR_TEXTKEY,ERR_TEXT  " +
       "from ctxsys.ctx_index_errors  " +
       "where ERR_INDEX_NAME = ? and ERR_INDEX_OWNER = ? ";                    
       
  /**
   * Same rowid-to-object join as GET_PARTITION_FAILED_DOC_COUNTS, narrowed to one subobject; binds
   * index name, owner, then partition name.
   */
  public static final String  GET_PARTIITON_INDEX_ERRORS = 
       "select to_char(a.ERR_TIMESTAMP,'MON dd,YYYY HH24:MI:SS'),a.ERR_TEXTKEY,a.ERR_TEXT  " +
       "from ctxsys.ctx_index_errors a  " +
       ",all_objects b  " +
       "where b.object_id = dbms_rowid.rowid_object(a.err_textkey)  " +
       "and a.err_index_name= ?  " +
       "and a.err_index_owner= ?  " +
       "and b.subobject_name is not  null  " +
       "and b.subobject_name= ?"; 

                     
  /**
   * Matches on the formatted timestamp text plus the text key and error text, so all three values
   * must come exactly as GET_INDEX_ERRORS or GET_PARTIITON_INDEX_ERRORS returned them.
   */
  public static final String DELETE_INDEX_ERRORS = 
          "delete from ctxsys.dr$index_error where  to_char(ERR_TIMESTAMP,'MON dd,YYYY HH24:MI:SS') = ?  " +
          "and ERR_TEXTKEY = ?  " + 
          "and ERR_TEXT = ? "; 
            
  /**
   * Picks the error tuples for one index from the CTX_INDEX_ERRORS view, then deletes rows with
   * those tuples from the underlying dr$index_error table. Binds name, then owner.
   */
  public static final String DELETE_ALL_INDEX_ERRORS = 
          "delete from ctxsys.dr$index_error  " +
          "where (err_timestamp,err_textkey,err_text) IN  " +
          "(select err_timestamp,err_textkey,err_text from ctxsys.ctx_index_errors  " +
          "where err_index_name = ? and err_index_owner= ?) ";
                               
  /**
   * Like DELETE_ALL_INDEX_ERRORS with two more binds for the start and end of an inclusive BETWEEN
   * on the raw timestamp; binds name, owner, start, end.
   */
  public static final String DELETE_INDEX_ERRORS_IN_RANGE = 
          "delete from ctxsys.dr$index_error  " +
          "where (err_timestamp,err_textkey,err_text) IN  " +
          "( select err_timestamp,err_textkey,err_text from ctxsys.ctx_index_errors  " +
          "where err_index_name = ? and err_index_owner= ?  " +
          "and err_timestamp between ? and ?)";
             
            
  /**
   * Combines the partition join of GET_PARTIITON_INDEX_ERRORS with the tuple delete of
   * DELETE_ALL_INDEX_ERRORS; binds name, owner, partition.
   */
  public static final String DELETE_ALL_PARTITION_INDEX_ERRORS = 
          "delete from ctxsys.dr$index_error  " +
          "where (err_timestamp,err_textkey,err_text) in ( " +
          "select a.err_timestamp,a.err_textkey,a.err_text  " +
          "from ctxsys.ctx_index_errors a  " +
          ",all_objects b  " +
          "where b.object_id = dbms_rowid.rowid_object(a.err_textkey)  " +
          "and a.err_index_name= ?  " +
          "and a.err_index_owner= ?  " +
          "and b.subobject_name is not  null  " +
          "and b.subobject_name= ? " +
          ") ";
       
            
  /**
   * Binds in this order: index name, owner, range start, range end, then partition name last.
   */
  public static final String DELETE_PARTITION_INDXE_ERRORS_IN_RANG = 
            "delete from ctxsys.dr$index_error  " +
            "where (err_timestamp,err_textkey,err_text) in ( " +
            "select a.err_timestamp,a.err_textkey,a.err_text  " +
            "from ctxsys.ctx_index_errors a  " +
            ",all_objects b  " +
            "where b.object_id = dbms_rowid.rowid_object(a.err_textkey)  " +
            "and a.err_index_name= ?  " +
            "and a.err_index_owner= ?  " +
            "and a.err_timestamp between ? and ? " +
            "and b.subobject_name is not  null  " +
            "and b.subobject_name= ? " +
            ") ";



  /**
   * The first placeholder is an out bind that receives the generated name; the second is the
   * prefix passed to GENERATE_JOB_NAME.
   */
  public static final String GET_UNIQUE_JOB_NAME =
    "BEGIN ? := DBMS_SCHEDULER.GENERATE_JOB_NAME ( ?); END; ";

  
  /**
   * The fourth placeholder has no comma before "enabled", so whatever fills that spot must supply
   * its own trailing comma. getJobSubmitSQL builds the same call with schedule text spliced in at
   * that point.
   */
  public static final String SUBMIT_SCHEDULER_JOB = 
    " BEGIN DBMS_SCHEDULER.CREATE_JOB ( " +
    "job_name => ?," +
    "job_type => 'PLSQL_BLOCK'," +
    "job_action => ?," +
    "?" +
    "enabled => TRUE," +
    "auto_drop => FALSE," +
    "comments => ?);" +
    " END; ";


    
    
  /**
   * Binds index name, schema, target name and target type; rows come back ordered by log
   * directory, then log file.
   */
  public static final String GET_LOG_DETAILS  =  
    " select b.LOG_FILE,b.LOG_DIRECTORY,to_char(b.START_DATE,'MON dd,YYYY HH24:MI:SS'), " +
    " TEXTINDEX_ACTION_TYPE " + 
    " from  MGMT_TEXTINDEX a, MGMT_TEXTINDEX_LOGS_INFO b ,MGMT_TARGETS c " +
    " where a.TEXTINDEX_NAME= ? " +
    " and a.TEXTINDEX_SCHEMA_NAME = ? " +
    " and b.TEXTINDEX_GUID= a.TEXTINDEX_GUID " +
    " and a.TARGET_GUID = c.TARGET_GUID " +
    " and c.TARGET_NAME = ? " +
    " and c.TARGET_TYPE = ? " +
    " order by 2,1";
    
    
    
  /**
   * Reads the instance-level OracleHome property for the target named by the two binds, target
   * name first.
   */
  public static final String GET_ORACLE_HOME =  
    " select a.PROPERTY_VALUE " +
    " from MGMT_TARGET_PROPERTIES a , MGMT_TARGETS b " +
    " where a.PROPERTY_NAME = 'OracleHome' " +
    " and a.PROPERTY_TYPE = 'INSTANCE' " +
    " and a.TARGET_GUID = b.TARGET_GUID " +
    " and b.TARGET_NAME = ? " +
    " and b.TARGET_TYPE = ? ";



  /**
   * upper() lets the parameter name match regardless of how its case is stored.
   */
  public static final String GET_LOG_DIR  =  
    " select PAR_VALUE " +
    " from ctxsys.CTX_PARAMETERS " +
    " where upper(PAR_NAME) = 'LOG_DIRECTORY' ";
    
    
    
   
   
  /**
   * Takes seven binds; the only difference from CREATE_LOG_RECORD_OVERWRITE is the literal seventh
   * argument, TRUE here.
   */
  public static final String CREATE_LOG_RECORD = 
    "BEGIN  MGMT_TEXT.addTextLog(?,?,?,?,?,?,TRUE,?); END;";
 
  
  /**
   * Same seven binds as CREATE_LOG_RECORD, with FALSE as the literal seventh argument.
   */
  public static final String CREATE_LOG_RECORD_OVERWRITE = 
    "BEGIN  MGMT_TEXT.addTextLog(?,?,?,?,?,?,FALSE,?); END;";
  
  
  /**
   * Binds directory, file, schema, index name, target name and target type. The subquery is
   * compared with =, so it must yield at most one GUID or the statement raises an error.
   */
  public static final String DELETE_LOG_RECORD = 
    " DELETE FROM MGMT_TEXTINDEX_LOGS_INFO " +
    " WHERE LOG_DIRECTORY = ? " +
    " AND LOG_FILE = ? " +
    " AND TEXTINDEX_GUID = " +
    " (SELECT a.TEXTINDEX_GUID FROM " +
    " MGMT_TEXTINDEX a, " +
    " MGMT_TARGETS c " +
    " WHERE a.TEXTINDEX_SCHEMA_NAME = ? " +
    " AND a.TEXTINDEX_NAME = ? " +
    " AND a.TARGET_GUID = c.TARGET_GUID " +
    " AND c.TARGET_NAME = ? " +
    " AND c.TARGET_TYPE = ?)";   


    
  /**
   * Returns one row per availability record joined to the target named by name and type.
   */
  public static final String GET_EMD_DATA = 
    "select t.emd_url,a.current_status " +
    " from mgmt_targets t " +
    " , mgmt_current_availability a " +
    " where t.TARGET_NAME = ? " +
    " and t.TARGET_TYPE = ? " +
    " and a.TARGET_GUID = t.TARGET_GUID";   

  
  /**
   * JOB_NAME uses LIKE, so the caller supplies any wildcards. trunc() on both sides widens the
   * window to whole days: on day D it counts jobs started or last started on any of the eight days
   * D-7 through D.
   */
  public static final String GET_JOB_COUNTS_BY_STATUS = "select count(*) " +
    " from all_scheduler_jobs " +
    " where JOB_NAME like ? " +
    " and STATE = ? " +
    " and  COMMENTS = ? " +
    " and  (trunc(START_DATE) BETWEEN trunc(SYSDATE-7) and trunc(SYSDATE) " +
    " or trunc(LAST_START_DATE) BETWEEN trunc(SYSDATE-7) and trunc(SYSDATE))";
          
 
    
 
  /**
   * Filters on the index name alone, so indexes of the same name in different schemas each return
   * a row.
   */
  public static final String GET_IDX_PARA_ATTRIBUTE = 	 " select IDX_TYPE,IDX_SYNC_PARA_DEGREE,IDX_TABLE_OWNER,IDX_SYNC_TYPE,IDX_SYNC_INTERVAL,IDX_SYNC_MEMORY  " +
																				"from CTXSYS.CTX_INDEXES where IDX_NAME = ? ";
  
  
  /**
   * Binds index name, then partition name.
   */
  public static final String GET_IDX_PARA_PARTN__ATTRIBUTE = 	 " select IXP_TABLE_OWNER,IXP_SYNC_TYPE,IXP_SYNC_PARA_DEGREE,IXP_SYNC_INTERVAL  " +
  																				  "from CTXSYS.CTX_INDEX_PARTITIONS where IXP_INDEX_NAME = ? AND IXP_INDEX_PARTITION_NAME = ?"; 

 
  /**
   * Returns name, sync type and status for every partition of the named index.
   */
  public static final String GET_IDX_PARTITIONS = "SELECT IXP_INDEX_PARTITION_NAME, IXP_SYNC_TYPE, IXP_STATUS " +
   																						"FROM CTXSYS.CTX_INDEX_PARTITIONS WHERE IXP_INDEX_NAME  =?";
  
  /**
   * DISTINCT collapses the per-partition rows into the partitioning types of the base table and
   * the index; binds owner, then name.
   */
  public static final String INDEX_PARTN_DATA = 			 " SELECT DISTINCT T.PARTITIONING_TYPE,I.PARTITIONING_TYPE " +
																					" FROM " +
																					" DBA_PART_TABLES T,DBA_PART_INDEXES I,CTXSYS.CTX_INDEX_PARTITIONS P " +
																					"WHERE T.OWNER=P.IXP_TABLE_OWNER AND " +
																					"T.TABLE_NAME=P.IXP_TABLE_NAME AND " +
																					"I.INDEX_NAME = P.IXP_INDEX_NAME AND " +
																					"I.OWNER = P.IXP_INDEX_OWNER AND " +
																					"P.IXP_INDEX_OWNER = ? AND " +
																					"P.IXP_INDEX_NAME =?" ;
  
  
  /**
   * Same call as GET_INDEX_STATS with two more fixed arguments; only the first three are bound.
   */
  public static final String GET_FRAGMENT_PERCENT = 
    																"BEGIN CTX_REPORT.index_stats(?,?,?,TRUE,5,'TEXT','EST_FRAG_STATS'); END;";
   
   
  /**
   * Creates the job disabled from a named program and schedule, so it does not run until enabled
   * elsewhere; binds job name, then comments.
   */
  public static final String CREATE_STAT_COLLECTION_JOB = 
		 "BEGIN dbms_scheduler.create_job( " +
		 "job_name => ? " + 
		 ", program_name =>'EM_TEXT_INDEX_STAT_COLL_JOB' " +
		 ", schedule_name =>'EM_DUMMY_SCHEDULE' " +
		 ", enabled => FALSE " +
		 ", comments => ?); END;";
    
					
  /**
   * Looks up the target GUID by name and type.
   */
  public static final String GET_TARGET_GUID = " select a.TARGET_GUID " +
	" from  MGMT_TARGETS a " +
	"where a.TARGET_NAME = ? " +
	" and a.TARGET_TYPE = ? ";  
                
  /**
   * nvl maps a null PARTN_NAME to the string 'null', so whole-index statistics are fetched by
   * binding the text "null" as the partition, for example ('IDX','null',target,type).
   */
  public static final String GET_STAT_DETAILS = " select a.stat_data,a.size_data,a.objects_data,to_char(a.collection_timestamp,'MON dd,YYYY HH:MI:SS PM') coll_time " +
																" from  MGMT_TEXT_INDEX_STATS a " +
																",MGMT_TARGETS c " +
																" where a.INDEX_NAME= ? " +
																" and nvl(a.PARTN_NAME,'null') = ? " +
																" and a.TARGET_GUID = c.TARGET_GUID " +
																" and c.TARGET_NAME = ? " +
																" and c.TARGET_TYPE = ? " +
																" order by coll_time";  
  /**
   * The pair IN list matches a parameter row when any one of the three pairs fits, so one job
   * execution can appear once per matching parameter. Binds index name, partition name, target
   * GUID.
   */
  public static final String EXISTING_JOBS =  
 				"select p.job_id,p.execution_id,p.parameter_name,p.scalar_value,Job.job_name " +
 				"from GC$JOB_EXECUTION_PARAMETERS p,MGMT$JOB_EXECUTION_HISTORY JobSumm,MGMT$JOBS Job " +
 				"where Job.job_id=JobSumm.job_id AND JobSumm.job_id=p.job_id " +
 				"AND JobSumm.execution_id=p.execution_id " +
 				"AND Job.job_type='TextIndexStats' " +
 				"AND JobSumm.state_cycle IN('SCHEDULED','RUNNING','UNKNOWN') " +
 				"AND (p.parameter_name, p.scalar_value ) IN (('IndexName',?),('PartitionName',?),('TargetGUID',?))";
 
  /**
   * Uses the same nvl(...,'null') convention as GET_STAT_DETAILS; binds index name, partition
   * text, target GUID.
   */
  public static final String REMOVE_OLD_STATS = " DELETE FROM mgmt_text_index_stats where index_name = ? and nvl(partn_name,'null') = ?  and target_GUID = ? ";
  /**
   * The timestamp is set to sysdate by the database; the six binds run GUID, index name,
   * partition, stat, size and objects data.
   */
  public static final String ADD_NEW_STATS = " INSERT INTO mgmt_text_index_stats (TARGET_GUID,COLLECTION_TIMESTAMP,INDEX_NAME,PARTN_NAME,STAT_DATA,SIZE_DATA,OBJECTS_DATA) values (?,sysdate,?,?,?,?,?)";
  
  /**
   * Unions whole-index slow queries, with a NULL partition column, and per-partition ones, sorts
   * by time taken descending, and keeps the first N rows. Binds name, owner, name, owner, N. UNION
   * also drops duplicate rows.
   */
  public static final String GET_QUERYS = "select * from (select q.SQ_QUERY,NULL,q.SQ_TIME_TAKEN " +
														    "from CTXSYS.CTX_INDEXES p, CTXSYS.dr$slowqrys q " +
														    "where p.idx_name  = ? " +
														    " and   p.idx_owner = ? " +
														    " and   q.sq_idx_id = p.idx_id " +
														    "UNION " +
														    "select  q.SQ_QUERY,p.ixp_index_partition_name,q.SQ_TIME_TAKEN " +
														    "from CTXSYS.CTX_INDEX_PARTITIONS p, CTXSYS.dr$slowqrys q " +
														    "where p.ixp_index_name = ? " +
														    " and   p.ixp_index_owner = ? " +
														    " and   q.sq_ixp_id = p.ixp_id order by 3 desc) " +
														    "where rownum <= ?";
  
  /**
   * The single bind is the index name passed to the procedure.
   */
  public static final String ENABLE_QUERY_STATS =  "BEGIN  CTX_OUTPUT.enable_query_stats(?); END;";
  public static final String DISABLE_QUERY_STATS =  "BEGIN  CTX_OUTPUT.disable_query_stats(?); END;";
  /**
   * upper() normalises the stored flag so callers compare against one case; binds name, then
   * owner.
   */
  public static final String GET_QUERY_STATS = " SELECT upper(IDX_QUERY_STATS_ENABLED) from CTXSYS.CTX_INDEXES where IDX_NAME=? and IDX_OWNER=?";
  
  /**
   * scheduleStr is inserted verbatim right before "enabled => TRUE,", so it must be empty or end
   * with a comma, for example "start_date => SYSTIMESTAMP,". The three placeholders left are job
   * name, job action and comments.
   */
  public static final String getJobSubmitSQL (String scheduleStr) 
  {   
   StringBuffer stmt = new StringBuffer( " BEGIN DBMS_SCHEDULER.CREATE_JOB ( ");
          stmt.append("job_name => ?,");
          stmt.append("job_type => 'PLSQL_BLOCK',");
          stmt.append("job_action => ?,");
          stmt.append(scheduleStr);
          stmt.append("enabled => TRUE,");
          stmt.append("auto_drop => FALSE,");
          stmt.append("comments => ?);");
          stmt.append(" END; ");
      return stmt.toString();
    
  }
    
  	/**
  	 * The file name is quote-doubled and wrapped in quotes. On 11g or higher an explicit TRUE or
  	 * FALSE follows; otherwise the one-argument form is used and overWriteLog is ignored. Example:
  	 * "a'b.log", true, true gives CTX_OUTPUT.START_LOG('a''b.log',TRUE); plus a newline.
  	 */
  	public static final String getLoggingStartSQLStatement(String logFileName,boolean overWriteLog,boolean _11gOrHigher)
	{
		logFileName = quoteLiteral(logFileName);
		if (_11gOrHigher)
		{ 
			if (overWriteLog)
			{
				return "CTX_OUTPUT.START_LOG('"+logFileName+"',TRUE);\n";
			}
			else
			{
				return "CTX_OUTPUT.START_LOG('"+logFileName+"',FALSE);\n";
			}
		}
		
		return "CTX_OUTPUT.START_LOG('"+logFileName+"');\n";
	}
  	
  	/**
  	 * The trailing newline matches getLoggingStartSQLStatement, so the two can be concatenated
  	 * around other calls.
  	 */
  	public static final String getLoggingStopSQLStatement()
	{
  		return "CTX_OUTPUT.END_LOG;\n";
	}
  	
  	/**
  	 * A null partition gives the whole-index form; otherwise the partition is passed by name.
  	 * Example: ("IDX","P1") gives CTX_DDL.OPTIMIZE_INDEX('IDX','FAST',PART_NAME=>'P1');
  	 */
  	public static final String formatFastOptimizationSQLStatement (String indexName,String partitionName)
	{
		indexName = quoteLiteral(indexName);
		partitionName = quoteLiteral(partitionName);
		// quoteLiteral returns null for null, so this check still sees the caller's null after
		// quoting.
		if (partitionName == null)
		{
			StringBuffer sql = new StringBuffer("CTX_DDL.OPTIMIZE_INDEX(");
      
			sql.append("'").append(indexName).append("'");
			sql.append(",'FAST'");
		    sql.append(");");
		      
		    return sql.toString();
		}
		
		StringBuffer sql = new StringBuffer("CTX_DDL.OPTIMIZE_INDEX(");
	      
		sql.append("'").append(indexName).append("'");
		sql.append(",'FAST'");
		sql.append(",PART_NAME=>").append("'").append(partitionName).append("'");
		sql.append(");");
	      
	    return sql.toString();
	}
  	
  	/**
  	 * Same shape as the FAST builder with 'REBUILD' as the mode; ("IDX",null) gives
  	 * CTX_DDL.OPTIMIZE_INDEX('IDX','REBUILD');
  	 */
  	public static final String formatRebuildOptimizationSQLStatement (String indexName,String partitionName)
	{
		indexName = quoteLiteral(indexName);
		partitionName = quoteLiteral(partitionName);
		if (partitionName == null)
		{
			StringBuffer sql = new StringBuffer("CTX_DDL.OPTIMIZE_INDEX(");
      
			sql.append("'").append(indexName).append("'");
			sql.append(",'REBUILD'");
			sql.append(");");
			
			return sql.toString();
		}
		
		StringBuffer sql = new StringBuffer("CTX_DDL.OPTIMIZE_INDEX(");
		sql.append("'").append(indexName).append("'");
		sql.append(",'REBUILD'");
		sql.append(",PART_NAME=>").append("'").append(partitionName).append("'");
		sql.append(");");
		
		return sql.toString();
	}
  	
  	/**
  	 * A null token is written as an explicit TOKEN=>NULL, while a null token type or parallel
  	 * degree leaves that argument out. The token type is not given as a literal but as a
  	 * CTX_REPORT.TOKEN_TYPE call on the index name and type text, evaluated when the statement
  	 * runs.
  	 */
  	public static final String formatTokenOptimizationSQLStatement (String indexName,String partitionName,String token,String tokenType,Long parallelDegree)
  	{
  		indexName = quoteLiteral(indexName);
  		partitionName = quoteLiteral(partitionName);
  		token = quoteLiteral(token);
  		tokenType = quoteLiteral(tokenType);
  		if (partitionName == null)
  		{
  			StringBuffer sql = new StringBuffer("CTX_DDL.OPTIMIZE_INDEX(");
      
  			sql.append("'").append(indexName).append("'");
  			sql.append(",'TOKEN'");

  			if (token == null)
  			{
  				sql.append(",TOKEN=>NULL");
  			}
  			else
  			{
  				sql.append(",TOKEN=>'").append(token).append("'");
  			}
  			
  			if (tokenType != null)
  			{
  				String tokenTypeQuery = "CTX_REPORT.TOKEN_TYPE('"+indexName+"','"+tokenType+"')"; 
  				sql.append(",TOKEN_TYPE=>").append(tokenTypeQuery).append("");
  			}
  			
  			if (parallelDegree != null)
  			{
  				sql.append(",PARALLEL_DEGREE=>").append(parallelDegree.longValue());
  			}
  			
  			sql.append(");");
		      
  			return sql.toString();
  		}
		
  		// The partitioned branch repeats the same optional arguments after PART_NAME, so changes
  		// to one branch need matching changes in the other.
  		StringBuffer sql = new StringBuffer("CTX_DDL.OPTIMIZE_INDEX(");
  		sql.append("'").append(indexName).append("'");
  		sql.append(",'TOKEN'");
  		sql.append(",PART_NAME=>").append("'").append(partitionName).append("'");

  		if (token == null)
  		{
  			sql.append(",TOKEN=>NULL");
  		}
  		else
  		{
  			sql.append(",TOKEN=>'").append(token).append("'");
  		}
			
  		if (tokenType != null)
  		{
  			String tokenTypeQuery = "CTX_REPORT.TOKEN_TYPE('"+indexName+"','"+tokenType+"')"; 
  			sql.append(",TOKEN_TYPE=>").append(tokenTypeQuery).append("");
  		}
			
  		if (parallelDegree != null)
  		{
  			sql.append(",PARALLEL_DEGREE=>").append(parallelDegree.longValue());
  		}
	      
  		sql.append(");");
	      
  		return sql.toString();
  	}
  	
  	/**
  	 * MAXTIME and PARALLEL_DEGREE are each omitted when null. Example: ("IDX",null,60,2L) gives
  	 * CTX_DDL.OPTIMIZE_INDEX('IDX','FULL',MAXTIME=>60,PARALLEL_DEGREE=>2);
  	 */
  	public static final String formatFullOptimizationSQLStatement (String indexName,String partitionName,Integer maxTime,Long parallelDegree)
  	{
  		indexName = quoteLiteral(indexName);
  		partitionName = quoteLiteral(partitionName);
  		if (partitionName == null)
  		{
  			StringBuffer sql = new StringBuffer("CTX_DDL.OPTIMIZE_INDEX(");
  			sql.append("'").append(indexName).append("'");
  			sql.append(",'FULL'");

  			if (maxTime != null)
  			{
  				sql.append(",MAXTIME=>").append(maxTime.intValue());
  			}
			
  			if (parallelDegree != null)
  			{
  				sql.append(",PARALLEL_DEGREE=>").append(parallelDegree.longValue());
  			}
			
  			sql.append(");");
      
  			return sql.toString();
  		}
		
  		StringBuffer sql = new StringBuffer("CTX_DDL.OPTIMIZE_INDEX(");
      
  		sql.append("'").append(indexName).append("'");
  		sql.append(",'FULL'");
  		sql.append(",PART_NAME=>").append("'").append(partitionName).append("'");

  		if (maxTime != null)
  		{
  			sql.append(",MAXTIME=>").append(maxTime.intValue());
  		}
		
  		if (parallelDegree != null)
  		{
  			sql.append(",PARALLEL_DEGREE=>").append(parallelDegree.longValue());
  		}
	      
  		sql.append(");");
	      
  		return sql.toString();
  	}
  	
  	/**
  	 * Unlike the TOKEN builder, a null token type becomes TOKEN_TYPE=>NULL instead of being
  	 * omitted; a value becomes a CTX_REPORT.TOKEN_TYPE call.
  	 */
  	public static final String formatTokenTypeOptimizationSQLStatement (String indexName,String partitionName,String tokenType,Long parallelDegree)
  	{
  		indexName = quoteLiteral(indexName);
  		partitionName = quoteLiteral(partitionName);
  		tokenType = quoteLiteral(tokenType);
  		if (partitionName == null)
  		{
  			StringBuffer sql = new StringBuffer("CTX_DDL.OPTIMIZE_INDEX(");
  			sql.append("'").append(indexName).append("'");
  			sql.append(",'TOKEN_TYPE'");

  			if (tokenType == null)
  			{
  				sql.append(",TOKEN_TYPE=>NULL");
  			}
  			else
  			{
  				String tokenTypeQuery = "CTX_REPORT.TOKEN_TYPE('"+indexName+"','"+tokenType+"')"; 
  				sql.append(",TOKEN_TYPE=>").append(tokenTypeQuery).append("");
  			}
			
  			if (parallelDegree != null)
  			{
  				sql.append(",PARALLEL_DEGREE=>").append(parallelDegree.longValue());
  			}
			
  			sql.append(");");
      
  			return sql.toString();
  		}
		
  		StringBuffer sql = new StringBuffer("CTX_DDL.OPTIMIZE_INDEX(");
      
  		sql.append("'").append(indexName).append("'");
  		sql.append(",'TOKEN_TYPE'");
  		sql.append(",PART_NAME=>").append("'").append(partitionName).append("'");

  		if (tokenType == null)
  		{
  			sql.append(",TOKEN_TYPE=>NULL");
  		}
  		else
  		{
  			String tokenTypeQuery = "CTX_REPORT.TOKEN_TYPE('"+indexName+"','"+tokenType+"')"; 
  			sql.append(",TOKEN_TYPE=>").append(tokenTypeQuery).append("");
  		}
		
  		if (parallelDegree != null)
  		{
  			sql.append(",PARALLEL_DEGREE=>").append(parallelDegree.longValue());
  		}
	      
  		sql.append(");");
	      
  		return sql.toString();
  	}
  	
  	/**
  	 * Positional arguments are index, memory, partition; the rest are named. Memory gets an "M"
  	 * suffix, and null memory or partition become NULL. Example: ("IDX",null,4L,"64",30,null,true)
  	 * gives CTX_DDL.SYNC_INDEX('IDX','64M',NULL,PARALLEL_DEGREE=>4,MAXTIME=>30,LOCKING=>0);
  	 */
  	public static final String formatSyncSQLStatement (String indexName,String partitionName,Long parallelDegree,String memory,Integer timeOut,Integer lock,boolean _11gOrHigher)
	{
		indexName = quoteLiteral(indexName);
		partitionName = quoteLiteral(partitionName);
		memory = quoteLiteral(memory);
  		// The partition is turned into its final SQL text here, either NULL or a quoted literal,
  		// so it can be appended below without a further check.
  		if (partitionName == null)
  		{
  			partitionName = "NULL";
  		}
  		else
  		{
  			partitionName = "'"+partitionName+"'";
  		}
	
		StringBuffer sql = new StringBuffer("CTX_DDL.SYNC_INDEX('");
	
		sql.append(indexName).append("'");

		if (memory != null)
		{
			sql.append(",'").append(memory.toString()).append("M',");
		}
		else
		{
			sql.append(",NULL,");
		}
      
		sql.append(partitionName);
		
		if (parallelDegree != null)
		{
			sql.append(",PARALLEL_DEGREE=>").append(parallelDegree.longValue());
		}
		
		// Before 11g, MAXTIME and LOCKING are left out entirely and timeOut and lock are ignored.
		if (_11gOrHigher)
		{
			if (timeOut == null)
			{
				sql.append(",MAXTIME=>NULL");
			}
			else
			{
				sql.append(",MAXTIME=>");
				sql.append(timeOut.intValue());
			}
			
			// A null lock is written as LOCKING=>0, not NULL.
			if (lock == null)
			{
				sql.append(",LOCKING=>");
				sql.append("0");
			}
			else
			{
				sql.append(",LOCKING=>");
				sql.append(lock.intValue());
			}
		}
	      
		sql.append(");");
	      
		return sql.toString();
	}
  	
  	/**
  	 * Builds an EXECUTE IMMEDIATE around ALTER INDEX ... REBUILD. Names are inside one string
  	 * literal, so they are quoted once. Memory sits in the nested ''...'' PARAMETERS literal, so
  	 * it is quoted twice and one quote becomes four. Example: ("IDX","P1","Online","32",2L) gives
  	 * EXECUTE IMMEDIATE 'ALTER INDEX IDX REBUILD  PARTITION P1 ONLINE  PARAMETERS(''RESUME  MEMORY
  	 * 32M'')  PARALLEL 2';
  	 */
  	public static final String formatResumeFailedOperationSQL(String indexName, String partitionName,String resumeMode, String memory, Long degree)
  	{
  		indexName = quoteLiteral(indexName);
  		partitionName = quoteLiteral(partitionName);
  		memory = quoteLiteral(quoteLiteral(memory));
  		StringBuffer sql = new StringBuffer();
  		sql.append("EXECUTE IMMEDIATE 'ALTER INDEX ").append(indexName).append(" REBUILD ");
  		if (partitionName != null)
  		{
  			sql.append(" PARTITION ").append(partitionName);
  		}
  		
  		// The comparison is case-sensitive: only exactly "Online" adds ONLINE; "online" or null
  		// rebuilds offline.
  		if (resumeMode != null && resumeMode.equals("Online"))
  		{
  			sql.append(" ONLINE ");
  		}
  		
  		// The PARAMETERS clause with RESUME is always emitted, even with no memory, in contrast to
  		// formatRebuildOperationSQL.
  		sql.append(" PARAMETERS(''RESUME ");
  		if (memory != null)
  		{
  			sql.append(" MEMORY ").append(memory).append("M");
  		}
  		
  		sql.append("'') ");
  		if (degree != null)
  		{
  			sql.append(" PARALLEL ").append(degree.longValue());
  		}

  		sql.append("';");
  		
  		return sql.toString();
  	}

  	/**
  	 * Same quoting and ONLINE rule as formatResumeFailedOperationSQL, but the PARAMETERS(''REPLACE
  	 * ...'') clause appears only when memory is given. With null memory and degree,
  	 * ("IDX",null,null,null,null) gives EXECUTE IMMEDIATE 'ALTER INDEX IDX REBUILD ';
  	 */
  	public static final String formatRebuildOperationSQL(String indexName, String partitionName, String resumeMode,String memory, Long degree)
  	{
  		indexName = quoteLiteral(indexName);
  		partitionName = quoteLiteral(partitionName);
  		memory = quoteLiteral(quoteLiteral(memory));
  		StringBuffer sql = new StringBuffer();
  		sql.append("EXECUTE IMMEDIATE 'ALTER INDEX ").append(indexName).append(" REBUILD ");
  		if (partitionName != null)
  		{
  			sql.append(" PARTITION ").append(partitionName);
  		}
  		
  		if (resumeMode != null && resumeMode.equals("Online"))
  		{
  			sql.append(" ONLINE ");
  		}
  		
  		if (memory != null)
  		{
  			sql.append(" PARAMETERS(''REPLACE ");
  			sql.append(" MEMORY ").append(memory).append("M").append("'') ");
  		}
  		
  		if (degree != null)
  		{
  			sql.append(" PARALLEL ").append(degree.longValue());
  		}
  		
  		sql.append("';");
  		
  		return sql.toString();
  	}

  	/**
  	 * Doubles every single quote so the value can sit inside a '...' SQL literal without ending
  	 * it, for example O'Neil becomes O''Neil. Null passes through as null, so callers' later null
  	 * checks still work.
  	 */
  	private static String quoteLiteral(String value)
  	{
  		return value == null ? null : value.replace("'", "''");
  	}
}
