/*
 * Loads the named credentials that storage cells (target type oracle_exadata), agent hosts and
 * servers of a chosen target type can use, and keeps each group in a map keyed "name:owner". It
 * offers each group to the page as a list sorted by credential name. Value-change and dialog
 * listeners assign, share or newly save credentials per table row, then test them through
 * management agents. Listeners on one instance read and write the selection state (selected cells
 * and servers, their tables, the same/different option) held by a second instance reached through
 * serverCredInput, so that reference must be set before any listener or list getter runs. A cell
 * test either runs a trivial SSH command or runs a generated Perl script that passes credentials
 * to a Java cell utility on standard input. A server test builds an SSH password, SSH key or host
 * auth scheme from the stored credential, and each outcome lands in the row's status text and a
 * message dialog.
 */
package oracle.sysman.db.provisioning.ui.view.deletenode;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.dn.BaseTargetBean;
import oracle.sysman.db.provisioning.ui.view.common.DbProvisoningResMapperBean;
import oracle.sysman.emSDK.agent.auth.TMAuthScheme;
import oracle.sysman.emSDK.agent.auth.TMSSHHostInfo;
import oracle.sysman.emSDK.agent.auth.TMSSHKeysAuthScheme;
import oracle.sysman.emSDK.agent.auth.TMSSHPasswordAuthScheme;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMOperationInput;
import oracle.sysman.emSDK.agent.client.TMOperationOutput;
import oracle.sysman.emSDK.agent.client.TMOperationStatus;
import oracle.sysman.emSDK.agent.client.TMUserDefinedOperation;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.model.RowKeySet;

public class DbProvisioningServerCredentialsViewBean
{

    /**
     * Created empty in prepareCellInitalCredentials; in this class nothing reads or fills it
     * except its two accessors.
     */
    private HashMap <String, String> emdurlMap = null;
    /**
     * The constructor sets sc, cs and locale from the current security and execution contexts. cs
     * is the credential service that the startup searches and getEMCredentialInfo use.
     */
    private EMSecurityContext sc;
    private EMCredentialService cs;
    private Locale locale;

    /**
     * Supplies the labels of every option list and the text of every dialog, so the constructor
     * must load it before either prepare method runs.
     */
    private ResourceBundle msgBundle;
    private static Logger m_log =
    Logger.getLogger (DbProvisioningServerCredentialsViewBean.class);
    private DbProvisoningResMapperBean resMapper;

    public static final String UI_MSG_BUNDLE =
    "oracle.sysman.db.provisioning.ui.deletenode.rb.DbProvisioningDeleteNodeMsg";

    /**
     * Credential-entry segment for target type oracle_exadata; setCellCredsDialogReturnListener
     * reads the reference the user built in it when the dialog closes with OK.
     */
    private ProvisionTargetsCredSegmentBean cellCredsSegmentBean;
    private RichTable cellCredsTable;
    /**
     * When this instance serves as serverCredInput, these are the rows of the cell table;
     * listeners on the other instance iterate this list and treat entry 0 as the source row in
     * shared mode.
     */
    private List <Cell> selectedCells;

    /**
     * Credential-entry segment for target type host, read by setAgentCredsDialogReturnListener
     * when the agent dialog closes with OK.
     */
    private ProvisionTargetsCredSegmentBean agentCredsSegmentBean;

    /**
     * CMD and CMD_ARGS form the probe command that validateCreds runs on the agent; the script
     * only exits with status 0, so a successful run shows only that the login under the given auth
     * scheme worked.
     */
    public static final String CMD = "perl";
    public static final String CMD_ARGS = "-e exit 0";

    /**
     * Set true only at the end of a full pass of testCredsOnAllCells; any early return in that
     * method leaves it unchanged.
     */
    private boolean dispCellCredStatus = false;

    private ProvisionTargetsCredSegmentBean serverCredsSegmentBean;
    private RichTable serverCredsTable;
    private List <Server> selectedServers;
    private boolean dispServerCredStatus = false;
    /**
     * The cell row whose credential chooser the user is working with; value-change and dialog
     * listeners write the chosen or newly saved credential into it.
     */
    private Cell selectedNormalRowCredUIVar;

    /**
     * Cell credentials keyed "name:owner", for example "NC1:ADMIN"; filled by
     * prepareCellInitalCredentials and extended when the cell dialog produces a named credential.
     */
    private Map <String, EMCredentialInfo> emCredMap =
    new HashMap <String, EMCredentialInfo> ();
    /**
     * Agent host credentials in the same "name:owner" form; filled at startup and by
     * setAgentCredsDialogReturnListener.
     */
    private Map <String, EMCredentialInfo> emCredMapAgent =
    new HashMap <String, EMCredentialInfo> ();
    /**
     * Server credentials in the same "name:owner" form; prepareServerInitalCredentials adds to it
     * on each target-type change and setServerCredsDialogReturnListener adds newly saved ones.
     */
    private Map <String, EMCredentialInfo> emCredMapServer =
    new HashMap <String, EMCredentialInfo> ();

    /**
     * A second instance that holds the shared selection state; listeners here take selected cells,
     * servers, tables and the type option from it rather than from this instance's own fields.
     */
    private DbProvisioningServerCredentialsViewBean serverCredInput ;



    public static final String CRED_OPT_PREFERRED = "CRED_OPT_PREFERRED";
    public static final String CRED_OPT_NAMED = "CRED_OPT_NAMED";
    public static final String CELLCLI = "CellCLI";
    public static final String RESTFUL_API = "RESTfulAPI";
    /**
     * Cells start on named credentials; selectedTypeOption below starts on different credentials
     * per node.
     */
    private String selectedCredOption = CRED_OPT_NAMED;
    /**
     * Option lists for the cell page; prepareCellInitalCredentials appends the preferred/named
     * pair to credOptions and the different/same pair to typeOptions.
     */
    private List < SelectItem > credOptions = new ArrayList < SelectItem > ();
    private List < SelectItem > serverTypeOptions =
        new ArrayList < SelectItem > ();
    private String selectedUsePrefCreds = "0";
    public static final String DIFF_HOST_CREEDS = "DIFF_HOST_CREEDS";
    public static final String SAME_HOST_CREDS = "SAME_HOST_CREDS";

    private String selectedTypeOption = DIFF_HOST_CREEDS;
    private List < SelectItem > typeOptions = new ArrayList < SelectItem > ();

    private RichSelectOneChoice credsListChoice;
    private List < EMCredentialInfo > credList =
        new ArrayList < EMCredentialInfo > ();

    /**
     * Bound chooser for agent credentials; listeners refresh it after a change so the row's shown
     * value updates.
     */
    private RichSelectOneChoice monAgentCredListChoice;
    private List < EMCredentialInfo > monAgentCredList =
        new ArrayList < EMCredentialInfo > ();
    
    private List<SelectItem> credServerOptions=
    new ArrayList < SelectItem > ();
    
    /**
     * Server-side counterparts of the cell selections; servers also default to named credentials
     * and to different credentials per node.
     */
    private String selectedServerCredOpt= CRED_OPT_NAMED;
    private String selectedServerUsePrefCreds;
    private String selectedServerTypeOption=DIFF_HOST_CREEDS;
    private Server selectedServerNormalRowCredUIVar;
    private RichSelectOneChoice credsServerListChoice;
    private List <EMCredentialInfo> credServerList =
        new ArrayList < EMCredentialInfo > ();
    /**
     * Servers kept from selectedServers after dropping repeated names; rebuilt on each
     * setSelectedServers call with a non-null list.
     */
    private List <Server> selectedServerHosts=null;
    
    /**
     * Names of preferred credential sets, replaced by the prepare methods; the type-change
     * listeners pick entry 0 as the default set.
     */
    private List<NVPair> prefCellCredSetList =
        new ArrayList < NVPair > ();
    private List<NVPair> prefServerCredSetList =
        new ArrayList < NVPair > ();
    
    private BaseTargetBean target;
    
    /**
     * @param prefCellCredSetList the prefCellCredSetList to set
     */
    public void setPrefCellCredSetList(List<NVPair> prefCellCredSetList) {
        this.prefCellCredSetList = prefCellCredSetList;
    }

    /**
     * @return the prefCellCredSetList
     */
    public List<NVPair> getPrefCellCredSetList() {
        return prefCellCredSetList;
    }

    /**
     * @param prefServerCredSetList the prefServerCredSetList to set
     */
    public void setPrefServerCredSetList(List<NVPair> prefServerCredSetList) {
        this.prefServerCredSetList = prefServerCredSetList;
    }

    /**
     * @return the prefServerCredSetList
     */
    public List<NVPair> getPrefServerCredSetList() {
        return prefServerCredSetList;
    }

    

    /**
     * @param emCredMapServer the emCredMapServer to set
     */
    public void setEmCredMapServer(Map<String, EMCredentialInfo> emCredMapServer) {
        this.emCredMapServer = emCredMapServer;
    }

    /**
     * @return the emCredMapServer
     */
    public Map<String, EMCredentialInfo> getEmCredMapServer() {
        return emCredMapServer;
    }

    /**
     * @param credServerList the credServerList to set
     */
    public void setCredServerList(List<EMCredentialInfo> credServerList) {
        this.credServerList = credServerList;
    }

    /**
     * @return the credServerList
     */
    public List<EMCredentialInfo> getCredServerList() {

        // The page reads this list through the getter, so it is rebuilt from emCredMapServer on
        // every call and credentials a dialog has just added show up on the next render. Sorting
        // compares credential names only, and Collections.sort is stable, so two owners sharing a
        // name keep their map iteration order.
        if (null != emCredMapServer) {
            if (null == credServerList) {
                credServerList = new ArrayList<EMCredentialInfo>();
            }

            credServerList.clear();
            credServerList.addAll(emCredMapServer.values());
            Collections.sort(credServerList,
                             new Comparator<EMCredentialInfo>() {
                        public int compare(EMCredentialInfo e1,
                                           EMCredentialInfo e2) {
                            return e1.getCredName().compareTo(e2.getCredName());
                        }
                    });
            // The first credential in name order becomes the default for selected servers that
            // pass the "Not Defined" check. Such a row shows "name:owner" and gets a reference
            // looked up by the credential's GUID. If that lookup throws, the row keeps the new
            // text but its earlier reference.
            if (null != credServerList && credServerList.size() > 0) {
                EMCredentialInfo info = credServerList.get(0);
                if (null != serverCredInput &&
                    null != serverCredInput.getSelectedServers() && 
                    serverCredInput.getSelectedServers().size() > 0) {
                    for (Server cred : serverCredInput.getSelectedServers()) {
                        if (cred.getCredential() == "Not Defined") {
                            cred.setSelectedServerNormalCredential(info);
                            cred.setCredential(info.getCredName().trim() +
                                               ":" +
                                               info.getCredOwner().trim());
                            EMCredentialReference emCredRef1 = null;
                            try {
                                emCredRef1 =
                                        EMSecurityContext.getCredentialService().getCredentialReference(cred.getSelectedServerNormalCredential().getCredentialGuid());
                                cred.setCredRef(emCredRef1);
                            } catch (EMCredentialException e) {
                                m_log.severe(e.getMessage(), e);
                            }
                        }
                    }
                }
            }
        }
        return credServerList;
    }

