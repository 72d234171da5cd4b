package oracle.sysman.db.adm.osm;

import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.osm.OsmObjectMsg;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.osm.DiskGroup;
import oracle.sysman.emo.adm.osm.OsmConst;
import oracle.sysman.emo.adm.osm.OsmUtil;
import oracle.sysman.emo.adm.osm.ofs.VolumeBean;
import oracle.sysman.emo.adm.osm.ofs.util;

/**
 * Controller for the disk group pages.
 */
public class DiskGroupController extends OsmController implements OsmConst, JspConstants
{

  // ---------------------------------------------------------------- //
  // Request Redirecting //
  // ---------------------------------------------------------------- //
  @Override
  protected String getServicedAsmDest(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // The cached target name wins; the osmTarget request parameter is used only when nothing is
    // cached (null).
    String asmTarget = (String) this.getCachedObject(pageInfo, "", "asmTargetName");

    if (asmTarget == null)
    {
      asmTarget = request.getParameter("osmTarget");
    }

    String asmType = (String) this.getCachedObject(pageInfo, "", "asmTargetType");

    // Unlike the name, a blank cached type counts as missing, so "  " also falls back to the
    // osmType parameter.
    if ((asmType == null) || asmType.trim().isEmpty())
    {
      asmType = request.getParameter("osmType");
    }

    // Pages other than templates and files, and a null page name, reopen the disk group on its
    // default edit view.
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

    // The redirect always goes to the diskGroup page; event, oname, target and type pick the tab
    // and the object to show.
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
    String pageName = request.getParameter("pageName");

    /*
     * If pageName is not Disk Group Volumes defer to Parent since that's all we handle
     */
    if (!"/database/osm/diskGroupVolume".equals(pageName))
    {
      // Only the volumes table is sorted here; every other page's sort is left to OsmController.
      return super.handleSort(pageInfo);
    }

    String state = request.getParameter("state");
    // A missing or non-numeric column value falls back to column 0.
    int iSortColumn = util.stringToInt(request.getParameter("value"), 0);
    // The state parameter carries the order currently shown, so "ascending" flips the sort to
    // descending; any other value, or none, sorts ascending.
    boolean bSortAscending = ((state == null) || (!state.equals("ascending")));
    // The volume bean may be absent, in which case no order is stored and the same page is still
    // returned.
    VolumeBean volumeBean = (VolumeBean) this.getVolumeBean(pageInfo);

    if (volumeBean != null)
    {
      ((VolumeBean) volumeBean).setOrderBy(iSortColumn, bSortAscending);
    }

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

    if (!"/database/osm/diskGroupVolume".equals(pageName))
    {
      // As with sorting, only the volumes table pages here; other pages use the parent's handling.
      return super.handleGoto(pageInfo);
    }

    String value = request.getParameter("value");
    VolumeBean volumeBean = (VolumeBean) this.getVolumeBean(pageInfo);

    if (volumeBean != null)
    {
      ((VolumeBean) volumeBean).setShowAll(("all".equals(value)));
      ((VolumeBean) volumeBean).getBlockData(util.stringToInt(value, 1));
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
    // The event is expected to be non-null; only "cancel" is handled and anything else yields null
    // so the caller can try other handlers.
    if (event.equals("cancel"))
    {
      // cancel creation of DG resets Bean
      if ("/database/osm/createDG".equals(pageInfo.getServletRequest().getParameter("pageName")))
      {
        // The bean is reset only when cancelling from the create page, so a half-filled new disk
        // group is not kept; cancelling elsewhere keeps the bean state.
        this.resetBean(pageInfo);
      }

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
    // With no bean in the session the version checks answer false, so 11g-only features stay
    // hidden.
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
    DiskGroup bean = (DiskGroup) this.getBean(pageInfo);

    if (bean != null)
    {
      return bean.isVersionGte11gTB();
    }

    return false;
  }

  /**
   * The advanced attribute section follows exactly the same visibility rule as the disk-related
   * section.
   */
  protected boolean getShowAsmAdvAttrSection(PageInfo pageInfo)
  {
    return this.getShowAsmDiskRelatedSection(pageInfo);
  }

  protected boolean getShowAsmDiskRelatedSection(PageInfo pageInfo)
  {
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

    DiskGroup dg = (DiskGroup) this.getBean(pageInfo);

    if ((dg != null) && dg.isVersionGte11g())
    {
      is11g = true;
    }

    // The result depends only on the type parameter: the section shows unless the page was reached
    // from an oracle_database target.
    return (!fromDB);
  }

  // ---------------------------------------------------------------------------- //
  // HTML And JSP Helpers //
  // ---------------------------------------------------------------------------- //
  private void setRequestAttributesForCharts(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    DiskGroup bean = (DiskGroup) this.getBean(pageInfo);

    if (bean == null)
    {
      return;
    }

    // The bean gets the current page info before any data source is read from it.
    bean.setPageInfo(pageInfo);

    // Set the chart data source
    request.setAttribute("chartDS", bean.getDGUsageDataSource());

    String targetType = request.getParameter("type");

    // The database context is set after the current usage source is read and before the history,
    // client database and image-map data are read.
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

    ResourceBundle osmrb = NLSUtil.getBundle(OsmObjectMsg.class.getName(), request);

    // For a sparse DG, use the virtual usage titles and set the sparse data sources.
    if (bean.isSparse())
    {
      // Dg usage title
      request.setAttribute("dgUsageTitle", osmrb.getString("CURRENT_VIRTUAL_DISKGROUP_USAGE_IN_GB"));

      // Diskgroup history chart title
      request.setAttribute("dgUsageHistoryTitle", osmrb.getString("LAST_7DAYS_DISKGROUP_VIRTUAL_USAGE_HIST_GB"));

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

  private static void setRequestAttributesForAdminOps(PageInfo pageInfo, Hashtable cmd, String oname, String mname, String otype, String opt, String msg)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // This call's result is not kept; only the OSM bundle is used below.
    NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

    ResourceBundle osmrb = NLSUtil.getBundle(OsmObjectMsg.class.getName(), request);

    String event = request.getParameter("event");
    String cancelURL = "";

    // Set Advanced Options
    if (isAdvancedOptionsAvailable(pageInfo, opt, otype))
    {
      request.setAttribute("advancedOptionsAvailable", "true");
    }
    else
    {
      request.setAttribute("advancedsOptionAvailable", "false");
    }

    // SQL is shown for check, resize and delete on disks and failgroups, and
    // for the online, offline and scrub operations.
    boolean bShowSQL = otype != null && ("DISK".equals(otype) || "FAILGROUP".equals(otype)) &&
                       (opt != null && ("CHECK".equals(opt) || "RESIZE".equals(opt) || "DELETE".equals(opt))) ||
                       (("ONLINE".equals(opt) || "OFFLINE".equals(opt)) || "scrubDisk".equals(opt));
    request.setAttribute("showSQL", bShowSQL ? "true" : "false");


    // backURL keeps the cmd parameters, so going back reproduces the command's context.
    String backURL = OsmUtil.getURL(request.getContextPath() + "/console/database/osm/diskGroup", pageInfo.getProperties(), cmd);

    // Calculate the commandURL
    String commandURL = backURL;

    boolean bShowEstimates = (otype != null && ("DISK".equals(otype) || "FAILGROUP".equals(otype)) &&
                (("RESIZE".equals(opt) || "DELETE".equals(opt)) || "ONLINE".equals(opt)));
    request.setAttribute("showEstimates", bShowEstimates ? "true" : "false");

    // With a command present, commandURL is rebuilt without cmd; with cmd null it stays equal to
    // backURL.
    if (cmd != null)
    {
      commandURL = OsmUtil.getURL(request.getContextPath() + "/console/database/osm/diskGroup", pageInfo.getProperties(), null);
    }

    // Initialize the "backURL" variable for this servlet request
    request.setAttribute("backURL", backURL);

    // Initialize the request attributes for the nav bar
    request.setAttribute("mname", mname);
    request.setAttribute("optionChoice", opt);
    request.setAttribute("otype", otype);
    request.setAttribute("oname", oname);
    request.setAttribute("commandURL", commandURL);
    // No command option counts as selected when the page first renders.
    request.setAttribute("cmdOptionSelected", new Boolean(false));

    // Initialize the option items of the request
    request.setAttribute("showAdvancedOption", "true");

    // Special case for resync disks page
    if ("RESYNC_DISKS".equals(opt))
    {
      cancelURL = OsmUtil.getURL(request.getContextPath() + "/console/database/osm/diskGroup", pageInfo.getProperties(), cmd);
      request.setAttribute("cancelURL", cancelURL);
    }

    // These options carry no _TEXT/_INFO resource keys; every other opt must have both, since
    // ResourceBundle.getString throws MissingResourceException for a missing key, including
    // "null_TEXT" when opt is null.
    if ("DELETE".equals(opt) || "scrubDisk".equals(opt) || "REPLACE_DISKS".equals(opt) || "RESYNC_DISKS".equals(opt))
    {
      // otype must be non-null for these options, because equals is called on it directly.
      if (otype.equals("FILE") || otype.equals("TEMPLATE") || otype.equals("ALIAS") || otype.equals("DIRECTORY"))
      {
        request.setAttribute("showAdvancedOption", "false");
      }
    }
    else
    {
      request.setAttribute("cmdOptionText", osmrb.getString(opt + "_TEXT"));
      request.setAttribute("cmdOptionInfo", osmrb.getString(opt + "_INFO"));
    }

    request.setAttribute("confirmationIcon", request.getContextPath() + "/images/confirmation.gif");
    request.setAttribute("confirmationText", msg);
    request.setAttribute("showSqlAvailable", "false");
  }

  /*
   * Sets the request attributes for the force options of a disk or failgroup drop
   */
  private void setupForceOptionsAttributes(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    ResourceBundle osmrb = NLSUtil.getBundle(OsmObjectMsg.class.getName(), request);
    String otype = request.getParameter("otype");
    // Assumes a DiskGroup bean exists; the stored drop option preselects FORCE or NOFORCE.
    request.setAttribute("option", ((DiskGroup) this.getBean(pageInfo)).isDropDiskForce() ? "FORCE" : "NOFORCE");

    // Only DISK and FAILGROUP get force-option texts; any other otype leaves those attributes
    // unset.
    if ("DISK".equals(otype))
    {
      request.setAttribute("forceOptionsTitle", osmrb.getString("DROPDISK_OPTIONS"));
      request.setAttribute("forceOptionsInstruction", osmrb.getString("DROPDISK_OPTIONS_INSTRUCTION"));
      request.setAttribute("noforceOptionDesc", osmrb.getString("DROPDISK_NOFORCE_DESC"));
      request.setAttribute("forceOptionDesc", osmrb.getString("DROPDISK_FORCE_DESC"));
    }
    else if ("FAILGROUP".equals(otype))
    {
      request.setAttribute("forceOptionsTitle", osmrb.getString("DROPDISK_INFG_OPTIONS"));
      request.setAttribute("forceOptionsInstruction", osmrb.getString("DROPDISK_IINFG_OPTIONS_INSTRUCTION"));
      request.setAttribute("noforceOptionDesc", osmrb.getString("DROPDISK_INFG_NOFORCE_DESC"));
      request.setAttribute("forceOptionDesc", osmrb.getString("DROPDISK_INFG_FORCE_DESC"));
    }
  }

  private static void setupResizeOptionsAttributes(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    ResourceBundle osmrb = NLSUtil.getBundle(OsmObjectMsg.class.getName(), request);
    String otype = request.getParameter("otype");

    // As with the force options, only DISK and FAILGROUP receive resize texts.
    if ("DISK".equals(otype))
    {
      request.setAttribute("resizeOptionsTitle", osmrb.getString("RESIZE_DISK_OPTIONS"));
      request.setAttribute("resizeOptionsInstruction", osmrb.getString("RESIZE_DISK_OPTIONS_INSTRUCTION"));
      request.setAttribute("defaultSizeOptionDesc", osmrb.getString("RESIZE_DEFAULT_DESC"));
      request.setAttribute("specifiedSizeOptionDesc", osmrb.getString("RESIZE_SPECIFIED_DESC"));
    }
    else if ("FAILGROUP".equals(otype))
    {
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
    // Always false, so the admin-op setup always takes its else branch for advanced options.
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
    // edit is the default view; the list names the tabs and property pages that only display data.
    return "edit".equals(event) || // Default
           "create".equals(event) || "disksTab".equals(event) || "performanceTab".equals(event) ||
           "templatesTab".equals(event) ||
           "filesTab".equals(event) || "volumesTab".equals(event) || "diskProp".equals(event);
  }
}
