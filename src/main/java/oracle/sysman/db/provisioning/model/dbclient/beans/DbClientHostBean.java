package oracle.sysman.db.provisioning.model.dbclient.beans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.faces.model.SelectItem;

import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Per-host row backing a selection table: locations, credential choices, and flags that control
 * which inputs are rendered. Choosing a named or preferred credential also resolves the matching
 * credential reference.
 */
public class DbClientHostBean {
    private static final Logger s_log = Logger.getLogger(DbClientHostBean.class);
    private String hostName = null; // Name of the host
    private String oracleBase = null; // Oracle Base for a host
    private String oracleHome = null; // Oracle Home for a host
    private String workDir = null; // Work dir for a host
    private boolean rowSelected = false; // Indicates that this row is selected. By default, it is false
    private String selectedNamedCred = null; // Named credential selected for a host
    private String selectedPrefcred = null;  // Preferred credential selected for a host
    private List<EMCredentialInfo> namedCredList = null; // List of accessible named credentials to this host
    private String selectedRootNamedCred = null; // Named root credential selected for a host
    private String selectedPrefcredRoot = null; // Preferred root credential selected for a host
    private List<EMCredentialInfo> rootNamedCredList = null; // List of accessible named  root credentials to this host
    private EMCredentialReference hostCredsBean = null; // Host credential bean
    private EMCredentialReference hostRootCredsBean = null; // Host root credential bean

    // flags controlling whether the input components are rendered (enabled)
    private boolean oracleBaseRendered = true;
    private boolean oracleHomeRendered = true;
    private boolean workDirRendered = true;
    private boolean hostCredRendered = true;
    private boolean rootCredRendered = true;

    public DbClientHostBean(String hostName) {
        this.hostName = hostName;
    }

    /**
     * Method to set whether the host cred component is rendered (enabled)
     * @param hostCredRendered
     */
    public void setHostCredRendered(boolean hostCredRendered) {
        this.hostCredRendered = hostCredRendered;
    }

    /**
     * Method to return whether the hostCredRendered.
     * @return
     */
    public boolean isHostCredRendered() {
        return hostCredRendered;
    }

    /**
     * Method to set whether the Root Cred component is rendered (enabled)
     * @param rootCredRendered
     */
    public void setRootCredRendered(boolean rootCredRendered) {
        this.rootCredRendered = rootCredRendered;
    }

    /**
     * Method to return whether the RootCredRendered.
     * @return
     */
    public boolean isRootCredRendered() {
        return rootCredRendered;
    }

    /**
     * Method to set whether the oracleBase component is rendered (enabled) or not
     * @param oracleBaseRendered
     */
    public void setOracleBaseRendered(boolean oracleBaseRendered) {
        this.oracleBaseRendered = oracleBaseRendered;
    }

    /**
     * Method to return whether the oracleBaseRendered.
     * @return
     */
    public boolean isOracleBaseRendered() {
        return oracleBaseRendered;
    }

    /**
     * Method to set whether the oracleHome component is rendered (enabled) or not
     * @param oracleHomeRendered
     */
    public void setOracleHomeRendered(boolean oracleHomeRendered) {
        this.oracleHomeRendered = oracleHomeRendered;
    }

    /**
     * Method to return whether the oracleHomeRendered.
     * @return
     */
    public boolean isOracleHomeRendered() {
        return oracleHomeRendered;
    }

    /**
     * Method to set whether the workDir component is rendered (enabled to edit) or not
     * @param workDirRendered
     */
    public void setWorkDirRendered(boolean workDirRendered) {
        this.workDirRendered = workDirRendered;
    }

    /**
     * Method to return whether the workDirRendered.
     * @return
     */
    public boolean isWorkDirRendered() {
        return workDirRendered;
    }
   
    public void setWorkDir(String workDir) {
        this.workDir = workDir;
    }

    public String getWorkDir() {
        return workDir;
    }

