/*
 * Keeps two deployment procedure variables, DB_INS_CS_GUID and ORACLE_HOME_CS_GUID, as value and
 * lock pairs mirrored from a ConfigData. updateBeanFromDP stores the ConfigData and copies each
 * variable's value and lock into the bean. saveBeanToDP writes both back to that same stored
 * ConfigData, so it needs updateBeanFromDP or setDpBean to have been called first.
 * isAllVarsValueSet and isAllVarsLocked report true only when a task selector is attached and it
 * selects database configuration. The value check also needs the instance GUID to appear among the
 * compliance standard GUIDs read from the repository connection.
 */
package oracle.sysman.db.provisioning.model.beans.common.configcompare;

import java.sql.SQLException;
import java.util.List;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.beans.DbProvisioningBaseBean;
import oracle.sysman.db.provisioning.model.beans.common.profile.DbProvisioningProfile;
import oracle.sysman.db.provisioning.model.beans.common.tasksel.DbProvisioningTaskSelection;
import oracle.sysman.db.provisioning.model.common.impl.DbProvisioningVariableImpl;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 *   This bean contain the logic to set/update DP variables related to Configuration Compliance Standard  
 */
public class DbProvisioningConfigStd extends DbProvisioningBaseBean 
{

	private static Logger m_log = Logger.getLogger(DbProvisioningConfigStd.class);
	private DbProvisioningVariableImpl dbInstConfigStd;
	private DbProvisioningVariableImpl oracleHomeConfigStd;
	private DbProvisioningProfile selectedProfile; 
	private DbProvisioningTaskSelection taskSelector;
	private ConfigData dpBean;
	private boolean singleInst;
	/**
	 * Cache of repository compliance standard GUIDs, filled on demand by
	 * isComplianceStandardValid; while it is null or empty the query is repeated on every check.
	 */
	private List<String> csStdList;
	

	public DbProvisioningConfigStd() 
	{
		// Both variables start with an empty value and unlocked; their names are the keys used to
		// read and write the ConfigData.
		dbInstConfigStd = new DbProvisioningVariableImpl("DB_INS_CS_GUID", "", false);     
		oracleHomeConfigStd = new DbProvisioningVariableImpl("ORACLE_HOME_CS_GUID", "", false);
    }    

	public void updateBeanFromDP(ConfigData procData)
	{
		// The ConfigData is kept so that a later saveBeanToDP writes back to the same object the
		// values were read from.
		setDpBean(procData);
		dbInstConfigStd.setValue(DbProvCommonProcedureUtil.getVariableValueAsString(this.dpBean, this.dbInstConfigStd.getName()));
		dbInstConfigStd.setLock(DbProvCommonProcedureUtil.isVariableLocked(this.dpBean, this.dbInstConfigStd.getName()));

		oracleHomeConfigStd.setValue(DbProvCommonProcedureUtil.getVariableValueAsString(this.dpBean, this.oracleHomeConfigStd.getName()));
		oracleHomeConfigStd.setLock(DbProvCommonProcedureUtil.isVariableLocked(this.dpBean, this.oracleHomeConfigStd.getName()));
	}

	public void saveBeanToDP() 
	{
	  // A LockedVariableException is logged and not rethrown; if the first write throws, the
	  // Oracle home variable is not written at all.
	  try {
			DbProvCommonProcedureUtil.setStringValueToDPVariable(this.dpBean, this.dbInstConfigStd.getName(), this.dbInstConfigStd.getValue(), this.dbInstConfigStd.isLock());
			DbProvCommonProcedureUtil.setStringValueToDPVariable(this.dpBean, this.oracleHomeConfigStd.getName(), this.oracleHomeConfigStd.getValue(), this.oracleHomeConfigStd.isLock());
	    } catch (LockedVariableException e) {
	      m_log.severe("Error while trying to save UI variable value to backend", e);
	    }
	}

	  public ConfigData getDpBean() {
	    return this.dpBean;
	  }

