/*
 * Backs the recovery settings page of a database target, on top of the init-parameter editor it
 * extends. A current and an original RecoveryAttributes pair hold the edited and the loaded
 * values, and most getters and setters forward to the current one. Read-only and visibility flags
 * combine the connecting role, the database version and a connection option check, each cached in
 * a short field where -1 means not yet computed. populateChanges validates edits and pushes them
 * into parameter entries; getEditSQLs previews the statements and commitChanges runs them in the
 * same order. Other members read database role and open mode, check or create the recovery file
 * destination on the host, and hold host and database credential beans, a remote control object
 * and a lazily built ROOH configuration.
 */
package oracle.sysman.emo.adm.instance.recovery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rac.util.RacHostUtil;
import oracle.sysman.db.rsc.inst.ChangeStateMsg;
import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.db.rsc.rec.CommonMsg;
import oracle.sysman.emInternalSDK.db.ROOHConfig;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.instance.initparam.InitParamSqlList;
import oracle.sysman.emo.adm.instance.initparam.InitParameters;
import oracle.sysman.emo.adm.instance.initparam.InitParametersSQLGenerator;
import oracle.sysman.emo.adm.instance.initparam.OneInitParameterAttribute;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.rec.RecUtils;

import org.apache.log4j.Category;

public class Recovery extends InitParameters
{
  /**
   * Shared by all instances; used mainly for credential and ROOH diagnostics.
   */
  private static final Category m_logger = Category.getInstance("em.db.adm.recovery");

  /**
   * The same object is handed to setCurrentAttributes in the constructor, so edits through this
   * field and the base class's view of current attributes are one state.
   */
  protected RecoveryAttributes curAtt;

  /**
   * Tri-state version caches: -1 means not yet checked, 1 means the connection is at or above that
   * version, 0 means below. Each is filled on the first getter call and then kept for the life of
   * the object.
   */
  protected short dbVer820OrUp = -1;
  protected short dbVer902OrUp = -1;
  protected short dbVer10OrUp = -1;
  protected short dbVer1020OrUp = -1;
  protected short dbVer11OrUp = -1;
  protected short dbVer112OrUp = -1;

  /**
   * Same -1/0/1 convention. isSYSDBA is filled by initIsSYSDBA. isAdvisoriesTurnedOn is filled by
   * refreshIsAdvisoriesTurnedOn and forced to 1 by turnAdvisoriesOn. logArchiveDestUpgradable is
   * filled by its getter and recomputed at the end of commitChanges.
   */
  protected short isAdvisoriesTurnedOn = -1;
  protected short isSYSDBA = -1;
  protected short logArchiveDestUpgradable = -1;

  protected short srvMgtEnabled = -1;

  /**
   * Codes written into dbRole by initDatabaseStatus: 1 for a PHYSICAL STANDBY row, 2 for LOGICAL
   * STANDBY, 0 for any other role text; isStandBy treats any value above 0 as a standby.
   */
  public static final short DATABASE_ROLE_PRIMARY = 0;
  public static final short DATABASE_PHYSICAL_PRIMARY = 1;
  public static final short DATABASE_LOGICAL_PRIMARY = 2;
  /**
   * dbRole stays -1 and openMode stays null until initDatabaseStatus reads a row. dgBrokerStart
   * stays null until the parameter query succeeds. protectionMode keeps its empty default on
   * releases below 10.2, where the column is not queried.
   */
  public short dbRole = -1;
  public String openMode = null;
  public Boolean dgBrokerStart = null;
  public String protectionMode = "";

  /**
   * createdDirs maps a directory path to Boolean.TRUE once createRecoveryFileDest succeeds for it;
   * it is allocated on first use. targetType feeds credential beans, RemoteCtrl and ROOH lookups,
   * and osType decides path syntax in isValidPath.
   */
  private Map createdDirs = null;
  private String targetType = null;
  private boolean continueWithSharedWarning = false;
  private String osType = null;

  /**
   * Registers the current attributes with the base class, gives the base class a separate fresh
   * object as the original, and enables apply-to-both-modes, which revert restores later.
   */
  public Recovery()
  {
    this.curAtt = new RecoveryAttributes();
    setCurrentAttributes(this.curAtt);

    setOriginalAttributes(new RecoveryAttributes());

    setApplyToBothModes(true);
  }

  /**
   * Sets the locale on both attribute objects, so messages built from either one use the same
   * locale; getLocale reads it back from the current object only.
   */
  public void setLocale(Locale l)
  {
    this.curAtt.m_locale = l;

    RecoveryAttributes orgAtt = (RecoveryAttributes)getOriginalAttributes();
    orgAtt.m_locale = l;
  }
  public Locale getLocale() {
    return this.curAtt.m_locale;
  }

  /**
   * commitChanges casts this result back to RecoveryInitializer to reload the archive destination
   * array after the statements have run.
   */
  public EMObjectInitializer getInitializer()
  {
    return RecoveryInitializer.getInstance();
  }

  public void setOsType(String type) { this.osType = type; }

  public String getOsType()
  {
    return this.osType;
  }

  /**
   * Reads the original, loaded MTTR rather than the edited one, so the answer reflects the
   * database as loaded. Null, "" and " 0 " all give false after trimming; "300" gives true.
   */
  public boolean getIsInstanceRecoveryEnabled()
  {
    RecoveryAttributes orgAtt = 
      (RecoveryAttributes)getOriginalAttributes();
    if (orgAtt.desiredMTTR != null)
    {
      String val = orgAtt.desiredMTTR.trim();
      if ((!val.equals("")) && (!val.equals("0")))
        return true;
    }
    return false;
  }

  public String getDesiredMTTR() {
    return this.curAtt.desiredMTTR;
  }
  public short getDesiredMTTRUnit() {
    return this.curAtt.desiredMTTRUnit;
  }
  public void setDesiredMTTR(String v) {
    this.curAtt.desiredMTTR = v;
  }
  public void setDesiredMTTRUnit(short v) { this.curAtt.desiredMTTRUnit = v; }

  public boolean getIsDesiredMTTRReadOnly()
  {
    return this.curAtt.isDesiredMTTRReadOnly();
  }

  public boolean getIsDesiredMTTRStatic() {
    return this.curAtt.isDesiredMTTRStatic();
  }

  public String getCurrentMTTR() {
    return this.curAtt.currentMTTR;
  }

  public boolean getArchiveLogMode() {
    return this.curAtt.archiveLogMode;
  }
  public void setArchiveLogMode(boolean s) { this.curAtt.archiveLogMode = s; }

  /**
   * Gives the archive log mode as loaded, so a caller can compare it with getArchiveLogMode to see
   * whether the user changed it.
   */
  public boolean getOrigArchiveLogMode() {
    RecoveryAttributes orig = (RecoveryAttributes)getOriginalAttributes();
    return orig.archiveLogMode;
  }

  /**
   * Editable only when the connection has the privileged role and isNotRacInstanceLevel returns
   * true; either failing makes the field read-only.
   */
  public boolean getIsArchiveLogModeReadOnly()
  {
    return (!getIsSYSDBA()) || (!isNotRacInstanceLevel());
  }

  public boolean getMinSuppLogging() {
    return this.curAtt.minSuppLogging;
  }
  public void setMinSuppLogging(boolean s) {
    this.curAtt.minSuppLogging = s;
  }

  /**
   * Computed once per object from the role the connection logged in with, then served from the
   * cache.
   */
  public boolean getIsSYSDBA()
  {
    if (this.isSYSDBA == -1) {
      initIsSYSDBA();
    }
    return this.isSYSDBA == 1;
  }

