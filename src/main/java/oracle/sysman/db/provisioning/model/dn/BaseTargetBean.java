/*
 * Holds one monitored target (name, type, host, home, version and image data) as a node in a
 * parent/child tree, and keeps tree-wide delete selection and search matching. setdeleteTarget
 * pushes a delete flag down through children, guarded by each child's check-on/check-off flags,
 * and notifies the registered listener before and after the change. getdeleteTargets then collects
 * the topmost flagged nodes and prunes their child lists. checkMatching stores a per-node match
 * flag that isMatch(true) reads over the whole subtree via toList. Type tests compare the type
 * string case-insensitively and drive getStatus, isDependentTarget and getProduct.
 */
package oracle.sysman.db.provisioning.model.dn;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.oii.oiii.OiiiVersion;

/**
 * Based Target Bean: All the target beans are the same since they can be
 * included in a tree hierarchy.
 */
public class BaseTargetBean
{

	private String m_targetName =null;
	private String m_displayHostName =null;
	private String m_targetType = null;
	/**
	 * Name and type joined with an underscore, e.g. db1 and oracle_database give
	 * db1_oracle_database; set only by the two constructors, so setTargetName leaves it unchanged.
	 */
	private String m_nameAndType = null;
	private String m_displayTargetType = null;
	private String m_hostName = null;
	private String m_version = null;
	private String m_oracleHome = null;
	private String m_oracleHomeTargetName = null;
	private String m_group = null;
	private String m_aruId = null;
	/**
	 * Raw status; getStatus may report 0 instead of this value for cluster ASM and cluster
	 * database nodes.
	 */
	private int m_status = 0;
	/**
	 * Null until addChild or setChildren is called; it may be the same list object held by a copy
	 * or clone.
	 */
	private List<BaseTargetBean> m_children = null;
	private BaseTargetBean m_parent = null;
	private boolean m_deleteTarget = false;
	private String depTargetInfo = null;
	/**
	 * Result of the last checkMatching or setMatch call on this node alone, not its subtree.
	 */
	private boolean m_match = false;
	private String product = null;
	private String m_targetGuid = null;
	private String m_imageName = null;
	private String m_imageID = null;
	private String m_versionID = null;
	private String m_imageVersion = null;
	private String m_imagePlatform = null;

	/**
	 * Free-form properties, filled from a map or from the key:value;... string form; the subclass
	 * copy constructors read their own keys from it.
	 */
	private Map<String,String> m_additionalProperties;
	/**
	 * Per-instance lookup from target type to the product label used by getProduct; a key matches
	 * the type only with exact case.
	 */
	private Map<String, String> m_productMap = new HashMap<String, String>()
	{
		{
			put("cluster", "Oracle Clusterware");
			put("has", "Oracle High Availability");
			put("rac_database", "Oracle Database");
			put("osm_instance", "Oracle ASM");
			put("osm_cluster", "Oracle Cluster ASM");
		}
	};
	/**
	 * When true, marking the parent for delete also marks this node.
	 */
	private boolean m_dependParentCheckOn = true;
	/**
	 * When true, unmarking the parent for delete also unmarks this node.
	 */
	private boolean m_dependParentCheckOff = true;
	/**
	 * Single listener notified around this node's own delete-state changes; null means no events
	 * are fired.
	 */
	private DeleteStateChangedListener lsnr;

	public static enum TargetField
	{
		TARGET_FIELD_NAME,
		TARGET_FIELD_TYPE,
		TARGET_FIELD_HOST,
		TARGET_FIELD_ORACLE_HOME
	}

	/**
	 * Only name, type and host are set here; every other field keeps its declared default.
	 */
	public BaseTargetBean(String targetName, String targetType, String hostName)
	{
		super();
		this.m_targetName = targetName;
		this.m_targetType = targetType;
		this.m_hostName = hostName;
		this.m_nameAndType = m_targetName + '_' + m_targetType;
	}

