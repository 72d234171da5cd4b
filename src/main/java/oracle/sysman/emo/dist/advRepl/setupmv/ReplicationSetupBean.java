/*
 * Holds the state of a replication setup wizard and checks it against the databases involved. UI
 * tables are copied into ReplicationSite objects kept in replicationSites under a sid_host key,
 * together with user, schema and schedule settings. saveReplicationSites must run first, because
 * every later save, check and validate method walks that map. The check and validate methods open
 * one JDBC connection per site and read dictionary views for global names, database links, purge
 * and push jobs and admin users. They cache the results on each site, and generateSummaryText
 * turns the whole state into the text of the review page.
 */
package oracle.sysman.emo.dist.advRepl.setupmv;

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

import oracle.sysman.db.rsc.advRepl.ARAdminMsg;
import oracle.sysman.db.rsc.advRepl.ARSetupMsg;
import oracle.sysman.db.util.ScheduleBean;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.dist.advRepl.util.ARScheduleBean;
import oracle.sysman.emo.dist.advRepl.util.LinkSchedule;
import oracle.sysman.emo.dist.advRepl.util.PurgeSchedule;

public class ReplicationSetupBean
{
  /**
   * Used only at debug level, to record SQLExceptions that the check methods swallow.
   */
  private static final Log4jLogger s_log =                                     
     Log4jLogger.getInstance(ReplicationSetupBean.class);                     

  /**
   * Used for new ReplicationSite and LinkSchedule objects, for the lazily built job schedule and
   * for the resource bundles read by generateSummaryText and saveSchemaList.
   */
  protected Locale locale;

  /**
   * When true, saveReplicationSites reads only the selected rows and takes site names from column
   * 0, and validateReplicationSites skips validateFields and reports NO_MASTER_SITE_GC instead of
   * NO_MASTER_SITE_DB.
   */
  protected boolean gridControl;

  // comes with true value for master site setup mode
  // and false for masview site setup mode
  private boolean masterSiteSetup;

  /**
   * Schema name to password, rebuilt by saveSchemaList. generateSummaryText reads its keys, so it
   * must be set before the summary is requested.
   */
  protected Map schemas;

  /**
   * Link schedule used in the summary for every site pair without a customized schedule.
   * generateSummaryText reads this field directly, not through the lazy getter.
   */
  protected LinkSchedule defaultLinkSchedule;

  /**
   * Replaced on every getSetupSummary call, so a value passed to setSetupSummary is never
   * returned.
   */
  protected StringBuffer setupSummary;

  /**
   * Keyed by sid + "_" + host and holding ReplicationSite values. saveReplicationSites replaces
   * the whole map only when no errors were found.
   */
  protected Map replicationSites = new HashMap();

  private String jobName;

  private String adminName;

  private String adminPasswd;

  private String hostUsername;

  private String hostPasswd;

  private String target;

  private String targetType;

  /**
   * Defaults to "NOW" until the page submits another option.
   */
  protected String submitJobOption = "NOW";

  protected ScheduleBean submitJobSchedule;

  /**
   * This flag and the next two are set to true together by checkForModification when the site set
   * changes. Nothing in this class sets them back to false except their setters.
   */
  protected boolean reloadUserList;

  protected boolean reloadLinkScheduleList;

  protected boolean reloadPurgeScheduleList;

  /**
   * Recomputed on every isMultiMaster call, so the stored value is only as fresh as the last call.
   */
  private boolean multiMaster;

  private String customizedSite;

  public ReplicationSetupBean()
  {
  }

  /**
   * Stores the locale and the two mode flags. Both setup modes get the same defaults.
   */
  public ReplicationSetupBean(Locale locale, boolean isGridControl,
      boolean isMasterSiteSetup)
  {
    this.locale = locale;
    this.gridControl = isGridControl;
    this.masterSiteSetup = isMasterSiteSetup;

    // Both modes start with the same job name and admin name, and a blank admin password.
    if(masterSiteSetup)
    {
      this.jobName = "SETUP_MASTER_SITES_JOB";
      this.adminName = "REPADMIN";
      this.adminPasswd = "";
    }
    else
    {
      this.jobName = "SETUP_MASTER_SITES_JOB";
      this.adminName = "REPADMIN";
      this.adminPasswd = "";
    }
  }

  public void setLocale(Locale locale)
  {
    this.locale = locale;
  }

  public Locale getLocale()
  {
    return this.locale;
  }

  public void setSchemas(Map schemas)
  {
    this.schemas = schemas;
  }

