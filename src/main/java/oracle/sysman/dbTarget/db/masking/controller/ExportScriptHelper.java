/*
 * Builds the SQL*Plus scripts and the subset bundle zip that a console page exports, using a
 * source bean kept in a session-scoped cache. A page first stores its bean with setSourceObject,
 * and a later request reads it back through getSourceObject under the same key. For a MaskingBean,
 * fillExportedContents writes an interactive header from getScriptHeader followed by the bean's
 * full script. For an ExportDumpBean, createBundleZip streams a zip of static subset scripts, a
 * generated driver preamble and CLOB contents queried from the repository. getExportScriptURL and
 * getExportMetadataURL build console URLs that differ only in their event parameter.
 */
package oracle.sysman.dbTarget.db.masking.controller;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.Charset;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.zip.ZipOutputStream;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.rsc.dm.DataMaskingMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.dbTarget.db.masking.uibean.CommandQueryHandler;
import oracle.sysman.dbTarget.db.masking.uibean.ExportDumpBean;
import oracle.sysman.dbTarget.db.masking.uibean.MaskingBean;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;

public class ExportScriptHelper
{
    public static final int M_IDEN =  128;

    /**
     * Used only by createBundleZip, at fine level for each finished zip entry and the queries, and
     * at severe level for caught exceptions.
     */
    private static final oracle.sysman.emSDK.util.logging.Logger s_log = oracle.sysman.emSDK.util.logging.Logger
            .getLogger(oracle.sysman.dbTarget.db.masking.controller.ExportScriptHelper.class);
    /**
     * Session cache key shared by getSourceObject and setSourceObject, so the bean stored by the
     * page is the one the fill and zip methods read.
     */
    public static String EXPORT_SCRIPT_SOURCE_KEY = "exportScriptSource";
    /**
     * Appended to the console servlet path by both URL builders; the event parameter selects what
     * the servlet does.
     */
    public static String EXPORT_SCRIPT_URL = "/database/masking/exportScript";
    /**
     * Passed as the expiration argument to CacheManager.setCachedObject; its unit is whatever
     * CacheManager defines.
     */
    private static final int CACHE_EXPIRATION_TIME = 0xdbba0;


    public ExportScriptHelper()
    {
    }

    /**
     * Streaming variant: writes the header and then lets the bean write its full script into the
     * same writer.
     */
    public static void fillExportedContents(PageInfo pageinfo, PrintWriter out)
    {
        pageinfo.getServletRequest();
        // A null writer returns before the cache is read, so nothing happens.
        if (out == null)
           return;
        Object obj = getSourceObject(pageinfo);
        // Any other source type, such as the ExportDumpBean used by createBundleZip, or an empty
        // cache, produces no output.
        if (obj != null && (obj instanceof MaskingBean) )
        {
            out.write(getScriptHeader((MaskingBean)obj));
            // Flushing pushes the header through to the underlying stream before the bean writes
            // its script.
            out.flush();
            ((MaskingBean)obj).getFullScript(out);
        }
        return;
    }


    /**
     * In-memory variant of the method above: the header and the bean's full script are appended to
     * the caller's buffer, and a null buffer is ignored.
     */
    public static void fillExportedContents(PageInfo pageinfo, StringBuffer buf)
    {

        pageinfo.getServletRequest();
        if (buf == null)
           return ;
        Object obj = getSourceObject(pageinfo);
        if (obj != null && (obj instanceof MaskingBean) )
        {
            buf.append(getScriptHeader((MaskingBean)obj));
            buf.append(((MaskingBean)obj).getFullScript());
        }
        return;
    }


