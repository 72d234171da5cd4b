package oracle.sysman.db.provisioning.ui.view.common.configure;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.db.provisioning.model.beans.common.configure.DbProvisioningConfigureProvBean;
import oracle.sysman.db.provisioning.ui.common.api.DbProvisioningUIPageInterface;
import oracle.sysman.db.provisioning.ui.common.impl.configure.DbProvisioningConfigProvUIBean;
import oracle.sysman.db.provisioning.ui.pagemodel.common.configure.DbProvisioningConfigureProvPageModel;
import oracle.sysman.db.provisioning.ui.util.DbProvisioningUIUtil;
import oracle.sysman.db.provisioning.ui.view.common.DbProvisioningResourceMapperBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.SortableModel;

/**
 *
 * DbProvisioningConfigureProvViewBean hold the task flow view variables.
 *
 *
 */
public class DbProvisioningConfigureProvViewBean implements DbProvisioningUIPageInterface
{

    //Get Logger to log messages
    private static Logger m_log = Logger.getLogger(DbProvisioningConfigureProvViewBean.class);

    //This will hold the pageModel for Configure Provisioning
    private DbProvisioningConfigureProvPageModel    pageModel;

    //To hold rich table component
    private RichTable table1;

    //Resource Maaper
    private DbProvisioningResourceMapperBean        resMapper                   = new DbProvisioningResourceMapperBean();    

    //Error messages to show to user
    private List<FacesMessage>                      errorMessages;    

    //A flag to skip validation of the steps
    //By default we are setting it false
    //If its true then we should not validate steps
    private String                                  disableValidationForSave    = "false";

    /**
     * Starts as an empty sortable model so the table binding never sees null before a real model
     * is set.
     */
    private CollectionModel                         model                       = new SortableModel(new ArrayList());

    private RowKeySet                               rowKeySet                   = null;
    private String                                  browseImg                   = "/images/lov_ena.png";

    /**
     * It will sets the Page Model from Emobject.
     * 
     */
    public DbProvisioningConfigureProvViewBean()
    {
        // will get the pageModel
        if (null == pageModel)
        {
            // The second argument is passed as true; the result may still be null, in which case
            // the bean is left without a page model and validation passes every time.
            Object pm = DbProvisioningUIUtil.getEMObject("configureProvPageModel", true);
            if (null != pm)
            {
                pageModel = (DbProvisioningConfigureProvPageModel) pm;
                if (null != pageModel)
                {
                    setPageModel(pageModel);
                    // Task list data is refreshed from the model before the task list itself is
                    // rebuilt, so the list reflects current model state when the page first
                    // renders.
                    pageModel.updateTaskListDataFromModel();
                    pageModel.updateTaskList();
                }
            }
        }
    }

    /**
     * Setting the pageModel
     * 
     * @param pageModel
     */
    public void setPageModel(DbProvisioningConfigureProvPageModel pageModel)
    {
        m_log.info(" DbProvisioningConfigureProvViewBean : SET PAGE MODEL :" + pageModel, new Object[] {});
        this.pageModel = pageModel;
    }

    /**
     * Getting the pageModel
     * 
     * @return
     */
    public DbProvisioningConfigureProvPageModel getPageModel()
    {
        return this.pageModel;
    }

    /**
     * Setting the table 
     * @param table1
     */
    public void setTable1(RichTable table1)
    {
        m_log.info(" setting the table " + table1, new Object[] {});
        this.table1 = table1;
    }

    /**
     * Getting the table
     * @return
     */
    public RichTable getTable1()
    {
        return table1;
    }

    /**
     * Update the table components list items.
     * 
     */
    public void updateTable()
    {
        if (null != this.getTable1())
        {
            AdfUtil.addPartialTarget(this.getTable1());
        }
        else
        {
            // The returned context is not used; the lookup below relies only on FacesContext.
            RequestContext.getCurrentInstance();
            FacesContext context = FacesContext.getCurrentInstance();
            UIViewRoot view = context.getViewRoot();
            // When no table is bound yet, this looks it up by the id "table1" from the view root
            // and only stores it; no partial refresh happens on this call, so the table is
            // repainted only on a later call.
            RichTable table = (RichTable) view.findComponent("table1");
            setTable1(table);
        }
    }

