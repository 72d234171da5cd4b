package oracle.sysman.db.adm.sec.eus;

import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.sec.common.EntDBSecController;
import oracle.sysman.db.adm.sec.common.OIDConnection;
import oracle.sysman.db.rsc.sec.EUSMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.security.eus.EUSComponentType;
import oracle.sysman.emo.adm.security.eus.EUSComponents;
import oracle.sysman.emo.adm.security.eus.EUSComponentsDataSource;
import oracle.sysman.emo.adm.security.eus.EUSConstants;
import oracle.sysman.emo.adm.security.eus.EntDBSecEUSException;
import oracle.sysman.emo.util.UIXDataSource;

/**
 *
 * Controller class that does the job of taking care of the EUS Components Main Page
 * The class takes care of the onEvent and makes the needed calls to the correct model classes
 *
 */

public class EUSComponentsController extends EntDBSecController
{

    private static final Log4jLogger s_log = Log4jLogger.getInstance("eus.EUSComponentsController");

    /**
     * Method which handles the onEvent calls for the EUSComponentsMainPage
     *
     * @param pageInfo The PageInfo Object
     * @return the Forward Url
     * @exception ServletException
     * @exception IOException
     */
    @Override
    public String onEvent(PageInfo pageInfo) throws ServletException, IOException
    {
        String sEvent = null;
        String sForwardURL = null;
        try
        {
            HttpServletRequest servletRequest = pageInfo.getServletRequest();
            sEvent = servletRequest.getParameter("event");
            if (sEvent == null || sEvent.trim().equalsIgnoreCase(""))
                sEvent = "EUS_COMPONENTS_MAIN_PAGE";

            // This is a plain if, not part of the chain below, so the main-page load runs for the
            // default event and the chain is still tested afterwards. No other event matches, so
            // only one handler runs. An unknown event leaves the forward URL null.
            if (sEvent.equalsIgnoreCase("EUS_COMPONENTS_MAIN_PAGE"))
                sForwardURL = loadComponentsMainPage(pageInfo);

            if (sEvent.equalsIgnoreCase("EUS_USERS_GROUPS_COMPONENTS_MAIN_PAGE"))
                sForwardURL = loadUsersOrGroupsComponentsMainPage(pageInfo);
            else if (sEvent.equalsIgnoreCase("EUS_PAINT_DB_OID_AUTH_MECHANISM_PAGE"))
                sForwardURL = paintDBOIDAuthenticationMechanism(pageInfo);
            else if (sEvent.equalsIgnoreCase("EUS_CANCEL_DB_OID_AUTH_MECHANISM_PAGE"))
                sForwardURL = cancelDBOIDAuthenticationMechanism(pageInfo);
            else if (sEvent.equalsIgnoreCase("EUS_COMMIT_DB_OID_AUTH_MECHANISM_PAGE"))
                sForwardURL = setDBOIDAuthenticationMechanism(pageInfo);
        } catch (EntDBSecEUSException e)
        {
            // Only EntDBSecEUSException is caught. A NumberFormatException from a missing or
            // non-numeric EUS_COMPONENT_TYPE passes up to the caller unhandled.
            s_log.error(" The Execption in EUS is " + e);
            HttpServletRequest servletRequest = pageInfo.getServletRequest();
            Hashtable errors = new Hashtable();
            errors.put("ERROR", e.toString());
            putErrorsOnRequest(servletRequest, errors);
            e.printStackTrace();

            // The forward URL is assigned only after a handler returns, so it is still null
            // whenever the handler threw. The main page is therefore always reloaded here, and
            // errors from that reload are swallowed. The literal path is the last fallback.
            if (sForwardURL == null || sForwardURL.equals(""))
            {//means Exception while doing something else. So load EUS Comps Main Page again.
                try
                {
                    sForwardURL = loadComponentsMainPage(pageInfo);
                } catch (Exception ee)
                {
                }
                if (sForwardURL == null)
                    sForwardURL = "/database/security/eus/euscomponents";
            } else
            {
                s_log.info(" Abt to paint jsp " + sForwardURL);
            }
        }
        return sForwardURL;
    }

