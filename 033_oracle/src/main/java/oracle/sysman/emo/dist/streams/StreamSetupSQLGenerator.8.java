package oracle.sysman.emo.dist.streams;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.dist.streams.tts.TTSCommandHandler;

/**
 *
 * This helper class will
 *
 * [1] Generate a PL/SQL script for building streams
 *     Generates the script for 4 modes (Table, Schema, Global and TTS)
 * [2] Generate SQL script for restarting capture
 * [3] Generate the first part of the SQL script that will contain the snippet that creates the streams user
 * [4] Update the PL/SQL script for building streams by filling in the rest of this part of the script
 */

public class StreamSetupSQLGenerator {

    static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");


    /*!
     * Generates the setup script and copies it into the given stream
     */
    private void getSqlScriptFromSingleStepAPIAsStream(PrintWriter out, StreamSetupBean bean, String sp)
    throws SQLException, IOException {
        PreparedStatement stmt = null;
        String sqlString = null;
        try {
            EMConnection reposConn = bean.getEMConnection();

            stmt = reposConn.prepareStatement(sp);
            stmt.executeUpdate();

            String generatedScript = getScriptPath(bean, bean.getSetupScriptName());

            StreamSetupCommandHandler handler = StreamSetupCommandHandler.getInstance();
            if (bean.getUsingDownstream()) {
                handler.transferDSScript(reposConn, bean, true );
            }

            handler.readRemoteFileToStream(bean, generatedScript, out);

        } catch (Exception se) {
            if (s_log.isDebugEnabled()) s_log.debug("Exception " + se);

            throw new SQLException(se.getMessage());
        } finally {
            if (stmt != null) JDBCUtil.close(stmt);
        }
    }


    public String updateSetupScript(String script, StreamSetupBean bean) {
        boolean bCommentToPrompt = false;
        StringBuffer output = new StringBuffer();

        BufferedReader reader = new BufferedReader(new StringReader(script));
        try {
            if (bean != null && script != null && script.length() > 0) {
                String db1 = getTNSName(bean.getEMConnection());
                String adm_db1 = bean.getSrcStrmUser();
                String strm_pwd_db1 = bean.getSrcStrmPwd();

                // downstream capture uses the downstream source connection details
                if (bean.getUsingDownstream()) {
                    db1 = getDwnTNSName(bean);
                    adm_db1 = bean.getDwnSrcUser();
                    strm_pwd_db1 = bean.getDwnSrcPass();
                }

                output.append(getCreateStrmUserSQL(bean, true));

                String str = null;
                String newStr = null;

                while((str = reader.readLine()) != null)
                {
                    newStr = str;
                    if (str != null && str.length() > 0)
                    {
                        if ( (str.startsWith("DEFINE") || str.equals("define") ) ) {
                            if ((str.endsWith("&1"))) {
                                if (db1 != null) newStr = str.replaceAll("&1", db1);
                            }
                            else if ((str.endsWith("&2"))) {
                                if (adm_db1 != null) newStr = str.replaceAll("&2", adm_db1);
                            }
                            else if ((str.endsWith("&3"))) {
                                if (strm_pwd_db1 != null) newStr = str.replaceAll("&3", strm_pwd_db1);
                            }
                            else if ((str.endsWith("&4"))) {
                               if (bean.getDestHost() != null) newStr = str.replaceAll("&4", getDestTNSName(bean));
                            }
                            else if ((str.endsWith("&5"))) {
                                if (bean.getDestStrmUser() != null) newStr = str.replaceAll("&5", bean.getDestStrmUser());
                            }
                            else if ((str.endsWith("&6"))) {
                                if (bean.getDestStrmPwd() != null) {
                                    newStr = str.replaceAll("&6", bean.getDestStrmPwd());
                                    bCommentToPrompt = true;
                                }
                            }
                        }
                        else if (!str.trim().startsWith("--") && str.indexOf("&strm_pwd_src")  > 0)
                        {
                            newStr = str.replaceAll("&strm_pwd_src", strm_pwd_db1);
                        }
                        else if (!str.trim().startsWith("--") && str.indexOf("&strm_pwd_dest")  > 0)
                        {
                            newStr = str.replaceAll("&strm_pwd_dest", bean.getDestStrmPwd());
                        }
                        else if (!str.trim().startsWith("--") && str.indexOf("&strm_adm_dbs")  > 0)
                        {
                            newStr = str.replaceAll("&strm_adm_dbs", bean.getSrcStrmUser());
                        }
                        else if (!str.trim().startsWith("--") && str.indexOf("&strm_adm_pwd_dbs") > 0)
                        {
                            newStr = str.replaceAll("&strm_adm_pwd_dbs", bean.getSrcStrmPwd());
                        }
                        else if (!str.trim().startsWith("--") && str.indexOf("&dbs")  > 0)
                        {
                            newStr = str.replaceAll("&dbs", getTNSName(bean.getEMConnection()));
                        }
                        else if (!str.trim().startsWith("--") && str.trim().startsWith("ACCEPT"))
                        {
                            newStr = str.replaceFirst("ACCEPT", "--ACCEPT");
                        }

                    }
                    output.append(newStr + "\n");
                }
            }

        }
        catch (IOException e) {
            if (s_log.isDebugEnabled()) s_log.debug("Exception " + e);
        }

        return output.toString();
    }

