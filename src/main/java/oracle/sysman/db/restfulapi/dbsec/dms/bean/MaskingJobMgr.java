/*
 * Submits a one-time data masking job for a named masking definition against a target database and
 * returns the job's execution id. submitMaskingJob looks up the definition GUID through
 * MaskingScriptGenerator and opens a target connection with the database credential. It then
 * copies the definition into a MaskingBean and applies the tablespace, PDP, host login,
 * script-location and seed options. After checking the database user's privileges and the host
 * credentials, it submits either a plain masking job or one that also exports a dump. Any failure
 * is rethrown as a plain Exception with a localized prefix, and the target connection is closed on
 * every path.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.bean;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.dbTarget.db.masking.uibean.CommandQueryHandler;
import oracle.sysman.dbTarget.db.masking.uibean.ExportDumpBean;
import oracle.sysman.dbTarget.db.masking.uibean.MaskingBean;
import oracle.sysman.dbTarget.db.masking.uibean.MaskingJobObject;
import oracle.sysman.dbTarget.db.masking.uibean.MaskingUtils;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.comm.NVProperty;
import oracle.sysman.emSDK.emd.comm.PDPRuntime;
import oracle.sysman.emSDK.sch.ScheduleBean;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emo.trb.eng.TREngTurboReorg;

public class MaskingJobMgr
{

    /**
     * Shared class logger, used for debug traces of failed submissions and for errors raised while
     * closing the target connection.
     */
    private static final LoggerWrapper s_log;
    /**
     * Option value for putting indexes in a new tablespace; submitMaskingJob passes the same
     * literal "1" when createTablespace is true.
     */
    public static final String TABLESPACE_OPT_NEW = "1";
    public static final String OBJECTS_TO_MOVE_DEFAULT = "2";
    public static final String OBJECTS_TO_MOVE_NEW = "3";
    public static final String CREATE_NEW_TABLESPACE = "create_new_tablespace";


    static 
    {
        s_log = LoggerWrapper.getInstance(oracle.sysman.db.restfulapi.dbsec.dms.bean.MaskingJobMgr.class);
    }

    public MaskingJobMgr()
    {
    }

    /**
     * createTablespace takes precedence over existingTablespace, and objectsToMove is applied only
     * with an existing tablespace. When neither is given, the bean's tablespace options are left
     * as initialized. submitdumpjob "y" (any case) selects the export-dump path, and the dump and
     * dumpEnc/dumpComp arguments are read only on that path. The returned value is element 1 of
     * the ids produced by the chosen submit call.
     */
    public String submitMaskingJob(HttpServletRequest request, Connection reposCon, String maskingDfn, EMCredentialReference dbCredsRef, EMCredentialReference hostCredsRef, boolean createTablespace, 
            String existingTablespace, String objectsToMove, String pdpName, String runAs, String profile, String hostUserName, 
            String formattedHostUserName, String hostPassword, String scriptFileLocation, String scriptFileName, String seed, String submitdumpjob, 
            String dumpFileName, String dumpDirectory, String maxSize, String numThread, String exportOption, String dumpLog, 
            String dumpEnc, String dumpComp, String dumpEncPwd, String targetName, String targetType) throws Exception
    {
        // Filled by whichever submit call runs; only element 1 is checked and returned.
        String execIds[] = null;
		ServletContext context = request.getServletContext();
        // Localized message bundle chosen by the request locale; every user-facing error below is
        // built from it.
        ResourceBundle dmrb = ResourceBundle.getBundle(oracle.sysman.db.rsc.dm.DataMaskingMsg.class.getName(), request.getLocale());
        EMConnection targetConn = null;
        try
        {
            ScheduleBean scheduleBean = new ScheduleBean();
            // Configures an immediate, one-time schedule that is attached to the job before
            // submission.
            scheduleBean.init("now", "oneTimeOnly", "indefinite", -1, null, null, 0, 0, true);
            scheduleBean.set5MinuteAccuracy();
            scheduleBean.setShowTimeZone(false);
            scheduleBean.setShowOneTimeOnlyRepeatTypeSB(false);
            scheduleBean.setShowDurationSB(false);
            scheduleBean.setUseLocaleDateFormat(true);
            MaskingBean bean = new MaskingBean(request, context, 3);
            // Only element 0, the definition GUID, is used here; the target name and type from the
            // caller are used instead of the ones stored with the definition.
            String arr[] = MaskingScriptGenerator.retriveGuidAndTargetInfo(reposCon, maskingDfn);
            String dfnGuid = arr[0];
            targetConn = oracle.sysman.emInternalSDK.db.DBSQLUtil.getTargetConnection(targetType, targetName, dbCredsRef.getCredential());
            bean.setTargetName(targetName);
            bean.setTargetType(targetType);
            bean.setTargetConnection(targetConn);
            MaskingScriptGenerator.copyDefinitionByGuid(bean, dfnGuid);
            // Target details are applied again after the copy, so the values passed in are the
            // ones in effect even if loading the definition changed them.
            bean.setTargetName(targetName);
            bean.setTargetType(targetType);
            bean.setTargetConnection(targetConn);
            bean.setScheduleType("i");
            // Example: createTablespace false with existingTablespace "USERS" sets option "c", the
            // objects-to-move value and the tablespace name; with both absent nothing is set.
            if(createTablespace)
               bean.setIndexesTablespaceOption("1");
            else
            if(existingTablespace != null)
            {
                bean.setIndexesTablespaceOption("c");
                bean.setObjectsToMoveOption(objectsToMove);
                bean.setTbspName(existingTablespace);
            }
            PDPRuntime pdpRuntime = null;
            // A PDP runtime is built only when both pdpName and runAs are given; otherwise null is
            // stored on the bean. A blank or null profile is simply omitted.
            if(pdpName != null && runAs != null)
            {
                pdpRuntime = new PDPRuntime();
                pdpRuntime.addPDPProperty(new NVProperty("PLUGIN", "core"));
                pdpRuntime.addPDPProperty(new NVProperty("FUNCTIONALITY", "jobsystem"));
                pdpRuntime.addPDPProperty(new NVProperty("JOBTYPE", "jobtype"));
                pdpRuntime.addPDPProperty(new NVProperty("JOBNAME", "jobname"));
                pdpRuntime.addPDPProperty(new NVProperty("EMPDP", pdpName));
                pdpRuntime.addPDPProperty(new NVProperty("RUNAS", runAs));
                if(profile != null && !"".equals(profile))
                    pdpRuntime.addPDPProperty(new NVProperty("PROFILE", profile));
                pdpRuntime.setTrusted(true);
            }
            bean.setPDPRuntime(pdpRuntime);
            bean.setPDPType(pdpName);
            bean.setHostUsername(hostUserName);
            bean.setFormattedHostUsername(formattedHostUserName);
            bean.setHostPassword(hostPassword);
            // Privileges are checked before any script or credential work; the check also yields
            // false if it throws.
            if(!dbUserHasMaskingPrivileges(bean.getMaskFlags(), targetConn, request.getLocale()))
                throw new IllegalAccessException("Invalid Db user, Insufficient privileges to run the script");
            // Element 0 holds the pre-masking script and element 1 the post-masking script; either
            // being non-empty is rejected when a PDP is in use.
            StringBuffer prePostMaskingScript[] = CommandQueryHandler.instance().readPrePostMaskingScript(reposCon, dfnGuid);
            if(pdpRuntime != null && prePostMaskingScript[0] != null && prePostMaskingScript[0].length() > 0)
            {
                String errMsg = oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils.getDisplayString(dmrb, "ERR_PRE_MASK_SCRIPT_WITH_PDP");
                throw new IllegalArgumentException(errMsg);
            }
            if(pdpRuntime != null && prePostMaskingScript[1] != null && prePostMaskingScript[1].length() > 0)
            {
                String errMsg = oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils.getDisplayString(dmrb, "ERR_POST_MASK_SCRIPT_WITH_PDP");
                throw new IllegalArgumentException(errMsg);
            }
            // Script location and name must be given together or both omitted; only a complete
            // pair overrides the bean's script destination.
            if((scriptFileLocation == null && scriptFileName != null) || (scriptFileLocation != null && scriptFileName == null))
                throw new IllegalArgumentException("Script fetch error");
            if(scriptFileLocation != null && scriptFileName != null)
            {
                bean.setScriptDirectory(scriptFileLocation);
                bean.setScriptNameOnly(scriptFileName);
            }
            // When the definition shows a seed field, a null or empty seed is rejected before
            // hashing.
            if(bean.isRenderSeedField() && seed == null || (bean.isRenderSeedField() && seed != null && seed.length() == 0))
                throw new IllegalArgumentException("Missing seed string.");
            String seedNumber = "-1";
            org.apache.log4j.Category c_log = org.apache.log4j.Category.getInstance(oracle.sysman.db.restfulapi.dbsec.dms.bean.MaskingJobMgr.class);
            if(bean.isRenderSeedField())
            {
                // The seed is trimmed and hashed; "-1" is the failure value, the same as the
                // default used when no seed is needed.
                seedNumber = MaskingUtils.getSeedHashValue(seed.trim(), c_log);
                if(seedNumber.equals("-1"))
                {
                    String errMsg = oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils.getDisplayString(dmrb, "UNABLE_TO_USE_SEED");
                    throw new IllegalArgumentException(errMsg);
                }
                bean.setSeedNumber(seedNumber);
            }
            MaskingJobObject job = new MaskingJobObject(bean);
            job.setHostCredsRef(hostCredsRef);
            job.setDbCredsRef(dbCredsRef);
            job.setScheduleBean(scheduleBean);
            Hashtable errors = new Hashtable();
            boolean invalidHostCred = false;
            boolean noDirOrFilePerm = false;
            String retErr = null;
            PageInfo pageInfo = new PageInfo(null, null, null, context, request, null);
            // Returns a status string; anything other than "AUTHENTICATED" ends in an exception,
            // with detail text taken from the "VerifyError" entry of errors.
            retErr = MaskingUtils.verifyHostCredentials(pageInfo, reposCon, job, hostCredsRef, errors, true);
            if(!retErr.equals("AUTHENTICATED"))
            {
                String errMsg = (String)errors.get("VerifyError");
                if(!(invalidHostCred = retErr.equals("ERR_HOST_CREDS")) && !(noDirOrFilePerm = retErr.equals("ERRMSG_SCRIPT_INFO_VALIDATION_ERROR")) && retErr == null)
                    throw new Exception(oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils.getDisplayString(dmrb, "INTERNAL_ERROR_OCCURRED", new String[] {
                        errMsg
                    }));
                // Both flags are set by the assignments inside the preceding condition; when the
                // host-credential status matches, short-circuiting skips the second assignment, so
                // noDirOrFilePerm stays false.
                if(invalidHostCred)
                    throw new IllegalAccessException(dmrb.getString("ERR_HOST_CREDS") + errMsg);
                if(noDirOrFilePerm)
                    throw new IllegalAccessException(oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils.getDisplayString(dmrb, "ERRMSG_SCRIPT_INFO_VALIDATION_ERROR", new String[] {
                        errMsg
                    }));
                // Any other verification status is reported as an internal error carrying the
                // verification detail.
                throw new Exception(oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils.getDisplayString(dmrb, "INTERNAL_ERROR_OCCURRED", new String[] {
                    errMsg
                }));
            }
            // The spool file name is required on both paths, although only the plain submission
            // passes it on.
            String spoolFileName = bean.getSpoolFileNameFromRepositoryScript();
            if(spoolFileName == null)
                throw new IllegalArgumentException(dmrb.getString("ERRMSG_UNABLE_TO_GET_SPOOL_FILE_NAME"));
            if(submitdumpjob != null && submitdumpjob.equalsIgnoreCase("y"))
            {
                oracle.sysman.dbTarget.db.masking.uibean.ExportDumpBean exbean = new ExportDumpBean(request, context);
                exbean.setTargetConnection(targetConn);
                exbean.setGuid(dfnGuid);
                try
                {
                    // A failure to load the directory objects is only printed, and configuration
                    // continues with the supplied directory.
                    exbean.initDirObjList();
                }
                catch(Throwable e)
                {
                    e.printStackTrace();
                    if(s_log.isDebugEnabled())
                        e.printStackTrace();
                }
                exbean.setExportFileName(dumpFileName);
                exbean.setDbDirObject(dumpDirectory);
                // The export location is resolved from the chosen database directory object rather
                // than taken from the request.
                exbean.setSubsetDirLocation(exbean.getDirPath(exbean.getDbDirObject(), "DB_DIR_OPTION"));
                exbean.setMaxFileSize(maxSize);
                exbean.setMaxThreads(numThread);
                exbean.setExportOption(exportOption);
                // A null dumpLog turns log generation off; any other value, even empty, turns it
                // on with that name.
                if(dumpLog == null)
                {
                    exbean.setGenerateLog(false);
                } else
                {
                    exbean.setGenerateLog(true);
                    exbean.setLogFileName(dumpLog);
                }
                if(dumpEnc.equalsIgnoreCase("y"))
                    exbean.setEnableEncryption(true);
                else
                    exbean.setEnableEncryption(false);
                if(dumpComp.equalsIgnoreCase("y"))
                    exbean.setEnableCompression(true);
                else
                    exbean.setEnableCompression(false);
                exbean.prepareAndLoadParamsSql(reposCon);
                // The dump job's bundle location is the resolved directory path from the export
                // bean.
                job.setBundleLocation(exbean.getSubsetDirLocation());
                job.setDumpEncPwd(dumpEncPwd);
                // A fresh error table is used for the dump submission; a non-blank
                // "DIR_CREATION_FAILED" entry aborts with that message.
                errors = new Hashtable();
                execIds = job.submitDumpMaskingJob(pageInfo.getServletRequest(), pageInfo.getServletContext(), exbean, errors);
                String errMsg = (String)errors.get("DIR_CREATION_FAILED");
                if(errMsg != null && !errMsg.trim().equals(""))
                    throw new Exception(dmrb.getString("ERRMSG_SUBMIT_JOB_EXCEPTION") + errMsg);
            } else
            {
                execIds = job.submitMaskingJob(pageInfo, spoolFileName);
            }
            // A blank or missing execution id is treated as a failed submission even when no
            // exception was raised.
            if(execIds[1] == null || execIds[1].trim().length() == 0)
                throw new Exception(dmrb.getString("ERRMSG_UNABLE_TO_SUBMIT_MASKING_JOB"));
        }
        catch(Exception e)
        {
            // Every exception from the try block, including those thrown deliberately above, is
            // rewrapped with the submit-failure prefix, so callers see only Exception and the
            // original type is lost.
            if(s_log.isDebugEnabled())
            {
                s_log.debug("job submission failed" + e);
                s_log.error(e, e);
            }
            throw new Exception(dmrb.getString("ERRMSG_SUBMIT_JOB_EXCEPTION") + e);
        }
        finally
        {
            // The target connection is closed whether submission succeeded or failed; a close
            // error is logged and not rethrown.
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
        return execIds[1];
    }

    /**
     * Bit 16 clear means useRandom is true; bit 32 or bit 64 set means recompile is true. Example:
     * maskFlags 48 has bits 16 and 32 set, giving useRandom false and recompile true. Any
     * exception from the check results in false.
     */
    public static boolean dbUserHasMaskingPrivileges(long maskFlags, EMConnection targetConn, Locale locale)
    {
        boolean hasPrivs = false;
        try
        {
            boolean useRandom = (maskFlags & 16L) == 0L;
            boolean recompile = (maskFlags & 32L) != 0L || (maskFlags & 64L) != 0L;
            hasPrivs = TREngTurboReorg.checkMaskPermissions(targetConn, locale, useRandom, recompile);
        }
        catch(Exception exception) { }
        return hasPrivs;
    }
}
