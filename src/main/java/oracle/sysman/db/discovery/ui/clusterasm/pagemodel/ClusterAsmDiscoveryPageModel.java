/*
 * Backs the Cluster ASM and single-instance ASM tables of a discovery page, turning the discovered
 * target entities of the current flow into tree and table rows, review rows and button states. The
 * constructor runs init, which picks one of three operations from the backing bean found in page
 * flow scope. Nearly every getter then reads that operation to pick its TargetEntityList and
 * filters it by target type. The first getClusterAsmModel call queries the repository for each
 * cluster's existing hosts, attaches proxy and IO server children and sets default monitoring
 * credentials. It then rebuilds a per-cluster cache of member entities, from which the tree rows
 * are made on every call.
 */
package oracle.sysman.db.discovery.ui.clusterasm.pagemodel;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.share.ADFContext;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.db.discovery.beans.guideddiscovery.DbGuidedDiscoveryBean;
import oracle.sysman.db.discovery.beans.promote.DbDiscoveryPromoteBean;
import oracle.sysman.db.discovery.clusterasm.beans.DbAsmPromoteBackingBean;
import oracle.sysman.db.discovery.target.ASMTargetEntity;
import oracle.sysman.db.discovery.target.ClusterASMTargetEntity;
import oracle.sysman.db.discovery.target.ITargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityList;
import oracle.sysman.db.discovery.ui.pagemodel.guideddiscovery.AsmConfigurePopupPageModel;
import oracle.sysman.db.discovery.ui.util.row.ASMTableUIRow;
import oracle.sysman.db.discovery.ui.util.row.ClusterAsmInstanceTreeTableUIRow;
import oracle.sysman.db.discovery.ui.util.row.ClusterAsmTreeTableUIRow;
import oracle.sysman.db.discovery.ui.util.row.ReviewTableUIRow;
import oracle.sysman.db.discovery.ui.util.row.ReviewTreeTableUIRow;
import oracle.sysman.db.discovery.util.DiscoverySQLUtil;
import oracle.sysman.db.discovery.util.asm.ASMUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.adm.osm.clusterasm.ClusterAsmUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * Holds the page's component bindings, selection flags, default monitoring credentials and the
 * host-list cache. The operation field must hold one of the three constants before any model
 * getter runs, because each getter chooses its backing bean from it.
 */
public class ClusterAsmDiscoveryPageModel
{
    /** Constant used to denote that this page model is being run from the guided discovery flow.
     * @see #setOperation(short) */
    private static final short GUIDED_DISC = 0;

    /** Constant used to denote that this page model is being run from the
     * Cluster Database discovery-promote-edit flow.
     *
     * @see #setOperation(short) */
    private static final short CLUSTER_DB_AUTO = 1;

    /** Constant used to denote that this page model is being run from the
     * Cluster ASM discovery-promote-edit flow.
     *
     * @see #setOperation(short) */
    private static final short CLUSTER_ASM_AUTO = 2;
    
    /**
     * Calls init at once, so the operation and backing bean are fixed from whatever the page flow
     * scope holds when this page model is created.
     */
    public ClusterAsmDiscoveryPageModel()
    {
      super();
      init();
    }

    /**
     * Starts at -1, but the constructor's init call always replaces it with one of the three
     * constants, because field initializers run before the constructor body.
     */
    private short operation = -1;

	private static final Log4jLogger m_log = Log4jLogger.getLogger(ClusterAsmDiscoveryPageModel.class);

    /**
     * Toolbar buttons bound from the page; setIsSelectedAllClusterAsm dereferences the configure
     * and test-connection bindings without checks and redraws them as partial targets, so the page
     * must bind them.
     */
    private RichCommandToolbarButton clusterAsmTableConfigureButton;
    private RichCommandToolbarButton clusterAsmTableTestConnButton;
    private RichCommandToolbarButton clusterAsmTableMntrCredsButton;
    private RichPopup applyMntrCredsToClusterAsmPopup;
    
    /**
     * Set after the first getClusterAsmModel call that finds a cluster, so
     * initializeClusterAsmModel and its repository queries run only on that one call per page
     * model instance.
     */
    private boolean m_clusterAsmInitialized = false; // Flag to determine if udpate to local cache is needed
    /**
     * Set by the first getAsmTableModel call; until then each osm_instance entity still receives
     * the default monitor user and role.
     */
    private boolean m_AsmInitialized = false; // Flag to determine if udpate to local cache is needed
    
	/**
	 * Host lists read from the repository by initializeClusterAsmModel; they stay null until then,
	 * and refreshEntitiesFromResults null-checks them before filtering by them.
	 */
	private List<String> m_clusterAsmMemberHostNames = null; 
	private List<String> m_clusterAsmProxyHostNames = null; 
	private List<String> m_clusterAsmIoServerHostNames = null;
	/**
	 * Assigned in both branches of initializeClusterAsmModel before the child loop reads it with
	 * contains.
	 */
	private List<String> m_allHostsInCluster = null; 
	
	// A local cache that maintains passed in cluster asm targets as keys
	// and related (passed in) ASM target entities as values.
	private Map<String, List<ASMTargetEntity>> m_casmTargetEntities = new HashMap<String, List<ASMTargetEntity>>();
    /**
     * The bean that matches operation supplies the TargetEntityList every model getter reads;
     * casmPromoteBean is assigned only in the Cluster ASM flow.
     */
    private DbDiscoveryPromoteBean promoteBackingBean = 
        null;
    private DbGuidedDiscoveryBean guidedDiscBackingBean =
        null;
    private DbAsmPromoteBackingBean casmPromoteBean = null;
    
    private RichPopup testConnectionErrPopup;
    private String testConnectionErrPopupMessage;
    private RichCommandButton testConnectionErrPopupButton;
    private RichCommandButton testConnectionErrPopupCancelButton;

    /**
     * Can only be true in guided discovery, because setExistingTarget masks the value it is given
     * with the operation.
     */
    private boolean existingTarget = false; 
    
    // Cluster ASM Selection details
    private boolean isSelectedAllClusterAsm = false;
    /**
     * Expanded-node key set for the tree table, created once by initTreeTableRowKeys and shared
     * through page flow scope.
     */
    private RowKeySetImpl rowKeys;

    // Monitoring Cred details
    private String monitorUsername;
    private String monitorPassword;
    private String monitorRole;
    
    private TargetSelectorUIBean  groupSelectorUIBean;
    
    private RichPopup asmConfigurePopup;
    
    /**
     * ASM ui components
     */
    private RichCommandToolbarButton asmTableConfigureButton;
    private RichCommandToolbarButton asmTableTestConnButton;
    private RichCommandToolbarButton asmTableMntrCredsButton;
    private RichPopup applyMntrCredsToAsmPopup; 
    private boolean isSelectedAllAsm;
    private boolean isSetMntrCredsForAllClusterAsm;
    private boolean isSetMntrCredsForAllSIAsm;
    
    /**
     * Cache for getClusterAsmVersion; once it is non-null the repository is not queried again.
     */
    private String clusterAsmVersion;
    
