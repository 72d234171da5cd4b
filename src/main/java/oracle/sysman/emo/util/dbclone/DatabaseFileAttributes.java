/*
 * Holds the file lists for a database clone job and turns them into name, path or ID strings for
 * callers in the package. The lists cover datafiles, control files, log files, tempfiles, tempfile
 * sizing attributes, directory objects, external files and archived log locations. The file
 * setters run their arrays through checkSetFileError before storing them. The temp attribute
 * setter checks each attribute against the stored tempfiles by position, so setTempfiles must be
 * called before setTempfileAttributes. Getters read one field per entry (new name, name, ID, log
 * group, or a status-filtered subset) into a String array, and most then join it with
 * DBCloneUtil.convertStringArrayToString; empty results come back as null, or as ":::" from the
 * tempfile and offline-datafile getters.
 */
package oracle.sysman.emo.util.dbclone;

import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import org.apache.log4j.Category;

public class DatabaseFileAttributes
{
	// Initialize the logger
	private static final Category m_logger = Category
			.getInstance("em.jobs.dbclone");

	// Internal class constants
	private static final short DATAFILE = 1;
	/**
	 * These codes tell checkSetFileError and the getFileIDs helpers which ID field to read:
	 * datafileID for DATAFILE, logGroup for LOG_FILE and tempFileID for TEMP_FILE, while
	 * CONTROL_FILE has no ID field at all.
	 */
	private static final short CONTROL_FILE = 2;
	private static final short LOG_FILE = 3;
	private static final short TEMP_FILE = 4;
	
	// Datafile attributes
	private DatabaseFileItem[] m_datafiles = null;
	// Controlfile attributes
	private DatabaseFileItem[] m_controlFiles = null;
	// Logfile attributes
	private DatabaseFileItem[] m_logFiles = null;
	// Tempfile attributes
	private DatabaseFileItem[] m_tempFiles = null;
	// Tempfile attributes
	private TempFileAttributes[] m_tempFileAttrs = null;
	
	// Directory object attributes
	private DirObjAttributes[] m_directoryObjAttrs = null;
	// External file attributes
	private DirObjAttributes[] m_externalFileAttrs = null;
	
	// Archived log locations attributes
	private DirObjAttributes[] m_archivedLogLocationAttrs = null;
	
	// Constructor
	public DatabaseFileAttributes(DBCloneAttributes cloneAttr)
	{
	}
	
	// Check if database file attributes are not set properly
	// Returns: Database attributes if OK
	//          Null if not OK
	private DatabaseFileItem[] checkSetFileError(DatabaseFileItem[] items, short type)
	{
		// Stays null unless the switch below finds the ID it needs, and a null id at the end
		// rejects the whole array.
		String id = null;
		
		// A null array for TEMP_FILE is rejected without any log entry, and other types log only
		// at debug level; in both cases null is returned.
		if (items == null)
		{
			if (type != TEMP_FILE)
				if (m_logger.isDebugEnabled())
					m_logger.debug("DatabaseFileAttributes.checkSetFileError(): Null database file!");
			return null;
		}
		
		// An empty array is treated as an error for every type and is logged at error level.
		if (items.length < 1)
		{
			m_logger.error("DatabaseFileAttributes.checkSetFileError(): No database file!");
			return null;
		}
		
		// Check if ID not specified
		switch (type)
		{
			// Only the first entry is checked, so later entries with a missing ID pass through; a
			// datafile array whose first item has datafileID "5" is accepted even if the second
			// item has none.
			case DATAFILE:
				id = items[0].datafileID;
				break;
			// The test is inverted for control files: the array is accepted only when the first
			// entry has datafileID, logGroup and tempFileID all null, and id then becomes the
			// empty string to mark success. If any of the three is set, id stays null and the
			// array is rejected.
			case CONTROL_FILE:
				// Controlfile does not have ID, non-null id means no problem
				if (items[0].datafileID == null && items[0].logGroup == null && items[0].tempFileID == null)
					id = "";
				
				break;
			case LOG_FILE:
				id = items[0].logGroup;
				break;
			case TEMP_FILE:
				id = items[0].tempFileID;
				break;
			// An unknown type leaves id null, so the array is rejected by the check below.
			default:
				m_logger.error("DatabaseFileAttributes.checkSetFileError(): Unknown database file type!");
				break;
		}
		
		if (id == null)
		{
			m_logger.error("DatabaseFileAttributes.setDatafiles(): Not specified database file!");
			return null;
		}
		
		// The caller's own array is returned and later stored, so changes the caller makes to it
		// afterwards are seen through this object.
		return items;	
	}
	
	/**
	 * On rejection the datafiles stored earlier are kept and not cleared.
	 */
	void setDatafiles(DatabaseFileItem[] items)
	{
		DatabaseFileItem[] files = checkSetFileError(items, DATAFILE);
		if (files == null)
		{
			m_logger.error("DatabaseFileAttributes.setDatafiles(): Invalid datafile!");
			return;
		}
		m_datafiles = files;
	}
	
	public DatabaseFileItem[] getDatafiles()
	{
		return m_datafiles;
	}
	
	/**
	 * A rejected control file array is logged only at debug level, and any earlier value is kept.
	 */
	void setControlfiles(DatabaseFileItem[] items)
	{
		DatabaseFileItem[] files = checkSetFileError(items, CONTROL_FILE);
		if (files == null)
		{
			if (m_logger.isDebugEnabled())
				m_logger.debug("DatabaseFileAttributes.setDatafiles(): Invalid control file!");
			return;
		}
		m_controlFiles = files;
	}
	