    public String getReplicationSetupScript(StreamSetupBean bean)
    throws SQLException, IOException {
        String script = null;
        if (bean == null) return null;

        bean.generateDirObjs();

        if (bean.getReplicationMode().equals("global")) {
            script = genGlobalReplicateScript(bean);
        }
        else if (bean.getReplicationMode().equals("schema")) {
            script = genSchemaReplicateScript(bean);
        }
        else if (bean.getReplicationMode().equals("table")) {
            script = genTableReplicateScript(bean);
        }
        else if (bean.getReplicationMode().equals("tts")) {
            script = genTTSReplicateScript(bean);
        }

        if (script != null && script.length() > 0)
        {
            StringBuffer sql = new StringBuffer();
            sql.append("PROMPT While executing the script command line make sure to create Database Links or edit the script\n");
            sql.append("---In order to create Database Links, un-comment following lines\n");
            sql.append("---Database Link create begin\n");
            sql.append(getErrorClause(true));
            sql.append(getCreateStrmUserSQL(bean, "---", false, false));
            sql.append("---Database Link create end\n");
            sql.append(script);
            sql.append("\n");
            appendEnableLog(sql, bean, false);
            appendRestartCaptureCall(sql, bean, false);
            appendDropDefaultDirObjectSQL(bean, sql, true);
            return sql.toString();
        }
        return script;
    }

    public String getReplicationSetupScript(StreamSetupBean bean, PrintWriter out)
    throws SQLException, IOException
    {
        String script = null;
        if (bean == null) return null;

        bean.generateDirObjs();

        if (bean != null && out != null)
        {
            StringBuffer sql = new StringBuffer();
            sql.append("PROMPT While executing the script command line make sure to create Database Links or edit the script\n");
            sql.append("---In order to create Database Links, un-comment following lines\n");
            sql.append("---Database Link create begin\n");
            sql.append(getErrorClause(true));
            sql.append(getCreateStrmUserSQL(bean, "---", false, false));
            sql.append("---Database Link create end\n");
            out.write(sql.toString());
        }

        if (bean.getReplicationMode().equals("global"))
        {
            script = genGlobalReplicateScript(bean, out);
        }
        else if (bean.getReplicationMode().equals("schema"))
        {
            script = genSchemaReplicateScript(bean, out);
        }
        else if (bean.getReplicationMode().equals("table"))
        {
            script = genTableReplicateScript(bean, out);
        }
        else if (bean.getReplicationMode().equals("tts"))
        {
            script = genTTSReplicateScript(bean, out);
        }

        if (out != null && script != null && script.equals("success"))
        {
            StringBuffer sql = new StringBuffer();
            sql.append("\n");
            appendEnableLog(sql, bean, false);
            appendRestartCaptureCall(sql, bean, false);
            appendDropDefaultDirObjectSQL(bean, sql, true);
            out.write(sql.toString());
        }

        return("success");
    }