    /**
     * Builds the SQL*Plus preamble that asks for run-time choices and turns them into bind
     * variables. Which blocks are emitted depends on the bean's seed, RAT and SPA flags; the
     * tablespace choice and the OMF check are always emitted.
     */
    private static String getScriptHeader(MaskingBean bean)
    {
        StringBuffer buf = new StringBuffer();

        // While exit is in force, any application error raised in this header (seed, seed
        // confirmation, existing task) ends the run. The last line switches back to continue.
        buf.append("whenever sqlerror exit;\n");
        buf.append("set verify off echo off feedback off heading off autoprint off serveroutput on;\n");

        // Prompts come from the message bundle in the bean's locale. They are placed inside
        // single-quoted SQL*Plus literals.
        ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(),bean.getLocale());
        String promptDir          = CMUIUtils.getDisplayString(rb, "PROMPT_CAPTURE_FILES");
        String promptSts          = CMUIUtils.getDisplayString(rb, "PROMPT_STS_MASK");
        String promptSpa          = CMUIUtils.getDisplayString(rb, "PROMPT_SPA_TRIAL");
        String promptTaskName     = CMUIUtils.getDisplayString(rb, "PROMPT_TASK");
        String promptStsName      = CMUIUtils.getDisplayString(rb, "PROMPT_STS");
        String promptStsOwner     = CMUIUtils.getDisplayString(rb, "PROMPT_STS_OWNER");
        String promptTbpsOp1      = CMUIUtils.getDisplayString(rb, "PROMPT_TBPS_OPS1");
        String promptTbpsOp2      = CMUIUtils.getDisplayString(rb, "PROMPT_TBPS_OPS2");
        String promptTbpsOp3      = CMUIUtils.getDisplayString(rb, "PROMPT_TBPS_OPS3");
        String promptTbpsOp       = CMUIUtils.getDisplayString(rb, "PROMPT_TBPS_OPS");
        String acceptTaskError    = CMUIUtils.getDisplayString(rb, "ERROR_TASK_EXIST");
        String promptReportDir    = CMUIUtils.getDisplayString(rb, "PROMPT_REPORT_DIR");
        // Seed block: the typed string is hashed into a number, range-checked, confirmed against a
        // second entry, and finally exposed as the :seed bind.
        if(bean.isRenderSeedField())
        {
            String acceptSeedPrompt=CMUIUtils.getDisplayString(rb, "SEED_ACCEPT_PROMPT");
            String acceptSeedError=CMUIUtils.getDisplayString(rb,"SEED_ACCEPT_ERROR");
            String acceptConfirmSeedPrompt = CMUIUtils.getDisplayString(rb,"CONFIRM_SEED_ACCEPT_PROMPT");
            String acceptConfirmSeedError= CMUIUtils.getDisplayString(rb,"SEEDS_DO_NOT_MATCH");

            buf.append("accept seed hide prompt '");
            buf.append(acceptSeedPrompt);
            buf.append("';\n");
            buf.append("variable tseed number;\n");
            // The string is converted to AL32UTF8 bytes and hashed, and the first 4 bytes are read
            // as 8 hex digits. The result therefore lies between 0 and 4294967295 (FFFFFFFF), the
            // range checked below.
            buf.append("execute :tseed := TO_NUMBER(RAWTOHEX(UTL_RAW.SUBSTR(DBMS_CRYPTO.hash(UTL_I18N.string_to_raw(&seed , 'AL32UTF8'),2),1,4)),'xxxxxxxx');\n");
            buf.append("BEGIN\n");
            buf.append("    IF ( :tseed  < 0 or :tseed  > 4294967295) THEN\n");
            buf.append("        DBMS_STANDARD.RAISE_APPLICATION_ERROR(-20001, '");
            buf.append(acceptSeedError);
            buf.append("');\n");
            buf.append("    END IF;\n");
            buf.append("END;\n");
            buf.append("/\n");
            buf.append("accept confirmseed hide prompt '");
            buf.append(acceptConfirmSeedPrompt);
            buf.append("';\n");
            buf.append("BEGIN\n");
            // The user is told to type quoted strings, so both substitutions expand to string
            // literals and are compared as text.
            buf.append("    IF (&seed != &confirmseed) THEN\n");
            buf.append("        DBMS_STANDARD.RAISE_APPLICATION_ERROR(-20002, '");
            buf.append(acceptConfirmSeedError);
            buf.append("');\n");
            buf.append("    END IF;\n");
            buf.append("END;\n");
            buf.append("/\n");
            // Downstream code sees only the hashed number in :seed, never the typed string.
            buf.append("variable seed number;\n");
            buf.append("execute :seed := :tseed;\n");
        }