	public DatabaseFileItem[] getControlfiles()
	{
		return m_controlFiles;
	}
	
	/**
	 * On rejection the log files stored earlier are kept.
	 */
	void setLogfiles(DatabaseFileItem[] items)
	{
		DatabaseFileItem[] files = checkSetFileError(items, LOG_FILE);
		if (files == null)
		{
			m_logger.error("DatabaseFileAttributes.setDatafiles(): Invalid log file!");
			return;
		}
		m_logFiles = files;
	}
	
	public DatabaseFileItem[] getLogfiles()
	{
		return m_logFiles;
	}
	
	/**
	 * Unlike the other file setters, the result is stored even when it is null, so missing or
	 * rejected input clears any earlier tempfiles; getTempFileNames and getTempFileIDs then return
	 * ":::".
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
	 * Must run after setTempfiles, because checkTempFileAttrError compares each attribute with the
	 * m_tempFiles entry at the same index. A rejected array leaves m_tempFileAttrs null, and the
	 * temp attribute getters then return ":::".
	 */
	void setTempfileAttributes(TempFileAttributes[] items)
	{
		m_tempFileAttrs = checkTempFileAttrError(items);
	}
	
	public TempFileAttributes[] getTempfileAttributes()
	{
		return m_tempFileAttrs;
	}
	
	/**
	 * Maps each entry to its newName and keeps the input order. Null input returns null without
	 * logging; an empty array logs an error and also returns null.
	 */
	public String[] getFileNamesArray(DatabaseFileItem[] item)
	{
		if (item == null)
			return null;
		
		int fileNum = item.length;
		
		if(fileNum < 1)
		{
			m_logger.error("DatabaseFileAttributes.getFileNamesArray(): Database file attributes not set properly!");
			return null;
		}
		
		String fileNames[] = new String[fileNum];
		
		for(int i=0; i<fileNum; i++)
			fileNames[i] = item[i].newName;
		
		return fileNames;	
	}
	
	/**
	 * Works like getFileNamesArray but reads each entry's name field instead of newName.
	 */
	public String[] getOrigFileNamesArray(DatabaseFileItem[] item)
	{
		if (item == null)
			return null;
		
		int fileNum = item.length;
		
		if(fileNum < 1)
		{
			m_logger.error("DatabaseFileAttributes.getFileNamesArray(): Database file attributes not set properly!");
			return null;
		}
		
		String fileNames[] = new String[fileNum];
		
		for(int i=0; i<fileNum; i++)
			fileNames[i] = item[i].name;
		
		return fileNames;	
	}
	
	/**
	 * Collects the newName of each entry whose status equals the given status exactly, with case
	 * counting. Entries with a null status never match. When nothing matches it returns null
	 * rather than an empty array, so callers must read null as "none".
	 */
	private String[] getFileNamesArrayInStatus(DatabaseFileItem[] item, String status)
	{
		if (item == null || status == null)
			return null;
		
		int fileNum = item.length;
		
		if(fileNum < 1)
		{
			m_logger.error("DatabaseFileAttributes.getFileNamesArrayInStatus(): Database file attributes not set properly!");
			return null;
		}
		
		// The vector keeps matches in input order, so the result stays in file order.
		Vector fileVec = new Vector();
		
		for(int i=0; i<fileNum; i++)
			if (item[i].status != null && item[i].status.equals(status))
				fileVec.add(item[i].newName);
		
		if (fileVec.size() < 1)
		{
			if (m_logger.isDebugEnabled())
				if (m_logger.isDebugEnabled())
					m_logger.debug("DatabaseFileAttributes.getFileNamesArrayInStatus(): No database file in status: " + status);
			return null;
		}
		
		// Put the file names into the String array
		String[] fileNames = new String[fileVec.size()];
		
		fileVec.copyInto(fileNames);
		fileVec.removeAllElements();

		return fileNames;	
	}
	
	/**
	 * Mirror of getFileNamesArrayInStatus that keeps entries whose status is non-null and
	 * different from the given one. With statuses ONLINE, OFFLINE and null and the key "OFFLINE",
	 * one name comes back here and one from the in-status method, and the third file appears in
	 * neither.
	 */
	private String[] getFileNamesArrayNotInStatus(DatabaseFileItem[] item, String status)
	{
		if (item == null || status == null)
			return null;
		
		int fileNum = item.length;
		
		if(fileNum < 1)
		{
			m_logger.error("DatabaseFileAttributes.getFileNamesArrayNotInStatus(): Database file attributes not set properly!");
			return null;
		}
		
		Vector fileVec = new Vector();
		
		for(int i=0; i<fileNum; i++)
			if (item[i].status != null && !item[i].status.equals(status))
				fileVec.add(item[i].newName);
		
		if (fileVec.size() < 1)
		{
			if (m_logger.isDebugEnabled())
				if (m_logger.isDebugEnabled())
					m_logger.debug("DatabaseFileAttributes.getFileNamesArrayNotInStatus(): No database file NOT in status: " + status);
			return null;
		}
		
		// Put the file names into the String array
		String[] fileNames = new String[fileVec.size()];
		
		fileVec.copyInto(fileNames);
		fileVec.removeAllElements();

		return fileNames;	
	}
	
	/**
	 * Joins the newName array with DBCloneUtil.convertStringArrayToString; a null from either step
	 * is passed on to the caller as null.
	 */
	private String getFileNames(DatabaseFileItem[] item)
	{
		String[] fileNames = getFileNamesArray(item);
		if (fileNames == null)
			return null;

		String returnString = DBCloneUtil.convertStringArrayToString(fileNames);
		if (returnString == null)
		{
			m_logger.error("DatabaseFileAttributes.getFileNames(): null database file names!");
			return null;
		}
		
		if (m_logger.isDebugEnabled())
			m_logger.debug("DatabaseFileAttributes.getFileNames(): Database file names: " + returnString);
	
		return returnString;
	}
	