	/**
	 * Builds a new BaseTargetBean, never a subclass, from name, type and host, then copies the
	 * listed fields; the children list, parent and properties map are shared with this bean rather
	 * than duplicated, and fields not copied here, such as the display host name and the match
	 * flag, keep their defaults.
	 */
	@Override
	public BaseTargetBean clone()
	{
		BaseTargetBean cloneObject = new BaseTargetBean(this.m_targetName, this.m_targetType, this.m_hostName);
		cloneObject.m_aruId = this.m_aruId;
		cloneObject.m_oracleHome = this.m_oracleHome;
		cloneObject.m_oracleHomeTargetName = this.m_oracleHomeTargetName;
		cloneObject.m_status = this.m_status;
		cloneObject.m_group = this.m_group;
		cloneObject.m_deleteTarget = this.m_deleteTarget;
		cloneObject.m_version = this.m_version;
		cloneObject.m_displayTargetType = this.m_displayTargetType;
		cloneObject.m_children = this.m_children;
		cloneObject.m_parent = this.m_parent;
		cloneObject.depTargetInfo = this.depTargetInfo;
		cloneObject.m_additionalProperties = this.m_additionalProperties;
		cloneObject.m_targetGuid 	= this.m_targetGuid;
		cloneObject.m_imageID = this.m_imageID;
		cloneObject.m_imageName = this.m_imageName;
		
		return cloneObject;

	}

	/**
	 * Field-by-field copy used by the subclass constructors; the name-and-type key is copied
	 * rather than rebuilt, and the children list, parent and properties map are shared with tb.
	 * Version ID, image version, image platform, match flag, check flags and listener are not
	 * copied.
	 */
	public BaseTargetBean(BaseTargetBean tb)
	{
		this.m_targetName = tb.m_targetName;
		this.m_targetType = tb.m_targetType;
		this.m_nameAndType = tb.m_nameAndType;
		this.m_hostName = tb.m_hostName;
		this.m_aruId = tb.m_aruId;
		this.m_oracleHome = tb.m_oracleHome;
		this.m_oracleHomeTargetName = tb.m_oracleHomeTargetName;
		this.m_status = tb.m_status;
		this.m_group = tb.m_group;
		this.m_deleteTarget = tb.m_deleteTarget;
		this.m_version = tb.m_version;
		this.m_displayTargetType = tb.m_displayTargetType;
		this.m_children = tb.m_children;
		this.m_parent = tb.m_parent;
		this.depTargetInfo = tb.depTargetInfo;
		this.m_additionalProperties = tb.m_additionalProperties;
		this.m_targetGuid 	= tb.m_targetGuid;
		this.m_imageID = tb.m_imageID;
		this.m_imageName = tb.m_imageName;
		this.m_displayHostName = tb.m_displayHostName;
	}

	public String getNameAndType()
	{
		return this.m_nameAndType;
	}

	public void setTargetName(String _targetName)
	{
		this.m_targetName = _targetName;
	}

	public String getTargetName()
	{
		return m_targetName;
	}

	public void setDisplayHostName(String _displayHostName)
	{
		this.m_displayHostName = _displayHostName;
	}

	public String getDisplayHostName()
	{
		return m_displayHostName;
	}

	public String getTargetType()
	{
		return m_targetType;
	}

	public void setHostName(String _hostName)
	{
		this.m_hostName = _hostName;
	}

	public String getHostName()
	{
		return m_hostName;
	}

	public void setVersion(String _version)
	{
		this.m_version = _version;
	}

	public String getVersion()
	{
		return m_version;
	}

	/**
	 * Stores the argument after passing it through DbProvCommonUtil.refineDirectory, so
	 * getOracleHome returns the refined form rather than the raw argument.
	 */
	public void setOracleHome(String _oracleHome)
	{
		this.m_oracleHome = DbProvCommonUtil.refineDirectory(_oracleHome);
	}

	public String getOracleHome()
	{
		return this.m_oracleHome;
	}

	public void setGroup(String group)
	{
		this.m_group = group;
	}

