/*
 * Drives a server-side file browser that lists directories on a remote host, within a database
 * console page flow. onEvent dispatches each browser action and picks one of three views: the
 * listing, a progress page, or a host-credentials page. It keeps one RemoteBrowser bean in the
 * controller cache and starts directory loads through a RemoteBrowserProgressBean, which the
 * progress page polls with "refresh" events until processing ends. Before a load starts,
 * onSubmitForm checks the credentials entered on the credentials page against the repository
 * connection. Error and info messages travel through three cache entries that setRequestAttributes
 * copies onto every request, and most events clear them first.
 */
package oracle.sysman.db.util.remoteBrowser;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Locale;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.adm.DBController;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.remoteBrowser.RemoteBrowser;
import oracle.sysman.emo.util.remoteBrowser.RemoteBrowserConst;
import oracle.sysman.emo.util.remoteBrowser.RemoteBrowserProgressBean;

/**
 * Keeps state across requests in cache entries named by the constants below; RB_BEAN and
 * HOST_CREDS_BEAN are also read straight from the session CacheManager in getHostCredsBean.
 */
public class RemoteBrowserController extends DBController implements RemoteBrowserConst {
   private static final Logger m_logger = Logger.getLogger(RemoteBrowserController.class);

   private static final String HOST_CREDS_BEAN = "remoteBrowserHostCredBean";
   private static final String RB_BEAN = "remoteBrowserBean";
   private static final String RB_PROG_BEAN = "remoteBrowserProgressBean";

   /**
    * Exposes the browser bean and any cached message state to the view; the messages come from the
    * cache, so they survive into requests after the one that raised them.
    */
   protected void setRequestAttributes(PageInfo pageInfo) {
      super.setRequestAttributes(pageInfo);

      HttpServletRequest request = pageInfo.getServletRequest();
      RemoteBrowser rbBean = (RemoteBrowser)getBean(pageInfo);
      
      request.setAttribute(RB_BEAN, rbBean);
      // The same bean is published under a second name, "credsBean", so views that look it up by
      // either name get one object.
      request.setAttribute("credsBean", rbBean);
      request.setAttribute("rbMessageType", getCachedObject(pageInfo, "rbMessageType"));
      request.setAttribute("rbErrors", getCachedObject(pageInfo, "rbErrors"));
      request.setAttribute("rbMessageTypes", getCachedObject(pageInfo, "rbMessageTypes"));
   }

   /**
    * Lazily creates the browser bean on first use with the client locale and context path, and
    * caches it so later requests share its listing, sort and selection state.
    */
   protected Object getBean(PageInfo pageInfo) {
      RemoteBrowser bean = (RemoteBrowser)getCachedObject(pageInfo, RB_BEAN);
      
      if (bean == null) {
         HttpServletRequest request = pageInfo.getServletRequest();
         // A new bean starts with no messages, so any left from an earlier bean are dropped.
         removeAnyMsgsInCache(pageInfo);
         bean = new RemoteBrowser(request, NLSUtil.getClientLocale(request), request.getContextPath());
         setCachedObject(pageInfo, RB_BEAN, bean);
      }

      return bean;
   }


   /**
    * Reuses a cached progress bean by resetting it with the new main bean and message tables, or
    * builds one; in both cases it is written back to the cache so a later "refresh" poll can find
    * it through the one-argument overload.
    */
   protected RemoteBrowserProgressBean getProgressBean(PageInfo pageInfo, RemoteBrowser mainBean,
                                                       Hashtable errors, Hashtable msgTypes) {
      RemoteBrowserProgressBean bean = (RemoteBrowserProgressBean)getCachedObject(pageInfo, RB_PROG_BEAN);

      if (bean == null) {
         bean = new RemoteBrowserProgressBean(pageInfo, mainBean, errors, msgTypes);
      }
      else {
         bean.reset(pageInfo, mainBean, errors, msgTypes);
      }

      setCachedObject(pageInfo, RB_PROG_BEAN, bean);

      return bean;
   }