  private void initIsSYSDBA()
  {
    // DBJobObject decides whether the connecting role counts as privileged; the result is stored
    // as 1 or 0.
    if (DBJobObject.isTargetRoleHAPrived(getEMConnection().getConnectingRole()))
      this.isSYSDBA = 1;
    else
      this.isSYSDBA = 0;
  }

  public boolean getAutoArchiveMode() {
    return this.curAtt.autoArchiveMode;
  }
  public void setAutoArchiveMode(boolean s) {
    this.curAtt.autoArchiveMode = s;
  }

  /**
   * Automatic archiving, like the destination array below, is editable only with the privileged
   * role.
   */
  public boolean getIsAutoArchiveModeReadOnly()
  {
    return !getIsSYSDBA();
  }

  /**
   * These log archive format and start accessors go through helper methods of the attributes
   * object instead of plain fields.
   */
  public String getLogArchiveFormat() {
    return this.curAtt.getLogArchiveFormat();
  }
  public boolean getIsLogArchiveFormatReadOnly() {
    return this.curAtt.isLogArchiveFormatReadOnly();
  }
  public boolean getIsLogArchiveFormatStatic() {
    return this.curAtt.isLogArchiveFormatStatic();
  }
  public void setLogArchiveFormat(String v) {
    this.curAtt.setLogArchiveFormat(v);
  }
  public void setLogArchiveStart(boolean v) {
    this.curAtt.setLogArchiveStart(v);
  }
  public boolean getLogArchiveStart() { return this.curAtt.getLogArchiveStart(); } 
  public LogArchiveDestStruct[] getLogArchiveDestArray() {
    return this.curAtt.logArchiveDestArray;
  }
  /**
   * Also decides in populateChanges whether destination edits are pushed into parameters at all.
   */
  public boolean getIsLogArchiveDestArrayReadOnly() {
    return !getIsSYSDBA();
  }

  /**
   * Each version getter performs a single isVersionEqualOrHigher comparison on first use. For
   * example, a connection at 10.1 ends with dbVer10OrUp = 1 and dbVer1020OrUp = 0.
   */
  public boolean getDBVer820OrUp() {
    if (this.dbVer820OrUp == -1) {
      if (getEMConnection().isVersionEqualOrHigher("8.2.0")) {
        this.dbVer820OrUp = 1;
      }
      else
      {
        this.dbVer820OrUp = 0;
      }

    }

    return this.dbVer820OrUp == 1;
  }

  public boolean getDBVer902OrUp() {
    if (this.dbVer902OrUp == -1) {
      if (getEMConnection().isVersionEqualOrHigher("9.0.2")) {
        this.dbVer902OrUp = 1;
      }
      else {
        this.dbVer902OrUp = 0;
      }
    }
    return this.dbVer902OrUp == 1;
  }

  public boolean getDBVer10OrUp()
  {
    if (this.dbVer10OrUp == -1) {
      if (getEMConnection().isVersionEqualOrHigher("10.0.0")) {
        this.dbVer10OrUp = 1;
      }
      else {
        this.dbVer10OrUp = 0;
      }
    }
    return this.dbVer10OrUp == 1;
  }

  /**
   * Shares the dbVer10OrUp cache with getDBVer10OrUp, so whichever runs first fills it and the two
   * methods always return opposite values.
   */
  public boolean getDBVerBelow10()
  {
    if (this.dbVer10OrUp == -1) {
      if (getEMConnection().isVersionEqualOrHigher("10.0.0")) {
        this.dbVer10OrUp = 1;
      }
      else {
        this.dbVer10OrUp = 0;
      }
    }
    return this.dbVer10OrUp == 0;
  }

  public boolean getDBVer1020OrUp()
  {
    if (this.dbVer1020OrUp == -1) {
      if (getEMConnection().isVersionEqualOrHigher("10.2.0")) {
        this.dbVer1020OrUp = 1;
      }
      else {
        this.dbVer1020OrUp = 0;
      }
    }
    return this.dbVer1020OrUp == 1;
  }

  public boolean getDBVer11OrUp()
  {
    if (this.dbVer11OrUp == -1) {
      // Compares against the two-part string "11.1" here and "11.2" below, unlike the three-part
      // strings used for the older releases.
      if (getEMConnection().isVersionEqualOrHigher("11.1")) {
        this.dbVer11OrUp = 1;
      }
      else {
        this.dbVer11OrUp = 0;
      }
    }
    return this.dbVer11OrUp == 1;
  }

  public boolean getDBVer112OrUp()
  {
    if (this.dbVer112OrUp == -1) {
      if (getEMConnection().isVersionEqualOrHigher("11.2")) {
        this.dbVer112OrUp = 1;
      }
      else {
        this.dbVer112OrUp = 0;
      }
    }
    return this.dbVer112OrUp == 1;
  }

  /**
   * Cached after the first call; commitChanges overwrites the cache directly with a fresh result.
   */
  public boolean getIsLogArchiveDestUpgradable()
  {
    if (this.logArchiveDestUpgradable == -1) {
      if (refreshLogArchiveDestUpgradable()) {
        this.logArchiveDestUpgradable = 1;
      }
      else {
        this.logArchiveDestUpgradable = 0;
      }
    }
    return this.logArchiveDestUpgradable == 1;
  }

  /**
   * Derived from the original attributes, not the edited ones. It needs m_oracleVersionForArchive
   * of at least 81 and a non-empty LOG_ARCHIVE_DEST or duplex destination. For example, 92 with
   * dest "" and duplex "/u01/arch" gives true, while 80 gives false whatever the destinations are.
   * Both getters must return non-null.
   */
  public boolean refreshLogArchiveDestUpgradable()
  {
    RecoveryAttributes orgAtt = 
      (RecoveryAttributes)getOriginalAttributes();
    if ((orgAtt.m_oracleVersionForArchive >= 81) && 
      ((!orgAtt.getLogArchiveDest().equals("")) || (!orgAtt.getLogArchiveDuplexDest().equals(""))))
    {
      return true;
    }
    return false;
  }

  /**
   * Validation runs first, and nothing is pushed into parameters unless errors stays empty, so a
   * failed validation leaves every parameter entry untouched. The archive destination step is
   * skipped when the array is read-only.
   */
  public void populateChanges(Hashtable errors)
  {
    this.curAtt.validate(errors);

    if (errors.size() == 0) {
      this.curAtt.populateDesiredMTTR();

      if (!getIsLogArchiveDestArrayReadOnly()) {
        pupulateLogArchiveChanges();
      }

      this.curAtt.populateDBRecoveryFileDestSize();
      this.curAtt.populateRetentionTime();
    }
  }

  /**
   * Builds the preview list in the same order commitChanges executes. It starts from the
   * init-parameter statements and appends mount-state statements only when they could actually
   * run.
   */
  public Vector getEditSQLs()
  {
    Vector sqls = getInitParameterSqls();

    if (isMountStateSqlExecutable())
    {
      sqls.addAll(getSqlsInMountState());
    }

    // On 11.2 and later, flashback goes here instead of through getSqlsInMountState. Turning it on
    // appends it at the end; turning it off inserts it at index 0, so it precedes the parameter
    // changes, as in commitChanges.
    if (getDBVer112OrUp()) {
      Vector flashSqls = new Vector();
      boolean flashOn = getFlashbackSql(flashSqls);
      for (int i = 0; i < flashSqls.size(); i++) {
        if (flashOn)
          sqls.add(flashSqls.elementAt(i));
        else
          sqls.add(0, flashSqls.elementAt(i));
      }
    }

    // Of the generated archive statements, only the last one is previewed here, and only when it
    // is an ALTER SYSTEM ARCHIVE LOG statement; the mode statement reaches the list through
    // getSqlsInMountState.
    Vector moreSqls = RecoverySQLGenerator.getInstance().getArchiveSQLs(this);
    if (moreSqls.size() > 0) {
      String lastSql = (String)moreSqls.lastElement();
      if (lastSql.indexOf("ALTER SYSTEM ARCHIVE LOG ") >= 0) {
        sqls.addElement(lastSql);
      }
    }

    String compSql = RecoverySQLGenerator.getInstance().getArchiveLogCompressionSQL(this);

    if (compSql != null) {
      sqls.addElement(compSql);
    }

    String minSuppSql = RecoverySQLGenerator.getInstance().getMinSuppLoggingSQL(this);

    if (minSuppSql != null) {
      sqls.addElement(minSuppSql);
    }

    return sqls;
  }

