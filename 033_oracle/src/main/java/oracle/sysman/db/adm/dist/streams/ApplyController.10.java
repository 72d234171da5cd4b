package oracle.sysman.db.adm.dist.streams;

import java.io.IOException;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import oracle.cabo.ui.data.tree.ClientStateHGridDataProxy;
import oracle.cabo.ui.data.tree.HGridDataProxy;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.db.rsc.streams.ApplyMsg;
import oracle.sysman.db.rsc.streams.StreamsMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.dist.common.ComponentCommandHandler;
import oracle.sysman.emo.dist.common.ReplicationComponent;
import oracle.sysman.emo.dist.streams.apply.ApplyCommandHandler;
import oracle.sysman.emo.dist.streams.apply.GGXstreamApplyCommandHandler;
import oracle.sysman.emo.dist.streams.apply.GGXstreamApplyComponent;
import oracle.sysman.emo.dist.streams.apply.StatementsList;
import oracle.sysman.emo.dist.streams.apply.StreamsApplyComponent;
import oracle.sysman.emo.dist.streams.apply.XstreamApplyCommandHandler;
import oracle.sysman.emo.dist.streams.apply.XstreamApplyComponent;

public class ApplyController extends ComponentController
{
	/** Logger Instance */
	private static final Log4jLogger s_log = 
			Log4jLogger.getInstance("eml.streams.apply");


	/**
	 * <p>
	 * This method handles addition of statements to the event handler
	 * </p>
	 *
	 **/
	private String addOneStatementRow(PageInfo pageInfo)
	{
		// Any failure here is swallowed and the page is still returned, so a partially copied
		// table can be shown without an error.
		try 
		{
			HttpServletRequest request = pageInfo.getServletRequest();
			Hashtable errors = new Hashtable();
			
			// sets or unsets attributes for create mode
			Boolean isCreateModeb = (Boolean)request.getAttribute(
					"isCreateMode");
			// A null attribute leaves both mode flags untouched; true selects create mode and
			// false selects edit mode.
			if ((isCreateModeb != null) && (isCreateModeb.booleanValue() == true))
			{
				setReqAttribute(request, "isCreateMode", 
						new Boolean(true));
				setReqAttribute(request, "isEditMode", 
						new Boolean(false));
			}
			else if ((isCreateModeb != null) && (isCreateModeb.booleanValue() == false))
			{
				setReqAttribute(request, "isCreateMode", 
						new Boolean(false));
				setReqAttribute(request, "isEditMode", 
						new Boolean(true));
			}

			// set attributes of streams apply object from the request
			StreamsApplyComponent applyObject =
				(StreamsApplyComponent) getApplyMainBean(pageInfo);
			BeanUtils.setPropertiesFromRequest(applyObject, request, errors);

			// retrieve the statement list from the stateful bean
			StatementsList stmtList = 
				(StatementsList)getStatementsList(pageInfo);
			if (stmtList != null)
			{
				// add an empty row
				stmtList.addARow();
				// The row count is read after the new row is added, so the loop also covers the
				// new empty row. Request parameters for that index are normally absent, so its
				// statement becomes null.
				int rowCount = stmtList.getRowCount();
				for(int i=0;i<rowCount;i++)
				{
					// get incoming data from the first two columns
					String stmt          = (String)request.getParameter("stmtHandlerListTable:handlerStatement:" + i);
					String execSequence  = (String) request.getParameter( "stmtHandlerListTable:executionSequence:" + i);
					// keep the existing execution sequence when none was sent
					if((execSequence==null)|| execSequence.trim().equalsIgnoreCase(""))
	      { 
						// Column 1 holds the execution sequence; a blank field keeps the stored
						// value instead of clearing it.
						execSequence = (String)stmtList.getDataAt(i,1); 
	      }

					// copy into the stateful bean
					stmtList.putDataAt(i, 0, stmt);
					stmtList.putDataAt(i, 1, execSequence);
				}
			}
		} 
		catch (Exception e) 
		{
		}

		return "/database/dist/streams/apply/stmtDMLHandler";
	}

