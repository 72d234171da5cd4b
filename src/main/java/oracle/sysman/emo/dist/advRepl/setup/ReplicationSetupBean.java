/*
 * Gathers the settings of a multi-step wizard that sets up replication master sites. It holds the
 * site list, the admin and propagator users, the schemas to replicate, the default and per-link
 * push schedules, the purge schedules and the job submission options. The save methods copy rows
 * from page data sources into the replicationSites map, keyed by SID and host joined with an
 * underscore, and raise reload flags when the set of keys changes. The validate and check methods
 * connect to each site, mostly as the system user, to verify logins and to cache the global name,
 * DB links, existing push and purge jobs and whether the admin exists on each ReplicationSite.
 * getSetupSummary and getSqlList render the collected state as text and SQL. Sites must be saved
 * before the user, schedule and check methods run, because those methods look sites up by key.
 */
package oracle.sysman.emo.dist.advRepl.setup;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.advRepl.ARAdminMsg;
import oracle.sysman.db.rsc.advRepl.ARSetupMsg;
import oracle.sysman.db.util.ScheduleBean;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.dist.advRepl.util.ARScheduleBean;
import oracle.sysman.emo.dist.advRepl.util.LinkSchedule;
import oracle.sysman.emo.dist.advRepl.util.PurgeSchedule;

/**
 * All state lives in mutable instance fields that no method synchronizes. Later wizard steps read
 * what earlier steps stored through the same instance.
 */
public class ReplicationSetupBean
{
  protected Locale locale;
  protected boolean gridControl;

  /**
   * Assigned only by the three-argument constructor, since no setter exists for it.
   */
  private boolean masterSiteSetup;
  protected Map schemas;
  /**
   * Created lazily by getDefaultLinkSchedule. generateSummaryText reads this field directly, so it
   * must be set or fetched through the getter before a summary is built.
   */
  protected LinkSchedule defaultLinkSchedule;
  /**
   * Replaced on every getSetupSummary call, so a buffer passed to setSetupSummary lasts only until
   * the next read.
   */
  protected StringBuffer setupSummary;
  // a Map : <KeyString, ReplicationSite>
  protected Map replicationSites = new HashMap();
  private String jobName;
  private String adminName;
  private String adminPasswd;
  private String hostUsername;
  private String hostPasswd;
  private String target;
  private String targetType;
  /**
   * Defaults to immediate submission until setSubmitJobOption changes it.
   */
  protected String submitJobOption = "NOW";
  protected ScheduleBean submitJobSchedule;

  /**
   * The three reload flags are set to true by checkForModification. Nothing in this class sets
   * them back to false except their setters.
   */
  protected boolean reloadUserList;
  protected boolean reloadLinkScheduleList;
  protected boolean reloadPurgeScheduleList;
  /**
   * Recomputed from the site count each time isMultiMaster is called.
   */
  private boolean multiMaster;
  private String customizedSite;
  /**
   * Regenerated on every getSqlList call.
   */
  private Vector sqlList;

  private static final Log4jLogger s_log = Log4jLogger.getInstance("advRepl");

  private EMCredentialReference hostCredentialReference = null;

  /**
   * Leaves locale, jobName and adminName null. setLocale, setJobName and setAdminName must be
   * called before validateEMJobOptions or validateReplicationUsers, because those methods call
   * trim on the fields.
   */
  public ReplicationSetupBean()
  {
  }

  /**
   * Sets the default job name and admin user. adminPasswd starts empty, so
   * validateReplicationUsers reports a blank admin password until setAdminPasswd supplies a value.
   */
  public ReplicationSetupBean(Locale locale, boolean isGridControl, boolean isMasterSiteSetup)
  {
    this.locale = locale;
    gridControl = isGridControl;
    masterSiteSetup = isMasterSiteSetup;
    if (masterSiteSetup) {
      jobName = "SETUP_MASTER_SITES_JOB";
      adminName = "REPADMIN";
      adminPasswd = "";
    } else {
      jobName = "SETUP_MASTER_SITES_JOB";
      adminName = "REPADMIN";
      adminPasswd = "";
    }
  }

  public void setLocale(Locale locale)
  {
    this.locale = locale;
  }

  public Locale getLocale()
  {
    return locale;
  }

  public void setSchemas(Map schemas)
  {
    this.schemas = schemas;
  }

  public Map getSchemas()
  {
    return schemas;
  }

  public void setDefaultLinkSchedule(LinkSchedule defaultLinkSchedule)
  {
    this.defaultLinkSchedule = defaultLinkSchedule;
  }

  /**
   * Builds a LinkSchedule in the bean's locale on first use. After setDefaultLinkSchedule(null),
   * the next call builds a fresh one.
   */
  public LinkSchedule getDefaultLinkSchedule()
  {
    if (defaultLinkSchedule == null) {
      defaultLinkSchedule = new LinkSchedule(locale);
    }
    return defaultLinkSchedule;
  }

  public void setSetupSummary(StringBuffer setupSummary)
  {
    this.setupSummary = setupSummary;
  }

  /**
   * Rebuilds the text from the current sites, schedules and schemas on each call, so it always
   * reflects the latest saves. Both schemas and defaultLinkSchedule must be non-null first.
   */
  public String getSetupSummary()
  {
    setupSummary = generateSummaryText();
    return setupSummary.toString();
  }