  /**
   * With an spfile, statements come from the SP-parameter generator into a new vector; otherwise
   * the base class builds them. Either way the caller appends to the returned vector.
   */
  protected Vector getInitParameterSqls()
  {
    Vector sqls = null;

    if (this.curAtt.useSPFile) {
      sqls = new Vector();
      InitParametersSQLGenerator sqlGen = 
        InitParametersSQLGenerator.getInstance();
      sqlGen.getApplySPParamsSqls(sqls, 
        null, null, this);
    }
    else
    {
      sqls = super.getEditSQLs();
    }

    return sqls;
  }

  /**
   * Applies all pending recovery changes and reports each statement into the caller's vectors; any
   * of those vectors may be null and is then skipped. The order is fixed: flashback off and init
   * parameters first, then mount-state statements and flashback on, then the archive-log switch,
   * compression and minimal supplemental logging. The return value comes only from the init-parameter commit,
   * except when mount-state statements exist but cannot run, which forces true.
   */
  public boolean commitChanges(Vector sucSqls, Vector sucParams, Vector failSqls, Vector failMsgs, Vector failParams, int mode)
  {
    RecoverySQLGenerator recSqlGen = RecoverySQLGenerator.getInstance();
    EMConnection con = getEMConnection();

    Vector flashSqls = new Vector();
    boolean flashOn = false;
    boolean rst = false;

    // Below 11.2, flashSqls stays empty and flashback is handled with the mount-state statements
    // further down.
    if (getDBVer112OrUp()) {
      flashOn = getFlashbackSql(flashSqls);
    }

    if (flashOn) {
      // Turning flashback on: init parameters are committed first here, and the flashback
      // statement runs after the mount-state statements.
      rst = super.commitChanges(sucSqls, sucParams, failSqls, failMsgs, 
        failParams, mode);
    }

    // Turning flashback off: the statement runs before any init parameter changes. Each failure is
    // recorded and the loop goes on; no SQLException leaves this method.
    if ((flashSqls.size() > 0) && (!flashOn)) {
      for (int i = 0; i < flashSqls.size(); i++) {
        String flashSql = (String)flashSqls.elementAt(i);
        try {
          con.executeDDL(flashSql);

          if (sucSqls != null) {
            sucSqls.addElement(flashSql);
          }
          if (sucParams != null) {
            // A null is added to sucParams for each statement that is not a parameter, keeping it
            // index-aligned with sucSqls; on failure failParams gets the statement text instead.
            sucParams.addElement(null);
          }
        } catch (SQLException e) {
          if (failSqls != null) {
            failSqls.addElement(flashSql);
          }
          if (failParams != null) {
            failParams.addElement(flashSql);
          }

          if (failMsgs != null) {
            failMsgs.addElement(e.toString());
          }
        }
      }

    }

    // Together with the earlier branch, this makes the base-class commit run exactly once, before
    // or after the flashback-off statements, and its result becomes the return value.
    if (!flashOn) {
      rst = super.commitChanges(sucSqls, sucParams, failSqls, failMsgs, 
        failParams, mode);
    }

    // Mount-state statements run only when the database is mounted and not a standby. When some
    // exist but cannot run, they are skipped and rst is forced to true.
    Vector mountSqls = getSqlsInMountState();
    String asql;
    if (mountSqls.size() > 0)
    {
      if (isMountStateSqlExecutable())
      {
        for (int i = 0; i < mountSqls.size(); i++) {
          asql = (String)mountSqls.elementAt(i);
          try {
            con.executeDDL(asql);

            if (sucSqls != null) {
              sucSqls.addElement(asql);
            }
            if (sucParams != null) {
              sucParams.addElement(null);
            }
          } catch (SQLException e) {
            if (failSqls != null) {
              failSqls.addElement(asql);
            }
            if (failParams != null) {
              failParams.addElement(asql);
            }

            if (failMsgs != null) {
              failMsgs.addElement(e.toString());
            }
          }
        }
      }
      else {
        rst = true;
      }

    }

    // Flashback on runs after the archivelog mode change, matching the previewed order.
    if ((flashSqls.size() > 0) && (flashOn)) {
      for (int i = 0; i < flashSqls.size(); i++) {
        String flashSql = (String)flashSqls.elementAt(i);
        try {
          con.executeDDL(flashSql);

          if (sucSqls != null) {
            sucSqls.addElement(flashSql);
          }
          if (sucParams != null) {
            sucParams.addElement(null);
          }
        } catch (SQLException e) {
          if (failSqls != null) {
            failSqls.addElement(flashSql);
          }
          if (failParams != null) {
            failParams.addElement(flashSql);
          }

          if (failMsgs != null) {
            failMsgs.addElement(e.toString());
          }
        }
      }
    }

    // As in the preview, only the last archive statement is executed, and only when it is an ALTER
    // SYSTEM ARCHIVE LOG statement.
    Vector sqls = recSqlGen.getArchiveSQLs(this);

    if (sqls.size() > 0) {
      String lastSql = (String)sqls.lastElement();
      if (lastSql.indexOf("ALTER SYSTEM ARCHIVE LOG ") >= 0) {
        try {
          con.executeDDL(lastSql);

          if (sucSqls != null) {
            sucSqls.addElement(lastSql);
          }
          if (sucParams != null) {
            sucParams.addElement(null);
          }
        } catch (SQLException e) {
          if (failSqls != null) {
            failSqls.addElement(lastSql);
          }
          if (failParams != null) {
            failParams.addElement(lastSql);
          }

          if (failMsgs != null) {
            failMsgs.addElement(e.toString());
          }
        }
      }
    }

    // Compression and minimal supplemental logging run last, each only when its generator returns
    // a statement, with the same success and failure bookkeeping.
    String compSql = recSqlGen.getArchiveLogCompressionSQL(this);
    if (compSql != null) {
      asql = compSql;
      try {
        con.executeDDL(asql);

        if (sucSqls != null) {
          sucSqls.addElement(asql);
        }
        if (sucParams != null) {
          sucParams.addElement(null); 
        }
      } catch (SQLException e) {
        if (failSqls != null) {
          failSqls.addElement(asql);
        }
        if (failParams != null) {
          failParams.addElement(asql);
        }

        if (failMsgs != null) {
          failMsgs.addElement(e.toString());
        }
      }
    }
    String minSuppSql = recSqlGen.getMinSuppLoggingSQL(this);

    if (minSuppSql != null) {
      try {
        con.executeDDL(minSuppSql);

        if (sucSqls != null) {
          sucSqls.addElement(minSuppSql);
        }
        if (sucParams != null) {
          sucParams.addElement(null);
        }
      } catch (SQLException e) {
        if (failSqls != null) {
          failSqls.addElement(minSuppSql);
        }
        if (failParams != null) {
          failParams.addElement(minSuppSql);
        }

        if (failMsgs != null) {
          failMsgs.addElement(e.toString());
        }
      }
    }

    // Reloads the destination array into the current attributes from the database, so the page
    // reflects what was committed. Any exception here is discarded and does not affect the return
    // value.
    try
    {
      ((RecoveryInitializer)getInitializer()).initLogArchiveDestArray(this.curAtt, getEMConnection());
    }
    catch (Exception exception)
    {
    }

    // Recomputed from the original attributes directly, bypassing the cached getter.
    if (refreshLogArchiveDestUpgradable())
      this.logArchiveDestUpgradable = 1;
    else {
      this.logArchiveDestUpgradable = 0;
    }
    return rst;
  }