	/**
	 * This method handles the deletion of a statement, or of the whole
	 * handler, from the statement DML handlers
	 **/
	private String deleteStatementDMLHandler(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		try
		{
			// get input parameters
			String handlerName = getReqParameter(request, "handlerName" );
			String execSequence = getReqParameter(request, "execSequence");

			boolean deleteSuccess = true;

			StreamsApplyComponent applyObject = (StreamsApplyComponent) getApplyMainBean(pageInfo);
			// A non-blank execSequence removes a single statement; a blank or missing one drops
			// the whole handler.
			if((execSequence!=null)&&!execSequence.trim().equalsIgnoreCase(""))
			{
					/* 
					 * delete just the statement
					 */				
					deleteSuccess = applyObject.removeStatementFromHandler(getEMConnection(pageInfo), handlerName, execSequence);
			}
			else
			{
					/*
					 * delete the handler/configuration
					 */
					deleteSuccess = applyObject.dropStatementHandler(getEMConnection(pageInfo), handlerName);					
			}
 

			// refresh the event handler list
			if (deleteSuccess)
			{
				// This parameter table is filled but never read in this method; only the request
				// attributes below affect the page.
				Hashtable<String, String> hash = new Hashtable<String, String>();
				// Add URL parameters
				String target = getReqParameter(request, "target" );
				String type = getReqParameter(request, "type" );
				hash.put("type", type);
				hash.put("target", target);
				hash.put( "info", "general_handler" );
				hash.put("event","displayStmtHandlers");
				ResourceBundle rba = NLSUtil.getBundle(ApplyMsg.class.getName(), request);
				String msg = rba.getString("HANDLERS_UPDATED_92");
				setReqAttribute(request,"SUCC", msg);
				setReqAttribute(request, "display", "info" );
			}
			else
			{
				// An unsuccessful delete that raised no exception sets FAIL to an empty string, so
				// no message text is shown.
				setReqAttribute(request,"FAIL", "" );
				setReqAttribute(request, "display","error" );
			}
		}
		catch ( Exception ex )
		{
			// ignore errors, display error and continue on to listing
			Hashtable errors = new Hashtable();	
			ResourceBundle rb = NLSUtil.getBundle(StreamsMsg.class.getName(), request);					
			setErrorMessage(request, ex.getMessage(), 
					"error", rb.getString("ERROR"), errors);
			setReqAttribute(request,"FAIL", ex.getMessage() );
			setReqAttribute(request, "display","error" );
		}

		return "/database/dist/streams/apply/stmtDMLHandlersList";
	}

	protected String handleAvaliablePoliciesHGridEvents(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();

		String event = getReqParameter(request, "event");
		String state = getReqParameter(request, "state");
		String root = getReqParameter(request, "root");
		String node = getReqParameter(request, "node");

		// With no root parameter, the tree is rooted at "0".
		if (root == null)
			root = "0";
		/*
		 * the tree state is taken from the state parameters passed
		 * in the request
		 */
		HGridDataProxy proxy = null;

		// Without an event no proxy is built or cached, so any previously cached proxy stays in
		// effect.
		if (event == null)
		{
			return "/database/dist/streams/apply/stmtDMLHandlersList";
		}
		else if ("next".equals(event) || "previous".equals(event))
		{
			// The last argument is true only for "previous", which tells the proxy to page
			// backwards.
			proxy = new ClientStateHGridDataProxy(state, root, node, event.equals("previous"));
		}
		else if ("expand".equals(event))
		{
			proxy = new ClientStateHGridDataProxy(state, root, node);
		}
		else if ("focus".equals(event))
		{
			proxy = new ClientStateHGridDataProxy(state, root);
		}
		else if ("expandAll".equals(event))
		{
			proxy = new ClientStateHGridDataProxy(state, root, true);
		}
		else if ("collapseAll".equals(event))
		{
			proxy = new ClientStateHGridDataProxy(state, root, false);
		}
		else
		{	
			// An unrecognised event starts from a fresh proxy with no client state.
			proxy = new ClientStateHGridDataProxy();
		}

		((ClientStateHGridDataProxy) proxy).setBreadCrumbsEnabled(false);

		// The proxy is stored both in the page cache and as a request attribute, so later requests
		// and the current render see the same instance.
		setCachedObject(pageInfo, "hGridProxy", proxy);

		pageInfo.getServletRequest().setAttribute(
				"hGridProxy", proxy);

		return "/database/dist/streams/apply/stmtDMLHandlersList";
	}
	
