/*
 * Serves two pages for a database target: a table of alert log entries read from the repository,
 * and a viewer of raw alert log text fetched from the monitoring agent. Static do* handlers react
 * to page events, and get* methods supply data objects at render time. The two sides meet through
 * per-session DictionaryData caches kept by CacheManager, through page state, and through request
 * attributes that a handler sets and a renderer reads in the same request. The entries table is
 * loaded once into a GenDataObjectList and reused for paging, sorting, clearing and purging until
 * a handler marks the cache uninitialized. Clear and purge run in two steps: a validation handler
 * stores the chosen indices and a purge flag in page state, and a later handler applies them over
 * JDBC in one transaction.
 */
package oracle.sysman.db.uix.log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.state.MutableState;
import oracle.cabo.servlet.state.State;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.servlet.ui.UIEventResult;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ServletRenderingContext;
import oracle.cabo.ui.beans.table.SelectionUtils;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.cabo.ui.data.MessageData;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.sysman.db.adm.util.DoubleComparator;
import oracle.sysman.db.adm.util.NamedStringComparator;
import oracle.sysman.db.adm.util.TimestampComparator;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.ColumnInfo;
import oracle.sysman.db.util.EMDLocator;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.dbTarget.db.emlOverride.mntr.metrics.MetricDetailUtil;
import oracle.sysman.emInternalSDK.core.uifwk.cabo.BajaUtil;
import oracle.sysman.emInternalSDK.core.uifwk.cabo.PageUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.comm.NVProperty;
import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.page.mtrx.DatabeanBase;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.error.ErrorData;
import oracle.sysman.emSDK.util.error.ErrorUtil;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.DateTimeParser;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.jdk.VersionUtil;

/**
 *  Backing class for the Alert Log Errors and Alert Log Content pages.
 */

public class AlertLogData extends AlertLogMntrSql implements AlertLogConstants
{
  //
  // UI images for severity 
  public static final String CRITICAL_FLAG = "images/critical.gif";
  public static final String OK_FLAG  = "images/ok.gif";
  public static final String WARNING_FLAG = "images/warning.gif";
  public static final String UNKNOWN_FLAG = "images/unknown.gif";
  
  //
  // Events defined for the Alert Log table
  public static final String EVENT_CLEAR = "clear";
  /**
   * Purge events delete stored metric rows as well as adding clear records. The *All variants act
   * on every cached entry rather than on the checked rows, as decoded in doValidateClearSelection.
   */
  public static final String EVENT_PURGE = "purge";
  public static final String EVENT_CLEARALL = "clearAll";
  public static final String EVENT_PURGEALL = "purgeAll";
  /**
   * These two events decide whether the table query returns every entry or only open ones;
   * doFilterAlerts maps them to the SHOWALL_KEY flag.
   */
  public static final String EVENT_SHOWALL = "showAllAlerts";
  public static final String EVENT_SHOWOPEN = "showOpenAlerts";

  //
  // Keys used to set maps
  public static final String ISCONFIRMING_KEY = "isConfirming";
  /**
   * ISCONFIRMING and SHOWALL hold Boolean objects in the caches, while GETCONFIRMING and
   * SHOWRESULT are stored as the strings "true" and "false".
   */
  public static final String GETCONFIRMING_KEY = "getConfirming";
  public static final String CONFIRMTYPE_KEY = "confirmType";
  public static final String CONFIRMMESSAGE_KEY = "confirmMessage";  
  public static final String ISWARNING_KEY = "isWarning";
  public static final String SHOWRESULT_KEY = "showResult";
  public static final String RESULTSTATUS_KEY = "resultStatus";
  public static final String RESULTMESSAGE_KEY = "resultMessage";
  public static final String SHOWALL_KEY = "isShowAllAlerts";
  public static final String STYLECLASS_KEY = "styleClass";  
  /**
   * Name of the BajaContext property through which doValidateClearSelection hands the confirmation
   * dialog data to getConfirmation.
   */
  public static final String CONFIRMATIONDATA_CONTEXTPROP = "confirmationData";  
  /**
   * Page-state keys that carry the purge flag and the 1-based selected indices from
   * doValidateClearSelection to doClearSelected or back to doLoad; both readers set them to null
   * after reading.
   */
  public static final String PURGEFLAG_PAGESTATE = "andPurge";
  public static final String SELECTEDINDICES_PAGESTATE = "selectedIndices";

  //
  // Style classes
  public static final String DEFAULT_STYLE_CLASS = "OraInstructionText";
  /**
   * An entry whose key value matches the keyValue page property gets the strong style on its row
   * and on each stack line; every other entry gets the default style.
   */
  public static final String HIGHLIGHT_STYLE_CLASS = "OraInstructionTextStrong";

  //
  // Note shown when not all alert log entries are displayed
  private static final String PARTIALLY_DISPLAY_NOTE = 
                              "Note: The table only shows the first {0,number,integer} of {1,number,integer} entries found."
                              + "  The {0,number,integer} entries are sorted by severity.";  

  //
  // Table header
  private static final String TABLE_HEADER = "Alert Log Entries";

  //
  // Alert log content page
  private static final String VIEW_ALERT_LOG = "Alert Log";
  private static final String ALERT_LOG_CONTENT = "Alert Log Contents";
  private static final String ALERT_LOG_CONTENT_ERR01 = "Error: Failed to open the following alert log file.";
  private static final String ALERT_LOG_CONTENT_ERR02 = "Error occurred while reading the following alert log.";
  private static final String ALERT_LOG_CONTENT_ERR03 = "Error occurred while reading the following alert log.";
  private static final String ALERT_LOG_CONTENT_ERR04 = "Error: Null handle to the log content.";
  private static final String ALERT_LOG_CONTENT_ERR05 = "Error: Empty alert log content retrieved.";
  private static final String METRIC_COLUMN_NOT_FOUND = "All required columns not found in metric result.";

  /**
   * Size of the agent view window for the em2go application, counted in assumed lines. doShowMore
   * raises it by 25, and doShowLess lowers it by 25 only while it is above 45, so these handlers
   * keep it at 45 or more. Because the field is static, one value is shared by every request
   * served by this class.
   */
  private static int viewSize = 45;
  private static final boolean SHOW_ALL_DEFAULT = true;
  /**
   * Position of the time column in getColumnInfo; it becomes the recorded sort column when the
   * page carries no sort value.
   */
  private static final int TIME_COLUMN = 2;
    
// Constants for Log4J
  private static Log4jLogger s_log = Log4jLogger.getInstance( "emo.log.alertlog" );

// Type values used when querying metric collection data
  public static final String TARGET_TYPE_VALUE = "oracle_database";

// String values used to access cached dictionary elements
  public static final String CACHE_INITIALIZED = "cacheInitialized";


  /**
   *  Log a Throwable to the ERROR level of the Log4J logger.
   *  @param t Throwable to log
   */
  private static final void logStackTrace(Throwable t)
  {
    // The stack trace is rendered into a string only when ERROR logging is on, so the formatting
    // cost is paid only when the text will be written.
    if( s_log.isEnabledFor(Log4jLevel.ERROR)  )
    {
      StringWriter stack = new StringWriter(1000);
      t.printStackTrace(new PrintWriter(stack));
      s_log.error(stack.toString());
    }
  }

  /**
   * Show more entries of the existing table.
   * @param ctxt Object
   * @param page Page
   * @param event PageEvent
   * @throws Throwable
   * @return EventResult
   */
  public static EventResult doShowMore(
    BajaContext     ctxt,
    Page            page,
    PageEvent       event)
    throws Throwable
  {
    EventResult result = null;
    Object outcome;

    // Page properties are decoded before checkParams and later steps read target and type from
    // them.
    PageUtil.decodePageProperties(page);

    /* Required params */
    String[] params = new String[]{"target", "type"};	  
	MessageData msgData = new MessageData();

	// When checkParams returns false, the window grows by 25 and the same page is shown again, so
	// getLogContent asks for 55 more characters per added line. For example, 45 becomes 70 and
	// sizeToView goes from 2475 to 3850. Otherwise an error page is returned that carries the
	// messages checkParams placed in msgData.
	if( !PageUtil.checkParams(page, params, msgData) ) {
		viewSize += 25;
		outcome = new EventResult(page);
	}
	else {
		// There are missing parameters if we got to this point
		Page errorPage = new Page("error");
		UIEventResult errResult = new UIEventResult(errorPage);
		errResult.setDataProvider(msgData.toDataProvider());
		outcome = errResult;
	}
	
    return (EventResult)outcome;
  }

  /**
   * Show less entries of the existing table.
   * @param ctxt Object
   * @param page Page
   * @param event PageEvent
   * @throws Throwable
   * @return EventResult
   */
  public static EventResult doShowLess(
    BajaContext     ctxt,
    Page            page,
    PageEvent       event)
    throws Throwable
  {
    EventResult result = null;
    Object outcome;

    PageUtil.decodePageProperties(page);

    /* Required params */
    String[] params = new String[]{"target", "type"};	  
	MessageData msgData = new MessageData();

	if( !PageUtil.checkParams(page, params, msgData) ) {
		// The floor of 45 keeps the window at or above its starting size: 70 goes back to 45, but
		// 45 stays 45.
		if (viewSize > 45)
		{
		  viewSize -= 25;
		}
		outcome = new EventResult(page);
	}
	else {
		// There are missing parameters if we got to this point
		Page errorPage = new Page("error");
		UIEventResult errResult = new UIEventResult(errorPage);
		errResult.setDataProvider(msgData.toDataProvider());
		outcome = errResult;
	}
	
    return (EventResult)outcome;
  }    
  
  /**
   * Load the first block of the table.
   * If there had been events selected or refresh interval changed, keep the 
   * table data. Otherwise, refresh the table data.  
   *
   * @param ctxt Object
   * @param page Page
   * @param event PageEvent
   * @throws Throwable
   * @return EventResult
   */
  public static EventResult doLoad(
    BajaContext     ctxt,
    Page            page,
    PageEvent       event)
    throws Throwable
  {
	// The entries page and the content page share this load handler. Only the entries page runs
	// the cache logic below, and the help topic is chosen for either page.
	boolean isEntriesPage = "database/monitoring/alertLogEntries".equals(page.getName());
	HttpServletRequest request = ctxt.getServletRequest();      
    EventResult result = null;
    Object outcome;

    PageUtil.decodePageProperties(page);

    /* Required params */
    String[] params = new String[]{"target", "type"};	  
	MessageData msgData = new MessageData();

	if( !PageUtil.checkParams(page, params, msgData) ) {
		if( isEntriesPage )
		{
			//
          // preserve result of clear/purge if return from Clear Metrics
          // Data page
          State pageState = page.getState();
          int[] selectedIndices = null;
          Boolean andPurge = Boolean.FALSE;
          // Values left by doValidateClearSelection are read once and then nulled, so a later load
          // without a new validation finds nothing there.
          if (pageState != null)
          {
            selectedIndices = (int[]) 
                pageState.getValue(SELECTEDINDICES_PAGESTATE);
            andPurge = (Boolean)
                pageState.getValue(PURGEFLAG_PAGESTATE);
            if (pageState instanceof MutableState)
            {
              ((MutableState)pageState).putValue(
                  SELECTEDINDICES_PAGESTATE, null);
              ((MutableState)pageState).putValue(
                  PURGEFLAG_PAGESTATE, null);
            }
          }

          // On every entries-page load the cache is fetched and the result banner is reset before
          // any new message is set.
          DictionaryData pageCache = _getTablePageCache(ctxt, page);
          _inAnyEvent(pageCache);
          // only needed when return from Clear Metrics Data page
          if (selectedIndices != null && andPurge != null)
          {
            // When both state values are still present, the banner shows the no-op message for the
            // pending action, purge or clear, in the request's locale.
            pageCache.put(SHOWRESULT_KEY, Boolean.TRUE.toString());
            pageCache.put(RESULTSTATUS_KEY, "confirmation");
            ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
            pageCache.put(RESULTMESSAGE_KEY,
                rb.getString(andPurge.booleanValue() ?
                    "ALERTLOG_ENTRIES_PURGENOOP" : "ALERTLOG_ENTRIES_CLEARNOOP"));
          }
          else
          {
            // logically "go back" making result of any clear/purge disappear
            _getCachedRefreshChoice(ctxt, page).setSelectedInterval("all");
            // With no pending selection, the chooser is set back to all and the cache is marked
            // stale, so the next render reloads the table from the repository.
            _resetCachedEntries(ctxt, page);	          
          }
		  }
      outcome = new EventResult(page);
    }
    else {
      // There are missing parameters if we got to this point
      Page errorPage = new Page("error");
      UIEventResult errResult = new UIEventResult(errorPage);
      errResult.setDataProvider(msgData.toDataProvider());
      outcome = errResult;
    }
	
    // The help topic depends only on the page name, and it is set even when the error page is
    // returned.
    Help.setHelpTopic(ctxt, isEntriesPage ? 
                              "oemdba_consens_alert_log_errors_page" : 
                              "oemdba_consens_alert_log_contents_page");
                                          
	return (EventResult)outcome;
  }

