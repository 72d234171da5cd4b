package oracle.sysman.emo.dist.streams;
import java.sql.SQLException;
import java.util.Vector;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.svlt.PageInfo;

public class StreamSetupSQLGenerator {
  
static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");

    public  StringBuffer getSaveExportImportScript(PageInfo pageInfo, StreamSetupBean bean, boolean isJobSubmitMode)
  {
    // Bean data is prepared only once; a SQLException is logged at debug level only and generation
    // goes on with whatever the bean holds.
    if ( bean.getPrepareForSQLGeneration() == false )
    {
      try
      {
        bean.prepareDataForSQLGeneration(pageInfo);
      }
      catch (SQLException ex)
      {
        if (s_log.isDebugEnabled())
          s_log.debug("SQLException" + ex.toString());
      }
    }
          
      StreamSetupCommandHandler handler = StreamSetupCommandHandler.getInstance();
      handler.getFlashbackSCN(bean.getEMConnection());
      
      // file and job names are suffixed with the current time in milliseconds
      String str = "StreamImport_";
      // One timestamp feeds the dump file, the log file and the job name, so all three share the
      // same suffix.
      long time  = System.currentTimeMillis();
      String dmpFileName = str+time+".dmp";
      String logFileName = str+time+".log";
      String jobName = str+time;
      
      String connectString = "(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL=TCP)(HOST="+bean.destDescriptor.getHostName()
      +")(PORT="+bean.destDescriptor.getPort()+")))"+
      "(CONNECT_DATA=("+bean.retToken()+"="+bean.destDescriptor.getServiceName()+")(server=DEDICATED)))";
      
      StringBuffer sql = new StringBuffer();
      StringBuffer exportSql = new StringBuffer();
      StringBuffer exportSqlConn = new StringBuffer();
      
      String strm_pwd_dest = bean.getDestStrmPwd();
      
      if (isJobSubmitMode == false)
      {
        // Outside job submission the script carries a SQL*Plus substitution variable, so the
        // password is asked for when the script runs rather than written into it.
        strm_pwd_dest = "&strm_pwd_dest"; 
      }

      // The second text masks the password with asterisks; it is the form meant for display, while
      // the first is the one that runs.
      append (exportSqlConn,
              "connect " + StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser(), true) + "/" + strm_pwd_dest +"@"+ StreamsRemoteHelper.prepForSQL(connectString, true),
              "connect " + StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser(), true) + "/" + "******" +"@"+ StreamsRemoteHelper.prepForSQL(connectString, true));

      exportSql.append("set serverout on; \n");
      exportSql.append("execute dbms_output.enable(50000);\n");
      exportSql.append("DECLARE \n");
      exportSql.append("  handle1 number; \n");
      exportSql.append("  ind number; \n");
      exportSql.append("  percent_done number; \n");
      exportSql.append("  job_state VARCHAR2(30); \n");
      exportSql.append("  le ku$_LogEntry; \n");
      exportSql.append("  js ku$_JobStatus; \n");
      exportSql.append("  jd ku$_JobDesc; \n");
      exportSql.append("  sts ku$_Status; \n");
      exportSql.append("BEGIN   \n");
      exportSql.append("  handle1 := DBMS_DATAPUMP.OPEN('IMPORT'," );
      
      // If none of the schema, global or table rules is set, the OPEN call is left without its
      // arguments and the generated block will not compile.
      if (bean.isSchemaRule())
        exportSql.append("'SCHEMA', '"+escapeQuotes(bean.getDBName(), "''")+"'); \n");
      else if (bean.isGlobalRule())
        exportSql.append("'FULL', '"+escapeQuotes(bean.getDBName(), "''")+"'); \n");
      else if (bean.isTableRule())
        exportSql.append("'TABLE','"+escapeQuotes(bean.getDBName(), "''")+"'); \n");
      
      exportSql.append("  DBMS_DATAPUMP.ADD_FILE(handle1, '"+logFileName+"', '"+ escapeQuotes(bean.getDestDirectoryObject(), "''")+ "', '',  DBMS_DATAPUMP.KU$_FILE_TYPE_LOG_FILE); \n");     

      // quotes are doubled because the name lists sit inside a PL/SQL string literal
      if (bean.isSchemaRule())
      {
        StringBuffer buff = new StringBuffer();
        Vector data = bean.getIncludedSchemas();
        int size = data.size();
        
        for (int i=0;i<size;i++)
        {
          // Doubled quotes here become single quotes once PL/SQL reads the outer literal, so each
          // schema ends up quoted in the IN list.
          buff.append("''");
          // Each quote becomes four: the name sits in a quoted list that is itself inside a PL/SQL
          // literal, so one level of doubling is for the IN list and one for the outer string.
          buff.append(escapeQuotes((String)data.elementAt(i), "''''"));
          buff.append("''");
          if (i<size-1)
            buff.append(",");
        }
        exportSql.append("   DBMS_DATAPUMP.METADATA_FILTER(handle1, 'SCHEMA_EXPR', 'IN ("+buff.toString()+")'); ");
      }
      
      if (bean.isTableRule())
      {        
        StringBuffer tables = new StringBuffer();
        StringBuffer schema = new StringBuffer();
        String tableName;
        String obj;
        int index;
        String owner = new String();
        
        Vector vIncTables = bean.getIncludeTableDataSource().getTables();
        
        int size = vIncTables.size();
        for (int i=0;i<size;i++)
        {
          tableName = (String)vIncTables.elementAt(i);
          index = tableName.lastIndexOf(".");
          // Each entry must be OWNER.NAME; with no dot lastIndexOf gives -1 and substring(0,-1)
          // throws. Splitting on the last dot keeps any dots in the owner part.
          owner = tableName.substring(0,index);
          obj = tableName.substring(index+1, tableName.length());
          
          tables.append("''");
          tables.append(escapeQuotes(obj, "''''"));
          tables.append("''");
          if (i<size-1)
            tables.append(",");
        }
        
        Vector subData = bean.getIncludedSubset();
        size = subData.size();
        
        // The comma joins the two lists only when both are non-empty, so the NAME_EXPR list never
        // starts or ends with a stray comma.
        if (vIncTables.size()>0 &&  size>0)
        {
          
          tables.append(",");
        }
        
        for (int i=0;i<size;i++)
        {
          // Each subset entry is a String array: element 0 is the OWNER.NAME table, element 1 the
          // row condition used for the subset rule below.
          String[] arrayData = (String[])(String[])subData.elementAt(i);
          
          tableName = arrayData[0];
          index = tableName.lastIndexOf(".");
          owner = tableName.substring(0,index);
          obj = tableName.substring(index+1, tableName.length());
          
          tables.append("''");
          tables.append(escapeQuotes(obj, "''''"));
          tables.append("''");
          if (i<size-1)
            tables.append(",");
        }
        
        // Only the owner of the last table or subset entry processed is kept, so the SCHEMA_EXPR
        // filter names a single schema even when the tables span several owners.
        schema.append("''");
        schema.append(escapeQuotes(owner, "''''"));
        schema.append("''");
        
        exportSql.append("\n");
        exportSql.append("   DBMS_DATAPUMP.METADATA_FILTER(handle1, 'SCHEMA_EXPR', 'IN ("+schema.toString()+")'); ");

        exportSql.append("\n");
        exportSql.append("   DBMS_DATAPUMP.METADATA_FILTER(handle1, 'NAME_EXPR', 'IN ("+tables.toString()+")'); ");
        
      }
      exportSql.append("\n");
      
      if (bean.getCopyData())
        exportSql.append("  DBMS_DATAPUMP.SET_PARAMETER(handle1, 'INCLUDE_METADATA', 1); \n");
      else
      {                     
        // Metadata is always included; without data copying, the INCLUDE_ROWS filter of 0 leaves
        // the rows out so only object definitions are imported.
        exportSql.append("  DBMS_DATAPUMP.SET_PARAMETER(handle1, 'INCLUDE_METADATA', 1); \n");
        exportSql.append("  DBMS_DATAPUMP.DATA_FILTER(handle1, 'INCLUDE_ROWS', 0); \n");
      }
      
      exportSql.append("  DBMS_DATAPUMP.START_JOB(handle1);  \n");
      
      exportSql.append("  percent_done :=0; \n");
      exportSql.append("  job_state := 'UNDEFINED'; \n");
      // The loop polls until the job is COMPLETED or STOPPED; the -1 timeout makes get_status wait
      // for a status change instead of spinning.
      exportSql.append("  while (job_state != 'COMPLETED') and (job_state != 'STOPPED') loop \n");
      exportSql.append("  dbms_datapump.get_status(handle1, dbms_datapump.ku$_status_job_error + dbms_datapump.ku$_status_job_status + dbms_datapump.ku$_status_wip,-1,job_state,sts); \n");
      exportSql.append("  js := sts.job_status; \n");
      // Progress is printed only when the percentage changes, which keeps output under the
      // 50000-byte dbms_output buffer enabled above.
      exportSql.append("  if js.percent_done != percent_done \n");
      exportSql.append("  then \n");
      exportSql.append("     dbms_output.put_line('*** Job percent done = ' || to_char(js.percent_done)); \n");
      exportSql.append("     percent_done := js.percent_done; \n");
      exportSql.append("  end if; \n");
      // Work-in-progress messages win over error messages when both bits are set in the status
      // mask.
      exportSql.append("  if(bitand(sts.mask, dbms_datapump.ku$_status_wip) != 0) \n");
      exportSql.append("  then \n");
      exportSql.append("    le := sts.wip; \n");
      exportSql.append("  else \n");
      exportSql.append("     if(bitand(sts.mask,dbms_datapump.ku$_status_job_error) != 0) \n");
      exportSql.append("     then \n");
      exportSql.append("       le := sts.error; \n");
      exportSql.append("     else \n");
      exportSql.append("       le := null; \n");
      exportSql.append("     end if; \n");
      exportSql.append("  end if; \n");
      exportSql.append("  if le is not null \n");
      exportSql.append("  then \n");
      exportSql.append("    ind := le.FIRST; \n");
      exportSql.append("    while ind is not null loop \n");
      exportSql.append("      dbms_output.put_line(le(ind).LogText); \n");
      exportSql.append("      ind := le.NEXT(ind); \n");
      exportSql.append("    end loop; \n");
      exportSql.append("  end if; \n");
      exportSql.append("  end loop; \n");
      exportSql.append("  dbms_output.put_line('Job has completed'); \n");
      exportSql.append("  dbms_output.put_line('Final job state = ' || job_state); \n");
      exportSql.append("  dbms_datapump.detach(handle1); \n");
      exportSql.append("END;   \n");
      exportSql.append("/");
      exportSql.append("\n");

      // One ADD_SUBSET_RULES block is emitted per subset entry, each after the import, so the
      // apply rules are created only once the tables exist.
      if (!bean.getIncludedSubset().isEmpty())
      {
        String[] data;
        for (int i = 0; i < bean.getIncludedSubset().size(); i++)
        {
          data = (String[])(String[])bean.getIncludedSubset().get(i);
          exportSql.append("BEGIN \n");
          exportSql.append("  DBMS_STREAMS_ADM.ADD_SUBSET_RULES( \n");
          exportSql.append("    table_name         => '" + escapeQuotes(canonicalize(data[0]), "''") + "', \n");
          exportSql.append("    dml_condition      => '" + escapeQuotes(data[1], "''") + "', \n");
          exportSql.append("    streams_type       => 'apply', \n");
          exportSql.append("    streams_name       => '" + StreamsRemoteHelper.prepForSQL(bean.getApplyName(), true) +"', \n");
          // An existing apply process keeps its own queue; a new one uses a queue named after the
          // apply with an _Q suffix, owned by the destination Streams user.
          if (bean.applyObj.isNew() == false)
            exportSql.append("    queue_name         => '" + StreamsRemoteHelper.prepForSQL(bean.applyObj.getQueueOwner(), true)+"."+StreamsRemoteHelper.prepForSQL(bean.applyObj.getQueueName(),true) + "', \n");            
          else
            exportSql.append("   queue_name         => '" + StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser(), true) +"." + StreamsRemoteHelper.prepForSQL(bean.getApplyName()+"_Q",true) +"', \n");
          exportSql.append("    source_database    => '" + escapeQuotes(bean.getDBName(), "''") + "', \n");
          exportSql.append("    include_tagged_lcr => true); \n");
          exportSql.append("END; \n");
          exportSql.append("/");
          exportSql.append("\n");
        }
      }

      // The connect line must come first so the import and rule blocks run as the destination
      // Streams user.
      sql.append(exportSqlConn);
      append(sql,exportSql.toString());

    return sql;
  }

  // replaces each single quote with the given run of quotes for use inside PL/SQL string literals
  private static String escapeQuotes(String value, String quoteRun)
  {
    // Null passes through unchanged, so a null name is concatenated into the script as the text
    // null.
    if (value == null)
      return null;
    StringBuffer out = new StringBuffer(value.length());
    for (int i = 0; i < value.length(); i++)
    {
      char c = value.charAt(i);
      if (c == '\'')
        out.append(quoteRun);
      else
        out.append(c);
    }
    return out.toString();
  }

}
