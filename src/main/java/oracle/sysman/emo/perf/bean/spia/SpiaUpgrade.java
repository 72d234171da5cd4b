package oracle.sysman.emo.perf.bean.spia;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.rsc.inst.SPIAMsg;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.sch.ScheduleBean;
import oracle.sysman.emo.perf.hist.ExceptionLogger;
import oracle.sysman.emo.util.dbrat.DBSpaUtil;

public class SpiaUpgrade extends SpiaParameterChange
{
	private String[] m_allOptVersions = null;
	private boolean m_higher = false;
	
	private boolean m_notAtpd = false;
	
	/**
	 * @param notAtpd the notAtpd to set
	 */
	public void setNotAtpd(boolean notAtpd)
	{
		m_notAtpd = notAtpd;
	}
	
	/**
	 * @return the notAtpd
	 */
	public boolean isNotAtpd()
	{
		return m_notAtpd;
	}
	
	/**
	 * @return true if the target is ATP-D, i.e. the negation of notAtpd
	 */
	public boolean isAtpd()
	{
		return !m_notAtpd;
	}
	
	private String m_creationMethodSelectedPre = "EXECUTE_ANY";
	private String m_perSqlTimeLimitSelectedPre = "FIVEMINS";
	private String m_timeLimitPerSQLPre = "5";
	private String m_timeLimitPerSQLUnitPre = "MINUTE";
	private String m_dbLinkPre = "";
	private boolean m_sameDb = true;
	
	// Parameter name
	private static final String OPTIMIZER_FEATURES_ENABLED = "optimizer_features_enable";
	
	// Upgrade categories
	private static final String SPA_UPGRADE_LOWER = "lower";
	private static final String SPA_UPGRADE_HIGHER = "higher";
	private static final String SPA_UPGRADE_ATPD = "atpd";
	private static final String SPA_UPGRADE_LOWER_OR_ATPD = "lowerOrATPD";
	
	/**
	 * Constructor to set the parameter name and the default base value for
	 * the parameter. 
	 * 
	 * This constructor would achieve the following tasks:
	 * 1. set parameter name to OPTIMIZER_FEATURES_ENABLED
	 * 2. set default base value
	 *
	 */
	public SpiaUpgrade()
	{
		// Initialize all objects and variables  
		setParameterName(OPTIMIZER_FEATURES_ENABLED);
		
		setBaseValue("10.2.0.2");
	}
	
	/**
	 * Check if changed value is higher than base value.
	 * @return true if changed value is higher
	 */
	public boolean isVersion2Higher()
	{
		if ((getBaseValue() == null) || (getChangedValue() == null))
        {
			return false;
		}
		
		// Need to check if new version could
		// be treated as higher version
		if ( VersionUtil.compareVersion(
				getChangedValue(), getBaseValue()) > 0)
		{
			return true;
		}
		
		return false;
	}
	
	/**
	 * Get the selected string list containing all optimizer features
	 * Such optimizer features will be in at most 4 digit version format,
	 * such as "10.2.0.2"
	 * @return all optimizer features
	 */
	public String[] getAllOptimizerVersions()
	{
		if (m_allOptVersions == null)
		{
			initOptimizerVersions();
		}
		
		return m_allOptVersions;
	}
	
	/**
	 * This method will
	 * 
	 * 1. go through the optimizer feature list
	 * 2. select the versions with at most four numbers
	 * 3. set the last one to changed value
	 */
	private void initOptimizerVersions()
	{
		// if code is already initialized
		if (m_allOptVersions != null)
        {
			return;
		}
		
		ArrayList allVersions = new ArrayList();
		ResultSet rset = null;
		PreparedStatement stmt = null;
		
		try {
			// Get all optimizer features
			String query = "SELECT value FROM v$parameter_valid_values " +
					"WHERE name = ?";
			// Get all the optimizer features
			stmt = getConnection().prepareStatement(query);
			stmt.setString(1, OPTIMIZER_FEATURES_ENABLED);
			rset = stmt.executeQuery();
			
			String version = null;
			String latestVersion = null;
			
			// Pick the compatible versions
			while (rset.next())
			{
				version = rset.getString(1);
				// Now, only four digit version number supported
				if(getVersionNumberCount(version) <= 4)
				{
					latestVersion = version;
					allVersions.add(version);
				}
			}
			
			if (latestVersion != null)
			{
				// Set the latest version as changed value
				setChangedValue(latestVersion);
			}
			
			m_allOptVersions = (String[])
				allVersions.toArray(new String[0]);
			
		} catch (SQLException e)
		{
			logErrors(e);
			return;
		} finally 
		{
			JDBCUtil.close(stmt, rset);
		}
	}
	
	private GenDataObjectList m_creationMethodListPre = null;

