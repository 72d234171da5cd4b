package oracle.sysman.emo.dist.streams;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.StringTokenizer;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * Builds the SQL scripts for stream setup.
 */
public class StreamSetupSQLGenerator
{
    static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");

    /**
     * This method generates the sql to setup downstream capture.
     *
     * @param The bean
     * @param The page info instance
     *
     * @return The sql for downstream capture.
     */
    public StringBuffer getDownstreamCaptureCreateSQL(StreamSetupBean bean, PageInfo pageInfo)
    {
        StringBuffer sql = new StringBuffer();

        try {
            StreamSetupCommandHandler handler = StreamSetupCommandHandler.getInstance();

            //Connect to the downstream database
            String protocol = "TCP";
            if (DBConnectionUtil.isSecureTarget(bean.getDwnSrcTarget(), bean.getDwnSrcTargetType(), DBConnectionUtil.getReposConnection())) {
                protocol = "TCPS";
            }
            sql.append("PROMPT Connecting to downstream database as " + bean.getDwnSrcUser() + "\n");
            append(sql,
                   "connect " + bean.getDwnSrcUser() + "/" + bean.getDwnSrcPass() + "@(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL=" + protocol + ")(HOST="
                   + bean.dwnSrcDescriptor.getHostName() + ")(PORT=" + bean.dwnSrcDescriptor.getPort() + ")))(CONNECT_DATA=(SID="
                   + bean.dwnSrcDescriptor.getServiceName() + ")(SERVER=DEDICATED)))",
                   "connect " + bean.getDwnSrcUser() + "/******" + "@(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL=" + protocol + ")(HOST="
                   + bean.dwnSrcDescriptor.getHostName() + ")(PORT=" + bean.dwnSrcDescriptor.getPort() + ")))(CONNECT_DATA=(SID="
                   + bean.dwnSrcDescriptor.getServiceName() + ")(SERVER=DEDICATED)))");

            sql.append("set serverout on \n");

            String queueTable = bean.getCaptureName() + "_QT";
            String queueName = bean.getCaptureName() + "_Q";

            //Setup queue
            StringBuffer setupQStr = new StringBuffer();
            setupQStr.append("BEGIN \n");
            setupQStr.append("  DBMS_STREAMS_ADM.SET_UP_QUEUE( \n");
            setupQStr.append("    queue_table => '" + StreamsRemoteHelper.prepForSQL(queueTable, true) + "', \n");
            setupQStr.append("    queue_name  => '" + StreamsRemoteHelper.prepForSQL(queueName, true) + "', \n");
            setupQStr.append("    queue_user  => '" + StreamsRemoteHelper.prepForSQL(bean.getDwnSrcUser(), true) + "'); \n");
            setupQStr.append("END; \n");
            setupQStr.append("/");
            setupQStr.append("\n");
            sql.append("PROMPT Setting up queue \n");
            append(sql, setupQStr.toString());

            String logfile_assig = "implicit";
            String firstSCN = "NULL";

            if (!bean.isRealTime() && !bean.isImplicitLogFile()) {
                logfile_assig = "explicit";
                try {
                    firstSCN = String.valueOf(handler.buildAndGetFirstSCN(bean.getEMConnection()));
                }
                catch (SQLException se) {
                    if (s_log.isDebugEnabled()) {
                        s_log.debug("Exception getting firstSCN", se);
                    }
                }
            }
            // Create the capture process
            StringBuffer setupCapStr = new StringBuffer();
            setupCapStr.append("BEGIN \n");
            setupCapStr.append("  DBMS_CAPTURE_ADM.CREATE_CAPTURE( \n");
            setupCapStr.append("    queue_name         => '" + StreamsRemoteHelper.prepForSQL(queueName, true) + "', \n");
            setupCapStr.append("    capture_name       => '" + StreamsRemoteHelper.prepForSQL(bean.getCaptureName(), true) + "', \n");
            setupCapStr.append("    rule_set_name      => NULL, \n");
            setupCapStr.append("    start_scn          => NULL, \n");
            setupCapStr.append("    source_database    => '" + StreamsRemoteHelper.prepForSQL(bean.getDBName(), true) + "', \n");
            setupCapStr.append("    use_database_link  => TRUE, \n");
            setupCapStr.append("    first_scn          => " + firstSCN + ", " + "\n");
            setupCapStr.append("    logfile_assignment => '" + logfile_assig + "'); \n");
            setupCapStr.append("END; \n");
            setupCapStr.append("/");
            setupCapStr.append("\n");
            sql.append("PROMPT Setting up capture process \n");
            append(sql, setupCapStr.toString());


            if (bean.isRealTime()) {
                // Set real time parameter on the capture process
                StringBuffer sqlRl = new StringBuffer();
                sqlRl.append("BEGIN \n");
                sqlRl.append("  DBMS_CAPTURE_ADM.SET_PARAMETER( \n");
                sqlRl.append("    capture_name => '" + StreamsRemoteHelper.prepForSQL(bean.getCaptureName(), true) + "', \n");
                sqlRl.append("    parameter    => 'downstream_real_time_mine', \n");
                sqlRl.append("    value        => 'Y'); \n");
                sqlRl.append("END; \n");
                sqlRl.append("/");
                sqlRl.append("\n");
                sql.append("PROMPT Setting real time parameter for capture process \n");
                append(sql, sqlRl.toString());
            }
        }
        catch (Exception e) {
            if (s_log.isDebugEnabled()) {
                s_log.debug("Exception => ", e);
            }
        }
        return sql;
    }

