/*
 * Builds the display strings for a clone review page from values kept in a provisioning runtime
 * bean, which is reached through the review state. The constructor looks up the train bean once
 * and caches its review state. Every getter except isShowRefreshModes reads through that cached
 * state, so those getters rely on the train bean having been found. Most plain values go through
 * readValueFromProvRuntimeBean, which logs failed reads and substitutes a localized "not
 * specified" text for optional values. Credentials, flags, sizes, logging type, scripts and
 * schedule each map empty or coded values to their own localized labels.
 */
package oracle.sysman.db.pdb.ui.datarefresh.clone.view;

import java.sql.Timestamp;

import oracle.sysman.db.config.ui.dbclone.util.DbCloneUIUtil;
import oracle.sysman.db.pdb.model.datarefresh.clone.states.PdbReviewState;
import oracle.sysman.db.pdb.model.datarefresh.clone.util.PdbCloneUtil;
import oracle.sysman.db.pdb.ui.datarefresh.clone.PdbCloneUiUtil;
import oracle.sysman.db.pdb.ui.datarefresh.clone.train.PdbCloneTrainViewBean;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProcedureVariableNotFoundException;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Supplies the values shown on the review page of the PDB clone wizard.
 */
public class PdbReviewView
{
    /**
     * Holds the train bean found by the lookup in the constructor; getScheduleDetails also uses
     * its locale.
     */
    private PdbCloneTrainViewBean m_trainBean = null;
    /**
     * Stays null when the train bean lookup returns null.
     */
    private PdbReviewState m_reviewState = null;

    private final static Logger s_logger = Logger.getLogger(PdbReviewView.class);

    public PdbReviewView()
    {
        // The cast assumes that any object stored under "trainBean" is a PdbCloneTrainViewBean.
        m_trainBean = (PdbCloneTrainViewBean) DbProvCommonUIUtil.getEMObject("trainBean", true);
        if (m_trainBean != null)
            m_reviewState = m_trainBean.getReviewState();
    }

    public PdbReviewState getReviewState()
    {
        return m_reviewState;
    }

    public String getSrcCdbName()
    {
        return readValueFromProvRuntimeBean("SRC_CDB_TARGET", true);
    }

    public String getSrcPdbName()
    {
        return readValueFromProvRuntimeBean("SRC_PDB_TARGET", true);
    }

    public String getSrcCdbCreds()
    {
        // A null or empty value is shown as the localized preferred-credentials label; otherwise
        // formatCredsDetails renders the stored credential value.
        String creds = readValueFromProvRuntimeBean("SRC_CDB_CREDS", true);
        if (DbProvCommonUtil.isNullOrEmpty(creds))
        {
            return PdbCloneUiUtil.getResourceString("REVIEW_PREFERRED_CREDS");
        }
        else
        {
            return PdbCloneUtil.formatCredsDetails(creds);
        }
    }

    public String getSrcHostCreds()
    {
        // Uses the same empty-to-preferred-credentials fallback as getSrcCdbCreds.
        String creds = readValueFromProvRuntimeBean("SRC_HOST_CREDS", true);
        if (DbProvCommonUtil.isNullOrEmpty(creds))
        {
            return PdbCloneUiUtil.getResourceString("REVIEW_PREFERRED_CREDS");
        }
        else
        {
            return PdbCloneUtil.formatCredsDetails(creds);
        }
    }

    public String getDestCdbName()
    {
        return readValueFromProvRuntimeBean("DEST_CDB_TARGET", true);
    }

    public String getDestCdbCreds()
    {
        // Uses the same empty-to-preferred-credentials fallback as getSrcCdbCreds.
        String creds = readValueFromProvRuntimeBean("DEST_CDB_CREDS", true);
        if (DbProvCommonUtil.isNullOrEmpty(creds))
        {
            return PdbCloneUiUtil.getResourceString("REVIEW_PREFERRED_CREDS");
        }
        else
        {
            return PdbCloneUtil.formatCredsDetails(creds);
        }
    }

    public String getDestHostCreds()
    {
        // Uses the same empty-to-preferred-credentials fallback as getSrcCdbCreds.
        String creds = readValueFromProvRuntimeBean("DEST_HOST_CREDS", true);
        if (DbProvCommonUtil.isNullOrEmpty(creds))
        {
            return PdbCloneUiUtil.getResourceString("REVIEW_PREFERRED_CREDS");
        }
        else
        {
            return PdbCloneUtil.formatCredsDetails(creds);
        }
    }

    public String getDestPdbName()
    {
        return readValueFromProvRuntimeBean("DEST_PDB_NAME", true);
    }

    public String getDestPdbDisplayName()
    {
        return readValueFromProvRuntimeBean("DEST_PDB_DISPLAY_NAME", true);
    }