  public void setSubmitJobOption(String submitJobOption)
  {
    this.submitJobOption = submitJobOption;
  }

  public String getSubmitJobOption()
  {
    return submitJobOption;
  }

  public void setSubmitJobSchedule(ScheduleBean submitJobSchedule)
  {
    this.submitJobSchedule = submitJobSchedule;
  }

  /**
   * Created on first access, with a start date taken from the current time in the bean's locale.
   * Later calls return the same object, so edits made to it are kept.
   */
  public ScheduleBean getSubmitJobSchedule()
  {
    if (submitJobSchedule == null) {
      submitJobSchedule = new ScheduleBean();
      Calendar startDate = new GregorianCalendar(locale);
      submitJobSchedule.init("later", ScheduleBean.ONE_TIME_ONLY, "repeatUntilSpecifiedDate",
          new TimeZoneInfo(), -1, startDate, null, 1, 5, true);
      submitJobSchedule.setUseLocaleDateFormat(true);
      submitJobSchedule.setLocale(locale);
    }
    return submitJobSchedule;
  }

  /**
   * Reads master-site rows from the page table. Columns are: 0 site name, 1 SID, 2 port, 3 host, 4
   * system password. Outside grid control every row is read and validated. Under grid control only
   * the selected rows are read, and the site name comes from column 0. A ReplicationSite already
   * stored under the same key is reused, so users and schedules entered in earlier steps survive a
   * re-save.
   */
  public void saveReplicationSites(PageInfo pageInfo, MasterSiteList uiDS, Hashtable errors,
      boolean isMasterSites)
  {
    // Built fresh on each call, so rows removed from the table drop out of the committed map.
    Map currentSites = new HashMap();
    String key = "";
    ResourceBundle rb = NLSUtil.getBundle(ARSetupMsg.class.getName(), pageInfo.getServletRequest());

    if (!gridControl) {
      int totalRows = uiDS.getRowCount();
      ArrayList siteList = new ArrayList();
      //Checking for duplicate rows
      for (int i = 0; i < totalRows; i++)
      {
        String host = (String)uiDS.getDataAt(i, 3);
        host = (host == null) ? "" : host;
        String sid = (String)uiDS.getDataAt(i, 1);
        sid = (sid == null) ? "" : sid;
        String port = (String)uiDS.getDataAt(i, 2);
        port = (port == null) ? "" : port;

        // Rows are compared on host, port and SID joined with a colon separator. Only the first
        // duplicate is reported, and an all-blank row is ignored.
        String obj = host + ":" + port + ":" + sid;
        // Example: rows (db1, 1600, s1) and (db1, 1600, s1) both give "db1:1600:s1", so the second
        // row is reported. Rows that differ only in port pass this check but share the key s1_db1
        // below, so the later row's values win.
        if ((host + port + sid).trim().length() != 0)
        {
          if (siteList.contains(obj))
          {
            errors.put("mainText", rb.getString("DUP_MASTER_SITE"));
            // Only this loop stops. The second loop still runs, and if it finds an incomplete row
            // it replaces this message under the same "mainText" key.
            break;
          }
          siteList.add(obj);
        }
      }

      for (int i = 0; i < totalRows; i++) {
        String host = (String)uiDS.getDataAt(i, 3);
        host = (host == null) ? "" : host;
        String sid = (String)uiDS.getDataAt(i, 1);
        sid = (sid == null) ? "" : sid;
        String port = (String)uiDS.getDataAt(i, 2);
        port = (port == null) ? "" : port;
        String sysPasswd = (String)uiDS.getDataAt(i, 4);
        sysPasswd = (sysPasswd == null) ? "" : sysPasswd;
        // The system password is not part of this test. A row holding only a password counts as
        // empty and is skipped.
        boolean isEmptyRow = host.trim().length() == 0 && sid.trim().length() == 0
            && port.trim().length() == 0;
        boolean hasCompleteRowDetails = host.trim().length() != 0 && sid.trim().length() != 0
            && port.trim().length() != 0;
        if (!isEmptyRow)
        {
          if (!hasCompleteRowDetails) {
            errors.put("mainText", rb.getString("IMCOMPLETE_MS_DETAILS"));
            break;
          }

          // Example: SID "s1" on host "db1" gives key and site name "s1_db1".
          key = sid + "_" + host;
          ReplicationSite site = (ReplicationSite)replicationSites.get(key);
          if (site == null) {
            site = new ReplicationSite(locale, isMasterSites);
          }
          site.setSiteName(key);
          site.setHost(host);
          site.setPort(port);
          site.setSid(sid);
          site.setSystemPasswd(sysPasswd);
          currentSites.put(key, site);
        }
      }

    } else if (uiDS.getNumSelected() > 0) {

      int[] selectedIdxs = uiDS.getSelectedIdxs();
      for (int i = 0; i < selectedIdxs.length; i++) {
        String host = (String)uiDS.getDataAt(selectedIdxs[i], 3);
        String sid = (String)uiDS.getDataAt(selectedIdxs[i], 1);
        String port = (String)uiDS.getDataAt(selectedIdxs[i], 2);
        String sysPasswd = (String)uiDS.getDataAt(selectedIdxs[i], 4);
        sysPasswd = (sysPasswd == null) ? "" : sysPasswd;
        key = sid + "_" + host;
        ReplicationSite site = (ReplicationSite)replicationSites.get(key);
        if (site == null) {
          site = new ReplicationSite(locale, isMasterSites);
        }

        site.setSiteName((String)uiDS.getDataAt(selectedIdxs[i], 0));
        site.setHost(host);
        site.setPort(port);
        site.setSid(sid);
        site.setSystemPasswd(sysPasswd);
        currentSites.put(key, site);
      }
    }
    // Checks the whole table, so an entry the caller had already put in errors also blocks the
    // commit. In that case the previous site map stays in place.
    if (errors.isEmpty()) {
      // Must run before the assignment below, because it compares against the old key set.
      checkForModification(currentSites.keySet(), replicationSites.keySet());
      replicationSites = currentSites;
    }
  }

