/*
 * Builds the breadcrumb trail of navigation links for the disk-storage administration pages. Each
 * add method appends Link objects to a caller-supplied Vector, so the Vector's order is the
 * trail's order from the root down. The addTargetLinks and addTabsInfo entry points first push a
 * fixed root prefix. They then choose host, database, cluster or storage-target crumbs from the
 * request's "type" and "target" parameters and from the cached "asmTargetName" object. Smaller
 * helpers append disk group, disk, file, user and group crumbs using the page properties as URL
 * parameters, and the getOsm methods return standalone URLs instead of links.
 */
package oracle.sysman.db.adm.osm;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.adm.RootController;
import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.conn.DBMetaConnectionMgr;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.osm.OsmObjectMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.nav.BaseLinkFactory;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.nav.LinkFactoryManager;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emo.adm.osm.OsmUtil;

import org.apache.log4j.Category;

public class OsmLinkFactory extends BaseLinkFactory
{
	/**
	 * Used only by addHostTargetLinks, to log a failed host-name query together with its
	 * exception.
	 */
	private static Category s_log = Category.getInstance("db.adm.osm.OsmLinkFactory");
	
	/**
	 * Creates new OsmLinkFactory
	 */
	public OsmLinkFactory()
	{
		// The same string "osm" is the name of the last crumb in the root prefix added by
		// addTabsInfo.
		setName("osm");
	}

	/**
	 * Returns null to prevent inserting Navigator links into the banner.
	 * @param context	servlet context
	 * @param request	HttpServletRequest
	 * @param target	current link
	 */
	public Link[] getNavigatorPath(ServletContext context, HttpServletRequest request, Link target)
	{
		return null;
	}
	
	/**
	 * Wraps the current page path in a placeholder link; the four-argument version reads only its
	 * name, which becomes the name of each target crumb it builds.
	 */
	public static void addTargetLinks(PageInfo pageInfo, Vector vect, boolean bAdmin)
	{
		Link tmpLink = new Link();
		tmpLink.setName(pageInfo.getPath());
		addTargetLinks(pageInfo, tmpLink, vect, bAdmin);
	}
	
	/**
	 * Dispatches only on the "type" parameter. For "osm_instance" it adds the host crumb with the
	 * admin flag true and the storage crumb with it false; "cluster" adds one cluster crumb; any
	 * other or missing type leaves only the root prefix.
	 */
	public static void addTargetLinks(PageInfo pageInfo, Vector vect)
	{
		Link tmpLink = new Link();
		tmpLink.setName(pageInfo.getPath());
		String targetName = null;
		String targetType = null;
		HttpServletRequest request = pageInfo.getServletRequest();
		targetType = request.getParameter("type");
		targetName = request.getParameter("target");
		// A missing type becomes "" so the equals checks below fall through to no target crumbs
		// instead of throwing.
		if(targetType == null) {
			targetType = "";
		}
		
		addTabsInfo(pageInfo.getServletContext(), pageInfo.getServletRequest(), tmpLink, vect);
		
		if(targetType.equals("osm_instance")) {
			addHostTargetLinks(pageInfo, tmpLink, vect, true);
			addOSMTargetLinks(pageInfo, tmpLink, vect, false);
		}
		else if(targetType.equals("cluster")) {
			addClusterTargetLinks(pageInfo, tmpLink, vect);
		}
	}
	
