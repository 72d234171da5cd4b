package oracle.sysman.emo.dist.streams;
import java.sql.SQLException;
import java.util.Vector;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.svlt.PageInfo;

public class StreamSetupSQLGenerator {

  static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");

  /**
   * 
   * @param pageInfo the current page
   * @param bean the streams setup data
   * @param isJobSubmitMode true if the script is run as a job with the stored passwords
   * @return StringBuffer The SQL string as a StringBuffer Depending on whether a job is being set up
   * or a streams setup is being saved and constructed for later use the SQL String is different.
   * 
   */

  public StringBuffer getSaveConstructSetupSQL(PageInfo pageInfo,
                                               StreamSetupBean bean,
                                               boolean isJobSubmitMode)
  {
    StringBuffer sql = new StringBuffer();

    if(!bean.getPrepareForSQLGeneration())
    {
      try {
        bean.prepareDataForSQLGeneration(pageInfo);
      } catch (SQLException ex) {
        if(s_log.isDebugEnabled())
          s_log.debug("SQLException"+ex.toString());
      }
    }

    String srcVersion = bean.getSrcVersion();
    String dstVersion = bean.getDestVersion();
    String connectString = "(DESCRIPTION=(ADDRESS_LIST="
      + "(ADDRESS=(PROTOCOL=TCP)(HOST=" + bean.destDescriptor.getHostName() + ")(PORT=" + bean.destDescriptor.getPort()+ ")))"
      + "(CONNECT_DATA=(SID=" + bean.destDescriptor.getServiceName() + ")(server=DEDICATED)))";

    StreamSetupCommandHandler ch = StreamSetupCommandHandler.getInstance();
    // make sure queue relationship is good
    try {
      ch.validateQueueRelationship(pageInfo, bean.getEMConnection(), bean, bean.getCaptureName(), bean.getPropagateName(), bean.getApplyName(), true);
    } catch (AdminObjectException ex) {
      // on failure, an existing user needs a new queue
      bean.setOldUserNewQueue(true);
    }

    int cnt = 0;
    String src_sys_pwd  = bean.getSrcSYSPwd();
    String src_strm_pwd = bean.getSrcStrmPwd();
    String dest_sys_pwd = bean.getDestSYSPwd();
    String dest_strm_pwd = bean.getDestStrmPwd();

    sql.append("set echo on");
    sql.append(";\n");

    if(! isJobSubmitMode )
    {
      if (bean.getCreateSrcStrmUser()) {
        sql.append(" ACCEPT dba_pwd_src PROMPT 'Enter Password of user \"" + bean.getSrcSYSUser() + "\" to create Streams Admin at Source : ' HIDE  \n");
        sql.append(" ACCEPT strm_pwd_src PROMPT 'Enter Password of Streams Admin \""+bean.getSrcStrmUser()+ "\" to be created at Source : ' HIDE  \n");
        cnt = 3;
      } else {
        sql.append(" ACCEPT strm_pwd_src PROMPT 'Enter Password of Streams Admin \""+bean.getSrcStrmUser()+ "\" at Source : ' HIDE  \n");
        cnt = 2;
      }

      if (bean.getCreateDestStrmUser()) {
        sql.append(" ACCEPT dba_pwd_dest PROMPT 'Enter Password of user \"" + bean.getDestSYSUser() + "\" to create Streams Admin at Destination : ' HIDE  \n");
        sql.append(" ACCEPT strm_pwd_dest PROMPT 'Enter Password of Streams Admin \"" + bean.getDestStrmUser() + "\" to be created at Destination : ' HIDE \n");
      } else {
        sql.append(" ACCEPT strm_pwd_dest PROMPT 'Enter Password of Streams Admin \""+bean.getDestStrmUser()+ "\" at Destination : ' HIDE  \n");
      }

      src_sys_pwd = "&dba_pwd_src";
      src_strm_pwd = "&strm_pwd_src";
      dest_sys_pwd = "&dba_pwd_dest";
      dest_strm_pwd = "&strm_pwd_dest";
    } 

    if (bean.getCreateSrcStrmUser()) {
      if(bean.getSrcSYSUser().equalsIgnoreCase("sys"))
        sql.append("connect " + StreamsRemoteHelper.prepForSQL(bean.getSrcSYSUser(),true) + "/" + src_sys_pwd + " as SYSDBA;\n");
      else
        sql.append("connect " + StreamsRemoteHelper.prepForSQL(bean.getSrcSYSUser(),true) + "/" + src_sys_pwd + ";\n");
      if (!srcVersion.startsWith("1")) {
        String[][] aqadmArray = {{"ENQUEUE_ANY", "false"}, {"DEQUEUE_ANY", "false"}, {"MANAGE_ANY", "true"}};
        String[][] ruleadmArray = {{"DBMS_RULE_ADM.CREATE_RULE_SET_OBJ", "true"},
                        {"DBMS_RULE_ADM.CREATE_RULE_OBJ", "true"},
                        {"DBMS_RULE_ADM.CREATE_EVALUATION_CONTEXT_OBJ", "true"},
                        {"DBMS_RULE_ADM.CREATE_ANY_RULE_SET", "true"},
                        {"DBMS_RULE_ADM.ALTER_ANY_RULE_SET", "true"},
                        {"DBMS_RULE_ADM.EXECUTE_ANY_RULE_SET", "true"},
                        {"DBMS_RULE_ADM.CREATE_ANY_RULE", "true"},
                        {"DBMS_RULE_ADM.ALTER_ANY_RULE", "true"},
                        {"DBMS_RULE_ADM.EXECUTE_ANY_RULE", "true"},
                        {"DBMS_RULE_ADM.EXECUTE_ANY_EVALUATION_CONTEXT", "true"}};
        boolean exists = ch.checkLogMnrTS(bean.getEMConnection(), "LOGMNRTS");
        if (!exists) {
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
        sql.append("create user " + StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser(),true) +" identified by "+ src_strm_pwd + ";");
        sql.append("\n");
        sql.append("grant CONNECT, RESOURCE, AQ_ADMINISTRATOR_ROLE, DBA to  "+StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser()) + "; \n");
        sql.append("grant SELECT ANY DICTIONARY to  "+ StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser()) + "; \n");
        sql.append("grant EXECUTE ON sys. dbms_aq to  "+ StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser()) + "; \n");
        sql.append("grant EXECUTE ON sys. dbms_aqadm to  "+ StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser()) + "; \n");

        for (int x = 0; x < aqadmArray.length; x ++) {
          String[] data = aqadmArray[x];
          sql.append("BEGIN \n");
          sql.append("  DBMS_AQADM.GRANT_SYSTEM_PRIVILEGE( \n");
          sql.append("    privilege => '"+data[0]+"', \n");
          sql.append("    grantee => '"+StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser(),true)+"', \n");
          sql.append("    admin_option => " + data[1] + "); \n");
          sql.append("END; \n");
          sql.append("/");
          sql.append("\n");
        }


        sql.append("BEGIN \n");
        sql.append("  DBMS_AQADM.GRANT_TYPE_ACCESS( \n");
        sql.append("    user_name => '"+StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser(),true)+"'); \n");
        sql.append("END; \n");
        sql.append("/");
        sql.append("\n");

        for (int y = 0; y < ruleadmArray.length; y ++) {
          String[] data = ruleadmArray[y];
          sql.append("BEGIN \n");
          sql.append("  DBMS_RULE_ADM.GRANT_SYSTEM_PRIVILEGE( \n");
          sql.append("    privilege => "+data[0]+", \n");
          sql.append("    grantee => '"+StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser(),true)+"', \n");
          sql.append("    grant_option => "+data[1]+"); \n");
          sql.append("END; \n");
          sql.append("/");
          sql.append("\n");
        }


        sql.append("BEGIN \n");
        sql.append("  DBMS_RULE_ADM.GRANT_OBJECT_PRIVILEGE( \n");
        sql.append("    privilege   => DBMS_RULE_ADM.EXECUTE_ON_EVALUATION_CONTEXT, \n");
        sql.append("    object_name => 'SYS.STREAMS$_EVALUATION_CONTEXT', \n");
        sql.append("    grantee => '"+StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser(),true)+"', \n");
        sql.append("    grant_option => false); \n");
        sql.append("END; \n");
        sql.append("/");
        sql.append("\n");

        sql.append("grant EXECUTE ON sys.dbms_capture_adm to  "+ StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser())+"; \n");
        sql.append("grant EXECUTE ON sys.dbms_apply_adm to  "+ StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser())+"; \n");
        sql.append("grant EXECUTE ON sys.dbms_rule_adm to  "+ StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser())+"; \n");
        sql.append("grant SELECT_CATALOG_ROLE to  "+ StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser())+"; \n");
        sql.append("grant EXECUTE ON sys.dbms_streams_adm to  "+ StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser())+"; \n");
        sql.append("grant ALL_PRIVILEGES to  "+StreamsRemoteHelper.prepForSQL( bean.getSrcStrmUser())+"; \n");
        sql.append("COMMIT; \n");
        sql.append("connect  "+StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser())+"/"+ src_strm_pwd + ";");
        sql.append("\n");

      } else {
        sql.append("create user " + StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser(),true) +" identified by "+ src_strm_pwd + ";");
        sql.append("\n");
        sql.append("grant DBA, IMP_FULL_DATABASE, EXP_FULL_DATABASE to  "+ StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser()) + "; \n");
        sql.append("BEGIN \n");
        sql.append("  DBMS_STREAMS_AUTH.GRANT_ADMIN_PRIVILEGE( \n");
        sql.append("    grantee => '"+StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser(),true)+"', \n");
        sql.append("    grant_privileges => true); \n");
        sql.append("END; \n");
        sql.append("/");
        sql.append("\n");
        sql.append("connect "+StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser(),true)+"/"+ src_strm_pwd + ";\n");
      }
      sql.append("CREATE DATABASE LINK "+bean.getDestGlobalName()+" connect to  "+StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser())+" identified by "+ dest_strm_pwd);
      sql.append(" using");
      sql.append(" '(DESCRIPTION=(ADDRESS_LIST="
      + "(ADDRESS=(PROTOCOL=TCP)(HOST=" + bean.destDescriptor.getHostName() + ")(PORT=" + bean.destDescriptor.getPort() + ")))");
      sql.append("(CONNECT_DATA=(SID=" + bean.destDescriptor.getServiceName() + ")(server=DEDICATED)))';");
      sql.append("\n");
      sql.append("BEGIN \n");
      sql.append("  DBMS_STREAMS_ADM.SET_UP_QUEUE( \n");
      sql.append("    queue_table => '"+StreamsRemoteHelper.prepForSQL(bean.getCaptureName()+"_QT",true)+"', \n");
      sql.append("    queue_name  => '"+StreamsRemoteHelper.prepForSQL(bean.getCaptureName()+"_Q",true)+"', \n");
      sql.append("    queue_user  => '"+StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser(),true)+"'); \n");
      sql.append("END; \n");
      sql.append("/");
      sql.append("\n");
      sql.append("grant select on AQ$"+bean.getCaptureName()+"_QT to dbsnmp; \n");
      sql.append("COMMIT;" );
      sql.append("\n");
    } else {
      sql.append("connect   " + StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser())+ "/" + src_strm_pwd + ";" );
      sql.append("\n");
      sql.append("DROP DATABASE LINK "+bean.getDestGlobalName()+";" +"\n" );
      sql.append("CREATE DATABASE LINK "+bean.getDestGlobalName()+" connect to  "+StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser())+" identified by "+ dest_strm_pwd);
      sql.append(" using");
      sql.append(" '(DESCRIPTION=(ADDRESS_LIST="
      + "(ADDRESS=(PROTOCOL=TCP)(HOST=" + bean.destDescriptor.getHostName() + ")(PORT=" + bean.destDescriptor.getPort() + ")))");
      sql.append("(CONNECT_DATA=(SID=" + bean.destDescriptor.getServiceName() + ")(server=DEDICATED)))';");
      sql.append("\n");
      if (bean.getOldUserNewQueue()) {
        sql.append("BEGIN \n");
        sql.append("  DBMS_STREAMS_ADM.SET_UP_QUEUE( \n");
        sql.append("    queue_table => '"+StreamsRemoteHelper.prepForSQL(bean.getCaptureName()+"_QT",true)+"', \n");
        sql.append("    queue_name  => '"+StreamsRemoteHelper.prepForSQL(bean.getCaptureName()+"_Q",true)+"', \n");
        sql.append("    queue_user  => '"+StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser(),true)+"'); \n");
        sql.append("END; \n");
        sql.append("/");
        sql.append("\n");
      }

    }
    sql.append("\n");
    if ( bean.isTableRule()) {
      Vector vIncTables = bean.getIncludeTableDataSource().getTables();
      if ( vIncTables.size() > 0 ) {
        for(int i=0; i < vIncTables.size(); i++) {
          sql.append("BEGIN \n");
          sql.append("  DBMS_STREAMS_ADM.ADD_TABLE_RULES( \n");
          sql.append("    table_name         => '"+this.canonicalize((String)vIncTables.elementAt(i))+"', \n");
          sql.append("    streams_type       => 'capture', \n");
          sql.append("    streams_name       => '"+StreamsRemoteHelper.prepForSQL(bean.getCaptureName(),true)+"', \n");
          String qname=null;
          if(!bean.captureObj.isNew()) {
            qname = StreamsRemoteHelper.prepForSQL(bean.captureObj.getQueueOwner(),true)+"."+StreamsRemoteHelper.prepForSQL(bean.captureObj.getQueueName(),true);
          } else {
            qname = StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser(),true)+"."+StreamsRemoteHelper.prepForSQL(bean.getCaptureName()+"_Q",true);
          }
          sql.append("    queue_name         => '"+qname+"', \n");
          sql.append("    include_dml        => "+ bean.getDMLChanges() + ", \n");
          sql.append("    include_ddl        => "+ bean.getDDLChanges() + ", \n");
          if (!srcVersion.startsWith("1")) {
            sql.append("    include_tagged_lcr => true); \n");
          } else {
            sql.append("    include_tagged_lcr => true, \n");
            sql.append("    inclusion_rule => true); \n");
          }
          sql.append("END; \n");
          sql.append("/");
          sql.append("\n");

          sql.append("BEGIN \n");
          sql.append("  DBMS_STREAMS_ADM.ADD_TABLE_PROPAGATION_RULES( \n");
          sql.append("    table_name             => '"+this.canonicalize((String)vIncTables.elementAt(i))+"', \n");
          sql.append("    streams_name           => '"+StreamsRemoteHelper.prepForSQL(bean.getPropagateName(),true)+"', \n");
          if(!bean.propagateObj.isNew()) {
            qname = StreamsRemoteHelper.prepForSQL(bean.propagateObj.getSourceQueueOwner(),true)+"."+StreamsRemoteHelper.prepForSQL(bean.propagateObj.getSourceQueueName(),true);
          } else {
            qname = StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser(),true)+"."+StreamsRemoteHelper.prepForSQL(bean.getCaptureName()+"_Q",true);
          }
          sql.append("    source_queue_name      => '"+qname+"', \n");
          if(!bean.propagateObj.isNew()) {
            qname = StreamsRemoteHelper.prepForSQL(bean.propagateObj.getDestQueueOwner(),true)+"."+StreamsRemoteHelper.prepForSQL(bean.propagateObj.getDestQueueName(),true)+"@"+bean.propagateObj.getDestDBLink();
          } else {
            qname = StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser(),true)+"."+StreamsRemoteHelper.prepForSQL(bean.getApplyName()+"_Q",true)+"@"+bean.getDestGlobalName();
          }
          sql.append("    destination_queue_name      => '"+qname+"', \n");
          sql.append("    include_dml            => "+ bean.getDMLChanges() + ", \n");
          sql.append("    include_ddl            => "+ bean.getDDLChanges() + ", \n");
          if (!srcVersion.startsWith("1")) 
            sql.append("    source_database        => '"+bean.getDBName()+"'); \n");
          else {
            sql.append("    source_database        => '"+bean.getDBName()+"', \n");
            sql.append("    inclusion_rule         => true); \n");
          }
          sql.append("END; \n");
          sql.append("/");
          sql.append("\n");
        }
      }

      if (!bean.getIncludedSubset().isEmpty()) {
        for (int i = 0; i < bean.getIncludedSubset().size(); i++) {
          String[] data = (String[])bean.getIncludedSubset().get(i);
          sql.append("BEGIN \n");
          sql.append("  DBMS_STREAMS_ADM.ADD_SUBSET_RULES( \n");
          sql.append("    table_name         => '"+this.canonicalize(data[0])+"', \n");
          sql.append("    dml_condition      => '"+quoteLiteral(data[1])+"', \n");
          sql.append("    streams_type       => 'capture', \n");
          sql.append("    streams_name       => '"+StreamsRemoteHelper.prepForSQL(bean.getCaptureName(),true)+"', \n");
          String qname=null;
          if(!bean.captureObj.isNew()) {
            qname = StreamsRemoteHelper.prepForSQL(bean.captureObj.getQueueOwner(),true)+"."+StreamsRemoteHelper.prepForSQL(bean.captureObj.getQueueName(),true);
          } else {
            qname = StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser(),true)+"."+StreamsRemoteHelper.prepForSQL(bean.getCaptureName()+"_Q",true);
          }
          sql.append("    queue_name         => '"+qname+"', \n");
          sql.append("    include_tagged_lcr => true); \n");
          sql.append("END; \n");
          sql.append("/");
          sql.append("\n");

          sql.append("BEGIN \n");
          sql.append("  DBMS_STREAMS_ADM.ADD_SUBSET_PROPAGATION_RULES( \n");
          sql.append("    table_name             => '"+this.canonicalize(data[0])+"', \n");
          sql.append("    dml_condition          => '"+quoteLiteral(data[1])+"', \n");
          sql.append("    streams_name           => '"+StreamsRemoteHelper.prepForSQL(bean.getPropagateName(),true)+"', \n");
          if(!bean.propagateObj.isNew()) {
            qname = StreamsRemoteHelper.prepForSQL(bean.propagateObj.getSourceQueueOwner(),true)+"."+StreamsRemoteHelper.prepForSQL(bean.propagateObj.getSourceQueueName(),true);
          } else {
            qname = StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser(),true)+"."+StreamsRemoteHelper.prepForSQL(bean.getCaptureName()+"_Q",true);
          }
          sql.append("    source_queue_name      => '"+qname+"', \n");
          if(!bean.propagateObj.isNew()) {
            qname = StreamsRemoteHelper.prepForSQL(bean.propagateObj.getDestQueueOwner(),true)+"."+StreamsRemoteHelper.prepForSQL(bean.propagateObj.getDestQueueName(),true)+"@"+bean.propagateObj.getDestDBLink();
          } else {
            qname = StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser(),true)+"."+StreamsRemoteHelper.prepForSQL(bean.getApplyName()+"_Q",true)+"@"+bean.getDestGlobalName();
          }
          sql.append("    destination_queue_name => '"+qname+"', \n");
          sql.append("    source_database        => '"+bean.getDBName()+"', \n");
          sql.append("    include_tagged_lcr     => true); \n");
          sql.append("END; \n");
          sql.append("/");
          sql.append("\n");
        }
      }
      sql.append("COMMIT;" );
      sql.append("\n");
    }

    if ( bean.isSchemaRule()) {
      if (!bean.getIncludedSchemas().isEmpty()) {
        for (int i = 0; i < bean.getIncludedSchemas().size(); i++) {
          sql.append("BEGIN \n");
          sql.append("  DBMS_STREAMS_ADM.ADD_SCHEMA_RULES( \n");
          sql.append("    schema_name        => '"+StreamsRemoteHelper.prepForSQL((String)bean.getIncludedSchemas().elementAt(i),true)+"', \n");
          sql.append("    streams_type       => 'capture', \n");
          sql.append("    streams_name       => '"+StreamsRemoteHelper.prepForSQL(bean.getCaptureName(),true)+"', \n");
          String qname=null;
          if(!bean.captureObj.isNew()) {
            qname = StreamsRemoteHelper.prepForSQL(bean.captureObj.getQueueOwner(),true)+"."+StreamsRemoteHelper.prepForSQL(bean.captureObj.getQueueName(),true);
          } else {
            qname = StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser(),true)+"."+StreamsRemoteHelper.prepForSQL(bean.getCaptureName()+"_Q",true);
          }
          sql.append("    queue_name         => '"+qname+"', \n");
          sql.append("    include_dml        => "+ bean.getDMLChanges() + ", \n");
          sql.append("    include_ddl        => "+ bean.getDDLChanges() + ", \n");
          if (!srcVersion.startsWith("1")) 
            sql.append("    include_tagged_lcr => true); \n");
          else {
            sql.append("    include_tagged_lcr => true, \n");
            sql.append("    inclusion_rule     => true); \n");
          }
          sql.append("END; \n");
          sql.append("/");
          sql.append("\n");

          sql.append("BEGIN \n");
          sql.append("  DBMS_STREAMS_ADM.ADD_SCHEMA_PROPAGATION_RULES( \n");
          sql.append("   schema_name            => '"+StreamsRemoteHelper.prepForSQL((String)bean.getIncludedSchemas().elementAt(i),true)+"', \n");
          sql.append("   streams_name           => '"+StreamsRemoteHelper.prepForSQL(bean.getPropagateName(),true)+"', \n");
          if (!bean.propagateObj.isNew()) {
            qname= StreamsRemoteHelper.prepForSQL(bean.propagateObj.getSourceQueueOwner(),true)+"."+StreamsRemoteHelper.prepForSQL(bean.propagateObj.getSourceQueueName(),true);
          } else {
            qname= StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser(),true)+"."+StreamsRemoteHelper.prepForSQL(bean.getCaptureName()+"_Q",true);
          }
          sql.append("    source_queue_name      => '"+qname+"', \n");
          if (!bean.propagateObj.isNew()) {
            qname= StreamsRemoteHelper.prepForSQL(bean.propagateObj.getDestQueueOwner(),true)+"."+StreamsRemoteHelper.prepForSQL(bean.propagateObj.getDestQueueName(),true)+"@"+bean.propagateObj.getDestDBLink();
          } else {
            qname= StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser(),true)+"."+StreamsRemoteHelper.prepForSQL(bean.getApplyName()+"_Q",true)+"@"+bean.getDestGlobalName();
          }
          sql.append("    destination_queue_name => '"+qname+"', \n");
          sql.append("    include_dml            => "+ bean.getDMLChanges() + ", \n");
          sql.append("    include_ddl            => "+ bean.getDDLChanges() + ", \n");
          if (!srcVersion.startsWith("1"))
            sql.append("    source_database        => '"+bean.getDBName()+"'); \n");
          else {
            sql.append("    source_database        => '"+bean.getDBName()+"', \n");
            sql.append("    inclusion_rule           => true); \n");
          }
          sql.append("END; \n");
          sql.append("/");
          sql.append("\n");
        }
      }

      sql.append("COMMIT;" );
      sql.append("\n");
    }

    if(bean.isGlobalRule()) {
      sql.append("BEGIN \n");
      sql.append("  DBMS_STREAMS_ADM.ADD_GLOBAL_RULES( \n");
      sql.append("    streams_type => 'capture', \n");
      sql.append("    streams_name => '"+StreamsRemoteHelper.prepForSQL(bean.getCaptureName(),true)+"', \n");
      if (!bean.captureObj.isNew()) {
        sql.append("    queue_name => '"+StreamsRemoteHelper.prepForSQL(bean.captureObj.getQueueOwner(),true)+"."+StreamsRemoteHelper.prepForSQL(bean.captureObj.getQueueName(),true)+"', \n");
      } else {
        sql.append("    queue_name => '"+StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser(),true)+"."+StreamsRemoteHelper.prepForSQL(bean.getCaptureName()+"_Q",true)+"', \n");
      }
      sql.append("    include_dml => "+bean.getDMLChanges()+", \n");
      sql.append("    include_ddl => "+bean.getDDLChanges()+", \n");
      sql.append("    include_tagged_lcr => true, \n");
      if (!srcVersion.startsWith("1"))
        sql.append("    source_database => NULL); \n");
      else {
        sql.append("    source_database => NULL, \n");
        sql.append("    inclusion_rule  => true); \n");
      }
      sql.append("END; \n");
      sql.append("/");
      sql.append("\n");

      sql.append("BEGIN \n");
      sql.append("  DBMS_STREAMS_ADM.ADD_GLOBAL_PROPAGATION_RULES( \n");
      sql.append("    streams_name => '"+StreamsRemoteHelper.prepForSQL(bean.getPropagateName(),true)+"', \n");
      if (!bean.propagateObj.isNew()) {
        sql.append("    source_queue_name => '"+StreamsRemoteHelper.prepForSQL(bean.propagateObj.getSourceQueueOwner(),true)+"."+StreamsRemoteHelper.prepForSQL(bean.propagateObj.getSourceQueueName(),true)+"', \n");
      } else {
        sql.append("    source_queue_name => '"+StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser(),true)+"."+StreamsRemoteHelper.prepForSQL(bean.getCaptureName()+"_Q",true)+"', \n");
      }
      if (!bean.propagateObj.isNew()) {
        sql.append("    destination_queue_name => '"+StreamsRemoteHelper.prepForSQL(bean.propagateObj.getDestQueueOwner(),true)+"."+StreamsRemoteHelper.prepForSQL(bean.propagateObj.getDestQueueName(),true)+"@"+bean.propagateObj.getDestDBLink()+"', \n");
      } else {
        sql.append("    destination_queue_name => '"+StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser(),true)+"."+StreamsRemoteHelper.prepForSQL(bean.getApplyName()+"_Q",true)+"@"+bean.getDestGlobalName()+"', \n");
      }
      sql.append("    include_dml => "+bean.getDMLChanges()+", \n");
      sql.append("    include_ddl => "+bean.getDDLChanges()+", \n");
      if (!srcVersion.startsWith("1"))
        sql.append("    source_database => '"+bean.getDBName()+"'); \n");
      else {
        sql.append("    source_database => '"+bean.getDBName()+"', \n");
        sql.append("    inclusion_rule  => true); \n");
      }
      sql.append("END; \n");
      sql.append("/");
      sql.append("\n");
      sql.append("COMMIT;" );
      sql.append("\n");
    }

    if (bean.getCreateDestStrmUser()) {
      connectString = "(DESCRIPTION=(ADDRESS_LIST="
      + "(ADDRESS=(PROTOCOL=TCP)(HOST=" + bean.destDescriptor.getHostName() + ")(PORT=" + bean.destDescriptor.getPort() + ")))"
      + "(CONNECT_DATA=(SID=" + bean.destDescriptor.getServiceName() + ")(server=DEDICATED)))";
      if (!dstVersion.startsWith("1")) {

        String[][] aqadmArray = {{"ENQUEUE_ANY", "false"}, {"DEQUEUE_ANY", "false"}, {"MANAGE_ANY", "true"}};
        String[][] ruleadmArray = {{"DBMS_RULE_ADM.CREATE_RULE_SET_OBJ", "true"},
                        {"DBMS_RULE_ADM.CREATE_RULE_OBJ", "true"},
                        {"DBMS_RULE_ADM.CREATE_EVALUATION_CONTEXT_OBJ", "true"},
                        {"DBMS_RULE_ADM.CREATE_ANY_RULE_SET", "true"},
                        {"DBMS_RULE_ADM.ALTER_ANY_RULE_SET", "true"},
                        {"DBMS_RULE_ADM.EXECUTE_ANY_RULE_SET", "true"},
                        {"DBMS_RULE_ADM.CREATE_ANY_RULE", "true"},
                        {"DBMS_RULE_ADM.ALTER_ANY_RULE", "true"},
                        {"DBMS_RULE_ADM.EXECUTE_ANY_RULE", "true"},
                        {"DBMS_RULE_ADM.EXECUTE_ANY_EVALUATION_CONTEXT", "true"}};
        if (bean.getDestSYSUser().equalsIgnoreCase("sys")) 
          sql.append("connect   "+ StreamsRemoteHelper.prepForSQL(bean.getDestSYSUser())+"/"+ dest_sys_pwd + "@" + StreamsRemoteHelper.prepForSQL(connectString, true) + " as SYSDBA;\n");
        else 
          sql.append("connect   "+ StreamsRemoteHelper.prepForSQL(bean.getDestSYSUser())+"/"+ dest_sys_pwd + "@" + StreamsRemoteHelper.prepForSQL(connectString, true) + ";\n");
        sql.append("create user  " + StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser())+" identified by "+ dest_strm_pwd +";");
        sql.append("\n");
        sql.append("grant CONNECT, RESOURCE, AQ_ADMINISTRATOR_ROLE, DBA to  "+StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser()) + "; \n");
        sql.append("grant SELECT ANY DICTIONARY to  "+ StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser()) + "; \n");
        sql.append("grant EXECUTE ON sys. dbms_aq to  "+ StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser()) + "; \n");
        sql.append("grant EXECUTE ON sys. dbms_aqadm to  "+ StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser()) + "; \n");

        for (int x = 0; x < aqadmArray.length; x ++) {
          String[] data = aqadmArray[x];
          sql.append("BEGIN \n");
          sql.append("  DBMS_AQADM.GRANT_SYSTEM_PRIVILEGE( \n");
          sql.append("    privilege => '"+data[0]+"', \n");
          sql.append("    grantee => '"+StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser(),true)+"', \n");
          sql.append("    admin_option => " + data[1] + "); \n");
          sql.append("END; \n");
          sql.append("/");
          sql.append("\n");
        }


        sql.append("BEGIN \n");
        sql.append("  DBMS_AQADM.GRANT_TYPE_ACCESS( \n");
        sql.append("    user_name => '"+StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser(),true)+"'); \n");
        sql.append("END; \n");
        sql.append("/");
        sql.append("\n");

        for (int y = 0; y < ruleadmArray.length; y ++) {
          String[] data = ruleadmArray[y];
          sql.append("BEGIN \n");
          sql.append("  DBMS_RULE_ADM.GRANT_SYSTEM_PRIVILEGE( \n");
          sql.append("    privilege => "+data[0]+", \n");
          sql.append("    grantee => '"+StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser(),true)+"', \n");
          sql.append("    grant_option => "+data[1]+"); \n");
          sql.append("END; \n");
          sql.append("/");
          sql.append("\n");
        }


        sql.append("BEGIN \n");
        sql.append("  DBMS_RULE_ADM.GRANT_OBJECT_PRIVILEGE( \n");
        sql.append("    privilege   => DBMS_RULE_ADM.EXECUTE_ON_EVALUATION_CONTEXT, \n");
        sql.append("    object_name => 'SYS.STREAMS$_EVALUATION_CONTEXT', \n");
        sql.append("    grantee => '"+StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser(),true)+"', \n");
        sql.append("    grant_option => false); \n");
        sql.append("END; \n");
        sql.append("/");
        sql.append("\n");

        sql.append("grant EXECUTE ON sys.dbms_capture_adm to  "+ StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser())+"; \n");
        sql.append("grant EXECUTE ON sys.dbms_apply_adm to  "+ StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser())+"; \n");
        sql.append("grant EXECUTE ON sys.dbms_rule_adm to  "+ StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser())+"; \n");
        sql.append("grant SELECT_CATALOG_ROLE to  "+ StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser())+"; \n");
        sql.append("grant EXECUTE ON sys.dbms_streams_adm to  "+ StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser())+"; \n");
        sql.append("grant ALL_PRIVILEGES to  "+ StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser())+"; \n");

      } else {
        if (bean.getDestSYSUser().equalsIgnoreCase("sys")) 
          sql.append("connect " + StreamsRemoteHelper.prepForSQL(bean.getDestSYSUser(), true) + "/" + dest_sys_pwd + "@" + StreamsRemoteHelper.prepForSQL(connectString, true) + " as SYSDBA;\n");
        else 
          sql.append("connect " + StreamsRemoteHelper.prepForSQL(bean.getDestSYSUser(), true) + "/" + dest_sys_pwd + "@" + StreamsRemoteHelper.prepForSQL(connectString, true) + ";\n");

        sql.append("create user "+StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser(),true)+" identified by "+ dest_strm_pwd +";");
        sql.append("\n");
        sql.append("grant DBA, IMP_FULL_DATABASE, EXP_FULL_DATABASE to  "+ StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser())+"; \n");
        sql.append("BEGIN \n");
        sql.append("  DBMS_STREAMS_AUTH.GRANT_ADMIN_PRIVILEGE( \n");
        sql.append("    grantee => '"+StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser(),true)+"', \n");
        sql.append("    grant_privileges => true); \n");
        sql.append("END; \n");
        sql.append("/");
        sql.append("\n");
      }
      sql.append("COMMIT;" );
      sql.append("\n");
      sql.append("connect "+StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser())+"/"+ dest_strm_pwd + "@" + StreamsRemoteHelper.prepForSQL(connectString, true) + ";\n");
      sql.append("\n");
      sql.append("CREATE DATABASE LINK "+bean.getDBName()+" connect to "+StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser())+" identified by "+ src_strm_pwd +"");
      sql.append(" using");
      sql.append(" '(DESCRIPTION=(ADDRESS_LIST="
      + "(ADDRESS=(PROTOCOL=TCP)(HOST=" + bean.sourceDescriptor.getHostName() + ")(PORT=" + bean.sourceDescriptor.getPort() + ")))");
      sql.append("(CONNECT_DATA=(SID=" + bean.sourceDescriptor.getServiceName() + ")(server=DEDICATED)))';");
      sql.append("\n");
      sql.append("BEGIN \n");
      sql.append("  DBMS_STREAMS_ADM.SET_UP_QUEUE( \n");
      sql.append("    queue_table => '"+StreamsRemoteHelper.prepForSQL(bean.getApplyName()+"_QT",true)+"', \n");
      sql.append("    queue_name  => '"+StreamsRemoteHelper.prepForSQL(bean.getApplyName()+"_Q",true)+"', \n");
      sql.append("    queue_user  => '"+StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser(),true)+"'); \n");
      sql.append("END; \n");
      sql.append("/");
      sql.append("\n");
      sql.append("grant select on AQ$"+bean.getApplyName()+"_QT to dbsnmp;\n");
    } else {
      sql.append("connect " +  StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser())+"/"+ dest_strm_pwd + "@" + StreamsRemoteHelper.prepForSQL(connectString, true) + ";" );
      sql.append("\n");
      sql.append("DROP DATABASE LINK "+bean.getDBName()+";" +"\n" );
      sql.append("CREATE DATABASE LINK "+bean.getDBName()+" connect to "+StreamsRemoteHelper.prepForSQL(bean.getSrcStrmUser())+" identified by "+ src_strm_pwd +"");
      sql.append(" using");
      sql.append(" '(DESCRIPTION=(ADDRESS_LIST="
      + "(ADDRESS=(PROTOCOL=TCP)(HOST=" + bean.sourceDescriptor.getHostName() + ")(PORT=" + bean.sourceDescriptor.getPort() + ")))");
      sql.append("(CONNECT_DATA=(SID=" + bean.sourceDescriptor.getServiceName() + ")(server=DEDICATED)))';");
      sql.append("\n");
      if (bean.getOldUserNewQueue()) {
        sql.append("BEGIN \n");
        sql.append("  DBMS_STREAMS_ADM.SET_UP_QUEUE( \n");
        sql.append("    queue_table => '"+StreamsRemoteHelper.prepForSQL(bean.getApplyName()+"_QT",true)+"', \n");
        sql.append("    queue_name  => '"+StreamsRemoteHelper.prepForSQL(bean.getApplyName()+"_Q",true)+"', \n");
        sql.append("    queue_user  => '"+StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser(),true)+"'); \n");
        sql.append("END; \n");
        sql.append("/");
        sql.append("\n");
        sql.append("grant select on AQ$"+bean.getApplyName()+"_QT to dbsnmp;\n");
      }
    }

    if(bean.isGlobalRule()) { 
      sql.append("BEGIN \n");
      sql.append("  DBMS_STREAMS_ADM.ADD_GLOBAL_RULES( \n");
      sql.append("    streams_type => 'apply', \n");
      sql.append("    streams_name => '"+StreamsRemoteHelper.prepForSQL(bean.getApplyName(),true)+"', \n");
      if (!bean.applyObj.isNew()) {
        sql.append("    queue_name => '"+StreamsRemoteHelper.prepForSQL(bean.applyObj.getQueueOwner(),true)+"."+StreamsRemoteHelper.prepForSQL(bean.applyObj.getQueueName(),true)+"', \n");
      } else {
        sql.append("    queue_name => '"+StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser(),true)+"."+StreamsRemoteHelper.prepForSQL(bean.getApplyName()+"_Q",true)+"', \n");
      }
      sql.append("    include_dml => "+bean.getDMLChanges()+", \n");
      sql.append("    include_ddl => "+bean.getDDLChanges()+", \n");
      sql.append("    include_tagged_lcr => true, \n");
      if (!dstVersion.startsWith("1"))
        sql.append("    source_database => NULL); \n");
      else {
        sql.append("    source_database => NULL, \n");
        sql.append("    inclusion_rule  => true); \n");
      }
      sql.append("END; \n");
      sql.append("/");
      sql.append("\n");
    }

    if ( bean.isSchemaRule()) {
      if (!bean.getIncludedSchemas().isEmpty()) {
        for (int i = 0; i < bean.getIncludedSchemas().size(); i++) {
          sql.append("BEGIN \n");
          sql.append("  DBMS_STREAMS_ADM.ADD_SCHEMA_RULES( \n");
          sql.append("    schema_name        => '"+StreamsRemoteHelper.prepForSQL((String)bean.getIncludedSchemas().elementAt(i),true)+"', \n");
          sql.append("    streams_type       => 'apply', \n");
          sql.append("    streams_name       => '"+StreamsRemoteHelper.prepForSQL(bean.getApplyName(),true)+"', \n");
          if (!bean.applyObj.isNew()) 
            sql.append("    queue_name         => '"+StreamsRemoteHelper.prepForSQL(bean.applyObj.getQueueOwner(),true)+"."+StreamsRemoteHelper.prepForSQL(bean.applyObj.getQueueName(),true)+"', \n");
          else 
            sql.append("    queue_name         => '"+StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser(),true)+"."+StreamsRemoteHelper.prepForSQL(bean.getApplyName()+"_Q",true)+"', \n");
          sql.append("    include_dml        => "+ bean.getDMLChanges() + ", \n");
          sql.append("    include_ddl        => "+ bean.getDDLChanges() + ", \n");
          if (!dstVersion.startsWith("1")) 
            sql.append("    include_tagged_lcr => true); \n");
          else {
            sql.append("    include_tagged_lcr => true, \n");
            sql.append("    inclusion_rule     => true); \n");
          }
          sql.append("END; \n");
          sql.append("/");
          sql.append("\n");
        }
      }
    }

    if ( bean.isTableRule()) {
      Vector vIncTables = bean.getIncludeTableDataSource().getTables();
      if ( vIncTables.size() > 0 ) {
        for(int i=0; i < vIncTables.size(); i++) {
          sql.append("BEGIN \n");
          sql.append("  DBMS_STREAMS_ADM.ADD_TABLE_RULES( \n");
          sql.append("    table_name         => '"+this.canonicalize((String)vIncTables.elementAt(i))+"', \n");
          sql.append("    streams_type       => 'apply', \n");
          sql.append("    streams_name       => '"+StreamsRemoteHelper.prepForSQL(bean.getApplyName(),true)+"', \n");
          if (!bean.applyObj.isNew()) 
            sql.append("    queue_name         => '"+StreamsRemoteHelper.prepForSQL(bean.applyObj.getQueueOwner(),true)+"."+StreamsRemoteHelper.prepForSQL(bean.applyObj.getQueueName(),true)+"', \n");
          else 
            sql.append("    queue_name         => '"+StreamsRemoteHelper.prepForSQL(bean.getDestStrmUser(),true)+"."+StreamsRemoteHelper.prepForSQL(bean.getApplyName()+"_Q",true)+"', \n");
          sql.append("    include_dml        => "+ bean.getDMLChanges() + ", \n");
          sql.append("    include_ddl        => "+ bean.getDDLChanges() + ", \n");
          if (!dstVersion.startsWith("1")) 
            sql.append("    include_tagged_lcr => true); \n");
          else {
            sql.append("    include_tagged_lcr => true, \n");
            sql.append("    inclusion_rule     => true); \n");
          }
          sql.append("END; \n");
          sql.append("/");
          sql.append("\n");
        }
      }
    }

    return sql;
  }

  private static String quoteLiteral(String value) {
    if (value == null)
      return null;
    return value.replace("'", "''");
  }

}