    @Override
    public String loadDefaultPage(PageInfo pageInfo) throws ServletException, IOException
    {
        try
        {
            OIDConnection conn = getOIDConnection(pageInfo);
            EUSComponents comps = getBean(pageInfo, conn);
            pageInfo.getServletRequest().setAttribute("EUS_COMPONENTS", comps);
        } catch (EntDBSecEUSException ee)
        {
            s_log.error("THe Exception EUS is " + ee);
            ee.printStackTrace();
        }
        return "/database/security/eus/euslaunchpage";
    }

    /**
     * Method that cache's the EUS Components Model
     * If the Model is already present in the cache it does nothing
     * else it instantiates an instance of it and caches it
     *
     * @param pageInfo The PageInfo Object
     * @param conn The OID Connection
     * @return EUS Components Object
     * @exception EntDBSecEUSException If the instantiation of the Components Model
     * fails.
     */

    protected EUSComponents getBean(PageInfo pageInfo, OIDConnection conn) throws EntDBSecEUSException
    {
        EUSComponents euscomp = null;
        HttpServletRequest req = pageInfo.getServletRequest();
        euscomp = (EUSComponents) getCachedObject(pageInfo, "EUS_COMPONENTS");
        if (euscomp == null)
        {
            euscomp = new EUSComponents(conn);
            setCachedObject(pageInfo, "EUS_COMPONENTS", euscomp);
        }
        // selectionMode_3 is kept across requests. A non-empty request value is cached. Otherwise
        // the cached value is used, and "0" if none exists. The request attribute is always set on
        // return.
        String selectionMode = req.getParameter("selectionMode_3");
        if (selectionMode != null && !selectionMode.equals(""))
        {
            req.setAttribute("selectionMode_3", selectionMode);
            setCachedObject(pageInfo, "selectionMode_3", selectionMode);
        } else
        {
            if (getCachedObject(pageInfo, "selectionMode_3") != null)
            {
                req.setAttribute("selectionMode_3", (String) getCachedObject(pageInfo, "selectionMode_3"));
            } else
            {
                //Default selection mode
                req.setAttribute("selectionMode_3", "0");
            }
        }

        return euscomp;
    }

    /**
     * Method which does all the work related to the loading of the
     * EUS Components Main Page
     *
     * @param pageInfo The PageInfo Object
     * @return the forward URL
     * @exception EntDBSecEUSException If the job of retrieval fails
     */
    protected String loadComponentsMainPage(PageInfo pageInfo) throws EntDBSecEUSException
    {
        EUSComponentsDataSource componentsDataSource = null;
        EUSComponents euscomp = null;
        Map retrievedSearchProperties = null; //Search Properties of the component type
        Map searchProperties = null; //Search Properties that form the part of the query
        HttpServletRequest request = pageInfo.getServletRequest();

        // This must run before getBean. It removes the cached EUS_COMPONENTS model, so the getBean
        // call below builds a new model over the current OID connection instead of reusing a stale
        // one.
        clearAnyEUSCachedObject(pageInfo);

        euscomp = getBean(pageInfo, getOIDConnection(pageInfo));
        String sCompType = pageInfo.getServletRequest().getParameter("EUS_COMPONENT_TYPE");
        // EUS_COMPONENT_TYPE is required on this path. A null or non-numeric value throws
        // NumberFormatException, which the EUS exception handler in onEvent does not catch.
        int iCompType = Integer.parseInt(sCompType);
        EUSComponentType componentType = new EUSComponentType(iCompType);

        retrievedSearchProperties = euscomp.getSearchProperties(componentType);

        // Request values beat cached values, and cached values beat defaults. One present
        // parameter is enough to take all values from the request, and absent ones are stored as
        // null.
        boolean isRequestParametersNotNull = isRequestParametersFine(pageInfo, retrievedSearchProperties);

        if (isRequestParametersNotNull) //First look at the request to look for values
            searchProperties = getSearchPropertiesValuesFromRequest(pageInfo, retrievedSearchProperties);
        else if (isCachedParametersFine(pageInfo, retrievedSearchProperties) && !isRequestParametersNotNull)
            //if not then look in the cache and see if u find any
            searchProperties = getSearchPropertiesValuesFromCache(pageInfo, retrievedSearchProperties);
        else //Otherwise use a copy of the component's search properties
            searchProperties = new HashMap(retrievedSearchProperties);


        componentsDataSource = getComponentsDS(pageInfo, euscomp, searchProperties, componentType);
        request.setAttribute("EUS_DB_OID_AUTH_MECHANISM", euscomp.getDefaultDBToOIDAuthMechanism());
        request.setAttribute("EUS_COMPONENTS_DATASOURCE", componentsDataSource);
        request.setAttribute("EUS_COMPONENT_TYPE", componentType);
        // The page gets both the property definitions and the values actually used, so the form
        // can be filled in from the second map.
        request.setAttribute("EUS_COMPONENTS_SEARCH_PROPERTIES", retrievedSearchProperties);
        request.setAttribute("EUS_COMPONENTS_SEARCH_PROPERTIES_WITH_VALUES", searchProperties);

        return "/database/security/eus/euscomponents";
    }