  /**
   * Copies the original value back into the current entry for every archive destination parameter
   * index, and for the single destination and duplex indexes when they are not negative. When
   * useSPFile is set, it also does this in the SP parameter list. After this only the destination
   * array edits decide these parameters. Each index must be valid in both lists.
   */
  private void restoreArchiveDestInitParameters()
  {
    RecoveryAttributes orgAtt = 
      (RecoveryAttributes)getOriginalAttributes();

    if (this.curAtt.logArchiveDestParamIndexes != null) {
      for (int i = 0; i < this.curAtt.logArchiveDestParamIndexes.length; i++) {
        OneInitParameterAttribute orgP = (OneInitParameterAttribute)orgAtt.allParameterList.elementAt(this.curAtt.logArchiveDestParamIndexes[i]);
        OneInitParameterAttribute curP = (OneInitParameterAttribute)this.curAtt.allParameterList.elementAt(this.curAtt.logArchiveDestParamIndexes[i]);

        curP.value = orgP.value;

        if (this.curAtt.useSPFile) {
          orgP = (OneInitParameterAttribute)orgAtt.allSPParameterList.elementAt(this.curAtt.logArchiveDestParamIndexes[i]);
          curP = (OneInitParameterAttribute)this.curAtt.allSPParameterList.elementAt(this.curAtt.logArchiveDestParamIndexes[i]);

          curP.value = orgP.value;
        }
      }
    }

    int i = this.curAtt.logArchiveDestIndex;
    OneInitParameterAttribute orgP;
    OneInitParameterAttribute curP;
    if (i >= 0) {
      orgP = (OneInitParameterAttribute)orgAtt.allParameterList.elementAt(i);
      curP = (OneInitParameterAttribute)this.curAtt.allParameterList.elementAt(i);
      curP.value = orgP.value;

      if (this.curAtt.useSPFile) {
        orgP = (OneInitParameterAttribute)orgAtt.allSPParameterList.elementAt(i);
        curP = (OneInitParameterAttribute)this.curAtt.allSPParameterList.elementAt(i);
        curP.value = orgP.value;
      }

    }

    i = this.curAtt.logArchiveDuplexDestIndex;
    if (i >= 0) {
      orgP = (OneInitParameterAttribute)orgAtt.allParameterList.elementAt(i);
      curP = (OneInitParameterAttribute)this.curAtt.allParameterList.elementAt(i);
      curP.value = orgP.value;

      if (this.curAtt.useSPFile) {
        orgP = (OneInitParameterAttribute)orgAtt.allSPParameterList.elementAt(i);
        curP = (OneInitParameterAttribute)this.curAtt.allSPParameterList.elementAt(i);
        curP.value = orgP.value;
      }

    }

  }

  /**
   * Compares entries by position on destination and quota and stops at the first difference. The
   * original array must be at least as long as the current one, with non-null fields. A null
   * current array reports no change.
   */
  public boolean isLogArchDestChanged()
  {
    boolean changed = false;
    LogArchiveDestStruct[] curLogArchiveDestArray = this.curAtt.logArchiveDestArray;
    LogArchiveDestStruct[] orgLogArchiveDestArray = ((RecoveryAttributes)getOriginalAttributes()).logArchiveDestArray;
    if (curLogArchiveDestArray != null) {
      for (int i = 0; i < curLogArchiveDestArray.length; i++) {
        if ((curLogArchiveDestArray[i].destination.equals(orgLogArchiveDestArray[i].destination)) && 
          (curLogArchiveDestArray[i].quota.equals(orgLogArchiveDestArray[i].quota)))
          continue;
        changed = true;
        break;
      }
    }

    return changed;
  }

  /**
   * Uses the same comparison but collects every differing entry. For example, if entries 0 and 2
   * differ, the vector holds their current destinations in that order.
   */
  public Vector getLogArchDestChanged() {
    Vector changed = new Vector();
    LogArchiveDestStruct[] curLogArchiveDestArray = this.curAtt.logArchiveDestArray;
    LogArchiveDestStruct[] orgLogArchiveDestArray = ((RecoveryAttributes)getOriginalAttributes()).logArchiveDestArray;
    if (curLogArchiveDestArray != null) {
      for (int i = 0; i < curLogArchiveDestArray.length; i++) {
        if ((curLogArchiveDestArray[i].destination.equals(orgLogArchiveDestArray[i].destination)) && 
          (curLogArchiveDestArray[i].quota.equals(orgLogArchiveDestArray[i].quota)))
          continue;
        changed.add(curLogArchiveDestArray[i].destination);
      }
    }

    return changed;
  }

  /**
   * Resets the destination parameters first, then rebuilds them only when the array differs from
   * the original, so an unchanged array leaves them at their loaded values.
   */
  private void pupulateLogArchiveChanges()
  {
    restoreArchiveDestInitParameters();

    boolean changed = isLogArchDestChanged();

    if (changed)
      this.curAtt.populateLogArchiveDests();
  }

  /**
   * Queried once and then cached; the short value 1 or 0 is returned widened to int.
   */
  public int getIsAdvisoriesTurnedOn()
    throws AdminObjectException
  {
    if (this.isAdvisoriesTurnedOn == -1) {
      this.isAdvisoriesTurnedOn = refreshIsAdvisoriesTurnedOn();
    }
    return this.isAdvisoriesTurnedOn;
  }

  /**
   * Any non-null value other than BASIC, compared without case, counts as on. For example,
   * "typical" gives 1, while "BASIC" or a missing row (null) gives 0.
   */
  public short refreshIsAdvisoriesTurnedOn() throws AdminObjectException
  {
    String statisticsLevel = queryParameter("statistics_level");
    if ((statisticsLevel != null) && (!statisticsLevel.equalsIgnoreCase("BASIC")))
    {
      return 1;
    }
    return 0;
  }

  /**
   * Below 9.0.2 nothing happens and the cache is left alone. Otherwise statistics_level is raised
   * to TYPICAL only when it is null or BASIC, and the cache is marked 1 even when no change was
   * needed.
   */
  public void turnAdvisoriesOn()
    throws AdminObjectException
  {
    if (getDBVer902OrUp()) {
      turnAdvisoriesOnIfNeeded();
      this.isAdvisoriesTurnedOn = 1;
    }
  }

  private void turnAdvisoriesOnIfNeeded()
    throws AdminObjectException
  {
    String statisticsLevel = queryParameter("statistics_level");

    if ((statisticsLevel == null) || (statisticsLevel.equalsIgnoreCase("BASIC"))) {
      alterParameter("statistics_level", "TYPICAL");
    }
  }

  /**
   * A SQLException is rethrown as AdminObjectException carrying only its message. String.valueOf
   * turns a null value into the text null.
   */
  public void alterParameter(String paramName, String value)
    throws AdminObjectException
  {
    try
    {
      // Quotes in the value are doubled so it stays a single SQL literal
      getEMConnection().executeDDL("ALTER SYSTEM SET " + paramName + " = " + "'" + String.valueOf(value).replace("'", "''") + "'");
    }
    catch (SQLException e)
    {
      throw new AdminObjectException(e.getMessage());
    }
  }

  /**
   * Binds the name into the shared v$parameter query and returns the first column of the first
   * row, or null when no row matches. Statement and result set are closed in finally, including
   * after the early returns.
   */
  private String queryParameter(String paramName)
    throws AdminObjectException
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
    try {
      stmt = getEMConnection().prepareStatement(InitParamSqlList.getSQLItem("GetParameterValueFromv$parameter"));

      stmt.setString(1, paramName);

      result = stmt.executeQuery();

      if (result.next()) {
        return result.getString(1);
      }
      return null;
    }
    catch (SQLException e)
    {
      throw new AdminObjectException(e.getMessage());
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
  }

