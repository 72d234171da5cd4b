/*
 * Page-level state for configuring a cluster installation. It wraps a configuration model,
 * optional ASM storage data, a target list and a task selector. The target list and the model can
 * be set in either order: whichever setter runs second, with both non-null, initialises the
 * model's VIP node names and interfaces. Saving and updating act only on the ASM data.
 * getPageConfigStatus merges the model's completion state with the ASM data's state when ASM
 * storage is selected.
 */
package oracle.sysman.db.provisioning.ui.pagemodel.rac;

import java.util.ArrayList;
import java.util.List;

import javax.faces.application.FacesMessage;

import oracle.sysman.db.provisioning.model.beans.common.asm.DbProvisioningASMConfigurationData;
import oracle.sysman.db.provisioning.model.beans.common.configure.DbProvisioningConfigureProvBean;
import oracle.sysman.db.provisioning.model.beans.common.tasksel.DbProvisioningTaskSelection;
import oracle.sysman.db.provisioning.model.beans.rac.DbProvisioningConfigureGiModel;
import oracle.sysman.db.provisioning.model.util.DbProvisioningSIDBProcedureUtil;
import oracle.sysman.db.provisioning.ui.common.api.DbProvisioningUIPageInterface;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Logger;

public class DbProvisioningConfigureGiPageModel extends EMObject implements DbProvisioningUIPageInterface {
    private static Logger m_log = Logger.getLogger(DbProvisioningConfigureGiPageModel.class);
    private DbProvisioningASMConfigurationData asmConfigData;
    protected DbProvisioningTaskSelection taskSelector;

    private DbProvisioningConfigureGiModel model;

    private boolean lockAllVars = false;

    private List<FacesMessage> errorMessages;

    private String targetsList;

    private List<String []> nodesTable;

    private ConfigData dpBean;

    /**
     * Ignores the severity argument and returns whatever list the last doValidation call left,
     * which is null until doValidation has run once.
     */
    @Override
    public List<FacesMessage> getMessages(javax.faces.application.FacesMessage.Severity severityType) {
        return errorMessages;
    }

    /**
     * public constructor
     */
    public DbProvisioningConfigureGiPageModel()
    {
        // Runs the overridden initializeData from the constructor, so subclass overrides run
        // before subclass fields are initialised.
        initializeData();

        m_log.info("In Constructor", new Object[0]);
        
    }

    public void processSave()
    {
        if (null != getAsmConfigData())
        {
            DbProvisioningSIDBProcedureUtil.save(getAsmConfigData());
        }
    }

    public void updateData()
    {
        if (null != getAsmConfigData())
        {
            getAsmConfigData().saveBeanToDP();
        }

    }

    public boolean doValidation()
    {
        // Each validation pass starts from a fresh empty list, so messages from earlier passes are
        // dropped; this method always reports success.
        errorMessages = new ArrayList<FacesMessage>();

        return true;
    }

