/*
 * Runs the disk group pages of a storage management console. It keeps one DiskGroup bean per disk
 * group in the controller cache, turns each submitted event into either a JSP page name or a
 * PageForward, and fills the request attributes the JSPs read. onEvent sends each event to a
 * handler. Most handlers read the form through onSubmitForm, build a confirmation message, and
 * then commit the bean, pass the work to OsmObjectCommandHandler, or start a background
 * OsmProcess. setRequestAttributes runs for each rendered page and rebuilds tab URLs, flags and
 * messages from the cached bean. Volume pages use a separate cached VolumeBean, and the file tree
 * keeps its HGrid proxy in a session cache so that later events can find the selected node.
 */
package oracle.sysman.db.adm.osm;
import java.util.Hashtable;
import java.util.ResourceBundle;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import oracle.sysman.db.adm.RootController;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.osm.OsmObjectMsg;
import oracle.sysman.emSDK.admObj.AdminObject;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.AdminObjectFactory;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.osm.DiskGroup;
import oracle.sysman.emo.adm.osm.DiskGroupAttributes;
import oracle.sysman.emo.adm.osm.OsmConst;
import oracle.sysman.emo.adm.osm.OsmUtil;
import oracle.sysman.emo.adm.osm.clusterasm.ClusterAsmUtil;
import oracle.sysman.emo.adm.osm.ofs.Message;
import oracle.sysman.emo.adm.osm.ofs.VolumeBean;
import oracle.sysman.emo.adm.osm.ofs.util;

import org.apache.log4j.Category;
import java.util.HashMap;
import java.io.IOException;
import javax.servlet.ServletException;
import oracle.sysman.emSDK.svlt.PageForward;
import java.util.ArrayList;
import java.util.Vector;
import oracle.sysman.emSDK.license.LicenseUtil;
import oracle.sysman.emo.adm.osm.DiskResyncDataSource;
import java.text.MessageFormat;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.tree.ClientStateHGridDataProxy;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emo.adm.osm.ReplaceDisksDataSource;
import oracle.sysman.emo.adm.osm.EstimatesDataSource;
import oracle.sysman.emo.adm.osm.MemberTemplate;
import oracle.sysman.emSDK.chart.EmChartImageMapDataSource;
import oracle.sysman.emSDK.chart.EmChartImageMapItem;
import oracle.sysman.db.adm.AdminObjectInfoException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.osm.OsmProcess;
import oracle.cabo.ui.beans.table.SelectionUtils;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.emo.adm.osm.MemberDisksDataSource;
import oracle.sysman.emo.adm.osm.SelectDiskDataSource;
import oracle.sysman.emo.adm.osm.SelectDiskUIDataSource;
import oracle.sysman.db.rsc.DBObjectCommandMsg;
import oracle.sysman.emo.adm.osm.OsmObjectCommandHandler;
import oracle.cabo.ui.data.tree.HGridDataProxy;
import java.sql.SQLException;
import oracle.sysman.emo.adm.osm.DiskHistPerfBean;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.db.adm.LoginController;
import oracle.sysman.emo.adm.LoginBean;
import oracle.sysman.emo.adm.osm.InstHistPerfBean;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * onEvent returns the JSP to render, or null once a handler has set a PageForward with
 * setPageForward; callers treat null as "the forward already decides the response".
 */
public class DiskGroupController extends OsmController implements OsmConst, JspConstants
{
  /**
   * Used to log errors from the replace, resync, estimate and master-instance steps, and to write
   * debug traces when a file tree update fails.
   */
  private static Category s_log = Category.getInstance(DiskGroupController.class.getName());
  
  /**
   * Class name passed to AdminObjectFactory, both to build an empty disk group for creation and to
   * look up an existing one by name.
   */
  public static final String DISKGROUP_CLASS = DiskGroup.class.getName();
  /**
   * Name shared by a request parameter and a request attribute. onEvent fills it from LicenseUtil
   * only when the parameter is absent, and setRequestAttributes carries a non-empty value forward
   * so that later pages skip the licence lookup.
   */
  public static final String LICENSE_MEMBER_DISK = "licenseMemberDisk";

  /**
   * Cache key of the VolumeBean. resetBean stores null under it instead of removing it, and
   * getVolumeBean treats null as "build a new bean".
   */
  private static String VOLUME_BEAN = "volumeBean";
  /**
   * Page name of the volumes tab. It is a return value of onEvent and is compared with the
   * request's pageName in handleSort, handleGoto, setRequestAttributes and getHelpTopic.
   */
  private static String VOLUMES_PAGE = "/database/osm/diskGroupVolume";
  /**
   * Event name that opens the volumes tab; setRequestAttributes also puts it into the volumes tab
   * URL.
   */
  private static final String VOLUMES_TAB = "volumesTab";

  /**
   * The numbers match the literal sourceIndex values that handleDiskPerformanceByInstance writes
   * for each by-instance chart. For example, the io response chart writes 4 and the io size chart
   * writes 13.
   */
  private static final String READ_RESPONSE_INDEX        = "2"; 
  private static final String WRITE_RESPONSE_INDEX       = "3";
  private static final String IO_RESPONSE_INDEX          = "4";
  private static final String READ_THROUGHPUT_INDEX      = "5"; 
  private static final String WRITE_THROUGHPUT_INDEX     = "6";
  private static final String IO_THROUGHPUT_INDEX        = "7";
  private static final String READ_PS_INDEX              = "8"; 
  private static final String WRITE_PS_INDEX             = "9"; 
  private static final String IO_PS_INDEX                = "10"; 
  private static final String READ_SIZE_INDEX            = "11";
  private static final String WRITE_SIZE_INDEX           = "12";
  private static final String IO_SIZE_INDEX              = "13";
    
  /**
   * Gets the disk group bean for this controller.
   * The bean is cached with setCachedObject() and read back with
   * getCachedObject(); a new one is created when none is cached or
   * another disk group was requested.
   * @param pageInfo
   * @return the disk group bean, or null
   */
  protected Object getBean(PageInfo pageInfo) 
  {
    // Forces a session to exist, because the controller cache that holds the bean is tied to the
    // session; the returned session object is not kept.
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession(true);

    // The event is read only so that getNewBean can tell a create request from a load request.
    String event = request.getParameter("event");
    // oname picks the disk group. When it is absent, whatever bean is cached stays in use. For
    // example, with DATA cached and oname FRA, the cached bean is discarded and FRA is loaded;
    // with oname null, DATA is kept.
    String objectName = request.getParameter("oname");
    //look for a cached Disk Group
    Object object =  getCachedObject(pageInfo, "diskGrp");
    //create a new bean if none is cached or another disk group was requested
    if(object == null 
       || (object instanceof DiskGroup &&
           objectName != null
           && !objectName.equals(((DiskGroup )object).getName())        
           )
       )
    {   
      // Clears the cancel URL, the one-shot option and the volume bean together with the old disk
      // group, so that state from the previous disk group does not leak into the new one.
      resetBean(pageInfo);

      // Can return null when loading fails or when neither a create event nor an oname is given;
      // in that case getNewBean has already set an errors attribute.
      object = getNewBean(pageInfo, event);

      // Nothing is cached on failure, so the next call tries the load again instead of reusing a
      // broken bean.
      if (object != null) //no errors in getNewBean()
      {
	// Later calls in the same request, and later requests for the same oname, get this same object
	// back; many handlers rely on that and call getBean several times.
	setCachedObject(pageInfo, "diskGrp", object);
      }
    }

    //set page info and locale in diskGroup, if the object is there
    if(object != null && object instanceof DiskGroup)
    {
      // The cached bean lives longer than a single request, so the current PageInfo and the client
      // locale are pushed into it on every call.
      DiskGroup diskGroup = (DiskGroup)object;
      diskGroup.setPageInfo(pageInfo);
      diskGroup.setLocale(NLSUtil.getClientLocale(request));
    }
    // May be null; callers that cast and use the result without a check assume that a bean was
    // loaded earlier in the flow.
    return object;
  }

  /**
   * Creates a new disk group object: an empty one for the create event,
   * otherwise the existing disk group named by the oname parameter.
   * On failure the error is put in the request's errors attribute.
   */
  protected Object getNewBean(PageInfo pageInfo, String event)
  {
    // Forces a session to exist before any cache or connection work runs.
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession(true);

    // Name of the disk group to load when the event is not "create".
    String objectName = request.getParameter("oname");

    // Stays null when neither branch runs, which tells getBean that nothing should be cached.
    AdminObject object = null;

    // The target type is passed to ClusterAsmUtil together with the target name to decide sparse
    // support for an existing disk group.
    String targetType = (String)pageInfo.getProperties().get("type");
    String targetName = OsmUtil.getTargetName(pageInfo);

    try
    {
      // The create event gets an empty disk group object that is later filled from the create form
      // by onSubmitForm and committed by the background process started in onCreateApply.
      if ("create".equals(event))
      {
        object = AdminObjectFactory.getObjectForCreate(DISKGROUP_CLASS);

        //initialize
        if (object instanceof DBObject)
        {
          DBObject dbObject = (DBObject) object;

          // The connection must be set before initialize, because initialize works against the
          // storage instance.
          dbObject.setEMConnection(getOSMConnection(pageInfo));

          dbObject.setLocale(NLSUtil.getClientLocale(request));
          // The PageInfo must be in place before initialize for the DiskGroup subclass.
          if (dbObject instanceof DiskGroup)
          {
            ((DiskGroup) dbObject).setPageInfo(pageInfo);
          }
          dbObject.initialize();
        }
      }
      else if (objectName != null)
      {
        // A fresh context is used because this lookup needs no operation attributes.
        AdminObjectContext context = new AdminObjectContext();

        // Looks up the existing object by class name and disk group name.
        object =  AdminObjectFactory.getExistingObject(DISKGROUP_CLASS, objectName, context, false);

        if (object instanceof DBObject)
        {
          DBObject dbObject = (DBObject) object;

          // Same order as the create branch: connection first, then locale, then initialize.
          dbObject.setEMConnection(getOSMConnection(pageInfo));

          dbObject.setLocale(NLSUtil.getClientLocale(request));
          ((DiskGroupAttributes) dbObject.getCurrentAttributes()).isSparseSupported = ClusterAsmUtil.isSparseSupported(dbObject.getEMConnection().getDBVersion(), targetName, targetType);
          // Sparse support has just been stored on the current attributes, before initialize runs.
          // After initialize, the rolling migration status is reset for this page;
          // setRequestAttributes later reads it to hide the performance and volume tabs.
          dbObject.initialize();
    	  ((DiskGroup)dbObject).resetRollingMigrationStatus(pageInfo);          
        }
      }
    }
    catch (AdminObjectException e)
    {
     
      // error
      Hashtable errors = new Hashtable();
      // The title and message are literal keys rather than localized text, and the exception
      // message is appended straight after FAILED_TO_INITIALIZE with no separator.
      errors.put("titleText", "SQL_ERROR");
      String errorString = "FAILED_TO_INITIALIZE" +
                               e.getMessage();
      errors.put("mainText", errorString);
      request.setAttribute("errors", errors);

    }
    
    // On an AdminObjectException this returns whatever object was obtained before the failure,
    // which getBean will still cache.
    return object;
  }

  //returns VolumeBean object for the ui, which may be a new/cached object
  protected Object getVolumeBean(PageInfo pageInfo)
  {
    // The controller cache is checked first, so each disk group session reuses one VolumeBean
    // across the volumes tab, sorting and paging.
    VolumeBean volumeBean = (VolumeBean)getCachedObject(pageInfo, VOLUME_BEAN);
    Object object = null;

    object = RootController.getCachedObject(pageInfo, this.getClass().getName(), VOLUME_BEAN);

    // A new bean is built only when none is cached, which also happens after resetBean has stored
    // null under VOLUME_BEAN.
    if (volumeBean == null)
    {
      volumeBean = new VolumeBean();
      // The connection and the flex flag must be set before initialize(pageInfo); the host name is
      // set after it.
      volumeBean.setEMConnection(getEMConnection(pageInfo));
      
      volumeBean.setFlexAsm(isSrvctlFilesystemEnabled(pageInfo));
      volumeBean.initialize(pageInfo);
      volumeBean.setHostName(getHostName(pageInfo));
      // The new bean is cached before the messages are reset, so later events in the same session
      // find it.
      setCachedObject(pageInfo, VOLUME_BEAN, volumeBean);
      // Clears messages left over from an earlier volume bean so they are not shown on the fresh
      // tab.
      Message.resetMessage(pageInfo); 
    }
    else
    {
      // A cached bean still gets the current request's connection, since connections are taken per
      // request.
      volumeBean.setEMConnection(getEMConnection(pageInfo));
    }
   
    return volumeBean;
  }

  /**
   * Removes the cached disk group data
   */
  protected void resetBean(PageInfo pageInfo)
  {    
    // Removing diskGrp makes the next getBean call load the disk group again from the oname
    // parameter; reloadTab and onEditDG depend on this to show fresh data.
    removeCachedObject(pageInfo, "diskGrp");
    removeCachedObject(pageInfo, "cancelURL");
    removeCachedObject(pageInfo, "option");
    // Stores null rather than removing the entry; getVolumeBean rebuilds the volume bean when it
    // reads null.
    setCachedObject(pageInfo, VOLUME_BEAN, null);
    // Drops pending volume messages along with the beans they describe.
    Message.resetMessage(pageInfo);
    
  }

  /**
   * Sets the request attributes used by the disk group pages:
   * the beans, the tab destination URLs and the messages.
   */
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    // The superclass sets its attributes first; this method then adds the disk group specific
    // ones.
    super.setRequestAttributes(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();

    // The event decides the context header on the confirmation page and the focus and volumes
    // handling further down.
    String event = request.getParameter("event");
    ResourceBundle osmrb = null;
    String contextHeader = "";
    
    // The JSP file being rendered, used throughout to decide which attributes to set.
    String pageName = pageInfo.getFileName();
    // Only the confirmation page gets a context header, built from optionChoice or else from the
    // event; disksTab and edit events do not count as operations.
    if(("/database/osm/diskgroupConfirmation").equals(pageName))
    {
    	osmrb = NLSUtil.getBundle(OsmObjectMsg.class.getName(), request);
    	// A non-null optionChoice takes priority over the event. For example, optionChoice null
    	// and event CHECK gives context CHECK, and the header becomes the localized CHECK text
    	// plus the localized DISK text.
    	String optionChoice = request.getParameter("optionChoice");
    	String context = "";
    	if((optionChoice != null) || ((event != null) && !(("disksTab").equals(event) || ("edit").equals(event))))
    	{
    		   		  
    		if(optionChoice != null)
    		{
    			context = optionChoice;
    		}
    		else
    		{
    			context = event;
    		}
    		
			// scrubDisk, delete (any case) and deleteTemplate have fixed headers; every other
			// context is mapped through getMappingCommandId before the bundle lookup, so an
			// unknown context makes ResourceBundle.getString throw MissingResourceException.
			if(("scrubDisk").equals(context))
    		{
    			contextHeader = osmrb.getString("SCRUB") + " " + osmrb.getString("DISK");
    		}
			else if(context != null && ("delete").equalsIgnoreCase(context))
			{
				contextHeader = osmrb.getString("REMOVE") + " " + osmrb.getString("DISK");
			}
			else if(context != null && "deleteTemplate".equals(context))
			{
				contextHeader = osmrb.getString("DELETE_TEMPLATE");
			}
			else
			{
				contextHeader = osmrb.getString(getMappingCommandId(context)) 
								+ " " + osmrb.getString("DISK");
			}
			
			// Set only when there was an optionChoice or an operation event; otherwise the
			// confirmation page gets no context header.
			request.setAttribute("contextHeader", contextHeader);
    	}
    }
    
    // Falls back to the disk groups list page so the comparisons below have a page name to test.
    if (pageName == null)
      pageName = "/database/osm/diskGroups";

    // May load the disk group for this request when the cache holds none.
    DiskGroup bean = (DiskGroup) getBean(pageInfo);

    // Without a bean none of the tab URLs, flags or messages below are set; the page renders with
    // only the superclass attributes.
    if (bean == null)
      return;

    // The header is recomputed for each page, because getHeader picks it from the current file
    // name.
    bean.setHeader (getHeader(pageInfo));
    bean.setPageInfo(pageInfo);
    // The same bean is published under three names that different JSPs read.
    request.setAttribute("diskGrp", bean);
    //set a bean for the ui control logic
    request.setAttribute("healthBean", bean);
    request.setAttribute("defaultBean", bean);
    //Here are the destination URL's for tabs
    Hashtable params = new Hashtable();
    // This one table is reused for every tab URL below, and only event changes between them; the
    // order of the put calls decides which event each URL carries.
    params.put("event", "disksTab");

    //this key gets added if it is not nil
    if (bean.getName() != null)
      params.put("oname", bean.getName());
	  
    // Keeps the ASM target in every tab URL when the page was reached from another target.
    String osmTarget = request.getParameter("osmTarget");
    if(osmTarget!=null)
    {
      params.put("osmTarget",osmTarget);
    }

    // Flex configuration needs a named disk group, so a bean that is still being created gets no
    // flex link.
    if(bean.getName()!=null){
      Hashtable flexConfigParams =new Hashtable();
      flexConfigParams.put("dgName",bean.getName());
      flexConfigParams.put("dgNumber",bean.getNumber());
      if (request.getParameter("target") != null)
        flexConfigParams.put("tn",request.getParameter("target"));
      if (request.getParameter("type") != null)
        flexConfigParams.put("tt",request.getParameter("type"));

      if(osmTarget!=null){
        flexConfigParams.put("osmTarget",osmTarget);
        // The cached ASM target type wins; the osmType parameter is used only when the cached
        // value is null or blank.
        String asmTargetType=(String)getCachedObject(pageInfo,"","asmTargetType");
        if (asmTargetType == null || asmTargetType.trim().isEmpty())
        asmTargetType=request.getParameter("osmType");
        
        flexConfigParams.put("osmType",asmTargetType);
      }
      
      // The flex configuration page is served through faces rather than through the console
      // servlet used by the other tabs.
      String fwdURL   = OsmUtil.getURL(request.getContextPath() + "/faces/db-asm-flexConfiguration", pageInfo.getProperties() , flexConfigParams);
      
      request.setAttribute("flexConfigPath",fwdURL);
      // Shown only for a bean at version 12.2 or later whose redundancy is FLEX or EXTEND.
      request.setAttribute("showFlexConfig", bean.isVersionGte122()
                                && ((bean.getRedundancy().equals("FLEX")) || (bean.getRedundancy().equals("EXTEND"))));
    }
    
    
    // A non-blank parameter wins over an attribute set earlier in the request, such as the one
    // onEvent sets after the licence check.
    String sLicenseMemberDisk = request.getParameter(LICENSE_MEMBER_DISK);
    if (sLicenseMemberDisk == null || sLicenseMemberDisk.trim().equals(""))
      sLicenseMemberDisk = (String)request.getAttribute(LICENSE_MEMBER_DISK);
    if (sLicenseMemberDisk != null)
      request.setAttribute(LICENSE_MEMBER_DISK, sLicenseMemberDisk);

    // A tab does not link to itself: the disks URL is skipped on the member disks page, and the
    // performance, templates and volumes URLs follow the same rule.
    if(!("/database/osm/memberDisks").equals(pageName))
    {
      request.setAttribute("disksDest", OsmUtil.getURL(request.getContextPath() + "/console/database/osm/diskGroup", pageInfo.getProperties(), params));
    }
    
    
    // params still holds oname and osmTarget from above; only the event changes.
    params.put("event","performanceTab");
    if(!("/database/osm/diskGroupPerformance").equals(pageName))
    {
      request.setAttribute("performanceDest", OsmUtil.getURL(request.getContextPath() + "/console/database/osm/diskGroupHealth", pageInfo.getProperties(), params));
    }

	/**
	 * While a rolling migration is in progress, hide the Performance and
	 * Volumes tabs and display a message about the rolling migration.
	 */		
	if(bean.getRollingMigrationStatus())
	{
		// String "false" is used here, while the normal branch below stores a Boolean; both end up
		// as request attributes for the JSP.
		request.setAttribute("showPerformanceTab", "false");
		request.setAttribute("showVolumesTab", "false");
		
		// The rolling migration notice goes into the confirmation attribute on the member disks,
		// templates and files pages.
		if(("/database/osm/memberDisks").equals(pageName)
			|| ("/database/osm/memberDisks").equals(pageName)
			|| ("/database/osm/templates").equals(pageName)
			|| ("/database/osm/files").equals(pageName))
		{
			Hashtable info = new Hashtable();
			info.put("mainText", NLSUtil.getBundle(OsmObjectMsg.class.getName(), request).getString("ROLLING_MIGRATION_PERF_MESSAGE"));
			request.setAttribute("confirmation", info);
		}
	}
	else
	{
		// Outside a rolling migration the performance tab follows the same rule as the member
		// disks section: hidden when the request came from a database target.
		request.setAttribute("showPerformanceTab", new Boolean(getShowAsmDiskRelatedSection(pageInfo)));
	}
	request.setAttribute("showMemberDisksSection", new Boolean(getShowAsmDiskRelatedSection(pageInfo)));
	if (pageName.equals("/database/osm/memberDisks"))
	{
		// The advanced attributes flag is needed only on the member disks page.
		request.setAttribute("showAdvAttrSecion", new Boolean(getShowAsmAdvAttrSection(pageInfo)));
	}

	// The templates tab URL reuses the same params table, now with event templatesTab.
	params.put("event","templatesTab");
    if(!pageName.equals("/database/osm/templates"))
      request.setAttribute("templatesDest", OsmUtil.getURL(request.getContextPath() + "/console/database/osm/diskGroup", pageInfo.getProperties(), params));

    // The files and groups tabs are served by other controllers (filesAdmin, userGroupsAdmin), and
    // their URLs are set even on those pages.
    params.put("event","filesTab");
    request.setAttribute("filesDest", OsmUtil.getURL(request.getContextPath() + "/console/database/osm/filesAdmin", pageInfo.getProperties(), params));

    params.put("event","groupsTab");
    request.setAttribute("groupsDest", OsmUtil.getURL(request.getContextPath() + "/console/database/osm/userGroupsAdmin", pageInfo.getProperties(), params));

    params.put("event", VOLUMES_TAB);
    if(!VOLUMES_PAGE.equals(pageName))
    {
      request.setAttribute("volumesDest", OsmUtil.getURL(request.getContextPath() + "/console/database/osm/diskGroup", pageInfo.getProperties(), params));
    }

    // A null parameter table gives the plain disk group URL with only the page properties.
    request.setAttribute("defaultURL", OsmUtil.getURL(request.getContextPath() + "/console/database/osm/diskGroup", pageInfo.getProperties(), null));

    // Editing access control lists needs both permission and disk group compatibility of 11.1 or
    // later.
    boolean showEditACL = getShowACL(pageInfo) && bean.isCompGte11gR1();
    request.setAttribute("showEditACL", new Boolean(showEditACL));

    // Always true at this point, because pageName was defaulted above.
    if (pageName != null)
    {      
      // default to enabled when not yet determined
      if(bean.isDiskPerfMetricEnabled() == null)
      {
    	// A null setting counts as enabled, and that value is written back to the bean so that
    	// later requests see it set.
    	bean.setDiskPerfMetricEnabled(true);
      }
        
      request.setAttribute("diskPerfMetricEnabled", bean.isDiskPerfMetricEnabled());
    	
      // A history chart bean is attached only when the bean is in history chart mode;
      // getDiskHistPerfBean reuses the cached bean unless handleDiskPerfTab removed it.
      if("/database/osm/diskProp".equals(pageName))
      {
    	if(bean.isHistChartOption() )
    	{
    	  request.setAttribute("histPerfBean", getDiskHistPerfBean(pageInfo));
    	}
    	
      }
      else if(("/database/osm/diskPerformanceByInstance").equals(pageName) && bean.isHistChartOption())
      {
        // Same as the disk page, using the per-instance history bean whose metric column comes
        // from the event.
        request.setAttribute("histPerfBean", getInstHistPerfBean(pageInfo));
      }
    }
    
    
    ///Process the link when refresh Option is shown ///
    if (event != null && event.equals("refreshChoice"))
    {
      //This is used to set a focus on the Refresh list box in the
      //Refresh Option page
      request.setAttribute("focusJavaScript", 
          "document.forms[0].refreshChoice.focus()");
    }
    ///Process the link when the volumes tab was brought up ///
    else if(event!=null && (event.equals(VOLUMES_TAB) || ("/database/osm/diskGroupVolume").equals(pageName)))
    {
      // The volumes tab index moves up by one for 12.2 or later beans, which show one extra tab in
      // front of it; tab indexes count from 0.
      request.setAttribute("selectedTab", bean.isVersionGte122() ? "6" : "5"); //index starts at 0

      HttpSession session = request.getSession(true);

      // Loads or reuses the cached volume bean and then points it at this disk group and this
      // request.
      VolumeBean volumeBean = (VolumeBean)getVolumeBean(pageInfo);

      volumeBean.setDiskGroup(bean.getName());
      volumeBean.setPageInfo(pageInfo);

      // The cancel URL brings the user back to this disk group's volumes tab.
      params.put("event", VOLUMES_TAB);
      params.put("oname", bean.getName());

      String cancelURL = OsmUtil.getURL(request.getContextPath() + "/console/database/osm/diskGroup", pageInfo.getProperties(), params);
      volumeBean.setCancelURL(cancelURL);
      
      Hashtable param = new Hashtable();
      param.put("target", pageInfo.getProperties().get("target"));
      param.put("type", pageInfo.getProperties().get("type"));

      // The volume and file system controllers only get target and type, not the disk group; the
      // disk group is sent separately when forwarding.
      String volumeURL = URLUtil.getURL(request.getContextPath() + "/console/database/osm/ofs/volume", param);
      volumeBean.setVolumeURL(volumeURL);

      String ofsURL = URLUtil.getURL(request.getContextPath() + "/console/database/osm/ofs/oFS", param);
      volumeBean.setOfsControllerURL(ofsURL);

      request.setAttribute(VOLUME_BEAN, volumeBean);
      
      // Stored in the session as well, so the volume controller pages can return here.
      session.setAttribute("cancelURL", cancelURL);

      boolean bShowCreateOfsLink = false;  
      boolean bShowResizeOfsLink = false;

      // A confirmation parameter arrives when the volume controller redirects back after an
      // action.
      String confirmID = request.getParameter("confirmation");

      if (util.isValidString(confirmID))
      {
        // Any confirmation means the volume list may have changed, so it is reloaded before the
        // message is shown.
        volumeBean.resetVolumeList();
        // Success IDs are formatted with the Parameter request value (the volume name). For
        // example, MSG_SUCCESS_DELETE_VOLUME with Parameter VOL1 puts the localized text with VOL1
        // inserted.
        if(("MSG_SUCCESS_CREATE_VOLUME".equals(confirmID))
          || ("MSG_SUCCESS_ENABLE_ALL_VOLUME".equals(confirmID))
          || ("MSG_SUCCESS_DISABLE_ALL_VOLUME".equals(confirmID))
          || ("MSG_SUCCESS_DELETE_VOLUME".equals(confirmID))
          || ("MSG_SUCCESS_EDIT_VOLUME".equals(confirmID)))
        {
          Object[] args = {request.getParameter("Parameter")};
	  
	  Message.setConfirmationMessage(pageInfo, 
              Message.getString(pageInfo, confirmID, args));
	  
          // A newly created volume also gets a link that opens the file system creation flow for
          // that volume.
          bShowCreateOfsLink = "MSG_SUCCESS_CREATE_VOLUME".equals(confirmID); 
          if(bShowCreateOfsLink)      
          {         
            //offer a link to create a file system on the new volume
	    params.put("event", "CREATE_OFS");
            // params keeps oname and osmTarget; event and volName are replaced so the link hits
            // the CREATE_OFS branch of onEvent.
            params.put("volName", args[0]);
	    request.setAttribute("confirmationMsg", Message.getString(pageInfo,"CREATE_OFS_WITH_VOLUME", args));                    
            request.setAttribute("showCreateOfsText", Message.getString(pageInfo,"CREATE_OFS"));                    
            String sURL = OsmUtil.getURL(request.getContextPath() + "/console/database/osm/diskGroup", pageInfo.getProperties(), params);
            request.setAttribute("showCreateOfsLink", sURL);            
          } 
        }   
        else if(!"DONE".equals(confirmID))
        {          
          //this will get message from the properties file
	  Message.setConfirmationMessage(pageInfo, 
            Message.getString(pageInfo, confirmID));
        }   
      }

      // Sends the queued confirmation or error messages to the page.
      Message.sendMessage(pageInfo);
      // The resize link flag is always "false" here; the create link flag is "true" only right
      // after a successful volume creation.
      request.setAttribute("isShowResizeOfsLink", bShowResizeOfsLink ? "true" : "false");
      request.setAttribute("isShowCreateOfsLink", bShowCreateOfsLink ? "true" : "false");
    }

      // Nulls are replaced with empty strings so the comparisons below never see null.
      String optionChoice = request.getParameter("optionChoice");
      String type = request.getParameter("otype");
      if(pageName == null) pageName = "";
      if(optionChoice == null) optionChoice = "";
      if(type == null) type = "";

      if ("REPLACE_DISKS".equals(pageName)) 
    {
      request.setAttribute("replaceDisks", bean.getReplaceDisksDataSource());
    }
    //if it is memberDisks page, or the resized target is an ASM Disk,
    //get the Member Disk Data Source
      if(("/database/osm/memberDisks").equals(pageName)
        || ("RESIZE").equals(optionChoice) && ("DISK").equals(type))
    {
        setRequestAttributesForCharts(pageInfo);
      request.setAttribute("memberDisks", bean.getMemberDisksDataSource());
    }
    
    // The performance page is the second tab, index 1.
    if(("/database/osm/diskGroupPerformance").equals(pageName))
    {
        request.setAttribute("selectedTab", "1");
    }

      // Member disks page: clears any pending SQL option, selects the first tab, restores the
      // saved filter and shows the outcome of a block recovery.
      if(pageName != null && "/database/osm/memberDisks".equals(pageName))
    {      
       bean.setSqlOption("");
       request.setAttribute("selectedTab", "0");

      //Process the link when the prev filtering option chosen
      String viewOption = (String)getCachedObject(pageInfo, "viewOption");
      // viewOption is saved by onSubmitForm on this page, so the filter survives sorting and tab
      // changes.
      if (viewOption != null && viewOption.trim().length() > 0)
      {
        bean.setFilterCriteria(viewOption);  
      }
      
      //popup a confirmation/error from the previous block recover operation
      String strSuc = request.getParameter("blockRecoverOK");
      // The outcome of a block recovery is read once from the RootController cache and then
      // cleared, so a page refresh does not show it again.
      if ( strSuc != null)
      {
          String classname = RootController.class.getName();
          if (strSuc.equals("true"))
          {
              Hashtable info = (Hashtable)RootController.getCachedObject(pageInfo, classname,"blockRecoverOK");
              RootController.setCachedObject(pageInfo, classname, "blockRecoverOK", null);
              request.setAttribute("confirmation", info);
          }else{
              Hashtable err = (Hashtable)RootController.getCachedObject(pageInfo, classname,"blockRecoverFailure");
              RootController.setCachedObject(pageInfo, classname, "blockRecoverFailure", null);
              request.setAttribute("errors", err);
          }
      }

      // Example: an 11g disk group with NORMAL redundancy, 11.1 compatibility and
      // disableNonSysAsmOp false gives false, so the operations stay enabled; EXTERN redundancy or
      // a pre-11g version gives true.
      boolean isDgExtern = bean.getRedundancy().equalsIgnoreCase("EXTERN");
      boolean isDGComp11gR1 = bean.isCompGte11gR1();   
      boolean is11g      = bean.isVersionGte11g();
      // Set earlier in the request by other code; its value feeds the first term below.
      Boolean disableOp  = (Boolean)request.getAttribute("disableNonSysAsmOp");
      boolean disableNon11gExt = (is11g && disableOp)||!is11g || (is11g && (isDgExtern||!isDGComp11gR1));
      request.setAttribute("disableNon11gExt", new Boolean(disableNon11gExt));
      
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),request);
      
      // An attribute set during this request wins over a parameter carried on a redirect. Only one
      // message is shown, in the order success, then information, then failure.
      String successMsg = (String)request.getAttribute("operation_successful");
      if(successMsg == null)
    	  successMsg = request.getParameter("operation_successful");
      
      String infoMsg = (String)request.getAttribute("operation_information");
      if(infoMsg == null)
    	  infoMsg = request.getParameter("operation_information");
      
