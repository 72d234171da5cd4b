/*
 * Holds the OS group variables for a provisioning run and syncs them with a procedure's
 * ConfigData. updateBeanFromDP stores the ConfigData and copies each group's value and lock into
 * the list; saveBeanToDP writes them back; isAllVarsValueSet and isAllVarsLocked check only the
 * groups relevant to the selected deploy tasks. The task selection decides both which groups
 * reinitializeList builds and which groups the checks inspect. A Windows flag turns loading,
 * saving and both checks into no-ops that report success.
 */
package oracle.sysman.db.provisioning.model.beans.common.groups;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.beans.DbProvisioningBaseBean;
import oracle.sysman.db.provisioning.model.beans.common.profile.DbProvisioningProfile;
import oracle.sysman.db.provisioning.model.beans.common.tasksel.DbProvisioningTaskSelection;
import oracle.sysman.db.provisioning.model.common.impl.groups.DbProvisioningOSGroup;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.util.logging.Logger;

public class DbProvisioningOSGroupList extends DbProvisioningBaseBean{
	
	/**
	 * Ordered entries that setData and saveBeanToDP iterate; setVariableList and reinitializeList
	 * replace the whole list rather than editing it.
	 */
	private List<DbProvisioningOSGroup> variableList;
	/**
	 * These three flag entries sit outside variableList, so the load and save loops never read or
	 * write them.
	 */
	private DbProvisioningOSGroup existingGroupWithGivenID ;
	private DbProvisioningOSGroup createNewGroups ;
	private DbProvisioningOSGroup createNewGroupsWithGivenID ;
	
	private boolean lock;
	private ConfigData dpBean;
	
	public static final String CREATE_MISSING_GROUP 	= "CREATE_MISSING_GROUP";
	public static final String CREATE_MISSING_GROUP_WITH_ID 	= "CREATE_MISSING_GROUP_WITH_ID";
	public static final String CHECK_GROUP_WITH_ID 	= "CHECK_GROUP_WITH_ID";

	/**
	 * Every default group ID is "AUTO"; each list entry gets one as its third constructor
	 * argument.
	 */
	private static final String INVENTORY_GROUP_ID		= "AUTO"; 
	private static final String ASMDBA_GROUP_ID		= "AUTO";
	private static final String ASMOPER_GROUP_ID		= "AUTO";
	private static final String OSDBA_GROUP_ID 			= "AUTO";
	private static final String OSOPER_GROUP_ID 		= "AUTO";
	private static final String OSASM_GROUP_ID			= "AUTO";
	private static final String OSBACKUPDBA_GROUP_ID 	= "AUTO";
	private static final String OSDGDBA_GROUP_ID 		= "AUTO";
	private static final String OSKMDBA_GROUP_ID 		= "AUTO";
	private static final String OSRACDBA_GROUP_ID		= "AUTO";
	
	private DbProvisioningTaskSelection taskSelectionInfo;
	private DbProvisioningProfile selectedProfile;
	
	/**
	 * When true, updateBeanFromDP still stores the ConfigData but skips loading, saveBeanToDP
	 * writes nothing, and both checks return true.
	 */
	private boolean windows = false;
	
	private static Logger  m_log = Logger.getLogger(DbProvisioningOSGroupList.class);
	
	public DbProvisioningOSGroupList() {
		super();
		initData();
		
	}
	