	/**
	 * Get the Index of the selected handler from the Tree
	 * @param pageInfo
	 * @return the selected index, or -1 if none is selected
	 */
	private int getSelectedHandlerTreeIndex(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		
		int index = -1;
			
      String selectedIndex = request.getParameter("stmtHandlerList:selected");
			if (selectedIndex != null)
			{
				// This throws NumberFormatException if the parameter is present but not an
				// integer. The value is passed through unchanged as the index.
				int relativeIndex = Integer.parseInt(selectedIndex);
				index = relativeIndex;
			}
			
		return index;
	}
	
	public String getComponentType(PageInfo pageInfo)
	{
		return "apply";
	}

	public String getComponentName(HttpServletRequest request)
	{
		return request.getParameter("applyName");
	}
	
	public ComponentCommandHandler getComponentCommandHandler(PageInfo pageInfo)
	{
    HttpServletRequest request = pageInfo.getServletRequest();
    String purpose = getReqParameter(request,"purpose");
		ComponentCommandHandler handler = null;
    // When the request carries no purpose, the purpose of the cached or newly built component
    // decides the handler. A blank or unmatched purpose falls back to the plain apply handler.
    if((purpose ==null)||(purpose.trim().equalsIgnoreCase("")))
    { 
			ReplicationComponent repComp = getReplicationComponent(pageInfo);
			purpose= repComp.getPurpose();
		}
    if((purpose== null)||purpose.trim().equalsIgnoreCase(""))
    {
			handler = ApplyCommandHandler.getInstance();
    }
		else 
    {    
			// Purpose strings are compared case-insensitively after trimming. This list must stay
			// in step with the one in getReplicationComponent, or the handler and the component
			// type can disagree.
			if(purpose.trim().equalsIgnoreCase("Xstream In")||
         			purpose.trim().equalsIgnoreCase("Xstream Out"))
			{
				handler = XstreamApplyCommandHandler.getInstance();
			}
			else if(purpose.trim().equalsIgnoreCase("Goldengate Xout")||
						 purpose.trim().equalsIgnoreCase("GoldenGate Capture")||
			       purpose.trim().equalsIgnoreCase("GoldenGate Apply")||
						 purpose.trim().equalsIgnoreCase("Goldengate")||
						 purpose.trim().equalsIgnoreCase("Goldengate Xin"))
			{
				handler = GGXstreamApplyCommandHandler.getInstance();
			}
			else
			{
				handler = ApplyCommandHandler.getInstance(); 
			}
		}
		return handler;
	}