    /**
     * @param credsServerListChoice the credsServerListChoice to set
     */
    public void setCredsServerListChoice(RichSelectOneChoice credsServerListChoice) {
        this.credsServerListChoice = credsServerListChoice;
    }

    /**
     * @return the credsServerListChoice
     */
    public RichSelectOneChoice getCredsServerListChoice() {
        return credsServerListChoice;
    }

    /**
     * @param selectedServerNormalRowCredUIVar the selectedServerNormalRowCredUIVar to set
     */
    public void setSelectedServerNormalRowCredUIVar(Server selectedServerNormalRowCredUIVar) {
        this.selectedServerNormalRowCredUIVar = selectedServerNormalRowCredUIVar;
    }

    /**
     * @return the selectedServerNormalRowCredUIVar
     */
    public Server getSelectedServerNormalRowCredUIVar() {
        return selectedServerNormalRowCredUIVar;
    }

    /**
     * @param selectedServerTypeOption the selectedServerTypeOption to set
     */
    public void setSelectedServerTypeOption(String selectedServerTypeOption) {
        this.selectedServerTypeOption = selectedServerTypeOption;
    }

    /**
     * @return the selectedServerTypeOption
     */
    public String getSelectedServerTypeOption() {
        return selectedServerTypeOption;
    }
    
    /**
     * Case-insensitive match against the preferred set names, so "prefset" matches "PREFSET"; a
     * null or empty name returns false without scanning.
     */
    private boolean isServerCredNamePref(String credname){
        boolean result =  false;
        if(!DbProvCommonUtil.isNullOrEmpty(credname)){
        for (NVPair nvp : getPrefServerCredSetList()) {
            if (credname.compareToIgnoreCase(nvp.getName()) == 0) {
                result = true;
                break;
            }
        }
        }
        return result;
   }
    
    private boolean isCellCredNamePref(String credname){
        boolean result =  false;
        if(!DbProvCommonUtil.isNullOrEmpty(credname)){
        for (NVPair nvp : getPrefCellCredSetList()) {
            if (credname.compareToIgnoreCase(nvp.getName()) == 0) {
                result = true;
                break;
            }
        }
     }
        return result;
   }

    /**
     * When the server option switches to preferred and no set is chosen yet, the first preferred
     * set name becomes the selection. credName is null at that point, so the name check is false
     * and only a non-empty set list matters; an empty list leaves the selection null. Any other
     * option value changes nothing.
     */
    public void serverCredTypeValueChange(ValueChangeEvent valueChangeEvent) {
        String value = (String) valueChangeEvent.getNewValue();
        if (value.compareToIgnoreCase(CRED_OPT_PREFERRED) == 0 ) {
            if(null == serverCredInput.getSelectedServerUsePrefCreds()){
                String credName = serverCredInput.getSelectedServerUsePrefCreds();
                if(!isServerCredNamePref(credName) && prefServerCredSetList.size() > 0) {
                       serverCredInput.setSelectedServerUsePrefCreds(prefServerCredSetList.get(0).getName());
                
            }
        }
    }
    }

    /**
     * Cell counterpart of serverCredTypeValueChange. It writes into serverCredInput's cell
     * selection only when that selection is null and the preferred cell set list is not empty.
     */
    public void cellCredTypeValueChange(ValueChangeEvent valueChangeEvent) {
        String value = (String) valueChangeEvent.getNewValue();
        if (value.compareToIgnoreCase(CRED_OPT_PREFERRED) == 0) {
            if(null == serverCredInput.getSelectedUsePrefCreds()){
                String credName = serverCredInput.getSelectedUsePrefCreds();
                if(!isCellCredNamePref(credName) && prefCellCredSetList.size() > 0) {
                       serverCredInput.setSelectedUsePrefCreds(prefCellCredSetList.get(0).getName());
                
            }
        }
    }
    }
        

    /**
     * @param selectedServerUsePrefCreds the selectedServerUsePrefCreds to set
     */
    public void setSelectedServerUsePrefCreds(String selectedServerUsePrefCreds) {
        this.selectedServerUsePrefCreds = selectedServerUsePrefCreds;
    }

    /**
     * @return the selectedServerUsePrefCreds
     */
    public String getSelectedServerUsePrefCreds() {
        return selectedServerUsePrefCreds;
    }
    /**
     * @param credServerOptions the credServerOptions to set
     */
    public void setCredServerOptions(List<SelectItem> credServerOptions) {
        this.credServerOptions = credServerOptions;
    }

    /**
     * @return the credServerOptions
     */
    public List<SelectItem> getCredServerOptions() {
        return credServerOptions;
    }

    /**
     * @param selectedServerCredOpt the selectedServerCredOpt to set
     */
    public void setSelectedServerCredOpt(String selectedServerCredOpt) {
        this.selectedServerCredOpt = selectedServerCredOpt;
    }

    /**
     * @return the selectedServerCredOpt
     */
    public String getSelectedServerCredOpt() {
        return selectedServerCredOpt;
    }


    /**
     * @param serverTypeOptions the serverTypeOptions to set
     */
    public void setServerTypeOptions(List<SelectItem> serverTypeOptions) {
        this.serverTypeOptions = serverTypeOptions;
    }

    /**
     * @return the serverTypeOptions
     */
    public List<SelectItem> getServerTypeOptions() {
        return serverTypeOptions;
    }


    /**
     * @param credList the credList to set
     */
    public void setCredList(List<EMCredentialInfo> credList) {
        this.credList = credList;
    }


    /**
     * @return the credList
     */
    public List<EMCredentialInfo> getCredList() {

        if (null != emCredMap) {
            if (null == credList) {
                credList = new ArrayList<EMCredentialInfo>();
            }

            credList.clear();
            credList.addAll(emCredMap.values());
            Collections.sort(credList, new Comparator<EMCredentialInfo>() {
                        public int compare(EMCredentialInfo e1,
                                           EMCredentialInfo e2) {
                            return e1.getCredName().compareTo(e2.getCredName());
                        }
                    });
            if (null != credList && credList.size() > 0) {
                EMCredentialInfo info = credList.get(0);
                if (null != serverCredInput && null != serverCredInput.getSelectedCells() && 
                        serverCredInput.getSelectedCells().size() > 0) {
                    for (Cell cred : serverCredInput.getSelectedCells()) {
                        if (cred.getCredential() == "Not Defined") {
                            cred.setSelectedNormalCredential(info);
                            cred.setCredential(info.getCredName().trim() + ":" +
                                               info.getCredOwner().trim());
                            EMCredentialReference emCredRef = null;
                            try {
                                emCredRef =
                                        EMSecurityContext.getCredentialService().getCredentialReference(cred.getSelectedNormalCredential().getCredentialGuid());
                            } catch (EMCredentialException e) {
                                m_log.severe(e.getMessage(), e);
                            }
                            cred.setCredRef(emCredRef);
                        }
                    }
                }
            }
        }
        return credList;
    }

    /**
     * @param monAgentCredList the monAgentCredList to set
     */
    public void setMonAgentCredList(List<EMCredentialInfo> monAgentCredList) {
        this.monAgentCredList = monAgentCredList;
    }

    /**
     * @return the monAgentCredList
     */
    public List<EMCredentialInfo> getMonAgentCredList() {

        if (null != emCredMapAgent) {
            if (null == monAgentCredList) {
                monAgentCredList = new ArrayList<EMCredentialInfo>();
            }

            monAgentCredList.clear();
            monAgentCredList.addAll(emCredMapAgent.values());
            Collections.sort(monAgentCredList,
                             new Comparator<EMCredentialInfo>() {
                        public int compare(EMCredentialInfo e1,
                                           EMCredentialInfo e2) {
                            return e1.getCredName().compareTo(e2.getCredName());
                        }
                    });
            if (null != monAgentCredList && monAgentCredList.size() > 0) {
                EMCredentialInfo info = monAgentCredList.get(0);
                if (null != serverCredInput && null != serverCredInput.getSelectedCells() && 
                        serverCredInput.getSelectedCells().size() > 0) {
                    for (Cell cred : serverCredInput.getSelectedCells()) {
                        if (cred.getAgentCredential() == "Not Defined") {
                            cred.setAgentCredential(info.getCredName().trim() +
                                                    ":" +
                                                    info.getCredOwner().trim());
                            EMCredentialReference emCredRef = null;
                            try {
                                emCredRef =
                                        EMSecurityContext.getCredentialService().getCredentialReference(info.getCredentialGuid());
                            } catch (EMCredentialException e) {
                                m_log.severe(e.getMessage(), e);
                            }
                            cred.setAgentCredRef(emCredRef);
                        }
                    }
                }
            }
        }
        return monAgentCredList;
    }


    /**
     * @param credsListChoice the credsListChoice to set
     */
    public void setCredsListChoice(RichSelectOneChoice credsListChoice) {
        this.credsListChoice = credsListChoice;
    }

    /**
     * @return the credsListChoice
     */
    public RichSelectOneChoice getCredsListChoice() {
        return credsListChoice;
    }

    /**
     * @param monAgentCredListChoice the monAgentCredListChoice to set
     */
    public void setMonAgentCredListChoice(RichSelectOneChoice monAgentCredListChoice) {
        this.monAgentCredListChoice = monAgentCredListChoice;
    }

    /**
     * @return the monAgentCredListChoice
     */
    public RichSelectOneChoice getMonAgentCredListChoice() {
        return monAgentCredListChoice;
    }


    /**
     * @param typeOptions the typeOptions to set
     */
    public void setTypeOptions(List<SelectItem> typeOptions) {
        this.typeOptions = typeOptions;
    }

    /**
     * @return the typeOptions
     */
    public List<SelectItem> getTypeOptions() {
        return typeOptions;
    }

    /**
     * @param selectedTypeOption the selectedTypeOption to set
     */
    public void setSelectedTypeOption(String selectedTypeOption) {
        this.selectedTypeOption = selectedTypeOption;
    }

    /**
     * @return the selectedTypeOption
     */
    public String getSelectedTypeOption() {
        return selectedTypeOption;
    }


    /**
     * @param selectedUsePrefCreds the selectedUsePrefCreds to set
     */
    public void setSelectedUsePrefCreds(String selectedUsePrefCreds) {
        this.selectedUsePrefCreds = selectedUsePrefCreds;
    }

    /**
     * @return the selectedUsePrefCreds
     */
    public String getSelectedUsePrefCreds() {
        return selectedUsePrefCreds;
    }


    /**
     * @param credOptions the credOptions to set
     */
    public void setCredOptions(List<SelectItem> credOptions) {
        this.credOptions = credOptions;
    }

    /**
     * @return the credOptions
     */
    public List<SelectItem> getCredOptions() {
        return credOptions;
    }


    /**
     * @param selectedCredOption the selectedCredOption to set
     */
    public void setSelectedCredOption(String selectedCredOption) {
        this.selectedCredOption = selectedCredOption;
    }

    /**
     * @return the selectedCredOption
     */
    public String getSelectedCredOption() {
        return selectedCredOption;
    }

    /**
     * @param serverCredInput the serverCredInput to set
     */
    public void setServerCredInput(DbProvisioningServerCredentialsViewBean serverCredInput) {
        // Copies the other instance's server target type through setServerTargetType. When that
        // type is non-null and differs from this instance's type, server credentials and options
        // are loaded again for it.
        this.serverCredInput = serverCredInput;
        if(serverCredInput != null){
               setServerTargetType( serverCredInput.getServerTargetType());
        }
        
    }

