package oracle.sysman.targetauth.url;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.util.jdk.URLUtil;

/**
 * Decides whether a request URL is exempted from target authorization, by matching the decoded URL
 * against a token tree of exempted patterns and then applying any exempted or protected parameter
 * groups.
 */
public class EMDBExemptedURLUtiliy
{
	private static Log4jLogger logger = Log4jLogger.getInstance("db.targetauth");

	/**
	 * Gets the decoded URL
	 * @param request HttpservletRequest
	 * @return the decoded URI of the current view or request
	 */
	public static String getURI(HttpServletRequest request)
	{
		
		String decodedUri;

	    String enc = request.getCharacterEncoding();
	    
	    FacesContext facesContext = FacesContext.getCurrentInstance();

	    String uri = null;

	    // A JSF view id takes precedence over the raw request URI, so postbacks and forwards are
	    // judged by the view being rendered rather than the URL that was posted to.
	    if(facesContext != null && facesContext.getViewRoot() != null)
		{
			String viewID = facesContext.getViewRoot().getViewId();
			if(viewID != null)
			{
				/**
				 * By default, suffix when Faces Servlet is configured to handle a URL pattern of "/faces/*".
				 */
				uri = request.getContextPath()+"/"+"faces"+viewID;
			}
		}
	    // For non jsf pages, the nothing is set and thus null is returned
		// OR if viewId is present then it will have "/sdk/nonFacesWrapper" path	
		// then same is converted to normal path and stored
		if(uri == null || uri!=null && uri.contains("/sdk/nonFacesWrapper") )
		{
			uri = request.getRequestURI();
		}

		decodedUri = URLUtil.decode(uri, enc);
		
		return decodedUri;
	}
	
	/**
	 * Exempted only when the decoded request URI matches an entry, and either that entry has no
	 * non-empty parameter groups or its parameter rules allow it; an empty or null list means not
	 * exempted.
	 */
	public static boolean isExemptedURL(HttpServletRequest request)
	{
		boolean returnValue = false;
		
		EMDBExemptedURLList urlList = EMDBExemptedURLList.getInstance();
	    Map exemptedUrls = urlList.getExemptedURLList(request);
	    
		if(exemptedUrls != null && exemptedUrls.size() > 0)
		{
			String uri   = request.getRequestURI();
			String enc = request.getCharacterEncoding();
		    
			String decodedUri = URLUtil.decode(uri, enc);
			
			EMDBExemptedURL matchUrl = getMatchingUrlObjFromList(exemptedUrls, decodedUri);
			
			if(matchUrl!=null)
			{
				if(logger.isDebugEnabled())
				{
					logger.debug(" The matching URL is "+matchUrl.getExemptedURL());
				}
				// With no parameter groups the URL match alone exempts the request.
				if( isEmptyParamGroupList(matchUrl) )
				{
					returnValue = true;
				}
				else
				{
					// Means there is some resiction, Though it is exempted, it is possible that 
					// one of the parameter object constraint is satisfied and hence protected 
					returnValue = isExemptedBasedOnParameter(request, matchUrl);
				}
			}
			else
			{
				returnValue = false;
			}
		}
		return returnValue;
	}

	/**
	 * 
	 * @param request HttpservletRequest
	 * @param sViewId String (URL to be checked)
	 * @return whether the URL is exempted
	 */
	public static boolean isExemptedURL(HttpServletRequest request, String sViewId)
	{
		boolean returnValue = false;
		
		EMDBExemptedURLList urlList = EMDBExemptedURLList.getInstance();
	    Map exemptedUrls = urlList.getExemptedURLList(request);
	    
		if(exemptedUrls != null && exemptedUrls.size() > 0)
		{
			String enc = request.getCharacterEncoding();
		    
			String decodedUri = URLUtil.decode(sViewId, enc);
			
			EMDBExemptedURL matchUrl = getMatchingUrlObjFromList(exemptedUrls, decodedUri);
			
			if(matchUrl!=null)
			{
				if(logger.isDebugEnabled())
				{
					logger.debug(" The matching URL is "+matchUrl.getExemptedURL());
				}
				if( isEmptyParamGroupList(matchUrl) )
				{
					returnValue = true;
				}
				else
				{
					// Means there is some resiction, Though it is exempted, it is possible that 
					// one of the parameter object constraint is satisfied and hence protected 
					returnValue = isExemptedBasedOnParameter(request, matchUrl);
				}
			}
			else
			{
				returnValue = false;
			}
		}
		return returnValue;
	}

