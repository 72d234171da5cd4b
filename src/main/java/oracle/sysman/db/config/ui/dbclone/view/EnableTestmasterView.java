/*
 * Backs a JSF/ADF page that enables a database target as a test master. It builds an
 * EnableTestmasterModel from the page's target name and type, then turns UI events into model
 * updates followed by partial refreshes of components by id. These events come from the software
 * library selector, the masking definition popup, three credential dialogs, the target selector,
 * and the submit and cancel buttons. The model field is null until initializeData or
 * setEnableTMModel runs, and every handler reads it through getEnableTMModel, so one of those must
 * come first. A masking definition is chosen in three steps: fetchMaskingDefn loads the rows, row
 * selection records a pending name, and only the dialog's OK outcome commits it.
 */
package oracle.sysman.db.config.ui.dbclone.view;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.db.config.model.dbclone.beans.MaskingDataBean;
import oracle.sysman.db.config.model.dbclone.model.EnableTestmasterModel;
import oracle.sysman.db.config.ui.dbclone.util.DbCloneUIUtil;
import oracle.sysman.db.provcommon.model.provisioningflow.bean.ProvisioningFlowMessage;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProvisioningValidationException;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.swlib.pojo.EntitySelParam;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;

/**
 * Page bean built on EMObject, whose getTargetName and getTargetType supply the target this page
 * works on.
 */
public class EnableTestmasterView extends EMObject {
    /**
     * Holds all page state the handlers read and write; it is null until initializeData or the
     * setter assigns it.
     */
    private EnableTestmasterModel enableTMModel = null;
    /**
     * Rows for the masking definition table, replaced on each popup fetch and exposed through
     * getMaskingDefnList.
     */
    private List<MaskingDataBean> maskingDefnList = null;

    private static final Logger m_logger = Logger.getLogger(EnableTestmasterView.class);

    /**
     * This method is overriden from base class
     */
    @Override
    public void initializeData() {
        // A new model is created on each call, so re-initializing discards any choices held in the
        // previous one.
        enableTMModel = new EnableTestmasterModel(getTargetName(), getTargetType());
        enableTMModel.initializeData();
    }

