/*
 * Reads and changes a broker configuration over one database connection. Each operation builds an
 * XML request, sends it with the inherited executeSyncXML and turns the reply into ConfigInfo,
 * DBInfo or TableInfo objects through getXMLDoc. The constructor computes the version flags once.
 * initDRC copies them onto the ConfigInfo and updateDatabaseList copies them onto each DBInfo, and
 * later branches in both classes depend on those copies. initDRC has to run first, because the
 * refresh methods read the configuration that it attaches to the ConfigBean. The fromStandby and
 * bypassPrmyCheck fields carry state from one call to the next on the same instance.
 */
package oracle.sysman.db.dg.xml;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.dg.ConfigBean;
import oracle.sysman.db.dg.FailoverCondsProperties;
import oracle.sysman.db.dg.util.ConfigInfo;
import oracle.sysman.db.dg.util.ConnectionUtil;
import oracle.sysman.db.dg.util.DBInfo;
import oracle.sysman.db.dg.util.EnumInfo;
import oracle.sysman.db.dg.util.InstanceInfo;
import oracle.sysman.db.dg.util.PropertyInfo;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.dg.util.StatusReport;
import oracle.sysman.db.dg.util.TableInfo;
import oracle.sysman.db.dg.util.VxxStandbyException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.xml.parser.v2.XMLDocument;

/**
 * Builds on StandbyImpl for the request plumbing: executeSyncXML, getXMLDoc, getProperty,
 * getStatus and getStatusDetails. It also uses the inherited m_DGBundle for every user-visible
 * text.
 */
public class ConfigImpl extends StandbyImpl {
  /**
   * Message of the VxxStandbyException that initDRC throws when it is given a null ConfigBean.
   */
  public static final String NULL_INIT = "NULL_INIT";

  /**
   * Row names looked up, ignoring case, in the first column of the status summary table by
   * parseProtMode.
   */
  public static final String PROTECTION_LEVEL = "PROTECTION LEVEL";
  public static final String FAST_START_FAILOVER = "FAST START FAILOVER";


  // Local m_DB connection
  OracleConnection oconn = null;
  Hashtable m_errors = new Hashtable();


  /**
   * True when the connected database is 10.0.0 or later and the 9i mode is off. It chooses the
   * enumeration request form, the database-list path in initDRC, and whether destinations are
   * removed by the broker or client side.
   */
  boolean is10i = false;

  // 10.2.0  Patchset
  boolean is102 = false;
  // 10.2.0.3  Patchset
  boolean is10203 = false;
  // 10.2.0.4  Patchset
  boolean is10204 = false;

  boolean is110 = false;

  // 11.1.0
  boolean is111 = false;

  // 11.2.0 and above
  boolean is112 = false;

  // 11.2.0.2 and above
  boolean is11202 = false;

  // 11.2.0.4
  boolean is11204 = false;

  // 12.0.0
  boolean is120 = false;

  // 12.1.0.2
  boolean is12102 = false;
  
  // 12.2 
  boolean is122 = false;

  // 18.0
  boolean is180 = false;
  
  // 19c
  boolean is19c = false;
  
  // 20c
  boolean is20c = false;
  
  // 21c
  boolean is21c = false;

  /**
   * Set through setBypassPrmyCheck. While it is true, checkPrimaryConnectionStatus returns at once
   * without any connection test.
   */
  private boolean bypassPrmyCheck = false;
  // flag to indicate where we got cached status info
  boolean fromStandby = false;


  public ConfigImpl (OracleConnection conn, ResourceBundle bundle) {
    super(bundle);
    oconn = conn;

    // The cast requires conn to really be an EMConnection; any other OracleConnection makes the
    // constructor throw ClassCastException. All flags up to is19c are also forced false when
    // StandbyUtil reports the 9i mode.
    is10i = ((EMConnection)oconn).isVersionEqualOrHigher("10.0.0") && !StandbyUtil.getDGMode("9i");
    is102 = ((EMConnection)oconn).isVersionEqualOrHigher("10.2.0") && !StandbyUtil.getDGMode("9i");
    is10203 = ((EMConnection)oconn).isVersionEqualOrHigher("10.2.0.3") && !StandbyUtil.getDGMode("9i");
    is10204 = ((EMConnection)oconn).isVersionEqualOrHigher("10.2.0.4") && !StandbyUtil.getDGMode("9i");
    is110   = ((EMConnection)oconn).isVersionEqualOrHigher("11.0.0") && !StandbyUtil.getDGMode("9i");
    is111   = ((EMConnection)oconn).isVersionEqualOrHigher("11.1.0") && !StandbyUtil.getDGMode("9i");
    is112   = ((EMConnection)oconn).isVersionEqualOrHigher("11.2.0") && !StandbyUtil.getDGMode("9i");
    is11202 = ((EMConnection)oconn).isVersionEqualOrHigher("11.2.0.2") && !StandbyUtil.getDGMode("9i");
    is11204 = ((EMConnection)oconn).isVersionEqualOrHigher("11.2.0.4") && !StandbyUtil.getDGMode("9i");
    is120   = ((EMConnection)oconn).isVersionEqualOrHigher("12.0.0") && !StandbyUtil.getDGMode("9i");
    is12102 = ((EMConnection)oconn).isVersionEqualOrHigher("12.1.0.2") && !StandbyUtil.getDGMode("9i");
    is122   = ((EMConnection)oconn).isVersionEqualOrHigher("12.2.0.0") && !StandbyUtil.getDGMode("9i");
    is180   = ((EMConnection)oconn).isVersionEqualOrHigher("18.0") && !StandbyUtil.getDGMode("9i");
    is19c   = ((EMConnection)oconn).isVersionEqualOrHigher("19.0") && !StandbyUtil.getDGMode("9i");
    // Unlike the flags above, is20c and is21c depend only on the version, not on the 9i mode
    // check.
    is20c  = ((EMConnection)oconn).isVersionEqualOrHigher("20.0");
    is21c  = ((EMConnection)oconn).isVersionEqualOrHigher("21.0");
  }

  public OracleConnection getConnection () {
    return oconn;
  }

  /**
   * Every later request goes through this connection, while the version flags keep the values
   * computed from the constructor's connection.
   */
  public void setConnection(EMConnection conn) {
    this.oconn = conn;
  }

  public boolean is112() {
    return is112;
  }

  public boolean is120() {
    return is120;
  }


  public boolean is12102() {
    return is12102;
  }

  public boolean is21c(){
	  return is21c;
  }
  
  /**
   * Asks for the whole configuration in one enumeration request, using the enum form on 10i and
   * the plain DRC form before it. The argument passed is a fixed string. createConfigObject
   * expects the parsed reply to be a ConfigXMLDoc.
   */
  protected StandbyXMLDoc getEnumOutDoc() throws VxxStandbyException {
    XMLDocument inDoc;
    StandbyXMLReader xr = new StandbyXMLReader();
    if (is10i)
      inDoc = RequestXMLDoc.buildEnumDRCRequest("??");
    else
      inDoc = RequestXMLDoc.buildDRCRequest("??");
    // The reader xr collects the raw reply, and getXMLDoc then turns it into the matching
    // StandbyXMLDoc subclass.
    executeSyncXML(xr, inDoc, null, oconn);
    return getXMLDoc(xr);
  }

  /**
   * Sequence: fetch the configuration, attach it to the bean and copy the version flags onto it,
   * then fill in the members. Before 10i, getDatabaseList requests each site; from 10i on,
   * updateDatabaseList refreshes the members that the enumeration already returned.
   */
  public ConfigInfo initDRC(ConfigBean configBean)
        throws VxxStandbyException {

      ConfigInfo config = null;

      if (StandbyUtil.logger.isInfoEnabled())
        StandbyUtil.logger.debug("ConfigImpl.initDRC()");

      // create basic configuration XML object
      config = createConfigObject();

      // The enumeration request has already been sent when this check runs, so a null bean still
      // costs a round trip before NULL_INIT is thrown.
      if (configBean == null)
        throw new VxxStandbyException(NULL_INIT);

      // config is null when the reply was not a ConfigXMLDoc. In that case no flags are copied and
      // the bean keeps whatever configuration it already held.
      if (config != null) {
        config.setConfigBean(configBean);
        config.setVersion(is10i);
        config.setIs102(is102);
        config.setIs10203(is10203);
        config.setIs10204(is10204);
        config.setIs110(is110);
        config.setIs111(is111);
        config.setIs112(is112);
        config.setIs11204(is11204);
        config.setIs120(is120);
        config.setIs12102(is12102);
        config.setIs122(is122);
        config.setIs180(is180);
        config.setIs19c(is19c);
        config.setIs21c(is21c);

        // The bean has to point at the new config before updateDatabaseList runs, because that
        // method reads the configuration back through configBean.getConfig().
        configBean.setConfig(config);
        config.setBundle(m_DGBundle);

        // The enumeration reply may already contain member entries, and each of them needs the
        // bundle to localise its texts.
        Vector dbList = config.getDBList();
        if (dbList != null) {
          for (int i=0; i<dbList.size(); i++) {
            DBInfo dbInfo = (DBInfo) dbList.elementAt(i);
            dbInfo.setBundle(m_DGBundle);
          }
        }
      }

      // update the database list
      if (!is10i) {
        // getDatabaseList returns at once for a null config, so a failed enumeration before 10i
        // simply yields null from initDRC.
        getDatabaseList(config);
      } else {
        updateDatabaseList(configBean);
      }


      if (StandbyUtil.logger.isDebugEnabled())
        StandbyUtil.logger.debug("ConfigImpl.initDRC(): done");

      return config;
  }

