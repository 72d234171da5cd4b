package oracle.sysman.emo.ob;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emo.hamanager.HALogger;

/**
 * This class is used by gui components to access OB functionality to browse as well as restore backups
 * This is the class that is used to launch client ob as well as retrieve results
 */
public class BrowseObject extends ObObject
{
	/**
	 * Constructor
	 * @param repConn - DB connection to repository
	 * @param obBundle - OB resource bundle
	 * @param target - target to perform the backup against
	 * @param ec - OB credentials
	 * @param abPath - path of the opex tree
	 */
	public BrowseObject(Connection repConn, ResourceBundle obBundle, String target, EMCredentialReference ec, EMCredentialReference osb_ec, String abPath, HALogger logger)
	{
		// The credentials, path and logger go to ObObject. The logger is also kept here in
		// m_logger.
		super(repConn, obBundle, target, ec, osb_ec, abPath, logger);

		m_logger = logger;

		//set the selected path
		setAbPath(abPath);
	}

	/**
	 * List Catalogued Backups and store results in an array of backup items
	 * @return ArrayList of BackupItem Objects
	 */
	public ArrayList<BackupItem> listCataloguedBackups(String hosts[], String dataselector)
	{
		return listCataloguedBackups(hosts, dataselector, null);
	}

	public ArrayList<BackupItem> listCataloguedBackups(String hosts[], String dataselector, String level)
	{
		return listCataloguedBackups(hosts, dataselector, level, null);
	}

	public ArrayList<BackupItem> listCataloguedBackups(String hosts[], String dataselector, String level, String selectedOracleHome)
	{
		//obtool command to run
		StringBuffer obCommand = new StringBuffer(obCLIPath);
		obCommand.append(SPACE);
		obCommand.append("--gui");
		obCommand.append(SPACE);
		obCommand.append("--user");
		obCommand.append(SPACE);
		obCommand.append(escapeShellArg(obUsername));
		obCommand.append(SPACE);
		obCommand.append("lsbu");
		obCommand.append(SPACE);
		obCommand.append("--long");
		// specify backup level only if it is not null and not empty and does not contain the string "all"
		if(level != null && level.length() > 0 && !level.equals("all"))
		{
			obCommand.append(SPACE);
			obCommand.append("--level");
			obCommand.append(SPACE);
			obCommand.append(escapeShellArg(level));

		}
		// specify oraclehome path following obtool format only if it was provided by the user
		if(selectedOracleHome != null && selectedOracleHome.trim().length() > 0)
		{
			obCommand.append(SPACE);
			obCommand.append("--path");
			obCommand.append(SPACE);
			obCommand.append(escapeShellArg(selectedOracleHome));
		}
		obCommand.append(SPACE);
		obCommand.append("--inclusions");
		// Each host gets its own --host flag after --inclusions. A null or empty array adds none.
		if(hosts != null && hosts.length > 0)
		{
			for(int i = 0; i < hosts.length; i++)
			{
				obCommand.append(SPACE);
				obCommand.append("--host");
				obCommand.append(SPACE);
				obCommand.append(escapeShellArg(hosts[i]));
			}
		}
		if(dataselector != null && dataselector.length() > 0)
		{
			obCommand.append(SPACE);
			obCommand.append(escapeShellArg(dataselector));
		}

		//list of results
		ArrayList results = null;

		//evaluate results
		results = runObCommand(obCommand.toString());
		// Element 0 of the runObCommand result is the exit status as a string; only "0" goes on to
		// parsing, and any other value is turned into the remote-operation error result.
		String errorCode = (String) results.get(0);
		if(!errorCode.equals("0"))
		{
			return handleRemoteOpError(results);
		}
		//parse results and return
		return parseResults(handleOBError(results));
	}

