package oracle.sysman.db.ob;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.rsc.ob.OBMsg;
import oracle.sysman.emInternalSDK.core.job.ui.JobUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.IncludedPageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.util.EmoJDBCUtil;

import org.apache.log4j.Category;

/**
 * <b><code>ObJobSummaryInclude</code></b> This page handler displays summary for
 * an OSB server job
 */

public class ObJobSummaryInclude extends IncludedPageHandler
{
	/**
	 * AR_STEP_QUERY and AR_STEP_JOB_ID_QUERY both pick the step of type 16 with internal status 22
	 * for one execution; the second query also returns its job id.
	 */
	private static final Category m_logger =
        Category.getInstance(ObJobSummaryInclude.class);
	//fetching step info from Run time Step_History table
	private static final String AR_STEP_QUERY = 
        "SELECT step_id " + 
        "FROM MGMT$JOB_STEP_HISTORY " + 
        "WHERE execution_id = ?" + 
        " AND step_type = 16" + 
        " AND status_internal = 22";
    
    
    private static final String AR_STEP_JOB_ID_QUERY = 
        "SELECT step_id, job_id " + 
        "FROM MGMT$JOB_STEP_HISTORY " + 
        "WHERE execution_id = ?" + 
        " AND step_type = 16" +
        " AND status_internal = 22";
    
    //fetching parameters from executionparameters table
    private static final String JOB_PARAMETER_SQL = 
        "SELECT DISTINCT p.PARAMETER_NAME, p.SCALAR_VALUE "
        + "FROM GC$JOB_EXECUTION_PARAMETERS p, "
        + " MGMT$JOB_EXECUTION_HISTORY j "
        + "WHERE j.EXECUTION_ID= ?"
        + " and j.job_id = p.job_id";
	

	private String m_jobId = null;

	private String m_execId = null;

	private String m_parentStepId = null;

	private String m_stepId = null;

	private String m_returnUrl = null;

	private String m_targetName = null;

	private String m_targetType = "osb_server";
    
    private String m_osbJobId = null;
    
	private String m_actionUrl = null;

	private boolean m_showSummaryInclude = false;

	public static final String BEAN_NAME = "obJobSummaryInclude";