  /**
   * Returns null rather than throwing when the reply is missing or is some other document type.
   */
  public ConfigInfo createConfigObject() throws VxxStandbyException {
    StandbyXMLDoc outDoc = getEnumOutDoc();
    ConfigInfo config = null;

    if (outDoc != null && outDoc instanceof ConfigXMLDoc) {
      ConfigXMLDoc configXMLDoc = (ConfigXMLDoc) outDoc;
      config = configXMLDoc.getInfoObject();
    }
    return config;
  }

  /**
   * Tests whether the primary can be reached by opening a separate session to it. Only before 10.2
   * does a failed connect mark the primary as failed, and only for the two error markers checked
   * below.
   */
  public void checkPrimaryConnectionStatus(ConfigBean configBean) {
    // used to suppress extra coonection test after bad
    // DGMGRL exit.  We will already be connected to primary at this point
    if (bypassPrmyCheck)
      return;

    // sanity check...just in case
    ConfigInfo config = configBean.getConfig();
    // Without a configuration, a primary or a target name there is nothing to test, so the method
    // returns quietly.
    if (config == null || config.getPrimary() == null || configBean.getTargetName() == null)
      return;

    if (StandbyUtil.isConnectedToPrimary(configBean))
      return;


    // The session is used only to prove the primary can be reached and is closed right away when
    // the connect succeeds.
    EMConnection primarySession = ConnectionUtil.getDBConnection(configBean.getPageInfo(), configBean, config.getPrimary());
    if (primarySession == null) {
      // check DGMGRL connect exception for primary errors.
      // this is done pre-Patchset 10.2.0.1.0
      DBInfo primary = config.getPrimary();
      String exc = configBean.getLastConnExc();
      // The error number is chosen by which marker appears in the connect exception text; "=12505"
      // wins when both appear. Setting primaryError makes updateDatabaseList, updateState and
      // getPDLandRNA skip the primary later on.
      if (!is102 && exc != null &&
	      (exc.indexOf("=12505") != -1 || exc.indexOf("=12514") != -1)) {
        primary.setStatus("FAILURE");
        primary.primaryError = true;
        primary.setErrorText(exc);
        if (exc.indexOf("=12505") != -1)
          primary.setErrorNum("12505");
        else 
          primary.setErrorNum("12514");
      }
    }
    else
      JDBCUtil.close(primarySession);
  }

  public void setBypassPrmyCheck(boolean val) {
    bypassPrmyCheck = val;
  }


  // get database states
  public void updateDatabaseList(ConfigBean configBean)
          throws VxxStandbyException {
    // statusListValid records whether one status summary table was obtained, which is possible
    // only from 10.2 on. When it is false, every enabled member gets its status from its own
    // getStatus call instead.
    boolean statusListValid = false;

    ConfigInfo config = configBean.getConfig();
    // Both early returns leave every member's status as it was.
    if (config == null)
      return;

    DBInfo primary = config.getPrimary();
    if (primary == null) {
      if (StandbyUtil.logger.isDebugEnabled())
        StandbyUtil.logger.debug("ConfigImpl.updateDatabaseList(): null primary; returning");
      return;
    }


    // get status summary list for 10g release 2.
    TableInfo statusList = null;
    // From 10.2 on, one summary table gives the status of all members. It is read from the primary
    // unless the primary is already marked failed; then it is read from a standby chosen by
    // StandbyUtil, and fromStandby records that choice.
    if (is102) {
      DBInfo info = config.getPrimary();
      if (primary.primaryError) {
        info = StandbyUtil.getStandbyDBInfoForSuperStatus(configBean);
        if (info == null)
          return;
        fromStandby = true;
      }

      try {
        statusList = getStatusDetails(oconn, info);
      }
      catch (VxxStandbyException e) {
        // An error whose text contains "16625" makes the method retry once against a standby. Any
        // error on that retry is only logged, which leaves statusList null, so the per-member
        // getStatus fallback is used. Other errors on the first try are swallowed as well.
        if (e.getMessage().indexOf("16625") != -1) {
          info = StandbyUtil.getStandbyDBInfoForSuperStatus(configBean);
          if (info == null)
            return;

          if (StandbyUtil.logger.isDebugEnabled())
            StandbyUtil.logger.debug("ConfigImpl.updateDatabaseList: getting StatusSummary from standby " + info.getObjectID() + " due to primary unreachbable");

          fromStandby = true;
          try {
            statusList = getStatusDetails(oconn, info);
          }
          catch (VxxStandbyException ex) {
            // either error or records not found
            if (StandbyUtil.logger.isDebugEnabled())
              StandbyUtil.logger.debug("ConfigImpl.updateDatabaseList: error getting StatusSummary from standby " + info.getObjectID() + ": " + ex.getMessage());
          }
        }
      }

      // parseProtMode can only downgrade the protection and fast-start failover texts, so it is
      // skipped when the bean asks to keep the protection mode.
      if (statusList != null) {
        statusListValid = true;
        if (!config.getConfigBean().skipProtMode)
          parseProtMode(config, statusList);
      }
    }

    // update list of databases
    Vector dbList = config.getDBList();
    // Each member receives the bundle and the version flags before any of its own lookups, because
    // later DBInfo and StandbyUtil calls branch on them.
    for (int i=0; i<dbList.size(); i++) {
      DBInfo dbInfo = (DBInfo) dbList.elementAt(i);
      if (StandbyUtil.logger.isDebugEnabled())
        StandbyUtil.logger.debug("ConfigImpl.updateDatabaseList: processing db " + dbInfo.getName());

      // A bean already set on a member is kept; only members without one get the configuration's
      // bean.
      if (dbInfo.getConfigBean() == null)
        dbInfo.setConfigBean(config.getConfigBean());
      
      dbInfo.setBundle(m_DGBundle);
      dbInfo.setIs102(is102);
      dbInfo.setIs10203(is10203);
      dbInfo.setIs10204(is10204);
      dbInfo.setIs110(is110);
      dbInfo.setIs111(is111);
      dbInfo.setIs112(is112);
      dbInfo.setIs120(is120);
      dbInfo.setIs12102(is12102);
      dbInfo.setIs180(is180);
      dbInfo.setIs19c(is19c);
      dbInfo.setIs20c(is20c);

      String dbID = dbInfo.getObjectID();

      // Disabled members still get a getStatus call inside checkDisabled, but their displayed
      // status is replaced with the disabled text.
      if (!dbInfo.isEnabled()) {
        checkDisabled(dbInfo);
      }
      else {
        // get last error
        String status[]=null;
        // A primary marked failed keeps the status and error set by checkPrimaryConnectionStatus,
        // and it also skips the log information refresh.
        if (dbInfo.isPrimary() && dbInfo.primaryError) {
          if (StandbyUtil.logger.isDebugEnabled())
            StandbyUtil.logger.debug("ConfigImpl.updateDatabaseList: skipping primary getStatus due to error...");
          continue;
        }

        // When the summary came from a standby, each standby's own cached status report is
        // preferred, because the summary would only reflect the standby that was asked. The
        // primary is always looked up by name in the summary.
        if (statusListValid) {
          if (fromStandby && !dbInfo.isPrimary()) 
            status = getStatusFromRpt(dbInfo, statusList);
          else
            status = getStatusFromDetails(dbInfo, statusList);
        }
        // Falls back to a direct status request when there is no summary, when no row matched, or
        // when a 12.0+ member's row has no status. The order of the tests guarantees that
        // status[0] is read only when status is not null.
        if ((!statusListValid) || 
	    (status == null) || 
	    (dbInfo.is120() && status[0] == null)) 
          status = getStatus(dbInfo, oconn);

        // Every status array has the same layout: index 0 is the status, 1 the error text and 2
        // the error number.
        String errText = status[1];
        // An ORA-16821 text is replaced by a loading message built from the member's
        // LogApplyInitStatus property; see formatLoadPercentage.
        if (errText != null && errText.indexOf("ORA-16821") != -1) {
          String prop = getMemberProperty("LogApplyInitStatus", dbInfo, oconn);
          errText = formatLoadPercentage(errText, prop, dbID);
        }

        dbInfo.setStatus(status[0]);
        dbInfo.setErrorText(errText);
        dbInfo.setErrorNum(status[2]);

        // fastRefresh skips the sequence-number lookups, which cost one or more property requests
        // per member.
        if (!config.getConfigBean().fastRefresh) {
          try {
            updateLogInfo(dbInfo);
          }
          catch (VxxStandbyException e) { 
            // Errors that StandbyUtil has already recorded on the member are absorbed. ORA-16757
            // ends the whole refresh silently, so later members keep their old data and PDL/RNA is
            // skipped. Any other error is rethrown.
            if (!StandbyUtil.alreadyHandledError(e, dbInfo)) {
              // note exception for ATTACH_FAILED
              if (e.getMessage().indexOf("ORA-16757") != -1)
                return;
              throw e;
            }
          }
        }
      }
    }

    // get PDL and RNA if applicable
    if (!config.getConfigBean().fastRefresh && !is102) {
      // Before 10.2 the potential data loss and redo-not-applied values come from separate
      // property reads, not from the summary.
      getPDLandRNA(config);
    }
  }