	public String getGroup()
	{
		return this.m_group;
	}

	public void setAruId(String _aruId)
	{
		this.m_aruId = _aruId;
	}

	public String getAruId()
	{
		return this.m_aruId;
	}

	/**
	 * Creates the list on first use; the child's parent reference is not set here, so callers set
	 * it separately with setParent.
	 */
	public void addChild(BaseTargetBean child)
	{
		if (this.m_children == null)
		{
			this.m_children = new ArrayList<BaseTargetBean>();
		}
		m_children.add(child);
	}

	public List<BaseTargetBean> getChildren()
	{
		return this.m_children;
	}

	public void setChildren(List<BaseTargetBean> children)
	{
		this.m_children = children;
	}

	public BaseTargetBean getParent()
	{
		return this.m_parent;
	}

	public void setParent(BaseTargetBean parent)
	{
		this.m_parent = parent;
	}

	public void setOracleHomeTargetName(String _oracleHomeTargetName)
	{
		this.m_oracleHomeTargetName = _oracleHomeTargetName;
	}

	public String getOracleHomeTargetName()
	{
		return this.m_oracleHomeTargetName;
	}

	public void setStatus(int _status)
	{
		this.m_status = _status;
	}

	/**
	 * Cluster ASM and cluster database nodes report 1 only when their own status and every child's
	 * status, checked recursively, are 1. Example: a rac_database with status 1 and children with
	 * statuses 1 and 0 reports 0. Other types return m_status unchanged.
	 */
	public int getStatus()
	{
		if ((isClusterASM() || isClusterDatabase()))
		{
			if (m_status == 1 && m_children != null)
			{
				for (BaseTargetBean child : this.m_children)
				{
					if (child.getStatus() != 1)
					{
						return 0;
					}
				}
			}
		}

		return this.m_status;
	}

	public boolean isDependentTarget()
	{
		// Returns true when any listed case holds: cluster, cluster ASM or listener; ASM under
		// cluster ASM; HAS under cluster; rac_database under a cluster of equal version not marked
		// for delete; oracle_database under a HAS of equal version not marked for delete, or under
		// a rac_database. A node with no parent matching none of the first three types returns
		// false.
		if (!isCluster() && !isClusterASM() && !isListener() &&
			!(isASM() && getParent() != null && getParent().isClusterASM()) &&
			!(isHAS() && getParent() != null && getParent().isCluster()) &&
			!(isClusterDatabase() && getParent() != null
				&& getParent().isCluster() && this.isVersionEqualsTo(getParent()) && !getParent().isdeleteTarget()) &&
			!(isDatabaseInstance() && getParent() != null && ((getParent().isHAS() && this.isVersionEqualsTo(getParent()) && !getParent().isdeleteTarget()) || getParent().isClusterDatabase())))
		{
			return false;
		}
		return true;
	}
/**
 * Function to check if the compared target bean is of same version as, the current targetbean.
 * @param anotherTarget
 * @return boolean RESULT INDICATING IF THE TWO TARGET BEAN ARE OF SAME VERSION OR NOT.
 */
	private boolean  isVersionEqualsTo(BaseTargetBean anotherTarget)
	{
		String verStr1 = this.getVersion();
		String verStr2 = anotherTarget.getVersion();
		// Both versions must be non-empty; a missing version on either side counts as unequal,
		// which makes the version-gated parent cases in isDependentTarget fail.
		if (!DbProvCommonUtil.isNullOrEmpty(verStr1) && !DbProvCommonUtil.isNullOrEmpty(verStr2))
		{
			OiiiVersion ver1 = new OiiiVersion(verStr1);
			OiiiVersion ver2 = new OiiiVersion(verStr2);
			// Compared through OiiiVersion equality rather than as raw strings.
			return ver1.equals(ver2);
		}
		return false;

	}