   /**
    * Reads only; returns null if no load has been started in this cache.
    */
   protected RemoteBrowserProgressBean getProgressBean(PageInfo pageInfo) {
      return (RemoteBrowserProgressBean)getCachedObject(pageInfo, RB_PROG_BEAN);
   }


   /**
    * Sort requests from the table named "rbTbl" are applied; other sources just redisplay the
    * browser page.
    */
   protected String handleSort(PageInfo pageInfo) throws ServletException, IOException {
      HttpServletRequest request = pageInfo.getServletRequest();
      String source = request.getParameter("source");
      String value = request.getParameter("value");

      if ("rbTbl".equals(source)) {
         RemoteBrowser bean = (RemoteBrowser)getBean(pageInfo);

         if (value != null) {
            // value is the column index; a non-numeric value makes parseInt throw
            // NumberFormatException.
            int columnIndex = Integer.parseInt(value);
            String state = bean.getColumnSortingStatusString(columnIndex);

            // The flag is true unless the column currently reports "ascending", so clicking the
            // same column again flips it: null or any other state gives true, and "ascending"
            // gives false.
            bean.sort(columnIndex, (state == null || !state.equals("ascending")));
            // After reordering, the valid selection is recomputed for the browser type and the
            // request's selected item is stored again.
            bean.setValidSelection(bean.getTypeOfBrowser());
            bean.saveSelectionItem(request);
         }

         request.setAttribute(RB_BEAN, bean);
      }

      return "/database/remoteBrowser/remoteBrowser";
   }

   /**
    * Paging for "rbTbl": value "all" shows every row from index 1, a number such as "26" starts
    * the page at row 26, and a missing value falls back to 1.
    */
   protected String handleGoto(PageInfo pageInfo) throws ServletException, IOException {
      
      HttpServletRequest request = pageInfo.getServletRequest();
      String source = request.getParameter("source");
      String value = request.getParameter("value");
      if ("rbTbl".equals(source)) {
         RemoteBrowser bean = (RemoteBrowser)getBean(pageInfo);
         bean.initEvent(pageInfo);
         boolean showAll = "all".equals(value);
         bean.setShowAll(showAll);
         if (!showAll && value != null) {
            bean.setStartIndex(Integer.parseInt(value));
         }
         else {
            bean.setStartIndex(1);
         }

         bean.saveSelectionItem(request);
           request.setAttribute(RB_BEAN, bean);
      }

      return "/database/remoteBrowser/remoteBrowser";
   }