  /**
   * Scans every summary row, with row[0] as the item name and row[1] as its value. Only
   * "RESYNCHRONIZATION" (any case) and "NOT READY" (exact case) change the configuration; every
   * other value leaves the existing protection and failover texts untouched.
   */
  public void parseProtMode(ConfigInfo configInfo, TableInfo statusList) {
    String name, level, ready;

    Vector rows = statusList.getAllRows();
    for (int i=0; i<rows.size(); i++) {
      String row[] = (String[]) rows.elementAt(i);
      name = row[0];
      if (name.equalsIgnoreCase(PROTECTION_LEVEL)) {
        level = row[1];
        if (level != null && level.equalsIgnoreCase("RESYNCHRONIZATION")) {
          configInfo.setProtectionLevel(m_DGBundle.getString("RESYNC"));
        }
      }

      if (name.equalsIgnoreCase(FAST_START_FAILOVER)) {
        ready = row[1];
        if (ready != null && ready.equals("NOT READY")) {
          if (StandbyUtil.logger.isDebugEnabled())
            StandbyUtil.logger.debug("ConfigImpl::parseProtMode: FSFO Status: " + ready);
          configInfo.setAFOLevel(m_DGBundle.getString("NOTREADY"));
        }
      }
    }
  }

  /**
   * Builds a status from the member's cached status report. It returns null when there is no
   * report, and callers then make a direct status request.
   */
  public String[] getStatusFromRpt(DBInfo dbInfo, TableInfo statusList) {
    String status[] = new String[3];

    StatusReport rpt = dbInfo._getStatusReport();
    if (rpt == null)
      return null;

    // With an empty report the summary lookup decides. When updateState passes a null summary this
    // yields null, so updateState falls back to getStatus.
    if (rpt.getRowCount() == 0) {
      status = getStatusFromDetails(dbInfo, statusList);
    }
    else if (rpt.getRowCount() > 1) {
      // Several report rows collapse into a single FAILURE with the MULTIPLE_ERRORS text and error
      // number 16810, rather than showing one of them.
      status[0] = "FAILURE";
      status[1] = m_DGBundle.getString("MULTIPLE_ERRORS");
      status[2] = "16810";
    }
    else {
      // With exactly one row, column 1 decides WARNING (for "Warning" in any case) or FAILURE,
      // column 2 supplies the text and column 4 the error number.
      status[0]=((String)rpt.getDataAt(0, 1)).equalsIgnoreCase("Warning")?"WARNING":"FAILURE";
      status[1]=(String)rpt.getDataAt(0, 2);
      status[2]=(String)rpt.getDataAt(0, 4);
    }

    return status;
  }
   
  // get status details from status summary
  public String[] getStatusFromDetails(DBInfo dbInfo, TableInfo statusList) {
    // A null summary gives null. Otherwise the member is matched by its broker name first and then
    // by its database name, because the summary rows may carry either.
    if (statusList == null)
      return null;

    String[] status = getStatusFromName(dbInfo.getBrokerName(), statusList);
    if (status != null)
      return status;
    else {
      if (StandbyUtil.logger.isDebugEnabled())
        StandbyUtil.logger.debug("ConfigImpl:getStatusDetails: name not found using broker name "+
                            dbInfo.getBrokerName());
    }
    
    // try again using DB name 
    status = getStatusFromName(dbInfo.getName(), statusList);
    return status;
  }

  /**
   * Returns the first row whose name matches ignoring case. The error number is always "0", so
   * this path never reports a real error number. For example, the row {"db1","WARNING","text"}
   * gives {"WARNING","text","0"}, and no match gives null.
   */
  public String[] getStatusFromName(String name, TableInfo statusList) {
    Vector rows = statusList.getAllRows();

    for (int i=0; i<rows.size(); i++) {
      String row[] = (String[]) rows.elementAt(i);
      String rname = row[0];

      if (name.equalsIgnoreCase(rname)) {
        String[] errors = new String[3];
        errors[0] = row[1];
        errors[1] = row[2];
        errors[2] = "0";
        return errors;
      }
    }
    return null;
  }


  // Format the loading percentage instead of the ORA-16821 error.
  public String formatLoadPercentage(String dgStatus, String prop, String dbID) {
    // errText starts as the original status text and is replaced only when the property yields a
    // numeric percentage. The property must have at least two comma-separated tokens: the first is
    // skipped and the second is the percentage, so "1234,45" produces LOADING_DICTIONARY with
    // "45". A property with no comma makes the second nextToken throw NoSuchElementException,
    // which is not caught here.
    String percent,errText = dgStatus;

    if (prop != null && !prop.equals("")) {

      StringTokenizer tokenizer = new StringTokenizer(prop, ",");
      tokenizer.nextToken(); // ignore applied log
      percent = tokenizer.nextToken();

      try {
        if (percent != null && !percent.equals("")) {
          double val = Double.valueOf(percent).doubleValue();
          // try verifying object to renew any expired  JTA events
          try {
            // verifyObject runs only at exactly 100 percent, and any exception it throws is only
            // logged so that the message is still produced.
            if (val == 100)
              verifyObject(oconn);
          } catch (Exception e) {
            StandbyUtil.logger.error("ConfigImpl::verifyException..." + e.getMessage());
          }
          Object args[]={percent};

          // The message receives the percentage string exactly as read, not the parsed double, so
          // "45.0" stays "45.0".
          errText = StandbyUtil.getMessage("LOADING_DICTIONARY", args, m_DGBundle);
        }
      } catch (java.lang.NumberFormatException nfe) {
        // A non-numeric percentage leaves the original ORA-16821 text in place.
        StandbyUtil.logger.error("ConfigImpl::formatLoadPercentage: NumberFormatException");
      }
    }

    return errText;
  }

  /**
   * Potential data loss is read from the primary and redo-not-applied from each standby. Both
   * steps run only when the primary can answer property requests and is not marked failed. Each
   * failing read is logged and skipped, so one bad member does not stop the others.
   */
  public void getPDLandRNA(ConfigInfo config) throws VxxStandbyException {
    String prop, id;

    DBInfo dbInfo = config.getPrimary();
    if (dbInfo == null)
      return;

    // get PDL
    if (dbInfo.validDBPropStatus() && !dbInfo.primaryError) {

      id = dbInfo.getObjectID();

      try {
        prop = getMemberProperty("PotentialDataLoss", dbInfo, oconn);
        setPotentialDataLoss(config, dbInfo, prop);
      } catch (Exception e) {
       StandbyUtil.logError("ConfigImpl.getPDLandRNA: PDL Exception: " + e.getMessage());
      }
    
      Vector dbList = config.getDBList();
      for (int i=0; i<dbList.size(); i++) {
        dbInfo = (DBInfo) dbList.elementAt(i);
        if (!dbInfo.isPrimary() && dbInfo.validDBPropStatus()) {
          try {
            id = dbInfo.getObjectID();
            prop = getMemberProperty("RedoNotApplied", dbInfo, oconn);
            setRedoNotApplied(dbInfo, prop);
          } catch (Exception e) {
           StandbyUtil.logError("ConfigImpl.getPDLandRNA:  RNA Exception: " + e.getMessage());
          }
        }
      }
    }
  }

  /**
   * The value is split on commas. Each "siteID=..." token is followed by a separate token holding
   * that site's data-loss value, and the text after '=' is ignored. For example, "3=a,120,5=b,0"
   * sets 120 on site 3 and 0 on site 5. A token without '=' ends the parse.
   */
  public void setPotentialDataLoss(ConfigInfo config, DBInfo primary, String pdlStr) {
    StringTokenizer tokenizer = new StringTokenizer(pdlStr, ",");
    String db, id, pdl;
    int idLen = 0;
    int len = 0;

    while (tokenizer.hasMoreTokens()) {
      db = tokenizer.nextToken();
      idLen = db.indexOf('=');
      len = db.length();

      if (len == -1 || idLen == -1)
        return;

      id = db.substring(0, idLen);
      DBInfo dbInfo = config.getDBBySiteID(id);
      if (dbInfo == null) {
        // Skipping an unknown site's value token keeps the following tokens aligned as id/value
        // pairs.
        StandbyUtil.logger.error("ConfigImpl.setPotentialDataLoss:  DB not found:" + id);
        // Skipping an unknown site also consumes its data-loss token.
        if (tokenizer.hasMoreTokens())
          tokenizer.nextToken();
        continue;
      }

      // A matched site ID given as the very last token has no value token, and nextToken then
      // throws NoSuchElementException.
      pdl = tokenizer.nextToken();
      dbInfo.setPotentialDataLoss(pdl);
    }
  }