	/**
	 * Adds the six base groups unconditionally; the 12c-era groups are added only if
	 * taskSelectionInfo is already set at the time of the call, so with no task selection the list
	 * has exactly six entries.
	 */
	private void  initData()
	{
		variableList = new ArrayList<DbProvisioningOSGroup>();
		variableList.add(new DbProvisioningOSGroup("OINSTALL_GROUP", "", INVENTORY_GROUP_ID));
		variableList.add(new DbProvisioningOSGroup("ASMDBA_GROUP", "", ASMDBA_GROUP_ID));
		variableList.add(new DbProvisioningOSGroup("ASMOPER_GROUP", "", ASMOPER_GROUP_ID));
		variableList.add(new DbProvisioningOSGroup("OSDBA_GROUP", "", OSDBA_GROUP_ID));
		variableList.add(new DbProvisioningOSGroup("OSOPER_GROUP", "", OSOPER_GROUP_ID));
		variableList.add(new DbProvisioningOSGroup("OSASM_GROUP", "", OSASM_GROUP_ID));
		
		if(null != taskSelectionInfo && taskSelectionInfo.isAfter12cDP() &&
				DbProvCommonUtil.isDb12AndHigher(taskSelectionInfo.getDbVersion()))
		{
			variableList.add(new DbProvisioningOSGroup("OSBACKUPDBA_GROUP", "", OSBACKUPDBA_GROUP_ID));
			variableList.add(new DbProvisioningOSGroup("OSDGDBA_GROUP", "", OSDGDBA_GROUP_ID));
			variableList.add(new DbProvisioningOSGroup("OSKMDBA_GROUP", "", OSKMDBA_GROUP_ID));
		}
		

		if (null != taskSelectionInfo && taskSelectionInfo.isAfter12cDP() && 
				DbProvCommonUtil.isDb122000AndHigher(taskSelectionInfo.getDbVersion())) {
			variableList.add(new DbProvisioningOSGroup("OSRACDBA_GROUP", "", OSRACDBA_GROUP_ID));
		}
		
		existingGroupWithGivenID = new DbProvisioningOSGroup(CHECK_GROUP_WITH_ID, CHECK_GROUP_WITH_ID, "true");
		createNewGroups = new DbProvisioningOSGroup(CREATE_MISSING_GROUP, CREATE_MISSING_GROUP, "true");
		createNewGroupsWithGivenID = new DbProvisioningOSGroup(CREATE_MISSING_GROUP_WITH_ID, CREATE_MISSING_GROUP_WITH_ID, "true");
	}
	
	public List<DbProvisioningOSGroup> getVariableList() {
		return variableList;
	}

	public void setVariableList(List<DbProvisioningOSGroup> variableList) {
		this.variableList = variableList;
	}
	
	public boolean isLock() {
		return lock;
	}

	public void setLock(boolean lock) {
		this.lock = lock;
	}

	public void setExistingGroupWithGivenID(
			DbProvisioningOSGroup existingGroupWithGivenID) {
		this.existingGroupWithGivenID = existingGroupWithGivenID;
	}

	public DbProvisioningOSGroup getExistingGroupWithGivenID() {
		return existingGroupWithGivenID;
	}

	public void setCreateNewGroups(DbProvisioningOSGroup createNewGroups) {
		this.createNewGroups = createNewGroups;
	}

	public DbProvisioningOSGroup getCreateNewGroups() {
		return createNewGroups;
	}

	public void setCreateNewGroupsWithGivenID(
			DbProvisioningOSGroup createNewGroupsWithGivenID) {
		this.createNewGroupsWithGivenID = createNewGroupsWithGivenID;
	}

	public DbProvisioningOSGroup getCreateNewGroupsWithGivenID() {
		return createNewGroupsWithGivenID;
	}
	
	public void setDpBean(ConfigData dpBean) {
		this.dpBean = dpBean;
	}

	@Override
	public ConfigData getDpBean() {
		return dpBean;
	}
	
