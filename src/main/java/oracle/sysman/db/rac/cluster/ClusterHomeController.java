/*
 * Resolves the URL of the cluster sitemap page and forwards the request there. handleEvent gets
 * the URL from getClusterSitemapUrl, which looks up the repository database name, asks ClusterUtil
 * for that database's cluster name and passes it to getClusterPageUrl to build the link. Outside
 * embedded console mode the database name is never looked up, so the result is null.
 */
package oracle.sysman.db.rac.cluster;

import java.io.IOException;
import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;

public class ClusterHomeController extends PageHandler
{
	protected PageForward handleEvent(PageInfo pageInfo)throws IOException, ServletException
	{
		String redirectedPath = getClusterSitemapUrl(pageInfo);
		return new PageForward(redirectedPath, true);
	}
	
	public static String getClusterSitemapUrl(PageInfo pageInfo)
	{
		String dbName = null;
		if(EMServletUtil.isEmbeddedDBConsoleMode())
		{
			HttpServletRequest request = pageInfo.getServletRequest();
			HttpSession session= request.getSession();
			
			// The session is checked first so ConfigManager is read at most once per session while
			// a name is found.
			dbName = (String)session.getAttribute("oracle.sysman.eml.mntr.emdRepDBName");
			
			if (dbName == null)
			{
				ConfigManager mgr = ConfigManager.getInstance(pageInfo.getServletContext());
				dbName = mgr.getProperty("oracle.sysman.eml.mntr.emdRepDBName");
				// Under the servlet API, storing null removes the attribute, so a missing property
				// is looked up again on the next call.
				session.setAttribute("oracle.sysman.eml.mntr.emdRepDBName", dbName);
				
			}
	   }
	   // Returns null, without building a URL, when not in embedded mode or when neither source
	   // gave a name.
	   if (dbName == null)
	     return dbName;
	
	   String clsName = ClusterUtil.getPropValue(pageInfo, dbName, "rac_database", "ClusterName");
	   return getClusterPageUrl(pageInfo.getServletRequest(),clsName, 1);
	}
	
	
	public static String getClusterPageUrl(HttpServletRequest req, String clsName, 
			int pageNum) 
	{
		
	     // With pageNum 1, the URL carries target=clsName, type=cluster, pageNum=1 and
	     // event=doLoad.
	     Hashtable<String, String> params = new Hashtable<String, String>();
	     params.put("target", clsName);
	     params.put("type", "cluster");
	     params.put("pageNum", String.valueOf(pageNum));
	     params.put("event", "doLoad");

	    ServletContext context = req.getSession().getServletContext();
	    String clsSitemapUrl = "/rac/cluster/racClusterSitemap";
	    return URLUtil.getURL(EMServletUtil.getConsoleServletPath(context)+clsSitemapUrl, params);
	}	
	  
	
}