  /**
   * Keeps everything after the first comma, so "12,345" stores "345" and "1,2,3" stores "2,3". A
   * value with no comma leaves the member unchanged.
   */
  public void setRedoNotApplied(DBInfo dbInfo, String rnaStr) {
    int start = rnaStr.indexOf(',');
    int len = rnaStr.length();
    if (len == -1 || start == -1)
      return;

    String rna = rnaStr.substring(start+1, len);
    dbInfo.setRedoNotApplied(rna);
  }

  // get ID's for all databases in current config
  public void getDatabaseList(ConfigInfo config) throws VxxStandbyException
  {
    // The path used before 10i. For each enumerated entry it requests the site, adds the returned
    // DBInfo to the configuration, records the site ID and then refreshes the member's state and
    // logs through updateState. A null config or an empty enumeration does nothing.
    if (config == null) {
      return;
    }

    int size = config.dbEnum.length;
    if (size == 0) {
      return;
    }

    // get individual DB info for each site
    EnumInfo dbEnum = null;
    StandbyXMLReader xr = new StandbyXMLReader();
    XMLDocument inDoc = null;

    for (int i=0; i<size; i++) {
      dbEnum = config.dbEnum[i];
      if (StandbyUtil.logger.isDebugEnabled())
        StandbyUtil.logger.debug("ConfigImpl:getDatabaseList: getting info for " + dbEnum.name);

      inDoc = RequestXMLDoc.buildGetSiteRequest(dbEnum.id);
      executeSyncXML(xr, inDoc, null, oconn);

      StandbyXMLDoc outDoc = getXMLDoc(xr);
      DBInfo dbInfo = null;
      // Replies that are not DBXMLDoc are skipped without error, so the member list can be shorter
      // than the enumeration.
      if (outDoc != null && outDoc instanceof DBXMLDoc) {
        DBXMLDoc DBXMLDoc = (DBXMLDoc) outDoc;
        dbInfo = (DBInfo) DBXMLDoc.getInfoObject();
        dbInfo.setBundle(m_DGBundle);
        config.addDB(dbInfo);
        dbInfo.setSiteID(dbEnum.id);
        // make sure we got the db state
        updateState(dbInfo, true);
      }
    }
  }


  /**
   * Refreshes one member's enabled flag, intended state, status and, when getloginfo is true, its
   * log sequence numbers. A member marked with primaryError, or one that has no database object
   * ID, is left untouched.
   */
  public void updateState (DBInfo dbInfo, boolean getloginfo)
           throws VxxStandbyException{

        // avoid extra exception for invalid standby
        if (dbInfo.primaryError)
          return;

    // When this is null, the enabled and state values are stored only on the DBInfo.
    InstanceInfo instInfo = dbInfo.getSingleInstance();
    String resID = dbInfo.getDBObjectID();

    if (resID == null) {
      if (StandbyUtil.logger.isDebugEnabled())
        StandbyUtil.logger.debug("ConfigImpl.updateState(): No instance object found in site");
      return;
    }

    String enabled = getMemberProperty("ENABLED", dbInfo, oconn);
    if (instInfo != null)
      instInfo.setEnabled(enabled);

    dbInfo.setEnabled(enabled);
    
    // A disabled 10i member still gets its intended state read before checkDisabled, because
    // checkDisabled tests for "OFFLINE".
    if (!dbInfo.isEnabled()) {
      if (dbInfo.is10i()) {
        String state = getMemberProperty("INTENDED_STATE", dbInfo, oconn);
        dbInfo.setState(state);
      }
      checkDisabled(dbInfo);
    }
    else {
      // use the cached status report for a standby when the status came from a standby
      String status[] = null;
      // The cached report is used only from 10i on, only when the status came from a standby, and
      // only for non-primary members. A null result falls through to a direct getStatus request.
      if (dbInfo.is10i() && fromStandby && !dbInfo.isPrimary())
        status = getStatusFromRpt(dbInfo, null);

      if (status == null)
        status = getStatus(dbInfo, oconn);

      dbInfo.setStatus(status[0]);
      dbInfo.setErrorText(status[1]);
      dbInfo.setErrorNum(status[2]);

      String state = getMemberProperty("INTENDED_STATE", dbInfo, oconn);
      if (instInfo != null)
        instInfo.setState(state);

      dbInfo.setState(state);
      if (getloginfo) {
        try {
          updateLogInfo(dbInfo);
        }
        catch (VxxStandbyException e) {
          // The error is logged before it is classified. Errors already handled and ORA-16757 end
          // the method quietly; anything else propagates to getDatabaseList.
          StandbyUtil.logger.error("ConfigImpl.updateState:  Standby Exception: " + e.getMessage());
          if (StandbyUtil.alreadyHandledError(e, dbInfo))
            return;
          if (e.getMessage().indexOf("ORA-16757") != -1)
            return;
          throw e;
        }
      }
    }
  }

  /**
   * Requests the real status only to read its error number, then always shows the disabled text.
   * Error 16661 keeps that number and, on 10i, turns "OFFLINE" into "Unknown". Error 16631 marks
   * the member "OFFLINE" but enabled.
   */
  private void checkDisabled(DBInfo dbInfo) {
    String status[] = getStatus(dbInfo, oconn);

    dbInfo.setStatus(m_DGBundle.getString("DISABLED_STATE"));
    dbInfo.setErrorText(m_DGBundle.getString("DISABLED_STATE"));

    // The null checks come before equals, because getStatus may return no error number.
    if (status[2] != null && status[2].equals("16661")) {
      if (dbInfo.is10i() && dbInfo.getState().equals("OFFLINE"))
        dbInfo.setState("Unknown");

      dbInfo.setErrorNum(status[2]);
    }
    else if (status[2] != null && status[2].equals("16631")) {
      dbInfo.setState("OFFLINE");
      dbInfo.setEnabled("Yes");
    }  else {
      if (StandbyUtil.logger.isDebugEnabled())
        StandbyUtil.logger.debug("ConfigImpl:checkDisabled:");

      // see if we can avoid ORA-16661 for 10gR1 site
      if (dbInfo.is10i() && dbInfo.getState().equals("OFFLINE") &&
          !dbInfo.isCreateFailed() && !dbInfo.isCreating() && dbInfo.isCreateUnknown()) 
        dbInfo.setState("Unknown");
    }
  }

  /**
   * Chooses the log source by release and role. From 10i on, the primary parses its sequence
   * property and a standby loads its own log info. Before 10i, the single instance gets the
   * primary's current log or the standby's received and applied logs.
   */
  public void updateLogInfo(DBInfo dbInfo)
           throws VxxStandbyException {
    // avoid extra exceptions for unavailable primary
    if (!dbInfo.validDBPropStatus()) {
      if (StandbyUtil.logger.isDebugEnabled())
        StandbyUtil.logger.debug("ConfigImpl:updateLogInfo: skipping update LogInfo.");
      return;
    }

    String resID = dbInfo.getDBObjectID();

    if (dbInfo.is10i()) {
      if (dbInfo.isPrimary()) {
        getCurrentLog10i(dbInfo);
      }
      else {
        dbInfo.getStbyLogInfo();
      }
    }
    else {
      InstanceInfo instInfo = dbInfo.getSingleInstance();
      // Before 10i, log data is held per instance, so members without exactly one instance object
      // are skipped.
      if (instInfo == null || resID == null)
        return;

      if (dbInfo.isPrimary()) {
        instInfo.setCurrentLog(getCurrentLog(resID));
      }
      else {
        if (StandbyUtil.getDGMode("9i"))
          dbInfo.getStbyLogInfo();
        else
          getLastLogInfo(instInfo, resID);
      }
    }
  }