	/**
	 * Returns the creation method list for the pre-upgrade trial
	 * @return creation method list
	 */
	public GenDataObjectList getCreationMethodListPre()
	{
	    ResourceBundle rb = ResourceBundle.getBundle(SPIAMsg.class.getName(),
                getLocale());
	    if(DBSpaUtil.isAutonomousDatabase(this.getTargetType())) {
            super.setBuildFromSTSSelected(true);
            m_creationMethodListPre = new GenDataObjectList(false);
            DictionaryData row = new DictionaryData ();
            row.put("stext", rb.getString("FROM_STS")); //$NON-NLS-1$ //$NON-NLS-2$
            row.put("sval", "FROM_STS");
            m_creationMethodListPre.addItem(row);
            this.setCreationMethodSelectedPre("FROM_STS");
	        
	    }else {
	        m_creationMethodListPre = getCreationMethodList();
	    }
        return m_creationMethodListPre;
	}

	
	/*
	 * Override the getCreationMethodList() to supply the new option: Optimal mode 
	 * */
	@Override public GenDataObjectList getCreationMethodList() {
		
		GenDataObjectList creationMethodList = super.getCreationMethodList();
		ResourceBundle rb = ResourceBundle.getBundle(SPIAMsg.class.getName(), getLocale());
		// we only want to add Optimal mode for higher version
		if(isNotAtpd() && m_higher
				&& creationMethodList != null
				&& creationMethodList.getLength() <3){ 
		    
			DictionaryData row = new DictionaryData ();
			row.put("stext", rb.getString("OPTIMAL_MODE")); //$NON-NLS-1$ //$NON-NLS-2$
			row.put("sval", "OPTIMAL_MODE");
			creationMethodList.addItem(row);
		
		}
		return creationMethodList;
	}
	
	private void logErrors(Exception e)
	{
	    ExceptionLogger log = new ExceptionLogger("em.db.perf.spia");
	    if (log.isErrorEnabled())
	    {
	      log.error(e + ": " +   //$NON-NLS-1$
	          e.getMessage());
	      log.logStackTrace(e);
	    }
	}
	
	private int getVersionNumberCount(String version)
	{
		StringTokenizer st = new StringTokenizer(version, ".");
		return st.countTokens();
	}
	
	/**
	 * First trial's name
	 */
	@Override
	public String getInitialTrialName()
	{
		return "VERSION_1";
	}

	/**
	 * Second trial's name
	 */
	@Override
	public String getSecondTrialName()
	{
		return "VERSION_2";
	}
	
	/**
	 * Method to set upgrade transport category
	 * @param higher
	 */
	public void setHigher(boolean higher)
	{
		m_higher = higher;
	}
	
	/**
	 * Method to get upgrade transport category
	 * @return higher
	 */
	public boolean getHigher()
	{
		return m_higher;
	}
	
	public boolean getIsLower()
	{
		return !m_higher;
	}

	/**
	 * Return the category 
	 * @return category as string of higher or lowerOrATPD
	 */
	public String getMigrationCategory() {
		String category = SPA_UPGRADE_HIGHER;
		if (getUpgradeCategory().equals(SPA_UPGRADE_ATPD) || getUpgradeCategory().equals(SPA_UPGRADE_LOWER) )
        {
			category = SPA_UPGRADE_LOWER_OR_ATPD;
		}
		else
		{
			category = SPA_UPGRADE_HIGHER;
		}
		return category;
	}

	/**
	 * Returns the upgrade category
	 * @return category as string of lower, higher or atpd
	 */
	public String getUpgradeCategory()
	{
		String category = SPA_UPGRADE_HIGHER;
		if (m_higher)
		{
	        if(DBSpaUtil.isAutonomousDatabase(this.getTargetType())) {
				category = SPA_UPGRADE_ATPD;
			}
		}else {
			category = SPA_UPGRADE_LOWER;
		}
		return category;
	}

	/**
	 * Returns the title 
	 * @return
	 */
	public String getTitle()
	{
	    ResourceBundle rb = ResourceBundle.getBundle(SPIAMsg.class.getName(), getLocale());
		if (m_higher)
        {
		    if(isNotAtpd()){
		        return rb.getString("UPGRADE_HIGHER"); //$NON-NLS-1$ //$NON-NLS-2$
		    }else {
		        return rb.getString("UPGRADE_HIGHER_ATP"); //$NON-NLS-1$ //$NON-NLS-2$
		    }
		}

	    return rb.getString("UPGRADE_LOWER"); //$NON-NLS-1$ //$NON-NLS-2$
	}
	