        // RAT prompts: the capture directory defaults to -1 and the STS-mask answer defaults to
        // 'N' when the user just presses Enter.
        if(bean.getRatCompatible())
        {
            buf.append("accept dir_obj prompt '");
            buf.append(promptDir);
            buf.append("' default -1;\n");

            buf.append("accept sts_mask prompt '");
            buf.append(promptSts);
            buf.append("' default 'N';\n");
        }

        // The SPA answer is accepted here, before spooling starts; its bind and the follow-up
        // questions are produced later inside temp.sql.
        if(bean.getSpaCompatible())
        {
            buf.append("accept spa_trial prompt '");
            buf.append(promptSpa);
            buf.append("' default 'N';\n");
        }

        // The quotes around the substitutions make the binds strings, so the default -1 becomes
        // the text '-1'.
        if(bean.getRatCompatible())
        {
            buf.append("variable dir_obj varchar2(128);\n");
            buf.append("execute :dir_obj := '&dir_obj';\n");
            buf.append("variable sts_mask varchar2(3);\n");
            buf.append("execute :sts_mask := '&sts_mask';\n");
        }

        // The three prompt lines show the tablespace options before tbps_opt is read; the default
        // answer is 0.
        buf.append("prompt ");
        buf.append(promptTbpsOp1);
        buf.append("\n");

        buf.append("prompt ");
        buf.append(promptTbpsOp2);
        buf.append("\n");

        buf.append("prompt ");
        buf.append(promptTbpsOp3);
        buf.append("\n");

        buf.append("accept tbps_opt prompt '");
        buf.append(promptTbpsOp);
        buf.append("' default 0;\n");
        buf.append("variable tbps_opt varchar2(3);\n");
        buf.append("execute :tbps_opt := '&tbps_opt';\n");

        /**
         * The following SQL updates a temporary SQL which is started by
         * the START command.
         */
        buf.append("SPOOL temp.sql;\n");
        // With escape on, each \& in the selected text is written to temp.sql as a plain &.
        // Substitution of sts_owner, task_name and similar variables is thus deferred until
        // temp.sql runs, after its own accept lines have defined them.
        buf.append("SET ESCAPE ON;\n");

        if(bean.getSpaCompatible())
        {
            buf.append("variable spa_trial varchar2(3);\n");
            buf.append("execute :spa_trial := '&spa_trial';\n");

            // With heading off, the selected DECODE value becomes the text of temp.sql. For 'N' it
            // declares the four binds as null. For 'Y' it emits four accept lines, separated by
            // embedded newlines, followed by the declarations. Each command is padded to 80
            // characters. Doubled quotes produce single quotes inside the literal, and UPPER lets
            // 'y' match 'Y'.
            buf.append("SELECT DECODE (UPPER('&spa_trial'),");
            buf.append("'N', rpad('variable sts_name varchar2(128);',80)||rpad('execute :sts_name := null;',80)");
            buf.append("||rpad('variable sts_owner varchar2(128);',80)||rpad('execute :sts_owner := null;',80)");
            buf.append("||rpad('variable task_name varchar2(30);',80)||rpad('execute :task_name := null;',80)");
            buf.append("||rpad('variable report_dir varchar2(30);',80)||rpad('execute :report_dir := null;',80),");

            buf.append("'Y', 'accept sts_owner prompt ''");
            buf.append(promptStsOwner);
            buf.append("'' default null \n");

            buf.append("accept sts_name prompt ''");
            buf.append(promptStsName);
            buf.append("'' default null \n");

            buf.append("accept task_name prompt ''");
            buf.append(promptTaskName);
            buf.append("'' default null \n");

            buf.append("accept report_dir prompt ''");
            buf.append(promptReportDir);
            buf.append("'' default -1 \n");

            buf.append("'||");
            buf.append("rpad('variable sts_owner varchar2(128);',80)||");
            buf.append("rpad('execute :sts_owner := ''\\&sts_owner'';',80)||");

            buf.append("rpad('variable sts_name varchar2(128);',80)||");
            buf.append("rpad('execute :sts_name := ''\\&sts_name'';',80)||");

            buf.append("rpad('variable task_name varchar2(30);',80)||");
            buf.append("rpad('execute :task_name := ''\\&task_name'';',80)||");

            buf.append("rpad('variable report_dir varchar2(30);',80)||");
            buf.append("rpad('execute :report_dir := ''\\&report_dir'';',80 ) )");

            buf.append("from  DUAL;\n");
        }

