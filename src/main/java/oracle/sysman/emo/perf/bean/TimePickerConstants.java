package oracle.sysman.emo.perf.bean;

/**
 * This class lists all the constants for the time picker
 * JSPs and beans.  
 *
 */
public class TimePickerConstants
{
   // Key for getting and setting time picker data (ICPE)  
   public static final String TIMEPICKER_KEY = "timePickerKey";

   // Keys for accessing data from the time picker UI bean  
   public static final String START_DATE = "startDate";
   /**
    * Request keys must match the names used by the time picker JSPs.
    */
   public static final String END_DATE = "endDate";
   public static final String WHICH_DATE = "whichDate";
   public static final String START_TIME_STRING = "startTimeString";
   public static final String END_TIME_STRING = "endTimeString";
   public static final String DIRECTION = "direction";
   public static final String ICON_INDEX = "iconIndex";
   public static final String CHART_START_DATE_STRING = "chartStartDateString";
   public static final String CHART_END_DATE_STRING = "chartEndDateString";

   // Common prefix for all time picker events - Used for deriving the event name using a simple approach  
   public static final String EVENT_PREFIX = "timePickerSegment_";
  
   // Supported UI Events  
   public static final String SCROLL_CHART = EVENT_PREFIX + "scrollChart";
   public static final String ICON_CLICKED = EVENT_PREFIX + "iconClicked";
   public static final String CHOOSE_START_TIME = EVENT_PREFIX + "chooseStartTime";
   public static final String CHOOSE_END_TIME = EVENT_PREFIX + "chooseEndTime";
   public static final String SET_CHART_TIME_PERIOD = EVENT_PREFIX + "setChartTimePeriod";
   public static final String ZOOM_IN = EVENT_PREFIX + "zoomIn";
   public static final String ZOOM_OUT = EVENT_PREFIX + "zoomOut";
   
   //Hide or show the chart time period section
   public static final String HIDE_SHOW_CHART_TIME_PERIOD = "hideShowChartTimePeriod";

}