  // get ID's for all databases in current config
  public void getSiteList(ConfigInfo config) throws VxxStandbyException
  {
    // Same site requests as getDatabaseList, but neither the site ID nor any state or status is
    // filled in on the added members.
    if (config == null) {
      return;
    }

    int size = config.dbEnum.length;
    if (size == 0) {
      return;
    }

    EnumInfo dbEnum = null;
    StandbyXMLReader xr = new StandbyXMLReader();
    XMLDocument inDoc = null;

    for (int i=0; i<size; i++) {
      dbEnum = config.dbEnum[i];
      if (StandbyUtil.logger.isDebugEnabled())
        StandbyUtil.logger.debug("ConfigImpl:getSiteList: getting info for " + dbEnum.name);

      inDoc = RequestXMLDoc.buildGetSiteRequest(dbEnum.id);

      executeSyncXML(xr, inDoc, null, oconn);

      StandbyXMLDoc outDoc = getXMLDoc(xr);
      DBInfo dbInfo = null;
      if (outDoc != null && outDoc instanceof DBXMLDoc) {
        DBXMLDoc DBXMLDoc = (DBXMLDoc) outDoc;
        dbInfo = (DBInfo) DBXMLDoc.getInfoObject();
        dbInfo.setBundle(m_DGBundle);
        config.addDB(dbInfo);
      }
    }
  }


  // get ID for db name in config
  public String getSiteID(ConfigInfo config, String name) throws VxxStandbyException
  {
    // Linear search, case-sensitive, over the enumerated names. It returns the ID of the first
    // exact match, or null when nothing matches or there is nothing to search.
    if (config == null) {
      return null;
    }

    int size = config.dbEnum.length;
    if (size == 0) {
      return null;
    }

    EnumInfo dbEnum = null;

    for (int i=0; i<size; i++) {
      dbEnum = config.dbEnum[i];
      if (dbEnum.name.equals(name)) {
        return dbEnum.id;
      }
    }
    return null;
  }


  /**
   * Takes the text before the first comma of PrimaryLogSeqNumbers as the current sequence. For
   * example, "57,2" gives "57" and "-1,0" gives "0"; a null property or one with no comma also
   * gives "0".
   */
  public String getCurrentLog(String id) throws VxxStandbyException {
    String prop = getProperty("PrimaryLogSeqNumbers", id, oconn);
    int idx = -1;
    String currLog = "0";

    if (prop != null)
      idx = prop.indexOf(",");

    if (idx != -1) {
      currLog = prop.substring(0, idx);
      if (currLog.equals("-1"))
        currLog = "0";
    }

    return currLog;
  }


  // get current log for 10gR1
  private void getCurrentLog10i(DBInfo dbInfo)
          throws VxxStandbyException {

    // make sure current logs have not been set....could be set if we 
    // already called to update the log entries for a primary with a 
    // standby render config object
    dbInfo.resetCurrentLogs();
    dbInfo.getObjectID();

    // PrimaryLogSeqNumbers holds repeated thread,sequence,percent triples. "1,57,100" gives the
    // single instance current log 57 and 100.0 percent. More than three tokens marks the primary
    // as multi-threaded, and "1,57,100,2,60,50" then stores ("1","57","100") and ("2","60","50")
    // as separate thread records.
    String prop = getMemberProperty("PrimaryLogSeqNumbers", dbInfo, oconn);
    if (prop == null) {
      StandbyUtil.logger.error("ConfigImpl::getCurrentLog10i() PrimaryLogSeqNumbers is null");
      return;
    }

    String thread = "";
    String currLog = "";
    String percent = "";
    int startIndex = 0;
    int endIndex = 0;
    int propLen = prop.length();
    StringTokenizer tokenizer = new StringTokenizer(prop, ",");
    // RAC changes
    if (tokenizer.countTokens() > 3)
      dbInfo.setMultiThreadedPrimary(true);

    // endIndex is set to propLen once the last triple's percentage has been read, which ends the
    // loop.
    while (endIndex < propLen && endIndex != -1) {
      endIndex = prop.indexOf(",", startIndex);
      if (endIndex != -1) {
        thread = prop.substring(startIndex, endIndex);
        startIndex = endIndex+1;

        endIndex = prop.indexOf(",", startIndex);
        if (endIndex != -1) {
          currLog = prop.substring(startIndex, endIndex);
          startIndex = endIndex+1;
        }

	startIndex = endIndex+1;
        endIndex = prop.indexOf(",", startIndex);
        if (endIndex != -1) {
          percent = prop.substring(startIndex, endIndex);
          startIndex = endIndex+1;
        } else  {
	  if (startIndex < propLen)
	    percent = prop.substring(startIndex, propLen);
          endIndex = propLen;
        }

        // RAC - save current log info in thread rec arrays
        if (dbInfo.isMultiThreadedPrimary()) {
          dbInfo.setCurrentLogs(thread, currLog, percent);
        }
        else {
          InstanceInfo instInfo = dbInfo.getSingleInstance();
          // The single-instance path expects getSingleInstance to return an instance here.
          instInfo.setCurrentLog(currLog);

          try {
            if (percent != null && !percent.equals("")) {
              double val = Double.valueOf(percent).doubleValue();
              instInfo.setPercentCompleted(val);
            }
          } catch (java.lang.NumberFormatException nfe) {
            StandbyUtil.logger.error("ConfigImpl::getCurrentLog10i: NumberFormatException");
          }
        }
      }
    }
  }

  /**
   * Reads "received,applied" from the instance's parent member, mapping "-1" to "0". For example,
   * "120,118" stores 120 and 118. Everything after the first comma counts as the applied value,
   * and a null property or one without a comma leaves the instance untouched.
   */
  public void getLastLogInfo(InstanceInfo instInfo, String id)
          throws VxxStandbyException {

    // The parent returned by the instance must be a DBInfo or the cast throws.
    String prop = getMemberProperty("SbyLogSeqNumbers", (DBInfo) instInfo.getParent(), oconn);

    int idx = -1;
    String lastLogReceived= "0";
    String lastLogApplied = "0";

    if (prop != null)
      idx = prop.indexOf(",");
    if (idx != -1) {
      lastLogReceived = prop.substring(0, idx);
      if (lastLogReceived.equals("-1"))
        lastLogReceived = "0";
      lastLogApplied = prop.substring(idx+1, prop.length());
      if (lastLogApplied.equals("-1"))
        lastLogApplied = "0";

      instInfo.setLastReceivedLog(lastLogReceived);
      instInfo.setLastAppliedLog(lastLogApplied);
    }

  }

  public String getInstanceProperty(String propName, String instanceID,
                          OracleConnection oconn) throws VxxStandbyException {
    return getProperty(propName, instanceID, oconn);
  }

  /**
   * Member properties are addressed by the member's object ID; getConfigProperty below uses the
   * fixed object ID "0" instead.
   */
  public String getMemberProperty(String propertyName, DBInfo dbInfo, OracleConnection oconn) throws VxxStandbyException{
    String objectId = dbInfo.getObjectID();
    return getProperty(propertyName, objectId, oconn);
  }

  public String getConfigProperty(String propertyName, OracleConnection oconn) 
                                        throws VxxStandbyException{
    return getProperty(propertyName, "0", oconn);
  }


  /**
   * Returns an empty TableInfo, not null, when the reply is not a table, so callers cannot use
   * null to detect a missing reply.
   */
  public TableInfo getTable(String paramName, DBInfo dbInfo)
          throws VxxStandbyException
  {
    String id = dbInfo.getObjectID();
    TableInfo table= new TableInfo(m_DGBundle);

    StandbyXMLReader xr = new StandbyXMLReader();
    executeSyncXML(xr, RequestXMLDoc.buildPropertyRequest(paramName,id), null, oconn);

    StandbyXMLDoc outDoc = getXMLDoc(xr);
    if (outDoc != null && outDoc instanceof TableXMLDoc) {
      TableXMLDoc tableXMLDoc = (TableXMLDoc) outDoc;
      table = tableXMLDoc.getInfoObject();
    }

    return table;
  }


  // collect current log transport modes
  public void initLogXptMode(ConfigInfo config)  {
    // Reads LogXptMode for every member. The first failure is logged and ends the method, so the
    // members after it keep their previous mode.
    String logXptMode;
    DBInfo dbInfo;

    if (StandbyUtil.logger.isDebugEnabled())
      StandbyUtil.logger.debug("ConfigImpl::initLogXptMode()");

    if (config == null)
      return;

    // update list of databases
    Vector dbList = config.getDBList();
    for (int i=0; i<dbList.size(); i++) {
      dbInfo = (DBInfo) dbList.elementAt(i);
      dbInfo.getDBObjectID();
      logXptMode = "";
      try {
        logXptMode = getMemberProperty("LogXptMode",dbInfo, oconn);
      } catch (VxxStandbyException e) {
        StandbyUtil.logger.error("ConfigImpl::initLogXptMode() VxxStandbyException: " + e.getMessage());
        return;
      }
      if (StandbyUtil.logger.isDebugEnabled())
        StandbyUtil.logger.debug("ConfigImpl::initLogXptMode() logXptMode=" + logXptMode);

      dbInfo.setLogXptMode(logXptMode);
    }
  }