    public String genGlobalReplicateScript(StreamSetupBean bean)
    throws SQLException, IOException
    {
        StringBuffer sql = new StringBuffer();

        bean.setPerformAction("FALSE");

        appendMaintainGlobalSql(bean, sql);

        String sqlString = getSqlScriptFromSingleStepAPI(bean, sql.toString());
        if (sqlString != null) {
            // apply negative rules
            String exclusionSql = getGlobalExclusionSql(bean);
            if (exclusionSql != null) {
                 return sqlString + "\n" + exclusionSql;
            }
        }
        return sqlString;
    }

    public String genGlobalReplicateScript(StreamSetupBean bean, PrintWriter out)
    throws SQLException, IOException
    {
        StringBuffer sql = new StringBuffer();

        bean.setPerformAction("FALSE");

        appendMaintainGlobalSql(bean, sql);

        getSqlScriptFromSingleStepAPIAsStream(out, bean, sql.toString());
        if (out != null)
        {
            // apply negative rules
            String exclusionSql = getGlobalExclusionSql(bean);
            if (exclusionSql != null) out.write("\n" + exclusionSql);
        }
        return("success");
    }

    public String genSchemaReplicateScript(StreamSetupBean bean)
    throws SQLException, IOException
    {
        StringBuffer sql = new StringBuffer();
        String exclusionSql = null;

        bean.setPerformAction("FALSE");

        appendMaintainSchemaSql(bean, sql);

        String sqlString = getSqlScriptFromSingleStepAPI(bean, sql.toString());
        if (sqlString != null)
        {
            // apply negative rules
            exclusionSql = getTableExclusionSql(bean);
            if (exclusionSql != null) {
                 return sqlString + "\n" + exclusionSql;
            }
        }
        return sqlString;
    }

    public String genSchemaReplicateScript(StreamSetupBean bean, PrintWriter out)
    throws SQLException, IOException
    {
        StringBuffer sql = new StringBuffer();
        String exclusionSql = null;

        bean.setPerformAction("FALSE");

        appendMaintainSchemaSql(bean, sql);

        getSqlScriptFromSingleStepAPIAsStream(out, bean, sql.toString());
        if (out != null)
        {
            exclusionSql = getTableExclusionSql(bean);
            if (exclusionSql != null) out.write("\n" + exclusionSql);
        }

        return("success");
    }

    public String genTableReplicateScript(StreamSetupBean bean)
    throws SQLException, IOException {
        StringBuffer sql = new StringBuffer();
        String exclusionSql = null;

        bean.setPerformAction("FALSE");

        appendMaintainTableSql(bean, sql);

        String sqlString = getSqlScriptFromSingleStepAPI(bean, sql.toString());
        if (sqlString != null) {
            // apply subset rules
            exclusionSql = getSubsetExclusionSql(bean);
            if (exclusionSql != null) {
                 return sqlString + "\n" + exclusionSql ;
            }
        }
        return sqlString;
    }

    public String genTableReplicateScript(StreamSetupBean bean, PrintWriter out)
    throws SQLException, IOException
    {
        StringBuffer sql = new StringBuffer();
        String exclusionSql = null;

        bean.setPerformAction("FALSE");

        appendMaintainTableSql(bean, sql);

        getSqlScriptFromSingleStepAPIAsStream(out, bean, sql.toString());
        if (out != null)
        {
            // apply subset rules
            exclusionSql = getSubsetExclusionSql(bean);
            if (exclusionSql != null) out.write("\n" + exclusionSql);
        }

       return("success");

    }

