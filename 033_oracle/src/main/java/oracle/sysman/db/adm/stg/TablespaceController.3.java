package oracle.sysman.db.adm.stg;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.schm.SchemaMsg;
import oracle.sysman.db.rsc.stor.TablespaceMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.admObj.AdminObject;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.http.Em2goUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.DBObjectDescriptor;
import oracle.sysman.emo.adm.DBObjectDescriptors;
import oracle.sysman.emo.adm.DBObjectsDataSource;
import oracle.sysman.emo.adm.ErrorBean;
import oracle.sysman.emo.adm.IMCBean;
import oracle.sysman.emo.adm.JobObject;
import oracle.sysman.emo.adm.schema.table.TableBeanUtils;
import oracle.sysman.emo.adm.storage.datafile.Datafile;
import oracle.sysman.emo.adm.storage.tablespace.FaststartBean;
import oracle.sysman.emo.adm.storage.tablespace.ReevalTSFullProcessBean;
import oracle.sysman.emo.adm.storage.tablespace.ShowExtentsProcessBean;
import oracle.sysman.emo.adm.storage.tablespace.ShowSegmentsProcessBean;
import oracle.sysman.emo.adm.storage.tablespace.Tablespace;
import oracle.sysman.emo.adm.storage.tablespace.TablespaceAttributes;

/**
 * Controller for the tablespace pages. It picks the page bean from the pageName parameter, polls
 * background process beans on refresh, and keeps a per-target "IMC installed" flag in the shared
 * cache.
 */
public class TablespaceController extends StorageObjectController 
{
  /**
   * Used to log failures while detecting Exadata for the IMC bean; those failures do not stop the
   * page.
   */
  private static Logger s_log = Logger.getLogger(TablespaceController.class,
                                                 null);
  /**
   * getMainBean compares pageName against this value to route requests to the datafile bean
   * instead of the tablespace bean.
   */
  protected static String EDIT_DATAFILE_PAGE = "/database/storage/tablespace/inlineDatafilePage";
  // Look for refresh process ID to process.
  //
  private String onRefresh(PageInfo pageInfo) 
  {
    // The three process ids are checked in a fixed order: processId (extents), processId2
    // (segments), then processId3 (reevaluation). Only the first one present is handled.
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable processTable = getProcessTable(pageInfo);
    String processId = request.getParameter("processId");
    if (processId != null) 
    {
      ShowExtentsProcessBean processBean = (ShowExtentsProcessBean) processTable.get(processId);
      if (processBean == null) 
      {
        // refresh the show segment extent page
        return "/database/storage/tablespace/showSegments";
      } 
      else if (!processBean.processingDone()) 
      {
        // The id is put back on the request so the progress page refreshes and polls the same
        // process again.
        request.setAttribute("processId", processId);
        request.setAttribute("pageDestination", request.getContextPath()+"/console/database/storage/tablespace");
        request.setAttribute("processImage", request.getContextPath()+"/images/processl.gif");
        return "/database/storage/tablespace/showExtentsProcess";
      } 
      else 
      {
        // A finished process is removed from the table, so its result is reported only once.
        processTable.remove(processId);
        String errorMsg = processBean.getProcessingError();
        if (errorMsg != null) 
        {
          Hashtable errors = new Hashtable();
          ResourceBundle rbTS = NLSUtil.getBundle(TablespaceMsg.class.getName(), request);
          errors.put("titleText", rbTS.getString("TS_TOO_MANY_EXTENTS"));
          errors.put("mainText", errorMsg);
          request.setAttribute("errors", errors);
          // After an extent error the extent map is turned off, so showSegments does not try to
          // draw it again.
          getShowSegmentsBean(pageInfo).setShowExtentMap(false);
        }
        return "/database/storage/tablespace/showSegments";
      }
    }
    processId = request.getParameter("processId2");
    if (processId != null) 
    {
      ShowSegmentsProcessBean processBean = (ShowSegmentsProcessBean) processTable.get(processId);
      if (processBean == null) 
      {
        // An unknown or expired segments process forwards to cancelURL. If that is absent or
        // rejected, null is returned with no forward set.
        String cancelUrl = getCancelURL(request);
        if (cancelUrl != null) 
        {
          PageForward pageFwd = new PageForward(cancelUrl, true);
          setPageForward(pageInfo, pageFwd);
        }
        return null;
      } 
      else if (!processBean.processingDone()) 
      {
        request.setAttribute("processId2", processId);
        request.setAttribute("pageDestination", request.getContextPath()+"/console/database/storage/tablespace");
        request.setAttribute("processImage", request.getContextPath()+"/images/processl.gif");
        return "/database/storage/tablespace/showSegmentsProcess";
      } 
      else 
      {
        processTable.remove(processId);
        String errorMsg = processBean.getProcessingError();
        if (errorMsg != null) 
        {
          Hashtable errors = new Hashtable();
          ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
          errors.put("titleText", rb.getString("SQL_ERROR"));
          errors.put("mainText", errorMsg);
          request.setAttribute("errors", errors);
        }
        // go back to show segments page.
        return "/database/storage/tablespace/showSegments";
      }
    }
    processId = request.getParameter("processId3");
    if (processId != null) 
    {
      // A missing or finished reevaluation always leaves through the return URL, never through a
      // JSP. With no usable cancelURL, null is returned with no forward.
      ReevalTSFullProcessBean processBean = (ReevalTSFullProcessBean) processTable.get(processId);
      if (processBean == null) 
      {
        String returnURL = getReevalReturnURL(request, null);
        if (returnURL != null) 
        {
          PageForward pageFwd = new PageForward(returnURL, true);
          setPageForward(pageInfo, pageFwd);
        }
        return null;
      } 
      else if (!processBean.processingDone()) 
      {
        request.setAttribute("processId3", processId);
        request.setAttribute("pageDestination", request.getContextPath()+"/console/database/storage/tablespace");
        request.setAttribute("processImage", request.getContextPath()+"/images/processl.gif");
        return "/database/storage/tablespace/reevalTSFullProcess";
      } 
      else 
      {
        processTable.remove(processId);
        String errorMsg = processBean.getProcessingError();
        String returnURL = getReevalReturnURL(request, errorMsg);
        if (returnURL != null) 
        {
          PageForward pageFwd = new PageForward(returnURL, true);
          setPageForward(pageInfo, pageFwd);
        }
        return null;
      }
    }
    // A refresh without any process id falls back to the segments page.
    return "/database/storage/tablespace/showSegments";
  }


