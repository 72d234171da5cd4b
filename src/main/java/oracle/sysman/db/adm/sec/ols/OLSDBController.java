/*
 * Base controller for the OLS database pages: it pages and sorts table data and records multi-row
 * selections, builds the policies breadcrumb link, and turns operation messages into the page's
 * "info" or "errors" banner. Subclasses supply the list data by overriding getUIXDataSource, which
 * onGoto and onSort call for any source that is not a table or two-dimensional data source the
 * parent class already handles. checkForOLSEnabled and getAuditingStatus query the database
 * through PolicySQLUtil and report the results to the page only as request attributes.
 */
package oracle.sysman.db.adm.sec.ols;

import java.io.IOException;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.beans.table.MultipleSelectionBean;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.sec.ols.PolicyMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.data.TableUIDataSource;
import oracle.sysman.emSDK.data.TwoDDataSource;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.http.Em2goUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.security.ols.PolicySQLUtil;
import oracle.sysman.emo.util.UIXDataSource;

/**
 * OLSDBController is a base class for 
 * controllers used in OLS DB web application.
 * 
 * @see DBController
 * @see javax.servlet.http.HttpServlet
 */

public class OLSDBController extends oracle.sysman.db.adm.DBController
{
  /**
   * Logger used for logging executions and exceptions
   */
  private static final Log4jLogger s_log    = Log4jLogger.getInstance("eml.security.ols");

  /**
   * Page path that getPolicyMainURL turns into the policies redisplay URL used by the breadcrumb
   * link.
   */
  private static final String POLICY_REDISPLAY_PAGE = "/console/database/security/ols/policy";
  /**
   * Version string passed to isVersionEqualOrHigher; it decides whether the LBACSYS check and the
   * 12c status query are tried at all.
   */
  private static final String DB_VERSION_12_OR_HIGHER = "12.1";

  public OLSDBController()
  { 
  }

  /**
   * onGoto method for this deriving class.
   *
   * @param pageInfo PageInfo object with request, response, 
   *                         specific DB target and connection 
   *                         information
   * @exception ServletException
   * @exception IOException
   */
  protected void onGoto(PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    try 
    {
      // Paging needs a non-empty "source" parameter; without one the method returns without
      // touching any data source.
      String source = request.getParameter("source"); 
      if (EMServletUtil.isEm2goApp(request)) 
      { 
          // On em2go app pages the source is read through Em2goUtil.
          source = Em2goUtil.getParameterFromRequest(request, "source");
      } 

      if (source != null && !source.equals(""))
      {
        Object sourceObject = getSourceObject(pageInfo, source);

        // Table sources keep the parent class's paging; any other source is paged here through the
        // subclass's UIX data source.
        if (sourceObject instanceof TableUIDataSource)
        {
          super.onGoto(pageInfo);
        }
        else
        {
          // The default getUIXDataSource returns null, so a subclass that does not override it
          // gets no paging for non-table sources.
          if (getUIXDataSource(pageInfo) != null)
          {
            UIXDataSource uiDS = ((UIXDataSource)(getUIXDataSource(pageInfo)));
            String value = request.getParameter("value");

            // A non-blank "mulitipleselectionUIDS" attribute, spelled as it stands, marks a page
            // whose table allows several selected rows, and those selections must be recorded
            // before the page moves.
            if (request.getAttribute("mulitipleselectionUIDS") != null 
            && !((String)request.getAttribute("mulitipleselectionUIDS")).trim().equals(""))
            {
              String datasourceName = (String)request.getAttribute("uixDSName");

              // If the data set name is blank, neither the selection nor the start index is
              // updated.
              if (datasourceName != null && !datasourceName.trim().equals(""))
              {
                ServletRequestDataSet dset = new ServletRequestDataSet(request, datasourceName.trim());
                // Selected indices are relative to the rows currently shown, so each is offset by
                // the current 1-based start index, e.g. start 11 and selected 2 read row 11-1+2 =
                // 12, column 0.
                int[] selIndices = MultipleSelectionBean.getSelectedIndices(dset);
                Vector data = new Vector();

                for (int i = 0; i < selIndices.length; i++)
                {
                  data.addElement((String)uiDS.getDataAt((uiDS.getStartIndex()-1+selIndices[i]), 0));
                }

                // Selection is stored before the start index changes, so it refers to the page
                // being left rather than the one being shown.
                uiDS.setSelected(selIndices);
                uiDS.setSelectedItems(data);

                if (value != null && value.length() > 0)
                {
                  // "value" carries the new start row; a non-numeric value throws
                  // NumberFormatException, which the catch below logs and rethrows as
                  // ServletException.
                  uiDS.setStartIndex(Integer.parseInt(value));
                }
                else
                {
                  // No target row means a return to the first row.
                  uiDS.setStartIndex(1);
                }
              }
             }
            else if (value != null && value.length() > 0)
              {
                uiDS.setStartIndex(Integer.parseInt(value));
              }
              else
              {
                uiDS.setStartIndex(1);
              }
            }
        }
      }
    }
    catch (Exception e)
    {
      // Any failure, including a bad cast of the subclass's data source, is logged and rethrown as
      // ServletException with the message text.
      logException(e);
      throw new ServletException(e.toString());
    }
  }
  
