/*
 * Serves the RAC advisor central pages, where a user picks a cluster instance and is then sent on
 * to an advisor for that instance's database target. getRacAdvisorTasksObject supplies one
 * RacAdvisorTasksObject per cached session slot, reusing it across requests unless the database
 * connection changed. Most events either keep or rebuild that bean's instance list before being
 * handled. Advisor links are turned by getAdvisoryDest into a detour through the instances page
 * (event selectInstance). From there, onLaunchAdvisor maps the chosen row to an instance target
 * and forwards to the advisor URL.
 */
package oracle.sysman.db.rac;

import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.inst.AdvisorTasksController;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.inst.AdvisorTasksMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.license.LicenseUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.perf.bean.advfrwk.AdvisorTasksDataSource;
import oracle.sysman.emo.rac.advfrwk.RacAdvisorTasksObject;
import oracle.sysman.emo.rac.advfrwk.RacInstsDS;

import org.apache.log4j.Category;

public class RacAdvisorTasksController extends AdvisorTasksController
{
	public static final String INSTANCES_PAGE    = "/rac/advfrwk/instances.jsp";

	protected Object getBean(PageInfo pageInfo)
	{
		return getRacAdvisorTasksObject(pageInfo);
	}
	
	/**
	 * Looks for a RacAdvisorTasksObject under the "defaultBean" cache key, then under
	 * "advisorCentralBean". If neither holds one, or the cached bean's connection differs from
	 * this request's, it builds a new bean and stores it under both keys. Because the instance
	 * list is rebuilt here, any method that calls this can reset the row selection as a side
	 * effect.
	 */
	protected RacAdvisorTasksObject getRacAdvisorTasksObject(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
    
		Object defaultBean = getCachedObject(pageInfo,"defaultBean");

		RacAdvisorTasksObject bean = null;
		
		// A cached value of some other type under "defaultBean" is ignored, so the second key is
		// tried.
		if (defaultBean == null || (!(defaultBean instanceof RacAdvisorTasksObject))) 
		{
			defaultBean = getCachedObject(pageInfo, "advisorCentralBean");
		}

		if (defaultBean != null && defaultBean instanceof RacAdvisorTasksObject)
		{
			bean = (RacAdvisorTasksObject)defaultBean;
      
			if (bean != null) 
			{
				//The connection held by the cached bean may differ from the connection
				//of the current request, so take it from the bean.

				EMConnection connInBean = bean.getEMConnection();

				String event = request.getParameter("event");
				String source = request.getParameter("source");
		  
				//Rebuild the instance list unless the event works on the existing one
				if (event == null || !(event.equals("doLoad")
															 || event.equals("reload")
                               || event.equals("launchAdvisor") 
                               || event.equals("launchAWRBaselines") 
															 || (event.equals("sort") && source.equals("racInstsDS")))) 
				{
					// Rebuilding re-reads the instances, sorts them ascending by column 0 and
					// resets the selection to the first row.
					bean.initInsts(connInBean);
					bean.getRacInstsDS().sort(0,true);
          bean.setSelectedIndex(0);
				}

				//If the connection from the bean and the connection of the current request
				//are not the same, the cached bean is discarded.

				if (connInBean != getEMConnection(pageInfo))
        {
          bean = null; //other DB. Make a fresh start.
        }
			}
		}

    if (bean == null)
		{
			bean = new RacAdvisorTasksObject(getEMConnection(pageInfo));
      if (bean != null)
      {
        setCachedObject(pageInfo, "defaultBean", bean);
        setCachedObject(pageInfo, "advisorCentralBean", bean);
      }
		}

		// The locale is refreshed on every call, so a reused bean follows the client's current
		// locale.
		bean.setLocale(NLSUtil.getClientLocale(request));

		return bean;
	}

