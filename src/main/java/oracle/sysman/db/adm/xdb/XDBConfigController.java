/*
 * Drives the XML DB configuration screens: a main page plus MIME mapping, other (language,
 * encoding and character set) mapping, NFS parameters and welcome file list pages. The handlers
 * share one XDBConfigObject cached under the xdbConfigBean key, which holds one details bean per
 * page; getXDBConfigBean creates it on first use and refreshes its connection, page info,
 * destination and request parameters on every call. An event that is not recognised resets that
 * object and forwards to a progress page whose single step reads the user's permissions. That page
 * then calls back with DISPLAY_XDB_CONFIG_MAIN_PAGE so the main page bean is initialized. Posted
 * forms are first copied into the current page's bean by onSubmitForm, and add-row, delete-row and
 * apply go ahead only when that copy yields no errors.
 */
package oracle.sysman.db.adm.xdb;

import java.beans.IntrospectionException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.AdminObjectInfoException;
import oracle.sysman.db.adm.ParameterNames;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.DBObjectMsgID;
import oracle.sysman.db.rsc.xdb.XDBConfigMsg;
import oracle.sysman.db.rsc.xdb.XDBConfigMsgID;
import oracle.sysman.db.rsc.xdb.XDBErrMsg;
import oracle.sysman.db.uix.Constants;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.AdminObjectFactory;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.page.prog.ProcessBean;
import oracle.sysman.emSDK.page.prog.ProgressPageUtils;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.smap.SitemapConstants;
import oracle.sysman.emo.xdb.XDBConstants;
import oracle.sysman.emo.xdb.XDBUtil;
import oracle.sysman.emo.xdb.config.NFSParametersPageDetailsBean;
import oracle.sysman.emo.xdb.config.XDBConfigInitializer;
import oracle.sysman.emo.xdb.config.XDBConfigMainPageDetailsBean;
import oracle.sysman.emo.xdb.config.XDBConfigMimeMapPageDetailsBean;
import oracle.sysman.emo.xdb.config.XDBConfigObject;
import oracle.sysman.emo.xdb.config.XDBConfigOtherMapPageDetailsBean;
import oracle.sysman.emo.xdb.config.XDBConfigWelcomePageDetailsBean;

/**
 * XDBConfigController is controller for XML DB Configuration.
 * It invokes appropriate schema object, initializes with
 * respective page beans and sets the necessary values into the request.
 */
