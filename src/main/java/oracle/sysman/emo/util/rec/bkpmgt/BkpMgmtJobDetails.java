package oracle.sysman.emo.util.rec.bkpmgt;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.rec.MaintenanceMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.jdk.URLUtil;

/**
 ** This class represents the detailed information for a backup job
 */

public class BkpMgmtJobDetails extends BkpMgmtBaseBean
{
	protected String m_jobName;
	protected String m_startTime;
	protected String m_timeTaken;
	protected String m_status;
	protected String m_type;
	protected String m_devices;
	protected String m_inputSize;
	protected String m_outputSize;
	protected String m_outputRate;
	protected String m_output;
	protected String m_skey;
	
	/** Creates a new BkpMgmtJobDetails object
	 * 
	 * @param obj
	 */
	public BkpMgmtJobDetails(BkpMgmtObject obj)
	{
		super(obj);
		// Registers this bean with the object so the object can reach the job details.
		obj.setJobDetails(this);
	}

	/** @see oracle.sysman.emo.util.rec.bkpmgt.BkpMgmtBaseBean#doPopulate()
	 */
	public void doPopulate()
	  throws SQLException
	{
		List rows = new Vector();
		EMConnection conn = getConnection();
	
		// first, run the details query
		rows = conn.executeQuery(getGenInfoSql(), 9);
		retrieveGeneralInfo(rows);
		// ...then the output query
		rows = conn.executeQuery(getOutputSql(), 1);
		retrieveOutput(rows);
	}
	
	// accessors
	/* get the session key for this job
	*/
	public String getSkey(){ 
		return m_skey; 
	}
	
	/* set the session key for this job
	*/
	public void setSkey(String s){ 
		m_skey =s;
	}
	
	// helpers
	/** 
	 * Builds the SQL that fetches the general information of the job
	 * identified by the session key
	 */
	protected String getGenInfoSql()
	{
		return MessageFormat.format(
			"SELECT command_id, start_time, time_taken_display, status, input_type, output_device_type, input_bytes_display," +
			" output_bytes_display, output_bytes_per_sec_display FROM {0} WHERE session_key={1}",
			new String[] {getBackupJobDetailsViewName(), getSkeyLiteral()});
	}

	/**
	 * Returns the session key as a numeric SQL literal, or NULL if no key is set
	 */
	private String getSkeyLiteral()
	{
		if (m_skey == null)
			return "NULL";
		// Parsing then reprinting makes the key a plain integer before it goes into SQL text; a
		// key that is not numeric throws NumberFormatException.
		return Long.toString(Long.parseLong(m_skey.trim()));
	}


	/** 
	 * Builds the SQL that fetches the output lines of the job
	 * identified by the session key
	 */
	protected String getOutputSql()
	{
		 
		String sql = "";
        // Catalog views are keyed by session_key and the standard views by session_recid; the same
        // key value is used for both, and the rows are ordered by STAMP.
        if(getUseRCView())
          	sql = "SELECT output FROM {0} WHERE session_key = {1} order by STAMP"; // rman catalog
        else
        	sql = "SELECT output FROM {0} WHERE session_recid = {1} order by STAMP"; // standard rman

		return MessageFormat.format(sql,new String[] {getOutputViewName(), getSkeyLiteral()});
	}

	/** Populates the job details from the set of columns specified by
	 * the getGenInfoSql()
	 */
	protected void retrieveGeneralInfo(List rows)
	{
		ResourceBundle msgBundle = ResourceBundle.getBundle(MaintenanceMsg.class.getName(), getLocale());
		String na = msgBundle.getString("N_A");
		
		// With no row, every field is set to the localized N/A string, so the getters never return
		// null after population.
		if (rows != null && rows.size() > 0)
		{
			// Only the first row is used; fields are read in the same order as the SELECT list in
			// getGenInfoSql.
			String[] row = (String[])rows.get(0);
			int i = 0;
			
			m_jobName = row[i++];
			if (m_jobName == null || m_jobName.equals("")) m_jobName = na;
			
			m_startTime = formatTime(row[i++]);
			if (m_startTime == null || m_startTime.equals("")) m_startTime = na; 
			
			m_timeTaken = row[i++];
			// A value of "::" is treated as having no time taken and is shown as N/A.
			if (m_timeTaken == null || m_timeTaken.equals("") || m_timeTaken.equals("::"))  m_timeTaken =na;
			
			m_status = row[i++];
			if (m_status == null || m_status.equals("")) m_status =na;
			
			m_type = row[i++];
			if (m_type == null || m_type.equals("")) m_type = na;
			
			m_devices = row[i++];
			if (m_devices == null || m_devices.equals("")) m_devices = na;
			
			m_inputSize = row[i++];
			if (m_inputSize == null || m_inputSize.equals("")) m_inputSize = na;
			
			m_outputSize = row[i++];
			if (m_outputSize == null || m_outputSize.equals("")) m_outputSize = na;
			
			m_outputRate = row[i++];
			if (m_outputRate == null || m_outputRate.equals("")) m_outputRate = na;
		}
		else
		{
			m_jobName = na;
			m_startTime = na;
			m_timeTaken = na;
			m_status = na;
			m_type = na;
			m_devices = na;
			m_inputSize = na;
			m_outputSize = na;
			m_outputRate = na;
		}
	}

