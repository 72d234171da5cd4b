/*
 * Models one target as a node in a parent/child tree and tracks whether it is picked for upgrade.
 * Selecting or deselecting a node with setUpgradeTarget walks down its children, following each
 * child's depend-parent flags, and tells the registered listener before and after each change.
 * toList flattens the tree depth first, and isMatch(true) and getUpgradeTargets build on that flat
 * list to search the tree or collect the picked nodes. getUpgradeTargets also removes unpicked
 * children from the live child lists. The target type string decides the kind tests that getStatus
 * and isDependentTarget rely on.
 */
package oracle.sysman.db.provupgrade.model.beans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.oii.oiii.OiiiVersion;

public class BaseTargetBean {

	/**
	 * Read by a parent's setUpgradeTarget: CheckOn lets a parent's true pass down to this bean,
	 * and CheckOff lets a parent's false pass down. Both start true, so by default a change on a
	 * parent reaches every descendant.
	 */
	private boolean m_dependParentCheckOn = true;
	private boolean m_dependParentCheckOff = true;
	private String m_targetName = null;
	private String m_targetType = null;
	/**
	 * Computed once in the constructor, and name and type have no setters, so it stays as built; a
	 * null name or type shows up as the text "null".
	 */
	private String m_nameAndType = null;
	private String m_displayTargetType = null;
	private String m_hostName = null;
	private String m_version = null;
	private String m_oracleHome = null;
	private String m_oracleHomeTargetName = null;
	private String m_group = null;
	private String m_aruId = null;
	private int m_status = 0;
	private List<BaseTargetBean> m_children = null;
	private BaseTargetBean m_parent = null;
	private boolean m_upgradeTarget = false;
	private String depTargetInfo = null;
	private boolean m_match = false;
	private String m_targetGuid = null;
	private String m_imageName = null;
	private String m_imageID = null;
	private String m_versionID = null;
	private String m_imageVersion = null;
	private String m_imagePlatform = null;
	private Map<String, String> m_additionalProperties;
	/**
	 * Only one listener is held; registering another replaces it, and each bean in the tree has
	 * its own.
	 */
	private UpgradeStateChangedListener lsnr;
	
	public enum TargetField{
		TARGET_FIELD_NAME,
		TARGET_FIELD_TYPE,
		TARGET_FIELD_HOST,
		TARGET_FIELD_ORACLE_HOME
	}
	
	public BaseTargetBean(String targetName, String targetType, String hostName){
		m_targetName = targetName;
		m_targetType = targetType;
		m_hostName = hostName;
		// For example, name "db1" and type "oracle_database" give "db1_oracle_database".
		m_nameAndType = m_targetName+"_"+m_targetType;
	}
	
	/**
	 * The children list, the parent and the additional-properties map are shared with the source,
	 * not copied. So addChild on the clone adds to the source's list whenever that list already
	 * exists; if it is null, the clone builds its own list.
	 */
	public BaseTargetBean clone(){
			BaseTargetBean cloneObject = new BaseTargetBean(m_targetName, m_targetType, m_hostName);
			cloneObject.m_aruId = m_aruId;
			cloneObject.m_oracleHome = m_oracleHome;
			cloneObject.m_oracleHomeTargetName = m_oracleHomeTargetName;
			cloneObject.m_status = m_status;
			cloneObject.m_group = m_group;
			cloneObject.m_upgradeTarget = m_upgradeTarget;
			cloneObject.m_version = m_version;
			cloneObject.m_displayTargetType = m_displayTargetType;
			cloneObject.m_children = m_children;
			cloneObject.m_parent = m_parent;
			cloneObject.depTargetInfo = depTargetInfo;
			cloneObject.m_additionalProperties = m_additionalProperties;
			cloneObject.m_targetGuid = m_targetGuid;
			cloneObject.m_imageID = m_imageID;
			cloneObject.m_imageName = m_imageName;
			return cloneObject;
	}
	