  /**
   * Raises all three reload flags when the key sets differ. Sets have no duplicates, so equal
   * sizes plus old containing every current key means the sets are equal. Example: old {a, b} and
   * current {a, c} have the same size, but old lacks c, so the flags are raised. The flags are
   * never cleared here.
   */
  private void checkForModification(Set current, Set old)
  {
    if (current.size() != old.size())
    {
      reloadUserList = true;
      reloadLinkScheduleList = true;
      reloadPurgeScheduleList = true;
    }
    else if (!old.containsAll(current))
    {
      reloadUserList = true;
      reloadLinkScheduleList = true;
      reloadPurgeScheduleList = true;
    }
  }

  /**
   * Reads column 0 as the site key, column 2 as the propagator user and column 3 as its password.
   * Every site gets the same bean-level admin name and password. Every row key must already exist
   * in replicationSites, otherwise the site lookup returns null.
   */
  public void saveUserList(UserList uiDS)
  {
    int totalRows = uiDS.getRowCount();
    String propPasswd = "";
    for (int i = 0; i < totalRows; i++) {
      String propUser = (String)uiDS.getDataAt(i, 2);
      propPasswd = (String)uiDS.getDataAt(i, 3);
      String key = (String)uiDS.getDataAt(i, 0);
      //adminUser and adminPasswd already set in the previous step
      ReplicationSite site = (ReplicationSite)replicationSites.get(key);
      site.setAdmin(getAdminName());
      site.setAdminPasswd(getAdminPasswd());
      site.setPropagator(propUser);
      site.setPropagatorPasswd(propPasswd);
    }
  }

  /**
   * Rebuilds the schemas map from scratch. Rows with a null schema are skipped. A duplicate name,
   * or a row with only one of name and password filled, records an error and returns at once. The
   * map then keeps only the rows read before that point.
   */
  public void saveSchemaList(HttpServletRequest request, SchemaList uiDS, Hashtable errors)
  {
    int totalRows = uiDS.getRowCount();
    String passwd = "";

    ResourceBundle rb = NLSUtil.getBundle(ARSetupMsg.class.getName(), request);
    schemas = new HashMap();
    for (int i = 0; i < totalRows; i++) {
      String schema = (String)uiDS.getDataAt(i, 0);
      passwd = (String)uiDS.getDataAt(i, 1);
      if (schema != null) {
        // The comparison uses the untrimmed text, so "HR" and "HR " are not treated as duplicates.
        if (schemas.containsKey(schema)) {
          errors.put("mainText", rb.getString("DUP_SCHEMA"));
          return;
        }
        else if ((schema.trim().length() != 0) && (passwd.trim().length() != 0)) {
          schemas.put(schema, passwd);
        }
        else if ((schema.trim().length() != 0) || (passwd.trim().length() != 0)) {
          errors.put("mainText", "Blank Schema Name/Password");
          return;
        }
      }
    }
  }

  /**
   * If linkSchedule is null, the getter creates a fresh default and the schedule bean is attached
   * to that one.
   */
  public void saveDefaultLinkSchedule(LinkSchedule linkSchedule, ARScheduleBean scheduleBean)
  {
    setDefaultLinkSchedule(linkSchedule);
    getDefaultLinkSchedule().setSchedule(scheduleBean);
  }