	/**
	 * Returns the pre Trial Message
	 * @return
	 */
	public String getPreTrialMsg() {
	    ResourceBundle rb = ResourceBundle.getBundle(SPIAMsg.class.getName(), getLocale());
	    if(isNotAtpd()) {
	        return rb.getString("PRE_TRIAL"); //$NON-NLS-1$
        } else {
            return rb.getString("PRE_TRIAL_ATP"); //$NON-NLS-1$
        }
    }

	/**
     * Returns the Post Trial Message
     * @return
     */
	public String getPostTrialMsg() {
	    ResourceBundle rb = ResourceBundle.getBundle(SPIAMsg.class.getName(), getLocale());
	    if(isNotAtpd()) {
	        return rb.getString("POST_TRIAL"); //$NON-NLS-1$
	    } else {
	        return rb.getString("POST_TRIAL_ATP"); //$NON-NLS-1$
	    }
    }
	
	/**
	 * Returns the description title 
	 * @return
	 */
	public String getDescriptionTitle()
	{
	    ResourceBundle rb = ResourceBundle.getBundle(SPIAMsg.class.getName(), getLocale());
		if (m_higher)
		{
	        if(isNotAtpd()){
	            return rb.getString("UPGRADE_DESCRIPTION_TITLE_HIGHER"); //$NON-NLS-1$ 
	        } else {
	            return rb.getString("UPGRADE_DESCRIPTION_TITLE_ATP"); //$NON-NLS-1$ 
	        }
		}

		return rb.getString("UPGRADE_DESCRIPTION_TITLE_LOWER");  //$NON-NLS-1$
	}
	
	/**
	 * Returns the description paragraph 
	 * @return
	 */
	public String getDescriptionParagraph()
	{
	    ResourceBundle rb = ResourceBundle.getBundle(SPIAMsg.class.getName(), getLocale());
        if (m_higher)
        {
            return (isNotAtpd() ? rb.getString("UPGRADE_DESCRIPTION_PARAGRAPH_HIGHER") : rb.getString("UPGRADE_DESCRIPTION_PARAGRAPH_ATP")); //$NON-NLS-1$ 

        }

        return rb.getString("UPGRADE_DESCRIPTION_PARAGRAPH_LOWER");  //$NON-NLS-1$
	}
	
	/**
	 * Returns the description list1 
	 * @return
	 */
	public String getDescriptionList1()
	{
	    ResourceBundle rb = ResourceBundle.getBundle(SPIAMsg.class.getName(), getLocale());
        if (m_higher)
        {
            return (isNotAtpd() ? rb.getString("UPGRADE_DESCRIPTION_LIST_HIGHER_1") : rb.getString("UPGRADE_DESCRIPTION_LIST_ATP_1")); //$NON-NLS-1$ 

        }

        return rb.getString("UPGRADE_DESCRIPTION_LIST_LOWER_1");  //$NON-NLS-1$
	}
	
	/**
	 * Returns the Description List 2
	 * @return
	 */
	public String getDescriptionList2()
	{
	    ResourceBundle rb = ResourceBundle.getBundle(SPIAMsg.class.getName(), getLocale());
        if (m_higher)
        {
            return (isNotAtpd() ? rb.getString("UPGRADE_DESCRIPTION_LIST_HIGHER_2") : rb.getString("UPGRADE_DESCRIPTION_LIST_ATP_2")); //$NON-NLS-1$ 

        }

        return rb.getString("UPGRADE_DESCRIPTION_LIST_LOWER_2");  //$NON-NLS-1$
	}
	
	/**
	 * Returns the Description List 3
	 * @return
	 */
	public String getDescriptionList3()
	{
	    ResourceBundle rb = ResourceBundle.getBundle(SPIAMsg.class.getName(), getLocale());
        if (m_higher)
        {
            return (isNotAtpd() ? rb.getString("UPGRADE_DESCRIPTION_LIST_HIGHER_3") : rb.getString("UPGRADE_DESCRIPTION_LIST_ATP_3")); //$NON-NLS-1$ 

        }

        return rb.getString("UPGRADE_DESCRIPTION_LIST_LOWER_3");  //$NON-NLS-1$
	}
	
	/**
	 * Returns the creation method used 
	 * @return
	 */
	public String getCreationMethodSelectedPre()
	{
	    // For ATP the SQL Tuning Set creation method is always used
	    return (DBSpaUtil.isAutonomousDatabase(this.getTargetType())?
	            "FROM_STS" : m_creationMethodSelectedPre);
	}
	
	/**
	 * Sets the creation method 
	 * @param value
	 */
	public void setCreationMethodSelectedPre(String value)
	{
		m_creationMethodSelectedPre = value;
		
		// reset boolean flags to correctly display widgets
		// we always have to select build STS option, because we always want to create
		// trial automatically. User could click back and change their options, but they
		// should always build STS after that. 
		
		super.setBuildFromSTSSelected(true);
	}
	
