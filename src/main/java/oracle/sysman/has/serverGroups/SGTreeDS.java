/*
 * Builds an HGrid tree of server pools from the server groups object and exposes it to the UI,
 * along with column header and format lists and a client-state proxy. The constructor builds
 * everything once. It first makes a disabled root labelled from the bundle, then one dictionary
 * node per pool keyed by name. It then walks depth-first from each pool that is no other pool's
 * child, using the map from a pool name to its child names. The walk also appends each placed pool
 * to the tree data model after a root placeholder, so that list follows the tree's preorder.
 */
package oracle.sysman.has.serverGroups;

import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.tree.ClientStateHGridDataProxy;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;

public class SGTreeDS extends ServerGroupsTable {

	/**
	 * Keys under which each tree node stores its column values; the name key also gets Back and
	 * Dest suffixes for the link on the name column.
	 */
	public static String SG_NAME_COL = "name";
	public static String SG_MAX_SIZE_COL = "maxSize";
	public static String SG_CUR_SIZE_COL = "curSize";
	public static String SG_IMP_COL = "importance";
	public static String SG_MIN_SIZE_COL = "minSize";
	public static String SG_SERVER_CAT_COL = "serverCategory";
	public static String SG_OWNER_COL = "owner";

	private DictionaryData m_rootNode;
	/**
	 * Pools in the order the tree walk placed them, with an empty placeholder first for the root;
	 * getTreeDataModel creates it on first use.
	 */
	private Vector<ServerGroup> treeDataModel;
	private ClientStateHGridDataProxy m_proxy;
	private Hashtable m_selectedItems;
	private DataObjectList m_columnHeaderData;

	/**
	 * TreeDataAdapter taking into account all the server groups
	 * 
	 * @param sgo
	 * @param hasBundle
	 * @param sdkBundle
	 * @param m_useFiltering
	 */

	public SGTreeDS(ServerGroupsObject sgo, ResourceBundle hasBundle, ResourceBundle sdkBundle, boolean m_useFiltering) {
		super(sgo, hasBundle, sdkBundle, m_useFiltering);
		constructHGridTree();
		m_proxy = new ClientStateHGridDataProxy();
		m_proxy.setBreadCrumbsEnabled(false);

		m_selectedItems = new Hashtable();
		m_columnHeaderData = initColumnHeaderData();
	}

	
	private void constructHGridTree() {
		String[] topNodeData = { getBundle().getString("SERVER_POOLS"), "",
				"", "", "", "", "" };
		// The root carries the seven column values createNode requires, with only the name filled;
		// it starts expanded and disabled.
		m_rootNode = createNode(topNodeData, "expanded", true);
		// The placeholder keeps index 0 of the model matched to the root node.
		getTreeDataModel().add(new ServerGroup()); // dummmy for the root node

		Hashtable<String, DictionaryData> nodeHash = new Hashtable<String, DictionaryData>();
		Hashtable<String, ServerGroup> dataHash = new Hashtable<String, ServerGroup>();
		
		Hashtable<String, Vector<String>> pgHash = getServerGroupsObject()
				.getParentGroupsMap();
		
		// With no pool list the tree is just the root with no children.
		List sgList = getServerGroupsList();
		if(sgList == null){
			return;
		}
		
		DictionaryData dd = null;
		// First pass indexes every pool and its node by name, so the walk below can look up
		// children that come later in the list.
		for (Object obj : sgList) {
			ServerGroup sg = (ServerGroup) obj;
			dataHash.put(sg.getName(), sg);
			dd = createNode(sg, "collapsed", false);
			if (dd != null) {
				nodeHash.put(sg.getName(), dd);
			}

		}
		for (Object obj : sgList) {
			ServerGroup sg = (ServerGroup) obj;
			String sgName = sg.getName();

			// Only pools listed in no child list start a walk from the root; every other pool is
			// reached through its parent.
			if (!doesExistAmongValues(pgHash, sgName)) {
				if (nodeHash.get(sgName) != null) {
					constructNode(m_rootNode, sgName, pgHash, dataHash, nodeHash);
				}
			}
		}

	}

