/*
 * Builds the model behind a home page for one target. The page shows the target's state and
 * version, job counts by kind and status, a devices table and an incidents table.
 * prepareDataByPage is the entry point for each request. A sort or paging event works on the
 * incidents data source already kept in the session. Any other request reloads version, state and
 * job counts through the repository connection and throws away both cached tables. Data shared
 * across requests lives in the HTTP session under fixed keys and is also copied into request
 * attributes for the page. Fields set by prepareDataByPage and getState are read later by
 * getGeneralMetrics and the populate methods, so prepareDataByPage must run before them.
 */
package oracle.sysman.db.ob;

import java.io.IOException;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.cabo.ui.data.tree.ClientStateHGridDataProxy;
import oracle.cabo.ui.data.tree.HGridDataProxy;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.data.TableUIDataSource;
import oracle.sysman.emSDK.data.TwoDDataSource;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.tgt.home.GeneralMetrics;
import oracle.sysman.emSDK.tgt.home.HomePageModel;
import oracle.sysman.emSDK.tgt.home.RelatedLinks;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.BeanUtil;
import oracle.sysman.emo.ob.DeviceObject;
import oracle.sysman.emo.ob.MetricItem;
import oracle.sysman.emo.ob.TargetObject;
import oracle.sysman.emo.util.EMLogger;

import org.apache.log4j.Category;

public class OsbHomePageModel  extends HomePageModel {


    private static final Category m_logger =
        Category.getInstance("em.ob");
    
    public final static String REFRESH_EVENT = "doLoad";
    
    public final static String EVENT_PARAM = "event";
    
    /**
     * Session and request key under which the ObBean is cached; getBean writes it and
     * setRequestAttributes copies it into the request.
     */
    private final static String OB_BEAN_HOME = "obBeanHome";
    /**
     * Session and request key for the devices data source; a full reload clears it so that
     * getDevicesDataSourceBean builds a new one.
     */
    private final static String OB_DEVICES_BEAN_HOME = "devicesDataSourceBeanHome";
    /**
     * Message bundle loaded in the constructor; it supplies the header labels and is passed into
     * the incidents and device data sources.
     */
    private ResourceBundle m_obBundle = null;
    private String m_targetname = null;
    private String m_targettype = null;
    private String m_targetHostName = null;    
    private String m_version = null;
    /**
     * Raw State value from the Response metric; the value "1" is shown as in service and anything
     * else as not in service.
     */
    private String m_state = null;
    /**
     * Message value from the Response metric. getState resets it to null on each call, and the
     * header shows it only when the state is not "1".
     */
    private String m_message = null;


  /**
   *  The constructor method.
   */
    public OsbHomePageModel(PageInfo pageInfo) {
     super(pageInfo);
     // The bundle is loaded once per model instance, and later methods reuse it instead of loading
     // it again.
     ObUtil objUtil = new ObUtil();
     m_obBundle = objUtil.getMsgBundle(pageInfo);
   }

  /**
   *  Prepare the model.
   */
   public void prepareDataByPage(PageInfo pageInfo,  OracleConnection dbCon,
        int pageIndex) throws Exception {
    HttpServletRequest request = pageInfo.getServletRequest();    
    // getBean also writes the bean back to the session and refreshes its repository connection, so
    // the bean changed below is the session copy.
    ObBean bean = (ObBean)getBean(pageInfo);        
    // Target name and type are kept in fields because populateDevicesDataSourceBean and
    // populateIncidentsDataSourceBean read them rather than taking them as parameters.
    m_targetname = getTargetName();
    m_targettype = getTargetType();
    String event  = request.getParameter(EVENT_PARAM);		
    bean.setPrev(null);

    //check if this is a sort operation, if yes handle sort
    if (event != null && event.equals("sort")) {
      handleSort(pageInfo);			
    }
    //check if this is a paging operation, if yes handle it
    else if (event != null && (event.equals("next") || event.equals("previous") || event.equals("goto"))) {
      handleGoto(pageInfo);
    }
    else {
        
        // getState also sets m_message, which getGeneralMetrics reads later when it builds the
        // header.
        m_version = getVersion(dbCon, m_targetname, m_targettype);  
        m_state = getState(dbCon, m_targetname, m_targettype);
        bean.setObVersion(m_version);
          bean.setAdminStatus(m_state);
        populateJobInfo(pageInfo, bean, dbCon, m_targetname, m_targettype);
        // The devices data source is cleared in the request, in the session and on the devices
        // bean. This forces getDevicesDataSourceBean to build a new one with a new DeviceObject
        // instead of reusing the one from the last request.
        request.setAttribute("devicesDataSourceBeanHome", null);
        setCachedObject(pageInfo, OB_DEVICES_BEAN_HOME, null);
        bean.getDevicesBean().setDevicesDataSource(null);
    
        // Dropping the cached incidents data source makes populateIncidentsDataSourceBean create a
        // new IncidentsDS instead of repopulating the previous one.
        request.setAttribute("incidentsDataSourceBean", null);    
        setCachedObject(pageInfo,"incidentsDataSourceBean", null);
    
        populateDevicesInfo(pageInfo);
        populateIncidentsDataSourceBean(pageInfo);
    }


    // These two calls run on every event, sort and paging included, so the devices table and the
    // cached incidents data source are repopulated on each request.
    populateDevicesInfo(pageInfo);
    populateIncidentsDataSourceBean(pageInfo);

   }

