/*
 * Backs the promote-results page of database discovery. It turns the discovered targets held by
 * the page-flow bean into row lists for the databases, single-instance, RAC tree and listener
 * tables, and drives the toolbar buttons and popups around them. The constructor must run
 * initBackingBean before checkForUnManagedHAS, because the table getters and that check read
 * results from the bean. Row lists are rebuilt on every getter call: select-all setters mark rows
 * and flip the bound buttons, while the Is...Disabled getters recount selected rows. Popup actions
 * reach sibling page models and a shared monitoring-credentials view through scope lookups, and
 * reset those credentials to defaults after each apply or cancel.
 */
package oracle.sysman.db.discovery.ui.pagemodel.promote;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.db.discovery.beans.promote.DbDiscoveryPromoteBean;
import oracle.sysman.db.discovery.target.DbTargetEntity;
import oracle.sysman.db.discovery.target.ITargetEntity;
import oracle.sysman.db.discovery.target.RacDbTargetEntity;
import oracle.sysman.db.discovery.target.TargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityList;
import oracle.sysman.db.discovery.testconn.DbMultiTestable;
import oracle.sysman.db.discovery.ui.testconn.TestConnectionFactory;
import oracle.sysman.db.discovery.ui.util.AdfUtil;
import oracle.sysman.db.discovery.ui.util.DbTestConnectionUtil;
import oracle.sysman.db.discovery.ui.util.DiscoveryUtil;
import oracle.sysman.db.discovery.ui.util.row.DBTableUIRow;
import oracle.sysman.db.discovery.ui.util.row.LsnrTableUIRow;
import oracle.sysman.db.discovery.ui.util.row.RacDBTreeTableUIRow;
import oracle.sysman.db.discovery.ui.util.row.RacInstanceTreeTableUIRow;
import oracle.sysman.db.discovery.ui.util.row.SIDbTableUIRow;
import oracle.sysman.db.discovery.ui.view.guideddiscovery.MntrCredsPopupView;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.conf.DBConfigMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.target.properties.TargetProperties;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * Component fields below are filled through the page's binding setters. Methods that call
 * setDisabled, show, hide or cancel on them assume that binding has already happened.
 */
public class DbDiscoveryPromoteResultsPageModel {

    /**
     * Used only for debug and info tracing in the group selector return listeners, the RAC
     * connection test and the global properties popup loader.
     */
    private static final Log4jLogger m_log =
        Log4jLogger.getLogger(DbDiscoveryPromoteResultsPageModel.class);
    //backing bean
    private DbDiscoveryPromoteBean backingBean;

    //Target selector for the Group Selector popup
    private TargetSelectorUIBean groupSelectorUIBean;
    
    //configure buttons for DB table
    private RichCommandToolbarButton dbTableConfigureButton;

    //test connection for DB table
    private RichCommandToolbarButton dbTableTestConnButton;

    //monitoring credentials button
    private RichCommandToolbarButton dbTableMntrCredsButton;

    //configure buttons for RAC DB table
    private RichCommandToolbarButton racDbTableConfigureButton;

    //test connection for RAC DB table
    private RichCommandToolbarButton racDbTableTestConnButton;

    //monitoring credentials button
    private RichCommandToolbarButton racDbTableMntrCredsButton;

    //configure buttons for SI DB table
    private RichCommandToolbarButton siDbTableConfigureButton;

    //test connection for SI DB table
    private RichCommandToolbarButton siDbTableTestConnButton;

    //monitoring credentials button
    private RichCommandToolbarButton siDbTableMntrCredsButton;

    //configure buttons for listeners table
    private RichCommandToolbarButton lsnrTableConfigureButton;

    //Listeners table Bind object
    private RichTable lsnrResultsTableBind;
	
    /**
     * Listener configuration popup. The OK action queues the listener table for partial refresh
     * and then cancels this popup, while the Cancel action only cancels it.
     */
    private RichPopup lsnrConfigPopupbind;

    //the listener table row currently being configured
    private LsnrTableUIRow selectedLsnrTableRow;

    //is select all for listeners pressed and all listeners selected. 
    private boolean isSelectedAllLsnrs;

    //is select all for databases (non RAC) pressed and all databases selected. 
    private boolean isSelectedAllDbs;

    //is select all for single instance databases pressed and all SI databases selected.     
    private boolean isSelectedAllSIDbs;

    //is select all for RAC databases pressed and all RAC databases selected. 
    private boolean isSelectedAllRacDbs;

    //popup for Apply monitoring credentials to all selected targets in RAC DB table.
    private RichPopup applyMntrCredsToRacPopup;

    //popup for Apply monitoring credentials to all selected targets in single instance DB table.
    private RichPopup applyMntrCredsToSIPopup;

    //popup for Apply monitoring credentials to all selected targets in databases table.
    private RichPopup applyMntrCredsToDbPopup;

    //popup used to configure database non-rac
    private RichPopup dbConfigurePopup;

    //popup used to configure single instance database
    private RichPopup siDbConfigurePopup;

    //popup used to configure RAC database
    private RichPopup racDbConfigurePopup;

    //Used to popup to display the warning messages on the test connection results
    private RichPopup testConnectionErrPopup;

    //test connection error poup message
    private String testConnectionErrPopupMessage;

    //button of the test connection error popup
    private RichCommandButton testConnectionErrPopupButton;

    /**
     * Shown from getDatabasesTableModel when the backing bean asks for it, so it must be bound
     * before that getter first runs. Its text comes from getNoManagedClusterPopupMsg.
     */
    private RichPopup noManagedClusterPopup;

    /**
     * Cancel button of the test-connection error popup, kept here only through its binding
     * accessors.
     */
    private RichCommandButton testConnectionErrPopupCancelButton;
    /**
     * Raised during construction when an unmanaged HAS target is found on the first database host.
     * getDatabasesTableModel turns it into a single page warning and then clears it, so the
     * warning appears once.
     */
    private boolean m_showUnManagedHasforSIHAWarning;

    /**
     * The group selector setup is independent, but checkForUnManagedHAS reads backingBean, so
     * initBackingBean has to run before it. If the page-flow bean is absent, the check just
     * returns.
     */
    public DbDiscoveryPromoteResultsPageModel() {
        initGroupSelectorUIBean();
        initBackingBean();
        checkForUnManagedHAS();
    }

    /**
     * Limits the group selector popup to targets of type composite, both for searching and for
     * what the user may choose. It then applies the selector's common parameters.
     */
    private void initGroupSelectorUIBean() {
        groupSelectorUIBean = new TargetSelectorUIBean();
        String[] searchTypes = { "composite" };
        List<String> searchTypeList = Arrays.asList(searchTypes);
        groupSelectorUIBean.getSearchBean().setTargetTypes(searchTypeList);
        groupSelectorUIBean.getSearchBean().setTargetTypesToChooseFrom(searchTypeList);
        TargetSelectorUtils.setTargetSelectorParameters(groupSelectorUIBean);

    }

