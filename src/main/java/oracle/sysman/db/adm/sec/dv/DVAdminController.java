package oracle.sysman.db.adm.sec.dv;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.sec.dv.DVAdminMsg;
import oracle.sysman.db.rsc.sec.dv.DVPolicyMgmtMsg;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.security.dv.admin.DVCommandRule;
import oracle.sysman.emo.adm.security.dv.admin.DVRealm;
import oracle.sysman.emo.adm.security.dv.admin.DVRuleSet;
import oracle.sysman.emo.adm.security.dv.admin.DVSecureApplicationRole;
import oracle.sysman.emo.util.UIXDataSource;

import org.apache.log4j.Category;

/**
 * DVAdminController handles the Database Vault Admin DV Component
 * view requests and UIX table data, and navigates to the appropriate
 * Detail (view) pages.
 **/
public class DVAdminController extends DVController
{
    private static final Category s_log =
            Category.getInstance("dv.DVAdminController");
    
	private static final String DV_REALM_VIEW_PAGE="/database/security/dv/dvrealmview" ;

  private static final String DV_COMMAND_RULE_VIEW_PAGE="/database/security/dv/dvcommandruleview" ;
    
	private static final String DV_SECURE_ROLE_VIEW_PAGE="/database/security/dv/dvsecroleview";

  private static final String DV_RULESET_VIEW_PAGE="/database/security/dv/dvrulesetview";

    @Override
    protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException {
        HttpServletRequest request = pageInfo.getServletRequest();
        
        String sPageToReturn="" ;
        
        // A missing event is handled as a request to view the component.
        if(isNullOrEmpty(event))
            event =  "VIEW_DV_COMPONENT";

		if (event.equalsIgnoreCase("VIEW_DV_COMPONENT"))
			sPageToReturn = getViewComponentPage(pageInfo);
        else if (event.equalsIgnoreCase("CANCEL_VIEW_DV_COMPONENT"))
            sPageToReturn = cancelViewComponentPage(pageInfo);
  
        /* Set the ViewComponent Cancel URL */
        if (request.getParameter("VIEW_CANCEL_URL") != null)
        {
            // The cancel URL is cached on every event that carries one, so it is still there when
            // CANCEL_VIEW_DV_COMPONENT arrives later.
            setCachedObject(pageInfo, "ViewComponentTypeCancelURL", request.getParameter("VIEW_CANCEL_URL"));
        }
        /* End Set the ViewComponent Cancel URL */
        
        return sPageToReturn;
    }
    