   /**
  * Handles the paging buttons (previous, next and goto) in incidents table
  */
  protected void handleGoto(PageInfo pageInfo)
		throws ServletException, IOException	{
    HttpServletRequest request = pageInfo.getServletRequest();    
		try	{
			// source names a property of the incidents data source, and BeanUtil reads that
			// property to find the table to page.
			String source = request.getParameter("source");
      // get the IncidentsDS from session

			Object sourceObject = getIncidentsDataSourceBean(pageInfo);	
			Object UIObject = BeanUtil.readBeanProperty(sourceObject, source);

			// Only a TableUIDataSource can be repositioned; with any other property value the data
			// is left as it is, but it is still saved back below.
			if (UIObject != null && UIObject instanceof TableUIDataSource) {
        
        // get the row index
				String value = request.getParameter("value");
				if (value != null && !value.equals(""))		{
					// value is a one-based row number from the page, so "11" becomes index 10 for
					// the first visible row. A non-numeric value throws NumberFormatException,
					// which the catch turns into a ServletException.
					int rowIndex  = Integer.parseInt(value);
					rowIndex = rowIndex - 1;
          ((TableUIDataSource)UIObject).setIndexOfFirstVisibleRow(rowIndex);
				}
			} 
      // save the incidents datasource in session again
      request.setAttribute("incidentsDataSourceBean",  (IncidentsDS)sourceObject);    
      // The data source is saved to both session and request, so the new position lasts for later
      // requests and is seen by this render.
      setCachedObject(pageInfo,"incidentsDataSourceBean", (IncidentsDS)sourceObject);
		}
		catch(Exception e)  {
			// Only the exception text is carried over; the original exception is not attached as
			// the cause.
			throw new ServletException(e.toString());
		}
  }
  
	/**
  * Handle Sort button click on incidents table
  */
  protected void handleSort(PageInfo pageInfo) throws ServletException, IOException  {
    HttpServletRequest request = pageInfo.getServletRequest();    
	  try	{
      String source = request.getParameter("source");
      // Without a source parameter nothing is sorted or saved.
      if (source == null || source.equals(""))
      {
        return;
      }
      // retrieve the IncidentsDS from session
			Object sourceObject = getIncidentsDataSourceBean(pageInfo);	
				// getIncidentsDataSourceBean never returns null, so this branch always runs. When
				// nothing was cached, a new, empty IncidentsDS is sorted and saved.
				if (sourceObject != null)
				{

          //check if this datasource is implementing TwoDDataSource
					if (sourceObject instanceof TwoDDataSource) {
          // cast to two dimensional datasource
					TwoDDataSource sortableDS = (TwoDDataSource) sourceObject;

          // get the column index by which sort is requested
					String value = request.getParameter("value");
					if (value != null && !value.equals("")) {
						// value is used as the column index as given. The direction flag passed to
						// sort is false only when state is exactly "ascending"; a missing or any
						// other state gives true.
						int columnIndex  = Integer.parseInt(value);

						// get the current state of the table
						String state = request.getParameter("state");

						// sort the datasource in appropiate order
						sortableDS.sort(columnIndex, state == null || !state.equals("ascending") );

						// reset the datasource to beginning position
						if (sortableDS instanceof TableUIDataSource) {
							((TableUIDataSource)sortableDS).setIndexOfFirstVisibleRow(0);
						}
                }
            }
          //save the sorted datasource in session
          request.setAttribute("incidentsDataSourceBean",  (IncidentsDS)sourceObject);    
          // The data source is saved back to session and request, so the order is kept across
          // later paging events.
          setCachedObject(pageInfo,"incidentsDataSourceBean", (IncidentsDS)sourceObject);
        }
		} catch(Exception e)  {
     // Failures are printed and not rethrown, for example a non-numeric column value. The request
     // then goes on with whatever order the data source already had.
     e.printStackTrace();
		}
  }

 /**
  * Gets General Metrics mainly for header display
  */