      String errorMsg = (String)request.getAttribute("operation_failed");
      if(errorMsg == null)
    	  errorMsg = request.getParameter("operation_failed");
      
      
      
      // A success message replaces any confirmation set earlier in this method, such as the block
      // recovery one.
      if(successMsg != null)
      {
	      Hashtable info = new Hashtable();
	      info.put("titleText", rb.getString("UPDATE_MESSAGE"));
	      info.put("mainText", successMsg);
	      request.setAttribute("confirmation", info);
      }
      else if(infoMsg != null)
      {
	      Hashtable info = new Hashtable();
	      info.put("titleText", rb.getString("INFORMATION"));
	      info.put("mainText", infoMsg);
	      request.setAttribute("confirmation", info);
      }
      else if(errorMsg != null)
      {
	      Hashtable errors = new Hashtable();
	      errors.put("titleText", rb.getString("ERRORS"));
	      errors.put("mainText", errorMsg);
	      request.setAttribute("errors", errors);
      }
      
    }
    //this will set the disk group members attribute
    else if ("/database/osm/diskGroups".equals(pageName))
    {
      // The disk groups list shows member disks through the same data source.
      request.setAttribute("memberDisks", bean.getMemberDisksDataSource());
	}
    else if(("/database/osm/editAdvanceAttributes").equals(pageName))
    {
      // Copies the page parameters and marks the bean's SQL option for the advanced attributes
      // page.
      setEditAdvancedAttributes(pageInfo);          
    }
    else if(("/database/osm/editTemplate").equals(pageName)
            || ("/database/osm/createTemplate").equals(pageName))
    {
      // Template create and edit pages return to the templates tab.
      request.setAttribute("lastEvent", "templatesTab");
    }
    else if(("/database/osm/templates").equals(pageName))
    {
      // The templates tab index moves up by one for 12.2 or later beans.
      request.setAttribute("selectedTab", bean.isVersionGte122() ? "3" : "2");

      // Template operations are disabled on the same condition as file operations, see
      // getDisableFileOps.
      request.setAttribute("disableTemplateOps", new Boolean(getDisableTemplateOps(pageInfo)));

    }

    // An attribute set by an earlier handler wins over the request parameter; when it is null too,
    // the JSP sees no cancel URL.
    String cancelUrl = (String)request.getAttribute("cancelURL");
    if(cancelUrl == null)
      cancelUrl = request.getParameter("cancelURL");
    // Afterwards the bean is told whether to use SVG, using RootController.getUseSVG.
    if(cancelUrl != null)
      request.setAttribute("cancelURL", cancelUrl);
    
    //set the useSVG flag for report generation
    bean.setUseSVG(RootController.getUseSVG(pageInfo));  
 }


  // ---------------------------------------------------------------- //
  // Request Redirecting //
  // ---------------------------------------------------------------- //
  @Override
  protected String getServicedAsmDest(PageInfo pageInfo)
  {
    // Builds the URL of this disk group page on the ASM target that serves it, so that pages
    // reached from another target can move to the ASM view.
    HttpServletRequest request = pageInfo.getServletRequest();
    // The cached target name is kept under an empty class key; the osmTarget parameter is used
    // only when nothing is cached.
    String asmTarget = (String) this.getCachedObject(pageInfo, "", "asmTargetName");

    if (asmTarget == null)
    {
      asmTarget = request.getParameter("osmTarget");
    }

    // Unlike the name, the type also falls back when the cached value is blank.
    String asmType = (String) this.getCachedObject(pageInfo, "", "asmTargetType");

    if ((asmType == null) || asmType.trim().isEmpty())
    {
      asmType = request.getParameter("osmType");
    }

    // The default event opens the member disks page; the templates and files pages map to their
    // own tabs so that the user stays on the same view.
    String event = "edit";
    String pageName = pageInfo.getFileName();

    if (pageName != null)
    {
      if ("/database/osm/templates".equals(pageName))
      {
        event = "templatesTab";
      }
      else if ("/database/osm/files".equals(pageName))
      {
        event = "filesTab";
      }
    }

    HashMap props = new HashMap();
    props.put("event", event);
    props.put("oname", request.getParameter("oname"));
    props.put("target", asmTarget);
    props.put("type", asmType);

    // Built with URLUtil from a fresh map rather than from the page properties, so target and type
    // are replaced by the ASM ones.
    return URLUtil.getURL(request.getContextPath() + "/console/database/osm/diskGroup", props);
  }

  /**
   * Handle Sorting for tables on diskGroup page
   *
   * @param pageInfo the page info of the request
   * @return the page name to forward to
   * @throws ServletException
   * @throws IOException
   */
  @Override
  protected String handleSort(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // Sort events name the table's page in the pageName parameter.
    String pageName = request.getParameter("pageName");

    /*
     * If pageName is not Disk Group Volumes defer to Parent since that's all we handle
     */
    if (!"/database/osm/diskGroupVolume".equals(pageName))
    {
      // Only the volumes table is sorted here; the superclass handles every other page's sorting.
      return super.handleSort(pageInfo);
    }

    String state = request.getParameter("state");
    int iSortColumn = util.stringToInt(request.getParameter("value"), 0);
    // The state names the current order, so the next sort flips it. For example, state ascending
    // gives bSortAscending false, and a null or descending state gives true.
    boolean bSortAscending = ((state == null) || (!state.equals("ascending")));
    VolumeBean volumeBean = (VolumeBean) this.getVolumeBean(pageInfo);

    if (volumeBean != null)
    {
      // The volume bean keeps the order, so later page renders list the volumes sorted.
      volumeBean.setOrderBy(iSortColumn, bSortAscending);
    }

    // Returning the page name renders the volumes page again with the new order.
    return pageName;
  }

  /**
   * Handle Pagination for tables on diskGroup page
   *
   * @param pageInfo the page info of the request
   * @return the page name to forward to
   * @throws ServletException
   * @throws IOException
   */
  @Override
  protected String handleGoto(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");

    // Paging is handled here only for the volumes table; other pages go to the superclass.
    if (!"/database/osm/diskGroupVolume".equals(pageName))
    {
      return super.handleGoto(pageInfo);
    }

    String value = request.getParameter("value");
    VolumeBean volumeBean = (VolumeBean) this.getVolumeBean(pageInfo);

    if (volumeBean != null)
    {
      // The value "all" switches the table to show all rows; any other value is read as a block
      // number.
      volumeBean.setShowAll(("all".equals(value)));
      volumeBean.getBlockData(util.stringToInt(value, 1));
    }

    return pageName;
  }

  /**
   * Handle other events, If have not been addressed by OsmController
   * This will be specific to the individual controllers for each Page.
   *
   * @param event the event to handle
   * @param pageInfo the page info of the request
   * @return the forward for the event, or null if the event was not handled
   * @throws ServletException
   * @throws IOException
   */
  @Override
  protected PageForward handleFwdEvent(String event, PageInfo pageInfo) throws ServletException, IOException
  {
    // Only cancel is handled; any other event returns null so that normal event processing goes
    // on.
    if (event.equals("cancel"))
    {
      // cancel creation of DG resets Bean
      if ("/database/osm/createDG".equals(pageInfo.getServletRequest().getParameter("pageName")))
      {
        // Cancelling creation drops the half-built create bean, so a later visit does not reuse
        // its form values.
        this.resetBean(pageInfo);
      }

      // Forwards to the cancel URL from the request, or to null when getCancelURL rejects it.
      return onCancel(pageInfo);
    }

    // did not handle event; return null
    return null;
  }

  // ---------------------------------------------------------------- //
  // End Request Redirecting //
  // ---------------------------------------------------------------- //

  @Override
  protected boolean isVersionGte11g(PageInfo pageInfo)
  {
    // Loads the bean if needed; with no bean at all the version is treated as older than 11g.
    DiskGroup bean = (DiskGroup) this.getBean(pageInfo);

    if (bean != null)
    {
      return bean.isVersionGte11g();
    }

    return false;
  }

  @Override
  protected boolean isVersionGte11gTB(PageInfo pageInfo)
  {
    // Same fallback as isVersionGte11g: no bean means false.
    DiskGroup bean = (DiskGroup) this.getBean(pageInfo);

    if (bean != null)
    {
      return bean.isVersionGte11gTB();
    }

    return false;
  }

  /**
   * The advanced attributes section uses the same visibility rule as the disk related sections.
   */
  protected boolean getShowAsmAdvAttrSection(PageInfo pageInfo)
  {
    return this.getShowAsmDiskRelatedSection(pageInfo);
  }

  protected boolean getShowAsmDiskRelatedSection(PageInfo pageInfo)
  {
    // Only the type parameter decides the result: type oracle_database hides the disk related
    // sections, and any other value or no value shows them.
    HttpServletRequest request = pageInfo.getServletRequest();
    boolean fromDB = false;
    boolean loggedAsSysdba = false;
    boolean is11g = false;

    String targetType = request.getParameter("type");

    if ((targetType != null) && targetType.equals("oracle_database"))
    {
      // reached from a database target
      fromDB = true;
    }

    // getBean is still called, so this check can load the disk group for the request.
    DiskGroup dg = (DiskGroup) this.getBean(pageInfo);

    if ((dg != null) && dg.isVersionGte11g())
    {
      is11g = true;
    }

    // Example: type oracle_database gives false; type osm_instance or no type gives true.
    return (!fromDB);
  }

  // ---------------------------------------------------------------------------- //
  // HTML And JSP Helpers //
  // ---------------------------------------------------------------------------- //
  private void setRequestAttributesForCharts(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    DiskGroup bean = (DiskGroup) this.getBean(pageInfo);

    // Without a disk group there is no usage data to chart.
    if (bean == null)
    {
      return;
    }

    // The bean needs the current request before it builds its chart data sources.
    bean.setPageInfo(pageInfo);

    // Set the chart data source
    request.setAttribute("chartDS", bean.getDGUsageDataSource());

    String targetType = request.getParameter("type");

    // When the page was reached from a database target, the bean records that and the ASM target
    // before the history chart, client list, legend and image map items are requested.
    if ((targetType != null) && targetType.equals("oracle_database"))
    {
      bean.setFromDB(true);
      bean.setOsmTarget(request.getParameter("osmTarget"));
    }

    // Set the history chart data source
    request.setAttribute("histChartDS", bean.getDGUsageHistoryDataSource());

    // setClient databases
    request.setAttribute("clientDBs", bean.getClientDatabases());

    // Raw String used to display legend on the Client side
    request.setAttribute("pieChartLegendFormat", bean.getPieChartLegendFormat());

    // Image map items of the chart
    request.setAttribute("imgMapItems", bean.getImageMapItems());

    // The chart titles are localized from the OSM message bundle.
    ResourceBundle osmrb = NLSUtil.getBundle(OsmObjectMsg.class.getName(), request);

    // For a sparse DG, use the virtual usage titles and set the sparse data sources.
    if (bean.isSparse())
    {
      // Dg usage title
      request.setAttribute("dgUsageTitle", osmrb.getString("CURRENT_VIRTUAL_DISKGROUP_USAGE_IN_GB"));

      // Diskgroup history chart title
      request.setAttribute("dgUsageHistoryTitle", osmrb.getString("LAST_7DAYS_DISKGROUP_VIRTUAL_USAGE_HIST_GB"));

      // Sparse disk groups get two more chart data sources and virtual usage titles; other disk
      // groups get only the titles.
      request.setAttribute("sparseChartDS", bean.getSparseDGUsageDataSource());
      request.setAttribute("sparseHistoryChartDS", bean.getSparseDGUsageHistoryDataSource());
    }
    else
    {
      // Diskgroup usage chart title
      request.setAttribute("dgUsageTitle", osmrb.getString("CURRENT_DISKGROUP_USAGE_IN_GB"));

      // Diskgroup history chart title
      request.setAttribute("dgUsageHistoryTitle", osmrb.getString("LAST_7DAYS_DISKGROUP_USAGE_HIST_GB"));
    }
  }

  /**
   * Fills the attributes the confirmation and option pages read: back and command URLs, the object
   * being acted on, the confirmation text, and whether SQL and estimates can be shown. cmd holds
   * the URL parameters for the back link; mname and otype may be null, as for a disk group
   * rebalance.
   */
  private static void setRequestAttributesForAdminOps(PageInfo pageInfo, Hashtable cmd, String oname, String mname, String otype, String opt, String msg)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // The lookup result is not stored; only the OSM bundle below is used.
    NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

    ResourceBundle osmrb = NLSUtil.getBundle(OsmObjectMsg.class.getName(), request);

    String event = request.getParameter("event");
    String cancelURL = "";

    // Set Advanced Options
    if (isAdvancedOptionsAvailable(pageInfo, opt, otype))
    {
      // isAdvancedOptionsAvailable returns false for every input, so this branch is never taken
      // and the attribute is always "false".
      request.setAttribute("advancedOptionsAvailable", "true");
    }
    else
    {
      request.setAttribute("advancedOptionsAvailable", "false");
    }

    // SQL is shown for check, resize and delete on disks and failgroups, and
    // for the online, offline and scrub operations.
    boolean bShowSQL = otype != null && ("DISK".equals(otype) || "FAILGROUP".equals(otype)) &&
                       (opt != null && ("CHECK".equals(opt) || "RESIZE".equals(opt) || "DELETE".equals(opt))) ||
                       (("ONLINE".equals(opt) || "OFFLINE".equals(opt)) || "scrubDisk".equals(opt));
    // The && operators bind before the ||, so ONLINE, OFFLINE and scrubDisk show SQL for any
    // object type, while CHECK, RESIZE and DELETE need a DISK or FAILGROUP. For example, otype
    // TEMPLATE with DELETE gives "false", and otype null with ONLINE gives "true".
    request.setAttribute("showSQL", bShowSQL ? "true" : "false");


    // The back link carries the cmd parameters, such as the tab event and the disk group name.
    String backURL = OsmUtil.getURL(request.getContextPath() + "/console/database/osm/diskGroup", pageInfo.getProperties(), cmd);

    // Calculate the commandURL
    String commandURL = backURL;

    // Estimates are offered only for resize, delete or online on disks and failgroups; the
    // parentheses make the object type required here, unlike bShowSQL.
    boolean bShowEstimates = (otype != null && ("DISK".equals(otype) || "FAILGROUP".equals(otype)) &&
                (("RESIZE".equals(opt) || "DELETE".equals(opt)) || "ONLINE".equals(opt)));
    request.setAttribute("showEstimates", bShowEstimates ? "true" : "false");

    // When cmd is given, the form posts to the bare disk group URL so that the form's own fields
    // carry the parameters; with no cmd, the command URL equals the back URL.
    if (cmd != null)
    {
      commandURL = OsmUtil.getURL(request.getContextPath() + "/console/database/osm/diskGroup", pageInfo.getProperties(), null);
    }

    // Initialize the "backURL" variable for this servlet request
    request.setAttribute("backURL", backURL);

    // Initialize the request attributes for the nav bar
    request.setAttribute("mname", mname);
    // The nav bar and the confirmation form read these attributes back, so they must match the
    // operation being confirmed.
    request.setAttribute("optionChoice", opt);
    request.setAttribute("otype", otype);
    request.setAttribute("oname", oname);
    request.setAttribute("commandURL", commandURL);
    // Starts every confirmation with no command option chosen.
    request.setAttribute("cmdOptionSelected", new Boolean(false));

    // Initialize the option items of the request
    request.setAttribute("showAdvancedOption", "true");

    // Special case for resync disks page
    if ("RESYNC_DISKS".equals(opt))
    {
      // The resync page gets a cancel URL that is the same as the back link.
      cancelURL = OsmUtil.getURL(request.getContextPath() + "/console/database/osm/diskGroup", pageInfo.getProperties(), cmd);
      request.setAttribute("cancelURL", cancelURL);
    }

    // These operations have no option text in the bundle. File, template, alias and directory
    // targets also hide the advanced option link.
    if ("DELETE".equals(opt) || "scrubDisk".equals(opt) || "REPLACE_DISKS".equals(opt) || "RESYNC_DISKS".equals(opt))
    {
      if (otype.equals("FILE") || otype.equals("TEMPLATE") || otype.equals("ALIAS") || otype.equals("DIRECTORY"))
      {
        request.setAttribute("showAdvancedOption", "false");
      }
    }
    else
    {
      // Other operations read opt_TEXT and opt_INFO keys. For example, CHECK reads CHECK_TEXT and
      // CHECK_INFO; a key that is not in the bundle makes getString throw
      // MissingResourceException.
      request.setAttribute("cmdOptionText", osmrb.getString(opt + "_TEXT"));
      request.setAttribute("cmdOptionInfo", osmrb.getString(opt + "_INFO"));
    }

    // Every confirmation page uses the same icon, under the servlet context path.
    request.setAttribute("confirmationIcon", request.getContextPath() + "/images/confirmation.gif");
    request.setAttribute("confirmationText", msg);
    // Always "false" here, separate from showSQL, which decides the SQL link.
    request.setAttribute("showSqlAvailable", "false");
  }

  /*
   * Sets the request attributes for the force options of a disk or failgroup drop
   */
  private void setupForceOptionsAttributes(PageInfo pageInfo)
  {
    // Sets the title, instruction and radio button texts of the force options page for a drop of a
    // disk or of the disks in a failgroup.
    HttpServletRequest request = pageInfo.getServletRequest();

    ResourceBundle osmrb = NLSUtil.getBundle(OsmObjectMsg.class.getName(), request);
    String otype = request.getParameter("otype");
    // The radio button starts from the bean's last force choice, as stored by handleSetAdvOptions
    // or onSubmitForm.
    request.setAttribute("option", ((DiskGroup) this.getBean(pageInfo)).isDropDiskForce() ? "FORCE" : "NOFORCE");

    // Other object types get no titles, so getHeader falls back to the disk group header on the
    // force options page.
    if ("DISK".equals(otype))
    {
      request.setAttribute("forceOptionsTitle", osmrb.getString("DROPDISK_OPTIONS"));
      request.setAttribute("forceOptionsInstruction", osmrb.getString("DROPDISK_OPTIONS_INSTRUCTION"));
      request.setAttribute("noforceOptionDesc", osmrb.getString("DROPDISK_NOFORCE_DESC"));
      request.setAttribute("forceOptionDesc", osmrb.getString("DROPDISK_FORCE_DESC"));
    }
    else if ("FAILGROUP".equals(otype))
    {
      // Failgroup drops use the in-failgroup (INFG) variants of the same four texts.
      request.setAttribute("forceOptionsTitle", osmrb.getString("DROPDISK_INFG_OPTIONS"));
      request.setAttribute("forceOptionsInstruction", osmrb.getString("DROPDISK_IINFG_OPTIONS_INSTRUCTION"));
      request.setAttribute("noforceOptionDesc", osmrb.getString("DROPDISK_INFG_NOFORCE_DESC"));
      request.setAttribute("forceOptionDesc", osmrb.getString("DROPDISK_INFG_FORCE_DESC"));
    }
  }

  /**
   * Sets the title, instruction and default or specified size texts of the resize options page;
   * other object types leave them unset and the page header falls back.
   */
  private static void setupResizeOptionsAttributes(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    ResourceBundle osmrb = NLSUtil.getBundle(OsmObjectMsg.class.getName(), request);
    String otype = request.getParameter("otype");

    if ("DISK".equals(otype))
    {
      // Disk resize texts.
      request.setAttribute("resizeOptionsTitle", osmrb.getString("RESIZE_DISK_OPTIONS"));
      request.setAttribute("resizeOptionsInstruction", osmrb.getString("RESIZE_DISK_OPTIONS_INSTRUCTION"));
      request.setAttribute("defaultSizeOptionDesc", osmrb.getString("RESIZE_DEFAULT_DESC"));
      request.setAttribute("specifiedSizeOptionDesc", osmrb.getString("RESIZE_SPECIFIED_DESC"));
    }
    else if ("FAILGROUP".equals(otype))
    {
      // Failgroup resize texts use their own keys.
      request.setAttribute("resizeOptionsTitle", osmrb.getString("RESIZE_FAILGROUP_OPTIONS"));
      request.setAttribute("resizeOptionsInstruction", osmrb.getString("RESIZE_FAILGROUP_OPTIONS_INSTRUCTION"));
      request.setAttribute("defaultSizeOptionDesc", osmrb.getString("RESIZE_FAILGROUP_DEFAULT_DESC"));
      request.setAttribute("specifiedSizeOptionDesc", osmrb.getString("RESIZE_FAILGROUP_SPECIFIED_DESC"));
    }
  }

  // ---------------------------------------------------------------------------- //
  // End HTML And JSP Helpers //
  // ---------------------------------------------------------------------------- //

  // ----------------------------------------------------------------------------------- //
  // HTML SELECT - drop down helpers //
  // ----------------------------------------------------------------------------------- //

  /**
   * helper function that indicates whether advanced options are available for a
   * particular option key/code
   *
   * @param pageInfo the page info of the request
   * @param optionChoice the option key/code
   * @param otype the object type
   * @return true if advanced options available; false otherwise
   */
  private static boolean isAdvancedOptionsAvailable(PageInfo pageInfo, String optionChoice, String otype)
  {
    // No option choice or object type currently gets advanced options.
    return false;
  }

  // ----------------------------------------------------------------------------------- //
  // End HTML SELECT - drop down helpers //
  // ----------------------------------------------------------------------------------- //

  /**
   * Verify if given event string is a view event
   * 
   * @param event event string to be verified
   * @return true if event is a view event
   */
  private boolean isViewEvent(String event)
  {
    // Lists the events that only open or switch a view, with edit as the default; none of them
    // changes the disk group.
    return "edit".equals(event) || // Default
           "create".equals(event) || "disksTab".equals(event) || "performanceTab".equals(event) ||
           "templatesTab".equals(event) ||
           "filesTab".equals(event) || "volumesTab".equals(event) || "diskProp".equals(event);
  }

    /**
    * Handle the events
    */
    @Override
    protected String onEvent(String event, PageInfo pageInfo)
    throws ServletException, IOException {

        // Each branch below either sets newPage or returns straight away. Returning null means a
        // PageForward has already been set.
        HttpServletRequest request = pageInfo.getServletRequest();

        // The session is needed for the cancel URL that the file system flow stores.
        HttpSession session = request.getSession(true);

        final String PAGE_NAME = "pageName";

        // Defaults to the page that posted the form, so an event with no matching branch renders
        // the same page again.
        String newPage = request.getParameter(PAGE_NAME);
        // Passed on to the confirmation helpers, which add to it.
        Hashtable errors = new Hashtable();

        // Handled before the main chain: it switches the usage chart to include free space and
        // then resets the chart colors so that they are assigned again.
        if ("changeViewFree".equals(event)) {
            String newChoice = request.getParameter("viewChartFree");
            boolean viewFree = false;
            // A checked HTML checkbox submits "on"; an unchecked one submits nothing, which gives
            // false.
            if (newChoice != null && "on".equalsIgnoreCase(newChoice)) {
                viewFree = true;
            }
            ((DiskGroup) getBean(pageInfo)).setViewChartFree(viewFree);
            ((DiskGroup) getBean(pageInfo)).resetColors();
            return newPage;
        }
        //        Start new creation
        if (event.equals("create")) {
            // Drops any loaded disk group so the create page starts from an empty bean built by
            // getNewBean.
            resetBean(pageInfo);
            newPage = "/database/osm/createDG";
            request.setAttribute("cancelURL", request.getParameter("cancelURL"));
        } else if (event.equals("edit")) {
            // Shows the update message from the redirect before onEditDG resets the bean for a
            // fresh load.
            processUpdateOK(pageInfo);
            newPage = onEditDG(pageInfo);
        } else if (event.equals("revert"))
            newPage = handleRevert(pageInfo);
        else if (event.equals("add"))
            newPage = handleAdd(pageInfo);
        else if (event.equals("disksTab")) {
            // Tab events first turn a redirect's createOK or updateOK flag into a message, then
            // reload the tab's data.
            processUpdateOK(pageInfo);
            processCreateOK(pageInfo);
            reloadTab("disksTab", pageInfo);
            newPage = "/database/osm/memberDisks";
        } else if (event.equals("filter")) {
            ((DiskGroup) getBean(pageInfo)).setPageInfo(pageInfo);
            // Reads the filter form into the bean and validates it; the member disks page then
            // shows the filtered rows.
            onSubmitForm(pageInfo);
            newPage = "/database/osm/memberDisks";
        } else if (event.equals("headerFilter"))
            newPage = handleHeaderFilter(pageInfo);
        else if (event.equals("diskGroupRedundnacyChange"))
            newPage = handleDiskGroupRedundancyChange(pageInfo);
        else if (event.equals("diskGroupTypeChange"))
            newPage = handleDiskGroupTypeChange(pageInfo);
        else if (event.equals("replaceDisksHeaderFilter"))
            newPage = handleReplaceDisksHeaderFilter(pageInfo);
        else if (event.equals("pathSelect"))
            newPage = handlePathSelect(pageInfo);
        else if (event.equals("performanceTab")) {
            // Same pattern for the performance, templates and volumes tabs: messages first, then
            // reloadTab.
            processCreateOK(pageInfo);
            processUpdateOK(pageInfo);
            reloadTab("performanceTab", pageInfo);
            newPage = "/database/osm/diskGroupPerformance";
        } else if (event.equals("templatesTab")) {
            processCreateOK(pageInfo);
            processUpdateOK(pageInfo);
            reloadTab("templatesTab", pageInfo);
            newPage = "/database/osm/templates";
        } else if (event.equals("volumesTab")) {
            processCreateOK(pageInfo);
            processUpdateOK(pageInfo);
            reloadTab("volumesTab", pageInfo);
            newPage = VOLUMES_PAGE;
        } else if ("CREATE_VOLUME".equals(event) || "ENABLE_ALL_VOLUME".equals(event)
            || "DISABLE_ALL_VOLUME".equals(event) || "ENABLE_VOLUME".equals(event)
            || "DISABLE_VOLUME".equals(event) || "EVENT_EDIT_VOLUME".equals(event)
            || "VIEW_VOLUME".equals(event) || "DELETE_VOLUME".equals(event)
            || "CREATE_OFS".equals(event) || "RESIZE_OFS".equals(event)) {
            // Volume actions go through one block. It checks the volume table selection here and
            // either forwards to the volume or file system controller or stays on the volumes page
            // with an error.
            String messageID = null;
            String sParameter = null;

            // The volume bean holds the selection for the volume controller pages.
            VolumeBean volumeBean = (VolumeBean) getVolumeBean(pageInfo);

            // Gets the selected value
            ArrayList arSelect = util.getSelectedValue(request, "volumeDataSource", "selectValue");
            // Sets the selected value on the request
            util.setSelectedValue(request, arSelect);
            // Sets the selected value
            volumeBean.setSelectedValue(arSelect);

            // -1 stands for "no selection data", which the < 1 tests below treat like an empty
            // selection.
            int count = (arSelect != null ? arSelect.size() : -1);
            String sDiskGroupName = request.getParameter("oname");

            // View and edit act on exactly one volume. For example, two selected rows give
            // MSG_VIEW_ONE_VOLUME and none gives MSG_NO_OBJECT_SELECTED.
            if ("VIEW_VOLUME".equals(event) && (count != 1)) {
                messageID = count < 1 ? "MSG_NO_OBJECT_SELECTED" :
                "MSG_VIEW_ONE_VOLUME";
            } else if ("EVENT_EDIT_VOLUME".equals(event) && (count != 1)) {
                messageID = count < 1 ? "MSG_NO_OBJECT_SELECTED" :
                "MSG_EDIT_ONE_VOLUME";
            } else if ("CREATE_OFS".equals(event)) {
                // The volume name comes from the volName parameter when the user followed the link
                // offered after creating a volume; otherwise it comes from a single selected row.
                String sVolumeName = request.getParameter("volName");
                boolean bHasVolumeName = util.isValidString(sVolumeName);

                if (bHasVolumeName || (count == 1)) {
                    // sParameter is assigned inside the call so that the error message below can
                    // name the volume.
                    if (!volumeBean.isVolumeOpenUsage(sDiskGroupName, sParameter = bHasVolumeName ? sVolumeName :
                        (String) arSelect.get(0))) {
                        // The message is raised when isVolumeOpenUsage returns false for the
                        // volume.
                        messageID = "MSG_VOLUME_FORMATTED_OFS";
                    } else if (!volumeBean.isFlexAsm() && (volumeBean.getVolume() != null)
                        && volumeBean.getVolume().isStateDisabled()) {
                        // A disabled volume is refused only when the bean is not in flex mode.
                        messageID = "MSG_VOLUME_DISABLED";
                    }
                }
                else {
                    messageID = count < 1 ? "MSG_NO_OBJECT_SELECTED" :
                    "MSG_CREATE_OFS_ONE_VOLUME";
                }
            }
            // For enable, disable and remove actions of volumes
            else if ((count < 1)
                && ("ENABLE_VOLUME".equals(event) || "DISABLE_VOLUME".equals(event)
                || "DELETE_VOLUME".equals(event))) {
                // Enable, disable and delete need at least one row; create, enable all, disable
                // all and resize need no selection check.
                messageID = "MSG_NO_OBJECT_SELECTED";
            }

            if (messageID == null) {
                // Only the event and the disk group go to the volume controller; view and edit
                // also name the selected volume.
                Hashtable params = new Hashtable();

                params.put("event", event);
                params.put("diskGroup", request.getParameter("oname"));

                if ("VIEW_VOLUME".equals(event) || "EVENT_EDIT_VOLUME".equals(event)) {
                    params.put("volName", ((String) arSelect.get(0)));
                }

                String fwdURL = OsmUtil.getURL(request.getContextPath()
                    + "/console/database/osm/ofs/volume", pageInfo.getProperties(),
                    params);

                // File system actions go to the oFS controller instead of the volume controller
                // and need a device or mount point.
                if ("CREATE_OFS".equals(event) || "RESIZE_OFS".equals(event)) {
                    if ("CREATE_OFS".equals(event)) {
                        String sVolumeDevice = request.getParameter("volDevice");

                        // Falls back to the device of the bean's current volume when the request
                        // gives none.
                        if (!util.isValidString(sVolumeDevice)) {
                            sVolumeDevice = volumeBean.getVolume().getVolumeDevice();
                        }

                        params.put("volDevice", sVolumeDevice);
                    } else if ("RESIZE_OFS".equals(event)) {
                        String sMountPoint = request.getParameter("mountPoint");

                        if (!util.isValidString(sMountPoint)) {
                            sMountPoint = volumeBean.getVolume().getMountPath();
                        }

                        params.put("mountPoint", sMountPoint);
                    }

                    // Separate parameters for a cancel URL that returns to this disk group's
                    // volumes tab.
                    Hashtable params2 = new Hashtable();

                    params2.put("event", "volumesTab");

                    params2.put("oname", request.getParameter("oname"));

                    String cancelURL = OsmUtil.getURL(request.getContextPath()
                        + "/console/database/osm/diskGroup", pageInfo.getProperties(),
                        params2);

                    // Stored in the session because the file system pages run under another
                    // controller.
                    session.setAttribute("cancelURL", cancelURL);

                    fwdURL = OsmUtil.getURL(request.getContextPath()
                        + "/console/database/osm/ofs/oFS", pageInfo.getProperties(),
                        params);
                }

                setPageForward(pageInfo, new PageForward(fwdURL, true));

                // null tells the caller that the forward set above decides the response.
                return null;
            } else {
                // Messages that name a volume take it as their only argument.
                if (sParameter != null) {
                    Object[] args = { sParameter };

                    Message.setErrorMessage(pageInfo,
                        Message.getString(pageInfo, messageID, args));
                } else {
                    Message.setErrorMessage(pageInfo,
                        Message.getString(pageInfo, messageID));
                }

                // Stays on the volumes page, where setRequestAttributes sends the queued error.
                newPage = VOLUMES_PAGE;
            }
        } else if (event.equals("diskProp"))
            newPage = handleDiskProp(pageInfo);
        else if (event.equals("diskPerformanceTab"))
            newPage = handleDiskPerfTab(pageInfo);
        else if ((event.equals("refresh") || event.equals("refreshChoice"))
            && newPage.equals("/database/osm/diskPerformanceByInstance")) {
            // Refreshing a by-instance chart replays the last by-instance event, so the same
            // metric stays on screen.
            String lastEvent = request.getParameter("lastByInstanceEvent");
            ((DiskGroup) getBean(pageInfo)).setRefreshChoice(request.getParameter("refreshChoice"));
            // Passes the last by-instance event, as read above.
            newPage = handleDiskPerformanceByInstance(lastEvent, pageInfo);
        } else if ((event.equals("refresh") || event.equals("refreshChoice"))
            && newPage.equals("/database/osm/replaceDisks"))
            newPage = handleReplaceDisks(pageInfo);
        else if ((event.equals("refresh") || event.equals("refreshChoice"))
            && newPage.equals("/database/osm/resyncDisks"))
            newPage = handleResyncDisks(pageInfo);
        else if ((event.equals("refresh") || event.equals("refreshChoice"))
            && !newPage.equals("/database/osm/osmProcess")) {
            // The refresh branches are tested in order: by-instance, replace disks and resync
            // pages first, then any page except the process page. refresh on osmProcess falls
            // through to the polling branch further down.
            DiskGroup bean = (DiskGroup) getBean(pageInfo);
            bean.setRefreshChoice(request.getParameter("refreshChoice"));
            // A generic refresh stores the chosen refresh rate and reloads the disk performance
            // page.
            newPage = handleDiskPerfTab(pageInfo);
        } else if (event.equals("refreshFiles")
            && newPage.equals("/database/osm/files")) {
            // Refreshes the files tree at the row given by index, see reloadTab.
            reloadTab("filesTab", pageInfo);
            newPage = "/database/osm/files";
        }
        else if (event.equals("showEstimates"))
            newPage = handleShowEstimates(pageInfo);
        else if (event.equals("showSql")) {
            // These steps store values that only their own pages submit, before handleShowSql
            // validates the form and builds the SQL.
            if ("/database/osm/addDisks".equals(newPage)
                && (request.getParameter("rebalancePower") != null)) {
                ((DiskGroup) getBean(pageInfo)).setRebalancePower(request.getParameter(
                    "rebalancePower"));
            }

            if ("/database/osm/resyncDisks".equals(newPage)) {
                // Collects the rebalance power of each row into the bean.
                setDiskPower(pageInfo);
            }

            if ("/database/osm/replaceDisks".equals(newPage)) {
                // The replace disks page needs its path choices again when the SQL page returns to
                // it.
                request.setAttribute("diskPaths",
                        ((DiskGroup) getBean(pageInfo)).getReplaceDisksDataSource()
                                                       .getDiskPaths());
            }

            newPage = handleShowSql(pageInfo);
        } else if (event.equals("finishShowSql")
            || event.equals("finishShowEstimate")) {
            request.getParameter("optionChoice");
            request.setAttribute("cancelURL", request.getParameter("cancelURL"));

            // The cancelURL parameter holds a page name here; the SQL or estimate page's back URL
            // was built by getBackURL with it.
            String sURL = request.getParameter("cancelURL");

            if ((sURL != null)
                && sURL.equals("/database/osm/diskgroupConfirmation"))
                newPage = handleGotoConfirmation(pageInfo, errors);

            // Replace and resync pages are rebuilt from the selection stored in the bean;
            // everything else returns to prevPage through handleFinishShowSql.
            if ((sURL != null) && sURL.equals("/database/osm/replaceDisks"))
                newPage = handleGotoReplaceDiskPage(pageInfo, errors);
            else if ((sURL != null) && sURL.equals("/database/osm/resyncDisks"))
                newPage = handleGotoOnlineDisksPage(pageInfo, errors);
            else
                newPage = handleFinishShowSql(pageInfo);
        } else if (event.equals("fileProp"))
            newPage = handleFileProp(pageInfo);
        else if (event.equals("progress"))
            newPage = handleProgress(pageInfo);
        else if (event.equals("apply"))
            newPage = handleApply(pageInfo);
        else if (event.equals("delete")) {
            DiskGroup bean = (DiskGroup) getBean(pageInfo);
            // Any options panel left open by an earlier operation is closed before the delete
            // confirmation.
            bean.setShowHideOption(false);
            // The form is read before the selection so that sorted or filtered state is current.
            errors = onSubmitForm(pageInfo);

            if (errors != null && !errors.isEmpty()) {
                request.setAttribute("errors", errors);

                return newPage;
            }

            // Also records the selection on the bean for the confirmation page.
            String memberName = getMemberName(pageInfo);

            // File deletes go straight to onDelete; other pages need a selected member first,
            // otherwise noSelection shows an error on the same page.
            if ("/database/osm/files".equals(newPage))
                newPage = onDelete(pageInfo);
            else {
                newPage = ((memberName != null) && (memberName.length() != 0)) ? onDelete(pageInfo)
                        : noSelection(pageInfo);
            }
        } else if (event.equals("go"))
            newPage = onGo(pageInfo);
        else if (event.equals("CHECK") || event.equals("RESIZE")
            || event.equals("badBlockRecovery") || event.equals("scrubDisk")) {
            // Check, resize, block recovery and scrub all go through tableCommand after the form
            // passes validation.
            DiskGroup bean = (DiskGroup) getBean(pageInfo);

            errors = onSubmitForm(pageInfo);

            if (errors != null && !errors.isEmpty()) {
                request.setAttribute("errors", errors);

                return newPage;
            }

            // tableCommand decides between a confirmation page, an options page and a forward.
            newPage = tableCommand(pageInfo, event);
        } else if (event.equals("ONLINE")) {
            DiskGroup bean = (DiskGroup) getBean(pageInfo);
            errors = onSubmitForm(pageInfo);

            if (errors != null && !errors.isEmpty()) {
                request.setAttribute("errors", errors);

                return newPage;
            }

            // Online goes through tableCommand, which may send disks to the resync page.
            newPage = tableCommand(pageInfo, event);
        } else if (event.equals("OFFLINE")) {
            errors = onSubmitForm(pageInfo);

            if (errors != null && !errors.isEmpty()) {
                request.setAttribute("errors", errors);

                return newPage;
            }

            // Same validation, then tableCommand for offline.
            newPage = tableCommand(pageInfo, event);
        } else if (event.equals("REPLACE_DISKS")) {
            errors = onSubmitForm(pageInfo);

            if (errors != null && !errors.isEmpty()) {
                request.setAttribute("errors", errors);

                return newPage;
            }

            // Replace goes through tableCommand, which checks the disk state before opening the
            // replace page.
            newPage = tableCommand(pageInfo, event);
        } else if (event.equals("showFG"))
            newPage = onShowExpandedFG(pageInfo);
        else if (event.equals("REBALANCE"))
            newPage = onRebalance(pageInfo, event);
        else if (event.equals("doCommand"))
            newPage = onDoCommand(pageInfo);
        else if (event.equals("createTemplate"))
            newPage = onCreateTemplate(pageInfo);
        else if (event.equals("editTemplate"))
            newPage = onEditTemplate(pageInfo);
        else if (event.equals("deleteTemplate"))
            newPage = onDeleteTemplate(pageInfo);
        else if (event.equals("editAdvancedAttributes"))
            newPage = onEditAdvancedAttributes(pageInfo);
        else if (event.equals("showAdvancedOptions"))
            newPage = handleShowAdvOptions(pageInfo, errors);
        else if (event.equals("cancelAdvancedOptions")) {
            DiskGroup bean = (DiskGroup) getBean(pageInfo);
            // Closing the advanced options panel rebuilds the confirmation page from the current
            // parameters.
            newPage = handleGotoConfirmation(pageInfo, errors);
        }
        else if (event.equals("ioResponseByInstance")
            || event.equals("readResponseByInstance")
            || event.equals("writeResponseByInstance")
            || event.equals("ioOperationsByInstance")
            || event.equals("readOperationsByInstance")
            || event.equals("writeOperationsByInstance")
            || event.equals("ioThroughputByInstance")
            || event.equals("readThroughputByInstance")
            || event.equals("writeThroughputByInstance")
            || event.equals("ioSizeByInstance")
            || event.equals("readSizeByInstance")
            || event.equals("writeSizeByInstance"))
            newPage = handleDiskPerformanceByInstance(event, pageInfo);
        else if (event.equals("setAdvancedOptions"))
            newPage = handleSetAdvOptions(pageInfo, errors);
        else if (event.equals("startProcessing"))
            return "/database/osm/osmProcess";
        else if (event.equals("cancelProcess")
            && newPage.equals("/database/osm/osmProcess")) {
            DiskGroup bean = (DiskGroup) getBean(pageInfo);
            // Asks the running create process to stop; the page stays on the process view so that
            // the next refresh reports its state.
            bean.getProcessBean().cancelProcessing();
            // Returns straight away, so the grid and licence steps at the end are skipped for the
            // process page.
            return "/database/osm/osmProcess";
        } else if (event.equals("show") || event.equals("hide"))
        {
            // Stores or applies the panel's values and flips the show flag before the confirmation
            // page is rebuilt.
            setShowHideOption(pageInfo, event);
            // Go back to the confirmation page
            newPage = handleGotoConfirmation(pageInfo, errors);
        }
        else if (event.equals("refresh")
            && newPage.equals("/database/osm/osmProcess")) {
            DiskGroup bean = (DiskGroup) getBean(pageInfo);

            // Polling: the process page keeps refreshing while work is running, then once more
            // after it ends so that the final state is shown, and only then forwards.
            if (!bean.getProcessBean().processingDone()) {
                return "/database/osm/osmProcess";
            } else if (bean.getProcessBean().getFinalRefresh() == false) {
                // Marks that the last refresh has happened, so the next one takes the else branch.
                bean.getProcessBean().setFinalRefresh();
                return "/database/osm/osmProcess";
            } else {
                Hashtable params = new Hashtable();
                // The disk groups list opens with a createErrors or createSuccess flag, and the
                // text is cached under this class name for that page.
                params.put("event", "dgTab");

                String classname = DiskGroupController.class.getName();

                if (bean.getProcessBean().processingError()) {
                    params.put("createErrors", "true");
                    RootController.setCachedObject(pageInfo, classname,
                        "createErrors", bean.getProcessBean().getError());
                } else {
                    RootController.setCachedObject(pageInfo, classname,
                        "createSuccess", bean.getProcessBean().getError());
                    params.put("createSuccess", "true");
                }

                // Forwards to the ASM administration controller, which shows the cached result.
                String fwdURL = OsmUtil.getURL(request.getContextPath()
                    + "/console/database/osm/osmAdmin", pageInfo.getProperties(),
                    params);

                setPageForward(pageInfo, new PageForward(fwdURL, true));

                return null;
            }
        }
        else if (event.equals("onClickTemplateRedundancy")) {
            // Re-reads the template form so that the redundancy choice is kept when the page
            // redraws; newPage stays the posting page.
            onSubmitForm(pageInfo);
        } else if (event.equals("hideContentType")
            || event.equals("showContentType")) {
            onSubmitForm(pageInfo);

            // hideContentType stores true and showContentType stores false; the page reads that
            // flag back.
            if (event.equals("hideContentType"))
                ((DiskGroup) getBean(pageInfo)).setDisplayContentType(true);
            else
                ((DiskGroup) getBean(pageInfo)).setDisplayContentType(false);

            // Returns before the grid and licence steps, which this event does not need.
            return request.getParameter(PAGE_NAME);
        }

        // The member disks and files pages hold an HGrid, so the expand, collapse and focus
        // parameters are applied on every render of those pages.
        if ("/database/osm/memberDisks".equals(newPage)
            || "/database/osm/files".equals(newPage)) {
            handleGridEvent(pageInfo);
        }

        if ("/database/osm/memberDisks".equals(newPage)) {
            // The licence check runs once; later requests carry the result as the
            // licenseMemberDisk parameter.
            if (request.getParameter("licenseMemberDisk") == null) {
                boolean bLicensed = LicenseUtil.isLicensed(request, newPage,
                        new Vector());

                request.setAttribute("licenseMemberDisk",
                    bLicensed ? "true" : "false");
            }

            // The member disks page always needs the usage charts, whatever event led to it.
            setRequestAttributesForCharts(pageInfo);
        }

        return newPage;
    }

    /**
     * Forwards to the volume controller with the event and disk group, adding the volume name only
     * for view and edit; it does the same as the inline code in onEvent.
     */
    private void setPageForwardVolume(PageInfo pageInfo, String event,
        String sVolName) {
        HttpServletRequest request = pageInfo.getServletRequest();

        Hashtable params = new Hashtable();

        params.put("event", event);
        params.put("diskGroup", request.getParameter("oname"));

        if ("VIEW_VOLUME".equals(event) || "EVENT_EDIT_VOLUME".equals(event)) {
            params.put("volName", sVolName);
        }

        String fwdURL = OsmUtil.getURL(request.getContextPath()
            + "/console/database/osm/ofs/volume", pageInfo.getProperties(),
            params);

        setPageForward(pageInfo, new PageForward(fwdURL, true));
    }

    /**
     * Resetting the bean makes the next getBean reload the disk group named by oname, so the
     * member disks page shows current data.
     */
    protected String onEditDG(PageInfo pageInfo) {
        resetBean(pageInfo);
        // Also drops the saved member filter, so the page opens unfiltered.
        removeCachedObject(pageInfo, "viewOption");

        return ("/database/osm/memberDisks");
    }

    /**
     * Puts the bean back to its loaded values and returns to the page that posted the revert.
     */
    protected String handleRevert(PageInfo pageInfo)
    throws ServletException, IOException {
        onRevert(pageInfo);

        HttpServletRequest request = pageInfo.getServletRequest();

        // A SQL error cached by an earlier apply no longer applies to the reverted values.
        removeCachedObject(pageInfo, "sqlError");

        // Keeps the page's cancel link pointing where it did before.
        request.setAttribute("cancelURL", request.getParameter("cancelURL"));

        return request.getParameter("pageName");
    }

    /**
     * Template edits are reverted on the bean's template attributes only; everything else goes
     * through AdminObject.revert.
     */
    protected void onRevert(PageInfo pageInfo)
    throws ServletException, IOException {
        Object bean = getBean(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        String pageName = request.getParameter("pageName");

        if ("/database/osm/editTemplate".equals(pageName)) {
            DiskGroup dgBean = (DiskGroup) bean;

            if (dgBean != null) {
                // Returns after the template revert, so the disk group itself is left as it is.
                dgBean.revertToOriTemplateAttr();

                return;
            }
        }

        // Beans that are not admin objects, including a null bean, have nothing to revert.
        if (!(bean instanceof AdminObject))
            return;

        AdminObject object = (AdminObject) bean;
        object.revert();
    }

    /**
     * Handles the show and hide links of the options panel on the confirmation and resync pages.
     */
    private void setShowHideOption(PageInfo pageInfo, String event) {
        DiskGroup bean = (DiskGroup) getBean(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();

        final String PAGE_NAME = "pageName";
        String pageName = request.getParameter(PAGE_NAME);

        // Called for their side effects: they record the selected member and its type on the bean.
        getMemberName(pageInfo);
        getMemberType(pageInfo);

        // Hiding the panel applies what the user entered in it. On the confirmation page these are
        // the scrub options followed by the advanced options.
        if (event.equals("hide")
            && !pageName.equals("/database/osm/resyncDisks")) {
            Hashtable errors = new Hashtable();

            bean.setScrubPowerOption(request.getParameter("scrubPowerOption"));
            bean.setScrubForceOption(request.getParameter("scrubForceOption"));
            bean.setScrubReportRepairOption(request.getParameter(
                    "scrubReportRepairOption"));
            // errors is a local table, so validation messages from this call go only through the
            // request attribute that handleSetAdvOptions sets.
            handleSetAdvOptions(pageInfo, errors);
        }

        if (event.equals("hide") && pageName.equals("/database/osm/resyncDisks")) {
            // On the resync page, hiding saves each row's rebalance power instead.
            setDisksRebalancePower(pageInfo);
        }

        request.getParameter("source");

        // true for show and false for hide; the pages read it to draw the panel.
        bean.setShowHideOption(event.equals("show"));
    }

  /**
   * Copies the alias and directory page parameters into request attributes and picks the page
   * header and prompts for create or rename.
   */
  private void setAliasCreateRenamePageAttribute(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();

    ResourceBundle osmrb = NLSUtil.getBundle(OsmObjectMsg.class.getName(), request);

    String oname = request.getParameter("oname");
    String otype = request.getParameter("otype");
    String optionChoice = request.getParameter("optionChoice");
    String mname = request.getParameter("mname");
    String newValue = request.getParameter("newValue");
    String index = request.getParameter("index");

    // Page properties.
    if (oname != null) {
      // A parameter is copied only when it is present, so attributes that are already set are not
      // cleared.
      request.setAttribute("oname", oname);
    }

    if (otype != null) {
      request.setAttribute("otype", otype);
    }

    if (optionChoice != null) {
      request.setAttribute("optionChoice", optionChoice);
    }

    if (mname != null) {
      request.setAttribute("mname", mname);
    }

    if (newValue != null) {
      request.setAttribute("newValue", newValue);
    }

    if (index != null) {
      request.setAttribute("index", index);
    }
    // Any other optionChoice leaves the header and prompts unset.
    if ("CREATE_DIRECTORY".equals(optionChoice)) {
      request.setAttribute("fileHeader", osmrb.getString("CREATE_DIRECTORY"));
      request.setAttribute("originalPrompt", osmrb.getString("PARENT_DIRECTORY"));
      request.setAttribute("newPrompt", osmrb.getString("NEW_DIRECTORY"));
    }
    else if ("RENAME_DIRECTORY".equals(optionChoice)){
      request.setAttribute("fileHeader", osmrb.getString("RENAME_DIRECTORY"));
      request.setAttribute("originalPrompt", osmrb.getString("RENAME_DIRECTORY_ORIG_PROMPT"));
      request.setAttribute("newPrompt", osmrb.getString("RENAME_DIRECTORY_NEW_PROMPT"));
    }
    else if("RENAME_ALIAS".equals(optionChoice)) {
      request.setAttribute("fileHeader", osmrb.getString("RENAME_ALIAS"));
      request.setAttribute("originalPrompt", osmrb.getString("RENAME_ALIAS_ORIG_PROMPT"));
      request.setAttribute("newPrompt", osmrb.getString("RENAME_ALIAS_NEW_PROMPT"));
    }
    else if("createAlias".equals(optionChoice)) {
      request.setAttribute("fileHeader", osmrb.getString("CREATE_ALIAS"));
      request.setAttribute("originalPrompt", osmrb.getString("SYSTEM_NAME"));
      request.setAttribute("newPrompt", osmrb.getString("ALIAS"));
    }
  }

  /**
   * Redisplays the edit file page after a validation error by copying its parameters into
   * attributes.
   */
  private void setEditFilePageAttribute(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();

    // The lookup result is not stored.
    NLSUtil.getBundle(OsmObjectMsg.class.getName(), request);

    // Page properties.
    request.setAttribute("oname", request.getParameter("oname"));

      // Unlike setAliasCreateRenamePageAttribute, null values are copied too.
      request.setAttribute("otype", request.getParameter("otype"));

      request.setAttribute("optionChoice", request.getParameter("optionChoice"));

      request.setAttribute("mname", request.getParameter("mname"));
    }


  /**
   * Prepares the edit advanced attributes page and marks the bean so that its SQL list covers
   * attribute changes.
   */
  private void setEditAdvancedAttributes(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();

    // Page properties.
    request.setAttribute("oname", request.getParameter("oname"));
    request.setAttribute("optionChoice", request.getParameter("optionChoice"));

    DiskGroup bean = (DiskGroup)getBean(pageInfo);
    if ( bean != null ) {
        // The mark tells later SQL and apply steps which statements to build.
        bean.setSqlOption("editAdvancedAttributes");
    }
  }

  /**
   * Opens the resize or force options page for the current operation; with no cmd, the back URL is
   * the bare disk group URL.
   */
  private String handleShowAdvOptions(PageInfo pageInfo, Hashtable errors) {
    HttpServletRequest request = pageInfo.getServletRequest();

    setRequestAttributesForAdminOps(
      pageInfo, null, request.getParameter("oname"), request.getParameter("mname"),
      request.getParameter("otype"), request.getParameter("optionChoice"), "");

    // The result is null when the operation has no options page.
    return getAdvancedOptionsPage(pageInfo);
  }

  private String getAdvancedOptionsPage(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    String operation = request.getParameter("optionChoice");
    // Without an operation there is no options page to open.
    if (operation == null) {
      return null;
    }

    if (operation.equals("RESIZE")) {
      // Sets the resize texts before returning the resize options page.
      setupResizeOptionsAttributes(pageInfo);
      return "/database/osm/osmResizeOptions";
    }
    else if (operation.equals("DELETE")) {
      DiskGroup bean = (DiskGroup)getBean(pageInfo);
      // Disks and failgroups of an external redundancy disk group get no FORCE or NOFORCE choice;
      // every other case shows it.
      if ( bean != null && bean.isExternal() && ("DISK".equals(request.getParameter("otype")) || "FAILGROUP".equals(request.getParameter("otype")) )) {
          // External redundancy while deleting a disk or failgroup
          request.setAttribute("showForceNoforce", "false");
      } else {
          request.setAttribute("showForceNoforce", "true");
      }
      // Puts the current force choice and the title texts in place for the force options page.
      setupForceOptionsAttributes(pageInfo);
      return "/database/osm/osmForceOptions";
    }
    else {
      // Any other operation returns null.
      return null;
    }
  }

  /**
   * Applies the options entered on the resize or force options page to the bean, validates them,
   * and returns either to the options page on a delete error or to the confirmation page.
   */
  private String handleSetAdvOptions(PageInfo pageInfo, Hashtable errors) {
    HttpServletRequest request = pageInfo.getServletRequest();
    String optionChoice = request.getParameter("optionChoice");
    // Also sent back as the option attribute, except that disk and failgroup deletes replace it
    // with forceOption.
    String option = request.getParameter("option");

    DiskGroup bean = (DiskGroup)getBean(pageInfo);
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    if ( bean != null ) {
      // The rebalance power field is read only when the panel is open.
      if( bean.getShowHideOption()) {
          bean.setRebalancePower(request.getParameter("rebalancePower"));
      }
      if ("RESIZE".equals(optionChoice)) {
        // A SPECIFIED option stores the size and unit from the form; any other option clears the
        // size and sets the unit to M. For example, option SPECIFIED with size 10 and unit G
        // stores "10" and "G".
        bean.setOption(request.getParameter("option"));
        // True when Specified Size Radio button is selected else False
        bean.setResizeSpecifiedOption("SPECIFIED".equalsIgnoreCase(request.getParameter("option")));
        if ("SPECIFIED".equalsIgnoreCase(request.getParameter("option"))) {
            bean.setSize(request.getParameter("size"));
            bean.setUnit(request.getParameter("unit"));
        } else {
            bean.setSize("");
            bean.setUnit("M");
        }
        // Resize errors are shown on the confirmation page that follows, because this branch does
        // not return.
        bean.validateDisk(errors);
        bean.validateRebalancePower(errors);

        // The generic title and message replace whatever title the validators wrote.
        if (errors != null && !errors.isEmpty()){
          errors.put("titleText", rb.getString("VALIDATION_ERROR"));
          errors.put("mainText", rb.getString("CORRECT_ERROR"));
          request.setAttribute("errors", errors);
        }
      } else if("DELETE".equals(optionChoice)) {
        String otype = request.getParameter("otype");
        // The force choice is read only when the panel is open.
        if (bean.getShowHideOption()) {
            // Failgroups and disks take their choice from the "forceOption" parameter
            if("FAILGROUP".equals(otype) || "DISK".equals(otype)) {
                option = request.getParameter("forceOption");
            } else {
                 option = request.getParameter("option");
            }
            // Any value other than FORCE, including null, counts as NOFORCE.
            String forceOpt =  "FORCE".equals(option)? "FORCE": "NOFORCE";
            // Cached for one use: getContextForOperation reads it once and removes it when the
            // request has no option parameter.
            setCachedObject(pageInfo, "option", forceOpt);
            // True when force option Radio Button is selected else False
            bean.setDropDiskForce("FORCE".equals(option));
        }
        // Only disk and failgroup deletes rebalance, so only they validate a power.
        if("FAILGROUP".equals(otype) || "DISK".equals(otype)) {
          bean.validateRebalancePower(errors);
        }
        if (errors != null && !errors.isEmpty()){
              errors.put("titleText", rb.getString("VALIDATION_ERROR"));
              errors.put("mainText", rb.getString("CORRECT_ERROR"));
              request.setAttribute("errors", errors);
              // A delete with errors goes back to the force options page instead of the
              // confirmation page.
              return handleShowAdvOptions(pageInfo, errors);
        }
      }
    }
    request.setAttribute("index", request.getParameter("index"));
    request.setAttribute("option", option);
    // Resize always ends here, with any errors already in the request.
    return handleGotoConfirmation(pageInfo, errors);
  }

  /**
   * Collects one "name,power" entry per row of the resync table into the bean. A row without a
   * submitted power gets the bean's default, for example "DISK1,1".
   */
  private void setDisksRebalancePower(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    ArrayList<String> rPowerList = new ArrayList<>();
    DiskGroup bean = (DiskGroup)getBean(pageInfo);
    int r;
    // Called for their side effects on the bean's selected item and type.
    getMemberName(pageInfo);
    getMemberType(pageInfo);
    DiskResyncDataSource drds = bean.getDiskResyncDataSource();
    int rows = drds.getRowCount();
    for (r = 0; r < rows; r++) {
      // Caution while changing below name "resyncDisks:rebalancePower" due to the code fetch string list by passing string name
        String rp = request.getParameter("resyncDisks:rebalancePower:"+r);
        if (rp == null ) {
            rp = bean.getDefaultRebalancePower()+"";
        }
        // The first column of the data source supplies the name before the comma.
        rPowerList.add(r, drds.getDataAt(r, 0)+"," +rp);
    }
    // The list goes to the bean, which the resync SQL and validation use.
    bean.setDiskResyncRebalancePower(rPowerList);
  }

  /**
   * Builds the confirmation page for the current operation: a localized question, the back URL to
   * the right tab, and the admin operation attributes. Resync stays on its own page.
   */
  private String handleGotoConfirmation(PageInfo pageInfo, Hashtable errors) {
    HttpServletRequest request = pageInfo.getServletRequest();
    String dgName=request.getParameter("oname");
    String optionChoice = request.getParameter("optionChoice");
    String memberName = request.getParameter("mname");
    String memberType = request.getParameter("otype");

    NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    ResourceBundle osmrb = NLSUtil.getBundle(OsmObjectMsg.class.getName(), request);
    MessageFormat msgFmt;
    String msg ="";
        Hashtable params = new Hashtable();
    String tab = "";
    String cancelURL="";
    String pageName = request.getParameter("pageName");
    // Resync disks is confirmed on the resync page itself, with the online message for the
    // selected disks.
    if(optionChoice != null && optionChoice.equals("RESYNC_DISKS")) {
      tab= "disksTab";
      params.put("event", tab);
      params.put("oname", dgName);
      cancelURL = OsmUtil.getURL(request.getContextPath() + "/console/database/osm/diskGroup", pageInfo.getProperties(), params);
      request.setAttribute("cancelURL", cancelURL);
      msgFmt = new MessageFormat(osmrb.getString("ONLINE_SURE_MSG"), NLSUtil.getClientLocale(request));
      // Called for its side effect of recording the member type on the bean; the page still passes
      // DISK as the type.
      memberType = getMemberType(pageInfo);
      dgName = ((DiskGroup)getBean(pageInfo)).getName();
      String onlineObjectType = osmrb.getString("DISKS");
      Object[] args = {onlineObjectType.toLowerCase(NLSUtil.getClientLocale(request)), memberName, dgName};
      msg = msgFmt.format(args);
      setRequestAttributesForAdminOps(pageInfo, params, dgName, memberName, "DISK" , optionChoice, msg );
      // Returns the posting page instead of the confirmation page.
      return pageName;
    }
    // Pick the tab to return to from the member type
    if(memberType != null) {
            // The member type picks the tab the back link returns to. When memberType is null, tab
            // stays "" and the link carries an empty event.
            if(memberType.equals("PERFORMANCE")){
                tab= "performanceTab";
            } else if( memberType.equals("TEMPLATE")) {
                tab= "templatesTab";
            } else if (memberType.equals("FILE") || memberType.equals("DIRECTORY")) {
                tab= "filesTab";
            } else {
                tab= "disksTab";
            }
    }

        params.put("mname", memberName);
        params.put("event", tab);
        params.put("oname", dgName);
        // Delete messages differ for a failgroup, which drops all its disks, and for any other
        // member, which names the object type, the member and the disk group.
        if(optionChoice != null && optionChoice.equals("DELETE"))
        {
          if("FAILGROUP".equals(memberType)) {
              msgFmt = new MessageFormat(osmrb.getString("DELETE_INFG_SURE_MSG"), NLSUtil.getClientLocale(request));
              // For example, failgroup FG1 fills the message with the localized ALL_DISKS text,
              // the FAILGROUP label and FG1.
              Object[] fargs = {osmrb.getString("ALL_DISKS"), osmrb.getString(memberType), memberName};
              msg = msgFmt.format(fargs);
          } else {
              msgFmt = new MessageFormat(osmrb.getString("DELETE_SURE_MSG"), NLSUtil.getClientLocale(request));
              String deleteObjectType = osmrb.getString(memberType);
          // Single disks use the plural DISKS label, since one form covers one or more disks.
          if("DISK".equals(memberType)) {
                 deleteObjectType = osmrb.getString("DISKS");
              }
              Object[] args = {deleteObjectType.toLowerCase(NLSUtil.getClientLocale(request)), memberName, dgName};
              msg = msgFmt.format(args);
        }
      }
        else {
          if ("scrubDisk".equals(optionChoice)) {
              msgFmt = new MessageFormat(osmrb.getString("SCRUB_SCRUB_MSG"), NLSUtil.getClientLocale(request));
          }
          else {
            // Other operations read getMappingCommandId(optionChoice) + "_SURE_MSG". For example,
            // OFFLINE reads OFFLINE_SURE_MSG and fills it with the lower-cased type label and the
            // member name.
            msgFmt = new MessageFormat(osmrb.getString(getMappingCommandId(optionChoice) + "_SURE_MSG"), NLSUtil.getClientLocale(request));
          }
          // memberType is also the bundle key for its display label.
          String deleteObjectType = osmrb.getString(memberType);
          if("DISK".equals(memberType)) {
              deleteObjectType = osmrb.getString("DISKS");
          }
          Object[] args = {deleteObjectType.toLowerCase(NLSUtil.getClientLocale(request)), memberName};
          msg = msgFmt.format(args);
        }
        // The same params table becomes the back link, so it carries mname, event and oname.
        setRequestAttributesForAdminOps(pageInfo, params, dgName, memberName, memberType , optionChoice, msg );
        request.setAttribute("index", request.getParameter("index"));
        // The row index is passed on so that the files tree can find the row after the command.
        return "/database/osm/diskgroupConfirmation";
  }

  /**
   * Turns a createOK redirect flag into a confirmation message. It returns whether one was set,
   * and callers use the return only as a side effect.
   */
  private boolean processCreateOK(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    if (request.getParameter("createOK") != null) {
      Hashtable info = new Hashtable();
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      ResourceBundle osmrb = NLSUtil.getBundle(OsmObjectMsg.class.getName(), request);
      info.put("titleText", rb.getString("UPDATE_MESSAGE"));
      MessageFormat msgFmt;
      request.getParameter("oname");
      String type   = request.getParameter("otype");
      String mname  = request.getParameter("mname");
      String msg = "";
      // Added disks have a fixed message; other object types fill the generic created message with
      // their label and name.
      if( type != null && type.equals("DISK")) {
        msg = osmrb.getString("ADD_DISK_SUCC_MSG");
      } else {
        // A null otype makes getString throw here, so createOK redirects from other flows must
        // carry an otype.
        Object[] args = {osmrb.getString(type), mname};
        msgFmt = new MessageFormat(rb.getString("SUCCESS_CREATE_OBJ_WITH_ARGS"), NLSUtil.getClientLocale(request));
        msg = msgFmt.format(args);
      }
      info.put("mainText", msg);
      request.setAttribute("confirmation", info);
      return true;
    }
    return false;
  }

  /**
   * Turns an updateOK redirect flag into a confirmation. The flag's value is the operation
   * (MODIFY, DELETE, scrubDisk, ATTRIBUTES and so on) and decides which message template is used.
   */
  private boolean processUpdateOK(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    if (request.getParameter("updateOK") != null) {
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      ResourceBundle osmrb = NLSUtil.getBundle(OsmObjectMsg.class.getName(), request);
      String msg;
      Object[] args = null;
      MessageFormat msgFmt = null;
      String mname = request.getParameter("mname");
      String type = request.getParameter("otype");
      String optionChoice = request.getParameter("updateOK");
      // With a member name the message gets two arguments (type label, name); without one it gets
      // only the type label.
      if (mname != null) {
        args = new Object[2];
        args[0] = osmrb.getString(type);
                args[1] = mname;
        } else {
        args = new Object[1];
        args[0] = osmrb.getString(type);
      }
      if (optionChoice.equals("MODIFY")) {
        msgFmt = new MessageFormat(rb.getString("SUCCESS_MOD_OBJ_WITH_ARGS"),
                                   NLSUtil.getClientLocale(request));
      } else if (optionChoice.equals("DELETE")) {
        // A deleted disk uses the capitalized DISKS label in place of the DISK label.
        if (args[0].equals(osmrb.getString("DISK"))) {
          args[0] = osmrb.getString("CAPS_DISKS");
        }
        msgFmt = new MessageFormat(osmrb.getString("DELETE_SUCC_MSG"),
                                   NLSUtil.getClientLocale(request));
        DiskGroup dgBean = (DiskGroup)getBean(pageInfo);
        DiskGroupAttributes diskGrpAttr = (DiskGroupAttributes)dgBean.getCurrentAttributes();
        // On smart scan capable versions, a delete that moves the disk type code from 1 to 0 uses
        // a separate success message.
        if (dgBean.isVersionGte11gSmartScan()) {
          short typeOfCurrentDisks = dgBean.getMemberDisksDataSource().getTypeOfDisks(true);
          short typeOfNextDisks = dgBean.getMemberDisksDataSource().getTypeOfDisks(false);
          if ((typeOfCurrentDisks == 1) && (typeOfNextDisks == 0) ) {
             msgFmt = new MessageFormat(osmrb.getString("SMART_SCAN_DELETE_SUCC_MSG") , NLSUtil.getClientLocale(request));
          }
        }
      } else if(optionChoice.equalsIgnoreCase("scrubDisk")) {
            msgFmt = new MessageFormat(osmrb.getString("SCRUB_SUCC_MSG"), NLSUtil.getClientLocale(request));
      } else {
        // Other operations read getMappingCommandId(optionChoice) + "_SUCC_MSG". For example,
        // REBALANCE reads REBALANCE_SUCC_MSG.
        msgFmt = new MessageFormat(osmrb.getString(getMappingCommandId(optionChoice) + "_SUCC_MSG"),
                                   NLSUtil.getClientLocale(request));
      }
      // MessageFormat ignores arguments that the template does not reference, so one argument
      // array serves all the templates.
      msg = msgFmt.format(args);
      Hashtable info = new Hashtable();
      info.put("titleText", rb.getString("UPDATE_MESSAGE"));
      info.put("mainText", msg);
      request.setAttribute("confirmation", info);
      return true;
    }
    return false;
  }

  /**
   * An operation is pending unless the bean's operation count is exactly the string "0".
   */
  private boolean isOperationPending(PageInfo pageInfo) {
    DiskGroup bean = (DiskGroup)getBean(pageInfo);
    if ("0".equals(bean.getOperationsCount())) {
        return false;
    }
    return true;
  }

  /**
   * Refreshes one tab's data: templates reload, files re-expand around the row given by index, and
   * any other tab drops the cached bean so that the next getBean loads it fresh.
   */
  private void reloadTab(String tab, PageInfo pageInfo) {
    DiskGroup bean = (DiskGroup)getBean(pageInfo);
    // Clears the SQL option left by an earlier operation before the tab is shown.
    bean.setSqlOption("");
    try {
      if ("templatesTab".equals(tab)){
        bean.reloadMemberTemplates();
      } else if ("filesTab".equals(tab)){
        HttpServletRequest request = pageInfo.getServletRequest();
        String event = request.getParameter("event");
        // The files tree is updated only for refreshFiles; the filesTab event itself changes
        // nothing here.
        if(event.equals("refreshFiles")) {
          bean.setPageInfo(pageInfo);
          int index =0;
          try {
            // An index that is absent or not a number leaves 0, the first row.
            index = Integer.parseInt(request.getParameter("index"));
          } catch (NumberFormatException e) {
            if(s_log.isDebugEnabled())
              s_log.debug(" DiskGroupController.refreshFiles(): "+ e.getMessage());
          }
          // The HGrid proxy was stored in this cache by handleGridEvent on an earlier request.
          CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(pageInfo.getServletContext(), CacheManager.class.getName());
          ClientStateHGridDataProxy proxy = (ClientStateHGridDataProxy)cacheMgr.getCachedObject(request.getSession(false), "proxy");

          DictionaryData treeNode = null;
          try {
            // Finds the row's node in the tree and expands its parent again so that the parent's
            // children are reloaded.
            treeNode = (DictionaryData)proxy.getTreeNode(null, bean.getRootTree(), index);
            treeNode = DiskGroup.getParentNode(treeNode);
            bean.expandDirectory(treeNode, false);
          } catch (Exception e) {
            if (s_log.isDebugEnabled()) {
              s_log.debug("DiskGroupController.refreshFiles(): Failed to update hgrid:"+e.getMessage());
            }
          }
        }
      } else {
        // Because the bean is removed here, the setRequestAttributes call that follows loads the
        // disk group again.
        resetBean(pageInfo);
      }
    } catch (Exception e) {
      // Failures show the same literal key error as getNewBean.
      Hashtable errors = new Hashtable();
      errors.put("titleText", "SQL_ERROR");
      String errorString = "FAILED_TO_INITIALIZE"+ e.getMessage();
      errors.put("mainText", errorString);
      pageInfo.getServletRequest().setAttribute("errors", errors);
    }
  }

  /**
   * Disk group name from the loaded bean, or null when no bean could be loaded.
   */
  protected String getDiskGroupName(PageInfo pageInfo) {

    DiskGroup bean = (DiskGroup)getBean(pageInfo);
    if (bean != null) {
      return bean.getDiskGroupName();
    } else {
      return null;
    }
  }

  @Override
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    // Builds the navigation path of the current page.
    HttpServletRequest request = pageInfo.getServletRequest();

    // Builds the breadcrumb trail: target links, then the disk group or create link, then one link
    // for the sub page.
    String pageName = pageInfo.getFileName();
    
    // Build navigation path using informations from pageInfo
    if ("/database/osm/diskgroupConfirmation".equals(pageName) ||
        "/database/osm/fileProp".equals(pageName) ||
        "/database/showSQL".equals(pageName))
    {
      // These pages show no breadcrumb trail.
      return null;
    }
    
    Vector links = new Vector();
    
    OsmLinkFactory.addTargetLinks(pageInfo, links, true);

    // The create page links back to the disk groups list and labels itself "create"; every other
    // page gets a link to the disk group.
    if ("/database/osm/createDG".equals(pageName))
    {
      Link tmpLink = new Link();
        
      tmpLink.setName("DiskGroups");
      OsmLinkFactory.addDiskGroupsLink(pageInfo, tmpLink, links, true);

      tmpLink.setText(getString("CREATE_DG", pageInfo) );
      // The create link points at the back URL that getBackURL builds.
      tmpLink.setDestination(getBackURL(pageInfo));

      links.addElement(tmpLink);
    }
    else
    {
      //add Disk Group 
      OsmLinkFactory.addDiskGroupLink(pageInfo, links, getDiskGroupName(pageInfo),getDiskGroupHeader(pageInfo));
    }

    // Leaf entries get only text and no destination.
    if ("/database/osm/addDisks".equals(pageName))
    {
      Link tmpLink = new Link();
      tmpLink.setText(getString("ADD_DISK_S", pageInfo));
  	  links.addElement(tmpLink);
    }

    // Disk pages take their breadcrumb text from the disk header.
    if ("/database/osm/diskProp".equals(pageName) || "/database/osm/diskGeneralPage".equals(pageName))
    {
      Link tmpLink = new Link();
      tmpLink.setText(((DiskGroup)getBean(pageInfo)).getDiskHeader());
      links.addElement(tmpLink);
    }
      
    if ("/database/osm/createTemplate".equals(pageName))
    {
      Link tmpLink = new Link();
      tmpLink.setText(getString("CREATE_TEMPLATE", pageInfo));
      links.addElement(tmpLink);
    }

    if ("/database/osm/editTemplate".equals(pageName))
    {
      Link tmpLink = new Link();
      tmpLink.setText(getTemplateHeader(pageInfo));
      links.addElement(tmpLink);
    }
    if("/database/osm/aliasPage".equals(pageName))
    {
      	Link tmpLink = new Link();
      	   
      	NLSUtil.getBundle(OsmObjectMsg.class.getName(),request);
		// An attribute set during the request wins over the parameter, as in setRequestAttributes.
		String optionChoice = (String) request.getAttribute("optionChoice");
		if (optionChoice == null || optionChoice.trim().equals(""))
		{
          optionChoice = request.getParameter("optionChoice");
		}
		
		// Only createAlias and createFolder have labels; other choices give an empty breadcrumb.
		tmpLink.setText(getMappingMsgString(pageInfo,optionChoice) );  
        links.addElement(tmpLink);
    }
    
    if("/database/osm/diskPerformanceByInstance".equals(pageName))
    {
      // By-instance pages add a link to the disk before the performance entry.
      OsmLinkFactory.addDiskLink(pageInfo, links, 
                                 ((DiskGroup) getBean(pageInfo)).getDiskHeader(),
                                 ((DiskGroup) getBean(pageInfo)).getDiskDetails().getName());
      
      Link tmpLink = new Link();
      tmpLink.setText(((DiskGroup)getBean(pageInfo)).getDiskPerfHeader());
      links.addElement(tmpLink);
    }
    if("/database/osm/editFile".equals(pageName))
    {
      Link tmpLink = new Link();
      tmpLink.setText(((DiskGroup)getBean(pageInfo)).getEditFileHeader());
      links.addElement(tmpLink);
    }
    if("/database/osm/editAdvanceAttributes".equals(pageName))
    {
      Link tmpLink = new Link();
      tmpLink.setText(((DiskGroup)getBean(pageInfo)).getEditAdvanceAttrHeader());
      links.addElement(tmpLink);
    }
    //end of path building code
    Link[] path = new Link[links.size()];
    // Copies the vector into an array of the exact size.
    links.copyInto(path);

    return path;
  }
  /**
   * Maps the two choices that have a page title, createAlias and createFolder, to their localized
   * titles; any other choice, including null, gives "".
   */
  private String getMappingMsgString(PageInfo pageInfo, String optionChoice)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(OsmObjectMsg.class.getName(),request);
    String msgString = "";
    String msgID = null;
    
    if(optionChoice == null)
    	optionChoice = "";
    
    if(optionChoice.equals("createAlias"))
    	msgID = "CREATE_ALIAS";
    if(optionChoice.equals("createFolder"))
    	msgID = "CREATE_DIRECTORY";
    
    if(msgID != null )
    	msgString = rb.getString(msgID);

    return msgString;
  }
  /**
   * Shows the replace disks page again after the user picked new paths, marking the chosen rows.
   */
  protected String handlePathSelect(PageInfo pageInfo)
   {
      Hashtable  params = new Hashtable();
      HttpServletRequest request = pageInfo.getServletRequest();
      String nextPage = "/database/osm/replaceDisks";
      ArrayList<String> selectedPaths = new ArrayList<String>();
   
      params.put("event", "disksTab");
      params.put("oname", ((DiskGroup)getBean(pageInfo)).getName());

      String cancelURL = OsmUtil.getURL(request.getContextPath() +"/console/database/osm/diskGroup", pageInfo.getProperties(), params);
      request.setAttribute("cancelURL",cancelURL);
      request.setAttribute("lastEvent", "disksTab");

      try
      {
         DiskGroup diskGroup = (DiskGroup)getBean(pageInfo);
            
         // One request parameter per row, named with a "replaceDisks:diskPath:" prefix and the row
         // number; rows with no value add null to the list.
         int rows=diskGroup.getReplaceDisksDataSource().getRowCount();
         String DgName = diskGroup.getDiskGroupName();
         String memberName = getMemberName(pageInfo);
         
         for(int r =0;r<rows;r++)
        	 selectedPaths.add(request.getParameter("replaceDisks:diskPath:"+r));
         if (diskGroup != null)
         {
            ReplaceDisksDataSource ds = diskGroup.getReplaceDisksDataSource();
            request.setAttribute("diskPaths", ds.getDiskPaths());
        
            // Always true once the data source has rows.
            if(selectedPaths != null && selectedPaths.size() > 0 ){
           	 
           	 // Marks the chosen rows so that the redraw keeps them selected.
           	 diskGroup.showSelectedRow(selectedPaths);
            }
         
         }
         // The member name here is the text of the confirmation slot.
         setRequestAttributesForAdminOps(pageInfo,params, DgName, null, "DISK", "REPLACE_DISKS", memberName);
      }
      catch(Exception e)
      {
         // Failures are only logged; the page still renders with whatever attributes were set.
         s_log.error( "REPLACEDISKPATHSELECT:"  + e.toString());
      }
        
      return nextPage;
}
  
