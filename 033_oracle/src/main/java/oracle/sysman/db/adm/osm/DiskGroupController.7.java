package oracle.sysman.db.adm.osm;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import oracle.sysman.db.adm.AdminObjectInfoException;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.osm.OsmObjectMsg;
import oracle.sysman.emSDK.admObj.AdminObject;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.osm.DiskGroup;
import oracle.sysman.emo.adm.osm.DiskGroupAttributes;
import oracle.sysman.emo.adm.osm.MemberTemplate;
import oracle.sysman.emo.adm.osm.OsmConst;
import oracle.sysman.emo.adm.osm.OsmProcess;
import oracle.sysman.emo.adm.osm.OsmUtil;

public class DiskGroupController extends OsmController implements OsmConst, JspConstants
{

  protected String handleApply(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable errMesgs = null;
    String pageName = (String) request.getParameter("pageName");

    if ("/database/osm/createDG".equals(pageName))
      errMesgs = onCreateApply(pageInfo);
    else if ("/database/osm/addDisks".equals(pageName))
      errMesgs = onAddApply(pageInfo);
    else if ("/database/osm/editTemplate".equals(pageName) || "/database/osm/createTemplate".equals(pageName))
      errMesgs = onEditCreateTemplateApply(pageInfo);
    else if ("/database/osm/editFile".equals(pageName))
      errMesgs = onEditFileApply(pageInfo);
    else if ("/database/osm/editAdvanceAttributes".equals(pageName))
      errMesgs = onEditAdvancedAttributesApply(pageInfo);
    else if ("/database/osm/replaceDisks".equals(pageName))
    {
      // Replace and resync choose their own result page and set their own request attributes, so
      // they skip the shared error handling below.
      pageName = onReplaceDisksApply(pageInfo);
      return pageName;
    }
    else if ("/database/osm/resyncDisks".equals(pageName))
    {
      pageName = onResyncDisksApply(pageInfo);
      return pageName;
    }

    // If there are errors, set then in the request so that they will be printed
    // and then forward the request back to the form page.
    if (errMesgs != null && !errMesgs.isEmpty())
    {
      request.setAttribute("errors", errMesgs);
      // Information messages are shown in the information box,
      // everything else in the error box.
      String title = (String) errMesgs.get("titleText");
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      // A message titled INFORMATION is moved from the error box to the info box, and any cached
      // SQL error is cleared. A SQL_ERROR title is cached so that it survives the redisplay.
      // Either way, the form page is returned.
      if (title != null && title.equals(rb.getString("INFORMATION")))
      {
        removeCachedObject(pageInfo, "sqlError");
        request.setAttribute("errors", null);
        request.setAttribute("info", errMesgs);
      }
      else if (title != null && title.equals(rb.getString("SQL_ERROR")))
      {
        setCachedObject(pageInfo, "sqlError", errMesgs.get("mainText"));
      }
      return pageName;
    }
    else
    {
      // A successful apply clears a SQL error cached by an earlier failed attempt.
      removeCachedObject(pageInfo, "sqlError");
    }
    // Null means no redisplay, so the forward set by the handler applies.
    return null;
  }

  // forward back to the cancel URL
  @Override
  protected PageForward onCancel(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    return new PageForward(getCancelURL(request),
                           true);
  }

  // the cancel URL of the request, if it stays within this application
  private static String getCancelURL(HttpServletRequest request)
  {
    // Returns the parameter unchanged once it passes the checks below, so the checks only decide
    // whether it is used, never what is used. A null parameter yields null.
    String url = request.getParameter("cancelURL");
    if (url == null)
      return null;
    // Characters at or below space, including control characters, are dropped, and backslashes
    // become slashes before checking. Hidden characters or backslashes therefore cannot hide a
    // leading "//" or a scheme from the tests below.
    StringBuilder path = new StringBuilder();
    for (int i = 0; i < url.length(); i++)
    {
      char c = url.charAt(i);
      if (c > ' ')
        path.append(c == '\\' ? '/' : c);
    }
    String p = path.toString();
    // The end of the first segment is the first '/', '?' or '#', or the whole string if none
    // occurs.
    int end = p.length();
    for (int i = 0; i < p.length(); i++)
    {
      char c = p.charAt(i);
      if (c == '/' || c == '?' || c == '#')
      {
        end = i;
        break;
      }
    }
    int colon = p.indexOf(':');
    if (p.startsWith("//") || (colon >= 0 && colon < end))
      return null;
    return url;
  }