   /**
    * Every branch except "credseg_" falls through to the message step at the end, which runs only
    * when the chosen page is not the progress page; a running load reports its messages on the
    * final "refresh" poll.
    */
   protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException {
      HttpServletRequest request = pageInfo.getServletRequest();
      RemoteBrowser bean = (RemoteBrowser)getBean(pageInfo);
      Hashtable errors = new Hashtable();
      Hashtable msgTypes = new Hashtable();
      // Default text for the error banner; some branches and the final step replace it for
      // credential failures and info messages.
      String msgText = bean.getRbMsg("ERR_DIRECTORY");
      String pageName = "/database/remoteBrowser/remoteBrowser";

      if("rbLaunchWindow".equals(event)){
          removeAnyMsgsInCache(pageInfo);
          // init fills errors and msgTypes and decides whether the stored credentials are usable;
          // without them the user is sent to the credentials page instead of loading.
          bean.init(pageInfo, errors, msgTypes);
          if(bean.isCredentialsValid()){
              RemoteBrowserProgressBean progressBean = getProgressBean(pageInfo, bean, errors, msgTypes);
              progressBean.startLoadDirectory();
              // A load that finishes at once shows the listing directly; otherwise the progress
              // page polls with "refresh".
              if (! progressBean.processingDone())
                  pageName = "/database/remoteBrowser/remoteBrowserProgress";
          }
          else{
              pageName = "/database/remoteBrowser/remoteBrowserCred";
          }
      }
      else if("rbTestConnection".equals(event)){
          removeAnyMsgsInCache(pageInfo);
          // onSubmitForm returns an empty table when the credentials were verified, and a table of
          // messages when they failed or threw.
          errors = (Hashtable)onSubmitForm(pageInfo);
          if(errors != null && (! errors.isEmpty())){
              msgText = bean.getRbMsg("ERR_BAD_CREDS");
              putAnyMsgsInCache(pageInfo, msgText, errors, msgTypes, true);
              
              pageName = "/database/remoteBrowser/remoteBrowserCred";
          }
          else{
              RemoteBrowserProgressBean progressBean = getProgressBean(pageInfo, bean, errors, msgTypes);
              // Marks the listing for reload so the directory is read again with the new
              // credentials.
              bean.setReload(true);
              progressBean.startLoadDirectory();
              if (! progressBean.processingDone())
                  pageName = "/database/remoteBrowser/remoteBrowserProgress";
          }
      }
      else if("rbChangeConnection".equals(event)){
          removeAnyMsgsInCache(pageInfo);
          // The typed directory, search text and selected row are kept in the bean before leaving
          // for the credentials page, so they can be shown again on return.
          bean.saveAllData(request.getParameter("rbDirectoryText"),
                           request.getParameter("rbTblSearchText"),
                           request.getParameter("rbTblSelectedIdx"));
          bean.changeHostCreds();
          
          pageName = "/database/remoteBrowser/remoteBrowserCred";
      }
      else if("rbCancelChangeConnection".equals(event)){
          removeAnyMsgsInCache(pageInfo);
          pageName = "/database/remoteBrowser/remoteBrowser";
      }
      else if("rbGotoDirectory".equals(event)) {
          removeAnyMsgsInCache(pageInfo);
          // The progress bean is fetched before the form data is saved; startGotoDirectory(false)
          // here differs from the breadcrumb branch, which passes true.
          RemoteBrowserProgressBean progressBean = getProgressBean(pageInfo, bean, errors, msgTypes);
          bean.saveAllData(request.getParameter("rbDirectoryText"),
                           request.getParameter("rbTblSearchText"),
                           request.getParameter("rbTblSelectedIdx"));
          progressBean.startGotoDirectory(false);
          if (! progressBean.processingDone())
              pageName = "/database/remoteBrowser/remoteBrowserProgress";
      }
      else if("rbGotoSubDirectory".equals(event)) {
          removeAnyMsgsInCache(pageInfo);
          RemoteBrowserProgressBean progressBean = getProgressBean(pageInfo, bean, errors, msgTypes);
          // Only the clicked sub-directory name is passed on; unlike the other navigation
          // branches, this one does not save the form fields.
          progressBean.setSubDir(request.getParameter("rbTblSubDirName"));
          progressBean.startGotoSubDirectory();
          if (! progressBean.processingDone())
              pageName = "/database/remoteBrowser/remoteBrowserProgress";
      }
      else if("rbGotoBreadcrumbDirectory".equals(event)) {
          removeAnyMsgsInCache(pageInfo);
          RemoteBrowserProgressBean progressBean = getProgressBean(pageInfo, bean, errors, msgTypes);
          bean.saveAllData(request.getParameter("rbDirectoryText"),
                           request.getParameter("rbTblSearchText"),
                           request.getParameter("rbTblSelectedIdx"));     
          progressBean.startGotoDirectory(true);
          if (! progressBean.processingDone())
              pageName = "/database/remoteBrowser/remoteBrowserProgress";
      }
      else if (event.equals("refresh")) {
          // Progress poll: cached messages are left alone, only the progress bean state is read
          RemoteBrowserProgressBean progressBean = getProgressBean(pageInfo);

          if (progressBean != null) {
              // Messages raised by the background load are taken from the progress bean, so the
              // final step can cache them once processing is done; with no progress bean both
              // tables stay empty.
              errors = progressBean.getErrors();
              msgTypes = progressBean.getMsgTypes();
              if (! progressBean.processingDone())
                  pageName = "/database/remoteBrowser/remoteBrowserProgress";
          }
      }
      else if (event.startsWith("credseg_")) {
          // Credential-segment events are handled by submitting the form and re-showing the
          // credentials page, returning early so no messages are cached.
          onSubmitForm(pageInfo);
          return "/database/remoteBrowser/remoteBrowserCred";
      }
      else {
          // Any other event keeps the current form values and redisplays the listing.
          bean.saveAllData(request.getParameter("rbDirectoryText"),
                           request.getParameter("rbTblSearchText"),
                           request.getParameter("rbTblSelectedIdx"));               
      }

      if (!"/database/remoteBrowser/remoteBrowserProgress".equals(pageName)) {
          if (errors.isEmpty()) {
              // These checks take the message tables; putAnyMsgsInCache stores nothing while
              // errors is empty, so an info message only appears if one of them added an entry.
              if (bean.noItemsFound(errors, msgTypes)) {
                  Object [] args = {bean.getSearchCriteria()};
                  // The search criteria fill the message's placeholder.
                  msgText = bean.getRbMsg("INFO_NO_ITEMS_MATCHING_SEARCH", args);
              }
              else if (bean.foundMaxItems(errors, msgTypes)) {
                  msgText = bean.getRbMsg("INFO_MORE_THAN_2000_ITEMS");
              }

              putAnyMsgsInCache(pageInfo, msgText, errors, msgTypes, false);
          }
          else {
              // A non-empty errors table is shown as an error, with the default directory text
              // unless a branch replaced it.
              putAnyMsgsInCache(pageInfo, msgText, errors, msgTypes, true);
          }
      }
      
      return pageName;
   }
   

