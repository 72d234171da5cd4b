/*
 * Backs a JSF/ADF page where the user picks, creates and tests named credentials for two kinds of
 * cluster targets: ASM clusters (osm_cluster) and cluster databases (oracle_database). The
 * constructor loads each kind's named credentials and preferred credential-set names from the
 * credential service into maps keyed "name:owner". It also configures one credential segment bean
 * per kind for the create-credential popups. Dropdown getters rebuild sorted lists from those maps
 * and default the selection on the shared DbProvisioningOtherCredentialsBean, while the
 * value-change and dialog-return listeners update that bean and reset its test status to
 * "not_validate". The test actions run the selected credential against every target listed on the
 * bean and record per-target and overall results with messages. setPageModel must be called before
 * setOtherCredentialInput, because the latter uses the page model to build those target lists.
 */
package oracle.sysman.db.provisioning.ui.view.extendcluster;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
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

import javax.faces.application.FacesMessage;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.dn.BaseTargetBean;
import oracle.sysman.db.provisioning.model.dn.ClusterTargetBean;
import oracle.sysman.db.provisioning.ui.common.api.DbProvisioningUIPageInterface;
import oracle.sysman.db.provisioning.ui.deletenode.rb.DbProvisioningDeleteNodeMsg;
import oracle.sysman.db.provisioning.ui.pagemodel.dn.DbProvisioningSelectClusterPageModel;
import oracle.sysman.db.provisioning.ui.view.common.DbProvisoningResMapperBean;
import oracle.sysman.emInternalSDK.db.provapp.beans.DbProvisioningCredentialsDetails;
import oracle.sysman.emInternalSDK.db.provapp.beans.DbProvisioningHostCredentialsBean;
import oracle.sysman.emInternalSDK.db.provapp.beans.DbProvisioningOtherCredentialsBean;
import oracle.sysman.emInternalSDK.db.provapp.beans.DbProvisioningTestTargetCreds;
import oracle.sysman.emInternalSDK.db.provapp.beans.Server;
import oracle.sysman.emInternalSDK.db.provapp.beans.TargetInfo;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Page bean for DbProvisioningUIPageInterface. Most ASM members have a cluster-database twin
 * further down that applies the same logic to its own map, list, segment bean and dropdown
 * binding. Both kinds share the credential service, the selected add-button id and
 * otherCredentialInput.
 */
public class DbProvisioningOtherCredentialsViewBean implements DbProvisioningUIPageInterface {

    /* Logger instance */
    private static Logger m_log = Logger.getLogger(DbProvisioningOtherCredentialsViewBean.class);

    /**
     * Supplies localized labels to the populate and test methods, so the constructor creates it
     * before any credential loading.
     */
    private DbProvisoningResMapperBean resMapper;

    private Locale locale;

    /**
     * Loaded in the constructor from UI_MSG_BUNDLE for the execution-context locale; the messages
     * in this class are read through resMapper instead.
     */
    private ResourceBundle msgBundle;

    /**
     * Binding of the ASM credential dropdown; credsNameValueChangeLsnr matches an event's
     * component id against it, and the listeners re-render it through a partial target after they
     * change the selection.
     */
    private RichSelectOneChoice privAsmCredListChoice;

    /**
     * Starts true; in this class only its accessor pair reads or writes it.
     */
    private boolean isSelectedRootCreds = true;

    /**
     * Option value for the credential-mode dropdowns; choosing it makes the type-change listeners
     * fill in a preferred credential set when none is chosen.
     */
    public static final String CRED_OPT_PREFERRED = "CRED_OPT_PREFERRED";

    /**
     * Option value for overriding preferred credentials with a named one; both mode fields start
     * on it.
     */
    public static final String CRED_OPT_NAMED = "CRED_OPT_NAMED";

    public static final String DIFF_HOST_CREEDS = "DIFF_HOST_CREEDS";

    public static final String SAME_HOST_CREDS = "SAME_HOST_CREDS";

    /* List of Dropdown(Drop Down ) options */
    private List<SelectItem> credAsmOptions = new ArrayList();

    /* User Selected Option */
    private String selectedAsmCredOpt = CRED_OPT_NAMED;

    /* User Selected Named Credential */
    private String selectedAsmPrivCredName;

    /**
     * Created and configured in updateCredsSegBean and reconfigured on every ASM popup launch;
     * returnFromAsmCredsDialog reads the credential reference the user entered in it.
     */
    private EMCredsSegmentBean asmCredsSegmentBean = null;

    /**
     * Client id of the component that launched the latest popup. Both popup listeners overwrite
     * it, and each dialog-return handler auto-selects the saved credential only when this id ends
     * with that handler's own add-button suffix.
     */
    private String selectedAddButtonId;

    /**
     * Fetched in the constructor before any credential lookup; the dialog handlers also take their
     * database connection from it.
     */
    private EMSecurityContext sc;

    /**
     * Credential service taken from the security context; the populate methods, dialog handlers
     * and GUID lookup all call through it.
     */
    private EMCredentialService cs;

    /**
     * Suffixes compared with endsWith against the launching client id, so a full id such as
     * "pt1:r1:cil1" matches "cil1". They are static, so a change through the setter affects every
     * instance.
     */
    private static String asmCredAddBtnId = "cil1";
    private static String clusterDatabaseCredAddBtnId = "cil2";

    /**
     * Named ASM credentials keyed "name:owner", for example "asmcred:admin". Constructor entries
     * use untrimmed name and owner, entries added after a dialog save use trimmed ones, and
     * getEMCredInfoFromNameOwner looks up a trimmed key. The two therefore match only when name
     * and owner have no surrounding whitespace.
     */
    private Map<String, EMCredentialInfo> asmEmCredMap = new HashMap<String, EMCredentialInfo>();

    /**
     * Rebuilt from asmEmCredMap on every getAsmCredList call, so anything added to the list
     * directly is dropped on the next read.
     */
    private List<EMCredentialInfo> asmCredList = new ArrayList<EMCredentialInfo>();

    private ConfirmationData confirmationData = null;

    private String selectedAsmUsePrefCreds;

    private DbProvisioningCredentialsDetails rootPrefCredential;

    /**
     * Base name of the bundle loaded into msgBundle for the current locale.
     */
    public final static String UI_MSG_BUNDLE = "oracle.sysman.db.provisioning.ui.deletenode.rb.DbProvisioningDeleteNodeMsg";

    /**
     * setOtherCredentialInput also replaces this list when it searches the cluster.
     */
    public void setNodesList(List<BaseTargetBean> nodesList) {
        this.nodesList = nodesList;
    }

    public List<BaseTargetBean> getNodesList() {
        return nodesList;
    }

    /**
     * Cluster found by setOtherCredentialInput; it becomes null when the page model finds no
     * cluster with that name.
     */
    private BaseTargetBean target = null;

    /**
     * Shared page state: selections, target lists, test statuses and messages. Most handlers
     * dereference it without a null check, so it must be set before they run.
     */
    private DbProvisioningOtherCredentialsBean otherCredentialInput;

    private DbProvisioningHostCredentialsBean credentialInput;

    /**
     * Preferred credential-set names for osm_cluster, replaced from the credential service in
     * populateNamedCreds; isCredNamePref searches it.
     */
    private List<NVPair> asmPrefCredSetList = new ArrayList<NVPair>();

    /* Cluster name String format */
    private String clusterName;

    private List<Server> selectedServers = new ArrayList<Server>();