    /**
     * This method will build the data for the component Details Page by 
     * constructing the appropriate object ( DVRealm or DVCommandRule etc).
     *
     * @param oPageInfo The associated PageInfo object
     * @return Page name to forward to 
     **/
    public String getViewComponentPage(PageInfo oPageInfo) 
    {
		
		String sDVComponentType ="";
		String sDVComponentID ="";
		boolean isNew=false;
		DVRealm oRealm=null;
		DVCommandRule oCommand=null;
		DVSecureApplicationRole oSecAppRole=null;
        DVRuleSet oRuleSet = null;

		HttpServletRequest oRequest = oPageInfo.getServletRequest();
		ResourceBundle oRB = NLSUtil.getBundle( DVAdminMsg.class.getName(), oRequest );

		try
		{
			// Both parameters must be present to start a new view; with only one of them the
			// previously cached type and ID are used instead.
			if (oRequest.getParameter("ComponentType") != null && oRequest.getParameter("ComponentID") != null)
			{
				// A new component is requested; cache its type and ID
				sDVComponentType =oRequest.getParameter("ComponentType");
				sDVComponentID =oRequest.getParameter("ComponentID");
				setCachedObject(oPageInfo, "ViewComponentType", sDVComponentType);
				setCachedObject(oPageInfo, "ViewComponentID", sDVComponentID);

				isNew=true;
			}
			else
			{
				// Use the previously cached component
				sDVComponentType = (String)getCachedObject(oPageInfo, "ViewComponentType");
				sDVComponentID = (String)getCachedObject(oPageInfo, "ViewComponentID");
			}

			// Reached when there are no parameters and nothing has been cached yet, or when an
			// empty value was passed in.
			if (isNullOrEmpty(sDVComponentID)  ||  isNullOrEmpty(sDVComponentType))
			{
				Hashtable oErrors = new Hashtable();
				oErrors.put("Invalid", "Invalid Component type and name");
				putErrorsOnRequest(oRequest,oErrors);
				return DV_REALM_VIEW_PAGE;
			}

			// Depending on the component type launch the appropriate details page 

			if (sDVComponentType.equalsIgnoreCase("realm"))
			{

				if(isNew)
				{
                    // The component object is built only for a new request and cached; later table
                    // requests read it back from the cache instead of building it again.
                    oRealm = new DVRealm(this.getEMConnection(oPageInfo),sDVComponentID);
                    setCachedObject(oPageInfo, "ViewComponentObject", oRealm);
                }
				else
				{
                    // This cast fails if the cached object belongs to another component type; the
                    // catch block below then reports the error.
                    oRealm = (DVRealm)getCachedObject(oPageInfo, "ViewComponentObject");
                }
				oRequest.setAttribute("ViewComponentObject",oRealm);
				oRequest.setAttribute("ViewComponentObject_title", this.getWindowTitleText(oPageInfo) + oRB.getString( "DV_VIEW_REALM_HEADER"));
				return DV_REALM_VIEW_PAGE;

			}
			else if (sDVComponentType.equalsIgnoreCase("command"))
			{

				if(isNew)
				{
                    oCommand = new DVCommandRule(this.getEMConnection(oPageInfo),sDVComponentID);
                    setCachedObject(oPageInfo, "ViewComponentObject", oCommand);
                }
				else
				{
                    oCommand = (DVCommandRule) getCachedObject(oPageInfo, "ViewComponentObject");
                }
				oRequest.setAttribute("ViewComponentObject",oCommand);
				oRequest.setAttribute("ViewComponentObject_title", this.getWindowTitleText(oPageInfo) + oRB.getString("DV_VIEW_COMMAND_HEADER"));
				return DV_COMMAND_RULE_VIEW_PAGE;
			}
			else if (sDVComponentType.equalsIgnoreCase("approle"))
			{

				if(isNew)
				{
                    oSecAppRole = new DVSecureApplicationRole(this.getEMConnection(oPageInfo),sDVComponentID);
                    setCachedObject(oPageInfo, "ViewComponentObject", oSecAppRole);
                }
				else
				{
					oSecAppRole=(DVSecureApplicationRole) getCachedObject(oPageInfo, "ViewComponentObject");
				}
				oRequest.setAttribute("ViewComponentObject",oSecAppRole);
				oRequest.setAttribute("ViewComponentObject_title", this.getWindowTitleText(oPageInfo) + oRB.getString("DV_VIEW_SECURE_APPLICATION_ROLE_HEADER"));
				return DV_SECURE_ROLE_VIEW_PAGE;
			}
			else if (sDVComponentType.equalsIgnoreCase("ruleset"))
			{

				if(isNew)
				{
                    oRuleSet = new DVRuleSet(this.getEMConnection(oPageInfo),sDVComponentID);
                    setCachedObject(oPageInfo, "ViewComponentObject", oRuleSet);
                }
				else
				{
					oRuleSet=(DVRuleSet) getCachedObject(oPageInfo, "ViewComponentObject");
				}
				oRequest.setAttribute("ViewComponentObject",oRuleSet);
				oRequest.setAttribute("ViewComponentObject_title", this.getWindowTitleText(oPageInfo) + oRB.getString("DV_RULESET_HEADER"));
				return DV_RULESET_VIEW_PAGE;
			}
			else
			{

                // An unknown component type falls back to the realm view page without any error
                // message.
                return DV_REALM_VIEW_PAGE;
			}
		}
		catch(Exception oExp)
		{
			//Invalid Component... show Alert to End user.
			Hashtable oErrors = new Hashtable();
			oErrors.put("Unknown error", "Unknown error Please try with a valid Component type and name");
			putErrorsOnRequest(oRequest, oErrors);
			// Any failure, including a bad cast of the cached object, ends on the realm view page
			// with a general error.
			s_log.error(oExp);
            return DV_REALM_VIEW_PAGE;
        }

	}


