/*
 * Backs a list page of data redaction policies for one database target, working from the selected
 * row of a bound table. Delete and enable/disable each run in two steps: an action method opens a
 * confirmation dialog tagged with a user-data string, and handleConfirmation routes a yes click to
 * the handler that changes the policy, reloads the list and clears the selection. Every handler
 * reaches the same list model by resolving a view-scope expression in getModel. Selection state
 * lives only in the table's selected row keys. A separate popup and dialog pair gathers
 * credentials and, on OK, creates or grants execute on a helper procedure before navigating to the
 * policy-creation page.
 */
package oracle.sysman.db.datasecurity.ui.redaction;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.db.conn.DBConnectionFactory;
import oracle.sysman.db.datasecurity.model.redaction.DRPolicyListModel;
import oracle.sysman.db.datasecurity.model.redaction.DRPolicyModel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMApplicationExceptionMessage;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class DRPoliciesViewBean extends EMObject implements
                AdvConfirmationDlgListener
{
    /**
     * Set by the page binding. While it is null, getSelectedDRPolicy returns null, so every
     * selected-policy getter falls back to its default and clearSelection skips clearing keys.
     */
    RichTable                 listPoliciesTbl = null;
    private static final Log4jLogger s_log = 
                Log4jLogger.getInstance(DRPoliciesViewBean.class);
    /**
     * Expression under which the list model is kept in view scope. getModel resolves it on every
     * call, so all handlers share that one scoped instance and no model reference is held in this
     * bean.
     */
    public static String   DR_POLICIES_LIST_MODEL            = 
                                                      "viewScope.db_datasec_drpolicies_list_model";

    /**
     * Method to get the Details Table
     * @return returns the list policies table.
     */
    public RichTable getDRPoliciesListTable()
    {
        return listPoliciesTbl;
    }

    /**
     * Set the policies table in the view
     * @param tblPolicies
     **/
    public void setDRPoliciesListTable(RichTable tblPolicies)
    {
        listPoliciesTbl = tblPolicies;
    }

    public void searchDRPolicies(ActionEvent actionEvent)
    {
        // Reloads the model first and then drops the selection, so no row key from the earlier
        // result stays selected against the new rows.
        getModel().initializeData();
        clearSelection();
    }

    public DRPolicyListModel getModel()
    {
        DRPolicyListModel policiesListModel = null;
        // Resolved afresh on each call. Most callers use the result directly; only the two
        // confirmation handlers test it for null.
        policiesListModel = 
                (DRPolicyListModel)EMObjectUtil.getEMObject(DR_POLICIES_LIST_MODEL);
        return policiesListModel;
    }

    /**
     * Prepares the credential popup before it shows: it formats two instruction texts, stores them
     * on the shared model, and configures the model's credential segment bean for the model's
     * target.
     */
    public void onDeployProcedurePopupFetch(PopupFetchEvent popupFetchEvent)
    {
        DRPolicyListModel policyListModel = getModel();
        ResourceBundle resourceBundle = 
            getResourceBundle();
        String loggedInUser = policyListModel.getLoggedinUserName();
        String msgId = 
            resourceBundle.getString("DR_DBSNMP_CREATE_PROCEDURE_INSTRUCTION");
        
        if (policyListModel.isProcedureExists() && 
            !policyListModel.isUserPrivToExecuteProcedure())
        {
            msgId =  resourceBundle.getString("DR_DBSNMP_CREATE_PROCEDURE_INSTRUCTION");
        } 
        // The procedure instruction takes the target name as its single argument {0}, formatted
        // for the client locale.
        MessageFormat msgFmt = 
            new MessageFormat(msgId, NLSUtil.getClientLocale());
        Object[] args = new Object[1];
        args[0] = policyListModel.getTargetName();
        String dbsnmpProcMsg = msgFmt.format(args);
        // The credential instruction reuses msgFmt and args, this time with the logged-in user
        // name as {0}.
        msgId = resourceBundle.getString("CREDENTIAL_INSTRUCTION");
        msgFmt = new MessageFormat(msgId, NLSUtil.getClientLocale());
        args = new Object[1];
        args[0] = loggedInUser;
        String credentialInstruction = msgFmt.format(args);
        policyListModel.setDbsnmpCreateProcMsg(dbsnmpProcMsg);
        policyListModel.setCredentialInstruction(credentialInstruction);
        EMCredsSegmentBean credsSegmentBean = 
            policyListModel.getCredsSegmentBean();
        // Initializing the credsSegmentBean values.
        try
        {
            // Scopes the segment to the model's target type and target, opens it in edit mode, and
            // allows search by credential name or set as well as entry of new credentials.
            // applyInputSettings comes last so that it sees every setting above.
            credsSegmentBean.setAuthenticatingTargetType(policyListModel.getTargetType());
            credsSegmentBean.setTarget(policyListModel.getTargetName(), policyListModel.getTargetType());
            credsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
            credsSegmentBean.setShowSaveDetails(true);
            credsSegmentBean.setInstruction("");
            credsSegmentBean.setShowBorder(true);
            credsSegmentBean.setTitle("");
            credsSegmentBean.setStripeName("TARGETS");
            credsSegmentBean.setSearchByCredName(true);
            credsSegmentBean.setSearchByCredSet(true);
            credsSegmentBean.setNewCredAllowed(true);
            credsSegmentBean.applyInputSettings();
        }
        catch (EMCredentialException e)
        {
            // A configuration failure is logged with its cause and rethrown as an application
            // exception that carries the credential error's message as detail.
            s_log.error("Unable to populate the credential segment bean :" + 
                        e.getMessage(), e);
            final EMApplicationExceptionMessage appMsg = 
                new EMApplicationExceptionMessage(MessageType.ERROR, 
                                                  new LocalizedMessage("Unable to populate the credential segment bean"), 
                                                  new LocalizedMessage(e.getMessage()));
            throw new EMApplicationException(appMsg, e);
        }
    }
    
    /**
     * Acts only on the OK outcome. Any other outcome skips both the database work and the
     * navigation at the end.
     */
    public void onDBSNMPCreateProcedureDialog(DialogEvent dialogEvent)
    {
        
        DRPolicyListModel policyListModel = getModel();
        EMConnection conn = null;
        DialogEvent.Outcome outcome = dialogEvent.getOutcome();
        if (outcome.equals(DialogEvent.Outcome.ok))
        {
            try
            {
            // First connection to the target, obtained from the model. The procedure and privilege
            // checks below choose what is done over it.
            conn = policyListModel.getEMTargetConnection();
            // Three cases: the procedure is missing and the current user may create it, so it is
            // only created; it is missing and the user may not, so a second connection with the
            // credentials chosen in the popup creates it and grants execute; or it exists but the
            // user lacks execute, so only the grant runs. If it exists and is executable, no
            // database call is made and control goes straight to navigation.
            if (!policyListModel.isProcedureExists())
            {
                if (policyListModel.isUserPrivToCreateProcedure())
                {
                    // In this branch the boolean result is not checked, and no grant or reload
                    // follows.
                    policyListModel.createGetAllSensitiveTypesForGiveColProcedure(conn);
                }
                else
                {
                    EMCredsSegmentBean credsSegmentBean = 
                        policyListModel.getCredsSegmentBean();
                    EMCredentialReference credsReference = 
                        credsSegmentBean.getCredentialReference();
                    // The credential picked or entered in the popup's segment bean.
                    EMCredential emCreds = credsReference.getCredential();
                    // The first connection is closed before it is replaced. The finally block
                    // closes the connection held last.
                    JDBCUtil.close(conn);
                    conn = null;
                    // Opened through the shared connection factory with the popup credentials,
                    // instead of the model's own connection.
                    conn = getTargetConnection(policyListModel.getTargetName(), policyListModel.getTargetType(), emCreds);
                    // Checks privilege again on the new connection. If the supplied credentials
                    // cannot create the procedure either, a DR_WRONG_CREDENTIAL_INFO error is
                    // raised and nothing is created.
                    if (policyListModel.isUserPrivToCreateProcedure(conn))
                    {
                        boolean success = false;
                        try
                        {
                            // A SQL failure here is reported under ERROR_CREATING_PROCEDURE
                            // instead of reaching the generic outer handler.
                            // EMApplicationException is thrown with no throws clause, so it passes
                            // through the outer catches, and the finally block still closes the
                            // connection.
                            success = policyListModel.createGetAllSensitiveTypesForGiveColProcedure(conn);
                        }
                        catch (SQLException e)
                        {
                           final EMApplicationExceptionMessage appMsg = new EMApplicationExceptionMessage(MessageType.ERROR, new LocalizedMessage(getResourceBundle().getString("ERROR_CREATING_PROCEDURE")), new LocalizedMessage(e.getMessage()));
                           throw new EMApplicationException(appMsg); 
                        }
                        try
                        {
                            // The grant and the reload run only when creation reports success. A
                            // false result skips both without an error and still leads to
                            // navigation.
                            if (success)
                            {
                                policyListModel.grantExecuteOnGET_COL_DATA_SENSITIVE_TYPESProc(conn); 
                                policyListModel.initializeData();
                            }
                        }
                        catch (Exception e)
                        {
                           // Any failure of the grant or the reload, SQL errors included, is
                           // reported under ERROR_GRANTING_PROCEDURE.
                           final EMApplicationExceptionMessage appMsg = new EMApplicationExceptionMessage(MessageType.ERROR, new LocalizedMessage(getResourceBundle().getString("ERROR_GRANTING_PROCEDURE")), new LocalizedMessage(e.getMessage()));
                           throw new EMApplicationException(appMsg); 
                            
                        }
                   }
                   else
                   {
                       final EMApplicationExceptionMessage appMsg = new EMApplicationExceptionMessage(MessageType.ERROR, new LocalizedMessage(getResourceBundle().getString("DR_WRONG_CREDENTIAL_INFO")), new LocalizedMessage(getResourceBundle().getString("DR_WRONG_CREDENTIAL_INFO")));
                       throw new EMApplicationException(appMsg); 
                    }
                }
            }
            else if (!policyListModel.isUserPrivToExecuteProcedure())
            {
                // The grant runs over the first connection, opened without the popup credentials.
                policyListModel.grantExecuteOnGET_COL_DATA_SENSITIVE_TYPESProc(conn);
                policyListModel.initializeData();
            }
            }
        catch (SQLException e)
        {
            // Reached by SQL errors from the first connection, the privilege checks or the grant
            // at the else-if branch. These are logged without the stack trace and reported with a
            // generic message.
            s_log.error("Unable to create procedure under dbsnmp Schema :" + 
                        e.getMessage());
            final EMApplicationExceptionMessage appMsg = 
                new EMApplicationExceptionMessage(MessageType.ERROR, 
                                                  new LocalizedMessage("Unable to create procedure under dbsnmp Schema"), 
                                                  new LocalizedMessage(e.getMessage()));
            throw new EMApplicationException(appMsg);
         }
         catch ( EMCredentialException ece )
         {
            s_log.error("Unable to create procedure under dbsnmp Schema :" + 
                        ece.getMessage());
            final EMApplicationExceptionMessage appMsg = 
                new EMApplicationExceptionMessage(MessageType.ERROR, 
                                                  new LocalizedMessage("Unable to create procedure under dbsnmp Schema"), 
                                                  new LocalizedMessage(ece.getMessage()));
            throw new EMApplicationException(appMsg);
         }

         finally
         {
             // Runs on every exit, including when an application exception escapes, so the
             // connection held last is released.
             JDBCUtil.close(conn);
         }
        // Reached only when nothing was thrown. Target name, type and the NEW policy state go
        // through the inter-page message bean's parameters to the page that the navigation outcome
        // leads to.
        FacesContext context = FacesContext.getCurrentInstance();
        InterPageMessageBean ipmBean = 
            InterPageMessageBean.getCurrentInstance();
        final Map params = ipmBean.getParams();
        params.put("target", policyListModel.getTargetName());
        params.put("type", policyListModel.getTargetType());
        params.put("policyState", getPolicyCreateAction());
        context.getApplication().getNavigationHandler().handleNavigation(context, 
                                                                        null, 
                                                                        "goto_db-datasec-drpolicies-createdrpoilicy");
        }
   }
    
    private EMConnection getTargetConnection(String targetName, String targetType, EMCredential creds) throws SQLException
    {
        // Casts both the shared factory and the connection it returns. A SQLException from
        // createConnection goes to the caller's catch.
        final DBConnectionFactory factory = (DBConnectionFactory)DBConnectionFactory.getSharedFactory();
        return (EMConnection)factory.createConnection(targetName, targetType, creds);
 }
    
    
    
    /**
     * Method is used to Delete the Redaction Policy..
     * @param actionEvent
     */
    public void deleteDRPolicy(ActionEvent actionEvent)
    {
        // Opens a warning confirmation for deleting the selected policy. With no selected row it
        // does nothing, and no dialog is shown.
        final Locale locale = NLSUtil.getClientLocale();
        final String rb = "oracle.sysman.db.datasecurity.ui.DbDatasecurityUiMsg";
        String postQuestionTextKey = null;
        ResourceBundle resourceBundle = ResourceBundle.getBundle(rb, locale);;
        String questionTextKey = "POLICY_DELETE_CONFIRMATION";
        postQuestionTextKey = "POLICY_DELETE_CONFIRMATION_DETAILS";
        
        // The detail text takes the policy name as {0}; for a policy named P1 it is the bundle
        // pattern with P1 in place of {0}.
        String msgId = 
          resourceBundle.getString(postQuestionTextKey);
        
        MessageFormat msgFmt = 
            new MessageFormat(msgId, locale);
        
        DRPolicyModel policy = getSelectedDRPolicy();
        if (policy != null)
        {
            String delRealms = policy.getPolicyName();
            final Object[] args = { delRealms };
            final String msg = msgFmt.format(args);

            final ConfirmationData data =
                new ConfirmationData(AdfUtil.MESSAGE_TYPE.WARNING, rb, questionTextKey, postQuestionTextKey, locale);
            data.setPostQuestionText(msg);
            // The tag that handleConfirmation compares against to route a yes click to
            // handleDeleteConfirmation.
            data.setUserData("DELETE_POLICY");
            ConfirmationDlgUtil.showConfirmationDlg(data, "db_datasec_drpolicies_list_view_bean");
        }        
    }
  
    
    /**
     * Method is used to Swap the status of the given redaction Policy
     * @param actionEvent
     */
    public void swapDRPolicyStatus(ActionEvent actionEvent)
    {
        // Opens an information confirmation whose wording depends on the selected policy's current
        // state. With no selection it does nothing.
        final Locale locale = NLSUtil.getClientLocale();
        final String rb = "oracle.sysman.db.datasecurity.ui.DbDatasecurityUiMsg";
        
        String postQuestionTextKey = null;
        ResourceBundle resourceBundle = ResourceBundle.getBundle(rb, locale);;
        String questionTextKey = "POLICY_SWAP_STATUS_CONFIRMATION";
        postQuestionTextKey = "POLICY_SWAP_STATUS_CONFIRMATION_DETAILS";
        
        DRPolicyModel policy = getSelectedDRPolicy();
        if (policy != null)
        {
            String msgId = 
              resourceBundle.getString(questionTextKey);
        
            MessageFormat msgFmt = 
                new MessageFormat(msgId, locale);
        
            String msgId2 = resourceBundle.getString(postQuestionTextKey);
        
            MessageFormat msgFmt2 = 
                new MessageFormat(msgId2, locale);
        
            String policyName = policy.getPolicyName();
        
            String action = null;
            String state = null;
            // The question's only argument {0} is the action word. The details take the policy
            // name as {0} and the resulting state as {1}; both array slots are filled just below.
            final Object[] args1 = { action };
            final Object[] args2 = { policyName, state };
        
            // An enabled policy is offered POLICY_DISABLE with result POLICY_DISABLED, and any
            // other policy the reverse. So for enabled P1 the details get {P1, text of
            // POLICY_DISABLED}.
            if (policy.isEnabled())
            {
                args1[0] = resourceBundle.getString("POLICY_DISABLE");
                args2[1] = resourceBundle.getString("POLICY_DISABLED");
            }
            else
            {
                args1[0] = resourceBundle.getString("POLICY_ENABLE");
                args2[1] = resourceBundle.getString("POLICY_ENABLED");
            }
            final String msg1 = msgFmt.format(args1);
            final String msg2 = msgFmt2.format(args2);

            final ConfirmationData data =
                new ConfirmationData(AdfUtil.MESSAGE_TYPE.INFORMATION, rb, questionTextKey, postQuestionTextKey, locale);
            data.setQuestionText(msg1);
            data.setPostQuestionText(msg2);
            // The tag that routes a yes click to handleSwapStatusConfirmation.
            data.setUserData("SWAP_STATUS_POLICY");
            ConfirmationDlgUtil.showConfirmationDlg(data, "db_datasec_drpolicies_list_view_bean");
        }
    }
    
    
    /**
     * Method to Handle the Confirmation for the Delete and SwapStatus
     * @param event
     * @param confirmInputData
     * @return
     */
    @Override    
    public HashMap handleConfirmation(final ActionEvent event, final HashMap confirmInputData)
    {
        // Only the yes button id acts; any other button changes nothing. The method returns null
        // on every path.
        if (event.getComponent().getId().equals("sdk_cnf_yes_id"))
        {
            final Object userData = confirmInputData.get("USER_DATA");
            if ( userData != null )
            {
                // The user data is cast to String. A tag other than the two set by the dialog
                // openers is ignored.
                if (((String)userData).equals("DELETE_POLICY"))
                {
                    handleDeleteConfirmation();
                }
                else if (((String)userData).equals("SWAP_STATUS_POLICY"))
                {
                    handleSwapStatusConfirmation();
                }
            }
        }
        return null;
    }
     
    
    /**
     * Method which is actually gets called to delete the Redaction policy.. 
     */    
    protected void handleDeleteConfirmation()
    {
        // Reads the selection again when the user confirms, so the row must still be selected at
        // that point or the error branch runs.
        final Locale locale = NLSUtil.getClientLocale();
        final String rb = "oracle.sysman.db.datasecurity.ui.DbDatasecurityUiMsg";
        try
        {
            final String key = "POLICY_DELETED_CONFIRMATION";
            ResourceBundle resourceBundle = ResourceBundle.getBundle(rb, locale);;
            String msgId = resourceBundle.getString(key);
            MessageFormat msgFmt = new MessageFormat(msgId,locale);

            DRPolicyModel policy = getSelectedDRPolicy();
            DRPolicyListModel policyList = getModel();

            // This exception is thrown inside the try, so the catch below wraps it once more under
            // the same POLICY_DELETE_ERROR_MSG key, with its localized message as the detail.
            if (policy == null || policyList == null) 
            {
                if (s_log.isDebugEnabled())
                {
                    s_log.debug("The exception while deleting is : Selected policy is NULL");
                }
                final EMApplicationExceptionMessage appMsg = new EMApplicationExceptionMessage(MessageType.ERROR, new LocalizedMessage(rb, "POLICY_DELETE_ERROR_MSG"), new LocalizedMessage(rb,"POLICY_DELETE_ERROR_MSG"));
                throw new EMApplicationException(appMsg); 
            } 
            else
            {
                final Object[] args = { policy.getPolicyName() };
                final String msg1 = msgFmt.format(args);
                // Deleting the policy...
                policy.setPolicyState(getPolicyDeleteAction());
                policy.setTargetName(policyList.getTargetName());
                policy.setTargetType(policyList.getTargetType());
                policy.commit();
                // The success dialog is shown before the reload. If the reload fails, the catch
                // below still raises a delete error after the success message.
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "Policy Deleted", msg1, true);
                
                // Same order as a search: reload first, then clear the stale selection.
                policyList.initializeData();
                clearSelection();
            }            
        } 
        catch (Exception e) 
        {
            if (s_log.isDebugEnabled())
            {
                s_log.debug("The exception while deleting is ", e);
            }
            final EMApplicationExceptionMessage appMsg = new EMApplicationExceptionMessage(MessageType.ERROR, new LocalizedMessage(rb, "POLICY_DELETE_ERROR_MSG"), new LocalizedMessage(e.getLocalizedMessage()));
            throw new EMApplicationException(appMsg, e);
        }
    }
    
    
    /**
     * Method which is actually gets called to Swap the status of the redaction policy.. 
     */    
    protected void handleSwapStatusConfirmation()
    {
        // Mirrors handleDeleteConfirmation: it re-reads the selection, reports a missing policy or
        // model under POLICY_SWAP_STATUS_ERROR_MSG, and the catch wraps any exception, including
        // its own, under that key.
        final Locale locale = NLSUtil.getClientLocale();
        final String rb = "oracle.sysman.db.datasecurity.ui.DbDatasecurityUiMsg";
        try
        {
            final String key = "POLICY_SWAPED_CONFIRMATION";
            ResourceBundle resourceBundle = ResourceBundle.getBundle(rb, locale);;
            String msgId = resourceBundle.getString(key);
            MessageFormat msgFmt = new MessageFormat(msgId,locale);

            DRPolicyModel policy = getSelectedDRPolicy();
            DRPolicyListModel policyList = getModel();

            if (policy == null || policyList == null) 
            {
                if (s_log.isDebugEnabled())
                {
                    s_log.debug("The exception while swapping status is : Selected policy is NULL");
                }
                final EMApplicationExceptionMessage appMsg = new EMApplicationExceptionMessage(MessageType.ERROR, new LocalizedMessage(rb, "POLICY_SWAP_STATUS_ERROR_MSG"), new LocalizedMessage(rb,"POLICY_SWAP_STATUS_ERROR_MSG"));
                throw new EMApplicationException(appMsg); 
            } 
            else
            {
                // The state text is chosen from the state before the toggle and names the state
                // that follows it; an enabled policy yields POLICY_DISABLED.
                String sSwappedStatus = "";
                if (policy.isEnabled()){
                    sSwappedStatus = resourceBundle.getString("POLICY_DISABLED");
                }
                else{
                    sSwappedStatus = resourceBundle.getString("POLICY_ENABLED");
                }
                final Object[] args = { policy.getPolicyName(), sSwappedStatus };
                final String msg1 = msgFmt.format(args);
                // Swapping Status..
                policy.setTargetName(policyList.getTargetName());
                policy.setTargetType(policyList.getTargetType());
                
                // Toggles by calling disable or enable directly on the policy; no commit call is
                // made here, unlike the delete path.
                if (policy.isEnabled())
                {
                    policy.disablePolicy();
                }
                else
                {
                    policy.enablePolicy();
                }
                // As in delete, the confirmation is shown before the list reload and the selection
                // clear.
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "Policy Status Changed", msg1, true);
                
                policyList.initializeData();
                clearSelection();
            }            
        } 
        catch (Exception e) 
        {
            if (s_log.isDebugEnabled())
            {
                s_log.debug("The exception while swapping status is ", e);
            }
            final EMApplicationExceptionMessage appMsg = new EMApplicationExceptionMessage(MessageType.ERROR, new LocalizedMessage(rb, "POLICY_SWAP_STATUS_ERROR_MSG"), new LocalizedMessage(e.getLocalizedMessage()));
            throw new EMApplicationException(appMsg, e);
        }
    }    

    
    /**
     * Method is used to get the Selected Obj Name
     * @return Obj Name 
     */    
    public String getSelectedObjectName()
    {
        // Returns an empty string, never null, when no row is selected, so pages can bind to it
        // without a null check.
        String sSelObjName = "";

        DRPolicyModel selPolicy = getSelectedDRPolicy();
        if (selPolicy != null)
        {
            sSelObjName = selPolicy.getObjectName();
        }
        return sSelObjName;
    }

    /**
     * Method is used to get an empty Obj Name
     * @return empty string
     */    
    public String getEmptyObjectName()
    {
        return "";
    }

    
    /**
     * Method is used to get the Selected Policy's object Schema Name 
     * @return Schema Name 
     */        
    public String getSelectedObjectSchema()
    {
        // Same fallback as getSelectedObjectName: an empty string when nothing is selected.
        String sSelSchemaName = "";

        DRPolicyModel selPolicy = getSelectedDRPolicy();
        if (selPolicy != null)
        {
            sSelSchemaName = selPolicy.getObjectSchema();
        }
        return sSelSchemaName;
    }

    /**
     * Method is used to get an empty object Schema Name 
     * @return empty string
     */        
    public String getEmptyObjectSchema()
    {
        return "";
    }


    /**
     * Method is used to get the Selected Policy Name 
     * @return Policy Name 
     */            
    public String getSelectedPolicyName()
    {
        // Same fallback: an empty string when nothing is selected.
        String sSelPolicyName = "";

        DRPolicyModel selPolicy = getSelectedDRPolicy();
        if (selPolicy != null)
        {
            sSelPolicyName = selPolicy.getPolicyName();
        }
        return sSelPolicyName;
    }

    /**
     * Method is used to get an empty Policy Name 
     * @return empty string
     */            
    public String getEmptyPolicyName()
    {
        return "";
    }

    /**
     * Method is used to check if the policy is selected or not.
     * @return true (or) false 
     */
    public boolean isPolicySelected()
    {
        // True exactly when getSelectedDRPolicy finds a row, so it rests on the same table binding
        // and first-key rule.
        if (getSelectedDRPolicy() != null)
        {
            return true;
        }
        else
        {
            return false;
        }
    }
    
    
    /**
     * Method is used to check if the selected policy is enabled or not.
     * @return true (or) false 
     */    
    public boolean isSelectedPolicyEnabled()
    {
        // Defaults to true when nothing is selected, so with no selection both this and
        // isSelectedPolicyDisabled report true.
        boolean bSelPolicyEnabled = true;
        DRPolicyModel selPolicy = getSelectedDRPolicy();
        if (selPolicy != null)
        {
            bSelPolicyEnabled = selPolicy.isEnabled();
        }            
        return bSelPolicyEnabled;
    }
    
    
    /**
     * Method is used to check if the selected policy is disabled or not.
     * @return true (or) false 
     */    
    public boolean isSelectedPolicyDisabled()
    {
        // Also defaults to true with no selection. It reads isDisabled from the model instead of
        // negating isEnabled.
        boolean bSelPolicyDisabled = true;
        DRPolicyModel selPolicy = getSelectedDRPolicy();
        if (selPolicy != null)
        {
            bSelPolicyDisabled = selPolicy.isDisabled();
        }            
        return bSelPolicyDisabled;
    }
    

    /**
     * Method to Process the Selection.
     * @param selectionEvent
     */
    public void processSelection(SelectionEvent selectionEvent)
    {
    }

    /**
     * Method is used to get the Currently selected Redaction Policy
     * @return RedactionPolicy
     */    
    public DRPolicyModel getSelectedDRPolicy()
    {
        // Returns null when the table is unbound, has no selected keys, or has only null keys.
        DRPolicyModel selPolicy = null;
        if (getDRPoliciesListTable() != null)
        {

            final RichTable policiesTbl =  getDRPoliciesListTable();
            if (policiesTbl != null)
            {            
                final RowKeySet rowKeySet = 
                    policiesTbl.getSelectedRowKeys();
                if (rowKeySet != null)
                {
                    final Iterator it = rowKeySet.iterator();
                    Object rowKey ;
                    while(it.hasNext())
                    {                    
                        rowKey = it.next();
                        if (rowKey != null)
                        {
                            // Moving the table's current row to the key is what makes getRowData
                            // return that row. The table is left positioned on it, and only the
                            // first non-null key is used even if several rows are selected.
                            policiesTbl.setRowKey(rowKey);
                            selPolicy = 
                                    (DRPolicyModel)(policiesTbl.getRowData());
                            break;
                        }
                    }
                }
            }
        }

        return selPolicy;
    }
    
    
    /**
     * To clear any selection
     */
    public void clearSelection()
    {
        RichTable cmpListTable = getDRPoliciesListTable();
        RowKeySet rowKeySet = null;

        if (cmpListTable != null)
        {
            rowKeySet = cmpListTable.getSelectedRowKeys();
            if (rowKeySet != null)
            {
                // Clears the table's own selected key set in place.
                rowKeySet.clear();
            }
        }
        // Marks the table for a partial refresh so the cleared selection shows without a full page
        // reload.
        AdfUtil.addPartialTarget(listPoliciesTbl);
    }

    /**
     * Method returns the action for creation of new policy..
     * @return
     */
    public String getPolicyCreateAction()
    {
        // Sent as policyState when navigating to the creation page after the procedure dialog.
        return "NEW";
    }

    
    /**
     * Method which returns the action for modification of the existing policy
     * @return
     */
    public String getPolicyModifyAction()
    {
        return "MODIFY";
    }

    
    /**
     * Method which returns the action for deletion of the policy..
     * @return
     */
    public String getPolicyDeleteAction()
    {
        // Set as the policy state before commit in handleDeleteConfirmation.
        return "DELETE";
    }
    
    public String getPolicyViewAction()
    {
        return "VIEW";
    }
    
    private ResourceBundle getResourceBundle()
    {
          // Looked up on each call for the current client locale, from the same bundle name that
          // the other methods load inline.
          Locale locale = NLSUtil.getClientLocale();
          final String rb = "oracle.sysman.db.datasecurity.ui.DbDatasecurityUiMsg";
          
          return ResourceBundle.getBundle(rb, locale);
     }
    
}
