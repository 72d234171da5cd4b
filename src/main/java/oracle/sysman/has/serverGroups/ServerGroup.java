/*
 * Holds one server pool's attributes as strings and turns them into display text, lists and UI
 * nodes. Server lists are space-separated strings that are split or rewritten with commas. Empty
 * values fall back to bundle text, so setHasBundle must be called before the display methods run.
 * Size and importance getters supply defaults for unset values, while getDataAtColumn reads the
 * raw fields for column-based sorting. The target name and type feed the links built for parent
 * pools.
 */
package oracle.sysman.has.serverGroups;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import oracle.cabo.ui.TextNode;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.layout.FlowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.nav.LinkBean;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.has.CRSEntity;
import oracle.sysman.has.util.HASUtil;

/**
 * ServerGroup class, used for sorting, storing and displaying data.
 * 
 */
public class ServerGroup extends CRSEntity {
	private ResourceBundle m_hasBundle;

	public void setHasBundle(ResourceBundle hasBundle) {
		this.m_hasBundle = hasBundle;
	}

	public String name;
	public String minSize; 
	public String maxSize;
	public String importance;
	public String serverCategory;
	public String parentPools;
	public String serverNames;
	public String activeServers;
	public String overlappingGroups;
	public String exclusivePools;
	public String acl;
	private String m_targetName;
	private String m_targetType;
	private String owner;
	
	private boolean m_isServerPool;
	/**
	 * Defaults to true until set otherwise.
	 */
	private boolean m_isPolicyManagedPool = true;

	

	public void setTargetName(String m_targetName) {
		this.m_targetName = m_targetName;
	}

	public void setTargetType(String m_targetType) {
		this.m_targetType = m_targetType;
	}


	public String getExclusiveGroups() {
		return exclusivePools;
	}

	public String getExclusiveGroupsForDisplay() {
		// Falls back to the bundle's not-applicable text when no exclusive pools are set.
		if (!HASUtil.isProperString(exclusivePools))
			return m_hasBundle.getString("NOT_APPLICABLE");
		else
			return exclusivePools;
	}

	public void setExclusiveGroups(String exclusiveGroups) {
		this.exclusivePools = exclusiveGroups;
	}

	public String getMembers() {
		return serverNames;
	}
	
	/**
	 * Splits on single spaces and returns a fixed-size list backed by the array; an improper
	 * string gives an empty ArrayList. Leading or doubled spaces yield empty entries, so " a b"
	 * gives "", "a", "b".
	 */
	public List<String> getMembersAsList(){
		List<String> members = new ArrayList<String>();
		if(!HASUtil.isProperString(getMembers())){
			return members;
		}
		String[] namesInServer = getMembers().split(" ");

		return Arrays.asList(namesInServer);
	}
	
	public List<String> getActiveServersAsList(){
		List<String> activeServers = new ArrayList<String>();
		if(!HASUtil.isProperString(getActiveServers())){
			return activeServers;
		}
		String[] activeServersArr = getActiveServers().split(" ");

		return Arrays.asList(activeServersArr);
	}
	
	
	/**
	 * Trims, then turns each space into a comma and a space, so "n1 n2" shows as "n1, n2".
	 */
	public String getMembersForDisplay() {
		if(HASUtil.isProperString(serverNames))
			return serverNames.trim().replaceAll(" ", ", ");
		else {
			return m_hasBundle.getString("NOT_APPLICABLE");
		}
	}

	public void setMembers(String members) {
		this.serverNames = members;
	}

	public String getParentGroups() {
		return parentPools;
	}

	/**
	 * This will return a UINode with a hyperlink for parent Server Groups
	 * @return
	 */
	public UINode getParentGroupWithLinks(){
		UINode uiNode = null;
		
		FlowLayoutBean flb = new FlowLayoutBean();
		
		// Without parent pools, the node holds only the not-applicable text in the data text
		// style.
		if(!HASUtil.isProperString(parentPools)){
			StyledTextBean notApplicable = new StyledTextBean(m_hasBundle.getString("NOT_APPLICABLE"),"OraDataText");
			flb.addIndexedChild(notApplicable);
			uiNode = flb;
			return uiNode;
		}
		
		// Each space-separated parent name becomes a link to the pool view, with target, type,
		// event viewSG and the name as parameters. A comma and a 5-wide spacer go between links
		// but not after the last, so "p1 p2" gives link p1, comma, spacer, link p2. The same comma
		// and spacer instances are added at every gap.
		SpacerBean sb = new SpacerBean();
		TextNode tn = new TextNode(",");
		StringTokenizer tokens = new StringTokenizer(parentPools.trim(), " ");
		sb.setAttributeValue(UIConstants.WIDTH_ATTR, "5");
		while(tokens.hasMoreTokens()){
			LinkBean lb = new LinkBean();
			String serverGroup = tokens.nextToken();
			lb.setText(serverGroup);
			
			
			Hashtable params = new Hashtable();
			params.put("target",m_targetName);
			params.put("type",m_targetType);
			params.put("event","viewSG");
			params.put("sgName",serverGroup);
		
			String dest = URLUtil.getURL("/em/console/has/serverGroups", params,null,true);
			
			lb.setDestination(dest);
			flb.addIndexedChild(lb);
			
			if(tokens.hasMoreTokens()){
				flb.addIndexedChild(tn);
				flb.addIndexedChild(sb);
			}
		
		}
		
		uiNode = flb;
		
		return uiNode;
	}
	
	
	
