/*
 * Backs the results page of guided database discovery: it reads the results held by the guided
 * discovery bean in page flow scope and turns them into row models for the RAC database tree, the
 * database or single-instance tables, the ASM table and the listener table. Each model getter
 * rebuilds its rows from the bean on every call, and the button-state getters count selected rows
 * in those fresh lists. The select-all setters mark rows, switch the bound toolbar buttons and
 * register those buttons as partial targets so only they re-render. Popup listeners look up the
 * popup page models and views through EL, call their init or submit, and then close the popup. The
 * constructor must look up the bean before it builds the error and warning summary, because that
 * summary is read from the bean.
 */
package oracle.sysman.db.discovery.ui.pagemodel.guideddiscovery;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.db.discovery.beans.guideddiscovery.DbGuidedDiscoveryBean;
import oracle.sysman.db.discovery.target.ASMTargetEntity;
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
import oracle.sysman.db.discovery.ui.util.row.ASMTableUIRow;
import oracle.sysman.db.discovery.ui.util.row.CDBTreeTableUIRow;
import oracle.sysman.db.discovery.ui.util.row.DBTableUIRow;
import oracle.sysman.db.discovery.ui.util.row.DbTreeTableUIRow;
import oracle.sysman.db.discovery.ui.util.row.LsnrTableUIRow;
import oracle.sysman.db.discovery.ui.util.row.RacDBTreeTableUIRow;
import oracle.sysman.db.discovery.ui.util.row.RacInstanceTreeTableUIRow;
import oracle.sysman.db.discovery.ui.util.row.SIDbTableUIRow;
import oracle.sysman.db.discovery.ui.view.guideddiscovery.MntrCredsPopupView;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.conf.DBConfigMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.target.properties.TargetProperties;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emo.rac.discovery.NameValueTriplet;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * Holds the component bindings that the page hands in through the setters below. The select-all
 * setters, popup handlers and dialog actions dereference these bindings without null checks, so
 * the page must bind every button and popup whose action it uses.
 */
public class DbGuidedDiscoveryResultsPageModel
{

    private static final Log4jLogger m_log =
        Log4jLogger.getLogger(DbGuidedDiscoveryResultsPageModel.class);

    // the DbGuidedDiscoveryBean
    private DbGuidedDiscoveryBean backingBean;

    // the target selector bean
    private TargetSelectorUIBean groupSelectorUIBean;

    // the selected in the LsnrTable
    private LsnrTableUIRow selectedLsnrTableRow;

    /**
     * Listener row cached for the configure dialog. getSelectedListenerForConfig fills it, and the
     * dialog's OK and cancel actions reset it to null so that the next opening picks up the
     * current selection instead of an older one.
     */
    private LsnrTableUIRow m_selectedLsnrTableRowForConfig;

    // the dbTableConfigureButton
    private RichCommandToolbarButton dbTableConfigureButton;

    // the dbTableTestConnButton
    private RichCommandToolbarButton dbTableTestConnButton;

    // the dbTableMntrCredsButton
    private RichCommandToolbarButton dbTableMntrCredsButton;

    // the racDbTableConfigureButton
    private RichCommandToolbarButton racDbTableConfigureButton;

    // the racDbTableTestConnButton
    private RichCommandToolbarButton racDbTableTestConnButton;

    // the racDbTableMntrCredsButton
    private RichCommandToolbarButton racDbTableMntrCredsButton;

    // the siDbTableConfigureButton
    private RichCommandToolbarButton siDbTableConfigureButton;

    // the siDbTableTestConnButton
    private RichCommandToolbarButton siDbTableTestConnButton;

    // the siDbTableMntrCredsButton
    private RichCommandToolbarButton siDbTableMntrCredsButton;

    // the lsnrTableConfigureButton
    private RichCommandToolbarButton lsnrTableConfigureButton;

    // the clusterAsmTableConfigureButton
    private RichCommandToolbarButton clusterAsmTableConfigureButton;

    // the clusterAsmTableTestConnButton
    private RichCommandToolbarButton clusterAsmTableTestConnButton;

    // whether the 'select all' checkbox in DbTable should be selected
    private boolean isSelectedAllDbs;

    // whether the 'select all' checkbox in SIDbTable should be selected
    private boolean isSelectedAllSIDbs;

    // whether the 'select all' checkbox in RacDbTable should be selected
    private boolean isSelectedAllRacDbs;

    // whether the 'select all' checkbox in LsnrTable should be selected
    private boolean isSelectedAllLsnrs;

    // whether the 'select all' checkbox in AsmTable should be selected
    private boolean isSelectedAllAsm;

    // popup for applying monitoring credentials to RAC database
    private RichPopup applyMntrCredsToRacPopup;

    // popup for applying monitoring credentials to SI database
    private RichPopup applyMntrCredsToSIPopup;

    // popup for applying monitoring credentials to DB
    private RichPopup applyMntrCredsToDbPopup;

    /**
     * Configure popups for the database, single-instance and RAC tables. Their submit and cancel
     * handlers call cancel() on them directly, so each one must be bound before its handler runs.
     */
    private RichPopup dbConfigurePopup;

    private RichPopup siDbConfigurePopup;

    private RichPopup racDbConfigurePopup;
    


    /**
     * Bound listener results table, added as a partial target after the listener configure dialog
     * submits so the edited row re-renders.
     */
    private RichTable lsnrResultsTableBind;

    /**
     * Listener configure popup, closed by both the OK and the cancel action of that dialog.
     */
    private RichPopup lsnrConfigPopupbind;


    private RichPopup asmConfigurePopup;

    /**
     * Test-connection error popup and its message and buttons. In this code they are only stored
     * and returned through their accessors for the page to use.
     */
    private RichPopup testConnectionErrPopup;
    
    private RichCommandToolbarButton asmTableConfigureButton;

    private RichCommandToolbarButton asmTableTestConnButton;

    private boolean m_clusterAsmInitialized = false;
    
    private List<String> m_clusterAsmMemberHostNames=null;
    
    private List<String> m_clusterAsmProxyHostNames=null;
    
    private Map<String, List<ASMTargetEntity>> m_casmTargetEntities = null;
    
    private String testConnectionErrPopupMessage;
    
    private RichCommandButton testConnectionErrPopupButton;
    
    private RichCommandButton testConnectionErrPopupCancelButton;
    
    /**
     * One-shot flag: while it is true, the next call to either database model getter posts a
     * warning message and then clears the flag, so the message appears once rather than on every
     * getter call.
     */
    private boolean m_showUnManagedHasforSIHAWarning;
    
    /**
     * Set by initDiscoveryErrorWarnings. These flags stay false, and the two message strings stay
     * empty, when the bean's error and warning list fails the validity check.
     */
    private boolean m_isDiscErrorsFound = false;
    
    private boolean m_isDiscWarningsFound = false;
    
    private String m_strDiscErrorMessage = "";
    
    private String m_strDiscWarningMessage = "";
    
    /**
     * The order matters: initDiscoveryErrorWarnings reads backingBean, so initBackingBean has to
     * run before it, or that call would dereference a null bean.
     */
    public DbGuidedDiscoveryResultsPageModel()
    {
        initGroupSelectorUIBean();
        initBackingBean();
        initDiscoveryErrorWarnings();
    }

    /**
     * Sets up the target selector used for group assignment so that both its search types and the
     * types offered for choosing are limited to the single type "composite".
     */
    private void initGroupSelectorUIBean()
    {
        m_log.debug("Executing initGroupSelectorUIBean()");
        groupSelectorUIBean = new TargetSelectorUIBean();
        String[] searchTypes = { "composite" };
        List<String> searchTypeList = Arrays.asList(searchTypes);
        groupSelectorUIBean.getSearchBean().setTargetTypes(searchTypeList);
        groupSelectorUIBean.getSearchBean().setTargetTypesToChooseFrom(searchTypeList);
        TargetSelectorUtils.setTargetSelectorParameters(groupSelectorUIBean);
        m_log.debug("Leaving initGroupSelectorUIBean()");
    }

    /**
     * Fetches the guided discovery bean from page flow scope under the key "bean_guidedDisc". If
     * the key is absent the field becomes null, and every later getter that reads discovery
     * results fails. The method is public, so it can be called again to rebind to the current
     * bean.
     */
    public void initBackingBean()
    {
        m_log.debug("Executing initBackingBean()");
        Map pageFlowScope =
            RequestContext.getCurrentInstance().getPageFlowScope();
        this.backingBean =
                (DbGuidedDiscoveryBean)pageFlowScope.get("bean_guidedDisc");
        m_log.debug("Leaving initBackingBean()");
    }
    
