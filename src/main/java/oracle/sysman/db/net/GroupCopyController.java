/*
 * Drives a multi-page web wizard that copies the network configuration files sqlnet.ora, ldap.ora,
 * cman.ora and tnsnames.ora from a source host to chosen destination hosts as a scheduled job.
 * onEvent dispatches each form event, and handleGoto moves between the wizard's train pages,
 * validating entries only when moving forward. All wizard state lives in one GroupCopyBean cached
 * per session under groupCopyObj. The "load" event discards that bean, rebuilds it and runs
 * ProcessingCode through a progress page, which leaves file-availability flags in the session; the
 * following "loaddone" event copies those flags into the bean. Destination hosts come from the
 * target selector, credentials from credential page segments and directories from the remote file
 * selector, and onFinish submits the job.
 */
package oracle.sysman.db.net;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.beans.table.MultipleSelectionBean;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.net.NetMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.core.uifwk.servlet.ServletUtil;
import oracle.sysman.emSDK.core.eml.target.MultiTargetUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.emSDK.page.prog.ProcessBean;
import oracle.sysman.emSDK.page.prog.ProgressPageUtils;
import oracle.sysman.emSDK.page.rfs.RfsMsgBean;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.sch.ScheduleBean;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.tgt.sel.SearchParamBean;
import oracle.sysman.emSDK.tgt.sel.SelectedTarget;
import oracle.sysman.emSDK.tgt.sel.TargetSelectionUIBean;
import oracle.sysman.emSDK.tgt.sel.TargetSelectionUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.net.common.ContextException;
import oracle.sysman.emo.net.common.Host;
import oracle.sysman.emo.net.common.OracleHomesTableUI;
import oracle.sysman.emo.net.common.WebConfigContext;
import oracle.sysman.emo.net.common.WebIOHandler;
import oracle.sysman.emo.net.grpcopy.GroupCopyBean;
import oracle.sysman.emo.net.grpcopy.TargetHostsUI;
import oracle.sysman.emo.util.DBVerifyRemoteOp;

/**
 * Handles every request of the group copy wizard. Each handler returns the page path or URL to
 * show, and some handlers also register a PageForward through setPageForward.
 */