    /**
     * Reads the promote bean stored under bean_promote in the current page-flow scope. If the
     * entry is absent, backingBean stays null. checkForUnManagedHAS checks for that, but the table
     * getters and property delegates dereference backingBean without a check, so they need the
     * entry present.
     */
    public void initBackingBean() {
        //Get the bean from pageFlowScope
        Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
        backingBean = (DbDiscoveryPromoteBean)pageFlowScope.get("bean_promote");
    }

    /**
     * Returns early for single cluster-wide discovery, when there are no results, or when no
     * oracle_database entities exist. Otherwise only one host is checked: the host of the first
     * database entity whose instance and host are non-null. Example: with databases on hosts A and
     * B, only A is checked.
     */
    private void checkForUnManagedHAS() {
        if (backingBean == null || backingBean.getIsSinlgleClusterWideDiscovery())
            return;
        TargetEntityList targetEntityList = backingBean.getPromoteResults();
        if (targetEntityList == null) {
            return;
        }
        List<ITargetEntity> list = targetEntityList.getTargetEntities("oracle_database");
        if (list == null || list.size() == 0) {
            return;
        }
        String iNodeHostLabel = null;
        for (ITargetEntity tgtEntity : list) {
            // Entities without an instance or host are passed over, and the search continues with
            // the next entity.
            if (tgtEntity != null && tgtEntity.getTgtInstance() != null && tgtEntity.getTgtInstance().getHost() != null) {
                iNodeHostLabel = tgtEntity.getTgtInstance().getHost();
                break;
            }
        }
        if (iNodeHostLabel != null) {
            validateUnManagedHas(iNodeHostLabel);
        }
        return;
    }

    /**
     * Only ever raises the warning flag. A false result leaves any earlier value unchanged.
     */
    private void validateUnManagedHas(String iNodeHostLabel) {
        boolean hasTgtExists = DiscoveryUtil.existsUnmanagedHas(iNodeHostLabel);
        if (hasTgtExists) {
            m_showUnManagedHasforSIHAWarning = true;
        }

    }

    /**
     * Whether this is single clusterwide discovery. According to this, the table will be different.
     */
    public boolean getIsSinlgleClusterWideDiscovery() {
        // Delegates without a null check, so it needs the page-flow bean to be present.
        return backingBean.getIsSinlgleClusterWideDiscovery();
    }

    /**
     * Get the tree model for the rac database targets
     * @return tree model
     */
    public TreeModel getRacDatabasesTree() {

        // Wraps a freshly built row list. The tree model finds each row's children through its
        // children property, which getRacDatabasesModel fills with the instance and
        // pluggable-database group rows.
        ChildPropertyTreeModel tree = new ChildPropertyTreeModel(getRacDatabasesModel(), "children");

        return tree;
    }

    /**
     * Get table model to render rac database targets
     * @return table model
     */
    public List<RacDBTreeTableUIRow> getRacDatabasesModel() {
        // Builds one tree row per RAC target, each with up to two group rows beneath it. Because
        // the rows are new on every call, nothing stored only in a list returned earlier is seen
        // by later calls.
        List<RacDBTreeTableUIRow> model = new ArrayList<RacDBTreeTableUIRow>();
        TargetEntityList targets = backingBean.getPromoteResults();

        // Names of children already placed. The list is shared across all RAC targets in this
        // call, not reset per target.
        List<String> childTgtName = new ArrayList<String>();
        List<ITargetEntity> racTargets = targets.getTargetEntities("rac_database");

        for (ITargetEntity tgt : racTargets) {
            // Both halves of the condition reduce to having no child targets. A RAC target with no
            // children therefore gets no row, whether or not it already exists.
            if ((tgt.isExistingTarget() && tgt.getChildTargets().size() == 0) ||
                tgt.getChildTargets().size() == 0) {
                continue;
            }

            // Every rac_database entity must be a RacDbTargetEntity for this cast.
            RacDbTargetEntity racTgt = (RacDbTargetEntity)tgt;
            // Targets for which isValideRacDB() returns true are left out of the table.
            if (racTgt.isValideRacDB()) {
                continue;
            }
            RacDBTreeTableUIRow crs = new RacDBTreeTableUIRow(racTgt);
            // These two are label-only group rows. The instances label comes from the UI message
            // bundle, and the other uses the localized type label of oracle_pdb.
            RacInstanceTreeTableUIRow racInst =
                new RacInstanceTreeTableUIRow(getMessage("RAC_INSTANCES"));
            RacInstanceTreeTableUIRow pdb =
                new RacInstanceTreeTableUIRow(TargetMetricUtil.getLocalizedTargetTypeLabel("oracle_pdb"));

            for (TargetInstance childTgt : racTgt.getChildTargets()) {
                // A child is skipped when the RAC entity already lists it among its existing
                // children, or when its name was placed under an earlier row. Example: if two RAC
                // targets both report a child named inst1, only the first one shows it.
                if (racTgt.getExistingChildTarget().contains(childTgt) ||
                    childTgtName.contains(childTgt.getName())) {
                    continue;
                }

                // Each kept child is wrapped in a new DbTargetEntity built from its
                // TargetInstance, and that wrapper backs the child row.
                DbTargetEntity racInstTgt = new DbTargetEntity(childTgt);
                RacInstanceTreeTableUIRow crsInst = new RacInstanceTreeTableUIRow(racInstTgt);
                // Children typed oracle_database go under the instances group. Every other type
                // goes under the group labelled for pluggable databases.
                if (childTgt.getType().equals("oracle_database")) {
                    racInst.getChildren().add(crsInst);
                } else
                    pdb.getChildren().add(crsInst);
                // The name is recorded after placement, so it is skipped later in this RAC row and
                // in all following ones.
                childTgtName.add(childTgt.getName());

            }
            // Empty group rows are not attached. The RAC row itself is still added even when both
            // groups end up empty, for example when every child was skipped.
            if (racInst.getChildren().size() > 0)
                crs.getChildren().add(racInst);
            if (pdb.getChildren().size() > 0)

                crs.getChildren().add(pdb);
            model.add(crs);
        }
        return model;
    }

    /**
     * Get the table model for the single instance database targets
     * @return table model
     */
    public List<SIDbTableUIRow> getSIDatabasesTableModel() {
        // Builds one row per oracle_database entity, and the cast assumes each of them is a
        // DbTargetEntity. Unlike getDatabasesTableModel, this builder has no side effects.
        List<SIDbTableUIRow> tableModel = new ArrayList<SIDbTableUIRow>();

        TargetEntityList targets = backingBean.getPromoteResults();
        List<ITargetEntity> dbTargets = targets.getTargetEntities("oracle_database");
        for (ITargetEntity tgt : dbTargets) {
            DbTargetEntity dbTgt = (DbTargetEntity)tgt;
            SIDbTableUIRow sidb = new SIDbTableUIRow(dbTgt);
            tableModel.add(sidb);
        }

        return tableModel;
    }

