package oracle.sysman.emo.dist.streams;

import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;

public class StreamSetupSQLGenerator
{

    static final Log4jLogger s_log = 
          Log4jLogger.getInstance("emo.streams");

      private void appendDropDefaultDirObjectSQL(StreamSetupBean bean, StringBuffer sql,boolean bScript)
      {
        String src_strm_pwd_tmp = "&strm_pwd_src";
        String src_strm_user_tmp = "&strm_adm_db1";
        String srcConnectString = "&db1";

        String dest_strm_pwd_tmp = "&strm_pwd_dest";
        String dest_strm_user_tmp = "&strm_adm_db2";
        String destConnectString = "&db2";
  
        boolean bDropSrc = true;
        boolean bDropDest = true;

        // The drop is emitted only for the default directory object; any other name (including
        // null) leaves that side's directory in place.
        if(!"ORA_EM_STRM_DPUMP_10205".equals(bean.getSourceDirectoryObject()))
          bDropSrc = false;
        if(!"ORA_EM_STRM_DPUMP_10205".equals(bean.getDestDirectoryObject()))
          bDropDest = false;
      
        if (bean.getDestHost()!=null)
        {
          destConnectString = this.getDestTNSName(bean);
        }
        if (bean.getDestStrmUser() != null )
        {
          dest_strm_user_tmp = bean.getDestStrmUser();
        }
        // A script (bScript true) keeps the &strm_pwd_dest substitution variable so the password
        // is prompted when the script runs; only job-submit output embeds the real password.
        if( (!bScript) && (bDropDest))
        {
          if (bean.getDestStrmPwd() != null)
          {
            dest_strm_pwd_tmp = bean.getDestStrmPwd();
          }
        }
        if (bean.getEMConnection()!=null)
        {
          srcConnectString = this.getSrcTNSName(bean);
        }
        if (bean.getSrcStrmUser() != null )
        {
          src_strm_user_tmp = bean.getSrcStrmUser();
        }
        // Same rule as the destination side: the real source password replaces &strm_pwd_src only
        // when not writing a script and the drop will actually be emitted.
        if((!bScript) && (bDropSrc))
        {
          if (bean.getSrcStrmPwd() != null)
          {
            src_strm_pwd_tmp = bean.getSrcStrmPwd();
          }
        }

        if(bDropSrc)
        {
          // The second argument is the display form with the password masked, so logged or shown
          // text never carries the real password.
          append(sql,"connect "+src_strm_user_tmp+"/"+src_strm_pwd_tmp+"@"+srcConnectString,
          "connect "+src_strm_user_tmp+"/******@"+srcConnectString); 
          append(sql,"DROP DIRECTORY "+bean.getSourceDirectoryObject());
          append(sql,"COMMIT");
        }
        if(bDropDest)
        {
          append(sql,"connect "+dest_strm_user_tmp+"/"+dest_strm_pwd_tmp+"@"+destConnectString,
          "connect "+dest_strm_user_tmp+"/******@"+destConnectString); 
          append(sql,"DROP DIRECTORY "+bean.getDestDirectoryObject());
          append(sql,"COMMIT");
        }
      }
      
 

  private void appendConnectSql(StreamSetupBean bean, StringBuffer sql,boolean isJobSubmitMode)
  {
    
    String srcConnectString;
    String protocol = "TCP";    
    try
    {
      // Downstream capture connects to the downstream source database through a full connect
      // descriptor; otherwise the connect has no connect string and uses the session's default
      // database.
      if(bean.getUsingDownstream())
      {
        // TCPS is chosen only when the repository reports the downstream source target as secure;
        // otherwise the descriptor uses TCP.
        if (DBConnectionUtil.isSecureTarget(bean.getDwnSrcTarget(),bean.getDwnSrcTargetType(),DBConnectionUtil.getReposConnection()))
        {
          protocol = "TCPS";
        }
        srcConnectString = "'(DESCRIPTION="+
              "(ADDRESS_LIST=(ADDRESS=(PROTOCOL="+protocol+")(HOST="+bean.dwnSrcDescriptor.getHostName()
              +")(PORT="+bean.dwnSrcDescriptor.getPort()+")))(CONNECT_DATA=(SID="+
              bean.dwnSrcDescriptor.getServiceName()+")(server=DEDICATED)))'; \n";
        // Job-submit mode embeds the actual password, masked in the display copy; script mode
        // writes the &strm_pwd_src variable for the run-time prompt.
        if(isJobSubmitMode)
        {
          append(sql,"connect "+ bean.getDwnSrcUser()+"/"+bean.getDwnSrcPass()+"@" + srcConnectString,
                  "connect "+ bean.getDwnSrcUser()+"/******"+"@" + srcConnectString);
        }
        else
        {
          sql.append("connect "+ bean.getDwnSrcUser()+"/&strm_pwd_src;");
          sql.append("\n");
        }
      }
      else
      {
        if (isJobSubmitMode) 
        {
          append(sql,"connect "+ bean.getSrcStrmUser()+"/"+bean.getSrcStrmPwd(),
                     "connect "+ bean.getSrcStrmUser()+"/******");
        }
        else
        {
          sql.append("connect "+ bean.getSrcStrmUser()+"/&strm_pwd_src;");
          sql.append("\n");
        }
      }
      sql.append("set serverout on; \n");
      // After this line any SQL error ends the script with its SQLCODE, so later steps never run
      // against a half-built configuration.
      append(sql,"WHENEVER SQLERROR EXIT SQL.SQLCODE; \n");
    }
    catch(Exception e)
    {
      if(s_log.isDebugEnabled())
                    s_log.debug("Exception :: => ",e);
    }
  }

