package oracle.sysman.emo.util.stats;

import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.ScheduleBean;
import oracle.sysman.emSDK.sch.ScheduleData;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.perf.bean.spia.oneclick.ConfigurationNotFoundException;
import oracle.sysman.emo.perf.bean.spia.oneclick.PendingStatsFlow;
import oracle.sysman.emo.perf.bean.sql.SqlUtil;
import oracle.sysman.emo.util.DBJobObject;

public class StatsBean extends DBJobObject implements StatsConstants
{

  private static final Log4jLogger s_log = Log4jLogger.getInstance("em.jobs");

  // SPA task related attributes
  private String          m_spaTaskName;
  private String          m_spaTaskOwner;

  private StatsRestoreTimestamp   m_statsRestoreTimestamp = null;
  
  private StatsGatherOptions m_gatherStatsOptions;
  
  private StatsSchemaObjectsBean  m_selectedSchemaObj = null;
  private StatsSchemaBean         m_selectedSchema = null;
  
  public Hashtable<String, String> submitJob(PageInfo pageInfo, ScheduleBean schedBean)
  {
    Hashtable<String, String> errors = new Hashtable<String, String>();
    boolean success = true;

    // Check for the size of generated sql for -ve condition.
    // Do it way before trying to actually submit the job.

    String test_sql = generateSQL() + "\n.\n run";

    // The limit is checked against the full script, including the "\n.\n run" terminator, because
    // that exact text becomes the job's sql_script variable. Checking before any repository work
    // means an oversized script returns errors without creating an SPA task, saving credentials or
    // opening a transaction.
    if (test_sql.length() > 4000)
    {
      errors = new Hashtable<String, String>();
      ResourceBundle rb = ResourceBundle.getBundle((DBObjectMsg.class.getName()), getLocale());
      errors.put("titleText", rb.getString("SQL_ERROR"));

      errors.put("mainText", getMessage("SQL_SCRIPT_LENGTH"));

      success = false;
      return errors;
    }

    try
    {
      
      if (getValidateWithSPA())
      {
        String targetName = getTargetName(pageInfo);
        String targetType = getTargetType(pageInfo);
        
        // check if there any PDB context
        String pdbName = getPDBName(pageInfo);
        // When a PDB context is present, the SPA task targets the pluggable database by name with
        // type "oracle_pdb" instead of the page's target.
        if (pdbName != null)
        {
          // create the SPA task for the pluggable database instead
          targetName = pdbName;
          targetType = "oracle_pdb";
        }
       
        // In SPA mode no SQLScript job is built here. The generated SQL and description are handed
        // to PendingStatsFlow, and only the task name and owner are kept.
        PendingStatsFlow validation = new PendingStatsFlow(targetName, targetType, generateSQL(), generateSPADesc());
        validation.submitJob(getJobName(), getJobDescription());
        m_spaTaskName = validation.getSpaTaskName();
        m_spaTaskOwner = validation.getSpaTaskOwner();
      }
      else
      {
        String jobName = getJobName();
        String targetName = getTargetName(pageInfo);
        String targetType = getTargetType(pageInfo);
        JobTarget target = new JobTarget(targetName, targetType);

        EMCredentialReference hostCredRef = getHostCredsSegmentBean().getCredentialReference();
        EMCredentialReference dbCredRef = getDBCredRef();

        // Create a Job of type "SQLScript".
        Job job = Job.createForNew(jobName, "SQLScript", getJobDescription());

        job.addTarget(target);

        // Create Schedule for job

        ScheduleData schData = new ScheduleData(schedBean);
        Schedule schedule = schData.getSchedule();
        job.setSchedule(schedule);

        try
        {
          Class.forName("oracle.jdbc.OracleDriver");
        }
        catch (ClassNotFoundException e)
        {
          System.exit(1);
        }

        m_repConn = getRepositoryConnection(pageInfo);
        // Autocommit is off so the credential saves and the job submission commit together at the
        // end. If an exception is thrown before commit, nothing in this block is committed here.
        m_repConn.setAutoCommit(false);
        EMSecurityContext.getSecurityContext();
        EMCredentialService cs = EMSecurityContext.getCredentialService();

        // Each credential reference is saved first and then read back by its returned guid. The
        // job is given the reference as stored in the repository, not the in-memory one.
        String host_guid = cs.saveCredentialReference(m_repConn, hostCredRef);
        hostCredRef = cs.getCredentialReference(host_guid);
        job.addJobCredential(target, "defaultHostCred", hostCredRef);
        String db_guid = cs.saveCredentialReference(m_repConn, dbCredRef);
        dbCredRef = cs.getCredentialReference(db_guid);
        job.addJobCredential(target, "defaultDBCred", dbCredRef);

        List<Variable> variables = new ArrayList<Variable>();
        variables.add(new JobVariable("sql_script", test_sql));
        job.addVariables(variables);

        // Save the job definition to actually create the job
        // in the EM repository.
        JobManager.instance().submitJob(m_repConn, job);
        setJobId(job.getJobId());
        setExecId(job.getExecutionId());

        m_repConn.commit();
      }
    }

    catch (ConfigurationNotFoundException cnfe){
      throw cnfe;
    } 
    catch (SQLException e)
    {
      // SQL failures are logged with the stack trace and shown as a SQL_ERROR title with cleaned
      // ORA text.
      s_log.error(e.getMessage(), e);
      errors = new Hashtable<String, String>();
      // Add SQL Error code at the top in its own line
      ResourceBundle rb = ResourceBundle.getBundle((DBObjectMsg.class.getName()), getLocale());
      errors.put("titleText", rb.getString("SQL_ERROR"));

      // Add the actual ORA error lines
      errors.put("mainText", SqlUtil.cleanORAErrors(e.getMessage(),getLocale()));

      success = false;
    }

    catch (Exception e)
    {
      s_log.error(e.getMessage());
      errors = new Hashtable<String, String>();

      // Add SQL Error code at the top in its own line
      ResourceBundle rb = ResourceBundle.getBundle((DBObjectMsg.class.getName()), getLocale());
      errors.put("titleText", rb.getString("SQL_ERROR"));

      // Add the actual ORA error lines

      errors.put("mainText", SqlUtil.cleanORAErrors(e.getMessage(), getLocale()));

      success = false;
    }

    // An empty table means success. Callers test for the titleText and mainText keys.
    return errors;
  }