	/**
	 * Returns true when sgName is listed as a child of any pool, by scanning every value list of
	 * the map, so the cost grows with the total number of child entries.
	 */
	private boolean doesExistAmongValues(Hashtable<String, Vector<String>> pgHash,
			String sgName) {
		Collection<Vector < String >> listOfLists = pgHash.values();

		for(Vector<String> list:listOfLists){
			if(list.contains(sgName)){
				return true;
			}
		}
		return false;
	}

	/**
	 * Attaches the named pool's node under parentNode, appends the pool to the tree data model,
	 * then recurses into each child name listed for it. Names with no node are skipped together
	 * with their subtrees. A pool listed under two parents is attached under both with the same
	 * node object and appears twice in the model.
	 */
	private void constructNode(DictionaryData parentNode, String sgName,
			Hashtable<String, Vector<String>> pgHash, Hashtable<String, ServerGroup> dataHash,
			Hashtable<String, DictionaryData> nodeHash) {

		
		if (nodeHash.get(sgName) == null) {
			return;
		}
		
		
		addChildToParent(parentNode, nodeHash.get(sgName));
		getTreeDataModel().add(dataHash.get(sgName));
		
		if (pgHash.get(sgName)!=null && pgHash.get(sgName).size() > 0) {
			for (Object element : pgHash.get(sgName)) {
				String childName = (String) element;
				DictionaryData childNode = nodeHash.get(sgName);
				constructNode(childNode, childName, pgHash, dataHash, nodeHash);
			}
		} else {
			// Pools without children are marked expanded; pools with children keep the collapsed
			// state given when their node was made.
			nodeHash.get(sgName).put("expandable", "expanded");
		}

	}

	/**
	 * Builds a node from positional values in the column order name, min, max, current,
	 * importance, category, owner; any other length yields null. The name doubles as uid, and the
	 * node starts unselected with an empty child list.
	 */
	private DictionaryData createNode(String[] nodeData, String expandable,
			boolean isDisabled) {

		if (nodeData.length != 7) {
			return null;
		}

		DictionaryData data = new DictionaryData();

		data.put(SG_NAME_COL, nodeData[0]);
		data.put(SG_MIN_SIZE_COL, nodeData[1]);
		data.put(SG_MAX_SIZE_COL, nodeData[2]);
		data.put(SG_CUR_SIZE_COL, nodeData[3]);
		data.put(SG_IMP_COL, nodeData[4]);
		data.put(SG_SERVER_CAT_COL, nodeData[5]);
		data.put(SG_OWNER_COL, nodeData[6]);
		data.put("uid", nodeData[0]);
		data.put("nodes", new GenDataObjectList(false));
		data.put("disabled", new Boolean(isDisabled));
		data.put("selected", false);

		if (expandable != null) {
			data.put("expandable", expandable);
		}

		return data;
	}

	/**
	 * Builds a pool's node from display forms of its values, with a link on the name; selected is
	 * true when the pool's name is in the server groups object's selected list, false when that
	 * list is null.
	 */
	private DictionaryData createNode(ServerGroup serverGroup, String expandable,
			boolean isDisabled) {

		DictionaryData data = new DictionaryData();

		data.put(SG_NAME_COL, serverGroup.getName());
		// For linking on the name column
		data.put(SG_NAME_COL + "Back", serverGroup.getName());
		data.put(SG_NAME_COL + "Dest",
				getLinkForServerPool(serverGroup.getName()));
		
		// A minimum of zero is shown trimmed with a star, so " 0 " becomes "0*"; other values are
		// kept untrimmed. Importance below follows the same rule.
		data.put(SG_MIN_SIZE_COL, "0".equals(serverGroup.getMinSize().trim()) ? serverGroup.getMinSize().trim()+"*" : serverGroup.getMinSize());
		// getMaxSize returns -1 when unset, and that is shown as the bundle's entire-cluster text.
		data.put(SG_MAX_SIZE_COL, "-1".equals(serverGroup.getMaxSize()) ? getBundle().getString("ENTIRE_CLUSTER") : serverGroup.getMaxSize());
		// Current size counts the active servers, e.g. "n1 n2" gives 2.
		data.put(SG_CUR_SIZE_COL, serverGroup.getActiveServersSize());
		data.put(SG_IMP_COL, "0".equals(serverGroup.getImportance().trim()) ? serverGroup.getImportance().trim()+"*" : serverGroup.getImportance());
		data.put(SG_SERVER_CAT_COL, serverGroup.getServerCategory() == null ? "" : serverGroup.getServerCategory());
		data.put("uid", serverGroup.getName());
		data.put(SG_OWNER_COL, serverGroup.getOwner());
		data.put("nodes", new GenDataObjectList(false));
		data.put("disabled", isDisabled);
		if (getServerGroupsObject().getSelectedSGs() != null) {
			data.put("selected", getServerGroupsObject().getSelectedSGs().contains(serverGroup.getName()));
		}else {
			data.put("selected", false);	
		}

		if (expandable != null) {
			data.put("expandable", expandable);
		}
		
	return data;
	}

	
	/**
	 * Builds the view link for one pool: the console servlet path plus /has/serverGroups, with the
	 * target, target type, event viewSG and the pool name as parameters.
	 */
	private String getLinkForServerPool(String sgName) {
		PageInfo pageInfo = getServerGroupsObject().getPageInfo();
		String servletPath = EMServletUtil.getConsoleServletPath(pageInfo.getServletContext())+"/has/serverGroups";
		pageInfo.getServletRequest();
		String target = getServerGroupsObject().getTargetName();
		String type = getServerGroupsObject().getTargetType();

		Hashtable params = new Hashtable();
		params.put("target",target);
		params.put("type",type);
		params.put("event","viewSG");
		params.put("sgName",sgName);
		return URLUtil.getURL(servletPath, params);
	}
	