 public GeneralMetrics getGeneralMetrics(PageInfo pageInfo)
    {
      
    // The header is built from the session bean, not from the database, so it shows the state and
    // version stored by the last full reload in prepareDataByPage.
    GeneralMetrics metric = new GeneralMetrics(pageInfo);
 
    String stateImg = null;
    String stateStr = null;
    ObBean bean = (ObBean)getBean(pageInfo);    
    m_state = bean.getAdminStatus();
    // Example: an admin status of "1" gives the INSERVICE label and the inservice image, while "0"
    // or "" gives NOTINSERVICE and the other image.
    stateStr = m_state.equals("1") ? 
      m_obBundle.getString("INSERVICE") : m_obBundle.getString("NOTINSERVICE");
    stateImg = m_state.equals("1") ?
      "/em/images/database/ob/inservice.gif" : "/em/images/database/ob/notinservice.gif";
      metric.addGeneralMetric(m_obBundle.getString("STATE"), stateStr, null, stateImg);
      // The extra unlabeled row shows the Response metric message. It appears only when the target
      // is not in service and getState found a non-empty message on this model instance.
      if(!m_state.equals("1") && m_message != null && m_message.length() > 0)
        metric.addGeneralMetric(null, m_message, null);
      m_version = bean.getObVersion();
      metric.addGeneralMetric(m_obBundle.getString("LBL_VERSION"), m_version, null);
      
      //set cached objects to the page request
      setRequestAttributes(pageInfo, true);
    
    // By this point the bundle, bean, devices data source and HGrid proxy have been placed in
    // request attributes for the page.
    return metric;
  }

    @Override
    protected RelatedLinks getRelatedLinks(PageInfo pPageInfo)
    {
        // This page builds no related-links section.
        return null;
    }

    /**
     * Reads the target's version instance property through TargetObject; the connection must be an
     * EMConnection for the cast to succeed.
     */
    private String getVersion(OracleConnection dbCon, String targetName, String targetType) 
    {
        String version = "";
        version = TargetObject.getTargetInstanceProperty((EMConnection)dbCon, targetName, 
                targetType, "version", new EMLogger("em.ob"));
        return version;
    }
  
   /**
    * Looks up the target's host through TargetObject, with the same EMConnection cast as
    * getVersion.
    */
   private String getTargetHostName(OracleConnection dbCon, String targetName, String targetType) 
    {
        String hostname = "";
       
        hostname = TargetObject.getTargetHostName((EMConnection)dbCon, targetName, 
                targetType, new EMLogger("em.ob"));
        return hostname;
    }
  
  private String getState(OracleConnection dbCon, String targetName, String targetType) 
    {
        String state = "";
        // The reset keeps a message from an earlier call on this instance from appearing when the
        // target no longer reports one.
        m_message = null;
       
        // Walks the Response metric items: the value of the item named State becomes the result
        // and the item named Message goes into m_message. If several items match, the last one
        // wins; with no items the result stays "".
        ArrayList metrics = TargetObject.getTargetMetrics((EMConnection)dbCon, targetName, 
                targetType, "Response", new EMLogger("em.ob"));
        for(int i = 0; metrics != null && i < metrics.size(); i++) 
        {
            MetricItem mitem = (MetricItem)metrics.get(i);
            if(mitem.getName().equals("State") )
            {
                state = mitem.getValue();    
            }else
            if (mitem.getName().equals("Message") )
            {
                m_message = mitem.getValue(); 
            }
        }
        
        return state;
    }
    