    private DbProvisioningSelectClusterPageModel pageModel;

    /**
     * Set by fetchIsSuperClusterDBM; it selects the zone-specific success and failure message keys
     * in both test methods.
     */
    private boolean isSolarisZoneCluster = false;

    /**
     * Cluster nodes whose direct children feed the ASM and database target lists.
     */
    private List<BaseTargetBean> nodesList = null;

    /**
     * Must be called before setOtherCredentialInput whenever that call performs a cluster search.
     */
    public void setPageModel(DbProvisioningSelectClusterPageModel pageModel) {
        this.pageModel = pageModel;
    }

    public DbProvisioningSelectClusterPageModel getPageModel() {
        return this.pageModel;
    }

    public void setSelectedServers(List<Server> selectedServers) {
        this.selectedServers = selectedServers;
    }

    public List<Server> getSelectedServers() {
        return selectedServers;
    }

    /**
     * Setting the name also runs the repository query that decides isSolarisZoneCluster, so every
     * call costs a database round trip.
     */
    public void setClusterName(String clusterName) {
        this.clusterName = clusterName;
        fetchIsSuperClusterDBM(clusterName);
    }

    public String getClusterName() {
        return clusterName;
    }

    public void setAsmPrefCredSetList(List<NVPair> asmPrefCredSetList) {
        this.asmPrefCredSetList = asmPrefCredSetList;
    }

    public List<NVPair> getAsmPrefCredSetList() {
        return asmPrefCredSetList;
    }

    /**
     * When the bean requests a search and carries a cluster name, this looks the cluster up
     * through pageModel and rebuilds the bean's ASM and database target lists from the cluster's
     * nodes. If no cluster is found, the bean's existing lists are kept. The bean is stored in
     * every case, including when no search runs.
     */
    public void setOtherCredentialInput(DbProvisioningOtherCredentialsBean otherCredentialInput) {
        if (otherCredentialInput.isSetSearchOrNot() && otherCredentialInput.getClusterName() != null) {

            String targetName = otherCredentialInput.getClusterName();
            String targetType = "cluster";
            // setClusterInstance is static, so this cluster becomes the current instance for every
            // page model, not only this.pageModel.
            DbProvisioningSelectClusterPageModel.setClusterInstance(new BaseTargetBean(targetName, targetType, null));
            target = this.pageModel.getCluster(targetName, targetType, null);
            if (target != null) {
                ClusterTargetBean cluster = new ClusterTargetBean(target);
                this.nodesList = this.pageModel.searchTargetStackForCluster(cluster);
                // Runs the same query as setClusterName, using the searched name, because this
                // path does not set the clusterName field.
                fetchIsSuperClusterDBM(targetName);
                List<TargetInfo> targetASMList = new ArrayList<TargetInfo>();
                List<TargetInfo> targetDBList = new ArrayList<TargetInfo>();
                // Only the direct children of each node are checked. For a node with children db1
                // (oracle_database), asm1 (osm_cluster) and a listener, the database list gets
                // db1, the ASM list gets asm1, and the listener is skipped.
                for (BaseTargetBean nodes : this.nodesList) {
                    for (BaseTargetBean node : nodes.getChildren()) {
                        // Type names are compared ignoring case; each entry starts as
                        // "not_validate" so the first test action runs against it.
                        if (node.getTargetType().equalsIgnoreCase("oracle_database")) {
                            targetDBList.add(new TargetInfo(node.getTargetName(), node.getTargetType(),
                                    "not_validate"));
                        } else if (node.getTargetType().equalsIgnoreCase("osm_cluster")) {
                            targetASMList.add(new TargetInfo(node.getTargetName(), node.getTargetType(),
                                    "not_validate"));
                        }
                    }
                }
                // New lists replace any earlier ones, so test results stored on the old TargetInfo
                // entries are discarded.
                otherCredentialInput.setAsmTargetInfoList(targetASMList);
                otherCredentialInput.setDbTargetInfoList(targetDBList);
            }
        }
        this.otherCredentialInput = otherCredentialInput;
    }

    public DbProvisioningOtherCredentialsBean getOtherCredentialInput() {
        return otherCredentialInput;
    }

    public void setTarget(BaseTargetBean target) {
        this.target = target;
    }

    public BaseTargetBean getTarget() {
        return this.target;
    }

    public void setSelectedAsmUsePrefCreds(String selectedAsmUsePrefCreds) {
        this.selectedAsmUsePrefCreds = selectedAsmUsePrefCreds;
    }

    public String getSelectedAsmUsePrefCreds() {
        return selectedAsmUsePrefCreds;
    }

    /**
     * Replacing the map changes what getAsmCredList returns next; with a null map, getAsmCredList
     * returns its stored list untouched.
     */
    public void setAsmEmCredMap(Map asmEmCredMap) {
        this.asmEmCredMap = asmEmCredMap;
    }

    public Map getAsmEmCredMap() {
        return asmEmCredMap;
    }

    public void setConfirmationData(ConfirmationData confirmationData) {
        this.confirmationData = confirmationData;
    }

    public ConfirmationData getConfirmationData() {
        return confirmationData;
    }

    /**
     * Separate from the selection held on otherCredentialInput, which is the one the dropdown and
     * test logic read and write.
     */
    public void setSelectedAsmPrivCredName(String selectedAsmPrivCredName) {
        this.selectedAsmPrivCredName = selectedAsmPrivCredName;
    }

    public String getSelectedAsmPrivCredName() {
        return selectedAsmPrivCredName;
    }

    public void setAsmCredList(List<EMCredentialInfo> asmCredList) {
        this.asmCredList = asmCredList;
    }

    /**
     * Read by the dropdown binding. Each call copies the map's values into the list, sorts them by
     * credential name and, when the bean has no ASM selection yet, selects the first entry as both
     * an EMCredentialInfo and a trimmed "name:owner" string. otherCredentialInput must be set
     * whenever asmEmCredMap is non-null.
     */
    public List<EMCredentialInfo> getAsmCredList() {

        if (null != this.asmEmCredMap) {
            if (asmCredList == null) {
                asmCredList = new ArrayList<EMCredentialInfo>();
            }
            // Clearing before adding keeps the list equal to the map, so a credential saved from
            // the dialog appears on the next call without duplicates.
            asmCredList.clear();
            asmCredList.addAll(this.asmEmCredMap.values());

            // String.compareTo is case-sensitive, so "Zeta" sorts before "alpha" because uppercase
            // letters have lower code points. Equal names with different owners keep the map's
            // iteration order, since Collections.sort is stable.
            Collections.sort(asmCredList, new Comparator<EMCredentialInfo>() {

                @Override
                public int compare(EMCredentialInfo e1, EMCredentialInfo e2) {

                    return e1.getCredName().compareTo(e2.getCredName());
                }
            });

            // Fills only an empty selection, so a choice already made by the user or a dialog is
            // kept. With "b:u1" and "a:u1" in the map and nothing selected, "a:u1" becomes the
            // default.
            if (otherCredentialInput.getSelectedAsmPrivCredName() == null && asmCredList.size() > 0) {
                EMCredentialInfo info = asmCredList.get(0);
                if (null != info) {
                    otherCredentialInput.setSelectedAsmCredential(info);
                    otherCredentialInput.setSelectedAsmPrivCredName(info.getCredName().trim() + ":"
                            + info.getCredOwner().trim());
                }
            }

            if (asmCredList != null && asmCredList.size() > 0) {
                EMCredentialInfo info = asmCredList.get(0);
            }
        }
        return asmCredList;
    }

