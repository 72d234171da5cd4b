package oracle.sysman.db.util.rec;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.servlet.http.HttpServletRequest;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.util.DBJobController;
import oracle.sysman.db.util.DBJobObjectLinkFactory;
import oracle.sysman.db.util.DBJobParams;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.smap.SitemapConstants;
import oracle.sysman.emo.util.rec.idr.IdrBean;

import org.apache.log4j.Category;

public class RecoveryController extends DBJobController
{
  private static final Category m_logger = Category.getInstance("em.util.rec");

  /**
   * Purpose: Recovery page when a restore point is selected
   * Return: Returns the database point-in-time recovery page
   * <p/>
   */
  @SuppressWarnings("unused")
  private String onRecoverDatabaseToRestorePoint(final PageInfo pageInfo)
  {
    // reset page names & init intermediate navigation histories
    DBJobParams.initPageNames();
    resetPageSequence(pageInfo);
    clearPrevPageIndices(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    RecoveryBean obj = (RecoveryBean) getBean(pageInfo);
    obj.setObjectType("database");
    obj.setOperationType("restore_recover");
    obj.setRestorePointName(request.getParameter("restorePointName"));
    obj.setRestorePointType(request.getParameter("restorePointType"));
    String scnStr = request.getParameter("restorePointSCN");
    // Long.parseLong throws NumberFormatException when restorePointSCN is missing or not a plain
    // decimal number, so this request must always carry the SCN of the chosen restore point.
    obj.setRestorePointSCN(Long.parseLong(scnStr));
    // The flashback range is only read when flashback is on; a null oldest flashback time after
    // reading means the range could not be determined, and the page still opens but with a
    // warning.
    if (obj.getFlashbackOn())
    {
      obj.initializeFlashbackRange();
      if (obj.getOldestFlashbackTimeByDate() == null)
      {
        // error reading flashback times
        ResourceBundle recoveryBundle = this.getMsgBundle(pageInfo);
        this.setRequestWarnings(request, recoveryBundle.getString("WARNING_TITLE"),
                                recoveryBundle.getString("RECOVERY_PITR_READ_ERROR"));
      }
    }
    // The host credential reference is reused from the cache when an earlier page stored it; when
    // none is cached, the bean keeps whatever reference it already holds.
    EMCredentialReference hostCredRef = (EMCredentialReference) this.getCachedObject(pageInfo, "hostCredRef");
    if (null != hostCredRef)
    {
      obj.setHostCredRef(hostCredRef);
    }
    obj.setPitrType("point_in_time");
    obj.setRangeType("restore_point");
    obj.setRepositoryConnection(this.getRepositoryConnection(pageInfo));
    obj.setDefaultUniqueJobName();

    // Index 45 is the same entry that getPageHeader maps to the RECOVERY_DB_PITR header.
    int pageNameIdx = 45;
    // The bean is stored back under the same page info so the restore point settings made above
    // stay in place for the next request of the wizard.
    this.setBean(pageInfo, this.getBean(pageInfo));
    // The page name index must agree with the index returned below, so the stored position and the
    // rendered page stay in step.
    this.setPageNameIndex(pageInfo, pageNameIdx);

    return DBJobParams.pageNames[pageNameIdx];
  }

  /**
   * Purpose: populate restore points LOV table.
   * Return: Returns the restore point list page
   * <p/>
   */
  @SuppressWarnings("unused")
  protected String onSelectRestorePointLov(PageInfo pageInfo)
  {
    int pageNameIdx = 69;

    populateRestorePointsDataSourceBean(pageInfo);

    return DBJobParams.pageNames[pageNameIdx];
  }

  protected Object getRestorePointsDataSourceBean(final PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // The data source is cached per page info, so repeated list requests reuse one RestorePointsDS
    // instead of building a new one each time; only a missing entry falls back to the bean's data
    // source.
    Object bean = this.getCachedObject(pageInfo, "restorePointsDataSourceBean");
    RestorePointsDS ds = (RestorePointsDS) bean;
    if (null == bean)
    {
      // This cast assumes the wizard bean is a RestorePointBean; any other bean type here throws
      // ClassCastException.
      RestorePointBean obj = (RestorePointBean) this.getBean(pageInfo);
      ds = obj.getRestorePointsDataSource();
    }
    // The data source is published both as a request attribute for the page being rendered and in
    // the cache for later requests.
    request.setAttribute("restorePointsDataSourceBean", ds);

    this.setCachedObject(pageInfo, "restorePointsDataSourceBean", ds);
    return ds;
  }

  /**
   * Used by:   Restore Point Lov
   * Purpose:   Populates the Restore Point Table for Restore Point based recovery
   * Parameters:pageInfo
   * Returns :None
   * <p/>
   */
  protected void populateRestorePointsDataSourceBean(final PageInfo pageInfo)
  {
    // Any failure while loading restore points is printed and swallowed, so the list page still
    // renders, possibly empty or stale.
    try
    {
      RestorePointsDS ds = (RestorePointsDS) this.getRestorePointsDataSourceBean(pageInfo);
      ds.populate();

      // show the Restore Points table from its first row
      ds.getRestorePointsUI().setIndexOfFirstVisibleRow(0);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public String getRecoveryURL(final PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String url = new StringBuilder()
      .append(request.getContextPath())
      .append("/console/database/rec/recovery")
      .append("?event=start")
      .toString();
    // Only the target and type parameters of the current request are carried over, so the recovery
    // page opens for the same database target.
    return ParamUtil.appendParams(url, "target,type", request);
  }

  public String getRecoveryURLWithLabel(final PageInfo pageInfo, String labelName)
  {
    // The label is appended as a URL fragment so the browser scrolls to the matching anchor on the
    // recovery page.
    return getRecoveryURL(pageInfo) + "#" + labelName;
  }

  public String getRecoveryURLWithEvent(final PageInfo pageInfo, String event)
  {
    String cancelUrl = getCancelURL(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    HashMap props = new HashMap();
    props.put("cancelURL", cancelUrl);
    // The event parameter is only added when one is given, so a null or empty event yields a URL
    // that carries just the cancel URL, target and type.
    if (event != null && !event.isEmpty())
    {
      props.put("event", event);
    }
    String url = request.getContextPath() + "/console/database/rec/recovery";
    url = URLUtil.getURL(url, props);
    url = ParamUtil.appendParams(url, "target,type", request);
    if(m_logger.isDebugEnabled())
    {
      m_logger.debug("RecoveryController.getRecoveryURLWithEvent(): url=" + url);
    }
    return url;
  }

  /**
   * Fills info with message text keyed by localized labels and urls with a link for each of those
   * labels, then caches both as an informational error table when anything was found. When the
   * repair advisor reports failures, the control file and datafile checks are skipped, but ongoing
   * backups are still reported.
   */
  private void checkDBHealth(Hashtable info, Hashtable urls, RecoveryBean obj,
                             ResourceBundle commonBundle, PageInfo pageInfo)
  {

    String logMode = obj.getAlMode();
    String dbStatus = obj.getDbStatus();
    // dbStatus must not be null here, because equals is called on it directly.
    if (!dbStatus.equals("OPEN") || obj.getTargetConnection() == null)
    {
      info.put(commonBundle.getString("DB_STATUS"), obj.getDbStatus());
      urls.put(commonBundle.getString("DB_STATUS"), getRecoveryURLWithLabel(pageInfo,
                                                                            commonBundle.getString(
                                                                              "DB_STATUS")));
    }
    int num = 0;

    boolean idrFailures = showIdrFailures(info, urls, obj, pageInfo);
    if (!idrFailures)
    {
      String cfType = obj.getControlfileType();
      // The datafile and tablespace counts are only checked while the control file is CURRENT; any
      // other control file type is reported on its own instead.
      if (cfType.equals("CURRENT"))
      {
        if (obj.isDB92orHigher())
        {
          num = obj.getNumDFCorrupted();
          if (num > 0)
          {
            info.put(commonBundle.getString("NUM_DF_CORRUPTED"), "" + num);
            // In ARCHIVELOG mode the entry links straight to a recovery action and also presets
            // the bean's object and operation type. Without archived logs it only links back to
            // the matching label on the recovery page.
            if (logMode.equals("ARCHIVELOG"))
            {
              urls.put(commonBundle.getString("NUM_DF_CORRUPTED"), getDFCorruptedUrl(pageInfo));
              // The bean's object and operation type are overwritten by each later check that
              // applies, so the last matching condition decides the preset: datafiles with errors
              // override datafiles needing recovery, which override corrupted datafiles.
              obj.setObjectType("datafiles");
              obj.setOperationType("bmr");
              obj.setBmrType("corruption_list");
            }
            else
            {
              urls.put(commonBundle.getString("NUM_DF_CORRUPTED"), getRecoveryURLWithLabel(pageInfo,
                                                                                           commonBundle.getString(
                                                                                             "NUM_DF_CORRUPTED")));
            }
          }
        }

        num = obj.getNumOfflineTS();
        if (num > 0)
        {
          info.put(commonBundle.getString("OFFLINE_TS"), "" + num);
          urls.put(commonBundle.getString("OFFLINE_TS"), getOfflineTSUrl(pageInfo));
        }

        num = obj.getNumDFNeedRecovery();
        if (num > 0)
        {
          info.put(commonBundle.getString("NUM_DF_NEED_RECOVERY"), "" + num);
          if (logMode.equals("ARCHIVELOG"))
          {
            urls.put(commonBundle.getString("NUM_DF_NEED_RECOVERY"), getDFNeedRecoveryUrl(pageInfo));
            obj.setObjectType("datafiles");
            obj.setOperationType("recover_only");
          }
          else
          {
            urls.put(commonBundle.getString("NUM_DF_NEED_RECOVERY"), getRecoveryURLWithLabel(
              pageInfo, commonBundle.getString(
              "NUM_DF_NEED_RECOVERY")));
          }
        }

        num = obj.getNumDFWithError();
        if (num > 0)
        {
          info.put(commonBundle.getString("NUM_DF_WITH_ERROR"), "" + num);
          if (logMode.equals("ARCHIVELOG"))
          {
            urls.put(commonBundle.getString("NUM_DF_WITH_ERROR"), getDFWithErrorUrl(pageInfo));
            obj.setObjectType("database");
            obj.setOperationType("restore_recover");
          }
          else
          {
            // Unlike the other entries, this link uses an empty label, so the URL ends with a bare
            // "#".
            urls.put(commonBundle.getString("NUM_DF_WITH_ERROR"), getRecoveryURLWithLabel(pageInfo, ""));
          }
        }
      } //if control file is current

      else
      {
        if (cfType.equals("BACKUP"))
        {
          info.put(commonBundle.getString("CF_TYPE"), commonBundle.getString("BACKUP_CF"));
        }
        else if (cfType.equals("STANDBY"))
        {
          info.put(commonBundle.getString("CF_TYPE"), commonBundle.getString("STANDBY_CF"));
        }
        else
        {
          // Any control file type other than BACKUP or STANDBY is reported as a created control
          // file.
          info.put(commonBundle.getString("CF_TYPE"), commonBundle.getString("CREATED_CF"));
        }
        urls.put(commonBundle.getString("CF_TYPE"),
                 getRecoveryURLWithLabel(pageInfo, commonBundle.getString("CF_TYPE")));
      }
    }
    if (obj.getOngoingBackups())
    {
      info.put(commonBundle.getString("ONGOING_BACKUPS"), commonBundle.getString(
        "ONGOING_BACKUP_WARNING"));
      urls.put(commonBundle.getString("ONGOING_BACKUPS"), getRecoveryURLWithLabel(pageInfo,
                                                                                  commonBundle.getString(
                                                                                    "ONGOING_BACKUPS")));
    }

    // The tables are only cached when at least one entry was added, so a healthy database leaves
    // any earlier cached values unchanged.
    if (info.size() > 0)
    {
      this.setCachedObject(pageInfo, "errorHashtable", info);
      this.setCachedObject(pageInfo, "errorTypeString", "info");
      this.setCachedObject(pageInfo, "errorURLHashtable", urls);
    }
  }

  /**
   * Returns true only when the repair advisor is shown and reports at least one failure; a null
   * failure info or a count below one counts as no failures.
   */
  private boolean showIdrFailures(Hashtable info, Hashtable urls, RecoveryBean obj,
                                  PageInfo pageInfo)
  {
    if (!obj.getShowDatabaseRepairAdvisor(pageInfo))
    {
      return false;
    }

    IdrBean.IdrFailureInfo failureInfo = obj.getFailureInfo(pageInfo);
    if (failureInfo == null)
    {
      return false;
    }

    int num = failureInfo.getFailureCount();
    if (num < 1)
    {
      return false;
    }

    ResourceBundle recoveryBundle = this.getMsgBundle(pageInfo);
    info.put(recoveryBundle.getString("IDR_TOTAL_FAILURES"), "" + num);
    // The link submits the page form with the databaseRepair event instead of leaving the page.
    urls.put(recoveryBundle.getString("IDR_TOTAL_FAILURES"),
             "javascript:submitForm('foo', true, {'event':'databaseRepair'})");

    return true;
  }

  private String getDFCorruptedUrl(PageInfo pageInfo)
  {
    return "javascript:submitForm('foo', true, {'event':'viewDFCorrupted'})";
  }

  private String getDFNeedRecoveryUrl(PageInfo pageInfo)
  {
    return "javascript:submitForm('foo', true, {'event':'viewDFNeedRecovery'})";
  }

  private String getDFWithErrorUrl(PageInfo pageInfo)
  {
    return "javascript:submitForm('foo', true, {'event':'viewDFWithError'})";
  }

  private String getOfflineTSUrl(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HashMap props = new HashMap();
    props.put("event", "search");
    props.put("otype", "tablespace");
    // cancelURL, oname and otype are also copied from the current request; otype is set in props
    // as well.
    String url = ParamUtil.appendParams(URLUtil.getURL(request.getContextPath() +
                                                       "/console/database/databaseObjectsSearch", props),
                                        "target,type,cancelURL,oname,otype", request);
    return url;
  }

  public String getRecoverySettingsURL(final PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String url = request.getContextPath();
    String type = request.getParameter("type");
    // For any type other than oracle_database or rac_database, the URL is just the context path
    // plus the target and type parameters.
    if (type != null && type.equals("oracle_database"))
    {
      url = url + "/console/database/instance/recovery";
    }
    else if (type != null && type.equals("rac_database"))
    {
      url = url + "/console/rac/racRecovery";
    }
    return ParamUtil.appendParams(url, "target,type", request);
  }

  private String getDBHomeUrl(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HashMap props = new HashMap();
    props.put("event", "changeState");
    // The change state page is entered with currentStatus 0, and its cancel URL returns to page 1
    // of the instance site map for the same target.
    props.put("currentStatus", "0");

    // URL to site map
    HashMap props2 = new HashMap();
    props2.put("event", "doLoad");
    props2.put("pageNum", "1");
    props.put("cancelURL",
              ParamUtil.appendParams(URLUtil.getURL(request.getContextPath() + "/console/database/instance/sitemap",
                                                    props2), "target,type", request));

    String url = ParamUtil.appendParams(URLUtil.getURL(request.getContextPath() +
                                                       "/console/database/instance/changeState", props),
                                        "target,type", request);
    return url;
  }

  private String getOkUrl(PageInfo pageInfo)
  {
    pageInfo.getServletRequest();
    return ParamUtil.appendParams(getControllerURI(pageInfo) + "?event=redisplayWithError",
                                  "target,type", pageInfo.getServletRequest());
  }

  private String getControllerURI(PageInfo pageInfo)
  {
    String contextPath = pageInfo.getServletRequest().getContextPath();
    return contextPath + "/console/database/rec/recovery";
  }

  /**
   * @param pageInfo
   * @return Header Name for a page
   */
  @Override
  protected String getPageHeader(final PageInfo pageInfo)
  {
    // The returned request is not used.
    pageInfo.getServletRequest();

    ResourceBundle recoveryBundle = this.getMsgBundle(pageInfo);
    ResourceBundle commonBundle = this.getCommonMsgBundle(pageInfo);
    RecoveryBean obj = (RecoveryBean) this.getBean(pageInfo);
    String fileName = pageInfo.getFileName();
    String header = recoveryBundle.getString("RECOVERY_WIZARD");

    // Each page in the wizard is found by comparing its file name with the page name list; a file
    // name that matches none of them gets the general RECOVERY_WIZARD header.
    if (fileName.equals(DBJobParams.pageNames[41]))
    {
      header = recoveryBundle.getString("RECOVERY_TYPE");
    }

    else if (fileName.equals(DBJobParams.pageNames[45]))
    {
      header = recoveryBundle.getString("RECOVERY_DB_PITR");
    }

    else if (fileName.equals(DBJobParams.pageNames[44]))
    {
      header = recoveryBundle.getString("RECOVERY_PITR");
    }

    else if (fileName.equals(DBJobParams.pageNames[55]))
    {
      header = recoveryBundle.getString("RECOVERY_FLASHBACK");
    }

    else if (fileName.equals(DBJobParams.pageNames[48]))
    {
      header = recoveryBundle.getString("RECOVERY_DATAFILES");
    }

    else if (fileName.equals(DBJobParams.pageNames[47]) || fileName.equals(
      DBJobParams.pageNames[43]))
    {
      header = recoveryBundle.getString("RECOVERY_TABLESPACES");
    }

    else if (fileName.equals(DBJobParams.pageNames[303]))
    {
      header = recoveryBundle.getString("RECOVERY_PDBS");
    }

    else if (fileName.equals(DBJobParams.pageNames[64]))
    {
      header = recoveryBundle.getString("RECOVERY_AVAILABLE_DF");
    }

    else if (fileName.equals(DBJobParams.pageNames[42]))
    {
      header = recoveryBundle.getString("RECOVERY_AVAILABLE_TS");
    }

    else if (fileName.equals(DBJobParams.pageNames[304]))
    {
      header = recoveryBundle.getString("RECOVERY_AVAILABLE_PDB");
    }

    else if (fileName.equals(DBJobParams.pageNames[46]))
    {
      // These pages take their title from the bean instead of a bundle key, so the text can depend
      // on the current recovery choices.
      header = obj.getRenamePageTitle();
    }

    else if (fileName.equals(DBJobParams.pageNames[49]))
    {
      header = obj.getBackupPageTitle();
    }

    else if (fileName.equals(DBJobParams.pageNames[50]))
    {
      header = recoveryBundle.getString("RECOVERY_RANGE");
    }

    else if (fileName.equals(DBJobParams.pageNames[57]))
    {
      header = obj.getSchedulePageTitle();
    }

    else if (fileName.equals(DBJobParams.pageNames[60]))
    {
      header = obj.getReviewPageTitle();
    }

    else if (fileName.equals(DBJobParams.pageNames[51]))
    {
      header = recoveryBundle.getString("RECOVERY_BLOCK_RECOVERY");
    }

    else if (fileName.equals(DBJobParams.pageNames[52]) ||
             fileName.equals(DBJobParams.pageNames[53]))
    {
      header = recoveryBundle.getString("RECOVERY_CORRUPTED_BLOCKS");
    }

    else if (fileName.equals(DBJobParams.pageNames[61]))
    {
      header = obj.getRecoveryScriptPageTitle();
    }

    else if (fileName.equals(DBJobParams.pageNames[58]))
    {
      header = recoveryBundle.getString("RECOVERY_CREDENTIALS");
    }

    else if (fileName.equals(DBJobParams.pageNames[54]) ||
             fileName.equals(DBJobParams.pageNames[66]))
    {
      // The spfile title is used only when the database status is CLOSED; every other status gets
      // the control file title.
      if (obj.getDbStatus().equals("CLOSED"))
      {
        header = recoveryBundle.getString("RECOVERY_RESTORE_SPFILE");
      }
      else
      {
        header = recoveryBundle.getString("RECOVERY_RESTORE_CONTROLFILE");
      }
    }

    else if (fileName.equals(DBJobParams.pageNames[59]))
    {
      header = commonBundle.getString("EDIT_RMAN_SCRIPT");

    }

    else if (fileName.equals(DBJobParams.pageNames[68]))
    {
      header = commonBundle.getString("VIEW_DETAILS");

    }

    else if (fileName.equals(DBJobParams.pageNames[65]))
    {
      header = commonBundle.getString("EDIT_RC");

    }

    else if (fileName.equals(DBJobParams.pageNames[62]) ||
             fileName.equals(DBJobParams.pageNames[63]))
    {
      header = recoveryBundle.getString("RECOVERY_RESTORE_RESULT");
    }

    return header;
  }

  /**
   * @param pageInfo
   * @return Navigator Path for a page
   */
  @Override
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    Vector links = new Vector();
    // The navigator path always starts with the target links for the home page, and this method
    // only appends crumbs for the restore and script pages handled below.
    DBJobObjectLinkFactory.addTargetLinks(pageInfo, links, Integer.parseInt(SitemapConstants.HOME_STR));

    pageInfo.getServletRequest();
    ResourceBundle recoveryBundle = this.getMsgBundle(pageInfo);
    ResourceBundle commonBundle = this.getCommonMsgBundle(pageInfo);

    RecoveryBean obj = (RecoveryBean) getBean(pageInfo);
    String fileName = pageInfo.getFileName();
    if (fileName.equals(DBJobParams.pageNames[58]))
    {
      Link tmpLink = new Link();
      tmpLink.setText(recoveryBundle.getString("RECOVERY_CREDENTIALS"));
      links.addElement(tmpLink);
    }

    else if (fileName.equals(DBJobParams.pageNames[54]) ||
             fileName.equals(DBJobParams.pageNames[66]))
    {
      Link tmpLink = new Link();
      if (obj.getDbStatus().equals("CLOSED"))
      {
        tmpLink.setText(recoveryBundle.getString("RECOVERY_RESTORE_SPFILE"));
      }
      else
      {
        tmpLink.setText(recoveryBundle.getString("RECOVERY_RESTORE_CONTROLFILE"));
      }
      links.addElement(tmpLink);
    }

    else if (fileName.equals(DBJobParams.pageNames[59]))
    {

      Link tmpLink = new Link();
      if (obj.getDbStatus().equals("CLOSED"))
      {
        tmpLink.setText(recoveryBundle.getString("RECOVERY_RESTORE_SPFILE"));
      }
      else
      {
        tmpLink.setText(recoveryBundle.getString("RECOVERY_RESTORE_CONTROLFILE"));
      }
      // The parent crumb goes back through the revertScript event, so leaving the script editor
      // this way goes through that event handler.
      tmpLink.setDestination(ParamUtil.appendParams(getControllerURI(pageInfo) +
                                                    "?event=revertScript", "target,type",
                                                    pageInfo.getServletRequest()));
      links.addElement(tmpLink);
      tmpLink = new Link();
      tmpLink.setText(commonBundle.getString("EDIT_RMAN_SCRIPT"));
      links.addElement(tmpLink);
    }

    else if (fileName.equals(DBJobParams.pageNames[68]))
    {
      Link tmpLink = new Link();
      String dbStatus = obj.getDbStatus();
      // Unlike the other pages, this one tells CLOSED, STARTED and any other status apart, and
      // falls back to the recovery type crumb.
      if (dbStatus.equals("CLOSED"))
      {
        tmpLink.setText(recoveryBundle.getString("RECOVERY_RESTORE_SPFILE"));
      }
      else if (dbStatus.equals("STARTED"))
      {
        tmpLink.setText(recoveryBundle.getString("RECOVERY_RESTORE_CONTROLFILE"));
      }
      else
      {
        // otherwise show the recovery type page
        tmpLink.setText(recoveryBundle.getString("RECOVERY_TYPE"));
      }
      tmpLink.setDestination(ParamUtil.appendParams(getControllerURI(pageInfo) +
                                                    "?event=redisplayWithError", "target,type",
                                                    pageInfo.getServletRequest()));
      links.addElement(tmpLink);

      tmpLink = new Link();
      tmpLink.setText(commonBundle.getString("VIEW_DETAILS"));
      links.addElement(tmpLink);

    }

    else if (fileName.equals(DBJobParams.pageNames[65]))
    {
      Link tmpLink = new Link();
      if (obj.getDbStatus().equals("CLOSED"))
      {
        tmpLink.setText(recoveryBundle.getString("RECOVERY_RESTORE_SPFILE"));
      }
      else
      {
        tmpLink.setText(recoveryBundle.getString("RECOVERY_RESTORE_CONTROLFILE"));
      }
      // Going back from the recovery catalog edit page goes through the cancelRC event.
      tmpLink.setDestination(ParamUtil.appendParams(getControllerURI(pageInfo) + "?event=cancelRC",
                                                    "target,type", pageInfo.getServletRequest()));
      links.addElement(tmpLink);

      tmpLink = new Link();
      tmpLink.setText(commonBundle.getString("EDIT_RC"));
      links.addElement(tmpLink);

    }

    // The crumbs are copied into an array in the same order they were added.
    Link[] path = new Link[links.size()];
    links.copyInto(path);

    return path;


  }

  private void setOracleHomeSidUrlForDBControl(PageInfo pageInfo, RecoveryBean obj, boolean init)
  {
    ConfigManager mgr = ConfigManager.getInstance(pageInfo.getServletContext());
    // ORACLE_HOME is read from a JVM system property, so it is null when that property is not set
    // at startup.
    String oracleHome = System.getProperty("ORACLE_HOME");
    obj.setOracleHome2(oracleHome);
    String emdUrl = mgr.getProperty("EMD_URL");
    String host = mgr.getProperty("oracle.sysman.eml.mntr.emdRepServer");
    obj.setHost(host);
    // The SID is worked out only after the Oracle home and host are set on the bean, and all three
    // values are then combined into one URL setting.
    String sid = obj.initSidForDBControl(pageInfo, init);
    obj.setOracleHomeSidUrl(oracleHome, sid, emdUrl);
  }

  private ResourceBundle getMsgBundle(PageInfo pageInfo)
  {
    RecoveryBean obj = (RecoveryBean) this.getBean(pageInfo);
    ResourceBundle msg = obj.getMsgBundle();
    return msg;
  }

  private ResourceBundle getCommonMsgBundle(PageInfo pageInfo)
  {
    RecoveryBean obj = (RecoveryBean) this.getBean(pageInfo);
    ResourceBundle msg = obj.getCommonMsgBundle();
    return msg;
  }

  private ResourceBundle getDBMsgBundle(PageInfo pageInfo)
  {
    return ResourceBundle.getBundle(DBObjectMsg.class.getName(),
                                    NLSUtil.getClientLocale(pageInfo.getServletRequest()));
  }

  private ResourceBundle getMaintenanceBundle(PageInfo pageInfo)
  {
    RecoveryBean obj = (RecoveryBean) this.getBean(pageInfo);
    ResourceBundle msg = obj.getMaintenanceBundle();
    return msg;
  }

  protected boolean validatePage(PageInfo pageInfo, int pageNameIdx)
  {
    // The two-argument form always passes false as the third argument of the overload.
    return validatePage(pageInfo, pageNameIdx, false);
  }
}
