/*
 * Handles the actions of a page for disabling a test master. It has dialog listeners for the host,
 * database and ASM credentials, plus the submit and cancel buttons. initializeData creates a
 * DisableTestmasterModel for the current target, and every handler reaches that model through
 * getDisableTMModel, so it must be set first. Each credential listener first writes a new
 * credential to the credential store, then stores the reference and a display name on the model
 * and refreshes one page component. Submit validates, runs the procedure and redirects to the URL
 * it returns; cancel only redirects away.
 */
package oracle.sysman.db.config.ui.dbclone.view;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.SQLException;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.db.config.model.dbclone.model.DisableTestmasterModel;
import oracle.sysman.db.config.ui.dbclone.util.DbCloneUIUtil;
import oracle.sysman.db.provcommon.model.provisioningflow.bean.ProvisioningFlowMessage;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProvisioningValidationException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.config.util.ConfigUtil;

public class DisableTestmasterView extends EMObject {

    /**
     * Created in initializeData or supplied through setDisbleTMModel; it holds the credential
     * beans, the chosen references and the display names that every handler here reads or updates.
     */
    private DisableTestmasterModel disableTMModel = null;

    private static final Logger m_logger =
        Logger.getLogger(DisableTestmasterView.class);

    public DisableTestmasterView() {
    }

    @Override
    public void initializeData() {
        // Target name and type come from the EMObject base class, which binds the model to the
        // target this page was opened for.
        disableTMModel = new DisableTestmasterModel(getTargetName(), getTargetType());
        disableTMModel.initializeData();
    }

    /*
     * Purpose : Action listener for host credetial dialog box.
     * Arguments: Dialog Event
     * Return  : NA
     *
     */