/**
 * Opens the resync (online) page for the selected disks. It starts the resync data source and
 * stores the selection on the bean for later redisplays.
 */
protected String handleResyncDisks(PageInfo pageInfo)
   {
      HttpServletRequest request = pageInfo.getServletRequest();
      Hashtable params = new Hashtable();

      // Read before the data source is set up, so that the selection reflects the posted table.
      String memberName = getMemberName(pageInfo);
      params.put("event", "disksTab");
      params.put("oname", ((DiskGroup)getBean(pageInfo)).getName());
      params.put("mname", memberName);

      // The cancel URL returns to the disks tab with the same member selected.
      String cancelURL = OsmUtil.getURL(request.getContextPath()+"/console/database/osm/diskGroup", 
                                        pageInfo.getProperties(), params);
      ResourceBundle  osmrb = NLSUtil.getBundle(OsmObjectMsg.class.getName(),request);
      request.setAttribute("mname", memberName);
      request.setAttribute("cancelURL", cancelURL);
	  request.setAttribute("lastEvent", "disksTab");
      Hashtable errors = new Hashtable();

      /* Add confirmation text*/
   	  try
   	  {
   			  DiskGroup bean = (DiskGroup)getBean(pageInfo);
      	  
      		  if (bean != null)
      		  {
        	 
      	          // The data source is built again each time the page opens, with this request's
      	          // connection and page info.
      	          DiskResyncDataSource ds = bean.getDiskResyncDataSource();
      	          ds.setOSMConnection(getOSMConnection(pageInfo));
      	          ds.setPageInfo(pageInfo);
      	          ds.initialize();
      	 
      	          /* Get bundle messages*/
      	          MessageFormat msgFmt =new MessageFormat(osmrb.getString("ONLINE_SURE_MSG"), NLSUtil.getClientLocale(request));
      	 
      	          // Also records the member type on the bean.
      	          String memberType = getMemberType(pageInfo);
      	          String dgName = ((DiskGroup)getBean(pageInfo)).getName();
      	          String onlineObjectType = osmrb.getString("DISKS");
      	          // The selection and type are saved so that handleGotoOnlineDisksPage can rebuild
      	          // the page without the table parameters.
      	          bean.setSelectedDisks(memberName);
      	          bean.setOType(memberType);
      	  	      Object[] args = { onlineObjectType.toLowerCase(NLSUtil.getClientLocale(request)),memberName,dgName};
      				                	
      	          String msg =msgFmt.format(args);
      	  	      // The page is set up as an ONLINE operation, so SQL and estimates are offered.
      	  	      setRequestAttributesForAdminOps(pageInfo,params, dgName, memberName, memberType, "ONLINE", msg);
      		  }
   	    }
   	    catch(Exception e)
   	    {
     	    s_log.error( "RESYNCDISKSPAGE :"  + e.toString());
   	    }
    	// Any exception above is logged, and the page still opens.
    	return "/database/osm/resyncDisks";
   }
   
  /**
   * Copies each row's submitted rebalance power into the bean as it is; rows with no value add
   * null, unlike setDisksRebalancePower.
   */
  private void setDiskPower(PageInfo pageInfo)
  {
   HttpServletRequest request = pageInfo.getServletRequest();
   ArrayList<String> powerList = new ArrayList<String>();

   DiskGroup bean = (DiskGroup)getBean(pageInfo);
   DiskResyncDataSource drds = bean.getDiskResyncDataSource();
   int rows = drds.getRowCount();
   for(int r=0;r<rows;r++)
   {
      // The list index matches the row number of the resync data source.
      powerList.add(r,request.getParameter("resyncDisks:rebalancePower:"+r));
   }

   bean.setDiskResyncRebalancePower(powerList);

   }
  