  protected PageForward handleBadBlockRecovery(PageInfo pageInfo, String diskName)
  {
    // The disk group name is added only when a bean exists. The disk name is always passed.
    String fwdURL = "";
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable params = new Hashtable();
    DiskGroup dgBean = (DiskGroup) getBean(pageInfo);
    params.put("event", "badBlockRecovery");
    if (dgBean != null)
    {
      params.put("oname", dgBean.getName());
    }
    params.put("diskName", diskName);
    fwdURL =
        OsmUtil.getURL(request.getContextPath() + "/console/database/osm/badBlckRcvy",
                       pageInfo.getProperties(),
                       params);
    PageForward PageFwd = new PageForward(fwdURL,
                                          true);
    return PageFwd;

  }

  // validate the added disks and commit the disk group
  protected Hashtable onAddApply(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession(true);
    String oname = "";
    DiskGroupAttributes diskGrpAttr;

    String pageName = request.getParameter("pageName");
    DiskGroup dgBean = (DiskGroup) getBean(pageInfo);
    boolean validation_error = false;

    try
    {
      // Anything other than an AdminObject ends the apply silently, with no errors and no forward.
      Object bean = getBean(pageInfo);
      if (!(bean instanceof AdminObject))
        return null;

      diskGrpAttr = (DiskGroupAttributes) dgBean.getCurrentAttributes();
      if (dgBean.isVersionGte11gSmartScan())
      {
        short typeOfCurrentDisks =
          dgBean.getMemberDisksDataSource().getTypeOfDisks(true);
        short typeOfAddedDisks =
         dgBean.getSelectDiskDataSource().getTypeOfDisks(true);

        // Adding disks is refused when the current disks report type 0, any added disk is of
        // another type, and smart scan capability is "TRUE". The flag set below makes the catch
        // block title the message as a validation error rather than a SQL error.
        if (typeOfCurrentDisks == 0 &&
            typeOfAddedDisks != 0 &&
            dgBean.getSmartScanCapability().equalsIgnoreCase("TRUE"))
        {
          validation_error = true;
          String msg = MessageFormat.format(
                   NLSUtil.getBundle(OsmObjectMsg.class.getName(), request).
                   getString("SMART_SCAN_CELL_TO_MIXED"), NLSUtil.getClientLocale(request));

          throw new AdminObjectException(msg);

        }
        // This is the same kind of refusal for current type 2 with added disks of another type
        // when capability is "NOT_DEFINED".
        if (typeOfCurrentDisks == 2 &&
            typeOfAddedDisks != 2 &&
            dgBean.getSmartScanCapability().equalsIgnoreCase("NOT_DEFINED"))
        {
          validation_error = true;
          String msg = MessageFormat.format(
                   NLSUtil.getBundle(OsmObjectMsg.class.getName(), request).
                   getString("SMART_SCAN_SYSTEM_TO_MIXED"), NLSUtil.getClientLocale(request));
           throw new AdminObjectException(msg);

        }
      }
      // Reached only if both checks pass, so commit runs only for an accepted disk mix.
      AdminObject object = (AdminObject) bean;
      oname = object.getName();
      object.commit();
    }
    catch (AdminObjectException ax)
    {
      Hashtable errors = new Hashtable();

      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      if(validation_error)
        errors.put("titleText", rb.getString("VALIDATION_ERROR"));
      else
        errors.put("titleText", rb.getString("SQL_ERROR"));
      errors.put("mainText", ax.getMessage());


      request.setAttribute("errors", errors);

      return errors;
    }

    String cancelUrl = getCancelURL(request);
    String token = "?";
    // If the cancel URL already has a query, the parameters are joined with '&'. The test uses ">
    // 0", so a '?' in the first position still gets '?' as the separator.
    if (cancelUrl != null && cancelUrl.indexOf("?") > 0)
      token = "&";
    if ("/database/osm/createDG".equals(pageName))
      setPageForward(pageInfo,
                     new PageForward(cancelUrl + token + "event" + "=dgTab&" + "oname" + "=" + URLUtil.encode(oname) +
                       "&" + "otype" + "=" + "DISK" + "&" + "createOK" + "=" + "true",
                                     true));
    else
      setPageForward(pageInfo,
                new PageForward(cancelUrl + token + "oname" + "=" + URLUtil.encode(oname) + "&" + "otype" + "=" +
                     "DISK" + "&" + "createOK" + "=" + "true",
                                true));

    return null;
  }