  /**
   * Returns cancelURL unchanged on success, or with reevalStatus=error appended when errorMsg is
   * non-null. Returns null when cancelURL is absent or rejected.
   */
  private String getReevalReturnURL(HttpServletRequest request, String errorMsg)
  {
    String REEVALSTATUS = "reevalStatus";
    String AGENT_CAN_OVERRIDE_NUMOCCUR = "canOverride";
    String AGENT_TYPE = "agentType";
    String NUM_OCCUR = "numOfOccurrences";
    String returnURL = getCancelURL(request);
    if (returnURL != null) 
    {
      if (errorMsg != null) 
      {
        returnURL = appendURLParam(returnURL, REEVALSTATUS, "error");
      }
    }
    return returnURL;
  }

  // Returns the cancelURL parameter if it points into this server,
  // otherwise null.
  //
  private static String getCancelURL(HttpServletRequest request)
  {
    // The check uses the trimmed value, but the untrimmed parameter is what gets returned.
    String url = request.getParameter("cancelURL");
    if (url == null)
    {
      return null;
    }
    try
    {
      URI uri = new URI(url.trim());
      // Relative references such as "/em/console/x" have no scheme and no authority, so they are
      // accepted as they are.
      if (uri.getScheme() == null && uri.getRawAuthority() == null)
      {
        return url;
      }
      String scheme = uri.getScheme();
      if ((scheme == null || "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
          && uri.getHost() != null
          && uri.getHost().equalsIgnoreCase(request.getServerName()))
      {
        return url;
      }
    }
    catch (URISyntaxException e)
    {
      // An unparsable URL yields null, the same result as a foreign host.
      return null;
    }
    return null;
  }
  
  
  // protected PageForward prepareData (PageInfo pageInfo)
  // prepareData override to add the tablespace related links
  //
  protected PageForward prepareData(PageInfo pageInfo) throws IOException, ServletException 
  {
    // The superclass links are built first; the links below are appended after them.
    super.prepareData(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    // augment the related links from super class with additional
    // tablespace specific ones
    Link tmplink = new Link();
    tmplink.setText(rb.getString("REORGANIZE"));
    tmplink.setDestination(ParamUtil.appendParams(request.getContextPath()+"/console/database/reorg/reorg"+ "?event=launch&ltype=reorgObjects&lctx=tablespace", "target,type,cmeTarget,cmeType,oname,otype,cancelURL", request));
    addRelatedLink(pageInfo, tmplink);
    // for 10G DB and above, related link should be Shrink Tablespace Advice.
    // Other-wise Stg Performance

    EMConnection conn = getEMConnection(pageInfo);

    // A null connection falls to the else branch, so the storage performance link is shown.
    if (conn != null && conn.isVersionEqualOrHigher("10.0")) 
    {
      tmplink = new Link();
      tmplink.setText(rb.getString("SHRINK_ADVICE_TS"));
      tmplink.setDestination(ParamUtil.appendParams(request.getContextPath()+"/console/database/shrinkAdv/shrinkAdv"+ "?event=go&pageName=/database/shrinkAdv/scopeLaunchDirect", "target,type,cmeTarget,cmeType,oname,otype,cancelURL", request));
      addRelatedLink(pageInfo, tmplink);
    } 
    else 
    {
      ResourceBundle rb2 = NLSUtil.getBundle(DBMsg.class.getName(), request);
      tmplink = new Link();
      tmplink.setText(rb2.getString("STG_PERF"));
      tmplink.setDestination(ParamUtil.appendParams(request.getContextPath()+"/console/database/stgAdv/problems"+ "?event=doLoad", "target,type,cmeTarget,cmeType,cancelURL", request));
      addRelatedLink(pageInfo, tmplink);
    }
    return null;
  } //end of prepareData


  /**
   * Returns the tablespace bean, creating it when it is not cached. Returns null when creation
   * fails, or when target or type is missing outside XML init. In both of those cases nothing is
   * cached.
   */
  protected Tablespace getTablespaceBean (PageInfo pageInfo) 
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession(true);
    String event = request.getParameter("event");
    String target = null;
    if(request.getParameter("target") != null)
    {
     target = request.getParameter("target");
    }
    String type = null;
    if(request.getParameter("type") != null)
    {
     type = request.getParameter("type");
    }
    Tablespace tablespace = (Tablespace) getCachedObject(pageInfo,"tablespace");
    IMCBean imcBean = null;
    // Three states: true or false when known, and null when the cached inputs are missing. Null is
    // resolved later by asking the tablespace bean.
    Boolean imcOptionaInstalled = false;
    CacheManager cacheManager = (CacheManager) ServiceUtil.getService((request.getSession().getServletContext()), "oracle.sysman.emSDK.svc.cache.CacheManager");
    // Keys are built per target and type. For example, target "db1" with type "oracle_database"
    // gives "db1oracle_databaseImcInstalled".
    String compatibleParamKey = target + type + "CompatibleInitParam";
    String inmemoryColumnStoreKey = target + type + "InMemStoreOption";
    String imcInstalledKey = target + type + "ImcInstalled";
    // Milliseconds, so 3600000 means the cached flag lives for one hour.
    long CACHE_TIME = 3600000;
    if(target != null && !target.isEmpty() && type != null && !type.isEmpty())
    {
      String imcInstalledCachedValue =(String) cacheManager.getCachedObject(imcInstalledKey);
      if(imcInstalledCachedValue != null)
      {
        imcOptionaInstalled = imcInstalledCachedValue.equalsIgnoreCase("Y");
       }
      else
      {
        String compatibleVer = (String) cacheManager.getCachedObject(compatibleParamKey);
        String imcInstalled = (String) cacheManager.getCachedObject(inmemoryColumnStoreKey);
        if(compatibleVer == null || compatibleVer.trim().isEmpty() ||  imcInstalled == null ||  imcInstalled.trim().isEmpty())
       {
           imcOptionaInstalled = null;
        }
        else {
            if(VersionUtil.compareVersion(compatibleVer,"12.0.0.0") >= 0 && "TRUE".equals(imcInstalled))
           {
             imcOptionaInstalled = true;
           }
         }
       // Only a known answer is cached; null is left for initImcInstalled to decide.
       if(imcOptionaInstalled != null)
       {
         cacheManager.setCachedObject(imcInstalledKey, imcOptionaInstalled ? "Y":"N", CACHE_TIME);
       }
      } 
    }
    if (tablespace == null) 
    {
      String launchedFrom = request.getParameter("launched");
      if (launchedFrom != null && launchedFrom.equals( "adoHome")) 
      {
        tablespace = (Tablespace)getBeanLaunchADODirectly(pageInfo);
      } 
      else
      {
        tablespace = (Tablespace) super.getBean(pageInfo);
      }
      if (tablespace == null) 
      {
        return null;
      }
      // The flag was unknown from the cache, so the freshly built bean queries it and stores the
      // answer for later requests.
      if(imcOptionaInstalled == null)
      {
        imcOptionaInstalled = tablespace.initImcInstalled();
        cacheManager.setCachedObject(imcInstalledKey, imcOptionaInstalled ? "Y":"N", CACHE_TIME);
      }
      tablespace.setImcInstalled(imcOptionaInstalled);
      ResourceBundle schemarb = ResourceBundle.getBundle(SchemaMsg.class.getName(), NLSUtil.getClientLocale(request));
      // Undo and temporary tablespaces do not support IMC
      if(tablespace.isEditing() || event.equals("view"))
      {
        String tablespaceType = tablespace.getTablespaceUI().getTablespaceType();
        // Undo and temporary tablespaces never get the IMC section.
        if("Undo".equals(tablespaceType) || "Temporary".equals(tablespaceType))
        {
         tablespace.setSupportingIMC(false);
        }    
      }
      if(tablespace.isSupportingIMC())
      {
        if(tablespace.getImcBean() == null)
        {
         imcBean = new IMCBean(tablespace.getEMConnection());
         imcBean.setResourceBundle(schemarb);
         imcBean.setShowDefault(false);
         imcBean.setObjectType("TABLESPACE");
         // Creation defaults are applied only when not editing; when editing, the values come from
         // initImcOptions below.
         if(!tablespace.isEditing())
         {
           imcBean.setCompression("IMC_NO_COMPRESSION");
           imcBean.setPriority("IMC_PRIORITY_DELAYED");
           imcBean.setDistribution("IMC_AUTO_DISTRIBUTE_LABEL");
           imcBean.setDuplicate("IMC_DUPLICATE_ALL_LABEL");
           imcBean.setService("IMC_SERVICE_DEFAULT_LABEL");
           imcBean.setServiceName("");
           imcBean.setCellmemoryEnabled(false);
           imcBean.setCellMemory("IMC_CAPACITY_BASED_COMPRESSION");
         }
         try 
         {
           // A detection failure is only logged; the IMC bean is still attached.
           TableBeanUtils.setIsExadata(EMSecurityContext.getConnection(), imcBean, target, type);
         }
         catch (SQLException ex) 
         {
            s_log.severe(ex.getMessage(),ex);
         }
         tablespace.setImcBean(imcBean);
        }
        else
        { 
          imcBean = tablespace.getImcBean();
        }
        if(tablespace.isEditing() || event.equals("view") || event.equals("createLike"))
        {
          try 
          {
            tablespace.initialize();
          }
          catch(Exception e)
          {}
          String objectName = tablespace.getName();
          if(objectName == null || objectName.trim().isEmpty())
          {
            objectName = Em2goUtil.getParameterFromRequest(request, "oname");
          }
          // Marked edited before loading, so the options load once per bean even if the load
          // fails. A failure is shown as an SQL_ERROR message.
          if(!imcBean.isEdited()) 
          {
            imcBean.setEdited(true);
            try 
            {
              imcBean.initImcOptions(tablespace.getEMConnection(), "" , objectName, "TABLESPACE");
            }
            catch (SQLException sqe) 
            {
              ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), pageInfo.getServletRequest());
              Hashtable errors = new Hashtable();
              errors.put("titleText", rb.getString("SQL_ERROR"));
              errors.put("mainText", sqe.getMessage());
              request.setAttribute("errors", errors);
            }
            if(tablespace.isEditing()) 
            {
               // When editing, a copy of the loaded options is kept as the original state.
               tablespace.setOrigImcBean(imcBean.clone());
            }
          }
        }
      }
      tablespace.setEnterpriseMode(EMServletUtil.isEnterpriseMode());
      //set the DBAdminOnly mode
      tablespace.setDBAdminOnly(LoginUtil.isDBAdminOnly(pageInfo));
      // Unless XML Init is requested we always need targetName and targetType
      if( isXmlInitRequested(pageInfo)==false && ((TablespaceAttributes) tablespace.getCurrentAttributes()).thresholdinitfailed )
      {  
        Hashtable msgtable = new Hashtable();
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        ResourceBundle trb = NLSUtil.getBundle(TablespaceMsg.class.getName(), request);
        msgtable.put("titleText",  rb.getString("INFORMATION"));
        msgtable.put("mainText",  trb.getString("THRESHOLD_INIT_FAILED"));
        request.setAttribute("info", msgtable);
      }
      if( isXmlInitRequested(pageInfo)==false )
      {
        // Without XML init a target name and type are required; without them no bean is returned
        // or cached.
        if( target==null || type==null )
          return null;
        tablespace.setTargetName(target);
        tablespace.setTargetType(type);
      }
      tablespace.setPDBName(request.getParameter("cmeTarget"));
      tablespace.setPDBType(request.getParameter("cmeType"));
    }   
    