  public Map getSchemas()
  {
    return this.schemas;
  }

  public void setDefaultLinkSchedule(LinkSchedule defaultLinkSchedule)
  {
    this.defaultLinkSchedule = defaultLinkSchedule;
  }

  public LinkSchedule getDefaultLinkSchedule()
  {
    // Created on first access with the locale in effect at that moment, so set the locale before
    // the first call.
    if (this.defaultLinkSchedule == null)
    {
      this.defaultLinkSchedule = new LinkSchedule(this.locale);
    }

    return this.defaultLinkSchedule;
  }

  public void setSetupSummary(StringBuffer setupSummary)
  {
    this.setupSummary = setupSummary;
  }

  public String getSetupSummary()
  {
    // Rebuilt on every call so it reflects the latest sites, users and schedules. Requires
    // defaultLinkSchedule and schemas to be set already.
    this.setupSummary = generateSummaryText();
    return this.setupSummary.toString();
  }

  public void setSubmitJobOption(String submitJobOption)
  {
    this.submitJobOption = submitJobOption;
  }

  public String getSubmitJobOption()
  {
    return this.submitJobOption;
  }

  public void setSubmitJobSchedule(ScheduleBean submitJobSchedule)
  {
    this.submitJobSchedule = submitJobSchedule;
  }

  public ScheduleBean getSubmitJobSchedule()
  {
    // Built lazily as a one-time "later" schedule whose start is the current moment in the bean's
    // locale, with locale date formatting on.
    if (this.submitJobSchedule == null)
    {
      this.submitJobSchedule = new ScheduleBean();

      Calendar startDate = new GregorianCalendar(this.locale);
      this.submitJobSchedule.init("later",
          ScheduleBean.ONE_TIME_ONLY,
          "repeatUntilSpecifiedDate",
          new TimeZoneInfo(),
          -1,
          startDate,
          null,
          1,
          5,
          true);
      this.submitJobSchedule.setUseLocaleDateFormat(true);
      this.submitJobSchedule.setLocale(getLocale());
    }

    return this.submitJobSchedule;
  }

  /**
   * Copies the site table into ReplicationSite objects. Column 1 is the sid, 2 the port, 3 the
   * host and 4 the system password; in gridControl mode column 0 is the site name. A site already
   * stored under the same key is reused, so data entered on later pages survives a return to this
   * page. The new map is committed only if errors is empty afterwards, including any entries the
   * caller put there beforehand.
   */
  public void saveReplicationSites(PageInfo pageInfo,
      MasterSiteList uiDS, Hashtable errors, boolean isMasterSites)
  {
    Map currentSites = new HashMap();
    String key = "";


    ResourceBundle rb = NLSUtil.getBundle(ARSetupMsg.class.getName(),
      pageInfo.getServletRequest());

    if (!gridControl)
    {
      // Database mode reads every row of the table, not only the selected ones.
      int totalRows = uiDS.getRowCount();

      for (int i = 0; i < totalRows; i++)
      {
        // get values from ui
        String host = (String)uiDS.getDataAt(i, 3);
        // Null cells become empty strings so the trim checks below cannot throw.
        host = host == null ? "" : host;
        String sid = (String)uiDS.getDataAt(i, 1);
        sid = sid == null ? "" : sid;
        String port = (String)uiDS.getDataAt(i, 2);
        port = port == null ? "" : port;
        String sysPasswd = (String)uiDS.getDataAt(i, 4);
        sysPasswd = sysPasswd == null ? "" : sysPasswd;

        // A row with host, sid and port all blank is skipped, whatever its password column holds.
        boolean isEmptyRow
          = host.trim().length() == 0
          && sid.trim().length() == 0
          && port.trim().length() == 0;

        boolean hasCompleteRowDetails = host.trim().length() != 0
          && sid.trim().length() != 0
          && port.trim().length() != 0;

        // if row is other than empty, store data
        if (! isEmptyRow)
        {
          // A partly filled row stops the loop with an error. The sites gathered so far are
          // dropped, because the commit below needs an empty errors table.
          if (! hasCompleteRowDetails)
          {
            errors.put("mainText", rb.getString("IMCOMPLETE_MS_DETAILS"));
            break;
          }

          // create master sites
          System.out.println("Creating site...");

          // For example, sid ORCL and host dbhost give the key "ORCL_dbhost". The same pair typed
          // twice yields one site, filled from the later row.
          key = sid + "_" + host;
          ReplicationSite site = (ReplicationSite)replicationSites.get(key);
          if (site == null)
          {
            site = new ReplicationSite(locale, isMasterSites);
          }

          currentSites.put(key, site);

          // In database mode the site name equals the map key. In gridControl mode it comes from
          // column 0 and may differ from the key.
          site.setSiteName(key);
          site.setHost(host);
          site.setPort(port);
          site.setSid(sid);
          site.setSystemPasswd(sysPasswd);
        }
      }

      System.out.println("DB MODE: creating site for selected databases :" + currentSites.size());
    }
    else if(uiDS.getNumSelected() > 0)
    {
      System.out.println("GC MODE: creating site for selected databases :" + uiDS.getNumSelected());
      int[] selectedIdxs = uiDS.getSelectedIdxs();

      for (int i = 0; i < selectedIdxs.length; i++)
      {
        // get values from ui
        String host = (String)uiDS.getDataAt(selectedIdxs[i], 3);
        String sid = (String)uiDS.getDataAt(selectedIdxs[i], 1);
        String port = (String)uiDS.getDataAt(selectedIdxs[i], 2);
        String sysPasswd = (String)uiDS.getDataAt(selectedIdxs[i], 4);
        sysPasswd = sysPasswd == null ? "" : sysPasswd;

        key = sid + "_" + host;
        ReplicationSite site = (ReplicationSite)replicationSites.get(key);
        if (site == null)
        {
          site = new ReplicationSite(locale, isMasterSites);
        }

        currentSites.put(key, site);

        site.setSiteName((String)uiDS.getDataAt(selectedIdxs[i], 0));
        site.setHost(host);
        site.setPort(port);
        site.setSid(sid);
        site.setSystemPasswd(sysPasswd);
      }
    }

    // Comparing before the swap lets the reload flags reflect the difference between the new and
    // old key sets.
    if (errors.isEmpty())
    {
      checkForModification(currentSites.keySet(), replicationSites.keySet());

      this.replicationSites = currentSites;
    }
  }

