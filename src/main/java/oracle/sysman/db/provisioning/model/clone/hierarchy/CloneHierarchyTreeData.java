/*
 * Holds a clone hierarchy and exposes it as a Trinidad tree model whose nodes are read through
 * their "children" property. initializeData chooses one of two sources from the filer flag. When
 * the flag is "true" in any case, it builds a snap-clone tree from targetProperties and
 * profileProperties through SnapCloneHierarchyFactory and forces tabular format. Otherwise it
 * builds a clone tree rooted at targetGuid through CloneHierarchyFactory. The constructor runs
 * initializeData while every field still has its default, so nothing loads until setTargetGuid,
 * setProfileProperties or reset runs it again. Those are the only setters that rebuild, so for the
 * filer path the filer flag and targetProperties must be set before setProfileProperties.
 */
package oracle.sysman.db.provisioning.model.clone.hierarchy;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.clone.hierarchy.beans.HierarchyItem;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;

public class CloneHierarchyTreeData implements RefreshListener{

	
	private Object				instance		= null;
	private transient TreeModel	model			= null;
	
	private List<HierarchyItem> root;
	
	private String	targetGuid;
	private String	filer			= "false";
	private Map		<String,Map<String,String>>	targetProperties;
	private Map		<String,Map<String,String>>	profileProperties;
	private List	<String> showProperties ;
	private boolean	onlyTabular		= false;
	
	public static final String GRAPHICAL = "GRAPHICAL";
	public static final String TABULAR = "TABULAR";
	private String		hierarchyFromat	= GRAPHICAL;
	
	private static final Logger s_logger = Logger.getLogger(CloneHierarchyTreeData.class);

	
	/**
	 * Constructor
	 */
	public CloneHierarchyTreeData(){
		// With the defaults (filer "false", targetGuid null) this returns at once, leaving
		// instance null.
		initializeData();
	}
	
	public void initializeData() {
		
		// filer or standalone
		if(filer != null && filer.equalsIgnoreCase(Boolean.TRUE.toString())) {
			onlyTabular = true;
			hierarchyFromat = TABULAR;
			initializeFilerData();
		}
		else { 
			initializeTargetData();
		}
		
	}
	/**
	 * This method initializes target data in bean.
	 */ 
	private void initializeTargetData() {
		
		// Returning here leaves root and instance untouched, so a previously loaded tree stays on
		// display.
		if (DbProvCommonUtil.isNullOrEmpty(targetGuid))
			return;	
		
		try {
				CloneHierarchyFactory cloneFactory = CloneHierarchyFactory.getInstance(EMExecutionContext.getExecutionContext().getConnection());
				// A fresh list on every call keeps repeated initializations from stacking roots.
				root = new ArrayList<HierarchyItem>();
				// If no clone details are found, node1 is null and the tree is left empty.
				HierarchyItem node1 = cloneFactory.getCloneDetails(targetGuid); // gets w.r.t current target , create top root node
				if (node1 != null) {
					root.add(node1);
					
					// Builds the levels below the single root in place, on the objects already
					// held in root.
					cloneFactory.buildHierarchyRoot(root);
				}
				// Runs even when root is empty, so a target with no clone details shows an empty
				// tree rather than a stale one.
				setListInstance(root);
				
			} catch (SQLException e) {
				// Failures are only logged; if one occurs before setListInstance, the earlier
				// instance and model remain.
				s_logger.warning("Could not initialize Clone Hierachy Tree Data.", e);
			} catch (Exception e) {
				s_logger.warning("Could not initialize Clone Hierachy Tree Data.", e);
		}
	}
	
	
	/**
	 * This method initializes Filer data in bean.
	 */
	private void initializeFilerData() {
		
    	if(targetProperties == null || targetProperties.isEmpty())
    		return;
    	
    	try {
				SnapCloneHierarchyFactory snapcloneFactory = SnapCloneHierarchyFactory.getInstance(EMExecutionContext.getExecutionContext().getConnection());
				// Replaces root with the factory's list of top-level clones, each already carrying
				// its profiles and their clones.
				root = snapcloneFactory.buildHierarchy(targetProperties,profileProperties);
				setListInstance(root);
		} catch (SQLException e) {
				s_logger.warning("Could not initialize Clone Hierachy Tree Data.", e);
		} catch (Exception e) {
				s_logger.warning("Could not initialize Clone Hierachy Tree Data.", e);
		}
  
	}
	
	public TreeModel getModel() {

		if (model == null) {
			// Built lazily over whatever instance holds; a null instance gives a model over
			// nothing.
			model = new ChildPropertyTreeModel(instance, "children");
		}
	
		return model;
	}
	
	public void setListInstance(List instance) {
		this.instance = instance;
		// Dropping the cached model makes the next getModel wrap the new list.
		model = null;
	}

	public void setTargetGuid(String targetGuid) {
		this.targetGuid = targetGuid;
		initializeData();
	}

	public String getTargetGuid() {
		return targetGuid;
	}

	public void setFiler(String filer) {
		this.filer = filer;
	}

	public String getFiler() {
		return filer;
	}

	public void setTargetProperties(Map		<String,Map<String,String>>	targetProperties) {
		this.targetProperties = targetProperties;
	}

	public Map		<String,Map<String,String>>	getTargetProperties() {
		return targetProperties;
	}

	public void setProfileProperties(Map		<String,Map<String,String>>	profileProperties) {
		this.profileProperties = profileProperties;
		initializeData();
	}

	public Map		<String,Map<String,String>>	getProfileProperties() {
		return profileProperties;
	}
	

	public void setOnlyTabular(boolean onlyTabular) {
		this.onlyTabular = onlyTabular;
	}

	public boolean isOnlyTabular() {
		return onlyTabular;
	}
	
	public void setHierarchyFromat(String hierarchyFromat) {
		this.hierarchyFromat = hierarchyFromat;
	}

	public String getHierarchyFromat() {
		return hierarchyFromat;
	}

	public void reset() {
		initializeData();
	}

	public void setShowProperties(List<String> showProperties) {
		this.showProperties = showProperties;
	}

	public List<String> getShowProperties() {
		return showProperties;
	}
	
}