   /**
    * Static entry point with no controller instance, so it names the cache owner by this class
    * name; it creates and caches the browser bean if needed, then applies the host preferences
    * from the credential reference.
    */
   public static final void setInitialHostPrefs(PageInfo pageInfo, EMCredentialReference credRef) {
      HttpServletRequest request = pageInfo.getServletRequest();
      RemoteBrowser bean = 
	  (RemoteBrowser)getCachedObject(pageInfo, RemoteBrowserController.class.getName(), RB_BEAN);

      if (bean == null) {
         bean = new RemoteBrowser(request, NLSUtil.getClientLocale(request), request.getContextPath());
         setCachedObject(pageInfo, RemoteBrowserController.class.getName(), RB_BEAN, bean);		 
      }

      bean.setInitialHostPrefs(credRef);
   }


   /**
    * Returns the key unchanged for every page.
    */
   public String getCachedKey(PageInfo pageInfo, String key) {
       return key;
   }
   

   /**
    * Does nothing when errors is null or empty; otherwise it adds the title and main text to the
    * caller's errors table under "rbTitleText" and "rbMainText".
    */
   private final void putAnyMsgsInCache(PageInfo pageInfo, String msg, Hashtable errors, Hashtable msgTypes, boolean errorType) {
       boolean err = errors != null && !errors.isEmpty();

       if (err) {
           HttpServletRequest request = pageInfo.getServletRequest();
           RemoteBrowser bean = (RemoteBrowser)getBean(pageInfo);
           String msgType = null;
           String msgTitle = bean.getRbMsg("ERROR");

           // errorType true gives type "error" with the ERROR title; false gives "info" with the
           // INFO title.
           if (errorType) {
               msgType = "error";
               msgTitle = bean.getRbMsg("ERROR");
           }
           else {
               msgType = "info";
               msgTitle = bean.getRbMsg("INFO");
           }

           errors.put("rbTitleText", msgTitle);
           errors.put("rbMainText", msg);
         
           // Each value goes both to the cache, so setRequestAttributes can show it on later
           // requests, and to the current request for this render.
           setCachedObject(pageInfo, "rbMessageType", msgType);
           request.setAttribute("rbMessageType", msgType);
           setCachedObject(pageInfo, "rbErrors", errors);
           request.setAttribute("rbErrors", errors);
           setCachedObject(pageInfo, "rbMessageTypes", msgTypes);
           request.setAttribute("rbMessageTypes", msgTypes);
       }
   }

