/*
 * Serves the volume pages of the storage console. onEvent turns each request event into a page
 * name, checking and running create, resize, enable, disable and delete actions through a cached
 * VolumeBean; setRequestAttributes then hands that bean, navigation URLs and a progress bean to
 * the page. getBean, getProgressBean and getAsmInstanceList share a cache reached through
 * getCachedObject/setCachedObject, keyed "volumeBean", "progressBean" and "asmInstances", and the
 * instance list is also kept in a field. Long operations go through VolumeProgress: "OK" starts
 * processing and returns the progress page, and later "refresh" events poll it until it completes,
 * then forward to the cancel URL with a confirmation.
 */
package oracle.sysman.db.adm.osm.ofs;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.adm.RootController;
import oracle.sysman.db.adm.osm.OsmController;
import oracle.sysman.db.adm.osm.OsmLinkFactory;
import oracle.sysman.db.rsc.osm.OsmObjectMsg;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.osm.OsmUtil;
import oracle.sysman.emo.adm.osm.ofs.AsmInstance;
import oracle.sysman.emo.adm.osm.ofs.Message;
import oracle.sysman.emo.adm.osm.ofs.Volume;
import oracle.sysman.emo.adm.osm.ofs.VolumeBean;
import oracle.sysman.emo.adm.osm.ofs.VolumeProgress;
import oracle.sysman.emo.adm.osm.ofs.util;

import org.apache.log4j.Category;

/**
 *  The VolumeController class is a software controller that manages attributes and interactions
 *  with the volume beans.
 */
public class VolumeController extends OsmController implements Constant
{
  /**
   * Key for the cached VolumeBean and also the request attribute name the page reads it from.
   */
  private static String VOLUME_BEAN ="volumeBean";
  /**
   * Key for the cached VolumeProgress and also its request attribute name.
   */
  private static String PROGRESS_BEAN ="progressBean";

  /**
   * Instances cached here.
   */
  private Vector m_asmInstanceList = null;