	public ReplicationComponent getReplicationComponent(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		StreamsApplyComponent repComp = null;
    try
		{
			String applyName    =  getReqParameter(request, "applyName");
      String purpose = getReqParameter(request,"purpose");
 		  String key = (applyName==null)?"":applyName;

			// The cache key combines the logged-in database user and the apply name, so each user
			// gets a separate component per apply process. A missing applyName maps to an empty
			// key, so all unnamed requests for one user share a single cached entry.
			repComp = (StreamsApplyComponent)getCachedObject(pageInfo, "ReplicationComponent"+"_"+getCurrentLoggedInDBUserName(pageInfo)+"_"+key);
			if(repComp==null)
			{	
				if((purpose == null)||(purpose.trim().equalsIgnoreCase("")))
		    {    
					repComp = new StreamsApplyComponent();
				}  
				else 
		    {  
		      // Same purpose groups as in getComponentCommandHandler. An unknown purpose still
		      // yields a plain StreamsApplyComponent, but the purpose text is stored as given.
		      if(purpose.trim().equalsIgnoreCase("Xstream In")||
		         purpose.trim().equalsIgnoreCase("Xstream Out"))
		      { 
						repComp = new XstreamApplyComponent();
		      }
		      else if(purpose.trim().equalsIgnoreCase("Goldengate Xout")||
							    purpose.trim().equalsIgnoreCase("Goldengate Xin")||
							    purpose.trim().equalsIgnoreCase("Goldengate")||
					   	      purpose.trim().equalsIgnoreCase("GoldenGate Capture")||
					   	      purpose.trim().equalsIgnoreCase("GoldenGate Apply"))
		      {
						repComp = new GGXstreamApplyComponent();
		      }
		      else
					{	
						repComp = new StreamsApplyComponent();
					}
				} 
				repComp.setComponentName(applyName);
				repComp.setComponentType(this.getComponentType(pageInfo));
		    if((purpose != null)&&(!purpose.trim().equalsIgnoreCase("")))
		    {  
				    repComp.setPurpose(purpose);
		    }
		    else
		    {   
				   // A blank purpose is stored as "Streams", so later lookups through
				   // getComponentCommandHandler resolve to the plain apply handler.
				   repComp.setPurpose("Streams");
		    }	
				// The component is cached before the locale, target and instance map are filled
				// in, so a failure after this point leaves a partly initialised component in the
				// cache. Later requests take the cached branch and skip this setup.
				setCachedObject(pageInfo,"ReplicationComponent"+"_"+getCurrentLoggedInDBUserName(pageInfo)+"_"+key, repComp);
				repComp.setLocale(NLSUtil.getClientLocale(pageInfo.getServletRequest()));
				repComp.setApplyName(applyName);
				String type         = getReqParameter(request,"type");
				String target     = getReqParameter(request,"target");
				repComp.setEMTargetName (target);
				repComp.setEMTargetType (type);
				// This throws if the "type" parameter is absent; the outer catch then records the
				// error and returns the component already cached above.
				boolean isRac = ( type.equals("rac_database") || RacDatabaseUtil.isRac(pageInfo,target,type,false));
				repComp.setIsRacDB(isRac);
				if(isRac)
				{
					if(type.equals("rac_database"))      
					{
						repComp.setInstanceMap(RacDatabaseUtil.getInstNamesMap(pageInfo,target,type));
					}
					else
					{
						// For a single instance of a RAC database, the map holds one entry from
						// the resolved instance name to the target name.
						Hashtable<String,String> htInst = new Hashtable<String,String>();
						try
						{
							htInst.put(RacDatabaseUtil.getRacInstName(pageInfo.getServletContext(),request,target,type),target);
						}
						catch(Exception ne)
						{
							if (s_log.isDebugEnabled())
							{
								s_log.debug(ne);
							}
							// If the RAC instance name cannot be resolved, the component is
							// returned without an instance map, and no error is shown to the user.
							return repComp;
						}
						repComp.setInstanceMap(htInst);
					}
				}
			}
		}
		catch ( Exception ex )
		{
			ex.printStackTrace();
			if (s_log.isDebugEnabled())
			{
				s_log.debug("EXCEPTION IN ApplyController::getReplicationComponent => " +ex );
			}
			Hashtable errors = new Hashtable();
			ResourceBundle rb = NLSUtil.getBundle(StreamsMsg.class.getName(), request);					
			setErrorMessage(request, ex.getMessage(), 
			                                "error",  rb.getString("ERROR"), errors);
			setReqAttribute(request,"FAIL", ex.getMessage() );
			setReqAttribute(request, "display","error" );
		}
		return repComp;
	}

