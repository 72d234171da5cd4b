/*
 * Backs a restore-and-recovery workflow for one database target: it keeps the user's choices,
 * reads state from the target database, the repository and the recovery catalog, builds RMAN
 * scripts, and runs Perl programs on the host through remote operations. Almost every accessor
 * forwards to one RecoverOptions instance made in the constructor, so that object holds the shared
 * state that RecoverOptions later turns into scripts. initialize must run after construction and
 * before the status-dependent methods, because it sets the object type, operation type, calendars,
 * catalog flag and, for controlfile and spfile restores, the file names. The usual flow is to
 * generate the RMAN script, then call restoreSpfileOps, restoreControlfile or recoveryRemoteOp,
 * which store the remote result and close the repository connection. validationErrors is a second
 * piece of shared state, refilled by the tablespace dependency check and by the incarnation
 * lookups.
 */
package oracle.sysman.emo.util.rec;

import java.io.StringReader;
import java.math.BigInteger;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.security.misc.Checksum;
import oracle.sql.STRUCT;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.db.rac.util.RacSrvctlUtil;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.emInternalSDK.db.ROOHConfig;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMClientManager;
import oracle.sysman.emSDK.agent.client.TMExchangeException;
import oracle.sysman.emSDK.agent.client.config.TMClientPluginMetadata;
import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.NoSuchTargetException;
import oracle.sysman.emSDK.emd.comm.OperationException;
import oracle.sysman.emSDK.emd.dtd.InstanceProperty;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetMetadata;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.page.prog.ProcessBean;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.xml.DelegatingHandler;
import oracle.sysman.emo.util.DBStateResult;
import oracle.sysman.emo.util.DBStateUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.EMLogger;

import org.apache.log4j.Category;
import org.xml.sax.InputSource;

/**
 * Most state lives in m_recoverOptions rather than in fields here, so a value set through this
 * class is read wherever RecoverOptions builds the restore or recovery script.
 */
public class RecoverObject extends RmanObject
{
  /**
   * A configured SID that contains this character is treated as unresolved in initSidForDBControl,
   * which then works out the RAC instance SID with srvctl.
   */
  public static final String VARIABLE_CHAR_IN_PROPERTY_FILE = "%";
  /**
   * Compared case-insensitively with the status column of the incarnation queries; a matching row
   * is reported as INCARNATION_NUMBER_FOR_CURRENT instead of its real number.
   */
  public static final String INCARNATION_CURRENT_STATUS = "CURRENT";
  /**
   * A row with this status keeps its incarnation number but adds an error or a warning key to
   * validationErrors, depending on the supportOrphanIncar flag.
   */
  public static final String INCARNATION_ORPHAN_STATUS = "ORPHAN";
  /**
   * Returned by getIncarnationNumber in place of the real number when the matched incarnation is
   * the current one.
   */
  public static final int INCARNATION_NUMBER_FOR_CURRENT = 0; 
  /**
   * Returned by getIncarnationNumber when no row matches or the query throws, together with a
   * message key in validationErrors.
   */
  public static final int INCARNATION_NUMBER_FOR_ERROR = -1; 
  
  /**
   * Shared result list. checkTSPITRDependency adds entries in pairs (tablespace text, then
   * reason), and the incarnation methods add message keys. Each of these methods clears the list
   * first, so read it right after the call that filled it.
   */
  private Vector validationErrors;

  /**
   * One logger shared by all instances, for the em.util.rec category.
   */
  private static final Category m_logger = Category.getInstance("em.util.rec");
  
  /**
   * Static, but rebuilt by every constructor call, so all instances share the most recently built
   * table of hour labels.
   */
  private static String[] s_hours;
  /**
   * Static table of minute labels "00" to "59", replaced on each construction like s_hours.
   */
  private static String[] s_minutes;

  /**
   * Filled on the first getAllDatafiles call and never rebuilt afterwards, so later changes to the
   * datafile list do not show in it.
   */
  private ArrayList m_allDatafiles;

  /**
   * Only stored and returned here. No other method in this class reads it.
   */
  private boolean m_showEncryptionHeader = false;
  /**
   * Only stored and returned here, like m_showEncryptionHeader.
   */
  private boolean m_showValidatePreviewHeader = false;
  /**
   * Fallback for getPITRDisabled, used only when the PITR type is not "recent", "point_in_time" or
   * "tag".
   */
  private String m_PITRDisabled = "true";
  /**
   * Cache for getBackupTags. Once it is non-null, no further query runs, even if backups change.
   */
  private String[] backupTags;
  /**
   * The one RecoverOptions instance, created in the constructor; nearly every accessor below reads
   * or writes through it.
   */
  private RecoverOptions m_recoverOptions;

  /**
   * Extra RMAN text appended after the spfile restore script in generateRmanScript. Null means
   * nothing is appended.
   */
  private String m_rmanStartupScript = null;

  /**
   * Set to true by initSidForDBControl whenever it tries to find a RAC instance SID, whether or
   * not the lookup succeeds.
   */
  private boolean m_showRacInstSid = false;
  /**
   * Last RAC instance SID chosen. setRacInstSid also copies it into the general SID.
   */
  private String m_racInstSid = null;
  
  
  // target property types
  public static final String INSTANCE_TYPE = "INSTANCE";
  /**
   * Name of the database collection type used when binding the property list to modify_target in
   * updateTargetInst.
   */
  public static final String TARGET_PROPERTY_LIST_TYPE =
                                    "MGMT_TARGET_PROPERTY_LIST";
  /**
   * Name of the database object type built for each element of that list. Its three attributes are
   * filled in name, type, value order.
   */
  public static final String TARGET_PROPERTY_TYPE =
                                    "MGMT_TARGET_PROPERTY";

  // for controlfile auto backup format
  private static final String CONTROLFILE_AUTOBACKUP_FORMAT_NAME =
    "CONTROLFILE AUTOBACKUP FORMAT FOR DEVICE TYPE";
  /**
   * Setting name for controlfile autobackup. Only the exact value "ON" counts as enabled.
   */
  private static final String CONTROLFILE_AUTOBACKUP =
    "CONTROLFILE AUTOBACKUP";
  /**
   * Reads the two autobackup settings from the repository for one target. The single placeholder
   * is bound with the target GUID.
   */
  private static final String GetConfigValuesFromRep = "select name, value from mgmt$ha_rman_config where name in ('CONTROLFILE AUTOBACKUP FORMAT FOR DEVICE TYPE' , 'CONTROLFILE AUTOBACKUP') and target_guid = ?";
  /**
   * Reads the same two settings directly from the target database and needs no bind values.
   */
  private static final String GetConfigValuesFromTarget = "select name, value from v$rman_configuration where name in ('CONTROLFILE AUTOBACKUP FORMAT FOR DEVICE TYPE' , 'CONTROLFILE AUTOBACKUP')";

  /**
   * The SQL query string for checking if any pdbs is opened.
   */
  private static final String  OPEN_PDBS = "select unique name from gv$pdbs where name in (";
  /**
   * Closes the IN list opened by OPEN_PDBS. Together they select the PDBs, out of those listed,
   * that are in any open mode other than MOUNTED on any instance, because the view is the global
   * one.
   */
  private static final String  OPEN_PDBS2 = ") and open_mode != 'MOUNTED'";

  /**
   * Builds the shared label tables, then the RecoverOptions that every accessor forwards to.
   */
  public RecoverObject()
  {
    validationErrors = new Vector();
    
    // Index 0 is set to "12" after the loop, and 1 to 11 become "01" to "11", so the list reads
    // 12, 01, 02 ... 11 as on a 12-hour clock.
    String[] hours = new String[12];
    for (int i = 1; i < 12; i++)
    {
      hours[i] = new Integer(i).toString();
      // Only values 1 to 9 get a leading zero; for example 7 becomes "07", while 10 and 11 stay as
      // they are.
      if (i < 10)
        hours[i] = "0" + hours[i];
    }
    
    hours[0] = "12";
    s_hours = hours;
    
    // Minute labels run from "00" to "59", with the same zero padding below 10.
    String[] minutes = new String[60];
    for (int i = 0; i < 60; i++)
    {
      minutes[i] = new Integer(i).toString();
      if (i < 10)
        minutes[i] = "0" + minutes[i];
    }
    s_minutes = minutes;
    
    // Created last and given this object as a back reference. The accessors below dereference it
    // without checks, so it must exist before any of them runs.
    m_recoverOptions = new RecoverOptions(getCurrentConfig(), this,
                                          getCatalogInfo(),
                                          getRmanEncryption(),
                                          getScopeObject(), new EMLogger ("em.util.rec"));
  }


  
  // override initialize method
  @Override
  public void initialize(EMConnection conn, EMConnection repConn,
                         String targetName, String targetType)
  {
    // The superclass sets up the connections and target data first; every status, mode and version
    // check below depends on it.
    super.initialize(conn, repConn, targetName, targetType);

    
    // Repository-dependent setup runs only when a repository connection exists. The dbid passed in
    // may still be unknown (zero or less), in which case initDbidAndAutoBackupInfo looks it up.
    if(repConn != null)
    {
    	initBackupConfiguration(repConn);
    	
    	long dbid = getDbid ();
        initDbidAndAutoBackupInfo (conn, repConn, dbid);
    }


    // The database status picks the default restore target. OPEN or MOUNTED with ARCHIVELOG gives
    // a database restore plus recovery. Without ARCHIVELOG it gives restore only, with object type
    // "tables" on 10g and later. STARTED gives a controlfile restore, CLOSED an spfile restore,
    // and any other status keeps the RecoverOptions defaults.
    String dbStatus = getDbStatus();
    if(dbStatus.equals("OPEN") || dbStatus.equals("MOUNTED"))
    {
      // Only ARCHIVELOG databases default to restore_recover, and only they get calendars set to
      // the instance time zone.
      if(getAlMode().equals("ARCHIVELOG"))
      {
        setObjectType("database");
        setDBOperationType("restore_recover");

        // initialize start/until time
        if(conn != null)
        {

          // Both calendars start at the current moment in the database's own time zone. If the
          // time zone cannot be read, the error is only logged and the calendars keep whatever
          // RecoverOptions gave them.
          try
            {
              TimeZone dbtimezone = conn.getInstanceTimeZone();
              setUntilTime(new GregorianCalendar(dbtimezone));
              setFromTime(new GregorianCalendar(dbtimezone));
             }
            catch  (SQLException e)
            {
                m_logger.error("RecoverObject.initialize() "+
                               "getInstanceTimeZone " + 
                               "SQLException: " + e);
            }
        }
      }
      else
      {
        // Before 10g the object type is left unchanged; only the operation type is set.
        if(isDB10orHigher())
        {
          setObjectType("tables");
        }
        setDBOperationType("restore_only");
      }
    }
    else if(dbStatus.equals("STARTED"))
    {
      // In STARTED state the controlfile names come from the instance parameter or from defaults,
      // and the database name comes from the repository for RAC targets.
      setObjectType("controlfile");
      setOperationType("restore_only");
      initCfNames();
      initDbName(repConn, targetName, targetType);
    }
    else if(dbStatus.equals("CLOSED"))
    {
      // In CLOSED state the spfile name is set up by RecoverOptions before the RAC database name
      // is read from the repository.
      setObjectType("spfile");
      setOperationType("restore_only");
      initSpfileName();
      initDbName(repConn, targetName, targetType);
    }

    // Copies the superclass recovery-area setting into the restore options, whatever the status
    // branch was.
    setFromRecoveryArea(getUseRecoveryArea());
   
    // Must follow the superclass initialization, because it reads the catalog flag and the
    // database version.
    initFromRC();

    // initialize recovery catalog connection string
    initAMRcConnStr(conn, repConn);
  }


  
  
  
  
  /**
  *  Initialize DbId and Auto backup location for the job
  *  If the given dbid is not valid, get it from the repository
  */