	/**
	 * Any match exempts here; parameter groups on the entry are not consulted.
	 */
	public static boolean isExemptedWhenTargetUnavailable(HttpServletRequest request)
	{
		boolean returnValue = false;
		
		EMDBExemptedURLList urlList = EMDBExemptedURLList.getInstance();
	    Map exemptedUrls = urlList.getExemptedURLWhenTargetUnavailableList(request);

		if(exemptedUrls != null && exemptedUrls.size() > 0)
		{
			String uri   = request.getRequestURI();
			String enc = request.getCharacterEncoding();
		    
			String decodedUri = URLUtil.decode(uri, enc);
			
			EMDBExemptedURL matchUrl = getMatchingUrlObjFromList(exemptedUrls, decodedUri);
			
			if(matchUrl!=null)
			{
				returnValue = true;
			}
			else
			{
				returnValue = false;
			}
		}
		return returnValue;
	}
	
	public static boolean isExemptedWhenTargetUnavailable(HttpServletRequest request, String sViewId)
	{
		boolean returnValue = false;
		
		EMDBExemptedURLList urlList = EMDBExemptedURLList.getInstance();
	    Map exemptedUrls = urlList.getExemptedURLWhenTargetUnavailableList(request);

		if(exemptedUrls != null && exemptedUrls.size() > 0)
		{
			String enc = request.getCharacterEncoding();
		    
			String decodedUri = URLUtil.decode(sViewId, enc);
			
			EMDBExemptedURL matchUrl = getMatchingUrlObjFromList(exemptedUrls, decodedUri);
			
			if(matchUrl!=null)
			{
				returnValue = true;
			}
			else
			{
				returnValue = false;
			}
		}
		return returnValue;
	}
	
	/**
	 * Returns the entry whose pattern fully matches the URL, or null. Only the node reached by the
	 * token walk is tested, so a pattern stored at a shallower node is never tried for a deeper
	 * URL.
	 */
	protected static EMDBExemptedURL getMatchingUrlObjFromList(Map exemptedUrls, String sURL)
	{
		EMDBExemptedURL returnMatchUrl = null;
		
		// Normalizing first makes "console/x" and "/em/console/x" reach the same tree node. A null
		// URL skips this and then fails in the tokenizer.
		if(sURL!=null && sURL.length() >0)
		{
			sURL = validateAndPatch(sURL);
		}
		
		// Walk down the token tree as far as the URL path segments match
		Map tokenMap = exemptedUrls;
		StringTokenizer strToken = new StringTokenizer(sURL,"/");
		while(strToken.hasMoreElements())
		{
			String urlToken = strToken.nextToken();
			// Unknown segments are skipped, not treated as a mismatch, so "/em/a/zz/b" walks the
			// same path as "/em/a/b"; the final regex match has to reject such URLs.
			if(tokenMap!=null && tokenMap.get(urlToken) != null)
			{
				tokenMap = (HashMap)tokenMap.get(urlToken);
			}
		}
		
		// Every tree node keeps its own entry under this key, next to its child segment maps.
		if(tokenMap != null && (tokenMap.get("CURRENT_TOKEN_FULL_OBJECT") != null) 
				&& (tokenMap.get("CURRENT_TOKEN_FULL_OBJECT") instanceof EMDBExemptedURL))
		{
			EMDBExemptedURL matchUrl  = (EMDBExemptedURL)tokenMap.get("CURRENT_TOKEN_FULL_OBJECT");
			Pattern p = matchUrl.getExemptedURL();
			Matcher m = p.matcher(sURL);
			if(m.matches())
			{
				returnMatchUrl = matchUrl;
			}
		}
		
		return returnMatchUrl;
	}
	
