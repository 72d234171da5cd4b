/*
 * Serves the schema-object administration pages of a web console: it puts segment and
 * storage-clause beans on each request, routes page events to the schema, tablespace and
 * schema-object selection pages, and turns an operation choice into a forward URL for another
 * console page. Events are dispatched first by the pageName request parameter and then by the
 * event name. Values that must outlive one request live in the controller cache through
 * getCachedObject and setCachedObject: the storage beans, cancelURL, prevEvent and the
 * select-object destination. Those keys pass through getCachedKey, which appends the cachedKey
 * request parameter when one is present. The storage-clause UI bean is derived from the
 * storage-clause bean, which is derived from getSegmentBean, so a subclass supplies the root of
 * that chain.
 */
package oracle.sysman.db.adm.schm;

import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.AdminObjectInfoException;
import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.stats.StatsMsg;
import oracle.sysman.db.util.DBLoginUtil;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.admObj.AdminObject;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBObjectDescriptor;
import oracle.sysman.emo.adm.DBObjectDescriptors;
import oracle.sysman.emo.adm.DBObjectsOperationsChoiceInfo;
import oracle.sysman.emo.adm.schema.SchemaObject;
import oracle.sysman.emo.adm.schema.SchemaObjectSegment;
import oracle.sysman.emo.adm.schema.SchemaObjectStorageClause;
import oracle.sysman.emo.adm.schema.SchemaObjectStorageClauseUI;
import oracle.sysman.emo.util.stats.StatsBean;

/**
 * Base controller whose hooks (getSegmentBean, the four destination getters,
 * initAttributesForViewEditPage) return null, empty strings or do nothing here, so each concrete
 * schema-object controller decides what they yield.
 */
public class SchemaObjectController extends DBController{

  /************************************************************************

    Parameter constants.

  ************************************************************************/
  public static final String SEGMENT_BEAN  = "segmentBean";
  /**
   * Used both as the request attribute name read by the page and as the cache key under which the
   * storage clause is kept between requests.
   */
  public static final String STORAGE_CLAUSE_BEAN = "storageClauseBean";
  /**
   * Used both as a request attribute name and as a cache key, in the same way as
   * STORAGE_CLAUSE_BEAN.
   */
  public static final String STORAGE_CLAUSE_UI_BEAN = "storageClauseUIBean";

  /**
   * Comma-separated request parameter names, handed with the request to ParamUtil.appendParams
   * each time this class builds a forward or cancel URL.
   */
  public static final String DB_PARAMS = "target,type,cmeTarget,cmeType";
  /************************************************************************
    Protected helper methods.
  ************************************************************************/
  protected void setRequestAttributes(PageInfo pageInfo)
  {
     // The superclass attributes are set first; the lines below only add attributes under their
     // own names.
     super.setRequestAttributes(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();

    String source = request.getParameter("source");

    String pageName = request.getParameter("pageName");

    // The object-search destination is restored from the cache only for this page, because
    // onSelectSchemaAndObject cached it on an earlier request and the page needs it again on
    // redisplay.
    if(pageName!=null && pageName.equals("/database/schema/selectSchemaObjectPage"))
        request.setAttribute("selectSchemaObjectDestination",
                        getCachedObject(pageInfo,"selectSchemaObjectDestination"));

    // Order matters: the storage clause is derived from the segment bean, and the UI clause is
    // derived from the storage clause.
    request.setAttribute(SEGMENT_BEAN, getSegmentBean(pageInfo));
    request.setAttribute(STORAGE_CLAUSE_BEAN, getStorageClauseBean(pageInfo));
    request.setAttribute(STORAGE_CLAUSE_UI_BEAN, getStorageClauseUIBean(pageInfo));
    // The attribute holds the bundle class name, not a loaded bundle, so the page resolves
    // messages itself.
    request.setAttribute("DBObjectBundle", DBObjectMsg.class.getName());
  }

  protected SchemaObjectSegment getSegmentBean(PageInfo pageInfo)
  {
    // subclass should re-implement (override) the method
    return null;
  }

  protected SchemaObjectStorageClause getStorageClauseBean(PageInfo pageInfo)
  {
      HttpServletRequest request = pageInfo.getServletRequest();

      // The cached clause wins over the segment bean, so edits kept in the cached clause are not
      // replaced by a fresh copy from the segment.
      SchemaObjectStorageClause bean =
                            (SchemaObjectStorageClause) getCachedObject(pageInfo, STORAGE_CLAUSE_BEAN);

      // Lazy fill: on the first request the clause is taken from the segment bean and cached. When
      // getSegmentBean returns null, as in this base class, nothing is cached and null is
      // returned, so the lookup is repeated on every call.
      if (bean == null)
      {
        SchemaObjectSegment segBean = getSegmentBean(pageInfo);

        if (segBean != null)
        {
          // Take the storage clause from seg bean and put it into cache
          bean = segBean.getStorageClause();
          setCachedObject(pageInfo, STORAGE_CLAUSE_BEAN, bean);
        }
      }
      return bean;
  }

  protected SchemaObjectStorageClauseUI getStorageClauseUIBean(PageInfo pageInfo)
  {
      HttpServletRequest request = pageInfo.getServletRequest();

      // The UI clause is looked up in the cache first, under its own key, independently of the
      // storage-clause cache entry.
      SchemaObjectStorageClauseUI bean =
                            (SchemaObjectStorageClauseUI) getCachedObject(pageInfo, STORAGE_CLAUSE_UI_BEAN);

      if (bean == null)
      {
        // This call may itself fill the storage-clause cache, so one call here can populate both
        // cache entries.
        SchemaObjectStorageClause scBean = getStorageClauseBean(pageInfo);

        if (scBean != null)
        {
          // Take the UI-flavored storage clause from the storage clause bean and put it into cache
          bean = scBean.getStorageClauseUI();
          setCachedObject(pageInfo, STORAGE_CLAUSE_UI_BEAN, bean);
        }
      }
      return bean;
  }

  protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException
    {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),request);