  private void initDbidAndAutoBackupInfo(EMConnection targetConn, EMConnection repConn, long dbid)
  {
    // Nothing to do, not able to connect to Repository
    if (repConn == null)
    {
      // Without a repository there is no source for the dbid or for the repository copy of the
      // autobackup settings.
      return;
    }

    // The target GUID is the key for both repository queries below; without it nothing can be
    // looked up.
    String guid = getTargetGUID ();
    // Nothing to do, target which is being backed up does not have
    // uniuqe id.
    if (guid == null || guid.equals(""))
    {
      return;
    }

    // Shared by both queries; the first pair is closed before reuse, and the finally block closes
    // whichever pair is open at the end.
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      // dbid not known yet, look it up in the repository
      if (dbid <= 0)
      {
        // HEXTORAW turns the GUID text into a raw value for the comparison. Only the first row is
        // used, and if there is none the dbid stays unchanged.
        stmt = repConn.prepareStatement("select dbid from mgmt$ha_info where target_guid=HEXTORAW(?)");
        stmt.setString(1, guid);
        rs = stmt.executeQuery();

        if (rs.next())
        {
            dbid = rs.getLong(1);
            setDbid (dbid);
        }
        
		// Closes the dbid query before stmt and rs are reassigned, so it is not left open.
		JDBCUtil.close(stmt, rs);
      }
      
      // The live target is preferred when it is OPEN or MOUNTED and a connection exists; otherwise
      // the repository's stored copy of the configuration is read.
      String dbStatus = getDbStatus();
      
      // read the autobackup configuration from the target if it is open or mounted,
      // otherwise from the repository

	  if(targetConn != null && (dbStatus.equals("OPEN") || dbStatus.equals("MOUNTED")))
	  {
	  	stmt = targetConn.prepareStatement(GetConfigValuesFromTarget);
	  }
      else
      {
      	stmt = repConn.prepareStatement(GetConfigValuesFromRep);
      	// Clears any earlier bindings before the GUID is set as the only parameter.
      	stmt.clearParameters();
      	stmt.setString (1, guid);
      }

	  rs = stmt.executeQuery();
      // Each row carries one of the two settings; the IN filter in both queries means no other
      // names arrive.
      while (rs.next())
      {
        String name = rs.getString (1);
        String value = rs.getString (2);

        // Only formats that mention DISK are parsed into the disk autobackup location; tape-only
        // formats leave the location unchanged.
        if (CONTROLFILE_AUTOBACKUP_FORMAT_NAME.equals (name))
        {
          // autobackup location for controlfile - parse it
          if (value.indexOf ("DISK") != -1)
          {
            // disk type autobackup - parse disk type location
            String autoBackupLoc =
              BackupConfig.getDiskAutoBackupFormat (value);
            setAutoBackupLocation (autoBackupLoc);
          }
        } 
        else if (CONTROLFILE_AUTOBACKUP.equals (name))
        {
          // autobackup information for controlfile
          boolean autoBackup = false;
          // Only the exact value "ON" enables autobackup; null or any other text leaves it
          // disabled.
          if ("ON".equals (value))
          {
            autoBackup = true;
          }
          getRecoverOptions().setAutoBackup(autoBackup);

          // The point-in-time controlfile restore is enabled when autobackup is on or the catalog
          // is used, and never for a PDB. For example, autobackup ON with no catalog gives true on
          // a non-PDB and false on a PDB.
          boolean isPDB = isPDB ();

          // point-in-time controlfile restore is not used for a PDB
          setRestorePITControlfile((autoBackup || getUseRC()) && !isPDB);
        }
      }
    }
    catch (SQLException e)
    {
      // Failures are only logged. Settings applied before the failing row stay in place.
      m_logger.error ("RecoverObject.initDbidAndAutoBackupInfo() "+
                      "SQLException: " + e);
    }
    // don't close repository connection
    // It might be used by other parts of same UI
    finally
    {
      // Only statement and result set are closed; the repository connection stays open for its
      // other users.
      JDBCUtil.close(stmt, rs);
    }
  }
  
  public RecoverOptions getRecoverOptions()
  {
    return m_recoverOptions;
  }
  
  /**
   * Order matters: the connection is refreshed first, then status, then mode (initDBMode checks
   * the status just read), then the datafile list is reloaded. Only a failed refresh throws; later
   * steps handle their own errors in the superclass.
   */
  public void refreshTargetConnection() throws SQLException
  {
    getTargetConnection().refresh();
    initDBStatus();
    initDBMode();
    getDatafiles();
  }
  
  /**
   * Keeps the DOWN status when there is no target connection, since the superclass query would
   * have nothing to run on.
   */
  @Override
  public void initDBStatus()
  {
    // cannot get db up
    if (getDbStatus().equals("DOWN") && getTargetConnection() == null)
      return;
    super.initDBStatus();
  }

  /**
   * Keeps the mode unread for a CLOSED database with no connection, for the same reason as
   * initDBStatus.
   */
  @Override
  public void initDBMode()
  {
    // cannot mount db
    if (getDbStatus().equals("CLOSED") && getTargetConnection() == null)
      return;
    super.initDBMode();
  }

  /**
   * Stores the catalog flag as the string "true" or "false", the form that getFromRC and the
   * script builders compare against.
   */
  public void initFromRC()
  {
    boolean fromRC = getUseRC();

    // the recovery catalog is always used for databases older than 9.0.1
    if (!isDB901orHigher())
      fromRC = true;

    // A database older than 9.0.1 gives "true" whatever the user setting, as the comment above
    // states.
    setFromRC(fromRC ? "true" : "false");
  }
  
  /**
   * Same as the three-argument form, using this object's own target name and type.
   */
  public void initDbName(EMConnection repConn)
  {
    initDbName(repConn, getTargetName(), getTargetType());
  }
  
  /**
   * Only rac_database targets are looked up; for any other type the database name is left
   * unchanged. A null or empty repository value is ignored. Otherwise both the database name and
   * the unique name are set to the same value.
   */
  public void initDbName(EMConnection repConn, String targetName, String targetType)
  {
    // dbname can only be retrieved from repository
    if (repConn != null && targetType.equals("rac_database"))
    {
      String dbName = RacDatabaseUtil.getDynPropValue(repConn,
                                                        targetName,
                                                        targetType,
                                                        "DBName");
      
      if (dbName != null && dbName.length() > 0)
      {
        setDbName(dbName);
        setDbUniqueName(dbName);
      }
    }
  }


  
  /**
   * Without a target connection the answer is false; otherwise the connection is asked whether
   * option code 17 is supported.
   */
  public boolean isTSPITRSupported()
  {
    // just return false if there is no target connection
    if(getTargetConnection() == null)
      return false;

    return getTargetConnection().isOptionSupported((short)17);
  }

  
  
  /**
   * These simple accessors keep no value of their own; each one reads or writes the matching field
   * in RecoverOptions.
   */
  public String getObjectType()
  {
    return getRecoverOptions().getObjectType();
  }
 
  public void setObjectType(String type)
  {
    getRecoverOptions().setObjectType(type);
  }

  public String getOperationType()
  {
    return getRecoverOptions().getOperationType();
  }
 
  public void setOperationType(String type)
  {
    getRecoverOptions().setOperationType(type);
  }

  public String getDBOperationType()
  {
    return getRecoverOptions().getDBOperationType();
  }
 
  public void setDBOperationType(String type)
  {
    getRecoverOptions().setDBOperationType(type);
  }

  public String getPitrType()
  {
    return getRecoverOptions().getPitrType();
  }
 
  /**
   * Sets the superclass PITR flag, true only for "point_in_time", before storing the type, so both
   * places agree.
   */
  public void setPitrType(String type)
  {
    // Save pitr info in RmanObject.
    super.setIsPitr("point_in_time".equals(type));
    getRecoverOptions().setPitrType(type);
  }

  // restoring dropped tablespaces is only enabled for point-in-time recovery
  public boolean getDisableRestoreDroppedTS()
  {
	// Restoring dropped tablespaces is disabled for every type except "point_in_time", including a
	// null type.
	String type = getPitrType();
	return !"point_in_time".equals(type);
  }
 
  public String getRangeType()
  {
    return getRecoverOptions().getRangeType();
  }

  public void setRangeType(String type)
  {
    getRecoverOptions().setRangeType(type);
  }

  /**
   * "recent" and "tag" give "true", "point_in_time" gives "false", and any other type falls back
   * to m_PITRDisabled, which starts as "true".
   */
  public String getPITRDisabled()
  {
    if(getPitrType().equals("recent"))
      return "true";
    if(getPitrType().equals("point_in_time"))
      return "false";
    if(getPitrType().equals("tag"))
      return "true";

    return m_PITRDisabled;
  }

  /**
   * Takes effect only when the PITR type is none of the three values handled in getPITRDisabled.
   */
  public void setPITRDisabled(String type)
  {
    m_PITRDisabled = type;
  }
  

  public String getFromDate()
  {
    return getRecoverOptions().getFromDate();
  }

  // calendar input
  public void setFromDate(String value)
  {
    getRecoverOptions().setFromDate(value);
  }

  public void setFromTimeHour(String value)
  {
    getRecoverOptions().setFromTimeHour(value);
  }
  
  public String getFromTimeHour()
  {
    return getRecoverOptions().getFromTimeHour();
  }

  public void setFromTimeMinute(String value)
  {
    getRecoverOptions().setFromTimeMinute(value);
  }

  public String getFromTimeMinute()
  {
    return getRecoverOptions().getFromTimeMinute();
  }
  
  public void setFromTimeSecond(String value)
  {
    getRecoverOptions().setFromTimeSecond(value);
  }

  public String getFromTimeSecond()
  {
    return getRecoverOptions().getFromTimeSecond();
  }

  public void setFromTimeAmPm(String value)
  {
    getRecoverOptions().setFromTimeAmPm(value);
  }

  public String getFromTimeAmPm()
  {
    return getRecoverOptions().getFromTimeAmPm();
  }

  /**
   * initialize seeds this calendar with the database instance time zone when the database is in
   * ARCHIVELOG mode.
   */
  public void setFromTime(GregorianCalendar st)
  {
    getRecoverOptions().setFromTime(st);
  }

  public GregorianCalendar getFromTime()
  {
    return getRecoverOptions().getFromTime();
  }
  
  public boolean getUseUntilTime()
  {
    return getRecoverOptions().getUseUntilTime();
  }

  public String getUseUntilTimeRadio()
  {
    return getRecoverOptions().getUseUntilTimeRadio();
  }

  public void setUseUntilTimeRadio(String use)
  {
    getRecoverOptions().setUseUntilTimeRadio(use);
  }

  
  public String getUntilDate()
  {
    return getRecoverOptions().getUntilDate();
  }

  // calendar input
  public void setUntilDate(String value)
  {
    getRecoverOptions().setUntilDate(value);
  }

  public void setUntilTimeHour(String value)
  {
    getRecoverOptions().setUntilTimeHour(value);
  }

  public String getUntilTimeHour()
  {
    return getRecoverOptions().getUntilTimeHour();
  }

  public void setUntilTimeMinute(String value)
  {
    getRecoverOptions().setUntilTimeMinute(value);
  }

  public String getUntilTimeMinute()
  {
    return getRecoverOptions().getUntilTimeMinute();
  }

  public void setUntilTimeSecond(String value)
  {
    getRecoverOptions().setUntilTimeSecond(value);
  }

  public String getUntilTimeSecond()
  {
    return getRecoverOptions().getUntilTimeSecond();
  }
  
  public void setUntilTimeAmPm(String value)
  {
    getRecoverOptions().setUntilTimeAmPm(value);
  }

  public String getUntilTimeAmPm()
  {
    return getRecoverOptions().getUntilTimeAmPm();
  }

  /**
   * Also set at initialization to the current time in the instance time zone, for ARCHIVELOG
   * databases only.
   */
  public void setUntilTime(GregorianCalendar st)
  {
    getRecoverOptions().setUntilTime(st);
  }

  public GregorianCalendar getUntilTime()
  {
    return getRecoverOptions().getUntilTime();
  }

  
  public long getFromSCN()
  {
    return getRecoverOptions().getFromSCN();
  }
  
  public void setFromSCN(long scn)
  {
    getRecoverOptions().setFromSCN(scn);
  }
  
  public boolean getUseUntilSCN()
  {
    return getRecoverOptions().getUseUntilSCN();
  }

  public String getUseUntilScnRadio()
  {
    return getRecoverOptions().getUseUntilScnRadio();
  }

  public void setUseUntilScnRadio(String use)
  {
    getRecoverOptions().setUseUntilScnRadio(use);
  }


  public long getUntilSCN()
  {
    return getRecoverOptions().getUntilSCN();
  }
  
  public void setUntilSCN(long scn)
  {
    getRecoverOptions().setUntilSCN(scn);
  }  
  
  public int getFromLogSeq()
  {
    return getRecoverOptions().getFromLogSeq();
  }
  
  public void setFromLogSeq(int logseq)
  {
    getRecoverOptions().setFromLogSeq(logseq);
  }
  
  public boolean getUseUntilLogSeq()
  {
    return getRecoverOptions().getUseUntilLogSeq();
  }

  public String getUseUntilSeqRadio()
  {
    return getRecoverOptions().getUseUntilSeqRadio();
  }

  public void setUseUntilSeqRadio(String use)
  {
    getRecoverOptions().setUseUntilSeqRadio(use);
  }


  public int getUntilLogSeq()
  {
    return getRecoverOptions().getUntilLogSeq();
  }
  
  public void setUntilLogSeq(int logseq)
  {
    getRecoverOptions().setUntilLogSeq(logseq);
  }  
  
  public int getThread()
  {
    return getRecoverOptions().getThread();
  }
  
  public void setThread(int th)
  {
    getRecoverOptions().setThread(th);
  }  
  
  public String getBackupTag()
  {
    return getRecoverOptions().getBackupTag();   
  }    
  
  public void setBackupTag(String tag)
  {
    getRecoverOptions().setBackupTag(tag);
  }

  /**
   * Returns the cached tags when present. Otherwise it uses the recovery catalog if configured,
   * falling back to the target connection if the catalog connection throws, and reads the tags of
   * available backups. If no connection is available it returns the cache, still null, without
   * caching anything, so a later call tries again.
   */
  public String[] getBackupTags()
  {
    if(backupTags != null)
      return backupTags;

    PreparedStatement stmt = null;
    ResultSet rs = null;
    Vector tagVector = new Vector();

    EMConnection conn = null;
    if(getUseRC())
    {
      try
      {
        conn = getRcConnection();
      }
      catch (Exception e)
      {
        conn = m_targetConn;
      }
    }
    else
    {
      conn = m_targetConn;
    }

    // check if we can get conn
    if(conn == null)
      return backupTags;

    try
    {
      // From 10g on, dbms_rcvman.setDatabase is run first with the dbid, so the following
      // backup-file view query refers to this database.
      if(isDB10orHigher())
      {
        // set current database
        String setDBSql = "begin dbms_rcvman.setDatabase(null,null,null," +
                          "?); end;";
        stmt = conn.prepareStatement(setDBSql);
        stmt.setLong(1, getDbid());
        stmt.execute();
        stmt.close();

        // An identity comparison tells whether the catalog fallback happened; the target reads
        // v$backup_files and the catalog reads rc_backup_files.
        if (conn == m_targetConn)
        {
          // Counts backup pieces and datafile copies with status AVAILABLE. There is no DISTINCT
          // here, unlike the pre-10g queries.
          stmt = conn.prepareStatement("SELECT tag " +
	   				               "FROM v$backup_files " +
	   				              "WHERE (file_type = 'PIECE' or file_type = 'DATAFILE') "  +
	   				                "and status = 'AVAILABLE'");
        }
        else
        {
          stmt = conn.prepareStatement("SELECT tag " +
	   				               "FROM rc_backup_files " +
	   				              "WHERE (file_type = 'PIECE' or file_type = 'DATAFILE') "  +
	   				                "and status = 'AVAILABLE'");
        }
      }
      else if (conn == m_targetConn)
      {
        // Before 10g the target view holds only this database, so no dbid filter is needed.
        stmt = conn.prepareStatement("SELECT unique(tag) FROM v$backup_piece");
      }
      else
      {
        // The catalog can hold several databases, so its pre-10g query is limited by dbid.
        stmt = conn.prepareStatement("SELECT unique(tag) FROM " +
                                     "rc_backup_piece WHERE db_id = ?");
        stmt.setLong(1, getDbid()); 
      }
        
      // Even after an SQLException, the tags read so far are cached below, and later calls return
      // them without querying again.
      rs = stmt.executeQuery();
      while(rs.next())
      {
        // Null and empty tags are dropped, so untagged backups never appear in the list.
        String tag = rs.getString(1);
        if(tag != null && tag.length() > 0)
          tagVector.add(tag);
      }  
      stmt.close();
    }
    catch (SQLException e)
    {
      m_logger.error("RecoverObject.getBackupTags() SQLException: " + e);
    }
    // don't close conn if it is from repository
    finally
    {
	    JDBCUtil.close(stmt, rs);
    }
  
    // An empty result becomes a zero-length array, which is cached like any other result.
    backupTags = new String[tagVector.size()];
    tagVector.copyInto(backupTags);
    tagVector.removeAllElements();
  
    return backupTags;
  }

  public boolean getRestoreValidate()
  {
    return getRecoverOptions().getRestoreValidate();
  }
  
  public void setRestoreValidate(boolean validate)
  {
    getRecoverOptions().setRestoreValidate(validate);
  }

  public boolean getSkipRename()
  {
    return getRecoverOptions().getSkipRename();
  }

  public void resetSkipRename()
  {
    getRecoverOptions().resetSkipRename();
  }

  public boolean isWithinFlashbackRange()
  {
    return getRecoverOptions().isWithinFlashbackRange();
  }

  /**
  * initialize flashback range in target DB
  */
  public void initializeFlashbackRange()
  {
    // already initialized
    if(getOldestFlashbackTimeByDate() != null)
      return;

    // Runs only once a flashback time is missing; after a successful read the check above returns
    // at once on later calls.
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
      {
        // Reads from the target connection. Only the first row is used. If there is no row or the
        // query fails, the oldest time stays null, so the next call queries again.
        stmt = m_targetConn.prepareStatement("SELECT oldest_flashback_scn, " +
                                           "oldest_flashback_time " +
                                           "from v$flashback_database_log");

        rs = stmt.executeQuery();
        if(rs.next())
        {
          setOldestFlashbackSCN(rs.getLong(1));
          setOldestFlashbackTime(rs.getTimestamp(2));
        }
        stmt.close();
      }
    catch (SQLException e)
      {
        m_logger.error("RecoverObject.initializeFlashbackRange() "+
                       "SQLException: " + e);
      }
      finally
      {
        JDBCUtil.close(stmt, rs);
      }
  }

  public String getUseFlashback()
  {
    return getRecoverOptions().getUseFlashback();
  }

  public void setUseFlashback(String use)
  {
    getRecoverOptions().setUseFlashback(use);
  }

  /**
   * Private because the oldest flashback point is only set from the database view in
   * initializeFlashbackRange.
   */
  private void setOldestFlashbackSCN(long scn)
  {
    getRecoverOptions().setOldestFlashbackSCN(scn);
  }

  public long getOldestFlashbackSCN()
  {
    return getRecoverOptions().getOldestFlashbackSCN();
  }


  private void setOldestFlashbackTime(Date time)
  {
    getRecoverOptions().setOldestFlashbackTime(time);
  }

  public Date getOldestFlashbackTimeByDate()
  {
    return getRecoverOptions().getOldestFlashbackTimeByDate();
  }


  /**
   * String form of the same oldest flashback time that getOldestFlashbackTimeByDate returns as a
   * Date.
   */
  public String getOldestFlashbackTime()
  {
    return getRecoverOptions().getOldestFlashbackTime();
  }

  public boolean getOpenReadOnly()
  {
    return getRecoverOptions().getOpenReadOnly();
  }

  public void setOpenReadOnly(boolean readonly)
  {
    getRecoverOptions().setOpenReadOnly(readonly);
  }

  public boolean getRestorePITControlfile()
  {
    return getRecoverOptions().getRestorePITControlfile();
  }

  public void setRestorePITControlfile(boolean restore)
  {
    getRecoverOptions().setRestorePITControlfile(restore);
  }

  public String getAuxLocation()
  {
    return getRecoverOptions().getAuxLocation();
  }

  public void setAuxLocation(String loc)
  {
    getRecoverOptions().setAuxLocation(loc);
  }

  public boolean getBackupTSPITR()
  {
    return getRecoverOptions().getBackupTSPITR();
  }
  
  public void setBackupTSPITR(boolean doBackup)
  {
    getRecoverOptions().setBackupTSPITR(doBackup);
  }

  public String getRenameType()
  {
    return getRecoverOptions().getRenameType();
  }

  public void setRenameType(String type)
  {
    getRecoverOptions().setRenameType(type);
  }

  public String getCommonDir()
  {
    return getRecoverOptions().getCommonDir();
  }

  public void setCommonDir(String dir)
  {
    getRecoverOptions().setCommonDir(dir);
  }

  public void renameFilesWithDir(String dir)
  {
    getRecoverOptions().renameFilesWithDir(dir);
  }

  public Vector getNewDirs()
  {
    return getRecoverOptions().getNewDirs();
  }

  public boolean getUpdateControlfile()
  {
    return getRecoverOptions().getUpdateControlfile();
  }

  public void setUpdateControlfile(boolean update)
  {
    getRecoverOptions().setUpdateControlfile(update);
  }

  public void setOmfLocation(String loc)
  {
    getRecoverOptions().setOmfLocation(loc);
  }

  @Override
  public String getOmfLocation()
  {
    return getRecoverOptions().getOmfLocation();
  }

  /**
   * Marks each tablespace selected exactly when its name equals one of the given elements and
   * clears all others, so an empty vector deselects everything. The cost grows with both list
   * sizes.
   */
  public void setSelectedTablespaces(Vector selected)
  {
    TablespaceItem[] tablespaces = getTablespaces();
    for(int i = 0; i < tablespaces.length; i++)
    {
      boolean found = false;
      for(int j = 0; j < selected.size(); j++)
      {
        if(tablespaces[i].getName().equals(selected.elementAt(j)))
        {
          found = true;
          break;
        }
      }
      // Every tablespace is written, so selections not named in the vector are cleared rather than
      // kept.
      tablespaces[i].setSelected(found);
    }
  }
  
  
  // check TSPITR dependency
  public void checkTSPITRDependency()
  {
    // Checks that the selected tablespaces form a closed set. A row is reported when exactly one
    // tablespace of a dependency pair is selected.
    StringBuffer sqlBuf = new StringBuffer();
    ArrayList<String> bindParams = new ArrayList<String>();
    StringBuffer paramStrBuf = new StringBuffer();

    int numBindParams=0;
    TablespaceItem[] tablespaces = getTablespaces();
    for(int i = 0; i < tablespaces.length; i++)
    {
      if(tablespaces[i].getSelected())
      {
        bindParams.add(tablespaces[i].getName());
        // Builds one placeholder per selected tablespace; for example two selections give "?,?".
        if(numBindParams == 0)
        {
          paramStrBuf.append("?");
        }
        else
        {
          paramStrBuf.append(",?");
        }
        numBindParams++;
      }
    }
    // The same placeholder list is used in all four IN clauses, so two selections need eight bind
    // values.
    String paramStr = paramStrBuf.toString();

    sqlBuf.append("SELECT ts1_name, ts2_name, reason FROM ");
    sqlBuf.append("sys.ts_pitr_check where ( ts1_name IN (");
    sqlBuf.append(paramStr);
    sqlBuf.append(") AND ts2_name NOT IN (");
    sqlBuf.append(paramStr);
    sqlBuf.append(") ) OR ( ts1_name NOT IN (");
    sqlBuf.append(paramStr);
    sqlBuf.append(") AND ts2_name IN (");
    sqlBuf.append(paramStr);
    sqlBuf.append(") )");

    PreparedStatement stmt = null;
    ResultSet rs = null;

    // The result list is cleared or created before the query, so it holds only this check's
    // findings.
    if (validationErrors == null) {
      validationErrors = new Vector();
    } else {
      validationErrors.removeAllElements();
    }

    try
     {
        String sql = sqlBuf.toString();
        stmt = m_targetConn.prepareStatement(sql);

        // The index runs on through all four loops, binding the same names in order to the four IN
        // lists as they appear in the SQL.
        int i = 1;
        for(String s : bindParams)
        {
          stmt.setString(i++, s);
        }

        for(String s : bindParams)
        {
          stmt.setString(i++, s);
        }

        for(String s : bindParams)
        {
          stmt.setString(i++, s);
        }

        for(String s : bindParams)
        {
          stmt.setString(i++, s);
        }

        rs = stmt.executeQuery();

        while(rs.next())
        {
          String ts1 = rs.getString(1);
          String ts2 = rs.getString(2);

          String reason = rs.getString(3);

          // When ts2_name is "-1" only ts1 is reported; otherwise the pair is joined with a space.
          // The reason always follows as its own entry, so entries come in pairs.
          if(ts2.equals("-1"))
          {
            validationErrors.add(ts1);
          }
          else
          {
            validationErrors.add(ts1 + " " + ts2);
          }
          validationErrors.add(reason);
        }
        stmt.close();
      }
     catch (SQLException e)
      {
        m_logger.error("RecoverObject.checkTSPITRDependency() "+
                       "SQLException: " + e);
        // On failure the exception text is added as a single entry, breaking the pairing used for
        // rows.
        validationErrors.add(e.toString());
      }
      finally
      {
        JDBCUtil.close(stmt, rs);
      }
  }
  
  /**
   * Returns the live vector, so its contents change with later checks and incarnation lookups.
   */
  public Vector getValidationErrors()
  {
    return validationErrors;
  }
  
  public void removeAllValidationErrors()
  {
    validationErrors.removeAllElements();
  }
  
  public String getBmrType()
  {
    return getRecoverOptions().getBmrType();
  }

  public void setBmrType(String type)
  {
    getRecoverOptions().setBmrType(type);
  }

  public boolean getValidateDatabase()
  {
    return getRecoverOptions().getValidateDatabase();
  }

  public void setValidateDatabase(boolean validate)
  {
    getRecoverOptions().setValidateDatabase(validate);
  }

  public boolean getValidateBMR()
  {
    return getRecoverOptions().getValidateBMR();
  }

  public void setValidateBMR(boolean validate)
  {
    getRecoverOptions().setValidateBMR(validate);
  }

  public boolean getExcludeStandby()
  {
    return getRecoverOptions().getExcludeStandby();
  }

  public void setExcludeStandby(boolean excludeStandby)
  {
    getRecoverOptions().setExcludeStandby(excludeStandby);
  }

  // exclude standby should be shown for 11.2.0 and higher primary
  public boolean getShowExcludeStandby()
  {
    // True only for 11.2 and later databases whose role is PRIMARY.
    return isDB112orHigher() ? getDatabaseRole().equals("PRIMARY") ?
                               true : false : false;
  }

  // restrict user to only edit Block ID only in a certain situation
  public boolean isBlockIDColumnReadOnly()
  {
    // The block ID column is read-only only when the block media recovery type is
    // "corruption_list".
    return getBmrType().equals("corruption_list") ? true : false;
  }

  public String getFileSrc()
  {
    return getRecoverOptions().getFileSrc();
  }
  
  public void setFileSrc(String src)
  {
    getRecoverOptions().setFileSrc(src);
  }

  public String getFromAutoBackup()
  {
    return getRecoverOptions().getFromAutoBackup();
  }
  
  public void setFromAutoBackup(String from)
  {
    getRecoverOptions().setFromAutoBackup(from);
  }

  public String getFromRC()
  {
    return getRecoverOptions().getFromRC();
  }
  
  public void setFromRC(String from)
  {
    getRecoverOptions().setFromRC(from);
  }

  public String getBackupType()
  {
    return getRecoverOptions().getBackupType();
  }
  
  public void setBackupType(String type)
  {
    getRecoverOptions().setBackupType(type);
  }

  public String getBackupHandle()
  {
    return getRecoverOptions().getBackupHandle();
  }
  
  public void setBackupHandle(String handle)
  {
    getRecoverOptions().setBackupHandle(handle);
  }

  public String getDeviceType()
  {
    return getRecoverOptions().getDeviceType();
  }
  
  public void setDeviceType(String type)
  {
    getRecoverOptions().setDeviceType(type);
  }

  public boolean getFromRecoveryArea()
  {
    return getRecoverOptions().getFromRecoveryArea();
  }
  
  public void setFromRecoveryArea(boolean fromRecoveryArea)
  {
    getRecoverOptions().setFromRecoveryArea(fromRecoveryArea);
  }
  
  /**
   * These autobackup and tape accessors go to the superclass backup configuration, not to
   * RecoverOptions.
   */
  public String getAutoBackupLocation()
  {
    return getCurrentConfig().getDiskAutoBackupLoc();
  }

  public void setAutoBackupLocation(String loc)
  {
    getCurrentConfig().setDiskAutoBackupLoc(loc);
  }
  
  public String getTapeParms()
  {
    return getCurrentConfig().getTapeParms();
  }
  
  public void setTapeParms(String parms)
  {
    getCurrentConfig().setTapeParms(parms);
  }
  
  /**
   * Reads through getOracleHome but writes through setOracleHome2, so the two sides use different
   * superclass methods.
   */
  public String getOH()
  {
    return getOracleHome();
  }
  
  public void setOH(String oh)
  {
    setOracleHome2(oh);
  }

  public boolean getNewHomeRequired()
  {
    return getRecoverOptions().getNewHomeRequired();
  }
  
  public void setNewHomeRequired(boolean req)
  {
    getRecoverOptions().setNewHomeRequired(req);
  }

  public boolean getSYSPasswordRequired()
  {
    return getRecoverOptions().getSYSPasswordRequired();
  }
  
  public void setSysPassword(String pwd)
  {
    getRecoverOptions().setSysPassword(pwd);
  }

  public String getSysPassword()
  {
    return getRecoverOptions().getSysPassword();
  }

  /**
   * Returns a fixed mask whenever a password is set, so the page never receives the real value.
   */
  public String getSysSecretPassword()
  {
    if ((getSysPassword() != null) && !getSysPassword().equals(""))
    {
      return "******";
    }
    else
    {
      return "";
    } 
  }

  /**
   * The mask and null are ignored, so submitting the masked field unchanged keeps the stored
   * password.
   */
  public void setSysSecretPassword(String pwd)
  {
    if ((pwd != null) && !pwd.equals("******"))
    {
      setSysPassword(pwd);
    }
  }
  
  public void setSysPassword2(String pwd)
  {
    getRecoverOptions().setSysPassword2(pwd);
  }

  public String getSysPassword2()
  {
    return getRecoverOptions().getSysPassword2();
  }

  /**
   * Second password field, masked the same way as the first.
   */
  public String getSysSecretPassword2()
  {
    if ((getSysPassword2() != null) && !getSysPassword2().equals(""))
    {
      return "******";
    }
    else
    {
      return "";
    } 
  }

  /**
   * Ignores the mask and null, like setSysSecretPassword.
   */
  public void setSysSecretPassword2(String pwd)
  {
    if ((pwd != null) && !pwd.equals("******"))
    {
      setSysPassword2(pwd);
    }
  }

  /**
   * RecoverOptions compares the two entered passwords.
   */
  public boolean isSysPasswordMatch()
  {
    return getRecoverOptions().isSysPasswordMatch();
  }
  
  public String getSpfileName()
  {
    return getRecoverOptions().getSpfileName();
  }
 
  public void setSpfileName(String name)
  {
    getRecoverOptions().setSpfileName(name);
  }

  /**
   * Keeps the Oracle home from before any edits, inside RecoverOptions.
   */
  public void saveOrigOracleHome()
  {
    getRecoverOptions().saveOrigOracleHome();
  }

  public void saveOrigSpfileName()
  {
    getRecoverOptions().saveOrigSpfileName();
  }
  
  /**
   * Retrieve the default spfile dir (with delimiter at the end) from ROOH_Config
   */
   protected String getDefaultSpfileDirWithDelimiter()
  {
     // Takes the default spfile directory from the configuration and returns it in the
     // directory-plus-delimiter form.
     ROOHConfig roohConfig = getROOHConfig();
    
     return getDefaultDirWithDelimiter(roohConfig.getDefaultSpfileDir());
  }
  
  /**
   * Chooses the parameter-file subdirectory by the path's own separator style. A path whose last
   * separator is a backslash gets "database" plus a backslash after RecoverOptions.appendDir; any
   * other separator gets "dbs" plus that separator. A path with no separator gives "".
   */
  public static String getDefaultDirWithDelimiter(String oracleHome)
  {
    // The character found at this index is reused as the trailing delimiter, so the result keeps
    // the input's separator style.
    int index = RecUtils.findLastSeparator(oracleHome);
    String dir = "";

    if(index >= 0)
     {
        char delimiter = oracleHome.charAt(index);

        if (delimiter == '\\')
          dir = RecoverOptions.appendDir(oracleHome, "database") + delimiter;
        else
          dir = RecoverOptions.appendDir(oracleHome, "dbs") + delimiter;
     }
    
    return dir;
  }
  
  /**
   *  Get the default init ora file path + name
   */
  private String getDefaultInitOraFileName()
  {
    // Builds "init" + SID + ".ora" in the default init file directory. For example, directory
    // "/oh/dbs/" and SID "orcl" give "/oh/dbs/initorcl.ora". An empty directory gives "".
    String initName = "";
    
    ROOHConfig roohConfig = getROOHConfig();
    String dir = getDefaultDirWithDelimiter(roohConfig.getDefaultInitOraFileDir());
    
    if (dir.length() > 0)
      initName = dir + "init" + getSid() + ".ora";
    
    return initName;
  }
  
  public void initSpfileName()
  {
    getRecoverOptions().initSpfileName();
  }

  public String[] getControlfiles()
  {
    return getRecoverOptions().getControlfiles();
  }

  public String[] getOrigCFs()
  {
    return getRecoverOptions().getOrigCFs();
  }

  /**
   * Without a target connection, RecoverOptions makes default controlfile names, but only when
   * none exist yet. Otherwise the raw control_files parameter is passed on, which is null if the
   * query fails or returns no row.
   */
  public void initCfNames()
  {
    if (m_targetConn == null)
    {
      if (getControlfiles() == null)
        getRecoverOptions().initControlfiles();
      return;
    }

    String filenames = null;

    PreparedStatement stmt = null;
    ResultSet rs = null;
    Vector tableVector = new Vector();
  
    try
     {
      // The parameter value holds all controlfile names in one string;
      // RecoverOptions.setControlfiles receives it unsplit.
      stmt = m_targetConn.prepareStatement("SELECT value from v$parameter where name = 'control_files'");
      rs = stmt.executeQuery();
      if(rs.next())
      {
        filenames = rs.getString(1);
      }
     }
    catch (SQLException e)
     {
        m_logger.error("RecoverObject.initCfNames() SQLException: " + e);
     }
    finally
    {
	    JDBCUtil.close(stmt, rs);
    }

    getRecoverOptions().setControlfiles(filenames);
  }

  /**
   * The spfile script is built here; every other object type is generated by RecoverOptions and
   * copied back. Building a channel command can run a remote RMAN test when a tape device is
   * configured, so this call can reach the host.
   */
  public void generateRmanScript()
  {
    // For a controlfile restore, RecoverOptions is given the channel text before it generates the
    // script.
    if(getRecoverOptions().getObjectType().equals("controlfile"))
    {
      String channelCommand = getChannelAllocationCommand();
      getRecoverOptions().setChannelCommand(channelCommand);
    }

    if (getRecoverOptions().getObjectType().equals("spfile"))
    {
      String script = getRestoreSPFILECommand();

      // append the extra startup commands, if any
      String rmanStartupScript = getRmanStartupScript();
      // The optional startup text goes after the script, whose last command is shutdown immediate.
      if(rmanStartupScript != null)
      {
        script = script + rmanStartupScript; 
      }
      setRmanScript(script);
    }
    else 
    {
      getRecoverOptions().generateRmanScript();
      setRmanScript(getRecoverOptions().getRmanScript());
    }
  }
  
  /**
   * extra rman commands appended to the spfile restore script
   */
  public String getRmanStartupScript()
  {
	  return m_rmanStartupScript;
  }

  /**
   * extra rman commands appended to the spfile restore script
   */
  public void setRmanStartupScript(String rmanStartupScript)
  {
	  m_rmanStartupScript = rmanStartupScript;
  }
  
  /**
   * Builds the spfile restore script: startup force nomount, any decryption commands, a run block
   * with channels and the restore command, then shutdown immediate. The source is the catalog if
   * "true", else autobackup if "true", else an explicit backup handle.
   */
  private String getRestoreSPFILECommand()
  {
    StringBuffer script = new StringBuffer();
    // startup force nomount to lock out other sessions
    script.append("startup force nomount;\n");

    getRecoverOptions().getCmdForDecryption(script);

    // With the catalog, the restore can be narrowed by tag, handle or until time; any other backup
    // type restores without a qualifier.
    if ("true".equals(getFromRC()))
    {
      script.append("run {\n");

      // Channels and RMAN command need to be in the same "run {}".
      // channel(s)
      script.append(getChannelAllocationCommand());

      // don't specify spfile name if it is default
      if(!getRecoverOptions().isSpfileNameDefault())
      {
        script.append("restore spfile to ");
        script.append(quoteRmanString(getSpfileName()));
      }
      else
      {
        script.append("restore spfile");
      }

      // For example, tag WEEKLY with a default spfile name, a disk channel only and no decryption
      // text gives "startup force nomount;", "run {", "allocate channel oem_restore_disk type
      // disk;", "restore spfile from tag 'WEEKLY';", "}", "shutdown immediate;".
      if(getBackupType().equals("tag"))
      {
        script.append(" from tag ");
        script.append(quoteRmanString(getBackupTag()));
        script.append(";\n");
      }
      else if(getBackupType().equals("handle"))
      {
        script.append(" from ");
        script.append(quoteRmanString(getBackupHandle()));
        script.append(";\n");
      }
      else if(getBackupType().equals("time"))
      {
        script.append(" until time ");
        // The catalog branch formats the time with getDateTimeStr, while the autobackup branch
        // below uses getDateStr.
        script.append(getDateTimeStr(getUntilTime()));
        script.append(";\n");
      }
      else
      {
	      script.append(";\n");
      }
      script.append("}\n");
    }
    else if (getFromAutoBackup().equals("true"))
    {
      // A null location is replaced by "" so the length check that follows works.
      if (getAutoBackupLocation() == null)
      {
        setAutoBackupLocation ("");
      }

      // Only a non-empty disk location emits the autobackup format command, and it writes the
      // configured full format string.
      if (getAutoBackupLocation ().length () > 0)
      {
        script.append("set controlfile autobackup format " +
                      "for device type disk to '");
        script.append(getCurrentConfig().getDiskAutoBackupFormat());
        script.append("';\n");
      }

      script.append("run {\n");
      
      // Channels and RMAN command need to be in the same "run {}".
      // channel(s)
      script.append(getChannelAllocationCommand());

      // With a recovery area the autobackup is searched there, and the unique database name is
      // given as db_name.
      if(getRecoveryArea().length() > 0)
      {
        // don't specify spfile name if it is default
        if(!getRecoverOptions().isSpfileNameDefault())
        {
          script.append("restore spfile to ");
          script.append(quoteRmanString(getSpfileName()));
          script.append(" from autobackup recovery area='");
        }
        else
        {
          script.append("restore spfile from autobackup recovery area='");
        }
        script.append(getRecoveryArea());
        script.append("' db_name='");
        script.append(getDbUniqueName());
        script.append("'");
      }
      else
      {
        // don't specify spfile name if it is default
        if(!getRecoverOptions().isSpfileNameDefault())
        {
          script.append("restore spfile to ");
          script.append(quoteRmanString(getSpfileName()));
          script.append(" from autobackup");
        }
        else
        {
          script.append("restore spfile from autobackup");
        }
      }
      if(getBackupType().equals("time"))
      {
        script.append(" until time ");
        script.append(getDateStr(getUntilTime()));
        script.append(";\n");
      }
      else
      {
	      script.append(";\n");
      }
      script.append("}\n");
    }
    else
    {
      // Neither catalog nor autobackup: the spfile is restored from the backup handle the user
      // entered.
      script.append("run {\n");
      
      // channel(s) and RMAN command need to be in the same "run {}".
      // channel(s)
      script.append(getChannelAllocationCommand());
    
      // don't specify spfile name, if it is default
      if(!getRecoverOptions().isSpfileNameDefault())
      {
        script.append("restore spfile to ");
        script.append(quoteRmanString(getSpfileName()));
        script.append(" from ");
      }
      else
      {
        script.append("restore spfile from ");
      }
      script.append(quoteRmanString(getBackupHandle()));
      script.append(";\n");

      script.append("}\n");
    }
    //shutdown immediate after spfile restore
    script.append("shutdown immediate;\n");
	  
    // Every branch ends with shutdown immediate, after the run block.
    return script.toString();
  }

  /**
   * Wraps in single quotes, or in double quotes when the value itself contains a single quote. For
   * example, WEEKLY gives 'WEEKLY' and O'NEIL gives "O'NEIL".
   */
  private static String quoteRmanString(String value)
  {
    if (value != null && value.indexOf("'") > -1)
      return "\"" + value + "\"";
    return "'" + value + "'";
  }

  /**
   * A tape channel is included only when a tape device is configured and the trial allocation
   * succeeds. The disk channel is always added after it.
   */
  private String getChannelAllocationCommand()
  {
    StringBuffer script = new StringBuffer();

    getDbStatus();
    
    BackupConfig currentConfig = getCurrentConfig();

    // Only this branch can start a remote RMAN run, through getSbtChannelValid.
    if(currentConfig.getTapeDeviceConfigured())
    {

      String sbtChannel = getSbtChannelValid(getTapeParms());
      if(sbtChannel != null)
        script.append(sbtChannel).append("\n");
    }

    // Disk channel is always necessary because we use it to restore spfile
    // or controlfile
    script.append("allocate channel oem_restore_disk type disk;\n");
    
    return script.toString();
  }

  /**
   * Tests a tape channel by running a small RMAN script on the host and returns the bare allocate
   * statement only if the exit code is 0, otherwise null.
   */
  private String getSbtChannelValid(String tapeParms)
  {
    StringBuffer script = new StringBuffer();
    
    // For spfile restores the trial is wrapped in startup force nomount and shutdown immediate,
    // matching the state the real spfile script runs in.
    if(getObjectType().equals("spfile"))
    {
      script.append("startup force nomount;\n");
    }

    String sbtChannel = null;
    // Non-empty parameters use the tape_parms channel name and are quoted like quoteRmanString;
    // empty parameters allocate a plain sbt channel.
    if (tapeParms.length() > 0)
    {
      if (tapeParms.indexOf("'") > -1)
        sbtChannel = "allocate channel oem_restore_tape_parms type " +
                     "sbt parms \"" + tapeParms + "\";";
      else
        sbtChannel = "allocate channel oem_restore_tape_parms type " +
                     "sbt parms '" + tapeParms + "';";
    }
    else
    {
      sbtChannel = "allocate channel oem_restore_tape type sbt;";
    }
    
    // Only the test script gets the run block; the returned string is just the allocate statement,
    // which the caller places inside its own run block.
    script.append("run { ").append(sbtChannel).append("}\n");
    
    if(getObjectType().equals("spfile"))
    {
      script.append("shutdown immediate;\n");
    }

    m_logger.debug("script= "+script);

    // Element 0 of the remote result is the exit code as text.
    ArrayList result = rmanScriptRemoteOp(script.toString());
    String exitVal = (String)result.get(0);
    int errCode = Integer.parseInt(exitVal);

    m_logger.debug("RecoverObject.getSbtChannelValid return code = "+
                   errCode);

    if(errCode == 0)
    {
      return sbtChannel;
    }
    else
    {
      return null;
    }
  }

  // provide the option of opening DB to resetlogs or not
  private String getOpenDbOption()
  {
    return getRecoverOptions().getOpenDbOption();
  }

  /**
   * Because of operator precedence the condition reads: for restore_only on 10.2 or later, a job
   * counts as BkpMgmt when validate preview is not "none"; in every other case it follows
   * getRestoreValidate. For example, restore_only on 10.2 with preview "validate" gives BkpMgmt.
   * Everything else is Recovery.
   */
  @Override
  public String getJobType()
  {
    if ( getOperationType ().equals ("restore_only") && isDB102orHigher() ?
         !getValidatePreview ().equals ("none") : getRestoreValidate ())
    {
      return "BkpMgmt";
    }
    else
    {
      return "Recovery";
    }
  }

  /**
   * The job type is part of the generated unique name, so it should be settled before this runs.
   */
  public void setDefaultUniqueJobName()
  {
    int id = getNextID();
    setJobName(getUniqueJobName(getJobType(), id));
  }

  @Override
  public Parameter[] getJobParameters() throws Exception
  {
    // Builds the job parameter list. Recovery jobs also get a run_state and related values chosen
    // by object type. Every job gets db_name, two script placeholders, optional SYSDBA credential
    // lookup and optional encryption passwords.
    Vector paramVector = new Vector();

    paramVector.add(new Parameter("db_connect_string", getTNSDescriptor()));
    
    if (getJobType().equals ("Recovery"))
    {
      if( isDataRecovery() )
      {
        // run_state refers to the initial state, which is not known here;
        // the parameter is mandatory, so it is set to UNKNOWN

        paramVector.add(new Parameter("run_state", "UNKNOWN"));

        // get DB version
        paramVector.add(new Parameter("target_version", getDbVersion()));

        // get DBID
        long dbid = getDbid(); 
        // The dbid is passed only when it is known, meaning positive.
        if(dbid > 0)
        {
          String dbidStr = Long.toString(dbid);
          paramVector.add(new Parameter("dbid", dbidStr));
        }
          
        if ( getFromRC ().equals("true") )
        {    
          paramVector.add(new Parameter("use_rcvcat", "YES"));
          // Catalog user name and password are escaped for single quotes; the connect string is
          // passed as it is.
          String rcvcat_username = DBVerifyRemoteOp.escapeSingleQuotes(getRcUsername());
          String rcvcat_password = DBVerifyRemoteOp.escapeSingleQuotes(getRcPassword());
          String rcvcat_connect_string = getRcConnStr();
          
          paramVector.add(new Parameter("rcvcat_username", rcvcat_username));
          paramVector.add(new Parameter("rcvcat_password", rcvcat_password));
          paramVector.add(new Parameter("rcvcat_connect_string", rcvcat_connect_string));
        }
        else
        {
          paramVector.add(new Parameter("use_rcvcat", "NO"));
        }
      }
      else if (getObjectType ().equals ("database") || getObjectType ().equals ("cdb_root"))
      {
        // Restoring a point-in-time controlfile starts from NOMOUNT and needs the dbid when it is
        // known.
        if( getRecoverOptions ().useRestorePITControlfile () )
        {
          // go to nomount first when restoring the point-in-time controlfile
          paramVector.add(new Parameter("run_state", "NOMOUNT"));
          
          // get DBID
          long dbid = getDbid();          
          if(dbid > 0)
          {
            String dbidStr = Long.toString(dbid);
            paramVector.add(new Parameter("dbid", dbidStr));
          }
        }
        else if ( getAlMode ().equals ("ARCHIVELOG") &&
            getDBOperationType ().equals ("restore_only") &&
            getRenameType ().equals ("COMMON") &&
            !getUpdateControlfile (
            ) )
        {
          // in this case, we cannot specified the required parameters for online rename
          paramVector.add (new Parameter ("run_state", "UNKNOWN"));
        }
        else
        {
          // All remaining database and cdb_root cases start from MOUNTED.
          paramVector.add(new Parameter("run_state", "MOUNTED"));
        }

        //blackout_target_type
        if ( isRacTarget () )
        {
          // RAC targets are blacked out as a whole rac_database, whatever the current target type
          // is.
          paramVector.add (new Parameter ("blackout_target_type", "rac_database"));
        }
        else
        {
          paramVector.add (new Parameter ("blackout_target_type", getTargetType ()));
        }
        
        // open db option for blackout restoration
        String openDbOption = getOpenDbOption();
        // The open option is added only when RecoverOptions gives a non-empty value.
        if(openDbOption.length() > 0)
        {
          paramVector.add(new Parameter("open_db_option", openDbOption));
        }
      }
      else
      {
        // Any other object type in a Recovery job runs with the database OPEN.
        paramVector.add(new Parameter("run_state", "OPEN"));
      }
    }

    // we always pass db_name
    paramVector.add(new Parameter("db_name", getDatabaseName()));

    // placeholder for including rman perl script in ad-hoc jobs
    paramVector.add(new Parameter("rman_perl_script"));

    // placeholder for including rman modified perl script in ad-hoc jobs
    paramVector.add(new Parameter("modified_rman_perl_script"));

    // For sysdba, user/password will not be available on UI and we 
    // have to look it up from backend
    if (getTargetRole().toUpperCase().equals("SYSDBA"))
    {
      if (m_logger.isDebugEnabled())
      {
        m_logger.debug("RecoverObject.getJobParameters() " +
                       "db_credential_set_name=DBCredsSYSDBA");
      }
      // The job fetches SYSDBA credentials by set name and these three column names rather than by
      // values from this object.
      paramVector.add(new Parameter("db_credential_set_name",
                      "DBCredsSYSDBA"));
      String[] cred_columns =
      {
        "sysDBAUserName",
        "sysDBAPassword",
        "sysDBARole"
      };
      paramVector.add(new Parameter("db_credential_columns",
                      cred_columns));
    }

    // Encryption passwords are passed only when one is set, in the quoted form from the encryption
    // helper.
    if (getEncryptedPassword() != null &&
        getEncryptedPassword().length() > 0)
    {
      paramVector.add(new Parameter("encrypt_passwords",
                                    getRmanEncryption().
                                    getEncryptedPasswordWithQuotes()));
    }
    // The parameters keep the order they were added in.
    Parameter[] params = new Parameter[paramVector.size()];
    paramVector.copyInto(params);

    return params;
  }

  /**
   * Always false here, so the data-recovery branch of getJobParameters is reached only when this
   * method is overridden.
   */
  public boolean isDataRecovery()
  {
    // This is a flag used for jobParameters only
    return false;
  }

  @Override
  protected String[] getLargeJobParameterNames()
  {
    // These names must match the two placeholder parameters in getJobParameters, and their order
    // must match getLargeJobParameterValues.
    String[] name = new String[2];
    name[0] = "rman_perl_script";
    name[1] = "modified_rman_perl_script";

    return name;
  }

  @Override
  protected String[] getLargeJobParameterValues()
  {
    // Only the first placeholder gets the generated Perl; the modified script starts empty.
    String[] value = new String[2];
    value[0] = getLargeJobParameterValue();
    value[1] = "";

    return value;
  }

  /**
   * Produces the Perl that the job runs, and may be called several times. It assigns the escaped
   * RMAN script when there is one, then calls br_recovery for Recovery jobs or br_rman with the
   * catalog flag and connect string for other jobs, and exits with the result.
   */
  @Override
  public String getLargeJobParameterValue()
  {
    // need to return the rman perl script
    // it may be called a few times
    if(getJobType().equals("Recovery"))
   {
	 StringBuffer perlScript = new StringBuffer();

     String rmanScript = getRmanScript();
      if(rmanScript != null &&
        rmanScript.length() > 0)
      {
        // The script goes inside a double-quoted Perl string, so it is escaped with
        // getEscapedOutputForPerl first.
        perlScript.append("$rman_script=\"").
	      append(RecUtils.getEscapedOutputForPerl(rmanScript)).
        append("\";\n");
      }
   
      perlScript.append("my $result = " +
                      "&br_recovery();\n").append("exit($result);\n");

      return perlScript.toString();
    }
    else
    {
      StringBuffer perlScript = new StringBuffer();

      String rmanScript = getRmanScript();
      if(rmanScript != null &&
      rmanScript.length() > 0)
      {
        perlScript.append("$rman_script=\"").
         append(RecUtils.getEscapedOutputForPerl(rmanScript)).
         append("\";\n");
      }
      perlScript.append("my $result=&br_rman($l_use_rcvcat, " +
                          "$l_db_connect_string);\n").
                         append("exit($result);\n");

      return perlScript.toString();
    }
  }

  
  /**
   * Generates the script only when none exists; otherwise the saved copy is restored as the
   * current script. The catalog connect string is then set from the repository connection, and the
   * spfile restore runs remotely with its result stored.
   */
  public void restoreSpfile()
  {
    if(getRmanScript().length() == 0)
      generateRmanScript();
    else
      setRmanScript(getRmanScriptCopy());

    OracleConnection repConn = getRepConnection();
    initAMRcConnStr(null, (EMConnection)repConn, true);

    ArrayList result = restoreSpfileRemoteOp(getRmanScript()); 
    setRemoteOpResult(result);
  }
  
  /**
   * Runs the spfile restore as numbered steps: step 0 restores the spfile, an optional step
   * creates the password file and saves the Oracle home, and the final step starts the database to
   * MOUNT. With a password required the steps are 0, 1, 2; without, 0 and 1.
   */
  public void restoreSpfileOps()
  {
    ProcessBean pb = ProcessBean.getProcessBean();
    int step = 0;
    restoreSpfile();
    pb.setLastExecutedStep(step);
    ArrayList result = getRemoteOpResult();
    String exitVal = (String)result.get(0);
    int errCode = Integer.parseInt(exitVal);
    String errMsg = (String)result.get(1);
    // Exit codes 0 and 1 both count as success; any other code records the message, closes the
    // repository connection and stops before later steps.
    if(errCode == 1 || errCode == 0)
    {
      pb.setSuccessForStep(step);
    }
    else
    {
      setErrMsg(errMsg);
      closeRepConnection();
      return;
    }
    step++;

    // The results of creating the password file and saving the Oracle home are not checked; the
    // step is marked done once both calls return.
    if (this.getSYSPasswordRequired())
    {
      createPasswordFile();
      saveOracleHome();
      pb.setLastExecutedStep(step);
      // Save oracle home first, and then set this step done.
      pb.setSuccessForStep(step);
      step++;
    }

    startDbToMountRemoteOp();
    pb.setLastExecutedStep(step);
    result = getRemoteOpResult();
    exitVal = (String)result.get(0);
    errCode = Integer.parseInt(exitVal);
    // The final message joins the restore output with the mount output and is written to both the
    // error message and element 1 of the result.
    errMsg = errMsg + (String)result.get(1);
    setErrMsg(errMsg);
    result.set(1, errMsg);
    
    if(errCode == 1 || errCode == 0)
    {
      pb.setSuccessForStep(step);
    }
    else
    { 
      // exit code 1 is accepted as a warning
      closeRepConnection();
      return;
    }
    // The repository connection is closed on both the success and the failure path.
    closeRepConnection();
  }

  /**
   * Uses the same script choice as restoreSpfile, restores with the controlfile names from
   * RecoverOptions, then refreshes the database status remotely before closing the repository
   * connection.
   */
  public void restoreControlfile()
  {
    if(getRmanScript().length() == 0)
      generateRmanScript();
    else
      setRmanScript(getRmanScriptCopy());

    setRemoteOpResult(restoreControlFileRemoteOp(getRmanScript(), 
                                                 getRecoverOptions().getCfNames()));

    getDbStatusRemoteOp();

    closeRepConnection();  
  }

  /**
   * Returns the shared static array itself, not a copy.
   */
  public String[] getHoursListSource()
  {
    return s_hours;
  }
  
  public String[] getMinutesListSource()
  {
    return s_minutes;
  }

  // initialize corruption check list
  public void initializeBlockCorruptions(DatafileItem[] datafiles)
  {
    // Appends each corrupt block range to the block list of the matching datafile and counts how
    // many distinct files are affected.
    PreparedStatement stmt = null;
    DatafileItem item = null;
    ResultSet rs = null;
    
    try
     {
        stmt = getTargetConnection().prepareStatement("SELECT file#, block#, " +
                                                      "blocks " +
                                           "FROM v$database_block_corruption");
                                           
        rs = stmt.executeQuery();
        Vector dfVector = new Vector();
        
        Integer fileNumObj = null;
        // For example, rows (5, 10, 1) and (5, 20, 3) give file 5 the list "10,20-22" and count
        // one corrupted file.
        while(rs.next())
        {
          int fileNum = rs.getInt(1);
          int blockNum = rs.getInt(2);
          int blocks = rs.getInt(3);
          
          fileNumObj = new Integer(fileNum);
          // Integer equality in contains keeps each file number only once in the count.
          if(!dfVector.contains(fileNumObj))
            dfVector.add(fileNumObj);
            
          for(int i = 0; i < datafiles.length; i++)
          {
            item = datafiles[i];
            if(item.getFileNum() == fileNum)
            {
              if(item.getBlockNums().length() > 0)
              {
                // A run of several blocks is written as first-last, where last is first plus count
                // minus one.
                if(blocks > 1)
                {
                  item.setBlockNums(item.getBlockNums() + "," + blockNum +
                                    "-" + (blockNum + blocks - 1));
                }
                else
                {
                  item.setBlockNums(item.getBlockNums() + "," + blockNum);
                }
              }
              else
              {
                if(blocks > 1)
                {
                  item.setBlockNums(blockNum + "-" + (blockNum + blocks - 1));
                }
                else
                {
                  item.setBlockNums(blockNum + "");
                }
              }
              // Only the first datafile with this file number is updated.
              break;
            }
          }
        }
        // The count is set only when the whole query succeeds; on failure it keeps its earlier
        // value.
        setNumDFCorrupted(dfVector.size());
      }
    catch (SQLException e)
      {
        m_logger.error("RecoverObject.initializeBlockCorruptions() "+
                       "SQLException: " + e);
        
      }
      
      finally
      {
        JDBCUtil.close(stmt, rs);
      }
  }

  /**
   * getDatafiles is called on every call, but the cached list is built only once from the first
   * result.
   */
  public ArrayList getAllDatafiles()
  {
    // get datafiles to populate datafile selection list
    DatafileItem[] datafiles = getDatafiles();
   
    // populate stored datafile list for the first time
    if(m_allDatafiles == null)
    {
      m_allDatafiles = new ArrayList(datafiles.length);
      for(int i = 0; i < datafiles.length; i++)
      {
        m_allDatafiles.add(datafiles[i]);
      }
    }

    return m_allDatafiles;
  }

  // get corrupted datafiles to populate corrupted datafile selection list
  public ArrayList getCorruptedDatafiles()
  {
      // Block lists are filled in first, so the filter below sees the corruptions just read.
      DatafileItem[] datafiles = getDatafiles();
      initializeBlockCorruptions(datafiles);

      ArrayList corruptedDatafiles = new ArrayList();
      for(int i = 0; i < datafiles.length; i++)
      {
        // Only datafiles with a non-empty block list are returned.
        if(datafiles[i].getBlockNums().length() > 0)
          corruptedDatafiles.add(datafiles[i]);
      }

    return corruptedDatafiles;
  }
  
  /**
   * Builds a new list on every call, unlike getAllDatafiles.
   */
  public ArrayList getAllTablespaces()
  {
    // get tablespaces to populate tablespace selection list
    TablespaceItem[] tablespaces = getTablespaces();
   
    ArrayList allTablespaces = new ArrayList(tablespaces.length);
    for(int i = 0; i < tablespaces.length; i++)
    {
      allTablespaces.add(tablespaces[i]);
    }

    return allTablespaces;
  }


  /**
   * Runs a full database validation through RMAN remotely; the remote result is not kept.
   */
  public void validateDatabase()
  {
    String script = "backup validate noexclude database;\n" ;

    rmanScriptRemoteOp(script);

    closeRepConnection();
  }

  /**
   * Builds the Perl preamble shared by the remote operations: target home and SID from the
   * command-line arguments, database name, environment setup, credentials, connect string and
   * blackout target type. Values are placed in q'...' literals, with single quotes escaped where
   * the code escapes them.
   */
  protected String getRemoteOpCommonStdin()
  {
    StringBuffer stdin = new StringBuffer();

    String dbName = "";

    try
    {
        // An empty database name is replaced by one read from the repository; if that read fails,
        // the name stays "".
        dbName = (StandbyUtil.checkEmpty (getDatabaseName ()) ?
                  RecUtils.getTargetDbName ((EMConnection) m_repConn, m_targetName, m_targetType) :
                  getDatabaseName ());
    }
    catch (SQLException e)
    {
        m_logger.error ("RecoverObject:getRemoteOpCommonStdin Error fetching the DB_UNIQUE_NAME", e);
    }

    // The br_set_target_env call is written after target home, SID and database name are assigned;
    // keep that order when adding lines.
    stdin.
        append("$target_home = $ARGV[0]; \n").
        append("$target_sid = $ARGV[1]; \n").
        append("$db_name = q'").
        append(DBVerifyRemoteOp.escapeSingleQuotes(dbName)).
        append("'; \n").
        append("&br_set_target_env(); \n").
        append("$db_username = q'").
        append(DBVerifyRemoteOp.escapeSingleQuotes(getTargetUserName())).
        append("'; \n").
        append("$db_password = q'").
        append(DBVerifyRemoteOp.escapeSingleQuotes(getTargetPassword())).
        append("'; \n").
        append("$db_role = q'").
        append(getTargetRole().toUpperCase()).
        append("'; \n");

    // db_connect_string may be null for spfile/controlfile restoration
    if (getHost() != null && getPort() != null)
    {
      // The connect string is written only when both host and port are known; otherwise an empty
      // string is assigned.
      stdin.append("$db_connect_string = q'").
            append(getTNSDescriptor()).
            append("'; \n");
    }
    else
    {
      stdin.append("$db_connect_string = '';\n");
    }

    String blackoutTargetType;
    // Any non-RAC target is blacked out as oracle_database.
    if(isRacTarget())
      blackoutTargetType = "rac_database";
    else
      blackoutTargetType = "oracle_database";

    stdin.append("$blackout_target_type = q'").
          append(blackoutTargetType).append("'; \n");

    return stdin.toString();
  }
  
  /**
   * Builds the Perl program for an spfile restore. It sets catalog use, dbid, encryption
   * passwords, target identity, catalog credentials and db_state CLOSED, runs the RMAN script
   * through br_rman, and exits with its code. A non-default spfile name also renames the default
   * init file before RMAN and creates a new one after it.
   */
  public ArrayList restoreSpfileRemoteOp(String rmanScript)
  {
    StringBuffer stdin = new StringBuffer(getRemoteOpCommonStdin());
  
    // Catalog use follows getFromRC, the string flag, not getUseRC.
    if (getFromRC().equals("true"))
    {
      stdin.append("$use_rcvcat = 'YES';\n");
    }
    else
    {
      stdin.append("$use_rcvcat = 'NO';\n");
    }

    if (getDbid() > 0)
    {
      stdin.append("$dbid = ").append(getDbid()).append("; \n");
    }
    
    if (getEncryptedPassword() != null &&
        getEncryptedPassword().length() > 0)
    {
      stdin.append("$encrypt_passwords = q'").
                   append(getRmanEncryption().getEncryptedPasswordWithQuotes()).
                   append("'; \n");
    }

    String targetName = getTargetName();
    String targetType = getTargetType();
    stdin.append("$targetName = q'").
          append (targetName).append ("'; \n");
    stdin.append("$targetType = q'").
          append (targetType).append ("'; \n");


    stdin.append("$rcvcat_username = q'").
          append(DBVerifyRemoteOp.escapeSingleQuotes(getRcUsername())).
          append("'; \n").
          append("$rcvcat_password = q'").
          append(DBVerifyRemoteOp.escapeSingleQuotes(getRcPassword())).
          append("'; \n").
          append("$rcvcat_connect_string = q'").
          append(getRcConnStr()).
          append("'; \n").
          append("$db_state = q'").
          append("CLOSED").
          append("';\n");
    
    // rename init.ora file to avoid oracle complaining two spfiles being
    // specified at startup.
    // don't do it if spfile name is default 
    if(!getRecoverOptions().isSpfileNameDefault())
    {
      // Runs before br_rman, so the existing init file is out of the way when RMAN starts the
      // instance.
      stdin.append("&br_rename_init_ora_file(q'").append(DBVerifyRemoteOp.escapeSingleQuotes(getDefaultInitOraFileName())).append("'); \n");
    }

    stdin.append("$rman_script=\"")
        .append(RecUtils.getEscapedOutputForPerl(rmanScript))
        .append("\";\n").
      append("my $code = " +
             "&br_rman($use_rcvcat, $db_connect_string);\n"); 
    
    // create the init.ora file pointing to the restored spfile
    // don't do it if spfile name is default
    if(!getRecoverOptions().isSpfileNameDefault())
    {
      // Runs after br_rman, so the new init file points at the spfile just restored.
      stdin.append("&br_create_init_ora_file(q'").append(DBVerifyRemoteOp.escapeSingleQuotes(getDefaultInitOraFileName())).append("', q'").append(DBVerifyRemoteOp.escapeSingleQuotes(getSpfileName())).append("'); \n");
    }
    
    stdin.append("exit($code);\n");

    ArrayList result = remoteOp(stdin.toString());

    String exitVal = (String)result.get(0);
    int errCode = Integer.parseInt(exitVal);

    // Remote exit code 4 is reported as 0 and 5 as -1; other codes pass through unchanged.
    if (errCode == 4)
      result.set(0, (new Integer(0)).toString());

    if (errCode == 5)
      result.set(0, (new Integer(-1)).toString());

    return result;
  }

  // restore controlfiles between 'nomount' and 'mount' state
  public ArrayList restoreControlFileRemoteOp(String rmanScript, String controlfile)
  {
    // Restores the controlfile and moves the database to MOUNT in one remote program. For RAC, the
    // instance is first bounced to NOMOUNT, and the program exits early if that bounce fails.
    if (m_logger.isDebugEnabled())
    {
      m_logger.debug("RecoverObject.restoreControlFileRemoteOp()");
    }
    
    StringBuffer stdin = new StringBuffer(getRemoteOpCommonStdin());

    // for RAC, go to nomount before issuing rman
    if (getTargetType().equals("rac_database"))
    {
      // Sets the database name and blackout type again for RAC, replacing the preamble values
      // before the bounce.
      stdin.append("$db_name = q'").
          append(getDatabaseName()).append("'; \n");
      stdin.append("$blackout_target_type = q'").
          append("rac_database").append("'; \n");
      stdin.append("$to_state = q'").
            append("nomount").
            append("';\n").
          append("my $status = &br_bounce_db();\n").
          append("EMD_PERL_DEBUG(\"bounce_db() to NOMOUNT returned $status\n\");\n").
          append("exit($status) if ($status != $main::DBSTATE_SUCCESS_CODE);\n");
    }
    
    // Catalog use follows getFromRC, as in restoreSpfileRemoteOp.
    if (getFromRC().equals("true"))
    {
      stdin.append("$use_rcvcat = 'YES';\n");
    }
    else
    {
      stdin.append("$use_rcvcat = 'NO';\n");
    }
    
    if (getDbid() > 0)
    {
      stdin.append("$dbid = ").append(getDbid()).append("; \n");
    }
    
    // targetName/targetType need to be passed down to the perl script
    String targetName = getTargetName();
    String targetType = getTargetType();
    stdin.append("$targetName = q'").
          append(targetName).append("'; \n");

    stdin.append("$targetType = q'").
          append(targetType).append("'; \n");
    
    if (getEncryptedPassword() != null &&
        getEncryptedPassword().length() > 0)
    {
      stdin.append("$encrypt_passwords = q'").
                   append(getRmanEncryption().getEncryptedPasswordWithQuotes()).
                   append("'; \n");
    }

    // The program exits right after RMAN if its code is non-zero, so the mount bounce below runs
    // only after a successful restore.
    stdin.
      append("$rcvcat_username = q'").
          append(DBVerifyRemoteOp.escapeSingleQuotes(getRcUsername())).
          append("'; \n").
          append("$rcvcat_password = q'").
          append(DBVerifyRemoteOp.escapeSingleQuotes(getRcPassword())).
          append("'; \n").
          append("$rcvcat_connect_string = q'").
          append(getRcConnStr()).
          append("'; \n").
          append("$db_state = q'").
          append("STARTED").
          append("';\n").
      append("$rman_script=\"")
        .append(RecUtils.getEscapedOutputForPerl(rmanScript))
        .append("\";\n").
      append("my $code = " +
             "&br_rman($use_rcvcat, $db_connect_string);\n").
      append("# if rman() returns error, exit\n").
      append("EMD_PERL_DEBUG(\"code=$code\n\");\n").
      append("exit($code) if ($code != 0);\n");

    // move db to 'mount' state here
    stdin.
      append("$to_state = \"mount\";\n").
      append("$db_name = q'").append(getDatabaseName()).append("'; \n").
      append("EMD_PERL_DEBUG(\"assigned to_state to mount\n\");\n").
      append("$code = &br_bounce_db(q'").append(DBVerifyRemoteOp.escapeSingleQuotes(controlfile)).append("');\n").
      append("EMD_PERL_DEBUG(\"bounce_db() to MOUNT returned $code\n\");\n").
      append("exit($code);\n");

    // reset instance name for rac
    if (isRacTarget ())
    {
      // get sid from repository, otherwise it can cause problem for mounting
      // database because of wrong sid
      PreparedStatement stmt = null;
      ResultSet rs = null;
      try
      {
        // For RAC the instance name stored in the repository is read before remoteOp runs, so a
        // corrected SID is in place when the operation starts.
        OracleConnection repConn = getRepConnection ();
        stmt = repConn.prepareStatement ("select b.property_value from mgmt_targets a, " +
                                       "mgmt_target_properties b where a.target_name = ? and " +
                                       "a.target_type = ? and a.target_guid = b.target_guid " +
                                       "and b.PROPERTY_NAME = 'InstanceName'");

        stmt.setString (1, targetName);
        stmt.setString (2, targetType);
        rs = stmt.executeQuery ();
        if (rs.next ())
        {
          String sid = rs.getString (1); 
          String oldSid = getSid();

          // The SID is replaced only when an old SID exists, the stored one differs and the stored
          // one is non-empty; each change is logged as a warning.
          if (oldSid != null && !oldSid.equals (sid) && (sid != null && !sid.equals ("")))
          {
            setSid (sid);
            m_logger.warn ("RecoverObject.restoreControlFileRemoteOp()" +
                           " updating sid:" +
                           " oldSid = " + oldSid + ", sid = " + sid);
          }
        }

        stmt.close();
      }
      catch (SQLException e)
      {
        m_logger.error ("RecoverObject.restoreControlFileRemoteOp() " +
                        "SQLException: " + e);
      }
      finally
      {
      	JDBCUtil.close(stmt, rs);
      }
    }

    ArrayList result = remoteOp(stdin.toString());

    String exitVal = (String)result.get(0);
    int errCode = Integer.parseInt(exitVal);

    // Exit code 4 becomes 0 and 5 becomes -1, the same mapping as the other remote operations.
    if (errCode == 4)
      result.set(0, (new Integer(0)).toString());

    if (errCode == 5)
      result.set(0, (new Integer(-1)).toString());

    return result;
  }
  
  /**
   * Runs the saved copy of the RMAN script through br_recovery on the host, stores the mapped
   * result and closes the repository connection.
   */
  public void recoveryRemoteOp()
  {
    // use the saved copy of the rman script
    setRmanScript(getRmanScriptCopy());
 
    StringBuffer stdin = new StringBuffer(getRemoteOpCommonStdin());

    // Unlike the spfile and controlfile programs, catalog use here follows getUseRC.
    if (getUseRC())
    {
      stdin.append("$use_rcvcat = 'YES';\n");
    }
    else
    {
      stdin.append("$use_rcvcat = 'NO';\n");
    }
    
    if (getEncryptedPassword() != null &&
        getEncryptedPassword().length() > 0)
    {
      stdin.append("$encrypt_passwords = q'").
                   append(getRmanEncryption().getEncryptedPasswordWithQuotes()).
                   append("'; \n");
    }

    // for database object that is in MOUNTED state
    String runState = "OPEN"; // default
    // The run state is MOUNTED for database or cdb_root recoveries that are not validate-only
    // jobs, and OPEN otherwise. The validate-only test is the same precedence-bound condition as
    // in getJobType: the preview setting on 10.2 and later for restore_only, and
    // getRestoreValidate in every other case.
    if((getObjectType().equals("database") ||
       getObjectType().equals("cdb_root")) &&
     (getOperationType().equals("restore_only") && isDB102orHigher() ?
        getValidatePreview().equals("none") : !getRestoreValidate()))
    {
      runState = "MOUNTED";
    }

    stdin.append("$run_state = q'").
          append(runState).append("'; \n");

    // targetName/targetType need to be passed down to the perl script
    String targetName = getTargetName();
    String targetType = getTargetType();
    stdin.append("$targetName = q'").
          append(targetName).append("'; \n");
    stdin.append("$targetType = q'").
          append(targetType).append("'; \n");

    stdin.
      append("$rcvcat_username = q'").
          append(DBVerifyRemoteOp.escapeSingleQuotes(getRcUsername())).
          append("'; \n").
          append("$rcvcat_password = q'").
          append(DBVerifyRemoteOp.escapeSingleQuotes(getRcPassword())).
          append("'; \n").
          append("$rcvcat_connect_string = q'").
          append(getRcConnStr()).
          append("'; \n");
      
    stdin.append("$rman_script=\"")
        .append(RecUtils.getEscapedOutputForPerl(getRmanScript()))
        .append("\";\n").
      append("my $result = &br_recovery();\n").
      append("# if rman() returns error, exit\n").
      append("EMD_PERL_DEBUG(\"Recovery result=$result\n\");\n").
      append("exit($result);\n");

    ArrayList result = remoteOp(stdin.toString());
    String exitVal = (String)result.get(0);
    int errCode = Integer.parseInt(exitVal);

    // Exit code 4 becomes 0 and 5 becomes -1 before the result is stored.
    if (errCode == 4)
      result.set(0, (new Integer(0)).toString());

    if (errCode == 5)
      result.set(0, (new Integer(-1)).toString());

    setRemoteOpResult(result);

    closeRepConnection();
  }
  
  /**
   * Builds its own short preamble with target home, SID, environment setup and database name,
   * without the shared credentials block, then calls br_createPasswordFile.
   */
  public ArrayList createPasswordFile()
  {
    StringBuffer stdin = new StringBuffer();

    stdin.
      append("$target_home = $ARGV[0]; \n").
      append("$target_sid = $ARGV[1]; \n").
      append("&br_set_target_env(); \n").
      append("$dbName = q'").
      append(getDatabaseNameForPwdFile()).
      append("'; \n");

    // use encoded password for 10.2 and higher
    if (isDB102orHigher ())
    {
      String sepw = null;
      try
      {
        // For 10.2 and later the password is sent as an MD5 digest of its bytes in the platform
        // default charset, turned into a base-16 string through BigInteger, with "0" added in
        // front.
        byte [] epw = Checksum.MD5(getSysPassword ().getBytes (), null);
        BigInteger bepw = new BigInteger (epw);
        sepw = bepw.toString (16);
        sepw = "0" + sepw;
      }
      catch (Exception e)
      {
        m_logger.error("RecoverObject.createPasswordFile() Exception: " + e);
      }
      // If the digest fails, the escaped plain password is sent with 'NO' instead of 'YES'.
      if (sepw != null)
      {
        stdin.append ("$dbPassword = q'").
          append (sepw).
          append ("'; \n").
          append ("my $result = &br_createPasswordFile(q'YES');\n");
      }
      else
      {
        stdin.append("$dbPassword = q'").
          append(DBVerifyRemoteOp.escapeSingleQuotes(getSysPassword())).
          append("'; \n").
          append("my $result = &br_createPasswordFile(q'NO');\n");
      }
    }
    else
    {
      // Before 10.2 the plain password, escaped for single quotes, is always sent with 'NO'.
      stdin.append("$dbPassword = q'").
          append(DBVerifyRemoteOp.escapeSingleQuotes(getSysPassword())).
          append("'; \n").
          append("my $result = &br_createPasswordFile(q'NO');\n");
    }

    stdin.append("EMD_PERL_DEBUG(\"createPasswordFile result=$result\n\");\n").
          append("exit($result);\n");

    return remoteOp(stdin.toString());
  }
  
  /**
   * Checks the directory on the target host through the repository connection and this object's
   * target.
   */
  public ArrayList dirExists(String dirName)
  {
    return dirExists(dirName, m_repConn, m_targetName, m_targetType);
  }

  private ArrayList dirExists(String dirName, OracleConnection repConn, String targetName, String targetType)
  {
    // ASM locations such as '+DATA' are always treated as existing
    if (dirName.startsWith("+"))
    {
      // ASM-style names beginning with "+" are not checked on the host; a fixed result with exit
      // "0", null output, null error and "OK" is returned.
      ArrayList result = new ArrayList();
      result.add("0");              // exit value
      result.add(null);             // out
      result.add(null);             // err
      result.add("OK");
      return result;
    }

    return DBVerifyRemoteOp.dirExists(repConn,
                                               targetName,
                                               targetType,
                                               getHostCredRef(),
                                               dirName,
                                               getLocale());
  }
  
  /**
   * The new Oracle home counts as existing when its bin subdirectory exists.
   */
  public ArrayList binDirExists()
  {
    String dirName = getRecoverOptions().getDirInOracleHome("bin");

    return dirExists(dirName);
  }

  public ArrayList oracleHomeExists()
  {
    return binDirExists();
  }
  
  public String getDbsDirInOracleHome()
  {
    return getRecoverOptions().getDirInOracleHome("dbs");
  }
  
  /**
   * Reads the target instance from its agent, sets OracleHome to the current value and writes the
   * instance back to the agent and then to the repository. A null target ID skips everything, and
   * every exception is only logged, so callers get no failure signal.
   */
  public void saveOracleHome()
  {
    try
    {
      // save oracle_home to both agent and repository
      TargetID tId = TargetID.generateID(m_targetType, m_targetName);
      if (tId != null)
      {
        TMClient tmClient = TMClientFactory.getTMClient(
        RecUtils.getAgentId(tId));
        // The instance is wrapped in a TargetInstance so its properties can be edited and
        // converted back for the agent.
        TargetInstance tg = new TargetInstance(tmClient.getTargetInstance(tId, false));

        TargetProperties props = tg.getProperties();
        props.setValue("OracleHome", getOracleHome());

        if(m_logger.isInfoEnabled())
          m_logger.info("RecoverObject.saveOracleHome " +
                        "new OracleHome: "+getOracleHome() + " "+
                        "saved to both agent and EM repository");
        updateTargetInst((EMConnection)m_repConn, tmClient, tg);
      }
    }
    catch(SQLException e)
    {
      m_logger.error("RecoverObject.saveOracleHome() "+
                    "SQLException: " + e);
    }
    catch (NoSuchTargetException e)
    {
     m_logger.error("RecoverObject.saveOracleHome() NoSuchTargetException: "+e);
    }
    catch (CommException e)
    {
      m_logger.error("RecoverObject.saveOracleHome() CommException: " + e);
    } 
    catch (TMExchangeException e)
    {
      m_logger.error("RecoverObject.saveOracleHome() TMExchangeException: " + e);
    }
    catch(TMCommException e)
    {
      m_logger.error("RecoverObject.saveOracleHome() TMCommException: " + e);
    }
    catch (Exception e)
    {
      m_logger.error("RecoverObject.saveOracleHome() Exception: " + e);
    }  	  
  }
  
  /**
   * Saves to the agent first, then to the repository with mgmt_target.modify_target, and commits
   * the repository connection. If the agent call throws, the repository is not changed.
   */
  private void updateTargetInst(EMConnection repConn,
                                TMClient tmClient, TargetInstance tg)
                               throws OperationException, CommException,
                                      NoSuchTargetException, SQLException,
                                      TMExchangeException, TMCommException
  {
    // store to emd
    tmClient.addTarget(tg.toTMTargetInstance(), true);
    
    if (m_logger.isDebugEnabled())
    {
      m_logger.debug("Properties are saved to emd");
    }

    String sql = null;
    OracleCallableStatement stmt = null;

    try
    {
      // this requires property type
      // get property type from targetmetadata
      TargetMetadata mdata = getTargetMetadata(tg.getType(),
                                               tg.getName());
      // The instance property names come from the target metadata, because the repository call
      // needs each property with a type.
      Vector propVector = mdata.getInstanceProperties();

      Vector targetProps = new Vector();
      TargetPropertyObject propObj = null;
      for(int i = 0; propVector != null && i < propVector.size(); i++)
      {
        InstanceProperty prop = (InstanceProperty)propVector.elementAt(i);
        TargetProperties props = tg.getProperties();
        // Credential properties are left out; every other property is sent with type INSTANCE and
        // its current value.
        if(!prop.isCredential())
        {
          propObj = new TargetPropertyObject(prop.getName(), INSTANCE_TYPE,
                                             props.
                                             getValue(prop.getName()));
          targetProps.add(propObj);
        }
      }

      Object[] propsArray = targetProps.toArray();
     
      String targetName = tg.getName();
      String targetType = tg.getType();
      String displayName = tg.getDisplayName();
      tg.getHost();
     
      // Seven placeholders: name, type, property list, three unused arrays bound as null, and
      // display name.
      sql = "begin mgmt_target.modify_target(?,?,?,?,?,?,?); end; ";
      stmt = (OracleCallableStatement)repConn.prepareCall(sql);
      stmt.clearParameters();
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      // The property list is bound as the collection type named by TARGET_PROPERTY_LIST_TYPE,
      // built from one struct per property.
      JDBCUtil.setArray(repConn, stmt, 3, TARGET_PROPERTY_LIST_TYPE, getTargetPropertiesList(repConn, propsArray));
      stmt.setNull(4, Types.ARRAY, "SMP_EMD_NVPAIR_ARRAY");
      stmt.setNull(5, Types.ARRAY, "SMP_EMD_NVPAIR_ARRAY");
      stmt.setNull(6, Types.ARRAY, "SMP_EMD_NVPAIR_ARRAY");
      stmt.setString(7, displayName);
      stmt.execute();
      // The commit applies to the whole repository connection, not just this call.
      repConn.commit();

      if(m_logger.isDebugEnabled()) 
      {
        m_logger.debug("CAT properties have been saved to repository");
      }
    }
    finally 
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Loads the target metadata XML from the plugin metadata and parses it into a TargetMetadata
   * object. An agent-level missing-target error is rethrown as the emd type; empty content and any
   * other failure become a CommException.
   */
  private TargetMetadata getTargetMetadata(String targetType, String targetName) throws NoSuchTargetException, CommException
  {
    TargetMetadata tgtMetadata = null;
    try
    {
      TMClientPluginMetadata pluginMetadata =
          TMClientManager.getInstance().getPluginMetadata();

      if (pluginMetadata != null)
      {
	      String tgtMetadataContent = null;
        try
        {
          tgtMetadataContent = pluginMetadata.getTargetMetadata(TargetID.generateID(targetType, targetName));
        }
        catch( oracle.sysman.emSDK.agent.client.exception.NoSuchTargetException nstx)
        {
          // Converts the agent exception into the NoSuchTargetException type that this method
          // declares.
          throw new NoSuchTargetException(nstx.getMessage());
        }

	      // Null or empty metadata is raised as an exception here and wrapped into a CommException
	      // by the outer catch.
	      if(tgtMetadataContent == null || tgtMetadataContent.isEmpty())
        {
          throw new Exception("no target metadata for " +targetType + "." +
			    targetName);
        }

	tgtMetadata = new TargetMetadata();
        /* Parse request string into a TargetMetadata object */
        DelegatingHandler.parseObj(new InputSource(
					new StringReader(tgtMetadataContent)),
				tgtMetadata);
	      return tgtMetadata;
	    }
      }
    catch(NoSuchTargetException nstx)
    {
      throw nstx;
    }
    catch (Exception x)
    {
      // Any failure other than a missing target becomes a CommException carrying the original
      // text.
      throw new CommException(x.toString());
    }

    // if code reaches here, no plugin metadata was available
    throw new CommException("getTargetMetadata(String, String): TargetMetadata"); 
  }
    
  /**
   * Holds one property's name, type and value for building a repository struct; it cannot be
   * changed after construction.
   */
  class  TargetPropertyObject
  {
    private String m_propName;
    private String m_propType;
    private String m_propValue;
      
    public TargetPropertyObject(String propName, 
                                String propType,
                                String propValue)
    {
      m_propName = propName;
      m_propType = propType;
      m_propValue = propValue;
    }
      
    public String getPropertyName()
    {
      return m_propName;
    }
      
    public String getPropertyType()
    {
      return m_propType;
    }
      
    public String getPropertyValue()
    {
      return m_propValue;
    }
  }   
    
  /**
   * Converts each property into a struct of the named database type, in the same order as the
   * input array. The elements must be TargetPropertyObject instances, or the cast throws.
   */
  private Object[] getTargetPropertiesList(EMConnection conn, Object[] props)
                                           throws SQLException
  {
    Object[] propObj = new STRUCT[props.length];
    
    for (int i = 0; i < props.length; i++)
    {
      TargetPropertyObject tpo = (TargetPropertyObject)props[i];
      propObj[i] = JDBCUtil.getStruct(conn,
                                      TARGET_PROPERTY_TYPE,
                                      getPropertyStructMembers(tpo));
    }
    
    return propObj;
  }
  
  /**
   * The attribute order name, type, value must match the fields of the TARGET_PROPERTY_TYPE
   * database type.
   */
  private Object[] getPropertyStructMembers(TargetPropertyObject prop)
  {
    Object[] elements = new Object[3];
    elements[0] = prop.getPropertyName();
    elements[1] = prop.getPropertyType();
    elements[2] = prop.getPropertyValue();
    
    return elements;
  }
  
  public void setRestorePointName(String name)
  {
    getRecoverOptions().setRestorePointName(name);
  }

  public String getRestorePointNameUnquoted()
  {
    return getRecoverOptions().getRestorePointNameUnquoted();
  }
  
  public String getRestorePointName()
  {
    return getRecoverOptions().getRestorePointName();
  }

  public void setRestorePointSCN(long scn)
  {
    getRecoverOptions().setRestorePointSCN(scn);
  }

  public long getRestorePointSCN()
  {
    return getRecoverOptions().getRestorePointSCN();
  }

   public void setLogSeqSCN(long scn)
  {
    getRecoverOptions().setLogSeqSCN(scn);
  }

  public long getLogSeqSCN()
  {
    return getRecoverOptions().getLogSeqSCN();
  }

  public void setRestorePointType(String guaranteed)
  {
    getRecoverOptions().setRestorePointType(guaranteed);
  }

  public String getRestorePointType()
  {
    return getRecoverOptions().getRestorePointType();
  }

  /**
   * Looks up the restore point by its unquoted name and stores the guarantee flag as the restore
   * point type and the SCN. If there is no row or the query fails, both keep their earlier values.
   */
  public void getRestorePointAttr()
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;

    try
    {
      stmt = m_targetConn.prepareStatement("SELECT guarantee_flashback_database, scn FROM v$restore_point WHERE name = ?");    

      String rpName = getRestorePointNameUnquoted();
      stmt.setString(1, rpName);

      rs = stmt.executeQuery();

      if(rs.next())
      {
        setRestorePointType(rs.getString(1));
        setRestorePointSCN(rs.getLong(2));
      }
      
      stmt.close();
    }
    catch (SQLException e)
    {
      m_logger.error("RecoverObject.getRestorePointAttr() SQLException: "+e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Finds the next change number of the archived log with the chosen sequence in the current
   * incarnation, and stores it as the log-sequence SCN, or 0 when no log matches. If several rows
   * match, only the first is used.
   */
  public void getLogSeqAttr()
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {

      stmt = m_targetConn.prepareStatement("SELECT NEXT_CHANGE#" +
                                           " FROM V$ARCHIVED_LOG" +
                                           " WHERE " + 
                                           " RESETLOGS_CHANGE# =" +
                                           " ( SELECT RESETLOGS_CHANGE# " +
                                           "  FROM   V$DATABASE_INCARNATION" +
                                           "   WHERE  STATUS = 'CURRENT') "+
                                           " AND SEQUENCE# = ?");
      long logSeq = getUntilLogSeq();
      stmt.setLong(1, logSeq);
      rs = stmt.executeQuery();

      if(rs.next())
      {
        setLogSeqSCN(rs.getLong(1));
      }
      else
      {
        setLogSeqSCN(0);
      }

      stmt.close();
    }
    catch (SQLException e)
    {
      m_logger.error("RecoverObject.getLogSeqAttr() SQLException: "+e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Open with resetlogs is required only for a MOUNTED database whose resetlogs setting is not
   * "NOT ALLOWED" and whose controlfile is not a standby controlfile.
   */
  public boolean isOpenResetlogsRequired()
  {
    // we open with resetlogs if DB is in MOUNTED state and app allows
    if(getDbStatus().equals("MOUNTED"))
    {
      if(getOpenResetlogs().equals("NOT ALLOWED") ||
         isStandbyControlfile())
        return false;
    }
    else
    {
      return false;
    }
    
    return true;
  }

  /**
   * Starts the database to MOUNT through br_start_db_to_mount, passing the default spfile
   * directory and the spfile name, then maps the exit code and stores the result.
   */
  public void startDbToMountRemoteOp()
  {
    StringBuffer stdin = new StringBuffer(getRemoteOpCommonStdin());

    // need to set target version
    stdin.append("$target_version = q'").append(getDbVersion()).
          append("'; \n");

    // Both paths go into single-quoted Perl strings after getEscapedOutputForPerl.
    stdin.append("my $result = &br_start_db_to_mount('").
          append(RecUtils.getEscapedOutputForPerl(getDefaultSpfileDirWithDelimiter())).
          append("', '").
          append(RecUtils.getEscapedOutputForPerl(getSpfileName())).
          append("');\n").
        append("EMD_PERL_DEBUG(\"br_start_db_to_mount result=$result\n\");\n").
        append("exit($result);\n");

    ArrayList result = remoteOp(stdin.toString());
    String exitVal = (String)result.get(0);
    int errCode = Integer.parseInt(exitVal);
    // Exit code 4 becomes 0 and 5 becomes -1 before the result is stored.
    if (errCode == 4)
      result.set(0, (new Integer(0)).toString());
    if (errCode == 5)
      result.set(0, (new Integer(-1)).toString());
    
    setRemoteOpResult(result);
    closeRepConnection();
  }

  public boolean isShowEncryptionHeader()
  {
    return m_showEncryptionHeader;
  }

  public void setShowEncryptionHeader(boolean showHeader)
  {
    m_showEncryptionHeader = showHeader;
  }

  public boolean isShowValidatePreviewHeader()
  {
    return m_showValidatePreviewHeader;
  }

  public void setShowValidatePreviewHeader(boolean showValidatePreviewHeader)
  {
    m_showValidatePreviewHeader = showValidatePreviewHeader;
  }

  /**
   * True only when the _dummy_instance parameter exists and its value is TRUE in any letter case.
   * Any failure, including a missing connection, gives false.
   */
  public boolean checkDbForDummyInstance()
  {
    Statement stmt = null;
    ResultSet rs = null;
    boolean dummyInstance = false;
    try
    {
      stmt = m_targetConn.createStatement();

      rs = stmt.executeQuery("SELECT name,value from v$parameter where name='_dummy_instance'");

      if (rs.next())
      {
        String value = rs.getString("value");
        if (value.equalsIgnoreCase("TRUE"))
        {
          dummyInstance = true;
        }
      }
      stmt.close();
    }
    catch (Exception e)
    {
      m_logger.error ("RecoverObject.checkDbForDummyInstance() Exception: " + e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    // False is also the result when the query returns no row.
    return dummyInstance;
  }

  // methods related to the RAC instance sid
  public void setShowRacInstSid(boolean showRacInstSid)
  {
    m_showRacInstSid = showRacInstSid;
  }

  public boolean isShowRacInstSid()
  {
    return m_showRacInstSid;
  }

  public String getRacInstSid()
  {
    return m_racInstSid;
  }

  /**
   * Setting the RAC instance SID also replaces the general SID used for later remote operations.
   */
  public void setRacInstSid(String racInstSid)
  {
    m_racInstSid = racInstSid;
    setSid(m_racInstSid);
  }

  /**
   *  Initializes the SID that will be used for DB Console URL parameter
   *  init == true  means getting instance SID for showing in UI
   *  init == false means getting instance SID for issuing RMAN commadn
   *  if the target is rac, return the sid for m_racInstSid
   */
  public String initSidForDBControl(PageInfo pageInfo, boolean init)
  {
    // In init mode the SID comes from configuration, and for RAC it is worked out with srvctl when
    // the configured value is missing or unresolved. Otherwise the current SID is used, falling
    // back once to init mode when it is empty. A non-RAC target in init mode returns the
    // configured value unchanged.
    String sid = "";
    if (init)
    {
      // We are getting SID for DB Console URL parameter and only RAC target uses this value
      ConfigManager mgr = ConfigManager.getInstance(pageInfo.getServletContext());
      sid = mgr.getProperty("oracle.sysman.eml.mntr.emdRepSID");
      boolean isRac = RacTargetUtil.isRac(pageInfo, false);
      // A missing value, or one containing the VARIABLE_CHAR_IN_PROPERTY_FILE character, counts as
      // not configured.
      if ((sid == null || sid.length() == 0) ||
          (sid.indexOf(VARIABLE_CHAR_IN_PROPERTY_FILE) >= 0))
      {
        // Let's try to find out the sid that should be used
        if (isRac) // missing property
        {
          try
          {
            String emdUrl = mgr.getProperty("EMD_URL");

            // get ORACLE_HOME and DBname and hostCred from our rec_obj
            // and use srvctl to figure out the sid
            if (getDbUniqueName().length() == 0)
            {
              m_logger.debug("RecoverObject:initSidForDBControl() retrieving emdRepDBName");
              // The domain part is cut from the configured database name; for example
              // "orcl.example.com" gives the unique name "orcl".
              String dbName = mgr.getProperty("oracle.sysman.eml.mntr.emdRepDBName");
              //get db_unique_name
              if (dbName.indexOf(".") != -1)
              {
                  setDbUniqueName(dbName.substring(0, dbName.indexOf(".")));
              }
              else
              {
                  setDbUniqueName(dbName);
              }
            }
            // On success the found SID is stored as the RAC instance SID, which also updates the
            // general SID.
            sid = getDBSidForRacDBControl(pageInfo, getTargetName(), getTargetType(),
                                          getOracleHome(), getDbUniqueName(), getHostCredRef(), emdUrl,getHost());

            // we have determined rac instance sid
            setShowRacInstSid(true);
            setRacInstSid(sid);
          }
          catch (Exception e)
          {
            // On failure the result is "", but the RAC SID field is still marked for display.
            sid = "";
            setShowRacInstSid(true);
            m_logger.error("RecoverObject:initSidForDBControl() Exception retrieving SID: " +e);
          }
        }
      }
    }
    else
    {
      // The fallback calls init mode, which never recurses, so there is at most one extra lookup.
      sid = getSid();    // find out instance sid

      if (sid == null || sid.length() == 0)
      {
        // try once more
        sid = initSidForDBControl(pageInfo, true);
      }
    }

    return sid;
  }

   /**
   * Retrieve the sid for an instance for a given host by running srvctl
   */

  public String getDBSidForRacDBControl(PageInfo pageInfo, String targetName,
                                        String targetType, String oracleHome,
                                        String dbName, EMCredentialReference hostCredRef,
                                        String emdUrl, String host ) throws Exception
  {
    // Gets the srvctl version first, because the instance-to-node mapping call needs it; a version
    // error gives "".
    DBStateResult versResult =
      DBStateUtil.getSRVCTLVersion(DBStateUtil.getDBStatePerlPath(pageInfo),
                                   null,
                                   targetName, targetType,
                                   oracleHome, hostCredRef,
                                   NLSUtil.getClientLocale(pageInfo.getServletRequest()));

    String srvctlVers = null;
    boolean hasError = versResult.hasErr();

    if (!hasError)
      srvctlVers = versResult.getSRVCTLVersion();
    else
      return "";
    HashMap instanceNodeMap = new HashMap();
    HashMap nodeToInstanceMap = new HashMap();
    // Fills both maps; only the node-to-instances map is used below.
    RacSrvctlUtil.getInstanceToNodenameMapping(srvctlVers, oracleHome, dbName, targetName,
                 targetType, hostCredRef, RacSrvctlUtil.getServicesPerlPath(pageInfo),
                 NLSUtil.getClientLocale(pageInfo.getServletRequest()), instanceNodeMap, nodeToInstanceMap);
    // The host is cut to its short name before the map lookup; for example "node1.example.com"
    // becomes "node1".
    if (nodeToInstanceMap != null)
    {
      // Get the host name just the node-name always for a db target
      int index = host.indexOf(".");
      if (index >= 0)
        host = host.substring(0, index);

      // The first instance listed for the node is returned; a node with no instances gives "".
      ArrayList instList = (ArrayList) nodeToInstanceMap.get(host);
      if (instList != null && instList.size() >= 1)
      {
        //Take the one of the instances(sid) in the first index (any one will do)
        return (String) instList.get(0);
      }
    }

    return "";
  }

  // incarnation handling for restore point/PITR
  protected int getIncarnationNumber(String sqlStr, Object args[], boolean useRccat, boolean supportOrphanIncar)
  {
    // Runs an incarnation query and returns column 1 of the first row, after adjusting for the
    // status in column 2. The query uses the catalog or the target connection. validationErrors is
    // cleared first. With no connection, 0 is returned with no message.
    EMConnection dbConn = null;
    PreparedStatement stmt = null;
    ResultSet result = null;
    int incarnationNumber = 0;
    String status = null;
    validationErrors.removeAllElements();

    try
    {
      if(useRccat)
      {
        dbConn = getRcConnection();
      }
      else
      {
        dbConn = m_targetConn;
      }

      if (dbConn != null)
      {
        m_logger.debug("RecoveryObject:getIncarnationNumber() SQL="+sqlStr);

        stmt = dbConn.prepareStatement(sqlStr);

        if (args != null)
        {
          for (int i = 0; i < args.length; i++)
          {
            // Only String, Boolean, Integer and Long arguments are bound, by 1-based position; an
            // argument of any other type leaves its placeholder unbound.
            if (args[i] instanceof String)
              stmt.setString(i+1, (String)args[i]);
            else if (args[i] instanceof Boolean)
              stmt.setBoolean(i+1, (Boolean)args[i]);
            else if (args[i] instanceof Integer)
              stmt.setInt(i+1, (Integer)args[i]);
            else if (args[i] instanceof Long)
              stmt.setLong(i+1, (Long)args[i]);
          }
        }
        result = stmt.executeQuery();

        // Only the first row counts. CURRENT gives 0, and ORPHAN keeps the number but adds an
        // error key, or a warning key when orphans are allowed.
        if (result != null && result.next())
        {
          incarnationNumber = result.getInt(1);
          status = result.getString(2);
          if (status != null &&
              status.equalsIgnoreCase(INCARNATION_CURRENT_STATUS))
          {
              incarnationNumber = INCARNATION_NUMBER_FOR_CURRENT;   //0 indicates current incarnation
          }
          else if (status != null && !supportOrphanIncar &&
              status.equalsIgnoreCase(INCARNATION_ORPHAN_STATUS) )
          {
              m_logger.error("RecoverObject:getIncarnationNumber() You are trying to reset incarnation to an orphan incarnation");
              validationErrors.add("RESET_ORPHAN_INCARNATION_ERROR");
          }
          else if (status != null && supportOrphanIncar &&
              status.equalsIgnoreCase(INCARNATION_ORPHAN_STATUS) )
          {
              m_logger.error("RecoverObject:getIncarnationNumber() You are trying to reset incarnation to an orphan incarnation");
              validationErrors.add("RESET_ORPHAN_INCARNATION_WARNING");
          }
        }
        else
        {
            // there is no incarnation number found for the given incarnation status
            m_logger.error("RecoverObject:getIncarnationNumber() There is no incarnation number found");
            // No row gives -1 with a warning key, and so does any exception with an error key.
            validationErrors.add("NO_INCARNATION_FOUND_WARNING");
            incarnationNumber = INCARNATION_NUMBER_FOR_ERROR;
        }
      }
    }
    catch (Exception e)
    {
      m_logger.error("RecoerObject:getIncarnationNumber() "+
                       " Exception " + e);
      validationErrors.add("GET_INCARNATION_ERROR");
      incarnationNumber = INCARNATION_NUMBER_FOR_ERROR;
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }

    m_logger.debug("RecoveryObject:getIncarnationNumber() incarnationNumber="+incarnationNumber);

    return incarnationNumber;
  }

  /**
   * Finds the newest incarnation whose resetlogs time is earlier than the recovery time and stores
   * its number in RecoverOptions. A recovery time later than now adds a warning and stores
   * nothing.
   */
  public void saveIncarnationNumberForTime(GregorianCalendar recoveryTime)
  {
    boolean useRccat = getUseRC();
    String incarnSQL = null;
    Object args[] = null;

    validationErrors.removeAllElements();

    long currentTime = System.currentTimeMillis();
    if (recoveryTime.getTimeInMillis() > currentTime)
    {
      validationErrors.add("RECOVER_TO_FUTURE_TIME_WARNING");
      return;
    }

    // get the most recent incarnation whose resetlogs time is before the recovery time
    incarnSQL = "select * from (select incarnation#, status, resetlogs_time from " +
              "v$database_incarnation where resetlogs_time < to_date(?, ?) " +
              "order by resetlogs_time desc) where rownum = 1";

    // The time is formatted in the calendar's own time zone to match the SQL mask YYYY-MM-DD
    // HH24:MI:SS; for example 2:05:09 PM is written as 14:05:09.
    SimpleDateFormat formatter
                = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    formatter.setTimeZone(recoveryTime.getTimeZone());
    Date date = recoveryTime.getTime();
    String backupTimeStr = formatter.format(date);
    m_logger.debug("RecoveryObject:saveIncarnationNumberForTime() backupTimeStr="+backupTimeStr);

    args = new Object[2];
    args[0] = backupTimeStr;
    args[1] = "YYYY-MM-DD HH24:MI:SS";

    // The catalog variant returns dbinc_key instead of incarnation#, and filters by dbid as a
    // third bind value.
    if(useRccat)  // get DB Incarnation number from the recovery catalog.
    {
      // RC use dbinc_key
      incarnSQL = "select * from (select dbinc_key, status, resetlogs_time " +
                  "from rc_database_incarnation where " +
                  "resetlogs_time < to_date(?, ?) " +
                  "and dbid = ? " +
                  "order by resetlogs_time desc) where rownum = 1";
      args = new Object[3];
      args[0] = backupTimeStr;
      args[1] = "YYYY-MM-DD HH24:MI:SS";
      args[2] = new Long(getDbid());
    }

    m_logger.debug("RecoveryObject:saveIncarnationNumberForTime() incarnSQL="+incarnSQL);
    // Orphan incarnations are not allowed here, so an orphan match adds the error key.
    getRecoverOptions().setIncarnationNumber(getIncarnationNumber(incarnSQL,args,useRccat,false));
  }

  // incarnation# for SCN cannot be 0 because SCN always starts at 1
  public void saveIncarnationNumberForSCN(long scn)
  {
    // Finds the newest PARENT or CURRENT incarnation whose resetlogs SCN is strictly below the
    // given SCN; orphans are excluded by the query itself.
    String incarnSQL = null;
    Object args[] = null;
    validationErrors.removeAllElements();

      boolean useRccat = getUseRC();

    // A zero or negative SCN adds SCN_ERROR and leaves the stored incarnation number unchanged.
    if (scn <= 0)
    {
      validationErrors.add ("SCN_ERROR");
      return ;
    }

    // get the most recent non-ORPHAN incarnation whose resetlogs SCN is
    // lower than the given SCN
    incarnSQL = "select * from (select incarnation#, status, resetlogs_change# " +
                "from v$database_incarnation " +
                "where status in ('PARENT', 'CURRENT') " +
                "and resetlogs_change# < ? " +
                "order by resetlogs_change# desc) where rownum = 1";

    args = new Object[1];
    args[0] = new Long (scn);

    // The catalog variant uses dbinc_key and adds the dbid as the second bind value.
    if(useRccat)  // get DB Incarnation number from the recovery catalog.
    {
      // RC use dbinc_key
      incarnSQL = "select * from (select dbinc_key, status, resetlogs_change# " +
                  "from rc_database_incarnation " +
                  "where status in ('PARENT', 'CURRENT') and resetlogs_change# < ? " +
                  "and dbid = ? " +
                  "order by resetlogs_change# desc) " +
                  "where rownum = 1";
      args = new Object[2];
      args[0] = new Long (scn);
      args[1] = new Long (getDbid());
    }

    m_logger.debug("RecoveryObject:saveIncarnationNumberForSCN() incarnSQL="+incarnSQL);
    getRecoverOptions().setIncarnationNumber(getIncarnationNumber(incarnSQL, args, useRccat,false));
  }

  /**
   * Finds the incarnation of a named restore point on the target, matched by name and the stored
   * restore point SCN, so getRestorePointAttr should have run first. An orphan match is allowed
   * with a warning. An empty name adds EMPTY_FIELD_PITR_ERROR and stores nothing.
   */
  public void saveIncarnationNumberForRestorePoint(String rsPointName)
  {
    String incarnSQL = null;
    Object args[] = null;
    int incarnationNumber = 0;
    validationErrors.removeAllElements();

    if (rsPointName == null || rsPointName.length() == 0)
    {
      validationErrors.add("EMPTY_FIELD_PITR_ERROR");
      return ;
    }

    incarnSQL = "select rs.database_incarnation#, dbinc.status " +
                "from v$restore_point rs, v$database_incarnation dbinc " +
                "where rs.name = ? and rs.scn = ? " +
                "and rs.database_incarnation# = dbinc.incarnation#";

    args = new Object[2];
    args[0] = rsPointName;
    args[1] = new Long (getRestorePointSCN());

    incarnationNumber = getIncarnationNumber(incarnSQL, args, false, true);
    // The catalog is tried only when the target lookup gave -1 and the catalog is in use. That
    // second lookup clears the messages from the first.
    if(incarnationNumber == INCARNATION_NUMBER_FOR_ERROR && getUseRC())  // incarnationNumber can't be found in v$database_incarnation
    {
      // Let's try to get it from the recovery catalog
      args = new Object[2];
      args[0] = rsPointName;

      // use the upper case db_unique_name
      args[1] = getDbUniqueName().toUpperCase();

      // The catalog match is by restore point name and upper-cased unique database name through
      // the site table, without an SCN condition.
      String rcIncarnSQL = "select rs.dbinc_key, incar.status " +
                   "from RC_RESTORE_POINT rs, RC_DATABASE_INCARNATION incar, RC_SITE site " +
                   "Where rs.name = ? and site.db_unique_name = ? " +
                    "and rs.DBINC_KEY = incar.DBINC_KEY " +
                    "and incar.DB_KEY = site.DB_KEY and " +
                    "site.SITE_KEY = rs.SITE_KEY";

      incarnationNumber = getIncarnationNumber(rcIncarnSQL, args, true, true);
    }

    m_logger.debug("RecoveryObject:saveIncarnationNumberForRestorePoint() incarnSQL="+incarnSQL);
    // The debug line always shows the target query, even when the catalog query gave the result.
    getRecoverOptions().setIncarnationNumber(incarnationNumber);
  }

  public String getValidatePreview()
  {
    return getRecoverOptions().getValidatePreview();
  }

  public void setValidatePreview(String validatePreview)
  {
    getRecoverOptions().setValidatePreview(validatePreview);
  }

  public boolean getRecallOffsiteBackups()
  {
    return getRecoverOptions().getRecallOffsiteBackups();
  }

  public void setRecallOffsiteBackups(boolean validate)
  {
    getRecoverOptions().setRecallOffsiteBackups(validate);
  }

  /**
   * Recalling offsite backups is disabled for validate preview "none" or "validate" and enabled
   * for any other value.
   */
  public boolean getRecallOffsiteBackpsDisabled()
  {
    if(!getValidatePreview().equals("none") && !getValidatePreview().equals("validate"))
      return false;

    return true;
  }

  /**
   *  Add supports for PDB recovery
   *
   */
   public int getNumSelectedTSPdbs(String type)
   {
     // Counts distinct PDB names among the selected tablespaces; a null PDB name counts as one
     // more name.
     ArrayList selectedPdbs = new ArrayList();
     ArrayList selectedTablespaces = getSelectedTablespaces(type);
     for (int i = 0; i < selectedTablespaces.size(); i++)
     {
       TablespaceItem tsItem = (TablespaceItem) selectedTablespaces.get(i);
       String pdbName = tsItem.getPDBName();
       if (!selectedPdbs.contains(pdbName))
       {
         selectedPdbs.add(pdbName);
       }
     }
     return selectedPdbs.size();
   }

  public boolean isMultiPdbSelect()
  {
    return getRecoverOptions().isMultiPdbSelect();
  }

  public void setDatafilesSelected()
  {
    getRecoverOptions().setDatafilesSelected();
  }

  /**
   * Lists which of the selected PDBs are open on any instance, appending their names to the
   * caller's list. Only RAC targets are checked. The return value is the error text, or null when
   * there was no error or the target is not RAC.
   */
  public String getOpenPdbs(ArrayList<String> openPdbs)
  {
    String error = null;
    //Only do the validation for rac database
    if(!isRacTarget())
    {
      return null;
    }
    StringBuffer sqlBuf = new StringBuffer();
    StringBuffer paramBuf = null;
    ArrayList<String> bindParams = new ArrayList<String>();

    // Builds one placeholder per selected PDB, for example "?,?" for two, between OPEN_PDBS and
    // OPEN_PDBS2.
    ArrayList selectedPdbs = getScopeObject().getSelectedPdbs();
    for (int i = 0; i < selectedPdbs.size(); i++)
    {
      PdbItem pdbItem = (PdbItem) selectedPdbs.get(i);
      String pdbName = pdbItem.getName();

      bindParams.add(pdbName);
      if(paramBuf == null)
      {
        paramBuf = new StringBuffer();
        paramBuf.append("?");
      }
      else
      {
        paramBuf.append(",?");
      }
    }
      
    String paramStr = paramBuf.toString();

    sqlBuf.append(OPEN_PDBS);
    sqlBuf.append(paramStr);
    sqlBuf.append(OPEN_PDBS2);

    String sqlStr = sqlBuf.toString();

    PreparedStatement stmt = null;
    DatafileItem item = null;
    ResultSet rs = null;
    try
    {
      stmt = getTargetConnection().prepareStatement(sqlStr);
      int i = 1;
      for(String s : bindParams)
      {
        stmt.setString(i++, s);
      }

      // Names are appended to the list passed in, so anything it already held is kept.
      rs = stmt.executeQuery();
      while(rs.next())
      {
        String pdbName = rs.getString(1);
        openPdbs.add(pdbName);
      }
    }
    catch (SQLException e)
    {
      m_logger.error ("RecoverObject.validatePdbSelection() "+
                      "SQLException: " + e);
      // Both SQL and other exceptions are returned as text rather than thrown.
      error = e.toString();
    }
    catch (Exception e)
    {
      m_logger.error ("RecoverObject.validatePdbSelection() "+
                      "Exception: " + e);
      error = e.toString();
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }

    return error;
  }

  public boolean getAutoBackup()
  {
    return getRecoverOptions().getAutoBackup();
  }

 /**
  * For object type "pdbs" the PDB-level flashback setting is used; every other type uses the
  * superclass value.
  */
 @Override
 public boolean getEnableFlashback()
  {
    // for PDB recovery use the PDB flashback setting
    String objectType = getObjectType();
    if (objectType.equals("pdbs"))
    {
       return isPDBFlashback();
    }
    else
    {
       return super.getEnableFlashback();
    }
}
}