    /**
     * To handle the taskflow call
     * @param actionEvent
     */
    public void handleTaskFlowCall(ActionEvent actionEvent)
    {
        m_log.info("  action Event " + actionEvent.getSource(), new Object[] {});
    }

    /**
     * do validation before saving
     */
    @Override
    public boolean doValidation()
    {
        // The flag is a string compared without case, so "TRUE" or "True" also skip validation. A
        // null value would throw here.
        if (this.disableValidationForSave.compareToIgnoreCase("true") == 0)
        {
            //ONCE we are done with checking of the disableValidationForSave reset it
            this.disableValidationForSave = "false";
            //skipping Validation
            return true;
        }

        // Messages are rebuilt on every validation, so earlier errors do not carry over. A skipped
        // validation leaves the previous list in place.
        errorMessages = new ArrayList<FacesMessage>();
        if (null != pageModel)
        {
            List<DbProvisioningConfigProvUIBean> taskListBean = pageModel.getTaskList();
            if (null != taskListBean && taskListBean.size() > 0)
            {
                for (DbProvisioningConfigProvUIBean configUIBean : taskListBean)
                {
                    // Stops at the first unconfigured task, so at most one error message is
                    // produced even when several tasks are incomplete.
                    if (configUIBean.getTaskStatus() == DbProvisioningConfigProvUIBean.TASK_UNCONFIGURED)
                    {
                        // The resource string is expected to hold a placeholder that receives the
                        // task's display name.
                        String sMsg = MessageFormat.format(resMapper.getResourceString("DB_PROV_CONFIGURE_TASK_INCOMPLETE_ERR_MSG"),
                                                           configUIBean.getDisplayName());
                        FacesMessage fm = new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                                           resMapper.getResourceString("DB_PROV_CONFIGURE_TASK_INCOMPLETE_ERR_MSG_TITLE"),
                                                           sMsg);
                        errorMessages.add(fm);
                        return false;
                    }
                }
            }
        }
        // An empty or null task list, or a missing page model, counts as valid.
        return true;
    }

    /**
     * update the data 
     */
    @Override
    public void updateData()
    {
    }

    /**
     * To get the messages based on severity
     */
    @Override
    public List<FacesMessage> getMessages(javax.faces.application.FacesMessage.Severity severityType)
    {
        // The severity argument is ignored; the same error list is returned for any severity, and
        // it is null until validation has run without being skipped.
        return errorMessages;
    }

    /**
     * Process the save operation
     */
    @Override
    public void processSave()
    {
    }

    /**
     * To get the configuration status of the page
     */
    @Override
    public int getPageConfigStatus()
    {
        // Always reports the page as configured, whatever the task states are.
        return DbProvisioningConfigureProvBean.TASK_CONFIGURED;
    }
    
    /**
     * Getter for resource mapper
     * @return
     */
    public DbProvisioningResourceMapperBean getResMapper()
    {
        return resMapper;
    }

    /**
     * Setter for disableValidationForSave
     * 
     * @param disableValidationForSave
     */
    public void setDisableValidationForSave(String disableValidationForSave)
    {
        this.disableValidationForSave = disableValidationForSave;
    }

    /**
     * Getter for disableValidationForSave
     * 
     * @return
     */
    public String getDisableValidationForSave()
    {
        return this.disableValidationForSave;
    }
    
    public void setModel(CollectionModel model)
    {
        this.model = model;
    }

    public CollectionModel getModel()
    {
        return model;
    }
    
    public void setRowKeySet(RowKeySet rowKeySet)
    {
        this.rowKeySet = rowKeySet;
    }

    public RowKeySet getRowKeySet()
    {
        return this.rowKeySet;
    }

    public void setBrowseImg(String browseImg)
    {
        this.browseImg = browseImg;
    }

    public String getBrowseImg()
    {
        return browseImg;
    }
}
