package oracle.sysman.db.dblinks;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.dblinks.DB;
import oracle.sysman.emo.dblinks.DBLink;
import oracle.sysman.emo.dblinks.DBLinkUtil;
import oracle.sysman.emo.dblinks.DBLinkViewerBean;
import oracle.sysman.emo.dblinks.DBList;
import oracle.sysman.emo.dblinks.OverrideDBList;
import oracle.sysman.emo.dblinks.ScnViewerCommandHandler;

/**
 * This class is used for 'DBLink Manager & GroupView
 */
public class ScnViewerController extends DBController

{
	private static final Log4jLogger s_log = Log4jLogger.getInstance("ScnViewerController"); 
	private static String DBLINK_PAGE = "/database/dblinks/dblinkViewer";
  	private static String GROUP_VIEWER_PAGE = "/database/dblinks/groupViewer";
  	private static String GROUP_VIEWER_PAGE_NOSL = "database/dblinks/groupViewer";
  	private static String DBLINK_VIEWER_EVENT = "dblinkView";
  	private static String GROUP_VIEWER_EVENT = "groupView";

	ResourceBundle m_rb;

	/**
	 * Refreshes the metrics of the databases in the override DB list and
	 * returns to the group viewer or the DB link viewer page.
	 * @param pageInfo
	 * @return
	 */
	public String returnFromOverridePage(PageInfo pageInfo)
	{
	   HttpServletRequest request = pageInfo.getServletRequest();

        EMConnection repConn = null;
        try
        {
            ServletContext svltCtx = request.getSession().getServletContext(); 
            ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(svltCtx, ConnectionService.class.getName());
            repConn  = (EMConnection)connSrv.getConnection(request);
        
		
		ScnViewerCommandHandler commandHandler = ScnViewerCommandHandler.getInstance();
        
		DBLinkViewerBean bean = (DBLinkViewerBean)getBean(pageInfo);
		DB scnCompatDB = bean.getScnCompatDB();
		// The SCN compatibility selection is cleared each time the user returns from the override
		// page.
		if ( scnCompatDB != null)
			bean.setScnCompatDB(null);
		DBList dbl = bean.getDbUIList();
		HashMap dbMap = bean.getDbMap();
		
		// Returns an empty page name when the lists have not been loaded yet.
		if(dbl == null || dbMap == null)
			   return "";

		OverrideDBList ob = bean.getOverrideDBUIList();
		if (ob != null)
		{
			ArrayList overrideDBList = ob.getdbList();
			// Only databases from the override list that are also in the database map get new
			// metrics. Other entries are skipped without notice.
			if (overrideDBList.size() > 0)
			{
				for(  int i =0; i < overrideDBList.size(); i++)
				{

					DB dbBean = (DB)overrideDBList.get(i);
					String key = ScnViewerCommandHandler.getDBMapKey ( dbBean.getTargetName(), dbBean.getTargetType() );
					if ( dbMap.containsKey ( key ) )
					{
						DB db = (DB)dbMap.get(key);
						db.setCdbNoData(false);
						commandHandler.updateDBMetrics(db, repConn, bean);
						bean.updateDBData(true, true);
					}

				}
			}
		}
	 
        } catch(Exception ex)
        {
        	String msg = ex.getMessage();
        	Hashtable<String, String> errors = new Hashtable<String, String>();
            errors.put(m_rb.getString("EXCEPTION"), msg);
            request.setAttribute("errors", errors);
        	
        }
		  String groupTarget = request.getParameter("groupTarget");
          // A non-empty groupTarget parameter sends the user to the group viewer. Otherwise the
          // link viewer is shown.
          if(groupTarget != null && !groupTarget.equals("") )
        	  return GROUP_VIEWER_PAGE;
        
		  return DBLINK_PAGE;

	}

	/**
	 * Return the results page depending on the page we are currently on.
	 */
	public String getResultsPage(PageInfo pageInfo)
	{

		HttpServletRequest request = pageInfo.getServletRequest();
		String pageName = pageInfo.getFileName();
		// The page file name has no leading slash, so it is compared with the NOSL constant.
		if (GROUP_VIEWER_PAGE_NOSL.equals(pageName))
			return GROUP_VIEWER_PAGE;

		String pageFileName = request.getParameter("pageFileName");
		if (GROUP_VIEWER_PAGE.equals(pageFileName))
			return GROUP_VIEWER_PAGE;

		DBLinkViewerBean bean = (DBLinkViewerBean)getBean(pageInfo);
		if ( bean != null)
		{
			bean.updateDBDisplay(true);
			String type = bean.getTargetType();
			// Targets of type "composite" are groups and always go to the group viewer.
			if (type != null && type.equals("composite"))
			{
				
				return GROUP_VIEWER_PAGE;
			}
		}
		
		return DBLINK_PAGE;
	}
	
