/*
 * Runs the servlet pages that list, create, edit, view and delete the data labels of one Oracle
 * Label Security policy, and the pick lists that add policy compartments and groups to a label.
 * handleEvent stores the policy name and the chosen label name as request attributes, and onEvent
 * then routes each event to a handler that returns the next page name. The label list, the label
 * being edited and four compartment or group lists are cached between requests, built on first use
 * and dropped when they must be rebuilt. Before each page renders, setRequestAttributes places the
 * right cached objects, LOV URLs, header and title into the request.
 */
package oracle.sysman.db.adm.sec.ols;

import java.io.IOException;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.beans.table.MultipleSelectionBean;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.sysman.db.adm.AdminObjectInfoException;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.sec.ols.DataLabelMsg;
import oracle.sysman.db.rsc.sec.ols.PolicyAuthMsg;
import oracle.sysman.db.rsc.sec.ols.PolicyMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObject;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.AdminObjectFactory;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.http.Em2goUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.DBObjectCommandHandler;
import oracle.sysman.emo.adm.DBObjectDescriptor;
import oracle.sysman.emo.adm.DBObjectDescriptors;
import oracle.sysman.emo.adm.Validation;
import oracle.sysman.emo.adm.schema.SchemaObject;
import oracle.sysman.emo.adm.security.ols.LabelComponent;
import oracle.sysman.emo.adm.security.ols.auth.PolicyCompList;
import oracle.sysman.emo.adm.security.ols.datalabel.DataLabel;
import oracle.sysman.emo.adm.security.ols.datalabel.DataLabelAttributes;
import oracle.sysman.emo.adm.security.ols.datalabel.DataLabelList;
import oracle.sysman.emo.adm.security.ols.datalabel.DataLabelSQLUtil;

/**
 * Pages are matched by the page names below, taken either from pageInfo.getFileName() or from the
 * "pageName" request parameter. Most methods expect the "policyName" request attribute, which
 * handleEvent copies from the request parameter of the same name, so they work only after that
 * step has run for the current request.
 */
public class OLSPolicyDataLabelController extends OLSDBController
{
  private static final Log4jLogger s_log      = Log4jLogger.getInstance("eml.security.ols");
  /**
   * Page returned after a pick-list selection; the handlers also set "parentDestUrl" so that page
   * can send the opener window back to the label page.
   */
  private static final String         OLS_CLOSE_LOV   =  "/database/security/ols/closeLov";
  /**
   * LOV page path; getCompsLOVDestUrl prefixes it with the context path and "/console" to build
   * the URL that opens the pick list.
   */
  private static final String LOV_PATH        = "/database/security/ols/policy/datalabel/lov";
  private static final String LABELS_LIST_PAGE      = "/database/security/ols/datalabel/dataLabelsList";
  private static final String LABELS_GENERAL_PAGE    = "/database/security/ols/datalabel/dataLabelGeneral";
  private static final String LABELS_VIEW_PAGE    = "/database/security/ols/datalabel/viewDataLabel";
  private static final String POLICY_COMPS_LIST_PAGE = "/database/security/ols/auth/policyCompsList";
  /**
   * Cache keys, which are also used as request attribute names. getCachedKey returns the data
   * label list key unchanged and hands every other key to the superclass.
   */
  private static final String LABELS_LIST_BEAN       = "dataLabelsList";
  private static final String POLICY_COMPS_LIST_BEAN = "policyCompsList";
  /**
   * These two hold every compartment or group of the policy and feed the pick list. The two label
   * lists below hold only what the edited label currently shows.
   */
  private static final String POLICY_CACHE_COMP_LIST_BEAN = "policyCacheCompList";
  private static final String POLICY_CACHE_GROUP_LIST_BEAN = "policyCacheGroupsList";
  private static final String LABEL_GROUPS_LIST_BEAN = "labelGroupsList";
  private static final String LABEL_COMPS_LIST_BEAN = "labelCompsList";
  private static final String LABEL_MAIN_BEAN       = "labelMainBean";
  private static final String POLICY_NAME      = "policyName";
  private static final String LOV_SUBMIT_EVENT = "lovSubmitEvent";

  /**
   * Servlet URL of this controller. Redisplay, delete and pick-list return URLs are all built from
   * it.
   */
  private static final String LABEL_REDISPLAY_PAGE = "/console/database/security/ols/policy/datalabel";
  /**
   * Comma-separated names of the request parameters that ParamUtil.appendParams copies onto built
   * URLs, so the next request keeps the same target, object and policy.
   */
  private static final String REDISPLAY_PAGE_PARAMS = "target,type,oname,objectType,otype,policyName";

/*-----------------------------------------------------------------------*
 * Build the page header for the page being rendered.
 *-----------------------------------------------------------------------*/
  private String getHeader(PageInfo pageInfo)
  {
    String pageName   = pageInfo.getFileName();
    HttpServletRequest request = pageInfo.getServletRequest();
    String header = null;

    // The header depends on the page. The list page shows "DATA_LABELS: <policy>", the pick list
    // shows a select-group or select-compartment title, and any other page uses the superclass
    // header built from the object type and label name.
    if ( pageName != null )
    {
      ResourceBundle dataLabelRb = ResourceBundle.getBundle(DataLabelMsg.class.getName(), NLSUtil.getClientLocale(pageInfo.getServletRequest()));

      if ( pageName.equals(LABELS_LIST_PAGE) )
      {
        String policyName = (String)request.getAttribute(POLICY_NAME);
        header = dataLabelRb.getString("DATA_LABELS") +
                 ": " + policyName;
      }
      else if ( pageName.equals( POLICY_COMPS_LIST_PAGE ) )
      {
        ResourceBundle authRb = ResourceBundle.getBundle(PolicyAuthMsg.class.getName(), NLSUtil.getClientLocale(pageInfo.getServletRequest()));
        // "policyCompType" is read as a request attribute here. setRequestAttributes sets it for
        // the pick-list page before it calls this method, which is why it builds the header last.
        String policyCompType = (String)request.getAttribute("policyCompType");
        if ( policyCompType.equals("group") )
          header = authRb.getString("SELECT_GROUP");
        else
          header = authRb.getString("SELECT_COMP");
      }
      else
      {
        String otype = null;
        String oname = null;
        oname = getOname(pageInfo);
        otype = dataLabelRb.getString("DATA_LABEL");
        header = super.getHeader(pageInfo, otype, oname);
      }
    }

    return header;

  }

/*-----------------------------------------------------------------------*
 * Check that the policy has at least one level.
 * Note that the OLS policy name needs to be
 * specified.
 *-----------------------------------------------------------------------*/

  private void policyLevelExistCheck(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    DataLabelSQLUtil util = DataLabelSQLUtil.getInstance();

    boolean exist = false;

    try
    {
      // The check looks up the policy named in the "policyName" attribute on the EM connection.
      // The page reads NO_LEVELS, which is set as a Boolean in both outcomes, and an "errors"
      // table explains the missing levels.
      exist = util.policyLevelsExist( (String)request.getAttribute( POLICY_NAME ),
                                       getEMConnection( pageInfo ) );
      if ( !exist )
      {
        request.setAttribute("NO_LEVELS", new Boolean("TRUE"));
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        ResourceBundle dataLabelRb = NLSUtil.getBundle( DataLabelMsg.class.getName(), request );
        Hashtable errors  = new Hashtable();
        errors.put("titleText", rb.getString("ERROR"));
        errors.put("mainText", dataLabelRb.getString("NO_LEVELS") );
        request.setAttribute("errors",errors);
      }
      else
        request.setAttribute("NO_LEVELS", new Boolean("FALSE") );
    }
    catch( Exception e )
    {
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      Hashtable errors  = new Hashtable();
      errors.put("titleText", rb.getString("SQL_ERROR"));
      errors.put("mainText", e.getMessage());
      request.setAttribute("errors",errors);
    }
  }


/*-----------------------------------------------------------------------*
 * Get the DataLabel Admin bean
 *-----------------------------------------------------------------------*/