	/**
	 * Exempted parameters are checked first and win: a request matching an exempted group is
	 * exempted even if a protected group would also match. Otherwise a matching protected group
	 * denies it, and with no protected groups the result stays at the exempted check's false.
	 */
	protected static boolean isExemptedBasedOnParameter(HttpServletRequest request, EMDBExemptedURL url)
	{
		boolean returnValue = true;
		
		boolean isExempted = false;
		boolean isProtected = false;
		
		// Only the exempted list is empty here, since isEmptyParamGroupList already ruled out both
		// being empty; true remains the default so protected rules decide.
		if(isEmptyExemptedParamGroupList(url))
		{
			isExempted = false;
		}
		else
		{
			isExempted = isExemptedBasedOnExemptedParameters(request, url);
			if(logger.isDebugEnabled())
			{
				logger.debug("  isExemptedBasedOnParameter : isExempted "+isExempted);
			}
			
			if(isExempted)
			{
				returnValue = true;
			}
			else
			{
				returnValue = false;
			}
		}
		
		if(!isExempted)
		{
			if(isEmptyProtectedParamGroupList(url))
			{
				isProtected = false;
			}
			else
			{
				isProtected = isProtectedBasedOnProtectedParameters(request, url);
				if(logger.isDebugEnabled())
				{
					logger.debug("  isExemptedBasedOnParameter : isProtected "+isProtected);
				}
				if(isProtected)
				{
					returnValue = false;
				}
				else
				{
					returnValue = true;
				}
			}
		}
		if(logger.isDebugEnabled())
		{
			logger.debug("  isExemptedBasedOnParameter : returnValue "+returnValue);
		}
		return returnValue;
	}
	
	/**
	 * If any of the protected parameter group is true then returns true. 
	 */
	protected static boolean isProtectedBasedOnProtectedParameters(HttpServletRequest request, EMDBExemptedURL url)
	{
		boolean returnValue = false;
		
		// If the exemption url object is null just return false
		if(url!=null)
		{
			List protectedParameterGroupList = url.getProtectedParameterGroupList();
			
			// If there is no restriction based on protected parameter, just return false.
			if(protectedParameterGroupList!=null && protectedParameterGroupList.size()>0)
			{
				Iterator iterator = protectedParameterGroupList.iterator();
				
				while(iterator.hasNext())
				{
					EMDBExemptedURLParameterGroup protectedParameterGroup = (EMDBExemptedURLParameterGroup) iterator.next();
					
					returnValue = analyzeParameterGroup(request, protectedParameterGroup);
					
					if(returnValue)
					{
						break;
					}
				}
			}
			else
			{
				returnValue = false;	
			}
		}
		else
		{
			returnValue = false;
		}
		return returnValue;
	}
	
	/**
	 * If any of the exempted parameter group is true then returns true. 
	 */
	protected static boolean isExemptedBasedOnExemptedParameters(HttpServletRequest request, EMDBExemptedURL url)
	{
		boolean returnValue = false;
		
		
		// If the exemption url object is null just return false
		if(url!=null)
		{
			
		
			List exemptedParameterGroupList = url.getExemptedParameterGroupList();
			
			// If there is no restriction based on Exempted parameter, just return false.
			if(exemptedParameterGroupList!=null && exemptedParameterGroupList.size()>0)
			{
				Iterator iterator = exemptedParameterGroupList.iterator();
				
				while(iterator.hasNext())
				{
					EMDBExemptedURLParameterGroup exemptedParameterGroup = (EMDBExemptedURLParameterGroup) iterator.next();
					
					returnValue = analyzeParameterGroup(request, exemptedParameterGroup);
					
					if(returnValue)
					{
						break;
					}
				}
			}
			else
			{
				returnValue = false;	
			}
		}
		else
		{
			returnValue = false;
		}
		return returnValue;
	}