	/**
	 * Does the same join over the name field instead of newName.
	 */
	private String getOrigFileNames(DatabaseFileItem[] item)
	{
		String[] fileNames = getOrigFileNamesArray(item);
		if (fileNames == null)
			return null;

		String returnString = DBCloneUtil.convertStringArrayToString(fileNames);
		if (returnString == null)
		{
			m_logger.error("DatabaseFileAttributes.getFileNames(): null database file names!");
			return null;
		}
		
		if (m_logger.isDebugEnabled())
			m_logger.debug("DatabaseFileAttributes.getFileNames(): Database file names: " + returnString);
	
		return returnString;
	}
	
	/**
	 * Joins the status-matched names, and returns null when no entry has that status.
	 */
	private String getFileNamesInStatus(DatabaseFileItem[] item, String status)
	{
		String[] fileNames = getFileNamesArrayInStatus(item, status);
		if (fileNames == null)
			return null;

		String returnString = DBCloneUtil.convertStringArrayToString(fileNames);
		if (returnString == null)
		{
			m_logger.error("DatabaseFileAttributes.getFileNamesInStatus(): null database file names!");
			return null;
		}
		
		if (m_logger.isDebugEnabled())
			m_logger.debug("DatabaseFileAttributes.getFileNamesInStatus(): Database file names: " + returnString);
	
		return returnString;
	}
	
	/**
	 * Joins the names whose status is set and differs from the given one; null means no such
	 * entry.
	 */
	private String getFileNamesNotInStatus(DatabaseFileItem[] item, String status)
	{
		String[] fileNames = getFileNamesArrayNotInStatus(item, status);
		if (fileNames == null)
			return null;

		String returnString = DBCloneUtil.convertStringArrayToString(fileNames);
		if (returnString == null)
		{
			m_logger.error("DatabaseFileAttributes.getFileNamesNotInStatus(): null database file names!");
			return null;
		}
		
		if (m_logger.isDebugEnabled())
			m_logger.debug("DatabaseFileAttributes.getFileNamesNotInStatus(): Database file names: " + returnString);
	
		return returnString;
	}

	/**
	 * Logs at error level whenever null comes back, which covers both unset datafiles and an empty
	 * array.
	 */
	String[] getDatafileNamesArray()
	{
		String returnStringArray[] = getFileNamesArray(m_datafiles);
		if (returnStringArray == null)
			m_logger.error("DatabaseFileAttributes.getDatafileNamesArray(): null datafile names!");
		return returnStringArray;
	}

	String getDatafileNames()
	{
		String returnString = getFileNames(m_datafiles);
		if (returnString == null)
			m_logger.error("DatabaseFileAttributes.getDatafileNames(): null datafile names!");
		return returnString;
	}
	
	/**
	 * Null here is an ordinary outcome meaning no datafile is OFFLINE, so it is logged only at
	 * debug level.
	 */
	String[] getOfflineDatafileNamesArray()
	{
		String returnStringArray[] = getFileNamesArrayInStatus(m_datafiles, "OFFLINE");
		if (returnStringArray == null && m_logger.isDebugEnabled())
			m_logger.debug("DatabaseFileAttributes.getOfflineDatafileNamesArray(): No OFFLINE datafile");
		return returnStringArray;
	}

	/**
	 * Callers always get a string: ":::" means no offline datafiles, and it is also returned when
	 * the datafiles were never set.
	 */
	String getOfflineDatafileNames()
	{
		String returnString = getFileNamesInStatus(m_datafiles, "OFFLINE");
		// Return nill string if all the files are online
		if (returnString == null)
			return ":::";
		
		return returnString;
	}

	/**
	 * Online here means any non-null status other than "OFFLINE", so a datafile with a null status
	 * is not counted as online.
	 */
	String[] getOnlineDatafileNamesArray()
	{
		String returnStringArray[] = getFileNamesArrayNotInStatus(m_datafiles, "OFFLINE");
		if (returnStringArray == null)
			m_logger.error("DatabaseFileAttributes.getOnlineDatafileNamesArray(): null datafile names!");
		return returnStringArray;
	}

	String getOnlineDatafileNames()
	{
		String returnString = getFileNamesNotInStatus(m_datafiles, "OFFLINE");
		if (returnString == null)
			m_logger.error("DatabaseFileAttributes.getOnlineDatafileNames(): null datafile names!");
		return returnString;
	}

	/**
	 * Reads the newName of each control file entry, and logs at error level when nothing is
	 * available.
	 */
	String[] getControlFileNamesArray()
	{
		String returnStringArray[] = getFileNamesArray(m_controlFiles);
		if (returnStringArray == null)
			m_logger.error("DatabaseFileAttributes.getControlFileNamesArray(): null control file names!");
		return returnStringArray;
	}

	/**
	 * A missing control file list is logged only at debug level here.
	 */
	String getControlFileNames()
	{
		String returnString = getFileNames(m_controlFiles);
		if (returnString == null && m_logger.isDebugEnabled())
			m_logger.debug("DatabaseFileAttributes.getDatafileNames(): null datafile names!");
		return returnString;
	}
	
	/**
	 * Joins the newName of each stored log file; null means no log files are stored.
	 */
	String getLogFileNames()
	{
		String returnString = getFileNames(m_logFiles);
		if (returnString == null)
			m_logger.error("DatabaseFileAttributes.getDatafileNames(): null datafile names!");
		return returnString;
	}
	