	/**
	 * Should we show the time limit fields 
	 * @return true if we show otherwise false
	 */
	public boolean getShowTimeLimitPre()
	{
		return ((m_creationMethodSelectedPre != null)
				&& m_creationMethodSelectedPre.equals("EXECUTE_ANY"));
	}
	
	/**
	 * Returns the time limit selected 
	 * @return
	 */
	public String getPerSqlTimeLimitSelectedPre()
	{
		return m_perSqlTimeLimitSelectedPre; 
	}
	
	/**
	 * Sets the time limit selected 
	 * @param value
	 */
	public void setPerSqlTimeLimitSelectedPre(String value)
	{
		m_perSqlTimeLimitSelectedPre = value;
	}
	
	/**
	 * Returns the time limit 
	 * @return
	 */
	public String getTimeLimitPerSQLPre()
	{
		return m_timeLimitPerSQLPre;
	}
	
	/**
	 * Sets the time limit to specified value 
	 * @param value
	 */
	public void setTimeLimitPerSQLPre(String value)
	{
		m_timeLimitPerSQLPre = value;
	}
	
	/**
	 * Returns the unit for m_timeLimitPerSQL Pre 
	 * @return
	 */
	public String getTimeLimitPerSQLUnitPre()
	{
		return m_timeLimitPerSQLUnitPre;
	}
	
	/**
	 * Set appropriate unit parameter for time limit 
	 * @param unit
	 */
	public void setTimeLimitPerSQLUnitPre(String unit)
	{
		m_timeLimitPerSQLUnitPre = unit;
	}
	
	/**
	 * Returns true for rendering of the Same DB content node 
	 * @return
	 */
	public boolean getShowSameCreationLimit()
	{
		return (getHigher() && isNotAtpd());
	}
	
	/**
	 * Returns string containing dbLink  pre for upgrade
	 * @return
	 */
	public String getDbLinkPre()
	{
		return m_dbLinkPre;
	}
	
	/**
	 * Sets dbLink for pre upgrade
	 * @param link
	 */
	public void setDbLinkPre(String link)
	{
		m_dbLinkPre = link;
	}
	
	/**
	 * Returns if its same db or not
	 * @return
	 */
	public boolean getSameDb()
	{
		return m_sameDb;
	}
	
	/**
	 * Sets if its same db or not
	 * @param value
	 */
	public void setSameDb(boolean value)
	{
		m_sameDb = value;
	}

	/**
	 * If both the database are same and the model is higher
	 * @return
	 */
	public boolean getHigherAndSameDb() 
	{
		return (m_sameDb && m_higher);
	}

	/**
	 * If the databases are different or the model is not higher
	 * @return
	 */
	public boolean getDifferentDb() 
	{
		return (!m_sameDb || !m_higher);
	}
	