  /**
   * Restores the base-class state, then re-enables apply-to-both-modes as the constructor does.
   */
  public void revert()
  {
    super.revert();

    setApplyToBothModes(true);
  }

  public String getDBRecoveryFileDest()
  {
    return this.curAtt.getDBRecoveryFileDest();
  }
  /**
   * Like the size and retention time flags below, this is read-only when the attribute says so or
   * when isNotRacInstanceLevel returns false.
   */
  public boolean getIsDBRecoveryFileDestReadOnly() {
    return (this.curAtt.isDBRecoveryFileDestReadOnly()) || (!isNotRacInstanceLevel());
  }
  public boolean getIsDBRecoveryFileDestStatic() {
    return this.curAtt.isDBRecoveryFileDestStatic();
  }

  public void setDBRecoveryFileDest(String v) {
    this.curAtt.setDBRecoveryFileDest(v);
  }

  public String getDBRecoveryFileDestSize() {
    return this.curAtt.dbRecoveryFileDestSize;
  }
  public short getDBRecoveryFileDestSizeUnit() {
    return this.curAtt.dbRecoveryFileDestSizeUnit;
  }

  public void setDBRecoveryFileDestSize(String v) {
    this.curAtt.dbRecoveryFileDestSize = v;
  }
  public void setDBRecoveryFileDestSizeUnit(short v) { this.curAtt.dbRecoveryFileDestSizeUnit = v; }

  public boolean getIsDBRecoveryFileDestSizeReadOnly()
  {
    return (this.curAtt.isDBRecoveryFileDestSizeReadOnly()) || (!isNotRacInstanceLevel());
  }

  public boolean getIsDBRecoveryFileDestSizeStatic() {
    return this.curAtt.isDBRecoveryFileDestSizeStatic();
  }
  public String getDBRecoveryFileDestSizeUsed() {
    return this.curAtt.dbRecoveryFileDestSizeUsed;
  }
  public String getDBRecoveryFileDestSizeUsedUnit() {
    return this.curAtt.dbRecoveryFileDestSizeUsedUnit;
  }
  public String getDBRecoveryFileDestSizeUnused() {
    return this.curAtt.dbRecoveryFileDestSizeUnused;
  }
  public long getDBRecoveryFileDestSizeUnusedLong() {
    return this.curAtt.dbRecoveryFileDestSizeUnusedLong;
  }
  public String getDBRecoveryFileDestSizeUnusedUnit() {
    return this.curAtt.dbRecoveryFileDestSizeUnusedUnit;
  }
  public String getDBRecoveryFileDestSizeReclaim() {
    return this.curAtt.dbRecoveryFileDestSizeReclaim;
  }
  public long getDBRecoveryFileDestSizeReclaimLong() {
    return this.curAtt.dbRecoveryFileDestSizeReclaimLong;
  }
  public String getDBRecoveryFileDestSizeReclaimUnit() {
    return this.curAtt.dbRecoveryFileDestSizeReclaimUnit;
  }
  public String getDBRecoveryFileDestSizeNonReclaim() {
    return this.curAtt.dbRecoveryFileDestSizeNonReclaim;
  }
  public long getDBRecoveryFileDestSizeNonReclaimLong() {
    return this.curAtt.dbRecoveryFileDestSizeNonReclaimLong;
  }
  public String getDBRecoveryFileDestSizeNonReclaimUnit() {
    return this.curAtt.dbRecoveryFileDestSizeNonReclaimUnit;
  }
  public long getDBRecoveryFileDestSizeLimitLong() {
    return this.curAtt.dbRecoveryFileDestSizeLimitLong;
  }
  public String getDBRecoveryFileDestSizeLimitUnit() {
    return this.curAtt.dbRecoveryFileDestSizeLimitUnit;
  }

  /**
   * Checks size text, size unit and destination between the original and current attributes, and
   * returns true at the first difference.
   */
  public boolean isRecoveryFileDestChanged()
  {
    RecoveryAttributes orig = (RecoveryAttributes)getOriginalAttributes();
    String origSize = orig.dbRecoveryFileDestSize;
    String currSize = getDBRecoveryFileDestSize();
    if (!isEqual(origSize, currSize))
      return true;
    short origUnit = orig.dbRecoveryFileDestSizeUnit;
    short currUnit = getDBRecoveryFileDestSizeUnit();
    if (origUnit != currUnit)
      return true;
    String origDest = orig.getDBRecoveryFileDest();
    String currDest = getDBRecoveryFileDest();
    if (!isEqual(origDest, currDest))
      return true;
    return false;
  }

  /**
   * Two nulls are equal, but null and "" are not.
   */
  private boolean isEqual(String s1, String s2) {
    if (s1 == null)
      return s2 == null;
    return s1.equals(s2);
  }

  public boolean getArchiveLogCompression() {
    return this.curAtt.archiveLogCompression;
  }
  public void setArchiveLogCompression(boolean s) {
    this.curAtt.archiveLogCompression = s;
  }

  /**
   * Compression needs the privileged role and a 10.0.0 or later database.
   */
  public boolean getIsArchiveLogCompressionReadOnly()
  {
    return (!getIsSYSDBA()) || (!getDBVer10OrUp());
  }

  /**
   * Set to 1 when the connection reports option (short)2 as supported and 0 otherwise;
   * isNotRacInstanceLevel returns true only for 0.
   */
  protected short racInstanceLev = -1;
  public boolean isNotRacInstanceLevel()
  {
    if (this.racInstanceLev == -1) {
      if (getEMConnection().isOptionSupported((short)2)) {
        this.racInstanceLev = 1;
      }
      else {
        this.racInstanceLev = 0;
      }
    }
    return this.racInstanceLev == 0;
  }
  public boolean getFlashbackOn() {
    return this.curAtt.flashbackOn;
  }

  public void setFlashbackOn(boolean s) {
    this.curAtt.flashbackOn = s;
  }

  public boolean getIsFlashbackOnReadOnly() {
    return (!getIsSYSDBA()) || (!isNotRacInstanceLevel());
  }

  public boolean getRestorePointOnly() {
    return this.curAtt.restorePointOnly;
  }

  public String getRetentionTime() {
    return this.curAtt.retentionTime;
  }
  public short getRetentionTimeUnit() {
    return this.curAtt.retentionTimeUnit;
  }

  public void setRetentionTime(String v) {
    this.curAtt.retentionTime = v;
  }
  public void setRetentionTimeUnit(short v) { this.curAtt.retentionTimeUnit = v; }

  public boolean getIsRetentionTimeReadOnly()
  {
    return (this.curAtt.isRetentionTimeReadOnly()) || (!isNotRacInstanceLevel());
  }

  public boolean getIsRetentionTimeStatic() {
    return this.curAtt.isRetentionTimeStatic();
  }

  public String getFlashbackSize() {
    return this.curAtt.flashbackSize;
  }

  public String getFlashbackSizeUnit() {
    return this.curAtt.flashbackSizeUnit;
  }

  public String getFlashbackSCN() {
    return this.curAtt.flashbackSCN;
  }
  public String getFlashbackTime() {
    return this.curAtt.flashbackTime;
  }
  /**
   * The recovery area needs 10.0.0 or later; flashback also needs an Enterprise Edition
   * connection.
   */
  public boolean isRecoveryAreaVisible() {
    return getDBVer10OrUp();
  }

  public boolean isFlashbackVisible() {
    return (getDBVer10OrUp()) && (getEMConnection().isEnterpriseEdition());
  }

