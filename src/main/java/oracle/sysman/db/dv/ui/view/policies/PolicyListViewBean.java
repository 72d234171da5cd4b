/*
 * Backs a tree table of policies. The search action reloads the list in a shared PolicyListModel.
 * The view, edit, propagate and drill-down actions read the current table selection through
 * getSelectedRows, copy ids or models into fields that are exposed through getters, and then clear
 * the selection. Deleting takes two steps: delete_selected_policy opens a confirmation dialog and
 * leaves the selection in place, and handleConfirmation reads that same selection again before it
 * deletes the policy and refreshes the page.
 */
package oracle.sysman.db.dv.ui.view.policies;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.sysman.db.dv.model.policies.PolicyListModel;
import oracle.sysman.db.dv.model.policies.PolicyModel;
import oracle.sysman.db.dv.model.policies.PolicyService;
import oracle.sysman.db.dv.ui.pagemodel.policies.PolicyTreeRow;
import oracle.sysman.db.dv.ui.view.ListViewBaseBean;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class PolicyListViewBean extends ListViewBaseBean
        implements AdvConfirmationDlgListener
{
    private static final Log4jLogger      s_log                    = Log4jLogger.getInstance(PolicyListViewBean.class);
    /**
     * Key that getModel passes to EMObjectUtil to fetch the PolicyListModel; search_policies
     * updates the list on that shared object.
     */
    private static String                 POLICY_LIST_MODEL       = "viewScope.db_dv_policy_list_model";

    private RichTreeTable                 policyListTreeTable;
    /**
     * -1 means no id has been recorded yet. Each of these three ids is set only by an action
     * method or by its explicit setter.
     */
    private long                          selectedPolicyId         = -1L;
    private long                          selectedPolicyRealmId    = -1L;
    private long                          selectedPolicyCmdruleId  = -1L;

    /**
     * setSelectedPoliciesModel appends each selected row's model to this list, and the list-taking
     * setter replaces it.
     */
    private List<PolicyModel>             selectedPoliciesModel    = new ArrayList<PolicyModel>();

    
    /**
     * Builds a search pattern with a trailing % wildcard. Empty text gives "%", "abc" becomes
     * "abc%", and "ab%" is kept as typed.
     */
    public void search_policies(ActionEvent actionEvent) {
        RichInputText textField = (RichInputText) AdfUtil.findComponent("emT:searchTextField");
        s_log.debug("The component found is " + textField);
        
        String searchCriteria = (String)textField.getValue();
        if (searchCriteria == null)  // Nothing in textfield
            searchCriteria = "%";
        else if (!searchCriteria.endsWith("%"))
            searchCriteria += "%";
        
        s_log.debug("The value found is " + searchCriteria);
      
        PolicyListModel listModel = getModel();

        try {
            // The filter is reset before the list is replaced. Selection is then cleared, because
            // the old row keys belong to the previous list.
            listModel.setFilter("");
            listModel.setPolicyList(PolicyService.getFilteredPolicies(listModel.getEMConnection(), searchCriteria));
            clearSelection();
        }
        catch (SQLException e)

        {
            // A database failure is rethrown as an INFO-level EMSystemException, with the driver's
            // message used as both texts.
            LocalizedMessage msg = new LocalizedMessage(e.getMessage());
            throw new EMSystemException(MessageType.INFO, msg, msg, e);
        }


    }
    
   
    private PolicyListModel getModel() {
        
    	return (PolicyListModel)EMObjectUtil.getEMObject(POLICY_LIST_MODEL);
    }
    
    public void setPolicyListTreeTable(RichTreeTable policyListTreeTable) {
        this.policyListTreeTable = policyListTreeTable;
    }
    
    public RichTreeTable getPolicyListTreeTable() {
        return policyListTreeTable;
    }
    
    /**
     * Every single-row action reads element 0 of getSelectedRows, so with nothing selected it
     * throws IndexOutOfBoundsException.
     */
    public void view_selected_policy(ActionEvent actionEvent) {
        setSelectedPolicyId();
        clearSelection();
    }
    
    /**
     * Adds every selected row's model to selectedPoliciesModel before the selection is cleared.
     */
    public void propagate_selected_policy(ActionEvent actionEvent) {
        setSelectedPoliciesModel();
        clearSelection();
    }

   
    /**
     * Stores the tree row's own id, not the id of its policy model.
     */
    public void view_selected_policy_realm(ActionEvent actionEvent) {
        setSelectedPolicyRealmId();
        clearSelection();
    }
    
    public void view_selected_policy_cmdrule(ActionEvent actionEvent) {
        setSelectedPolicyCmdruleId();
        clearSelection();
    }
    
    /**
     * Records the id first and then navigates by outcome, so the edit flow can read
     * getSelectedPolicyId.
     */
    public void edit_selected_policy(ActionEvent actionEvent) {
        s_log.debug("#### setting the selected policy id");
        setSelectedPolicyId();
        clearSelection();

        FacesContext ctxt = FacesContext.getCurrentInstance();
        ctxt.getApplication().getNavigationHandler().handleNavigation(ctxt, null, "db-dv-edit-policy-task-flow-call");    
        
    }
    
    /**
     * Reads the first selected row and formats the details text with the policy name as argument
     * {0}. The bean name passed to the dialog is how the dialog finds handleConfirmation.
     * Selection is not cleared here, because the callback needs it.
     */
    public void delete_selected_policy(ActionEvent actionEvent) {
        
        // Get the policy 
        List<PolicyTreeRow> selRows = getSelectedRows();
        PolicyModel policy = (PolicyModel)(selRows.get(0)).getModel(); 
        setSelectedPolicyId(policy.getId().longValue());
        
        ResourceBundle resourceBundle =
            ResourceBundle.getBundle("oracle.sysman.db.dv.ui.DbDvUiMsg", NLSUtil.getClientLocale());
        String questionTextKey = "POLICY_SINGLE_DELETE_CONFIRMATION";
        String postQuestionTextKey = "POLICY_SINGLE_DELETE_CONFIRMATION_DETAILS";
        String msgId = resourceBundle.getString(postQuestionTextKey);
        MessageFormat msgFmt = new MessageFormat(msgId);
        Object [] args = new Object[] {policy.getName()};
        String msg = msgFmt.format(args);
        ConfirmationData data =
            new ConfirmationData(AdfUtil.MESSAGE_TYPE.WARNING, "oracle.sysman.db.dv.ui.DbDvUiMsg", questionTextKey,
                                 postQuestionTextKey, NLSUtil.getClientLocale());
        data.setPostQuestionText(msg);
        ConfirmationDlgUtil.showConfirmationDlg(data,"db_dv_policy_list_view_bean");
        
    }
    /*This method is from implementing AdvConfirmationDlgListener interface*/
    @SuppressWarnings("unchecked")
    public HashMap handleConfirmation(ActionEvent event, HashMap confirmInputData)
    {
        // Only the dialog's yes button acts. Any other button falls through, and the method
        // returns null with nothing changed.
        if(event.getComponent().getId().equals("sdk_cnf_yes_id")) {

            // Get the policy
            List<PolicyTreeRow> selRows = getSelectedRows();
            PolicyModel policy = (PolicyModel)(selRows.get(0)).getModel(); 
            
            ResourceBundle resourceBundle =
                ResourceBundle.getBundle("oracle.sysman.db.dv.ui.DbDvUiMsg", NLSUtil.getClientLocale());
            // The success message is built before the delete, while the policy's name is still at
            // hand.
            String msgId = resourceBundle.getString("POLICY_SINGLE_DELETED_CONFIRMATION_1");
            MessageFormat msgFmt = new MessageFormat(msgId);
            
                
            Object [] args = new Object[] {policy.getName()};
                 
            String msg1 = msgFmt.format(args);

            try {
                s_log.debug("Deleting PolicyModel"+ policy.getName());
                // If the delete fails, the exception is rethrown before the selection is cleared
                // or the page refreshed, so both stay as they were.
                policy.delete();

            } catch (Exception e) {
                s_log.debug("Exception in deleting policy -"+e);
                LocalizedMessage msg = new LocalizedMessage(e.getMessage());
                throw new EMSystemException(MessageType.INFO, msg, msg, e);
            }

            // Cleanup
            clearSelection();
            
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
            		                       "Policy Deleted", msg1, true);

            // The page is refreshed so that the table drops the deleted policy.
            RefreshBean.refreshPage();

        }
        // Returns null in every case, whether or not a policy was deleted.
        return null;
    }
    
    /**
     * True only for exactly one selected row of POLICYROW type. Two selected policies, or a single
     * realm row, give false.
     */
    public boolean getIsPolicySelected() {
        
        List<PolicyTreeRow> selRows = getSelectedRows();
        
        if (selRows != null && selRows.size() == 1)
        { 
            // Only one row selected
            if (selRows.get(0).getRowType().equals(PolicyTreeRow.ROWTYPE.POLICYROW))
                return true;
        }
        
        return false; 
    } 
    
    /**
     * True when at least one row is selected and every selected row is a policy row. An empty
     * selection gives false.
     */
    public boolean getIsPoliciesSelected() {
        
        List<PolicyTreeRow> selRows = getSelectedRows();
        
        if (selRows != null && selRows.size() > 0)
        { 
            for (PolicyTreeRow selRow : selRows) {
                // Non policy selected.. then no policies selected
                if (!selRow.getRowType().equals(PolicyTreeRow.ROWTYPE.POLICYROW)) {
                    return false;
                }
            }
            return true;
        }
        return false; 
    } 
    
    /**
     * Returns an empty list, never null, when the table is unbound or nothing is selected.
     */
    public List<PolicyTreeRow> getSelectedRows() {
        List<PolicyTreeRow> selRows = new ArrayList<PolicyTreeRow>();
        if (policyListTreeTable != null) {
            // Get selected rowKeys
            RowKeySet rowKeySet = policyListTreeTable.getSelectedRowKeys();
            if (rowKeySet != null) {
               // Get the underlying row data
               for (Iterator it = rowKeySet.iterator(); it.hasNext();) {
                    Object rowKey = it.next();
                    if (rowKey != null) {
                        // setRowKey makes each key the table's current row so that getRowData
                        // returns that row. The table is left pointing at the last key visited.
                        policyListTreeTable.setRowKey(rowKey);
                        PolicyTreeRow selRow = (PolicyTreeRow) policyListTreeTable.getRowData();
                        if (selRow != null) {
                            selRows.add(selRow);
                        }
                    }
                }
            }
        }
        return selRows;
    }       
    
    /**
     * Selection events are accepted here but do nothing; selection is read on demand by
     * getSelectedRows instead.
     */
    public void processSelection(SelectionEvent selectionEvent) {
    }
    
    public void setSelectedPolicyId(long id) {
        selectedPolicyId = id;
    }
    
    public void setSelectedPolicyId() {
        
        List<PolicyTreeRow> selRows = getSelectedRows();
        // Takes the id from the row's model and unboxes it into the long field.
        this.selectedPolicyId = (selRows.get(0)).getModel().getId();
    }
    
    public void setSelectedPoliciesModel() {
        
        List<PolicyTreeRow> selRows = getSelectedRows();
        for (PolicyTreeRow selRow : selRows) {
            this.selectedPoliciesModel.add((PolicyModel)selRow.getModel());
        }
    }
    
    public void setSelectedPolicyRealmId() {
        
        List<PolicyTreeRow> selRows = getSelectedRows();
        // Uses PolicyTreeRow.getId rather than the model's id.
        this.selectedPolicyRealmId = (selRows.get(0)).getId();
    }
    
    public void setSelectedPolicyCmdruleId() {
        
        List<PolicyTreeRow> selRows = getSelectedRows();
        this.selectedPolicyCmdruleId = (selRows.get(0)).getId();
    }
    
    public long getSelectedPolicyId() {
        return selectedPolicyId;
    }
    
    public void setSelectedPolicyRealmId(long id)
    {
        selectedPolicyRealmId = id;
    }
    
    public long getSelectedPolicyRealmId()
    {
        return selectedPolicyRealmId;
    }

    public void setSelectedPolicyCmdruleId(long id)
    {
        selectedPolicyCmdruleId = id;
    }
    
    public long getSelectedPolicyCmdruleId()
    {
        return selectedPolicyCmdruleId;
    }

    public void setSelectedPoliciesModel(List<PolicyModel> selectedPoliciesModel) {
        this.selectedPoliciesModel = selectedPoliciesModel;
    }

    public List<PolicyModel> getSelectedPoliciesModel() {
        return selectedPoliciesModel;
    }

    public PolicyListViewBean()
    {
        super();
        // At construction the table is not bound yet, so this call does nothing.
        this.clearSelection();
    }
    
    @Override
    public void clearSelection() {

        // Clears the table's selected-key set in place. It is a no-op while the table is unbound
        // or has no key set.
        RowKeySet rowKeySet = null;
        if (policyListTreeTable != null) {
            rowKeySet = policyListTreeTable.getSelectedRowKeys();
            if (rowKeySet != null) {
                rowKeySet.clear();
            }
        }
    }
}