  private DataLabel getLabelAdminBean(PageInfo pageInfo)
  {
    // The superclass bean is the edited admin object; anything that is not a DataLabel, including
    // null, gives null here.
    Object bean = super.getBean(pageInfo);
    if (bean instanceof DataLabel)
      return (DataLabel)bean;

    return null;
  }


/*-----------------------------------------------------------------------*
 * Return the redisplay URL which accepts the retained parameters.
 *-----------------------------------------------------------------------*/
  private String getLabelRedisplayURL(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HashMap props      = new HashMap();

    props.put("event", "redisplay");
    // Builds "<context>/console/database/security/ols/policy/datalabel?event=redisplay" and then
    // appends the retained parameters. It serves as the back URL of the delete confirmation and as
    // the cancel URL of the general page.
    String url = URLUtil.getURL(request.getContextPath() + LABEL_REDISPLAY_PAGE, props);
    url = ParamUtil.appendParams(url, REDISPLAY_PAGE_PARAMS, request);
    return url;
  }

/*-----------------------------------------------------------------------*
 * Create and return the data label list for the first time.
 *-----------------------------------------------------------------------*/
  private DataLabelList getDataLabelList(PageInfo pageInfo )
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // The list is built and populated only when nothing is cached. Later calls reuse the cached
    // rows until refresh, onSearch or onDoDelete repopulates them, or until onEvent removes the
    // cache entry.
    DataLabelList list = (DataLabelList)getCachedObject( pageInfo, LABELS_LIST_BEAN );
    if ( list == null )
    {
      String type   = request.getParameter( "type" );
      String target = request.getParameter( "target" );
      list = new DataLabelList(NLSUtil.getClientLocale(pageInfo.getServletRequest()),
                               (String)request.getAttribute( POLICY_NAME ), type, target );
      try
      {
        list.populate( getEMConnection( pageInfo ) );
      }
      catch( Exception e )
      {
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        Hashtable errors  = new Hashtable();
        errors.put("titleText", rb.getString("SQL_ERROR"));
        errors.put("mainText", e.getMessage());
        request.setAttribute("errors",errors);
      }
    }

    // Runs on every call, so the list is stored again even when it came from the cache.
    setCachedObject( pageInfo, LABELS_LIST_BEAN, list );
    return list;
  }

/*-----------------------------------------------------------------------*
 * Get the policy component list. This list will only be used when the
 * user selects policy compartments to add to the data label.
 *-----------------------------------------------------------------------*/

  private PolicyCompList getPolicyCompList(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // Built on first use from all compartments of the policy held by the edited DataLabel. It
    // stays cached while comps are picked, so the pick list keeps its rows across selections.
    PolicyCompList list = (PolicyCompList)getCachedObject(pageInfo,POLICY_CACHE_COMP_LIST_BEAN);
    if ( list == null )
    {
      DataLabel dataLabel = getLabelAdminBean(pageInfo);
      list = new PolicyCompList(NLSUtil.getClientLocale(pageInfo.getServletRequest()),
                                (ArrayList)dataLabel.getPolicyComps(), 2);
    }
    setCachedObject( pageInfo, POLICY_CACHE_COMP_LIST_BEAN, list );
    return list;
  }

/*-----------------------------------------------------------------------*
 * Get the policy groups list. This list will only be used when the user
 * selects policy groups to add to the data label.
 *-----------------------------------------------------------------------*/

  private PolicyCompList getPolicyGroupList(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // Same lazy build as the compartment list, but from the policy's groups. onEvent drops this
    // cache entry when a create, create-like, edit or view starts.
    PolicyCompList list = (PolicyCompList)getCachedObject(pageInfo,POLICY_CACHE_GROUP_LIST_BEAN);
    if ( list == null )
    {
      DataLabel dataLabel = getLabelAdminBean(pageInfo);
      list = new PolicyCompList(NLSUtil.getClientLocale(pageInfo.getServletRequest()),
                                (ArrayList)dataLabel.getPolicyGroups(), 1);
    }
    setCachedObject( pageInfo, POLICY_CACHE_GROUP_LIST_BEAN, list );
    return list;
  }
/*-----------------------------------------------------------------------*
 * Get the list of label compartments. These are caches.
 *-----------------------------------------------------------------------*/

  private PolicyCompList getLabelCompList(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // Wraps the label's currently displayed compartments. The delete and select handlers remove
    // this cache entry after changing that list, so the next call rebuilds the table rows from the
    // DataLabel.
    PolicyCompList list = (PolicyCompList)getCachedObject(pageInfo,LABEL_COMPS_LIST_BEAN);
    if ( list == null )
    {
      DataLabel dataLabel = getLabelAdminBean(pageInfo);
      list = new PolicyCompList(NLSUtil.getClientLocale(pageInfo.getServletRequest()),
                                (ArrayList)dataLabel.getCompartments().getDisplayedList(), 2);
    }
    setCachedObject( pageInfo, LABEL_COMPS_LIST_BEAN, list );

    return list;
  }

/*-----------------------------------------------------------------------*
 * Get the label group list
 *-----------------------------------------------------------------------*/

  private PolicyCompList getLabelGroupList(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // Group counterpart of getLabelCompList. It is rebuilt from the label's displayed groups
    // whenever its cache entry has been removed.
    PolicyCompList list = (PolicyCompList)getCachedObject(pageInfo,LABEL_GROUPS_LIST_BEAN);
    if ( list == null )
    {
      DataLabel dataLabel = getLabelAdminBean(pageInfo);
      list = new PolicyCompList(NLSUtil.getClientLocale(pageInfo.getServletRequest()),
                                (ArrayList)dataLabel.getGroups().getDisplayedList(), 1);
    }
    setCachedObject( pageInfo, LABEL_GROUPS_LIST_BEAN, list );

    return list;
  }

/*-----------------------------------------------------------------------*
 * Get the current bean.
 *-----------------------------------------------------------------------*/

  protected Object getBean( PageInfo pageInfo, String pageName )
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Object bean = null;

    // A missing page name means the list page. So onSubmitForm gets the label list when "pageName"
    // is absent, and returns null for pages other than the list and general pages.
    if ( pageName == null )
      pageName = LABELS_LIST_PAGE;

    if ( pageName.equals( LABELS_LIST_PAGE ) )
      bean = getDataLabelList(pageInfo);

    if ( pageName.equals( LABELS_GENERAL_PAGE ) )
      bean = getLabelAdminBean(pageInfo);

    return bean;
  }

/*-----------------------------------------------------------------------*
 * Overridden method to append the retained parameters to the back URL.
 * param pageInfo
 * return String
 */

  @Override
  protected String getBackURL( PageInfo pageInfo )
  {
    // Target of the show-SQL back link. The finishShowSql event carries the page the user came
    // from as "prevPage" and also keeps cancelURL with the other retained parameters.
    String baseURL = pageInfo.getServletRequest().getContextPath()
                     + "/console/"
                     + pageInfo.getPath()
                     + "?"
                     + "event"
                     + "="
                     + "finishShowSql"
                     + "&"
                     + "prevPage"
                     + "="
                     + pageInfo.getServletRequest().getParameter("pageName");
    return ParamUtil.appendParams( baseURL, "target,type,oname,objectType,otype,policyName,cancelURL", pageInfo.getServletRequest() );
  }