  /**
   * When the archive generator returns at least four statements, the one at index 2 is the mode
   * statement, and it turns archiving on unless it contains NOARCHIVELOG. Flashback is added here
   * only below 11.2. The order is flashback off, archiving on, flashback on, archiving off. So
   * enabling both yields [archive, flashback], and disabling both yields [flashback, noarchive].
   */
  public Vector getSqlsInMountState()
  {
    String archSql = null; boolean archOn = false;
    String flashSql = null; boolean flashOn = false;
    RecoverySQLGenerator sqlGen = RecoverySQLGenerator.getInstance();

    Vector archSqls = sqlGen.getArchiveSQLs(this);
    if ((archSqls != null) && (archSqls.size() >= 4)) {
      archSql = (String)archSqls.elementAt(2);
      archOn = archSql.indexOf("NOARCHIVELOG") < 0;
    }

    if (!getDBVer112OrUp()) {
      flashSql = sqlGen.getFlashbackSQL(this);
    }
    if (flashSql != null) {
      flashOn = this.curAtt.flashbackOn;
    }
    Vector results = new Vector();
    if ((flashSql != null) && (!flashOn)) {
      results.addElement(flashSql);
    }
    if ((archSql != null) && (archOn)) {
      results.addElement(archSql);
    }
    if ((flashSql != null) && (flashOn)) {
      results.addElement(flashSql);
    }
    if ((archSql != null) && (!archOn)) {
      results.addElement(archSql);
    }
    return results;
  }

  /**
   * Adds the generated flashback statement, if there is one, to results. It returns the current
   * flashbackOn setting, or false when there is no statement; callers use this to decide where the
   * statement goes.
   */
  private boolean getFlashbackSql(Vector results)
  {
    String flashSql = null; boolean flashOn = false;

    RecoverySQLGenerator sqlGen = RecoverySQLGenerator.getInstance();

    flashSql = sqlGen.getFlashbackSQL(this);
    if (flashSql != null) {
      flashOn = this.curAtt.flashbackOn;
    }
    if ((flashSql != null) && (!flashOn)) {
      results.addElement(flashSql);
    }
    if ((flashSql != null) && (flashOn)) {
      results.addElement(flashSql);
    }
    return flashOn;
  }

  /**
   * On 9.0.0 and later, reads role and open mode from v$database, plus protection mode on 10.2 and
   * later, then reads dg_broker_start. Query failures are ignored, leaving the fields at -1 or
   * null so a later call retries. Below 9.0.0 only open mode is read, so dbRole stays -1 and
   * isStandBy reruns the query on every call.
   */
  protected void initDatabaseStatus()
  {
    EMConnection con = getEMConnection();

    PreparedStatement stmt = null;
    ResultSet result = null;
    if (con.isVersionEqualOrHigher("9.0.0"))
    {
      try {
        boolean isDB102orHigher = con.isVersionEqualOrHigher("10.2.0");
        if (isDB102orHigher) {
          stmt = con.prepareStatement("SELECT database_role, open_mode, protection_mode FROM v$database");
        }
        else
          stmt = con.prepareStatement("SELECT database_role, open_mode FROM v$database");
        result = stmt.executeQuery();
        if (result.next()) {
          String stat = result.getString(1);
          if ("PHYSICAL STANDBY".equals(stat))
            this.dbRole = 1;
          else if ("LOGICAL STANDBY".equals(stat))
            this.dbRole = 2;
          else {
            this.dbRole = 0;
          }

          this.openMode = result.getString(2);
          if (isDB102orHigher)
            this.protectionMode = result.getString(3);
        }
      }
      catch (SQLException e)
      {
      }
      finally {
        JDBCUtil.close(stmt, result);
      }

      try
      {
        String r = queryParameter("dg_broker_start");
        // Only TRUE, in any case, gives true; any other value, including a missing row, gives
        // false.
        this.dgBrokerStart = new Boolean("TRUE".equalsIgnoreCase(r));
      }
      catch (AdminObjectException e) {
      }
    }
    else {
      try {
        stmt = con.prepareStatement("SELECT open_mode FROM v$database");
        result = stmt.executeQuery();
        if (result.next())
          this.openMode = result.getString(1);
        return;
      }
      catch (SQLException e)
      {
      }
      finally
      {
        JDBCUtil.close(stmt, result);
      }
    }
  }

  /**
   * Lazily loads status on first use; both standby codes count as a standby.
   */
  public boolean isStandBy()
  {
    if (this.dbRole == -1)
      initDatabaseStatus();
    return this.dbRole > 0;
  }

  public boolean isPhysicalStandBy() {
    if (this.dbRole == -1)
      initDatabaseStatus();
    return this.dbRole == 1;
  }

  public boolean isLogicalStandBy() {
    if (this.dbRole == -1)
      initDatabaseStatus();
    return this.dbRole == 2;
  }
  /**
   * Loads status only while dbRole is -1, then requires the exact text MAXIMUM PROTECTION.
   */
  public boolean isMaxProtectionMode() {
    if (this.dbRole == -1)
      initDatabaseStatus();
    return "MAXIMUM PROTECTION".equals(this.protectionMode);
  }

  /**
   * Mount-state statements need a mounted, not open, database that is not a standby;
   * isMountExclusive just defers to isMount.
   */
  public boolean isMountStateSqlExecutable() {
    return (isMountExclusive()) && (!isStandBy());
  }

  public boolean isMountExclusive() {
    return isMount();
  }

  /**
   * Loads status while openMode is null and then needs the exact text MOUNTED.
   */
  public boolean isMount() {
    if (this.openMode == null)
      initDatabaseStatus();
    return "MOUNTED".equals(this.openMode);
  }

  public String getOpenMode()
  {
    if (this.openMode == null)
      initDatabaseStatus();
    return this.openMode;
  }
  /**
   * If the parameter query failed, dgBrokerStart stays null; this returns false and the next call
   * queries again.
   */
  public boolean isDgBrokerEnabled() {
    if (this.dgBrokerStart == null)
      initDatabaseStatus();
    return (this.dgBrokerStart != null) && (this.dgBrokerStart.booleanValue());
  }

  /**
   * A change is reported whenever the generator produces a flashback statement for the current
   * settings.
   */
  public boolean isFlashbackModeChanged()
  {
    return null != RecoverySQLGenerator.getInstance().getFlashbackSQL(this);
  }

  /**
   * Requires a usable host credential and throws without one. It then asks RacHostUtil whether the
   * current recovery destination exists, using the remote control, the host credential reference
   * and the locale.
   */
  public boolean recoveryFileDestExist(PageInfo pageInfo)
    throws AdminObjectException
  {
    if (!getHostCredential()) throw new AdminObjectException("isfiledestexist: no host credential");

    String dir = getDBRecoveryFileDest();
    RemoteCtrl remoteCtrl = getRemoteCtrl();
    return RacHostUtil.isDirExist(dir, remoteCtrl, getHostCredRef(), getLocale());
  }

  /**
   * Set by getHostCredential(boolean). Until it is true, getHostCredential() reports no credential
   * whatever is stored.
   */
  private boolean hostCredentialShown = false;

  public boolean getHostCredential(boolean shown)
  {
    // The result is computed before the flag is stored, so it reflects the previous flag. For
    // example, with the flag false, getHostCredential(true) returns false and only later calls can
    // return true.
    boolean returnVal = getHostCredential();
    this.hostCredentialShown = shown;
    return returnVal;
  }

  /**
   * True only when the flag is set and a host user name resolves from the current credential
   * reference.
   */
  public boolean getHostCredential() {
    return (this.hostCredentialShown) && (getHostUserName() != null);
  }