	/**
	 * In an "all" group every non-null parameter must match the request value; in other groups one
	 * match is enough. Null parameters are skipped, so an "all" group of only null entries gives
	 * false.
	 */
	protected static boolean analyzeParameterGroup(HttpServletRequest request, EMDBExemptedURLParameterGroup parameterGroup)
	{
		boolean returnValue = false;

		if(parameterGroup!=null )
		{
			if( parameterGroup.getParameterList()!=null && parameterGroup.getParameterList().size()>0)
			{
				List paramList = parameterGroup.getParameterList();
				
				boolean isAll = parameterGroup.isAllParameterList();
				
				Iterator iterator = paramList.iterator();
				
				while(iterator.hasNext())
				{
					EMDBExemptedURLParameter param =  (EMDBExemptedURLParameter) iterator.next(); 
							
					if(param!=null) 
					{
						String paramName = param.getParameterName();
						// A missing parameter gives null, and param.matches decides what null
						// means.
						String requestValue = request.getParameter(paramName);
						
						if( param.matches(requestValue))
						{
							if(!isAll)
							{
								returnValue = true;
								break;
							}
							else
							{
								returnValue = true;
							}
						}
						else
						{
							if(isAll)
							{
								returnValue = false;
								break;
							}
						}
					}	
				}
			}
			else
			{
				returnValue = false;
			}
		}
		else
		{
			returnValue = false;
		}

		return returnValue;
	}

	/**
	 * True for a null entry, or when neither list has a group holding at least one parameter.
	 * Groups with empty parameter lists count as empty.
	 */
	protected static boolean isEmptyParamGroupList(EMDBExemptedURL url)
	{
		boolean returnValue = true;
		
		boolean isEmptyExemptedParams = false;
		boolean isEmptyProtectedParams = false;
		
		if(url!=null)
		{
			isEmptyExemptedParams = isEmptyExemptedParamGroupList(url);
			if(isEmptyExemptedParams)
			{
				// The protected list is only inspected when the exempted one is empty; otherwise
				// the result is already false.
				isEmptyProtectedParams = isEmptyProtectedParamGroupList(url);
			}
			else
			{
				// If any one is non empty, then all is not empty
				returnValue = false;
			}
			
			if(isEmptyExemptedParams && isEmptyProtectedParams)
			{
				returnValue = true;
			}
			else
			{
				// If any one is non empty, then all is not empty
				returnValue = false;
			}
		}
		return returnValue;
	}
	

	protected static boolean isEmptyExemptedParamGroupList(EMDBExemptedURL url)
	{
		boolean hasExemptedParams = false;
		
		if(url!=null)
		{
			List exempted = url.getExemptedParameterGroupList();
			if(exempted != null && exempted.size()>0)
			{
				Iterator iterator = exempted.iterator();
				
				while(iterator.hasNext())
				{
					EMDBExemptedURLParameterGroup pgroup = (EMDBExemptedURLParameterGroup) iterator.next();
					if(!isEmptyParamList(pgroup))
					{
						hasExemptedParams = true;
						break;
					}
				}
			}
		}
		return !hasExemptedParams;
	}
	

	protected static boolean isEmptyProtectedParamGroupList(EMDBExemptedURL url)
	{
		boolean hasProtectedParams = false;
		
		if(url!=null)
		{
			List protectedL = url.getProtectedParameterGroupList();
			if(protectedL != null && protectedL.size()>0)
			{
				Iterator iterator = protectedL.iterator();
				
				while(iterator.hasNext())
				{
					EMDBExemptedURLParameterGroup pgroup = (EMDBExemptedURLParameterGroup) iterator.next();
					if(!isEmptyParamList(pgroup))
					{
						hasProtectedParams = true;
						break;
					}
				}
			}
		}
		return !hasProtectedParams;
	}
	

	/**
	 * Convenience method to test for an empty parameter list
	 * @param parameterGroup
	 * @return true if the group has no parameters
	 */
	protected static boolean isEmptyParamList(EMDBExemptedURLParameterGroup parameterGroup)
	{
		boolean returnValue = true;
		
		boolean hasParams = false;

		if(parameterGroup!=null )
		{
			if( parameterGroup.getParameterList()!=null && parameterGroup.getParameterList().size()>0)
			{
				hasParams = true;
			}
		}
		
		if(hasParams)
		{
			returnValue = false;
		}

		return returnValue;
	}
	
	/*
	 * Gives the correct URL
	 */
	private static String validateAndPatch(String sURL)
	{

		if(!sURL.startsWith("/"))
		{
			sURL = "/"+sURL;
		}
		
        // Since this is em application
		if(!sURL.startsWith("/em"))
		{
			sURL = "/em"+sURL;
		}
		
		if(sURL.indexOf("//")!=-1)
		{
			sURL = sURL.replace("//", "/");
		}
		return sURL;
	}

}