/*-----------------------------------------------------------------------*
 * Set up the bean for instantiation. If the instantiation type is specified,
 * we initialize accordingly.
 *-----------------------------------------------------------------------*/

  @Override
  protected AdminObject getBeanForInstantiation(PageInfo pageInfo, String objectClassName, boolean isCreating, int initializeType) throws AdminObjectException
  {
    AdminObject object = null;
    HttpServletRequest request = pageInfo.getServletRequest();
    String objectName = getOname(pageInfo);

    AdminObjectContext context = new AdminObjectContext();
    // New labels come from the factory's create path. Existing ones are loaded by the name from
    // getOname, which is the "oname" attribute set in handleEvent.
    if ( isCreating )
      object = AdminObjectFactory.getObjectForCreate(objectClassName);
    else
      object = AdminObjectFactory.getExistingObject(objectClassName, objectName, context, false);

    if (object instanceof DataLabel)
    {
      DataLabel dbObject = (DataLabel)object;

      dbObject.setEMConnection(getEMConnection(pageInfo));
      dbObject.setLocale(NLSUtil.getClientLocale(request));
      dbObject.setPolicyName((String)request.getAttribute(POLICY_NAME));

      // 2 selects initializeAll, 1 selects initialize, and any other value leaves the object
      // uninitialized apart from the connection, locale and policy name set above.
      if ( initializeType == 2 )
        dbObject.initializeAll();
      else if ( initializeType == 1 )
        dbObject.initialize();

      // Only a label being created loads the policy's compartments and groups here. The pick-list
      // getters read them through getPolicyComps and getPolicyGroups.
      if ( dbObject.isCreating() )
        dbObject.initializePolicyComps();
    }
    return object;
  }

/*-----------------------------------------------------------------------*
 * Gets the object type string through a resource bundle.
 *-----------------------------------------------------------------------*/

  @Override
  protected final String getRealObjType( PageInfo pageInfo )
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb      = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    ResourceBundle dataLabelRb = NLSUtil.getBundle( DataLabelMsg.class.getName(), request );
    // Only the data label bundle's "DATA_LABEL" text is returned.
    return dataLabelRb.getString( "DATA_LABEL" );
  }