	/**
	 * Shares the same children list, parent and properties map as clone does, and copies
	 * m_nameAndType as it is rather than building it again.
	 */
	public BaseTargetBean(BaseTargetBean targetBean)
	{
         m_targetName = targetBean.m_targetName;
		 m_targetType = targetBean.m_targetType;
		 m_nameAndType = targetBean.m_nameAndType;
		 m_hostName = targetBean.m_hostName;
		 m_aruId = targetBean.m_aruId;
		 m_oracleHome = targetBean.m_oracleHome;
		 m_oracleHomeTargetName = targetBean.m_oracleHomeTargetName;
		 m_status = targetBean.m_status;
		 m_group = targetBean.m_group;
		 m_upgradeTarget = targetBean.m_upgradeTarget;
		 m_version = targetBean.m_version;
		 m_displayTargetType = targetBean.m_displayTargetType;
		 m_children = targetBean.m_children;
		 m_parent = targetBean.m_parent;
		 depTargetInfo = targetBean.depTargetInfo;
		 m_additionalProperties = targetBean.m_additionalProperties;
		 m_targetGuid = targetBean.m_targetGuid;
		 m_imageID = targetBean.m_imageID;
		 m_imageName= targetBean.m_imageName;
	}
	
	public String getNameAndType() {
		return m_nameAndType;
	}
	
	public String getTargetName() {
		return m_targetName;
	}

	public String getTargetType() {
		return m_targetType;
	}

	public String getHostName() {
		return m_hostName;
	}
		
	public void setVersion(String version){
		m_version = version;
	}
	
	public String getVersion(){
		return m_version;
	}
	
	public void setOracleHome(String oracleHome){
		// Stored as returned by refineDirectory, so getOracleHome may not match the string passed
		// in.
		m_oracleHome =  DbProvCommonUtil.refineDirectory(oracleHome);
	}
	
	public String getOracleHome(){
		return m_oracleHome;
	}
	
	public void setGroup(String group){
		m_group = group;
	}
	
	public String getGroup(){
		return m_group;
	}
	
	public void setAruId(String aruId){
		m_aruId = aruId;
	}
	
	public String getAruId(){
		return m_aruId;
	}
	
	/**
	 * The list is created on first use and duplicates are kept. The child's parent is not set
	 * here, so callers that need getParent must call setParent themselves.
	 */
	public void addChild(BaseTargetBean child) {
		if(m_children==null){
			m_children = new ArrayList<BaseTargetBean>();
		}
		m_children.add(child);
	}
	
	public List<BaseTargetBean> getChildren() {
		return m_children;
	}
	
	public void setChildren(List<BaseTargetBean> children) {
		m_children = children;
	}
	
	public BaseTargetBean getParent() {
		return m_parent;
	}

	public void setParent(BaseTargetBean parent) {
		m_parent = parent;
	}
	
	public void setOracleHomeTargetName(String oracleHomeTargetName){
		m_oracleHomeTargetName = oracleHomeTargetName;
	}
	
	public String getOracleHomeTargetName(){
		return m_oracleHomeTargetName;
	}
	
	public void setStatus(int status){
		m_status = status;
	}
	
	public int getStatus() {
		// a cluster target only counts as status 1 when every child has status 1
		if ((isClusterASM() || isClusterDatabase()) && m_status == 1 && m_children != null)
		{
			// Recursive: a cluster child is judged by the same rule. Example: a rac_database with
			// status 1 whose children hold 1 and 0 reports 0.
			for (BaseTargetBean child : m_children)
			{
				if (child.getStatus() != 1)
				{
					return 0;
				}
			}
		}
		return m_status;
	}