  /**
   * Counts jobs in the Jobs metric by status and by kind, then writes every count and a drill-down
   * link for each status and kind into the bean.
   */
  private void populateJobInfo(PageInfo pageInfo, ObBean bean, OracleConnection dbCon, String targetName, String targetType) 
  {
	HttpServletRequest request = pageInfo.getServletRequest();    
    new ObUtil();
    // Set to true as soon as any metric item is seen. If the list is null or empty, the bean keeps
    // the counts and links it already had.
    boolean f_count = false;
    // Selects the help topic for the page on each full reload.
    Help.setHelpTopic(request, "oembkup_cs_osb_home_page");
		int active = 0;
		int active_r = 0; 
		int active_mm = 0;
		int active_dup = 0;	
    int active_orab = 0; 
		int active_orar = 0; 
		int pending = 0;
		int pending_r = 0;
		int pending_mm = 0;
		int pending_dup = 0;
    int pending_orab = 0; 
		int pending_orar = 0; 
		int userInputPending = 0;
		int userInputPending_r = 0;
		int userInputPending_mm = 0;
		int userInputPending_dup = 0;
		int userInputPending_orab = 0;
		int userInputPending_orar = 0;
		int failedIn24Hhours = 0;
		int failedIn24Hhours_r = 0;
		int failedIn24Hhours_mm = 0;
		int failedIn24Hhours_dup = 0;
		int failedIn24Hhours_orab = 0;
		int failedIn24Hhours_orar= 0;
		int completedIn24Hhours = 0;
		int completedIn24Hhours_r = 0;	
		int completedIn24Hhours_mm = 0;
		int completedIn24Hhours_dup = 0;
		int completedIn24Hhours_orab = 0;
		int completedIn24Hhours_orar = 0;
    String current_value = null;
    
		// The counters form a grid of five statuses (active, pending_resources,
		// pending_user_input, failed24, completed24) by six kinds. The kinds are database backup
		// (_orab), database restore (_orar), other backup (no suffix), other restore (_r), media
		// movement (_mm) and duplication (_dup).
		ArrayList jobCounts = TargetObject.getTargetMetrics((EMConnection)dbCon, targetName, 
        targetType, "Jobs", new EMLogger("em.ob"));    
        
		for(int i = 0; jobCounts != null && i < jobCounts.size(); i++) 
    {
      MetricItem mitem =(MetricItem)jobCounts.get(i);
			f_count = true;
      String job_value = mitem.getValue();
      String job_name = mitem.getName();
      mitem.getKey();
 
			// An item whose name contains Info carries a job description, and the items after it
			// carry that job's status as their value. current_value holds the latest description,
			// so later status items are classified by it. A status item seen before any Info item
			// has a null description and is not counted.
			if(job_name.indexOf("Info") != -1) 
      {
        current_value = job_value;
      }
			// Status is matched on the item value, not its name. Within a status the checks run in
			// a fixed order and the first match wins: "restore piece" goes to _orar before the
			// plain "restore" test, and "datafile backup" goes to _orab before the plain "backup"
			// test.
			if(mitem.getValue().equals("active")) 
      {
        if (current_value != null && (current_value.indexOf("datafile backup") != -1 || current_value.indexOf("incremental backup") != -1 || 
				current_value.indexOf("archivelog backup") != -1)) 
        {
					active_orab++;
				}else
          if (current_value != null && current_value.indexOf("restore piece") != -1)
          {
            active_orar++;
          }else
            if(current_value != null && current_value.indexOf("backup") != -1)
            {
              active++;
            }else
              if(current_value != null && current_value.indexOf("restore") != -1)
              {
                active_r++;
              }else
                if(current_value != null && current_value.indexOf("media movement") != -1) 
                {
                  active_mm++;
                }else
                  if(current_value != null && current_value.indexOf("duplication for") != -1) 
                  {
                    // A description that contains none of the phrases, such as one with no backup,
                    // restore, media movement or duplication text, adds to no counter.
                    active_dup++;
                  }
				
      }
      else
      if (mitem.getValue().equals("pending_resources"))
      {
          if (current_value != null && (current_value.indexOf("datafile backup") != -1 || current_value.indexOf("incremental backup") != -1 || 
          current_value.indexOf("archivelog backup") != -1)) 
        {
          pending_orab++;
        }else
          if (current_value != null && current_value.indexOf("restore piece") != -1)
          {
            pending_orar++;
          }else
            if(current_value != null && current_value.indexOf("backup") != -1)
            {
                pending++;
            }else
              if(current_value != null && current_value.indexOf("restore") != -1)
              {
                pending_r++;
              }else
                if(current_value != null && current_value.indexOf("media movement") != -1) 
                {
                  pending_mm++;
                }else
                  if(current_value != null && current_value.indexOf("duplication for") != -1) 
                {
                  pending_dup++;
                      }
			}else
        if(mitem.getValue().equals("pending_user_input"))
        {
            
          if (current_value != null && (current_value.indexOf("datafile backup") != -1 || current_value.indexOf("incremental backup") != -1 || 
          current_value.indexOf("archivelog backup") != -1)) 
        {
          userInputPending_orab++;
        }else
          if (current_value != null && current_value.indexOf("restore piece") != -1)
          {
            userInputPending_orar++;
          }else
            if(current_value != null && current_value.indexOf("backup") != -1) 
            {
              userInputPending++;
            }else
              if(current_value != null && current_value.indexOf("restore") != -1)
              {
                userInputPending_r++;
              }else
                if(current_value != null && current_value.indexOf("media movement") != -1) 
                {
                  userInputPending_mm++;
                }else
                  if(current_value != null && current_value.indexOf("duplication for") != -1) 
                  {
                    userInputPending_dup++;
                      }
				
        } else if(mitem.getValue().equals("failed24")) 
        {
          
          // For failed jobs the plain backup test comes last, after restore, media movement and
          // duplication. So a description containing both "duplication for" and "backup" counts as
          // duplication here but as backup under the other statuses.
          if (current_value != null && (current_value.indexOf("datafile backup") != -1 || current_value.indexOf("incremental backup") != -1 || 
          current_value.indexOf("archivelog backup") != -1))
        {
          failedIn24Hhours_orab++;
        }else
            if (current_value != null && current_value.indexOf("restore piece") != -1)
            {
              failedIn24Hhours_orar++;
            }else 
              if(current_value != null && current_value.indexOf("restore") != -1)
              {
                failedIn24Hhours_r++;
              }
              else
                if(current_value != null && current_value.indexOf("media movement") != -1) 
                {
                  failedIn24Hhours_mm++;
                }else
                  if(current_value != null && current_value.indexOf("duplication for") != -1) 
                  {

                    failedIn24Hhours_dup++;
                      }else
                    if(current_value != null && current_value.indexOf("backup") != -1)
            {
              failedIn24Hhours++;
            }
        } else
          if(mitem.getValue().equals("completed24")) 
      {
              
            if (current_value != null && (current_value.indexOf("datafile backup") != -1 || current_value.indexOf("incremental backup") != -1 || 
            current_value.indexOf("archivelog backup") != -1)) 
        {
          completedIn24Hhours_orab++;
        }else
          if (current_value != null && current_value.indexOf("restore piece") != -1)
          {
            completedIn24Hhours_orar++;
          }else
            if(current_value != null && current_value.indexOf("backup") != -1) 
            {
              completedIn24Hhours++;
            }else
              if(current_value != null && current_value.indexOf("restore") != -1)
              {
                completedIn24Hhours_r++;
              }else
                if(current_value != null && current_value.indexOf("media movement") != -1) 
                {
                  completedIn24Hhours_mm++;
                }else
					if(current_value != null && current_value.indexOf("duplication for") != -1) 
					{

						completedIn24Hhours_dup++;
					}
      }
    }

		// Counts are stored as strings. All thirty are written, zeros included, which replaces the
		// values from the last reload.
		if(f_count)
		{
			bean.setActiveDatabaseBackup(""+ active_orab);
			bean.setPendingDatabaseBackup(""+ pending_orab);
			bean.setUserInputPendingDatabaseBackup(""+ userInputPending_orab);
			bean.setFailedIn24HoursDatabaseBackup(""+ failedIn24Hhours_orab);
			bean.setCompletedIn24HoursDatabaseBackup(""+ completedIn24Hhours_orab);

			bean.setActiveDatabaseRestore(""+ active_orar);
			bean.setPendingDatabaseRestore(""+ pending_orar);
			bean.setUserInputPendingDatabaseRestore(""+ userInputPending_orar);
			bean.setFailedIn24HoursDatabaseRestore(""+ failedIn24Hhours_orar);
			bean.setCompletedIn24HoursDatabaseRestore(""+ completedIn24Hhours_orar);
			
			bean.setActive(""+ active);
			bean.setPending(""+ pending);
			bean.setUserInputPending(""+ userInputPending);
			bean.setFailedIn24Hours(""+ failedIn24Hhours);
			bean.setCompletedIn24Hours(""+ completedIn24Hhours);

			bean.setActiveRestore(""+ active_r);
			bean.setPendingRestore(""+ pending_r);
			bean.setUserInputPendingRestore(""+ userInputPending_r);
			bean.setFailedIn24HoursRestore(""+ failedIn24Hhours_r);
			bean.setCompletedIn24HoursRestore(""+ completedIn24Hhours_r);

			bean.setActiveMM(""+ active_mm);
			bean.setPendingMM(""+ pending_mm);
			bean.setUserInputPendingMM(""+ userInputPending_mm);
			bean.setFailedIn24HoursMM(""+ failedIn24Hhours_mm);
			bean.setCompletedIn24HoursMM(""+ completedIn24Hhours_mm);

			bean.setActiveDup(""+ active_dup);
			bean.setPendingDup(""+ pending_dup);
			bean.setUserInputPendingDup(""+ userInputPending_dup);
			bean.setFailedIn24HoursDup(""+ failedIn24Hhours_dup);
			bean.setCompletedIn24HoursDup(""+ completedIn24Hhours_dup);

			// Each link leads to a jobs page with the target from the request's target parameter,
			// type osb_server, a viewOptions status and a jtfilter kind. Database kinds use
			// dbjobs, other backup and restore use brjobs, and media movement and duplication use
			// manageJobs.
			bean.setActiveLinkDatabaseBackup(ObUtil.buildURL(request, "dbjobs","target",
				request.getParameter("target"),"type","osb_server","viewOptions","active", "viewfilter","24hours",
						"jtfilter","orabackup"));
      bean.setPendingLinkDatabaseBackup(ObUtil.buildURL(request, "dbjobs","target",
				request.getParameter("target"),"type","osb_server","viewOptions","pending", "viewfilter","24hours",
						"jtfilter","orabackup"));
      bean.setFailedLinkDatabaseBackup(ObUtil.buildURL(request, "dbjobs","target",
				request.getParameter("target"),"type","osb_server","viewOptions","failed", "viewfilter","24hours",
						"jtfilter","orabackup"));
      // Input-requested links carry no viewfilter, unlike the other links, which limit the view to
      // 24 hours.
      bean.setUserInputLinkDatabaseBackup(ObUtil.buildURL(request, "dbjobs","target",
				request.getParameter("target"),"type","osb_server","viewOptions","inputrequested" , 
						"jtfilter","orabackup"));
      bean.setCompletedLinkDatabaseBackup(ObUtil.buildURL(request, "dbjobs","target",
				request.getParameter("target"),"type","osb_server","viewOptions","complete", "viewfilter","24hours",
						"jtfilter","orabackup"));
			
		bean.setActiveLinkDatabaseRestore(ObUtil.buildURL(request, "dbjobs","target",
				request.getParameter("target"),"type","osb_server","viewOptions","active", "viewfilter","24hours",
						"jtfilter","orarestore"));
      bean.setPendingLinkDatabaseRestore(ObUtil.buildURL(request, "dbjobs","target",
				request.getParameter("target"),"type","osb_server","viewOptions","pending", "viewfilter","24hours",
						"jtfilter","orarestore"));
      bean.setFailedLinkDatabaseRestore(ObUtil.buildURL(request, "dbjobs","target",
				request.getParameter("target"),"type","osb_server","viewOptions","failed", "viewfilter","24hours",
						"jtfilter","orarestore"));
      bean.setUserInputLinkDatabaseRestore(ObUtil.buildURL(request, "dbjobs","target",
				request.getParameter("target"),"type","osb_server","viewOptions","inputrequested" , 
						"jtfilter","orarestore"));
      bean.setCompletedLinkDatabaseRestore(ObUtil.buildURL(request, "dbjobs","target",
				request.getParameter("target"),"type","osb_server","viewOptions","complete", "viewfilter","24hours",
						"jtfilter","orarestore"));
	      bean.setActiveLink(ObUtil.buildURL(request, "brjobs","target",
				request.getParameter("target"),"type","osb_server","viewOptions","active", "viewfilter","24hours",
						"jtfilter","backup"));
			
			bean.setPendingLink(ObUtil.buildURL(request, "brjobs","target",
				request.getParameter("target"),"type","osb_server","viewOptions","pending", "viewfilter","24hours",
						"jtfilter","backup"));
			bean.setFailedLink(ObUtil.buildURL(request, "brjobs","target",
				request.getParameter("target"),"type","osb_server","viewOptions","failed", "viewfilter","24hours",
						"jtfilter","backup"));
			bean.setUserInputLink(ObUtil.buildURL(request, "brjobs","target",
				request.getParameter("target"),"type","osb_server","viewOptions","inputrequested" , 
						"jtfilter","backup"));
			bean.setCompletedLink(ObUtil.buildURL(request, "brjobs","target",
				request.getParameter("target"),"type","osb_server","viewOptions","complete", "viewfilter","24hours",
						"jtfilter","backup"));
			
			bean.setActiveLinkRestore(ObUtil.buildURL(request, "brjobs","target",
				request.getParameter("target"),"type","osb_server","viewOptions","active", "viewfilter","24hours",
						"jtfilter","restore"));
			bean.setPendingLinkRestore(ObUtil.buildURL(request, "brjobs","target",
				request.getParameter("target"),"type","osb_server","viewOptions","pending", "viewfilter","24hours",
						"jtfilter","restore"));
			bean.setFailedLinkRestore(ObUtil.buildURL(request, "brjobs","target",
				request.getParameter("target"),"type","osb_server","viewOptions","failed", "viewfilter","24hours",
						"jtfilter","restore"));
			bean.setUserInputLinkRestore(ObUtil.buildURL(request, "brjobs","target",
				request.getParameter("target"),"type","osb_server","viewOptions","inputrequested" , 
						"jtfilter","restore"));
			bean.setCompletedLinkRestore(ObUtil.buildURL(request, "brjobs","target",
				request.getParameter("target"),"type","osb_server","viewOptions","complete", "viewfilter","24hours",
						"jtfilter","restore"));
			
			bean.setActiveLinkMM(ObUtil.buildURL(request, "manageJobs","target",
				request.getParameter("target"),"type","osb_server","viewOptions","active", "viewfilter","24hours",
						"jtfilter","mm"));
			bean.setPendingLinkMM(ObUtil.buildURL(request, "manageJobs","target",
				request.getParameter("target"),"type","osb_server","viewOptions","pending", "viewfilter","24hours",
						"jtfilter","mm"));
			bean.setFailedLinkMM(ObUtil.buildURL(request, "manageJobs","target",
				request.getParameter("target"),"type","osb_server","viewOptions","failed", "viewfilter","24hours",
						"jtfilter","mm"));
			bean.setUserInputLinkMM(ObUtil.buildURL(request, "manageJobs","target",
				request.getParameter("target"),"type","osb_server","viewOptions","inputrequested" , 
						"jtfilter","mm"));
			bean.setCompletedLinkMM(ObUtil.buildURL(request, "manageJobs","target",
				request.getParameter("target"),"type","osb_server","viewOptions","complete", "viewfilter","24hours",
						"jtfilter","mm"));
			
			bean.setActiveLinkDup(ObUtil.buildURL(request, "manageJobs","target",
				request.getParameter("target"),"type","osb_server","viewOptions","active", "viewfilter","24hours",
						"jtfilter","dup"));
			bean.setPendingLinkDup(ObUtil.buildURL(request, "manageJobs","target",
				request.getParameter("target"),"type","osb_server","viewOptions","pending", "viewfilter","24hours",
						"jtfilter","dup"));
			bean.setFailedLinkDup(ObUtil.buildURL(request, "manageJobs","target",
				request.getParameter("target"),"type","osb_server","viewOptions","failed", "viewfilter","24hours",
						"jtfilter","dup"));
			bean.setUserInputLinkDup(ObUtil.buildURL(request, "manageJobs","target",
				request.getParameter("target"),"type","osb_server","viewOptions","inputrequested" , 
						"jtfilter","dup"));
			bean.setCompletedLinkDup(ObUtil.buildURL(request, "manageJobs","target",
				request.getParameter("target"),"type","osb_server","viewOptions","complete", "viewfilter","24hours",
						"jtfilter","dup"));
		}
  }
  