	/**
	 * This method is to add cluster link
	 * @param pageInfo
	 * @param link
	 * @param vect
	 */
	public static void addClusterTargetLinks(PageInfo pageInfo, Link link, Vector vect)
	{
		// The new crumb takes its name from the page path, not from the link argument.
		HttpServletRequest request = pageInfo.getServletRequest();

		String targetName = request.getParameter("target");
		Link tmpLink = new Link();
		tmpLink.setName(pageInfo.getPath());

		ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), request.getLocale());
		tmpLink.setText(rb.getString("CLUSTER") + ": " + targetName);
		// The target name is appended URL-encoded; a null "target" parameter gives
		// "target=null" in the link and "null" in its text.
		tmpLink.setDestination(request.getContextPath() + "/console/rac/cluster/racClusterSitemap?event=doLoad&type=cluster&target=" + URLUtil.encode(targetName));
		vect.addElement(tmpLink);
	}
	
	/**
	 * Convenience overload that only supplies a placeholder link named after the page path.
	 */
	public static void addTabsInfo(PageInfo pageInfo, Vector vect)
	{
		Link tmpLink = new Link();
		tmpLink.setName(pageInfo.getPath());
		addTabsInfo(pageInfo.getServletContext(), pageInfo.getServletRequest(), tmpLink, vect);
	}
	
	/**
	 * Appends the root of the trail that every entry point in this class pushes before its target
	 * crumbs.
	 */
	public static void addTabsInfo(ServletContext context, HttpServletRequest request,
									Link link, Vector vect)
	{
			Link[] parentPath = null;
		LinkFactoryManager lfm = (LinkFactoryManager)ServiceUtil.getService(context,
				 LinkFactoryManager.class.getName());
			
		//This is to make targets and osm child nodes of / in the hierarchy
		Link tmpLink = null;

		// With parentPath null here, the three crumbs "/", "targets" and "osm" are appended in
		// that order; they carry only a name, with no text or destination.
		if ( parentPath == null || parentPath.length == 0 ) {
				tmpLink = new Link();
				tmpLink.setName("/");
				vect.addElement(tmpLink);
				
				tmpLink = new Link();
				tmpLink.setName("targets");
				vect.addElement(tmpLink);
				
				tmpLink = new Link();
				tmpLink.setName("osm");
				vect.addElement(tmpLink);
		}
		else {
				for ( int i = 0; i < parentPath.length; i++ ) {
					vect.addElement(parentPath[i]);
				}
		
		}

	}

	/**
	 * This method adds all the target names to the last goto dropdown.
	 *
	 * @param pageInfo Page Information
	 * @param link last reported link in the last goto drowdown
	 * @param vect Vector of last goto drowdown links.
	 */
	public static void addTargetLinks(PageInfo pageInfo, Link link, Vector vect, boolean bAdmin)
	{
		// The root prefix goes first so every crumb added below follows it in the trail.
		addTabsInfo(pageInfo.getServletContext(), pageInfo.getServletRequest(), link, vect);
		
		HttpServletRequest request = pageInfo.getServletRequest();
		// Makes sure a session exists before cached objects are read for this request.
		request.getSession(true);
		String target = request.getParameter("target");
		String targetType = request.getParameter("type");
		boolean fromDB = isAccessingThroughDB(pageInfo);
		
		// With no cached storage target name, a host crumb comes next. With one and a database
		// page type, a database crumb is added instead. With one and any other type, neither is
		// added.
		String osmTarget = (String)RootController.getCachedObject(pageInfo, "", "asmTargetName");
		
		if(osmTarget == null){
			addHostTargetLinks(pageInfo, link,  vect,  bAdmin);
		}else if("oracle_database".equals(targetType)){
			addDBTargetLinks(pageInfo,link,vect,target);	
		}
		// Database pages (see isAccessingThroughDB) get a disk-groups crumb; every other page gets
		// the storage target crumb.
		if( !fromDB ) {
			if( !fromDB ) {
				addOSMTargetLinks(pageInfo, link, vect, bAdmin);
			} else {
				addDiskGroupsLink(pageInfo, link, vect, bAdmin);
			}
		} else {
			addDiskGroupsLink(pageInfo, link, vect, bAdmin);
		}

		String event=request.getParameter("event");
		// Must run last: getDiskGroupUsageAllLink rewrites the Vector's last element and then
		// appends a usage crumb after it.
		if(event!=null && event.equals("showAllDgUsage"))
			getDiskGroupUsageAllLink(pageInfo,vect);

	}
     
	/**
	 * Returns true only when "type" equals "oracle_database"; a null or any other type gives
	 * false.
	 */
	public static boolean isAccessingThroughDB(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		String targetType = request.getParameter("type");
		
		if(targetType!=null && targetType.equals("oracle_database"))
			return true;
		
		return false;
	}

	/**
	 * Builds the crumb to the osmAdmin controller, using the page properties plus an event and the
	 * cached storage target name as its query.
	 */
	public static void addDiskGroupsLink(PageInfo pageInfo, Link link, Vector vect, boolean bAdmin)
	{
		Link tmpLink = null;
		String targetName = "";
		HttpServletRequest request = pageInfo.getServletRequest();
		ResourceBundle rb = NLSUtil.getBundle(OsmObjectMsg.class.getName(), pageInfo.getServletRequest());
		tmpLink = new Link();
		tmpLink.setName(link.getName());
		String target = (String)pageInfo.getProperties().get("target");
		String targetType = TargetMetricUtil.getLocalizedTargetTypeLabel(request, "oracle_database");
		Map params = pageInfo.getProperties();
		String lastEvent = (String)pageInfo.getServletRequest().getAttribute("lastEvent");
		// The request attribute lastEvent, when set, becomes the event parameter; without it the
		// event is "showDGs".
		if ( lastEvent==null )
			lastEvent = "showDGs";
		params.put("event", lastEvent);
		
		String osmTarget = (String)RootController.getCachedObject(pageInfo, "", "asmTargetName");
		params.put("osmTarget", osmTarget);
		// The path is built relative to the context root, which is prefixed on the next line.
		String path = URLUtil.getURL("/console/database/osm/osmAdmin",params);
		tmpLink.setDestination(pageInfo.getServletRequest().getContextPath() + path);
		tmpLink.setText(rb.getString("DISKGROUPS"));
		vect.addElement(tmpLink);
	}
	
	
	
	/**
	 * Adds the database home crumb, passing pageNum 4 to that page; its text uses the localized
	 * label for the "oracle_database" type.
	 */
	public static void addDBTargetLinks(PageInfo pageInfo, Link link,Vector vect, String targetName)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		ServletContext context = pageInfo.getServletContext();
		int pageNum = 4;
		Link tmpLink = null;
		String target = "";
		String targetType = TargetMetricUtil.getLocalizedTargetTypeLabel(request, "oracle_database");
		tmpLink = new Link();
		tmpLink.setName(link.getName());
		String newDBHomeUrl = "/faces/db-homepage-home";
		// Logins for which isDBAdminOnly is true get a URL carrying only event and pageNum; for
		// others the target and type are added, taking the name from the targetName argument
		// rather than from the request.
		if( LoginUtil.isDBAdminOnly(context, request)) {
			tmpLink.setDestination(request.getContextPath() + newDBHomeUrl + "?event=doLoad&pageNum="+pageNum);
		} else {
			target = request.getParameter("target");
			String type = "oracle_database";
			// The target name is concatenated URL-encoded, for example
			// "...&target=orcl&type=oracle_database&pageNum=4".
			String path = newDBHomeUrl + "?event=doLoad&target="+URLUtil.encode(targetName)+"&type="+type+"&pageNum="+pageNum;
			tmpLink.setDestination(request.getContextPath() + path);
		}
		
		if( LoginUtil.isDBAdminOnly(context, request)) {
			tmpLink.setText(targetType + ": " + targetName);
		} else {
			tmpLink.setText(targetType + ": " + targetName);
		}
		vect.addElement(tmpLink);
	}
	
	
	/**
	 * Adds a host crumb only when EMServletUtil.isEnterpriseMode() is true; otherwise the Vector
	 * is left unchanged.
	 */
	public static void addHostTargetLinks(PageInfo pageInfo, Link link, Vector vect, boolean bAdmin)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		ServletContext context = pageInfo.getServletContext();
		if(EMServletUtil.isEnterpriseMode()){
		
		Link hostlink = new Link();
		hostlink.setName(link.getName());
		HttpSession session = request.getSession();
		CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(pageInfo.getServletContext(),oracle.sysman.emSDK.svc.cache.CacheManager.class.getName());
		String target = OsmUtil.getTargetName(pageInfo);
		String targetType = OsmUtil.getTargetType(pageInfo);
		// host name is cached in the session per target; look it up in the repository on a miss
		String hostName = (String)cacheMgr.getCachedObject(session, "hostNameCached@@"+target+"@@"+targetType);
		// A null or empty cached value counts as a miss. The query finds the host-type target
		// whose host_name matches that of the given target, and only the first row's target_name
		// is used.
		if( ( hostName == null ) || hostName.equals("") ) {
			EMConnection conn = null;
			PreparedStatement stmt = null;
			ResultSet result = null;
			try{
				ConnectionService connSrv = ( ConnectionService ) ServiceUtil.getService( context, ConnectionService.class.getName() );
				conn = ( EMConnection ) connSrv.getConnection( request );	
				stmt = conn.prepareStatement("select target_name, target_type, emd_url from mgmt_targets where  host_name = (select host_name from mgmt_targets where  target_name = ? and target_type = ? ) and target_type='host' ");
				stmt.setString(1, target);
				stmt.setString(2, targetType);
				result = stmt.executeQuery();
				if ( result.next() ) {
					hostName = result.getString(1);
				}
			}catch ( SQLException e ) {	
				String err = "addHostTargetLinks";
				if ( hostName!=null ) {
					err += " target="+hostName;
				}
				s_log.error(err, e);
			}
			finally{
				// Closes connection, statement and result set whether the query succeeded or
				// failed.
				JDBCUtil.close(conn,stmt,result);
			}
		}
		// Only a non-empty name is cached, with Long.MAX_VALUE as its lifetime argument, so a
		// lookup that found nothing is tried again on the next call.
		if( ( hostName != null ) && !hostName.equals("") ) {
			cacheMgr.setCachedObject(session, "hostNameCached@@"+target+"@@"+targetType, hostName, Long.MAX_VALUE);
		}
		ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), request.getLocale());

		hostlink.setText(rb.getString("HOST")+": " + hostName);
				
		IntegrationManager im = IntegrationManager.getInstance(context);
		im.getTargetURLGenerator("host");
		HashMap<String, String> paramsMap = new HashMap<String, String>(2);
		paramsMap.put("target", hostName);
		paramsMap.put("type", "host");
		// The destination is the literal "/em/faces/core-host-home" with target and type
		// parameters, without the request context path that the other crumbs prefix.
		String dest = URLUtil.getURL("/em/faces/core-host-home", paramsMap);
		hostlink.setDestination(dest);
		vect.addElement(hostlink);
		}
	}
	
	
	/**
	 * Builds the storage target crumb. The label and home page depend on the target type:
	 * osm_instance, osm_cluster or osm_proxy each have their own. Any other type leaves both
	 * empty, giving a crumb whose destination is just the query string.
	 */
	public static void addOSMTargetLinks(PageInfo pageInfo, Link link, Vector vect, boolean bAdmin)
	{
		Link tmpLink = null;
		String targetName = "";
		pageInfo.getServletRequest().getSession();
		ResourceBundle rb = NLSUtil.getBundle(OsmObjectMsg.class.getName(), pageInfo.getServletRequest());
		String targetTypeDisplayName = "";
		String destLink = "";
		targetName = (String)pageInfo.getProperties().get("target");
		String targetType = OsmUtil.getTargetType(pageInfo);
		
		if (targetType.equals("osm_instance")) {
			targetTypeDisplayName = rb.getString("OSM");
			destLink = pageInfo.getServletRequest().getContextPath() + "/faces/db-asm-home";
		} else if (targetType.equals("osm_cluster")){
			targetTypeDisplayName = rb.getString("CASM_TARGET_TYPE");
			destLink = pageInfo.getServletRequest().getContextPath() + "/faces/db-clusterasm-home";
		} else if (targetType.equals("osm_proxy")){
			targetTypeDisplayName = rb.getString("PROXY_INSTANCE_TARGET_TYPE");
			destLink = pageInfo.getServletRequest().getContextPath() + "/faces/asmproxy-homepage-home";
		}
		
		tmpLink = new Link();
		tmpLink.setName(link.getName());

	    // A cached "asmTargetName" overrides the "target" page property, in both the link and its
	    // text.
	    String osmTarget = (String)RootController.getCachedObject(pageInfo, "", "asmTargetName");
	    if (osmTarget != null) {
	    	targetName = osmTarget;
	    }
		Map<String, String>params = new HashMap<String, String>();
	    params.put("target", targetName);
	    params.put("type", targetType);
		// For example, an osm_instance named "+ASM1" gives "<context>/faces/db-asm-home" with
		// target=+ASM1 and type=osm_instance, and the text "<OSM label>: +ASM1".
		tmpLink.setDestination(URLUtil.getURL(destLink, params));

		tmpLink.setText(targetTypeDisplayName + ": " + targetName);
		vect.addElement(tmpLink);	
	}
	
	/**
	 * Adds a storage crumb seen from a database; the dbTarget and bAdmin arguments affect the
	 * result only in enterprise mode.
	 */
	public static void addOSMDBTargetLinks(PageInfo pageInfo, Link link, Vector vect, String dbTarget, boolean bAdmin)
	{
		ResourceBundle rb = NLSUtil.getBundle(OsmObjectMsg.class.getName(), pageInfo.getServletRequest());
		String targetType = rb.getString("OSM");
		Link tmpLink = new Link();
		String targetName = pageInfo.getServletRequest().getParameter("target");
		tmpLink.setName(link.getName());

		// Outside enterprise mode the link goes to osmAdmin with no parameters. The text shows the
		// descriptor of the meta connection found for the request's target name, replacing the
		// name itself.
		if( !OsmUtil.isEnterpriseMode(pageInfo) ) {
			tmpLink.setDestination(pageInfo.getServletRequest().getContextPath() + "/console/database/osm/osmAdmin");
			DBMetaConnectionMgr mgr = DBMetaConnectionMgr.getMetaConnectionMgr(pageInfo.getServletRequest().getSession());
			DBMetaConnection metaConn = mgr.getMetaConnection(targetName, null);
			targetName = metaConn.getDescriptor();
		} else {
			// In enterprise mode the link opens db-asm-home for dbTarget as an oracle_database
			// target with fromAsm=true, while the text keeps the request's target name.
			HashMap props = new HashMap();
			props.put("target", dbTarget);
			props.put("type", "oracle_database");
			props.put("event", "doLoad");
			props.put("fromAsm", "true");
			String path = URLUtil.getURL("/faces/db-asm-home",props);
			tmpLink.setDestination(pageInfo.getServletRequest().getContextPath() + path);
		}
		tmpLink.setText(targetType + ": " + targetName);
		vect.addElement(tmpLink);	
	}
	
	/**
	 * The controller follows lastEvent, which defaults to "disksTab": "performanceTab" selects
	 * diskGroupHealth, and any other value selects diskGroup. The event itself is passed on as the
	 * event parameter.
	 */
	public static void addDiskGroupLink(PageInfo pageInfo, Vector vect, String oname, String id)
	{
		Link tmpLink = new Link();
		tmpLink.setName("DiskGroup");
		Map params = pageInfo.getProperties();
		String lastEvent = (String)pageInfo.getServletRequest().getAttribute("lastEvent");
		if ( lastEvent==null )
			lastEvent = "disksTab";
		
		String controllerString = "/console/database/osm/diskGroup";
		if( lastEvent.equals("performanceTab") ) {
			controllerString = "/console/database/osm/diskGroupHealth";
		}
		params.put("event", lastEvent);
		// oname is added only when given, and the text is set only when id is non-null; otherwise
		// the crumb has no text.
		if ( oname!=null )
			params.put("oname", oname);
		String url = URLUtil.getURL(pageInfo.getServletRequest().getContextPath()+controllerString, params);
		tmpLink.setDestination(url);
		if ( id != null)
			tmpLink.setText(id);
		vect.addElement(tmpLink);
	}
	
	/**
	 * Builds the users crumb from the page properties as they stand, under the fixed name and text
	 * "Users".
	 */
	public static void addUsersLink(PageInfo pageInfo, Vector vect)
	{
		Link tmpLink = new Link();
		tmpLink.setName("Users");
		Map params = pageInfo.getProperties();
		String lastEvent = (String)pageInfo.getServletRequest().getAttribute("lastEvent");
		if ( lastEvent==null )
			lastEvent = "disksTab";
		
		String controllerString = "/console/database/osm/UsersAdmin";

	    String url = URLUtil.getURL(pageInfo.getServletRequest().getContextPath()+controllerString, pageInfo.getProperties());
		tmpLink.setDestination(url);
		tmpLink.setText("Users");
		vect.addElement(tmpLink);
	}
	
	/**
	 * Links to filesAdmin with event "filesTab"; oname and id are optional, as in
	 * addDiskGroupLink.
	 */
	public static void addFilesLink(PageInfo pageInfo, Vector vect, String oname, String id)
	{
		Link tmpLink = new Link();
		tmpLink.setName("Files");
		Map params = pageInfo.getProperties();
		
		String controllerString = "/console/database/osm/filesAdmin";

		params.put("event", "filesTab");
	
		if ( oname!=null )
			params.put("oname", oname);
		String url = URLUtil.getURL(pageInfo.getServletRequest().getContextPath()+controllerString, params);
		tmpLink.setDestination(url);
		if ( id != null)
			tmpLink.setText(id);
		vect.addElement(tmpLink);
	}
	
	
	/**
	 * Same pattern as addFilesLink, but for userGroupsAdmin with event "groupTab".
	 */
	public static void addGroupsLink(PageInfo pageInfo, Vector vect, String oname, String id)
	{
		Link tmpLink = new Link();
		tmpLink.setName("Groups");
		Map params = pageInfo.getProperties();
		
		String controllerString = "/console/database/osm/userGroupsAdmin";

		params.put("event", "groupTab");
	
		if ( oname!=null )
			params.put("oname", oname);
		String url = URLUtil.getURL(pageInfo.getServletRequest().getContextPath()+controllerString, params);
		tmpLink.setDestination(url);
		if ( id != null)
			tmpLink.setText(id);
		vect.addElement(tmpLink);
	}
	
	/**
	 * This crumb gets no name. The disk is identified by the "mname" parameter and opens the
	 * diskGroup controller on "diskPerformanceTab".
	 */
	public static void addDiskLink(PageInfo pageInfo, Vector vect, String id, String diskName)
	{
		Link tmpLink = new Link();

		Map params = pageInfo.getProperties();
		
		
		params.put("event", "diskPerformanceTab");
		params.put("mname", diskName);
			
		String url = URLUtil.getURL(pageInfo.getServletRequest().getContextPath()+"/console/database/osm/diskGroup", params);
		tmpLink.setDestination(url);
		if ( id != null)
			tmpLink.setText(id);
		vect.addElement(tmpLink);
	}

	/**
	 * Unlike addDiskGroupLink, the event is fixed to "performanceTab" and the controller to
	 * diskGroupHealth, whatever lastEvent holds.
	 */
	public static void addDiskGroupPerformanceByInstanceLink(PageInfo pageInfo, Vector vect, String id)
	{
		Link tmpLink = new Link();
		tmpLink.setName("DiskGroup");
		Map params = pageInfo.getProperties();
		String lastEvent = (String)pageInfo.getServletRequest().getAttribute("lastEvent");
		if ( lastEvent==null )
			lastEvent = "disksTab";
		
		params.put("event", "performanceTab");
		String url = URLUtil.getURL(pageInfo.getServletRequest().getContextPath()+"/console/database/osm/diskGroupHealth", params);
		tmpLink.setDestination(url);
		if ( id != null)
			tmpLink.setText(id);
		vect.addElement(tmpLink);
	}
	
	/**
	 * Returns a URL string rather than adding a crumb. Target and type go in the first map, and
	 * event=doLoad with fromAsm=true in the second; both are passed to URLUtil.getURL with the
	 * flag true.
	 */
	public static String getOsmSitemapLink(HttpServletRequest request, String osmTargetName)
	{
		String sitemapLink;
		HashMap osmProp = new HashMap();
		HashMap osmEvent = new HashMap();
		osmProp.put("target",osmTargetName);
		osmProp.put("type", "osm_instance");
		osmEvent.put("event","doLoad");
		osmEvent.put("fromAsm","true");
		sitemapLink = URLUtil.getURL(request.getContextPath()+"/faces/db-asm-home",osmProp,osmEvent,true);
		return sitemapLink;
	}
	
	public static String getOsmAdminLink(HttpServletRequest request,String osmTargetName){
		return getOsmAdminLink(request,osmTargetName,null,null);
	}
	
	public static String getOsmAdminLink(HttpServletRequest request,String osmTargetName,String dbVersion){
		return  getOsmAdminLink(request,osmTargetName,dbVersion,null);
	}
	
	/**
	 * A non-null dbVersion that compares at or above "11.0" makes the URL target the database,
	 * typed oracle_database, with osmTarget as an extra parameter. A null or lower version targets
	 * the storage instance, typed osm_instance, with dbTarget as an extra parameter.
	 */
	public static String getOsmAdminLink(HttpServletRequest request,String osmTargetName,String dbVersion,String dbTargetName)
	{
		String sitemapLink;
		HashMap osmProp = new HashMap();
		HashMap osmEvent = new HashMap();
		boolean ver11g = false;
		
		if(dbVersion != null){
			ver11g = VersionUtil.compareVersion(dbVersion, "11.0") >= 0;
		}
		
		if (ver11g){
			osmProp.put("target",dbTargetName);
			osmProp.put("type","oracle_database");
			if(osmTargetName != null)
			osmEvent.put("osmTarget",osmTargetName);
		}else{		
			osmProp.put("target",osmTargetName);
			osmProp.put("type", "osm_instance");
			if(dbTargetName != null)
				osmEvent.put("dbTarget",dbTargetName);
		}
		
		// Every variant opens osmAdmin on event "showDGs"; dbVersion is carried along only in the
		// 11.0-or-later case.
		osmEvent.put("event","showDGs");
		
		if (ver11g && dbVersion != null)
			osmEvent.put("dbVersion", dbVersion);
		sitemapLink = URLUtil.getURL(request.getContextPath()+"/console/database/osm/osmAdmin",osmProp,osmEvent,true);
	return sitemapLink;
	}
	
	/**
	 * Requires a non-empty Vector, since lastElement throws on an empty one. That last crumb is
	 * repointed to the osm_instance or osm_cluster home page, and other types keep its
	 * destination.
	 */
	public static void getDiskGroupUsageAllLink(PageInfo pageInfo,Vector links){
		
		String targetName = OsmUtil.getTargetName(pageInfo);
		String targetType = OsmUtil.getTargetType(pageInfo);
		HttpServletRequest request =pageInfo.getServletRequest();
		ResourceBundle msgs = NLSUtil.getBundle(OsmObjectMsg.class.getName(),
				request);
		Link myLink=(Link)links.lastElement();
		HashMap osmProp = new HashMap();
		HashMap osmEvent = new HashMap();
		osmProp.put("target", targetName);
		osmProp.put("type", targetType);
		osmEvent.put("event", "doLoad");
		
		if("osm_instance".equals(targetType)){
			 myLink.setDestination(URLUtil.getURL((request.getContextPath()+"/faces/db-asm-home"),osmProp,osmEvent,true));
		}
		else if("osm_cluster".equals(targetType)){
			 myLink.setDestination(URLUtil.getURL((request.getContextPath()+"/faces/db-clusterasm-home"),osmProp,osmEvent,true));
		}
		
	
		// The appended usage crumb has an empty destination; its text joins the two localized
		// messages with a space.
		Link tmpLink = new Link();
		tmpLink.setDestination("");
		tmpLink.setText(msgs.getString("DISKGROUP_USAGE_VIEW_ALL")+" "+msgs.getString("DISKGROUP_USAGE_IN_GB"));
		links.addElement(tmpLink);
	}
}