	/**
	 *  we overwrite the getComparisonMetricOptions()
	 *   For Plan_Any, we will fetch only OPTIMIZER_COST
	 */
	@Override public GenDataObjectList getComparisonMetricOptions()
	{
		String creationMethodSelectedPre = this.getCreationMethodSelectedPre();
		
		if( creationMethodSelectedPre.equals("FROM_STS")
				|| this.getCreationMethodSelected().equals("FROM_STS"))
		{
			setBuildFromSTSSelected(true);
		}
		
		// if neither uses plan_any, we will return all comparison metrics
		if(!this.getCreationMethodSelected().equals("PLAN_ANY")
				&& !creationMethodSelectedPre.equals("PLAN_ANY")) 
		{
			return super.getComparisonMetricOptions();
		}
		
		GenDataObjectList options = new GenDataObjectList(false);
    	ResourceBundle rb = ResourceBundle.getBundle(SPIAMsg.class.getName(), getLocale());
    	DictionaryData row = new DictionaryData ();
		row.put("stext", rb.getString("OPTIMIZER_COST")); //$NON-NLS-1$ //$NON-NLS-2$
		row.put("sval", "OPTIMIZER_COST");
		options.addItem(row); 
		
		return options;
	}
	/*
	 * Overwrite the cmd generation method.
	 */	
	@Override
	protected String submitWorkflowJob(ScheduleBean schedule) throws SQLException {
		
		// same-database upgrade on a non-ATP target: two scheduler jobs, pre and post
		if( !getDifferentDb() && !isAtpd()) {

			// check if the Start time was set or not
			String startDate =  schedule.getScheduleTypeSB().equals("now") ? "sysdate" : schedule.getStartTIMESTAMPTZStr();

			// construct the cmd.
			String actionPart1 = this.getWorkflowJobCmdPart1();
			String actionPart2 = this.getWorkflowJobCmdPart2();

			String jobNamePart1 = Analysis.getSchedulerJobName(this.getTaskNameForSql(), 1);
			String jobNamePart2 = Analysis.getSchedulerJobName(this.getTaskNameForSql(), 2);

			StringBuffer sql = new StringBuffer();
			// wrap the call with begin ... end;
			sql.append("begin ");
			sql.append("DBMS_SCHEDULER.CREATE_JOB(");
			sql.append("job_name => ?, ");
			sql.append("job_type => 'PLSQL_BLOCK', ");
			sql.append("job_action => ?, ");			
			if(!startDate.equals("sysdate")) {
				sql.append("start_date => "+startDate+", ");
			}

			sql.append("auto_drop => FALSE, ");
			sql.append("comments => ?, ");
			sql.append("enabled => TRUE); ");

			sql.append("DBMS_SCHEDULER.CREATE_JOB(");
			sql.append("job_name => ?, ");
			sql.append("job_type => 'PLSQL_BLOCK', ");
			sql.append("job_action => ?, ");
			if(!startDate.equals("sysdate")) {
				sql.append("start_date => "+startDate+", ");
			}		
			sql.append("auto_drop => FALSE, ");
			sql.append("comments => ?, ");
			sql.append("enabled => FALSE); ");

			sql.append("end;");

			PreparedStatement stmt = null;
			String status = null;

			try
			{
				stmt = getConnection().prepareStatement(sql.toString());

				stmt.setString(1, "\"" + jobNamePart1 + "\"");
				stmt.setString(2, actionPart1 );
				stmt.setString(3, getTaskNameForSql());

				stmt.setString(4, "\"" + jobNamePart2 + "\"");
				stmt.setString(5, actionPart2 );
				stmt.setString(6, getTaskNameForSql());

				stmt.execute();
			}
			finally
			{
				JDBCUtil.close(stmt);
			}      

			return jobNamePart1;      

		}else {

			return super.submitWorkflowJob(schedule); 		
		}

	}


	/*
	 * Override this getWorkflowJobCmd to handle Optimal SQL creation mode.
	 * */
	@Override
	protected String getWorkflowJobCmd()
	{
		String taskName = getTaskNameForSql();
		if(getCreationMethodSelectedPre().equals("OPTIMAL_MODE")) {
			return getHybridSQLCmd(taskName);
		}else {
			return ("declare l_status VARCHAR2(30); begin " + getWorkflowJobCmd1(taskName) +
					getWorkflowJobCmd2(taskName) +
					getWorkflowJobCmd3(taskName) + "end; ");
		}

	}

	/*
	 * Job commands for the case of Optimal SQL creation mode: the first job runs one
	 * dbms_sqlpa.execute_analysis_task for pre upgrade, the second job the post upgrade calls.
	 */

	protected String getWorkflowJobCmdPart1()
	{
		String taskName = this.getTaskNameForSql();

		if(getCreationMethodSelectedPre().equals("OPTIMAL_MODE")) {

			return getHybridSQLCmd1stJob(taskName);


		}else {

			return ("begin " + getWorkflowJobCmd1(taskName) + "end; ");
		}
	}

	protected String getWorkflowJobCmdPart2()
	{
		String taskName = this.getTaskNameForSql();

		if(getCreationMethodSelectedPre().equals("OPTIMAL_MODE")) {

			return getHybridSQLCmd2ndJob(taskName);

		}else {

			return ("declare l_status VARCHAR2(30); begin " + getWorkflowJobCmd2(taskName) +
					getWorkflowJobCmd3(taskName) +
					"end; ");
		}
	}

	
	/**
	 * Same-database upgrades on non-ATP targets use the UPGRADE flow,
	 * all others use the WIZARD flow.
	 * @return WIZARD/UPGRADE
	 */
	@Override
	public String getCreationType() {
	    if( !getDifferentDb() && !isAtpd()) {
	        return "UPGRADE";
	    }else {
	        return "WIZARD";
	    }
	}
	private String getWorkflowJobCmd1(String name)
	{
	    if(m_higher && isNotAtpd()) {
	        return getNonConvertStsTrialCmd(name, getInitialTrialName(), getDbLinkPre(), getPerSqlTimeLimitSelectedPre(),
	                getTimeLimitPerSQLUnitPre(), getTimeLimitPerSQLPre(), getCreationMethodSelectedPre(),true);
	    }
		String[] args = new String[10];
		args[0] = name;
		args[1] = "CONVERT SQLSET";
		args[2] = getInitialTrialName();
		args[3] = "pre-upgrade";
		args[4] = "LOCAL_TIME_LIMIT";
		args[5] = "UNLIMITED";
		args[6] = "TIME_LIMIT";
		args[7] = "UNLIMITED";
		args[8] = "DATABASE_LINK";
		args[9] = "";
		return replaceBindingVariables(
				sqlTrialCmdString, 
				args).toString();	
	}
	