  /**
   * Needs the same host credential check, then asks RacHostUtil whether the recovery destination
   * is shared, passing the target name, type and host credential.
   */
  public boolean isFileDestShared(PageInfo pageInfo) throws AdminObjectException
  {
    if (!getHostCredential()) throw new AdminObjectException("hostcredbeans null");

    String dirName = getDBRecoveryFileDest();
    String targetName = getTargetName();
    String targetType = getTargetType();

    return RacHostUtil.isDirShared(dirName, pageInfo, targetName, targetType, getHostCredRef());
  }

  /**
   * Creates the recovery destination through RacHostUtil with the current size and a unit
   * converted from the short code. resMsg is passed through to it. Only on success is the path
   * recorded in createdDirs and true returned.
   */
  public boolean createRecoveryFileDest(PageInfo pageInfo, Locale locale, Map resMsg)
    throws AdminObjectException
  {
    String dirName = getDBRecoveryFileDest();
    String size = getDBRecoveryFileDestSize();
    String unit = RacHostUtil.convertFileSizeUnit(getDBRecoveryFileDestSizeUnit());
    RemoteCtrl remoteCtrl = getRemoteCtrl();
    boolean bCreated = RacHostUtil.createDirectory(remoteCtrl, getHostCredRef(), locale, dirName, size, unit, resMsg);

    if (bCreated)
    {
      setDirCreated(dirName);
      return true;
    }
    return false;
  }

  /**
   * Maps unit codes 0 to 3 to B, KB, MB and GB; any other code throws.
   */
  private String convertFileSizeUnit(short value)
    throws AdminObjectException
  {
    switch (value)
    {
    case 0:
      return "B";
    case 1:
      return "KB";
    case 2:
      return "MB";
    case 3:
      return "GB";
    }
    throw new AdminObjectException("Convert file size unit error:" + value);
  }

  /**
   * Records the path as created. getDirCreated returns false for unknown paths and before anything
   * has been recorded.
   */
  public void setDirCreated(String dir)
  {
    if (this.createdDirs == null)
      this.createdDirs = new HashMap();
    this.createdDirs.put(dir, new Boolean(true));
  }

  public boolean getDirCreated(String dir) {
    if (this.createdDirs != null) {
      Boolean created = (Boolean)this.createdDirs.get(dir);
      if (created != null) {
        return created.booleanValue();
      }
    }

    return false;
  }

  public void setTargetType(String s) {
    this.targetType = s;
  }
  public String getTargetType() {
    return this.targetType;
  }

  public void setContinueWithSharedWarning(boolean f) {
    this.continueWithSharedWarning = f;
  }

  public boolean isContinueWithSharedWarning() {
    return this.continueWithSharedWarning;
  }

  /**
   * Queries the repository through the ConnectionService found in the servlet context. It joins
   * the target's host name to the matching host target and returns [host target name,
   * CATEGORY_PROP_1]. Both elements stay null when no row matches or any exception occurs, and the
   * connection is closed in finally.
   */
  public String[] getTargetHostNameAndType(PageInfo pageInfo, String target, String type)
    throws AdminObjectException
  {
    EMConnection conn = null;
    PreparedStatement stmt = null;

    ResultSet result = null;

    String[] targetProp = new String[2];

    ConnectionService connSrv = null;
    try
    {
      connSrv = (ConnectionService)ServiceUtil.getService(pageInfo.getServletContext(), ConnectionService.class.getName());

      conn = (EMConnection)connSrv.getConnection(pageInfo.getServletRequest());
      stmt = conn.prepareStatement("select t2.target_name, t2.CATEGORY_PROP_1 from mgmt_targets t1, mgmt_targets t2 where t1.target_name = ? and t1.target_type = ? and   t2.target_name = t1.HOST_NAME and   t2.target_type = 'host'");

      stmt.setString(1, target);
      stmt.setString(2, type);
      result = stmt.executeQuery();
      if (result.next())
      {
        targetProp[0] = result.getString(1);
        targetProp[1] = result.getString(2);
      }

    }
    catch (Exception e)
    {
      return targetProp;
    }
    finally {
      JDBCUtil.close(conn, stmt, result);
    }
    return targetProp;
  }

  /**
   * A null or blank OS type rejects every path. Otherwise Windows rules apply when the type
   * contains WINDOWS in any case, for example "windows", and other rules apply to anything else.
   */
  public boolean isValidPath(String pathName)
  {
    if ((this.osType == null) || (this.osType.trim().equals("")))
      return false;
    boolean isNT = false;
    if ((this.osType != null) && (this.osType.toUpperCase().indexOf("Windows".toUpperCase()) >= 0))
    {
      isNT = true;
    }
    return RecUtils.isPathValid(pathName, isNT);
  }

  /**
   * Beans are built by initEMCredsSegmentBeans, and references are re-derived from them on each
   * get. saveCredentials drops the beans and keeps the references, so later gets return the stored
   * references.
   */
  private EMCredsSegmentBean m_hostEMCredsSegmentBean = null;
  private EMCredsSegmentBean m_dbEMCredsSegmentBean = null;
  private EMCredentialReference m_hostCredRef = null;
  private EMCredentialReference m_dbCredRef = null;

  public EMCredsSegmentBean getHostCredsSegmentBean() {
    return this.m_hostEMCredsSegmentBean;
  }
  public EMCredsSegmentBean getDBCredsSegmentBean() {
    return this.m_dbEMCredsSegmentBean;
  }

  private EMCredentialReference m_cachedHostCredRef = null;

  /**
   * True freezes the current host reference so getHostCredRef returns it without consulting the
   * bean; false clears the freeze.
   */
  public void cacheHostCredRef(boolean setCache)
  {
    if (setCache)
      this.m_cachedHostCredRef = getHostCredRef();
    else
      this.m_cachedHostCredRef = null;
  }

  /**
   * Prefers the frozen reference. Otherwise, while a bean exists, it re-reads the reference each
   * call and stores it. Without a bean it returns the last stored reference, which may be null.
   */
  public EMCredentialReference getHostCredRef()
  {
    if (this.m_cachedHostCredRef != null) {
      return this.m_cachedHostCredRef;
    }

    if (this.m_hostEMCredsSegmentBean != null) {
      this.m_hostCredRef = getCredRef(this.m_hostEMCredsSegmentBean);
    }

    return this.m_hostCredRef;
  }

  public EMCredentialReference getDBCredRef()
  {
    if (this.m_dbEMCredsSegmentBean != null) {
      this.m_dbCredRef = getCredRef(this.m_dbEMCredsSegmentBean);
    }

    return this.m_dbCredRef;
  }

  /**
   * Returns null for a null bean. Credential errors are logged as warnings and other errors as
   * errors, and null is returned in both cases.
   */
  private EMCredentialReference getCredRef(EMCredsSegmentBean credsSegmentBean)
  {
    if (credsSegmentBean == null) {
      return null;
    }

    EMCredentialReference emCredRef = null;
    try {
      emCredRef = credsSegmentBean.getCredentialReference();
    }
    catch (EMCredentialException e)
    {
      m_logger.warn("Recovery getCredRef(): " + e);
    }
    catch (Exception ex)
    {
      m_logger.error("Recovery getCredRef(): " + ex);
    }

    return emCredRef;
  }

  /**
   * Returns null on any failure. A missing preferred credential (PrefCredNoSet) is logged only at
   * debug level, other errors at error level; the three database getters below follow the same
   * pattern.
   */
  public String getHostUserName()
  {
    try {
      EMCredentialReference credentialReference = getHostCredRef();
      return DBJobObject.getHostUserName(credentialReference);
    }
    catch (EMCredentialException e) {
      EMCredentialException.ErrorCode errorCode = e.getErrorCode();
      if (errorCode == EMCredentialException.ErrorCode.PrefCredNoSet)
        m_logger.debug("Recovery getHostUserName(): " + e);
      else
        m_logger.error("Recovery getHostUserName(): " + e);
    }
    catch (Exception ex) {
      m_logger.error("Recovery getHostUserName(): " + ex);
    }
    return null;
  }