    /**
     * Get the table model for the all database targets
     * @return table model
     */
    public List<DBTableUIRow> getDatabasesTableModel() {

        // This getter has side effects. The no-managed-cluster popup and the unmanaged HAS warning
        // are each raised by the first call that sees their flag, and both flags are then cleared.
        // The disabled-state getters, select-all setter and credential apply method all call this
        // method, so any of them can be the one that triggers these.
        if (backingBean.isDoShowNoManagedClusterPopup()) {
            noManagedClusterPopup.show(new RichPopup.PopupHints());
            backingBean.setDoShowNoManagedClusterPopup(false);
        }
        if(m_showUnManagedHasforSIHAWarning)
        {
            String message = DiscoveryUtil.getUIXMessage("NYM_HAS_EXISTS");
            // Added with a null client id, so JSF treats it as a page-level message not tied to
            // any component.
            FacesMessage fm = new FacesMessage(FacesMessage.SEVERITY_WARN,null,message);
            FacesContext.getCurrentInstance().addMessage(null, fm);
            m_showUnManagedHasforSIHAWarning = false;
        }
        // Uses the same oracle_database entities as the single-instance table, only wrapped in
        // DBTableUIRow.
        List<DBTableUIRow> tableModel = new ArrayList<DBTableUIRow>();

        TargetEntityList targets = backingBean.getPromoteResults();
        List<ITargetEntity> dbTargets = targets.getTargetEntities("oracle_database");
        for (ITargetEntity tgt : dbTargets) {
            DbTargetEntity dbTgt = (DbTargetEntity)tgt;
            DBTableUIRow db = new DBTableUIRow(dbTgt);
            tableModel.add(db);
        }

        return tableModel;
    }

    /**
     * Value change listener to select all the value in the table.
     * @param vce
     */


    public void selectAllValueChangeListener(ValueChangeEvent vce) {
        // A null event is ignored. The new value is unboxed from Boolean, so the checkbox must
        // supply a non-null Boolean.
        if (vce == null) {
            return;
        }

        boolean isSelectOperation = (Boolean)vce.getNewValue();
        // The table is identified by a substring of the source component's string form. Ids are
        // tested in order and the first match wins, and a source that matches none of them does
        // nothing.
        String eventSource = vce.getSource().toString();

        //if the source of event was the because of our select all method.
        //For the databases table
        if (eventSource.contains("t1sb1")) {
            // Unchecking a row clears this table's select-all flag, but checking a row never sets
            // the flag back to true.
            if (!isSelectOperation) {
                isSelectedAllDbs = false;
            }
            // Forwards the same event to the row listener reached through this table's row
            // variable, row1. The other tables use row3, row4 and row2.
            AdfUtil.invokeEL("#{row1.dbRowValueChangePromoteListener}",
                             new Class[] { ValueChangeEvent.class }, new Object[] { vce });
            return;
        }

        //For the RAC databases table
        if (eventSource.contains("t3sb11")) {
            if (!isSelectOperation) {
                isSelectedAllRacDbs = false;
            }
            AdfUtil.invokeEL("#{row3.racDbRowValueChangePromoteListener}",
                             new Class[] { ValueChangeEvent.class }, new Object[] { vce });
            return;
        }

        //For the single instance databases table
        if (eventSource.contains("t4sb11")) {
            if (!isSelectOperation) {
                isSelectedAllSIDbs = false;
            }
            AdfUtil.invokeEL("#{row4.siDbRowValueChangePromoteListener}",
                             new Class[] { ValueChangeEvent.class }, new Object[] { vce });
            return;
        }

        // Listener table checkbox.
        if (eventSource.contains("t2sb11")) {
            if (!isSelectOperation) {
                isSelectedAllLsnrs = false;
            }
            AdfUtil.invokeEL("#{row2.lsnrRowValueChangeListener}",
                             new Class[] { ValueChangeEvent.class }, new Object[] { vce });
            return;
        }
    }

    /**
     * Sets whether the select all checkbox for RAC databases has been pressed and all RAC databases are selected.
     * @param isSelectAll
     */
    public void setIsSelectedAllRacDbs(boolean isSelectAll) {
        // Stores the flag, marks every RAC row, and refreshes the buttons as partial targets. Test
        // connection and credentials follow any selection, but Configure is enabled only when
        // exactly one row exists. Example: select-all over 3 RAC rows enables Test and Credentials
        // and leaves Configure unchanged. All three buttons must already be bound.
        this.isSelectedAllRacDbs = isSelectAll;

        List<RacDBTreeTableUIRow> racdbRows = getRacDatabasesModel();

        if (isSelectAll) {
            for (RacDBTreeTableUIRow row : racdbRows) {
                row.setIsSelected(true);
            }
            racDbTableTestConnButton.setDisabled(false);
            racDbTableMntrCredsButton.setDisabled(false);
            AdfFacesContext.getCurrentInstance().addPartialTarget(racDbTableTestConnButton);
            AdfFacesContext.getCurrentInstance().addPartialTarget(racDbTableMntrCredsButton);
            if (racdbRows.size() == 1) {
                racDbTableConfigureButton.setDisabled(false);
                AdfFacesContext.getCurrentInstance().addPartialTarget(racDbTableConfigureButton);
            }
        } else {
            // Deselecting disables all three buttons, whatever the row count.
            for (RacDBTreeTableUIRow row : racdbRows) {
                row.setIsSelected(false);
            }
            racDbTableTestConnButton.setDisabled(true);
            racDbTableMntrCredsButton.setDisabled(true);
            racDbTableConfigureButton.setDisabled(true);
            AdfFacesContext.getCurrentInstance().addPartialTarget(racDbTableTestConnButton);
            AdfFacesContext.getCurrentInstance().addPartialTarget(racDbTableMntrCredsButton);
            AdfFacesContext.getCurrentInstance().addPartialTarget(racDbTableConfigureButton);
        }
    }

    /**
     * Gets whether the select all checkbox for RAC databases has been pressed and all RAC databases are selected.
     * @return select all value
     */
    public boolean getIsSelectedAllRacDbs() {
        // Cleared by selectAllValueChangeListener as soon as any RAC row is unchecked.
        return isSelectedAllRacDbs;
    }

