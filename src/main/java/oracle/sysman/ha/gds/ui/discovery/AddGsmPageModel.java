/*
 * Backs the GSM step of a discovery wizard. It wraps the shared data bean's GSM list in an
 * editable table model and tracks the row the user selects. Before opening a popup where
 * monitoring credentials are picked for one GSM, the selected GSMs or every GSM, it prepares a
 * host credential segment. actionPerformed sets the dialog mode from the clicked component's id
 * and points the segment at a host; GsmCredsLaunchViewBean later reads that mode and segment back.
 * onNext requires an unused cloud target name and a non-empty GSM list, then checks each
 * discovered host. After that it renames the SDB, GSMs, pools, shardspaces and shardgroups with
 * the cloud name as prefix.
 */
package oracle.sysman.ha.gds.ui.discovery;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.model.DataModel;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.sysman.db.util.CredsUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.model.table.EditableTableModel;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.ha.gds.ui.GsmDataBean;
import oracle.sysman.ha.gds.ui.PoolDataBean;
import oracle.sysman.ha.gds.ui.ShardGdsDataBean;
import oracle.sysman.ha.gds.ui.ShardgroupDataBean;
import oracle.sysman.ha.gds.ui.ShardspaceDataBean;
import oracle.sysman.ha.gds.ui.creds.HaGdsCredsBean;
import oracle.sysman.ha.gds.ui.util.HaGdsUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;

/**
 * Page Model class for the GSM page of the discovery wizard
 */
public class AddGsmPageModel extends AddGdsBasePageModel
{
    // Data members
    private DataModel m_gsmListDetails;
    /**
     * Set only by setSelectedRow, and only when exactly one row is selected; stays null until
     * then, yet actionPerformed reads its host in ONE_GSM mode.
     */
    private GsmDataBean m_selectedGsm = null;
    /** Monitoring creds for GSM */
    private EMCredsSegmentBean gsmMonCreds = null;

    /**
     * Says which GSMs the credential popup applies to; chosen in actionPerformed and read by
     * GsmCredsLaunchViewBean.onDialogButtonPress.
     */
    public static enum DialogMode {
        ALL_GSMS,
        SEL_GSMS,
        ONE_GSM
    };

    private DialogMode m_mode = DialogMode.ALL_GSMS;
    private RichPopup m_popup = null;

    public AddGsmPageModel() {
        super();
        initializeData();
    }


    @Override
    public void initializeData() {
        super.initializeData();

        // Load GSM details
        List<GsmDataBean> gsmList = getGdsDataBean().getGsmList();
        // getGsmList reads the rows back through getWrappedData, so later steps see the list held
        // by this table model rather than asking the data bean again.
        m_gsmListDetails = new EditableTableModel(gsmList);

        // Get the monitoring creds
        try {
            // A credential failure is only logged, which leaves gsmMonCreds null; actionPerformed
            // then tries to load them again.
            gsmMonCreds = HaGdsCredsBean.initGsmMonCreds();
        } catch (EMCredentialException e) {
            s_log.warn("Cannot get Monitoring Credentials: " + e.getMessage());
        }
    }

    public void setGsmMonCreds( EMCredsSegmentBean gsmMonCreds ) {
        this.gsmMonCreds = gsmMonCreds;
    }

    public EMCredsSegmentBean getGsmMonCreds() {
        return gsmMonCreds;
    }

    public void setPopup( RichPopup m_popup ) {
        this.m_popup = m_popup;
    }

    public RichPopup getPopup() {
        return m_popup;
    }

    private void showPopup() {
        if ((m_mode == DialogMode.ALL_GSMS) || (m_mode == DialogMode.SEL_GSMS)
                || (m_mode == DialogMode.ONE_GSM)){
            m_popup.show(new RichPopup.PopupHints());
        }
    }

