package oracle.sysman.emo.dist.streams;

import java.sql.SQLException;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * Builds the SQL scripts for the source and destination sides of a stream setup.
 */
public class StreamSetupSQLGenerator
{
  static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");

  /*
   * Description of method getSrcCreateSQL1For9i.
   *
   * <p>This method generates the sql script for create action to be executed on the
   *  source database</p>
   *  <p>This particular method generates the first part of the script which is only applicable for 9i destionation database</b>
   *  @param PageInfo - The PageInfo object used for the submit
   *  @param StreamSetupBean - The StreamSetupBean used for grabbing data
   *  @return String -The sql script to be executed on the database to enable source capture
   */
  public String getSrcCreateSQL1For9i(PageInfo pi, StreamSetupBean bean)
    {
      StringBuffer sql      = new StringBuffer();
      if(!bean.getPrepareForSQLGeneration())
      {
          try
          {
            bean.prepareDataForSQLGeneration(pi);
          }
          catch(SQLException sqle)
          {
            if (s_log.isDebugEnabled())
              {
                s_log.debug("SQLException" + sqle.toString());
              }
          }
      }
      String[][] aqadmArray = 
      {{"ENQUEUE_ANY", "false"},
       {"DEQUEUE_ANY", "false"},
       {"MANAGE_ANY", "true"}};

      String[][] ruleadmArray = 
      { {"DBMS_RULE_ADM.CREATE_RULE_SET_OBJ","true"},
        {"DBMS_RULE_ADM.CREATE_RULE_OBJ", "true"},
        {"DBMS_RULE_ADM.CREATE_EVALUATION_CONTEXT_OBJ", "true"},
        {"DBMS_RULE_ADM.CREATE_ANY_RULE_SET", "true"},
        {"DBMS_RULE_ADM.ALTER_ANY_RULE_SET", "true"},
        {"DBMS_RULE_ADM.EXECUTE_ANY_RULE_SET", "true"}};
   

      if(bean.getSrcSYSUser().equalsIgnoreCase("sys"))
      { //Connect as sysdba
        sql.append("connect "+StreamsRemoteHelper.prepForSQL(bean.getSrcSYSUser(),true)+"/"+StreamsRemoteHelper.prepForSQL(bean.getSrcSYSPwd(),true) + " as SYSDBA;\n");
      }
      else
      {//Connect without as SYSDBA
        sql.append("connect "+StreamsRemoteHelper.prepForSQL(bean.getSrcSYSUser(),true)+"/"+StreamsRemoteHelper.prepForSQL(bean.getSrcSYSPwd(),true)+ ";\n");
      }

      //Generate for the supplemental logging etc...
      StreamSetupCommandHandler sch = StreamSetupCommandHandler.getInstance();
      boolean exists = sch.checkLogMnrTS(bean.getEMConnection(),"LOGMNRTS");
      if(!exists)
      {
        sql.append("ALTER DATABASE ADD SUPPLEMENTAL LOG DATA(PRIMARY KEY, UNIQUE INDEX) COLUMNS; \n");
        sql.append("ALTER SYSTEM ARCHIVE LOG START; \n");
        sql.append("ALTER SYSTEM SWITCH LOGFILE; \n");
        sql.append("CREATE TABLESPACE LOGMNRTS DATAFILE 'logmnrts_92.dbf' SIZE 25M REUSE AUTOEXTEND ON MAXSIZE UNLIMITED; \n");
        sql.append("BEGIN \n");
        sql.append(" DBMS_LOGMNR_D.SET_TABLESPACE('LOGMNRTS'); \n");
        sql.append("END; \n");
        sql.append("/");
        sql.append("\n");
      }

      //GRANT
      sql.append("grant CONNECT, RESOURCE, AQ_ADMINISTRATOR_ROLE to  " + StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser()) + "; \n");
      sql.append("grant SELECT ANY DICTIONARY to  "+ StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser()) + "; \n");
      sql.append("grant EXECUTE ON sys. dbms_aq to  "+ StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser()) + "; \n");
      sql.append("grant EXECUTE ON sys. dbms_aqadm to  "+ StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser()) + "; \n");
      
      
      for(int x = 0; x<aqadmArray.length; x++)
      {
        String[] data = aqadmArray[x];
        sql.append("BEGIN \n");
        sql.append("  DBMS_AQADM.GRANT_SYSTEM_PRIVILEGE( \n");
        sql.append("    privilege => '" + data[0] + "', \n");
        sql.append("    grantee => '" + StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser(),true) + "', \n");
        sql.append("    admin_option => " + data[1] + "); \n");
        sql.append("END; \n");
        sql.append("/");
        sql.append("\n");
     }
      sql.append("BEGIN \n");
      sql.append("  DBMS_AQADM.GRANT_TYPE_ACCESS( \n");
      sql.append("    user_name => '" + StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser(),true) + "'); \n");
      sql.append("END; \n");
      sql.append("/");
      sql.append("\n");

      for(int y = 0; y<ruleadmArray.length; y++)
      {
        String[] data = ruleadmArray[y];
        sql.append("BEGIN \n");
        sql.append("  DBMS_RULE_ADM.GRANT_SYSTEM_PRIVILEGE( \n");
        sql.append("    privilege => " + data[0] + ", \n");
        sql.append("    grantee => '" + StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser(),true) + "', \n");
        sql.append("    grant_option => " + data[1] + "); \n");
        sql.append("END; \n");
        sql.append("/");
        sql.append("\n");
     }
      sql.append("COMMIT;");
      sql.append("\n");
      
      return new String(sql);
    }

  /*
   * Description of method getSrcCreateSQL2For9i.
   *
   * <p>This method generates the sql script for create action to be executed on the
   *  source database</p>
   *  <p>This particular method generates the second part of the script which is only applicable for destionation database versions 9i/b>
   *  @param PageInfo - The PageInfo object used for the submit
   *  @param StreamSetupBean - The StreamSetupBean used for grabbing data
   *  @return String -The sql script to be executed on the database to enable source capture
   */

  public String getSrcCreateSQL2For9i(PageInfo pi, StreamSetupBean bean)
    {
      StringBuffer sql = new StringBuffer();
      if(!bean.getPrepareForSQLGeneration())
      {
          try
          {
            bean.prepareDataForSQLGeneration(pi);
          }
          catch(SQLException sqle)
          {
            if (s_log.isDebugEnabled())
              {
                s_log.debug("SQLException" + sqle.toString());
              }
          }
      }
      String[][] ruleadmArray = 
      { {"DBMS_RULE_ADM.CREATE_ANY_RULE","true"},
        {"DBMS_RULE_ADM.ALTER_ANY_RULE", "true"},
        {"DBMS_RULE_ADM.EXECUTE_ANY_RULE", "true"},
        {"DBMS_RULE_ADM.EXECUTE_ANY_EVALUATION_CONTEXT", "true"}};
   
      if(bean.getSrcSYSUser().equalsIgnoreCase("sys"))
      {  //Connect as sysdba
        sql.append("connect " + StreamsRemoteHelper.prepForSQL(bean.getSrcSYSUser(),true) + "/" + StreamsRemoteHelper.prepForSQL(bean.getSrcSYSPwd(),true) + " as SYSDBA;\n");
      }
      else
      {//Connect without as SYSDBA
        sql.append("connect "+StreamsRemoteHelper.prepForSQL(bean.getSrcSYSUser(),true)+"/"+StreamsRemoteHelper.prepForSQL(bean.getSrcSYSPwd(),true)+ ";\n");
      }

      for(int m = 0; m<ruleadmArray.length; m++)
      {
        String[] data = ruleadmArray[m];
        sql.append("BEGIN \n");
        sql.append("  DBMS_RULE_ADM.GRANT_SYSTEM_PRIVILEGE( \n");
        sql.append("    privilege => " + data[0] + ", \n");
        sql.append("    grantee => '" + StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser(),true) + "', \n");
        sql.append("    grant_option => " + data[1] + "); \n");
        sql.append("END; \n");
        sql.append("/");
        sql.append("\n");
     }
      sql.append("BEGIN \n");
      sql.append("  DBMS_RULE_ADM.GRANT_OBJECT_PRIVILEGE( \n");
      sql.append("    privilege   => DBMS_RULE_ADM.EXECUTE_ON_EVALUATION_CONTEXT, \n");
      sql.append("    object_name => 'SYS.STREAMS$_EVALUATION_CONTEXT', \n");
      sql.append("    grantee => '" + StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser(),true) + "', \n");
      sql.append("    grant_option => false); \n");
      sql.append("END; \n");
      sql.append("/");
      sql.append("\n");
      sql.append("grant EXECUTE ON sys.dbms_capture_adm to  "+ StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser()) + "; \n");
      sql.append("grant EXECUTE ON sys.dbms_apply_adm to  "+ StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser()) + "; \n");
      sql.append("grant EXECUTE ON sys.dbms_rule_adm to  "+ StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser()) + "; \n");
      sql.append("grant SELECT_CATALOG_ROLE to  "+ StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser()) + "; \n");
      sql.append("grant EXECUTE ON sys.dbms_streams_adm to  "+ StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser()) + "; \n");
      sql.append("grant ALL PRIVILEGES to  "+ StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser()) + "; \n");
      sql.append("COMMIT; \n");
      sql.append("connect  " + StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser()) + "/" + StreamsRemoteHelper.prepForSQL(bean.getSrcStrmPwd()));
      sql.append("\n");
      sql.append("CREATE DATABASE LINK "+StreamsRemoteHelper.prepForSQL(bean.getDestGlobalName()) + " connect to  " + StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser()) +" identified by "+ StreamsRemoteHelper.prepForSQL(bean.getDestStrmPwd()));
      sql.append(" using");
      sql.append(" '(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL=TCP)(HOST="+bean.destDescriptor.getHostName()+")(PORT="+bean.destDescriptor.getPort()+")))");
      sql.append("(CONNECT_DATA=(SID="+bean.destDescriptor.getServiceName()+")(server=DEDICATED)))';");
      sql.append("\n");
      sql.append("BEGIN \n");
      sql.append("  DBMS_STREAMS_ADM.SET_UP_QUEUE( \n");
      sql.append("    queue_table => '"+ StreamsRemoteHelper.prepForSQL(bean.getCaptureName()+"_QT",true) + "', \n");
      sql.append("    queue_name  => '"+ StreamsRemoteHelper.prepForSQL(bean.getCaptureName()+"_Q",true) + "', \n");
      sql.append("    queue_user  => '"+ StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser(),true) + "'); \n");
      sql.append("END; \n");
      sql.append("/");
      sql.append("\n");
      sql.append("grant select on AQ$" + bean.getCaptureName()+ "_QT to dbsnmp;\n");
      sql.append("COMMIT;");
      sql.append("\n");
      return new String(sql);
   }

  /*
   * Description of method getDestCreateSQL1For9i.
   *
   * <p>This method generates the sql script for create action to be executed on the
   *  destination database</p>
   *  <p>This particular method generates the first part of the script which is only applicable for destionation database versions 9i/b>
   *  @param PageInfo - The PageInfo object used for the submit
   *  @param StreamSetupBean - The StreamSetupBean used for grabbing data
   *  @return String -The sql script to be executed on the destination database
   */
  public String getDestCreateSQL1For9i(PageInfo pi, StreamSetupBean bean)
    {
      StringBuffer sql      = new StringBuffer();
      if(!bean.getPrepareForSQLGeneration())
      {
          try
          {
            bean.prepareDataForSQLGeneration(pi);
          }
          catch(SQLException sqle)
          {
            if (s_log.isDebugEnabled())
              {
                s_log.debug("SQLException" + sqle.toString());
              }
          }
      }
      String[][] aqadmArray = 
      {{"ENQUEUE_ANY", "false"},
       {"DEQUEUE_ANY", "false"},
       {"MANAGE_ANY", "true"}};

      String[][] ruleadmArray = 
      { {"DBMS_RULE_ADM.CREATE_RULE_SET_OBJ","true"},
        {"DBMS_RULE_ADM.CREATE_RULE_OBJ", "true"},
        {"DBMS_RULE_ADM.CREATE_EVALUATION_CONTEXT_OBJ", "true"},
        {"DBMS_RULE_ADM.CREATE_ANY_RULE_SET", "true"},
        {"DBMS_RULE_ADM.ALTER_ANY_RULE_SET", "true"},
        {"DBMS_RULE_ADM.EXECUTE_ANY_RULE_SET", "true"}};
   
      //Dest DB connect string
      String connectString = "(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL=TCP)(HOST="+bean.destDescriptor.getHostName()+")(PORT="+bean.destDescriptor.getPort()+"))"+")"+"(CONNECT_DATA=(SID="+bean.destDescriptor.getServiceName() +")(server=DEDICATED)))";

      if(bean.getDestSYSUser().equalsIgnoreCase("sys"))
      { //Connect as sysdba
        sql.append("connect   "+StreamsRemoteHelper.prepForSQL(bean.getDestSYSUser())+"/"+StreamsRemoteHelper.prepForSQL(bean.getDestSYSPwd())+"@"+StreamsRemoteHelper.prepForSQL(connectString,true)+ " as SYSDBA;\n");
      }
      else
      {//Connect without as SYSDBA
        sql.append("connect   "+ StreamsRemoteHelper.prepForSQL(bean.getDestSYSUser())+"/"+StreamsRemoteHelper.prepForSQL(bean.getDestSYSPwd()) + "@"+StreamsRemoteHelper.prepForSQL(connectString,true)+ ";\n");
      }

      //GRANT
      sql.append("grant CONNECT, RESOURCE, AQ_ADMINISTRATOR_ROLE to  " + StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser())+"; \n");
      sql.append("grant SELECT ANY DICTIONARY to  "+ StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser())+ "; \n");
      sql.append("grant EXECUTE ON sys.dbms_aq to  "+ StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser())+"; \n");
      sql.append("grant EXECUTE ON sys.dbms_aqadm to " + StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser())+"; \n");
      for(int x = 0; x<aqadmArray.length; x++)
      {
        String[] data = aqadmArray[x];
        sql.append("BEGIN \n");
        sql.append("  DBMS_AQADM.GRANT_SYSTEM_PRIVILEGE( \n");
        sql.append("    privilege => '" + data[0] + "', \n");
        sql.append("    grantee => '" + StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser(),true) + "', \n");
        sql.append("    admin_option => " + data[1] + "); \n");
        sql.append("END; \n");
        sql.append("/");
        sql.append("\n");
     }
      sql.append("BEGIN \n");
      sql.append("  DBMS_AQADM.GRANT_TYPE_ACCESS( \n");
      sql.append("    user_name => '" + StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser(),true)+ "'); \n");
      sql.append("END; \n");
      sql.append("/");
      sql.append("\n");

      for(int y = 0; y<ruleadmArray.length; y++)
      {
        String[] data = ruleadmArray[y];
        sql.append("BEGIN \n");
        sql.append("  DBMS_RULE_ADM.GRANT_SYSTEM_PRIVILEGE( \n");
        sql.append("    privilege => " + data[0] + ", \n");
        sql.append("    grantee => '" + StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser(),true) + "', \n");
        sql.append("    grant_option => " + data[1] + "); \n");
        sql.append("END; \n");
        sql.append("/");
        sql.append("\n");
     }
      return new String(sql);
    }
}