    /**
     * Sets whether the select all checkbox for SI databases has been pressed and all SI databases are selected.
     * @param isSelectAll
     */
    public void setIsSelectedAllSIDbs(boolean isSelectAll) {
        // Follows the same pattern as the RAC setter, applied to the single-instance rows and
        // their three buttons.
        this.isSelectedAllSIDbs = isSelectAll;

        List<SIDbTableUIRow> sidbRows = getSIDatabasesTableModel();

        if (isSelectAll) {
            for (SIDbTableUIRow row : sidbRows) {
                row.setIsSelected(true);
            }
            siDbTableTestConnButton.setDisabled(false);
            siDbTableMntrCredsButton.setDisabled(false);
            AdfFacesContext.getCurrentInstance().addPartialTarget(siDbTableTestConnButton);
            AdfFacesContext.getCurrentInstance().addPartialTarget(siDbTableMntrCredsButton);
            if (sidbRows.size() == 1) {
                siDbTableConfigureButton.setDisabled(false);
                AdfFacesContext.getCurrentInstance().addPartialTarget(siDbTableConfigureButton);
            }
        } else {
            for (SIDbTableUIRow row : sidbRows) {
                row.setIsSelected(false);
            }
            siDbTableTestConnButton.setDisabled(true);
            siDbTableMntrCredsButton.setDisabled(true);
            siDbTableConfigureButton.setDisabled(true);
            AdfFacesContext.getCurrentInstance().addPartialTarget(siDbTableTestConnButton);
            AdfFacesContext.getCurrentInstance().addPartialTarget(siDbTableMntrCredsButton);
            AdfFacesContext.getCurrentInstance().addPartialTarget(siDbTableConfigureButton);
        }
    }

    /**
     * Gets whether the select all checkbox for SI databases has been pressed and all SI databases are selected.
     * @return select all value
     */
    public boolean getIsSelectedAllSIDbs() {
        // Cleared by selectAllValueChangeListener when a single-instance row is unchecked.
        return isSelectedAllSIDbs;
    }

    /**
     * Sets whether the select all checkbox for databases has been pressed and all the databases are selected.
     * @param isSelectAll
     */
    public void setIsSelectedAllDbs(boolean isSelectAll) {
        // Same pattern over the databases table. Building its rows through getDatabasesTableModel
        // can also raise that method's one-time popup or warning here.
        this.isSelectedAllDbs = isSelectAll;

        List<DBTableUIRow> dbRows = getDatabasesTableModel();

        if (isSelectAll) {
            for (DBTableUIRow row : dbRows) {
                row.setIsSelected(true);
            }
            dbTableTestConnButton.setDisabled(false);
            dbTableMntrCredsButton.setDisabled(false);
            AdfFacesContext.getCurrentInstance().addPartialTarget(dbTableTestConnButton);
            AdfFacesContext.getCurrentInstance().addPartialTarget(dbTableMntrCredsButton);
            if (dbRows.size() == 1) {
                dbTableConfigureButton.setDisabled(false);
                AdfFacesContext.getCurrentInstance().addPartialTarget(dbTableConfigureButton);
            }
        } else {
            for (DBTableUIRow row : dbRows) {
                row.setIsSelected(false);
            }
            dbTableTestConnButton.setDisabled(true);
            dbTableMntrCredsButton.setDisabled(true);
            dbTableConfigureButton.setDisabled(true);
            AdfFacesContext.getCurrentInstance().addPartialTarget(dbTableTestConnButton);
            AdfFacesContext.getCurrentInstance().addPartialTarget(dbTableMntrCredsButton);
            AdfFacesContext.getCurrentInstance().addPartialTarget(dbTableConfigureButton);
        }

    }

    /**
     * Get whether the rendered for clusterwide discovery
     * @return boolean value
     */
    public boolean getIsClusterWideDiscovery() {
        // Constant: it returns true without consulting the backing bean, whatever the discovery
        // mode.
        return true;
    }

    /**
     * Method to get the model for listeners table.
     * @return
     */
    public List<LsnrTableUIRow> getLsnrTableModel() {
        // Builds one row per oracle_listener entity, and each entity must be a TargetEntity for
        // the cast to succeed.
        List<LsnrTableUIRow> tableModel = new ArrayList<LsnrTableUIRow>();

        TargetEntityList targets = backingBean.getPromoteResults();
        List<ITargetEntity> lsnrTargets =
            targets.getTargetEntities("oracle_listener");
        for (ITargetEntity lsnrTgt : lsnrTargets) {
            LsnrTableUIRow lsnr = new LsnrTableUIRow((TargetEntity)lsnrTgt);
            tableModel.add(lsnr);
        }

        return tableModel;
    }

    /**
     * Return method for the non-RAC listener table group selector.
     * @param re
     */
    public void returnLsnrTableGroupSelector(ReturnEvent re) {

        m_log.debug("Executing returnLsnrTableGroupSelector()");

        // The return value must be the selector bean. A null or empty selection leaves the row
        // untouched, a null group name is stored as an empty string, and nothing changes when no
        // listener row was set through setSelectedLsnrTableRow.
        TargetSelectorUIBean ret = (TargetSelectorUIBean)re.getReturnValue();
        List<TargetSelectorTarget> selGroups = ret.getSelectedTargets();

        if ((selGroups != null) && (selGroups.size() > 0)) {
            // only the first selected group is used
            String targetName = selGroups.get(0).getTargetName();
            targetName = (targetName != null) ? targetName : "";
            if (selectedLsnrTableRow != null) {
                selectedLsnrTableRow.setGroupName(targetName);
            }
        }
        m_log.debug("Leaving returnLsnrTableGroupSelector()");
    }

    /**
     * Configure for listeners is enabled only with exactly one selected row. Zero or two selected
     * rows both keep it disabled.
     */
    public boolean getIsLsnrTableConfigureButtonDisabled() {
        List<LsnrTableUIRow> lsnrRows = getLsnrTableModel();
        int selectedLsnrTargetsCount = 0;

        for (LsnrTableUIRow row : lsnrRows) {
            if (row.getIsSelected()) {
                selectedLsnrTargetsCount += 1;
            }
        }
        if (selectedLsnrTargetsCount == 1) {
            return false;
        }
        return true;
    }

    /**
     * Listeners have only a Configure button. Select-all enables it only when the table has
     * exactly one row, and deselecting always disables it. The button must already be bound.
     */
    public void setIsSelectedAllLsnrs(boolean isSelectAll) {
        this.isSelectedAllLsnrs = isSelectAll;
        List<LsnrTableUIRow> lsnrRows = getLsnrTableModel();

        if (isSelectAll) {
            for (LsnrTableUIRow row : lsnrRows) {
                row.setIsSelected(true);
            }
            if (lsnrRows.size() == 1) {
                lsnrTableConfigureButton.setDisabled(false);
                AdfFacesContext.getCurrentInstance().addPartialTarget(lsnrTableConfigureButton);
            }
        } else {
            for (LsnrTableUIRow row : lsnrRows) {
                row.setIsSelected(false);
            }
            lsnrTableConfigureButton.setDisabled(true);
            AdfFacesContext.getCurrentInstance().addPartialTarget(lsnrTableConfigureButton);
        }
    }

    /**
     * Returns the first selected listener row in table order, or null when none is selected. Since
     * Configure requires exactly one selection, this is normally that single row.
     */
    public LsnrTableUIRow getSelectedListenerForConfig() {
        List<LsnrTableUIRow> lsnrRows = getLsnrTableModel();
        for (LsnrTableUIRow row : lsnrRows) {
            if (row.getIsSelected()) {
                return row;
            }
        }
        return null;
    }

