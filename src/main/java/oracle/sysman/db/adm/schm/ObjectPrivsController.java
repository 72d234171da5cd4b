package oracle.sysman.db.adm.schm;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.beans.table.SelectionUtils;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.schema.ObjectPrivilegeBean;
import oracle.sysman.emo.adm.schema.ObjectPrivilegesDataSource;
import oracle.sysman.emo.util.UIXDataSource;

/**
 * Main Controller class for schema object privileges
 */
public class ObjectPrivsController extends DBController
{
  // constants
  private static final String OBJ_PRIV_BEAN   = "objPrivBean";
  private static final String OBJ_PRIV_DS     = "objPrivsDS";
  // data object
  private HttpSession session =  null;


  /**
   * getBean - Gets Java Bean associated with current pageInfo
   * @param pageInfo
   * @return Object
   */
  @Override
  protected Object getBean(PageInfo pageInfo)
  {
    return getObjectPrivBean(pageInfo);
  }

  /**
   * setRequestAttributes - sets required ServletRequest attributes
   * @param pageInfo
   */
  @Override
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    super.setRequestAttributes(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();

    request.setAttribute(OBJ_PRIV_DS, getObjectPrivilegesDS(pageInfo));
    // Bean associated with object
    request.setAttribute("objectBean", getObjectPrivBean(pageInfo));
  }

  /**
   * getSchemaName - gets schema from request parameter
   * @param pageInfo
   * @return String
   */
  protected String getSchemaName(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    return request.getParameter("sname");
  }

  /**
   * getObjectName - gets object name from request parameter
   * @param pageInfo
   * @return String
   */
  protected String getObjectName(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    return request.getParameter("oname");
  }

  /**
   * getObjectType - gets object type from request parameter
   * @param pageInfo
   * @return String
   */
  protected String getObjectType(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    return request.getParameter("otype");
  }

  /**
   * reset bean
   * @param pageInfo
   */
  @Override
  protected void resetBean(PageInfo pageInfo)
  {
    super.resetBean(pageInfo);
    removeCachedObject(pageInfo, OBJ_PRIV_BEAN);
  }// resetBean


  /**
   * getObjectPrivBean - Gets current object priv bean
   * @param pageInfo
   * @return cached ObjectPrivilegeBean
   */
  protected ObjectPrivilegeBean getObjectPrivBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String schemaName = request.getParameter("sname");
    String objName = request.getParameter("oname");
    String objType = request.getParameter("otype");
    ObjectPrivilegeBean bean = null;

    // check cache first
    bean = (ObjectPrivilegeBean)getCachedObject(pageInfo, OBJ_PRIV_BEAN);
    // A cached bean is returned without checking that it matches the sname, oname and otype of the
    // current request.
    if (bean != null) {
      return bean;
    }