	private ResourceBundle m_obBundle = null;

	
	protected void setObBean(PageInfo pageInfo, ObBean obBean)
	{

		HttpServletRequest request = pageInfo.getServletRequest();

		HttpSession session = request.getSession(true);

		if (obBean != null)
		{
			// set the ObBean
			session.setAttribute("obBean", obBean);

		}// end or not null

	}// end of method

	
	protected ObBean getObBean(PageInfo pageInfo)
	{

		HttpServletRequest request = pageInfo.getServletRequest();

		HttpSession session = request.getSession(true);

		ObUtil obUtil = new ObUtil();

		ObBean obBean = (ObBean) session.getAttribute("obBean");

		if (obBean == null)
		{
			obBean = new ObBean();

			obBean.setObBundle(obUtil.getMsgBundle(pageInfo));

			obBean.setLocale(request.getLocale());

		}// end of if null

		return obBean;
	}// end of method

	
	public boolean prepareData(PageInfo pageInfo)
	{

		ObBean obBean = getObBean(pageInfo);

		boolean retVal = true;

		HttpServletRequest request = pageInfo.getServletRequest();

		pageInfo.getServletContext();

		
		// execId is required; without jobId the step id must be present and the job id is read
		// from the step history instead.
		m_execId = JobUtil.getProperty(pageInfo, "execId");

		m_jobId = JobUtil.getProperty(pageInfo, "jobId");

		m_parentStepId = JobUtil.getProperty(pageInfo, "stepId");

		
		// Reset on every request so isShowSummaryInclude is false unless a matching step is found
		// in this request.
		m_stepId = null;

		m_targetName = null;

		m_osbJobId = null;

		m_returnUrl = request.getRequestURI().toString();

		// get the bundle
		m_obBundle = NLSUtil.getBundle(OBMsg.class.getName(), request);

		// making this Bundle accessible from JSP

		request.setAttribute("obJobSummaryInclude", this);

		request.setAttribute("obBundle", new BundleDataObject(m_obBundle));

		EMConnection repConn = null;
		
		ObUtil obUtil = new ObUtil();
		
		repConn = obUtil.getRepositoryConnection(pageInfo);
		
		// make sure the objects are not null

		if (repConn == null)
		{
			retVal = false;
			m_logger
					.error("ObJobSummaryInclude:prepareData: repConn is null");

			return retVal;
		}//end of if

		// make sure that exec id is set

		if (m_execId == null)
		{

			retVal = false;

			m_logger
					.error("ObJobSummaryInclude:prepareData:execId was null");

			return retVal;

		}// end of if

		PreparedStatement stmt = null;

		ResultSet rs = null;

		try
		{

			if (m_jobId == null)
			{

				// m_parentStepId is only checked for null here; it is never used in the query
				// itself.
				if (m_parentStepId == null)
				{

					retVal = false;

					m_logger
							.error("ObJobSummaryInclude:prepareData:stepId was null");

					return retVal;
				}// end of if
                stmt = repConn.prepareStatement(AR_STEP_JOB_ID_QUERY);
                stmt.setString(1, m_execId);
                rs = stmt.executeQuery();
                // Only the first matching row is used; with no match m_stepId stays null and no
                // action URL is built.
                if (rs.next())
                {
                    m_stepId = rs.getString(1);
                    m_jobId = rs.getString(2);
                }
			}
			else
			{
                
				stmt = repConn.prepareStatement(AR_STEP_QUERY);

				stmt.setString(1, m_execId);

				rs = stmt.executeQuery();

				if (rs.next())
				{
					m_stepId = rs.getString(1);
					
				}//end of if

			}//end of else

			

			if (m_stepId != null) 
			{
                
                // Closes the first statement before it is reused; the finally block closes only
                // the last one.
                EmoJDBCUtil.close(stmt, rs);

                stmt = repConn.prepareStatement(JOB_PARAMETER_SQL);
                
                stmt.setString(1, m_execId);

                rs = stmt.executeQuery();

                while (rs.next())
                {
                   String param_name =  rs.getString(1);
                   String param_val =  rs.getString(2);
                   // A null parameter name would throw NullPointerException here; unmatched names
                   // are ignored.
                   if (param_name.equalsIgnoreCase("TargetName"))
                       m_targetName = param_val;
                   else if (param_name.equalsIgnoreCase("obtool_job_id"))
                       m_osbJobId = param_val;
                }
                
				m_actionUrl = "/console/database/ob?event=viewTranscript";
				
				// Target and OSB job id are encoded, but jobId and stepId are appended raw. A
				// missing target or OSB job id parameter leaves its field null.
				m_actionUrl +=  "&target="+ URLUtil.encode(m_targetName);
				
				m_actionUrl +=  "&type="+ m_targetType;
                
                m_actionUrl +=  "&execId="+ URLUtil.encode(m_execId);
                
                m_actionUrl +=  "&jobId="+ m_jobId;
				
				m_actionUrl +=  "&stepId="+ m_stepId; 
				
                m_actionUrl +=  "&osbJobId="+ URLUtil.encode(m_osbJobId);
                
				// Stored in the session bean so later OB pages can return to this job page.
				obBean.setEmJobUrl(m_returnUrl);

				setObBean(pageInfo, obBean);

			}// end of if not null

		}//end of try
		catch (SQLException e)
		{
			m_logger.error("SQLException: " + e);
			retVal = false;
			return retVal;
		}//end of catch
		finally
		{
			EmoJDBCUtil.close(stmt, rs); 
		}//end of finally

		return retVal;
	}//end of method

	public String getExecutionId()
	{

		return m_execId;
	}//end of method

	public String getJobId()
	{
		return m_jobId;
	}//end of method

	public String getStepId()
	{
		return m_stepId;
	}//end of method

	public String getReturnUrl()
	{
		return m_returnUrl;
	}//end of method

	 public String getTargetName()
	    {
	        return m_targetName;
	    }//end of method
	    
	    public String getTargetType()
	    {
	        return m_targetType;
	    }//end of method
	    
	    public String getOsbJobId()
	{
		return m_osbJobId;
	}//end of method

	public boolean isShowSummaryInclude()
	{

		return (m_stepId != null);
	}//end of method

	public String getActionUrl()
	{

		return m_actionUrl;
	}//end of method

}//end of class