	/**
	 * Sets the delete state of this target and propagates it to the dependent children.
	 * @param deleteTgtStatus
	 * @param	fireEvents:	parameter added to apply delete state change on all, required while loading all the deleted nodes, state change events should not be fired	 
		
	 */
	public void setdeleteTarget(boolean deleteTgtStatus,boolean fireEvents)
	{
		// An unchanged state returns before any event or propagation, which also ends the
		// recursion at children that already hold the new state.
		if(this.m_deleteTarget == deleteTgtStatus)
		{
			return;
		}
		if(lsnr != null && fireEvents)
		{
			// Fired before the flag changes, so the listener still sees the old state through
			// isdeleteTarget.
			lsnr.beforeDeleteStateChanged(this, deleteTgtStatus);
		}
		this.m_deleteTarget = deleteTgtStatus;
		// If the user has checked a target, then the dependent targets are to
		// be checked.
		// If the user has unchecked a target, then the dependent targets are to
		// be unchecked unless it has separate dependent target and it is
		// checked.
		if (this.m_children != null)
		{
			// Each child fires only its own registered listener during its recursive call; this
			// node's after event comes once the whole subtree is updated.
			for (BaseTargetBean bean : this.m_children)
			{
				// Example: marking a parent whose two children have check-on flags true and false
				// marks only the first; unmarking consults the check-off flags instead.
				if (deleteTgtStatus && bean.isDependParentCheckOn())
				{
					bean.setdeleteTarget(true,fireEvents);
				}
				else if (!deleteTgtStatus && bean.isDependParentCheckOff())
				{
					bean.setdeleteTarget(false,fireEvents);
				}
			}
		}	
		if(lsnr != null && fireEvents)
		{
			lsnr.afterDeleteStateChanged(this, deleteTgtStatus);	
		}
	}
	/**
	 * Convenience form that always fires events.
	 */
	public void setdeleteTarget(boolean deleteTgtStatus)
	{
		setdeleteTarget(deleteTgtStatus,true);
	}
	public boolean isdeleteTarget()
	{
		return this.m_deleteTarget;
	}

	public void setDepTargetInfo(String _depTargetInfo)
	{
		this.depTargetInfo = _depTargetInfo;
	}

	public String getDepTargetInfo()
	{
		return this.depTargetInfo;
	}

	public boolean isDependParentCheckOn()
	{
		return m_dependParentCheckOn;
	}

	public void setDependParentCheckOn(boolean checkOn)
	{
		this.m_dependParentCheckOn = checkOn;
	}

	public boolean isDependParentCheckOff()
	{
		return m_dependParentCheckOff;
	}

	public void setDependParentCheckOff(boolean checkOff)
	{
		this.m_dependParentCheckOff = checkOff;
	}

	public void setDisplayTargetType(String _displayTargetType)
	{
		this.m_displayTargetType = _displayTargetType;
	}

	public String getDisplayTargetType()
	{
		return this.m_displayTargetType;
	}

	/** 
	 * Simple aliases for target type checking
	 * */
	public boolean isCluster()
	{
		return "cluster".equalsIgnoreCase(m_targetType);
	}

	public boolean isClusterDatabase()
	{
		return "rac_database".equalsIgnoreCase(m_targetType);
	}

	public boolean isDatabaseInstance()
	{
		return "oracle_database".equalsIgnoreCase(m_targetType);
	}

	public boolean isClusterASM()
	{
		return "osm_cluster".equalsIgnoreCase(m_targetType);
	}

	public boolean isASM()
	{
		return "osm_instance".equalsIgnoreCase(m_targetType);
	}

	public boolean isHAS()
	{
		return "has".equalsIgnoreCase(m_targetType);
	}

	public boolean isListener()
	{
		return "oracle_listener".equalsIgnoreCase(m_targetType);
	}

