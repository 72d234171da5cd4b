/*
 * Keeps a database's datafile, control-file, log-file and temp-file item arrays and turns them
 * into lists of file names or IDs. Each package-level setter passes its array through
 * checkSetFileError, which rejects null, empty or badly identified input. Readers go through
 * layers: array helpers take newName, name or an ID from each item, optionally filtered by status.
 * String helpers join those arrays with ConvertUtil.convertStringArrayToString, and thin wrappers
 * log failures or substitute a placeholder. Problems are reported through the log and null returns
 * rather than thrown.
 */
package oracle.sysman.emo.util.convert;

import java.util.Vector;

import org.apache.log4j.Category;

public class DatabaseFileAttributes
{
  /**
   * Static, so every instance logs to the one "em.jobs.convert" category.
   */
  private static final Category m_logger = Category.getInstance("em.jobs.convert");

  // Global database file properties
  private static final short DATAFILE     = 1;
  private static final short CONTROL_FILE = 2;
  private static final short LOG_FILE     = 3;
  private static final short TEMP_FILE    = 4;

  // Database data files
  private DatabaseFileItem[] m_datafiles     = null;

  // Database control files
  private DatabaseFileItem[] m_controlFiles   = null;

  // Database log files
  private DatabaseFileItem[] m_logFiles      = null;

  // Database temp files
  private DatabaseFileItem[] m_tempFiles     = null;

  public DatabaseFileAttributes(ConvertAttributes convertAttr)
  {
  }

  /**
   * Returns items unchanged when they pass, otherwise null, and only items[0] is inspected. For
   * example, a datafile array whose first item has datafileID "5" passes even if later items lack
   * IDs, while one whose first item has a null datafileID is rejected.
   */
  private DatabaseFileItem[] checkSetFileError(DatabaseFileItem[] items, short type)
  {
    if (items == null)
    {
      // null for temp files is not an error
      if (type != TEMP_FILE)
      {
        m_logger.error("DatabaseFileAttributes.checkSetFileError(): " +
                       "Null database file!");
      }
      return null;
    }

    // An empty array is logged as an error for every type, temp files included.
    if (items.length < 1)
    {
      m_logger.error("DatabaseFileAttributes.checkSetFileError(): " +
                     "No database file!");
      return null;
    }

    String id = null;
    switch (type)
    {
      case DATAFILE:
        id = items[0].datafileID;
        break;
      // Control files have no ID field of their own, so the first item passes only when
      // datafileID, logGroup and tempFileID are all null; the empty string just marks id as
      // present. A first item carrying any of those IDs leaves id null and is rejected.
      case CONTROL_FILE:
        if ((items[0].datafileID == null) && 
            (items[0].logGroup   == null) && 
            (items[0].tempFileID == null))
        {
          id = "";
        }
        break;
      case LOG_FILE:
        id = items[0].logGroup;
        break;
      case TEMP_FILE:
        id = items[0].tempFileID;
        break;
      // An unknown type leaves id null, so the input is rejected by the check below.
      default:
        m_logger.error("DatabaseFileAttributes.checkSetFileError(): " +
                       "Unknown database file type!");
    };

    // Reached with id null when the chosen ID field of the first item is unset, or when
    // control-file input carries an ID.
    if (id == null)
    {
      m_logger.error("DatabaseFileAttributes.setDatafiles(): " +
                     "Not specified database file!");
      return null;
    }
    
    return items;
  }

  /**
   * On rejection the method returns early, so m_datafiles keeps its earlier value, null if never
   * set.
   */
  void setDatafiles(DatabaseFileItem[] items)
  {
    DatabaseFileItem[] files = checkSetFileError(items, DATAFILE);
    if (files == null)
    {
      m_logger.error("DatabaseFileAttributes.setDatafiles(): " +
                     "Invalid datafile!");
      return;
    }
    m_datafiles = files;
  }

  public DatabaseFileItem[] getDatafiles()
  {
    return m_datafiles;
  }

