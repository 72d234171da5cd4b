package oracle.sysman.db.conf;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import oracle.cabo.ui.beans.table.SelectionUtils;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.sysman.db.rac.util.Target;
import oracle.sysman.db.rac.util.TargetUtilFactory;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.rsc.conf.DBConfigMsg;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.DiscoveryWarning;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.adm.osm.clusterasm.ClusterAsmConfigObject;
import oracle.sysman.emo.rac.discovery.BaseNodeInTree;
import oracle.sysman.emo.rac.discovery.BaseTargetNodeInTreeProxy;
import oracle.sysman.emo.rac.discovery.CompositeTargetNodeInTreeProxy;
import oracle.sysman.emo.rac.discovery.DatabaseNAssociatedTarget;
import oracle.sysman.emo.rac.discovery.DiscoveredCompositeTarget;
import oracle.sysman.emo.rac.discovery.HGridDataProxyForNodeInTree;
import oracle.sysman.emo.rac.discovery.RootInTreeProxy;

public class DBConfigListUI {
	private static final Log4jLogger m_log = Log4jLogger.getLogger (DBConfigListUI.class.getName ());

	private String m_hostName = "";

	ArrayList<DBConfigUI> m_dbconfigList = new ArrayList<DBConfigUI> ();
	
	protected boolean discovered = false;
	private Vector<String> m_clusterHostNames = null;
	protected String m_clusterName = null;
	private String m_clusterTargetName;
	protected Hashtable<String, String> m_clusterEMDUrls = null;
	protected RootInTreeProxy m_racDBTree = null;
	protected HGridDataProxyForNodeInTree m_targetTreeProxy;
	protected ArrayList m_racDBConfigList = new ArrayList ();
	protected DBConfigUI m_racTdbConfigUI = null;
	protected BaseTargetNodeInTreeProxy m_selectedRACNode = null;
	protected boolean m_isNewRACTarget = false;
	protected Vector m_badHosts = null;
	GenDataObjectList m_osmTargetList = new GenDataObjectList();
	private ClusterAsmConfigObject m_clusterAsmBean = null;
	private ArrayList groupNames = null;
	
	DatabaseNAssociatedTarget entities;

	// Copies each discovery warning into errors, keyed by its script name
	protected void setRacDiscoveryErrorHashtables(Vector errList,Hashtable errors, Hashtable destTable)
	{
		if(errList!=null && errors!=null)
		{
			for (int i=0; i<errList.size(); i++)  {
					DiscoveryWarning anError = (DiscoveryWarning)errList.elementAt(i);
					String errName = anError.getScriptName();
					String errDesc = anError.getWarning();
		
					errors.put(errName,errDesc);
			}
		}
		
	}


	protected String getCollapseDestinationBase() {
		// The doubled quotes and quoted braces are MessageFormat escapes; formatting with a node
		// ID yields submitForm('discoverForm', true, {event:'hgdcollapse',uniqueID:'<id>'}), so
		// unescaped quotes or braces would break the pattern.
		return "javascript:submitForm(''discoverForm'', true, '{'event:''hgdcollapse'',uniqueID:''{0}'''}');";
	} 


	/**
	 * Same MessageFormat escaping as the collapse base; only the event name differs, and it must
	 * match the "hgdexpand" value tested in doHgridEvent.
	 */
	protected String getExpandDestinationBase() {
		return "javascript:submitForm(''discoverForm'', true, '{'event:''hgdexpand'',uniqueID:''{0}'''}');";
	}

	/**
	 * Dispatches the hgrid expand or collapse event named in the request; throws if the "event"
	 * parameter is absent, and any other event value is ignored.
	 */
	public void doHgridEvent (PageInfo pageInfo)
	{
		HttpServletRequest  request    = (pageInfo.getServletRequest());
		String event = request.getParameter("event" );
		if ( event.equals( "hgdcollapse" ) ) 
		{
	
			String uniqueID = request.getParameter("uniqueID");
			m_racDBTree.collapseNode(uniqueID);
	
		} 
		else if ( event.equals( "hgdexpand" ) ) 
		{
	
			String uniqueID = request.getParameter("uniqueID");
			m_racDBTree.expandNode(uniqueID);
	
		}
	}