    /**
     * Method which loads the EUS Components Main Page for users or groups
     * without using any request or cached search values
     *
     * @param pageInfo The PageInfo Object
     * @return the forward URL
     * @exception EntDBSecEUSException If the job of retrieval fails
     */
    protected String loadUsersOrGroupsComponentsMainPage(PageInfo pageInfo) throws EntDBSecEUSException
    {
        EUSComponentsDataSource componentsDataSource = null;
        EUSComponents euscomp = null;
        Map retrievedSearchProperties = null; //Search Properties of the component type
        Map searchProperties = null; //Search Properties that form the part of the query
        HttpServletRequest request = pageInfo.getServletRequest();

        clearAnyEUSCachedObject(pageInfo);

        euscomp = getBean(pageInfo, getOIDConnection(pageInfo));
        String sCompType = pageInfo.getServletRequest().getParameter("EUS_COMPONENT_TYPE");
        int iCompType = Integer.parseInt(sCompType);
        EUSComponentType componentType = new EUSComponentType(iCompType);

        retrievedSearchProperties = euscomp.getSearchProperties(componentType);

        // Request and cache are skipped on purpose. Cached values stay in place but are not used
        // for this load.
        searchProperties = new HashMap(retrievedSearchProperties);

        componentsDataSource = getComponentsDS(pageInfo, euscomp, searchProperties, componentType);
        request.setAttribute("EUS_DB_OID_AUTH_MECHANISM", euscomp.getDefaultDBToOIDAuthMechanism());
        request.setAttribute("EUS_COMPONENTS_DATASOURCE", componentsDataSource);
        request.setAttribute("EUS_COMPONENT_TYPE", componentType);
        request.setAttribute("EUS_COMPONENTS_SEARCH_PROPERTIES", retrievedSearchProperties);
        request.setAttribute("EUS_COMPONENTS_SEARCH_PROPERTIES_WITH_VALUES", searchProperties);

        return "/database/security/eus/euscomponents";
    }