	/**
	 * True for every cluster, osm_cluster and listener. An osm_instance or has counts only when
	 * its parent is an osm_cluster or a cluster. A rac_database or oracle_database under a cluster
	 * or has counts only when the versions match and the parent is not picked for upgrade. An
	 * oracle_database also counts under any rac_database. With no parent, only the first three
	 * types qualify.
	 */
	public boolean isDependentTarget()
	{

		if (isCluster() || isClusterASM() || isListener()) 
 		{
 		  return true;
 		}
 		else if (isASM() && getParent() != null && getParent().isClusterASM())
 		{
 		  return true;
 		}
 		else if (isHAS() && getParent() != null && getParent().isCluster())
 		{
 		   return true;
 		}
		else if (isClusterDatabase() && getParent() != null && getParent().isCluster()
			&& isVersionEqualsTo(getParent()) && !getParent().isUpgradeTarget())
 		{
			return true;
 		}
 		else if (isDatabaseInstance() && getParent() != null 
				&&  ((getParent().isHAS() && isVersionEqualsTo(getParent()) && !getParent().isUpgradeTarget())
 				 				||  getParent().isClusterDatabase() ) )
 		{
 		  return true;
 		}
 		else
		{
		  return false;
 		}
	}
 
	/**
	 * Both versions must be non-empty; they are parsed into OiiiVersion and compared with equals.
	 * If either is missing the result is false, so a target without a version never becomes
	 * dependent through the version clauses.
	 */
	private boolean isVersionEqualsTo(BaseTargetBean anotherTarget)
	{
		String verStr1 = getVersion();
		String verStr2 = anotherTarget.getVersion();
		if (!DbProvCommonUtil.isNullOrEmpty(verStr1) && 
			!DbProvCommonUtil.isNullOrEmpty(verStr2))
		{
			OiiiVersion ver1 = new OiiiVersion(verStr1);
			OiiiVersion ver2 = new OiiiVersion(verStr2);
			return ver1.equals(ver2);
		}
		else
		{
			return false;
		}
		
	}
	
    /**
     * Order: return if the value is unchanged, fire before, store, push to children, fire after.
     * The early return means a node already in the requested state fires nothing and does not
     * reset children that were changed on their own. Each child uses its own listener and the same
     * fireEvents.
     */
    public void setUpgradeTarget(boolean m_upgradeTarget, boolean fireEvents) {
    	if(this.m_upgradeTarget==m_upgradeTarget){
    		return;
    	}
    	if(lsnr!=null&&fireEvents){
    		lsnr.beforeUpgradeStateChanged(this, m_upgradeTarget);
    	}
        this.m_upgradeTarget = m_upgradeTarget;
        if (m_children != null) {
			for (BaseTargetBean bean : this.m_children) {
				// A true passes down only through children whose CheckOn flag is set, and a false
				// only through those whose CheckOff flag is set. A blocked child keeps its state,
				// and so does its subtree.
				if (m_upgradeTarget && bean.isDependParentCheckOn()) {
					bean.setUpgradeTarget(true, fireEvents);
				} else if (!m_upgradeTarget && bean.isDependParentCheckOff()) {
					bean.setUpgradeTarget(false, fireEvents);
				}
			}
         }
        if(lsnr!=null&&fireEvents){
    		lsnr.afterUpgradeStateChanged(this, m_upgradeTarget);
    	}
    }
 
    /**
     * Always fires the listener events.
     */
    public void setUpgradeTarget(boolean m_upgradeTarget) {
        setUpgradeTarget(m_upgradeTarget, true);
    }

	public boolean isUpgradeTarget() {
		return m_upgradeTarget;
	}
	
	public void setDepTargetInfo(String depTargetInfo){
		this.depTargetInfo = depTargetInfo;
	}
	
	public String getDepTargetInfo(){
		return depTargetInfo;
	}

	public boolean isDependParentCheckOn() {
		return m_dependParentCheckOn;
	}
	public void setDependParentCheckOn(boolean m_dependParentCheckOn) {
		this.m_dependParentCheckOn = m_dependParentCheckOn;
	}
	public boolean isDependParentCheckOff() {
		return m_dependParentCheckOff;
	}
	public void setDependParentCheckOff(boolean m_dependParentCheckOff) {
		this.m_dependParentCheckOff = m_dependParentCheckOff;
	}

