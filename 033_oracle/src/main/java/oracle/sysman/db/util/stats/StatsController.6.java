package oracle.sysman.db.util.stats;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.PageEventImpl;
import oracle.cabo.servlet.ui.data.PageEventFlattenedDataSet;
import oracle.cabo.ui.beans.table.SelectionUtils;
import oracle.sysman.db.adm.DBMonitoringLinkFactory;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.util.DBJobController;
import oracle.sysman.db.util.DBJobParams;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.instance.scheduler.Job;
import oracle.sysman.emo.adm.instance.scheduler.ScheduleType;
import oracle.sysman.emo.adm.instance.scheduler.sch.ScheduleBean;
import oracle.sysman.emo.util.stats.StatsBean;
import oracle.sysman.emo.util.stats.StatsBySchemaUID;
import oracle.sysman.emo.util.stats.StatsGatherOptions;
import oracle.sysman.emo.util.stats.StatsReportObjAnalyzedBean;
import oracle.sysman.emo.util.stats.StatsRestoreTimestamp;
import oracle.sysman.emo.util.stats.StatsSchemaBean;
import oracle.sysman.emo.util.stats.StatsSchemaObjectsBean;
import oracle.sysman.emo.util.stats.StatsUID;

public class StatsController extends DBJobController
{
  /**
   * Get the navigator path link beans for the navigator bar at the top of 
   * the page.
   */
  @Override
  public Link[] getNavigatorPath (PageInfo pageInfo)
  {
    Vector<Link>        links           = new Vector<Link> ();
    HttpServletRequest request         = pageInfo.getServletRequest ();
    String              target          = request.getParameter ("target");
    String              type            = request.getParameter ("type");
    String              event           = request.getParameter ("event");
    String              pageName        = DBJobParams.pageNames [getPageNameIndex (pageInfo)];

    if ( target == null )
    {
      target = "";
    }

    if ( type == null )
    {
      type = "";
    }

    // This is the default page number handed to the target link factory when no "pageNum" was
    // cached. A cached value must be a decimal string, or parsing throws.
    int pageNum = 4;
    String pageNumStr = (String) getCachedObject (pageInfo, "pageNum");
    if ( (pageNumStr != null) && !pageNumStr.equals ("") )
    {
      pageNum = new Integer (pageNumStr);
    }

    DBMonitoringLinkFactory.addTargetLinks (pageInfo, links, pageNum);

    String selectedObjectType = request.getParameter ("otype");
    if ( selectedObjectType != null )
    {
      ResourceBundle rbDbMsg
        = NLSUtil.getBundle (DBObjectMsg.class.getName (),
                                               request);
      if ( selectedObjectType.equals ("TABLE") )
      {
        DBObjectLinkFactory.addPlainLink (links, rbDbMsg.getString ("TABLES"));
      }
      else if ( selectedObjectType.equals ("INDEX") )
      {
        DBObjectLinkFactory.addPlainLink (links, rbDbMsg.getString ("INDEXES"));
      }
      else if ( selectedObjectType.equals ("MATERIALIZED_VIEW") )
      {
        DBObjectLinkFactory.addPlainLink (links,
                                          rbDbMsg.getString ("MATERIALIZED_VIEW"));
      }
      else if ( selectedObjectType.equals ("XMLTABLE") )
      {
        DBObjectLinkFactory.addPlainLink (links, rbDbMsg.getString ("XMLTABLES"));
      }

      // This is the last link already in the list. It is the object type crumb added above if
      // otype matched one of the four types. Otherwise it is whatever the target link factory
      // added last.
      Link myLink    = links.lastElement ();
      String cancelURL = request.getParameter ("cancelURL");
      // A cancelURL from the request becomes a link destination only when it passes isLocalURL.
      // Without this check a request parameter could point the crumb off the application.
      if ( cancelURL != null && isLocalURL (cancelURL) )
      {
        myLink.setDestination (cancelURL);
      }
    }

    StatsBean           bean   = (StatsBean) getBean (pageInfo);
    // event is read straight from the request with no null default. The event checks here are
    // reached only when no listed page name matches, and they need an event parameter to be
    // present.
    if ( pageName.equals (DBJobParams.pageNames [176])
         || pageName.equals (DBJobParams.pageNames [187])
         || pageName.equals (DBJobParams.pageNames [195])
         || pageName.equals (DBJobParams.pageNames [191])
         || pageName.equals (DBJobParams.pageNames [192])
         || pageName.equals (DBJobParams.pageNames [193])
         || pageName.equals (DBJobParams.pageNames [194])
         || pageName.equals (DBJobParams.pageNames [197])
         || pageName.equals (DBJobParams.pageNames [305])
         || event.equals ("autoObjectsSearch")
         || event.equals ("objectsSearch")
      )
    {
      String [] args    = new String [1];
      DBObjectLinkFactory.addPlainLink (links, bean.getMessage ("ACTION_HDR"));
      Link myLink = links.lastElement ();
      String cancelURL = request.getParameter ("cancelURL");
      String sname     = request.getParameter ("sname");
      String oname     = request.getParameter ("oname");
      String otype     = request.getParameter ("otype");

      String pdbName   = bean.getPDBName (pageInfo);

      String targetName = request.getParameter ("target");
      String targetType = request.getParameter ("type");

      // For a container database, the action crumb points at the pluggable database rather than at
      // the request's target and type.
      if (pdbName != null) // For container Database, set target name and type to pdb's for Stats Action page.
      {
        targetName = pdbName;
        targetType = "oracle_pdb";
      }

      // The crumb always restarts the console with event=start. Request values are carried over
      // only when present, so absent parameters are left out of the url instead of sent as "null".
      HashMap<String, String> props = new HashMap<String, String> ();
      props.put ("event",  "start");
      if (sname != null)
      {
        props.put ("sname",  sname);
      }

      if (oname != null)
      {
        props.put ("oname",  oname);
      }

      if (otype != null)
      {
        props.put ("otype",  otype);
      }

      if (cancelURL != null)
      {
        props.put ("cancelURL", cancelURL);
      }

      props.put ("target", targetName);
      props.put ("type",   targetType);

      String url = "/em/faces/db-optstats-console";
      url = URLUtil.getURL (url, props);
      myLink.setDestination (url);
    }

    if ( bean.getBeanPageHeader () != null )
    {
      DBObjectLinkFactory.addPlainLink (links, bean.getBeanPageHeader ());
    }

    // The path array keeps the order in which the links were added, from target links down to the
    // page header.
    Link[] path = new Link[links.size ()];
    links.copyInto (path);
    return path;
  }

