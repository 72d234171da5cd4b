/*
 * Drives the control file pages. onEvent maps an event and the page that sent it to the next page
 * to render. getControlfileBean loads the control file admin object once and caches it, and the
 * controlfiles and record-section table beans are built over it and cached beside it.
 * setRequestAttributes puts all three beans and the message bundles on each request, and resetBean
 * clears the three caches so the next access reloads them. Storage layout and file info events are
 * forwarded to the topology controller, and backup-to-trace renders either a saved-file page or
 * the source page with an error table.
 */
package oracle.sysman.db.adm.stg;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.TopologyController;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.stor.ControlfileMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.AdminObjectFactory;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.storage.controlfile.Controlfile;
import oracle.sysman.emo.adm.storage.controlfile.ControlfileImage;
import oracle.sysman.emo.adm.storage.controlfile.ControlfileRecSectionsTableDS;
import oracle.sysman.emo.adm.storage.controlfile.ControlfilesTableDS;
import oracle.sysman.emo.adm.storage.controlfile.DBControlfileInitializer;

public class ControlfileController extends DBController
{

  public static final String CONTROLFILE_CLASS = Controlfile.class.getName();

  /**
   * Each name serves as both the controller cache key and the request attribute name for its bean,
   * so a page reads the attribute under the same string the bean is cached under.
   */
  private static final String CONTROLFILE_BEAN = "controlfileBean";
  private static final String CONTROLFILES_BEAN = "controlfilesBean";
  private static final String RECSEC_BEAN = "recsecBean";

  /**
   * Tab event ids that onEvent compares with p_eventId.
   */
  private static final String GENERAL_TAB = "generalTab";
  private static final String ADVANCED_TAB = "advancedTab";
  private static final String RECSEC_TAB = "recsecTab";

  private static final String BACKUP_TO_TRACE = "backupToTrace";
  private static final String SHOW_DESC_EVENT = "showdescription";

  /**
   * Page paths that onEvent returns; it also compares them with the pageName request parameter to
   * tell which page an event came from.
   */
  private static final String GENERAL_PAGE =
    "/database/storage/controlfile/generalPage";
  private static final String ADVANCED_PAGE =
    "/database/storage/controlfile/advancedPage";
  private static final String RECSEC_PAGE =
    "/database/storage/controlfile/recSectionPage";
  private static final String DESC_PAGE =
    "/database/storage/controlfile/descriptionPage";
  private static final String TRACEFILE_SAVED_PAGE =
    "/database/storage/controlfile/tracefileSavedPage";

  /**
   * Picks the help topic from the page name in the controller cache. No cached name gives null,
   * and any other page, such as the description or trace-saved page, also leaves the topic null.
   */
  protected String getHelpTopic(PageInfo p_pageInfo)
  {
    String helpTopic = null;
    HttpServletRequest servletRequest = p_pageInfo.getServletRequest();
    servletRequest.getSession(true);

    String pageName = (String)getCachedObject(p_pageInfo, "pageName");
    if (pageName == null)
      return null;

    if (pageName.equals(GENERAL_PAGE))
    {
      helpTopic = "oemdba_consens_control_file_general_page";
    }
    else if (pageName.equals(ADVANCED_PAGE))
    {
      helpTopic = "oemdba_consens_control_file_advanced_page";
    }
    else if (pageName.equals(RECSEC_PAGE))
    {
      helpTopic = "oemdba_consens_control_file_record_section_page";
    }

    return helpTopic;
  }