    /**
     * Stores the name first, so the field changes even when the lookup below fails. A null or
     * empty name returns early and leaves hostRootCredsBean as it was, so clearing the choice does
     * not clear the resolved reference.
     */
    public void setSelectedRootNamedCred(String selectedRootNamedCred) {
        this.selectedRootNamedCred = selectedRootNamedCred;
        if(selectedRootNamedCred == null || selectedRootNamedCred.equals(""))
            return;

        List<EMCredentialInfo> credList = null;
        List<String> credTypeList = null;
        EMSecurityContext sc = null;
        EMCredentialService cs = null;
        sc = EMSecurityContext.getSecurityContext();
        EMSecurityContext context = sc;
        cs = EMSecurityContext.getCredentialService();

        try {
            // TODO: Check for targetType part of the search method. May be this should be host
            credList =
                cs.searchNamedCredentials("TARGETS", getHostName(), "host", "host",
                                          credTypeList, selectedRootNamedCred);
            if(credList != null && credList.size() > 0) {
                for(EMCredentialInfo cred: credList) {
                    if(cred.getCredName().equals(selectedRootNamedCred)) {
                        setHostRootCredsBean(cs.getCredentialReference(cred.getCredentialGuid()));
                    }
                }
            }
        } catch(EMCredentialException e) {
            // the root credential bean is cleared and the failure is logged
            s_log.severe("Unable to resolve named credential " + selectedRootNamedCred, e);
            setHostRootCredsBean(null);
        }   
    }

    public String getSelectedRootNamedCred() {
        return selectedRootNamedCred;
    }

    public String getSelectedPrefcredRoot() {
        return selectedPrefcredRoot;
    }

    public void setRootNamedCredList(List<EMCredentialInfo> rootNamedCredList) {
        this.rootNamedCredList = rootNamedCredList;
    }

    public List<EMCredentialInfo> getRootNamedCredList() {
        return rootNamedCredList;
    }

    public void setNamedCredList(List<EMCredentialInfo> namedCredList) {
        this.namedCredList = namedCredList;
    }

    public List<EMCredentialInfo> getNamedCredList() {
        return namedCredList;
    }

    /**
     * Same flow as setSelectedRootNamedCred, but it fills hostCredsBean instead of
     * hostRootCredsBean.
     */
    public void setSelectedNamedCred(String selectedNamedCred) {
        this.selectedNamedCred = selectedNamedCred;
        if(selectedNamedCred == null || selectedNamedCred.equals(""))
            return;

        List<EMCredentialInfo> credList = null;
        List<String> credTypeList = null;
        EMSecurityContext sc = null;
        EMCredentialService cs = null;
        sc = EMSecurityContext.getSecurityContext();
        EMSecurityContext context = sc;
        cs = EMSecurityContext.getCredentialService();

        try {
            // TODO: Check for targetType part of the search method. May be this should be host
            credList =
                cs.searchNamedCredentials("TARGETS", getHostName(), "host", "host",
                                          credTypeList, selectedNamedCred);
            if(credList != null && credList.size() > 0) {
                for(EMCredentialInfo cred: credList) {
                    if(cred.getCredName().equals(selectedNamedCred)) {
                        setHostCredsBean(cs.getCredentialReference(cred.getCredentialGuid()));
                    }
                }
            }
        } catch(EMCredentialException e) {
            // the host credential bean is cleared and the failure is logged
            s_log.severe("Unable to resolve named credential " + selectedNamedCred, e);
            setHostCredsBean(null);
        }
    }

    public String getSelectedNamedCred() {
        return selectedNamedCred;
    }

    public String getSelectedPrefcred() {
        return selectedPrefcred;
    }

    /**
     * Resolves a preferred credential set by name and binds it to this host. Any exception,
     * including a null reference, is logged and clears hostRootCredsBean.
     */
    public void setSelectedPrefcredRoot(String selectedPrefcredRoot) {
        this.selectedPrefcredRoot = selectedPrefcredRoot;
        if(selectedPrefcredRoot == null || selectedPrefcredRoot.equals(""))
            return;

        EMCredentialReferenceForCredSet ref = null;
        try {
            ref = this.createCredentialReferenceForSetName("host", selectedPrefcredRoot ); // TODO:Check whether this should be "host" or "host_credential"
            // The reference is built per target type, so the host name is set afterward to tie it
            // to this row's host.
            ref.setTargetName(this.getHostName());
            setHostRootCredsBean(ref);
        } catch(Exception ex) {
            s_log.severe("Unable to resolve preferred credential " + selectedPrefcredRoot, ex);
            setHostRootCredsBean(null);
        }
        
    }