  /**
   * Return true if the url has no scheme and no host of its own, so that it
   * stays within the current application.
   */
  private static boolean isLocalURL (String url)
  {
    String u = url.trim ();
    // A leading "//", "/\" or "\" makes the rest of the string a host reference, so these forms
    // are rejected before the scan below ever runs.
    if (u.startsWith ("//") || u.startsWith ("/\\") || u.startsWith ("\\"))
    {
      return false;
    }
    for (int i = 0; i < u.length (); i++)
    {
      char c = u.charAt (i);
      if (c == ':')
      {
        return false;
      }
      if (c == '/' || c == '?' || c == '#')
      {
        return true;
      }
    }
    // A url with no ':' and no '/', '?' or '#' is a bare relative name and counts as local.
    // Because of this the empty string is also accepted.
    return true;
  }

  /**
   * This starts from a new table with only the title and main text, so any error entries cached
   * earlier are replaced.
   */
  private void putErrorOnCache (PageInfo pageInfo, String msg)
  {
    putErrorOnCache (pageInfo,
                     msg,
                     new Hashtable <String, String>());
  }

  private void putErrorOnCache (PageInfo                        pageInfo,
                                String                          msg,
                                Hashtable <String, String>      errors)
  {
    HttpServletRequest request = pageInfo.getServletRequest ();
    ResourceBundle rb
      = NLSUtil.getBundle (DBObjectMsg.class.getName (),
                                           request);
    errors.put ("titleText",
                rb.getString ("ERRORS"));
    errors.put ("mainText",
                msg);
    setCachedObject (pageInfo,
                     "errors",
                     errors);
    setCachedObject (pageInfo,
                     "messageType",
                     "error");
  }

