/*
 * Decides whether a request URI hits any pattern in the read-only blocked list. It scans the list
 * and stops at the first full regex match. The request overload first derives the URI through
 * EMDBExemptedURLUtiliy.getURI; the string overload matches the given string as is.
 */
package oracle.sysman.targetauth.url;

import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.util.logging.Log4jLogger;

public class EMDBBlockReadOnlyFeatureUtility {
	private static Log4jLogger logger =
	    Log4jLogger.getInstance("db.targetauth");
	
	public static boolean isFeatureBlockedForReadOnly(HttpServletRequest request){
		String decodedUri = EMDBExemptedURLUtiliy.getURI(request);
		
		// detect if this url exists in the blocked url list
	    EMDBExemptedURL returnMatchUrl = null;
	    
	    List exemptedUrls = EMDBBlockReadOnlyFeatureList.getUrlsBlockedForReadonlyConn();

	    if( exemptedUrls != null )
	    {
	        Iterator iterator = exemptedUrls.iterator();

	        while( iterator.hasNext() )
	        {
	            EMDBExemptedURL matchUrl = ( EMDBExemptedURL ) iterator.next();
	            Pattern p = matchUrl.getExemptedURL();
	            Matcher m = p.matcher(decodedUri);


	            // matches() needs the whole URI to fit, but each stored pattern is wrapped in .*
	            // on both sides, so in effect this is a substring test:
	            // /em/console/database/instance/sqlWorksheet?x=1 matches.
	            if( m.matches() )
	            {
	                returnMatchUrl = matchUrl;
	                break;
	            }
	        }
	    }
		
		return returnMatchUrl != null;
	}

    /**
     * Same scan as the request overload, applied to the given string without going through getURI.
     */
    public static boolean isFeatureBlockedForReadOnly(String uri){
        // detect if this url exists in the blocked url list
        EMDBExemptedURL returnMatchUrl = null;

        List exemptedUrls = EMDBBlockReadOnlyFeatureList.getUrlsBlockedForReadonlyConn();

        if( exemptedUrls != null )
        {
            Iterator iterator = exemptedUrls.iterator();

            while( iterator.hasNext() )
            {
                EMDBExemptedURL matchUrl = ( EMDBExemptedURL ) iterator.next();
                Pattern p = matchUrl.getExemptedURL();
                Matcher m = p.matcher(uri);


                if( m.matches() )
                {
                    returnMatchUrl = matchUrl;
                    break;
                }
            }
        }

        return returnMatchUrl != null;
    }

}
