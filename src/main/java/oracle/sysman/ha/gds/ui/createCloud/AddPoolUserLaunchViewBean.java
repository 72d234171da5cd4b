/*
 * Applies credentials chosen in popup dialogs to the pools on the region-and-pool page. When a
 * dialog opens, onDialogLaunch fills the page model's per-selection credential segment for the
 * catalog database named in the page-flow-scoped CreateCloudDataBean. When OK is pressed,
 * updateCredentials takes either that segment or the "all" segment, depending on the listener. It
 * applies the segment to the selected pool rows or to every pool, marking each pool as using a
 * named or a preferred credential, and then refreshes the pool table. setSelectedRow separately
 * records a single selected pool in the page model.
 */
package oracle.sysman.ha.gds.ui.createCloud;

import java.util.List;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;

import oracle.adf.view.rich.component.UIXTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.ha.gds.ui.GdsBaseLaunchViewBean;
import oracle.sysman.ha.gds.ui.PoolDataBean;
import oracle.sysman.ha.gds.ui.util.HaGdsUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;

public class AddPoolUserLaunchViewBean {
    /**
     * Loaded once per instance with the client's locale; used for the error dialog title in
     * updateCredentials.
     */
    protected ResourceBundle m_gdsRB = ResourceBundle.getBundle(
            "oracle.sysman.ha.gds.ui.HaGdsUiMsg", NLSUtil.getClientLocale());

    private static String POOL_TABLE_ID = "poolTab";
    /**
     * The credential service and security context are set in the constructor.
     */
    protected EMCredentialService cs = null;
    protected EMSecurityContext sc = null;
    private static final Logger s_log = Logger
            .getLogger(GdsBaseLaunchViewBean.class);

    public AddPoolUserLaunchViewBean() {
        super();
        sc = EMSecurityContext.getSecurityContext();
        cs = EMSecurityContext.getCredentialService();
    }

    private RegionAndPoolPageModel getCurrentPageModel() {
        return (RegionAndPoolPageModel) AdfUtil
                .resolveVariable("viewScope.regionAndPoolPageModel");
    }

    public CreateCloudDataBean getCreateCloudDataBean() {
        return (CreateCloudDataBean) AdfUtil.evaluateExpression(
                "#{pageFlowScope.cloudDataBean}", CreateCloudDataBean.class);
    }

    private String getUIComponent() {
        return POOL_TABLE_ID;
    }

    /**
     * Listener for the launch of the dialog
     * @param fe
     */
    public void onDialogLaunch(PopupFetchEvent fe) {
        RegionAndPoolPageModel pageModel = this.getCurrentPageModel();
        CreateCloudDataBean dataBean = this.getCreateCloudDataBean();
        try {
            // Prefills the per-selection segment with credentials for the catalog database's name
            // and type.
            GdsBaseLaunchViewBean.populateDBCredsBean(
                    pageModel.getSelectedDBUserCredsBean(),
                    dataBean.getCatalogDataBean().getCatalogDBName(),
                    dataBean.getCatalogDataBean().getCatalogDBType());
        }
        catch (EMCredentialException e) {
            // The exception is logged and not rethrown, so the listener returns normally.
            s_log.severe(
                    "Exception occured while populating launch listener for pool DB cresds. ",
                    e);
        }
    }

    /**
     * Listener for the launch of the dialog
     * @param popupFetchEvent
     */
    public void onDialogLaunchAllSelcted(PopupFetchEvent popupFetchEvent) {
    }

    /**
     * Listener for the launch of the dialog
     * @param fe
     */
    public void onDialogLaunchAll(PopupFetchEvent fe) {
    }

    /**
     * Listener for the dialog button press event.
     * @param de
     */
    public void onDialogButtonPress(DialogEvent de) {
        // Uses the per-selection segment on the selected rows.
        this.updateCredentials(de, true, false);
    }

    /**
     * Listener for the dialog button press event.
     * @param de
     */
    public void onDialogButtonPressAllSelected(DialogEvent de) {
        // Uses the "all" segment, but still only on the selected rows.
        this.updateCredentials(de, true, true);
    }

    /**
     * Listener for the dialog button press event.
     * @param de
     */
    public void onDialogButtonPressAll(DialogEvent de) {
        // Uses the "all" segment on every pool in the page model.
        updateCredentials(de, false, true);
    }

