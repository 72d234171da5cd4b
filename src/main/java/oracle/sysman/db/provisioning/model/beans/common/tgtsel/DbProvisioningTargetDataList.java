/*
 * Collects the provisioning target entries chosen by the user and records their host names in the
 * procedure configuration. updateProvBeanToDP or setDpBean must supply the ConfigData before
 * saveProvBeanToDP runs, because the save both reads and writes it. The save compares the new
 * comma-joined host list with the stored TARGET_HOST_LIST, sets IS_TARGET_HOST_LIST_CHANGED to the
 * result, then stores the new list. Other members carry per-page state such as platform, ARU id,
 * cluster name, the task selector and a CVU warning.
 */
package oracle.sysman.db.provisioning.model.beans.common.tgtsel;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.beans.DbProvisioningAdvancedBean;
import oracle.sysman.db.provisioning.model.beans.common.tasksel.DbProvisioningTaskSelection;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.util.logging.Logger;

public class DbProvisioningTargetDataList
		extends DbProvisioningAdvancedBean
{

	/**
	 * Procedure configuration that saveProvBeanToDP reads from and writes to.
	 */
	private ConfigData dpBean;

	

	/**
	 * setTargetList may replace this with null; isEmpty and the add methods handle that.
	 */
	private List<DbProvisioningTargetData> targetList = new ArrayList<DbProvisioningTargetData>();


	/**
	 * Logger for <code>DbProvisioningTargetDataList</code> class.
	 */
	private static Logger m_log = Logger.getLogger(DbProvisioningTargetDataList.class);
	



	private String platformName;
	
	private String aruID;
	
	
	/**
	 * Method updateProvBeanToDP This method updates dpBean with the given ProvisioningBean This method should not throw any
	 * exception.
	 * 
	 * @param procData <code>ConfigData</code>
	 */
	@Override
	public void updateProvBeanToDP(ConfigData procData)
	{
		setDpBean(procData);
	}



	public void addTarget(DbProvisioningTargetData targetData)
	{
		// A null or empty list is replaced by a new one, so an empty list handed in through
		// setTargetList stops being the list that is filled.
		if (isEmpty())
		{
			targetList = new ArrayList<DbProvisioningTargetData>();
		}
		targetList.add(targetData);
	}


	public void addTargets(List<DbProvisioningTargetData> targetDataList)
	{
		if (isEmpty())
		{
			targetList = new ArrayList<DbProvisioningTargetData>();
		}
		// A null argument adds nothing. Entries are appended in order and duplicates are kept.
		if (null != targetDataList)
		{		
			for (DbProvisioningTargetData tgtData : targetDataList)
			{
				addTarget(tgtData);
			}
		}
	}

	public boolean isEmpty()
	{
		if ((null == this.getTargetList()) || (null != this.getTargetList() && this.getTargetList().size() == 0))
		{
			return true;
		}
		
		return false;
		
	}


	@Override
	public void saveProvBeanToDP()
	{
		
		m_log.info(" DbProvisioningTargetDataList  set data ");
		// Stays empty when there are no targets, so an empty selection is stored as an empty
		// string and still compared with the old value.
		String tgtNameList = "";

		// Get the targetName list
		try
		{

			if ((null != this.getTargetList()) && (this.getTargetList().size() > 0))
			{
				List<String> tgtNames = new ArrayList<String>(this.getTargetList().size());
				for (DbProvisioningTargetData tgtData : targetList)
				{
					// Host names are stored, not target names. getHostName prefers the wrapped
					// selector target's value.
					tgtNames.add(tgtData.getHostName());	
				}
				tgtNameList = DbProvCommonUtil.implodeList(tgtNames, ",");
			}

			String tgtNameString = DbProvCommonProcedureUtil.getVariableValueAsString(dpBean, "TARGET_HOST_LIST");
			// tgtNameList is never null, so this exact string compare works even when the stored
			// value is null, and a null old value counts as changed. For example, a stored "h1,h2"
			// against new hosts h2 and h1 is reported as changed.
			if (tgtNameList.equals(tgtNameString))
			{
				m_log.info("new targetNameList is the same as old targetNameList");
				DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean, "IS_TARGET_HOST_LIST_CHANGED", "false",
						false);
			}
			else
			{
				m_log.info("new targetNameList is not the same as old targetNameList");
				DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean, "IS_TARGET_HOST_LIST_CHANGED", "true",
						false);
			}
			// The new list is written after the flag in both branches, so the next save compares
			// against this value. A LockedVariableException skips any writes that remain.
			DbProvCommonProcedureUtil.setStringValueToDPVariable(dpBean, "TARGET_HOST_LIST", tgtNameList, false);

		}
		catch (LockedVariableException e)
		{
		}
	}
	
	/**
	 * The method is used to check whether all the targets are of type Windows or not.
	 */
	public boolean isAllTargetsWindowsType() {
		boolean allTargetsWindowsType  = false;
		
		// A null or empty selection is not counted as all-Windows.
		if (targetList == null || targetList.isEmpty()) {
			return false;
		}
		
		int size = targetList.size();
		// The result is true only if every entry has a non-null ARU id that isWindows accepts. The
		// loop stops at the first entry that fails. For example, [Windows, Linux] sets true, then
		// false and breaks.
		for (int i = 0; i < size; i++) {
			DbProvisioningTargetData target = targetList.get(i);
			String aruId = target.getAruId();
			if (aruId != null && DbProvCommonTargetUtil.isWindows(aruId)) {
				allTargetsWindowsType = true; // we should be setting a true for the very 1st target selected
				continue; // continue the loop for all targets 
			} else {
				allTargetsWindowsType = false;
				break; // break the loop for the very 1st non-Windows target found
			}
		}
		return allTargetsWindowsType;
	}

	public void setDpBean(ConfigData dpBean)
	{
		this.dpBean = dpBean;
	}

	@Override
	public ConfigData getDpBean()
	{
		return dpBean;
	}

	public void setTargetList(List<DbProvisioningTargetData> targetList)
	{
		this.targetList = targetList;
	}

	public List<DbProvisioningTargetData> getTargetList()
	{
		return targetList;
	}

	/**
	 * Builds the same host-name string as saveProvBeanToDP without touching dpBean.
	 */
	public String getSelectedTargetList()
	{
		String tgtNameList = "";


		// Get the targetName list
		if ((null != this.getTargetList()) && (this.getTargetList().size() > 0))
		{
			List<String> tgtNames = new ArrayList<String>(this.getTargetList().size());
			for (DbProvisioningTargetData tgtData : targetList)
			{
				tgtNames.add(tgtData.getHostName());			
			}
			tgtNameList = DbProvCommonUtil.implodeList(tgtNames, ",");
		}
		
		return tgtNameList;
	}



	public void setPlatformName(String platformName)
	{
		this.platformName = platformName;
	}



	public String getPlatformName()
	{
		return platformName;
	}



	public void setAruID(String aruID)
	{
		this.aruID = aruID;
	}



	public String getAruID()
	{
		return aruID;
	}



	/**
	 * Always false, and isAllVarsLocked below is also always false.
	 */
	@Override
	public boolean isAllVarsValueSet()
	{
		return false;
	}



	@Override
	public boolean isAllVarsLocked()
	{
		return false;
	}

	private String cvuWarning = null;
	
	public void setCvuWarning(String cvuWarning) {
		this.cvuWarning = cvuWarning;
	}

	public String getCvuWarning() {
		return cvuWarning;
	}
	
	/**
	 * True for any non-null warning, so only setting null hides it.
	 */
	public boolean isDisplayCVUWarning() {
		return null != cvuWarning;
	}
	
	

	private DbProvisioningTaskSelection taskSelector;



	public void setTaskSelector(DbProvisioningTaskSelection taskSelector) {
		this.taskSelector = taskSelector;
	}



	public DbProvisioningTaskSelection getTaskSelector() {
		return taskSelector;
	}
	
	
	private String clusterName;

	public void setClusterName(String clusterName) {
		this.clusterName = clusterName;
	}

	public String getClusterName() {
		return clusterName;
	}

}