  //Implements a protected set attribute to the volume page.
  @Override
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    super.setRequestAttributes(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    // getSession(true) creates a session when none exists, so the later cancelURL lookup always
    // has a session to read.
    HttpSession session = request.getSession(true);
    String event = request.getParameter("event");

    // getBean may build and initialize a new bean here, which also clears pending messages.
    VolumeBean volumeBean = (VolumeBean) getBean(pageInfo);
    Volume volume = volumeBean.getVolume();
    volumeBean.setPageInfo(pageInfo);

    // A cancelURL parameter is kept only when isLocalUrl accepts it; otherwise the session value
    // is used, and that may be null.
    String cancelUrl = request.getParameter("cancelURL");
    if (cancelUrl == null || !isLocalUrl(request, cancelUrl))
    {
      cancelUrl = (String)session.getAttribute("cancelURL");
    }
    volumeBean.setCancelURL(cancelUrl);

    request.setAttribute(VOLUME_BEAN, volumeBean);

    // A null volume means the bean could not load it, so a placeholder is built from the request's
    // names to show next to the "not exist" error.
    if (volume == null)
    {
      String sVolName = request.getParameter("volName");
      String sDiskGroup = request.getParameter("diskGroup");
      volume = new Volume();
      volume.setVolume(sVolName);
      volume.setDiskGroup(sDiskGroup);
      volumeBean.setVolume(volume);
      Message.setErrorMessage(pageInfo, Message.getString(pageInfo,
              "MSG_VOLUME_NOT_EXIST"));
    }
    else if ("VIEW_VOLUME".equals(event))
    {
      // Hashtable rejects null values, so the volume's disk group and name must both be non-null
      // before this branch builds links.
      Hashtable params = new Hashtable();
      params.put("event", "EVENT_EDIT_VOLUME");
      params.put("diskGroup", volume.getDiskGroup());
      params.put("volName", volume.getVolume());
      String fwdURL = OsmUtil.getURL(request.getContextPath()
              + "/console/database/osm/ofs/volume", pageInfo.getProperties(), params);
      request.setAttribute("editVolumeUrl", fwdURL);

      // The same map is reused, so only the event changes and every link keeps the same diskGroup
      // and volName.
      params.put("event", "VIEW_VOLUME");
      fwdURL = OsmUtil.getURL(request.getContextPath()
              + "/console/database/osm/ofs/volume", pageInfo.getProperties(), params);
      request.setAttribute("viewVolumeUrl", fwdURL);

      params.put("event", "VIEW_VOLUME");
      fwdURL = OsmUtil.getURL(request.getContextPath()
              + "/console/database/osm/ofs/volume", pageInfo.getProperties(), params);
      request.setAttribute("perfVolumeUrl", fwdURL);

      // Editing is allowed only when OFS is shown and the bean reports a good volume.
      request.setAttribute("allowToEditVol", new Boolean(getShowOfs(pageInfo) &&
              volumeBean.isGoodVolume()));
    }
    else if ("EVENT_EDIT_VOLUME".equals(event))
    {
      // By default the link targets the osmOfs controller with just target and type; a resize
      // through OFS switches it to the oFS controller with RESIZE_OFS, the mount point and the
      // device.
      String sOfsController = "/console/database/osm/osmOfs";
      Hashtable params = new Hashtable();
      params.put("target", pageInfo.getProperties().get("target"));
      params.put("type", pageInfo.getProperties().get("type"));
      if (volumeBean.isResizeViaOFS())
      {
        // Use the ofs path if asked only
        params.put("event", "RESIZE_OFS");
        params.put("mountPoint", volume.getMountPath());
        params.put("volDevice", volume.getVolumeDevice());
        sOfsController = "/console/database/osm/ofs/oFS";
      }

      String ofsURL = URLUtil.getURL(request.getContextPath() + sOfsController, params);
      volumeBean.setOfsControllerURL(ofsURL);

      // The sitemap link is built only for a mounted volume; it reuses params, overwriting event
      // with doLoad and adding the host name.
      if (util.isValidString(volume.getMountPath()))
      {
        params.put("event", "doLoad");
        params.put("mountPoint", volume.getMountPath());
        params.put("volDevice", volume.getVolumeDevice());
        params.put("hostName", this.getHostName(pageInfo));

        ofsURL = URLUtil.getURL(request.getContextPath() +
                                "/console/database/osm/ofs/ofsSitemap", params);
        request.setAttribute("ofsSitemap", ofsURL);
      }
    }
    else
    {
        // Any other event, including a missing one, exposes the progress bean, which is created on
        // first use.
        request.setAttribute(PROGRESS_BEAN, getProgressBean(pageInfo));
    }

    // Sends the collected messages only after every branch has set its messages and attributes.
    Message.sendMessage(pageInfo);
  }