  /**
   * Commit the bean and collect any errors or information messages.
   */
  protected Hashtable onApply(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession(true);
    Hashtable errors = null;

    try
    {
      Object bean = getBean(pageInfo);
      if (!(bean instanceof AdminObject))
        return errors;
      AdminObject object = (AdminObject) bean;

      // The mode is recorded before commit, so the page shows create or edit even if the commit
      // fails.
      if (object.isCreating())
        request.setAttribute("mode", "create");
      else
        request.setAttribute("mode", "edit");
      object.commit();
    }
    catch (AdminObjectInfoException aix)
    {
      // Information exceptions are caught before the general AdminObjectException, so they get the
      // INFORMATION title. handleApply then shows them in the info box.
      errors = catchAdminObjectInfoException(aix, pageInfo);
    }
    catch (AdminObjectException aox)
    {
      errors = new Hashtable();
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      errors.put("titleText", rb.getString("SQL_ERROR"));
      errors.put("mainText", aox.getMessage());

    }

    return errors;
  }

  /*Catch admin object info exception and extract the information*/
  @Override
  protected Hashtable catchAdminObjectInfoException(AdminObjectInfoException aix, PageInfo pageInfo)
  {

    Hashtable errors = new Hashtable();
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    // The INFORMATION title is what handleApply compares to route this message to the info box.
    errors.put("titleText", rb.getString("INFORMATION"));
    errors.put("mainText", aix.getMessage());
    return errors;

  }


  // apply top level create attributes
  protected Hashtable onCreateApply(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession(true);
    Hashtable errMesgs;
    String oname = "";

    String pageName = (String) request.getParameter("pageName");
    errMesgs = onSubmitForm(pageInfo);
    if (errMesgs != null && !errMesgs.isEmpty())
    {
      return errMesgs;
    }

    DiskGroup dgBean = (DiskGroup) getBean(pageInfo);

    OsmProcess processBean = dgBean.getProcessBean();
    // While processing is not done, the user is sent back to the disk group tab with an empty
    // oname, and a new process is not started.
    if (!processBean.processingDone())
    {
      String cancelUrl = getCancelURL(request);
      String token = "?";
      if (cancelUrl != null && cancelUrl.indexOf("?") > 0)
        token = "&";
      setPageForward(pageInfo,
                     new PageForward(cancelUrl + token + "event" + "=dgTab&" + "oname" + "=&" + "createOK" + "=" + "true",
                                     true));
      return null;
    }
    ResourceBundle osmrb = NLSUtil.getBundle(OsmObjectMsg.class.getName(), request);
    Vector instances = new Vector();
    Vector instConnections = new Vector();

    String targetType = (String) pageInfo.getProperties().get("type");
    String thisInstanceName = OsmUtil.getTargetName(pageInfo);
	// For a cluster target, the create runs from the master instance rather than the target
	// instance.
	if(targetType.equals("osm_cluster")) thisInstanceName=this.getMasterInstance(thisInstanceName);

    // The instance and connection vectors are kept parallel, index for index. The process bean
    // pairs them by position.
    if (dgBean.getRacAsm() && dgBean.isMountAllOnCreate())
    {
      EMConnection conn;
      instances = dgBean.getFilterInstances();

      for (int i = 0; i < instances.size(); i++)
      {
        conn = null;
        try
        {
          // A failed connection still adds a null entry, so the vectors stay aligned.
          conn = getInstConnection(pageInfo, (String) instances.elementAt(i));
        }
        catch (Exception e)
        {
          // an instance without a connection gets a null entry
        }
        instConnections.addElement(conn);
      }

    }
    else
    {
      // Without mounting on all RAC instances, only the current instance is used, with a null
      // connection.
      instances.addElement(thisInstanceName);
      instConnections.addElement(null);
    }

    String optionChoice = "create";
    AdminObjectContext context = new AdminObjectContext();
    context.setContextAttribute("oname", dgBean.getName());

    processBean.setInstConnections(instConnections);
    processBean.setInstNames(instances);
    processBean.setContext(context);
    processBean.setOptionChoice(optionChoice);
    processBean.setDiskGroupBeanForCreate(dgBean);
    processBean.setCurrentInstanceName(thisInstanceName);
    // Every input is set on the process bean before processing starts, because processing reads
    // them.
    processBean.startProcessing();

    Hashtable params = new Hashtable();
    params.put("event", "startProcessing");
    // The user is forwarded to the progress page instead of the cancel URL. The progress page
    // finishes the create.
    String fwdURL =
        OsmUtil.getURL(request.getContextPath() + "/console/database/osm/diskGroup", pageInfo.getProperties(),
                       params);
    PageForward pgfwd = new PageForward(fwdURL, true);
    setPageForward(pageInfo, pgfwd);

    return null;
  }