  /**
   * Writes one block per site: admin, propagator, purge schedule, then one link entry for every
   * other site. A link entry uses the site's customized schedule for that peer if present,
   * otherwise the default link schedule. With n sites there are n*(n-1) link entries, so 3 sites
   * give 6. Blocks follow HashMap key order, which is not stable. The text ends with the schema
   * names.
   */
  private StringBuffer generateSummaryText()
  {
    StringBuffer buffer = new StringBuffer();
    Object[] keys = replicationSites.keySet().toArray();
    ReplicationSite site = null;
    LinkSchedule linkSchedule = null;
    ARScheduleBean defSchBean = defaultLinkSchedule.getSchedule();
    PurgeSchedule purgeSchedule = null;
    ARScheduleBean schBean = null;
    // Bundles are looked up by the bean's locale rather than the request, so the summary follows
    // whatever locale was last set.
    ResourceBundle arSetupRB = ResourceBundle.getBundle(ARSetupMsg.class.getName(), getLocale());
    ResourceBundle arAdminRB = ResourceBundle.getBundle(ARAdminMsg.class.getName(), getLocale());
    String msite = arSetupRB.getString("SL_MASTERSITE");
    String admin = arSetupRB.getString("ADMIN");
    String propagator = arSetupRB.getString("PROPAGATOR");
    String receiver = arSetupRB.getString("RECEIVER");
    String startDate = arSetupRB.getString("START_DATE");
    String interval = arSetupRB.getString("INTERVAL");
    String delaySec = arSetupRB.getString("DELAY_SEC");
    String rollBackSegment = arSetupRB.getString("ROLLBACK_SEG");
    String schLinks = arSetupRB.getString("SCHED_LINKS");
    String propProcs = arSetupRB.getString("PROP_PROC");
    String stopOnError = arSetupRB.getString("STOP_ON_ERR");
    String schemaRep = arSetupRB.getString("SCHEMAS_TO_REPLICATE");
    String purgeSch = arAdminRB.getString("PURGE_SCHEDULE");
    for (int idx = 0; idx < keys.length; ++idx) {
      site = (ReplicationSite)replicationSites.get((String)keys[idx]);
      // Separates site blocks with a blank line, without a leading gap before the first block.
      if (idx != 0) {
        buffer.append("\n\n");
      }
      buffer.append(msite +": ");
      buffer.append(site.getSiteName());
      buffer.append("\n");
      buffer.append("\t" + admin + ": ");
      buffer.append("\t");
      buffer.append(site.getAdmin());
      buffer.append("\n");
      buffer.append("\t" + propagator + "/" + receiver + ": ");
      buffer.append("\t");
      buffer.append(site.getPropagator());
      buffer.append("\n\n");

      purgeSchedule = site.getPurgeSchedule();
      schBean = purgeSchedule.getSchedule();
      buffer.append("\t" + purgeSch + ":\n");
      buffer.append("\t" + startDate + ":");
      buffer.append("\t");
      buffer.append(schBean.getStartDateSB());
      buffer.append(" ");
      buffer.append(schBean.getStartHourSB());
      buffer.append(":");
      buffer.append(schBean.getStartMinuteSB());
      buffer.append(":");
      buffer.append(schBean.getStartSecondSB());
      buffer.append(" ");
      // Any value other than "AM_VALUE", including an unset one, prints as PM.
      if (schBean.getStartAmPmSB().equals("AM_VALUE"))
        buffer.append("AM");
      else {
        buffer.append("PM");
      }
      buffer.append("\n");
      buffer.append("\t" + interval + ":\t");
      buffer.append("\t");
      buffer.append(schBean.getRepeatCountSB());
      buffer.append(" ");
      buffer.append(schBean.getRepeatIntervalSB());
      buffer.append("\n");
      buffer.append("\t" + delaySec + ":");
      buffer.append("\t");
      buffer.append(purgeSchedule.getDelaySeconds());
      buffer.append("\n");

      buffer.append("\t" + rollBackSegment + ":");
      buffer.append("\t");
      buffer.append(purgeSchedule.getRollbackSegment());
      buffer.append("\n");

      buffer.append("\n");
      // Customized link schedules are keyed by the peer's site name, not by the map key.
      Map modifiedSchedules = site.getCustomizedLinkSchedules();
      for (int i = 0; i < keys.length; ++i) {
        ReplicationSite otherSite = (ReplicationSite)replicationSites.get((String)keys[i]);
        // Skips the site itself by comparing site names.
        if (!site.getSiteName().equals(otherSite.getSiteName())) {
          if (modifiedSchedules.containsKey(otherSite.getSiteName()))
          {
            linkSchedule = (LinkSchedule)modifiedSchedules.get(otherSite.getSiteName());
            schBean = linkSchedule.getSchedule();
            buffer.append("\t" + schLinks + ": ");
            buffer.append(otherSite.getSiteName());
            buffer.append("\n");
            buffer.append("\t" + startDate + ":");
            buffer.append("\t\t");
            buffer.append(schBean.getStartDateSB());
            buffer.append(" ");
            buffer.append(schBean.getStartHourSB());
            buffer.append(":");
            buffer.append(schBean.getStartMinuteSB());
            buffer.append(":");
            buffer.append(schBean.getStartSecondSB());
            buffer.append(" ");
            if (schBean.getStartAmPmSB().equals("AM_VALUE"))
              buffer.append("AM");
            else {
              buffer.append("PM");
            }
            buffer.append("\n");
            buffer.append("\t" + interval + ":\t");
            buffer.append("\t\t");
            buffer.append(schBean.getRepeatCountSB());
            buffer.append(" ");
            buffer.append(schBean.getRepeatIntervalSB());
            buffer.append("\n");
            buffer.append("\t" + delaySec + ":");
            buffer.append("\t\t");
            buffer.append(linkSchedule.getDelaySeconds());
            buffer.append("\n");

            buffer.append("\t" + propProcs + " :");
            buffer.append("\t");
            buffer.append(linkSchedule.getPropagationProc());
            buffer.append("\n");

            buffer.append("\t" + stopOnError + ":");
            buffer.append("\t\t");
            buffer.append(linkSchedule.isStopOnError());
            buffer.append("\n");
          }
          else {
            buffer.append("\t" + schLinks + ": ");
            buffer.append(otherSite.getSiteName());
            buffer.append("\n");
            buffer.append("\t" + startDate + ":");
            buffer.append("\t\t");
            buffer.append(defSchBean.getStartDateSB());
            buffer.append(" ");
            buffer.append(defSchBean.getStartHourSB());
            buffer.append(":");
            buffer.append(defSchBean.getStartMinuteSB());
            buffer.append(":");
            buffer.append(defSchBean.getStartSecondSB());
            buffer.append(" ");
            if (defSchBean.getStartAmPmSB().equals("AM_VALUE"))
              buffer.append("AM");
            else {
              buffer.append("PM");
            }
            buffer.append("\n");
            buffer.append("\t" + interval + ":\t");
            buffer.append("\t\t");
            buffer.append(defSchBean.getRepeatCountSB());
            buffer.append(" ");
            buffer.append(defSchBean.getRepeatIntervalSB());
            buffer.append("\n");
            buffer.append("\t" + delaySec + ":");
            buffer.append("\t\t");
            buffer.append(defaultLinkSchedule.getDelaySeconds());
            buffer.append("\n");

            buffer.append("\t" + propProcs + ":");
            buffer.append("\t");
            buffer.append(defaultLinkSchedule.getPropagationProc());
            buffer.append("\n");

            buffer.append("\t" + stopOnError + ":");
            buffer.append("\t\t");
            buffer.append(defaultLinkSchedule.isStopOnError());
            buffer.append("\n");
          }

          buffer.append("\n");
        }
      }
    }

    // Schema names are joined by commas with no spaces. Example: {A, B} prints "A,B" in hash
    // order. An empty map prints only the header.
    buffer.append("\n\n");
    buffer.append(schemaRep + ":");
    buffer.append("\n");

    keys = schemas.keySet().toArray();
    for (int i = 0; i < keys.length; ++i) {
      buffer.append((String)keys[i]);
      if (i + 1 < keys.length) {
        buffer.append(",");
      }

    }

    return buffer;
  }

