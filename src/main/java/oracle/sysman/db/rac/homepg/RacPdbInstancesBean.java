/*
 * Backing bean that lists, for a pluggable database inside a RAC container, the open mode of that
 * PDB on each cluster instance. initialize takes the target from the page context, looks up its
 * database and its parent container, and fills the instances list only when the parent is a
 * rac_database. That list feeds both getInstances and the tree from getDbListTree. Lookup failures
 * are logged rather than thrown, leaving the list empty or partly filled.
 */
package oracle.sysman.db.rac.homepg;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import oracle.sysman.db.homepage.DbHomepageUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.Database;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.Instance;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.rac.discovery.NameValuePair;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;

public class RacPdbInstancesBean extends EMObject {

	private String targetName;
	private String targetType;
	private String pdbName;
	private String parentTargetName;
	private String parentTargetType;
	/**
	 * Only set and read through its accessors; getDbListTree builds its own model instead of using
	 * this one.
	 */
	private TreeModel m_treeModel = null;
	
	/**
	 * Filled once by initialize. setInstances replaces it wholesale, and getDbListTree reads
	 * whatever it holds at call time.
	 */
	List<Instance> instances = new ArrayList<Instance>();

	private static final Logger logger = Logger
			.getLogger(RacPdbInstancesBean.class);

	@PostConstruct
	public void initialize() {
		EMContext emContext = EMContext.getCurrentEMContext();
		ContextObject pageContext = emContext.getPageContext();
		Database db=null;
		setTargetName(pageContext.getName());
		setTargetType(pageContext.getType());
		
		try {
		    // On failure db stays null, and the PDB status lookup below is then made with a null
		    // database name.
		    db =TargetUtils.getDatabase(targetName,targetType);
		} catch (PDBException e) {
		    logger.severe("Exception fetching pdb name from target name",e);
		}
		
		setParent();
		
		try {
			Map<NameValuePair<String, String>, Integer> instanceMap = null;
			
			// For a parent that is not rac_database, the list is left empty.
			if (isRacPDB()) {
			    instanceMap = TargetUtils.getRacInstancesInfo(parentTargetName, parentTargetType);
			    String dbName = db!=null?db.getName():null;
			    Map<String,String> pdbInstanceMap = TargetUtils.getPdbOnRacInstanceStatus(parentTargetName, parentTargetType, dbName);
			    for (Map.Entry<NameValuePair<String, String>, Integer> entry: instanceMap.entrySet()) {
			    	NameValuePair<String, String> instanceNames=entry.getKey();
	        		String instanceName = (instanceNames!=null)?instanceNames.getName(): null;
	        		Integer instanceStatus = entry.getValue();
			    	/* Update via CDB API 
			    	 * Show PDB on Inst as MOUNTED initially
			    	 */
			    	String pdbInstanceMode = ((pdbInstanceMap != null) && (pdbInstanceMap.get(instanceName)) != null) ? pdbInstanceMap.get(instanceName): "MOUNTED";
			    	// Each row gets the instance's value part, the PDB mode, the instance status
			    	// from the map and the mode as a number. For example, an instance absent from
			    	// the PDB status map is shown as MOUNTED with numeric status 0.
			    	instances.add(new Instance(instanceNames.getValue(), pdbInstanceMode, instanceStatus, getStatusIntValue(pdbInstanceMode)));
			    }
			}	    
		} catch (Exception e) {
			logger.severe("Exception fetching pdb status info on each instance",e);
		}
	}

	public boolean isRacPDB () {
		return "rac_database".equalsIgnoreCase(this.parentTargetType);
	}
	
	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}

	public String getTargetName() {
		return this.targetName;
	}

	public void setTargetType(String targetType) {
		this.targetType = targetType;
	}

	public String getTargetType() {
		return this.targetType;
	}

	public void setParentTargetName(String parentTargetName) {
		this.parentTargetName = parentTargetName;
	}

	public String getParentTargetName() {
		return this.parentTargetName;
	}

	public void setParentTargetType(String parentTargetType) {
		this.parentTargetType = parentTargetType;
	}

	public String getParentTargetType() {
		return this.parentTargetType;
	}
	
	public void setTreeModel(TreeModel m_treeModel) {
		this.m_treeModel = m_treeModel;
	}

	/**
	 * A new tree model is created on every call, with each Instance's childInstances property
	 * supplying its children.
	 */
	public TreeModel getDbListTree() {
		return new ChildPropertyTreeModel(instances, "childInstances");
		
	}

	private void setParent() {
		// Looks up the parent only when none was set, so a parent supplied through the setters is
		// kept. If no parent is found, both fields stay null and isRacPDB returns false.
		if (this.parentTargetName == null) {
			ConsolidatedDB cdb = DbHomepageUtil.getParent(this.targetName,
					this.targetType);
			if (cdb != null) {
				this.parentTargetName = cdb.getTargetName();
				this.parentTargetType = cdb.getTargetType();
			}

		}
	}

	public TreeModel getTreeModel() {
		return m_treeModel;
	}

	public void setInstances(List<Instance> instances) {
		this.instances = instances;
	}

	public List<Instance> getInstances() {
		return instances;
	}
	
	public void setPdbName(String pdbName) {
		this.pdbName = pdbName;
	}

	public String getPdbName() {
		return pdbName;
	}
	
	/**
	 * Maps an open mode to 1 for READ ONLY or READ WRITE, 0 for any other text such as MOUNTED,
	 * and null for null. Matching is case-sensitive, so "read write" gives 0.
	 */
	public Integer getStatusIntValue(String status) {
        if (null == status) {
            return null;
        }
        switch (status) {
        case "READ ONLY":
        case "READ WRITE":
                return 1;
        default:
                return 0;
        }
    }
}