/*-----------------------------------------------------------------------*
 * Submit and apply the form, then report the errors or the update message.
 * param PageInfo
 * return String
 */

  @Override
  protected String handleApply(PageInfo pageInfo) throws ServletException, IOException
  {
    // Call the user's onSubmitForm method
    Hashtable errors = onSubmitForm(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle dataLabelRb = NLSUtil.getBundle(DataLabelMsg.class.getName(), request );

    // onApply runs only when form binding and validation produced no errors, so the commit never
    // runs on an invalid form.
    if ( errors == null || errors.isEmpty() )
    {
      // Call the user's onApply method if no errors
      errors = onApply(pageInfo);
    }

    // if there were errors, put them in the request and redisplay the page
    if (errors != null && !errors.isEmpty())
    {
      request.setAttribute("errors",errors);

      String title = (String)errors.get("titleText");
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      // An INFORMATION result counts as success with a notice. The table moves from "errors" to
      // "info" and any stale SQL error is dropped.
      if(title != null && title.equals(rb.getString("INFORMATION")))
      {
        //sql error cache, if it exists, should be removed as the sql command was successful
        //before presenting to the user that there was info
        removeCachedObject(pageInfo, "sqlError");
        request.setAttribute("errors",null);
        request.setAttribute("info",errors);
      }
      else if(title != null && title.equals(rb.getString("SQL_ERROR")))
      {
        // SQL error text is cached as "sqlError" so it outlives this request, for example across
        // the show-SQL round trip; the success path below removes it again.
        setCachedObject(pageInfo, "sqlError", errors.get("mainText"));
      }
      // Returning the submitting page's name redisplays the same form with the messages.
      return request.getParameter("pageName");
    }

    //already should be removed but to ensure
    removeCachedObject(pageInfo, "sqlError");


    // Errors is null, so no errors. Display the "update successful" message.
    String mode = (String)request.getAttribute("mode");
    // After a create, onApply has already set a PageForward to the cancel URL. Returning null lets
    // that forward take effect instead of a page.
    if ( mode != null && mode.equals("create") )
    {
      return null;
    }
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

    Object bean = getMainBean(pageInfo);
    String objectType = dataLabelRb.getString("DATA_LABEL");
    String oname = getMainBeanName(bean);
    String sname = getMainBeanSchema(bean);
    if (bean instanceof DBObject)
    {
      DBObject dbObject = (DBObject)bean;
      if (dbObject instanceof SchemaObject)
      {
        sname = BeanUtils.prepForDisplay(sname);
        oname = BeanUtils.prepForDisplay(oname);
      }
    }
    // The schema prefix is added only when a schema name exists. For example, sname "HR" and oname
    // "L1" give "HR.L1"; an empty sname leaves "L1".
    if (sname != null && !sname.equals("")) oname = sname + "."+ oname;
    // The modify message pattern gets the object type as {0} and the display name as {1}. It is
    // shown as "info" under the UPDATE_MESSAGE title.
    MessageFormat msgFmt = new MessageFormat(getModifyMessage(pageInfo));
    Object[] args = new Object[2];
    args[0] = objectType;
    args[1] = oname;
    String msg = msgFmt.format(args);
    Hashtable info = new Hashtable();
    info.put("titleText",rb.getString("UPDATE_MESSAGE"));
    info.put("mainText",msg);
    request.setAttribute("info",info);
    return request.getParameter("pageName");
  }

  /******************************************************************/
  /* Description: onApply applies the changes - create/modify       */
  /* Parameters: PageInfo - contains info about the request         */
  /* Returns: Errors hashtable of errors                            */
  /******************************************************************/
  @Override
  protected Hashtable onApply(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    Hashtable errors = null;
    Object bean;
    HashMap props = new HashMap();

    try
    {
      bean = getMainBean(pageInfo);
      // A main bean that is not an AdminObject returns null, which handleApply treats as success.
      if ( !(bean instanceof AdminObject) )
        return errors;
      AdminObject object = (AdminObject)bean;

      // The mode is recorded before the commit because handleApply reads it after this method
      // returns, to decide between forwarding and showing the update message.
      if ( object.isCreating() )
        request.setAttribute("mode","create");
      else request.setAttribute("mode","edit");

      // A commit failure jumps to the catch blocks, so the forward below is set only after a
      // successful commit.
      object.commit();

      // After a create, forward to the cancel URL with the new label name.

      if ( request.getAttribute("mode").equals("create") )
      {
        String cancelurl = "";
        String requestCancelUrl = request.getParameter("cancelURL");
        // A cancelURL from the request is used only if isLocalURL accepts it. Otherwise the URL
        // cached under "cancelURL" is used, and then the session attribute of the same name.
        if ( requestCancelUrl != null && isLocalURL(requestCancelUrl) )
          cancelurl = requestCancelUrl;
        else
        {
          cancelurl = (String)getCachedObject(pageInfo,"cancelURL");
          if ( cancelurl == null )
            cancelurl = (String)session.getAttribute("cancelURL");
        }

        DataLabel dataLabel = getLabelAdminBean( pageInfo );
        String name = dataLabel.getName();
        // The target page receives createOK=true and the new label's name as oname.
        props.put("createOK","true");
        props.put("oname",name);

        String fullURL = URLUtil.appendQueryParams(cancelurl, props);
        setPageForward(pageInfo, new PageForward(fullURL, true));
      }
    }
    catch(AdminObjectInfoException e)
    {
      // Info exceptions are turned into a message table by the superclass, and handleApply
      // recognises an INFORMATION title in it. Other AdminObjectExceptions become an SQL_ERROR
      // table.
      errors = catchAdminObjectInfoException(e, pageInfo);
    }
    catch(AdminObjectException e)
    {
      errors = new Hashtable();
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      errors.put("titleText", rb.getString("SQL_ERROR"));
      errors.put("mainText", e.getMessage());
    }

    return errors;
  }

/*-----------------------------------------------------------------------*
 * Returns true if the URL is a path on this server.
 *-----------------------------------------------------------------------*/

  private static boolean isLocalURL(String url)
  {
    if ( !url.startsWith("/") || url.startsWith("//") || url.startsWith("/\\") )
      return false;
    // Any ISO control character, such as CR, LF or TAB, anywhere in the string rejects it.
    for ( int i = 0; i < url.length(); i++ )
    {
      if ( Character.isISOControl(url.charAt(i)) )
        return false;
    }
    return true;
  }

/*-----------------------------------------------------------------------*
 * On submitForm, obtain the current bean instance, get the request and
 * set the properties of the bean from the request.
 * param pageInfo
 * param checkboxNames
 * return Hashtable
 */

@Override
protected Hashtable onSubmitForm( PageInfo pageInfo, Vector checkboxNames )
{
  if(s_log.isDebugEnabled())
    s_log.debug("OLSPolicyApplicationController.onSubmitForm(): IN");

  HttpServletRequest request = pageInfo.getServletRequest();
  String pageName = request.getParameter( "pageName" );
  // The bean is chosen by the submitted page name, not by the page being rendered.
  Object bean = getBean(pageInfo, pageName);

  if (null == bean )
    return null;

  Hashtable errors = new Hashtable();

  // The list page binds only the search field. The general page binds all request properties onto
  // the DataLabel. The last branch runs when pageName is null, so it binds onto the label list
  // that getBean defaulted to.
  if (pageName != null && pageName.equals(LABELS_LIST_PAGE))
  {
    ( (DataLabelList)bean).setLabelSearchName( request.getParameter( "labelSearchName") );
  }
  else if (pageName != null && pageName.equals(LABELS_GENERAL_PAGE))
  {
    BeanUtils.setPropertiesFromRequest( getLabelAdminBean(pageInfo), request, errors);
  }
  else
  if ( null != checkboxNames )
    BeanUtils.setPropertiesFromRequest(bean, request, errors, checkboxNames);
  else
    BeanUtils.setPropertiesFromRequest(bean, request, errors);

  // Binding errors return at once, before validation runs.
  if ( errors != null && !errors.isEmpty()) return errors;

  // Validation adds entries to the same table. The title and main text are set only if it found
  // problems, so an empty table still means success to handleApply.
  if ( bean instanceof Validation )
  {
    ((Validation)bean).validate(errors);

    if ( errors != null && !errors.isEmpty() )
    {
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      errors.put("titleText", rb.getString("VALIDATION_ERROR"));
      errors.put("mainText", rb.getString("EXAMINE_AND_CORRECT"));
    }
  }
  return errors;
}

  @Override
  protected String getDefaultPage()
  {
    return LABELS_LIST_PAGE;
  }

/*-----------------------------------------------------------------------------*
 * OnRedisplay. Refreshes the data label list and redisplays the list page.
 *-----------------------------------------------------------------------------*/

  protected String onRedisplay(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // Redisplay always shows the list page, whatever page sent the event.
    String pageName = LABELS_LIST_PAGE;

    // Refresh the current bean.
    refresh(pageInfo, pageName);
    // The list is repopulated before the superclass redisplay handling runs, so that step sees
    // fresh rows.
    processOnRedisplay(pageInfo);

    return pageName;
  }

/*-----------------------------------------------------------------------------*
* Refresh the current Bean
* param  PageInfo
* param  String pageName
*/
private void refresh( PageInfo pageInfo, String pageName )
{
  if(s_log.isDebugEnabled())
    s_log.debug("OLSDataLabelController.refresh:IN");

  HttpServletRequest request = pageInfo.getServletRequest();
  // Refresh the object list after modify
  if (pageName.equals(LABELS_LIST_PAGE))
  {
    // getDataLabelList may have populated a new list already; this populate then queries a second
    // time. For a cached list this is what refreshes it.
    DataLabelList list = getDataLabelList( pageInfo );
    if ( list!= null )
    {
      try
      {
        list.populate( getEMConnection(pageInfo));
      }
      catch( Exception e )
      {
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        Hashtable errors  = new Hashtable();
        errors.put("titleText", rb.getString("SQL_ERROR"));
        errors.put("mainText", e.getMessage());
        request.setAttribute("errors",errors);
      }
    }
  }

  if(s_log.isDebugEnabled())
    s_log.debug("OLSDataLabelController.refresh:OUT");

}

/**
 * Description: overriding handleEvent in order to store the oname for edit/delete
 * operation in request attribute.
 * param pageInfo the current page.
 * throws ServletException
 * throws IOException
 */
  @Override
  protected PageForward handleEvent(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // The event may come from the request in the ways Em2goUtil supports, not only from a plain
    // parameter.
    String event = Em2goUtil.getParameterFromRequest(request, "event");
    String policyName = request.getParameter(POLICY_NAME);
    // Later steps, including getDataLabelList, getBeanForInstantiation and the headers, read the
    // policy name as an attribute, so it is copied before anything else runs.
    request.setAttribute(POLICY_NAME,policyName);
    if(event != null && (event.equals("edit") || event.equals("delete") || event.equals("createLike") || event.equals("view")))
    {
      // A selected table row wins. Without one, the label name comes from the "oname" parameter,
      // for example on links built by getDeleteURL.
      int selectedIndex = getSelectedIndex(pageInfo);
      String dataLabelName = null;
      if(selectedIndex != -1)
      {
        DataLabelList bean = null;
          bean = getDataLabelList(pageInfo);
          // Column 0 of the list row holds the label name used as oname.
          dataLabelName = (String)bean.getDataAt(selectedIndex, 0);
      }
      else
      {
        if(s_log.isDebugEnabled())
        {
          s_log.debug("SelecteIndex is null .Will get from the URL");
        }
        dataLabelName = request.getParameter("oname");
      }
      if(s_log.isDebugEnabled())
      {
        s_log.debug("The selected data label is  "+dataLabelName);
      }
      request.setAttribute("oname", dataLabelName);
    }
    return super.handleEvent(pageInfo);
  }

/*-----------------------------------------------------------------------*
* Returns the absolute index of the selected row in the table, or -1
* if no row is selected
* param PageInfo
* return int - selected index
*/

  private int getSelectedIndex(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    int index = -1;
    String selectedIndex = null;
    DataLabelList bean = null;

    bean = getDataLabelList(pageInfo);
      // The table posts a 1-based index relative to the visible page of rows.
      selectedIndex = request.getParameter("datalabelsList:selected");
    if(selectedIndex != null)
    {
      int relativeIndex = Integer.parseInt(selectedIndex);
      // For example, row 3 selected on a page whose start index is 11 gives 3 + 11 - 1 = 13.
      index  = relativeIndex + bean.getStartIndex() - 1; // start from 1
    }

    return index;
  }

/*-----------------------------------------------------------------------*
 * Handle deletion of a selected compartment in the selection list.
 *-----------------------------------------------------------------------*/
  private String onDeleteCompartments( PageInfo pageInfo )
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ServletRequestDataSet dset = new ServletRequestDataSet(request,"labelCompsList");
    // The indices are relative to the visible page of the label compartments table.
    int[] selectedIndices = MultipleSelectionBean.getSelectedIndices( dset );

    PolicyCompList labelComps = getLabelCompList( pageInfo );
    ArrayList dispComps = (ArrayList)getLabelAdminBean(pageInfo).getCompartments().getDisplayedList();
    for( int i = 0; i < selectedIndices.length; i++ )
    {
      // Each removal shifts later items left by one, so the i-th removal subtracts i. This works
      // only if the indices are ascending. For example, rows 2 and 4 with start index 1 remove
      // positions 2 and then 3.
      int absoluteIndex = selectedIndices[i] + labelComps.getStartIndex() - 1;
      dispComps.remove( absoluteIndex-i); // -i to account for shift in positions
    }
    // Dropping the cached table makes getLabelCompList rebuild it from the shortened displayed
    // list on the next render.
    removeCachedObject( pageInfo, LABEL_COMPS_LIST_BEAN );
    return LABELS_GENERAL_PAGE;
  }

