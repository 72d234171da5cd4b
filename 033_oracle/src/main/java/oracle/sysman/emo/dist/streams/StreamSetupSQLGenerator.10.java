package oracle.sysman.emo.dist.streams;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.PageInfo;

public class StreamSetupSQLGenerator
{
  static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");

  public StringBuffer getDownstreamLogSetupSQL(StreamSetupBean streamSetupBean, PageInfo pageInfo)
  {
    StringBuffer sql                = new StringBuffer();
    String       dwnSrcPwd          = streamSetupBean.getDwnSrcPass();
    String       srcVersion         = streamSetupBean.getSrcVersion();
    String       dbVersion          = streamSetupBean.getDestVersion();
    String       src_sys_pwd        = streamSetupBean.getSrcSYSPwd();
    String       src_strm_pwd       = streamSetupBean.getSrcStrmPwd();
    String       downstream_sys_pwd = streamSetupBean.getDestSYSPwd();
    String       dwn_strm_pwd       = streamSetupBean.getDestStrmPwd();

    StreamSetupCommandHandler handler = StreamSetupCommandHandler.getInstance();

    String scopeSrc = "";
    String scopeDwn = "";
    String newLine  = "\n";

    if (handler.checkIfSPFileUsed(streamSetupBean.getEMConnection()))
    {
      scopeSrc = "scope=both";
    }

    EMConnection dwnConn = null;
    String protocol = "TCP";
    try
    {
      if (DBConnectionUtil.isSecureTarget(streamSetupBean.getDwnSrcTarget(), streamSetupBean.getDwnSrcTargetType(), DBConnectionUtil.getReposConnection()))
      {
        protocol = "TCPS";
        dwnConn = (EMConnection)DBConnectionUtil.getConnection(streamSetupBean.getDwnSrcTarget(),streamSetupBean.getDwnSrcTargetType(),streamSetupBean.getDwnSrcUser(), streamSetupBean.getDwnSrcPass(), "", DBConnectionUtil.getReposConnection());
      }
      else
        dwnConn = handler.getConnection(pageInfo,streamSetupBean.getDwnSrcTarget(),streamSetupBean.getDwnSrcTargetType(),  streamSetupBean.getDwnSrcUser(), streamSetupBean.getDwnSrcPass());

    }
    catch (Exception exg)
    {
      try
      {
        dwnConn = handler.getConnection(streamSetupBean.dwnSrcDescriptor.getHostName(), streamSetupBean.dwnSrcDescriptor.getPort(), streamSetupBean.dwnSrcDescriptor.getServiceName(), streamSetupBean.getDwnSrcUser(), streamSetupBean.getDwnSrcPass());
      }
      catch (Exception exd)
      {
        if (s_log.isDebugEnabled())
        {
          s_log.debug("getDownstreamLogSetupSQL -> Exception getting connection to downstream database : ", exd);
        }
      }
    }

    if (dwnConn != null)
    {
      if (handler.checkIfSPFileUsed(dwnConn))
      {
        scopeDwn = "scope=both";
      }
    }

    ////////////////////////////////////////// setup downstream log params on source

    sql.append(getErrorClause(true));
    sql.append("PROMPT Connecting to source database as " + streamSetupBean.getSrcStrmUser() + newLine);
    append(sql,"connect " + streamSetupBean.getSrcStrmUser() + "/" + src_strm_pwd,"connect " + streamSetupBean.getSrcStrmUser() + "/******");
    sql.append("set serverout on " + newLine);
    sql.append(getErrorClause(false));
    append(sql,"DROP DATABASE LINK " + streamSetupBean.getDwnSrcGlobalName());
    sql.append(getErrorClause(true));

    String dwnConnectString = "";
    if (streamSetupBean.getDwnSrcTargetType().equals("rac_database"))
      dwnConnectString = streamSetupBean.dwnSrcDescriptor.getConnectString();
    else
      dwnConnectString = "(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL="+protocol+")(HOST=" + streamSetupBean.dwnSrcDescriptor.getHostName() + ")(PORT=" + streamSetupBean.dwnSrcDescriptor.getPort() + ")))(CONNECT_DATA=(SID=" + streamSetupBean.dwnSrcDescriptor.getServiceName() + ")(server=DEDICATED)))";

    // add a database link from source to the downstream database
    append(sql,"CREATE DATABASE LINK " + streamSetupBean.getDwnSrcGlobalName() + " connect to " + " " + streamSetupBean.getDwnSrcUser() + " identified by " + dwnSrcPwd + " using '" + dwnConnectString + "'", "CREATE DATABASE LINK " + streamSetupBean.getDwnSrcGlobalName() + " connect to " + " " + streamSetupBean.getDwnSrcUser() + " identified by ****** using '" + dwnConnectString + "'");

    if (streamSetupBean.isConfigLogParams() && streamSetupBean.getLogArchiveDestParam() != null && !streamSetupBean.getLogArchiveDestParam().trim().equalsIgnoreCase(""))
    {
        append(sql,"ALTER SYSTEM SET LOG_ARCHIVE_CONFIG='DG_CONFIG=(" + streamSetupBean.getDwnSrcDBUniqueName() + "," + streamSetupBean.getDwnDBUniqueName() + ")' " + scopeSrc);
        String paramValue = "";

        if (streamSetupBean.isRealTime())
        {
          paramValue = "SERVICE=\"(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL="+protocol+")(HOST=" + streamSetupBean.dwnSrcDescriptor.getHostName() + ")(PORT=" + streamSetupBean.dwnSrcDescriptor.getPort() + ")))(CONNECT_DATA=(SID=" + streamSetupBean.dwnSrcDescriptor.getServiceName() + ")(server=DEDICATED)))\""
              + " ASYNC NOREGISTER  VALID_FOR=(ONLINE_LOGFILES,PRIMARY_ROLE)   DB_UNIQUE_NAME=" + streamSetupBean.getDwnSrcDBUniqueName();
        }
        else
        {
          paramValue = "SERVICE=\"(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL="+protocol+")(HOST=" + streamSetupBean.dwnSrcDescriptor.getHostName() + ")(PORT=" + streamSetupBean.dwnSrcDescriptor.getPort() + ")))(CONNECT_DATA=(SID=" + streamSetupBean.dwnSrcDescriptor.getServiceName() + ")(server=DEDICATED)))\""
              + " LGWR ASYNC NOREGISTER   VALID_FOR=(ONLINE_LOGFILES,PRIMARY_ROLE)   DB_UNIQUE_NAME=" + streamSetupBean.getDwnSrcDBUniqueName();
        }

        String logDestParamNoDup = handler.checkLogDestParam(streamSetupBean.getEMConnection(), paramValue);
        String logDestParamNo = streamSetupBean.getLogArchiveDestParam().substring(streamSetupBean.getLogArchiveDestParam().length() - 1, streamSetupBean.getLogArchiveDestParam().length());


      if (logDestParamNoDup != null && !logDestParamNoDup.equals(""))
      {
        sql.append("PROMPT " + logDestParamNoDup + " is already pointing to downstream database, hence not setting " + streamSetupBean.getLogArchiveDestParam() );
      }
      else
      {
        // make sure a local archive destination exists on the source
        String localParamValue = "location=\"USE_DB_RECOVERY_FILE_DEST\", valid_for=(ALL_LOGFILES,ALL_ROLES)";
        String  localLogParam = handler.checkLogDestParam(streamSetupBean.getEMConnection(),"LOCATION=%");
        if(localLogParam == null || localLogParam.equals(""))
         {
          localLogParam = handler.getUnusedLogParam(streamSetupBean.getEMConnection());
          append(sql,"ALTER SYSTEM SET log_archive_dest_state_"+localLogParam+"='enable' " + scopeSrc);
            append(sql,"ALTER SYSTEM SET log_archive_dest_"+localLogParam+"='"+localParamValue+"' " + scopeSrc);
         }

    append(sql,"ALTER SYSTEM SET " + streamSetupBean.getLogArchiveDestParam() + "='" + paramValue + "' " + scopeSrc);
        append(sql,"ALTER SYSTEM SET LOG_ARCHIVE_DEST_STATE_" + logDestParamNo + "=DEFER " + scopeSrc);
      }

    if (scopeSrc != null && scopeSrc.equals("scope=both") && streamSetupBean.isRealTime() == false)
    {
          append(sql,"ALTER SYSTEM SET LOG_ARCHIVE_FORMAT='log%%t_%%s_%%r.arc' scope=spfile");
        }

        ///////////////////////////////////// SETUP LOG PARAMETERS ON DOWNSTREAM DATABASE

        sql.append("PROMPT CONNECT TO DOWNSTREAM DB AND SETUP LOG PARAMS " + newLine);
    append(sql,"connect " + streamSetupBean.getDwnSrcUser() + "/" + dwnSrcPwd + "@" + dwnConnectString, "connect " + streamSetupBean.getDwnSrcUser() + "/******@" + dwnConnectString);
    sql.append(getErrorClause(false));
    append(sql,"DROP DATABASE LINK " + streamSetupBean.getDBName());

    if (streamSetupBean.getEMConnection().isVersionEqualOrHigher("11.2.0") || (dwnConn != null && dwnConn.isVersionEqualOrHigher("11.2.0")))
    {
          append(sql,"DROP PUBLIC DATABASE LINK " + streamSetupBean.getDBName());
    }
    sql.append(getErrorClause(true));
    sql.append("set serverout on " + newLine);

        // public database link only when either database is 11.2.0 or higher
    if (streamSetupBean.getEMConnection().isVersionEqualOrHigher("11.2.0") || (dwnConn != null && dwnConn.isVersionEqualOrHigher("11.2.0")))
    {
      append(sql,
            "CREATE PUBLIC DATABASE LINK " + streamSetupBean.getDBName() +
            " using '(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL="+protocol+
            ")(HOST=" + streamSetupBean.sourceDescriptor.getHostName() +
            ")(PORT=" + streamSetupBean.sourceDescriptor.getPort() +
            ")))(CONNECT_DATA=(SID=" + streamSetupBean.sourceDescriptor.getServiceName() +
            ")(server=DEDICATED)))'","CREATE PUBLIC DATABASE LINK " + streamSetupBean.getDBName() +
            "  using '(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL="+protocol+
            ")(HOST=" + streamSetupBean.sourceDescriptor.getHostName() +
            ")(PORT=" + streamSetupBean.sourceDescriptor.getPort() +
            ")))(CONNECT_DATA=(SID=" + streamSetupBean.sourceDescriptor.getServiceName() +
            ")(server=DEDICATED)))'");

    }

        append(sql,"CREATE DATABASE LINK " + streamSetupBean.getDBName() + " connect to " + " " + streamSetupBean.getSrcStrmUser() +
               " identified by " + streamSetupBean.getSrcStrmPwd() +
               " using '(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL="+protocol+")(HOST=" +
               streamSetupBean.sourceDescriptor.getHostName() + ")(PORT=" +
               streamSetupBean.sourceDescriptor.getPort() +
               ")))(CONNECT_DATA=(SID=" + streamSetupBean.sourceDescriptor.getServiceName() +
               ")(server=DEDICATED)))'",
               "CREATE DATABASE LINK " + streamSetupBean.getDBName() + " connect to " + " " + streamSetupBean.getSrcStrmUser() +
               " identified by ****** using '(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL="+protocol+
               ")(HOST=" + streamSetupBean.sourceDescriptor.getHostName() + ")(PORT=" +
               streamSetupBean.sourceDescriptor.getPort() +
               ")))(CONNECT_DATA=(SID=" + streamSetupBean.sourceDescriptor.getServiceName() +
               ")(server=DEDICATED)))'");

        append(sql,"CREATE OR REPLACE DIRECTORY STANDBY_LOG_LOC AS '" + streamSetupBean.getStandbyRedoLoc() + "'; " + newLine);

        // set the log params
        append(sql,
               "ALTER SYSTEM SET LOG_ARCHIVE_CONFIG='DG_CONFIG=(" + streamSetupBean.getDwnSrcDBUniqueName() + "," + streamSetupBean.getDwnDBUniqueName() + ")' "+
               scopeDwn);

        append(sql,"ALTER SYSTEM SET LOG_ARCHIVE_DEST_STATE_" + logDestParamNo + "=ENABLE " + scopeDwn);

    String dlocalParamValue = "LOCATION=\"USE_DB_RECOVERY_FILE_DEST\", valid_for=(ONLINE_LOGFILE,ALL_ROLES)";
    String dlocalLogParam = handler.checkLogDestParam(dwnConn,"LOCATION=%");
    if(dlocalLogParam == null || dlocalLogParam.equals(""))
    {
            dlocalLogParam = handler.getUnusedLogParam(dwnConn);
      append(sql,"ALTER SYSTEM SET log_archive_dest_state_"+dlocalLogParam+"='enable' " + scopeDwn);
            append(sql,"ALTER SYSTEM SET log_archive_dest_"+dlocalLogParam+"='"+dlocalParamValue+"' " + scopeDwn);
    }


        //check if log dest param is already set on downstream database
    String dwnstrmLogParamValue = "LOCATION=" + streamSetupBean.getStandbyRedoLoc() + "   VALID_FOR=(STANDBY_LOGFILE,PRIMARY_ROLE)";
        String dwnstrmLogDestParamNoDup = null;
    if (dwnConn != null)
        dwnstrmLogDestParamNoDup = handler.checkLogDestParam(dwnConn, dwnstrmLogParamValue);

        if (dwnstrmLogDestParamNoDup != null && !dwnstrmLogDestParamNoDup.equals(""))
        {
          sql.append("PROMPT " + dwnstrmLogDestParamNoDup + " is already set on downstream database , hence not setting " + streamSetupBean.getLogArchiveDestParam() + newLine);
        }
        else
        {
          append(sql,"ALTER SYSTEM SET " + streamSetupBean.getLogArchiveDestParam() + "='" + dwnstrmLogParamValue + "'" + scopeDwn);
        }

        if (scopeDwn != null && scopeDwn.equals("scope=both") && streamSetupBean.isRealTime() == false)
        {
          append(sql,"ALTER SYSTEM SET LOG_ARCHIVE_FORMAT='log%%t_%%s_%%r.arc' scope=spfile");
        }
      //////////////////////// create the standby logs on downstream. Adding one more than the number of source groups
      int maxStandByGroupNum = handler.getMaxStandByGroupNum(dwnConn);
      for (int i = maxStandByGroupNum + 1; i <= maxStandByGroupNum + streamSetupBean.getOnlineLogFileGroups() + 1; i++)
      {
        append(sql,"ALTER DATABASE ADD STANDBY LOGFILE GROUP " + i + "   ('" + streamSetupBean.getStandbyRedoLoc() + "log" + i + "a.rdo', '" + streamSetupBean.getStandbyRedoLoc() + "slog" + i + "b.rdo') SIZE " + streamSetupBean.getLogFileBytes());
      }
    }
    else
    {
      sql.append("PROMPT Connecting to downstream database as " + streamSetupBean.getDwnSrcUser());
      append(sql,"connect " + streamSetupBean.getDwnSrcUser() + "/" + dwnSrcPwd + "@(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL="+protocol+")(HOST=" + streamSetupBean.dwnSrcDescriptor.getHostName() + ")(PORT=" + streamSetupBean.dwnSrcDescriptor.getPort() + ")))(CONNECT_DATA=(SID=" + streamSetupBean.dwnSrcDescriptor.getServiceName() + ")(SERVER=DEDICATED)))",
              "connect " + streamSetupBean.getDwnSrcUser() + "/******@(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL="+protocol+
              ")(HOST=" + streamSetupBean.dwnSrcDescriptor.getHostName() + ")(PORT=" + streamSetupBean.dwnSrcDescriptor.getPort() + ")))(CONNECT_DATA=(SID=" + streamSetupBean.dwnSrcDescriptor.getServiceName() + ")(SERVER=DEDICATED)))");

      sql.append(getErrorClause(false));

      // Drop DB link in case it is already existing
      sql.append("set serverout on " + newLine);
      append(sql,"DROP DATABASE LINK " + streamSetupBean.getDBName());
      sql.append(getErrorClause(true));

      append(sql,"CREATE DATABASE LINK " + streamSetupBean.getDBName() + " connect to " + " " + streamSetupBean.getSrcStrmUser() +
             " identified by " + streamSetupBean.getSrcStrmPwd() +
             " using '(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL="+protocol+")(HOST=" +
             streamSetupBean.sourceDescriptor.getHostName() + ")(PORT=" +
             streamSetupBean.sourceDescriptor.getPort() +
             ")))(CONNECT_DATA=(SID=" + streamSetupBean.sourceDescriptor.getServiceName() +
             ")(server=DEDICATED)))'",
             "CREATE DATABASE LINK " + streamSetupBean.getDBName() + " connect to " + " " + streamSetupBean.getSrcStrmUser() +
             " identified by ****** using '(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL="+protocol+
             ")(HOST=" + streamSetupBean.sourceDescriptor.getHostName() + ")(PORT=" +
             streamSetupBean.sourceDescriptor.getPort() +
             ")))(CONNECT_DATA=(SID=" + streamSetupBean.sourceDescriptor.getServiceName() +
             ")(server=DEDICATED)))'");

      //create the directory for the logs
      append(sql,"CREATE OR REPLACE DIRECTORY STANDBY_LOG_LOC AS '" + streamSetupBean.getStandbyRedoLoc() + "'");
    }
    if(dwnConn != null)
    {
    try
    {
      dwnConn.close();
      dwnConn = null;
    }
    catch(Exception ae)
    {
    // closing failure is ignored
    }
    }
    return sql;
  }

}