  /**
   * onSort method for this deriving class.
   *
   * @param pageInfo PageInfo object with request, response, 
   *                         specific DB target and connection 
   *                         information
   * @exception ServletException
   * @exception IOException
   */
  protected void onSort(PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    try
    {

      // Unlike onGoto, the em2go case is not handled here; "source" is always read from the plain
      // request parameter.
      String source = request.getParameter("source"); 
      
      if (source != null && !source.equals(""))
	  {
	    Object sourceObject = getSourceObject(pageInfo, source);
	    
	    // Two-dimensional sources are sorted by the parent class; others go through doSort on the
	    // subclass's UIX data source.
	    if (sourceObject instanceof TwoDDataSource)
		{
		  super.onSort(pageInfo);
		}
	    else
		{
		  if (getUIXDataSource(pageInfo) != null) 
		      {
			UIXDataSource uiDS = (UIXDataSource)getUIXDataSource(pageInfo);
			doSort(pageInfo, uiDS);
		      }
		}
	  }
    }  
    catch (Exception e)
    {
      logException(e);
      throw new ServletException(e.toString());
    }
  }
  
  /**
   * Callers cast the result to UIXDataSource, so an override must return that type or null;
   * anything else throws ClassCastException, which surfaces as ServletException.
   */
  protected Object getUIXDataSource(PageInfo pageInfo)
  {
    // to be implemented  by deriving classes 
    
    return null; 
  }

  /**
   * Toggles the sort of the column named by "value": the second argument to sort is true unless
   * the column's status string is "ascending", e.g. column 3 at "ascending" gets sort(3, false)
   * and at null gets sort(3, true). It returns the "pageName" parameter, which onSort ignores.
   */
  protected String doSort(PageInfo pageInfo, UIXDataSource ds) 
  {
    HttpServletRequest request = pageInfo.getServletRequest();
	
    String value = request.getParameter("value"); 
    
    if (value != null && value.length() > 0)  
      {
	int colIndex = Integer.parseInt(value);
	String state = ds.getColumnSortingStatusString(colIndex);
	ds.sort(colIndex, (state == null || !state.equals("ascending")));
      }
   
    return request.getParameter("pageName");
  }
  
  /**
   * Get window title text.
   *
   * @param pageInfo PageInfo object with request, response, 
   *                         specific DB target and connection 
   *                         information
   * @return window title string
   */
  protected String getWindowTitleText(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // The "OEM" pattern from the policy bundle receives the logged-in user name as its only
    // argument.
    ResourceBundle rb = NLSUtil.getBundle(PolicyMsg.class.getName(), request);
    MessageFormat msgFmt = new MessageFormat(rb.getString("OEM"));
    Object[] args = { LoginUtil.getUserName(request) };

    return msgFmt.format(args);
  }
  
  protected void addPolicyMainLink(PageInfo pageInfo, Vector links)
  {
    // Appends a "Policies" entry pointing at the policies redisplay page, titled with the
    // localized policies header.
    DBObjectLinkFactory.addLink(pageInfo.getServletRequest(), links, "Policies", 
    		             getPolicyMainURL(pageInfo), null, null, 
                         getDefaultPoliciesHeader(pageInfo));
  }

  protected String getPolicyMainURL(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String url = null;
    HashMap props = new HashMap();

    // otype and objectType are both set to LSPOLICY so getRealObjType on the target page resolves
    // the type either way.
    props.put("event", "redisplay");
    props.put("objectType", "LSPOLICY");
    props.put("otype", "LSPOLICY");

    url = URLUtil.getURL(POLICY_REDISPLAY_PAGE, props);

    // target and type are copied from the current request so the link stays on the same database
    // target.
    url = ParamUtil.appendParams(url, "target,type", request);

    return url;  
  }