    public String getHotCloneInfo()
    {
        // The review state's hot-clone flag picks between the localized YES and NO strings.
        if (m_reviewState.isPdbHotCloneable())
        {
            return PdbCloneUiUtil.getResourceString("YES");
        }
        else
        {
            return PdbCloneUiUtil.getResourceString("NO");
        }
    }

    public boolean isShowRefreshModes()
    {
        ConfigManager mgr = ConfigManager.getInstance();
        // Comes only from configuration, defaulting to false when the property is unset, and does
        // not depend on wizard state.
        return mgr.getBooleanProperty("oracle.sysman.db.pdb.showRefreshModes", false);
    }

    public String getRefreshablePdbClone()
    {
        if (m_reviewState.isRefreshableClone())
        {
            return PdbCloneUiUtil.getResourceString("YES");
        }
        else
        {
            return PdbCloneUiUtil.getResourceString("NO");
        }
    }

    public String getRefreshMode()
    {
        // Stays empty when the clone is not refreshable, or when the mode is neither MANUAL nor
        // AUTO.
        String refreshMode = "";
        if (m_reviewState.isRefreshableClone())
        {
            if ("MANUAL".equals(m_reviewState.getRefreshMode()))
            {
                refreshMode = PdbCloneUiUtil.getResourceString("REVIEW_PDB_MANUAL_REFRESH");
            }
            else if ("AUTO".equals(m_reviewState.getRefreshMode()))
            {
                // frequency is stored as "<UNIT>:<count>"
                String autoRefreshfrequency = readValueFromProvRuntimeBean("AUTO_REFRESH_FREQUENCY", true);
                // For example, "DAY:3" splits into ["DAY","3"] and produces the auto-refresh
                // label, then "3", then the localized days unit. The stored value needs at least
                // one colon, because freqArr[1] is read below.
                String[] freqArr = autoRefreshfrequency.split(":");

                String freqUnit = "";
                if ("WEEK".equals(freqArr[0]))
                {
                    freqUnit = PdbCloneUiUtil.getResourceString("SRCDEST_REFRESH_WEEKS_UNIT");
                }
                else if ("DAY".equals(freqArr[0]))
                {
                    freqUnit = PdbCloneUiUtil.getResourceString("SRCDEST_REFRESH_DAYS_UNIT");
                }
                else if ("HOUR".equals(freqArr[0]))
                {
                    freqUnit = PdbCloneUiUtil.getResourceString("SRCDEST_REFRESH_HOURS_UNIT");
                }
                else
                {
                    // Any unit other than WEEK, DAY or HOUR is labelled as minutes.
                    freqUnit = PdbCloneUiUtil.getResourceString("SRCDEST_REFRESH_MINUTES_UNIT");
                }
                refreshMode = PdbCloneUiUtil.getResourceString("REVIEW_PDB_AUTO_REFRESH_FREQ") + " " + freqArr[1] + " " + freqUnit;
            }
        }
        return refreshMode;
    }

    public String getStorageLoc()
    {
        return readValueFromProvRuntimeBean("DEST_LOCATION", true);
    }

    public String getExcludeUserData()
    {
        // The value is optional, so a missing or empty one shows as "not specified" instead of
        // null.
        return readValueFromProvRuntimeBean("IS_NO_DATA", false);
    }

    public String getMaxPdbSize()
    {
        String pdbSize = null;
        // Reads the bean directly instead of through readValueFromProvRuntimeBean. An empty or
        // unreadable value becomes the localized "unlimited" text, and any other value gets " GB"
        // appended, so "20" shows as "20 GB".
        try
        {
            pdbSize = m_reviewState.getProvRuntimeBean().getStringValue("STORAGE_MAX_SIZE");
        }
        catch (ProcedureVariableNotFoundException e)
        {
            s_logger.severe("Could not read the value of max storage size: " + e.getMessage(), e);
        }
        if (DbProvCommonUtil.isNullOrEmpty(pdbSize))
        {
            pdbSize = PdbCloneUiUtil.getResourceString("CONFIG_UNLIMITED");
        }
        else
        {
            pdbSize = pdbSize + " GB";
        }
        return pdbSize;
    }

    public String getMaxPdbTblspcSize()
    {
        // Uses the same unlimited-or-GB formatting as getMaxPdbSize, applied to the shared temp
        // size.
        String pdbTblspcSize = null;
        try
        {
            pdbTblspcSize = m_reviewState.getProvRuntimeBean().getStringValue("STORAGE_MAX_SHARED_TEMP_SIZE");
        }
        catch (ProcedureVariableNotFoundException e)
        {
            s_logger.severe("Could not read the value of max shared temp size: " + e.getMessage(), e);
        }
        if (DbProvCommonUtil.isNullOrEmpty(pdbTblspcSize))
        {
            pdbTblspcSize = PdbCloneUiUtil.getResourceString("CONFIG_UNLIMITED");
        }
        else
        {
            pdbTblspcSize = pdbTblspcSize + " GB";
        }

        return pdbTblspcSize;
    }