    public void setPrivAsmCredListChoice(RichSelectOneChoice privAsmCredListChoice) {
        this.privAsmCredListChoice = privAsmCredListChoice;
    }

    public RichSelectOneChoice getPrivAsmCredListChoice() {
        return privAsmCredListChoice;
    }

    /* Returns EMCredential info for the given name and owner */
    public EMCredentialInfo getEMCredInfoFromNameOwner(Map<String, EMCredentialInfo> emCredMap, String credName, String credOwner) {
        EMCredentialInfo emCredInfo = null;

        if (null != emCredMap && null != credName) {
            /*
             * if credowner is null use default owner
             */
            if (null == credOwner) {
                credOwner = EMExecutionContext.getExecutionContext().getEMUser();
            }
            String key = credName.trim() + ":" + credOwner.trim();
            if (emCredMap.containsKey(key)) {
                emCredInfo = emCredMap.get(key);
            }

        }
        return emCredInfo;

    }

    /* This splits string into array containing name and owner */
    public String[] getCredNameOwnerFromString(String sCredNameOwner) {
        String[] credNameOwner = null;

        if (!DbProvCommonUtil.isNullOrEmpty(sCredNameOwner)) {
            credNameOwner = new String[2];
            credNameOwner[0] = sCredNameOwner.substring(0, sCredNameOwner.indexOf(":")).trim();
            credNameOwner[1] = sCredNameOwner.substring(sCredNameOwner.indexOf(":") + 1).trim();
        }

        return credNameOwner;
    }

    public void setSelectedAddButtonId(String selectedAddButtonId) {
        this.selectedAddButtonId = selectedAddButtonId;
    }

    public String getSelectedAddButtonId() {
        return selectedAddButtonId;
    }

    public void setAsmCredsSegmentBean(EMCredsSegmentBean asmCredsSegmentBean) {
        this.asmCredsSegmentBean = asmCredsSegmentBean;
    }

    public EMCredsSegmentBean getAsmCredsSegmentBean() {
        return asmCredsSegmentBean;
    }

    public void setSelectedAsmCredOpt(String selectedAsmCredOpt) {
        this.selectedAsmCredOpt = selectedAsmCredOpt;
    }

    public String getSelectedAsmCredOpt() {
        return selectedAsmCredOpt;
    }

    public void setCredAsmOptions(List<SelectItem> credAsmOptions) {
        this.credAsmOptions = credAsmOptions;
    }

    public List<SelectItem> getCredAsmOptions() {
        return credAsmOptions;
    }

    public void setIsSelectedRootCreds(boolean isSelectedRootCreds) {
        this.isSelectedRootCreds = isSelectedRootCreds;
    }

    public boolean isIsSelectedRootCreds() {
        return isSelectedRootCreds;
    }

    public void setResMapper(DbProvisoningResMapperBean resMapper) {
        this.resMapper = resMapper;
    }

    public DbProvisoningResMapperBean getResMapper() {
        return resMapper;
    }

    /**
     * The order matters. resMapper must exist before the populate methods read labels, cs must be
     * fetched before they query it, and each kind is loaded before its segment bean is configured.
     * An applyInputSettings failure surfaces as EMSystemException from this constructor, which
     * declares no throws clause.
     */
    public DbProvisioningOtherCredentialsViewBean() {
        super();
        this.resMapper = new DbProvisoningResMapperBean();
        this.locale = EMExecutionContext.getExecutionContext().getLocale();
        // getBundle throws MissingResourceException when the bundle cannot be found, which aborts
        // construction.
        this.msgBundle = ResourceBundle.getBundle(UI_MSG_BUNDLE, locale);

        sc = EMSecurityContext.getSecurityContext();
        cs = sc.getCredentialService();

        populateNamedCreds();
        updateCredsSegBean();

        populateNamedClusterDBCreds();
        updateClusterDBCredsSegBean();
    }

    /**
     * Builds the "name:owner" key without trimming; null input gives null.
     */
    private String getEMCredNameOwner(EMCredentialInfo credInfo) {
        String result = null;
        if (null != credInfo) {
            result = credInfo.getCredName() + ":" + credInfo.getCredOwner();
        }

        return result;
    }

    /* Populates the ASM credential options and the ASM named credentials */
    private void populateNamedCreds() {

        credAsmOptions.add(new SelectItem(CRED_OPT_PREFERRED, resMapper.getResourceString("USE_PREFERRED_CREDNDITALS")));
        credAsmOptions.add(new SelectItem(CRED_OPT_NAMED, resMapper.getResourceString("OVERRIDE_PREFERRED_CREDENTIALS")));

        String sTargetName = "";
        String sauthTargetType = "osm_cluster";
        List<String> credTypeList = new ArrayList<String>();
        credTypeList.add("ASMCreds");

        try {
            List<EMCredentialInfo> tmpasmCredList = cs.searchNamedCredentials("TARGETS", sTargetName, "osm_cluster", sauthTargetType, credTypeList);

            if (null != tmpasmCredList && tmpasmCredList.size() > 0) {
                for (EMCredentialInfo csInfo : tmpasmCredList) {
                    this.asmEmCredMap.put(getEMCredNameOwner(csInfo), csInfo);
                }
            } else {
                Logger.getLogger("asmCredList null");
            }

            /* Get the All CredesNames/CredentialSets */
            EMCredentialService.CredSetType credsettype = EMCredentialService.CredSetType.Preferred;
            // Each NVPair's name is the value that asmCredTypeValueChange stores as the preferred
            // selection.
            this.asmPrefCredSetList = cs.findCredSetNamesNLS("osm_cluster", sauthTargetType, credsettype);

        } catch (EMCredentialException e) {
            e.printStackTrace();
        }

    }

    /* Cluster database credentials management */
    private List<SelectItem> credClusterDBOptions = new ArrayList();
    /**
     * Mirrors selectedAsmCredOpt for the cluster-database dropdown and also starts on
     * CRED_OPT_NAMED.
     */
    private String selectedClusterDBCredOpt = CRED_OPT_NAMED;

    /* User Selected Named Credential */
    private String selectedClusterDBPrivCredName;
    /**
     * Created in updateClusterDBCredsSegBean and reconfigured on every cluster-database popup
     * launch.
     */
    private EMCredsSegmentBean clusterDBCredsSegmentBean = null;
    /**
     * Uses the same "name:owner" key scheme as asmEmCredMap and is filled by
     * populateNamedClusterDBCreds and returnFromClusterDBCredsDialog.
     */
    private Map<String, EMCredentialInfo> clusterDBEmCredMap = new HashMap<String, EMCredentialInfo>();
    private List<EMCredentialInfo> clusterDBCredList = new ArrayList<EMCredentialInfo>();
    private String selectedClusterDBUsePrefCreds;
    private List<NVPair> clusterDBPrefCredSetList = new ArrayList<NVPair>();
    private RichSelectOneChoice privClusterDBCredListChoice;

    public void setClusterDBCredsSegmentBean(EMCredsSegmentBean clusterDBCredsSegmentBean) {
        this.clusterDBCredsSegmentBean = clusterDBCredsSegmentBean;
    }

    public EMCredsSegmentBean getClusterDBCredsSegmentBean() {
        return clusterDBCredsSegmentBean;
    }