        // Answers '2' or '3' write an accept for an existing tablespace name plus a :cst_tbs_n
        // bind set from it. Any other answer, including the default 0, writes only the bind set to
        // null.
        buf.append("Select decode ('&tbps_opt','2', 'accept cst_tbs_n ");
        buf.append("prompt ''Enter the name of existing tablespace :");
        buf.append("'' default null\n");
        buf.append("'||rpad('variable cst_tbs_n varchar2(130);',80)||rpad('");
        buf.append("execute :cst_tbs_n := ''\\&cst_tbs_n'';',80),");

        buf.append("'2', 'accept cst_tbs_n ");
        buf.append("prompt ''Enter the name of existing tablespace :");
        buf.append("'' default null\n");
        buf.append("'||rpad('variable cst_tbs_n varchar2(130);',80)||rpad('");
        buf.append("execute :cst_tbs_n := ''\\&cst_tbs_n'';',80),");
        buf.append(" '3','accept cst_tbs_n prompt ''Enter the name");
        buf.append(" of existing tablespace :'' default null\n");
        buf.append("'||rpad('variable cst_tbs_n varchar2(130);',80)||rpad('");
        buf.append("execute :cst_tbs_n := ''\\&cst_tbs_n'';',80),");
        buf.append("rpad('variable cst_tbs_n varchar2(130);',80)||rpad('execute :cst_tbs_n :=null;',80))from  DUAL;\n");

        // Escape and spooling are turned off before START, so temp.sql is closed and complete when
        // it runs.
        buf.append("SET ESCAPE OFF;\n");
        buf.append("SPOOL OFF;\n");
        // Running temp.sql asks the deferred questions and defines the SPA and tablespace binds
        // used by the rest of the script.
        buf.append("START temp.sql;\n");

        // The script stops with error -20003 when the current user already owns an SPA advisor
        // task of that name. When :task_name is null the equality matches no rows, so the count is
        // 0 and the run continues.
        if(bean.getSpaCompatible())
        {
            buf.append("variable count number;\n");
            buf.append("begin\n");
            buf.append("  execute immediate 'select count(*) from dba_advisor_tasks where advisor_name = ''SQL Performance Analyzer'' and task_name = :1 and owner = user' into :count using :task_name;\n");
            buf.append("  if (:count != 0) then\n");
            buf.append("    dbms_standard.raise_application_error(-20003, '");
            buf.append(acceptTaskError);
            buf.append("');\n");
            buf.append("end if;\n");
            buf.append("end;\n");
            buf.append("/\n");
        }

        // The column new_value clause stores the selected count in screate_omf, and undefine
        // clears any earlier value first. A non-null db_create_file_dest gives a count of 1, which
        // sets :create_omf to 'Y'; otherwise it stays null.
        buf.append("undefine screate_omf ;\n");
        buf.append("variable create_omf varchar2(3);\n");
        buf.append("column value new_value screate_omf;\n");
        buf.append("select count(value) value from v$parameter ");
        buf.append(" where name = 'db_create_file_dest' and value is not null;\n");
        buf.append("begin\n");
        buf.append("  if &screate_omf = 0 then\n");
        buf.append("    :create_omf:=null;\n");
        buf.append("  else\n");
        buf.append("    :create_omf:='Y';\n");
        buf.append("  end if;\n");
        buf.append("end;\n");
        buf.append("/\n");
        // Later statements in the script run past SQL errors instead of exiting.
        buf.append("whenever sqlerror continue;\n");

