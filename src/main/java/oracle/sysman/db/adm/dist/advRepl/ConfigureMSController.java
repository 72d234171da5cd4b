/*
 * Runs a seven-step wizard that configures replication master sites, plus a side page that
 * customizes the link schedules of one site. Each request's event and posted pageName choose a
 * handler: onEvent handles show, hide, add-rows, configure and customize, handleGoto moves between
 * numbered steps, and handleApply returns from the customize page; all other events go to
 * SetupController. Posted table cells, named "table:column:rowInPage", are first copied into
 * cached list objects by onSubmitForm and applyUIChanges, and only then saved into the cached
 * ReplicationSetupBean, so the order is always submit first, then save and validate. Objects
 * shared between requests sit in the controller cache under keys such as "repSetupBean",
 * "defLinkSchedule", "scheduleBean" and "customizeLinkList", and onCancel clears most of them.
 * Step 7 stores a ProcessBean whose processing object is the inner ProcessingCode, and the
 * progress page comes back through goto 7 with SUCC_FROM_PP set to true or false.
 */
package oracle.sysman.db.adm.dist.advRepl;

import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.beans.table.SingleSelectionBean;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.advRepl.ARSetupMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.ScheduleBean;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.page.prog.ProcessBean;
import oracle.sysman.emSDK.page.prog.ProgressPageUtils;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.dist.advRepl.setup.MasterSiteList;
import oracle.sysman.emo.dist.advRepl.setup.ReplicationSetupBean;
import oracle.sysman.emo.dist.advRepl.setup.ReplicationSetupCommandHandler;
import oracle.sysman.emo.dist.advRepl.setup.ReplicationSite;
import oracle.sysman.emo.dist.advRepl.setup.ScheduleList;
import oracle.sysman.emo.dist.advRepl.setup.SchemaList;
import oracle.sysman.emo.dist.advRepl.setup.UserList;
import oracle.sysman.emo.dist.advRepl.util.ARScheduleBean;
import oracle.sysman.emo.dist.advRepl.util.LinkSchedule;
import oracle.sysman.emo.util.UIXDataSource;

/**
 * Controller for the Configure Master Sites wizard pages.
 */

public class ConfigureMSController extends SetupController
{

  /**
   * For debugging purpose
   */
  private static final Log4jLogger s_log = Log4jLogger.getInstance(ConfigureMSController.class);

  /**
   * The seven step pages are matched both against pageInfo.getFileName() (the page being rendered)
   * and against the posted pageName parameter (the page being left); their numbering follows the
   * goto values "1" to "7" in handleGoto.
   */
  private static String SETUP_MS_PAGE1 = "/database/dist/advRepl/setup/addMasterSites";

  private static String SETUP_MS_PAGE2 = "/database/dist/advRepl/setup/createUsers";

  private static String SETUP_MS_PAGE3 = "/database/dist/advRepl/setup/scheduleLinks";

  private static String SETUP_MS_PAGE4 = "/database/dist/advRepl/setup/purgeSchedules";

  private static String SETUP_MS_PAGE5 = "/database/dist/advRepl/setup/createSchemas";

  private static String SETUP_MS_PAGE6 = "/database/dist/advRepl/setup/scheduleEMJob";

  private static String SETUP_MS_PAGE7 = "/database/dist/advRepl/setup/review";

  /**
   * Not a numbered step: it is reached from step 3 through the customizeLink event, and Apply,
   * Cancel and goto 3 all lead back to step 3.
   */
  private static String CUSTOMIZE_LINK_PAGE = "/database/dist/advRepl/setup/customizeDBLinks";


  // customize links table bean name
  protected static final String CUSTOMIZE_LIST_BEAN = "customizeLinkList";

  // master/dest site info table bean name
  protected static final String SITE_LIST_BEAN = "siteTableList";

  // steps setup
  private static final int STEP_ONE = 1;

  private static final int STEP_TWO = 2;

  private static final int STEP_THREE = 3;

  private static final int STEP_FOUR = 4;

  private static final int STEP_FIVE = 5;

  private static final int STEP_SIX = 6;
  
  private static final int STEP_SEVEN = 7;


  /**
   * This method gets the helptopic reference for the consecutive pages
   * 
   * @param pageinfo
   *          the page information.
   * @return the helptopic for particular page.
   **/
  public String getHelpTopic(PageInfo pageInfo)
  {
    // The topic is chosen from the file name of the page about to be rendered, not from the posted
    // pageName, so it follows the destination page.
    String pageName = pageInfo.getFileName();

    String topic = null;
    // The wizard pages get fixed topics, the customize page deliberately gets an empty topic, and
    // only unknown pages fall back to the superclass topic.
    if (pageName.equals(SETUP_MS_PAGE1))
      topic = "advrp_cs_configure_master_sites_add_master_sites";
    else if (pageName.equals(SETUP_MS_PAGE2))
      topic = "advrp_cs_configure_master_sites_create_users";
    else if (pageName.equals(SETUP_MS_PAGE3))
      topic = "advrp_cs_configure_master_sites_schedule_links";
    else if (pageName.equals(SETUP_MS_PAGE4))
      topic = "advrp_cs_configure_master_sites_schedule_purge";
    else if (pageName.equals(SETUP_MS_PAGE5))
      topic = "advrp_cs_configure_master_sites_create_schemas";
    else if (pageName.equals(SETUP_MS_PAGE6))
      topic = "advrp_cs_configure_master_sites_schedule_em_job";
    else if (pageName.equals(SETUP_MS_PAGE7))
      topic = "advrp_cs_configure_master_sites_review";
    else if (pageName.equals(CUSTOMIZE_LINK_PAGE))
      topic = "";
    else
      topic = super.getHelpTopic(pageInfo);

    return topic;
  } // end of getHelpTopic()


  /**
   * This is an event handler method for this controller. Events not handled
   * here are passed on to the superclass.
   * 
   * @param event
   *          the event to be handled
   * @param pageinfo
   *          the page information.
   * @return the next page to be forwarded.
   * @exception ServletException
   * @exception IOException
   **/
  protected String onEvent(String event, PageInfo pageInfo)
      throws ServletException, IOException
  {
    String pageName = "";
    // Read once so the step-6 test below can check it for null before comparing it.
    String pageName1 = pageInfo.getServletRequest().getParameter("pageName");

    // An empty event posted from the customize page returns to the schedule-links page without
    // copying or applying the edited rows.
    if (event.equals("")
        && (pageInfo.getServletRequest().getParameter("pageName")).equals(CUSTOMIZE_LINK_PAGE))
    {
      pageName = SETUP_MS_PAGE3;
    }
    else if (event.equals("configure"))
    {
      // The configure event always opens the wizard at step 1.
      pageName = onConfigure(pageInfo);
    }
    else if (event.equals("show"))
    {
      // Show and hide only change which detail rows are expanded, so the same page is shown again,
      // named by the posted pageName.
      onShow(pageInfo);
      pageName = pageInfo.getServletRequest().getParameter("pageName");

    }
    else if (event.equals("hide"))
    {
      onHide(pageInfo);
      pageName = pageInfo.getServletRequest().getParameter("pageName");

    }
    else if (event.equals("customizeLink"))
    {
      pageName = onCustomize(pageInfo);

    }
    else if (event.equals("add5more"))
    {
      // onAdd5MoreRows saves the typed values before growing the table, and the page re-renders
      // with the extra rows.
      onAdd5MoreRows(pageInfo);
      pageName = pageInfo.getServletRequest().getParameter("pageName");

    }
    else if (pageName1 != null && pageName1.equalsIgnoreCase(SETUP_MS_PAGE6))
    {
      super.onEvent(event, pageInfo);
      return SETUP_MS_PAGE6;
    }
    else
    {
      // Events not matched above, including goto and apply, are routed by the superclass.
      pageName = super.onEvent(event, pageInfo);
    }

    return pageName;

  } // end of onEvent()