	/**
	 * parse results into an arraylist of backupitem objects
	 * @param results - ArrayList of String
	 * @return ArrayList of BackupItem Objects
	 */
	private ArrayList<BackupItem> parseResults(ArrayList results)
	{
		////////////////////////////////////////////////
		// Example of the return from ob lsbu --long for one backup item
		// -----------------
		// File section: 2
		// Requested level: full
		// Save set ID: 684025366
		// Backup date & time: Fri Feb 25 2011 12:13:57
		// Volume ID: ROX1
		// Volume tag: 000008
		// Backup ID: 0006kp8s_1_1
		// File number: 1
		// Device: 17e826d6
		// Encryption: off
		// Algorithm: [none]
		// Error: [none]
		// -----------------
		
		ArrayList<BackupItem> listBackupItems = new ArrayList<BackupItem> ();
		// objBackupItem is the record being filled; objMasterItem collects merged sections. A
		// record is folded into the master only when the next record starts or parsing
		// ends, so the newest record is always pending.
		BackupItem objBackupItem = null, objMasterItem = null;

		boolean newMasterItem = true;
		boolean newRecord = false;
		//iterate results to extract informatioin we need
		for (int index = 0; index < results.size(); index ++)
		{
			String sTmp = (String) results.get(index);
			// A line of dashes ends a record; the next field line starts a new one.
			if (sTmp!=null && sTmp.trim().startsWith("---"))
			{
				newRecord = true;
			}
			// Only "name: value" lines are parsed. The name is everything before the first colon,
			// so values that hold colons, such as times, stay whole.
			if (sTmp!=null && sTmp.length()>0 && sTmp.indexOf(":")>-1)
			{
				String sName = sTmp.substring(0, sTmp.indexOf(":")).trim();
				String sValue = sTmp.substring(sTmp.indexOf(":")+1).trim();

				// first line is always -------------, ignore it
				if (newRecord)
				{
					newRecord = false;
					if(objBackupItem!=null)
					{
						// A backup that spans volumes is printed as consecutive records with
						// ascending file sections. A record is merged into the master only when
						// BackupItem.equals matches and its section directly follows the master's
						// last one, e.g. master last section 2 and current section 3. Anything
						// else closes the master and starts a new one.
						if(objMasterItem!=null && objMasterItem.equals(objBackupItem) && objMasterItem.getLastFileSection() == (objBackupItem.getFileSection() - 1))
						{
							objMasterItem.append(objBackupItem);
						}
						else
						{
							if(objMasterItem!=null)
							{
								listBackupItems.add(objMasterItem);
							}
							objMasterItem = objBackupItem;
						}
					}
					// A record starts at its first field line, which comes before its "Backup ID"
					// line.
					objBackupItem = new BackupItem();
				}
				if (sName.equals("Backup ID") &&  !sValue.equals("[none]") && sValue.length() > 0)
				{
					objBackupItem.setBackupID(sValue);
				}
				else if (sName.equals("Backup date & time") &&  !sValue.equals("[none]") && sValue.length() > 0)
				{
					objBackupItem.setBackupDateTime(sValue);
				}
				else if (sName.equals("Volume ID") &&  !sValue.equals("[none]") && sValue.length() > 0)
				{
					objBackupItem.setVolumeID(sValue);
				}
				else if (sName.equals("Volume tag") &&  !sValue.equals("[none]") && sValue.length() > 0)
				{
					objBackupItem.setVolumeTag(sValue);
				}
				else if (sName.equals("File number") &&  !sValue.equals("[none]") && sValue.length() > 0)
				{
					objBackupItem.setFileNumber(sValue);
				}
				else if (sName.equals("File section") &&  !sValue.equals("[none]") && sValue.length() > 0)
				{
					objBackupItem.setFileSection(sValue);
				}
				else if (sName.equals("Requested level") &&  !sValue.equals("[none]") && sValue.length() > 0)
				{
					objBackupItem.setLevel(sValue);
				}
				else if (sName.equals("Device") &&  !sValue.equals("[none]") && sValue.length() > 0)
				{
					objBackupItem.setDevice(sValue);
				}
				else if (sName.equals("Client") &&  !sValue.equals("[none]") && sValue.length() > 0)
				{
					objBackupItem.setClient(sValue);
				}
				else if (sName.equals("Encryption") &&  !sValue.equals("[none]") && sValue.length() > 0)
				{
					objBackupItem.setEncPolicy(sValue);
				}
				else if (sName.equals("Algorithm") &&  !sValue.equals("[none]") && sValue.length() > 0)
				{
					objBackupItem.setEncAlgo(sValue);
				}
				else if (sName.equals("Include path") &&  !sValue.equals("[none]") && sValue.length() > 0)
				{
					objBackupItem.addIncludePath(sValue);
				}
			}
		}
		// Flushes the last pending record with the same merge rule as the loop. When there are no
		// records at all, nothing is added and an empty list is returned.
		if(objBackupItem!=null)
		{
			if(objMasterItem!=null && objMasterItem.equals(objBackupItem) && objMasterItem.getLastFileSection() == (objBackupItem.getFileSection() - 1))
			{
				objMasterItem.append(objBackupItem);
			}
			else
			{
				if(objMasterItem!=null)
				{
					listBackupItems.add(objMasterItem);
				}
				objMasterItem = objBackupItem;
			}
			// The master is added here because inside the loop it is only added when a newer
			// master replaces it.
			listBackupItems.add(objMasterItem);
		}
		return listBackupItems;
	}