/*-----------------------------------------------------------------------*
 * Handle deletion of a selected group in the selection list.
 *-----------------------------------------------------------------------*/

  private String onDeleteGroups( PageInfo pageInfo )
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ServletRequestDataSet dset = new ServletRequestDataSet(request,"labelGroupsList");
    // Same removal scheme as onDeleteCompartments, applied to the label's displayed groups and
    // their cached table.
    int[] selectedIndices = MultipleSelectionBean.getSelectedIndices( dset );

    PolicyCompList labelGroups = getLabelGroupList( pageInfo );
    ArrayList dispGroups = (ArrayList)getLabelAdminBean(pageInfo).getGroups().getDisplayedList();
    for( int i = 0; i < selectedIndices.length; i++ )
    {
      int absoluteIndex = selectedIndices[i] + labelGroups.getStartIndex() - 1;
      dispGroups.remove( absoluteIndex-i); // -i to account for shift in positions
    }
    removeCachedObject( pageInfo, LABEL_GROUPS_LIST_BEAN );
    return LABELS_GENERAL_PAGE;
  }

/*-----------------------------------------------------------------------*
 * Handle selection of compartments from lov
 *-----------------------------------------------------------------------*/

  protected String onCompsSelected(PageInfo pageInfo) throws ServletException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ServletRequestDataSet dset = new ServletRequestDataSet(request,POLICY_COMPS_LIST_BEAN);
    // The pick list posts its selection under the single table name used for both groups and
    // compartments.
    int[] selectedIndices = MultipleSelectionBean.getSelectedIndices( dset );

    PolicyCompList compsList = getPolicyCompList( pageInfo );

    PolicyCompList labelCompsList = getLabelCompList( pageInfo );
    ArrayList dispComps  = (ArrayList)getLabelAdminBean(pageInfo).getCompartments().getDisplayedList();
    ArrayList newComps = (ArrayList)getLabelAdminBean(pageInfo).getCompartments().getNewObjs();
    // Stores the existing list of comps that in the main label comps list
    ArrayList totalComps = (ArrayList)getLabelAdminBean(pageInfo).getCompartments().getTotalList();
    ArrayList removedComps = (ArrayList)getLabelAdminBean(pageInfo).getCompartments().getDeletedObjs();

    for( int i = 0; i< selectedIndices.length; i++ )
    {
      // Column 0 is the short name and column 1 the long name. The row index is made absolute the
      // same way as in getSelectedIndex.
      String selectedComp = (String)compsList.getDataAt( selectedIndices[i] + compsList.getStartIndex() - 1, 0 );

      LabelComponent selectedLabelComp = new LabelComponent(1);
      selectedLabelComp.setShortName(selectedComp);
      selectedLabelComp.setLongName((String)compsList.getDataAt( selectedIndices[i] + compsList.getStartIndex() - 1, 1 ));
      boolean dispComp = false;
      // Check whether this comp is already present in the comp list
      for(int j=0; j<dispComps.size(); j++)
      {
        LabelComponent comp = (LabelComponent)dispComps.get(j);
        // Matching is by short name only, so picking a compartment that is already shown changes
        // nothing.
        if(comp.getShortName().equals(selectedComp))
        {
          dispComp = true;
          break;
        }
      }
      if(!dispComp)
      {
        boolean remComp = false;
        // Check whether this comp was originally present and recently deleted
        for(int k=0; k<removedComps.size(); k++)
        {
          LabelComponent remLabelComp = (LabelComponent)removedComps.get(k);
          if(remLabelComp.getShortName().equals(selectedComp))
          {
            // A compartment removed earlier in this edit is restored as the same object, taken out
            // of the deleted list and shown again, instead of being recorded as new.
            removedComps.remove(remLabelComp);
            dispComps.add(remLabelComp);
            remComp = true;
            break;
          }
        }
        // If it was neither originally present nor recently deleted add it to the new label comp list
        // and to the comps which in the label. We want to avoid a refersh here.
        if(!remComp)
        {
          // A new compartment goes into the new-objects list, the total list and the displayed
          // list, so the label reflects it without a reload.
          newComps.add(selectedLabelComp);
          totalComps.add(selectedLabelComp);
          dispComps.add(selectedLabelComp);
        }
      }
    }
    // Remove the cached list object
    removeCachedObject( pageInfo, LABEL_COMPS_LIST_BEAN );
    // The pick-list window returns to the label page with the retained parameters and no event.
    String olsDataLabelUrl = ParamUtil.appendParams(request.getContextPath() + "/console/database/security/ols/policy/datalabel",
                                                     "target,type,oname,objectType,otype,policyName", request);
    request.setAttribute("parentDestUrl", olsDataLabelUrl);
    return OLS_CLOSE_LOV;
  }

/*-----------------------------------------------------------------------*
 * Handle selection of groups of existing groups from lov
 *-----------------------------------------------------------------------*/

  protected String onGroupsSelected(PageInfo pageInfo) throws ServletException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // Reads the same posted table name as onCompsSelected, because setRequestAttributes puts both
    // pick lists under POLICY_COMPS_LIST_BEAN.
    ServletRequestDataSet dset = new ServletRequestDataSet(request,POLICY_COMPS_LIST_BEAN);
    int[] selectedIndices = MultipleSelectionBean.getSelectedIndices( dset );

    PolicyCompList groupsList = getPolicyGroupList( pageInfo );

    PolicyCompList labelGroupsList = getLabelGroupList( pageInfo );
    ArrayList dispGroups  = (ArrayList)getLabelAdminBean(pageInfo).getGroups().getDisplayedList();
    ArrayList newGroups = (ArrayList)getLabelAdminBean(pageInfo).getGroups().getNewObjs();
    // Stores the existing list of comps that in the main label group list
    ArrayList totalGroups = (ArrayList)getLabelAdminBean(pageInfo).getGroups().getTotalList();
    ArrayList removedGroups = (ArrayList)getLabelAdminBean(pageInfo).getGroups().getDeletedObjs();

    for( int i = 0; i< selectedIndices.length; i++ )
    {
      String selectedGroup = (String)groupsList.getDataAt( selectedIndices[i] + groupsList.getStartIndex() - 1, 0 );
      // Same three cases as for compartments: already shown groups are skipped, deleted groups are
      // restored, and any others are added as new.
      LabelComponent selectedLabelGroup = new LabelComponent(2);
      selectedLabelGroup.setShortName(selectedGroup);
      selectedLabelGroup.setLongName((String)groupsList.getDataAt(selectedIndices[i] + groupsList.getStartIndex() - 1, 1));
      boolean dispGroup = false;
      // Check whether this group is already present in the group list
      for(int j=0; j<dispGroups.size(); j++)
      {
        LabelComponent group = (LabelComponent)dispGroups.get(j);
        if(group.getShortName().equals(selectedGroup))
        {
          dispGroup = true;
          break;
        }
      }
      if(!dispGroup)
      {
        boolean remGroup = false;
        // Check whether this group was originally present and recently deleted
        for(int k=0; k<removedGroups.size(); k++)
        {
          LabelComponent remLabelGroup = (LabelComponent)removedGroups.get(k);
          if(remLabelGroup.getShortName().equals(selectedGroup))
          {
            removedGroups.remove(remLabelGroup);
            dispGroups.add(remLabelGroup);
            remGroup = true;
            break;
          }
        }
        // If it was neither originally present nor recently deleted add it to the new label group list
        // and to the groups which in the label. We want to avoid a refersh here.
        if(!remGroup)
        {
          newGroups.add(selectedLabelGroup);
          totalGroups.add(selectedLabelGroup);
          dispGroups.add(selectedLabelGroup);
        }
      }
    }
    // Remove the cached list object
    removeCachedObject( pageInfo, LABEL_GROUPS_LIST_BEAN );
    String olsDataLabelUrl = ParamUtil.appendParams(request.getContextPath() + "/console/database/security/ols/policy/datalabel",
                                                     "target,type,oname,objectType,otype,policyName", request);
    request.setAttribute("parentDestUrl", olsDataLabelUrl);
    return OLS_CLOSE_LOV;
  }