  /**
   * Branch order matters. A null event yields null, and backup-to-trace and the topology events
   * are tested before pageName, so they work whichever page sent them. With no pageName, the
   * general page is shown after a cache reset; otherwise the event is matched inside the branch
   * for the source page, and unmatched combinations fall through to null.
   */
  protected String onEvent(String p_eventId, PageInfo p_pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest servletRequest = p_pageInfo.getServletRequest();
    servletRequest.getSession(true);

    String pageName = servletRequest.getParameter("pageName");
    if (p_eventId == null)
    {
      return null;
    }
    else if (p_eventId.equals(BACKUP_TO_TRACE))
    {
        return onBackupToTrace(p_pageInfo);
    }
    else if (p_eventId.equals("storageLayoutTab") || p_eventId.equals("fileInfoTab"))
    {
        // Redirect to the topology page.
        getControlfileBean(p_pageInfo);
        
        // The topology URL carries the selected file as oname, the fixed type CONTROLFILE and the
        // original event id; appendParams then copies target, type, cmeTarget and cmeType from
        // this request.
        HashMap queryParameters = new HashMap();
        queryParameters.put("oname",getOName(p_pageInfo));
        String strLocation = servletRequest.getContextPath() + "/console/database/topology";
        queryParameters.put("otype", "CONTROLFILE"); 

        queryParameters.put("event", p_eventId);
        
        strLocation = URLUtil.getURL(strLocation, queryParameters);
        setPageForward(p_pageInfo, new PageForward(ParamUtil.appendParams(strLocation, "target,type,cmeTarget,cmeType", servletRequest), true));  
        // The page forward has been set, so null is returned and no page of this controller is
        // named.
        return null;
    }
    else if (pageName == null)
    {
      // A request without a source page starts fresh. The control file and controlfiles caches are
      // dropped so both reload on next use.
      setCachedObject(p_pageInfo, CONTROLFILE_BEAN, null);
      setCachedObject(p_pageInfo, CONTROLFILES_BEAN, null);
      return getDefaultPage();
    }
    else if (pageName.equals(getDefaultPage()))
    {
      // Event originated from General page.
      if (p_eventId.equals(GENERAL_TAB))
      {
          // Each tab puts the cached or newly loaded control file on the request before naming its
          // target page.
          Controlfile controlfile = getControlfileBean(p_pageInfo);
          servletRequest.setAttribute(CONTROLFILE_BEAN, controlfile);
          return GENERAL_PAGE;
      }
      else if (p_eventId.equals(ADVANCED_TAB))
      {
          Controlfile controlfile = getControlfileBean(p_pageInfo);
          servletRequest.setAttribute(CONTROLFILE_BEAN, controlfile);
          return ADVANCED_PAGE;
      }
      else if (p_eventId.equals(RECSEC_TAB))
      {
          Controlfile controlfile = getControlfileBean(p_pageInfo);
          servletRequest.setAttribute(CONTROLFILE_BEAN, controlfile);
          return RECSEC_PAGE;
      }
    }
    // Event originated from Advanced page.
    else if (pageName.equals(ADVANCED_PAGE))
    {
      if (p_eventId.equals(GENERAL_TAB))
      {
          Controlfile controlfile=getControlfileBean(p_pageInfo);
          servletRequest.setAttribute(CONTROLFILE_BEAN,controlfile);
          return GENERAL_PAGE;
      }
      else if (p_eventId.equals(ADVANCED_TAB))
      {
          Controlfile controlfile=getControlfileBean(p_pageInfo);
          servletRequest.setAttribute(CONTROLFILE_BEAN,controlfile);
          return ADVANCED_PAGE;
      }
      else if (p_eventId.equals(RECSEC_TAB))
      {
          Controlfile controlfile=getControlfileBean(p_pageInfo);
          servletRequest.setAttribute(CONTROLFILE_BEAN,controlfile);
          return RECSEC_PAGE;
      }
    }
    // Event originated from Record Section page.
    else if (pageName.equals(RECSEC_PAGE))
    {
        if (p_eventId.equals(SHOW_DESC_EVENT))
        {
            // The description page shows the secType and desc values sent by the record section
            // page, plus a back URL for returning.
            servletRequest.setAttribute("backURL", getBackURL(p_pageInfo));
            servletRequest.setAttribute("secType",
                                        servletRequest.getParameter("secType"));
            servletRequest.setAttribute("desc",
                                        servletRequest.getParameter("desc"));
            return DESC_PAGE;
        }
        else if (p_eventId.equals(GENERAL_TAB))
        {
            Controlfile controlfile=getControlfileBean(p_pageInfo);
            servletRequest.setAttribute(CONTROLFILE_BEAN,controlfile);
            return GENERAL_PAGE;
        }
        else if (p_eventId.equals(ADVANCED_TAB))
        {
            return ADVANCED_PAGE;
        }
        else if (p_eventId.equals(RECSEC_TAB))
        {
            Controlfile controlfile=getControlfileBean(p_pageInfo);
            servletRequest.setAttribute(CONTROLFILE_BEAN,controlfile);
            return RECSEC_PAGE;
        }
    }
    // Reached for any event the source page does not handle and for any unrecognised pageName.
    return null;
  }

    /**
     * Returns the selected control file's path joined to its name, with no separator added. For
     * example, /u01/ and control01.ctl give /u01/control01.ctl. An empty string is returned when
     * the selection is negative or the bean did not load.
     */
    private String getOName(PageInfo p_pageInfo)
    {
        String oname = "";
        
        int ctlSel = TopologyController.getIntValue(p_pageInfo, "controlfilesTableUI:selected");
        if (ctlSel >= 0)
        {
            Controlfile cf = getControlfileBean(p_pageInfo);
            ControlfileImage cfi = (cf == null) ? null : cf.getControlfileImages()[ctlSel];
            
            if (cfi != null)
            {
                oname = cfi.m_filepath + cfi.m_name;
            }
        }
        
        return oname;
    }
  protected Object getBean(PageInfo p_pageInfo)
  {
    HttpServletRequest servletRequest = p_pageInfo.getServletRequest();
    servletRequest.getParameter("pageName");
    // Loads the control file bean on first use and returns the cached one afterwards.
    return getControlfileBean(p_pageInfo);
  }