    /**
     * Ignores a null event. Selector setup failures are logged and shown to the user as an error.
     */
    public void launchSwlibSelector(ActionEvent ae) {
        // A null event does nothing, so the selector is only prepared for real button actions.
        if (ae != null) {
            try {
                getEnableTMModel().initSwlibSelector();
            } catch (ComponentException e) {
                m_logger.severe("Unable to initialize component selector: " + e.getMessage(), e);
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, e.getLocalizedMessage(),
                        e.getLocalizedMessage());
            } catch (SQLException e) {
                m_logger.severe("Unable to get conn: " + e.getMessage(), e);
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, e.getLocalizedMessage(),
                        e.getLocalizedMessage());
            }

        }
    }

    /**
     * Expects the selector's return value to be an EntitySelParam. The model is filled from it,
     * the script field it4 is refreshed, then the reset flag is cleared and the link cil8 is
     * refreshed. Failures here are only logged and no dialog is shown, unlike launchSwlibSelector.
     */
    public void onSelectionPostScript(ReturnEvent re) {
        if (re != null) {
            try {
                getEnableTMModel().populateFromComp((EntitySelParam) re.getReturnValue());
                DbCloneUIUtil.refreshComponentPartially(re, "it4");
                // False here and true in onResetPostScript, so the flag tracks whether a
                // post-creation script is currently chosen.
                getEnableTMModel().setResetPostScriptBtn(false);
                DbCloneUIUtil.refreshComponentPartially(re, "cil8");
            } catch (ComponentException e) {
                m_logger.severe("Unable to fetch component: " + e.getMessage(), e);
            } catch (SQLException e) {
                m_logger.severe("Unable to get conn: " + e.getMessage(), e);
            }
        }
    }

    public void onResetPostScript(ActionEvent ae) {
        if (ae == null) {
            return;
        }
        // Both the script name and its URN are cleared to empty strings rather than null, so the
        // pair stays consistent.
        getEnableTMModel().setDbPostCreationScript("");
        getEnableTMModel().setDbPostCreationScriptUrn("");
        DbCloneUIUtil.refreshComponentPartially(ae, "it4");
        getEnableTMModel().setResetPostScriptBtn(true);
        DbCloneUIUtil.refreshComponentPartially(ae, "cil8");
    }

    /**
     * The event is not read; every popup open reloads the list from the model, dropping the
     * previous rows.
     */
    public void fetchMaskingDefn(PopupFetchEvent popupFetchEvent) {
        maskingDefnList = getEnableTMModel().fetchMaskingDefn();
    }

    public void onDialogMaskingDefn(DialogEvent dialogEvent) {
        if (dialogEvent == null) {
            return;
        }
        DialogEvent.Outcome ok = DialogEvent.Outcome.ok;
        // Commits only when the outcome is OK and a pending selection exists. A cancel, or OK with
        // nothing selected, leaves the stored masking definition unchanged.
        if (ok.equals(dialogEvent.getOutcome())
                && !DbProvCommonUtil.isNullOrEmpty(getEnableTMModel().getMaskingDefnSelValue())) {
            getEnableTMModel().setMaskingDefn(getEnableTMModel().getMaskingDefnSelValue());
            // PDB targets show the masking field as it1 with link cil10; all other target types
            // use it2 and cil4. onResetMaskingDefn makes the same choice.
            String textFieldId = "oracle_pdb".equals(getEnableTMModel().getTargetType())
                    ? "it1"
                    : "it2";
            DbCloneUIUtil.refreshComponentPartially(dialogEvent, textFieldId);
            getEnableTMModel().setResetMaskingDefnBtn(false);
            String cLinkId = "oracle_pdb".equals(getEnableTMModel().getTargetType()) ? "cil10"
                    : "cil4";
            DbCloneUIUtil.refreshComponentPartially(dialogEvent, cLinkId);
        }
    }

    public void onMaskingDefnSelection(SelectionEvent selectionEvent) {
        if (selectionEvent == null) {
            return;
        }
        // This local list shadows the field of the same name and holds only the selected table
        // rows, of which just the first is read.
        List maskingDefnList = TableUtilBean.getSelectedRowData(selectionEvent);
        if (maskingDefnList != null && !maskingDefnList.isEmpty()) {
            MaskingDataBean mBean = (MaskingDataBean) maskingDefnList.get(0);
            if (mBean != null) {
                // Stores a pending value only; onDialogMaskingDefn copies it into the masking
                // definition when the user presses OK.
                getEnableTMModel().setMaskingDefnSelValue(mBean.getMaskingDefnName());
            }
        }
    }

    public void onResetMaskingDefn(ActionEvent ae) {
        if (ae == null) {
            return;
        }
        // Unlike the post-script reset, the masking definition and its pending selection are
        // cleared to null, not empty strings.
        getEnableTMModel().setMaskingDefn(null);
        getEnableTMModel().setMaskingDefnSelValue(null);
        String textFieldId = "oracle_pdb".equals(getEnableTMModel().getTargetType()) ? "it1"
                : "it2";
        DbCloneUIUtil.refreshComponentPartially(ae, textFieldId);
        getEnableTMModel().setResetMaskingDefnBtn(true);
        String cLinkId = "oracle_pdb".equals(getEnableTMModel().getTargetType()) ? "cil10"
                : "cil4";
        DbCloneUIUtil.refreshComponentPartially(ae, cLinkId);
    }

    /**
     * Returns one SelectItem per Oracle home group, with the group name as both label and value.
     * As a side effect it defaults the datafiles group. For example, groups [A, B] with no
     * datafiles group set the group to A and return two items. An empty group list returns an
     * empty list and leaves the datafiles group untouched.
     */
    public List<SelectItem> getListOfGroups() {
        List<SelectItem> listOfGroups = new ArrayList<SelectItem>();
        if (getEnableTMModel().getOracleHomeGroups().size() > 0) {
            if (getEnableTMModel().getDatafilesGroup() == null) {
                getEnableTMModel().setDatafilesGroup(getEnableTMModel().getOracleHomeGroups().get(0));
            }
            for (String group : getEnableTMModel().getOracleHomeGroups()) {
                SelectItem si = new SelectItem();
                si.setLabel(group);
                si.setValue(group);
                listOfGroups.add(si);
            }

        }
        return listOfGroups;
    }

    /**
     * Acts only on an OK outcome. A newly entered credential is saved to the credential service
     * before its reference is stored in the model. The display name then shown in it6 is derived
     * from the reference.
     */
    public void returnFromHostCredsDialog(DialogEvent dialogEvent) {
        if (dialogEvent.getOutcome() == DialogEvent.Outcome.ok) {
            EMCredsSegmentBean hostCredsBean = getEnableTMModel().getHostCredsBean();
            try {
                if (hostCredsBean != null) {
                    EMCredentialReference hostCredRef = hostCredsBean.getCredentialReference();
                    if (hostCredRef.getCredReferenceType()
                            .equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED)) {
                        EMCredentialReferenceForNewCred newCredRef =
                                (EMCredentialReferenceForNewCred) hostCredRef;
                        EMSecurityContext.getSecurityContext();
                        EMCredentialService credService = EMSecurityContext.getCredentialService();
                        credService.saveCredentialReference(EMSecurityContext.getConnection(),
                                newCredRef);
                    }
                    // The reference is stored whether it is new or existing; only new ones are
                    // saved first.
                    getEnableTMModel().setHostCredRef(hostCredRef);

                    // get the name of the credential reference
                    String credsName = oracle.sysman.emo.config.util.ConfigUtil
                            .getCredName(hostCredRef);

                    // The comparison ignores case, so any casing of HostCredsNormal is shown as
                    // "Preferred Credentials". Any other name is shown unchanged.
                    if ("HostCredsNormal".equalsIgnoreCase(credsName)) {
                        getEnableTMModel().setHostCredsName("Preferred Credentials");
                    } else {
                        getEnableTMModel().setHostCredsName(credsName);
                    }
                    DbCloneUIUtil.refreshComponentPartially(dialogEvent, "it6");
                }
            } catch (EMCredentialException e) {
                m_logger.severe("Exception occurred while getting credential reference", e);
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, e.getLocalizedMessage(),
                        e.getLocalizedMessage());
            } catch (SQLException e) {
                m_logger.severe("Exception occurred while saving credential reference", e);
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, e.getLocalizedMessage(),
                        e.getLocalizedMessage());
            }
        }
    }

    /**
     * Follows the same save, store and name steps as the host dialog. It refreshes plamd15 and
     * maps ASMCredsSYSDBA to "Preferred Credentials". Any exception type is caught, logged and
     * shown as an error dialog.
     */
    public void returnFromASMCredsDialog(DialogEvent dialogEvent) {
        if (dialogEvent.getOutcome() == DialogEvent.Outcome.ok) {
            EMCredsSegmentBean asmCredsBean = getEnableTMModel().getAsmCredsBean();
            try {
                if (asmCredsBean != null) {
                    EMCredentialReference asmCredRef = asmCredsBean.getCredentialReference();
                    if (asmCredRef.getCredReferenceType()
                            .equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED)) {
                        EMCredentialReferenceForNewCred newCredRef =
                                (EMCredentialReferenceForNewCred) asmCredRef;
                        EMSecurityContext.getSecurityContext();
                        EMCredentialService credService = EMSecurityContext.getCredentialService();
                        credService.saveCredentialReference(EMSecurityContext.getConnection(),
                                newCredRef);
                    }
                    getEnableTMModel().setAsmCredRef(asmCredRef);

                    String credsName = oracle.sysman.emo.config.util.ConfigUtil
                            .getCredName(asmCredRef);
                    if ("ASMCredsSYSDBA".equalsIgnoreCase(credsName)) {
                        getEnableTMModel().setAsmCredsName("Preferred Credentials");
                    } else {
                        getEnableTMModel().setAsmCredsName(credsName);
                    }

                    DbCloneUIUtil.refreshComponentPartially(dialogEvent, "plamd15");
                }
            } catch (Exception e) {
                m_logger.severe("Exception occurred while getting credential reference", e);
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, e.getLocalizedMessage(),
                        e.getLocalizedMessage());
            }
        }
    }

    /**
     * Follows the same steps for database credentials and refreshes it7. It then calls
     * setScriptOptions, so the script choices are recomputed once a database credential is known.
     */
    public void returnFromDbCredsDialog(DialogEvent dialogEvent) {
        if (dialogEvent.getOutcome() == DialogEvent.Outcome.ok) {
            EMCredsSegmentBean dbCredsBean = getEnableTMModel().getDbCredsBean();
            try {
                if (dbCredsBean != null) {
                    EMCredentialReference dbCredRef = dbCredsBean.getCredentialReference();

                    if (dbCredRef.getCredReferenceType()
                            .equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED)) {
                        EMCredentialReferenceForNewCred newCredRef =
                                (EMCredentialReferenceForNewCred) dbCredRef;
                        EMSecurityContext.getSecurityContext();
                        EMCredentialService credService = EMSecurityContext.getCredentialService();
                        credService.saveCredentialReference(EMSecurityContext.getConnection(),
                                newCredRef);

                    }
                    getEnableTMModel().setDbCredRef(dbCredRef);

                    String credsName = oracle.sysman.emo.config.util.ConfigUtil
                            .getCredName(dbCredRef);
                    if ("DBCredsSYSDBA".equalsIgnoreCase(credsName)) {
                        getEnableTMModel().setDbCredsName("Preferred Credentials");
                    } else {
                        getEnableTMModel().setDbCredsName(credsName);
                    }

                    DbCloneUIUtil.refreshComponentPartially(dialogEvent, "it7");

                    // Runs only after the credential reference is stored in the model, so
                    // setScriptOptions sees the new credential.
                    getEnableTMModel().setScriptOptions();

                }
            } catch (EMCredentialException e) {
                m_logger.severe("Exception while getting the source database credential reference: "
                        + e.getMessage(), e);
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, e.getLocalizedMessage(),
                        e.getLocalizedMessage());
            } catch (SQLException e) {
                m_logger.severe("Exception occurred while saving credential reference", e);
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, e.getLocalizedMessage(),
                        e.getLocalizedMessage());
            }

        }

        // Sits outside the OK branch and the try block, so emT:r1 is re-rendered on every dialog
        // return, including cancel and failure.
        AdfUtil.addPartialTarget("emT:r1");

    }

    /**
     * Validation runs before submission, so submitProcedure is reached only if validate throws
     * nothing. A null URL from submitProcedure means the browser stays on the page. Each
     * validation message becomes its own error dialog, and redirect failures are only logged.
     */
    public void processSubmit(ActionEvent actionEvent) {
        String url = "";
        try {
            getEnableTMModel().validate();
            url = getEnableTMModel().submitProcedure();
            if (url != null) {
                FacesContext.getCurrentInstance().getExternalContext().redirect(url);
            }
        } catch (ProvisioningValidationException e) {
            for (ProvisioningFlowMessage msg : e.getMessageList()) {
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg.getErrorMessage(),
                        msg.getErrorMessage());
            }
            m_logger.severe("validation error occurred", e);
        } catch (IOException e) {
            m_logger.severe("Error while redirecting to the DP tracking page.", e);
        }
    }

    public void processCancel(ActionEvent actionEvent) {
        StringBuffer redirectURL = null;
        // PDB targets return to "db-list-dbList". Other targets return to the clone dashboard with
        // target, type and event=reset in the query string. The name and type are URL encoded.
        if ("oracle_pdb".equals(getEnableTMModel().getTargetType())) {
            redirectURL = new StringBuffer("db-list-dbList");
        } else {
            redirectURL = new StringBuffer("/em/faces/db-clone-dashboard");
            redirectURL.append("?target=").append(encodeParam(getEnableTMModel().getTargetName()))
                    .append("&type=").append(encodeParam(getEnableTMModel().getTargetType()))
                    .append("&event=reset");
        }
        // A failed redirect leaves the user on the page with a warning message attached to the
        // empty client id.
        try {
            FacesContext.getCurrentInstance().getExternalContext()
                    .redirect(redirectURL.toString());
        } catch (IOException e) {
            m_logger.warning("Error occured while navigating to page.", e);
            FacesContext.getCurrentInstance().addMessage("",
                    new FacesMessage(FacesMessage.SEVERITY_WARN, e.getMessage(), e.getMessage()));
        }
    }

    /**
     * Sets up a single-select target search limited to RAC, single-instance and pluggable
     * databases. It fetches five target properties and applies an empty hidden-filter list. The
     * bean is then handed to TargetSelectorUtils so the selector dialog can pick it up.
     */
    public void prepareTargetSelector(ActionEvent ae) {
        if (ae == null) {
            return;
        }
        List<String> targetTypeList = new ArrayList<String>();
        targetTypeList.add("rac_database");
        targetTypeList.add("oracle_database");
        targetTypeList.add("oracle_pdb");
        TargetSelectorUIBean targetSelectorUIBean = new TargetSelectorUIBean();
        // Passes the search option mask 7 built by getSimpleSearchFilter.
        targetSelectorUIBean.setSimpleSearchFilters(getSimpleSearchFilter());
        TargetSelectorSearchBean targetSelectorSearchBean = new TargetSelectorSearchBean();
        targetSelectorSearchBean.setTargetTypesToChooseFrom(targetTypeList);
        targetSelectorSearchBean.setTargetTypes(targetTypeList);
        targetSelectorSearchBean.getPropertiesToFetch().add("Platform");
        targetSelectorSearchBean.getPropertiesToFetch().add("OS");
        targetSelectorSearchBean.getPropertiesToFetch().add("DBVersion");
        targetSelectorSearchBean.getPropertiesToFetch().add("OracleHome");
        targetSelectorSearchBean.getPropertiesToFetch().add("ARUID");
        targetSelectorUIBean.setSingleSelect(true);
        List<AbstractTargetFilter> filterGroups = new ArrayList<AbstractTargetFilter>();
        targetSelectorSearchBean.setHiddenFilters(filterGroups);
        targetSelectorUIBean.setSearchBean(targetSelectorSearchBean);

        TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);
    }

    /**
     * Takes the first selected target's name and type as the model's parent target. A return value
     * that is not a TargetSelectorUIBean, or one with no selection, leaves the parent target
     * unchanged.
     */
    public void returnFromTargetSelector(ReturnEvent re) {
        Object obj = re.getReturnValue();
        if (obj != null && obj instanceof TargetSelectorUIBean) {
            TargetSelectorUIBean uibean = (TargetSelectorUIBean) obj;
            if (uibean != null && uibean.getSelectedTargets() != null
                    && uibean.getSelectedTargets().size() > 0) {
                TargetSelectorTarget targetData = (TargetSelectorTarget) uibean.getSelectedTargets().get(0);
                getEnableTMModel().setParentTargetName(targetData.getTargetName());
                getEnableTMModel().setParentTargetType(targetData.getTargetType());
            }
        }
    }

    /**
     * URL-encodes a query value as UTF-8, so "my db" becomes "my+db". A null value passes through
     * String.valueOf and is sent as the text "null". UTF-8 is a required charset in Java, so the
     * raw-value fallback is not expected to run.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    /**
     * ORs the options together, tracing 0|1=1, 1|2=3, 3|4=7, so the result is always 7.
     */
    private int getSimpleSearchFilter() {
        Integer[] simpleSrchOpts = {1, 2, 4};
        int retval = 0;
        for (Integer srchOpt : simpleSrchOpts) {
            retval |= srchOpt;
        }
        return retval;
    }

    /**
     * @param enableTMModel
     *            the enableTMModel to set
     */
    public void setEnableTMModel(EnableTestmasterModel enableTMModel) {
        // Replaces the model used by every handler, so any choices held in the previous model are
        // no longer visible to the page.
        this.enableTMModel = enableTMModel;
    }

    /**
     * @return the enableTMModel
     */
    public EnableTestmasterModel getEnableTMModel() {
        return enableTMModel;
    }

    /**
     * @param maskingDefnList the maskingDefnList to set
     */
    public void setMaskingDefnList(List<MaskingDataBean> maskingDefnList) {
        this.maskingDefnList = maskingDefnList;
    }

    /**
     * @return the maskingDefnList
     */
    public List<MaskingDataBean> getMaskingDefnList() {
        return maskingDefnList;
    }
}