  // create or edit a template
  protected Hashtable onEditCreateTemplateApply(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession(true);
    Hashtable errMesgs;
    DiskGroup dgBean;
    String oname = "";
    String mname = "";
    errMesgs = onSubmitForm(pageInfo);
    if (errMesgs != null && !errMesgs.isEmpty())
    {
      return errMesgs;
    }

    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    ResourceBundle osmrb = NLSUtil.getBundle(OsmObjectMsg.class.getName(), request);

    String pageName = (String) request.getParameter("pageName");

    try
    {

      dgBean = (DiskGroup) getBean(pageInfo);

      // The template change is applied first, and the bean's template attributes are synced
      // afterwards, so they reflect the committed state.
      dgBean.doTemplateOperation();

      dgBean.syncTemplateAttr();

    }
    catch (AdminObjectInfoException aix)
    {
      errMesgs = catchAdminObjectInfoException(aix, pageInfo);
      return errMesgs;
    }
    catch (AdminObjectException aox)
    {
      errMesgs = new Hashtable();
      errMesgs.put("titleText", rb.getString("SQL_ERROR"));
      errMesgs.put("mainText", aox.getMessage());
      return errMesgs;
    }
    String cancelUrl = getCancelURL(request);

    // A blank cancel parameter falls back to the cancel URL cached earlier in the session.
    if (cancelUrl == null || cancelUrl.trim().length() == 0)
    {
      cancelUrl = (String) getCachedObject(pageInfo, "cancelURL");
    }

    if ("/database/osm/createTemplate".equals(pageName))
      setPageForward(pageInfo,
                     new PageForward(cancelUrl + "&" + "oname" + "=" + URLUtil.encode(oname) + "&" + "mname" + "=" +
                       URLUtil.encode(mname) + "&" + "otype" + "=" + "TEMPLATE" + "&" + "createOK" + "=" + "true",
                                     true));
    else
      setPageForward(pageInfo,
                     new PageForward(cancelUrl + "&" + "oname" + "=" + URLUtil.encode(oname) + "&" + "mname" + "=" +
                       URLUtil.encode(mname) + "&" + "otype" + "=" +
                                     "TEMPLATE" + "&" + "updateOK" + "=" + "MODIFY",
                                     true));

    return null;
  }


  protected String onResyncDisksApply(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession(true);
    String newPage = "";
    boolean validation_error = false;

    ResourceBundle rb = NLSUtil.getBundle(OsmObjectMsg.class.getName(), request);
    try
    {
      // Disk power is set from the request before validation, so the form check sees it.
      setDiskPower(pageInfo);
      Hashtable errMesgs =
        onSubmitForm(pageInfo);

      // Validation errors keep the user on the resync page. Only a clean form reaches commit.
      if (errMesgs != null && !errMesgs.isEmpty())
      {
        validation_error = true;
        request.setAttribute("errors", errMesgs);
        newPage = "/database/osm/resyncDisks";
      }
      else
      {
        DiskGroup dgBean = (DiskGroup) getBean(pageInfo);
        newPage = "/database/osm/memberDisks";
        dgBean.commit();
        resetBean(pageInfo);

        Hashtable info = new Hashtable();
        info.put("mainText", rb.getString("RESYNC_DISKS_SUCC"));
        request.setAttribute("confirmation", info);

      }
    }
    catch (AdminObjectException aox)
    {
      Hashtable errors = new Hashtable();

      ResourceBundle dbrb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      if(validation_error)
        errors.put("titleText", dbrb.getString("VALIDATION_ERROR"));
      else
        errors.put("titleText", dbrb.getString("SQL_ERROR"));

      errors.put("mainText", aox.getMessage());

      request.setAttribute("errors", errors);

      return newPage;

    }
    finally
    {
      // The bean is reset in every case, including after a failed commit, so a retry starts from
      // fresh values.
      resetBean(pageInfo);
    }
    return newPage;

  }

