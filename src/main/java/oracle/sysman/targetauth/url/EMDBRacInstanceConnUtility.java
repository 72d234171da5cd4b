/*
 * Reports whether a request or URI is one of the pages listed in EMDBRacInstanceConnList. It scans
 * those entries in order and stops at the first pattern that matches the whole URI. It returns
 * false when nothing matches.
 */
package oracle.sysman.targetauth.url;

import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.util.logging.Log4jLogger;

public class EMDBRacInstanceConnUtility
{

	private static Log4jLogger logger = Log4jLogger.getInstance("db.targetauth");
	
	public static boolean isInstancePDBConnNeeded(HttpServletRequest request)
	{
		
		// This resolves a Faces view to contextPath + "/faces" + viewId, unless the view is the
		// nonFacesWrapper, and otherwise uses the request URI. The result is decoded with the
		// request's character encoding before matching.
		String decodedUri = EMDBExemptedURLUtiliy.getURI(request);
		EMDBExemptedURL returnMatchUrl = null;
		List exemptedUrls = EMDBRacInstanceConnList.getUrlsNeedingRacInstancePDBConn();
		
		if (exemptedUrls != null)
		{
			Iterator iterator = exemptedUrls.iterator();
			
			while (iterator.hasNext())
			{	
					EMDBExemptedURL matchUrl = (EMDBExemptedURL)iterator.next();	
					Pattern p = matchUrl.getExemptedURL();
					// matches() succeeds only when the whole URI fits the pattern, not just a
					// prefix or part of it.
					Matcher m = p.matcher(decodedUri);
					if(m.matches())
					{
						returnMatchUrl = matchUrl;
						break;
					}
			}
		}
		
		return (returnMatchUrl != null);
	}
	
	/**
	 * The URI is matched as given, without decoding or Faces view mapping. It must already have
	 * the form that getURI would produce for the same page.
	 */
	public static boolean isInstancePDBConnNeeded(String uri)
	{
		EMDBExemptedURL returnMatchUrl = null;
		List exemptedUrls = EMDBRacInstanceConnList.getUrlsNeedingRacInstancePDBConn();
		
		if (exemptedUrls != null)
		{
			Iterator iterator = exemptedUrls.iterator();
			
			while (iterator.hasNext())
			{	
					EMDBExemptedURL matchUrl = (EMDBExemptedURL)iterator.next();	
					Pattern p = matchUrl.getExemptedURL();
					Matcher m = p.matcher(uri);
					if(m.matches())
					{
						returnMatchUrl = matchUrl;
						break;
					}
			}
		}
		
		return (returnMatchUrl != null);
	}
}