	/**
	 * Wrapper to build the CHDIR command
	 * @param host - host to change directory to
	 * @param dataselector - filter data
	 */
	public String getChdirCommand(String host, String dataselector, String path)
	{
		//obtool command to run
		StringBuffer obCommand = new StringBuffer(obCLIPath);
		obCommand.append(SPACE);
		obCommand.append("--gui");
		obCommand.append(SPACE);
		obCommand.append("--user");
		obCommand.append(SPACE);
		obCommand.append(escapeShellArg(obUsername));
		obCommand.append(SPACE);
		obCommand.append("cd");
		if(host != null && host.length() > 0)
		{
			obCommand.append(SPACE);
			obCommand.append("--host");
			obCommand.append(SPACE);
			obCommand.append(escapeShellArg(host));
		}
		if(dataselector != null && dataselector.length() > 0)
		{
			obCommand.append(SPACE);
			obCommand.append("--select");
			obCommand.append(SPACE);
			obCommand.append(escapeShellArg(dataselector));
		}
		obCommand.append(SPACE);
		// The path is always appended, even when it is null or empty; escapeShellArg decides how
		// such a value is rendered.
		obCommand.append(escapeShellArg(path));
		return obCommand.toString();
	}

	/**
	 * chdir to the director specified and return the results of a list in an arraylist
	 * @param host - host to change directory to
	 * @param dataselector - filter data
	 * @param path - path to chdir to
	 * @return arraylist of FileItem object
	 */
	public ArrayList getFolderContents(String host, String dataselector, String path)
	{
		StringBuffer obCommand = new StringBuffer(getChdirCommand(host, dataselector, path));
		obCommand.append(SPACE);
		// getObCommandSep joins the cd and ls steps into one obtool invocation, so the listing
		// runs in the directory that was just selected.
		obCommand.append(getObCommandSep());
		obCommand.append(SPACE);
		obCommand.append("ls");
		obCommand.append(SPACE);
		obCommand.append("--long");
		obCommand.append(SPACE);
		obCommand.append("--label");
		obCommand.append(SPACE);
		obCommand.append("--backup");
		obCommand.append(SPACE);
		obCommand.append("--nobackupid");
		obCommand.append(SPACE);
		obCommand.append("--numberformat");
		obCommand.append(SPACE);
		obCommand.append("plain");

		//list of results
		ArrayList results = null;

		//evaluate results
		results = runObCommand(obCommand.toString());
		String errorCode = (String) results.get(0);
		if(!errorCode.equals("0"))
		{
			return handleRemoteOpError(results);
		}

		// A listing that contains no "Backup ID" text is passed through handleOBError first. A
		// listing that does contain it is parsed as it stands.
		if(results.toString().indexOf("Backup ID") == -1)
		{
			results = handleOBError(results);
		}

		return parseFileListResults(results, path, host);
	}