    public void setClusterDBEmCredMap(Map<String, EMCredentialInfo> clusterDBEmCredMap) {
        this.clusterDBEmCredMap = clusterDBEmCredMap;
    }

    public Map<String, EMCredentialInfo> getClusterDBEmCredMap() {
        return clusterDBEmCredMap;
    }

    public void setClusterDBCredList(List<EMCredentialInfo> clusterDBCredList) {
        this.clusterDBCredList = clusterDBCredList;
    }

    /**
     * Applies the same rebuild, sort and default-selection steps as getAsmCredList to
     * clusterDBEmCredMap and the bean's cluster-database selection fields.
     */
    public List<EMCredentialInfo> getClusterDBCredList() {

        if (null != this.clusterDBEmCredMap) {
            if (clusterDBCredList == null) {
                clusterDBCredList = new ArrayList<EMCredentialInfo>();
            }
            clusterDBCredList.clear();
            clusterDBCredList.addAll(this.clusterDBEmCredMap.values());

            Collections.sort(clusterDBCredList, new Comparator<EMCredentialInfo>() {

                @Override
                public int compare(EMCredentialInfo e1, EMCredentialInfo e2) {

                    return e1.getCredName().compareTo(e2.getCredName());
                }
            });

            // With "db_b:u1" and "db_a:u1" in the map and no current choice, sorting puts db_a
            // first, so the bean gets "db_a:u1".
            if (otherCredentialInput.getSelectedClusterDBPrivCredName() == null && clusterDBCredList.size() > 0) {
                EMCredentialInfo info = clusterDBCredList.get(0);
                if (null != info) {
                    otherCredentialInput.setSelectedClusterDBCredential(info);
                    otherCredentialInput.setSelectedClusterDBPrivCredName(info.getCredName().trim()
                            + ":" + info.getCredOwner().trim());
                }
            }

            if (clusterDBCredList != null && clusterDBCredList.size() > 0) {
                EMCredentialInfo info = clusterDBCredList.get(0);
            }
        }
        return clusterDBCredList;
    }

    public void setSelectedClusterDBUsePrefCreds(String selectedClusterDBUsePrefCreds) {
        this.selectedClusterDBUsePrefCreds = selectedClusterDBUsePrefCreds;
    }

    public String getSelectedClusterDBUsePrefCreds() {
        return selectedClusterDBUsePrefCreds;
    }

    public void setClusterDBPrefCredSetList(List<NVPair> clusterDBPrefCredSetList) {
        this.clusterDBPrefCredSetList = clusterDBPrefCredSetList;
    }

    public List<NVPair> getClusterDBPrefCredSetList() {
        return clusterDBPrefCredSetList;
    }

    /**
     * Same steps as populateNamedCreds for oracle_database, except that the credential type list
     * passed to searchNamedCredentials stays empty.
     */
    private void populateNamedClusterDBCreds() {

        credClusterDBOptions.add(new SelectItem(CRED_OPT_PREFERRED, resMapper.getResourceString("USE_PREFERRED_CREDNDITALS")));
        credClusterDBOptions.add(new SelectItem(CRED_OPT_NAMED, resMapper.getResourceString("OVERRIDE_PREFERRED_CREDENTIALS")));

        String sTargetName = "";
        String sauthTargetType = "oracle_database";
        List<String> credTypeList = new ArrayList<String>();

        try {
            List<EMCredentialInfo> tmpCredList = cs.searchNamedCredentials("TARGETS", sTargetName, "oracle_database", sauthTargetType, credTypeList);

            if (null != tmpCredList && tmpCredList.size() > 0) {
                for (EMCredentialInfo csInfo : tmpCredList) {
                    this.clusterDBEmCredMap.put(getEMCredNameOwner(csInfo), csInfo);
                }
            } else {
                Logger.getLogger("databaseClusterCredList null");
            }

            /* Get the All CredesNames/CredentialSets */
            EMCredentialService.CredSetType credsettype = EMCredentialService.CredSetType.Preferred;
            this.clusterDBPrefCredSetList = cs.findCredSetNamesNLS("oracle_database", sauthTargetType, credsettype);

        } catch (EMCredentialException e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets the ASM segment bean to edit mode: new credentials are always saved, search by name and
     * by set is off, password verification is on, and the stripe is TARGETS. applyInputSettings
     * runs last so it sees every setting, and its failure becomes an EMSystemException. A failure
     * to set the authenticating type is only logged and setup continues. A null bean from the
     * factory leaves everything unconfigured.
     */
    private void updateCredsSegBean() {
        // Uses a different instance name from the cluster-database segment bean created in
        // updateClusterDBCredsSegBean.
        this.asmCredsSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean("CreateClusterProvisionInstance1");
        m_log.info(" CREDS SEGMENT BEAN :" + asmCredsSegmentBean);
        if (null != this.asmCredsSegmentBean) {
            this.asmCredsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
            this.asmCredsSegmentBean.setAlwaysSaveNewCred(true);
            this.asmCredsSegmentBean.setSearchByCredName(false);
            this.asmCredsSegmentBean.setSearchByCredSet(false);
            this.asmCredsSegmentBean.setPasswordVerificationAllowed(true);
            this.asmCredsSegmentBean.setTitle("Set ASM Credentials");
            try {
                this.asmCredsSegmentBean.setAuthenticatingTargetType("osm_cluster");
            } catch (EMCredentialException e) {
                m_log.info(e.getMessage() + e);
            }
            this.asmCredsSegmentBean.setNewCredAllowed(true);
            this.asmCredsSegmentBean.setStripeName("TARGETS");
            try {
                this.asmCredsSegmentBean.applyInputSettings();
            } catch (EMCredentialException e) {
                throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(DbProvisioningDeleteNodeMsg.class.getName(), "CRED_ERROR_WHILE_APPLY_NEW_INPUT"),
                        new LocalizedMessage(DbProvisioningDeleteNodeMsg.class.getName(), "CRED_ERROR_WHILE_APPLY_NEW_INPUT"), e);
            }
        }
    }

    /**
     * Same configuration as updateCredsSegBean, applied to the cluster-database bean with a
     * different instance name, title and authenticating type oracle_database.
     */
    private void updateClusterDBCredsSegBean() {
        this.clusterDBCredsSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean("CreateClusterProvisionInstance2");
        m_log.info(" CREDS SEGMENT BEAN :" + this.clusterDBCredsSegmentBean);
        if (null != this.clusterDBCredsSegmentBean) {
            this.clusterDBCredsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
            this.clusterDBCredsSegmentBean.setAlwaysSaveNewCred(true);
            this.clusterDBCredsSegmentBean.setSearchByCredName(false);
            this.clusterDBCredsSegmentBean.setSearchByCredSet(false);
            this.clusterDBCredsSegmentBean.setPasswordVerificationAllowed(true);
            this.clusterDBCredsSegmentBean.setTitle("Set Cluster Database Credentials");
            try {
                this.clusterDBCredsSegmentBean.setAuthenticatingTargetType("oracle_database");
            } catch (EMCredentialException e) {
                m_log.info(e.getMessage() + e);
            }
            this.clusterDBCredsSegmentBean.setNewCredAllowed(true);
            this.clusterDBCredsSegmentBean.setStripeName("TARGETS");
            try {
                this.clusterDBCredsSegmentBean.applyInputSettings();
            } catch (EMCredentialException e) {
                throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(DbProvisioningDeleteNodeMsg.class.getName(), "CRED_ERROR_WHILE_APPLY_NEW_INPUT"),
                        new LocalizedMessage(DbProvisioningDeleteNodeMsg.class.getName(), "CRED_ERROR_WHILE_APPLY_NEW_INPUT"), e);
            }
        }
    }

