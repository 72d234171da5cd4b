/*
 * Serves the data masking definitions page. onEvent sends each submitted event to a handler that
 * reads the selected row of the definitions table, checks script state or designer privileges, and
 * then returns a page path, forwards to the masking, users or clone pages, or sets a localized
 * message. The definitions list, import/export, software library import/export and ADM list beans
 * live in the controller cache: each is built on first need and reused across requests. Multipart
 * posts reach handleRequest, which streams the download itself when a cached import/export bean
 * reports getExport; other multipart posts are parsed by handleMultipartRequest from onEvent.
 * Messages that must outlive a redirect go into the session cache, and setRequestAttributes shows
 * each one once.
 */
package oracle.sysman.dbTarget.db.masking.controller;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.cabo.share.util.MultipartFormHandler;
import oracle.cabo.share.util.MultipartFormItem;
import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.RootController;
import oracle.sysman.db.rsc.dm.DataMaskingMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMDBUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.dbTarget.db.masking.impexp.DMException;
import oracle.sysman.dbTarget.db.masking.impexp.Definition;
import oracle.sysman.dbTarget.db.masking.impexp.FormatCollection;
import oracle.sysman.dbTarget.db.masking.impexp.ImpExpHandler;
import oracle.sysman.dbTarget.db.masking.impexp.MetadataDescriptionBuilder;
import oracle.sysman.dbTarget.db.masking.uibean.AdmLovBean;
import oracle.sysman.dbTarget.db.masking.uibean.CommandQueryHandler;
import oracle.sysman.dbTarget.db.masking.uibean.DMConfirm;
import oracle.sysman.dbTarget.db.masking.uibean.DMImpExpBean;
import oracle.sysman.dbTarget.db.masking.uibean.DMImpExpSwlibBean;
import oracle.sysman.dbTarget.db.masking.uibean.DefinitionsTwoDS;
import oracle.sysman.dbTarget.db.masking.uibean.MaskingDefinitions;
import oracle.sysman.dbTarget.db.masking.uibean.MaskingLinkUtils;
import oracle.sysman.dbTarget.db.masking.uibean.MaskingUtils;
import oracle.sysman.dbTarget.db.masking.util.MaskingUIUtils;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

import org.apache.log4j.Category;
import org.xml.sax.SAXException;

/**
 * Overrides the DBController hooks for page choice, forwarding, request attributes, bean lookup,
 * reset, events and goto navigation. Per-user beans are kept with the inherited getCachedObject,
 * setCachedObject and removeCachedObject, while the static cache helpers below work on the session
 * cache service directly.
 */
public class DefinitionsController extends DBController implements MaskingUIConstants
{
  /**
   * Log4j category shared by all instances; debug text is built only when isDebugEnabled is true,
   * while errors are logged unconditionally.
   */
  private static final Category s_log = Category.getInstance(DefinitionsController.class);

  /**
   * Request parameter names. SELECTED_ACTION is read by handleChangeAccess; the other five are
   * multipart part names matched in handleMultipartRequest, and SW_FILE_NAME is also matched in
   * handleMultipartPageExportRequest.
   */
  private static final String SELECTED_ACTION = "selectedAction";
  private static final String DEFINITION_NAME = "defName";
  private static final String ADM_NAME = "admName";
  private static final String TARGET_NAME = "targetName";
  private static final String FILE_NAME = "fileName";
  /**
   * A part with this name carries a name to look up in the software library, whose content is then
   * read through the software library bean, rather than carrying uploaded bytes itself.
   */
  private static final String SW_FILE_NAME = "swFileName";

  @Override
  protected String getNewPage(PageInfo pageInfo)
  {
    // Delegates to getDefaultPage, so a subclass that overrides getDefaultPage changes the start
    // page as well.
    return getDefaultPage(pageInfo);
  }

  @Override
  protected String getCompartmentKey(PageInfo pageInfo)
  {
    return super.getCompartmentKey(pageInfo);
  }