  /**
   * Goto a specific page.
   * @param context
   * @param page
   * @param event
   * @throws Throwable
   * @return EventResult
   */
  public static EventResult doGoto(BajaContext context,
                                   Page        page,
                                   PageEvent   event)
    throws Throwable
  {
    EventResult result = null;
    PageUtil.decodePageProperties(page);

    DictionaryData pageCache = _getTablePageCache(context, page);
    _inAnyEvent(pageCache);
    // Paging acts only on a loaded cache; an uninitialized one is left for the next render to
    // fill.
    if (_isCacheInitialized(pageCache))
    {
      event.getParameter("source"); 
      // The event value is the 1-based first row of the wanted block, while setStart takes a
      // 0-based offset, so a value of "26" moves the list start to 25. The raw value is also kept
      // in the cache so the pager shows the chosen block.
      int start = Integer.parseInt ((String) event.getParameter("value")) ;

      GenDataObjectList entries =
          (GenDataObjectList) pageCache.selectValue(null, "row"); 

      entries.setStart (start - 1);

      pageCache.put("value", event.getParameter("value"));
    }

    result = new EventResult(page);

    return result;
  }

  /**
   * Refresh table data.  
   *
   * @param context Object
   * @param page Page
   * @param event PageEvent
   * @throws Throwable
   * @return EventResult
   */
  public static EventResult doRefresh(BajaContext context,
                                      Page        page,
                                      PageEvent   event)
    throws Throwable
  {
    EventResult result = null;
    PageUtil.decodePageProperties(page);

    DictionaryData pageCache = _getTablePageCache(context, page);  
    
    // An earlier show-all choice is copied into the request attribute that _populateTablePageCache
    // reads, so a reload triggered here keeps that filter instead of falling back to the default.
    Object showAll = pageCache.selectValue(null, SHOWALL_KEY);
    if ( showAll != null ) {
        HttpServletRequest request = context.getServletRequest(); 
        request.setAttribute(SHOWALL_KEY, showAll);
    }
    _inAnyEvent(pageCache);
    
    String interval = (String) event.getParameter("timeInterval");

    AlertLogTimeContextChoice choice = _getCachedRefreshChoice(context, page); 
                                                              
    // Only a change from the cached chooser value invalidates the table; choosing the same
    // interval again keeps the loaded list.
    if (!interval.equals(choice.getSelectedInterval()))
    {
      choice.setSelectedInterval(interval);
      // The page property feeds _getPageCacheKey, and setting it first makes _resetCachedEntries
      // mark the cache for the new interval, which is stored under its own key.
      page.setProperty("timeInterval", interval);
      _inAnyEvent(pageCache);      
      _resetCachedEntries(context, page);
    }
    
    result = new EventResult(page);

    return result;
  }

  /**
   * Dispatch event for EVENT_SHOWOPEN or EVENT_SHOWALL.
   *
   * @param context Object
   * @param page Page
   * @param event PageEvent
   * @throws Throwable
   * @return EventResult
   */
  public static EventResult doFilterAlerts(BajaContext context,
                                           Page        page,
                                           PageEvent   event)
    throws Throwable
  {
    EventResult result = null;
    PageUtil.decodePageProperties(page);
    
    String eventName = event.getName();                          
    // Any event other than showAllAlerts, including showOpenAlerts, yields false, which means only
    // open entries are shown.
    boolean showAll = EVENT_SHOWALL.equals(eventName) ? true : false;
    // Set the request attribute used by table datasource
    HttpServletRequest request = context.getServletRequest(); 
    // The request attribute steers the reload during this request's rendering, while the cached
    // copy stored below is what later requests, such as doRefresh, pick up.
    request.setAttribute(SHOWALL_KEY,
                         new Boolean(showAll));
                         
    // Marking the cache stale forces the table to be queried again with the new filter.
    _resetCachedEntries(context, page);  

    //Store the value to cached data so that rendering can use it
    //when refresh happens   
    DictionaryData data = _getTablePageCache(context, page);
    data.put(SHOWALL_KEY, new Boolean(showAll));                           

    result = new EventResult(page);

    return result;
  }

  /**
   * Verify selected clear/purge event(s) and ask user for confirmation
   * in the case where there are events to clear/purge.
   *
   * @param context Object
   * @param page Page
   * @param event PageEvent
   * @throws Throwable
   * @return EventResult
   */
  public static EventResult doValidateClearSelection(BajaContext context,
                                                     Page        page,
                                                     PageEvent   event)
    throws Throwable
  {
    EventResult result = null;
    PageUtil.decodePageProperties(page);

    HttpServletRequest request = context.getServletRequest();
    
    String eventName = event.getName();
    // purge and purgeAll select purging, and clearAll and purgeAll select every entry. For
    // example, purgeAll sets both flags and clear sets neither.
    boolean andPurge = EVENT_PURGE.equals(eventName)
                    || EVENT_PURGEALL.equals(eventName);
    boolean onAll = EVENT_CLEARALL.equals(eventName)
                 || EVENT_PURGEALL.equals(eventName);

    DictionaryData pageCache =  _getTablePageCache(context, page);
    _inAnyEvent(pageCache);
    // _getEntriesViaCache loads the table if it is not cached yet. The list it returns is the same
    // object that doClearSelected later changes.
    GenDataObjectList allEntries = _getEntriesViaCache(context, page);
    int entryC, entryI, selectedEntryC, selectedEntryI, firstVisibleC;
    int[] selectedIndices;
    if (onAll)
    {
      // The all variants select every cached entry with 1-based indices, so a list of 3 entries
      // yields {1, 2, 3}.
      entryC = allEntries.getMax();
      selectedIndices = new int[entryC];
      for (entryI = 0; entryI < entryC; entryI++)
      {
        selectedIndices[entryI] = entryI + 1;
      }
    }
    else
    {
      // Checked rows come from the form data of the alertLogEntries table and are relative to the
      // visible block. Each one is shifted by the list's start offset so that it addresses the
      // whole list.
      selectedIndices = SelectionUtils.getSelectedIndices(
          new ServletRequestDataSet(context.getServletRequest(), "alertLogEntries"));

      selectedEntryC = selectedIndices.length;
      firstVisibleC = allEntries.getStart();      
      for (selectedEntryI = 0; selectedEntryI < selectedEntryC; selectedEntryI++)
      {
        selectedIndices[selectedEntryI] += firstVisibleC;
      }
    }
    
    if (!andPurge) // only view actionable when want to clear
    {
      ArrayList nonClearIndices = new ArrayList();
      
      // For a clear, entries already at severity 15 are dropped. For example, selecting {1, 2, 3}
      // when entry 2 is cleared leaves {1, 3}. getActualItem takes a 0-based position, which is
      // why one is subtracted from each stored index.
      for (int selectedI = 0; selectedI < selectedIndices.length; selectedI++)
      {
        // 15 is the severity code of a cleared entry
        if (_getSeverityValue(
                allEntries.getActualItem(selectedIndices[selectedI] - 1)) != 15)
        {
          nonClearIndices.add(new Integer(selectedIndices[selectedI]));
        }
      }
      
      // The kept indices are copied back into a plain int array, so page state holds the same type
      // on both branches.
      selectedIndices = new int[nonClearIndices.size()];

      for (int nonClearI = 0; nonClearI < selectedIndices.length; nonClearI++)
      {
        selectedIndices[nonClearI] = ((Integer) nonClearIndices.get(nonClearI)).intValue();      
      }
    }
    
    // When at least one index remains, the confirmation dialog is prepared. Otherwise an info
    // banner reports that there is nothing to act on, and the method returns a null result.
    if (selectedIndices.length > 0)
    {
      DictionaryData confirmationData = new DictionaryData(ISCONFIRMING_KEY, Boolean.TRUE);
      confirmationData.put(GETCONFIRMING_KEY, Boolean.TRUE.toString());
      confirmationData.put(CONFIRMTYPE_KEY, andPurge ? "warning" : "confirmation");
      ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
      // The message key depends on both flags; the message's one argument is the number of entries
      // to act on.
      String baseMsg = rb.getString(
                           (onAll ?
                             (andPurge ? 
                               "ALERTLOG_ENTRIES_PURGEWARNINGALL" : 
                               "ALERTLOG_ENTRIES_CLEARCONFIRMALL") :
                             (andPurge ? 
                               "ALERTLOG_ENTRIES_PURGEWARNINGSOME" :
                               "ALERTLOG_ENTRIES_CLEARCONFIRMSOME")));
      String msg = MessageFormat.format(baseMsg, new Object[] {new Integer(selectedIndices.length)});
      confirmationData.put(CONFIRMMESSAGE_KEY, msg);
      confirmationData.put(ISWARNING_KEY, new Boolean(andPurge));
      // store it in any case so that the confirmation page will see
      // latest data  
      context.setProperty(null, CONFIRMATIONDATA_CONTEXTPROP, confirmationData);

      // The indices and purge flag go into page state so they last until the confirming request. A
      // new MutableState is created and attached when the page has no writable state.
      State pageState = page.getState();
      MutableState state;
      if (pageState instanceof MutableState)
      {
        state = (MutableState) pageState;
      }
      else
      {
        state = context.getStateManager(true).getNewState();
        page.setState(state);
      }
      state.putValue(PURGEFLAG_PAGESTATE,
          new Boolean(andPurge));                    
      state.putValue(SELECTEDINDICES_PAGESTATE,
          selectedIndices);

      result = new EventResult(page); 
    }
    else // nothing selected to clear
    {

      pageCache.put(SHOWRESULT_KEY, Boolean.TRUE.toString());
      pageCache.put(RESULTSTATUS_KEY, "info");
      ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
      pageCache.put(RESULTMESSAGE_KEY,
          rb.getString(andPurge ? "ALERTLOG_ENTRIES_PURGENOOP" : "ALERTLOG_ENTRIES_CLEARNOOP"));
    }

        return result;
  }

