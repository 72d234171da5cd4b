package oracle.sysman.db.adm.inst;

import java.util.Calendar;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.adm.RootController;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.adm.ErrorBean;
import oracle.sysman.emo.perf.bean.BaseSQLConstants;
import oracle.sysman.emo.perf.bean.BaseSQLFilterCondition;
import oracle.sysman.emo.perf.bean.BaseSQLSearchSource;
import oracle.sysman.emo.perf.bean.TimePickerImpl;
import oracle.sysman.emo.perf.bean.TimePickerWaitsBean;

/**
 * Request and event handling shared by pages with a SQL search source and filter conditions.
 */

public class BaseSQLUtils
{
  private BaseSQLUtils()
  {
  }

  /**
   * Copies request values into the search source, then sets each search-option flag from whether
   * its parameter is present at all. Any posted value, even "false" or empty, turns the option on.
   */
  public static void onSubmitBaseSQLSearchSource(BaseSQLSearchSource searchSource, PageInfo pageInfo, Hashtable errors)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    BeanUtils.setPropertiesFromRequest(searchSource, request, errors);

    // The HTML checkboxes for the search options are special, in that unchecked options do not
    // post their values, they just don't show up in the request at all.  Therefore, we need to
    // explicitly unset those options if they are missing from the request.
    String val = request.getParameter("cursorCache");
    if (val == null)
      searchSource.setSearchCursorCache(false);
    else
      searchSource.setSearchCursorCache(true);

    // Same rule as the cursor cache checkbox: absent means unchecked.
    val = request.getParameter("AWRSnapshots");
    if (val == null)
      searchSource.setSearchAWRSnapshots(false);
    else
      searchSource.setSearchAWRSnapshots(true);

    val = request.getParameter("AWRBaseline");
    if (val == null)
      searchSource.setSearchAWRBaseline(false);
    else
      searchSource.setSearchAWRBaseline(true);