  protected String getRealObjType(PageInfo pageInfo)
  {
     HttpServletRequest request = pageInfo.getServletRequest();

      // Example: otype "schema" with objectType "lspolicy" yields "LSPOLICY"; if both are absent
      // the result is null.
      String otype = request.getParameter("otype");

      // if otype is missing or SCHEMA, fall back to the "objectType" parameter
      if (otype == null || otype.equalsIgnoreCase("schema"))
      {
          otype = request.getParameter("objectType");
      }

      // make sure otype is in upper case
      if (otype != null)
      {
        otype = otype.toUpperCase();
      }

      return otype;
  }


  protected void processOnRedisplay(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

    // Each message is read from the request attribute first, then the parameter, so a value set by
    // a forwarding action wins over one in the URL.
    String successMsg = (String)request.getAttribute("operation_successful");
    if (successMsg == null)
    {
      successMsg = request.getParameter("operation_successful");
    }

    String infoMsg = (String)request.getAttribute("operation_information");
    if (infoMsg == null)
    {
      infoMsg = request.getParameter("operation_information");
    }

    String errorMsg = (String)request.getAttribute("operation_failed");
    if (errorMsg == null)
    {
      errorMsg = request.getParameter("operation_failed");
    }

    // Only one banner is set, by priority: success, information, failure, creation notice, then a
    // cached error.
    if (successMsg != null)
    {
      Hashtable info = new Hashtable();
      info.put("titleText", rb.getString("UPDATE_MESSAGE"));
      info.put("mainText", successMsg);
      request.setAttribute("info", info);
    }
    else if (infoMsg != null)
    {
      Hashtable info = new Hashtable();
      info.put("titleText", rb.getString("INFORMATION"));
      info.put("mainText", infoMsg);
      request.setAttribute("info", info);
    }
    else if (errorMsg != null)
    {
      Hashtable errors = new Hashtable();
      errors.put("titleText", rb.getString("ERRORS"));
      errors.put("mainText", errorMsg);
      request.setAttribute("errors", errors);
    } 
    else if (request.getParameter("createOK") != null)
    {
      String msg = null;
      String key = request.getParameter("sharedKey");

      // A "sharedKey" parameter selects a keyed cache entry; without it the default cached info is
      // read.
      if (key != null)
      {
        msg = (String) getCachedInfo(pageInfo, key);
      }
      else
      {
        msg = (String) getCachedInfo(pageInfo);
      }

      // A creation message is built when nothing is cached, or when the cache holds an empty
      // string and createOK is exactly "true"; an empty cache with createOK "false" yields no
      // banner because of the length check below.
      if (msg == null || (msg.length() == 0 && request.getParameter("createOK").equals("true")))
      {
        StringBuffer fullObjName = new StringBuffer("");
        String otype = getRealObjType(pageInfo);

        String sname = request.getParameter("sname");
        if (sname == null)
        {
          sname = (String)request.getAttribute("sname");
        }

        String oname = request.getParameter("oname");
        if (oname == null)
        {
          oname = (String)request.getAttribute("oname");
        }

        // Example: sname HR and oname P1 give "HR.P1"; sname alone gives "HR." and the formatted
        // message is still used.
        if (sname != null) 
        { 
          fullObjName = fullObjName.append(sname).append(".");
        }

        if (oname != null)
        {
          fullObjName = fullObjName.append(oname);
        }

        if (fullObjName.length() > 0 && otype != null)
        {
          // The pattern receives the object type and the qualified name, e.g. {LSPOLICY, HR.P1};
          // without a name or type the generic message is used instead.
          MessageFormat msgFmt = new MessageFormat(rb.getString("SUCCESS_CREATE_OBJ_WITH_ARGS"));
          Object[] args = { otype, fullObjName };
          msg = msgFmt.format(args);
        }
        else
        {
          msg = rb.getString("SUCCESS_CREATE_OBJ");
        }
      }

      if (msg != null && msg.length() > 0)
      {
        Hashtable info = new Hashtable();
        info.put("titleText", rb.getString("UPDATE_MESSAGE"));
        info.put("mainText", msg);
        request.setAttribute("info", info);
      }
    }
    else
    {
      // With no message and no creation flag, any cached error is shown, keyed the same way as the
      // cached info above.
      String msg = null;
      String key = request.getParameter("sharedKey");

      if (key != null)
      {
        msg = (String) getCachedError(pageInfo, key);
      }
      else
      {
        msg = (String) getCachedError(pageInfo);
      }

      if (msg != null && msg.length() > 0)
      {
        Hashtable errors = new Hashtable();
        errors.put("titleText", rb.getString("ERRORS"));
        errors.put("mainText", msg);
        request.setAttribute("errors", errors);
      }
    }

  }
  