/**
 * Reads the force-reuse checkbox of each replace disks row into the bean.
 */
private void setReplaceDisksForceReuse(PageInfo pageInfo)
{
 Hashtable  params = new Hashtable();
 HttpServletRequest request = pageInfo.getServletRequest();
 ArrayList<String> forceReuseList = new ArrayList<String>();
 
 params.put("event", "disksTab");
 params.put("oname", ((DiskGroup)getBean(pageInfo)).getName());

 // Puts the cancel link back to the disks tab on the page.
 String cancelURL = OsmUtil.getURL(request.getContextPath() +"/console/database/osm/diskGroup", 
                                   pageInfo.getProperties(), params);
 request.setAttribute("cancelURL", cancelURL);
 request.setAttribute("lastEvent", "disksTab");
 try
 {
  DiskGroup diskGroup = (DiskGroup)getBean(pageInfo);
  int rows=diskGroup.getReplaceDisksDataSource().getRowCount();
  for(int r =0;r<rows;r++)
  {
   // An unchecked HTML checkbox is not submitted, so a null parameter stands for "off".
   String str =request.getParameter("replaceDisks:forceReuse:"+r);
   if(str == null)
    str="off";
   forceReuseList.add(r,str);
  }
  
  if (diskGroup != null)
  {
   // The list is passed on to the bean with one entry per row.
   diskGroup.setDisksForceOption(forceReuseList);
  }

  
 }
 catch(Exception e)
 {
  s_log.error( "FORCEREUSE :"  + e.toString());
 }
}

/**
 * Filters the replace disks candidates by the search text, rebuilds the data source and shows the
 * page again.
 */
protected String handleReplaceDisksHeaderFilter(PageInfo pageInfo)
{
   Hashtable  params = new Hashtable();
   HttpServletRequest request = pageInfo.getServletRequest();
   
   params.put("event", "disksTab");
   params.put("oname", ((DiskGroup)getBean(pageInfo)).getName());
      
   NLSUtil.getBundle(OsmObjectMsg.class.getName(),request);

   String cancelURL = OsmUtil.getURL(request.getContextPath() +"/console/database/osm/diskGroup", 
                                     pageInfo.getProperties(), params);
    request.setAttribute("cancelURL", cancelURL);
    request.setAttribute("lastEvent", "disksTab");
    
    // The search text is both used for the refresh and kept on the bean for the next redraw.
    String diskSearchCriteria = request.getParameter("replaceDiskSearch");
    
    
    try
    {
    	
    	DiskGroup bean = (DiskGroup)getBean(pageInfo);

    	if (bean != null)
    	{
    		String DgName = bean.getDiskGroupName();
    		String memberName = getMemberName(pageInfo);
    		ReplaceDisksDataSource ds = bean.getReplaceDisksDataSource();
    	 
    		bean.refreshReplaceDisks(diskSearchCriteria);
    		bean.setReplaceDiskSearch(diskSearchCriteria);
    		// All rows are removed before initialize so that the new filter does not add to the
    		// old candidates.
    		ds.removeAllRows();
    		ds.initialize();
    		request.setAttribute("diskPaths", ds.getDiskPaths());
    		// The rebalance power field goes back to the bean's default after a filter.
    		request.setAttribute("replaceDisksRebalancePower",bean.getDefaultRebalancePower()+"");
    		setRequestAttributesForAdminOps(pageInfo,params, DgName, null, "DISK", "REPLACE_DISKS", memberName);
    	}
    }
    catch(Exception e)
    {
    	s_log.error( "REPLACEDISKSHEADERFILTER :"  + e.toString());
    }
    
   // Returns to the page that submitted the filter.
   return request.getParameter("pageName");
}

/**
 * Filters the candidate disks on the create or add disks page, keeping the values already typed
 * into the form.
 */
protected String handleHeaderFilter(PageInfo pageInfo) throws ServletException,IOException
{
   // onSubmitForm reads the form first; for headerFilter it also sends the table back to its first
   // row and skips validation.
   onSubmitForm(pageInfo);
   HttpServletRequest request = pageInfo.getServletRequest();

   String searchCriteria = request.getParameter("searchCriteria");
   
   // The create page keeps its own cancel URL; other pages get a link back to the disks tab.
   if("/database/osm/createDG".equals(request.getParameter("pageName")))
   {
	  request.setAttribute("cancelURL", request.getParameter("cancelURL"));
   }
   else
   {
	   Hashtable  params = new Hashtable();
	   params.put("event", "disksTab");

	   params.put("oname", ((DiskGroup)getBean(pageInfo)).getName());
      
	   String cancelURL = OsmUtil.getURL(request.getContextPath() +"/console/database/osm/diskGroup", 
                                      pageInfo.getProperties(), params);
	   request.setAttribute("cancelURL", cancelURL);
   }

    Hashtable errors = new Hashtable();
    String errorString = "";

    try
    {
    	
        DiskGroup diskGroup = (DiskGroup)getBean(pageInfo);
    	if (diskGroup != null)
    	{
    		// The typed power is stored before the refresh so that it survives the redraw.
    		diskGroup.setRebalancePower(request.getParameter("rebalancePower"));
    		// Loads the candidate disks that match the search text.
    		diskGroup.refreshSelectDisks(searchCriteria);
    	}
    }   
    catch (AdminObjectException e)
    {
    	// As elsewhere, the error uses literal keys with the exception message appended.
    	errors.put("titleText", "SQL_ERROR");
    	errorString = "FAILED_TO_INITIALIZE" + e.getMessage();
    	errors.put("mainText", errorString);
    }
    if (errors != null && !errors.isEmpty())
    	request.setAttribute("errors", errors);
    	
    // Returns to the page that submitted the filter.
    return request.getParameter("pageName");
}

/**
 * Reacts to a redundancy change on the create page by updating the content type display flag and
 * the redundancy the disk table uses.
 */
protected String handleDiskGroupRedundancyChange(PageInfo pageInfo)
{
   // Reads the form so that the bean holds the newly chosen redundancy.
   onSubmitForm(pageInfo);
   HttpServletRequest request = pageInfo.getServletRequest();
   
   DiskGroup diskGroup = (DiskGroup)getBean(pageInfo);
   // The flag is true when the chosen redundancy equals EXTERNAL, ignoring case.
   boolean isDgExtern = diskGroup.getRedundancy().equalsIgnoreCase("EXTERNAL");

   if(isDgExtern)
   {
	   diskGroup.setDisplayContentType(true);
   }
   else
   {
	   diskGroup.setDisplayContentType(false);
   }
   // The disk selection table is told the new redundancy.
   diskGroup.getSelectDiskDataSource().setDGRedundancy(diskGroup.getRedundancy());
   return request.getParameter("pageName");
}

/**
 * Reacts to the sparse or non-sparse choice on the create page: it sets the disk group type and
 * default compatibility, then reloads the candidate disks of that type.
 */
protected String handleDiskGroupTypeChange(PageInfo pageInfo)
{
   onSubmitForm(pageInfo);
   HttpServletRequest request = pageInfo.getServletRequest();

   // The chosen type doubles as the search criteria for candidate disks.
   String dgCreateType = request.getParameter("diskGroupType");
	  request.setAttribute("cancelURL", request.getParameter("cancelURL"));

    Hashtable errors = new Hashtable();
    String errorString = "";

    try
    {
    	
        DiskGroup diskGroup = (DiskGroup)getBean(pageInfo);
    	if (diskGroup != null && dgCreateType != null)
    	{
    		String searchCriteria;
    		diskGroup.setDGType(dgCreateType);
    	    searchCriteria = dgCreateType;
    	    diskGroup.setRebalancePower(request.getParameter("rebalancePower"));
    	    diskGroup.getSelectDiskDataSource().setSearchCriteria(searchCriteria);
    	    // SPARSE sets both compatibility values to 12.1.0.2.0 and NON_SPARSE sets both to
    	    // 11.1.0.7.0; any other value leaves them unchanged.
    	    if ("SPARSE".equals(dgCreateType))
    	    {
                diskGroup.setDatabaseCompatibility("12.1.0.2.0");
                diskGroup.setAsmCompatibility("12.1.0.2.0");
            } 
    	    else if("NON_SPARSE".equals(dgCreateType))
    	    {
                diskGroup.setDatabaseCompatibility("11.1.0.7.0");
                diskGroup.setAsmCompatibility("11.1.0.7.0");
            }
    	    // Loads candidates for the same criteria that the data source was just given.
    	    diskGroup.refreshSelectDisks(searchCriteria);
    	}
    }   
    catch (AdminObjectException e)
    {
    	errors.put("titleText", "SQL_ERROR");
    	errorString = "FAILED_TO_INITIALIZE" + e.getMessage();
    	errors.put("mainText", errorString);
    }
    if (errors != null && !errors.isEmpty())
    	request.setAttribute("errors", errors);
    	
    return request.getParameter("pageName");
}

/**
 * Validates the form, asks the bean for time estimates of the operation, and shows them on the
 * estimates page; when there are none it returns with an information box.
 */
protected String handleShowEstimates(PageInfo pageInfo) throws ServletException,IOException
{
	   HttpServletRequest request = pageInfo.getServletRequest();
	   Hashtable params = new Hashtable();
	   Hashtable errors = new Hashtable();
	   
  	   params.put("oname", ((DiskGroup)getBean(pageInfo)).getName());
	   ResourceBundle osmrb = NLSUtil.getBundle(OsmObjectMsg.class.getName(),request);
	   String pageName = request.getParameter("pageName");
	   String operation = "";
	   String disk = "", time = "", estimateMsg ="";
	   ArrayList estList = null;
	   String optionChoice = request.getParameter("optionChoice");
	   // Lets later pages know that the last step was an estimate.
	   request.setAttribute("lastEvent", "showEstimates");
	   
	   // Form errors return to the posting page before any estimate work.
	   errors = onSubmitForm(pageInfo);
	   
	   if (errors != null && !errors.isEmpty())
	   {
    	   if (errors != null && !errors.isEmpty())
    	   {
   			   request.setAttribute("errors", errors);
    	   }
    	   return request.getParameter("pageName");
	   }
	   DiskGroup bean = (DiskGroup)getBean(pageInfo);
	   
	   if (bean != null)
	   {
    	   EstimatesDataSource eds = bean.getEstimatesDataSource();
    	   eds.setOSMConnection(getOSMConnection(pageInfo));
    	   eds.setPageInfo(pageInfo);
    	   eds.initialize();
		   // On the add disks page the operation defaults to ADD when no choice is given.
		   if (optionChoice == null)
		   {
			   if (pageName.equals("/database/osm/addDisks"))
			   	optionChoice = "ADD";
		   }
		   bean.setOperation(optionChoice);
		   try
		   {
			   // Each entry's text has the form operation@disk@time.
			   estList = bean.getEstimateTime(optionChoice);
			   if (estList != null)
			   {
				   for (int i = 0; i < estList.size(); i++)
				   {
					   // Each entry has the form operation@disk@time
					   String[] str = (estList.get(i).toString()).split("@");
					   int idx=0;
					   operation = str[idx++];
					   
					   if(!optionChoice.equals("ADD"))
					   {
					   }
					   // Each entry is split on @ and read in order: operation, disk, time.
					   disk = str[idx++];
					   
					   time = str[idx++];
					   // Example: "DROP@DISK1@120" gives time "120ms"; "DROP@DISK1@Unavailable"
					   // gives the localized unavailable text.
					   if(time == null || "Unavailable".equals(time))
							   time = osmrb.getString("UNAVAILABLE");
					   else
						   time = time + "ms";
					   
					   MessageFormat msgFmt =new MessageFormat(osmrb.getString("ESTIMATED_TIME_MSG"), 
					                                           NLSUtil.getClientLocale(request));
   	  			       // The message uses the bean's operation ID, not the operation read from the
   	  			       // entry.
   	  			       Object[] args = { bean.getOperationID(), disk, time };
   	  			       
   	  			       // Messages are joined with no separator, so each template must bring its
   	  			       // own spacing.
   	  			       estimateMsg += msgFmt.format(args);

				   }
			   }
		   }
		   catch (Exception ex)
		   {
			   // Any failure is logged and shown as an estimate error with the exception message.
			   s_log.error("ERROR getting Estimates for operation " + optionChoice + "Error Message :" + ex.toString());

	    	   ResourceBundle rb = NLSUtil.getBundle(OsmObjectMsg.class.getName(),request);
			   if (errors == null)
		   	   		errors = new Hashtable();
	    	   errors.put("titleText", rb.getString("ESTIMATE_ERR"));
	 		   MessageFormat msgFmt =new MessageFormat(rb.getString("ESTIMATE_ERR_MSG"), NLSUtil.getClientLocale(request));
	 		   Object[] args = { ex.getMessage() };
	 		   String msg = msgFmt.format(args);
	    	   errors.put("mainText", msg);
	    	   request.setAttribute("errors", errors);
	    	   return request.getParameter("pageName");

		   }
		   if (estimateMsg != null && !estimateMsg.equals(""))
		   {
			   // The estimates page reuses the SQL page setup, so onShowSql supplies mainEmoBean
			   // and the back URL.
			   request.setAttribute("confirmationText",estimateMsg);
	    	   onShowSql(pageInfo);
			   return "/database/osm/showEstimates";
		   }
		   else    	   
		   {
	    	   // An empty result is reported as information with an empty detail, not as an error.
	    	   ResourceBundle rb = NLSUtil.getBundle(OsmObjectMsg.class.getName(),request);
			   if (errors == null)
		   	   		errors = new Hashtable();
	    	   errors.put("titleText", rb.getString("ESTIMATE_ERR"));
	 		   MessageFormat msgFmt =new MessageFormat(rb.getString("ESTIMATE_ERR_MSG"), NLSUtil.getClientLocale(request));
	 		   Object[] args = { "" };
	 		   String msg = msgFmt.format(args);
	    	   errors.put("mainText", msg);
	    	   request.setAttribute("info", errors);
	    	   return request.getParameter("pageName");

		   }

	   } 
	   else
	   {
		   if (errors != null && !errors.isEmpty())
    	   {
   			   request.setAttribute("errors", errors);
    	   }
		   return request.getParameter("pageName");
	   }

}
	

/**
 * Shows the SQL the pending change would run, or returns with an information box when nothing
 * would change.
 */
