package oracle.sysman.emo.dist.streams;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Vector;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;

public class StreamSetupSQLGenerator
{
  static final Log4jLogger s_log = Log4jLogger.getInstance( "emo.streams" );

  public String getDestCreateSQL2For9i(PageInfo pageInfo, StreamSetupBean bean)
  {
    StringBuffer sql = new StringBuffer();

    if(!bean.getPrepareForSQLGeneration())
      try
      {
        bean.prepareDataForSQLGeneration(pageInfo);
      }
      catch(SQLException ex)
      {
        if(s_log.isDebugEnabled())
          s_log.debug("SQLException" + ex.toString());
      }

    // Define configuration information
    String ruleadmArray[][] =
    {
      {
        "DBMS_RULE_ADM.CREATE_ANY_RULE","true"
      },
      {
        "DBMS_RULE_ADM.ALTER_ANY_RULE","true"
      },
      {
        "DBMS_RULE_ADM.EXECUTE_ANY_RULE","true"
      },
      {
        "DBMS_RULE_ADM.EXECUTE_ANY_EVALUATION_CONTEXT","true"
      }
    };

    String destStrmUser = SQLCheckUtil.QualifiedSQLName(bean.getDestStrmUser());

    // connect to the destination database as the SYS user
    String connectString = "(DESCRIPTION="+
                          "(ADDRESS_LIST=(ADDRESS=(PROTOCOL=TCP)(HOST="+bean.destDescriptor.getHostName()+")(PORT="+bean.destDescriptor.getPort()+")))" +
                          "(CONNECT_DATA=(SID="+bean.destDescriptor.getServiceName()+")(server=DEDICATED)))";
    if(bean.getDestSYSUser().equalsIgnoreCase("sys"))
      sql.append("connect   "+StreamsRemoteHelper.prepForSQL(bean.getDestSYSUser())+"/"+
                           StreamsRemoteHelper.prepForSQL(bean.getDestSYSPwd())+"@"+
                           StreamsRemoteHelper.prepForSQL(connectString,true)+" as SYSDBA;\n");
    else
      sql.append("connect   "+StreamsRemoteHelper.prepForSQL(bean.getDestSYSUser())+"/"+
                           StreamsRemoteHelper.prepForSQL(bean.getDestSYSPwd())+"@"+
                           StreamsRemoteHelper.prepForSQL(connectString,true)+";\n");

    // rule admin privileges
    for (int m=0; m<ruleadmArray.length; m++)
    {
      String[] data = ruleadmArray[m];
      sql.append("BEGIN \n");
      sql.append("  DBMS_RULE_ADM.GRANT_SYSTEM_PRIVILEGE( \n");
      sql.append("    privilege => "+data[0]+", \n");
      sql.append("    grantee => '"+destStrmUser+"', \n");
      sql.append("    grant_option => "+data[1]+"); \n");
      sql.append("END; \n");
      sql.append("/");
      sql.append("\n");
    }

    // rule context privileges
    sql.append("BEGIN \n");
    sql.append("  DBMS_RULE_ADM.GRANT_OBJECT_PRIVILEGE( \n");
    sql.append("    privilege   => DBMS_RULE_ADM.EXECUTE_ON_EVALUATION_CONTEXT, \n");
    sql.append("    object_name => 'SYS.STREAMS$_EVALUATION_CONTEXT', \n");
    sql.append("    grantee => '"+destStrmUser+"', \n");
    sql.append("    grant_option => false); \n");
    sql.append("END; \n");
    sql.append("/");
    sql.append("\n");

    // set up apply
    sql.append("grant EXECUTE ON sys.dbms_capture_adm to "+destStrmUser+"; \n");
    sql.append("grant EXECUTE ON sys.dbms_apply_adm to "+destStrmUser+"; \n");
    sql.append("grant EXECUTE ON sys.dbms_rule_adm to "+destStrmUser+"; \n");
    sql.append("grant SELECT_CATALOG_ROLE to  "+destStrmUser+"; \n");
    sql.append("grant EXECUTE ON sys.dbms_streams_adm to "+destStrmUser+"; \n");
    sql.append("grant ALL PRIVILEGES to "+destStrmUser+"; \n");
    sql.append("COMMIT;");
    sql.append("\n");

    // connect to the destination database as admin
    sql.append("connect "+StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser())+"/"+
                         StreamsRemoteHelper.prepForSQL(bean.getDestStrmPwd())+"@"+
                         StreamsRemoteHelper.prepForSQL(connectString,true)+";\n");
    sql.append("\n");