	ListDataObjectList constructATreeHeader() {
		ListDataObjectList targetTreeHeader = new ListDataObjectList ();
		DictionaryData d = new DictionaryData ();
		ResourceBundle resourceBundle = getBundle (DBConfigMsg.class.getName ());
		d.put ("headerName", resourceBundle.getString ("SYSTEM_COL"));	
		d.put ("width", "20%");
		targetTreeHeader.addItem (d);

		d = new DictionaryData ();
		d.put ("headerName", resourceBundle.getString ("MONITOR_PASSWORD"));	
		d.put ("width", "20%");
		targetTreeHeader.addItem (d);

		d = new DictionaryData ();
		d.put ("headerName", resourceBundle.getString ("GROUP"));	
		d.put ("width", "20%");
		targetTreeHeader.addItem (d);

		d = new DictionaryData ();
		d.put ("headerName", resourceBundle.getString ("CONFIGURE"));	
		d.put ("width", "20%");
		targetTreeHeader.addItem (d);

		return targetTreeHeader;
	}
	
	DataObjectList constructATreeHeaderFormats ()
	{
		GenDataObjectList list = new GenDataObjectList (false);
		DictionaryData column = new DictionaryData ();
		column.put ("columnDataFormat", "textFormat");
		column.put ("width", "20%");
		list.addItem (column);

		// second column
		column = new DictionaryData ();
		column.put ("columnDataFormat", "textFormat");
		column.put ("width", "12%");
		list.addItem (column);

		// third column
		column = new DictionaryData ();
		column.put ("columnDataFormat", "textFormat");
		column.put ("width", "10%");
		list.addItem (column);
		
		// Icon button column
		column = new DictionaryData ();
		column.put ("columnDataFormat", "iconButtonFormat");
		column.put ("width", "13%");
		list.addItem (column);

		return list;
	}
	
	ListDataObjectList constructPdbTreeHeader() {
		ListDataObjectList pdbTargetTreeHeader = new ListDataObjectList ();
		DictionaryData d = new DictionaryData ();

		ResourceBundle resourceBundle = getBundle (DBConfigMsg.class.getName ());
		d.put ("headerName", resourceBundle.getString ("NAME"));	
		d.put ("width", "20%");
		pdbTargetTreeHeader.addItem (d);

		d = new DictionaryData ();
		d.put ("headerName", resourceBundle.getString ("SERVICE_COL"));	
		d.put ("width", "20%");
		pdbTargetTreeHeader.addItem (d);
	
		d = new DictionaryData ();
		d.put ("headerName", resourceBundle.getString ("CONFIGURE"));
		d.put ("width", "15%");
		pdbTargetTreeHeader.addItem (d);

		return pdbTargetTreeHeader;
	}
	
	DataObjectList constructPdbTreeHeaderFormats ()
		{
		GenDataObjectList list = new GenDataObjectList (false);
		DictionaryData column = new DictionaryData ();
		column.put ("columnDataFormat", "textFormat");
		column.put ("width", "20%");
		list.addItem (column);

		// second column
		column = new DictionaryData ();
		column.put ("columnDataFormat", "textFormat");
		column.put ("width", "20%");
		list.addItem (column);
		
		// Icon button column
		column = new DictionaryData ();
		column.put ("columnDataFormat", "iconButtonFormat");
		column.put ("width", "15%");
		list.addItem (column);

		return list;
	}

