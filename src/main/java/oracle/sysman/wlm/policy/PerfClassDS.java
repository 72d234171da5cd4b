package oracle.sysman.wlm.policy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.tree.ClientStateHGridDataProxy;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.wlm.client.WLMLibException;
import oracle.sysman.wlm.xml.policyset.Classifier;
import oracle.sysman.wlm.xml.policyset.ClassifierExpression;
import oracle.sysman.wlm.xml.policyset.Cluster;
import oracle.sysman.wlm.xml.policyset.PerformanceClass;
import oracle.sysman.wlm.xml.policyset.PolicySet;
import oracle.sysman.wlm.xml.policyset.SystemStructure;
import oracle.sysman.wlm.xml.policyset.WorkRequestClass;

/*
 * Creates a data structure for the Class Mapping Rules page:
 * a tree structure displaying performance classes and their classifiers.
 */
public class PerfClassDS {
	public static final String DEFAULT_PC = "Default_pc"; // NOT INTERNATIONALIZABLE

	public PerfClassDS(PageInfo pageInfo, PolicyObject obj) {
		super();
		m_policyBean = obj;
		m_pageInfo = pageInfo;
		init();
	}

	private void init() {
		m_policyBean.getResourceBundle();
		pcColName = "perfcls"; // NOT INTERNATIONALIZABLE
		wrcColName = "wrc"; // NOT INTERNATIONALIZABLE
		clsColName = "Classifier"; // NOT INTERNATIONALIZABLE
	}

	/*
	 * Builds the tree of performance classes and their classifiers from the
	 * policy document. After refreshTree(false) the existing tree is returned
	 * once without being rebuilt.
	 */

	public DictionaryData getTreeData() {
		// A false flag skips one rebuild, then resets itself, so only the very next call reuses
		// the cached tree.
		if (refreshTree) {
			actualData();
			m_rootNode = constructHGrid();
		} else
			refreshTree = true;
		return m_rootNode;
	}

	public DictionaryData getTreeDataUI() {
		return m_rootNode;
	}

