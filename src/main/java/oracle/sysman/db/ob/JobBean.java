/*
 * Holds the state of a job page: the selected job, text, filters, ids and return URL, plus up to
 * four cached JobDS instances keyed by job type and a cached report data source. getJobDataSource
 * builds a JobDS on the first request for type 0, type 1, type 5 or any other type. getJobItem and
 * setJobItem pick which stored JobItem to use from which of those data sources already exist, so
 * the order in which sources get created decides where items are read and written.
 */
package oracle.sysman.db.ob;

import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emo.ob.JobItem;
import oracle.sysman.emo.ob.OSBJobObject;
import oracle.sysman.emo.ob.ReportItem;

/**
 * This class defines the Job Bean.
 */

public class JobBean {

	private OSBJobObject m_jobObject = null;

	/**
	 * Data source for type 0.
	 */
	private JobDS m_jobDataSource = null;

	/**
	 * Data source for type 1.
	 */
	private JobDS m_brjobDataSource = null;

	/**
	 * Data source shared by every type other than 0, 1 and 5.
	 */
	private JobDS m_dbjobDataSource = null;
	
	/**
	 * Data source for type 5.
	 */
	private JobDS m_orajobDataSource = null;

	private ReportItem m_report_item = null;

	private ReportDS m_reportDataSource = null;

	private String m_level = null;

	private String m_selected = null;

	private int m_selectedJob = 0;

	private String m_text = null;

	private String m_heading = null;

	private String m_job_name = null;

	private String m_comment = null;

	private JobItem m_db_job_item = null;

	private JobItem m_br_job_item = null;
	
	private JobItem m_ora_job_item = null;

	private JobItem m_job_item = null;

	private ResourceBundle m_obBundle = null;

	private ArrayList m_drives = null;

	/**
	 * Execution filter used until setFilter is called.
	 */
	private String m_filter = "24hours";

	private ArrayList m_rows = null;

	/**
	 * Job type filter used until setFilterType is called.
	 */
	private String m_job_type_filter = "all";

	private String m_execId = null;

	private String m_jobId = null;

	private String m_stepId = null;

	private String m_returnUrl = null;

	/**
	 * Constructor.
	 *
	 * @param obBundle
	 */
	public JobBean(ResourceBundle obBundle) {
		m_obBundle = obBundle;
	}

	public void setSelected(String selected) {
		m_selected = selected;
	}

	public String getSelected() {
		return m_selected;
	}

	public void setSelectedJob(int selectedJob) {
		m_selectedJob = selectedJob;
	}

	public int getSelectedJob() {
		return m_selectedJob;
	}

	public void setText(String text) {
		m_text = text;
	}

	public void setHeading(String heading) {
		m_heading = heading;
	}

	public String getHeading() {
		return m_heading;
	}

	public String getText() {
		return m_text;
	}

	public String getJob() {
		return m_job_name;
	}

	public void setJob(String jobName) {
		m_job_name = jobName;
	}

	public void setComment(String comment) {
		m_comment = comment;
	}

	public String getComment() {
		return m_comment;
	}

	/**
	 * Gets the Job DataSource for the given type. If none exists create one
	 * and return it.
	 * 
	 * @param request
	 * @param type
	 */
	public JobDS getJobDataSource(HttpServletRequest request, int type) {
		// Each branch builds its JobDS only once, and the request and type are used only at that
		// moment. For example, types 3 and 7 share one source, built with whichever of them asked
		// first.
		if (type == 0) {
			//Data source for type 0 jobs
			if (m_jobDataSource == null) {
				m_jobDataSource = new JobDS(m_jobObject, m_obBundle, request,
						type);
			}
			return m_jobDataSource;
		} else if (type == 1) {
			//Data source for type 1 jobs
			if (m_brjobDataSource == null) {
				m_brjobDataSource = new JobDS(m_jobObject, m_obBundle, request,
						type);
			}
			return m_brjobDataSource;
		} else if (type == 5) {
			//Data source for type 5 jobs
			if (m_orajobDataSource == null) {
				m_orajobDataSource = new JobDS(m_jobObject, m_obBundle, request,
						type);
			}
			return m_orajobDataSource;
		}
		else {
			//Data source for all other job types
			if (m_dbjobDataSource == null) {
				m_dbjobDataSource = new JobDS(m_jobObject, m_obBundle, request,
						type);
			}
			return m_dbjobDataSource;
		}
	}

