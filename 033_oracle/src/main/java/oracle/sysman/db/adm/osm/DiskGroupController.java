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

public class DiskGroupController extends OsmController implements OsmConst, JspConstants
{
  private static Category s_log = Category.getInstance(DiskGroupController.class.getName());
  
  public static final String DISKGROUP_CLASS = DiskGroup.class.getName();
  public static final String LICENSE_MEMBER_DISK = "licenseMemberDisk";

  private static String VOLUME_BEAN = "volumeBean";
  private static String VOLUMES_PAGE = "/database/osm/diskGroupVolume";
  private static final String VOLUMES_TAB = "volumesTab";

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
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession(true);

    String event = request.getParameter("event");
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
      resetBean(pageInfo);

      object = getNewBean(pageInfo, event);

      if (object != null) //no errors in getNewBean()
      {
	setCachedObject(pageInfo, "diskGrp", object);
      }
    }

    //set page info and locale in diskGroup, if the object is there
    if(object != null && object instanceof DiskGroup)
    {
      DiskGroup diskGroup = (DiskGroup)object;
      diskGroup.setPageInfo(pageInfo);
      diskGroup.setLocale(NLSUtil.getClientLocale(request));
    }
    return object;
  }

  /**
   * Creates a new disk group object: an empty one for the create event,
   * otherwise the existing disk group named by the oname parameter.
   * On failure the error is put in the request's errors attribute.
   */
  protected Object getNewBean(PageInfo pageInfo, String event)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession(true);

    String objectName = request.getParameter("oname");

    AdminObject object = null;

    String targetType = (String)pageInfo.getProperties().get("type");
    String targetName = OsmUtil.getTargetName(pageInfo);

    try
    {
      if ("create".equals(event))
      {
        object = AdminObjectFactory.getObjectForCreate(DISKGROUP_CLASS);

        //initialize
        if (object instanceof DBObject)
        {
          DBObject dbObject = (DBObject) object;

          dbObject.setEMConnection(getOSMConnection(pageInfo));

          dbObject.setLocale(NLSUtil.getClientLocale(request));
          if (dbObject instanceof DiskGroup)
          {
            ((DiskGroup) dbObject).setPageInfo(pageInfo);
          }
          dbObject.initialize();
        }
      }
      else if (objectName != null)
      {
        AdminObjectContext context = new AdminObjectContext();

        object =  AdminObjectFactory.getExistingObject(DISKGROUP_CLASS, objectName, context, false);

        if (object instanceof DBObject)
        {
          DBObject dbObject = (DBObject) object;

          dbObject.setEMConnection(getOSMConnection(pageInfo));

          dbObject.setLocale(NLSUtil.getClientLocale(request));
          ((DiskGroupAttributes) dbObject.getCurrentAttributes()).isSparseSupported = ClusterAsmUtil.isSparseSupported(dbObject.getEMConnection().getDBVersion(), targetName, targetType);
          dbObject.initialize();
    	  ((DiskGroup)dbObject).resetRollingMigrationStatus(pageInfo);          
        }
      }
    }
    catch (AdminObjectException e)
    {
     
      // error
      Hashtable errors = new Hashtable();
      errors.put("titleText", "SQL_ERROR");
      String errorString = "FAILED_TO_INITIALIZE" +
                               e.getMessage();
      errors.put("mainText", errorString);
      request.setAttribute("errors", errors);

    }
    
    return object;
  }

  //returns VolumeBean object for the ui, which may be a new/cached object
  protected Object getVolumeBean(PageInfo pageInfo)
  {
    VolumeBean volumeBean = (VolumeBean)getCachedObject(pageInfo, VOLUME_BEAN);
    Object object = null;

    object = RootController.getCachedObject(pageInfo, this.getClass().getName(), VOLUME_BEAN);

    if (volumeBean == null)
    {
      volumeBean = new VolumeBean();
      volumeBean.setEMConnection(getEMConnection(pageInfo));
      
      volumeBean.setFlexAsm(isSrvctlFilesystemEnabled(pageInfo));
      volumeBean.initialize(pageInfo);
      volumeBean.setHostName(getHostName(pageInfo));
      setCachedObject(pageInfo, VOLUME_BEAN, volumeBean);
      Message.resetMessage(pageInfo); 
    }
    else
    {
      volumeBean.setEMConnection(getEMConnection(pageInfo));
    }
   
    return volumeBean;
  }

  /**
   * Removes the cached disk group data
   */
  protected void resetBean(PageInfo pageInfo)
  {    
    removeCachedObject(pageInfo, "diskGrp");
    removeCachedObject(pageInfo, "cancelURL");
    removeCachedObject(pageInfo, "option");
    setCachedObject(pageInfo, VOLUME_BEAN, null);
    Message.resetMessage(pageInfo);
    
  }

  /**
   * Sets the request attributes used by the disk group pages:
   * the beans, the tab destination URLs and the messages.
   */
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    super.setRequestAttributes(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();

    String event = request.getParameter("event");
    ResourceBundle osmrb = null;
    String contextHeader = "";
    
    String pageName = pageInfo.getFileName();
    if(("/database/osm/diskgroupConfirmation").equals(pageName))
    {
    	osmrb = NLSUtil.getBundle(OsmObjectMsg.class.getName(), request);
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
			
			request.setAttribute("contextHeader", contextHeader);
    	}
    }
    
    if (pageName == null)
      pageName = "/database/osm/diskGroups";

    DiskGroup bean = (DiskGroup) getBean(pageInfo);

    if (bean == null)
      return;

    bean.setHeader (getHeader(pageInfo));
    bean.setPageInfo(pageInfo);
    request.setAttribute("diskGrp", bean);
    //set a bean for the ui control logic
    request.setAttribute("healthBean", bean);
    request.setAttribute("defaultBean", bean);
    //Here are the destination URL's for tabs
    Hashtable params = new Hashtable();
    params.put("event", "disksTab");

    //this key gets added if it is not nil
    if (bean.getName() != null)
      params.put("oname", bean.getName());
	  
    String osmTarget = request.getParameter("osmTarget");
    if(osmTarget!=null)
    {
      params.put("osmTarget",osmTarget);
    }

    if(bean.getName()!=null){
      Hashtable flexConfigParams =new Hashtable();
      flexConfigParams.put("dgName",bean.getName());
      flexConfigParams.put("dgNumber",bean.getNumber());
      flexConfigParams.put("tn",request.getParameter("target"));
      flexConfigParams.put("tt",request.getParameter("type"));

      if(osmTarget!=null){
        flexConfigParams.put("osmTarget",osmTarget);
        String asmTargetType=(String)getCachedObject(pageInfo,"","asmTargetType");
        if (asmTargetType == null || asmTargetType.trim().isEmpty())
        asmTargetType=request.getParameter("osmType");
        
        flexConfigParams.put("osmType",asmTargetType);
      }
      
      String fwdURL   = OsmUtil.getURL(request.getContextPath() + "/faces/db-asm-flexConfiguration", pageInfo.getProperties() , flexConfigParams);
      
      request.setAttribute("flexConfigPath",fwdURL);
      request.setAttribute("showFlexConfig", bean.isVersionGte122()
                                && ((bean.getRedundancy().equals("FLEX")) || (bean.getRedundancy().equals("EXTEND"))));
    }
    
    
    String sLicenseMemberDisk = request.getParameter(LICENSE_MEMBER_DISK);
    if (sLicenseMemberDisk == null || sLicenseMemberDisk.trim().equals(""))
      sLicenseMemberDisk = (String)request.getAttribute(LICENSE_MEMBER_DISK);
    if (sLicenseMemberDisk != null)
      request.setAttribute(LICENSE_MEMBER_DISK, sLicenseMemberDisk);

    if(!("/database/osm/memberDisks").equals(pageName))
    {
      request.setAttribute("disksDest", OsmUtil.getURL(request.getContextPath() + "/console/database/osm/diskGroup", pageInfo.getProperties(), params));
    }
    
    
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
		request.setAttribute("showPerformanceTab", "false");
		request.setAttribute("showVolumesTab", "false");
		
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
		request.setAttribute("showPerformanceTab", new Boolean(getShowAsmDiskRelatedSection(pageInfo)));
	}
	request.setAttribute("showMemberDisksSection", new Boolean(getShowAsmDiskRelatedSection(pageInfo)));
	if (pageName.equals("/database/osm/memberDisks"))
	{
		request.setAttribute("showAdvAttrSecion", new Boolean(getShowAsmAdvAttrSection(pageInfo)));
	}

	params.put("event","templatesTab");
    if(!pageName.equals("/database/osm/templates"))
      request.setAttribute("templatesDest", OsmUtil.getURL(request.getContextPath() + "/console/database/osm/diskGroup", pageInfo.getProperties(), params));

    params.put("event","filesTab");
    request.setAttribute("filesDest", OsmUtil.getURL(request.getContextPath() + "/console/database/osm/filesAdmin", pageInfo.getProperties(), params));

    params.put("event","groupsTab");
    request.setAttribute("groupsDest", OsmUtil.getURL(request.getContextPath() + "/console/database/osm/userGroupsAdmin", pageInfo.getProperties(), params));

    params.put("event", VOLUMES_TAB);
    if(!VOLUMES_PAGE.equals(pageName))
    {
      request.setAttribute("volumesDest", OsmUtil.getURL(request.getContextPath() + "/console/database/osm/diskGroup", pageInfo.getProperties(), params));
    }

    request.setAttribute("defaultURL", OsmUtil.getURL(request.getContextPath() + "/console/database/osm/diskGroup", pageInfo.getProperties(), null));

    boolean showEditACL = getShowACL(pageInfo) && bean.isCompGte11gR1();
    request.setAttribute("showEditACL", new Boolean(showEditACL));

    if (pageName != null)
    {      
      // default to enabled when not yet determined
      if(bean.isDiskPerfMetricEnabled() == null)
      {
    	bean.setDiskPerfMetricEnabled(true);
      }
        
      request.setAttribute("diskPerfMetricEnabled", bean.isDiskPerfMetricEnabled());
    	
      if("/database/osm/diskProp".equals(pageName))
      {
    	if(bean.isHistChartOption() )
    	{
    	  request.setAttribute("histPerfBean", getDiskHistPerfBean(pageInfo));
    	}
    	
      }
      else if(("/database/osm/diskPerformanceByInstance").equals(pageName) && bean.isHistChartOption())
      {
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
      request.setAttribute("selectedTab", bean.isVersionGte122() ? "6" : "5"); //index starts at 0

      HttpSession session = request.getSession(true);

      VolumeBean volumeBean = (VolumeBean)getVolumeBean(pageInfo);

      volumeBean.setDiskGroup(bean.getName());
      volumeBean.setPageInfo(pageInfo);

      params.put("event", VOLUMES_TAB);
      params.put("oname", bean.getName());

      String cancelURL = OsmUtil.getURL(request.getContextPath() + "/console/database/osm/diskGroup", pageInfo.getProperties(), params);
      volumeBean.setCancelURL(cancelURL);
      
      Hashtable param = new Hashtable();
      param.put("target", pageInfo.getProperties().get("target"));
      param.put("type", pageInfo.getProperties().get("type"));

      String volumeURL = URLUtil.getURL(request.getContextPath() + "/console/database/osm/ofs/volume", param);
      volumeBean.setVolumeURL(volumeURL);

      String ofsURL = URLUtil.getURL(request.getContextPath() + "/console/database/osm/ofs/oFS", param);
      volumeBean.setOfsControllerURL(ofsURL);

      request.setAttribute(VOLUME_BEAN, volumeBean);
      
      session.setAttribute("cancelURL", cancelURL);

      boolean bShowCreateOfsLink = false;  
      boolean bShowResizeOfsLink = false;

      String confirmID = request.getParameter("confirmation");

      if (util.isValidString(confirmID))
      {
        volumeBean.resetVolumeList();
        if(("MSG_SUCCESS_CREATE_VOLUME".equals(confirmID))
          || ("MSG_SUCCESS_ENABLE_ALL_VOLUME".equals(confirmID))
          || ("MSG_SUCCESS_DISABLE_ALL_VOLUME".equals(confirmID))
          || ("MSG_SUCCESS_DELETE_VOLUME".equals(confirmID))
          || ("MSG_SUCCESS_EDIT_VOLUME".equals(confirmID)))
        {
          Object[] args = {request.getParameter("Parameter")};
	  
	  Message.setConfirmationMessage(pageInfo, 
              Message.getString(pageInfo, confirmID, args));
	  
          bShowCreateOfsLink = "MSG_SUCCESS_CREATE_VOLUME".equals(confirmID); 
          if(bShowCreateOfsLink)      
          {         
            //offer a link to create a file system on the new volume
	    params.put("event", "CREATE_OFS");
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

      Message.sendMessage(pageInfo);
      request.setAttribute("isShowResizeOfsLink", bShowResizeOfsLink ? "true" : "false");
      request.setAttribute("isShowCreateOfsLink", bShowCreateOfsLink ? "true" : "false");
    }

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
    
    if(("/database/osm/diskGroupPerformance").equals(pageName))
    {
        request.setAttribute("selectedTab", "1");
    }

      if(pageName != null && "/database/osm/memberDisks".equals(pageName))
    {      
       bean.setSqlOption("");
       request.setAttribute("selectedTab", "0");

      //Process the link when the prev filtering option chosen
      String viewOption = (String)getCachedObject(pageInfo, "viewOption");
      if (viewOption != null && viewOption.trim().length() > 0)
      {
        bean.setFilterCriteria(viewOption);  
      }
      
      //popup a confirmation/error from the previous block recover operation
      String strSuc = request.getParameter("blockRecoverOK");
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

      boolean isDgExtern = bean.getRedundancy().equalsIgnoreCase("EXTERN");
      boolean isDGComp11gR1 = bean.isCompGte11gR1();   
      boolean is11g      = bean.isVersionGte11g();
      Boolean disableOp  = (Boolean)request.getAttribute("disableNonSysAsmOp");
      boolean disableNon11gExt = (is11g && disableOp)||!is11g || (is11g && (isDgExtern||!isDGComp11gR1));
      request.setAttribute("disableNon11gExt", new Boolean(disableNon11gExt));
      
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),request);
      
      String successMsg = (String)request.getAttribute("operation_successful");
      if(successMsg == null)
    	  successMsg = request.getParameter("operation_successful");
      
      String infoMsg = (String)request.getAttribute("operation_information");
      if(infoMsg == null)
    	  infoMsg = request.getParameter("operation_information");
      
      String errorMsg = (String)request.getAttribute("operation_failed");
      if(errorMsg == null)
    	  errorMsg = request.getParameter("operation_failed");
      
      
      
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
      request.setAttribute("memberDisks", bean.getMemberDisksDataSource());
	}
    else if(("/database/osm/editAdvanceAttributes").equals(pageName))
    {
      setEditAdvancedAttributes(pageInfo);          
    }
    else if(("/database/osm/editTemplate").equals(pageName)
            || ("/database/osm/createTemplate").equals(pageName))
    {
      request.setAttribute("lastEvent", "templatesTab");
    }
    else if(("/database/osm/templates").equals(pageName))
    {
      request.setAttribute("selectedTab", bean.isVersionGte122() ? "3" : "2");

      request.setAttribute("disableTemplateOps", new Boolean(getDisableTemplateOps(pageInfo)));

    }

    String cancelUrl = (String)request.getAttribute("cancelURL");
    if(cancelUrl == null)
      cancelUrl = request.getParameter("cancelURL");
    if(cancelUrl != null)
      request.setAttribute("cancelURL", cancelUrl);
    
    //set the useSVG flag for report generation
    bean.setUseSVG(RootController.getUseSVG(pageInfo));  
 }

}