    public void returnFromHostCredsDialog(DialogEvent dialogEvent) {
        // Any outcome other than ok leaves the model unchanged.
        if (dialogEvent.getOutcome() == DialogEvent.Outcome.ok) {
            EMCredsSegmentBean hostCredsBean = getDisableTMModel().getHostCredsBean();
            try {
                // When the model has no host credentials bean, the listener does nothing, not even
                // a refresh.
                if (hostCredsBean != null) {
                    EMCredentialReference hostCredRef = hostCredsBean.getCredentialReference();
                    // Only a new credential is saved to the credential store before use; a
                    // reference of any other type is used as it is.
                    if (hostCredRef.getCredReferenceType().equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED)) {
                        EMCredentialReferenceForNewCred newCredRef =
                            (EMCredentialReferenceForNewCred) hostCredRef;
                        EMSecurityContext.getSecurityContext();
                        EMCredentialService credService =
                            EMSecurityContext.getCredentialService();
                        // Saves through the security context's connection. A SQLException here
                        // skips the rest of the block, so the model keeps its previous reference.
                        credService.saveCredentialReference(EMSecurityContext.getConnection(),
                                                            newCredRef);
                    }
                    // The reference is recorded on the model whether or not it was newly created.
                    getDisableTMModel().setHostCredRef(hostCredRef);
                    String credsName = ConfigUtil.getCredName(hostCredRef);
                    // A credential whose name matches HostCredsNormal, ignoring case, is shown
                    // with the fixed label "Preferred Credentials" instead of its stored name.
                    if ("HostCredsNormal".equalsIgnoreCase(credsName)) {
                        getDisableTMModel().setHostCredsName("Preferred Credentials");
                    } else {
                        getDisableTMModel().setHostCredsName(credsName);
                    }
                    // Repaints the component with id it6 so the new name shows without a full page
                    // reload.
                    DbCloneUIUtil.refreshComponentPartially(dialogEvent,
                                                            "it6");
                }
            } catch (EMCredentialException e) {
                // Errors are logged and shown in an error dialog; the steps after the failing call
                // do not run.
                m_logger.severe("Exception occurred while getting credential reference",
                                e);
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                          e.getLocalizedMessage(),
                                          e.getLocalizedMessage());
            }catch (SQLException e) {
                m_logger.severe("Exception occurred while saving credential reference",
                                e);
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                          e.getLocalizedMessage(),
                                          e.getLocalizedMessage());
            }
            
        }
    }

    /*
     * Purpose : Action listener for database credetial dialog box.
     * Arguments: Dialog Event
     * Return  : NA
     *
     */

    public void returnFromDbCredsDialog(DialogEvent dialogEvent) {
        // Same flow as the host listener, but for the database credential. DBCredsSYSDBA is the
        // name shown as "Preferred Credentials", and component it7 is refreshed.
        if (dialogEvent.getOutcome() == DialogEvent.Outcome.ok) {
            EMCredsSegmentBean dbCredsBean = getDisableTMModel().getDbCredsBean();
            try {
                if (dbCredsBean != null) {
                    // Reads the reference from the database credentials bean, which was checked to
                    // be non-null just above.
                    EMCredentialReference dbCredRef = dbCredsBean.getCredentialReference();
                    if (dbCredRef.getCredReferenceType().equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED)) {
                        EMCredentialReferenceForNewCred newCredRef =
                            (EMCredentialReferenceForNewCred) dbCredRef;
                        EMSecurityContext.getSecurityContext();
                        EMCredentialService credService =
                            EMSecurityContext.getCredentialService();
                        credService.saveCredentialReference(EMSecurityContext.getConnection(),
                                                            newCredRef);
                    }
                    getDisableTMModel().setDbCredRef(dbCredRef);
                    String credsName = ConfigUtil.getCredName(dbCredRef);
                    if ("DBCredsSYSDBA".equalsIgnoreCase(credsName)) {
                        getDisableTMModel().setDbCredsName("Preferred Credentials");
                    } else {
                        getDisableTMModel().setDbCredsName(credsName);
                    }
                    DbCloneUIUtil.refreshComponentPartially(dialogEvent,
                                                            "it7");
                }
            } catch (EMCredentialException e) {
                // The log text adds the exception message; like the host listener, the steps after
                // the failure do not run.
                m_logger.severe("Exception while getting the source database credential reference: " +
                                e.getMessage(), e);
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                          e.getLocalizedMessage(),
                                          e.getLocalizedMessage());
            }catch (SQLException e) {
                m_logger.severe("Exception occurred while saving credential reference",
                                e);
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                          e.getLocalizedMessage(),
                                          e.getLocalizedMessage());
            }
        }
    }

    /*
     * Purpose : Action listener for ASM credetial dialog box.
     * Arguments: Dialog Event
     * Return  : NA
     *
     */

    public void returnFromASMCredsDialog(DialogEvent dialogEvent) {
        // ASM variant of the same flow, with ASMCredsSYSDBA as the preferred name and plamd15 as
        // the refreshed component.
        if (dialogEvent.getOutcome() == DialogEvent.Outcome.ok) {
            EMCredsSegmentBean asmCredsBean =
                getDisableTMModel().getAsmCredsBean();
            try {
                if (asmCredsBean != null) {
                    EMCredentialReference asmCredRef =
                        asmCredsBean.getCredentialReference();
                    if (asmCredRef.getCredReferenceType().equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED)) {
                        EMCredentialReferenceForNewCred newCredRef =
                            (EMCredentialReferenceForNewCred) asmCredRef;
                        EMSecurityContext.getSecurityContext();
                        EMCredentialService credService =
                            EMSecurityContext.getCredentialService();
                        credService.saveCredentialReference(EMSecurityContext.getConnection(),
                                                            newCredRef);
                    }
                    getDisableTMModel().setAsmCredRef(asmCredRef);
                    String credsName = ConfigUtil.getCredName(asmCredRef);
                    if ("ASMCredsSYSDBA".equalsIgnoreCase(credsName)) {
                        getDisableTMModel().setAsmCredsName("Preferred Credentials");
                    } else {
                        getDisableTMModel().setAsmCredsName(credsName);
                    }
                    DbCloneUIUtil.refreshComponentPartially(dialogEvent,
                                                            "plamd15");
                }
            } catch (Exception e) {
                m_logger.severe("Exception occurred while getting credential reference",
                                e);
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                          e.getLocalizedMessage(),
                                          e.getLocalizedMessage());
            }

        }
    }

    /**
     * Method to set the submit process
     * @param ActionEvent object
     */
    public void processSubmit(ActionEvent actionEvent) {
        String url = "";
        try {
            // validate must pass before submitProcedure runs; a ProvisioningValidationException
            // skips both the submit and the redirect.
            getDisableTMModel().validate();
            url = getDisableTMModel().submitProcedure();
            // A null URL means no redirect, and the user stays on the page.
            if(url != null) {
                FacesContext ctx = FacesContext.getCurrentInstance();
                ctx.getExternalContext().redirect(url);
            }
        } catch (ProvisioningValidationException e ) {
            // Each validation message gets its own error dialog before the exception is logged.
            for (ProvisioningFlowMessage msg : e.getMessageList()) {
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,msg.getErrorMessage(),msg.getErrorMessage());
            }
            m_logger.severe("validation error occurred",e);
        }catch (IOException e) {
            // A redirect failure is only logged, and it happens after the procedure has already
            // been submitted.
            m_logger.severe("Error while redirecting to the DP tracking page.",e);
            
        }
    }

    /**
     * Method to set the cancel process
     * @param ActionEvent object
     */
    public void processCancel(ActionEvent actionEvent) {

        StringBuffer redirectURL = null;
        
        // PDB targets go back to the database list page; every other target type goes to the clone
        // dashboard for that target with event=reset.
        if("oracle_pdb".equals(getDisableTMModel().getTargetType())) {
            redirectURL = new StringBuffer("db-list-dbList");
        } else {   
            redirectURL = new StringBuffer("/em/faces/db-clone-dashboard");
            // Only the target name is URL-encoded; the type is appended as it is. For example,
            // name "my db" and type oracle_database give
            // "?target=my+db&type=oracle_database&event=reset".
            redirectURL.append("?target=").append(encodeParam(getDisableTMModel().getTargetName())).
            append("&type=").append(getDisableTMModel().getTargetType()).
            append("&event=reset");
        }

        try {
            FacesContext.getCurrentInstance().getExternalContext().redirect(redirectURL.toString());
        } catch (IOException e) {
            // If the redirect fails, the user stays on the page and sees a warning message with
            // the exception text.
            m_logger.warning("Error occured while navigating to page.", e);
            FacesContext.
            getCurrentInstance().addMessage("", new FacesMessage(FacesMessage.SEVERITY_WARN,
                                                                           e.getMessage(),
                                                                           e.getMessage()));
        }
    }


    private static String encodeParam(String value) {
        try {
            // String.valueOf turns a null name into the text "null" before encoding, and spaces
            // become "+". The raw value is returned only if UTF-8 is reported as unsupported.
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    /**
     * Lets a caller supply the model directly instead of having initializeData create one.
     */
    public void setDisbleTMModel(DisableTestmasterModel disableTMModel) {
        this.disableTMModel = disableTMModel;
    }

    public DisableTestmasterModel getDisableTMModel() {
        return disableTMModel;
    }
}