    public String getLoggingAttribute()
    {
        String id = null;
        String attr = null;
        try
        {
            attr = m_reviewState.getProvRuntimeBean().getStringValue("LOGGING_TYPE");
        }
        catch (ProcedureVariableNotFoundException e)
        {
            s_logger.severe("Could not read the value of logging attribute: " + e.getMessage(), e);
        }
        // A missing or unrecognized LOGGING_TYPE, including one from a failed read, falls to the
        // default logging label.
        if ("FILESYSTEM_LIKE_LOGGING".equals(attr))
        {
            id = "CONFIG_FILESYSTEM_LIKE_LOGGING";
        }
        else if ("NOLOGGING".equals(attr))
        {
            id = "CONFIG_NO_LOGGING";
        }
        else
        {
            id = "CONFIG_LOGGING_TBLSPC";
        }

        return PdbCloneUiUtil.getResourceString(id);
    }

    public String getPdbAdminUser()
    {
        return readValueFromProvRuntimeBean("DEST_PDB_ADMIN_NAME", true);
    }

    public String getWorkDir()
    {
        return readValueFromProvRuntimeBean("DEST_WORK_DIR", true);
    }

    public String getMaskingDefn()
    {
        return readValueFromProvRuntimeBean("MASKING_DEFINITION_NAME", false);
    }

    public String getPreCloningScript()
    {
        // Scripts are read as custom attributes, with no try block like the variable reads. A null
        // or empty script shows as "not specified".
        String preCloningScript = (String) m_reviewState.getProvRuntimeBean().getCustomAttribute("PDB_CLONE_PRE_SCRIPT");
        if (DbProvCommonUtil.isNullOrEmpty(preCloningScript))
        {
            preCloningScript = PdbCloneUiUtil.getResourceString("NOT_SPECIFIED");
        }
        return preCloningScript;
    }

    public String getPostCloningScript()
    {
        String postCloningScript = (String) m_reviewState.getProvRuntimeBean()
                .getCustomAttribute("PDB_CLONE_POST_SCRIPT");
        if (DbProvCommonUtil.isNullOrEmpty(postCloningScript))
        {
            postCloningScript = PdbCloneUiUtil.getResourceString("NOT_SPECIFIED");
        }
        return postCloningScript;
    }

    public String getPostCloningSqlScript()
    {
        String postCloningSql = (String) m_reviewState.getProvRuntimeBean().getCustomAttribute("PDB_CLONE_POST_SQL_SCRIPT");
        if (DbProvCommonUtil.isNullOrEmpty(postCloningSql))
        {
            postCloningSql = PdbCloneUiUtil.getResourceString("NOT_SPECIFIED");
        }
        return postCloningSql;
    }

    public String getScheduleDetails()
    {
        // Frequency code 0 is reported as immediate. Otherwise a non-null start time is formatted
        // with the train bean's locale and the schedule's time-zone region, and a null start time
        // gives the "later" label. These labels come from DbCloneUIUtil, not PdbCloneUiUtil.
        Schedule cloneSchedule = (Schedule) m_reviewState.getProvRuntimeBean().getCustomAttribute("PDB_CLONE_SCHEDULE");
        if (cloneSchedule.getFrequencyCode() == 0)
        {
            return DbCloneUIUtil.getResourceString("REVIEW_IMMEDIATELY");
        }

        Timestamp t = cloneSchedule.getStartTime();

        if (t != null)
        {
            return NLSUtil.getFormattedDateWithTZ(m_trainBean.getLocale(), cloneSchedule.getStartTime(), cloneSchedule.getTimeZoneInfo()
                    .getTimezoneRegion(), 0);

        }
        return DbCloneUIUtil.getResourceString("REVIEW_LATER");
    }

    /**
     * A failed read is logged and leaves the value null. Mandatory values are returned as read,
     * which may be null or empty, while optional ones fall back to the localized "not specified"
     * text.
     */
    private String readValueFromProvRuntimeBean(String variable, boolean mandatory)
    {
        String value = null;
        try
        {
            value = m_reviewState.getProvRuntimeBean().getStringValue(variable);
        }
        catch (ProcedureVariableNotFoundException e)
        {
            s_logger.severe("Could not read the value of " + variable + ": " + e.getMessage(), e);
        }
        if (!mandatory && DbProvCommonUtil.isNullOrEmpty(value))
        {
            value = PdbCloneUiUtil.getResourceString("NOT_SPECIFIED");
        }
        return value;
    }

    public boolean isAsmStorageType()
    {
        // ASM storage is reported only when the ASM instance name custom attribute is non-empty.
        String destAsmInstanceName = (String) m_reviewState.getProvRuntimeBean().getCustomAttribute(
                "PDB_CLONE_ASM_INSTANCE_NAME");
        if (!DbProvCommonUtil.isNullOrEmpty(destAsmInstanceName))
        {
            return true;
        }
        return false;
    }
}