  // Update the standby database log transport mode property.
  public void updateLogXptModeToSYNC(ConfigInfo config, Vector selLogXptModeList)
          throws VxxStandbyException
  {
    // Sets the primary and every selected standby to SYNC, skipping any already in SYNC. Names are
    // matched with Vector.contains, so the match is case-sensitive. An empty selection returns
    // before anything is touched, including the primary.
    DBInfo dbInfo;

    if (StandbyUtil.logger.isDebugEnabled())
      StandbyUtil.logger.debug("ConfigImpl::updateLogXptModeToSYNC()");

    if (config == null)
      return;

    if (selLogXptModeList.isEmpty()) {
      return;
    }

    // update list of databases
    Vector dbList = config.getDBList();
    for (int i=0; i<dbList.size(); i++) {
      dbInfo = (DBInfo) dbList.elementAt(i);

      // The current mode has to be non-null, as initLogXptMode leaves it, or the equals check
      // throws.
      if (dbInfo.isPrimary() || selLogXptModeList.contains(dbInfo.getName()))
      {
        // set property to SYNC only if the current property is not SYNC.
        if (!(dbInfo.getLogXptMode()).equals("SYNC"))
        {
          try
          {
            // The local mode is changed before the remote request, so it reads SYNC even when the
            // request then fails.
            dbInfo.setLogXptMode("SYNC");
            setMemberProperty(dbInfo, "LogXptMode", "SYNC");
          }
          catch (VxxStandbyException e)
          {
	    // ORA-16695 is expected when setting LogXPTMode to SYNC
	    if(e.getMessage().indexOf("16695")>-1) 
	    {
              if (StandbyUtil.logger.isDebugEnabled())
            StandbyUtil.logger.debug("ConfigImpl::updateLogXptModeToSYNC(): Expected error ORA-16695 thrown when setting LogXPTMode to SYNC for database "+dbInfo.getName());
	    } else  {
	      throw e;
	    }
          }
        }
      }
    }
  }

  /**
   * Demotes every member, whatever its role, that is currently in SYNC.
   */
  public void updateLogXptModeToASYNC(ConfigInfo config) throws VxxStandbyException  {
        updateLogXptModeToASYNC(config, "SYNC");
  }
  // Update the standby database log transport mode property.
  public void updateLogXptModeToASYNC(ConfigInfo config, String mode)
          throws VxxStandbyException
  {
    // Each member whose mode exactly equals mode is switched to ASYNC, the primary included. The
    // first failing request propagates, and the members before it have already changed both
    // locally and remotely.
    DBInfo dbInfo;

    if (StandbyUtil.logger.isDebugEnabled())
      StandbyUtil.logger.debug("ConfigImpl::updateLogXptModeToASYNC()");

    if (config == null)
      return;

    // update list of databases
    Vector dbList = config.getDBList();
    for (int i=0; i<dbList.size(); i++) {
      dbInfo = (DBInfo) dbList.elementAt(i);

      // set property to ASYNC only if the current property matches the mode requested.
      if ((dbInfo.getLogXptMode()).equals(mode))
      {
        dbInfo.setLogXptMode("ASYNC");
        setMemberProperty(dbInfo, "LogXptMode", "ASYNC");
      }
    }

  }

  // Update the standby database log transport mode property.
  public void updateLogXptModeToASYNC(ConfigInfo config, Vector selLogXptModeList)
          throws VxxStandbyException
  {
    // Uses the same selection as updateLogXptModeToSYNC, but there is no early exit on an empty
    // list, so the primary alone is switched. No error is tolerated.
    DBInfo dbInfo;

    if (StandbyUtil.logger.isDebugEnabled())
      StandbyUtil.logger.debug("ConfigImpl::updateLogXptModeToASYNC()");

    if (config == null)
      return;

    // update list of databases
    Vector dbList = config.getDBList();
    for (int i=0; i<dbList.size(); i++) {
      dbInfo = (DBInfo) dbList.elementAt(i);

      if (dbInfo.isPrimary() || selLogXptModeList.contains(dbInfo.getName()))
      {
        // set property to ASYNC only if the current property is not ASYNC.
        if (!(dbInfo.getLogXptMode()).equals("ASYNC"))
        {
          dbInfo.setLogXptMode("ASYNC");
          setMemberProperty(dbInfo, "LogXptMode", "ASYNC");
        }
      }
    }

  }

  /**
   * Sends the protection mode held in configInfo. It returns the table from the reply, which the
   * debug text calls the bounce list, or null when the reply is not a table.
   */
  public TableInfo updateProtectionMode(ConfigInfo configInfo)
          throws VxxStandbyException
  {
    if (StandbyUtil.logger.isDebugEnabled())
      StandbyUtil.logger.debug("ConfigImpl:updateProtectionMode()");

    StandbyXMLReader xr = new StandbyXMLReader();
    XMLDocument doc = new XMLDocument();
    ConfigXMLDoc config = new ConfigXMLDoc(configInfo);

    config.buildEditDRCProtModeRequest(doc, configInfo);

    executeSyncXML(xr, doc, null, oconn);

    StandbyXMLDoc outDoc = getXMLDoc(xr);
    TableInfo table = new TableInfo(m_DGBundle);

    if (outDoc != null && outDoc instanceof TableXMLDoc) {
      TableXMLDoc tableXMLDoc = (TableXMLDoc) outDoc;
      table = tableXMLDoc.getInfoObject();
    }
    else {
      if (StandbyUtil.logger.isDebugEnabled())
        StandbyUtil.logger.debug("ConfigImpl.updateProtectionMode() - no bounce list to return..."); 
      table = null;
    }
    return table;
  }
  // update fast start failover mode
  public void updateAfoMode(ConfigInfo configInfo)
                                              throws VxxStandbyException
  {
    // The reply is not read, so only an exception from executeSyncXML signals failure.
    StandbyXMLReader xr = new StandbyXMLReader();
    XMLDocument doc = new XMLDocument();
    ConfigXMLDoc config = new ConfigXMLDoc(configInfo);

    config.buildEditDRCAfoModeRequest(doc, configInfo);

    executeSyncXML(xr, doc, null, oconn);
  }

  // This method is using for stop observer
  public void stopObserver(boolean is122AndAbove)
                                                throws VxxStandbyException
  {
    StandbyXMLReader xr = new StandbyXMLReader();
    XMLDocument doc = new XMLDocument();
    // An empty ConfigInfo is enough here, because the request is built only from the version flag.
    ConfigXMLDoc config = new ConfigXMLDoc(new ConfigInfo());

    config.buildStopObserverRequest(doc, is122AndAbove);
    executeSyncXML(xr, doc, null, oconn);
  }

  public void addConfig(ConfigInfo configInfo)
          throws VxxStandbyException
  {
    StandbyXMLReader xr = new StandbyXMLReader();
    XMLDocument doc = new XMLDocument();
    ConfigXMLDoc config = new ConfigXMLDoc(configInfo);

    config.buildAddDRCRequest(doc);
    executeSyncXML(xr, doc, null, oconn);
  }



  /**
   * From 10i on, the broker is asked to remove destinations as part of the request. Before 10i
   * they are cleared afterwards by SQL on this connection, and only if the request did not throw.
   */
  public void removeConfig(ConfigInfo configInfo, boolean removeDest)
          throws VxxStandbyException
  {
    if (StandbyUtil.logger.isDebugEnabled())
      StandbyUtil.logger.debug("ConfigImpl:removeConfig()");

    StandbyXMLReader xr = new StandbyXMLReader();
    XMLDocument doc = new XMLDocument();
    ConfigXMLDoc config = new ConfigXMLDoc(configInfo);

    config.buildRemoveConfigRequest(doc, (is10i && removeDest));

    executeSyncXML(xr, doc, null, oconn);

    // Without 10i the destinations are removed client side.
    if (!is10i && removeDest) {
      removeDestination(true, null);
    }
  }

  /**
   * From 10i on, adding a site is the same as adding a database.
   */
  public void addSite(DBInfo dbInfo)
          throws VxxStandbyException
  {
    // for 10i site add becomes add db.
    if (is10i) {
      addDB(dbInfo);
      return;
    }

    StandbyXMLReader xr = new StandbyXMLReader();
    XMLDocument doc = new XMLDocument();
    DBXMLDoc site = new DBXMLDoc(dbInfo);

    site.buildAddSiteRequest(doc);
    executeSyncXML(xr, doc, null, oconn);
  }

  /**
   * Differs from addDB only in passing true to buildAddDBRequest.
   */
  public void addDBDisabled(DBInfo dbInfo)
        throws VxxStandbyException
  {
    StandbyXMLReader xr = new StandbyXMLReader();
    XMLDocument doc = new XMLDocument();
    DBXMLDoc site = new DBXMLDoc(dbInfo, "DATABASE");

    site.buildAddDBRequest(doc, true);
    executeSyncXML(xr, doc, null, oconn);
  }


  public void addDB(DBInfo dbInfo)
          throws VxxStandbyException
  {
    StandbyXMLReader xr = new StandbyXMLReader();
    XMLDocument doc = new XMLDocument();
    DBXMLDoc site = new DBXMLDoc(dbInfo, "DATABASE");

    site.buildAddDBRequest(doc, false);
    executeSyncXML(xr, doc, null, oconn);
  }