	public String getGroupResultsPage(PageInfo pageInfo)
	{
		DBLinkViewerBean bean = (DBLinkViewerBean)getBean(pageInfo);
		if ( bean != null)
		{
			// Group data is built again only when the bean marks it as no longer valid. Messages
			// from the rebuild are not passed on here.
			if ( !bean.getValidGroupData() )
			{
				Hashtable info = new Hashtable();
				bean.initGroupView(pageInfo, info);
			}
			bean.updateDBDisplay(true);
		}
		
		return GROUP_VIEWER_PAGE;
	}

	/**
	 * Updates the data of the selected databases, or of all databases when none is selected.
	 */
	public String updateCurrentResults(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		DBLinkViewerBean bean = (DBLinkViewerBean)getBean(pageInfo);
		if(bean == null)
			return getResultsPage(pageInfo);
		DBList dbl = bean.getDbUIList();
		HashMap dbMap = bean.getDbMap();
		
		if(dbl == null || dbMap == null)
			   return "";
		
		ServletRequestDataSet dset = new ServletRequestDataSet(request, "dbListTable");
    	int[] selectedIndices = getSelectedIndices(dset, dbl);
    	
    	// When no rows are selected, every database is updated.
    	if (selectedIndices.length <= 0 )
    	{
    		bean.updateDBData(true,false);
    		
    	}
    	else
    	{
    		ArrayList<String> selDBList = new ArrayList<String>();
    		for( int i =0; i < selectedIndices.length; i++)
        	{
    			String selDB = (String)dbl.getDataAt(selectedIndices[i],0);
    			String selDBType = (String)dbl.getDataAt(selectedIndices[i],2);
    			String key = ScnViewerCommandHandler.getDBMapKey ( selDB, selDBType );
    			// Rows with no entry in the database map are left out of the selection.
    			if ( dbMap.containsKey ( key ) )
    			{
    				DB db = (DB)dbMap.get(key);
    				selDBList.add(key);
    				
    			}
    			
    			// Identify the Database list which is been selected
    			bean.setSelectedList(selDBList);
        	}
    		// Here the update is limited to the selected list set above.
    		bean.updateDBData(true,true); 
    		
    	}
		
		 
				
		return getResultsPage(pageInfo);
	}

	/**
	 * Updates the database and link lists and renders the Links page.
	 * @param pageInfo
	 * @return
	 */
	public String onResolveDone(PageInfo pageInfo)
	{

		DBLinkViewerBean bean = (DBLinkViewerBean)getBean(pageInfo);
		if(bean != null)
		{
			bean.updateDBList();
			bean.updateDBLinksList();
			bean.updateUnknownDBLinksList();
			
		}
		return DBLINK_PAGE;
	}
	