	/*
	 * Based on the given Field, helps to return correct value of the field
	 */
	private String getFieldValue(TargetField field)
	{

		// An unrecognised or null field yields null, which never equals a value in checkMatching.
		if (TargetField.TARGET_FIELD_NAME.equals(field))
		{
			return getTargetName();
		}
		else if (TargetField.TARGET_FIELD_TYPE.equals(field))
		{
			return getTargetType();
		}
		else if (TargetField.TARGET_FIELD_HOST.equals(field))
		{
			return getHostName();
		}
		else if (TargetField.TARGET_FIELD_ORACLE_HOME.equals(field))
		{
			return getOracleHome();
		}

		return null;
	}

	public void checkMatching(List<TargetField> fieldList, List<String> values)
	{
		// Reset first so invalid input leaves the node unmatched.
		m_match = false;

		// Needs a non-empty field list and a value list of the same length; fields and values are
		// paired by position.
		if (fieldList == null || fieldList.isEmpty() || (values == null)
				|| (fieldList.size() != values.size()))
			return;

		boolean b = true;
		for (int i = 0, size = fieldList.size(); i < size; i++)
		{
			// Exact, case-sensitive comparison that stops at the first mismatch. Example: fields
			// NAME and HOST with values db1 and h1 match only a bean named db1 on host h1.
			b = b && values.get(i).equals(getFieldValue(fieldList.get(i)));
			if (!b)
			{
				break;
			}
		}

		m_match = b;
	}

	public boolean isMatch(boolean isWithChildren)
	{
		if (!isWithChildren)
			return m_match;
		else
		{
			// With children, true when this node or any descendant already has its own match flag
			// set; the flags are not recomputed here.
			List<BaseTargetBean> tgts = toList();
			for (BaseTargetBean tgt : tgts)
			{
				if (tgt.isMatch(false))
				{
					return true;
				}
			}

			return false;
		}
	}

	public void setMatch(boolean _isMatch)
	{
		this.m_match = _isMatch;
	}

	public boolean isMatch()
	{
		return this.m_match;
	}

	/**
	 * Pre-order listing: each node comes before its descendants, with children in list order.
	 */
	public List<BaseTargetBean> toList()
	{
		List<BaseTargetBean> retList = new ArrayList<BaseTargetBean>();
		addToList(this, retList);
		return retList;
	}

	private static void addToList(BaseTargetBean parent, List<BaseTargetBean> retTargetList)
	{
		retTargetList.add(parent);

		List<BaseTargetBean> children = parent.getChildren();

		if (children != null)
		{
			for (BaseTargetBean child : children)
			{
				addToList(child, retTargetList);
			}
		}
	}

	/**
	 * Returns the topmost delete-flagged nodes, deduplicated by name:type, and mutates the tree by
	 * pruning each returned node's subtree to flagged children. Example: A flagged with children B
	 * flagged and C unflagged gives [A]; A's children become [B], and B is not listed separately
	 * because its ID was recorded first.
	 */
	public List<BaseTargetBean> getdeleteTargets()
	{
		List<BaseTargetBean> deleteTargets = new ArrayList<BaseTargetBean>();
		Set<String> addedTgts = new HashSet<String>();
		// Iterates a snapshot of the pre-order list, so pruning child lists during the loop does
		// not disturb it; a flagged node beneath a removed unflagged child is still reached and
		// listed on its own.
		List<BaseTargetBean> tgts = new ArrayList<BaseTargetBean>();
		for (BaseTargetBean tgt : toList())
		{
			tgts.add(tgt);
		}
		for (BaseTargetBean tgt : tgts)
		{
			if (tgt.isdeleteTarget())
			{
				String tgtID = tgt.getTargetName() + ":" + tgt.getTargetType();
				if (! (addedTgts.contains(tgtID)))
				{
					deleteTargets.add(tgt);
					addedTgts.add(tgtID);
					filterUngradedChildren(tgt, addedTgts);
				}
			}
		}

		return deleteTargets;
	}