  /**
   * Event handler for clearing or purging selected alert log entries.
   * The selected indices and the purge flag are taken from the page state.
   *
   * @param context Object
   * @param page Page
   * @param event PageEvent
   * @throws Throwable
   * @return EventResult
   */
  public static EventResult doClearSelected(BajaContext context,
                                            Page        page,
                                            PageEvent   event)
    throws Throwable
  {
    EventResult result = null;
    PageUtil.decodePageProperties(page);

    HttpServletRequest request = context.getServletRequest();
        
    // This handler needs doValidateClearSelection to have stored both values in page state. They
    // are set to null right after reading, so a second request without a new validation finds null
    // there.
    State pageState = page.getState(); 
    int[] selectedIndices = (int[]) 
        pageState.getValue(SELECTEDINDICES_PAGESTATE);
    boolean andPurge = ((Boolean)
        pageState.getValue(PURGEFLAG_PAGESTATE)).booleanValue();

    if (pageState instanceof MutableState)
    {
      ((MutableState) pageState).putValue(
          SELECTEDINDICES_PAGESTATE, null);
      ((MutableState) pageState).putValue(
          PURGEFLAG_PAGESTATE, null);
    }

    DictionaryData pageCache = _getTablePageCache(context, page);  
    _inAnyEvent(pageCache);
    
    GenDataObjectList allEntries = _getEntriesViaCache(context, page);
    allEntries.getMax();

    // SHOWRESULT is set before any work, so it is true even for an empty selection; in that case
    // the status and message stay blank from _inAnyEvent.
    pageCache.put(SHOWRESULT_KEY, Boolean.TRUE.toString());

    int processed = 0;

    int toProcess = selectedIndices.length;
	if (toProcess > 0)
	{
      Connection cxn = null;
      CallableStatement clearStmt = null;
      PreparedStatement purgeStmt = null;
      ResultSet resultSet = null;
      // One connection and up to two reusable statements serve the whole loop. All changes are
      // committed together at the end, or rolled back on any SQLException.
      ConnectionService connDataSrv = (ConnectionService) 
        ServiceUtil.getService(context, oracle.sysman.emSDK.svc.conn.ConnectionService.class.getName());
      try
      {

        cxn = connDataSrv.getConnection(context.getServletRequest());
        // This stored call records a clear for one metric key; _clearSeverity binds its eight
        // parameters for each entry.
        clearStmt = cxn.prepareCall(
	                "CALL emd_schema.add_severity_clear(:1, :2, :3, :4, :5, :6, :7, :8)");
	    if (andPurge)
		{
		  // The purge statement deletes the stored string values of one collection. It matches the
		  // target and metric GUIDs through a subquery on target name, target type and metric
		  // name.
		  purgeStmt = cxn.prepareStatement(
			  "DELETE FROM gc_metric_str_values h WHERE " +
			  "(h.entity_guid, h.metric_column_guid, h.metric_key_value, h.last_collection_time) IN " +
			  "(SELECT t.target_guid, m.metric_guid, :1, TO_DATE(:2, 'DD-MON-YYYY HH24:MI:SS') " +
			  "FROM gc$target t, mgmt$target_type m " +
			  "WHERE t.target_name = :3 AND t.target_type = :4 " +
			  "AND m.target_type = t.target_type AND m.metric_name = :5 AND m.type_version = t.type_version)");  
		}
		
		String targetName;
		String targetType;
		String keyValue;                                    
		String collectionTimestamp;
		String metricName;
		String metricColumn;
		DictionaryData entry;
		DataObject entryObj;
		for (int entryI = 0; entryI < toProcess; entryI++)                     	
		{
          // Stored indices are 1-based, so the 0-based actual position is one less.
          entryObj = allEntries.getActualItem(selectedIndices[entryI] - 1);
          if (entryObj instanceof DictionaryData)
          {
		    targetName = page.getProperty("target");
		    targetType = page.getProperty("type");
		    
            entry = (DictionaryData) entryObj;
            
            // get metadata that is needed to add the clear record
            keyValue = entry.selectValue(null, "key_value").toString();
            collectionTimestamp =
                entry.selectValue(null, "collection_timestamp").toString();
            metricName = entry.selectValue(null, "metric_name").toString();
            metricColumn = entry.selectValue(null, "metric_column").toString();

            // Because of the evaluation order, an entry not yet at severity 15 gets a clear record
            // even when purging. Its cached severity is set to 15 and counted only when not
            // purging. Entries already cleared skip the call entirely.
            if ((_getSeverityValue(entry) != 15) &&
                _clearSeverity(clearStmt, targetName, targetType, keyValue,
                metricName, metricColumn) && !andPurge)
            {
              // do not want to change severity in the case of purge;
              // equivalent to just removing from table  
              _setSeverity(context, entry, 15);
              processed++;
            }
            // For a purge, an entry counts as processed only if the delete removed at least one
            // row. The count feeds the success message.
            if (andPurge && _purgeMetricData(purgeStmt, targetName, targetType,
        		    metricName, keyValue, collectionTimestamp))
		    {
              processed++;
		    }
            // If the cached keyValue equals the key just handled, it is blanked.
            _clearKeyValueInCache(pageCache, keyValue);    		         	
          } // if instanceof DictionaryData
  		} // for each entry to process
		// A single commit covers every clear call and every delete in the loop.
		cxn.commit();

		// modify cached entries:
		//   1. purge selected entries: all selected entries are removed
		//   2. clear selected entries: selected entries are removed only
		//      if not showing all
		int selectedC = selectedIndices.length;
		// indication of if not showing all 
		Boolean isShowAll = ((Boolean) pageCache.selectValue(null, SHOWALL_KEY));
		// When removing entries from a list such as {2, 5}, entry 5 is removed before entry 2. The
		// show-all flag comes from the cache, so a cleared entry stays in a show-all table with
		// its new severity, while purged entries are always removed.
		if ((andPurge || !(isShowAll.booleanValue())) && (selectedC > 0))
		{
		  // process in reverse order so that indices correspond to actual
          // entries to remove
		  for (int indexI = selectedC - 1; indexI >= 0; indexI--)
		  {			  
            allEntries.removeActualItem(selectedIndices[indexI] - 1);
		  }
		  // After removal, an empty list hides the table through hasLogEntries; otherwise the
		  // pager maximum is set to the remaining count.
		  int remaining = allEntries.getMax();
		  if (remaining == 0)
		  {
            pageCache.put("hasLogEntries", "false");
		  }
		  else
		  {		  
            pageCache.put("maxValue", new Integer(remaining).toString());
		  }
		}
          
		pageCache.put(RESULTSTATUS_KEY, "confirmation");
		ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
		String msg = rb.getString(andPurge ? "ALERTLOG_ENTRIES_PURGESUCCESS" : "ALERTLOG_ENTRIES_CLEARSUCCESS");
		pageCache.put(RESULTMESSAGE_KEY, MessageFormat.format(msg, new Object[] {new Integer(processed)}));  
	  }
	  catch (SQLException e)
	  {
        // Rollback failures are ignored so that the failure banner is still set. The statements
        // and connection are closed in finally either way.
        if (cxn != null)
        {
          try
          {
            cxn.rollback();
          }
          catch (SQLException e1) 
          {
          }	    
        }
        pageCache.put(RESULTSTATUS_KEY, "error");
        ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
        pageCache.put(RESULTMESSAGE_KEY,
                          andPurge ? 
                            rb.getString("ALERTLOG_ENTRIES_PURGEFAILURE") :
                            rb.getString("ALERTLOG_ENTRIES_CLEARFAILURE"));                              
                            if( s_log.isEnabledFor(Log4jLevel.ERROR) )
                                s_log.error(e + ": " + e.getMessage());
      }
      finally
      {
   	    // The purge statement exists only when purging, so it is closed only then.
   	    if (andPurge)
   	    {
          JDBCUtil.close(purgeStmt);
   	    }
        JDBCUtil.close(cxn, clearStmt);
	  }
    }

    result = new EventResult(page); 

    return result;
  }

  /**
   * Obtain the show-all-alerts flag from the table page cache, defaulting
   * to true.
   *
   * @param ctxt Object
   * @param namespaceURI String
   * @param name String
   * @return DataObject
   */
  public static DataObject getShowAllAlertsData(RenderingContext ctxt,
                                                String namespaceURI,
                                                String name)
  {
    BajaContext bajaContext = 
      BajaRenderingContext.getBajaContext(ctxt);
    
    Page page = BajaRenderingContext.getPage(ctxt);
    
    // The method returns a new dictionary whose SHOWALL_KEY holds the flag as the string "true" or
    // "false". The value defaults to true when no choice was cached.
    DictionaryData data = _getTablePageCache(bajaContext, page);   
    
    Boolean isShowAll = (Boolean) data.selectValue(null, SHOWALL_KEY );  
    if( isShowAll ==  null) { 
      isShowAll = new Boolean(true);
    }
    data = new DictionaryData( SHOWALL_KEY, isShowAll.toString());
    return data;              
  }  
  
  /**
   * Obtain confirmation data if available or create one with confirmation
   * data invalidated.
   */
  public static DataObject getConfirmation(RenderingContext ctxt, String namespaceURI,
                                           String name)
  {
    DataObject confirmationData = null;
    // The property is set only by doValidateClearSelection on this request's context. Without it,
    // the method returns a dictionary with both confirming flags false, which reports that no
    // confirmation is pending.
    Object confirmationDataObj = BajaRenderingContext.
          getBajaContext(ctxt).getProperty(null, CONFIRMATIONDATA_CONTEXTPROP);
    if (confirmationDataObj instanceof DataObject)
    {
      confirmationData = (DataObject) confirmationDataObj;
    }      
    else
    {
      DictionaryData data = new DictionaryData(ISCONFIRMING_KEY,
          Boolean.FALSE);
      data.put(GETCONFIRMING_KEY, Boolean.FALSE.toString());
      confirmationData = data;
    }
    return confirmationData;
  }

  /**
   * Obtain the current choice of time context for the refresh context chooser.  
   *
   * @param context RenderingContext
   * @param namespaceURI String
   * @param name String
   * @return DataObject
   */
  public static DataObject getTimeContext(RenderingContext context,
                                          String namespaceURI,
                                          String name)
  {
    // Returns the session-cached chooser, which is created with the client locale and cached on
    // first use.
    return _getCachedRefreshChoice(
        BajaRenderingContext.getBajaContext(context),
        BajaRenderingContext.getPage(context));
  }
  

  /**
   * Obtain the current view of Alert Log data.  
   *
   * @param ctxt RenderingContext
   * @param namespaceURI String
   * @param name String
   * @return DataObject
   */   
  public static DataObject getEntries(RenderingContext ctxt, String namespaceURI,
                                      String name)
  {
    BajaRenderingContext.getBajaContext(ctxt);
    BajaRenderingContext.getPage(ctxt);
    
      // update the cached table data before returning it
      DictionaryData data = (DictionaryData) _populateTablePageCache(ctxt);
    
      // _populateTablePageCache may reload the cache first. The timestamp records when this data
      // was rendered.
      data.put("timestamp", 
                      DateTimeParser.getCurrentTime());
    return data;
  }

  /**
   * Fetch the alert log contents from the agent and prepare them for
   * display.
   *
   * @param   context RenderingContext
   * @param   namespaceURI String
   * @param   name String
   * @return  DataObject
   */   
  public static DataObject getLogContent(RenderingContext context,
                                         String namespaceURI,
                                         String name)
  {
    DictionaryData data = new DictionaryData();
    data.put("header", ALERT_LOG_CONTENT);


    BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);      
    
    data.put("timestamp", 
             NLSUtil.getFormattedDate(bajaContext, new Date()));
    
    Page page = BajaRenderingContext.getPage(context);
    String targetNamePage = page.getProperty("target");      
    String typeName       = page.getProperty("type");
    Exception ex = null;
    long lineCount = -1;
    
    /*
     * Copy the page properties for computing the return URL.
     */
    Map newProps = new HashMap();
    boolean isRangeSearch = false;
    Dictionary origProps = page.getProperties();
    Enumeration origPropKeys = origProps.keys();
    // The page properties are copied into a plain map that the home-page URL builder takes.
    while (origPropKeys.hasMoreElements())
    {
      Object propKey = origPropKeys.nextElement();
      newProps.put(propKey, origProps.get(propKey));
    }
    
    /*
     * Compute the return URL
    */
    HttpServletRequest httpReq = bajaContext.getServletRequest();
    // The return link leads to the target's home page, built from the target type and the copied
    // properties.
    data.put("returnURL", IntegrationManager.
              getTargetHomepageURL( ServletRenderingContext.getServletContext(context)
                                  , httpReq
                                  , typeName
                                  , newProps)); 
         
    // End return URL construction
   
    Locale     locale = httpReq.getLocale();
    
    // ------------- init repos call -----------------
    
     String emd = null;       
     try {
      // A failure to locate the agent is logged and kept in ex. That skips the metric query below,
      // so lineCount stays -1.
      emd = EMDLocator.locateEMD( bajaContext, targetNamePage, typeName );
     }
     catch( Exception e ) {
      logStackTrace(e);
      ex = e;
     }
          
     EMDClient rc = EMDClient.createRemoteEMDClient( emd );
    // ------------- end init repos call -----------------
      
    boolean is102Higher = false;
    try {
      rc.getAgentVersion();
    }
    catch (Exception e1) {
      logStackTrace(e1);
    }
    
    boolean dataError = false;
    // If error occurred on the page, we shall not query the agent, and flag the error.
    dataError = _hasErrorOccurred(page, httpReq);
    
