/*
 * Serves the view-data pages for a schema object: it builds a DisplayContentsObject, counts its
 * rows, and then either fills it with all rows or sends the user to an options page to choose
 * columns and filters. getDisplayContentsObject builds the bean on a displayContents event from
 * the sname, oname and otype parameters and caches it under "objectBean", and later events reuse
 * that cache. onEvent dispatches displayContents, displayOnOptions and refineQuery, while
 * onSubmitForm binds and validates the options form before filtered rows are fetched. Headers and
 * the navigator crumb are formatted from the bean's object type and its schema-qualified name.
 */
package oracle.sysman.db.adm.schm;

import java.io.IOException;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.schm.DataBrowserMsg;
import oracle.sysman.emSDK.admObj.AdminObjectFactory;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.http.Em2goUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.schema.DisplayContentsObject;

/**
    DESCRIPTION
     Display Contents Controller
 */


public class DisplayContentsController extends DBController
{
  /**
   * Class name passed to AdminObjectFactory.getObjectForCreate when a fresh bean is built for a
   * displayContents event.
   */
  public static final String DISPLAYCONTENTS_OBJECT_CLASS   = DisplayContentsObject.class.getName();

  /**************************************************************************
  // NAME:      setRequestAttributes()
  // PURPOSE:   Set request attributes for bundle objects
  /**************************************************************************/
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    super.setRequestAttributes(pageInfo);
    HttpServletRequest request  = pageInfo.getServletRequest();
    // The attribute holds the bundle's class name as a string, not a loaded bundle.
    request.setAttribute("DataBrowserMsgBundle",DataBrowserMsg.class.getName());