    /**
     * @return the serverCredInput
     */
    public DbProvisioningServerCredentialsViewBean getServerCredInput() {
        return serverCredInput;
    } 

    
    public DbProvisioningServerCredentialsViewBean()
    {

        /*
         * Initialize the necessary objects needed by the application.
         */
        sc = EMSecurityContext.getSecurityContext();
        cs = EMSecurityContext.getCredentialService();
        locale =
                EMExecutionContext.getExecutionContext().getLocale();
        msgBundle = ResourceBundle.getBundle(UI_MSG_BUNDLE, locale);
        resMapper = new DbProvisoningResMapperBean ();
        prepareCellInitalCredentials();
        setServerTargetType("oracle_si_virtual_platform");

    }
    
    /**
     * Builds the map key as name, ":", owner without trimming, for example "NC1:ADMIN"; a null
     * info yields null, which a HashMap accepts as a key.
     */
    private String getEMCredNameOwner(EMCredentialInfo credInfo){
        String result = null;
        if(null != credInfo ){
            result = credInfo.getCredName()+":"+credInfo.getCredOwner();
        }
        return result;
    }
    
    private String serverTargetType;

    public String getServerTargetType() {
        return serverTargetType;
    }

    public void setServerTargetType(String targetType) {

        // The reload runs only for a non-null type that differs from the current one, so setting
        // the same type twice loads once. The new value, null included, is stored afterwards
        // either way.
        if (targetType != null && !targetType.equals(this.serverTargetType)) {
            prepareServerInitalCredentials(targetType);

        }
        this.serverTargetType = targetType;
    }
    
    /**
     * Each call makes a new server segment bean for the type and appends two entries to
     * serverTypeOptions and two to credServerOptions. The lists are not cleared first, so a second
     * call with another type leaves four entries in each.
     */
    void prepareServerInitalCredentials(String targetType)
    {
        serverCredsSegmentBean =
                new ProvisionTargetsCredSegmentBean("serverCreds",targetType);
        serverCredsSegmentBean.setApplyInputChanges();
        

        //Set_ Server Credentials //
        serverTypeOptions.add(new SelectItem(DIFF_HOST_CREEDS, msgBundle.getString("DIFF_FOR_ALL_SERVER_NODES")));
        serverTypeOptions.add(new SelectItem(SAME_HOST_CREDS, msgBundle.getString("SAME_FOR_ALL_SERVER_NODES")));
        
        credServerOptions.add(new SelectItem(CRED_OPT_PREFERRED, msgBundle.getString("USE_PREFERRED_CREDNDITALS")));
        credServerOptions.add(new SelectItem(CRED_OPT_NAMED, msgBundle.getString("OVERRIDE_PREFERRED_CREDENTIALS")));

       
        String sTargetName = "";
        String sauthTargetType = targetType;


        List < String > credTypeList = new ArrayList < String > ();
        // Credential types searched per target type: oracle_si_virtual_platform uses
        // DMOvsBasicCreds and DMOvsSshKeyCreds, host uses HostCreds, and any other type searches
        // with an empty type list.
        if (sauthTargetType.equals("oracle_si_virtual_platform")) {
            credTypeList.add("DMOvsBasicCreds");
            credTypeList.add("DMOvsSshKeyCreds");
        } else if (sauthTargetType.equals("host")) {
            credTypeList.add("HostCreds");
        }

        // Search results are merged into emCredMapServer, so credentials of an earlier target type
        // stay in the map. If the search throws, neither the map nor the preferred set list
        // changes. If only the preferred-set call throws, the map is already updated but the set
        // list keeps its old value; both failures are logged at info level.
        try {
            List < EMCredentialInfo > tmpCredList =
                cs.searchNamedCredentials("TARGETS", sTargetName,
                                          targetType, sauthTargetType,
                                          credTypeList);
            if (null != tmpCredList && tmpCredList.size() > 0) {
                for (EMCredentialInfo csInfo : tmpCredList) {
                    emCredMapServer.put(getEMCredNameOwner(csInfo),csInfo);
                }
                
            } else {
                m_log.info ("Preferred server cred list is null.");
                
            }
            
            // The same type is passed as both target type and auth target type when asking for the
            // preferred set names.
            prefServerCredSetList =  cs.findCredSetNamesNLS (targetType , targetType ,  EMCredentialService.CredSetType.Preferred);
            
        } catch (EMCredentialException e) {
            m_log.info (
                    "Fetch preferred server credential exception.");
           
           
        }

    } 
        

    /**
     * Builds the cell and agent segment beans and the cell option lists, then runs two independent
     * searches. Cell credentials cover both ExaCreds and ExaCLICred, the two types
     * testCredsOnAllCells accepts for its two monitor types. Agent host credentials use HostCreds.
     * Each search has its own try block, so a failed cell search does not stop the agent search.
     */
    void prepareCellInitalCredentials()
    {

        /*
         * Create a segment bean instance to manage the various uis on the UI.
         */
        cellCredsSegmentBean =
                new ProvisionTargetsCredSegmentBean("cellCreds", "oracle_exadata");
        cellCredsSegmentBean.setApplyInputChanges();
        
        agentCredsSegmentBean =
                new ProvisionTargetsCredSegmentBean("agentCreds", "host");
        agentCredsSegmentBean.setApplyInputChanges();

        emdurlMap =
                new HashMap <String, String> ();
        
        credOptions.add(new SelectItem(CRED_OPT_PREFERRED, msgBundle.getString("USE_PREFERRED_CREDNDITALS")));
        credOptions.add(new SelectItem(CRED_OPT_NAMED, msgBundle.getString("OVERRIDE_PREFERRED_CREDENTIALS")));
        typeOptions.add(new SelectItem(DIFF_HOST_CREEDS, msgBundle.getString("DIFF_FOR_ALL_CELL_NODES")));
        typeOptions.add(new SelectItem(SAME_HOST_CREDS, msgBundle.getString("SAME_FOR_ALL_CELL_NODES")));
        

        // Initialize Default cell  and host Agent credentials for he DOM0  //
        String sTargetName = "";
        String sauthTargetType = "oracle_exadata";


        List < String > credTypeList = new ArrayList < String > ();
        credTypeList.add("ExaCreds");
        credTypeList.add("ExaCLICred");
        try {
            List < EMCredentialInfo > tmpCredList =
                cs.searchNamedCredentials("TARGETS", sTargetName,
                                          "oracle_exadata", sauthTargetType,
                                          credTypeList);
            if (null != tmpCredList && tmpCredList.size()>0) {
                for (EMCredentialInfo csInfo : tmpCredList) {
                    emCredMap.put(getEMCredNameOwner(csInfo),csInfo);
                }
                
            } else {
                m_log.info ("Preferred cell cred list is null.");
                
            }
            
            // Preferred set names for oracle_exadata replace prefCellCredSetList; there is no such
            // lookup for agent credentials.
            prefCellCredSetList =  cs.findCredSetNamesNLS (sauthTargetType , sauthTargetType ,  EMCredentialService.CredSetType.Preferred);
            
        } catch (EMCredentialException e) {
            m_log.info (
                    "Fetch preferred cell credential exception.");
            
            
        }

        // now the agent host creds
        credTypeList.clear();
        credTypeList.add("HostCreds");
        try {
            List < EMCredentialInfo > tmpAgentCredList =
                cs.searchNamedCredentials("TARGETS", sTargetName,
                                          "host", "host", credTypeList);
            if (null != tmpAgentCredList && tmpAgentCredList.size() > 0) {
                for (EMCredentialInfo csInfo : tmpAgentCredList) {
                    emCredMapAgent.put(getEMCredNameOwner(csInfo),csInfo);
                }
                
            } else {
                m_log.info ("Agent host cred list is null.");
               
            }
        } catch (EMCredentialException e) {
            m_log.info (
                    "Fetch agent host credential exception.");
           
            
        }

    }
    
    /**
     * With the different option, every server row renders its own credential chooser. Otherwise
     * only the first row does, and each later row copies the first row's credential text,
     * credential info and reference; with three servers, rows 2 and 3 take row 1's values. A null
     * new value also takes the shared branch. The table is then redrawn through a partial target
     * so the hidden choosers disappear.
     */
    public void hostCredsServerType(ValueChangeEvent valueChangeEvent){
    
    String value = (String) valueChangeEvent.getNewValue();
    boolean enableFirstOfServer = true;
    if (null != value && value.equals(DIFF_HOST_CREEDS)) {
      for(Server server : serverCredInput.getSelectedServers()){
          server.setRenderNamedCreds(true);
      }
    } else {
        
        for(Server server : serverCredInput.getSelectedServers()){
            if (enableFirstOfServer){
                enableFirstOfServer = false;
                server.setRenderNamedCreds(true);
            }
            else {
              
                server.setRenderNamedCreds(false);
                server.setCredential(serverCredInput.getSelectedServers().get(0).getCredential());
                server.setSelectedServerNormalCredential(serverCredInput.getSelectedServers().get(0).getSelectedServerNormalCredential());
                server.setCredRef(serverCredInput.getSelectedServers().get(0).getCredRef());
                
            }
        }
      
    }
    if (null != serverCredInput.getServerCredsTable()) {
        AdfUtil.addPartialTarget(serverCredInput.getServerCredsTable());
    }
}

/**
 * Cell counterpart of hostCredsServerType. In shared mode each later cell also copies the first
 * cell's agent credential text and agent reference, so both cell and agent credentials follow row
 * 1.
 */
public void hostCredsType(ValueChangeEvent valueChangeEvent){
   
    String value = (String) valueChangeEvent.getNewValue();
    boolean enableFirst = true;
    if (null != value && value.equals(DIFF_HOST_CREEDS)) {
      for(Cell cell : serverCredInput.getSelectedCells()){
          cell.setRenderNamedCreds(true);
      }
    } else {
        
        for(Cell cell : serverCredInput.getSelectedCells()){
            if (enableFirst){
                enableFirst = false;
                cell.setRenderNamedCreds(true);
            }
            else {
              
                cell.setRenderNamedCreds(false);
                cell.setCredential(serverCredInput.getSelectedCells().get(0).getCredential());
                cell.setSelectedNormalCredential(serverCredInput.getSelectedCells().get(0).getSelectedNormalCredential());
                cell.setCredRef(serverCredInput.getSelectedCells().get(0).getCredRef());
                cell.setAgentCredential(serverCredInput.getSelectedCells().get(0).getAgentCredential());
                cell.setAgentCredRef(serverCredInput.getSelectedCells().get(0).getAgentCredRef());
                
            }
        }
      
    }
    if (null != serverCredInput.getCellCredsTable()) {
        AdfUtil.addPartialTarget(serverCredInput.getCellCredsTable());
    }
}