  /**
   * Generates the SPA task desc
   */
  public String generateSPADesc(){
    String ret ="";  
    if ((getLaunchType().equals("tables"))) {
      ret = "Tables: " +generateTableSPADesc();
    } 
    else if ((getLaunchType().equals("indexes"))) {
      ret = "Indexes: "+generateIndexSPADesc();      
     }
    else if ((getLaunchType().equals("database"))) {
      ret = "Details: Database";      
    }
    else if ((getLaunchType().equals("fixedObjects"))) {
      ret = "Details: Fixed Objects";      
    }
    else if ((getLaunchType().equals("dictionaryObjects"))) {
      ret = "Details: Dictionary Objects";      
    }
    else if ((getLaunchType().equals("schema"))) {
      ret = "Schemas: "+generateSchemasSPADesc();      
    }
    else if ((getLaunchType().equals("system"))) {
      ret = "Details: System";
    }
  
    return ret;
  }
  
  /**
   * Generate table info for SPA desc
   */
  private String generateTableSPADesc(){
    String tableString = getMessage("TABLES");
    String tablePartString = getMessage("TABLE_PARTS");
    String tableSubPartString = getMessage("TABLE_SUB_PARTS");
    
    StringBuffer spaDesc = new StringBuffer();
    
    int rowCount = m_selectedSchemaObj.getRowCount();   
    
    for (int i=0; i <  rowCount; i++) {
      String qname = (String)m_selectedSchemaObj.getDataAt(i, 0);
      String objectType = (String)m_selectedSchemaObj.getDataAt(i, 1);       
      String schema = null;
      
      String objectName = null;
      
      String partitionName = null;
      // The object type column holds localised labels, which are mapped to fixed type names. A
      // label that matches none of them falls into the last branch below and is treated like a
      // subpartition.
      if (objectType.equals(tableString)) {
        objectType = "TABLE";
      } else if (objectType.equals(tablePartString)) {
        objectType = "TABLE_PARTITION";
      } else if (objectType.equals(tableSubPartString)) {
        objectType = "TABLE_SUBPARTITION";
      }
            
      // The qualified name is split into parts. Partitions use names[2] and subpartitions use
      // names[3], so the subpartition's parent partition part is skipped. For example, a partition
      // row gives "SCOTT.EMP.P1".
      String [] names = getNames(qname);
      if (objectType.equals("TABLE")) {
        schema = names[0];
        objectName = names[1];
      } else if (objectType.equals("TABLE_PARTITION")) {
        schema = names[0];
        objectName = names[1];
        partitionName = names[2];
      } else {
        schema = names[0];
        objectName = names[1];
        partitionName = names[3];
      } 

      // The first entry has no separator, and later entries are prefixed with ", ". For example:
      // "SCOTT.EMP, SCOTT.DEPT.P1".
      if (spaDesc.length()==0) {
        spaDesc.append(schema+"."+objectName);
        if (partitionName != null ) {
          spaDesc.append("."+partitionName);     
        }          
      } else {
        spaDesc.append(", "+schema+"."+objectName);
        if (partitionName != null ) {
          spaDesc.append("."+partitionName);
        }         
      }
    } 
    
    return spaDesc.toString() ;
   }
  