	private String getWorkflowJobCmd2( String name)
	{
	    return "select status into l_status from sys.dba_advisor_tasks where task_name = '" + name + "' and owner = '" + escapeQuotes(this.getLoggedInUserName()) + "'; "
			+ "IF (l_status = 'COMPLETED') THEN "
			+ (this.getHigher() && isNotAtpd() ?
					this.getNonConvertStsTrialCmd(name, getSecondTrialName(), 
							getDifferentDb()? this.getDbLink() : this.getDbLinkPre(),
									getPerSqlTimeLimitSelectedPre(), 
									getTimeLimitPerSQLUnitPre(), 
									getTimeLimitPerSQLPre(), 
					
									getCreationMethodSelectedPre(),false) :
						this.getNonConvertStsTrialCmd(name, getSecondTrialName(), this.getDbLink(),
								getPerSqlTimeLimitSelected(), 
								getTimeLimitPerSQLUnit(), 
								getTimeLimitPerSQL(), 

								getCreationMethodSelected(),false))
								+	"END IF; ";
	}
	/*
	 * Optimal Mode creation command for post-upgrade.
	 * */
	private String getHybridSQLCmd( String taskName) {

		String[] args = new String[9];
		args[0] = taskName;
		args[1] = escapeQuotes(this.getStsName());
		args[2] = escapeQuotes(this.getStsOwner());
		args[3] = "FIRST_TRIAL";
		args[4] = "SECOND_TRIAL";
		args[5] = "THIRD_TRIAL";
		args[6] = escapeQuotes(this.getDbLinkPre());
		args[7] = escapeQuotes(this.getDbLink());
		args[8] = escapeQuotes(this.getSelectedComparisonMetric());

		return replaceBindingVariables( "DECLARE plan_changed_count NUMBER; sql_filter VARCHAR2(4000); tsk_name VARCHAR2 (100) := ?; sts_name VARCHAR2 (100) := ?; sts_owner VARCHAR2 (100) := ?; first_trial VARCHAR (100) := ?; second_trial VARCHAR (100) := ?; third_trial VARCHAR (100) := ?; database_link_pre VARCHAR2(100) := ?; database_link_post VARCHAR2(100) := ?; comparison_metric VARCHAR2(100) := ?; BEGIN dbms_sqlpa.execute_analysis_task(task_name => tsk_name,  execution_type => 'TEST EXECUTE',  execution_name => first_trial,  execution_params => dbms_advisor.arglist('DATABASE_LINK',   database_link_pre), execution_desc => 'pre-upgrade environment, test execute all SQLs in SQL Tuning Set'); dbms_sqlpa.execute_analysis_task(task_name => tsk_name,  execution_type => 'EXPLAIN PLAN',  execution_name => second_trial,  execution_params => dbms_advisor.arglist('DATABASE_LINK',   database_link_post),  execution_desc => 'Post-upgrade Environment, explain plans for all SQLs in SQL Tuning Set'); dbms_sqlpa.execute_analysis_task(task_name => tsk_name,  execution_type =>'COMPARE PERFORMANCE',  execution_name => 'COMPARISON_FIND_PLAN_CHANGE', execution_params => dbms_advisor.arglist('execution_name1',  first_trial,  'execution_name2',  second_trial,  'comparison_metric',  'OPTIMIZER_COST'),  execution_desc => 'Finding SQL plan changes'); dbms_output.put_line('1st report completed'); select count(*) into plan_changed_count from dba_advisor_objects o where o.owner = sts_owner and o.task_name = tsk_name and o.execution_name = 'COMPARISON_FIND_PLAN_CHANGE' and o.type = 'SQL' and bitand(o.attr7, 8) = 8; if (plan_changed_count > 0) then sql_filter := 'SQL_ID in ( select attr1 sql_id from dba_advisor_objects o where o.owner=''' || sts_owner || ''' and o.task_name = ''' || tsk_name || ''' and o.execution_name = ''COMPARISON_FIND_PLAN_CHANGE'' and o.type = ''SQL'' and bitand(o.attr7, 8) = 8)'; dbms_sqlpa.execute_analysis_task(task_name => tsk_name, execution_type =>'TEST EXECUTE',  execution_name => third_trial,  execution_params => dbms_advisor.arglist('BASIC_FILTER', sql_filter, 'DATABASE_LINK',  database_link_post), execution_desc => 'Post Environment, checking SQL with plan changes performance'); dbms_sqlpa.execute_analysis_task(task_name => tsk_name,  execution_type =>'COMPARE PERFORMANCE',  execution_name => 'COMPARISON_IMPACT',  execution_params => dbms_advisor.arglist('execution_name1',  first_trial,  'execution_name2',   third_trial,  'comparison_metric',  comparison_metric),  execution_desc => 'Comparing SQL with plan changes with their corresponding ones from pre-upgrade execution their pre-environment performance'); dbms_output.put_line('2nd report completed'); end if; END; ", 
				args)
				.toString();


	}