    val = request.getParameter("STS");
    if (val == null)
      searchSource.setSearchSTS(false);
    else
      searchSource.setSearchSTS(true);
  }
  
  /**
   * Sets all the properties in the filter condition from the page.
   * 
   * @param filterCondition the filterCondition object.
   * @param pageInfo the PageInfo for this request.
   * @param errors set of Errors.
   */
  public static void onSubmitBaseSQLFilterCondition(BaseSQLFilterCondition filterCondition,
                                                    PageInfo pageInfo, Hashtable errors)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    BeanUtils.setPropertiesFromRequest(filterCondition, request, errors);

    // The table length is only present when the filter table was posted; without it only the bean
    // properties copied above are updated.
    String length = request.getParameter("filterTab:length");
    if (length != null)
    {
      // A non-numeric length throws NumberFormatException out of this method.
      int len = Integer.parseInt(length);

      GenDataObjectList list = (GenDataObjectList)filterCondition.getConditionsList();
      // If the posted row count differs from the conditions list, the rows may no longer line up
      // by index, so nothing is applied to any row.
      if (len != list.getLength())
      {
        return;
      }

      String key;
      String val;
      for (int i = 0; i < len; i++)
      {
        key = "filterTab:operator:" + i;
        val = request.getParameter(key);
        // A missing operator or value is stored as an empty string rather than left unchanged, so
        // every row ends with both keys set.
        if (val == null)
          val = "";
        DictionaryData clist = (DictionaryData)list.getItem(i);
        clist.put("operator", val);

        key = "filterTab:value:" + i;
        val = request.getParameter(key);
        if (val == null)
          val = "";

        clist.put("value", val);

        String currAttr = (String)clist.selectValue(null, "attributeName");
        String currAttrID = (String)clist.selectValue(null, "attributeID");
        // Always-shown attributes have no showColumn checkbox, so their showColumn entry is left
        // as it was.
        if (!BaseSQLConstants.isAlwaysShownAttribute(currAttrID))
        {
          key = "filterTab:showColumn:" + i;
          val = request.getParameter(key);
          if (val == null)
            // This is the only issue for the 'showColumn' element.  When it is on, it is checked
            // and the value is posted, so we don't have to do any special work.  When it is off,
            // it is not checked and therefore not posted, so we need to change the value explicitly
            // to 'false'.
            clist.put("showColumn", new Boolean(false));
          else
            clist.put("showColumn", new Boolean(true));
        }
      }
    }
  }
  
  /**
   * Returns the page to go to for a search-source event, or null when the event is not one of
   * these, so the caller can try other handlers.
   */
  public static String onEventBaseSQLSearchSource(String event, PageInfo pageInfo,
                                                  BaseSQLSearchSource searchSource,
                                                  String origPage)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String eventSource = request.getParameter("source");

    if ("chooseAWRTimePeriod".equals(event))
      return onChooseAWRTimePeriod(pageInfo, searchSource, origPage);
    else if ("launchTimePicker".equals(event) ||
             TimePickerSegmentHandler.isTimePickerEvent(event, eventSource))
      return getTimePickerPage(pageInfo);
    else if ("cancelFromTimePicker".equals(event))
    {
      // Cancel drops the cached TimePicker, so the next launch starts from a fresh one.
      RootController.removeCachedObject(pageInfo, TimePickerImpl.class.getName(), "timePickerKey");
      return origPage;
    }
    else if ("okFromTimePicker".equals(event))
      return onOkFromTimePicker(pageInfo, searchSource, origPage);
    else if ("chooseBaseline".equals(event))
      return onChooseBaseline(pageInfo, searchSource, origPage);

    return null;
  }
 
  /**
   * Returns the page for a filter-condition event, or null when the event is not one of these.
   */
  public static String onEventBaseSQLFilterCondition(String event, PageInfo pageInfo,
                                                     BaseSQLFilterCondition filterCondition,
                                                     String origPage)
  {
    if ("addACondition".equals(event))
      return onAddACondition(pageInfo, filterCondition, origPage);
    else if (event != null && event.startsWith("deleteACondition"))
    {
      // The attribute follows the first underscore, e.g. "deleteACondition_X" gives "X". With no
      // underscore, indexOf returns -1 and the whole event string is passed on.
      int index = event.indexOf('_');
      String attr = event.substring(index+1);
      return onDeleteACondition(pageInfo, attr, filterCondition, origPage);
    }

    return null;
  }

  private static String onChooseAWRTimePeriod(PageInfo pageInfo, BaseSQLSearchSource searchSource,
                                              String origPage)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    String option = request.getParameter("AWRTimePeriodOption");
    searchSource.setAWRTimePeriodOption(option);

    return origPage;
  }

  private static String getTimePickerPage(PageInfo pageInfo)
  {
    return "/database/instance/timePicker";
  }

  // Builds a TimePicker when none is cached, then copies the chosen time range into the
  // search source, or goes back to the TimePicker page if it reports errors.
  protected static String onOkFromTimePicker(PageInfo pageInfo, BaseSQLSearchSource searchSource,
                                             String origPage)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    TimePickerImpl tp = (TimePickerImpl)RootController.getCachedObject(pageInfo,
                                                     TimePickerImpl.class.getName(), "timePickerKey");

    // With no cached picker, a new one is set up and cached. If setup throws, the error is
    // logged and the user is sent back to the TimePicker page without changing the search source.
    if (tp == null)
    {
      tp = new TimePickerImpl();
      TimePickerWaitsBean b = new TimePickerWaitsBean();
      try
      {
        tp.setWaitsBean(b);
        tp.setLocale(request.getLocale());
        tp.init(RootController.getEMConnection(request));

        b.setInstance(BaseController.getInstance(request));
        // Sets the waits bean's default time range.
        b.setDefaultTimeRange(11, 24);
        TimePickerSegmentHandler.setupWaitsBean(tp, request.getLocale());
        TimePickerSegmentHandler.resetSnapshotIcons(tp, request.getLocale());

        RootController.setCachedObject(request.getSession().getServletContext(),
                               request, TimePickerImpl.class.getName(), "timePickerKey", tp);
      }
      catch (Exception e)
      {
        s_log.error("Exception: " + e.getMessage());
        return getTimePickerPage(pageInfo);
      }
    }

    ErrorBean errors = tp.getErrors();
    // Any error bean sends the user back to the picker page, and the picker stays cached so it can
    // be corrected.
    if (errors != null)
    {
      RootController.setErrorBean(request, errors);
      return getTimePickerPage(pageInfo);
    }

    // User clicked Ok.  Pass the selected values to the caller and remove the TimePicker bean
    String startTimeStr = tp.getStartTimeString();
    String endTimeStr = tp.getEndTimeString();
    Calendar startTime = tp.getStartTime();
    Calendar endTime = tp.getEndTime();

    searchSource.setAWRStartTimeString(startTimeStr);
    searchSource.setAWREndTimeString(endTimeStr);
    searchSource.setAWRStartTime(startTime);
    searchSource.setAWREndTime(endTime);
    // Removed only after the values are copied, so a later launch does not reuse this selection.
    RootController.removeCachedObject(pageInfo, TimePickerImpl.class.getName(), "timePickerKey");

    return origPage;
  }

  private static String onChooseBaseline(PageInfo pageInfo, BaseSQLSearchSource searchSource,
                                         String origPage)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    String option = request.getParameter("baselineOption");
    searchSource.setBaselineOption(option);

    return origPage;
  }

  private static String onAddACondition(PageInfo pageInfo, BaseSQLFilterCondition filterCondition,
                                        String origPage)
  {
    filterCondition.addSelectedAttribute();
    return origPage;
  }

  private static String onDeleteACondition(PageInfo pageInfo, String attr,
                                           BaseSQLFilterCondition filterCondition,
                                           String origPage)
  {
    filterCondition.removeAttribute(attr);
    return origPage;
  }

  private static Log4jLogger s_log = Log4jLogger.getInstance(BaseSQLUtils.class);
}