	/**
	 * Builds the list by hand rather than with convertStringArrayToString. Each newName is trimmed
	 * and followed by ":::", and entries whose trimmed name equals OMF_FILE in any letter case are
	 * skipped; {" /u01/a.log", "omf_file"} gives "/u01/a.log:::". If every entry is skipped the
	 * result is the empty string, not null.
	 */
	String getLogFileNamesForDG()
	{
		String[] fileNames = getFileNamesArray(m_logFiles);
		
		if (fileNames == null)
		{
			m_logger.error("DatabaseFileAttributes.getLogFileNamesForDG(): Null argument!");
			return null;
		}
		
		StringBuffer tmpBuffer = new StringBuffer();

		String returnString = null;

		for (int i = 0; i < fileNames.length; i++)
		{
			if (!fileNames[i].trim().toUpperCase().equals(
					"OMF_FILE"))
			{
				tmpBuffer.append(fileNames[i].trim());
				tmpBuffer.append(":::");
			}
		}
		returnString = tmpBuffer.toString();
	
		if (m_logger.isDebugEnabled())
			m_logger.debug("DatabaseFileAttributes.getLogFileNamesForDG(): Database file names: "+ returnString);
		return returnString;
	}
	
	/**
	 * Joins the name field of each log file rather than its newName.
	 */
	String getLogOrigFileNames()
	{
		String returnString = getOrigFileNames(m_logFiles);
		if (returnString == null)
			m_logger.error("DatabaseFileAttributes.getDatafileNames(): null datafile names!");
		return returnString;
	}
	
	/**
	 * Joins the newName of each datafile, and logs at error level when the list is missing or
	 * empty.
	 */
	String getDataFileNames()
	{
		String returnString = getFileNames(m_datafiles);
		if (returnString == null)
			m_logger.error("DatabaseFileAttributes.getDatafileNames(): null datafile names!");
		return returnString;
	}
	
	/**
	 * Joins the name field of each datafile rather than its newName.
	 */
	String getDataOrigFileNames()
	{
		String returnString = getOrigFileNames(m_datafiles);
		if (returnString == null)
			m_logger.error("DatabaseFileAttributes.getDatafileNames(): null datafile names!");
		return returnString;
	}
	
	/**
	 * ":::" is returned when no tempfiles are stored, so callers always get a string.
	 */
	String getTempFileNames()
	{
		String returnString = getFileNames(m_tempFiles);
		// Return nill string if there is no temp files
		if (returnString == null)
			return ":::";
	
		return returnString;
	}

	/**
	 * Returns one ID per entry in input order: datafileID, logGroup or tempFileID, chosen by type.
	 * For CONTROL_FILE or an unknown type no field is read and an error is logged once per entry,
	 * so the array has the input's length but holds only nulls.
	 */
	private String[] getFileIDsArray(DatabaseFileItem[] items, short type)
	{
		if (items == null)
		{
			if (type != TEMP_FILE)
				m_logger.error("DatabaseFileAttributes.getFileIDsArray(): Null database files!");
			return null;
		}
	
		int fileNum = items.length;
		
		if(fileNum < 1)
		{
			m_logger.error("DatabaseFileAttributes.getFileIDsArray(): No database file ID!");
			return null;
		}
		
		String[] fileIDs = new String[fileNum];
		
		for (int i = 0; i < fileNum; i++)
		{
			switch (type)
			{
			case DATAFILE:
				fileIDs[i] = items[i].datafileID;
				break;
			case CONTROL_FILE:
				m_logger.error("DatabaseFileAttributes.getFileIDsArray(): No ID for control file!");
				break;
			case LOG_FILE:
				fileIDs[i] = items[i].logGroup;
				break;
			case TEMP_FILE:
				fileIDs[i] = items[i].tempFileID;
				break;
			default:
				m_logger.error("DatabaseFileAttributes.getFileIDsArray(): Unknown database file type!");
				break;
			}
		}
		
		return fileIDs;
	}
	
	/**
	 * Keeps only entries whose non-null status equals the given one. A null status argument
	 * matches nothing, because equals(null) is false, so the result is null. CONTROL_FILE adds
	 * nothing, logs once per entry and also ends in null.
	 */
	private String[] getFileIDsArrayInStatus(DatabaseFileItem[] items, short type, String status)
	{
		if (items == null)
		{
			if (type != TEMP_FILE)
				m_logger.error("DatabaseFileAttributes.getFileIDsArrayInStatus(): Null database files!");
			return null;
		}
	
		int fileNum = items.length;
		
		if(fileNum < 1)
		{
			m_logger.error("DatabaseFileAttributes.getFileIDsArrayInStatus(): No database file ID!");
			return null;
		}
		
		Vector fileVec = new Vector();
		
		for (int i = 0; i < fileNum; i++)
		{
			switch (type)
			{
			case DATAFILE:
				if(items[i].status != null && items[i].status.equals(status))
					fileVec.add(items[i].datafileID);
				break;
			case CONTROL_FILE:
				m_logger.error("DatabaseFileAttributes.getFileIDsArrayInStatus(): No ID for control file!");
				break;
			case LOG_FILE:
				if(items[i].status != null && items[i].status.equals(status))
					fileVec.add(items[i].logGroup);
				break;
			case TEMP_FILE:
				if(items[i].status != null && items[i].status.equals(status))
					fileVec.add(items[i].tempFileID);
				break;
			default:
				m_logger.error("DatabaseFileAttributes.getFileIDsArrayInStatus(): Unknown database file type!");
				break;
			}
		}
		
		if (fileVec.size() < 1)
		{
			if (m_logger.isDebugEnabled())
				m_logger.debug("DatabaseFileAttributes.getFileIDsArrayInStatus(): No database file in status: " + status);
			return null;
		}
		
		String[] fileIDs = new String[fileVec.size()];
		fileVec.copyInto(fileIDs);
		fileVec.removeAllElements();
		
		return fileIDs;
	}
	