    // An end date before the begin date, flagged by doSearchAlertLog in this request, renders the
    // error region instead of querying the agent.
    if (dataError) {
      ErrorUtil.getErrorData(data, 
                            httpReq, 
                            _getListOfErrors(page),
                            _getErrorDetails(page, httpReq),
                            "errorData",
                            "errorOccurred");
    } 
    else {
      ResourceBundle msgs = ResourceBundle.getBundle(DBMsg.class.getName(), locale);
      // The filters arrive as request attributes from doSearchAlertLog. "0" stands for no bound,
      // and when both are "0" the recent log is shown rather than a range.
      String beginfilter = (String)httpReq.getAttribute("beginDateFilter");
      String endfilter = (String)httpReq.getAttribute("endDateFilter");
      beginfilter = (beginfilter == null) ? "0" : beginfilter;
      endfilter = (endfilter == null) ? "0" : endfilter;
      
      NumberFormat numFmt = java.text.NumberFormat.getInstance(locale);
      
      if (("0".equals(beginfilter) && ("0".equals(endfilter)))) {
        // The description states how many characters are requested, matching the sizeToView sent
        // below. For em2go that is viewSize times 55 (45 gives 2,475); otherwise it is 100,000.
        // Numbers are formatted for the request locale.
        if( EMServletUtil.isEm2goApp(httpReq) ) {
          data.put("logContentDesc", MessageFormat.format(msgs.getString("ALERTLOGCONTENT_DESC"),
                                                        numFmt.format(viewSize >= 45 ? viewSize * 55 : 2475)));
        } else {       
          data.put("logContentDesc", MessageFormat.format(msgs.getString("ALERTLOGCONTENT_DESC"), 
                                                        numFmt.format(100000)));
        }
      } else {
        isRangeSearch = true;
      }
      
      if( ex == null ) {
        try 
        {     
          // The query names the alertLogContent metric of this target, and sizeToView sets how
          // much content is asked for.
          MetricQuery mq = new MetricQuery(typeName, targetNamePage, "alertLogContent");
          
          if( EMServletUtil.isEm2goApp(httpReq) ) 
          {
            if (viewSize >= 45) {
                  // Most of the time, alert log file does not contain lines more than 55 chars
                mq.addNVProperty( new NVProperty("sizeToView", String.valueOf(viewSize * 55)));
              }
              else {
                  mq.addNVProperty( new NVProperty("sizeToView", "2475"));
                }
          } else {
            mq.addNVProperty( new NVProperty("sizeToView", "100000"));
          }
          
          if (is102Higher) {
            mq.addNVProperty(new NVProperty("startTime", beginfilter));
            mq.addNVProperty(new NVProperty("endTime", endfilter));
          }
  
          MetricResult rs  = rc.getMetric(mq, false);
          TypeHeader   th = rs.getTypeHdr();
          Vector       colH = th.getColTypes();
          int          colSize = (colH != null)? colH.size() : 0;
          ColType      ctype;
          int contentCol = -1;      // name not valid, used to throw an error if col not found

          // The content column is found by name in the result header. If it is missing, an
          // exception is thrown and the catch below logs it.
          for( int i = 0; i < colSize; i++ )
          {
            ctype = (ColType) colH.elementAt (i);      
            
            if ("alertLogContent".equals(ctype.getName())) {
              contentCol = i;
            }
          }

          if (contentCol == -1) {
            throw new RuntimeException(METRIC_COLUMN_NOT_FOUND);
          }

          Vector rows = rs.getValueRows();
          String theLogContent = null;
          ValueRow row = null;
          
          // Only the first row is read. An empty row vector throws here and is handled by the same
          // catch, which leaves lineCount at -1.
          row = (ValueRow) rows.elementAt (0);
            
          if (row != null) {          
            theLogContent = row.getValue(contentCol);            
          
            // A null value counts as an error only for a full view; in a range search it leaves
            // the content unset.
            if (theLogContent == null) {
              if (isRangeSearch == false) {  // empty content is allowed for range
                data.put("logContent", ALERT_LOG_CONTENT_ERR04);
              }
            }
            else {
              theLogContent = theLogContent.trim();
              boolean isLogOK = false;
              // After trimming, blank content gets its own message instead of being shown.
              if (theLogContent.trim().equals(""))
              {
                data.put("logContent", ALERT_LOG_CONTENT_ERR05);
              } 
              else {
                // Need to test if the content is an error message
                if (theLogContent.length() >  "em_alertLogViewerError01:".length()) {
                  // The agent can return a 25-character error marker followed by the file name or
                  // other detail. The marker is replaced by an English message and the rest of the
                  // text is kept. Text no longer than the marker is treated as log content.
                  String errorStr = theLogContent.substring(0, 25);
                    if( "em_alertLogViewerError01:".equals(errorStr) ) {
                    data.put("logContent", ALERT_LOG_CONTENT_ERR01+theLogContent.substring(25));
                  } 
                  else if( "em_alertLogViewerError02:".equals(errorStr) ) {
                    data.put("logContent", ALERT_LOG_CONTENT_ERR02+theLogContent.substring(25));
                  } 
                  else if( "em_alertLogViewerError03:".equals(errorStr) ) {
                    data.put("logContent", ALERT_LOG_CONTENT_ERR03+theLogContent.substring(25));
                  }
                  else {
                    isLogOK = true;
                  }
                }
                  else
                  isLogOK = true;
              }
              
              if(isLogOK) {
                // For a range search, the text is cut down locally to the lines between the
                // calendars set by doSearchAlertLog.
                if ((is102Higher == false) && isRangeSearch) {
                  Calendar beginCal = (Calendar)httpReq.getAttribute("beginDateCal");
                  Calendar endCal = (Calendar)httpReq.getAttribute("endDateCal");
                  theLogContent = filterAlertLog(theLogContent, beginCal, endCal);
                }
                lineCount = _countLines(theLogContent);                            
                data.put("logContent", theLogContent);    
              }
            }//end theLogContent != null
          } // end row != null
        } //end try             
        catch ( Exception e ) {
          logStackTrace(e);          
          ex = e;
        }
      }// end ex == null
  
      // get lines msg
      // Format the string based upon locale. 
      String logContentLines = "";
      // lineCount stays -1 when no content was accepted. A full view then shows the error message,
      // and a range search shows 0 formatted for the locale.
      if (lineCount < 0) {
          if (isRangeSearch == false) {
            logContentLines = msgs.getString("ALERTLOGCONTENT_ERROR");
          }
            else {
              logContentLines = numFmt.format(0L);
            }
      }
       else {    
         logContentLines = numFmt.format(lineCount);
      }      
      data.put("logContentLines", logContentLines);
    }
    
