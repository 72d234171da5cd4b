/*
 * Drives the materialized view pages: it fetches one cached MView bean per request, copies
 * submitted form values into it and its table, index and in-memory sub-beans, and maps named
 * events to the next page or to a forward URL. getMViewBean runs before nearly everything else,
 * because it sets the bean's mode from the "event" parameter and then stores the bean back under
 * the page-cache key "objectBean". Page-cache entries such as "fromSearch", "operation" and
 * "prevEvent" carry state between requests. A long operation takes three requests in order:
 * analyze or okRefreshOption shows a warning, and okLongOp then runs whatever operation was
 * cached. Before rendering, setRequestAttributes places the beans the chosen page needs on the
 * request.
 */
package oracle.sysman.db.adm.schm;

import java.io.IOException;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.schm.MViewMsg;
import oracle.sysman.db.rsc.schm.SchemaMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMLinkUtils;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBObjectDescriptors;
import oracle.sysman.emo.adm.IMCBean;
import oracle.sysman.emo.adm.schema.mview.MView;
import oracle.sysman.emo.adm.schema.mview.MViewIndexSegment;
import oracle.sysman.emo.adm.schema.mview.MViewTableSegment;
import oracle.sysman.emo.adm.schema.mview.MasterInfoDataSource;

public class MViewController extends SchemaObjectController
{
  private static final String MVIEW_CLASS    = MView.class.getName();
  /**
   * Name of the event that breadcrumb links built in getNavigatorPath carry back to this
   * controller; onEvent matches it to return either to the search page or to the page for the
   * bean's mode.
   */
  private static final String BREADCRUMB_EVENT = "breadcrumbEvent";

  // Related segments and space usage charts
  private SpaceUsageController        m_spaceUsageController  = null;

  /**
   * getBean - returns the MView bean
   * 
   * @param pageInfo PageInfo
   */
  @Override
  protected Object getBean(PageInfo pageInfo)
  {
    // Calling this has side effects, because it goes through getMViewBean: the mode is set again
    // from the request event, in-memory options may be loaded, and the bean is cached again.
    return getMViewBean(pageInfo);
  }

  /**
   * setRequestAttributes
   * 
   * @param pageInfo PageInfo
   */
  @Override
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    super.setRequestAttributes(pageInfo);