  /**
   * This method will be invoked when the user clicks on the configure button on
   * the Add Master Sites page
   * 
   * @param pageinfo
   *          the page information.
   * @return the next page to be forwarded.
   **/
  protected String onConfigure(PageInfo pageInfo)
  {
    return SETUP_MS_PAGE1;
  } // end of onConfigure()

  /**
   * This method will be called when user clicks the Add 5 more Rows button on
   * the add master sites/create schemas pages
   * 
   * @param pageinfo
   *          the page information.
   **/
  protected void onAdd5MoreRows(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");

    // Posted cell values are copied into the cached list first; without this step the rebuilt page
    // would show the older cached values for rows the user had just edited. The returned errors
    // are not used here.
    onSubmitForm(pageInfo);

    // Only the master-site table (step 1) and the schema table (step 5) can grow; from any other
    // page only the submit above takes effect.
    if (pageName.equals(SETUP_MS_PAGE1))
    {
      MasterSiteList list = getReplicationSiteList(pageInfo);
      list.add5Rows();
    }
    else if (pageName.equals(SETUP_MS_PAGE5))
    {
      SchemaList list = getSchemaList(pageInfo);
      list.add5Rows();
    }

  }// end of add 5 more rows

  /**
   * This method actually sets the given attributes into the inidividual beans
   * which is initiated by invoking the setter in the bean.
   * 
   * @param pageinfo
   *          the page information.
   * @return the validation errors
   **/
  protected Hashtable onSubmitForm(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    String pageName = request.getParameter("pageName");
    ResourceBundle rb = NLSUtil
        .getBundle(ARSetupMsg.class.getName(), pageInfo.getServletRequest());

    // Keys are either localized field labels or "mainText", and values are messages, so several
    // rows failing the same check still yield a single entry.
    Hashtable errors = new Hashtable();

    // applyUIChanges adds no errors for a MasterSiteList, so for step 1 this map is always empty.
    if (pageName.equals(SETUP_MS_PAGE1))
    {
      MasterSiteList list = getReplicationSiteList(pageInfo);
      applyUIChanges(pageInfo, errors, list);
      return errors;
    }
    else if (pageName.equals(SETUP_MS_PAGE2))
    {
      // The user-list copy adds no errors, and the result of the superclass submit is what gets
      // returned.
      UserList list = getUserList(pageInfo);
      applyUIChanges(pageInfo, errors, list);
      return super.onSubmitForm(pageInfo);
    }
    else if (pageName.equals(SETUP_MS_PAGE3))
    {
      // Step 3 also shows the site table, which is the same UserList as step 2 (see
      // getUIXDataSource, where siteList maps to getUserList).
      UserList list = getUserList(pageInfo);
      applyUIChanges(pageInfo, errors, list);
      // Both defLinkSchedule and scheduleBean are put into the cache by setRequestAttributes when
      // step 3 is rendered, so they exist only once that page has been shown.
      LinkSchedule defLinkSchedule = (LinkSchedule) getCachedObject(pageInfo, "defLinkSchedule");
      //set linkSchedule stopOnError Bean property.
      Vector checkboxNames = new Vector();
      checkboxNames.add("stopOnError");
      BeanUtils.setPropertiesFromRequest(defLinkSchedule, request, errors, checkboxNames);
      ARScheduleBean schBean = (ARScheduleBean) getCachedObject(pageInfo, "scheduleBean");
      //set ARScheduleBean properties.
      BeanUtils.setPropertiesFromRequest(schBean, request, errors);
      // With the ADVANCED date option, both the advanced date and the interval must be non-blank;
      // if either one is blank, a single mainText error is added.
      if (schBean.getDateOption().equals("ADVANCED")
          && (schBean.getAdvDate().trim().length() == 0 || schBean.getAdvInterval().trim().length() == 0))
      {
        errors.put("mainText", rb.getString("BLANK_ADV_OPT"));
      }
      //check for delayed seconds is empty.
      if (defLinkSchedule.getDelaySeconds().trim().length() == 0)
        errors.put(rb.getString("DELAY_SEC"), rb.getString("BLANK_DELAY_SEC"));
      //check for propagation proc is empty.
      if (defLinkSchedule.getPropagationProc().trim().length() == 0)
        errors.put(rb.getString("PROP_PROC"), rb.getString("BLANK_PROP_PROC"));
      // The superclass submit runs only when every step-3 check has passed; otherwise the local
      // errors are returned on their own.
      if (!errors.isEmpty())
        return errors;
      return super.onSubmitForm(pageInfo);
    }
    else if (pageName.equals(SETUP_MS_PAGE4))
    {
      // Unlike steps 1, 2 and 5, the purge schedule copy also checks for blanks, so this return
      // may carry errors.
      ScheduleList list = getPurgeScheduleList(pageInfo);
      applyUIChanges(pageInfo, errors, list);
      return errors;
    }
    else if (pageName.equals(SETUP_MS_PAGE5))
    {
      SchemaList list = getSchemaList(pageInfo);
      applyUIChanges(pageInfo, errors, list);
      return errors;
    }
    else if (pageName.equals(SETUP_MS_PAGE6))
    {
      // The job schedule is bound only when the job is to be submitted LATER; any other option
      // skips straight to the error check and the superclass submit.
      if (request.getParameter("submitJobOption").equalsIgnoreCase("LATER"))
      {
        ReplicationSetupBean setupBean = (ReplicationSetupBean) getBean(pageInfo);
        if (setupBean != null)
        {
          Locale currLocale = NLSUtil.getClientLocale(pageInfo.getServletRequest());
          Locale orgLocale = setupBean.getLocale();

          // If the client locale has changed since the setup bean was built, the new locale is
          // recorded and the schedule bound under the old locale is discarded before new values
          // are bound.
          if (!currLocale.equals(orgLocale))
          {
            setupBean.setLocale(currLocale);
            setupBean.setSubmitJobSchedule(null);
          }
        }
        ScheduleBean schBean = setupBean.getSubmitJobSchedule();
        BeanUtils.setPropertiesFromRequest(schBean, request, errors);
      }
      if (!errors.isEmpty())
        return errors;
      return super.onSubmitForm(pageInfo);

    }
    else if (pageName.equals(CUSTOMIZE_LINK_PAGE))
    {
      // The customize table is copied here rather than in applyUIChanges because its parameters
      // use the customizeLinkList prefix and its cells must hold an Integer frequency and a
      // Boolean stop-on-error, which getModifiedSchedules casts back; no blank checks are made.
      UIXDataSource list = getCustomizeLinkList(pageInfo);
      
      // The posted length is the number of rows actually rendered on the page; when present it
      // replaces the list's block size.
      String length = request.getParameter("customizeLinkList:length");
      int blockSize = ( (ScheduleList) list).getBlockSize();
          
      if( length != null )
      {
          // A non-numeric length makes parseInt throw NumberFormatException.
          blockSize = Integer.parseInt( length );
      }
      
      int rowCnt = ( (ScheduleList) list).getRowCount();
      // getStartIndex is 1-based, so page row i maps to absolute row i + start - 1; for example,
      // with start index 11, page row 2 is list row 12.
      int startIdx = ( (ScheduleList) list).getStartIndex() - 1;
      for (int i = 0; i < blockSize; i++)
      {
        int rowIdx = i + startIdx;
        
        // Rows beyond the end of the list are skipped: on the last page of a block of 10 showing
        // rows 20 to 22 of 23, page rows 3 to 9 are ignored.
        if( rowIdx < rowCnt )
        {
          String date = request.getParameter("customizeLinkList" + ":" + "startDate" + ":"
                                            + i);

          String startHR = request.getParameter("customizeLinkList" + ":" + "startHR" + ":" + i);
          String startMIN = request.getParameter("customizeLinkList" + ":" + "startMIN" + ":" + i);
          String startSEC = request.getParameter("customizeLinkList" + ":" + "startSEC" + ":" + i);

          String amOrPm = request.getParameter("customizeLinkList" + ":" + "startAmPm" + ":" + i);
          String intervals = request.getParameter("customizeLinkList" + ":" + "intervals" + ":"
                                                  + i);
          String repeatFrequency = request.getParameter("customizeLinkList" + ":"
                                                        + "repeatFrequency" + ":"
                                                        + i);

          String delaySecond = request.getParameter("customizeLinkList" + ":" + "delaySecond" + ":"
                                                    + i);

          String stopOnError = request.getParameter("customizeLinkList" + ":" + "stopOnError" + ":"
                                                    + i);
          Boolean soe = null;

          // A blank or non-numeric repeat frequency makes this constructor throw
          // NumberFormatException before any cell of the row is written.
          Integer rf = new Integer(repeatFrequency);

          // Any posted value means the box was ticked; its absence means unticked.
          if (stopOnError != null)
            soe = new Boolean("true");
          else
            soe = new Boolean("false");

          // The putDataAt calls below write the columns that getModifiedSchedules reads back: 0 is
          // the site, 1 the date, 2/4/6 the hour, minute and second, 16 AM/PM, 9 the interval, 10
          // the frequency, 11 the delay, 12 stop-on-error and 13 the propagation procedure, so
          // both places must change together.
          String propagationProc = request.getParameter("customizeLinkList" + ":"
                                                        + "propagationProc" + ":"
                                                        + i);

          ( (ScheduleList) list).putDataAt(rowIdx, 1, date);
          ( (ScheduleList) list).putDataAt(rowIdx, 2, startHR);
          ( (ScheduleList) list).putDataAt(rowIdx, 4, startMIN);
          ( (ScheduleList) list).putDataAt(rowIdx, 6, startSEC);
          ( (ScheduleList) list).putDataAt(rowIdx, 16, amOrPm);
          ( (ScheduleList) list).putDataAt(rowIdx, 9, intervals);
          ( (ScheduleList) list).putDataAt(rowIdx, 10, rf);
          ( (ScheduleList) list).putDataAt(rowIdx, 11, delaySecond);
          ( (ScheduleList) list).putDataAt(rowIdx, 12, soe);
          ( (ScheduleList) list).putDataAt(rowIdx, 13,
                                           propagationProc);
        }
      }
      // No checks are made for the customize page, so this map is always empty.
      return errors;
    }

    // Pages outside this wizard's list, such as the review page, are submitted by the superclass
    // alone.
    return super.onSubmitForm(pageInfo);

  }// end of onSubmitForm()