  /*=================================================================  
    Sets the various File Parameters that are required by STREAMS.
  =================================================================*/
  public void setFileParameters(StreamSetupBean bean)
  {
    // All three names share one timestamp so the script, dump and log of one setup can be matched;
    // values already set on the bean are kept.
    String appendTS = getUniqueTimeStamp();
    String scriptName = "streams_setup_"+appendTS+".sql";
    String dumpFileName = "streams_setup_"+appendTS+".dmp";
    String logFileName = "streams_setup_"+appendTS+".log";
    String performAction = "TRUE";

    if(bean.getPerformAction() == null)
      bean.setPerformAction(performAction);

    if (bean.getSetupScriptName() == null)
    {
      bean.setSetupScriptName(scriptName);
    }
    if(bean.getDmpFile() == null)
    {
      bean.setDmpFile(dumpFileName);
    }
    if(bean.getLogFile() == null)
    {
      bean.setLogFile(logFileName);
    }
  }

  /*=====================================================================  
    Appends the standard parameters of a MAINTAIN_* command.
   =====================================================================*/
  private void appendStdManageParams(StreamSetupBean bean, StringBuffer sql)
  {
    String source = bean.getDBName();
    String sourceDirObj = null;

    if(bean.getUsingDownstream())
    {
      sourceDirObj = "STANDBY_LOG_LOC";
    }
    else
    {
      sourceDirObj = bean.getSourceDirectoryObject();
    }

    // Fills in default script, dump and log names before they are read below, so those parameters
    // are never printed as null.
    setFileParameters(bean);

    // The null check is on sourceDirObj, which is STANDBY_LOG_LOC for downstream, yet the value
    // written is the bean's source directory object.
    if(sourceDirObj != null)
      sql.append("  source_directory_object           =>      "+SQLCheckUtil.enquoteLiteral(bean.getSourceDirectoryObject())+",\n");
    if(bean.getDestDirectoryObject() != null)
      sql.append("  destination_directory_object      =>      "+SQLCheckUtil.enquoteLiteral(bean.getDestDirectoryObject())+",\n");
    if(source != null)
      sql.append("  source_database                   =>      "+SQLCheckUtil.enquoteLiteral(source)+",\n");
    if(bean.getDestGlobalName() != null)
      sql.append("  destination_database              =>      "+SQLCheckUtil.enquoteLiteral(bean.getDestGlobalName())+",\n");
    sql.append("  perform_actions                       =>      "+bean.getPerformAction()+",\n");
    sql.append("  script_name                                       =>      "+SQLCheckUtil.enquoteLiteral(bean.getSetupScriptName())+",\n");
    if(bean.getUsingDownstream())
    {
      sql.append("  script_directory_object               =>      "+SQLCheckUtil.enquoteLiteral("STANDBY_LOG_LOC")+",\n");
    }
    else
    {
      sql.append("  script_directory_object               =>      "+SQLCheckUtil.enquoteLiteral(sourceDirObj)+",\n");
    }
    sql.append("  dump_file_name                        =>      "+SQLCheckUtil.enquoteLiteral(bean.getDmpFile())+",\n");
      if( (bean.getCaptureName() != null) && (!bean.getCaptureName().equals("")) )
    {
    sql.append("  capture_name                              =>      "+SQLCheckUtil.enquoteLiteral(StreamsRemoteHelper.prepForSQL(bean.getCaptureName(),false))+",\n");
    sql.append("  capture_queue_table                       =>      "+SQLCheckUtil.enquoteLiteral(StreamsRemoteHelper.prepForSQL(bean.getCaptureName()+"_QT",false))+",\n");
    sql.append("  capture_queue_name                        =>      "+SQLCheckUtil.enquoteLiteral(StreamsRemoteHelper.prepForSQL(bean.getCaptureName()+"_Q",false))+",\n");
    }
    if(bean.getSrcStrmUser() != null)
        sql.append("  capture_queue_user                        =>       "+SQLCheckUtil.enquoteLiteral(StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser(),false))+",\n");
    if(bean.getPropagateName() != null)
      sql.append("  propagation_name                          =>      "+SQLCheckUtil.enquoteLiteral(StreamsRemoteHelper.prepForSQL(bean.getPropagateName(),false))+",\n");
       if( (bean.getApplyName() != null) && (!bean.getApplyName().equals("")) )
    {
        sql.append("  apply_name                                =>      "+SQLCheckUtil.enquoteLiteral(StreamsRemoteHelper.prepForSQL(bean.getApplyName(),false))+",\n");

      // When the downstream database is also the destination, apply shares the capture queue, so
      // the queue names derive from the capture name instead of the apply name.
      if((bean.getUsingDownstream()) && (bean.getDwnSrcGlobalName().equals(bean.getDestGlobalName())))
      {
        if( (bean.getCaptureName() !=null) && (! bean.getCaptureName().equals("")))
        {      
          sql.append("  apply_queue_table                         =>       "+SQLCheckUtil.enquoteLiteral(StreamsRemoteHelper.prepForSQL(bean.getCaptureName()+"_QT",false))+",\n");
          sql.append("  apply_queue_name                          =>       "+SQLCheckUtil.enquoteLiteral(StreamsRemoteHelper.prepForSQL(bean.getCaptureName()+"_Q",false))+",\n");
        }
      }
      else
      {            
        sql.append("  apply_queue_table                         =>   "+SQLCheckUtil.enquoteLiteral(StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser(),false)+"."+StreamsRemoteHelper.prepForSQL(bean.getApplyName()+"_QT",false))+",\n");
        sql.append("  apply_queue_name                          =>    "+SQLCheckUtil.enquoteLiteral(StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser(),false)+"."+StreamsRemoteHelper.prepForSQL(bean.getApplyName()+"_Q",false))+",\n");
      }

    }
    else if((bean.getUsingDownstream()) && (bean.getDwnSrcGlobalName().equals(bean.getDestGlobalName()))&& 
            (bean.getCaptureName() !=null) && (! bean.getCaptureName().equals("")))
    {
      sql.append("  apply_queue_table                         =>       "+SQLCheckUtil.enquoteLiteral(StreamsRemoteHelper.prepForSQL(bean.getCaptureName()+"_QT",false))+",\n");
      sql.append("  apply_queue_name                          =>       "+SQLCheckUtil.enquoteLiteral(StreamsRemoteHelper.prepForSQL(bean.getCaptureName()+"_Q",false))+",\n");
    }

    if(bean.getDestStrmUser() != null)
      sql.append("  apply_queue_user                      =>      "+SQLCheckUtil.enquoteLiteral(StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser(),false))+
                                     ",\n");
    {
      // With different stream admin users, no apply name and no downstream, the apply queue gets
      // its own name derived from the source database and is qualified by the destination user.
      if((!(bean.getSrcStrmUser().equals(bean.getDestStrmUser()))) && (bean.getApplyName()==null) && 
         (!bean.getUsingDownstream()))
      {
      String applyQName = generateApplyQueueName(bean);
      applyQName = SQLCheckUtil.QualifiedSQLName(applyQName);
      // The trailing T turns the queue name into its queue table name, for example ORCL$APPQ
      // becomes ORCL$APPQT.
      sql.append("  apply_queue_table                         =>       '\"" + SQLCheckUtil.QualifiedSQLName(bean.getDestStrmUser()) + "\"." + applyQName + "T',\n");
      sql.append("  apply_queue_name                          =>       '\"" + SQLCheckUtil.QualifiedSQLName(bean.getDestStrmUser()) + "\"." + applyQName + "',\n");
      }
    }
  
    sql.append("  log_file                                  =>      "+
                                        SQLCheckUtil.enquoteLiteral(bean.getLogFile())+",\n");
    sql.append("  bi_directional                            =>      "+
                                        bean.getBidirectional()+",\n");
    // include_ddl is written last and closes the call with ");", so any parameter added later must
    // go above it.
    sql.append("  include_ddl                           =>      "+
                                        bean.getDDLChanges()+");\n");
  }

  /* Builds the apply queue name from the first part of the source database name. */
  private String generateApplyQueueName(StreamSetupBean bean)
  {
    String source = bean.getDBName();
    StringTokenizer srcTokens;
    String queueName = "STREAMS_APPLY_Q";
    String src=null;

    // Only the part before the first dot is used: "orcl.example.com" gives "orcl$APPQ". A null
    // name gives STREAMS_APPLY_Q.
    if(source != null)
    {
      srcTokens = new StringTokenizer(source,".");
      if(srcTokens != null)
      {
        src = srcTokens.nextToken();
        queueName = src+"$APPQ";
      }
    }
    return (queueName);
  }


  /*===============================================
    Generates the script for Manage Global.
  ================================================*/

  private void appendMaintainGlobalSql(StreamSetupBean bean, 
                                                             StringBuffer sql)
  {
    sql.append("BEGIN\n");
    sql.append("DBMS_STREAMS_ADM.MAINTAIN_GLOBAL(\n");
    appendStdManageParams(bean, sql);
    sql.append("END;\n");
  }


  /*====================================================================
    Appends the schemas/tables that have been excluded to be part of 
    setup depending on their inclusion_rule set to the MAINTAIN_GLOBAL
  ====================================================================*/

  private String getGlobalExclusionSql(StreamSetupBean bean)
  {

    Vector   vSchemaList = bean.getExcludedSchemas();
    StringBuffer sql = new StringBuffer(1024); 

    // Each excluded schema gets an ADD_SCHEMA_RULES call with inclusion_rule false, which puts the
    // rule in the capture's negative rule set so that schema's changes are skipped.
    if(vSchemaList.size() > 0)
    {
      for(int i=0;i<vSchemaList.size();i++)
      {

            String schemaName = (String)vSchemaList.elementAt(i);
            sql.append("BEGIN \n");
            sql.append("  DBMS_STREAMS_ADM.ADD_SCHEMA_RULES( \n");
            sql.append("    schema_name        => "+SQLCheckUtil.enquoteLiteral(schemaName.toString())+", \n");
            sql.append("    streams_type       => 'capture', \n");
            sql.append("    streams_name       => "+SQLCheckUtil.enquoteLiteral(bean.getCaptureName())+", \n");
            // An existing capture keeps its own queue owner and name; a new one uses the <source
            // admin user>.<capture>_Q queue that MAINTAIN_GLOBAL is asked to create.
            if(!bean.captureObj.isNew())
              sql.append("    queue_name         => "+SQLCheckUtil.enquoteLiteral(bean.captureObj.getQueueOwner()+"."+bean.captureObj.getQueueName())+", \n");
             else
            sql.append("    queue_name         => "+SQLCheckUtil.enquoteLiteral(bean.getSrcStrmUser()+"."+bean.getCaptureName()+"_Q")+", \n");
            sql.append("    include_dml        => "+bean.getDMLChanges()+", \n");
            sql.append("    include_ddl        => "+bean.getDDLChanges()+", \n");
            sql.append("    include_tagged_lcr => true, \n");
            sql.append("    inclusion_rule     => false); \n");   
            sql.append("END; \n");
            sql.append("/");
            sql.append("\n");
         }

        sql.append("BEGIN \n");
        sql.append("DBMS_OUTPUT.PUT_LINE("+SQLCheckUtil.enquoteLiteral("*** Progress Message ===> "+
                              "Configure Global Rule at the source database "+
                               bean.getSourceName()+". Added schema rules to the negative ruleset of "+
                               "the capture process: "+bean.getCaptureName()+" successfully. ***")+");\n");
        sql.append("END; \n");
        sql.append("/");
        sql.append("\n");
       
     }

    //Now Take care of excluded tables
    // if it is manage global , include rule=false means excludes the tables from ADD_TABLE_RULES inclusion_rule =>false
    TableList tableList = bean.getExcludeTableGlobalRuleDataSource();
    Vector    vTableList = tableList.getTables();


    // Excluded tables follow the same negative-rule pattern through ADD_TABLE_RULES, with names
    // canonicalized first.
    if(vTableList.size() > 0)
    {
        tableList.getRowCount();
        for(int i=0;i<vTableList.size();i++)
        {

            String tableName = (String) vTableList.elementAt(i);
            sql.append("BEGIN \n");
            sql.append("  DBMS_STREAMS_ADM.ADD_TABLE_RULES( \n");
            sql.append("    table_name         => "+SQLCheckUtil.enquoteLiteral(canonicalize(tableName))+", \n");
            sql.append("    streams_type       => 'capture', \n");
            sql.append("    streams_name       => "+SQLCheckUtil.enquoteLiteral(bean.getCaptureName())+", \n");
            String qname = null;
            if(!bean.captureObj.isNew())
              qname = bean.captureObj.getQueueOwner()+"."+bean.captureObj.getQueueName();
            else
              qname = bean.getSrcStrmUser()+"."+bean.getCaptureName()+"_Q";
        
            sql.append("    queue_name         => "+SQLCheckUtil.enquoteLiteral(qname)+", \n");
            sql.append("    include_dml        => "+bean.getDMLChanges()+", \n");
            sql.append("    include_ddl        => "+bean.getDDLChanges()+", \n");
            sql.append("    include_tagged_lcr => true, \n");
            sql.append("    inclusion_rule     => false); \n");   
            sql.append("END; \n");
            sql.append("/");
            sql.append("\n");

         }

        sql.append("BEGIN \n");
        sql.append("DBMS_OUTPUT.PUT_LINE("+SQLCheckUtil.enquoteLiteral("*** Progress Message ===> "+
                              "Configure Global Rule at the source database "+
                               bean.getSourceName()+". Added schema rules to the negative ruleset of "+
                               "the capture process: "+bean.getCaptureName()+" successfully. ***")+");\n");
        sql.append("END; \n");
        sql.append("/");
        sql.append("\n");
       
     }
     
     return (sql.toString());
 }


  public String getGlobalReplicateSQL(StreamSetupBean bean, PageInfo pageInfo,boolean isJobSubmitMode)
  {

    StringBuffer sql = new StringBuffer();
    appendConnectSql(bean, sql,isJobSubmitMode);    
    StringBuffer sqlglo = new StringBuffer();
    appendMaintainGlobalSql(bean, sqlglo);
    // The slash runs the PL/SQL block in SQL*Plus; exclusion rules come after it because they need
    // the capture created by MAINTAIN_GLOBAL.
    sqlglo.append("/ \n");
    append(sql,sqlglo.toString());
    String exc = getGlobalExclusionSql(bean);
    if(exc!=null)
      append(sql, exc);
    String sqlString = new String(sql);
    return sqlString;

  }


  public  String getTTSReplicateSQL(StreamSetupBean bean, PageInfo pageInfo,boolean isJobSubmitMode)
  {
    StringBuffer sql = new StringBuffer();
    appendConnectSql(bean, sql,isJobSubmitMode);
    // Directory objects are created before the MAINTAIN_TTS call is built, and the drop statements
    // are appended after it, so the directories exist only around the transport.
    createTTSDirObjects(bean);
    StringBuffer sqltts = new StringBuffer();
    appendMaintainTTSSql(bean, sqltts);
    sqltts.append("/ \n");
    append(sql,sqltts.toString());
    // The flag is inverted: job-submit mode is not a script, so real passwords are used; script
    // mode keeps substitution variables.
    appendTTSDirObjectsDropSQL(bean,sql,!isJobSubmitMode);
    String sqlString = new String(sql);
    return sqlString;
  }
  
 private String getSqlScriptFromSingleStepAPI(StreamSetupBean bean, String sp) throws SQLException, IOException
    {
      
     PreparedStatement stmt = null;
     String sqlString = null;

     try
     {
       EMConnection reposConn = bean.getEMConnection();

       stmt = reposConn.prepareStatement(sp);
       // The stored procedure call writes the setup script on the database side; the script is
       // then read back as text instead of being returned by the call.
       stmt.executeUpdate();

       String generatedScript = getScriptPath(bean, bean.getSetupScriptName());
  
       StreamSetupCommandHandler handler = StreamSetupCommandHandler.getInstance();
       if (bean.getUsingDownstream())
       {
          // For downstream setups the script is first transferred from the downstream host before
          // it is read.
          handler.transferDSScript(reposConn, bean, true);
       }
       sqlString = handler.readRemoteFileAsString(bean, generatedScript);
     }
     catch (Exception se)
     {
       // Every failure, including I/O, is rethrown as SQLException carrying only the message; the
       // original stack trace is not kept.
       throw new SQLException(se.getMessage());
     }
     finally
     {
          if(stmt != null)
            JDBCUtil.close(stmt);
     }

     return sqlString;

  }
}