    public void createTTSDirObjects(StreamSetupBean bean)
    {
        TTSCommandHandler tts = TTSCommandHandler.getInstance();
        Vector dataFiles = tts.getDataFiles(bean.getEMConnection(), bean.getSelectedTS());
        StreamSetupCommandHandler handler = StreamSetupCommandHandler.getInstance();
        if (dataFiles != null && !dataFiles.isEmpty())
        {
            int size = dataFiles.size();
            String dirObjName = "EMStrmTbleSpceDir_";
            for (int i = 0; i < size; i++)
            {
                String name = dirObjName + i;
                String[] dir = (String[])dataFiles.elementAt(i);
                int lastIndex = dir[1].lastIndexOf("/");
                if (lastIndex == -1) lastIndex = dir[1].lastIndexOf("\\");
                String path = dir[1].substring(0,lastIndex);
                try
                {
                     handler.createDirectoryObject(bean.getEMConnection(), name, path);
                }
                catch (SQLException e) { }
            }
        }
    }

    public void appendTTSDirObjectsDropSQL(StreamSetupBean bean, StringBuffer sql, boolean bScript)
    {
        TTSCommandHandler tts = TTSCommandHandler.getInstance();

        Vector dataFiles = tts.getDataFiles(bean.getEMConnection(), bean.getSelectedTS());
        if (dataFiles != null && !dataFiles.isEmpty())
        {
            int size = dataFiles.size();
            String dirObjName = "EMStrmTbleSpceDir_";
            String src_strm_pwd = "&strm_pwd_src";
            String src_strm_user = "&strm_adm_db1";
            String srcConnectString = "&db1";
            if (bean.getEMConnection() != null) srcConnectString = getTNSName(bean.getEMConnection());
            if (bean.getSrcStrmUser() != null) src_strm_user = bean.getSrcStrmUser();
            if (!bScript && bean.getSrcStrmPwd() != null) src_strm_pwd = bean.getSrcStrmPwd();

            sql.append("connect " + src_strm_user + "/" + src_strm_pwd + "@" + srcConnectString +";\n");

            for (int i = 0; i < size; i++)
            {
                String name = dirObjName + i;
                sql.append("drop directory " + StreamsRemoteHelper.prepForSQL(name, false) + "; \n");
            }
            sql.append("COMMIT;");
            sql.append("\n");
        }
    }

    public String genTTSReplicateScript(StreamSetupBean bean)
    throws SQLException, IOException {
        StringBuffer sql = new StringBuffer();
        String script = null;

        bean.setPerformAction("FALSE");

        createTTSDirObjects(bean);
        appendMaintainTTSSql(bean, sql);
        script = getSqlScriptFromSingleStepAPI(bean, sql.toString());
        if (script != null && script.length() > 0) {
            sql = new StringBuffer();
            appendTTSDirObjectsDropSQL(bean, sql, true);
            if (sql != null && sql.length() > 0) {
                return script + "\n" + sql.toString();
            }
        }
        return script;
    }

    public String genTTSReplicateScript(StreamSetupBean bean, PrintWriter out)
    throws SQLException, IOException
    {
        StringBuffer sql = new StringBuffer();
        String script = null;

        bean.setPerformAction("FALSE");

        createTTSDirObjects(bean);
        appendMaintainTTSSql(bean, sql);
        getSqlScriptFromSingleStepAPIAsStream(out, bean, sql.toString());

        if (out != null)
        {
            sql = new StringBuffer();
            appendTTSDirObjectsDropSQL(bean, sql, true);
            if (sql != null && sql.length() > 0) out.write("\n" + sql.toString());
        }
        return("success");
    }