    /**
     * Works on the cell rows even though its name mentions servers. In shared mode it only hides
     * the choosers of all rows after the first and copies no credential values.
     */
    public void hostCredsServerPreferredType(ValueChangeEvent valueChangeEvent){
        String value = (String) valueChangeEvent.getNewValue();
    boolean enableFirst = true;
    if (null != value && value.equals(DIFF_HOST_CREEDS)) {
      for(Cell cell : serverCredInput.getSelectedCells()){
          cell.setRenderNamedCreds(true);
      }
    } else {
        
        for(Cell cell : serverCredInput.getSelectedCells()){
            if (enableFirst){
                enableFirst = false;
                cell.setRenderNamedCreds(true);
            }
            else {
              
                cell.setRenderNamedCreds(false);
                
            }
        }
      
    }
    if (null != serverCredInput.getCellCredsTable()) {
        AdfUtil.addPartialTarget(serverCredInput.getCellCredsTable());
    }
    
    }
    
    
    /**
     * Splits at the first colon and trims both parts: "NC1 : ADMIN" gives ["NC1", "ADMIN"] and
     * "a:b:c" gives ["a", "b:c"]. A null or empty input returns null. The input must contain a
     * colon, because indexOf returns -1 otherwise and substring(0, -1) throws.
     */
    private String[] getCredNameOwnerFromString (String sCredNameOwner )
    {
    String [] credNameOwner = null;
       if(!DbProvCommonUtil.isNullOrEmpty(sCredNameOwner)){
           credNameOwner = new String[2];
           credNameOwner[0] = sCredNameOwner.substring(0, sCredNameOwner.indexOf(":"));
           credNameOwner[0]= credNameOwner[0].trim();
           credNameOwner[1] = sCredNameOwner.substring(sCredNameOwner.indexOf(":")+1);
           credNameOwner[1] = credNameOwner[1].trim();
       }
    return credNameOwner;    
    }

    /**
     * @param emCredMap the emCredMap to set
     */
    public void setEmCredMap(Map <String, EMCredentialInfo> emCredMap) {
        this.emCredMap = emCredMap;
    }

    /**
     * @return the emCredMap
     */
    public Map <String, EMCredentialInfo> getEmCredMap() {
        return emCredMap;
    }

    /**
     * @param emCredMapAgent the emCredMapAgent to set
     */
    public void setEmCredMapAgent(Map <String, EMCredentialInfo> emCredMapAgent) {
        this.emCredMapAgent = emCredMapAgent;
    }

    /**
     * @return the emCredMapAgent
     */
    public Map <String, EMCredentialInfo> getEmCredMapAgent() {
        return emCredMapAgent;
    }


    /**
     * @param selectedNormalRowCredUIVar the selectedNormalRowCredUIVar to set
     */
    public void setSelectedNormalRowCredUIVar(Cell selectedNormalRowCredUIVar) {
        this.selectedNormalRowCredUIVar = selectedNormalRowCredUIVar;
    }

    /**
     * @return the selectedNormalRowCredUIVar
     */
    public Cell getSelectedNormalRowCredUIVar() {
        return selectedNormalRowCredUIVar;
    }

    /**
     * Returns null when the map or the name is null, or when the key is absent. A null owner
     * defaults to the current EM user. Both parts are trimmed before joining, so name "NC1 " and
     * owner " ADMIN" look up "NC1:ADMIN".
     */
    private EMCredentialInfo getEMCredInfoFromNameOwner (  Map<String, EMCredentialInfo> emCredMap , String credName ,  String credOwner )
    {
    EMCredentialInfo emCredInfo = null;
        if ( null != emCredMap && null != credName ) {
            if ( null == credOwner ) {
               credOwner = EMExecutionContext.getExecutionContext().getEMUser();
            }
            String key = credName.trim()+":"+credOwner.trim();
            if(emCredMap.containsKey(key)){
                emCredInfo = emCredMap.get(key);
            }
        }
    return emCredInfo;    
    }

    public void agentCredNameValueChangeLsnr ( ValueChangeEvent valueChangeEvent )
    {

        // The chosen value is the "name:owner" string from the agent list and is used directly as
        // the emCredMapAgent key. The edited row gets that text and a reference looked up by the
        // credential's GUID; if the lookup throws, the row keeps its earlier reference.
        String value = (String) valueChangeEvent.getNewValue();
        if (null != value) {
            
            if (null != getSelectedNormalRowCredUIVar()) {
                getSelectedNormalRowCredUIVar().setAgentCredential (value);
                EMCredentialInfo agentCredInfo = emCredMapAgent.get (value);
                EMCredentialReference emCredRef = null;
                try {
                    emCredRef =
                            EMSecurityContext.getCredentialService()
                                             .getCredentialReference(agentCredInfo
                                                                     .getCredentialGuid());
                    getSelectedNormalRowCredUIVar().setAgentCredRef (emCredRef);
                } catch (EMCredentialException e) {
                    m_log.severe(e.getMessage(), e);
                }
            }
            if (null != getMonAgentCredListChoice()) {
                AdfUtil.addPartialTarget (getMonAgentCredListChoice());
            }
            // In shared mode every selected cell copies cell 0's agent values. Only row 1 shows a
            // chooser then, so the edit made there spreads to all rows.
            if(serverCredInput.getSelectedTypeOption().equals(SAME_HOST_CREDS)){
                for(Cell cell : serverCredInput.getSelectedCells()){
                    cell.setAgentCredential(serverCredInput.getSelectedCells().get(0).getAgentCredential());
                    cell.setAgentCredRef(serverCredInput.getSelectedCells().get(0).getAgentCredRef());
                }
                
                if(null!= serverCredInput.getCellCredsTable()){
                    AdfUtil.addPartialTarget(serverCredInput.getCellCredsTable());
                }
                
            }
        }
    }


/**
 * Tells the cell list and the server list apart by comparing the event component's id,
 * case-insensitively, with each bound chooser's id. Both comparisons run for every event, so both
 * choosers must be bound when this listener fires.
 */
public void credNameValueChangeLsnr(ValueChangeEvent valueChangeEvent)
{

String value = (String) valueChangeEvent.getNewValue();
if ( null != value )
{
 if ( valueChangeEvent.getComponent().getId().compareToIgnoreCase(getCredsListChoice().getId()) == 0 )
 {
  if ( null != getSelectedNormalRowCredUIVar() )
  {
   getSelectedNormalRowCredUIVar().setCredential(value);
   // The chosen "name:owner" text is split and looked up again in emCredMap, so the row's
   // credential info matches the shown text when that key exists and becomes null when it does
   // not.
   String[] credNameOwner =    getCredNameOwnerFromString(value);
   getSelectedNormalRowCredUIVar().setSelectedNormalCredential(getEMCredInfoFromNameOwner (emCredMap, credNameOwner[0], credNameOwner[1]) );
   EMCredentialReference emCredRef = null ;
   try {
       emCredRef =
               EMSecurityContext.getCredentialService().getCredentialReference(getSelectedNormalRowCredUIVar().getSelectedNormalCredential().getCredentialGuid());
       getSelectedNormalRowCredUIVar().setCredRef(emCredRef);
   } catch (EMCredentialException e) {
       m_log.severe(e.getMessage(), e);
   }
        
   

  }
  if (null != getCredsListChoice()) {
   AdfUtil.addPartialTarget(getCredsListChoice());
  }
  // In shared mode every selected cell takes cell 0's credential info, text and reference, so the
  // row-1 edit above spreads to all cells.
  if(serverCredInput.getSelectedTypeOption().equals(SAME_HOST_CREDS)){
                for(Cell cell : serverCredInput.getSelectedCells()){
                    cell.setSelectedNormalCredential(serverCredInput.getSelectedCells().get(0).getSelectedNormalCredential());
                    cell.setCredential(serverCredInput.getSelectedCells().get(0).getCredential());
                    cell.setCredRef(serverCredInput.getSelectedCells().get(0).getCredRef());
                }
                
                if(null!= serverCredInput.getCellCredsTable()){
                    AdfUtil.addPartialTarget(serverCredInput.getCellCredsTable());
                }
                
            }
 }
 if(valueChangeEvent.getComponent().getId().compareToIgnoreCase(getCredsServerListChoice().getId())==0){
     if (null != getSelectedServerNormalRowCredUIVar()) {
        
         getSelectedServerNormalRowCredUIVar().setCredential(value);
         // Server version of the cell branch, using emCredMapServer. Here setCredRef runs after
         // the try block, so a failed reference lookup leaves the row with a null reference
         // instead of its old one.
         String[] credNameOwner =    getCredNameOwnerFromString(value);
         
         
         getSelectedServerNormalRowCredUIVar().setSelectedServerNormalCredential(getEMCredInfoFromNameOwner (emCredMapServer, credNameOwner[0], credNameOwner[1]) );
         EMCredentialReference emCredRef = null ;
         try {
             emCredRef =
                     EMSecurityContext.getCredentialService().getCredentialReference(getSelectedServerNormalRowCredUIVar().getSelectedServerNormalCredential().getCredentialGuid());
             
         } catch (EMCredentialException e) {
             m_log.severe(e.getMessage(), e);
         }
         getSelectedServerNormalRowCredUIVar().setCredRef(emCredRef);
        
        

     }
     if (null != getCredsServerListChoice()) {
        
         AdfUtil.addPartialTarget(getCredsServerListChoice());
     }
     // In shared mode every selected server copies server 0's credential info, text and reference,
     // and the server table is redrawn.
     if(serverCredInput.getSelectedServerTypeOption().equals(SAME_HOST_CREDS)){
                   for(Server server : serverCredInput.getSelectedServers()){
                       server.setSelectedServerNormalCredential(serverCredInput.getSelectedServers().get(0).getSelectedServerNormalCredential());
                       server.setCredential(serverCredInput.getSelectedServers().get(0).getCredential());
                       server.setCredRef(serverCredInput.getSelectedServers().get(0).getCredRef());
                   }
                   
                   if(null!= serverCredInput.getServerCredsTable()){
                       AdfUtil.addPartialTarget(serverCredInput.getServerCredsTable());
                   }
                   
               }
     
 }
}
}


    

    /**
     * @param target the target to set
     */
    public void setTarget(BaseTargetBean target) {
        this.target = target;
    }

    /**
     * @return the target
     */
    public BaseTargetBean getTarget() {
        return target;
    }

    /**
     * @param sc the sc to set
     */
    public void setSc(EMSecurityContext sc) {
        this.sc = sc;
    }

    /**
     * @return the sc
     */
    public EMSecurityContext getSc() {
        return sc;
    }

    /**
     * @param cs the cs to set
     */
    public void setCs(EMCredentialService cs) {
        this.cs = cs;
    }

    /**
     * @return the cs
     */
    public EMCredentialService getCs() {
        return cs;
    }

    /**
     * @param locale the locale to set
     */
    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    /**
     * @return the locale
     */
    public Locale getLocale() {
        return locale;
    }

    /**
     * @param msgBundle the msgBundle to set
     */
    public void setMsgBundle(ResourceBundle msgBundle) {
        this.msgBundle = msgBundle;
    }

    /**
     * @return the msgBundle
     */
    public ResourceBundle getMsgBundle() {
        return msgBundle;
    }

    /**
     * @param m_log the m_log to set
     */
    public static void setLog(Logger m_log) {
        // The logger is static, so replacing it here changes logging for every instance of this
        // class.
        DbProvisioningServerCredentialsViewBean.m_log = m_log;
    }

    /**
     * @return the m_log
     */
    public static Logger getLog() {
        return m_log;
    }

