/*
 * Wraps an SBRM configuration parsed from XML and fills in its backup or recover sections before
 * getSbrmXML serializes it again. For a backup, callers set the backup and execution modes, call
 * initBackup, add keys through putProperty and then call buildObjects. For a recovery, they call
 * createRecoveryOption, addPropertyMap once per database and then buildDBRecoverObjects. Both
 * builders take a database connection from the EM execution context. The property holders exist
 * only after the String constructor parses successfully, so with the other entry points
 * putProperty and addPropertyMap do nothing.
 */
package oracle.sysman.emInternalSDK.db.sbrm;

import java.io.InputStream;
import java.math.BigInteger;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.hamanager.HAException;
import oracle.sysman.emo.hamanager.HAUtil;
import oracle.sysman.emo.hamanager.jaxb.status.Status;
import oracle.sysman.emo.hamanager.jaxb.status.StatusElement;
import oracle.sysman.emo.hamanager.parser.StatusParser;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.sbrm.impl.parser.SBRMParser;
import oracle.sysman.sbrm.impl.parser.SBRMParserException;
import oracle.sysman.sbrm.impl.parser.SBRMParserUtil;
import oracle.sysman.sbrm.impl.parser.generated.BackupConfigurationType;
import oracle.sysman.sbrm.impl.parser.generated.BackupOptionsType;
import oracle.sysman.sbrm.impl.parser.generated.BackupTypeType;
import oracle.sysman.sbrm.impl.parser.generated.BackupsType;
import oracle.sysman.sbrm.impl.parser.generated.ObjectFactory;
import oracle.sysman.sbrm.impl.parser.generated.ObjectListType;
import oracle.sysman.sbrm.impl.parser.generated.ObjectNameType;
import oracle.sysman.sbrm.impl.parser.generated.ObjectsType;
import oracle.sysman.sbrm.impl.parser.generated.RecoverOptionsType;
import oracle.sysman.sbrm.impl.parser.generated.SBRM;

public class SBRMUtil
{

  /**
   * Key names shared with SBRMParserUtil, so callers fill property maps with the same constants
   * the parser utility defines.
   */
  public static final String       HOST_NAME_PROP = SBRMParserUtil.HOST_NAME_PROP;
  public static final String       DB_HOST_GUID_PROP = SBRMParserUtil.DB_HOST_GUID_PROP;
  public static final String       BACKUP_OH_PROP = SBRMParserUtil.BACKUP_OH_PROP;
  public static final String       SCOPE_TYPE_PROP = SBRMParserUtil.SCOPE_TYPE_PROP;
  public static final String       BACKUP_SCOPE_WHOLE_DB = "wholeDB";
  public static final String       BACKUP_SCOPE_ARCHIVELOG = "archivelog";
  public static final String       SCOPE_VALUE_PROP = SBRMParserUtil.SCOPE_VALUE_PROP;
  public static final String       EXECUTION_MODE_SEQUENTIAL = "sequential";
  public static final String       TARGET_NAME_PROP = SBRMParserUtil.TARGET_NAME_PROP;
  public static final String       TARGET_TYPE_PROP = SBRMParserUtil.TARGET_TYPE_PROP;
  public static final String       DB_GUID_PROP = SBRMParserUtil.DB_GUID_PROP;
  public static final String       BACKUP_TYPE_FULL = "full";
  public static final String       BACKUP_TYPE_INCREMENTAL_CUMULATIVE = "incrementalCumulative";
  public static final String       BACKUP_TYPE_INCREMENTAL_DIFFERENTIAL = "incrementalDifferential";
  public static final String       BACKUP_MODE_ONLINE = "online";

  public static final String       BACKUP_MODE_OFFLINE = "offline";
  public static final String       BACKUP_OH_PROP_NO = "NO";
  public static final String       BACKUP_OH_PROP_YES = "YES";
  /**
   * Keys looked up in the map given to createRecoveryOption.
   */
  public static final String       BACKUP_TAG = "BackupTag";
  public static final String       POINT_IN_TIME = "PointInTime";
  private static final String      POINT_IN_TIME_FORMAT = "E, M d, yyyy HH:mm a";
  private static final EMLogger    m_logger = new EMLogger(SBRMUtil.class);