	protected DictionaryData constructATreeNodeHeader() {
		DictionaryData d = new DictionaryData ();
		d.put ("headerName", getBundle (DBConfigMsg.class.getName ()).getString ("NAME"));	
		d.put ("width", "40%");
		return d;
	}


	
	/**
	 * Reads the monitor passwords and group names typed into the cluster database tree and stores
	 * them on the tree nodes and their config beans. Does nothing outside a cluster or before the
	 * tree exists.
	 */
	public void parseRACDBParams (PageInfo pageInfo)
	{
		if (!isInCluster () || m_racDBTree == null) {
			return;
		}

		doSaveUserSelection (pageInfo);

		if (m_racDBTree != null) {
			String monPwdPrefix = "discoveredTargets:monitorPassword:";
			String groupNamePrefix = "discoveredTargets:groupName:";

				
			HttpServletRequest request = pageInfo.getServletRequest ();
			request.getParameterNames ();
			
			ListDataObjectList children = m_racDBTree.getChildren ();
			BaseTargetNodeInTreeProxy child = null;
			String gName = null;
			String pwd = null;
			int ind = -1;
			int rowIdx = -1;

			int count = children == null? 0 : children.getLength ();
			for (int i=0; i< count; i++) {
				child = (BaseTargetNodeInTreeProxy)children.getItem (i);
				rowIdx = ((Integer) ((Integer) child.getAttributeValue ("ROW_IDX")));
				gName = request.getParameter (groupNamePrefix + rowIdx);
				if (gName != null && gName.trim().length() > 0) {
					gName = gName.trim();
					child.setAttributeValue ("groupName", gName);
					if (-1 == gName.indexOf (',')) {
						// Only single group names are collected; a comma means the value lists
						// several groups. groupNames must be non-null here or this throws.
						groupNames.add (gName);
					}
				}
				pwd = request.getParameter (monPwdPrefix + rowIdx);
				if ( pwd == null) {
					pwd = "";
				}

				// POS indexes m_racDBConfigList, while ROW_IDX only names the request parameters
				// for this row; the two are set independently in addRACTarget.
				ind = ((Integer) ((Integer) child.getAttributeValue ("POS")));
				rowIdx = ((Integer) ((Integer) child.getAttributeValue ("ROW_IDX")));
				DBConfigUI dbui = (DBConfigUI) m_racDBConfigList.get (ind);
				if ("******".equals (pwd)) {
					// A password field that comes back as the six-asterisk mask means the user
					// left it unchanged, so the stored password and icon are kept and the rest of
					// this row is skipped.
					continue;
				}

				dbui.setMonitorPasswd (pwd);
				try {
					// Pushes the new monitor password down to every instance of the cluster
					// database; a failure is logged and does not stop the remaining rows from
					// being processed.
					Vector<DBConfigUI> racUIList = ((RACDBConfigUI) dbui).getRacInstUIList () ;
					for (DBConfigUI ui: racUIList) {
						((RACDBConfigUI) dbui).synchronizeMonUserPasswd ((RACInstConfigUI) ui, true);
					}
				} 
				catch (Exception e) {
					m_log.error (e);
				}

				child.setAttributeValue ("monitorPassword", pwd);
				((CompositeTargetNodeInTreeProxy) child).setConfigIcon (dbui.getConfigIcon ());
			}
		}

		// get selections
		HttpServletRequest request = pageInfo.getServletRequest ();
		String eval = request.getParameter ("event");
		// Selection events are encoded as a two-letter prefix ("cr" or "mr") followed by the
		// node's unique ID, e.g. "cr17" selects node "17". A missing event parameter throws here.
		if (eval.startsWith ("cr") || eval.startsWith ("mr")) {
			String selID = eval.substring (2);
			m_selectedRACNode = (BaseTargetNodeInTreeProxy)m_racDBTree.getNodeByUniqueID (selID);
		} 

	}


    protected void doSaveUserSelection (PageInfo pageInfo)
	{
		int[] selIndexes = getSelectedIndexes (pageInfo);
		BaseNodeInTree targetTree = (BaseNodeInTree) m_racDBTree;
		targetTree.setNodesSelected (selIndexes);
	}

	public int[] getSelectedIndexes (PageInfo pageInfo) {
		HttpServletRequest request = (pageInfo.getServletRequest ());
		ServletRequestDataSet dataSet = new ServletRequestDataSet (request, "discoveredTargets");
		return SelectionUtils.getSelectedIndices (dataSet);
	}