	/**
	 * Looks up each entry by name in dpBean; a non-null value replaces the entry's value, while a
	 * null value keeps the current one (initially ""). The lock flag is refreshed either way.
	 */
	private void setData()
	{
		if(null != variableList && variableList.size() > 0)
		{
			for (DbProvisioningOSGroup osGroup : variableList)
			{
				String sVal = DbProvCommonProcedureUtil.getVariableValueAsString(dpBean, osGroup.getName());
				
				if(null != sVal && sVal.trim().length() >= 0)
					osGroup.setValue(sVal);
				
				osGroup.setLock(DbProvCommonProcedureUtil.isVariableLocked(dpBean, osGroup.getName()));
			}
		}
	}
	
	
	@Override
	public boolean isAllVarsValueSet() 
	{
	
		// Windows needs no OS group values, so the check passes outright.
		if(isWindows()) 
		{
			return true;
		}

		boolean retVal = true;
		
		// Only OINSTALL, the DB groups and the GI groups can appear here, so OSBACKUPDBA, OSDGDBA,
		// OSKMDBA and OSRACDBA are never required. With no task selection only OINSTALL is
		// checked.
		List<DbProvisioningOSGroup> varList = getTaskBasedVarList();
		
		if(null != varList && varList.size() > 0)
		{
			for (DbProvisioningOSGroup osGroup : varList)
			{
				// OSOPER and ASMOPER groups may be left empty
				if(DbProvCommonUtil.isNullOrEmpty(osGroup.getValue()) && 
						(!"OSOPER_GROUP".equals(osGroup.getName()) &&
								!"ASMOPER_GROUP".equals(osGroup.getName()))
						)
				{					
					// Example: for a DB-only deploy with OINSTALL "oinstall", OSDBA "dba" and
					// OSOPER "", no entry fails and the method returns true; an empty OSDBA would
					// return false here.
					retVal = false;
					break;
				}
			}
		}
		return retVal;
	}
	
	@Override
	public boolean isAllVarsLocked() 
	{
		
		if(isWindows()) 
		{
			return true;
		}
		
		boolean retVal = true;
		
		List<DbProvisioningOSGroup> varList = getTaskBasedVarList();
		
		if(null != varList && varList.size() > 0)
		{
			for (DbProvisioningOSGroup osGroup : varList)
			{
				// Unlike the value check, this check exempts no group: an unlocked OSOPER or
				// ASMOPER also makes the result false.
				if(!osGroup.isLock())
				{					
					retVal = false;
					break;
				}
			}
		}
		return retVal;
	}
	
	/**
	 * Builds a new list on each call in variableList order. The group names are distinct, so a
	 * group is added at most once even when DB and GI are both deployed.
	 */
	private List<DbProvisioningOSGroup> getTaskBasedVarList()
	{
		List<DbProvisioningOSGroup> retList = new ArrayList<DbProvisioningOSGroup>();
		
		for (DbProvisioningOSGroup osGroup : variableList)
			{
				// The names are compared ignoring case, so an entry set through setVariableList
				// with "oinstall_group" still matches.
				if(osGroup.getName().compareToIgnoreCase("OINSTALL_GROUP") == 0)
				{
					retList.add(osGroup);	
				}
		
				if(null != taskSelectionInfo && taskSelectionInfo.isDeployDb())
				{
					if(osGroup.getName().compareToIgnoreCase("OSDBA_GROUP") == 0 ||
							osGroup.getName().compareToIgnoreCase("OSOPER_GROUP") == 0)
					{
						retList.add(osGroup);
					}	
				} 
		
				if(null != taskSelectionInfo && taskSelectionInfo.isDeployGi())
				{
					if(osGroup.getName().compareToIgnoreCase("OSASM_GROUP") == 0 ||
							osGroup.getName().compareToIgnoreCase("ASMOPER_GROUP") == 0
					 				|| osGroup.getName().compareToIgnoreCase("ASMDBA_GROUP") == 0)
					{
						retList.add(osGroup);
					}	
				}
		}
		return retList;
	}
	
	@Override
	public void updateBeanFromDP(ConfigData procData) 
	{
		
		// The ConfigData is stored before the Windows return so that getDpBean and a later save
		// have it on every platform; setData reads it, so this order matters.
		setDpBean(procData);
		
		if(isWindows())
		{
			return;
		}
	
		setData();
	}
	
	@Override
	public void saveBeanToDP() 
	{
		
		if(isWindows()) 
		{
			return;
		}
		
		if(null != variableList && variableList.size() > 0)
		{
			for (DbProvisioningOSGroup osGroup : variableList)
			{
				// The exception is caught inside the loop, so one locked variable is logged and
				// the remaining groups are still written.
				try {
					DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean, osGroup.getName(), osGroup.getValue(), osGroup.isLock());
				} catch (LockedVariableException e) {
					m_log.severe("failed to set value to variable",e);
				}
			}
		}
		
