/*
 * Backs the source page of a PDB deletion wizard by holding the list of PDBs chosen for deletion,
 * defaulting the temporary staging location kept in the shared PDBDeleteBean, and checking inputs
 * before the page is left. read and write hand off to the PDBDeleteBean. onNext fills the
 * reference CDB details with Oracle home, database and host credentials and version, runs
 * doLocalValidation and the Oracle home check, and then copies the PDB names and SMF flags into
 * those details. The view bean adds entries to and removes entries from the same deletion list,
 * and isDisableRemove derives the remove button state from its size.
 */
package oracle.sysman.db.pdb.ui.config;

import java.sql.SQLException;
import java.util.ArrayList;

import oracle.sysman.db.pdb.model.config.PDBConfigUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.rfb.RfbHostBean;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredential;
import oracle.sysman.emSDK.core.sec.credstore.types.host.HostCreds;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.TargetUtil;
import oracle.sysman.emo.db.pdb.config.CDBSpecificDetails;
import oracle.sysman.emo.db.pdb.config.PDBDeleteBean;
import oracle.sysman.emo.db.pdb.config.PDBSpecificDetails;

public class DeletePDBSourcePageModel extends DeletePDBPageModel {

    /**
     * Selected PDBs in table order, shared as the same instance with the view bean. onNext builds
     * the name and SMF lists from it in this order, so position i in both lists refers to the same
     * PDB.
     */
    private ArrayList<PDBSpecificDetails> deletePDBList = new ArrayList<PDBSpecificDetails>();

    private static final Logger s_log = Logger.getLogger(UnplugPDBSourcePageModel.class);

    /**
     * Recomputed on every isDisableRemove call, so a value given through setDisableRemove lasts
     * only until the next read.
     */
    private boolean disableRemove = true;

    /**
     * Sets a staging location only when the bean has none or only whitespace, using the default
     * temporary path for the reference CDB's host. A SQLException is logged and leaves the
     * location unset, which doLocalValidation later rejects.
     */
    public DeletePDBSourcePageModel() {
        String tempLoc = getDeletePDBDataBean().getPDBDeleteBean().getPdbTempStageLocation();
        if(tempLoc == null || tempLoc.trim().isEmpty()) {
            // set default temp location
            try {
                tempLoc =
                        ConfigUtil.getDefaultTempPath(EMExecutionContext.getExecutionContext().getConnection(), getDeletePDBDataBean()
                                .getPDBDeleteBean().getReferenceCDB().getHostTargetName());
                setPdbTempStageLocation(tempLoc);
            } catch (SQLException e) {
                s_log.severe("Error in getting Connection in defaulting of temporary staging location", e);
            }
        }
    }

    @Override
    public void write() throws Exception {
        // Failures are logged and rethrown unchanged, so the caller still sees the original
        // exception.
        try {
            PDBDeleteBean pdbBean = getDeletePDBDataBean().getPDBDeleteBean();
            pdbBean.writeSourceData();
        } catch (Exception e) {
            s_log.severe("Error reading Unplug PDB source data : ", e);
            throw e;
        }
    }

    @Override
    public void read() throws Exception {
        try {
            PDBDeleteBean pdbBean = getDeletePDBDataBean().getPDBDeleteBean();
            pdbBean.readSourceData();
        } catch (Exception e) {
            s_log.severe("Error reading Unplug PDB source data : ", e);

            throw e;

        }
    }