public class GroupCopyController extends AdministrationController
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance(GroupCopyController.class.getName());

  /**
   * CRED_PAGE and SET_CREDENTIAL_PAGE hold the same path, and only SET_CREDENTIAL_PAGE is
   * referenced in this class.
   */
  public static final String CRED_PAGE = "/net/netService/grpcopy/setCredentials";
  public static final String DEST_FILES_PAGE = "/net/netService/grpcopy/copyNetConfig";
  public static final String JOB_SCHED_PAGE = "/net/netService/grpcopy/scheduleJob";
  public static final String REVIEW_PAGE = "/net/netService/grpcopy/review";
  public static final String SUCCESS_PAGE = "/net/netService/grpcopy/success";
  public static final String ERROR_PAGE = "/net/netService/grpcopy/error";
  public static final String FILE_CONTENT_PAGE = "/net/netService/grpcopy/fileContent";

  public static final String SET_CREDENTIAL_PAGE = "/net/netService/grpcopy/setCredentials";

  /**
   * Relative path of the remote file selector page, resolved against the servlet context in
   * handleLaunch.
   */
  private static final String REMOTE_FILE_SELECTOR_PAGE = "page/rfs/remoteFileSelector";

  /**
   * These are the values a page may send as listingType. handleLaunch maps them to RFS_ALL,
   * RFS_DIRS and RFS_FILES, and maps any other value to RFS_ALL.
   */
  private static final String ALL_LISTING = "LIST_ALL";
  private static final String DIR_LISTING = "LIST_DIRS";
  private static final String FILE_LISTING = "LIST_FILES";

  /**
   * Entry point for processing all actions initiated from pages that use
   * GroupCopyController.
   * 
   * @param event -
   *          String that tells what kind of processing GroupCopyController
   *          should engage in, depending on which form event triggered this
   *          call.
   * @throws ServletException
   * @throws IOException
   */
  protected String onEvent(String event, PageInfo pageInfo)
                    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    HttpSession session = request.getSession(true);
    String destination = null;

    String pageName = request.getParameter("pageName");
    // Any submit from the destination files page first saves its checkboxes, per-row file
    // locations and common destination file into the bean, so the event handled below works on the
    // user's latest entries.
    if (pageName != null && pageName.equals(DEST_FILES_PAGE))
    {
      setPropsFromRequest(pageInfo);
    }
    // Fetching the bean in this debug block creates and caches one if none exists yet.
    if (s_log.isDebugEnabled())
    {
      s_log.debug("Groupcopycontroller:onEvent IN");
      s_log.debug("Groupcopycontroller:onEvent = " + event + "\n\n");
      GroupCopyBean bean = getGroupCopyBean(request);
      s_log.debug("TNSFLAG:" + bean.getTnsAdminAvailable());
      s_log.debug("SQLNETFLAG:" + bean.getSqlNetAvailable());
      s_log.debug("LDAPFLAG:" + bean.getLdapAvailable());
      s_log.debug("CMANFLAG:" + bean.getCmanAvailable());
    }
    // Intercept all credsegment events
    if (event.startsWith("credseg_grpCopyDestHostCreds"))
    {
      // Return the SET_CREDENTIALS page
      return SET_CREDENTIAL_PAGE;
    }
    else if (event.startsWith("credseg_grpCopyCommonDestHostCreds"))
    {
      // Events raised by the common credentials segment return at once to the destination files
      // page and skip every handler below.
      return getHomeURL(pageInfo);
    }
    else if (event.equals("initiateCredsForSelHost"))
    {
      // This stores the chosen host and forwards to the credentials page. destination stays null
      // here, so the fallback at the end returns the home path.
      onInitiateCredsForSelectedHost(pageInfo);
    }
    else
    {
      if (event.equals("setCreds"))
      {
        // Return the SET_CREDENTIALS page
        return SET_CREDENTIAL_PAGE;
      }
      else if (event.equals("continueAssocCreds"))
      {
        // A non-empty table sends the user back to the credentials page with the errors in the
        // request; otherwise the host whose credentials were being set is dropped from the
        // session.
        Hashtable errors = onAssocCreds(pageInfo);
        if (errors != null && !errors.isEmpty())
        {
          request.setAttribute("errors", errors);
          return SET_CREDENTIAL_PAGE;
        }
        else
        {
          session.removeAttribute("forHostName");
          destination = getHomeURL(pageInfo);
        }

      }
      else if (event.equals("cancelAssocCreds"))
      {
        // Cancel saves nothing and only forgets which host was being edited.
        session.removeAttribute("forHostName");
        destination = getHomeURL(pageInfo);
      }
    }
    // loaddone is the return event of the progress page started by load. The flags that
    // ProcessingCode.run left in the session are copied into the bean and then removed, so a
    // missing flag leaves the matching bean value unchanged.
    if (event.equals("loaddone"))
    {
      GroupCopyBean bean = getGroupCopyBean(request);
      if (session.getAttribute("TNSFLAG") != null)
        bean.setTnsAdminAvailable(((Boolean) session.getAttribute("TNSFLAG")).booleanValue());
      if (session.getAttribute("SQLNETFLAG") != null)
        bean.setSqlNetAvailable(((Boolean) session.getAttribute("SQLNETFLAG")).booleanValue());
      if (session.getAttribute("LDAPFLAG") != null)
        bean.setLdapAvailable(((Boolean) session.getAttribute("LDAPFLAG")).booleanValue());
      if (session.getAttribute("CMANFLAG") != null)
        bean.setCmanAvailable(((Boolean) session.getAttribute("CMANFLAG")).booleanValue());
      destination = getHomeURL(pageInfo);
      session.removeAttribute("TNSFLAG");
      session.removeAttribute("SQLNETFLAG");
      session.removeAttribute("LDAPFLAG");
      session.removeAttribute("CMANFLAG");
    }
    if (event.equals("load"))
    {
      // Dropping the cached bean makes getGroupCopyBean build a fresh one. Each load therefore
      // starts the wizard from new selections, with the source credentials taken from the current
      // context.
      removeGroupCopyBean(request);
      destination = onLoad(pageInfo);

      GroupCopyBean bean = getGroupCopyBean(request);

      // Check the availability of the network configuration files on the
      // source host through the progress page
      ProcessingCode pObject = new ProcessingCode();
      // setRemoteCtrl reads the bean's source host name. It must therefore follow
      // setGroupCopyBean, and onLoad must already have stored that name in the bean.
      pObject.setGroupCopyBean(bean);
      pObject.session = session;
      pObject.setRemoteCtrl();
      // The progress page runs the single step named "run" and afterwards goes to the URL built
      // below. That URL is used as both the return and the error URL, and both carry
      // event=loaddone.
      ProcessBean pb = new ProcessBean();
      pb.setProcessingObject((Object) pObject);
      pb.setPrimaryMessage("");
      pb.addStep("run", "");
      pb.setSecondaryMessage("");

      ResourceBundle rb = ResourceBundle.getBundle(NetMsg.class.getName(), NLSUtil.getClientLocale(request));
      pb.setPageHeader(rb.getString("GROUP_COPY_PAGE1_TITLE"));

      request.getParameter("target");
      request.getParameter("type");
      Hashtable hash = new Hashtable();
      hash.put("event", "loaddone");

      // This URL replaces the home path from onLoad as the return value, while the page forward
      // set below sends the browser to the progress page itself.
      destination = URLUtil
          .getURL(request.getContextPath() + request.getServletPath() + "/" + "net/groupCopy", hash);
      pb.setReturnURL(destination);
      pb.setErrorURL(destination);
      pb.setSelectedGlobalTabOrButton("targets");
      pb.setSelectedGlobalHeader("allTargets");
      pb.storeData(request);
      PageForward pageForward = ProgressPageUtils.getPageForwardForProgressPage(request,
                                                                                pb
      );
      setPageForward(pageInfo, pageForward);
    }
    else if (event.equals("initializeTargetSelection"))
    {
      // The source file checkboxes from this submit are stored in the bean before the browser is
      // redirected to the host selector.
      setSourceFilesSelected(request);
      TargetSelectionUIBean targetSelectionUIBean1 = initializeTargetSelection(request);
      String strTargetSelectionURL = TargetSelectionUtil.getTargetSelectionURL(
                                                                       request,
                                                                       targetSelectionUIBean1
      );
      destination = strTargetSelectionURL;
      setPageForward(pageInfo, new PageForward(strTargetSelectionURL, true));
    }
    else if (event.equals("processSelectedTargets"))
    {
      // Adds the hosts chosen in the target selector to the bean.
      destination = processSelectedTargets(pageInfo);
    }
    else if (event.equals("hostRemove"))
    {
      destination = removeSelectedTarget(pageInfo);
    }
    else if (event.equals("showContent"))
    {
      // Show the file contents on the dialog(popup)
      destination = showFileContent(pageInfo);
    }

    else if (event.equals("handleRfsLaunch"))
    {
      destination = handleLaunch(pageInfo);
    }
    else if (event.equals("handleRfsReturn"))
    {

      destination = handleRfsReturn(pageInfo);
    }
    else if (event.equals("Finish"))
    {
      destination = onFinish(pageInfo);
    }
    else if (event.equals("applyCommCreds"))
    {
      destination = onApplyCommonCreds(pageInfo);
    }
    else if (event.equals("applyCommDestFileLoc"))
    {

      destination = onApplyCommonDestFile(pageInfo);
    }
    // Events not matched above fall back to the destination files page, as do handlers that return
    // null. This includes handleLaunch and a successful onFinish, which set a forward and return
    // null.
    if (destination == null)
    {
      s_log.debug("destination is null so setting it to :" + getHomeURL(pageInfo));
      destination = getHomeURL(pageInfo);
    }
    return destination;
  }

  /**
   * Verifies the credentials entered for the host named in the session attribute forHostName and,
   * if they pass, saves the reference and records its GUID for that host. When nothing failed it
   * returns the request's existing errors, or null; when verification or saving failed it returns
   * a fresh table with titleText and mainText.
   */
  private Hashtable onAssocCreds(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    HttpSession session = request.getSession();

    // Get Errors attribute in the Request
    Hashtable errors = (Hashtable) request.getAttribute("errors");

    String errText = null, errTitle = null;
    ArrayList errList = null;
    // Get hostname from session, it was set there before invoking Add Creds
    String forHostName = (String) session.getAttribute("forHostName");
    ResourceBundle rb = ResourceBundle.getBundle(NetMsg.class.getName(), NLSUtil.getClientLocale(request));

    // From Cache
    GroupCopyBean bean = getGroupCopyBean(request);
    EMCredsSegmentBean credsBean = bean.getDestCredsSegmentBean();

    try
    {
      EMSecurityContext.getSecurityContext();
      EMCredentialService cs = EMSecurityContext.getCredentialService();

      // Get Cred ref from Cred Segment
      EMCredentialReference emCredRef = credsBean.getCredentialReference();

      Connection connection = EMSecurityContext.getConnection();

      // Make sure Cred ref is valid and can be used for
      // verification

      // As this is target type host use target type as host
      errList = DBVerifyRemoteOp.verifyCredentials(
                                                   connection,
                                                   emCredRef,
                                                   forHostName,
                                                   "host",
                                                   request.getLocale()
      );
      if (errList != null)
      {

        // The verification result is read by position: element 1 is a severity and element 2 is
        // the message. Any non-empty severity counts as failure and prevents the save below.
        String severity = (String) errList.get(1);
        if (severity != null && !severity.equals(""))
        {
          errTitle = rb.getString("CREDENTIAL_ERROR");
          errText = (String) errList.get(2);
        }
      }

      // At this point credentials are valid
      // Save the Cred reference
      if (errTitle == null)
      {
        // Saving needs the repository connection. The commit makes the new reference persist
        // before its GUID is attached to the host and the hosts table is rebuilt.
        if (connection != null)
        {
          String refGuid = cs.saveCredentialReference(connection, emCredRef);
          connection.commit();
          bean.setDestHostCredGuid(forHostName, refGuid);
          bean.populateTargetHostsUI();
        }
      }
    }
    catch (SQLException se)
    {
      // report error
      errTitle = rb.getString("CREDENTIAL_ERROR");

      errText = se.getMessage();
    }
    catch (EMCredentialException ece)
    {
      // report error
      errTitle = rb.getString("CREDENTIAL_ERROR");

      errText = ece.getMessage();

    }
    // If this error is set then need to show error
    if (errTitle != null)
    {
      // When the request already carries errors with a mainText, both messages are numbered into
      // one text. For example, a previous "Host down" and a new "Bad password" give "1.Host
      // down<BR>2.Bad password". The previous title is read, but the new title is the one kept.
      if (errors != null)
      {
        // Get existing error message
        String prevErrTitle = (String) errors.get("titleText");
        String prevMainText = (String) errors.get("mainText");

        // prepend with First message with numbering
        if (prevMainText != null)
        {
          errText = "1." + prevMainText + "<BR>2." + errText;
        }
      }
      // Instantiate errors Hashtable
      errors = new Hashtable();
      errors.put("titleText", errTitle);
      errors.put("mainText", errText);
    }
    return errors;
  }

  /**
   * Starts credential entry for one destination host. The host name goes into the session for
   * onAssocCreds and cancelAssocCreds, the destination segment is seeded with the host's current
   * GUID, and the browser is redirected to the setCreds event.
   */
  private void onInitiateCredsForSelectedHost(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    
    String destHostName = request.getParameter("forHostName");
    HttpSession session = request.getSession(true);
    session.setAttribute("forHostName", destHostName);
    GroupCopyBean bean = getGroupCopyBean(request);
    bean.initDestCredsSegmentBean(destHostName, bean.getDestHostCredGuid(destHostName));
    
    // Forward to the set credentials page without navigation
    Hashtable hash = new Hashtable();
    hash.put("event", "setCreds");
    hash.put("_em.noNav", "true");

    String credsPageUrl = URLUtil
        .getURL(request.getContextPath() + request.getServletPath() + "/" + "net/groupCopy", hash);
    setPageForward(pageInfo, new PageForward(credsPageUrl, true));
  }

  /**
   * Copies the destination files form into the bean. Checkboxes and per-row locations go through
   * saveScreenEntries, then the common destination file field is stored, which may be null when
   * the form lacks it.
   */
  private void setPropsFromRequest(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    
    String destFile = request.getParameter("comDestFile");

    // Obtain bean from cache
    GroupCopyBean bean = getGroupCopyBean(request);
    saveScreenEntries(pageInfo);
    if (bean != null)
    {
      bean.setComDestFile(destFile);
    }
  }

  /**
   * Adds each host picked in the target selector to the bean, skipping entries with a blank host
   * name. A failure for one host records an error message, and the loop goes on with the rest; the
   * home path is returned through onLoad.
   */
  private String processSelectedTargets(PageInfo pageInfo)
                                 throws IOException, 
                                        ServletException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    TargetSelectionUIBean targetSelectionUIBean = TargetSelectionUtil.getTargetSelectionUIBean(request);
    ArrayList selectedTargets = targetSelectionUIBean.getSelectedTargets();
    GroupCopyBean bean = getGroupCopyBean(request);
    if (selectedTargets != null)
    {
      Iterator itr = selectedTargets.iterator();
      EMConnection connection = MultiTargetUtil.getRepositoryConnection(pageInfo);
      boolean atleastOneSelected = false;
      while (itr.hasNext())
      {
        atleastOneSelected = true;
        SelectedTarget selTarget = (SelectedTarget) itr.next();
        if (selTarget.getHostName() != null && selTarget.getHostName().trim().length() > 0)
        {
          try
          {
            bean.addTargetHost(selTarget.getHostName(), connection, selTarget.getTargetType());
          }
          catch (Exception ex)
          {
            ResourceBundle rb = ResourceBundle.getBundle(NetMsg.class.getName(),
                                                         NLSUtil.getClientLocale(request)
            );
            setErrorMessage(request, rb.getString("ERROR_TITLE"), ex.getMessage());
          }
        }
      }
      // The hosts table is rebuilt whenever the selector returned at least one entry, even if
      // every entry was skipped.
      if (atleastOneSelected)
        bean.populateTargetHostsUI();
    }
    return onLoad(pageInfo);
  }

  /**
   * Removes the hosts whose rows are checked in HOSTSTABLE. Selected indices are relative to the
   * page of the table being shown, so each is shifted by the table's start index minus one. With
   * startIndex 11 and relative index 2, the host name comes from row 12, column 0.
   */
  private String removeSelectedTarget(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    GroupCopyBean bean = getGroupCopyBean(request);
    TargetHostsUI targetDS = bean.getTargetHostsUI();

    ServletRequestDataSet dset = new ServletRequestDataSet(request, "HOSTSTABLE");

    int[] selRelIdx = MultipleSelectionBean.getSelectedIndices(dset);

    if (selRelIdx != null && selRelIdx.length > 0)
    {
      // Remove all the selected rows from the table
      for (int idx = 0; idx < selRelIdx.length; idx++)
      {
        int relativeIndex = selRelIdx[idx];
        int index = relativeIndex + targetDS.getStartIndex() - 1;
        String hostName = (String) targetDS.getDataAt(index, 0);
        bean.removeTargetHost(hostName);
      }
      bean.populateTargetHostsUI();
    } // end if

    return onLoad(pageInfo);
  }

  /**
   * Stores the common destination file and applies it as the file location of every checked row,
   * mapping rows the same way as removeSelectedTarget. With no row checked, only the common value
   * is stored.
   */
  private String onApplyCommonDestFile(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    GroupCopyBean bean = getGroupCopyBean(request);
    TargetHostsUI targetDS = bean.getTargetHostsUI();
    String destFile = request.getParameter("comDestFile");

    bean.setComDestFile(destFile);
    ServletRequestDataSet dset = new ServletRequestDataSet(request, "HOSTSTABLE");

    int[] selRelIdx = MultipleSelectionBean.getSelectedIndices(dset);

    if (selRelIdx != null && selRelIdx.length > 0)
    {
      // Apply the common destination file to all the selected rows
      for (int idx = 0; idx < selRelIdx.length; idx++)
      {
        int relativeIndex = selRelIdx[idx];
        int index = relativeIndex + targetDS.getStartIndex() - 1;
        String hostName = (String) targetDS.getDataAt(index, 0);
        bean.setFileLocation(hostName, destFile);
      }
      bean.populateTargetHostsUI();
    } // end if

    return onLoad(pageInfo);
  }

  /**
   * Applies the credentials entered in the common segment to every checked host. A new credential
   * is saved first. For a credential set, each host gets the GUID of the named credential
   * associated with that host; otherwise all hosts share the reference's GUID.
   */
  private String onApplyCommonCreds(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    GroupCopyBean bean = getGroupCopyBean(request);
    TargetHostsUI targetDS = bean.getTargetHostsUI();

    EMCredsSegmentBean credsBean = bean.getCommonDestCredsSegmentBean();
    String guid = null;
    EMCredentialReference credRef = null;
    try
    {
      credRef = credsBean.getCredentialReference();
      EMSecurityContext.getSecurityContext();
      Connection conn = EMSecurityContext.getConnection();
      EMCredentialService cs = EMSecurityContext.getCredentialService();
      if (credRef.getCredReferenceType().equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED))
        guid = cs.saveCredentialReference(conn, credRef);
    }
    catch (Exception ex)
    {
      // A failure while reading or saving the reference shows the error and returns before any
      // host is changed.
      ResourceBundle rb = ResourceBundle.getBundle(NetMsg.class.getName(), NLSUtil.getClientLocale(request));
      setErrorMessage(request, rb.getString("ERROR_TITLE"), ex.getMessage());
      return getHomeURL(pageInfo);
    }

    ServletRequestDataSet dset = new ServletRequestDataSet(request, "HOSTSTABLE");

    int[] selRelIdx = MultipleSelectionBean.getSelectedIndices(dset);
    String errMsg = null;
    int count = 0;
    String probHostNames = "";
    if (credRef == null)
    {
      return getHomeURL(pageInfo);
    }
    if (selRelIdx != null && selRelIdx.length > 0)
    {
      // Apply the common credentials to all the selected rows
      for (int idx = 0; idx < selRelIdx.length; idx++)
      {
        int relativeIndex = selRelIdx[idx];
        int index = relativeIndex + targetDS.getStartIndex() - 1;
        String hostName = (String) targetDS.getDataAt(index, 0);
        try
        {
          if (credRef.getCredReferenceType().equals(EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET))
          {
            guid = ((EMCredentialReferenceForCredSet) credRef).getAssociatedNamedCredentialReference(hostName)
                                                              .getReferenceGuid();
          }
          else
            guid = credRef.getReferenceGuid();
          bean.setDestHostCredGuid(hostName, guid);
        }
        catch (Exception ex)
        {
          // Per-host failures do not stop the loop. Host names are joined with commas and only the
          // last message is kept, so failures on hosts a and c show as "a,c:" followed by the
          // message from c.
          if (count == 0)
            probHostNames = probHostNames + hostName;
          else
            probHostNames = probHostNames + "," + hostName;
          count++;
          errMsg = ex.getMessage();
        }
      }
      if (count > 0)
      {
        ResourceBundle rb = ResourceBundle.getBundle(NetMsg.class.getName(), NLSUtil.getClientLocale(request));
        setErrorMessage(request, rb.getString("ERROR_TITLE"), probHostNames + ":" + errMsg);
      }
      bean.populateTargetHostsUI();
      // re-initialize segmentbean... which gets stale..
      PageSegmentContext psc1 = getPageSegmentContext(
                                                      request,
                                                      "CREDENTIALS_SDK_UI_SEGMENT",
                                                      "grpCopyCommonDestHostCreds"
      );

      
      // A freshly initialized common segment bean is bound to the page segment, so the next render
      // does not reuse the bean that was just applied.
      EMCredsSegmentBean commonCredsBean = bean.initCommonDestCredsSegmentBean();

      psc1.setPageSegmentBean(commonCredsBean);
    } // end if

    return onLoad(pageInfo);
  }

  /**
   * Returns DEST_FILES_PAGE, the wizard's first page, which the handlers in this class use as
   * their fallback page.
   */
  private String getHomeURL(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    
    String page = DEST_FILES_PAGE;

    getServletContextPath(request, page);

    return page;
  }

  /**
   * Asks the source host, in one call, which of the four network files exist in the bean's source
   * location and stores each answer in the bean's availability flags. The result array is read by
   * position, so the order of fileNames must match the setters: 0 sqlnet, 1 ldap, 2 cman, 3
   * tnsnames. With no source credential reference, or on any failure (logged at debug level), the
   * flags keep their previous values.
   */
  private void checkSetFileAvailability(GroupCopyBean bean, RemoteCtrl remoteCtrl)
  {
    try
    {
      EMCredentialReference ref = bean.getSourceCredentialReference();

      if (ref == null)
      {
        return;
      }
      
      String fileName = null;
      String[] fileNames = new String[4];
      
      fileName = "sqlnet.ora";
      fileNames[0] = bean.getFullPathToFile(fileName);
      
      fileName = "ldap.ora";
      fileNames[1] = bean.getFullPathToFile(fileName);
      
      fileName = "cman.ora";
      fileNames[2] = bean.getFullPathToFile(fileName);
      
      fileName = "tnsnames.ora";
      fileNames[3] = bean.getFullPathToFile(fileName);

      boolean[] filesExist = WebIOHandler.multiFileExists(
                                   bean.getSourceHostName(),
                                   remoteCtrl,
                                   ref,
                                   fileNames
      );

      bean.setSqlNetAvailable(filesExist[0]);
      bean.setLdapAvailable(filesExist[1]);
      bean.setCmanAvailable(filesExist[2]);
      bean.setTnsAdminAvailable(filesExist[3]);
    }
    catch (Exception ex)
    {
      s_log.debug(ex, ex);
    }
  }

  /**
   * Reads a file from the source host's configuration location as UTF-8 text, joining lines with
   * "\n". CRLF endings therefore become LF, and the result ends with a newline whenever the file
   * has at least one line. On any failure the exception's localized message is returned in place
   * of the content, and the full remote path is put in the request as fileName before reading.
   */
  private String getFileContent(PageInfo pageInfo, String fileName)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    
    // first get stream to file, then create buffered reader on it.
    HttpSession session = request.getSession(true);
    ServletContext servletContext = session.getServletContext();

    WebIOHandler handler = new WebIOHandler(servletContext, request);

    GroupCopyBean bean = getGroupCopyBean(request);
    String remotePath = bean.getFullPathToFile(fileName);
    String hostName = bean.getSourceHostName();
    EMCredentialReference ref = bean.getSourceCredentialReference();
    request.setAttribute("fileName", remotePath);
    InputStream is = null;
    BufferedReader reader = null;
    try
    {
      is = handler.getFileStream(hostName, remotePath, ref);

      // Buffer it
      reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
      StringBuffer results = new StringBuffer();

      String line;

      while ((line = reader.readLine()) != null)
      {
        results.append(line + "\n");
      }
      return results.toString();
    }
    catch (Exception ex)
    {
      return ex.getLocalizedMessage();
    }
    finally
    {
      try
      {
        // Closing the reader also closes the stream it wraps, so the stream is closed directly
        // only when the reader was never created.
        if (reader != null)
          reader.close();
        else if (is != null)
          is.close();
      }
      catch (IOException ioe)
      {
        s_log.debug(ioe, ioe);
      }
    }
  }

  /**
   * Maps the fileID parameter (tns, sql, ldap or cman) to the matching file name and puts that
   * file's text in the request for the file content popup. Any other id leaves fileContent null.
   */
  private String showFileContent(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession(true);
    String fileId = request.getParameter("fileID");
    String fileContent = null;

    if (fileId.equals("tns"))
    {
      // Show tnsnames.ora file
      fileContent = getFileContent(pageInfo, "tnsnames.ora");
    }
    else if (fileId.equals("sql"))
    {
      // Show sqlnet.ora file
      fileContent = getFileContent(pageInfo, "sqlnet.ora");
    }
    else if (fileId.equals("ldap"))
    {
      // Show ldap.ora file
      fileContent = getFileContent(pageInfo, "ldap.ora");
    }
    else if (fileId.equals("cman"))
    {
      // Show cman.ora file
      fileContent = getFileContent(pageInfo, "cman.ora");
    }
    // set it in Request
    request.setAttribute("fileContent", fileContent);

    // return file content page
    return FILE_CONTENT_PAGE;

  }

  /**
   * Processing object run by the progress page; checks which network
   * configuration files exist on the source host and stores the results in
   * the session.
   */
  public class ProcessingCode
  {
    /**
     * bean and remoteCtrl are set through the setters, while session is assigned directly by
     * onEvent before the progress page is started.
     */
    GroupCopyBean bean;
    HttpSession session;
    HttpServletRequest myRequest;
    RemoteCtrl remoteCtrl;

    public void setGroupCopyBean(GroupCopyBean gbean)
    {
      bean = gbean;
    }

    /**
     * Builds the remote control for the bean's source host. On failure remoteCtrl stays null and
     * the error is only logged.
     */
    public void setRemoteCtrl()
    {
      try
      {
        remoteCtrl = new RemoteCtrl(bean.getSourceHostName(), "host");
      }
      catch (Exception ex)
      {
        s_log.debug(ex, ex);
      }
    }

    /**
     * The flags are copied into the session because the loaddone event, handled in a later
     * request, reads them there and applies them to the cached bean.
     */
    public void run()
    {
      checkSetFileAvailability(bean, remoteCtrl);
      session.setAttribute("TNSFLAG", new Boolean(bean.getTnsAdminAvailable()));
      session.setAttribute("SQLNETFLAG", new Boolean(bean.getSqlNetAvailable()));
      session.setAttribute("LDAPFLAG", new Boolean(bean.getLdapAvailable()));
      session.setAttribute("CMANFLAG", new Boolean(bean.getCmanAvailable()));
      s_log.debug("TNSFLAG:" + bean.getTnsAdminAvailable());
      s_log.debug("SQLNETFLAG:" + bean.getSqlNetAvailable());
      s_log.debug("LDAPFLAG:" + bean.getLdapAvailable());
      s_log.debug("CMANFLAG:" + bean.getCmanAvailable());
    }
  }

  /**
   * Resets the wizard train to page 1 by dropping currentPageNum. It copies the source host name
   * and configuration location from the session attributes hostName and configLoc into the bean,
   * and exposes the bean to the page as defaultBean.
   */
  private String onLoad(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    session.removeAttribute("currentPageNum");
    // Obtain bean from cache
    GroupCopyBean bean = getGroupCopyBean(request);
    /* Receive target name (host name) and config file location and set it in bean */
    String hostName = (String) session.getAttribute("hostName");
    String confLoc = (String) session.getAttribute("configLoc");

    bean.setSourceHostName(hostName);
    bean.setSourceFileLocation(confLoc);

    request.setAttribute("defaultBean", bean);
    return getHomeURL(pageInfo);
  }

  /**
   * Returns false, and sets an error message, only when none of the four source files is
   * available. The NO_CONFIG_FILE_AVAILABLE text receives the source file location as its first
   * argument.
   */
  private boolean checkGroupCopyAllowed(GroupCopyBean bean, HttpServletRequest request)
  {
    boolean allowed = true;
    if (!bean.getTnsAdminAvailable() && !bean.getSqlNetAvailable() && !bean.getLdapAvailable()
        && !bean.getCmanAvailable())
    {
      allowed = false;
      ResourceBundle rb = ResourceBundle.getBundle(NetMsg.class.getName(), NLSUtil.getClientLocale(request));
      String errorStr = rb.getString("NO_CONFIG_FILE_AVAILABLE");
      String errText = MessageFormat.format(errorStr, bean.getSourceFileLocation());
      setErrorMessage(request, rb.getString("ERROR_TITLE"), errText);
    }
    return allowed;
  }

  // ****************************************
  // PROTECTED METHODS
  // ****************************************

  protected Object getBean(PageInfo pageInfo, String pageName)
  {
    // The same session bean serves every page, so pageName is not consulted.
    HttpServletRequest request = pageInfo.getServletRequest();
    
    return getGroupCopyBean(request);
  }

  /**
   * Returns the wizard bean cached in the session under groupCopyObj. On first use it creates the
   * bean with this controller's URL, the logged-in user and the source credentials of the
   * WebConfigContext stored under CONTEXT_ATTR, and caches it with 20 * 60 * 1000 = 1,200,000 ms
   * (20 minutes) as the last argument. On every call the schedule bean's locale is reset to the
   * client locale, so dates follow the current request.
   */
  private GroupCopyBean getGroupCopyBean(HttpServletRequest request)
  {
    HttpSession session = request.getSession(true);
    ServletContext context = session.getServletContext();
    CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(
                                                                  context,
                                                                  "oracle.sysman.emSDK.svc.cache.CacheManager"
    );
    // GroupCopyBean not there in cache create one
    GroupCopyBean bean = (GroupCopyBean) cacheMgr.getCachedObject(session, "groupCopyObj");

    if (bean == null)
    {
      bean = new GroupCopyBean(request, context);
      bean.setURL(request.getContextPath() + request.getServletPath() + "/" + "net/groupCopy");
      bean.setLoggedInUserId(LoginUtil.getUserName(request));
      cacheMgr.setCachedObject(session, "groupCopyObj", bean, 20 * 60 * 1000L);
      WebConfigContext wcontext = (WebConfigContext) session.getAttribute(CONTEXT_ATTR);
      EMCredentialReference creds = wcontext.getCredentials();
      bean.setSourceCredentialReference(creds);
    }
    
    ScheduleBean schBean = bean.getScheduleBean();
    if(schBean!=null)
    {
      schBean.setLocale(NLSUtil.getClientLocale(request));
      schBean.setUseLocaleDateFormat(true);
    }

    return bean;
  }

  /*
   * Method to remove the Group Copy Bean from the web session cache
   */
  public static void removeGroupCopyBean(HttpServletRequest request)
  {
    // Once this entry is gone, the next getGroupCopyBean call builds and caches a new bean.
    HttpSession session = request.getSession();
    ServletContext context = session.getServletContext();
    CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(
                                                                  context,
                                                                  "oracle.sysman.emSDK.svc.cache.CacheManager"
    );
    cacheMgr.removeCachedObject(session, "groupCopyObj");
  }

  /**
   * Returns the Oracle homes table of the current host, or null when the host cannot be resolved;
   * in that case the ContextException message is also shown as an error.
   */
  private OracleHomesTableUI getOracleHomesTableUI(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    
    request.getSession(true);
    if (s_log.isDebugEnabled())
    {
      s_log.debug("In getOracleHomesTableUI ");
    }
    OracleHomesTableUI oracleHomes = null;
    Host host = null;
    try
    {
      host = getHost(pageInfo);
    }
    catch (ContextException e)
    {
      ResourceBundle rb = ResourceBundle.getBundle(NetMsg.class.getName(), NLSUtil.getClientLocale(request));
      setErrorMessage(request, rb.getString("ERROR_TITLE"), e.getMessage());
    }
    if (host != null)
    {
      oracleHomes = host.getOracleHomesUI();
    }
    if (s_log.isDebugEnabled())
    {
      s_log.debug("OUT getOracleHomesTableUI =" + oracleHomes);
    }
    return oracleHomes;
  } // end getOracleHomesTableUI()

  /**
   * This is for Target Selection Framework, initializes the UI bean used for host selection.
   * 
   * @param request
   *          HttpServletRequest
   */
  public TargetSelectionUIBean initializeTargetSelection(HttpServletRequest request)
  {
    TargetSelectionUIBean targetSelectionUIBean = new TargetSelectionUIBean();
    String returnUrl = URLUtil.getURL(getCurrentURL(request), null);
    // remove event from return url
    int eventIndex = returnUrl.indexOf("event");
    if (eventIndex != -1)
      returnUrl = returnUrl.substring(0, eventIndex - 1);
    if (s_log.isDebugEnabled())
      s_log.debug("Target selector Return URL: " + returnUrl);
    targetSelectionUIBean.setReturnURL(returnUrl);
    targetSelectionUIBean.setShowOnHost(false);
 
    // Only host targets are offered. One type serves as the target type, selection type, child
    // type and search type, and the search runs as soon as the selector opens, without keeping
    // earlier choices.
    String[] strTableColumns = new String[]
                   {"TARGET_NAME", "TARGET_TYPE", "HOST_NAME", "CURRENT_STATUS"};

    targetSelectionUIBean.setTableColumns(strTableColumns);
    
    String targetType = "host";
   
    ArrayList cTypes = new ArrayList();
    cTypes.add(targetType);

    ArrayList aTypes = new ArrayList(cTypes);

    String[] targetTypes = new String[aTypes.size()];
    targetTypes = (String[]) aTypes.toArray(targetTypes);
    targetSelectionUIBean.setTargetTypes(targetTypes);
    targetSelectionUIBean.SetTargetSelectionTypes(targetTypes, false);

    String[] childTargetTypes = new String[cTypes.size()];
    childTargetTypes = (String[]) cTypes.toArray(childTargetTypes);
    targetSelectionUIBean.setChildTypes(childTargetTypes);
    targetSelectionUIBean.setShowAllTargetType(false);
    targetSelectionUIBean.setShowAllChildType(false);

    SearchParamBean searchBean = new SearchParamBean();
    searchBean.setTargetType(targetType);
    targetSelectionUIBean.setSearchParamBean(searchBean);
    targetSelectionUIBean.setSearchOnLoad(true);
    targetSelectionUIBean.setKeepPreviousSelection(false);

    return targetSelectionUIBean;
  }

  /**
   * This is for Target Selection Framework.<br>
   * Returns the current URL of a page formed by the path info and, if there is one, the query
   * string. This is then supposed to be used as the return url.
   * 
   * @param request
   *          HttpServletRequest
   * @return what to set as the current page URL
   */
  public static String getCurrentURL(HttpServletRequest request)
  {
    String returnURL = null;

    String pathInfo = request.getPathInfo();
    // The leading slash is stripped before the path info is resolved against the servlet context.
    // For example, path info "/net/groupCopy" with query "event=x" gives the context path for
    // "net/groupCopy" followed by "?event=x".
    if (pathInfo.startsWith("/"))
      pathInfo = pathInfo.substring(1);
    returnURL = ServletUtil.getServletContextPath(request, pathInfo);

    String queryString = request.getQueryString();
    if (queryString != null && !queryString.equals(""))
      returnURL += "?" + queryString;

    return returnURL;
  }

  /**
   * Handles clicks on the wizard's train when the request's source is grpcopy. The page being left
   * comes from the session attribute currentPageNum (1 when absent), and validation runs only when
   * moving forward, checking the page just before the target. Going from 1 to 2 validates page 1,
   * and going from 2 to 3 validates page 2. On success the target page is returned and
   * currentPageNum is updated; when validation fails, the earlier page is shown. Any other source
   * or value yields null.
   */
  protected String handleGoto(PageInfo pageInfo)
                       throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    
    HttpSession session = request.getSession();
    String destURL = null;
    try
    {

      String source = request.getParameter("source");
      if (s_log.isDebugEnabled())
      {
        s_log.debug("in GroupCopyController.handleGoto source=" + source);
      }

      if (source != null && !source.equals("") && source.equals("grpcopy"))
      {
        String lastValue = (String) session.getAttribute("currentPageNum");
        if (lastValue == null)
        {
          lastValue = "1";
        }

        String value = request.getParameter("value");
        // A missing or empty value returns null without touching currentPageNum.
        if (value != null && !value.equals(""))
        {
          int prevIndex = Integer.parseInt(lastValue);
          int trainIndex = Integer.parseInt(value);
          boolean validationRequired = true;
          validationRequired = (prevIndex < trainIndex);

          switch (trainIndex)
          {
            case 1: // for page1
              destURL = getHomeURL(pageInfo);
              // set value in session
              session.setAttribute("currentPageNum", value);
              break;

            // Going to page 2 from any page first saves the destination files form, so entries are
            // kept even when no validation runs.
            case 2: // for page2
              // iterate through text boxes and set it in bean to save
              // any modified entries
              setPropsFromRequest(pageInfo);
              if (validationRequired)
              {
                if (!validateEntries(pageInfo, (trainIndex - 1)))
                {
                  destURL = getHomeURL(pageInfo);
                  break;
                }
              }
              destURL = JOB_SCHED_PAGE;
              // set value in session
              session.setAttribute("currentPageNum", value);
              break;

            case 3: // for page3

              if (validationRequired)
              {
                if (!validateEntries(pageInfo, (trainIndex - 1)))
                {
                  destURL = JOB_SCHED_PAGE;
                  break;
                }
              }

              destURL = REVIEW_PAGE;
              // set value in session
              session.setAttribute("currentPageNum", value);
              break;
          }
        }
      }
      return destURL;
    }
    catch (Exception e)
    {
      // Any failure, such as a non-numeric value or currentPageNum, is rethrown as a
      // ServletException carrying only the exception's text.
      if (s_log.isDebugEnabled())
      {
        s_log.debug(e);
      }
      throw new ServletException(e.toString());
    }
  }

  @Override
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    // Besides the inherited attributes, every page gets the wizard's schedule bean as
    // scheduleBean.
    super.setRequestAttributes(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    GroupCopyBean bean = getGroupCopyBean(request);
    request.setAttribute("scheduleBean", bean.getScheduleBean());
  } // end setRequestAttributes

  /**
   * Sets each selection flag from whether its checkbox parameter is present at all. A browser does
   * not submit an unchecked box, so its flag is cleared, and a submit lacking all the boxes clears
   * every flag.
   */
  public void setSourceFilesSelected(HttpServletRequest request)
  {
    GroupCopyBean bean = getGroupCopyBean(request);
    if (request.getParameter("tns") != null)
      bean.setTnsNamesOraSelected(true);
    else
      bean.setTnsNamesOraSelected(false);
    if (request.getParameter("sqlnet") != null)
      bean.setSqlnetOraSelected(true);
    else
      bean.setSqlnetOraSelected(false);
    if (request.getParameter("ldap") != null)
      bean.setLdapOraSelected(true);
    else
      bean.setLdapOraSelected(false);
    if (request.getParameter("cman") != null)
      bean.setCmanOraSelected(true);
    else
      bean.setCmanOraSelected(false);
    if (request.getParameter("overwrite") != null)
      bean.setOverWriteSelected(true);
    else
      bean.setOverWriteSelected(false);
  }

  /**
   * Validates one wizard page and returns true when no errors were found. On page 1 a target and a
   * source file must be chosen, and only then does the bean's own check run, with its messages
   * keyed "1.", "2." and so on. On page 2 the job name is required, and the name and description
   * are stored even when invalid. Schedule fields are also read into the schedule bean there, with
   * any problems added to the same table. Any other page number always passes.
   */
  public boolean validateEntries(PageInfo pageInfo, int pageNum)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    GroupCopyBean bean = getGroupCopyBean(request);
    ResourceBundle rb = ResourceBundle.getBundle(NetMsg.class.getName(), NLSUtil.getClientLocale(request));
    Hashtable errors = new Hashtable();

    if (pageNum == 1)
    {
      // validate selected files
      if (!bean.isTargetSelected())
        errors.put("Target", rb.getString("NO_TARGET_SELECTED"));
      if (bean.isSourceFilesNotSelected())
        errors.put("tns", rb.getString("NO_SOURCE_FILE_SELECTED"));

      if (errors.size() == 0) // for real validation
      {
        ArrayList errList = bean.validateEntries();
        if (errList.size() > 0)
        {
          for (int idx = 0; idx < errList.size(); idx++)
            errors.put((idx + 1) + ".", errList.get(idx));
        }
      }
    }
    if (pageNum == 2)
    {
      // validate schedules and set schedules to bean
      String jobName = request.getParameter("JobName");
      String jobDescr = request.getParameter("jobDescr");
      
      if(jobName == null || jobName.trim().length()==0 )
      {
        errors.put("Job Name",rb.getString("JOB_NAME_EMPTY"));
        request.setAttribute("jobnameerrmsg", rb.getString("JOB_NAME_EMPTY"));
        request.setAttribute("jobnameerrtype", "error");
      }
      
      bean.setJobName(jobName);
      bean.setJobDescr(jobDescr);
      
      ScheduleBean schBean =  bean.getScheduleBean();
      if(schBean !=null)
        BeanUtils.setPropertiesFromRequest(schBean, request, errors);
    }

    // The table is placed in the request before titleText and mainText are added, but since it is
    // the same object, the page still sees both keys.
    if (errors.size() > 0)
    {
      request.setAttribute("errors", errors);
      errors.put("titleText", rb.getString("VALIDATION_ERROR"));
      errors.put("mainText", rb.getString("PLEASE_CORRECT_ERROR"));
    }

    if (errors.size() > 0)
      return false;
    else
      return true;
  }

  // ****************************************
  // PROTECTED HANDLERS
  // ****************************************

  protected String handleLaunch(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    HttpSession session = request.getSession();
    HashMap propsMap = new HashMap();
    HashMap eventsMap = new HashMap();

    String hostName = request.getParameter("hostName");
    propsMap.put("target", hostName);
    propsMap.put("type", "host");
    eventsMap.put("event", "launch");

    String rfsPageURL = URLUtil.getURL(
                                       ServletUtil.getServletContextPath(request, REMOTE_FILE_SELECTOR_PAGE),
                                       propsMap,
                                       eventsMap
    );
    // request no frame for the remote file selector page
    rfsPageURL = rfsPageURL + "&amp;_em.coIFR=true&amp;no_frame=/faces/sdk/nonFacesWrapper";

    String lovName = request.getParameter("lovName");
    // Listing type can be LIST_ALL, LIST_DIRS or LIST_FILES
    String listingType = request.getParameter("listingType");

    String curDir = request.getParameter("curDir");

    // Get the credential reference guid
    GroupCopyBean bean = getGroupCopyBean(request);
    String refGuid = bean.getDestHostCredGuid(hostName);
    // Use the ref guid to get the actual ref
    EMSecurityContext.getSecurityContext();
    EMCredentialService cs = EMSecurityContext.getCredentialService();
    EMCredentialReference credRef = null;
    Connection connection = null;
    try
    {
      // A lookup failure is reported and the destination files page is shown again.
      credRef = cs.getCredentialReference(refGuid);
      connection = EMSecurityContext.getConnection();
    }
    catch (Exception e)
    {
      ResourceBundle rb = ResourceBundle.getBundle(NetMsg.class.getName(), NLSUtil.getClientLocale(request));
      setErrorMessage(request, rb.getString("ERROR_TITLE"), e.getMessage());
      return getHomeURL(pageInfo);
    }

    ResourceBundle.getBundle(NetMsg.class.getName(), NLSUtil.getClientLocale(request));
    RfsMsgBean rfsMsgData = new RfsMsgBean();
    rfsMsgData.setCacheKey(this.getClass().getName());
    rfsMsgData.setLovName(lovName);
    rfsMsgData.setRetEvent("handleRfsReturn");
    
    // The value $TNS_ADMIN, in any case and with surrounding spaces, is replaced by the value the
    // bean queries from the host.
    if (curDir != null && curDir.trim().equalsIgnoreCase("$TNS_ADMIN"))
    {
      // we have to query host to get TNS_ADMIN value
       curDir = bean.getTNSAdminValue(connection,hostName, credRef,
          NLSUtil.getClientLocale(request));
    }
    // A non-empty directory loses one trailing separator: "/" when the path contains one,
    // backslash otherwise. Appending a separator when missing and then cutting at the last one
    // turns both "/u01/net/admin" and "/u01/net/admin/" into "/u01/net/admin". A lone "/" becomes
    // an empty string, which is then not sent as the current directory.
    if (curDir == null || curDir.trim().length() == 0)
      curDir = "";
    else
    {
      String fileSeparator = null;
      // Set the Cur Dir
      curDir = curDir.trim();
      if (curDir.indexOf("/") != -1)
        fileSeparator = "/";
      else
        fileSeparator = "\\";
      if (!curDir.endsWith(fileSeparator))
        curDir += fileSeparator;
      int index = curDir.lastIndexOf(fileSeparator);
      if (index >= 0)
      {
        curDir = curDir.substring(0, index);
      }
    }
    if (curDir.trim().length() != 0)
      rfsMsgData.setCurDir(curDir);

    rfsMsgData.setCredentialReference(credRef);
    rfsMsgData.setUseNGCredentialsFramework(true);
    if (listingType.equals(GroupCopyController.ALL_LISTING))
    {
      rfsMsgData.setFetchFileType("RFS_ALL");
    }
    else if (listingType.equals(GroupCopyController.DIR_LISTING))
    {
      rfsMsgData.setFetchFileType("RFS_DIRS");
    }
    else if (listingType.equals(GroupCopyController.FILE_LISTING))
    {
      rfsMsgData.setFetchFileType("RFS_FILES");
    }
    else
    {
      rfsMsgData.setFetchFileType("RFS_ALL");
    }

    // The selector settings travel as an inter-page message appended to the URL through the
    // session's message manager. The return event set above is handleRfsReturn, which onEvent
    // dispatches back to this controller.
    MessageManager mm = MessageManager.getInstance(session);
    InterPageMessage ipm = new InterPageMessage();
    ipm.setBody(rfsMsgData);
    rfsPageURL = mm.appendToURL(rfsPageURL, ipm);

    setPageForward(pageInfo, new PageForward(rfsPageURL, true));
    return null;
  }

  /**
   * Stores the directory picked in the remote file selector as the file location of the named host
   * and rebuilds the hosts table. If fileLoc is missing or the host name is blank, nothing
   * changes. The destination files page is shown in every case.
   */
  protected String handleRfsReturn(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    
    request.getSession();

    String hostName = request.getParameter("hostName");
    String destDirLocation = request.getParameter("fileLoc");
    if (destDirLocation != null)
    {
      // set the config location
      GroupCopyBean bean = getGroupCopyBean(request);
      if (hostName != null && hostName.trim().length() != 0)
      {
        bean.setFileLocation(hostName, destDirLocation);
        bean.populateTargetHostsUI();
      }
    }
    return DEST_FILES_PAGE;
  }

  /**
   * Populates the credentials page segment beans for this controller.
   * 
   * @param request
   * @param allowPrivateCache
   */
  protected void populatePageSegmentBeans(HttpServletRequest request,
                                          boolean allowPrivateCache)
  {
    GroupCopyBean bean = getGroupCopyBean(request);
    if (bean != null)
    {
      // Binds the bean's per-host and common credential segment beans to the two credentials
      // segments used by the pages. The common one is created here when the bean has none yet.
      PageSegmentContext psc = getPageSegmentContext(
                                                     request,
                                                     "CREDENTIALS_SDK_UI_SEGMENT",
                                                     "grpCopyDestHostCreds"
      );

      EMCredsSegmentBean credsBean = bean.getDestCredsSegmentBean();

      psc.setPageSegmentBean(credsBean);

      PageSegmentContext psc1 = getPageSegmentContext(
                                                      request,
                                                      "CREDENTIALS_SDK_UI_SEGMENT",
                                                      "grpCopyCommonDestHostCreds"
      );

      EMCredsSegmentBean commonCredsBean = bean.getCommonDestCredsSegmentBean();
      if (commonCredsBean == null)
      {
        commonCredsBean = bean.initCommonDestCredsSegmentBean();
      }
      psc1.setPageSegmentBean(commonCredsBean);
    }
    super.populatePageSegmentBeans(request, allowPrivateCache);
  }

  /**
   * Review page "Finish" button pressed.
   */

  private String onFinish(PageInfo pageInfo)
  {
    // Obtain the request object and the bean
    String resultPage = REVIEW_PAGE;
    // Submits the copy job held in the bean. On success the browser is sent to the administration
    // page with event showSuccess, the execution id and the job name, and null is returned so that
    // forward is used. On failure the review page is shown again with the error.
    HttpServletRequest request = pageInfo.getServletRequest();
    GroupCopyBean bean = getGroupCopyBean(request);
    ResourceBundle rb = ResourceBundle.getBundle(NetMsg.class.getName(), NLSUtil.getClientLocale(request));

    try
    {
      String executionId = null;

      executionId = bean.submitJob();
      Hashtable params = new Hashtable();
      params.put("event", "showSuccess");
      params.put("execId", executionId);
      params.put("jobName", bean.getJobName());

      String dest = ServletUtil.getServletContextPath(request, "net/administration");
      dest = URLUtil.getURL(dest, params, null);
      setPageForward(pageInfo, new PageForward(dest, true));
      resultPage = null;
    }
    catch (Exception ex)
    {
      setErrorMessage(request, rb.getString("ERROR_TITLE"), ex.getMessage());
    }
    return resultPage;
  }

  /**
   * Saves the destination files form: the source file checkboxes and every per-row location field.
   * Row fields are named "HOSTSTABLE:fileLoc:" plus the row index within the shown page, which is
   * shifted by startIndex minus one; with startIndex 1, "HOSTSTABLE:fileLoc:3" sets the location
   * of the host in row 3. Blank values leave the stored location unchanged, and names with a
   * non-numeric suffix are skipped.
   */
  void saveScreenEntries(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    
    // Get all of the check boxes and other parameters submitted from page.
    GroupCopyBean bean = getGroupCopyBean(request);
    setSourceFilesSelected(request);
    Enumeration e = request.getParameterNames();
    String fileLocKey = "HOSTSTABLE:fileLoc:";
    TargetHostsUI targetDS = bean.getTargetHostsUI();

    while (e.hasMoreElements())
    {
      String param = (String) e.nextElement();
      if (param.startsWith(fileLocKey))
      {
        String idxStr = param.substring(fileLocKey.length());
        try
        {
          int relativeIndex = new Integer(idxStr).intValue();
          int index = relativeIndex + targetDS.getStartIndex() - 1;
          String hostName = (String) targetDS.getDataAt(index, 0);
          String destPath = request.getParameter(param);
          if(destPath != null && destPath.trim().length() != 0)
            bean.setFileLocation(hostName, destPath);
        }
        catch (NumberFormatException e1)
        {

        }
      }
    }
    bean.populateTargetHostsUI();
  }
}