    /**
     * Runs when the ASM create-credential popup opens. It records the launching client id for
     * returnFromAsmCredsDialog and clears the previous selection, because the same bean instance
     * serves every launch. It then reconfigures the bean for a new credential limited to type
     * DBCreds and set DBCredsSYSDBA, with the SYSDBA-role option forced. applyInputSettings stays
     * last so it sees every setting.
     */
    public void asmPopupLaunchListener(PopupFetchEvent popupFetchEvent) throws EMCredentialException {
        selectedAddButtonId = popupFetchEvent.getLaunchSourceClientId();
        this.asmCredsSegmentBean.clearCurrentSelection();
        this.asmCredsSegmentBean.setNewCredAllowed(true);
        EMCredentialService.CredSetType credsettype = EMCredentialService.CredSetType.Preferred;
        this.asmCredsSegmentBean.setCredSetUsageType(credsettype);
        this.asmCredsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
        this.asmCredsSegmentBean.setSearchByCredName(false);
        this.asmCredsSegmentBean.setSearchByCredSet(false);
        this.asmCredsSegmentBean.setAlwaysSaveNewCred(true);
        this.asmCredsSegmentBean.setPasswordVerificationAllowed(true);
        this.asmCredsSegmentBean.setTitle("Create a new named credential for ASM Cluster");
        this.asmCredsSegmentBean.setInstruction("");
        this.asmCredsSegmentBean.addConfigOption("asmcreds.force_sysdba_role", "true");
        String supportedCredTypes[] = { "DBCreds" };
        String supportedCredSets[] = { "DBCredsSYSDBA" };
        this.asmCredsSegmentBean.setSupportedCredTypes(supportedCredTypes);
        this.asmCredsSegmentBean.setSupportedCredSets(supportedCredSets);

        try {
            this.asmCredsSegmentBean.setAuthenticatingTargetType("osm_cluster");
        } catch (EMCredentialException e) {
            m_log.info(" " + e);
        }
        this.asmCredsSegmentBean.setStripeName("TARGETS");
        try {
            this.asmCredsSegmentBean.applyInputSettings();
        } catch (EMCredentialException e) {
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(DbProvisioningDeleteNodeMsg.class.getName(), "CRED_ERROR_WHILE_APPLY_NEW_INPUT"),
                    new LocalizedMessage(DbProvisioningDeleteNodeMsg.class.getName(), "CRED_ERROR_WHILE_APPLY_NEW_INPUT"), e);
        }

    }

    /**
     * Cluster-database counterpart of asmPopupLaunchListener; it forces the dbcreds SYSDBA option,
     * authenticates against oracle_database, and overwrites the same selectedAddButtonId.
     */
    public void clusterDBPopupLaunchListener(PopupFetchEvent popupFetchEvent) throws EMCredentialException {

        selectedAddButtonId = popupFetchEvent.getLaunchSourceClientId();
        this.clusterDBCredsSegmentBean.clearCurrentSelection();
        this.clusterDBCredsSegmentBean.setNewCredAllowed(true);
        EMCredentialService.CredSetType credsettype = EMCredentialService.CredSetType.Preferred;
        this.clusterDBCredsSegmentBean.setCredSetUsageType(credsettype);
        this.clusterDBCredsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
        this.clusterDBCredsSegmentBean.setSearchByCredName(false);
        this.clusterDBCredsSegmentBean.setSearchByCredSet(false);
        this.clusterDBCredsSegmentBean.setAlwaysSaveNewCred(true);
        this.clusterDBCredsSegmentBean.setPasswordVerificationAllowed(true);
        this.clusterDBCredsSegmentBean.setTitle("Create a new named credential for Cluster Database");
        this.clusterDBCredsSegmentBean.setInstruction("");
        this.clusterDBCredsSegmentBean.addConfigOption("dbcreds.force_sysdba_role", "true");
        String supportedCredTypes[] = { "DBCreds" };
        String supportedCredSets[] = { "DBCredsSYSDBA" };
        this.clusterDBCredsSegmentBean.setSupportedCredTypes(supportedCredTypes);
        this.clusterDBCredsSegmentBean.setSupportedCredSets(supportedCredSets);

        try {
            this.clusterDBCredsSegmentBean.setAuthenticatingTargetType("oracle_database");
        } catch (EMCredentialException e) {
            m_log.info(" " + e);
        }
        this.clusterDBCredsSegmentBean.setStripeName("TARGETS");
        try {
            this.clusterDBCredsSegmentBean.applyInputSettings();
        } catch (EMCredentialException e) {
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(DbProvisioningDeleteNodeMsg.class.getName(), "CRED_ERROR_WHILE_APPLY_NEW_INPUT"),
                    new LocalizedMessage(DbProvisioningDeleteNodeMsg.class.getName(), "CRED_ERROR_WHILE_APPLY_NEW_INPUT"), e);
        }

    }

    /**
     * Case-insensitive check that a name appears among the ASM preferred credential-set names;
     * null or empty input returns false without scanning. Both type-change listeners check against
     * this ASM list.
     */
    private boolean isCredNamePref(String credname) {
        boolean result = false;
        if (!DbProvCommonUtil.isNullOrEmpty(credname)) {
            for (NVPair nvp : this.getAsmPrefCredSetList()) {
                if (credname.compareToIgnoreCase(nvp.getName()) == 0) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    public void setRootPrefCredential(DbProvisioningCredentialsDetails rootPrefCredential) {
        this.rootPrefCredential = rootPrefCredential;
    }

    public DbProvisioningCredentialsDetails getRootPrefCredential() {
        return rootPrefCredential;
    }

    /**
     * When the mode switches to preferred and the bean holds no preferred set, picks the last
     * entry of asmPrefCredSetList; with three sets, index 2 is chosen. The name passed to
     * isCredNamePref is always null at that point, so it returns false and only a non-empty list
     * is required. Any other value, or an existing choice, leaves the bean unchanged.
     */
    public void asmCredTypeValueChange(ValueChangeEvent valueChangeEvent) {

        String value = (String) valueChangeEvent.getNewValue();
        if (value.compareToIgnoreCase(CRED_OPT_PREFERRED) == 0) {
            if (null == otherCredentialInput.getSelectedAsmUsePrefCreds()) {
                String credName = otherCredentialInput.getSelectedAsmUsePrefCreds();
                if (!this.isCredNamePref(credName) && this.asmPrefCredSetList.size() > 0) {
                    otherCredentialInput.setSelectedAsmUsePrefCreds(this.asmPrefCredSetList.get(this.asmPrefCredSetList.size() - 1).getName());

                }
            }
        }
    }

    /**
     * Same rule for the cluster database, drawing from clusterDBPrefCredSetList; if that list is
     * empty, nothing is chosen.
     */
    public void clusterDBCredTypeValueChange(ValueChangeEvent valueChangeEvent) {
        String value = (String) valueChangeEvent.getNewValue();
        if (value.compareToIgnoreCase(CRED_OPT_PREFERRED) == 0) {
            if (null == otherCredentialInput.getSelectedClusterDBUsePrefCreds()) {
                String credName = otherCredentialInput.getSelectedClusterDBUsePrefCreds();
                if (!this.isCredNamePref(credName) && this.clusterDBPrefCredSetList.size() > 0) {
                    otherCredentialInput.setSelectedClusterDBUsePrefCreds(this.clusterDBPrefCredSetList.get(this.clusterDBPrefCredSetList.size() - 1).getName());
                }
            }
        }

    }

    /**
     * Resolves a saved credential's GUID to its info. It returns null when the reference is not a
     * by-name reference, or when the service throws, in which case the exception is only logged.
     */
    private EMCredentialInfo getEMCredentialInfo(String guid) {
        m_log.info(" getEMCredentialInfo : " + guid);
        EMCredentialInfo retCredInfo = null;

        try {
            EMCredentialReference credRef = this.cs.getCredentialReference(guid);
            m_log.info(" CRED REF IN getEMCredentialInfo " + credRef);
            if (credRef instanceof EMCredentialReferenceForCredName) {
                retCredInfo = ((EMCredentialReferenceForCredName) credRef).getCredentialInfo();
            }
        } catch (EMCredentialException e) {
            m_log.info(" GET EM CREDENTIAL INFO : " + retCredInfo + " FOR GUID : " + guid + " : " + e);
        }
        return retCredInfo;

    }

    /**
     * Shared by both named-credential dropdowns; the event's component id decides which kind is
     * updated, so both bindings must be set because getId is called on each. The new "name:owner"
     * string is stored, split and looked up in the matching map, and an unknown key stores a null
     * credential. Resetting that kind's test status to "not_validate" makes the next test action
     * rerun instead of reshowing old results.
     */
    public void credsNameValueChangeLsnr(ValueChangeEvent valueChangeEvent) {

        String value = (String) valueChangeEvent.getNewValue();
        String[] credNameOwner;

        if (valueChangeEvent.getComponent().getId().compareToIgnoreCase(this.getPrivAsmCredListChoice().getId()) == 0) {
            otherCredentialInput.setAsmCredsTestStatus("not_validate");
            otherCredentialInput.setSelectedAsmPrivCredName(value);
            credNameOwner = getCredNameOwnerFromString(value);

            if (credNameOwner != null) {
                otherCredentialInput.setSelectedAsmCredential(getEMCredInfoFromNameOwner(asmEmCredMap, credNameOwner[0], credNameOwner[1]));
            }

            // Re-renders the ASM dropdown in the partial page response so it shows the new
            // selection.
            if (null != this.getPrivAsmCredListChoice()) {
                AdfUtil.addPartialTarget(this.getPrivAsmCredListChoice());
            }

        }

        if (valueChangeEvent.getComponent().getId().compareToIgnoreCase(this.getPrivClusterDBCredListChoice().getId()) == 0) {
            otherCredentialInput.setDbCredsTestStatus("not_validate");
            otherCredentialInput.setSelectedClusterDBPrivCredName(value);
            credNameOwner = getCredNameOwnerFromString(value);

            if (credNameOwner != null) {
                otherCredentialInput.setSelectedClusterDBCredential(getEMCredInfoFromNameOwner(clusterDBEmCredMap, credNameOwner[0], credNameOwner[1]));
            }

            if (null != this.getPrivClusterDBCredListChoice()) {
                AdfUtil.addPartialTarget(this.getPrivClusterDBCredListChoice());
            }

        }

    }

    /**
     * Acts only on OK. It saves the credential entered in the segment bean through a
     * security-context connection, commits, resolves the returned GUID, and adds the credential to
     * asmEmCredMap so the next getAsmCredList call lists it. The credential is selected only when
     * the popup came from the ASM add button. Credential and SQL failures are rethrown as
     * EMSystemException with matching message keys.
     */
    public void returnFromAsmCredsDialog(DialogEvent dialogEvent) {

        m_log.info(" DIALOG EVENT  : " + dialogEvent);
        if (dialogEvent.getOutcome() == DialogEvent.Outcome.ok) {

            try {
                // Reset before saving, so the ASM credential is retested next time even when the
                // save below throws.
                otherCredentialInput.setAsmCredsTestStatus("not_validate");

                EMCredentialReference credentialReference = this.getAsmCredsSegmentBean().getCredentialReference();
                credentialReference.getCredential();
                EMSecurityContext sc = this.sc;
                Connection conn = sc.getConnection(true);
                String guid = cs.saveCredentialReference(conn, credentialReference);
                // The save runs on this connection, so it is committed here before the GUID
                // lookup.
                conn.commit();
                m_log.info(" GUID AFTER SAVING CRED  : " + guid);

                EMCredentialInfo info = getEMCredentialInfo(guid);
                if (null != info) {
                    // A saved credential whose trimmed key already exists replaces the old entry.
                    this.asmEmCredMap.put(info.getCredName().trim() + ":" + info.getCredOwner().trim(), info);
                }

                // A launching id ending in "cil1" selects the new credential; one ending in "cil2"
                // only adds it to the ASM map and leaves the selection as it is.
                if (null != info && !DbProvCommonUtil.isNullOrEmpty(this.selectedAddButtonId) && this.selectedAddButtonId.endsWith(asmCredAddBtnId)) {
                    // info is null when the lookup fails, and the selection is then left as it is.
                    otherCredentialInput.setSelectedAsmCredential(info);
                    otherCredentialInput.setSelectedAsmPrivCredName(info.getCredName().trim() + ":"
                            + info.getCredOwner().trim());

                    // Partial trigger needs to be followed for this component
                    if (null != this.getPrivAsmCredListChoice()) {
                        AdfUtil.addPartialTarget(this.getPrivAsmCredListChoice());
                    }
                }

            } catch (EMCredentialException e) {
                throw new EMSystemException(MessageType.ERROR,
                        new LocalizedMessage(DbProvisioningDeleteNodeMsg.class.getName(), "CRED_ERROT_WHILE_RETURN_FROM_CRED_DIALOG"), new LocalizedMessage(DbProvisioningDeleteNodeMsg.class
                                .getName(), "CRED_ERROT_WHILE_RETURN_FROM_CRED_DIALOG"), e);
            } catch (SQLException e) {
                throw new EMSystemException(MessageType.ERROR,
                        new LocalizedMessage(DbProvisioningDeleteNodeMsg.class.getName(), "DB_ERROT_WHILE_RETURN_FROM_CRED_DIALOG"), new LocalizedMessage(DbProvisioningDeleteNodeMsg.class
                                .getName(), "DB_ERROT_WHILE_RETURN_FROM_CRED_DIALOG"), e);
            }

        }

    }

    /**
     * Cluster-database counterpart of returnFromAsmCredsDialog. It updates clusterDBEmCredMap and
     * the database test status, and selects the credential only when the launching id ends with
     * clusterDatabaseCredAddBtnId.
     */
    public void returnFromClusterDBCredsDialog(DialogEvent dialogEvent) {

        m_log.info(" DIALOG EVENT  : " + dialogEvent);
        if (dialogEvent.getOutcome() == DialogEvent.Outcome.ok) {

            try {
                otherCredentialInput.setDbCredsTestStatus("not_validate");
                EMCredentialReference credentialReference = this.getClusterDBCredsSegmentBean().getCredentialReference();
                credentialReference.getCredential();
                EMSecurityContext sc = this.sc;
                Connection conn = sc.getConnection(true);
                String guid = cs.saveCredentialReference(conn, credentialReference);
                conn.commit();
                m_log.info(" GUID AFTER SAVING CRED  : " + guid);

                EMCredentialInfo info = getEMCredentialInfo(guid);
                if (null != info) {
                    this.clusterDBEmCredMap.put(info.getCredName().trim() + ":" + info.getCredOwner().trim(), info);
                }
                if (null != info && !DbProvCommonUtil.isNullOrEmpty(this.selectedAddButtonId) && this.selectedAddButtonId.endsWith(clusterDatabaseCredAddBtnId)) {
                    otherCredentialInput.setSelectedClusterDBCredential(info);
                    otherCredentialInput.setSelectedClusterDBPrivCredName(info.getCredName().trim() + ":"
                            + info.getCredOwner().trim());

                    // Partial trigger needs to be followed by this component
                    if (null != this.getPrivClusterDBCredListChoice()) {
                        AdfUtil.addPartialTarget(this.getPrivClusterDBCredListChoice());
                    }
                }

            } catch (EMCredentialException e) {
                throw new EMSystemException(MessageType.ERROR,
                        new LocalizedMessage(DbProvisioningDeleteNodeMsg.class.getName(), "CRED_ERROT_WHILE_RETURN_FROM_CRED_DIALOG"), new LocalizedMessage(DbProvisioningDeleteNodeMsg.class
                                .getName(), "CRED_ERROT_WHILE_RETURN_FROM_CRED_DIALOG"), e);
            } catch (SQLException e) {
                throw new EMSystemException(MessageType.ERROR,
                        new LocalizedMessage(DbProvisioningDeleteNodeMsg.class.getName(), "DB_ERROT_WHILE_RETURN_FROM_CRED_DIALOG"), new LocalizedMessage(DbProvisioningDeleteNodeMsg.class
                                .getName(), "DB_ERROT_WHILE_RETURN_FROM_CRED_DIALOG"), e);
            }

        }

    }

    public void setPrivClusterDBCredListChoice(RichSelectOneChoice privClusterDBCredListChoice) {
        this.privClusterDBCredListChoice = privClusterDBCredListChoice;
    }

    public RichSelectOneChoice getPrivClusterDBCredListChoice() {
        return privClusterDBCredListChoice;
    }

    /**
     * The field is static, so this changes the suffix checked by returnFromClusterDBCredsDialog in
     * every instance.
     */
    public static void setClusterDatabaseCredAddBtnId(String clusterDatabaseCredAddBtnId) {
        DbProvisioningOtherCredentialsViewBean.clusterDatabaseCredAddBtnId = clusterDatabaseCredAddBtnId;
    }

    public static String getClusterDatabaseCredAddBtnId() {
        return clusterDatabaseCredAddBtnId;
    }

    public void setCredClusterDBOptions(List<SelectItem> credClusterDBOptions) {
        this.credClusterDBOptions = credClusterDBOptions;
    }

    public List<SelectItem> getCredClusterDBOptions() {
        return credClusterDBOptions;
    }

    public void setSelectedClusterDBCredOpt(String selectedClusterDBCredOpt) {
        this.selectedClusterDBCredOpt = selectedClusterDBCredOpt;
    }

    public String getSelectedClusterDBCredOpt() {
        return selectedClusterDBCredOpt;
    }

    public void setSelectedClusterDBPrivCredName(String selectedClusterDBPrivCredName) {
        this.selectedClusterDBPrivCredName = selectedClusterDBPrivCredName;
    }

    public String getSelectedClusterDBPrivCredName() {
        return selectedClusterDBPrivCredName;
    }

    /* Tests the ASM credentials for the cluster page */
    public void testCredsOnASMCredentials(ActionEvent ae) {
        // Passing true means the result dialog always appears, success included.
        this.testCredsOnASMCredentials(true);
    }

    /* Tests the cluster database credentials for the cluster page */
    public void testCredsOnDBClusterCredentials(ActionEvent ae) {
        // When the bean reports a cluster without a database, the button does nothing.
        if (!otherCredentialInput.isClusterNoDb()) {
            this.testCredsOnDBClusterCredentials(true);
        }
    }

    /**
     * Tests only while the ASM status is "not_validate"; otherwise it reshows the stored messages
     * without retesting. Each target gets "Failed" or "Succeeded" and adds one formatted message
     * to the error or success text, and the overall status is "Succeeded" only when no target
     * failed. For example, if asm1 fails and asm2 passes, the error text holds one message, the
     * status becomes "Failed" and an error dialog shows it.
     */
    public void testCredsOnASMCredentials(boolean flag) {
        if (otherCredentialInput.getAsmCredsTestStatus().equals("not_validate")) {

            String errorMsg = "";
            String succeedMsg = "";
            DbProvisioningTestTargetCreds testTargetCreds = new DbProvisioningTestTargetCreds();

            String successMsgId, failureMsgId;

            if (isSolarisZoneCluster) {
                successMsgId = "SOLARIS_ZONE_HOST_CREDS_VALIDATION_SUCCEEDED";
                failureMsgId = "SOLARIS_ZONE_HOST_CREDS_VALIDATION_FAILED";
            } else {
                successMsgId = "CREDS_TEST_SUCCEEDED";
                failureMsgId = "CREDS_TEST_FAILED";
            }
            String smsg;

            // An empty target list skips the loop, so the status becomes "Succeeded" with an empty
            // success message and the selected credential is never checked.
            for (TargetInfo target : otherCredentialInput.getAsmTargetInfoList()) {
                // A missing credential shows an error and returns before any message or status is
                // written, so the status stays "not_validate" and the next click tests again.
                if (otherCredentialInput.getSelectedAsmCredential() == null) {
                    AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, resMapper.getResourceString("ASM_CREDS_NOT_SET_SUMARRY"), null);
                    return;
                }

                String testStatus = testTargetCreds.doTest(otherCredentialInput.getSelectedAsmCredential(), target.getTargetName(), target.getTargetType());
                target.setTestStatus(testStatus);

                // Any result other than "Failed" is stored as "Succeeded".
                if (target.getTestStatus().equals("Failed")) {
                    target.setTestStatus("Failed");
                    // MessageFormat fills the pattern's {0} with the localized label for ASM
                    // credentials.
                    smsg = getFormattedMesg(resMapper.getResourceString(failureMsgId), resMapper.getResourceString("CLUSTER_ASM_CREDENTIALS"));
                    errorMsg += smsg;
                } else {
                    target.setTestStatus("Succeeded");
                    smsg = getFormattedMesg(resMapper.getResourceString(successMsgId), resMapper.getResourceString("CLUSTER_ASM_CREDENTIALS"));
                    succeedMsg += smsg;
                }

            }
            otherCredentialInput.setAsmErrorMsg(errorMsg);
            otherCredentialInput.setAsmSucceedMsg(succeedMsg);

            if (DbProvCommonUtil.isNullOrEmpty(errorMsg)) {
                otherCredentialInput.setAsmCredsTestStatus("Succeeded");
            } else {
                otherCredentialInput.setAsmCredsTestStatus("Failed");
            }

            // When error text is present it decides both the dialog type and its content; only
            // without errors is the success text shown as information.
            if (flag || !DbProvCommonUtil.isNullOrEmpty(otherCredentialInput.getAsmErrorMsg())) {
                AdfUtil.showMessageDialog(null, DbProvCommonUtil.isNullOrEmpty(otherCredentialInput.getAsmErrorMsg()) ? AdfUtil.MESSAGE_TYPE.INFORMATION : AdfUtil.MESSAGE_TYPE.ERROR,
                        DbProvCommonUtil.isNullOrEmpty(otherCredentialInput.getAsmErrorMsg()) ? otherCredentialInput.getAsmSucceedMsg() : otherCredentialInput.getAsmErrorMsg(), null);
            }
        } else {
            // Already tested: the cached outcome is shown again, and with flag false a previous
            // success stays silent.
            if (flag || !DbProvCommonUtil.isNullOrEmpty(otherCredentialInput.getAsmErrorMsg())) {
                AdfUtil.showMessageDialog(null, DbProvCommonUtil.isNullOrEmpty(otherCredentialInput.getAsmErrorMsg()) ? AdfUtil.MESSAGE_TYPE.INFORMATION : AdfUtil.MESSAGE_TYPE.ERROR,
                        DbProvCommonUtil.isNullOrEmpty(otherCredentialInput.getAsmErrorMsg()) ? otherCredentialInput.getAsmSucceedMsg() : otherCredentialInput.getAsmErrorMsg(), null);
            }
        }

    }

    /**
     * Cluster-database counterpart of the boolean ASM test; it uses the bean's database target
     * list, the selected cluster-database credential, and the database status and message fields
     * under the same rules.
     */
    public void testCredsOnDBClusterCredentials(boolean flag) {

        if (otherCredentialInput.getDbCredsTestStatus().equals("not_validate")) {

            String errorMsg = "";
            String succeedMsg = "";
            DbProvisioningTestTargetCreds testTargetCreds = new DbProvisioningTestTargetCreds();

            String successMsgId, failureMsgId;

            if (isSolarisZoneCluster) {
                successMsgId = "SOLARIS_ZONE_HOST_CREDS_VALIDATION_SUCCEEDED";
                failureMsgId = "SOLARIS_ZONE_HOST_CREDS_VALIDATION_FAILED";
            } else {
                successMsgId = "CREDS_TEST_SUCCEEDED";
                failureMsgId = "CREDS_TEST_FAILED";
            }
            String smsg;

            for (TargetInfo target : otherCredentialInput.getDbTargetInfoList()) {
                if (otherCredentialInput.getSelectedClusterDBCredential() == null) {
                    AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, resMapper.getResourceString("DB_CREDS_NOT_SET_SUMARRY"), null);
                    return;
                }

                String testStatus = testTargetCreds.doTest(otherCredentialInput.getSelectedClusterDBCredential(), target.getTargetName(), target.getTargetType());
                target.setTestStatus(testStatus);

                if (target.getTestStatus().equals("Failed")) {
                    target.setTestStatus("Failed");
                    smsg = getFormattedMesg(resMapper.getResourceString(failureMsgId), resMapper.getResourceString("CLUSTER_DB_CREDENTIALS"));
                    errorMsg += smsg;
                } else {
                    target.setTestStatus("Succeeded");
                    smsg = getFormattedMesg(resMapper.getResourceString(successMsgId), resMapper.getResourceString("CLUSTER_DB_CREDENTIALS"));
                    succeedMsg += smsg;
                }

            }

            otherCredentialInput.setDbSucceedMsg(succeedMsg);
            otherCredentialInput.setDbErrorMsg(errorMsg);

            if (DbProvCommonUtil.isNullOrEmpty(errorMsg)) {
                otherCredentialInput.setDbCredsTestStatus("Succeeded");

            } else {
                otherCredentialInput.setDbCredsTestStatus("Failed");
            }

            if (flag || !DbProvCommonUtil.isNullOrEmpty(otherCredentialInput.getDbErrorMsg())) {
                AdfUtil.showMessageDialog(null, DbProvCommonUtil.isNullOrEmpty(otherCredentialInput.getDbErrorMsg()) ? AdfUtil.MESSAGE_TYPE.INFORMATION : AdfUtil.MESSAGE_TYPE.ERROR,
                        DbProvCommonUtil.isNullOrEmpty(otherCredentialInput.getDbErrorMsg()) ? otherCredentialInput.getDbSucceedMsg() : otherCredentialInput.getDbErrorMsg(), null);
            }
        } else {
            if (flag || !DbProvCommonUtil.isNullOrEmpty(otherCredentialInput.getDbErrorMsg())) {
                AdfUtil.showMessageDialog(null, DbProvCommonUtil.isNullOrEmpty(otherCredentialInput.getDbErrorMsg()) ? AdfUtil.MESSAGE_TYPE.INFORMATION : AdfUtil.MESSAGE_TYPE.ERROR,
                        DbProvCommonUtil.isNullOrEmpty(otherCredentialInput.getDbErrorMsg()) ? otherCredentialInput.getDbSucceedMsg() : otherCredentialInput.getDbErrorMsg(), null);
            }
        }

    }

    /**
     * For example, the pattern "{0} test succeeded." with "ASM" gives "ASM test succeeded.";
     * single quotes in a pattern act as MessageFormat escapes.
     */
    private String getFormattedMesg(String input, Object... data) {
        return MessageFormat.format(input, data);

    }

    /* This method fetches whether the cluster is on SuperCluster or not to determine solaris zone */
    private void fetchIsSuperClusterDBM(final String cluster) {
        PreparedStatement ps = null;
        ResultSet rs = null;
        int superClusterDBMPropertyValue = 0;
        try {
            Connection repConn = EMExecutionContext.getExecutionContext().getConnection();
            ps = repConn
                    .prepareStatement("SELECT p.property_value from mgmt_target_properties p, MGMT$TARGET_FLAT_MEMBERS m1, MGMT$TARGET_FLAT_MEMBERS m2 "
                            + " WHERE m1.aggregate_target_type='cluster' " + "AND m1.aggregate_target_name=? "
                            + "AND m2.aggregate_target_type='oracle_dbmachine' AND m2.member_target_guid=m1.member_target_guid "
                            + "AND p.target_guid=m2.aggregate_target_guid and p.property_name = 'IsSuperCluster' ");
            // The cluster name is bound as a parameter, not concatenated into the SQL text.
            ps.setString(1, cluster);
            rs = ps.executeQuery();
            if (rs != null && rs.next()) {
                // getInt returns 0 for SQL NULL, which counts as false.
                superClusterDBMPropertyValue = rs.getInt(1);
            }
        }

        catch (Exception ex) {
            m_log.log(Level.SEVERE, "Failed to check if this Cluster is on SuperCluster : " + clusterName, ex);
        }

        finally {
            JDBCUtil.close(ps, rs);
        }

        // Assigned after the finally block, so a failed query still sets the flag to false instead
        // of keeping the value from an earlier call.
        isSolarisZoneCluster = (superClusterDBMPropertyValue == 1 ? true : false);
    }

    /**
     * Always reports false; no validation happens here.
     */
    @Override
    public boolean doValidation() {
        return false;
    }

    /**
     * No-op; page data lives in otherCredentialInput, which the listeners update directly.
     */
    @Override
    public void updateData() {
    }

    /**
     * Always returns an empty immutable list, whatever the severity.
     */
    @Override
    public List<FacesMessage> getMessages(FacesMessage.Severity severityType) {
        return Collections.emptyList();
    }

    @Override
    public int getPageConfigStatus() {
        return 0;
    }


    /**
     * No-op; credentials are saved immediately in the dialog-return handlers.
     */
    @Override
    public void processSave() {
    }
}