		// Read back from dpBean after the writes above, so this sees the value just saved unless
		// that write failed.
		String osoper = DbProvCommonProcedureUtil.getVariableValueAsString(dpBean, "OSOPER_GROUP");
		
		// Before 11.2.0.3 an empty OSOPER group falls back to the OSDBA group
		if(DbProvCommonUtil.isNullOrEmpty(osoper) && null != taskSelectionInfo && -1 == DbProvCommonUtil.compareVersion(taskSelectionInfo.getVersionSelected(), "11.2.0.3.0"))
		{
			// Example: version 11.2.0.2.0 with an empty OSOPER and OSDBA "dba" stores "dba" into
			// OSOPER, unlocked.
			String osdba = DbProvCommonProcedureUtil.getVariableValueAsString(dpBean, "OSDBA_GROUP");
			osoper = osdba;
			try {
				DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean, "OSOPER_GROUP", osoper, false);
			} catch (LockedVariableException e) {
				m_log.severe("failed to set value to variable",e);
			}
		}
	}
	
	/**
	 * Rebuilds the list from the current task selection, so only the groups for the selected
	 * deploy tasks exist: OINSTALL first, then the DB groups, then the GI groups. Any values
	 * previously entered in the list are discarded.
	 */
	public void reinitializeList()
	{
		variableList = new ArrayList<DbProvisioningOSGroup>();
		variableList.add(new DbProvisioningOSGroup("OINSTALL_GROUP", "", INVENTORY_GROUP_ID));

		if(null != taskSelectionInfo)
		{
			if(taskSelectionInfo.isDeployDb())
			{
				variableList.add(new DbProvisioningOSGroup("OSDBA_GROUP", "", OSDBA_GROUP_ID));
				variableList.add(new DbProvisioningOSGroup("OSOPER_GROUP", "", OSOPER_GROUP_ID));
				
				if(taskSelectionInfo.isAfter12cDP() && 
						DbProvCommonUtil.isDb12AndHigher(taskSelectionInfo.getDbVersion()))
				{
					variableList.add(new DbProvisioningOSGroup("OSBACKUPDBA_GROUP", "", OSBACKUPDBA_GROUP_ID));
					variableList.add(new DbProvisioningOSGroup("OSDGDBA_GROUP", "", OSDGDBA_GROUP_ID));
					variableList.add(new DbProvisioningOSGroup("OSKMDBA_GROUP", "", OSKMDBA_GROUP_ID));
				}
				
				if(null != taskSelectionInfo && taskSelectionInfo.isAfter12cDP() && 
						DbProvCommonUtil.isDb122000AndHigher(taskSelectionInfo.getDbVersion())) {
					variableList.add(new DbProvisioningOSGroup("OSRACDBA_GROUP", "", OSRACDBA_GROUP_ID));
				}
			} 

			if(taskSelectionInfo.isDeployGi())
			{
				variableList.add(new DbProvisioningOSGroup("OSASM_GROUP", "", OSASM_GROUP_ID));
				variableList.add(new DbProvisioningOSGroup("ASMDBA_GROUP", "", ASMDBA_GROUP_ID));
				variableList.add(new DbProvisioningOSGroup("ASMOPER_GROUP", "", ASMOPER_GROUP_ID));
			}
		}
		
		// Refills the fresh entries from dpBean, so a ConfigData must already have been set
		// through updateBeanFromDP or setDpBean.
		setData();
	}

	/**
	 * Does not rebuild the list; call reinitializeList afterwards for the new selection to change
	 * which groups exist.
	 */
	public void setTaskSelectionInfo(DbProvisioningTaskSelection taskSelectionInfo) {
		this.taskSelectionInfo = taskSelectionInfo;
	}

	public DbProvisioningTaskSelection getTaskSelectionInfo() {
		return taskSelectionInfo;
	}

	public void setSelectedProfile(DbProvisioningProfile selectedProfile) {
		this.selectedProfile = selectedProfile;
	}

	public DbProvisioningProfile getSelectedProfile() {
		return selectedProfile;
	}

	public void setWindows(boolean windows) {
		this.windows = windows;
	}

	public boolean isWindows() {
		return windows;
	}
}
