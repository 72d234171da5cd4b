package oracle.sysman.db.discovery.ui.clusterasm.view;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.db.discovery.target.ASMTargetEntity;
import oracle.sysman.db.discovery.target.ClusterASMTargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityList;
import oracle.sysman.db.discovery.testconn.ASMTargetConnectionTester;
import oracle.sysman.db.discovery.ui.clusterasm.pagemodel.ClusterAsmConfigurePopupPageModel;
import oracle.sysman.db.discovery.ui.clusterasm.pagemodel.ClusterAsmDiscoveryPageModel;
import oracle.sysman.db.discovery.ui.util.row.ASMTableUIRow;
import oracle.sysman.db.discovery.ui.util.row.ClusterAsmTreeTableUIRow;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Backing bean for the cluster ASM discovery page. It holds no state of its own: every handler
 * reads and writes the page models kept in pageFlowScope, so two instances act on the same data.
 */
public class ClusterAsmDiscoveryViewBean
{

    /**
     * EL expressions for the page models. They are static but not final, so a subclass or caller
     * could repoint them, and these strings must name the same pageFlowScope keys that the popup
     * fetch listeners resolve by literal name.
     */
    protected static String DISCOVERY_PAGE_MODEL = "#{pageFlowScope.db_clusterasm_discovery_pagemodel}";
    protected static String CONFIGURE_POPUP_PAGE_MODEL = "#{pageFlowScope.db_clusterasm_configurepopup_pagemodel}";

    public ClusterAsmDiscoveryViewBean()
    {
    }

    /**
     * Utility method to access the discovery page model
     */
    public ClusterAsmDiscoveryPageModel getDiscoveryPageModel()
    {
        return (ClusterAsmDiscoveryPageModel) AdfUtil.evaluateExpression(DISCOVERY_PAGE_MODEL, ClusterAsmDiscoveryPageModel.class);
    }

    /**
     * Utility method to access the configure popup pagemodel
     */
    public ClusterAsmConfigurePopupPageModel getConfigurePopupPageModel()
    {
        return (ClusterAsmConfigurePopupPageModel)
                AdfUtil.evaluateExpression(CONFIGURE_POPUP_PAGE_MODEL, ClusterAsmConfigurePopupPageModel.class);
    }

    /**
     * Listener for the Cluster ASM configure popup. The method is called to
     * fetch data to be display in the popup.
     *
     * @param popupFetchEvent
     */
    public void clusterAsmConfigurePopupFetchListener(PopupFetchEvent popupFetchEvent)
    {
        // Resolved by a literal name rather than getConfigurePopupPageModel(), so this key and
        // CONFIGURE_POPUP_PAGE_MODEL have to be renamed together.
        ClusterAsmConfigurePopupPageModel clusterAsmConfigurePopupPageModel = (ClusterAsmConfigurePopupPageModel) AdfUtil
                .resolveVariable("pageFlowScope.db_clusterasm_configurepopup_pagemodel");

        // The shared entity map is handed over before init(), so init() sees the entities as they
        // are at the moment the popup opens.
        clusterAsmConfigurePopupPageModel.setCasmTargetEntities(getDiscoveryPageModel().getCasmTargetEntities());
        clusterAsmConfigurePopupPageModel.init();
    }

    public void clusterAsmApplyMntrCredsPopupFetchListener(PopupFetchEvent popupFetchEvent)
    {
        ClusterAsmDiscoveryPageModel clusterAsmDiscoveryPageModel = (ClusterAsmDiscoveryPageModel) AdfUtil
                .resolveVariable("pageFlowScope.db_clusterasm_discovery_pagemodel");

        // The launching component's client id decides the scope: an id containing "cmi3" applies
        // the credentials to every cluster ASM, and any other launcher applies them to the
        // selected rows only. Renaming that menu item in the page silently switches it to
        // selected-only.
        clusterAsmDiscoveryPageModel.setIsSetMntrCredsForAllClusterAsm(popupFetchEvent.getLaunchSourceClientId().contains("cmi3"));
    }

    public void asmApplyMntrCredsPopupFetchListener(PopupFetchEvent popupFetchEvent)
    {
        ClusterAsmDiscoveryPageModel clusterAsmDiscoveryPageModel = (ClusterAsmDiscoveryPageModel) AdfUtil
                .resolveVariable("pageFlowScope.db_clusterasm_discovery_pagemodel");

        // Same rule for single-instance ASM, keyed on "cmi1".
        clusterAsmDiscoveryPageModel.setIsSetMntrCredsForAllSIAsm(popupFetchEvent.getLaunchSourceClientId().contains("cmi1"));
    }