	public void setParentGroups(String parentGroups) {
		this.parentPools = parentGroups;
	}

	public String getImportance() {
		// An invalid or unset importance reads as "0"; min size below uses the same default.
		return (Utils.isValidStringValue(importance) ? importance : "0");
	}

	public void setImportance(String importance) {
		this.importance = importance;
	}

	public String getServerCategory() {
		return serverCategory;
	}

	public void setServerCategory(String serverCategory) {
		this.serverCategory = serverCategory;
	}
	
	public String getMaxSize() {
		return (Utils.isValidStringValue(maxSize) ? maxSize : "-1"); // -1 stands for the entire cluster
	}

	public void setMaxSize(String maxSize) {
		this.maxSize = maxSize;
	}

	public String getMinSize() {
		return (Utils.isValidStringValue(minSize) ? minSize : "0");
	}

	public void setMinSize(String minSize) {
		this.minSize = minSize;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	public String getActiveServers() {
		return activeServers;
	}
	
	public String getActiveServersForDisplay() {
		if(HASUtil.isProperString(activeServers))
			return activeServers.trim().replaceAll(" ", ", ");
		else {
			// With no active servers the bundle's none text is shown; otherwise the list gets the
			// same comma format as members.
			return m_hasBundle.getString("NONE");
		}
	}

	public void setActiveServers(String activeServers) {
		this.activeServers = activeServers;
	}

	/**
	 * Gets the data for reflecting the columns in the specified column index
	 * @param columnIndex
	 * @return
	 */
	public String getDataAtColumn (int columnIndex){
		// Maps a column index to a raw field: 0 name, 2 min size, 3 max size, 4 importance, 5
		// category, and any other index gives "". Unset fields come back null rather than as the
		// getter defaults, and the comparator treats them as missing values.
		String data = "";
		
		switch(columnIndex){
		case 0:
			data = name;
			break;
		case 2:
			data = minSize;
			break;	
		case 3:
			data = maxSize;
			break;
		case 4:
			data = importance;
			break;
		case 5:
			data = serverCategory;
			break;
		}
		
		return data;
	}
	
	
	/**
	 * Setter method for m_isServerPool parameter
	 * @param isServerPool
	 */
	public void setIsServerPool(boolean isServerPool){
		this.m_isServerPool = isServerPool;
	}
	
	
	/**
	 * Method to check if the given entity is a server pool
	 * @return
	 */
	public boolean isServerPool(){
		return true;
	}
	
	/**
	 * Method to get the current size of server pool
	 * @return
	 */
	public int getActiveServersSize(){
		if(!HASUtil.isProperString(activeServers))
			return 0;
		// Counts space-separated names, e.g. "n1 n2 n3" gives 3.
		return activeServers.split(" ").length;
	}
	
	public void setIsPolicyManagedPool(boolean isPolicyManagedPool){
		this.m_isPolicyManagedPool = isPolicyManagedPool;
	}
	
	public boolean getIsPolicyManagedPool(){
		return m_isPolicyManagedPool;
	}
	
	public String getOwner(){
		// An owner that is already set or was derived earlier is returned as is.
		if(HASUtil.isProperString(owner)){
			return owner;
		}
		
		if(HASUtil.isProperString(acl)){
			// Otherwise the owner is taken as the second colon-separated field of the ACL, e.g.
			// "a:b:c" gives "b", and is stored so later calls reuse it.
			String[] tmp = acl.split(":");
			owner = tmp[1];
		}

		// With neither an owner nor an ACL, the stored value is returned, possibly null.
		return owner;
	}
	

}