    /**
     * Splits the bean's discovery error and warning triplets into two HTML strings, one for errors
     * and one for warnings, and raises a flag for each kind that occurs.
     */
    public void initDiscoveryErrorWarnings()
    {
        List<NameValueTriplet<String, String, String>> discoveryErrorWarnings = backingBean.getDiscoveryErrorWarnings();
        
        // If the collection fails the validity check, the fields keep their defaults: both flags
        // false and both messages empty.
        if(Utils.isValidCollectionObject(discoveryErrorWarnings))
        {
        	StringBuilder errMsgBuilder = new StringBuilder("<html>");
        	StringBuilder warnMsgBuilder = new StringBuilder("<html>");
        	
        	for (NameValueTriplet<String, String, String> errWarn : discoveryErrorWarnings)
        	{
        		// Only a name exactly equal to "Error" counts as an error, and this comparison is
        		// case-sensitive. Any other name, including null, is treated as a warning.
        		if("Error".equals(errWarn.getName()))
        		{
        			m_isDiscErrorsFound = true;
        			// Each entry becomes "first-second<br>". For example, the triplet ("Error",
        			// "X", "Y") adds "X-Y<br>", so a single error yields "<html>X-Y<br></html>".
        			String errMsg = (String)errWarn.getFirstvalue() + "-" + (String)errWarn.getSecondvalue() + "<br>";
        			errMsgBuilder.append(errMsg);
        		}
        		else
        		{
        			m_isDiscWarningsFound = true;
        			String warnMsg = (String)errWarn.getFirstvalue() + "-" + (String)errWarn.getSecondvalue() + "<br>";
        			warnMsgBuilder.append(warnMsg);
        		}
        	}
        	// Both builders are closed even when no entry of that kind was found. A list holding
        	// only warnings therefore leaves the error message as "<html></html>" while its flag
        	// stays false, so callers should test the flag rather than the string.
        	errMsgBuilder.append("</html>");
        	warnMsgBuilder.append("</html>");
        	m_strDiscErrorMessage = errMsgBuilder.toString();
        	m_strDiscWarningMessage = warnMsgBuilder.toString();

        }
	}

	public boolean getIsClusterWideDiscovery()
    {
        return backingBean.getIsClusterWideDiscovery();
    }

    /**
     * Wraps the RAC row list in a tree model that walks each row's "children" property to find its
     * child rows.
     */
    public TreeModel getRacDatabasesTree()
    {
        ChildPropertyTreeModel tree =
            new ChildPropertyTreeModel(getRacDatabasesModel(), "children");
        return tree;
    }

    /**
     * Builds one tree row for each RAC database entity that has new child targets. Under it sit up
     * to two group rows: a RAC-instances group for children of type oracle_database, and a
     * pluggable-database group for every other child type.
     */
    public List<RacDBTreeTableUIRow> getRacDatabasesModel()
    {
        List<RacDBTreeTableUIRow> model = new ArrayList<RacDBTreeTableUIRow>();
        TargetEntityList targets = backingBean.getGuidedDiscoveryResults();
        // Child names already placed in the tree. The list is shared across all RAC entities, so a
        // child name that appears under one RAC database is left out of any later one. For
        // example, if two RAC databases both list a child named "a", it shows only under the first
        // of them.
        ArrayList<String> childTgtName=new ArrayList<String>();
        List<ITargetEntity> racTargets =
            targets.getTargetEntities("rac_database");
        
            for (ITargetEntity tgt : racTargets)
            {
                // Any entity without child targets is skipped, whether or not it is an existing
                // target.
                if((tgt.isExistingTarget() && tgt.getChildTargets().size()==0)||tgt.getChildTargets().size()==0)
                continue;
                // The cast assumes every rac_database entity is a RacDbTargetEntity; any other
                // kind throws ClassCastException here.
                RacDbTargetEntity racTgt = (RacDbTargetEntity)tgt;
                
            // Entities for which isValideRacDB() returns true are skipped as well and get no row.
            if(racTgt.isValideRacDB())
                continue;
                
                RacDBTreeTableUIRow crs = new RacDBTreeTableUIRow(racTgt);
                // Group rows get localized labels: the RAC instances label from this page's
                // bundle, and the localized target type label for oracle_pdb.
                RacInstanceTreeTableUIRow racInst = new RacInstanceTreeTableUIRow(getMessage("RAC_INSTANCES"));
                RacInstanceTreeTableUIRow pdb = new RacInstanceTreeTableUIRow(TargetMetricUtil.getLocalizedTargetTypeLabel("oracle_pdb"));
                
                // A child is shown only if it is not among the entity's existing child targets and
                // its name has not already been added. The contains check on the existing list
                // relies on how TargetInstance defines equality.
                for(TargetInstance childTgt: racTgt.getChildTargets())
                {
                	// RAC DB should only display ChildTargets which are not existing targets.
                	if(!racTgt.getExistingChildTarget().contains(childTgt) 
                		&& !childTgtName.contains(childTgt.getName()))
                	{
                		DbTargetEntity racInstTgt = new DbTargetEntity(childTgt);
                		RacInstanceTreeTableUIRow crsInst = new RacInstanceTreeTableUIRow(racInstTgt);
                    	// Children of type "oracle_database" go under the instances group; every
                    	// other child type goes under the pluggable-database group.
                    	if(childTgt.getType().equals("oracle_database"))
                        	racInst.getChildren().add(crsInst);
                    	else
                        	pdb.getChildren().add(crsInst);
                    	childTgtName.add(childTgt.getName());
                	}
                }

                // A group row is attached only if it has children. For example, a RAC database
                // whose new children are all instances gets the instances group and no
                // pluggable-database group.
                if(racInst.getChildren().size()>0)
                	crs.getChildren().add(racInst);
                if(pdb.getChildren().size()>0)
                	crs.getChildren().add(pdb);
                // The RAC row is added even when both groups ended up empty, which happens when
                // every child was existing or was already shown under an earlier RAC database.
                model.add(crs);
            }

        return model;
    }

    // value change listener for 'select all' in table. Choose the sub-listener
    // corresponding to the table and delegate
    public void selectAllValueChangeListener(ValueChangeEvent vce)
    {
        // A null event is ignored. A non-null event must carry a Boolean new value, because the
        // unboxing on the next line throws on null.
        if (vce == null)
            return;
        boolean isSelectOperation = (Boolean)vce.getNewValue();
        // The table is identified by a component id fragment found in the source component's
        // string form, and the event is routed to the row listener of that table through EL. A
        // source that matches none of the fragments is ignored.
        String eventSource = vce.getSource().toString();

        if (eventSource.contains("t1sb1"))
        {
            // Clearing a row checkbox also clears the table's select-all flag. Checking a row
            // leaves the flag alone, so select-all is never raised from here.
            if (!isSelectOperation)
                this.isSelectedAllDbs = false;
            AdfUtil.invokeEL("#{row1.dbRowValueChangeListener}",
                             new Class[] { ValueChangeEvent.class },
                             new Object[] { vce });
        }
        else if (eventSource.contains("t3sb11"))
        {
            if (!isSelectOperation)
                this.isSelectedAllRacDbs = false;
            AdfUtil.invokeEL("#{row3.racDbRowValueChangeListener}",
                             new Class[] { ValueChangeEvent.class },
                             new Object[] { vce });
        }
        else if (eventSource.contains("t4sb11"))
        {
            if (!isSelectOperation)
                this.isSelectedAllSIDbs = false;
            AdfUtil.invokeEL("#{row4.siDbRowValueChangeListener}",
                             new Class[] { ValueChangeEvent.class },
                             new Object[] { vce });
        }
        else if (eventSource.contains("t2sb11"))
        {
            if (!isSelectOperation)
                this.isSelectedAllLsnrs = false;
            AdfUtil.invokeEL("#{row2.lsnrRowValueChangeListener}",
                             new Class[] { ValueChangeEvent.class },
                             new Object[] { vce });
        }

    }