	private String getHybridSQLCmd1stJob(String taskName){
		String[] args = new String[3];
		args[0] = taskName;
		args[1] = "FIRST_TRIAL";
		args[2] = escapeQuotes(this.getDbLinkPre());
		return replaceBindingVariables( "DECLARE  tsk_name VARCHAR2 (100) := ?;   first_trial VARCHAR2 (100) := ?; database_link VARCHAR2(100) := ?; BEGIN  dbms_sqlpa.execute_analysis_task( task_name => tsk_name,  execution_type => 'TEST EXECUTE',  execution_name => first_trial,  execution_desc => 'pre-upgrade environment, test execute all SQLs in SQL Tuning Set', execution_params => dbms_advisor.arglist('DATABASE_LINK', database_link));  END; ", 
				args)
				.toString();
	}

	private String getHybridSQLCmd2ndJob(String taskName){
		String[] args = new String[8];
		args[0] = taskName;
		args[1] = escapeQuotes(this.getTaskName());
		args[2] = escapeQuotes(this.getTaskOwner());
		args[3] = "FIRST_TRIAL";
		args[4] = "SECOND_TRIAL";
		args[5] = "THIRD_TRIAL";
		args[6] = escapeQuotes(this.getDbLinkPre());
		args[7] = escapeQuotes(this.getSelectedComparisonMetric());
		return replaceBindingVariables( "DECLARE  plan_changed_count NUMBER;  sql_filter VARCHAR2(4000);  v_task varchar2(100);  tsk_name VARCHAR2 (100) := ?;  sts_name VARCHAR2 (100) := ?;  sts_owner VARCHAR2 (100) := ?;  first_trial VARCHAR (100) := ?;  second_trial VARCHAR (100) := ?;  third_trial VARCHAR (100) := ?;  database_link VARCHAR2(100) := ?; comparison_metric VARCHAR2(100) := ?; BEGIN dbms_sqlpa.execute_analysis_task(task_name => tsk_name,  execution_type => 'EXPLAIN PLAN',  execution_name => second_trial,  execution_desc => 'Post-upgrade Environment, explain plans for all SQLs in SQL Tuning Set', execution_params => dbms_advisor.arglist('DATABASE_LINK', database_link));  dbms_sqlpa.execute_analysis_task(task_name => tsk_name,  execution_type =>'COMPARE PERFORMANCE',  execution_name => 'COMPARISON_FIND_PLAN_CHANGE', execution_params => dbms_advisor.arglist( 'execution_name1', first_trial,  'execution_name2', second_trial,  'comparison_metric', 'OPTIMIZER_COST'),  execution_desc => 'Finding SQL plan changes');  dbms_output.put_line('1st report completed'); select count(*) into plan_changed_count  from dba_advisor_objects o  where o.owner = sts_owner  and o.task_name = tsk_name  and o.execution_name = 'COMPARISON_FIND_PLAN_CHANGE'  and o.type = 'SQL'  and bitand(o.attr7, 8) = 8;  if (plan_changed_count > 0) then  sql_filter := 'SQL_ID in (  select attr1 sql_id from dba_advisor_objects o  where o.owner=''' || sts_owner || '''  and o.task_name = ''' || tsk_name || '''  and o.execution_name = ''COMPARISON_FIND_PLAN_CHANGE''  and o.type = ''SQL''  and bitand(o.attr7, 8) = 8)';  dbms_sqlpa.execute_analysis_task( task_name => tsk_name,  execution_type =>'TEST EXECUTE',  execution_name => third_trial,  execution_params => dbms_advisor.arglist('BASIC_FILTER', sql_filter,  'DATABASE_LINK', database_link),  execution_desc => 'Post Environment, checking SQL with plan changes performance');  dbms_sqlpa.execute_analysis_task(task_name => tsk_name,  execution_type =>'COMPARE PERFORMANCE',  execution_name => 'COMPARISON_IMPACT',  execution_params => dbms_advisor.arglist('execution_name1', first_trial,  'execution_name2', third_trial,  'comparison_metric', comparison_metric),  execution_desc => 'Comparing SQL with plan changes with their corresponding ones from pre-upgrade execution');  dbms_output.put_line('2nd report completed');  end if;  END; ", 
				args)
				.toString();
	}