    // Uses the requested file name, not the bean's current page, so the LOV scripts match the page
    // that is actually about to be rendered.
    setLOVDestOnRequest(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();

    // Pages get the bundle class names as plain strings, and UIX components get BundleDataObject
    // wrappers of the bundles resolved for the request's locale.
    request.setAttribute("mViewBundle", MViewMsg.class.getName());
    request.setAttribute("DBObjectBundle", DBObjectMsg.class.getName());

    request.setAttribute("uixDBObjectBundle", new BundleDataObject(NLSUtil.getBundle(DBObjectMsg.class.getName(), request)));
    request.setAttribute("uixSchemaBundle", new BundleDataObject(NLSUtil.getBundle(SchemaMsg.class.getName(), request)));
    request.setAttribute("uixMViewBundle", new BundleDataObject(NLSUtil.getBundle(MViewMsg.class.getName(), request)));

    // A new master-info data source is built and cached on every render, so it always wraps the
    // current bean.
    request.setAttribute("masterInfoBean", getMasterInfoBean(pageInfo));

    MView theMView = (MView) getBean(pageInfo);

    // The branch follows the page name recorded on the bean by onSubmitForm or onEvent, which can
    // differ from pageInfo's file name.
    if ("/database/schema/mview/indexStoragePage".equals(theMView.getCurrentPageName()))
    {
      MViewIndexSegment seg = theMView.getIndexSegmentBean();
      try
      {
        // An initialization failure is ignored, and the page renders with whatever state the
        // segment bean already holds.
        seg.initialize();
      }
      catch (AdminObjectException e){}

      // For an existing view, PCTFREE is locked and every index field is disabled when the view
      // has no index. During creation, the fields are disabled when the create-index choice is
      // "no".
      if (!theMView.isCreating())
      {
        seg.setPctFreeAvailable(false);
        seg.setDisableAll(!theMView.getHasIndex());
      }
      if (theMView.isCreating())
      {
        seg.setDisableAll(theMView.getCreateIndex().equals("no"));
      }

      request.setAttribute("indexSegmentBean", seg);
      request.setAttribute("storageClauseBean", theMView.getIndexStorageClauseBean());
      request.setAttribute("storageClauseUIBean", theMView.getIndexStorageClauseUIBean());
    }
    else if ("/database/schema/mview/storagePage".equals(theMView.getCurrentPageName()))
    {
      MViewTableSegment seg = theMView.getTableSegmentBean();
      try
      {
        seg.initialize();
      }
      catch (AdminObjectException e){}

      if (theMView.isCreating())
      {
        // When a new view is built from an existing table, the table storage fields are disabled.
        seg.setDisableAll(theMView.isFromExistingTable());
      }
      request.setAttribute("segmentBean", theMView.getTableSegmentBean());
      request.setAttribute("storageClauseBean", theMView.getStorageClauseBean());
      request.setAttribute("storageClauseUIBean", theMView.getStorageClauseUIBean());
    }
    else if ("/database/schema/mview/viewMVPage".equals(theMView.getCurrentPageName()))
    {
      // The view page shows table and index storage together. The index storage attribute names
      // here start with a capital letter, unlike those set on the index storage page.
      request.setAttribute("segmentBean", theMView.getTableSegmentBean());
      request.setAttribute("storageClauseBean", theMView.getStorageClauseBean());
      request.setAttribute("storageClauseUIBean", theMView.getStorageClauseUIBean());
      request.setAttribute("indexSegmentBean", theMView.getIndexSegmentBean());
      request.setAttribute("IndexStorageClauseBean", theMView.getIndexStorageClauseBean());
      request.setAttribute("IndexStorageClauseUIBean", theMView.getIndexStorageClauseUIBean());
      // The in-memory bean is created on demand, and its bundle is reset on every render so its
      // labels follow the client's current locale.
      if (theMView.isSupportingIMC())
      {
        if (theMView.getImcBean()==null)
          theMView.setImcBean(new IMCBean(theMView.getEMConnection()));
    
        theMView.getImcBean().setResourceBundle(ResourceBundle.getBundle(SchemaMsg.class.getName(), NLSUtil.getClientLocale(request)));
    
        // Options are reloaded from the database only while the user has not edited them. A
        // SQLException becomes an "errors" table with titleText and mainText instead of stopping
        // the render.
        if (!theMView.getImcBean().isEdited())
        {
          try
          {
            theMView.getImcBean().initImcOptions(theMView.getEMConnection(), theMView.getSchemaName(), theMView.getName(), "MVIEW");
          }
          catch (SQLException sqe)
          {
            ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), pageInfo.getServletRequest());
            Hashtable errors = new Hashtable();
          
            errors.put("titleText", rb.getString("SQL_ERROR"));
            errors.put("mainText", sqe.getMessage());
          
            request.setAttribute("errors", errors);
          }
        }
      }
    }else if ("/database/schema/utilities/spaceUsagePage".equals(theMView.getCurrentPageName()) && m_spaceUsageController != null)
    {
      // Space-usage attributes are added only after the controller has been created by the space
      // usage tab.
      m_spaceUsageController.setRequestAttributes(pageInfo);
    }
  }

  /**
   * Sets the LOV destinations of the current page on the request so that they can be rendered on pages.
   * 
   * @param pageInfo PageInfo
   */  
  private void setLOVDestOnRequest(PageInfo pageInfo)
  {
    String pageName = pageInfo.getFileName();

    if ("/database/schema/mview/generalPage".equals(pageName))
    {
      // All three LOVs on the general page post back to the same materialized view URL; the event
      // name tells onEvent which field is being chosen.
      setNonModalLOVDest(pageInfo, "schemalovdest", "/database/schema/mView", "selectSchema", "/database/schema/mview/generalPage", null);
      setNonModalLOVDest(pageInfo, "tablespacelovdest", "/database/schema/mView", "selectTablespace", "/database/schema/mview/generalPage", null);
      setNonModalLOVDest(pageInfo, "existingtablelovdest", "/database/schema/mView", "selectExistingTableName", "/database/schema/mview/generalPage", null);
    }
    else if ("/database/schema/mview/indexStoragePage".equals(pageName))
    {
      // The index storage page uses a modal window that fills the "tablespace" field and then
      // calls the callBackLov script function.
      setModalLOVDest(pageInfo, "indextblspclovdest", "/database/schema/mView", "selectTablespace", "/database/schema/mview/indexStoragePage", "tablespace","callBackLov");
    }
  }

  /**
   * setModalLOVDest
   *
   * @param pageInfo       PageInfo
   * @param requestAttribute String
   * @param baseUrl        String
   * @param event          String
   * @param destPageName   String
   * @param lovName String
   * @param callBack String
   */
  @Override
  public void setModalLOVDest(PageInfo pageInfo, String requestAttribute,
                            String baseUrl, String event, String destPageName,
                            String lovName, String callBack)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // Builds an inline JavaScript string. With lovName "tablespace" and callBack "callBackLov" it
    // reads: destField='tablespace';javascript:openWindow(window, '<lov
    // url>','lovWindow',{width:600, height:500},true,'dialog',callBackLov);return false; and the
    // final return false stops the link's default navigation.
    StringBuffer lovDest = new StringBuffer("destField='");
    lovDest = lovDest.append(lovName).append("';").append("javascript:openWindow(window, '")
              .append(getLOVDestUrl(pageInfo, baseUrl, event, destPageName, null)).append("',")
              .append("'lovWindow',")
              .append("{width:600, height:500},")
              .append("true,")
              .append("'dialog',")
              .append(callBack).append(");")
              .append("return false;");

    request.setAttribute(requestAttribute, lovDest.toString());
  }

  /**
   * resetBean
   * 
   * @param pageInfo PageInfo
   */
  @Override
  protected void resetBean(PageInfo pageInfo)
  {
    // Clearing "fromSearch" here means the next breadcrumb, OK or cancel is no longer treated as
    // launched from the search page.
    super.resetBean(pageInfo);
    removeCachedObject(pageInfo, "fromSearch");

    if (m_spaceUsageController != null)
    {
      // Space-usage state is reset together with the bean so that old chart data does not carry
      // over.
      m_spaceUsageController.resetBean(pageInfo);
    }
  }

  /**
   * onSubmitForm
   * 
   * @param pageInfo PageInfo
   */
  @Override
  protected Hashtable onSubmitForm(PageInfo pageInfo)
  {

    MView bean = (MView) getBean(pageInfo);
    // A missing bean gives null rather than an empty table.
    if (bean == null)
      return null;

    HttpServletRequest request = pageInfo.getServletRequest();

    // The page name is stored on the bean exactly as sent, even when it is null, before the
    // default-page fallback below.
    String pageName = request.getParameter("pageName");

    // Remember the current page for later events processing
    bean.setCurrentPageName(pageName);

    int mode = bean.getMode();
    Hashtable errors = new Hashtable();

    // General parameters
    BeanUtils.setPropertiesFromRequest(bean, request, errors);
    
    // On the in-memory page the in-memory bean is bound separately, with imcEnabled passed as a
    // checkbox name.
    if("/database/schema/mview/mvImcPage".equals(pageName))
    {
      // On the IMC page both enabled and disabled options need to be remembered.
      Vector checkboxNames = new Vector();
      checkboxNames.addElement("imcEnabled");
      BeanUtils.setPropertiesFromRequest(bean.getImcBean(), request, errors, checkboxNames);
      
      //Set default values if no selections made
      if(getMViewBean(pageInfo).getImcBean().isImcEnabled())
      {
        if(getMViewBean(pageInfo).getImcBean().getCompression() == null || getMViewBean(pageInfo).getImcBean().getCompression().trim().isEmpty())
          getMViewBean(pageInfo).getImcBean().setCompression("IMC_COMP_DEFAULT");
        
        if(!getMViewBean(pageInfo).getImcBean().getCompression().equals("IMC_CAPACITY_BASED_COMPRESSION"))
          getMViewBean(pageInfo).getImcBean().setCapacityOption("");
        
        if(!getMViewBean(pageInfo).getImcBean().getCompression().equals("IMC_QUERY_BASED_COMPRESSION"))
          getMViewBean(pageInfo).getImcBean().setQueryOption("");
        
        if(getMViewBean(pageInfo).getImcBean().getPriority() == null || getMViewBean(pageInfo).getImcBean().getPriority().trim().isEmpty())
          getMViewBean(pageInfo).getImcBean().setPriority("IMC_PRIORITY_DELAYED");

        if(getMViewBean(pageInfo).getImcBean().getPriority().equals("IMC_PRIORITY_DELAYED"))
          getMViewBean(pageInfo).getImcBean().setPriorityOption("");
        
        if(getMViewBean(pageInfo).getImcBean().getDistribution() == null || getMViewBean(pageInfo).getImcBean().getDistribution().trim().isEmpty())
          getMViewBean(pageInfo).getImcBean().setDistribution("IMC_AUTO_DISTRIBUTE_LABEL");
        
        // A blank service selects the default service label and also clears any service name that
        // was typed.
        if(getMViewBean(pageInfo).getImcBean().getService() == null || getMViewBean(pageInfo).getImcBean().getService().trim().isEmpty())
        {
          getMViewBean(pageInfo).getImcBean().setService("IMC_SERVICE_DEFAULT_LABEL");
          getMViewBean(pageInfo).getImcBean().setServiceName("");
        }
          
        if(getMViewBean(pageInfo).getImcBean().getDuplicate() == null || getMViewBean(pageInfo).getImcBean().getDuplicate().trim().isEmpty())
          getMViewBean(pageInfo).getImcBean().setDuplicate("IMC_DUPLICATE_ALL_LABEL");
        
      }
      
    }

    Vector checkboxNames = new Vector();

    // Falling back to the default page stops the equals calls below from failing on a null name.
    if (pageName == null) // no page name passed in, use the default page
    {
      pageName = getDefaultPage();
    }

    if (pageName.equals("/database/schema/mview/generalPage"))
    {
      checkboxNames.addElement("queryRewrite");
      checkboxNames.addElement("updatable");
      checkboxNames.addElement("fromExistingTable");
      // reducedPrecision is listed only when fromExistingTable is already true on the bean after
      // the first bind.
      if (bean.isFromExistingTable())
      {
        checkboxNames.addElement("reducedPrecision");
      }
      // Mode 0 is the mode getMViewBean sets for create and createLike, so analyzeMV is handled
      // only while creating.
      if (mode == 0)
      {
        checkboxNames.addElement("analyzeMV");
      }
    }
    else if (pageName.equals("/database/schema/mview/optionsPage"))
    {
        checkboxNames.addElement("isParallel");
        checkboxNames.addElement("loggingOption");
        checkboxNames.addElement("cacheOption");
    }
    else if (pageName.equals("/database/schema/mview/refreshPage"))
    {
        checkboxNames.addElement("populateMV");
    }

    // The storage page binds only to the table segment and storage clause beans. Every other page
    // binds the main bean again with its checkbox list, and the index storage page also binds the
    // three index beans.
    if (!pageName.equals("/database/schema/mview/storagePage"))
    {
      BeanUtils.setPropertiesFromRequest(bean, request, errors, checkboxNames);

      // user may update pctfree parameter on Storage Options -> Index tab
      if (pageName.equals("/database/schema/mview/indexStoragePage"))
      {
        BeanUtils.setPropertiesFromRequest(bean.getIndexSegmentBean(), request, errors);
        BeanUtils.setPropertiesFromRequest(bean.getIndexStorageClauseBean(), request, errors);
        BeanUtils.setPropertiesFromRequest(bean.getIndexStorageClauseUIBean(), request, errors);
      }
    }
    else
    {
      BeanUtils.setPropertiesFromRequest(bean.getTableSegmentBean(), request, errors);
      BeanUtils.setPropertiesFromRequest(bean.getStorageClauseBean(), request, errors);
      BeanUtils.setPropertiesFromRequest(bean.getStorageClauseUIBean(), request, errors);
    }

    // If there are any errors already, return them.
    if (errors != null && !errors.isEmpty())
    {
      return errors;
    }

    // set the event parameter for certain events for incremental validation.
    String event = request.getParameter("event");

    if (event == null)
    {
      event = "";
    }

    // The buildFromExistingTable event stores the submitted values without running page
    // validation.
    if (!event.equals("buildFromExistingTable"))
    {
      bean.validate(pageName, errors, event);
    }

    // If there were any errors, display them.
    if (errors != null && !errors.isEmpty())
    {
      // The same Hashtable is put on the request before the title and main texts are added, so the
      // page still sees those two entries.
      request.setAttribute("errors", errors);

      ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), NLSUtil.getClientLocale(request));

      errors.put("titleText", rb.getString("VALIDATION_ERROR"));
      errors.put("mainText", rb.getString("CORRECT_ERROR"));
    }

    return errors;
  }

  /**
   * Returns a fully initialized breadcrumb trail
   *  in an array of Link objects.
   * The 0-th element is the topmost element of the trail.
   * 
   * @param pageInfo
   *          PageInfo
   * @return Link[] navigation links.
   */
  @Override
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    // Change management navigation path
    if (isXmlInitRequested(pageInfo))
      return CMLinkUtils.getCMNavigatorPath(pageInfo, "MATERIALIZED_VIEW");    

    Vector links = new Vector();

    // Target links come first, followed by the search results link, so index 0 is the topmost
    // crumb.
    DBObjectLinkFactory.addTargetLinks(pageInfo, links, 5);
    DBObjectLinkFactory.addSearchResultLink(pageInfo, links);

    HttpServletRequest request = pageInfo.getServletRequest();

    String pageName = pageInfo.getFileName();
    ResourceBundle rb = ResourceBundle.getBundle(MViewMsg.class.getName(), NLSUtil.getClientLocale(request));
    String eventName = request.getParameter("event");
    if (eventName == null)
    {
      eventName = "";
    }

    MView theMView = getMViewBean(pageInfo);

    // The object crumb ("create" or "edit" wording) is added only when the page was not launched
    // from the search results.
    Boolean fromSearch = (Boolean) getCachedObject(pageInfo, "fromSearch");
    if (fromSearch == null)
    {
      if (theMView.isCreating())
      {
        DBObjectLinkFactory.addCreateSchemaObjectLink(pageInfo, links, rb
            .getString("MATERIALIZED_VIEW"));
      }
      else
      {
        DBObjectLinkFactory.addSchemaObjectLink(pageInfo, links, rb.getString("MATERIALIZED_VIEW"));
      }
    }
    
    // For these operation events, the current last crumb is pointed at a breadcrumbEvent URL
    // carrying sname and oname when they are non-empty. That URL returns the user through onEvent
    // to the object page or to the search.
    if ("explain".equals(eventName) || "explainRewrite".equals(eventName)
        || "refresh".equals(eventName) || "analyze".equals(eventName) 
        || "okRefreshOption".equals(eventName) || "onExplainRewrite".equals(eventName))
    {
        Link lastLink = (Link)links.lastElement();
        if (lastLink != null)
        {
            String url = request.getContextPath() + "/console/database/schema/mView";
            HashMap props = new HashMap();
            props.put("otype", "MATERIALIZED_VIEW");
            props.put("event", "breadcrumbEvent");
            props.put("cancelURL", getCancelURL(pageInfo));
            String sname = request.getParameter("sname");
            if (sname != null && !sname.equals(""))
            { 
              props.put("sname", sname);
            }
            String oname = request.getParameter("oname");
            if (oname != null && !oname.equals(""))
            {
              props.put("oname", oname);
            }
            lastLink.setDestination(getTargetSpecificUrl(URLUtil.getURL(url, props), pageInfo));
        }
        
        // The extra crumb's text comes from the bean's header for the event. An empty destination
        // makes this crumb the non-clickable current page.
        Link tmpLink = new Link();
        if ("explain".equals(eventName))
        {
            tmpLink.setText(theMView.getExplainHeader());
        }
        else if ("explainRewrite".equals(eventName)
                 || "onExplainRewrite".equals(eventName))
        {
            tmpLink.setText(theMView.getExplainRewriteHeader());
        }
        else if ("refresh".equals(eventName) || "okRefreshOption".equals(eventName))
        {
            tmpLink.setText(theMView.getRefreshHeader());
        }
        else if ("analyze".equals(eventName))
        {
            tmpLink.setText(theMView.getAnalyzeHeader());
        }
        tmpLink.setDestination("");
        links.addElement(tmpLink);
    }
    
    // The tune results page adds its own trailing crumb, which is independent of the event.
    if (pageName != null && pageName.equals("/database/schema/mview/tuneMViewResultsPage"))
    {
      Link tmpLink = new Link();
      tmpLink.setText(theMView.getNLSMsg("TUNE_MVIEW_RESULT"));
      tmpLink.setDestination("");
      links.addElement(tmpLink);
    }

    // Finalize. Convert the list to a Link array.
    Link[] path = new Link[links.size()];
    links.copyInto(path);

    return path;
  }

  @Override
  protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), NLSUtil.getClientLocale(request));

    MView theMView = (MView) getBean(pageInfo);
       
    // Boolean parsing gives true only for "true", ignoring case. When it holds, whatever event
    // arrived is replaced with gotoIMCTab.
    boolean isfromImcHome = request.getParameter("fromImcHome")==null?false:new Boolean(request.getParameter("fromImcHome")).booleanValue();
    if(isfromImcHome)
    {
      event = "gotoIMCTab";
    }
    if (theMView == null)
      return null;
    DBObjectDescriptors.getDescriptor("MATERIALIZED_VIEW");
    
    // space usage chart
    if (m_spaceUsageController != null && event.equals("refreshTrend"))
    {
      return m_spaceUsageController.onEvent(event, pageInfo);
    }
    
    String pageName = null;

    if ("create".equals(event))
    {
      // Rollback segment options are loaded for create only when the bean has a connection;
      // without one, creation still goes on to the general page.
      EMConnection con = theMView.getEMConnection();
      if (con != null)
      {
        theMView.initializeRollbackSegmentOptions(con);
      }
      pageName = "/database/schema/mview/generalPage";
    }
    else if ("view".equals(event))
    {
      pageName = "/database/schema/mview/viewMVPage";
      // Recording the page makes setRequestAttributes take its view branch on this render.
      theMView.setCurrentPageName(pageName);
    }
    else if ("createLike".equals(event))
    {
      pageName = "/database/schema/mview/generalPage";
    }
    else if ("edit".equals(event))
    {
      pageName = "/database/schema/mview/generalPage";
    }
    else if ("ok".equals(event))
    {
      // onCancel forwards and returns null, so no page name is returned here.
      pageName = onCancel(pageInfo);
    }
    else if ("noLongOp".equals(event) || "cancelRefreshOption".equals(event))
    {
      // Launched from search: go back there. Previous event neither MVIEW_REFRESH nor
      // MVIEW_ANALYZE: show the general page. In mode 2: forward to the view/edit cancel URL.
      // Otherwise pageName stays null and the superclass handles the event.
      Boolean fromSearch = (Boolean) getCachedObject(pageInfo, "fromSearch");
      if (fromSearch != null && fromSearch.booleanValue())
      {
        return onCancel(pageInfo);
      }
      String prevEvent = (String) getCachedObject(pageInfo, "prevEvent");
      if (prevEvent == null)
        prevEvent = "";

      if (!prevEvent.equals("MVIEW_REFRESH") && !prevEvent.equals("MVIEW_ANALYZE"))
      {
        theMView.setCurrentPageName("/database/schema/mview/generalPage");
        pageName = "/database/schema/mview/generalPage";
      }
      else if (theMView.getMode() == 2)
      {
        setPageForward(pageInfo, new PageForward(getViewEditCancelUrl(pageInfo), true));
        return null;
      }
    }
    else if ("analyze".equals(event) || "okRefreshOption".equals(event))
    {
      // A fromSearch parameter is remembered in the page cache, so that okLongOp later returns to
      // the search page.
      boolean needValidate = (request.getParameter("fromSearch") == null);
      if (!needValidate)
        setCachedObject(pageInfo, "fromSearch", new Boolean(true));

      // ask for confirmation before the time consuming operation
      Hashtable warning = new Hashtable();
      warning.put("titleText", rb.getString("CONFIRMATION"));
      warning.put("mainText", theMView.getNLSMsg("MVIEW_TIME_CONSUMING_OP"));
      request.setAttribute("mVWarning", warning);
      // okRefreshOption first binds the refresh option form so the chosen options reach the bean.
      // Then, like analyze, it caches the operation name that okLongOp will run after the user
      // confirms.
      if ("okRefreshOption".equals(event))
      {
        onSubmitForm(pageInfo);
        setCachedObject(pageInfo, "operation", "refresh");
      }
      else
      {
        setCachedObject(pageInfo, "operation", "analyze");
      }
      pageName = "/database/schema/mview/longOpWarning";
    }
    else if ("refresh".equals(event))
    {
      // remember whether this request is coming from the search page

      boolean needValidate = (request.getParameter("fromSearch") == null);
      if (!needValidate)
        setCachedObject(pageInfo, "fromSearch", new Boolean(true));

      // Rollback segments are loaded only for a bean that is not yet initialized; a load failure
      // is ignored and the option page still shows.
      if (!theMView.isInitialized())
      {
        try
        {
          theMView.initRollbackSegments();
        }
        catch (AdminObjectException e)
        {
        }
      }
      pageName = "/database/schema/mview/refreshOption";
    }
    else if ("okLongOp".equals(event))
    {
      String updateMsg = "";
      // Runs the operation cached by the analyze or okRefreshOption step. A non-null result is
      // shown as-is; null means success. Example: analyze on APP.MV1 returns null, so
      // info.mainText becomes the MVIEW_SUCCESS_ANALYZE message built with "APP.MV1".
      String theOp = (String) getCachedObject(pageInfo, "operation");

      Hashtable result = null;
      if ("analyze".equals(theOp))
      {
        result = theMView.analyze();
      }
      else if ("refresh".equals(theOp))
      {
        result = theMView.refresh();
      }
      if (result != null)
        request.setAttribute("info", result);
      else
      {
        result = new Hashtable();
        Object[] args = { theMView.getSchemaName() + "." + theMView.getName() };
        updateMsg = theMView.getNLSMsg("MVIEW_SUCCESS_ANALYZE", args);
        if ("refresh".equals(theOp))
          updateMsg = theMView.getNLSMsg("MVIEW_SUCCESS_REFRESH", args);

        result.put("mainText", updateMsg);
        request.setAttribute("info", result);
      }
      // From search, operationDone reads the "info" attribute set just above, so it has to come
      // after it.
      Boolean fromSearch = (Boolean) getCachedObject(pageInfo, "fromSearch");
      if (fromSearch != null)
      {
        return operationDone(pageInfo);
      }
      String prevEvent = (String) getCachedObject(pageInfo, "prevEvent");
      if (prevEvent == null)
        prevEvent = "";

      if (!prevEvent.equals("MVIEW_REFRESH") && !prevEvent.equals("MVIEW_ANALYZE"))
      {
        pageName = "/database/schema/mview/generalPage";
      }
      else if (theMView.getMode() == 2)
      {
        // In mode 2 the success text travels to the forwarded page as the operation_successful URL
        // parameter.
        String forwardUrl = appendURLParam(
                getViewEditCancelUrl(pageInfo), "operation_successful",
                (String)result.get("mainText"));
        setPageForward(pageInfo, new PageForward(forwardUrl, true));
        return null;
      }
    }
    else if ("explain".equals(event))
    {
      Hashtable errors = new Hashtable();
      // Unless launched from search, the general page form is submitted first so that unsaved
      // input is validated and kept before the explain runs.
      boolean needValidate = (request.getParameter("fromSearch") == null);
      // onsubmit should be done to save any user inputs
      if (needValidate)
      {
        errors = onSubmitForm(pageInfo);
      }
      if (errors.isEmpty())
      {
        // The explain data source is reset before each explain so that rows from a previous run
        // are not shown; explain errors are shown on the explain page itself.
        theMView.resetExplainDS();
        Hashtable result = theMView.explainMV(request);
        if (result != null && !result.isEmpty())
            request.setAttribute("errors", result);
        if(!needValidate)
            setCachedObject(pageInfo, "fromSearch", new Boolean(true));
        pageName = "/database/schema/mview/explainMV";
      }
      else
      {
        request.setAttribute("errors", errors);
        pageName = "/database/schema/mview/generalPage";
      }
    }
    else if ("explainRewrite".equals(event))
    {
        Hashtable errors = new Hashtable();
        boolean needValidate = (request.getParameter("fromSearch") == null);
        // onsubmit should be done to save any user inputs
        if (needValidate)
        {
          errors = onSubmitForm(pageInfo);
        }
        if (errors.isEmpty())
        {
          if(!needValidate)
              setCachedObject(pageInfo, "fromSearch", new Boolean(true));
          // Marks a fresh explain-rewrite session; onExplainRewrite clears the flag once SQL text
          // has been submitted.
          theMView.setNewExplainRewrite(true);          
          pageName = "/database/schema/mview/explainRewrite";
        }
        else
        {
          request.setAttribute("errors", errors);
          pageName = "/database/schema/mview/generalPage";
        }
    }
    else if ("onExplainRewrite".equals(event))
    {
        // The submitted SQL text is stored on the bean before the refresh, which works from the
        // bean's state.
        theMView.setSqlText(request.getParameter("sqlText"));
        theMView.setNewExplainRewrite(false);
        Hashtable errors = theMView.refreshDataExplainRewrite();
        if (!errors.isEmpty())
        {
          request.setAttribute("errors", errors);
        }        
        pageName = "/database/schema/mview/explainRewrite";
    }
    else if (("show".equals(event) || "hide".equals(event)) && 
        "/database/schema/mview/tuneMViewResultsPage".equals(request.getParameter("pageName")))
    {
      request.setAttribute("backURL", request.getParameter("backURL"));
      theMView.setShowOriginal("show".equals(event));
      pageName = "/database/schema/mview/tuneMViewResultsPage";
    }
    else if ("tuneMView".equals(event))
    {
      theMView.setShowOriginal(false);
      Hashtable errors = new Hashtable();
      // Here the flag is true when the request came from search, the reverse of needValidate in
      // the branches above.
      boolean fromSearch = (request.getParameter("fromSearch") != null);
      if (!fromSearch)
      {
        errors = onSubmitForm(pageInfo);
      }

      if (errors.isEmpty())
      {
        // A non-empty tuning result holds errors and sends the user back to the general page; an
        // empty one shows the recommendations, with a back URL.
        Hashtable result = theMView.tuneMV(request);
        if (result != null && !result.isEmpty())
        {
          request.setAttribute("errors", result);
          pageName = "/database/schema/mview/generalPage";
        }
        else
        {
          request.setAttribute("backURL", getBackURL(pageInfo) );
          pageName = "/database/schema/mview/tuneMViewResultsPage";
        }
      }
      else
      {
        request.setAttribute("errors", errors);
        pageName = "/database/schema/mview/generalPage";
      }
    }
    else if ("compile".equals(event))
    {
      String updateMsg = "";
      // Unlike okLongOp, a non-null compile result is shown as errors, not as info.
      Hashtable result = theMView.compile();
      if (result != null)
        request.setAttribute("errors", result);
      else
      {
        result = new Hashtable();
        Object[] args = { theMView.getSchemaName() + "." + theMView.getName() };
        updateMsg = theMView.getNLSMsg("MVIEW_SUCCESS_COMPILE", args);
        result.put("mainText", updateMsg);
        request.setAttribute("info", result);
      }
      pageName = "/database/schema/mview/generalPage";
    }
    else if ("okFromExplainMV".equals(event))
    {
      // Launched from search: go back to search. Otherwise mode 2 returns to the view page and the
      // other modes return to the general page.
      Boolean fromSearch = (Boolean) getCachedObject(pageInfo, "fromSearch");
      if (fromSearch != null && fromSearch.booleanValue())
      {
        return onCancel(pageInfo);
      }
      if (2 == theMView.getMode())
        pageName = "/database/schema/mview/viewMVPage";
      else
        pageName = "/database/schema/mview/generalPage";
    }
    else if ("changeRefreshType".equals(event))
    {
      // The form is submitted so the new refresh type is on the bean before the option page is
      // shown again.
      onSubmitForm(pageInfo);
      pageName = "/database/schema/mview/refreshOption";
    }
    else if (event.equals("gotoGeneralTab"))
    {
      // Every tab switch submits the current page first. On any error it returns the posted page
      // name, so the user stays on the current tab. Tab indexes run 0 general, 1 refresh, 2
      // storage, 3 index storage, 4 options, 5 master info, 6 space usage, 7 in-memory.
      Hashtable errors = onSubmitForm(pageInfo);

      // If there any errors, don't change the tab.
      if (errors != null && !errors.isEmpty())
      {
        return request.getParameter("pageName");
      }
      
      theMView.setSelectedTab(0);
      theMView.setCurrentPageName("/database/schema/mview/generalPage");
      pageName = "/database/schema/mview/generalPage";
    }
    else if (event.equals("gotoRefreshTab"))
    {
      Hashtable errors = onSubmitForm(pageInfo);
      
      // If there any errors, don't change the tab.
      if (errors != null && !errors.isEmpty())
      {
        return request.getParameter("pageName");
      }
      
      theMView.setSelectedTab(1);
      theMView.setCurrentPageName("/database/schema/mview/refreshPage");
      pageName = "/database/schema/mview/refreshPage";
    }
    else if (event.equals("gotoStorageTab"))
    {
      Hashtable errors = onSubmitForm(pageInfo);
      
      // If there any errors, don't change the tab.
      if (errors != null && !errors.isEmpty())
      {
        return request.getParameter("pageName");
      }
      
      theMView.setSelectedTab(2);
      theMView.setCurrentPageName("/database/schema/mview/storagePage");
      pageName = "/database/schema/mview/storagePage";
    }
    else if (event.equals("gotoIndexStorageTab"))
    {
      Hashtable errors = onSubmitForm(pageInfo);
      
      // If there any errors, don't change the tab.
      if (errors != null && !errors.isEmpty())
      {
        return request.getParameter("pageName");
      }
      
      theMView.setSelectedTab(3);
      theMView.setCurrentPageName("/database/schema/mview/indexStoragePage");
      pageName = "/database/schema/mview/indexStoragePage";
    }
    else if (event.equals("gotoOptionsTab"))
    {
      Hashtable errors = onSubmitForm(pageInfo);
      
      // If there any errors, don't change the tab.
      if (errors != null && !errors.isEmpty())
      {
        return request.getParameter("pageName");
      }
      
      theMView.setSelectedTab(4);
      theMView.setCurrentPageName("/database/schema/mview/optionsPage");
      pageName = "/database/schema/mview/optionsPage";
    }
    else if (event.equals("gotoMasterInfoTab"))
    {
      Hashtable errors = onSubmitForm(pageInfo);
      
      // If there any errors, don't change the tab.
      if (errors != null && !errors.isEmpty())
      {
        return request.getParameter("pageName");
      }
      
      theMView.setSelectedTab(5);
      theMView.setCurrentPageName("/database/schema/mview/masterInfoPage");
      pageName = "/database/schema/mview/masterInfoPage";
    }
    else if (event.equals("gotoSpaceUsageTab"))
    {
      Hashtable errors = onSubmitForm(pageInfo);
      
      // If there any errors, don't change the tab.
      if (errors != null && !errors.isEmpty())
      {
        return request.getParameter("pageName");
      }

      // The space usage controller is created the first time this tab opens, and its chart data is
      // rebuilt each time the tab is entered.
      if (m_spaceUsageController == null)
      {
        m_spaceUsageController = new SpaceUsageController(this);
      }
      m_spaceUsageController.initChartData(pageInfo);
      theMView.setSelectedTab(6);
      theMView.setCurrentPageName("/database/schema/utilities/spaceUsagePage");
      pageName = "/database/schema/utilities/spaceUsagePage";
    }
    else if (event.equals("gotoIMCTab"))
    {
      Hashtable errors = onSubmitForm(pageInfo);
      
      if (errors != null && !errors.isEmpty())
      {
        return request.getParameter("pageName");
      }
      
      // The in-memory bean's MView flag follows the bean's fromExistingTable setting at the moment
      // the tab is opened.
      if(getMViewBean(pageInfo).isFromExistingTable())
        getMViewBean(pageInfo).getImcBean().setMviewImc(true);
      else
        getMViewBean(pageInfo).getImcBean().setMviewImc(false);
      
      theMView.setSelectedTab(7);
      theMView.setCurrentPageName("/database/schema/mview/mvImcPage");
      pageName = "/database/schema/mview/mvImcPage";
    }
    else if ("selectExistingTableName".equals(event))
    {
        // The form is submitted so that current input survives the trip to the object selection
        // page, which is set to search tables.
        onSubmitForm(pageInfo);
        getMViewBean(pageInfo).setSearchObjectType("TABLE");
        pageName = onSelectExisitingTableName(pageInfo);
    }
    else if ("createDefaultIndex".equals(event))
    {
      onSubmitForm(pageInfo);
      pageName = "/database/schema/mview/indexStoragePage";
    }
    else if ("buildFromExistingTable".equals(event))
    {
      //no validation is needed
      onSubmitForm(pageInfo);
      pageName = "/database/schema/mview/generalPage";
    }
    else if ("changeIndexStorageTablespace".equals(event))
    {
      // The new tablespace is bound first, and then the index segment is re-initialized; an
      // initialization failure is ignored.
      onSubmitForm(pageInfo);
      MViewIndexSegment seg = theMView.getIndexSegmentBean();
      try
      {
        if (seg != null)
        {
          seg.initialize();
        }
      }
      catch (AdminObjectException e){}
      pageName = "/database/schema/mview/indexStoragePage";
    }
    else if (BREADCRUMB_EVENT.equals(event))
    {
      // Launched from search: forward to the search redisplay with the target parameters.
      // Otherwise the page follows the bean's mode, and a mode other than 0, 1 or 2 leaves
      // pageName null for the superclass.
      Boolean fromSearch = (Boolean) getCachedObject(pageInfo, "fromSearch");
      if (fromSearch != null)
      {
        String url = request.getContextPath() + "/console/database/databaseObjectsSearch";
        Hashtable props = new Hashtable();
        props.put("event", "redisplay");
        props.put("otype", "schema");
        props.put("objectType", "MATERIALIZED_VIEW");
        String fullURL = URLUtil.getURL(url, props);
        setPageForward(pageInfo, new PageForward(ParamUtil.appendParams(fullURL, "target,type,cmeTarget,cmeType", request), true));
        return null;
      }
      MView bean = getMViewBean(pageInfo);
      if (bean != null)
      {
        if (bean.getMode() == 0)
          pageName = "/database/schema/mview/generalPage";
        if (bean.getMode() == 1)
          pageName = "/database/schema/mview/generalPage";
        if (bean.getMode() == 2)
          pageName = "/database/schema/mview/viewMVPage";
      }
    }
    else if ("getIndexesForMView".equals(event))
    {
      // Forwards to the object search filtered to indexes of this view's name and schema, with
      // fromTable set; null is returned because the forward replaces the page.
      String url = request.getContextPath() + "/console/database/databaseObjectsSearch";
      MView bean = getMViewBean(pageInfo);
      
      Hashtable props = new Hashtable();
      props.put("otype", "schema");
      props.put("oname", bean.getName());
      props.put("sname", bean.getSchemaName());
      props.put("event", "search");
      props.put("objectType", "INDEX");
      props.put("fromTable", "true");
      
      String fullURL = URLUtil.getURL(url, props);
      setPageForward(pageInfo, new PageForward(ParamUtil.appendParams(fullURL, "target,type,cmeTarget,cmeType", request), true));
      return null;
    }

    // Any event not handled above is passed to the superclass.
    if (pageName == null)
    {
      pageName = super.onEvent(event, pageInfo);
    }

    return pageName;
  }

  /**
   * getSelectSchemaDestination
   */
  @Override
  protected String getSelectSchemaDestination()
  {
    // The LOV window writes its choice into the opener window's mviewForm field.
    return "javascript:lovSelect(window.opener.document.mviewForm.schemaName)";
  }
  
  /**
   * getSelectTablespaceDestination<BR>
   * 
   */
  @Override
  protected String getSelectTablespaceDestination()
  {
    return "javascript:lovSelect(window.opener.document.mviewForm.tablespaceName)";
  }
  
  /**
   * getDestSchemaObjectDestination<BR>
   * 
   */
  @Override
  protected String getDestSchemaObjectDestination()
  {
    return "javascript:lovSelect(window.opener.document.mviewForm.onSchemaAndObject)";
  }
  
  protected String onSelectExisitingTableName(PageInfo pageInfo)
  {
    // The selection page reads this attribute name, which here holds the destination for the
    // schema and object field.
    pageInfo.getServletRequest().setAttribute("selectTablespaceDestination", getDestSchemaObjectDestination());
    MView bean = getMViewBean(pageInfo);
    String schema = bean.getSearchSchemaName();
    // A blank search schema falls back to the bean's default user, so the selection page opens
    // with a schema filled in.
    if (schema == null || schema.equals(""))
    {
        schema = bean.getDefaultUser(pageInfo);
    }
    bean.setSearchSchemaName(schema);
    
    return "/database/schema/selectSchemaObjectPage";
  }
  
  /**
   * onApply
   * 
   * @param pageInfo PageInfo
   * @return java.util.Hashtable errors
   */
  @Override
  protected Hashtable onApply(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    
    MView bean = getMViewBean(pageInfo);
    if (bean == null)
      return null;

    // The mode is read before super.onApply runs, because the apply may change the bean's state.
    int mode = bean.getMode();
    Hashtable errors = super.onApply(pageInfo);

    ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), NLSUtil.getClientLocale(request));
    if (errors != null && !errors.isEmpty())
    {
      // If the apply fails in tune mode, the back URL is kept so that the page stays in tune SQL
      // mode.
      if(mode == 0 && bean.getUseTuneSQL())
      {
        // is "tune existing SQL"page, Apply failed, stay at mview general page at tune SQL mode
        String backURL = request.getParameter("backURL");
        request.setAttribute("backURL", backURL);
      }
      return errors;
    }
    
    if (mode == 1)
    {
      try
      {
        // In edit mode the bean is refreshed after commit; a failure becomes a SQL_ERROR table,
        // which is returned but not set on the request here.
        bean.refreshAfterCommit();
      }
      catch (AdminObjectException e)
      {
        errors = new Hashtable();
        errors.put("titleText", rb.getString("SQL_ERROR"));
        errors.put("mainText", e.getMessage());
      }
    }
    else if (mode == 0 && bean.getUseTuneSQL())
    {
      // Apply Succeed, on "tune existing SQL"page
      boolean hasMLog = false;
      boolean hasRewriteEquiv = false;
      Vector createdMVs = new Vector();
      Vector sqls = bean.getTuneMVSqls(); 
      String sql;
      for(int i = 0; i < sqls.size(); i++)
      {
        sql = (String)sqls.elementAt(i);
        if(sql != null && sql.trim().length() >0)
        {
          // The log test must come first, because "CREATE MATERIALIZED VIEW LOG ON ..." also
          // starts with "CREATE MATERIALIZED VIEW " and would otherwise be counted as a view.
          if (sql.indexOf("CREATE MATERIALIZED VIEW LOG ON") != -1)
          {
            hasMLog = true;
          }
          else if (sql.startsWith("CREATE MATERIALIZED VIEW "))
          {
            // The view name is the text between the prefix and the next space. Example: "CREATE
            // MATERIALIZED VIEW APP.MV1 BUILD IMMEDIATE ..." leaves "APP.MV1 BUILD ...", whose
            // space is at index 7, giving "APP.MV1".
            sql = sql.substring("CREATE MATERIALIZED VIEW ".length());
            int spaceIndex = sql.indexOf(" ");
            if (spaceIndex != -1)
            {
              createdMVs.add(sql.substring(0, spaceIndex));
            }
          }
          else if (sql.indexOf("BUILD_SAFE_REWRITE_EQUIVALENCE") != -1)
          {
            hasRewriteEquiv = true;
          }
        }
      }
      
      String createdObjs = ""; 
      int mvSize = createdMVs.size();
      if (mvSize > 0)
      {
        // Names are joined with ", " and each goes through prepForDisplay. Example: APP.MV1 and
        // APP.MV2 give "APP.MV1, APP.MV2".
        for (byte i = 0; i < mvSize; i ++) {
          createdObjs = createdObjs + BeanUtils.prepForDisplay((String)createdMVs.elementAt(i));
          if ( i != mvSize - 1)
          {
            createdObjs = createdObjs  + ", ";
          }
        }
      }
      MessageFormat msgFmt = null;
      // The two flags select one of four success messages, and the joined names fill its single
      // argument.
      if(hasMLog && !hasRewriteEquiv)
      {
        msgFmt = new MessageFormat(getNLSMsg(pageInfo,"SUCCESS_CREATE_TUNED_MVIEWS_WITH_MLOG"));
      }
      else if(!hasMLog && hasRewriteEquiv)
      {
        msgFmt = new MessageFormat(getNLSMsg(pageInfo,"SUCCESS_CREATE_TUNED_MVIEWS_WITH_REWRITE_EQUIV"));
      }
      else if(hasMLog && hasRewriteEquiv)
      {
        msgFmt = new MessageFormat(getNLSMsg(pageInfo,"SUCCESS_CREATE_TUNED_MVIEWS_WITH_MLOG_REWRITE_EQUIV"));
      }
      else
      {
        msgFmt = new MessageFormat(getNLSMsg(pageInfo,"SUCCESS_CREATE_TUNED_MVIEWS"));
      }
      Object[] args = {createdObjs};
      String msg = msgFmt.format(args); 
      // A successful tuned apply goes to the search redisplay with the message; returning null
      // tells the caller there are no errors to show.
      String forwardUrl = appendURLParam(getSearchRedisplayUrl(pageInfo),
              "operation_successful", msg);
      setPageForward(pageInfo, new PageForward(forwardUrl, true));
      return null;
    }

    return errors;
  }
 
  /**
   * handleGoto
   * @param pageInfo PageInfo
   */
  @Override
  protected String handleGoto(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String source = request.getParameter("source");

    // Paging in the related segments table is handed to the space usage controller once it exists.
    if (source.equals("relatedSegsTable") && m_spaceUsageController != null)
    {
      return m_spaceUsageController.handleGoto(pageInfo);
    }
    if (source.equals("ExplainRewrite"))
    {
        MView theMView = (MView) getBean(pageInfo);
        if (theMView != null)
        {   
            String value = request.getParameter("value");
            // The posted value is a 1-based row number and becomes 0-based. Example: "3" gives 2.
            // "all" fails to parse, so it gives 0 and turns on show-all.
            int iRowIndex = stringToInt(value, 0);
            if (iRowIndex > 0)
            {
              iRowIndex --;
            }            
            theMView.setShowAll(  "all".equals(value));
            theMView.setRowIndex(iRowIndex);
        }
        return "/database/schema/mview/explainRewrite";
    }

    return super.handleGoto(pageInfo);
  }

  /**
   * handleSort
   * @param pageInfo PageInfo
   */
  @Override
  protected String handleSort(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    
    String source = request.getParameter("source");
    
    // Sorting of the related segments table is handed to the space usage controller once it
    // exists.
    if (source.equals("relatedSegsTable") && m_spaceUsageController != null)
    {
      return m_spaceUsageController.handleSort(pageInfo);
    }
    
    return super.handleSort(pageInfo);
  }
  
  /**
   * onCancel
   * 
   * @return String page name - should be null in this case
   * @param pageInfo PageInfo
   */
  @Override
  protected String onCancel(PageInfo pageInfo)
  {
    // sets search parameters again, if this was launched from search page.
    HttpServletRequest request = pageInfo.getServletRequest();

    String cancelURL = getCancelURL(pageInfo);
    // With no cancel URL, a search redisplay URL is built with the target parameters appended.
    if(cancelURL == null || cancelURL.equals(""))
    {
      cancelURL = ParamUtil.appendParams(request.getContextPath() + "/console/" + "/database/databaseObjectsSearch?event=redisplay", "target,type,cmeTarget,cmeType", request);
    }
    // clear the cache when cancel happened in case this MVIEW will be operated more than once
    removeCachedObject(pageInfo,"sqlError");
    setPageForward(pageInfo, new PageForward(cancelURL, true));

    return null;
  }
  
  /**
   * Forwards back to the search page with the success message of the finished operation.
   *
   * @param pageInfo PageInfo
   * @return null, the page is forwarded
   */
  protected String operationDone(PageInfo pageInfo)
  {
    // sets search parameters again, if this was launched from search page.
    HttpServletRequest request = pageInfo.getServletRequest();

    String prefixUrl = request.getContextPath() + "/console/database/databaseObjectsSearch";

    // Expects the "info" attribute to hold a table with mainText, as okLongOp sets before calling
    // this; its text becomes the operation_successful parameter.
    Hashtable info = (Hashtable) request.getAttribute("info");
    HashMap hmForwardUrl = new HashMap();
    hmForwardUrl.put("operation_successful", (String)info.get("mainText"));
    hmForwardUrl.put("event", "redisplay");
    hmForwardUrl.put("otype", "schema");
    hmForwardUrl.put("objectType", "MATERIALIZED_VIEW");
    String forwardUrl = URLUtil.getURL(prefixUrl, hmForwardUrl);

    // clear the cache when operation done successfully in case this MVIEW will be operated more than once 
    removeCachedObject(pageInfo,"sqlError");
    setPageForward(pageInfo, new PageForward(ParamUtil.appendParams(forwardUrl, "target,type,cmeTarget,cmeType", request), true));

    return null;
  }

  /**
   * onDoDelete
   *
   * @param pageInfo PageInfo
   * @return String page name - should be null in this case
   */
  @Override
  protected String onDoDelete(PageInfo pageInfo) throws ServletException, IOException
  {
    // With the cached bean removed first, getMViewBean falls back to super.getBean, and that bean
    // is the one removed.
    removeCachedObject(pageInfo, "objectBean");

    // an error during removal is shown as the page's error
    try
    {
      getMViewBean(pageInfo).remove();
    }
    catch (Exception e)
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      Hashtable errors = new Hashtable();
      errors.put("titleText", NLSUtil.getBundle(DBObjectMsg.class.getName(), request).getString("SQL_ERROR"));
      // String.valueOf lets an exception without a message still fill mainText; errors are put on
      // the request, and null is returned either way.
      errors.put("mainText", String.valueOf(e.getMessage()));
      request.setAttribute("errors", errors);
    }
    return null;
  }
  
  /**
   * onRevert
   * 
   * @param pageInfo PageInfo
   */
  @Override
  protected void onRevert(PageInfo pageInfo)
  {
    MView theMView = (MView) getBean(pageInfo);
    
    // In-memory data is reset before the general revert, so edited in-memory options are discarded
    // too.
    if (theMView.isSupportingIMC())
      theMView.resetImcData();
    
    theMView.revert();
  }
  
  /**
   * getDefaultPage
   */
  @Override
  protected String getDefaultPage()
  {
    return "/database/schema/mview/generalPage";
  }

  private MasterInfoDataSource getMasterInfoBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // A new data source wraps the current bean and is cached under "masterInfoBean", replacing the
    // previous one.
    MasterInfoDataSource theMasterInfoBean = new MasterInfoDataSource((MView) getBean(pageInfo));
    theMasterInfoBean.setLocale(NLSUtil.getClientLocale(request));
    setCachedObject(pageInfo, "masterInfoBean", theMasterInfoBean);
    return theMasterInfoBean;
  }
  
  /**
   * Gets the MView bean stored in request cache
   * 
   * @param pageInfo PageInfo
   * @return MView
   */

  public MView getMViewBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String event = request.getParameter("event");
    String target = request.getParameter("target");
    String type = request.getParameter("type");
    
    if (event == null)
      event = "";

    // The page-cache bean is preferred; the superclass bean is used only when none is cached yet.
    MView bean = (MView) getCachedObject(pageInfo, "objectBean");

    if (bean == null)
    {
      bean = (MView) super.getBean(pageInfo);
    }
    
    boolean isfromImcHome = request.getParameter("fromImcHome")==null?false:new Boolean(request.getParameter("fromImcHome")).booleanValue();
    
    if (bean != null)
    {
      // determine the inmemory installed flag if it hasn't been set
      if (bean.getImcInstalled() == null)
      {
        boolean imcOptionaInstalled = false;

        if (target != null && !target.isEmpty() && type != null
            && !type.isEmpty())
        {
          
          // The CacheManager is a service shared through the servlet context, so the computed flag
          // is seen by other requests for the same target.
          CacheManager cacheManager = (CacheManager) ServiceUtil.getService(
                request.getSession().getServletContext(),
                "oracle.sysman.emSDK.svc.cache.CacheManager");
          
          String compatibleParamKey = target + type + "CompatibleInitParam";
        
          String inmemoryColumnStoreKey = target + type + "InMemStoreOption";
          String imcInstalledKey = target + type + "ImcInstalled";

          // 60 × 60 × 1000 = 3,600,000 ms, the lifetime of the cached "Y" or "N".
          long CACHE_TIME = 60 * 60 * 1000; // 1 hour

          String imcInstalledCachedValue =(String) cacheManager.getCachedObject(imcInstalledKey);

          if (imcInstalledCachedValue != null)
          {
            imcOptionaInstalled = imcInstalledCachedValue.equalsIgnoreCase("Y");
          }
          else
          {
            String compatibleVer = (String) cacheManager
            .getCachedObject(compatibleParamKey);

            String imcInstalled = (String) cacheManager
            .getCachedObject(inmemoryColumnStoreKey);

            if (compatibleVer == null || compatibleVer.trim().isEmpty()
              || imcInstalled == null || imcInstalled.trim().isEmpty())
            {
              imcOptionaInstalled = bean.initImcInstalled();
            }
            else
            {
              if (VersionUtil.compareVersion(compatibleVer, "12.0.0.0") >= 0
                && "TRUE".equals(imcInstalled))
              {
                imcOptionaInstalled = true;
              }
            }

            cacheManager.setCachedObject(imcInstalledKey, imcOptionaInstalled ? "Y"
              : "N", CACHE_TIME);
          }
        }
          
        bean.setImcInstalled(imcOptionaInstalled);
      }

      // The mode comes from the event: create and createLike give 0, edit gives 1, view gives 2.
      // Any other event keeps the existing mode.
      if ("create".equals(event) || "createLike".equals(event))
      {
        bean.setMode(0);
      }
      else if ("view".equals(event))
      {
        bean.setMode(2);
      }
      else if ("edit".equals(event))
      {
        bean.setMode(1);
      }
      else if ("explainRewrite".equals(event))
      {
          bean.setNewExplainRewrite(true);
      }
      ResourceBundle schemarb = ResourceBundle.getBundle(SchemaMsg.class.getName(), NLSUtil.getClientLocale(request));
      IMCBean imcBean=null;
      
      // Without in-memory support, no in-memory bean is created here, so other code that reaches
      // getImcBean sees whatever the bean already holds.
      if(bean.isSupportingIMC())
      {
        // Initialize inmemory data
        
        if(bean.getImcBean()==null)
        {
          imcBean = new IMCBean(bean.getEMConnection());
          imcBean.setResourceBundle(schemarb);
          imcBean.setShowDefault(true);
          imcBean.setObjectType("MVIEW");
         
          // In mode 0 the new in-memory bean starts with the same default labels that onSubmitForm
          // applies to blank selections.
          if(0==bean.getMode())
          {
            imcBean.setCompression("IMC_COMP_DEFAULT");
            imcBean.setPriority("IMC_PRIORITY_DELAYED");
            imcBean.setDistribution("IMC_AUTO_DISTRIBUTE_LABEL");
            imcBean.setDuplicate("IMC_DUPLICATE_ALL_LABEL");
            imcBean.setService("IMC_SERVICE_DEFAULT_LABEL");
            imcBean.setServiceName("");
            imcBean.setCellmemoryEnabled(false);
            imcBean.setCellMemory("IMC_COMP_DEFAULT");
          }
            
          bean.setImcBean(imcBean);
        }
        else
          imcBean = bean.getImcBean();
        
        // in case of Edit, View or Create Like, query DB to retrieve the current IMC options
        if(1 == bean.getMode() || 2 == bean.getMode() || "createLike".equals(event))
        {
          String objectName = bean.getObjectName();
          // When the object name is blank, the original object name is used, so the lookup still
          // finds the existing view.
          if(objectName == null || objectName.trim().isEmpty())
            objectName = bean.getOrigObjName();
          
          // load the options only once, or again when coming from the IMC home page
          if(!imcBean.isEdited() || isfromImcHome)
          {
            // The edited flag is set before the database load, so a failed load is not repeated on
            // later requests unless the request comes from the in-memory home page.
            imcBean.setEdited(true);
            try
            {
            
              imcBean.initImcOptions(bean.getEMConnection(), bean.getSchemaName(), objectName, "MVIEW");
            }
            catch (SQLException sqe)
            {
              ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), pageInfo.getServletRequest());
              Hashtable errors = new Hashtable();
            
              errors.put("titleText", rb.getString("SQL_ERROR"));
              errors.put("mainText", sqe.getMessage());
            
              request.setAttribute("errors", errors);
            }
       
            // in edit mode keep a copy of the original options
            if(1 == bean.getMode())
            {
              // In edit mode a clone of the loaded options is stored on the bean as its original
              // in-memory options.
              bean.setOrigImcBean(imcBean.clone());
            }
          }
        }
      }
    }
    
    // The bean is cached on every call, even when it is null.
    setCachedObject(pageInfo, "objectBean", bean);

    return bean;
  }

  /**
   * Returns the help topic ID for the topic associated with this page.
   * If the page does not have any topic, null is returned.
   *
   * @param pageInfo PageInfo
   * @return The help topic ID
   */
  @Override
  protected String getHelpTopic(PageInfo pageInfo)
  {
    String helpTopic = null;
    // The topic follows the page name in the page cache, not the request parameter; when it is
    // missing there is no topic.
    String pageName = (String) getCachedObject(pageInfo, "pageName");

    if (pageName == null)
    {
      return null;
    }

    if (pageName.equals("/database/schema/mview/generalPage"))
    {
      helpTopic = "oemdba_consens_materialized_view_general_page";
    }
    else if (pageName.equals("/database/schema/mview/refreshPage"))
    {
      helpTopic = "oemdba_consens_materialized_view_refresh_page";
    }
    else if (pageName.equals("/database/schema/mview/storagePage"))
    {
      helpTopic = "oemdba_consens_materialized_view_storage_page";
    }
    else if (pageName.equals("/database/schema/mview/indexStoragePage"))
    {
      helpTopic = "oemdba_consens_materialized_view_index_storage_page";
    }
    else if (pageName.equals("/database/schema/mview/optionsPage"))
    {
      helpTopic = "oemdba_consens_materialized_view_options_page";
    }    
    else if (pageName.equals("/database/schema/mview/masterInfoPage"))
    {
      helpTopic = "oemdba_consens_materialized_view_master_info_page";
    }    
    else if (pageName.equals("/database/schema/utilities/spaceUsagePage"))
    {
      helpTopic = "oemdba_consens_materialized_view_segments_page";
    }    
    else if (pageName.equals("/database/schema/mview/viewMVPage"))
    {
      helpTopic = "oemdba_consens_view_materialized_view_page";
    }    
    else if (pageName.equals("/database/schema/mview/tuneMViewResultsPage"))
    {
      helpTopic = "oemdba_consens_materialized_view_recommendation_page";
    }
    else if (pageName.equals("/database/schema/mview/explainRewrite"))
    {
      helpTopic = "oemdba_consens_materialized_view_explain_rewrite_page";
    }
    else if(pageName.equals("/database/schema/mview/mvImcPage"))
    {
        MView theMView= (MView)getBean(pageInfo); 
        
        // The in-memory page has different help topics for creating and for viewing or editing.
        if (theMView.isCreating())
        {
          helpTopic = "imdb_specify_details_materialized_view";
        }else
        {
          helpTopic = "imdb_view_edit_details_mv";
        }
    }
    return helpTopic;
  }

  private String getTargetSpecificUrl(String url, PageInfo pageInfo)
  {
    // Appends the request's target, type, cmeTarget and cmeType parameters so that the URL stays
    // on the same target.
    return ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType", pageInfo.getServletRequest());
  }

  @Override
  protected String handleFinishShowSql(PageInfo pageInfo)
  {
    // The tune SQL flag is cleared before the superclass finishes the show-SQL flow.
    getMViewBean(pageInfo).setUseTuneSQL(false);
    return super.handleFinishShowSql(pageInfo);
  }

  /**
   * Returns the localized message of the MView bean for the given id.
   *
   * @param pageInfo PageInfo
   * @param msgID message id
   * @return the localized message
   */
  public String getNLSMsg(PageInfo pageInfo, String msgID)
  {
    // Goes through getMViewBean, so looking up a message has the same side effects as fetching the
    // bean.
    return getMViewBean(pageInfo).getNLSMsg(msgID);
  }
  
  // Converts a string to an integer value or a default one if conversion is impossible
  private int stringToInt( String sValue, int iDefaultValue )
  {
    // Null or blank input gives the default directly, and the value is trimmed before parsing.
    // Example: " 7 " gives 7, while "x" or "all" gives the default.
    if ( (sValue != null) && (sValue.trim().length() > 0) )
    {
      try
      {
        return Integer.parseInt(sValue.trim());
      }
      catch (Exception e) {}
    }
    return iDefaultValue;
  }
}
