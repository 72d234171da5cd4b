/*
 * Produces the tablespace free-space alert history report from mgmt$alert_history for the target
 * and date range, and blocks the report for container databases. validateParameters loads target
 * details for the first target before checking getIsCdb. A CDB gets an informational message and a
 * false result. getShowContent and getShowElemHeaders also return false for it, hiding the content
 * and element headers.
 */
package oracle.sysman.emo.util.reports.storage;

import java.util.HashMap;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.reports.StorageReportsMsg;
import oracle.sysman.emInternalSDK.ip.render.reg.IPTarget;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

import org.apache.log4j.Category;

/**
 * TablespaceFreeSpaceAlertHistoryRenderBean class
 */
public class TablespaceFreeSpaceAlertHistoryRenderBean extends DatabaseSpaceUsageRenderBean
{
	private static Category s_log = Category.getInstance(TablespaceFreeSpaceAlertHistoryRenderBean.class);
	
	/**
	 * The constructor.
	 */
	public TablespaceFreeSpaceAlertHistoryRenderBean(String name)
	{
		super(name);
	}	
	
	
	protected String getQueryString(ServletContext context,
			HttpServletRequest request, HashMap params, IPTarget[] targets)
	{
		// SEVERITY maps Critical, Warning and Clear to 25, 20 and 15, and any other state gives
		// NULL. FREE_BYTES is the text between the first '&' in message_params and the next space,
		// so 'abc&1024 xyz' gives '1024'. Cleared alerts show a single space instead. DAYS_OPEN
		// divides alert_duration by 24, turning 36 into 1.5, and shows NULL when the duration is
		// zero.
		return "SELECT DECODE(alert_state, 'Critical', 25, 'Warning', 20, 'Clear', 15) AS SEVERITY, "
									+ "key_value AS TABLESPACE, DECODE(alert_state, 'Clear', ' ', "
									+ "SUBSTR(message_params, instr(message_params, '&')+1, "
									+ "(INSTR(message_params, ' ', INSTR(message_params, '&')) - (INSTR(message_params, '&')+1)))) AS FREE_BYTES, "
									+ "collection_timestamp as ALERT_TRIGGERED, DECODE(alert_duration, 0, NULL, "
									+ "round((alert_duration/24),2)) AS DAYS_OPEN FROM mgmt$alert_history "
									+ "WHERE target_guid=??EMIP_BIND_TARGET_GUID?? AND (metric_name='problemTbsp' OR "
									+ "metric_name='problemTbsp10iDct') AND metric_column='bytesFree' "
									+ "AND collection_timestamp >= ??EMIP_BIND_START_DATE?? AND collection_timestamp <= ??EMIP_BIND_END_DATE?? "
									+ "ORDER BY key_value ";
	}
	
	public Boolean getShowContent()
	{
	     if (getIsCdb()) 
	     {
	      return Boolean.FALSE;
	     }
	     return Boolean.TRUE;
	}
	  
	public Boolean getShowElemHeaders()
	{
		if (getIsCdb()) 
		{
			return Boolean.FALSE;
		}
	    return Boolean.TRUE;
	}
	
	@Override
	public boolean validateParameters(ServletContext context,
			HttpServletRequest request, HashMap params, IPTarget[] targets)
	{
		m_context = context;
		if (targets.length == 0)
		{
			// just return if the targets length is 0.  the resultSet should be empty and handled
			return true;
		}
		String targetName  = targets[0].getName();
		String targetType  = targets[0].getType();
		// Only the first target is set up, and getIsCdb is consulted after this call.
		setupTargetInfo(context, request, targetName, targetType);
        if (getIsCdb()) 
        {
            // The message text is looked up under the CDB_REPORT key in the request's locale and
            // set with the "info" level rather than as a failure.
            ResourceBundle rb = NLSUtil.getBundle(StorageReportsMsg.class.getName(), request);
    	    String errString = rb.getString("CDB_REPORT");
            setErrorWithString(request, errString, "info");
            return false;
		}	
		return super.validateParameters(context, request, params, targets);
	}  

	
}