    /**
     * Maps the clicking component's id to a mode: "oneGsm" gives ONE_GSM, "selGsm" gives SEL_GSMS,
     * and any other id, including the all-GSMs button, gives ALL_GSMS.
     */
    public void actionPerformed( ActionEvent actionEvent ) {
        String id = actionEvent.getComponent().getId();
        if (id.equals("oneGsm")) {
            m_mode = DialogMode.ONE_GSM;
        } else if (id.equals("selGsm")) {
            m_mode = DialogMode.SEL_GSMS;
        } else {
            m_mode = DialogMode.ALL_GSMS;
        }

        try {

            // Determine named credential set to use for gsm monitoring creds
            String hostName = "";
            if (m_mode == DialogMode.ONE_GSM) {
                hostName = m_selectedGsm.getHost();
            }

            // Loads the credential segment here when initializeData could not; if this throws, the
            // catch below logs it and the popup still opens.
            if (gsmMonCreds == null) {
                gsmMonCreds = HaGdsCredsBean.initGsmMonCreds();
            }
            gsmMonCreds.setTarget(hostName, "host");
            // When preferred "HostCredsNormal" credentials exist for the host, the segment
            // searches the Preferred credential set; otherwise search by credential set is
            // switched off.
            if (CredsUtil.isPrefCredsSet("HostCredsNormal", hostName, "host")) {
                gsmMonCreds.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);
                gsmMonCreds.setSearchByCredSet(true);
            } else {
                gsmMonCreds.setSearchByCredSet(false);
            }

            // Runs after the target and search settings so the segment picks them up.
            gsmMonCreds.applyInputSettings();
        } catch (EMCredentialException e) {
            s_log.error("Exception occured while populating launch listener for GSM Host cresds. ", e);
        }
        // Kept outside the try so the popup opens even when credential setup failed.
        showPopup();
    }

    /**
     * Only GSMs on a discovered host are checked, and the first failure throws. The checks are: a
     * host credential that is present and validates, a DB agent plugin home found through the
     * repository connection, and a credential user who owns the GSM's Oracle home.
     */
    private void validateGsmCreds() throws Exception {
        ShardGdsDataBean gdsDataBean = getGdsDataBean();
        // Validate gsm host creds, if GSMs are discovered.
        for (GsmDataBean gsmBean : gdsDataBean.getGsmList()) {

            if (gsmBean.isDiscoveredHost()) {

                boolean valid = false;
                EMCredentialReference credRef = gsmBean.getGsmMonCredRef();
                if (credRef != null) {
                    // The GSM host name is passed both as the target name and as the host
                    // argument.
                    valid = HaGdsUtil.validateHostCredential(gsmBean.getHost(), "host", gsmBean.getHost(), credRef);
                }
                if (!valid) {
                    throw new Exception(MessageFormat.format(m_gdsRB.getString("HOST_CRED_VALIDATION_FAILED"), gsmBean.getHost()));
                }

                Connection repConn = HaGdsUtil.getRepConnection();
                String dbPluginHome = HaGdsUtil.getAgentDBPluginHome(gsmBean, repConn);
                if (HaGdsUtil.isNullOrEmpty(dbPluginHome)) {
                    // Sharded discovery picks the SD_ message; plain GDS discovery picks the GSM_
                    // one. The plugin name "oracle.sysman.db" and the host fill the message.
                    String msgId = gdsDataBean.isShardedConfigDisc() ? "SD_MISSING_DB_AGENT_PLUGIN" : "GSM_MISSING_DB_AGENT_PLUGIN";
                    throw new Exception(MessageFormat.format(m_gdsRB.getString(msgId), "oracle.sysman.db", gsmBean.getHost()));
                }

                if (!HaGdsUtil.isOwnerOfOracleHome(gsmBean.getOracleHome(), credRef, gsmBean.getHost())) {
                    String msgId = gdsDataBean.isShardedConfigDisc() ? "SD_USER_IS_NOT_OWNER" : "GSM_USER_IS_NOT_OWNER";
                    throw new Exception(MessageFormat.format(m_gdsRB.getString(msgId),
                            credRef.getCredential().getTargetUsername(), gsmBean.getName()));
                }
            }
        }
    }


    @Override
    public void onPrev() throws Exception {
    }

    /**
     * Checks that the GDS target name is unique, validates the GSM credentials
     * and sets the target names of the GDS components
     */
    @Override
    public String onNext() throws Exception {

        // validate cloud
        ShardGdsDataBean dataBean = getGdsDataBean();
        // The cloud name must not already be a repository target of type gds_sharded_database in
        // sharded discovery, or gds_cloud otherwise.
        String emCloudName = dataBean.getCatalogDataBean().getEmCloudName();
        String targetType = dataBean.isShardedConfigDisc() ? "gds_sharded_database" : "gds_cloud";
        String name = HaGdsUtil.targetExists(HaGdsUtil.getRepConnection(), "select target_name from mgmt_targets where target_name=? and target_type=?", emCloudName, targetType);
        if (!HaGdsUtil.isNullOrEmpty(name)) {
            throw new Exception(MessageFormat.format(m_gdsRB.getString("GDS_TARGET_NOT_UNIQUE_ERROR"), emCloudName));
        }

        List<GsmDataBean> gsmList = getGsmList();
        // A null or empty list throws NO_SD_ADDED_ERROR or NO_GSM_ADDED_ERROR. Credentials are
        // validated before any renaming, so a failed check leaves target names unchanged.
        if (gsmList != null && gsmList.size() > 0) {

            validateGsmCreds();
            updateGdsComponents();
        } else {
            String msgId = dataBean.isShardedConfigDisc() ? "NO_SD_ADDED_ERROR" : "NO_GSM_ADDED_ERROR";
            throw new Exception(m_gdsRB.getString(msgId));
        }
        return null;
    }

    /**
     * SDB and GSM names go through HaGdsUtil.prependGdsName. Pools, shardspaces and shardgroups
     * get cloud name, "_" and their own name, e.g. cloud "c1" and pool "p1" give "c1_p1".
     */
    private void updateGdsComponents() {
        ShardGdsDataBean dataBean = getGdsDataBean();
        String emCloudName = dataBean.getCatalogDataBean().getEmCloudName();

        // update sdbName
        String sdbTargetName = HaGdsUtil.prependGdsName(emCloudName, dataBean.getSdbDataBean().getName());
        dataBean.getSdbDataBean().setTargetName(sdbTargetName);

        // update gsm names
        List<GsmDataBean> gsmList = dataBean.getGsmList();
        for (GsmDataBean gsmBean : gsmList) {
            gsmBean.setTargetName(HaGdsUtil.prependGdsName(emCloudName, gsmBean.getName()));
        }
        // Stores back the same list whose beans were renamed in place above.
        dataBean.setGsmList(gsmList);

        // update pool names
        List<PoolDataBean> poolList = dataBean.getPoolList();
        for (PoolDataBean poolBean : poolList) {
            poolBean.setTargetName(new StringBuilder(emCloudName).append("_").append(poolBean.getName()).toString());
        }

        if (dataBean.isShardedConfigDisc()) {
            // update shardspace names
            List<ShardspaceDataBean> ssList = dataBean.getShardspaceList();
            for (ShardspaceDataBean ssBean : ssList) {
                ssBean.setTargetName(new StringBuilder(emCloudName).append("_").append(ssBean.getName()).toString());
            }

            // update shardgroup names
            if (dataBean.isShardedConfigDisc() && !dataBean.isUserSharding()) {
                List<ShardgroupDataBean> sgList = dataBean.getShardgroupList();
                for (ShardgroupDataBean sgBean : sgList) {
                    sgBean.setTargetName(new StringBuilder(emCloudName).append("_").append(sgBean.getName()).toString());
                }
            }
        }
    }

    public DataModel getGsmListDetails() {
        return m_gsmListDetails;
    }

    public void setSelectedRow( SelectionEvent selectionEvent ) {

        List tableList = TableUtilBean.getSelectedRowData(selectionEvent);
        // A selection of zero or several rows leaves the previously selected GSM unchanged.
        if (tableList != null && tableList.size() == 1) {
            m_selectedGsm = (GsmDataBean)tableList.get(0);
        }
    }

    /**
     * Unchecked cast of the table model's wrapped data to the GSM list.
     */
    @SuppressWarnings ("unchecked")
    public List<GsmDataBean> getGsmList() {
        return (List<GsmDataBean>)m_gsmListDetails.getWrappedData();
    }


    //------------------------------------------------------------------------------
    // METHOD    : isDisableSelCreds
    // PURPOSE   : disables/enables 'select creds' button;
    //------------------------------------------------------------------------------
    private static String GSM_TABLE_ID = "emT:pc1:gsmTab";

    /**
     * Finds the GSM table by its client id and returns true, disabling the button, when no row is
     * selected or the selection is null.
     */
    public boolean isDisableSelCreds() {
        UIComponent comp = AdfUtil.findComponent(GSM_TABLE_ID);
        List<GsmDataBean> gsmList = (List<GsmDataBean>)TableUtilBean.getSelectedRowData(comp);
        if ( (gsmList == null) || (gsmList.isEmpty()))
            return true;
        return false;
    }

    public GsmDataBean getSelectedGsm() {
        return m_selectedGsm;
    }

    /**
     * Also set by actionPerformed on each button press, which overrides any value set here.
     */
    public void setMode( DialogMode m_mode ) {
        this.m_mode = m_mode;
    }

    public DialogMode getMode() {
        return m_mode;
    }


} // end of class AddGsmPageModel