  /**
   * Reads columns 0 site key, 1 date, 2 hour, 4 minute, 6 second, 16 AM/PM, 9 interval, 10 repeat
   * count, 11 delay and 14 rollback segment. A ParseException is recorded, but the delay and
   * rollback segment are still stored and later rows are still processed. A later failure replaces
   * the message.
   */
  public void savePurgeScheduleList(ScheduleList uiDS, Hashtable errors)
  {
    int totalRows = uiDS.getRowCount();
    String passwd = "";
    ReplicationSite site = null;

    for (int i = 0; i < totalRows; i++)
    {
      String date = (String)uiDS.getDataAt(i, 1);
      String startHR = (String)uiDS.getDataAt(i, 2);
      String startMIN = (String)uiDS.getDataAt(i, 4);
      String startSEC = (String)uiDS.getDataAt(i, 6);
      String amOrPm = (String)uiDS.getDataAt(i, 16);
      String interval = (String)uiDS.getDataAt(i, 9);
      String repeatFreq = (String)uiDS.getDataAt(i, 10);
      String delaySecond = (String)uiDS.getDataAt(i, 11);
      String rollBackSegment = (String)uiDS.getDataAt(i, 14);

      // The key in column 0 must match a site saved by saveReplicationSites, otherwise the lookup
      // returns null.
      site = (ReplicationSite)replicationSites.get((String)uiDS.getDataAt(i, 0));
      PurgeSchedule purgeSchedule = site.getPurgeSchedule();
      ARScheduleBean sch = purgeSchedule.getSchedule();
      try
      {
        sch.setStartDateSB(date);
        sch.setStartHourSB(startHR);
        sch.setStartMinuteSB(startMIN);
        sch.setStartSecondSB(startSEC);
        sch.setStartAmPmSB(amOrPm);
        sch.setRepeatIntervalSB(interval);
        // A non-numeric repeat count throws NumberFormatException, which is unchecked and is not
        // caught by the ParseException handler, so it reaches the caller.
        sch.setRepeatCountSB(new Integer(repeatFreq));
      }
      catch (ParseException e)
      {
        errors.put("mainText", e.toString());
      }

      purgeSchedule.setDelaySeconds(delaySecond);
      purgeSchedule.setRollbackSegment(rollBackSegment);
    }
  }

  /**
   * Stops at the first site whose host, port or SID is blank and reports it under "mainText". Only
   * the non-grid path calls it.
   */
  private void validateFields(Hashtable errors, PageInfo pageInfo) {
    Object[] keys = replicationSites.keySet().toArray();

    for (int idx = 0; idx < keys.length; ++idx) {
      ReplicationSite site = (ReplicationSite)replicationSites.get((String)keys[idx]);
      if ((site.getHost().trim().length() == 0) || (site.getPort().trim().length() == 0) || (site.getSid().trim().length() == 0))
      {
        ResourceBundle rb = NLSUtil.getBundle(ARSetupMsg.class.getName(), pageInfo.getServletRequest());
        errors.put("mainText", rb.getString("IMCOMPLETE_MS_DETAILS"));
        break;
      }
    }
  }