	/** Gets the output row set and populates the job output string
	 * 
	 * @param rows
	 */
	protected void retrieveOutput(List rows)
	{
		m_output = "";
		if (rows != null)
		{
			for (int i = 0; i < rows.size(); i++)
			{
				String[] row = (String[])rows.get(i); 
				// Every line, including the first, is preceded by a newline, so a non-empty output
				// always starts with "\n".
				m_output = m_output + "\n" + row[0]; 
			}
		}
	}
	
	/**
	 * Get the JOB Name
	 * @return
	 */
	public String getJobName()
	{
		return m_jobName;
	}
	
	/** Get the job start time
	 * 
	 * @return
	 */
	public String getStartTime()
	{
		return m_startTime;
	}
	
	/**
	 * Get the time taken by the Job
	 * @return Formated time 
	 */
	public String getTimeTaken()
	{
		return m_timeTaken;
	}
	
	/**
	 * Get the status of the Job
	 * @return
	 */
	public String getStatus()
	{
		return m_status;
	}
	
	/** Get the type of operation
	 * 
	 * @return
	 */
	public String getType()
	{
		return m_type;
	}
	
	/**
	 * Get the link to the OSB job details, or null if the devices are not OSB devices
	 * @return
	 */
	public String getDevicesLink(){
		if(!isOsbDevices())
			return null;
		HashMap hm = new HashMap();
		hm.put("refresh","true");
		hm.put("database",getCurrentDatabaseName());
		hm.put("dbtype",getCurrentDatabaseType()); 
		hm.put("target", getOsbTarget());
		hm.put("type", "osb_server");
		hm.put("dbevent", "showJobDet");
		hm.put("objtype","jobDtl");
		hm.put("skey",m_skey);
		hm.put("jobName",m_jobName);
		hm.put("event","dbreports");
		// The flag is added only when there is no target connection.
		if(null == this.getTargetConnection())
			hm.put("ignoreRelogin", "true");
		
		return URLUtil.getURL("/em/console/database/ob", hm);
	}
	
	/**
	 * Get the Devices for this job 
	 * @return
	 */
	public String getDevices()
	{
		return m_devices;
	}
	
	/**
	 * Is an OSB Job
	 */
	public boolean isOsbDevices(){
		// tape devices with an OSB target are shown as a hyperlink
		if((m_devices != null) && (m_devices.equals("SBT_TAPE")) && getOsbTarget() != null && getOsbTarget().length() > 0)
			return true;
		return false;
	}
	
	/** Get the Input Size
	 * 
	 * @return
	 */
	public String getInputSize()
	{
		return m_inputSize;
	}
	
	/** Get the output size
	 * 
	 * @return
	 */
	public String getOutputSize()
	{
		return m_outputSize;
	}

	/**
	 * Get the output rate of the job
	 * @return
	 */
	public String getOutputRate()
	{
		return m_outputRate;
	}

	/**
	 * Get the OutputString returned by the job
	 * @return
	 */
	public String getOutput()
	{
		// An empty output, meaning there were no rows, falls back to the localized OUTPUT_NA
		// message.
		if (m_output != null && m_output.length() > 0)
		{
			return m_output;
		}
		else
		{
			ResourceBundle msgBundle = ResourceBundle.getBundle(MaintenanceMsg.class.getName(), getLocale());
			return msgBundle.getString("OUTPUT_NA");
		}
	}
}
