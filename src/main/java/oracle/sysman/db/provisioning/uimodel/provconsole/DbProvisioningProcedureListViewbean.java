package oracle.sysman.db.provisioning.uimodel.provconsole;

import java.util.List;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.db.provisioning.model.profilebuilder.DeploymentProcedureBean;
import oracle.sysman.db.provisioning.ui.procedure.resource.DatabaseProcedureMsg;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * 
 * This is the viewbean which exposes the getter and setter to UI jsff page in regard to the DP
 * list page. It invokes the PageModel class methods to 
 * perform business logic operation.   
 *
 */
public class DbProvisioningProcedureListViewbean
{

//----------------------------  Private variables -----------------------------------------    

    // Get Model
    private DeploymentProcedurePageModel    pageModel;

    //list_dp page
    private RichTable                       procTable;
    private RichCommandToolbarButton        createLikeBtn;
    private RichCommandToolbarButton        editProcBtn;
    private RichCommandToolbarButton        editPermBtn;
    private RichCommandToolbarButton        deleteBtn;
    private RichCommandToolbarButton        launchBtn;

    
    private final String    SECURITY_CLASS_DP  = "DP";
    private final String    SECURITY_CLASS_CDP = "JOB";

    public DbProvisioningProcedureListViewbean()
    {
        super();
    }

//--------------------------------- Setters and Getters ----------------------------------
    
    public void setPageModel(DeploymentProcedurePageModel pageModel)
    {
        this.pageModel = pageModel;
    }

    /**
     * return the pageModel
     */
    public DeploymentProcedurePageModel getPageModel()
    {
        return pageModel;
    }

    /**
     * Called by JSF when it binds the table component, including on re-render. Any row selection
     * the incoming table still carries is cleared, so the view starts with nothing selected; a
     * null table or a null key set skips the clearing.
     */
    public void setProcTable(RichTable procTable)
    {
        if(procTable!= null)
        {
            RowKeySet rowKeySet = procTable.getSelectedRowKeys();
            if( rowKeySet != null)
            {
                rowKeySet.clear();
            }
        }
        
        this.procTable = procTable;
    }

    public RichTable getProcTable()
    {
        return procTable;
    }

    public void reset()
    {
        AdfUtil.addPartialTarget(procTable);
        // Rebinds the table to the page model's current collection. The partial target above makes
        // the table redraw in the same request. Needs both procTable and pageModel set, or it
        // throws a NullPointerException.
        procTable.setValue(pageModel.getCollectionModel());         
    }
    
    public void conDelDialogListener(DialogEvent dialogEvent)
    {
        // Only a "yes" answer deletes; any other outcome leaves the list and buttons untouched.
        if (dialogEvent.getOutcome() == oracle.adf.view.rich.event.DialogEvent.Outcome.yes)
        {
            pageModel.deleteSelectedProc();
            // The table and every toolbar button are redrawn after the delete, because each
            // button's disabled state comes from the selected procedure and must be evaluated
            // again.
            AdfUtil.addPartialTarget(procTable);
            AdfUtil.addPartialTarget(createLikeBtn);
            AdfUtil.addPartialTarget(editProcBtn);
            AdfUtil.addPartialTarget(editPermBtn);
            AdfUtil.addPartialTarget(deleteBtn);
            AdfUtil.addPartialTarget(launchBtn);
        }
    }

    /* 
     * When a row in the DP table gets selected 
     */
    public void onDPGridChangeSelection(SelectionEvent selectionEvent)
    {
        // Passes null to selectDP when the selection is not exactly one procedure, so the page
        // model drops the previous selection instead of keeping it.
        DeploymentProcedureBean selection = getDBPFromDPGrid(selectionEvent);
        pageModel.selectDP(selection);
    }
    