    /**
     * Marks every RAC row as selected or unselected and switches that table's buttons to match.
     * Test connection and apply credentials are enabled whenever select-all is on, but configure
     * is enabled only when exactly one row exists.
     */
    public void setIsSelectedAllRacDbs(boolean isSelectedAllRacDbs)
    {
        this.isSelectedAllRacDbs = isSelectedAllRacDbs;

        // The rows come from a fresh call to the model getter, which builds new row objects each
        // time from the bean's results.
        List<RacDBTreeTableUIRow> racdbRows = getRacDatabasesModel();

        // if select all, en-mass make the corresponding rows' isSelected state
        // as selected
        // and enable test connection and apply monitor credentials buttons
        // if single row results in activating configure target button
        if (isSelectedAllRacDbs) {

            for (RacDBTreeTableUIRow row : racdbRows)
                row.setIsSelected(true);

            racDbTableTestConnButton.setDisabled(false); // enable test
                                                         // connection button
            racDbTableMntrCredsButton.setDisabled(false); // enable apply creds
                                                          // button

            AdfFacesContext.getCurrentInstance().
                              addPartialTarget(racDbTableTestConnButton);
            AdfFacesContext.getCurrentInstance().
                              addPartialTarget(racDbTableMntrCredsButton);

            // With zero rows, neither branch runs, so the configure button keeps its current state
            // and is not re-rendered.
            if (racdbRows.size() == 1) {
                racDbTableConfigureButton.setDisabled(false); // single row
                                                              // selected
                AdfFacesContext.getCurrentInstance().
                                  addPartialTarget(racDbTableConfigureButton);
            } else if (racdbRows.size() > 1) {
                racDbTableConfigureButton.setDisabled(true); // more than 1 row
                                                             // selected
                AdfFacesContext.getCurrentInstance().
                                  addPartialTarget(racDbTableConfigureButton);
            }
        } else {
            // When select-all is off, all three buttons are disabled and re-rendered, whatever the
            // row count.
            for (RacDBTreeTableUIRow row : racdbRows)
                row.setIsSelected(false);

            racDbTableTestConnButton.setDisabled(true);
            racDbTableMntrCredsButton.setDisabled(true);
            racDbTableConfigureButton.setDisabled(true);

            AdfFacesContext.getCurrentInstance().
                              addPartialTarget(racDbTableTestConnButton);
            AdfFacesContext.getCurrentInstance().
                              addPartialTarget(racDbTableMntrCredsButton);
            AdfFacesContext.getCurrentInstance().
                              addPartialTarget(racDbTableConfigureButton);
        }
    }

    public boolean getIsSelectedAllRacDbs()
    {
        return this.isSelectedAllRacDbs;
    }

    /**
     * Tree model over the pluggable-database list, using the "children" property like the other
     * trees.
     */
    public TreeModel getPluggableDatabasesTree()
    {
        ChildPropertyTreeModel tree =
            new ChildPropertyTreeModel(getPluggableDatabasesModel(),
                                       "children");
        return tree;
    }

    /**
     * Returns a new empty list on every call, so the tree built from it has no rows.
     */
    public List<CDBTreeTableUIRow> getPluggableDatabasesModel()
    {
        return new ArrayList<CDBTreeTableUIRow>();
    }

    /**
     * Single-instance database rows are built only during cluster-wide discovery; otherwise the
     * list is empty. This is the reverse of getDatabasesTableModel, so at most one of the two
     * tables has rows.
     */
    public List<SIDbTableUIRow> getSIDatabasesTableModel()
    {
        List<SIDbTableUIRow> tableModel = new ArrayList<SIDbTableUIRow>();
        if(!backingBean.getIsClusterWideDiscovery()) return tableModel;
        TargetEntityList targets = backingBean.getGuidedDiscoveryResults();
        List<ITargetEntity> dbTargets =
            targets.getTargetEntities("oracle_database");

        for (ITargetEntity tgt : dbTargets)
        {
            // Each oracle_database entity is cast to DbTargetEntity, which throws
            // ClassCastException for any other implementation.
            DbTargetEntity dbTgt = (DbTargetEntity)tgt;
            SIDbTableUIRow sidb = new SIDbTableUIRow(dbTgt);
            tableModel.add(sidb);
        }

        return tableModel;
    }

    /**
     * Same pattern as the RAC select-all setter, applied to the single-instance rows and their
     * three buttons, with configure enabled only for a single row.
     */
    public void setIsSelectedAllSIDbs(boolean isSelectedAllSIDbs)
    {
        this.isSelectedAllSIDbs = isSelectedAllSIDbs;

        List<SIDbTableUIRow> sidbRows = getSIDatabasesTableModel();

        // if select all, en-mass make the corresponding rows' isSelected state
        // as selected
        // and enable test connection and apply monitor credentials buttons
        // if single row results in activating configure target button
        if (isSelectedAllSIDbs) {
            for (SIDbTableUIRow row : sidbRows)
                row.setIsSelected(true);

            siDbTableTestConnButton.setDisabled(false); // enable test
                                                        // connection button
            siDbTableMntrCredsButton.setDisabled(false); // enable apply creds
                                                         // button

            AdfFacesContext.getCurrentInstance().
                              addPartialTarget(siDbTableTestConnButton);
            AdfFacesContext.getCurrentInstance().
                              addPartialTarget(siDbTableMntrCredsButton);

            if (sidbRows.size() == 1) {
                siDbTableConfigureButton.setDisabled(false); // single row
                                                             // selected
                AdfFacesContext.getCurrentInstance().
                                  addPartialTarget(siDbTableConfigureButton);
            } else if (sidbRows.size() > 1) {
                siDbTableConfigureButton.setDisabled(true); // more than 1 row
                                                            // selected
                AdfFacesContext.getCurrentInstance().
                                  addPartialTarget(siDbTableConfigureButton);
            }
        } else {
            for (SIDbTableUIRow row : sidbRows)
                row.setIsSelected(false);

            siDbTableTestConnButton.setDisabled(true);
            siDbTableMntrCredsButton.setDisabled(true);
            siDbTableConfigureButton.setDisabled(true);

            AdfFacesContext.getCurrentInstance().
                              addPartialTarget(siDbTableTestConnButton);
            AdfFacesContext.getCurrentInstance().
                              addPartialTarget(siDbTableMntrCredsButton);
            AdfFacesContext.getCurrentInstance().
                              addPartialTarget(siDbTableConfigureButton);
        }
    }

    public boolean getIsSelectedAllSIDbs()
    {
        return this.isSelectedAllSIDbs;
    }

    /**
     * Flat database rows, built only when discovery is not cluster-wide. For example, a
     * cluster-wide run returns an empty list here, and its databases appear in the single-instance
     * table instead.
     */
    public List<DBTableUIRow> getDatabasesTableModel()
    {
    	// The pending warning is posted before the cluster-wide check, so it is shown even when
    	// this method then returns an empty list. Both database model getters share this flag, and
    	// whichever runs first posts the message.
    	if(m_showUnManagedHasforSIHAWarning)
    	{
	    	String message = DiscoveryUtil.getUIXMessage("NYM_HAS_EXISTS");
	        FacesMessage fm =
	            new FacesMessage(FacesMessage.SEVERITY_WARN, null, message);
	        // A null client id adds the message as a global message for the page rather than
	        // attaching it to a component.
	        FacesContext.getCurrentInstance().addMessage(null, fm);
	        m_showUnManagedHasforSIHAWarning=false;
    	}
        
        List<DBTableUIRow> tableModel = new ArrayList<DBTableUIRow>();
        if(backingBean.getIsClusterWideDiscovery()) return tableModel;
        TargetEntityList targets = backingBean.getGuidedDiscoveryResults();
        List<ITargetEntity> dbTargets =
            targets.getTargetEntities("oracle_database");

        for (ITargetEntity tgt : dbTargets)
        {
            DbTargetEntity dbTgt = (DbTargetEntity)tgt;
            DBTableUIRow db = new DBTableUIRow(dbTgt);
            tableModel.add(db);
        }

        return tableModel;
    }

    /**
     * Tree model over the database tree rows, walking each row's "children" property.
     */
    public TreeModel getDatabasesTreeModel()
    {
        ChildPropertyTreeModel tree =
            new ChildPropertyTreeModel(getDatabasesTreeTableModel(),
                                       "children");
        return tree;
    }