	/**
	 * Uses the same type mapping as getJobDataSource, so setting a source for type 7 replaces the
	 * one later returned for type 3.
	 */
	public void setJobDataSource(JobDS ds, int type) {
		if (type == 0) {
			m_jobDataSource = ds;
		} else if (type == 1) {
			m_brjobDataSource = ds;
		} else if (type == 5) {
			m_orajobDataSource = ds;
		} else {
			m_dbjobDataSource = ds;
		}
	}

	/**
	 * Get the appropriate jobItem.
	 *
	 * @return
	 */
	public JobItem getJobItem() {
		// Checks which data sources exist, not a type argument, in this order: type 1, the shared
		// other-type source, type 5; if none exists, m_job_item is returned. For example, once
		// both the type 1 and type 5 sources exist, the type 1 item comes back.
		if (m_brjobDataSource != null) {
			return m_br_job_item;
		} else if (m_dbjobDataSource != null) {
			return m_db_job_item;
		} else if(m_orajobDataSource != null){
			return m_ora_job_item;
		}
		else {
			return m_job_item;
		}
	}

	/**
	 * Sets the JobItem, this may go to any of the JobItem depending on the data
	 * source running.
	 * 
	 * @param jobItem
	 */
	public void setJobItem(JobItem jobItem) {
		// m_job_item is always set first, so the fallback item holds the latest value even when a
		// specific slot is also chosen below.
		m_job_item = jobItem;
		if (m_brjobDataSource != null) {
			m_br_job_item = jobItem;
		} else if (m_dbjobDataSource != null) {
			m_db_job_item = jobItem;
		} else if (m_orajobDataSource != null) {
			m_ora_job_item = jobItem;
		} else {
			m_job_item = jobItem;
		}
	}

	public String getLevel() {
		return m_level;
	}

	public void setLevel(String level) {
		m_level = level;
	}

	public Vector getDrives() {
		// Builds a new Vector on every call, so callers that change it do not alter m_drives; a
		// null m_drives gives an empty Vector. Each element is cast to String, so a non-String
		// entry throws ClassCastException.
		Vector vdrives = new Vector();
		for (int i = 0; m_drives != null && i < m_drives.size(); i++) {
			vdrives.add((String) m_drives.get(i));
		}
		return vdrives;
	}

	public void setDriveList(ArrayList driveList) {
		m_drives = driveList;
	}

	public void setDrives(Vector drives) {
		// Copies into a new ArrayList, so later changes to the passed Vector do not reach the
		// bean; null clears the list.
		if (drives != null) {
			m_drives = new ArrayList();
			for (int i = 0; i < drives.size(); i++) {
				m_drives.add((String) drives.get(i));
			}
		} else
			m_drives = null;
	}

	public void setReportItem(ReportItem reportItem) {
		m_report_item = reportItem;
	}

	public ReportItem getReportItem() {
		return m_report_item;
	}

	public void setExecId(String execId) {
		m_execId = execId;
	}

	public String getExecId() {
		return m_execId;
	}

	public void setJobId(String jobId) {
		m_jobId = jobId;
	}

	/**
	 * Get the job Id.
	 * 
	 * @return
	 */
	public String getJobId() {
		return m_jobId;
	}

	public void setStepId(String stepId) {
		m_stepId = stepId;
	}

	/**
	 * Get the step Id.
	 * 
	 * @return
	 */
	public String getStepId() {
		return m_stepId;
	}

	public void setReturnUrl(String returnUrl) {
		m_returnUrl = returnUrl;
	}

	public String getReturnUrl() {
		return m_returnUrl;
	}

	/**
	 * Set the job execution status filter.
	 * @param filter
	 */
	public void setFilter(String filter) {
		m_filter = filter;
	}

	/**
	 *Get the current job execution status filter.
	 * @return
	 */
	public String getFilter() {
		return m_filter;

	}

	/**
	 * Type of job filters.
	 * @param filterType
	 */
	public void setFilterType(String filterType) {
		m_job_type_filter = filterType;
	}

	/**
	 * Get the type of job filters.
	 * @return
	 */
	public String getFilterType() {
		return m_job_type_filter;
	}

	public void setReportDataSource(ReportDS ds) {
		m_reportDataSource = ds;
	}

	public ReportDS getReportDataSource(HttpServletRequest request) {
		// m_rows is read only on first creation, so setRows must come before the first call; a
		// later setRows does not rebuild the cached source.
		if (m_reportDataSource == null)
			m_reportDataSource = new ReportDS(m_rows,
					"location", m_obBundle, request);
		return m_reportDataSource;
	}

	public void setRows(ArrayList rows) {
		m_rows = rows;
	}

}