  /**
   * Chooses which devices to list and fills the devices data source to match; the bean's optype
   * remembers the choice between requests.
   */
  public void populateDevicesInfo(PageInfo pageInfo){
    HttpServletRequest request = pageInfo.getServletRequest();    
    ObBean bean = (ObBean)getBean(pageInfo);
    String deviceListOptions = request.getParameter("deviceListOptions");
    // Both the current admin server and its short name are set to the admin host on each call.
    bean.setCurrentAS(bean.getAdminHost());
    bean.setAdminNameShort(bean.getAdminHost());
    // With no deviceListOptions parameter, the last choice stored in optype is reused. A null
    // optype defaults to probDevices, and an unrecognized optype leaves the option null, which
    // also ends in the problem list below.
    if(deviceListOptions == null){
      if(bean.getOptype() == null){
        deviceListOptions = "probDevices";
      } else 
        if (bean.getOptype().equals("probDevices")) {
          deviceListOptions = "probDevices";
        } else 
          if(bean.getOptype().equals("activeDevices")) {
            deviceListOptions = "activeDevices" ;
          } else 
            if(bean.getOptype().equals("allDevices")){
              deviceListOptions = "allDevices";
            }
    }
    
    // Any non-null option other than probDevices or activeDevices selects all devices: "xyz" sets
    // optype to allDevices and populates with "all".
    if(deviceListOptions != null && !deviceListOptions.equals("probDevices")) {
      if(deviceListOptions.equals("activeDevices")){
        bean.setOptype("activeDevices");
        populateDevicesDataSourceBean(pageInfo, "active");
      } else 
      {
        bean.setOptype("allDevices");
        populateDevicesDataSourceBean(pageInfo, "all");
      }
      
    } else {
      bean.setOptype("probDevices");
      populateDevicesDataSourceBean(pageInfo, "problem");
    }
   }