    @Override
    public String onNext() throws Exception {
        /*
         * Set other details necessary for deleting PDB beyond what's available in
         * the source CDB
         */
        PDBDeleteBean pdbBean = getDeletePDBDataBean().getPDBDeleteBean();

        CDBSpecificDetails details = pdbBean.getReferenceCDB();
        // A failed Oracle home lookup is only logged here; the version lookup and
        // validateOracleHome below then run with whatever value the details already hold.
        try {
            details.setOracleHome(TargetUtil.getOracleHomeFromDatabaseTarget(details.getCdbTargetName(), details.getCdbTargetType()));
        } catch (Exception e) {

            s_log.severe("Error in setting oracle home", e);
        }

        details.setTargetDbCreds(PDBConfigUtil.getTargetDbLoginCreds(details.getCdbTargetName(), details.getCdbTargetType()));

        // Host credentials must be stored in the bean before doLocalValidation, which tests
        // pdbBean.getCdbHostCreds(). The same reference is mirrored into the CDB details for the
        // version lookup and the Oracle home check.
        pdbBean.setCdbHostCreds(getDeletePDBDataBean().getCredsBean().getCredentialReference(true));

        details.setHostCredsBean(pdbBean.getCdbHostCreds());
        details.setHostPrivCredsBean(getDeletePDBDataBean().getDestHostPrivCredSegBean().getCredentialReference(true));

        try {
            pdbBean.setOraVersion(ConfigUtil.getOracleHomeVersion(details.getHostTargetName(), details.getHostCredsBean(), details
                    .getOracleHome(), pdbBean.getOmsPerlPath()));
        } catch (Exception e) {
            s_log.severe("Unable to obtain OracleVesion", e);
        }

        // Runs before validateOracleHome, so an empty selection, bad credentials or a blank
        // staging location stop onNext before the Oracle home check.
        doLocalValidation();

        // perform necessary operations which takes care of the remaining wizard
        // pages
        try {
            // The SKIP argument is passed as is. Any failure is rethrown to the caller, so the
            // name and SMF lists below are not updated.
            ConfigUtil.validateOracleHome(details.getCdbTargetName(), details.getCdbTargetType(), details
                    .getHostTargetName(), details.getOracleHome(), details.getHostCredsBean(), "SKIP", pdbBean.getOmsPerlPath());

        } catch (Exception e) {

            throw e;
        }

        // Construct List of PDB names to be deleted from CDB
        ArrayList<String> pdbNames = new ArrayList<String>();

        // For example, a list of PDB1 (not SMF) and PDB2 (SMF) yields names [PDB1, PDB2] and SMF
        // flags [false, true], kept parallel by position.
        for (PDBSpecificDetails pdbDetails : getDeletePDBList()) {
            pdbNames.add(pdbDetails.getPdb().getName());
        }
        details.setPdbNames(pdbNames);

        ArrayList<Boolean> smfProvisionedPDBList = new ArrayList<Boolean>();
        for (PDBSpecificDetails pdbDetails : getDeletePDBList()) {
            smfProvisionedPDBList.add(pdbDetails.isEmProvisionedSMF());
        }

        details.setPdbSMFList(smfProvisionedPDBList);

        return null;
    }

    @Override
    public void onPrev() throws Exception {

    }

    public ArrayList<PDBSpecificDetails> getDeletePDBList() {
        return deletePDBList;
    }

    @Override
    public void doLocalValidation() throws Exception {
        // size() is never negative, so this fires only for an empty list.
        if (deletePDBList.size() <= 0) {
            throw new Exception(getConfigBundle().getString("NO_PDBS_SELECTED_FOR_DELETE"));
        }

        PDBDeleteBean pdbBean = getDeletePDBDataBean().getPDBDeleteBean();

        CDBSpecificDetails details = pdbBean.getReferenceCDB();
        // Tests the credentials that onNext stored in the bean just before this call; when called
        // elsewhere, it tests whatever the bean holds at that moment.
        testCredentials(details.getHostTargetName(), pdbBean.getCdbHostCreds());

        // Privileged host credentials are required if any of the selected
        // PDBs is an EM provisioned SMF target.

        boolean needPrivCreds = false;
        // One SMF-provisioned PDB is enough to require privileged credentials, so the loop stops
        // at the first match.
        for (PDBSpecificDetails pdb : deletePDBList) {
            if (pdb.isEmProvisionedSMF()) {
                needPrivCreds = true;
                break;
            }
        }

        if (needPrivCreds) {

            TestHostCredential privCredsValidator = null;

            try {
                HostCreds privHostCreds = (HostCreds) details.getHostPrivCredsBean().getCredential();

                // A privilege type of null or NONE is rejected with a localized message without
                // running the remote credential test.
                if (privHostCreds.getPrivtype() == null || privHostCreds.getPrivtype().equals("NONE")) {
                    String errMsg = getConfigBundle().getString("PRIV_HOST_CRED_VALIDATION_ERROR");
                    s_log.warning(errMsg);
                    throw new Exception(errMsg);
                }
                privCredsValidator = new TestHostCredential();

                EMTestResult result =
                        privCredsValidator.testCredential(details.getHostTargetName(), "host", details
                                .getHostPrivCredsBean().getCredential());

                // Any nonzero exit code from the host test counts as failure, and the message
                // fills the host name into the localized pattern.
                if (result.getExitCode() != 0) {
                    String errMsg =
                            java.text.MessageFormat.format(getConfigBundle().getString("ERR_INVALID_PRIV_CREDS"),
                                    new String[]{details.getHostTargetName()});
                    throw new Exception(errMsg);
                }
            } catch (EMCredentialException e) {
                // Credential store errors are logged with detail but reported with the same user
                // message as a failed test, so both cases show one wording.
                s_log.severe("Error while validating priveleged credentials", e);
                String errMsg =
                        java.text.MessageFormat.format(getConfigBundle().getString("ERR_INVALID_PRIV_CREDS"),
                                new String[]{details.getHostTargetName()});
                throw new Exception(errMsg);
            }

        }

        // Checked last, so a blank staging location is reported only once the selection and
        // credentials pass.
        String tempLoc = pdbBean.getPdbTempStageLocation();
        if (tempLoc == null || tempLoc.trim().equals("")) {
            throw new Exception(getConfigBundle().getString("TEMP_LOC_ERROR"));

        }
    }

