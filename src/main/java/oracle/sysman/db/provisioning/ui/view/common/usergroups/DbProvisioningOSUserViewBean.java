/*
 * Backs an ADF page where the user picks host credentials, normal and privileged, as named
 * credentials or as preferred credential sets, for DB and GI hosts, along with SSH setup and
 * Windows security options. setPageModel copies the model's saved values into two lists of UI
 * rows. Listeners then change those rows, the lock flags and the add-credential popup.
 * doValidation checks the rows of the selected option, and updateData writes rows, locks and
 * options back to the model before calling saveBeanToDP. The named-credential map filled in the
 * constructor is shared by row building, the choice listeners and the dialog return handler.
 */
package oracle.sysman.db.provisioning.ui.view.common.usergroups;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.faces.application.FacesMessage;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanCheckbox;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.nav.RichCommandImageLink;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.db.provcommon.model.regions.winsec.beans.WinSecurityRegionInputParam;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.beans.pdp.DbProvCommonPDPChecker;
import oracle.sysman.db.provcommon.pojo.beans.pdp.DbProvCommonPDPNotFoundException;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.db.provisioning.model.beans.common.configure.DbProvisioningConfigureProvBean;
import oracle.sysman.db.provisioning.model.beans.common.tasksel.DbProvisioningTaskSelection;
import oracle.sysman.db.provisioning.model.beans.common.users.DbProvisioningUserCredList;
import oracle.sysman.db.provisioning.model.common.impl.creds.DbProvisioningUserCred;
import oracle.sysman.db.provisioning.model.common.impl.creds.DbProvisioningUserSSHSetup;
import oracle.sysman.db.provisioning.model.util.DbProvisioningSIDBProcedureUtil;
import oracle.sysman.db.provisioning.ui.common.api.AdvanceUIPageInterface;
import oracle.sysman.db.provisioning.ui.common.impl.creds.DbProvisioningUserCredUIVariable;
import oracle.sysman.db.provisioning.ui.common.impl.ssh.DbProvisioningUserSSHSetupUIVariable;
import oracle.sysman.db.provisioning.ui.pagemodel.common.usergroups.DbProvisioningOSUserGroupPageModel;
import oracle.sysman.db.provisioning.ui.rb.common.DbProvisioningCommonMsg;
import oracle.sysman.db.provisioning.ui.view.common.DbProvisioningResourceMapperBean;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class DbProvisioningOSUserViewBean implements AdvanceUIPageInterface {
    private static Logger m_log = Logger.getLogger(DbProvisioningOSUserViewBean.class);
    /**
     * Set through setPageModel. isWindows and the validation and update paths dereference it, so
     * it must be set before doValidation, updateData or processSave run.
     */
    private DbProvisioningOSUserGroupPageModel pageModel;
    private EMSecurityContext sc;
    /**
     * Credential service taken from the security context in the constructor. It is used for the
     * named-credential search, for saving the popup's reference and for looking credentials up by
     * GUID.
     */
    private EMCredentialService cs;
    private DbProvisioningResourceMapperBean resMapper;
    /**
     * Credential segment bean behind the add-credential popup. updateCredsSegBean creates it, and
     * popupLaunchListener reconfigures it each time the popup opens.
     */
    private EMCredsSegmentBean credsSegmentBean = null;

    /**
     * Sorted list of credentials and map of credentials with key as Name:Owner
     */
    private List<EMCredentialInfo> credList = new ArrayList<EMCredentialInfo>();
    /**
     * Filled by populateNamedCreds and again by returnFromCredsDialog after a save. getCredList
     * rebuilds credList from these values on every read, so a credential put here appears in the
     * choices the next time they are rendered. A duplicate key replaces the earlier entry.
     */
    private Map<String, EMCredentialInfo> emCredMap = new HashMap<String, EMCredentialInfo>();

    private RichTable credTable;
    private RichCommandImageLink credsLock;
    private RichSelectOneChoice credsListChoice;
    /**
     * Replaced with a new list at the start of each doValidation call and returned as it is by
     * getMessages. It is null until the first validation.
     */
    private List<FacesMessage> errorMessages;
    private RichSelectOneChoice privCredListChoice;

    /**
     * List of usercred for the UI
     */
    private List<DbProvisioningUserCredUIVariable> userCredList;
    private List<DbProvisioningUserCredUIVariable> userPrefCredList ;
    /**
     * Maps backend variable names to display labels. A normal variable and its root counterpart
     * share one label, for example DB_HOST_NORMAL_CREDNAMES and DB_HOST_ROOT_CREDNAMES.
     * setPageModel pairs rows by comparing these labels.
     */
    private Map<String, String> userNameToCredNameMap = new HashMap<String, String>(); 
    /**
     * Row whose normal credential is being edited, set by the view. The choice listener and the
     * dialog return handler skip their normal-column updates while it is null; the privileged
     * field below works the same way for its column.
     */
    private DbProvisioningUserCredUIVariable selectedNormalRowCredUIVar;
    private DbProvisioningUserCredUIVariable selectedPrivRowCredUIVar;

    /**
     * One lock for the whole credential table. updateData copies it onto every normal and root
     * variable it writes.
     */
    private boolean credsTableLock;

    /**
     * Preferred credential set names for host targets, loaded by populateNamedCreds.
     * credTypeValueChange uses its first and last entries as defaults.
     */
    private List<NVPair> prefCredSetList = new ArrayList<NVPair>(); 
    /// cred option radio group related
    private List<SelectItem> credOptions = new ArrayList<SelectItem>();
    public static final String CRED_OPT_PREFERRED = "CRED_OPT_PREFERRED";
    public static final String CRED_OPT_NAMED = "CRED_OPT_NAMED";

    /**
     * Decides which row list doValidation checks and updateData writes. isPreferredCredSet
     * compares it with CRED_OPT_PREFERRED ignoring case.
     */
    private String selectedCredOption = CRED_OPT_PREFERRED;
    //// cred option radio group related ends

    //// preferred related variables
    private RichTable prefCredtable;
    private RichSelectOneChoice prefPrivCredlistChoice;
    private RichSelectOneChoice prefNormalCredlistChoice;

    /**
     * Matched with endsWith against the full client id recorded by popupLaunchListener, to tell
     * the normal-credential add link from the privileged one (privCredAddBtnId below).
     */
    private static String normalCredAddBtnId = "cil1"; 

    private static String privCredAddBtnId = "cil2"; 

    /**
     * Client id of the component that launched the add-credential popup. returnFromCredsDialog
     * reads it to choose which column receives the saved credential.
     */
    private String selectedAddButtonId;
    // ssh setup related variables
    private DbProvisioningUserSSHSetupUIVariable userSSHSetupUIVar;
    private RichCommandImageLink sshSetupLock;
    /**
     * Mirrors the SSH setup lock; setSshSetupCheckBoxLock also pushes it onto userSSHSetupUIVar.
     */
    private boolean sshSetupCheckBoxLock;

    private ResourceBundle resBundle;
    
    /**
     * UI variable for the Windows security option. handleLockClick toggles its lock and mirrors it
     * into both input params, and updateData writes it back through updateBackendData.
     */
    private DbProvisioningUserSSHSetupUIVariable dbWinSecOption;
    private RichCommandImageLink dbWinSecOptionLockComp;
    /**
     * Input parameters for the database Windows security region; winSecGridInputParam below plays
     * the same role for GI. Both are created in the constructor, loaded from the model in
     * setPageModel and copied back in updateData.
     */
    private WinSecurityRegionInputParam winSecDbInputParam=null;
    private WinSecurityRegionInputParam winSecGridInputParam=null;
    private static final String NOT_VALID_LISTENER_USERNAME_NOBODY = "nobody";
    /**
     * Set only when preferred-set validation fails for a non-operator. doValidation resets it to
     * null at its start, and getConfirmationData returns it.
     */
    private ConfirmationData confirmationData = null; 
    
    /**
     * Order matters here. resMapper must exist before initResStrings and populateNamedCreds read
     * labels from it, and cs must be set before populateNamedCreds searches credentials. The two
     * Windows security params are created first so that handleLockClick and updateData find them
     * non-null.
     */
    public DbProvisioningOSUserViewBean() {
        resBundle = ResourceBundle.getBundle( DbProvisioningCommonMsg.class.getName(), DbProvCommonUIUtil.getClientLocale() );
        winSecDbInputParam=new WinSecurityRegionInputParam();
        winSecGridInputParam=new WinSecurityRegionInputParam();
        sc = EMSecurityContext.getSecurityContext();
        cs = sc.getCredentialService();
        resMapper     = new DbProvisioningResourceMapperBean();
        initResStrings();
        populateNamedCreds();
        // Credential related region beans
        updateCredsSegBean();

    }

    /**
     * All four DB_ variable names map to the database user label and all four GI_ names map to the
     * ASM user label, so any normal variable and its root variable resolve to the same label.
     * SSH_SETUP supplies the checkbox label that getSSHSetupUIVar reads.
     */
    private void initResStrings() {
        m_log.info(" INSIDE INTI RES STRINGS OF OS GROUP VIEW BEAN", new Object[0]);
        userNameToCredNameMap.put("DB_HOST_NORMAL_CREDNAMES", resMapper.getResourceString("DB_PROV_CREDS_DATABASE_USER"));
        userNameToCredNameMap.put("GI_HOST_NORMAL_CREDNAMES", resMapper.getResourceString("DB_PROV_CREDS_ASM_USER"));
        userNameToCredNameMap.put("DB_HOST_ROOT_CREDNAMES", resMapper.getResourceString("DB_PROV_CREDS_DATABASE_USER"));
        userNameToCredNameMap.put("GI_HOST_ROOT_CREDNAMES", resMapper.getResourceString("DB_PROV_CREDS_ASM_USER"));
        userNameToCredNameMap.put("DB_HOST_PREF_CRED_SET", resMapper.getResourceString("DB_PROV_CREDS_DATABASE_USER"));
        userNameToCredNameMap.put("GI_HOST_PREF_CRED_SET", resMapper.getResourceString("DB_PROV_CREDS_ASM_USER"));
        userNameToCredNameMap.put("DB_HOST_ROOT_PREF_CRED_SET", resMapper.getResourceString("DB_PROV_CREDS_DATABASE_USER"));
        userNameToCredNameMap.put("GI_HOST_ROOT_PREF_CRED_SET", resMapper.getResourceString("DB_PROV_CREDS_ASM_USER"));
        userNameToCredNameMap.put("SSH_SETUP", resMapper.getResourceString("DB_PROV_SSH_CHECKBOX_NAME"));
    }

    /**
     * Runs when the add-credential popup opens. It records the launching client id so
     * returnFromCredsDialog can tell which column to fill. It then clears the segment bean's
     * selection and reapplies edit mode, new-credential, always-save and preferred-usage settings
     * for the TARGETS stripe. A failure setting the host authenticating type is only logged. A
     * failure in applyInputSettings is rethrown as EMSystemException.
     */
    public void popupLaunchListener(PopupFetchEvent popupFetchEvent) {
        selectedAddButtonId = popupFetchEvent.getLaunchSourceClientId();
        getCredsSegmentBean().clearCurrentSelection();
        getCredsSegmentBean().setNewCredAllowed(true);
        getCredsSegmentBean().setCredSetUsageType(EMCredentialService.CredSetType.Preferred);
        getCredsSegmentBean().setMode(
                EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
        getCredsSegmentBean().setSearchByCredName(false);
        getCredsSegmentBean().setSearchByCredSet(false);
        getCredsSegmentBean().setAlwaysSaveNewCred(true);
        getCredsSegmentBean().setPasswordVerificationAllowed(true);

        try {
            getCredsSegmentBean().setAuthenticatingTargetType("host");
        } catch (EMCredentialException e) {
            m_log.info(" " + e, new Object[0]);
        }

        getCredsSegmentBean().setStripeName("TARGETS");

        try {
            getCredsSegmentBean().applyInputSettings();
        } catch (EMCredentialException e) {
            throw new EMSystemException(
                    MessageType.ERROR,
                    new LocalizedMessage(DbProvisioningCommonMsg.class.getName(),
                                         "CRED_ERROR_WHILE_APPLY_NEW_INPUT"),
                    new LocalizedMessage(DbProvisioningCommonMsg.class.getName(),
                                         "CRED_ERROR_WHILE_APPLY_NEW_INPUT"), e);
        }
    }

    /**
     * Toggles one lock depending on which image link fired, matched by id ignoring case. It is
     * either the credential table lock or the Windows security option lock. The latter is also
     * copied into both Windows security input params so both regions lock together. For any image
     * link the clicked link is re-rendered, but the table is re-rendered only for the table lock.
     */
    public void handleLockClick(ActionEvent actionEvent) {
        m_log.info(" action Event " + actionEvent.getComponent() + " : " + actionEvent.getSource(), new Object[0]);
        if (actionEvent.getComponent() instanceof RichCommandImageLink) {
            if (actionEvent.getComponent().getId().compareToIgnoreCase(getCredsLock().getId()) == 0) {
                setCredsTableLock(!credsTableLock);
                AdfUtil.addPartialTarget(getCredTable());
            }
            if (actionEvent.getComponent().getId().compareToIgnoreCase(getDbWinSecOptionLockComp().getId()) == 0) {
                dbWinSecOption.setLock(!dbWinSecOption.isLock());
                winSecDbInputParam.setLockWindowsSecuritySection(dbWinSecOption.isLock());
                winSecGridInputParam.setLockWindowsSecuritySection(dbWinSecOption.isLock());
            }
            AdfUtil.addPartialTarget(actionEvent.getComponent());
        }

    }

    /**
     * Same pattern for the SSH setup lock: toggling goes through setSshSetupCheckBoxLock, so the
     * UI variable's lock follows the field.
     */
    public void handleSSHSetupLockClick(ActionEvent actionEvent) {
        m_log.info(" action Event " + actionEvent.getComponent() + " : " + actionEvent.getSource(), new Object[0]);
        if (actionEvent.getComponent() instanceof RichCommandImageLink) {
            if (actionEvent.getComponent().getId().compareToIgnoreCase(getSshSetupLock().getId()) == 0) {
                setSshSetupCheckBoxLock(!sshSetupCheckBoxLock);
            }
            AdfUtil.addPartialTarget(actionEvent.getComponent());
        }
    }

    /**
     * On OK, saves the reference built in the popup, commits it, and resolves the saved GUID back
     * to credential info before filling rows. Credential and SQL failures become EMSystemException
     * with their own message keys. Any other dialog outcome changes nothing.
     */
    public void returnFromCredsDialog(DialogEvent dialogEvent) {
        m_log.info(" DIALOG EVENT  : " + dialogEvent, new Object[0]);
        if (dialogEvent.getOutcome() == DialogEvent.Outcome.ok) {
            try {
                EMCredentialReference credentialReference =
                    getCredsSegmentBean().getCredentialReference();


                // The save is committed on this connection before getEMCredentialInfo reads the
                // credential back by its GUID.
                Connection conn = sc.getConnection(true);
                String guid = cs.saveCredentialReference(conn, credentialReference);
                conn.commit();
                m_log.info(" GUID AFTER SAVING CRED  : " + guid, new Object[0]);
                // The info is looked up again by GUID; it is null for a reference that is not a
                // named credential, and the row updates below are then skipped.
                EMCredentialInfo info = getEMCredentialInfo(guid);

                if (null != info) {
                	emCredMap.put(info.getCredName().trim() + ":" + info.getCredOwner().trim(),info);
                }
                // Check if Add button for normal creds
                if (null != info && !DbProvCommonUtil.isNullOrEmpty(selectedAddButtonId) && selectedAddButtonId.endsWith(normalCredAddBtnId) && null != getSelectedNormalRowCredUIVar() && null != userCredList
                    && userCredList.size() > 0) {
                    // Normal add link: every row is visited. The selected row takes the new
                    // credential as its normal choice, and any row still lacking a normal or
                    // privileged name also takes it. Example: two rows with all cells blank,
                    // adding credential C from row 1 leaves both rows with C in both columns.
                    for (DbProvisioningUserCredUIVariable uiCred : userCredList) {
                        if (uiCred.getName().trim().compareToIgnoreCase(getSelectedNormalRowCredUIVar().getName().trim()) == 0) {
                            getSelectedNormalRowCredUIVar().setSelectedNormalCredential(info);
                             getSelectedNormalRowCredUIVar().setSelectedNormalCredName(info.getCredName().trim()+":"+info.getCredOwner().trim());
                        }
                    	if(DbProvCommonUtil.isNullOrEmpty(uiCred.getSelectedNormalCredName())) {
                    		//Setting the added credentials in case the user preference creds list empty.
                    		uiCred.setSelectedNormalCredential(info);
                    		uiCred.setSelectedNormalCredName(info.getCredName().trim()+":"+info.getCredOwner().trim());
                    	}
                        if(DbProvCommonUtil.isNullOrEmpty(uiCred.getSelectedPrivCredName())) {
                            uiCred.setSelectedPrivCredential(info);
                            uiCred.setSelectedPrivCredName(info.getCredName().trim()+":"+info.getCredOwner().trim());
                        }
                    }
                }
                // Check if Add button for priv creds
                if (null != info && !DbProvCommonUtil.isNullOrEmpty(selectedAddButtonId) && selectedAddButtonId.endsWith(privCredAddBtnId) && null != getSelectedPrivRowCredUIVar() && null != userCredList
                    && userCredList.size() > 0) {
                    // Privileged add link: only the row whose trimmed name matches the selected
                    // privileged row, ignoring case, takes the new credential. Blank cells in
                    // other rows stay blank.
                    for (DbProvisioningUserCredUIVariable uiCred : userCredList) {
                        if (uiCred.getName().trim().compareToIgnoreCase(getSelectedPrivRowCredUIVar().getName().trim()) == 0) {
                            getSelectedPrivRowCredUIVar().setSelectedPrivCredential(info);
                             getSelectedPrivRowCredUIVar().setSelectedPrivCredName(info.getCredName().trim()+":"+info.getCredOwner().trim());
                        }
                    }
                }
            
            } catch (EMCredentialException e) {
                throw new EMSystemException( MessageType.ERROR,
                                             new LocalizedMessage( DbProvisioningCommonMsg.class.getName(),
                                                                   "CRED_ERROT_WHILE_RETURN_FROM_CRED_DIALOG" ),
                                             new LocalizedMessage( DbProvisioningCommonMsg.class.getName(),
                                                                   "CRED_ERROT_WHILE_RETURN_FROM_CRED_DIALOG" ), e );
            } catch (SQLException e) {
                throw new EMSystemException( MessageType.ERROR,
                                             new LocalizedMessage( DbProvisioningCommonMsg.class.getName(),
                                                                   "DB_ERROT_WHILE_RETURN_FROM_CRED_DIALOG" ),
                                             new LocalizedMessage( DbProvisioningCommonMsg.class.getName(),
                                                                   "DB_ERROT_WHILE_RETURN_FROM_CRED_DIALOG" ), e );
            }

            // Each binding is refreshed only when it exists, so the new entry from emCredMap shows
            // up in the table and both choice lists.
            if (null != getCredTable()) {
                AdfUtil.addPartialTarget(getCredTable());
            }
            if (null != getCredsListChoice()) {
                AdfUtil.addPartialTarget(getCredsListChoice());
            }
            
            if (null != getPrivCredListChoice()) {
                AdfUtil.addPartialTarget(getPrivCredListChoice());
            }
        }
    }

    /**
     * The new value is a name:owner string from one of the two choice lists, and the component id
     * decides whether it goes to the selected row's normal or privileged cell. The name is stored
     * as given, while the credential info is looked up in emCredMap by the trimmed parts. A key
     * absent from the map therefore leaves the info null. Both choice bindings must be set, since
     * each one's id is read.
     */
    public void credNameValueChangeLsnr(ValueChangeEvent valueChangeEvent) {
        String value = (String) valueChangeEvent.getNewValue();

        // Check if Cred List Choice for normal creds
        if (valueChangeEvent.getComponent().getId().compareToIgnoreCase(getCredsListChoice().getId()) == 0 &&
            null != getSelectedNormalRowCredUIVar()) {
            getSelectedNormalRowCredUIVar().setSelectedNormalCredName(value);
            String[] credNameOwner = getCredNameOwnerFromString(value);
            getSelectedNormalRowCredUIVar().setSelectedNormalCredential(getEMCredInfoFromNameOwner(credNameOwner[0], credNameOwner[1]));    
        }

        // Check if Cred List Choice for priv creds
        if (valueChangeEvent.getComponent().getId().compareToIgnoreCase(getPrivCredListChoice().getId()) == 0 &&
            null != getSelectedPrivRowCredUIVar()) {
            getSelectedPrivRowCredUIVar().setSelectedPrivCredName(value);
            String[] credNameOwner = getCredNameOwnerFromString(value);
            getSelectedPrivRowCredUIVar().setSelectedPrivCredential(getEMCredInfoFromNameOwner(credNameOwner[0], credNameOwner[1]));    
        }
    }

    /**
     * Stores the checkbox state as the string "true" or "false". Any new value other than a
     * case-insensitive "true" counts as false. Events from components other than a boolean
     * checkbox are ignored.
     */
    public void handleSSHSetupbuttonClick(ValueChangeEvent actionEvent) {      
        m_log.info(" valueChange Event " + actionEvent.getComponent() + " : " + actionEvent.getSource(), new Object[0]);
        if (actionEvent.getComponent() instanceof RichSelectBooleanCheckbox) {
            if ("true".equalsIgnoreCase(actionEvent.getNewValue().toString()))
                userSSHSetupUIVar.setValue("true");
            else
                userSSHSetupUIVar.setValue("false");
            m_log.info("ssh setup : " +getUserSSHSetupUIVar().getValue(), new Object[0]);
        }
    }

    /**
     * Initialize the EmCredentialObjects
     */
    private void updateCredsSegBean() {
        // Builds the segment bean once, at construction, with the edit-mode, host-authentication
        // and TARGETS-stripe settings that popupLaunchListener later reapplies. If the factory
        // returns null, no settings are applied and the field stays null.
        credsSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean("sidbprovinstance1");
        m_log.info(" CREDS SEGMENT BEAN :" + credsSegmentBean, new Object[0]);

        if (null != credsSegmentBean) {
            credsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
            credsSegmentBean.setAlwaysSaveNewCred(true);
            credsSegmentBean.setSearchByCredName(false);
            credsSegmentBean.setSearchByCredSet(false);
            credsSegmentBean.setPasswordVerificationAllowed(true);

            try {
                credsSegmentBean.setAuthenticatingTargetType("host");
            } catch (EMCredentialException e) {
                m_log.info(" " + e, new Object[0]);
            }

            credsSegmentBean.setNewCredAllowed(true);
            credsSegmentBean.setStripeName("TARGETS");

            try {
                credsSegmentBean.applyInputSettings();
            } catch (EMCredentialException e) {
                throw new EMSystemException( MessageType.ERROR,
                                             new LocalizedMessage( DbProvisioningCommonMsg.class.getName(),
                                                                   "CRED_ERROR_WHILE_APPLY_NEW_INPUT" ),
                                             new LocalizedMessage( DbProvisioningCommonMsg.class.getName(),
                                                                   "CRED_ERROR_WHILE_APPLY_NEW_INPUT" ), e );
            }
        }
    }

    /**
     * @see oracle.sysman.db.provisioning.ui.common.api.AdvanceUIPageInterface#doValidation()
     */
    @Override
    public boolean doValidation() {
    	// Reset on every call so a warning from an earlier run does not carry over.
    	confirmationData = null;
        errorMessages = new ArrayList<FacesMessage>();
        boolean retVal = true;
        // Collects references for the PDP check at the end. In named mode these are each row's
        // normal reference and, off Windows, its privileged one. In preferred mode only the root
        // set references are collected.
        List<EMCredentialReference> userCredNameList = new ArrayList<EMCredentialReference>();
        
        if (!isPreferredCredSet()) {
            if (null != userCredList && userCredList.size() > 0) {
                for (DbProvisioningUserCredUIVariable userCred : userCredList) {
                    // Named mode: when both names are chosen and the operator's accessible set is
                    // known, a name outside that set shows an error and returns false at once.
                    // This exit does not add to errorMessages and skips the PDP check.
                    Set<String> accessibleNamedCredsForCurrentOperator = pageModel.getUserCredList().findOutAccessibleNamedCredsForCurrentOperator();
                    String privCredName = userCred.getSelectedPrivCredName();
                    String normalCredName = userCred.getSelectedNormalCredName();
                    
                    if(accessibleNamedCredsForCurrentOperator != null && !DbProvCommonUtil.isNullOrEmpty(privCredName)
                            && !DbProvCommonUtil.isNullOrEmpty(normalCredName)) {
                        if(!(accessibleNamedCredsForCurrentOperator.contains(privCredName)) || !(accessibleNamedCredsForCurrentOperator.contains(normalCredName))) {
                            DbProvCommonUIUtil.showErrorMessage(MessageType.ERROR,resBundle.getString("CRED_ACCESS_PERMISSION_REFUSED_ERROR_TITLE"), resBundle.getString("CRED_ACCESS_PERMISSION_REFUSED_ERROR_MESSAGE"),null);
                            return false;
                        }
                    }
                    
                    // Privileged credentials are not required on Windows, so there only the normal
                    // name must be chosen. A missing required name records one error and stops the
                    // loop. A failed reference lookup records an error but lets later rows still
                    // be checked.
                    boolean validPrivCreds = isWindows() || !DbProvCommonUtil.isNullOrEmpty(privCredName);
                    boolean validNormalCreds = !DbProvCommonUtil.isNullOrEmpty(normalCredName);
                    if (validPrivCreds && validNormalCreds) {
                                try {
                                    // References are fetched by the GUID of each row's resolved
                                    // credential info, so the row's credential objects, not only
                                    // its names, are used here.
                                    userCredNameList.add(EMSecurityContext.getCredentialService().getCredentialReference(userCred.getSelectedNormalCredential().getCredentialGuid()));
                                    if(!isWindows())
                                    userCredNameList.add(EMSecurityContext.getCredentialService().getCredentialReference(userCred.getSelectedPrivCredential().getCredentialGuid()));
                                } catch (EMCredentialException e) {
                                    m_log.severe("Exception while trying to get the EMCredential Reference for the Named cred "+userCred.getSelectedNormalCredName() +" and "+userCred.getSelectedPrivCredName(), e);
                                    errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR, resMapper.getResourceString("DB_PROV_VAL_NO_USER_TITLE"), e.getMessage()));
                                    retVal = false;
                    } 
                    } else { // i.e. either priv cred is not selected for non windows or Normal Cred is not specified
                        retVal = false;
                        errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR, resMapper.getResourceString("DB_PROV_VAL_NO_USER_TITLE"), resMapper.getResourceString("DB_PROV_VAL_NO_USER_MESG")));
                        break;
                    }
                }
            }
        } else { // all the user creds are defined using preferred cred sets
            // Preferred mode: each row's value must be set. The sets are then checked against
            // every selected host target, split here from a comma-separated string. validatedCred
            // is shared across rows and both set kinds, so it remembers which host and set pairs
            // were already fetched.
            if (null != userPrefCredList && userPrefCredList.size() > 0) {
                // Used to get the list of hosts associated with the bits.
                List<String> hostTargets = DbProvCommonUtil.explodeString( (getPageModel().getTargetDataList().getSelectedTargetList()  )  , ","  );
                Set<String> validatedCred=new HashSet<String>();
                for (DbProvisioningUserCredUIVariable userCred : userPrefCredList) {
                    if (DbProvCommonUtil.isNullOrEmpty(userCred.getValue())) {
                        retVal = false;
                        errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR, resMapper.getResourceString("DB_PROV_VAL_NO_USER_TITLE"), resMapper.getResourceString("DB_PROV_VAL_NO_USER_MESG")));
                        break;
                    } else
                    try {
                        // The normal set is checked first. On non-Windows hosts the root set is
                        // checked next, and only the root set is queued for the PDP check.
                        validatePreferredHostCred(validatedCred,userCred, hostTargets,false,userCredNameList);
                        if(!isWindows())
                        validatePreferredHostCred(validatedCred, userCred, hostTargets,true,userCredNameList);
                    } catch (EMCredentialException e) {
                        m_log.severe("Exception while trying to get the EMCredential Reference for the Preferred Cred " + userCred.getValue(), e);
                       // operators get an error message, other users get a confirmation dialog with ok and cancel.
                        if(!pageModel.isOperator()) {
                        	confirmationData = new ConfirmationData( AdfUtil.MESSAGE_TYPE.WARNING,
    		    					DbProvisioningCommonMsg.class.getName(), "DB_PROV_VAL_NO_PREF_USER_TITLE",
    		    					"DB_PROV_VAL_NO_PREF_USER_WARN_MESG",
    		    					DbProvCommonUIUtil.getClientLocale() );
                        	confirmationData.setCompleteId( "emT:confirmPopup");
                        } else {
                        	 retVal = false;
                             errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR, resMapper.getResourceString("DB_PROV_VAL_NO_USER_TITLE"), resMapper.getResourceString("DB_PROV_VAL_NO_PREF_USER_ERR_MESG")));
                        }
                       break;
                    }
                    

                }
            }
        }
        // Runs only when nothing has failed so far and references were collected, and it is
        // skipped on Windows. Hosts without PDP settings are joined with commas into the formatted
        // message. Example: hosts h1 and h2 give "h1,h2" in the text.
        if (retVal && null != userCredNameList && userCredNameList.size() > 0) {
            try {
                // PDP check
                if(!isWindows())
                {
                DbProvCommonPDPChecker pdpChecker = new DbProvCommonPDPChecker();
                pdpChecker.validatePDPSettings(getPageModel().getConnection(), DbProvCommonUtil.explodeString( (getPageModel().getTargetDataList().getSelectedTargetList()  )  , ","  ), userCredNameList);
                }
            } catch (DbProvCommonPDPNotFoundException e) {
                String errorHosts = DbProvCommonUtil.implodeList(e.getHostWithoutPDP(), ",");
                String smsg = MessageFormat.format(resMapper.getResourceString("DB_PROV_TGT_PDP_NOT_SET"), errorHosts);
                m_log.info("PDP is not set for the hosts " + errorHosts, new Object[0]);
                errorMessages.add(new FacesMessage(FacesMessage.SEVERITY_ERROR,resMapper.getResourceString("DB_PROV_TGT_PDP_NOT_SET_TITLE"),smsg));
                retVal = false;
            }
        }
        return retVal;

    }

	/**
	 * Builds one host-type reference for the chosen set name: the privileged name when
	 * validateRootCred is true, otherwise the normal name. It calls getCredential per target, and
	 * any EMCredentialException propagates to doValidation. A target whose host_set key is already
	 * in validatedCred is skipped, except the first target of each call, which is always fetched.
	 * Example: hosts h1 and h2 with set S for both normal and root. The normal call fetches h1 and
	 * h2, and the root call fetches h1 again and skips h2. An empty set name does nothing.
	 */
	private void validatePreferredHostCred(Set<String> validatedCred,DbProvisioningUserCredUIVariable userCred,
			List<String> hostTargets,boolean validateRootCred, List<EMCredentialReference> credRefForPDPValidation)
			throws EMCredentialException {
		String credSetName = validateRootCred ? userCred.getSelectedPrivCredName()
				: userCred.getSelectedNormalCredName();
		if (!DbProvCommonUtil.isNullOrEmpty(credSetName)) {
			// Validate the cred set on each host
			EMCredentialReferenceForCredSet emCredRefPref = EMCredentialObjectFactory
					.createCredentialReferenceUsingSetName(
							"host",
							credSetName, null,
							EMCredentialObjectFactory
									.createDefaultActivity());
			int i = 0;
			for (String hostTarget : hostTargets) {
                String validatedHistory=hostTarget+"_"+credSetName;
				if (!validatedCred.contains(validatedHistory) || i==0) {
					emCredRefPref.setTargetName(hostTarget);
					emCredRefPref.getCredential();
                 validatedCred.add(validatedHistory);
				}
				i++;
			}

			if(validateRootCred)
			credRefForPDPValidation.add(emCredRefPref);

		}
	}
	
    /**
     * @see oracle.sysman.db.provisioning.ui.common.api.AdvanceUIPageInterface#getPageConfigStatus()
     */
    @Override
    public int getPageConfigStatus() {
        // A missing page model or credential list, or any variable without a value, gives
        // unconfigured. When every variable has a value the result is configured, and it is
        // configured-and-locked when every variable is also locked.
        int retVal = DbProvisioningConfigureProvBean.TASK_UNCONFIGURED;
        if (null != pageModel && null != pageModel.getUserCredList() &&
            pageModel.getUserCredList().isAllVarsValueSet()) {
            retVal = DbProvisioningConfigureProvBean.TASK_CONFIGURED;
            if (pageModel.getUserCredList().isAllVarsLocked()) {
                retVal = DbProvisioningConfigureProvBean.TASK_CONFIGURED_LOCKED;
            }
        }
        return retVal;
    }

    /**
     * Any value other than the preferred constant, ignoring case, means named mode.
     */
    private boolean isPreferredCredSet() {
        boolean retVal = false;
        retVal = selectedCredOption.compareToIgnoreCase(CRED_OPT_PREFERRED) == 0;
        return retVal;
    }


    /**
     * @see oracle.sysman.db.provisioning.ui.common.api.AdvanceUIPageInterface#updateData()
     */
    @Override
    public void updateData() {
        // Writes the rows of the selected option into the matching backend lists. A row finds its
        // normal variable by trimmed, case-insensitive name, and its root variable at the same
        // index. The normal and root lists must therefore stay in the same order. Every variable
        // written takes the table lock.
        if (null != pageModel) {
            DbProvisioningUserCredList credList = pageModel.getUserCredList();
            if (null != credList) {
                List<DbProvisioningUserCred> normalCredList = isPreferredCredSet() ? credList.getNormalUserPrefCredList() : credList.getNormalUserCredNameList();
                List<DbProvisioningUserCred> rootCredList = isPreferredCredSet() ? credList.getPrivUserPrefCredList() : credList.getPrivUserCredNameList();

                // Example: if the row DB_HOST_PREF_CRED_SET matches normal index 1, then
                // rootCredList.get(1) receives the row's privileged set name. A row with no
                // matching normal variable writes nothing.
                for (DbProvisioningUserCredUIVariable uiCredVar : (isPreferredCredSet()?getUserPrefCredList():getUserCredList())) {
                    int index = -1;
                    if (null != uiCredVar) {
                        // update each normal cred
                        for (int i = 0; i < normalCredList.size(); i++) {
                            DbProvisioningUserCred normalCred = normalCredList.get(i);
                            if (uiCredVar.getName().trim().compareToIgnoreCase(normalCred.getName()) == 0 ) {
                                normalCred.setValue(uiCredVar.getSelectedNormalCredName());
                                normalCred.setLock(isCredsTableLock());
                                index = i;
                                break;
                            }
                        }
                        // based on the index fetch the related priv cred and update it
                        if (index > -1) {
                            DbProvisioningUserCred rootCred = rootCredList.get(index);
                            if (null != rootCred) {
                                rootCred.setValue(uiCredVar.getSelectedPrivCredName());
                                rootCred.setLock(isCredsTableLock());                            
                            }
                        }
                    }
                }
                // Stored so setPageModel restores the same radio choice when the page is loaded
                // again.
                pageModel.getUserCredList().setPrefCredSet(isPreferredCredSet());
                
                // Both optional sections need isAfter12cDP and a task selector. SSH setup is
                // written only for multi-instance tasks, and Windows security only on Windows with
                // DB 12 or higher.
                if(null != pageModel.getUserCredList() && pageModel.getUserCredList().isAfter12cDP() && null != pageModel.getTaskSelector() ){
                    if(!pageModel.getTaskSelector().isSingleInstance())
                    updateBackendData(getUserSSHSetupUIVar(),pageModel.getUserCredList().getUserSSHSetup());
                    if(isWindows() && DbProvCommonUtil.isDb12AndHigher(pageModel.getTaskSelector().getDbVersion())){
                        updateBackendData(getDbWinSecOption(),pageModel.getUserCredList().getDbWinSecOption());
                        // The Windows params are copied field by field into the model's separate
                        // database and GI settings. A null param leaves its model fields as they
                        // were.
                        winSecDbInputParam=getWinSecDbInputParam();
                        winSecGridInputParam=getWinSecGridInputParam();
                        if(winSecDbInputParam!=null)
                        {
                        	pageModel.getUserCredList().setDbDeclineSecurityOption(winSecDbInputParam.isDeclineSecurityOption());
                            pageModel.getUserCredList().setDbPrefCredSetName(winSecDbInputParam.getPrefCredSetName());
                            pageModel.getUserCredList().setDbNamedCred(winSecDbInputParam.getNamedCred());
                            pageModel.getUserCredList().setDbCredOption(winSecDbInputParam.getCredOption());
                        }
                        if(winSecGridInputParam!=null)
                        {
                        	pageModel.getUserCredList().setGiDeclineSecurityOption(winSecGridInputParam.isDeclineSecurityOption());
                            pageModel.getUserCredList().setGiPrefCredSetName(winSecGridInputParam.getPrefCredSetName());
                            pageModel.getUserCredList().setGiNamedCred(winSecGridInputParam.getNamedCred());
                            pageModel.getUserCredList().setGiCredOption(winSecGridInputParam.getCredOption());
                        }
                    }
                }
                // Runs even when the optional sections above were skipped, so the credential rows
                // and option are always saved when a credential list exists.
                pageModel.getUserCredList().saveBeanToDP();
            }

        }
    }

    /**
     * Copies name, value and lock from the UI variable to the backend one. Nothing happens when
     * either is null.
     */
    private void updateBackendData(DbProvisioningUserSSHSetupUIVariable uiVar, DbProvisioningUserSSHSetup backendVar){
        
        if(null != backendVar && null != uiVar) {
                backendVar.setName(uiVar.getName());
                backendVar.setValue(uiVar.getValue());
                backendVar.setLock(uiVar.isLock());         
        } 
    }
    /**
     * @see oracle.sysman.db.provisioning.ui.common.api.AdvanceUIPageInterface#getMessages(javax.faces.application.FacesMessage.Severity)
     */
    @Override
    public List<FacesMessage> getMessages(FacesMessage.Severity severityType) {
        // The severity argument is ignored. The list from the last doValidation is returned, and
        // it is null before the first validation.
        return errorMessages;
    }

    /**
     * @see oracle.sysman.db.provisioning.ui.common.api.AdvanceUIPageInterface#processSave()
     */
    @Override
    public void processSave() {
        // Delegates persistence of the model's credential list. It does nothing without a page
        // model or credential list.
        if (null != getPageModel() && null != getPageModel().getUserCredList()) {
            DbProvisioningSIDBProcedureUtil.save(getPageModel().getUserCredList());
        }
    }


    /**
     * Loads the page from the model. A failed access-permission check only shows an error, and
     * loading continues. The credential option is set before rows are built because getUICred
     * reads it. In preferred mode the named-credential rows keep only names, without resolved
     * credential info, until a choice event sets it. Rows are built for both named credentials and
     * preferred sets, each filtered by isEligibleForUI, so both lists are ready whichever radio
     * option is chosen later.
     */
    public void setPageModel(DbProvisioningOSUserGroupPageModel pageModel) {
        this.pageModel = pageModel;
        if (null != pageModel && null != pageModel.getUserCredList()) {
            DbProvisioningUserCredList modelCredList = pageModel.getUserCredList();
            if(!modelCredList.validateCredsAccessPermission()){
                DbProvCommonUIUtil.showErrorMessage(MessageType.ERROR,resBundle.getString("CRED_ACCESS_PERMISSION_REFUSED_ERROR_TITLE"), resBundle.getString("CRED_ACCESS_PERMISSION_REFUSED_ERROR_MESSAGE"),null);
            }
            setSelectedCredOption(( modelCredList.isPrefCredSet() ? CRED_OPT_PREFERRED : CRED_OPT_NAMED ));
            List<DbProvisioningUserCred> normalCredList = modelCredList.getNormalUserCredNameList();
            List<DbProvisioningUserCred> rootCredList = modelCredList.getPrivUserCredNameList();
            List<DbProvisioningUserCredUIVariable> newUICredList = new ArrayList<DbProvisioningUserCredUIVariable>();
            // The table lock starts locked only when the model reports all credential variables
            // locked.
            setCredsTableLock(pageModel.getUserCredList().isAllCredsVarsLocked());

            if (null != normalCredList) {
                for (int i = 0; i < normalCredList.size(); i++) {
                    DbProvisioningUserCred backendNormalCred = normalCredList.get(i);
                    DbProvisioningUserCred relatedRootCred = null;
                    // A root variable pairs with a normal one when their display labels match
                    // ignoring case, and the last match wins. With no match the normal variable
                    // stands in, so the row's privileged value starts equal to its normal value.
                    // Example: DB_HOST_NORMAL_CREDNAMES and DB_HOST_ROOT_CREDNAMES both map to the
                    // database user label, so they pair.
                    if (null != rootCredList) {
                        for (DbProvisioningUserCred rootCred : rootCredList) {
                             String rootName = userNameToCredNameMap.get(rootCred.getName());

                            if (rootName.trim().compareToIgnoreCase(userNameToCredNameMap.get(backendNormalCred.getName())) == 0) {
                                relatedRootCred = rootCred;
                            }
                        }
                    }

                    if (null == relatedRootCred) {
                        relatedRootCred = backendNormalCred;
                    }
                    if(isEligibleForUI(backendNormalCred.getName(), pageModel))
                    newUICredList.add(getUICred(backendNormalCred.getName(), backendNormalCred.getValue(), backendNormalCred.isLock(), relatedRootCred.getValue()));            
                }
            }

            // The SSH checkbox is shown only for multi-instance, non-Windows tasks when
            // isAfter12cDP holds. Otherwise an existing variable is hidden, cleared and unlocked.
            // setSshSetupCheckBoxLock needs userSSHSetupUIVar non-null, which both branches ensure
            // before calling it.
            if(null != pageModel.getUserCredList() && pageModel.getUserCredList().isAfter12cDP() && !pageModel.getTaskSelector().isSingleInstance() && !isWindows()){
                DbProvisioningUserSSHSetup dbProvisioningUserSSHSetup = pageModel.getUserCredList().getUserSSHSetup();
                setUserSSHSetupUIVar(getSSHSetupUIVar(dbProvisioningUserSSHSetup.getName(), dbProvisioningUserSSHSetup.getValue(), dbProvisioningUserSSHSetup.isLock()));
                userSSHSetupUIVar.setRendered(true);
                setSshSetupCheckBoxLock(dbProvisioningUserSSHSetup.isLock());
            } else if(userSSHSetupUIVar != null){
                userSSHSetupUIVar.setRendered(false);
                userSSHSetupUIVar.setSelected(false);
                setSshSetupCheckBoxLock(false);
            }
            
            // Windows security applies on Windows with DB 12 or higher. The option is rendered and
            // forced to true either for a single-instance task without GI deployment, or for a
            // multi-instance task where isDb12102AndHigher holds. In any other case it is hidden
            // and false.
            if(null != pageModel.getUserCredList() && pageModel.getUserCredList().isAfter12cDP() && isWindows() && DbProvCommonUtil.isDb12AndHigher(pageModel.getTaskSelector().getDbVersion())){
                DbProvisioningUserSSHSetup dbWinSecOption=pageModel.getUserCredList().getDbWinSecOption();
                setDbWinSecOption(getSSHSetupUIVar(dbWinSecOption.getName(),dbWinSecOption.getValue(), dbWinSecOption.isLock()));
                if((pageModel.getTaskSelector().isSingleInstance() && !showSihaOptions())||(!pageModel.getTaskSelector().isSingleInstance() && DbProvCommonUtil.isDb12102AndHigher(pageModel.getTaskSelector().getDbVersion()))){
                    this.dbWinSecOption.setRendered(true);
                    this.dbWinSecOption.setValue("true");
                    // Both the UI variable and the model variable are set to true, and updateData
                    // later copies the UI value back.
                    dbWinSecOption.setValue("true");
                    winSecDbInputParam=getWinSecDbInputParam();
                    if(winSecDbInputParam!=null){
                        winSecDbInputParam.setDeclineSecurityOption(pageModel.getUserCredList().isDbDeclineSecurityOption());
                        winSecDbInputParam.setPrefCredSetName(pageModel.getUserCredList().getDbPrefCredSetName());
                        winSecDbInputParam.setNamedCred(pageModel.getUserCredList().getDbNamedCred());
                        winSecDbInputParam.setCredOption(pageModel.getUserCredList().getDbCredOption());
                        // Each region's rendered flag follows the option only when its deployment
                        // is selected: database through showDbOptions, GI through showSihaOptions.
                        // Both regions take the option's lock.
                        if(showDbOptions()){
                        winSecDbInputParam.setRendered(this.dbWinSecOption.isRendered());
                        }
                        winSecDbInputParam.setLockWindowsSecuritySection(this.dbWinSecOption.isLock());
                    }
                    winSecGridInputParam=getWinSecGridInputParam();
                    if(winSecGridInputParam!=null){
                        winSecGridInputParam.setDeclineSecurityOption(pageModel.getUserCredList().isGiDeclineSecurityOption());
                        winSecGridInputParam.setPrefCredSetName(pageModel.getUserCredList().getGiPrefCredSetName());
                        winSecGridInputParam.setNamedCred(pageModel.getUserCredList().getGiNamedCred());
                        winSecGridInputParam.setCredOption(pageModel.getUserCredList().getGiCredOption());
                        if(showSihaOptions()){
                        winSecGridInputParam.setRendered(this.dbWinSecOption.isRendered());
                        }
                        winSecGridInputParam.setLockWindowsSecuritySection(this.dbWinSecOption.isLock());
                    }
                }else{
                    this.dbWinSecOption.setRendered(false);
                    this.dbWinSecOption.setValue("false");
                    dbWinSecOption.setValue("false");
                }
            }else{
                // When Windows security does not apply, the option is hidden and the model value
                // is forced to false. The model then holds false whenever the section is not
                // shown.
                if(this.dbWinSecOption!=null){
                    this.dbWinSecOption.setRendered(false);
                    this.dbWinSecOption.setValue("false");    
                }
                DbProvisioningUserSSHSetup dbWinSecOption=pageModel.getUserCredList().getDbWinSecOption();
                if(dbWinSecOption!=null){
                    dbWinSecOption.setValue("false");
                }
            }

            setUserCredList(newUICredList);

            List<DbProvisioningUserCred> normalPrefCredList = modelCredList.getNormalUserPrefCredList();            
            List<DbProvisioningUserCred> rootPrefCredList = modelCredList.getPrivUserPrefCredList();
            List<DbProvisioningUserCredUIVariable> newUIPrefCredList = new ArrayList<DbProvisioningUserCredUIVariable>();

            // Preferred-set rows are paired and filtered the same way as the named rows above, but
            // from the preferred lists.
            if (null != normalPrefCredList) {
                for (int i = 0; i < normalPrefCredList.size(); i++) {
                    DbProvisioningUserCred backendNormalCred = normalPrefCredList.get(i);
                    DbProvisioningUserCred relatedRootCred = null;
                    if (null != rootPrefCredList) {
                        for (DbProvisioningUserCred rootCred : rootPrefCredList) {
                            String rootName = userNameToCredNameMap.get(rootCred.getName());

                            if (rootName.trim().compareToIgnoreCase(userNameToCredNameMap.get(backendNormalCred.getName())) == 0) {
                                relatedRootCred = rootCred;
                            }
                        }
                    }

                    if (null == relatedRootCred) {
                        relatedRootCred = backendNormalCred;
                    }
                    if(isEligibleForUI(backendNormalCred.getName(), pageModel))
                    newUIPrefCredList.add(getUICred(backendNormalCred.getName(), backendNormalCred.getValue(), backendNormalCred.isLock(), relatedRootCred.getValue()));
                }
            }

            setUserPrefCredList(newUIPrefCredList);
        }
    }

    /**
     * A DB_ variable (normal, root, preferred or root preferred) is shown only when database
     * deployment is selected. A GI_ variable is shown only when GI deployment is selected. Names
     * are compared ignoring case. Any other name, a null name or a missing task selector gives
     * false.
     */
    private boolean isEligibleForUI(String name, DbProvisioningOSUserGroupPageModel pageModel) {
        boolean result = false;
        if (null != pageModel && null != name) {
            DbProvisioningTaskSelection taskSelected = pageModel.getTaskSelector();
            if (null != taskSelected) {
                if ((name.compareToIgnoreCase("DB_HOST_NORMAL_CREDNAMES") == 0) || (name.compareToIgnoreCase("DB_HOST_ROOT_CREDNAMES") == 0)
                    || (name.compareToIgnoreCase("DB_HOST_PREF_CRED_SET") == 0) || (name.compareToIgnoreCase(
                                                                                                                     "DB_HOST_ROOT_PREF_CRED_SET") ==
                                                                                                               0)) {
                    if (taskSelected.isDeployDb()) {
                        result = true;
                    }
                }
                if ((name.compareToIgnoreCase("GI_HOST_NORMAL_CREDNAMES") == 0) || (name.compareToIgnoreCase("GI_HOST_ROOT_CREDNAMES") == 0) ||
                    (name.compareToIgnoreCase("GI_HOST_PREF_CRED_SET") == 0) || (name.compareToIgnoreCase("GI_HOST_ROOT_PREF_CRED_SET") ==
                                                                                                                    0)) {
                    if (taskSelected.isDeployGi()) {
                        result = true;
                    }
                }
            }
        }
        return result;
    }

    /**
     * The display name comes from userNameToCredNameMap and is null for names not in that map.
     */
    private DbProvisioningUserSSHSetupUIVariable getSSHSetupUIVar(String name, String value, boolean isLocked) {
        DbProvisioningUserSSHSetupUIVariable sshSetupUIVar = null;
        sshSetupUIVar = new DbProvisioningUserSSHSetupUIVariable();
        sshSetupUIVar.setName(name);
        sshSetupUIVar.setValue(value);
        sshSetupUIVar.setLock(isLocked);
        sshSetupUIVar.setDisplayName(userNameToCredNameMap.get(name));

        return sshSetupUIVar;
    }

    /**
     * Builds one row. A non-empty value is kept as the chosen name and, in named mode, is resolved
     * through emCredMap. An empty value defaults to the first entry of getCredList, written as
     * name:owner without trimming. The privileged side follows the same rules using rootCredValue.
     * In preferred mode the values are set names, so no credential info is looked up.
     */
    private DbProvisioningUserCredUIVariable getUICred(String name, String value, boolean isLocked, String rootCredValue) {
        DbProvisioningUserCredUIVariable uiCred = null;
        uiCred = new DbProvisioningUserCredUIVariable();
        uiCred.setName(name);
        uiCred.setValue(value);
        uiCred.setDisplayName(userNameToCredNameMap.get(name));

        if (!DbProvCommonUtil.isNullOrEmpty(value)) {
            uiCred.setSelectedNormalCredName(value);
                if(!isPreferredCredSet()){
                    String[] credNameOwner = getCredNameOwnerFromString(value) ;
                    uiCred.setSelectedNormalCredential(getEMCredInfoFromNameOwner(credNameOwner[0], credNameOwner[1]));
                }
        } else { // default cred set selection to first one in the cred List
            if (null != getCredList() && getCredList().size() > 0) {
                uiCred.setSelectedNormalCredential(getCredList().get(0));
                uiCred.setSelectedNormalCredName(uiCred.getSelectedNormalCredential().getCredName()+":"+uiCred.getSelectedNormalCredential().getCredOwner());
            }
        }

        if (!DbProvCommonUtil.isNullOrEmpty(rootCredValue)) {
            uiCred.setSelectedPrivCredName(rootCredValue);
                if(!isPreferredCredSet()){
                    String[] credNameOwner = getCredNameOwnerFromString(rootCredValue) ;
                    uiCred.setSelectedPrivCredential(getEMCredInfoFromNameOwner(credNameOwner[0], credNameOwner[1]));
                }
        } else { // default cred set selection to first one in the cred List
            if (null != getCredList() && getCredList().size() > 0) {
                uiCred.setSelectedPrivCredential(getCredList().get(0));
                uiCred.setSelectedPrivCredName(uiCred.getSelectedPrivCredential().getCredName()+":"+uiCred.getSelectedPrivCredential().getCredOwner());
            }
        }

        return uiCred;
    }

    /**
     * Splits at the first colon into a trimmed name and owner. Example: "HOSTCRED : OWNER1" gives
     * ["HOSTCRED", "OWNER1"]. A null or empty input gives null instead of an array. Non-empty
     * input is expected to contain a colon.
     */
    private String[] getCredNameOwnerFromString(String sCredNameOwner) {
        String[] credNameOwner = null;
        if(!DbProvCommonUtil.isNullOrEmpty(sCredNameOwner)) {
            credNameOwner = new String[2];
            credNameOwner[0] = sCredNameOwner.substring(0, sCredNameOwner.indexOf(":")).trim();
            credNameOwner[1] = sCredNameOwner.substring(sCredNameOwner.indexOf(":") + 1).trim();
        }
        return credNameOwner;
    }

    public DbProvisioningOSUserGroupPageModel getPageModel() {
        return pageModel;
    }

    public DbProvisioningResourceMapperBean getResMapper() {
        return resMapper;
    }


    public void setCredsSegmentBean(EMCredsSegmentBean credsSegmentBean) {
        this.credsSegmentBean = credsSegmentBean;
    }

    public EMCredsSegmentBean getCredsSegmentBean() {
        return credsSegmentBean;
    }

    /**
     * The two radio options are added first, so they exist even if the search below fails. Named
     * credentials for host targets in the TARGETS stripe are then keyed by trimmed name:owner, and
     * the preferred set names for host are loaded afterwards.
     */
    private void populateNamedCreds() {
        credOptions.add(new SelectItem(CRED_OPT_PREFERRED, resMapper.getResourceString("DB_PROV_CRED_OPTION_USE_PREF_CRED")));
        credOptions.add(new SelectItem(CRED_OPT_NAMED, resMapper.getResourceString("DB_PROV_CRED_OPTION_OVERRIDE_PREF_CRED")));
        String sTargetName = "";
        String sauthTargetType = "host";
        List<String> credTypeList = null;
        try {
            List<EMCredentialInfo> tmpCredList = cs.searchNamedCredentials("TARGETS", sTargetName, "host", sauthTargetType, credTypeList);
            if (null != tmpCredList && tmpCredList.size() > 0) {
                for (EMCredentialInfo csInfo : tmpCredList) {
                    m_log.info(" cred owner : " + csInfo.getCredOwner(), new Object[0]);
                    m_log.info("  named creds cred reference :" + csInfo, new Object[0]);
                    emCredMap.put(getEMCredNameOwner(csInfo), csInfo);
                }
            }
            // A failure in either search is logged and shown, leaving the map and the preferred
            // set list as they were, which can be empty.
            prefCredSetList = cs.findCredSetNamesNLS("host", sauthTargetType, EMCredentialService.CredSetType.Preferred);
        } catch (EMCredentialException e) {
            m_log.severe("Exception while searching named credentials or preferred credential sets", e);
            DbProvCommonUIUtil.showErrorMessage(MessageType.ERROR, resMapper.getResourceString("DB_PROV_VAL_NO_USER_TITLE"), e.getMessage(), null);
        }
    }

    /**
     * Builds the trimmed name:owner key, and a null owner defaults to the current EM user.
     * Example: (HOSTCRED, null) for user OWNER1 looks up "HOSTCRED:OWNER1". It returns null for a
     * null name or an unknown key.
     */
    private EMCredentialInfo getEMCredInfoFromNameOwner(String credName, String credOwner) { 
        EMCredentialInfo emCredInfo = null;
        if(null != emCredMap && null != credName) {
            // if owner name is not specified pick the one corresponding to owner of the page
            if(null == credOwner) {
                credOwner = EMExecutionContext.getExecutionContext().getEMUser();
                 }
             String key = credName.trim() + ":" + credOwner.trim();
            if (emCredMap.containsKey(key)){
                   emCredInfo =  (EMCredentialInfo) emCredMap.get(key);                 
             }
         }
      return emCredInfo;   
    }
    
    /**
     * Same trimmed name:owner format as the emCredMap keys; null info gives null.
     */
    private String getEMCredNameOwner(EMCredentialInfo credInfo) {
	String result = null;
	if (null != credInfo) {
	    result = credInfo.getCredName().trim() + ":" + credInfo.getCredOwner().trim();
	}
	return result;
    }

    /**
     * Returns info only when the GUID resolves to a named-credential reference. Any other
     * reference type gives null, and so does a lookup failure, which is logged.
     */
    private EMCredentialInfo getEMCredentialInfo(String guid) {
        m_log.info(" getEMCredentialInfo : " + guid, new Object[0]);
        EMCredentialInfo retCredInfo = null;
        try {
            EMCredentialReference credRef = cs.getCredentialReference(guid);
            m_log.info(" CRED REF IN getEMCredentialInfo " + credRef, new Object[0]);

            if (credRef instanceof EMCredentialReferenceForCredName) {
                retCredInfo = ((EMCredentialReferenceForCredName) credRef).getCredentialInfo();
            }
        } catch (EMCredentialException e) {
            m_log.severe("Exception while getting the credential info for guid " + guid, e);
        }
        m_log.info(" GET EM CREDENTIAL INFO : " + retCredInfo + " FOR GUID : " + guid, new Object[0]);
        return retCredInfo;
    }

    /**
     * Rebuilds the list from emCredMap on every call and sorts it by credential name in
     * case-sensitive String order. The sort is stable, so credentials sharing a name keep the
     * map's iteration order, which HashMap leaves unspecified. getUICred uses element 0 as the
     * default choice, so this order decides the default.
     */
    public List<EMCredentialInfo> getCredList() {
    	if(null != emCredMap) {
	        if (credList == null) {
	            credList = new ArrayList<EMCredentialInfo>();
	        }
	        credList.clear();
	        credList.addAll( emCredMap.values());
	        
	        Collections.sort( credList, new Comparator< EMCredentialInfo>() {
	            @Override
	            public int compare( EMCredentialInfo e1, EMCredentialInfo e2 ) {
	                return e1.getCredName().compareTo(e2.getCredName());
	            }
	        } );
	        
    	}	
        return credList;
    }

    public void setCredTable(RichTable credTable) {
        this.credTable = credTable;
    }

    public RichTable getCredTable() {
        return credTable;
    }

    public void setCredsLock(RichCommandImageLink credsLock) {
        this.credsLock = credsLock;
    }

    public RichCommandImageLink getCredsLock() {
        return credsLock;
    }

    public void setSshSetupLock(RichCommandImageLink sshSetupLock) {
        this.sshSetupLock = sshSetupLock;
    }

    public RichCommandImageLink getSshSetupLock() {
        return sshSetupLock;
    }


    public void setCredsListChoice(RichSelectOneChoice credsListChoice) {
        this.credsListChoice = credsListChoice;
    }

    public RichSelectOneChoice getCredsListChoice() {
        return credsListChoice;
    }

    public void setPrivCredListChoice(RichSelectOneChoice privCredListChoice) {
        this.privCredListChoice = privCredListChoice;
    }

    public RichSelectOneChoice getPrivCredListChoice() {
        return privCredListChoice;
    }

    public void setUserCredList(List<DbProvisioningUserCredUIVariable> userCredList) {
        this.userCredList = userCredList;
    }

    public List<DbProvisioningUserCredUIVariable> getUserCredList() {
        return userCredList;
    }

    public void setSelectedNormalRowCredUIVar(DbProvisioningUserCredUIVariable selectedNormalRowCredUIVar) {
        this.selectedNormalRowCredUIVar = selectedNormalRowCredUIVar;
    }

    public DbProvisioningUserCredUIVariable getSelectedNormalRowCredUIVar() {
        return selectedNormalRowCredUIVar;
    }

    public void setSelectedPrivRowCredUIVar(DbProvisioningUserCredUIVariable selectedPrivRowCredUIVar) {
        this.selectedPrivRowCredUIVar = selectedPrivRowCredUIVar;
    }

    public DbProvisioningUserCredUIVariable getSelectedPrivRowCredUIVar() {
        return selectedPrivRowCredUIVar;
    }

    public void setCredsTableLock(boolean credsTableLock) {
        this.credsTableLock = credsTableLock;
    }

    public boolean isCredsTableLock() {
        return credsTableLock;
    }

    public void setUserSSHSetupUIVar(DbProvisioningUserSSHSetupUIVariable userSSHSetupUIVar) {
        this.userSSHSetupUIVar = userSSHSetupUIVar;
    }

    public DbProvisioningUserSSHSetupUIVariable getUserSSHSetupUIVar() {
        return userSSHSetupUIVar;
    }

    /**
     * Also copies the lock onto userSSHSetupUIVar, which must already be set.
     */
    public void setSshSetupCheckBoxLock(boolean sshSetupCheckBoxLock) {
        this.sshSetupCheckBoxLock = sshSetupCheckBoxLock;
        userSSHSetupUIVar.setLock(sshSetupCheckBoxLock);
    }

    public boolean isSshSetupCheckBoxLock() {
        return sshSetupCheckBoxLock;
    }

    public void setPrefCredSetList(List<NVPair> prefCredSetList) {
        this.prefCredSetList = prefCredSetList;
    }

    public List<NVPair> getPrefCredSetList() {
        return prefCredSetList;
    }

    public void setCredOptions(List<SelectItem> credOptions) {
        this.credOptions = credOptions;
    }

    public List<SelectItem> getCredOptions() {
        return credOptions;
    }

    public void setSelectedCredOption(String selectedCredOption) {
        this.selectedCredOption = selectedCredOption;
    }

    public String getSelectedCredOption() {
        return selectedCredOption;
    }

    public void setPrefCredtable(RichTable prefCredtable) {
        this.prefCredtable = prefCredtable;
    }

    public RichTable getPrefCredtable() {
        return prefCredtable;
    }

    public void setPrefPrivCredlistChoice(RichSelectOneChoice prefPrivCredlistChoice) {
        this.prefPrivCredlistChoice = prefPrivCredlistChoice;
    }

    public RichSelectOneChoice getPrefPrivCredlistChoice() {
        return prefPrivCredlistChoice;
    }

    public void setPrefNormalCredlistChoice(RichSelectOneChoice prefNormalCredlistChoice) {
        this.prefNormalCredlistChoice = prefNormalCredlistChoice;
    }

    public RichSelectOneChoice getPrefNormalCredlistChoice() {
        return prefNormalCredlistChoice;
    }

    public void setUserPrefCredList(List<DbProvisioningUserCredUIVariable> userPrefCredList) {
        this.userPrefCredList = userPrefCredList;
    }

    public List<DbProvisioningUserCredUIVariable> getUserPrefCredList() {
        return userPrefCredList;
    }

    /**
     * True when the name equals a preferred set name ignoring case. A null or empty name gives
     * false.
     */
    private boolean isCredNamePref(String credname) {
        boolean result = false;
        if(!DbProvCommonUtil.isNullOrEmpty(credname)) {
            for(NVPair nvp : getPrefCredSetList()) {
                if(credname.compareToIgnoreCase(nvp.getName()) == 0 ) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    
}
    
    /**
     * Runs only when the preferred option is chosen. Each preferred row whose name is not a known
     * set gets a default: the first set for the normal cell and the last set for the privileged
     * cell. Example: sets [A, B, C] with a normal name "HOSTCRED:OWNER1" gives A, and an unknown
     * privileged name gives C. It reads entries 0 and size-1, so at least one preferred set must
     * exist. Switching to named mode changes nothing here.
     */
    public void credTypeValueChange(ValueChangeEvent valueChangeEvent) {
        String value = (String) valueChangeEvent.getNewValue();
        if(value.compareToIgnoreCase(CRED_OPT_PREFERRED) == 0) {
            List<DbProvisioningUserCredUIVariable> prefCredlist = getUserPrefCredList();
            if(null != prefCredlist && prefCredlist.size() > 0) {
                for(DbProvisioningUserCredUIVariable uiVar: prefCredlist) {
                String credName  = uiVar.getSelectedNormalCredName();
                if(!isCredNamePref(credName)) {
                    uiVar.setSelectedNormalCredName(prefCredSetList.get(0).getName());
                }
                credName  = uiVar.getSelectedPrivCredName();
                if(!isCredNamePref(credName)) {
                    uiVar.setSelectedPrivCredName(prefCredSetList.get(prefCredSetList.size()-1).getName());
                }
                }
            }
        }
    }
    
    /**
     * Decided from the ARU id in the page model's platform data, so pageModel must be set first.
     */
    private boolean isWindows(){
        String aruId = pageModel.getPlatformData().getAruId();
        return DbProvCommonTargetUtil.isWindows(aruId);
    }
    public void setDbWinSecOption(DbProvisioningUserSSHSetupUIVariable dbWinSecOption) {
        this.dbWinSecOption = dbWinSecOption;
    }

    public DbProvisioningUserSSHSetupUIVariable getDbWinSecOption() {
        return dbWinSecOption;
    }

    public void setDbWinSecOptionLockComp(RichCommandImageLink dbWinSecOptionLockComp) {
        this.dbWinSecOptionLockComp = dbWinSecOptionLockComp;
    }

    public RichCommandImageLink getDbWinSecOptionLockComp() {
        return dbWinSecOptionLockComp;
    }

    public void setWinSecDbInputParam(WinSecurityRegionInputParam winSecDbInputParam) {
        this.winSecDbInputParam = winSecDbInputParam;
    }

    public WinSecurityRegionInputParam getWinSecDbInputParam() {
        return winSecDbInputParam;
    }
    
    /**
     * True only when a task selector exists and requests GI deployment; showDbOptions below does
     * the same for database deployment.
     */
    private boolean showSihaOptions(){
        if(null != pageModel && null != pageModel.getTaskSelector() && pageModel.getTaskSelector().isDeployGi())
            return true;
        return false;
    }
    private boolean showDbOptions(){
        if(null != pageModel && null != pageModel.getTaskSelector() && pageModel.getTaskSelector().isDeployDb())
            return true;
        return false;
    }
    
	@Override
	public ConfirmationData getConfirmationData() {
		return confirmationData;
	}

    public void setWinSecGridInputParam(WinSecurityRegionInputParam winSecGridInputParam) {
        this.winSecGridInputParam = winSecGridInputParam;
    }

    public WinSecurityRegionInputParam getWinSecGridInputParam() {
        return winSecGridInputParam;
    }
}