  // validate form, and perform forward if necessary
  protected String onReplaceDisksApply(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession(true);
    Hashtable errMesgs = new Hashtable();
    DiskGroup dgBean;
    String newPage = "";

    ResourceBundle osmrb = NLSUtil.getBundle(OsmObjectMsg.class.getName(), request);
    boolean validation_error = false;
    try
    {
      // Validation errors keep the user on the replace page and re-expose the disk paths, so the
      // form can be redrawn.
      errMesgs = onSubmitForm(pageInfo);
      if (errMesgs != null && !errMesgs.isEmpty())
      {
        dgBean = (DiskGroup) getBean(pageInfo);
        request.setAttribute("diskPaths",
                             dgBean.getReplaceDisksDataSource().getDiskPaths());
        request.setAttribute("errors", errMesgs);
        newPage = "/database/osm/replaceDisks";
        validation_error = true;
      }
      else
      {
        dgBean = (DiskGroup) getBean(pageInfo);
        newPage = "/database/osm/memberDisks";
        // newPage is assigned before commit, so a commit failure still returns the member disks
        // page.
        dgBean.commit();

        Hashtable info = new Hashtable();
        info.put("mainText", osmrb.getString("REPLACE_DISKS_SUCC"));
        request.setAttribute("confirmation", info);

      }
    }
    catch (AdminObjectException aox)
    {
      ResourceBundle dbrb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      if(validation_error)
        errMesgs.put("titleText", dbrb.getString("VALIDATION_ERROR"));
      else
        errMesgs.put("titleText", dbrb.getString("SQL_ERROR"));

      // A commit failure puts entries into errMesgs before the finally block runs, which leaves
      // the bean unreset.
      errMesgs.put("mainText", aox.getMessage());

      request.setAttribute("errors", errMesgs);

      return newPage;
    }
    finally
    {
      // reset bean values if no error
      if (errMesgs.isEmpty())
        resetBean(pageInfo);
    }

    return newPage;
  }

  protected Hashtable onEditFileApply(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession(true);
    Hashtable errMesgs;
    DiskGroup dgBean;
    String oname = "";
    String mname = "";

    errMesgs = onSubmitForm(pageInfo);

    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    ResourceBundle osmrb = NLSUtil.getBundle(OsmObjectMsg.class.getName(), request);

    String pageName = (String) request.getParameter("pageName");

    dgBean = (DiskGroup) getBean(pageInfo);
    if (dgBean != null)
    {
      Hashtable info = new Hashtable();
      if (info != null && !info.isEmpty())
      {
        request.setAttribute("info", info);
        request.setAttribute("cancelURL",
                             getCancelURL(request));
        setEditFilePageAttribute(pageInfo);
        return info;

      }

    }
    setPageForward(pageInfo,
                   new PageForward(getCancelURL(request) + "&" + "oname" + "=" +
                     URLUtil.encode(oname) + "&" + "mname" + "=" +
                     URLUtil.encode(mname) + "&" + "otype" + "=" +
                                   "FILE" + "&" + "updateOK" + "=" + "MODIFY",
                                   true));

    return null;
  }

  protected Hashtable onEditAdvancedAttributesApply(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession(true);
    Hashtable errMesgs;
    DiskGroup dgBean;

    errMesgs = onSubmitForm(pageInfo);
    if (errMesgs != null && !errMesgs.isEmpty())
    {
      return errMesgs;
    }

    dgBean = (DiskGroup) getBean(pageInfo);

    Hashtable info = new Hashtable();
    // Commit runs only after form validation passes. The forward to the cancel URL is set only
    // when the commit produced no messages.
    errMesgs = onApply(pageInfo);
    if (errMesgs == null || errMesgs.isEmpty())
    {
      setPageForward(pageInfo,
                     new PageForward(getCancelURL(request) + "&" + "updateOK" + "=" + "ATTRIBUTES" + "&" + "otype" + "=" +
                                     "ATTRIBUTES", true));
    }
    return errMesgs;
  }