    // This is reached when the tablespace came from the cache and the flag could not be taken from
    // the cached inputs.
    if(imcOptionaInstalled == null)
    {
        imcOptionaInstalled = tablespace.initImcInstalled();
        cacheManager.setCachedObject(imcInstalledKey,imcOptionaInstalled ? "Y":"N",CACHE_TIME);
    }
    tablespace.setImcInstalled(imcOptionaInstalled);
    if(imcBean == null)
    {
    imcBean = tablespace.getImcBean();
    }

   // The IMC tab is enabled for every tablespace type except Undo and Temporary.
   if("imcTab".equals(event))
   { 
    String tableSpaceType = tablespace.getTablespaceUI().getTablespaceType();
    if(!"Undo".equals(tableSpaceType) && !"Temporary".equals(tableSpaceType))
    {
     imcBean.setDisabled(false);
    }
    else
    {
     imcBean.setDisabled(true);
    }
   }

    // add header to object
    String otype = getString("TABLESPACE", pageInfo);
    String oname = tablespace.getTablespaceName();
    tablespace.setHeader(getHeader(pageInfo,otype,oname));
    
    // For 12.2 and above, the FastStart bean is taken from the cached search bean
    // or created, and set in the Tablespace bean.
    //
    EMConnection conn = getEMConnection(pageInfo);
    