        return buf.toString();
    }

    /**
     * Stand-alone seed preamble with fixed English prompts and the same hash, range check and
     * confirmation as getScriptHeader. It has its own exit/continue pair, and createBundleZip puts
     * it in front of the driver script.
     */
    public static String getAcceptSeedText()
    {
        String acceptSeedPrompt="Seed - enter a string in single quotes example : 'string'  " ;
        String acceptSeedError="Seed is not an integer from 0 to 4294967295." ;
        String acceptConfirmSeedPrompt ="Confirm Seed - enter a string in single quotes example : 'string' " ;
        String acceptConfirmSeedError="Seed and Confirm Seed values do not match." ;

        StringBuffer buf = new StringBuffer();

        buf.append("whenever sqlerror exit;\n");
        buf.append("set verify off echo off feedback off heading off autoprint off serveroutput on;\n");

        buf.append("accept seed hide prompt '");
        buf.append(acceptSeedPrompt);
        buf.append("';\n");
        buf.append("variable tseed number;\n");
        buf.append("execute :tseed := TO_NUMBER(RAWTOHEX(UTL_RAW.SUBSTR(DBMS_CRYPTO.hash(UTL_I18N.string_to_raw(&seed, 'AL32UTF8'),2),1,4)),'xxxxxxxx');\n");
        buf.append("BEGIN\n");
        buf.append("    IF ( :tseed < 0 or :tseed  > 4294967295) THEN\n");
        buf.append("        DBMS_STANDARD.RAISE_APPLICATION_ERROR(-20001, '");
        buf.append(acceptSeedError);
        buf.append("');\n");
        buf.append("    END IF;\n");
        buf.append("END;\n");
        buf.append("/\n");
        buf.append("accept confirmseed hide prompt '");
        buf.append(acceptConfirmSeedPrompt);
        buf.append("';\n");
        buf.append("BEGIN\n");
        buf.append("    IF (&seed != &confirmseed) THEN\n");
        buf.append("        DBMS_STANDARD.RAISE_APPLICATION_ERROR(-20002, '");
        buf.append(acceptConfirmSeedError);
        buf.append("');\n");
        buf.append("    END IF;\n");
        buf.append("END;\n");
        buf.append("/\n");
        buf.append("variable seed number;\n");
        buf.append("execute :seed := :tseed;\n");
        buf.append("whenever sqlerror continue;\n");

        return buf.toString();
    }

    /**
     * Asks twice for the dump file password and exposes it as :encrypt_password. A mismatch raises
     * -20002, which exits because whenever sqlerror exit is in force.
     */
    public static String getAcceptEncryptPasswdText()
    {
        String acceptPasswordPrompt="Dump File Password: " ;
        String acceptConfirmPasswordPrompt="Confirm Dump File Password: " ;
        String acceptConfirmPasswordError = "Password and Confirm Password values do not match." ;
        StringBuffer buf = new StringBuffer();

        buf.append("whenever sqlerror exit;\n");
        buf.append("set verify off echo off feedback off heading off autoprint off serveroutput on;\n");

        // The a100 format keeps the accepted text within the 100 characters of the varchar2(100)
        // bind declared below.
        buf.append("accept password char format a100 hide ");
        buf.append("prompt '"+acceptPasswordPrompt+"';\n");
        buf.append("accept confirmPassword char format a100 hide ");
        buf.append("prompt '"+acceptConfirmPasswordPrompt+"';\n");

        buf.append("BEGIN\n");
        buf.append("    IF ('&password' != '&confirmPassword') THEN\n");
        buf.append("        DBMS_STANDARD.RAISE_APPLICATION_ERROR(-20002, '");
        buf.append(acceptConfirmPasswordError);
        buf.append("');\n");
        buf.append("    END IF;\n");
        buf.append("END;\n");
        buf.append("/\n");
        buf.append("variable encrypt_password varchar2(100);\n");
        buf.append("execute :encrypt_password := '&password';\n");
        buf.append("whenever sqlerror continue;\n");

        return buf.toString();
    }

    /**
     * Writes the subset bundle as a zip to out. Returns null on success, an exception message on
     * failure, or "NO_BEAN" when the cached source is not an ExportDumpBean. On the bean path the
     * given connection is closed before returning, so the caller must not reuse it.
     */
    public static String createBundleZip(Connection ddmConn, PageInfo pageInfo , OutputStream out)
    {
        ZipOutputStream subsetPkgZipOutputStream = null;
        BufferedWriter bWriter = null;
        String error = null;
        Connection conn = ddmConn;

        Object obean = getSourceObject(pageInfo);
        if(obean != null && (obean instanceof ExportDumpBean) )
        {
            ExportDumpBean bean = (ExportDumpBean)obean;

            try
            {

                // Static scripts are read from sql/db/latest/subset under the DB plugin home,
                // which is looked up through the connection.
                String staticFileLoc = oracle.sysman.dbTarget.db.masking.uibean.MaskingUtils.getDBPluginHome(ddmConn) +  File.separator +
                                       "sql"+File.separator+"db"+File.separator+"latest"+File.separator+"subset"+File.separator ;

                subsetPkgZipOutputStream = new ZipOutputStream(out);
                // The zip stream and a UTF-8 writer over it are passed together to every
                // MaskingUtils call, which writes each entry.
                bWriter = new BufferedWriter(new OutputStreamWriter(subsetPkgZipOutputStream,Charset.forName("UTF-8")));

                // Start compressing individual files

                // Copy dsg_exec_pkg.sql from subset dir
                File subsetPkg = new File(staticFileLoc+"dsg_exec_pkg.sql");
                // Added with a null target name, unlike the renamed entries below.
                oracle.sysman.dbTarget.db.masking.uibean.MaskingUtils.addFileToZip(subsetPkg,null,subsetPkgZipOutputStream,bWriter);
                s_log.fine("dsg_exec_pkg.sql done");

                // Copy subset_exec.sql as mask_exec.sql from subset dir
                File driverScript = new File(staticFileLoc+"subset_exec.sql");

                StringBuffer driverPreScript =  new StringBuffer();
                boolean seedRequired;
                CommandQueryHandler handler = null;
                handler = CommandQueryHandler.instance();
                // A seed prompt is needed only when CommandQueryHandler reports that the
                // definition with the bean's GUID uses a substitute format.
                seedRequired = handler.maskingDefUsesSubstituteFormat(conn,bean.getGuid());

                if (seedRequired)
                {
                    driverPreScript.append(getAcceptSeedText());
                    driverPreScript.append("\n");
                }

                // Prompt for the dump file password only when encryption is enabled
                if (bean.getEnableEncryption())
                {
                    driverPreScript.append(getAcceptEncryptPasswdText());
                    driverPreScript.append("\n");
                }
                else
                {
                    // With encryption off, the bind is still declared, as an empty string, so the
                    // driver script finds :encrypt_password in either case.
                    driverPreScript.append("variable encrypt_password varchar2(100);\n");
                    driverPreScript.append("execute :encrypt_password := '';\n");
                }


                // The driver is stored as mask_exec.sql, and the assembled seed and password text
                // is passed along as the extra script argument.
                oracle.sysman.dbTarget.db.masking.uibean.MaskingUtils.addFileToZip(driverScript,"mask_exec.sql",subsetPkgZipOutputStream,bWriter,driverPreScript.toString(),null);
                s_log.fine("mask_exec.sql done");

                // Copy dsg_tables.sql as graph_tables.sql
                File tableScript = new File(staticFileLoc+"dsg_tables.sql");
                oracle.sysman.dbTarget.db.masking.uibean.MaskingUtils.addFileToZip(tableScript,"graph_tables.sql",subsetPkgZipOutputStream,bWriter);
                s_log.fine("graph_tables.sql done");

                // Generate graph_data.sql file with contents of graph_data in the scope
                String sql = "select graph_data  from sysman.mgmt_dm_scopespecs where dsd_id = "+bean.getDsmId()+" and source_id = '"+bean.getDsmSrcId()+"'";
                s_log.fine("SQL for graph_data.sql: " + sql);
                // The graph_data CLOB for the bean's DSM id and source id becomes the
                // graph_data.sql entry.
                oracle.sysman.dbTarget.db.masking.uibean.MaskingUtils.addClobToZip(conn,sql,"graph_data.sql",subsetPkgZipOutputStream,bWriter);
                s_log.fine("graph_data.sql done");

                // Generate a file with the subset params
                sql = "select subset_params from sysman.mgmt_dm_scopespecs where dsd_id = "+bean.getDsmId()+" and source_id = '"+bean.getDsmSrcId()+"'";
                s_log.fine("SQL for tdm_exec_params.lst: " + sql);
                // The subset_params CLOB for the same scope row becomes tdm_exec_params.lst.
                oracle.sysman.dbTarget.db.masking.uibean.MaskingUtils.addClobToZip(conn,sql,"tdm_exec_params.lst",subsetPkgZipOutputStream,bWriter);
                s_log.fine("tdm_exec_params.lst done");

                // Generate an empty pre-subset script
                sql = "select  to_clob(' ') from dual";
                s_log.fine("SQL for subset_pre_script.sql: " + sql);
                // A single-space CLOB gives the bundle a placeholder pre-subset script.
                oracle.sysman.dbTarget.db.masking.uibean.MaskingUtils.addClobToZip(conn,sql,"subset_pre_script.sql",subsetPkgZipOutputStream,bWriter);
                s_log.fine("subset_pre_script.sql done");

                // Generate an empty post-subset script
                sql = "select  to_clob(' ') from dual";
                s_log.fine("SQL for subset_post_script.sql: " + sql);
                // Same single-space placeholder, this time for the post-subset script.
                oracle.sysman.dbTarget.db.masking.uibean.MaskingUtils.addClobToZip(conn,sql,"subset_post_script.sql",subsetPkgZipOutputStream,bWriter);
                s_log.fine("subset_post_script.sql done");

                // Add a file with the inline masks
                sql = "select case when inline_mask is null then to_clob(' ') else inline_mask end as inline_mask from sysman.mgmt_dm_scopespecs where dsd_id = "+bean.getDsmId()+" and source_id = '"+bean.getDsmSrcId()+"'";
                s_log.fine("SQL for inline_mask.sql: " + sql);
                // The CASE turns a null inline mask into a single space, so the entry always gets
                // a non-null CLOB.
                oracle.sysman.dbTarget.db.masking.uibean.MaskingUtils.addClobToZip(conn, sql, "inline_mask.sql", subsetPkgZipOutputStream, bWriter);
                s_log.fine("inline_mask.sql done");

                // Closing the zip stream writes the zip's central directory and also closes out.
                subsetPkgZipOutputStream.close();
                bWriter.close();
            }
            catch (SQLException sqle)
            {
                // Close the connection
                oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.close(conn);
                // The connection is closed here and again in finally.
                s_log.severe("ERROR: SQL exception occurred", sqle);
                if (sqle != null) error = sqle.getMessage();
            }
            catch (FileNotFoundException fnfe)
            {
                // This catch must come before the IOException catch, because FileNotFoundException
                // is a subclass of it.
                s_log.severe("ERROR: File Not Found exception occured", fnfe);
                if (fnfe != null) error = fnfe.getMessage();
            }
            catch (IOException ioe)
            {
                s_log.severe("ERROR: IO exception occurred", ioe);
                if (ioe != null) error = ioe.getMessage();
            }
            catch (Exception e)
            {
                s_log.severe("ERROR: exception occurred", e);
                if (e != null) error = e.getMessage();
            }
            finally
            {
                // Returning from finally makes the return value the only report of the outcome.
                // The connection is closed on every path through the bean branch.
                s_log.exiting(ExportScriptHelper.class.getName(), "createBundleZip",
                    "exception occurred: " + error);
                oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.close(conn);
                return error;
            }
        }
        // On this path the connection is left open and nothing is written to out.
        return "NO_BEAN";
    }

    /**
     * Returns URL to invoke export script servlet in the Console servlet.
     * @param context console servlet context.
     * @return export script URL.
     */
    public static String getExportScriptURL(ServletContext context)
    {
        // A one-entry map with load factor 1.0 holds the event=saveScript query parameter.
        HashMap prop = new HashMap(1, 1.0F);
        prop.put("event", "saveScript");
        return URLUtil
            .getURL(EMServletUtil.getConsoleServletPath(context) +
                    EXPORT_SCRIPT_URL, prop);
    }

    /**
     * Returns the object used for generating export script.
     * @param pageinfo PageInfo context of the REA page showing export
     *                 script button.
     * @return source object.
     */
    public static Object getSourceObject(PageInfo pageinfo) {
            // Reads from the session cache under the export key; returns whatever was stored
            // there, whatever its type.
            return getMetadataObject(pageinfo, EXPORT_SCRIPT_SOURCE_KEY);
        }

    /**
     * Sets the object used for generating export script.
     * @param pageinfo PageInfo context of the REA page showing export
     *                 script button.
     * @param obj source object.
     */
    public static void setSourceObject(PageInfo pageinfo, Object obj)
    {
        // Stores the source object through setMetadataObject; a null object leaves the cached
        // value unchanged.
        setMetadataObject(pageinfo, EXPORT_SCRIPT_SOURCE_KEY, obj);
    }


    /**
     * Returns URL to invoke export metadata servlet in the Console servlet.
     * @param context console servlet context.
     * @return export metadata URL.
     */
    public static String getExportMetadataURL(ServletContext context)
    {
        // Same URL as getExportScriptURL except that the event is exportMetadata.
        HashMap prop = new HashMap(1, 1.0F);
        prop.put("event", "exportMetadata");
        return URLUtil
            .getURL(EMServletUtil.getConsoleServletPath(context) +
                    EXPORT_SCRIPT_URL, prop);
    }

    /**
     * Returns the object for a property key from the metadata cache.
     * @param pageinfo PageInfo context of the REA page showing export script button.
     * @param propertyKey key to access the object
     * @return source object.
     */
    public static Object getMetadataObject(PageInfo pageinfo,
            String propertyKey)
    {
       // CacheManager is fetched from the servlet context's service registry on every call.
       CacheManager cacheManager = (CacheManager)ServiceUtil.getService(
               pageinfo.getServletContext(), "oracle.sysman.emSDK.svc.cache.CacheManager");
       // getSession(true) creates a session if none exists, so the cache lookup always has a
       // session to use.
       HttpSession session = pageinfo.getServletRequest().getSession(true);
       return cacheManager.getCachedObject(session, propertyKey);
    }

    /**
     * Sets the object for property key in the metadata cache.
     * @param pageinfo PageInfo context of the REA page showing export script button
     * @param propertyKey key to access the object
     * @param obj  source object.
     */
    public static void setMetadataObject(PageInfo pageinfo,
        String propertyKey, Object obj)
    {
    CacheManager cacheManager = (CacheManager)ServiceUtil.getService(
            pageinfo.getServletContext(), "oracle.sysman.emSDK.svc.cache.CacheManager");
        HttpSession session = pageinfo.getServletRequest().getSession(true);
        // A null object is ignored rather than clearing the key, so an earlier source object stays
        // cached.
        if (obj != null)
        {
            // The entry is cached per session under the given key with the class's expiration
            // value.
            cacheManager.setCachedObject(session, propertyKey, obj, CACHE_EXPIRATION_TIME);
        }
    }
}