    try
    {
      // create bean
      bean = new ObjectPrivilegeBean(schemaName, objName, objType);
      bean.setEMConnection(getEMConnection(pageInfo));

      // get locale
      bean.setLocale(NLSUtil.getClientLocale(request));
      // initialize bean
      bean.initialize();
    }
    catch(AdminObjectException ex)
    {
      // not cached, so a later call retries the initialization
      return bean;
    }
    // The bean is cached only when initialize succeeded.
    setCachedObject(pageInfo, OBJ_PRIV_BEAN, bean);
    // The same bean is also cached as "mainEmoBean", so anything looking up the main object sees
    // this privilege bean. resetBean clears only OBJ_PRIV_BEAN.
    setCachedObject(pageInfo, "mainEmoBean", bean);
    return bean;
  }

  /**
   * getObjectPrivilegesDS - gets privileges datasource for current
   * object
   * @param pageInfo
   * @return ObjectPrivilegesDataSource
   */
  protected ObjectPrivilegesDataSource getObjectPrivilegesDS(PageInfo pageInfo)
  {
    return getObjectPrivBean(pageInfo).getPrivsDataSource();
  }


  /**
   * onSubmitForm - saves the submitted form values to the data source.
   * @param pageInfo
   * @return Hashtable
   */
  @Override
  protected Hashtable onSubmitForm(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");
    // The table is always returned empty here. Callers such as onDeletePrivilege add their own
    // entries to it.
    Hashtable errors = new Hashtable();
    ObjectPrivilegesDataSource bean = getObjectPrivilegesDS(pageInfo);
    // A null data source gives a null result, not an empty table. onDeletePrivilege would then
    // fail when it puts its errors.
    if (bean == null)
      return null;

    // A missing pageName is treated as empty, so neither branch runs and nothing is saved.
    if (pageName == null)
      pageName = "";

    /* if the previous page is the main priv page, then
       process granting privs */
    if (pageName.equals("/database/schema/objPrivsMainPage"))
    {
      // grant options
      saveMultipleSelection(pageInfo, bean, "objPrivsTable") ;
      // check if the event caused Goto or not
      if ((request.getParameter("event")).equals("goto"))
      {
        saveCheckboxValuesOnTableGoto(pageInfo, bean, "objPrivsTable");
      }
      else
      {
        saveCheckboxValuesOnTable(pageInfo, bean, "objPrivsTable") ;
      }
    }

    /* if user entered from delete privilege option page, then extract the options */
    else if (pageName.equals("/database/schema/objPrivsDeleteOptionsPage"))
    {
      saveDeleteOptions(pageInfo, bean);
    }

    return errors;
  }// onSubmitForm()


  /**
   *  handleSort() - handles sort.
   *  @param pageInfo
   *  @throws ServletException, IOException
   */
  @Override
  protected String handleSort(PageInfo pageInfo)
  throws ServletException, IOException
  {
    // The form is saved first so checkbox and selection state on the current page survives the
    // re-sort.
    onSubmitForm(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    String sourceName = request.getParameter("source");
    if ( (sourceName != null) &&
        sourceName.equals("objPrivsTable"))
    {
      ObjectPrivilegesDataSource ds = getObjectPrivilegesDS(pageInfo);
      String colIndexStr = request.getParameter("value");
      if (colIndexStr != null)
      {
        // A non-numeric "value" throws NumberFormatException.
        int colIndex = Integer.parseInt(colIndexStr);
        String curState = ds.getColumnSortingStatusString(colIndex);
        // The column sorts descending only when it is currently ascending. Any other state,
        // including null, sorts ascending.
        ds.sort(colIndex, !((curState != null) && curState.equals("ascending")));
      }
    }
    return request.getParameter("pageName");
  }// handleSort

  /**
   *  handleGoto() - Handles goto button on the ComponentTablePageBean-based pages.
   *  @param   pageInfo
   *  @throws ServletException, IOException
   */
  @Override
  protected String handleGoto(PageInfo pageInfo)
  throws ServletException, IOException
  {
    // The current page's edits are saved before moving the start index, so they belong to the old
    // page.
    onSubmitForm(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    String sourceName = request.getParameter("source");

    if ( (sourceName != null) &&
        sourceName.equals("objPrivsTable"))
    {
      ObjectPrivilegesDataSource ds = getObjectPrivilegesDS(pageInfo);
      String value = request.getParameter("value");

      if (value != null) {
        int startVal = Integer.parseInt(value);
        ds.setStartIndex(startVal);
      }
      else {
        // Without a value the table goes back to the first row, as start indexes are 1-based.
        ds.setStartIndex(1);
      }
    }
    return request.getParameter("pageName");
  }// handleGoto


  /**
   * onEvent - handles the page events.
   * @param event
   * @param pageInfo
   * @return String The next page name.
   * @throws ServletException, IOException
   *
   */
  @Override
  protected String onEvent(String event, PageInfo pageInfo)
  throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ObjectPrivilegeBean bean = null;

    bean = getObjectPrivBean(pageInfo);
    // The header is only rebuilt when there is a bean and a non-empty event.
    if ((bean == null) || (event == null) || event.equals(""))
    {
      return null;
    }
    // build header for the page
    MessageFormat form = new MessageFormat(
                             bean.getNLSMsg(DBObjectMsg.class.getName(), "OBJ_PRIVS_HEADER"),
                             NLSUtil.getClientLocale(request));
    // build parameters and fill out
    Object[] params = new Object[]
    {bean.getNLSMsg(DBObjectMsg.class.getName(), bean.getObjectType()),
     bean.getSchemaName() + "." + bean.getObjectName()};
    // set the header string
    bean.setHeader(form.format(params));

    if (event.equals("objectPrivilege"))
    {
      return "/database/schema/objPrivsMainPage";
    }
    else if (event.equals("cancelOp"))
    {
      return "/database/schema/objPrivsMainPage";
    }
    else if (event.equals("grantNewPriv"))
    {
      // This forwards through setPageForward and still returns null, because no page name is
      // chosen here.
      onGrantingPrivilege(pageInfo);
    }
    else if (event.equals("addNewPriv"))
    {
      return onAddingNewPrivs(pageInfo);
    }
    else if (event.equals("revokePriv"))
    {
      return onDeletePrivilege(pageInfo);
    }
    else if (event.equals("applyRevokeOption"))
    {
      return onApplyRevokeOption(pageInfo);
    }
    // Unknown events return null.
    return null;
  }

  /**
   * get the last modification message
   */
  @Override
  protected String getModifyMessage(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // Pattern messages
    ResourceBundle resBundle = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    // format
    MessageFormat messageFormat = new MessageFormat(
                                      resBundle.getString("SUCCESS_MOD_OBJ_PRIVILEGE"),
                                      NLSUtil.getClientLocale(request) );
    // get the current bean
    ObjectPrivilegeBean bean = getObjectPrivBean(pageInfo);
    // set parameters of message
    Object[] arguments =
      { bean.getObjectType() ,
        bean.getSchemaName() + "." + bean.getObjectName()};
    return messageFormat.format(arguments);
  }// getModifyMessage()

  // ----------------------------------------------
  // PRIVATE HELPER METHODS
  // ----------------------------------------------

  /**
   * method which extracts selected indexes from request
   * and populates selectedIndexes vector with them
   */
  private void saveMultipleSelection(PageInfo pageInfo, UIXDataSource bean, String sourceBinding)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // get number of elements on the table
    String endCount = request.getParameter(sourceBinding + ":length");

    // check if selection active
    if (endCount != null)
    {
      // get the selected indexes
      ServletRequestDataSet ds = new ServletRequestDataSet(request, sourceBinding);
      int[] selArray = SelectionUtils.getSelectedIndices(ds);

      // get the start index
      int startIndex = bean.getStartIndex() - 1;

      // check if nothing has been selected
      if (selArray.length == 0)
      {
        // remove the rows of this page from the selection
        for (int i = startIndex; i < startIndex + (Integer.parseInt(endCount)); i++)
        {
          Integer object = new Integer(i);
          bean.getSelectedIndexes().remove(object);
        }
      }
      else
      {
        // build the values considering the startIndex
        for (byte i = 0; i < selArray.length; i++)
        {
          StringBuffer buff = new StringBuffer();
          buff.append(sourceBinding).append(":selected:");
          // append the number
          buff.append(selArray[i]);
          // extract value
          String value = request.getParameter(buff.toString());
          if (value != null)
          {
            // Submitted values are page-relative. With the table's start index at 11 (startIndex
            // 10), a posted value of 2 becomes row 12 of the whole data source.
            Integer newInteger = new Integer(Integer.parseInt(value) + startIndex);
            // The contains check keeps the selection free of duplicates when the same page is
            // submitted more than once.
            if (!bean.getSelectedIndexes().contains(newInteger))
            {
              bean.getSelectedIndexes().add(newInteger);
            }
          }
        }
      }
    }
  }// saveMultipleSelection()


  /**
   * saveCheckboxValuesOnTableGoto()
   * @param pageInfo
   * @param ds privilege data source
   * @param sourceBinding
   */
  private void saveCheckboxValuesOnTableGoto(PageInfo pageInfo, ObjectPrivilegesDataSource ds, String sourceBinding)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    //get the end count
    String endCount = request.getParameter(sourceBinding + ":length");
    // The value assigned here is replaced on the next line.
    int startIndex = 0; //will be set below
    //get the pagination bean's start index
    startIndex = ds.getStartIndex() - 1;//because table on screen starts with 0
    int currRowInDb = startIndex;
    int currRowInJSP = 0;
    String sResult = null;
    // Rows run from the page's absolute start for the given length. Row N on screen maps to data
    // row startIndex + N. Only rows with a non-null column 3 get their grant flag updated.
    while (currRowInDb < startIndex + Integer.parseInt(endCount))
    {
      if (ds.getDataAt(currRowInDb, 3) != null)
      {
        sResult = request.getParameter(sourceBinding + ":grant:" + currRowInJSP);
        // set the grant flag from the checkbox
        ds.setBooleanValueCell(currRowInDb, 3, new Boolean(sResult != null));
      }
      currRowInDb++;
      currRowInJSP++;
    }
  }// saveCheckboxValuesOnTableGoto


  /**
   * method which extracts checkbox table values from request
   * @param pageInfo
   * @param ds privilege  data source
   * @param sourceBinding
   */
  private void saveCheckboxValuesOnTable(PageInfo pageInfo, ObjectPrivilegesDataSource ds, String sourceBinding)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // get length of JS Array
    String endCount = request.getParameter(sourceBinding + ":length");

    // check if selection active
    if (endCount != null)
    {
      // number of rows presented on the screen
      int numRows = Integer.parseInt(endCount);
      String sResult = null;
      // table on screen starts with 0
      int startIndex = ds.getStartIndex() - 1;

      // These rows are written starting at the page's start index.
      for (int i = 0; i < numRows; i++)
      {
        // grant checkbox
        sResult = request.getParameter(sourceBinding + ":grant:" + i);
        // A checkbox that was left unchecked is absent from the request, so absence means false.
        ds.setBooleanValueCell(startIndex + i, 3, new Boolean(sResult != null));
      }
    }
  }// saveCheckboxValuesOnTable()


  /**
   * method which saves delete options from request
   * and saves them to the bean
   * @param pageInfo
   * @param ds privilege data source
   */
  private void saveDeleteOptions(PageInfo pageInfo, ObjectPrivilegesDataSource ds)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ObjectPrivilegeBean bean = getObjectPrivBean(pageInfo);
    //get the delete options
    String cascadeObj = request.getParameter("cascade");
    String force = request.getParameter("force");

    // set to the bean
    bean.setRevokeCascadeOption(cascadeObj != null);
    bean.setRevokeForceOption(force != null);
  }


  /**
   * onGrantingPrivilege() - forwards to the grant privileges page.
   * @param pageInfo
   */
  private void onGrantingPrivilege(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String contextPath = request.getContextPath();
    onSubmitForm(pageInfo);

    ObjectPrivilegeBean bean = getObjectPrivBean(pageInfo);
    if (bean == null)
      return;

    //set params for the url
    HashMap params = new HashMap();
    params.put("sname", bean.getSchemaName());
    params.put("oname", bean.getObjectName());
    params.put("otype", bean.getObjectType());
    params.put("cancelURL", getOperationCancelUrl(pageInfo));
    params.put("event", "grantPrivilege");
    // add to params the name of the grant priv page
    params.put("pageName", "/database/schema/grantPrivileges");

    String url = "/console/database/schema/grantObjPrivs";
    url = contextPath + url;
    // build the string
    String fullURL = URLUtil.getURL(url, params);
    PageForward pageFwd
      = new PageForward(ParamUtil.appendParams(fullURL, "target,type,cmeTarget,cmeType", request), true);

    // set the forward mechanism
    setPageForward(pageInfo, pageFwd);
  }// onGrantingPrivilege()


  /**
   * onAddingNewPrivs
   * @param pageInfo
   */
  protected String onAddingNewPrivs(PageInfo pageInfo)
  {
    ObjectPrivilegeBean bean = getObjectPrivBean(pageInfo);
    //get the current bean
    if (bean != null)
    {
      // check the internal structure for newly added rows
      Vector newRows = (Vector)getCachedObject(pageInfo, "", (bean.getObjectType() + "@@newPrivs"));
      if (newRows != null)
      {
        // add the new rows to the front of the bean
        bean.addRowsInFront(newRows);
      }
    }

    return "/database/schema/objPrivsMainPage";
  }// onAddingNewPrivs


  /**
   * onDeletePrivilege
   * @param pageInfo
   */
  protected String onDeletePrivilege(PageInfo pageInfo)
  {
    // The form is saved first so the selection checked below includes this page's checkboxes.
    Hashtable errors = onSubmitForm(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    ObjectPrivilegesDataSource ds = getObjectPrivilegesDS(pageInfo);
    // check if selection exists

    if (ds.getSelectedIndexes().size() == 0)
    {
      // error, no selection
      errors.put("titleText", getObjectPrivBean(pageInfo).getNLSMsg(
                   DBObjectMsg.class.getName(), "ERRORS"));
      errors.put("mainText", getObjectPrivBean(pageInfo).getNLSMsg(
                   DBObjectMsg.class.getName(), "ERROR_SELECT_VALUES"));
      request.setAttribute("errors", errors);
      return "/database/schema/objPrivsMainPage";
    }

    // check if the revoke options page is necessary
    if (ds.needDeleteOptions())
    {
      // first set the header string
      ObjectPrivilegeBean bean = getObjectPrivBean(pageInfo);
      bean.setHeader(bean.getNLSMsg(
                       DBObjectMsg.class.getName(), "REVOKE_OBJ_PRIV_OPTION_HDR"));
      // forward to the options page

      return "/database/schema/objPrivsDeleteOptionsPage";
    }

    // remove the selection
    ds.removeSelectedRows();
    // go back to the first page
    ds.setStartIndex(1);

    return "/database/schema/objPrivsMainPage";
  }// onDeletePrivilege()


  /**
   * onApplyRevokeOption
   * @param pageInfo
   */
  private String onApplyRevokeOption(PageInfo pageInfo)
  {
    onSubmitForm(pageInfo);

    ObjectPrivilegesDataSource ds = getObjectPrivilegesDS(pageInfo);
    if (ds != null)
    {
      // Rows are removed only here and in onDeletePrivilege, always followed by a reset to the
      // first page.
      ds.removeSelectedRows();
      ds.setStartIndex(1);
    }
    return "/database/schema/objPrivsMainPage";
  }


  /**
   * onRevert
   */
  @Override
  protected void onRevert(PageInfo pageInfo)
  throws ServletException, IOException
  {
    super.onRevert(pageInfo);

    // go back to the first page
    ObjectPrivilegesDataSource ds = getObjectPrivilegesDS(pageInfo);
    if (ds != null)
    {
      ds.setStartIndex(1);
    }
  }


  /**
   * getOperationCancelUrl() - returns the URL which can be used
   * to cancel operation if it deals with another page.
   * @param pageInfo
   * @return String
   */
  private String getOperationCancelUrl(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String contextPath = request.getContextPath();
    ObjectPrivilegeBean bean = getObjectPrivBean(pageInfo);
    if (bean == null)
      return "";

    // build the string
    String url = contextPath + "/console/database/schema/objectPrivs";
    //set params for the url
    HashMap params = new HashMap();
    params.put("sname", bean.getSchemaName());
    params.put("oname", bean.getObjectName());
    params.put("otype", bean.getObjectType());
    params.put("event", "cancelOp");
    // now add the params
    url = URLUtil.getURL(url, params);
    // append the target info
    url = ParamUtil.appendParams( url, "target,type,cmeTarget,cmeType", request);
    return url;
  }


  /**
   * overriding getNavigatorPath
   */
  @Override
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    String sPageName = pageInfo.getFileName();
    if (sPageName != null)
    {
      // check if delete options page
      if (sPageName.equals("/database/schema/objPrivsDeleteOptionsPage"))
        return null;
    }

    HttpServletRequest request = pageInfo.getServletRequest();
    Vector links = new Vector();
    // add admin hierarchy links
    DBObjectLinkFactory.addTargetLinks(pageInfo, links, 5);
    // add search result
    DBObjectLinkFactory.addSearchResultLink(pageInfo, links);
    // The bundle that is fetched here is not used.
    NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    // now add the object name
    ObjectPrivilegeBean bean = getObjectPrivBean(pageInfo);
    // The last crumb is the bean's header, which onEvent or onDeletePrivilege set.
    DBObjectLinkFactory.addPlainLink(links, bean.getHeader());
    // build final path
    Link[] path = new Link[links.size()];
    links.copyInto(path);
    return path;
  }// overriding getNavigatorPath


  /**
   * overriding getHelpTopic
   */
  @Override
  protected String getHelpTopic(PageInfo pageInfo)
  {
    return "oemdba_consens_object_privileges_on_table_page";
  }// getHelpTopic


}// ObjectPrivsController
