/*
 * Generates a masking script for a named masking definition on the target database the definition
 * belongs to. generateMaskingScript resolves the definition's GUID and target through
 * retriveGuidAndTargetInfo, opens a target connection and sets up a MaskingBean for in-database
 * and/or export masking. It then loads the definition with copyDefinitionByGuid, validates it and
 * either generates the script or records an error message on the bean. Finally it blocks until the
 * bean reports it is no longer in progress. MaskingJobMgr uses the two static helpers when it
 * submits jobs.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.bean;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.dbTarget.db.masking.uibean.CommandQueryHandler;
import oracle.sysman.dbTarget.db.masking.uibean.MaskingBean;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emo.cmu.CMUtilAssertionException;

public class MaskingScriptGenerator
{

    private static final LoggerWrapper s_log;
    /**
     * Cap on the invalid-column text added to the format error; for example, 400 characters become
     * the first 369 followed by " ...".
     */
    public static int MAX_LENGTH_PER_MSGKEY = 369;
    /**
     * Set at the start of each generateMaskingScript call and read when building its error
     * messages.
     */
    private ResourceBundle m_dmrb;
    
    static 
    {
        s_log = LoggerWrapper.getInstance(oracle.sysman.db.restfulapi.dbsec.dms.bean.MaskingScriptGenerator.class);
    }

    /**
     * The target comes from the definition itself, and creds only opens the connection to it. inDb
     * and inExport switch in-database and export-dump script generation independently.
     */
    public void generateMaskingScript(HttpServletRequest request, ServletContext context, EMCredential creds, Connection repConn, String maskingDfn, boolean inDb, boolean inExport) throws Exception
    {
        m_dmrb = ResourceBundle.getBundle(oracle.sysman.db.rsc.dm.DataMaskingMsg.class.getName(), request.getLocale());
        String arr[] = retriveGuidAndTargetInfo(repConn, maskingDfn);
        String dfnGuid = arr[0];
        String targetName = arr[1];
        String targetType = arr[2];
        EMConnection targetConn = oracle.sysman.emInternalSDK.db.DBSQLUtil.getTargetConnection(targetType, targetName, creds);
        MaskingBean bean = new MaskingBean(request, context, 3);
        if(bean == null)
            throw new IllegalArgumentException("MaskingBean couldn't initialize ...");
        try
        {
            bean.setTargetName(targetName);
            bean.setTargetType(targetType);
            bean.setTargetConnection(targetConn);
            if(inDb)
                bean.setGenMask(true);
            else
                bean.setGenMask(false);
            if(inExport)
                bean.setGenDumpMaskScript(true);
            else
                bean.setGenDumpMaskScript(false);
            copyDefinitionByGuid(bean, dfnGuid);
            if(bean.validated(request, context))
            {
                StringBuffer invalidColumns = new StringBuffer();
                // The bean appends the columns whose masking formats fail to invalidColumns; a
                // failure stops generation and reports them.
                if(bean.maskingFormatsValidated(invalidColumns))
                {
                    bean.resetImpactReport();
                    bean.setGenerateScriptValidated(true);
                    bean.generateScript();
                    bean.setGenerateScriptGenerated(true);
                } else
                {
                    String invalidCols = invalidColumns == null ? null : invalidColumns.toString();
                    // Truncation keeps the localized message bounded when many columns are
                    // invalid.
                    if(invalidCols != null && invalidCols.length() > MAX_LENGTH_PER_MSGKEY)
                        invalidCols = invalidColumns.substring(0, MAX_LENGTH_PER_MSGKEY) + " ...";
                    bean.setGenerateScriptMessage(oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils.getDisplayString(m_dmrb, "ERR_INVALID_FORMAT") + " " + invalidCols);
                    bean.setProcessInProgress(false);
                }
            } else
            {
                bean.setProcessInProgress(false);
            }
        }
        catch(Exception e)
        {
            if(s_log.isDebugEnabled())
                s_log.debug("Script generation failed:" + e);
            // Falls back to the exception's toString when it has no message, so the recorded error
            // always includes some detail.
            String msg = e.getMessage() == null ? e.toString() : e.getMessage();
            if(msg == null)
                bean.setGenerateScriptMessage(oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils.getDisplayString(m_dmrb, "ERRMSG_SCRIPT_GEN_FAILED_WITH_EXC"));
            else
                bean.setGenerateScriptMessage(oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils.getDisplayString(m_dmrb, "ERRMSG_SCRIPT_GEN_FAILED_WITH_EXC", new String[] {
                    msg
                }));
            bean.setProcessInProgress(false);
            // The failure message is stored on the bean and the in-progress flag cleared before
            // rethrowing; the finally block still closes the connection.
            throw e;
        }
        finally
        {
            if(targetConn != null)
                try
                {
                    targetConn.close();
                }
                catch(SQLException sqle)
                {
                    s_log.error("Error closing target connection", sqle);
                }
        }
        // wait needs this object's monitor, hence the synchronized block; the call then polls
        // every 5 ms until the bean clears its in-progress flag.
        synchronized(this)
        {
            for(; bean.getProcessInProgress(); wait(5L));
        }
    }

    /**
     * Does nothing for a null bean or a null GUID; otherwise loads the definition into the bean,
     * logging and rethrowing any failure.
     */
    public static void copyDefinitionByGuid(MaskingBean newBean, String defnGuid) throws SQLException, CMUtilAssertionException
    {
        if(newBean != null && (newBean instanceof MaskingBean))
        {
            if(defnGuid == null)
                return;
            try
            {
                newBean.initLike(defnGuid);
            }
            catch(CMUtilAssertionException e)
            {
                s_log.error("Exception : " + e);
                throw e;
            }
            catch(Exception ex)
            {
                s_log.error("Exception : " + ex);
                throw ex;
            }
        }
    }

    /**
     * Matches the definition by name and joins its source id to the targets table. Only the first
     * row is used, returned as GUID, target name and target type. No matching row raises
     * IllegalArgumentException.
     */
    public static String[] retriveGuidAndTargetInfo(Connection repConn, String maskingDfn) throws SQLException
    {
        ArrayList rows = CommandQueryHandler.instance().executeQuery(repConn, "select ss_guid,source_name, t.target_type from mgmt_dm_scopespecs, mgmt_targets t  where ss_name = ? and t.target_guid=source_id ", new String[] {
            maskingDfn
        }, 3);
        if(rows == null || rows.size() == 0)
            throw new IllegalArgumentException(maskingDfn + " masking definition not found");
        String dfnGuid = ((String[])rows.get(0))[0];
        String targetName = ((String[])rows.get(0))[1];
        String targetType = ((String[])rows.get(0))[2];
        return (new String[] {
            dfnGuid, targetName, targetType
        });
    }
}