  /**
   * Same contract as setDatafiles: rejected input leaves m_controlFiles unchanged.
   */
  void setControlfiles(DatabaseFileItem[] items)
  {
    DatabaseFileItem[] files = checkSetFileError(items, CONTROL_FILE);
    if (files == null)
    {
      m_logger.error("DatabaseFileAttributes.setDatafiles(): " +
                     "Invalid control file!");
      return;
    }
    m_controlFiles = files;
  }

  public DatabaseFileItem[] getControlfiles()
  {
    return m_controlFiles;
  }

  /**
   * Same contract as setDatafiles: rejected input leaves m_logFiles unchanged.
   */
  void setLogfiles(DatabaseFileItem[] items)
  {
    DatabaseFileItem[] files = checkSetFileError(items, LOG_FILE);
    if (files == null)
    {
      m_logger.error("DatabaseFileAttributes.setDatafiles(): " +
                     "Invalid log file!");
      return;
    }
    m_logFiles = files;
  }

  public DatabaseFileItem[] getLogfiles()
  {
    return m_logFiles;
  }

  /**
   * Unlike the other setters, the checked result is stored even when it is null, so null or
   * rejected input clears m_tempFiles.
   */
  void setTempfiles(DatabaseFileItem[] items)
  {
    DatabaseFileItem[] files = checkSetFileError(items, TEMP_FILE);
    m_tempFiles = files;
  }

  public DatabaseFileItem[] getTempfiles()
  {
    return m_tempFiles;
  }

  /**
   * Maps each item to its newName in order, so the result has the same length as the input and a
   * null newName is copied as null. Null input returns null silently, while an empty array is
   * logged as an error first.
   */
  public String[] getFileNamesArray(DatabaseFileItem[] item)
  {
    if (item == null)
    {
      return null;
    }

    int fileNum = item.length;
    if (fileNum < 1)
    {
      m_logger.error("DatabaseFileAttributes.getFileNamesArray(): " +
                     "Database file attributes not set properly!");
      return null;
    }

    String fileNames[] = new String[fileNum];
    for (int i = 0; i < fileNum; i++)
    {
      fileNames[i] = item[i].newName;  
    }

    return fileNames;
  }
  
  
  /**
   * Same as getFileNamesArray but reads each item's name field rather than newName; used for the
   * original-name lists.
   */
  public String[] getOrigFileNamesArray(DatabaseFileItem[] item)
  {
    if (item == null)
    {
      return null;
    }

    int fileNum = item.length;
    if (fileNum < 1)
    {
      m_logger.error("DatabaseFileAttributes.getFileNamesArray(): " +
                     "Database file attributes not set properly!");
      return null;
    }

    String fileNames[] = new String[fileNum];
    for (int i = 0; i < fileNum; i++)
    {
      fileNames[i] = item[i].name;  
    }

    return fileNames;
  }
  

  /**
   * Keeps the newName of each item whose status equals the given status exactly, with
   * case-sensitive String.equals. Items with a null status are skipped. For example, statuses
   * ONLINE, OFFLINE and null with status "OFFLINE" yield one name. No match returns null with only
   * a debug message, since an empty result is expected.
   */
  private String[] getFileNamesArrayInStatus(DatabaseFileItem[] item,
                                             String             status)
  {
    if ((item == null) || (status == null))
    {
      return null;
    }

    int fileNum = item.length;
    if (fileNum < 1)
    {
      m_logger.error("DatabaseFileAttributes.getFileNamesArrayInStatus(): " +
                     "Database file attributes not set properly!");
      return null;
    }

    // Matches are counted only after the loop, so a growable Vector collects them and copyInto
    // then fills a String array of the exact size.
    Vector fileVec = new Vector();
    
    for (int i = 0; i < fileNum; i++)
    {
      
      if ((item[i].status != null) && (item[i].status.equals(status)))
      {
        fileVec.add(item[i].newName);
      }
    }

    if (fileVec.size() < 1)
    {
      // Sometimes this is not an error. For example, no
      // OFFLINE datafile.
      if (m_logger.isDebugEnabled())
      {
        m_logger.debug("DatabaseFileAttributes.getFileNamesArrayInStatus(): " +
                       "No database file in status: " + status);
      }
      return null;
    }

    String[] fileNames = new String[fileVec.size()];
    fileVec.copyInto(fileNames);
    fileVec.removeAllElements();

    return fileNames;
  }