	  public boolean isAllVarsValueSet() {
	    boolean retVal = false;

	    // Only the instance GUID is checked, never the Oracle home GUID. The && chain
	    // short-circuits, so the repository query runs only when a task selector exists, database
	    // configuration is selected and the value is non-empty; an empty value returns false
	    // without touching the database.
	    if (null!= getTaskSelector() && 
	    		getTaskSelector().isConfigureDb() &&
	    		! DbProvCommonUtil.isNullOrEmpty(this.dbInstConfigStd.getValue()) &&
	    		isComplianceStandardValid(dbInstConfigStd.getValue())) {
	      retVal = true;
	    }
	    return retVal;
	  }
	

	  // checks the guid against the compliance standards known to the repository
	  private boolean isComplianceStandardValid(String csGuid){
		  // Loads on first use; a previous empty result also triggers another query.
		  if(csStdList==null || csStdList.size()==0){
			  try {
				csStdList = DbProvCommonUtil.getComplianceStandardGuids(EMExecutionContext.getExecutionContext().getConnection());
			} catch (SQLException e) {
				// If the query fails on the first load, csStdList stays null and the GUID is
				// treated as not valid.
				m_log.severe("Error while trying to get compliance standard from database", e);
			}
		  }
		  // An unknown GUID gives false, and so does a failed first load that left the list null.
		  if(csStdList != null && csStdList.contains(csGuid))
			  return true;
		  else
			  return false;		  	
		  
	  }
	   

	  public boolean isAllVarsLocked() {
	    boolean retVal = false;

	    // Only the lock on the instance variable decides the result; the Oracle home variable's
	    // lock is ignored.
	    if (null != getTaskSelector() && getTaskSelector().isConfigureDb() && this.dbInstConfigStd.isLock()) {
	      retVal = true;
	    }
	    return retVal;

	  }

	  /**
	   * @param p_dbInstConfigStd the dbInstConfigStd to set
	   */
	  public void setDbInstConfigStd(DbProvisioningVariableImpl p_dbInstConfigStd) {
	    this.dbInstConfigStd = p_dbInstConfigStd;
	  }

	  /**
	   * @return the dbInstConfigStd
	   */
	  public DbProvisioningVariableImpl getDbInstConfigStd() {
	    return dbInstConfigStd;
	  }

	  /**
	   * @param p_oracleHomeConfigStd the oracleHomeConfigStd to set
	   */
	  public void setOracleHomeConfigStd(DbProvisioningVariableImpl p_oracleHomeConfigStd) {
	    this.oracleHomeConfigStd = p_oracleHomeConfigStd;
	  }

	  /**
	   * @return the oracleHomeConfigStd
	   */
	  public DbProvisioningVariableImpl getOracleHomeConfigStd() {
	    return oracleHomeConfigStd;
	  }

	  /**
	   * @param selectedProfile the selectedProfile to set
	   */
	  public void setSelectedProfile(DbProvisioningProfile selectedProfile) {
	    this.selectedProfile = selectedProfile;
	  }

	  /**
	   * @return the selectedProfile
	   */
	  public DbProvisioningProfile getSelectedProfile() {
	    return selectedProfile;
	  }
	   
	  
	  /**
	   * @param p_taskSelector the taskSelector to set
	   */
	  public void setTaskSelector(DbProvisioningTaskSelection p_taskSelector) {
	    this.taskSelector = p_taskSelector;
	  }

	  /**
	   * @return the taskSelector
	   */
	  public DbProvisioningTaskSelection getTaskSelector() {
	    return this.taskSelector;
	  }
	  
	  /**
	   * Replaces the target of saveBeanToDP without reading any values from it; use
	   * updateBeanFromDP to load them as well.
	   */
	  public void setDpBean(ConfigData dpBean) {
		    this.dpBean = dpBean;
		  }

		  /**
		   * @param singleInst the singleInst to set
		   */
		  public void setSingleInst(boolean singleInst) {
		    this.singleInst = singleInst;
		  }

		  /**
		   * @return the singleInst
		   */
		  public boolean isSingleInst() {
		    return this.singleInst;
		  }
}