    /**
     * Queues the listener table for partial refresh before closing the popup, so the table is
     * redrawn with the rows' current values.
     */
    public void configLsnrDialogActionOK(ActionEvent ae) {

        AdfFacesContext.getCurrentInstance().addPartialTarget(getLsnrResultsTableBind());
        lsnrConfigPopupbind.cancel();
    }

    /**
     * Gets whether the select all checkbox for listeners has been pressed and all listeners are selected.
     * @return select all value
     */
    public boolean getIsSelectedAllLsnrs() {
        // Cleared by selectAllValueChangeListener when a listener row is unchecked.
        return isSelectedAllLsnrs;

    }

    /**
     * Get the currently selected listener target
     * @return selected listener target
     */
    public TargetEntity getSelectedLsnrTarget() {
        // Requires setSelectedLsnrTableRow to have been called with a non-null row first.
        return selectedLsnrTableRow.getTarget();
    }

    public void setLsnrResultsTableBind(RichTable lsnrResultsTableBind) {
        this.lsnrResultsTableBind = lsnrResultsTableBind;
    }

    public RichTable getLsnrResultsTableBind() {
        return lsnrResultsTableBind;
    }

    public void setLsnrConfigPopupbind(RichPopup lsnrConfigPopupbind) {
        this.lsnrConfigPopupbind = lsnrConfigPopupbind;
    }

    public RichPopup getLsnrConfigPopupbind() {
        return lsnrConfigPopupbind;
    }

    public void setLsnrTableConfigureButton(RichCommandToolbarButton lsnrTableConfigureButton) {
        this.lsnrTableConfigureButton = lsnrTableConfigureButton;
    }

    public RichCommandToolbarButton getLsnrTableConfigureButton() {
        return lsnrTableConfigureButton;
    }

    /**
     * The currently selected listener row
     * @param selectedLsnrTableRow
     */
    public void setSelectedLsnrTableRow(LsnrTableUIRow selectedLsnrTableRow) {
        this.selectedLsnrTableRow = selectedLsnrTableRow;
    }

    public LsnrTableUIRow getSelectedLsnrTableRow() {
        return selectedLsnrTableRow;
    }

    /**
     * Closes the popup without queuing the listener table for refresh, unlike the OK action.
     */
    public void configLsnrDialogActionCancel(ActionEvent ae) {

        lsnrConfigPopupbind.cancel();
    }

    /**
     * Gets whether the select all checkbox for databases has been pressed and all the databases are selected.
     * @return select all value
     */
    public boolean getIsSelectedAllDbs() {
        // Cleared by selectAllValueChangeListener when a database row is unchecked.
        return isSelectedAllDbs;
    }


    public void setGroupSelectorUIBean(TargetSelectorUIBean groupSelectorUIBean) {
        this.groupSelectorUIBean = groupSelectorUIBean;
    }

    public TargetSelectorUIBean getGroupSelectorUIBean() {
        return groupSelectorUIBean;
    }


    public void setRacDbTableConfigureButton(RichCommandToolbarButton racDbTableConfigureButton) {
        this.racDbTableConfigureButton = racDbTableConfigureButton;
    }

    public RichCommandToolbarButton getRacDbTableConfigureButton() {
        return racDbTableConfigureButton;
    }

    public void setSiDbTableConfigureButton(RichCommandToolbarButton siDbTableConfigureButton) {
        this.siDbTableConfigureButton = siDbTableConfigureButton;
    }

    public RichCommandToolbarButton getSiDbTableConfigureButton() {
        return siDbTableConfigureButton;
    }

    public void setDbTableConfigureButton(RichCommandToolbarButton dbTableConfigureButton) {
        this.dbTableConfigureButton = dbTableConfigureButton;
    }

    public RichCommandToolbarButton getDbTableConfigureButton() {
        return dbTableConfigureButton;
    }

    public void setDbTableTestConnButton(RichCommandToolbarButton dbTableTestConnButton) {
        this.dbTableTestConnButton = dbTableTestConnButton;
    }

    public RichCommandToolbarButton getDbTableTestConnButton() {
        return dbTableTestConnButton;
    }

    public void setRacDbTableTestConnButton(RichCommandToolbarButton racDbTableTestConnButton) {
        this.racDbTableTestConnButton = racDbTableTestConnButton;
    }

    public RichCommandToolbarButton getRacDbTableTestConnButton() {
        return racDbTableTestConnButton;
    }

    public void setSiDbTableTestConnButton(RichCommandToolbarButton siDbTableTestConnButton) {
        this.siDbTableTestConnButton = siDbTableTestConnButton;
    }

    public RichCommandToolbarButton getSiDbTableTestConnButton() {
        return siDbTableTestConnButton;
    }

    public void setRacDbTableMntrCredsButton(RichCommandToolbarButton racDbTableMntrCredsButton) {
        this.racDbTableMntrCredsButton = racDbTableMntrCredsButton;
    }

    public RichCommandToolbarButton getRacDbTableMntrCredsButton() {
        return racDbTableMntrCredsButton;
    }

    public void setSiDbTableMntrCredsButton(RichCommandToolbarButton siDbTableMntrCredsButton) {
        this.siDbTableMntrCredsButton = siDbTableMntrCredsButton;
    }

    public RichCommandToolbarButton getSiDbTableMntrCredsButton() {
        return siDbTableMntrCredsButton;
    }

    public void setDbTableMntrCredsButton(RichCommandToolbarButton dbTableMntrCredsButton) {
        this.dbTableMntrCredsButton = dbTableMntrCredsButton;
    }

    public RichCommandToolbarButton getDbTableMntrCredsButton() {
        return dbTableMntrCredsButton;
    }

    /**
     * Test connection is enabled once at least one database row is selected. The rows come from
     * getDatabasesTableModel, so this call can also trigger its one-time popup and warning.
     */
    public boolean getIsDbTableTestConnButtonDisabled() {
        List<DBTableUIRow> dbRows = getDatabasesTableModel();
        int selectedDbTargetsCount = 0;
        for (DBTableUIRow row : dbRows) {
            if (row.getIsSelected()) {
                selectedDbTargetsCount += 1;
            }
        }
        if (selectedDbTargetsCount > 0) {
            return false;
        }
        return true;
    }

    /**
     * Same rule as the test-connection state: any selected database row enables it.
     */
    public boolean getIsDbTableMntrCredsButtonDisabled() {
        List<DBTableUIRow> dbRows = getDatabasesTableModel();
        int selectedDbTargetsCount = 0;
        for (DBTableUIRow row : dbRows) {
            if (row.getIsSelected()) {
                selectedDbTargetsCount += 1;
            }
        }
        if (selectedDbTargetsCount > 0) {
            return false;
        }
        return true;
    }

    /**
     * Exactly one selected database row enables Configure. Example: one selected row enables it,
     * while zero or three keep it disabled.
     */
    public boolean getIsDbTableConfigureButtonDisabled() {
        List<DBTableUIRow> dbRows = getDatabasesTableModel();
        int selectedDbTargetsCount = 0;
        for (DBTableUIRow row : dbRows) {
            if (row.getIsSelected()) {
                selectedDbTargetsCount += 1;
            }
        }
        if (selectedDbTargetsCount == 1) {
            return false;
        }
        return true;

    }