  /**
   * Raises all three reload flags when the set sizes differ or current holds a key that old lacks.
   * For example, old {A_h, B_h} and current {A_h, C_h} have equal size, but old lacks C_h, so the
   * lists reload. An unchanged set leaves the flags as they were.
   */
  private void checkForModification(Set current, Set old)
  {
    if (current.size() != old.size())
    {
      this.reloadUserList = true;
      this.reloadLinkScheduleList = true;
      this.reloadPurgeScheduleList = true;
    }
    else if (! old.containsAll(current))
    {
      this.reloadUserList = true;
      this.reloadLinkScheduleList = true;
      this.reloadPurgeScheduleList = true;
    }
    System.out.println("Reload List : " + reloadUserList);
  }

  /**
   * Column 0 must be a key of replicationSites, column 1 is the propagator and column 2 its
   * password. Every site gets the bean-wide admin name and password, not a per-row value.
   */
  public void saveUserList(UserList uiDS)
  {
    int totalRows = uiDS.getRowCount();
    String propUser;
    String propPasswd = "";

    for (int i = 0; i < totalRows; i++)
    {
      // get values from ui
      propUser = (String)uiDS.getDataAt(i, 1);
      propPasswd = (String)uiDS.getDataAt(i, 2);

      String key = (String)uiDS.getDataAt(i, 0);

      ReplicationSite site = (ReplicationSite)replicationSites.get(key);

      site.setAdmin(getAdminName());
      site.setAdminPasswd(getAdminPasswd());
      site.setPropagator(propUser);
      site.setPropagatorPasswd(propPasswd);
    }
  }

  /**
   * Starts a fresh map. Rows with both cells filled are stored, and a repeated schema name keeps
   * its later password. Rows with both cells blank are skipped. A row with only one cell filled
   * records BLANK_SCHEMA_PASSWORD and returns, keeping only the rows stored before it.
   */
  public void saveSchemaList(SchemaList uiDS, Hashtable errors)
  {
    int totalRows = uiDS.getRowCount();
    String schema;
    String passwd = "";

    this.schemas = new HashMap();

    for (int i = 0; i < totalRows; i++)
    {
      // get values from ui
      schema = (String)uiDS.getDataAt(i, 0);
      passwd = (String)uiDS.getDataAt(i, 1);

      if (schema.trim().length() != 0 && passwd.trim().length() != 0)
      {
        this.schemas.put(schema, passwd);
      }
      else if (schema.trim().length() != 0 || passwd.trim().length() != 0)
      {
        // Takes the bundle from the bean's locale, whereas the other validations use the servlet
        // request.
        ResourceBundle rb = ResourceBundle.getBundle(ARSetupMsg.class.getName(),
          this.locale);
        errors.put("mainText", rb.getString("BLANK_SCHEMA_PASSWORD"));
        return;
      }
    }
  }