  /**
   * Mirrors removeConfig: with cascade, before 10i only the destination matching this member's
   * connect descriptor is cleared after the request.
   */
  public void removeSite(DBInfo dbInfo, boolean cascade)
          throws VxxStandbyException
  {
    if (StandbyUtil.logger.isDebugEnabled())
      StandbyUtil.logger.debug("ConfigImpl:removeSite()");

    StandbyXMLReader xr = new StandbyXMLReader();
    XMLDocument doc = new XMLDocument();
    DBXMLDoc site = new DBXMLDoc(dbInfo);

    site.buildRemoveSiteRequest(doc, (is10i && cascade));
    executeSyncXML(xr, doc, null, oconn);
    // Without 10i the destination is removed client side.
    if (!is10i && cascade) {
      removeDestination(false, dbInfo);
    }
  }

  /**
   * Lists the active standby archive destinations and clears either all of them or those whose
   * connect string matches dbInfo's. Each one is cleared with ALTER SYSTEM SET log_archive_dest_N
   * = '' SCOPE=BOTH. Any exception is logged, ends the scan and is not propagated, so the caller
   * cannot tell whether anything was removed.
   */
  private void removeDestination(boolean removeAll, DBInfo dbInfo) {
    Statement stmt = null;
    Statement stmt2 = null;
    ResultSet result = null;

    if (StandbyUtil.logger.isInfoEnabled())
      StandbyUtil.logger.info("ConfigImpl:removeDestination()");

    try {
      // Get list of current destinations (could remove ALL active in one shot here!) 
      String sql = "select destination, dest_id from v$archive_dest where status != 'INACTIVE' and target = 'STANDBY'";
      stmt = oconn.createStatement();
      result = stmt.executeQuery(sql); 
      String destName = "";
      String destID = "";
      while (result.next()) {
        destName = result.getString(1);
        destID = result.getString(2);

        // Both sides are reduced to connect strings by StandbyUtil before they are compared; dest2
        // stays empty when all destinations are being removed.
        String dest1 = StandbyUtil.getConnectString(destName);
        String dest2 = "";
 
        // if not just removing all ACTIVE standby destinations, get comparison string 
        if (dbInfo != null) {
          dest2 = StandbyUtil.getConnectString(dbInfo.getConnectDescriptor());
          if (StandbyUtil.logger.isDebugEnabled())
              StandbyUtil.logger.debug("ConfigImpl:removeDestination() comparing " + dest1 + " and " + dest2);
        }

        if (removeAll || (!removeAll && StandbyUtil.compareDestinations(dest1, dest2))){ 
          if (StandbyUtil.logger.isDebugEnabled())
            StandbyUtil.logger.debug("ConfigImpl:removeDestination() removing destination " + destID);

          // parseInt turns the dest_id column into a number; a non-numeric value throws
          // NumberFormatException, which the outer catch logs. dest_id "2" yields
          // log_archive_dest_2.
          int destIDNum = Integer.parseInt(destID);
          sql = "ALTER SYSTEM SET log_archive_dest_"+destIDNum+" = '' SCOPE=BOTH";
          stmt2 = oconn.createStatement();
          stmt2.executeUpdate(sql);
          JDBCUtil.close(stmt2);
       }
       else
         continue;
            
      }
    } catch (Exception e) {
      StandbyUtil.logger.error("ConfigImpl:removeDestination() Exception " + e.toString());
      return;
    } finally {
      // The finally block closes the query statement and result set whether the loop finished or
      // failed.
      JDBCUtil.close(stmt, result);
      JDBCUtil.close(stmt2);
    }
  }
  public void addDBRes(InstanceInfo instInfo, String parentID)
          throws VxxStandbyException
  {
    StandbyXMLReader xr = new StandbyXMLReader();
    XMLDocument doc = new XMLDocument();
    InstanceXMLDoc resource = new InstanceXMLDoc(instInfo);

    resource.buildAddDBResourceRequest(doc, parentID);
    executeSyncXML(xr, doc, null, oconn);
  }


  /**  Initialize Log Summary for all DB's in config
    */
  public void initLogSummary(ConfigInfo configInfo)
          throws VxxStandbyException
  {
    // First finds the first primary's SendQEntries table. Then, for each valid member whose
    // isDBLRA check is false, it builds the log summary: standbys that are not far-sync convert
    // their receive-queue table and merge in the primary's entries. Every such member then gets
    // LogShipping, and all but far-sync ones also get DelayMins.
    if (configInfo == null)
      return;

    Vector dbList = configInfo.getDBList();
    DBInfo dbInfo = null;
    InstanceInfo instInfo = null;
    String resID = "";
    TableInfo pLogTable = null;

    // RAC setup...pass primary log table if available
    for (int i=0; i<dbList.size(); i++) {
      dbInfo = (DBInfo) dbList.elementAt(i);
      if (dbInfo.isPrimary()){
      	// RAC Changes: added call to getTable which is multi-instance aware
        pLogTable = getTable("SendQEntries", dbInfo);
        break;
      }
    }

    TableInfo sLogTable = null;

    for (int i=0; i<dbList.size(); i++) {
      // A fresh list for each member keeps the entries of one member out of another's summary.
      Vector logEntries = new Vector();

      dbInfo = (DBInfo) dbList.elementAt(i);
      resID = dbInfo.getDBObjectID();
      if (!dbInfo.isDBValid()) {
        if (StandbyUtil.logger.isDebugEnabled())
          StandbyUtil.logger.debug("ConfigImpl.initLogSummary: db not valid : " + dbInfo.getName());

        continue;
      } else if (dbInfo.isDBLRA()){
	  if (StandbyUtil.logger.isDebugEnabled())
          StandbyUtil.logger.debug("ConfigImpl.initLogSummary: DBLRA not valid for LogFile display: " + dbInfo.getName());
	  continue;
      } else {

	if (!dbInfo.isPrimary() && !dbInfo.isFarSyncStandby())
        {
        	// RAC Changes: added call to getTable()
          if (dbInfo.is10i())
	  	   sLogTable = getTable("RecvQEntries", dbInfo);
          else if (dbInfo.is9i())	// just in case
        	   sLogTable = getTable("SbyLogQueue", dbInfo);

          if (sLogTable != null)
          {
            sLogTable.setLocale(configInfo.getConfigBean().getLocale());
            // Both calls read the configuration's primary, so a configuration with standbys needs
            // a primary set.
            sLogTable.convertToLogSummary(logEntries, dbInfo, configInfo.getPrimary().isMultiThreadedPrimary());
            if (pLogTable != null)
            {
              sLogTable.appendPrimaryToLogSummary(logEntries, pLogTable, dbInfo, configInfo.getPrimary().isMultiThreadedPrimary());
            }
            dbInfo.setLogEntries(logEntries);
          }
        
        }

      	// Get Logshipping and Apply Delay	
      try {
        // Property failures are logged per member and do not stop the loop.
        String logShipping = getMemberProperty("LogShipping", dbInfo, oconn);
        dbInfo.setLogShipping(logShipping);

        if (!dbInfo.isFarSyncStandby())
        {
        	String applyDelay = getMemberProperty("DelayMins", dbInfo, oconn);
        	dbInfo.setApplyDelay(applyDelay);
        }
      } catch (VxxStandbyException e) {
        StandbyUtil.logger.error("ConfigImpl::initLogSummary() VxxStandbyException retrieving propertyies: " + e.getMessage());
      }
      }
    }
  }

  public void setMemberProperty(DBInfo dbInfo, String propName, String propValue)
          throws VxxStandbyException
  {
    // Wraps the plain name and value in a PropertyInfo with 0 and an empty string for its other
    // two arguments.
    PropertyInfo propInfo = new PropertyInfo(propName, propValue, 0, "");
    setMemberProperty(dbInfo, propInfo);
  }

  public void setMemberProperty(DBInfo dbInfo, PropertyInfo prop)
          throws VxxStandbyException
  {
    String resID = dbInfo.getObjectID();
    StandbyXMLReader xr = new StandbyXMLReader();
    XMLDocument doc = new XMLDocument();

    // The edit request targets the member's object ID, not its database resource ID.
    DBXMLDoc.buildEditResourcePropertiesRequest(doc, prop, resID);
    executeSyncXML(xr, doc, null, oconn);
  }

  public void setInstanceProperty(PropertyInfo prop, String resID)
          throws VxxStandbyException
  {
    StandbyXMLReader xr = new StandbyXMLReader();
    XMLDocument doc = new XMLDocument();

    DBXMLDoc.buildEditResourcePropertiesRequest(doc, prop, resID);
    executeSyncXML(xr, doc, null, oconn);
  }