    String pageName = request.getParameter("pageName");

    // A null event is answered before any name comparison, so the branches below never call equals
    // on null.
    if(event == null)
        return null;

    // The page name is tested before the event name. On the select-schema page every event goes to
    // onSelectSchemaPageEvent, so an event such as selectTablespace sent from that page returns
    // null rather than opening the tablespace page.
    if(pageName != null && pageName.equals("/database/schema/selectSchemaPage"))
    {
        return onSelectSchemaPageEvent(event, pageInfo);
    }
    else if(pageName != null && pageName.equals("/database/schema/selectTablespacePage"))
    {
        return onSelectTablespacePageEvent(event, pageInfo);
    }

    else if (event.equals("selectSchema"))
    {
        // The destination attribute tells the selection page where to send the chosen schema;
        // subclasses supply it through getSelectSchemaDestination.
        request.setAttribute("selectSchemaDestination", getSelectSchemaDestination());

        // Force reset of the schema datasource
        SchemaObject bean = (SchemaObject) getBean(pageInfo);
        // The schema list is reset before the page is shown, so the selection page starts from a
        // fresh data source.
        if (bean != null)
            bean.resetSchemaDataSource();

        return "/database/schema/selectSchemaPage";
    }
    else if (event.equals("selectTablespace"))
    {
        request.setAttribute("selectTablespaceDestination", getSelectTablespaceDestination());

        return "/database/schema/selectTablespacePage";
    }
    else if(event.equals("selectSchemaAndObject"))
    {
        // Opens the combined schema-and-object search with the search schema defaulted; see
        // onSelectSchemaAndObject.
        return onSelectSchemaAndObject(pageInfo);
    }
    else if(event.equals("searchSchemaObject"))
    {
        return onSearchSchemaObject(pageInfo);
    }