  /**
   * Copies the current page of a table from the request into the cached list, choosing the branch
   * by the list's runtime type; only the purge schedule branch reports errors, through the map
   * passed in.
   */
  private void applyUIChanges(PageInfo pageInfo, Hashtable errors, UIXDataSource list)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(ARSetupMsg.class.getName(), pageInfo.getServletRequest());

    if (list instanceof MasterSiteList)
    {
        // The same length, 1-based start index and row-bound rules as the customize table in
        // onSubmitForm apply in every branch below.
        String length = request.getParameter("masterSiteList:length");
        int blockSize = ( (MasterSiteList) list).getBlockSize();
          
        if( length != null )
        {
            blockSize = Integer.parseInt( length );
        }
		  
        int rowCnt = ( (MasterSiteList) list).getRowCount();
        int startIdx = ( (MasterSiteList) list).getStartIndex() - 1;

		for (int i = 0; i < blockSize; i++)
		{
			int rowIdx = i + startIdx;
			
			if( rowIdx < rowCnt )
			{
				// In grid control mode the host, port and SID columns are hidden (see
				// setRequestAttributes), so they are not read, and the cached values in columns 3,
				// 2 and 1 remain.
				if (!isGridControl(pageInfo))
				{
				  String host = request.getParameter("masterSiteList" + ":" + "host" + ":" + i);
				  String port = request.getParameter("masterSiteList" + ":" + "port" + ":" + i);
				  String sid  = request.getParameter("masterSiteList" + ":" + "sid"  + ":" + i);
                  ( (MasterSiteList) list).putDataAt(rowIdx, 3, host);
                  ( (MasterSiteList) list).putDataAt(rowIdx, 2, port);
                  ( (MasterSiteList) list).putDataAt(rowIdx, 1, sid);
				}
		
		       String sysPasswd = request.getParameter("masterSiteList" + ":" + "systemPasswd"
		                                               + ":" + i);
               // Password fields are sent back as the mask "******" when left unchanged; skipping
               // the mask, and skipping null, keeps the stored password in column 4.
               if (sysPasswd != null && !sysPasswd.equals("******"))
                    ( (MasterSiteList) list).putDataAt(rowIdx, 4, sysPasswd);
			}
        }
	
    
        // In grid control mode the request is flagged for multiple selection on masterSiteList
        // before saveSelectedIndexes is called with the list.
        if (isGridControl(pageInfo))
        {
			    //Add this to refresh existing selections
			    request.setAttribute("mulitipleselectionUIDS", "true");
			    request.setAttribute("uixDSName", "masterSiteList");
			    saveSelectedIndexes(request,list);
		  }
    }
    else if (list instanceof UserList)
    {
        String length = request.getParameter("userList:length");
        int blockSize = ( (UserList) list).getBlockSize();
          
        if( length != null )
        {
            blockSize = Integer.parseInt( length );
        }
		  
        int rowCnt = ( (UserList) list).getRowCount();
        int startIdx = ( (UserList) list).getStartIndex() - 1;
     
        for (int i = 0; i < blockSize; i++)
        {
          int rowIdx = i + startIdx;
          
          if( rowIdx < rowCnt )
          {
            // Column 2 holds the replication user name and column 3 its password.
            String user = request.getParameter("userList" + ":" + "propUserName" + ":" + i);
            String passwd = request.getParameter("userList" + ":" + "propUserPasswd" + ":" + i);

			
			      // The name cell is overwritten only when the parameter was posted, and the
			      // password only when it is not the mask.
			      if (user != null)
				  ( (UserList) list).putDataAt(rowIdx, 2, user);
			
			      if (passwd != null && !passwd.equals("******"))
				  ( (UserList) list).putDataAt(rowIdx, 3, passwd);
          }
          
        }
    }
    else if (list instanceof SchemaList)
    {
        String length = request.getParameter("schemaList:length");
        int blockSize = ( (SchemaList) list).getBlockSize();
          
        if( length != null )
        {
            blockSize = Integer.parseInt( length );
        }
		  
        int rowCnt = ( (SchemaList) list).getRowCount();
        int startIdx = ( (SchemaList) list).getStartIndex() - 1;
     
        for (int i = 0; i < blockSize; i++)
        {
          int rowIdx = i + startIdx;
          
          if( rowIdx < rowCnt )
          {
              // Column 0 is always overwritten with the posted schema name, even when it is null;
              // column 1, the password, follows the same mask rule as above.
              String name = request.getParameter("schemaList" + ":" + "schemaName" + ":" + i);
              String passwd = request.getParameter("schemaList" + ":" + "schemaPasswd" + ":" + i);
              ( (SchemaList) list).putDataAt(rowIdx, 0, name);
              if (passwd != null && !passwd.equals("******"))
                  ( (SchemaList) list).putDataAt(rowIdx, 1, passwd);
          }
        }
    }
    else if (list instanceof ScheduleList)
    {
      // Only the purge schedule table reaches this branch, because the parameter prefix is fixed
      // to purgeScheduleList; the customize table is handled in onSubmitForm.
      String length = request.getParameter("purgeScheduleList:length");
      int blockSize = ( (ScheduleList) list).getBlockSize();
          
      if( length != null )
      {
          blockSize = Integer.parseInt( length );
      }
		  
      int rowCnt = ( (ScheduleList) list).getRowCount();
      int startIdx = ( (ScheduleList) list).getStartIndex() - 1;
     
      for (int i = 0; i < blockSize; i++)
      {
        int rowIdx = i + startIdx;
      
        if( rowIdx < rowCnt )
        {
          String date = request.getParameter("purgeScheduleList" + ":" + "startDate" + ":"
                                             + i);

          String startHR = request.getParameter("purgeScheduleList" + ":" + "startHR" + ":" + i);
          String startMIN = request.getParameter("purgeScheduleList" + ":" + "startMIN" + ":" + i);
          String startSEC = request.getParameter("purgeScheduleList" + ":" + "startSEC" + ":" + i);

          String amOrPm = request.getParameter("purgeScheduleList" + ":" + "startAmPm" + ":" + i);
          String intervals = request.getParameter("purgeScheduleList" + ":" + "intervals" + ":" + i);
          String repeatFrequency = request.getParameter("purgeScheduleList" + ":"
                                                        + "repeatFrequency" + ":"
                                                        + i);

          String delaySecond = request.getParameter("purgeScheduleList" + ":" + "delaySecond" + ":"
                                                    + i);

          String rollBackSegment = request.getParameter("purgeScheduleList" + ":"
                                                        + "rollBackSegment" + ":"
                                                        + i);

          // Each blank date, frequency or delay adds one error keyed by its field label, so blanks
          // of the same kind in several rows collapse to one message.
          if (date.trim().length() == 0)
            errors.put(rb.getString("START_DATE"), rb.getString("BLANK_DATE"));
          if (repeatFrequency.trim().length() == 0)
            errors.put(rb.getString("INTERVAL"), rb.getString("BLANK_INTERVAL"));
          if (delaySecond.trim().length() == 0)
            errors.put(rb.getString("DELAY_SEC"), rb.getString("BLANK_DELAY_SEC"));

          // The copy stops at the first row with an error, before that row is written: with three
          // rows and a blank delay in the second, row 1 is updated while rows 2 and 3 keep their
          // cached values. Here the frequency is stored as a String in column 10, and column 14
          // holds the rollback segment.
          if (!errors.isEmpty())
            return;

            ( (ScheduleList) list).putDataAt(rowIdx, 1, date);
            ( (ScheduleList) list).putDataAt(rowIdx, 2, startHR);
            ( (ScheduleList) list).putDataAt(rowIdx, 4, startMIN);
            ( (ScheduleList) list).putDataAt(rowIdx, 6, startSEC);
            ( (ScheduleList) list).putDataAt(rowIdx, 16, amOrPm);
            ( (ScheduleList) list).putDataAt(rowIdx, 9, intervals);
            ( (ScheduleList) list).putDataAt(rowIdx, 10, repeatFrequency);
            ( (ScheduleList) list).putDataAt(rowIdx, 11, delaySecond);
            ( (ScheduleList) list).putDataAt(rowIdx, 14, rollBackSegment);
        }
      }
    }
  } // end of applyUIChanges()


  /**
   * This retreives the repSetupBean from the cache and returns it.
   * 
   * @param pageinfo
   *          the page information.
   * @return the repSetupBean
   **/
  protected Object getBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getParameter("event");
    request.getParameter("pageName");
    // The setup bean is created lazily and lives in the cache until onCancel removes it, so every
    // step of one wizard run shares the same bean.
    ReplicationSetupBean setupBean = (ReplicationSetupBean) getCachedObject(pageInfo, "repSetupBean");
    if (setupBean == null)
    {
      getEMConnection(pageInfo);
      // The locale stored in the bean is later compared with the client locale in onSubmitForm and
      // setRequestAttributes to detect a language switch.
      setupBean = new ReplicationSetupBean(NLSUtil.getClientLocale(request),
          isGridControl(pageInfo), true);
      setCachedObject(pageInfo, "repSetupBean", setupBean);
    }

    return setupBean;
  } // end of getBean()


  /**
   * This method returns the table (uixds) named by the source request
   * parameter.
   * 
   * @param pageinfo
   *          the page information.
   * @return the individual table list.
   * @exception ServletException
   * @exception IOException
   **/
  protected UIXDataSource getUIXDataSource(PageInfo pageInfo) throws ServletException,
      IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getParameter("pageName");

    request.getParameter("event");

    // The source parameter names the table that the request targets.
    String source = request.getParameter("source");

    if (source.equals("masterSiteList"))
    {
      // Applies the same grid control selection flags as applyUIChanges, so the master-site table
      // keeps its existing selections.
      if (isGridControl(pageInfo))
      {
        //Add this to refresh existing selections
        request.setAttribute("mulitipleselectionUIDS", "true");
        request.setAttribute("uixDSName", "masterSiteList");
      }
      return getReplicationSiteList(pageInfo);
    }
    else if (source.equals("userList"))
      return getUserList(pageInfo);
    else if (source.equals("schemaList"))
      return getSchemaList(pageInfo);
    else if (source.equals("purgeScheduleList"))
      return getPurgeScheduleList(pageInfo);
    else if (source.equals("siteList"))
      return getUserList(pageInfo);
    else if (source.equals("customizeLinkList"))
    {
      return getCustomizeLinkList(pageInfo);
    }

    // An unknown source gives null.
    return null;
  } // end of getUIXDataSouce


  /**
   * This method gets the event param with a value <code> goto</code> when the
   * user clicks on any of the gotagoes and this is handled gracefully .
   * 
   * @param pageinfo
   *          the page information.
   * @return the next page to be forwarded, or null
   **/
  protected String handleGoto(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String value = request.getParameter("value");
    String source = request.getParameter("source");
    String page = request.getParameter("pageName");
    // Fetching the bean here creates and caches it if it does not exist yet, before any branch
    // saves into it.
    ReplicationSetupBean setupBean = (ReplicationSetupBean) getBean(pageInfo);

    // Passed into the save and validate calls below, which add their messages to it.
    Hashtable errors = new Hashtable();
    
    if (s_log.isDebugEnabled())
      s_log.debug("+++++$$$$$: handleGOTO value: " + value + " source: " + source + "  page: "
                  + page + " setupBean: " + setupBean);

    // table navigation events are handled by the superclass
    if (source != null
        && (source.equals("masterSiteList") || source.equals("userList") || source
                                                                                 .equals("schemaList")))
    {
      // Paging within these three tables is left to the superclass; every other goto treats value
      // as the number of the target step.
      return super.handleGoto(pageInfo);
    }

    // value is the target step; each branch copies the posted page first and then saves the data
    // of the page being left (pageName) into the setup bean.
    if (value.equals("1"))
    {
      // Going back to step 1 saves the user list whatever page it was posted from, and submit
      // errors are ignored.
      onSubmitForm(pageInfo);

      UserList uiDS = getUserList(pageInfo);
      setupBean.saveUserList(uiDS);
      return SETUP_MS_PAGE1;
    }
    else if (value.equals("2"))
    {
      // Moving to step 2 saves step-1 sites or the step-3 default link schedule, depending on the
      // page left.
      onSubmitForm(pageInfo);
      if (page.equals(SETUP_MS_PAGE1))
      {
        MasterSiteList uiDS = getReplicationSiteList(pageInfo);
        setupBean.saveReplicationSites(pageInfo, uiDS, errors, true);
      }
      else if (page.equals(SETUP_MS_PAGE3))
      {

        ARScheduleBean schedule = (ARScheduleBean) getCachedObject(pageInfo, "scheduleBean");
        LinkSchedule defLinkSchedule = (LinkSchedule) getCachedObject(pageInfo, "defLinkSchedule");
        setupBean.saveDefaultLinkSchedule(defLinkSchedule, schedule);
      }

      // Validation replaces the map only when saving added nothing, so save errors are reported in
      // preference to validation errors.
      if (errors != null && errors.isEmpty())
      {
        errors = setupBean.validateReplicationSites(pageInfo);
      }

      if (errors != null && !errors.isEmpty())
      {

        request.setAttribute("errors", errors);
        // On any error the page that was posted is shown again, with the errors placed in the
        // request.
        return request.getParameter("pageName");
      }

      return SETUP_MS_PAGE2;
    }
    else if (value.equals("3"))
    {
      // From the customize page, goto 3 returns without submitting, so the customize edits are
      // dropped; the Cancel URL built in getCancelURL uses this route.
      if (page.equalsIgnoreCase(CUSTOMIZE_LINK_PAGE))
      {
        return SETUP_MS_PAGE3;
      }
      // The submit result is ignored here; only the user-list or purge-list save and validation
      // errors can stop the move.
      onSubmitForm(pageInfo);
      if (page.equals(SETUP_MS_PAGE2))
      {

        UserList uiDS = getUserList(pageInfo);
        setupBean.saveUserList(uiDS);
        // From step 2, saving the users is followed by the admin-user check and user validation,
        // which may add errors.
        setupBean.checkAdminUserExist();
        setupBean.validateReplicationUsers(pageInfo, errors);
      }
      else if (page.equals(SETUP_MS_PAGE4))
      {

        ScheduleList uiDS = getPurgeScheduleList(pageInfo);

        setupBean.savePurgeScheduleList(uiDS, errors);
      }
      if (errors != null && !errors.isEmpty())
      {

        request.setAttribute("errors", errors);
        return request.getParameter("pageName");
      }

      return SETUP_MS_PAGE3;
    }
    else if (value.equals("4"))
    {
      // Moving to step 4 is blocked by submit errors, such as the step-3 blank checks, before the
      // schedules or schemas are saved.
      errors = onSubmitForm(pageInfo);
      if (errors != null && !errors.isEmpty())
      {
        request.setAttribute("errors", errors);
        return request.getParameter("pageName");
      }
      if (page.equals(SETUP_MS_PAGE3))
      {

        ARScheduleBean schedule = (ARScheduleBean) getCachedObject(pageInfo, "scheduleBean");
        LinkSchedule defLinkSchedule = (LinkSchedule) getCachedObject(pageInfo, "defLinkSchedule");
        setupBean.saveDefaultLinkSchedule(defLinkSchedule, schedule);
      }
      else if (page.equals(SETUP_MS_PAGE5))
      {
        SchemaList uiDS = getSchemaList(pageInfo);
        setupBean.saveSchemaList(request, uiDS, errors);
      }

      return SETUP_MS_PAGE4;
    }
    else if (value.equals("5"))
    {
      // Moving to step 5 checks submit errors first and then purge-list save errors, so either can
      // keep the user on the current page.
      errors = onSubmitForm(pageInfo);
      if (errors != null && !errors.isEmpty())
      {
        request.setAttribute("errors", errors);
        return request.getParameter("pageName");
      }

      if (page.equals(SETUP_MS_PAGE4))
      {

        ScheduleList uiDS = getPurgeScheduleList(pageInfo);
        setupBean.savePurgeScheduleList(uiDS, errors);
      }
      if (errors != null && !errors.isEmpty())
      {
        request.setAttribute("errors", errors);
        return request.getParameter("pageName");
      }
      return SETUP_MS_PAGE5;
    }
    else if (value.equals("6"))
    {

      // Moving to step 6 ignores submit errors; only errors from saving the schema list block it.
      onSubmitForm(pageInfo);
      if (page.equals(SETUP_MS_PAGE5))
      {

        SchemaList uiDS = getSchemaList(pageInfo);
        setupBean.saveSchemaList(request, uiDS, errors);

      }
      if (errors != null && !errors.isEmpty())
      {
        request.setAttribute("errors", errors);
        return request.getParameter("pageName");
      }
      return SETUP_MS_PAGE6;
    }
    else if (value.equals("7"))
    {
      // Goto 7 arrives either back from the progress page (SUCC_FROM_PP set) or as a submit from
      // step 6 (no SUCC_FROM_PP).
      String ppSucc = request.getParameter("SUCC_FROM_PP");

      if (s_log.isDebugEnabled())
        s_log.debug("+++++$$$$$ : progresspage => ppSucc : " + ppSucc);

      if (ppSucc != null && !ppSucc.trim().equalsIgnoreCase(""))
      {
        // true means the background checks passed and the review page is shown.
        if (ppSucc.equalsIgnoreCase("true"))
          return SETUP_MS_PAGE7;
        else if (ppSucc.equalsIgnoreCase("false"))
        {
          // The error URL built below carries titleText, errors and the original pageName, and
          // they are reassembled here into the errors attribute on that page.
          HashMap props = new HashMap();
          props.put("titleText", request.getParameter("titleText"));
          props.put("mainText", request.getParameter("errors"));
          request.setAttribute("errors", props);
          return page;
        }
      }

      // A fresh submit from step 6 validates and binds the job schedule before credentials are
      // checked.
      errors = onSubmitForm(pageInfo);
      if (errors != null && !errors.isEmpty())
      {
        request.setAttribute("errors", errors);
        return request.getParameter("pageName");
      }

      try
      {

        // Get the host credentials
        EMCredsSegmentBean credsBean = getHostCredsBean(pageInfo);
        // Resolves the host of the target named by the target and type parameters; the credentials
        // are verified against this host.
        String host = getTargetHost(getReqParameter(request, "target"),
                                    getReqParameter(request, "type"), pageInfo);
        EMCredentialReference credRef = credsBean.getCredentialReference();

        // Any exception with a message thrown from here until the page forward is set is shown on
        // the current page by the catch block below.
        verifyCredentials(pageInfo.getServletContext(), request, credRef, host, "host");
        verifySaveCredentialSelection(pageInfo, credsBean);

        if (setupBean != null)
        {
          setupBean.setHostCredentialReference(credRef);
          setupBean.setTarget(getReqParameter(request, "target"));
          setupBean.setTargetType(getReqParameter(request, "type"));
        }

        // validate EM Job options
        errors = setupBean.validateEMJobOptions(pageInfo);
        // Checks the EM job options only after the credentials have been accepted and stored on
        // the bean.
        if (errors != null && !errors.isEmpty())
        {
          request.setAttribute("errors", errors);
          return request.getParameter("pageName");
        }

        ResourceBundle rb = NLSUtil.getBundle(ARSetupMsg.class.getName(), pageInfo
            .getServletRequest());
        ResourceBundle dbrb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

        // ProcessingCode receives everything its step needs from this request; the step name added
        // below matches its method validateAndDisplayReviewPage.
        ProcessingCode processingObject = new ProcessingCode();
        processingObject.setSession(request.getSession());
        processingObject.setEMConnection(getEMConnection(pageInfo));
        processingObject.setCredsBean(credsBean);
        processingObject.setSetupBean(setupBean);
        processingObject.setPageInfo(pageInfo);
        // This bundle supplies the ERRORS title that ProcessingCode uses when a check fails.
        processingObject.setResourceBundle(NLSUtil.getBundle(DBObjectMsg.class.getName(), request));

        // Create the ProcessBean
        ProcessBean pb = new ProcessBean();
        pb.setProcessingObject(processingObject);

        pb.setPrimaryMessage(rb.getString("PROGRESS_MSG_GENERATING_REVIEW"));
        pb.addStep("validateAndDisplayReviewPage", "");
        pb.setPageHeader(rb.getString("PROGRESS_MSG_GENERATING_REVIEW"));
        pb.setSecondaryMessage("");

        // The error URL routes back to this controller as goto 7 with SUCC_FROM_PP=false, carrying
        // the error text and the original page, and keeps the target and type parameters.
        HashMap props = new HashMap();
        props.put("titleText", dbrb.getString("ERRORS"));
        props.put("errors", rb.getString("PROGRESS_MSG_GENERATING_REVIEW_ERROR"));
        props.put("event", "goto");
        props.put("value", "7");
        props.put("SUCC_FROM_PP", "false");
        props.put("pageName", request.getParameter("pageName"));
        String errorURL = URLUtil.getURL(request.getContextPath()
                                             + "/console/database/dist/advRepl/configureMS", props);
        errorURL = ParamUtil.appendParams(errorURL, "target,type", request);
        pb.setErrorURL(errorURL);

        // The return URL is goto 7 with SUCC_FROM_PP=true and the review page as pageName, which
        // the branch above turns into step 7.
        props = new HashMap();
        props.put("event", "goto");
        props.put("value", "7");
        props.put("SUCC_FROM_PP", "true");
        props.put("pageName", SETUP_MS_PAGE7);
        String returnURL = URLUtil.getURL(request.getContextPath()
                                              + "/console/database/dist/advRepl/configureMS",
                                          props);
        returnURL = ParamUtil.appendParams(returnURL, "target,type", request);
        pb.setReturnURL(returnURL);

        // Set the global tab information
        pb.setSelectedGlobalTabOrButton("targets");
        pb.setSelectedGlobalHeader("allTargets");

        // Store the ProcessBean for the progress page
        pb.storeData(request);

        // Construct a PageForward to forward to the ProgressPage
        PageForward pageForward = ProgressPageUtils.getPageForwardForProgressPage(request, pb);

        // The forward to the progress page is stored on pageInfo, and this branch then returns
        // null instead of a page name.
        setPageForward(pageInfo, pageForward);
      }

      catch (Exception aex)
      {
        // An exception without a message is not reported, and the method returns null, as it does
        // after success.
        String errorMsg = aex.getMessage();
        if (errorMsg != null)
        {
          ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
          Hashtable credErrors = new Hashtable();
          credErrors.put("titleText", rb.getString("ERRORS"));
          credErrors.put("mainText", errorMsg);
          setReqAttribute(request, "errors", credErrors);
          return getReqParameter(request, "pageName");
        }
      }

      return null;
    }
    // Values other than "1" to "7" return null.
    return null;

  } // end of handleGOTO()

  /**
   * This method retreives the site which has to be customized and return the
   * customize link page
   * 
   * @param pageinfo
   *          the page information.
   * @return the customize link page
   * @exception ServletException
   * @exception IOException
   **/
  protected String onCustomize(PageInfo pageInfo) throws ServletException, IOException
  {
    // Submitting first keeps step-3 edits, including the default link schedule, before the
    // customize page is shown.
    onSubmitForm(pageInfo);

    // The chosen site is recorded on the setup bean, which getCustomizeLinkList (on the
    // customizeLink event) and onApply use to know which site is being customized.
    String siteName = getSelectedSite(pageInfo);
    ReplicationSetupBean setupBean = (ReplicationSetupBean) getBean(pageInfo);
    setupBean.setCustomizedSite(siteName);
    return CUSTOMIZE_LINK_PAGE;
  }


  /**
   * Gets the selected site from siteList and returns the same.
   * 
   * @param pageinfo
   *          the page information.
   * @return the selected site
   **/
  private String getSelectedSite(PageInfo pageInfo)
  {
    // Reads the single-selection index posted for the siteList table and returns column 0 (the
    // site name) of that row in the shared UserList.
    ServletRequestDataSet dset = new ServletRequestDataSet(pageInfo.getServletRequest(), "siteList");
    int selectedIdx = SingleSelectionBean.getSelectedIndex(dset);
    return (String) getUserList(pageInfo).getDataAt(selectedIdx, 0);
  }


  /**
   * This method will be invoked when the user clicks on the show hyper link in
   * the site list, showing the details of the selected row or all rows
   * 
   * @param pageinfo
   *          the page information.
   * @exception ServletException
   * @exception IOException
   **/
  protected void onShow(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String source = request.getParameter("source");
    if (source == null)
      return;
    // Only the site table has expandable detail rows; other sources are ignored.
    if (source.equals("siteList"))
    {
      String value = request.getParameter("value");

      if (value == null || value.equals(""))
        return;
      UserList table = getUserList(pageInfo);
      if (value.equals("all"))
        table.showAllDetails();
      else
      {
        // value is a row number relative to the current page, parsed with Integer.decode; for
        // example, "2" with start index 11 expands list row 12.
        int relRow = Integer.decode(value).intValue();
        int actRow = relRow + table.getStartIndex() - 1;
        table.toggleDetailsCell(actRow, true);
      }
    }
    return;
  } // end of onShow()


  /**
   * This method gets invoked when the user clicks on hide hyper link in the
   * site list
   * 
   * @param pageinfo
   *          the page information.
   * @exception ServletException
   * @exception IOException
   **/
  protected void onHide(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String source = request.getParameter("source");
    if (source == null)
      return;
    // Mirrors onShow: "all" collapses every row, a page-relative number collapses a single row.
    if (source.equals("siteList"))
    {
      String value = request.getParameter("value");

      if (value == null || value.equals(""))
        return;
      UserList table = getUserList(pageInfo);
      if (value.equals("all"))
        table.hideAllDetails();
      else
      {
        int relRow = Integer.decode(value).intValue();
        int actRow = relRow + table.getStartIndex() - 1;
        table.toggleDetailsCell(actRow, false);
      }
    }
    return;
  } // end of onHide


  /**
   * This method sets the page header for the next page while forwarding.
   * 
   * @param pageinfo
   *          the page information.
   * @return the page header for the page
   **/
  protected String getPageHeader(PageInfo pageInfo)
  {
    // Keyed by the rendered file name like getHelpTopic; pages outside this wizard get a null
    // header.
    String pageName = pageInfo.getFileName();
    ResourceBundle rb = NLSUtil.getBundle(ARSetupMsg.class.getName(), pageInfo.getServletRequest());

    if (pageName.equals(SETUP_MS_PAGE1))
      return rb.getString("SETUP_MS_STEP1_HEADER");
    else if (pageName.equals(SETUP_MS_PAGE2))
      return rb.getString("SETUP_MS_STEP2_HEADER");
    else if (pageName.equals(SETUP_MS_PAGE3))
      return rb.getString("SETUP_MS_STEP3_HEADER");
    else if (pageName.equals(SETUP_MS_PAGE4))
      return rb.getString("SETUP_MS_STEP4_HEADER");
    else if (pageName.equals(SETUP_MS_PAGE5))
      return rb.getString("SETUP_MS_STEP5_HEADER");
    else if (pageName.equals(SETUP_MS_PAGE6))
      return rb.getString("SETUP_MS_STEP6_HEADER");
    else if (pageName.equals(SETUP_MS_PAGE7))
      return rb.getString("SETUP_MS_STEP7_HEADER");
    else if (pageName.equals(CUSTOMIZE_LINK_PAGE))
      return rb.getString("CUSTOMIZE_LINK_HEADER");
    return null;
  }


  /**
   * This method returns the cached customize link list, rebuilding it on the
   * customizeLink event.
   * 
   * @param pageinfo
   *          the page information.
   * @return the customizelinkList.
   **/
  protected ScheduleList getCustomizeLinkList(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ReplicationSetupBean setupBean = (ReplicationSetupBean) getBean(pageInfo);
    String event = request.getParameter("event");
    // The literal key here is the same as CUSTOMIZE_LIST_BEAN, which the rebuild below writes to.
    ScheduleList list = (ScheduleList) getCachedObject(pageInfo, "customizeLinkList");

    // The list is rebuilt and repopulated for the selected site only on the customizeLink event,
    // so any earlier unapplied edits are discarded; on all other events the cached list is
    // returned.
    if (event.equals("customizeLink"))
    {

      list = new ScheduleList(NLSUtil.getClientLocale(pageInfo.getServletRequest()));
      ReplicationSetupCommandHandler.getInstance()
          .populateCustomizeLinkList(setupBean, list);
      setCachedObject(pageInfo, CUSTOMIZE_LIST_BEAN, list);
    }

    return list;
  }


  /**
   * This method sets the request attributes for the individual beans(tables)
   * 
   * @param pageinfo
   *          the page information.
   **/
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    // The superclass attributes are set first, and the page-specific attributes below are added
    // after them.
    super.setRequestAttributes(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();
    ReplicationSetupBean bean = (ReplicationSetupBean) getBean(pageInfo);
    String pageName = pageInfo.getFileName();

    if (pageName.equals(SETUP_MS_PAGE1))
    {

      // In grid control mode the site selection column is shown, while the host, port and SID
      // columns and the add-rows button are hidden, because those values are not typed in.
      request.setAttribute("masteSiteList", getReplicationSiteList(pageInfo));
      request.setAttribute("isSiteVisible", new Boolean(isGridControl(pageInfo)));

      // hide the host/port/SID columns and the add rows button in
      // grid control mode
      request.setAttribute("isPortVisible", new Boolean(!isGridControl(pageInfo)));
      request.setAttribute("isHostVisible", new Boolean(!isGridControl(pageInfo)));
      request.setAttribute("isSIDVisible", new Boolean(!isGridControl(pageInfo)));
      request.setAttribute("isAdd5RowsVisible", new Boolean(!isGridControl(pageInfo)));
      request.setAttribute("isSelectionVisible", new Boolean(isGridControl(pageInfo)));

      ResourceBundle rb = NLSUtil.getBundle(ARSetupMsg.class.getName(), pageInfo
          .getServletRequest());
      String msg = "";

      if (isGridControl(pageInfo))
        msg = rb.getString("SETUP_MS_PAGE1_INST_TEXT_GC");
      else
        msg = rb.getString("SETUP_MS_PAGE1_INST_TEXT_DB");

      request.setAttribute("addMasterSitePageStatusText", msg);
    }
    else if (pageName.equals(SETUP_MS_PAGE2))
    {
      request.setAttribute("userList", getUserList(pageInfo));
    }
    else if (pageName.equals(SETUP_MS_PAGE3))
    {
      // Step 3 uses the cached default link schedule; if the locale has changed, both the cached
      // copy and the bean's copy are dropped so a new one is built.
      LinkSchedule defLinkSchedule = (LinkSchedule) getCachedObject(pageInfo, "defLinkSchedule");

      if (bean != null)
      {
        Locale currLocale = NLSUtil.getClientLocale(pageInfo.getServletRequest());
        Locale orgLocale = bean.getLocale();

        if (!currLocale.equals(orgLocale))
        {
          defLinkSchedule = null;
          bean.setLocale(currLocale);
          bean.setDefaultLinkSchedule(null);
        }
      }
      if (defLinkSchedule == null)
      {
        defLinkSchedule = bean.getDefaultLinkSchedule();
        setCachedObject(pageInfo, "defLinkSchedule", defLinkSchedule);
        // The schedule is cached under scheduleBean next to its link schedule, and onSubmitForm
        // and handleGoto read both keys back.
        setCachedObject(pageInfo, "scheduleBean", defLinkSchedule.getSchedule());
      }

      request.setAttribute("defLinkSchedule", defLinkSchedule);
      request.setAttribute("scheduleBean", defLinkSchedule.getSchedule());
      // The site table on step 3 is backed by the same UserList as step 2.
      request.setAttribute("siteList", getUserList(pageInfo));
    }
    else if (pageName.equals(SETUP_MS_PAGE4))
    {
      request.setAttribute("purgeScheduleList", getPurgeScheduleList(pageInfo));
    }
    else if (pageName.equals(SETUP_MS_PAGE5))
    {
      request.setAttribute("schemaList", getSchemaList(pageInfo));
    }
    else if (pageName.equals(SETUP_MS_PAGE6))
    {
      // Step 6 needs the host credentials segment, which handleGoto reads again on goto 7.
      setReqAttribute(request, "advreplHostCreds", getHostCredsBean(pageInfo));
    }
    else if (pageName.equals(CUSTOMIZE_LINK_PAGE))
    {
      request.setAttribute(CUSTOMIZE_LIST_BEAN, getCustomizeLinkList(pageInfo));
    }

  } // end of setRequestAttributes

  /**
   * This method gets the next URL to be forwaded when the user clicks on cancel
   * button on transaction.
   * 
   * @param pageinfo
   *          the page information.
   * @return the URL to be forwarded
   **/
  protected String getCancelURL(PageInfo pageInfo)
  {
    Map props = new HashMap();
    HttpServletRequest request = pageInfo.getServletRequest();
    String baseURL = null;
    String newPage = pageInfo.getFileName();

    String url;
    // Cancelling the customize page builds a goto 3 link, which handleGoto answers with step 3
    // without applying anything.
    if (newPage.equals(CUSTOMIZE_LINK_PAGE))
    {
      props.put("event", "goto");
      props.put("value", "3");
      props.put("pageName", CUSTOMIZE_LINK_PAGE);
      baseURL = URLUtil.getURL(request.getContextPath() + "/console/database/dist/advRepl/configureMS",
                               props);
      url = ParamUtil.appendParams(baseURL, "target,type", request);
    }

    else
    {
      // Cancelling any wizard step leads to the setup options page; in both cases the target and
      // type parameters are carried along.
      props.put("event", "showOptions");
      baseURL = URLUtil.getURL(request.getContextPath() + "/console/database/dist/advRepl/setup",
                               props);
      url = ParamUtil.appendParams(baseURL, "target,type", request);
    }

    return url;
  }


  /**
   * This method gets the event param with a value <code>apply</code> when the
   * user clicks on apply button in the customize links page
   * 
   * @param pageinfo
   *          the page information.
   * @return the current page if there are errors, else the schedule links page.
   **/
  protected String handleApply(PageInfo pageInfo) throws ServletException, IOException
  {
    // onApply runs only after a submit without errors; for the customize page the submit never
    // adds errors and onApply always returns null, so Apply there always ends on step 3.
    Hashtable errors = onSubmitForm(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();

    if (errors == null || errors.isEmpty())
    {
      errors = onApply(pageInfo);
    }
    if (errors != null && !errors.isEmpty())
    {
      request.setAttribute("errors", errors);
      return request.getParameter("pageName");
    }
    return SETUP_MS_PAGE3;
  }

  protected Hashtable onApply(PageInfo pageInfo)
  {

    // Apply has an effect only when posted from the customize page.
    String pageName = pageInfo.getServletRequest().getParameter("pageName");
    // hard coded page Name for now...
    if (pageName.equals(CUSTOMIZE_LINK_PAGE))
    {
      ReplicationSetupBean setupBean = (ReplicationSetupBean) getBean(pageInfo);
      // Holds only the rows that differ from the default link schedule, keyed by site.
      Map modifiedSchedules = getModifiedSchedules(pageInfo, setupBean);
      ReplicationSite fromSite = setupBean.getReplicationSite(setupBean.getCustomizedSite());

      // The whole map replaces the customized site's schedules, so rows set back to the defaults
      // stop being customized.
      if (fromSite != null)
      {
        fromSite.setCustomizedLinkSchedules(modifiedSchedules);
        UserList siteList = getUserList(pageInfo);

        // The first site row whose column 0 matches the customized site gets a summary in column
        // 5: the customized schedules as text, or a "none found" message when the map is empty.
        for (int i = 0; i < siteList.getRowCount(); i++)
        {
          if (fromSite.getSiteName().equals((String) siteList.getDataAt(i, 0)))
          {
            if (!modifiedSchedules.isEmpty())
            {
              String str = ReplicationSetupCommandHandler.getInstance()
                  .getCustomizedSchedulesAsText(modifiedSchedules);
              siteList.putDataAt(i, 5, str);
            }
            else
            {
              ResourceBundle rb = NLSUtil.getBundle(ARSetupMsg.class.getName(), pageInfo.getServletRequest());
              siteList.putDataAt(
                  i,
                  5,
                  rb.getString("NO_CUSTOMIZED_LINK_FOUND"));
            }
            break;

          }
        }

      }
    }
    // Always returns null, so handleApply never sees errors from here.
    return null;
  }


  /**
   * This private method is used by the onApply() method to get the list of site
   * for which the link schedules are customized for display purpose.
   * 
   * @param pageinfo
   *          reference to pageInfo
   * @return a map of link schedule objects that differ from the default,
   *         keyed by site.
   * @param setupBean
   *          the <code>ReplicationSetupBean</code> object
   **/
  private Map getModifiedSchedules(PageInfo pageInfo, ReplicationSetupBean setupBean)
  {
    // Uses the current customize rows, with the column layout written in onSubmitForm, and
    // compares them with the setup bean's default link schedule.
    ScheduleList list = getCustomizeLinkList(pageInfo);
    int totalRows = list.getRowCount();
    Map modifiedSites = new HashMap();
    // get the default values
    LinkSchedule defLinkSchedule = setupBean.getDefaultLinkSchedule();
    ARScheduleBean defSchBean = defLinkSchedule.getSchedule();

    Locale locale = NLSUtil.getClientLocale(pageInfo.getServletRequest());
    // compare against the defaults and collect the changed link schedules
    for (int rowIdx = 0; rowIdx < totalRows; rowIdx++)
    {

      // The casts require column 10 to hold an Integer and column 12 a Boolean, as onSubmitForm
      // stores them.
      String site = (String) list.getDataAt(rowIdx, 0);
      String date = (String) list.getDataAt(rowIdx, 1);
      String startHr = (String) list.getDataAt(rowIdx, 2);
      String startMin = (String) list.getDataAt(rowIdx, 4);
      String startSec = (String) list.getDataAt(rowIdx, 6);
      String amOrPm = (String) list.getDataAt(rowIdx, 16);
      String repeatInterval = (String) list.getDataAt(rowIdx, 9);
      Integer repeatFreq = (Integer) list.getDataAt(rowIdx, 10);
      String delaySecond = (String) list.getDataAt(rowIdx, 11);
      Boolean stopOnError = (Boolean) list.getDataAt(rowIdx, 12);
      String propagationProc = (String) list.getDataAt(rowIdx, 13);

      // The equals calls are made on the default values, so null row values compare as different
      // rather than throwing.
      if (!(defSchBean.getStartDateSB().equals(date)
          && defSchBean.getStartHourSB().equals(startHr)
          && defSchBean.getStartMinuteSB().equals(startMin)
          && defSchBean.getStartSecondSB().equals(startSec)
          && defSchBean.getStartAmPmSB().equals(amOrPm)
          && defSchBean.getRepeatIntervalSB().equals(repeatInterval)
          && defSchBean.getRepeatCountSB() == repeatFreq.intValue()
          && defLinkSchedule.getDelaySeconds().equals(delaySecond)
          && defLinkSchedule.getPropagationProc().equals(propagationProc) && defLinkSchedule
          .isStopOnError() == stopOnError.booleanValue()))
      {
        // A row is collected when any one field differs; for example, a delay of 30 seconds
        // against a default of 60, with all else equal, produces a new link schedule for that
        // site.
        LinkSchedule linkSch = new LinkSchedule(locale);
        ARScheduleBean schBean = linkSch.getSchedule();

        // If a setter throws, the remaining setters in this block are skipped and the row is still
        // collected with its delay, procedure and stop-on-error values.
        try
        {
          schBean.setStartDateSB(date);
          schBean.setStartHourSB(startHr);
          schBean.setStartMinuteSB(startMin);
          schBean.setStartAmPmSB(amOrPm);
          schBean.setRepeatIntervalSB(repeatInterval);
          schBean.setRepeatCountSB(repeatFreq);
          schBean.setStartSecondSB(startSec);
        }
        catch (Exception e)
        {
        }

        linkSch.setDelaySeconds(delaySecond);
        linkSch.setPropagationProc(propagationProc);
        linkSch.setStopOnError(stopOnError);

        // Keyed by the site name in column 0, so a repeated site keeps only its last row.
        modifiedSites.put(site, linkSch);
      }

    }
    return modifiedSites;

  }

  /**
   * Shadows the same named method in <code>SetupController</code>, with a few
   * differences in object cleanup.
   * 
   * @param pageinfo
   *          the page information.
   * @return the page returned by the superclass cancel handling.
   **/
  protected String onCancel(PageInfo pageInfo)
  {
    String pageName = pageInfo.getServletRequest().getParameter("pageName");
    // Cancelling the customize page keeps all wizard state; cancelling any other step drops the
    // cached setup data so the next run starts fresh. The customize list is left cached and is
    // rebuilt on the next customizeLink event.
    if (!pageName.equals(CUSTOMIZE_LINK_PAGE))
    {
      removeCachedObject(pageInfo, "repSetupBean");
      removeCachedObject(pageInfo, "msTableList");
      removeCachedObject(pageInfo, "userTableList");
      removeCachedObject(pageInfo, "defLinkSchedule");
      removeCachedObject(pageInfo, "scheduleBean");
      removeCachedObject(pageInfo, "purgeSchListBean");
      removeCachedObject(pageInfo, "schemaListTable");
    }
    return super.onCancel(pageInfo);

  }


  /**
   * Dispatches the request: the saveScript event is handled by
   * _handleSaveOptions, all other events by the superclass.
   * 
   * @param path
   *          the path of the current page
   * @param properties
   * @param queryParams
   * @param ctx
   *          ServletContext
   * @param request
   *          HttpServletRequest object
   * @param response
   *          HttpServletResponse object
   * @return next page forward
   **/
  public PageForward handleRequest(String path, Map properties, Map queryParams, ServletContext ctx,
                                   HttpServletRequest request, HttpServletResponse response)
      throws IOException, ServletException
  {

    String event = request.getParameter("event");

    if (s_log.isDebugEnabled())
    {
      s_log.debug("##### SetupController :: handleRequest => IN");
      s_log.debug("##### Event => " + event);
    }

    // Only saveScript is handled by _handleSaveOptions; every other event, including null, goes to
    // the superclass.
    if (!("saveScript".equals(event)))
    {
      if (s_log.isDebugEnabled())
        s_log.debug("Event is not specific :: calling super");

      return super.handleRequest(path, properties, queryParams, ctx, request, response);
    }
    else
    {
      if (s_log.isDebugEnabled())
        s_log.debug("Event is specific :: calling _handleSaveOptions");

      return _handleSaveOptions(path, properties, queryParams, ctx, request, response);
    }
  }

 /**
   * This is an inner class used by a process page to implement processing logic
  */
  public class ProcessingCode
  {
    /**
     * handleGoto fills these fields through the setters before the ProcessBean is stored;
     * validateAndDisplayReviewPage reads setupBean and, on failure, dbrb and session.
     */
    HttpSession session = null;

    String queueName = "";

    String queueSchemaName = "";

    EMConnection emConn = null;

    ResourceBundle dbrb = null;

    EMCredsSegmentBean credsBean = null;

    ReplicationSetupBean setupBean = null;

    PageInfo pageInfo = null;

    /**
     * Sets the session object
     * 
     * @param s
     */
    public void setSession(HttpSession s)
    {
      session = s;
    }


    /**
     * sets the EM Connection
     * 
     * @param conn
     */
    public void setEMConnection(EMConnection conn)
    {
      emConn = conn;
    }


    /**
     * Sets the credentials bean
     * 
     * @param credentialsBean
     */
    public void setCredsBean(EMCredsSegmentBean credentialsBean)
    {
      credsBean = credentialsBean;
    }


    /**
     * sets the setup bean
     * 
     * @param rsb
     */
    public void setSetupBean(ReplicationSetupBean rsb)
    {
      setupBean = rsb;
    }


    /**
     * sets the resource bundle object
     * 
     * @param rb
     */
    public void setResourceBundle(ResourceBundle rb)
    {
      dbrb = rb;
    }


    /**
     * sets the pageInfo object
     * 
     * @param pageInfo1
     */
    public void setPageInfo(PageInfo pageInfo1)
    {
      pageInfo = pageInfo1;
    }


    /**
     * This method checks for all the conditions and if it fails throws the
     * corresponding error message
     **/
    public void validateAndDisplayReviewPage() throws Exception
    {
      // The three setup-bean checks run in order, and the first one that throws stops the later
      // checks.
      try
      {
        if (s_log.isDebugEnabled())
          s_log.debug("+++++####### ConfigureMSController : validateAndDisplayReviewPage : IN");

        setupBean.checkPrivateDBLinks();
        setupBean.checkPushJobAvailability();
        setupBean.checkPurgeScheduleExist();

        if (s_log.isDebugEnabled())
          s_log.debug("+++++####### ConfigureMSController : validateAndDisplayReviewPage : OUT");
      }
      catch (Exception e)
      {
        Hashtable errors = new Hashtable();
        errors.put("titleText", dbrb.getString("ERRORS"));
        errors.put("mainText", e.getMessage());
        // The exception text is placed in the session under ERRORINFO when a session was set.
        if (session != null)
          session.setAttribute("ERRORINFO", e.toString());

        // Rethrowing passes the failure to whatever invoked the step, so the step counts as
        // failed.
        throw e;
      }
    }
  }


}// end of class