	private static final String sqlTrialCmdString = "dbms_sqlpa.execute_analysis_task("
		+ "task_name => ?, "
		+ "execution_type => ?, "
		+ "execution_name => ?, "
		+ "execution_desc => ?, "
		+ "execution_params => dbms_advisor.arglist(?, ?, ?, ?, ?, ?));";


	
	private String getNonConvertStsTrialCmd(String name, 
												String executionName, 
												String dbLink,											
												String perSqlTimeLimitSelected,
												String timeLimitPerSQLUnit,
												String timeLimitPerSQL,	
												String creationMethodSelected,
												boolean pre)
	{
		String[] args = new String[10];
		args[0] = name;
		if ("PLAN_ANY".equals(creationMethodSelected))
		{
			args[1] = "EXPLAIN PLAN";
			args[2] = executionName;
			args[3] = pre ? "pre-upgrade" : "post-upgrade";
			args[4] = "LOCAL_TIME_LIMIT";
			args[5] = "UNLIMITED";			
			args[6] = "TIME_LIMIT";
			args[7] = "UNLIMITED";			
			args[8] = "DATABASE_LINK";
			args[9] = escapeQuotes(dbLink);
		}
		else
		{
			args[1] = "TEST EXECUTE";
			args[2] = executionName;
			args[3] = pre ? "pre-upgrade" : "post-upgrade";
			if ("UNLIMITED".equals(perSqlTimeLimitSelected))
			{
				args[4] = "LOCAL_TIME_LIMIT";
				args[5] = "UNLIMITED";
			}
			else
			if ("FIVEMINS".equals(perSqlTimeLimitSelected))
			{
				args[4] = "LOCAL_TIME_LIMIT";
				args[5] = "300";
			}
			else
			{
				String unit = timeLimitPerSQLUnit;
				String timeLimit = timeLimitPerSQL;
		            
				if ("MINUTE".equals(unit))
				{
					timeLimit = Long.toString(Long.parseLong(timeLimit) * 60);
				}
				else
				if ("HOUR".equals(unit))
				{
					timeLimit = Long.toString(Long.parseLong(timeLimit) * 3600);
				}
			            
				args[4] = "LOCAL_TIME_LIMIT";
				args[5] = escapeQuotes(timeLimit);
			}	
			args[6] = "TIME_LIMIT";
			args[7] = "UNLIMITED";			
			args[8] = "DATABASE_LINK";
			args[9] = escapeQuotes(dbLink);
		}
		
		return replaceBindingVariables(
				sqlTrialCmdString, 
				args).toString();		
	}


	/**
	 * Replaces binding variables with appropriate arguments 
	 * @param sql
	 * @param args
	 * @return modified cmd
	 */
	private StringBuffer replaceBindingVariables(String sql, String[] args)
	{
		StringBuffer query = new StringBuffer();
		String str = sql;
		int index;
		for( int i = 0; i < args.length; i++)
		{
			index = str.indexOf('?');
			query.append(str.substring(0, index)).append("'"+args[i]+"'"); //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$
			str = str.substring(index + 1);
		}

		query.append(str);
		return query;
	}		

	/**
	 * Doubles single quotes so the value can be placed inside a
	 * PL/SQL string literal
	 * @param value
	 * @return value with single quotes doubled
	 */
	private static String escapeQuotes(String value)
	{
		return (value == null) ? null : value.replace("'", "''");
	}

	/**
	 * Generate SQL for the performance comparison
	 * @param name
	 * @return SQL for the performance comparison
	 */
	private String getWorkflowJobCmd3( String name)
	{
		return "select status into l_status from sys.dba_advisor_tasks where task_name = '" + name +"' and owner = '" + escapeQuotes(this.getLoggedInUserName()) + "'; "
				+ "IF (l_status = 'COMPLETED') THEN "
				+"dbms_sqlpa.execute_analysis_task(task_name => '" + name + "', "
				+ "execution_type => 'compare performance', "
				+ "execution_params => dbms_advisor.argList( "          
				+ "'comparison_metric', '" + escapeQuotes(this.getSelectedComparisonMetric()) + "')); "
						+ "END IF; ";
	}

	
	public String completeUpgrade() throws SQLException {
		
		StringBuilder sql = new StringBuilder(200);

		sql.append("begin ");
		sql.append("DBMS_SCHEDULER.enable(");
		sql.append("name => ?); ");
		sql.append("end;");
		String jobName = Analysis.getSchedulerJobName(this.getTaskNameForSql(), 2);
		
		PreparedStatement stmt = null;
		
		try
		{
			stmt = this.getConnection().prepareStatement(sql.toString());
			stmt.setString(1, "\"" + jobName + "\"");		
			stmt.execute();	
		}		
		finally
		{
			JDBCUtil.close(stmt);
		}
		
		return jobName;
		
	}
	
	
}