  protected String getDefaultPoliciesHeader(PageInfo pageInfo)
  {
	    String header = null;
	    // Uses the client locale directly through ResourceBundle.getBundle; a missing OLS_POLICIES
	    // key throws MissingResourceException to the caller.
	    ResourceBundle rb = ResourceBundle.getBundle(PolicyMsg.class.getName(), 
                                                     NLSUtil.getClientLocale(pageInfo.getServletRequest()));
	    
	    header = rb.getString("OLS_POLICIES");
	       	      
	    return header;
  }

  protected void checkForOLSEnabled(PageInfo pageInfo)
  {
	  s_log.info("OLSDBController.checkForOLSEnabled: IN");
	  int olsStatus = 0; // 1: enabled; 2: directory enabled; 0: disabled; -1: not installed.
	  PolicySQLUtil util = PolicySQLUtil.getInstance();

	  HttpServletRequest request = pageInfo.getServletRequest();
	  
	  ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);	    
	  // showStatus starts false and is set true only after a status has been read, so it stays
	  // false when either catch block runs.
	  request.setAttribute("showStatus", new Boolean(false));
      
      // The version check runs outside the try, so a failure there propagates to the caller
      // instead of becoming an error banner.
      boolean isDBVersion12OrHigher = this.getEMConnection(pageInfo).isVersionEqualOrHigher(DB_VERSION_12_OR_HIGHER);
      boolean isLBACSYSSchemaPresent = false;
      