    String event = Em2goUtil.getParameterFromRequest(request, "event");
    // Looking up the bean here may build and cache it; the header is recomputed on every request
    // that has a bean and left untouched otherwise.
    DisplayContentsObject bean = (getDisplayContentsObject(pageInfo));
    if(bean!=null)
      bean.setHeader(getHeader(pageInfo,event));
  }

  /**************************************************************************
  // NAME:   getHelpTopic()
  // PURPOSE: Return the help topic for the current page
  /**************************************************************************/
  protected String getHelpTopic(PageInfo pageInfo)
  {
    return "oemdba_consens_view_data_for_table_page";
  }


  /**************************************************************************
  // NAME:   onEvent()
  // PURPOSE: Handle an event occured on the calling page.
  // OUTPUT: String
  /**************************************************************************/
  protected String onEvent(String event, PageInfo pageInfo)
    throws ServletException, IOException
  {

    HttpServletRequest request    = pageInfo.getServletRequest();
    String pageName               = request.getParameter("pageName");

    //set the event to the Bean.
    DisplayContentsObject bean = getDisplayContentsObject(pageInfo);
    // No event or no bean ends the request with a null page; a failed bean build has already set
    // an errors attribute by then.
    if((event == null) || (bean == null))
      return null;
    bean.setEventType(event);

    // The pageName parameter read above is overwritten in every branch, and any event other than
    // these three gives null.
    if(event.equals("displayContents"))
    {
      pageName = onDisplayContents(pageInfo);
    }
    else if(event.equals("displayOnOptions"))
    {
      pageName = onDisplayRowsOnOptions(pageInfo);
    }
    else if(event.equals("refineQuery"))
    {
      pageName = onRefineQuery(pageInfo);
    }
    else
    {
      pageName = null;
    }

    return pageName;
  }

  /**************************************************************************
  // NAME:  onRefineQuery()
  // PURPOSE:  onRefineQuery to add more constraints to the select query
  // OUTPUT: String
  /**************************************************************************/
  private String onRefineQuery(PageInfo pageInfo)
  {
    String pageName = null;
    DisplayContentsObject bean = getDisplayContentsObject(pageInfo);
    // Display option 1 is set before the options page is shown, the same value onDisplayContents
    // sets when it forces the user there.
    bean.setDisplayOption(1);
    pageName = "/database/schema/dataBrowsingOptionPage";
    return pageName;
  }

 /**************************************************************************
  //   NAME:   onSubmitForm()
  //  PURPOSE:   Submit the form on current page and render the new page
  //   Output:  Hashtable
  /**************************************************************************/
  protected Hashtable onSubmitForm(PageInfo pageInfo)
  {
    HttpServletRequest request  = pageInfo.getServletRequest();
    String pageName             = request.getParameter("pageName");
    Hashtable errors            = new Hashtable();
    String event                = request.getParameter("event");
    DisplayContentsObject bean  = getDisplayContentsObject(pageInfo);

    BeanUtils.setPropertiesFromRequest(bean,request,errors);

    // set the list of table columns
    String   colNames    = request.getParameter("tableColumns:leading:items");
    // The leading list becomes the available columns, each list being a semicolon-separated
    // string: "ID;NAME" yields [ID, NAME], and StringTokenizer drops empty tokens, so "A;;B"
    // yields [A, B]. A missing parameter leaves that list unchanged.
    if(colNames!= null)
    {
      StringTokenizer tokenizer = new StringTokenizer(colNames, ";");
      Vector tableColumns = new Vector();
      while(tokenizer.hasMoreTokens())
      {
        tableColumns.addElement(tokenizer.nextToken());
      }
      bean.setAvailableColumns(tableColumns);
    }

    // The trailing list is parsed the same way into the filter columns; an empty string yields an
    // empty Vector and so clears them.
    colNames    = request.getParameter("tableColumns:trailing:items");
    if(colNames != null)
    {
      StringTokenizer tokenizer = new StringTokenizer(colNames, ";");
      Vector tableColumns = new Vector();
      while(tokenizer.hasMoreTokens())
      {
        tableColumns.addElement(tokenizer.nextToken());
      }
      bean.setFilterColumns(tableColumns);
    }

    // Validation is skipped when the bean is set to display all rows, so only filtered browsing
    // checks its inputs.
    if (!bean.isDisplayingAll())
    {
      bean.validate(errors);
    }

    if(errors != null && !errors.isEmpty())
    {
      // The table is stored on the request before its title and text are added; being the same
      // object, the page still sees both.
      request.setAttribute("errors",errors);
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      errors.put("titleText",rb.getString("VALIDATION_ERROR"));
      errors.put("mainText",rb.getString("CORRECT_ERROR"));
    }

    return errors;
  }

  /**************************************************************************
  // NAME:  getSchemaName()
  // PURPOSE:  getSchemaName from from the request
  // OUTPUT: String
  /**************************************************************************/
  protected String getSchemaName(PageInfo pageInfo)
  {
    HttpServletRequest request    = pageInfo.getServletRequest();
    // The sname, oname and otype parameters are read only when a new bean is built; later requests
    // take these values from the cached bean.
    return request.getParameter("sname");
  }

  /**************************************************************************
  // NAME:  getObjectName()
  // PURPOSE:  getObjectName from the request
  // OUTPUT: String
  /**************************************************************************/
  protected String getObjectName(PageInfo pageInfo)
  {
    HttpServletRequest request    = pageInfo.getServletRequest();
    return request.getParameter("oname");
  }

  /**************************************************************************
  // NAME:  getObjectType()
  // PURPOSE:  getObjectType from from the request
  // OUTPUT: String
  /**************************************************************************/
  protected String getObjectType(PageInfo pageInfo)
  {
    HttpServletRequest request    = pageInfo.getServletRequest();
    return request.getParameter("otype");
  }

  /**************************************************************************
  // NAME:  onDisplayContents()
  // PURPOSE:  Display the contents on the page. If the number of rows exceeds
  // the threshold value, the user is ask to filter the rows.
  // OUTPUT: String
  /**************************************************************************/
  protected String onDisplayContents(PageInfo pageInfo)
  {
    HttpServletRequest request    = pageInfo.getServletRequest();
    DisplayContentsObject bean    = getDisplayContentsObject(pageInfo);
    String pageName               ="";
    Vector filterCols             = null;
    // numRows starts at -1, so a failed count, whose SQLException is ignored, stays under the
    // threshold and takes the display-all path.
    int numRows                   = -1;
    try
    {
      numRows = bean.getNumRowsInfo();
    }
    catch(SQLException e)
    {
    }
    // More than 2000 rows sends the user to the options page with a warning: 2001 rows does, while
    // exactly 2000 are shown in full. The warning goes under "info" with the literal title
    // "Warning".
    if(numRows > 2000)
    {
      Hashtable errors = new Hashtable();
      errors.put("titleText","Warning");
      errors.put("mainText",bean.getDisplayOptionText());
      request.setAttribute("info",errors);
      try
      {
        // Available columns are preset only when no filter columns exist yet; an SQLException from
        // presetting or setting the option is ignored and the options page is still returned.
        if(bean.getFilterColumns().size()==0)
          bean.presetAvailableColumns();
        bean.setDisplayOption(1);
      }
      catch(SQLException e)
      {
        //do nothing
      }
      pageName = "/database/schema/dataBrowsingOptionPage";
    }
    else
    {
      // Option 0 is set only when no filter columns exist; with filters already chosen, the
      // earlier option stays in force while rows are fetched.
      if(bean.getFilterColumns().size()==0)
        bean.setDisplayOption(0);
      pageName = onDisplayAllRows(pageInfo);
    }
    return pageName;
  }

  /**************************************************************************
  // NAME:  onDisplayAllRows()
  // PURPOSE:  Display all rows without apply any filters
  // OUTPUT: String
  /**************************************************************************/
  protected String onDisplayAllRows(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    DisplayContentsObject bean = getDisplayContentsObject(pageInfo);
    try
    {
      // A failed fetch reports an SQL error and returns the options page instead of the contents
      // page.
      bean.populate();
    }
    catch(SQLException e)
    {
      ResourceBundle rb  = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      Hashtable sqlErrors = new Hashtable();
      sqlErrors.put("titleText",rb.getString("SQL_ERROR"));
      sqlErrors.put("mainText",e.getMessage());
      request.setAttribute("errors",sqlErrors);
      return "/database/schema/dataBrowsingOptionPage";
    }
    return getDefaultPage();
  }


  /**************************************************************************
  // NAME:  onDisplayRowsOnOptions()
  // PURPOSE:  Display all rows with applying the filter selected by the user.
  // OUTPUT: String
  /**************************************************************************/
  protected String onDisplayRowsOnOptions(PageInfo pageInfo)
  {
    HttpServletRequest request    = pageInfo.getServletRequest();
    DisplayContentsObject bean = getDisplayContentsObject(pageInfo);
    ResourceBundle rb  = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    // The options form is bound and validated before any rows are fetched; on failure the title
    // set by onSubmitForm is replaced by the ERROR message and the user stays on the options page.
    Hashtable errors = onSubmitForm(pageInfo);
    if(errors!=null && !errors.isEmpty())
    {
      errors.put("titleText",rb.getString("ERROR"));
      request.setAttribute("errors",errors);
      return "/database/schema/dataBrowsingOptionPage";
    }
    try
    {
      // Rows are fetched with the bound filter; an SQLException is shown on the options page,
      // while success leads to the contents page.
      bean.populate();
    }
    catch(SQLException e)
    {
      Hashtable sqlErrors = new Hashtable();
      sqlErrors.put("titleText",rb.getString("SQL_ERROR"));
      sqlErrors.put("mainText",e.getMessage());
      request.setAttribute("errors",sqlErrors);
      return "/database/schema/dataBrowsingOptionPage";
    }
    return getDefaultPage();
  }

  //getDefaultPage
  protected String getDefaultPage()
  {
    return "/database/schema/displayContentsPage";
  }

  /**************************************************************************
  // NAME:  getDisplayContentsObject()
  // PURPOSE:  create the DisplayContentObject
  // OUTPUT: DisplayContentsObject
  /**************************************************************************/
  protected DisplayContentsObject getDisplayContentsObject(PageInfo pageInfo)
  {
      HttpServletRequest request = pageInfo.getServletRequest();
      // The cancel URL is recached and mirrored onto the request before the null event check, so
      // even a request that returns null here refreshes it.
      DisplayContentsObject bean = (DisplayContentsObject)getCachedObject(pageInfo, "objectBean");
      String event = request.getParameter("event");
      setCachedObject(pageInfo,"cancelURL",getCancelURL(pageInfo));
      request.setAttribute("cancelURL",getCancelURL(pageInfo));
      // if this happens, we are in big trouble
      if(event == null)
          return null;

      // A cached bean is returned for any event, displayContents included, so a fresh bean is
      // built only when the cache is empty.
      if(bean != null)
          return bean;

          String sname = getSchemaName(pageInfo);
          String oname = getObjectName(pageInfo);
          String otype = getObjectType(pageInfo);

          try
          {
              // Only the displayContents event builds a bean from scratch, setting connection,
              // schema, name, client locale and object type before calling initialize last.
              if (event.equals("displayContents"))
              {
                  bean = (DisplayContentsObject)AdminObjectFactory.getObjectForCreate(DISPLAYCONTENTS_OBJECT_CLASS);

                  bean.setEMConnection(getEMConnection(pageInfo));
                  bean.setSchemaName(sname);
                  bean.setName(oname);
                  bean.setLocale(NLSUtil.getClientLocale(request));
                  bean.setDBObjectType(otype);
                  bean.initialize();
              }
              else // for subsequent requests on Display Contents
              {
                  // Create or retrieve a persistent cached instance.
                  bean = (DisplayContentsObject)super.getBean(pageInfo);
              }
          }
          catch (Exception e)
              {
                  ResourceBundle rb  = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
                  Hashtable sqlErrors = new Hashtable();
                  sqlErrors.put("titleText",rb.getString("SQL_ERROR"));
                  // Any exception, not only SQL ones, is reported as an SQL error; String.valueOf
                  // keeps a null message out of the Hashtable, which rejects nulls, and nothing is
                  // cached on this path.
                  sqlErrors.put("mainText",String.valueOf(e.getMessage()));
                  request.setAttribute("errors",sqlErrors);
                  return null;
              }

          setCachedObject(pageInfo,"cancelURL",getCancelURL(pageInfo));
          // The new bean is cached so later events on these pages reuse it instead of building and
          // initialising another.
          setCachedObject(pageInfo, "objectBean", bean);

          return bean;
  }

  protected String getCancelURL(PageInfo pageInfo)
  {

    HttpServletRequest request = pageInfo.getServletRequest();

    String cancelURL         = null;
    cancelURL   = request.getParameter("cancelURL");
    // The request parameter wins; an absent or empty one falls back to the cached value, which
    // getDisplayContentsObject keeps refreshed.
    if((cancelURL == null) || (cancelURL.equals("")))
      cancelURL = (String)getCachedObject(pageInfo,"cancelURL");
    return cancelURL;
  }


  //getNavigatorPath
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Vector links               = new Vector();
    DBObjectLinkFactory.addTargetLinks(pageInfo, links, 5);
    DBObjectLinkFactory.addSearchResultLink(pageInfo, links);
    String event       = request.getParameter("event");
    String pageName    = request.getParameter("pageName");
    DisplayContentsObject bean = getDisplayContentsObject(pageInfo);
    // Without a bean the path holds only the target and search links.
    if(bean == null)
      return (Link[])links.toArray(new Link[links.size()]);

    ResourceBundle dbRb = bean.getDBObjectMsgBundle();
    ResourceBundle rb   = bean.getDataBrowserMsgBundle();
    MessageFormat msgFmt = new MessageFormat(rb.getString("DISPLAY_CONTENTS_HEADER"),NLSUtil.getClientLocale(request));
    // Uses event.equals without a null check, but a null event already makes
    // getDisplayContentsObject return null, so that case returns before this point.
    if(event.equals("refineQuery"))
    {
      msgFmt = new MessageFormat(rb.getString("OPTION_HEADER"),NLSUtil.getClientLocale(request));
    }
    String sname = bean.getSchemaName();
    String oname = bean.getName();
    String otype = bean.getDBObjectType();
    // The crumb formats the object type label and the schema-qualified name, so sname HR and oname
    // EMP give "HR.EMP"; the type code is a key into the bean's object message bundle, and an
    // unknown code throws MissingResourceException.
    String objectName = sname+"."+oname;
    String objectType = dbRb.getString(otype);
    Object[] args = {objectType,objectName};
    DBObjectLinkFactory.addPlainLink(links, msgFmt.format(args));
    Link[] path = new Link[links.size()];
    links.copyInto(path);

    return path;
  }

  protected String getHeader(PageInfo pageInfo,String event)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    DisplayContentsObject bean = getDisplayContentsObject(pageInfo);
    ResourceBundle rb = NLSUtil.getBundle(DataBrowserMsg.class.getName(),request);
    ResourceBundle dbRb = NLSUtil.getBundle(DBObjectMsg.class.getName(),request);
    MessageFormat msgFmt = new MessageFormat(rb.getString("DISPLAY_CONTENTS_HEADER"),NLSUtil.getClientLocale(request));
    // Builds the same text as the navigator crumb but loads both bundles through NLSUtil instead
    // of from the bean; refineQuery switches to the option header.
    if(event.equals("refineQuery"))
    {
      msgFmt = new MessageFormat(rb.getString("OPTION_HEADER"),NLSUtil.getClientLocale(request));
    }
    String objectName = (bean.getSchemaName()+"."+bean.getName());
    String objectType = dbRb.getString(bean.getDBObjectType());
    Object[] args = {objectType,objectName};
    return msgFmt.format(args);
  }
}