    /**
     * Method which gets the corresponding Datasource
     *
     * @param pageInfo The pageInfo
     * @return UIXDataSource the cached components datasource
     */
    @Override
    public UIXDataSource getUIXDataSource(PageInfo pageInfo)
    {
        Map searchProperties = null; //Search Properties that form the part of the query
        Map retrievedSearchProperties = null; //Search Properties of the component type
        EUSComponents euscomp = null;
        HttpServletRequest request = pageInfo.getServletRequest();

        // This returns the data source cached by getComponentsDS and does not re-query. The search
        // properties worked out below are only used to fill the request attribute.
        UIXDataSource componentsDS = (UIXDataSource) getCachedObject(pageInfo, "EUS_COMPONENTS_DATASOURCE");
        String sCompType = pageInfo.getServletRequest().getParameter("EUS_COMPONENT_TYPE");
        // A bad EUS_COMPONENT_TYPE throws here, outside the try, so it is not logged and passes to
        // the caller.
        int iCompType = Integer.parseInt(sCompType);
        EUSComponentType componentType = new EUSComponentType(iCompType);
        try
        {
            euscomp = getBean(pageInfo, getOIDConnection(pageInfo));
            retrievedSearchProperties = euscomp.getSearchProperties(componentType);
            boolean isRequestParametersNotNull = isRequestParametersFine(pageInfo, retrievedSearchProperties);
            if (isRequestParametersNotNull) //First look at the request to look for values
                searchProperties = getSearchPropertiesValuesFromRequest(pageInfo, retrievedSearchProperties);
            else if (isCachedParametersFine(pageInfo, retrievedSearchProperties) && !isRequestParametersNotNull)
                //if not then look in the cache and see if u find any
                searchProperties = getSearchPropertiesValuesFromCache(pageInfo, retrievedSearchProperties);
            else //Otherwise use a copy of the component's search properties
                searchProperties = new HashMap(retrievedSearchProperties);

            request.setAttribute("EUS_COMPONENTS_SEARCH_PROPERTIES", retrievedSearchProperties);
        } catch (Exception e)
        {
            // Failure is only logged. The cached data source, which may be null, is still
            // returned.
            s_log.error(e);
        }
        pageInfo.getServletRequest().setAttribute("EUS_COMPONENT_TYPE", componentType);
        pageInfo.getServletRequest().setAttribute("EUS_COMPONENTS_DATASOURCE", componentsDS);
        return componentsDS;
    }

    /**
     * Method to get the Components Datasource
     *
     * @param pageInfo The PageInfo Object
     * @param euscomp The EUS Components Model Object
     * @param searchProperties Search Properties
     * @param componentType The Component Type
     * @return the datasource of the Components type
     * @exception EntDBSecEUSException If the retrieval of the components fails
     */

    public EUSComponentsDataSource getComponentsDS(PageInfo pageInfo, EUSComponents euscomp, Map searchProperties, EUSComponentType componentType) throws EntDBSecEUSException
    {
        EUSComponentsDataSource componentsDS = null;
        Locale loc = pageInfo.getServletRequest().getLocale();
        componentsDS = euscomp.getComponents(componentType, searchProperties, loc);
        OIDConnection oidConnection = getOIDConnection(pageInfo);
        // The data source is filled from the live directory context before it is cached. A cached
        // instance therefore already holds results.
        componentsDS.populate(oidConnection.getDirContext());
        setCachedObject(pageInfo, "EUS_COMPONENTS_DATASOURCE", componentsDS);
        return componentsDS;
    }


    /**
     * Util method to check that if the incoming HTTP Parameters from the request
     * are present or not
     *
     * @param pageInfo The PageInfo Object
     * @param componentsSearchProperties The Search Properties for the specific components
     * @return whether the values are present or null(not to be used)
     */
    protected boolean isRequestParametersFine(PageInfo pageInfo, Map componentsSearchProperties)
    {
        // This returns true once any single search key has a request parameter, even one with an
        // empty value, because only null counts as absent. A null key is skipped.
        boolean isRequestParametersFine = false;
        HttpServletRequest servletRequest = pageInfo.getServletRequest();

        Set s = componentsSearchProperties.keySet();
        Iterator it = s.iterator();
        while (it.hasNext())
        {
            String sFormField = (String) it.next();
            if (sFormField != null)
            {
                if (servletRequest.getParameter(sFormField) != null)
                {
                    isRequestParametersFine = true;
                    break;
                }
            }
        }
        return isRequestParametersFine;
    }

    /**
     * Util method to check that if the cached values of the search properties
     * are not null
     *
     * @param pageInfo The PageInfo Object
     * @param componentsSearchProperties The Search Properties for the specific components
     * @return whether the values are present or null(not to be used)
     */
    protected boolean isCachedParametersFine(PageInfo pageInfo, Map componentsSearchProperties)
    {
        // Cache keys are "SEARCH_PROPERTY_FOR_COMP" + type + field. For example, type 3 and field
        // X give "SEARCH_PROPERTY_FOR_COMP3X", so values never collide across component types.
        String sCompType = pageInfo.getServletRequest().getParameter("EUS_COMPONENT_TYPE");
        int iCompType = Integer.parseInt(sCompType);
        boolean isCachedParametersFine = false;
        pageInfo.getServletRequest();

        Set s = componentsSearchProperties.keySet();
        Iterator it = s.iterator();
        while (it.hasNext())
        {
            String sFormField = "SEARCH_PROPERTY_FOR_COMP" + iCompType + (String) it.next();
            // This check is always true, since string concatenation never yields null.
            if (sFormField != null)
            {
                if (getCachedObject(pageInfo, sFormField) != null)
                {
                    isCachedParametersFine = true;
                    break;
                }
            }
        }
        return isCachedParametersFine;
    }