	/**
	 * build dbconfigUI for the new selected RAC DB to tell if can configure it
	 */
	public DBConfigUI createNewRACTarget (PageInfo pageInfo)
	{
		HttpServletRequest request = (pageInfo.getServletRequest ());
		try {
				// Copies the host list so that removing unreachable hosts below leaves
				// m_clusterHostNames intact; hsts and emdUrls stay index-aligned.
				Vector hsts = new Vector (m_clusterHostNames);
				List<String> emdUrls = getEmdUrlList ();
				removeEmdUrlsNHosts (emdUrls, hsts, m_badHosts);
				// Every cluster host was unreachable, so no agent can be used; an error is put on
				// the request and null returned.
				if (emdUrls.size () == 0) {
					Hashtable errors = new Hashtable ();
					errors.put ("titleText", getBundle (DBConfigMsg.class.getName ()).getString ("ERROR"));
					errors.put ("mainText", getBundle (DBConfigMsg.class.getName ()).getString ("NO_AGENT_AVAILABLE"));
					request.setAttribute( "errors", errors);
					return null;
				}
				m_racTdbConfigUI = new RACDBConfigUI (hsts, emdUrls, m_clusterName);
		}
		catch (Exception e) {
			Hashtable errors = new Hashtable ();
			errors.put ("titleText", getBundle (DBConfigMsg.class.getName ()).getString ("ERROR"));
			errors.put ("mainText", e.toString ());
			request.setAttribute( "errors", errors);
			return null;
		}
		m_isNewRACTarget = true;
		return m_racTdbConfigUI;
	}


	/**
	 * In case user configured a new RAC DB, create the row for it
	 * In case user configure an existing RAC DB, update the corresponding row
	 */
	public boolean addRACTarget (PageInfo pageInfo)
	{
		boolean added = false;
		ListDataObjectList children = null;
		if (m_isNewRACTarget) {
			if (m_racDBTree != null) {
				children = m_racDBTree.getChildren ();
			}
			BaseTargetNodeInTreeProxy child = null;
			// Row indexes number every displayed row: each database takes one row plus one per
			// instance. Starting at 1, two databases with 2 and 3 instances give 1+1+2+1+3 = 8 for
			// the new row.
			int rowIdx = 1;

			int count = children == null? 0 : children.getLength ();
			for (int i=0; i< count; i++) {
				rowIdx++;
				child = (BaseTargetNodeInTreeProxy) children.getItem (i);
				DiscoveredCompositeTarget compTgt = 
						(DiscoveredCompositeTarget) child.getTargetRef (); 
				List<TargetInstance> racInsts = compTgt.getChildTargets ();
				if (racInsts != null)
					rowIdx += racInsts.size ();
			}
			TargetInstance racDB = m_racTdbConfigUI.getTargetInst ();
			DiscoveredCompositeTarget compTgt = new DiscoveredCompositeTarget (racDB);
			Vector racInsts = ((RACDBConfigUI) m_racTdbConfigUI).getRacInstUIList ();
			for (int i=0; i<racInsts.size (); i++) {
				TargetInstance inst = ((DBConfigUI) racInsts.elementAt (i)).getTargetInst ();
				compTgt.addChildTarget (inst);
			}
			
			// check if rac db instance already exists in repository
			EMConnection conn = null;
			try {
				conn = (EMConnection) Utils.getReposConnection ();
				retrieveExistingRacInstances (conn, compTgt);
			}
			catch (Exception e) {
				m_log.error ("Error during retrive of existing rac instance", e);
			}
			finally {
				JDBCUtil.close (conn);
			}

			CompositeTargetNodeInTreeProxy node = 	new CompositeTargetNodeInTreeProxy (compTgt,Boolean.TRUE, true);
			node.setConfigIcon (m_racTdbConfigUI.getConfigIcon ());
			node.setAttributeValue ("ROW_IDX", new Integer (rowIdx));
			m_racDBConfigList.add (m_racTdbConfigUI);
			// POS is the index of this database's bean in m_racDBConfigList, so the add must come
			// before size() - 1 is read.
			node.setAttributeValue ("POS", new Integer (m_racDBConfigList.size () -1));
			
			// The tree is created lazily for the first database added, together with the hgrid
			// proxy that uses the expand and collapse links.
			if (m_racDBTree == null) {
				m_racDBTree = new RootInTreeProxy (getBundle (DBConfigMsg.class.getName ()).getString ("CLUSTERDBS"), null, Boolean.TRUE, true, true);
				m_targetTreeProxy =
					new HGridDataProxyForNodeInTree (
						m_racDBTree,
						this.getCollapseDestinationBase (),
						this.getExpandDestinationBase ());
				}
			m_racDBTree.addChild (node);
			added = true;
		}
		else if (m_selectedRACNode != null) {
			DBConfigUI dbconfigUI = getSelectedBean();
			if (dbconfigUI != null) {
				
				TargetInstance racDB = dbconfigUI.getTargetInst ();
				DiscoveredCompositeTarget compTgt = new DiscoveredCompositeTarget (racDB);
				Vector racInsts = ((RACDBConfigUI) dbconfigUI).getRacInstUIList ();
				for (int i=0; i < racInsts.size (); i++) {
					TargetInstance inst = ((DBConfigUI) racInsts.elementAt (i)).getTargetInst ();
					compTgt.addChildTarget (inst);
				}
				// check if rac db instance already exists in repository
				EMConnection conn = null;
				try {
					conn = (EMConnection) Utils.getReposConnection ();
					retrieveExistingRacInstances (conn, compTgt);
				}
				catch (Exception e) {
					m_log.error ("Error during retrive of existing rac instance", e);
				}
				finally {
					JDBCUtil.close (conn);
				}

				CompositeTargetNodeInTreeProxy node = 
					new CompositeTargetNodeInTreeProxy (compTgt, Boolean.TRUE, true);
				((CompositeTargetNodeInTreeProxy) m_selectedRACNode).copyData (node);
				((CompositeTargetNodeInTreeProxy) m_selectedRACNode).setConfigIcon (dbconfigUI.getConfigIcon ());
				m_selectedRACNode.setAttributeValue ("monitorPassword", dbconfigUI.getMonitorPasswd ());
				m_selectedRACNode.setAttributeValue ("role", dbconfigUI.getDBConfigObject ().getPropValue ("Role"));

				// Check node association of this RAC database
				Target tgt = TargetUtilFactory.instance().getTarget(dbconfigUI.getTargetInst());
				// entities must already be set before an existing database is updated, or this
				// throws.
				entities.evalAssociationWithDB(tgt);				
				
				added = true;
			}
		}
		// Both flags are reset whatever the outcome, so each add or update needs a fresh
		// createNewRACTarget or selection.
		m_selectedRACNode = null;
		m_isNewRACTarget = false;
		return added;
	}