    /**
     * A local helper method to get the selected DP from the list page
     */
    private DeploymentProcedureBean getDBPFromDPGrid(SelectionEvent se)
    {
        List l = TableUtilBean.getSelectedRowData(se);
        // A selection of zero rows, several rows, or a row that is not a DeploymentProcedureBean
        // gives the FAILED_TO_SELECT_DP message and null.
        if (l.size() == 1 && l.get(0) instanceof DeploymentProcedureBean)
        {
            return (DeploymentProcedureBean) l.get(0);
        }
        else
        {
            LocalizedMessage lm = new LocalizedMessage(DatabaseProcedureMsg.class.getName(), "FAILED_TO_SELECT_DP");
            // A null client id attaches the message to the page rather than to one component; the
            // same text serves as summary and detail.
            DbProvCommonUIUtil.addInfoMessage(null, lm.getLocalizedMessage(), lm.getLocalizedMessage());
            return null;
        }
    }

    /**
     * call pageModel method to launch dp.
     */
    public void launchDP(ActionEvent actionEvent)
    {   
        try
        {
            // A failed launch shows its message on the page instead of propagating; any other
            // exception type is not caught here.
            pageModel.launchSelectedProc();
        }
        catch (EMApplicationException e)
        {
            DbProvCommonUIUtil.addInfoMessage(null, e.getLocalizedMessage(), e.getLocalizedMessage());
        }
    }
    
    /**
     * Call pageModel isSelectedDPLaunchable() method to get launch button disabled state, and
     * set it to Jsf.
     */
    public boolean isBtnLaunchDPDisabled()
    {
        // Each isBtn...Disabled method inverts the page model's capability check, since the JSF
        // disabled attribute needs true to disable the button.
        return !pageModel.isSelectedDPLaunchable();
    }
    

    public void setCreateLikeBtn(RichCommandToolbarButton createLikeBtn)
    {
        this.createLikeBtn = createLikeBtn;
    }

    /**
     * Call pageModel isSelectedDPCreateLikeable() method to get createlike button disabled state, and
     * set it to Jsf.
     */
    public boolean isBtnCreateLikeDPDisabled()
    {
        return !pageModel.isSelectedDPCreateLikeable();
    }
    public RichCommandToolbarButton getCreateLikeBtn()
    {
        return createLikeBtn;
    }

    public void setEditProcBtn(RichCommandToolbarButton editProcBtn)
    {
        this.editProcBtn = editProcBtn;
    }

    /**
     * Call pageModel isSelectedDPEditable() method to get editbtn disabled state, and
     * set it to Jsf.
     */
    public boolean isBtnEditDPDisabled()
    {
        return !pageModel.isSelectedDPEditable();
    }

    public RichCommandToolbarButton getEditProcBtn()
    {
        return editProcBtn;
    }

    public void setEditPermBtn(RichCommandToolbarButton editPermBtn)
    {
        this.editPermBtn = editPermBtn;
    }

    /**
     * Call pageModel isSelectedDPPermissionsEditable() method to get Permission disabled state, and
     * set it to Jsf.
     */
    public boolean isBtnEditDPPermissionDisabled()
    {
        return !pageModel.isSelectedDPPermissionsEditable();
    }

    public RichCommandToolbarButton getEditPermBtn()
    {
        return editPermBtn;
    }

    public void setDeleteBtn(RichCommandToolbarButton deleteBtn)
    {
        this.deleteBtn = deleteBtn;
    }

    /**
     * Call pageModel isSelectedDPDeletable() method to get deletebtn disabled state, and
     * set it to Jsf.
     */
    public boolean isBtnDeleteDisabled()
    {
        return !pageModel.isSelectedDPDeletable();
    }

    public RichCommandToolbarButton getDeleteBtn()
    {
        return deleteBtn;
    }

    public void setLaunchBtn(RichCommandToolbarButton launchBtn)
    {
        this.launchBtn = launchBtn;
    }

    public RichCommandToolbarButton getLaunchBtn()
    {
        return launchBtn;
    }

    /**
     * get the securityClass for the selected DP
     */
    public String getSecurityClass()
    {
        // With no procedure selected the plain "DP" class is returned; only a selected procedure
        // whose isCDP() is true maps to "JOB".
        if (null != pageModel.getSelectedDP())
        {
            if (pageModel.getSelectedDP().isCDP())
            {
                return SECURITY_CLASS_CDP;
            }
            else
            {
                return SECURITY_CLASS_DP;
            }
        }
        else
        {
            return SECURITY_CLASS_DP;
        }
    }
}
