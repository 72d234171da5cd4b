package oracle.sysman.emo.perf.bean.wait;

import java.text.MessageFormat;
import java.util.Date;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.sesn.WaitingSessions;
import oracle.sysman.emo.perf.metric.rt.WaitsList;

/**
 * <p>Description: Use to assist the jsp page of WaitDrilldown. Supports
 * drilling down for specified wait class in general.
 */
public class WaitDrilldown extends DBMonitoringObject 
{
   private static final Log4jLogger m_log =
      Log4jLogger.getInstance("em.db.perf.wait");
   /**
    * Constructor. 
    */
   public WaitDrilldown()
   {
   }

   /**
    * This method overrides DBMonitoringObject's
    *   
    * @return the header from the m_waitClass
    */
   public String getHeader()
   {
      String[] args = {m_waitClass};
      return MessageFormat.format(getBundle().getString("WAIT_DRILLDOWN_HEADER"),
                                  args);
   } //getHeader

   /**
    * Initializes this bean with the given connection
    * @param conn the EM connection
    */
   protected void init(EMConnection conn) throws Exception
   {
      // The version flag is computed once here and then copied into each child bean when that bean
      // is created.
      m_is10iOrHigher = conn.isVersionEqualOrHigher("10");
      m_conn = conn;
      // This must run after m_conn is set, because deriving the wait class queries through the
      // connection.
      _setWaitClass();
   }

   /**
    * Get resource bundle
    * @return resource bundler
    */
   private ResourceBundle getBundle()
   {
      if(m_resBundle == null)
         m_resBundle = ResourceBundle.getBundle(DBMsg.class.getName(),
                                                getLocale());
      return m_resBundle;
   }

   /**
    * getter
    * 
    * @return TopWaitEventsByClass
    */
   public TopWaitEventsByClass getTopWaitEvents() throws Exception
   {
      if (m_topWaitEvents == null)
      {
         // Built lazily and cached; the page must call init() first, or m_conn is null when
         // initialize runs.
         m_topWaitEvents = new TopWaitEventsByClass();

         //NOTE that the following should be set before Object
         //initialize because the other is required when getting
         //wait class by specific wait event name
         m_topWaitEvents.setWaitClass(m_waitClass);

         //the following will be passed by TopWaitEventsByClass before
         //initialization of metirc data-- calling init
         m_topWaitEvents.setBajaContext(getBajaContext());
         m_topWaitEvents.setTargetName(getTargetName());
         m_topWaitEvents.setTargetType(getTargetType());
         m_topWaitEvents.setLocale(getLocale());
         m_topWaitEvents.setContextPath(getContextPath());

         m_topWaitEvents.setIs10iOrHigher(m_is10iOrHigher);

         m_topWaitEvents.initialize(m_conn);
      }

      return m_topWaitEvents;
   }

   /**
    * getter
    * 
    * @return WaitingSessions
    */
   public WaitingSessions getWaitingSessions() throws Exception
   {
      if (m_waitingSessions == null)
      {
         // This follows the same order as getTopWaitEvents: context and target setters first,
         // initialize last.
         m_waitingSessions = new WaitingSessions();

         //NOTE that the following should be set before Object
         //initialize because the other is required when getting
         //wait class by specific wait event name
         m_waitingSessions.setWaitClass(m_waitClass);

         //the following will be passed by WaitingSessions before
         //initialization of metirc data-- calling init
         m_waitingSessions.setBajaContext(getBajaContext());
         m_waitingSessions.setTargetName(getTargetName());
         m_waitingSessions.setTargetType(getTargetType());
         m_waitingSessions.setLocale(getLocale());
         m_waitingSessions.setContextPath(getContextPath());

         m_waitingSessions.setIs10iOrHigher(m_is10iOrHigher);

         m_waitingSessions.initialize(m_conn);
      }

      return m_waitingSessions;
   }


   /**
    * After delegating request to its client object TopWaitEvents, this 
    * method gets its start date. If start date is null, it is populated. It 
    * represents the start date of a period in drilldown pages
    * @return the start date of this drilldown window
    */
   public Date getStartDate() throws Exception
   {

      Date startDate = getTopWaitEvents().getStartDate();

      // With no start date from the top events, the window starts DELTA_FIRST_INTERVAL (1000 ms)
      // before the sessions' compute time. For example, a compute time of 10:00:05.000 gives a
      // start of 10:00:04.000.
      if (startDate == null)
         startDate = new Date(getWaitingSessions().getComputeDate().
                              getTime() - DELTA_FIRST_INTERVAL);

      return startDate;
   }

   /**
    * After delegating request to its client object TopWaitEventsByClass, 
    * this method gets its end date. If end date is null, it is populated.
    * @return the end date of this drilldown window
    */
   public Date getEndDate() throws Exception
   {
      Date endDate = getTopWaitEvents().getEndDate();

      // The fallback end is the sessions' compute time itself, so the default window is exactly
      // one second long.
      if (endDate == null)
         endDate = new Date(getWaitingSessions().getComputeDate().getTime()); 
      
      return endDate;
   }

   /**
    * If no wait class was given but a wait event was specified, derives
    * the wait class from the wait event.
    */ 
   private void _setWaitClass() throws Exception
   {

      // An explicitly set wait class always wins; it is derived from the event only when none was
      // given and an event was flagged as specified.
      if (m_waitClass == null)
      {
         if (m_isWaitEventSpecified)
         {
            m_waitClass = WaitsList.getWaitClass(m_waitEvent, m_conn);
         }
      }
   }

   /**
    * setter
    */
   public void setWaitClass(String waitClass)
   {
      m_waitClass = waitClass; 
   }

   /**
    * getter for whether is10iOrHigher
    */
   public boolean getIs10iOrHigher()
   {
      return m_is10iOrHigher;
   }
   /**
    * setter
    */
   public void setWaitEvent(String waitEvent)
   {
      m_waitEvent = waitEvent;
   }

   public String getRetrievalTime()
   {
      // This is the time of rendering, not the time the metric data was collected.
      return NLSUtil.getFormattedDate(getLocale(), new Date());
   }

   /**
    * Set m_isWaitEventSpecified to given value
    */
   public void setWaitEventSpecified(boolean isSpecified)
   {
      m_isWaitEventSpecified = isSpecified;
   }
   /**
    * Get the wait class for this drilldown page
    * @return wait class
    */
   public String getWaitClass()
   {
      return m_waitClass;
   }

   /**
    * Get the wait event for this drilldown page
    * @return the wait event
    */
   public String getWaitEvent()
   {
      return m_waitEvent;
   }

   /**
    * Return the flag indicating whether a wait event is specified
    */
    public boolean isWaitEventSpecified()
   {
      return m_isWaitEventSpecified;
   }

   //attribute
   private ResourceBundle m_resBundle = null;
   private TopWaitEventsByClass m_topWaitEvents = null;
   private WaitingSessions m_waitingSessions = null;

   private String m_waitClass = null;
   private String m_waitEvent = null;
   //the following flag indicating wait event is passed in or not
   private boolean m_isWaitEventSpecified = false;

   private boolean m_is10iOrHigher = false;
   private EMConnection m_conn;

   //for some delta period
   private static long DELTA_FIRST_INTERVAL = 1000;
}