  /**
   * Complement of getFileNamesArrayInStatus, except that items with a null status are skipped here
   * too, so such an item appears in neither list. With statuses ONLINE, OFFLINE and null and
   * status "OFFLINE", only the ONLINE item's newName is returned.
   */
  private String[] getFileNamesArrayNotInStatus(DatabaseFileItem[] item,
                                                String             status)
  {                                       
    if ((item == null) || (status == null))
    {
      return null;
    }

    int fileNum = item.length;
    if (fileNum < 1)
    {
      m_logger.error("DatabaseFileAttributes.getFileNamesArrayNotInStatus(): " +
                     "Database file attributes not set properly!");
      return null;
    }

    Vector fileVec = new Vector();
    for (int i = 0; i < fileNum; i++)
    {
      if ((item[i].status != null) && 
          (item[i].status.equals(status) == false))
      {
        fileVec.add(item[i].newName);
      }
    }

    if (fileVec.size() < 1)
    {
      // Sometimes this is not an error. For example, no
      // file that is not offline.
      if (m_logger.isDebugEnabled())
      {
        m_logger.debug("DatabaseFileAttributes.getFileNamesArrayNotInStatus(): " +
                       "No database file NOT in status: " + status);
      }
      return null;
    }

    String[] fileNames = new String[fileVec.size()];
    fileVec.copyInto(fileNames);
    fileVec.removeAllElements();

    return fileNames;
  }

  /**
   * A null from getFileNamesArray is passed on without another log entry, because that helper
   * already logged any empty-array case. Only a null from the converter is logged here.
   */
  private String getFileNames(DatabaseFileItem[] item)
  {
    String[] fileNames = getFileNamesArray(item);
    if (fileNames == null)
    {
      return null;
    }

    String returnString = ConvertUtil.convertStringArrayToString(fileNames);
    if (returnString == null)
    {
      m_logger.error("DatabaseFileAttributes.getFileNames(): " +
                     "null database file names!");
      return null;
    }

    if (m_logger.isDebugEnabled())
    {
      m_logger.debug("DatabaseFileAttributes.getFileNames(): " +
                     "Database file names: " + returnString);
    }
    
    return returnString;
  }

  
  /**
   * Mirrors getFileNames but joins the items' name fields via getOrigFileNamesArray.
   */
  private String getOrigFileNames(DatabaseFileItem[] item)
  {
    String[] fileNames = getOrigFileNamesArray(item);
    if (fileNames == null)
    {
      return null;
    }

    String returnString = ConvertUtil.convertStringArrayToString(fileNames);
    if (returnString == null)
    {
      m_logger.error("DatabaseFileAttributes.getFileNames(): " +
                     "null database file names!");
      return null;
    }

    if (m_logger.isDebugEnabled())
    {
      m_logger.debug("DatabaseFileAttributes.getFileNames(): " +
                     "Database file names: " + returnString);
    }
    
    return returnString;
  }
  
  /**
   * Status-filtered variant of getFileNames; a null from the filter step is passed on quietly
   * because having no match is not treated as an error.
   */
  private String getFileNamesInStatus(DatabaseFileItem[] item, 
                                      String             status)
  {
    String[] fileNames = getFileNamesArrayInStatus(item, status);
    if (fileNames == null)
    {
      return null;
    }

    String returnString = ConvertUtil.convertStringArrayToString(fileNames);
    if (returnString == null)
    {
      m_logger.error("DatabaseFileAttributes.getFileNamesInStatus(): " +
                     "null database file names!");
      return null;
    }
    
    if (m_logger.isDebugEnabled())
    {
      m_logger.debug("DatabaseFileAttributes.getFileNamesInStatus(): " +
                     "Database file names: " + returnString);
    }

    return returnString;
  }
  