    /**
     * @param resMapper the resMapper to set
     */
    public void setResMapper(DbProvisoningResMapperBean resMapper) {
        this.resMapper = resMapper;
    }

    /**
     * @return the resMapper
     */
    public DbProvisoningResMapperBean getResMapper() {
        return resMapper;
    }


    public void setDispCellCredStatus(boolean dispCellCredStatus) {
        this.dispCellCredStatus = dispCellCredStatus;
    }

    public boolean isDispCellCredStatus() {
        return dispCellCredStatus;
    }

    public void setSelectedCells(List < Cell > selectedCells) {
        this.selectedCells = selectedCells;
    }

    public List < Cell > getSelectedCells() {
        return selectedCells;
    }

    public void setCellCredsTable(RichTable cellCredsTable) {
        this.cellCredsTable = cellCredsTable;
    }

    public RichTable getCellCredsTable() {
        return cellCredsTable;
    }

    public void setCellCredsSegmentBean(ProvisionTargetsCredSegmentBean cellCredsSegmentBean) {
        this.cellCredsSegmentBean = cellCredsSegmentBean;
    }

    public ProvisionTargetsCredSegmentBean getCellCredsSegmentBean() {
        return cellCredsSegmentBean;
    }

    public void setAgentCredsSegmentBean(ProvisionTargetsCredSegmentBean agentCredsSegmentBean) {
        this.agentCredsSegmentBean = agentCredsSegmentBean;
    }

    public ProvisionTargetsCredSegmentBean getAgentCredsSegmentBean() {
        return agentCredsSegmentBean;
    }