  /**
   * For each site, logs in as system with that site's password. A failed login records the driver
   * message under the site name and stops the loop. After a successful login, the global name and
   * the public DB links are each queried once and cached. Their null checks mean cached values are
   * never refreshed here. A failing query is only logged.
   */
  private void validateSystemUsers(Hashtable errors)
  {
    Object[] keys = replicationSites.keySet().toArray();

    for (int idx = 0; idx < keys.length; ++idx) {
      ReplicationSite site = (ReplicationSite)replicationSites.get((String)keys[idx]);
      Properties props = new Properties();
      Connection conn = null;
      ResultSet rs = null;
      Statement stmt = null;
      props.put("user", "system");
      props.put("password", site.getSystemPasswd());

      List tmp = new ArrayList();
      try {
        // A failure to connect jumps to the outer catch, which ends validation for all remaining
        // sites.
        conn = ReplicationSetupCommandHandler.getInstance().getConnection(site, props);

        try
        {
          stmt = conn.createStatement();
          if (site.getGlobalName() == null) {
            rs = stmt.executeQuery("select global_name from global_name");
            if (rs.next())
              site.setGlobalName(rs.getString(1));
          }
        } catch (SQLException ex) {
          if (s_log.isDebugEnabled())
            s_log.debug(ex);
        } finally {
          JDBCUtil.close(conn, stmt, rs);
        }

        try
        {
          if (site.getAvailPublicDBLinks() == null) {
            // The first block's finally has already closed the earlier connection, so a new one is
            // opened for this query.
            conn = ReplicationSetupCommandHandler.getInstance().getConnection(site, props);
            stmt = conn.createStatement();
            rs = stmt.executeQuery("select db_link from sys.dba_db_links where owner='PUBLIC'");
            while (rs.next()) {
              tmp.add(rs.getString(1));
            }
            // An empty list is stored when there are no public links, so the non-null check skips
            // this query on later calls.
            site.setAvailPublicDBLinks(tmp);
          }
        } catch (SQLException ex) {
          if (s_log.isDebugEnabled())
            s_log.debug(ex);
        } finally {
          JDBCUtil.close(conn, stmt, rs);
        }

      }
      catch (SQLException ex)
      {
        if (s_log.isDebugEnabled())
          s_log.debug(ex);
        errors.put(site.getSiteName(), ex.getMessage());
        break;
      } finally {
        JDBCUtil.close(conn, stmt, rs);
      }
    }
  }

  /**
   * Marks each site by whether any job's text contains the purge procedure name, and records the
   * first matching job's log user. On a connection or query failure the site's flags stay as they
   * were, and the next site is tried.
   */
  public void checkPurgeScheduleExist() {
    Object[] keys = replicationSites.keySet().toArray();
    Statement stmt = null;
    ResultSet rs = null;
    Connection conn = null;

    for (int idx = 0; idx < keys.length; ++idx) {
      ReplicationSite site = (ReplicationSite)replicationSites.get((String)keys[idx]);
      Properties props = new Properties();
      props.put("user", "system");
      props.put("password", site.getSystemPasswd());

      try {
        conn = ReplicationSetupCommandHandler.getInstance().getConnection(site, props);
        stmt = conn.createStatement();
        rs = stmt.executeQuery("select log_user from sys.dba_jobs where what like '%sys.dbms_defer_sys.purge%'");
        if (rs.next()) {
          site.setPurgeScheduleExist(true);
          site.setLoggedUser(rs.getString(1));
        } else {
          site.setPurgeScheduleExist(false);
        }
      } catch (SQLException ex) {
        if (s_log.isDebugEnabled())
          s_log.debug(ex);
      } finally {
        JDBCUtil.close(conn, stmt, rs);
      }
    }
  }

  /**
   * For each ordered pair of distinct sites, searches site i's jobs for a push job whose text
   * mentions site j's global name. The result maps each peer's global name to the job's log user,
   * or to null when none exists. Global names come from validateSystemUsers; a null one is
   * concatenated as the text "null". The map is stored only if every query for that site succeeds.
   */
  public void checkPushJobAvailability() {
    Object[] keys = replicationSites.keySet().toArray();
    Statement stmt = null;
    ResultSet rs = null;
    Connection conn = null;
    for (int i = 0; i < keys.length; ++i) {
      try {
        ReplicationSite site = (ReplicationSite)replicationSites.get((String)keys[i]);
        Properties props = new Properties();
        props.put("user", "SYSTEM");
        props.put("password", site.getSystemPasswd());
        Map tmp = new HashMap();

        conn = ReplicationSetupCommandHandler.getInstance().getConnection(site, props);
        stmt = conn.createStatement();
        for (int j = 0; j < keys.length; ++j) {
          if (i != j) {
            ReplicationSite otherSite = (ReplicationSite)replicationSites.get((String)keys[j]);
            // Re-executing the same Statement closes its previous ResultSet, so only the last one
            // is left for the finally block.
            rs = stmt.executeQuery("select log_user from sys.dba_jobs where what like '%sys.dbms_defer_sys.push%" + otherSite.getGlobalName() + "%'");
            if (rs.next())
              tmp.put(otherSite.getGlobalName(), rs.getString(1));
            else {
              tmp.put(otherSite.getGlobalName(), null);
            }
          }
        }
        site.setAvailablePushJobs(tmp);
      } catch (SQLException ex) {
        if (s_log.isDebugEnabled())
          s_log.debug(ex);
      } finally {
        JDBCUtil.close(conn, stmt, rs);
      }
    }
  }