  /**
   * Generate index info for SPA desc
   */
  private String generateIndexSPADesc(){
    StringBuffer spaDesc = new StringBuffer();
    
    int rowCount = m_selectedSchemaObj.getRowCount();   
    
    for (int i=0; i <  rowCount; i++) {
      String indexString = getMessage("INDEXES");
      String indexPartString = getMessage("INDEX_PARTS");
      String indexSubPartString = getMessage("INDEX_SUB_PARTS");
      
      String qname = (String)m_selectedSchemaObj.getDataAt(i, 0);
      String objectType = (String)m_selectedSchemaObj.getDataAt(i, 1);
      String schema = null;
      String objectName = null;
      String partitionName = null;
      // Same mapping as for tables, using the index labels. An unmatched label is handled like a
      // subpartition.
      if (objectType.equals(indexString)) {
        objectType = "INDEX";
      } else if (objectType.equals(indexPartString)) {
        objectType = "INDEX_PARTITION";
      } else if (objectType.equals(indexSubPartString)) {
        objectType = "INDEX_SUBPARTITION";
      }
      String[] names = getNames(qname);
      
      if (objectType.equals("INDEX")) {
        schema = names[0];
        objectName = names[1];
      } else if (objectType.equals("INDEX_PARTITION")) {
        schema = names[0];
        objectName = names[1];
        partitionName = names[2];
      } else {
        schema = names[0];
        objectName = names[1];
        partitionName = names[3];
      }
      
      if (spaDesc.length()==0) {
        spaDesc.append(schema+"."+objectName);
        if (partitionName != null ) {
          spaDesc.append("."+partitionName);     
        }          
      } else {
        spaDesc.append(", "+schema+"."+objectName);
        if (partitionName != null ) {
          spaDesc.append("."+partitionName);
        }         
      }           
    }

    return spaDesc.toString();
  }
  
  /**
   * generate schema info for SPA desc
   */
  private String generateSchemasSPADesc(){
    String ret = "";
    int rowCount = m_selectedSchema.getRowCount();  
    
    for (int i=0; i <  rowCount; i++) {
      // Schema names are joined with ", ". No rows gives "".
      if (ret.equals("")) {
        ret = ((String)m_selectedSchema.getDataAt(i, 0));        
      } else {
        ret =ret+ ", "+ ((String)m_selectedSchema.getDataAt(i, 0));        
      }  
    }
    return ret;
  }