  /**
     * Define all events
       where the processing will be performed here first
  */
	protected String onEvent(String event, PageInfo pageInfo) 
         throws ServletException, IOException
	{
		String newPage = null;
		
		//Add new events to the IF chain
		//where the processing is performed here first
		if (event.equals("selectInstance"))
		{
			newPage = onSelectInstance(pageInfo);
		}
    else if (event.equals("launchAdvisor"))
    {
      newPage = onLaunchAdvisor(pageInfo);
    }
		else 
		{
		  //Do not add any new event unless the event needs to be processed here first
			//Call the super class onEvent to process any other event
			newPage = super.onEvent(event, pageInfo);
		}

		return newPage;
	}

	/**
	 * Only chooses the instances page; the instance list itself comes from the bean during
	 * rendering.
	 */
	protected String onSelectInstance(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		String newPage = INSTANCES_PAGE;

		return (newPage);
	}

  /**
   * Resolves the posted row to a RAC instance target and forwards to the advisor with target and
   * type appended. It returns null because the response is driven by the page forward, not by a
   * page name.
   */
  protected String onLaunchAdvisor(PageInfo pageInfo)
  {
    onSubmitForm(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();
    String forwardURL = request.getParameter("advisorURL");

    RacAdvisorTasksObject bean = getRacAdvisorTasksObject(pageInfo);

    // When no row is posted, row 0 is used and the bean's selection is left as it was.
    String sSelectedIndex = request.getParameter("racInstsDS:selected");
    int selectedIndex = 0;

    if (sSelectedIndex != null)
    {
      selectedIndex = Integer.parseInt(sSelectedIndex);
      bean.setSelectedIndex(selectedIndex);
    }

    String instName = (String)bean.getRacInstsDS().getDataAt(selectedIndex, 0);

    // For example, cluster target "prod" with row value "prod1" gives "prod_[INST]prod1".
    // RacTargetUtil then turns this into the registered instance target name of type
    // oracle_database.
    String target = bean.getTargetName() + "_[INST]" + instName;
    String type;

    type = "oracle_database";
    target = RacTargetUtil.getRacInstTargetName(pageInfo, target, type);

    HashMap props = new HashMap();
    props.put("target", target);
    props.put("type", type);

    // Only a path starting with a single "/" is forwarded to. Any other value, or a missing one,
    // falls back to the advisor central reload URL.
    if (!isLocalPath(forwardURL))
    {
      forwardURL = getAdvisoryCentralUrl(pageInfo);
    }

    forwardURL = ParamUtil.appendParams(forwardURL, props);

    setPageForward(pageInfo, new PageForward(forwardURL, true));

    return null;
  }

  /**
   * Rejects null, values not starting with "/", values starting with "//" or "/\", and any
   * character below 0x20 or equal to 0x7f. For example, "/em/console/x" passes while "//host/x"
   * fails.
   */
  private static boolean isLocalPath(String url)
  {
    if (url == null || !url.startsWith("/") || url.startsWith("//") || url.startsWith("/\\"))
    {
      return false;
    }
    for (int i = 0; i < url.length(); i++)
    {
      char c = url.charAt(i);
      if (c < 0x20 || c == 0x7f)
      {
        return false;
      }
    }
    return true;
  }
  
	/**
	 * For non-wizard advisors, the link is rewritten to return to this controller with event
	 * selectInstance, carrying the real destination in advisorURL. The rewrite happens only when
	 * the license check on that destination passes; otherwise the destination itself is returned.
	 */
	protected String getAdvisoryDest(PageInfo pageInfo, String advisorLinks)
	{
		//If advisor wizard, then always return the original destination without adding any additional parameters
		if (isDatabaseWizard(advisorLinks))
		{
			return super.getAdvisoryDest(pageInfo, advisorLinks);
		}
		
		HttpServletRequest request = pageInfo.getServletRequest();

		Hashtable props = new Hashtable();
		props.put("event", "selectInstance");
    
    String advisorURL =  request.getContextPath() + advisorLinks;
    
    advisorURL      = appendAdvisoryCentralToURL(pageInfo, advisorURL);
    
    props.put("advisorURL", advisorURL);

		String url = advisorURL;
    
    // The license check uses the real destination with target, type and dbPageNum copied from the
    // request.
    String urlForLicenseCheck = ParamUtil.appendParams(url, "target,type,dbPageNum", request);
    
    Vector missingPacks = new Vector();

    if (LicenseUtil.isLicensed(request, urlForLicenseCheck, missingPacks))
    {
      url = URLUtil.getURL(request.getRequestURI(), props);

      url = ParamUtil.appendParams(url, "target,type,dbPageNum", request);
    }

		return (url);
	}

	/**
	 * Besides the URLs and message bundles, it builds a map from instance number to instance
	 * target name for the advisor tasks data source.
	 */
	protected void setRequestAttributes(PageInfo pageInfo)
	{
		super.setRequestAttributes(pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();
		
		request.setAttribute("advisoryCentralURL", getAdvisoryCentralUrl(pageInfo));

		String advisorURL = request.getParameter("advisorURL");
		if (advisorURL != null)
		{
			request.setAttribute("advisorURL", advisorURL);
		}
    
		request.setAttribute("DBMsgBundle", new BundleDataObject(NLSUtil.getBundle(DBMsg.class.getName(), request)));
    request.setAttribute("racMsgBundle", new BundleDataObject(NLSUtil.getBundle(RacCommonMsg.class.getName(), request)));

    //End of setting of RAC specific request attributes
    
		//Set instance names
		RacAdvisorTasksObject bean = (RacAdvisorTasksObject)getBean(pageInfo);
  
		String target = request.getParameter("target");
		String type = request.getParameter("type");
  
		// Request parameters win; the bean's target is used only when either parameter is missing.
		if ((target == null || type == null) && bean != null)
		{
			target = bean.getTargetName();
			type = bean.getTargetType();
		}

		Hashtable instNamesMap = new Hashtable();
		try
		{
			if ((type != null) && type.equals("rac_database"))
			{
				Hashtable instNames = RacTargetUtil.getInstNamesMap(pageInfo, target, type);
				Hashtable instNums   = RacTargetUtil.populateInstTable(getEMConnection(pageInfo));
        
				Enumeration names = instNums.keys();
        
				// This joins two tables keyed by instance name. An instance missing from either
				// table is left out of the map.
				while (names.hasMoreElements())
				{
					String name = (String)names.nextElement();

					Integer num = (Integer)instNums.get(name);
					String instTargetName = (String)instNames.get(name);
          
					if (num != null && instTargetName != null)
					{
						instNamesMap.put(num, instTargetName);
					}
				}
			}
		}
		catch(Exception e)
		{
			RacTargetUtil.logStackTrace(s_log, "ERROR in RacAdvisorTasksController:" + e.toString(), e);
			e.printStackTrace();
		}
		((AdvisorTasksDataSource)getAdvisorTasksUIDataSource(pageInfo).getAdvisorTasksDS()).setInstNames(instNamesMap);
	}

	/**
	 * A sort of the instance table keeps the user on the instances page; any other sort shows the
	 * default page.
	 */
	protected String handleSort(PageInfo pageInfo) throws ServletException, IOException
	{
		String newPage = null;

		onSubmitForm(pageInfo);

		HttpServletRequest request = pageInfo.getServletRequest();
		onSort(pageInfo);

		String source = request.getParameter("source");

		if (source != null && source.equals("racInstsDS"))
		{       
			newPage = INSTANCES_PAGE;
		}
    else
    {
      newPage = getDefaultPage();
    }

		return (newPage);
	}

	/**
	 * Maps the "racInstsDS" sort source to the bean's instance data source, so onSort can sort it;
	 * other sources go to the superclass.
	 */
	protected Object getSourceObject(PageInfo pageInfo, String source)
	{
		Object sourceObject = null;

		if (source.equals("racInstsDS"))
		{
			RacAdvisorTasksObject bean  = (RacAdvisorTasksObject)getBean(pageInfo);

			if (bean != null)
			{
				RacInstsDS ds = bean.getRacInstsDS();
				sourceObject = ds;
			}
		}
		else
		{
			sourceObject = super.getSourceObject(pageInfo, source);
		}

		return sourceObject;
	}

  /**
   *   Get the page header.
   */
  public String getPageHeader(PageInfo pageInfo)
  {
      HttpServletRequest request = pageInfo.getServletRequest();

      ResourceBundle rb = NLSUtil.getBundle(AdvisorTasksMsg.class.getName(), request);

      String title = rb.getString("ADVISORY_CENTRAL");

      if (pageInfo.getFileName().equals(INSTANCES_PAGE))
      {
    	  rb = NLSUtil.getBundle(RacCommonMsg.class.getName(), request);	    	  
    	  title = rb.getString("ACTIVE_INSTANCES");
   	  
      }
      return title;
  }

	/**
	 * The bean's target and type override the request parameters. Links are added only for the
	 * advisor tasks page and the instances page; any other page gets an empty path.
	 */
	public Link [] getNavigatorPath(PageInfo pageInfo)
	{
    HttpServletRequest request = pageInfo.getServletRequest();
        
    Vector links = new Vector();
    
		if ("/database/instance/advfrwk/advisorTasks.jsp".equals(pageInfo.getFileName()) ||
        INSTANCES_PAGE.equals(pageInfo.getFileName())) 
		{
      String target = request.getParameter("target");
      String type = request.getParameter("type");
			
			RacAdvisorTasksObject bean = getRacAdvisorTasksObject(pageInfo);
			
      if (bean != null && bean.getTargetName() != null)
			{
				target = bean.getTargetName();
			}
			
			if (bean != null && bean.getTargetType() != null)
			{
				type = bean.getTargetType();
			}
			
			if (target != null && type != null)
			{
				RacLinkFactory.addRacAdvisoryCentralLinks(pageInfo, target, type, links, getDBPageNum(pageInfo));
        
				if (INSTANCES_PAGE.equals(pageInfo.getFileName()))
				{
					ResourceBundle rb = NLSUtil.getBundle(RacCommonMsg.class.getName(), request);
				  //Add the active instances entry to the navigation path

					Link tmpLink = new Link();
					tmpLink.setName("selectInstances");
					tmpLink.setDestination("");
					tmpLink.setText(rb.getString("ACTIVE_INSTANCES"));
					links.addElement(tmpLink);
				}
              
			}
		}

		Link[] path = new Link[links.size()];
		links.copyInto(path);
		return path;
	}

	/**
	 * Uses event reload, which the bean lookup treats as keeping the current instance list. Target
	 * and type come from the bean, not from the request.
	 */
	private String getAdvisoryCentralUrl(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();

		RacAdvisorTasksObject bean = getRacAdvisorTasksObject(pageInfo);
		Hashtable props = new Hashtable();
				
		props.put("event", "reload");
		
		if (bean != null && bean.getTargetName() != null)
		{
			props.put("target", bean.getTargetName());
		}
		
		if (bean != null && bean.getTargetType() != null)
		{
			props.put("type", bean.getTargetType());
		}
		
		return URLUtil.getURL(request.getRequestURI(), props);
	}
	
	/**
	 * Exact string match against the DatabaseWizards entries; a null advisorLinks would throw on
	 * equals.
	 */
	private boolean isDatabaseWizard(String advisorLinks)
	{
		boolean isDB = false;

		for(int i=0; i<DatabaseWizards.length; i++)
		{
			if (advisorLinks.equals(DatabaseWizards[i]))
			{
				isDB = true;
				break;
			}
		}
		
		return isDB;
	}

	private static Category s_log = Category.getInstance("db.rac");
}