  /**
   * Loads a user's private DB links and adds them to any links already cached on the site. The
   * map is keyed by username, so only one link per username survives.
   */
  private void getPrivateLinks(ReplicationSite site, String user, String passwd) {
    Statement stmt = null;
    ResultSet rs = null;
    Properties props = new Properties();
    Connection conn = null;
    props.put("user", user);
    props.put("password", passwd);
    Map tmp = new HashMap();
    try {
      conn = ReplicationSetupCommandHandler.getInstance().getConnection(site, props);
      stmt = conn.createStatement();
      // Starts from the links already cached, so a second call for the propagator merges with the
      // admin's results.
      if (site.getAvailPrivateDBLinks() != null) {
        tmp.putAll((Map)site.getAvailPrivateDBLinks());
      }
      rs = stmt.executeQuery("select username, db_link from  user_db_links");
      while (rs.next()) {
        tmp.put(rs.getString(1), rs.getString(2));
      }
      // Stored even when empty, so checkPrivateDBLinks skips this site later. A failed connection
      // or query leaves the cache unset.
      site.setAvailPrivateDBLinks(tmp);
    } catch (SQLException ex) {
      if (s_log.isDebugEnabled())
        s_log.debug(ex);
    }
    finally
    {
      JDBCUtil.close(conn, stmt, rs);
    }
  }

  /**
   * Skips sites whose private links are already cached. Otherwise it queries as the admin, then as
   * the propagator only when the names differ. The comparison is case-sensitive, so "REPADMIN" and
   * "repadmin" are both queried.
   */
  public void checkPrivateDBLinks() {
    Object[] keys = replicationSites.keySet().toArray();
    for (int idx = 0; idx < keys.length; ++idx) {
      ReplicationSite site = (ReplicationSite)replicationSites.get((String)keys[idx]);
      if (site.getAvailPrivateDBLinks() != null) {
        continue;
      }
      //admin
      getPrivateLinks(site, site.getAdmin(), site.getAdminPasswd());
      if (!site.getAdmin().equals(site.getPropagator()))
      {
        getPrivateLinks(site, site.getPropagator(), site.getPropagatorPasswd());
      }
    }
  }

  /**
   * Counts rows in the user list whose name exactly matches the admin name as entered. A count of
   * 0, or no row at all (count stays -1), sets the flag to false. A connection or query failure
   * leaves the flag unchanged.
   */
  public void checkAdminUserExist() {
    Object[] keys = replicationSites.keySet().toArray();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    Connection conn = null;

    for (int idx = 0; idx < keys.length; ++idx) {
      ReplicationSite site = (ReplicationSite)replicationSites.get((String)keys[idx]);
      Properties props = new Properties();
      props.put("user", "system");
      props.put("password", site.getSystemPasswd());

      try {
        conn = ReplicationSetupCommandHandler.getInstance().getConnection(site, props);
        stmt = conn.prepareStatement("select count(*) from all_users where username= ?");
        stmt.setString(1, site.getAdmin());

        rs = stmt.executeQuery();
        int count = -1;
        while (rs.next()) {
          count = rs.getInt(1);
        }
        if (count > 0)
          site.setAdminExist(true);
        else
          site.setAdminExist(false);
      }
      catch (SQLException ex) {
        if (s_log.isDebugEnabled())
          s_log.debug(ex);
      } finally {
        JDBCUtil.close(conn, stmt, rs);
      }
    }
  }

  /**
   * A blank propagator user or password records one error under the localized PROPAGATOR label and
   * stops. For a propagator that already exists, a login is attempted to check the password; a
   * failure is recorded under the site name and stops the loop. New propagators are not logged in.
   */
  private void validatePropagators(Hashtable errors, ResourceBundle rb) {
    Object[] keys = replicationSites.keySet().toArray();

    for (int idx = 0; idx < keys.length; ++idx)
    {
      ReplicationSite site = (ReplicationSite)replicationSites.get((String)keys[idx]);
      if ((site.getPropagator().length() == 0) || (site.getPropagatorPasswd().length() == 0))
      {
        errors.put(rb.getString("PROPAGATOR"), rb.getString("BLANK_PROP_USER_PASSWD"));
        break;
      }
      else if ((site.isPropagtorExist()) && (site.getPropagatorPasswd().length() != 0))
      {
        Properties props = new Properties();
        Connection conn = null;

        props.put("user", site.getPropagator());
        props.put("password", site.getPropagatorPasswd());

        try {
          conn = ReplicationSetupCommandHandler.getInstance().getConnection(site, props);
        } catch (SQLException ex) {
          errors.put(site.getSiteName(), ex.getMessage());
          break;
        } finally {
          // The connection is only a credential check, so it is closed right away whether or not
          // the login succeeded.
          JDBCUtil.close(conn);
        }
      }
    }
  }

  /**
   * Returns a new table in every case. An empty or null site map gives one message that depends on
   * the grid-control mode. Otherwise the fields are checked first (non-grid only), then the system
   * logins, which contact every site.
   */
  public Hashtable validateReplicationSites(PageInfo pageInfo)
  {
    Hashtable errors = new Hashtable();

    if ((replicationSites != null) && (replicationSites.size() != 0)) {
      if (!gridControl) {
        validateFields(errors, pageInfo);
        if (!errors.isEmpty()) {
          return errors;
        }
      }

      validateSystemUsers(errors);
      if (!errors.isEmpty()) {
        return errors;
      }

    } else {
      ResourceBundle rb = NLSUtil.getBundle(ARSetupMsg.class.getName(), pageInfo.getServletRequest());
      String errMsg = "";
      if (gridControl)
        errMsg = rb.getString("NO_MASTER_SITE_GC");
      else {
        errMsg = rb.getString("NO_MASTER_SITE_DB");
      }
      errors.put("mainText", errMsg);
      return errors;
    }

    return errors;
  }