	public boolean containsCompPerfChart(PageInfo pageInfo)
	{
		String pageName = pageInfo.getFileName();

		/*
		 * our page does contain a comp perf chart
		 */
		if("/database/dist/streams/apply/viewApplyDetails".equals(pageName))
		{
			return true;
		}

		return false;
	}

	protected String onRefreshComponentHome(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();

		setReqAttribute(request, "event",
				"applyDetails");
		return "/database/dist/streams/apply/viewApplyDetails";
	}

	public String getHomeURL(HttpServletRequest request, String componentName, String msgType,	String msg)
	{
		String returnURL = null;
		String target = getReqParameter(request, "target");
		String type = getReqParameter(request, "type");
		Hashtable<String, String> hash = new Hashtable<String, String>();
		hash.put("type", type);
		hash.put("target", target);
		// The message is added here and again below; the second put overwrites the first with the
		// same value.
		if (msgType != null && msg != null)
			hash.put(msgType, msg);
		String pageName = getReqParameter(request, "pageName");
		String pageFlag = (String) request.getSession().getAttribute("pageFlag");
		// The pageName parameter takes priority over the session pageFlag when choosing the
		// details page.
		if (pageName != null && pageName.trim().equalsIgnoreCase("/database/dist/streams/apply/viewApplyDetails"))
		{
			hash.put("event", "applyDetails");
			hash.put("mainEvent", "applyDetails");
		}
		else if (pageFlag != null && pageFlag.trim().equalsIgnoreCase("applyDetails"))
		{
			hash.put("event", "applyDetails");
			hash.put("mainEvent", "applyDetails");
			// An info message consumes the flag, so later redirects go back to the apply home
			// page.
			if (msgType != null && msgType .equalsIgnoreCase("infoMsg"))
				request.getSession().setAttribute("pageFlag", "");
		}
		else
		{
			/* 
			 * redirect to apply home
			 */
			hash.put("event", "applyMain");
		}
		String displayLevel = getReqParameter(request, "displayLevel");
		if(displayLevel!=null)
		{
			hash.put("displayLevel",displayLevel);
		}
		else
		{
		  // A missing displayLevel defaults to "componentLevel".
		  hash.put("displayLevel","componentLevel");
		}
		hash.put("applyName", componentName);
		if (msgType != null && msg != null)
			hash.put(msgType, msg);
		returnURL = request.getContextPath() + URLUtil.getURL("/console/database/dist/streams/apply", hash);
		return returnURL;
	}

	protected String getActionURL(PageInfo pageInfo, String action)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		String target = getReqParameter(request, "target");
		String type = getReqParameter(request, "type");
		String compName = getReqParameter(request, "applyName");
		// A missing apply name falls back to the cached component, which may build and cache a new
		// one as a side effect.
		if (compName == null || compName.equals(""))
			compName = getReplicationComponent(pageInfo).getComponentName();
		String mainEvent = getReqParameter(request, "mainEvent");
		Hashtable<String, String> hashy = new Hashtable<String, String>();
		hashy.put("type", type);
		hashy.put("target", target);
		// Only "stop" and "drop" set an event; any other action produces a URL with no event.
		if (action != null && action.trim().equalsIgnoreCase("stop"))
			hashy.put("event", "stop");
		else if (action != null && action.trim().equalsIgnoreCase("drop"))
			hashy.put("event", "drop");
		if (mainEvent != null)
			hashy.put("mainEvent", mainEvent);
		if (compName != null)
			hashy.put("applyName", compName);
		String yesDest = request.getContextPath() + URLUtil.getURL("/console/database/dist/streams/apply", hashy);
		return yesDest;
	}

	protected void onRevert(PageInfo pageInfo) throws ServletException, IOException
	{
		getApplyParamsListBean(pageInfo).revertToOriginal();
	}
}