    /**
     * Counts only the top-level RAC rows returned by getRacDatabasesModel, not the group or
     * instance rows beneath them.
     */
    public boolean getIsRacDbTableTestConnButtonDisabled() {
        List<RacDBTreeTableUIRow> racdbRows = getRacDatabasesModel();
        int selectedRacTargetsCount = 0;
        for (RacDBTreeTableUIRow row : racdbRows) {
            if (row.getIsSelected()) {
                selectedRacTargetsCount += 1;
            }
        }
        if (selectedRacTargetsCount > 0) {
            return false;
        }
        return true;
    }

    public boolean getIsRacDbTableMntrCredsButtonDisabled() {
        List<RacDBTreeTableUIRow> racdbRows = getRacDatabasesModel();
        int selectedRacTargetsCount = 0;
        for (RacDBTreeTableUIRow row : racdbRows) {
            if (row.getIsSelected()) {
                selectedRacTargetsCount += 1;
            }
        }
        if (selectedRacTargetsCount > 0) {
            return false;
        }
        return true;
    }

    /**
     * Enabled only when exactly one top-level RAC row is selected.
     */
    public boolean getIsRacDbTableConfigureButtonDisabled() {
        List<RacDBTreeTableUIRow> racdbRows = getRacDatabasesModel();
        int selectedRacTargetsCount = 0;
        for (RacDBTreeTableUIRow row : racdbRows) {
            if (row.getIsSelected()) {
                selectedRacTargetsCount += 1;
            }
        }
        if (selectedRacTargetsCount == 1) {
            return false;
        }
        return true;
    }

    /**
     * Counts the same way over single-instance rows, and any selection enables the button.
     */
    public boolean getIsSiDbTableTestConnButtonDisabled() {
        List<SIDbTableUIRow> sidbRows = getSIDatabasesTableModel();
        int selectedSiTargetsCount = 0;
        for (SIDbTableUIRow row : sidbRows) {
            if (row.getIsSelected()) {
                selectedSiTargetsCount += 1;
            }
        }
        if (selectedSiTargetsCount > 0) {
            return false;
        }
        return true;

    }

    public boolean getIsSiDbTableMntrCredsButtonDisabled() {
        List<SIDbTableUIRow> sidbRows = getSIDatabasesTableModel();
        int selectedSiTargetsCount = 0;
        for (SIDbTableUIRow row : sidbRows) {
            if (row.getIsSelected()) {
                selectedSiTargetsCount += 1;
            }
        }
        if (selectedSiTargetsCount > 0) {
            return false;
        }
        return true;
    }

    /**
     * Exactly one selected single-instance row enables Configure.
     */
    public boolean getIsSiDbTableConfigureButtonDisabled() {
        List<SIDbTableUIRow> sidbRows = getSIDatabasesTableModel();
        int selectedSiTargetsCount = 0;
        for (SIDbTableUIRow row : sidbRows) {
            if (row.getIsSelected()) {
                selectedSiTargetsCount += 1;
            }
        }
        if (selectedSiTargetsCount == 1) {
            return false;
        }
        return true;
    }

    public void setApplyMntrCredsToRacPopup(RichPopup applyMntrCredsToRacPopup) {
        this.applyMntrCredsToRacPopup = applyMntrCredsToRacPopup;
    }

    public RichPopup getApplyMntrCredsToRacPopup() {
        return applyMntrCredsToRacPopup;
    }

    public void setApplyMntrCredsToSIPopup(RichPopup applyMntrCredsToSIPopup) {
        this.applyMntrCredsToSIPopup = applyMntrCredsToSIPopup;
    }

    public RichPopup getApplyMntrCredsToSIPopup() {
        return applyMntrCredsToSIPopup;
    }

    public void setApplyMntrCredsToDbPopup(RichPopup applyMntrCredsToDbPopup) {
        this.applyMntrCredsToDbPopup = applyMntrCredsToDbPopup;
    }

    public RichPopup getApplyMntrCredsToDbPopup() {
        return applyMntrCredsToDbPopup;
    }

    /**
     * Return method for the group selector; applies the group to all selected targets.
     * @param re
     */
    public void returnGroupSelector(ReturnEvent re) {
        // Unlike the listener variant, the chosen group is applied to every selected entity in the
        // promote results, not to a single row. A null or empty selection changes nothing, and a
        // null group name is stored as an empty string.
        m_log.debug("Excuting returnGroupSelector()");

        TargetSelectorUIBean ret = (TargetSelectorUIBean)re.getReturnValue();
        List<TargetSelectorTarget> selTargets = ret.getSelectedTargets();

        if ((selTargets != null) && (selTargets.size() > 0)) {
            // only the first selected group is used
            String groupName = selTargets.get(0).getTargetName();
            groupName = (groupName != null) ? groupName : "";

            TargetEntityList targets = backingBean.getPromoteResults();

            // Iterates all entities rather than one type, so selected databases and listeners
            // alike receive the group.
            for (ITargetEntity target : targets.getTargetEntities()) {
                if (target.getIsSelected()) {
                    target.setGroupName(groupName);
                }
            }
        }
        m_log.debug("Leaving returnGroupSelector()");
    }

    /**
     * All three credential popups share the view bean at viewScope.view_popupMntrCreds. Cancel
     * therefore resets it to user dbsnmp, an empty password and role NORMAL before closing, so
     * typed values do not carry into the next popup opened.
     */
    public void cancelApplyMntrCredsToRacPopup(ActionEvent event) {
        MntrCredsPopupView mntrCredsPopupView =
            (MntrCredsPopupView)oracle.sysman.emSDK.view.util.AdfUtil.resolveVariable("viewScope.view_popupMntrCreds");
        mntrCredsPopupView.setMonitorUsername("dbsnmp");
        mntrCredsPopupView.setMonitorPassword("");
        mntrCredsPopupView.setMonitorRole("NORMAL");
        applyMntrCredsToRacPopup.cancel();
    }

    /**
     * Same reset as the RAC cancel, then closes the single-instance popup.
     */
    public void cancelApplyMntrCredsToSIPopup(ActionEvent event) {
        MntrCredsPopupView mntrCredsPopupView =
            (MntrCredsPopupView)oracle.sysman.emSDK.view.util.AdfUtil.resolveVariable("viewScope.view_popupMntrCreds");
        mntrCredsPopupView.setMonitorUsername("dbsnmp");
        mntrCredsPopupView.setMonitorPassword("");
        mntrCredsPopupView.setMonitorRole("NORMAL");
        applyMntrCredsToSIPopup.cancel();
    }