  // builds the header of the edit template page
  public String getTemplateHeader(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String msgID;

    msgID = "EDIT_TEMPLATE";

    MemberTemplate bean =
      ((DiskGroup) getBean(pageInfo)).getTemplateDetails();
    // The template name fills the single placeholder of the EDIT_TEMPLATE message.
    Object[] args = new Object[1];
    args[0] = bean.getName();

    MessageFormat msgFmt =
        new MessageFormat(getString(msgID, pageInfo), NLSUtil.getClientLocale(request));

    return msgFmt.format(args);
  }

  @Override
  public String getPageHeader(PageInfo pageInfo)
  {
    return getHeader(pageInfo);
  }

  // picks the page header depending on the current page
  public String getHeader(PageInfo pageInfo)
  {
    DiskGroup bean = (DiskGroup) getBean(pageInfo);
    if (bean != null)
    {
      ResourceBundle osmrb = NLSUtil.getBundle(OsmObjectMsg.class.getName(), pageInfo.getServletRequest());
      // These pages have generic names that clash with tab names, so they are matched on the file
      // name before any other header choice.
      if ("/database/osm/diskPerformanceByInstance".equals(pageInfo.getFileName()) ||
          "/database/osm/diskGroupPerformanceByInstance".equals(pageInfo.getFileName()))
      {
        //if coming from diskPerformanceByInstance, which has a generic name which can cause conflict for visiting tab, return diskPerformanceByInstance header.

        return ((DiskGroup) getBean(pageInfo)).getDiskPerfHeader();
      }
      else if ("/database/osm/diskProp".equals(pageInfo.getFileName()) ||
               "/database/osm/diskGeneralPage".equals(pageInfo.getFileName()))
      {
        //if coming from diskPage, which has a generic name which can cause conflict for visiting tab, return Disk header.
        return ((DiskGroup) getBean(pageInfo)).getDiskHeader();

      }
      else if ("/database/osm/osmProcess".equals(pageInfo.getFileName()))
      {
        return ((DiskGroup) getBean(pageInfo)).getProcessBean().getHeader();
      }
      else if ("/database/osm/addDisks".equals(pageInfo.getFileName()))
      {
        return osmrb.getString("ADD_DISK_S");
      }
      else if ("/database/osm/createTemplate".equals(pageInfo.getFileName()))
      {
        return osmrb.getString("CREATE_TEMPLATE");

      }
      else if ("/database/osm/editTemplate".equals(pageInfo.getFileName()))
      {
        return getTemplateHeader(pageInfo);
      }
      else if (("/database/osm/osmForceOptions".equals(pageInfo.getFileName())) &&
               ((String) pageInfo.getServletRequest().getAttribute("forceOptionsTitle")) !=
               null)
      {
        return (String) pageInfo.getServletRequest().getAttribute("forceOptionsTitle");
      }
      else if (("/database/osm/osmResizeOptions".equals(pageInfo.getFileName())) &&
               ((String) pageInfo.getServletRequest().getAttribute("resizeOptionsTitle")) !=
               null)
      {
        return (String) pageInfo.getServletRequest().getAttribute("resizeOptionsTitle");
      }

    }
    // This is also reached when there is no bean.
    return getDiskGroupHeader(pageInfo);
  }

  // builds the create or edit disk group header
  public String getDiskGroupHeader(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String msgID;


    DiskGroup bean = (DiskGroup) getBean(pageInfo);

    msgID = "EDIT_DG";

    // With no bean, the header is the edit form with an empty name.
    if ((null != bean) && bean.isCreating())
    {
      msgID = "CREATE_DG";
    }

    Object[] args = new Object[1];

    if (null != bean)
    {
      args[0] = bean.getDiskGroupName();
    }
    else
    {
      args[0] = "";
    }


    // To build the header of the page
    String header = "";
    MessageFormat msgFmt = null;
    if (null != msgID)
    {
      msgFmt =
          new MessageFormat(getString(msgID, pageInfo), NLSUtil.getClientLocale(request));
    }
    if (null != msgFmt)
    {
      header = msgFmt.format(args);
    }

    return header;


  }

}