	public void setDisplayTargetType(String m_displayTargetType) {
		this.m_displayTargetType = m_displayTargetType;
	}
	
	public String getDisplayTargetType() {
		return m_displayTargetType;
	}

	public boolean isCluster() {
		return "cluster".equalsIgnoreCase(m_targetType);
	}
	
	public boolean isClusterDatabase() {
		return "rac_database".equalsIgnoreCase(m_targetType);
	}

	public boolean isDatabaseInstance() {
		return "oracle_database".equalsIgnoreCase(m_targetType);
	}
	
	public boolean isClusterASM() {
		return "osm_cluster".equalsIgnoreCase(m_targetType);
	}
	
	public boolean isASM() {
		return "osm_instance".equalsIgnoreCase(m_targetType);
	}
	
	public boolean isHAS() {
		return "has".equalsIgnoreCase(m_targetType);
	}
	
	public boolean isListener() {
		return  "oracle_listener".equalsIgnoreCase(m_targetType);
	}

	private String getFieldValue(TargetField field)
	{
		// A null or unknown field yields null, which then never equals a value in checkMatching.
		if (TargetField.TARGET_FIELD_NAME.equals(field))
		{
			return this.getTargetName();
		}
		else if (TargetField.TARGET_FIELD_TYPE.equals(field))
		{
			return this.getTargetType();
		}
		else if (TargetField.TARGET_FIELD_HOST.equals(field))
		{
			return this.getHostName();
		}
		else if (TargetField.TARGET_FIELD_ORACLE_HOME.equals(field))
		{
			return this.getOracleHome();
		}
		else
		{
			return null;
		}
	}
	
	/**
	 * Clears the match flag first, so any mismatch or bad input leaves it false. The two lists
	 * must be non-null, the same size, and not empty, and are compared in parallel. Example:
	 * fields [NAME, TYPE] with values ["db1", "oracle_database"] sets the flag only on db1 of that
	 * type.
	 */
	public void checkMatching(List<TargetField> fields, List<String> values)
	{
		m_match = false;
		
		if (fields != null && !fields.isEmpty() && values!= null &&
				fields.size() == values.size())
		{
			boolean b = true;
			int size = fields.size();
			for (int i = 0; i < size; i++)
			{
				// equals is called on the value, so every entry in values must be non-null.
				b = b && values.get(i).equals(this.getFieldValue(fields.get(i)));
				if (!b)
				{
					return;
				}
			}
			m_match = true;
		}
	}

	/**
	 * With children included, reports whether this node or any descendant was flagged by an
	 * earlier checkMatching or setMatch; the flags are only read here.
	 */
	public boolean isMatch(boolean includeChildren)
	{
		if (!includeChildren)
		{
			return m_match;
		}
		List<BaseTargetBean> tgts = this.toList();
		for (BaseTargetBean tgt : tgts)
		{
			if (tgt.isMatch(false))
			{
				return true;
			}
		}
		return false;
	}
	
	public void setMatch(boolean match)
	{
		m_match = match;
	}

	public boolean isMatch() 
	{
		return m_match;
	}
	