  protected String getDefaultPage()
  {
    // The general page doubles as the default page, which the source-page test in onEvent relies
    // on.
    return GENERAL_PAGE;
  }

  protected String getGraphLayoutPage()
  {
    return "/database/storage/controlfile/ctlStorageLayout";
  }
  
  protected String getFileInfoPage()
  {
    return "/database/storage/controlfile/ctlFileInfo";
  }

  protected String handleGoto(PageInfo p_pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest servletRequest = p_pageInfo.getServletRequest();
    servletRequest.getParameter("source");
    return super.handleGoto(p_pageInfo);
  }

  /**
   * Writes the control file to a trace file and reports the file's name. When the bean failed to
   * load, it rethrows the error getControlfileBean left on the request, so load and backup
   * failures both produce the same titleText/mainText error table. In that case the user returns
   * to the page named by the pageName parameter.
   */
  protected String onBackupToTrace(PageInfo p_pageInfo)
  {
    HttpServletRequest servletRequest = p_pageInfo.getServletRequest();
    servletRequest.getSession(true);
    Controlfile controlfile = getControlfileBean(p_pageInfo);
    ResourceBundle msgBundle =
      ResourceBundle.getBundle(ControlfileMsg.class.getName(),
                               NLSUtil.getClientLocale(servletRequest));

    String traceFileName = "";
    try
    {
      if (controlfile == null)
        throw (AdminObjectException)servletRequest.getAttribute("controlfileLoadError");
      traceFileName = controlfile.backupToTrace();
    }
    catch (AdminObjectException aoe)
    {
      Hashtable errorTable = new Hashtable();
      errorTable.put("titleText", msgBundle.getString("ERROR"));
      errorTable.put("mainText", aoe.getMessage());
      servletRequest.setAttribute("errors", errorTable);
      return servletRequest.getParameter("pageName");
    }

    Hashtable msgTable = new Hashtable();
    msgTable.put("titleText", msgBundle.getString("UPDATE_MESSAGE"));
    // The trace file name fills argument 0 of the localized success pattern. For example, a
    // pattern ending in {0} with the name x.trc gives a message ending in x.trc.
    MessageFormat msgFormatter = new MessageFormat(msgBundle.getString("CONTROLFILE_SUCCESSFULLY_BACKED_UP"));
    Object[] insertVars = { traceFileName };
    String msg = msgFormatter.format(insertVars);
    msgTable.put("msgText", msg);
    servletRequest.setAttribute("msgTable", msgTable);
    // The saved page gets a back URL, and getNavigatorPath gives this page an empty path.
    servletRequest.setAttribute("backURL", getBackURL(p_pageInfo));
    return TRACEFILE_SAVED_PAGE;
  }

  protected void setRequestAttributes(PageInfo p_pageInfo)
  {
    // After the parent's attributes, the control file bean is loaded first here, and the two table
    // beans built next reuse it from the cache.
    super.setRequestAttributes(p_pageInfo);

    HttpServletRequest servletRequest = p_pageInfo.getServletRequest();
    servletRequest.setAttribute(CONTROLFILE_BEAN,getControlfileBean(
      p_pageInfo));
    servletRequest.setAttribute(CONTROLFILES_BEAN,
                                getControlfilesBean(p_pageInfo));
    servletRequest.setAttribute(RECSEC_BEAN, getRecSectionBean(p_pageInfo));
    servletRequest.setAttribute("controlfileBundle", new BundleDataObject(NLSUtil.getBundle(ControlfileMsg.class.getName(),servletRequest)));
    servletRequest.setAttribute("DBObjectBundle", DBObjectMsg.class.getName());
    servletRequest.setAttribute("uixDBObjectBundle", new BundleDataObject(NLSUtil.getBundle(DBObjectMsg.class.getName(),servletRequest)));
  }

  protected void resetBean(PageInfo p_pageInfo)
  {
    // Clears all three caches after the parent's reset. The table beans wrap a control file, so
    // clearing them too makes them rebuild over the newly loaded bean.
    super.resetBean(p_pageInfo);

    HttpServletRequest servletRequest = p_pageInfo.getServletRequest();
    servletRequest.getSession();
    setCachedObject(p_pageInfo, CONTROLFILE_BEAN, null);
    setCachedObject(p_pageInfo, CONTROLFILES_BEAN, null);
    setCachedObject(p_pageInfo, RECSEC_BEAN, null);
  }