    /**
     * Builds one tree row for each oracle_database entity when discovery is not cluster-wide. Each
     * row may get a single child group holding its new child targets under the localized
     * pluggable-database label. This method also posts the pending warning, so the button getters
     * that call it can post it too.
     */
    public List<DbTreeTableUIRow> getDatabasesTreeTableModel()
    {
    	
    	 if(m_showUnManagedHasforSIHAWarning)
         {
          String message = DiscoveryUtil.getUIXMessage("NYM_HAS_EXISTS");
          FacesMessage fm =
              new FacesMessage(FacesMessage.SEVERITY_WARN, null, message);
          FacesContext.getCurrentInstance().addMessage(null, fm);
          m_showUnManagedHasforSIHAWarning=false;
         }
        List<DbTreeTableUIRow> tableModel = new ArrayList<DbTreeTableUIRow>();
        if (backingBean.getIsClusterWideDiscovery()) return tableModel;
        TargetEntityList targets = backingBean.getGuidedDiscoveryResults();
        // Shared across all database rows, so a child name that appears under one database is not
        // repeated under another.
        ArrayList<String> childTgtName=new ArrayList<String>();
        List<ITargetEntity> dbTargets =
            targets.getTargetEntities("oracle_database");

        for (ITargetEntity tgt : dbTargets)
        {
            DbTargetEntity dbTgt = (DbTargetEntity)tgt;
            DbTreeTableUIRow dbRow = new DbTreeTableUIRow(dbTgt);
            RacInstanceTreeTableUIRow pdb = new RacInstanceTreeTableUIRow(TargetMetricUtil.getLocalizedTargetTypeLabel("oracle_pdb"));
            
            // Unlike the RAC tree, children are not split by type: every new, not-yet-shown child
            // goes into the one pluggable-database group.
            for(TargetInstance childTgt: dbTgt.getChildTargets())
            {
            	// only display child targets which are not existing targets.
            	if(!dbTgt.getExistingChildTarget().contains(childTgt) 
            			&& !childTgtName.contains(childTgt.getName()))
            	{
	            	DbTargetEntity dbInstTgt = new DbTargetEntity(childTgt);
	            	RacInstanceTreeTableUIRow tgtInst = new RacInstanceTreeTableUIRow(dbInstTgt);
	            	pdb.getChildren().add(tgtInst);
	            	childTgtName.add(childTgt.getName());
            	}
            }
            // The group is attached only if it has children. The database row itself is always
            // added, even when it has no group.
            if(pdb.getChildren().size()>0)
            	dbRow.getChildren().add(pdb);
            tableModel.add(dbRow);
        }

        return tableModel;
    }

    /**
     * One row for each osm_instance entity. Unlike the database tables, this does not depend on
     * whether discovery is cluster-wide.
     */
    public List<ASMTableUIRow> getAsmTableModel()
    {
        List<ASMTableUIRow> tableModel = new ArrayList<ASMTableUIRow>();
        TargetEntityList targets = backingBean.getGuidedDiscoveryResults();
        List<ITargetEntity> asmTargets =
            targets.getTargetEntities("osm_instance");
        for(ITargetEntity tgt : asmTargets)
        {
            // The cast assumes every osm_instance entity is an ASMTargetEntity.
            ASMTargetEntity asmTgt = (ASMTargetEntity)tgt;
            ASMTableUIRow asm = new ASMTableUIRow(asmTgt);
            tableModel.add(asm);
        }
        return tableModel;
    }
    
    /**
     * Returns false, meaning the button is enabled, when at least one ASM row reports itself
     * selected. For example, zero selected rows returns true and one or more returns false.
     */
    public boolean getIsAsmTableTestConnButtonDisabled()
    {
        List<ASMTableUIRow> siAsmRows = getAsmTableModel();
        int selectedSiTargetsCount = 0;
        for(ASMTableUIRow row : siAsmRows)
        {
            if(row.getIsSelected())
                selectedSiTargetsCount++;
        }
        // enable test connections button only if atleast one target is
        // selected
        if (selectedSiTargetsCount > 0)
            return false;
        else
            return true;
    }

    /**
     * Select-all for the flat database table; it toggles the same three buttons as the other
     * database tables. It works on getDatabasesTableModel, while the database button-state getters
     * count rows from getDatabasesTreeTableModel.
     */
    public void setIsSelectedAllDbs(boolean isSelectedAllDbs)
    {
        this.isSelectedAllDbs = isSelectedAllDbs;

        // Building this model can also post the pending one-shot warning as a side effect.
        List<DBTableUIRow> dbRows = getDatabasesTableModel();

        // if select all, en-mass make the corresponding rows' isSelected state
        // as selected
        // and enable test connection and apply monitor credentials buttons
        // if single row results in activating configure target button
        if (isSelectedAllDbs) {
            for (DBTableUIRow row : dbRows)
                row.setIsSelected(true);

            dbTableTestConnButton.setDisabled(false); // enable test connection
                                                      // button
            dbTableMntrCredsButton.setDisabled(false); // enable apply creds
                                                       // button

            AdfFacesContext.getCurrentInstance().
                              addPartialTarget(dbTableTestConnButton);
            AdfFacesContext.getCurrentInstance().
                              addPartialTarget(dbTableMntrCredsButton);

            if (dbRows.size() == 1) {
                dbTableConfigureButton.setDisabled(false); // single row
                                                           // selected
                AdfFacesContext.getCurrentInstance().
                                  addPartialTarget(dbTableConfigureButton);
            } else if (dbRows.size() > 1) {
                dbTableConfigureButton.setDisabled(true); // more than 1 row
                                                          // selected
                AdfFacesContext.getCurrentInstance().
                                  addPartialTarget(dbTableConfigureButton);
            }
        } else {
            for (DBTableUIRow row : dbRows)
                row.setIsSelected(false);

            dbTableTestConnButton.setDisabled(true);
            dbTableMntrCredsButton.setDisabled(true);
            dbTableConfigureButton.setDisabled(true);

            AdfFacesContext.getCurrentInstance().
                              addPartialTarget(dbTableTestConnButton);
            AdfFacesContext.getCurrentInstance().
                              addPartialTarget(dbTableMntrCredsButton);
            AdfFacesContext.getCurrentInstance().
                              addPartialTarget(dbTableConfigureButton);
        }
    }
    
    /**
     * Select-all for the ASM table; it toggles only the test connection and configure buttons.
     */
    public void setIsSelectedAllAsm(boolean isSelectedAllAsm) 
    {
        this.isSelectedAllAsm = isSelectedAllAsm;

        List<ASMTableUIRow> asmRows = getAsmTableModel();

        // if select all, en-mass make the corresponding rows' isSelected state
        // as selected
        // and enable test connection button
        // if single row results in activating configure target button
        if (isSelectedAllAsm) {
            for (ASMTableUIRow row : asmRows)
                row.setIsSelected(true);

            asmTableTestConnButton.setDisabled(false); // enable test connection
                                                      // button

            AdfFacesContext.getCurrentInstance().
                              addPartialTarget(asmTableTestConnButton);

            // With a single row, configure is enabled. With more than one row, configure is
            // neither changed nor re-rendered, so it keeps whatever state it had.
            if (asmRows.size() == 1) {
                asmTableConfigureButton.setDisabled(false); // single row
                                                           // selected
                AdfFacesContext.getCurrentInstance().
                                  addPartialTarget(asmTableConfigureButton);
            }
        } else {
            for (ASMTableUIRow row : asmRows)
                row.setIsSelected(false);

            asmTableTestConnButton.setDisabled(true);
            asmTableConfigureButton.setDisabled(true);

            AdfFacesContext.getCurrentInstance().
                              addPartialTarget(asmTableTestConnButton);
            AdfFacesContext.getCurrentInstance().
                              addPartialTarget(asmTableConfigureButton);
        }
    }

    public boolean getIsSelectedAllDbs()
    {
        return this.isSelectedAllDbs;
    }

    /**
     * One row for each oracle_listener entity, with each entity cast to TargetEntity, whatever the
     * discovery mode.
     */
    public List<LsnrTableUIRow> getLsnrTableModel()
    {
        List<LsnrTableUIRow> tableModel = new ArrayList<LsnrTableUIRow>();
        TargetEntityList targets = backingBean.getGuidedDiscoveryResults();
        List<ITargetEntity> lsnrTargets =
            targets.getTargetEntities("oracle_listener");

        for (ITargetEntity lsnrTgt : lsnrTargets)
        {
            LsnrTableUIRow lsnr = new LsnrTableUIRow((TargetEntity)lsnrTgt);
            tableModel.add(lsnr);
        }

        return tableModel;
    }

    /**
     * Listener select-all touches only the configure button, because the listener table has no
     * test connection or credentials buttons. Configure is enabled for exactly one row, disabled
     * for more, and left as it was for none.
     */
    public void setIsSelectedAllLsnrs(boolean isSelectedAllLsnrs)
    {
        this.isSelectedAllLsnrs = isSelectedAllLsnrs;

        List<LsnrTableUIRow> lsnrRows = getLsnrTableModel();

        // if select all, en-mass make the corresponding rows' isSelected state
        // as selected
        // if single row results in activating configure target button
        if (isSelectedAllLsnrs) {
            for (LsnrTableUIRow row : lsnrRows)
                row.setIsSelected(true);

            if (lsnrRows.size() == 1) {
                lsnrTableConfigureButton.setDisabled(false); // single row
                                                             // selected
                AdfFacesContext.getCurrentInstance().
                                  addPartialTarget(lsnrTableConfigureButton);
            } else if (lsnrRows.size() > 1) {
                lsnrTableConfigureButton.setDisabled(true); // more than 1 row
                                                            // selected
                AdfFacesContext.getCurrentInstance().
                                  addPartialTarget(lsnrTableConfigureButton);
            }
        } else {
            for (LsnrTableUIRow row : lsnrRows)
                row.setIsSelected(false);

            lsnrTableConfigureButton.setDisabled(true);

            AdfFacesContext.getCurrentInstance().
                              addPartialTarget(lsnrTableConfigureButton);
        }
    }


