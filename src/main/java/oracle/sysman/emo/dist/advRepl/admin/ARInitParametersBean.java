/*
 * Carries the global_names and job_queue_processes parameter names and values for one target. It
 * also builds links from the replication admin page to the instance initialization-parameters
 * page. populate hands the bean to the shared ARAdminSQLCommandUtil instance to load the values.
 * The URL getters need contextPath to be set first, and they pass target and type along only when
 * those are non-null. Each outgoing link carries a backURL that returns to the admin page with the
 * redisplayInitParams event.
 */
package oracle.sysman.emo.dist.advRepl.admin;

import java.sql.SQLException;
import java.util.HashMap;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;

/*
** This class is the wrapper bean for the initialization parameters
*/


public class ARInitParametersBean
{
	private static final Log4jLogger s_log =
		Log4jLogger.getInstance("emo.advRepl");

	private PageInfo pageInfo = null;
	private String globalNamesName = null;
	private String globalNamesValue = null;
	private String jobQueueProcessesName = null;
	private String jobQueueProcessesValue = null;
	/**
	 * target and type are passed as URL parameters and are left out of the URL when null.
	 */
	private String target = null;
	private String type = null;
	/**
	 * Prefix for every URL built here. If it is unset, string concatenation puts the text "null"
	 * at the front of the path.
	 */
	private String contextPath = null;
	
	public ARInitParametersBean( String target, String type)
	{
		setTarget(target);
		setType(type);
	}

	public String getTarget()
	{
		return target;
	}

	public void setTarget(String target)
	{
		this.target = target;
	}

	public String getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	/**
	 * Passes this bean to ARAdminSQLCommandUtil.populateInitParams. Any SQLException propagates to
	 * the caller unchanged.
	 */
	public void populate(EMConnection emConnection)
		throws SQLException
	{
		ARAdminSQLCommandUtil util = ARAdminSQLCommandUtil.getInstance();
		util.populateInitParams(emConnection, this);
	}

	
	/**
	 * @uml.property  name="jobQueueProcessesName"
	 */
	
	public String getJobQueueProcessesName() {
		return jobQueueProcessesName;
	}

	
	/**
	 * @uml.property  name="jobQueueProcessesName"
	 */
	
	public void setJobQueueProcessesName(String jobQueueProcessesName) {
		this.jobQueueProcessesName = jobQueueProcessesName;
	}


	
	/**
	 * @uml.property  name="jobQueueProcessesValue"
	 */
	
	public String getJobQueueProcessesValue() {
		return jobQueueProcessesValue;
	}

	
	/**
	 * @uml.property  name="jobQueueProcessesValue"
	 */
	
	public void setJobQueueProcessesValue(String jobQueueProcessesValue) {
		this.jobQueueProcessesValue = jobQueueProcessesValue;
	}


	
	/**
	 * @uml.property  name="globalNamesName"
	 */
	
	public String getGlobalNamesName() {
		return globalNamesName;
	}


	
	/**
	 * @uml.property  name="globalNamesName"
	 */
	
	public void setGlobalNamesName(String globalNamesName) {
		this.globalNamesName = globalNamesName;
	}


	
	/**
	 * @uml.property  name="globalNamesValue"
	 */
	
	public String getGlobalNamesValue() {
		return globalNamesValue;
	}


	
	/**
	 * @uml.property  name="globalNamesValue"
	 */
	
	public void setGlobalNamesValue(String globalNamesValue) {
		this.globalNamesValue = globalNamesValue;
	}
	
	
	public void setContextPath(String contextPath)
	{
		this.contextPath = contextPath;
	}
	
	public String getContextPath()
	{
		return contextPath;
	}

	/**
	 * Builds a findParameter link for job_queue_processes on the instance initParameters page. It
	 * embeds the return link from getARInitParametersURL as backURL.
	 */
	public String getJobQueueProcessURL()
	{
		HashMap props = new HashMap();
		props.put("initParamName", "job_queue_processes");
		props.put("backURL", getARInitParametersURL());
		String target = getTarget();
		if( target != null)
			props.put("target", target);
		String type = getType();
		if( type != null)
			props.put("type", type);
		props.put("event", "findParameter");
		
		String url = URLUtil.getURL(getContextPath()+"/console/database/instance/initParameters", props);
		
		if (s_log.isDebugEnabled())
			s_log.debug("%%%+++++++ ARInitParametersBean:getJobQueueProcessURL() "+url);
		
		return url;
	}
	
	/**
	 * Same as getJobQueueProcessURL except that the parameter is global_names.
	 */
	public String getGlobalNamesURL()
	{
		HashMap props = new HashMap();
		props.put("initParamName", "global_names");
		props.put("backURL", getARInitParametersURL());
		String target = getTarget();
		if( target != null)
			props.put("target", target);
		String type = getType();
		if( type != null)
			props.put("type", type);
		props.put("event", "findParameter");
		
		String url = URLUtil.getURL(getContextPath()+"/console/database/instance/initParameters", props);
		
		if (s_log.isDebugEnabled())
			s_log.debug("%%%%%%%+++++++ ARInitParametersBean:getGlobalNamesURL() "+url);
		
		return url;
	}
	
	/**
	 * Builds the link back to advReplicationAdmin with the redisplayInitParams event and the same
	 * target and type.
	 */
	private String getARInitParametersURL()
	{
		HashMap props = new HashMap();
		props.put("event", "redisplayInitParams");
		String target = getTarget();
		if( target != null)
			props.put("target", target);
		String type = getType();
		if( type != null)
			props.put("type", type);
		
		String url = URLUtil.getURL( getContextPath()+"/console/database/dist/advRepl/advReplicationAdmin", props);
	
		if (s_log.isDebugEnabled())
			s_log.debug("ARInitParametersBean:getARInitParametersURL() "+url);
		
		return url;
	}

	
}
