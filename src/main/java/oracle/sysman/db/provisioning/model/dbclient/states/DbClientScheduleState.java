/*
 * Holds the schedule step's data for the DB client flow: a deployment procedure instance name and
 * a Schedule. loadDataFromProcedure derives the name from the procedure's PRODUCT variable, the
 * setters let the page replace the name and schedule, and saveStateData writes both into the
 * runtime bean. The name stays null unless loadDataFromProcedure or setDeplProcName runs before
 * saveStateData.
 */
package oracle.sysman.db.provisioning.model.dbclient.states;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningRuntimeBean;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningState;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningValidator;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProcedureVariableNotFoundException;
import oracle.sysman.db.provisioning.model.dbclient.rb.DbClientMsg;
import oracle.sysman.db.provisioning.model.dbclient.util.DbClientUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.sch.Schedule;

public class DbClientScheduleState extends ProvisioningState
{

	private ResourceBundle m_rb = null;
	private ProvisioningValidator m_validator = null;
	private String m_deplProcName = null;
	private Schedule m_schedule = null;

	public DbClientScheduleState(String stateId,Locale locale)
	{
		super(stateId, locale);
		
		m_rb = ResourceBundle.getBundle(DbClientMsg.class.getName(), locale);
		
		// A default Schedule is created so saveStateData has a schedule to store even if
		// setSchedule is never called.
		m_schedule = new Schedule();
	}
	/* (non-Javadoc)
	 * @see oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningState#getValidator()
	 */
	@Override
	public ProvisioningValidator getValidator()
	{
		// No validator is supplied for this step, so null is returned.
		return null;
	}
	/* (non-Javadoc)
	 * @see oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningState#saveStateData(oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningRuntimeBean)
	 */
	@Override
	public void saveStateData(ProvisioningRuntimeBean runtimeBean)
		throws LockedVariableException, ProcedureVariableNotFoundException
	{
		
		
		// The name comes from loadDataFromProcedure or setDeplProcName; it is null if neither has
		// run.
		runtimeBean.setProcedureInstanceName(m_deplProcName);
		
		// Readers must use this exact key, including the lowercase l, to find the schedule.
		runtimeBean.addCustomAttribute("DBClIENT_SCHEDULE", m_schedule);
		
		
		// A ProcedureVariableNotFoundException raised here leaves the method after the instance
		// name and schedule have already been set on the bean.
		runtimeBean.getStringValue("PRODUCT");
	}
	/* (non-Javadoc)
	 * @see oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningState#loadData()
	 */
	@Override
	public void loadData()
	{
		//No Data to load
		
	}

	public void loadDataFromProcedure(ProvisioningRuntimeBean runtimeBean)
	{
		String product = null;
		
		// A missing PRODUCT variable is caught rather than thrown, so loading continues and
		// generateDpName receives null.
		try
		{
			product = runtimeBean.getStringValue("PRODUCT");
		}
		catch(ProcedureVariableNotFoundException procExp)
		{
			//product stays null if the variable is missing
		}

		// Each call overwrites any name set earlier through setDeplProcName.
		m_deplProcName = DbClientUtil.generateDpName(product);
	}
	/**
	 * @param depl_proc_name the depl_proc_name to set
	 */
	public void setDeplProcName(String depl_proc_name)
	{
		m_deplProcName = depl_proc_name;
	}
	/**
	 * @return the depl_proc_name
	 */
	public String getDeplProcName()
	{
		return m_deplProcName;
	}
	
	/**
	 * @param schedule the schedule to set
	 */
	public void setSchedule(Schedule schedule)
	{
		m_schedule = schedule;
	}
	/**
	 * @return the schedule
	 */
	public Schedule getSchedule()
	{
		return m_schedule;
	}
}