  @Override
  public Parameter[] getJobParameters()
  {

    // Only the script parameter is sent unless a role other than empty or "normal" is set. In that
    // case three more parameters select the SYSDBA credential set.
    int param_count = 1;
    getTargetUserName();
    getTargetPassword();
    String dbrole = getTargetRole();
    getJobName();

    if (dbrole != null && !dbrole.equals("") && !dbrole.equals("normal"))
      param_count = 4;

    Parameter[] params = new Parameter[param_count];

    String test_sql = generateSQL() + "\n.\n run";

    params[0] = new Parameter("sql_script", test_sql);

    if (param_count == 4)
    {
      // when user role is other than normal we need to populate these params

      String role = "as " + dbrole;

      params[1] = new Parameter("db_role_suffix", role);

      params[2] = new Parameter("credential_set_name", "DBCredsSYSDBA");

      String[] cred_columns =
      { "sysDBAUserName", "sysDBAPassword", "sysDBARole" };

      params[3] = new Parameter("credential_columns", cred_columns);
    }

    return params;
  }

  /**
   * Alters table monitoring for each selected schema.
   * Returns an error message, or null on success.
   */
  public String alterSchemaMonitoring()
  {
    String error = null;
    OracleCallableStatement stmt = null;
    Connection conn = null;
    try
    {
      ResultSet result = null;
      conn = getTargetConnection();
      
      StringBuilder st = new StringBuilder();
      st.append(" DECLARE ");
      st.append(" schema_name VARCHAR2(100);"); 
      st.append(" BEGIN");
      st.append(" schema_name := ?;");
      st.append("DBMS_STATS.ALTER_SCHEMA_TAB_MONITORING(ownname => schema_name);");
      st.append(" END;");      
      // One prepared call is reused for every selected schema. The name is bound, not
      // concatenated, and each schema is altered by its own execute.
      stmt = (OracleCallableStatement) conn.prepareCall(st.toString());
      
      int rowCount = m_selectedSchema.getRowCount();
        for (int i=0; i < rowCount; i++){
         String name = (String)m_selectedSchema.getDataAt(i,0);        
        stmt.setString(1, name);        
        stmt.execute();        
        }
        
    }
    catch (Exception e)
    {
      s_log.error(e.getMessage());
      MessageFormat mf = new MessageFormat(getMessage("ALTER_SCHEMA_MONITORING_FAILED_EXC"));
      Object[] args =new Object[1];
      args[0] = e.getMessage();
      error = SqlUtil.cleanORAErrors(mf.format(args),getLocale());
      e.printStackTrace();
    }
    finally
    {
      // Only the statement is closed here. The connection comes from getTargetConnection.
      JDBCUtil.close(stmt);
    }
    // Null on success. Otherwise the localised failure message carries the exception text.
    return error;
  }