	/**
	 * Removes unflagged children from the live child list through the iterator, and records
	 * flagged ones, recursing into them, so later nodes with the same ID are not listed again.
	 */
	private void filterUngradedChildren(BaseTargetBean parent, Set<String> addedTgts)
	{
		if (parent.getChildren() != null)
		{
			Iterator<BaseTargetBean> it = parent.getChildren().iterator();
			while (it.hasNext())
			{
				BaseTargetBean child = it.next();
				if (child.isdeleteTarget())
				{
					String tgtID = child.getTargetName() + ":" + child.getTargetType();
					addedTgts.add(tgtID);
					filterUngradedChildren(child, addedTgts);
				}
				else
				{
					it.remove();
				}
			}
		}
	}

	public Map<String, String> getAdditionalProperties()
	{
		return m_additionalProperties;
	}
	
	public void setAdditionalProperties(Map<String, String> additionalProperties)
	{
		this.m_additionalProperties = additionalProperties;
	}
	
	/**
	 * Parses the input string containing the additional properties in single string format
	 * and converts this to the corresponding property map
	 * @param propertiesAsSingleString
	 * 	str1:val1;str2:val2;str3:val3.....
	 */
	public void setAdditionalProperties(String propertiesAsSingleString)
	{
		// Null input leaves the existing map untouched; otherwise a new map replaces it. Segments
		// split on ';' with empty ones skipped, and each splits on ':' into key and value.
		// Example: a:1;;b;c:2:3 gives a=1, b empty and c=2. A repeated key keeps its last value.
		if(propertiesAsSingleString != null){
			this.m_additionalProperties = new HashMap<String,String>();
			String[] properties = propertiesAsSingleString.split(";");
			for(String property : properties)
			{
				if(property.isEmpty())
				{
					continue;
				}
				String[] key_value = property.split(":");
				String key = key_value[0];
				String value = key_value.length > 1? key_value[1] : "";
				this.m_additionalProperties.put(key, value);	
			}
		}
	}
	
	/**
	 * Non-static inner class, so each listener instance is created against an enclosing
	 * BaseTargetBean instance.
	 */
	public abstract class DeleteStateChangedListener{
		public abstract void beforeDeleteStateChanged(BaseTargetBean target, boolean deleteStatus);
		public abstract void afterDeleteStateChanged(BaseTargetBean target, boolean deleteStatus) ;
	}
	/**
	 * registers listener interested in delete state change event
	 * @param lsnr
	 */
	public void registerDeleteStateChangedListener(DeleteStateChangedListener lsnr)
	{
		// Replaces any earlier listener; only one is held per node.
		this.lsnr = lsnr;
	}

	public void setImageName(String _imageName)
	{
		this.m_imageName = _imageName;
	}

	public String getImageName()
	{
		return this.m_imageName;
	}
	
	public void setImageID(String _imageID)
	{
		this.m_imageID = _imageID;
	}
	public String getImageID()
	{
		return this.m_imageID;
	}
	public void setTargetGuid(String _targetGuid)
	{
		this.m_targetGuid = _targetGuid;
	}

	public String getTargetGuid()
	{
		return this.m_targetGuid;
	}
	public void setVersionID(String _versionID)
	{
		this.m_versionID = _versionID;
	}
	public String getVersionID()
	{
		return this.m_versionID;
	}
	public void setImageVersion(String _imageVersion)
	{
		this.m_imageVersion = _imageVersion;
	}
	public String getImageVersion()
	{
		return this.m_imageVersion;
	}
	public void setImagePlatform(String _imagePlatform)
	{
		this.m_imagePlatform = _imagePlatform;
	}
	public String getImagePlatform()
	{
		return this.m_imagePlatform;
	}
	
	public void setProduct(String product)
	{
		this.product = product;
	}

        public String getProduct()
        {
                // Recomputes and overwrites the product field on every call, so a value from
                // setProduct is never returned. Example: type rac_database with version V gives
                // Oracle Database V; a null version leaves a trailing space, and a type absent
                // from the map or in different case makes the text start with null.
                product = m_productMap.get(this.m_targetType) + " " + (this.m_version == null ? "" : this.m_version);
                return product;
        }

}