    /**
     * Event listener for the test connection button. Tests the connection of the
     * selected cluster asm targets.
     * 
     * @param e
     */
    public void testClusterAsmConnection(ActionEvent e)
    {
        List<ClusterASMTargetEntity> clusterAsmEntities = getSelectedClusterAsmList();

        TargetEntityList entityList = new TargetEntityList();
        // An empty selection gives an empty list, so the tester still runs, with nothing to test.
        entityList.getTargetEntities().addAll(clusterAsmEntities);

        List<String> errors = new ArrayList<String>();
        ASMTargetConnectionTester.newInstance(entityList).testConnection(errors);

        FacesMessage fm = null;
        ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", NLSUtil.getClientLocale());
        // process error and send to UI for display
        for (String error : errors)
        {
            if (error != null)
            {
                // The tester reports successes through the same list as errors. A line that
                // contains the success text, minus its first five characters, is shown as info,
                // and anything else as an error. If the resource text changes, success lines can
                // turn into errors.
                if (error.contains(resourceBundle.getString("DB_TEST_CONN_SUCCESS_MSG").substring(5)))
                {
                    fm = new FacesMessage(FacesMessage.SEVERITY_INFO, null, error);
                }
                else
                {
                    fm = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, error);
                }
                FacesContext.getCurrentInstance().addMessage(null, fm);
            }
        }
        // if validation is successful, show success msg
        if (errors.isEmpty())
        {
            fm = new FacesMessage(FacesMessage.SEVERITY_INFO, null, resourceBundle.getString("TEST_CONNECTION_SUCCESS_MSG"));
            FacesContext.getCurrentInstance().addMessage(null, fm);
        }

    }

    /**
    * Handler for value change events associated with Monitor select.
    *
    * @param vce
    */
    @SuppressWarnings("unchecked")
    public void selectAllValueChangeListener(javax.faces.event.ValueChangeEvent vce)
    {

        if (vce == null)
            return;

        // Unboxing throws NullPointerException if the new value is null.
        boolean isSelectOperation = (Boolean) vce.getNewValue();

        String eventSource = vce.getSource().toString();

        // Only the source whose description contains "sbc1" is handled, and events from any other
        // component are ignored. A select leaves the select-all flag as it is, while a deselect
        // clears it first; either way the event is passed on to the row listener through EL.
        if (eventSource.contains("sbc1"))
        {
            // select all cluster asm
            if (!isSelectOperation)
            {
                getDiscoveryPageModel().setSelectedAllClusterAsm(false);
            }

            // row3 has to be resolvable in EL when this runs, or the invocation cannot reach the
            // row listener.
            oracle.sysman.db.discovery.ui.util.AdfUtil.invokeEL("#{row3.clusterAsmRowValueChangeListener}", new Class[] { ValueChangeEvent.class }, new Object[] { vce });

            return;
        }
    }

    /**
     * Utility method to get the cluster asm selected in the table
     */
    private ClusterASMTargetEntity getSelectedClusterAsm()
    {
        // get the current list
        Map<String, List<ASMTargetEntity>> casmTargetEntities = getDiscoveryPageModel().getCasmTargetEntities();

        ClusterASMTargetEntity selectedClusterAsm = null;
        List<ASMTargetEntity> origCasmTarget = null;
        if (casmTargetEntities != null)
        {
            // get only the selected cluster asm
            origCasmTarget = casmTargetEntities.get("osm_cluster");
            for (ASMTargetEntity casm : origCasmTarget)
            {

                if (casm.getIsSelected() == true)
                {
                    // The cast goes through Object, so a non-cluster entry fails with
                    // ClassCastException here and not at compile time.
                    selectedClusterAsm = (ClusterASMTargetEntity) (Object) casm;
                    break;
                }
            }

        }

        // return the selected cluster asm
        return selectedClusterAsm;
    }

    /**
     * Utility method to get the cluster asm selected in the table
     */
    private List<ClusterASMTargetEntity> getSelectedClusterAsmList()
    {
        // get the current list
        Map<String, List<ASMTargetEntity>> casmTargetEntities = getDiscoveryPageModel().getCasmTargetEntities();

        List<ClusterASMTargetEntity> selectedClusterAsm = new ArrayList<ClusterASMTargetEntity>();
        List<ASMTargetEntity> origCasmTarget = null;
        if (casmTargetEntities != null)
        {
            // get all selected cluster asm
            origCasmTarget = casmTargetEntities.get("osm_cluster");
            for (ASMTargetEntity casm : origCasmTarget)
            {

                if (casm.getIsSelected() == true)
                {
                    selectedClusterAsm.add((ClusterASMTargetEntity) (Object) casm);
                }
            }

        }

        // return selected cluster asm entities
        return selectedClusterAsm;
    }

    public void cancelMntrCredsClusterAsmPopup(ActionEvent event)
    {
        // Clear the Password field upon cancel as well, so that when reopening the popup does
        // not have an extra validation message because the Re-enter Password does not match
        getDiscoveryPageModel().setMonitorUsername("asmsnmp");
        // Resets the shared credential fields to their defaults. The cancel path resets the role
        // to SYSASM, while the apply paths below reset it to SYSDBA.
        getDiscoveryPageModel().setMonitorPassword("");
        getDiscoveryPageModel().setMonitorRole("SYSASM");
        getDiscoveryPageModel().getApplyMntrCredsToClusterAsmPopup().cancel();
    }

    public void cancelMntrCredsAsmPopup(ActionEvent event)
    {
        // Clear the Password field upon cancel as well, so that when reopening the popup does
        // not have an extra validation message because the Re-enter Password does not match
        getDiscoveryPageModel().setMonitorUsername("asmsnmp");
        getDiscoveryPageModel().setMonitorPassword("");
        getDiscoveryPageModel().setMonitorRole("SYSASM");
        getDiscoveryPageModel().getApplyMntrCredsToAsmPopup().cancel();
    }

    public void applyMntrCredsClusterAsmPopup(ActionEvent event)
    {
        String monitorUserName = getDiscoveryPageModel().getMonitorUsername();
        String monitorPassword = getDiscoveryPageModel().getMonitorPassword();
        String monitorRole = getDiscoveryPageModel().getMonitorRole();
        List<ClusterAsmTreeTableUIRow> clusterAsmRows = getDiscoveryPageModel().getClusterAsmModel();

        // Apply the credentials either to all cluster ASMs or only the selected ones depending on the
        // value of "setMntrCredsForAllClusterAsm" flag.
        if (getDiscoveryPageModel().isSetMntrCredsForAllClusterAsm())
        {
            // set the credentials to all cluster ASMs
            for (ClusterAsmTreeTableUIRow row : clusterAsmRows)
            {
                row.applyMonitoringCreds(monitorUserName, monitorPassword, monitorRole);
            }
        }
        else
        {
            // set these credentials only to the selected cluster ASMs
            for (ClusterAsmTreeTableUIRow row : clusterAsmRows)
            {
                // If this cluster ASM is selected
                if (row.getIsSelected())
                {
                    row.applyMonitoringCreds(monitorUserName, monitorPassword, monitorRole);
                }
            }
        }

        // Clear the Password field to hide it for security reasons. Also,
        // reset the listField so that no value is displayed the next
        // time this popup is opened.
        getDiscoveryPageModel().setMonitorUsername("asmsnmp");
        getDiscoveryPageModel().setMonitorPassword("");
        getDiscoveryPageModel().setMonitorRole("SYSDBA");
        getDiscoveryPageModel().getApplyMntrCredsToClusterAsmPopup().hide();
    }

    public void applyMntrCredsAsmPopup(ActionEvent event)
    {
        String monitorUserName = getDiscoveryPageModel().getMonitorUsername();
        String monitorPassword = getDiscoveryPageModel().getMonitorPassword();
        String monitorRole = getDiscoveryPageModel().getMonitorRole();
        List<ASMTableUIRow> asmRows = getDiscoveryPageModel().getAsmTableModel();

        // Apply the credentials either to all ASMs or only the selected ones depending on the
        // value of "setMntrCredsForAllSIAsm" flag.
        if (getDiscoveryPageModel().isSetMntrCredsForAllSIAsm())
        {
            // set the credentials to all ASMs
            for (ASMTableUIRow row : asmRows)
            {
                row.applyMonitoringCreds(monitorUserName, monitorPassword, monitorRole);
            }
        }
        else
        {
            // set these credentials only to the selected ASMs
            for (ASMTableUIRow row : asmRows)
            {
                // If this ASM is selected
                if (row.getIsSelected())
                {
                    row.applyMonitoringCreds(monitorUserName, monitorPassword, monitorRole);
                }
            }
        }

        // Clear the Password field to hide it for security reasons. Also,
        // reset the listField so that no value is displayed the next
        // time this popup is opened.
        getDiscoveryPageModel().setMonitorUsername("asmsnmp");
        getDiscoveryPageModel().setMonitorPassword("");
        getDiscoveryPageModel().setMonitorRole("SYSDBA");
        getDiscoveryPageModel().getApplyMntrCredsToAsmPopup().hide();
    }
}
