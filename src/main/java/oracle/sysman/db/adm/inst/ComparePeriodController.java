package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.sql.SQLException;
import java.sql.Types;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.LoginController;
import oracle.sysman.db.adm.util.PerformanceUtils;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.emInternalSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.perf.bean.compareperiod.ComparePeriodBean;

/**
 * ComparePeriodController is a controller for the compare period page.
 */
public class ComparePeriodController extends BaseController
{
    /**
     * Logs a missing ASH Viewer package at info level, since the page handles that case by
     * redirecting.
     */
    private static final Logger m_log = Logger.getLogger(ComparePeriodController.class);

    protected String getDefaultPage(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String targetName = request.getParameter("target");
        String targetType = request.getParameter("type");
        String featureName = getPageHeader(pageInfo);
        String returnUrl = getReturnUrl(pageInfo, targetName, targetType);

        // When the ASH Viewer package is missing, the user is forwarded to the package deployment
        // page and null is returned instead of a page. The return URL brings them back here
        // afterwards.
        String redirectUrl = getDeploymentRedirectUrl(pageInfo, targetName, targetType, featureName, returnUrl);
        if (redirectUrl != null) {
            PageForward pf = new PageForward(redirectUrl, true);
            setPageForward(pageInfo, pf);
            return null;
        }

        return "/database/instance/comparePeriod/comparePeriod"; 
    }

    protected String getDefaultBeanName(PageInfo pageInfo)
    { 
        return "ComparePeriodBean"; 
    }

    public Class getBeanClass(PageInfo pageInfo)
    {
        return getBeanClass();
    }

    public Class getBeanClass()
    {
        return ComparePeriodBean.class;
    }

    /* Overridden to set the newly created bean in session scope along with new flek key */
    protected Object getNewBean(PageInfo pageInfo, String event)
    {
       // The bean is also stored in the session under its flex key, in addition to the cache used
       // by the base controller, so other code can look it up by that key.
       Object obj = super.getNewBean(pageInfo, event);
       if(obj instanceof ComparePeriodBean) 
       {
           HttpServletRequest request = pageInfo.getServletRequest();
           ComparePeriodBean bean = (ComparePeriodBean)obj;
           HttpSession sess = request.getSession(true);
           String flexKey = bean.getFlexKey();
           sess.setAttribute(flexKey, bean);
       }
       return obj;
    }

    /**
     * Every event just shows the default page again, and that also runs the package check again.
     */
    protected String onEvent(String event, PageInfo pageInfo) throws ServletException, java.io.IOException
    {
      return getDefaultPage(pageInfo);
    }

    public Link[] getNavigatorPath(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        Vector links = new Vector();

        // add necessary links from DBObjectLinkFactory
        DBObjectLinkFactory.addTargetLinks(pageInfo, links, 2);

        // An empty link closes the breadcrumb path for this page.
        Link dummyLink = new Link();
        links.addElement(dummyLink);

        Link[] path = new Link[links.size()];
        links.copyInto(path);

        return path;
    }