	/**
	 * Keeps entries whose status is non-null and differs from the given one, so a null status
	 * argument keeps every entry that has a status. CONTROL_FILE and unknown types add nothing and
	 * end in null.
	 */
	private String[] getFileIDsArrayNotInStatus(DatabaseFileItem[] items, short type, String status)
	{
		if (items == null)
		{
			if (type != TEMP_FILE)
				m_logger.error("DatabaseFileAttributes.getFileIDsArrayInStatus(): Null database files!");
			return null;
		}
	
		int fileNum = items.length;
		
		if(fileNum < 1)
		{
			m_logger.error("DatabaseFileAttributes.getFileIDsArrayInStatus(): No database file ID!");
			return null;
		}
		
		Vector fileVec = new Vector();
		
		for (int i = 0; i < fileNum; i++)
		{
			switch (type)
			{
			case DATAFILE:
				if(items[i].status != null && !items[i].status.equals(status))
					fileVec.add(items[i].datafileID);
				break;
			case CONTROL_FILE:
				m_logger.error("DatabaseFileAttributes.getFileIDsArrayInStatus(): No ID for control file!");
				break;
			case LOG_FILE:
				if(items[i].status != null && !items[i].status.equals(status))
					fileVec.add(items[i].logGroup);
				break;
			case TEMP_FILE:
				if(items[i].status != null && !items[i].status.equals(status))
					fileVec.add(items[i].tempFileID);
				break;
			default:
				m_logger.error("DatabaseFileAttributes.getFileIDsArrayInStatus(): Unknown database file type!");
				break;
			}
		}
		
		if (fileVec.size() < 1)
		{
			if (m_logger.isDebugEnabled())
				m_logger.debug("DatabaseFileAttributes.getFileIDsArrayInStatus(): No database file NOT in status: " + status);
			return null;
		}
		
		String[] fileIDs = new String[fileVec.size()];
		fileVec.copyInto(fileIDs);
		fileVec.removeAllElements();
		
		return fileIDs;
	}
	
	/**
	 * Joins all IDs of the given type; null from the array step is passed on without a further log
	 * entry.
	 */
	private String getFileIDs(DatabaseFileItem[] items, short type)
	{
		String[] fileIDs = getFileIDsArray(items, type);
		if (fileIDs == null)
			return null;
		
		String returnString = DBCloneUtil.convertStringArrayToString(fileIDs);
		if (returnString == null)
		{
			m_logger.error("DatabaseFileAttributes.getFileIDs(): Null database file IDs!");
			return null;
		}
		if (m_logger.isDebugEnabled())
			m_logger.debug("DatabaseFileAttributes.getFileIDs(): Database file IDs: "
									+ returnString);
		return returnString;
	}
	
	/**
	 * Joins the IDs of entries in the given status, giving null when none match.
	 */
	private String getFileIDsInStatus(DatabaseFileItem[] items, short type, String status)
	{
		String[] fileIDs = getFileIDsArrayInStatus(items, type, status);
		if (fileIDs == null)
			return null;
		
		String returnString = DBCloneUtil.convertStringArrayToString(fileIDs);
		if (returnString == null)
		{
			m_logger.error("DatabaseFileAttributes.getFileIDsInStatus(): Null database file IDs!");
			return null;
		}
		if (m_logger.isDebugEnabled())
			m_logger.debug("DatabaseFileAttributes.getFileIDsInStatus(): Database file IDs: "
									+ returnString);
		return returnString;
	}
	
	/**
	 * Joins the IDs of entries whose status is set and differs from the given one.
	 */
	private String getFileIDsNotInStatus(DatabaseFileItem[] items, short type, String status)
	{
		String[] fileIDs = getFileIDsArrayNotInStatus(items, type, status);
		if (fileIDs == null)
			return null;
		
		String returnString = DBCloneUtil.convertStringArrayToString(fileIDs);
		if (returnString == null)
		{
			m_logger.error("DatabaseFileAttributes.getFileIDsNotInStatus(): null database file IDs!");
			return null;
		}
		if (m_logger.isDebugEnabled())
			m_logger.debug("DatabaseFileAttributes.getFileIDsNotInStatus(): Database file IDs: "
									+ returnString);
		return returnString;
	}
	
	/**
	 * Returns the datafileID of every datafile, in file order.
	 */
	String[] getDatafileIDsArray()
	{
		String returnStringArray[] = getFileIDsArray(m_datafiles, DATAFILE);
		if (returnStringArray == null)
			m_logger.error("DatabaseFileAttributes.getDatafileIDsArray(): Invalid datafile IDs!");

		return returnStringArray;
	}

	/**
	 * Returns IDs only for datafiles whose status is set and is not OFFLINE, and logs an error
	 * when there are none.
	 */
	String[] getOnlineDatafileIDsArray()
	{
		String returnStringArray[] = getFileIDsArrayNotInStatus(m_datafiles, DATAFILE, "OFFLINE");
		if (returnStringArray == null)
			m_logger.error("DatabaseFileAttributes.getOnlineDatafileIDsArray(): Invalid datafile IDs!");

		return returnStringArray;
	}
	