	public DictionaryData constructHGrid() {
		try {
			// With no performance classes, m_rootNode is cleared to null.
			m_rootNode = null;
			if (perfClassMap != null && perfClassMap.size() > 0) {
				PolicyDocObj m_PolDocObj = m_policyBean.getPolicyDocObj();
				PolicySet policySet = m_PolDocObj.getPolicySet();
				String rootName = "";

				if (policySet != null) {
					ArrayList PCList = new ArrayList();
					try {
						SystemStructure sysSt = policySet.getSystemStructure();
						ArrayList clustList = sysSt.getAllClusters();
						if (clustList != null) {
							int clusterSZ = clustList.size();
							// Only the last cluster's name survives as the root label.
							for (int i = 0; i < clusterSZ; i++) {
								Cluster clus = (Cluster) clustList.get(i);
								rootName = clus.getName();
							}
						}
					} catch (WLMLibException e) {
						e.printStackTrace();
					}
				}
				// Construct Root node...
				m_rootNode = createRootNode(rootName, "expanded", false); // NOT INTERNATIONALIZABLE

				// Creating Nodes...
				Iterator pcKeys = perfClassMap.keySet().iterator();
				while (pcKeys.hasNext()) {
					String perfClassName = (String) pcKeys.next();

					// The UUID for the tree grid is not a MIDOBJECT, just
					// some unique id. The name of the object is used here as
					// the unique id.
					ArrayList wrcList = (ArrayList) perfClassMap.get(perfClassName);
					DictionaryData perfClassNode = createPCNode(perfClassName, perfClassName,
																"collapsed", false, "pc"); // NOT INTERNATIONALIZABLE
					addChildToParent(m_rootNode, perfClassNode);
					// Add the classifiers of all the Work Request classes.
					if(wrcList != null && wrcList.size() > 0) {
						for (int j = 0; j < wrcList.size(); j++) {
							WorkRequestClass wrc = (WorkRequestClass) wrcList.get(j);
							String wrcName = wrc.getName();
							// Classifiers are read from each work request class itself. A missing
							// list throws and is caught below, leaving a partial tree.
							ArrayList clfrList = wrc.getAllClassifiers();
							for (int k = 0; k < clfrList.size(); k++) {
								Classifier clsfr = (Classifier) clfrList.get(k);
								ArrayList expList = clsfr.getAllExpressions();
								int hashCode = clsfr.hashCode();
								String clsfrName = "";
								int clsfrExpSz = expList.size();
								for (int cnt = 0; cnt < clsfrExpSz; cnt++) {
									ClassifierExpression expr = (ClassifierExpression) expList
																		.get(cnt);
									StringBuffer sb = new StringBuffer();
									sb.append(expr.getExpression());
									clsfrName += sb;
									if (cnt < clsfrExpSz - 1) {
										clsfrName += ","; // NOT INTERNATIONALIZABLE
									}
								}

								// The uid combines the class names with the classifier's hash
								// code, keeping nodes unique when labels repeat.
								DictionaryData clasfrNode = createClsfrNode(clsfrName, "no",
																			true, perfClassName,
																			wrcName, perfClassName
																							+ wrcName
																							+ hashCode);
								clasfrNode.put("expandable", "no"); // NOT INTERNATIONALIZABLE
								addChildToParent(perfClassNode, clasfrNode);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A fresh proxy is created on every build, discarding the client's expand state.
		m_proxy = new ClientStateHGridDataProxy();
		m_proxy.setBreadCrumbsEnabled(false);
		return m_rootNode;
	}

	/**
	 * A new list created here would not be attached to the parent. Every node built by createNodes
	 * already carries a "nodes" list, so that branch is not reached for them.
	 */
	private void addChildToParent(DictionaryData parentNode, DictionaryData childNode) {
		GenDataObjectList childList = (GenDataObjectList) parentNode.selectValue(null, "nodes");
		if (childList == null) {
			childList = new GenDataObjectList(false);
		}
		childList.addItem(childNode);
	}

	private DictionaryData createNodes(String nodeName, String uuid, String expandKey,
										boolean disabled, String nodeType, String pcName,
										String wrcName, String clsfrName) {
		DictionaryData data = new DictionaryData();
		data.put(pcColName, pcName);
		data.put(wrcColName, wrcName);
		data.put(clsColName, clsfrName);
		if (uuid != null && uuid.length() > 0)
			data.put("uid", uuid);
		if (expandKey != null)
			data.put("expandable", expandKey);
		data.put("nodes", new GenDataObjectList(false)); // NOT INTERNATIONALIZABLE
		// The default performance class is always disabled, whatever is passed.
		if (DEFAULT_PC.equals(pcName)) {
			data.put("disabled", new Boolean(true));
		} else {
			data.put("disabled", new Boolean(disabled));
		}
		data.put("nodeType", nodeType);
		// Any node with a work request class name is forced to collapsed, overriding expandKey,
		// including the "no" given to classifiers.
		if (wrcName != null && wrcName.length() > 0) // NOT INTERNATIONALIZABLE
			data.put("expandable", "collapsed"); // NOT INTERNATIONALIZABLE
		data.put("nodeName", nodeName);
		return data;
	}

	private DictionaryData createRootNode(String rootName, String expandKey, boolean disabled) {
		return createPCNode(rootName, rootName, expandKey, disabled, "root"); // NOT INTERNATIONALIZABLE
	}

	private DictionaryData createPCNode(String pcName, String uuID, String expandKey,
										boolean disabled, String nodeType) {
		return createNodes(pcName, uuID, expandKey, disabled, nodeType, pcName, "", "");
	}

	private DictionaryData createWRCNode(String wrcName, String expandKey, boolean disabled,
										String pcName, String uID) {
		return createNodes(wrcName, uID, expandKey, disabled, "wrc", pcName, wrcName, ""); // NOT INTERNATIONALIZABLE
	}

	private DictionaryData createClsfrNode(String clsFrName, String expandKey, boolean disabled,
											String pcName, String wrcName, String uID) {
		return createNodes(clsFrName, uID, expandKey, disabled, "cls", pcName, wrcName, clsFrName); // NOT INTERNATIONALIZABLE
	}

	/**
	 * Rebuilds both lookup maps from the policy document. When there is no policy set, the old
	 * maps are kept.
	 */
	private void actualData() {
		PolicyDocObj m_PolDocObj = m_policyBean.getPolicyDocObj();
		PolicySet ps = m_PolDocObj.getPolicySet();
		if (ps != null) {
			ArrayList perfClasses = ps.getAllPerformanceClasses();
			wrcClassMap = new HashMap();
			perfClassMap = new HashMap();

			if (perfClasses != null && perfClasses.size() > 0) {
				for (int i = 0; i < perfClasses.size(); i++) {
					PerformanceClass perfCls = (PerformanceClass) perfClasses.get(i);

					ArrayList wrcClasses = perfCls.getAllWorkRequestClasses();
					String perfClsName = perfCls.getName();
					perfClassMap.put(perfClsName, wrcClasses);
					if (wrcClasses != null && wrcClasses.size() > 0) {
						for (int j = 0; j < wrcClasses.size(); j++) {
							WorkRequestClass wrc = (WorkRequestClass) wrcClasses.get(j);
							ArrayList clsfrs = wrc.getAllClassifiers();
							String wrcName = wrc.getName();
							wrcClassMap.put(wrcName, clsfrs);
						}
					}
				}
			}
		}
	}

	public ClientStateHGridDataProxy getProxy() {
		return m_proxy;
	}

	public void setProxy(ClientStateHGridDataProxy proxy) {
		m_proxy = proxy;
	}

	public void setSelPCName(String name) {
		selPCName = name;
	}

	public String getSelPCName() {
		return selPCName;
	}

	public void setSelWRCName(String name) {
		selWRCName = name;
	}

	public String getSelWRCName() {
		return selWRCName;
	}

	private void addWRC(PageInfo pinfo) {
	}

	/*
	 * Decides whether the next call to getTreeData rebuilds the tree.
	 * A plain page refresh does not need to rebuild it.
	 */
	public void refreshTree(boolean refresh) {
		refreshTree = refresh;
	}

	public GenDataObjectList getDisablePCList() {
		return disablePCList;
	}

	private String selPCName = ""; // NOT INTERNATIONALIZABLE

	private String selWRCName = ""; // NOT INTERNATIONALIZABLE

	private PolicyObject m_policyBean = null;

	private PageInfo m_pageInfo = null;

	GenDataObjectList disablePCList = new GenDataObjectList(false);

	String pcColName = ""; // NOT INTERNATIONALIZABLE

	String wrcColName = ""; // NOT INTERNATIONALIZABLE

	String clsColName = ""; // NOT INTERNATIONALIZABLE

	ClientStateHGridDataProxy m_proxy = null;

	DictionaryData m_rootNode = null;

	private HashMap perfClassMap = null;

	private HashMap wrcClassMap = null;

	private boolean refreshTree = true;
}