    /**
     * This method appends the check of the recoverable script errors
     *
     * @param The bean
     *
     * @param The sql buffer the check is appended to
     *
     */
    public StringBuffer appendErrorCall(StreamSetupBean bean, StringBuffer sql)
    {
        StringBuffer sqlerr = new StringBuffer();
        String protocol = "TCP";
        try {
            if (bean.getUsingDownstream()) {
                if (DBConnectionUtil.isSecureTarget(bean.getDwnSrcTarget(), bean.getDwnSrcTargetType(), DBConnectionUtil.getReposConnection())) {
                    protocol = "TCPS";
                }
                sqlerr.append("connect " + bean.getDwnSrcUser() + "/" + bean.getDwnSrcPass() + "@(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL=" + protocol
                              + ")(HOST=" + bean.dwnSrcDescriptor.getHostName() + ")(PORT=" + bean.dwnSrcDescriptor.getPort() + ")))(CONNECT_DATA=(SID="
                              + bean.dwnSrcDescriptor.getServiceName() + ")(SERVER=DEDICATED))); \n");

            } else {
                sqlerr.append("connect " + bean.getSrcStrmUser() + "/" + bean.getSrcStrmPwd() + "\n");
            }
            sqlerr.append("DECLARE\n");
            sqlerr.append("\tERR_MSG VARCHAR2(4000) := '';\n");
            sqlerr.append("\tNUM_ERRS NUMBER := 0;\n");
            sqlerr.append("BEGIN\n");
            sqlerr.append("\tSELECT COUNT(*) INTO NUM_ERRS FROM DBA_RECOVERABLE_SCRIPT WHERE STATUS='ERROR';\n");
            sqlerr.append("\tIF (NUM_ERRS > 0 ) THEN\n");
            sqlerr.append("\t\tSELECT ERROR_MESSAGE INTO ERR_MSG FROM DBA_RECOVERABLE_SCRIPT_ERRORS WHERE SCRIPT_ID=" + "(SELECT SCRIPT_ID FROM DBA_RECOVERABLE_SCRIPT WHERE STATUS='ERROR');\n");
            sqlerr.append("\t\tRAISE_APPLICATION_ERROR(-20001,ERR_MSG);\n");
            sqlerr.append("\t\tEND IF;\n");
            sqlerr.append("END;\n");
            sqlerr.append("/\n");

            append(sql, sqlerr.toString(), sqlerr.toString().replace("/" + bean.getSrcStrmPwd(), "/******").replace("/" + bean.getDwnSrcPass(), "/******"));
        }
        catch (Exception e) {
            if (s_log.isDebugEnabled())
            {
                s_log.debug("Exception => ", e);
            }
        }
        return sql;
    }