    /**
     * Same reset, then closes the databases popup.
     */
    public void cancelApplyMntrCredsToDbPopup(ActionEvent event) {
        MntrCredsPopupView mntrCredsPopupView =
            (MntrCredsPopupView)oracle.sysman.emSDK.view.util.AdfUtil.resolveVariable("viewScope.view_popupMntrCreds");
        mntrCredsPopupView.setMonitorUsername("dbsnmp");
        mntrCredsPopupView.setMonitorPassword("");
        mntrCredsPopupView.setMonitorRole("NORMAL");
        applyMntrCredsToDbPopup.cancel();
    }

    /**
     * Reads the credentials once and applies them to each selected top-level RAC row. It then
     * resets the shared view to its defaults and hides the popup. With no selected rows nothing is
     * applied, but the reset still happens.
     */
    public void doApplyMntrCredsToRacPopup(ActionEvent event) {
        MntrCredsPopupView mntrCredsPopupView =
            (MntrCredsPopupView)oracle.sysman.emSDK.view.util.AdfUtil.resolveVariable("viewScope.view_popupMntrCreds");
        String monitorUserName = mntrCredsPopupView.getMonitorUsername();
        String monitorPassword = mntrCredsPopupView.getMonitorPassword();
        String monitorRole = mntrCredsPopupView.getMonitorRole();
        List<RacDBTreeTableUIRow> racdbRows = getRacDatabasesModel();
        for (RacDBTreeTableUIRow row : racdbRows) {
            if (row.getIsSelected()) {
                row.applyMonitoringCreds(monitorUserName, monitorPassword, monitorRole);
            }
        }
        // The reset runs after applying, so the defaults never overwrite what was just read.
        mntrCredsPopupView.setMonitorUsername("dbsnmp");
        mntrCredsPopupView.setMonitorPassword("");
        mntrCredsPopupView.setMonitorRole("NORMAL");
        applyMntrCredsToRacPopup.hide();

    }

    /**
     * Same flow, applied to the selected single-instance rows.
     */
    public void doApplyMntrCredsToSIPopup(ActionEvent event) {
        MntrCredsPopupView mntrCredsPopupView =
            (MntrCredsPopupView)oracle.sysman.emSDK.view.util.AdfUtil.resolveVariable("viewScope.view_popupMntrCreds");
        String monitorUserName = mntrCredsPopupView.getMonitorUsername();
        String monitorPassword = mntrCredsPopupView.getMonitorPassword();
        String monitorRole = mntrCredsPopupView.getMonitorRole();
        List<SIDbTableUIRow> sidbRows = getSIDatabasesTableModel();
        for (SIDbTableUIRow row : sidbRows) {
            if (row.getIsSelected()) {
                row.applyMonitoringCreds(monitorUserName, monitorPassword, monitorRole);
            }
        }
        mntrCredsPopupView.setMonitorUsername("dbsnmp");
        mntrCredsPopupView.setMonitorPassword("");
        mntrCredsPopupView.setMonitorRole("NORMAL");
        applyMntrCredsToSIPopup.hide();

    }

    /**
     * Same flow for selected database rows. Building them through getDatabasesTableModel may also
     * raise its one-time popup or warning.
     */
    public void doApplyMntrCredsToDbPopup(ActionEvent event) {
        MntrCredsPopupView mntrCredsPopupView =
            (MntrCredsPopupView)oracle.sysman.emSDK.view.util.AdfUtil.resolveVariable("viewScope.view_popupMntrCreds");
        String monitorUserName = mntrCredsPopupView.getMonitorUsername();
        String monitorPassword = mntrCredsPopupView.getMonitorPassword();
        String monitorRole = mntrCredsPopupView.getMonitorRole();
        List<DBTableUIRow> dbRows = getDatabasesTableModel();
        for (DBTableUIRow row : dbRows) {
            if (row.getIsSelected()) {
                row.applyMonitoringCreds(monitorUserName, monitorPassword, monitorRole);
            }
        }
        mntrCredsPopupView.setMonitorUsername("dbsnmp");
        mntrCredsPopupView.setMonitorPassword("");
        mntrCredsPopupView.setMonitorRole("NORMAL");
        applyMntrCredsToDbPopup.hide();

    }

    public void setDbConfigurePopup(RichPopup dbConfigurePopup) {
        this.dbConfigurePopup = dbConfigurePopup;
    }

    public RichPopup getDbConfigurePopup() {
        return dbConfigurePopup;
    }

    /**
     * Closes the popup without calling doSubmit on its page model.
     */
    public void canDbConfigurePopup(ActionEvent event) {
        dbConfigurePopup.cancel();
    }

    /**
     * Submits through the page model found at pageFlowScope.pagemodel_popupConfigureDb, which must
     * exist, and then closes the popup. doSubmit runs before the popup is cancelled.
     */
    public void submitDbConfigurePopup(ActionEvent event) {
        DbConfigurePopupPromotePageModel dbConfigurePopupPageModel =
            (DbConfigurePopupPromotePageModel)oracle.sysman.emSDK.view.util.AdfUtil.resolveVariable("pageFlowScope.pagemodel_popupConfigureDb");
        dbConfigurePopupPageModel.doSubmit();
        dbConfigurePopup.cancel();
    }

    public void setSiDbConfigurePopup(RichPopup siDbConfigurePopup) {
        this.siDbConfigurePopup = siDbConfigurePopup;
    }

    public RichPopup getSiDbConfigurePopup() {
        return siDbConfigurePopup;
    }

    /**
     * Closes the single-instance popup without submitting.
     */
    public void canSiDbConfigurePopup(ActionEvent event) {
        siDbConfigurePopup.cancel();
    }

    /**
     * Same sequence, using the single-instance popup page model.
     */
    public void submitSiDbConfigurePopup(ActionEvent event) {
        SIDbConfigurePopupPromotePageModel sidbConfigurePopupPageModel =
            (SIDbConfigurePopupPromotePageModel)oracle.sysman.emSDK.view.util.AdfUtil.resolveVariable("pageFlowScope.pagemodel_popupConfigureSiDb");
        sidbConfigurePopupPageModel.doSubmit();
        siDbConfigurePopup.cancel();
    }

    public void setRacDbConfigurePopup(RichPopup racDbConfigurePopup) {
        this.racDbConfigurePopup = racDbConfigurePopup;
    }

    public RichPopup getRacDbConfigurePopup() {
        return racDbConfigurePopup;
    }

    /**
     * Closes the RAC popup without submitting.
     */
    public void canRacDbConfigurePopup(ActionEvent event) {
        racDbConfigurePopup.cancel();
    }

    /**
     * Same sequence, using the RAC popup page model.
     */
    public void submitRacDbConfigurePopup(ActionEvent event) {
        RacDbConfigurePopupPromotePageModel racdbConfigurePopupPageModel =
            (RacDbConfigurePopupPromotePageModel)oracle.sysman.emSDK.view.util.AdfUtil.resolveVariable("pageFlowScope.pagemodel_popupConfigureRacDb");
        racdbConfigurePopupPageModel.doSubmit();
        racDbConfigurePopup.cancel();
    }