	/**
	 * parse the results from listing the contents
	 * @param results - ArrayList or String results
	 * @param path - path that was chdired before listing contents
	 * @param host - host that was chdired before listing contents
	 * @return arraylist of FileItem object
	 */
	private ArrayList parseFileListResults(ArrayList results, String path, String host)
	{
		//////////////////////////////////////////////////////
		// example of what listing l may return
		// -----------------
		// Name: [none]
		// Last modified: Fri Jan 31 2010 13:37:48
		// Size: 4096
		// Backup ID: [none]
		// Backup date & time: [none]
		// Volume ID: [none]
		// Encryption: on
		// Algorithm: AES256
		// -----------------
		// Name: demo
		// Mode & protection: drwxrw----
		// Last modified: Fri Jan 29 2010 07:48:53
		// Size: 4096
		// Backup ID: [none]
		// Backup date & time: [none]
		// Volume ID: [none]
		// Encryption: on
		// Algorithm: AES256
		// -----------------
		// Name: my-test.txt
		// Mode & protection: -rw-rw----
		// Last modified: Fri Jan 29 2010 08:03:35
		// Size: 4
		// Backup ID: [none]
		// Backup date & time: [none]
		// Volume ID: [none]
		// Encryption: on
		// Algorithm: AES256
		// -----------------
		// Name: something.xml
		// Mode & protection: -rw-rw----
		// Last modified: Wed Feb 17 2010 13:26:34
		// Size: 9612
		// Backup ID: [none]
		// Backup date & time: [none]
		// Volume ID: [none]
		// Encryption: on
		// Algorithm: AES256
		// -----------------

		ArrayList listFileItems = new ArrayList ();
		FileItem objFileItem = null;

		String currFileName = null;
		String prevLabel = null;

		//iterate results to extract informatioin we need
		for (int index = 0; index < results.size(); index ++)
		{
			String sTmp = (String) results.get(index);
			if (sTmp!=null && sTmp.length()>0 && sTmp.indexOf(":")!= -1)
			{
				String sName = sTmp.substring(0, sTmp.indexOf(":")).trim();
				String sValue = sTmp.substring(sTmp.indexOf(":")+1).trim();
				// first line is always -------------, ignore it
				if(sName.equals("Name") &&  !sValue.equals("[none]") && sValue.length() > 0)
				{
					//only add the item if it is a folder or has a last modified date
					if(objFileItem != null && (objFileItem.getIsFolder() || objFileItem.getLastModified() != null))
					{
						listFileItems.add(objFileItem);
					}

					// Every item created by this parse gets the path and host that were passed in,
					// not values from the output.
					currFileName = sValue; // set the current file name

					//create a new file item
					objFileItem = new FileItem();
					objFileItem.setName(currFileName);
					objFileItem.setPath(path);
					objFileItem.setFromHost(host);
				}
				else if (objFileItem == null)
				{
					// Fields before the first named entry have no item to go to.
				}
				else if (sName.equals("Backup ID") && !sValue.equals("[none]") && sValue.length() > 0)
				{
					objFileItem.setBackupID(sValue);
				}
				else if (sName.equals("Mode & protection") && !sValue.equals("[none]") && sValue.length() > 0)
				{
					objFileItem.setMode(sValue);
				}
				else if (sName.equals("Last modified") && !sValue.equals("[none]") && sValue.length() > 0)
				{
					objFileItem.setLastModified(sValue);
				}
				else if (sName.equals("Size") && !sValue.equals("[none]") && sValue.length() > 0)
				{
					objFileItem.setSize(sValue);
				}
				else if (sName.equals("Backup date & time") && !sValue.equals("[none]") && sValue.length() > 0)
				{
					objFileItem.setBackupDateTime(sValue);
				}
				else if (sName.equals("Volume ID") && !sValue.equals("[none]") && sValue.length() > 0)
				{
					objFileItem.setVolumeID(sValue);
				}
				else if (sName.equals("Encryption") && !sValue.equals("[none]") && sValue.length() > 0)
				{
					objFileItem.setEncPolicy(sValue);
				}
				else if (sName.equals("Algorithm") && !sValue.equals("[none]") && sValue.length() > 0)
				{
					objFileItem.setEncAlgo(sValue);
				}
				else if (sName.equals("Error") && !sValue.equals("[none]") && sValue.length() > 0)
				{
					objFileItem.setBackupError(sValue);
				}
				prevLabel = sName;
			}
		}

		//only add the item if it is a folder or has a last modified date
		if(objFileItem != null && (objFileItem.getIsFolder() || objFileItem.getLastModified() != null))
		{
			listFileItems.add(objFileItem);
		}

		return listFileItems;
	}

	/**
	 * similar to getFolderContents, but this time cd to the path, get properties as well as backup items specified
	 * @param host - host that was chdired before listing contents
	 * @param filename - filename
	 * @param path - path to filename
	 * @return arraylist of FileItem object
	 */
	public ArrayList getFileProperties(String host, String filename, String path, boolean isDirectory)
	{
		// The dataselector "all" is passed on as the --select value of the cd step.
		return getFileProperties(host, filename, path, isDirectory, "all");
	}