   /**
    * Clears all three message entries together so no partial message state is left.
    */
   private final void removeAnyMsgsInCache(PageInfo pageInfo) {
       removeCachedObject(pageInfo, "rbMessageType");
       removeCachedObject(pageInfo, "rbErrors");
       removeCachedObject(pageInfo, "rbMessageTypes");
   }

   // Validate the credentials provided for the host
   // and store it for later use.
   protected Hashtable onSubmitForm(PageInfo pageInfo) {
       // Acts only when the submitting page, read from the "pageName" parameter, is the
       // credentials page; any other page or a missing parameter returns an empty table.
       RemoteBrowser bean = (RemoteBrowser)getBean(pageInfo);
       
       if(bean == null)
           return null;
       
       HttpServletRequest request = pageInfo.getServletRequest();
       Hashtable errors = new Hashtable();
       Hashtable values = new Hashtable();

       // Target name and type are used to look up credential sets
       String pageName = request.getParameter("pageName");
       if (pageName == null) {
           pageName = "";
       }       
       if (pageName.equals("/database/remoteBrowser/remoteBrowserCred")){
           try {
             EMCredsSegmentBean emCredRefBean = getHostCredsBean(request); 
             EMCredentialReference emCredRef = emCredRefBean.getCredentialReference();
             if (emCredRef!=null) {
                 String targetName = request.getParameter("target");  
                 String targetType = request.getParameter("type");
                 
                 Locale locale = NLSUtil.getClientLocale(request);

                 // A reference to a stored credential set is turned into a test reference built
                 // from its credential, and that test reference is kept only if it verifies.
                 if (EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET == emCredRef.getCredReferenceType()){
                     emCredRef.getCredential();
                     bean.setTargetName(targetName);
                     bean.setTargetType(targetType);
                     emCredRef = bean.createTestEMCredentialReference(emCredRef.getCredential());
                     
                     // verifyCredentials reports failures by adding them to errors, which the
                     // caller treats as a failed test.
                     if (bean.verifyCredentials(getReposConnection(request), emCredRef, targetName, targetType, locale, errors)){
                         bean.setEMCredentialReference(emCredRef);
                     }
                 } 
                 else {
                     // Other references are verified as given; on success they are kept, and they
                     // are also saved when the user ticked the save option.
                     boolean goodCreds = bean.verifyCredentials(getReposConnection(request), emCredRef, targetName, targetType, locale, errors);

                     if (goodCreds) {
                         // Set the credential reference regardless of whether it is saved.
                         bean.setEMCredentialReference(emCredRef);

                         // If instructed, save the new credentials
                         if (emCredRefBean.isSaveCredSelected())                   
                             RemoteBrowser.saveCredential(emCredRef);                         
                     }
                 }
             }
         } catch (Exception e) {
             // Any exception is reported as one entry keyed by the HOST_TITLE message, which makes
             // errors non-empty and sends the user back to the credentials page.
             errors.put(bean.getRbMsg("HOST_TITLE"), e.getLocalizedMessage());
         }
     }

     return errors;
   }


   
   /**
    * Binds the host-credentials bean to the first page segment; with no segment contexts nothing
    * is bound, and a credential exception is logged rather than thrown.
    */
   protected void populatePageSegmentBeans(HttpServletRequest request, boolean allowPrivateCache) {
	   EMCredsSegmentBean hostCredsBean = null;
	   PageSegmentContext[] psc = getPageSegmentContexts(request); 
	   
	   if(psc == null) {
		   return;
	   }
	   try {
		   hostCredsBean = getHostCredsBean(request);
		   psc[0].setPageSegmentBean(hostCredsBean);
	   } catch (EMCredentialException ex) {
		   m_logger.severe(ex.getMessage(), ex);
	   }
   }