	/**
	 * Filter Data Event
	 * @param pageInfo
	 * @return
	 */
	public String onFilterData(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		
		DBLinkViewerBean bean = (DBLinkViewerBean)getBean(pageInfo);

		onSubmitForm(pageInfo);

		String searchDBName  = request.getParameter("databaseName");
		String searchRemHeadroom  = request.getParameter("remainingHeadroom");
		String searchHost = request.getParameter("host");
		String searchVersion  = request.getParameter("version");
		String searchScnGrowthRate  = request.getParameter("scnGrowthRate");
				
		// A headroom value of "all" (any case) counts as no criterion. If another field starts a
		// filter, "all" is still stored as the headroom health.
		if( ( (searchDBName != null) && !searchDBName.trim().equals("")) || 
			((searchRemHeadroom != null) && !searchRemHeadroom.equalsIgnoreCase("all") && !searchRemHeadroom.trim().equals("")) || 
			((searchHost != null) && !searchHost.trim().equals("")) ||
			((searchVersion != null) && !searchVersion.trim().equals("")) ||
			((searchScnGrowthRate != null) && !searchScnGrowthRate.trim().equals("")))
		{
			DB searchDB = bean.getSearchDB();
			searchDB.clearSearchCriteria();
			
			searchDB.setTargetName(searchDBName);
			searchDB.setHost(searchHost);
			searchDB.setVersion(searchVersion);
			if (searchRemHeadroom != null && !searchRemHeadroom.trim().equals("") ){
				searchDB.getScnMetricData().setHeadRoomHealth(searchRemHeadroom);
			}
			if (searchScnGrowthRate != null && !searchScnGrowthRate.trim().equals("") ){
					try
					{
						// A growth rate that is not a whole number makes Long throw
						// NumberFormatException. The catch below reports the raw text under
						// INV_FILTER and skips filtering.
						searchDB.getScnMetricData().setScnGrowthRateVal(new Long(searchScnGrowthRate));
					}
					catch (Exception e)
						{

	    					String msg = e.getMessage();
	    					// The message is used only to decide whether to log the stack trace.
	    					// The error map shows the entered value, not the message.
	    					if (msg == null)
	    					{
	    						msg = m_rb.getString("EXCEPTION");
	    						DBLinkUtil.logStackTrace(e);
	    					}
		                	Hashtable<String, String> errors = new Hashtable<String, String>();
		                    errors.put(m_rb.getString("INV_FILTER"), searchScnGrowthRate);
		                    request.setAttribute("errors", errors);			 
							return getResultsPage(pageInfo);
							
						}
			}
			bean.filterData(searchDB);
		
		}else{
			// With no criteria the search object is cleared, and the filtered map becomes a copy
			// of the whole database map.
			if(s_log.isDebugEnabled())
				s_log.debug("##### NO search criteria mentioned ");
			DB searchDB = bean.getSearchDB();
			searchDB.clearSearchCriteria();
			bean.updateDBList();
			// HashMap.clone copies the map but not the DB objects, so the filtered map and the
			// full map share the same entries.
			HashMap<String, DB> clone = (HashMap)bean.getDbMap().clone();
			bean.setFilteredDBMap(clone);
		}

		return getResultsPage(pageInfo);
	}
	
	/**
	 * Filter Event
	 * @param pageInfo
	 * @return
	 */
	public String onFilterLinkData(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();

		DBLinkViewerBean bean = (DBLinkViewerBean)getBean(pageInfo);
		
		boolean incomingNotChanged = setIncomingFlag(pageInfo, bean); 
		// The duplicate flag is stored on the bean, but its result is not part of the criteria
		// test.
		setDuplicateFlag(pageInfo, bean);
		onSubmitForm(pageInfo);

		String searchName = request.getParameter("sourceTargetName");
		String searchDBLinkName = request.getParameter("dblinkName");
		String searchConnDesc  = request.getParameter("connDescriptorT");
		String searchOwner = request.getParameter("owner");

		// A change of the incoming flag alone is enough to filter again, even when every text
		// field is empty.
		if( ( (searchName != null) && !searchName.trim().equals("")) ||
			((searchDBLinkName != null) && !searchDBLinkName.trim().equals("")) ||
			((searchConnDesc != null) && !searchConnDesc.trim().equals("")) || 
			(!incomingNotChanged) ||
			((searchOwner != null) && !searchOwner.trim().equals(""))
			)
		{
			DBLink searchDBLink = bean.getSearchDBLink();
			searchDBLink.clearSearchCriteria();
			
			searchDBLink.setSourceTargetName(searchName);
			searchDBLink.setName(searchDBLinkName);
			searchDBLink.setConnectDescriptor(searchConnDesc);
			searchDBLink.setOwner(searchOwner);
					
			bean.filterData(searchDBLink);
		}else{
			if(s_log.isDebugEnabled())
				s_log.debug("##### NO search criteria mentioned ");
			DBLink searchDBLink = bean.getSearchDBLink();
			searchDBLink.clearSearchCriteria();
			bean.updateDBLinksList();
		}

		return DBLINK_PAGE;
	}

