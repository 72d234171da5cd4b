/*
 * Builds the map the job results page reads for its breadcrumb: a single Link under
 * BREADCRUMB_ARRAY_KEY. Its name and text come from a cached breadcrumb name or from the request's
 * type and target parameters. Its destination is a cached URL or a db-homepage-home URL for that
 * target.
 */
package oracle.sysman.emo.util.dbDeployPackage.job;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.job.ui.DataIntegrationException;
import oracle.sysman.emSDK.job.ui.JobResultsIntegration;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.util.jdk.URLUtil;

/**
 * Supplies the breadcrumb link shown on the job results page of a package
 * deployment job. The breadcrumb name and URL are taken from the cache if
 * present, otherwise they are built from the target name and type request
 * parameters.
 */
public class PkgDeploymentJobIntegration
	implements JobResultsIntegration
{
	/**
	 * Cache keys read through the servlet context's CacheManager. The name and the URL are looked
	 * up independently, so either can be cached without the other.
	 */
	public static final String DEPLOYMENT_FEATURE_NAME_HEADER = "DBPackageDeployment:BreadcrumbName";
    public static final String DEPLOYMENT_FEATURE_URL_HEADER = "DBPackageDeployment:BreadcrumbUrl";
  
  
/**
 * @see oracle.sysman.emSDK.job.ui.JobResultsIntegration#getIntegrationData(javax.servlet.http.HttpServletRequest ,java.lang.String)
 */
public Map getIntegrationData( HttpServletRequest request, String executionId )
	throws DataIntegrationException 
{
	ArrayList arrayList = new ArrayList();
	Map map = new HashMap();
	Link dbLink = new Link();
	
	// getSession(true) creates a session when none exists, so the servlet context can be reached
	// from it.
	ServletContext servletContext = request.getSession(true).getServletContext();
	CacheManager cacheManager = (CacheManager)ServiceUtil.getService(servletContext, "oracle.sysman.emSDK.svc.cache.CacheManager" );
	
/*breadcrumb starts*/	
String breadcrumbName = (String)cacheManager.getCachedObject( DEPLOYMENT_FEATURE_NAME_HEADER );
      // Both parameters are read even when a cached name exists, because the URL fallback also
      // needs them.
      String targetName = request.getParameter( "target" );
      String targetType = request.getParameter( "type" ); 

      
	// Example: type oracle_database and target db1 give the name oracle_database:db1. A missing
	// parameter appears as the text null.
	if(breadcrumbName == null)
		{
		breadcrumbName = targetType + ":" + targetName;
	}
		String breadcrumbDisplayName = breadcrumbName;
	
	dbLink.setName(breadcrumbName);
	dbLink.setText(breadcrumbDisplayName);
	
	String breadcrumbUrl = (String)cacheManager.getCachedObject( DEPLOYMENT_FEATURE_URL_HEADER );
	if(breadcrumbUrl!=null)
		dbLink.setDestination(breadcrumbUrl);
	else
	{
		HashMap propMap = new HashMap();
	          	propMap.put("target", targetName);
		      	propMap.put("type", targetType);

		// Target and type become query parameters on the database home page URL under the
		// request's context path.
		String url = URLUtil.getURL(request.getContextPath()+"/faces/db-homepage-home", propMap);
		dbLink.setDestination(url);
	}
	
	arrayList.add(dbLink);
	// The list always holds exactly one link.
	map.put("BREADCRUMB_ARRAY_KEY", arrayList);
	/*breadcrumb ends*/
	
	return map;
}
}
