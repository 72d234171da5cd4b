/*
 * Decides whether a request or URI belongs to a feature that needs pre-saved credentials. It walks
 * the entries of EMDBPresavedCredsFeatureList in order and returns true at the first pattern that
 * matches the whole URI. It returns false if no pattern matches.
 */
package oracle.sysman.targetauth.url;

import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.util.logging.Log4jLogger;

public class EMDBPresavedCredsFeatureUtility
{
	private static Log4jLogger logger = Log4jLogger.getInstance("db.targetauth");

	public static boolean isPresavedCredsNeeded(HttpServletRequest request)
	{
		// getURI builds contextPath + "/faces" + viewId when a Faces view is current and is not
		// the nonFacesWrapper. Otherwise it uses the request URI. Either way the result is decoded
		// with the request's character encoding.
		String decodedUri = EMDBExemptedURLUtiliy.getURI(request);
		EMDBExemptedURL returnMatchUrl = null;
		List exemptedUrls = EMDBPresavedCredsFeatureList.getUrlsNeedingPresavedCreds();

		if(exemptedUrls != null)
		{
			Iterator iterator = exemptedUrls.iterator();

			while(iterator.hasNext())
			{
				EMDBExemptedURL matchUrl = (EMDBExemptedURL) iterator.next();
				Pattern p = matchUrl.getExemptedURL();
				// matches() needs the entire URI to fit the pattern, so a URI with extra trailing
				// segments misses unless the pattern allows them.
				Matcher m = p.matcher(decodedUri);
				if(m.matches())
				{
					returnMatchUrl = matchUrl;
					break;
				}
			}
		}
		return returnMatchUrl != null;
	}

	/**
	 * The URI is used exactly as given, with no decoding and no Faces view mapping. Callers must
	 * pass it in the form the patterns expect.
	 */
	public static boolean isPresavedCredsNeeded(String uri)
	{
		EMDBExemptedURL returnMatchUrl = null;
		List exemptedUrls = EMDBPresavedCredsFeatureList.getUrlsNeedingPresavedCreds();

		if(exemptedUrls != null)
		{
			Iterator iterator = exemptedUrls.iterator();

			while(iterator.hasNext())
			{
				EMDBExemptedURL matchUrl = (EMDBExemptedURL) iterator.next();
				Pattern p = matchUrl.getExemptedURL();
				Matcher m = p.matcher(uri);
				if(m.matches())
				{
					returnMatchUrl = matchUrl;
					break;
				}
			}
		}
		return returnMatchUrl != null;
	}

}