  public String getDBUserName()
  {
    try {
      EMCredentialReference credentialReference = getDBCredRef();
      return DBJobObject.getDBUserName(credentialReference);
    }
    catch (EMCredentialException e) {
      EMCredentialException.ErrorCode errorCode = e.getErrorCode();
      if (errorCode == EMCredentialException.ErrorCode.PrefCredNoSet)
        m_logger.debug("Recovery getDBUserName(): " + e);
      else
        m_logger.error("Recovery getDBUserName(): " + e);
    }
    catch (Exception ex) {
      m_logger.error("Recovery getDBUserName(): " + ex);
    }
    return null;
  }

  public String getDBPassword()
  {
    try {
      EMCredentialReference credentialReference = getDBCredRef();
      return DBJobObject.getDBPassword(credentialReference);
    }
    catch (EMCredentialException e) {
      EMCredentialException.ErrorCode errorCode = e.getErrorCode();
      if (errorCode == EMCredentialException.ErrorCode.PrefCredNoSet)
        m_logger.debug("Recovery getDBPassword(): " + e);
      else
        m_logger.error("Recovery getDBPassword(): " + e);
    }
    catch (Exception ex) {
      m_logger.error("Recovery getDBPassword(): " + ex);
    }
    return null;
  }

  /**
   * Reads the role stored in the database credential, which is separate from the dbRole field
   * filled from v$database.
   */
  public String getDBRole()
  {
    try {
      EMCredentialReference credentialReference = getDBCredRef();
      return DBJobObject.getDBRole(credentialReference);
    }
    catch (EMCredentialException e) {
      EMCredentialException.ErrorCode errorCode = e.getErrorCode();
      if (errorCode == EMCredentialException.ErrorCode.PrefCredNoSet)
        m_logger.debug("Recovery getDBRole(): " + e);
      else
        m_logger.error("Recovery getDBRole(): " + e);
    }
    catch (Exception ex) {
      m_logger.error("Recovery getDBRole(): " + ex);
    }
    return null;
  }

  /**
   * Builds both beans only while the host bean is null, so later calls do nothing once it exists.
   * RAC targets get cluster texts for the host bean; the database bean always takes its
   * description from the RAC bundle. Returns null on success or when already built, and the
   * exception message on failure.
   */
  public String initEMCredsSegmentBeans(boolean isRac) {
    if (this.m_hostEMCredsSegmentBean == null) {
      try {
        String titleText = null;
        String instructionText = null;

        ResourceBundle racBundle = ResourceBundle.getBundle(RacCommonMsg.class.getName(), getLocale());

        if (isRac)
        {
          titleText = racBundle.getString("SPECIFY_CLUSTER_CREDENTIALS");
          instructionText = racBundle.getString("SPECIFY_CLUSTER_CREDENTIALS_DESC");
        }
        else
        {
          ResourceBundle bundle = ResourceBundle.getBundle(CommonMsg.class.getName(), getLocale());
          titleText = bundle.getString("HOST_CREDENTIALS");
          instructionText = bundle.getString("HOST_CREDS_INSTR");
        }

        this.m_hostEMCredsSegmentBean = DBJobObject.initEMCredsSegmentBean("rsDBHostCreds", "host", getTargetName(), getTargetType(), titleText, instructionText, false);

        ResourceBundle dbMsgBundle = ResourceBundle.getBundle(ChangeStateMsg.class.getName(), getLocale());
        String dbTitleText = dbMsgBundle.getString("SPECIFY_DATABASE_CREDENTIALS");
        String dbInstructionText = racBundle.getString("SPECIFY_RAC_CREDENTIALS_DESC");

        this.m_dbEMCredsSegmentBean = DBJobObject.initEMCredsSegmentBean("rsDBCreds", "oracle_database", getTargetName(), getTargetType(), dbTitleText, dbInstructionText, false);
      }
      catch (EMCredentialException e)
      {
        m_logger.error("Recovery initEMCredsSegmentBean(): " + e);
        return e.getMessage();
      }
      catch (Exception ex)
      {
        m_logger.error("Recovery initEMCredsSegmentBean(): " + ex);
        return ex.getMessage();
      }
    }

    return null;
  }

  public void saveCredentials() {
    try {
      EMCredentialReference hostCredRef = getHostCredRef();
      EMCredentialReference dbCredRef = getDBCredRef();

      // A missing bean counts as save selected. Only the references chosen for saving are passed
      // on; the others are replaced by null.
      boolean saveHost = this.m_hostEMCredsSegmentBean == null ? true : this.m_hostEMCredsSegmentBean.isSaveCredSelected();

      boolean saveDB = this.m_dbEMCredsSegmentBean == null ? true : this.m_dbEMCredsSegmentBean.isSaveCredSelected();

      DBJobObject.saveCredentials(saveHost ? hostCredRef : null, saveDB ? dbCredRef : null, null);

      // After saving, the bean is dropped and the reference kept, so later gets return it
      // directly.
      if (saveHost) {
        this.m_hostEMCredsSegmentBean = null;
        this.m_hostCredRef = hostCredRef;
      }
      if (saveDB) {
        this.m_dbEMCredsSegmentBean = null;
        this.m_dbCredRef = dbCredRef;
      }

    }
    catch (Exception e)
    {
      m_logger.error("Recovery saveCredentials(): " + e);
    }
  }

  private RemoteCtrl m_cachedRemoteCtrl = null;

  /**
   * True stores one RemoteCtrl for reuse; false clears it, so later calls build a new object each
   * time.
   */
  public void cacheRemoteCtrl(boolean setCache)
  {
    if (setCache)
      this.m_cachedRemoteCtrl = getRemoteCtrl();
    else
      this.m_cachedRemoteCtrl = null;
  }

  public RemoteCtrl getRemoteCtrl()
  {
    if (this.m_cachedRemoteCtrl != null) {
      return this.m_cachedRemoteCtrl;
    }

    String targetName = getTargetName();
    String targetType = getTargetType();

    return new RemoteCtrl(targetName, targetType);
  }

  /**
   * Built lazily by getRooh. A null result is not cached, so the next call tries again; setRooh
   * replaces the value directly.
   */
  private Object m_rooh = null;

  public Object getRooh(EMConnection repConn) {
    if (this.m_rooh == null)
    {
      String targetName = getTargetName();
      String targetType = getTargetType();

      if (m_logger.isDebugEnabled())
        m_logger.debug("Recovery.getRooh(): targetName = " + targetName + ", " + "targetType = " + targetType);

      this.m_rooh = initRooh(repConn, targetName, targetType);
    }
    return this.m_rooh;
  }

  public void setRooh(Object rooh)
  {
    this.m_rooh = rooh;
  }

  /**
   * Returns null when target name, target type or the repository connection is null; otherwise
   * DBJobObject builds the configuration.
   */
  private ROOHConfig initRooh(EMConnection repConn, String targetName, String targetType)
  {
    if ((targetName == null) || (targetType == null))
    {
      if (m_logger.isDebugEnabled()) {
        m_logger.debug("Recovery.initRooh(): " + "null error, return null");
      }
      return null;
    }
    if (repConn == null) {
      if (m_logger.isDebugEnabled()) {
        m_logger.debug("Recovery.initRooh() " + "repConn == null");
      }
      return null;
    }

    ROOHConfig roohConfig = DBJobObject.initRoohConfig(repConn, targetName, targetType);

    if (m_logger.isDebugEnabled()) {
      m_logger.debug("Recovery.initRooh(): roohConfig = " + roohConfig);
    }
    return roohConfig;
  }
}