  /**
   * The caller's table must already hold the message entries. Only the localized title is added
   * before caching.
   */
  private void putErrorOnCache (PageInfo                        pageInfo,
          Hashtable <String, String>      errors)
  {
    HttpServletRequest request = pageInfo.getServletRequest ();
    ResourceBundle rb
    = NLSUtil.getBundle (DBObjectMsg.class.getName (),
                                   request);
    errors.put ("titleText",
            rb.getString ("ERRORS"));

    setCachedObject (pageInfo,
             "errors",
             errors);
    setCachedObject (pageInfo,
             "messageType",
             "error");
  }

  private void putWarningOnCache (PageInfo pageInfo, String msg)
  {
    putWarningOnCache (pageInfo,
                       msg,
                       new Hashtable <String, String>());
  }

  private void putWarningOnCache (PageInfo                        pageInfo,
                                  String                          msg,
                                  Hashtable <String, String>      errors)
  {
    errors.put ("titleText",
                getDBObjectMessage (pageInfo,
                                    "WARNING"));
    errors.put ("mainText",
                msg);
    setCachedObject (pageInfo,
                     "errors",
                     errors);
    setCachedObject (pageInfo,
                     "messageType",
                     "warning");
  }

  private void putInformationOnCache (PageInfo pageInfo, String msg)
  {
    putInformationOnCache (pageInfo,
                           msg,
                           new Hashtable <String, String>());
  }

  private void putInformationOnCache (PageInfo                        pageInfo,
                                      String                          msg,
                                      Hashtable <String, String>      errors)
  {
    pageInfo.getServletRequest ();
    errors.put ("titleText",
                getDBObjectMessage (pageInfo,
                                    "INFORMATION"));
    errors.put ("mainText",
                msg);
    setCachedObject (pageInfo,
                     "errors",
                     errors);
    setCachedObject (pageInfo,
                     "messageType",
                     "information");
  }

  private void putConfirmationOnCache (PageInfo pageInfo, String msg)
  {
    putConfirmationOnCache (pageInfo,
                            msg,
                            new Hashtable <String, String>());
  }

  private void putConfirmationOnCache (PageInfo                        pageInfo,
                                       String                          msg,
                                       Hashtable <String, String>      errors)
  {
    errors.put ("titleText",
                getDBObjectMessage (pageInfo,
                                    "CONFIRMATION"));
    errors.put ("mainText",
                msg);
    setCachedObject (pageInfo,
                     "errors",
                     errors);
    setCachedObject (pageInfo,
                     "messageType",
                     "confirmation");
  }

  private void putWarningOnCache (PageInfo                     pageInfo,
                                  Hashtable <String, String>   errors)
  {
    errors.put ("titleText",
                getDBObjectMessage (pageInfo,
                                    "WARNING"));
    setCachedObject (pageInfo,
                     "errors",
                     errors);
    setCachedObject (pageInfo,
                     "messageType",
                     "warning");
  }


  /**
   * This resolves the bundle by client locale through ResourceBundle directly, while the error
   * helpers use NLSUtil.getBundle. Both read DBObjectMsg.
   */
  private String getDBObjectMessage (PageInfo pageInfo, String id)
  {
    HttpServletRequest request = pageInfo.getServletRequest ();
    ResourceBundle rb
      = ResourceBundle.getBundle (DBObjectMsg.class.getName (),
                                  NLSUtil.getClientLocale (request));
    return rb.getString (id);
  }