	public ArrayList getFileProperties(String host, String filename, String path, boolean isDirectory, String dataselector)
	{
		StringBuffer obCommand = new StringBuffer(getChdirCommand(host, dataselector, path));
		obCommand.append(SPACE);
		obCommand.append(getObCommandSep());
		obCommand.append(SPACE);
		obCommand.append("ls");
		obCommand.append(SPACE);
		obCommand.append("--long");
		obCommand.append(SPACE);
		obCommand.append("--label");
		obCommand.append(SPACE);
		obCommand.append("--backup");
		obCommand.append(SPACE);
		obCommand.append("--numberformat");
		obCommand.append(SPACE);
		obCommand.append("plain");
		if(isDirectory)
		{
			obCommand.append(SPACE);
			obCommand.append("--directory");
		}
		obCommand.append(SPACE);
		obCommand.append(escapeShellArg(filename));

		//list of results
		ArrayList results = null;

		//evaluate results
		results = runObCommand(obCommand.toString());
		String errorCode = (String) results.get(0);
		if(!errorCode.equals("0"))
		{
			return handleRemoteOpError(results);
		}

		//if the results don't contain backup ID, check for errors
		if(results.toString().indexOf("Backup ID") == -1)
		{
			results = handleOBError(results);
		}

		return parsePropertiesResults(results, filename, path, host);
	}

