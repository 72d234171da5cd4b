/*
 * Drives the create, edit, view, delete and test pages for a database link, keeping a DbLink bean
 * cached under "objectBean" between requests. onEvent sets the bean's event type and mode and
 * picks the next page. onSubmitForm binds request parameters into the bean and collects binding
 * and validation errors. onDoDelete drops the cached bean and removes the link. The test event
 * opens its own connection from the login values and runs a one-row query across the link,
 * reporting the outcome on the request as an errors or info table, and every bean lookup also
 * recaches the cancel URL.
 */
package oracle.sysman.db.adm.schm;

import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.schm.DbLinkMsg;
import oracle.sysman.db.util.DBLoginUtil;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMLinkUtils;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.Validation;
import oracle.sysman.emo.adm.schema.dblink.DbLink;

/*
	DESCRIPTION
		DbLinkController implements communication between user inputs
		on DbLinkPage and the objectbean which manipulates the dblink.
*/

public class DbLinkController extends SchemaObjectController
{

  // Constants
  private static final String DBLINK_CLASS        = DbLink.class.getName();
  private static final String EMCONNECTION_ATTR   = EMConnection.class.getName();
  /**
   * Holds the last failure from createEMConnection, with credential and argument exceptions
   * wrapped as SQLException; it is assigned only there and lives on the controller instance, not
   * on the request.
   */
  private SQLException        m_exception;

  /**==========================================================================
   *                         CONSTRUTORCTOR CALLS                             =
   *==========================================================================*/


  // DbLinkController()
  public DbLinkController()
  {
    super();
  }

  /**==========================================================================
   *                   PUBLIC/PROTECTED/PRIVATE METHODS                       =
   *==========================================================================*/

  /**
   **** Name:       getBean()
   **** Purpose:    Return the database link bean for this request
   ****/
  protected Object getBean(PageInfo pageInfo)
  {
    Object retVal = null;

    // Delegates to getDbLinkBean, so every call also recaches the cancel URL and prefers the
    // cached "objectBean" over building a new bean.
    retVal = getDbLinkBean(pageInfo);

    return retVal;
  }

  protected Hashtable onSubmitForm(PageInfo pageInfo)
  {
    Object bean = getBean(pageInfo);
    // With no bean the method returns null rather than an empty error table.
    if(bean == null )
      return null;

    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable errors    = new  Hashtable();

    // set the event associated with the bean
    String event = request.getParameter("event");
    ((DbLink)bean).setEventType(event);

    // The following portion does validation and commit
    Vector checkboxNames = new Vector();
    // isPublic is named as a checkbox because a browser submits no parameter at all for an
    // unchecked box, so BeanUtils is told which property may arrive absent.
    checkboxNames.addElement("isPublic");

    BeanUtils.setPropertiesFromRequest(bean, request, errors, checkboxNames);
    // Binding errors return at once, before validate runs, so a value that failed to bind is never
    // validated.
    if(errors != null && !errors.isEmpty())
      return errors;

    if(bean instanceof Validation)
      {
        ((Validation)bean).validate(errors);
        if(errors != null && !errors.isEmpty())
          {
            // Only validation failures get the VALIDATION_ERROR title and CORRECT_ERROR text;
            // binding errors returned above carry neither.
            ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

            errors.put("titleText", rb.getString("VALIDATION_ERROR"));
            errors.put("mainText",  rb.getString("CORRECT_ERROR"));
          }
      }

    return errors;
  }

  //
  // This method dynamically generates the navigator links that want to
  // show up at the top of the page.
  //
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    // special handling for cm option
    if(isXmlInitRequested(pageInfo))
      {
        // In the change-management flow the CM navigator path replaces the whole path built below.
        return CMLinkUtils.getCMNavigatorPath(pageInfo,"SEQUENCE");
      }
      
    Vector links = new Vector();

    DBObjectLinkFactory.addTargetLinks(pageInfo, links, 5);
    DBObjectLinkFactory.addSearchResultLink(pageInfo, links);

    DbLink theDbLink = getDbLinkBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