    /**
     * This method will return to the page which was registered as Cancel URL.
     *
     * @param oPageInfo The associated PageInfo object
     * @return null when forwarding to the Cancel URL, otherwise the home tab page
     **/
   private String cancelViewComponentPage(PageInfo oPageInfo) throws ServletException, IOException 
    {
        // Obtain the cached Cancel URL
        String sCancelUrl = (String) getCachedObject(oPageInfo, "ViewComponentTypeCancelURL");
        
        // Clear out any Cached Objects
        clearCachedObject(oPageInfo);
        
        // Only a non-empty local URL is forwarded to; any other cached value falls back to the
        // home tab.
        if (!isNullOrEmpty(sCancelUrl) && isLocalUrl(sCancelUrl))
            setPageForward(oPageInfo, new PageForward(sCancelUrl + getTargetInfoForLink(oPageInfo), true));
	    else // no Cancel URL, go to the home tab
			return super.onEvent("showHomeTab", oPageInfo);
		// forwarding was set through setPageForward
		return null;
	}

    /* Returns true when the URL refers to this application (no scheme or host) */
    private static boolean isLocalUrl(String url)
    {
        // Tabs and line breaks are removed before the checks, so that a value such as "/\t/host"
        // cannot turn into "//host" once a browser ignores them.
        String sUrl = url.replaceAll("[\\t\\n\\r]", "").trim();
        // A leading "//" or a backslash form would be read as a link to another host, so such a
        // value is never treated as local.
        if (sUrl.startsWith("//") || sUrl.startsWith("/\\") || sUrl.startsWith("\\"))
            return false;
        int colon = sUrl.indexOf(':');
        if (colon < 0)
            return true;
        for (int i = 0; i < colon; i++)
        {
            char c = sUrl.charAt(i);
            // A colon that comes after a path, query or fragment character belongs to that part
            // and is not a scheme, e.g. "/page?a=b:c".
            if (c == '/' || c == '?' || c == '#')
                return true;
        }
        return false;
    }

    /* To set the error message for any validations */
    private void putErrorsOnRequest(HttpServletRequest request, Hashtable errors)
    { 
        //Obtain the resource bundle
        ResourceBundle oRB = NLSUtil.getBundle( DVPolicyMgmtMsg.class.getName(), request );
        
        //only when there are errors
        if (errors != null && errors.size() > 0)
        {
            // Set title and text
            errors.put("titleText", oRB.getString("DV_POLICY_MGMT_ERRORS_TXT"));
            // The title and main text are added to the same table as the errors, so they also
            // receive the "error" type in the loop below.
            errors.put("mainText", oRB.getString("DV_POLICY_MGMT_VALID_ERRORS_TXT"));

            //set the error types
            Hashtable types = new Hashtable();
            Enumeration enum1 = errors.keys();
            while (enum1.hasMoreElements()) {
                String key = (String) enum1.nextElement();
                types.put(key, "error");
            }

            //attach the messages to the request object
            request.setAttribute("messageType", "error");
            request.setAttribute("errors", errors);
            // The same table is published under both "errors" and "messages".
            request.setAttribute("messages", errors);
            request.setAttribute("messageTypes", types);

        }

    }