/*-----------------------------------------------------------------------*
 * Dispatch the page events, including the lov selections and redisplay.
 *-----------------------------------------------------------------------*/

  @Override
  protected String onEvent( String event, PageInfo pageInfo ) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    if(s_log.isDebugEnabled())
      s_log.debug("OLSPolicyDataLabelController : onEvent -> IN Event is "+event);
	// An empty or blank event skips the dispatch and falls to the plain page display cases at the
	// end.
	if (event != null && !event.trim().equals("") )
    {
      if (event.equals("groupsSelected"))
      return onGroupsSelected(pageInfo);
      else if (event.equals("compsSelected"))
      return onCompsSelected(pageInfo);
      else if (event.equals("search"))
      {
        // The search field is bound first, because onSearch repopulates the list with the search
        // name set on it.
        onSubmitForm( pageInfo );
        onSearch( pageInfo );
        return request.getParameter("pageName");
      }
      else if ( event.equals("deleteCompartments") )
        return onDeleteCompartments(pageInfo);
      else if ( event.equals("deleteGroups") )
        return onDeleteGroups(pageInfo);
      else if (event.equals("create") ||  event.equals("createLike") || event.equals("edit"))
      {
        // Starting a create, create-like or edit clears the cached label and policy lists so each
        // is rebuilt for the new target label. The label list is cleared too, so it reloads after
        // the change.
        removeCachedObject( pageInfo, LABEL_COMPS_LIST_BEAN );
        removeCachedObject( pageInfo, LABEL_GROUPS_LIST_BEAN );
        removeCachedObject( pageInfo, POLICY_CACHE_COMP_LIST_BEAN );
        removeCachedObject( pageInfo, POLICY_CACHE_GROUP_LIST_BEAN );
        removeCachedObject( pageInfo, LABELS_LIST_BEAN );
        return LABELS_GENERAL_PAGE;
      }
      else if (event.equals("view"))
      {
        // Viewing clears the same caches as editing but shows the read-only page.
        removeCachedObject( pageInfo, LABEL_COMPS_LIST_BEAN );
        removeCachedObject( pageInfo, LABEL_GROUPS_LIST_BEAN );
        removeCachedObject( pageInfo, POLICY_CACHE_COMP_LIST_BEAN );
        removeCachedObject( pageInfo, POLICY_CACHE_GROUP_LIST_BEAN );
        removeCachedObject( pageInfo, LABELS_LIST_BEAN );
        return LABELS_VIEW_PAGE;
      }
      else if (event.equals("showGroupsLov") || event.equals("showCompsLov"))
        return POLICY_COMPS_LIST_PAGE;
      else if (event.equals("redisplay"))
        return onRedisplay( pageInfo );
      else return super.onEvent(event, pageInfo);
    }
    else if (request.getParameter("pageName") != null &&
             request.getParameter("pageName").equals(LABELS_GENERAL_PAGE))
      {
          // With no event on the general page, the form is bound again so the user's entries
          // survive the redisplay.
          onSubmitForm(pageInfo);
          return LABELS_GENERAL_PAGE;
      }
      else
      {
        // Invalidate the labels object list.
        removeCachedObject( pageInfo,LABELS_LIST_BEAN);
        // The list cache was removed, so getDataLabelList loads the list again when the list page
        // renders.
        return LABELS_LIST_PAGE;
      }
  }


  /*Description: Overriding onDelete method, so that a confirmation page is
                 displayed before the data label is deleted
  */
  @Override
  protected String onDelete(PageInfo pageInfo) throws ServletException, IOException
  {
    // Instead of deleting at once, this shows a confirmation page. Its delete link fires doDelete
    // and its back link redisplays the list.
    String deleteMsg = getLabelDeleteMsg(pageInfo);
    if(deleteMsg != null)
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      Hashtable hashtable = new Hashtable();

      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      hashtable.put("titleText", rb.getString("CONFIRMATION"));
      hashtable.put("msgText", deleteMsg);
      request.setAttribute("msgTable", hashtable);

      // The message table uses "msgText" rather than "mainText", and the URLs go in separate
      // request attributes.
      String deleteURL = getDeleteURL(pageInfo);
      request.setAttribute("deleteURL", deleteURL);

      String backURL = getLabelRedisplayURL(pageInfo);
      request.setAttribute("backURL", backURL);
      return "/database/confirmation";
    }
    else
    {
       return null;
    }
  }
    /*Description: returns the delete confirmation message for the data label
    */
  private String getLabelDeleteMsg(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb      = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    ResourceBundle dataLabelRb = ResourceBundle.getBundle(DataLabelMsg.class.getName(), NLSUtil.getClientLocale(pageInfo.getServletRequest()));

    String       otype = dataLabelRb.getString( "DATA_LABEL" );
    String oname = getOname(pageInfo);

    oname = BeanUtils.prepForDisplay(oname);
    // SURE_DELETE receives the object type as {0} and the label name, prepared for display, as
    // {1}.
    MessageFormat msgFmt = new MessageFormat( rb.getString( "SURE_DELETE") );

    Object[] args = new Object[] { otype, oname };
    return msgFmt.format( args );
  }

  /**
   * Returns the URL that performs the delete of the data label.
   */
  protected String getDeleteURL(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HashMap props      = new HashMap();

    String oname = getOname(pageInfo);

    // The delete URL carries the label name and policy name explicitly, and then the retained
    // parameters. So onDoDelete can rebuild its context from the parameters alone.
    props.put("oname",oname);
    props.put(POLICY_NAME, request.getParameter(POLICY_NAME));
    props.put("event","doDelete");

    String baseURL = URLUtil.getURL(request.getContextPath() + LABEL_REDISPLAY_PAGE, props);
    baseURL = ParamUtil.appendParams(baseURL, REDISPLAY_PAGE_PARAMS, request);
    return baseURL;
  }