  /**
   *  Returns the VolumeBean Object.
   *
   *  @return  volumeBean
   */
  @Override
  protected Object getBean(PageInfo pageInfo)
  {
    pageInfo.getServletRequest();
    // A cached bean is reused, but its EM connection is replaced on every call so it uses the
    // connection for this request.
    VolumeBean volumeBean
            = (VolumeBean)getCachedObject(pageInfo, VOLUME_BEAN);
    RootController.getCachedObject(pageInfo, getClass().getName(), VOLUME_BEAN);

    if (volumeBean == null)
    {
      // On a cache miss the bean gets its connection before initialize runs; it is then cached and
      // pending messages are reset.
      volumeBean = new VolumeBean();
      volumeBean.setEMConnection(getEMConnection(pageInfo));
      volumeBean.initialize(pageInfo);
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
   * Returns the progressBean: gets an existing bean from the cache
   * or creates a new one and adds it to the cache.
   *
   * @return progressBean
   */
  protected VolumeProgress getProgressBean(PageInfo pageInfo)
  {
    // Created once and cached; later calls return the same object, so "stop" and "refresh" act on
    // the run that "OK" started.
    VolumeProgress progress  = (VolumeProgress)getCachedObject(pageInfo, PROGRESS_BEAN);

    if(progress == null)
    {
      progress = new VolumeProgress();
      setCachedObject(pageInfo, PROGRESS_BEAN, progress);
    }
    return progress;
  }

  /**
   * This method returns a AdminObjectContext with an 'oname' attribute
   *
   * @return AdminObjectContext
   * @param pageInfo
   */
  protected AdminObjectContext getContextForOperation(PageInfo pageInfo)
  {

    HttpServletRequest request = pageInfo.getServletRequest();

    AdminObjectContext context = new AdminObjectContext();
    // The oname request parameter wins; an empty or missing one falls back to the request
    // attribute. If both are empty the context carries no oname.
    String oname = request.getParameter("oname");
    if(oname == null || oname.equals("")) {
      oname = (String)request.getAttribute("oname");
    }
    if (oname != null && !oname.equals(""))
    {
      context.setContextAttribute("oname", oname);
    }

    return context;
  }

  /**
   *  This method is invoked specific to the event that occurred.
   *
   * @param  event
   *
   * @param pageInfo
   *
   * @throws  IOException
   */
  @Override
  protected String onEvent(String event, PageInfo pageInfo)
          throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");
    Hashtable errors = new Hashtable();
    // Fetched before dispatch so every branch below works on the same bean.
    VolumeBean volumeBean = (VolumeBean) getBean(pageInfo);
    volumeBean.setPageInfo(pageInfo);

    // For these five action events the bean and instance list are dropped everywhere, so
    // getPageName rebuilds the bean and reloads instances from the source instead of the cache.
    if ("ENABLE_VOLUME".equals(event) || "DISABLE_VOLUME".equals(event) || "ENABLE_ALL_VOLUME".equals(event)
            || "DISABLE_ALL_VOLUME".equals(event) || "DELETE_VOLUME".equals(event))
    {
      // Drop the cached bean and instance list so both are rebuilt for this action.
        resetBean(pageInfo);
        removeCachedObject(pageInfo, VOLUME_BEAN);
        removeCachedObject(pageInfo, "asmInstances");
      m_asmInstanceList = null;
    }

    if ("VIEW_VOLUME".equals(event))
    {
      // Each navigation event goes through getPageName, which may return the instance selection
      // page instead of the named page.
      pageName = getPageName(pageInfo, pageName, "/database/osm/ofs/viewVolume");
    }
    else if ("CREATE_VOLUME".equals(event))
    {
      pageName = getPageName(pageInfo, pageName, "/database/osm/ofs/createVolume");
    }
    else if ("ENABLE_ALL_VOLUME".equals(event))
    {
      pageName = getPageName(pageInfo, pageName, "/database/osm/ofs/enableAllVolume");
    }
    else if ("DISABLE_ALL_VOLUME".equals(event))
    {
      pageName = getPageName(pageInfo, pageName, "/database/osm/ofs/disableAllVolume");
    }
    else if ("ENABLE_VOLUME".equals(event))
    {
      pageName = getPageName(pageInfo, pageName, "/database/osm/ofs/enableVolume");
    }
    else if ("DISABLE_VOLUME".equals(event))
    {
      pageName = getPageName(pageInfo, pageName, "/database/osm/ofs/disableVolume");
    }
    else if ("EVENT_EDIT_VOLUME".equals(event))
    {
      pageName = getPageName(pageInfo, pageName, "/database/osm/ofs/editVolume");
    }
    else if ("DELETE_VOLUME".equals(event))
    {
      pageName = getPageName(pageInfo, pageName, "/database/osm/ofs/deleteVolume");
    }
    else if ("show".equals(event) || "hide".equals(event))
    {
      // On the create page the form is saved first (flag false), so toggling the option keeps the
      // entries; errors from that save are reported at the end.
      if ("/database/osm/ofs/createVolume".equals(pageName))
      {
        errors = volumeBean.saveCreateVolumeData(pageInfo, false);
      }
      volumeBean.setShowOption("show".equals(event));

    }
    else if ("SHOW_SQL".equals(event))
    {
      // bSame can become true only on the edit page and only when saving had no errors. For any
      // other page, backURL_event stays "" and errors stays empty, so the SQL page opens with an
      // empty back event.
      boolean bSame = false;
      String backURL_event = "";
      if ("/database/osm/ofs/createVolume".equals(pageName))
      {
        backURL_event = "CREATE_VOLUME";
        errors = volumeBean.saveCreateVolumeData(pageInfo, true);
      }
      else if ("/database/osm/ofs/editVolume".equals(pageName))
      {
        backURL_event = "EVENT_EDIT_VOLUME";
        errors = volumeBean.saveEditVolumeData(pageInfo);
        if (util.isEmpty(errors))
          bSame = volumeBean.isSameOnEditVolume();
      }

      // An unchanged edit gives a "no changes" message and the request's page name is kept.
      if (bSame)
      {
        Message.setValidationErrorMessage(pageInfo, Message.getString(
                pageInfo, "MSG_NO_CHANGES"));
      }
      else if (util.isEmpty(errors))
      {
        // The back URL reopens the page the user came from, e.g. CREATE_VOLUME for the create
        // page, and the bean's SQL generator supplies the list shown.
        HashMap parameter = new HashMap();
        parameter.put("event", backURL_event);
        request.setAttribute("backURL", OsmUtil.getURL(request.getContextPath()
          + "/console/database/osm/ofs/volume", pageInfo.getProperties(),
          parameter));

        request.setAttribute("sqlList", volumeBean.getSqlGenerator());
        pageName = "/database/osm/ofs/showSQL";
      }

    }
    else if ("OK".equals(event))
    {
      String sConfirmation = "";
      String sParameter = "";
       try
       {
         // When the bean needs a progress page, processing starts in the progress bean and that
         // page is returned at once; the confirmation comes later from "refresh".
         if (volumeBean.isRequireInProgressPage())
         {
           VolumeProgress progress = getProgressBean(pageInfo);
           progress.setVolumeProgress(pageInfo,volumeBean);
           progress.startVolumeProcessing();
           volumeBean.setVolumeProgress(progress);
           request.setAttribute(PROGRESS_BEAN, progress);
           return "/database/osm/ofs/volumeProgress";
         }
         else
         {
           if ("/database/osm/ofs/createVolume".equals(pageName))
           {
             errors = volumeBean.executeCreateVolume(pageInfo);
             if (util.isEmpty(errors))
             {
               // Parameter starts as the volume name and gets the device appended: name v1 and
               // device D give "v1&volDevice=D". updateVolume runs first when the bean has no disk
               // group.
               sParameter = volumeBean.getVolume().getVolume();
               if (!volumeBean.hasDiskGroup())
                 volumeBean.updateVolume();

               sParameter += "&volDevice=" + volumeBean.getVolume().getVolumeDevice();
               sConfirmation = "MSG_SUCCESS_CREATE_VOLUME";
             }
           }
           else if ("/database/osm/ofs/editVolume".equals(pageName))
           {
             // Resize runs only when the save had no errors and something changed; the assignment
             // inside the condition replaces errors with the resize result.
             errors = volumeBean.saveEditVolumeData(pageInfo);
             if (util.isEmpty(errors) && volumeBean.isSameOnEditVolume())
             {
               Message.setValidationErrorMessage(pageInfo,
                       Message.getString(pageInfo,"MSG_NO_CHANGES"));
             }
             else if (util.isEmpty(errors) && util.isEmpty(errors = volumeBean.executeResizeVolume(pageInfo)))
             {
               sParameter = volumeBean.getVolume().getVolume();
               sConfirmation = "MSG_SUCCESS_EDIT_VOLUME";
             }
           }
         }
       }
       catch(Exception e)
       {
         // sConfirmation is assigned last in each branch, so an exception leaves it empty, no
         // forward happens, and the page is shown again with the message.
         Message.setErrorMessage(pageInfo, e.getMessage());
       }

       // Parameters are appended with "&" to the cancel URL, e.g.
       // "&confirmation=MSG_SUCCESS_CREATE_VOLUME&Parameter=v1&volDevice=D".
       if (util.isEmpty(errors) && util.isValidString(sConfirmation))
       {
         if (util.isValidString(sParameter))
          sParameter = "&Parameter=" + sParameter;
         sConfirmation = "&confirmation=" + sConfirmation;
         setPageForward(pageInfo, new PageForward(volumeBean.getCancelURL()
                 + sConfirmation + sParameter, true));

         // Returns null once a forward is set, in place of a page name.
         return null;
       }
    }
    else if ("CONTINUE".equals(event) && "/database/osm/ofs/selectInstance".equals(pageName))
    {
      // Saves the selection of the AsmInstance.
      errors = volumeBean.saveSelectedInstance(request);
      if (util.isEmpty(errors) &&volumeBean.isSelectedInstancesCommand())
      {
        pageName = volumeBean.getPageName();
      }
    }
    else if ("refresh".equals(event) &&
      "/database/osm/ofs/volumeProgress".equals(pageName))
    {
      // Displays the correct progress page.
      VolumeProgress progressBean = getProgressBean(pageInfo);
      progressBean.setPageInfo(pageInfo);
      progressBean.initInProcessInstances();
      if (progressBean.isComplete())
      {
        String sConfirmation = "&confirmation=" +
                               progressBean.getConfirmationID();
        String sParameter = progressBean.getSuccessfulParameter();
        if (util.isValidString(sParameter))
          sParameter = "&Parameter=" + sParameter;

        // A clean run forwards like a direct success. Otherwise a selected-instances command shows
        // every per-instance result under a header, and any other command shows only the last
        // result; both return to the bean's page.
        if (progressBean.isNoError())
        {
            setPageForward(pageInfo, new PageForward(volumeBean.getCancelURL()
                 + sConfirmation + sParameter, true));
            return null;
        }
        else
        {
          if (volumeBean.isSelectedInstancesCommand())
          {
            String sMsgHeader = Message.getString(pageInfo,
                                                  "MSG_OPERATION_RESULT");
            errors = progressBean.getResultMessages();
            Message.setErrorMessage(pageInfo, sMsgHeader, errors);
            pageName = volumeBean.getPageName();
          }
          else
          {
              String opResult = progressBean.getLastResultMessage();
              Message.setErrorMessage(pageInfo, opResult);
              pageName = volumeBean.getPageName();
          }
        }
      }
    }

    else if ("stop".equals(event))
    {
      // Only sets the cancel flag on the running progress bean; the request's page name is
      // returned unchanged.
      VolumeProgress progressBean = getProgressBean(pageInfo);
      progressBean.setPageInfo(pageInfo);
      progressBean.setCancel(true);
    }
    else if ("refresh".equals(event) && "/database/osm/ofs/createVolume".equals(pageName))
    {
      // Refreshing the create page saves the entered data without generating SQL, so validation
      // errors appear at once.
      errors = volumeBean.saveCreateVolumeData(pageInfo, false);
    }

    // Any errors collected by the branches above become one validation message listing them all.
    if (!util.isEmpty(errors))
    {
        Message.setValidationErrorMessage(pageInfo, Message.getString(
                pageInfo, "MSG_CORRECT_FOLLOWING"), errors);
    }
    return pageName;
  }


  private static boolean isLocalUrl(HttpServletRequest request, String url)
  {
    if (url.startsWith("/"))
    {
      return !url.startsWith("//") && !url.startsWith("/\\");
    }
    try
    {
      URI uri = new URI(url);
      String scheme = uri.getScheme();
      if (scheme == null)
      {
        // A scheme-less URI with an authority is rejected; without one it is a relative path.
        return uri.getRawAuthority() == null;
      }
      // A URI with no host gives null here, and equalsIgnoreCase(null) is false, so it is
      // rejected.
      return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
              && request.getServerName().equalsIgnoreCase(uri.getHost());
    }
    catch (URISyntaxException e)
    {
      return false;
    }
  }

  private String getPageName(PageInfo pageInfo, String pageName, String newPage)
  {
    // Returning from the SQL page keeps the cached bean so the entered data survives; in every
    // other case the bean is rebuilt.
    if (!"/database/osm/ofs/showSQL".equals(pageName))
    {
      // Clearing the cache makes the getBean call inside initAvailableInstance create a fresh bean
      // and give it the instance list; the getBean call below then returns that same bean.
      setCachedObject(pageInfo, VOLUME_BEAN, null);
      initAvailableInstance(pageInfo);
      VolumeBean volumeBean = (VolumeBean) getBean(pageInfo);
      if (volumeBean.isSelectedInstancesCommand())
      {
        return  "/database/osm/ofs/selectInstance";
      }
    }
    return newPage;
  }



  /**
   *  Returns an array of links allowing users to navigate to other pages.
   *
   * @param pageInfo
   */

  @Override
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {

    // Builds the breadcrumb: the shared target links first, then at most one link back to where
    // the user came from.
    Vector links = new Vector();
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getParameter("pageName");

    // Use the common target links for all osm/ofs pages
    OsmLinkFactory.addTargetLinks(pageInfo,links,true);

    // If we come from the OFS page, gives a path back to it
    VolumeBean volumeBean = (VolumeBean) getBean(pageInfo);
    Volume volume = volumeBean.getVolume();
    String cancelURL = volumeBean.getCancelURL();

    // A cancel URL pointing at the oFS controller gives a link back to the create-OFS page;
    // otherwise a link to the disk group's volumes tab is added when OFS is shown and the bean
    // wants a breadcrumb.
    if (cancelURL != null && cancelURL.indexOf("/console/database/osm/ofs/oFS") >= 0) {
        Link tmpLink = new Link();
        tmpLink.setText(Message.getString(pageInfo, "CREATE_OFS"));
        tmpLink.setDestination(cancelURL);
        links.addElement(tmpLink);
    } else if (getShowOfs(pageInfo) && volumeBean.showBreadCrumb()) {
      // Otherwise gives a path to edit the disk group.
      HashMap params = new HashMap();
      params.put("event", "volumesTab");
      params.put("oname", volume.getDiskGroup());
      String volTabPath = OsmUtil.getURL(request.getContextPath()
        + "/console/database/osm/diskGroup", pageInfo.getProperties(), params);

      Link tmpLink = new Link();
      ResourceBundle osmrb = NLSUtil.getBundle(OsmObjectMsg.class.getName(),
        pageInfo.getServletRequest());

      // The EDIT_DG text from the OSM resource bundle is formatted with the disk group name as its
      // only argument.
      MessageFormat msgFmt = new MessageFormat(osmrb.getString("EDIT_DG"));
      Object[] args = new Object[1];
      args[0] = volume.getDiskGroup();
      tmpLink.setText(msgFmt.format(args));
      tmpLink.setDestination(volTabPath);
      links.addElement(tmpLink);
    }

    // An empty Link closes the path; the Vector is then copied into an array of exactly its size.
    links.addElement(new Link());
    Link[] path = new Link[links.size()];
    links.copyInto(path);
    return path;

  }

  /**
   *  Returns the help topic
   *
   * @param pageInfo
   */
  @Override
  protected String getHelpTopic(PageInfo pageInfo)
  {
    String helpTopic = null;
    HttpServletRequest request = pageInfo.getServletRequest();
    // The file name is preferred over the pageName parameter; with neither, no topic is returned.
    String pageName = pageInfo.getFileName();
    if(pageName == null)
    {
      pageName = request.getParameter("pageName");
    }
    if(pageName == null)
    {
      return null;
    }

    // Pages not listed here, such as showSQL, selectInstance or volumeProgress, get a null topic.
    if ("/database/osm/ofs/createVolume" .equals(pageName))
    {
      helpTopic = "oemdba_consens_automated_storage_management_create_volume_page";
    }
    else if ("/database/osm/ofs/enableAllVolume" .equals(pageName))
    {
      helpTopic = "oemdba_consens_automated_storage_management_enable_all_volume_page";
    }
    else if ("/database/osm/ofs/disableAllVolume" .equals(pageName))
    {
      helpTopic = "oemdba_consens_automated_storage_management_disable_all_volume_page";

    }
    else if ("/database/osm/ofs/enableVolume" .equals(pageName))
    {
      helpTopic = "oemdba_consens_automated_storage_management_enable_volume_page";

    }
    else if ("/database/osm/ofs/disableVolume" .equals(pageName))
    {
      helpTopic = "oemdba_consens_automated_storage_management_disable_volume_page";

    }
    else if ("/database/osm/ofs/editVolume" .equals(pageName))
    {
      helpTopic = "oemdba_consens_automated_storage_management_edit_volume_page";
    }
    else if ("/database/osm/ofs/viewVolume" .equals(pageName))
    {
      helpTopic = "oemdba_consens_automated_storage_management_view_volume_page";
    }
    else if ("/database/osm/ofs/deleteVolume" .equals(pageName))
    {
      helpTopic = "oemdba_consens_automated_storage_management_delete_volume_page";
    }
    return helpTopic;
  }

  @Override
  protected boolean isVersionGte11g(PageInfo pageInfo)
  {
    // In the case of Volume Manager, all instances must be version 11g
    // minimally. Thus, we return true here.
    return true;
  }

  /**
   * Always true for the Volume Manager.
   *
   * @param pageInfo PageInfo
   * @return boolean
   */
  @Override
  protected boolean isVersionGte11gTB(PageInfo pageInfo)
  {
    // In the case of Volume Manager, all instances must be version 11g
    // minimally. Thus, we return true here.
    return true;
  }


  /**
   * Sets the available ASM instances on the volume bean; failures are ignored.
   *
   * @param pageInfo PageInfo
   */
  private void initAvailableInstance(PageInfo pageInfo)
  {
    try
    {
      // Any exception while loading is swallowed, so the bean may be left without an instance list
      // and getPageName carries on.
      VolumeBean volumeBean = (VolumeBean) getBean(pageInfo);
      volumeBean.setAsmInstanceList(getAsmInstanceList(pageInfo));
    }
    catch(Exception e) {}

  }



  /**
   * Returns the ASM instances, taken from the cache or loaded and cached,
   * with a connection set on each instance that has a target name.
   *
   * @param pageInfo PageInfo
   * @return Vector
   */
  private Vector getAsmInstanceList(PageInfo pageInfo)
  {
    // The field is used only when non-empty; a null or empty list is looked up again in the cache.
    if (m_asmInstanceList != null && !m_asmInstanceList.isEmpty())
      return m_asmInstanceList;

    m_asmInstanceList  = (Vector)getCachedObject(pageInfo, "asmInstances");
    if (m_asmInstanceList == null)
    {
      // On a cache miss, instances are loaded with both the EM and the repository connection and
      // the result is cached.
      m_asmInstanceList = OFSController.getAsmInstances(getEMConnection(pageInfo),
              (EMConnection)getRepositoryConnection(pageInfo));
      setCachedObject(pageInfo, "asmInstances", m_asmInstanceList);
    }

    if (m_asmInstanceList != null)
    {
      AsmInstance asmInstance;
      String sTargetName = "";

      // Each instance with a target name gets its own connection; instances without one are
      // skipped.
      for (int i=0; i < m_asmInstanceList.size(); i++)
      {
        asmInstance = (AsmInstance)m_asmInstanceList.elementAt(i);
        if (asmInstance != null && util.isValidString(sTargetName = asmInstance.getTargetName()))
        {
          try
          {
            // A failure to connect to one instance is ignored, so the rest still get their
            // connections.
            asmInstance.setEMConnection(getInstConnection(pageInfo, sTargetName));
          }
          catch(Exception ex) {}
        }
      }
    }
    return m_asmInstanceList;
  }


  /**
   * Log4j category for volume pages, created once per class.
   */
  private static Category s_log = Category.getInstance("osm.ofs.Volume");

}