  /**
   * Generate the OB devices data source
   */
  protected Object getDevicesDataSourceBean(
      PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();    
    // A cached devices data source is reused. Only when there is none is a new DeviceObject built
    // from the bean's repository connection and admin host and handed to the devices bean to
    // produce the data source.
    Object oc = getCachedObject(pageInfo, OB_DEVICES_BEAN_HOME);
    DevicesDS oc1 = (DevicesDS)oc;

    if (oc == null) 
    {
      ObBean obj = (ObBean)getBean(pageInfo);
      DevicesBean devsBean =obj.getDevicesBean();
      DeviceObject deviceObject = new DeviceObject(obj.getRepConn(), m_obBundle, obj.getAdminHost(), null,  null, null, null, null, null);
      devsBean.setDeviceObject(deviceObject);
      oc1 = devsBean.getDevicesDataSource(request);
   
    }
    // The data source is stored in both request and session on every call, cached or new, so the
    // page and later requests see the same instance.
    request.setAttribute(OB_DEVICES_BEAN_HOME, oc1);
    setCachedObject(pageInfo, OB_DEVICES_BEAN_HOME, oc1);  
    return oc1;
  }
    
  protected void populateDevicesDataSourceBean(PageInfo pageInfo, String status)
  {
    ObBean bean = (ObBean)getBean(pageInfo);      
       try {
         DevicesDS oc1 = (DevicesDS) getDevicesDataSourceBean(pageInfo);   
          // status is "active", "all" or "problem", as chosen by populateDevicesInfo, and the
          // target fields come from prepareDataByPage. Exceptions are printed and not rethrown, so
          // rendering goes on.
          oc1.populate(bean.getRepConn(), m_targetname, m_targettype, status);  
       }
        catch(Exception ex) {
          ex.printStackTrace();
        }   
  }
    
