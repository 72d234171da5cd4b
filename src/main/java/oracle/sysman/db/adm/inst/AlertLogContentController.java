package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.eml.rsc.target.MultiTargetMsg;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.tgt.sel.SearchParamBean;
import oracle.sysman.emSDK.tgt.sel.SelectedTarget;
import oracle.sysman.emSDK.tgt.sel.TargetSelectionUIBean;
import oracle.sysman.emSDK.tgt.sel.TargetSelectionUtil;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.BeanUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.ecm.util.table.UIXDataSource;
import oracle.sysman.emo.log.AlertLogConstants;
import oracle.sysman.emo.log.AlertLogContent;
import oracle.sysman.emo.log.AlertLogContentTable;
import oracle.sysman.emo.log.AlertLogUtil;
import oracle.sysman.emo.log.WorkProcessingBean;

/**
 *   Controller for AlertLog Contents page
 */


public class AlertLogContentController extends PageHandler
{
  
  // Declare static log4j variable
  static private final Log4jLogger s_log = Log4jLogger.getInstance("emo.log.alertlog");
  
  /**
   * Handle all events
   */
  @Override
  protected PageForward handleEvent(PageInfo pageInfo)
    throws IOException, ServletException
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      String event = request.getParameter("event");      
      if (event == null)
        event = "";  
      
      // If launching page, possibly redirect and reinitialize bean
      boolean useCached = true;
      // Both launch events rebuild the bean from scratch instead of reusing the cached one. Only
      // "launch" first tries a redirect; "textLoglaunch" skips it and still gets a fresh bean.
      if ("launch".equals(event) || "textLoglaunch".equals(event)) 
      {
        if ("launch".equals(event))
        {
          // A non-null forward means the request is sent elsewhere, so no bean work or event
          // handling happens for this request.
          PageForward forward = AdrAlertLogContentController.redirectToSelf(pageInfo);
          if(forward != null)
            return forward;
        }       
                
        useCached = false;
      }

      // Get bean
      AlertLogContent bean = AlertLogUtil.getAlertLogContentBean(pageInfo, useCached);  
      
      // Sets basic properties from form values
      Hashtable errors = new Hashtable();
      // Conversion problems found while copying form values land in the same errors table that the
      // date check below fills in. A search therefore runs only when both the form and the date
      // range pass.
      BeanUtil.setPropertiesFromRequest(bean, request, errors);
      
      // Set title
      bean.setTitle(bean.getMainPageTitle());
      
      // Set fileName
      pageInfo.setFileName("database/instance/alertlog/alertLogContent");          
      
      // Process event
      if (event.equals("searchAlertLog"))
      {
        // Check if begin and end dates are valid
        Calendar startDateCal = bean.getStartDateCal();
        Calendar endDateCal = bean.getEndDateCal();
        
        // The check runs only when both dates are set. An open-ended range on either side passes,
        // and equal dates are accepted because before() is strict.
        if((endDateCal != null) && (startDateCal != null) && endDateCal.before(startDateCal))
        {
          // put an error indicating the mismatch
          ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
          ResourceBundle srb = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);
          // The error is keyed by the localized "END_DATE" label, so the page shows it against
          // that field name.
          errors.put(srb.getString("END_DATE"), rb.getString("END_DATE_BEFORE_BEGIN"));
        }
        