	public Vector getHostNames () {
		return m_clusterHostNames;
	}

	
	/**
	 * Returns null when no cluster host names are known; otherwise one URL per host in the same
	 * order, with null for hosts lacking an entry.
	 */
	public List<String> getEmdUrlList () {
		ArrayList<String> emdUrls = null;
		String hst;
		if (m_clusterHostNames != null) {
			emdUrls = new ArrayList ();
			for (int i=0; i<m_clusterHostNames.size (); i++) {
				hst = m_clusterHostNames.elementAt (i);
				emdUrls.add (m_clusterEMDUrls.get (hst));
			}
		}
		return emdUrls;
	}


	public void cleanRACUp ()
	{
		int size = m_racDBConfigList.size ();
		for (int i=0; i< size; i++) {
			DBConfigUI dbconfigUI = (DBConfigUI) m_racDBConfigList.get (i);
			dbconfigUI.cleanUp ();
		}
		if (m_racTdbConfigUI != null) {
			m_racTdbConfigUI.cleanUp ();
		}

		m_isNewRACTarget = false;
		m_selectedRACNode = null;
	}


	/**
	 * @return the m_hostName
	 */
	public String getHostName () {
		return m_hostName;
	}


	/**
	 * @return the m_clusterTargetName
	 */
	public String getClusterName () {
		return m_clusterTargetName;
	}
	
	/*
	 * @return true if there is any discovered targets, false if no targets found in the discovery 
	 */
	public boolean isDiscovered() {
		return discovered;
	}

	public void setDiscovered(boolean discoveryResult) {
		this.discovered = discoveryResult;
	}
	
	
	
	/**
	 * link to the page shown when a cluster is found
	 */
	private String clusterFoundPageLink = null;
		
	public String getClusterFoundPageLink () {
		return clusterFoundPageLink;
	}

	public void setClusterFoundPageLink (String lnk) {
		clusterFoundPageLink = lnk;
	}