    /**
     * True when at least one selected cell is monitored through RESTfulAPI. That is the only
     * monitor type whose test also needs an agent credential. A null or empty selection gives
     * false.
     */
    public boolean isDisplayCellAgentCredColumn()
    {
        if ( selectedCells != null && !selectedCells.isEmpty())
        {
            for ( Cell c : selectedCells )
            {
                if ( c.getMonitorType().equals(RESTFUL_API)){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reads each selected row by moving the table's current row to its key, so the table is left
     * positioned on the last selected row. Rows come in RowKeySet iteration order. No selection
     * gives an empty list, and a null table gives null.
     */
    public List getCredTableSelectedRowData(RichTable table) {

        if (table != null) {
            List selectedRows = new ArrayList();
            RowKeySet selectedRowKeys = table.getSelectedRowKeys();
            Iterator i = selectedRowKeys.iterator();
            while (i.hasNext()) {
                Object rowKey = i.next();
                table.setRowKey(rowKey);
                selectedRows.add(table.getRowData());


            }
            return selectedRows;
        }
        return null;
    }


    /**
     * Runs the probe command on the agent at emdurl under authScheme. It returns "Succeeded" only
     * when the operation status is SUCCEEDED; the exit code is not inspected. Any other status, or
     * any exception (which is logged), gives "Failed".
     */
    public String validateCreds(String hostname, String emdurl,
                                TMAuthScheme authScheme)
    {
        String name = null;
        try
        {
            TMClientFactory.getDefaultTMClientFactory();
            TMClient tmClient = TMClientFactory.getTMClient (emdurl);

            TMUserDefinedOperation operation =
                new TMUserDefinedOperation (CMD, null);
            operation.setInput (CMD_ARGS);

            TMOperationInput opInput = operation.input();
            TMOperationOutput opOutput = operation.output();

            TMOperationStatus status =
                tmClient.performOperation (operation, authScheme, opInput,
                                           opOutput);

            if (status == TMOperationStatus.SUCCEEDED)
                name = "Succeeded";
            else
                name = "Failed";
        }
        catch (Exception e)
        {
            m_log.severe(e.getMessage(), e);
            name = "Failed";
        }
        return name;
    }

    /**
     * Tests each cell by its monitor type and records per-cell status text; cells with any other
     * monitor type are skipped. Missing or wrong-type credentials end the whole run at once with
     * an error dialog and false. Test failures and successes are collected into message strings,
     * and the loop goes on so that one run reports every cell.
     */
    public boolean testCredsOnAllCells(boolean flag , List<Cell> selectedCells){

        boolean result = true;
        String successMsg="";
        String errorMsg="";
        for (Cell c : selectedCells)
        {
            String cellname = c.getCellName();
            String emdurl = c.getEmdUrl();

            EMCredentialReference credref = c.getCredRef();
            Object o = null;

            String monitorType = c.getMonitorType();

            // CellCLI cells need an ExaCreds credential. The SSH password scheme for the cell host
            // is built from its ExaUserName and ExaPassword attributes.
            if(monitorType.equals(CELLCLI)){

                try
                {
                    TMSSHHostInfo sshHostInfo = new TMSSHHostInfo (cellname);
                    sshHostInfo.setWrapForbidden(true);

                    EMCredential emc = credref.getCredential();

                    String credType = emc.getCredTypeName();

                    // A wrong credential type stops the run right away with a dialog. Later cells
                    // stay untested and dispCellCredStatus is not set.
                    if ( !credType.equals("ExaCreds")){
                        c.setTestCredStatus(msgBundle.getString("WRONG_CRED_TYPE"));
                        result = false;
                        errorMsg = getFormattedMesg(msgBundle.getString("NOT_CELLCLI_CRED_SET"),c.getCellName());
                        AdfUtil.showMessageDialog(null,
                                                  AdfUtil.MESSAGE_TYPE.ERROR
                                                      ,errorMsg, null);
                        return result;
                    }

                    o =
                            new TMSSHPasswordAuthScheme (new String(emc.getAttributeValue("ExaUserName")),
                                    new String(emc.getAttributeValue("ExaPassword")),
                                    sshHostInfo);

                }
                catch (Exception ex)
                {
                    // A null credential reference or a missing attribute throws inside the try
                    // block and leaves o null, which the next check reports as credentials not
                    // set.
                    m_log.warning(ex.getMessage(), ex);
                }
                if ( o == null)
                {
                    c.setTestCredStatus(msgBundle.getString("CRED_NOT_SET"));
                    result = false;
                    AdfUtil.showMessageDialog(null,
                                              AdfUtil.MESSAGE_TYPE.ERROR,
                                              msgBundle.getString("CELLS_CREDS_NOT_SET"),
                                              null);
                    return result;
                }
                String authStatus = validateCreds (cellname, emdurl, (TMAuthScheme) o);

                c.setTestCredStatus (authStatus);

                // Messages are joined with no separator, so each formatted message must carry its
                // own spacing. With one failing and one passing cell, errorMsg holds one entry and
                // result becomes false.
                if (!authStatus.equals ("Succeeded"))
                {
                    result = false;
                    String smsg = getFormattedMesg(msgBundle.getString("DOM0_CREDS_TEST_FAILED"),
                                       msgBundle.getString("CELL_CRED") , c.getCellName());
                    errorMsg = errorMsg+smsg;

                }else{
                     String smsg = getFormattedMesg(msgBundle.getString("DOM0_CREDS_TEST_SUCCEEDED"),
                                           msgBundle.getString("CELL_CRED"), c.getCellName());
                    successMsg = successMsg+smsg;

                }

            }
            else if(monitorType.equals(RESTFUL_API)){

                // RESTful cells need two references: the agent credential authenticates on the
                // agent that runs the script, and the cell credential supplies the user and
                // password passed to the cell utility.
                if(c.getAgentCredRef() == null || credref ==null){
                    c.setTestCredStatus(msgBundle.getString("CRED_NOT_SET"));
                    result = false;
                    AdfUtil.showMessageDialog(null,
                                              AdfUtil.MESSAGE_TYPE.ERROR,
                                              msgBundle.getString("CELLS_CREDS_NOT_SET"),
                                              null);
                    return result;
                }
                String user = "";
                String pwd = "";


                try
                {
                    o = c.getAgentCredRef().getTMAuthScheme (emdurl);
                    EMCredential emc = credref.getCredential();

                    String credType = emc.getCredTypeName();

                    // Only an ExaCLICred credential is accepted here; an ExaCreds credential on a
                    // RESTful cell ends the run with the wrong-type dialog.
                    if ( !credType.equals("ExaCLICred")){
                        c.setTestCredStatus(msgBundle.getString("WRONG_CRED_TYPE"));
                        result =  false;
                        errorMsg = getFormattedMesg(msgBundle.getString("NOT_EXACLI_CRED_SET"),c.getCellName());
                        AdfUtil.showMessageDialog(null,
                                                  AdfUtil.MESSAGE_TYPE.ERROR,
                                                  errorMsg,
                                                  null);
                        return result;
                    }

                    user = new String(emc.getAttributeValue("ExaCLIUserName"));
                    pwd = new String(emc.getAttributeValue("ExaCLIPassword"));

                }
                catch (Exception ex)
                {
                    m_log.warning(ex.getMessage(), ex);
                }
                 // An exception while reading the credentials, or an empty user or password, ends
                 // the run the same way as a missing reference.
                 if(o == null || DbProvCommonUtil.isNullOrEmpty(user) || DbProvCommonUtil.isNullOrEmpty(pwd)){
                     c.setTestCredStatus(msgBundle.getString("CRED_NOT_SET"));
                     result = false;
                     AdfUtil.showMessageDialog(null,
                                               AdfUtil.MESSAGE_TYPE.ERROR,
                                               msgBundle.getString("CELLS_CREDS_NOT_SET"),
                                               null);
                     return result;
                 }

                try {
                    Map <String,String> cellProps = getCellPropsForRestAPI(cellname);


                    // The script asks the cell for its name; the check below compares the reply
                    // with the configured cell name.
                    String cmd = "list cell attributes name";

                    String perlScript =
                        constructRestfulCallOnAgent (user, pwd, cellname, cmd, false,emdurl,cellProps );
                    String commandOutput = issueRestfulCall ((TMAuthScheme) o, emdurl,  "%perlbin%/perl", perlScript);
                    m_log.info("commandOutput for test cell restful api is: ",
                                              new Object[] { });
                    m_log.info(commandOutput, new Object[] { });
                    m_log.info("end of command output",
                                              new Object[] { });
                    // A test passes when the trimmed output is non-empty and appears inside the
                    // cell name: cell name "cell01" with output "cell01\n" passes, while empty
                    // output or another name fails.
                    String nameReturned = commandOutput.trim();
                    if ( !DbProvCommonUtil.isNullOrEmpty (nameReturned) &&
                         cellname.indexOf (nameReturned) >= 0)
                    {
                        c.setTestCredStatus ("Succeeded");
                        String smsg = getFormattedMesg(msgBundle.getString("DOM0_CREDS_TEST_SUCCEEDED"),
                                            msgBundle.getString("CELL_CRED"), c.getCellName());
                      successMsg = successMsg+smsg;

                    }
                    else
                    {
                        result = false;
                        c.setTestCredStatus ("Failed");
                        String smsg = getFormattedMesg(msgBundle.getString("DOM0_CREDS_TEST_FAILED"),
                                           msgBundle.getString("CELL_CRED"), c.getCellName());
                        errorMsg = errorMsg+smsg;

                    }
                }
                catch (Exception ex)
                {
                    // A failure while looking up targets or running the script marks only this
                    // cell as failed, and the loop continues with the next cell.
                    m_log.warning(ex.getMessage(), ex);
                    result = false;
                    c.setTestCredStatus ("Failed");
                    String smsg = getFormattedMesg(msgBundle.getString("DOM0_CREDS_TEST_FAILED"),
                                       msgBundle.getString("CELL_CRED"), c.getCellName());
                    errorMsg =errorMsg+smsg;

                }


            }

        }
        // With flag true, one dialog shows the success text when every cell passed and the error
        // text otherwise. With flag false, a dialog appears only on failure, so a passing run
        // stays silent.
        dispCellCredStatus = true;
          if (flag && result)
          AdfUtil.showMessageDialog(null,
                                    AdfUtil.MESSAGE_TYPE.INFORMATION,
                                    successMsg, null);
          else if(flag && !result)
                        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR,
                                               errorMsg, null);
          else if(!flag && !result)
                                    AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR,
                                                           errorMsg, null);



        return result;

    }

    /**
     * Runs command on the agent at emdurl, with input as the command's standard input under
     * authScheme. The output is returned only when the status is SUCCEEDED and the exit code is 0;
     * otherwise the error is logged with the command but without the input, and an exception
     * carrying status, exit code and output is thrown.
     */
    public String issueRestfulCall(TMAuthScheme authScheme, String emdurl,
                                   String command, String input) throws Exception
    {
        TMClientFactory.getDefaultTMClientFactory();
        TMClient tmclient =
            TMClientFactory.getTMClient(emdurl);
            TMUserDefinedOperation operation =
                new TMUserDefinedOperation((command ), null);
            operation.setInput(input);
            TMOperationInput opInput = operation.input();
            TMOperationOutput opOutput = operation.output();

            TMOperationStatus status =
                tmclient.performOperation( operation,
                                          authScheme,
                                          opInput, opOutput);
            String output = opOutput.getOutput();
            int exitCode = opOutput.getExitCode();
            if (status == TMOperationStatus.SUCCEEDED &&
                        exitCode == 0)
            {
                return output;
            }
            // throw an exception
            String errMsg ="runCommand() failed. " +
                "Status=" + status + " ; " +"Exit code=" + exitCode + "; " +"Output=" + output;
            // the input may carry credentials, so it is not logged
            m_log.severe(errMsg + "\nCommand=" + command);
            throw new Exception(errMsg);
     }


    /**
     * Starts from "1" for trusting self-signed certificates and "TLSv1.2" for the protocol. If the
     * first lookup throws, both defaults stay; if only the second throws, the first value is kept.
     * A lookup can return null, which constructRestfulCallOnAgent replaces with its own defaults.
     */
    public static Map<String,String> getCellPropsForRestAPI(String tgt){
        String selfSigndProp="1";
        String httpsProtocol="TLSv1.2";
        try {
            selfSigndProp =  getCellProperty(tgt,
                                             "TrustSelfSignedCert");
            httpsProtocol =      getCellProperty(tgt,
                                                 "SecurityProtocol");
        } catch (Exception pe) {
            m_log.severe("Not able to get targt properties for Self Signed Certificate or Https Protocol, use default value :"+pe.getLocalizedMessage());
                 }
        Map cellProps = new HashMap();
        cellProps.put("TrustSelfSignedCert",selfSigndProp);
        cellProps.put("SecurityProtocol",httpsProtocol);

        return cellProps;

    }

    /**
     * Looks the name up as an oracle_exadata target; any failure during lookup or property read
     * propagates to the caller.
     */
    public static String getCellProperty(String targetName, String propName) throws Exception{

    TargetInstance cell =
        TargetManager.getInstance().getTargetInstance(targetName, "oracle_exadata");

    return cell.getProperty(propName);

    }

    // escapes a value for use inside a single-quoted Perl string literal
    private static String escapePerlSingleQuoted(String value)
    {
        // Backslashes are doubled before quotes are escaped. Otherwise the backslash added for a
        // quote would be doubled too: "it's" correctly becomes "it\'s", while the reverse order
        // would give "it\\'s" and end the Perl string early.
        if (value == null)
        {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    public static String constructRestfulCallOnAgent (String user, String pwd,
                                                        String cell, String cmd,
                                                        boolean useXml,
                                                        String emdURL ,
                                                        Map <String,String> cellProps) throws Exception
        {

            // The XML flag is passed to the cell utility as "1" or "0".
            String xmlParam = useXml? "1" : "0";
            m_log.info("constructRestfulCallOnAgent: cell " + cell);
            // A cell name without a dot is replaced by the target's MgmtIPAddr property when that
            // property is non-empty; otherwise the name is kept as given.
            if (!cell.contains("."))
            {

                TargetInstance cellTgt =
                    TargetManager.getInstance().getTargetInstance(cell, "oracle_exadata");
                // use the cell's management IP address when its name is not fully qualified //
                String ipAddr = cellTgt.getProperty("MgmtIPAddr");
                if (!DbProvCommonUtil.isNullOrEmpty(ipAddr))
                {
                    cell = ipAddr;
                }
            }
            m_log.info("constructRestfulCallOnAgent: cell " + cell);

            // Defaults match getCellPropsForRestAPI; each value is overridden only by a non-empty
            // entry in cellProps, and a null map keeps both defaults.
            String isTrustSelfSignedCert="1";
            String protocol="TLSv1.2";
            if(cellProps !=null){
                m_log.info("cellProps is" + cellProps.toString());
                if(!DbProvCommonUtil.isNullOrEmpty(cellProps.get("TrustSelfSignedCert"))){
                    isTrustSelfSignedCert=cellProps.get("TrustSelfSignedCert");
                }

                if(!DbProvCommonUtil.isNullOrEmpty(cellProps.get("SecurityProtocol"))){
                    protocol=cellProps.get("SecurityProtocol");
                }

            }else{
                m_log.info("cellProps is empty. using default values for trust self signed and https protocol");

            }



            // The plugin root is required because the discovery jar comes from it, so an empty
            // root throws. An empty agent root is only logged.
            String pluginRoot = getPluginRoot (emdURL);
            String emdRoot = getAgentEmdRoot(emdURL);
            m_log.info("constructRestfulCallOnAgent:plugin root for   " + emdURL + " is :" + pluginRoot);
            m_log.info("constructRestfulCallOnAgent:Agent Emd Root root for   " + emdURL + " is :" + emdRoot);
            if (DbProvCommonUtil.isNullOrEmpty(pluginRoot))
            {
                throw new Exception("Not abel to fetch plugin root for agent  " +
                                     emdURL);
            }

            // The generated script builds a classpath from three agent jars, the discovery jar and
            // the AGENT_DEP_SSHD_CP environment variable, then starts the cell utility with the
            // cell, the command, the XML flag, the trust flag and the protocol. User and password
            // are written to the child's standard input, one per line, and that input is closed.
            // Everything the child prints is gathered and printed once, which becomes the
            // operation output returned by issueRestfulCall.
            String agentPerlScript =
                "use strict;\nuse XML::Parser;\nuse File::Spec;\nuse IPC::Open2;\n\n" +
                "my $discoveryRoot = \"" + pluginRoot+"\"  ;\n" +
                "my $emdRoot = \"" + emdRoot+"\"  ;\n" +
                "  my $depJar1 = File::Spec->catfile($emdRoot, \"jlib\", \"gcagent_core.jar\");\n" +
                "  my $depJar2 = File::Spec->catfile($emdRoot, \"jlib\", \"emagentSDK-intg.jar\");\n" +
                "  my $depJar3 = File::Spec->catfile($emdRoot, \"jlib\", \"emagentSDK.jar\");\n" +
                "  my $discJar = File::Spec->catfile($discoveryRoot, \"discover\", \"xaDiscoveryUtil.jar\");\n" +
                "  my $sshdJars=$ENV{\"AGENT_DEP_SSHD_CP\"};\n" +
                "  my $pathSep = \":\";\n" +
                "  my $classpath = \"$depJar1$pathSep$depJar2$pathSep$depJar3$pathSep$discJar$pathSep$sshdJars\";\n\n" +
                "my $cell=\"" + cell + "\";\n" +
                "my $user = '" + escapePerlSingleQuoted(user) + "';\n" +
                "my $pwd = '" + escapePerlSingleQuoted(pwd) +"';\n" +
                "my $command  = \""+cmd+"\";\n\n" +
                "my $javacmd = \"java -Dhttps.protocols=\\\""+protocol+"\\\" -cp $classpath oracle.sysman.xa.discovery.util.CellUtil $cell \\\"$command\\\" "+xmlParam+
                " "+isTrustSelfSignedCert+" \\\"" +protocol +"\\\" \";\n"+
                "my $xmlout = \"\"; \n"+
                " my $pid; \n" +
                " \n eval { \n" +
                " $pid = open2(*BUFP, *INPUT,  $javacmd);" +
                " \n }; \n\n"+
                " if ($@) { \n" +
                " print(\" error issuing RESTful API command : $@ \\n \");\n" +
                "         return -1; \n" +
                "      } \n" +
                "      print INPUT \"$user\\n\"; \n" +
                "      print INPUT \"$pwd\\n\"; \n"+
                "      close(INPUT); \n" +
                "     while (<BUFP>) { \n"+
                "          my $line = $_; \n"+
                "          $xmlout=$xmlout.$line; \n"+
                "      } \n"+
                "      close(BUFP);\n"+
                "  print $xmlout; \n\n"+
                "1;\n";
            m_log.info("agentPerlScript constructed for cell " + cell);
            return agentPerlScript;

        }

    /**
     * Looks up the agent as an oracle_emd target named "host:port" from the URL and returns its
     * AgentEmdRoot property; any failure is logged and gives "".
     */
    private static final String getAgentEmdRoot (String emdURL)
    {

        String emdRoot = "";

          try
          {
              String agent = getEmdHostName(emdURL) + ":" + getEmdPort(emdURL);
              TargetInstance cell =
                  TargetManager.getInstance().getTargetInstance(agent, "oracle_emd");
              emdRoot = cell.getProperty("AgentEmdRoot");
          }

          catch (Exception e)
          {
              m_log.severe("Exception while getting the agent EMD root  of " + emdURL +
                           ": " + e.getMessage(),
                           e);
          }
        return emdRoot;
      }

    /**
     * Finds the deployed discovery content of the oracle.sysman.xa plugin on the agent named
     * "host:port". Only the first row is read. No row or an SQLException gives "".
     */
    private static final String getPluginRoot (String emdURL )
    {
    String result = "";

    String query =
        "SELECT plugin_home "+
        "  FROM gc$current_deployed_plugin "+
        " WHERE plugin_id = 'oracle.sysman.xa' "+
        " AND  destination_name = ? "+
        "  AND content_type = 'Discovery'";

    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;

         String agent = getEmdHostName(emdURL) + ":" + getEmdPort(emdURL);
         m_log.info("getPluginRoot: agent destination name is  " + agent);
         try
         {
             conn = EMExecutionContext.getExecutionContext().getConnection();
             stmt = conn.prepareStatement(query);
             stmt.setString(1, agent);
             rs = stmt.executeQuery();
             if (rs.next())
                 result = rs.getString(1);
         }
         catch (SQLException sqle)
         {
             m_log.severe("Exception while getting the plugin root  for  " + agent +
                          ": " + sqle.getMessage(),
                          sqle);
         }
         finally
         {
             JDBCUtil.close(stmt,rs);
         }
         return result;
    }

    /**
     * Takes the text between "//" and the last ":"; if "//" is at index 6 and the last ":" at
     * index 20, characters 8 to 19 are returned. Without "//" after index 0, or without a colon,
     * the result is "".
     */
    public static String getEmdHostName(String emdUrl) {
            String emdHostname = "";
            int protocolIdx = emdUrl.indexOf("//");
            int colonIdx = emdUrl.lastIndexOf(":");
            if (protocolIdx > 0 && colonIdx > 0) {
                emdHostname = emdUrl.substring(protocolIdx + 2, colonIdx);
            }
            return emdHostname;
        }

        /**
         * Takes the text between the last ":" and the next "/"; with the colon at index 20 and the
         * slash at index 25, characters 21 to 24 are returned. A URL with no "/" after the port,
         * or a null URL, gives "".
         */
        public static String getEmdPort(String emdUrl) {
            String emdPort = "";

            if (emdUrl == null)
                return emdPort;
            int colonIdx = emdUrl.lastIndexOf(":");

            if (colonIdx > 0) {
                int slashIdx = emdUrl.indexOf("/", colonIdx);
                if (slashIdx > 0) {
                    emdPort = emdUrl.substring(colonIdx + 1, slashIdx);
                }
            }
            return emdPort;
        }

    public void testCredsOnAllCellsListener(ActionEvent ae)
    {
        // Button entry point; passing true makes the final dialog appear whether the test passes
        // or fails.
        testCredsOnAllCells(true , serverCredInput.getSelectedCells());
    }

   /**
    * Returns the credential info only when the GUID resolves to a named-credential reference. Any
    * other reference type, or a failed lookup (logged at info level), gives null.
    */
   private EMCredentialInfo getEMCredentialInfo ( String guid)
    {
     m_log.info(" getEMCredentialInfo : "+guid);
     EMCredentialInfo retCredInfo = null;
      try {
          EMCredentialReference credRef = cs.getCredentialReference(guid);
          m_log.info(" CRED REF IN getEMCredentialInfo " +credRef);
          if( credRef instanceof EMCredentialReferenceForCredName )
          retCredInfo = ((EMCredentialReferenceForCredName)credRef).getCredentialInfo();

      }      catch (EMCredentialException e)
      {
          m_log.info(" GET EM CREDENTIAL INFO : "+retCredInfo+ " FOR GUID : " + guid + " : " + e);
      }
      return retCredInfo;
    }
    
    /**
     * On OK, a reference with no GUID is one the user entered in the agent segment and has not yet
     * stored. It is saved and committed only when saving was chosen; otherwise a warning is shown.
     * A reference that already has a GUID is used as it is. Any exception in this flow is logged.
     */
    public void setAgentCredsDialogReturnListener(DialogEvent dialogEvent) {
        if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok)) {
            EMCredentialReference ref = null ;
            EMCredentialInfo info = null;
 
            try {
                //  Get credential from the Oracle managed table  //	
                if (agentCredsSegmentBean.getCredentialReference().getReferenceGuid() == null) {
                    if (agentCredsSegmentBean.getEmCredsSegmentBean().isSaveCredSelected()) {
                           EMSecurityContext ctx = EMSecurityContext.getSecurityContext();
                           EMCredentialService cs = ctx.getCredentialService();
                           Connection conn = ctx.getConnection();
                           ref = agentCredsSegmentBean.getCredentialReference();
                           String guid = cs.saveCredentialReference(conn, ref);
                           conn.commit();
                           m_log.info(" GUID AFTER SAVING CRED  : " + guid);
                    }
                    else {
                           AdfUtil.showMessageDialog(null,
                                                     AdfUtil.MESSAGE_TYPE.WARNING,
                                                     msgBundle.getString("SAVE_CRED_WARNING"),
                                                     null);
                       }					
                }
                else {
                   ref = agentCredsSegmentBean.getCredentialReference();

                }
                  // The reference's GUID is resolved back to credential info, and a named
                  // credential is added to emCredMapAgent so the agent list offers it on the next
                  // render.
                  String guid = ref.getReferenceGuid();
                  info = getEMCredentialInfo(guid);				 
                  if(null != info ){
                  emCredMapAgent.put(info.getCredName().trim()+":"+info.getCredOwner().trim(),info);
                  }				
                
                                // The edited row gets the new agent credential. In shared mode
                                // every selected cell also gets it, even when no row is selected.
                                if (null != info && null != getSelectedNormalRowCredUIVar()) {
                                    Cell selectedRow =   getSelectedNormalRowCredUIVar();
                                    selectedRow.setAgentCredential(info.getCredName().trim()+":"+info.getCredOwner().trim());
                                    selectedRow.setAgentCredRef(ref);
                                    

                                }
                if(null != info && serverCredInput.getSelectedTypeOption().equals(SAME_HOST_CREDS)){
                    for(Cell cell : serverCredInput.getSelectedCells()){
                        cell.setAgentCredential(info.getCredName().trim()+":"+info.getCredOwner().trim());
                        cell.setAgentCredRef(ref);
                    }
                }
                if (null != serverCredInput.getCellCredsTable()) {
                    AdfUtil.addPartialTarget(serverCredInput.getCellCredsTable());
                }
                
                if (null != getMonAgentCredListChoice()) {
                                
                                AdfUtil.addPartialTarget(getMonAgentCredListChoice());
                            }
                
            } catch (Exception e) {
                            m_log.severe(e.getMessage(), e);
                        }
        }
    }
    
    
    /**
     * Cell version of the dialog listener. It stores a new credential according to the edited
     * row's monitor type, which defaults to CellCLI when no row is selected.
     */
    public void setCellCredsDialogReturnListener (DialogEvent dialogEvent ) 
    {
        
         
        if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok)) {
            EMCredentialReference ref = null ;
            EMCredentialInfo info = null;
 
            try {
                String cellMonitorType = "CellCLI";
                if (getSelectedNormalRowCredUIVar() != null){
                    cellMonitorType = getSelectedNormalRowCredUIVar().getMonitorType();
                }
                //  Get credential from the Oracle managed table  //	
                if (cellCredsSegmentBean.getCredentialReference().getReferenceGuid() == null) {
                    if (cellCredsSegmentBean.getEmCredsSegmentBean().isSaveCredSelected()) {
                           EMSecurityContext ctx = EMSecurityContext.getSecurityContext();
                           EMCredentialService cs = ctx.getCredentialService();
                           Connection conn = ctx.getConnection();
                           ref = cellCredsSegmentBean.getCredentialReference();
                            // A CellCLI cell saves the reference exactly as entered in the
                            // segment.
                            if(cellMonitorType.equalsIgnoreCase(CELLCLI)){
                                String guid = cs.saveCredentialReference(conn, ref);
                                conn.commit();
                                m_log.info(" GUID AFTER SAVING CRED  : " + guid);
                            }else if(cellMonitorType.equalsIgnoreCase(RESTFUL_API)){

                            
                            // A RESTfulAPI cell copies the entered ExaUserName and ExaPassword
                            // into a new ExaCLICred credential with global scope, named by the new
                            // credential name typed in the segment. That new reference replaces
                            // ref and is saved and committed. A monitor type that is neither value
                            // saves nothing.
                            String username =
                                new String(ref.getCredential().getAttributeValue("ExaUserName"));
                            String password =
                                new String(ref.getCredential().getAttributeValue("ExaPassword"));
                            ArrayList <EMCredentialAttribute> credentialAttrributes =
                                new ArrayList <EMCredentialAttribute> ();
                            credentialAttrributes.add (EMCredentialObjectFactory.createCredentialAttribute("ExaCLIUserName",
                                                                                                           username.toCharArray()));
                            credentialAttrributes.add (EMCredentialObjectFactory.createCredentialAttribute("ExaCLIPassword",
                                                                                                           password.toCharArray()));

                            EMCredential exacliCreds =
                                EMCredentialObjectFactory.createCredential("oracle_exadata",
                                                                "ExaCLICred",
                                                                credentialAttrributes);

                            info = EMCredentialObjectFactory.createCredentialInfo();
                            info.setCredScope(EMCredentialInfo.CredScope.CRED_SCOPE_GLOBAL);
                            info.setCredName(cellCredsSegmentBean.getEmCredsSegmentBean().getNewcredname());
                            ref =
                                    EMCredentialObjectFactory.createCredentialReferenceUsingNewCred (exacliCreds,
                                                                             info,
                                                                             null,
                                                                             null);

                                cs.saveCredentialReference(conn, ref);
                                conn.commit();
                            }// end of else-if for RESTFUL_API
                       
                       }
                       else {
                           AdfUtil.showMessageDialog(null,
                                                     AdfUtil.MESSAGE_TYPE.WARNING,
                                                     msgBundle.getString("SAVE_CRED_WARNING"),
                                                     null);
                           
                       }
					
                }
                else {
                   ref = cellCredsSegmentBean.getCredentialReference();

                }
                               
                               
                                 // The GUID resolves to named-credential info, which is added to
                                 // emCredMap; a null info skips the map and every row update
                                 // below.
                                 String guid = ref.getReferenceGuid();
                                 info = getEMCredentialInfo(guid);			
                                if(null != info ){
                                    emCredMap.put(info.getCredName().trim()+":"+info.getCredOwner().trim(), info);
                                }
                                  ref.getCredential();
                                

                // Scans the selected cells in order. Each cell with empty credential text gets the
                // new credential. The first cell whose text equals the edited row's text (trimmed,
                // ignoring case) gets it along with the edited row, and the scan stops there, so
                // later empty rows keep their value.
                if(null != info && null != getSelectedNormalRowCredUIVar() && null != serverCredInput.getSelectedCells() && 
                        serverCredInput.getSelectedCells().size() > 0){
                    for(Cell uiCred : serverCredInput.getSelectedCells()){
                        if ( uiCred.getCredential().trim().compareToIgnoreCase(getSelectedNormalRowCredUIVar().getCredential().trim()) == 0){
                                            getSelectedNormalRowCredUIVar().setSelectedNormalCredential(info);
                                            getSelectedNormalRowCredUIVar().setCredential(info.getCredName().trim()+":"+info.getCredOwner().trim());
                                        
                                           
                                            uiCred.setSelectedNormalCredential(info);
                                            uiCred.setCredential(info.getCredName().trim()+":"+info.getCredOwner().trim());
                                            uiCred.setCredRef(ref);
                                            break;
                        }else if(DbProvCommonUtil.isNullOrEmpty(uiCred.getCredential())){
                                        uiCred.setSelectedNormalCredential(info);
                                        uiCred.setCredential(info.getCredName().trim()+":"+info.getCredOwner().trim());
                                        uiCred.setCredRef(ref);
                        }
                            }
                }
                // In shared mode every selected cell is overwritten with the new credential info,
                // text and reference, whatever the scan above did.
                if(null != info && serverCredInput.getSelectedTypeOption().equals(SAME_HOST_CREDS)){
                    for(Cell cell : serverCredInput.getSelectedCells()){
                            cell.setSelectedNormalCredential(info);
                            cell.setCredential(info.getCredName().trim()+":"+info.getCredOwner().trim());
                            cell.setCredRef(ref);
                        }
                    }
                
                if (null != serverCredInput.getCellCredsTable()) {
                    AdfUtil.addPartialTarget(serverCredInput.getCellCredsTable());
                }
                
                if (null != getCredsListChoice()) {
                                
                                AdfUtil.addPartialTarget(getCredsListChoice());
                            }
            } catch (Exception e) {
                            m_log.severe(e.getMessage(), e);
                        }
        }
        
    }