  /**
   * Alters table monitoring for the database, including system objects when they are selected.
   * Returns an error message, or null on success.
   */
  public String alterDatabaseMonitoring()
  {
    String error = null;
    OracleCallableStatement stmt = null;
    Connection conn = null;
    try
    {
      ResultSet result = null;
      conn = getTargetConnection();

      // The sysobjs flag follows the gather-system option.
      if (m_gatherStatsOptions.getGatherSys())
        stmt = (OracleCallableStatement) conn.prepareCall("BEGIN DBMS_STATS.ALTER_DATABASE_TAB_MONITORING(sysobjs => TRUE); END;");
      else
        stmt = (OracleCallableStatement) conn.prepareCall("BEGIN DBMS_STATS.ALTER_DATABASE_TAB_MONITORING(sysobjs => FALSE); END;");
      stmt.execute();
    }
    catch (Exception e)
    {
      s_log.error(e.getMessage());
      MessageFormat mf = new MessageFormat(getMessage("ALTER_DATABASE_MONITORING_FAILED_EXC"));
      Object[] args = new Object[1];
      args[0] = e.getMessage();
      error = SqlUtil.cleanORAErrors(mf.format(args),getLocale());
      e.printStackTrace();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
    return error;
  }

  /**
   * This method returns a vector object of generated SQL statements
   * 
   * @return Vector of String - Vector of String objects of generated SQL statements
   */
  public Vector getGeneratedSQL()
  {
    Vector<String> sqlList = new Vector<String>();
    sqlList.add(generateSQL().toString());
    return sqlList;
  }

  public String generateSQL()
  {
    String sql = "";
    
    // The "tables" test stands alone, but the launch types are distinct strings, so at most one
    // branch assigns. An unknown type yields "".
    if ((getLaunchType().equals("tables")))
      sql = generateTableStatsSql();

    if ((getLaunchType().equals("indexes")))
      sql = generateIndexStatsSql();
    else if ((getLaunchType().equals("database")))
      sql = generateDatabaseStatsSql();
    else if ((getLaunchType().equals("fixedObjects")))
      sql = generateFixedObjectsStatsSql();
    else if ((getLaunchType().equals("dictionaryObjects")))
      sql = generateDictionaryObjectsStatsSql();
    else if ((getLaunchType().equals("schema")))
      sql = generateSchemaStatsSql();
    else if ((getLaunchType().equals("system")))
      sql = generateSystemStatsSql();

    return sql;
  }
  
  private boolean isReportingMode() {
    // Reporting mode needs both a 12 or higher target and the option being exactly "TRUE". Any
    // other value gathers normally.
    if (getIfVersion12OrHigher() && "TRUE".equals(m_gatherStatsOptions.getReportingMode())) 
      return true;
    else
      return false;
  }
  
  /**
   * Declares repClob1 through repClob<num> before the block. For example, num = 1 gives "declare
   * repClob1 clob;". The IOException catch exists only because Appendable declares it, and the
   * buffers passed here do not throw it.
   */
  private void appendReportingModeVar(Appendable sql, int num){
    try {
      sql.append("\ndeclare ");        
      for(int i=0;i<num;i++) {
        sql.append("\nrepClob" + (i+1) + " clob;");
      }
    }
    catch (IOException e) {
      
    }
  }

  
  /**
   * @return the generated the System Stats SQL
   */
  private String generateSystemStatsSql()
  {
    String sql = "";
 
     if (getActionType().equals("gather"))
      sql = generateSystemGatherStatsSql();
    else if (getActionType().equals("delete"))
      sql = generateSystemDeleteStatsSql();
    else if (getActionType().equals("restore"))
      sql = generateSystemRestoreStatsSql();
   
    return sql;

  }
  
  private String generateSystemRestoreStatsSql()
  {   
    StringBuilder sql = new StringBuilder();
    sql.append("\nbegin");
    sql.append("\ndbms_stats.restore_system_stats(");
    sql.append ("as_of_timestamp => ");
    sql.append  (getStatsRestoreTimestamp().getStartTIMESTAMPTZStr());
    sql.append(");");
    sql.append("\nend;");
    return sql.toString();

  }


  private String generateSystemDeleteStatsSql()
  {   
    StringBuilder sql = new StringBuilder();
    sql.append("\nbegin");
    sql.append("\ndbms_stats.delete_system_stats();");
    sql.append("\nend;");
    return sql.toString();

  }
  
  
  private String generateSystemGatherStatsSql()
  {
    StringBuilder sql = new StringBuilder();    
    sql.append("\nbegin \n");
    sql.append("dbms_stats.gather_system_stats( ");
    sql.append("\ngathering_mode=> '");
    // Single quotes are doubled so the mode stays inside the PL/SQL string literal.
    sql.append(getGatherStatsOptions().getGatheringMode().replace("'", "''")); 
    sql.append("'");
    
    // An interval is emitted only for INTERVAL mode.
    if (getGatherStatsOptions().getGatheringMode().equals("INTERVAL") ) {
      sql.append (",\ninterval=> ");
      sql.append (toNumberLiteral(getGatherStatsOptions().getInterval()));
    }    
    
    sql.append("); ");
    sql.append("\nend;");
    return sql.toString();

  }

  private static String toNumberLiteral(Object value)
  {
    // The value is parsed as a number so only numeric text reaches the SQL. Non-numeric text
    // throws NumberFormatException. For example, " 60 " becomes "60" and "1E+2" becomes "100".
    return new BigDecimal(String.valueOf(value).trim()).toPlainString();
  }
 
  private String generateTableStatsSql()
  {
    String sql = "";

    if (getActionType().equals("gather"))
      sql = generateTableGatherStatsSql();
    else if (getActionType().equals("delete"))
      sql = generateTableDeleteStatsSql();
    else if (getActionType().equals("lock"))
      sql = generateTableLockStatsSql();
    else if (getActionType().equals("unlock"))
      sql = generateTableUnlockStatsSql();
    else if (getActionType().equals("restore"))
      sql = generateTableRestoreStatsSql();

    return sql;

  }

  private String generateIndexStatsSql()
  {
    String sql = "";

    if (getActionType().equals("gather"))
      sql = generateIndexGatherStatsSql();
    else if (getActionType().equals("delete"))
      sql = generateIndexDeleteStatsSql();

    return sql;

  }

  private String generateDatabaseStatsSql()
  {
    String sql = "";

    if (getActionType().equals("gather"))
      sql = generateDatabaseGatherStatsSql();
    else if (getActionType().equals("delete"))
      sql = generateDatabaseDeleteStatsSql();
    else if (getActionType().equals("restore"))
      sql = generateDatabaseRestoreStatsSql();

    return sql;

  }

  private String generateFixedObjectsStatsSql()
  {
    String sql = "";

    if (getActionType().equals("gather"))
      sql = generateFixedObjectsGatherStatsSql();
    else if (getActionType().equals("delete"))
      sql = generateFixedObjectsDeleteStatsSql();
    else if (getActionType().equals("restore"))
      sql = generateFixedObjectsRestoreStatsSql();

    return sql;

  }

  private String generateDictionaryObjectsStatsSql()
  {
    String sql = "";

    if (getActionType().equals("gather"))
      sql = generateDictionaryObjectsGatherStatsSql();
    else if (getActionType().equals("delete"))
      sql = generateDictionaryObjectsDeleteStatsSql();
    else if (getActionType().equals("restore"))
      sql = generateDictionaryObjectsRestoreStatsSql();
    return sql;
  }

  private String generateSchemaStatsSql()
  {
    String sql = "";

    if (getActionType().equals("gather"))
      sql = generateSchemaGatherStatsSql();
    else if (getActionType().equals("delete"))
      sql = generateSchemaDeleteStatsSql();
    else if (getActionType().equals("lock"))
      sql = generateSchemaLockStatsSql();
    else if (getActionType().equals("unlock"))
      sql = generateSchemaUnlockStatsSql();
    else if (getActionType().equals("restore"))
      sql = generateSchemaRestoreStatsSql();

    return sql;
  }

  private String generateDatabaseGatherStatsSql()
  {
    StringBuffer sql = new StringBuffer("");

    boolean parameterAdded = false;

    boolean reportMode = this.isReportingMode();
    if (reportMode)
        appendReportingModeVar(sql, 1);
    
    sql.append("\nbegin \n");
    // In reporting mode the call is the report_ variant, and its CLOB result is assigned to
    // repClob1.
    if (reportMode)
      sql.append("repClob1 := " );
    
    sql.append("dbms_stats.");
    
    if (reportMode)
      sql.append("report_gather_database_stats( ");
    else
      sql.append("gather_database_stats( ");
       

    // The default option emits only the gather options. Otherwise each generator below receives
    // parameterAdded and returns it updated, so that only the first emitted argument lacks a
    // leading comma.
    if (m_gatherStatsOptions.getGatherObjects().equals("gatherObjectsDefault"))
    {
      parameterAdded = this.generateGatherOptionsSql(sql, parameterAdded);
    }
    else
    {
      parameterAdded = this.generateCascadeSql(sql, parameterAdded);

      // gather_sys is always written out on 9.2 or higher, either TRUE or FALSE, and never on
      // older versions.
      if (this.getIfVersion92OrHigher())
      {
        if (m_gatherStatsOptions.getGatherSys())
        {
          if (parameterAdded)
            sql.append(", \ngather_sys=> TRUE");
          else
            sql.append(" \ngather_sys=> TRUE");
          parameterAdded = true;
        }
        else
        {
          if (parameterAdded)
            sql.append(", \ngather_sys=> FALSE");
          else
            sql.append(" \ngather_sys=> FALSE");
          parameterAdded = true;
        }
      }

      parameterAdded = this.generateMethodSql(sql, parameterAdded);

      parameterAdded = this.generateParallelDegreeSql(sql, parameterAdded);

      // The cursor invalidation argument is likewise limited to 9.2 or higher.
      if (this.getIfVersion92OrHigher())
      {
        parameterAdded = this.generateInvalidateCurSql(sql, parameterAdded);
      }

      parameterAdded = this.generateGranularitySql(sql, parameterAdded);

      parameterAdded = this.generateMethodOptionsSql(sql, parameterAdded);

      parameterAdded = this.generateGatherOptionsSql(sql, parameterAdded);
    }
   
    sql.append("); ");
    sql.append("\n\nend;");
   return sql.toString();

  }

  private String generateDatabaseDeleteStatsSql()
  {
    StringBuffer sql = new StringBuffer("\nbegin");

    sql.append("\ndbms_stats.delete_database_stats( ");
    // force is passed only to 10 or higher targets when forced delete is selected. Otherwise the
    // call has no arguments.
    if (this.getIfVersion10OrHigher() && this.getForceDelete())
    {
      sql.append(" force => TRUE ");
    }

    sql.append(" ); ");
    sql.append("\nend;");
    return sql.toString();
  }

  private String generateDatabaseRestoreStatsSql()
  {
    StringBuffer sql = new StringBuffer("\nbegin");

    sql.append("\ndbms_stats.restore_database_stats( as_of_timestamp => ");

    // The timestamp text is inserted as is, so getStartTIMESTAMPTZStr must return a complete SQL
    // expression.
    sql.append(m_statsRestoreTimestamp.getStartTIMESTAMPTZStr());
        
    if (this.getRestoreForce())
    {
      sql.append(", force => TRUE ");
    }

    sql.append(" ); ");
    sql.append("\nend;");
    return sql.toString();
  }

  private String generateSchemaRestoreStatsSql()
  {

    StringBuffer sql = new StringBuffer("\nbegin");

    int rowCount = m_selectedSchema.getRowCount();

    // All selected schemas are restored within one begin/end block, one call per schema. If
    // lock-after is set, each schema is locked right after its own restore.
    for (int i = 0; i < rowCount; i++)
    {
      String name = (String) m_selectedSchema.getDataAt(i, 0);

      // The name is passed through BeanUtils.addQuotes before being placed inside the quoted
      // ownname literal.
      name = BeanUtils.addQuotes(name);

      sql.append("\ndbms_stats.restore_schema_stats( ownname=> '");

      sql.append(name);
      sql.append("', ");

      sql.append ("as_of_timestamp => ");
      sql.append(m_statsRestoreTimestamp.getStartTIMESTAMPTZStr());
  
      if (this.getRestoreForce())
      {
        sql.append(", force => TRUE ");
      }

      sql.append(" );");

      if (this.getLockAfterOp())
      {
        sql.append("\ndbms_stats.lock_schema_stats( ownname=> '");

        sql.append(name);
        sql.append("' );");
      }
    }

    sql.append("\nend;");
    return sql.toString();
  }

  private String generateFixedObjectsGatherStatsSql()
  {
    boolean parameterAdded = false;
    StringBuffer sql = new StringBuffer("\nbegin");

    // Fixed-object gathering takes no options. The unused flag has no effect on the output.
    sql.append("\ndbms_stats.gather_fixed_objects_stats(); ");
    sql.append("\nend;");
    return sql.toString();
  }

}