  /**
   * Joins the newName values of items whose status is non-null and differs from status; returns
   * null when none qualify.
   */
  private String getFileNamesNotInStatus(DatabaseFileItem[] item,
                                         String             status)
  {
    String[] fileNames = getFileNamesArrayNotInStatus(item, status);
    if (fileNames == null)
    {
      return null;
    }

    String returnString = ConvertUtil.convertStringArrayToString(fileNames);
    if (returnString == null)
    {
      m_logger.error("DatabaseFileAttributes.getFileNamesNotInStatus(): " +
                     "null database file names!");
      return null;
    }
    
    if (m_logger.isDebugEnabled())
    {
      m_logger.debug("DatabaseFileAttributes.getFileNamesNotInStatus(): " +
                     "Database file names: " + returnString);
    }

    return returnString;
  }

  /**
   * Datafiles are required, so a null result is logged as an error here, unlike the offline lists.
   */
  String[] getDatafileNamesArray()
  {
    String[] returnStringArray = getFileNamesArray(m_datafiles);
    if (returnStringArray == null)
    {
      m_logger.error("DatabaseFileAttributes.getDatafileNamesArray(): " +
                     "null datafile names!");
    }
    return returnStringArray;
  }

  String getDatafileNames()
  {
    String returnString = getFileNames(m_datafiles);
    if (returnString == null)
    {
      m_logger.error("DatabaseFileAttributes.getDatafileNames(): " +
                     "null datafile names!");
    }
    return returnString;
  }

  /**
   * Offline datafiles are those whose status is exactly "OFFLINE"; having none is normal and only
   * logged at debug level.
   */
  String[] getOfflineDatafileNamesArray()
  {
    String[] returnStringArray = 
             getFileNamesArrayInStatus(m_datafiles, 
                                       "OFFLINE");
    if (returnStringArray == null)
    {
      // Sometimes this is not an error. For example, no OFFLINE datafile.
      if (m_logger.isDebugEnabled())
      {
        m_logger.debug("DatabaseFileAttributes.getOfflineDatafileNamesArray(): " +
                       "No OFFLINE datafile");
      }
    }
    return returnStringArray;
  }

  /**
   * Returns the ":::" placeholder instead of null when there are no offline datafiles or
   * m_datafiles is unset, so callers always get a string.
   */
  String getOfflineDatafileNames()
  {
    String returnString = 
           getFileNamesInStatus(m_datafiles, "OFFLINE");
    if (returnString == null)
    {
      // Placeholder for an empty list
      return ":::";
    }
    return returnString;
  }

  /**
   * Online here means a non-null status other than "OFFLINE"; datafiles with a null status are
   * left out.
   */
  String[] getOnlineDatafileNamesArray()
  {
    String[] returnStringArray = 
             getFileNamesArrayNotInStatus(m_datafiles, 
                                          "OFFLINE");
    if (returnStringArray == null)
    {
      m_logger.error("DatabaseFileAttributes.getOnlineDatafileNamesArray(): " +
                     "null datafile names!");
    }
    return returnStringArray;
  }

  /**
   * Joined form of getOnlineDatafileNamesArray; null is logged as an error and returned as is.
   */
  String getOnlineDatafileNames()
  {
    String returnString = 
           getFileNamesNotInStatus(m_datafiles, "OFFLINE");
    if (returnString == null)
    {
      m_logger.error("DatabaseFileAttributes.getOnlineDatafileNames(): " +
                     "null datafile names!");
    }
    return returnString;
  }

  /**
   * Returns newName values of the control files; null when setControlfiles never accepted an
   * array.
   */
  String[] getControlFileNamesArray()
  {
    String[] returnStringArray = getFileNamesArray(m_controlFiles);
    if (returnStringArray == null)
    {
      m_logger.error("DatabaseFileAttributes.getControlFileNamesArray(): " +
                     "null control file names!");
    }
    return returnStringArray;
  }

  /**
   * Joined newName values of the control files, or null with an error log when unset or the join
   * fails.
   */
  String getControlFileNames()
  {
    String returnString = getFileNames(m_controlFiles);
    if (returnString == null)
    {
      m_logger.error("DatabaseFileAttributes.getDatafileNames(): " +
                     "null datafile names!");
    }
    return returnString;
  }