  /**
   *
   * This code is to update table selections in the table region on a page, in
   * which selection is retained throughout the navigation.
   */
  private void updateSelectionList (PageInfo   pageInfo,
                                   StatsUID theBean)
  {
    HttpServletRequest request = pageInfo.getServletRequest ();
    int firstRow = theBean.getStartIndex ();

    /* Get the number of rows visible in the table region */
    String value = request.getParameter ("tableList:length");

    // Only the rows visible on this page are cleared and then re-marked from the submitted
    // selection. Selections on other table pages survive navigation. With no length parameter,
    // nothing changes.
    if (value != null && !value.equals(""))
    {
      // A non-numeric length parameter throws NumberFormatException out of this method.
      int numVisibleRows = Integer.parseInt (value);

      for (int i = 0; i < numVisibleRows; ++i)
      {
        theBean.setIsSelected (firstRow - 1 + i, false);
        
        theBean.removeSelectedRow (firstRow - 1 + i);
      }

      /* Retrieve the selected rows */

      Page     page  = new Page (request.getParameter ("pageName"));
      PageEventImpl event = new PageEventImpl (page, request, null);
      PageEventFlattenedDataSet ds
                        = new PageEventFlattenedDataSet (event, "tableList");
     
      // The indices are relative to the visible page, so each one is shifted by firstRow - 1 like
      // the clear loop above.
      int[] indexList   = SelectionUtils.getSelectedIndices (ds);
  
      for (int i = 0; i < indexList.length; ++i)
      {
        theBean.setIsSelected (firstRow - 1 +
                                     indexList[i], true);
      
        theBean.addSelectedRow (firstRow - 1 + indexList[i]);
      }
    }
  }


  /**
   * Return the absolute index of the selected table row, or -1 if no row
   * is selected.
   */
  private int getRowIndex (PageInfo pageInfo, int firstRow)
  {
    HttpServletRequest request = pageInfo.getServletRequest ();

    String selection = request.getParameter ("tableList:selected");
  
    if(selection != null && !selection.equals(""))
  
      {
        int relativeIndex
          = Integer.parseInt (request.getParameter ("tableList:selected"));
    
        int index = firstRow - 1 + relativeIndex;
    
        return index;
      }

    return -1;
  }