    /**
     * Util method to retrieve the search properties from the http
     * parameters along with the caching of them.
     *
     * @param pageInfo The PageInfo Object
     * @param componentsSearchProperties The Search Properties for the specific components
     * @return the component search properties map
     */
    protected Map getSearchPropertiesValuesFromRequest(PageInfo pageInfo, Map componentsSearchProperties)
    {
        String sCompType = pageInfo.getServletRequest().getParameter("EUS_COMPONENT_TYPE");
        int iCompType = Integer.parseInt(sCompType);
        Map searchProperties = new HashMap();
        HttpServletRequest servletRequest = pageInfo.getServletRequest();

        Set s = componentsSearchProperties.keySet();
        Iterator it = s.iterator();
        while (it.hasNext())
        {
            String sFormField = (String) it.next();
            searchProperties.put(sFormField, servletRequest.getParameter(sFormField));
            // Every field is cached, including null ones, so a later cache read returns exactly
            // what this request sent.
            setCachedObject(pageInfo, "SEARCH_PROPERTY_FOR_COMP" + iCompType + sFormField, servletRequest.getParameter(sFormField));
        }
        return searchProperties;
    }

    /**
     * Utility method that returns the search property values from the
     * cache rather than from an HTTP Parameter originating from a request.
     *
     * @param pageInfo The PageInfo Object
     * @param componentsSearchProperties The Search Properties for the specific components
     * @return The Search Propertiess
     */
    protected Map getSearchPropertiesValuesFromCache(PageInfo pageInfo, Map componentsSearchProperties)
    {
        String sCompType = pageInfo.getServletRequest().getParameter("EUS_COMPONENT_TYPE");
        int iCompType = Integer.parseInt(sCompType);
        Map searchProperties = new HashMap();
        pageInfo.getServletRequest();

        Set s = componentsSearchProperties.keySet();
        Iterator it = s.iterator();
        while (it.hasNext())
        {
            String sFormField = (String) it.next();
            // Fields never cached come back as null values in the map.
            searchProperties.put(sFormField, getCachedObject(pageInfo, "SEARCH_PROPERTY_FOR_COMP" + iCompType + sFormField));
        }
        return searchProperties;
    }


    /**
     * Utility method to clear the cached values of the search property
     * values
     *
     * @param pageInfo the PageInfo Object
     * @param componentsSearchProperties The search properties for a particular tpye
     */
    protected void clearSearchPropertiesValuesFromCache(PageInfo pageInfo, Map componentsSearchProperties)
    {
        boolean bClearCache = false;
        String sCompType = pageInfo.getServletRequest().getParameter("EUS_COMPONENT_TYPE");
        int iCompType = Integer.parseInt(sCompType);
        OIDConnection oidconn = getOIDConnection(pageInfo);
        // Spaces are removed from both the realm and the cached search base before comparing.
        // Without this, "cn=a, dc=b" and "cn=a,dc=b" would not match.
        String sRealm = oidconn.getRealm().trim().replaceAll(" ", "");

        //Clear the cached values if the cached search base does not contain the current realm
        String sCachedSearchBase = (String) getCachedObject(pageInfo, "SEARCH_PROPERTY_FOR_COMP" + iCompType + "EUS_SEARCH_BASES_TEXT");
        if (sCachedSearchBase != null)
        {
            sCachedSearchBase = sCachedSearchBase.trim().replaceAll(" ", "");
            // Cached values for this type are dropped only when a cached search base exists and
            // does not contain the current realm. If no search base is cached, nothing is cleared.
            if (!sCachedSearchBase.contains(sRealm))
                bClearCache = true;
        }

        if (bClearCache == true)
        {
            pageInfo.getServletRequest();
            Set s = componentsSearchProperties.keySet();
            Iterator it = s.iterator();
            while (it.hasNext())
            {
                String sFormField = (String) it.next();
                removeCachedObject(pageInfo, "SEARCH_PROPERTY_FOR_COMP" + iCompType + sFormField);
            }
        }
    }