  /**
  * Generate the OB Incidents data source
  */
  protected IncidentsDS getIncidentsDataSourceBean(
      PageInfo pageInfo)
  {
       // reuse the incidents datasource from session, or create a new one
       IncidentsDS oc1 = 
         (IncidentsDS) getCachedObject(pageInfo, "incidentsDataSourceBean");
      
       // A new instance is returned but not cached here; handleGoto and handleSort cache it
       // themselves when they save.
       if (oc1 == null) 
       {
         oc1 = new IncidentsDS(m_obBundle);
       } 
       return oc1;
  }
    
  protected void populateIncidentsDataSourceBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();    
    ObBean bean = (ObBean)getBean(pageInfo);    
    // The session copy is reused when present; a new IncidentsDS is created when a full reload has
    // cleared it.
    IncidentsDS oc1 = (IncidentsDS) getCachedObject(pageInfo, "incidentsDataSourceBean");
    try {
      if (oc1 == null) 
       {
         oc1 = new IncidentsDS(m_obBundle);
       } 
      oc1.populate(pageInfo, bean.getRepConn(), m_targetname, m_targettype);
    }
      catch(Exception e) {
        e.printStackTrace();
      }
    
    // The data source is cached even when populate failed, so the next request reuses the same
    // instance.
    setCachedObject(pageInfo,"incidentsDataSourceBean", oc1);
    request.setAttribute("incidentsDataSourceBean",  oc1);
    }
    
    /* Sets cached objects to the page request */
    private void setRequestAttributes(PageInfo pPageInfo, boolean fHGrid){

        HttpServletRequest request = pPageInfo.getServletRequest();
        // The bundle is wrapped in a BundleDataObject so the page can read its strings as a data
        // object.
        request.setAttribute("obBundle", new BundleDataObject(m_obBundle));
      
        // Copies the session-cached bean and devices data source into the request for this render;
        // either may be null if nothing has been cached yet.
        request.setAttribute(OB_BEAN_HOME, getCachedObject(pPageInfo, OB_BEAN_HOME));
        request.setAttribute(OB_DEVICES_BEAN_HOME, getCachedObject(pPageInfo, OB_DEVICES_BEAN_HOME));
      /*
       * instantiate the proxy object.
       */
        if(fHGrid)
            setHGridProxy(pPageInfo);
    }  
   
    /* Instantiates HGrid proxy if refresh called from previous,next,focus,expand, expandAll, collapseAll 
   or a new instance in rest of cases*/
  private void setHGridProxy(PageInfo pPageInfo){
    HttpServletRequest request = pPageInfo.getServletRequest();
    HGridDataProxy proxy = null;
    String event = request.getParameter(EVENT_PARAM);
    String selectedNode = request.getParameter("state");
    String rootNode = request.getParameter("root");
    String nodeToBeExpanded = request.getParameter("node");

    // The root node may arrive under either root or _root, and root takes precedence.
    if(rootNode == null) rootNode = request.getParameter("_root");
    // previous passes true and next passes false as the last argument. expand, focus, expandAll
    // and collapseAll each use their own constructor, and any other or missing event gets a
    // default proxy.
    if(event != null && (event.equals("previous") || event.equals("next"))){
      if(event.equals("previous"))
        proxy = new ClientStateHGridDataProxy(selectedNode, rootNode, nodeToBeExpanded, true);
      else 
        proxy = new ClientStateHGridDataProxy(selectedNode, rootNode, nodeToBeExpanded, false);
    }else 
      if("expand".equals(event))
        proxy = new ClientStateHGridDataProxy(selectedNode, rootNode, nodeToBeExpanded);
      else if("focus".equals(event)) 
        proxy = new ClientStateHGridDataProxy(selectedNode, rootNode);
      else if("expandAll".equals(event))
        proxy = new ClientStateHGridDataProxy(selectedNode, rootNode, true);
      else if("collapseAll".equals(event))
        proxy = new ClientStateHGridDataProxy(selectedNode, rootNode, false);
      else
        proxy = new ClientStateHGridDataProxy();

      ((ClientStateHGridDataProxy)proxy).setBreadCrumbsEnabled(false);
      // Breadcrumbs are turned off in every case before the proxy is exposed as the proxy request
      // attribute.
      request.setAttribute("proxy", proxy);
  }
  