   /**
    * Service method that returns an {@link EMCredsSegmentBean} instance that
    * can be used by the caller to embed into the {@link HttpServletRequest} object.
    * 
    * If it is found that there is an instance of the {@link EMCredsSegmentBean} cached 
    * within session then the given bean instance would be returned
    * else a new {@link EMCredsSegmentBean} is instantiated, initialized, cached into 
    * session and the new bean instance would be returned.
    * 
    * 
    * @param request
    *            {@link HttpServletRequest}
    * @return EMCredsSegmentBean
    * @throws EMCredentialException
    */
   private EMCredsSegmentBean getHostCredsBean(HttpServletRequest request) throws EMCredentialException {
	   HttpSession session             = request.getSession();
	   ServletContext context          = session.getServletContext();
	   CacheManager cacheMgr           =
		   (CacheManager) ServiceUtil.getService(context, CacheManager.class.getName()); 
	   // Looked up straight in the session cache under the bare HOST_CREDS_BEAN name.
	   EMCredsSegmentBean bean = (EMCredsSegmentBean)cacheMgr.getCachedObject(session, HOST_CREDS_BEAN);
	   
	   if(bean != null) {
		   return bean;
	   }
	   try {
		   
		   // The browser bean is read under the bare RB_BEAN name; if it is absent, it is created
		   // and cached there, so the credentials bean always has a browser bean to attach to.
		   RemoteBrowser remoteBrowserBean = (RemoteBrowser)cacheMgr.getCachedObject(session, RB_BEAN);
		   
		   if(remoteBrowserBean == null) {
			   remoteBrowserBean = new RemoteBrowser(request, NLSUtil.getClientLocale(request),
					   request.getContextPath());
			   cacheMgr.setCachedObject(session, RB_BEAN, remoteBrowserBean);
		   }
		   
		   bean = (remoteBrowserBean != null) ? remoteBrowserBean.getSegmentBean() : null;
		   
		   // The segment bean is built only when the browser bean has none: it covers host
		   // credentials for the target named in the request, with localized title and
		   // instructions, and is then linked to the browser bean and cached in the session.
		   if((bean == null) && (remoteBrowserBean != null)) {
                       String targetName = request.getParameter("target");
                       String targetType = request.getParameter("type");
                       String title = remoteBrowserBean.getRbMsg("HOST_TITLE");
                       String instruction = remoteBrowserBean.getRbMsg("HOST_INFO");
                       bean = DBJobObject.initEMCredsSegmentBean(HOST_CREDS_BEAN, "host", targetName, targetType, title, instruction, false);
                       remoteBrowserBean.setSegmentBean(bean);
                       cacheMgr.setCachedObject(session, HOST_CREDS_BEAN, bean);
		   }
	   } catch(Exception ex) {
		   // Failures are logged and not thrown, so callers can get null back.
		   m_logger.severe(ex.getMessage(), ex);
	   }
	   return bean;
   }
   
   /**
    * <p>
    * Method that is used to get a valid {@link java.sql.Connection} to the Enterprise Manager 
    * repository.
    * </p>
    * 
    * @see {@link ConnectionService#getConnection(HttpServletRequest)}
    * @throws SQLException
    */
   private Connection getReposConnection(HttpServletRequest request) throws SQLException {
	   HttpSession session   = request.getSession();
	   ServletContext ctx    = session.getServletContext();
	   ConnectionService cs  = 
		   (ConnectionService)ServiceUtil.getService(ctx, ConnectionService.class.getName());       
	   // Each call asks the service again, so onSubmitForm requests a connection for every
	   // credential check.
	   return cs.getConnection(request);
   }
}