  /**
   * Checks the admin before the propagators but does not stop between them, so both kinds of error
   * can be reported together. The name SYSTEM is rejected in any letter case.
   */
  public void validateReplicationUsers(PageInfo pageInfo, Hashtable errors)
  {
    ResourceBundle rb = NLSUtil.getBundle(ARSetupMsg.class.getName(), pageInfo.getServletRequest());

    if ((adminName.trim().length() == 0) || (adminPasswd.trim().length() == 0))
    {
      errors.put(rb.getString("ADMIN"), rb.getString("BLANK_ADMIN_USER_PASSWD"));
    }
    else if (adminName.equalsIgnoreCase("SYSTEM"))
    {
      errors.put(rb.getString("ADMIN"), rb.getString("READMIN_TIP"));
    }

    validatePropagators(errors, rb);
  }

  /**
   * Checks only that the job name is not blank after trimming.
   */
  public Hashtable validateEMJobOptions(PageInfo pageInfo)
  {
    Hashtable errors = new Hashtable();

    if (jobName.trim().length() == 0) {
      ResourceBundle rb = NLSUtil.getBundle(ARSetupMsg.class.getName(), pageInfo.getServletRequest());
      errors.put("mainText", rb.getString("BLANK_JOB_NAME"));
      return errors;
    }
    return errors;
  }

  public Map getReplicationSites() {
    return replicationSites;
  }

  public void setAdminName(String adminName)
  {
    this.adminName = adminName;
  }

  public String getAdminName()
  {
    return adminName;
  }

  /**
   * Null or the exact text "******" leaves the stored password unchanged.
   */
  public void setAdminPasswd(String adminPasswd)
  {
    if ((adminPasswd != null) && (!(adminPasswd.equals("******")))) {
      this.adminPasswd = adminPasswd;
    }
  }

  public String getAdminPasswd()
  {
    return adminPasswd;
  }

  public void setReloadUserList(boolean reloadUserList)
  {
    this.reloadUserList = reloadUserList;
  }

  public boolean isReloadUserList()
  {
    return reloadUserList;
  }

  public void setReloadLinkScheduleList(boolean reloadLinkScheduleList)
  {
    this.reloadLinkScheduleList = reloadLinkScheduleList;
  }

  public boolean isReloadLinkScheduleList()
  {
    return reloadLinkScheduleList;
  }

  public void setReloadPurgeScheduleList(boolean reloadPurgeScheduleList)
  {
    this.reloadPurgeScheduleList = reloadPurgeScheduleList;
  }

  public boolean isReloadPurgeScheduleList()
  {
    return reloadPurgeScheduleList;
  }

  /**
   * The name is the key used by saveReplicationSites, e.g. "s1_db1".
   */
  public ReplicationSite getReplicationSite(String name) {
    return (ReplicationSite)replicationSites.get(name);
  }

  /**
   * True only when two or more sites are stored. The field is refreshed on each call.
   */
  public boolean isMultiMaster() {
    multiMaster = (replicationSites.size() > 1);
    return multiMaster;
  }

  public void setCustomizedSite(String siteName) {
    customizedSite = siteName;
  }

  public String getCustomizedSite() {
    return customizedSite;
  }

  public void setJobName(String jobName) {
    this.jobName = jobName;
  }

  public String getJobName() {
    return jobName;
  }

  public void setGridControl(boolean gridControl) {
    this.gridControl = gridControl;
  }

  public boolean isGridControl() {
    return gridControl;
  }

  public boolean isMasterSiteSetup()
  {
    return masterSiteSetup;
  }

  public void setHostUsername(String hostUsername)
  {
    this.hostUsername = hostUsername;
  }

  public String getHostUsername()
  {
    return hostUsername;
  }

  /**
   * Same rule as setAdminPasswd: null or "******" keeps the current value.
   */
  public void setHostPasswd(String hostPasswd)
  {
    if ((hostPasswd != null) && (!(hostPasswd.equals("******")))) {
      this.hostPasswd = hostPasswd;
    }
  }

  public String getHostPasswd()
  {
    return hostPasswd;
  }

  public void setTarget(String target) {
    this.target = target;
  }

  public String getTarget() {
    return target;
  }

  public void setTargetType(String targetType) {
    this.targetType = targetType;
  }

  public String getTargetType() {
    return targetType;
  }

  /**
   * Regenerates the statements from this bean's current state on each call.
   */
  public Vector getSqlList() {
    sqlList = SetupSQLGenerator.getMasterSiteSetupSQLs_ForShowSQL(this);
    return sqlList;
  }

  public void setHostCredentialReference(EMCredentialReference hostCredentialReference)
  {
    this.hostCredentialReference = hostCredentialReference;
  }

  public EMCredentialReference getHostCredentialReference()
  {
    return hostCredentialReference;
  }
}