    // The date tip and the saved search fields are added in every case, including the error path.
    data.put("dateTip", _getDateTip(locale));    
    _bindAlertLogContent(context, data);
    return data;
  } 

  //////////////////////////////////////////////////////////////////////////////
  // Utilities
  //////////////////////////////////////////////////////////////////////////////
  /**
   * Determine if alert log table cache has been initialized.  
   *
   * @param  pageCache DataObject
   * @return boolean
   */   
  private static boolean _isCacheInitialized(DataObject pageCache)
  {
    Boolean initialized = Boolean.FALSE;
    // A missing or non-Boolean flag reads as not initialized.
    Object initializedObj = pageCache.selectValue(null, CACHE_INITIALIZED);
    if (initializedObj instanceof Boolean)
    {
      initialized = (Boolean) initializedObj;
    }
    return initialized.booleanValue();
  }
    
  /**
   * Make the locally stored key for the selected event to be blank      
   *
   * @param  pageCache DictionaryData
   * @param  keyValue String
   */  
  private static void _clearKeyValueInCache(DictionaryData pageCache, String keyValue)
  {
    // The stored key is blanked only when it is non-empty and equal to the handled key; any other
    // value is left unchanged.
    String selectedKeyValue = (String) pageCache.selectValue(null, "keyValue");
    if (selectedKeyValue != null && selectedKeyValue.length() > 0
        && selectedKeyValue.equals(keyValue))
    {
      pageCache.put("keyValue", "");
    }
  }
  
  /**
   * Move the start of the cached table to the block containing the entry
   * with the given key value.
   *
   * @param  pageCache DictionaryData
   * @param  keyValue String
   */  
  private static void _locateSelectedEntry(DictionaryData pageCache, String keyValue)
  {
    int size;
    DictionaryData item;
      
    if (keyValue != null && keyValue.length() != 0)      
    {
      Object entriesObj = pageCache.selectValue(null, "row");
      if (entriesObj instanceof GenDataObjectList)
      {
        GenDataObjectList list = (GenDataObjectList) entriesObj;
        size = list.getMax();
        for (int i = 0; i < size; i++)
        {

          item = (DictionaryData) list.getItem(i);
          if (item != null)          
          {
            String selectedKeyValue = (String) item.selectValue(null, "keyValue");
            if (keyValue.equals(selectedKeyValue))
            {                   
        	// The block containing position i starts at the minimum value plus the whole blocks
        	// before it. If the block size were 25 and the minimum 1, a match at i = 60 would give
        	// 2 blocks, start 51 and a 0-based list start of 50. The start is also stored as the
        	// pager value.
        	int blockSize = ALERT_ENTRIES_BLOCKSIZE.intValue();
        	int numBlocks = i / blockSize;
    		int start = ALERT_ENTRIES_MINVALUE.intValue() + numBlocks * blockSize;
    		list.setStart(start - 1);
    		
    		pageCache.put("value", "" + start);
    		break;
            }
          }
        }
      }
    }
  }

  private static GenDataObjectList _getEntriesViaCache(BajaContext bajaCtxt, Page page)
  {
    GenDataObjectList entries = null;      
    // Loading goes through _populateTablePageCache, so an unloaded cache is filled first. Null is
    // returned only if the cache is still uninitialized or holds no list.
    DataObject pageCache = _populateTablePageCache(bajaCtxt, page);
    if (_isCacheInitialized(pageCache))
    {                             
      Object entriesObj = pageCache.selectValue(null, "row");
      if (entriesObj instanceof GenDataObjectList)
      {
        entries = (GenDataObjectList) entriesObj;
      }
    } 
    return entries;
  }

  /**
   * Counts lines.
   */
  private static long _countLines(String alertLogContent)
  {
    return new StringTokenizer(alertLogContent, "\n").countTokens(); 
  }

  /**
   * Load the alert log entries into the table page cache if it is not
   * initialized yet or an entry is to be selected.
   */  
  private static DataObject _populateTablePageCache(BajaContext bajaContext, Page page)
  {
    DictionaryData data = _getTablePageCache(bajaContext, page);
    
    boolean bLocateEntry = false;
    String selectedKeyValue = null;
    String oldKeyValue = null;
    
    // A keyValue page property selects an entry to highlight and jump to. The goto event drops it
    // so that paging is not pulled back to that entry.
    selectedKeyValue = (String)page.getProperty("keyValue");
    
    HttpServletRequest request = bajaContext.getServletRequest();
    String event = request.getParameter("event");

    if (event!= null && event.equals("goto")) // clear the selected  
    {
      selectedKeyValue = null;
    }

    Boolean showAll = (Boolean)
        request.getAttribute(SHOWALL_KEY);
    
    // The query runs when the cache is uninitialized or when an entry is selected. The cast relies
    // on every writer of this key storing a Boolean, as _getTablePageCache, _resetCachedEntries
    // and the end of this method do.
    if (!(((Boolean) data.selectValue(null, CACHE_INITIALIZED)).booleanValue())
        || (selectedKeyValue != null && selectedKeyValue.length() > 0))      
    {
      String targetName = page.getProperty("target");
      String targetType = page.getProperty("type");
      
      boolean isShowAll = SHOW_ALL_DEFAULT;
      bLocateEntry = true;

      // Show-all is taken first from a request attribute set by a handler in this request, then
      // from the cached value, then from the default true; the result is written back to the
      // cache.
      if ( showAll != null ) {  
        isShowAll = showAll.booleanValue();
        data.put ( SHOWALL_KEY, showAll );
      } 
      else {    
      // For the case when the Show All/Open Alerts Only button has been
      // selected, then we have a cached value. We shall use
	    // this version as opposed to the default.
        
        showAll = (Boolean)data.selectValue(null, SHOWALL_KEY);

        if( showAll == null ) { 
          data.put (SHOWALL_KEY, new Boolean(true));
        } else {
          isShowAll = showAll.booleanValue(); 
        }
      }      
      
      // A new list replaces any cached one, and its start is placed at the first block before rows
      // are added.
      GenDataObjectList list = new GenDataObjectList(true, ALERT_ENTRIES_BLOCKSIZE.intValue());
             
      //build offset and data cache
       list.setStart(ALERT_ENTRIES_MINVALUE.intValue() - 1);
                             
      Connection cxn = null;
      PreparedStatement sqlStmt = null;
      ResultSet resultSet = null;
      ConnectionService connDataSrv = (ConnectionService) ServiceUtil.getService(
			bajaContext, oracle.sysman.emSDK.svc.conn.ConnectionService.class.getName());
      try
      {               	   
        cxn = connDataSrv.getConnection(bajaContext.getServletRequest());
        AlertLogTimeContextChoice choice = _getCachedRefreshChoice(bajaContext, page);
        // The chooser's interval selects between the all-time and the recent queries, both
        // supplied by the superclass; the open-only variants are used when show-all is off.
        String interval = choice.getSelectedInterval();

        // the queries are returned from methods in the superclass
        
        String stmt = null;
       
        if ("all".equals(interval))
        {       	
          if (!isShowAll)      
          { 
            stmt = getAllOpenAlertLogEntries();
          }
          else
          {
            stmt = getAllAlertLogEntries(); //Show all 
          }
          sqlStmt = cxn.prepareStatement(stmt);
          // These queries take the target name and type three times, as parameters 1 to 6.
          sqlStmt.setString(1, targetName);
          sqlStmt.setString(2, targetType);
          sqlStmt.setString(3, targetName);
          sqlStmt.setString(4, targetType);
          sqlStmt.setString(5, targetName);
          sqlStmt.setString(6, targetType);
        }
        else // refresh/interval choice selected in search area is not "all"
        {
          if (!isShowAll)
          { 
            stmt = getRecentOpenAlertLogEntries();
          }
          else //Show all
          {
            stmt = getRecentAlertLogEntries();
          }
          sqlStmt = cxn.prepareStatement(stmt);
          sqlStmt.setString(1, targetName);
          sqlStmt.setString(2, targetType);
          sqlStmt.setString(3, targetName);
          sqlStmt.setString(4, targetType);
          sqlStmt.setString(5, targetName);
          sqlStmt.setString(6, targetType);
          // The recent queries add the interval as parameter 7.
          sqlStmt.setString(7, interval);
        }
        
        resultSet = sqlStmt.executeQuery();
              
        while (resultSet.next())
        {
          try // catch bad rows
          {
            // Column 10 holds the key value, which is used to highlight the selected entry and
            // later to address clear and purge calls.
            String currentKeyValue = resultSet.getString(10);
            boolean bHighlight = false;
          	if (selectedKeyValue != null && selectedKeyValue.length() > 0)
        	{
        	  bHighlight = selectedKeyValue.equals(currentKeyValue);
        	}
        	
        	// Result columns map to composeItem arguments as noted beside each one; column 6
        	// (trace file) and column 7 (severity) are read out of order.
        	list.addItem(
        	    composeItem(
        	        resultSet.getTimestamp(1), // timestamp 
                        resultSet.getString(2), // line number
                        resultSet.getString(3), // metric name 
        	        resultSet.getString(4), // metric column
        	        resultSet.getString(5), // error stack content - tilde-separated
                        resultSet.getInt(7), // severity
                        resultSet.getString(6), // trace file name
                        resultSet.getString(8), // collection timestamp
                        resultSet.getTimestamp(9), // triggered timestamp
                        currentKeyValue, // key value
                        bHighlight, // highlight
                         bajaContext, page));
          }
          catch (Throwable t)
          {
        	// A row that fails to convert is logged and skipped, so one bad row does not empty the
        	// table.
        	if( s_log.isEnabledFor(Log4jLevel.ERROR) )
              s_log.error(t.getMessage());
          }
        } // while next row
      }
      catch (SQLException e)
      {
        // A query failure is only logged. The finally block still caches the list, which may be
        // empty, so the page can render.
        if( s_log.isEnabledFor(Log4jLevel.ERROR) )
          s_log.error(e.getMessage());
      }
      finally
      {
        JDBCUtil.close(cxn, sqlStmt, resultSet);         
        
        // hasLogEntries is a string flag, maxValue gives the pager the row count, and the note is
        // blanked.
        if (list.getLength() == 0) {        
          data.put("hasLogEntries", "false");
        } 
        else {   
          data.put("hasLogEntries", "true");
        }
        data.put("row", list);
        int msgCount = list.getMax();
              data.put("maxValue", new Integer(msgCount).toString());              
              
        data.put("note", "");        
      }                        
      
      //Prepare pages and page URLs for launch
      Hashtable pagePropMap = new Hashtable();

      // Evaluate the target name (tname)
      String tname = targetName;
      // A null target or type becomes an empty string for the launch links below.
      if (tname == null) {
        tname = "";
      }

      // Evaluate the target type (typeName)
      String typeName = targetType;
      if (typeName == null) {
        typeName = "";
      }

      pagePropMap.put ("target", tname);
      pagePropMap.put ("type", typeName);
      pagePropMap.put ("event", "launch");
      // Links to both content viewers are built; _populateTablePageCache(RenderingContext) decides
      // which one renders, based on the database version.
      data.put("alertLogContentDest", URLUtil.getURL(
   		 request.getContextPath() + "/console/database/instance/alertLogContent",
		 pagePropMap));
      data.put("adrLogContentDest", URLUtil.getURL(
   		 request.getContextPath() + "/console/database/instance/adrAlertLogContent",
		 pagePropMap));
      ServletContext servletContext = (ServletContext)bajaContext.getService(ServletContext.class, null);
      Map contextMap = ContextUtil.getContext( page );
      
      // for target name and type, the page property is more reliable
      // than the context
      
      HashMap map = new HashMap(contextMap);
      map.put("target", targetName);                                  
      map.put("type", targetType);
      
      // The threshold link uses the navigation context, with target and type overridden from the
      // page properties. A missing integration URL becomes an empty string.
      String editMetricLink = 
          IntegrationManager.getPageURL(servletContext, request, "MANAGE_THRESHOLDS", map);
      if (editMetricLink == null)   
      { // if no URL associated with the integration
        editMetricLink = "";
      }
      data.put("editMetricThresholdsDest", editMetricLink);

      Object colObj = data.selectValue(null,"column"); 

      // Column data and the initial sort are set only while the cache has no column entry, which
      // is the case on the first load into a new cache.
      if( colObj == null ) {   
        ColumnInfo[] columnInfoArray = getColumnInfo (request);
              
        list.setColumnInfo(columnInfoArray);
        data.put("column", list.getColumnData());   

        String sortValue = page.getProperty("value");
        String sortState = page.getProperty("state");

        // Make sure sortValue isn't null before calling sort.
        if (sortValue != null)
        {                                                     
          // A non-numeric sort value gives -1. The direction passed is the negation of
          // getAscending: a state of "ascending" sorts with false, any other non-blank state sorts
          // with true, and a blank state uses the list's one-argument sort.
          int columnIndex = getSortColumn (sortValue);    
          boolean ascending = !getAscending (sortState);

          if (sortState != null && !"".equals(sortState.trim())) {
            list.sort(columnIndex,ascending);   
          }
          else {
            list.sort(columnIndex); 
          }
        }          
        else{
          // With no sort value, the time column is recorded as the sort state with false, without
          // calling sort.
          list.setSortState(TIME_COLUMN,false); 
        }              
    } //if(columns==null)
      
      //after refresh
      if (event != null && !(event.equals("goto")) 
          && bLocateEntry && selectedKeyValue != null && selectedKeyValue.length() > 0)	
      {
        // The jump to the selected entry happens only on a reload driven by a non-goto event with
        // a non-empty key.
        _locateSelectedEntry(data, selectedKeyValue);
      }
      // Marking the cache initialized makes later calls reuse this list until a handler resets the
      // flag.
      data.put(CACHE_INITIALIZED, Boolean.TRUE);                
    }

    return data;    
  }   

  /**
   * Load the table page cache and add the links and headers for rendering.
   */  
  private static DataObject _populateTablePageCache(RenderingContext ctxt)
  {
    BajaContext bajaContext = BajaRenderingContext.getBajaContext(ctxt);
    Page page = BajaRenderingContext.getPage(ctxt);

    // The table cache is loaded or reused first. The links and headers below depend on the
    // rendering context and are recomputed on every render.
    DictionaryData data = (DictionaryData) _populateTablePageCache(bajaContext, page);
		
    //put data in data object
    String targetName = page.getProperty("target");
    String targetType = page.getProperty("type");
    
    HashMap  eventProps = new HashMap();
    eventProps.put("target", targetName);
    eventProps.put("type", targetType);
    eventProps.put("event", "doLoad"); 

    // The configuration link returns to the alert log page with a doLoad event.
    data.put("alertLogConfigDest", URLGenerator.create("database/instance/alertlog").getURL(
                ServletRenderingContext.getServletContext(ctxt), bajaContext.getServletRequest(), eventProps));
                
    // If version < 11.0, then we show alertLogConfigDest, else we have adrLogContent
    // instead
    HttpServletRequest request = bajaContext.getServletRequest();
	HttpSession session = request.getSession();
	String version = DatabeanBase.getDBVersion( session.getServletContext(), request, 
		targetType, targetName );
    boolean pre11 = false;
    
    // Versions that compare below "11.0" show the configuration link and the generic entries
    // header. Any other version, including one that is missing, empty or unparseable, shows the
    // ADR content link and the errors header.
    if( version != null && !"".equals(version)) {
  	  try {
    	pre11 = (VersionUtil.compareVersions(version, "11.0") < 0) ? true : false;
  	  } 
    	catch (NumberFormatException nfe) {
  	  if (s_log.isEnabledFor(Log4jLevel.WARN)) {
  		s_log.warn(nfe.getMessage());
  	  }
      }
    }
    
	data.put( "alertLogConfigRendered", pre11);
	data.put( "adrLogContentRendered", !pre11 );
	ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
	data.put("alertLogEntriesHeader", 
			 pre11 ? rb.getString("ALERTLOG_ENTRIES_CONTENT") : rb.getString("ALERTLOG_ENTRIES_CONTENT_ERRORS"));	 

     
    return data;     
  }

  
  private static DictionaryData _getTablePageCache(BajaContext ctxt, Page page)
  {   
    DictionaryData pageCache = null;
    CacheManager cacheMgr = null;
    HttpSession sess = null;
      
    // The cache is kept per session and per key of page name, target, type and interval. Any
    // failure in the lookup falls through to creating defaults.
    try
    {
      cacheMgr = (CacheManager) ServiceUtil.getService(ctxt, CacheManager.class.getName());
      sess = ctxt.getServletRequest().getSession();
      pageCache = (DictionaryData) cacheMgr.getCachedObject(sess, _getPageCacheKey(page));
    }
    catch (Exception e)
    {
    	// If exception occured, pageCache is not initialized.
    }
    finally
    {
      // A new cache starts at the first block, with the pager value equal to the minimum, and is
      // uninitialized so the first render queries the repository. It is stored only if the cache
      // manager was obtained; otherwise each call returns a fresh copy that is not stored.
      if (pageCache == null)
      {
    	//first time of page render
    	//set default blocksize and offset values
        pageCache = new DictionaryData();
        pageCache.put("blockSize", ALERT_ENTRIES_BLOCKSIZE.toString());
        pageCache.put("minValue", ALERT_ENTRIES_MINVALUE.toString());
        pageCache.put("value", ALERT_ENTRIES_MINVALUE.toString());
        pageCache.put(CACHE_INITIALIZED, Boolean.FALSE);
        
        if (cacheMgr != null)
        {
          cacheMgr.setCachedObject(sess, _getPageCacheKey(page), pageCache);
        }
      }
    }
    return pageCache;
  }

  /**
   * Mark the cached table entries as not initialized.
   */  
  private static void _resetCachedEntries(BajaContext ctxt, Page page)
  {
    DictionaryData pageCache = _getTablePageCache(ctxt, page);

    // Only the flag changes; the stale list stays in place until the next _populateTablePageCache
    // replaces it.
    pageCache.put(CACHE_INITIALIZED, Boolean.FALSE);
  }

  /**
   * Helper method to consistently determine the page cache hash key.
   */  
  private static String _getPageCacheKey(Page page)
  {
    // A missing interval defaults to all and is written back to the page, so later key calls
    // produce the same key. For example, page "p", target "db1", type "oracle_database" and no
    // interval give "p?db1?oracle_database?all".
    String interval = page.getProperty("timeInterval");
    if (interval == null || interval.length() == 0)
    {
      interval = "all";
      page.setProperty("timeInterval", interval);
    }
    return page.getName() + '?' + page.getProperty("target")
        + '?' + page.getProperty("type") 
        + '?' + interval;
  }

  /**
   * Helper method to consistently determine the time context choice cache hash
   * key.
   */  
  private static String _getChoiceCacheKey(Page page)
  {
    // Unlike the table key, this key omits type and interval, so one chooser serves every interval
    // of a target on the page.
    return page.getName() + '?' + "timeContexts" + '?' 
         + page.getProperty("target");
  }  

  /**
   * Create a dictionary of alert log entry data.
   */  
  public static DataObject composeItem(Timestamp timestamp,
                                       String line,
                                       String metricName,                                      
                                       String metricColumn,
                                       String errStackContent,
                                       int severity,
                                       String traceFileName,
                                       String collectionTimestamp,
                                       Timestamp triggeredTimestamp,
                                       String keyValue,
                                       boolean bHighlight,
									   BajaContext bajaContext,
									   Page page)
  {
    DictionaryData item = new DictionaryData();
    ListDataObjectList list = new ListDataObjectList();
    // The error stack arrives as one string with lines separated by tildes, and each line becomes
    // a row of the stack column. StringTokenizer skips empty pieces, so "a~~b" yields two lines.
    StringTokenizer tokenizer = new StringTokenizer(errStackContent, "~");
    DictionaryData itemData;
    while (tokenizer.hasMoreTokens())
    {
      String errStackLine = tokenizer.nextToken(); 
      if (errStackLine != null && errStackLine.length() > 0)
   	  {
        itemData = new DictionaryData("lineContent", errStackLine);
        if (bHighlight)
        {
          itemData.put(STYLECLASS_KEY, HIGHLIGHT_STYLE_CLASS);
        }
        else
        {
          itemData.put(STYLECLASS_KEY, DEFAULT_STYLE_CLASS);
        }
        
        HttpServletRequest request = bajaContext.getServletRequest();      
        String targetName = page.getProperty("target");
        String targetType = page.getProperty("type");
        String pageType = "byDay";
		
		// Target, type, metric, column, key value and page type pass through encodeChars with
		// encodeBasicSecTags before they go into the link path.
		HashMap encodeFilter = new HashMap();     
		encodeFilter.put( "encodeBasicSecTags", "true" );	
		targetName = MetricDetailUtil.encodeChars(targetName, encodeFilter);
		targetType = MetricDetailUtil.encodeChars(targetType, encodeFilter);
		metricName = MetricDetailUtil.encodeChars(metricName, encodeFilter);
		metricColumn = MetricDetailUtil.encodeChars(metricColumn, encodeFilter);
		keyValue = MetricDetailUtil.encodeChars(keyValue, encodeFilter);
		pageType = MetricDetailUtil.encodeChars(pageType, encodeFilter);	                     
          
        // The detail link puts $name=value segments after the servlet path, and it is the same for
        // every line of the entry.
        StringBuffer dest = new StringBuffer(request.getContextPath());
        dest.append("/console/monitoring/alertDetails") 
            .append("$type=")
            .append(targetType)
            .append("$target=")
            .append(targetName)
            .append("$pageType=")
            .append(pageType)
            .append("$metricColumn=")
            .append(metricColumn)            
            .append("$metric=")
            .append(metricName)
            .append("$keyValue=")
            .append(keyValue);
        
        if (s_log.isDebugEnabled())
        	s_log.debug("dest is : " + dest);
              
        itemData.put("lineContentDest", 
           PageUtil.__encodePathInfoWorkaround(dest.toString()));

        list.addItem(itemData);
      } // if ok to add this as stack info
    }
    
    item.put("alertLogEntry", list);
    item.put("lineNumber", line);

    // The raw Timestamp is kept under a _date key for the time comparator, alongside a
    // locale-formatted string for display; a null time shows blank.
    if (timestamp != null)
    {
      item.put("timestamp_date", timestamp);
      item.put("timestamp", NLSUtil.getFormattedDate(bajaContext, timestamp));
    }
    else
    {
      item.put("timestamp", "");
    }          
          

    // The category resource key is chosen from the metric name and then from the metric column,
    // with a generic key for each metric when no column matches. The data-failure metric has one
    // key for any column, and other metric names get no category.
    String categoryNLSId = null;
    if ("alertLog".equals(metricName) || "db_alert_log".equals(metricName))
    {
      if ("archiveHungErrStack".equals(metricColumn))
      {
    	categoryNLSId = "ALERTLOG_ENTRIES_ARCHIVEHUNGCATEGORY";
      }
      else if ("blockCorruptErrStack".equals(metricColumn))
      {
        categoryNLSId = "ALERTLOG_ENTRIES_BLOCKCORRUPTCATEGORY";	  
      } 	
      else if ("sessTerminateErrStack".equals(metricColumn))
      {
    	categoryNLSId = "ALERTLOG_ENTRIES_SESSTERMINATECATEGORY";
      }
      else if ("mediaFailureErrStack".equals(metricColumn))
      {
    	categoryNLSId = "ALERTLOG_ENTRIES_MEDIAFAILURECATEGORY";
      }
      else 
      {
    	categoryNLSId = "ALERTLOG_ENTRIES_GENERICCATEGORY";
      }
    }
    else if ("adrAlertLogIncidentError".equals(metricName))
    {
      if ("genericInternalErrStack".equals(metricColumn))
      {
    	categoryNLSId = "ALERTLOG_ENTRIES_GENERICINTERNALERRORCATEGORY";
      }
      else if ("sessTerminateErrStack".equals(metricColumn))
      {
        categoryNLSId = "ALERTLOG_ENTRIES_SESSIONTERMINATEDCATEGORY";	  
      } 	
      else if ("internalSqlErrStack".equals(metricColumn))
      {
    	categoryNLSId = "ALERTLOG_ENTRIES_INTERNALSQLERRORCATEGORY";
      }
      else if ("accessViolationErrStack".equals(metricColumn))
      {
       	categoryNLSId = "ALERTLOG_ENTRIES_ACCESSVIOLATIONCATEGORY";
      }
      else if ("redoLogCorruptErrStack".equals(metricColumn))
      {
       	categoryNLSId = "ALERTLOG_ENTRIES_REDOLOGCORRUPTIONCATEGORY";
      }
      else if ("fileAccessErrStack".equals(metricColumn))
      {
       	categoryNLSId = "ALERTLOG_ENTRIES_FILEACCESSERRORCATEGORY";
      }
      else if ("inconsistentDbStateErrStack".equals(metricColumn))
      {
       	categoryNLSId = "ALERTLOG_ENTRIES_INCONSISTENTDBSTATECATEGORY";
      }
      else if ("oraBlockCorruptErrStack".equals(metricColumn))
      {
       	categoryNLSId = "ALERTLOG_ENTRIES_ORACLEDATABLOCKCORRUPTIONCATEGORY";
      }
      else if ("deadlockErrStack".equals(metricColumn))
      {
       	categoryNLSId = "ALERTLOG_ENTRIES_DEADLOCKCATEGORY";
      }
      else if ("outOfMemoryErrStack".equals(metricColumn))
      {
       	categoryNLSId = "ALERTLOG_ENTRIES_OUTOFMEMORYCATEGORY";
      }
      else if ("clusterErrStack".equals(metricColumn))
      {
       	categoryNLSId = "ALERTLOG_ENTRIES_CLUSTERERRORCATEGORY";
      }            
      else 
      {
    	categoryNLSId = "ALERTLOG_ENTRIES_GENERICINCIDENTCATEGORY";
      }
    }
    else if ("adrAlertLogOperationalError".equals(metricName))
    {
      if ("archiveHungErrStack".equals(metricColumn))
      {
    	categoryNLSId = "ALERTLOG_ENTRIES_ARCHIVERHUNGCATEGORY";
      }
      else if ("blockCorruptErrStack".equals(metricColumn))
      {
        categoryNLSId = "ALERTLOG_ENTRIES_DATABLOCKCORRUPTIONCATEGORY";	  
      } 	
      else if ("mediaFailureErrStack".equals(metricColumn))
      {
    	categoryNLSId = "ALERTLOG_ENTRIES_MEDIAFAILUREERRORCORRUPTIONCATEGORY";
      }
      else 
      {
    	categoryNLSId = "ALERTLOG_ENTRIES_GENERICOPERATIONALERRORCORRUPTIONCATEGORY";
      }    	
    }
    else if ("adrAlertLogDataFailure".equals(metricName))
    {
      categoryNLSId = "ALERTLOG_ENTRIES_DATAFAILUREDETECTEDCATEGORY";
    }
    if (categoryNLSId != null)
    {
      HttpServletRequest request = bajaContext.getServletRequest();
      ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
      item.put("category", rb.getString(categoryNLSId));
    }

    _setSeverity(bajaContext, item, severity);        
    // A trace file name must have more than one character to count, so a one-character value is
    // treated as no trace file.
    if (traceFileName != null && traceFileName.length() > 1)
    {
      item.put("hasTraceFile", Boolean.TRUE.toString());
      item.put("traceFileName", traceFileName);       
    }
    else
    {
      item.put("hasTraceFile", "false");
    }
    // The key value is stored both under key_value, which doClearSelected reads, and under
    // keyValue, which is read when locating and highlighting entries. The collection time is read
    // back for purges.
    item.put("key_value", keyValue);            
    item.put("collection_timestamp", collectionTimestamp);                        
    if (triggeredTimestamp != null)
    {
      item.put("triggered_timestamp_date", triggeredTimestamp);
      item.put("triggered_timestamp", NLSUtil.getFormattedDate(bajaContext, triggeredTimestamp));
    }
    else
    {
      item.put("triggered_timestamp", "");
    }

    item.put("keyValue", keyValue);
    if (bHighlight)
    {
      item.put(STYLECLASS_KEY, HIGHLIGHT_STYLE_CLASS);
    }
    else
    {
      item.put(STYLECLASS_KEY, DEFAULT_STYLE_CLASS);
    }               
    // doClearSelected reads metric_name and metric_column back to address the clear and purge
    // calls.
    item.put("metric_name", metricName);
    item.put("metric_column", metricColumn);
    return item;
  }

  public static DataObject composeItem(Timestamp timestamp,
      String line,
      String metricColumn,
      String errStackContent,
      int severity,
      String traceFileName,
      String collectionTimestamp,
      Timestamp triggeredTimestamp,
      String keyValue,
      boolean bHighlight,
      BajaContext bajaContext)
  {
    return composeItem(timestamp, line, metricColumn,
      errStackContent, severity, traceFileName,
      collectionTimestamp, triggeredTimestamp, keyValue,
      bHighlight, bajaContext);
  }

  public static DataObject composeItem(
      Timestamp timestamp,
      String line,
      String metricColumn,
      String errStackContent,
      int severity,
      BajaContext bajaContext)
  {
    return composeItem(timestamp, line, metricColumn,
      errStackContent, severity, null, "", null, "", false, bajaContext);
  }

  private static AlertLogTimeContextChoice _getCachedRefreshChoice(BajaContext bajaCtxt,
                                                                   Page page)
  {
    AlertLogTimeContextChoice choice = null;
    Object choiceObj = null;
    CacheManager cacheMgr = null;
    HttpSession sess = null;
    HttpServletRequest request = null;
    try
    {
      cacheMgr = (CacheManager) ServiceUtil.getService(
                          bajaCtxt, CacheManager.class.getName());    
      request = bajaCtxt.getServletRequest();
      sess = request.getSession();
      // Any lookup failure falls through to a new chooser made with the client locale, which is
      // then cached under the choice key.
      choiceObj = cacheMgr.getCachedObject(sess, _getChoiceCacheKey(page));
    }
    catch (Exception e)
    {
    	// If exception occured, the choice is not cached yet.
    }
    finally
    {
      if (choiceObj instanceof AlertLogTimeContextChoice)
      {
        choice = (AlertLogTimeContextChoice) choiceObj;
      }
      else // just return a newly created choice and cache it
      {      
        choice = new AlertLogTimeContextChoice(
            NLSUtil.getClientLocale(request));
        cacheMgr.setCachedObject(sess, _getChoiceCacheKey(page),
            choice);
      }
    }
    
    return choice;
  }
  
  private static boolean _clearSeverity(CallableStatement stmt,
                                          String targetName, String targetType,
                                          String keyValue, String metricName,
                                          String metricColumn)
    throws SQLException
  {
    // The clear note comes from the bundle for the JVM default locale, not the request locale.
    String note = ResourceBundle.getBundle(DBMsg.class.getName())
        .getString("ALERTLOG_ENTRIES_CLEARNOTE");
    stmt.clearParameters();
    // Parameters follow the call's order: target name, target type, metric, column, key value, the
    // fixed value 2, the note and an empty string.
    stmt.setString(1, targetName);
    stmt.setString(2, targetType);
    stmt.setString(3, metricName);
    stmt.setString(4, metricColumn);
    stmt.setString(5, keyValue);
    stmt.setInt(6, 2);
    stmt.setString(7, note);
    stmt.setString(8, "");
    stmt.execute();
    return true; // always reports success
  }

  private static boolean _purgeMetricData(PreparedStatement stmt,
		                                    String targetName, String targetType,
                                            String metricName, 
                                            String keyValue, String collectionTimestamp)
    throws SQLException
  {
    int purged = 0;
    stmt.clearParameters();
    // Parameters are bound by their position in the DELETE: 1 is the key value, 2 the collection
    // time as text that TO_DATE reads as DD-MON-YYYY HH24:MI:SS, 3 and 4 the target name and type,
    // and 5 the metric name.
    stmt.setString(3, targetName);
    stmt.setString(4, targetType);
    stmt.setString(5, metricName);
    stmt.setString(1, keyValue);
    stmt.setString(2, collectionTimestamp);
    purged = stmt.executeUpdate();    
    // Deleting at least one row counts as success.
    return purged > 0;
  }

  private static int _getSeverityValue(DataObject entry)
  {
    // this value should always already be stored by the time this gets
    // called; defaults to the cleared severity
    int severity = 15;
    final Object severityObj = entry.selectValue(null,
        "severityCode");
    // Anything other than an Integer code reads as 15, so clear requests skip such entries.
    if (severityObj instanceof Integer)
    {
      severity = ((Integer) severityObj).intValue();
    }
    return severity;
  }
  
  private static void _setSeverity(BajaContext bajaCtxt, 
                                   DictionaryData entry, int severity)
  {
    // The code is kept as an Integer for the logic and as a string for the severity column's
    // DoubleComparator.
    entry.put("severityCode", new Integer(severity));
    entry.put("severityValue", "" + severity);
    // 25 shows the critical icon, 20 the warning icon, and every other code, 15 included, the OK
    // icon.
    if (severity == 25)
    {
      entry.put("severityFlag", BajaUtil.getContextPath(bajaCtxt, CRITICAL_FLAG));
    }
    else if (severity == 20)
    {
      entry.put("severityFlag", BajaUtil.getContextPath(bajaCtxt, WARNING_FLAG));
    }
    else // OK
    {
      entry.put("severityFlag", BajaUtil.getContextPath(bajaCtxt, OK_FLAG));
    }
  }

  private static void _inAnyEvent(DictionaryData pageCache)
  {
  	// Hides the result banner and blanks its status and message; handlers call this before
  	// deciding on a new result.
  	pageCache.put(SHOWRESULT_KEY, Boolean.FALSE.toString());
    pageCache.put(RESULTSTATUS_KEY, "");   
    pageCache.put(RESULTMESSAGE_KEY, ""); 
  }

 /**
  * Extract the column to sort based upon the value of the 
  * type of sort. int represents primitive integer in the
  * java.lang.Integer wrapper.
  */
  private static int getSortColumn (String sortValue) {
    
    // Returns -1 for a null or non-numeric value; "2", for example, gives the time column.
    int columnIndex =-1;

    try {
      columnIndex = Integer.parseInt(sortValue);
    }
    catch (NumberFormatException nfe) {
      //Sometimes number format exception may be caused by
      //sort parameter is empty, ignore it.
    }
    
    return columnIndex;
  }
  
 /**
  * Returns true if the sort state is "ascending".
  */
  private static boolean getAscending (String sortState) {
    boolean ascending = false;

    // Only the exact, case-sensitive "ascending" counts; null or anything else gives false.
    if("ascending".equals(sortState)) {
       ascending = true;
     }

     return ascending;
  } 
  
  /**
   * Sort the table data.
   * @param context Object
   * @param page Page
   * @param event PageEvent
   * @throws Throwable
   * @return EventResult
   */
  public static EventResult doSort(BajaContext context,
                                   Page        page,
                                   PageEvent   event)
    throws Throwable
  {
    EventResult result = null;
    PageUtil.decodePageProperties(page);
    
    HttpServletRequest request = context.getServletRequest();
            
    event.getName();
    // The table is loaded first if needed, so there is a list to sort.
    GenDataObjectList list = _getEntriesViaCache(context, page);
    DictionaryData pageCache = _getTablePageCache(context, page);
    _inAnyEvent(pageCache);

    if (_isCacheInitialized(pageCache))
    {      
      // should always return value at this point if need to sort
      String sortValue = (String)event.getParameter("value");
      
      String sortState = (String)event.getParameter("state");

      if (pageCache != null)
        {
        // The direction follows the same negated rule as the initial sort in
        // _populateTablePageCache.
        int columnIndex = getSortColumn (sortValue);                                                          
        boolean ascending = !getAscending (sortState);
          
        list = (GenDataObjectList)pageCache.selectValue(null, "row");

        if (sortState != null && !"".equals(sortState.trim())) {
          list.sort(columnIndex,ascending);   
        }
        else {
          list.sort(columnIndex);       
        }

        // After sorting, paging restarts at the first row.
        list.setStart( 0 );

        // The pager keys are rewritten only when the list is longer than one block: the minimum
        // becomes 1, the maximum the row count and the value 1.
        if( list.getMax() > list.getBlockSize()) {
          pageCache.put("blockSize", ALERT_ENTRIES_BLOCKSIZE.toString());
          pageCache.put("minValue", "1");
          pageCache.put("maxValue", list.getMax()+"");
          pageCache.put("value", list.getStart()+1+"");            
        }

        // Column data is taken from the list and stored again so the headers reflect the new sort
        // state.
        if( list.getColumnData() == null ) { 
          ColumnInfo[] columnInfoArray = getColumnInfo (request);
          list.setColumnInfo(columnInfoArray);
        }
        pageCache.put("column", list.getColumnData());                    
      }
      else
      {
        page.setProperty("value", sortValue);
        page.setProperty("state", sortState);            
      }
    }
    
    result = new EventResult(page);

    return result;
  }


  /**
   * Constructs column info.
   */ 
  private static ColumnInfo[] getColumnInfo(HttpServletRequest request)
  {         
	  ResourceBundle dbBundle = NLSUtil.getBundle(DBMsg.class.getName(), request);
	  ResourceBundle sdkBundle = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);    

	  // Six columns whose positions are the sort indices: 0 severity by severityValue, 1 category,
	  // 2 time (TIME_COLUMN), 3 stack without a comparator, 4 triggered time and 5 line number
	  // without a comparator. The third argument is false only for severity.
	  ColumnInfo[] columnInfoArray = new ColumnInfo[6];
	  columnInfoArray[0] = (new ColumnInfo(sdkBundle.getString("SEVERITY"), 
	                                new DoubleComparator("severityValue"), false));   
	  
	  columnInfoArray[1] = (new ColumnInfo(
	        dbBundle.getString("ALERTLOG_ENTRIES_CATEGORY"), 
	        new NamedStringComparator("category"), true));
		         
	  columnInfoArray[2] = (new ColumnInfo(
		        sdkBundle.getString("TIME"), 
		        new TimestampComparator("timestamp_date"), true));                      
	  columnInfoArray[3] = (new ColumnInfo(
	        dbBundle.getString("ALERTLOGENTRIES_STACK"), null, true));
	  columnInfoArray[4] = (new ColumnInfo(
	        dbBundle.getString("ALERT_TRIGGERED"), 
	        new TimestampComparator("triggered_timestamp_date"), true));
	  columnInfoArray[5] = (new ColumnInfo(
	        dbBundle.getString("ALERTLOGENTRIES_LINENUM"), null, true));  
	  
	  return columnInfoArray;    
  }
  
  private static String _getDateTip(Locale locale)
  {
	  ResourceBundle srb  = ResourceBundle.getBundle(SDKUIMsg.class.getName(),locale);
	  // Today's date in the locale's medium style is shown as a sample of the accepted input.
	  DateFormat df = DateFormat.getDateInstance(java.text.DateFormat.MEDIUM, locale);
	  return MessageFormat.format(srb.getString("DATE_INPUT_TIP_CUSTOM"), 
								  new Object[]{df.format(new Date())});
  }
  
  private static void _bindAlertLogContent(RenderingContext context, 
		                                   DictionaryData data)
  {
	BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
	Page page = BajaRenderingContext.getPage(context);
    // Copies the last search fields from the content-page cache into the render data so the form
    // shows them again.
    DictionaryData pageCache = _getAlertLogContentPageCache(bajaContext, page);

    Object bdate = pageCache.selectValue(null, "bDate");
    Object bhour = pageCache.selectValue(null, "bHour");
    Object bmin = pageCache.selectValue(null, "bMin");
    Object btime = pageCache.selectValue(null, "bTime");
    Object edate = pageCache.selectValue(null, "eDate");
    Object ehour = pageCache.selectValue(null, "eHour");
    Object emin = pageCache.selectValue(null, "eMin");
    Object etime = pageCache.selectValue(null, "eTime");
    
    data.put("bDate", bdate);
    data.put("bHour", bhour);
    data.put("bMin", bmin);
    data.put("bTime", btime);
    data.put("eDate", edate);
    data.put("eHour", ehour);
    data.put("eMin", emin);
    data.put("eTime", etime);
  }
  
  
  /**
   * Processes Search button click
   * @param context BajaContext
   * @param page Page
   * @param event PageEvent
   * @throws Throwable
   * @return EventResult
   */
  public static EventResult doSearchAlertLog(BajaContext context, Page page, PageEvent event)
  throws Throwable
  {
    EventResult result = null;
    PageUtil.decodePageProperties(page);
    
    /* Get the parameters */
    DictionaryData pageCache = _getAlertLogContentPageCache(context, page);
    // Missing parameters become empty strings. All eight are saved in the content cache before
    // parsing, so the form keeps what was typed even when it is invalid.
    String bdate = event.getParameter("bDate"); 
    bdate = (bdate ==null) ? "" : bdate; 
    String bhour = event.getParameter("bHour");
    bhour = (bhour ==null) ? "" : bhour;  
    String bmin = event.getParameter("bMin");
    bmin = (bmin ==null) ? "" : bmin;
    String btime = event.getParameter("bTime");
    btime = (btime ==null) ? "" : btime;
    String edate = event.getParameter("eDate");
    edate = (edate ==null) ? "" : edate;
    String ehour = event.getParameter("eHour");
    ehour = (ehour ==null) ? "" : ehour;
    String emin = event.getParameter("eMin");
    emin = (emin ==null) ? "" : emin;
    String etime = event.getParameter("eTime");
    etime = (etime ==null) ? "" : etime;
    
    // Save the search criteria so that table will not get the default value
    pageCache.put("bDate", bdate); 
    pageCache.put("bHour", bhour);
    pageCache.put("bMin", bmin);
    pageCache.put("bTime", btime);
    pageCache.put("eDate", edate);
    pageCache.put("eHour", ehour);
    pageCache.put("eMin", emin);
    pageCache.put("eTime", etime);
    
    
    /* Calendar values to find if EndDate < BeginDate */
    Calendar beginDateCal = null;
    Calendar endDateCal = null;
      
    /* Filter values to pass into Filters       */
    HttpServletRequest httpReq = context.getServletRequest();
    Locale locale = httpReq.getLocale();
    String beginFilter = "0";
    String endFilter = "0";
        
    /* *********************************************************** *
     * Generate the Begin Date / Time                              *
     * *********************************************************** */
    if( bdate.trim().length() > 0 )
    {
      // Hour and minute default to 0 when they are blank or not integers.
      int bhourVal = 0;
      int bminVal = 0;
      if( bhour.trim().length() > 0 ) {
        try { bhourVal = Integer.parseInt(bhour); }
        catch( Exception e ) { bhourVal = 0; }
      }
      if( bmin.trim().length() > 0 ) {
        try { bminVal = Integer.parseInt(bmin); }
        catch( Exception e ) { bminVal = 0; }
      }
      
      // An unparseable date yields null and leaves the filter at "0", which means no bound.
      beginDateCal = _getDate(bdate, bhourVal, bminVal, btime, locale);
      if( beginDateCal != null ) {  // Valid Date Specified
        // The filter has the form 0:minute:hour:day:month:year, with Calendar's 0-based month. For
        // example, 2:05 pm on day 3 of the first month gives "0:5:14:3:0:" followed by the year.
        int min = beginDateCal.get(Calendar.MINUTE);
        int hour = beginDateCal.get(Calendar.HOUR_OF_DAY);
        int day = beginDateCal.get(Calendar.DAY_OF_MONTH);
        int month = beginDateCal.get(Calendar.MONTH);
        int year = beginDateCal.get(Calendar.YEAR);
        
        // Generate the filter parameter
        beginFilter = "0"+":"+min+":"+hour+":"+day+":"+month+":"+year;
      }  
    }
        
    /* *********************************************************** *
     * Generate the End Date / Time                                *
     * *********************************************************** */
    if( edate.trim().length() > 0 )
    {
      int ehourVal = 0;
      int eminVal = 0;
      if( ehour.trim().length() > 0 ) {
        try { ehourVal = Integer.parseInt(ehour); }
        catch( Exception e ) { ehourVal = 0; }
      }
      if( emin.trim().length() > 0 ) {
        try { eminVal = Integer.parseInt(emin); }
        catch( Exception e ) { eminVal = 0; }
      }
      
      endDateCal = _getDate(edate, ehourVal, eminVal, etime, locale);
      if( endDateCal != null ) {  //Specified Date OK, generate the filter
       
        int min = endDateCal.get(Calendar.MINUTE);
        int hour = endDateCal.get(Calendar.HOUR_OF_DAY);
        int day = endDateCal.get(Calendar.DAY_OF_MONTH);
        int month = endDateCal.get(Calendar.MONTH);
        int year = endDateCal.get(Calendar.YEAR);
        // Generate the filter parameter
        endFilter = "0"+":"+min+":"+hour+":"+day+":"+month+":"+year;               
      }
    }

    /* *********************************************************** *
     * Check if EndDate < BeginDate means error condition          *
     * *********************************************************** */
    if( endDateCal != null && beginDateCal != null && endDateCal.before(beginDateCal)) {
          // The order is checked only when both dates parse. _hasErrorOccurred reads this flag
          // while the same request renders.
          httpReq.setAttribute("endBeforeBeginErr",Boolean.TRUE);
    }
        
    /* *********************************************************** *
     * Store the filters for table to use                          *
     * *********************************************************** */
    httpReq.setAttribute("beginDateFilter", beginFilter);
    // getLogContent reads these attributes in the same request, and the calendars drive the local
    // line filtering in filterAlertLog.
    httpReq.setAttribute("endDateFilter", endFilter);
    httpReq.setAttribute("beginDateCal", beginDateCal);
    httpReq.setAttribute("endDateCal", endDateCal);    
    
    result = new EventResult(page);
    return result;
  }  

  /**
   * Parses a date in the locale's medium format, falling back to MM-dd-yyyy.
   */
  private static Date _parseDate(String date, Locale locale) throws java.text.ParseException
  {
  	try {
    	// The locale's medium date style is tried first and MM-dd-yyyy second; if both fail, the
    	// second parse throws ParseException.
    	DateFormat df = DateFormat.getDateInstance(java.text.DateFormat.MEDIUM, locale);
    	return df.parse(date);
  	}
  	catch (java.text.ParseException e) {
  		// try another pattern
  		SimpleDateFormat f = new SimpleDateFormat("MM-dd-yyyy");
  	    return f.parse(date);
  	}
  }

  /**
   * Parses the date
   * Returns a calendar object, or null if the date cannot be parsed.
   */
   private static Calendar _getDate(String dateString,
    int hours,
    int minutes,
    String ampm,
      Locale locale)
      {
    if(dateString == null){
      return null;
    }

      Date startTS = null;
      try {
        startTS = _parseDate(dateString, locale);
      }catch (ParseException pe) {
        startTS = null;
      }

      if(startTS == null){
        return null;
      }

      // get Calendar object for startTS
      Calendar newCal = Calendar.getInstance();
      // Calendar.getInstance uses the default time zone, so the parsed day is combined with the
      // entered time in that zone.
      newCal.setTime(startTS);

      // if 12 hrs format is 00
      if(hours == 12){
        hours = 0;
      }

      // set hours
      newCal.set(Calendar.HOUR, hours);
      // set minutes
      newCal.set(Calendar.MINUTE,minutes);
      // set hr of day
      int ampmVal = 0;
      // Any value other than exactly "pm" counts as am. With HOUR 3 and PM, HOUR_OF_DAY reads 15;
      // 12 pm, mapped to 0 above, reads 12, and 12 am reads 0.
      if("pm".equals(ampm)){
        ampmVal = 1;
      }

      newCal.set(Calendar.AM_PM, ampmVal);

    return newCal;

  }

  /*
   * Helper method to return the list of possible error keys that the page may generate
   * for just one dataset
   *
   * @return String[] error codes
   */
  private static String[] _getListOfErrors(Page page)
  {
    String name = page.getName();

    // Only the content page has a checkable error; other pages get null.
    if( "database/monitoring/alertLogContent".equals(name) ) {
      return new String[] { "endBeforeBeginErr" };
    }

    return null;
  }

  /*
   * Helper method to determine if an error has occured on the page
   * @return true if an error has occurred
   */
  private static boolean _hasErrorOccurred(Page page, HttpServletRequest request) {

    String[] errorList = _getListOfErrors(page);

    // An error is reported when a listed request attribute is set to Boolean true; a missing
    // attribute counts as no error.
    if( errorList != null && errorList.length != 0 ) {
        for( int i = 0; i<errorList.length; i++) {
          Boolean error = (Boolean)request.getAttribute(errorList[i]);

          if( error != null && error.booleanValue() == true ) {
            return true;
          }
        }
        return false;
    }

    return false;
  }

  /*
   * Helper method to obtain the list of errors that the page could have
   * @return ErrorData[] error data
   */
  private static ErrorData[] _getErrorDetails(Page page, HttpServletRequest request) {

    String name = page.getName();

    // The single ErrorData belongs to endBeforeBeginErr and points the inline message at the end
    // date field.
    if( "database/monitoring/alertLogContent".equals(name) )  {

      ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
      ResourceBundle srb = NLSUtil.getBundle(SDKUIMsg.class.getName(),request);
      ErrorData[] errorDataObj = new ErrorData[1];

      // endBeforeBeginErr
      // ---------------------------
      errorDataObj[0] = new ErrorData( false,
                                       srb.getString("END_DATE"),
                                       rb.getString("END_DATE_BEFORE_BEGIN"),
                                       "edateAnchor",
                                       "eDate",
                                       "edateInlineMsg",
                                       rb.getString("END_DATE_BEFORE_BEGIN_PROMPT"),
                                       "edateMsgType");

      return errorDataObj;
    }

    return null;
  }

  /**
   * Initialize parameter.
   */
  private static DictionaryData _getAlertLogContentPageCache(BajaContext ctxt, Page page)
  {
	DictionaryData pageCache = null;
	CacheManager cacheMgr = null;
	HttpSession sess = null;
	
	// The cache is kept per session, page name, target and type. On a miss the search fields start
	// blank, with am for both times, and the defaults are stored only if the cache manager was
	// found.
	try {
	  cacheMgr = (CacheManager) ServiceUtil.getService(ctxt, CacheManager.class.getName());
	  sess = ctxt.getServletRequest().getSession();
	  pageCache = (DictionaryData) cacheMgr.getCachedObject(sess, _getAlertLogContentCacheKey(page));
	}
	catch (Exception e) {
		// If exception occured, pageCache is not initialized.
	}
	finally {
	  if (pageCache == null){
		pageCache = new DictionaryData();			
		pageCache.put("bDate", "");
		pageCache.put("bHour","");
		pageCache.put("bMin","");
		pageCache.put("bTime","am");
		pageCache.put("eDate","");
		pageCache.put("eHour","");
		pageCache.put("eMin","");
		pageCache.put("eTime","am");
              
		if (cacheMgr != null){
		  cacheMgr.setCachedObject(sess, _getAlertLogContentCacheKey(page), pageCache);	         	
		}    	        
	  }
	}
	  
	return pageCache;
  }

  /*
   * Helper method to consistently determine the page cache hash
   * key.
   */
  private static String _getAlertLogContentCacheKey(Page page) {
      // For example, page "p", target "db1" and type "oracle_database" give
      // "p?db1?oracle_database".
      return page.getName() + '?' + page.getProperty("target") 
                            + '?' + page.getProperty("type"); 
   }

   private static Date parseDate(String line) {                         

     // Assemble the date format specification.                     
     // Example: "Mon Oct 30 20:06:51 2006" 
     SimpleDateFormat dateFormat = new SimpleDateFormat("EEE MMM d HH:mm:ss yyyy", Locale.US);  
     
     // Parse the date-time text using the pre-defined date format...
     Date date = null;
     try {
       date = dateFormat.parse(line);  
     } catch (Exception ex) { } 

     return date;
   }

   /**
    * Keeps the lines from the first timestamp line inside [begin, end] up to the first timestamp
    * line after end. A null calendar gives a zero bound, which means unbounded. Lines without a
    * timestamp follow the state set by the last timestamp.
    */
   private static String filterAlertLog(String logContent, Calendar beginCal, Calendar endCal) {
     StringBuffer buf = new StringBuffer(logContent);
     StringBuffer outbuf = new StringBuffer();
     int from = 0;
     int index;
     long len = buf.length();
     long beginTime = 0;      
     if( beginCal != null ) {

       Date btime = beginCal.getTime();

       if( btime != null ) {
         beginTime = btime.getTime();
       }
     }
     long endTime = 0;
     if( endCal != null ) {

       Date etime =  endCal.getTime();

       if( etime != null ) {
         endTime = etime.getTime();
       }
     }
     boolean found = false;
     boolean isDone = false;
     do {
       index = buf.indexOf("\n", from);
       if (index != -1) {
         String line = buf.substring(from, index + 1);
         if( line != null ) {
           Date date = null;
           // Once a start has been found and there is no end bound, later lines are copied without
           // being parsed.
           if (found == false || endTime != 0) {
             date = parseDate(line.trim());
             if( date != null ) {
               long ctime = date.getTime();
               // this code looks only at the time stamp
               if( ctime >= beginTime && ( ctime <= endTime || endTime == 0 )) {
                 // With begin 100 and end 200 in milliseconds, a header at 50 is skipped, one at
                 // 150 starts copying, untimed lines after it are copied, and one at 250 stops the
                 // scan.
                 found = true;
               }
               else if( ctime > endTime && endTime != 0) {
                 // A timestamp past a set end marks the scan done, so the trailing piece is not
                 // checked.
                 from = index + 1;
                 isDone = true;
                 break;
               }       
             }
           }
           if( found == true ) {
             outbuf.append(line);
           }                     
         }
         from = index + 1;
       }
     } while (index != -1 && from < len);
     // A final piece without a trailing newline is checked the same way, except that a timestamp
     // past end only stops that piece from being copied.
     if( !isDone ) {
       if (from < (len-1)) { 
         String line = buf.substring(from);
         if( line != null ) {
           Date date = null;
           if (found == false || endTime != 0) {
             date = parseDate(line.trim());
             if( date != null ) {
               long ctime = date.getTime();
               // this code looks only at the time stamp
               if( ctime >= beginTime && ( ctime <= endTime || endTime == 0 )) {
                 found = true;
               }
               else if( ctime > endTime && endTime != 0 ) {
                 found = false;
               }
             }
           }
           if( found == true ) {
             outbuf.append(line);
           }
         }
       }
     }
    return outbuf.toString();
   }
}