public class XDBConfigController extends XDBRootController
	implements XDBConstants,
	           ParameterNames,
		       XDBConfigMsgID,
		       DBObjectMsgID,
		       Constants
{
    /**
     * Cache key for the shared XDBConfigObject. getXDBConfigBean and getXDBConfigBeanForFirstTime
     * read and store under it, and resetBean removes it so the next lookup builds a new object.
     */
    static final String XDBCONFIG_BEAN="xdbConfigBean";
    
    public XDBConfigController()
    {
	   logDebugMessage("XDBConfigController called...");
    }
    
    /**
     * Maps an event name to the page path to render. Each page-selection event runs the object's
     * own initializer on that page's details bean before naming the page. Row events delegate to
     * handlers that may return null when the request has no pageName, and only then does the final
     * super.onEvent fallback run. Every other branch sets newPage itself, including the catch-all
     * default branch.
     */
    protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException
    {
	   logDebugMessage("onEvent method called for XDBConfigController, event is: " + event);

	   String newPage = null;
       HttpServletRequest request = pageInfo.getServletRequest();
       // If XDB is not installed, show appropriate error
              
       if(!isXDBInstalled(pageInfo))
       {
           Hashtable errors = new Hashtable();           
           ResourceBundle rb = NLSUtil.getBundle(XDBErrMsg.class.getName(),pageInfo.getServletRequest());
           errors.put("titleText", rb.getString("XDB_SETUP_ERROR"));
           errors.put("mainText",  rb.getString("XDB_NOT_INSTALLED"));
           request.setAttribute("errors",errors);
           
           return request.getParameter("pageName");
       }
       
	   try
	   {
	        // The selection branches all follow one pattern: fetch the cached object through
	        // getBean, take its initializer, then call initializeBean with the object, the target
	        // page bean and the object's connection.
	        if ("xdbCfgSelMimeMapping".equals(event))
		    {		          
               // show the MIME mappings page

	           XDBConfigObject configObj=(XDBConfigObject)getBean(pageInfo);

	           logDebugMessage("Initializing XDBConfigObject....");
	           
	           XDBConfigInitializer configInit = (XDBConfigInitializer)configObj.getInitializer();
	           newPage = "/database/xdb/config/mimeMappings";
	           
	           // The initializer runs after newPage is set. If it throws AdminObjectException,
	           // control jumps to the catch below and the page path is never returned.
	           configInit.initializeBean(configObj, configObj.getMimeMapPageBean(), configObj.getEMConnection());
                       
		    }    
		    else if ("xdbCfgSelOtherMapping".equals(event))
		    {
               // show the other mappings page

               // Get the bean.
               XDBConfigObject configObj=(XDBConfigObject)getBean(pageInfo);
              
               logDebugMessage("Initializing XDBConfigObject....");

               XDBConfigInitializer configInit = (XDBConfigInitializer) configObj.getInitializer();
	           newPage = "/database/xdb/config/otherMappings";
                 
	           configInit.initializeBean(configObj,configObj.getOtherMapPageBean(), configObj.getEMConnection());
		    }    
		    else if ("xdbCfgSelNFSParameters".equals(event))
		    {
               // show the NFS parameters page

               // Get the bean.
               XDBConfigObject configObj=(XDBConfigObject)getBean(pageInfo);
              
               logDebugMessage("Initializing XDBConfigObject....");

               XDBConfigInitializer configInit = (XDBConfigInitializer) configObj.getInitializer();
	           newPage = "/database/xdb/config/nfsParameters";
                 
	           configInit.initializeBean(configObj,configObj.getNFSParametersPageBean(), configObj.getEMConnection());
		    }
            else if ("disableNFSParameters".equals(event))
            {
               // disable the NFS parameters

               // Get the bean.
               XDBConfigObject configObj = (XDBConfigObject) getBean(pageInfo);
              
               XDBConfigInitializer configInit = (XDBConfigInitializer) configObj.getInitializer();
    	       newPage = "/database/xdb/config/mainPage";
                 
               // disableBean hands back a Hashtable that is published as the "info" attribute, so
               // the main page shows its result as a notice rather than as errors.
               Hashtable info = configInit.disableBean(configObj, configObj.getNFSParametersPageBean(),configObj.getEMConnection());
               request.setAttribute("info", info);
		    }    
		    else if ("xdbCfgWelcomeFile".equals(event))
		    {
               // show the welcome file list page

               // Get the bean
               XDBConfigObject configObj=(XDBConfigObject)getBean(pageInfo);
              
               logDebugMessage("Initializing XDBConfigObject....");
               XDBConfigInitializer configInit=(XDBConfigInitializer)configObj.getInitializer();
               newPage = "/database/xdb/config/welcomeFileList";
               configInit.initializeBean(configObj,configObj.getWelcomePageBean(), configObj.getEMConnection());
		    }
		    else if("xdbCfgReDisplay".equals(event))
		    {
               // refresh only logs, so a redisplay shows the main page with whatever the cached
               // object already holds.
               refresh(pageInfo);
               newPage = "/database/xdb/config/mainPage";    
		    } 
		    else if("addRows".equals(event))
		    {
               // Each row handler first copies the posted form into the page bean. On errors it
               // returns the request's pageName so that the same page redisplays.
               newPage = onAddRowsEvent(pageInfo);
		    }
		    else if("xdbCfgLangMapAddRows".equals(event))
		    {
               newPage = onAddRowsEventForLangMapping(pageInfo);
		    }
		    else if("xdbCfgEncMapAddRows".equals(event))
		    {
               newPage = onAddRowsEventForEncMapping(pageInfo);
		    }
		    else if("xdbCfgCharMapAddRows".equals(event))
		    {
               newPage = onAddRowsEventForCharMapping(pageInfo);
		    }
		    else if("delRow".equals(event))
		    {
               newPage = onDeleteRowEvent(pageInfo);
		    }		   
            else if(event.equals("DISPLAY_XDB_CONFIG_MAIN_PAGE"))
            {
               //callBack from progress page
               
               newPage = "/database/xdb/config/mainPage";
               XDBConfigObject configObj=(XDBConfigObject)getBean(pageInfo);
              
               logDebugMessage("Initializing XDBConfigObject....");
               XDBConfigInitializer configInit=(XDBConfigInitializer)configObj.getInitializer();
               configInit.initializeBean(configObj, configObj.getMainPageBean(), configObj.getEMConnection());
            }
		    else
		    {
               //the default page to be displayed
               newPage = "/database/xdb/config/mainPage";

               // The old cached object is dropped first, so the lookup below is meant to find
               // nothing under the key and build a new object for this visit.
               resetBean(pageInfo);
               // The first-time lookup skips the permission read. That read is left to
               // ProcessingCode.initializeMainPage, which runs as the progress step.
               XDBConfigObject configObj = getXDBConfigBeanForFirstTime(pageInfo);
               
               ResourceBundle xdbBundle = NLSUtil.getBundle(XDBConfigMsg.class.getName(), request);
               String header = xdbBundle.getString("XDBCONFIG_TITLE");

               // The step name added below matches the ProcessingCode method name
               // initializeMainPage. The primary and secondary messages are left empty.
               ProcessingCode processingObject = new ProcessingCode();
               processingObject.setXDBConfigObject(configObj);

               ProcessBean pb = new ProcessBean();

               pb.setProcessingObject(processingObject);   
               pb.setPrimaryMessage("");
               pb.addStep("initializeMainPage","");
               pb.setPageHeader(header);
               pb.setSecondaryMessage("");

               // target and type are carried into the return URL so that the callback lands on the
               // same database target.
               String target = request.getParameter("target");
               String type = request.getParameter("type");

               // The cancel URL is taken from the first source that has one: the request
               // parameter, then the controller cache, then the session attribute. It can still be
               // null if none of them holds one.
               String cancelurl = "";
               
               if(request.getParameter("cancelURL") != null)
               {
                  cancelurl = request.getParameter("cancelURL");
               }
               else
               {
                  cancelurl = (String) getCachedObject(pageInfo, "cancelURL");
                  if(cancelurl == null)
                     cancelurl = (String) request.getSession().getAttribute("cancelURL");
               }
                  
               //if the process fails, control goes to the cancel URL
               pb.setErrorURL(cancelurl);

               // Return to XDBConfig UI   
               Hashtable hash1 = new Hashtable();
               // Hashtable rejects null keys and values, so the request must carry both type and
               // target here. Otherwise put throws NullPointerException.
               hash1.put("type",type);
               hash1.put("target",target);
               hash1.put("event", "DISPLAY_XDB_CONFIG_MAIN_PAGE");
               // For example, with context path /em and servlet path /console, the base becomes
               // /em/console/database/xdb/XDBConfig, and URLUtil.getURL adds type, target and
               // event to it.
               String sReturnURL = URLUtil.getURL(request.getContextPath() + request.getServletPath() + "/database/xdb/XDBConfig", hash1);
               pb.setReturnURL(sReturnURL);
               pb.setSelectedGlobalTabOrButton("targets");
               pb.setSelectedGlobalHeader("allTargets");
               // The process bean is stored in the request before the forward is built from that
               // same request. The forward is registered on pageInfo while newPage still names the
               // main page.
               pb.storeData(request);

               // Get the page forward instance with all parameters required for it.
               PageForward pageForward = ProgressPageUtils.getPageForwardForProgressPage(request, pb);
               setPageForward(pageInfo, pageForward);
            } 
	    }
        catch (AdminObjectException excp)
        {
           // Any AdminObjectException from the branches above reaches the caller as an IOException
           // that carries only the original message.
           logException("Exception while initializing", excp, Log4jLevel.DEBUG);        
           throw new IOException(excp.getMessage());
        }
        
        // newPage is null only when a row handler returned the request's missing pageName.
        if (newPage == null)
        {
	       newPage = super.onEvent(event, pageInfo);
	    }

        logDebugMessage("XDBConfigController onEvent method returned :" + newPage);
	    
	    return newPage;
    }


    /**
     * The main page path is the same one the default event branch and the cancel handling return
     * to.
     */
    protected String getDefaultPage()
    {
	   logDebugMessage("getDefaultPage called for XDBConfigController");

	   return "/database/xdb/config/mainPage";
    }


    /**
     * The main page gets a single crumb with an empty destination, since it is the current page.
     * Sub-pages delegate to XDBUtil with the request parameters so their crumbs can link back.
     */
    protected void addPageBreadCrumbs(PageInfo pageInfo, String destPage, Vector vLinks)
    {
       logDebugMessage("XDBConfigController.addPageBreadCrumbs() called...");
       HttpServletRequest req = pageInfo.getServletRequest();

	   ResourceBundle rb = NLSUtil.getBundle(XDBConfigMsg.class.getName(),req);

	   if("/database/xdb/config/mainPage".equals(destPage))
       {
 		  Link link = new Link();
          link.setName(rb.getString("XDBCONFIG_TITLE"));
          link.setDestination("");
          link.setText(rb.getString("XDBCONFIG_TITLE"));
          
          vLinks.add(link);          
       }
       else
       {
   	      XDBUtil.addXDBConfigPageBreadCrumbs(getRequestParams(pageInfo), destPage, vLinks);
       }
    }

    /**
     * Returns the shared cached XDBConfigObject typed as Object. The onEvent branches cast it
     * back.
     */
    protected Object getBean(PageInfo pageInfo)
    {
       logDebugMessage("XDBConfigController.getBean() called...");

       return getXDBConfigBean(pageInfo);
    }


    /**
     * The file name about to be rendered is recorded as the commit page. For each known page, the
     * matching details bean is exposed as both objectBean and defaultBean. The main page's cancel
     * URL leads to the sitemap, and the sub-pages' cancel URLs come from XDBUtil with the "cancel"
     * action. Unknown pages get no bean, only the resource bundle.
     */
    protected void setRequestAttributes(PageInfo pageInfo)
    {
	   logDebugMessage("XDBConfigController().setRequestAttributes() called...");

       super.setRequestAttributes(pageInfo);
       
	   HttpServletRequest request = pageInfo.getServletRequest();
       String pageName = pageInfo.getFileName();

       XDBConfigObject configObj = getXDBConfigBean(pageInfo);
       // onCancel later reads this commit page back to choose which sub-page's data to revert.
       configObj.setCommitPage(pageName);
       
	   if(pageName.equalsIgnoreCase("/database/xdb/config/mainPage"))
       {
          logDebugMessage("Setting MainPageDetailsBean...");
          request.setAttribute("objectBean", configObj.getMainPageBean());
          request.setAttribute("defaultBean", configObj.getMainPageBean());
		  request.setAttribute("cancelURL", getBackURL(pageInfo));
       }
	   else if(pageName.equalsIgnoreCase("/database/xdb/config/mimeMappings"))
       {       
          request.setAttribute("objectBean", configObj.getMimeMapPageBean());
          request.setAttribute("defaultBean", configObj.getMimeMapPageBean());
		  request.setAttribute("cancelURL", XDBUtil.getXDBConfigURL(getRequestParams(pageInfo), "cancel"));
       }
	   else if(pageName.equalsIgnoreCase("/database/xdb/config/otherMappings"))
       {       
          request.setAttribute("objectBean", configObj.getOtherMapPageBean());
          request.setAttribute("defaultBean", configObj.getOtherMapPageBean());
		  request.setAttribute("cancelURL", XDBUtil.getXDBConfigURL(getRequestParams(pageInfo), "cancel"));
       }
	   else if(pageName.equalsIgnoreCase("/database/xdb/config/nfsParameters"))
       {
          request.setAttribute("objectBean", configObj.getNFSParametersPageBean());
          request.setAttribute("defaultBean", configObj.getNFSParametersPageBean());
		  request.setAttribute("cancelURL", XDBUtil.getXDBConfigURL(getRequestParams(pageInfo), "cancel"));
       }
	   else if(pageName.equalsIgnoreCase("/database/xdb/config/welcomeFileList"))
       {
          request.setAttribute("objectBean", configObj.getWelcomePageBean());
          request.setAttribute("defaultBean", configObj.getWelcomePageBean());
		  request.setAttribute("cancelURL", XDBUtil.getXDBConfigURL(getRequestParams(pageInfo), "cancel"));
       }

       // The bundle is wrapped as a BundleDataObject so the page templates can look up config
       // messages by key.
       request.setAttribute("xdbConfigResBundle", new BundleDataObject(NLSUtil.getBundle(XDBConfigMsg.class.getName(), request)));

    }

    protected String getBackURL(PageInfo pageInfo)
    {
       // The URL targets the database sitemap with event doLoad and the schema page number from
       // SitemapConstants.
       String baseURL = pageInfo.getServletRequest().getContextPath() + "/console/database/instance/sitemap?event=doLoad&pageNum=" + SitemapConstants.SCHEMA_STR;
       // ParamUtil copies target, type, cmeTarget and cmeType from the current request onto the
       // URL so the sitemap opens for the same target.
       baseURL = ParamUtil.appendParams(baseURL, "target,type,cmeTarget,cmeType", pageInfo.getServletRequest());
       return baseURL;
    }

    /**
     * Order of work: onSubmitForm copies the form into the bean and validates it, because the
     * event is apply. If that succeeds and the page is unchanged, a "no changes" notice is shown
     * and the page stays. Otherwise onApply commits. Any non-empty result keeps the user on the
     * same page. Success shows a page-specific update message, and sub-pages then go back to the
     * main page.
     */
    protected String handleApply(PageInfo pageInfo) throws ServletException, IOException
    {
       HttpServletRequest servletRequest = pageInfo.getServletRequest();
       String pageName = servletRequest.getParameter("pageName");
       logDebugMessage("XDBConfigController.handleApply called for page name: " + pageName);

       Hashtable errors = onSubmitForm(pageInfo);


       XDBConfigObject configObj = getXDBConfigBean(pageInfo);
       ResourceBundle configObjMsgBundel = NLSUtil.getBundle(XDBConfigMsg.class.getName(), servletRequest);
       ResourceBundle dbObjMsgBundel = NLSUtil.getBundle(DBObjectMsg.class.getName(), servletRequest);

       if(errors == null || errors.isEmpty())
       {
          // When the object reports no change for this page, resetStartIndex runs and nothing is
          // committed.
          if(!configObj.isPageChanged(pageName))
          {
             configObj.resetStartIndex(pageName);
             
             // The same table is reused to carry the notice, published under "info" rather than
             // "errors".
             errors.put("titleText", dbObjMsgBundel.getString("INFORMATION"));
             errors.put("mainText", configObjMsgBundel.getString("XDBCONFIG_NOCHANGES"));
        	 servletRequest.setAttribute("info", errors);
             
             return pageName;
          }

		  // onApply returns an empty table on success, so the check below then falls through to
		  // the success path.
		  errors = onApply(pageInfo);
       }

       if(errors != null && !errors.isEmpty())
       {
          servletRequest.setAttribute("errors", errors);
          
          String title = (String) errors.get("titleText");

          // A title equal to the literal "Information" is treated as a notice. The cached sqlError
          // is cleared and the table moves from "errors" to "info".
          if(title != null && title.equals("Information"))
          {
             removeCachedObject(pageInfo, "sqlError");
             servletRequest.setAttribute("errors", null);
        	 servletRequest.setAttribute("info", errors);
          }
          else if(title != null && title.equals(dbObjMsgBundel.getString("SQL_ERROR")))
          {
             // For a SQL error title, the error text is cached as sqlError so that it survives
             // past this request.
             setCachedObject(pageInfo, "sqlError", errors.get("mainText"));
          }

          return pageName;
       }

       String pageMsg = getPageDependentUpdMsg(pageInfo, configObjMsgBundel);
       Hashtable info = new Hashtable();
       info.put("titleText", dbObjMsgBundel.getString("UPDATE_MESSAGE"));
       info.put("mainText", pageMsg);
       servletRequest.setAttribute("info", info);

       logDebugMessage("XDBConfigController.handleApply ended for page name: " + pageName);
       pageName = getReturnPageOnApply(pageInfo);

   	   return pageName;
    }

    /**
     * Picks the success message key from the request's pageName. Any other page name, including
     * null, yields an empty message.
     */
    protected String getPageDependentUpdMsg(PageInfo pageInfo, ResourceBundle rb)
    {
        String msg = "";
        HttpServletRequest servletReq = pageInfo.getServletRequest();
        String pageName = servletReq.getParameter("pageName");

        if("/database/xdb/config/mainPage".equals(pageName))
           msg = rb.getString("XDBCONFIG_MAINPAGESAVE");
        else if("/database/xdb/config/mimeMappings".equals(pageName))
           msg = rb.getString("XDBCONFIG_MIMEPAGESAVE");
        else if("/database/xdb/config/otherMappings".equals(pageName))
           msg = rb.getString("XDBCONFIG_OTHERMAPPAGESAVE");
        else if("/database/xdb/config/welcomeFileList".equals(pageName))
           msg = rb.getString("XDBCONFIG_WELCOMEFILESAVE");
        else if("/database/xdb/config/nfsParameters".equals(pageName))
           msg = rb.getString("NFS_PARAMETERS_SAVE");

        return msg;
   }
   
    /**
     * Commits the page named by the request through the shared object. Errors come back in a
     * Hashtable using the titleText and mainText keys, and the table is empty on success.
     */
    protected Hashtable onApply(PageInfo pageInfo) throws ServletException, IOException
    {
	   String pageName = pageInfo.getServletRequest().getParameter("pageName");

	   logDebugMessage("Entering XDBConfigController.onApply() method called for " + pageName);
       
       Hashtable errors = new Hashtable();

	   try
	   {
            XDBConfigObject configObj = getXDBConfigBean(pageInfo);

           //set the page name which needs to be saved to xdbConfigurationObject
           configObj.setCommitPage(pageName);

           configObj.commit();
	   }
	   catch(AdminObjectInfoException e)
	   {
          // AdminObjectInfoException is turned into a table by the inherited
          // catchAdminObjectInfoException, which supplies its own titles.
          errors = catchAdminObjectInfoException(e, pageInfo);
	   }
       catch(AdminObjectException  e)
	   {
          errors = new Hashtable();
          
          // Any other AdminObjectException is reported with the SQL_ERROR title. handleApply
          // recognises that title and caches the message as sqlError.
          ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), pageInfo.getServletRequest());
          errors.put("titleText", rb.getString("SQL_ERROR"));
          errors.put("mainText", e.getMessage());
	   }

       logDebugMessage("Exiting XDBConfigController.onApply() method called for " + pageName);
	   return errors;
    }

    
    /**
     * The page comes from the commit page stored on the object, not from the request. Cancelling a
     * sub-page reverts that page's data on the object and returns to the main page. The main page
     * and unknown pages fall through to super.onCancel.
     */
    protected String onCancel(PageInfo pageInfo)
    {
       XDBConfigObject configObj = getXDBConfigBean(pageInfo);
	   String pageName = configObj.getCommitPage();

       logDebugMessage("XDBConfigController.onCancel() method called for pageName:[" + pageName +"]....");
       
	   String newPage = null;
	   
	   if(pageName.equalsIgnoreCase("/database/xdb/config/mimeMappings"))  
	   {
	      newPage = "/database/xdb/config/mainPage";
		  configObj.revertMimeMapData();
	   }
	   else if(pageName.equalsIgnoreCase("/database/xdb/config/otherMappings"))  
		{
			newPage = "/database/xdb/config/mainPage";
			configObj.revertOtherMapData();
	   }
	   else if(pageName.equalsIgnoreCase("/database/xdb/config/nfsParameters"))  
		{
			newPage = "/database/xdb/config/mainPage";
			configObj.revertNFSParametersData();
	   }
	   else if(pageName.equalsIgnoreCase("/database/xdb/config/welcomeFileList"))
		{
			newPage = "/database/xdb/config/mainPage";
			configObj.revertWelcomeFileData();
	   }

       if(newPage == null)
	       return super.onCancel(pageInfo);

	   return newPage;
    }
    

    /**
     * Only logs, so the redisplay branch shows the current state without reloading.
     */
    protected void refresh(PageInfo pageInfo)
    {
	   logDebugMessage("XDBConfigController.refresh() method called...");
    }


    /**
     * The base class does its sort handling first. The page to show and its beans are then chosen
     * from the request's source parameter.
     */
    protected String handleSort(PageInfo pageInfo) throws IOException, ServletException
    {
	   logDebugMessage(" ### XDBConfigController.handleSort() called....");

       String newPage = super.handleSort(pageInfo);

       HttpServletRequest servletReq = pageInfo.getServletRequest();
       String source = servletReq.getParameter("source");

       // The base result is replaced, so with no source parameter the method returns an empty page
       // path.
       newPage = getBeanForTableSource(source, pageInfo);       

	   logDebugMessage(" ### XDBConfigController.handleSort() completed....");

	   return newPage;
    }

    /**
     * Mirrors handleSort: the base goto handling runs, then the page and beans are chosen from the
     * source parameter, with the same empty-path result when source is missing.
     */
    protected String handleGoto(PageInfo pageInfo)throws IOException, ServletException
    {
        logDebugMessage(" ###### XDBConfigController.handleGoto method called..");

       String newPage = super.handleGoto(pageInfo);

       HttpServletRequest servletReq = pageInfo.getServletRequest();
       String source = servletReq.getParameter("source");

       newPage = getBeanForTableSource(source, pageInfo);       

        logDebugMessage(" ###### XDBConfigController.handleGoto method completed..");

       return newPage;
    }


    /**
     * Rows are added only when the posted form copies into the bean without errors. Otherwise the
     * request's pageName is returned so the page redisplays with the errors set by errorsSetup.
     * The row count comes from the page bean's getAddRows. The NFS page has two tables, chosen by
     * the source parameter.
     */
    protected String onAddRowsEvent(PageInfo pageInfo)
    {
	   HttpServletRequest request = pageInfo.getServletRequest();
	   String pageName = request.getParameter("pageName");
       
       logDebugMessage(" ### XDBConfigController.addRows Event called for XDBConfigController for page: " + pageName);
       
       Hashtable errors = new Hashtable();
       errors = onSubmitForm(pageInfo);
       
       // onSubmitForm always builds its own table, so the value returned here is never null. An
       // empty table means success.
       if(errors != null && errors.isEmpty())
       {
          SimpleTableUIDataSource uiBean = null;
          int numRows = -1;
          XDBConfigObject configBean = getXDBConfigBean(pageInfo);
          // blockSize is only written to the log. It keeps the default 10 for page names that
          // match no branch, while numRows stays at -1.
          int blockSize = 10;
          String source = request.getParameter("source");
          
          if("/database/xdb/config/mimeMappings".equalsIgnoreCase(pageName))
          {
             uiBean = configBean.getMimeMapPageBean().getMimeMapDataSourceUI(); 
             numRows = configBean.getMimeMapPageBean().getAddRows();
             // The MIME and welcome beans hold their page size as a String, so a value that is not
             // numeric throws NumberFormatException here. The NFS bean returns an int.
             blockSize = Integer.parseInt(configBean.getMimeMapPageBean().getMaxDisplayRows());
          }
		  else if("/database/xdb/config/welcomeFileList".equalsIgnoreCase(pageName))
          {
             uiBean = configBean.getWelcomePageBean().getWelcomeFileUI(); 
             numRows = configBean.getWelcomePageBean().getAddRows();
             blockSize = Integer.parseInt(configBean.getWelcomePageBean().getMaxDisplayRows());
          }
		  else if("/database/xdb/config/nfsParameters".equalsIgnoreCase(pageName))
          {
             // Any source other than NFSClientsDataSourceUI, including null, adds rows to the
             // export paths table.
             if("NFSClientsDataSourceUI".equalsIgnoreCase(source))
             {
                uiBean = configBean.getNFSParametersPageBean().getNFSClientsDataSourceUI(); 
             }
             else
             {
                uiBean = configBean.getNFSParametersPageBean().getNFSExportPathsDataSourceUI(); 
             }

             numRows = configBean.getNFSParametersPageBean().getAddRows();
             blockSize = configBean.getNFSParametersPageBean().getMaxDisplayRows();
          }

          if(uiBean != null)
          {
             uiBean.addRows(numRows);
             logDebugMessage("uiBean class name is:["+uiBean.getClass().getName()+"], numRows is:[" + numRows + "], blocksize is:[" + blockSize);
          }
          else
          {
             logDebugMessage("ERROR: uiBean is null..");
          }

          // After success, the page and its request beans come from the table source, not from
          // pageName.
          pageName = getBeanForTableSource(source, pageInfo);       
       }

       logDebugMessage("#### XDBConfigController.onAddRowsEvent returns pageName:[" + pageName + "]");
       return pageName;       
    }


     /**
      * The same submit-then-add pattern as onAddRowsEvent, fixed to the language mapping table of
      * the other-mappings bean. The encoding and character set variants below differ only in the
      * table and the source key passed on.
      */
     protected String onAddRowsEventForLangMapping(PageInfo pageInfo)
    {
	   String pageName = pageInfo.getServletRequest().getParameter("pageName");
       logDebugMessage("addRowsEventForLangMapping Event called for XDBConfigController for page: " + pageName);
       
       Hashtable errors = new Hashtable();
       errors = onSubmitForm(pageInfo);
       
       if(errors != null && errors.isEmpty())
       {
          XDBConfigObject configBean = getXDBConfigBean(pageInfo);
          SimpleTableUIDataSource uiBean = configBean.getOtherMapPageBean().getLangMapDataSourceUI();
          uiBean.addRows(configBean.getOtherMapPageBean().getAddRows());

          // The source key is passed as a literal because the table is fixed for this event. It
          // resolves to the other-mappings page.
          pageName = getBeanForTableSource("langMapDataSourceUI", pageInfo);       
       }

       return pageName;       
    }

    /**
     * The encoding mapping variant: rows go into the encoding table, and the page is resolved
     * through the encMapDataSourceUI key.
     */
    protected String onAddRowsEventForEncMapping(PageInfo pageInfo)
    {
	   String pageName = pageInfo.getServletRequest().getParameter("pageName");
       logDebugMessage("addRowsEventForEncMapping Event called for XDBConfigController for page: " + pageName);
       
       Hashtable errors = new Hashtable();
       errors = onSubmitForm(pageInfo);
       
       if(errors != null && errors.isEmpty())
       {

          XDBConfigObject configBean = getXDBConfigBean(pageInfo);
          SimpleTableUIDataSource uiBean = configBean.getOtherMapPageBean().getEncMapDataSourceUI();
          uiBean.addRows(configBean.getOtherMapPageBean().getAddRows());

          pageName = getBeanForTableSource("encMapDataSourceUI", pageInfo);       
       }

       return pageName;       
    }

    /**
     * The character set variant: rows go into the charset table, and the page is resolved through
     * the charSetDataSourceUI key.
     */
    protected String onAddRowsEventForCharMapping(PageInfo pageInfo)
    {
	   String pageName = pageInfo.getServletRequest().getParameter("pageName");
       logDebugMessage("addRowsEventForCharMapping Event called for XDBConfigController for page: " + pageName);
       
       Hashtable errors = new Hashtable();
       errors = onSubmitForm(pageInfo);
       
       if(errors != null && errors.isEmpty())
       {
          XDBConfigObject configBean = getXDBConfigBean(pageInfo);
          SimpleTableUIDataSource uiBean = configBean.getOtherMapPageBean().getCharSetDataSourceUI();
          uiBean.addRows(configBean.getOtherMapPageBean().getAddRows());

          pageName = getBeanForTableSource("charSetDataSourceUI", pageInfo);       
       }

       return pageName;       
    }


    /**
     * Removes the row at the request's delIndx, passed on as a String, from the table named by
     * source. This happens only after the form copies into the bean cleanly. The other-mappings
     * bean takes a table number: 1 for language, 2 for encoding, 3 for character set, and the same
     * number selects the table from getMappingDataSourceUI. For example, source encMapDataSourceUI
     * with delIndx "4" calls removeDataAt("4", 2).
     */
    protected String onDeleteRowEvent(PageInfo pageInfo)
     {
        HttpServletRequest servletReq = pageInfo.getServletRequest();
        String pageName = servletReq.getParameter("pageName");
        String rowIndex = servletReq.getParameter("delIndx");
        String source = servletReq.getParameter("source");

        logDebugMessage("XDBConfigController.onDeleteRowEvent called for :" + pageName + " for row index: " + rowIndex  + " for source: " + source);

        int maxRow = 0;
        SimpleTableUIDataSource dataSource = null;

        XDBConfigObject configObj = getXDBConfigBean(pageInfo);

        Hashtable errors = onSubmitForm(pageInfo);

        if(errors != null && errors.isEmpty())
        {
           // The comparisons are case-insensitive and dereference source, so a delete request has
           // to carry a source parameter.
           if(source.equalsIgnoreCase("mimeMapDataSourceUI"))
           {
              pageName = "/database/xdb/config/mimeMappings";
              XDBConfigMimeMapPageDetailsBean bean = configObj.getMimeMapPageBean();

              bean.removeDataAt(rowIndex);
              // The MIME, other-mappings and welcome beans hold their page size as a String that
              // must parse as an int. The NFS bean returns an int directly.
              maxRow = Integer.parseInt(bean.getMaxDisplayRows());
              dataSource = bean.getMimeMapDataSourceUI();

              servletReq.setAttribute("objectBean", bean);
              servletReq.setAttribute("defaultBean", bean);
           }
           else if(source.equalsIgnoreCase("langMapDataSourceUI"))
           {
              pageName = "/database/xdb/config/otherMappings";
              XDBConfigOtherMapPageDetailsBean bean = configObj.getOtherMapPageBean();

              bean.removeDataAt(rowIndex, 1);
              maxRow = Integer.parseInt(bean.getMaxDisplayRows());
              dataSource = bean.getMappingDataSourceUI(1);

              servletReq.setAttribute("objectBean", bean);
              servletReq.setAttribute("defaultBean", bean);
           }
           else if(source.equalsIgnoreCase("encMapDataSourceUI"))
           {
              pageName = "/database/xdb/config/otherMappings";
              XDBConfigOtherMapPageDetailsBean bean = configObj.getOtherMapPageBean();

              bean.removeDataAt(rowIndex, 2);
              maxRow = Integer.parseInt(bean.getMaxDisplayRows());
              dataSource = bean.getMappingDataSourceUI(2);

              servletReq.setAttribute("objectBean", bean);
              servletReq.setAttribute("defaultBean", bean);
           }
           else if(source.equalsIgnoreCase("charSetDataSourceUI"))
           {
              pageName = "/database/xdb/config/otherMappings";
              XDBConfigOtherMapPageDetailsBean bean = configObj.getOtherMapPageBean();

              bean.removeDataAt(rowIndex, 3);
              maxRow = Integer.parseInt(bean.getMaxDisplayRows());
              dataSource = bean.getMappingDataSourceUI(3);

              servletReq.setAttribute("objectBean", bean);
              servletReq.setAttribute("defaultBean", bean);
           }
           else if(source.equalsIgnoreCase("welcomeFileUI"))
           {
              pageName = "/database/xdb/config/welcomeFileList";
              XDBConfigWelcomePageDetailsBean bean = configObj.getWelcomePageBean();

              bean.removeDataAt(rowIndex);
              maxRow = Integer.parseInt(bean.getMaxDisplayRows());
              dataSource = bean.getWelcomeFileUI();

              servletReq.setAttribute("objectBean", bean);
              servletReq.setAttribute("defaultBean", bean);
           }
           else if(source.equalsIgnoreCase("NFSClientsDataSourceUI"))
           {
              pageName = "/database/xdb/config/nfsParameters";
              NFSParametersPageDetailsBean bean = configObj.getNFSParametersPageBean();

              bean.removeDataAtForClientsUI(rowIndex);
              maxRow = bean.getMaxDisplayRows();
              dataSource = bean.getNFSClientsDataSourceUI();

              servletReq.setAttribute("objectBean", bean);
              servletReq.setAttribute("defaultBean", bean);
           }
           else if(source.equalsIgnoreCase("NFSExportPathsDataSourceUI"))
           {
              pageName = "/database/xdb/config/nfsParameters";
              NFSParametersPageDetailsBean bean = configObj.getNFSParametersPageBean();

              bean.removeDataAtForPathsUI(rowIndex);
              maxRow = bean.getMaxDisplayRows();
              dataSource = bean.getNFSExportPathsDataSourceUI();

              servletReq.setAttribute("objectBean", bean);
              servletReq.setAttribute("defaultBean", bean);
           }

           // The table, page size and deleted index are handed to XDBUtil after the removal, so it
           // works on the table as it is once the row is gone.
           XDBUtil.resetFirstVisibleRow(dataSource, maxRow, rowIndex);
        }

        return pageName;
    }

    /**
     * Copies request parameters into the current page's details bean, recording conversion
     * problems in the table. Any such problem returns at once, before validation. Object-level
     * validate runs only when the request's event is "apply", in any case. The returned table is
     * never null, and an empty table means success.
     */
    protected Hashtable onSubmitForm(PageInfo pageInfo)
    {		
        Hashtable errors = new Hashtable();
        String pageName = pageInfo.getServletRequest().getParameter("pageName");
        String event = pageInfo.getServletRequest().getParameter("event");

        logDebugMessage("onSubmitForm called for page: " +pageName);

        XDBConfigObject configObject = getXDBConfigBean(pageInfo);
        // The commit page is updated on every submit, so onCancel and onApply see the page the
        // user last posted.
        configObject.setCommitPage(pageName);

        if("/database/xdb/config/mainPage".equalsIgnoreCase(pageName))
        {
           XDBConfigMainPageDetailsBean bean = configObject.getMainPageBean();
           // BeanUtils sets the bean's properties from matching request parameters and puts any
           // failure into errors instead of throwing.
           oracle.sysman.db.adm.util.BeanUtils.setPropertiesFromRequest(bean, pageInfo.getServletRequest(), errors);
        }
        else if("/database/xdb/config/mimeMappings".equalsIgnoreCase(pageName))
        {
           XDBConfigMimeMapPageDetailsBean bean = configObject.getMimeMapPageBean();
           oracle.sysman.db.adm.util.BeanUtils.setPropertiesFromRequest(bean, pageInfo.getServletRequest(), errors);
        }
        else if("/database/xdb/config/otherMappings".equalsIgnoreCase(pageName))
        {
           XDBConfigOtherMapPageDetailsBean bean = configObject.getOtherMapPageBean();
           oracle.sysman.db.adm.util.BeanUtils.setPropertiesFromRequest(bean, pageInfo.getServletRequest(), errors);
        }
        else if("/database/xdb/config/nfsParameters".equalsIgnoreCase(pageName))
        {
           NFSParametersPageDetailsBean bean = configObject.getNFSParametersPageBean();
           oracle.sysman.db.adm.util.BeanUtils.setPropertiesFromRequest(bean, pageInfo.getServletRequest(), errors);
        }
        else if("/database/xdb/config/welcomeFileList".equalsIgnoreCase(pageName))
        {
           XDBConfigWelcomePageDetailsBean bean = configObject.getWelcomePageBean();
           oracle.sysman.db.adm.util.BeanUtils.setPropertiesFromRequest(bean, pageInfo.getServletRequest(), errors);
        }

        if(errors != null && !errors.isEmpty())
        {
           // errorsSetup adds the generic titleText and mainText entries to this same table, so
           // the caller receives the per-field entries plus those two.
           errorsSetup(errors, pageInfo.getServletRequest());
           return errors;
        }

        if (event != null && event.equalsIgnoreCase("apply"))
        {
           // validate adds its findings to the same table. It only runs on apply, so add-row and
           // delete-row events skip it.
           configObject.validate(errors);
        }

        if(errors != null && !errors.isEmpty())
        {
           errorsSetup(errors, pageInfo.getServletRequest());
        }
        
        logDebugMessage("leaving onSubmitForm for pageName: " + pageName);
        return errors;
    }


	/**
	 * Reads the property named by source from the current page's details bean, chosen by the
	 * request's pageName. The main page and unknown pages have no bean here, so the result is
	 * null.
	 */
	protected Object getSourceObject(PageInfo pageInfo, String source)
		throws IntrospectionException,
		InvocationTargetException,
		IllegalAccessException
	{
		XDBConfigObject configObject = getXDBConfigBean(pageInfo);
		Object bean = null;

        String pageName = pageInfo.getServletRequest().getParameter("pageName");

        logDebugMessage("getSourceObject called for pageName: " + pageName);

        if("/database/xdb/config/mimeMappings".equals(pageName))
        {
           bean = configObject.getMimeMapPageBean();
        }
        else if("/database/xdb/config/otherMappings".equals(pageName))
        {
           bean = configObject.getOtherMapPageBean();
        }
        else if("/database/xdb/config/nfsParameters".equals(pageName))
        {
           bean = configObject.getNFSParametersPageBean();
        }
        else if("/database/xdb/config/welcomeFileList".equals(pageName))
        {
           bean = configObject.getWelcomePageBean();
        }

        if(bean == null)
           return null;

        // For example, source "mimeMapDataSourceUI" on the MIME page reads that property from the
        // MIME page bean.
        return BeanUtils.readBeanProperty(bean, source);
	}


    protected String getFwdControllerPath()
    {
	   // The same path is used for the bean's destination and for the progress page's return URL.
	   return "/database/xdb/XDBConfig";
    }

    protected void resetBean(PageInfo pageInfo)
    {
       // The base reset runs first, then the shared config object is removed from the cache.
       super.resetBean(pageInfo);

       removeCachedObject(pageInfo, XDBCONFIG_BEAN);
    }

    /**
     * Picks the help topic from the rendered file name. A null or unknown name yields null.
     */
    protected String getHelpTopic(PageInfo pageInfo)
    {
       String helpTopic   = null;
       String pageName = pageInfo.getFileName();
       
       if(pageName != null && pageName.equalsIgnoreCase("/database/xdb/config/mainPage"))
       {
          helpTopic = "xmldb_cs_xdb_configuration_page";
       }
       else if(pageName != null && pageName.equalsIgnoreCase("/database/xdb/config/welcomeFileList"))
       {
          helpTopic = "xmldb_cs_welcome_file_list_page";
       }
       else if(pageName != null && pageName.equalsIgnoreCase("/database/xdb/config/otherMappings"))
       {
          helpTopic = "xmldb_cs_language_encoding_character_set_mappings_page";
       }
       else if(pageName != null && pageName.equalsIgnoreCase("/database/xdb/config/mimeMappings"))
       {
          helpTopic = "xmldb_cs_mime_mappings_page";
       }
       else if(pageName != null && pageName.equalsIgnoreCase("/database/xdb/config/nfsParameters"))
       {
          helpTopic = "xmldb_cs_xdb_nfsprotocol_page";
       }

       logDebugMessage("#### XDBConfigController.getHelpTopic returned:[" + helpTopic + "]");

       return helpTopic;
    }
    

    /**
     * The page name is read from the controller cache, not from the request. A name that matches
     * none of the pages yields a null header.
     */
    protected String getPageHeader(PageInfo pageInfo)
    {
        String header = null;
        HttpServletRequest request = pageInfo.getServletRequest();
        String pageName = (String) getCachedObject(pageInfo, "pageName");

        logDebugMessage("### XDBConfigController.getPageHeader() called for pageName:[ " + pageName +"]...");

        ResourceBundle xdbBundle = NLSUtil.getBundle(XDBConfigMsg.class.getName(), request);

        if("/database/xdb/config/mainPage".equals(pageName))
        {
           header = xdbBundle.getString("XDBCONFIG_TITLE");
        }
        else if("/database/xdb/config/mimeMappings".equals(pageName))
        {
           header = xdbBundle.getString("XDBCONFIG_MIMEMAPPINGS");
        }
        else if("/database/xdb/config/otherMappings".equals(pageName))
        {
           header = xdbBundle.getString("XDBCONFIG_OTHERMAPPINGS");
        }
        else if("/database/xdb/config/nfsParameters".equals(pageName))
        {
           header = xdbBundle.getString("XDBCONFIG_NFS_PARAMETERS");
        }
        else if("/database/xdb/config/welcomeFileList".equals(pageName))
        {
           header = xdbBundle.getString("XDBCONFIG_WELCOMELIST");
        }

        logDebugMessage("### XDBConfigController.getPageHeader() returned header:[ " + header + "]..");
        
        return header;
    }

    /**
     * On a successful apply, the four sub-pages return to the main page. The main page and any
     * other value, including null, are returned unchanged.
     */
    private String getReturnPageOnApply(PageInfo pageInfo)
    {
      String pageName = pageInfo.getServletRequest().getParameter("pageName");
       
	  if("/database/xdb/config/mimeMappings".equalsIgnoreCase(pageName) ||
	     "/database/xdb/config/otherMappings".equalsIgnoreCase(pageName) ||
         "/database/xdb/config/nfsParameters".equalsIgnoreCase(pageName) ||
		 "/database/xdb/config/welcomeFileList".equalsIgnoreCase(pageName))
	  {
		 pageName = "/database/xdb/config/mainPage";
	  }

      return pageName;
    }

    /**
     * Looks up the cached object and creates it through AdminObjectFactory when it is missing. A
     * new object is set up with the connection, the user's permissions and mode 1. Every call,
     * whether the object is new or cached, then refreshes its connection, current page info,
     * destination and request parameters, so the object always reflects the request being handled.
     */
    private XDBConfigObject getXDBConfigBean(PageInfo pageInfo)
    {
       logDebugMessage("XDBConfigController.getXDBConfigBean() called...");
       XDBConfigObject beanObj = null;

       beanObj = (XDBConfigObject) getCachedObject(pageInfo, XDBCONFIG_BEAN);

       if (beanObj == null)
       {
          try
          {
             // the bean does not exist in the session, create a new one
             beanObj = (XDBConfigObject) AdminObjectFactory.getObjectForCreate(XDBConfigObject.class.getName());

	         // The object is cached before the later setup calls. If one of them throws, beanObj
	         // is already non-null: the exception is logged, not rethrown, and the method
	         // continues with that object.
	         setCachedObject(pageInfo, XDBCONFIG_BEAN, beanObj);

             logDebugMessage("XDBConfigController.getXDBConfigBean(), new bean created with hash code: " + beanObj.hashCode());
             beanObj.setEMConnection(getEMConnection(pageInfo));
	         beanObj.readLoggedInUserPerms();
	         beanObj.setMode(1);
          }
          catch (AdminObjectException excp)
          {
             // A creation failure is logged and rethrown with the original exception as its cause.
             logException("Exception in creating admin object for XDBConfig",
                          excp, Log4jLevel.DEBUG);
             if (beanObj == null)
                throw new IllegalStateException("Exception in creating admin object for XDBConfig: " + excp.getMessage(), excp);
          }
       }
          
       // This refresh runs on every call, so callers that fetch the object several times per
       // request simply repeat it.
       beanObj.setEMConnection(getEMConnection(pageInfo));
       beanObj.setCurrentPageInfo(pageInfo);
       beanObj.setDestination(resolveURLPrefix(pageInfo, "/database/xdb/XDBConfig"));
       beanObj.setRequestParams(getRequestParams(pageInfo));

       return beanObj;
    }


    /**
     * Same as getXDBConfigBean except that a newly created object does not read the user's
     * permissions. The default event branch leaves that to the progress step run through
     * ProcessingCode.
     */
    private XDBConfigObject getXDBConfigBeanForFirstTime(PageInfo pageInfo)
    {
       logDebugMessage("XDBConfigController.getXDBConfigBean() called...");
       XDBConfigObject beanObj = null;

       beanObj = (XDBConfigObject) getCachedObject(pageInfo, XDBCONFIG_BEAN);

       if (beanObj == null)
       {
          try
          {
             // the bean does not exist in the session, create a new one
             beanObj = (XDBConfigObject) AdminObjectFactory.getObjectForCreate(XDBConfigObject.class.getName());

	         setCachedObject(pageInfo, XDBCONFIG_BEAN, beanObj);

             logDebugMessage("XDBConfigController.getXDBConfigBean(), new bean created with hash code: " + beanObj.hashCode());
             beanObj.setEMConnection(getEMConnection(pageInfo));
	         beanObj.setMode(1);
          }
          catch (AdminObjectException excp)
          {
             logException("Exception in creating admin object for XDBConfig",
                          excp, Log4jLevel.DEBUG);
             if (beanObj == null)
                throw new IllegalStateException("Exception in creating admin object for XDBConfig: " + excp.getMessage(), excp);
          }
       }
          
       beanObj.setEMConnection(getEMConnection(pageInfo));
       beanObj.setCurrentPageInfo(pageInfo);
       beanObj.setDestination(resolveURLPrefix(pageInfo, "/database/xdb/XDBConfig"));
       beanObj.setRequestParams(getRequestParams(pageInfo));

       return beanObj;
    }

    /**
     * Maps a table source name to the page that shows it and exposes that page's bean as
     * objectBean and defaultBean. The three mapping sources share the other-mappings page, and the
     * two NFS sources share the NFS page. A null or unknown source returns an empty path, not
     * null, so onEvent's super fallback does not run for it.
     */
    private String getBeanForTableSource(String source, PageInfo pageInfo)
    {
       String newPage = "";
       HttpServletRequest servletReq = pageInfo.getServletRequest();

       if(source != null )
       {
          if(source.equalsIgnoreCase("mimeMapDataSourceUI"))
          {
             newPage = "/database/xdb/config/mimeMappings";
             // Each getXDBConfigBean call also refreshes the cached object's request state. The
             // object itself is the same cached instance on both lines.
             servletReq.setAttribute("objectBean", getXDBConfigBean(pageInfo).getMimeMapPageBean());
             servletReq.setAttribute("defaultBean", getXDBConfigBean(pageInfo).getMimeMapPageBean());
          }
          else if(source.equalsIgnoreCase("langMapDataSourceUI"))
          {
             newPage = "/database/xdb/config/otherMappings";
             servletReq.setAttribute("objectBean", getXDBConfigBean(pageInfo).getOtherMapPageBean());
             servletReq.setAttribute("defaultBean", getXDBConfigBean(pageInfo).getOtherMapPageBean());
          }
          else if(source.equalsIgnoreCase("encMapDataSourceUI"))
          {
             newPage = "/database/xdb/config/otherMappings";
             servletReq.setAttribute("objectBean", getXDBConfigBean(pageInfo).getOtherMapPageBean());
             servletReq.setAttribute("defaultBean", getXDBConfigBean(pageInfo).getOtherMapPageBean());
          }
          else if(source.equalsIgnoreCase("charSetDataSourceUI"))
          {
             newPage = "/database/xdb/config/otherMappings";
             servletReq.setAttribute("objectBean", getXDBConfigBean(pageInfo).getOtherMapPageBean());
             servletReq.setAttribute("defaultBean", getXDBConfigBean(pageInfo).getOtherMapPageBean());
          }
          else if(source.equalsIgnoreCase("NFSClientsDataSourceUI") || source.equalsIgnoreCase("NFSExportPathsDataSourceUI"))
           {
              newPage = "/database/xdb/config/nfsParameters";
              servletReq.setAttribute("objectBean", getXDBConfigBean(pageInfo).getNFSParametersPageBean());
              servletReq.setAttribute("defaultBean", getXDBConfigBean(pageInfo).getNFSParametersPageBean());
           }
          else if(source.equalsIgnoreCase("welcomeFileUI"))
          {
             newPage = "/database/xdb/config/welcomeFileList";
             servletReq.setAttribute("objectBean", getXDBConfigBean(pageInfo).getWelcomePageBean());
             servletReq.setAttribute("defaultBean", getXDBConfigBean(pageInfo).getWelcomePageBean());
          }
       }
	   else
	   {
	      logMessage("Source parameter not set", Log4jLevel.DEBUG);
	   }

       return newPage;
    }

    /**
     * Overwrites titleText and mainText with the generic validation title and message and
     * publishes the table as "errors". An empty or null table is left alone.
     */
    private void errorsSetup(Hashtable errors, HttpServletRequest request)
    {
       if(errors != null && !errors.isEmpty())
       {
          ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

          errors.put("titleText", rb.getString("VALIDATION_ERROR"));
          errors.put("mainText",  rb.getString("EXAMINE_AND_CORRECT"));
          request.setAttribute("errors",errors);
       }                                               
    }

     /**
      * The processing object handed to the ProcessBean in the default event branch. It holds the
      * config object that the progress step works on.
      */
     public class ProcessingCode
    {
        int msgNum=0;
       XDBConfigObject configObj = null;

       /**
        * Must be called before initializeMainPage, which uses configObj directly.
        */
       public void setXDBConfigObject(XDBConfigObject config)
       {
          configObj = config;
       }
       //reads the logged in user's permissions into the config object
       public void initializeMainPage () throws AdminObjectException
       {
           // Any exception from the permission read, runtime ones included, is logged and rethrown
           // wrapped in AdminObjectException, so the step fails with that single exception type.
           try
           {
              logDebugMessage("Initializing XDBConfigObject....");
 
              configObj.readLoggedInUserPerms();
           }
		   catch(Exception e)
		   {
              logDebugMessage("Exception Initializing XDBConfigObject...." + e);

              throw new AdminObjectException(e);
           }
       }
    }
}