  /**
   * Joined newName values of the log files, or null with an error log when m_logFiles is unset.
   */
  String getLogFileNames()
  {
    String returnString = getFileNames(m_logFiles);
    if (returnString == null)
    {
      m_logger.error("DatabaseFileAttributes.getDatafileNames(): " +
                     "null datafile names!");
    }
    return returnString;
  }
  
  
  /**
   * Like getLogFileNames but joins each log item's name field instead of newName.
   */
  String getLogOrigFileNames()
  {
    String returnString = getOrigFileNames(m_logFiles);
    if (returnString == null)
    {
      m_logger.error("DatabaseFileAttributes.getDatafileNames(): " +
                     "null datafile names!");
    }
    return returnString;
  }
  
   /**
    * Produces the same joined datafile newName string as getDatafileNames through the same
    * getFileNames call.
    */
   String getDataFileNames()
  {
    String returnString = getFileNames(m_datafiles);
    if (returnString == null)
    {
      m_logger.error("DatabaseFileAttributes.getDatafileNames(): " +
                     "null datafile names!");
    }
    return returnString;
  }
  
  
  /**
   * Joined name fields of the datafiles, the counterpart of getDataFileNames which uses newName.
   */
  String getDataOrigFileNames()
  {
    String returnString = getOrigFileNames(m_datafiles);
    if (returnString == null)
    {
      m_logger.error("DatabaseFileAttributes.getDatafileNames(): " +
                     "null datafile names!");
    }
    return returnString;
  }

  /**
   * Temp files may be absent, so a null result becomes the ":::" placeholder rather than an error.
   */
  String getTempFileNames()
  {
    String returnString = getFileNames(m_tempFiles);
    if (returnString == null)
    {
      // Placeholder for an empty list
      return ":::";
    }
    return returnString;
  }

