/*
 * Builds add, modify and delete URLs for target configuration, sending the "cluster" and "has"
 * types to cluster pages and other types to DBTargetConfigHandler. Each method first adds keys to
 * the caller's properties map, which then becomes the URL's query parameters, so the caller sees
 * those changes. Add and delete URLs sit under the console servlet path; the modify URL points to
 * a fixed ADF task flow instead.
 */
package oracle.sysman.db.rac.conf;

import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.conf.DBTargetConfigHandler;
import oracle.sysman.emSDK.core.targetUI.Constants;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;

public class RacTargetConfigHandler extends DBTargetConfigHandler implements Constants 
{
	private static final String CLUSTER_CONFIG_PAGE_OLD = "rac/racClusterConfig";
  /**
   * Absolute path used without the console servlet path prefix.
   */
  private static final String CLUSTER_CONFIG_PAGE = "/em/faces/adf.task-flow";
  private static String ADF_TFID = "adf.tfId";
  private static String ADF_TFDOC = "adf.tfDoc";
  private static String CLUSTER_CONFIG_TFID = "db-cluster-add-task-flow";
  private static String CLUSTER_CONFIG_TFDOC = 
                        "/WEB-INF/db/discovery/manualadd/db-cluster-add-task-flow.xml";
	
	 public RacTargetConfigHandler(boolean adapterMode)
   {
       super(adapterMode);
   }
	 public RacTargetConfigHandler() {
	 }

	public String getAddURL(ServletContext context, ServletRequest request, Map properties)
	{
		// properties must hold a String "type", otherwise equals is called on null and throws
		// NullPointerException.
		if(((String)properties.get("type")).equals("cluster") ||
			 ((String)properties.get("type")).equals("has"))
		{
			properties.put("event", "load");
				
			HttpServletRequest req = (HttpServletRequest) request;

			return URLUtil.getURL(EMServletUtil.getConsoleServletPath(context) + "/" + CLUSTER_CONFIG_PAGE_OLD, properties, null, true);
		} 
		else
			return super.getAddURL(context, request, properties);
	}

	public String getModifyURL(ServletContext context, ServletRequest request, Map properties)
	{
		if(((String)properties.get("type")).equals("cluster") || 
			 ((String)properties.get("type")).equals("has"))
		{
                   // The task flow id and document are passed as query parameters so the ADF page
                   // loads the cluster add flow.
                   properties.put(ADF_TFID, CLUSTER_CONFIG_TFID);
                   properties.put(ADF_TFDOC, CLUSTER_CONFIG_TFDOC);
      return URLUtil.getURL(CLUSTER_CONFIG_PAGE, properties, null, true);
		}
		else
			return super.getModifyURL(context, request, properties);
	}

	public String getDeleteURL(ServletContext context, ServletRequest request, Map properties)
	{
		// Default target for any type other than "cluster" or "has".
		String destPage = RAC_INST_DELETE_PAGE;
			
		// "has" targets use the parent's delete page, unlike in add and modify.
		if(((String)properties.get("type")).equals("has"))
		{
			return super.getDeleteURL(context, request, properties);
		}
		else
		{
			// A cluster is deleted through the same page used to add it, with event=delete
			// choosing the action.
			if(((String)properties.get("type")).equals("cluster"))
			{
				properties.put("event", "delete");
				destPage = CLUSETER_DELETE_PAGE;
			}
			HttpServletRequest req = (HttpServletRequest) request;
			return URLUtil.getURL(EMServletUtil.getConsoleServletPath(context) + "/" + destPage, properties, null, true);
		}
	}
		
	private static String RAC_INST_DELETE_PAGE = "rac/conf/racTargetDelete";
	private static String CLUSETER_DELETE_PAGE = "rac/racClusterConfig";
	

}
