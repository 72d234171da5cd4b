package oracle.sysman.db.adm.osm;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import oracle.sysman.db.rsc.osm.OsmObjectMsg;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.chart.EmChartImageMapDataSource;
import oracle.sysman.emSDK.chart.EmChartImageMapItem;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.osm.DiskGroup;
import oracle.sysman.emo.adm.osm.OsmConst;
import oracle.sysman.emo.adm.osm.OsmUtil;
import oracle.sysman.emo.adm.osm.ReplaceDisksDataSource;

import org.apache.log4j.Category;

/**
 * Handles the disk group pages: show-SQL back navigation, add, replace and online disks, file and
 * disk properties, disk performance charts, and the progress page. Each handler returns the path
 * of the page to render next.
 */
public class DiskGroupController extends OsmController implements OsmConst, JspConstants
{
  private static Category s_log = Category.getInstance(DiskGroupController.class);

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
    AdminObjectContext context = getContextForOperation(pageInfo);
    String pageName = pageInfo.getServletRequest().getParameter("pageName");

    // Template related operations
    if (
        "/database/osm/createTemplate".equals(pageName) ||
          "/database/osm/editTemplate".equals(pageName)
       )
    {
      request.setAttribute("mainEmoBean", object.getTemplateDetails());
    }
    // Alias related operations
    else if ("/database/osm/aliasPage".equals(pageName))
    {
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

    // The scrub options are copied from the request only for the scrubDisk choice. For any other
    // choice the bean keeps the values it already had.
    if ("scrubDisk".equals(request.getParameter("optionChoice")))
    {
      object.setScrubForceOption(request.getParameter("scrubForceOption"));
      object.setScrubReportRepairOption(request.getParameter("scrubReportRepairOption"));
    }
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

    HttpServletRequest request = pageInfo.getServletRequest();
    AdminObjectContext context = getContextForOperation(pageInfo);

    // Get the previous page.
    String sPrevPage = request.getParameter("pageName");
      String sCancelURL = request.getParameter("cancelURL");
    String optionChoice = request.getParameter("optionChoice");

    HashMap params = new HashMap();
    params.put("event","finishShowSql");

    DiskGroup bean = (DiskGroup) getBean(pageInfo);

    NLSUtil.getBundle(OsmObjectMsg.class.getName(), request);

    if (bean != null)
    {
      // This dereferences context without a check, so getContextForOperation must return non-null
      // whenever a bean exists.
      bean.setObjectType((String) context.getContextAttribute("otype"));

      // Java's && binds tighter than ||, so the null check guards only CHECK, RESIZE and DELETE;
      // ONLINE, OFFLINE and scrubDisk match on their own. Each of them is null-safe anyway,
      // because the literal is the receiver of equals.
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

        sCancelURL = "/database/osm/diskgroupConfirmation";
      }

      // In this branch otype is left out of the parameters, while the confirmation branch above
      // does pass it. The cancel target here is the replace disks page.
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

      // RESYNC_DISKS and REPLACE_DISKS were already handled above, and this block adds newValue
      // and index as well. Both blocks write the same keys with the same request values, so
      // running both does no harm.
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
        // This puts otype a second time with the same value. A map keeps one entry per key, so the
        // result does not change.
        params.put("otype", request.getParameter("otype"));
        params.put("index", request.getParameter("index"));
      }
    }

    // EDIT_FILE and editAdvancedAttributes are checked outside the bean null test, so their
    // parameters reach the URL even when no bean is cached. In every other branch sCancelURL keeps
    // the value that came in with the request.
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

    // prevPage is the value that handleFinishShowSql later returns as the next page. Whatever goes
    // in here decides where the back button lands.
    params.put("prevPage", sPrevPage);
    params.put("cancelURL", sCancelURL);


    // The URL always carries event=finishShowSql. A back click from the SQL page is therefore
    // routed to handleFinishShowSql.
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
    return (request.getParameter("prevPage"));
  }

  /**
   * Works the same as handleFinishShowSql, but for the back button on the estimate page.
   */
  protected String handleFinishShowEstimate(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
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
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable params = new Hashtable();
    params.put("event","disksTab");
    // This dereferences the bean before the null check further down. A missing bean therefore
    // fails here, not in the guarded block.
    params.put("oname", ((DiskGroup)getBean(pageInfo)).getName());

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
        diskGroup.setRebalancePowerToDefault();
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

        ReplaceDisksDataSource ds = bean.getReplaceDisksDataSource();

        // The data source needs its connection and page info before initialize(), and getDiskPaths
        // is read only after initialize().
        ds.setOSMConnection(getOSMConnection(pageInfo));
        ds.setPageInfo(pageInfo);
        ds.initialize();

        // Appending "" turns the default rebalance power into the String the setter takes, for
        // example 1 becomes "1".
        bean.setReplaceDisksRebalancePower(bean.getDefaultRebalancePower()+"");
        request.setAttribute("diskPaths", ds.getDiskPaths());

        // Populate the required attributes needed by page
        String memberName = getMemberName(pageInfo);
        String memberType = getMemberType(pageInfo);
        String msg = "Replace Disks :"+memberName;
        String dgName = bean.getDiskGroupName();

        // Populate the required attributes needed by data source
        bean.setSelectedDisks(memberName);
        bean.setOType(memberType);

        setRequestAttributesForAdminOps(pageInfo, params, dgName, memberName, "DISK", "REPLACE_DISKS", msg);
      }
    }
    catch (Exception e)
    {
      s_log.error("REPLACEDISKSPAGE : "+e.toString());
    }

    return "/database/osm/replaceDisks";
  }

  protected String handleGotoOnlineDisksPage(PageInfo pageInfo, Hashtable errors)
  {
      HttpServletRequest request = pageInfo.getServletRequest();
      Hashtable params = new Hashtable();

      request.getParameter("optionChoice");

      params.put("event", "disksTab");
      params.put("oname", ((DiskGroup)getBean(pageInfo)).getName());

      String cancelURL = OsmUtil.getURL(
              request.getContextPath() + "/console/database/osm/diskGroup", pageInfo.getProperties(), params);
      java.util.ResourceBundle osmrb = NLSUtil.getBundle(OsmObjectMsg.class.getName(), request);
      request.setAttribute("cancelURL", cancelURL);
      request.setAttribute("lastEvent", "disksTab");

      MessageFormat msgFmt = new MessageFormat(osmrb.getString("ONLINE_SURE_MSG"), NLSUtil.getClientLocale(request));

      String memberName = ((DiskGroup)getBean(pageInfo)).getSelectedDisks();
      ((DiskGroup)getBean(pageInfo)).getOType();
      String dgName = ((DiskGroup)getBean(pageInfo)).getName();

      String onlineObjectType = osmrb.getString("DISKS");

      // The type word is lowercased with the client locale rather than the server default. That
      // keeps the case rules tied to the user's language.
      Object[] args = {onlineObjectType.toLowerCase(NLSUtil.getClientLocale(request)),
                      memberName,
                      dgName
      };

      String msg = msgFmt.format(args);
      request.setAttribute("confirmationIcon", request.getContextPath()+"/images/confirmation.gif");
      request.setAttribute("confirmationText",  msg);
      setRequestAttributesForAdminOps(pageInfo, params, dgName, memberName, "DISK", "ONLINE", msg);
      return "/database/osm/resyncDisks";
  }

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

      // This assumes a cached bean whose replace-disks data source was already initialized;
      // neither is checked here.
      DiskGroup bean = (DiskGroup) getBean(pageInfo);

      ReplaceDisksDataSource ds = bean.getReplaceDisksDataSource();

      request.setAttribute("diskPaths", ds.getDiskPaths());

      // Populate the  required attributes needed by page
      String memberName = bean.getSelectedDisks();
      String memberType = bean.getOType();
      String dgName = bean.getDiskGroupName();

      // The member name is passed in the position where handleReplaceDisks passes its message
      // text, and the member argument is null.
      setRequestAttributesForAdminOps(pageInfo, params, dgName, null, memberType, "REPLACE_DISKS", memberName);

      return "/database/osm/replaceDisks";
  }

  protected String handleFileProp(PageInfo pageInfo) throws ServletException, IOException
  {
      Hashtable errors = new Hashtable();
      HttpServletRequest request = pageInfo.getServletRequest();

      request.getParameter("fileNum");
      request.getParameter("fileName");
      request.getParameter("isDir");
      request.getParameter("isSystem");

      DiskGroup diskGrp = (DiskGroup)getBean(pageInfo);
      // Only page info is attached here. The file parameters read above are not used, and errors
      // stays empty, so the error branch never runs.
      diskGrp.setPageInfo(pageInfo);

      if (errors != null && !errors.isEmpty())
      {
          request.setAttribute("errors", errors);
      }
      return "/database/osm/fileProp";
  }

  protected String handleDiskProp(PageInfo pageInfo) throws ServletException, IOException
  {
      Hashtable errors = new Hashtable();
      HttpServletRequest request = pageInfo.getServletRequest();

      // Loads the details of the disk named by the mname parameter. Instance IDs are filled in
      // only while no rolling migration is in progress.
      DiskGroup diskGrp = (DiskGroup)getBean(pageInfo);

      if (errors == null || errors.isEmpty())
      {
          try
          {
              diskGrp.setPageInfo(pageInfo);
              diskGrp.populateDiskDetails(request.getParameter("mname"));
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
        // keyCols and keys form a single composite key, (disk group name, disk name), and the two
        // lists must stay in the same order. They are set only when the load succeeded, because
        // getDiskDetails may not be populated after a failure.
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

      return "/database/osm/diskGeneralPage";
  }

  /**
   * Loads the disk performance tab. Unlike handleDiskProp, it populates instance IDs every time,
   * and it builds the legend links for four charts.
   */
  protected String handleDiskPerfTab(PageInfo pageInfo) throws ServletException, IOException
  {
      Hashtable errors = new Hashtable();
      HttpServletRequest request = pageInfo.getServletRequest();

      DiskGroup diskGrp = (DiskGroup)getBean(pageInfo);
      try
      {
          diskGrp.setPageInfo(pageInfo);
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
      // The refresh rate and chart setup run even if loading failed. With the historical chart
      // option, the cached diskHistPerfBean is dropped, presumably so it is rebuilt; otherwise
      // live disk metrics are initialized.
      request.setAttribute("pageRefreshRate", diskGrp.getPageRefreshRate());

      if (diskGrp.isHistChartOption())
        removeCachedObject(pageInfo, "diskHistPerfBean");
      else {
          diskGrp.setMetricType("Disk");
          diskGrp.initializePerfChart(diskGrp, getOSMConnection(pageInfo));
      }

      java.util.ResourceBundle osmrb= NLSUtil.getBundle(OsmObjectMsg.class.getName(), request);
      // Populate the response time chart
      EmChartImageMapDataSource timeSeries1DataSourceImageMapDSresp = new EmChartImageMapDataSource();
      Hashtable  params = new Hashtable();
      params.put("event","ioResponseByInstance");
      String ioURL = OsmUtil.getURL(
                                    request.getContextPath() + "/console/database/osm/diskGroup", pageInfo.getProperties(), params);
      // The same params table is reused and only its event is overwritten. Each URL must be built
      // before the next put, or all three links would share the last event.
      params.put("event","readResponseByInstance");
      String readURL = OsmUtil.getURL(
                                      request.getContextPath() + "/console/database/osm/diskGroup", pageInfo.getProperties(), params);
      params.put("event","writeResponseByInstance");
      String writeURL = OsmUtil.getURL(
                                       request.getContextPath() + "/console/database/osm/diskGroup", pageInfo.getProperties(), params);

    EmChartImageMapItem timeSeries1LegendItemsresp[] = {
        new EmChartImageMapItem(osmrb.getString("IO_RESPONSE_TIME"), ioURL),
        new EmChartImageMapItem(osmrb.getString("READ_RESPONSE_TIME"),readURL),
        new EmChartImageMapItem(osmrb.getString("WRITE_RESPONSE_TIME"), writeURL)};
      timeSeries1DataSourceImageMapDSresp.setLegendItems(timeSeries1LegendItemsresp);
      request.setAttribute("responseImageDataSource",timeSeries1DataSourceImageMapDSresp);

      // Populate the operators chart
      EmChartImageMapDataSource timeSeries1DataSourceImageMapDSop = new EmChartImageMapDataSource();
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
      request.setAttribute("sizeImageDataSource",timeSeries1DataSourceImageMapDSSize);

      return "/database/osm/diskProp";
  }

  /**
   * Validates the submitted form. On errors it returns to the submitting page with its cancel URL
   * kept. Otherwise it shows the progress page, whose completion link fires the apply event for
   * that page.
   */
  protected String handleProgress(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    String pageName = request.getParameter("pageName");

    // Perform required validations.
    Hashtable errors = onSubmitForm(pageInfo);

    if (errors !=null && !errors.isEmpty())
    {
      request.setAttribute("errors", errors);

      // Make sure that the cancel URL on the page on error is set correctly.
      request.setAttribute("cancelURL", request.getParameter("cancelURL"));
      return pageName;
    }

    java.util.ResourceBundle osmrb= NLSUtil.getBundle(OsmObjectMsg.class.getName(), request);

    HashMap map = new HashMap();
    map.put("event", "apply");
    map.put("pageName", pageName);
    map.put("cancelURL", request.getParameter("cancelURL"));

    request.setAttribute("completedUrl", OsmUtil.getURL(
      request.getContextPath()+"/console/database/osm/diskGroup", pageInfo.getProperties(), map, true));

    // Only createDG gets the create message; every other page is described as adding disks.
    if ("/database/osm/createDG".equals(pageName))
      request.setAttribute("progressDescription", osmrb.getString("CREATE_DG_IN_PROGRESS"));
    else
      request.setAttribute("progressDescription", osmrb.getString("ADD_DISK_IN_PROGRESS"));

    return "/database/osm/osmProgress";
  }
}