    // Faststart applies from 12.2.0.1.0 onward. A bean from the cached search bean is reused when
    // present; otherwise a new one is built.
    if ( conn != null && conn.isVersionEqualOrHigher("12.2.0.1.0")) 
    {
      FaststartBean fsBean = null;
      DBObjectsDataSource dbObject = (DBObjectsDataSource)getCachedObject(pageInfo, 
        this.getClass().getName(), "objectSearchBean");
      if(dbObject != null)
      {
        fsBean = dbObject.getFaststartBean();
        tablespace.setFaststartBean(fsBean);
      }
      if(fsBean == null)
      {
        fsBean = new FaststartBean();
        fsBean.setConnection(conn);
        fsBean.setLocale(tablespace.getLocale());
        fsBean.setResourceBundle(TablespaceMsg.class.getName(), NLSUtil.getClientLocale(request));
        fsBean.initialize();
        tablespace.setFaststartBean(fsBean); 
      }        
      // The selected name is refreshed on every call, so a reused bean follows the current
      // tablespace.
      fsBean.setSelectedTbsName(tablespace.getTablespaceName());
    }
    // Cached so later requests reuse the bean and skip the creation branch.
    setCachedObject(pageInfo,"tablespace",tablespace);
    return tablespace;
  }
  
   
  // protected Object getMainBean (PageInfo pageInfo)
  // override getMainBean to handle bean determination for
  // our locally defined pages which are not part of the ADO beans
  //
  protected Object getMainBean (PageInfo pageInfo) 
  {
    HttpServletRequest request = pageInfo.getServletRequest();    
    request.getSession(true);
    String pageName = request.getParameter("pageName");
    String launchExecuteSQL = request.getParameter("launchExecuteSQL");
    // The datafile bean is returned only when the datafile is added from tablespace search;
    // otherwise control falls through to the tablespace bean.
    if( ( pageName != null && pageName.equals( EDIT_DATAFILE_PAGE )) ||
        ( launchExecuteSQL != null && launchExecuteSQL.equals("clicked")) ) 
      {
        Datafile df = getDatafileBean( pageInfo );
        if( df != null && df.isAddDatafileFromTablespaceSearch() )
          return df;
      }
      else if( pageName != null && 
               ( pageName.equals("/database/storage/tablespace/showSegments") || 
                 pageName.equals("/database/storage/tablespace/showSegmentsProcess") ||
                 pageName.equals("/database/storage/tablespace/showExtentsProcess") ) )
      {
        return getShowSegmentsBean(pageInfo);
      }
      else if( (pageName != null) && pageName.equals("/database/storage/tablespace/showSegmentExtents"))
      {
        return getSegmentExtentsBean(pageInfo);
      }
      Tablespace tbsBean = getTablespaceBean(pageInfo);
      // Also cached as mainEmoBean for lookups made later in the same session.
      setCachedObject(pageInfo, "mainEmoBean", tbsBean);
      return tbsBean;
   }

  /**
   * getBeanLaunchADODirectly - instantiates the edit bean and caches it
   *
   * @param  pageInfo  page info
   * @return           the bean object, or null on failure
   */
  protected Object getBeanLaunchADODirectly(PageInfo pageInfo) 
  {
    // Builds the "edit" bean for a direct launch. Any exception is logged and shown through an
    // error bean instead of being thrown.
    HttpServletRequest request = pageInfo.getServletRequest();
    String objectType = getRealOType(pageInfo);
    AdminObject object = null;     
    try 
    {
      object = instantiateBean(pageInfo,"edit"); 
      if(object instanceof DBObject) 
      {
        DBObject dbObject = (DBObject)object;
        
        DBObjectDescriptor objectDesc = DBObjectDescriptors.getDescriptor(objectType);
        dbObject.setURLPrefix(request.getContextPath()); 
        
        if(objectDesc!=null)
        {
          // setup locale on command handler of this descriptor
          objectDesc.getCommandHandler().setLocale(NLSUtil.getClientLocale(request));
          String controllerURL = objectDesc.getUrl();        
          dbObject.setDefaultControllerURL(request.getContextPath() +controllerURL);
       }

        if(object instanceof JobObject)
        {
        // Setting the host and database names so that they come up automatically in the wizard
         ((JobObject)dbObject).setCredsSegmentBeanHost(getCachedSegmentBeanHost(request.getSession(true), request));
         ((JobObject)dbObject).setCredsSegmentBeanDatabase(getCachedSegmentBeanDatabase(request.getSession(true), request));
        }
        dbObject.setDBObjectType(objectType);
     // A single space is used when the session has no security context.
     String xsrfToken = " ";
     EMSecurityContext securityContext = EMServletUtil.getEMSecurityContext(request.getSession());
     if (securityContext != null)
       xsrfToken = securityContext.getInternalID();
     dbObject.setXsrfToken(xsrfToken);
    }
    // The raw cancelURL parameter is cached, even when it is null.
    setCachedObject(pageInfo, "cancelURL", (String)request.getParameter("cancelURL"));

  } catch(AdminObjectException e) {
    Hashtable errors = new Hashtable();
    logException(e);
    setErrorBean(request,new ErrorBean(request.getLocale(), e));
  } catch(Exception e) {
    Hashtable errors = new Hashtable();
    logException(e);
    setErrorBean(request,new ErrorBean(request.getLocale(), e));
  }
  // Only a non-null bean is cached, and it is stored under all three keys the framework reads.
  if(object!=null){
    setCachedObject(pageInfo, "defaultBean", object);
    setCachedObject(pageInfo, "objectBean", object);
    setCachedObject(pageInfo, "mainEmoBean", object);
  }
  return object ;
  }

  
  // protected Object getBean
  // get specific bean based on pageName param passed in from Framework PageInfo.
  //
  protected Object getBean (PageInfo pageInfo) 
  {
    // Same pageName routing as getMainBean, but without the datafile case. Every other page gets
    // the tablespace bean.
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");
    if( pageName != null ) 
    {
      if( pageName.equals("/database/storage/tablespace/showSegments") || 
          pageName.equals("/database/storage/tablespace/showSegmentsProcess") || 
          pageName.equals("/database/storage/tablespace/showExtentsProcess") ) 
      {  
          return getShowSegmentsBean(pageInfo);
      }
      else if( pageName.equals("/database/storage/tablespace/showSegmentExtents"))
      {
          return getSegmentExtentsBean(pageInfo);        
      }
    }
    return getTablespaceBean(pageInfo);
  }

}
