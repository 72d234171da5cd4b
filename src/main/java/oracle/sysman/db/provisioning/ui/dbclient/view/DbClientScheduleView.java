package oracle.sysman.db.provisioning.ui.dbclient.view;

import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.db.provisioning.model.dbclient.states.DbClientScheduleState;
import oracle.sysman.db.provisioning.ui.dbclient.train.DbClientTrainViewBean;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Schedule page backing view. It holds the schedule state from the session train bean, plus a
 * procedure name and schedule that callers set.
 */
public class DbClientScheduleView
{
	/**
	 * Train wrapper bean
	 */
	private DbClientTrainViewBean			m_trainBean			= null;
	/**
	 * deployment procedure name
	 */
	private String							m_deplProcName		= null;
	/**
	 * custom Object to hold the data related to Schedule page
	 */
	private DbClientScheduleState			m_scheduleState		= null;
	/**
	 * Webui Schedule Object
	 */
	private Schedule						m_schedule			= null;
	
	/**
	 * The logger is keyed to DbClientSrcDestView, not to this class.
	 */
	private static final Logger			s_logger				= Logger.getLogger(DbClientSrcDestView.class);

	public DbClientScheduleView()
	{
		
		// getting the train bean from the session
		this.m_trainBean = (DbClientTrainViewBean) DbProvCommonUIUtil.getEMObject("trainBean",true);
		
		// Without a train bean in the session, getScheduleState returns null.
		if(m_trainBean != null)
		{
			this.m_scheduleState = this.m_trainBean.getScheduleState();
		}

	}
	
	/**
	 * getter method to get the Schedule Page State(custom object)
	 * 
	 * @return DbClientScheduleState
	 */
	public DbClientScheduleState getScheduleState()
	{
		return this.m_scheduleState;
	}
	
	/**
	 * 
	 * @param m_deplProcName
	 */
	public void setDeplProcName(String m_deplProcName)
	{
		this.m_deplProcName = m_deplProcName;
	}
	
	/**
	 * 
	 * @return deployment procedure name
	 */

	public String getDeplProcName()
	{
		return m_deplProcName;
	}
	
	/**
	 * 
	 * @param m_schedule
	 */
	public void setSchedule(Schedule m_schedule)
	{
		this.m_schedule = m_schedule;
	}

	/**
	 * 
	 * @return the webui Schedule object
	 */
	public Schedule getSchedule()
	{
		return m_schedule;
	}
}