  /**
   * Builds one ID per item, chosen by type: datafileID, logGroup or tempFileID, keeping input
   * order and length. For CONTROL_FILE or an unknown type no slot is filled, so the array holds
   * only nulls and an error is logged once per item. Example: log items with logGroup "1", "2" and
   * "3" give {"1", "2", "3"}.
   */
  private String[] getFileIDsArray(DatabaseFileItem[] items, 
                                   short              type)
  {
    // Null input is expected for temp files, so only the other types log it.
    if (items == null)
    {
      if (type != TEMP_FILE)
      {
        m_logger.error("DatabaseFileAttributes.getFileIDsArray(): " +
                       "Null database files!");
      }
      return null;
    }

    int fileNum = items.length;
    if (fileNum < 1)
    {
      m_logger.error("DatabaseFileAttributes.getFileIDsArray(): " +
                     "No database file ID!");
      return null;
    }

    String fileIDs[] = new String[fileNum];
    for (int i = 0; i < fileNum; i++)
    {
      switch (type)
      {
        case DATAFILE:
          fileIDs[i] = items[i].datafileID;
          break;
        case CONTROL_FILE:
          m_logger.error("DatabaseFileAttributes.getFileIDsArray(): " +
                         "No ID for control file!");
          break;
        case LOG_FILE:
          fileIDs[i] = items[i].logGroup;
          break;
        case TEMP_FILE:
          fileIDs[i] = items[i].tempFileID;
          break;
        default:
          m_logger.error("DatabaseFileAttributes.getFileIDsArray(): " +
                         "Unknown database file type!");
      }
    }

    return fileIDs;
  }
  
  
  /**
   * Collects the type's ID for each item whose status equals status; items with a null status
   * never match. If status itself is null, equals returns false for every item, so nothing matches
   * and null is returned.
   */
  private String[] getFileIDsArrayInStatus(DatabaseFileItem[] items,
                                           short              type,
                                           String             status)
  {
    if (items == null)
    {
      if (type != TEMP_FILE)
      {
        m_logger.error("DatabaseFileAttributes.getFileIDsArrayInStatus(): " +
                       "Null database files!");
      }
      return null;
    }

    int fileNum = items.length;
    if (fileNum < 1)
    {
      m_logger.error("DatabaseFileAttributes.getFileIDsArrayInStatus(): " +
                     "No database file ID!");
      return null;
    }

    Vector fileVec = new Vector();
    
    for (int i = 0; i < fileNum; i++)
    {
      switch (type)
      {
        case DATAFILE:
          if ((items[i].status != null) && (items[i].status.equals(status)))
          {
            fileVec.add(items[i].datafileID);
          }
          break;
        case CONTROL_FILE:
          m_logger.error("DatabaseFileAttributes.getFileIDsArrayInStatus(): " +
                         "No ID for control file!");
          break;
        case LOG_FILE:
          if ((items[i].status != null) && (items[i].status.equals(status)))
          {
            fileVec.add(items[i].logGroup);
          }
          break;
        case TEMP_FILE:
          if ((items[i].status != null) && (items[i].status.equals(status)))
          {
            fileVec.add(items[i].tempFileID);
          }
          break;
        default:
          m_logger.error("DatabaseFileAttributes.getFileIDsArrayInStatus(): " +
                         "Unknown database file type!");
      }
    }

    // Control files and unknown types add nothing to the vector, so they always end here with a
    // null result.
    if (fileVec.size() < 1)
    {
      // ID may be null for some types of files. For example, control files. 
      if (m_logger.isDebugEnabled())
      {
        m_logger.debug("DatabaseFileAttributes.getFileIDsArrayInStatus(): " +
                       "No database file in status: " + status);
      }
      return null;
    }

    String[] fileIDs = new String[fileVec.size()];
    fileVec.copyInto(fileIDs);
    fileVec.removeAllElements();

    return fileIDs;
  }

  
  /**
   * Collects the type's ID for each item with a non-null status different from status. If status
   * is null, every item with a non-null status qualifies.
   */
  private String[] getFileIDsArrayNotInStatus(DatabaseFileItem[] items,
                                              short              type,
                                              String             status)
  {
    if (items == null)
    {
      if (type != TEMP_FILE)
      {
        m_logger.error("DatabaseFileAttributes.getFileIDsArrayInStatus(): " +
                       "Null database files!");
      }
      return null;
    }

    int fileNum = items.length;
    if (fileNum < 1)
    {
      m_logger.error("DatabaseFileAttributes.getFileIDsArrayInStatus(): " +
                     "No database file ID!");
      return null;
    }

    Vector fileVec = new Vector();
    
    for (int i = 0; i < fileNum; i++)
    {
      switch (type)
      {
        case DATAFILE:
          if ((items[i].status != null) && (items[i].status.equals(status) == false))
          {
            fileVec.add(items[i].datafileID);
          }
          break;
        case CONTROL_FILE:
          m_logger.error("DatabaseFileAttributes.getFileIDsArrayInStatus(): " +
                         "No ID for control file!");
          break;
        case LOG_FILE:
          if ((items[i].status != null) && (items[i].status.equals(status) == false))
          {
            fileVec.add(items[i].logGroup);
          }
          break;
        case TEMP_FILE:
          if ((items[i].status != null) && (items[i].status.equals(status) == false))
          {
            fileVec.add(items[i].tempFileID);
          }
          break;
        default:
          m_logger.error("DatabaseFileAttributes.getFileIDsArrayInStatus(): " +
                         "Unknown database file type!");
      }
    }

    if (fileVec.size() < 1)
    {
      // ID may be null for some types of files.
      if (m_logger.isDebugEnabled())
      {
        m_logger.debug("DatabaseFileAttributes.getFileIDsArrayInStatus(): " +
                       "No database file NOT in status: " + status);
      }
      return null;
    }

    String[] fileIDs = new String[fileVec.size()];
    fileVec.copyInto(fileIDs);
    fileVec.removeAllElements();

    return fileIDs;


  }