  private SBRM                     m_configObject;
  /**
   * Single property map for buildObjects, filled through putProperty.
   */
  private HashMap<String, String>  m_properties;
  /**
   * One map per database to recover, consumed by buildDBRecoverObjects in insertion order.
   */
  private List <HashMap<String,String>> m_propertyList;
  
  private String                   m_backupMode;
  private String                   m_executionMode;
  /**
   * Set by createRecoveryOption and attached to every database object built for recovery; null
   * means no options are attached.
   */
  private RecoverOptionsType m_recoverOptions;
  private StatusParser             m_statusParser = new StatusParser();

  public SBRMUtil()
  {

  }

  public SBRMUtil(String configXML)
  {
    initSBRM(configXML);
  }

  /**
   * The maps are created only after parsing succeeds. On a parse error the failure and the XML are
   * logged, and both the config object and the maps stay null, so initBackup later returns false
   * and getConfigObject throws.
   */
  private void initSBRM(String configXML)
  {
    try
    {

      SBRMParser parser = new SBRMParser();
      m_configObject = parser.getSBRMObject(configXML, m_logger);

      m_properties = new HashMap<String, String>();
      m_propertyList = new ArrayList<HashMap<String,String>>();

    }
    catch (SBRMParserException e)
    {
      m_logger.error("initSBRM failed: " + e.getMessage());
      m_logger.error("configXML: " + configXML);
    }
  }

  /**
   * Replaces only the config object and leaves the property maps as they were. A stream-conversion
   * HAException is logged and rethrown with its message.
   */
  public void constructConfigObject(InputStream inputStream) throws SBRMUtilException
  {
    try
    {
      SBRMParser parser = new SBRMParser();
      m_configObject = parser.getSBRMObject(HAUtil.convertStreamToString(inputStream), m_logger);

    }
    catch (HAException e)
    {
      m_logger.error("setConfigObject failed: " + e.getMessage());
      throw new SBRMUtilException(e.getMessage());
    }
  }

  /**
   * Returns false only when no config has been parsed. Otherwise it expects the backup section,
   * its backups and their options to exist, and it overwrites name, destination and mode in place.
   * The mode is whatever setBackupMode stored, possibly null.
   */
  public boolean initBackup(String backupDestination, String backupName, String configId)
  {
    if (m_configObject == null)
      return false;

    BackupsType backupsType = m_configObject.getSBRMBackup().getBackups();
    BackupOptionsType backupOptionsType = backupsType.getBackupOptions();
    BackupTypeType backupTypeType = backupOptionsType.getBackupType();
    backupTypeType.setName(backupName);
    backupOptionsType.setBackupTo(backupDestination);
    backupOptionsType.setBackupMode(getBackupMode());
    backupOptionsType.setBackupType(backupTypeType);
    // A new backup configuration replaces any previous one and carries only the config ID.
    ObjectFactory m_objectFactory = new ObjectFactory();
    BackupConfigurationType backupConfig = m_objectFactory.createBackupConfigurationType();
    backupConfig.setConfigID(configId);
    // The backup as a whole stops at the first error, unlike the recover object list, which
    // buildDBRecoverObjects sets not to stop.
    m_configObject.getSBRMBackup().setStopOnError(true);
    m_configObject.getSBRMBackup().getBackups().setBackupConfiguration(backupConfig);
    m_configObject.getSBRMBackup().getBackups().setBackupOptions(backupOptionsType);
    return true;
  }