	  try 
	  {
	      // The LBACSYS schema is probed only on 12.1 or later; on older databases it stays false.
	      if (isDBVersion12OrHigher)
	      {
	          isLBACSYSSchemaPresent = util.lbacsysSchemaExists(this.getEMConnection(pageInfo));
	      }
	      
	      // The 12c status query needs both conditions; every other case, including a 12.1
	      // database without the schema, uses the 11g query.
	      if(isDBVersion12OrHigher && isLBACSYSSchemaPresent)
	      {
	          olsStatus = util.getOLSStatus12C(this.getEMConnection(pageInfo));
	      }
          else
          {
              olsStatus = util.getOLSStatus11G(this.getEMConnection(pageInfo));
	      }

	      s_log.info("olsStatus = " + olsStatus);
          // Status 2 counts as enabled as well as 1; saEnabled and oidEnabled are mutually
          // exclusive only while OLS is enabled, and both are false otherwise.
          boolean olsEnabled = (olsStatus==1 || olsStatus==2);
          boolean oidEnabled = (olsStatus==2);
          request.setAttribute("showStatus", new Boolean(true));
          s_log.info("olsEnabled = "+ olsEnabled);
          request.setAttribute("olsEnabled", new Boolean(olsEnabled));
          request.setAttribute("olsDisabled", new Boolean(!olsEnabled));
          if (olsEnabled) {
              s_log.info("oidEnabled = "+ oidEnabled);
              request.setAttribute("oidEnabled", new Boolean(oidEnabled));
              request.setAttribute("saEnabled", new Boolean(!oidEnabled));
          } else { 
              s_log.info("Setting saEnabled & oidEnabled to false ");
              request.setAttribute("oidEnabled", new Boolean(false)); 
              request.setAttribute("saEnabled", new Boolean(false));
          }

          // The toggle is offered only on 12.1 or later with the schema present and a non-negative
          // status, so a not-installed status of -1 hides it.
          if (isDBVersion12OrHigher && isLBACSYSSchemaPresent && olsStatus >= 0)
	      {
	  	      request.setAttribute("toggleStatus", new Boolean(true));
   	      }
	      else
	      {
	          request.setAttribute("toggleStatus", new Boolean(false));
	          // A 12.1 or later database without the schema gets an information banner, which
	          // replaces any "info" attribute set earlier in the request.
	          if(isDBVersion12OrHigher && !isLBACSYSSchemaPresent)
	          {
	              Hashtable info = new Hashtable();
	              info.put("titleText", rb.getString("INFORMATION"));
	              info.put("mainText", rb.getString("OLS_NOT_CONFIGURED"));
	              request.setAttribute("info", info);
	          }
	       }          

          // Each known status sets the status label plus the toggle text, action and confirmation
          // text; the action strings are stored exactly as written.
          if (olsStatus == 1)
	      {
		 request.setAttribute("olsStatus", rb.getString("STATUS") + ": " + rb.getString("ENABLED"));
		 request.setAttribute("toggleStatusText", rb.getString("DISABLE"));
		 request.setAttribute("toggleStatusAction","disbaleOLS");
		 request.setAttribute("toggleStatusConfirmText", rb.getString("CONFIRM_DISABLE_OLS"));
	      }
	      else if (olsStatus == 2)
		  {
		 request.setAttribute("olsStatus", rb.getString("STATUS") + ": " + rb.getString("DIRECTORY_ENABLED"));
                 request.setAttribute("toggleStatusText", rb.getString("DISABLE"));
		 request.setAttribute("toggleStatusAction","disbaleOLS");
		 request.setAttribute("toggleStatusConfirmText", rb.getString("CONFIRM_DISABLE_OLS"));
		  }
	          else if (olsStatus == 0)
		  {
		 request.setAttribute("olsStatus", rb.getString("STATUS") + ": " + rb.getString("DISABLED"));
		 request.setAttribute("toggleStatusText", rb.getString("ENABLE"));
		 request.setAttribute("toggleStatusAction","enableOLS");
		 request.setAttribute("toggleStatusConfirmText", rb.getString("CONFIRM_ENABLE_OLS"));
	          }
	          else if(olsStatus == -1)
	          {
	              request.setAttribute("olsStatus", rb.getString("STATUS") + ": " + rb.getString("NOT_INSTALLED"));
	          }
	          else
	          {
                      // Any other value gets an unknown-status label and an error banner.
                      request.setAttribute("olsStatus", rb.getString("STATUS")+": "+rb.getString("STATUS_UNKNOWN"));
		      // this should not happen, just put an error message.
		      Hashtable errors = new Hashtable();
		      errors.put("titleText", rb.getString("ERROR"));
		      errors.put("mainText", rb.getString("OLS_UNKNOWN_STATUS"));
		      request.setAttribute("errors", errors);
	          }
      }
	  catch (SQLException e)
	  {
	      s_log.error("While checking for OLS enabled, SQLException throws: "+e.getMessage());
	      Hashtable errors = new Hashtable();
	      errors.put("titleText", rb.getString("SQL_ERROR"));
	      // If the driver message contains the localized text stored under ORA_00942, that
	      // bundle's friendlier message replaces the raw database text.
	      if(e.getMessage().contains(rb.getString("ORA_00942")))
	      {
	          errors.put("mainText", rb.getString("ORA_00942_ERROR_MSG"));
	      }
	      else
	      {
              errors.put("mainText", e.getMessage());
          }
          request.setAttribute("errors", errors);
	  }
      catch (Exception e)
	  {
        s_log.error("Exception throws "+e.toString());
	      Hashtable errors = new Hashtable();
	      errors.put("titleText", rb.getString("ERROR"));
	      errors.put("mainText", e.getMessage());
	      request.setAttribute("errors", errors);
      }
      
      s_log.info("OLSDBController.checkForOLSEnabled: OUT");
  }
  
  protected int getAuditingStatus(PageInfo pageInfo)
  {
    s_log.info("OLSDBController.getAuditingStatus: IN");
    
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    
    // Returns 1 when auditing is enabled and 0 otherwise; an SQL failure also returns 0 and sets
    // an error banner, so callers cannot tell disabled from failed without checking the "errors"
    // attribute.
    int auditingStatus = 0; // disabled
    PolicySQLUtil util = PolicySQLUtil.getInstance();

    try
    {
      // Only SQLException is caught here; other exceptions from the connection or query reach the
      // caller.
      auditingStatus = util.isAuditingEnabled(this.getEMConnection(pageInfo)) ? 1 : 0;
    } 
    catch (SQLException e)
    {
      s_log.error("While checking for Auditing enabled, SQLException throws: " + e.getMessage());
      Hashtable errors = new Hashtable();
      errors.put("titleText", rb.getString("SQL_ERROR"));
      errors.put("mainText", e.getMessage());
      request.setAttribute("errors", errors);
    }

    s_log.info("OLSDBController.getAuditingStatus: OUT");
    return auditingStatus;
  }
}