	// removes the given hosts from host names and their emdurls 
	void removeEmdUrlsNHosts (List<String> emdUrls, Vector hosts, Vector removeHosts)	{
		if (emdUrls == null || hosts == null || removeHosts == null) {
			return;
		}
		String tmpHost;
		int ind;
		for (int i=0; i<removeHosts.size (); i++) {
			tmpHost = (String) removeHosts.elementAt (i);
			ind = hosts.indexOf (tmpHost);
			if (ind < 0) {
				continue;
			}
			emdUrls.remove (ind);
			hosts.remove (ind);
		}
	}


	public String getClusterFoundMessage () {
		String msgTemplate = getBundle (DBConfigMsg.class.getName ()).getString ("CLS_FOUND_MSG");
		return MessageFormat.format (msgTemplate, m_hostName, m_clusterTargetName);				
		
	}
	
	/**
	 * Get links to be displayed in train in the side bar
	 * @return an array of links
	 */
	public String[] getTrainLinks () {
		List<String> listTrainLinks = new ArrayList ();
		String linkName = null;
		
		linkName = getBundle (DBConfigMsg.class.getName ()).getString ("DISCOVERED_TARGETS");
		listTrainLinks.add (linkName);


		linkName = getBundle (DBConfigMsg.class.getName ()).getString ("GLOBAL_TARGET_PROPERTIES");
		listTrainLinks.add (linkName);

		linkName = getBundle (DBConfigMsg.class.getName ()).getString ("TARGETS_OVERVIEW_DB_SYSTEM"); 
		listTrainLinks.add (linkName);

		String[] links = (String[]) listTrainLinks.toArray (new String[listTrainLinks.size ()]);
				 
		return links;
		
	}

	private int numTargetsMissingASMMonitorPwd () {
		int count = 0;
		DictionaryData targetData;
		int size = m_osmTargetList.getMax ();
		for (int i=0; i<size; i++) {
			targetData = (DictionaryData) m_osmTargetList.getActualItem (i);
			// Unselected rows, including those without a "select" value, are never counted.
			Boolean selected = (Boolean) (targetData.selectValue (null, "select"));
			if (null == selected || !selected.booleanValue ()) {
				continue;
			}
			String pwd = (String) targetData.selectValue (null, "password");
			if (isEmpty (pwd)) {
				count ++;
			}	
		}

		return count;
	}




	private int numTargetsMissingClusterASMMonitorPwd () {
		int count = 0;

		if (m_clusterAsmBean == null) {
			return 0;
		}
		if (m_clusterAsmBean.isNodeSelected () && isEmpty(m_clusterAsmBean.getMonitoringPassword ())) {
			count ++;
		} 	
		return count;
	}

	
	public boolean getHasPartialConfigASMTgts () {
		int count = numTargetsMissingASMMonitorPwd ();
		return 0 != count;
	}
	
	
	/**
	 * Counts selected databases that use the default monitor user yet have neither a DBSNMP nor a
	 * monitor password, including selected cluster databases in the tree.
	 */
	private int numTargetsMissingMonitorPwd () {
		int count = 0;
		String msg = null;
		int ind;
		int size = m_dbconfigList.size ();
		for (int i=0; i < size; i++) {
			DBConfigUI dbconfigUI = (DBConfigUI) m_dbconfigList.get (i);
			if (dbconfigUI.getUsesDefaultMonitorUser () && dbconfigUI.getSelected () 
					&& isEmpty(dbconfigUI.getDbmPassword ()) 
					&& isEmpty(dbconfigUI.getMonitorPasswd ())) {
				count ++;
			}
		}

		if (isClusterWideDiscovery () && m_racDBTree != null) {
			Vector selNodes = new Vector ();
			m_racDBTree.getSelectedNodes (selNodes);
			for (int i=0; i < selNodes.size (); i++) {
				BaseTargetNodeInTreeProxy node = (BaseTargetNodeInTreeProxy) selNodes.elementAt (i);
				ind = ((Integer) ((Integer) node.getAttributeValue ("POS")));
				DBConfigUI dbconfigUI = (DBConfigUI) m_racDBConfigList.get (ind);
				if (dbconfigUI.getUsesDefaultMonitorUser () && isEmpty(dbconfigUI.getDbmPassword ()) && isEmpty(dbconfigUI.getMonitorPasswd ())) {
					count ++;
				}
			}
		}
		return count;
	}

}