    public boolean getIsSelectedAllLsnrs()
    {
        return this.isSelectedAllLsnrs;
    }
    
    public boolean getIsSelectedAllAsm()
    {
        return this.isSelectedAllAsm;
    }


    public void setGroupSelectorUIBean(TargetSelectorUIBean groupSelectorUIBean)
    {
        this.groupSelectorUIBean = groupSelectorUIBean;
    }

    public TargetSelectorUIBean getGroupSelectorUIBean()
    {
        return groupSelectorUIBean;
    }

    /**
     * Handles the return from the group selector for the listener table. It applies the first
     * chosen group's name to the row held in selectedLsnrTableRow, and does nothing if no row is
     * held or nothing was chosen.
     */
    public void returnLsnrTableGroupSelector(ReturnEvent re)
    {
        m_log.debug("Executing returnLsnrTableGroupSelector()");
        TargetSelectorUIBean ret = (TargetSelectorUIBean)re.getReturnValue();
        List<TargetSelectorTarget> selGroups = ret.getSelectedTargets();

        if (selGroups != null && selGroups.size() > 0)
        {
            // Only the first selected group is used, and a null target name is stored as an empty
            // string.
            String targetName = selGroups.get(0).getTargetName();
            targetName = (targetName != null) ? targetName : "";
            if (selectedLsnrTableRow != null)
                selectedLsnrTableRow.setGroupName(targetName);
        }

        m_log.debug("Leaving returnLsnrTableGroupSelector()");
    }

    /**
     * Requires selectedLsnrTableRow to have been set; otherwise this throws NullPointerException.
     */
    public TargetEntity getSelectedLsnrTarget()
    {
        return selectedLsnrTableRow.getTarget();
    }

    public void racDbTableSelectionListener(SelectionEvent se)
    {
        UIComponent container = se.getComponent().getParent();
        RichTreeTable treeTable =
            (RichTreeTable)container.findComponent("t3");
        List tableList = TableUtilBean.getSelectedRowData(se);
        if (tableList != null && tableList.size() == 1) 
        {
            tableList.get(0);
        }
    }

    /**
     * Looks up msgId in this page's resource bundle for the client locale.
     * ResourceBundle.getString throws MissingResourceException when the key is absent.
     */
    public String getMessage(String msgId) 
    {
        ResourceBundle resourceBundle =
            ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",
                                     NLSUtil.getClientLocale());