    public void init()
    {
      initGroupSelectorUIBean();
      Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
      this.promoteBackingBean = (DbDiscoveryPromoteBean) pageFlowScope.get("bean_promote");
      this.guidedDiscBackingBean = (DbGuidedDiscoveryBean)pageFlowScope.get("bean_guidedDisc");
      // Order decides the flow: when bean_promote is present it wins even if bean_guidedDisc is
      // also present, and the Cluster ASM flow is chosen only when neither is there.
      if(this.promoteBackingBean != null)
      {
        this.setOperation(CLUSTER_DB_AUTO);
      }
      else if(this.guidedDiscBackingBean != null)
      {
        this.setOperation(GUIDED_DISC);
      }
      else
      {
        this.setOperation(CLUSTER_ASM_AUTO);
        // Only this branch reads casmPromoteBean; in the other two flows it stays null, which is
        // why isClusterTargetMissing checks it for null.
        this.casmPromoteBean = (DbAsmPromoteBackingBean)pageFlowScope.get("db_asm_promote_backing_bean");
      }
      // Publishes the expand-all key set on the first call only, because rowKeys is kept
      // afterwards.
      initTreeTableRowKeys();
    }
	
	/********************************************************************
	 * Tree Table of configured Targets                                 *
	 ********************************************************************/
    /**
     * Returns the cluster asm target model.
     */
    public TreeModel getClusterAsmTree()
    {
      // Wraps a freshly built row list; "children" is the property through which the tree model
      // reaches each row's child rows.
      ChildPropertyTreeModel tree = new ChildPropertyTreeModel(getClusterAsmModel(), "children");
      return tree;
    }
    
	/**
	 * Method to load the common Global Target Properties region
	 * by setting the loadGtpPopup flag in the page flow scope.
	 * @param popupFetchEvent
	 */
	public void loadGtpPopup(PopupFetchEvent popupFetchEvent) 
    {
		 m_log.info("Loading the Global Target Properties Region - Set loadGtpPopup = true");
		 // The flag is left set in page flow scope; nothing in this class clears it again.
		 AdfFacesContext.getCurrentInstance().getPageFlowScope().put("loadGtpPopup", true);
	}
    
    /**
     * Creates the group selector restricted to composite targets.
     */
    private void initGroupSelectorUIBean()
    {
      this.groupSelectorUIBean = new TargetSelectorUIBean();
      
      // Both the search filter and the list of types to choose from are limited to the single type
      // "composite", so only composite targets can be searched for or picked.
      String[] searchTypes = {"composite"};
      List<String> searchTypeList = Arrays.asList(searchTypes);
      this.groupSelectorUIBean.getSearchBean().setTargetTypes(searchTypeList);
      this.groupSelectorUIBean.getSearchBean().setTargetTypesToChooseFrom(searchTypeList);
      /*
       * sets the common values to group selector UIBean
       */
      TargetSelectorUtils.setTargetSelectorParameters(this.groupSelectorUIBean);
    }

    /**
     * Applies the group chosen in the group selector to all selected targets.
     * @param re
     */
    public void returnGroupSelector(ReturnEvent re)
    {
      m_log.debug("Excuting returnGroupSelector()");
      // The selector returns its own TargetSelectorUIBean as the dialog's return value, and the
      // chosen targets are read from it.
      TargetSelectorUIBean ret = (TargetSelectorUIBean)re.getReturnValue();
      List<TargetSelectorTarget> selTargets = ret.getSelectedTargets();
      
      if (selTargets != null && selTargets.size()>0)
      {
        // Only the first chosen target is used; a null name becomes an empty string, which is
        // still written to every selected entity.
        String groupName = selTargets.get(0).getTargetName();
        groupName = (groupName != null) ? groupName: "";

        // The target list comes from the backing bean of the current operation.
        TargetEntityList targets = null;
        if(this.operation == CLUSTER_ASM_AUTO)
        {
          targets = this.casmPromoteBean.getTargetEntities();
        }
        else{
          targets = (this.operation == CLUSTER_DB_AUTO) ? this.promoteBackingBean.getPromoteResults(): 
                                                          this.guidedDiscBackingBean.getGuidedDiscoveryResults();
        }
        List<ITargetEntity> tgtList = targets.getTargetEntities(); 
        // Entities that are not selected keep their group; every selected entity of any type,
        // clusters included, gets the new group name.
        for(ITargetEntity target : tgtList)
        {
          if(!target.getIsSelected())continue;
          target.setGroupName(groupName);
        }
      }
      m_log.debug("Leaving returnGroupSelector()");
    }
    
	/**
	 * Rebuilds the whole row model on every call to count checked cluster rows. Example: three
	 * rows with one checked gives a count of 1 and returns false (enabled), while zero or two
	 * checked returns true.
	 */
	public boolean getIsClusterAsmTableConfigureButtonDisabled() {

		List<ClusterAsmTreeTableUIRow> casmRows = getClusterAsmModel();
		int selectedCasmTargetsCount = 0;
		for (ClusterAsmTreeTableUIRow  row : casmRows) {
			if (row.getIsSelected()) {
				selectedCasmTargetsCount++;
			}
		}

		// Exactly one Cluster ASM target is selected,
		// enable the configure button.
		if (selectedCasmTargetsCount == 1) {
			return false;
		}

		// Otherwise disable the configure button.
		return true;
	}
	
	/**
	 * Unlike the configure button, which needs exactly one checked row, this one is enabled as
	 * soon as one or more cluster rows are checked.
	 */
	public boolean getIsClusterAsmTableMntrConfigButtonDisabled() {

		List<ClusterAsmTreeTableUIRow> casmRows = getClusterAsmModel();
		int selectedCasmTargetsCount = 0;
		for (ClusterAsmTreeTableUIRow  row : casmRows) {
			if (row.getIsSelected()) {
				selectedCasmTargetsCount++;
			}
		}

		// At least one Cluster ASM target is selected,
		// enable the Manage Monitoring Credentials button.
		if (selectedCasmTargetsCount > 0) {
			return false;
		}

		// Nothing is selected, disable the button.
		return true;
	}
	
	/**
	 * Built from getAsmTableModel, so if this getter is the first caller it also triggers the
	 * one-time default credential setup on the osm_instance entities.
	 */
	public boolean getIsAsmTableMntrConfigButtonDisabled() {

		List<ASMTableUIRow> asmRows = getAsmTableModel();
		int selectedAsmTargetsCount = 0;
		for (ASMTableUIRow row  : asmRows) {
			if (row.getIsSelected()) {
				selectedAsmTargetsCount++;
			}
		}

		// Something is selected.
		// Enable the Manage Monitoring Credentials button.
		if (selectedAsmTargetsCount > 0) {
			return false;
		}

		// Nothing is selected,
		// disable the Manage Monitoring Credentials button.
		return true;
	}
	