    public int getPageConfigStatus()
    {
        m_log.info("DbProvisioningConfigureGiPageModel: getPageConfigStatus Method Entry", new Object[0]);

        // Zero marks a status not yet computed; each of giData and asmData is set only when all
        // its variables have values.
        int giData = 0;
        int asmData = 0;
        if (null != model) {
            if (model.isAllVarsValueSet())
            {
                if (model.isAllVarsLocked())
                    giData = DbProvisioningConfigureProvBean.TASK_CONFIGURED_LOCKED;
                else
                    giData = DbProvisioningConfigureProvBean.TASK_CONFIGURED;

            }
            // ASM completeness counts only when ASM data exists and either the GI or the RAC
            // storage type value is "1"; otherwise the status depends on the model alone.
            if ((asmConfigData != null) && (("1".equalsIgnoreCase(model.getGiStorageType().getValue() ))|| ("1".equalsIgnoreCase(model.getRacStorageType().getValue() ))))
            {
                if (asmConfigData.isAllVarsValueSet())
                {
                    if (asmConfigData.isAllVarsLocked())
                        asmData = DbProvisioningConfigureProvBean.TASK_CONFIGURED_LOCKED;
                    else
                        asmData = DbProvisioningConfigureProvBean.TASK_CONFIGURED;
                }
                // Both parts must be complete. If the two states match, that state is returned; a
                // mix such as LOCKED with CONFIGURED falls back to CONFIGURED. If either part is
                // incomplete, control falls through to UNCONFIGURED.
                if (giData != 0 && asmData != 0) {
                    m_log.info ("DbProvisioningConfigureGiPageModel: giData, asmData - "+ giData+asmData, new Object[0]);
                    if (giData == asmData) {
                        m_log.info ("Returning with "+ giData, new Object[0]);
                        return giData;
                    }
                    m_log.info ("Returning with "+ DbProvisioningConfigureProvBean.TASK_CONFIGURED, new Object[0]);
                    return DbProvisioningConfigureProvBean.TASK_CONFIGURED;
                }

            } else {
                if (giData != 0) {
                    m_log.info ("Returning with "+ giData, new Object[0]);
                    return giData;
                }
            }
        }
        m_log.info("DbProvisioningConfigureGiPageModel: getPageConfigStatus Method Exit: "  + DbProvisioningConfigureProvBean.TASK_UNCONFIGURED,new Object[0]);
        return DbProvisioningConfigureProvBean.TASK_UNCONFIGURED;
    }

    public void initializeData()
    {
        m_log.info("DbProvisioningConfigureGiPageModel: initializeData Method Entry", new Object[0]);
        super.initializeData();
        m_log.info("DbProvisioningConfigureGiPageModel: initializeData Method Exit", new Object[0]);
    }

    public void saveDPVariables() {
        System.out.println("DEBUG +++ comes here for saveDPVariables");
    }


    public void setModel(DbProvisioningConfigureGiModel configGiModel) {
        m_log.info("Setting configGiModel "+configGiModel, new Object[0]);
        this.model = configGiModel;
        // Needs both the model and the targets; setTargetsList repeats this step so that the
        // setter order does not matter.
        if (model != null && targetsList != null) {
            model.initVipNodeNames(targetsList);
            model.initInterfaces(targetsList, this.getConnection());
        }
    }


    public DbProvisioningConfigureGiModel getModel() {
        return model;
    }


    public void setTargetsList(String targetsList) {
        m_log.info("Setting targetsList= "+targetsList, new Object[0]);
        this.targetsList = targetsList;
        // Mirror of the step in setModel; it runs again each time the targets are set while a
        // model is present.
        if (model != null && this.targetsList != null) {
            model.initVipNodeNames(this.targetsList);
            model.initInterfaces(this.targetsList, this.getConnection());
        }
        computeClusterName();
    }

    public void computeClusterName() {

    }

    public String getTargetsList() {
        return targetsList;
    }
    
    public void setAsmConfigData(DbProvisioningASMConfigurationData asmConfigData) {
        m_log.info("Setting asmConfigData "+asmConfigData, new Object[0]);
        this.asmConfigData = asmConfigData;
    }


    public DbProvisioningASMConfigurationData getAsmConfigData() {
        return asmConfigData;
    }
    
    public void setTaskSelector(DbProvisioningTaskSelection taskSelectorObject)
    {
        this.taskSelector = taskSelectorObject;
        if (taskSelector != null && ! taskSelector.isConfigureAsm()) {
            if (model != null) {
                
            }

        }
    }

    public DbProvisioningTaskSelection getTaskSelector()
    {
        return this.taskSelector;
    }

    public void setDpBean(ConfigData dpBean) {
        // Delegates to the model, so setModel must be called first or this throws
        // NullPointerException; the same holds for getDpBean.
        this.model.setDpBean(dpBean);
    }

    public ConfigData getDpBean() {
        return this.model.getDpBean();
    }

    public void setLockAllVars(boolean lockAllVars) {
        this.lockAllVars = lockAllVars;
    }

    public boolean isLockAllVars() {
        return lockAllVars;
    }


    public void setNodesTable(List<String []> nodesTable) {
        this.nodesTable = nodesTable;
    }

    public List<String []> getNodesTable() {
        return nodesTable;
    }
}
