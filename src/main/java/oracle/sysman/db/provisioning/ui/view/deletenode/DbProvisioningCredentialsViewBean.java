/*
 * Backs the credentials page of a delete-node wizard. The user picks non-root host named
 * credentials for each home row, or one credential shared by all rows, and also picks a root
 * credential. New credentials can be created through a popup, and both kinds are tested against
 * the first selected server. The constructor loads the option lists, the preferred credential
 * sets, and two maps keyed by "name:owner" from the credential service. Most listeners, and the
 * list getters, read and write a second instance passed in through setCredentialInput, so that
 * link must be set before the page renders. Every edit resets the shared host or root test status
 * to "not_validate". The test methods run only in that state; otherwise they replay the stored
 * result messages.
 */
package oracle.sysman.db.provisioning.ui.view.deletenode;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.faces.application.FacesMessage;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.dn.BaseTargetBean;
import oracle.sysman.db.provisioning.ui.common.api.DbProvisioningUIPageInterface;
import oracle.sysman.db.provisioning.ui.common.api.DbProvisioningUIValVariableIntf;
import oracle.sysman.db.provisioning.ui.deletenode.rb.DbProvisioningDeleteNodeMsg;
import oracle.sysman.db.provisioning.ui.view.common.DbProvisoningResMapperBean;
import oracle.sysman.db.provisioning.ui.view.scaledown.DbProvisioningNodesList;
import oracle.sysman.emInternalSDK.db.provapp.beans.DbProvisioningTestTargetCreds;
import oracle.sysman.emInternalSDK.db.provapp.beans.TargetInfo;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredFilterCriteria;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * View Bean of Credentials page for DeleteNode wizard
 */