	/**
	 * Joins the datafileID of every datafile.
	 */
	String getDatafileIDs()
	{
		String returnString = getFileIDs(m_datafiles, DATAFILE);
		if (returnString == null)
			m_logger.error("DatabaseFileAttributes.getDatafileIDs(): Invalid datafile IDs!");

		return returnString;
	}
	
	/**
	 * Joins the IDs of datafiles whose status is set and not OFFLINE.
	 */
	String getOnlineDatafileIDs()
	{
		String returnString = getFileIDsNotInStatus(m_datafiles, DATAFILE, "OFFLINE");
		if (returnString == null)
			m_logger.error("DatabaseFileAttributes.getOnlineDatafileIDs(): Invalid datafile IDs!");

		return returnString;
	}
	
	/**
	 * No offline datafiles is an ordinary case, so a null result is logged only at debug level.
	 */
	String getOfflineDatafileIDs()
	{
		String returnString = getFileIDsInStatus(m_datafiles, DATAFILE, "OFFLINE");
		if (returnString == null && m_logger.isDebugEnabled())
			m_logger.debug("DatabaseFileAttributes.getOfflineDatafileIDs(): Invalid datafile IDs!");

		return returnString;
	}
	
	/**
	 * Reads logGroup, the ID field that checkSetFileError requires for log files.
	 */
	String getLogGroupNums()
	{
		String returnString = getFileIDs(m_logFiles, LOG_FILE);
		if (returnString == null)
			m_logger.error("DatabaseFileAttributes.getLogGroupNums(): Invalid log group numbers!");

		return returnString;
	}
	
	/**
	 * ":::" stands in for the list when no tempfiles are stored, so callers always get a string.
	 */
	String getTempFileIDs()
	{
		String returnString = getFileIDs(m_tempFiles, TEMP_FILE);
		// Return nil string if temp files are not created
		if (returnString == null)
			return ":::";

		return returnString;
	}
	
	/**
	 * Accepts the array only if items[i].fileID equals m_tempFiles[i].tempFileID at every index,
	 * so attributes line up one to one with tempfiles by position. Because it reads m_tempFiles
	 * directly, setTempfiles must already have stored an array at least as long as items;
	 * otherwise a NullPointerException or ArrayIndexOutOfBoundsException is thrown. Null or empty
	 * input returns null without logging.
	 */
	private TempFileAttributes[] checkTempFileAttrError(TempFileAttributes[] items)
	{
		if (items == null)
			return null;
		
		if (items.length < 1)
			return null;

		// Check that the attributes follow the order of the temp files
		for (int i = 0; i < items.length; i++)
		{
			// A single mismatch rejects the whole array; a shorter items array than m_tempFiles is
			// still accepted.
			if (!items[i].fileID.equals(m_tempFiles[i].tempFileID))
			{
				m_logger.error("DatabaseFileAttributes.checkTempFileAttrError(): Temp files are not in proper order!");
				return null;
			}
		}
		
		return items;
	}
	
	// Return temp file tablespaces
	// ":::" is returned if there is no tempfile
	String getTempFileTablespaces()
	{
		// m_tempFileAttrs is either null or a non-empty array checked against the tempfiles, so
		// null here means there are no usable temp attributes.
		if (m_tempFileAttrs == null)
			return ":::";
		
		// Positions follow m_tempFileAttrs, which were checked against the tempfile order, so the
		// i-th tablespace belongs to the i-th ID from getTempFileIDs.
		String[] tbs = new String[m_tempFileAttrs.length];
		for (int i = 0; i < m_tempFileAttrs.length; i++)
			tbs[i] = m_tempFileAttrs[i].tableSpace;
		String returnString = DBCloneUtil.convertStringArrayToString(tbs);
		if (returnString == null)
		{
			m_logger.error("DatabaseFileAttributes.getTempFileTablespaces(): null temp file tablespace!");
			return null;
		}
		if (m_logger.isDebugEnabled())
			m_logger.debug("DatabaseFileAttributes.getTempFileTablespaces(): Temp file tablespace: "
									+ returnString);
	
		return returnString;
	}
	
	// Return temp file sizes
	// ":::" is returned if there is no tempfile
	String getTempFileSizes()
	{
		if (m_tempFileAttrs == null)
			return ":::";
		
		String[] tbs = new String[m_tempFileAttrs.length];
		for (int i = 0; i < m_tempFileAttrs.length; i++)
			tbs[i] = m_tempFileAttrs[i].size + "K";
		String returnString = DBCloneUtil.convertStringArrayToString(tbs);
		if (returnString == null)
		{
			m_logger.error("DatabaseFileAttributes.getTempFileSizes(): null temp file size!");
			return null;
		}
		if (m_logger.isDebugEnabled())
			m_logger.debug("DatabaseFileAttributes.getTempFileSizes(): Temp file size: "
					+ returnString);
	
		return returnString;
	}
	
	// Return temp file autoextend
	// ":::" is returned if there is no tempfile
	// Files without autoextend get " "
	String getTempFileAutoExendClauses()
	{
		if (m_tempFileAttrs == null)
			return ":::";
		
		String[] tbs = new String[m_tempFileAttrs.length];
		for (int i = 0; i < m_tempFileAttrs.length; i++)
		{
			// Only the exact upper-case value YES turns autoextend on. With nextSize 640 and
			// maxSize 32768 the entry is " AUTOEXTEND ON NEXT 640K  MAXSIZE 32768K", with two
			// spaces before MAXSIZE. Other files get a single space, so every tempfile keeps its
			// slot and the list stays aligned with the other temp lists.
			if (m_tempFileAttrs[i].autoExtend.equals("YES"))
				tbs[i] = " AUTOEXTEND ON NEXT " + m_tempFileAttrs[i].nextSize 
						+ "K  MAXSIZE " + m_tempFileAttrs[i].maxSize + "K";
			else
				tbs[i] = " ";
		}
		
		String returnString = DBCloneUtil.convertStringArrayToString(tbs);
		if (returnString == null)
		{
			m_logger.error("DatabaseFileAttributes.getTempFileAutoExendClauses(): null temp file autoextend!");
			return null;
		}
		if (m_logger.isDebugEnabled())
			m_logger.debug("DatabaseFileAttributes.getTempFileAutoExendClauses(): Temp file autoextend: "
									+ returnString);
	
		return returnString;
	}
	