    /**
     * Utility method to set the EUS Setting
     *
     * @param pageInfo the pageInfo Object
     * @return the forward URL
     * @exception EntDBSecEUSException If the EUS Setting fails
     */
    protected String setDBOIDAuthenticationMechanism(PageInfo pageInfo) throws EntDBSecEUSException
    {
        HttpServletRequest req = pageInfo.getServletRequest();
        getOIDConnection(pageInfo);
        // The first getOIDConnection call's result is unused. The connection is fetched again for
        // getBean.
        EUSComponents comp = getBean(pageInfo, getOIDConnection(pageInfo));

        // A missing parameter leaves the mechanism unchanged. The case-insensitive compare avoids
        // a directory write when the value is the same.
        if (req.getParameter("EUS_DB_OID_AUTH_MECHANISM") != null)
        {
            String sFromRequestDBOIDAuthMechanismValue = req.getParameter("EUS_DB_OID_AUTH_MECHANISM");
            String sCurrentDBOIDAuthMechanism = comp.getDefaultDBToOIDAuthMechanism();
            if (!sFromRequestDBOIDAuthMechanismValue.equalsIgnoreCase(sCurrentDBOIDAuthMechanism))
            {
                comp.setDefaultDBToOIDAuthMechanism(sFromRequestDBOIDAuthMechanismValue);
            }
        }
        // The main page is reloaded afterwards, which also clears the cached model, so the new
        // setting is read back fresh.
        return loadComponentsMainPage(pageInfo);

    }

    protected String cancelDBOIDAuthenticationMechanism(PageInfo pageInfo) throws EntDBSecEUSException
    {
        return loadComponentsMainPage(pageInfo);
    }

    protected String paintDBOIDAuthenticationMechanism(PageInfo pageInfo) throws EntDBSecEUSException
    {
        HttpServletRequest req = pageInfo.getServletRequest();
        getOIDConnection(pageInfo);
        EUSComponents comp = getBean(pageInfo, getOIDConnection(pageInfo));
        String sCurrentDBOIDAuthMechanism = comp.getDefaultDBToOIDAuthMechanism();
        req.setAttribute("EUS_DB_OID_AUTH_MECHANISM", sCurrentDBOIDAuthMechanism);


        String sCompType = pageInfo.getServletRequest().getParameter("EUS_COMPONENT_TYPE");
        int iCompType = Integer.parseInt(sCompType);
        EUSComponentType componentType = new EUSComponentType(iCompType);
        req.setAttribute("EUS_COMPONENT_TYPE", componentType);

        return "/database/security/eus/eusdboidauthmechanism";
    }