    public void setDispServerCredStatus(boolean dispServerCredStatus) {
        this.dispServerCredStatus = dispServerCredStatus;
    }

    public boolean isDispServerCredStatus() {
        return dispServerCredStatus;
    }

    /**
     * @param emdurlMap the emdurlMap to set
     */
    public void setEmdurlMap(HashMap <String, String> emdurlMap) {
        this.emdurlMap = emdurlMap;
    }

    /**
     * @return the emdurlMap
     */
    public HashMap <String, String> getEmdurlMap() {
        return emdurlMap;
    }

    public void setServerCredsSegmentBean(ProvisionTargetsCredSegmentBean serverCredsSegmentBean) {
        this.serverCredsSegmentBean = serverCredsSegmentBean;
    }

    public ProvisionTargetsCredSegmentBean getServerCredsSegmentBean() {
        return serverCredsSegmentBean;
    }

    public void setServerCredsTable(RichTable serverCredsTable) {
        this.serverCredsTable = serverCredsTable;
    }

    public RichTable getServerCredsTable() {
        return serverCredsTable;
    }

  
    /**
     * Stores the list, then rebuilds selectedServerHosts. A server is kept only when its name does
     * not occur anywhere in the concatenation of names kept so far, so with names "a1", "a1", "b2"
     * the second "a1" is dropped. A null list leaves selectedServerHosts as it was.
     */
    public void setSelectedServers(List<Server> selectedServers) {
        
        this.selectedServers = selectedServers;
        if(selectedServers !=null){
        String serverName = "";
        selectedServerHosts = new ArrayList<Server>();
        
        for (Iterator itr = selectedServers.iterator(); itr.hasNext(); ) {
                   
            Server server = (Server) itr.next();
           if(selectedServerHosts.size() == 0){
               selectedServerHosts.add(server);
               serverName = serverName + server.getServerName();
           }else if(!serverName.contains(server.getServerName())){
               selectedServerHosts.add(server);
               serverName = serverName + server.getServerName();
           }
        }
        
        }
    }