  /**
   * On a Submit by the user, get the Bean and store the selection's for the
   * checkboxes and table regions of the current page. Then its handed over
   * to the DBJobController.
   */
  @Override
  protected Hashtable onSubmitForm (PageInfo pageInfo)
  {
    HttpServletRequest request  = pageInfo.getServletRequest ();
    String event = request.getParameter("event");

    StatsBean bean = (StatsBean) getBean (pageInfo);

    // Form state is copied into the beans only when the page name index is positive. The
    // superclass handler always runs afterwards, so the beans hold the submitted values before it
    // moves on.
    if (getPageNameIndex (pageInfo) > 0)
    {
      // Fall back to the page name index when the request has no pageName.
      String pageName = request.getParameter("pageName");
      if (pageName == null)
      {
        pageName = DBJobParams.pageNames [getPageNameIndex (pageInfo)];
      }

      // && binds tighter than ||. This reads as (goto on page 173) or (sort on page 173) or
      // addSchemaObjectsOk, where the last case applies on any page.
      if (event.equals("goto")
        && pageName.equals(DBJobParams.pageNames[173]) ||
          event.equals("sort")
          && pageName.equals(DBJobParams.pageNames[173]) ||
          event.equals("addSchemaObjectsOk"))
      {
        StatsSchemaObjectsBean statsSchmBean =
          (StatsSchemaObjectsBean)getStatsSchemaObjectsBean(pageInfo);
        updateSelectionList(pageInfo, statsSchmBean);
      }

      if (pageName.equals (DBJobParams.pageNames [172])
      || pageName.equals (DBJobParams.pageNames [183]))
      {
        // Names are listed for checkbox fields because an unchecked box is not sent in the
        // request. BeanUtils can then clear it rather than leave the previous value.
        Vector <String>       checkboxNames = new Vector <String> ();
        checkboxNames.addElement ("lockAfterOp");
        Hashtable <String,String> errors        = new Hashtable <String, String> ();
        BeanUtils.setPropertiesFromRequest (bean,
                                            request,
                                            errors,
                                            checkboxNames);
      }

      // goto and sort bring all selected rows from the table region.
      // Update the bean selection too.
      if (event.equals("goto")
        && pageName.equals(DBJobParams.pageNames[185]) ||
          event.equals("sort")
          && pageName.equals(DBJobParams.pageNames[185])||
          event.equals("addSchemaObjectsOk"))
      {
        StatsSchemaObjectsBean statsSchmBean =
          (StatsSchemaObjectsBean)getStatsSchemaObjectsBean(pageInfo);
        updateSelectionList(pageInfo, statsSchmBean);
      }

      if ((event.equals("goto")
        && pageName.equals(DBJobParams.pageNames[184]))
        || event.equals("sort")
          && pageName.equals(DBJobParams.pageNames[184])
          || event.equals("addSchemaOk"))
      {
        StatsSchemaBean statsSchmBean =
          (StatsSchemaBean)getStatsSchemaBean(pageInfo);
        updateSelectionList(pageInfo, statsSchmBean);
      }
    // The blocks from here on are still inside the positive page index check.
    if (pageName.equals (DBJobParams.pageNames [175])) 
    {
        Vector <String>       checkboxNames = new Vector <String> ();
        checkboxNames.addElement ("gatherSys");
        StatsGatherOptions gatherOptBean = (StatsGatherOptions) getGatherOptionsBean (pageInfo);
        Hashtable <String,String> errors        = new Hashtable <String, String> ();
        BeanUtils.setPropertiesFromRequest (gatherOptBean,
                                            request,
                                            errors,
                                            checkboxNames);
    }    
    if (pageName.equals (DBJobParams.pageNames [178])) 
    {
        StatsRestoreTimestamp statsRestoreTimestamp = (StatsRestoreTimestamp) getRestoreTimestampBean (pageInfo);
        Hashtable errors  = new Hashtable ();
        // The restore timestamp bean is filled only when one is available. Errors gathered here
        // are discarded.
        if (statsRestoreTimestamp != null)
        {
          BeanUtils.setPropertiesFromRequest (statsRestoreTimestamp,
                                              request,
                                              errors);
        }
    }

    // Set the checkboxes properly
    if (pageName.equals (DBJobParams.pageNames [171]) &&
        bean.getActionType().equals ("delete"))
    {
        Vector <String>       checkboxNames = new Vector <String> ();
        checkboxNames.addElement ("forceDelete");
        Hashtable <String,String> errors        = new Hashtable <String, String> ();
        BeanUtils.setPropertiesFromRequest (bean,
                                            request,
                                            errors,
                                            checkboxNames);
    }

    if (pageName.equals (DBJobParams.pageNames [171]) &&
        bean.getActionType().equals ("restore"))
    {
        Vector <String>       checkboxNames = new Vector <String> ();
        checkboxNames.addElement ("restoreForce");
        Hashtable <String,String> errors        = new Hashtable <String, String> ();
        BeanUtils.setPropertiesFromRequest (bean,
                                            request,
                                            errors,
                                            checkboxNames);
    }

    if (pageName.equals (DBJobParams.pageNames [171]) &&
        bean.getActionType().equals ("gather"))
    {
        Vector <String>       checkboxNames = new Vector <String> ();
        checkboxNames.addElement ("validateWithSPA");
        Hashtable <String,String> errors        = new Hashtable <String, String> ();
        BeanUtils.setPropertiesFromRequest (bean,
                                            request,
                                            errors,
                                            checkboxNames);
    }

    if (pageName.equals (DBJobParams.pageNames [181])) 
    {
        Job  jobBean = (Job) getJobBean (pageInfo);
        Hashtable <String,String> errors  = new Hashtable <String, String> ();
        BeanUtils.setPropertiesFromRequest (jobBean,
                                            request,
                                            errors);
        
        // jobBean is checked for null here but not for getScheduleTypeBean() below, so a null job
        // bean throws there.
        if (jobBean != null)
        {
           Object  b = jobBean.getScheduleBean ();
           BeanUtils.setPropertiesFromRequest (b,
                                               request,
                                               errors);

           ScheduleBean sbean = (ScheduleBean) b;
           sbean.bindData (pageInfo);
        }

        ScheduleType stb = jobBean.getScheduleTypeBean();
        BeanUtils.setPropertiesFromRequest (stb,
                                            request,
                                            errors);        
        // "stopWinExit1" marks that the stop-window checkbox was on the form. If it is present and
        // "stopWinExit" is absent, the box was unchecked and the flag is cleared explicitly.
        String se = request.getParameter ("stopWinExit1");
        if (se != null)
        {
          String stopwin =  request.getParameter ("stopWinExit");
          if (stopwin == null)
            stb.setStopWinExit(false);
        }
    }
    }

    return super.onSubmitForm (pageInfo);
  }