    sql.append("BEGIN \n");
    sql.append("  DBMS_STREAMS_ADM.SET_UP_QUEUE( \n");
    sql.append("    queue_table => '"+StreamsRemoteHelper.prepForSQL(bean.getApplyName()+"_QT",true)+"', \n");
    sql.append("    queue_name  => '"+StreamsRemoteHelper.prepForSQL(bean.getApplyName()+"_Q",true)+"', \n");
    sql.append("    queue_user  => '"+StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser(),true)+"'); \n");
    sql.append("END; \n");
    sql.append("/");
    sql.append("\n");
    sql.append("grant select on AQ$"+bean.getApplyName()+"_QT to dbsnmp; \n");

    return new String(sql);
  }

  private void execute(Connection conn, String sql) throws SQLException
  {
    PreparedStatement pstmt = null;

    try
    {
      if(conn != null && sql != null && !sql.trim().equals(""))
        pstmt = conn.prepareStatement(sql);
      if(pstmt != null)
      {
        pstmt.executeUpdate();
        pstmt.close();
        pstmt = null;
      }
    }
    catch(SQLException se)
    {
      if(s_log.isDebugEnabled())
        s_log.debug("Exception in creating stream admin for 9i" + se);
      throw se;
    }
    finally
    {
      if(pstmt != null)
        pstmt.close();
    }
  }

  private static String quotePassword(String passwd) throws SQLException
  {
    if(passwd.indexOf('"') >= 0)
      throw new SQLException("Invalid password");
    return "\"" + passwd + "\"";
  }

  //Method to create the streams admin user for a pre10g database.
  public boolean createPre10gStrmAdmin(Connection conn, String user, String passwd )
    throws SQLException
  {
    // sql before the first privilege part.
    StringBuffer sql = new StringBuffer();

    if( (user!=null) && (conn!=null) && (passwd!=null))
    {
      user = SQLCheckUtil.QualifiedSQLName(user);
      // aq privileges
      String aqadmArray[][] =
      {
        {
          "ENQUEUE_ANY","false"
        },
        {
          "DEQUEUE_ANY","false"
        },
        {
          "MANAGE_ANY","true"
        }
      };

      // Define configuration information
      String ruleadmArray[][] =
      {
        {
          "DBMS_RULE_ADM.CREATE_RULE_SET_OBJ","true"
        },
        {
          "DBMS_RULE_ADM.CREATE_RULE_OBJ","true"
        },
        {
          "DBMS_RULE_ADM.CREATE_EVALUATION_CONTEXT_OBJ","true"
        },
        {
          "DBMS_RULE_ADM.CREATE_ANY_RULE_SET","true"
        },
        {
          "DBMS_RULE_ADM.ALTER_ANY_RULE_SET","true"
        },
        {
          "DBMS_RULE_ADM.EXECUTE_ANY_RULE_SET","true"
        },
        {
          "DBMS_RULE_ADM.CREATE_ANY_RULE","true"
        },
        {
          "DBMS_RULE_ADM.ALTER_ANY_RULE","true"
        },
        {
          "DBMS_RULE_ADM.EXECUTE_ANY_RULE","true"
        },
        {
          "DBMS_RULE_ADM.EXECUTE_ANY_EVALUATION_CONTEXT","true"
        }
      };

      StreamSetupCommandHandler ch = StreamSetupCommandHandler.getInstance();
      // if logmnrts does not exists we have to create it.
      boolean exists = ch.checkLogMnrTS(conn, "LOGMNRTS");
      if(!exists)
      {
        // Enable Supplemental Logging for Primary Key Columns.
        execute(conn, "ALTER DATABASE ADD SUPPLEMENTAL LOG DATA(PRIMARY KEY, UNIQUE INDEX) COLUMNS \n");
        // Alter system to archive log.
        execute(conn,"ALTER SYSTEM ARCHIVE LOG START \n");
        // Alter system to switch the logs.
        execute(conn,  "ALTER SYSTEM SWITCH LOGFILE \n");
        // Create logmnr tablespace.
        execute(conn, "CREATE TABLESPACE LOGMNRTS DATAFILE 'logmnrts_92.dbf' SIZE 25M REUSE AUTOEXTEND ON MAXSIZE UNLIMITED \n");
        // Set the log mining tablespace
        sql = new StringBuffer();
        sql.append("BEGIN \n");
        sql.append(" DBMS_LOGMNR_D.SET_TABLESPACE('LOGMNRTS'); \n");
        sql.append("END; \n");
        execute(conn, sql.toString());
      }

      // Create user
      execute(conn, "create user "+user+" identified by " + quotePassword(passwd));

     // grant connect, resources etc
     sql = new StringBuffer();
      sql.append("grant CONNECT, RESOURCE, AQ_ADMINISTRATOR_ROLE, DBA to  "+user+" \n");
      execute(conn,sql.toString());

     // grant select dictionary
     sql = new StringBuffer();
      sql.append("grant SELECT ANY DICTIONARY to  "+user+" \n");
      execute(conn, sql.toString());

     // grant execute aq
     sql = new StringBuffer();
     sql.append("grant EXECUTE ON sys.dbms_aq to  "+user+" \n");
     execute(conn, sql.toString());

     // grant execute aqadm
     sql = new StringBuffer();
      sql.append("grant EXECUTE ON sys.dbms_aqadm to  "+user+" \n");
      execute(conn,sql.toString());

     // loop thru aq privileges
     sql = new StringBuffer();
      for(int x=0; x<aqadmArray.length; x++)
      {
        String[] data = (String[])aqadmArray[x];
        sql.append("BEGIN \n");
      sql.append("  DBMS_AQADM.GRANT_SYSTEM_PRIVILEGE( \n");
      sql.append("    privilege => '"+data[0]+"', \n");
      sql.append("    grantee => '"+user+"', \n");
      sql.append("    admin_option => "+data[1]+"); \n");
      sql.append("END; \n");
        execute(conn, sql.toString());
      sql = new StringBuffer();
      }

     // grant type access to user.
     sql = new StringBuffer();
     sql.append("BEGIN \n");
     sql.append("  DBMS_AQADM.GRANT_TYPE_ACCESS( \n");
     sql.append("    user_name => '"+user+"'); \n");
     sql.append("END; \n");
     execute(conn,sql.toString());

      // grant rule admin privileges
     sql = new StringBuffer();
      for (int y=0; y<ruleadmArray.length; y++)
      {
        String[] data = (String[])ruleadmArray[y];
        sql.append("BEGIN \n");
      sql.append("  DBMS_RULE_ADM.GRANT_SYSTEM_PRIVILEGE( \n");
      sql.append("    privilege => "+data[0]+", \n");
      sql.append("    grantee => '"+user+"', \n");
      sql.append("    grant_option => "+data[1]+"); \n");
      sql.append("END; \n");
        execute(conn, sql.toString());
      sql = new StringBuffer();
      }

     // grant rule context privileges.
     sql = new StringBuffer();
      sql.append("BEGIN \n");
      sql.append("  DBMS_RULE_ADM.GRANT_OBJECT_PRIVILEGE( \n");
      sql.append("    privilege   => DBMS_RULE_ADM.EXECUTE_ON_EVALUATION_CONTEXT, \n");
      sql.append("    object_name => 'SYS.STREAMS$_EVALUATION_CONTEXT', \n");
      sql.append("    grantee => '"+user+"', \n");
      sql.append("    grant_option => false); \n");
      sql.append("END; \n");
      execute(conn, sql.toString());

      // grant set up capture
      sql = new StringBuffer();
      execute(conn, "grant EXECUTE ON sys.dbms_capture_adm to  "+user+" \n");
      execute(conn, "grant EXECUTE ON sys.dbms_apply_adm to  "+user+" \n");
      execute(conn, "grant EXECUTE ON sys.dbms_rule_adm to  "+user+" \n");
      execute(conn, "grant SELECT_CATALOG_ROLE to  "+user+" \n");
      execute(conn, "grant EXECUTE ON sys.dbms_streams_adm to  "+user+" \n");
      execute(conn, "grant ALL PRIVILEGES to  "+user+" \n");
    }
    return true;
  }

  /**
   * Generating the entire script - for Jobs and for editing the Script.
   */
  public String getReplicateSQLFor101OrBelow(StreamSetupBean bean, PageInfo pageInfo, boolean isJobSubmitMode)
  {
    bean.generateDirObjs();
    StringBuffer sql = new StringBuffer();

    if(isVersionEqualOrHigherTo10g(bean.getSrcVersion()) && isVersionEqualOrHigherTo10g(bean.getDestVersion()))
    {
      sql = getSaveConstructSetupSQL(pageInfo, bean, isJobSubmitMode);
      sql.append(getSaveExportImportScript(pageInfo, bean, isJobSubmitMode));
      sql.append(getSaveConstructStartupSQL(pageInfo, bean, isJobSubmitMode));
    }
    else
    {
      sql.append(getSaveConstructSetupSQL(pageInfo, bean, isJobSubmitMode));
      sql.append(getSaveExportImportScript9i(pageInfo, bean, isJobSubmitMode));
      sql.append(getSaveConstructStartupSQL9i(pageInfo, bean, isJobSubmitMode));
    }

    if(sql.length() > 0)
      appendDropDefaultDirObjectSQL(bean, sql, !isJobSubmitMode);

    return new String(sql);
  }

  public String getReplicateSQL(StreamSetupBean bean, PageInfo pageInfo, boolean isJobSubmitMode)
  {
    StringBuffer sql = new StringBuffer();
    StringBuffer sqlrepl = new StringBuffer();

    if(!bean.getPrepareForSQLGeneration())
      try
      {
        bean.prepareDataForSQLGeneration(pageInfo);
      }
      catch(SQLException ex)
      {
        if(s_log.isDebugEnabled())
          s_log.debug("SQLException" + ex.toString());
      }

    bean.generateDirObjs();

    sql.append(getErrorClause(true));
    sql.append(getCreateStrmUserSQL(bean, pageInfo, isJobSubmitMode));

    if(bean.isSchemaRule())
    {
      sql.append(getSchemaReplicateSQL(bean, pageInfo, isJobSubmitMode));
    }
    else if(bean.isTableRule())
    {
      sql.append(getTableReplicateSQL(bean, pageInfo, isJobSubmitMode));
    }
    else if(bean.isGlobalRule())
    {
      sql.append(getGlobalReplicateSQL(bean, pageInfo, isJobSubmitMode));
    }
    else if(bean.isTTS())
    {
      sql.append(getTTSReplicateSQL(bean, pageInfo, isJobSubmitMode));
    }
    else
    {
      // if not downstream capture
      if(!bean.getConfigDownstream())
        return "select sysdate from dual";
      sql.append(getDownstreamLogSetupSQL(bean,pageInfo));
    }

    sql.append(sqlrepl);

    if(sql.length() > 0)
    {
      appendErrorCall(bean, sql);
      appendEnableLog(sql, bean, isJobSubmitMode);
      appendRestartCaptureCall(sql, bean, isJobSubmitMode);
      appendDropDefaultDirObjectSQL(bean, sql, false);
    }
    return new String(sql);
  }

  public String getErrorClause(boolean exit)
  {
    String sql = "WHENEVER SQLERROR ";
    if(exit)
      sql = sql + " EXIT SQL.SQLCODE; \n";
    else
      sql = sql + " CONTINUE; \n";

    return sql;
  }


  private void appendMaintainSchemaSql(StreamSetupBean bean, StringBuffer sql)
  {
    sql.append("  DECLARE\n");
    sql.append("    schemas DBMS_UTILITY.UNCL_ARRAY;\n");
    sql.append("  BEGIN\n");

    Vector vIncSchemas = bean.getIncludedSchemas();
    StringBuffer tmp = new StringBuffer();

    for(int i=0; i<vIncSchemas.size(); i++)
    {
      // schema names are double-quoted
      sql.append("    schemas(" + (i+1) + ") := " +
                 "'\"" + SQLCheckUtil.QualifiedSQLName((String)vIncSchemas.elementAt(i)) + "\"'" + ";\n");
    }

    String downstreamDB = "";
    if(bean.getConfigDownstream())
      downstreamDB = "@"+bean.getDwnSrcGlobalName();

    sql.append("  DBMS_STREAMS_ADM.MAINTAIN_SCHEMAS" + SQLCheckUtil.QualifiedSQLName(downstreamDB) + "(\n");
    sql.append("  schema_names                      =>      schemas,\n");
    appendStdManageParams(bean, sql);
    sql.append("END;\n");
  }

  public String getSchemaReplicateSQL(StreamSetupBean bean, PageInfo pageInfo, boolean isJobSubmitMode)
  {
    StringBuffer sql = new StringBuffer();
    appendConnectSql(bean, sql, isJobSubmitMode);
    StringBuffer sqlsch = new StringBuffer();
    appendMaintainSchemaSql(bean, sqlsch);
    sqlsch.append("  / \n");
    append(sql, sqlsch.toString());
    // get any subset rules for excluded tables.
    String exclude = getTableExclusionSql(bean);
    if (exclude!=null) append(sql, exclude+"\n");
    String sqlString = new String(sql);
    return sqlString;
  }

  private void appendMaintainTableSql(StreamSetupBean bean, StringBuffer sql)
  {
    sql.append("DECLARE\n");

    sql.append("  tables DBMS_UTILITY.UNCL_ARRAY;\n");

    sql.append("BEGIN\n");

    Vector vIncTables = bean.getIncludeTableDataSource().getTables();
    StringBuffer tmp = new StringBuffer();

    for(int i=0; i<vIncTables.size(); i++)
    {
      sql.append("    tables(" + (i+1) + ") :=" +
                 " '" + SQLCheckUtil.QualifiedSQLName((String)vIncTables.elementAt(i)) + "';\n");
    }

    sql.append("DBMS_STREAMS_ADM.MAINTAIN_TABLES(\n");
    sql.append("  table_names   => tables,\n");
    appendStdManageParams(bean, sql);
    sql.append("END;\n");
  }

  private void appendMaintainTTSSql(StreamSetupBean bean, StringBuffer sql)
  {
    sql.append("DECLARE\n");
    sql.append("  table_spaces DBMS_STREAMS_TABLESPACE_ADM.TABLESPACE_SET;\n");

    sql.append("BEGIN\n");

    Vector vIncTS = bean.getSelectedTS();
    StringBuffer tmp = new StringBuffer();

    for(int i=0; i<vIncTS.size(); i++)
    {
      sql.append("    table_spaces(" + (i+1) + ") :=" +
                 " '" + SQLCheckUtil.QualifiedSQLName((String)vIncTS.elementAt(i)) + "';\n");
    }

    sql.append("DBMS_STREAMS_ADM.MAINTAIN_TTS(\n");
    sql.append("  tablespace_names   => table_spaces,\n");
    appendStdManageParams(bean, sql);
    sql.append("END;\n");
  }

  public String getTableReplicateSQL(StreamSetupBean bean, PageInfo pageInfo, boolean isJobSubmitMode)
  {
    StringBuffer sql = new StringBuffer();
    appendConnectSql(bean, sql, isJobSubmitMode);
    StringBuffer sqltab = new StringBuffer();
    appendMaintainTableSql(bean, sqltab);
    sqltab.append("/ \n");
    append(sql, sqltab.toString());

    // get any subset rules for excluded tables.
    String exclude = getSubsetExclusionSql(bean);
    if (exclude!=null) append(sql, exclude+"\n");
    String sqlString = new String(sql);
    return sqlString;
  }

}