public class DbProvisioningCredentialsViewBean
		implements DbProvisioningUIPageInterface {
    /**
     * Used for every logged failure. Credential-service errors are only logged here, except in
     * popupLaunchListener and returnFromCredsDialog, which wrap them in EMSystemException.
     */
    private static Logger m_log = Logger.getLogger(DbProvisioningCredentialsViewBean.class);

    private DbProvisoningResMapperBean resMapper;
    private Locale locale;
    private ResourceBundle msgBundle;
    /**
     * Bound table of credential rows. Listeners refresh the shared instance's table, not
     * necessarily this field, through partial targets after they change rows.
     */
    private RichTable credsTable;
    /**
     * One row per home whose host credential is chosen. getCredHostList, hostCredsType,
     * credNameValueChangeLsnr and the host test all walk the shared instance's copy, and its
     * element 0 is the source row in same-credentials mode.
     */
    private List<DbProvisioningCredentialsDetails> credsList = null;

    /**
     * Binding of the non-root credential dropdown. credNameValueChangeLsnr compares the firing
     * component's id with this binding's id on the shared instance.
     */
    private RichSelectOneChoice credsListChoice;
    /**
     * Binding of the root credential dropdown. Its id selects the root branch of
     * credNameValueChangeLsnr.
     */
    private RichSelectOneChoice privCredListChoice;

    private List<SelectItem> credsOptions = new ArrayList<SelectItem>();

    private List<DbProvisioningUIValVariableIntf> credsUsages;
    private boolean isSelectedPreferred = true;
    private boolean isSelectedRootCreds = true;
    private RichSelectOneChoice preferredSelectChoice;
    private RichSelectOneChoice hostCredsSelectChoice;
    private RichSelectOneChoice namedSelectChoice;

    public static final String CRED_OPT_PREFERRED ="CRED_OPT_PREFERRED";

    public static final String CRED_OPT_NAMED = "CRED_OPT_NAMED";

    /**
     * Starts in override mode, so the named-credential choosers are offered before any preferred
     * set is picked.
     */
    private String selectedCredOption = CRED_OPT_NAMED;
    private List<SelectItem> credOptions;

    /**
     * Value for per-row credentials mode. hostCredsType compares against the literal string rather
     * than this constant, so the two must stay equal.
     */
    public static final String DIFF_HOST_CREEDS ="DIFF_HOST_CREEDS";

    public static final String SAME_HOST_CREDS = "SAME_HOST_CREDS";

    /**
     * Starts in per-row mode. credNameValueChangeLsnr and returnFromCredsDialog check the shared
     * instance's value against SAME_HOST_CREDS to decide whether to copy one credential to every
     * row.
     */
    private String selectedTypeOption = DIFF_HOST_CREEDS;
    private List<SelectItem> typeOptions;
    private List<SelectItem> credRootOptions;
    private String selectedRootCredOpt = CRED_OPT_NAMED;

    /**
     * Holds a "name:owner" key when set. It is read only through its accessors.
     */
    private String selectedNormalCredName;
    /**
     * The selected root credential as a "name:owner" key. getCredRootList fills it with the first
     * sorted root entry only while it is still null, so a user choice is never overwritten there.
     */
    private String selectedPrivCredName;
    /**
     * One segment bean serves both add buttons. popupLaunchListener reconfigures it on each
     * launch, and returnFromCredsDialog reads the entered credential back from it.
     */
    private EMCredsSegmentBean credsSegmentBean = null;
    /**
     * Client id of the button that opened the credential popup. It is recorded at launch and read
     * again when the dialog closes, so the two calls must pair up on the same bean.
     */
    private String selectedAddButtonId;
    /**
     * Captured once in the constructor. It supplies the credential service and the database
     * connection used to save new credentials.
     */
    private EMSecurityContext sc;
    /**
     * Used for the named-credential searches, preferred set names, saving references and guid
     * lookups.
     */
    private EMCredentialService cs;

    /**
     * Suffix of the add button for non-root credentials. Any launcher whose client id ends with
     * this text is treated as that button.
     */
    private static String normalCredAddBtnId = "cil1";
    /**
     * Suffix of the add button for root credentials, matched the same way with endsWith.
     */
    private static String privCredAddBtnId = "cil2";

    /**
     * Non-root host credentials keyed "name:owner". fetchHostNamedCreds fills it at construction
     * and returnFromCredsDialog adds to it after a save. getCredHostList and
     * credNameValueChangeLsnr read it.
     */
    private Map<String, oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo> emHostCredMap = new HashMap<String, oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo>();
    /**
     * Root host credentials keyed "name:owner", filled and read the same way as the host map but
     * through the root paths.
     */
    private Map<String, oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo> emRootCredMap = new HashMap<String, oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo>();

    /**
     * Rebuilt from emHostCredMap on each getCredHostList call. Values set through the setter last
     * only until the next read.
     */
    private List<oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo> credHostList = new ArrayList<oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo>();
    /**
     * Rebuilt from emRootCredMap on each getCredRootList call.
     */
    private List<oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo> credRootList = new ArrayList<oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo>();

    private ConfirmationData confirmationData = null;

    /**
     * The chosen root credential. The root test refuses to run while the shared instance's copy is
     * null.
     */
    private EMCredentialInfo selectedPrivCredential;
    private EMCredentialInfo selectedNormalCredential;


    /**
     * Name of the preferred credential set for the normal credential. normalCredTypeValueChange
     * fills it with the first set when it is still null.
     */
    private String selectedUsePrefCreds;
    /**
     * Name of the preferred credential set for the root credential. rootCredTypeValueChange fills
     * it with the last set when it is still null.
     */
    private String selectedRootUsePrefCreds;
    private BaseTargetBean target = null;

    /**
     * The row whose chooser or add button the user is working with. It is set from outside through
     * the setter. credNameValueChangeLsnr writes the chosen key into it, and returnFromCredsDialog
     * replaces its credential with a newly saved one.
     */
    private DbProvisioningCredentialsDetails selectedNormalRowCredUIVar = null;
    private DbProvisioningCredentialsDetails selectedPrivRowCredUIVar = null;
    /**
     * The instance whose state the listeners and list getters actually change; it may be this bean
     * or another one. Listeners dereference it without checks, so it must be set before any of
     * them fire.
     */
    private DbProvisioningCredentialsViewBean credentialInput;


    public void setPrefCredSetList(List<oracle.sysman.emSDK.core.target.NVPair> prefCredSetList)
    {
        this.prefCredSetList = prefCredSetList;
    }


    public List<oracle.sysman.emSDK.core.target.NVPair> getPrefCredSetList()
    {
        return prefCredSetList;
    }

    /**
     * Name-value pairs of the preferred credential sets for host targets, replaced in
     * populateNamedCreds. isCredNamePref compares names against it, and its first and last entries
     * serve as the normal and root defaults.
     */
    private List<oracle.sysman.emSDK.core.target.NVPair> prefCredSetList = new ArrayList<oracle.sysman.emSDK.core.target.NVPair>();


    public void setCredentialInput(DbProvisioningCredentialsViewBean credentialInput)
    {
        this.credentialInput = credentialInput;
        // Copying the type keeps the message keys chosen in the test methods consistent with the
        // shared instance. A null argument clears the link and leaves the type as it was.
        if (credentialInput != null) {
            setServerTargetType(credentialInput.getServerTargetType());
        }
    }


    public DbProvisioningCredentialsViewBean getCredentialInput()
    {
        return credentialInput;
    }


    public void setSelectedPrivRowCredUIVar(DbProvisioningCredentialsDetails selectedPrivRowCredUIVar)
    {
        this.selectedPrivRowCredUIVar = selectedPrivRowCredUIVar;
    }


    public DbProvisioningCredentialsDetails getSelectedPrivRowCredUIVar()
    {
        return selectedPrivRowCredUIVar;
    }


    public void setSelectedNormalRowCredUIVar(DbProvisioningCredentialsDetails selectedNormalRowCredUIVar)
    {
        this.selectedNormalRowCredUIVar = selectedNormalRowCredUIVar;
    }


    public DbProvisioningCredentialsDetails getSelectedNormalRowCredUIVar()
    {
        return selectedNormalRowCredUIVar;
    }


    public void setTarget(BaseTargetBean target)
    {
        this.target = target;
    }


    public BaseTargetBean getTarget()
    {
        return target;
    }


    public void setSelectedRootUsePrefCreds(String selectedRootUsePrefCreds)
    {
        this.selectedRootUsePrefCreds = selectedRootUsePrefCreds;
    }


    public String getSelectedRootUsePrefCreds()
    {
        return selectedRootUsePrefCreds;
    }


    public void setSelectedUsePrefCreds(String selectedUsePrefCreds)
    {
        this.selectedUsePrefCreds = selectedUsePrefCreds;
    }


    public String getSelectedUsePrefCreds()
    {
        return selectedUsePrefCreds;
    }


    public void setSelectedNormalCredential(EMCredentialInfo selectedNormalCredential)
    {
        this.selectedNormalCredential = selectedNormalCredential;
    }


    public EMCredentialInfo getSelectedNormalCredential()
    {
        return selectedNormalCredential;
    }


    public void setSelectedPrivCredential(EMCredentialInfo selectedPrivCredential)
    {
        this.selectedPrivCredential = selectedPrivCredential;
    }


    public EMCredentialInfo getSelectedPrivCredential()
    {
        return selectedPrivCredential;
    }


    public void setEmHostCredMap(Map<String, EMCredentialInfo> emHostCredMap)
    {
        this.emHostCredMap = emHostCredMap;
    }


    public Map<String, EMCredentialInfo> getEmHostCredMap()
    {
        return emHostCredMap;
    }


    public void setEmRootCredMap(Map<String, EMCredentialInfo> emRootCredMap)
    {
        this.emRootCredMap = emRootCredMap;
    }


    public Map<String, EMCredentialInfo> getEmRootCredMap()
    {
        return emRootCredMap;
    }


    public void setConfirmationData(ConfirmationData confirmationData)
    {
        this.confirmationData = confirmationData;
    }


    public ConfirmationData getConfirmationData()
    {
        return confirmationData;
    }


    public void setSelectedPrivCredName(String selectedPrivCredName)
    {
        this.selectedPrivCredName = selectedPrivCredName;
    }


    public String getSelectedPrivCredName()
    {
        return selectedPrivCredName;
    }


    private boolean isPreferredCredSet()
    {
        boolean retVal =false;

        retVal = selectedCredOption.compareToIgnoreCase(CRED_OPT_PREFERRED) == 0;

        return retVal;
    }


    public void preferredCredentialListener(ValueChangeEvent valueChangeEvent)
    {
        String value = (String)valueChangeEvent.getNewValue();

    }


    /**
     * Shows every row's own chooser in different-credentials mode. Otherwise only the first row
     * stays editable and the rest copy its credential. Both branches reset the host status so a
     * new test is needed.
     */
    public void hostCredsType(ValueChangeEvent valueChangeEvent)
    {
        String value = (String)valueChangeEvent.getNewValue();
        // Marks the first row in iteration order, which is also index 0, the source copied into
        // the other rows below.
        boolean enableFirst = true;

        // Any mode change invalidates the previous host test result.
        credentialInput.setTestHostCredentials("not_validate");

        // A null new value falls through to the same-credentials branch.
        if (value != null && value.equals("DIFF_HOST_CREEDS")) {
            for (DbProvisioningCredentialsDetails cred : credentialInput.getCredsList()) {
                cred.setRenderNamedCreds(true);
            }

        } else {
            for (DbProvisioningCredentialsDetails cred : credentialInput.getCredsList()) {
                if (enableFirst) {

                    enableFirst = false;
                    cred.setRenderNamedCreds(true);
                } else {
                    cred.setRenderNamedCreds(false);
                    // Copies from row 0, so the list must keep a stable order with the editable
                    // row first.
                    cred.setNamedCreds(((DbProvisioningCredentialsDetails)(credentialInput.getCredsList().get(0))).getNamedCreds());
                    cred.setSelectedNormalCredential(((DbProvisioningCredentialsDetails)(credentialInput.getCredsList().get(0))).getSelectedNormalCredential());
                }
            }
        }

        // Only the shared instance's table is refreshed, since that is the one whose rows changed.
        if (credentialInput.getCredsTable() != null) {
            AdfUtil.addPartialTarget(credentialInput.getCredsTable());
        }

    }


    public void setCredHostList(List<EMCredentialInfo> credHostList)
    {
        this.credHostList = credHostList;
    }


    /**
     * A getter with side effects. It rebuilds the list from the map on each call, sorted by
     * credential name. Rows whose named credential is exactly "" get the first sorted entry. A row
     * holding null is left alone.
     */
    public List<EMCredentialInfo> getCredHostList()
    {

        // With a null map nothing is rebuilt or defaulted, and whatever list is held is returned
        // as is.
        if (null != emHostCredMap) {

            if (credHostList == null) {
                credHostList = new ArrayList<oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo>();
            }

            // Clearing and refilling keeps the same list instance, so a component already holding
            // it sees the new contents.
            credHostList.clear();

            credHostList.addAll(emHostCredMap.values());

            // Sorting compares names only; credentials with equal names but different owners keep
            // no defined order. A null name throws.
            Collections.sort(credHostList, new Comparator<EMCredentialInfo>() {
                public int compare(EMCredentialInfo e1,
                                   EMCredentialInfo e2)
                {
                    return e1.getCredName().compareTo(e2.getCredName());
                }
            });

            if ((credHostList != null) && (credHostList.size() > 0)) {
                EMCredentialInfo info = credHostList.get(0);


                // The shared instance must be set here; only its row list is checked for null and
                // emptiness.
                if ((credentialInput.getCredsList() != null) &&
                    (credentialInput.getCredsList().size() > 0)) {

                    for (DbProvisioningCredentialsDetails cred : credentialInput.getCredsList()) {

                        if ("".equals(cred.getNamedCreds())) {

                            cred.setSelectedNormalCredential(info);
                            // Keys use the form "name:owner" with both parts trimmed, matching
                            // getEMCredInfoFromNameOwner and getCredNameOwnerFromString.
                            cred.setNamedCreds(info.getCredName().trim() + ":" +
                                               info.getCredOwner().trim());
                        }
                    }
                }
            }
        }

        return credHostList;
    }


    public void setCredRootList(List<EMCredentialInfo> credRootList)
    {
        this.credRootList = credRootList;
    }


    /**
     * Rebuilt and name-sorted on each call. It also defaults the selected root credential to the
     * first entry, but only while no root name has been chosen yet.
     */
    public List<EMCredentialInfo> getCredRootList()
    {

        // Same guard as the host list: a null root map returns the held list untouched.
        if (null != emRootCredMap) {

            if (credRootList == null) {
                credRootList = new ArrayList<oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo>();
            }

            credRootList.clear();

            credRootList.addAll(emRootCredMap.values());

            Collections.sort(credRootList, new Comparator<EMCredentialInfo>() {

            public int compare(EMCredentialInfo e1,
                                        EMCredentialInfo e2)
                {
                    return e1.getCredName().compareTo(e2.getCredName());
                }
            });

            // Checks the shared instance's selected name, not this bean's, so the default is
            // applied at most once per shared instance, until the name is cleared.
            if ((credentialInput.getSelectedPrivCredName() == null) && (credRootList.size() > 0)) {

                EMCredentialInfo info = credRootList.get(0);

                if (null != info) {

                    credentialInput.setSelectedPrivCredential(info);
                    credentialInput.setSelectedPrivCredName(info.getCredName().trim() + ":" +
                                                            info.getCredOwner().trim());

                }
            }
        }
        return credRootList;
    }


    public void setPrivCredListChoice(RichSelectOneChoice privCredListChoice)
    {
        this.privCredListChoice = privCredListChoice;
    }


    public RichSelectOneChoice getPrivCredListChoice()
    {
        return privCredListChoice;
    }

    /**
     * Looks up "name:owner" with both parts trimmed. A null owner falls back to the current user,
     * and a null map or name returns null.
     */
    public EMCredentialInfo getEMCredInfoFromNameOwner(String credName, String credOwner, Map<String, EMCredentialInfo> emCredMap)
    {
        EMCredentialInfo emCredInfo = null;
        if (null != emCredMap) {
            if (null != credName) {
                // Example: name " h1 ", owner null, current user "u1" gives the key "h1:u1".
                if (null == credOwner) {
                    credOwner = EMExecutionContext.getExecutionContext().getEMUser();
                }
                String key = credName.trim() + ":" + credOwner.trim();
                // A missing key yields null rather than an exception. Callers store that null as
                // the selected credential, which the tests then report as not set.
                if (emCredMap.containsKey(key)) {
                    emCredInfo = emCredMap.get(key);
                }
            }
        }
        return emCredInfo;
    }


    /**
     * Splits at the first ':', so an owner may contain ':' but a name may not. For example " a :
     * b:c " gives ["a", "b:c"]. Null or empty input returns null, and input without ':' throws.
     */
    public String[] getCredNameOwnerFromString(String sCredNameOwner)
    {

        String[] credNameOwner = null;

        if (!DbProvCommonUtil.isNullOrEmpty(sCredNameOwner)) {
            credNameOwner = new String[2];
            credNameOwner[0] = sCredNameOwner.substring(0, sCredNameOwner.indexOf(":"))
                                             .trim();
            credNameOwner[1] =
                    sCredNameOwner.substring(sCredNameOwner.indexOf(":") + 1).trim();
        }
        return credNameOwner;
    }


    public void setSelectedAddButtonId(String selectedAddButtonId)
    {
        this.selectedAddButtonId = selectedAddButtonId;
    }


    public String getSelectedAddButtonId()
    {
        return selectedAddButtonId;

    }


    public void setCredsSegmentBean(EMCredsSegmentBean credsSegmentBean)
    {
        this.credsSegmentBean = credsSegmentBean;
    }


    public EMCredsSegmentBean getCredsSegmentBean()
    {
        return credsSegmentBean;
    }


    public void setSelectedNormalCredName(String selectedNormalCredName)
    {
        this.selectedNormalCredName = selectedNormalCredName;
    }


    public String getSelectedNormalCredName()
    {
        return selectedNormalCredName;
    }


    public void setSelectedRootCredOpt(String selectedRootCredOpt)
    {
        this.selectedRootCredOpt = selectedRootCredOpt;
    }


    public String getSelectedRootCredOpt()
    {
        return selectedRootCredOpt;
    }


    public void setCredRootOptions(List<SelectItem> credRootOptions)
    {
        this.credRootOptions = credRootOptions;
    }


    public List<SelectItem> getCredRootOptions()
    {
        return credRootOptions;
    }


    public void setTypeOptions(List<SelectItem> typeOptions)
    {
        this.typeOptions = typeOptions;
    }


    public List<SelectItem> getTypeOptions()
    {
        return typeOptions;
    }


    public void setSelectedTypeOption(String selectedTypeOption)
    {
        this.selectedTypeOption = selectedTypeOption;
    }


    public String getSelectedTypeOption()
    {
        return selectedTypeOption;
    }


    public void setCredOptions(List<SelectItem> credOptions)
    {
        this.credOptions = credOptions;
    }


    public List<SelectItem> getCredOptions()
    {
        return credOptions;
    }


    public void setSelectedCredOption(String selectedCredOption)
    {
        this.selectedCredOption = selectedCredOption;
    }


    public String getSelectedCredOption()
    {
        return selectedCredOption;
    }


    public void setPreferredSelectChoice(RichSelectOneChoice preferredSelectChoice)
    {
        this.preferredSelectChoice = preferredSelectChoice;
    }


    public RichSelectOneChoice getPreferredSelectChoice()
    {
        return preferredSelectChoice;
    }


    public void setNamedSelectChoice(RichSelectOneChoice namedSelectChoice)
    {
        this.namedSelectChoice = namedSelectChoice;
    }


    public RichSelectOneChoice getNamedSelectChoice()
    {
        return namedSelectChoice;
    }


    public void setHostCredsSelectChoice(RichSelectOneChoice hostCredsSelectChoice)
    {
        this.hostCredsSelectChoice = hostCredsSelectChoice;
    }


    public RichSelectOneChoice getHostCredsSelectChoice()
    {
        return hostCredsSelectChoice;
    }


    public void setIsSelectedRootCreds(boolean isSelectedRootCreds)
    {
        this.isSelectedRootCreds = isSelectedRootCreds;
    }


    public boolean isIsSelectedRootCreds()
    {
        return isSelectedRootCreds;
    }


    public void setIsSelectedPreferred(boolean isSelectedPreferred)
    {
        this.isSelectedPreferred = isSelectedPreferred;
    }


    /**
     * This getter also queues three choice components for partial refresh, so every read of the
     * flag repaints them.
     */
    public boolean isIsSelectedPreferred()
    {

        if (null != getHostCredsSelectChoice()) {
            AdfUtil.addPartialTarget(getHostCredsSelectChoice());
        }

        if (null != getPreferredSelectChoice()) {
            AdfUtil.addPartialTarget(getPreferredSelectChoice());
        }

        if (null != getNamedSelectChoice()) {
            AdfUtil.addPartialTarget(getNamedSelectChoice());
        }

        return isSelectedPreferred;
    }


    public void setCredsUsages(List<DbProvisioningUIValVariableIntf> credsUsages)
    {
        this.credsUsages = credsUsages;
    }


    public List<DbProvisioningUIValVariableIntf> getCredsUsages()
    {
        return credsUsages;
    }


    public void setCredsOptions(List<SelectItem> credsOptions)
    {
        this.credsOptions = credsOptions;
    }


    public List<SelectItem> getCredsOptions()
    {
        return credsOptions;
    }


    public void setCredsListChoice(RichSelectOneChoice credsListChoice)
    {
        this.credsListChoice = credsListChoice;
    }


    public RichSelectOneChoice getCredsListChoice()
    {
        return credsListChoice;
    }


    public void setCredsList(List<DbProvisioningCredentialsDetails> credsList)
    {
        this.credsList = credsList;
    }


    public List<DbProvisioningCredentialsDetails> getCredsList()
    {
        return credsList;
    }


    public void setCredsTable(RichTable credsTable)
    {
        this.credsTable = credsTable;
    }


    public RichTable getCredsTable()
    {
        return credsTable;
    }


    public void setResMapper(DbProvisoningResMapperBean resMapper)
    {
        this.resMapper = resMapper;
    }


    public DbProvisoningResMapperBean getResMapper()
    {
        return resMapper;
    }

    public static final String UI_MSG_BUNDLE ="oracle.sysman.db.provisioning.ui.deletenode.rb.DbProvisioningDeleteNodeMsg";

    /**
     * Sets up the option lists, preferred sets and both named-credential maps as soon as the bean
     * is created. populateNamedCreds needs msgBundle and cs, so those are set first.
     */
    public DbProvisioningCredentialsViewBean()
    {
        // Created here rather than injected, so each bean has its own mapper.
        resMapper = new DbProvisoningResMapperBean();
        // The locale comes from the current execution context, so messages are built in the
        // language of the user who created the bean.
        locale = EMExecutionContext.getExecutionContext().getLocale();
        // The bundle is loaded eagerly. A missing key in any getString call below throws at
        // construction time.
        msgBundle = ResourceBundle.getBundle(UI_MSG_BUNDLE, locale);

        // The segment bean drives the create-credential popup; see popupLaunchListener.
        credsSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean("DeleteClusterProvisionInstance1");
        m_log.info( " CREDS SEGMENT BEAN :" + credsSegmentBean);
        this.sc = EMSecurityContext.getSecurityContext();
        // cs must exist before populateNamedCreds and the two fetches, which all call it.
        cs = sc.getCredentialService();

        populateNamedCreds();


        // Both fetches add into the maps created by the field initializers, which Java runs before
        // this constructor body, so the maps are never null here.
        fetchHostNamedCreds();

        // Runs independently of the host fetch. A failure in one search leaves the other map
        // filled.
        fetchRootNamedCreds();

        // The default target type selects the non-zone message keys in the credential tests;
        // setCredentialInput copies the type from the shared input bean.
        setServerTargetType("oracle_si_virtual_platform");

    }

    private String serverTargetType;


    public String getServerTargetType()
    {
        return serverTargetType;
    }


    public void setServerTargetType(String targetType)
    {
        serverTargetType = targetType;
    }


    private String getEMCredNameOwner(EMCredentialInfo eminfo)
    {

        String result = null;

        if (null != eminfo) {
            // Built without trimming, unlike the keys built elsewhere. Names with surrounding
            // spaces would therefore miss in getEMCredInfoFromNameOwner.
            result = eminfo.getCredName() + ":" + eminfo.getCredOwner();
        }

        return result;
    }


    /**
     * Fills emHostCredMap with host and SSH named credentials whose user is not root. A failed
     * search only logs, leaving the map as it was.
     */
    void fetchHostNamedCreds()
    {


        // An empty target name and the host target type are passed straight to the search,
        // together with the credential types listed below.
        String sTargetName = "";
        String sauthTargetType = "host";

        // Both the password-based and the SSH host credential types are searched.
        List<String> credTypeList = new ArrayList<String>();
        credTypeList.add("HostCreds");
        credTypeList.add("HostSSHCreds");

        try {

            EMCredFilterCriteria filterCriteria =
                EMCredentialObjectFactory.createFilterCriteria();

            // Exclude root credentials
            Vector v = new Vector(0);
            v.add("root");
            // The exclusion criterion is registered for the HostCreds type's HostUserName
            // attribute with the value "root".
            filterCriteria.setCriteria("HostCreds", "HostUserName", v,
                                       EMCredFilterCriteria.FilterOption.EXCLUDE_CRED);

            // Searches the TARGETS stripe for host-authenticated credentials of the listed types
            // using the filter above.
            List<oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo> tmpCredList =
                    cs.searchNamedCredentials("TARGETS",
                                              sTargetName, "host", sauthTargetType,
                                              credTypeList, "", filterCriteria);

            // A null or empty result only logs and leaves the map as constructed.
            if ((null != tmpCredList) && (tmpCredList.size() > 0)) {

                for (EMCredentialInfo csInfo : tmpCredList) {
                    // Keyed by "name:owner"; a later entry with the same key replaces the earlier
                    // one.
                    emHostCredMap.put(getEMCredNameOwner(csInfo), csInfo);
                }
            } else {
                m_log.info("Host cred list is null.");
            }

        } catch (EMCredentialException e) {
            m_log.info("Fetch host credentials exception.");
        }
    }


    /**
     * The counterpart of fetchHostNamedCreds, keeping only credentials whose user name is root,
     * for emRootCredMap.
     */
    void fetchRootNamedCreds()
    {


        String sTargetName = "";
        String sauthTargetType = "host";

        List<String> credTypeList = new ArrayList<String>();
        credTypeList.add("HostCreds");
        credTypeList.add("HostSSHCreds");

        try {

            EMCredFilterCriteria filterCriteria =
                EMCredentialObjectFactory.createFilterCriteria();

            // Only root credentials
            Vector v = new Vector(0);
            v.add("root");
            // The same criterion as the host fetch, but with INCLUDE_CRED, so the two maps split
            // the results by user name.
            filterCriteria.setCriteria("HostCreds", "HostUserName", v,
                                       EMCredFilterCriteria.FilterOption.INCLUDE_CRED);

            List<oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo> tmpCredList =
                    cs.searchNamedCredentials("TARGETS",
                                              sTargetName, "host", sauthTargetType,
                                              credTypeList, "", filterCriteria);

            if ((null != tmpCredList) && (tmpCredList.size() > 0)) {

                for (EMCredentialInfo csInfo : tmpCredList) {
                    // Keys come from getEMCredNameOwner, the same untrimmed form the host fetch
                    // uses.
                    emRootCredMap.put(getEMCredNameOwner(csInfo), csInfo);
                }
            } else {
                m_log.info("Root cred list is null.");
            }

        } catch (EMCredentialException e) {
            m_log.info("Fetch root credentials exceptions.");
        }
    }


    private void populateNamedCreds()
    {

        // The normal and root option lists both offer the same two entries. Their values are the
        // constants the two type listeners compare against.
        credOptions = new ArrayList<SelectItem>();

        credOptions.add(new SelectItem(CRED_OPT_PREFERRED,
                                       msgBundle.getString("USE_PREFERRED_CREDNDITALS")));

        credOptions.add(new SelectItem(CRED_OPT_NAMED,
                                       msgBundle.getString("OVERRIDE_PREFERRED_CREDENTIALS")));

        credRootOptions = new ArrayList<SelectItem>();

        credRootOptions.add(new SelectItem(CRED_OPT_PREFERRED,
                                           msgBundle.getString("USE_PREFERRED_CREDNDITALS")));

        credRootOptions.add(new SelectItem(CRED_OPT_NAMED,
                                           msgBundle.getString("OVERRIDE_PREFERRED_CREDENTIALS")));

        // The values here are what hostCredsType and the same-credentials checks compare with.
        typeOptions = new ArrayList<SelectItem>();

        typeOptions.add(new SelectItem(DIFF_HOST_CREEDS, msgBundle.getString("DIFFERENT_FOR_ORACLE_HOME")));
        typeOptions.add(new SelectItem(SAME_HOST_CREDS, msgBundle.getString("SAME_FOR_ORACLE_HOME")));


        try {

            // If this lookup fails, prefCredSetList keeps its earlier value, which is empty on
            // first construction.
            prefCredSetList =
                    cs.findCredSetNamesNLS("host", "host", EMCredentialService.CredSetType.Preferred);

        } catch (EMCredentialException e) {
            m_log.info("Fetch preferred credentials got exceptions.");
        }
    }


    /**
     * Prepares the shared credential popup. The launching button's id is kept so
     * returnFromCredsDialog knows whether a root or a non-root credential is being added.
     */
    public void popupLaunchListener(PopupFetchEvent popupFetchEvent) throws EMCredentialException
    {

        // Stored on this bean, so returnFromCredsDialog on the same bean can tell which pool the
        // new credential joins.
        selectedAddButtonId = popupFetchEvent.getLaunchSourceClientId();

        // Reset before each launch because one segment bean serves both add buttons.
        getCredsSegmentBean().clearCurrentSelection();
        getCredsSegmentBean().setNewCredAllowed(true);
        getCredsSegmentBean().setCredSetUsageType(EMCredentialService.CredSetType.Preferred);

        getCredsSegmentBean().setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
        getCredsSegmentBean().setSearchByCredName(false);
        getCredsSegmentBean().setSearchByCredSet(false);
        getCredsSegmentBean().setAlwaysSaveNewCred(true);
        getCredsSegmentBean().setPasswordVerificationAllowed(true);

        // The title is a fixed English text built by concatenation, not taken from the message
        // bundle.
        getCredsSegmentBean().setTitle("Create a new named credential for" + " " + "host");
        getCredsSegmentBean().setInstruction("");

        // Apply normal/privileged creds for filter
        EMCredFilterCriteria filterCriteria =
            EMCredentialObjectFactory.createFilterCriteria();

        // The id is matched by suffix. A button matching neither suffix leaves the popup
        // unfiltered.
        if (!DbProvCommonUtil.isNullOrEmpty(selectedAddButtonId) &&
            selectedAddButtonId.endsWith(privCredAddBtnId)) {

            Vector v = new Vector(0);
            v.add("root");
            filterCriteria.setCriteria("HostCreds", "HostUserName", v,
                                       EMCredFilterCriteria.FilterOption.INCLUDE_CRED);
            getCredsSegmentBean().setFilterCriteria(filterCriteria);
        } else if (!DbProvCommonUtil.isNullOrEmpty(selectedAddButtonId) &&
                   selectedAddButtonId.endsWith(normalCredAddBtnId)) {
            Vector v = new Vector(0);
            v.add("root");
            filterCriteria.setCriteria("HostCreds", "HostUserName", v,
                                       EMCredFilterCriteria.FilterOption.EXCLUDE_CRED);
            getCredsSegmentBean().setFilterCriteria(filterCriteria);

        }


        try {

            // A failure here is logged, and configuration continues with the remaining settings.
            getCredsSegmentBean().setAuthenticatingTargetType("host");

        } catch (EMCredentialException e) {
            m_log.info( " " + e);
        }

        // Uses the same TARGETS stripe as the searches, so a saved credential can later be found
        // by them.
        getCredsSegmentBean().setStripeName("TARGETS");


        try {
            // Applied last, after every setting above, so that the popup picks up the whole
            // configuration.
            getCredsSegmentBean().applyInputSettings();
        } catch (EMCredentialException e) {

            // A failure to apply settings is reported as a system error. The earlier failure of
            // setAuthenticatingTargetType is only logged.
            throw new EMSystemException(MessageType.ERROR,
                                        new LocalizedMessage(DbProvisioningDeleteNodeMsg.class.getName(),
                                                             "CRED_ERROR_WHILE_APPLY_NEW_INPUT"),
                                        new LocalizedMessage(DbProvisioningDeleteNodeMsg.class.getName(),
                                                             "CRED_ERROR_WHILE_APPLY_NEW_INPUT"),
                                        e);
        }

    }


    /**
     * Compares the name case-insensitively with the preferred set names. A null or empty name is
     * never preferred.
     */
    private boolean isCredNamePref(String credname)
    {
        boolean result = false;
        if (!DbProvCommonUtil.isNullOrEmpty(credname)) {
            // Example: with sets "HostPref" and "RootPref", the name "hostpref" matches the first
            // and returns true.
            for (oracle.sysman.emSDK.core.target.NVPair nvp : getPrefCredSetList()) {
                if (credname.compareToIgnoreCase(nvp.getName()) == 0) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    private DbProvisioningCredentialsDetails normalPrefCredential;


    public void setNormalPrefCredential(DbProvisioningCredentialsDetails normalPrefCredential)
    {
        this.normalPrefCredential = normalPrefCredential;
    }


    public DbProvisioningCredentialsDetails getNormalPrefCredential()
    {
        return normalPrefCredential;
    }


    public void normalCredTypeValueChange(ValueChangeEvent valueChangeEvent)
    {

        // A null new value throws at the comparison below.
        String value = (String)valueChangeEvent.getNewValue();

        // Switching to preferred fills in a default set only when none is selected. The normal
        // credential takes the first preferred set.
        if (value.compareToIgnoreCase(CRED_OPT_PREFERRED) == 0) {

            // This branch runs only while the set name is null, so isCredNamePref below always
            // sees null and returns false. The first set is therefore taken whenever the list is
            // not empty.
            if (null == credentialInput.getSelectedUsePrefCreds()) {

                String credName = credentialInput.getSelectedUsePrefCreds();

                if (!isCredNamePref(credName)) {

                    if (prefCredSetList.size() > 0) {
                        credentialInput.setSelectedUsePrefCreds(prefCredSetList.get(0).getName());
                    }
                }


            }
        }
    }

    private DbProvisioningCredentialsDetails rootPrefCredential;


    public void setRootPrefCredential(DbProvisioningCredentialsDetails rootPrefCredential)
    {
        this.rootPrefCredential = rootPrefCredential;
    }


    public DbProvisioningCredentialsDetails getRootPrefCredential()
    {
        return rootPrefCredential;
    }


    public void rootCredTypeValueChange(ValueChangeEvent valueChangeEvent)
    {
        // As in the normal listener, a null new value throws at the comparison.
        String value = (String)valueChangeEvent.getNewValue();

        // Same as the normal case, but the root credential defaults to the last preferred set.
        if (value.compareToIgnoreCase(CRED_OPT_PREFERRED) == 0) {

        if (null ==  credentialInput.getSelectedRootUsePrefCreds()) {

            String credName = credentialInput.getSelectedRootUsePrefCreds();

            if (!isCredNamePref(credName)) {

                if (prefCredSetList.size() > 0) {
                    // Example: with sets A, B and C the root credential gets C, while the normal
                    // credential gets A.
                    credentialInput.setSelectedRootUsePrefCreds(prefCredSetList.get(prefCredSetList.size() - 1).getName());
                }
            }


        }
    }
    }

    /**
     * Resolves a saved guid to its info. A null is returned when the reference is not name-based
     * or when the lookup fails.
     */
    private EMCredentialInfo getEMCredentialInfo(String guid)
    {
        m_log.info( " getEMCredentialInfo : " + guid);
        EMCredentialInfo retCredInfo = null;
        try {
            EMCredentialReference credRef = cs.getCredentialReference(guid);
            m_log.info(" CRED REF IN getEMCredentialInfo "  + credRef);
            // Other reference kinds leave the result null, and callers then skip adding the
            // credential to a map.
            if (credRef instanceof EMCredentialReferenceForCredName) {
                retCredInfo = ((EMCredentialReferenceForCredName)credRef).getCredentialInfo();
            }
        } catch (EMCredentialException e) {
           m_log.info( " GET EM CREDENTIAL INFO : " + retCredInfo + " FOR GUID : " +
                               guid + " : " + e);
        }
        return retCredInfo;
    }


    public void credNameValueChangeLsnr(ValueChangeEvent valueChangeEvent)
    {

        String value = (String)valueChangeEvent.getNewValue();

        // Listener shared by both credential dropdowns: the firing component's id picks the
        // branch. The id is compared against credentialInput's bound components, so both bindings
        // must be set or the getId calls throw.
        if (valueChangeEvent.getComponent().getId().compareToIgnoreCase(credentialInput.getCredsListChoice().getId()) ==
            0) {

            if (null != credentialInput.getSelectedNormalRowCredUIVar()) {
                // The raw "name:owner" text is stored first. If the lookup below misses, the row
                // keeps this text but its credential becomes null, and the host test then reports
                // the credential as not set.
                credentialInput.getSelectedNormalRowCredUIVar().setNamedCreds(value);

                // The value is expected as "name:owner"; an empty value yields a null array and
                // the indexing below throws, and a value without ':' makes substring throw.
                String[] credNameOwner = getCredNameOwnerFromString(value);

                credentialInput.getSelectedNormalRowCredUIVar().setSelectedNormalCredential(getEMCredInfoFromNameOwner(credNameOwner[0],
                                                                                                      credNameOwner[1],
                                                                                                      emHostCredMap));

                // Resetting the status forces the next host test to run instead of replaying the
                // earlier result.
                credentialInput.setTestHostCredentials("not_validate");

            }


            // The dropdown is refreshed even when no row is selected.
            if (null != credentialInput.getCredsListChoice()) {
                AdfUtil.addPartialTarget(credentialInput.getCredsListChoice());
            }


            // In same-credentials mode every row is overwritten with row 0's credential. This is
            // only correct when the edited row is row 0, which holds when the other rows are not
            // rendered.
            if (credentialInput.getSelectedTypeOption().equals(SAME_HOST_CREDS)) {

                for (DbProvisioningCredentialsDetails uiCred : credentialInput.getCredsList()) {
                    uiCred.setNamedCreds(((DbProvisioningCredentialsDetails)(credentialInput.getCredsList().get(0))).getNamedCreds());

                    uiCred.setSelectedNormalCredential(((DbProvisioningCredentialsDetails)(credentialInput.getCredsList().get(0))).getSelectedNormalCredential());

                }

                if (null != credentialInput.getCredsTable()) {
                    AdfUtil.addPartialTarget(credentialInput.getCredsTable());
                }
            }
        }

        // Checked independently of the host branch, so an id matching both choices would run both.
        if (valueChangeEvent.getComponent().getId().compareToIgnoreCase(credentialInput.getPrivCredListChoice().getId()) ==
            0) {


            // Unlike the host branch, this one has no selected-row guard and writes straight to
            // the shared instance.
            credentialInput.setSelectedPrivCredName(value);

            String[] credNameOwner = getCredNameOwnerFromString(value);

            // Looked up in the root map only. A key from the host map yields null here.
            credentialInput.setSelectedPrivCredential(getEMCredInfoFromNameOwner(credNameOwner[0],
                                                                  credNameOwner[1],
                                                                  emRootCredMap));

            if (null != credentialInput.getPrivCredListChoice()) {
                AdfUtil.addPartialTarget(credentialInput.getPrivCredListChoice());
            }

            // Invalidates the previous root test so the next one actually runs.
            credentialInput.setTestRootCredentials("not_validate");

        }
    }


    public void returnFromCredsDialog(DialogEvent dialogEvent)
    {

        m_log.info(" DIALOG EVENT  : " + dialogEvent);

        // Any other outcome saves nothing and changes no selection.
        if (dialogEvent.getOutcome() == DialogEvent.Outcome.ok) {


            try {


                // The button id decides which pool the new credential joins; it is captured in
                // popupLaunchListener and matched by its "cil2" suffix. The suffix works because
                // the launch source id carries naming-container prefixes.
                if (!DbProvCommonUtil.isNullOrEmpty(selectedAddButtonId) &&
                    selectedAddButtonId.endsWith(privCredAddBtnId)) {

                    // The reference built from what the user entered in the popup.
                    EMCredentialReference credentialReference =
                        getCredsSegmentBean().getCredentialReference();

                    EMCredential emc = credentialReference.getCredential();

                    // The save runs on a connection from the security context and is committed
                    // explicitly; without the commit the new credential would not be visible to
                    // later lookups.
                    Connection conn =
                        sc.getConnection(true);

                    // Call function in CredentialService to commit the changes
                    String guid =
                        cs.saveCredentialReference(conn, credentialReference);

                    conn.commit();

                    m_log.info( " GUID AFTER SAVING CRED  : " + guid);

                    // Re-read by guid so the map holds the stored name and owner as the credential
                    // store reports them.
                    EMCredentialInfo info = getEMCredentialInfo(guid);


                    // Despite its name, the variable holds the HostUserName attribute value, which
                    // is compared after trimming.
                    String password = new String(emc.getAttributeValue("HostUserName"));

                    // Root pool: a credential whose user is not root only raises an error dialog.
                    // It is still added and selected below.
                    if (!password.trim().equals("root")) {
                        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR,
                                                  msgBundle.getString("ROOT_USERNAME_MESS_ERROR"),
                                                  null);
                    }


                    if (null != info) {

                        // The key is built from the trimmed name and owner, the same form the
                        // dropdown values use.
                        emRootCredMap.put(info.getCredName().trim() + ":" +
                                          info.getCredOwner().trim(), info);

                    }


                    // The new credential is selected only when the lookup returned its info.
                    if (null != info) {
                        credentialInput.setSelectedPrivCredential(info);
                        credentialInput.setSelectedPrivCredName(info.getCredName().trim() + ":" +
                                                                info.getCredOwner().trim());
                    }

                    // All three components are refreshed because their lists and values come from
                    // getters that rebuild from the maps.
                    if (null != credentialInput.getPrivCredListChoice()) {
                        AdfUtil.addPartialTarget(credentialInput.getPrivCredListChoice());
                    }

                    if (null != credentialInput.getCredsListChoice()) {
                        AdfUtil.addPartialTarget(credentialInput.getCredsListChoice());
                    }

                    if (null != credentialInput.getCredsTable()) {
                        AdfUtil.addPartialTarget(credentialInput.getCredsTable());
                    }


                    credentialInput.setTestRootCredentials("not_validate");

                }


                // A separate if rather than an else. Both suffix checks are evaluated, but no id
                // can end with both suffixes, so at most one branch runs.
                if (!DbProvCommonUtil.isNullOrEmpty(selectedAddButtonId) &&
                    selectedAddButtonId.endsWith(normalCredAddBtnId)) {

                    EMCredentialReference credentialReference =
                        getCredsSegmentBean().getCredentialReference();

                    EMCredential emc = credentialReference.getCredential();

                    Connection conn = sc.getConnection(true);

                    // Call function in CredentialService to commit the changes
                    String guid =
                        cs.saveCredentialReference(conn, credentialReference);

                    conn.commit();

                    m_log.info( " GUID AFTER SAVING CRED  : " + guid);

                    EMCredentialInfo info = getEMCredentialInfo(guid);


                    String password = new String(emc.getAttributeValue("HostUserName"));

                    // Normal pool mirror of the root check: a root user only triggers an error
                    // dialog, and the credential is still used.
                    if (password.trim().equals("root")) {
                        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR,
                                                  msgBundle.getString("HOST_USERNAME_MESS_ERROR"),
                                                  null);
                    }


                    if (null != info) {

                        emHostCredMap.put(info.getCredName().trim() + ":" +
                                          info.getCredOwner().trim(), info);

                    }

                    // The status is reset even when the guid lookup returned null and nothing else
                    // changes.
                    credentialInput.setTestHostCredentials("not_validate");


                    // Replace the credential of the row matching the selected row
                    if (null != info && null != credentialInput.getSelectedNormalRowCredUIVar() && null != credentialInput.getCredsList() &&
                        credentialInput.getCredsList().size() > 0) {

                        // Rows are matched by their current "name:owner" text, ignoring case and
                        // surrounding spaces. The selected row and the first row matching it both
                        // take the new credential, then the loop stops. Example: selected row
                        // "a:u1" and rows "b:u1" and "A:U1 " update the second row.
                        for (DbProvisioningCredentialsDetails uiCred : credentialInput.getCredsList()) {

                            if (uiCred.getNamedCreds().trim().compareToIgnoreCase(credentialInput.getSelectedNormalRowCredUIVar().getNamedCreds().trim()) ==
                                0) {


                        credentialInput.getSelectedNormalRowCredUIVar().setSelectedNormalCredential(info);
                                credentialInput.getSelectedNormalRowCredUIVar().setNamedCreds(info.getCredName().trim() +
                                                                             ":" +
                                                                             info.getCredOwner().trim());

                                uiCred.setSelectedNormalCredential(info);
                                uiCred.setNamedCreds(info.getCredName().trim() +
                                                     ":" + info.getCredOwner().trim());

                                break;

                            }
                        }
                    }

                    // Same-credentials mode pushes the new credential to every row regardless of
                    // the match above.
                    if (null != info && credentialInput.getSelectedTypeOption().equals(SAME_HOST_CREDS)) {

                        for (DbProvisioningCredentialsDetails uiCred : credentialInput.getCredsList()) {
                            uiCred.setNamedCreds(info.getCredName().trim() + ":" +
                                                 info.getCredOwner().trim());

                            uiCred.setSelectedNormalCredential(info);

                        }
                    }


                    if (null != credentialInput.getCredsListChoice()) {
                        AdfUtil.addPartialTarget(credentialInput.getCredsListChoice());
                    }
                    if (null != credentialInput.getCredsTable()) {
                        AdfUtil.addPartialTarget(credentialInput.getCredsTable());
                    }

                    if (null != credentialInput.getPrivCredListChoice()) {
                        AdfUtil.addPartialTarget(credentialInput.getPrivCredListChoice());
                    }

                }


            } catch (EMCredentialException e) {

                // Credential store failures during save or lookup surface as a system error with
                // the bundle key shown.
                throw new EMSystemException(MessageType.ERROR,
                                            new LocalizedMessage(DbProvisioningDeleteNodeMsg.class.getName(),
                                                                 "CRED_ERROT_WHILE_RETURN_FROM_CRED_DIALOG"),
                                            new LocalizedMessage(DbProvisioningDeleteNodeMsg.class.getName(),
                                                                 "CRED_ERROT_WHILE_RETURN_FROM_CRED_DIALOG"),
                                            e);
            } catch (SQLException e) {
                // Raised by getConnection or commit, and reported under its own key.
                throw new EMSystemException(MessageType.ERROR,
                                            new LocalizedMessage(DbProvisioningDeleteNodeMsg.class.getName(),
                                                                 "DB_ERROT_WHILE_RETURN_FROM_CRED_DIALOG"),
                                            new LocalizedMessage(DbProvisioningDeleteNodeMsg.class.getName(),
                                                                 "DB_ERROT_WHILE_RETURN_FROM_CRED_DIALOG"),
                                            e);
            }
        }
    }

    /**
     * Source of the host names for both tests. The shared instance's list is the one iterated, and
     * only its first entry is ever tested.
     */
    private List<Server> selectedServers;


    public void setSelectedServers(List<Server> selectedServers)
    {
        this.selectedServers = selectedServers;
    }


    public List<Server> getSelectedServers()
    {
        return selectedServers;
    }


    /**
     * The button path always shows a dialog, whether the test runs or a stored result is replayed.
     */
    public void testCredsOnAllHostCredentials(ActionEvent ae)
    {
        testCredsOnAllHostCredentials(true);
    }

    /**
     * The flag is true from the button. With false, a dialog appears only on error, which suits
     * silent re-validation.
     */
    public void testCredsOnAllHostCredentials(boolean flag)
    {

        List<DbProvisioningCredentialsDetails> hostCredList =
            new ArrayList<DbProvisioningCredentialsDetails>();
        List<TargetInfo> targetHostList =
            new ArrayList<TargetInfo>();


        // Each selected server becomes a host target; server getVmNames is used as the target
        // name.
        for (Server server : credentialInput.getSelectedServers()) {

            // Each target starts as "not_validate". The loop below overwrites the status with each
            // row's result, so the last tested row decides what is left on the target.
            targetHostList.add(new TargetInfo(server.getVmNames(),
                                              "host", "not_validate"));
        }



        // A test runs only after an edit has reset the status to "not_validate". Otherwise the
        // earlier result messages are shown again.
        if (credentialInput.getTestHostCredentials().equals("not_validate")) {

            String errorMsg = "";
            String succeedMsg = "";

            // A single tester instance is reused for every row.
            DbProvisioningTestTargetCreds testTargetCreds =
                new DbProvisioningTestTargetCreds();
            String successHostMsgId;
            String failureHostMsgId;

            // The platform target type chooses between the generic and zone-specific message keys.
            if ("oracle_si_virtual_platform".equals(serverTargetType)){
                successHostMsgId = "HOST_CREDS_TEST_SUCCEEDED";
                failureHostMsgId = "HOST_CREDS_TEST_FAILED";
            }
            else{
                successHostMsgId = "SOLARIS_ZONE_HOST_CREDS_TEST_SUCCEEDED";
                failureHostMsgId = "SOLARIS_ZONE_HOST_CREDS_TEST_FAILED";
            }



            for (TargetInfo target : targetHostList) {

                // Every row's credential is tested against the same host. One unset row aborts the
                // whole test with a dialog and leaves the stored status untouched.
                for (DbProvisioningCredentialsDetails cred :
                     credentialInput.getCredsList()) {

                    if (cred.getSelectedNormalCredential() == null) {

                        String smsg =
                            getFormattedMesg(msgBundle.getString("CRED_NOT_SET"),
                                             "Host");

                        AdfUtil.showMessageDialog(null,
                                                  AdfUtil.MESSAGE_TYPE.ERROR,
                                                  smsg, null);
                        return;
                    }

                    String credType = null;
                    // Row target types outside this list leave credType null, and the message is
                    // then formatted with the text "null".
                    if (cred.getTargetType().equals("cluster")) {
                        credType = "Grid Home";
                    } else if (cred.getTargetType().equals("rac_database") ||
                               cred.getTargetType().equals("oracle_database")) {
                        credType = "Oracle Home";
                    } else if (cred.getTargetType().equals("oracle_emd")) {
                        credType = "Agent Home";
                    }

                    String testStatus = "";

                    // Each row's own credential is tested against the one target host name.
                    testStatus =
                            testTargetCreds.doTest(cred.getSelectedNormalCredential(),
                                                   target.getTargetName(),
                                                   "host");
                    // Only the text "Failed" counts as failure; any other returned text, including
                    // an empty string, leads to the success branch.
                    target.setTestStatus(testStatus);

                    // Any status other than "Failed" counts as success. Failures are concatenated,
                    // so several rows produce one combined message.
                    if (target.getTestStatus().equals("Failed")) {

                        target.setTestStatus("Failed");

                        String smsg =
                            getFormattedMesg(msgBundle.getString(failureHostMsgId),
                                             msgBundle.getString("HOST_CREDENTIAL"),
                                             credType);

                        errorMsg = errorMsg + smsg;
                        continue;
                    }

                    target.setTestStatus("Succeeded");
                    String smsg =
                        getFormattedMesg(msgBundle.getString(successHostMsgId),
                                         msgBundle.getString("HOST_CREDENTIAL"),
                                         credType);
                    succeedMsg = succeedMsg + smsg;
                }

                // Only the first selected server is tested
                break;
            }

            // Both texts are stored on the shared instance so that a later call without a new edit
            // can replay them.
            credentialInput.setHostSucceedMsg(succeedMsg);
            credentialInput.setHostErrorMsg(errorMsg);

            // An empty error text means success, including the case where nothing was tested.
            if (DbProvCommonUtil.isNullOrEmpty(errorMsg)) {
                credentialInput.setTestHostCredentials("Succeeded");

            } else {
                credentialInput.setTestHostCredentials("Failed");
            }

            // With flag true a dialog always appears: information with the success text, or an
            // error with the combined failures. With flag false it appears only on error.
            if (flag ||
                (!DbProvCommonUtil.isNullOrEmpty(credentialInput.getHostErrorMsg()))) {
                AdfUtil.showMessageDialog(null,
                                          (DbProvCommonUtil.isNullOrEmpty(credentialInput.getHostErrorMsg()) ?
                                           AdfUtil.MESSAGE_TYPE.INFORMATION :
                                           AdfUtil.MESSAGE_TYPE.ERROR),
                                          (DbProvCommonUtil.isNullOrEmpty(credentialInput.getHostErrorMsg()) ?
                                           credentialInput.getHostSucceedMsg() :
                                           credentialInput.getHostErrorMsg()),
                                          null);
            }
        } else if (!(!flag &
                    DbProvCommonUtil.isNullOrEmpty(credentialInput.getHostErrorMsg()))) {

            AdfUtil.showMessageDialog(null,
                                      (DbProvCommonUtil.isNullOrEmpty(credentialInput.getHostErrorMsg()) ?
                                       AdfUtil.MESSAGE_TYPE.INFORMATION :
                                       AdfUtil.MESSAGE_TYPE.ERROR),
                                      (DbProvCommonUtil.isNullOrEmpty(credentialInput.getHostErrorMsg()) ?
                                       credentialInput.getHostSucceedMsg() :
                                       credentialInput.getHostErrorMsg()),
                                      null);
        }
    }

    /**
     * MessageFormat fills positional arguments; for example "{0} failed for {1}" with ("Host
     * credential", "Oracle Home") reads "Host credential failed for Oracle Home". Apostrophes in
     * the bundle text act as quote characters.
     */
    private String getFormattedMesg(String input, Object... data)
    {
        return MessageFormat.format(input, data);
    }


    /**
     * Button entry point; like the host button it always shows a dialog.
     */
    public void testCredsOnRootCredential(ActionEvent ae)
    {
        testCredsOnRootCredential(true);
    }

    /**
     * Root counterpart of the host test. It checks one credential, uses the root message keys, and
     * gives the flag the same meaning.
     */
    public void testCredsOnRootCredential(boolean flag)
    {

        List<TargetInfo> targetHostList =
            new ArrayList<TargetInfo>();


        // Only each server's getVmNames value is used, as a host target name.
        for (Server server : credentialInput.getSelectedServers()) {

            targetHostList.add(new TargetInfo(server.getVmNames(),
                                              "host", "not_validate"));
        }

        // The same cached-status rule as the host test. One root credential is checked against the
        // first selected server only.
        if (credentialInput.getTestRootCredentials().equals("not_validate")) {

            String errorMsg = "";
            String succeedMsg = "";

            DbProvisioningTestTargetCreds testTargetCreds =
                new DbProvisioningTestTargetCreds();
            String successMsgId;
            String failureMsgId;
            // The same target-type rule as the host test picks between the generic and the
            // zone-specific root message keys.
            if ("oracle_si_virtual_platform".equals(serverTargetType)){
                successMsgId = "CREDS_TEST_SUCCEEDED";
                failureMsgId = "CREDS_TEST_FAILED";
            }
            else{
                successMsgId = "SOLARIS_ZONE_HOST_CREDS_VALIDATION_SUCCEEDED";
                failureMsgId = "SOLARIS_ZONE_HOST_CREDS_VALIDATION_FAILED";
            }

            for (TargetInfo target : targetHostList) {

                // A missing root credential aborts before any test. This check sits inside the
                // loop, so with no servers it is never reached and the result becomes "Succeeded".
                if (credentialInput.getSelectedPrivCredential() ==
                    null) {

                    String smsg =
                        getFormattedMesg(msgBundle.getString("CRED_NOT_SET"),
                                         "Root");
                    AdfUtil.showMessageDialog(null,
                                              AdfUtil.MESSAGE_TYPE.ERROR,
                                              smsg, null);
                    return;

                }

                String testStatus = "";

                // The shared root credential is tested against the first server's name with the
                // host target type.
                testStatus = testTargetCreds.doTest(credentialInput.getSelectedPrivCredential(),
                                                    target.getTargetName(),
                                                    "host");

                target.setTestStatus(testStatus);

                // As in the host test, only the text "Failed" counts as failure.
                if (target.getTestStatus().equals("Failed")) {
                    target.setTestStatus("Failed");

                    String smsg =
                        getFormattedMesg(msgBundle.getString(failureMsgId),
                                         msgBundle.getString("CREDENTIALS_FOR_ROOT_PRIVILEGE"));

                    errorMsg = errorMsg + smsg;

                } else {

                    target.setTestStatus("Succeeded");
                    String smsg =
                        getFormattedMesg(msgBundle.getString(successMsgId),
                                         msgBundle.getString("CREDENTIALS_FOR_ROOT_PRIVILEGE"));
                    succeedMsg = succeedMsg + smsg;
                }

                // Only the first selected server is tested
                break;
            }


            // Stored on the shared instance for replay by later calls.
            credentialInput.setRootSucceedMsg(succeedMsg);
            credentialInput.setRootErrorMsg(errorMsg);

            // An empty error text, including the case with no servers, sets "Succeeded".
            if (DbProvCommonUtil.isNullOrEmpty(errorMsg)) {

                credentialInput.setTestRootCredentials("Succeeded");
            } else {
                credentialInput.setTestRootCredentials("Failed");
            }

            // Same dialog rule as the host test: always with flag true, otherwise only on error.
            if (flag ||
                (!DbProvCommonUtil.isNullOrEmpty(credentialInput.getRootErrorMsg()))) {
                AdfUtil.showMessageDialog(null,
                                          (DbProvCommonUtil.isNullOrEmpty(credentialInput.getRootErrorMsg()) ?
                                           AdfUtil.MESSAGE_TYPE.INFORMATION :
                                           AdfUtil.MESSAGE_TYPE.ERROR),
                                          (DbProvCommonUtil.isNullOrEmpty(credentialInput.getRootErrorMsg()) ?
                                           credentialInput.getRootSucceedMsg() :
                                           credentialInput.getRootErrorMsg()),
                                          null);
            }

        } else {


            // The cached result is shown again on an explicit click, or whenever an error is
            // stored.
            if (flag ||
                (!DbProvCommonUtil.isNullOrEmpty(credentialInput.getRootErrorMsg()))) {
                AdfUtil.showMessageDialog(null,
                                          (DbProvCommonUtil.isNullOrEmpty(credentialInput.getRootErrorMsg()) ?
                                           AdfUtil.MESSAGE_TYPE.INFORMATION :
                                           AdfUtil.MESSAGE_TYPE.ERROR),
                                          (DbProvCommonUtil.isNullOrEmpty(credentialInput.getRootErrorMsg()) ?
                                           credentialInput.getRootSucceedMsg() :
                                           credentialInput.getRootErrorMsg()),
                                          null);
            }
        }
    }


    private List<DbProvisioningNodesList> nodesDeleteList;


    public void setNodesDeleteList(List<DbProvisioningNodesList> nodesDeleteList)
    {
        this.nodesDeleteList = nodesDeleteList;
    }


    public List<DbProvisioningNodesList> getNodesDeleteList()
    {
        return nodesDeleteList;
    }

    /**
     * Holds "not_validate", "Succeeded" or "Failed". The tests compare it with equals, so it must
     * never be set to null.
     */
    private String testHostCredentials = "not_validate";


    /**
     * Listeners call this with "not_validate" after any host credential change to force a fresh
     * test.
     */
    public void setTestHostCredentials(String testHostCredentials)
    {
        this.testHostCredentials = testHostCredentials;
    }


    public String getTestHostCredentials()
    {
        return testHostCredentials;
    }

    /**
     * Root test status, with the same three values and the same reset rule as the host status.
     */
    private String testRootCredentials = "not_validate";


    public void setTestRootCredentials(String testRootCredentials)
    {
        this.testRootCredentials = testRootCredentials;
    }


    public String getTestRootCredentials()
    {
        return testRootCredentials;
    }


    public String getRootSucceedMsg()
    {
        return rootSucceedMsg;
    }


    public String getRootErrorMsg()
    {
        return rootErrorMsg;
    }


    public String getHostSucceedMsg()
    {
        return hostSucceedMsg;
    }

    /**
     * Null until the first root test stores its texts. The replay checks use isNullOrEmpty, so
     * null and empty both count as no error.
     */
    private String rootSucceedMsg;
    private String rootErrorMsg;
    private String hostSucceedMsg;
    /**
     * Holds the concatenated failure texts of the last host test. An empty value is read as
     * success when the result is replayed.
     */
    private String hostErrorMsg;


    public void setRootSucceedMsg(String rootSucceedMsg)
    {
        this.rootSucceedMsg = rootSucceedMsg;
    }


    public void setRootErrorMsg(String rootErrorMsg)
    {
        this.rootErrorMsg = rootErrorMsg;
    }


    public void setHostSucceedMsg(String hostSucceedMsg)
    {
        this.hostSucceedMsg = hostSucceedMsg;
    }


    public void setHostErrorMsg(String hostErrorMsg)
    {
        this.hostErrorMsg = hostErrorMsg;
    }


    public String getHostErrorMsg()
    {
        return hostErrorMsg;
    }

    private List<DbProvisioningCredentialsDetails> userCredList;


    public boolean doValidation()
    {
        return false;
    }


    public int getPageConfigStatus()
    {
        return 0;
    }


    public void processSave()
    {
    }


    public void updateData()
    {
    }


    public List<FacesMessage> getMessages(FacesMessage.Severity severityType)
    {
        return Collections.emptyList();
    }
}