	/**
	 * Appends childNode to the list stored under nodes in parentNode; every node made by
	 * createNode carries that list.
	 */
	private void addChildToParent(DictionaryData parentNode, DictionaryData childNode) {
		GenDataObjectList parentChildList = (GenDataObjectList) parentNode
		.selectValue(null, "nodes");

		if (parentChildList == null) {
			parentChildList = new GenDataObjectList(false);
		}
		parentChildList.addItem(childNode);
	}

	/**
	 * Makes one unsortable header per column name starting at index 1, so n names give n-1
	 * headers.
	 */
	public DataObjectList initColumnHeaderData() {
		GenDataObjectList headers = new GenDataObjectList(false);
		DictionaryData data = new DictionaryData();
		String[] columnNames = getColumnNames();

		// skip the first column name
		for (int i = 1; i < columnNames.length; i++) {
			data = new DictionaryData();
			data.put("headerName", columnNames[i]);
			data.put("sort", "no");
			headers.addItem(data);
		}

		return headers;
	}

	/**
	 * Returns seven text-format entries, one for each column value a node stores.
	 */
	public DataObjectList getColumnFormatData() {
		GenDataObjectList columnFormatList = new GenDataObjectList(false);
		DictionaryData data = new DictionaryData();

		data.put("columnDataFormat", "textFormat");
		columnFormatList.addItem(data);
		data = new DictionaryData();
		data.put("columnDataFormat", "textFormat");
		columnFormatList.addItem(data);
		data = new DictionaryData();
		data.put("columnDataFormat", "textFormat");
		columnFormatList.addItem(data);
		data = new DictionaryData();
		data.put("columnDataFormat", "textFormat");
		columnFormatList.addItem(data);
		data = new DictionaryData();
		data.put("columnDataFormat", "textFormat");
		columnFormatList.addItem(data);
		data = new DictionaryData();
		data.put("columnDataFormat", "textFormat");
		columnFormatList.addItem(data);
		data = new DictionaryData();
		data.put("columnDataFormat", "textFormat");
		columnFormatList.addItem(data);
		return columnFormatList;
	}

	public DataObject getTreeData() {
		return m_rootNode;
	}
	public ClientStateHGridDataProxy getProxy() {
		return m_proxy;
	}

	public void setProxy(ClientStateHGridDataProxy new_proxy) {
		m_proxy = new_proxy;
	}

	public DataObjectList getColumnHeaderData() {
		return m_columnHeaderData;
	}

	/**
	 * Creates the model on first use, so the tree build run from the constructor can append to it.
	 */
	public Vector<ServerGroup> getTreeDataModel() {
		if(treeDataModel == null){
			treeDataModel = new Vector<ServerGroup>();
		}
		return treeDataModel;
	}

	public void setTreeDataModel(Vector<ServerGroup> dataTreeModel) {
		this.treeDataModel = dataTreeModel;
	}
	
	public DictionaryData getRootNode() {
		return m_rootNode;
	}

}