        // Validation errors keep the user on the contents page with messages attached, and the
        // code then falls through to the default handling below.
        if (errors == null || errors.isEmpty())
        {        
          return onSearchAlertLog(pageInfo);
        }     
        else
        {
          // show validation errors on the page
          putErrorsOnRequest(request, errors);    
        }
      }
      else if (event.equals("sort"))
      {
        return onSort(pageInfo);
      }
      else if (event.equals("goto"))
      {
        return onGoto(pageInfo);
      }
      else if (event.equals("initializeTargetSelection")) 
      {
        return onInitializeTargetSelection(pageInfo);
      }
      else if (event.equals("processSelectedTargets")) 
      {
        return onProcessSelectedTargets(pageInfo);
      }
      else if (event.equals("remove"))
      {
        onRemove(pageInfo);
      }
      else if (event.equals("hide"))
      {
        onHide(pageInfo);
      }
      else if (event.equals("show"))
      {
        onShow(pageInfo);
      }
      else if (event.equals("cancelProcessing"))
      {
        return onCancelProcessing(pageInfo);
      }
      else if (event.equals("processingDone"))
      {
        return onProcessingDone(pageInfo);
      }
      else if (event.equals("refresh"))
      {
        return onRefresh(pageInfo);
      }
      else if (event.equals("showMore"))
      {
        return onShowMore(pageInfo);
      }              
      else if (event.equals("return"))
      {
        return onReturn(pageInfo);
      }              
      else if (event.equals("ok"))
      {
        return onOK(pageInfo);
      }              

      // Events with no dedicated handler, and events whose handler returns nothing (remove, hide,
      // show, or a failed search validation), end up here.
      return super.handleEvent(pageInfo);
    }   

  /**
   * Set request attributes that will be used by .jsp file
   */
  @Override
  protected PageForward prepareData(PageInfo pageInfo)
    throws IOException, ServletException
    {            
      HttpServletRequest request = pageInfo.getServletRequest();
    
      // Get alertLogContent bean
      AlertLogContent bean = AlertLogUtil.getAlertLogContentBean(pageInfo);
      
      // Set as attribute
      request.setAttribute("alertLogContent", bean);
      
      // Set help topic based on page
      String alertlogFile = "database/instance/alertlog/alertLogContent";
      String progressFile = "database/instance/alertlog/alertLogContentProcessing";
      String showMoreFile = "database/instance/alertlog/alertLogContentShowMore";

      String fileName = pageInfo.getFileName();
      // The help topic follows whichever page file the event handling chose. Any file not listed
      // gets the contents page topic.
      if (progressFile.equals(fileName))
      {
        Help.setHelpTopic(request, "oemdba_consens_alert_log_progress_page");
      }
      else if (showMoreFile.equals(fileName))
      {
        Help.setHelpTopic(request, "oemdba_consens_alert_log_execution_results_page");
      }
      else 
      {
        Help.setHelpTopic(request, "oemdba_consens_alert_log_contents_page");
      }    
      
      return super.prepareData(pageInfo);
    } 

  /**
   * Add current title as page header
   */
  @Override
  protected String getPageHeader(PageInfo pageInfo)
  {
    // Get bean
    AlertLogContent bean = AlertLogUtil.getAlertLogContentBean(pageInfo);

    return _getPageHeader(bean);
  }
  
  /**
   * Returns an empty title rather than null when no bean exists.
   */
  private String _getPageHeader(AlertLogContent bean)
  {
    String title = "";

  	// Add title to page header
    if (bean != null)
    {
      title = bean.getTitle();
    }
    
    return title;
  }
   
  /**
   * Handle table sort
   */
  private PageForward onSort(PageInfo pageInfo)
  throws IOException, ServletException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String source = request.getParameter("source");
    if (source == null)
    {
      return super.handleEvent(pageInfo);
    }
    String value = request.getParameter("value");
    // No column value means there is nothing to sort, so the page is simply redisplayed.
    if (value == null || value.equals(""))
    {
      return super.handleEvent(pageInfo);        
    }
    // Integer.decode accepts hex and octal prefixes and throws NumberFormatException for
    // non-numeric input.
    int column = Integer.decode(value).intValue();
    String state = request.getParameter("state");
    if (state == null)
    {
      state = "";
    }
    boolean sortAscending = true;
    // The state parameter gives the column's current order, so a column that is already ascending
    // is re-sorted descending. Any other state, including none, sorts ascending.
    if (state.equals("ascending"))
    {
      sortAscending = false;
    }
      
    // Get bean
    AlertLogContent bean = AlertLogUtil.getAlertLogContentBean(pageInfo);
        
    // Do sort
    UIXDataSource table = null;
    // Only the alert log table is sortable here. Other sources leave table null and just
    // redisplay.
    if (source.equals("alertLogContentTable"))
    {
      table = bean.getAlertLogContentTable();
    }
    if (table != null)
    {
      table.sort(column, sortAscending);
    }

    return super.handleEvent(pageInfo);
  }

  /**
   * Handle table goto
   */
  private PageForward onGoto(PageInfo pageInfo)
  throws IOException, ServletException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    
    String source = request.getParameter("source");
    if (source == null)
    {
      source = "";
    }
    String value = request.getParameter("value");
    if (value == null)
    {
      // A missing value decodes to start index 0.
      value = "0";
    }

    // Get bean
    AlertLogContent bean = AlertLogUtil.getAlertLogContentBean(pageInfo);
    
    // Do goto
    UIXDataSource table = null;
    if (source.equals("alertLogContentTable"))
    {
      // Goto always returns to the contents page file, even when it is triggered from another
      // view.
      pageInfo.setFileName("database/instance/alertlog/alertLogContent");
      table = bean.getAlertLogContentTable();
    }
    if (table != null)
    {
      // "all" shows every row starting at the first one. A 1-based start index is used here, as it
      // is elsewhere in this class.
      if (value.equals("all")) 
      {
        table.setShowAll(true);
        table.setStartIndex(1);            
      }
      else
      {
        table.setShowAll(false);
        table.setStartIndex(Integer.decode(value).intValue()); 
      }
    }
    
    return super.handleEvent(pageInfo);
  }

  /**
  * This event initializes the target selection page.
  */ 
  private PageForward onInitializeTargetSelection(PageInfo pageInfo) 
  { 
    HttpServletRequest request = pageInfo.getServletRequest();      
    AlertLogContent bean = AlertLogUtil.getAlertLogContentBean(pageInfo);    
    if (bean == null)
    {
      return null;
    }

    // Get target info and context of where we jumped (the AlertLog Contents target type)      
    String targetName = request.getParameter("target");
    // The type parameter is dereferenced below without a null check.
    String targetType = request.getParameter("type");
    String ctxType = request.getParameter("ctxType");
    
    // Create the Target Selection bean
    TargetSelectionUIBean tsuiBean = new TargetSelectionUIBean(); 

    // Set the search type to simple search
    tsuiBean.setSearchType("SIMPLE_SEARCH"); 

    // Set the url to this page
    String returnURL = AlertLogUtil.getTargetURL(pageInfo, 
                                                 "database/instance/alertLogContent", 
                                                 targetName, 
                                                 targetType, 
                                                 ctxType, 
                                                 null, 
                                                 false);
    tsuiBean.setReturnURL(returnURL);

    // Store the selectable target types
    String[] targetTypes = new String[2];
    // oracle_dbsys gets a third slot so that osm_instance can be offered alongside
    // oracle_database.
    if (targetType.equals("oracle_dbsys"))
      targetTypes = new String[3];

    // Always allow the composite target type
    targetTypes[0] = "composite";
    
    // Set the specific target type for database based on target type
    if (targetType.equals("oracle_database") || 
        targetType.equals("rac_database") ||
        targetType.equals("oracle_dbsys"))
    {
      // Slot 1 is assigned only for the database and osm types listed. It also becomes the default
      // type in the basic search fields.
      targetTypes[1] = "oracle_database";
    }
    else if (targetType.equals("osm_instance") || 
             targetType.equals("osm_cluster"))
    {
      targetTypes[1] = "osm_instance";
    }
      
    if (targetType.equals("oracle_dbsys"))
      targetTypes[2] = "osm_instance";

    tsuiBean.setTargetTypes(targetTypes);

    // Set 'view target' as the target privilege
    tsuiBean.setTargetPrivilege("MGMT_USER.VIEW_TARGET");

    // Set the default targetType to display in Basic Search Fields
    SearchParamBean searchBean = new SearchParamBean();
    // Whatever targetTypes[1] holds is used as the preselected search type.
    searchBean.setTargetType(targetTypes[1]);
    tsuiBean.setSearchParamBean(searchBean);

    // Set the flag to not do the search on load since we are just getting here.
    tsuiBean.setSearchOnLoad(false);
    
    // Get the targetselection URL
    String tsURL = TargetSelectionUtil.getTargetSelectionURL(request, tsuiBean);

    // Set this URL into a request attribute since our jsp is decided based on this request param
    request.setAttribute( "targetselectionURL", tsURL );
 
    // Forward into the Target Selection Fw.
    return new PageForward( tsURL , true );    
  } 
  
  /**
  * This event processes the selected targets.
  */ 
  private PageForward onProcessSelectedTargets( PageInfo pageInfo ) 
  { 
    // Get the AlertLogContent bean and associated table
    AlertLogContent bean = AlertLogUtil.getAlertLogContentBean(pageInfo);
    if (bean != null)
    {
      AlertLogContentTable table = bean.getAlertLogContentTable();
    
      // Get the request and the targetselection bean
      HttpServletRequest request = pageInfo.getServletRequest();
      TargetSelectionUIBean tsuiBean = TargetSelectionUtil.getTargetSelectionUIBean(request);
    
      if(table != null && tsuiBean != null)  
      {
        // The row count before anything is added equals the 0-based index of the first row that
        // will be added.
        int firstNewTargetIndex = table.getLength();

        // Add the selected targets to the table
        ArrayList targets = tsuiBean.getSelectedTargets();
        for (int i = 0; i < targets.size(); i++)
        {
          SelectedTarget target = (SelectedTarget) targets.get(i);
          if (target != null)
          {
            // Add to table      
            String targetName = target.getTargetName();
            String targetType = target.getTargetType();
            // Targets already in the table are skipped, so reselecting a target does not duplicate
            // its row.
            if (!table.isTargetInTable(targetName, targetType))
            {
              table.addTargetToTable(pageInfo, targetName, targetType);
            }
          }
        }

        int blockSize = table.getBlockSize();

        // Show the first selected target
        int startIndex = ((firstNewTargetIndex / blockSize) * blockSize) + 1;
        table.setStartIndex(startIndex);            
      }
    }
    
    // Returning null leads the caller to the default handling for this page.
    return null;
  } 

  /**
   * Handle target remove
   */
  private void onRemove(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    String rownum = request.getParameter("value"); 
    if (rownum == null || rownum.equals(""))
    {
      return;  
    }
    
    // Get the bean
    AlertLogContent bean = AlertLogUtil.getAlertLogContentBean(pageInfo);
    
    // Remove row        
    AlertLogContentTable table = bean.getAlertLogContentTable();
    // The row number is passed through as given in the request, without applying the table's start
    // index.
    table.removeRow(Integer.decode(rownum).intValue()); 
  }   

  /**
   * Handle row details show
   */
  private void onShow(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    
    // Get operation and table info
    String source = request.getParameter("source");
    if (source == null)
    {
      return;
    }
    
    // Handle table
    if (source.equals("alertLogContentTable"))
    {      
      // Get rownum
      String value = request.getParameter("value"); 
      if (value == null || value.equals(""))
      {
        return;
      }
      
      // Get bean
      AlertLogContent bean = AlertLogUtil.getAlertLogContentBean(pageInfo);
      
      // Show all details or those of one row
      AlertLogContentTable table = bean.getAlertLogContentTable();
      // "all" expands every row. Otherwise the value is a row number relative to the visible
      // block.
      if (value.equals("all"))
      {
        table.showAllDetails();
      }
      else
      {
        int relRow = Integer.decode(value).intValue();
        // This converts a page-relative row to an absolute row. Example: row 3 on a page starting
        // at index 11 gives 3 + 11 - 1 = 13.
        int actRow = relRow + table.getStartIndex() - 1;
        table.toggleDetailsCell(actRow, true);
      }
    }   
  }

  /**
   * Handle row details hide
   */
  private void onHide(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    
    // Get operation and table info
    String source = request.getParameter("source");
    if (source == null)
    {
      return;
    }
    
    // Handle table
    if (source.equals("alertLogContentTable"))
    {      
      // Get rownum
      String value = request.getParameter("value"); 
      if (value == null || value.equals(""))
      {
        return;
      }
      
      // Get bean
      AlertLogContent bean = AlertLogUtil.getAlertLogContentBean(pageInfo);
      
      // Hide all details or those of one row
      AlertLogContentTable table = bean.getAlertLogContentTable();
      if (value.equals("all"))
      {
        table.hideAllDetails();
      }
      else
      {
        int relRow = Integer.decode(value).intValue();
        // This uses the same relative-to-absolute conversion as onShow, here collapsing the row.
        int actRow = relRow + table.getStartIndex() - 1;
        table.toggleDetailsCell(actRow, false);
      }    
    }   
  }
  
  /**
   * This event starts searching the alert logs.
   * @param pageInfo passed in as argument
   * @return PageForward created in this method
   */  
  private PageForward onSearchAlertLog(PageInfo pageInfo) throws IOException, ServletException 
  { 
    // Get the AlertLogContent bean 
    AlertLogContent bean = AlertLogUtil.getAlertLogContentBean(pageInfo);
    if (bean == null)
    {
      return null;
    }  
    
    // Reset needed fields
    bean.setIsCancel(false);
    bean.setNumSucceeded(0);
    bean.setNumFailed(0);
    bean.setNumRemaining(0);

    // Check accessibility and set flags
    if (AlertLogUtil.isAccessibilityOn(pageInfo))
    {
      // Accessibility mode refreshes once a minute. Its rate is never shortened or lengthened by
      // onRefresh.
      bean.setRefreshRate("60000");    
      bean.setRefreshCount(0);
      bean.setADAMode(true);
    }
    else
    {
      // Normal mode starts polling every 2 seconds, and onRefresh later slows it down.
      bean.setRefreshRate("2000");     
      bean.setRefreshCount(0);
      bean.setADAMode(false);
    }    
    
    AlertLogContentTable table = bean.getAlertLogContentTable();

    // Set the parameter for this execution
    bean.setExecuteDate(new Date());
    // Execution state is reset and the bean's date is set before the worker starts, so the worker
    // never sees stale results.
    table.resetExecution();
    
    // Create and start work processing bean
    WorkProcessingBean wpbean = new WorkProcessingBean(bean);
    // The worker is attached to the bean before start(), so cancel and refresh handling can reach
    // it once it is running.
    bean.setWorkProcessingBean(wpbean);
    wpbean.start();

    if (s_log.isDebugEnabled())
    {
      s_log.debug(Thread.currentThread().getName()+ " Instantiated work processing bean but didn't start the thread**");
    }
    
    // Set title
    bean.setTitle(bean.getProcPageHeader());

    // Forward into the current page
    pageInfo.setFileName("database/instance/alertlog/alertLogContentProcessing");
    return super.handleEvent(pageInfo); 
  } 
  
  /**
   * Put errors on request
   */
  private void putErrorsOnRequest(HttpServletRequest request, Hashtable errors)
  {
    ResourceBundle sdkrb = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);
    ResourceBundle mtrb = NLSUtil.getBundle(MultiTargetMsg.class.getName(), request);

    // Put title text and main text on errors
    errors.put("titleText", sdkrb.getString("ERROR"));
    errors.put("mainText", mtrb.getString("EXAMINE_AND_CORRECT"));

    // Create message types
    Hashtable types = new Hashtable();
    Enumeration theEnum = errors.keys();
    while (theEnum.hasMoreElements())
    {
      String key = (String) theEnum.nextElement();
      // Every key, including the title and main text entries, is tagged with the message type
      // "error".
      types.put(key, "error");
    }
    
    // Put the errors in the request
    request.setAttribute("messageType", "error");
    request.setAttribute("errors", errors);
    // The same table is exposed under both "errors" and "messages" for the page to use.
    request.setAttribute("messages", errors);
    request.setAttribute("messageTypes", types);
  }
  
  /**
  * This event cancels processing.
  */ 
  private PageForward onCancelProcessing(PageInfo pageInfo) throws IOException, ServletException
  { 
    // Get the bean 
    AlertLogContent bean = AlertLogUtil.getAlertLogContentBean(pageInfo);

    // Reset needed fields
    bean.setIsCancel(true);
    AlertLogContentTable table = bean.getAlertLogContentTable();
    if (table != null)
    {
      // Cancelling finishes the execution the same way a normal completion does in onRefresh,
      // followed by clearing the executing list.
      table.doExecutionCompleteTasks(pageInfo);
      
      // Reset executing list
      bean.resetExecutingList();
    }

    return super.handleEvent(pageInfo); 
  } 

  /**
  * This event finishes processing and returns to the main page.
  */ 
  private PageForward onProcessingDone(PageInfo pageInfo) throws IOException, ServletException 
  { 
    AlertLogContent bean = AlertLogUtil.getAlertLogContentBean(pageInfo);
    if (bean != null)
    {
      bean.setTitle(bean.getMainPageTitle());
    }
    
    // Show all details if only one row
    AlertLogContentTable table = bean.getAlertLogContentTable();
    if (table != null)
    {
      int numRows = table.getLength();
      // When there is exactly one result row, its details are expanded automatically.
      if (numRows == 1) 
      {
        table.showAllDetails();
      }
    }
    
    return super.handleEvent(pageInfo); 
  } 

  /**
  * This event refreshes the screen.
  */  
  private PageForward onRefresh(PageInfo pageInfo) throws IOException, ServletException 
  { 
    HttpServletRequest request = pageInfo.getServletRequest();
    
    // Get the bean 
    AlertLogContent bean = AlertLogUtil.getAlertLogContentBean(pageInfo);
    if (bean != null)
    {
      // Zero remaining work means the run is finished. The completion tasks run once, and then the
      // user is redirected with the "processingDone" event.
      if (bean.getNumRemaining() == 0)
      {
        // Get table
        AlertLogContentTable table = bean.getAlertLogContentTable();
        if (table != null)
        {
          table.doExecutionCompleteTasks(pageInfo); 

          // Reset executing list
          bean.resetExecutingList();
        }       
        
        // Create the destination url
        String target = request.getParameter("target");
        // Missing target parameters become empty strings before the URL is built.
        if (target == null)
        {
          target = "";
        }
        String type = request.getParameter("type");
        if (type == null)
        {
          type = "";
        }
        String ctxType = request.getParameter("ctxType");
        if (ctxType == null)
        {
          ctxType = "";
        }
        String dest = AlertLogUtil.getTargetURL(pageInfo, 
                                                "database/instance/alertLogContent", 
                                                target, 
                                                type, 
                                                ctxType, 
                                                "processingDone", 
                                                false);
        bean.setTitle(bean.getMainPageTitle());
        // The destination is also kept in the session under "processingDoneDestination".
        request.getSession().setAttribute("processingDoneDestination", dest);
        
        return new PageForward(dest, true);
      }
      else
      {
        int refreshCount = bean.getRefreshCount();
        // Outside accessibility mode, the first NUM_REFRESHES_AT_INITIAL_RATE polls run at 2
        // seconds. On the last of those polls the rate changes to 5 seconds and the count stops
        // increasing.
        if (! bean.isADAMode() && 
            refreshCount < AlertLogConstants.NUM_REFRESHES_AT_INITIAL_RATE)
        {
          refreshCount++;
          bean.setRefreshCount(refreshCount);
          if (refreshCount == AlertLogConstants.NUM_REFRESHES_AT_INITIAL_RATE)
          {
            bean.setRefreshRate("5000");
          }
        }
        // While work remains, the progress page is redisplayed.
        pageInfo.setFileName("database/instance/alertlog/alertLogContentProcessing");
      }
    }

    return super.handleEvent(pageInfo);
  } 
  
  /**
   * Handle show more request
   */
  private PageForward onShowMore(PageInfo pageInfo) throws IOException, ServletException 
  { 
    HttpServletRequest request = pageInfo.getServletRequest();
    
    // Get rownum
    String rownum = request.getParameter("rownum");
    // Without a row number, null is returned so the default handling applies.
    if (rownum == null || rownum.equals(""))
    {
      return null;
    }
    
    // Get bean
    AlertLogContent bean = AlertLogUtil.getAlertLogContentBean(pageInfo);
    if (bean == null)
    {
      return null;
    }
    
    // Get row info
    AlertLogContentTable table = bean.getAlertLogContentTable();
    // The selected row is recorded on the table first, because the getShowMore* calls below read
    // from that row.
    table.setShowMoreRow(Integer.decode(rownum).intValue());

    // Set attributes for showMore page
    bean.setShowMoreExeStatusImage(table.getShowMoreExeStatusImage());
    bean.setShowMoreExeStatusText(table.getShowMoreExeStatusText());
    bean.setShowMoreExecuteElapsedTime(table.getShowMoreExecuteElapsedTime());
    bean.setShowMoreText(table.getShowMoreText());
    
    // Set title for the Show More page
    ResourceBundle mtrb = NLSUtil.getBundle(MultiTargetMsg.class.getName(), request);
    // The title is the localized "Execution Results" label followed by the target shown for that
    // row.
    bean.setTitle(mtrb.getString("EXECUTION_RESULTS") + ": " + table.getShowMoreTarget());
    
    pageInfo.setFileName("database/instance/alertlog/alertLogContentShowMore");
    return super.handleEvent(pageInfo);
  } 

  /**
   * Handle return to contents the table
   */
  private PageForward onReturn(PageInfo pageInfo) throws IOException, ServletException 
  { 
    // Get bean
    AlertLogContent bean = AlertLogUtil.getAlertLogContentBean(pageInfo);
    if (bean == null)
    {
      return null;
    }

    // Set title for main page
    bean.setTitle(bean.getMainPageTitle());
    
    pageInfo.setFileName("database/instance/alertlog/alertLogContent");
    return super.handleEvent(pageInfo);
  } 

  /**
   * Handle OK request
   */
  private PageForward onOK(PageInfo pageInfo) throws IOException, ServletException 
  { 
    // Get bean
    AlertLogContent bean = AlertLogUtil.getAlertLogContentBean(pageInfo);
    if (bean == null)
    {
      return null;
    }

    // Go to return URL
    String returnURL = AlertLogUtil.getReturnURL(pageInfo);
    // OK leaves this page entirely and goes to the return URL. The bean's state is not changed.
    return new PageForward(returnURL, true);
  } 
  

}
