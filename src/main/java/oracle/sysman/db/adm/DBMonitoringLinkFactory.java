/*
 * Builds breadcrumb paths for database monitoring pages by appending Link objects to a
 * caller-supplied Vector, then adds single links for pages such as top SQL, baselines, snapshots,
 * top sessions and service details. Most PageInfo entry points create a seed Link named after the
 * page path and pass it to an overload that takes the servlet context and request. That overload
 * either hands the work to RacLinkFactory when RacTargetUtil reports a cluster context, or calls
 * addTabsInfo and then addDBTargetLinks, which appends the database home link. The target and type
 * usually come from request parameters, and many methods fall back to session attributes when a
 * parameter is absent. Link text is read from the DBMsg resource bundle for the request locale.
 * Some methods change the destination of the last element after the others have appended to it, so
 * the order of calls matters.
 */
package oracle.sysman.db.adm;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.rac.RacLinkFactory;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.uix.DBConstants;
import oracle.sysman.db.uix.DBLinkFactory;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.nav.LinkFactoryManager;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.adm.TimeInterval;
import oracle.sysman.emo.perf.hist.Interval;

/**
 * The DBMonitoringLinkFactory initializes the database specific links to the
 * database home page.
 */

public class DBMonitoringLinkFactory extends DBLinkFactory
  implements DBConstants
{

  /**
   * Creates the factory under the name "database", which the superclass keeps through setName.
   */
  public DBMonitoringLinkFactory()
  {
    super();
    // The superclass constructor runs first, so this name replaces any default it sets.
    setName("database");
  }

  /**
   * Seeds a Link whose name is the current page path and passes it to the overload that chooses
   * between the cluster breadcrumb and the plain database breadcrumb; no refresh parameters are
   * added.
   */
  public static void addTargetLinks(PageInfo pageInfo, java.util.Vector vect,
          int pageNum)
  {
    Link myLink = new Link();
    myLink.setName(pageInfo.getPath());
    addTargetLinks(pageInfo, myLink, vect, pageNum);
  }

  /**
   * Passes a null interval, so the database home link gets no "&refreshChoice=HIST_CUST" suffix.
   */
  public static void addSessionTargetLinks(PageInfo pageInfo, java.util.Vector vect,
          int pageNum)
  {
    addSessionTargetLinks(pageInfo, vect, pageNum, null);
  }
  
  /**
   * Seeds a Link named after the page path; a non-null interval reaches addDBTargetLinks only when
   * the target is not a cluster target.
   */
  public static void addSessionTargetLinks(PageInfo pageInfo, java.util.Vector vect,
          int pageNum, Interval interval)
  {
    Link myLink = new Link();
    myLink.setName(pageInfo.getPath());
    addSessionTargetLinks(pageInfo, myLink, vect, pageNum, interval);
  }

  /**
   * Seeds a Link named after the page path and delegates to the variant that, for cluster targets,
   * uses the session-as-consumer links from RacLinkFactory.
   */
  public static void addSessionTargetLinks10i(PageInfo pageInfo, java.util.Vector vect,
          int pageNum)
  {
    Link myLink = new Link();
    myLink.setName(pageInfo.getPath());
    addSessionTargetLinks10i(pageInfo, myLink, vect, pageNum);
  }
  
  /**
   * Seeds a Link named after the page path for the service-consumer breadcrumb, with no interval.
   */
  public static void addServiceTargetLinks(PageInfo pageInfo, java.util.Vector vect,
          int pageNum)
  {
    Link myLink = new Link();
    myLink.setName(pageInfo.getPath());
    addServiceTargetLinks(pageInfo, myLink, vect, pageNum);
  }
  
  /**
   * Same as the three-argument variant, except that the interval is passed on to addDBTargetLinks
   * in the non-cluster case.
   */
  public static void addServiceTargetLinks(PageInfo pageInfo, java.util.Vector vect,
          int pageNum, Interval interval)
  {
    Link myLink = new Link();
    myLink.setName(pageInfo.getPath());
    addServiceTargetLinks(pageInfo, myLink, vect, pageNum, interval);
  }
  
  /**
   * When isRac holds, only RacLinkFactory.addRACConsumerTargetLinks runs and both link and
   * interval are ignored; otherwise the fixed prefix and the home link are appended, and the home
   * link carries the interval suffix when interval is non-null.
   */
  public static void addServiceTargetLinks(PageInfo pageInfo, Link link,  java.util.Vector vect, int pageNum, Interval interval)
  {
    if( RacTargetUtil.isRac(pageInfo))
    {
      RacLinkFactory.addRACConsumerTargetLinks(pageInfo, vect, pageNum);
    }
    else
    {
        addTabsInfo(pageInfo.getServletContext(), pageInfo.getServletRequest(), link, vect);
        addDBTargetLinks(pageInfo.getServletContext(), pageInfo.getServletRequest(), link, vect, pageNum, interval); 
    }   
  }

  /**
   * Seeds a Link named after the page path and builds the lock page breadcrumb through the
   * overload that checks isRac.
   */
  public static void addLockTargetLinks(PageInfo pageInfo, java.util.Vector vect,
          int pageNum)
  {
    Link myLink = new Link();
    myLink.setName(pageInfo.getPath());
    addLockTargetLinks(pageInfo, myLink, vect, pageNum);
  }

  /**
   * Uses the servlet-level overload, which, after the breadcrumb is built, appends the refresh
   * choice and ti's link parameters to the last link unless the user is DB-admin-only.
   */
  public static void addTargetLinks(PageInfo pageInfo,
          java.util.Vector vect, int pageNum, TimeInterval ti)
  {
    Link myLink = new Link();
    myLink.setName(pageInfo.getPath());
    addTargetLinks(pageInfo.getServletContext(), pageInfo.getServletRequest(), myLink, vect, pageNum, ti);
  }
  
  /**
   * Same as the TimeInterval variant, but the refresh parameters come from an Interval.
   */
  public static void addTargetLinks(PageInfo pageInfo,
          java.util.Vector vect, int pageNum, Interval interval)
  {
    Link myLink = new Link();
    myLink.setName(pageInfo.getPath());
    addTargetLinks(pageInfo.getServletContext(), pageInfo.getServletRequest(), myLink, vect, pageNum, interval);
  }

  /**
   * Seeds a Link named after the page path; only the fixed prefix entries are appended, and the
   * seed link itself is not added.
   */
  public static void addTabsInfo(PageInfo pageInfo, java.util.Vector vect)
  {
    Link myLink = new Link();
    myLink.setName(pageInfo.getPath());

    addTabsInfo(pageInfo.getServletContext(), pageInfo.getServletRequest(), myLink, vect);
  }

  /**
   * Appends three Link objects named "/", "targets" and "db", in that order, to vect; they carry
   * names only, with no destination or text set.
   */
  public static void addTabsInfo(ServletContext servletContext,
          HttpServletRequest request, Link link, java.util.Vector vect)
  {
    Link[] parentPath = null;
    LinkFactoryManager lfm;
    Link tmpLink = null;

    lfm = (LinkFactoryManager)ServiceUtil.getService(
            servletContext,
            "oracle.sysman.emSDK.nav.LinkFactoryManager");
    if( parentPath == null || parentPath.length == 0 )
    {
       // Root entry first. For example, an empty vect that goes through addTabsInfo and then
       // addDBTargetLinks ends with four elements, and the database home link is the fourth.
       tmpLink = new Link();
       tmpLink.setName("/");
       // Add link to vector
       vect.addElement(tmpLink);

       tmpLink = new Link();
       tmpLink.setName("targets");
       // Add link to vector
       vect.addElement(tmpLink);

       tmpLink = new Link();
       tmpLink.setName("db");
       // Add link to vector
       vect.addElement(tmpLink);
    }
    else
    {
        for(int i = 0; i < parentPath.length; i++)
        {
          vect.addElement(parentPath[i]);
        }        
    }
  }

  /**
   * Picks one of three ways to build the breadcrumb from how the page was launched; only the
   * non-cluster path uses the seed link.
   */
  public static void addTargetLinks(PageInfo pageInfo, Link link,
          java.util.Vector vect, int pageNum)
  {
    // The instance test comes first, so when a page was launched from a cluster instance the
    // composite links are used even if isLaunchedFromRac would also be true.
    if( RacTargetUtil.isLaunchedFromRacInstance(pageInfo))
    {
          RacLinkFactory.addCompositeLinks( pageInfo, vect, pageNum);
    }
    else if( RacTargetUtil.isLaunchedFromRac(pageInfo))
    {
        RacLinkFactory.addRACTargetLinks(pageInfo, vect, pageNum);
    }
    else
    {
        addTabsInfo( pageInfo.getServletContext(), pageInfo.getServletRequest(), link, vect );
        addDBTargetLinks(pageInfo.getServletContext(), pageInfo.getServletRequest(), link, vect, pageNum);   
    }
  }

  /**
   * Passes a null interval, so the home link destination is left without refresh parameters.
   */
  public static void addSessionTargetLinks(PageInfo pageInfo, Link link,
          java.util.Vector vect, int pageNum)
  {
    addSessionTargetLinks(pageInfo, link, vect, pageNum, null);
  }
 
  /**
   * In a cluster context RacLinkFactory builds the session breadcrumb alone; otherwise the fixed
   * prefix is appended and then the home link, with the interval suffix when interval is non-null.
   */
  public static void addSessionTargetLinks(PageInfo pageInfo, Link link,
          java.util.Vector vect, int pageNum, Interval interval)
  {
    if( RacTargetUtil.isRac(pageInfo))
    {
          RacLinkFactory.addRACSessionTargetLinks(pageInfo, vect, pageNum);
    }
    else
    {
        addTabsInfo(pageInfo.getServletContext(), pageInfo.getServletRequest(), link, vect);
        addDBTargetLinks(pageInfo.getServletContext(), pageInfo.getServletRequest(), link, vect, pageNum, interval); 
    }
  }

  /**
   * Same routing as addSessionTargetLinks, but the cluster branch uses
   * addRACSessionAsConsumerTargetLinks and the non-cluster home link never gets an interval.
   */
  public static void addSessionTargetLinks10i(PageInfo pageInfo, Link link,
          java.util.Vector vect, int pageNum)
  {
    if( RacTargetUtil.isRac(pageInfo))
    {
          RacLinkFactory.addRACSessionAsConsumerTargetLinks(pageInfo, vect, pageNum);
    }
    else
    {
        addTabsInfo(pageInfo.getServletContext(), pageInfo.getServletRequest(), link, vect);
        addDBTargetLinks(pageInfo.getServletContext(), pageInfo.getServletRequest(), link, vect, pageNum); 
    }
  }
    
  /**
   * Routes to the cluster consumer links when isRac holds; otherwise appends the fixed prefix and
   * a home link with no refresh parameters.
   */
  public static void addServiceTargetLinks(PageInfo pageInfo, Link link, 
          java.util.Vector vect, int pageNum)
  {
    if( RacTargetUtil.isRac(pageInfo))
    {
      RacLinkFactory.addRACConsumerTargetLinks(pageInfo, vect, pageNum);
    }
    else
    {
        addTabsInfo(pageInfo.getServletContext(), pageInfo.getServletRequest(), link, vect);
        addDBTargetLinks(pageInfo.getServletContext(), pageInfo.getServletRequest(), link, vect, pageNum); 
    }   
  }
  
  /**
   * Routes to the cluster lock links when isRac holds; otherwise appends the fixed prefix and a
   * home link with no refresh parameters.
   */
  public static void addLockTargetLinks(PageInfo pageInfo, Link link,
           java.util.Vector vect, int pageNum )
  {
    if( RacTargetUtil.isRac(pageInfo))
    {
          RacLinkFactory.addRACLockTargetLinks(pageInfo, vect, pageNum);
    }
    else
    {
        addTabsInfo(pageInfo.getServletContext(), pageInfo.getServletRequest(), link, vect);
        addDBTargetLinks(pageInfo.getServletContext(), pageInfo.getServletRequest(), link, vect, pageNum); 
    }
  }
  
  /**
   * Builds the breadcrumb with the same three-way launch test as the PageInfo overload, then, for
   * users who are not DB-admin-only, changes the destination of whichever link was appended last.
   */
  public static void addTargetLinks(ServletContext servletContext,
          HttpServletRequest request, Link link, java.util.Vector vect,
          int pageNum, TimeInterval ti)
  {
    if( RacTargetUtil.isLaunchedFromRacInstance(servletContext, request))
    {
      RacLinkFactory.addCompositeLinks(servletContext, request, vect, pageNum);
    }
    else if( RacTargetUtil.isLaunchedFromRac(servletContext, request))
    {
      RacLinkFactory.addRACTargetLinks(servletContext, request, vect, pageNum);
    }
    else
    {
      addTabsInfo(servletContext, request, link, vect);
      addDBTargetLinks(servletContext, request, link, vect, pageNum);
    }
    
    // vect.lastElement throws NoSuchElementException on an empty Vector, so one of the branches
    // above must have appended at least one link; ti must be non-null whenever this block runs.
    if(!LoginUtil.isDBAdminOnly(servletContext, request))
    {   
      // Retrieve the last Link added so that we can modify its destination
      // and pass refresh choice
      Link lastLink = (Link)vect.lastElement();
      
      // Now modify the destination to that it also contains the refresh choice information
      // for lower level pages
      String dest = lastLink.getDestination();
      
      // The suffix starts with '&', so it extends the query string the destination already holds;
      // a destination "D" becomes "D&refreshChoice=HIST_CUST" followed by ti's parameters.
      lastLink.setDestination(dest + "&refreshChoice=HIST_CUST" + ti.getParametersForLink());
    }
  }
  
  /**
   * Counterpart of the TimeInterval overload that reads the refresh parameters from an Interval.
   */
  public static void addTargetLinks(ServletContext servletContext,
          HttpServletRequest request, Link link, java.util.Vector vect,
          int pageNum, Interval interval)
  {
    if( RacTargetUtil.isLaunchedFromRacInstance(servletContext, request))
    {
      RacLinkFactory.addCompositeLinks(servletContext, request, vect, pageNum);
    }
    else if( RacTargetUtil.isLaunchedFromRac(servletContext, request))
    {
      RacLinkFactory.addRACTargetLinks(servletContext, request, vect, pageNum);
    }
    else
    {
      addTabsInfo(servletContext, request, link, vect);
      addDBTargetLinks(servletContext, request, link, vect, pageNum);
    }
    
    // Runs only for users who are not DB-admin-only; interval must be non-null here, and vect must
    // be non-empty for lastElement.
    if(!LoginUtil.isDBAdminOnly(servletContext, request))
    {
      // Retrieve the last Link added so that we can modify its destination
      // and pass refresh choice
      Link lastLink = (Link)vect.lastElement();
      
      // Now modify the destination to that it also contains the refresh choice information
      // for lower level pages
      String dest = lastLink.getDestination();
      
      // Same rewrite as the TimeInterval version: the destination gains "&refreshChoice=HIST_CUST"
      // and the interval's link parameters.
      lastLink.setDestination(dest + "&refreshChoice=HIST_CUST" + interval.getParametersForLink());
    }
  }
  
  
  
  
  /**
   * Passes a null interval, so the appended home link never gets refresh parameters.
   */
  public static void
  addDBTargetLinks(ServletContext servletContext,
          HttpServletRequest request, Link link, java.util.Vector vect,
          int pageNum)
  {
    addDBTargetLinks(servletContext, request, link, vect, pageNum, null);
  }

  /**
   * Appends one Link that points to the database home page and is named like the seed link; its
   * text is the localized HOMEPAGE_HEADER filled in with the target name.
   */
  public static void
  addDBTargetLinks(ServletContext servletContext,
          HttpServletRequest request, Link link, java.util.Vector vect,
          int pageNum, Interval interval)
  {

    // The session is needed only as a fallback source for target and type when the request lacks
    // them.
    HttpSession session = request.getSession();
    Link tmpLink;

    tmpLink = new Link();
    tmpLink.setName(link.getName());

    // A request parameter wins over the session attribute of the same name; if neither is set,
    // target stays null and is formatted into the text as it is.
    String target = request.getParameter("target");

    if( target == null )
    {
      if( session != null )
      {
        target = (String)session.getAttribute("target");
      }
    }

    // add type parameter to URL
    String type = request.getParameter("type");

    if( type == null )
    {
      if( session != null )
      {
        type = (String)session.getAttribute("type");
      }
    }

    // The bundle is looked up for the request locale, so the header text follows the user's
    // language.
    ResourceBundle rb = ResourceBundle.getBundle(
            DBMsg.class.getName(), request.getLocale());
    MessageFormat mf = new MessageFormat(
            rb.getString("HOMEPAGE_HEADER"));
    // Single-element argument array, so the message pattern uses placeholder {0} for the target
    // name.
    String s[] =
    {
      target
    };
    String textMsg = mf.format(s);
    // DB-admin-only users get a fixed console path instead of a URL built by LinkingUtil or
    // IntegrationManager.
    if( LoginUtil.isDBAdminOnly(servletContext, request))
    {
      // With context path "/em", pageNum 0 or 1 gives "/em/console/database/home", and pageNum 3
      // gives "/em/console/database/home?event=doLoad&pageNum=3".
      if( pageNum <= 1 )
      {
        tmpLink.setDestination(request.getContextPath()
                + "/console/database/home");

      }
      else
      {
        tmpLink.setDestination(request.getContextPath()
                + "/console/database/home?event=doLoad&pageNum=" + pageNum);
      }
    }
    else
    {
      // When the request is not from the em2go app, LinkingUtil builds the home URL from pageNum,
      // target and type.
      if( !EMServletUtil.isEm2goApp(request) )
      {
        tmpLink.setDestination(LinkingUtil.getHomepageURL(request, pageNum, target, type));
      }
      else
      {
        // For the em2go app the URL comes from IntegrationManager using a property map; pageNum is
        // always sent as "1" there, whatever the caller passed.
        HashMap props = new HashMap();
        props.put("target", target);
        props.put("type", type);
        props.put("pageNum", "1");
        tmpLink.setDestination(IntegrationManager.getTargetHomepageURL(servletContext, request, type, props));
      }
    }
    // The text is set after the destination, and both are set before the link is added to vect.
    tmpLink.setText(textMsg);

    // Add link to vector
    vect.addElement(tmpLink);
    
    // Same suffix as the servlet-level addTargetLinks overloads, but applied here only when an
    // interval is given; the last element is the link added just above.
    if( !LoginUtil.isDBAdminOnly(servletContext, request) && interval != null )
    {
      Link lastLink = (Link)vect.lastElement();
      String dest = lastLink.getDestination();
      lastLink.setDestination(dest + "&refreshChoice=HIST_CUST" + interval.getParametersForLink());
    }    
  }

  /**
   * Looks up the host target that shares host_name with the database target named targetName and
   * returns the first column of the first row, which is the host target's target_name; returns
   * null when no row matches or an SQLException occurs.
   */
  public static String doHostQuery(ServletContext servletContext, 
			HttpServletRequest request,
			String targetName)
  {
	
                EMConnection conn = null;
		PreparedStatement stmt = null;
		ResultSet result = null;
                String hostDetails = null;
                int n;
		
		try
		{
                      
                    // The connection comes from the ConnectionService registered in the servlet
                    // context, and it is tied to the current request.
                    ConnectionService connSrv = (ConnectionService)
                     ServiceUtil.getService(servletContext, ConnectionService.class.getName());
                    conn = (EMConnection) connSrv.getConnection(request);              
			
			// The subquery finds the host_name of the oracle_database target, and the outer query
			// selects rows of target_type 'host' with that host_name; only the first returned row
			// is read.
			stmt = conn.prepareStatement("select target_name, target_type, emd_url from mgmt_targets where "
					+ " host_name = (select host_name from mgmt_targets where  target_name = ? and target_type = ? ) and target_type='"
					+ "host' ");
			// Bind positions are counted with n so the two parameters stay in the order of the '?'
			// marks: target name first, then the target type.
			n = 1;
			stmt.setString(n++, targetName);
			stmt.setString(n++, "oracle_database");		
	
			result = stmt.executeQuery();

			// Only the first row is read; if the query matches several host rows, the rest are
			// ignored.
			if( result.next()){
			  hostDetails = result.getString(1);
			}
	
		}
		catch(SQLException e)
		{
			// The stack trace is logged and the current hostDetails, still null unless the failure
			// came after the read, is returned; the finally block still closes the resources.
			logStackTrace(e);
                        return hostDetails;
                }
		finally
		{
			// Closes connection, statement and result set on every path, including the early
			// return from the catch block.
			JDBCUtil.close(conn, stmt, result);
		}
		return hostDetails;
	
  }
  
  /**
   * Builds the breadcrumb without the cluster routing: the fixed prefix first, then a home link
   * whose target comes only from the session.
   */
  public static void addTargetLinksNoLogin(PageInfo pageInfo, java.util.Vector vect,
          int pageNum)
  {
    Link myLink = new Link();
    myLink.setName(pageInfo.getPath());
    addTabsInfo(pageInfo.getServletContext(), pageInfo.getServletRequest(), myLink, vect);
    addDBTargetLinksNoLogin(pageInfo.getServletContext(), pageInfo.getServletRequest(), myLink, vect, pageNum);
  }
  
  /**
   * Unlike addDBTargetLinks, this variant never reads target or type from the request and never
   * adds refresh parameters.
   */
  public static void addDBTargetLinksNoLogin(ServletContext servletContext, HttpServletRequest request, Link link, java.util.Vector vect, int pageNum)
  {
    Link tmpLink = null;

    String targetName = "";
    HttpSession session = request.getSession();
    // The initial "" is replaced by the session attribute, which is null when the session holds no
    // "target".
    targetName = (String)session.getAttribute("target");

    ResourceBundle rb = ResourceBundle.getBundle(
            DBMsg.class.getName(), request.getLocale());
      MessageFormat mf = new MessageFormat(
              rb.getString("HOMEPAGE_HEADER"));
      String s[] =
      {
        targetName
      };
      String textMsg = mf.format(s);

    tmpLink = new Link();
    tmpLink.setName(link.getName());
    
    // Uses the same pageNum rule as addDBTargetLinks: 1 or less gives the bare home path, larger
    // values add event=doLoad and the pageNum.
    if( LoginUtil.isDBAdminOnly(servletContext, request))
    {
      if( pageNum <= 1 )
      {
        tmpLink.setDestination(request.getContextPath()
                + "/console/database/home");

      }
      else
      {
        tmpLink.setDestination(request.getContextPath()
                + "/console/database/home?event=doLoad&pageNum=" + pageNum);
      }
    }
    else
    {
        // Type is read from the session only, and it is used both for LinkingUtil and for the
        // em2go property map.
        String type = (String)session.getAttribute("type");  
        if(!EMServletUtil.isEm2goApp(request))
        {           
          tmpLink.setDestination
             (LinkingUtil.getHomepageURL(request, pageNum, targetName, type));
        }
        else
        {
           HashMap props = new HashMap();
           props.put("target", targetName);
           props.put("type", type);
           props.put("pageNum", "1");   
           tmpLink.setDestination(IntegrationManager.getTargetHomepageURL(servletContext, request, type, props));
        } 
    }
   
    // The header text was formatted earlier from the session target name and is attached just
    // before the link is added.
    tmpLink.setText(textMsg);

    // Add link to vector
    vect.addElement(tmpLink);    
  }
  
  /**
   * Appends a link with an empty destination whose name and text are both the given label.
   */
  public static void addPlainTextLink(PageInfo pageInfo, java.util.Vector vect, String label)
  {
    Link tmpLink = null;
    tmpLink = new Link();
    tmpLink.setName(label);
    tmpLink.setDestination("");
    tmpLink.setText(label);
    vect.addElement(tmpLink);
  }
  
  /**
   * Appends a link whose name and text are the label and whose destination is the given string,
   * used as passed.
   */
  public static void addNormalLink(PageInfo pageInfo, java.util.Vector vect, String label, String destination)
  {
    Link tmpLink = null;
    tmpLink = new Link();
    tmpLink.setName(label);
    tmpLink.setDestination(destination);
    tmpLink.setText(label);
    vect.addElement(tmpLink);
  }
   
  /**
   * Seeds a Link named after the page path and appends a single link to the initialization
   * parameters page.
   */
  public static void addInitParameters(PageInfo pageInfo, java.util.Vector vect)
  {
    Link myLink = new Link();
    myLink.setName(pageInfo.getPath());
    addInitParameters(pageInfo.getServletContext(), pageInfo.getServletRequest(), myLink, vect);
  }
  
  /**
   * Builds the initParameters URL with event=redisplay from the request's target and type
   * parameters, without the session fallback, and labels it with INIT_PARAMS.
   */
  public static void addInitParameters(ServletContext servletContext, HttpServletRequest request, Link link, java.util.Vector vect)
  {
    Link tmpLink   = null;
    tmpLink = new Link();
    tmpLink.setName(link.getName());
    
    String targetName = request.getParameter("target");
    String type = request.getParameter("type");
    
    // The values are joined into the query string as they are; a missing parameter yields the text
    // "null" in the URL.
    tmpLink.setDestination(request.getContextPath() 
              + "/console/database/instance/initParameters?event=redisplay&target=" + targetName
              + "&type=" + type);
    
    ResourceBundle rb = ResourceBundle.getBundle(
        DBMsg.class.getName(), request.getLocale());
    tmpLink.setText(rb.getString("INIT_PARAMS"));
    
    vect.addElement(tmpLink);
  }
  
  /**
   * Seeds a Link named after the page path and appends the workload repository link.
   */
  public static void addWorkloadRepositoryPage(PageInfo pageInfo, java.util.Vector vect)
  {
    Link myLink = new Link();
    myLink.setName(pageInfo.getPath());
    addWorkloadRepositoryPage(pageInfo.getServletContext(), pageInfo.getServletRequest(), myLink, vect);
  }
  
  /**
   * Builds the URL through LinkingUtil.getWorkloadRepositoryURL and labels the link with
   * WORKLOAD_REPOS.
   */
  public static void addWorkloadRepositoryPage(ServletContext servletContext, HttpServletRequest request, Link link, java.util.Vector vect)
  {
    Link tmpLink   = null;
    tmpLink = new Link();
    tmpLink.setName(link.getName());
    
    String targetName = request.getParameter("target");
    String type = request.getParameter("type");
    // Pick up cmeTarget and cmeType - if available
    String cmeTarget = request.getParameter("cmeTarget");
    String cmeType = request.getParameter("cmeType");
    // target and type come from request parameters only; the URL builder gets the context path so
    // the link stays inside the current web application.
    String url = LinkingUtil.getWorkloadRepositoryURL(request.getContextPath(), targetName, type);
    // cmeTarget and cmeType are passed on only as a pair; if either is missing, neither is
    // appended.
    if( cmeTarget != null && cmeType != null ) 
     url += "&cmeTarget=" + cmeTarget + "&cmeType=" + cmeType;
    tmpLink.setDestination(url);
    
    ResourceBundle rb = ResourceBundle.getBundle(
        DBMsg.class.getName(), request.getLocale());
    tmpLink.setText(rb.getString("WORKLOAD_REPOS"));
    
    vect.addElement(tmpLink);
  }
  
  /**
   * Seeds a Link named after the page path and appends the snapshots link.
   */
  public static void addSwrfSnapshotsPage(PageInfo pageInfo, java.util.Vector vect)
  {
    Link myLink = new Link();
    myLink.setName(pageInfo.getPath());
    addSwrfSnapshotsPage(pageInfo.getServletContext(), pageInfo.getServletRequest(), myLink, vect);
  }
  
  /**
   * Same pattern as the workload repository link, using getSwrfSnapshotsURL and the SNAPSHOTS
   * text.
   */
  public static void addSwrfSnapshotsPage(ServletContext servletContext, HttpServletRequest request, Link link, java.util.Vector vect)
  {
    Link tmpLink   = null;
    tmpLink = new Link();
    tmpLink.setName(link.getName());
    
    String targetName = request.getParameter("target");
    String type = request.getParameter("type");
    // Pick up cmeTarget and cmeType - if available
    String cmeTarget = request.getParameter("cmeTarget");
    String cmeType = request.getParameter("cmeType");
    String url = LinkingUtil.getSwrfSnapshotsURL(request.getContextPath(), targetName, type);
    if( cmeTarget != null && cmeType != null ) 
     url += "&cmeTarget=" + cmeTarget + "&cmeType=" + cmeType;
    tmpLink.setDestination(url);
    
    ResourceBundle rb = ResourceBundle.getBundle(
        DBMsg.class.getName(), request.getLocale());
    tmpLink.setText(rb.getString("SNAPSHOTS"));
    
    vect.addElement(tmpLink);
  }
  
  /**
   * Seeds a Link named after the page path and appends the baselines link.
   */
  public static void addSwrfBaselinesPage(PageInfo pageInfo, java.util.Vector vect)
  {
    Link myLink = new Link();
    myLink.setName(pageInfo.getPath());
    addSwrfBaselinesPage(pageInfo.getServletContext(), pageInfo.getServletRequest(), myLink, vect);
  }
  
  /**
   * Same pattern again, with getSwrfBaselinesURL and the BASELINES text; cmeTarget and cmeType are
   * added only when both are present.
   */
  public static void addSwrfBaselinesPage(ServletContext servletContext, HttpServletRequest request, Link link, java.util.Vector vect)
  {
    Link tmpLink   = null;
    tmpLink = new Link();
    tmpLink.setName(link.getName());
    
    String targetName = request.getParameter("target");
    String type = request.getParameter("type");
    // Pick up cmeTarget and cmeType - if available
    String cmeTarget = request.getParameter("cmeTarget");
    String cmeType = request.getParameter("cmeType");
    String url = LinkingUtil.getSwrfBaselinesURL(request.getContextPath(), targetName, type);
    if( cmeTarget != null && cmeType != null ) 
     url += "&cmeTarget=" + cmeTarget + "&cmeType=" + cmeType;
    tmpLink.setDestination(url);
    
    ResourceBundle rb = ResourceBundle.getBundle(
        DBMsg.class.getName(), request.getLocale());
    tmpLink.setText(rb.getString("BASELINES"));
    
    vect.addElement(tmpLink);
  }

  /**
   * Seeds a Link named after the page path and appends the baselines link built with an explicit
   * doLoad event.
   */
  public static void addAwrBaselinesPage(PageInfo pageInfo, java.util.Vector vect)
  {
    Link myLink = new Link();
    myLink.setName(pageInfo.getPath());
    addAwrBaselinesPage(pageInfo.getServletContext(), pageInfo.getServletRequest(), myLink, vect);
  }
  
  /**
   * Builds the URL through getAwrBaselinesURL with event "doLoad" and labels it AWR_BASELINES.
   */
  public static void addAwrBaselinesPage(ServletContext servletContext, HttpServletRequest request, Link link, java.util.Vector vect)
  {
    Link tmpLink = new Link();
    tmpLink.setName(link.getName());
    
    String targetName = request.getParameter("target");
    String type = request.getParameter("type");
    // Pick up cmeTarget and cmeType - if available
    String cmeTarget = request.getParameter("cmeTarget");
    String cmeType = request.getParameter("cmeType");
    // Unlike the snapshot and baseline helpers above, this builder takes the event name as its
    // second argument.
    String url = LinkingUtil.getAwrBaselinesURL(request.getContextPath(), "doLoad", targetName, type);
    if( cmeTarget != null && cmeType != null ) 
     url += "&cmeTarget=" + cmeTarget + "&cmeType=" + cmeType;
    tmpLink.setDestination(url);
    
    ResourceBundle rb = ResourceBundle.getBundle(
        DBMsg.class.getName(), request.getLocale());
    tmpLink.setText(rb.getString("AWR_BASELINES"));
    
    vect.addElement(tmpLink);
  }

  
  /**
   * Seeds a Link named after the page path and appends the baseline templates link.
   */
  public static void addAwrBslnTmpltsPage(PageInfo pageInfo, java.util.Vector vect)
  {
    Link myLink = new Link();
    myLink.setName(pageInfo.getPath());
    addAwrBslnTmpltsPage(pageInfo.getServletContext(), pageInfo.getServletRequest(), myLink, vect);
  }
  
  /**
   * Builds the URL through getAwrBslnTmpltsURL with event "doLoad", adds the cme pair when both
   * are present, and labels the link BSLN_TMPLTS.
   */
  public static void addAwrBslnTmpltsPage(ServletContext servletContext, HttpServletRequest request, Link link, java.util.Vector vect)
  {
    Link tmpLink = new Link();
    tmpLink.setName(link.getName());
    
    String targetName = request.getParameter("target");
    String type = request.getParameter("type");
    // Pick up cmeTarget and cmeType - if available
    String cmeTarget = request.getParameter("cmeTarget");
    String cmeType = request.getParameter("cmeType");
    String url = LinkingUtil.getAwrBslnTmpltsURL(request.getContextPath(), "doLoad", targetName, type);
    if( cmeTarget != null && cmeType != null ) 
     url += "&cmeTarget=" + cmeTarget + "&cmeType=" + cmeType;
    tmpLink.setDestination(url);
    
    ResourceBundle rb = ResourceBundle.getBundle(
        DBMsg.class.getName(), request.getLocale());
    tmpLink.setText(rb.getString("BSLN_TMPLTS"));
    
    vect.addElement(tmpLink);
  }
  
  /**
   * Seeds a Link named after the page path and appends the SQL tuning sets link.
   */
  public static void addSqlTuningSetsPage(PageInfo pageInfo, java.util.Vector vect)
  {
    Link myLink = new Link();
    myLink.setName(pageInfo.getPath());
    addSqlTuningSetsPage(pageInfo.getServletContext(), pageInfo.getServletRequest(), myLink, vect);
  }
  
  /**
   * Builds the URL through getSqlTuningSetsURL, adds the cme pair when both are present, and
   * labels the link SQL_TUNING_SETS.
   */
  public static void addSqlTuningSetsPage(ServletContext servletContext, HttpServletRequest request, Link link, java.util.Vector vect)
  {
    Link tmpLink   = null;
    tmpLink = new Link();
    tmpLink.setName(link.getName());
    
    String targetName = request.getParameter("target");
    String type = request.getParameter("type");
    // Pick up cmeTarget and cmeType - if available
    String cmeTarget = request.getParameter("cmeTarget");
    String cmeType = request.getParameter("cmeType");
    String url = LinkingUtil.getSqlTuningSetsURL(request.getContextPath(), targetName, type);
    if( cmeTarget != null && cmeType != null ) 
     url += "&cmeTarget=" + cmeTarget + "&cmeType=" + cmeType;
    tmpLink.setDestination(url);
    
    ResourceBundle rb = ResourceBundle.getBundle(
        DBMsg.class.getName(), request.getLocale());
    tmpLink.setText(rb.getString("SQL_TUNING_SETS"));
    
    vect.addElement(tmpLink);
  }

  
  /**
   * Passes refresh "-1" so the refreshChoice comes from the current request, and no interval;
   * msgId chooses the bundle key for the link text.
   */
  public static void addTopSqlPage(PageInfo pageInfo, java.util.Vector vect, String msgId)
  {
    Link myLink = new Link();
    myLink.setName(pageInfo.getPath());
    addTopSqlPage(pageInfo.getServletContext(), pageInfo.getServletRequest(), myLink, vect, "-1", msgId);
  }
  
  /**
   * Builds the top SQL link: base URL with event doLoad, then the optional cme pair, then the
   * refresh choice, then the interval parameters, in that order.
   */
  public static void addTopSqlPage(ServletContext servletContext, HttpServletRequest request, Link link, java.util.Vector vect, String refresh, Interval interval, String msgId)
  {
    Link tmpLink   = null;
    tmpLink = new Link();
    tmpLink.setName(link.getName());
    
    String targetName = request.getParameter("target");
    String type = request.getParameter("type");
    // Pick up cmeTarget and cmeType - if available
    String cmeTarget = request.getParameter("cmeTarget");
    String cmeType = request.getParameter("cmeType");
    String refreshChoice = null;
    
    // "-1" is a marker meaning take refreshChoice from the request; any other value is used as
    // given. refresh must be non-null, since equals is called on it.
    if( refresh.equals("-1") )
      refreshChoice = request.getParameter("refreshChoice");
    else
      refreshChoice = refresh;
  
    String topSqlUrl = LinkingUtil.getTopSqlURL(request.getContextPath(), targetName, type, "doLoad" );
    if( cmeTarget != null && cmeType != null ) 
     topSqlUrl += "&cmeTarget=" + cmeTarget + "&cmeType=" + cmeType;
    
    // A null or empty refresh choice adds nothing; for example, refresh "-1" with no refreshChoice
    // request parameter leaves the URL without refreshChoice.
    if( refreshChoice != null && !refreshChoice.equals("") )
    {      
       topSqlUrl += "&refreshChoice=" + refreshChoice;      
    }
    // Interval parameters are added last and are independent of whether a refresh choice was
    // added.
    if( interval != null )
    {
      topSqlUrl += interval.getParametersForLink();
    }
    tmpLink.setDestination(topSqlUrl);
    
    ResourceBundle rb = ResourceBundle.getBundle(
        DBMsg.class.getName(), request.getLocale());
    tmpLink.setText(rb.getString(msgId));
    
    vect.addElement(tmpLink);
  }

  /**
   * Passes a null interval, so only the refresh choice, when present, is added to the URL.
   */
  public static void addTopSqlPage(ServletContext servletContext, HttpServletRequest request, Link link, java.util.Vector vect, 
           String refresh, String msgId)
  {
    addTopSqlPage(servletContext, request, link, vect, 
           refresh, null,  msgId);
  }

  /**
   * Appends a link to the top sessions page; target and type come from request parameters first
   * and fall back to session attributes.
   */
  public static void addTopSessionsLink(PageInfo pageInfo, java.util.Vector vect)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // getSession(true) creates a session when none exists, so the fallback reads below have a
    // session to read from.
    HttpSession session = request.getSession(true);
    String contextPath = request.getContextPath();
    
    // A request value overrides the session value; if both are absent, target stays null and is
    // joined into the URL as it is.
    String target = request.getParameter("target");
    if (target == null)
    {
      target = (String) session.getAttribute("target");
    }
    String type = request.getParameter("type");
    if (type == null)
    {
      type = (String) session.getAttribute("type");
    }
    Link tmpLink = new Link();
    tmpLink.setName("Top Sessions");
    tmpLink.setDestination(contextPath 
            + "/console/database/instance/topSessions?event=reload"
            + "&target=" + target 
            + "&type=" + type);
    ResourceBundle rb = ResourceBundle.getBundle( 
            DBMsg.class.getName(), request.getLocale());
    // For cluster targets the text names the instance through INST_TOP_SESSION_HEADER; otherwise
    // it is the plain TOP_SESSIONS_HEADER text.
    if(RacTargetUtil.isRac(pageInfo))
    {
       // The instance name is resolved from the resolved target and type, so the fallback values
       // are used here too.
       String instName = RacTargetUtil.getRacInstName(pageInfo.getServletContext(), 
                      pageInfo.getServletRequest(), target, type);
       rb = ResourceBundle.getBundle(
          DBMsg.class.getName(), request.getLocale());
      // The bundle is fetched again for the same locale, so rb is the same bundle as before; {0}
      // in the pattern becomes the instance name.
      MessageFormat mf = new MessageFormat( 
              rb.getString("INST_TOP_SESSION_HEADER") );
      String s[] = {instName};
       String textMsg = mf.format(s);
      
      tmpLink.setText(textMsg);
    }
    else
    {
         tmpLink.setText(rb.getString("TOP_SESSIONS_HEADER"));
    }
    vect.addElement(tmpLink);
  }
  
    /**
     * Appends a link to the sqlMonitor page, labelled PERFORMANCE_HUB_JET; the two interval
     * arguments and refreshChoice are not used in the URL.
     */
    public static void addActivityDetailsLink(PageInfo pageInfo,
            java.util.Vector vect, Interval masterInterval, 
            Interval detailInterval, String refreshChoice
           )
    {
        ServletContext servletContext = pageInfo.getServletContext();
        HttpServletRequest request = pageInfo.getServletRequest();
        Link tmpLink = new Link(); 
        tmpLink.setName(pageInfo.getPath());

        String contextPath = request.getContextPath();
        String targetName  = request.getParameter("target");
        String type  = request.getParameter("type");

        String cmeTargetName = request.getParameter("cmeTarget");
        String cmeType  =request.getParameter("cmeType");

        // The cme pair is added only when both values are present and non-empty; otherwise the URL
        // holds only target and type.
        if(cmeTargetName != null && cmeType !=null && 
                !"".equals(cmeTargetName) && !"".equals(cmeType)){
          tmpLink.setDestination(
                    new StringBuilder().append(contextPath)
                    .append("/console/database/instance/sqlMonitor?")
                    .append("target").append("=").append(targetName).append("&")
                    .append("type").append("=").append(type).append("&")
                    .append("cmeTarget").append("=").append(cmeTargetName).append("&")
                    .append("cmeType").append("=").append(cmeType)
                    .toString());
        } else
        tmpLink.setDestination(
                new StringBuilder().append(contextPath)
                .append("/console/database/instance/sqlMonitor?")
                .append("target").append("=").append(targetName).append("&")
                .append("type").append("=").append(type)
                .toString());

        ResourceBundle rb = ResourceBundle.getBundle(
               DBMsg.class.getName(), request.getLocale());
        // The text key is the same in both cases; only the destination differs.
        tmpLink.setText(rb.getString("PERFORMANCE_HUB_JET"));
        vect.addElement(tmpLink);
    }    
        
    /**
     * Appends a link to the sitemap page with event doLoad and a fixed pageNum of 2, using the
     * request-then-session fallback for target and type.
     */
    public static void addPerformanceHomeLink(PageInfo pageInfo, java.util.Vector vect){
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession(true);
        String contextPath = request.getContextPath();
        
        String target = request.getParameter("target");
        if (target == null)
        {
          target = (String) session.getAttribute("target");
        }
        String type = request.getParameter("type");
        if (type == null)
        {
          type = (String) session.getAttribute("type");
        }
        Link tmpLink = new Link();
        tmpLink.setName("Performance Home"); 
        // pageNum is always 2 here, whatever page the caller is on.
        tmpLink.setDestination(contextPath + "/console/database/instance/sitemap?event=doLoad"+     
                            "&target=" + target + "&type=" + type + "&pageNum=2");                      
         
        ResourceBundle rb = ResourceBundle.getBundle(
               DBMsg.class.getName(),request.getLocale());
        tmpLink.setText(rb.getString("PERFORMANCE_HOME"));
        vect.addElement(tmpLink);
    }
    /**
     * Same as addTopSessionsLink but points to the em2go top sessions path; the text rules for
     * cluster and non-cluster targets are the same.
     */
    public static void addTopSessionsLinkEm2go(PageInfo pageInfo, java.util.Vector vect)
      {
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession(true);
        String contextPath = request.getContextPath();
        
        String target = request.getParameter("target");
        if (target == null)
        {
          target = (String) session.getAttribute("target");
        }
        String type = request.getParameter("type");
        if (type == null)
        {
          type = (String) session.getAttribute("type");
        }
        Link tmpLink = new Link();
        tmpLink.setName("Top Sessions");  
        // Only the path differs from the non-em2go version; event=reload and the target and type
        // parameters are kept.
        tmpLink.setDestination(contextPath 
                + "/console/database/em2go/instance/topSessions?event=reload"
                + "&target=" + target 
                + "&type=" + type);
         ResourceBundle rb = ResourceBundle.getBundle(
                 DBMsg.class.getName(), request.getLocale());
         if(RacTargetUtil.isRac(pageInfo))
         {
            String instName = RacTargetUtil.getRacInstName(pageInfo.getServletContext(), 
                           pageInfo.getServletRequest(), target, type);
            rb = ResourceBundle.getBundle(
               DBMsg.class.getName(), request.getLocale());
           MessageFormat mf = new MessageFormat( 
                   rb.getString("INST_TOP_SESSION_HEADER") );
           String s[] = {instName};
        String textMsg = mf.format(s);
            
           tmpLink.setText(textMsg);
         }
         else
         {
              tmpLink.setText(rb.getString("TOP_SESSIONS_HEADER"));
         }
          vect.addElement(tmpLink);
      }

      /**
       * Appends a link to the em2go active SQL page; target and type use the request-then-session
       * fallback, and no text is set on this link.
       */
      public static void addActiveSqlsLinkEm2go(PageInfo pageInfo, java.util.Vector vect)
        {
            HttpServletRequest request = pageInfo.getServletRequest();
            HttpSession session = request.getSession(true);
            String contextPath = request.getContextPath();
            
            String target = request.getParameter("target");
            if (target == null)
            {
              target = (String) session.getAttribute("target");
            }
            String type = request.getParameter("type");
            if (type == null)
            {
              type = (String) session.getAttribute("type");
            }
            Link tmpLink = new Link();
            tmpLink.setName("Active Sqls");
            // source=topSessions tells the destination page which page the user came from.
            tmpLink.setDestination(contextPath + "/console/database/em2go/instance/activeSqls?"
                    + "event=doLoad&target=" + target + "&type=" + type + "&source=topSessions");  
            vect.addElement(tmpLink);
        }
        /**
         * Appends a link to the em2go SQL execution page with event doLoad and the resolved target
         * and type.
         */
        public static void addSqlExecLinkEm2go(PageInfo pageInfo, java.util.Vector vect)
          {
              HttpServletRequest request = pageInfo.getServletRequest();
              HttpSession session = request.getSession(true);
              String contextPath = request.getContextPath();
              
              String target = request.getParameter("target");
              if (target == null)
              {
                target = (String) session.getAttribute("target");
              }
              String type = request.getParameter("type");
              if (type == null)
              {
                type = (String) session.getAttribute("type");
              }
              Link tmpLink = new Link();
              tmpLink.setName("Sql Execution");  
              tmpLink.setDestination(contextPath + "/console/database/em2go/instance/sqlExecution?"
                      + "event=doLoad&target=" + target + "&type=" + type);
              // The text is the fixed English string, not a resource bundle entry, so it does not
              // change with the request locale.
              tmpLink.setText("Sql Execution");
              vect.addElement(tmpLink);
          }
  /**
   * Appends a link to the top consumers overview page, passing refreshChoice through from the
   * request; the text names the instance for cluster targets.
   */
  public static void addTopConsumersOverviewLink(PageInfo pageInfo, java.util.Vector vect)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    String contextPath = request.getContextPath();
    
    String target = request.getParameter("target");
    if (target == null)
    {
      target = (String) session.getAttribute("target");
    }
    String type = request.getParameter("type");
    if (type == null)
    {
      type = (String) session.getAttribute("type");
    }
    
    // Read only from the request, with no session fallback, and joined into the URL even when
    // absent.
    String refreshChoice = request.getParameter("refreshChoice");
    
    Link tmpLink = new Link();
    tmpLink.setName("Overview");  
    tmpLink.setDestination(contextPath + "/console/database/instance/topConsumersOverview?event=reload" 
            + "&target=" + target + "&type=" + type + "&refreshChoice=" + refreshChoice);
    ResourceBundle rb = ResourceBundle.getBundle(
             DBMsg.class.getName(), request.getLocale());
    // Cluster targets get INST_TOP_CONSUMERS_HEADER filled in with the instance name; other
    // targets get the TOP_CONSUMERS text.
    if(RacTargetUtil.isRac(pageInfo))
    {
    	String instName = RacTargetUtil.getRacInstName(pageInfo.getServletContext(), 
    	                             pageInfo.getServletRequest(), target, type);
    	rb = ResourceBundle.getBundle(
           DBMsg.class.getName(), request.getLocale());
      MessageFormat mf = new MessageFormat( 
              rb.getString("INST_TOP_CONSUMERS_HEADER") );
      String s[] = {instName};

       String textMsg = mf.format(s);          
      tmpLink.setText(textMsg);
    }
    else
    {
    tmpLink.setText(rb.getString("TOP_CONSUMERS"));
    }
    vect.addElement(tmpLink);

  }
    
    /**
     * Appends a link to the em2go locks page; the URL carries type before target and has no event
     * parameter.
     */
    public static void addLocksLinkEm2go(PageInfo pageInfo, java.util.Vector vect)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession(true);
        String contextPath = request.getContextPath();
        
        String target = request.getParameter("target");
        if (target == null)
        {
          target = (String) session.getAttribute("target");
        }
        String type = request.getParameter("type");
        if (type == null)
        {
          type = (String) session.getAttribute("type");
        }
        

        
        Link tmpLink = new Link();
        tmpLink.setName("DBLocks");  
        // Target and type are the resolved values, with the request parameter first and the
        // session attribute as fallback.
        tmpLink.setDestination(contextPath + "/console/database/em2go/instance/dblocks?type=" + type +
                           "&target=" + target);
        ResourceBundle rb = ResourceBundle.getBundle(
                DBMsg.class.getName(), request.getLocale());
         if(RacTargetUtil.isRac(pageInfo))
         {
            String instName = RacTargetUtil.getRacInstName(pageInfo.getServletContext(), 
                                  pageInfo.getServletRequest(), target, type);
            rb = ResourceBundle.getBundle(
                   DBMsg.class.getName(), request.getLocale());
             MessageFormat mf = new MessageFormat( 
                     rb.getString("INST_TOP_LOCK_HEADER") );
             String s[] = {instName};     
            String textMsg = mf.format(s);            
             tmpLink.setText(textMsg);
         }
         else
         {
        // The non-cluster text uses the bundle key "database/instance/lock"; cluster targets use
        // INST_TOP_LOCK_HEADER with the instance name.
        tmpLink.setText(rb.getString("database/instance/lock"));
         }
        vect.addElement(tmpLink);
    }

    
    /**
     * Appends a link to the top services page with the request's refreshChoice; the text rules
     * match the top consumers overview link.
     */
    public static void addTopServicesLink(PageInfo pageInfo, java.util.Vector vect)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession(true);
        String contextPath = request.getContextPath();
        
        String target = request.getParameter("target");
        if (target == null)
        {
          target = (String) session.getAttribute("target");
        }
        String type = request.getParameter("type");
        if (type == null)
        {
          type = (String) session.getAttribute("type");
        }
        
        String refreshChoice = request.getParameter("refreshChoice");
        
        Link tmpLink = new Link();
        tmpLink.setName("Top Services");  
        tmpLink.setDestination(contextPath + "/console/database/instance/topServices?event=reload" 
                + "&target=" + target + "&type=" + type + "&refreshChoice=" + refreshChoice );
        ResourceBundle rb = ResourceBundle.getBundle(
                 DBMsg.class.getName(), request.getLocale());
        if(RacTargetUtil.isRac(pageInfo))
        {
            String instName = RacTargetUtil.getRacInstName(pageInfo.getServletContext(), 
                               pageInfo.getServletRequest(), target, type);
            rb = ResourceBundle.getBundle(
               DBMsg.class.getName(), request.getLocale());
            MessageFormat mf = new MessageFormat( 
                  rb.getString("INST_TOP_CONSUMERS_HEADER") );
            String s[] = {instName};
      
            String textMsg = mf.format(s);
            tmpLink.setText(textMsg);
        }
        else
        {
          tmpLink.setText(rb.getString("TOP_CONSUMERS"));
       }
        vect.addElement(tmpLink);

    }
    
    /**
     * Appends a link to the topSM page; apart from the path and the link name it follows the same
     * rules as addTopServicesLink.
     */
    public static void addTopSMLink(PageInfo pageInfo, java.util.Vector vect)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession(true);
        String contextPath = request.getContextPath();
        
        String target = request.getParameter("target");
        if (target == null)
        {
          target = (String) session.getAttribute("target");
        }
        String type = request.getParameter("type");
        if (type == null)
        {
          type = (String) session.getAttribute("type");
        }
        
        String refreshChoice = request.getParameter("refreshChoice");
        
        Link tmpLink = new Link();
        tmpLink.setName("Top SM");  
        tmpLink.setDestination(contextPath + "/console/database/instance/topSM?event=reload" 
                + "&target=" + target + "&type=" + type + "&refreshChoice=" + refreshChoice );
        ResourceBundle rb = ResourceBundle.getBundle(
                 DBMsg.class.getName(), request.getLocale());
        if(RacTargetUtil.isRac(pageInfo))
        {
            String instName = RacTargetUtil.getRacInstName(pageInfo.getServletContext(), 
                               pageInfo.getServletRequest(), target, type);
            rb = ResourceBundle.getBundle(
                  DBMsg.class.getName(), request.getLocale());
             MessageFormat mf = new MessageFormat( 
                  rb.getString("INST_TOP_CONSUMERS_HEADER") );
            String s[] = {instName};

            String textMsg = mf.format(s);
            tmpLink.setText(textMsg);
        }
        else
        {
           tmpLink.setText(rb.getString("TOP_CONSUMERS"));
        }
        vect.addElement(tmpLink);

    }
    
    /**
     * Appends a link to the topSMA page, with the same parameter fallback and the same
     * cluster-dependent text as the other top consumer links.
     */
    public static void addTopSMALink(PageInfo pageInfo, java.util.Vector vect)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession(true);
        String contextPath = request.getContextPath();
        
        String target = request.getParameter("target");
        if (target == null)
        {
          target = (String) session.getAttribute("target");
        }
        String type = request.getParameter("type");
        if (type == null)
        {
          type = (String) session.getAttribute("type");
        }
        
        String refreshChoice = request.getParameter("refreshChoice");
        
        Link tmpLink = new Link();
        tmpLink.setName("Top SMA");  
        tmpLink.setDestination(contextPath + "/console/database/instance/topSMA?event=reload" 
                + "&target=" + target + "&type=" + type + "&refreshChoice=" + refreshChoice );
        ResourceBundle rb = ResourceBundle.getBundle(
                 DBMsg.class.getName(), request.getLocale());
        if(RacTargetUtil.isRac(pageInfo))
        {
            String instName = RacTargetUtil.getRacInstName(pageInfo.getServletContext(), 
                               pageInfo.getServletRequest(), target, type);
            rb = ResourceBundle.getBundle(
                  DBMsg.class.getName(), request.getLocale());
             MessageFormat mf = new MessageFormat( 
                  rb.getString("INST_TOP_CONSUMERS_HEADER") );
            String s[] = {instName};
     
            String textMsg = mf.format(s);
            tmpLink.setText(textMsg);
        }
        else
        {
           tmpLink.setText(rb.getString("TOP_CONSUMERS"));
        }
        vect.addElement(tmpLink);

    }
     
    /**
     * Appends a link to the top clients page; refreshChoice comes from the request only, and
     * target and type fall back to the session.
     */
    public static void addTopClientsLink(PageInfo pageInfo, java.util.Vector vect)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession(true);
        String contextPath = request.getContextPath();
        
        String target = request.getParameter("target");
        if (target == null)
        { 
          target = (String) session.getAttribute("target");
        }
        String type = request.getParameter("type");
        if (type == null)
        {
          type = (String) session.getAttribute("type");
        }
        
        String refreshChoice = request.getParameter("refreshChoice");
        
        Link tmpLink = new Link();
        tmpLink.setName("Top Client");  
        tmpLink.setDestination(contextPath + "/console/database/instance/topClients?event=reload" 
                + "&target=" + target + "&type=" + type + "&refreshChoice=" + refreshChoice );
        ResourceBundle rb = ResourceBundle.getBundle(
                 DBMsg.class.getName(), request.getLocale());
        if(RacTargetUtil.isRac(pageInfo))
        {
            String instName = RacTargetUtil.getRacInstName(pageInfo.getServletContext(), 
                               pageInfo.getServletRequest(), target, type);
            rb = ResourceBundle.getBundle(
                  DBMsg.class.getName(), request.getLocale());
             MessageFormat mf = new MessageFormat( 
                  rb.getString("INST_TOP_CONSUMERS_HEADER") );
            String s[] = {instName};
            
            String textMsg = mf.format(s);           
            tmpLink.setText(textMsg);
        }
        else
        { 
        tmpLink.setText(rb.getString("TOP_CONSUMERS"));
        }
        vect.addElement(tmpLink);
    }
    
  /**
   * Links to the same top sessions URL as addTopSessionsLink but labels it with the top consumers
   * texts: INST_TOP_CONSUMERS_HEADER with the instance name for clusters, TOP_CONSUMERS otherwise.
   */
  public static void addTopSessionsLink10i(PageInfo pageInfo, java.util.Vector vect)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    String contextPath = request.getContextPath();
    
    String target = request.getParameter("target");
    if (target == null)
    {
      target = (String) session.getAttribute("target");
    }
    String type = request.getParameter("type");
    if (type == null)
    {
      type = (String) session.getAttribute("type");
    }
    Link tmpLink = new Link();
    tmpLink.setName("Top Sessions");  
    tmpLink.setDestination(contextPath 
            + "/console/database/instance/topSessions?event=reload"
            + "&target=" + target 
            + "&type=" + type);
    ResourceBundle rb = ResourceBundle.getBundle(
             DBMsg.class.getName(), request.getLocale());
    if(RacTargetUtil.isRac(pageInfo))
    {
        String instName = RacTargetUtil.getRacInstName(pageInfo.getServletContext(), 
                               pageInfo.getServletRequest(), target, type);
        rb = ResourceBundle.getBundle(
              DBMsg.class.getName(), request.getLocale());
         MessageFormat mf = new MessageFormat( 
              rb.getString("INST_TOP_CONSUMERS_HEADER") );
        String s[] = {instName};
 
        String textMsg = mf.format(s);
        tmpLink.setText(textMsg);
    }
    else
    {
          tmpLink.setText(rb.getString("TOP_CONSUMERS"));
    }
    vect.addElement(tmpLink);
  }
 
  /**
   * Appends a link to the service details page for the request's service parameter, always with
   * pageNum=1; the text is SERVICE_DETAILS with the service name as {0}.
   */
  public static void addServiceDetailsLink(PageInfo pageInfo, java.util.Vector vect)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    String contextPath = request.getContextPath();
    
    String target = request.getParameter("target");
    if (target == null)
    {
      target = (String) session.getAttribute("target");
    }
    String type = request.getParameter("type");
    if (type == null)
    {
      type = (String) session.getAttribute("type");
    }
    
    String refreshChoice = request.getParameter("refreshChoice");
    String service = request.getParameter("service");
    
    Link tmpLink = new Link();
    tmpLink.setName("Service Details");  
    // service and refreshChoice come from the request only; only target and type have the session
    // fallback.
    tmpLink.setDestination(contextPath + "/console/database/instance/serviceDetails?event=reload" 
            + "&target=" + target + "&type=" + type + "&refreshChoice=" + refreshChoice +
                     "&service=" + service + "&pageNum=1");
    ResourceBundle rb = ResourceBundle.getBundle(
                 DBMsg.class.getName(), request.getLocale());
    // The text does not depend on whether the target is a cluster target.
    MessageFormat mf = new MessageFormat( 
              rb.getString("SERVICE_DETAILS") );
    String s[] = {service};
    String textMsg = mf.format(s);
    tmpLink.setText(textMsg);
    vect.addElement(tmpLink);

  }
  
  /**
   * Appends a link to the module details page for the request's service and module, with
   * pageNum=1; the text is SM_DETAILS with the module name as {0}.
   */
  public static void addSMDetailsLink(PageInfo pageInfo, java.util.Vector vect)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    String contextPath = request.getContextPath();
    
    String target = request.getParameter("target");
    if (target == null)
    {
      target = (String) session.getAttribute("target");
    }
    String type = request.getParameter("type");
    if (type == null)
    {
      type = (String) session.getAttribute("type");
    }
    
    String refreshChoice = request.getParameter("refreshChoice");
    String service = request.getParameter("service");
    String module  = request.getParameter("module");
    
    Link tmpLink = new Link();
    tmpLink.setName("Module Details");  
    tmpLink.setDestination(contextPath + "/console/database/instance/SMDetails?event=reload" 
            + "&target=" + target + "&type=" + type + "&refreshChoice=" + refreshChoice +
                     "&service=" + service + "&module=" + module + "&pageNum=1");
    ResourceBundle rb = ResourceBundle.getBundle(
                 DBMsg.class.getName(), request.getLocale());
    // Only the module name is formatted into the text, although the service is also part of the
    // URL.
    MessageFormat mf = new MessageFormat( 
              rb.getString("SM_DETAILS") );
    String s[] = {module};
    String textMsg = mf.format(s);
    tmpLink.setText(textMsg);
    vect.addElement(tmpLink);

  }
  
 
  /**
   * Shared log4j category, created once when the class loads, that logStackTrace writes to.
   */
  private static org.apache.log4j.Category s_log =
          org.apache.log4j.Category.getInstance("em.db.perf.misc");

  /**
   * Writes the full stack trace of t as a single error entry, so multi-line traces stay together
   * in the log.
   */
  public final static void logStackTrace( Throwable t){
    // The StringWriter starts with room for 1000 characters and grows as needed for longer traces.
    StringWriter stack = new StringWriter(1000) ;
    t.printStackTrace(new PrintWriter(stack)) ;
    s_log.error(stack.toString());
  }

}