  /**
   * Choice order: a non-empty BackupTag wins; otherwise a non-empty PointInTime is parsed;
   * otherwise the current time is used as the recovery point.
   */
  public void createRecoveryOption(HashMap dbcsProperties) throws Exception 
  {
    Calendar calendar = Calendar.getInstance(NLSUtil.getClientLocale());
    ObjectFactory m_objectFactory = new ObjectFactory();
    
    String tag   = (String)dbcsProperties.get(BACKUP_TAG);
    String pointInTime   = (String)dbcsProperties.get(POINT_IN_TIME);
    
    
    if(tag!=null && tag.length()>0)
    {
      m_recoverOptions = m_objectFactory.createRecoverOptionsType();
      m_recoverOptions.setBackupTag(tag);
    }
    else if(pointInTime!=null && pointInTime.length() >0)
    {
      m_recoverOptions = m_objectFactory.createRecoverOptionsType();
      // The text must match the client locale's full-date, short-time format in the display time
      // zone. If parse throws ParseException, m_recoverOptions is left as the fresh options
      // created just above, with no tag or time set.
      DateFormat format = DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.SHORT, NLSUtil.getClientLocale());
      format.setTimeZone(EMExecutionContext.getExecutionContext().getDisplayTZ());
      Date date =  format.parse(pointInTime);
      m_recoverOptions = m_objectFactory.createRecoverOptionsType();
      calendar.setTime(date);
      m_recoverOptions.setPointInTimeRecover(calendar);  
    }
    else  
    {
     // With neither key present, the recovery point is the moment of this call.
     calendar.setTimeInMillis(System.currentTimeMillis()) ;
      m_recoverOptions = m_objectFactory.createRecoverOptionsType();
      m_recoverOptions.setPointInTimeRecover(calendar);
    }
    

  }
  /**
   * Call createRecoveryOption first if options are wanted; the parsed config must also hold a
   * recover section. Each property map yields one database object name, and the finished list
   * replaces the recover section's existing object list.
   */
  public void buildDBRecoverObjects() throws SBRMUtilException
  {
    ObjectFactory objectFactory = new ObjectFactory();
    ObjectListType objectList   = objectFactory.createObjectListType();
    objectList.setExecutionMode(getExecutionMode());
    objectList.setStopOnError(false);
    ObjectNameType objectName = null;

    Connection connection = null;

    try
    {
      connection = EMExecutionContext.getExecutionContext().getConnection();
      
      for(HashMap<String,String> prop : m_propertyList)
      {
        objectName = SBRMParserUtil.buildDBObjectName(connection, prop, new EMLogger(SBRMUtil.class));
        
        if(m_recoverOptions!=null)
        {
          objectName.getDatabase().setRecoverOptions(m_recoverOptions);
        }
          
        objectList.getObjectName().add(objectName);
      }

      m_configObject.getSBRMRecover().getRecover().setObjectList(objectList);

    } catch (EMCredentialException e)
    {
      // Credential and SQL failures are logged with their cause and rethrown as SBRMUtilException
      // carrying only the message.
      m_logger.error("buildObjects failed: " + e.getMessage(), e);
      throw new SBRMUtilException(e.getMessage());
    }
    catch (SQLException e)
    {
      m_logger.error("buildObjects failed: " + e.getMessage(), e);
      throw new SBRMUtilException(e.getMessage());
    } 
  }


  /**
   * Builds one object list from m_properties and sets it as the backup's only objects entry,
   * replacing any earlier one.
   */
  public void buildObjects() throws SBRMUtilException
  {
    ObjectFactory objectFactory = new ObjectFactory();
    ObjectsType objects = objectFactory.createObjectsType();
    objects.setExecutionMode(getExecutionMode());
    Connection connection = null;

    try
    {
      connection = EMExecutionContext.getExecutionContext().getConnection();

      // Passed to buildObjectsList and discarded afterwards.
      Map<String, List <String>> backedupOHMap =  new HashMap<String, List <String>>();
      ObjectListType objectList = SBRMParserUtil.buildObjectsList(connection, m_properties, backedupOHMap, m_logger);

      objects.getObjectList().add(objectList);
      m_configObject.getSBRMBackup().getBackups().setObjects(objects);

    } catch (EMCredentialException e)
    {
      m_logger.error("buildObjects failed: " + e.getMessage(), e);
      throw new SBRMUtilException(e.getMessage());
    }
    catch (SQLException e)
    {
      m_logger.error("buildObjects failed: " + e.getMessage(), e);
      throw new SBRMUtilException(e.getMessage());
    }

  }


  /**
   * Ignored when the maps were never created.
   */
  public void putProperty(String key, String value)
  {
    if (m_properties != null)
      m_properties.put(key, value);
  }

  public String getSbrmXML() throws SBRMUtilException
  {
    String xml = null;

    try
    {
      SBRMParser parser = new SBRMParser();
      xml = parser.getSBRMXML(m_configObject, m_logger);      
    }
    catch (SBRMParserException e)
    {
      m_logger.error("getSbrmXML failed: " + e.getMessage(), e);
      throw new SBRMUtilException(e.getMessage());
    }
    return xml;
  }

  /**
   * Throws an exception with no message rather than returning null.
   */
  public SBRM getConfigObject() throws SBRMUtilException
  {
    if (m_configObject == null)
      throw new SBRMUtilException();
    return m_configObject;
  }

  /**
   * Returns true only when the whole chain down to the backup destination exists and that
   * destination's isBackupToDisk flag is false; any missing link gives false.
   */
  public boolean isBackupToDisk()
  {
    if ((null != m_configObject) && (null != m_configObject.getSBRMBackupConfig()) 
        && (null != m_configObject.getSBRMBackupConfig().getBackupConfiguration()) && (null != 
        m_configObject.getSBRMBackupConfig().getBackupConfiguration().getDatabaseService()) &&
        (null != m_configObject.getSBRMBackupConfig().getBackupConfiguration().getDatabaseService().getDBServiceBackupDest()) && 
        (!m_configObject.getSBRMBackupConfig().getBackupConfiguration().getDatabaseService().getDBServiceBackupDest()
            .isBackupToDisk()))
      return true;
    return false;
  }

  /**
   * Values in hours are converted by integer division, so 50 hours gives 2 days; any other unit is
   * returned unchanged.
   */
  public long getDiskRecoveryWindowInDays()
  {
    String diskRecWindowUnit;
    Long diskRecWindowLong = null;
    if ((null != m_configObject) && (null != m_configObject.getSBRMBackupConfig()) &&
        (null != m_configObject.getSBRMBackupConfig().getBackupConfiguration()) && (null != 
        m_configObject.getSBRMBackupConfig().getBackupConfiguration().getDatabaseService()) &&
        (null != m_configObject.getSBRMBackupConfig().getBackupConfiguration().getDatabaseService().getDiskRecoveryWindow()))
    {
      diskRecWindowUnit = m_configObject.getSBRMBackupConfig().getBackupConfiguration().getDatabaseService().getDiskRecoveryWindow()
          .getIntervalUnit();
      BigInteger diskRecWindow = m_configObject.getSBRMBackupConfig().getBackupConfiguration().getDatabaseService().getDiskRecoveryWindow().getValue();
      diskRecWindowLong = Long.valueOf(diskRecWindow.longValue());
      if ((null != diskRecWindowUnit) && (diskRecWindowUnit.equals("hours")))
      {
        diskRecWindowLong = Long.valueOf(diskRecWindowLong.longValue() / 24L);
      }
    }
    return diskRecWindowLong.longValue();
  }

  /**
   * Returns the stored value without any unit conversion.
   */
  public long getUnprotectedWindow()
  {
    BigInteger unprotectedWindow = null;
    if ((null != m_configObject) && (null != m_configObject.getSBRMBackupConfig()) &&
        (null != m_configObject.getSBRMBackupConfig().getBackupConfiguration()) && 
        (null != m_configObject.getSBRMBackupConfig().getBackupConfiguration().getDatabaseService()) &&
        (null != m_configObject.getSBRMBackupConfig().getBackupConfiguration().getDatabaseService().getUnprotectedWindow()))
    {
      unprotectedWindow = m_configObject.getSBRMBackupConfig().getBackupConfiguration().getDatabaseService().getUnprotectedWindow().getValue();
    }
    return unprotectedWindow.longValue();
  }

  /**
   * Defaults to true when any link in the chain is missing.
   */
  public boolean isBackupToOSS()
  {
    if ((null != m_configObject) && (null != m_configObject.getSBRMBackupConfig()) &&
        (null != m_configObject.getSBRMBackupConfig().getBackupConfiguration()) && 
        (null != m_configObject.getSBRMBackupConfig().getBackupConfiguration().getDatabaseService()) &&
        (null != m_configObject.getSBRMBackupConfig().getBackupConfiguration().getDatabaseService().getDBServiceBackupDest()))
    {
      return m_configObject.getSBRMBackupConfig().getBackupConfiguration().getDatabaseService().getDBServiceBackupDest().isBackupToOracleStorageService();
    }
    return true;
  }

  /**
   * Uses the same conversion as the disk window: 72 hours becomes 3, and other units pass through
   * unchanged.
   */
  public long getStorageServiceRecoveryWindow()
  {
    String opcRecWindowUnit;
    Long opcRecWindowLong = null;
    if ((null != m_configObject) && (null != m_configObject.getSBRMBackupConfig()) &&
        (null != m_configObject.getSBRMBackupConfig().getBackupConfiguration()) && 
        (null != m_configObject.getSBRMBackupConfig().getBackupConfiguration().getDatabaseService()) &&
        (null != m_configObject.getSBRMBackupConfig().getBackupConfiguration().getDatabaseService().getStorageServiceRecoveryWindow()))
    {
      opcRecWindowUnit = m_configObject.getSBRMBackupConfig().getBackupConfiguration().getDatabaseService().getStorageServiceRecoveryWindow()
          .getIntervalUnit();
      BigInteger opcRecWindow = m_configObject.getSBRMBackupConfig().getBackupConfiguration().getDatabaseService().getStorageServiceRecoveryWindow()
          .getValue();
      opcRecWindowLong = Long.valueOf(opcRecWindow.longValue());
      if ((null != opcRecWindowUnit) && (opcRecWindowUnit.equals("hours")))
      {
        opcRecWindowLong = Long.valueOf(opcRecWindowLong.longValue() / 24L);
      }
    }
    return opcRecWindowLong.longValue();
  }

  /**
   * Copies only when both the recover section and the backup-config section exist, so that
   * recovery uses the stored backup configuration.
   */
  public void copyBackupConfiguration()
  {
    if ((null != m_configObject) && (null != m_configObject.getSBRMRecover()) && 
        (null != m_configObject.getSBRMRecover().getRecover()) && 
        (null != m_configObject.getSBRMBackupConfig()))
    {
      m_configObject.getSBRMRecover().getRecover()
      .setBackupConfiguration(m_configObject.getSBRMBackupConfig().getBackupConfiguration());
    }
  }
  
  /**
   * Affects the recover section only; the backup's stop-on-error flag is set in initBackup.
   */
  public void setStopOnError(boolean stopOnError)
  {
    if((null !=m_configObject) && (null != m_configObject.getSBRMRecover()))
    {
      m_configObject.getSBRMRecover().setStopOnError(stopOnError);
    }
  }

  public void setBackupMode(String m_backupMode)
  {
    this.m_backupMode = m_backupMode;
  }

  public String getBackupMode()
  {
    return m_backupMode;
  }

  public void setExecutionMode(String m_executionMode)
  {
    this.m_executionMode = m_executionMode;
  }

  public String getExecutionMode()
  {
    return m_executionMode;
  }

  /**
   * A null report gives an empty string, but a report with no matching element gives null. Among
   * elements whose type contains "database" and whose status is exactly Succeeded, the last one's
   * tag is returned.
   */
  public String getTagFromStatusReport(String statusReport) throws SBRMUtilException
  {
    if (statusReport == null)
    {
      return "";
    }

    String tag = null;

    try
    {
      // Parse the status report and pull out the tag name.
      Status statusObject = StatusParser.getStatusObject(statusReport, m_logger);

      if (statusObject != null)
      {
        List<StatusElement> elementObjects = statusObject.getStatusElement();

        for (StatusElement elementObject : elementObjects)
        {
          String operation = elementObject.getElementType();

          // Keep the tag of the last succeeded database element.
          if (operation.contains("database"))
          {
            if (elementObject.getStatus().equals("Succeeded"))
            {
              tag = elementObject.getTag();
            }
          }
        }
      }
    }
    catch (HAException e)
    {
      // Wraps the error with toString, so the message includes the HAException class name.
      throw new SBRMUtilException(e.toString());
    }

    return tag;
  }
  /**
   * A null map is skipped, and nothing is stored when the list was never created.
   */
  public void addPropertyMap(HashMap<String,String> prop)
  {
    if (m_propertyList != null && prop!=null )
      m_propertyList.add(prop);
  }

}