    /**
     * Updates the credentials for the selected rows in the table or all the rows in the table.
     * @param de
     */
    private void updateCredentials(DialogEvent de, boolean updateSelRows,
            boolean useAllCreds) {
        try {
            // Any outcome other than OK does nothing, not even a table refresh.
            if (de.getOutcome() == DialogEvent.Outcome.ok) {
                RegionAndPoolPageModel pageModel = this.getCurrentPageModel();

                EMCredsSegmentBean credSegBean = null;
                if (useAllCreds) {
                    credSegBean = pageModel.getSelectedAllDBUserCredsBean();
                }
                else {
                    credSegBean = pageModel.getSelectedDBUserCredsBean();
                }

                CreateCloudDataBean dataBean = this.getCreateCloudDataBean();

                if (credSegBean != null) {
                    EMCredentialInfo credInfo = null;
                    EMCredentialReference credentialReference = credSegBean
                            .getCredentialReference();

                    String credSetName = "";

                    // With no credential reference chosen, the method returns before touching any
                    // pool or refreshing the table.
                    if (credentialReference == null) {
                        return;
                    }

                    List<String> credTypeList = null;

                    List<EMCredentialInfo> credList = null;
                    credList = cs.searchNamedCredentials("TARGETS", dataBean
                            .getCatalogDataBean().getCatalogDBName(), dataBean
                            .getCatalogDataBean().getCatalogDBType(),
                            "oracle_database", credTypeList);
                    String newCredName = null;

                    // A credential set yields a preferred-credential name, a named credential
                    // yields its info, and a new credential yields its info and name. Any other
                    // reference type leaves credInfo null and credSetName empty, so the pools are
                    // marked preferred with an empty set name.
                    if (credentialReference instanceof EMCredentialReferenceForCredSet) {
                        EMCredentialReferenceForCredSet credRefSet = (EMCredentialReferenceForCredSet) credentialReference;
                        credSetName = credRefSet.getCredSetName();
                    }
                    else if (credentialReference instanceof EMCredentialReferenceForCredName) {
                        credInfo = ((EMCredentialReferenceForCredName) credentialReference)
                                .getCredentialInfo();
                    }
                    else if (credentialReference instanceof EMCredentialReferenceForNewCred) {
                        credInfo = ((EMCredentialReferenceForNewCred) credentialReference)
                                .getCredentialInfo();
                        newCredName = credInfo.getCredName();
                    }

                    List<PoolDataBean> poolList = null;

                    // If the table isn't found, poolList stays null; the loop then throws, and the
                    // catch below shows the error dialog.
                    if (updateSelRows) {
                        UIXTable uixTable = (UIXTable) ((UIComponent) de.getSource())
                                .findComponent(POOL_TABLE_ID);
                        if (uixTable != null) {

                            poolList = TableUtilBean
                                    .getSelectedRowData(uixTable);
                        }
                    }
                    else {
                        poolList = pageModel.getPoolList();
                    }

                    for (PoolDataBean poolData : poolList) {
                        // Each pool in the list receives the same segment bean.
                        poolData.setAdminCred(credSegBean);

                        if (credInfo != null) {
                            poolData.setSelectedCredType("namedCredType");

                            // For a new credential, the name is first passed to updateCredList and
                            // then selected.
                            if (newCredName != null) {
                                poolData.updateCredList(newCredName);
                                poolData
                                        .setSelectedCredSet(newCredName);
                            }
                            else {
                                poolData.setSelectedCredSet(credInfo
                                        .getCredName());
                            }
                        }
                        else {

                            poolData.setSelectedCredType("prefCredType");
                            // For a credential set, the stored name is the NLS form produced by
                            // HaGdsUtil.
                            poolData.setSelectedCredSet(HaGdsUtil
                                    .getNLSedPrefCredName(credSetName));
                        }
                    }
                }

                // The pool table is refreshed after every OK press that passes the reference
                // check, even when the segment bean was null.
                UIComponent comp = ((UIComponent) de.getSource())
                        .findComponent(this.getUIComponent());
                if (comp != null) {
                    AdfUtil.addPartialTarget(comp);
                }
            }
        }
        catch (Exception e) {
            // Any exception, including credential service failures, is reported in an error dialog
            // that shows the exception's localized message.
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, m_gdsRB
                    .getString("FAILED_ERROR"), e
                    .getLocalizedMessage());
        }
    }

    /**
     * The method sets the value to the selected row for rendering dynamic data
     * in run time
     */
    public void setSelectedRow(SelectionEvent ev) {
        UIComponent container = ev.getComponent().getParent();
        UIXTable table = (UIXTable) container.findComponent(this
                .getUIComponent());

        List tableList = TableUtilBean.getSelectedRowData(ev);
        // Only a single-row selection is recorded; an empty or multi-row selection leaves the
        // previously stored pool unchanged.
        if (tableList != null && tableList.size() == 1) {
            PoolDataBean dataBean = (PoolDataBean) tableList.get(0);
            this.getCurrentPageModel().setSelectedPool(dataBean);
        }
    }
}