  /**
   * Passing a null linkSchedule makes the getter create a fresh LinkSchedule, which then receives
   * scheduleBean.
   */
  public void saveDefaultLinkSchedule(LinkSchedule linkSchedule,
      ARScheduleBean scheduleBean)
  {
    setDefaultLinkSchedule(linkSchedule);
    getDefaultLinkSchedule().setSchedule(scheduleBean);
  }

  /**
   * For each site this writes the admin, the propagator and the purge schedule. It then writes one
   * link block per other site, taken from the site's customized schedule for that site if present,
   * otherwise from the default. With three sites that makes six link blocks. The text ends with
   * the schema names. Sites and schemas come out in HashMap key order, not entry order.
   */
  private StringBuffer generateSummaryText()
  {
    StringBuffer buffer = new StringBuffer();
    Object keys[] = this.replicationSites.keySet().toArray();
    ReplicationSite site = null;
    LinkSchedule linkSchedule = null;
    ARScheduleBean defSchBean = this.defaultLinkSchedule.getSchedule();
    PurgeSchedule purgeSchedule = null;
    ARScheduleBean schBean = null;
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

    for(int idx = 0; idx < keys.length; idx++)
    {
      site = (ReplicationSite)this.replicationSites.get((String)keys[idx]);

      if(idx != 0)
      {
        buffer.append("\n\n");
      }

      buffer.append(msite + ": ");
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

      // Only the value "AM_VALUE" prints AM. Any other value, including an unset one, prints PM.
      if(schBean.getStartAmPmSB().equals("AM_VALUE"))
      {
        buffer.append("AM");
      }
      else
      {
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
      Map modifiedSchedules = site.getCustomizedLinkSchedules();

      for(int i = 0; i < keys.length; i++)
      {
        ReplicationSite otherSite = (ReplicationSite)this.replicationSites.get((String)keys[i]);

        // Sites are told apart by site name, not by map key, so two entries sharing a site name
        // would produce no link block for each other.
        if(!site.getSiteName().equals(otherSite.getSiteName())) // do not want to propagate the link to itself
        {
          // The customized schedules are keyed by the other site's site name, as in the lookup
          // here.
          if(modifiedSchedules.containsKey(otherSite.getSiteName()))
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

            if(schBean.getStartAmPmSB().equals("AM_VALUE"))
            {
              buffer.append("AM");
            }
            else
            {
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
          else
          {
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

            if(defSchBean.getStartAmPmSB().equals("AM_VALUE"))
            {
              buffer.append("AM");
            }
            else
            {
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
            buffer.append(this.defaultLinkSchedule.getDelaySeconds());
            buffer.append("\n");
            buffer.append("\t" + propProcs + ":");
            buffer.append("\t");
            buffer.append(this.defaultLinkSchedule.getPropagationProc());
            buffer.append("\n");
            buffer.append("\t" + stopOnError + ":");
            buffer.append("\t\t");
            buffer.append(this.defaultLinkSchedule.isStopOnError());
            buffer.append("\n");
          }

          buffer.append("\n");
        }
      }
    }

    buffer.append("\n\n");
    buffer.append(schemaRep + ":");
    buffer.append("\n");

    // Joined with commas and no trailing separator, so {A, B} prints "A,B" in HashMap order. An
    // empty map prints nothing after the heading.
    keys = this.schemas.keySet().toArray();

    for(int i = 0; i < keys.length; i++)
    {
      buffer.append((String)keys[i]);
      if(i + 1 < keys.length)
      {
        buffer.append(",");
      }
    }

    return buffer;
  }

  /**
   * Column 0 is the site key. The other columns hold the date (1), hour (2), minute (4), second
   * (6), AM/PM (16), interval (9), repeat count (10), delay (11) and rollback segment (14). A
   * ParseException is recorded under the site name and the remaining rows are still processed.
   */
  public void savePurgeScheduleList(ScheduleList uiDS, Hashtable errors)
  {
    int totalRows = uiDS.getRowCount();
    String startHR;
    String startMIN;
    String startSEC;
    String amOrPm;
    String date;
    String delaySecond;
    String rollBackSegment;
    String interval;
    String repeatFreq;
    String passwd = "";
    ReplicationSite site = null;

    for (int i = 0; i < totalRows; i++)
    {
      date = (String)uiDS.getDataAt(i, 1);
      startHR = (String)uiDS.getDataAt(i, 2);
      startMIN = (String)uiDS.getDataAt(i, 4);
      startSEC = (String)uiDS.getDataAt(i, 6);
      amOrPm = (String)uiDS.getDataAt(i, 16);
      interval = (String)uiDS.getDataAt(i, 9);
      repeatFreq = (String)uiDS.getDataAt(i, 10);
      delaySecond = (String)uiDS.getDataAt(i, 11);
      rollBackSegment = (String)uiDS.getDataAt(i, 14);

      String key = (String)uiDS.getDataAt(i, 0);

      site = (ReplicationSite)replicationSites.get(key);
      PurgeSchedule purgeSchedule = site.getPurgeSchedule();
      ARScheduleBean sch = purgeSchedule.getSchedule();

      try
      {
        // The first setter that throws ParseException skips the rest of this block, so later
        // schedule fields for that row keep their old values.
        sch.setStartDateSB(date);
        sch.setStartHourSB(startHR);
        sch.setStartMinuteSB(startMIN);
        sch.setStartSecondSB(startSEC);
        sch.setStartAmPmSB(amOrPm);
        sch.setRepeatIntervalSB(interval);
        // A non-numeric repeat count throws NumberFormatException, which this catch does not
        // handle.
        sch.setRepeatCountSB(new Integer(repeatFreq));
      }
      catch (ParseException e)
      {
        errors.put(site.getSiteName(), String.valueOf(e.getLocalizedMessage()));
      }

      // The delay and rollback segment are stored even when the schedule fields above failed to
      // parse.
      purgeSchedule.setDelaySeconds(delaySecond);
      purgeSchedule.setRollbackSegment(rollBackSegment);
    }
  }

  /**
   * Stops at the first site with a blank host, port or sid and records one IMCOMPLETE_MS_DETAILS
   * error for it.
   */
  private void validateFields(Hashtable errors, PageInfo pageInfo)
  {
    Object keys[] = this.replicationSites.keySet().toArray();
    ReplicationSite site = null;

    for(int idx = 0; idx < keys.length; idx++)
    {
      site = (ReplicationSite)this.replicationSites.get((String)keys[idx]);

      if (site.getHost().trim().length() == 0
          || site.getPort().trim().length() == 0
          || site.getSid().trim().length() == 0)
      {
        ResourceBundle rb = NLSUtil.getBundle(ARSetupMsg.class.getName(),
          pageInfo.getServletRequest());

        errors.put("mainText", rb.getString("IMCOMPLETE_MS_DETAILS"));
        break;
      }
    }
  }

  /**
   * Logs in as system with each site's system password, which checks that password. It also caches
   * the global name and the public database links. Each is queried only while still null, so
   * repeated validation does not query again. The first SQLException is stored under the site name
   * and ends the loop, so later sites are not checked.
   */
  private void validateSystemUsers(Hashtable errors)
  {
    Object keys[] = this.replicationSites.keySet().toArray();
    ReplicationSite site = null;

    for (int idx = 0; idx < keys.length; idx++)
    {
      site = (ReplicationSite)replicationSites.get((String)keys[idx]);

      Properties props = new Properties();
      Connection conn = null;
      ResultSet rs = null;
      props.put("user", "system");
      props.put("password", site.getSystemPasswd());

      // Built fresh for each site so that one site's public links never reach another site.
      List tmp = new ArrayList();
      Statement stmt = null;

      try
      {
        conn = ReplicationSetupCommandHandler.getInstance().getConnection(site, props);
        stmt = conn.createStatement();

        if(site.getGlobalName() == null)
        {
          rs = stmt.executeQuery("select global_name from global_name");

          if(rs.next())
          {
            site.setGlobalName(rs.getString(1));
          }
        }

        if(site.getAvailPublicDBLinks() == null)
        {
          rs = stmt.executeQuery("select db_link from sys.dba_db_links where owner='PUBLIC'");
          while(rs.next())
          {
            tmp.add(rs.getString(1));
          }

          site.setAvailPublicDBLinks(tmp);
        }
      }
      catch (SQLException ex)
      {
        errors.put(site.getSiteName(), ex.getMessage());
        break;
      }
      finally
      {
        JDBCUtil.close(conn, stmt, rs);
      }
    }
  }

  /**
   * A site counts as having a purge schedule when any job text contains sys.dbms_defer_sys.purge,
   * and the first row's log_user is kept. On SQLException the failure is only logged and the
   * site's earlier flag stays unchanged.
   */
  public void checkPurgeScheduleExist()
  {
    Object keys[] = this.replicationSites.keySet().toArray();
    Statement stmt = null;
    ResultSet rs = null;
    ReplicationSite site = null;

    for(int idx = 0; idx < keys.length; idx++)
    {
      site = (ReplicationSite)replicationSites.get((String)keys[idx]);

      Properties props = new Properties();
      Connection conn = null;
      props.put("user", "system");
      props.put("password", site.getSystemPasswd());

      try
      {
        conn = ReplicationSetupCommandHandler.getInstance().getConnection(site, props);
        stmt = conn.createStatement();
        rs = stmt.executeQuery("select log_user from sys.dba_jobs " +
          "where what like '%sys.dbms_defer_sys.purge%'");

        if(rs.next()) // if found
        {
          site.setPurgeScheduleExist(true);
          site.setLoggedUser(rs.getString(1));
        }
        else
        {
          site.setPurgeScheduleExist(false);
        }
      }
      catch(SQLException ex)
      {
        if (s_log.isDebugEnabled())
        {
          s_log.debug(ex);
        }
      }
      finally
      {
        JDBCUtil.close(conn, stmt, rs);
      }
    }
  }

  /**
   * For each site, every other site is searched for by global name in the job texts that call
   * sys.dbms_defer_sys.push. The result maps that global name to the first log_user found, or to
   * null. With sites A, B and C, A's map gets entries for B and C. This depends on
   * validateSystemUsers having set the global names first, because a null name is joined in as the
   * text "null".
   */
  public void checkPushJobAvailability()
  {
    Object keys[] = this.replicationSites.keySet().toArray();
    Statement stmt = null;
    ResultSet rs = null;
    ReplicationSite site = null;
    Connection conn = null;

    for (int i = 0; i < keys.length; i++)
    {
      try
      {
        site = (ReplicationSite)replicationSites.get((String)keys[i]);
        Properties props = new Properties();
        props.put("user", "SYSTEM");
        props.put("password", site.getSystemPasswd());

        Map tmp = new HashMap();

        conn = ReplicationSetupCommandHandler.getInstance().getConnection(site, props);

        PreparedStatement pstmt = conn.prepareStatement(
            "select log_user from sys.dba_jobs where what like ?");
        stmt = pstmt;

        for (int j = 0; j < keys.length; j++)
        {
          // Skips the site's own index, so no site looks for a push job to itself.
          if (i == j)
          {
            continue;
          }
          else
          {
            ReplicationSite otherSite = (ReplicationSite)replicationSites.get((String)keys[j]);

            // Closes the previous result before the same prepared statement runs again.
            if (rs != null)
            {
              rs.close();
            }
            pstmt.setString(1, "%sys.dbms_defer_sys.push%"
                + otherSite.getGlobalName() + "%");
            rs = pstmt.executeQuery();

            if (rs.next())
            {
              tmp.put(otherSite.getGlobalName(), rs.getString(1));
              System.out.println("For Link " + otherSite.getGlobalName()
                  + " the Log User : " + rs.getString(1));
            }
            else
            {
              // A null value records that the link was checked and no push job was found, as
              // opposed to a missing key.
              tmp.put(otherSite.getGlobalName(), null);
            }
          }
        }

        // Set only after every other site was checked. A SQLException leaves the site's earlier
        // map in place.
        site.setAvailablePushJobs(tmp);
      }
      catch (SQLException ex)
      {
        if (s_log.isDebugEnabled())
        {
          s_log.debug(ex);
        }
      }
      finally
      {
        JDBCUtil.close(conn, stmt, rs);
      }
    }
  }

  /**
   * Logs in as the given user and adds rows of user_db_links to the site's map, which is created
   * if absent. The map's key is the username column and its value the link, so two links with the
   * same username keep only the last one read. Errors are only logged.
   */
  private void getPrivateLinks(ReplicationSite site, String user,
      String passwd)
  {
    Statement stmt = null;
    ResultSet rs = null;

    Properties props = new Properties();
    Connection conn = null;
    props.put("user", user);
    props.put("password", passwd);
    Map tmp = (site.getAvailPrivateDBLinks() == null) ? new HashMap() : site.getAvailPrivateDBLinks();

    try
    {
      conn = ReplicationSetupCommandHandler.getInstance().getConnection(site, props);

      stmt = conn.createStatement();

      // The admin's links are loaded once per site; another user's links are added to the same map.
      if(site.getAvailPrivateDBLinks() == null || !user.equals(site.getAdmin()))
      {
        rs = stmt.executeQuery("select username, db_link from  user_db_links");
        while(rs.next())
        {
          tmp.put(rs.getString(1), rs.getString(2));
        }

        site.setAvailPrivateDBLinks(tmp);
      }
    }
    catch(SQLException ex)
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug(ex);
      }
    }
    finally
    {
      JDBCUtil.close(conn, stmt, rs);
    }
  }

  /**
   * The admin's links are read first, then the propagator's when it is a different user, and both
   * go into the same map.
   */
  public void checkPrivateDBLinks()
  {
    Object keys[] = this.replicationSites.keySet().toArray();
    ReplicationSite site = null;

    for(int idx = 0; idx < keys.length; idx++)
    {
      site = (ReplicationSite)replicationSites.get((String)keys[idx]);
      getPrivateLinks(site, site.getAdmin(), site.getAdminPasswd());

      if (! site.getAdmin().equals(site.getPropagator()))
      {
        getPrivateLinks(site, site.getPropagator(), site.getPropagatorPasswd());
      }
    }
  }

  /**
   * Counts all_users rows whose username exactly equals the admin name. The count starts at -1, so
   * an empty result also marks the admin as absent. On SQLException the site's earlier flag is
   * left unchanged.
   */
  public void checkAdminUserExist()
  {
    Object keys[] = this.replicationSites.keySet().toArray();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    ReplicationSite site = null;
    Connection conn = null;

    for(int idx = 0; idx < keys.length; idx++)
    {
      site = (ReplicationSite)replicationSites.get((String)keys[idx]);
      Properties props = new Properties();
      props.put("user", "system");
      props.put("password", site.getSystemPasswd());

      try
      {
        conn = ReplicationSetupCommandHandler.getInstance().getConnection(site, props);
        stmt = conn.prepareStatement("select count(*) from all_users where username= ?");
        stmt.setString(1, site.getAdmin());

        rs = stmt.executeQuery();
        int count = -1;
        while(rs.next())
        {
          count = rs.getInt(1);
        }

        if(count > 0)
        {
          site.setAdminExist(true);
        }
        else
        {
          site.setAdminExist(false);
        }
      }
      catch (SQLException ex)
      {
        if (s_log.isDebugEnabled())
        {
          s_log.debug(ex);
        }
      }
      finally
      {
        JDBCUtil.close(conn, stmt, rs);
      }
    }
  }

  /**
   * Only sites whose propagator already exists and has a non-empty password are tested, by opening
   * and at once closing a connection as that user. The first failed login is stored under the site
   * name and ends the loop.
   */
  private void validatePropagators(Hashtable errors)
  {
    Object keys[] = this.replicationSites.keySet().toArray();
    ReplicationSite site = null;

    for (int idx = 0; idx < keys.length; idx++)
    {
      site = (ReplicationSite)replicationSites.get((String)keys[idx]);

      if (site.isPropagtorExist()
          && site.getPropagatorPasswd().length() != 0)
      {
        Properties props = new Properties();
        Connection conn = null;
        props.put("user", site.getPropagator());
        props.put("password", site.getPropagatorPasswd());

        try
        {
          conn = ReplicationSetupCommandHandler.getInstance().getConnection(site, props);
        }
        catch (SQLException ex)
        {
          errors.put(site.getSiteName(), ex.getMessage());
          break;
        }
        finally
        {
          JDBCUtil.close(conn);
        }
      }
    }
  }

  /**
   * Returns an empty table when valid. With no sites it reports the mode's no-site message.
   * Otherwise database mode checks the host, port and sid fields, and then every mode checks the
   * system logins, which also cache global names and public links.
   */
  public Hashtable validateReplicationSites(PageInfo pageInfo)
  {
    Hashtable errors = new Hashtable();

    if (this.replicationSites == null
        || this.replicationSites.size() == 0)
    {
      ResourceBundle rb = NLSUtil.getBundle(ARSetupMsg.class.getName(),
        pageInfo.getServletRequest());
      String errMsg = "";
      if (gridControl)
      {
        errMsg = rb.getString("NO_MASTER_SITE_GC");
      }
      else
      {
        errMsg = rb.getString("NO_MASTER_SITE_DB");
      }

      errors.put("mainText", errMsg);
      return errors;
    }

    if (!this.gridControl)
    {
      validateFields(errors, pageInfo);
      if (!errors.isEmpty())
      {
        return errors;
      }
    }

    validateSystemUsers(errors);
    if (!errors.isEmpty())
    {
      return errors;
    }

    return errors;
  }

  public Hashtable validateReplicationUsers(PageInfo pageInfo)
  {
    Hashtable errors = new Hashtable();

    // Blank means empty after trimming, so a password of spaces alone is rejected.
    if(this.adminName.trim().length() == 0
        || this.adminPasswd.trim().length() == 0)
    {
      ResourceBundle rb = NLSUtil.getBundle(ARSetupMsg.class.getName(),
        pageInfo.getServletRequest());
      errors.put("mainText", rb.getString("BLANK_ADMIN_USER_PASSWD"));
      return errors;
    }

    validatePropagators(errors);
    if(!errors.isEmpty())
    {
      return errors;
    }

    return errors;
  }

  public Hashtable validateEMJobOptions(PageInfo pageInfo)
  {
    Hashtable errors = new Hashtable();

    // A job name made only of spaces counts as blank.
    if(this.jobName.trim().length() == 0)
    {
      ResourceBundle rb = NLSUtil.getBundle(ARSetupMsg.class.getName(),
        pageInfo.getServletRequest());

      errors.put("mainText", rb.getString("BLANK_JOB_NAME"));
      return errors;
    }

    return errors;
  }

  public Map getReplicationSites()
  {
    return this.replicationSites;
  }

  public void setAdminName(String adminName)
  {
    this.adminName = adminName;
  }

  public String getAdminName()
  {
    return this.adminName;
  }

  /**
   * Null and the literal "******" are ignored and the stored password is kept, so submitting that
   * literal again does not overwrite it.
   */
  public void setAdminPasswd(String adminPasswd)
  {
    if(adminPasswd != null
       && !adminPasswd.equals("******"))
    {
      this.adminPasswd = adminPasswd;
    }
  }

  public String getAdminPasswd()
  {
    return this.adminPasswd;
  }

  public void setReloadUserList(boolean reloadUserList)
  {
    this.reloadUserList = reloadUserList;
  }

  public boolean isReloadUserList()
  {
    return this.reloadUserList;
  }

  public void setReloadLinkScheduleList(boolean reloadLinkScheduleList)
  {
    this.reloadLinkScheduleList = reloadLinkScheduleList;
  }

  public boolean isReloadLinkScheduleList()
  {
    return this.reloadLinkScheduleList;
  }

  public void setReloadPurgeScheduleList(boolean reloadPurgeScheduleList)
  {
    this.reloadPurgeScheduleList = reloadPurgeScheduleList;
  }

  public boolean isReloadPurgeScheduleList()
  {
    return this.reloadPurgeScheduleList;
  }

  /**
   * The name must be the sid_host map key. In gridControl mode this can differ from the site's own
   * site name.
   */
  public ReplicationSite getReplicationSite(String name)
  {
    return (ReplicationSite)this.replicationSites.get(name);
  }

  public boolean isMultiMaster()
  {
    // More than one site means multi-master, so a single site or an empty map gives false.
    this.multiMaster = this.replicationSites.size() > 1;

    return this.multiMaster;
  }

  public void setCustomizedSite(String siteName)
  {
    this.customizedSite = siteName;
  }

  public String getCustomizedSite()
  {
    return this.customizedSite;
  }

  public void setJobName(String jobName)
  {
    this.jobName = jobName;
  }

  public String getJobName()
  {
    return this.jobName;
  }

  public void setGridControl(boolean gridControl)
  {
    this.gridControl = gridControl;
  }

  public boolean isGridControl()
  {
    return this.gridControl;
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
    return this.hostUsername;
  }

  public void setHostPasswd(String hostPasswd)
  {
    // Same rule as setAdminPasswd: null or "******" keeps the stored host password.
    if(hostPasswd != null
       && !hostPasswd.equals("******"))
    {
      this.hostPasswd = hostPasswd;
    }
  }

  public String getHostPasswd()
  {
    return this.hostPasswd;
  }

  public void setTarget(String target)
  {
    this.target = target;
  }

  public String getTarget()
  {
    return this.target;
  }

  public void setTargetType(String targetType)
  {
    this.targetType = targetType;
  }

  public String getTargetType()
  {
    return this.targetType;
  }
}