	/**
	 * Initialize the configured Cluster ASM target model and the associated model.
	 * @param tgt
	 */
    private void initializeClusterAsmModel(ClusterASMTargetEntity tgt) 
    {
        TargetEntityList targets = null;
        if(this.operation == CLUSTER_ASM_AUTO)
        {
          targets = this.casmPromoteBean.getTargetEntities();
        }
        else{
          targets = (this.operation == CLUSTER_DB_AUTO) ? this.promoteBackingBean.getPromoteResults(): 
                                                          this.guidedDiscBackingBean.getGuidedDiscoveryResults();
        }
        TargetInstance casmTgtInst = null;
	    List<TargetInstance> targetsToRemove = new ArrayList<TargetInstance>();

		// Collects the osm_proxy and osm_ioserver entities of the results as candidate children;
		// if the proxy lookup returns null, no IO servers are collected either.
		List<ITargetEntity> childTargets = targets.getTargetEntities("osm_proxy"); 
		if(childTargets != null){
          childTargets.addAll(targets.getTargetEntities("osm_ioserver"));
		}
		
        try 
        {
            
          // Repository connection from the execution context, used by every ClusterAsmUtil query
          // below.
          EMConnection repConn =
            (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
            
          // A Cluster ASM target was passed in
          if (tgt != null)
          {
            casmTgtInst = tgt.getTgtInstance();
          }
          // No Cluster ASM target passed in: create one and add it to the results
          else
          {
            // With no cluster passed in, a placeholder osm_cluster instance named "casm" is
            // created on the first candidate child's host (null when there are none). It gets an
            // empty child list and is appended to the current flow's results so later getters see
            // it.
            String host = null;

            if(childTargets!= null && !childTargets.isEmpty())
            {
              host = childTargets.get(0).getTgtInstance().getHost();
            }
            casmTgtInst = new  TargetInstance("osm_cluster", "casm");
            casmTgtInst.setHost(host);
            tgt = new  ClusterASMTargetEntity(casmTgtInst);
            tgt.addChildTargets(new ArrayList<TargetInstance>());
            
            if(this.operation == CLUSTER_DB_AUTO)
            {
              promoteBackingBean.getPromoteResults().getTargetEntities().add(tgt);
            }
            else if(this.operation == GUIDED_DISC)
            {
              guidedDiscBackingBean.getGuidedDiscoveryResults().getTargetEntities().add(tgt);
            }
            else{
              casmPromoteBean.getTargetEntities().getTargetEntities().add(tgt);
            }
            
          }
          if(casmTgtInst != null)
          {
            boolean casmExists = false;  
            List<TargetInstance> childTgts = tgt.getChildTargets();
            // The returned flag tells whether the cluster already exists in the repository; it
            // drives existingTarget and the partial-discovery flag on whichever bean matches the
            // operation.
            casmExists = ClusterAsmUtil.identifyAndSetClusterASMTarget(repConn, casmTgtInst);
            this.setExistingTarget(casmExists);
            
            if(this.operation == GUIDED_DISC)
            {
              this.guidedDiscBackingBean.setPartialDiscoveryAsm(casmExists);
            }
            else if(this.operation == CLUSTER_DB_AUTO)
            {
              this.promoteBackingBean.setPartialDiscoveryAsm(casmExists);
            }
            else{
              this.casmPromoteBean.setPartialDiscoveryAsm(casmExists);
            }
            
            // For a known cluster, member, proxy and IO server hosts are read by the cluster's
            // name. Example: member hosts {h1, h2} and child instances on h1 and h3 put only the
            // h1 child into targetsToRemove.
            if(casmExists)
            {
              ClusterAsmUtil.initCASMBasicInfo(repConn, casmTgtInst);
              m_clusterAsmMemberHostNames = ClusterAsmUtil.getClusterAsmMemberHostNames(repConn,casmTgtInst.getName());
              m_clusterAsmProxyHostNames = ClusterAsmUtil.getClusterAsmProxyHostNames(repConn,casmTgtInst.getName());
              m_clusterAsmIoServerHostNames = ClusterAsmUtil.getClusterAsmIOServerHostNames(repConn,casmTgtInst.getName());
              m_allHostsInCluster = getAllHostsInCluster(repConn,casmTgtInst.getHost());
                           
              if(childTgts!= null && !childTgts.isEmpty())
              {
                for (TargetInstance childTgt : childTgts)
                {
                  if(m_clusterAsmMemberHostNames != null && m_clusterAsmMemberHostNames.contains(childTgt.getHost()))
                  {
                    targetsToRemove.add(childTgt);
                  }
                }
              }
            }
            else{
              // For a new cluster only the proxy hosts and all cluster hosts are read; the member
              // and IO server lists keep their earlier values, which are null on the first pass,
              // so nothing is filtered by them later.
              m_allHostsInCluster = getAllHostsInCluster(repConn,casmTgtInst.getHost());
              m_clusterAsmProxyHostNames = ClusterAsmUtil.getClusterAsmProxyHostNames(repConn,casmTgtInst.getName());
              
              
              if(isClusterAsmVersionGTE112())
              {
                tgt.setMonitorUserName("asmsnmp");
                this.monitorUsername = "asmsnmp";
              }
              else{
                tgt.setMonitorUserName("sys");
                this.monitorUsername = "sys";
              }                    
              tgt.setRole("SYSDBA");
              this.monitorRole = "SYSDBA";
            }
            
            // Each proxy or IO server candidate is either marked for removal, when its host is a
            // known proxy host, or attached as a child when its host belongs to the cluster.
            // Example: proxy hosts {h1}, cluster hosts {h1, h2}, candidates on h1, h2 and h3 give
            // h1 removed, h2 attached and h3 ignored.
            if(childTargets != null && !childTargets.isEmpty())
            {
              
              for(ITargetEntity child: childTargets)
              {
                TargetInstance childInst = child.getTgtInstance();
                if (m_clusterAsmProxyHostNames != null && !m_clusterAsmProxyHostNames.isEmpty())
                {
                  if (m_clusterAsmProxyHostNames.contains(childInst.getHost()))
                  {
                    targetsToRemove.add(childInst);
                  }
                  // Not a known proxy host: add it if the host belongs to the cluster
                  else
                  {
                    if(m_allHostsInCluster.contains(child.getTgtInstance().getHost()))
                    {
                      childTgts.add(child.getTgtInstance());
                    }
                  }
                }
                // No proxy hosts known for the cluster
                else
                {
                  if(m_allHostsInCluster.contains(child.getTgtInstance().getHost()))
                  {
                    childTgts.add(child.getTgtInstance());
                  }
                }
              }
            }
          }
        } 
        catch (SQLException sqe) 
        {
        	// A repository failure is logged and the rest of the setup for this cluster is
        	// skipped; the removal list gathered up to that point is still handed on below.
        	m_log.error("Error while intitializing Cluster ASM name", sqe);
            tgt = null;
        }
        // Only guided discovery receives the list of instances whose hosts the repository already
        // knows for this cluster.
        if(this.operation == GUIDED_DISC)
        {
          this.guidedDiscBackingBean.setExistingMemberAsmInstances(targetsToRemove);
        }
    }
	
	/* 
	 * Helper method to get all hosts in the cluster
	 * @param repConn (repository connection)
	 * @param hostName (host name)
	 * @return List<String>  (host names on the cluster)
	 * @throws SQLException
	 */
	private static List<String> getAllHostsInCluster(EMConnection repConn, String hostName) throws SQLException
	{
      HashMap<String, String> hostEmdUrls = new HashMap<String, String>();
      // The helper fills a host-to-EMD-URL map for the cluster that contains hostName; only the
      // keys, the host names, are returned, in HashMap order.
      ClusterAsmUtil.fillClusterEmdUrls(repConn, hostName, false, hostEmdUrls);
	  return new ArrayList<String>(hostEmdUrls.keySet());
	}
	
	/**
	 * Checks if Cluster ASM version is greater than or equal to 11.2.0.0
	 * @return boolean
	 */
	public boolean isClusterAsmVersionGTE112()
	{
      boolean toReturn = false;
      // Calls the getter rather than reading the field, so the first check may query the
      // repository for the version.
      String clusterAsmVersion = getClusterAsmVersion();
      if (clusterAsmVersion != null)
      {
        // If greater than  or equal to 11.2.0.0
        if (VersionUtil.compareVersion(clusterAsmVersion, "11.2.0.0") >= 0)
        {
          toReturn = true;
        }
      }
      return toReturn;
	}
	
	/**
	 * Method to get the Cluster ASM version no
	 * @return String
	 */
    public String getClusterAsmVersion()
    {
      // Returns the cached version without touching the repository once one has been found.
      if(this.clusterAsmVersion != null)
      {
        return this.clusterAsmVersion;
      }
      TargetEntityList targets = null;
      if(this.operation == CLUSTER_DB_AUTO)
      {
        targets = promoteBackingBean.getPromoteResults();
      }
      else if(this.operation == GUIDED_DISC)
      {
        targets = guidedDiscBackingBean.getGuidedDiscoveryResults();
      }
      else{
        targets = this.casmPromoteBean.getTargetEntities();
      }
      ClusterASMTargetEntity casmgt = null;
      Connection conn = null;
      // Uses the first osm_cluster entity of the results; its instance's EMD URL is passed with
      // the repository connection to the version query.
      List<ITargetEntity> casmTargets = targets.getTargetEntities("osm_cluster"); 
      Iterator iterator = casmTargets.iterator();
      // Only the first Cluster ASM target is used
      if (iterator.hasNext()) 
      {
        ITargetEntity tgt = (ITargetEntity) iterator.next();
        casmgt = (ClusterASMTargetEntity)tgt;
      }
      String emdUrl = casmgt.getTgtInstance().getEmdUrl();
      try
      {
        // A failure to get the connection is only logged; conn then stays null and is still passed
        // to the version query.
        conn = EMExecutionContext.getExecutionContext().getConnection();
      }
      catch(SQLException e)
      {
        m_log.error("Error getting the cluster version", e);
      }
      // Stored through the setter so later calls return the cached value; a null result is not
      // cached, so the query runs again on the next call.
      this.setClusterAsmVersion(DiscoverySQLUtil.getClusterVersion(conn, emdUrl));
      return clusterAsmVersion;
    }
    
	/**
	 * Method to refresh to the targets in session cache
	 * when user has check boxes in the discover page 
	 * selected or deselected.
	 * @param tgt
	 */
    private void refreshEntitiesFromResults(ClusterASMTargetEntity tgt)
    {
    	  List<TargetInstance> childTgts          = null;
    	  List<ASMTargetEntity> asmTargetEntities = new ArrayList<ASMTargetEntity>();
    	  List<ASMTargetEntity> casmgtEntities    = new ArrayList<ASMTargetEntity>();
    	  if (tgt != null)
    	  {
    		  ((List) casmgtEntities).add(tgt);
    		  childTgts = tgt.getChildTargets();
    		  // Each osm_instance, osm_proxy and osm_ioserver child becomes a new ASMTargetEntity,
    		  // and other child types are dropped. In guided discovery a child whose host is in
    		  // the matching repository host list is skipped. Example: member hosts {h1} with
    		  // instances on h1 and h2 yields only h2 in guided discovery, and both otherwise.
    		  for(TargetInstance inst : childTgts)   
              {
                if ("osm_instance".equals(inst.getType()))
                {
                  if(m_clusterAsmMemberHostNames != null && m_clusterAsmMemberHostNames.contains(inst.getHost())
                      && operation == GUIDED_DISC)
                  {
                    continue;
                  }
                  asmTargetEntities.add(new ASMTargetEntity(inst));
                }
                else if ("osm_proxy".equals(inst.getType()))
                {
                  if(m_clusterAsmProxyHostNames != null && m_clusterAsmProxyHostNames.contains(inst.getHost())
                      && operation == GUIDED_DISC)
                  {
                    continue;
                  }
                  asmTargetEntities.add(new ASMTargetEntity(inst));
                }
                else if ("osm_ioserver".equals(inst.getType()))
                {
                  if(m_clusterAsmIoServerHostNames != null && m_clusterAsmIoServerHostNames.contains(inst.getHost())
                      && operation == GUIDED_DISC)
                  {
                    continue;
                  }
                  asmTargetEntities.add(new ASMTargetEntity(inst));
                }
              }    		  
    	    // Replaces any earlier list under the cluster's toString key, so every model rebuild
    	    // sees member entities derived from the current child targets.
    	    m_casmTargetEntities.put(tgt.toString(), asmTargetEntities);
    	  }
    }
	
	/**
	 * Generates the configured Cluster ASM target model.
	 */
	public List<ClusterAsmTreeTableUIRow> getClusterAsmModel()
	{
		List<ClusterAsmTreeTableUIRow>  model = new ArrayList<ClusterAsmTreeTableUIRow>();

		TargetEntityList targets = null;
		List<ASMTargetEntity> casmgtEntities = new ArrayList<ASMTargetEntity>();
		
        if(this.operation == CLUSTER_ASM_AUTO)
        {
          targets = this.casmPromoteBean.getTargetEntities();
        }
        else{
          targets = (this.operation == CLUSTER_DB_AUTO) ? this.promoteBackingBean.getPromoteResults(): 
                                                          this.guidedDiscBackingBean.getGuidedDiscoveryResults();
        }

		// If no cluster entity exists, the loop does not run and m_clusterAsmInitialized stays
		// false, so a later call will try the initialization again.
		List<ITargetEntity> casmTargets = targets.getTargetEntities("osm_cluster");
        if (casmTargets != null && !casmTargets.isEmpty())
        {
                for (ITargetEntity tgt : casmTargets) 
                {
                	// During initialization of the model, set the 
            		// monitor username and role based on version.
                  	if( ! m_clusterAsmInitialized)
                	{
                  	  // Runs for every cluster found on the first successful call, because the
                  	  // flag is set only after the loop ends.
                  	  initializeClusterAsmModel((ClusterASMTargetEntity) tgt);
                	}
                	// Update the local cache with the current information in the asm table.
               	    ((List) casmgtEntities).add((ClusterASMTargetEntity) tgt);
                	refreshEntitiesFromResults((ClusterASMTargetEntity) tgt);
                }
                // Marks initialization done once all clusters of this call have been through
                // initializeClusterAsmModel.
                if( ! m_clusterAsmInitialized)
            	{
                	m_clusterAsmInitialized= true;
            	}
        }
        // Replaced on every call, with an empty list when there are no clusters, so the rows below
        // always match the current results.
        m_casmTargetEntities.put("osm_cluster", casmgtEntities);

		ClusterAsmTreeTableUIRow crs = null;
		// Read through the local cache to build the table model to populate
		// the tree table.
		if(m_casmTargetEntities != null && m_casmTargetEntities.get("osm_cluster") != null) 
		{
           // Rows are built from the cache rather than directly from the results: each cluster
           // gets a row whose children are rows for its cached member entities.
           for (ITargetEntity  tgt : m_casmTargetEntities.get("osm_cluster")) {
			 crs = new ClusterAsmTreeTableUIRow((ClusterASMTargetEntity)tgt);
			   
			   // Null when no member list was cached under this cluster's key; such a cluster then
			   // gets no row.
			   List<ASMTargetEntity> members = m_casmTargetEntities.get(tgt.toString());
	           if(members != null){
                 for (ASMTargetEntity  casmInstTgt : members) {
				 
				 // Create a tree table row for Cluster ASM instance
	             ClusterAsmInstanceTreeTableUIRow crsInst = new ClusterAsmInstanceTreeTableUIRow(casmInstTgt);
				 crs.getChildren().add(crsInst);
	           }
			 }
			 // Do not add cluster target if all the ASM targets 
			 // associated with this cluster are all filtered out.
			 if (members != null && ! members.isEmpty())
		     {
                    model.add(crs);
			 }
		     
           }
		}
		return model;
	}
	
	/**
	 * Same single-selection rule as the configure button getter: enabled only when exactly one
	 * cluster row is checked.
	 */
	public boolean getIsClusterAsmButtonsDisabled() {

		List<ClusterAsmTreeTableUIRow> casmRows = getClusterAsmModel();

		int selectedCASMCount = 0;
		for (ClusterAsmTreeTableUIRow  row : casmRows) {
			if (row.getIsSelected()) {
				selectedCASMCount++;
			}
		}

		// Exactly one Cluster ASM target is selected,
		// enable the buttons.
		if (selectedCASMCount == 1) {
			return false;
		}

		// Otherwise disable the buttons.
		return true;
	}
	
	/**
	 * Enabled when one or more cluster rows are checked and disabled when none are, so an empty
	 * table also disables it.
	 */
	public boolean getIsClusterAsmTestConnButtonsDisabled() {

		List<ClusterAsmTreeTableUIRow> casmRows = getClusterAsmModel();
		int selectedCASMCount = 0;
		for (ClusterAsmTreeTableUIRow  row : casmRows) {
			if (row.getIsSelected()) {
				selectedCASMCount++;
			}
		}

		// Something is selected.
		// Enable the Test Connection button.
		if (selectedCASMCount > 0) {
			return false;
		}

		// Nothing is selected,
		// disable the Test Connection button.
		return true;
	}
	
	/********************************************************************
	 * Tree Table Buttons                                               *
	 ********************************************************************/

	public void setClusterAsmTableConfigureButton(
			RichCommandToolbarButton clusterAsmTableConfigureButton) {
		this.clusterAsmTableConfigureButton = clusterAsmTableConfigureButton;
	}

	public RichCommandToolbarButton getClusterAsmTableConfigureButton() {
		return clusterAsmTableConfigureButton;
	}
	
	public void setClusterAsmTableTestConnButton(
			RichCommandToolbarButton clusterAsmTableTestConnButton) {
		this.clusterAsmTableTestConnButton = clusterAsmTableTestConnButton;
	}

	public RichCommandToolbarButton getClusterAsmTableTestConnButton() {
		return clusterAsmTableTestConnButton;
	}
	
	/**
     * @param clusterAsmTableMntrCredsButton the clusterAsmTableMntrCredsButton to set
     */
    public void setClusterAsmTableMntrCredsButton(RichCommandToolbarButton clusterAsmTableMntrCredsButton)
    {
      this.clusterAsmTableMntrCredsButton = clusterAsmTableMntrCredsButton;
    }

    /**
     * @return the clusterAsmTableMntrCredsButton
     */
    public RichCommandToolbarButton getClusterAsmTableMntrCredsButton()
    {
      return clusterAsmTableMntrCredsButton;
    }
    
    /**
     * @param existingTarget the existingTarget to set
     */
    public void setExistingTarget(boolean existingTarget)
    {
      // Outside guided discovery the flag is forced to false whatever is passed, so the operation
      // must be set before this setter is used.
      this.existingTarget = existingTarget && (this.operation == GUIDED_DISC);
    }

    /**
     * @return the existingTarget
     */
    public boolean isExistingTarget()
    {
      return existingTarget;
    }
    
    /**
     * @param m_casmTargetEntities the m_casmTargetEntities to set
     */
    public void setCasmTargetEntities(Map<String, List<ASMTargetEntity>> m_casmTargetEntities)
    {
      // Replaces the whole cache map; getClusterAsmModel then writes its entries into whatever map
      // was set here.
      this.m_casmTargetEntities = m_casmTargetEntities;
    }

    /**
     * @return the m_casmTargetEntities
     */
    public Map<String, List<ASMTargetEntity>> getCasmTargetEntities()
    {
      return m_casmTargetEntities;
    }
	
	/**
     * @param operation the operation to set
     */
    public void setOperation(short operation)
    {
      this.operation = operation;
    }

    /**
     * @return the operation
     */
    public short getOperation()
    {
      return operation;
    }
    
    /********************************************************************
     * Auto Discovery specific methods/properties                       *
     ********************************************************************/

    /**
     * @param promoteBackingBean the promoteBackingBean to set
     */
    public void setPromoteBackingBean(DbDiscoveryPromoteBean promoteBackingBean)
    {
      this.promoteBackingBean = promoteBackingBean;
    }

    /**
     * @return the promoteBackingBean
     */
    public DbDiscoveryPromoteBean getPromoteBackingBean()
    {
      return promoteBackingBean;
    }
    
    /********************************************************************
     * Guided Discovery specific methods/properties                     *
     ********************************************************************/

    /**
     * @param guidedDiscBackingBean the guidedDiscBackingBean to set
     */
    public void setGuidedDiscBackingBean(DbGuidedDiscoveryBean guidedDiscBackingBean)
    {
      this.guidedDiscBackingBean = guidedDiscBackingBean;
    }

    /**
     * @return the guidedDiscBackingBean
     */
    public DbGuidedDiscoveryBean getGuidedDiscBackingBean()
    {
      return guidedDiscBackingBean;
    }
    
    /********************************************************************
     * Populates Discover Review Tables                                 *
     ********************************************************************/
	public List<ReviewTableUIRow> getAsmReviewTableModel() 
	{
		List<ReviewTableUIRow> tableModel = new ArrayList<ReviewTableUIRow>();
		TargetEntityList targets = null;
		if(this.operation == CLUSTER_ASM_AUTO)
        {
          targets = this.casmPromoteBean.getTargetEntities();
        }
        else{
          targets = (this.operation == CLUSTER_DB_AUTO) ? this.promoteBackingBean.getPromoteResults(): 
                                                          this.guidedDiscBackingBean.getGuidedDiscoveryResults();
        }
		
		List<ITargetEntity> allTargets = targets.getTargetEntities(); 
		for (ITargetEntity tgt : allTargets)
		{
			if ((!tgt.getIsSelected()) || ("osm_cluster".equals(tgt.getTargetType()))) continue;
			// Lists every selected entity that is not a cluster, so instances, proxies, IO servers
			// and any other type all appear; clusters go to the review tree instead. A missing
			// host shows as an empty string.
			ReviewTableUIRow otherTarget = new ReviewTableUIRow(
                tgt.getTargetName(),
                TargetMetricUtil.getLocalizedTargetTypeLabel(tgt.getTargetType()),
                (tgt != null && tgt.getTgtInstance().getHost() != null) ? tgt.getTgtInstance().getHost() : ""
		    );
			tableModel.add(otherTarget);
		}
		
		return tableModel;
	}
	
	public TreeModel getClusterAsmReviewTree()
	{
		List<ReviewTreeTableUIRow> tableModel = new ArrayList<ReviewTreeTableUIRow>();
		TargetEntityList targets = null;
		if(this.operation == CLUSTER_DB_AUTO)
        {
          targets = promoteBackingBean.getPromoteResults();
        }
        else if (this.operation == GUIDED_DISC)
        {
          targets = guidedDiscBackingBean.getGuidedDiscoveryResults();
        }
        else{
          targets = this.casmPromoteBean.getTargetEntities();
        }
		List<ITargetEntity> allTargets = targets.getTargetEntities(); 
		for (ITargetEntity tgt : allTargets)
		{
			// Only selected osm_cluster entities become top rows, with an empty host column; their
			// children come straight from getChildTargets, without the guided-discovery host
			// filtering applied to the configure tree.
			if ((!tgt.getIsSelected()) || (!"osm_cluster".equals(tgt.getTargetType()))) continue;
			ClusterASMTargetEntity target = (ClusterASMTargetEntity)tgt;
			ReviewTreeTableUIRow casm = new ReviewTreeTableUIRow(
			    target.getTargetName(),
			    TargetMetricUtil.getLocalizedTargetTypeLabel(target.getTargetType()),
			    ""
			);
			for (TargetInstance childTgt : target.getChildTargets())
			{
				ReviewTreeTableUIRow childDb = new ReviewTreeTableUIRow(
                    childTgt.getName(),
                    TargetMetricUtil.getLocalizedTargetTypeLabel(childTgt.getType()),
                    childTgt.getHost()
                );
				casm.getChildren().add(childDb);
			}
			tableModel.add(casm);
		}
        ChildPropertyTreeModel tree = new ChildPropertyTreeModel(tableModel, "children");
        return tree;
	}
	
    public boolean isShowClusterAsm()
    {
      TargetEntityList targets = null;
      if(this.operation == CLUSTER_DB_AUTO)
      {
        targets = promoteBackingBean.getPromoteResults();
      }
      else if (this.operation == GUIDED_DISC)
      {
        targets = guidedDiscBackingBean.getGuidedDiscoveryResults();
      }
      else{
        targets = this.casmPromoteBean.getTargetEntities();
      }
      List<ITargetEntity> allTargets = targets.getTargetEntities(); 
      for (ITargetEntity tgt : allTargets)
      {
        // True as soon as one selected osm_cluster entity is found; an empty result list gives
        // false.
        if (("osm_cluster".equals(tgt.getTargetType())) && (tgt.getIsSelected()))
          return true;
      }
      return false;
    }
    
    public boolean isShowSIAsm()
    {
      TargetEntityList targets = null;
      if(this.operation == CLUSTER_DB_AUTO)
      {
        targets = promoteBackingBean.getPromoteResults();
      }
      else if (this.operation == GUIDED_DISC)
      {
        targets = guidedDiscBackingBean.getGuidedDiscoveryResults();
      }
      else{
        targets = this.casmPromoteBean.getTargetEntities();
      }
      List<ITargetEntity> allTargets = targets.getTargetEntities(); 
      for (ITargetEntity tgt : allTargets)
      {
        // True as soon as one selected osm_instance entity is found; proxies and IO servers do not
        // count here.
        if (("osm_instance".equals(tgt.getTargetType())) && (tgt.getIsSelected()))
          return true;
      }
      return false;
    }

    /********************************************************************
     * Connection Error Popup.                                          *
     ********************************************************************/
    /** @param connectionErrPopup the connectionErrPopup to set */
    public void setTestConnectionErrPopup(RichPopup connectionErrPopup)
    {
      this.testConnectionErrPopup = connectionErrPopup;
    }

    /** @return the connectionErrPopup */
    public RichPopup getTestConnectionErrPopup()
    {
      return testConnectionErrPopup;
    }

    /** @param connectionErrPopupMessage the connectionErrPopupMessage to set */
    public void setTestConnectionErrPopupMessage(String connectionErrPopupMessage)
    {
      this.testConnectionErrPopupMessage = connectionErrPopupMessage;
    }

    /** @return the connectionErrPopupMessage */
    public String getTestConnectionErrPopupMessage()
    {
      return testConnectionErrPopupMessage;
    }

    /** @param connectionErrPopupButton the connectionErrPopupButton to set */
    public void setTestConnectionErrPopupButton(RichCommandButton connectionErrPopupButton)
    {
      this.testConnectionErrPopupButton = connectionErrPopupButton;
    }

    /** @return the connectionErrPopupButton */
    public RichCommandButton getTestConnectionErrPopupButton()
    {
      return testConnectionErrPopupButton;
    }

    /** @param connectionErrPopupCancelButton the connectionErrPopupCancelButton to set */
    public void setTestConnectionErrPopupCancelButton(RichCommandButton connectionErrPopupCancelButton)
    {
      this.testConnectionErrPopupCancelButton = connectionErrPopupCancelButton;
    }

    /** @return the connectionErrPopupCancelButton */
    public RichCommandButton getTestConnectionErrPopupCancelButton()
    {
      return testConnectionErrPopupCancelButton;
    }
    
    

    /********************************************************************
     * Cluster ASM Check Box Selection code.                            *
     ********************************************************************/
	/**
	 * Method to set the select and deselect all checkbox 
	 * enabled or disabled in the tree table header.
	 * @param selectAllClusterAsm
	 */
    public void setIsSelectedAllClusterAsm(boolean selectAllClusterAsm)
    {   
    	// Stores the header state and pushes it onto every row, then updates the bound buttons and
    	// redraws them as partial targets.
    	this.isSelectedAllClusterAsm = selectAllClusterAsm;
    	List<ClusterAsmTreeTableUIRow> casmRows = getClusterAsmModel();
 	    if (selectAllClusterAsm) {
 	    	for (ClusterAsmTreeTableUIRow  casm : casmRows) {
 	    		casm.setIsSelected(true);
 	        } 
 	    	// Selecting all enables configure only when there is exactly one row, matching its
 	    	// single-selection rule; test connection is enabled for any row count.
 	    	if (casmRows.size()  == 1) {
 		    	clusterAsmTableConfigureButton.setDisabled(false);
 		    	AdfFacesContext.getCurrentInstance().addPartialTarget(clusterAsmTableConfigureButton);
 	    	}
 	    	clusterAsmTableTestConnButton.setDisabled(false);
 	    	AdfFacesContext.getCurrentInstance().addPartialTarget(clusterAsmTableTestConnButton);
 	    } 
 	    else {
 	    	for (ClusterAsmTreeTableUIRow  casm : casmRows) {
 	    		casm.setIsSelected(false);
 	        } 

 	    	clusterAsmTableTestConnButton.setDisabled(true);
 	    	clusterAsmTableConfigureButton.setDisabled(true);
 	    	AdfFacesContext.getCurrentInstance().addPartialTarget(clusterAsmTableTestConnButton);
 	    	AdfFacesContext.getCurrentInstance().addPartialTarget(clusterAsmTableConfigureButton);
 	    }
     } 

    /**
     * Returns the status whether set all check box is checked or not.
     * @return boolean - true if all the cluster asm target is selected false otherwise.
     */
    public boolean  getIsSelectedAllClusterAsm() {
    	// Example: flag true with three rows and two checked returns false, so the header box
    	// unchecks once a row is cleared; with no rows and the flag true, 0 equals 0 and it
    	// returns true.
    	List<ClusterAsmTreeTableUIRow> casmRows = getClusterAsmModel();
    	int selectedCasmTargetsCount = 0;
    	for (ClusterAsmTreeTableUIRow  row : casmRows) {
    		if (row.getIsSelected()) {
    			selectedCasmTargetsCount++;
    		}
    	}
    	return isSelectedAllClusterAsm && selectedCasmTargetsCount == casmRows.size();
    }
    
    public void setSelectedAllClusterAsm(boolean isAllClusterAsmSelected)
    {
    	// Stores the flag only, without touching rows or buttons as setIsSelectedAllClusterAsm
    	// does.
    	isSelectedAllClusterAsm = isAllClusterAsmSelected;
    }
    
    private void initTreeTableRowKeys()
    {
      if(rowKeys == null)
      {
        // Constructed with true, the set starts out holding every row key, so all tree nodes are
        // shown expanded.
        rowKeys = new RowKeySetImpl(true);
        // Shared through page flow scope under this exact key, spelling included.
        ADFContext.getCurrent().getPageFlowScope().put("expanedAllNodes", rowKeys);
      }
    }
    
    
    /** Manage Monitoring Credentials **/
    
    /**
     * @param applyMntrCredsToClusterAsmPopup the applyMntrCredsToClusterAsmPopup to set
     */
    public void setApplyMntrCredsToClusterAsmPopup(RichPopup applyMntrCredsToClusterAsmPopup)
    {
      this.applyMntrCredsToClusterAsmPopup = applyMntrCredsToClusterAsmPopup;
    }

    /**
     * @return the applyMntrCredsToClusterAsmPopup
     */
    public RichPopup getApplyMntrCredsToClusterAsmPopup()
    {
      return applyMntrCredsToClusterAsmPopup;
    }

    public void setMonitorUsername(String monitorUsername)
    {
      this.monitorUsername = monitorUsername;
    }

    public String getMonitorUsername()
    {
      return monitorUsername;
    }

    public void setMonitorPassword(String monitorPassword)
    {
      this.monitorPassword = monitorPassword;
    }

    public String getMonitorPassword()
    {
      return monitorPassword;
    }

    public void setMonitorRole(String monitorRole)
    {
      this.monitorRole = monitorRole;
    }

    public String getMonitorRole()
    {
      return monitorRole;
    }
    
    public void setGroupSelectorUIBean(TargetSelectorUIBean groupSelectorUIBean)
    {
      this.groupSelectorUIBean = groupSelectorUIBean;
    }

    public TargetSelectorUIBean getGroupSelectorUIBean()
    {
      return groupSelectorUIBean;
    }
    
    public void submitAsmConfigurePopup(ActionEvent event)
    {
      // Looks up the popup's own page model in page flow scope and lets it apply the edited values
      // before the popup is closed; the asmConfigurePopup binding must be set.
      AsmConfigurePopupPageModel asmConfigurePopupPageModel =  (AsmConfigurePopupPageModel)AdfUtil.resolveVariable("pageFlowScope.db_si_asm_configurepopup_pagemodel");
      asmConfigurePopupPageModel.doSubmit();
      this.asmConfigurePopup.cancel();
    }
    
    public void asmConfigurePopupFetchListener(PopupFetchEvent popupFetchEvent)
    {
      AsmConfigurePopupPageModel asmConfigurePopupPageModel =  (AsmConfigurePopupPageModel)AdfUtil.resolveVariable("pageFlowScope.db_si_asm_configurepopup_pagemodel");
      // The popup model receives this page model each time the popup content is fetched, before
      // the popup is shown.
      asmConfigurePopupPageModel.init(this);
    }
    
    public void testAsmConnection(ActionEvent event) 
    {
      m_log.debug("Executing testAsmConnection()");
      
      TargetEntityList targets = null;
      if(this.operation == CLUSTER_ASM_AUTO)
      {
        targets = this.casmPromoteBean.getTargetEntities();
      }
      else{
        targets = this.operation == CLUSTER_DB_AUTO ? this.promoteBackingBean.getPromoteResults(): this.guidedDiscBackingBean.getGuidedDiscoveryResults();
      }
      // Tests every osm_instance entity in the results, selected or not, one after another.
      List<ITargetEntity> asmTargets = targets.getTargetEntities("osm_instance");
      
       for(ITargetEntity entity : asmTargets)
      {
        ASMTargetEntity asmEntity = (ASMTargetEntity)entity;
        Map<String, String> props = ASMUtil.getProperties(asmEntity);
        FacesMessage fm = ASMUtil.testConnection(props);
        // A null client id adds the message as a global FacesMessage, so the page gets one message
        // per tested instance.
        FacesContext.getCurrentInstance().addMessage(null, fm);
      }

      m_log.debug("Leaving testAsmConnection");
    }
    
    /**
     * @param asmTableConfigureButton the asmTableConfigureButton to set
     */
    public void setAsmTableConfigureButton(RichCommandToolbarButton asmTableConfigureButton)
    {
      this.asmTableConfigureButton = asmTableConfigureButton;
    }

    /**
     * @return the asmTableConfigureButton
     */
    public RichCommandToolbarButton getAsmTableConfigureButton()
    {
      return asmTableConfigureButton;
    }

    /**
     * @param asmTableTestConnButton the asmTableTestConnButton to set
     */
    public void setAsmTableTestConnButton(RichCommandToolbarButton asmTableTestConnButton)
    {
      this.asmTableTestConnButton = asmTableTestConnButton;
    }

    /**
     * @return the asmTableTestConnButton
     */
    public RichCommandToolbarButton getAsmTableTestConnButton()
    {
      return asmTableTestConnButton;
    }
    
    /**
     * @param asmConfigurePopup the asmConfigurePopup to set
     */
    public void setAsmConfigurePopup(RichPopup asmConfigurePopup)
    {
      this.asmConfigurePopup = asmConfigurePopup;
    }

    /**
     * @return the asmConfigurePopup
     */
    public RichPopup getAsmConfigurePopup()
    {
      return asmConfigurePopup;
    }
    
    /**
     * Builds the ASM instance table model, setting default monitoring
     * credentials on the first call.
     */
    public List<ASMTableUIRow> getAsmTableModel()
    {
      List<ASMTableUIRow> tableModel = new ArrayList<ASMTableUIRow>();
      TargetEntityList targets = null;
      if(this.operation == CLUSTER_ASM_AUTO)
      {
        targets = this.casmPromoteBean.getTargetEntities();
      }
      else{
        targets = this.operation == CLUSTER_DB_AUTO ? this.promoteBackingBean.getPromoteResults(): this.guidedDiscBackingBean.getGuidedDiscoveryResults();
      }
      List<ITargetEntity> asmTargets = targets.getTargetEntities("osm_instance");
      for(ITargetEntity tgt : asmTargets)
      {
        ASMTargetEntity asmTgt = (ASMTargetEntity)tgt;
        // On the first call every instance gets asmsnmp and SYSDBA; later calls leave entity
        // values, including any the user edited, unchanged.
        if(!this.m_AsmInitialized)
        {
          asmTgt.setMonitorUserName("asmsnmp");
          asmTgt.setRole("SYSDBA");
        }
        ASMTableUIRow asm = new ASMTableUIRow(asmTgt);
        tableModel.add(asm);
      }
      // The page-level defaults are set once after the loop, even when there are no osm_instance
      // entities.
      if(!this.m_AsmInitialized)
      {
        this.m_AsmInitialized = true;
        this.monitorUsername = "asmsnmp";
        this.monitorRole = "SYSDBA";
      }
      return tableModel;
    }
    
    public boolean getIsAsmTableTestConnButtonDisabled() {
		// Rebuilds the instance rows and enables the button when one or more are checked,
		// returning true only when none are.
		List<ASMTableUIRow> siAsmRows = getAsmTableModel();
		
		int selectedSiTargetsCount = 0;
		for(ASMTableUIRow row : siAsmRows)
		{
		  if(row.getIsSelected())
		  {
		    selectedSiTargetsCount++;
		  }
		}
		if(selectedSiTargetsCount >0)
		{
	      return false;
		}
		return true;
	}
    
    public void setIsSelectedAllAsm(boolean isAllAsmSelected)
    {
      this.isSelectedAllAsm = isAllAsmSelected;
      List<ASMTableUIRow> asmRows = getAsmTableModel();
      if(isAllAsmSelected)
      {
        for(ASMTableUIRow row : asmRows)
        {
          row.setIsSelected(true);
        }
        asmTableTestConnButton.setDisabled(false);
        AdfFacesContext.getCurrentInstance().addPartialTarget(asmTableTestConnButton);
        // As in the cluster table, selecting all enables configure only when there is exactly one
        // row.
        if(asmRows.size() == 1)
        {
          asmTableConfigureButton.setDisabled(false);
          AdfFacesContext.getCurrentInstance().addPartialTarget(asmTableConfigureButton);
        }
      }
      else{
        for(ASMTableUIRow row : asmRows)
        {
          row.setIsSelected(false);
        }
        asmTableTestConnButton.setDisabled(true);
        asmTableConfigureButton.setDisabled(true);
        AdfFacesContext.getCurrentInstance().addPartialTarget(asmTableTestConnButton);
        AdfFacesContext.getCurrentInstance().addPartialTarget(asmTableConfigureButton);
      }
    }
    
    /**
     * @return the isSelectedAllAsm
     */
    public boolean getIsSelectedAllAsm()
    {
      return this.isSelectedAllAsm;
    }

    /**
     * @param asmTableMntrCredsButton the asmTableMntrCredsButton to set
     */
    public void setAsmTableMntrCredsButton(RichCommandToolbarButton asmTableMntrCredsButton)
    {
      this.asmTableMntrCredsButton = asmTableMntrCredsButton;
    }

    /**
     * @return the asmTableMntrCredsButton
     */
    public RichCommandToolbarButton getAsmTableMntrCredsButton()
    {
      return asmTableMntrCredsButton;
    }

    /**
     * @param applyMntrCredsToAsmPopup the applyMntrCredsToAsmPopup to set
     */
    public void setApplyMntrCredsToAsmPopup(RichPopup applyMntrCredsToAsmPopup)
    {
      this.applyMntrCredsToAsmPopup = applyMntrCredsToAsmPopup;
    }

    /**
     * @return the applyMntrCredsToAsmPopup
     */
    public RichPopup getApplyMntrCredsToAsmPopup()
    {
      return applyMntrCredsToAsmPopup;
    }

    /**
     * @return true if the Cluster ASM promote bean reports a missing cluster target
     */
    public boolean isClusterTargetMissing()
    {
      // Only the Cluster ASM flow sets casmPromoteBean, so the other two flows always return
      // false.
      if((this.casmPromoteBean != null) && 
          this.casmPromoteBean.isClusterTargetMissing())
      {
        return true;
      }
      return false;
    }

    /**
     * @param isSetMntrCredsForAllClusterAsm the isSetMntrCredsForAllClusterAsm to set
     */
    public void setIsSetMntrCredsForAllClusterAsm(boolean isSetMntrCredsForAllClusterAsm)
    {
      this.isSetMntrCredsForAllClusterAsm = isSetMntrCredsForAllClusterAsm;
    }

    /**
     * @return the isSetMntrCredsForAllClusterAsm
     */
    public boolean isSetMntrCredsForAllClusterAsm()
    {
      return isSetMntrCredsForAllClusterAsm;
    }

    /**
     * @param isSetMntrCredsForAllSIAsm the isSetMntrCredsForAllSIAsm to set
     */
    public void setIsSetMntrCredsForAllSIAsm(boolean isSetMntrCredsForAllSIAsm)
    {
      this.isSetMntrCredsForAllSIAsm = isSetMntrCredsForAllSIAsm;
    }

    /**
     * @return the isSetMntrCredsForAllSIAsm
     */
    public boolean isSetMntrCredsForAllSIAsm()
    {
      return isSetMntrCredsForAllSIAsm;
    }

    /**
     * @param clusterAsmVersion the clusterAsmVersion to set
     */
    public void setClusterAsmVersion(String clusterAsmVersion)
    {
      // Setting null clears the cache, so the next getClusterAsmVersion call queries the
      // repository again.
      this.clusterAsmVersion = clusterAsmVersion;
    }
}