    // Unrecognized events give null, leaving the choice of page to the caller.
    return null;
    }

  /**
   * Returns the cancel URL for view/edit pages
   * that come from operationsChoiceBean
   */
    protected String getViewEditCancelUrl(PageInfo pageInfo)
    {
        // event is either "view" or "edit"
        // depending on current mode

        HttpServletRequest request = pageInfo.getServletRequest();

        SchemaObject bean = null;
        // The main bean decides the kind of URL: a missing bean gives the raw pageName, a bean
        // that is not a SchemaObject gives an empty string, and a SchemaObject gives a link back
        // to its own view or edit page.
        Object beanObj = this.getMainBean(pageInfo);
        if(beanObj == null)
        {
            // No main bean: use the pageName instead of a cancelURL
            return request.getParameter("pageName");
        }

        if(beanObj instanceof SchemaObject)
            bean = (SchemaObject)beanObj;
        if(bean == null)
            return "";

        String otype = bean.getSchemaObjectType();
        // The descriptor for the object type supplies the servlet path that the URL is built on.
        DBObjectDescriptor desc = DBObjectDescriptors.getDescriptor(otype);
        String sname = bean.getSchemaName();
        String oname = bean.getName();

        String url = request.getContextPath()+desc.getUrl();

        HashMap props = new HashMap();
        props.put("sname",sname);
        props.put("oname",oname);
        props.put("otype",otype);
        // For example, a TABLE named EMP in schema SCOTT in view mode gives the descriptor URL
        // with sname=SCOTT, oname=EMP, otype=TABLE and event=view, followed by the DB_PARAMS
        // values taken from the current request.
        props.put("event",(isViewMode(pageInfo) ? "view" : "edit"));

        String fullURL = URLUtil.getURL(url,props);
        fullURL = ParamUtil.appendParams(fullURL,DB_PARAMS,request);
        return fullURL;
    }

    protected boolean isViewMode(PageInfo pageInfo)
    {
        // Defaults to view, so a main bean of any other class is also treated as view mode.
        boolean mode = true;
        Object beanObj = this.getMainBean(pageInfo);
        if(beanObj == null)
            return true; // no main bean, so default to view mode

        if(beanObj instanceof SchemaObject)
        {
            SchemaObject bean = (SchemaObject)beanObj;
            // Only mode value 2 counts as view; every other mode value yields edit.
            mode  = (bean.getMode()==2);
        }
        return mode;
    }

    /**
     * Forward to appropriate page based on operation choice
     **/
    protected String onOperationsGo(PageInfo pageInfo) throws ServletException, IOException
    {
        // Every branch below replaces this empty default.
        String url = "";

        HttpServletRequest request = pageInfo.getServletRequest();
        SchemaObject bean = null;
        boolean isEditing = false;

        Object beanObj = this.getMainBean(pageInfo);
        // Without a main bean nothing can be forwarded, so the current pageName is returned as the
        // page to show.
        if(beanObj == null)
        {
            // No main bean: use the pageName instead of a cancelURL
            return request.getParameter("pageName");
        }

        if(beanObj instanceof SchemaObject)
            bean = (SchemaObject)beanObj;
        if(bean == null)
            return request.getParameter("pageName");

        String sname = bean.getSchemaName();
        String oname = bean.getName();
        String otype = bean.getSchemaObjectType();

        // The descriptor of the current object's type. Several branches reuse it even when they
        // set otype to another value, so the target servlet stays the one for the current object.
        DBObjectDescriptor desc = DBObjectDescriptors.getDescriptor(otype);
        // Computed once and reused both as cancelURL in the common parameters and by the
        // GENERATE_DDL, AUDIT and EXPLAIN_REWRITE branches.
        String cancelUrl = getViewEditCancelUrl(pageInfo);

        // Parameters shared by every branch; each branch adds event, otype or pageName as its
        // target page needs.
        HashMap props = new HashMap();
        props.put("sname",sname);
        props.put("oname",oname);
        props.put("cancelURL",cancelUrl);

        String sChoice = request.getParameter("selectedOperationChoice");

        try
        {
            // Without a selected choice nothing is forwarded and the method ends by returning
            // null.
            if(sChoice != null)
            {
                // The choice is cached as prevEvent before any branch runs, so it is recorded even
                // when the branch later fails or refuses.
                setCachedObject(pageInfo, "prevEvent", sChoice);

                if(sChoice.equals("CREATE_SYNONYM"))
                {
                    props.put("event","createSynonym");
                    props.put("otype","SYNONYM");
                    desc = DBObjectDescriptors.getDescriptor("SYNONYM");
                    url = request.getContextPath()+desc.getUrl();
                }
                else if(sChoice.equals("CREATE_TRIGGER")){
                  props.put("event","createTrigger");
                  props.put("otype","TRIGGER");
                  props.put("objectType", bean.getSchemaObjectType());
                  desc = DBObjectDescriptors.getDescriptor("TRIGGER");
                  url = request.getContextPath() + desc.getUrl();
                }
                else if(sChoice.equals("CREATE_INDEX"))
                {
                    props.put("otype","INDEX");
                    props.put("event","createIndex");
                    // A separate descriptor is used here, so desc keeps the current object's
                    // descriptor.
                    DBObjectDescriptor objectDesc = DBObjectDescriptors.getDescriptor("INDEX");
                    url = request.getContextPath()+objectDesc.getUrl();
                }
                else if(sChoice.equals("GENERATE_DDL"))
                {
                    props.put("event","showDDL");
                    // The DDL page receives the same cancel URL a second time, under the name
                    // backURL.
                    props.put("backURL", cancelUrl);
                    props.put("otype",otype);

                    url = request.getContextPath()+desc.getUrl();
                }
                else if(sChoice.equals("OBJECT_PRIVS"))
                {
                    props.put("event","objectPrivilege");
                    props.put("otype",otype);
                    props.put("pageName","/database/schema/objPrivsMainPage");
                    url = request.getContextPath() + "/console/database/schema/objectPrivs";
                }
                else if(sChoice.equals("SHOW_DEPENDENCIES"))
                {
                    props.put("otype",otype);
                    props.put("pageName","/database/showdep/showDependencies");
                    props.put("event","go");

                    // A missing target or type becomes an empty string, so the dependency page
                    // always receives both parameters.
                    String target = "";
                    if(request.getParameter("target") != null)
                       target = request.getParameter("target");
                    String type = "";
                    if(request.getParameter("type") != null)
                       type = request.getParameter("type");

                    props.put("target",target);
                    props.put("type",type);

                    url = request.getContextPath() + "/console/database/showdep/showdep";
                }
                else if(sChoice.equals("CREATE_LIKE"))
                {
                    props.put("event","createLike");
                    props.put("otype",otype);
                    url = request.getContextPath()+desc.getUrl();
                }
                else if(sChoice.equals("COMPILE"))
                {
                    props.put("event","compile");
                    props.put("otype",otype);
                    url = request.getContextPath()+desc.getUrl();
                }
                else if (sChoice.equals("VIEW_DATA"))
                {
                    props.put("otype",otype);
                    props.put("pageName","/database/schema/displayContentsPage");
                    props.put("event","displayContents");
                    url = request.getContextPath() + "/console/database/schema/displayContents";
                }
                else if(sChoice.equals("MVIEW_EXPLAIN"))
                {
                    props.put("event","explain");
                    // Forwarded to the current object's servlet, but with otype fixed to
                    // MATERIALIZED_VIEW whatever type the bean reports.
                    props.put("otype","MATERIALIZED_VIEW");

                    url = request.getContextPath()+desc.getUrl();
                }
                else if(sChoice.equals("ANALYZE"))
                {
                    ResourceBundle statsRB = NLSUtil.getBundle(StatsMsg.class.getName(),request);
                    // The privilege check runs only for objects in the SYS schema, compared
                    // case-insensitively; other schemas go straight to the statistics page.
                    if(sname.equalsIgnoreCase("SYS"))
                    {
                      initAttributesForViewEditPage(pageInfo);
                      EMConnection emc = getEMConnection(pageInfo);

                      boolean hasPrivs = false;
                      // On 10.0 or later the analyze-any-dictionary privilege is checked,
                      // otherwise the general system privileges; either result is overridden by
                      // the SYSDBA login role.
                      if(emc.isVersionEqualOrHigher("10.0"))
                         hasPrivs = StatsBean.getHasAnalyzeAnyDictPrivs(emc);
                      else
                         hasPrivs = StatsBean.getHasSysPrivs(emc);

                      String role = DBLoginUtil.getRole(pageInfo);
                      if((role!=null) && role.equalsIgnoreCase("SYSDBA"))
                         hasPrivs = true;

                      // Without privileges a warning is put into the errors attribute and null is
                      // returned before any forward, so the current page is redrawn with the
                      // message.
                      if(!hasPrivs)
                      {
                        Hashtable error = new Hashtable();
                        error.put("mainText",statsRB.getString("USER_PRIVS_CONTEXT"));
                        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),request);
                        error.put("titleText",rb.getString("WARNING"));
                        request.setAttribute("errors",error);

                        return null;
                      }
                    }

                    props.put("sname",sname);
                    props.put("oname",oname);
                    props.put("otype",otype);

                    // This replaces the shared cancelURL, so cancel on the statistics page returns
                    // to the search page instead of the view/edit page.
                    props.put("cancelURL",getSearchRedisplayUrl(pageInfo));
                    props.put("event","start");

                    url = request.getContextPath()+"/console/database/stats/stats";
                }
                else if(sChoice.equals("REORGANIZE"))
                {
                    // The reorganization page receives a launch type and context naming this
                    // schema-object entry point.
                    props.put("event", "launch");
                    props.put("ltype","reorgObjects");
                    props.put("lctx","schemaObject");
                    props.put("otype",otype);
                    url = request.getContextPath() + "/console/database/reorg/reorg";
                }
                else if(sChoice.equals("MVIEW_ANALYZE"))
                {
                    props.put("event","analyze");
                    props.put("otype","MATERIALIZED_VIEW");
                    url = request.getContextPath()+desc.getUrl();
                }
                else if(sChoice.equals("MVIEW_REFRESH"))
                {
                    props.put("event","refresh");
                    props.put("otype","MATERIALIZED_VIEW");
                    url = request.getContextPath()+desc.getUrl();
                }
                else if(sChoice.equals("SHRINK_ADVICE_SCHEMA"))
                {
                    props.put("otype",otype);
                    props.put("pageName","/database/shrinkAdv/scopeLaunchDirect");
                    props.put("event","go");

                    url = request.getContextPath() + "/console/database/shrinkAdv/shrinkAdv";

                }
                else if(sChoice.equals("SEGMENT_SHRINK"))
                {
                    props.put("otype",otype);
                    props.put("pageName","/database/schema/utilities/shrink/segmentShrink");
                    props.put("event","go");

                    url = request.getContextPath() + "/console/database/schema/utilities/shrink";
                }
                else if(sChoice.equals("SHOW_STGLAYOUT"))
                {
                    props.put("otype",otype);
                    props.put("event","storageLayoutTab");

                    url = request.getContextPath() + "/console/database/topology";
                }
                else if(sChoice.equals("FLASHBACK_TABLE"))
                {
                    // The flashback branches add no otype; they pass only sname, oname, cancelURL,
                    // event and the DB_PARAMS values.
                    props.put("event","flashbackTable");
                    url =  request.getContextPath() + "/console/database/rec/flashback";
                }
                else if(sChoice.equals("FLASHBACK_BY_ROW_VERSIONS"))
                {
                    props.put("event","flashbackTxn");
                    url =  request.getContextPath() + "/console/database/rec/flashback";
                }
                else if(sChoice.equals("FLASHBACK_TRANSACTION"))
                {
                    props.put("event","flashbackTxGo");
                    url = request.getContextPath() + "/console/database/rec/ftx";
                }
                else if(sChoice.equals("AUDIT"))
                {
                    // AUDIT builds its own map with audit-specific parameter names, forwards and
                    // returns at once, so it skips the shared URL build below.
                    HashMap myprops=new HashMap();
                    myprops.put("auditOwner",sname);
                    myprops.put("auditName",oname);
                    myprops.put("auditType",otype);
                    myprops.put("event","createAuditObj");
                    myprops.put("cancelURL",cancelUrl);

                    url = request.getContextPath() + "/console/database/security/objectAudit";
                    String myFullURL = URLUtil.getURL(url,myprops);
                    myFullURL = ParamUtil.appendParams(myFullURL,DB_PARAMS,request);
                    setPageForward(pageInfo,new PageForward(myFullURL,true));
                    return null;
                }
                else if(sChoice.equals("EXPLAIN_REWRITE"))
                {
                    // Same early-forward pattern as AUDIT, with a fresh map holding sname, oname,
                    // the explain event and a fixed MATERIALIZED_VIEW type.
                    HashMap myprops=new HashMap();
                    myprops.put("sname",sname);
                    myprops.put("oname",oname);
                    myprops.put("event","explainRewrite");
                    myprops.put("otype","MATERIALIZED_VIEW");
                    myprops.put("cancelURL",cancelUrl);

                    url = request.getContextPath()+desc.getUrl();
                    String myFullURL = URLUtil.getURL(url,myprops);
                    myFullURL = ParamUtil.appendParams(myFullURL,DB_PARAMS,request);
                    setPageForward(pageInfo,new PageForward(myFullURL,true));
                    return null;
                }

                // The shared exit for every branch that does not return early: props are encoded
                // onto url, DB_PARAMS are appended, and the page forward is set.
                String fullURL = URLUtil.getURL(url,props);
                fullURL = ParamUtil.appendParams(fullURL,DB_PARAMS,request);
                setPageForward(pageInfo,new PageForward(fullURL,true));
            }
        }
        catch(Exception ex)
        {
            // stay on this page and show the error
            request.setAttribute("operation_failed",ex.toString());
            Hashtable error = new Hashtable();
            // The error title is the raw choice string, for example SEGMENT_SHRINK, and the text
            // is the exception's toString.
            error.put("titleText",sChoice);
            String text = ex.toString();
            error.put("mainText",text);

            request.setAttribute("errors",error);

            // Get object bean from cache and re-set it in request
            DBObjectsOperationsChoiceInfo choiceBean = (DBObjectsOperationsChoiceInfo)
            getCachedObject(pageInfo,this.getClass().getName(),"operationsChoiceBean");
            // The operations choice bean is read from the cache under this controller's class name
            // and set on the request again, so the page can redraw its choice list along with the
            // error.
            request.setAttribute("operationsChoiceBean",choiceBean);

            return null;
        }
        return null;

    }

    /**
     * Initialize some attributes for View/Edit page.
     **/
    protected void initAttributesForViewEditPage(PageInfo pageInfo)
    {
    }

    /**
     * Reset the errors and cached values.
     */
    protected void resetBean(PageInfo pageInfo)
    {
        // The superclass reset runs first; the removals below only clear this controller's own
        // keys.
        super.resetBean(pageInfo);

        // reset errors
        pageInfo.getServletRequest().setAttribute("errors", null);

        // reset cached error objects
        removeCachedObject(pageInfo,"errors");
        // The SQL error and the cancel URL are cleared together with the errors, so a reset bean
        // never returns to an earlier cancel URL.
        removeCachedObject(pageInfo,"sqlError");
        removeCachedObject(pageInfo,"cancelURL");
        removeCachedObject(pageInfo,"selectSchemaDestination");
    }

    /**
     * This is called to commit the modification to schema object.
     */
    protected Hashtable onApply(PageInfo pageInfo) throws ServletException, IOException
    {
        HttpServletRequest request= pageInfo.getServletRequest();
        Hashtable errors = null;

        try
        {
            Object bean = getMainBean(pageInfo);

            // A main bean that is not an AdminObject is not committed, and null errors are
            // returned, meaning no error.
            if(!(bean instanceof AdminObject))
                return errors;

            AdminObject object = (AdminObject)bean;

            // The mode is recorded before commit, because after a successful create the object may
            // no longer report that it is creating.
            if(object.isCreating())
                request.setAttribute("mode","create");
            else
                request.setAttribute("mode","edit");

            // Any commit failure skips the forward below and goes to one of the handlers.
            object.commit();

            // Only a create forwards away; after an edit the caller stays on the same page.
            if(((String)request.getAttribute("mode")).equals("create"))
            {
                String cancelurl = "";
                // Get cancelURL parameter from request if there was
                if(request.getParameter("cancelURL") != null)
                    cancelurl = request.getParameter("cancelURL");
                else // Get cancelURL parameter from cache
                    cancelurl = (String)getCachedObject(pageInfo,"cancelURL");

                // The forward goes to the cached cancel URL with the new object's names added; see
                // getCreateOKCancelUrl.
                setPageForward(pageInfo,new PageForward(getCreateOKCancelUrl(pageInfo),true));

            }  /*end if*/
        }
        catch(AdminObjectInfoException ex)
        {
            // Caught ahead of AdminObjectException, so an info exception gets its own errors table
            // from the superclass helper.
            errors = catchAdminObjectInfoException(ex, pageInfo);
        }
        catch(AdminObjectException ex)
        {
            errors = new Hashtable();
            ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),
                                                      request);
            // Any other admin-object failure becomes a table titled with the SQL_ERROR text from
            // the bundle and holding the exception message.
            errors.put("titleText",rb.getString("SQL_ERROR"));
            errors.put("mainText",ex.getMessage());
        }

        return errors;
  }

  protected String getCreateOKCancelUrl(PageInfo pageInfo)
  {
    // use cached cancel url as return
    String url = (String)getCachedObject(pageInfo,"cancelURL");
    // Without a bean the cached URL is stored back unchanged.
    SchemaObject bean = (SchemaObject) getBean(pageInfo);
    // get schema object name
    if(bean != null)
    {
        // For example, a cached URL pointing at the search page, with schema SCOTT and object EMP,
        // gains createOK=true, sname=SCOTT and oname=EMP. A null schema or object name is left
        // out.
        url = appendURLParam(url,"createOK", "true");

        String schema = bean.getSchemaName();
        String oname = bean.getName();

        if(schema != null)
            url = appendURLParam(url,"sname", schema);
        if(oname != null)
            url = appendURLParam(url,"oname", oname);
    }
    // The extended URL is stored back as cancelURL, so later readers of the cache see the version
    // with the created object's names.
    setCachedObject(pageInfo, "cancelURL", url);
    return url;
  }



    protected String getCancelURL(PageInfo pageInfo)
    {
      HttpServletRequest request = pageInfo.getServletRequest();

      String cancelURL = request.getParameter("cancelURL");

      // An empty cancelURL parameter counts as missing, so the cached value is used in both cases.
      if(cancelURL == null || cancelURL.equals(""))
        cancelURL = (String)getCachedObject(pageInfo, "cancelURL");
      return cancelURL;

    }

    protected String getUpdateMsgObjName(SchemaObject bean)
    {
        String type = bean.getDBObjectType();
        String sname = bean.getSchemaName();
        String oname = bean.getName();
        String displayStr = "";
        // For example, schema SCOTT and object EMP give SCOTT.EMP. A null or empty schema gives
        // just EMP.
        if(sname != null && !sname.equals(""))
            displayStr = sname+"."+oname;
        else
            displayStr = oname;
        return displayStr;
    }

  /**
   * Search object with schema name and part of object name.
   */
  protected String onSearchSchemaObject(PageInfo pageInfo) throws ServletException, IOException
  {
    //update the input data to the bean
    onSubmitForm(pageInfo);

    HttpServletRequest request= pageInfo.getServletRequest();

    // Get required search data from the request
    String schema = request.getParameter("searchSchemaName");
    String object = request.getParameter("searchObjectName");

    SchemaObject bean=(SchemaObject)getBean(pageInfo);

    // The form is submitted first, so the request's search fields are applied after any other form
    // values. The object data source is reset after the new names are set.
    bean.setSearchSchemaName(schema);
    bean.setSearchObjectName(object);
    bean.resetSchemaObjectDS();

    // Turns on the results region, so the object page shows matches instead of an empty search
    // form.
    bean.setShowSearchResults(true);

    request.setAttribute("selectSchemaObjectDestination", getDestSchemaObjectDestination());

    return "/database/schema/selectSchemaObjectPage";
  }

  protected String onSelectTablespace(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // Gives the same attribute and page as the selectTablespace branch of onEvent.
    request.setAttribute("selectTablespaceDestination", getSelectTablespaceDestination());

    return "/database/schema/selectTablespacePage";
  }

  protected String onSelectSchemaPageEvent(String event, PageInfo pageInfo)
  {
    // On the select-schema page only this event is handled; the form is submitted before the list
    // is reset, so the new criteria are in the bean when the list is rebuilt.
    if(event.equals("changeSchemaSearchCriteria"))
    {
      onSubmitForm(pageInfo);
      SchemaObject bean = (SchemaObject) getBean(pageInfo);
      if (bean != null)
        bean.resetSchemaDataSource();

      pageInfo.getServletRequest().setAttribute("selectSchemaDestination", getSelectSchemaDestination());

      return "/database/schema/selectSchemaPage";
    }
    return null;
  }

  private String onSelectTablespacePageEvent(String event, PageInfo pageInfo)
  {
    if(event.equals("changeTablespaceSearchCriteria"))
    {
        SchemaObject bean = (SchemaObject) getBean(pageInfo);
        // Paging goes back to the first row before the new criteria are applied, so a narrower
        // search does not open on a page beyond its last row.
        bean.getTablespaceDataSource().setIndexOfFirstVisibleRow(0);
        onSubmitForm(pageInfo);
        pageInfo.getServletRequest().setAttribute("selectTablespaceDestination",
                                      getSelectTablespaceDestination());

        return "/database/schema/selectTablespacePage";
    }

    return null;
  }

  protected String handleGoto(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // read the source before the goto is handled by the superclass
    String source = request.getParameter("source");

    // The source parameter was read before this call so it can be tested after the superclass has
    // handled the goto.
    String pageName = super.handleGoto(pageInfo);

    // Only the destination for the list being paged is restored. Paging the schema-object list
    // also forces the object selection page, overriding the superclass result.
    if(source.equals("schemaDataSource"))
        request.setAttribute("selectSchemaDestination", getSelectSchemaDestination());
    else if(source.equals("tablespaceDataSource"))
        request.setAttribute("selectTablespaceDestination", getSelectTablespaceDestination());
    else if(source.equals("schemaObjectUIDataSource"))
    {
        request.setAttribute("selectSchemaObjectDestination",
                                 getDestSchemaObjectDestination());
        pageName = "/database/schema/selectSchemaObjectPage";
    }

    return pageName;
  }


  protected String onSelectSchemaAndObject(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    SchemaObject bean = (SchemaObject) getBean(pageInfo);
    String schema = bean.getSearchSchemaName();

    // An empty or missing search schema falls back to the bean's default user, so the object
    // search opens already scoped to one schema.
    if(schema == null || schema.equals(""))
      schema = bean.getDefaultUser(pageInfo);

    bean.setSearchSchemaName(schema);
    request.setAttribute("selectSchemaObjectDestination", getDestSchemaObjectDestination());
    // put the destination into cache
    setCachedObject(pageInfo,"selectSchemaObjectDestination", getDestSchemaObjectDestination());
    return "/database/schema/selectSchemaObjectPage";
  }

  /*
   * The following methods must be overridden in subclass to return different QURLs.
   */
  protected String getSelectSchemaDestination()
  {
    // These base getters return empty strings; each subclass returns the destination its selection
    // page needs.
    return "";
  }

  protected String getSelectTablespaceDestination()
  {
    return "";
  }

  protected String getDestSchemaObjectDestination()
  {
    return "";
  }

  protected String getRollbackSegmentDestination()
  {
    // In the shown code this destination is read only by handleSort.
    return "";
  }

  protected String handleSort(PageInfo pageInfo) throws ServletException, IOException
  {
    String newPage = super.handleSort(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();

    // All four destinations are set because a sort request may come from any of the selection
    // lists.
    request.setAttribute("selectSchemaDestination", getSelectSchemaDestination());
    request.setAttribute("selectTablespaceDestination", getSelectTablespaceDestination());
    request.setAttribute("selectSchemaObjectDestination", getDestSchemaObjectDestination());
    request.setAttribute("selectRbSegmentDestination", getRollbackSegmentDestination());

    // When the superclass chooses no page, the current pageName is redisplayed.
    return newPage != null ? newPage : request.getParameter("pageName");
  }

  /**
   * Prefixes the URL with the schema path before resolving it.
   */
  public String resolveURLPrefix(PageInfo pageInfo, String oldUrl)
  {
     // For example, /selectSchemaPage is passed on as /database/schema/selectSchemaPage.
     return super.resolveURLPrefix(pageInfo, "/database/schema" + oldUrl);
  }


  public String getCachedKey(PageInfo pageInfo, String key)
  {
    String param = pageInfo.getServletRequest().getParameter("cachedKey");
    // A missing or blank cachedKey parameter leaves the key as the superclass forms it.
    if(param == null || param.trim().equals(""))
      return super.getCachedKey(pageInfo, key);

    // For example, key cancelURL with cachedKey=42 becomes cancelURL@@42, so requests with
    // different cachedKey values reach different cache entries.
    String cachedKey = key + "@@" + param;
    return super.getCachedKey(pageInfo, cachedKey);
  }
}