/*-----------------------------------------------------------------------*
 * Handle the delete operation
 * param pageInfo
 * param objecttype
 * return String
 */

  @Override
  protected String onDoDelete( PageInfo pageInfo, String objectType ) throws ServletException, IOException
  {
    // The form is bound before deleting, for the page named in the request.
    this.onSubmitForm(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    String sname = getSname(pageInfo);

    AdminObjectContext context = getContextForOperation(pageInfo);
    // The command handler receives the policy name through the operation context.
    context.setContextAttribute(POLICY_NAME, request.getParameter(POLICY_NAME));
    // Determine whether we can do the delete, then do it...

    DBObjectDescriptor desc = DBObjectDescriptors.getDescriptor(objectType);

    DBObjectCommandHandler commHandler = null;
    if(desc!=null)
    {
      commHandler = desc.getCommandHandler();
    }
    // A cached vector of names under "<real otype>@@multiOpOnames" switches the command from
    // DELETE to MULTI_DELETE.
    Vector onames = (Vector)getCachedObject(pageInfo,"",getRealOType(pageInfo)+"@@"+"multiOpOnames");
    boolean isMultiDelete = (onames!=null);

    try
    {
      if (commHandler != null)
      {
        if (!isMultiDelete)
          commHandler.commandIssued("DELETE", getEMConnection(pageInfo), context);
        else
          commHandler.commandIssued("MULTI_DELETE", getEMConnection(pageInfo), context);
      }
    }
    catch(Exception e)
    {
      Hashtable errors = new Hashtable();
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      errors.put("titleText", rb.getString("SQL_ERROR"));
      errors.put("mainText",  e.getMessage());
      request.setAttribute("errors", errors);
    }

    // Errors are read back from the request, so an error set earlier in the request also
    // suppresses the success message.
    Hashtable errors = (Hashtable)request.getAttribute("errors");
    if ( errors == null || errors.isEmpty() )
    {
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      ResourceBundle dataLabelRb = ResourceBundle.getBundle(DataLabelMsg.class.getName(), NLSUtil.getClientLocale(pageInfo.getServletRequest()));
      String otype = dataLabelRb.getString("DATA_LABEL");
      String oname = getOname(pageInfo);
      MessageFormat msgFmt = new MessageFormat(rb.getString("SUCCESS_DEL_OBJ_WITH_ARGS"));
      Object[] args = new Object[] {otype,oname};
      String msg = msgFmt.format(args);
      request.setAttribute("operation_successful", msg);
    }

    // The list is repopulated and shown whether or not the delete succeeded.
    return onRedisplay(pageInfo);
  }

/*-----------------------------------------------------------------------*
 * An implementation of createLike in which the numeric id is not copied
 * over.
 *-----------------------------------------------------------------------*/

  @Override
  protected AdminObject instantiateBeanForCreateLike(PageInfo pageInfo) throws AdminObjectException
  {
    // The copy keeps the source label's attributes except the numeric tag, which is replaced with
    // -1.
    DataLabel obj = (DataLabel)super.instantiateBeanForCreateLike(pageInfo);
    ((DataLabelAttributes)obj.getCurrentAttributes()).setNumericTag(-1L);
    return obj;
  }
/*-----------------------------------------------------------------------*
 * An implementation of revert.
 *-----------------------------------------------------------------------*/

  @Override
  protected void onRevert( PageInfo pageInfo ) throws ServletException,IOException
  {
    // The label tables are dropped after the superclass revert, so they are rebuilt from the
    // reverted DataLabel.
    super.onRevert(pageInfo);
    removeCachedObject( pageInfo, LABEL_COMPS_LIST_BEAN );
    removeCachedObject( pageInfo, LABEL_GROUPS_LIST_BEAN );
  }

  /**
   * Method description: Invoked when "Search" button is pressed..
   * Creates a new list with the specified name, if needed.
   * Else reuses the existing one for the specified object type
   * Assumed that the field value is set before doing a onSearch
   */
  protected void onSearch( PageInfo pageInfo )
  {
    if (s_log.isDebugEnabled())
      s_log.debug("OLSPolicyDataLabelController.onSearch; IN");
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");

    DataLabelList list = null;
    // The "pageName" parameter must be present. Only the list page has a searchable list, and
    // other pages do nothing here.
    if ( pageName.equals(LABELS_LIST_PAGE))
    {
      list = getDataLabelList( pageInfo );
    }
    if ( list != null )
    {
      try
      {
        list.populate(getEMConnection(pageInfo));
      }
      catch(SQLException e)
      {
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        Hashtable errors  = new Hashtable();
        errors.put("titleText", rb.getString("SQL_ERROR"));
        errors.put("mainText", e.getMessage());
        request.setAttribute("errors",errors);
      }
    }
    if (s_log.isDebugEnabled())
      s_log.debug("OLSPolicyDataLabelController.onSearch: OUT");
  }


/*-----------------------------------------------------------------------*
 * Implementation of Model method. The datasource depends on the page
 * being rendered.
 *-----------------------------------------------------------------------*/
  @Override
  protected Object getUIXDataSource( PageInfo pageInfo )
  {
    String pageName = pageInfo.getServletRequest().getParameter("pageName");
    HttpServletRequest request = pageInfo.getServletRequest();

    // The UIX table source follows the "pageName" parameter, which must be present.
    if (pageName.equals(LABELS_LIST_PAGE))
      return getDataLabelList(pageInfo);
    else if ( pageName.equals(LABELS_GENERAL_PAGE) ||
              pageName.equals(LABELS_VIEW_PAGE) )
    {
      String source = request.getParameter("source");
      // The general and view pages hold two tables. The "source" parameter picks the compartment
      // table, and any other value picks the group table.
      if ( source.equals(LABEL_COMPS_LIST_BEAN) )
        return getLabelCompList(pageInfo);
      else
        return getLabelGroupList(pageInfo);
    }
    else if ( pageName.equals(POLICY_COMPS_LIST_PAGE))
    {
      String policyCompType = request.getParameter("policyCompType");
      // The pick list shows groups for "group" and compartments for any other value.
      if ( policyCompType.equals("group") )
        return getPolicyGroupList(pageInfo);
      else
        return getPolicyCompList(pageInfo);
    }
    return null;
  }


/*-----------------------------------------------------------------------*
* Return the comps lov dest url
*/

  protected String getCompsLOVDestUrl(PageInfo pageInfo,
                                       String baseUrl,
                                       String event, String destPageName,
                                       String uniqueParams  )
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String lovDest = new String();
    Hashtable props = new Hashtable();

    props.put("event",event);
    props.put("pageName",destPageName);
    // A parameter such as "&name=value" becomes the pair name and value. The first character is
    // skipped as a separator. Both calls shown pass null.
    if ( uniqueParams != null )
       props.put(uniqueParams.substring(1, uniqueParams.indexOf("=")),
                 uniqueParams.substring(uniqueParams.indexOf("=")+1));


    // The URL has event, pageName and the optional extra pair, and then the retained parameters
    // from the current request.
    lovDest = ParamUtil.appendParams((URLUtil.getURL(request.getContextPath()
                                                     +"/console"
                                                     +baseUrl,
                                                     props)),
                                                     "target,type,oname,objectType,otype,policyName",
                                                      request);
    return lovDest;
  }