  /**
   * Returns the cached bean or loads a new one. The factory creates the object; then connection
   * and locale are set and the initializer is given the bean before initialize runs. The URL
   * prefix is set before setDefaultControllerURL resolves its path.
   */
  protected Controlfile getControlfileBean(PageInfo p_pageInfo)
  {
      HttpServletRequest servletRequest = p_pageInfo.getServletRequest();
      servletRequest.getSession(true);
      Controlfile controlfile = (Controlfile) getCachedObject(p_pageInfo,
          CONTROLFILE_BEAN);

      if (controlfile == null)
      {
          try
          {
              servletRequest.getParameter("event");

              AdminObjectContext context = new AdminObjectContext();

              controlfile = (Controlfile)AdminObjectFactory.getExistingObject(CONTROLFILE_CLASS, "", context, false);

              controlfile.setEMConnection(getEMConnection(p_pageInfo));
              controlfile.setLocale(NLSUtil.getClientLocale(servletRequest));
          
              DBControlfileInitializer cfi = (DBControlfileInitializer)controlfile.getInitializer();
              cfi.setBean(controlfile);
              controlfile.initialize();

              controlfile.setURLPrefix(servletRequest.getContextPath());
              setDefaultControllerURL(controlfile, servletRequest);
          }
          catch (AdminObjectException aoe)
          {
              // On failure the exception is logged and kept on the request, and null is cached and
              // returned, so callers must allow a null bean.
              logException(aoe);
              servletRequest.setAttribute("controlfileLoadError", aoe);
          }
      }

      // The result is cached even when null, which leaves the key empty, so the next call tries
      // the load again.
      setCachedObject(p_pageInfo, CONTROLFILE_BEAN, controlfile);
      return controlfile;
   }
 
  /**
   * Builds the record-section table bean over the control file bean on first use; the cached table
   * bean is reused until resetBean clears it.
   */
  private ControlfileRecSectionsTableDS getRecSectionBean(PageInfo p_pageInfo)
  {
      HttpServletRequest servletRequest = p_pageInfo.getServletRequest();
      servletRequest.getSession(true);
      ControlfileRecSectionsTableDS controlfileRecSectionsBean = (ControlfileRecSectionsTableDS)getCachedObject(p_pageInfo, RECSEC_BEAN);

      if (controlfileRecSectionsBean == null)
      {
          Controlfile controlfile = getControlfileBean(p_pageInfo);
          controlfileRecSectionsBean = new ControlfileRecSectionsTableDS(controlfile);
          setCachedObject(p_pageInfo, RECSEC_BEAN, controlfileRecSectionsBean);
      }

      return controlfileRecSectionsBean;
  }

  /**
   * Builds the controlfiles table bean over the control file bean on first use and caches it, like
   * getRecSectionBean.
   */
  private ControlfilesTableDS getControlfilesBean(PageInfo p_pageInfo)
  {
      HttpServletRequest servletRequest = p_pageInfo.getServletRequest();
      servletRequest.getSession(true);
      ControlfilesTableDS controlfilesBean = (ControlfilesTableDS)getCachedObject(p_pageInfo, CONTROLFILES_BEAN);

      if (controlfilesBean == null)
      {
          Controlfile controlfile = getControlfileBean(p_pageInfo);
          controlfilesBean = new ControlfilesTableDS(controlfile);
          setCachedObject(p_pageInfo, CONTROLFILES_BEAN, controlfilesBean);
      }

      return controlfilesBean;
  }

  /**
   * The em2go application gets its own controller path, and every other request gets the standard
   * storage path. getControlfileBean calls this only after setURLPrefix.
   */
  protected void setDefaultControllerURL(Controlfile p_controlfile,
                                         HttpServletRequest p_servletRequest)
  {
    if (EMServletUtil.isEm2goApp(p_servletRequest))
    {
      p_controlfile.setDefaultControllerURL(p_controlfile.
                                            resolveURLPrefix("/database/em2go/storage/controlfile"));
    }
    else
    {
      p_controlfile.setDefaultControllerURL(p_controlfile.
                                            resolveURLPrefix("/database/storage/" +
                                            "controlfile"));
    }
  }

    /**
     * The description and trace-saved pages get an empty navigator path; every other page gets the
     * target links followed by the control file link.
     */
    public Link[] getNavigatorPath(PageInfo p_pageInfo)
    {
        Vector links = new Vector();
        
        if (!p_pageInfo.getFileName().equals(DESC_PAGE)
            && !p_pageInfo.getFileName().equals(TRACEFILE_SAVED_PAGE))
        {
            DBObjectLinkFactory.addTargetLinks(p_pageInfo, links, 4);
            DBObjectLinkFactory.addControlfileLink(p_pageInfo, links);
        }
 
        Link[] result = new Link[links.size()];
        links.copyInto(result);
        return result;
    }
}