	/**
	 * Set directory object attributes.
	 */
	void setDirObjAttributes(DirObjAttributes[] items)
	{
		// Stored as given, without the checks the file setters apply; the getters treat null as
		// "none" and an empty array as an error.
		m_directoryObjAttrs = items;
	}

	/**
	 * Set external file attributes.
	 */
	void setExternalFileAttributes(DirObjAttributes[] items)
	{
		// Stored as given; null entries inside the array are skipped later by
		// getExternalFileNamesArray.
		m_externalFileAttrs = items;
	}

	/**
	 * Set archived log locations attributes.
	 */
	void setArchivedLogLocationAttributes(DirObjAttributes[] items)
	{
		// Stored as given, with no validation at this point.
		m_archivedLogLocationAttrs = items;
	}

	/**
	 * Get directory object name string.
	 */
	public String getDirObjNames()
	{
		// The key "dirName" makes the helper read each entry's dirName field.
		String[] dirs = getDirObjNamesArray("dirName");
		if (dirs == null)
			return null;

		String returnString = DBCloneUtil.convertStringArrayToString(dirs);
		if (returnString == null)
		{
			m_logger
					.error("DatabaseFileAttributes.getDirObjNames(): null directroy object names!");
			return null;
		}
		if (m_logger.isDebugEnabled())
			m_logger
					.debug("DatabaseFileAttributes.getDirObjNames(): Directroy object names: "
							+ returnString);

		return returnString;
	}

	/**
	 * Get directory object path string.
	 */
	public String getDirObjPaths()
	{
		// Any key other than "dirName" makes getDirObjNamesArray read newDir, so these are the new
		// paths, not the dir field.
		String[] dirs = getDirObjNamesArray("dirPath");
		if (dirs == null)
			return null;

		String returnString = DBCloneUtil.convertStringArrayToString(dirs);
		if (returnString == null)
		{
			m_logger
					.error("DatabaseFileAttributes.getDirObjPaths(): null directroy object paths!");
			return null;
		}
		if (m_logger.isDebugEnabled())
			m_logger
					.debug("DatabaseFileAttributes.getDirObjPaths(): Directroy object paths: "
							+ returnString);

		return returnString;
	}

	/**
	 * Get directory object names or paths string.
	 */
	private String[] getDirObjNamesArray(String type)
	{
		if (m_directoryObjAttrs == null)
			return null;

		int dirNum = m_directoryObjAttrs.length;

		if (dirNum < 1)
		{
			m_logger
					.error("DatabaseFileAttributes.getDirObjNamesArray(): Directory object attributes not set properly!");
			return null;
		}

		String dirNames[] = new String[dirNum];

		for (int i = 0; i < dirNum; i++)
		{
			// Only "dirName" is tested, so every other key, including "dirPath", reads newDir.
			if (type.equals("dirName"))
				dirNames[i] = m_directoryObjAttrs[i].dirName;
			else
				dirNames[i] = m_directoryObjAttrs[i].newDir;
		}

		return dirNames;
	}

	/**
	 * Get corresponding directory path for a given directory object name
	 * @param dirName - directory object name
	 * @param type - 1: original, 2: new
	 */
	public String getDirPath(String dirName, int type)
	{
		// Null is returned for unset attributes, a type outside 1 to 2, or a null or empty name.
		if (m_directoryObjAttrs == null || type < 1 || type > 2 || dirName == null 
				|| dirName.equals(""))
			return null;
		
		int dirNum = m_directoryObjAttrs.length;
		if (dirNum < 1)
		{
			m_logger
					.error("DatabaseFileAttributes.getDirObjNamesArray(): Directory object attributes not set properly!");
			return null;
		}
		
		for (int i = 0; i < dirNum; i++)
		{
			// Matching is exact and case-sensitive, and the first entry with that dirName wins; a
			// name X with type 2 returns that entry's newDir, and no match gives null.
			if (dirName.equals(m_directoryObjAttrs[i].dirName))
			{
				if (type == 1)
					return m_directoryObjAttrs[i].dir;
				else
					return m_directoryObjAttrs[i].newDir;
			}
		}
		
		return null;
	}

	/**
	 * Get the array of names of new external files.
	 */
	public String[] getNewExternalFileNamesArray()
	{
		// Reads the newDir field of each external file entry.
		return getExternalFileNamesArray("newDir");
	}

	/**
	 * Get the array of names of original external files.
	 */
	public String[] getOldExternalFileNamesArray()
	{
		// Reads the dir field of each external file entry.
		return getExternalFileNamesArray("dir");
	}

	/**
	 * Get the id array of external files.
	 */
	public String[] getExternalFileIDsArray()
	{
		// Reads the id field of each external file entry.
		return getExternalFileNamesArray("id");
	}