   /**
   * Resolve the url to a console path under the context path, with the
   * target and type parameters appended.
   */
  public String resolveURLPrefix (PageInfo   pageInfo,   String url)
  {
    HttpServletRequest request         = pageInfo.getServletRequest ();
    String              urlPrefix       = request.getContextPath ();
    // Example: context "/em" and url "/x" give "/em/console/x" plus the request's target and type
    // parameters.
    String              resolvedURL    = urlPrefix + "/console" + url;
    String              newURL
      = ParamUtil.appendParams (resolvedURL, "target,type", request);

    return newURL;
  }


  /**
   * This advances as handleNext would. Any exception is swallowed and null is returned, so callers
   * must treat null as no next page.
   */
  protected String skipStep(PageInfo pageInfo)
  {
    String nextPage = null;
    try
    { 
      nextPage = super.handleNext(pageInfo);
    }
    catch (Exception e) {}

    return nextPage;
  }

  /**
   * remove all cached objects to avoid using obsolete values
   */
  @Override
  protected void resetBean (PageInfo pageInfo)
  {
    // Each bean is dropped from both the request attributes and the controller cache. Clearing
    // only one would let a later lookup find the old bean and reuse stale values.
    HttpServletRequest request         = pageInfo.getServletRequest ();

    request.removeAttribute ("defaultBean");
    setCachedObject (pageInfo,
                         "defaultBean",
                         null);

    request.removeAttribute ("statsSchemaObjectsBean");
    setCachedObject (pageInfo,
                         "statsSchemaObjectsBean",
                         null);

    request.removeAttribute ("statsSelectedSchemaObjectsBean");
    setCachedObject (pageInfo,
                         "statsSelectedSchemaObjectsBean",
                         null);
    
    request.removeAttribute ("statsSchemaBean");
    setCachedObject (pageInfo,
                         "statsSchemaBean",
                         null);
    
    request.removeAttribute ("statsSelectedSchemaBean");
    setCachedObject (pageInfo,
                         "statsSelectedSchemaBean",
                         null);
     
    request.removeAttribute ("statsSelectedObjectsBean");
    removeCachedObject (pageInfo,
                         "statsSelectedObjectsBean");

    request.removeAttribute ("statsRestoreTimestampBean");
    removeCachedObject (pageInfo,
                         "statsRestoreTimestampBean");
    
    request.removeAttribute ("statsGatherOptionsBean");
    removeCachedObject (pageInfo,
                         "statsGatherOptionsBean");
    request.removeAttribute ("statsOracleRecOptionsBean");
    removeCachedObject (pageInfo,
            "statsOracleRecOptionsBean");

    request.removeAttribute (getScheduleBeanName());
    setCachedObject (pageInfo,
                     getScheduleBeanName(),
                     null);

    request.removeAttribute ("jobBean");
    setCachedObject (pageInfo,
                     "jobBean",
                              null);

    // pageNum is removed so the navigator falls back to its default page number after a reset.
    removeCachedObject (pageInfo,
                         "pageNum");
    
    //remove the cached credentials beans from the cache service
    HttpSession session = request.getSession();
    ServletContext context = session.getServletContext();
    CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(context, "oracle.sysman.emSDK.svc.cache.CacheManager");
    cacheMgr.removeCachedObject(session, "oracle.sysman.db.util.stats.dbHostCredsBean");
    cacheMgr.removeCachedObject(session, "oracle.sysman.db.util.stats.dbCredsBean");
}


  /**
   * Cache the selected schema objects bean or the selected schema bean,
   * depending on the target page.
   */
  private void initializeSelectedBean (PageInfo pageInfo, String targetPageName)
  {
    // Only pages 172 and 183 need a selected bean. Any other name, including null, caches nothing.
    pageInfo.getServletRequest ();

    if (targetPageName != null &&  
            targetPageName.equals (DBJobParams.pageNames [172]))
    {
      StatsSchemaObjectsBean statsSchemaBean = 
        (StatsSchemaObjectsBean)getStatsSelectedSchemaObjectsBean(pageInfo);
      setCachedObject (pageInfo,
                       "statsSelectedSchemaObjectsBean",
                       statsSchemaBean);
    }
    else if (targetPageName != null && 
            targetPageName.equals (DBJobParams.pageNames [183]))
    {
      StatsSchemaBean statsSchemaBean = 
        (StatsSchemaBean)getStatsSelectedSchemaBean(pageInfo);
      setCachedObject (pageInfo,
                       "statsSelectedSchemaBean",
                       statsSchemaBean);
    }
  }