protected String handleShowSql(PageInfo pageInfo) throws ServletException,IOException
{
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName =request.getParameter("pageName");
    // Form errors return to the posting page before any SQL is built.
    Hashtable errors = onSubmitForm(pageInfo);
    Vector sql = null;
    if (errors != null && !errors.isEmpty())
    {
    	if (errors != null && !errors.isEmpty())
    		request.setAttribute("errors", errors);
    	return request.getParameter("pageName");
    }

    // Sets mainEmoBean and the back URL that the SQL page needs.
    onShowSql(pageInfo);

    Object bean = getBean(pageInfo);
	   
    // Without a posted page name, the rendered file decides which bean holds the SQL.
    if (pageName == null)
    {
    	pageName =  pageInfo.getFileName();
    }

    // Template pages keep their SQL on the template bean; every other page uses the disk group's
    // own SQL list.
    if ((pageName != null) && 
    		(pageName.equals("/database/osm/editTemplate") || 
    				pageName.equals("/database/osm/createTemplate")))
    {
    	if (bean instanceof DiskGroup)
    	{
		   DiskGroup dg =(DiskGroup)bean;
		   MemberTemplate templateBean = dg.getTemplateDetails();
		   sql = templateBean.getSqlList();
    	}
    }
    else if(bean instanceof DBObject)
    {
    	DBObject object =(DBObject)bean;
    	sql = object.getSqlList();
    }

    // A list with a single empty statement counts as "no SQL". For example, [""] gives the
    // information box and ["ALTER ..."] gives the SQL page.
    if (sql != null && !sql.isEmpty() && (sql.size() != 1 || !sql.elementAt(0).equals("")))
    {
    	return "/database/showSQL";
    }
    else    	   
    {
    	ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),request);
    	if (errors == null)
    		errors = new Hashtable();
    	errors.put("titleText", rb.getString("INFORMATION"));
    	errors.put("mainText", rb.getString("RESTORED_ORIGINAL"));
    	// The information goes into the info attribute, so the page shows it as a notice and not
    	// as an error.
    	request.setAttribute("info", errors);
    	return request.getParameter("pageName");

    }

}

  /**
   * Handle the fields for a show sql page on load
   *
   * @throws ServletException
   * @throws IOException
   */
  protected void onShowSql(PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    DiskGroup object = (DiskGroup) getBean(pageInfo);
    // The context carries the operation parameters used by alias and file edits.
    AdminObjectContext context = getContextForOperation(pageInfo);
    String pageName = pageInfo.getServletRequest().getParameter("pageName");

    // Template related operations
    if (
        "/database/osm/createTemplate".equals(pageName) ||
          "/database/osm/editTemplate".equals(pageName)
       )
    {
      // Template pages show the template bean as the main object.
      request.setAttribute("mainEmoBean", object.getTemplateDetails());
    }
    // Alias related operations
    else if ("/database/osm/aliasPage".equals(pageName))
    {
      // Alias and file pages need the operation context on the bean before their SQL is built.
      object.setContext(context);
      request.setAttribute("mainEmoBean", object);
    }
    else if ("/database/osm/editFile".equals(pageName))
    {
      object.setContext(context);
      request.setAttribute("mainEmoBean", object);
    }
    else
    {
      request.setAttribute("mainEmoBean", object);
    }

    // Scrub options are copied from the request so that the SQL shows the chosen force and repair
    // settings.
    if ("scrubDisk".equals(request.getParameter("optionChoice")))
    {
      object.setScrubForceOption(request.getParameter("scrubForceOption"));
      object.setScrubReportRepairOption(request.getParameter("scrubReportRepairOption"));
    }
    // The SQL page's back button goes to the URL built by getBackURL.
    request.setAttribute("backURL", getBackURL(pageInfo));
  }

  /**
   * Returns the back url to go to the diskgroup detail page from the given
   * sql page.
   *
   * @param pageInfo The page info, not allowed to be null.
   */
  @Override
  protected String getBackURL(PageInfo pageInfo)
  {

    // Builds the URL that the SQL or estimate page's back button posts: event finishShowSql, the
    // page to return to as prevPage, and a cancelURL that names a page for onEvent to rebuild.
    HttpServletRequest request = pageInfo.getServletRequest();
    // The context's otype is copied onto the bean.
    AdminObjectContext context = getContextForOperation(pageInfo);

    // Get the previous page.
    String sPrevPage = request.getParameter("pageName");
      // Starts as the request's cancel URL; the operation blocks below replace it with a page
      // name.
      String sCancelURL = request.getParameter("cancelURL");
    String optionChoice = request.getParameter("optionChoice");

    HashMap params = new HashMap();
    params.put("event","finishShowSql");

    DiskGroup bean = (DiskGroup) getBean(pageInfo);

    NLSUtil.getBundle(OsmObjectMsg.class.getName(), request);

    if (bean != null)
    {
      bean.setObjectType((String) context.getContextAttribute("otype"));

      // The && binds before the ||, so ONLINE, OFFLINE and scrubDisk always return to the
      // confirmation page, and CHECK, RESIZE and DELETE do too.
      if (
          (optionChoice != null) &&
            (
             "CHECK".equals(optionChoice) ||
               "RESIZE".equals(optionChoice) ||
               "DELETE".equals(optionChoice)
            ) ||
              ("ONLINE".equals(optionChoice)) ||
              ("OFFLINE".equals(optionChoice)) ||
              (
               "scrubDisk".equals(optionChoice)
               )
         )
      {
        params.put("oname", request.getParameter("oname"));
        params.put("otype", request.getParameter("otype"));
        params.put("optionChoice", request.getParameter("optionChoice"));
        params.put("mname", request.getParameter("mname"));

        // onEvent's finishShowSql branch compares this value with page names to pick the rebuild.
        sCancelURL = "/database/osm/diskgroupConfirmation";
      }

      // Replace and resync disks return to their own pages.
      if ("REPLACE_DISKS".equals(optionChoice))
      {
        params.put("oname", request.getParameter("oname"));
        params.put("optionChoice", request.getParameter("optionChoice"));

        sCancelURL = "/database/osm/replaceDisks";
      }

      if ("RESYNC_DISKS".equals(optionChoice))
      {
        params.put("oname", request.getParameter("oname"));
        params.put("optionChoice", request.getParameter("optionChoice"));
        params.put("mname", request.getParameter("mname"));

        sCancelURL = "/database/osm/resyncDisks";
      }

      // Alias, directory, resync and replace operations also carry the member, new value and row
      // index so that their pages can be rebuilt.
      if (
          (optionChoice != null) &&
            (
             "createAlias".equals(optionChoice) ||
               "CREATE_DIRECTORY".equals(optionChoice) ||
               "RENAME_DIRECTORY".equals(optionChoice) ||
               "RENAME_ALIAS".equals(optionChoice) ||
               "RESYNC_DISKS".equals(optionChoice) ||
               "REPLACE_DISKS".equals(optionChoice)
            )
         )
      {
        params.put("oname", request.getParameter("oname"));
        params.put("otype", request.getParameter("otype"));
        params.put("optionChoice", request.getParameter("optionChoice"));
        params.put("mname", request.getParameter("mname"));
        params.put("newValue", request.getParameter("newValue"));
        params.put("otype", request.getParameter("otype"));
        params.put("index", request.getParameter("index"));
      }
    }

    // Edit file and advanced attribute returns work even without a loaded bean.
    if ((optionChoice != null) && "EDIT_FILE".equals(optionChoice))
    {
      params.put("oname", request.getParameter("oname"));
      params.put("otype", request.getParameter("otype"));
      params.put("optionChoice", request.getParameter("optionChoice"));
      params.put("mname", request.getParameter("mname"));
    }
    if ((optionChoice != null) && "editAdvancedAttributes".equals(optionChoice))
    {
      params.put("optionChoice", request.getParameter("optionChoice"));
    }

    // prevPage is what handleFinishShowSql returns when no special rebuild applies.
    params.put("prevPage", sPrevPage);
    params.put("cancelURL", sCancelURL);


    // Built from the page properties and the collected parameters, with one more flag whose
    // meaning OsmUtil.getURL decides.
    return OsmUtil.getURL(
                          request.getContextPath() + "/console/database/osm/diskGroup", pageInfo.getProperties(), params, true);
  }

  /**
   * Handle a back button event when the page user arrived at the
   * show sql page thru the finish button.
   *
   * @param pageInfo the page info for the screen
   * @return the next event to be handled.
   */
  protected String handleFinishShowSql(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // The page named by getBackURL's prevPage parameter.
    return (request.getParameter("prevPage"));
  }

  protected String handleFinishShowEstimate(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // Same as handleFinishShowSql, for the estimate page.
    return (request.getParameter("prevPage"));
  }

  /**
   * Handles the "Add" button.
   *
   * @param pageInfo the page info for the jsp
   * @return the jsp to go to next.
   */
  protected String handleAdd(PageInfo pageInfo)
    throws ServletException, IOException
  {
    // Opens the add disks page with default rebalance power and fresh candidate disks.
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable params = new Hashtable();
    params.put("event","disksTab");
    params.put("oname", ((DiskGroup)getBean(pageInfo)).getName());

    // Cancel returns to the disks tab.
    String cancelURL = OsmUtil.getURL(
                                      request.getContextPath() + "/console/database/osm/diskGroup", pageInfo.getProperties(), params);
      request.setAttribute("cancelURL", cancelURL);
    request.setAttribute("lastEvent", "disksTab");
    Hashtable errors = new Hashtable();
    try
    {
      DiskGroup diskGroup = (DiskGroup)getBean(pageInfo);
      if (diskGroup != null)
      {
        // Each visit starts from the default rebalance power.
        diskGroup.setRebalancePowerToDefault();
        // When sparse is supported, candidates are limited to the disk group's type: SPARSE for a
        // sparse group and NON_SPARSE otherwise.
        if (diskGroup.isSparseSupported())
        {
          if (diskGroup.isSparse())
            diskGroup.refreshSelectDisks("SPARSE");
          else
            diskGroup.refreshSelectDisks("NON_SPARSE");
        }
        else
          diskGroup.refreshSelectDisks();
      }
    }
    catch (AdminObjectException e)
    {
      errors.put("titleText", "SQL_ERROR");
      String errorString = "FAILED_TO_INITIALIZE"+e.getMessage();
      errors.put("mainText",  errorString);
    }

    if (errors != null && !errors.isEmpty())
    {
      request.setAttribute("errors", errors);
    }

    // Errors, if any, show on the add disks page itself.
    return "/database/osm/addDisks";
  }

  /**
   * Shows the replace disks page.
   *
   * @param pageInfo the page info for the jsp
   * @return the jsp to go to next.
   */
  protected String handleReplaceDisks(PageInfo pageInfo)
  {
    // Opens the replace disks page for the selected disks, with default rebalance power, and
    // stores the selection on the bean for later redisplays.
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable params = new Hashtable();
    params.put("event","disksTab");
    params.put("oname", ((DiskGroup)getBean(pageInfo)).getName());

    NLSUtil.getBundle(OsmObjectMsg.class.getName(), request);
    String cancelURL = OsmUtil.getURL(
                                      request.getContextPath() + "/console/database/osm/diskGroup", pageInfo.getProperties(), params);
      request.setAttribute("cancelURL", cancelURL);
    request.setAttribute("lastEvent", "disksTab");

    try
    {
      DiskGroup bean = (DiskGroup) getBean(pageInfo);

      if (bean != null)
      {

        // The data source is built again from this request before the page renders.
        ReplaceDisksDataSource ds = bean.getReplaceDisksDataSource();

        ds.setOSMConnection(getOSMConnection(pageInfo));
        ds.setPageInfo(pageInfo);
        ds.initialize();

        // The rebalance power field starts at the bean's default, stored as a string.
        bean.setReplaceDisksRebalancePower(bean.getDefaultRebalancePower()+"");
        request.setAttribute("diskPaths", ds.getDiskPaths());

        // Populate the required attributes needed by page
        String memberName = getMemberName(pageInfo);
        String memberType = getMemberType(pageInfo);
        // This literal text fills the confirmation slot for the page.
        String msg = "Replace Disks :"+memberName;
        String dgName = bean.getDiskGroupName();

        // Populate the required attributes needed by data source
        bean.setSelectedDisks(memberName);
        // The selection and type are kept so that handleGotoReplaceDiskPage can rebuild the page
        // after validation or the SQL view.
        bean.setOType(memberType);

        // The page always acts as REPLACE_DISKS on DISK members.
        setRequestAttributesForAdminOps(pageInfo, params, dgName, memberName, "DISK", "REPLACE_DISKS", msg);
      }
    }
    catch (Exception e)
    {
      // Failures are logged and the page still opens.
      s_log.error("REPLACEDISKSPAGE : "+e.toString());
    }

    return "/database/osm/replaceDisks";
  }

  /**
   * Rebuilds the resync page from the selection saved on the bean by handleResyncDisks, for use
   * after validation errors or a return from the SQL page.
   */
  protected String handleGotoOnlineDisksPage(PageInfo pageInfo, Hashtable errors)
  {
      HttpServletRequest request = pageInfo.getServletRequest();
      Hashtable params = new Hashtable();

      // The optionChoice value is read but not used.
      request.getParameter("optionChoice");

      params.put("event", "disksTab");
      params.put("oname", ((DiskGroup)getBean(pageInfo)).getName());

      String cancelURL = OsmUtil.getURL(
              request.getContextPath() + "/console/database/osm/diskGroup", pageInfo.getProperties(), params);
      java.util.ResourceBundle osmrb = NLSUtil.getBundle(OsmObjectMsg.class.getName(), request);
      request.setAttribute("cancelURL", cancelURL);
      request.setAttribute("lastEvent", "disksTab");

      // The question is the same online message that handleResyncDisks builds.
      MessageFormat msgFmt = new MessageFormat(osmrb.getString("ONLINE_SURE_MSG"), NLSUtil.getClientLocale(request));

      // Taken from the bean instead of the request, because the table selection is not posted
      // again.
      String memberName = ((DiskGroup)getBean(pageInfo)).getSelectedDisks();
      ((DiskGroup)getBean(pageInfo)).getOType();
      String dgName = ((DiskGroup)getBean(pageInfo)).getName();

      String onlineObjectType = osmrb.getString("DISKS");

      Object[] args = {onlineObjectType.toLowerCase(NLSUtil.getClientLocale(request)),
                      memberName,
                      dgName
      };

      // For example, "disks", "DISK1,DISK2" and "DATA" fill the online message.
      String msg = msgFmt.format(args);
      request.setAttribute("confirmationIcon", request.getContextPath()+"/images/confirmation.gif");
      request.setAttribute("confirmationText",  msg);
      // The page acts as ONLINE on DISK members.
      setRequestAttributesForAdminOps(pageInfo, params, dgName, memberName, "DISK", "ONLINE", msg);
      return "/database/osm/resyncDisks";
  }

  /**
   * Rebuilds the replace disks page from the bean's saved selection and type.
   */
  protected String handleGotoReplaceDiskPage(PageInfo pageInfo, Hashtable errors)
  {
      HttpServletRequest request = pageInfo.getServletRequest();
      Hashtable params = new Hashtable();

      params.put("event", "disksTab");
      params.put("oname", ((DiskGroup)getBean(pageInfo)).getName());

      String cancelURL = OsmUtil.getURL(
              request.getContextPath() + "/console/database/osm/diskGroup", pageInfo.getProperties(), params);

      request.setAttribute("cancelURL", cancelURL);
      request.setAttribute("lastEvent", "disksTab");

      // Assumes a loaded bean; handleReplaceDisks ran earlier in the flow.
      DiskGroup bean = (DiskGroup) getBean(pageInfo);

      ReplaceDisksDataSource ds = bean.getReplaceDisksDataSource();

      request.setAttribute("diskPaths", ds.getDiskPaths());

      // Populate the  required attributes needed by page
      String memberName = bean.getSelectedDisks();
      // The member type saved on the bean is passed on to the confirmation attributes.
      String memberType = bean.getOType();
      String dgName = bean.getDiskGroupName();

      // The member name fills the confirmation slot, as in handleReplaceDisks.
      setRequestAttributesForAdminOps(pageInfo, params, dgName, null, memberType, "REPLACE_DISKS", memberName);

      return "/database/osm/replaceDisks";
  }

  /**
   * Opens the file properties page after giving the bean the current request.
   */
  protected String handleFileProp(PageInfo pageInfo) throws ServletException, IOException
  {
      Hashtable errors = new Hashtable();
      HttpServletRequest request = pageInfo.getServletRequest();

      request.getParameter("fileNum");
      request.getParameter("fileName");
      request.getParameter("isDir");
      request.getParameter("isSystem");

      DiskGroup diskGrp = (DiskGroup)getBean(pageInfo);
      diskGrp.setPageInfo(pageInfo);

      if (errors != null && !errors.isEmpty())
      {
          request.setAttribute("errors", errors);
      }
      // Always ends on the file properties page.
      return "/database/osm/fileProp";
  }

  /**
   * Loads one disk's details (and, outside a rolling migration, the instance IDs) and opens the
   * disk general page with the row keys its components need.
   */
  protected String handleDiskProp(PageInfo pageInfo) throws ServletException, IOException
  {
      Hashtable errors = new Hashtable();
      HttpServletRequest request = pageInfo.getServletRequest();

      DiskGroup diskGrp = (DiskGroup)getBean(pageInfo);

      if (errors == null || errors.isEmpty())
      {
          try
          {
              diskGrp.setPageInfo(pageInfo);
              // The disk is named by the mname parameter.
              diskGrp.populateDiskDetails(request.getParameter("mname"));
              // Instance IDs are skipped during a rolling migration.
              if(!diskGrp.getRollingMigrationStatus())
              {
                diskGrp.populateInstanceIDs();
              }
          }
          catch (AdminObjectException e)
          {
              errors.put("titleText", "SQL_ERROR");
              String errorString = "FAILED_TO_INITIALIZE" + e.getMessage();
              errors.put("mainText", errorString);
          }
      }
      if (errors != null && !errors.isEmpty())
      {
          request.setAttribute("errors", errors);
      }
      else{
        // Key columns and one composite key, [disk group name, disk name], identify the disk's
        // row.
        ArrayList keyCols = new ArrayList();
        keyCols.add("dg_name");
        keyCols.add("disk_name");
        request.setAttribute("keyCols",keyCols);

        ArrayList keys =  new ArrayList();
        ArrayList compkeys = new ArrayList();
        compkeys.add(diskGrp.getName());
        compkeys.add(diskGrp.getDiskDetails().getName());
        keys.add(compkeys);
        request.setAttribute("keys",keys);
      }

      // Always ends on the disk general page, with errors shown when loading failed.
      return "/database/osm/diskGeneralPage";
  }

  /**
   * Opens the disk performance page: disk details, chart setup, and one clickable legend per chart
   * whose items lead to the by-instance view for io, read or write.
   */
  protected String handleDiskPerfTab(PageInfo pageInfo) throws ServletException, IOException
  {
      Hashtable errors = new Hashtable();
      HttpServletRequest request = pageInfo.getServletRequest();

      DiskGroup diskGrp = (DiskGroup)getBean(pageInfo);
      try
      {
          diskGrp.setPageInfo(pageInfo);
          // Loads the disk named by mname, then the instance IDs for the charts.
          diskGrp.populateDiskDetails(request.getParameter("mname"));
          diskGrp.populateInstanceIDs();
      }
      catch (AdminObjectException e)
      {
          errors.put("titleText", "SQL_ERROR");
          String errorString = "FAILED_TO_INITIALIZE" + e.getMessage();
          errors.put("mainText", errorString);
      }

      if (errors != null && !errors.isEmpty())
      {
          request.setAttribute("errors", errors);
      }
      else {
        ArrayList keyCols = new ArrayList();
        keyCols.add("dg_name");
        keyCols.add("disk_name");
        request.setAttribute("keyCols",keyCols);

        ArrayList keys =  new ArrayList();
        ArrayList compkeys = new ArrayList();
        compkeys.add(diskGrp.getName());
        compkeys.add(diskGrp.getDiskDetails().getName());
        keys.add(compkeys);
        request.setAttribute("keys",keys);
      }
      // The page refreshes itself at the bean's rate.
      request.setAttribute("pageRefreshRate", diskGrp.getPageRefreshRate());

      // History mode drops the cached history bean so that setRequestAttributes builds one for
      // this disk; otherwise a live chart is set up on the storage connection.
      if (diskGrp.isHistChartOption())
        removeCachedObject(pageInfo, "diskHistPerfBean");
      else {
          // The metric type must be set before the chart is started.
          diskGrp.setMetricType("Disk");
          diskGrp.initializePerfChart(diskGrp, getOSMConnection(pageInfo));
      }

      java.util.ResourceBundle osmrb= NLSUtil.getBundle(OsmObjectMsg.class.getName(), request);
      // Populate the response time chart
      EmChartImageMapDataSource timeSeries1DataSourceImageMapDSresp = new EmChartImageMapDataSource();
      // One table is reused per chart, changing only the event, so each legend item gets its own
      // by-instance link.
      Hashtable  params = new Hashtable();
      params.put("event","ioResponseByInstance");
      String ioURL = OsmUtil.getURL(
                                    request.getContextPath() + "/console/database/osm/diskGroup", pageInfo.getProperties(), params);
      params.put("event","readResponseByInstance");
      String readURL = OsmUtil.getURL(
                                      request.getContextPath() + "/console/database/osm/diskGroup", pageInfo.getProperties(), params);
      params.put("event","writeResponseByInstance");
      String writeURL = OsmUtil.getURL(
                                       request.getContextPath() + "/console/database/osm/diskGroup", pageInfo.getProperties(), params);

    // Legend items are io, read and write, in that order, matching the three events.
    EmChartImageMapItem timeSeries1LegendItemsresp[] = {
        new EmChartImageMapItem(osmrb.getString("IO_RESPONSE_TIME"), ioURL),
        new EmChartImageMapItem(osmrb.getString("READ_RESPONSE_TIME"),readURL),
        new EmChartImageMapItem(osmrb.getString("WRITE_RESPONSE_TIME"), writeURL)};
      timeSeries1DataSourceImageMapDSresp.setLegendItems(timeSeries1LegendItemsresp);
      // Each chart's image map data source is published under its own attribute.
      request.setAttribute("responseImageDataSource",timeSeries1DataSourceImageMapDSresp);

      // Populate the operators chart
      EmChartImageMapDataSource timeSeries1DataSourceImageMapDSop = new EmChartImageMapDataSource();
      // The operations chart follows the same pattern.
      Hashtable  paramsOp = new Hashtable();
      paramsOp.put("event","ioOperationsByInstance");
      ioURL = OsmUtil.getURL(
                            request.getContextPath() + "/console/database/osm/diskGroup", pageInfo.getProperties(), paramsOp);
      paramsOp.put("event","readOperationsByInstance");
      readURL = OsmUtil.getURL(
                              request.getContextPath() + "/console/database/osm/diskGroup", pageInfo.getProperties(), paramsOp);
      paramsOp.put("event","writeOperationsByInstance");
      writeURL = OsmUtil.getURL(
                               request.getContextPath() + "/console/database/osm/diskGroup", pageInfo.getProperties(), paramsOp);

    EmChartImageMapItem timeSeries1LegendItemsop[] = {
        new EmChartImageMapItem(osmrb.getString("IO_PS"), ioURL),
        new EmChartImageMapItem(osmrb.getString("READS_PS"),readURL),
        new EmChartImageMapItem(osmrb.getString("WRITES_PS"), writeURL)};
      timeSeries1DataSourceImageMapDSop.setLegendItems(timeSeries1LegendItemsop);
      // Published for the operations chart.
      request.setAttribute("operationsImageDataSource",timeSeries1DataSourceImageMapDSop);


      // Populate the throughput chart
      EmChartImageMapDataSource timeSeries1DataSourceImageMapDSTrpt = new EmChartImageMapDataSource();
      Hashtable  paramsTrpt = new Hashtable();
      paramsTrpt.put("event","ioThroughputByInstance");
      ioURL = OsmUtil.getURL(
                            request.getContextPath() + "/console/database/osm/diskGroup", pageInfo.getProperties(), paramsTrpt);
      paramsTrpt.put("event","readThroughputByInstance");
      readURL = OsmUtil.getURL(
                              request.getContextPath() + "/console/database/osm/diskGroup", pageInfo.getProperties(), paramsTrpt);
      paramsTrpt.put("event","writeThroughputByInstance");
      writeURL = OsmUtil.getURL(
                               request.getContextPath() + "/console/database/osm/diskGroup", pageInfo.getProperties(), paramsTrpt);

    EmChartImageMapItem timeSeries1LegendItemsTrpt[] = {
        new EmChartImageMapItem(osmrb.getString("IO_THROUGHPUT"), ioURL),
        new EmChartImageMapItem(osmrb.getString("READ_THROUGHPUT"),readURL),
        new EmChartImageMapItem(osmrb.getString("WRITE_THROUGHPUT"), writeURL)};
      timeSeries1DataSourceImageMapDSTrpt.setLegendItems(timeSeries1LegendItemsTrpt);
      // Published for the throughput chart.
      request.setAttribute("throughputImageDataSource",timeSeries1DataSourceImageMapDSTrpt);

       // Populate the size chart
      EmChartImageMapDataSource timeSeries1DataSourceImageMapDSSize = new EmChartImageMapDataSource();
      Hashtable  paramsSize = new Hashtable();
      paramsSize.put("event","ioSizeByInstance");
      ioURL = OsmUtil.getURL(
                            request.getContextPath() + "/console/database/osm/diskGroup", pageInfo.getProperties(), paramsSize);
      paramsSize.put("event","readSizeByInstance");
      readURL = OsmUtil.getURL(
                              request.getContextPath() + "/console/database/osm/diskGroup", pageInfo.getProperties(), paramsSize);
      paramsSize.put("event","writeSizeByInstance");
      writeURL = OsmUtil.getURL(
                               request.getContextPath() + "/console/database/osm/diskGroup", pageInfo.getProperties(), paramsSize);

    EmChartImageMapItem timeSeries1LegendItemsSize[] = {
        new EmChartImageMapItem(osmrb.getString("IO_SIZE"), ioURL),
        new EmChartImageMapItem(osmrb.getString("READ_SIZE"),readURL),
        new EmChartImageMapItem(osmrb.getString("WRITE_SIZE"), writeURL)};
      timeSeries1DataSourceImageMapDSSize.setLegendItems(timeSeries1LegendItemsSize);
      // Published for the size chart.
      request.setAttribute("sizeImageDataSource",timeSeries1DataSourceImageMapDSSize);

      // Always returns the disk performance page.
      return "/database/osm/diskProp";
  }

  /**
   * Validates the create or add disks form, then shows a progress page that posts the apply event
   * when it completes.
   */
  protected String handleProgress(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    String pageName = request.getParameter("pageName");

    // Perform required validations.
    Hashtable errors = onSubmitForm(pageInfo);

    // On errors the page redisplays with the same cancel URL.
    if (errors !=null && !errors.isEmpty())
    {
      request.setAttribute("errors", errors);

      // Make sure that the cancel URL on the page on error is set correctly.
      request.setAttribute("cancelURL", request.getParameter("cancelURL"));
      return pageName;
    }

    java.util.ResourceBundle osmrb= NLSUtil.getBundle(OsmObjectMsg.class.getName(), request);

    HashMap map = new HashMap();
    // The completed URL replays the apply event with the same page and cancel URL, so handleApply
    // runs on the original form data held by the bean.
    map.put("event", "apply");
    map.put("pageName", pageName);
    map.put("cancelURL", request.getParameter("cancelURL"));

    request.setAttribute("completedUrl", OsmUtil.getURL(
      request.getContextPath()+"/console/database/osm/diskGroup", pageInfo.getProperties(), map, true));

    // The progress text is the create text for the create page and the add disks text for any
    // other page.
    if ("/database/osm/createDG".equals(pageName))
      request.setAttribute("progressDescription", osmrb.getString("CREATE_DG_IN_PROGRESS"));
    else
      request.setAttribute("progressDescription", osmrb.getString("ADD_DISK_IN_PROGRESS"));

    // The progress page follows the completed URL.
    return "/database/osm/osmProgress";
  }

  /**
   * Applies the form of the posting page through the matching apply method. It returns the page to
   * show again on errors, or null when the apply method set a forward.
   */
  protected String handleApply(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable errMesgs = null;
    String pageName = request.getParameter("pageName");

    // Each page has its own apply method; pages not listed here produce no errors and return null.
    if ("/database/osm/createDG".equals(pageName))
      errMesgs = onCreateApply(pageInfo);
    else if ("/database/osm/addDisks".equals(pageName))
      errMesgs = onAddApply(pageInfo);
    else if ("/database/osm/editTemplate".equals(pageName) || "/database/osm/createTemplate".equals(pageName))
      errMesgs = onEditCreateTemplateApply(pageInfo);
    else if ("/database/osm/editFile".equals(pageName))
      errMesgs = onEditFileApply(pageInfo);
    else if ("/database/osm/editAdvanceAttributes".equals(pageName))
      errMesgs = onEditAdvancedAttributesApply(pageInfo);
    else if ("/database/osm/replaceDisks".equals(pageName))
    {
      // Replace and resync choose their own next page and set their own messages.
      pageName = onReplaceDisksApply(pageInfo);
      return pageName;
    }
    else if ("/database/osm/resyncDisks".equals(pageName))
    {
      pageName = onResyncDisksApply(pageInfo);
      return pageName;
    }

    // If there are errors, set then in the request so that they will be printed
    // and then forward the request back to the form page.
    if (errMesgs != null && !errMesgs.isEmpty())
    {
      // Errors are published first; the information case below moves them to the info attribute.
      request.setAttribute("errors", errMesgs);
      // Information messages are shown in the information box,
      // everything else in the error box.
      String title = (String) errMesgs.get("titleText");
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      // An information result is not an error: the SQL error cache is cleared and the box becomes
      // a notice.
      if (title != null && title.equals(rb.getString("INFORMATION")))
      {
        removeCachedObject(pageInfo, "sqlError");
        request.setAttribute("errors", null);
        request.setAttribute("info", errMesgs);
      }
      else if (title != null && title.equals(rb.getString("SQL_ERROR")))
      {
        // SQL errors are cached so that later pages can show them.
        setCachedObject(pageInfo, "sqlError", errMesgs.get("mainText"));
      }
      // Any error returns to the posting page.
      return pageName;
    }
    else
    {
      // Success clears an earlier SQL error.
      removeCachedObject(pageInfo, "sqlError");
    }
    // null means that the apply method set a forward.
    return null;
  }

  // forward back to the cancel URL
  @Override
  protected PageForward onCancel(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // The second argument is true, as in the other PageForward calls of this class.
    return new PageForward(getCancelURL(request),
                           true);
  }

  // the cancel URL of the request, if it stays within this application
  private static String getCancelURL(HttpServletRequest request)
  {
    // Returns the cancelURL parameter only when it names a location inside this application. It
    // returns null for values that start with // or carry a scheme.
    String url = request.getParameter("cancelURL");
    if (url == null)
      return null;
    // Characters at or below space are dropped and backslashes become slashes before the check, so
    // variants like "\\host" or " http:" are tested in their slash form.
    StringBuilder path = new StringBuilder();
    for (int i = 0; i < url.length(); i++)
    {
      char c = url.charAt(i);
      if (c > ' ')
        path.append(c == '\\' ? '/' : c);
    }
    String p = path.toString();
    // end marks the first /, ? or #, so the colon test covers only the part where a scheme could
    // appear.
    int end = p.length();
    for (int i = 0; i < p.length(); i++)
    {
      char c = p.charAt(i);
      if (c == '/' || c == '?' || c == '#')
      {
        end = i;
        break;
      }
    }
    int colon = p.indexOf(':');
    if (p.startsWith("//") || (colon >= 0 && colon < end))
      return null;
    // The value returned is the parameter as received, not the cleaned copy.
    return url;
  }

  /**
   * Builds the forward to the block recovery page for one disk of this disk group.
   */
  protected PageForward handleBadBlockRecovery(PageInfo pageInfo, String diskName)
  {
    String fwdURL = "";
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable params = new Hashtable();
    DiskGroup dgBean = (DiskGroup) getBean(pageInfo);
    // The disk group name is added only when a bean is loaded.
    params.put("event", "badBlockRecovery");
    if (dgBean != null)
    {
      params.put("oname", dgBean.getName());
    }
    params.put("diskName", diskName);
    fwdURL =
        OsmUtil.getURL(request.getContextPath() + "/console/database/osm/badBlckRcvy",
                       pageInfo.getProperties(),
                       params);
    // tableCommand sets this forward and returns null.
    return new PageForward(fwdURL,
                                          true);

  }

  // validate the added disks and commit the disk group
  protected Hashtable onAddApply(PageInfo pageInfo) throws ServletException, IOException
  {
    // Forces a session to exist for the bean cache.
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession(true);
    String oname = "";
    DiskGroupAttributes diskGrpAttr;

    String pageName = request.getParameter("pageName");
    DiskGroup dgBean = (DiskGroup) getBean(pageInfo);
    // Marks smart scan rule failures, so the catch block titles them as validation errors instead
    // of SQL errors.
    boolean validation_error = false;

    try
    {
      // A bean that is not an admin object has nothing to commit.
      Object bean = getBean(pageInfo);
      if (!(bean instanceof AdminObject))
        return null;

      diskGrpAttr = (DiskGroupAttributes) dgBean.getCurrentAttributes();
      // Smart scan versions reject some mixes of existing and added disk type codes; the codes
      // come from the data sources and are compared as numbers.
      if (dgBean.isVersionGte11gSmartScan())
      {
        short typeOfCurrentDisks =
          dgBean.getMemberDisksDataSource().getTypeOfDisks(true);
        short typeOfAddedDisks =
         dgBean.getSelectDiskDataSource().getTypeOfDisks(true);

        // For example, current code 0, added code 2 and capability TRUE raises
        // SMART_SCAN_CELL_TO_MIXED.
        if (typeOfCurrentDisks == 0 &&
            typeOfAddedDisks != 0 &&
            dgBean.getSmartScanCapability().equalsIgnoreCase("TRUE"))
        {
          validation_error = true;
          String msg = MessageFormat.format(
                   NLSUtil.getBundle(OsmObjectMsg.class.getName(), request).
                   getString("SMART_SCAN_CELL_TO_MIXED"), NLSUtil.getClientLocale(request));

          // Thrown inside the try so that the shared catch below builds the error box.
          throw new AdminObjectException(msg);

        }
        // Current code 2 with a different added code and capability NOT_DEFINED raises
        // SMART_SCAN_SYSTEM_TO_MIXED.
        if (typeOfCurrentDisks == 2 &&
            typeOfAddedDisks != 2 &&
            dgBean.getSmartScanCapability().equalsIgnoreCase("NOT_DEFINED"))
        {
          validation_error = true;
          String msg = MessageFormat.format(
                   NLSUtil.getBundle(OsmObjectMsg.class.getName(), request).
                   getString("SMART_SCAN_SYSTEM_TO_MIXED"), NLSUtil.getClientLocale(request));
           throw new AdminObjectException(msg);

        }
      }
      AdminObject object = (AdminObject) bean;
      oname = object.getName();
      // Commits the added disks; a failure lands in the catch with a SQL error title.
      object.commit();
    }
    catch (AdminObjectException ax)
    {
      Hashtable errors = new Hashtable();

      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      if(validation_error)
        errors.put("titleText", rb.getString("VALIDATION_ERROR"));
      else
        errors.put("titleText", rb.getString("SQL_ERROR"));
      errors.put("mainText", ax.getMessage());


      request.setAttribute("errors", errors);

      // Errors are also returned, so handleApply keeps the user on the add disks page.
      return errors;
    }

    String cancelUrl = getCancelURL(request);
    String token = "?";
    // A query separator is chosen from the cancel URL. For example, "/em/console/x?t=a" gives "&",
    // and a URL with no "?" after position 0 gives "?".
    if (cancelUrl != null && cancelUrl.indexOf("?") > 0)
      token = "&";
    // The redirect carries oname, otype DISK and createOK so that the tab shows the added disks
    // message through processCreateOK.
    if ("/database/osm/createDG".equals(pageName))
      setPageForward(pageInfo,
                     new PageForward(cancelUrl + token + "event" + "=dgTab&" + "oname" + "=" + URLUtil.encode(oname) +
                       "&" + "otype" + "=" + "DISK" + "&" + "createOK" + "=" + "true",
                                     true));
    else
      setPageForward(pageInfo,
                new PageForward(cancelUrl + token + "oname" + "=" + URLUtil.encode(oname) + "&" + "otype" + "=" +
                     "DISK" + "&" + "createOK" + "=" + "true",
                                true));

    // null tells handleApply that a forward is set.
    return null;
  }

  /**
   * Commit the bean and collect any errors or information messages.
   */
  protected Hashtable onApply(PageInfo pageInfo) throws ServletException, IOException
  {
    // Forces a session to exist for the bean cache.
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession(true);
    Hashtable errors = null;

    try
    {
      // A bean that is not an admin object has nothing to commit.
      Object bean = getBean(pageInfo);
      if (!(bean instanceof AdminObject))
        return errors;
      AdminObject object = (AdminObject) bean;

      // The mode attribute tells the page whether the commit was a creation or an edit.
      if (object.isCreating())
        request.setAttribute("mode", "create");
      else
        request.setAttribute("mode", "edit");
      object.commit();
    }
    catch (AdminObjectInfoException aix)
    {
      // An information exception becomes an INFORMATION box, which handleApply and onDoCommand
      // show as a notice.
      errors = catchAdminObjectInfoException(aix, pageInfo);
    }
    catch (AdminObjectException aox)
    {
      // Any other commit failure becomes a SQL error with the exception's message.
      errors = new Hashtable();
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      errors.put("titleText", rb.getString("SQL_ERROR"));
      errors.put("mainText", aox.getMessage());

    }

    // null on success.
    return errors;
  }

  /*Catch admin object info exception and extract the information*/
  @Override
  protected Hashtable catchAdminObjectInfoException(AdminObjectInfoException aix, PageInfo pageInfo)
  {

    // The exception is reported as information rather than as an error: the title is the localized
    // INFORMATION text, which callers compare with to move the box into the info attribute.
    Hashtable errors = new Hashtable();
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    errors.put("titleText", rb.getString("INFORMATION"));
    errors.put("mainText", aix.getMessage());
    return errors;

  }


  // apply top level create attributes
  protected Hashtable onCreateApply(PageInfo pageInfo) throws ServletException, IOException
  {
    // Forces a session to exist for the bean cache.
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession(true);
    Hashtable errMesgs;
    String oname = "";

    String pageName = request.getParameter("pageName");
    // The create form is validated first; errors go back to handleApply.
    errMesgs = onSubmitForm(pageInfo);
    if (errMesgs != null && !errMesgs.isEmpty())
    {
      return errMesgs;
    }

    DiskGroup dgBean = (DiskGroup) getBean(pageInfo);

    // Disk group creation runs in the bean's process object; the user is sent to a page that polls
    // it.
    OsmProcess processBean = dgBean.getProcessBean();
    // When the process has not finished, the user is sent back to the cancel URL with createOK and
    // an empty oname instead of a second process being started.
    if (!processBean.processingDone())
    {
      String cancelUrl = getCancelURL(request);
      String token = "?";
      if (cancelUrl != null && cancelUrl.indexOf("?") > 0)
        token = "&";
      setPageForward(pageInfo,
                     new PageForward(cancelUrl + token + "event" + "=dgTab&" + "oname" + "=&" + "createOK" + "=" + "true",
                                     true));
      return null;
    }
    ResourceBundle osmrb = NLSUtil.getBundle(OsmObjectMsg.class.getName(), request);
    Vector instances = new Vector();
    Vector instConnections = new Vector();

    // The type property decides how the target name is read below.
    String targetType = (String) pageInfo.getProperties().get("type");
    String thisInstanceName = OsmUtil.getTargetName(pageInfo);
	// For a cluster target the work runs on the master instance, found through the repository; an
	// empty name means none was found.
	if(targetType.equals("osm_cluster")) thisInstanceName=this.getMasterInstance(thisInstanceName);

    // A clustered ASM set to mount on all instances gets one connection per filtered instance;
    // otherwise only this instance is used, with a null connection.
    if (dgBean.getRacAsm() && dgBean.isMountAllOnCreate())
    {
      EMConnection conn;
      instances = dgBean.getFilterInstances();

      for (int i = 0; i < instances.size(); i++)
      {
        conn = null;
        try
        {
          // A failed connection leaves null in the list, so the connection and name lists stay
          // aligned by index.
          conn = getInstConnection(pageInfo, (String) instances.elementAt(i));
        }
        catch (Exception e)
        {
          // an instance without a connection gets a null entry
        }
        instConnections.addElement(conn);
      }

    }
    else
    {
      instances.addElement(thisInstanceName);
      instConnections.addElement(null);
    }

    // The process receives "create" as its option choice.
    String optionChoice = "create";
    AdminObjectContext context = new AdminObjectContext();
    context.setContextAttribute("oname", dgBean.getName());

    // Every input must be set on the process before startProcessing is called.
    processBean.setInstConnections(instConnections);
    processBean.setInstNames(instances);
    processBean.setContext(context);
    processBean.setOptionChoice(optionChoice);
    processBean.setDiskGroupBeanForCreate(dgBean);
    processBean.setCurrentInstanceName(thisInstanceName);
    processBean.startProcessing();

    // Forwards to the startProcessing event, which renders the process page; refresh events then
    // poll it.
    Hashtable params = new Hashtable();
    params.put("event", "startProcessing");
    String fwdURL =
        OsmUtil.getURL(request.getContextPath() + "/console/database/osm/diskGroup", pageInfo.getProperties(),
                       params);
    PageForward pgfwd = new PageForward(fwdURL, true);
    setPageForward(pageInfo, pgfwd);

    // null because a forward is set.
    return null;
  }

  // create or edit a template
  protected Hashtable onEditCreateTemplateApply(PageInfo pageInfo) throws ServletException, IOException
  {
    // Forces a session to exist for the bean cache.
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession(true);
    Hashtable errMesgs;
    DiskGroup dgBean;
    String oname = "";
    String mname = "";
    // The template form is validated before any SQL runs.
    errMesgs = onSubmitForm(pageInfo);
    if (errMesgs != null && !errMesgs.isEmpty())
    {
      return errMesgs;
    }

    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    ResourceBundle osmrb = NLSUtil.getBundle(OsmObjectMsg.class.getName(), request);

    String pageName = request.getParameter("pageName");

    try
    {

      dgBean = (DiskGroup) getBean(pageInfo);

      // Runs the create or edit on the template, then copies the result back into the bean's
      // template attributes.
      dgBean.doTemplateOperation();

      dgBean.syncTemplateAttr();

      oname = dgBean.getName();
      // Both names are URL-encoded into the redirect below.
      mname = dgBean.getTemplateDetails().getName();

    }
    catch (AdminObjectInfoException aix)
    {
      // Information exceptions are returned as an INFORMATION box.
      errMesgs = catchAdminObjectInfoException(aix, pageInfo);
      return errMesgs;
    }
    catch (AdminObjectException aox)
    {
      // Other failures become a SQL error.
      errMesgs = new Hashtable();
      errMesgs.put("titleText", rb.getString("SQL_ERROR"));
      errMesgs.put("mainText", aox.getMessage());
      return errMesgs;
    }
    String cancelUrl = getCancelURL(request);

    // Falls back to the cancel URL cached by onCreateTemplate or onEditTemplate when the request
    // gives none or getCancelURL rejects it.
    if (cancelUrl == null || cancelUrl.trim().length() == 0)
    {
      cancelUrl = (String) getCachedObject(pageInfo, "cancelURL");
    }

    // The redirect is joined with "&" in both cases. Create pages flag createOK, edit pages flag
    // updateOK=MODIFY, and the templates tab turns that flag into a message.
    if ("/database/osm/createTemplate".equals(pageName))
      setPageForward(pageInfo,
                     new PageForward(cancelUrl + "&" + "oname" + "=" + URLUtil.encode(oname) + "&" + "mname" + "=" +
                       URLUtil.encode(mname) + "&" + "otype" + "=" + "TEMPLATE" + "&" + "createOK" + "=" + "true",
                                     true));
    else
      setPageForward(pageInfo,
                     new PageForward(cancelUrl + "&" + "oname" + "=" + URLUtil.encode(oname) + "&" + "mname" + "=" +
                       URLUtil.encode(mname) + "&" + "otype" + "=" +
                                     "TEMPLATE" + "&" + "updateOK" + "=" + "MODIFY",
                                     true));

    // null because a forward is set.
    return null;
  }


  /**
   * Applies the resync page. On valid input it commits and returns to member disks with a success
   * message; on validation errors it shows the resync page again.
   */
  protected String onResyncDisksApply(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession(true);
    String newPage = "";
    boolean validation_error = false;

    ResourceBundle rb = NLSUtil.getBundle(OsmObjectMsg.class.getName(), request);
    try
    {
      // Per-row powers are stored before validation, so the bean holds what the user typed.
      setDiskPower(pageInfo);
      // On the resync page, onSubmitForm replaces the list with defaults filled in, validates it,
      // and rebuilds the page attributes.
      Hashtable errMesgs =
        onSubmitForm(pageInfo);

      if (errMesgs != null && !errMesgs.isEmpty())
      {
        validation_error = true;
        request.setAttribute("errors", errMesgs);
        newPage = "/database/osm/resyncDisks";
      }
      else
      {
        DiskGroup dgBean = (DiskGroup) getBean(pageInfo);
        newPage = "/database/osm/memberDisks";
        // Commits the online operation; a failure goes to the catch with a SQL error title.
        dgBean.commit();
        resetBean(pageInfo);

        Hashtable info = new Hashtable();
        // Only the main text is set; the title is left to the page.
        info.put("mainText", rb.getString("RESYNC_DISKS_SUCC"));
        request.setAttribute("confirmation", info);

      }
    }
    catch (AdminObjectException aox)
    {
      Hashtable errors = new Hashtable();

      ResourceBundle dbrb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      // validation_error is always false when a commit failure reaches this catch, so the title is
      // SQL_ERROR.
      if(validation_error)
        errors.put("titleText", dbrb.getString("VALIDATION_ERROR"));
      else
        errors.put("titleText", dbrb.getString("SQL_ERROR"));

      errors.put("mainText", aox.getMessage());

      request.setAttribute("errors", errors);

      // After a commit failure newPage is already member disks, so the error shows there.
      return newPage;

    }
    finally
    {
      // The bean is reset after a commit attempt, including a failed one, so a retry starts from
      // fresh values; a validation error keeps it for the redisplayed page.
      if (!validation_error)
        resetBean(pageInfo);
    }
    return newPage;

  }

  // validate form, and perform forward if necessary
  protected String onReplaceDisksApply(PageInfo pageInfo)
  {
    // Forces a session to exist for the bean cache.
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession(true);
    // Starts empty so that the finally block can test isEmpty safely even when validation never
    // ran.
    Hashtable errMesgs = new Hashtable();
    DiskGroup dgBean;
    String newPage = "";

    ResourceBundle osmrb = NLSUtil.getBundle(OsmObjectMsg.class.getName(), request);
    boolean validation_error = false;
    try
    {
      // On the replace disks page, onSubmitForm also stores the force-reuse flags and rebuilds the
      // page attributes.
      errMesgs = onSubmitForm(pageInfo);
      if (errMesgs != null && !errMesgs.isEmpty())
      {
        dgBean = (DiskGroup) getBean(pageInfo);
        // The path choices are put back so that the redisplayed page can render them.
        request.setAttribute("diskPaths",
                             dgBean.getReplaceDisksDataSource().getDiskPaths());
        request.setAttribute("errors", errMesgs);
        newPage = "/database/osm/replaceDisks";
        validation_error = true;
      }
      else
      {
        dgBean = (DiskGroup) getBean(pageInfo);
        newPage = "/database/osm/memberDisks";
        // Commits the replace; a failure goes to the catch.
        dgBean.commit();

        Hashtable info = new Hashtable();
        info.put("mainText", osmrb.getString("REPLACE_DISKS_SUCC"));
        request.setAttribute("confirmation", info);

      }
    }
    catch (AdminObjectException aox)
    {
      ResourceBundle dbrb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      // The catch puts its messages into the same table, so the finally block then sees it
      // non-empty and keeps the bean.
      if(validation_error)
        errMesgs.put("titleText", dbrb.getString("VALIDATION_ERROR"));
      else
        errMesgs.put("titleText", dbrb.getString("SQL_ERROR"));

      errMesgs.put("mainText", aox.getMessage());

      request.setAttribute("errors", errMesgs);

      return newPage;
    }
    finally
    {
      // reset bean values if no error
      if (errMesgs.isEmpty())
        resetBean(pageInfo);
    }

    // Member disks on success; replace disks on validation errors.
    return newPage;
  }

  /**
   * Forces a session to exist for the bean cache.
   */
  protected Hashtable onEditFileApply(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession(true);
    Hashtable errMesgs;
    DiskGroup dgBean;
    String oname = "";
    String mname = "";

    // Validation errors return to the edit file page with its parameters copied back into
    // attributes.
    errMesgs = onSubmitForm(pageInfo);
    if (errMesgs != null && !errMesgs.isEmpty())
    {
      setEditFilePageAttribute(pageInfo);
      return errMesgs;
    }

    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    ResourceBundle osmrb = NLSUtil.getBundle(OsmObjectMsg.class.getName(), request);

    String pageName = request.getParameter("pageName");

    // On success the user is forwarded to the cancel URL with otype FILE and updateOK=MODIFY.
    dgBean = (DiskGroup) getBean(pageInfo);
    if (dgBean != null)
    {
      Hashtable info = new Hashtable();
      if (info != null && !info.isEmpty())
      {
        request.setAttribute("info", info);
        request.setAttribute("cancelURL",
                             getCancelURL(request));
        setEditFilePageAttribute(pageInfo);
        return info;

      }

    }
    setPageForward(pageInfo,
                   new PageForward(getCancelURL(request) + "&" + "oname" + "=" +
                     URLUtil.encode(oname) + "&" + "mname" + "=" +
                     URLUtil.encode(mname) + "&" + "otype" + "=" +
                                   "FILE" + "&" + "updateOK" + "=" + "MODIFY",
                                   true));

    // null because a forward is set.
    return null;
  }

  /**
   * Forces a session to exist for the bean cache.
   */
  protected Hashtable onEditAdvancedAttributesApply(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession(true);
    Hashtable errMesgs;
    DiskGroup dgBean;

    // Validates the attribute values before committing.
    errMesgs = onSubmitForm(pageInfo);
    if (errMesgs != null && !errMesgs.isEmpty())
    {
      return errMesgs;
    }

    dgBean = (DiskGroup) getBean(pageInfo);

    Hashtable info = new Hashtable();
    // The commit itself goes through onApply; its errors are returned to handleApply.
    errMesgs = onApply(pageInfo);
    if (errMesgs == null || errMesgs.isEmpty())
    {
      // Success returns to the cancel URL with updateOK=ATTRIBUTES, which processUpdateOK maps to
      // the ATTRIBUTES_SUCC_MSG key.
      setPageForward(pageInfo,
                     new PageForward(getCancelURL(request) + "&" + "updateOK" + "=" + "ATTRIBUTES" + "&" + "otype" + "=" +
                                     "ATTRIBUTES", true));
    }
    return errMesgs;
  }

  // builds the header of the edit template page
  public String getTemplateHeader(PageInfo pageInfo)
  {
    // Formats the edit template header with the name of the template on the bean.
    HttpServletRequest request = pageInfo.getServletRequest();
    String msgID;

    msgID = "EDIT_TEMPLATE";

    // The template details must have been set by setTemplateAttributes.
    MemberTemplate bean =
      ((DiskGroup) getBean(pageInfo)).getTemplateDetails();
    Object[] args = new Object[1];
    args[0] = bean.getName();

    MessageFormat msgFmt =
        new MessageFormat(getString(msgID, pageInfo), NLSUtil.getClientLocale(request));

    // Uses the client locale for the formatting.
    return msgFmt.format(args);
  }

  @Override
  public String getPageHeader(PageInfo pageInfo)
  {
    // The page header is always the one getHeader chooses.
    return getHeader(pageInfo);
  }

  // picks the page header depending on the current page
  public String getHeader(PageInfo pageInfo)
  {
    // Sub pages have their own headers; everything else, and any request without a bean, gets the
    // create or edit disk group header.
    DiskGroup bean = (DiskGroup) getBean(pageInfo);
    if (bean != null)
    {
      ResourceBundle osmrb = NLSUtil.getBundle(OsmObjectMsg.class.getName(), pageInfo.getServletRequest());
      // Disk and performance sub pages have generic file names, so their headers come from the
      // bean to avoid clashing with the tab headers.
      if ("/database/osm/diskPerformanceByInstance".equals(pageInfo.getFileName()) ||
          "/database/osm/diskGroupPerformanceByInstance".equals(pageInfo.getFileName()))
      {
        //if coming from diskPerformanceByInstance, which has a generic name which can cause conflict for visiting tab, return diskPerformanceByInstance header.

        return ((DiskGroup) getBean(pageInfo)).getDiskPerfHeader();
      }
      else if ("/database/osm/diskProp".equals(pageInfo.getFileName()) ||
               "/database/osm/diskGeneralPage".equals(pageInfo.getFileName()))
      {
        //if coming from diskPage, which has a generic name which can cause conflict for visiting tab, return Disk header.
        return ((DiskGroup) getBean(pageInfo)).getDiskHeader();

      }
      else if ("/database/osm/osmProcess".equals(pageInfo.getFileName()))
      {
        // The process page shows the header that the process bean keeps.
        return ((DiskGroup) getBean(pageInfo)).getProcessBean().getHeader();
      }
      else if ("/database/osm/addDisks".equals(pageInfo.getFileName()))
      {
        return osmrb.getString("ADD_DISK_S");
      }
      else if ("/database/osm/createTemplate".equals(pageInfo.getFileName()))
      {
        return osmrb.getString("CREATE_TEMPLATE");

      }
      else if ("/database/osm/editTemplate".equals(pageInfo.getFileName()))
      {
        return getTemplateHeader(pageInfo);
      }
      else if (("/database/osm/osmForceOptions".equals(pageInfo.getFileName())) &&
               ((String) pageInfo.getServletRequest().getAttribute("forceOptionsTitle")) !=
               null)
      {
        // The options pages use the titles set by setupForceOptionsAttributes or
        // setupResizeOptionsAttributes, when those ran in this request.
        return (String) pageInfo.getServletRequest().getAttribute("forceOptionsTitle");
      }
      else if (("/database/osm/osmResizeOptions".equals(pageInfo.getFileName())) &&
               ((String) pageInfo.getServletRequest().getAttribute("resizeOptionsTitle")) !=
               null)
      {
        return (String) pageInfo.getServletRequest().getAttribute("resizeOptionsTitle");
      }

    }
    // Also reached when an options page has no title attribute.
    return getDiskGroupHeader(pageInfo);
  }

  // builds the create or edit disk group header
  public String getDiskGroupHeader(PageInfo pageInfo)
  {
    // Formats CREATE_DG or EDIT_DG with the disk group name, using an empty name when no bean is
    // loaded.
    HttpServletRequest request = pageInfo.getServletRequest();
    String msgID;


    DiskGroup bean = (DiskGroup) getBean(pageInfo);

    msgID = "EDIT_DG";

    // A bean that is still being created uses the create text.
    if ((null != bean) && bean.isCreating())
    {
      msgID = "CREATE_DG";
    }

    // One argument, the disk group name.
    Object[] args = new Object[1];

    if (null != bean)
    {
      args[0] = bean.getDiskGroupName();
    }
    else
    {
      args[0] = "";
    }


    // To build the header of the page
    String header = "";
    MessageFormat msgFmt = null;
    if (null != msgID)
    {
      msgFmt =
          new MessageFormat(getString(msgID, pageInfo), NLSUtil.getClientLocale(request));
    }
    if (null != msgFmt)
    {
      header = msgFmt.format(args);
    }

    // Returns "" when formatting was not possible.
    return header;


  }

  /*-----------------------------------------------------------------------------
      onSubmitForm                                                                
  -----------------------------------------------------------------------------*/
  /**
   *   Reads the submitted form into the disk group bean and validates it.
   *
   *@return the validation errors
   */
  @Override
  protected Hashtable onSubmitForm(PageInfo pageInfo)
  {

    // Reads the submitted form into the disk group bean and runs the page's validators. It returns
    // the error table, which is empty when all is valid and null when no bean is loaded.
    DiskGroup bean = (DiskGroup)getBean(pageInfo);

    if (bean == null)
    {
      return null;
    }
    // The type property tags the generated SQL for ASM instances.
    String type = (String)pageInfo.getProperties().get("type");

    if (bean instanceof DBObject)
    {
      // Throws NullPointerException when the page properties carry no type.
      if ((type.equals("osm_instance")))
      {
        ((DBObject)bean).setTargetSqlTagged(true);
        //return to OSM instance sql
        ((DBObject)bean).setTargetTag("EM");
      }
    }

    HttpServletRequest request = pageInfo.getServletRequest();
    String optionChoice = request.getParameter("optionChoice");
    Hashtable errors = new Hashtable();

    // Resize and delete apply the options panel first, sharing this error table.
    if( "RESIZE".equals(optionChoice) ||  "DELETE".equals(optionChoice) )
      handleSetAdvOptions(pageInfo, errors);

    String pageName = request.getParameter("pageName");
    
    // The select-disk table's visible rows are reset to unchecked before the request is read,
    // because unchecked HTML checkboxes are not submitted and would otherwise keep their old
    // values.
    if ("/database/osm/createDG".equals(pageName) || "/database/osm/addDisks".equals(pageName)) {

      /*
         Go over the visible rows of the table and set the select disk, force and quorum field to false.
       */
        
      SelectDiskUIDataSource selectDiskUIDataSource = bean.getSelectDiskUIDataSource();
      String eventName = request.getParameter("event");

      if ("headerFilter".equals(eventName)) {
        // A filter starts the table from its first row again.
        selectDiskUIDataSource.setIndexOfFirstVisibleRow(0);
      }

      int firstRow = selectDiskUIDataSource.getIndexOfFirstVisibleRow();
      int rowCount = selectDiskUIDataSource.getRowCount();

      // Example: first row 20 and block size 10 give rows 20 to 29 with 40 rows, and rows 20 to 24
      // with 25 rows.
      int lastRow = rowCount > firstRow + selectDiskUIDataSource.getBlockSize() ? firstRow + selectDiskUIDataSource.getBlockSize() : rowCount;

      for (int row = firstRow; row < lastRow; row++) {
        selectDiskUIDataSource.setDataAt(row, SelectDiskDataSource.SELECT_INDEX, "false");
        selectDiskUIDataSource.setDataAt(row, SelectDiskDataSource.FORCE_USAGE_INDEX, "false");
        selectDiskUIDataSource.setDataAt(row, SelectDiskDataSource.QUORUM_INDEX, "false");
      }

      
    }
    
    //For the create disk group page, the checkbox properties are passed explicitly.
    Vector ckBox = new Vector();
    // The create page lists its checkbox properties so that BeanUtils can set them to false when
    // they are absent from the request.
    if("/database/osm/createDG".equals(pageName))
    {
        // mountAllOnCreate is a form field only for a clustered ASM.
        if(bean.getRacAsm())
        {
            ckBox.add("mountAllOnCreate");
        }
        ckBox.add("startup");
        BeanUtils.setPropertiesFromRequest(bean, request, errors, ckBox);
        // Advanced attributes are validated on create only for 11g or later beans.
        if (bean.isVersionGte11g())
        {    
            bean.validateAdvancedAttributes(errors);
        }
    }
    else
    {
        // Other pages set rebalance power and the force choice only when the request has them,
        // then copy the remaining fields.
        String rebalancePower = request.getParameter("rebalancePower");
        if ( rebalancePower != null )
        bean.setRebalancePower(rebalancePower);
        String option = request.getParameter("forceOption");
        if ( option != null )
        bean.setDropDiskForce("FORCE".equals(option));
       BeanUtils.setPropertiesFromRequest(bean, request, errors); 
    }

    // Replace disks: stores power and force-reuse flags, validates, then rebuilds the page
    // attributes from the saved selection.
    if("/database/osm/replaceDisks".equals(pageName))
    {
        String rPower = request.getParameter("replaceDisksRebalancePower");
        if ( rPower != null )
            bean.setReplaceDisksRebalancePower(rPower);
        setReplaceDisksForceReuse(pageInfo);
        bean.validateReplaceDisks(errors);
        handleGotoReplaceDiskPage(pageInfo, errors);
    }
    
    // Resync: stores per-row powers with defaults filled, validates the list, then rebuilds the
    // page attributes.
    if("/database/osm/resyncDisks".equals(pageName))
    {
        setDisksRebalancePower(pageInfo);
        boolean forValidate = true;
        // true asks the data source for the list prepared for validation.
        ArrayList<String> powerList = bean.getDiskResyncDataSource().getDisksRebalancePower(forValidate);
        bean.validateResyncPower(errors, powerList);
        handleGotoOnlineDisksPage(pageInfo, errors);
     }

    if ("/database/osm/diskgroupConfirmation".equals(pageName))
    {
     // Online on the confirmation page takes its own rebalance power on 12.1 and later, then
     // rebuilds the confirmation.
     if("ONLINE".equals(optionChoice) && bean.getVersionGte12gR1())
     {
        String rPower = request.getParameter("onlineRebalancePower");
        if ( rPower != null )
        bean.setOnlineRebalancePower(rPower,pageName);
        bean.validateOnlinePower(errors);
        handleGotoConfirmation(pageInfo, errors);
     }
    }
      
    // Create and add pages keep the selected disk details and track whether a member disk was
    // chosen during a candidate filter.
    if ("/database/osm/createDG".equals(pageName) || "/database/osm/addDisks".equals(pageName))
    {
      DiskGroup dgBean = (DiskGroup)getBean(pageInfo);
      SelectDiskDataSource selectDiskDataSource = dgBean.getSelectDiskDataSource();
      // The selected details are read and written back to the same data source.
      HashMap selectedDiskDetials = selectDiskDataSource.getSelectedDiskDetails();
      selectDiskDataSource.setSelectedDiskDetails(selectedDiskDetials);
      String searchCriteria = request.getParameter("searchCriteria");
      String eventName = request.getParameter("event");

      // Set when a member disk is selected while a CANDIDATES, SPARSE or NON_SPARSE filter runs.
      if (selectDiskDataSource.isMemberDiskSelected()
              && ("CANDIDATES".equals(searchCriteria) || "SPARSE".equals(searchCriteria)
                || "NON_SPARSE".equals(searchCriteria))
              && "headerFilter".equals(eventName)) {
          dgBean.setMemberDiskSelected(true);
      } else
          dgBean.setMemberDiskSelected(false);
      // Header filter events do not validate the table.
      if(!"headerFilter".equals(request.getParameter("event")))
        bean.validate(errors);
    }
    // The add disks page also checks rebalance power, except during a filter.
    if ("/database/osm/addDisks".equals(pageName))
    {
        if(!"headerFilter".equals(request.getParameter("event")))
           bean.validateRebalancePower(errors);
    }
    else if ("/database/osm/templates".equals(pageName))
    {
      bean.validateTemplate(errors);
    }
    else if ("/database/osm/memberDisks".equals(pageName))
    {
      // Update the selected details so they remain after sorting the table
      // in the member disks page.

      ServletRequestDataSet selectDS =
          new ServletRequestDataSet(request, "memberDisksDataSource");
      // The member disks table's selection is stored on the data source, and the filter is cached,
      // so that both survive sorting and tab changes.
      int[] selections = SelectionUtils.getSelectedIndices(selectDS);
      MemberDisksDataSource ds = bean.getMemberDisksDataSource();
      ds.setSelected(selections);
      // setRequestAttributes reads this cached filter back on the next render.
      setCachedObject(pageInfo, "viewOption", bean.getFilterCriteria() );

      String event = request.getParameter("event");

      if (event == null) event = "";
      // Delete, offline, and check before 11g are refused when the filter is not the disk filter
      // and the selected row is a whole disk group.
      if (!(bean.isDiskFilterCriteria())&&
           (event.equals("delete") ||
            event.equals("OFFLINE") ||
            ((event.equals("CHECK") && !isVersionGte11g(pageInfo)))) 
            && getMemberType(pageInfo).equals("DISKGROUP")
         )
      {
        // Disk Group only page -- these events can be performed on failgroups and disks only

        errors = new Hashtable();
        ResourceBundle rb =
            NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        ResourceBundle osmrb =
            NLSUtil.getBundle(OsmObjectMsg.class.getName(), request);
        errors.put("titleText", rb.getString("VALIDATION_ERROR"));
        errors.put("mainText", osmrb.getString("INVALID_OP_FOR_DG"));
        // Returns straight away with its own message, so the generic title below and the cancel
        // URL attribute are skipped.
        return errors;
      }
      if (event.equals("REPLACE_DISKS"))
      {
        // Replace requires the selected disks to be in a state that allows it.
        bean.validateDiskState(errors);
      }
    }
    
    else if ("/database/osm/editAdvanceAttributes".equals(pageName))
    {
      //Validate the Advanced Diskgroup properties when user enter Apply button in Edit disk Group page

      bean.validateAdvancedAttributes(errors);
      // Both the advanced attributes and the repair time are checked on apply.
      bean.validateDiskRepairTime(errors);
    }
    else if ("/database/osm/createTemplate".equals(pageName))
    {
      bean.validateCreateTemplate(errors);
    }
    //Alias and directory names must not be empty
    else if ("/database/osm/aliasPage".equals(pageName))
    {
        String newValue = request.getParameter("newValue");
        // An empty or blank new name fails, with a name field message that depends on whether a
        // directory or an alias is being created or renamed.
        if(newValue == null || "".equals(newValue.trim()))
        {
            errors = new Hashtable();
            ResourceBundle rb =
                NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
            ResourceBundle osmrb =
                NLSUtil.getBundle(OsmObjectMsg.class.getName(), request);
            errors.put("titleText", rb.getString("VALIDATION_ERROR"));
            errors.put("mainText", rb.getString("CORRECT_ERROR"));
            if("CREATE_DIRECTORY".equals(optionChoice) || "RENAME_DIRECTORY".equals(optionChoice))
                errors.put("Name", osmrb.getString("ERROR_NEED_DIRECTORY_NAME"));
            else if("createAlias".equals(optionChoice) || "RENAME_ALIAS".equals(optionChoice))
                errors.put("Name", osmrb.getString("ERROR_NEED_ALIAS_NAME"));
        }
     }
    // Any error gets the generic VALIDATION_ERROR and EXAMINE_AND_CORRECT title and text,
    // replacing what the validators or the alias branch wrote.
    if (errors != null && !errors.isEmpty())
    {
          ResourceBundle rb =
              NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
          errors.put("titleText", rb.getString("VALIDATION_ERROR"));
          errors.put("mainText", rb.getString("EXAMINE_AND_CORRECT"));
    }
    
    //Content types other than data need a compatible ASM version.
    if ("/database/osm/createDG".equals(pageName) &&
        !"data".equals(bean.getContentType()) && !bean.isCurrentCompGte11203())
    {
        ResourceBundle rb =
               NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        ResourceBundle osmrb =
               NLSUtil.getBundle(OsmObjectMsg.class.getName(), request);
        errors.put("titleText", rb.getString("VALIDATION_ERROR"));
        errors.put("mainText", osmrb.getString("ERROR_ASM_COMP_DG_CONTENT"));
    }
      
    //Pass the cancel URL on to the jsp.
    request.setAttribute("cancelURL", request.getParameter("cancelURL"));

    // The table is never null here, so callers test isEmpty.
    return errors;
  }

  /*-----------------------------------------------------------------------------
     getContextForOperation                                                      
  -----------------------------------------------------------------------------*/
  /**
   *   Get request attributes into AdminObjectContext for DiskGroup_OFFLINE, etc.
   */
  protected AdminObjectContext getContextForOperation(PageInfo pageInfo)
  {
    // Packs the operation parameters into an AdminObjectContext for commands and commits. Only
    // non-empty values are added, and oname and mname fall back to request attributes.
    HttpServletRequest request = pageInfo.getServletRequest();
    AdminObjectContext context = new AdminObjectContext();
    String oname = request.getParameter("oname");
    String mname = request.getParameter("mname");
    String otype   = request.getParameter("otype");
    String newValue = request.getParameter("newValue");
    String option = request.getParameter("option");

    if (option == null) {
      // A force choice cached by handleSetAdvOptions or onDelete is used once and then removed, so
      // it does not apply to a later operation.
      option = (String)getCachedObject(pageInfo, "option");
      removeCachedObject(pageInfo, "option");
    }
    String  rebalPower = request.getParameter("rebalancePower");
    String repairTimer = request.getParameter("diskRepairTimeOption");
    // Size and unit come from the bean, where handleSetAdvOptions stored them, not from the
    // request.
    String size = ((DiskGroup)getBean(pageInfo)).getSize();
    String unit = ((DiskGroup)getBean(pageInfo)).getUnit();

    if(oname == null || oname.equals(""))
    {
       // Attributes set by handlers earlier in this request stand in for missing parameters.
       oname = (String)request.getAttribute("oname");
    }
    if(mname == null || mname.equals(""))
    {
      mname = (String)request.getAttribute("mname");

    }
   
    
    // Empty strings are treated like null and left out of the context.
    if(newValue != null && !newValue.equals(""))
    {
      context.setContextAttribute("newValue", newValue);
    }

    if (oname != null && !oname.equals("")) {
      context.setContextAttribute("oname", oname);
    }

    if (mname != null && !mname.equals("")) {
      context.setContextAttribute("mname", mname);
    }
    if (otype != null && !otype.equals("")) {
      context.setContextAttribute("otype", otype);
    }
    if (option != null && !option.equals("")) {
      context.setContextAttribute("option", option);
    }
    if (rebalPower != null && !rebalPower.equals("")) {
      context.setContextAttribute("rebalancePower", rebalPower);
    }
    if (repairTimer != null && !repairTimer.equals("")) {
      context.setContextAttribute("diskRepairTimeOption", repairTimer);
    }
    if (size != null && !size.equals("")) {
      context.setContextAttribute("size", size);
    }
    if (option != null && !option.equals("")) {
      context.setContextAttribute("unit", unit);
    }
    
    // Commands read only the keys that are present.
    return context;
  }

  /*-----------------------------------------------------------------------------
      onDoCommand                                                             
  -----------------------------------------------------------------------------*/
  /**
   *   Command here is an ADM Object command, typically specified as a form submission
   *   button. This fully qualified name of the ADM object command  is specified as a
   *   form submission button.
   *
   *@param pageInfo information about the page
   *@return name of the JSP page to forward to
   */

  private String onDoCommand(PageInfo pageInfo) throws ServletException, IOException
  {
    // Runs the confirmed operation. Disks and failgroups are committed through onApply with the
    // context; other objects go through the command handler. It then forwards to the right tab
    // with updateOK so that the next page shows the result.
    Hashtable errors = new Hashtable();

    // Reading the context also removes the cached one-shot option.
    AdminObjectContext context = getContextForOperation(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();

    OsmObjectCommandHandler commHandler = OsmObjectCommandHandler.getInstance();
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    ResourceBundle osmrb = NLSUtil.getBundle(OsmObjectMsg.class.getName(), request);
    DiskGroup bean = (DiskGroup) getBean(pageInfo);
    String    optionChoice =  request.getParameter("optionChoice");
    String    type         = (String)context.getContextAttribute("otype");
    String    mname        = (String)context.getContextAttribute("mname");
    String    tab          = "disksTab";
    String    pageName     = request.getParameter("pageName");
    // The storage connection is taken before validation, so it is available for the command.
    EMConnection dbConnection = getOSMConnection(pageInfo);
    // Validation errors return to the posting page with the errors shown.
    errors  = onSubmitForm(pageInfo);
    if(errors != null && !errors.isEmpty())
    {
      request.setAttribute("errors", errors);

      return pageName;
    }

    try
    {
      // The context is set on the bean so that the disk and failgroup SQL sees it.
      bean.setContext(context);
      if( type != null && ("DISK".equals(type) || "FAILGROUP".equals(type)) )
      {
        // Disk and failgroup errors come back as a table and are handled after the try.
        errors = onApply(pageInfo);
      }
      else
      {
        //for all the other operation, it can be performed.
        commHandler.commandIssued(getMappingCommandId(optionChoice),
                                  dbConnection,
                                  context);
      }
      // File-like objects return to the files tab.
      if("FILE".equals(type) || "ALIAS".equals(type) || "DIRECTORY".equals(type)) {
        tab = "filesTab";
      }
    }
    catch (Exception e)
    {

      // A command that fails because a parameter is not available counts as a validation error and
      // gets a name field message for directories and aliases.
      if (e.getMessage().trim().equals(NLSUtil.getBundle(DBObjectCommandMsg.class.getName(), request).getString("PARAMETER_NOT_AVAILABLE")))
      {
        errors.put("titleText", rb.getString("VALIDATION_ERROR"));
        errors.put("mainText", rb.getString("CORRECT_ERROR"));
        if ("CREATE_DIRECTORY".equals(optionChoice)
            || "RENAME_DIRECTORY".equals(optionChoice))
          errors.put("Name", osmrb.getString("ERROR_NEED_DIRECTORY_NAME"));
        else if ("createAlias".equals(optionChoice)
                 || "RENAME_ALIAS".equals(optionChoice))
          errors.put("Name", osmrb.getString("ERROR_NEED_ALIAS_NAME"));
        else
          errors.put("Name", e.getMessage());
      } 
	else
	{
    	    // Any other failure becomes a SQL error with the exception's message.
    	    errors.put("titleText", rb.getString("SQL_ERROR"));
    	    errors.put("mainText", e.getMessage());
	}
       request.setAttribute("errors", errors);
        // A failed directory delete returns to the files page.
        if("DIRECTORY".equals(type) && "DELETE".equals(optionChoice))
            return "/database/osm/files";
        // Failed alias and directory commands redisplay the alias page with its prompts and
        // parameters set again.
        if("ALIAS".equals(type) || "DIRECTORY".equals(type))
        {
            // indexOf > 0 matches RENAME anywhere after the first character, as in RENAME_ALIAS or
            // RENAME_DIRECTORY, but not at position 0.
            if(optionChoice != null && optionChoice.indexOf("RENAME") > 0)
            {
                request.setAttribute("originalPrompt", osmrb.getString("RENAME_" + type));
                request.setAttribute("newPrompt", osmrb.getString("RENAME_" + type));
            }
            else if("ALIAS".equals(type))
            {
                request.setAttribute("originalPrompt", osmrb.getString("SYSTEM_NAME"));
                request.setAttribute("newPrompt", osmrb.getString("ALIAS"));
            }
            else
            {
                request.setAttribute("originalPrompt", osmrb.getString("PARENT_DIRECTORY"));
                request.setAttribute("newPrompt", osmrb.getString("NEW_DIRECTORY"));
            }
            // The alias and file property pages also get their header again.
            String currentPage = request.getParameter("pageName");
            if ("/database/osm/aliasPage".equals(currentPage) || "/database/osm/fileProp".equals(currentPage))
                request.setAttribute("fileHeader", getMappingMsgString(pageInfo, optionChoice));

            request.setAttribute("optionChoice", optionChoice);
            request.setAttribute("cancelURL", request.getParameter("cancelURL"));
            request.setAttribute("mname", request.getParameter("mname"));
            request.setAttribute("oname", request.getParameter("oname"));
            request.setAttribute("otype", request.getParameter("otype"));
            request.setAttribute("index", request.getParameter("index"));
            request.setAttribute("newValue", request.getParameter("newValue"));            
            // Deletes return to the files page; other commands return to the page they came from.
            if("DELETE".equals(optionChoice))
                return "/database/osm/files";
            else
                return currentPage;
        }
        else if("REBALANCE".equals(optionChoice))
            return "/database/osm/memberDisks";
    }

    // If any error exists, deal with the error message.
    //
    if (errors != null && !errors.isEmpty())
    {
      // Errors from onApply are shown here, using the same information and SQL error handling as
      // handleApply.
      request.setAttribute("errors", errors);
        String title = (String)errors.get("titleText");
        if (title != null && title.equals(rb.getString("INFORMATION")))
        {
            removeCachedObject(pageInfo, "sqlError");
            request.setAttribute("errors", null);
            request.setAttribute("info", errors);
        }
        else if(title != null && title.equals(rb.getString("SQL_ERROR")))
        {
            setCachedObject(pageInfo, "sqlError", errors.get("mainText"));
        }
     // The object type picks the page that shows the error.
     if("TEMPLATE".equals(type))
    {
      pageName = "/database/osm/templates";
    }
    else if("DISK".equals(type) || "FAILGROUP".equals(type))
    {
        pageName =  "/database/osm/memberDisks";
    }
    else if("FILE".equals(type) || "ALIAS".equals(type) || "DIRECTORY".equals(type))
    {
        pageName = "/database/osm/files";
    }
      // Returns the page name for the error display.
      return pageName;
    }
    // Success clears any cached SQL error.
    removeCachedObject(pageInfo, "sqlError");
    if ("TEMPLATE".equals(type))
    {
        tab = "templatesTab";
    }
    else if("FILE".equals(type) || "ALIAS".equals(type)|| "DIRECTORY".equals(type))
    {
      // File-like commands also update the files tree, using the posted row index to find the node
      // before the parent is expanded.
      tab = "filesTab";
      // need to update the filesystem hgrid, use the passed index to locate
      // the selected row then get it's path.  Do this before expanding the
      // parent.
      bean.setPageInfo(pageInfo);
      int index = -1;
      // An index that is absent or not a number leaves -1.
      try{index = Integer.parseInt(request.getParameter("index"));}
      catch (NumberFormatException e){if (s_log.isDebugEnabled()){s_log.debug(" DiskGroupController.onDoCommand(): "+e.getMessage());}}

      CacheManager cacheMgr =
          (CacheManager)ServiceUtil.getService(pageInfo.getServletContext(),
                                               "oracle.sysman.emSDK.svc.cache.CacheManager");
      // The HGrid proxy was stored in the cache by handleGridEvent.
      ClientStateHGridDataProxy proxy =
          (ClientStateHGridDataProxy)cacheMgr.getCachedObject(request.getSession(false),
                                                             "proxy");
      try
      {
        DictionaryData treeNode = null;
        // A deleted row is looked up in the root tree, since the file tree may no longer hold it.
        if(!"DELETE".equals(optionChoice))
        {
            treeNode = (DictionaryData)proxy.getTreeNode(null,
                                                      bean.getFileTree(),
                                                      index);
        }
        else
            treeNode = (DictionaryData)proxy.getTreeNode(null,
                                                      bean.getRootTree(),
                                                      index);
        // For an alias create or rename, the folder of the new path is expanded too. For example,
        // new value "+DATA/db/alias1" has its last "/" at 8, so "+DATA/db" is searched for among
        // the nodes.
        if("RENAME_ALIAS".equals(optionChoice) || "createAlias".equals(optionChoice))
        {
            String newDir = request.getParameter("newValue");
            int lastIndex = newDir.lastIndexOf("/");
            if(lastIndex > 0)
            {
                newDir = newDir.substring(0,lastIndex);
                DictionaryData mvNode = null;
                boolean found = false;
                // Nodes are scanned by index until one has a matching path or getTreeNode returns
                // null.
                for(int count = 0;
                    !found && ((mvNode = (DictionaryData)proxy.getTreeNode(null,
                                                                           bean.getFileTree(),
                                                                           count)) != null);
                    count++)
                {
                    if(mvNode.selectValue(null,
                                          "path").equals(newDir))
                    {
                        found = true;
                        bean.expandDirectory(mvNode, false);
                    }
                }
            }            
        }
        // A new directory's node is already the parent, so only other commands move up one level.
        if(!"CREATE_DIRECTORY".equals(optionChoice))
            treeNode = DiskGroup.getParentNode(treeNode);
        bean.expandDirectory(treeNode, false);
        // The member name in the redirect becomes the new path or alias, so the success message
        // names it.
        if("CREATE_DIRECTORY".equals(optionChoice))
            mname = mname + "/" + request.getParameter("newValue");
        else if("createAlias".equals(optionChoice))
        {
            mname = request.getParameter("newValue");
            type = "ALIAS";
        }
      }
      catch (Exception e)
      {
        // A failed tree update is only traced; the forward still happens.
        if (s_log.isDebugEnabled()){s_log.debug(" DiskGroupController.onDoCommand(): Failed to update hgrid:"+e.getMessage());}
      }
    }
    Hashtable params = new Hashtable();
    params.put("event", tab);
    // A rebalance reports on the disk group itself.
    if("REBALANCE".equals(optionChoice))
    {
        mname = bean.getDiskGroupName();
        type = "DISKGROUP";
    }
    
    params.put("mname", mname);
    params.put("oname", bean.getDiskGroupName());
    params.put("otype", type);
    // updateOK carries the operation, which processUpdateOK turns into the success message on the
    // next request.
    params.put("updateOK", optionChoice);

    String fwdURL = OsmUtil.getURL(request.getContextPath() + "/console/database/osm/diskGroup",
                                   pageInfo.getProperties(),
                                   params);
    setPageForward(pageInfo, new PageForward(fwdURL, true));

    // null because a forward is set.
    return null;
  }
  
  /**
   * Maps the page spelling of an option choice to the command ID. createAlias, createFolder,
   * renameFolder and renameAlias have their own IDs; any other value, including null, passes
   * through as it is ("" for null).
   */
  private String getMappingCommandId(String optionChoice)
  {
	if(optionChoice == null)
		optionChoice = "";
	String commandId = optionChoice;
	if(optionChoice != null)
	{
		// For example, renameFolder gives RENAME_DIRECTORY, and OFFLINE stays OFFLINE.
		if(optionChoice.equals("createAlias"))
			commandId = "CREATE_ALIAS";
		else if(optionChoice.equals("createFolder"))
			commandId = "CREATE_DIRECTORY";
		else if(optionChoice.equals("renameFolder"))
			commandId = "RENAME_DIRECTORY";
		else if(optionChoice.equals("renameAlias"))
			commandId = "RENAME_ALIAS";
	}
     // The result is also used as a bundle key prefix, as in OFFLINE_SURE_MSG.
     return commandId;
  }

  /*-----------------------------------------------------------------------------
     onGo                                                                        
  -----------------------------------------------------------------------------*/
  /**
   *   Action URL for the "Go" button in many ADM Object pages. The JSP page often
   *   specifies a separate parameter called "optionChoice" to this method, to internally
   *   map the optionChoice to command to be executed.
   *
   */
  private String onGo(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    String optionChoice = request.getParameter("optionChoice");

    // The Go button runs the command chosen in its option list.
    return tableCommand(pageInfo, optionChoice);
  }
 
   /**
    * Checks the member selection for a table command, prepares the bean for it, and returns the
    * confirmation page, an options page, the resync or replace page, or null after a forward.
    */
   private String tableCommand (PageInfo pageInfo, 
                                String command)
      throws ServletException,
             IOException
   {
      HttpServletRequest request = pageInfo.getServletRequest();
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),
                                            request);
      ResourceBundle osmrb = NLSUtil.getBundle(OsmObjectMsg.class.getName(),
                                               request);
      DiskGroup bean = (DiskGroup)getBean(pageInfo);
      String dgName = bean.getDiskGroupName();
      // Also records the selection and its qualified form on the bean.
      String memberName = getMemberName(pageInfo);
      String memberType = getMemberType(pageInfo);
      // No selection shows an error on the same page.
      if(null == memberName || memberName.length() == 0)
            return noSelection(pageInfo);
      if("badBlockRecovery".equals(command)) {
        // Block recovery needs exactly one disk.
        if(getNumMemberSelection(pageInfo) > 1)
          return noMultiSelection(pageInfo);
      }
      // Block recovery runs only on disks, so a failgroup or disk group selection asks the user to
      // pick disks.
      if(("FAILGROUP".equals(memberType) || "DISKGROUP".equals(memberType))
         && ("badBlockRecovery".equals(command)))
          return selectMemberDisk(pageInfo);
      // The options panel starts closed and the SQL option is set to the command; resize then
      // opens the panel.
      bean.setShowHideOption(false);
      bean.setSqlOption(command);
      if("RESIZE".equals(command)) {
          // Resize starts with the options shown and earlier resize values cleared.
          bean.setShowHideOption(true);
          if(bean != null) 
          	bean.resetResizeOp();
      } 
      else if("ONLINE".equals(command)) {
	// Before 12.1, online uses the default rebalance power. From 12.1, failgroups and disk groups
	// go to the confirmation page with the default, and selected disks go to the resync page
	// instead.
	if(bean != null  && !bean.getVersionGte12gR1()) 
		bean.setOnlineRebalancePower(bean.getDefaultRebalancePower(), "");
	else if(bean != null && 
      		(bean.getOType().equals("FAILGROUP") || 
             	 bean.getOType().equals("DISKGROUP"))) {
		/*
		** Failure groups and disk groups go to the confirmation page.
		*/
		bean.setOnlineRebalancePower(bean.getDefaultRebalancePower(), "/database/osm/diskgroupConfirmation");
      	     }
	      else {
	      	/* Selected disks are brought online through the resync handler. */
		return handleResyncDisks(pageInfo);
	      }
     }	  
      else if("OFFLINE".equals(command)) {
         if(bean != null) {
         	// Offline starts from the bean's disk repair time.
         	bean.setOfflineSqlDiskRepairTimeValue(bean.getDiskRepairTime());
         }
      } 
      else if("REPLACE_DISKS".equals(command)) {
	  Hashtable errors = new Hashtable();
	  // Replace requires a valid disk state; with errors the member disks page is shown again.
	  bean.validateDiskState(errors);
          if(errors != null && !errors.isEmpty()) {
	      rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
	      errors.put("titleText", rb.getString("VALIDATION_ERROR"));
	      errors.put("mainText", rb.getString("EXAMINE_AND_CORRECT"));
	      return "/database/osm/memberDisks";
	  }
	  
	  // Opens the replace disks page.
	  return handleReplaceDisks(pageInfo);

      }
      else if ("badBlockRecovery".equals(command)) {
	  // Forwards to the block recovery page for the selected disk.
	  setPageForward(pageInfo,handleBadBlockRecovery(pageInfo,memberName));
	  return null;
      }

      MessageFormat msgFmt;

      // Scrub shows the options panel on the confirmation page.
      if("scrubDisk".equals(command)) {
        msgFmt = new MessageFormat(osmrb.getString("SCRUB_SCRUB_MSG"), 
            NLSUtil.getClientLocale(request));
        request.setAttribute("showHideOption", "true");
        request.setAttribute("optionChoice", command);
        bean.setSqlOption(command);
      } else {
        // Other commands read command + "_SURE_MSG". For example, CHECK reads CHECK_SURE_MSG.
        msgFmt = new MessageFormat(osmrb.getString(command+"_SURE_MSG"), 
            NLSUtil.getClientLocale(request));
      }
      /*
       *memberType is used as the resource key for the member's display name
       */
      String deleteObjectType = (osmrb.getString(memberType)).toLowerCase(NLSUtil.getClientLocale(request));
      // Disks use the DISKS label in place of the lower-cased type label.
      if("DISK".equals(memberType))
        deleteObjectType = osmrb.getString("DISKS");
      // The arguments are the object label and the member name.
      Object args[] = {deleteObjectType,memberName};
      String msg = msgFmt.format(args);

      // Back links return to the disks tab of this disk group.
      Hashtable params = new Hashtable();
      params.put("event", "disksTab");
      params.put("oname",((DiskGroup)getBean(pageInfo)).getName());
      setRequestAttributesForAdminOps(pageInfo,params,dgName,memberName,
          memberType,command,msg);
      // The confirmation page posts doCommand when the user confirms.
      return "/database/osm/diskgroupConfirmation";
   }

   /**
    * Builds the confirmation for rebalancing the whole disk group; mname and otype are passed as
    * null.
    */
   private String onRebalance (PageInfo pageInfo,
                               String command)
      throws ServletException,
             IOException
   {
       HttpServletRequest request = pageInfo.getServletRequest();
       Hashtable params = new Hashtable();
       params.put("event", "disksTab");
       DiskGroup bean = (DiskGroup)getBean(pageInfo);
       String dgName = bean.getDiskGroupName();

           ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),
                                                 request);
           ResourceBundle osmrb = NLSUtil.getBundle(OsmObjectMsg.class.getName(),
                                                    request);

           // SURE_USEROPS is filled with the command label, the disk group label and the disk
           // group name.
           MessageFormat msgFmt = new MessageFormat(rb.getString("SURE_USEROPS"),
                                                    NLSUtil.getClientLocale(request));

          Object args[] = { osmrb.getString(command), osmrb.getString("DISKGROUP"), dgName };

          String msg = msgFmt.format(args);
          setRequestAttributesForAdminOps(pageInfo,params,dgName,null,null,
                                          command,msg);
	  // Confirming the rebalance posts doCommand.
	  return "/database/osm/diskgroupConfirmation";

   }

   /**
    * Builds the delete confirmation for the selected member: the question, the tab to return to,
    * and the rebalance power reset to its default.
    */
   private String onDelete (PageInfo pageInfo)
      throws ServletException,
             IOException
   {
       HttpServletRequest request = pageInfo.getServletRequest();
       NLSUtil.getBundle(DBObjectMsg.class.getName(),
                         request);
       ResourceBundle osmrb = NLSUtil.getBundle(OsmObjectMsg.class.getName(),
                                                request);
       DiskGroup bean = (DiskGroup)getBean(pageInfo);
       String dgName = bean.getDiskGroupName();
       String memberName = getMemberName(pageInfo);
       String memberType = getMemberType(pageInfo);
       // Deletes from the templates page return to the templates tab; all others return to the
       // disks tab.
       String currTab = "disksTab";
       String pageName = request.getParameter("pageName");
       // Marks the pending SQL as a delete.
       bean.setSqlOption("delete");
       if("/database/osm/templates".equals(pageName))
           currTab = "templatesTab";
       String deleteMsg = "";
       // Failgroup deletes use the in-failgroup message; other types name the object, the member
       // and the disk group.
       if("FAILGROUP".equals(memberType)) {
          MessageFormat msgFmt = new MessageFormat(osmrb.getString("DELETE_INFG_SURE_MSG"),
                                                   NLSUtil.getClientLocale(request));
          Object args[] = { osmrb.getString("ALL_DISKS"),osmrb.getString(memberType), memberName };
          deleteMsg = msgFmt.format(args);
        } else {
          if("DIRECTORY".equals(memberType)) {
             // Directory deletes always use NOFORCE, cached for getContextForOperation to pick up
             // once.
             setCachedObject(pageInfo,"option","NOFORCE");
          }
          MessageFormat msgFmt = new MessageFormat(osmrb.getString("DELETE_SURE_MSG"),
                                                   NLSUtil.getClientLocale(request));
          /*
           *memberType is used as the resource key for the member's display name
           */
          String deleteObjectType = (osmrb.getString(memberType)).toLowerCase(NLSUtil.getClientLocale(request));
          // Disks use the DISKS label.
          if("DISK".equals(memberType))
              deleteObjectType = osmrb.getString("DISKS");
          Object args[] = { deleteObjectType, memberName, dgName };
          deleteMsg = msgFmt.format(args);
        }

        Hashtable params = new Hashtable();
        params.put("event",currTab);
        params.put("oname",((DiskGroup)getBean(pageInfo)).getName());
        setRequestAttributesForAdminOps(pageInfo,params,dgName,memberName,
           memberType,"DELETE",deleteMsg);
        // These option texts are fixed strings, not bundle lookups.
        request.setAttribute("cmdOptionText","Force");
        request.setAttribute("cmdOptionInfo","Force Info");
        // Reset the rebalance power to its default.
        DiskGroup diskGroup = (DiskGroup)getBean(pageInfo);
        // Each delete starts from the default rebalance power.
        if(diskGroup != null)
           diskGroup.setRebalancePowerToDefault();
	// The confirmation page posts doCommand when the user confirms.
	return "/database/osm/diskgroupConfirmation";
   }

   /**************************************************************************
    *  ON CREATE TEMPLATE                                                    *
    **************************************************************************/
   private String onCreateTemplate (PageInfo pageInfo)
      throws ServletException,
             IOException
   {
       HttpServletRequest request = pageInfo.getServletRequest();
       NLSUtil.getBundle(DBObjectMsg.class.getName(),
                         request);
       NLSUtil.getBundle(OsmObjectMsg.class.getName(),
                         request);
       // The name lookup's result is not kept.
       DiskGroup bean = (DiskGroup)getBean(pageInfo);
       bean.getDiskGroupName();
       Hashtable params = new Hashtable();
       params.put("event", "templatesTab");
       params.put("oname",((DiskGroup)getBean(pageInfo)).getName());
       String cancelURL=OsmUtil.getURL(request.getContextPath()+"/console/database/osm/diskGroup",
          pageInfo.getProperties(),params);
       request.setAttribute("cancelURL",cancelURL);
       // Cached so that onEditCreateTemplateApply can still redirect when the apply request has no
       // usable cancel URL.
       setCachedObject(pageInfo,"cancelURL",cancelURL);
       // Clears the template details so the create form starts empty.
       resetTemplateAttributes(pageInfo);
       // The create template page posts apply, which handleApply sends to
       // onEditCreateTemplateApply.
       return "/database/osm/createTemplate";
   }

   private String onShowExpandedFG(PageInfo pageInfo)
   {
	HttpServletRequest request = pageInfo.getServletRequest();
	DiskGroup bean = (DiskGroup)getBean(pageInfo);
	((DiskGroup)getBean(pageInfo)).setPageInfo(pageInfo); 
	// Switches the member view to failgroups and opens the failgroup named by mname.
	bean.setFilterCriteria("FAILURE_GROUP");
	String failureGroup = request.getParameter("mname"); 
	// Expands the named failgroup's node in the member tree.
	bean.expandFGNode(failureGroup);
	return "/database/osm/memberDisks"; 
   }

   private String onEditAdvancedAttributes(PageInfo pageInfo)
           throws ServletException, IOException
       {
           HttpServletRequest request = pageInfo.getServletRequest();
           Hashtable params = new Hashtable();

           DiskGroup bean = (DiskGroup)getBean(pageInfo);
	   // Marks the SQL option so the advanced attributes page builds attribute SQL.
	   bean.setSqlOption("editAdvancedAttributes");
           String dgName = bean.getDiskGroupName();
    
           // Cancel returns to the edit event, which reloads the disk group.
           params.put("event", "edit");
           params.put("oname",((DiskGroup)getBean(pageInfo)).getName());
           request.setAttribute("oname",dgName);
	   request.setAttribute("optionChoice", "editAdvancedAttributes");

           String cancelURL=OsmUtil.getURL(request.getContextPath()+"/console/database/osm/diskGroup",
                                   pageInfo.getProperties(),params);

           request.setAttribute("cancelURL",cancelURL);

           // The page posts apply, which handleApply sends to onEditAdvancedAttributesApply.
           return "/database/osm/editAdvanceAttributes";
       }
	   


   /**************************************************************************
    *  ON EDIT TEMPLATE                                                    *
    **************************************************************************/
   private String onEditTemplate (PageInfo pageInfo)
      throws ServletException,
             IOException
   {
       HttpServletRequest request = pageInfo.getServletRequest();
       NLSUtil.getBundle(DBObjectMsg.class.getName(),
                         request);
       NLSUtil.getBundle(OsmObjectMsg.class.getName(),
                         request);
       Hashtable params = new Hashtable();
       params.put("event", "templatesTab");
       params.put("oname",((DiskGroup)getBean(pageInfo)).getName());
       String cancelURL=OsmUtil.getURL(request.getContextPath()+"/console/database/osm/diskGroup",
          pageInfo.getProperties(),params);
       request.setAttribute("cancelURL",cancelURL);
       // Cached for the same fallback as onCreateTemplate.
       setCachedObject(pageInfo,"cancelURL",cancelURL);
       // Loads the selected template row into the bean's template fields.
       setTemplateAttributes(pageInfo);
       return "/database/osm/editTemplate";
   }
   /**
    * Deletes the selected template through onDelete, or shows a selection error when no template
    * is selected.
    */
   private String onDeleteTemplate (PageInfo pageInfo)
      throws ServletException,
             IOException
   {
       DiskGroup bean = (DiskGroup)getBean(pageInfo);
       // Template deletes never show the options panel.
       bean.setShowHideOption(false);
       String memberName = getMemberName(pageInfo);
       String pageName;
       // No selection shows an error on the same page.
       if(null == memberName || memberName.length() == 0)
           pageName = noSelection(pageInfo);
       else {
           pageName = onDelete(pageInfo);
       }
       return pageName;
   }

   /**
    * Number of selected member disks on the member disks page. It returns 0 when a failgroup row
    * is selected or on any other page.
    */
   private int getNumMemberSelection (PageInfo pageInfo)
   {
       HttpServletRequest request = pageInfo.getServletRequest();
       String pageName = request.getParameter("pageName");
       DiskGroup bean = (DiskGroup)getBean(pageInfo);
       if("/database/osm/memberDisks".equals(pageName)) {
           if(request.getParameter("failgroups:selected") == null) {
		 // Counted by the member disks data source.
		 return  bean.getMemberDisksDataSource().getNumMemberSelection();
	   } else {
		 return 0;
	   }
       } else
           return 0;
   }


   /**
    * Reads the selected member from the posting page's table. It also records the plain and
    * qualified names on the bean for the member disks page.
    */
   private String getMemberName (PageInfo pageInfo)
   {
       HttpServletRequest request = pageInfo.getServletRequest();
       String pageName = request.getParameter("pageName");
       DiskGroup bean = (DiskGroup)getBean(pageInfo);
       int relativeIndex = -1;
       int index = -1;
       String memberName = null;
       String qualifiedMemberName = null;
       if("/database/osm/memberDisks".equals(pageName)) {
           // A failgroup row sends its value and type under the selected row's key.
           if(request.getParameter("failgroups:selected") != null) {
		memberName = request.getParameter("failgroups:rowvalue:"+
	             request.getParameter("failgroups:selected"));
		MemberDisksDataSource ds = bean.getMemberDisksDataSource();  
		 // The row type must be letters and underscores only; any other value clears the member
		 // name, so the caller reports no selection.
		 String memberType = request.getParameter("failgroups:rowtype:"+
	             request.getParameter("failgroups:selected"));
                // Quorum failgroups are qualified with the QUORUM keyword
		 if(memberType == null || !memberType.matches("[A-Za-z_]+"))
		 	memberName = null;
		 else if(ds.isQuorumFailgroup(memberName))
		 	qualifiedMemberName = " QUORUM "+memberType+" "+OsmUtil.quoteIdentifierIfNeeded(memberName);
		 else
                 	qualifiedMemberName = " "+memberType+" " + OsmUtil.quoteIdentifierIfNeeded(memberName);
	  } else {
		// A disk selection comes from the data source, which also supplies the qualified list.
		MemberDisksDataSource ds = bean.getMemberDisksDataSource();
		memberName = ds.getSelectedDisks();
                qualifiedMemberName = ds.getQualifiedSelectedDisks();
		// Counts decide whether NOFORCE is disabled: it is disabled when every selected disk is
		// offline, and also when none is selected (0 == 0).
		int numSel = ds.getNumMemberSelection(); //returns the number of selected disks
           	int numOLSel = ds.getNumOfSelectedOfflineDisks(); //returns the number of offline disks
                // Disable the NOFORCE remove option when every selected disk is offline
                // (this also holds when no disk is selected).
		bean.setDisableDiskRemoveNoforce(numSel == numOLSel);
	  }
          // Both forms are stored on the bean for the confirmation and SQL steps.
          bean.setSelectedItem(memberName);
          bean.setQualifiedSelectedItem(qualifiedMemberName);
        } else if("/database/osm/templates".equals(pageName)) {
            // The selected index is relative to the visible block. For example, selected 2 with
            // first visible row 10 reads data row 12, column 0.
            relativeIndex = Integer.parseInt(request.getParameter("memberTemplatesTableUI:selected"));
            index = relativeIndex + bean.getMemberTemplatesTableUI().getIndexOfFirstVisibleRow();
            memberName = (String)bean.getMemberTemplatesDataSource().getDataAt(index,0);
        } else if("/database/osm/files".equals(pageName)) {
	    // Every selected file row adds its path, joined with ", ". No selection gives "".
	    ServletRequestDataSet selectDS = new ServletRequestDataSet(request, "files");
	    int[] selections = SelectionUtils.getSelectedIndices(selectDS);
            memberName = "";
	    for(int i=0; i<selections.length; i++) {
		if(i==0)
                	memberName = request.getParameter("files:path:"+ selections[0]);
		else
        		memberName += ", "+request.getParameter("files:path:"+ selections[i]);
	    }
	}  	
       return memberName;
   }

   /**
    * Type of the selected member: the failgroup row's type or DISK on the member disks page,
    * TEMPLATE on the templates page, and null elsewhere.
    */
   private String getMemberType (PageInfo pageInfo)
   {
       HttpServletRequest request = pageInfo.getServletRequest();
       String pageName = request.getParameter("pageName");
       String memberType = null;
       if("/database/osm/memberDisks".equals(pageName))
       {
        // Quorum disks are also reported as DISK.
        if(request.getParameter("failgroups:selected") != null)
        memberType = request.getParameter("failgroups:rowtype:"+
                request.getParameter("failgroups:selected"));
        else
        memberType = "DISK"; //Selected disk rows, quorum disks included,
                                 //are treated as DISK
       ((DiskGroup)getBean(pageInfo)).setOType(memberType);
       } else if("/database/osm/templates".equals(pageName))
               memberType = "TEMPLATE";
       // On the member disks page the type is also recorded on the bean.
       return memberType;
   }

   /**
    * Type of the selected file rows: DIRECTORY when isDir is Y, FILE when isSystem is Y, otherwise
    * ALIAS. Mixing kinds in one selection adds an operation-not-allowed error.
    */
   private String getMemberType (PageInfo pageInfo, Hashtable errors)
   {
       HttpServletRequest request = pageInfo.getServletRequest();
       String pageName = request.getParameter("pageName");
       String memberType = null;
       if("/database/osm/files".equals(pageName))
       {
	  ServletRequestDataSet selectDS = new ServletRequestDataSet(request, "files");
	  int[] selections = SelectionUtils.getSelectedIndices(selectDS);
	  for(int i=0; i<selections.length; i++) {
		String type = request.getParameter("files:isDir:"+selections[i]);
		if("Y".equals(type)) {
			// From the second row on, each row's kind is compared with the kind of the row before
			// it.
			if( i>0 && !memberType.equals("DIRECTORY")) {
				errors.put("titleText",getString(request,"OPERATION_NOT_ALLOWED"));
				errors.put("mainText",getString(request,"SELECT_SAME_OBJECT"));
			}
			memberType = "DIRECTORY";
		}
		else {
			type = request.getParameter("files:isSystem:"+selections[i]);
			if("Y".equals(type)) {
				if( i>0 && !memberType.equals("FILE")) {
					errors.put("titleText",getString(request,"OPERATION_NOT_ALLOWED"));
					errors.put("mainText",getString(request,"SELECT_SAME_OBJECT"));

				}
				memberType = "FILE";
			}else {
				if( i>0 && !memberType.equals("ALIAS")) {
					errors.put("titleText",getString(request,"OPERATION_NOT_ALLOWED"));
					errors.put("mainText",getString(request,"SELECT_SAME_OBJECT"));
				}
				memberType = "ALIAS";
			}
		}

	  }
       }
       // The kind of the last selected row, or null when nothing is selected or on another page.
       return memberType;
   }

   private boolean isSystemType (PageInfo pageInfo)
   {
       HttpServletRequest request = pageInfo.getServletRequest();
       String pageName = request.getParameter("pageName");
       DiskGroup bean = (DiskGroup)getBean(pageInfo);
       int relativeIndex = -1;
       int index = -1;
       // The selected template is a system template when its fourth column (index 3) holds YES.
       if("/database/osm/templates".equals(pageName)) {
           // The same relative index plus first visible row rule as getMemberName.
           relativeIndex = Integer.parseInt(request.getParameter("memberTemplatesTableUI:selected"));
           index = relativeIndex + bean.getMemberTemplatesTableUI().getIndexOfFirstVisibleRow();
           String type = (String)bean.getMemberTemplatesDataSource().getDataAt(index,3);
           if("YES".equals(type))
                return true;
       }
       // False on any page other than templates.
       return false;
   }

   /**************************************************************************
    * RESET TEMPLATE ATTRIBUTES                                              *
    **************************************************************************/
   private void resetTemplateAttributes (PageInfo pageInfo)
   {
       DiskGroup bean = (DiskGroup)getBean(pageInfo);
       // Clearing the details makes the create template page start from empty fields.
       bean.setTemplateDetails(null);
   }

   /**************************************************************************
    * SET TEMPLATE ATTRIBUTES                                                *
    **************************************************************************/
   private void setTemplateAttributes (PageInfo pageInfo)
   {
        DiskGroup bean      = (DiskGroup)getBean(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        // Locates the selected template row using the same relative index rule as getMemberName.
        int relativeIndex   = Integer.parseInt(request.getParameter("memberTemplatesTableUI:selected"));
        int index           = relativeIndex + bean.getMemberTemplatesTableUI().getIndexOfFirstVisibleRow();
        String              name = (String)bean.getMemberTemplatesDataSource().getDataAt(index,0);
        bean.setTemplateName(name);
        // Column 1 is redundancy; a null value hides the redundancy field.
        String           redundancy = (String)bean.getMemberTemplatesDataSource().getDataAt(index,1);
        bean.setTemplateRedundancy(redundancy);
        if(redundancy == null)
            bean.setShowTemplateRedundancy(false);
        // Column 2 is striping.
        String           striped = (String)bean.getMemberTemplatesDataSource().getDataAt(index,2);
        bean.setTemplateStriped(striped);
        // Columns 4 and 5, the primary and mirror extent zones, are read only when
        // isVersionGte11gTB is true.
        if(isVersionGte11gTB(pageInfo)) {
        	String           pZone = (String)bean.getMemberTemplatesDataSource().getDataAt(index,4);
        	bean.setTemplatePrimaryExtent(pZone);
        	String           mZone = (String)bean.getMemberTemplatesDataSource().getDataAt(index,5);
        	bean.setTemplateMirrorExtent(mZone);
        }
        // Puts the bean in edit mode and syncs the template attributes, so that a revert can
        // restore these values.
        bean.setTemplateMode("EDIT");
    	bean.syncTemplateAttr();
   }
  
    /**
    * Handles an HGrid event and keeps the proxy in the request and the cache.
    */
    private void handleGridEvent(PageInfo pageInfo) {    	
		// Applies the HGrid expand, focus, expand-all or collapse-all event to a new proxy. The
		// proxy is put in the request for the JSP and in the session cache for later events.
		Hashtable errors   = new Hashtable();
		HttpServletRequest request = pageInfo.getServletRequest();
		String pageName = request.getParameter("pageName");

		try {

			String event = request.getParameter("event");
			String state = request.getParameter("state");
			String root = request.getParameter("root");
			String node = request.getParameter("node");
			
			// Some requests send the root under the name _root.
			if (root == null) {
				root = request.getParameter("_root");
			}

			DiskGroup diskGrp = (DiskGroup)getBean(pageInfo);

		        	diskGrp.setPageInfo(pageInfo);

			HGridDataProxy proxy;
			// Expanding a files row loads that directory's children before the proxy draws it.
			if ("expand".equals(event)) {
				proxy = new ClientStateHGridDataProxy(state, root, node);
		        	if("/database/osm/files".equals(pageName))	{
	 	    			// On the files page the node parameter is the row index.
	 	    			int index = Integer.parseInt(node);
	    		   		DictionaryData treeNode =
	    		   			(DictionaryData) ((ClientStateHGridDataProxy) proxy).getTreeNode(null, diskGrp.getFileTree(), index);
	    		   		diskGrp.expandDirectory(treeNode, false);
	    		}
					
			} else if ("focus".equals(event)) {
				proxy = new ClientStateHGridDataProxy(state, root);
			} else if ("expandAll".equals(event)) {
				if("/database/osm/files".equals(pageName)) {
					// Expand-all on the files page loads every directory.
					diskGrp.expandAll();
				}
				proxy = new ClientStateHGridDataProxy(state, root, true);
				
			} else if ("collapseAll".equals(event)) {
				proxy = new ClientStateHGridDataProxy(state, root, false);
			} else {
				// Any other event gets a default proxy.
				proxy = new ClientStateHGridDataProxy();
			}
			((ClientStateHGridDataProxy) proxy).setBreadCrumbsEnabled(false);

			// The JSP reads the proxy from this attribute.
			request.setAttribute("proxy", proxy);

			//Save proxy in the cache for use in other events
			CacheManager cacheMgr  = (CacheManager)ServiceUtil.getService(
					pageInfo.getServletContext(),
					"oracle.sysman.emSDK.svc.cache.CacheManager");

			// Kept with a lifetime of Long.MAX_VALUE so that reloadTab and onDoCommand can find it
			// on later requests.
			cacheMgr.setCachedObject(
					request.getSession(false),
					"proxy",
					proxy,
					Long.MAX_VALUE);
		
		} catch (AdminObjectException e) {
			
			// Load errors use the literal key form seen elsewhere.
			errors.put("titleText","SQL_ERROR");
			String errorString = "FAILED_TO_INITIALIZE"+e.getMessage();
			errors.put("mainText",errorString);
		}
		if(errors != null && !errors.isEmpty()) {
	   		request.setAttribute("errors",errors);
		}
		

		
	}

  /**
   * Sets up the by-instance performance page for one metric event: the chart source, title, axis
   * label and data index, plus a legend with one item per instance.
   */
  protected String handleDiskPerformanceByInstance(String event, PageInfo pageInfo)
    throws ServletException, IOException
  {

    Hashtable errors = new Hashtable();
    HttpServletRequest request = pageInfo.getServletRequest();
    DiskGroup diskGrp = (DiskGroup)getBean(pageInfo);
    if (errors!=null && !errors.isEmpty())
      request.setAttribute("errors",errors);

    ResourceBundle osmrb = NLSUtil.getBundle(OsmObjectMsg.class.getName(), request);

    // History mode builds a fresh per-instance history bean for the current metric; live mode
    // starts a by-instance chart on the storage connection.
    if (diskGrp.isHistChartOption())
    {
      // The old bean is removed first, so getInstHistPerfBean builds a new one with this event's
      // metric column.
      removeCachedObject(pageInfo,"instHistPerfBean");
      request.setAttribute("healthBean", getInstHistPerfBean(pageInfo));
    }
    else
    {
      diskGrp.setMetricType("DiskByInstance");
      diskGrp.initializePerfChart(diskGrp, getOSMConnection(pageInfo));
    }

    //set attributes per each event
    if (event.equals("ioResponseByInstance"))
    {
      // Each event sets a title, an axis label and the index of the data column. For example,
      // ioResponseByInstance uses index 4 and writeSizeByInstance uses index 12.
      request.setAttribute("byInstanceTitle", osmrb.getString("IO_RESPONSE_TIME"));
      request.setAttribute("byInstanceAxis", osmrb.getString("MS_PER_OPERATION"));
      request.setAttribute("sourceIndex", "4");
    }
    else if (event.equals("readResponseByInstance"))
    {
      request.setAttribute("byInstanceTitle", osmrb.getString("READ_RESPONSE_TIME"));
      request.setAttribute("byInstanceAxis", osmrb.getString("MS_PER_READ"));
      request.setAttribute("sourceIndex", "2");
    }
    else if (event.equals("writeResponseByInstance"))
    {
      request.setAttribute("byInstanceTitle", osmrb.getString("WRITE_RESPONSE_TIME"));
      request.setAttribute("byInstanceAxis", osmrb.getString("MS_PER_WRITE"));
      request.setAttribute("sourceIndex", "3");
    }
    else if (event.equals("ioOperationsByInstance"))
    {
      request.setAttribute("byInstanceTitle", osmrb.getString("IO_PS"));
      request.setAttribute("byInstanceAxis", osmrb.getString("IO_PS"));
      request.setAttribute("sourceIndex", "10");
    }
    else if (event.equals("readOperationsByInstance"))
    {
      request.setAttribute("byInstanceTitle", osmrb.getString("READS_PS"));
      request.setAttribute("byInstanceAxis", osmrb.getString("READS_PS"));
      request.setAttribute("sourceIndex", "8");
    }
    else if (event.equals("writeOperationsByInstance"))
    {
      request.setAttribute("byInstanceTitle", osmrb.getString("WRITES_PS"));
      request.setAttribute("byInstanceAxis", osmrb.getString("WRITES_PS"));
      request.setAttribute("sourceIndex", "9");
    }
    else if (event.equals("ioThroughputByInstance"))
    {
      request.setAttribute("byInstanceTitle", osmrb.getString("IO_THROUGHPUT"));
      request.setAttribute("byInstanceAxis", osmrb.getString("MB_PS_UOM"));
      request.setAttribute("sourceIndex", "7");

    }
    else if (event.equals("readThroughputByInstance"))
    {
      request.setAttribute("byInstanceTitle", osmrb.getString("READ_THROUGHPUT"));
      request.setAttribute("byInstanceAxis", osmrb.getString("MB_PS_UOM"));
      request.setAttribute("sourceIndex", "5");
    }
    else if (event.equals("writeThroughputByInstance"))
    {
      request.setAttribute("byInstanceTitle", osmrb.getString("WRITE_THROUGHPUT"));
      request.setAttribute("byInstanceAxis", osmrb.getString("MB_PS_UOM"));
      request.setAttribute("sourceIndex", "6");
    }
    else if (event.equals("ioSizeByInstance"))
    {
      request.setAttribute("byInstanceTitle", osmrb.getString("IO_SIZE"));
      request.setAttribute("byInstanceAxis", osmrb.getString("MB_PER_IO"));
      request.setAttribute("sourceIndex", "13");
    }
    else if (event.equals("readSizeByInstance"))
    {
      request.setAttribute("byInstanceTitle", osmrb.getString("READ_SIZE"));
      request.setAttribute("byInstanceAxis", osmrb.getString("MB_PER_READ"));
      request.setAttribute("sourceIndex", "11");
    }
    else if (event.equals("writeSizeByInstance"))
    {
      request.setAttribute("byInstanceTitle", osmrb.getString("WRITE_SIZE"));
      request.setAttribute("byInstanceAxis", osmrb.getString("MB_PER_WRITE"));
      request.setAttribute("sourceIndex", "12");
    }


    // Populate chart image map data source
    ArrayList inst_ids = diskGrp.getInstanceIDs();
    EmChartImageMapDataSource timeSeries1DataSourceImageMapDSresp = new EmChartImageMapDataSource();
    // One legend item per instance; each instance entry is a list whose second element (index 1)
    // is the label.
    EmChartImageMapItem[] timeSeries1LegendItemsresp = new EmChartImageMapItem[inst_ids.size()];

    for (int i=0; i<inst_ids.size(); i++)
    {
      ArrayList inst = new ArrayList();
      inst = (ArrayList)inst_ids.get(i);
      // Legend items have no link.
      timeSeries1LegendItemsresp[i] = new EmChartImageMapItem((String)inst.get(1), null);
    }
    timeSeries1DataSourceImageMapDSresp.setLegendItems(timeSeries1LegendItemsresp);
    request.setAttribute("instanceImageDataSource", timeSeries1DataSourceImageMapDSresp);


    request.setAttribute("pageRefreshRate", diskGrp.getPageRefreshRate());
    // The event is put in the request so that the page can send it back as lastByInstanceEvent for
    // refreshes.
    request.setAttribute("event", event);
    // Always returns the by-instance page.
    return "/database/osm/diskPerformanceByInstance";
  }

  @Override
  protected String getHelpTopic(PageInfo pageInfo)
  {
    // Returns null when no topic matches the page.
    String helpTopic = null;
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = pageInfo.getFileName();
    String event = request.getParameter("event");
    // Read from attributes because the handlers for this request set them.
    String optionChoice = (String)request.getAttribute("optionChoice");
    String otype = (String)request.getAttribute("otype");

    // The rendered file wins over the posted page name.
    if (pageName == null)
      pageName = request.getParameter("pageName");
    if (pageName == null)
      return null;

    if (pageName.equals("/database/osm/addDisks"))
      helpTopic = "oemdba_consens_automated_storage_management_add_disks_page";

    else if (pageName.equals("/database/osm/diskGroups"))
      helpTopic = "oemdba_consens_automated_storage_management_disk_groups_page";

    else if (pageName.equals("/database/osm/aliasProp"))
      helpTopic = "oemdba_consens_automated_storage_management_create_alias_page";

    else if (pageName.equals("/database/osm/createDG"))
      helpTopic = "oemdba_consens_automated_storage_management_create_diskgroup_page";

    else if (pageName.equals("/database/osm/files"))
      helpTopic = "oemdba_consens_automated_storage_management_datafiles_page";

    else if (pageName.equals("/database/osm/folderProp"))
      helpTopic = "oemdba_consens_automated_storage_management_directory_properties_page";

    else if (pageName.equals("/database/osm/fileProp"))
      helpTopic = "oemdba_consens_automated_storage_management_directory_properties_page";

    else if (pageName.equals("/database/osm/diskProp"))
      helpTopic = "oemdba_consens_automated_storage_management_member_disk_performance_page";

    else if (pageName.equals("/database/osm/memberDisks"))
      helpTopic = "oemdba_consens_automated_storage_management_diskgroup_details_general_page";

    else if (pageName.equals("/database/osm/diskGeneralPage"))
      helpTopic = "oemdba_consens_automated_storage_management_member_disk_general_page";

    else if (pageName.equals("/database/osm/templates"))
      helpTopic = "oemdba_consens_automated_storage_management_diskgroup_details_templates_page";

    else if (pageName.equals("/database/osm/createTemplate"))
      helpTopic = "oemdba_consens_automated_storage_management_create_template_page";

    else if (pageName.equals("/database/osm/editTemplate"))
      helpTopic = "oemdba_consens_automated_storage_management_edit_template_page";

    else if (pageName.equals("/database/osm/aliasPage"))
    {
      // The alias page's topic depends on the event for create and on optionChoice for rename.
      if (event != null && event.equals("createAlias"))
        helpTopic = "oemdba_consens_automated_storage_management_create_alias_page";

      else if (event != null && event.equals("createFolder"))
        helpTopic = "oemdba_consens_automated_storage_management_create_directory_page";

      else if ("RENAME_DIRECTORY".equals(optionChoice))
        helpTopic = "oemdba_consens_automated_storage_management_rename_directory_page";

      else if ("RENAME_ALIAS".equals(optionChoice))
        helpTopic = "oemdba_consens_automated_storage_management_rename_alias_page";
    }
    else if (pageName.equals("/database/osm/diskGroupPerformance"))
      helpTopic = "oemdba_consens_automated_storage_management_performance_page";

    else if (pageName.equals("/database/osm/diskGroupPerformanceByInstance"))
      helpTopic = "oemdba_consens_automated_storage_management_performance_page";

    else if (pageName.equals("/database/osm/diskPerformanceByInstance"))
      helpTopic = "oemdba_consens_automated_storage_management_performance_page";

    else if (pageName.equals("/database/osm/osmResizeOptions"))
      helpTopic = "oemdba_consens_automated_storage_management_diskgroup_details_resize_disk_options_page";

    else if (pageName.equals("/database/osm/osmForceOptions") && "DIRECTORY".equals(otype))
      helpTopic = "oemdba_consens_automated_storage_management_delete_directory_confirmation_page";

    else if (pageName.equals("/database/osm/osmForceOptions"))
      helpTopic = "oemdba_consens_automated_storage_management_drop_disk_options_page";

    else if (pageName.equals("/database/osm/diskgroupConfirmation") && "CHECK".equals(optionChoice))
      helpTopic = "oemdba_consens_automated_storage_management_check_confirmation_page";

    else if (pageName.equals("/database/osm/diskgroupConfirmation") && "RESIZE".equals(optionChoice))
      helpTopic = "oemdba_consens_automated_storage_management_resize_confirmation_page";

    else if (pageName.equals("/database/osm/editAdvanceAttributes"))
      helpTopic = "oemdba_consens_automated_storage_management_edit_advanced_attr_disk_group_page";

    else if (pageName.equals("/database/osm/diskgroupConfirmation") && "DELETE".equals(optionChoice))
    {
      if ("DIRECTORY".equals(otype))
        helpTopic = "oemdba_consens_automated_storage_management_delete_directory_confirmation_page";

      else if ("ALIAS".equals(otype))
        helpTopic = "oemdba_consens_automated_storage_management_delete_alias_confirmation_page";

      else if ("TEMPLATE".equals(otype))
        helpTopic = "oemdba_consens_automated_storage_management_delete_template_confirmation_page";

      else if ("FILE".equals(otype))
        helpTopic = "oemdba_consens_automated_storage_management_delete_file_confirmation_page";

      else
        helpTopic = "oemdba_consens_automated_storage_management_remove_disk_confirmation_page";
    }
    else if (pageName.equals(VOLUMES_PAGE))
      helpTopic = "oemdba_consens_automated_storage_management_diskgroup_volumes_page";

    // Confirmation pages match on page plus option; the delete case also checks the object type.
    return helpTopic;
  }

/**
 * Returns the cached disk history performance bean, or builds one on the repository connection. It
 * returns null after a SQL failure, with errors set.
 */
public DiskHistPerfBean getDiskHistPerfBean(PageInfo pageInfo)
{
  HttpServletRequest request = pageInfo.getServletRequest();
  request.getSession(true);

  // handleDiskPerfTab removes this cache entry so that the next render builds a bean for the
  // current disk.
  DiskHistPerfBean perfBean =
    (DiskHistPerfBean)getCachedObject(pageInfo,"diskHistPerfBean");

  try
  {
    if (perfBean == null)
    {
      try
      {
        // Built from the current disk group bean, then given a repository connection before
        // initialize runs.
        perfBean = new DiskHistPerfBean((DiskGroup)getBean(pageInfo));
        perfBean.setEMConnection(getRepositoryEMConnection(pageInfo));

        // figure out if this is cluster or single bean
        String lTargetType = request.getParameter("type");
        // The bean is set to cluster mode when the type parameter is osm_cluster.
        perfBean.setCluster("osm_cluster".equals(lTargetType));
        perfBean.initialize();
      }
      catch (SQLException ex1)
      {
        s_log.error("getDiskHistPerfBean", ex1);
        Hashtable errors = new Hashtable();
        errors.put("titleText","SQL_ERROR");
        errors.put("mainText","FAILED_TO_INITIALIZE"+ ex1.getMessage());
        request.setAttribute("errors",errors);
        // A SQL failure returns null and leaves nothing cached.
        return null;
      }
    }

    // Cached again on every successful call.
    if (perfBean != null)
      setCachedObject(pageInfo,"diskHistPerfBean",perfBean);

    return perfBean;
  }
  catch (AdminObjectException ex2)
  {
    // Give up
    Hashtable errors = new Hashtable(); 
    errors.put("titleText","SQL_ERROR");
    String errorString = "FAILED_TO_INITIALIZE"+ ex2.getMessage();
    errors.put("mainText",errorString);
    request.setAttribute("errors",errors);
    // An AdminObjectException from initialize returns the built but uncached bean, with errors
    // set.
    return perfBean;
  }

}

protected EMConnection getRepositoryEMConnection(PageInfo pageInfo)
  throws SQLException
{
  HttpServletRequest request = pageInfo.getServletRequest();
  // Get Connection service
  ConnectionService connSrv = 
    (ConnectionService)ServiceUtil.getService(
    pageInfo.getServletContext(),
    ConnectionService.class.getName());
  // The connection comes from the ConnectionService for this request, not from the storage
  // connection used elsewhere.
  return (EMConnection)connSrv.getConnection(request);
}


  /**
   * Shows a no-selection error and stays on the posting page.
   */
  private String noSelection(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String error = getString(request, "NO_SELECTION");

    addErrorsToRequest(error, null, pageInfo, request);
    return request.getParameter("pageName");
  }


  /**
   * Shows a single-selection-only error and stays on the posting page.
   */
  private String noMultiSelection(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String error = getString(request, "SINGLE_SELECTION_ONLY");

    addErrorsToRequest(error, null, pageInfo, request);
    return request.getParameter("pageName");
  }


  /**
   * Asks the user to pick disks instead of failgroups, using the confirmation box rather than an
   * error.
   */
  private String selectMemberDisk(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable info = new Hashtable();
    info.put("titleText", getString(request, "OPERATION_NOT_ALLOWED"));
    info.put("mainText", getString(request, "SELECT_DISKS"));
    request.setAttribute("confirmation", info);
    return request.getParameter("pageName");
  }

  /**
   * File operations are disabled only when the page is reached through a database and the
   * logged-in role is set and is not sysdba. For example, via a database with role normal gives
   * true; with sysdba, or with no login bean, it gives false.
   */
  public boolean getDisableFileOps(PageInfo pageInfo)
  {
    // disabled only when accessed through the database without the sysdba role
    boolean viaDB = isAccessingThroughDB(pageInfo);
    LoginBean bean = (LoginBean)LoginController.getLoginBean(pageInfo); 

    String role = (bean == null) ? null : bean.getRole();
    return viaDB && (role != null) && (!role.equalsIgnoreCase("sysdba"));
  }

  public boolean getDisableTemplateOps(PageInfo pageInfo)
  {
    // Same rule as file operations.
    return getDisableFileOps(pageInfo);
  }

/**
 * Like getDiskHistPerfBean, but for per-instance history, using the metric name and the column
 * picked from the event.
 */
public InstHistPerfBean getInstHistPerfBean(PageInfo pageInfo)
{
  HttpServletRequest request = pageInfo.getServletRequest();
  request.getSession(true);

  InstHistPerfBean perfBean =
    (InstHistPerfBean)getCachedObject(pageInfo,"instHistPerfBean");

  try
  {
    if (perfBean == null)
    {
      try
      {
        // The metric column comes from the current or last by-instance event.
        perfBean = new InstHistPerfBean((DiskGroup)getBean(pageInfo), getInstanceMetricName(pageInfo), getInstanceMetricColumnName(pageInfo));
        perfBean.setEMConnection(getRepositoryEMConnection(pageInfo));

        // figure out if this is cluster or single bean
        String lTargetType = request.getParameter("type");
        perfBean.setCluster("osm_cluster".equals(lTargetType));
        perfBean.initialize();
      }
      catch (SQLException ex1)
      {
        s_log.error("getInstHistPerfBean", ex1);
        Hashtable errors = new Hashtable();
        errors.put("titleText","SQL_ERROR");
        errors.put("mainText","FAILED_TO_INITIALIZE"+ ex1.getMessage());
        request.setAttribute("errors",errors);
        // Returns null after a SQL failure, with errors set.
        return null;
      }
    }

    if (perfBean != null)
      setCachedObject(pageInfo,"instHistPerfBean",perfBean);

    return perfBean;
  }
  catch (AdminObjectException ex2)
  {
    // Give up
    Hashtable errors = new Hashtable(); 
    errors.put("titleText","SQL_ERROR");
    String errorString = "FAILED_TO_INITIALIZE"+ ex2.getMessage();
    errors.put("mainText",errorString);
    request.setAttribute("errors",errors);
    // Returns the uncached bean after an AdminObjectException.
    return perfBean;
  }

}

/**
*  Derived controllers can choose a different metric name.
*/
protected String getInstanceMetricName(PageInfo pageInfo)
{
  // Metric used by the per-instance history bean.
  return "Disk_Performance";
}

/**
* Derived controllers can choose a different metric column name.
*/
protected String getInstanceMetricColumnName(PageInfo pageInfo)
{
  // Maps the by-instance event to a metric column. Refreshes reuse the last by-instance event, and
  // no event gives "".
  HttpServletRequest request = pageInfo.getServletRequest();
  String event = request.getParameter("event");
  String lastEvent = request.getParameter("lastByInstanceEvent");

  String metric = "";

  // On refresh, fall back to the last by-instance event
  if (event == null || event.equals("refresh") || event.equals("refreshChoice"))
    event = lastEvent;

  // For example, event refresh with lastByInstanceEvent readSizeByInstance gives read_size; a
  // first visit with no events gives "".
  if (event == null || event.trim().length() == 0) {
    // first time: line chart does not show by instance data points
    return metric;
  }
  else if (event.equals("ioResponseByInstance")){
    metric = "io_response_time";
  } 
  else if (event.equals("readResponseByInstance")){
    metric = "read_response_time";
  }
  else if (event.equals("writeResponseByInstance")){
    metric = "write_response_time";
  }
  else if (event.equals("ioOperationsByInstance")){
    metric = "io_ps";
  }
  else if (event.equals("readOperationsByInstance")){
    metric = "reads_ps";
  }
  else if (event.equals("writeOperationsByInstance")){
    metric = "writes_ps";
  }
  else if (event.equals("ioThroughputByInstance")){
    metric = "io_throughput";
  }
  else if (event.equals("readThroughputByInstance")){
    metric = "read_throughput";
  }
  else if (event.equals("writeThroughputByInstance")){
    metric = "write_throughput";
  }
  else if (event.equals("ioSizeByInstance")){
    metric = "io_size";
  }
  else if (event.equals("readSizeByInstance")){
    metric = "read_size";
  }
  else if (event.equals("writeSizeByInstance")){
    metric = "write_size";
  }
  // An event that is not listed gives "" as well.
  return metric;

}

  public String getCachedKey(PageInfo pageInfo, String key)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String oname = request.getParameter("oname");

    // An oname attribute set earlier in the request stands in when the parameter is absent.
    if (oname == null)
      oname = (String)request.getAttribute("oname");

    StringBuffer newkey =  new StringBuffer(key);
    String param = oname;

    if (param != null && !param.equals("")) {
      newkey = newkey.append("@@").append(param);
    }

    // Returns the key with the suffix added when an oname was found.
    return newkey.toString();

  }
 

  /**
   * Uses the cluster name to find the name of the master instance.
   */
  private String getMasterInstance(String targetName)
  {
    // Looks up, in the repository, the member instance of a cluster target whose host matches the
    // host of the entity that monitors the cluster. It returns "" when nothing matches or any
    // error occurs.
    ResultSet rs = null;
    PreparedStatement stmt = null;

    String masterInstance = "";
 
    // The query joins the cluster to its members through cluster_contains and to its monitor
    // through monitored_by, then keeps the member on the monitor's host.
    String query = "select e2.entity_name from " +
        "gc_manageable_entities e1, gc_manageable_entities e2, " + 
        "gc_manageable_entities e3, gc_assoc_instances a1, gc_assoc_instances a2 " +
        "where e1.entity_name=? and e1.entity_type='osm_cluster' and " +
        "e1.entity_guid=a1.source_me_guid and a1.assoc_type='cluster_contains' and " +
        "a1.dest_me_guid=e2.entity_guid and e1.entity_guid=a2.source_me_guid and " + 
        "a2.assoc_type='monitored_by' and a2.dest_me_guid=e3.entity_guid and " + 
        "e3.host_name=e2.host_name";

    try
    {
        Connection conn = Utils.getReposConnection();
        stmt = conn.prepareStatement(query.toString());
        // The cluster name is bound as the only parameter.
        stmt.setString(1, targetName);
        rs = stmt.executeQuery();
        // Only the first row is used.
        if (rs.next())
        {
          masterInstance = rs.getString(1);
        }
    }
    catch (Throwable e)
    {
      // Any failure is traced at debug level and the method returns "".
      if (s_log.isDebugEnabled())
        s_log.debug("DiskGroupController.getMasterInstance(): " + e.getMessage());
    }
    finally
    {
      // The statement and result set are closed in every case; the connection is not closed here.
      JDBCUtil.close(stmt, rs);
    }
 
    // onCreateApply uses this name as the current instance for a cluster target.
    return masterInstance;
  }
}