	/**
	 * Filter Event
	 * @param pageInfo
	 * @return
	 */
	public String onFilterUnknownLinkData(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();

		DBLinkViewerBean bean = (DBLinkViewerBean)getBean(pageInfo);

		boolean incomingNotChanged = setIncomingFlag(pageInfo, bean);                                       
		onSubmitForm(pageInfo);

		String unkName = request.getParameter("unkName");
		String unkDBLink = request.getParameter("unkDBLink");
		String unkConnDesc  = request.getParameter("unkConnDesc");
		String unkOwner = request.getParameter("unkOwner");
		
		if( ( (unkName != null) && !unkName.trim().equals("")) ||
			((unkDBLink != null) && !unkDBLink.trim().equals("")) ||
			((unkConnDesc != null) && !unkConnDesc.trim().equals("")) ||
			(!incomingNotChanged) ||
			((unkOwner != null) && !unkOwner.trim().equals(""))
			)
		{
		
			DBLink searchUnknownDBLink = bean.getSearchUnknownDBLink();
			searchUnknownDBLink.clearSearchCriteria();
			
			searchUnknownDBLink.setSourceTargetName(unkName);
			searchUnknownDBLink.setName(unkDBLink);
			searchUnknownDBLink.setConnectDescriptor(unkConnDesc);
			searchUnknownDBLink.setOwner(unkOwner);
			bean.filterUnknownLinkData(searchUnknownDBLink);
		}else{
			if(s_log.isDebugEnabled())
				s_log.debug("##### NO search criteria mentioned ");
			DBLink searchUnknownDBLink = bean.getSearchUnknownDBLink();
			searchUnknownDBLink.clearSearchCriteria();
			bean.updateUnknownDBLinksList();
			// Besides reloading the list, the stored unknown-link filter is cleared so that old
			// criteria do not carry over.
			bean.clearUnknownLinkDataFilter(); 
		}

		return DBLINK_PAGE;
	}
	
	private void setSearchDBCriteria(PageInfo pageInfo )
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		
		// Unlike onFilterData, a growth rate that is not numeric is not caught here, and
		// NumberFormatException reaches the caller.
		onSubmitForm(pageInfo);

		String searchDBName  = request.getParameter("databaseName");
		String searchRemHeadroom  = request.getParameter("remainingHeadroom");
		String searchHost = request.getParameter("host");
		String searchVersion  = request.getParameter("version");
		String searchScnGrowthRate  = request.getParameter("scnGrowthRate");
		
		DBLinkViewerBean bean = (DBLinkViewerBean)getBean(pageInfo);
		DB searchDB = bean.getSearchDB();
		searchDB.clearSearchCriteria();
		