  /**
   * This creates a "singleSelect" bean for the request's target and type on first use. It is
   * stored both as a request attribute and in the cache so later requests get the same instance.
   */
  protected Object getStatsSelectedSchemaObjectsBean (PageInfo pageInfo)
  {
    HttpServletRequest request         = pageInfo.getServletRequest ();
    StatsSchemaObjectsBean statsSchemaBean = (StatsSchemaObjectsBean) getCachedObject (pageInfo,
                                                                                       "statsSelectedSchemaObjectsBean");
    if (statsSchemaBean == null)
    {
        String targetName = request.getParameter ("target");
        String targetType = request.getParameter ("type");
        statsSchemaBean = new StatsSchemaObjectsBean("singleSelect",
                                                          targetName,
                                                          targetType);
        request.setAttribute ("statsSelectedSchemaObjectsBean",
                              statsSchemaBean);
        setCachedObject (pageInfo,
                         "statsSelectedSchemaObjectsBean",
                         statsSchemaBean);
    }
    return statsSchemaBean;
  }

  /**
   * This follows the same lazy pattern as the single-select bean but builds a "multiSelect" bean.
   * Its selection is kept across table pages by updateSelectionList.
   */
  protected Object getStatsSchemaObjectsBean (PageInfo pageInfo)
  {
    HttpServletRequest request         = pageInfo.getServletRequest ();
    StatsSchemaObjectsBean statsSchemaObjectsBean = (StatsSchemaObjectsBean) getCachedObject (pageInfo,
                                                                                         "statsSchemaObjectsBean");
    if (statsSchemaObjectsBean == null)
    {
        String targetName = request.getParameter ("target");
        String targetType = request.getParameter ("type");
        statsSchemaObjectsBean = new StatsSchemaObjectsBean("multiSelect",
                                                          targetName,
                                                          targetType);
        request.setAttribute ("statsSchemaObjectsBean",
                              statsSchemaObjectsBean);
        setCachedObject (pageInfo,
                         "statsSchemaObjectsBean",
                         statsSchemaObjectsBean);
    }
    return statsSchemaObjectsBean;
  }
  /**
   * The bean is built once with the client locale of the first request. Later requests reuse the
   * cached bean even if their locale differs.
   */
  protected Object getStatsReportObjAnalyzedBean (PageInfo pageInfo)
  {
    HttpServletRequest request         = pageInfo.getServletRequest ();
    StatsReportObjAnalyzedBean statsReportObjAnalyzedBean = (StatsReportObjAnalyzedBean) getCachedObject (pageInfo,
                                                                                         "statsReportObjAnalyzedBean");
    if (statsReportObjAnalyzedBean == null)
    {
       statsReportObjAnalyzedBean = new StatsReportObjAnalyzedBean("singleSelect",NLSUtil.getClientLocale (request));
       request.setAttribute ("statsReportObjAnalyzedBean",
                              statsReportObjAnalyzedBean);
        setCachedObject (pageInfo,
                         "statsReportObjAnalyzedBean",
                         statsReportObjAnalyzedBean);
    }
    return statsReportObjAnalyzedBean;
  }
  /**
   * Like the report bean, this is created lazily with the first request's client locale and then
   * reused from the cache.
   */
  protected Object getStatsBySchemaBean (PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest ();
    StatsBySchemaUID statsBySchemaUID = (StatsBySchemaUID) getCachedObject (pageInfo,
                                                                            "statsBySchemaUID");
    if (statsBySchemaUID == null)
    {
             
     statsBySchemaUID = new StatsBySchemaUID(NLSUtil.getClientLocale (request));     
      request.setAttribute ("statsBySchemaUID", statsBySchemaUID);
      setCachedObject (pageInfo,
                       "statsBySchemaUID",
                       statsBySchemaUID);
    }
    return statsBySchemaUID;
  }


}