	/**
	 * Get external file names string.
	 */
	private String[] getExternalFileNamesArray(String type)
	{
		if (m_externalFileAttrs == null)
			return null;

		int fileNum = m_externalFileAttrs.length;

		if (fileNum < 1)
		{
			m_logger
					.error("DatabaseFileAttributes.getExternalFileNamesArray(): External file attributes not set properly!");
			return null;
		}

		List<String> fileNames = new LinkedList<String>();

		for (int i = 0; i < fileNum; i++)
		{
			// Null entries are skipped, so the result can be shorter than the attribute array or
			// even empty; an empty result is returned as an empty array, not null.
			if(m_externalFileAttrs[i] == null)
				continue;
			
			// A key other than newDir, dir or id adds nothing, which also leads to an empty array.
			if (type.equals("newDir"))
				fileNames.add(m_externalFileAttrs[i].newDir);
			else if (type.equals("dir"))
				fileNames.add(m_externalFileAttrs[i].dir);
			else if (type.equals("id"))
				fileNames.add(m_externalFileAttrs[i].id);
		}

		if (m_logger.isDebugEnabled())
		{
			for (int i = 0; i < fileNames.size(); i++)
			{
				m_logger
					.debug("DatabaseFileAttributes.getExternalFileNamesArray(): Filename " + 
							(i + 1) + " :" + fileNames.get(i));
			}
		}

		// Passing a zero-length array lets toArray allocate a String array of the right size.
		return fileNames.toArray(new String[0]);
	}

	/**
	 * Get new external file names as a single string.
	 */
	public String getNewExternalFileNames()
	{
		// Joins the new external file names; null means no external file attributes were set.
		String[] files = getNewExternalFileNamesArray();
		if (files == null)
			return null;

		String returnString = DBCloneUtil.convertStringArrayToString(files);
		if (returnString == null)
		{
			m_logger
					.error("DatabaseFileAttributes.getNewExternalFileNames(): null external file names!");
			return null;
		}
		if (m_logger.isDebugEnabled())
			m_logger
					.debug("DatabaseFileAttributes.getNewExternalFileNames(): external file names: " + 
							returnString);

		return returnString;
	}

	/**
	 * Get original external file names as a single string.
	 */
	public String getOldExternalFileNames()
	{
		// Joins the dir field of each external file entry.
		String[] files = getOldExternalFileNamesArray();
		if (files == null)
			return null;

		String returnString = DBCloneUtil.convertStringArrayToString(files);
		if (returnString == null)
		{
			m_logger
					.error("DatabaseFileAttributes.getOldExternalFileNames(): null external file names!");
			return null;
		}
		if (m_logger.isDebugEnabled())
			m_logger
					.debug("DatabaseFileAttributes.getOldExternalFileNames(): external file names: " + 
							returnString);

		return returnString;
	}

	/**
	 * Get external file IDs as a single string.
	 */
	public String getExternalFileIDs()
	{
		// Joins the id field of each external file entry.
		String[] files = getExternalFileIDsArray();
		if (files == null)
			return null;

		String returnString = DBCloneUtil.convertStringArrayToString(files);
		if (returnString == null)
		{
			m_logger
					.error("DatabaseFileAttributes.getExternalFileIDs(): null external file IDs!");
			return null;
		}
		if (m_logger.isDebugEnabled())
			m_logger
					.debug("DatabaseFileAttributes.getExternalFileIDs(): external file IDs: " + 
							returnString);

		return returnString;
	}

	/**
	 * Get archived log location parameter string.
	 */
	public String getArchivedLogLocationParams()
	{
		// The key "dirName" reads each archived log location's dirName field.
		String[] dirs = getArchivedLogLocationParamsArray("dirName");
		if (dirs == null)
			return null;

		String returnString = DBCloneUtil.convertStringArrayToString(dirs);
		if (returnString == null)
		{
			m_logger
					.error("DatabaseFileAttributes.getArchivedLogLocationParams(): null archived log location params!");
			return null;
		}
		if (m_logger.isDebugEnabled())
			m_logger
					.debug("DatabaseFileAttributes.getArchivedLogLocationParams(): Archived log lcoation params: "
							+ returnString);

		return returnString;
	}

	/**
	 * Get archived log location path string.
	 */
	public String getArchivedLogLocationPaths()
	{
		// Any key other than "dirName" reads newDir, so these paths come from the newDir field.
		String[] dirs = getArchivedLogLocationParamsArray("dirPath");
		if (dirs == null)
			return null;

		String returnString = DBCloneUtil.convertStringArrayToString(dirs);
		if (returnString == null)
		{
			m_logger
					.error("DatabaseFileAttributes.getArchivedLogLocationPaths(): null archived log location paths!");
			return null;
		}
		if (m_logger.isDebugEnabled())
			m_logger
					.debug("DatabaseFileAttributes.getArchivedLogLocationPaths(): Archived log location paths: "
							+ returnString);

		return returnString;
	}

	/**
	 * Get archived log locations.
	 */
	private String[] getArchivedLogLocationParamsArray(String type)
	{
		// Null attributes return null without logging, while an empty array is logged as an error.
		if (m_archivedLogLocationAttrs == null)
			return null;

		int dirNum = m_archivedLogLocationAttrs.length;

		if (dirNum < 1)
		{
			m_logger
					.error("DatabaseFileAttributes.getArchivedLogLocationParamsArray(): Archived log location attributes not set properly!");
			return null;
		}

		String dirNames[] = new String[dirNum];

		for (int i = 0; i < dirNum; i++)
		{
			// Only "dirName" is tested; every other key, including "dirPath", reads newDir.
			if (type.equals("dirName"))
				dirNames[i] = m_archivedLogLocationAttrs[i].dirName;
			else
				dirNames[i] = m_archivedLogLocationAttrs[i].newDir;
		}

		return dirNames;
	}
	
}