///////////////////////////////////////////////////////////////////////////////
//                                                                           //
//                 Cache code                                                //
//                                                                           //
///////////////////////////////////////////////////////////////////////////////   
  protected void setCachedObject(PageInfo pageInfo, String key, Object value) 
  {
    HttpServletRequest request = pageInfo.getServletRequest();    
    // getSession(true) creates a session when none exists, so the cache belongs to the user
    // session and outlives the request. Under the servlet API, storing null removes the attribute.
    HttpSession session = request.getSession(true); 
    session.setAttribute(key, value); 
  }

  protected Object getCachedObject(PageInfo pageInfo, String key) 
  {
    HttpServletRequest request = pageInfo.getServletRequest();    
    HttpSession session = request.getSession(true); 
    // Returns null when the key was never set or has been cleared.
    return session.getAttribute(key); 
  }
    
  protected Object getBean(PageInfo pageInfo)
  {
    pageInfo.getServletRequest();    

    // Each call loads the bean and writes it back to the session, so any changes a caller makes to
    // it last for later requests.
    ObBean obj = loadObBean(pageInfo);
    setCachedObject(pageInfo,OB_BEAN_HOME, obj);
    return obj;
  }

  protected ObBean loadObBean(PageInfo pageInfo)
  {
	HttpServletRequest request = pageInfo.getServletRequest();   
    ObUtil obUtil = new ObUtil();
    // A newly created bean gets the message bundle and the request locale only once; later
    // requests reuse the session copy.
    ObBean obj = (ObBean)getCachedObject(pageInfo, OB_BEAN_HOME);
    
    if (obj == null) 
    {
      obj = new ObBean(); 
      obj.setObBundle(obUtil.getMsgBundle(pageInfo));
      obj.setLocale(request.getLocale());
    }
    
    // A missing or empty admin host defaults to the target name.
    if ((obj.getAdminHost() == null) || (obj.getAdminHost().length() == 0)) 
    {
      obj.setAdminHost(getTargetName());
    }
    
    // The repository connection is replaced on every load, so the bean holds this request's
    // connection and not one from an earlier request.
    obj.setRepConn(ObUtil.getRepositoryConnection(pageInfo));
    return obj;
  }
    
}