		searchDB.setTargetName(searchDBName);
		searchDB.setHost(searchHost);
		searchDB.setVersion(searchVersion);
		if (searchRemHeadroom != null && !searchRemHeadroom.trim().equals("") ){
			searchDB.getScnMetricData().setHeadRoomHealth(searchRemHeadroom);
		}
		if (searchScnGrowthRate != null && !searchScnGrowthRate.trim().equals("") ){
			searchDB.getScnMetricData().setScnGrowthRateVal(new Long(searchScnGrowthRate));
		}
		
	}
	private void setSearchUnkDBLinkCriteria(PageInfo pageInfo )
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		
		onSubmitForm(pageInfo);

		String unkName = request.getParameter("unkName");
		String unkDBLink = request.getParameter("unkDBLink");
		String unkConnDesc  = request.getParameter("unkConnDesc");
		String unkOwner = request.getParameter("unkOwner");
		
		DBLinkViewerBean bean = (DBLinkViewerBean)getBean(pageInfo);
		DBLink searchUnknownDBLink = bean.getSearchUnknownDBLink();
		searchUnknownDBLink.clearSearchCriteria();
		
		searchUnknownDBLink.setSourceTargetName(unkName);
		searchUnknownDBLink.setName(unkDBLink);
		searchUnknownDBLink.setConnectDescriptor(unkConnDesc);
		searchUnknownDBLink.setOwner(unkOwner);
	
	}
	
	protected boolean setIncomingFlag(PageInfo pageInfo, DBLinkViewerBean bean)
	{
		HttpServletRequest request = pageInfo.getServletRequest();

		String target = request.getParameter("target");
		String currUNRFilter = (String)request.getSession().getAttribute(target + "currentUNRLinkFilter");

		// Only the advanced filter for unknown links ("showAdvFilterUnkDBLinkOptions") lets the
		// incoming checkbox change the bean. With any other filter, or no session value, the flag
		// is left alone and the method reports "unchanged". The session key has the target name in
		// front, so each target keeps its own filter choice.
		if ( ( currUNRFilter != null ) && ( (currUNRFilter == null) || currUNRFilter.equals("showAdvFilterUnkDBLinkOptions")  ) )
		{
			boolean prevIncoming = bean.getShowIncoming();
			String showIncoming = request.getParameter("showIncoming");
			if( (showIncoming != null) && showIncoming.equalsIgnoreCase("on") )
				bean.setShowIncoming(true);

			if ( (showIncoming != null) && showIncoming.equalsIgnoreCase("off") )
				bean.setShowIncoming(false);

			// A checkbox that is not ticked is not sent with the form, so a missing parameter
			// counts as "off".
			if ( showIncoming ==  null)
				bean.setShowIncoming(false);
			// Returns true when the flag is the same as before. Callers treat false as a filter
			// criterion on its own.
			return prevIncoming == bean.getShowIncoming();
		}
		return true;
	}	

	protected boolean setDuplicateFlag(PageInfo pageInfo, DBLinkViewerBean bean)
	{
		HttpServletRequest request = pageInfo.getServletRequest();

		// Same rule as the incoming flag: "on" sets it, while "off" or a missing parameter clears
		// it. Returns true when nothing changed.
		boolean prevDuplicates = bean.getShowDuplicates();
		String showDuplicates = request.getParameter("showDuplicates");
		if( (showDuplicates != null) && showDuplicates.equalsIgnoreCase("on") )
			bean.setShowDuplicates(true);

		if ( (showDuplicates != null) && showDuplicates.equalsIgnoreCase("off") )
			bean.setShowDuplicates(false);

		if ( showDuplicates ==  null)
			bean.setShowDuplicates(false);
		return prevDuplicates == bean.getShowDuplicates();
	}

	/**
	 * Handle Cancel Action
	 */
	@Override
	protected String onCancel(PageInfo pageInfo)
	{
		String url = getCancelURL(pageInfo);

		DBLinkViewerBean bean = (DBLinkViewerBean)getBean(pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();
		String groupTarget = bean.getGroupTarget();
		// When the bean has a group target, Cancel goes back to that group's viewer instead of the
		// search URL.
		if (groupTarget != null )
		{
			url = request.getContextPath() + "/console/database/dblinks/groupViewer?event=groupView&type=composite&target=" + groupTarget;

		}

		PageForward dbPage = new PageForward(url, true);
		// The cached bean is reset before the forward, so the next visit builds it again.
		resetBean(pageInfo);
		setPageForward(pageInfo, dbPage);

		return null;
	}
	
	/**
	 * Handle Cancel Action
	 */
	protected String onCancelGroup(PageInfo pageInfo)
	{
		String url = "/console/targets$ctxType=Groups";
		DBLinkViewerBean bean = (DBLinkViewerBean)getBean(pageInfo);
		// Group data is marked invalid, so the group view is built again the next time it opens.
		bean.invalidateGroupData();
		HttpServletRequest request = pageInfo.getServletRequest();
		String groupTarget = request.getParameter("groupTarget");
		// The groupTarget request parameter comes before the value stored on the bean.
		if(groupTarget == null)	groupTarget = bean.getGroupTarget();
		if (groupTarget != null )
		{
			url = request.getContextPath() + "/console/target/groups/view/admin?type=composite&target=" + groupTarget;

		}

		PageForward dbPage = new PageForward(url, true);
		resetBean(pageInfo);
		setPageForward(pageInfo, dbPage);

		return null;
	}

	/**
	 * Form the Cancel URL.
	 * The event parameter is reset.
	 */
	protected String getCancelURL(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();

		String target = request.getParameter("target");
		String type = request.getParameter("type");
		String cancelURL = "";

		// Only "oracle_database" targets get a cancel URL. For any other type an empty string is
		// returned.
		if ( (type != null) && type.equals("oracle_database"))
		{
			HashMap<String, String> props = new HashMap<String, String>();
			props.put("event", "redisplay");
			props.put("target", target);
			props.put("type", type);
			props.put("objectType", "DATABASE_LINK");
			props.put("otype", "schema");

			cancelURL = URLUtil.getURL( (request.getContextPath() + "/console/database/databaseObjectsSearch"), props);
		}
		return cancelURL;
	}

	/**
	 * Returns the page to display when no event is given.
	 */
	protected String getDefaultPage(PageInfo pageInfo)
	{
		return onScnViewEvent(pageInfo);
	}

	/**
	 * Override getBean method of DBController class.
	 */
	@Override
	public Object getBean(PageInfo pageInfo)
	{
		// The bean is cached per page under "DBLinkBean" and is built only on the first request.
		Object bean = getMyCachedObject(pageInfo, "DBLinkBean");

		HttpServletRequest request = pageInfo.getServletRequest();
		if (bean == null)
		{
			DBLinkViewerBean obj = new DBLinkViewerBean(pageInfo);
			obj.setLocale(oracle.sysman.emo.util.NLSUtil.getClientLocale(request));
			obj.initMessageBundle();
			String emUser = LoginUtil.getUserName(request);
			obj.setEMUser(emUser);
			obj.setDateFormat();
		
			// Initialize Target Details & Group Details
			String target = request.getParameter("target");
			String type = request.getParameter("type");
			obj.setTargetName(target);
			obj.setTargetType(type);

			try{
				
				
				// Groups ("composite") are set up through the group view, and messages from that
				// setup are put on the request. Any other type loads its data over the EM
				// connection.
				if (type != null && type.equals("composite") )
						// Initialize Group View
				{
						Hashtable info = new Hashtable();
						obj.initGroupView(pageInfo, info);
						if (info.size() > 0 )
							request.setAttribute("info", info);
				}
				else
					obj.initialize(getEMConnection(pageInfo));
			}catch (Exception e)
			{
				// If setup fails, the error is only logged, and the partly set up bean is still
				// cached.
				s_log.error("getBean.initialize() Exception: " + e);
			}

			setMyCachedObject(pageInfo, "DBLinkBean", obj);
			bean = obj;
		}
		((DBLinkViewerBean)bean).setPageInfo(pageInfo);
		return bean;

	}

	private void setRefreshAttributes(PageInfo pageInfo, String pageName)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		
		DBLinkViewerBean bean = (DBLinkViewerBean)getBean(pageInfo);
				
		// Set the page refresh with the current time
		if(bean != null)
			bean.setPageRefresh(oracle.sysman.emo.util.NLSUtil.getFormattedDate(request.getLocale(),new Date()));
		
		
		String event = request.getParameter("event");
		
		// This reads bean before the null check below, so it needs a bean whenever this event
		// arrives.
		if ("cancelDBLinkTopoView".equals(event))
			bean.setViewBy("1");
		// Without a bean the view falls back to "1", the database view.
		String viewBy = "1";
		if ( bean != null )
			viewBy = bean.getViewBy();
	
		request.setAttribute( "viewBy", viewBy);
		if ( viewBy.equals("1") )
		{
			request.setAttribute( "isDBView", "true");
			request.setAttribute( "isDBLinkTopoView", "false");
		}
		else
		{
			request.setAttribute( "isDBView", "false");
			request.setAttribute( "isDBLinkTopoView", "true");
			
		}
		
		String image = request.getContextPath() + "/images/refresh.gif";
		request.setAttribute( "refreshImage" , image);
		String dest = getTargetURL(pageInfo, DBLINK_VIEWER_EVENT);
		// The refresh link uses the group event only on the group viewer page. Every other page
		// uses the link viewer event.
		if (GROUP_VIEWER_PAGE.equals(pageName) )
		{
			dest = getTargetURL(pageInfo, GROUP_VIEWER_EVENT);
			
		}
		request.setAttribute( "refreshDest" , dest);
		String refreshChoice = request.getParameter("refreshChoice");

		// Choice "5" is never kept as the previous choice, so the page can leave that mode and go
		// back to the user's last real choice.
		if (refreshChoice != null)
		{
			bean.setRefreshChoice(refreshChoice);
			if (!refreshChoice.equals("5"))
				bean.setPrevRefreshChoice(refreshChoice);
			
		}
		String prev = bean.getPrevRefreshChoice();

		// While processing is in progress the choice is forced to "5". Afterwards the last saved
		// choice comes back, even if "5" was sent in this request.
		if(bean.getIsProcessingInProgress())
			bean.setRefreshChoice("5");
		else
			bean.setRefreshChoice(prev);
		
		refreshChoice = bean.getRefreshChoice();
		request.setAttribute( "refreshChoice", refreshChoice);
	}

}