    // The last crumb depends on the bean: a link being created gets the create-object crumb, an
    // existing one the database links crumb.
    if(theDbLink.isCreating())
    {
      DBObjectLinkFactory.addCreateSchemaObjectLink(pageInfo, links, rb.getString("DATABASE_LINK"));
    }
    else
      {
        DBObjectLinkFactory.addSchemaObjectLink(pageInfo, links, rb.getString("DATABASE_LINKS"));
      }


    Link[] path = new Link[links.size()];

    links.copyInto(path);

    return path;
  }

  // onEvent
  protected String onEvent(String event, PageInfo pageInfo)
    throws javax.servlet.ServletException, java.io.IOException
  {
    String      pageName       = null;

    // Instantiate the object bean
    DbLink    theDbLink = (DbLink)getBean(pageInfo);

    if(theDbLink == null)
      return null;

    // set the event associated with the bean
    theDbLink.setEventType(event);

    // Create a new DBLink
    if ("create".equals(event) || "createLike".equals(event))
    {
      // Events map to bean modes: 0 for create and createLike, 1 for edit, 2 for view and 3 for
      // delete; create and edit share the same page.
      theDbLink.setMode(0);
      pageName = "/database/schema/dblink/createDbLinkPage";
    }
    else if("edit".equals(event))
      {  theDbLink.setMode(1);
         pageName = "/database/schema/dblink/createDbLinkPage";
      }
    else if("view".equals(event))
      {
	theDbLink.setMode(2);
        pageName = "/database/schema/dblink/viewDbLinkPage";
      }
    // Delete a existing DBLink
    else if ("delete".equals(event))
    {
      // Delete only sets mode 3 and leaves pageName null; the drop itself is done by onDoDelete.
      theDbLink.setMode(3);
    }
    else if ("test".equals(event))
    {
      ResourceBundle rb = NLSUtil.getBundle(DbLinkMsg.class.getName(),pageInfo.getServletRequest());
      Hashtable result = testDbLink(theDbLink,pageInfo);
      if(result != null)
      {
        HttpServletRequest request = pageInfo.getServletRequest();
        // Only the internal-error result (no connection or no link name) goes under "errors"; a
        // passing test and a failing one, including one that threw SQLException, are both shown
        // under "info".
        if(rb.getString("DBLINK_INTERNAL_ERROR").equals(result.get("titleText")))
        {
          request.setAttribute("errors", result);
        }
        else
        {
          request.setAttribute("info", result);
        }
      }
      // The return page follows the mode the bean already had: a test run from the view page (mode
      // 2) stays there, any other mode returns to the create page.
      DbLink bean = (DbLink)super.getBean(pageInfo);
      if(bean.getMode() == 2)
      {
        pageName = "/database/schema/dblink/viewDbLinkPage";
      }
      else
      {
        pageName = "/database/schema/dblink/createDbLinkPage";
      }
    }
    else if ("ok".equals(event))
    {
      // ok hands off to onCancel, which sets a page forward and returns null, so no page name
      // comes back from here.
      pageName = onCancel(pageInfo);
    }
    else
    {
      pageName = null;
    }

    return pageName;
  }

  /**
   **** Name:  onCancel()
   **** Purpose:  Cause an immediate transition to the appropriate page,
   ****          canceling any operations that are currently in progress.
   ****
   ****/
  protected String onCancel(PageInfo pageInfo)
  {
    // default transition is to return to the previous page.
    HttpServletRequest request = pageInfo.getServletRequest();
    String cancelURL=null;

    cancelURL        = getCancelURL(pageInfo);
    // With no cancel URL, the user is sent to the database objects search page with a redisplay
    // event.
    if(cancelURL == null || cancelURL.equals(""))
      cancelURL=request.getContextPath()+"/console/"+"/database/databaseObjectsSearch?event=redisplay";

    // Clear any cached SQL error
    removeCachedObject(pageInfo, "sqlError");
    // Returns null because the next page is carried by the PageForward set here, after the cached
    // SQL error has been cleared.
    setPageForward(pageInfo, new PageForward(cancelURL, true));

    return null;
  }

  //
  // onDoDelete
  // This method handles actually executing a pending delete.
  //
  protected String onDoDelete(PageInfo pageInfo)
    throws javax.servlet.ServletException, java.io.IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // The cached bean is dropped first, so getDbLinkBean below falls through to super.getBean. An
    // exception from the remove is shown as the page's error, and the method still returns null.
    removeCachedObject(pageInfo, "objectBean");
    try
    {
      DbLink theDbLink = getDbLinkBean(pageInfo);
      theDbLink.remove();
    }
    catch (Exception e)
      {
        Hashtable errors = new Hashtable();
        errors.put("titleText", NLSUtil.getBundle(DBObjectMsg.class.getName(), request).getString("SQL_ERROR"));
        // String.valueOf turns a null exception message into the text "null", since a Hashtable
        // rejects null values.
        errors.put("mainText", String.valueOf(e.getMessage()));
        request.setAttribute("errors", errors);
      }
    return null;
  }

  /**
   ****   Name:               getDefaultPage()
   ****   Purpose:            Return the default NEAT page name.
   ****/
  protected String getDefaultPage()
  {
    return "/database/schema/dblink/viewDbLinkPage";
    }

  protected void setRequestAttributes(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    request.setAttribute("uixDBObjectBundle", new BundleDataObject(NLSUtil.getBundle(DBObjectMsg.class.getName(), request)));
    request.setAttribute("uixDbLinkBundle", new BundleDataObject(NLSUtil.getBundle(DbLinkMsg.class.getName(), request)));

    super.setRequestAttributes(pageInfo);
  }

  /**
   **** Name:  getDbLinkBean()
   **** Purpose:  Return the DbLink object representing the DBLink we are
   ****          working on. If it doesn't exist yet, create an object.
   ****
   ****/
  private DbLink getDbLinkBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // Each lookup recomputes the cancel URL, caches it and mirrors it onto the request before the
    // bean is fetched.
    setCachedObject(pageInfo,"cancelURL",getCancelURL(pageInfo));
    request.setAttribute("cancelURL",getCancelURL(pageInfo));
    
    DbLink theDbLinkBean = (DbLink)getCachedObject(pageInfo, "objectBean");

    if(theDbLinkBean == null)
    { // go through the route to create bean
      // No cached bean means the superclass supplies one; onDoDelete relies on this path after
      // dropping the cache.
      theDbLinkBean = (DbLink)super.getBean(pageInfo);
    }
    return theDbLinkBean;
  }

  private Hashtable testDbLink(DbLink theDbLink, PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DbLinkMsg.class.getName(),request);
    Hashtable testResult = new Hashtable();
    EMConnection con = createEMConnection(pageInfo);
    
    // The test needs both a connection and a non-empty link name; otherwise an internal-error
    // result is returned and any connection already opened is closed.
    if(con == null || ((Attributes)theDbLink.getCurrentAttributes()).name == null || ((Attributes)theDbLink.getCurrentAttributes()).name.equals(""))
    {
      //something is not ready
      testResult.put("titleText",rb.getString("DBLINK_INTERNAL_ERROR"));
      testResult.put("mainText",rb.getString("DBLINK_INVALID_CONNECTION_OR_DBLINK_NAME"));
      if(con != null)
        JDBCUtil.close(con, (PreparedStatement)null, (ResultSet)null);
      return testResult;
    }

    PreparedStatement stmt = null;
    ResultSet result = null;
    String cnt;

    try
    {
      // quote characters in the link name are doubled so the name stays inside the quoted identifier
      stmt = con.prepareStatement("SELECT count(*) FROM dual@\""+((Attributes)theDbLink.getCurrentAttributes()).name.replace("\"", "\"\"")+"\"");
      // Selecting from dual through the link makes the remote database answer, so a returned row
      // shows the link resolves and connects.
      result = stmt.executeQuery();
      if(result.next())
      {
        cnt = result.getString(1);
        // A count of "0" or an empty string is a failure and any other count a success, so "1"
        // reads as OK; if no row comes back, no title is set and the table stays empty.
        if(cnt.equals("") || cnt.equals("0"))
          testResult.put("titleText",rb.getString("DBLINK_TEST_FAIL"));
        else
          testResult.put("titleText",rb.getString("DBLINK_TEST_OK"));
        // Rolls back the work begun by the query across the link before the connection is closed.
        con.rollback();
      }
    }
    catch(SQLException e)
    {
      // Statement and result set are closed before the variables are reused below, and the
      // exception message becomes the main text.
      JDBCUtil.close(stmt,result);
      testResult.put("titleText", rb.getString("DBLINK_TEST_FAIL"));
      testResult.put("mainText", e.getMessage());

      try
      {
        // After a failure a plain local query runs on the same connection and its own errors are
        // ignored; its statement and result set are closed in the finally block.
        stmt = con.prepareStatement("SELECT count(*) FROM dual");
        result = stmt.executeQuery();
      }
      catch(SQLException e1)
      {
      }
    }
    finally
    {
      // Past the early return, the connection is closed in every path, so each test opens and
      // releases its own connection.
      JDBCUtil.close(con,stmt,result);
    }

    return testResult;
  }

  private EMConnection createEMConnection(PageInfo pageInfo)
  {
    EMConnection newEMConnection = null;
    HttpServletRequest request = pageInfo.getServletRequest();
    // getSession creates a session when none exists; its return value is not kept.
    request.getSession();
    String targetType = request.getParameter("type");
    String targetName = request.getParameter("target");
    EMCredential credential = null;

    //get the user name, password and connect string
    String user = DBLoginUtil.getUsername(pageInfo);
    String pwd  = DBLoginUtil.getPassword(pageInfo);
    String service = null; 
    service = DBLoginUtil.getConnectString(pageInfo);

    String role = DBLoginUtil.getRole(pageInfo);

    // A connection is attempted only when user name, password and connect string are all
    // non-empty; otherwise null is returned and m_exception is left as it was.
    if(user != null && !user.equals(""))
    {
      if(pwd != null && !pwd.equals(""))
      {
        if(service != null && !service.equals(""))
        {
          if(role == null || role.equals(""))
          {
            // A missing or empty role falls back to NORMAL, so on this path the credential always
            // carries a role.
            role = "NORMAL";
          }
          try
          {
            credential = getCredential(user, pwd, role, targetType);
            EMSecurityContext.getSecurityContext(); 
            // The connection is opened for the target named by the target and type request
            // parameters, with the credential built above and the security context's connection.
            newEMConnection = (EMConnection)DBConnectionUtil.getConnection(targetName, targetType, 
                                                                     credential, EMSecurityContext.getConnection());
          }
          catch(SQLException e)
          {
            // Every failure leaves newEMConnection null and stores a SQLException in m_exception.
            m_exception = e;
          }
          catch (EMCredentialException e)
          {
            m_exception = new SQLException(e);
          }
          catch (InvalidArgumentException e)
          {
            m_exception = new SQLException(e);
          }
        }
      }
    }
    return newEMConnection;
  }

  private EMCredential getCredential(String userName, String password, String role, String targetType)
                                   throws EMCredentialException
  {
    EMCredential credential = null;
    List <EMCredentialAttribute>attr = new ArrayList<EMCredentialAttribute>();

    // Only non-null values become attributes, each passed as a char array; a null role, for
    // example, yields a credential with just user name and password.
    if(userName != null)
    {
      attr.add(EMCredentialObjectFactory.createCredentialAttribute("DBUserName",userName.toCharArray()));
    }
    if(password != null)
    {
      attr.add(EMCredentialObjectFactory.createCredentialAttribute("DBPassword",password.toCharArray()));
    }
    if(role != null)
    {
      attr.add(EMCredentialObjectFactory.createCredentialAttribute("DBRole",role.toCharArray()));
    }

    credential = EMCredentialObjectFactory.createCredential(targetType,"DBCreds",attr);
    return  credential;
  }

   protected String getHelpTopic(PageInfo pageInfo)
   {
     String helpTopic = null;
     HttpServletRequest request = pageInfo.getServletRequest();
     // The help topic follows the page name cached under "pageName"; a missing entry or any other
     // page gives null.
     String pageName = (String) getCachedObject(pageInfo, "pageName");

     if(pageName == null)
       return null;

     if(pageName.equals("/database/schema/dblink/createDbLinkPage"))
     {
       helpTopic = "oemdba_consens_database_links_page";
     }
     else if(pageName.equals("/database/schema/dblink/viewDbLinkPage"))
     {
       helpTopic = "oemdba_consens_database_links_view_page";
     }

     return helpTopic;
   }


}