    /**
     * This method appends the commands that restart the capture process
     * on the downstream database
     *
     * @param The sql buffer the commands are appended to
     *
     * @param The bean
     *
     * @param The job submit mode (true for job submit/false for a script using substitution variables)
     */
    public StringBuffer appendRestartCaptureCall(StringBuffer sql, StreamSetupBean bean, boolean isJobSubmitMode)
    {
        String protocol = "TCP";
        try {
            if (bean.getUsingDownstream()) {
                if (bean.getCaptureName() != null && !bean.getCaptureName().equals("")) {
                    // lets stop and start the capture process
                    if (isJobSubmitMode) {
                        if (bean.getUsingDownstream()) {
                            if (DBConnectionUtil.isSecureTarget(bean.getDwnSrcTarget(), bean.getDwnSrcTargetType(), DBConnectionUtil.getReposConnection())) {
                                protocol = "TCPS";
                            }
                            append(sql, "connect " + bean.getDwnSrcUser() + "/" + bean.getDwnSrcPass() + "@(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL="
                                        + protocol + ")(HOST=" + bean.dwnSrcDescriptor.getHostName() + ")(PORT="
                                        + bean.dwnSrcDescriptor.getPort() + ")))(CONNECT_DATA=(SID=" + bean.dwnSrcDescriptor.getServiceName()
                                        + ")(SERVER=DEDICATED)))",
                                   "connect " + bean.getDwnSrcUser() + "/******" + "@(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL=" + protocol
                                        + ")(HOST=" + bean.dwnSrcDescriptor.getHostName() + ")(PORT=" + bean.dwnSrcDescriptor.getPort()
                                        + ")))(CONNECT_DATA=(SID=" + bean.dwnSrcDescriptor.getServiceName() + ")(SERVER=DEDICATED)))");
                        } else {
                            append(sql, "connect " + bean.getSrcStrmUser() + "/" + bean.getSrcStrmPwd(),
                                   "connect " + bean.getSrcStrmUser() + "/******");
                        }
                    } else {
                        if (bean.getUsingDownstream()) {
                            sql.append("connect " + bean.getDwnSrcUser() + "/&strm_adm_pwd_db@(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL="
                                       + protocol + ")(HOST=" + bean.dwnSrcDescriptor.getHostName() + ")(PORT=" + bean.dwnSrcDescriptor.getPort()
                                       + ")))(CONNECT_DATA=(SID=" + bean.dwnSrcDescriptor.getServiceName() + ")(SERVER=DEDICATED))); \n");
                        } else {
                            sql.append("connect " + bean.getSrcStrmUser() + "/&strm_pwd_src\n");
                        }
                    }
                    sql.append("PROMPT -- Restarting capture process so that CCA mode is picked up\n");
                    StringBuffer strsc = new StringBuffer();
                    strsc.append("BEGIN \n");
                    strsc.append("  dbms_capture_adm.stop_capture(\n");
                    strsc.append("  capture_name => '"
                                 + StreamsRemoteHelper.prepForSQL(bean.getCaptureName(),
                                                                  true) + "');\n");
                    strsc.append("  dbms_capture_adm.start_capture(\n");
                    strsc.append("\tcapture_name => '"
                                 + StreamsRemoteHelper.prepForSQL(bean.getCaptureName(),
                                                                  true) + "');\n");
                    strsc.append("EXCEPTION WHEN OTHERS THEN\n");
                    strsc.append(" IF sqlcode = -26666 THEN NULL;  -- CAPTURE process already running\n");
                    strsc.append("  ELSE RAISE;\n");
                    strsc.append("  END IF;\n");
                    strsc.append("END;\n");
                    strsc.append("/\n");
                    append(sql, strsc.toString());
                }
            }
        }
        catch (Exception e) {
            if (s_log.isDebugEnabled())
            {
                s_log.debug("Exception => ", e);
            }
        }
        return sql;
    }

    /**
     * This method calls the command to enable archive logging to the
     * downstream database
     *
     * @param The sql buffer the commands are appended to
     *
     * @param The bean
     *
     * @param The job submit mode (true for job submit/false for a script using substitution variables)
     */
    public StringBuffer appendEnableLog(StringBuffer sql, StreamSetupBean bean, boolean isJobSubmitMode)
    {
        if (bean.getUsingDownstream()) {
            StreamSetupCommandHandler handler = StreamSetupCommandHandler.getInstance();
            String status = handler.getLogDestStatus(bean);

            if (bean.getLogArchiveDestParam() != null && status.equalsIgnoreCase("DEFER")) {
                if (isJobSubmitMode) {
                    append(sql, "connect " + bean.getSrcStrmUser() + "/" + bean.getSrcStrmPwd(),
                           "connect " + bean.getSrcStrmUser() + "/******");
                } else {
                    sql.append("CONNECT " + bean.getSrcStrmUser() + "/&strm_adm_pwd_dbs;\n");
                }
                sql.append(getErrorClause(false));
                append(sql, "ALTER SYSTEM SET " + bean.getLogArchiveDestParam() + "=enable scope=both");
            }
        }
        return sql;
    }

    /**
    * This method generates the sql to setup the downstream log transport
    * and the downstream capture.
    *
    * @param The bean
    *
    * @param The instance of the PageInfo
    *
    * @return The string containing the sql
    */
    public String getDownstreamCaptureSetupSQL(StreamSetupBean bean, PageInfo pageInfo)
    {
        StringBuffer sql = new StringBuffer();
        sql.append(getDownstreamLogSetupSQL(bean, pageInfo));
        sql.append(getDownstreamCaptureCreateSQL(bean, pageInfo));
        return sql.toString();
    }


    ///////////////////////////////// private methods ///////////////////////////////
    private String getUniqueTimeStamp()
    {
        Calendar c = Calendar.getInstance();
        String s = c.get(Calendar.YEAR) + "_" + (c.get(Calendar.MONTH) + 1) + "_" + c.get(Calendar.DATE) + "_" + c.get(Calendar.HOUR_OF_DAY) + "_"
                   + c.get(Calendar.MINUTE) + "_" + c.get(Calendar.SECOND) + "_" + c.get(Calendar.MILLISECOND);

        return s;
    }

    // Echoes the viewable form of the command as PROMPT lines (unless the
    // command starts with "---"), then appends the actual command.
    private void append(StringBuffer sql, String actualCommand, String commandTobeViewed) {

       if (!actualCommand.startsWith("---")) {
            StringTokenizer sttk = new StringTokenizer(commandTobeViewed, "\n");
            sql.append("PROMPT Executing .. \n");
            while (sttk.hasMoreTokens()) {
               sql.append("PROMPT " + sttk.nextToken() + "\n");
            }
       }
       sql.append(actualCommand + ";\n");
    }

   private void append(StringBuffer sql, String actualCommand) {
      append(sql, actualCommand, actualCommand);
   }

}