  public void setConfigProperty(String propname, String propval)
          throws VxxStandbyException
  {
    StandbyXMLReader xr = new StandbyXMLReader();
    XMLDocument doc = new XMLDocument();

    ConfigXMLDoc.buildEditConfigRequest(doc, propname, propval);
    executeSyncXML(xr, doc, null, oconn);
  }
  public void setFSFOConfigProperty(String propname, boolean enable) 
        throws VxxStandbyException {
    StandbyXMLReader xr = new StandbyXMLReader();
    XMLDocument doc = new XMLDocument();

    ConfigXMLDoc.buildEditFSFOConditionRequest(doc, propname, enable);
    executeSyncXML(xr, doc, null, oconn);
  }

  public TableInfo enable(String objectID)
          throws VxxStandbyException
  {
    TableInfo table = null;

    StandbyXMLReader xr = new StandbyXMLReader();
    // Always returns null, because the reply is not parsed for a table.
    XMLDocument inDoc = RequestXMLDoc.buildDoCommandRequest("Enable", objectID);
    executeSyncXML(xr, inDoc, null, oconn);
    // not checking for bounceDB list here...

    return table;
  }

  public TableInfo enable(OracleConnection oconn, ConfigInfo configInfo)
          throws VxxStandbyException
  {
    TableInfo table = null;

    // Delegates to the enable overload that takes a connection and an object ID, passing the
    // parameter oconn, which shadows the field, and the configuration's object ID.
    table = enable(oconn, configInfo.getObjectID());

    return table;
  }

  public void toggleHC (String objectID, String interval)
           throws VxxStandbyException {
    StandbyXMLReader xr = new StandbyXMLReader();
    // Sends the interval for the object with "seconds" as its unit.
    XMLDocument inDoc = RequestXMLDoc.buildSetIntervalRequest(objectID, "seconds", interval);
    executeSyncXML(xr, inDoc, null, oconn);
  }

  public void disable(String objectID)
          throws VxxStandbyException
  {
    StandbyXMLReader xr = new StandbyXMLReader();
    XMLDocument inDoc = RequestXMLDoc.buildDoCommandRequest("Disable", objectID);
    executeSyncXML(xr, inDoc, null, oconn);
  }



  // reinstate and enable a db
  public TableInfo reinstateDB(DBInfo dbInfo) throws VxxStandbyException {
    // Sends "Reinst-Enable" with the argument "manual" for the member's object ID. It returns the
    // reply's table, or null when the reply is not a table.
    String objectID = dbInfo.getObjectID();
    StandbyXMLReader xr = new StandbyXMLReader();
    String args = "manual";

    
    XMLDocument inDoc = RequestXMLDoc.buildDoCommandRequest("Reinst-Enable", objectID, args);
    executeSyncXML(xr, inDoc, null, oconn);

    TableInfo table = null;

    StandbyXMLDoc outDoc = getXMLDoc(xr);

    if (outDoc != null && outDoc instanceof TableXMLDoc) {
      TableXMLDoc tableXMLDoc = (TableXMLDoc) outDoc;
      table = tableXMLDoc.getInfoObject();
    }
    else {
      if (StandbyUtil.logger.isDebugEnabled())
        StandbyUtil.logger.debug("ConfigImpl.setState: - no bounce list to return..."); 
      table = null;
    }
    return table;
  }

  // start/stop a db
  public TableInfo setState(DBInfo dbInfo, String newState)
          throws VxxStandbyException {
    // The two-argument form passes an empty argument string.
    return setState(dbInfo, newState, "");
  }
  // start/stop a db
  public TableInfo setState(DBInfo dbInfo, String newState, String args)
          throws VxxStandbyException {
    String objectID = dbInfo.getObjectID();
    StandbyXMLReader xr = new StandbyXMLReader();
    
    XMLDocument inDoc = RequestXMLDoc.buildSetStateRequest(objectID, newState, args);
    // Unlike most requests, this one passes "ignore_session" as the third executeSyncXML argument.
    executeSyncXML(xr, inDoc, "ignore_session", oconn);

    TableInfo table = null;

    StandbyXMLDoc outDoc = getXMLDoc(xr);

    if (outDoc != null && outDoc instanceof TableXMLDoc) {
      TableXMLDoc tableXMLDoc = (TableXMLDoc) outDoc;
      table = tableXMLDoc.getInfoObject();
    }
    else {
      if (StandbyUtil.logger.isDebugEnabled())
        StandbyUtil.logger.debug("ConfigImpl.setState: - no bounce list to return..."); 
      table = null;
    }
    return table;
  }

  /**
   * failover picks "Failover" or "Switchover", and context picks "graceful" or "forced". Only a
   * graceful switchover passes the "switchover" context: (false,true) sends Switchover/graceful
   * with "switchover", while (true,true) sends Failover/graceful with null. is11202 is forwarded
   * to executeSyncXML.
   */
  public TableInfo doMove(DBInfo siteInfo, boolean failover, boolean context) 
         throws VxxStandbyException {

    StandbyXMLReader xr  = new StandbyXMLReader();
    XMLDocument doc = new XMLDocument();
    DBXMLDoc site = new DBXMLDoc(siteInfo);
    String switchoverContext = null;

    String type = failover ? "Failover" : "Switchover";
    String level = context ? "graceful" : "forced";

    site.buildDoMoveRequest(doc, type, level);

    if (!failover && context)
      switchoverContext = "switchover";
    executeSyncXML(xr, doc, switchoverContext, oconn, is11202);

    // return the table from the reply, if any
    TableInfo table = null;

    StandbyXMLDoc outDoc = getXMLDoc(xr);

    if (outDoc != null && outDoc instanceof TableXMLDoc) {
      TableXMLDoc tableXMLDoc = (TableXMLDoc) outDoc;
      table = tableXMLDoc.getInfoObject();
    }
    else {
      if (StandbyUtil.logger.isDebugEnabled())
        StandbyUtil.logger.debug("ConfigImpl.doMove: - no bounce list to return..."); 
      table = null;
    }
    return table;
  }

  public void setFailoverCondsProperties(ConfigBean configBean, 
      FailoverCondsProperties fsfoConfigProperties) throws VxxStandbyException
  {
    ConfigInfo config = configBean.getConfig();
    String id = config.getObjectID();
    // Every row of the condition table is sorted by its first column. Names starting with "ORA-"
    // in any case are configurable errors: column 0 is stored as the description and column 1 as
    // the error name. All other rows are conditions, with column 1 as their status.
    TableInfo conditionsList = getFSFOConditions(oconn, id);
    Vector<String> errorName = new Vector<String>();
    Vector<String> errorDesc = new Vector<String>();
    Vector<String> condName = new Vector<String>();
    Vector<String> condStatus = new Vector<String>();
    String name, value;
    
    Vector rows = conditionsList.getAllRows();
    for (int i=0; i<rows.size(); i++) {
      String row[] = (String[]) rows.elementAt(i);
      name = row[0];
      value = row[1];
      // non-condition task...add to list
      if (name.toUpperCase().startsWith("ORA-")) {
        errorName.add(row[1]);
        errorDesc.add(name);
      }
      else {
        // condition and status
        condName.add(row[0]);
        condStatus.add(row[1]);
      }
    }
    // set current list of observes conditions and status 
    if (condName != null && !condStatus.isEmpty() && condStatus != null && !condStatus.isEmpty()) {
      fsfoConfigProperties.initFailoverCondName(condName);
      fsfoConfigProperties.initFailoverCondStatus(condStatus);
    }
    
    // set current list of configurable error name and desc
    if (errorName != null && !errorName.isEmpty() && errorDesc != null && !errorDesc.isEmpty()) {
      fsfoConfigProperties.initErrorName(errorName);
      fsfoConfigProperties.initErrorDesc(errorDesc);
    }
  }
   
  public TableInfo convertStandby(ConfigInfo configInfo, DBInfo dbInfo, boolean isFailover) 
         throws VxxStandbyException {
    String objectId;
    String dBType;

    if (StandbyUtil.logger.isDebugEnabled())
      StandbyUtil.logger.debug("ConfigImpl:convertStandby()");

    // The request uses the member's database object ID and standby type. It returns the reply's
    // table, or null when the reply is not a table.
    objectId = dbInfo.getDBObjectID();
    dBType = dbInfo.getStandbyType();
    
    StandbyXMLReader xr = new StandbyXMLReader();
    XMLDocument doc = new XMLDocument();
    ConfigXMLDoc config = new ConfigXMLDoc(configInfo);

    config.buildConvertStandby(doc, configInfo, objectId, dBType, isFailover);

    executeSyncXML(xr, doc, null, oconn, is11202);

    TableInfo table = null;
    StandbyXMLDoc outDoc = getXMLDoc(xr);

    if (outDoc != null && outDoc instanceof TableXMLDoc) {
      TableXMLDoc tableXMLDoc = (TableXMLDoc) outDoc;
      table = tableXMLDoc.getInfoObject();
    }
    else {
      if (StandbyUtil.logger.isDebugEnabled())
        StandbyUtil.logger.debug("ConfigImpl.convertStandby: - no bounce list to return..."); 
      table = null;
    }
    return table;
  }
}