    public List<Server> getSelectedServers() {
        return selectedServers;
    }

    public void testCredsOnAllServersListener(ActionEvent ae)
    {
        // Button entry point for the server test; flag true makes the final dialog appear in every
        // outcome.
        testCredsOnAllServers(true , serverCredInput.getSelectedServers());
    }
    
    public boolean testCredsOnAllServers(boolean flag ,  List<Server> selectedServers){
        boolean result = true;
        String successMsg="";
        String errorMsg="";
         String serverCredMsgId;
        // The label key inside the result messages depends on the server target type: SERVER_CRED
        // for oracle_si_virtual_platform and DATABASE_DOMAIN_CRED for any other type.
        if ("oracle_si_virtual_platform".equals(serverTargetType)) {
            serverCredMsgId = "SERVER_CRED";
        }else{
            serverCredMsgId = "DATABASE_DOMAIN_CRED";
        }
        for (Server s : selectedServers)
        {
            String hostname = s.getServerName();
            String emdurl = s.getEmdUrl();

            EMCredentialReference credref = s.getCredRef();
            Object o = null;

            try
            {
                EMCredential emc = credref.getCredential();

                String credType = emc.getCredTypeName();

                // Auth scheme by credential type: DMOvsBasicCreds gives SSH password login to the
                // server with wrap forbidden, DMOvsSshKeyCreds gives SSH key login from the stored
                // key pair, and HostCreds asks the reference for a host scheme. Any other type
                // leaves o null.
                if (credType.equals("DMOvsBasicCreds")){
                    TMSSHHostInfo sshHostInfo = new TMSSHHostInfo(hostname);
                    sshHostInfo.setWrapForbidden(true);
                    o = new TMSSHPasswordAuthScheme(new String(emc.getAttributeValue("OVSUsername")),
                                     new String(emc.getAttributeValue("OVSPassword")), sshHostInfo);
                }else if(credType.equals("DMOvsSshKeyCreds")){

                    o = new TMSSHKeysAuthScheme(new String(emc.getAttributeValue("OVSUsername")),
                                    new String(emc.getAttributeValue("SshPrivateKey")),
                                    new String(emc.getAttributeValue("SshPublicKey")));
                }else if(credType.equals("HostCreds")){
                    o = credref.getTMAuthScheme(hostname, "host");
                }
            }
            catch (Exception ex)
            {
                m_log.warning(ex.getMessage(), ex);
            }
            // A null scheme, whether from an unknown type, a null reference or a thrown exception,
            // ends the whole run with an error dialog. Later servers stay untested and
            // dispServerCredStatus is not set.
            if (o == null)
            {
                s.setTestCredStatus(msgBundle.getString("CRED_NOT_SET"));
                result = false;
                AdfUtil.showMessageDialog(null,
                                          AdfUtil.MESSAGE_TYPE.ERROR,
                                          msgBundle.getString("SERVER_CREDS_NOT_SET"),
                                          null);
                return result;
            }
            String authStatus = validateCreds (hostname, emdurl, (TMAuthScheme) o);

            s.setTestCredStatus (authStatus);

           
            // Results accumulate like the cell test: a failure sets result false and adds to
            // errorMsg without stopping the loop.
            if (!authStatus.equals ("Succeeded"))
            {
                result = false;
                 String smsg = getFormattedMesg(msgBundle.getString("DOM0_CREDS_TEST_FAILED"),
                                      msgBundle.getString(serverCredMsgId), s.getServerName());
               errorMsg =  errorMsg+smsg;
                }else{
                 String smsg = getFormattedMesg(msgBundle.getString("DOM0_CREDS_TEST_SUCCEEDED"),
                                       msgBundle.getString(serverCredMsgId), s.getServerName());
                    successMsg = successMsg+smsg;
            }

        }

        dispServerCredStatus = true;

        // The same dialog rules as the cell test: with flag true there is always one dialog, and
        // with flag false a dialog appears only when some server failed.
        if (flag && result)
            AdfUtil.showMessageDialog(null,
                                       AdfUtil.MESSAGE_TYPE.INFORMATION,
                                       successMsg, null);
        else if(flag && !result)
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR,
                                      errorMsg, null);
        else if(!flag && !result)
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR,
                                      errorMsg, null);

        return result;

    }

    private String getFormattedMesg( String input, Object... data ){
        // Arguments fill the {0}, {1} placeholders in order; MessageFormat rules apply, so a
        // single quote in a bundle pattern starts quoted text.
        return MessageFormat.format(input, data);

        }
    
    
    /**
     * Server version of the dialog listener. A new reference is saved and committed only when
     * saving was chosen, and the resolved named credential is added to emCredMapServer. Row
     * updates then follow the same scan and shared-mode rules as the cell dialog.
     */
    public void setServerCredsDialogReturnListener(DialogEvent dialogEvent) {
        if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok)) {
            EMCredentialReference ref = null ;
            EMCredentialInfo info = null;
 
            try {
                //  Get credential from the Oracle managed table  //	
                if (serverCredsSegmentBean.getCredentialReference().getReferenceGuid() == null) {
                    if (serverCredsSegmentBean.getEmCredsSegmentBean().isSaveCredSelected()) {
                           EMSecurityContext ctx = EMSecurityContext.getSecurityContext();
                           EMCredentialService cs = ctx.getCredentialService();
                           Connection conn = ctx.getConnection();
                           ref = serverCredsSegmentBean.getCredentialReference();
                           cs.saveCredentialReference(conn, ref);
                           conn.commit();
                    }
                    else {
                           AdfUtil.showMessageDialog(null,
                                                     AdfUtil.MESSAGE_TYPE.WARNING,
                                                     msgBundle.getString("SAVE_CRED_WARNING"),
                                                     null);
                       }					
                }
                else {
                   ref = serverCredsSegmentBean.getCredentialReference();

                }
                  String guid = ref.getReferenceGuid();
                  info = getEMCredentialInfo(guid);				 
                  if(null != info ){
                  emCredMapServer.put(info.getCredName().trim()+":"+info.getCredOwner().trim(),info);
                  }
               EMCredential emc = ref.getCredential();
               String credType = emc.getCredTypeName();
               String password = null;
               String sshPrivateKey = null;
               String sshPublicKey = null;
               if(credType.equals("DMOvsBasicCreds")){
                  password = new String(emc.getAttributeValue("OVSPassword"));
               }else if(credType.equals("DMOvsSshKeyCreds")){
                   sshPrivateKey = new String(emc.getAttributeValue("SshPrivateKey"));
                   sshPublicKey= new String(emc.getAttributeValue("SshPublicKey"));
               }

               // Each selected server with empty credential text gets the new credential. The
               // first server whose text matches the edited row's text (trimmed, ignoring case)
               // gets it with the edited row, and the scan stops there.
               if(null != info && null != getSelectedServerNormalRowCredUIVar() && null != serverCredInput.getSelectedServers() && 
                       serverCredInput.getSelectedServers().size() > 0){
                   for(Server uiCred : serverCredInput.getSelectedServers()){
                       if ( uiCred.getCredential().trim().compareToIgnoreCase(getSelectedServerNormalRowCredUIVar().getCredential().trim()) == 0){
                                           getSelectedServerNormalRowCredUIVar().setSelectedServerNormalCredential(info);
                                           getSelectedServerNormalRowCredUIVar().setCredential(info.getCredName().trim()+":"+info.getCredOwner().trim());
                                       
                                           
                                           uiCred.setSelectedServerNormalCredential(info);
                                           uiCred.setCredential(info.getCredName().trim()+":"+info.getCredOwner().trim());
                                           uiCred.setCredRef(ref);
                                           break;
                       }else if(DbProvCommonUtil.isNullOrEmpty(uiCred.getCredential())){
                                       uiCred.setSelectedServerNormalCredential(info);
                                       uiCred.setCredential(info.getCredName().trim()+":"+info.getCredOwner().trim());
                                       
                                       uiCred.setCredRef(ref);
                       }
                           }
               }
               // In shared mode every selected server is overwritten with the new credential. The
               // server table and the server chooser are then redrawn.
               if(null != info && serverCredInput.getSelectedServerTypeOption().equals(SAME_HOST_CREDS)){
                           for(Server server : serverCredInput.getSelectedServers()){
                                   server.setSelectedServerNormalCredential(info);
                                   server.setCredential(info.getCredName().trim()+":"+info.getCredOwner().trim());
                                    server.setCredRef(ref);
                       }
                   }
               if (null != serverCredInput.getServerCredsTable()) {
                           AdfUtil.addPartialTarget(serverCredInput.getServerCredsTable());
                       }
               if (null != getCredsServerListChoice()) {
                               
                               AdfUtil.addPartialTarget(getCredsServerListChoice());
                           }
            } catch (Exception e) {
                            m_log.severe(e.getMessage(), e);
                        }
        }
    }

    public void setSelectedServerHosts(List<Server> selectedServerHosts) {
        this.selectedServerHosts = selectedServerHosts;
    }

    public List<Server> getSelectedServerHosts() {
        return selectedServerHosts;
    }
}