    /**
     * This method clears out any currently stored Cached Objects of
     * the component view
     *
     * @param pageInfo The associated PageInfo object
     **/
    protected void clearCachedObject(PageInfo pageInfo) {
        removeCachedObject(pageInfo, "ViewComponentType");
        removeCachedObject(pageInfo, "ViewComponentID");
        // All four keys are removed together, so a later view without parameters finds no stale
        // component.
        removeCachedObject(pageInfo, "ViewComponentObject");
        removeCachedObject(pageInfo, "ViewComponentTypeCancelURL");
    }


    /**
     * Builds "&target=...&type=..." from the request, with both values URL-encoded, for appending
     * to the cancel URL; it returns "" unless both parameters are present.
     */
    protected String getTargetInfoForLink(PageInfo oPageInfo){
        HttpServletRequest request = oPageInfo.getServletRequest();
        
        final String TARGET = "target";
        final String TYPE = "type";
        
        String sTargetInfo = "";
        
        //determine if we can show a link to detail pages
        String target = request.getParameter(TARGET);
        String type = request.getParameter(TYPE);
        
        if( target != null && type != null ){
            target = URLUtil.encode(target);
            type = URLUtil.encode(type);
            // This text begins with '&', so the cancel URL it is appended to is expected to
            // already hold a query string.
            sTargetInfo = "&"+TARGET+"="+target+"&"+TYPE+"="+type; 
        } 
        
        return sTargetInfo;
    }
    
    /**
     * Returns the table data named by the "source" parameter from the cached component, or null
     * when the source is unknown, nothing is cached, or an error occurs.
     */
    @Override
    public UIXDataSource getUIXDataSource(PageInfo oPageInfo) {
        UIXDataSource uixDS = null;
  		    try {
        HttpServletRequest request = oPageInfo.getServletRequest();
        ResourceBundle oRB = NLSUtil.getBundle( DVAdminMsg.class.getName(), request );
        //determine the source of the data we want to fetch into a table
        if (request.getParameter("source") != null)
        {
			String sSourceUIXTable = request.getParameter("source");
			if(sSourceUIXTable.equalsIgnoreCase("realmsecuredobjects"))
			{
				// The cast throws if the cached object is of another type; the error is logged and
				// null is returned.
				DVRealm oRealm = (DVRealm)getCachedObject(oPageInfo, "ViewComponentObject");
				if(oRealm != null && oRealm.getRealmSecuredObjectsDS() != null) {
					uixDS = oRealm.getRealmSecuredObjectsDS();
					request.setAttribute("ViewComponentObject",oRealm);
				    request.setAttribute("ViewComponentObject_title", this.getWindowTitleText(oPageInfo) + oRB.getString("DV_VIEW_REALM_HEADER"));
				   }
				}
			else  if(sSourceUIXTable.equalsIgnoreCase("realmauthorizedusers"))
			{
					DVRealm oRealm = (DVRealm)getCachedObject(oPageInfo, "ViewComponentObject");
					if(oRealm != null && oRealm.getRealmAuthorizedUsersDS() != null) {
						uixDS = oRealm.getRealmAuthorizedUsersDS();
						request.setAttribute("ViewComponentObject",oRealm);
						request.setAttribute("ViewComponentObject_title", this.getWindowTitleText(oPageInfo) + oRB.getString("DV_VIEW_REALM_HEADER"));
				  }
			}
			else if(sSourceUIXTable.equalsIgnoreCase("ruleobjects"))
			{
				DVRuleSet oRuleSet = (DVRuleSet)getCachedObject(oPageInfo, "ViewComponentObject");
				if(oRuleSet != null && oRuleSet.getRulesDS() != null) {
					uixDS = oRuleSet.getRulesDS();
					request.setAttribute("ViewComponentObject",oRuleSet);
					request.setAttribute("ViewComponentObject_title", this.getWindowTitleText(oPageInfo) + oRB.getString("DV_RULESET_HEADER"));
				  }
				}
		}
        } catch (Exception e) {
            s_log.error( " The exception is " , e );
        }
        return uixDS;
    }
}