    /**
     * Runs on the popup's fetch event, so the page model's init runs before the popup content is
     * rendered.
     */
    public void dbConfigurePopupFetchListener(PopupFetchEvent popupFetchEvent) {
        DbConfigurePopupPromotePageModel dbConfigurePopupPageModel =
            (DbConfigurePopupPromotePageModel)oracle.sysman.emSDK.view.util.AdfUtil.resolveVariable("pageFlowScope.pagemodel_popupConfigureDb");
        dbConfigurePopupPageModel.init();
    }

    /**
     * Initializes the single-instance popup page model on fetch.
     */
    public void siDbConfigurePopupFetchListener(PopupFetchEvent popupFetchEvent) {
        SIDbConfigurePopupPromotePageModel sidbConfigurePopupPageModel =
            (SIDbConfigurePopupPromotePageModel)oracle.sysman.emSDK.view.util.AdfUtil.resolveVariable("pageFlowScope.pagemodel_popupConfigureSiDb");
        sidbConfigurePopupPageModel.init();
    }

    /**
     * Initializes the RAC popup page model on fetch.
     */
    public void racDbConfigurePopupFetchListener(PopupFetchEvent popupFetchEvent) {
        RacDbConfigurePopupPromotePageModel racdbConfigurePopupPageModel =
            (RacDbConfigurePopupPromotePageModel)oracle.sysman.emSDK.view.util.AdfUtil.resolveVariable("pageFlowScope.pagemodel_popupConfigureRacDb");
        racdbConfigurePopupPageModel.init();
    }

    /**
     * Sets the loadGtpPopup flag in page-flow scope when the popup is fetched. This class only
     * ever sets it to true.
     */
    public void loadGtpPopup(PopupFetchEvent popupFetchEvent) {
        m_log.info("Loading the Global Target Properties Region - Set loadGtpPopup = true");
        AdfFacesContext.getCurrentInstance().getPageFlowScope().put("loadGtpPopup", true);
    }

    /**
     * Looks up msgId in the UI message bundle for the client locale. A missing key makes
     * ResourceBundle.getString throw MissingResourceException.
     */
    public String getMessage(String msgId) {
        ResourceBundle resourceBundle =
            ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",
                                     NLSUtil.getClientLocale());
        return resourceBundle.getString(msgId);
    }

    /**
     * Builds a multi-target tester for oracle_database in the promote context, passing null for
     * the other two factory arguments, and hands it to the common test-connection utility.
     */
    public void testDbcreds(ActionEvent actionEvent) {
        DbMultiTestable dbTestable =
            TestConnectionFactory.getDbMultiTestableInstance(TestConnectionFactory.DbTestableTargetType.ORACLE_DATABASE,
                                                             null,
                                                             TestConnectionFactory.DbTestableContext.PROMOTE, null);
        DbTestConnectionUtil.testConnection(dbTestable);

    }

    /**
     * Label text from the DBObjectMsg bundle, in the client locale.
     */
    public String getTestConnectionErrPopupInfoStr() {
        ResourceBundle dbconfigBundle =
            NLSUtil.getBundle(NLSUtil.getClientLocale(), DBObjectMsg.class.getName());
        return dbconfigBundle.getString("INFORMATION");
    }

    /**
     * Same as testDbcreds but for the RAC database type, with debug tracing around the call.
     */
    public void testRacDbcreds(ActionEvent actionEvent) {
        m_log.debug("Executing testRacDbcreds");
        DbMultiTestable dbTestable =
            TestConnectionFactory.getDbMultiTestableInstance(TestConnectionFactory.DbTestableTargetType.RAC_DATABASE,
                                                             null,
                                                             TestConnectionFactory.DbTestableContext.PROMOTE, null);
        DbTestConnectionUtil.testConnection(dbTestable);
        m_log.debug("Leaving testRacDbcreds");
    }

    /**
     * Button label from the DBConfigMsg bundle, in the client locale.
     */
    public String getTestConnectionErrPopupContinueStr() {
        ResourceBundle dbconfigBundle =
            NLSUtil.getBundle(NLSUtil.getClientLocale(), DBConfigMsg.class.getName());
        return dbconfigBundle.getString("CONTINUE");
    }

    /**
     * Message body for noManagedClusterPopup, from the DBConfigMsg bundle.
     */
    public String getNoManagedClusterPopupMsg() {
        ResourceBundle dbconfigBundle =
            NLSUtil.getBundle(NLSUtil.getClientLocale(), DBConfigMsg.class.getName());
        return dbconfigBundle.getString("PROMOTE_RAC_DB_NO_CLUSTER_FOUND_ERROR");
    }

    /**
     * Sets the global target properties.
     * @param globalTargetProps global target properties
     */
    public void setGlobalTargetProps(TargetProperties globalTargetProps) {
        // Stored on the page-flow bean rather than on this object, so anything else reading that
        // bean sees the same properties. It needs the bean to be present.
        this.backingBean.setGlobalTargetProps(globalTargetProps);
    }

    /**
     * Returns the global target properties.
     * @return global target properties
     */

    public TargetProperties getGlobalTargetProps() {
        // Read from the page-flow bean, which must be present.
        return this.backingBean.getGlobalTargetProps();
    }

    public void setTestConnectionErrPopup(RichPopup testConnectionErrPopup) {
        this.testConnectionErrPopup = testConnectionErrPopup;
    }

    public RichPopup getTestConnectionErrPopup() {
        return testConnectionErrPopup;
    }

    public void setTestConnectionErrPopupMessage(String testConnectionErrPopupMessage) {
        this.testConnectionErrPopupMessage = testConnectionErrPopupMessage;
    }

    public String getTestConnectionErrPopupMessage() {
        return testConnectionErrPopupMessage;
    }

    public void setTestConnectionErrPopupButton(RichCommandButton testConnectionErrPopupButton) {
        this.testConnectionErrPopupButton = testConnectionErrPopupButton;
    }

    public RichCommandButton getTestConnectionErrPopupButton() {
        return testConnectionErrPopupButton;
    }

    public void setNoManagedClusterPopup(RichPopup noManagedClusterPopup) {
        this.noManagedClusterPopup = noManagedClusterPopup;
    }

    public RichPopup getNoManagedClusterPopup() {
        return noManagedClusterPopup;
    }

    public void setTestConnectionErrPopupCancelButton(RichCommandButton testConnectionErrPopupCancelButton) {
        this.testConnectionErrPopupCancelButton = testConnectionErrPopupCancelButton;
    }

    public RichCommandButton getTestConnectionErrPopupCancelButton() {
        return testConnectionErrPopupCancelButton;
    }

    /**
     * Lets callers raise or clear the one-time warning that getDatabasesTableModel consumes.
     */
    public void setShowUnManagedHasforSIHAWarning(boolean showUnManagedHasforSIHAWarning) {
        this.m_showUnManagedHasforSIHAWarning = showUnManagedHasforSIHAWarning;
    }

    public boolean isShowUnManagedHasforSIHAWarning() {
        return m_showUnManagedHasforSIHAWarning;
    }
}