    private String getSubsetExclusionSql(StreamSetupBean bean) {
        StringBuffer sql = new StringBuffer();
        HashMap subsetTables = bean.getIncludeTableDataSource().getTablesWithSubsets();

        Iterator iterator = subsetTables.keySet().iterator();
        while (iterator.hasNext()) {
            String tableName = (String) iterator.next();
            String subsetcond = (String)subsetTables.get(tableName);

            sql.append("BEGIN \n");
            sql.append("  DBMS_STREAMS_ADM.ADD_SUBSET_RULES( \n");
            sql.append("    table_name         => \'" + escapeQuotes(tableName) + "\', \n");
            sql.append("    dml_condition      => \'" + escapeQuotes(subsetcond) + "\', \n");
            sql.append("    streams_type       => 'capture', \n");
            sql.append("    streams_name       => \'" + StreamsRemoteHelper.prepForSQL(bean.getCaptureName(), true) + "\', \n");

            String qname = null;
            if (bean.captureObj != null) {
                if (!bean.captureObj.isNew())
                    qname = bean.captureObj.getQueueOwner() + "." + bean.captureObj.getQueueName();
                else
                    qname = bean.getSrcStrmUser() + "." + bean.getCaptureName() + "_Q";
            } else
                qname = "streams_queue";
            sql.append("    queue_name         => \'" + qname + "\', \n");
            sql.append("    include_tagged_lcr => true); \n");

            sql.append("END; \n");
            sql.append("/");
            sql.append("\n");
        }
        sql.append("BEGIN \n");
        sql.append("DBMS_OUTPUT.PUT_LINE('*** Progress Message ===> Configured Subset Rule at the source database " + bean.getSourceName() +
                   " for the capture process : " + bean.getCaptureName() + " successfully. ***');\n");
        sql.append("END; \n");
        sql.append("/");
        sql.append("\n");

        return sql.toString();
    }



    // Doubles single quotes so the value can be embedded in a PL/SQL string literal
    private static String escapeQuotes(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    // Generates negative table rules for the capture process
    private String getTableExclusionSql(StreamSetupBean bean) {
        StringBuffer sql = new StringBuffer(1000);

        TableList tableList = bean.getExcludeTableSchemaRuleDataSource();
        Vector vTableList = tableList.getTables();
        if (vTableList.size() > 0) {
            tableList.getRowCount();
            for (int i = 0; i < vTableList.size(); i++ ) {
                String tableName = (String)vTableList.elementAt(i);

                sql.append("BEGIN \n");
                sql.append("  DBMS_STREAMS_ADM.ADD_TABLE_RULES( \n");
                sql.append("    table_name         => \'" + canonicalize(tableName) + "\', \n");
                sql.append("    streams_type       => \'capture\', \n");
                sql.append("    streams_name       => \'" + StreamsRemoteHelper.prepForSQL(bean.getCaptureName(), true) + "\', \n");

                String qname = null;
                if (bean.captureObj != null) {
                    if (!bean.captureObj.isNew())
                        qname = bean.captureObj.getQueueOwner() + "." + bean.captureObj.getQueueName();
                    else
                        qname = bean.getSrcStrmUser() + "." + bean.getCaptureName() + "_Q";
                } else
                    qname = "streams_queue";
                sql.append("    queue_name         => \'" + qname + "\', \n");
                sql.append("    include_dml        => " + bean.getDMLChanges() + ", \n");
                sql.append("    include_ddl        => " + bean.getDDLChanges() + ", \n");
                sql.append("    include_tagged_lcr => true, \n");
                sql.append("    inclusion_rule     => false); \n");
                sql.append("END; \n");
                sql.append("/");
                sql.append("\n");
            }
            sql.append("BEGIN \n");
            sql.append("DBMS_OUTPUT.PUT_LINE('*** Progress Message ===> Added tables rules to the negative ruleset of the capture process: " +
                       bean.getCaptureName() + " successfully. ***');\n");
            sql.append("END; \n");
            sql.append("/");
            sql.append("\n");
        }

        if (sql != null && sql.length() > 0) {
            return sql.toString();

        }
        return null;
    }

    public String getTNSName(EMConnection conn) {
        if (conn != null)
        {
            return conn.getConnectionDescriptor();
        }

        return null;
    }

}