    public void setDisableRemove(boolean disableRemove) {
        this.disableRemove = disableRemove;
    }

    public boolean isDisableRemove() {

        // Remove is disabled exactly when the list is empty: zero entries gives true, and one or
        // more gives false.
        if (getDeletePDBList().size() <= 0) {
            disableRemove = true;
        } else {
            disableRemove = false;
        }
        return disableRemove;
    }

    /**
     * Return RfbHostBean used in file/directory browser.
     * 
     * @return the hostTargets
     */
    public ArrayList getHostListfortemploc() {
        PDBDeleteBean pdbBean = getDeletePDBDataBean().getPDBDeleteBean();
        EMCredentialReference creds;
        creds = null;
        // If the credential lookup fails, the error is logged and the browser entry gets a null
        // credential reference.
        try {
            creds = getDeletePDBDataBean().getCredsBean().getCredentialReference(true);
        } catch (Exception e) {
            s_log.severe("Creds bean not set", e);
        }
        ArrayList<RfbHostBean> listTargets = new ArrayList<RfbHostBean>();

        CDBSpecificDetails details = pdbBean.getReferenceCDB();

        // A null or blank host name gives an empty list. Otherwise the list holds one entry for
        // the reference CDB's host that starts at the current staging location.
        if (details.getHostTargetName() != null) {
            if (!details.getHostTargetName().trim().equals("")) {
                RfbHostBean objBean = new RfbHostBean(details.getHostTargetName());

                String startLocation = pdbBean.getPdbTempStageLocation();

                objBean.setCredentialReference(creds);

                objBean.setStartingPath(startLocation);
                // Browsing is allowed above the starting path, so a staging directory anywhere on
                // the host can be chosen.
                objBean.setRestrictToStartingPath(false);
                listTargets.add(objBean);
            }
        }
        return listTargets;
    }

    public String getSelectionType() {
        // Single selection matches the view bean's return handler, which reads only the first
        // returned row.
        return "single";
    }

    /**
     * Tests host credentials on the named host and turns a nonzero exit code or a credential store
     * error into an Exception carrying the localized INVALID_HOST_CREDS message with the host name
     * filled in. Used by doLocalValidation and by the view bean before it opens the file browser.
     */
    public void testCredentials(String hostName, EMCredentialReference hostCreds) throws Exception {
        TestHostCredential hostCredsValidator = null;

        try {
            hostCredsValidator = new TestHostCredential();
            EMTestResult result = hostCredsValidator.testCredential(hostName, "host", hostCreds.getCredential());
            if (result.getExitCode() != 0) {
                String errMsg =
                        java.text.MessageFormat.format(getConfigBundle().getString("INVALID_HOST_CREDS"), new String[]{hostName});
                // The message is logged with a newly created exception so the log records a stack
                // trace at this call site.
                s_log.severe(errMsg, new Exception(errMsg));
                throw new Exception(errMsg);
            }

        } catch (EMCredentialException e) {
            s_log.severe("Error while validating host credentials", e);
            String errMsg =
                    java.text.MessageFormat.format(getConfigBundle().getString("INVALID_HOST_CREDS"), new String[]{hostName});
            throw new Exception(errMsg);
        }
    }

    /**
     * The staging location lives only in the PDBDeleteBean, and these accessors keep no copy, so
     * the view bean's direct writes to the bean are visible here.
     */
    public void setPdbTempStageLocation(String pdbTempStageLocation) {
        getDeletePDBDataBean().getPDBDeleteBean().setPdbTempStageLocation(pdbTempStageLocation);
    }

    public String getPdbTempStageLocation() {
        return getDeletePDBDataBean().getPDBDeleteBean().getPdbTempStageLocation();
    }
}