        return resourceBundle.getString(msgId);
    }


    public void setRacDbTableConfigureButton(RichCommandToolbarButton racDbTableConfigureButton)
    {
        this.racDbTableConfigureButton = racDbTableConfigureButton;
    }

    public RichCommandToolbarButton getRacDbTableConfigureButton()
    {
        return racDbTableConfigureButton;
    }

    public void setSiDbTableConfigureButton(RichCommandToolbarButton siDbTableConfigureButton)
    {
        this.siDbTableConfigureButton = siDbTableConfigureButton;
    }

    public RichCommandToolbarButton getSiDbTableConfigureButton()
    {
        return siDbTableConfigureButton;
    }

    public void setLsnrTableConfigureButton(RichCommandToolbarButton lsnrTableConfigureButton)
    {
        this.lsnrTableConfigureButton = lsnrTableConfigureButton;
    }

    public RichCommandToolbarButton getLsnrTableConfigureButton()
    {
        return lsnrTableConfigureButton;
    }

    public void setDbTableConfigureButton(RichCommandToolbarButton dbTableConfigureButton)
    {
        this.dbTableConfigureButton = dbTableConfigureButton;
    }

    public RichCommandToolbarButton getDbTableConfigureButton()
    {
        return dbTableConfigureButton;
    }

    public void setDbTableTestConnButton(RichCommandToolbarButton dbTableTestConnButton)
    {
        this.dbTableTestConnButton = dbTableTestConnButton;
    }

    public RichCommandToolbarButton getDbTableTestConnButton()
    {
        return dbTableTestConnButton;
    }


    public void setRacDbTableTestConnButton(RichCommandToolbarButton racDbTableTestConnButton)
    {
        this.racDbTableTestConnButton = racDbTableTestConnButton;
    }

    public RichCommandToolbarButton getRacDbTableTestConnButton()
    {
        return racDbTableTestConnButton;
    }

    public void setSiDbTableTestConnButton(RichCommandToolbarButton siDbTableTestConnButton)
    {
        this.siDbTableTestConnButton = siDbTableTestConnButton;
    }

    public RichCommandToolbarButton getSiDbTableTestConnButton()
    {
        return siDbTableTestConnButton;
    }

    public void setRacDbTableMntrCredsButton(RichCommandToolbarButton racDbTableMntrCredsButton)
    {
        this.racDbTableMntrCredsButton = racDbTableMntrCredsButton;
    }

    public RichCommandToolbarButton getRacDbTableMntrCredsButton()
    {
        return racDbTableMntrCredsButton;
    }

    public void setSiDbTableMntrCredsButton(RichCommandToolbarButton siDbTableMntrCredsButton)
    {
        this.siDbTableMntrCredsButton = siDbTableMntrCredsButton;
    }

    public RichCommandToolbarButton getSiDbTableMntrCredsButton()
    {
        return siDbTableMntrCredsButton;
    }

    public void setDbTableMntrCredsButton(RichCommandToolbarButton dbTableMntrCredsButton)
    {
        this.dbTableMntrCredsButton = dbTableMntrCredsButton;
    }

    public RichCommandToolbarButton getDbTableMntrCredsButton()
    {
        return dbTableMntrCredsButton;
    }

    /**
     * Counts selected rows in the database tree model. The button is enabled (false) when at least
     * one row is selected. Building that model can post the pending warning.
     */
    public boolean getIsDbTableTestConnButtonDisabled()
    {
        List<DbTreeTableUIRow> dbRows = getDatabasesTreeTableModel();
        int selectedDbTargetsCount = 0;
        for (DbTreeTableUIRow row : dbRows)
        {
            if (row.getIsSelected())
                selectedDbTargetsCount++;
        }
        // enable test connections button only if atleast one target is
        // selected
        if (selectedDbTargetsCount > 0)
            return false;
        else
            return true;
    }

    /**
     * Same count as the test connection getter: the credentials button is enabled as soon as one
     * database row is selected.
     */
    public boolean getIsDbTableMntrCredsButtonDisabled()
    {
        List<DbTreeTableUIRow> dbRows = getDatabasesTreeTableModel();
        int selectedDbTargetsCount = 0;
        for (DbTreeTableUIRow row : dbRows)
        {
            if (row.getIsSelected())
                selectedDbTargetsCount++;
        }
        // enable apply creds button only if atleast one target is
        // selected
        if (selectedDbTargetsCount > 0)
            return false;
        else
            return true;
    }

    /**
     * Configure needs exactly one selected row. For example, 0 selected returns true, 1 returns
     * false, and 2 returns true.
     */
    public boolean getIsDbTableConfigureButtonDisabled()
    {
        List<DbTreeTableUIRow> dbRows = getDatabasesTreeTableModel();
        int selectedDbTargetsCount = 0;
        for (DbTreeTableUIRow row : dbRows) {
            if (row.getIsSelected())
                selectedDbTargetsCount++;
        }
        // configure button is enabled ONLY if there is one target selected
        if (selectedDbTargetsCount == 1)
            return false;
        else
            return true;
    }

    /**
     * RAC test connection is enabled once at least one RAC row is selected. Each call rebuilds the
     * whole RAC tree to count the selections.
     */
    public boolean getIsRacDbTableTestConnButtonDisabled()
    {
        List<RacDBTreeTableUIRow> racdbRows = getRacDatabasesModel();
        int selectedRacTargetsCount = 0;
        for (RacDBTreeTableUIRow row : racdbRows) {
            if (row.getIsSelected())
                selectedRacTargetsCount++;
        }
        // enable test connections button only if atleast one target is
        // selected
        if (selectedRacTargetsCount > 0)
            return false;
        else
            return true;
    }

    public boolean getIsRacDbTableMntrCredsButtonDisabled()
    {
        List<RacDBTreeTableUIRow> racdbRows = getRacDatabasesModel();
        int selectedRacTargetsCount = 0;
        for (RacDBTreeTableUIRow row : racdbRows) {
            if (row.getIsSelected())
                selectedRacTargetsCount++;
        }
        // enable apply creds button only if atleast one target is
        // selected
        if (selectedRacTargetsCount > 0)
            return false;
        else
            return true;
    }

    /**
     * RAC configure is enabled only when exactly one RAC row is selected.
     */
    public boolean getIsRacDbTableConfigureButtonDisabled()
    {
        List<RacDBTreeTableUIRow> racdbRows = getRacDatabasesModel();
        int selectedRacTargetsCount = 0;
        for (RacDBTreeTableUIRow row : racdbRows) {
            if (row.getIsSelected())
                selectedRacTargetsCount++;
        }
        // configure button is enabled ONLY if there is one target selected
        if (selectedRacTargetsCount == 1)
            return false;
        else
            return true;
    }

    /**
     * Single-instance test connection is enabled when at least one row is selected. The list is
     * always empty when discovery is not cluster-wide, so the button then stays disabled.
     */
    public boolean getIsSiDbTableTestConnButtonDisabled()
    {
        List<SIDbTableUIRow> sidbRows = getSIDatabasesTableModel();
        int selectedSiTargetsCount = 0;
        for (SIDbTableUIRow row : sidbRows) {
            if (row.getIsSelected())
                selectedSiTargetsCount++;
        }
        // enable test connections button only if atleast one target is
        // selected
        if (selectedSiTargetsCount > 0)
            return false;
        else
            return true;
    }

    public boolean getIsSiDbTableMntrCredsButtonDisabled()
    {
        List<SIDbTableUIRow> sidbRows = getSIDatabasesTableModel();
        int selectedSiTargetsCount = 0;
        for (SIDbTableUIRow row : sidbRows) {
            if (row.getIsSelected())
                selectedSiTargetsCount++;
        }
        // enable apply creds button only if atleast one target is
        // selected
        if (selectedSiTargetsCount > 0)
            return false;
        else
            return true;
    }

    /**
     * Single-instance configure is enabled only for exactly one selected row.
     */
    public boolean getIsSiDbTableConfigureButtonDisabled()
    {
        List<SIDbTableUIRow> sidbRows = getSIDatabasesTableModel();
        int selectedSiTargetsCount = 0;
        for (SIDbTableUIRow row : sidbRows) {
            if (row.getIsSelected())
                selectedSiTargetsCount++;
        }
        // configure button is enabled ONLY if there is one target selected
        if (selectedSiTargetsCount == 1)
            return false;
        else
            return true;
    }

    /**
     * Listener configure is enabled only for exactly one selected listener row.
     */
    public boolean getIsLsnrTableConfigureButtonDisabled()
    {
        List<LsnrTableUIRow> lsnrRows = getLsnrTableModel();
        int selectedLsnrTargetsCount = 0;
        for (LsnrTableUIRow row : lsnrRows) {
            if (row.getIsSelected())
                selectedLsnrTargetsCount++;
        }
        // configure button is enabled ONLY if there is one target selected
        if (selectedLsnrTargetsCount == 1)
            return false;
        else
            return true;
    }

    /**
     * Returns the first selected listener row and caches it for the configure dialog. If no row is
     * selected it returns null and leaves the cache unchanged.
     */
    public LsnrTableUIRow getSelectedListenerForConfig()
    {
        List<LsnrTableUIRow> lsnrRows = getLsnrTableModel();

        for (LsnrTableUIRow row : lsnrRows) {
            if (row.getIsSelected()) {
                m_selectedLsnrTableRowForConfig = row;
                return row;
            }
        }

        return null;
    }
    
    /**
     * Returns the cached row while the dialog is open, so repeated evaluations during one dialog
     * session all see the same row. It recomputes only when the cache is null.
     */
    public LsnrTableUIRow getCurrentSelectedListenerForConfig()
    {
        // once the dialog is cancelled or submitted m_selectedLsnrTableRowForConfig
        // is reset to null, so that we dont retain the value of previous selection.
        if(m_selectedLsnrTableRowForConfig == null)
        	getSelectedListenerForConfig();
        
        return m_selectedLsnrTableRowForConfig;
    }
    
    /**
     * Order matters: the popup page model submits first, the listener table is queued for
     * re-render, the popup closes, and the cache is cleared last so the next opening selects
     * afresh.
     */
    public void configLsnrDialogActionOK(ActionEvent ae)
    {
        LsnrConfigurePopupPageModel lsnrConfigurePopupPageModel =
            (LsnrConfigurePopupPageModel)oracle.sysman.emSDK.view.util.AdfUtil.resolveVariable("pageFlowScope.pagemodel_popupConfigureLsnr");
        lsnrConfigurePopupPageModel.doSubmit();
        AdfFacesContext.getCurrentInstance().addPartialTarget(getLsnrResultsTableBind());
        lsnrConfigPopupbind.cancel();
        m_selectedLsnrTableRowForConfig = null;
    }
    
    /**
     * Clears the cached row before closing, so a cancelled dialog leaves no selection for the next
     * opening.
     */
    public void configLsnrDialogActionCancel(ActionEvent ae)
    {
        m_selectedLsnrTableRowForConfig = null;
        lsnrConfigPopupbind.cancel();
    }

    public void setApplyMntrCredsToRacPopup(RichPopup applyMntrCredsToRacPopup)
    {
        this.applyMntrCredsToRacPopup = applyMntrCredsToRacPopup;
    }

    public RichPopup getApplyMntrCredsToRacPopup()
    {
        return applyMntrCredsToRacPopup;
    }

    public void setApplyMntrCredsToSIPopup(RichPopup applyMntrCredsToSIPopup)
    {
        this.applyMntrCredsToSIPopup = applyMntrCredsToSIPopup;
    }

    public RichPopup getApplyMntrCredsToSIPopup()
    {
        return applyMntrCredsToSIPopup;
    }

    public void setApplyMntrCredsToDbPopup(RichPopup applyMntrCredsToDbPopup)
    {
        this.applyMntrCredsToDbPopup = applyMntrCredsToDbPopup;
    }

    public RichPopup getApplyMntrCredsToDbPopup()
    {
        return applyMntrCredsToDbPopup;
    }

    /**
     * The credentials popup view lives in view scope and is shared by the RAC, single-instance and
     * database popups. Cancelling resets it to the defaults "dbsnmp", an empty password and role
     * "NORMAL", so the next popup opens clean.
     */
    public void cancelApplyMntrCredsToRacPopup(ActionEvent event)
    {
        m_log.debug("Executing cancelApplyMntrCredsToRacPopup()");
        MntrCredsPopupView mntrCredsPopupView =
            (MntrCredsPopupView)oracle.sysman.emSDK.view.util.AdfUtil.resolveVariable("viewScope.view_popupMntrCreds");

        mntrCredsPopupView.setMonitorUsername("dbsnmp");
        mntrCredsPopupView.setMonitorPassword("");
        mntrCredsPopupView.setMonitorRole("NORMAL");
        this.applyMntrCredsToRacPopup.cancel();
        m_log.debug("Leaving cancelApplyMntrCredsToRacPopup()");
    }

    public void cancelApplyMntrCredsToSIPopup(ActionEvent event)
    {
        m_log.debug("Executing cancelApplyMntrCredsToSIPopup()");
        MntrCredsPopupView mntrCredsPopupView =
            (MntrCredsPopupView)oracle.sysman.emSDK.view.util.AdfUtil.resolveVariable("viewScope.view_popupMntrCreds");

        mntrCredsPopupView.setMonitorUsername("dbsnmp");
        mntrCredsPopupView.setMonitorPassword("");
        mntrCredsPopupView.setMonitorRole("NORMAL");
        this.applyMntrCredsToSIPopup.cancel();
        m_log.debug("Leaving cancelApplyMntrCredsToSIPopup()");
    }

    public void cancelApplyMntrCredsToDbPopup(ActionEvent event)
    {
        m_log.debug("Executing cancelApplyMntrCredsToDbPopup()");
        MntrCredsPopupView mntrCredsPopupView =
            (MntrCredsPopupView)oracle.sysman.emSDK.view.util.AdfUtil.resolveVariable("viewScope.view_popupMntrCreds");

        mntrCredsPopupView.setMonitorUsername("dbsnmp");
        mntrCredsPopupView.setMonitorPassword("");
        mntrCredsPopupView.setMonitorRole("NORMAL");
        this.applyMntrCredsToDbPopup.cancel();
        m_log.debug("Leaving cancelApplyMntrCredsToDbPopup()");
    }

    /**
     * Reads the entered credentials before the view is reset, and applies them to every selected
     * RAC row in a freshly built RAC model.
     */
    public void doApplyMntrCredsToRacPopup(ActionEvent event)
    {
        m_log.debug("Executing doApplyMntrCredsToRacPopup()");
        MntrCredsPopupView mntrCredsPopupView =
            (MntrCredsPopupView)oracle.sysman.emSDK.view.util.AdfUtil.resolveVariable("viewScope.view_popupMntrCreds");

        String monitorUserName = mntrCredsPopupView.getMonitorUsername();
        String monitorPassword = mntrCredsPopupView.getMonitorPassword();
        String monitorRole = mntrCredsPopupView.getMonitorRole();


        List<RacDBTreeTableUIRow> racdbRows = getRacDatabasesModel();
        for (RacDBTreeTableUIRow row : racdbRows)
        {
            if (row.getIsSelected())
                row.applyMonitoringCreds(monitorUserName, monitorPassword,
                                         monitorRole);
        }

        // The defaults are restored only after the values have been applied. Resetting them
        // earlier would apply the defaults instead of what the user entered.
        mntrCredsPopupView.setMonitorUsername("dbsnmp");
        mntrCredsPopupView.setMonitorPassword("");
        mntrCredsPopupView.setMonitorRole("NORMAL");
        this.applyMntrCredsToRacPopup.hide();
        m_log.debug("Leaving doApplyMntrCredsToRacPopup()");
    }

    /**
     * Same flow as the RAC version, applied to the selected single-instance rows, which exist only
     * in cluster-wide discovery.
     */
    public void doApplyMntrCredsToSIPopup(ActionEvent event)
    {
        m_log.debug("Executing doApplyMntrCredsToSIPopup()");
        MntrCredsPopupView mntrCredsPopupView =
            (MntrCredsPopupView)oracle.sysman.emSDK.view.util.AdfUtil.resolveVariable("viewScope.view_popupMntrCreds");

        String monitorUserName = mntrCredsPopupView.getMonitorUsername();
        String monitorPassword = mntrCredsPopupView.getMonitorPassword();
        String monitorRole = mntrCredsPopupView.getMonitorRole();


        List<SIDbTableUIRow> sidbRows = getSIDatabasesTableModel();
        for (SIDbTableUIRow row : sidbRows)
        {
            if (row.getIsSelected())
                row.applyMonitoringCreds(monitorUserName, monitorPassword,
                                         monitorRole);
        }

        mntrCredsPopupView.setMonitorUsername("dbsnmp");
        mntrCredsPopupView.setMonitorPassword("");
        mntrCredsPopupView.setMonitorRole("NORMAL");
        this.applyMntrCredsToSIPopup.hide();
        m_log.debug("Leaving doApplyMntrCredsToSIPopup()");
    }

    /**
     * Same flow, applied to the selected rows of the flat database model. Building that model can
     * post the pending warning.
     */
    public void doApplyMntrCredsToDbPopup(ActionEvent event)
    {
        m_log.debug("Executing doApplyMntrCredsToDbPopup()");
        MntrCredsPopupView mntrCredsPopupView =
            (MntrCredsPopupView)oracle.sysman.emSDK.view.util.AdfUtil.resolveVariable("viewScope.view_popupMntrCreds");

        String monitorUserName = mntrCredsPopupView.getMonitorUsername();
        String monitorPassword = mntrCredsPopupView.getMonitorPassword();
        String monitorRole = mntrCredsPopupView.getMonitorRole();


        List<DBTableUIRow> dbRows = getDatabasesTableModel();
        for (DBTableUIRow row : dbRows)
        {
            if (row.getIsSelected())
                row.applyMonitoringCreds(monitorUserName, monitorPassword,
                                         monitorRole);
        }

        mntrCredsPopupView.setMonitorUsername("dbsnmp");
        mntrCredsPopupView.setMonitorPassword("");
        mntrCredsPopupView.setMonitorRole("NORMAL");
        this.applyMntrCredsToDbPopup.hide();
        m_log.debug("Leaving doApplyMntrCredsToDbPopup()");
    }

    public void setDbConfigurePopup(RichPopup dbConfigurePopup)
    {
        this.dbConfigurePopup = dbConfigurePopup;
    }

    public RichPopup getDbConfigurePopup()
    {
        return dbConfigurePopup;
    }

    /**
     * Closes the database configure popup without submitting anything.
     */
    public void canDbConfigurePopup(ActionEvent event)
    {
        this.dbConfigurePopup.cancel();
    }

    /**
     * Submits through the database configure popup's page model from page flow scope, then closes
     * the popup. If doSubmit throws, the popup stays open.
     */
    public void submitDbConfigurePopup(ActionEvent event)
    {
        DbConfigurePopupPageModel dbConfigurePopupPageModel =
            (DbConfigurePopupPageModel)oracle.sysman.emSDK.view.util.AdfUtil.resolveVariable("pageFlowScope.pagemodel_popupConfigureDb");
        dbConfigurePopupPageModel.doSubmit();
        this.dbConfigurePopup.cancel();
    }

    public void setSiDbConfigurePopup(RichPopup siDbConfigurePopup)
    {
        this.siDbConfigurePopup = siDbConfigurePopup;
    }

    public RichPopup getSiDbConfigurePopup()
    {
        return siDbConfigurePopup;
    }

    public void canSiDbConfigurePopup(ActionEvent event)
    {
        this.siDbConfigurePopup.cancel();
    }

    public void submitSiDbConfigurePopup(ActionEvent event)
    {
        SIDbConfigurePopupPageModel sidbConfigurePopupPageModel =
            (SIDbConfigurePopupPageModel)oracle.sysman.emSDK.view.util.AdfUtil.resolveVariable("pageFlowScope.pagemodel_popupConfigureSiDb");
        sidbConfigurePopupPageModel.doSubmit();
        this.siDbConfigurePopup.cancel();
    }

    public void setRacDbConfigurePopup(RichPopup racDbConfigurePopup)
    {
        this.racDbConfigurePopup = racDbConfigurePopup;
    }

    public RichPopup getRacDbConfigurePopup()
    {
        return racDbConfigurePopup;
    }

    public void canRacDbConfigurePopup(ActionEvent event)
    {
        this.racDbConfigurePopup.cancel();
    }

    /**
     * Submits the RAC configure popup's page model, then closes the popup.
     */
    public void submitRacDbConfigurePopup(ActionEvent event)
    {
        RacDbConfigurePopupPageModel racdbConfigurePopupPageModel =
            (RacDbConfigurePopupPageModel)oracle.sysman.emSDK.view.util.AdfUtil.resolveVariable("pageFlowScope.pagemodel_popupConfigureRacDb");
       racdbConfigurePopupPageModel.doSubmit();
       
       
        this.racDbConfigurePopup.cancel();
    }
    
    /**
     * Runs when the popup content is fetched, so the popup's page model is initialized before its
     * fields render. The single-instance, RAC, listener and ASM fetch listeners below follow the
     * same pattern.
     */
    public void dbConfigurePopupFetchListener(PopupFetchEvent popupFetchEvent)
    {
        DbConfigurePopupPageModel dbConfigurePopupPageModel =
            (DbConfigurePopupPageModel)oracle.sysman.emSDK.view.util.AdfUtil.resolveVariable("pageFlowScope.pagemodel_popupConfigureDb");
        dbConfigurePopupPageModel.init();
    }

    public void siDbConfigurePopupFetchListener(PopupFetchEvent popupFetchEvent)
    {
        SIDbConfigurePopupPageModel sidbConfigurePopupPageModel =
            (SIDbConfigurePopupPageModel)oracle.sysman.emSDK.view.util.AdfUtil.resolveVariable("pageFlowScope.pagemodel_popupConfigureSiDb");
        sidbConfigurePopupPageModel.init();
    }

    public void racDbConfigurePopupFetchListener(PopupFetchEvent popupFetchEvent)
    {
        RacDbConfigurePopupPageModel racdbConfigurePopupPageModel =
            (RacDbConfigurePopupPageModel)oracle.sysman.emSDK.view.util.AdfUtil.resolveVariable("pageFlowScope.pagemodel_popupConfigureRacDb");
        racdbConfigurePopupPageModel.init();
    }
    
     public void lsnrConfigurePopupFetchListener(PopupFetchEvent popupFetchEvent)
     {
        LsnrConfigurePopupPageModel lsnrConfigurePopupPageModel = 
            (LsnrConfigurePopupPageModel)oracle.sysman.emSDK.view.util.AdfUtil.resolveVariable("pageFlowScope.pagemodel_popupConfigureLsnr");
        
        lsnrConfigurePopupPageModel.init();
    }
    
    /**
     * Global target properties are kept on the guided discovery bean, so they are shared with any
     * other page reading that bean.
     */
    public void setGlobalTargetProps(TargetProperties globalTargetProps)
    {
        backingBean.setGlobalTargetProps(globalTargetProps);
    }

    public TargetProperties getGlobalTargetProps()
    {
        return backingBean.getGlobalTargetProps();
    }


    /**
     * Applies the first chosen group's name to every selected discovered target of any type, not
     * only to one table's rows. A null name becomes an empty string, and an empty or null
     * selection changes nothing.
     */
    public void returnGroupSelector(ReturnEvent re)
    { 
        m_log.debug("Excuting returnGroupSelector()");
        TargetSelectorUIBean ret = (TargetSelectorUIBean)re.getReturnValue(); 
        List<TargetSelectorTarget> selTargets = ret.getSelectedTargets(); 

        if(selTargets != null && selTargets.size() > 0)
        { 
            String groupName = selTargets.get(0).getTargetName(); 
            groupName = (groupName != null) ? groupName : "";

            TargetEntityList targets = backingBean.getGuidedDiscoveryResults();
            // Iterates over the bean's full entity list without a type filter, so the selection
            // state held on the entities decides which ones are updated.
            for (ITargetEntity target : targets.getTargetEntities()) 
            {
                if(!target.getIsSelected()) 
                { 
                    continue; 
                }
                target.setGroupName(groupName);
            } 
        }
        m_log.debug("Leaving returnGroupSelector()");
    }
    
          
    public void setLsnrResultsTableBind(RichTable lsnrResultsTableBind)
    {
        this.lsnrResultsTableBind = lsnrResultsTableBind;
    }

    public RichTable getLsnrResultsTableBind()
    {
        return lsnrResultsTableBind;
    }

    public void setLsnrConfigPopupbind(RichPopup lsnrConfigPopupbind)
    {
        this.lsnrConfigPopupbind = lsnrConfigPopupbind;
    }

    public RichPopup getLsnrConfigPopupbind()
    {
        return lsnrConfigPopupbind;
    }
    
    public void setSelectedLsnrTableRow(LsnrTableUIRow selectedLsnrTableRow)
    {
        this.selectedLsnrTableRow = selectedLsnrTableRow;
    }

    public LsnrTableUIRow getSelectedLsnrTableRow()
    {
        return selectedLsnrTableRow;
    }


    /**
     * Builds a multi-target tester for ORACLE_DATABASE in the guided-discovery context and passes
     * it to the shared test-connection utility. Both remaining arguments are passed as null.
     */
    public void testDbcreds(ActionEvent actionEvent)
    {
        m_log.debug("Excuting testDbcreds()");
        DbMultiTestable dbTestable = 
            TestConnectionFactory.getDbMultiTestableInstance(TestConnectionFactory.DbTestableTargetType.ORACLE_DATABASE,
                                                             null, 
                                                             TestConnectionFactory.DbTestableContext.GUIDED_DISCOVERY,
                                                             null);
        DbTestConnectionUtil.testConnection(dbTestable);
        m_log.debug("Leaving testDbcreds()");
    }
    
    /**
     * Same as testDbcreds, with the RAC_DATABASE target type.
     */
    public void testRacDbcreds(ActionEvent actionEvent)
    {
        m_log.debug("Excuting testRacDbcreds()");
        DbMultiTestable dbTestable = 
            TestConnectionFactory.getDbMultiTestableInstance(TestConnectionFactory.DbTestableTargetType.RAC_DATABASE,
                                                             null,
                                                             TestConnectionFactory.DbTestableContext.GUIDED_DISCOVERY,
                                                             null);
        DbTestConnectionUtil.testConnection(dbTestable);
        m_log.debug("Leaving testRacDbcreds()");
    }
    
    /**
     * Sets the page-flow-scope flag loadGtpPopup to true when the global target properties popup
     * is fetched; the page reads that flag.
     */
    public void loadGtpPopup(PopupFetchEvent popupFetchEvent)
    {
        m_log.info("Loading the Global Target Properties Region - Set loadGtpPopup = true");       
        AdfFacesContext.getCurrentInstance().getPageFlowScope().put("loadGtpPopup", true);
    }

    /**
     * Submits the ASM configure popup's page model, then closes the popup. asmConfigurePopup must
     * be bound first.
     */
    public void submitAsmConfigurePopup(ActionEvent event)
    {
        AsmConfigurePopupPageModel asmConfigurePopupPageModel =
            (AsmConfigurePopupPageModel)oracle.sysman.emSDK.view.util.AdfUtil.resolveVariable("pageFlowScope.pagemodel_popupConfigureAsm");
        asmConfigurePopupPageModel.doSubmit();
        this.asmConfigurePopup.cancel();
    }

    public void asmConfigurePopupFetchListener(PopupFetchEvent popupFetchEvent)
    {
        AsmConfigurePopupPageModel asmConfigurePopupPageModel =
            (AsmConfigurePopupPageModel)oracle.sysman.emSDK.view.util.AdfUtil.resolveVariable("pageFlowScope.pagemodel_popupConfigureAsm");
        asmConfigurePopupPageModel.init();
    }

    /**
     * Button label taken from the DBConfigMsg bundle in the client locale.
     */
    public String getTestConnectionErrPopupContinueStr() 
    {
        ResourceBundle dbconfigBundle = NLSUtil.getBundle(NLSUtil.getClientLocale(),DBConfigMsg.class.getName());
        return dbconfigBundle.getString("CONTINUE");
    }
    
    /**
     * Information label taken from the DBObjectMsg bundle in the client locale.
     */
    public String getTestConnectionErrPopupInfoStr() 
    {
        ResourceBundle dbconfigBundle = NLSUtil.getBundle(NLSUtil.getClientLocale(),DBObjectMsg.class.getName());
        return dbconfigBundle.getString("INFORMATION");
    }

    public void setAsmTableConfigureButton(RichCommandToolbarButton asmTableConfigureButton)
    {
        this.asmTableConfigureButton = asmTableConfigureButton;
    }

    public RichCommandToolbarButton getAsmTableConfigureButton()
    {
        return asmTableConfigureButton;
    }

    public void setAsmTableTestConnButton(RichCommandToolbarButton asmTableTestConnButton)
    {
        this.asmTableTestConnButton = asmTableTestConnButton;
    }

    public RichCommandToolbarButton getAsmTableTestConnButton()
    {
        return asmTableTestConnButton;
    }

    public void setAsmConfigurePopup(RichPopup asmConfigurePopup)
    {
        this.asmConfigurePopup = asmConfigurePopup;
    }

    public RichPopup getAsmConfigurePopup()
    {
        return asmConfigurePopup;
    }

    public void setTestConnectionErrPopup(RichPopup testConnectionErrPopup)
    {
        this.testConnectionErrPopup = testConnectionErrPopup;
    }

    public RichPopup getTestConnectionErrPopup()
    {
        return testConnectionErrPopup;
    }
    
    
    public void setTestConnectionErrPopupMessage(String testConnectionErrPopupMessage)
    {
        this.testConnectionErrPopupMessage = testConnectionErrPopupMessage;
    }

    public String getTestConnectionErrPopupMessage()
    {
        return testConnectionErrPopupMessage;
    }

    public void setTestConnectionErrPopupButton(RichCommandButton testConnectionErrPopupButton)
    {
        this.testConnectionErrPopupButton = testConnectionErrPopupButton;
    }

    public RichCommandButton getTestConnectionErrPopupButton()
    {
        return testConnectionErrPopupButton;
    }
    
    public void setTestConnectionErrPopupCancelButton(RichCommandButton testConnectionErrPopupCancelButton)
    {
        this.testConnectionErrPopupCancelButton = testConnectionErrPopupCancelButton;
    }

    public RichCommandButton getTestConnectionErrPopupCancelButton()
    {
        return testConnectionErrPopupCancelButton;
    }

	/**
	 * Setting this to true arms the one-shot warning that the next database model getter posts and
	 * clears.
	 */
	public void setShowUnManagedHasforSIHAWarning(boolean m_showUnManagedHasforSIHAWarning) 
	{
		this.m_showUnManagedHasforSIHAWarning = m_showUnManagedHasforSIHAWarning;
	}

	public boolean isShowUnManagedHasforSIHAWarning() 
	{
		return m_showUnManagedHasforSIHAWarning;
	}
	
    /**
     * Raised by initDiscoveryErrorWarnings when at least one triplet is named "Error"; the
     * warnings getter below is raised for any other name.
     */
    public boolean isIsDiscErrorsFound() 
    {
		return m_isDiscErrorsFound;
	}

	public boolean isIsDiscWarningsFound() 
	{
		return m_isDiscWarningsFound;
	}
	
	public String getStrDiscErrorMessage() 
	{
		return m_strDiscErrorMessage;
	}

	public String getStrDiscWarningMessage() 
	{
		return m_strDiscWarningMessage;
	}

}
