package oracle.sysman.ha.gds.ui.lcm.createGDS;

import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;

import oracle.adf.view.rich.component.UIXTable;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.config.validation.ValidationStep;
import oracle.sysman.ha.gds.ui.GsmDataBean;
import oracle.sysman.ha.gds.ui.util.HaGdsUtil;

/**
 * Model base class for create GDS wizard
 */
public abstract class CreateGdsBasePageModel extends EMObject
{
    public enum DialogMode
    {
        /**
         * One mode per dialog action; subclasses use m_mode to tell these actions apart.
         */
        CREATE, EDIT, ADD, REMOVE, REMOVE_GROUP, ENABLE, DISABLE, DELETE
    };

    protected ResourceBundle gdsBundle = null;
    protected DialogMode     m_mode;

    public void setMode(DialogMode m)
    {
        m_mode = m;
    }

    public DialogMode getMode()
    {
        return this.m_mode;
    }

    /**
     * Model base class for create GDS wizard
     */
    public CreateGdsBasePageModel()
    {
        // Get the resource bundle
        Locale locale = NLSUtil.getClientLocale();
        // The bundle is bound to the client locale once at construction, and a missing bundle
        // makes the constructor throw.
        gdsBundle = ResourceBundle.getBundle("oracle.sysman.ha.gds.ui.HaGdsUiMsg", locale);
    }

    /**
     * Called when the TCF on next event occurs
     * 
     * @return an empty string or null if no valid navigation can be inferred (otherwise
     *         no navigation from parent will be allowed)
     */
    public abstract String onNext() throws Exception;

    /**
     * Called when the TCF on prev event occurs
     */
    public abstract void onPrev() throws Exception;


    /**
     * Get gsm data bean from page flow scope
     * 
     * @return
     */
    public CreateGDSDataBean getCreateGDSDataBean()
    {
        // look for it in page flow scope
        CreateGDSDataBean dataBean =
                (CreateGDSDataBean) AdfUtil.evaluateExpression("#{pageFlowScope.gdsDataBean}",
                        CreateGDSDataBean.class);
        // This is null when page flow scope has no gdsDataBean, and callers such as
        // setCredentialMode do not check for that.
        return (dataBean);
    }

    /**
     * @param gdsBundle the gdsBundle to set
     */
    public void setGdsBundle(ResourceBundle gdsBundle)
    {
        this.gdsBundle = gdsBundle;
    }

    /**
     * @return the gdsBundle
     */
    public ResourceBundle getGdsBundle()
    {
        return gdsBundle;
    }

    /**
     * Get validation request or null if no validation should be performed
     * 
     * @return
     */
    public ArrayList<ValidationStep> getValidationRequestSteps()
    {
        // The default null means no validation runs; subclasses override this to supply their
        // steps.
        return (null);
    }

    /**
     * Called when validation is complete; true is passed in if the validation was successful.
     * 
     * @param success
     */
    public void onReturnValidationResponse(boolean success)
    {
        return;
    }

    /**
     * Before calling revalidation, this is called
     */
    public void beforeBeginRevalidation()
    {
        return;
    }


    /**
     * Whether to show the summary view of the GDS definition
     * 
     * @return
     */
    public boolean isSummaryMode()
    {
        return (false);
    }
    
    
    /**
     * Get the current table
     * 
     * @param path
     * @return
     */
    protected UIXTable getCurrTable(String path)
    {
        FacesContext facesCtx = FacesContext.getCurrentInstance();
        UIViewRoot root = facesCtx.getViewRoot();
        // A path that is not found gives null, and a component that is not a UIXTable throws
        // ClassCastException.
        return ((UIXTable) root.findComponent(path));
    }

    /**
     * Clear selected row(s) in table
     * 
     * @param id
     */
    protected void clearTableSelection(String id)
    {
        UIXTable table = getCurrTable(id);
        if (table != null)
        {
            // A null row-key set clears the selection; tables not found in the view are skipped
            // silently.
            table.setSelectedRowKeys(null);
        }
    }
    
    /**
     * Set the credential reference and credential
     * bean to be creating or creds to view (e.g. after created)
     * 
     * @param viewMode
     * @throws EMCredentialException
     */
    protected void setCredentialMode( boolean viewMode ) throws EMCredentialException
    {
        CreateGDSDataBean dataBean = getCreateGDSDataBean(); 
        EMCredentialReference credRef = dataBean.getGdsMonCredRef();
        EMCredsSegmentBean credBean = dataBean.getGdsMonCreds();
        HaGdsUtil.setCredentialMode(credRef, credBean, viewMode);
        
        credRef = dataBean.getGdsAdminCredRef();
        credBean = dataBean.getGdsAdminCreds();
        HaGdsUtil.setCredentialMode(credRef, credBean, viewMode);
        
        credRef = dataBean.getGdsDBACredRef();
        credBean = dataBean.getGdsDBACreds();
        HaGdsUtil.setCredentialMode(credRef, credBean, viewMode);

        // This assumes a GSM is selected; with no selection the following call throws
        // NullPointerException after the three GDS credentials have already been switched.
        GsmDataBean gsmDataBean = dataBean.getSelectedGsm();
        credRef = gsmDataBean.getGsmAdminCredRef();
        credBean = gsmDataBean.getGsmAdminCreds();
        HaGdsUtil.setCredentialMode(credRef, credBean, viewMode);
    }
}
