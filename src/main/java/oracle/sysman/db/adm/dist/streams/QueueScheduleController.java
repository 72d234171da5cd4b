package oracle.sysman.db.adm.dist.streams;

import java.io.IOException;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.adm.RootController;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.streams.QueueScheduleMsg;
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
import oracle.sysman.emo.adm.DBObjectCommandHandler;
import oracle.sysman.emo.adm.DBObjectDescriptor;
import oracle.sysman.emo.adm.DBObjectDescriptors;
import oracle.sysman.emo.adm.Validation;
import oracle.sysman.emo.dist.streams.schedule.Schedule;
import oracle.sysman.emo.dist.streams.schedule.ScheduleAttributes;
import oracle.sysman.emo.dist.streams.schedule.ScheduleSQLCommandUtil;
import oracle.sysman.emo.dist.streams.schedule.SchedulesList;

/**
 * Provides the controller for propagation schedule pages.
 */
public class QueueScheduleController extends StreamsController  
{
  //Log init 
  private static final Log4jLogger s_log = 
                 Log4jLogger.getInstance("eml.streams");

  //Pages
  private static final String SCHEDULES_LIST_PAGE = "/database/dist/streams/queue/schedule/schedulesList"; 

  // Bean names    name
  private static final String  SCHEDULES_LIST_BEAN = "schedulesListBean";
  private static final String  SCHEDULE_MAIN_BEAN = "scheduleMainBean";
  private static final String CREATE_SCHEDULE_PAGE = "/database/dist/streams/queue/schedule/createSchedule";
  private static final String EDIT_SCHEDULE_PAGE = "/database/dist/streams/queue/schedule/editSchedule";
  
  // Action strings
  private static final String CHANGE_STATE = "changeState";
  private static final String DISABLE = "disable";
  private static final String ENABLE = "enable";

  // Page URLs
  private static final String SCHEDULES_REDISPLAY_PAGE =  
           "/console/database/dist/streams/queueSchedule";
  private static final String CHANGE_STATE_CONFIRMATION_PAGE = 
          "/database/dist/streams/queue/schedule/changeStateConfirmation";
  
  private static final String REDISPLAY_PAGE_PARAMS = "target,type,otype, oname, objectType,QNAME,QSCHEMA"; 
  private static final String CREATE_CANCEL_PARAMS = "target,type,otype,objectType,QNAME,QSCHEMA";
      
  // Javascript event variables
  private static final String LATER="later";
  private static final String FINITE_DURATION="finiteDuration";
  private static final String IMMEDIATELY="immediately";

  /**
   * Method that gets the cache key name for different beans that contain
   * data from the DB for this object
   * @param pageInfo : The page info object 
   * @param key : default cache name of the bean of the page
   * @return the new name by which the bean needs to be cached.
   */
  public String getCachedKey(PageInfo pageInfo, String key)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    StringBuffer newkey = new StringBuffer(key);
    
    String param = request.getParameter("QSCHEMA");
    if ((param!= null) && (!param.equals("")))
    {
          // Key parts are joined with "@@", so the list for schema S and queue Q is cached as
          // "schedulesListBean@@S@@Q"; an empty or missing parameter adds nothing.
          newkey = newkey.append("@@").append(param);
    }
    param = request.getParameter("QNAME");
    if (param != null && !param.equals(""))
    {
          newkey = newkey.append("@@").append(param);
    }

    String dbLinkCreate = request.getParameter("dbLinkCreate");    
    // On the list page, and when returning from the database link creation page, the object name
    // is left out of the key so the same cached bean is found again; otherwise each destination
    // gets its own cache entry.
    if ( (dbLinkCreate == null || dbLinkCreate.trim().equals("")) && !key.equals(SCHEDULES_LIST_BEAN) )
    {
        param = getOname(pageInfo);
        if (param!= null && !param.equals(""))
        {
              newkey = newkey.append("@@").append(param);
        }
    }