    /**
     * Same as setSelectedPrefcredRoot, but it fills hostCredsBean.
     */
    public void setSelectedPrefcred(String selectedPrefcred) {
        this.selectedPrefcred = selectedPrefcred;
        if(selectedPrefcred == null || selectedPrefcred.equals(""))
            return;
        
        EMCredentialReferenceForCredSet ref = null;

        try {
            ref =  this.createCredentialReferenceForSetName("host", selectedPrefcred ); // TODO:Check whether this should be "host" or "host_credential"
            ref.setTargetName(this.getHostName());
            setHostCredsBean(ref);
        } catch(Exception ex) {
            s_log.severe("Unable to resolve preferred credential " + selectedPrefcred, ex);
            setHostCredsBean(null);
        }
        
    }

    public void setHostCredsBean(EMCredentialReference hostCredsBean) {
        this.hostCredsBean = hostCredsBean;
    }

    public EMCredentialReference getHostCredsBean() {
        return hostCredsBean;
    }

    /**
     * The parameter name is reused from the non-root setter; this one sets the root reference.
     */
    public void setHostRootCredsBean(EMCredentialReference hostCredsBean) {
        this.hostRootCredsBean = hostCredsBean;
    }

    public EMCredentialReference getHostRootCredsBean() {
        return hostRootCredsBean;
    }

    /**
     * Builds a credential reference from a set name with empty extra info and the default
     * activity. An EMCredentialException thrown during creation goes to the caller.
     */
    private EMCredentialReferenceForCredSet createCredentialReferenceForSetName(String targetType,
                                                                                String credSetName) throws EMCredentialException {
        EMCredentialReferenceForCredSet ref = null;
        HashMap<String, String> map = new HashMap<>();
        EMCredsExtraInfo extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(map);
        EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
        ref =
EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType, credSetName, extraInfo,
                                                                                 activity);
        return ref;
    }

    public void setRowSelected(boolean rowSelected) {
        this.rowSelected = rowSelected;
    }


    /**
     * Builds dropdown items using the credential name as both label and value. Each value is what
     * setSelectedNamedCred later receives. A null list gives an empty item list, not null.
     */
    public List<SelectItem> getCredListItems() {
        ArrayList<SelectItem> items = new ArrayList<SelectItem>();
        if(this.namedCredList != null) {
            for(int i = 0; i < this.namedCredList.size(); i++) {
                SelectItem item = new SelectItem();
                item.setLabel(namedCredList.get(i).getCredName());
                item.setValue(namedCredList.get(i).getCredName());
                items.add(item);
            }
        }
        return items;
    }



    /**
     * Root counterpart of getCredListItems; each value feeds setSelectedRootNamedCred.
     */
    public List<SelectItem> getRootCredListItems() {
        ArrayList<SelectItem> items = new ArrayList<SelectItem>();
        if(this.rootNamedCredList != null) {
            for(int i = 0; i < this.rootNamedCredList.size(); i++) {
                SelectItem item = new SelectItem();
                item.setLabel(rootNamedCredList.get(i).getCredName());
                item.setValue(rootNamedCredList.get(i).getCredName());
                items.add(item);
            }
        }
        return items;


    }

    public boolean isRowSelected() {
        return rowSelected;
    }




    public void setOracleBase(String oracleBase) {
        this.oracleBase = oracleBase;
    }

    public String getOracleBase() {
        return oracleBase;
    }

    public void setOracleHome(String oracleHome) {
        this.oracleHome = oracleHome;
    }

    public String getOracleHome() {
        return oracleHome;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getHostName() {
        return hostName;
    }
}