  @Override
  protected PageForward getPageForward(PageInfo pageInfo)
  {
    // Takes the base forward and vetoes only one case; a null return means no forward, so the
    // current page is rendered instead.
    PageForward pageFwd = super.getPageForward(pageInfo);
    if (pageFwd != null)
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      String newPage = pageFwd.getPath();
      // Target and type come from getTargetInfo, so for a consolidated database they are the
      // cmeTarget and cmeType parameters. Example: target=db1 with no type parameter gives
      // targetInfo[1] null, and a forward whose path contains /database/instance/sitemap is
      // dropped.
      String[] targetInfo = getTargetInfo(request);
      if ((newPage != null) &&
          (newPage.indexOf("/database/instance/sitemap") >= 0 && (targetInfo[0] == null || targetInfo[1] == null)))
      {
        return null;
      }
    }
    return pageFwd;
  }

  @Override
  protected String getHelpTopic(PageInfo pageInfo)
  {
    return "oemdba_consens_data_masking_page";
  }

  @Override
  protected Object getHelpKey(PageInfo pageInfo)
  {
    return null;
  }

  @Override
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    // The link factory appends tab entries to the Vector; copyInto then fills an array sized
    // exactly to the number of links added.
    Vector links = new Vector();
    DBObjectLinkFactory.addTabsInfo(pageInfo, links);
    Link[] path = new Link[links.size()];
    links.copyInto(path);

    return path;
  }

  /**
   * Warns when Database Vault is installed and supported and the connected user is not SYS.
   */
  public boolean hasDVWarn(PageInfo pageInfo)
  {
    try
    {
      EMConnection conn = getEMConnection(pageInfo);
      // Any of the three conditions ends the check with false before the user name is read: no
      // connection, Database Vault not installed, or the option check with (short) 26 failing.
      if (conn == null || !conn.isDatabaseVaultInstalled() || !conn.isOptionSupported((short) 26))
        return false;
      // Upper-casing first means "sys" or "Sys" is treated the same as SYS and suppresses the
      // warning.
      String user = conn.getUserName().toUpperCase();
      if (user.equals("SYS"))
      {
        return false;
      }
      return true;
    }
    catch (SQLException ex)
    {
      // A failed query is logged and treated as no warning, so the page still renders.
      s_log.error(ex, ex);
      return false;
    }
  }

  @Override
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    /* set definitions bean for the page */
    HttpServletRequest request = pageInfo.getServletRequest();
    // The bean is published under maskingDefinitionsBean. getBean can return null when
    // construction failed, and then no attribute is set.
    Object bean = getBean(pageInfo);
    String key = getDefaultBeanName();
    if (bean != null && key != null)
    {
      request.setAttribute(key, bean);
    }

    // These consolidated-aware values feed only the format library URL; the Database Vault warning
    // below uses the raw target parameter.
    String[] targetInfo = getTargetInfo(request);
    String target = targetInfo[0];
    String type = targetInfo[1];
    ServletContext context = pageInfo.getServletContext();

    /* set data masking format library url */
    request.setAttribute("formatLibraryURL", MaskingLinkUtils.getDataMaskingFormatLibraryPageURL(context, target, type));

    request.setAttribute("selfUpdateURL", URLUtil.getURL("/em/faces/core-selfupdate-emConnectHome", null));

    String event = request.getParameter("event");
    String page = request.getParameter("pageName");

    // The ADM list bean is exposed only for a lovFilter event or a goto to the selectAdm page, the
    // two flows that render that list.
    if ("lovFilter".equals(event) || ("goto".equals(event) && "/database/masking/selectAdm".equals(page)))
    {
      request.setAttribute("admLovBean", getLovBean(pageInfo));
    }

    ResourceBundle rb = ResourceBundle.getBundle(
        DataMaskingMsg.class.getName(),
        request.getLocale());
    // hasDVWarn opens a connection and queries on every call, so this check runs on each render of
    // the page.
    if (hasDVWarn(pageInfo))
    {
      CMUIUtils.setupMessaging(
          request,
          rb,
          "warning",
          null,
          "DATA_VAULT_WARNING",
          new String[] { request.getParameter("target") });
    }

    // Each cached entry is a one-shot message: it is read, shown and removed, so it appears once
    // after a redirect. The error entries return immediately, leaving any later entries cached for
    // the next render. Example: with both CREATE_MASKING_DEFINITION_ERROR and NO_DESIGNER_ACCESS
    // cached, only the first is shown now and the second on the following request.
    String info = (String) getFromCache(pageInfo, "CREATE_MASKING_DEFINITION_ERROR");
    if (info != null && !info.trim().equals(""))
    {
      CMUIUtils.setupMessaging(request, rb, "error", "CREATE_MASKING_DEFINITION_ERROR", info);
      removeFromCache(pageInfo, "CREATE_MASKING_DEFINITION_ERROR");
      return;
    }

    // handle submit error if needed.
    info = (String) getFromCache(pageInfo, "SUBMIT_MASKING_JOB_ERROR");
    if (info != null && !info.trim().equals(""))
    {
      CMUIUtils.setupMessaging(request, rb, "error", "SUBMIT_MASKING_JOB_ERROR", info);
      removeFromCache(pageInfo, "SUBMIT_MASKING_JOB_ERROR");
      return;
    }

    // handle job execution URL if needed.
    info = (String) getFromCache(pageInfo, "VIEW_JOB_DETAILS");
    if (info != null && !info.trim().equals(""))
    {
      // The returned message table gets the localized link label with an empty value, and
      // messageUrls maps that same label to the cached job URL. The three job blocks each set
      // messageUrls, so when more than one job entry is cached the last block's table is the one
      // left on the request.
      Hashtable msgs = CMUIUtils.setupMessaging(request, rb, "confirmation", "SUBMIT_JOB_SUCC",
          "SUBMIT_JOB_SUCC_DETAIL");
      // Capacity 1 with load factor 1 fits the single label-to-URL entry.
      Hashtable urls = new Hashtable(1, (float) 1);
      urls.put(rb.getString("VIEW_JOB_DETAILS"), info);
      msgs.put(rb.getString("VIEW_JOB_DETAILS"), "");
      request.setAttribute("messageUrls", urls);
      removeFromCache(pageInfo, "VIEW_JOB_DETAILS");
    }

    // handle script generation job URL if needed.
    info = (String) getFromCache(pageInfo, "VIEW_GENJOB_DETAILS");
    if (info != null && !info.trim().equals(""))
    {
      Hashtable msgs = CMUIUtils.setupMessaging(request, rb, "confirmation", "SUBMIT_JOB_SUCC",
          "SUBMIT_GENJOB_SUCC_DETAIL");
      Hashtable urls = new Hashtable(1, (float) 1);
      urls.put(rb.getString("VIEW_GENJOB_DETAILS"), info);
      msgs.put(rb.getString("VIEW_GENJOB_DETAILS"), "");
      request.setAttribute("messageUrls", urls);
      removeFromCache(pageInfo, "VIEW_GENJOB_DETAILS");
    }

    // handle dump script generation job URL if needed.
    info = (String) getFromCache(pageInfo, "VIEW_GEN_DUMPJOB_DETAILS");
    if (info != null && !info.trim().equals(""))
    {
      Hashtable msgs = CMUIUtils.setupMessaging(request, rb, "confirmation", "SUBMIT_JOB_SUCC",
          "SUBMIT_GENJOB_SUCC_DETAIL");
      Hashtable urls = new Hashtable(1, (float) 1);
      urls.put(rb.getString("VIEW_GEN_DUMPJOB_DETAILS"), info);
      msgs.put(rb.getString("VIEW_GEN_DUMPJOB_DETAILS"), "");
      request.setAttribute("messageUrls", urls);
      removeFromCache(pageInfo, "VIEW_GEN_DUMPJOB_DETAILS");
    }

    // handle mask saved for clone message.
    info = (String) getFromCache(pageInfo, "MASK_SAVED_FOR_CLONE");
    if (info != null && !info.trim().equals(""))
    {
      // The cached text is already the full message, so it is passed with no key of its own.
      CMUIUtils.setupMessaging(request, rb, "confirmation", null, info);
      removeFromCache(pageInfo, "MASK_SAVED_FOR_CLONE");
    }

    // DATA_VAULT_ENABLED and the entries after it are checked only when none of the earlier
    // returning error entries was present.
    info = (String) getFromCache(pageInfo, "DATA_VAULT_ENABLED");
    if (info != null && !info.trim().equals(""))
    {
      CMUIUtils.setupMessaging(request, rb, "error", "DATA_VAULT_ENABLED", info);
      removeFromCache(pageInfo, "DATA_VAULT_ENABLED");
      return;
    }

    info = (String) getFromCache(pageInfo, "PRIVILEGES_UPDATED_SUCCESSFULLY");
    if (info != null && !info.trim().equals(""))
    {
      CMUIUtils.setupMessaging(request, rb, "confirmation", null, info);
      removeFromCache(pageInfo, "PRIVILEGES_UPDATED_SUCCESSFULLY");
      return;
    }

    info = (String) getFromCache(pageInfo, "INTERNAL_ERROR_OCCURRED");
    if (info != null && !info.trim().equals(""))
    {
      CMUIUtils.setupMessaging(request, rb, "error", null, info);
      removeFromCache(pageInfo, "INTERNAL_ERROR_OCCURRED");
      return;
    }

    // handlePrivilegeError stores this entry after formatting it with the definition name, which
    // is why the text is passed as is.
    info = (String) getFromCache(pageInfo, "NO_DESIGNER_ACCESS");
    if (info != null && !info.trim().equals(""))
    {
      CMUIUtils.setupMessaging(request, rb, "error", null, info);
      removeFromCache(pageInfo, "NO_DESIGNER_ACCESS");
      return;
    }
  }

  /**
   * Use /database/masking/definitions as the default page
   */
  protected String getDefaultPage(PageInfo pageInfo)
  {
    return "/database/masking/definitions";
  }

  @Override
  protected Object getBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ServletContext context = pageInfo.getServletContext();

    // The bean is cached per user under getDefaultBeanName so table state such as the selection
    // survives between requests.
    MaskingDefinitions definitionsBean = (MaskingDefinitions) getCachedObject(pageInfo, getDefaultBeanName());

    if (definitionsBean == null)
    {
      try
      {
        // A construction failure leaves the bean null; it is then not cached, so the next call
        // tries again.
        definitionsBean = new MaskingDefinitions(request, context);
      }
      catch (SQLException ex)
      {
        s_log.error(ex, ex);
      }
      catch (Throwable e)
      {
        // Any other Throwable, Errors included, is printed to standard error instead of logged,
        // and null is returned.
        e.printStackTrace();
      }
      if (definitionsBean != null)
      {
        setCachedObject(pageInfo, getDefaultBeanName(), definitionsBean);
      }
    }
    else
    {
      // A cached bean outlives the request that built it, so the current request and context are
      // swapped in before use.
      definitionsBean.updateRequest(request);
      definitionsBean.updateContext(context);
    }
    return definitionsBean;
  }

  private InputStream getImportSwlibContents(String fileName, PageInfo pageInfo) throws SQLException
  {
    // Precondition: a software library bean must already be cached or be creatable for the current
    // event, since the result is used without a null check. The bean is initialized with 0 on
    // every call, and the caller owns and closes the returned stream.
    DMImpExpSwlibBean bean = getImpExpSwlibBean(pageInfo);
    bean.initialize(pageInfo, 0);
    return bean.getImport(fileName, pageInfo);
  }

  private PageForward handleMultipartPageExportRequest(String path,
      Map properties,
      Map queryParams,
      ServletContext context,
      HttpServletRequest request,
      HttpServletResponse response)
  {
    try
    {
      MultipartFormItem item;
      // Only parts up to and including the event parameter are read; the loop breaks there. A
      // swFileName part is captured only when it comes before the event part in the form.
      MultipartFormHandler handler = new MultipartFormHandler(request);
      try
      {
        // UTF-8 is a charset every Java platform must support, so this catch is not expected to
        // run.
        handler.setCharacterEncoding("UTF-8");
      }
      catch (UnsupportedEncodingException e)
      {
      }

      String event = null;

      String browserFileName = null;
      // read parts until the event parameter is found, keeping the software library file name
      while (((item = handler.getNextPart()) != null))
      {
        if (MaskingUtils.isParameter(item))
        {
          String parName = item.getName();

          if ("event".equals(parName))
          {
            event = item.getValue();
            break;
          }
          else if (SW_FILE_NAME.equals(parName))
          {
            browserFileName = item.getValue();
          }
        }
      }

      // exportMetadata and exportMetadataSwlib write the download directly; any other event goes
      // to the base request handling.
      if ("exportMetadata".equals(event))
      {
        return handleExportMetadata(
            path,
            properties,
            queryParams,
            context,
            request,
            response);
      }
      else if ("exportMetadataSwlib".equals(event))
      {
        return handleExportMetadataSwlib(
            path,
            properties,
            queryParams,
            context,
            request,
            response,
            browserFileName);
      }
      else
      {
        return super.handleRequest(path,
            properties,
            queryParams,
            context,
            request,
            response);
      }
    }
    catch (Exception t)
    {
      s_log.error(" Multipart request exception=" + t.getMessage(), t);
      // Any failure is logged. When nothing has been written yet, the user is sent back to the
      // definitions page.
      if (!response.isCommitted())
      {
        return new PageForward(EMServletUtil.getConsoleServletPath(context) +
                               "/database/masking/definitions", true);
      }
      return null;
    }
  }

  /**
   * Handles multi-part requests.
   */
  private String handleMultipartRequest(PageInfo pageInfo) throws IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // The whole body is read part by part in one pass, collecting the parameters and the file
    // content before any event is acted on.
    MultipartFormHandler handler = new MultipartFormHandler(request);
    try
    {
      handler.setCharacterEncoding("UTF-8");
    }
    catch (UnsupportedEncodingException e)
    {
    }

    String event = null;
    String admName = null;
    String defName = null;
    String targetName = null;
    // Records whether the event part has been read yet, which decides whether a later file part is
    // read. Example: an event part lovUpdate followed by a file part leaves the file unread; a
    // file part before any event part is always read.
    boolean eventParameterSeen = false;

    String browserFileName = null;
    long browserFileLength = 0;
    String browserFileData = null;
    boolean browserFileTooLarge = false;
    Exception browserFileUploadExc = null;
    ByteArrayOutputStream os = null;
    Connection connection = null;
    String ssguid = null;
    ResourceBundle rb = ResourceBundle.getBundle(
        DataMaskingMsg.class.getName(),
        request.getLocale());
    DMImpExpBean bean = null;
    DMImpExpSwlibBean beanSw = null;
    MultipartFormItem item;
    // read all parts, collecting the parameters and the file content
    while (((item = handler.getNextPart()) != null))
    {
      if (MaskingUtils.isParameter(item))
      {
        String parName = item.getName();

        // Each name is tested with a separate if, so one part is checked against all names, and a
        // later part with the same name overwrites the earlier value.
        if ("event".equals(parName))
        {
          event = item.getValue();
          eventParameterSeen = true;
          if (s_log.isDebugEnabled())
          {
            s_log.debug(" Multipart request event=" + event);
          }
        }
        if (DEFINITION_NAME.equals(parName))
        {
          defName = item.getValue();
          if (s_log.isDebugEnabled())
          {
            s_log.debug(" Multipart request defName=" + defName);
          }
        }
        if (ADM_NAME.equals(parName))
        {
          admName = item.getValue();
          if (s_log.isDebugEnabled())
          {
            s_log.debug(" Multipart request admName=" + admName);
          }
        }
        if (TARGET_NAME.equals(parName))
        {
          targetName = item.getValue();
          if (s_log.isDebugEnabled())
          {
            s_log.debug(" Multipart request targetName=" + targetName);
          }
        }
        // fileName, swFileName and an uploaded file part all write browserFileName, so the last of
        // them in the form wins.
        if (FILE_NAME.equals(parName))
        {
          browserFileName = item.getValue();
          if (s_log.isDebugEnabled())
          {
            s_log.debug(" Multipart request fileName=" + browserFileName);
          }
        }
        if (SW_FILE_NAME.equals(parName))
        {
          browserFileName = item.getValue();
          if (s_log.isDebugEnabled())
          {
            s_log.debug(" Multipart request fileName=" + browserFileName);
          }

          InputStream is = null;
          try
          {
            // The 0x8000000-byte limit is set before reading; an EOFException during the read is
            // taken as the content being too large and sets browserFileTooLarge.
            handler.setMaximumAllowedBytes( 0x8000000);
            is = getImportSwlibContents(browserFileName, pageInfo);

            os = new ByteArrayOutputStream();
            // The software library stream is copied in chunks of up to 0x8000000 bytes, then
            // decoded as UTF-8 and trimmed. browserFileLength is the byte count before trimming,
            // so a file of only whitespace has a positive length but empty data.
            byte[] b = new byte[ 0x8000000];
            int read;
            while ((read = is.read(b)) != -1)
            {
              os.write(b, 0, read);
            }
            browserFileLength = os.size();
            browserFileData = os.toString("UTF-8").trim();
            if (s_log.isDebugEnabled())
            {
              s_log.debug(" Multipart request file data length=" + browserFileLength + " content=[" +
                  browserFileData + "]");
            }
          }
          catch (EOFException e)
          {
            browserFileTooLarge = true;
            if (s_log.isDebugEnabled())
            {
              e.printStackTrace();
            }
          }
          catch (Exception e)
          {
            // Any other failure is kept in browserFileUploadExc and not rethrown; browserFileData
            // stays null and the import branch below reports an invalid file.
            browserFileUploadExc = e;
            if (s_log.isDebugEnabled())
            {
              e.printStackTrace();
            }
          }
          finally
          {
            // Both streams are closed here whatever happened above, and close failures are
            // ignored.
            try
            {
              if (os != null)
                os.close();
              if (is != null)
                is.close();
            }
            catch (IOException e)
            {
            }
          }
        }
      }
      else if (MaskingUtils.isFile(item))
      {
        // The browser-supplied name is trimmed of surrounding whitespace before it is stored and
        // logged.
        browserFileName = item.getFilename().trim();
        if (s_log.isDebugEnabled())
        {
          s_log.debug(" Multipart request file name=" + browserFileName);
        }
        // The second test already implies eventParameterSeen, so event is non-null when equals is
        // called on it.
        if (!eventParameterSeen ||
            (eventParameterSeen && event.equals("importMetadata")))
        {
          try
          {
            handler.setMaximumAllowedBytes( 0x8000000);

            os = new ByteArrayOutputStream();
            // writeFile returns the number of bytes copied into the buffer, which becomes
            // browserFileLength.
            browserFileLength = item.writeFile(os);
            browserFileData = os.toString("UTF-8").trim();
            if (s_log.isDebugEnabled())
            {
              s_log.debug(" Multipart request file data length=" + browserFileLength + " content=[" +
                  browserFileData + "]");
            }
          }
          catch (EOFException e)
          {
            browserFileTooLarge = true;
            if (s_log.isDebugEnabled())
            {
              e.printStackTrace();
            }
          }
          catch (Exception e)
          {
            browserFileUploadExc = e;
            if (s_log.isDebugEnabled())
            {
              e.printStackTrace();
            }
          }
          finally
          {
            try
            {
              os.close();
            }
            catch (IOException e)
            {
            }
          }
        }
      }
    }

    // Get imp exp bean
    bean = getImpExpBean(pageInfo);
    // Either lookup can return null when nothing is cached and the event creates no bean; both
    // create and cache one for lovUpdate. The parsed names are copied into whichever beans exist
    // so the import and the re-rendered page see them.
    beanSw = getImpExpSwlibBean(pageInfo);
    if (bean != null)
    {
      bean.setFileName(browserFileName);
      bean.setDefName(defName);
      bean.setAdmName(admName);
      bean.setTargetName(targetName);
    }
    if (beanSw != null)
    {
      beanSw.setFileName(browserFileName);
      beanSw.setDefName(defName);
      beanSw.setAdmName(admName);
      beanSw.setTargetName(targetName);
    }

    // Cancel events drop only their own bean; events matched by none of the branches fall through
    // to clearing both beans and returning to the definitions page.
    if ("cancelImpExp".equals(event))
    {
      return handleCancelImpExp(pageInfo);
    }
    else if ("cancelImpExpSwlib".equals(event))
    {
      return handleCancelImpExpSwlib(pageInfo);
    }
    else if ("lovUpdate".equals(event))
    {
      return handleLovUpdate(pageInfo);
    }
    else if ("importMetadata".equals(event))
    {
      // Empty or whitespace-only content is rejected before any repository connection is opened.
      if ((browserFileData == null) || (browserFileData.trim().equals("")))
      {
        if (s_log.isDebugEnabled())
        {
          s_log.debug(" Empty import file data. ");
        }
        CMUIUtils.setupMessaging(pageInfo.getServletRequest(),
            rb,
            "error",
            "INVALID_EXPORTED_FILE",
            "INVALID_EXPORTED_FILE_ERR");
        return getImpExpPage(pageInfo);
      }

      // The repository connection opened here is closed in the finally block.
      try
      {
        // Import data
        connection = CMDBUtils.getRepConnection(request, pageInfo.getServletContext());

        // The cached bean is handed to the import along with the text; the returned ssguid is only
        // logged.
        ssguid = ImpExpHandler.importMaskingDefinition(connection, browserFileData, bean);
        // A refresh failure does not undo the import: it is logged and shown as an error, and the
        // flow still goes on to clear the beans and return to the definitions page.
        MaskingDefinitions definitionsBean = (MaskingDefinitions) getBean(pageInfo);
        if (definitionsBean != null)
          try
          {
            definitionsBean.refreshDefinitionsTable();
          }
          catch (Exception e)
          {
            s_log.error(e, e);
            CMUIUtils.setupMessaging(pageInfo.getServletRequest(), rb, "error", null, e.getMessage());
          }
        if (s_log.isDebugEnabled())
        {
          s_log.debug(" Import masking defintion completed: ssguid=" + ssguid);
        }
      }
      catch (SAXException e)
      {
        s_log.error(e, e);
        CMUIUtils.setupMessaging(pageInfo.getServletRequest(),
            rb,
            "error",
            "INVALID_EXPORTED_FILE",
            "INVALID_EXPORTED_FILE_ERR");
        return getImpExpPage(pageInfo);
      }
      catch (ClassCastException e)
      {
        s_log.error(e, e);
        CMUIUtils.setupMessaging(pageInfo.getServletRequest(),
            rb,
            "error",
            "INVALID_EXPORTED_FILE",
            "INVALID_EXPORTED_FILE_ERR");
        return getImpExpPage(pageInfo);
      }
      catch (DMException e)
      {
        s_log.error(e, e);
        // A DMException carries its own message key and arguments, which are passed through to the
        // message.
        CMUIUtils.setupMessaging(pageInfo.getServletRequest(), rb, "error", null, e.getMessage(), e
            .getArgs());
        return getImpExpPage(pageInfo);
      }
      catch (Exception e)
      {
        s_log.error(e, e);
        CMUIUtils.setupMessaging(pageInfo.getServletRequest(), rb, "error", null, e.getMessage());
        return getImpExpPage(pageInfo);
      }
      finally
      {
        JDBCUtil.close(connection);
      }
    }
    else if ("importMetadataSwlib".equals(event))
    {
      // The software library import mirrors the file import but returns to the software library
      // page, and empty content uses the INVALID_SWLIB_FILE key; parse failures still use
      // INVALID_EXPORTED_FILE.
      if ((browserFileData == null) || (browserFileData.trim().equals("")))
      {
        if (s_log.isDebugEnabled())
        {
          s_log.debug(" Empty import file data. ");
        }
        CMUIUtils.setupMessaging(pageInfo.getServletRequest(),
            rb,
            "error",
            "INVALID_SWLIB_FILE",
            "INVALID_EXPORTED_FILE_ERR_SWLIB");
        return getImpExpSwlibPage(pageInfo);
      }

      try
      {
        // Import data
        connection = CMDBUtils.getRepConnection(request, pageInfo.getServletContext());

        ssguid = ImpExpHandler.importMaskingDefinition(connection, browserFileData, beanSw);
        MaskingDefinitions definitionsBean = (MaskingDefinitions) getBean(pageInfo);
        if (definitionsBean != null)
          try
          {
            definitionsBean.refreshDefinitionsTable();
          }
          catch (Exception e)
          {
            s_log.error(e, e);
            CMUIUtils.setupMessaging(pageInfo.getServletRequest(), rb, "error", null, e.getMessage());
          }
        if (s_log.isDebugEnabled())
        {
          s_log.debug(" Import masking defintion completed: ssguid=" + ssguid);
        }
      }
      catch (SAXException e)
      {
        s_log.error(e, e);
        CMUIUtils.setupMessaging(pageInfo.getServletRequest(),
            rb,
            "error",
            "INVALID_EXPORTED_FILE",
            "INVALID_EXPORTED_FILE_ERR");
        return getImpExpSwlibPage(pageInfo);
      }
      catch (ClassCastException e)
      {
        s_log.error(e, e);
        CMUIUtils.setupMessaging(pageInfo.getServletRequest(),
            rb,
            "error",
            "INVALID_EXPORTED_FILE",
            "INVALID_EXPORTED_FILE_ERR");
        return getImpExpSwlibPage(pageInfo);
      }
      catch (DMException e)
      {
        s_log.error(e, e);
        CMUIUtils.setupMessaging(pageInfo.getServletRequest(), rb, "error", null, e.getMessage(), e
            .getArgs());
        return getImpExpSwlibPage(pageInfo);
      }
      catch (Exception e)
      {
        s_log.error(e, e);
        CMUIUtils.setupMessaging(pageInfo.getServletRequest(), rb, "error", null, e.getMessage());
        return getImpExpSwlibPage(pageInfo);
      }
      finally
      {
        JDBCUtil.close(connection);
      }
    }

    // Reached after a successful import or for an event matched by no branch; both cached beans
    // are dropped so the next import or export starts from a new bean.
    removeCachedImpExpBean(pageInfo);
    removeCachedImpExpSwlibBean(pageInfo);
    return "/database/masking/definitions";
  }

  @Override
  protected String onEvent(String event,
      PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // An event=launchExportSwlib in the query parameters wins over the event passed in, so that
    // link always reaches handleLaunchExportSwlib; getImpExpSwlibBean applies the same rule when
    // it decides whether to create a bean.
    String aEvent = (String) pageInfo.getQueryParams().get("event");
    if ("launchExportSwlib".equals(aEvent))
      event = "launchExportSwlib";

    // Treat Multi-part request encoded for file upload specially.
    if (MultipartFormHandler.isMultipartRequest(request))
    {
      // forward the control to multipart form handler.
      try
      {
        return handleMultipartRequest(pageInfo);
      }
      catch (IOException e)
      {
        if (s_log.isDebugEnabled())
        {
          e.printStackTrace();
        }
        return "/database/masking/definitions";
      }
    }

    String newPage = null;
    // A missing or empty event becomes init, which rebuilds the definitions bean.
    if (event == null || event.equals(""))
    {
      event = "init";
    }
    if (s_log.isDebugEnabled())
      s_log.debug(" event=" + event);
    if ("init".equals(event))
    {
      newPage = handleInit(pageInfo);
    }
    else if ("changeDefSelection".equals(event))
    {
      // Handle the user selection of definition
      newPage = handleDefinitionSelection(pageInfo);
    }
    else if ("searchDefinitions".equals(event))
    {
      newPage = handleSearchDefinitions(pageInfo);
    }
    else if ("editDefinition".equals(event))
    {
      newPage = handleEditDefinition(pageInfo, event);
    }
    else if ("useExistingDefinition".equals(event) ||
        "generateScript".equals(event) ||
        "oldGenerateScript".equals(event))
    {
      newPage = handleUseExistingDefinition(pageInfo, event);
    }
    else if ("scheduleJob".equals(event))
    {
      newPage = handleScheduleJob(pageInfo);
    }
    else if ("retryJob".equals(event))
    {
      newPage = handleRetryJob(pageInfo);
    }
    else if ("deleteDefinition".equals(event))
    {
      newPage = handleDeleteDefinition(pageInfo);
    }
    else if ("deleteDefinitionConfirmed".equals(event))
    {
      newPage = handleDeleteDefinitionConfirmed(pageInfo);
    }
    else if ("viewDefinition".equals(event))
    {
      newPage = handleViewDefinition(pageInfo);
    }
    else if ("launchImport".equals(event))
    {
      newPage = handleLaunchImport(pageInfo);
    }
    else if ("launchImportSwlib".equals(event))
    {
      newPage = handleLaunchImportSwlib(pageInfo);
    }
    else if ("launchExportSwlib".equals(event))
    {
      newPage = handleLaunchExportSwlib(pageInfo);
    }
    else if ("definitionsAction".equals(event))
    {
      // The submitted form is applied to the bean before the selected action is dispatched.
      onSubmitForm(pageInfo);
      newPage = handleDefinitionsAction(pageInfo);
    }
    else if ("lovFilter".equals(event))
    {
      // The ADM list bean is dropped first so getLovBean in handleLovFilter builds a fresh one for
      // the new search.
      resetLovBean(pageInfo);
      return handleLovFilter(pageInfo);
    }
    else if ("lovSelect".equals(event))
    {
      return handleLovSelect(pageInfo);
    }
    else if ("goto".equals(event))
    {
      return handleGoto(pageInfo);
    }
    // Null for an event matched by no branch, and also when a handler set a page forward instead
    // of returning a path.
    return newPage;
  }

  private String handleScheduleJob(PageInfo pageInfo)
  {
    MaskingDefinitions bean = (MaskingDefinitions) getBean(pageInfo);
    // Casts the table data source to DefinitionsTwoDS; the script and job state tests below read
    // it.
    DefinitionsTwoDS list = (DefinitionsTwoDS) ((SimpleTableUIDataSource) bean
        .getDefinitionsTable()).getTwoDDataSource();

    if (list == null)
    {
      return null;
    }

    // find selected row
    int rowIndex = CMUIUtils.getSelectedIndex(pageInfo.getServletRequest(),
        "definitionsTable");
    bean.setSelectedIndex(rowIndex);

    // After setSelectedIndex, getUnblockedIndex gives the data source row that every lookup below
    // uses.
    int unblockedIndex = bean.getUnblockedIndex();
    // Order of checks: a script generation still in progress is rejected first, then a row with
    // neither a script nor a dump script. Example: a row with only the dump script generated
    // passes both.
    if (list.isScriptGenerationInProgress(unblockedIndex))
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      CMUIUtils.setupMessaging(
          request,
          ResourceBundle.getBundle(
              DataMaskingMsg.class.getName(),
               request.getLocale()),
          "error",
          null,
          "ERRMSG_SCRIPT_GENERATION_INPROGRESS");
      return "/database/masking/definitions";
    }

    if (!list.isScriptGenerated(unblockedIndex) &&
        !list.isDumpScriptGenerated(unblockedIndex))
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      CMUIUtils.setupMessaging(
          request,
          ResourceBundle.getBundle(
              DataMaskingMsg.class.getName(),
              request.getLocale()),
          "error",
          null,
          "ERRMSG_SCRIPT_NOT_GENERATED");
      return "/database/masking/definitions";
    }

    // The flag is cleared when the previous job did not fail, so one left in the session cache by
    // another definition does not carry over.
    if(list.isPreviousJobFailed(unblockedIndex)){
      saveIntoCache(pageInfo, "RESUME_JOB_MSG", "RESUME_JOB_MSG");
    }else{
      removeFromCache(pageInfo, "RESUME_JOB_MSG");
    }
    
    // Reuses the redirect built by handleUseExistingDefinition with event scheduleJob; it applies
    // the same selection again and forwards to the masking page.
    return handleUseExistingDefinition(pageInfo, "scheduleJob");
  }
  
  private String handleRetryJob(PageInfo pageInfo){
    MaskingDefinitions bean = (MaskingDefinitions) getBean(pageInfo);
    DefinitionsTwoDS list = (DefinitionsTwoDS) ((SimpleTableUIDataSource) bean
        .getDefinitionsTable()).getTwoDDataSource();

    if (list == null)
    {
      return null;
    }

    // find selected row
    int rowIndex = CMUIUtils.getSelectedIndex(pageInfo.getServletRequest(), "definitionsTable");
    bean.setSelectedIndex(rowIndex);

    int unblockedIndex = bean.getUnblockedIndex();
    HttpServletRequest request = pageInfo.getServletRequest();
    // A retry needs the script generated and no dump script. Example: a row with both generated is
    // rejected with ERRMSG_SCRIPT_NOT_GENERATED.
    if (!list.isScriptGenerated(unblockedIndex) ||
        list.isDumpScriptGenerated(unblockedIndex)) {
      CMUIUtils.setupMessaging(
          request,
          ResourceBundle.getBundle(
              DataMaskingMsg.class.getName(),
              request.getLocale()),
          "error",
          null,
          "ERRMSG_SCRIPT_NOT_GENERATED");
      return "/database/masking/definitions";
    }
    
    // A retry also needs the previous job of this definition to have failed.
    if(!list.isPreviousJobFailed(unblockedIndex)){
      CMUIUtils.setupMessaging(
          request,
          ResourceBundle.getBundle(
              DataMaskingMsg.class.getName(),
              request.getLocale()),
          "error",
          null,
          "ERRMSG_SCRIPT_NOT_GENERATED");
      return "/database/masking/definitions";
    }
    
    Connection repConn = null;
    try
    {
      repConn = CMDBUtils.getRepConnection(request, pageInfo.getServletContext());
      // The definition guid and the row's execution ID identify the job passed to restartJob; on
      // success no message is set and the definitions page is returned.
      String ssguid = list.getGuidAtTable( unblockedIndex);
      String executionID = list.getExecutionID(unblockedIndex);
      CommandQueryHandler.instance().restartJob(
          repConn,
          ssguid, 
          executionID);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      CMUIUtils.setupMessaging(
          request,
          ResourceBundle.getBundle(
              DataMaskingMsg.class.getName(),
              request.getLocale()),
          "error",
          null,
          e.getMessage());
      return "/database/masking/definitions";
    }finally
    {
      JDBCUtil.close(repConn);
    }
    
    return "/database/masking/definitions";
  }

  private String handleViewDefinition(PageInfo pageInfo)
  {
    MaskingDefinitions definitions = (MaskingDefinitions) getBean(pageInfo);

    DefinitionsTwoDS list = (DefinitionsTwoDS) ((SimpleTableUIDataSource) definitions
        .getDefinitionsTable()).getTwoDDataSource();

    if (list == null)
    {
      return null;
    }

    // find selected row
    int rowIndex = CMUIUtils.getSelectedIndex(pageInfo.getServletRequest(),
        "definitionsTable");
    definitions.setSelectedIndex(rowIndex);

    int unblockedIdex = definitions.getUnblockedIndex();
    // Column 0 of the selected row holds the URL forwarded to; null is returned because the
    // forward decides the next page.
    setPageForward(pageInfo, new PageForward(list.getUrlAt(unblockedIdex, 0),
        true));
    return null;
  }

  private String handleChangeAccess(PageInfo pageInfo)
  {
    // Holds one of GRANT_DESIGNER, GRANT_OPERATOR, REVOKE_DESIGNER or REVOKE_OPERATOR, the values
    // for which handleDefinitionsAction calls this method.
    String action = pageInfo.getServletRequest().getParameter(SELECTED_ACTION);
    MaskingDefinitions definitionsBean = (MaskingDefinitions) getBean(pageInfo);
    // The new selection is applied first, so the guid and name belong to the row selected in this
    // request.
    int rowIndex = CMUIUtils.getSelectedIndex(pageInfo.getServletRequest(),
        "definitionsTable");
    definitionsBean.setSelectedIndex(rowIndex);
    int unblockedIndex = definitionsBean.getUnblockedIndex();
    String guid = definitionsBean.getGuidAtTable(unblockedIndex);
    Map<String, String> defnMap = new HashMap<String, String>();
    ServletContext context = pageInfo.getServletContext();
    DefinitionsTwoDS list = (DefinitionsTwoDS) ((SimpleTableUIDataSource) definitionsBean.
        getDefinitionsTable()).getTwoDDataSource();

    if (list == null)
    {
      return null;
    }

    // The map holds a single entry, the selected guid mapped to the name from column 0.
    String defnName = (String) list.getRealDataAt(unblockedIndex, 0);
    defnMap.put(guid, defnName);

    // The object type, action and guid-to-name map are saved in the page cache under fixed keys
    // before forwarding to /database/masking/users.
    MaskingUIUtils.savePageCache(pageInfo.getServletRequest(),
        "MASKING_USERS_PAGE_CACHE_TDM_OBJECT_TYPE",
        "DATA_MASKING_DEFINITION");
    MaskingUIUtils.savePageCache(pageInfo.getServletRequest(),
        "MASKING_USERS_PAGE_CACHE_ACTION", action);
    MaskingUIUtils.savePageCache(pageInfo.getServletRequest(),
        "MASKING_USERS_PAGE_TDM_OBJ_LIST", defnMap);
    setPageForward(
        pageInfo, 
        new PageForward(EMServletUtil.getConsoleServletPath(context) + 
                        "/database/masking/users",
                        true));
    return null;
  }

  private String handleDeleteDefinition(PageInfo pageInfo)
  {
    // handle row selection
    MaskingDefinitions definitions = (MaskingDefinitions) getBean(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();
    ServletContext context = pageInfo.getServletContext();

    if (definitions != null)
    {
      DefinitionsTwoDS list = (DefinitionsTwoDS) ((SimpleTableUIDataSource) definitions
          .getDefinitionsTable()).getTwoDDataSource();

      if (list == null)
      {
        return null;
      }

      // find selected row
      int rowIndex = CMUIUtils.getSelectedIndex(request, "definitionsTable");
      definitions.setSelectedIndex(rowIndex);
      int unblockedIdex = definitions.getUnblockedIndex();
      String guid = definitions.getGuidAtTable(unblockedIdex);
      String name = (String) list.getDataAt(unblockedIdex, list
          .getColumnIdx("MASKING_DEFINITION"));

      // Designer privileges on the guid are checked before the confirmation page is shown; without
      // them a cached error is set and the definitions page returned.
      boolean hasDesignerPriv = MaskingUtils.checkDesignerPrivs(guid);
      if (!hasDesignerPriv)
      {
        return handlePrivilegeError(pageInfo, name);
      }

      // The confirmation bean carries the guid, name, the deleteDefinition event and the page to
      // return to; handleDeleteDefinitionConfirmed checks privileges again on the guid it receives
      // back.
      DMConfirm confirmBean = new DMConfirm(
          pageInfo,
          guid,
          name,
          "deleteDefinition",
          "/database/masking/definitions");

      request.setAttribute("dmConfirmBean", confirmBean);

      return "/database/masking/dmConfirm";
   
    }
    return null;
  }

  private String handleEditDefinition(PageInfo pageInfo,
      String event)
  {
    MaskingDefinitions definitionsBean = (MaskingDefinitions) getBean(pageInfo);
    // Applies the selection from the request, the same row handleUseExistingDefinition uses.
    int rowIndex = CMUIUtils.getSelectedIndex(pageInfo.getServletRequest(),
        "definitionsTable");
    definitionsBean.setSelectedIndex(rowIndex);
    int unblockedIndex = definitionsBean.getUnblockedIndex();
    String guid = definitionsBean.getGuidAtTable(unblockedIndex);

    DefinitionsTwoDS dataSrc = (DefinitionsTwoDS) ((SimpleTableUIDataSource) definitionsBean
        .getDefinitionsTable()).getTwoDDataSource();
    // Column 0 holds the definition name, used only in the privilege error message.
    String defName = (String) dataSrc.getRealDataAt(unblockedIndex, 0);

    boolean hasDesignerPriv = MaskingUtils.checkDesignerPrivs(guid);
    if (hasDesignerPriv)
      return handleUseExistingDefinition(pageInfo, event);
    return handlePrivilegeError(pageInfo, defName);
  }

  /**
   * Handles user selection of a defintion
   */
  private String handleDefinitionSelection(PageInfo pageInfo)
  {
    MaskingDefinitions definitions = (MaskingDefinitions) getBean(pageInfo);
    // find selected row
    int rowIndex = CMUIUtils.getSelectedIndex(pageInfo.getServletRequest(),
        "definitionsTable");

    // Stores the selection on the cached bean only, so the next render and later actions see that
    // row selected.
    definitions.setSelectedIndex(rowIndex);
    return "/database/masking/definitions";
  }

  private String handleDeleteDefinitionConfirmed(PageInfo pageInfo)
  {
    Connection repConn = null;
    MaskingDefinitions definitionsBean = (MaskingDefinitions) getBean(pageInfo);

    // The guid and name come from the guidOperated and nameOperated request parameters, not from
    // the table selection. A missing guid skips the deletion and just returns the definitions
    // page.
    String guid = CMUIUtils.getParameterValue(
        pageInfo.getServletRequest(),
        "guidOperated");
    String name = CMUIUtils.getParameterValue(
        pageInfo.getServletRequest(),
        "nameOperated");
    if (guid != null)
    {
      boolean hasDesignerPriv = MaskingUtils.checkDesignerPrivs(guid);
      if (!hasDesignerPriv)
      {
        return handlePrivilegeError(pageInfo, name);
      }

      try
      {
        repConn = CMDBUtils.getRepConnection(
            pageInfo.getServletRequest(),
            pageInfo.getServletContext());

        // The definition is removed first and the table refreshed after; a refresh failure is
        // reported through the same catch, after the removal has already been done.
        CommandQueryHandler.instance().removeMaskingDefinition(repConn, guid);
        definitionsBean.refreshDefinitionsTable();
        CMUIUtils.setupMessaging(
            pageInfo.getServletRequest(),
            ResourceBundle.getBundle(
                DataMaskingMsg.class.getName(),
                pageInfo.getServletRequest().getLocale()),
            "confirmation",
            null,
            "DELETE_DEFINITION_SUCCESSFUL",
            new String[]
            { name });
      }
      catch (Exception e)
      {
        e.printStackTrace();
        CMUIUtils.setupMessaging(
            pageInfo.getServletRequest(),
            ResourceBundle.getBundle(
                DataMaskingMsg.class.getName(),
                pageInfo.getServletRequest().getLocale()),
            "error",
            null,
            e.getMessage());
        return "/database/masking/definitions";
      }finally
      {
        JDBCUtil.close(repConn);
      }
    }
    return "/database/masking/definitions";
  }

  /**
   * Caches the missing designer access message and returns to the definitions page.
   */
  private String handlePrivilegeError(PageInfo pageInfo, String name)
  {
    ResourceBundle rb = ResourceBundle.getBundle(
        DataMaskingMsg.class.getName(),
        pageInfo.getServletRequest().getLocale());
    // The message is formatted now with the name, then kept in the session cache because the page
    // is rendered by a later request; setRequestAttributes shows and removes it.
    String msg = CMUIUtils.getDisplayString(rb,
        "NO_DESIGNER_ACCESS",
        new String[]
        { name });

    saveIntoCache(pageInfo, "NO_DESIGNER_ACCESS", msg);

    return "/database/masking/definitions";
  }

  private String handleUseExistingDefinition(PageInfo pageInfo,
      String event)
  {
    MaskingDefinitions definitionsBean = (MaskingDefinitions) getBean(pageInfo);
    boolean formatNotdefined = false;

    DefinitionsTwoDS list = (DefinitionsTwoDS) ((SimpleTableUIDataSource) definitionsBean
        .getDefinitionsTable()).getTwoDDataSource();

    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = ResourceBundle.getBundle(
        DataMaskingMsg.class.getName(),
        pageInfo.getServletRequest().getLocale());

    if (list == null)
    {
      return null;
    }

    // find selected row
    int rowIndex = CMUIUtils.getSelectedIndex(pageInfo.getServletRequest(),
        "definitionsTable");
    definitionsBean.setSelectedIndex(rowIndex);

    int unblockedIdex = definitionsBean.getUnblockedIndex();
    String guid = definitionsBean.getGuidAtTable(unblockedIdex);
    // Target type, database and column count are read from the selected row's named columns.
    String type = (String) list.getDataAt(unblockedIdex, list
        .getColumnIdx("TARGET_TYPE"));
    String target = (String) list
        .getDataAt(unblockedIdex, list.getColumnIdx("DATABASE"));
    String validColCount = (String) list.getDataAt(unblockedIdex, list.getColumnIdx(
        "TOTAL_COLUMNS"));
    // Runs a repository check for every event, including those that it never blocks.
    formatNotdefined = checkformatdefinedforall(pageInfo, guid);

    // Only script generation events are blocked here. Example: TOTAL_COLUMNS "0" stops
    // generateScript with ERRMSG_INVALID_COL, while createLikeDefinition for the same row goes on
    // to the redirect.
    if (validColCount.equalsIgnoreCase("0") || validColCount.isEmpty() || formatNotdefined)
    {
      if (("generateScript".equals(event)) ||
          ("oldGenerateScript".equals(event)))
      {
        CMUIUtils.setupMessaging(request, rb, "error", null, "ERRMSG_INVALID_COL");
        return "/database/masking/definitions";
      }
    }

    String admName = (String) list.getDataAt(unblockedIdex, list
        .getColumnIdx("APPLICATION_DATA_MODEL"));

    // validateADM is evaluated before the event test, so the repository is queried for every
    // event, although only the two script generation events are stopped by an invalid ADM.
    if (!validateADM(pageInfo, admName) &&
        (("generateScript".equals(event)) || ("oldGenerateScript".equals(event))))
    {
      CMUIUtils.setupMessaging(request, rb, "error", null, "ERRMSG_INVALID_ADM");
      return "/database/masking/definitions";
    }

    // target, type, event and ss_guid go on the masking page URL; with a null guid no forward is
    // set and null is returned.
    if (guid != null)
    {
      HashMap prop = new HashMap();
      prop.put("target", target);
      prop.put("type", type);
      prop.put("event", event);
      prop.put("ss_guid", guid);

      String redirectUrl = URLUtil.getURL(EMServletUtil
          .getConsoleServletPath(pageInfo.getServletContext())
          + "/database/masking/masking", prop);
      setPageForward(pageInfo, new PageForward(redirectUrl, true));
    }

    return null;
  }

  @Override
  protected void resetBean(PageInfo pageInfo)
  {
    // reset the cached object
    removeCachedObject(pageInfo, getDefaultBeanName());
  }

  private String handleInit(PageInfo pageInfo)
  {
    // The cached bean is dropped before the form is applied, so the next getBean builds a new one.
    resetBean(pageInfo);
    onSubmitForm(pageInfo);
    return "/database/masking/definitions";
  }

  private String handleSearchDefinitions(PageInfo pageInfo)
  {
    // The form is applied before the refresh so new search criteria are used; a SQLException is
    // printed and the definitions page is still returned.
    onSubmitForm(pageInfo);
    MaskingDefinitions definitions = (MaskingDefinitions) getBean(pageInfo);
    if (definitions != null)
    {
      try
      {
        definitions.refreshDefinitionsTable();
      }
      catch (SQLException e)
      {
        e.printStackTrace();
      }
    }
    return "/database/masking/definitions";
  }

  protected String getDefaultBeanName()
  {
    return "maskingDefinitionsBean";
  }

  /**
   * get managed object from the cache.
   * @param pageInfo  pageInfo from the framework.
   * @param key   lookup key.
   * @return  managed bean
   */
  static Object getFromCache(PageInfo pageInfo, String key)
  {
    CacheManager cm = (CacheManager) ServiceUtil.getService(
        pageInfo.getServletContext(),
        "oracle.sysman.emSDK.svc.cache.CacheManager");
    // Passes getSession(false), so reading never creates a session, unlike saving and removing,
    // which call getSession(true).
    return cm.getCachedObject(pageInfo.getServletRequest().getSession(false), key);
  }

  /**
   * stored the managed object into the cache.
   * @param pageInfo  pageInfo from the framework.
   * @param key lookup key.
   * @param obj bean.
   */
  static void saveIntoCache(PageInfo pageInfo, String key, Object obj)
  {
    // A null page info, key or value makes this a no-op, so a null message is never stored.
    if (pageInfo == null || key == null || obj == null)
      return;
    CacheManager cm = (CacheManager) ServiceUtil.getService(
        pageInfo.getServletContext(),
        "oracle.sysman.emSDK.svc.cache.CacheManager");
    HttpSession session = pageInfo.getServletRequest().getSession(true);
    // Entries expire after RootController.CACHE_EXPIRATION_TIME, so a message that is never shown
    // is eventually dropped.
    cm.setCachedObject(session, key, obj, RootController.CACHE_EXPIRATION_TIME);
  }

  /**
   * remove the managed object from the cache.
   * @param pageInfo  pageInfo from the framework.
   * @param key lookup key.
   */
  static void removeFromCache(PageInfo pageInfo, String key)
  {
    if (pageInfo == null || key == null)
      return;
    CacheManager cm = (CacheManager) ServiceUtil.getService(
        pageInfo.getServletContext(),
        "oracle.sysman.emSDK.svc.cache.CacheManager");
    // getSession(true) creates a session if there is none before removing the entry.
    HttpSession session = pageInfo.getServletRequest().getSession(true);
    cm.removeCachedObject(session, key);
  }

  private String handleCloneDatabase(PageInfo pageInfo)
  {
    MaskingDefinitions definitions = (MaskingDefinitions) getBean(pageInfo);

    DefinitionsTwoDS list = (DefinitionsTwoDS) ((SimpleTableUIDataSource) definitions
        .getDefinitionsTable()).getTwoDDataSource();

    if (list == null)
    {
      return null;
    }

    // find selected row
    int rowIndex = CMUIUtils.getSelectedIndex(pageInfo.getServletRequest(), "definitionsTable");
    definitions.setSelectedIndex(rowIndex);

    int unblockedIndex = definitions.getUnblockedIndex();

    // Cloning goes ahead only for the oracle_database and oracle_pdb target types; any other type
    // gets an error message.
    if (list.getDataAt(unblockedIndex, list.getColumnIdx("TARGET_TYPE")).equals(
        "oracle_database") ||
        list.getDataAt(unblockedIndex, list.getColumnIdx("TARGET_TYPE")).equals(
            "oracle_pdb"))
    {
      setPageForward(pageInfo, new PageForward(MaskingLinkUtils.getDBCloneURL(
          pageInfo,
          (String) list.getDataAt(unblockedIndex, list.getColumnIdx("DATABASE")),
          (String) list.getDataAt(unblockedIndex, list.getColumnIdx("TARGET_TYPE"))),
          true));
    }
    else
    {
      String errMsg = "RAC_DOES_NOT_SUPPORT_CLONING";
      ResourceBundle rb = ResourceBundle.getBundle(
          DataMaskingMsg.class.getName(),
          pageInfo.getServletRequest().getLocale());

      // The display string is built with the key name RAC_DOES_NOT_SUPPORT_CLONING as its
      // argument, and the result is passed as the message text.
      CMUIUtils.setupMessaging(pageInfo.getServletRequest(), rb, "error", null, CMUIUtils
          .getDisplayString(rb, "RAC_DOES_NOT_SUPPORT_CLONING", new String[]
          { errMsg }));
    }
    return "/database/masking/definitions";
  }

  private String handleLaunchImport(PageInfo pageInfo)
  {
    // Remove cached import / export bean
    removeCachedImpExpBean(pageInfo);

    DMImpExpBean bean = getImpExpBean(pageInfo);
    if (bean == null)
      return null;

    return getImpExpPage(pageInfo);
  }

  private String handleLaunchImportSwlib(PageInfo pageInfo)
  {
    // Remove cached import / export bean
    removeCachedImpExpSwlibBean(pageInfo);

    DMImpExpSwlibBean bean = getImpExpSwlibBean(pageInfo);
    if (bean == null)
      return null;

    // The new software library bean is initialized with 1, whereas handleLaunchExportSwlib
    // initializes with 0.
    bean.initialize(pageInfo, 1);
    return getImpExpSwlibPage(pageInfo);
  }

  private String handleLaunchExport(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    MaskingDefinitions definitions = (MaskingDefinitions) getBean(pageInfo);

    DefinitionsTwoDS list = (DefinitionsTwoDS) ((SimpleTableUIDataSource) definitions
        .getDefinitionsTable()).getTwoDDataSource();

    if (list == null)
    {
      return null;
    }

    // Remove cached import / export bean
    removeCachedImpExpBean(pageInfo);

    DMImpExpBean bean = getImpExpBean(pageInfo);
    if (bean == null)
      return null;

    // find selected row
    int rowIndex = CMUIUtils.getSelectedIndex(request, "definitionsTable");
    definitions.setSelectedIndex(rowIndex);
    int unblockedIdex = definitions.getUnblockedIndex();
    String guid = definitions.getGuidAtTable(unblockedIdex);
    String name = (String) list.getDataAt(unblockedIdex, list
        .getColumnIdx("MASKING_DEFINITION"));
    // The owner is read from the repository by guid and is null if the query finds no row or
    // fails.
    String owner = getDefinitionOwner(pageInfo, guid);
    bean.setExportObjectAttributes(name, owner);
    return getImpExpPage(pageInfo);
  }

  private String handleLaunchExportSwlib(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // Remove cached import /Export Swlib bean
    removeCachedImpExpSwlibBean(pageInfo);

    DMImpExpSwlibBean bean = getImpExpSwlibBean(pageInfo);
    if (bean == null)
      return null;

    bean.initialize(pageInfo, 0);
    return getImpExpSwlibPage(pageInfo);
  }

  private String handleDefinitionsAction(PageInfo pageInfo)
  {
    // Precondition: selectedAction must be present, since equals is called on it; an unmatched
    // action returns null.
    String action = pageInfo.getServletRequest().getParameter("selectedAction");
    if (action.equals("CREATE_LIKE"))
      return handleUseExistingDefinition(pageInfo, "createLikeDefinition");
    else if (action.equals("EXPORT"))
      return handleLaunchExport(pageInfo);
    else if (action
        .equals("CLONE_DATABASE"))
      return handleCloneDatabase(pageInfo);
    else if (action
        .equals("SAVE_SCRIPT"))
      return handleSaveScript(pageInfo);
    else if (action
        .equals("SAVE_DUMP_SCRIPT"))
      return handleSaveBundle(pageInfo);
    else if (action
        .equals("VIEW_SCRIPT"))
      return handleViewScript(pageInfo);
    else if (action
        .equals("STORAGE_REQ_REPORT")){
      return handleStorageRequirment(pageInfo);
    }else if("GRANT_DESIGNER".equals(action) ||
             "GRANT_OPERATOR".equals(action) ||
             "REVOKE_DESIGNER".equals(action) ||
             "REVOKE_OPERATOR".equals(action))
    {
      return handleChangeAccess(pageInfo);
    }
    else
      return null;

  }

  private String getImpExpPage(PageInfo pageInfo)
  {
    DMImpExpBean bean = getImpExpBean(pageInfo);
    if (bean != null)
    {
      pageInfo.getServletRequest().setAttribute("dmImpExpBean", bean);
      // For an export bean the same object is also stored through ExportScriptHelper under
      // dmImpExpBean, which handleExportMetadata reads back when the download request arrives.
      if (bean.getExport()) 
        ExportScriptHelper.setMetadataObject(pageInfo, "dmImpExpBean", bean);

      // getLovBean never returns null, so the ADM list bean is always created if needed and
      // exposed with the page.
      AdmLovBean lovBean = getLovBean(pageInfo);
      if (lovBean != null)
        pageInfo.getServletRequest().setAttribute("admLovBean", lovBean);

      return "/database/masking/dmImpExp";
    }
    return null;
  }

  private String getImpExpSwlibPage(PageInfo pageInfo)
  {
    DMImpExpSwlibBean bean = getImpExpSwlibBean(pageInfo);
    if (bean != null)
    {
      pageInfo.getServletRequest().setAttribute("dmImpExpSwlibBean", bean);
      if (bean.getExport()) 
        ExportScriptHelper.setMetadataObject(pageInfo, "dmImpExpSwlibBean", bean);

      AdmLovBean lovBean = getLovBean(pageInfo);
      if (lovBean != null)
        pageInfo.getServletRequest().setAttribute("admLovBean", lovBean);

      return "/database/masking/dmImpExpSwlib";
    }
    return null;
  }

  private String handleCancelImpExp(PageInfo pageInfo)
  {
    removeCachedImpExpBean(pageInfo);
    return "/database/masking/definitions";
  }

  private String handleCancelImpExpSwlib(PageInfo pageInfo)
  {
    removeCachedImpExpSwlibBean(pageInfo);
    return "/database/masking/definitions";
  }

  /**
   * Opens a repository connection, asks CommandQueryHandler whether the user has the super
   * administrator role, and closes the connection. A SQLException is logged at debug level and
   * gives false.
   */
  private boolean isSuperAdmin(PageInfo pageInfo, String user){
    Connection conn = null;
    boolean isSuperAdmin = false;
    
    try
    {
      conn = CMDBUtils.getRepConnection(pageInfo.getServletRequest(), pageInfo.getServletContext());
      isSuperAdmin = CommandQueryHandler.isSuperAdmin(conn, user);
    }
    catch (SQLException ex)
    {
      if (s_log.isDebugEnabled())
        s_log.debug("Failed to check the role of user:" + user, ex);
      return isSuperAdmin;
    }finally
    {
      JDBCUtil.close(conn);
    }
    
    return isSuperAdmin;
  }
  
  static String getDefinitionOwner(PageInfo pageInfo, String guid)
  {
    Connection conn = null;
    try
    {
      conn = CMDBUtils.getRepConnection(pageInfo.getServletRequest(),pageInfo.getServletContext());
      CommandQueryHandler queryHdlr = CommandQueryHandler.instance();
      // The guid is passed as text and converted with hextoraw; each result row is a String[], and
      // the first column of the first row is the owner. No row gives null.
      ArrayList results = queryHdlr.executeQuery(conn,
          "select ss_owner from mgmt_dm_scopespecs where ss_guid = hextoraw(?)",
          new String[]
          { guid }, 1);
      if (results == null || results.isEmpty())
        return null;
      return ((String[]) results.get(0))[0];
    }
    catch (SQLException e)
    {
      if (s_log.isDebugEnabled())
        s_log.debug("Failed getting owner for definition guid=" + guid);
      return null;
    }finally
    {
      JDBCUtil.close(conn);
    }
  }

  private DMImpExpBean getImpExpBean(PageInfo pageInfo)
  {
    DMImpExpBean bean = (DMImpExpBean) getCachedObject(
        pageInfo,
        "dmImpExpBean");

    String event = pageInfo.getServletRequest().getParameter("event");

    // A bean is created only when none is cached: definitionsAction with EXPORT builds one with
    // second argument 0, launchImport or lovUpdate one with 1. Example: a definitionsAction with
    // CREATE_LIKE and nothing cached returns null.
    if (bean == null)
    {
      if ("definitionsAction".equals(event))
      {
        // On a definitionsAction event selectedAction must be present, since equals is called on
        // it.
        String action = pageInfo.getServletRequest().getParameter("selectedAction");
        if (action.equals("EXPORT"))
        {
          bean = new DMImpExpBean(pageInfo, 0, 0);
        }
      }
      else if ("launchImport".equals(event) ||
          "lovUpdate".equals(event))
      {
        bean = new DMImpExpBean(pageInfo, 1, 0);
      }
    }

    // A found bean is stored again under the same key on each call.
    if (bean != null)
      setCachedObject(pageInfo, "dmImpExpBean", bean);

    return bean;
  }

  private DMImpExpSwlibBean getImpExpSwlibBean(PageInfo pageInfo)
  {
    DMImpExpSwlibBean bean = (DMImpExpSwlibBean) getCachedObject(
        pageInfo,
        "dmImpExpSwlibBean");

    String event = pageInfo.getServletRequest().getParameter("event");
    String aEvent = (String) pageInfo.getQueryParams().get("event");
    if ("launchExportSwlib".equals(aEvent))
      event = "launchExportSwlib";

    if (bean == null)
    {
      // lovUpdate creates an import-mode bean, as in getImpExpBean.
      if ("launchExportSwlib".equals(event))
      {
        bean = new DMImpExpSwlibBean(pageInfo, 0, 0);
      }
      else if ("launchImportSwlib".equals(event) ||
          "lovUpdate".equals(event))
      {
        bean = new DMImpExpSwlibBean(pageInfo, 1, 0);
      }
    }

    if (bean != null)
      setCachedObject(pageInfo, "dmImpExpSwlibBean", bean);

    return bean;
  }

  private void removeCachedImpExpBean(PageInfo pageInfo)
  {
    removeCachedObject(pageInfo, "dmImpExpBean");
  }

  private void removeCachedImpExpSwlibBean(PageInfo pageInfo)
  {
    removeCachedObject(pageInfo, "dmImpExpSwlibBean");
  }

  @Override
  public PageForward handleRequest(String path,
      Map properties,
      Map queryParams,
      ServletContext context,
      HttpServletRequest request,
      HttpServletResponse response) throws IOException, ServletException
  {
    // The PageInfo is built only for this lookup. It can create and cache a bean as a side effect
    // when the request's event parameter matches a creating event.
    DMImpExpBean bean = getImpExpBean(new PageInfo(path,
        properties,
        queryParams,
        context,
        request,
        response));
    // The standard import/export bean is checked before the software library bean; only a
    // multipart request whose bean reports getExport is streamed here.
    if (MultipartFormHandler.isMultipartRequest(request) && bean != null && bean.getExport())
    {
      return handleMultipartPageExportRequest(
          path,
          properties,
          queryParams,
          context,
          request,
          response);
    }

    DMImpExpSwlibBean beanSw = getImpExpSwlibBean(new PageInfo(path,
        properties,
        queryParams,
        context,
        request,
        response));
    if (MultipartFormHandler.isMultipartRequest(request) && beanSw != null && beanSw.getExport())
    {
      return handleMultipartPageExportRequest(
          path,
          properties,
          queryParams,
          context,
          request,
          response);
    }

    // Everything else, including multipart uploads, goes through the base handling, which leads on
    // to onEvent.
    return super.handleRequest(path, properties, queryParams, context, request, response);
  }

  /**
   * Writes the cached masking metadata to the response as an XML attachment.
   */
  protected PageForward handleExportMetadata(String path,
      Map properties,
      Map queryParams,
      ServletContext context,
      HttpServletRequest request,
      HttpServletResponse response)
  {
    PageInfo pageInfo = new PageInfo(path, properties, queryParams, context, request, response);

    try
    {
      // HH is the 0 to 23 hour field. For example, 9 March 2024 at 00:05 formats as 202403090005.
      SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmm");
      String ccatDate = df.format(new Date());
      String fname = null;

      // Extract data from cached bean
      Object cachedBean = ExportScriptHelper.getMetadataObject(pageInfo, "dmImpExpBean");
      // The instanceof test also fails for null, so a missing or foreign object ends the export
      // with no response written.
      if (cachedBean == null || !(cachedBean instanceof DMImpExpBean))
      {
        if (s_log.isDebugEnabled())
          s_log.debug(" null dm imp exp bean ");
        return null;
      }
      DMImpExpBean impExpBean = (DMImpExpBean) cachedBean;

      // perform any extra bean initialization
      impExpBean.startExport(pageInfo);

      MetadataDescriptionBuilder metadata = impExpBean.getMetadataObject();

      if (metadata == null)
      {
        if (s_log.isDebugEnabled())
          s_log.debug(" null masking metadata to export ");
        return null;
      }

      // The file name prefix depends on the runtime type of the metadata. Example: a
      // FormatCollection exported at 202403090005 downloads as masking_fmt_lib_202403090005.xml.
      if (metadata instanceof Definition)
      {
        fname = "masking_def_" + ccatDate + ".xml";
      }
      else if (metadata instanceof FormatCollection)
      {
        fname = "masking_fmt_lib_" + ccatDate + ".xml";
      }
      else
      {
        fname = "masking_metadata_" + ccatDate + ".xml";
      }

      response.setContentType("application/text; charset=UTF-8");

      // set the header name and value for the download dialog box
      response.setHeader("Content-Disposition", "attachment;filename=" + fname);
      // The XML is written straight to the response writer, then flushed and closed, which commits
      // the response.
      metadata.exportTo(new XmlPrintWriter(response.getWriter()));
      response.flushBuffer();
      response.getWriter().close();
    }
    catch (Exception e)
    {
      s_log.error(e, e);
      // Once the response is committed no forward can be sent, so only an uncommitted failure
      // redirects back to the definitions page.
      if (!response.isCommitted())
        return new PageForward(EMServletUtil.getConsoleServletPath(context) +
                               "/database/masking/definitions", true);
      return null;
    }
    return null;
  }

  protected PageForward handleExportMetadataSwlib(String path,
      Map properties,
      Map queryParams,
      ServletContext context,
      HttpServletRequest request,
      HttpServletResponse response,
      String browserFileName) throws IOException
  {
    InputStream is = null;
    PageInfo pageInfo = new PageInfo(path, properties, queryParams, context, request, response);
    OutputStream os = null;

    // With no software library file name, an error message is set, the software library page
    // becomes the path, the event query parameter is set to launchExportSwlib, and the base
    // handling renders that page.
    if (browserFileName == null)
    {
      try
      {
        ResourceBundle rb = ResourceBundle.getBundle(
            DataMaskingMsg.class.getName(),
            request.getLocale());
        CMUIUtils.setupMessaging(
            pageInfo.getServletRequest(),
            rb,
            "error",
            "INVALID_SWLIB_FILE",
            "INVALID_EXPORTED_FILE_ERR_SWLIB");
        path = getImpExpSwlibPage(pageInfo);
        // This writes into the caller's queryParams map so the base handling sees
        // launchExportSwlib as the event.
        queryParams.put("event", "launchExportSwlib");
        return super.handleRequest(path,
            properties,
            queryParams,
            context,
            request,
            response);
      }
      catch (ServletException e)
      {
        s_log.error("", e);
        return null;
      }
    }

    try
    {
      is = getImportSwlibContents(browserFileName, pageInfo);

      // The buffer stream is replaced by the response output stream before any write, so the
      // content goes to the response and is not buffered here.
      os = new ByteArrayOutputStream();
      byte[] b = new byte[0x8000000];

      response.setContentType("application/text; charset=UTF-8");
      // set the header name and value for the download dialog box
      response.setHeader("Content-Disposition", "attachment;filename=" + toHeaderFileName(browserFileName));
      os = response.getOutputStream();

      int read;
      while ((read = is.read(b)) != -1)
      {
        os.write(b, 0, read);
        // The response is flushed after each chunk, so the download is sent as it is read.
        response.flushBuffer();
      }
      response.getOutputStream().close();
    }
    catch (EOFException e)
    {
      if (s_log.isDebugEnabled())
        s_log.error("", e);
    }
    catch (Exception e)
    {
      s_log.error("", e);
    }
    finally
    {
      // Both streams are closed here as well; close failures are logged.
      try
      {
        if (os != null)
          os.close();
        if (is != null)
          is.close();
      }
      catch (IOException e)
      {
        s_log.error("", e);
      }
    }
    return null;
  }

  /**
   * Removes control characters so the file name stays within a single header value.
   */
  private static String toHeaderFileName(String fileName)
  {
    // \p{Cntrl} matches ASCII 0 to 31 and 127. Example: "a\r\nb.xml" becomes "ab.xml".
    return fileName.replaceAll("\\p{Cntrl}", "");
  }

  private String handleSaveScript(PageInfo pageInfo)
  {
    MaskingDefinitions definitionsBean = (MaskingDefinitions) getBean(pageInfo);

    DefinitionsTwoDS list = (DefinitionsTwoDS) ((SimpleTableUIDataSource) definitionsBean
        .getDefinitionsTable()).getTwoDDataSource();

    if (list == null)
    {
      return null;
    }

    // find selected row
    int rowIndex = CMUIUtils.getSelectedIndex(pageInfo.getServletRequest(),
        "definitionsTable");
    definitionsBean.setSelectedIndex(rowIndex);

    int unblockedIdex = definitionsBean.getUnblockedIndex();

    // A generated script leads to the masking page with event saveScript. Otherwise the list-wide
    // getscriptStatus, which takes no row, decides the message: 1 or 3 gives
    // ERRMSG_SCRIPT_SELECT_SAVE_BUNDLE, any other value ERRMSG_SCRIPT_NOT_GENERATED.
    if (list.isScriptGenerated(unblockedIdex))
    {
      String guid = definitionsBean.getGuidAtTable(unblockedIdex);
      String type = (String) list.getDataAt(unblockedIdex, list
          .getColumnIdx("TARGET_TYPE"));
      String target = (String) list.getDataAt(unblockedIdex, list
          .getColumnIdx("DATABASE"));

      if (guid != null)
      {
        HashMap prop = new HashMap();
        prop.put("target", target);
        prop.put("type", type);
        prop.put("event", "saveScript");
        prop.put("ss_guid", guid);

        String redirectUrl = URLUtil.getURL(EMServletUtil
            .getConsoleServletPath(pageInfo.getServletContext())
            + "/database/masking/masking", prop);
        setPageForward(pageInfo, new PageForward(redirectUrl, true));
      }
      return null;
    }
    else
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      int scriptStatus = list.getscriptStatus();

      if ((scriptStatus == 1) ||
          (scriptStatus == 3))
        CMUIUtils.setupMessaging(
            request,
            ResourceBundle.getBundle(
                DataMaskingMsg.class.getName(),
                 request.getLocale()),
            "error",
            null,
            "ERRMSG_SCRIPT_SELECT_SAVE_BUNDLE");
      else
        CMUIUtils.setupMessaging(
            request,
            ResourceBundle.getBundle(
                DataMaskingMsg.class.getName(),
                 request.getLocale()),
            "error",
            null,
            "ERRMSG_SCRIPT_NOT_GENERATED");
    }
    return "/database/masking/definitions";
  }
  private String handleSaveBundle(PageInfo pageInfo)
  {
    MaskingDefinitions definitionsBean = (MaskingDefinitions) getBean(pageInfo);

    DefinitionsTwoDS list = (DefinitionsTwoDS) ((SimpleTableUIDataSource) definitionsBean
        .getDefinitionsTable()).getTwoDDataSource();

    if (list == null)
    {
      return null;
    }

    // find selected row
    int rowIndex = CMUIUtils.getSelectedIndex(pageInfo.getServletRequest(),
        "definitionsTable");
    definitionsBean.setSelectedIndex(rowIndex);

    int unblockedIdex = definitionsBean.getUnblockedIndex();

    // A generated dump script leads to the masking page with event gotoSaveBundlePage. Otherwise
    // status 2 gives ERRMSG_SCRIPT_SELECT_SAVE and any other value
    // ERRMSG_DUMP_SCRIPT_NOT_GENERATED.
    if (list.isDumpScriptGenerated(unblockedIdex))
    
    {
      String guid = definitionsBean.getGuidAtTable(unblockedIdex);
      String type = (String) list.getDataAt(unblockedIdex, list
          .getColumnIdx("TARGET_TYPE"));
      String target = (String) list.getDataAt(unblockedIdex, list
          .getColumnIdx("DATABASE"));

      if (guid != null)
      {
        HashMap prop = new HashMap();
        prop.put("target", target);
        prop.put("type", type);
        prop.put("event", "gotoSaveBundlePage");
        prop.put("ss_guid", guid);

        String redirectUrl = URLUtil.getURL(EMServletUtil
            .getConsoleServletPath(pageInfo.getServletContext())
            + "/database/masking/masking", prop);
        setPageForward(pageInfo, new PageForward(redirectUrl, true));
      }
    }
    else
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      int scriptStatus = list.getscriptStatus();
      if( scriptStatus == 2 ){
        CMUIUtils.setupMessaging(
          request,
          ResourceBundle.getBundle(
              DataMaskingMsg.class.getName(),
               request.getLocale()),
          "error",
          null,
          "ERRMSG_SCRIPT_SELECT_SAVE");
      }else{
        CMUIUtils.setupMessaging(
          request,
          ResourceBundle.getBundle(
              DataMaskingMsg.class.getName(),
               request.getLocale()),
          "error",
          null,
          "ERRMSG_DUMP_SCRIPT_NOT_GENERATED");
      }
    }
    return "/database/masking/definitions";
  }

  private String handleStorageRequirment(PageInfo pageInfo)
  {
    MaskingDefinitions definitionsBean = (MaskingDefinitions) getBean(pageInfo);

    DefinitionsTwoDS list = (DefinitionsTwoDS) ((SimpleTableUIDataSource) definitionsBean
        .getDefinitionsTable()).getTwoDDataSource();

    if (list == null)
    {
      return null;
    }

    // find selected row
    int rowIndex = CMUIUtils.getSelectedIndex(pageInfo.getServletRequest(),
        "definitionsTable");
    definitionsBean.setSelectedIndex(rowIndex);

    int unblockedIdex = definitionsBean.getUnblockedIndex();

    // The storage report needs the script generated; the redirect passes event storageReport with
    // the row's target, type and guid.
    if (list.isScriptGenerated(unblockedIdex))
    {
      String guid = definitionsBean.getGuidAtTable(unblockedIdex);
      String type = (String) list.getDataAt(unblockedIdex, list
          .getColumnIdx("TARGET_TYPE"));
      String target = (String) list.getDataAt(unblockedIdex, list
          .getColumnIdx("DATABASE"));

      if (guid != null)
      {
        HashMap prop = new HashMap();
        prop.put("target", target);
        prop.put("type", type);
        prop.put("event", "storageReport");
        prop.put("ss_guid", guid);

        String redirectUrl = URLUtil.getURL(EMServletUtil
            .getConsoleServletPath(pageInfo.getServletContext())
            + "/database/masking/masking", prop);
        setPageForward(pageInfo, new PageForward(redirectUrl, true));
      }
    }
    else
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      CMUIUtils.setupMessaging(
          request,
          ResourceBundle.getBundle(
              DataMaskingMsg.class.getName(),
               request.getLocale()),
          "error",
          null,
          "ERRMSG_SCRIPT_NOT_GENERATED");
    }
    return "/database/masking/definitions";
  }

  private String handleViewScript(PageInfo pageInfo)
  {

    MaskingDefinitions definitionsBean = (MaskingDefinitions) getBean(pageInfo);

    DefinitionsTwoDS list = (DefinitionsTwoDS) ((SimpleTableUIDataSource) definitionsBean
        .getDefinitionsTable()).getTwoDDataSource();

    if (list == null)
    {
      return null;
    }

    // find selected row
    int rowIndex = CMUIUtils.getSelectedIndex(pageInfo.getServletRequest(),
        "definitionsTable");
    definitionsBean.setSelectedIndex(rowIndex);

    int unblockedIdex = definitionsBean.getUnblockedIndex();

    // Viewing needs the script generated; the redirect uses event viewScript, and a row without a
    // script gets ERRMSG_SCRIPT_NOT_GENERATED.
    if (list.isScriptGenerated(unblockedIdex))
    {
      // set the selected definition guid as ss_guid as request parameter
      String guid = definitionsBean.getGuidAtTable(unblockedIdex);
      String type = (String) list.getDataAt(unblockedIdex, list
          .getColumnIdx("TARGET_TYPE"));
      String target = (String) list.getDataAt(unblockedIdex, list
          .getColumnIdx("DATABASE"));

      if (guid != null)
      {
        HashMap prop = new HashMap();
        prop.put("target", target);
        prop.put("type", type);
        prop.put("event", "viewScript");
        prop.put("ss_guid", guid);

        String redirectUrl = URLUtil.getURL(EMServletUtil
            .getConsoleServletPath(pageInfo.getServletContext())
            + "/database/masking/masking", prop);
        setPageForward(pageInfo, new PageForward(redirectUrl, true));
      }
    }
    else
    {
      HttpServletRequest request = pageInfo.getServletRequest();

      CMUIUtils.setupMessaging(
          request,
          ResourceBundle.getBundle(
              DataMaskingMsg.class.getName(),
               request.getLocale()),
          "error",
          null,
          "ERRMSG_SCRIPT_NOT_GENERATED");
    }
    return "/database/masking/definitions";

  }

  private String handleLovFilter(PageInfo pageInfo)
  {
    AdmLovBean lovBean = getLovBean(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();
    String searchText = request.getParameter("searchText");
    // A null searchText keeps the fresh bean's own search value; the search then runs and the ADM
    // selection page is returned.
    if (searchText != null)
      lovBean.setSearchFieldValue(searchText);

    lovBean.doSearch();

    return "/database/masking/selectAdm";
  }

  private String handleLovSelect(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    AdmLovBean lovBean = getLovBean(pageInfo);

    int index = -1;
    // The parameter is the selected row index as text; a missing or non-numeric value leaves index
    // at -1, and the bean's selection is then left unchanged.
    String value = request.getParameter("selectAdmTable:selected");
    s_log.info("selected adm index:" + value);
    if (value != null)
    {
      try
      {
        index = Integer.parseInt(value);
      }
      catch (NumberFormatException ex)
      {
        s_log.error(ex, ex);
      }
    }
    else
    {
      s_log.info("parameter selectAdmTable:selected not found in the request");
    }
    if (index >= 0)
      lovBean.setSelectedIndex(index);

    String result;
    // The standard import/export page is tried first; getImpExpPage returns null only when there
    // is no such bean, and then the software library page is used.
    if ((result = getImpExpPage(pageInfo)) != null)
      return result;

    return getImpExpSwlibPage(pageInfo);
  }

  private String handleLovUpdate(PageInfo pageInfo)
  {
    DMImpExpBean bean = getImpExpBean(pageInfo);
    DMImpExpSwlibBean beanSw = getImpExpSwlibBean(pageInfo);

    AdmLovBean lovBean = getLovBean(pageInfo);
    // When both beans exist, only the standard import/export bean gets the ADM details from the
    // list bean.
    if (bean != null)
    {
      bean.setAdmInfo(lovBean, pageInfo);
    }
    else if (beanSw != null)
    {
      beanSw.setAdmInfo(lovBean, pageInfo);
    }

    String result;
    if ((result = getImpExpPage(pageInfo)) != null)
      return result;

    return getImpExpSwlibPage(pageInfo);
  }

  @Override
  protected String handleGoto(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String source = CMUIUtils.getParameterValue(request, "source");

    // Only navigation in the ADM selection table is handled here; other sources use the base goto
    // handling.
    if ("selectAdmTable".equals(source))
    {
      return handleAdmLovTableNavigate(pageInfo, source);
    }

    return super.handleGoto(pageInfo);
  }

  private String handleAdmLovTableNavigate(PageInfo pageInfo,
      String source)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String page = CMUIUtils.getParameterValue(request, "pageName");

    AdmLovBean lovBean = getLovBean(pageInfo);
    // The list bean applies the paging request, and the pageName parameter is returned as the page
    // path; it is null when the parameter is absent.
    lovBean.handleTableNavigation();

    s_log.info("lov nav, page:" + page);

    return page;
  }

  private AdmLovBean getLovBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ServletContext context = pageInfo.getServletContext();

    AdmLovBean lovBean = (AdmLovBean) getCachedObject(pageInfo, getLovBeanName());

    // On first use a new bean is built and cached; later calls reuse it with the current request
    // and context swapped in.
    if (lovBean == null)
    {
      lovBean = new AdmLovBean(request, context);
      setCachedObject(pageInfo, getLovBeanName(), lovBean);
    }
    else
    {
      lovBean.updateRequestNContext(request, context);
    }

    return lovBean;
  }

  private String getLovBeanName()
  {
    return "admLovBean";
  }

  private void resetLovBean(PageInfo pageInfo)
  {
    // reset the cached object
    removeCachedObject(pageInfo, getLovBeanName());
  }

  /**
   * Returns a two-element array, target then type, either of which can be null.
   */
  private static String[] getTargetInfo(HttpServletRequest request)
  {
    String[] targetInfo = new String[2];
    targetInfo[0] = request.getParameter("target");
    targetInfo[1] = request.getParameter("type");

    try
    {
      // For a consolidated database, use the cme target and type parameters instead.
      if (targetInfo[0] != null && targetInfo[1] != null &&
          TargetUtils.isConsolidatedDB(targetInfo[0], targetInfo[1]))
      {
        targetInfo[0] = request.getParameter("cmeTarget");
        targetInfo[1] = request.getParameter("cmeType");
      }
    }
    catch (Exception e)
    {
      // A failed consolidated check is logged and the plain target and type are kept, because the
      // substitution is never reached.
      s_log.error(e, e);
    }
    return targetInfo;
  }

  public boolean validateADM(PageInfo pageInfo, String admName)
  {
    Connection repConn = null;
    boolean status = false;

    HttpServletRequest request = pageInfo.getServletRequest();
    ServletContext context = pageInfo.getServletContext();

    try
    {
      repConn = CMDBUtils.getRepConnection(request, context);
      CommandQueryHandler.instance();
      // The result of instance() is not used; validateADM is called statically. Any failure,
      // connection errors included, is logged and gives false, which handleUseExistingDefinition
      // treats as an invalid ADM.
      status = CommandQueryHandler.validateADM(repConn, admName);

    }
    catch (Exception e)
    {
      s_log.error("Exception accessing repository", e);
    }finally
    {
      JDBCUtil.close(repConn);
    }

    return status;
  }

  public boolean checkformatdefinedforall(PageInfo pageInfo, String guid)
  {
    Connection repConn = null;
    boolean formatNotDefined = false;

    HttpServletRequest request = pageInfo.getServletRequest();
    ServletContext context = pageInfo.getServletContext();

    try
    {
      repConn = CMDBUtils.getRepConnection(request, context);
      CommandQueryHandler.instance();

      // Returns checkEnabledformat's result; when repository access fails it stays false, and
      // handleUseExistingDefinition then does not block script generation on this check.
      formatNotDefined = CommandQueryHandler.checkEnabledformat(repConn, guid);
    }
    catch (Exception e)
    {
      s_log.error("Exception accessing repository", e);
    }finally
    {
      JDBCUtil.close(repConn);
    }

    return formatNotDefined;
  }

}
