/*
 * Holds the schedule and the deployment procedure instance name for the database clone flow and
 * passes both to the provisioning runtime bean. The name starts as a default built from the
 * CloneDatabase prefix. loadDataFromProcedure replaces it with a name chosen from the bean's flags
 * and interview parameters, and saveStateData copies it into the bean, so loading must come before
 * saving for the flow-specific name to reach the bean.
 */
package oracle.sysman.db.config.model.dbclone.states;

import java.util.Locale;

import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningRuntimeBean;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningState;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningValidator;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProcedureVariableNotFoundException;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewContext;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.logging.Logger;

public class DbCloneScheduleState extends ProvisioningState
{

    /**
     * Starts as an empty Schedule, so saveStateData stores a real object unless setSchedule has
     * been given null.
     */
    private Schedule m_schedule = null;
    private String m_deplProcName = null;
    private static final Logger s_logger = Logger.getLogger(DbCloneScheduleState.class);

    private static final String DEPL_NAME_PREFIX = "CloneDatabase";

    public DbCloneScheduleState(String stateId, Locale locale)
    {
        super(stateId, locale);
        m_schedule = new Schedule();
        m_deplProcName = DbProvCommonUtil.getDefaultInstanceName(DEPL_NAME_PREFIX);
    }

    @Override
    public ProvisioningValidator getValidator()
    {
        // Returning null means this state supplies no validation of its own.
        return null;
    }

    @Override
    public void saveStateData(ProvisioningRuntimeBean runtimeBean)
    {
        // The same name is written both as the procedure instance name and as a custom attribute,
        // and the schedule object is stored under its own key.
        runtimeBean.setProcedureInstanceName(m_deplProcName);
        runtimeBean.addCustomAttribute("DBCLONE_DEPL_PROC_NAME", m_deplProcName);
        runtimeBean.addCustomAttribute("DBCLONE_SCHEDULE_DATA", m_schedule);
    }

    @Override
    public void loadData()
    {
        return;
    }

    @Override
    public void loadDataFromProcedure(ProvisioningRuntimeBean runtimeBean)
    {
        setExadataProperty(runtimeBean);

        return;
    }

    private void setExadataProperty(ProvisioningRuntimeBean runtimeBean)
    {
        // If a read here throws ProcedureVariableNotFoundException, the remaining steps are
        // skipped, the error is only logged, and m_deplProcName keeps the value it had before the
        // call.
        try {

            runtimeBean.getStringValue("DB_TARGET_DISPLAY_NAME");

            InterviewContext interviewContext = (InterviewContext) runtimeBean.getCustomAttribute("INTERVIEW_CONTEXT");
            Object operationType = interviewContext.getInterviewParams().get("operation");
            
            String cloneSource = (String) runtimeBean.getCustomAttribute("DBCLONE_CLONE_TYPE_KEY");
            String cloneCategory = (String) runtimeBean.getCustomAttribute("cloneToCloudCategoryKey");
            Boolean hybridCloudDataSource = (Boolean) runtimeBean.getCustomAttribute("DATA_SOURCE_HYBRID_USECASE");
            
            // Branch order sets precedence: the hybrid data source flag wins over a
            // CREATE_TEST_MASTER operation (compared ignoring case), which wins over the cl_cld_pr
            // clone source; anything else gets the Clone Creation name.
            if(hybridCloudDataSource)
            {
                m_deplProcName = DbProvCommonUtil.getDefaultInstanceName("Datasource Creation");
            }
            else if(null != operationType && "CREATE_TEST_MASTER".equalsIgnoreCase(String.valueOf(operationType)))
                {
                    m_deplProcName = DbProvCommonUtil.getDefaultInstanceName("Test Master Creation");
                }
            else if("cl_cld_pr".equals(cloneSource))
                {
                    generateCloneToCloudProcName(cloneCategory);
                }
            else
            {
                m_deplProcName = DbProvCommonUtil.getDefaultInstanceName("Clone Creation");
            }
            
            
            // procedure instance names are limited to 60 characters
            if (m_deplProcName.length() > 60)
                m_deplProcName = m_deplProcName.substring(0, 60);

        } catch (ProcedureVariableNotFoundException e) {
            s_logger.severe("Error while reading procedure data: " + e.getMessage(), e);
        }
    }
    /**
     * Picks the name from the category; for a null or unrecognized category no branch runs and the
     * earlier m_deplProcName stays, such as the constructor default.
     */
    private void generateCloneToCloudProcName(String cloneCategory)
    {
        if(cloneCategory != null && "cl_cld_pr".equals(cloneCategory))
        {
            m_deplProcName = DbProvCommonUtil.getDefaultInstanceName("Clone_to_Oracle_Cloud");
        }
        else if(cloneCategory != null && "cl_frm_cld_pr".equals(cloneCategory))
        {
            m_deplProcName = DbProvCommonUtil.getDefaultInstanceName("Clone_from_Oracle_Cloud");
        }
        else if(cloneCategory != null && "cl_in_cld_pr".equals(cloneCategory))
        {
            m_deplProcName = DbProvCommonUtil.getDefaultInstanceName("Clone_in_Oracle_Cloud");
        }
    }

    public void setSchedule(Schedule m_schedule)
    {
        this.m_schedule = m_schedule;
    }

    public Schedule getSchedule()
    {
        return m_schedule;
    }

    /**
     * A name set here is stored without the 60-character cut, which only loadDataFromProcedure
     * applies.
     */
    public void setDeplProcName(String m_deplProcName)
    {
        this.m_deplProcName = m_deplProcName;
    }

    public String getDeplProcName()
    {
        return m_deplProcName;
    }
}