	/**
	 * parse the contents returned from a command to get the properties of the file or folder specified
	 * @param results - list of results ArrayList String
	 * @param filename - name of the file (part of FileItem object)
	 * @param path - path str(part of FileItem object)
	 * @param host - string name of host (part of FileItem object)
	 * @return ArrayList of FileItem Objects
	 */
	private ArrayList parsePropertiesResults(ArrayList results, String filename, String path, String host)
	{
		////////////////////////////////////////////////////
		// example of what listing l may return
		// -----------------
		// Mode & protection: -rw-rw----
		// Last modified: Wed Feb 17 2010 13:26:34
		// Size: 9612
		// Backup ID: [none]
		// Backup date & time: [none]
		// Volume ID: [none]
		// Encryption: on
		// Algorithm: AES256
		// -----------------
		// Mode & protection: -rw-rw----
		// Last modified: Wed Feb 17 2010 13:26:34
		// Size: 9612
		// Backup ID: 047gio_12_1
		// Backup date & time: Sat Feb 20 2010 15:59:28
		// Volume ID: Catalogue
		// Device: 17e76d0b
		// Encryption: on
		// Algorithm: AES256
		// -----------------
		// Mode & protection: -rw-rw----
		// Last modified: Wed Feb 17 2010 13:26:34
		// Size: 9612
		// Backup ID: 047u4r_1_1
		// Backup date & time: Tue Mar 23 2010 18:50:20
		// Volume ID: PR2.600000
		// Device: 1802c569
		// Encryption: on
		// Algorithm: AES256
		// -----------------
		// Mode & protection: -rw-rw----
		// Last modified: Wed Feb 17 2010 13:26:34
		// Size: 9612
		// Backup ID: 048kg4_12_1
		// Backup date & time: Tue Mar 23 2010 18:51:57
		// Volume ID: PR2.600000
		// Device: 1802c569
		// Encryption: on
		// Algorithm: AES256
		// -----------------
		
		ArrayList listFileItems = new ArrayList ();
		FileItem objFileItem = null, objMasterItem = null;

		boolean newMasterItem = true;
		String currBackupID = null;
		// Mode, last modified and size are printed before the Backup ID of their block, so they
		// are held here until that Backup ID selects the item they belong to.
		String pendingMode = null, pendingLastModified = null, pendingSize = null;
		
		//iterate results to extract informatioin we need
		for (int index = 0; index < results.size(); index ++)
		{
			String sTmp = (String) results.get(index);
			if (sTmp!=null && sTmp.length()>0 && sTmp.indexOf(":")!= -1)
			{
				String sName = sTmp.substring(0, sTmp.indexOf(":")).trim();
				String sValue = sTmp.substring(sTmp.indexOf(":")+1).trim();

				// first line is always -------------, ignore it
				// store old backup id so that we can verify the rest of the info is on the same backup item
				if (sName.equals("Backup ID") && !sValue.equals("[none]") && sValue.length() > 0)
				{
					// A new item starts only when the Backup ID changes, so repeated lines for the
					// same backup keep filling one item. "[none]" IDs never start an item, and
					// other fields printed before the first real ID are skipped.
					if(currBackupID == null || !currBackupID.equals(sValue))
					{
						currBackupID = sValue;
						if(objFileItem != null)
						{
							// Same section-merge rule as parseResults: contiguous file sections of
							// equal items are appended to the master.
							if(objMasterItem != null && objMasterItem.equals(objFileItem) && objMasterItem.getLastFileSection() == (objFileItem.getFileSection() - 1))
							{
								objMasterItem.append(objFileItem);
							}
							else
							{
								if(objMasterItem!=null)
								{
									listFileItems.add(objMasterItem);
								}
								objMasterItem = objFileItem;
							}
						}

						objFileItem = new FileItem(); // create a new file item

						objFileItem.setName(filename);
						objFileItem.setPath(path);
						objFileItem.setFromHost(host);
						objFileItem.setBackupID(sValue);

					}
					if(pendingMode != null)
					{
						objFileItem.setMode(pendingMode);
					}
					if(pendingLastModified != null)
					{
						objFileItem.setLastModified(pendingLastModified);
					}
					if(pendingSize != null)
					{
						objFileItem.setSize(pendingSize);
					}
					pendingMode = pendingLastModified = pendingSize = null;
				}
				else if(sName.equals("Mode & protection") && !sValue.equals("[none]") && sValue.length() > 0)
				{
					pendingMode = sValue;
				}
				else if (sName.equals("Last modified") && !sValue.equals("[none]") && sValue.length() > 0)
				{
					pendingLastModified = sValue;
				}
				else if (sName.equals("Size") && !sValue.equals("[none]") && sValue.length() > 0)
				{
					pendingSize = sValue;
				}
				else if (objFileItem == null)
				{
					// Fields of blocks before the first real Backup ID have no item to go to.
				}
				else if (sName.equals("Backup date & time") && !sValue.equals("[none]") && sValue.length() > 0)
				{
					objFileItem.setBackupDateTime(sValue);
				}
				else if (sName.equals("Volume ID") && !sValue.equals("[none]") && sValue.length() > 0)
				{
					objFileItem.setVolumeID(sValue);				
				}
				else if (sName.equals("Volume tag") && !sValue.equals("[none]") && sValue.length() > 0)
				{
					objFileItem.setVolumeTag(sValue);
				}
				else if (sName.equals("File number") && !sValue.equals("[none]") && sValue.length() > 0)
				{
					objFileItem.setFileNumber(sValue);
				}
				else if (sName.equals("File section") && !sValue.equals("[none]") && sValue.length() > 0)
				{
					objFileItem.setFileSection(sValue);
				}
				else if (sName.equals("Requested level") && !sValue.equals("[none]") && sValue.length() > 0)
				{
					objFileItem.setLevel(sValue);
				}
				else if (sName.equals("Device") && !sValue.equals("[none]") && sValue.length() > 0)
				{
					objFileItem.setDevice(sValue);
				}
				else if (sName.equals("Client") && !sValue.equals("[none]") && sValue.length() > 0)
				{
					objFileItem.setClient(sValue);
				}
				else if (sName.equals("Encryption") && !sValue.equals("[none]") && sValue.length() > 0)
				{
					objFileItem.setEncPolicy(sValue);
				}
				else if (sName.equals("Algorithm") && !sValue.equals("[none]") && sValue.length() > 0)
				{
					objFileItem.setEncAlgo(sValue);
				}
				else if (sName.equals("Error") && !sValue.equals("[none]") && sValue.length() > 0)
				{
					objFileItem.setBackupError(sValue);
				}
			}
		}
		// Flushes the pending item, then adds the master. When no backup ID was found, the list is
		// empty.
		if(objFileItem != null)
		{
			if(objMasterItem != null && objMasterItem.equals(objFileItem) && objMasterItem.getLastFileSection() == (objFileItem.getFileSection() - 1))
			{
				objMasterItem.append(objFileItem);
			}
			else
			{
				if(objMasterItem!=null)
				{
					listFileItems.add(objMasterItem);
				}
				objMasterItem = objFileItem;
			}
			listFileItems.add(objMasterItem);
		}
		return listFileItems;
	}

	/*****************************
	 * global variables
	 *****************************/
	//logger
	private HALogger m_logger = null;

	/*****************************
	 * constants
	 *****************************/
	private static final String SPACE = " ";
}