    protected String getPageHeader(PageInfo pageInfo)
    {
       HttpServletRequest request = pageInfo.getServletRequest();
       ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), 
          request);

       return rb.getString("COMPARE_PERIOD");
    }


    /**
     * Set the attributes for the request to be passed to JSPs:<br>
     *    - pageTitle, jspID, jspIncludes, baseLayout<br>
     *    - accessibilityOn, isFlexEnabled
     */
    protected void setRequestAttributes(PageInfo pageInfo)
    {
        // Set Data --> pageTitle, jspID & jspIncludes
        super.setRequestAttributes(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();

        // for accessibility
        request.setAttribute("accessibilityOn", isAccessibilityOn(pageInfo) ? "true":"false");

        //check if FLEX is enabled on the target. This is for enabling the button to switch
        //from compare period to ASH analytics.
        EMConnection conn = getEMConnection(pageInfo);
        boolean isFlex = PerformanceUtils.isFlexEnabled(conn);
        // Tells the JSP whether to enable the switch to ASH analytics.
        request.setAttribute("isFlexEnabled", isFlex);
    } // end of setRequestAttributes   



    /**
     * Get the url for this page based on the request parameters of the original request. 
     * @param targetName Name of the db instance target for which this card is displayed.
     * @param targetType Type of the db instance target for which this card is displayed.
     */
    private String getReturnUrl(PageInfo pageInfo, String targetName, String targetType) 
    {
        //First create a properties map for the additional parameters other than
        //target and target type that are on the request currently.
	  HttpServletRequest request =  pageInfo.getServletRequest();
	  // The parameter values are String arrays and are put into the URL map as arrays, while
	  // target and type are plain strings.
	  Map<String, String[]> params = request.getParameterMap();
          HashMap propMap = new HashMap();
          //add target and target type parameters to the map
          propMap.put("target", targetName);
          propMap.put("type", targetType);
          //populate the map with additional parameters from request, excluding _em.coIFR ,  
          //garbage key value pairs and any key that has a null associated value.
          for (Iterator i = params.keySet().iterator(); i.hasNext(); ) 
  	  {
            String key = (String)i.next();
            // _em.coIFR is left out so that it is not carried into the return URL.
            if (key == null || params.get(key) == null || key.equals("_em.coIFR"))
              continue;
            propMap.put(key, params.get(key));
	  }
          //create the url
          return URLUtil.getURL("/console/database/instance/comparePeriod", propMap);
    }



  // CHECKSTYLE:OFF
    /**
     * Get the url for redirecting user to the package deployment page when
     * the plsql package is not installed on the target and the database
     * version is lower than 12c.
     * @param targetName Name of the db instance target for which this card is displayed.
     * @param targetType Type of the db instance target for which this card is displayed.
     * @param featureName Name of the feature
     * @param returnUrl Url to redirect to after performing required steps.
     */
    public static String getDeploymentRedirectUrl(PageInfo pageInfo, String targetName, String targetType, String featureName, String returnUrl) {
 	  HttpServletRequest request =  pageInfo.getServletRequest();
          String url = null;
          HashMap propMap = null;
          // This check makes a database call for every page view.
          boolean packagesInstalled = plsqlPackageInstalled(request, targetName, targetType);
          //We do not need to install the package for 12c or higher version. Checking only
          //based on whether the package is installed or not.
          if (!packagesInstalled) {
            propMap = new HashMap();
            propMap.put("target", targetName);
            propMap.put("type", targetType);
            propMap.put("returnUrl", returnUrl);
            propMap.put("featureName", featureName);
            // featureName is passed so the deployment page can name the feature it is installing
            // for, and returnUrl brings the user back here.
            url = URLUtil.getURL(request.getContextPath() + "/faces/db-homepage-packageDeployment", propMap);
          }
          return url;
    }
  // CHECKSTYLE:ON


    /**
     * This function checks whether the required plsql package is installed on the db instance identified
     * by targetName and targetType. It returns true if the database version is 12c or higher, or if
     * the version of the plsql package returned by the database is 1.
     */
    private static boolean plsqlPackageInstalled(HttpServletRequest request, String targetName, String targetType) 
    {
        boolean installed = false;
	EMConnection targetConn = LoginController.getEMConnection(request, targetName, targetType);
        // Database version important to avoid plsql in db12c or higher 
  	if (targetConn == null)
	{
		// No connection counts as not installed, so the user is sent to the deployment page.
		return false;
	}
        else if (VersionUtil.compareVersion(targetConn.getDBVersion(), "12.0") >= 0)
        {
            // Version 12.0 or later counts as installed without calling the package.
            return true; //ASH Viewer package does not need to be installed manually from db12c on
        }
	int packageVersion = getPlsqlPackageVersion(targetConn);
        // Only version 1 counts as installed. A failed call returns 0 and so counts as not
        // installed.
        if (packageVersion == 1) 
        {
            installed = true;
        }
        else 
        {
            installed = false;
        }  
	return installed;
    }



    /**
     * This function returns version of the ASH Viewer package from the database. In case of any errors
     * e.g. in accessing the package, it returns package version as 0.
     */
    private static int getPlsqlPackageVersion(EMConnection targetConn) 
    {
        OracleCallableStatement stmt = null;
        int version;
        try 
	{
          // The call needs DBSNMP's ashviewer package. If the package is missing, it raises a
          // SQLException, which is caught below.
          stmt = (OracleCallableStatement)targetConn.prepareCall("begin ? := DBSNMP.ashviewer.getPackageVersion; end;");
	  stmt.registerOutParameter(1, Types.INTEGER);
          stmt.executeUpdate();
          version = stmt.getInt(1);
        } 
	catch(SQLException ex) 
	{
          m_log.info("Function getPackageVersion not found, pl/sql packages not installed yet", new Object[]{ex}); 
          version = 0;
        } 
	finally 
	{
          // The statement is closed on both success and failure, while the connection itself is
          // left open.
          JDBCUtil.close(stmt);
        }
        return version;
    }
}