	/**
	 * Pre-order: a node comes before its children, and children keep their list order. Example: A
	 * with children B (which has child D) and C gives [A, B, D, C].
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
	      for (BaseTargetBean child : children)
	      {
	        addToList(child, retTargetList);
	      }
	}

	/**
	 * Example: cluster C is picked, with a has child H that is picked and a rac_database child R
	 * that is not. The walk lists [C, H, R]. C is added and its filter records H and removes R
	 * from C's children. H is then skipped as already recorded, and the result is [C].
	 */
	public List<BaseTargetBean> getUpgradeTargets() 
	{
		List<BaseTargetBean> upgradeTargets = new ArrayList<BaseTargetBean>();
		Set<String> addedTgts = new HashSet<String>();
		// The loop runs over its own snapshot because filterUngradedChildren removes nodes from
		// the tree's child lists.
		List<BaseTargetBean> tgts = new ArrayList<BaseTargetBean>();
		for (BaseTargetBean tgt : this.toList())
		{
			tgts.add(tgt);
		}
		for (BaseTargetBean tgt : tgts)
		{
			if (tgt.isUpgradeTarget())
			{
				// Targets are deduplicated by name and type, so two beans with the same pair
				// appear only once.
				String tgtID = tgt.getTargetName() + ":" + tgt.getTargetType();
				if (!addedTgts.contains(tgtID))
				{
					upgradeTargets.add(tgt);
					addedTgts.add(tgtID);
					filterUngradedChildren(tgt, addedTgts);
				}
			}
		}
		return upgradeTargets;
	}
	
	/**
	 * Changes the tree: each unpicked child is removed, with its whole subtree, through the
	 * iterator. Picked descendants are recorded so getUpgradeTargets does not list them again as
	 * separate roots.
	 */
	private void filterUngradedChildren(BaseTargetBean parent, Set<String> addedTgts)
	{
		if (parent.getChildren() != null)
		{
			Iterator<BaseTargetBean> it = parent.getChildren().iterator();	
			while (it.hasNext())
			{
				BaseTargetBean child = it.next();
				if (child.isUpgradeTarget())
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
		m_additionalProperties = additionalProperties;
	}
     
	/**
	 * A null string keeps the current map; any other string replaces it. Example:
	 * "k1:v1;k2;;k3:a:b" gives k1=v1, k2="" and k3=a. The empty entry is skipped and text after a
	 * second colon is dropped. Repeated keys keep the last value, and "" gives an empty map.
	 */
	public void setAdditionalProperties(String propertiesAsSingleString) 
	{
		if(propertiesAsSingleString != null)
		{
			m_additionalProperties = new HashMap<String, String>();
			String properties[] = propertiesAsSingleString.split(";");
			
			for (String property : properties)
			{
				if(!property.isEmpty())
				{				
		     		String key_value[] = property.split(":");
					String key = key_value[0];
					String value = key_value.length > 1 ? key_value[1] : "";
			     		    
		     		m_additionalProperties.put(key, value);
				}
			}
		}
	}
   
	
	/**
	 * The before callback runs while the bean still holds its old value, and the after callback
	 * runs once the whole subtree has been updated. Both receive the new value.
	 */
	public abstract class UpgradeStateChangedListener{
		public abstract void beforeUpgradeStateChanged(BaseTargetBean changedTargetBean, boolean newValue);
		public abstract void afterUpgradeStateChanged(BaseTargetBean changedTargetBean, boolean newValue);
		
	}

	public void registerUpgradeStateChangedListener(UpgradeStateChangedListener lsnr) {
	 this.lsnr=lsnr;
		
	  }

	public void setImageName(String m_imageName) {
		this.m_imageName = m_imageName;
	}

	public String getImageName() {
		return m_imageName;
	}

	public void setImageID(String imageID) {
		m_imageID = imageID;
	}

	public String getImageID() {
		return m_imageID;
	}

	public void setTargetGuid(String m_targetGuid) {
		this.m_targetGuid = m_targetGuid;
	}

	public String getTargetGuid() {
		return m_targetGuid;
	}

	public void setVersionID(String m_versionID) {
		this.m_versionID = m_versionID;
	}

	public String getVersionID() {
		return m_versionID;
	}

	public void setImageVersion(String m_imageVersion) {
		this.m_imageVersion = m_imageVersion;
	}

	public String getImageVersion() {
		return m_imageVersion;
	}

	public void setImagePlatform(String m_imagePlatform) {
		this.m_imagePlatform = m_imagePlatform;
	}

	public String getImagePlatform() {
		return m_imagePlatform;
	}
}