    /**
     * Utility method to clear EUS related cached objects
     * @param pageInfo the PageInfo Object
     * @exception EntDBSecEUSException If the EUS Setting fails
     */
    protected void clearAnyEUSCachedObject(PageInfo pageInfo) throws EntDBSecEUSException
    {
        Object obj = null;
        String sCompType = pageInfo.getServletRequest().getParameter("EUS_COMPONENT_TYPE");
        // Search-value clearing needs the component type, but it is skipped when the type is
        // missing or empty. The cached objects below are removed in every case.
        if (sCompType != null && !sCompType.equalsIgnoreCase(""))
        {
            int iCompType = Integer.parseInt(sCompType);
            EUSComponentType componentType = new EUSComponentType(iCompType);
            // getBean here may recreate and cache the model, and also refreshes selectionMode_3.
            // The model is removed again just below.
            EUSComponents comp = getBean(pageInfo, getOIDConnection(pageInfo));
            if (comp != null)
            {
                Map componentsSearchProperties = comp.getSearchProperties(componentType);
                if (componentsSearchProperties != null && componentsSearchProperties.size() > 0)
                    clearSearchPropertiesValuesFromCache(pageInfo, componentsSearchProperties);
            }
        }

        obj = getCachedObject(pageInfo, "EUS_COMPONENTS_DATASOURCE");
        if (obj != null)
            removeCachedObject(pageInfo, "EUS_COMPONENTS_DATASOURCE");

        obj = getCachedObject(pageInfo, "EUS_COMPONENTS");
        if (obj != null)
            removeCachedObject(pageInfo, "EUS_COMPONENTS");

        obj = getCachedObject(pageInfo, "EUS_COMPONENT");
        if (obj != null)
            removeCachedObject(pageInfo, "EUS_COMPONENT");

        obj = getCachedObject(pageInfo, "EUS_SUB_COMPONENT");
        if (obj != null)
            removeCachedObject(pageInfo, "EUS_SUB_COMPONENT");

        obj = getCachedObject(pageInfo, "EUS_ADDITIONAL_SUB_COMPONENTS_DATASOURCE");
        if (obj != null)
            removeCachedObject(pageInfo, "EUS_ADDITIONAL_SUB_COMPONENTS_DATASOURCE");

        obj = getCachedObject(pageInfo, "EUS_SUB_COMPONENTS_DATASOURCE");
        if (obj != null)
            removeCachedObject(pageInfo, "EUS_SUB_COMPONENTS_DATASOURCE");

        obj = getCachedObject(pageInfo, "EUS_BUILDING_BLOCKS_DATASOURCE");
        if (obj != null)
            removeCachedObject(pageInfo, "EUS_BUILDING_BLOCKS_DATASOURCE");

        obj = getCachedObject(pageInfo, "EUS_USERS_GROUPS_DATASOURCE");
        if (obj != null)
            removeCachedObject(pageInfo, "EUS_USERS_GROUPS_DATASOURCE");
    }


    /**
     * Util method to put the errors in the request so that
     * they are visible within the JSP
     *
     * @param servletRequest The http servlet request
     * @param errors The errors that form the part of the
     * error message
     */
    private void putErrorsOnRequest(HttpServletRequest servletRequest, Hashtable errors)
    {
        ResourceBundle rBundle = NLSUtil.getBundle(EUSMsg.class.getName(), servletRequest);
        // Nothing is written for a null or empty map. The title and main text are added to the
        // same map, so each entry, including ERROR, is tagged with the "error" type.
        if (errors != null && errors.size() > 0)
        {
            errors.put("titleText", rBundle.getString("EUS_ERROR_TEXT"));
            errors.put("mainText", rBundle.getString("EUS_ERROR_TEXT"));
            Hashtable types = new Hashtable();
            for (Enumeration eNum = errors.keys(); eNum.hasMoreElements();)
            {
                String key = (String) eNum.nextElement();
                types.put(key, "error");
            }
            servletRequest.setAttribute("messageType", "error");
            servletRequest.setAttribute("errors", errors);
            // The same map is exposed as both errors and messages.
            servletRequest.setAttribute("messages", errors);
            servletRequest.setAttribute("messageTypes", types);
        }
    }


    @Override
    public String getHelpTopic(PageInfo pageInfo)
    {
        String helpTopic = null;
        pageInfo.getServletRequest();
        String pageName = pageInfo.getFileName();
        String sCompType = pageInfo.getServletRequest().getParameter("EUS_COMPONENT_TYPE");

        // A null page name falls back to the general EUS topic. An unlisted page name returns
        // null.
        if (pageName == null || pageName.equalsIgnoreCase("/database/security/eus/euslaunchpage"))
            helpTopic = "oemsecurity_cs_eus_eus";
        else if (pageName.equalsIgnoreCase("/database/security/eus/euscomponents"))
        {
            if (sCompType == null || sCompType.equals(""))
                helpTopic = "oemsecurity_cs_eus_eus";
            else
                helpTopic = (String) EUSConstants.COMPONENTS_HELP_TOPIC.get(sCompType);
        } else if (pageName.equalsIgnoreCase("/database/security/eus/eusdboidauthmechanism"))
        {
            if (sCompType == null || sCompType.equals(""))
                helpTopic = "oemsecurity_cs_eus_eus";
            else
                helpTopic = "oemsecurity_cs_eus_ra_config";
        }
        return helpTopic;
    }
}