/*-----------------------------------------------------------------------*
 * Set the request attributes for the page being rendered.
 *-----------------------------------------------------------------------*/

  @Override
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    super.setRequestAttributes(pageInfo);

    String event    = Em2goUtil.getParameterFromRequest( request, "event" );
    String pageName = pageInfo.getFileName();

    // The list page first checks that the policy has levels, then exposes the cached list under
    // "dataLabelsList".
    if ( pageName.equals(LABELS_LIST_PAGE) )
    {
      // Check that levels exist for the policy
      // Display an error if it doesn't
      policyLevelExistCheck( pageInfo );
      request.setAttribute("dataLabelsList", getDataLabelList(pageInfo));
    }
    else if ( pageName.equals(LABELS_GENERAL_PAGE) )
    {

      // Both pick lists use the same LOV path and differ only in the event, which
      // setRequestAttributes reads later to choose groups or compartments.
      String grpLovDestURL = getCompsLOVDestUrl( pageInfo,
                                                 LOV_PATH,
                                                 "showGroupsLov",
                                                 pageName,
                                                 null);

      // The page receives ready JavaScript calls with the URL quoted inside, for example
      // startGroupsLov('<url>');.
      request.setAttribute("lovDestForGroups",
                              ("startGroupsLov('"+ grpLovDestURL+"');"));

      String compsLovDestURL = getCompsLOVDestUrl( pageInfo,
                                                   LOV_PATH,
                                                   "showCompsLov",
                                                   pageName,
                                                   null);

      request.setAttribute("lovDestForComps",
                              ("startCompsLov('"+ compsLovDestURL+"');"));
        // The label and its two tables are exposed for the form. Cancel goes back to the list
        // through the redisplay URL.
        request.setAttribute(LABEL_MAIN_BEAN,getLabelAdminBean(pageInfo));
        request.setAttribute(LABEL_COMPS_LIST_BEAN,getLabelCompList(pageInfo));
        request.setAttribute(LABEL_GROUPS_LIST_BEAN,getLabelGroupList(pageInfo));
        request.setAttribute("cancelURL",getLabelRedisplayURL(pageInfo));

    }
    else if ( pageName.equals(LABELS_VIEW_PAGE) )
    {
        request.setAttribute(LABEL_MAIN_BEAN,getLabelAdminBean(pageInfo));
        request.setAttribute(LABEL_COMPS_LIST_BEAN,getLabelCompList(pageInfo));
        request.setAttribute(LABEL_GROUPS_LIST_BEAN,getLabelGroupList(pageInfo));
    }
    // Event is used to set the dest page for a lookup
    else if ( pageName.equals(POLICY_COMPS_LIST_PAGE) )
    {
      // The LOV event decides the list, the type attribute read by getHeader, and the event the
      // selection posts back. Without a LOV event, the "policyCompType" parameter decides.
      if ( event.equals("showGroupsLov") )
      {
        request.setAttribute( POLICY_COMPS_LIST_BEAN, getPolicyGroupList(pageInfo) );
        request.setAttribute("policyCompType","group");
        request.setAttribute( LOV_SUBMIT_EVENT, "groupsSelected" );
      }
      else if ( event.equals("showCompsLov") )
      {
        request.setAttribute( POLICY_COMPS_LIST_BEAN, getPolicyCompList(pageInfo) );
        request.setAttribute("policyCompType","compartment");
        request.setAttribute(LOV_SUBMIT_EVENT, "compsSelected" );
      }
      else
      {  // Default set up to see all compartments
        // A missing "policyCompType" parameter on this path throws a NullPointerException, so
        // requests reaching it must carry it.
        String policyCompType = request.getParameter("policyCompType");
        if ( policyCompType.equals("group") )
        {
          request.setAttribute(POLICY_COMPS_LIST_BEAN, getPolicyGroupList(pageInfo));
          request.setAttribute("policyCompType","group");
          request.setAttribute( LOV_SUBMIT_EVENT, "groupsSelected" );
        }
        else
        {
          request.setAttribute(POLICY_COMPS_LIST_BEAN,getPolicyCompList(pageInfo));
          request.setAttribute("policyCompType","compartment");
          request.setAttribute(LOV_SUBMIT_EVENT, "compsSelected" );
        }
      }

      // "dest" points the pick list's submission back at this controller.
      request.setAttribute( "dest", LABEL_REDISPLAY_PAGE );

    }

    // Setting the Header.
    String header = getHeader( pageInfo );
    // The header is computed after the page-specific attributes because getHeader reads
    // "policyCompType". The window title is the window title text followed by the header.
    request.setAttribute( "header", header );
    request.setAttribute( "title", getWindowTitleText( pageInfo ) + header );
  }

/*-----------------------------------------------------------------------*
 * Add the data label main page to the navigator tree.
 *-----------------------------------------------------------------------*/

  protected void addDataLabelMainLink(PageInfo pageInfo,Vector links)
  {
    // The breadcrumb link text is "DATA_LABELS: <policy>" from the policy bundle.
    DBObjectLinkFactory.addLink(pageInfo.getServletRequest(),
                links, "DataLabel", getDataLabelMainURL(pageInfo),
                null, null, getDefaultDataLabelHeader(pageInfo) );
  }

/*-----------------------------------------------------------------------*
 * Get the URL to the data label main page.
 *-----------------------------------------------------------------------*/

  protected String getDataLabelMainURL(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HashMap props = new HashMap();
    props.put("event", "redisplay");
    // Both type parameters are set explicitly, so the link opens the data label list even from
    // pages with other object types.
    props.put("otype", "OLS_DATA_LABEL_ID");
    props.put("objectType", "OLS_DATA_LABEL_ID");
    props.put(POLICY_NAME, request.getAttribute(POLICY_NAME));

    // Unlike the other URLs here, this one is built without the context path, and it retains only
    // target and type from the request.
    String url = URLUtil.getURL(LABEL_REDISPLAY_PAGE, props);
    url = ParamUtil.appendParams(url, "target,type", request);
    return url;
  }

/*--------------------------------------------------------------------------------*
 * Get the default data label main page
 *--------------------------------------------------------------------------------*/

  protected String getDefaultDataLabelHeader(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String policyName = (String)request.getAttribute(POLICY_NAME);

    String header = null;
    ResourceBundle rb = null;
    rb = ResourceBundle.getBundle(PolicyMsg.class.getName(), NLSUtil.getClientLocale(pageInfo.getServletRequest()));
    header = rb.getString("DATA_LABELS") +
               ": " + policyName;
    return header;
  }

/*-----------------------------------------------------------------------*
 * Method summary: Return the cached key for the unique bean ID.
 * The data label list is cached under its own key.
 *-----------------------------------------------------------------------*/

  @Override
  public String getCachedKey(PageInfo pageInfo, String key)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // Returning the plain key keeps one label list entry for each cache scope, whatever the
    // superclass would add to other keys.
    if ( key.equals( LABELS_LIST_BEAN ) )
      return key;
    return super.getCachedKey(pageInfo,key);
  }
/*-----------------------------------------------------------------------*
 * Creates the navigation breadcrumbs at the top of the page. Return
 * navigation paths for each object. This method will return the parent
 * object current page hierarchy.
 *-----------------------------------------------------------------------*/

  @Override
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    if (s_log.isDebugEnabled())
      s_log.debug("OLSPolicyDataLabelController : getNavigatorPath : IN");

    HttpServletRequest request = pageInfo.getServletRequest();
    // The breadcrumb starts with target links, then the policy main link and the data label list
    // link. Every page except the list adds its own header as a final link.
    String      pageName   = pageInfo.getFileName();

    /* Create the navigator link, it gets added regardless of the
     * page displayed.
     */

    Vector links = new Vector();

    /* Add the top level environment link */

    DBObjectLinkFactory.addTargetLinks(pageInfo, links, 4);

    /* Add the policy main link */

    addPolicyMainLink(pageInfo,links);

    /* Add the data label main page link */

    addDataLabelMainLink(pageInfo,links);

    /* Add the current page if not on the data label list page */

    if ( !(pageName.equals(LABELS_LIST_PAGE) ) )
      DBObjectLinkFactory.addLink(pageInfo.getServletRequest(),
                                  links,
                                  pageInfo.getPath(),
                                  "www",
                                  null,
                                  null,
                                  getHeader(pageInfo));

    /* Convert */

    Link[] path = new Link[links.size()];
    // The Vector is copied into an array of the same size in the same order.
    links.copyInto(path);

    if (s_log.isDebugEnabled())
      s_log.debug("OLSPolicyDataLabelController : getNavigatorPath : OUT");

    return path;
  }

/*-----------------------------------------------------------------------*
 * Get the help topic ID for this page
 *-----------------------------------------------------------------------*/

@Override
public String getHelpTopic( PageInfo pageInfo )
{
  String pageName = pageInfo.getFileName();
  String topic = null;

  if ( pageName.equals(LABELS_LIST_PAGE))
    topic = "oemsecurity_cs_saols_lsp_data_labels";
  else if ( pageName.equals(LABELS_GENERAL_PAGE))
  {
    // The general page picks the create or edit topic by whether the current DataLabel is being
    // created. This requires that bean to be present.
    if ( getLabelAdminBean(pageInfo).isCreating() )
      topic = "oemsecurity_cs_saols_lsp_data_labels_create";
    else
      topic = "oemsecurity_cs_saols_lsp_data_labels_edit";
  }
  else if ( pageName.equals(LABELS_VIEW_PAGE))
    topic = "oemsecurity_cs_saols_lsp_data_labels_view";
  else topic = super.getHelpTopic(pageInfo);

  return topic;
}


}