  /**
   * Joins the IDs from getFileIDsArray; a null array is passed on quietly because that helper
   * already logged the cause.
   */
  private String getFileIDs(DatabaseFileItem[] items,
                            short              type)
  {
    String[] fileIDs = getFileIDsArray(items, type);
    if (fileIDs == null)
    {
      return null;
    }

    String returnString = ConvertUtil.convertStringArrayToString(fileIDs);
    if (returnString == null)
    {
      m_logger.error("DatabaseFileAttributes.getFileIDs(): " +
                     "Null database file IDs!");
      return null;
    }

    if (m_logger.isDebugEnabled())
    {
      m_logger.debug("DatabaseFileAttributes.getFileIDs(): " +
                     "Database file IDs: " + returnString);
    }
    
    return returnString;

  }

  /**
   * Status-filtered variant of getFileIDs; no match gives null without an error entry here.
   */
  private String getFileIDsInStatus(DatabaseFileItem[] items,
                                    short              type,
                                    String             status)
  {
    String[] fileIDs = getFileIDsArrayInStatus(items, type, status);
    if (fileIDs == null)
    {
      return null;
    }

    String returnString = ConvertUtil.convertStringArrayToString(fileIDs);
    if (returnString == null)
    {
      m_logger.error("DatabaseFileAttributes.getFileIDsInStatus(): " +
                     "Null database file IDs!");
      return null;
    }

    if (m_logger.isDebugEnabled())
    {
      m_logger.debug("DatabaseFileAttributes.getFileIDsInStatus(): " +
                     "Database file IDs: " + returnString);
    }
    
    return returnString;
  }

  /**
   * Datafile IDs in datafile order, logged as an error when m_datafiles is null or empty.
   */
  String[] getDatafileIDsArray()
  {
    String[] returnStringArray = getFileIDsArray(m_datafiles, DATAFILE);
    if (returnStringArray == null)
    {
      m_logger.error("DatabaseFileAttributes.getDatafileIDsArray(): " +
                     "Invalid datafile IDs!");
    }
    return returnStringArray;
  }

  /**
   * IDs of datafiles with a non-null status other than "OFFLINE", matching the set used by
   * getOnlineDatafileNamesArray.
   */
  String[] getOnlineDatafileIDsArray()
  {
    String[] returnStringArray = getFileIDsArrayNotInStatus(m_datafiles,
                                                            DATAFILE,
                                                            "OFFLINE");
    if (returnStringArray == null)
    {
      m_logger.error("DatabaseFileAttributes.getOnlineDatafileIDsArray(): " +
                     "Invalid datafile IDs!");
    }
    return returnStringArray;
  }

  /**
   * Joined datafileID values of all datafiles, or null with an error log.
   */
  String getDatafileIDs()
  {
    String returnString = getFileIDs(m_datafiles, DATAFILE);
    if (returnString == null)
    {
      m_logger.error("DatabaseFileAttributes.getDatafileIDs(): " +
                     "Invalid datafile IDs!");
    }
    return returnString;
  }

  /**
   * Unlike getOfflineDatafileNames, no placeholder is substituted: having no offline datafile
   * gives null and an error log entry.
   */
  String getOfflineDatafileIDs()
  {
    String returnString = getFileIDsInStatus(m_datafiles, 
                                             DATAFILE,
                                             "OFFLINE");
    if (returnString == null)
    {
      m_logger.error("DatabaseFileAttributes.getOfflineDatafileIDs(): " +
                     "Invalid datafile IDs!");
    }
    return returnString;
  }

  /**
   * Log files are identified by their logGroup field, so this joins the group values in log-file
   * order.
   */
  String getLogGroupNums()
  {
    String returnString = getFileIDs(m_logFiles, LOG_FILE);
    if (returnString == null)
    {
      m_logger.error("DatabaseFileAttributes.getLogGroupNums(): " +
                     "Invalid log group numbers!");
    }
    return returnString;
  }

  /**
   * Like getTempFileNames, the ":::" placeholder replaces null when there are no temp files or
   * their IDs cannot be joined.
   */
  String getTempFileIDs()
  {
    String returnString = getFileIDs(m_tempFiles, TEMP_FILE);
    if (returnString == null)
    {
      // Placeholder for an empty list
      return ":::";
    }
    return returnString;
  }
}