    return newkey.toString();
  }

  /**
   * Returns the navigator path for this controller.
   */
  public Link[]   getNavigatorPath(PageInfo pageInfo)
  {      

    Vector links = super.getNavigatorPaths(pageInfo);

    if (s_log.isDebugEnabled())
      s_log.debug("QueueScheduleController : getNavigatorPath : IN");

    String pageName = pageInfo.getFileName();
    addMessageTabLink(pageInfo, links);
    addSchedulesLink(pageInfo, links);

    //On the schedules page we have the first link as
    // messages (top level navigation link for this page)
    // and the next link as the schedule link. 
    // for all other pages we have the next link as 
    // www
    if (!pageName.equals(SCHEDULES_LIST_PAGE))
    {
      DBObjectLinkFactory.addLink(pageInfo.getServletRequest(), links, pageInfo.getPath(), "www",
                                              null, null, getHeader(pageInfo));
    }
    Link[] path = new Link[links.size()];
    
    links.copyInto(path);

    if (s_log.isDebugEnabled())
        s_log.debug("QueueScheduleController : getNavigatorPath : OUT");

    return path;
  }

   /**
   * Method that returns the help topic string for the page that 
   * is passed in. Pages not handled here are resolved by the superclass.
   * @param pageInfo : The PageInfo for this invocation
   * @return a string representing the help topic.
   */
  public String getHelpTopic(PageInfo pageInfo)
  {
    String pageName = pageInfo.getFileName();
    String topic = null;
    if (pageName.equals("/database/dist/streams/queue/schedule/schedulesList"))
      topic = "strms_cs_queue_name_propagation_schedules";
    else if (pageName.equals("/database/dist/streams/queue/schedule/createSchedule"))
      topic = "strms_cs_create_propagation_schedule";
    else  if (pageName.equals("/database/dist/streams/queue/schedule/editSchedule"))
      topic = "strms_cs_edit_propagation_schedule_destination";
    else if (pageName.equals("/database/dist/streams/queue/schedule/changeStateConfirmation"))
      topic = "strms_cs_enable_disable_destination";

    else
      topic = super.getHelpTopic(pageInfo);

    return topic;
  }

  /*
     For events that act on a selected schedule, puts the destination of
     the selected row into the request as "oname", then lets the base
     class handle the event.
   
     @param pageInfo : pageinfo object
     @return the PageForward object or null if we are still continuing
     with the same page.
  */
  protected PageForward handleEvent(PageInfo pageInfo) throws ServletException,
                                                              IOException
  {
      HttpServletRequest request = pageInfo.getServletRequest();
      String event = Em2goUtil.getParameterFromRequest(request, "event");
      if (event != null &&
           (event.equals("edit") || 
            event.equals("delete") ||
            event.equals("changeState") ))
      { 

          int selectedIndex = getSelectedIndex(pageInfo);
          String schemaName = null;
          String queueName = null;
  
          // The destination is only put into the request when a row is selected; with no selection
          // the base class handles the event without an "oname" attribute.
          if (selectedIndex != -1)
          {
              SchedulesList bean = getSchedulesList(pageInfo);
              // Column 0 of the schedules list holds the destination, which is used as the object
              // name for edit, delete and change state.
              String destination = (String) bean.getDataAt(selectedIndex, 0);
              request.setAttribute("oname", destination);
          }
      }
      return super.handleEvent(pageInfo);
  }

  /**
   * Handles the events for the propagation schedule pages.
   */
  protected String onEvent(String event, PageInfo pageInfo)
                                  throws ServletException, IOException
  {
        if (s_log.isDebugEnabled())
          s_log.debug("QueueScheduleController : onEvent -> IN");
      
      HttpServletRequest request = pageInfo.getServletRequest();

      // An empty event drops the cached list so that the list page is loaded fresh from the
      // database.
      if (event == null || event.trim().equals("") )
      { 
         //Redirect to schedules list page  
         removeCachedObject(pageInfo, SCHEDULES_LIST_BEAN);
         return (SCHEDULES_LIST_PAGE);
      }
      // Event to go to the Create schedule page
      else if  (event.equals("create"))
      {
     
          return (CREATE_SCHEDULE_PAGE);
      }
  
      // Event to go to the Edit schedule page.
      else if (event.equals("edit"))
      {
         return (EDIT_SCHEDULE_PAGE);
          
      }
  
  
      // Event to redisplay schedules
      else if  ( event.equals("redisplay"))
      {
         return(onRedisplay(pageInfo));
      }
  
      // Event to change the state of the schedule
      else if ( event.equals(CHANGE_STATE))
      {
          return(onChangeState(pageInfo));
      }

      // Event to enable the schedule
      else if ( event.equals(ENABLE))
      {
          return(onEnable(pageInfo));
      }

      // Event to disable the schedule
      else if ( event.equals(DISABLE))
      {
          return(onDisable(pageInfo));
      }
      else if (event.equals("createDBLink"))
      {
           // Submit all data which has already been entered
           onSubmitForm(pageInfo);
           HashMap props = new HashMap(); 
           props.put("event","create");
           props.put("otype","PROPAGATIONSCHEDULE");
           props.put("objectType", "PROPAGATIONSCHEDULE");
         
           //put in queue_name and schema as request params for the next page
           props.put("QNAME", request.getParameter("QNAME"));
           props.put("QSCHEMA", request.getParameter("QSCHEMA"));
           // This flag makes resetBean keep the edited bean and makes the create page report
           // whether the link was created.
           props.put("dbLinkCreate", "yes");
           String baseURL = URLUtil.getURL( request.getContextPath() + SCHEDULES_REDISPLAY_PAGE, props );
           // On cancel or finish, the link creation page comes back to the create schedule event
           // for the same queue.
           String cancelURL = ParamUtil.appendParams(baseURL, "target,type", request);
           
           String otype = "DATABASE_LINK";
           DBObjectDescriptor desc =  DBObjectDescriptors.getDescriptor(otype, getEMConnection(pageInfo)) ;
           props = new HashMap();
           props.put("cancelURL", cancelURL);
           props.put("event", "create");
           props.put("otype", otype);
           String url = request.getContextPath() + desc.getUrl();
           baseURL = URLUtil.getURL(url, props);
           String createURL = ParamUtil.appendParams(baseURL, "target,type", request);
           this.setPageForward( pageInfo, new oracle.sysman.emSDK.svlt.PageForward(createURL, true) );
           return null;
      }

      else if (event.equals("durationChanged") || LATER.equals(event) || IMMEDIATELY.equals(event))
      {
           // Submit all data which has already been entered
           onSubmitForm(pageInfo);
           // redirect to the same page again.
           String pageName = request.getParameter("pageName");
           // Only the create and edit pages can be redisplayed from these events; any other page
           // name falls back to the schedules list.
           if (EDIT_SCHEDULE_PAGE.equals(pageName))
               return EDIT_SCHEDULE_PAGE;
           else if (CREATE_SCHEDULE_PAGE.equals(pageName))
               return CREATE_SCHEDULE_PAGE;
           else
               return SCHEDULES_LIST_PAGE;
      }

      else
      {
        return super.onEvent(event, pageInfo);
      } 
   }

  /**
   * Return the back URL for the CREATESQL page. 
   * @param pageInfo : pageInfo object
   * @return the backURL for the page.
   */
  protected String getBackURL(PageInfo pageInfo)
  {
      String baseURL = pageInfo.getServletRequest().
                             getContextPath()+ "/console/" + pageInfo.getPath() +
                             "?event=finishShowSql&prevPage=" + pageInfo.getServletRequest().getParameter("pageName");
      return ParamUtil.appendParams(baseURL, "target,type,oname,otype,QNAME,QSCHEMA,cancelURL" , pageInfo.getServletRequest());
  }

  /**
   * Returns the UI Data Source to be used for UIX applications.
   * @param pageInfo : pageInfo object
   * @return the bean
   */
  protected Object getUIXDataSource(PageInfo pageInfo) 
  {
       String pageName = pageInfo.getServletRequest().getParameter("pageName");
       if (pageName != null && 
           pageName.equals(SCHEDULES_LIST_PAGE)) 
       {
         return getSchedulesList(pageInfo);
       }
       else
         return null;
  }

  /**
   * Handle an event for change state of propagation.
   * @param pageInfo : pageInfo object.
   * @return the name of the page to forward to
   */
  protected String onChangeState(PageInfo pageInfo)
  {
      HttpServletRequest request = pageInfo.getServletRequest();
  
      ScheduleSQLCommandUtil util = ScheduleSQLCommandUtil.getInstance();
      String qSchema = request.getParameter("QSCHEMA");
      String qName = request.getParameter("QNAME");
      String destination = getOname(pageInfo);
      boolean state = false;
      try {
        state = util.isPropagationEnabled(getEMConnection(pageInfo), qSchema, qName, destination,
                                          NLSUtil.getClientLocale(request) );
      }
      catch (SQLException e) 
      {
           ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
           Hashtable errors = new Hashtable();
           errors.put ("titleText", rb.getString("SQL_ERROR"));
           errors.put ("mainText", e.getMessage()); 
           request.setAttribute("errors", errors);
      }
      // Get the confirmationmessage
      ResourceBundle scheduleRb = NLSUtil.getBundle(QueueScheduleMsg.class.getName(), request);
      // If the state lookup failed, state stays false and the page offers to enable, with the SQL
      // error also set on the request.
      if (state) {
          request.setAttribute ("changeStateConfirmationMessage", scheduleRb.getString ("DISABLE_CONFIRMATION") );
          request.setAttribute ("changeStateEventName", DISABLE);
      } else {
          request.setAttribute ("changeStateConfirmationMessage", scheduleRb.getString ("ENABLE_CONFIRMATION") );
          request.setAttribute ("changeStateEventName", ENABLE);
      }
      return CHANGE_STATE_CONFIRMATION_PAGE;
  }

  /**
   * Event to enable the scheduling of the selected propagation
   * @param pageInfo : pageinfo object.
   * @return the page to redirect to.
   * @throws ServletException
   * @throws IOException
   */
  protected String onEnable(PageInfo pageInfo) throws ServletException, IOException
  {
        
     HttpServletRequest request = pageInfo.getServletRequest();
  
     ScheduleSQLCommandUtil util = ScheduleSQLCommandUtil.getInstance();
     String qSchema = request.getParameter("QSCHEMA");
     String qName = request.getParameter("QNAME");
     String destination = getOname(pageInfo);
     try {
        util.enablePropagation(getEMConnection(pageInfo), qSchema, qName, destination,
                             NLSUtil.getClientLocale(request) );
     }
     catch (SQLException e)
     {
           ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
           Hashtable errors = new Hashtable();
           errors.put ("titleText", rb.getString("SQL_ERROR"));
           errors.put ("mainText", e.getMessage()); 
           request.setAttribute("errors", errors);
     }
          
       // The list is refreshed after the change whether or not it succeeded, so an error shows up
       // next to current data.
       return onRedisplay(pageInfo);
  }
  
  /**
   * Event to disable the scheduling of the selected propagation
   * @param pageInfo : pageinfo object.
   * @return the page to redirect to.
   * @throws ServletException
   * @throws IOException
   */
  protected String onDisable(PageInfo pageInfo) throws ServletException, IOException
  {
     HttpServletRequest request = pageInfo.getServletRequest();
  
     ScheduleSQLCommandUtil util = ScheduleSQLCommandUtil.getInstance();
     String qSchema = request.getParameter("QSCHEMA");
     String qName = request.getParameter("QNAME");
     String destination = getOname(pageInfo);
     try {
          util.disablePropagation(getEMConnection(pageInfo), qSchema, qName, destination,
                            NLSUtil.getClientLocale(request) );
     }
     catch (SQLException e) 
     {
           ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
           Hashtable errors = new Hashtable();
           errors.put ("titleText", rb.getString("SQL_ERROR"));
           errors.put ("mainText", e.getMessage()); 
           request.setAttribute("errors", errors);
     }
     return onRedisplay(pageInfo);
  }
  /**
   * Refreshes the schedules list and redisplays the schedules page.
   * @param pageInfo
   * @return the schedules list page
   * @throws ServletException
   * @throws IOException
   */
  protected String onRedisplay(PageInfo pageInfo) throws ServletException, 
                                               IOException {
    
      // refresh the data in the bean and redisplay the schedules page.
      refresh(pageInfo, SCHEDULES_LIST_PAGE);
       
      // Does processing prior to onRedisplay
      processOnRedisplay(pageInfo);
  
      // Redisplay the schedules page
      return SCHEDULES_LIST_PAGE;
  }


  /*
       Resets the bean, except when returning from the database link
       creation page, where the bean being edited has to be kept.
  
       @param pageInfo : the pageinfo object.
  */
  protected void resetBean(PageInfo pageInfo)
  {
      HttpServletRequest request = pageInfo.getServletRequest();

      String dbLinkCreate = request.getParameter("dbLinkCreate");
      // A non-blank dbLinkCreate parameter means the bean still holds the data entered before the
      // database link was created, so it must not be reset.
      if (dbLinkCreate == null || dbLinkCreate.trim().equals("") )
          super.resetBean(pageInfo);

      return;
  }

  /**
   * Method for getting the create cancel url
   * @param pageInfo : pageInfo object.
   * @return the uri for the page to use as the URL
   *         for the cancel button on the create page.
   */
  protected String getCreateCancelURL(PageInfo pageInfo) 
  {
      HttpServletRequest request = pageInfo.getServletRequest();
      HashMap props = new HashMap();
      props.put("event","redisplay");
      props.put("lastEvent", "create");
      String baseURL = URLUtil.getURL(request.getContextPath()+ SCHEDULES_REDISPLAY_PAGE, props);
      baseURL = ParamUtil.appendParams(baseURL, CREATE_CANCEL_PARAMS, request);
      return baseURL;
  }

  /**
   * Method which figures the "selected" link that was clicked.
   * Note : This method is only for use by the UIX based pages.
   * @param pageInfo : The pageInfo object.
   * @return the index of the selected page.
   */
  protected int getSelectedIndex(PageInfo pageInfo)
  {
      HttpServletRequest request = pageInfo.getServletRequest();
      int index = -1;
      int relativeIndex;

      SchedulesList bean = getSchedulesList(pageInfo);

      String selectedIndex = request.getParameter("schedulesList:selected");
      if (selectedIndex != null )
      {
          relativeIndex = Integer.parseInt(selectedIndex);
          // The list posts a 1-based index relative to the rows on the current range, so it is
          // shifted by the bean's start index; for example, row 3 with start index 11 gives
          // absolute index 13. A non-numeric value throws NumberFormatException.
          index = relativeIndex+bean.getStartIndex()-1;
      }
      return index;
   }
    
   /**
    * Method that modifies the object with the data that could have potentially
    * changed while it was on the page.
    * @param pageInfo
    * @param checkboxNames : vector of checkbox names that are kept by the controller.
    * @return A hashtable of errors.
    */
   protected Hashtable onSubmitForm (PageInfo pageInfo, Vector checkboxNames)
   {
      if (s_log.isDebugEnabled())
        s_log.debug("QueueScheduleController.onSubmitForm(): IN");

      HttpServletRequest request = pageInfo.getServletRequest();

      // Get the bean for this page  
      String pageName = request.getParameter("pageName");
      Object bean = getBean(pageInfo, pageName);
      if (bean == null ) {
         return null;
      }

      Hashtable errors = new Hashtable();
      //Set the properties for adminBean from the request
      if (  null != checkboxNames ) 
        BeanUtils.setPropertiesFromRequest(bean, request, errors, checkboxNames);
      else
        BeanUtils.setPropertiesFromRequest(bean, request, errors);

      // Property conversion errors are returned before validation, so a bean with bad input is
      // never validated.
      if (errors!=null && !errors.isEmpty())
          return errors;

      Schedule schedule = (Schedule) getBeanForValidation(pageInfo, pageName);
            
      //Check if this is a validatable bean and if it is validate it
      if (schedule instanceof Validation)
      {
         ((Validation) schedule).validate(errors);
         
         // A title and a main text are added only when validation found field errors, so an empty
         // table still means success.
         if (errors != null && !errors.isEmpty())
         {
             ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
             errors.put ("titleText", rb.getString("VALIDATION_ERROR"));
             errors.put("mainText", rb.getString("EXAMINE_AND_CORRECT"));
         }
      }
      return errors;
   }

   /**
    * Returns the bean for the page pageName that needs to be valiadated.
    * @param pageInfo
    * @param pageName
    * @return Object representing the bean that needs to be validated.
    */
   protected Object getBeanForValidation(PageInfo pageInfo, String pageName)
   {
        if (s_log.isDebugEnabled())
          s_log.debug("QueueScheduleController:getBeanForValidation(pageInfo, pageName) => pageName: " + 
                      pageName);

        HttpServletRequest request = pageInfo.getServletRequest();
      
        Object bean = null;
        
        if (pageName != null && 
           (pageName.equals(CREATE_SCHEDULE_PAGE) || pageName.equals(EDIT_SCHEDULE_PAGE))) {
          // Create/Edit page
          bean = getScheduleAdminBean(pageInfo);
        } 
        if (s_log.isDebugEnabled())
              s_log.debug("QueueScheduleController:getBeanForValidation(pageInfo, pageName) => Returned bean: "+
                          bean);
        return bean;
   }


   /**
    * Get the bean for the page named pageName
    * @param pageInfo
    * @param pageName
    * @return the bean for the page
    */
   protected Object getBean (PageInfo pageInfo, String pageName)
   {
        HttpServletRequest request = pageInfo.getServletRequest();

        Object bean = null;
        // A missing page name is treated as the schedules list page.
        if (pageName == null) {
           pageName = SCHEDULES_LIST_PAGE;
        }
        if (pageName.equals(SCHEDULES_LIST_PAGE)) {
          // Schedules List page
              bean = getSchedulesList(pageInfo);
        } else if (pageName.equals(CREATE_SCHEDULE_PAGE) || pageName.equals(EDIT_SCHEDULE_PAGE)) {
          // Create/Edit page
          Schedule schedule= getScheduleAdminBean(pageInfo);
          if (schedule != null) 
              bean = schedule.getCurrentAttributes();
        } 
        return bean;
   }

   /**
     Creates a new schedule or loads the existing one, and sets its
     connection, locale, queue, schema and time zone before initializing it.

     @param pageInfo : the pageInfo object.
     @return the bean to be created/exists.
   */
   protected AdminObject getBeanForInstantiation(PageInfo pageInfo, 
                                         String objectClassName,
                                         boolean isCreating, int initializeType)
                                                       throws AdminObjectException
   {
        if (s_log.isDebugEnabled())
         s_log.debug("QueueScheduleController.getBeanForInstantiation :IN");

        AdminObject object = null;
    
        HttpServletRequest request = pageInfo.getServletRequest();

        String objectName = getOname(pageInfo);
             
        AdminObjectContext context = new AdminObjectContext();

        // Create the admin bean
        if (isCreating)
          object = AdminObjectFactory.getObjectForCreate(objectClassName);
        else 
          object = AdminObjectFactory.getExistingObject(objectClassName, objectName, 
                                                        context, false);

        if (object instanceof Schedule) 
        {
          Schedule schedule = (Schedule) object;
          schedule.setEMConnection(getEMConnection(pageInfo));
          schedule.setLocale(NLSUtil.getClientLocale(request));

          // Set Queue name and Schema
          schedule.setQName (request.getParameter("QNAME"));
          schedule.setSchema(request.getParameter("QSCHEMA"));

          // Set the database time zone as a GMT offset.
          try {
              // Time zone is stored as "GMT" followed by the database offset, for example
              // "GMT-05:00". From 9.0 up it comes from the connection; older databases are queried
              // through the utility.
              if (getEMConnection(pageInfo).isVersionEqualOrHigher("9.0"))
              {
                 schedule.setTimeZone("GMT" + getEMConnection(pageInfo).getDBTimeZone());
              }
              else
              {
                 ScheduleSQLCommandUtil util = ScheduleSQLCommandUtil.getInstance();
                 schedule.setTimeZone("GMT"+util.getDBTimeZone(getEMConnection(pageInfo)));
              }
          }
          catch (SQLException e) 
          {
               
          }
          

          if (!isCreating) 
          {
            // Get the bean for this page  
            SchedulesList schedulesList = getSchedulesList(pageInfo);
            int selectedIndex = getSelectedIndex(pageInfo);
          }


         // Type 2 calls initializeAll, type 1 calls initialize, and any other value leaves the
         // schedule uninitialized.
         if ( initializeType == 2)
            schedule.initializeAll();
         else if (initializeType == 1)
            schedule.initialize();        
        }

        if (s_log.isDebugEnabled())
          s_log.debug("QueueScheduleController.getBeanForInstantiation :OUT");
    
        return object;
  }


  /**
   * Sets the request attributes to be forwarded to the display page, to 
   * display the page.
   * @param pageInfo to hold originating servlet request
   */
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    super.setRequestAttributes(pageInfo);

    String pageName = pageInfo.getFileName();

    if (pageName.equals(SCHEDULES_LIST_PAGE))
    {
      request.setAttribute(SCHEDULES_LIST_BEAN, getSchedulesList(pageInfo));

    }
    else if (pageName.equals(EDIT_SCHEDULE_PAGE) || pageName.equals(CREATE_SCHEDULE_PAGE))
    {
      request.setAttribute("cancelURL", getSchedulesRedisplayURL(pageInfo));
      ScheduleAttributes attrs = (ScheduleAttributes)
                                 getScheduleAdminBean(pageInfo).getCurrentAttributes();
      request.setAttribute(SCHEDULE_MAIN_BEAN, attrs);
      
      // Set the boolean for finiteDuration
      if (attrs.getDurationType() == 0)
      {
         request.setAttribute("infiniteDuration", new Boolean(true));
         request.setAttribute(FINITE_DURATION, new Boolean(false));
      }
      else 
      {
         // finite duration
         request.setAttribute(FINITE_DURATION, new Boolean(true));
      }
       
      //Set the boolean values for the jsp page 

      boolean showDates = false;
      // A start time frame of "0" means starting immediately, so dates are shown only for any
      // other value.
      showDates = !attrs.getStartTimeFrameString().equals("0");
      
      request.setAttribute(LATER, new Boolean(showDates));

      String dbLinkCreate = request.getParameter("dbLinkCreate");        
      // The result of database link creation is reported only when returning with
      // dbLinkCreate=yes; createOK=true then marks success and "oname" holds the new link name.
      if (dbLinkCreate != null && !dbLinkCreate.trim().equals("") && dbLinkCreate.equalsIgnoreCase("yes"))
      {
            String dbLinkCreateSuccess = request.getParameter("createOK");
            if (dbLinkCreateSuccess != null && !dbLinkCreateSuccess.trim().equals("") && dbLinkCreateSuccess.equalsIgnoreCase("true"))
            {
                   String newlyCreatedDBLinkName = request.getParameter("oname");
                   request.setAttribute("DBLinkCreated","true");
                   request.setAttribute("newlyCreatedDBLinkName", newlyCreatedDBLinkName);
            }
            else
            {
                   request.setAttribute("DBLinkCreated","false");
            }
      }
         
      if (getEMConnection(pageInfo).isVersionEqualOrHigher("9.0"))
      {
         request.setAttribute("IsVersion90OrAbove", new Boolean("true"));
      }
      else 
      {
         request.setAttribute("IsVersion90OrAbove", new Boolean("false"));
      }

      boolean isVerAbove102 = getEMConnection(pageInfo).isVersionEqualOrHigher("10.2.0"); 
      if ( isVerAbove102) 
      {
         request.setAttribute("IsVersion102OrAbove",new Boolean("true")); 
      }
      else
      { 
         request.setAttribute("IsVersion102OrAbove",new Boolean("false"));
      }

      String destination = attrs.getDestination();
      boolean destRendered = true;
     
      // A destination of the form queue@link is split into its destination queue and database link
      // fields; for example "q1@db2" gives DESTINATION_QUEUE "q1" and DB_LINK "db2". Without '@'
      // the destination is shown as a single field.
      if ( destination != null && destination.indexOf('@') > -1)
      {
            StringTokenizer tokenizer = new StringTokenizer(destination, "@");
            if (tokenizer.hasMoreElements())
                request.setAttribute("DESTINATION_QUEUE", tokenizer.nextToken());
            if (tokenizer.hasMoreElements())
                request.setAttribute("DB_LINK", tokenizer.nextToken());            
            destRendered = false;
      } 

      if (!destRendered) 
      {
          request.setAttribute("DestinationRendered", new Boolean("false"));
          request.setAttribute("DestQandDBLinkRendered", new Boolean("true"));
      } 
      else 
      {
          request.setAttribute("DestinationRendered", new Boolean("true"));
          request.setAttribute("DestQandDBLinkRendered", new Boolean("false"));
      }       
    }
    else if (pageName.equals(CHANGE_STATE_CONFIRMATION_PAGE))
    {
      request.setAttribute("cancelURL", getSchedulesRedisplayURL(pageInfo));
    }

    // Set the header and the title
    String header = getHeader(pageInfo);
    request.setAttribute("header", header);
    request.setAttribute("title", super.getWindowTitleText(pageInfo) + header);
            
  }


  /**
    * Returns the URL for the schedules redisplay page.
    */
  protected String getSchedulesURLForNavigation(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    HashMap props = new HashMap();
    props.put("event", "redisplay");

    String url = URLUtil.getURL(SCHEDULES_REDISPLAY_PAGE, props);
    url = ParamUtil.appendParams(url, REDISPLAY_PAGE_PARAMS, request);
    return url;
  }


  /*
  ** This method is used to check the state of the fileName.
  ** Any non-null file name is accepted.
  **
  ** @param fileName : name of the jsp page.
  ** @param pageInfo : the pageInfo object.
  **
  ** @return true if fileName is not null, false otherwise.
  */
  protected boolean validateFileNameState(String fileName, PageInfo pageInfo)
  {
          return (fileName != null);
  }

  /**
   * Method that is used for checking the state of the page and returning 
   * a true or false value stating if there has been an object timeout.
   * If there is an object timeout it forwards to the database home page.
   */
  protected boolean handleCacheMgrTimeout(PageInfo pageInfo, String objectType)
  {
      if (s_log.isDebugEnabled())
           s_log.debug("QueueScheduleCOntroller:handleCacheMgrTImeout: IN");
      HttpServletRequest request = pageInfo.getServletRequest();
      HttpSession session = request.getSession();

      String pageName = request.getParameter("pageName");

      String classname;
      classname = this.getClass().getName();
      if (s_log.isDebugEnabled())
      {
         s_log.debug (classname + ": session last accessed time " + new Date (request.getSession().getLastAccessedTime()).toString() );
         s_log.debug (classname + ": current time in milliseconds is " + System.currentTimeMillis());
         s_log.debug (classname + ": cachemgr timeout time " + RootController.CACHE_EXPIRATION_TIME );

         s_log.debug (classname + ": current time in string format " + new Date ().toString() );
      }
      // Cached objects are treated as expired when the session has been idle longer than the cache
      // expiration time; the user is then sent to the database home page with a timeout message.
      if ((System.currentTimeMillis()-session.getLastAccessedTime()) > RootController.CACHE_EXPIRATION_TIME)
      {
      
          if (s_log.isDebugEnabled())
            s_log.debug("Objects in the cachemgr have expired after cachemgrtimeout.");

          String forwardUrl = "";
          HashMap hmForwardUrl = new HashMap();
          ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
          hmForwardUrl.put("timeout_msg", rb.getString("OBJECT_TIMEOUT_MSG"));
          hmForwardUrl.put("event", "doLoad");
          hmForwardUrl.put("ctxType", "Databases");
          forwardUrl = LinkingUtil.getHomepageURL(request, URLUtil.encode (request.getParameter("type")), hmForwardUrl);
          if (s_log.isDebugEnabled()) s_log.debug ("forwardURL is " + forwardUrl);
          PageForward pageFwd =
               new PageForward(ParamUtil.appendParams(forwardUrl, "target,type", request), true);
          setPageForward(pageInfo, pageFwd);
          return true;
      }
      else
      {
          return false;
      }
   }

   protected String onDelete(PageInfo pageInfo) throws ServletException, IOException
   {
          
          String deleteMsg = getScheduleDeleteMsg(pageInfo);
          if (deleteMsg != null)
          {
              HttpServletRequest request = pageInfo.getServletRequest();
              Hashtable hashtable = new Hashtable();
              ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
              hashtable.put("titleText", rb.getString("CONFIRMATION"));
              hashtable.put("msgText", deleteMsg);
              request.setAttribute("msgTable", hashtable);
              String deleteURL = getDeleteURL(pageInfo);
              request.setAttribute("deleteURL", deleteURL);        
              String backURL = getSchedulesRedisplayURL(pageInfo);        
              request.setAttribute("backURL", backURL);
            
              return "/database/confirmation";
          }
              
          return null;
   }

   protected String getDeleteURL (PageInfo pageInfo)
   {

       HttpServletRequest request = pageInfo.getServletRequest();
       HashMap props = new HashMap();

       String oname = request.getParameter("oname");
       // The object name may come from the request attribute set by handleEvent when the row was
       // chosen from the list.
       if (oname == null )
          oname = (String) request.getAttribute("oname");
        
       props.put("oname", oname);
       props.put("event", "doDelete");

       String baseURL = URLUtil.getURL(request.getContextPath() + SCHEDULES_REDISPLAY_PAGE, props);
       baseURL = ParamUtil.appendParams(baseURL, REDISPLAY_PAGE_PARAMS, request);
       return baseURL;
   }

   protected String onDoDelete(PageInfo pageInfo, String objectType)
         throws ServletException, IOException
   {
        //Set the properties for adminBean from the request
        onSubmitForm(pageInfo);
        AdminObjectContext context;
        context = getContextForOperation(pageInfo);

        HttpServletRequest request = pageInfo.getServletRequest();
        DBObjectDescriptor desc = DBObjectDescriptors.getDescriptor(objectType);
        DBObjectCommandHandler commHandler = null;
        if (desc != null) { 
            commHandler = desc.getCommandHandler();
        }
        // Execute the operation of doDelete
        try 
        {

            if ( commHandler != null )
            {
                // The name given to the delete command comes from the schedule bean, while the
                // success message uses the "oname" request parameter.
                Schedule schedule = (Schedule) getBean (pageInfo); 
                ScheduleAttributes scheduleAttr = (ScheduleAttributes)  schedule.getCurrentAttributes();
                if (scheduleAttr.getName() != null  ) {
                  context.setContextAttribute("oname", scheduleAttr.getName());
                }
                if (request.getParameter("QNAME") != null)
                  context.setContextAttribute("QNAME", request.getParameter("QNAME"));
                if (request.getParameter("QSCHEMA") != null)
                  context.setContextAttribute("QSCHEMA", request.getParameter("QSCHEMA"));
                context.setContextAttribute("LOCALE", NLSUtil.getClientLocale(request));
                commHandler.commandIssued("DELETE", getEMConnection(pageInfo), context);
            }
        }
        catch (Exception e)
        {
           Hashtable errors = new Hashtable();
           ResourceBundle rb = NLSUtil.getBundle( oracle.sysman.db.rsc.DBObjectMsg.class.getName(), request);
           errors.put("titleText", rb.getString("SQL_ERROR"));
           errors.put("mainText", e.getMessage());
           request.setAttribute("errors", errors);
        }
      
        // If error hashtable is not empty then redisplay error
        Hashtable errors = (Hashtable) request.getAttribute("errors");
	// Errors may have been set earlier in this request, for example by onSubmitForm or while
	// loading the list, so the request attribute is checked rather than only the catch block
	// above.
	if ( errors == null || errors.isEmpty() )
        {      // If no errors then redisplay page with success message
               ResourceBundle rb = NLSUtil.getBundle( oracle.sysman.db.rsc.DBObjectMsg.class.getName(), request);
               String oname   = request.getParameter("oname");
               oname = BeanUtils.prepForDisplay(oname);
               if (objectType != null)
               {
                 objectType = rb.getString(objectType.toUpperCase());
               }	
               MessageFormat msgFmt = new MessageFormat(rb.getString("SUCCESS_DEL_OBJ_WITH_ARGS"));
               Object[] args ={objectType, oname};
               String msg = msgFmt.format(args);
               request.setAttribute("operation_successful", msg);
               
          }
          return onRedisplay(pageInfo);
        
   }
        
    /**
     * Method that sets an attribute on the request telling if the user is 
     * a privileged user.
     * @param pageInfo : the pageInfo object for the page.
     */
  protected void setIsPrivilegedUser (PageInfo pageInfo) {
           HttpServletRequest request = pageInfo.getServletRequest();

           // Right now user is always privileged.
           setReqAttribute(request, "isPrivilegedUser", "true");
           return;
  }

  /**
   * Get the schedules list bean from the cache manager.
   */
  private SchedulesList getSchedulesList(PageInfo pageInfo)
  {
       HttpServletRequest request = pageInfo.getServletRequest();

       SchedulesList list = (SchedulesList) getCachedObject(pageInfo, SCHEDULES_LIST_BEAN);
       // The list is built and populated only once per cache key; later calls reuse the cached
       // copy until it is refreshed or removed.
       if (list == null)
       { 
            String qName = request.getParameter("QNAME");
            String qSchema = request.getParameter("QSCHEMA");
            list = new SchedulesList(qName, qSchema, NLSUtil.getClientLocale(request));
            try 
            {
              list.populate(getEMConnection(pageInfo) 
                 );
             }
             // We don't throw exceptions for schedules list bean since we want to alert the user
             // as to what the real issue with the page was.
             // We put it in this place so we could show the user errors directly.
             catch (Exception e) { 
               if (s_log.isDebugEnabled())
                  s_log.debug("EXCEPTION in QueueScheduleController.getSchedulesList :: " +e );
               ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
               Hashtable errors = new Hashtable();
               errors.put ("titleText", rb.getString("SQL_ERROR"));
               if (e != null && e.getMessage() != null )
                  errors.put ("mainText", e.getMessage());
               // Set the errors object in the request.
               request.setAttribute("errors", errors);
            }
            // The list is cached even when populating it failed, so later calls in the same
            // session reuse it without querying again.
            setCachedObject(pageInfo, SCHEDULES_LIST_BEAN, list);
       }

       return list;      
  }


  /**
   * Returns the Schedule bean, or null if the current bean is not a Schedule.
   */
  private Schedule getScheduleAdminBean(PageInfo pageInfo)
  {
       if (s_log.isDebugEnabled())
          s_log.debug("QueueScheduleController.getScheduleAdminBean:IN");
       
       Object bean = super.getBean(pageInfo);
       if (bean instanceof Schedule) { 
           if (s_log.isDebugEnabled())
              s_log.debug("QueueScheduleController.getScheduleAdminBean:OUT" + " The bean is " +
                          bean );
           return (Schedule) bean;
       }
       
       return null;
  }

  /**
   * Refresh the bean with the pageName passed in.
   */
  private void refresh(PageInfo pageInfo, String pageName)
  {
       HttpServletRequest request = pageInfo.getServletRequest();
       
       // A page name other than the list page gives a non-list bean and a ClassCastException here,
       // so this is only called with SCHEDULES_LIST_PAGE.
       SchedulesList list = (SchedulesList) getBean(pageInfo, pageName);
          
       if ( list != null )
       {
            if (s_log.isDebugEnabled())
               s_log.debug("QueueScheduleController.refresh:IN");

            // need to repopulate the schedules bean.
            try 
            {
              list.populate(getEMConnection(pageInfo));
            }
            catch (Exception e)
            {
              ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
              Hashtable errors = new Hashtable();
              errors.put ("titleText", rb.getString("SQL_ERROR"));
              errors.put ("mainText", e.getMessage());
              request.setAttribute("errors", errors);
            }

            if (s_log.isDebugEnabled()) {
                s_log.debug("QueueScheduleController.refresh:OUT");
            }
       }
  }

 /**
  * Adds the generic schedules link for the UpperNav link for the 
  * navigation path for the pageInfo
  */
  private void addSchedulesLink(PageInfo pageInfo, Vector links) 
  {
      HttpServletRequest request = pageInfo.getServletRequest();
      String schedulesURL = getSchedulesURLForNavigation(pageInfo);
      String qSchema = request.getParameter("QSCHEMA");
      String qName = request.getParameter("QNAME");
      ResourceBundle scheduleRb = 
           ResourceBundle.getBundle(QueueScheduleMsg.class.getName(), 
                                    NLSUtil.getClientLocale(pageInfo.getServletRequest()));

      // Header reads as "<queue name>: <propagation schedules label>"; a missing QNAME shows as
      // "null".
      String header = qName+ ": " + scheduleRb.getString("PROPAGATIONSCHEDULES");
      DBObjectLinkFactory.addLink(pageInfo.getServletRequest(), links, "Schedules URL", 
                                   schedulesURL, null, null, header);
  }

  /**
   * Method that returns the header for the Schedule object
   */
  private String getHeader (PageInfo pageInfo) 
  {
      String pageName = pageInfo.getFileName();
      HttpServletRequest request = pageInfo.getServletRequest();

      String header = null;
      if (pageName != null)
      {
          if (pageName.equals(SCHEDULES_LIST_PAGE)) {
             header = getSchedulesList(pageInfo).getHeader();
          } else if (pageName.equals (CHANGE_STATE_CONFIRMATION_PAGE)) {
              ResourceBundle rb = 
                   ResourceBundle.getBundle(QueueScheduleMsg.class.getName(), 
                                            NLSUtil.getClientLocale(pageInfo.getServletRequest()));
              String oname = getOname (pageInfo);
              header = oname + ": " + rb.getString("ENABLE_DISABLE");
          } else { 
              ResourceBundle rb = 
                   ResourceBundle.getBundle(DBObjectMsg.class.getName(), 
                                            NLSUtil.getClientLocale(pageInfo.getServletRequest()));
              String otype = rb.getString("PROPAGATIONSCHEDULE");
              Schedule schedule = getScheduleAdminBean(pageInfo);
              // On create and edit pages the header depends on the schedule bean being present in
              // the cache.
              String oname = schedule.getName();
              header = super.getHeader(pageInfo, otype, oname);
          }
      }
      return header;
  }

  /**
   * Return the deleteMsg
   */
  private String getScheduleDeleteMsg(PageInfo pageInfo)
  {
      HttpServletRequest request = pageInfo.getServletRequest();

      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      String otype   = getRealOType(pageInfo);
      String oname   = request.getParameter("oname"); 
      if (oname == null ) 
          oname = (String) request.getAttribute ("oname");

      oname = BeanUtils.prepForDisplay(oname);
      
      // Convert otype to the string that is substituted into the message
      if (otype != null)
      {
       otype = rb.getString(otype.toUpperCase());
      }  
      // The delete confirmation is filled with the localized object type and the object name
      // prepared for display.
      MessageFormat msgFmt = new MessageFormat(rb.getString("SURE_DELETE"));
      Object[] args ={otype, oname};
      return msgFmt.format(args);
  }

  /** 
   * Get the URL to redisplay the schedules page
   */
  private String getSchedulesRedisplayURL(PageInfo pageInfo)
  {
       HttpServletRequest request = pageInfo.getServletRequest();
       HashMap props = new HashMap();
       props.put("event","redisplay");
       String url = URLUtil.getURL (request.getContextPath()+ SCHEDULES_REDISPLAY_PAGE, 
                    props);
       url = ParamUtil.appendParams(url, REDISPLAY_PAGE_PARAMS, request);
       return url;
  }


}
