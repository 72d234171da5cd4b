/*
 * Wraps the Oracle Secure Backup command line to list, create or change, and remove user classes,
 * and to find which users belong to each class. Each operation builds one command string (CLI
 * path, "--gui", "--user" and the escaped account name, then a verb such as "lsclass"), runs it
 * through runObCommand, and routes the result on its leading error code. getClasses parses the
 * long class listing into ClassItem objects and calls getClassUsers for each class. getClassUsers
 * fills m_users with the user listing on its first successful call and reuses that cached listing
 * on later calls.
 */
package oracle.sysman.emo.ob;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emo.hamanager.HALogger;

/**
 * This class represents a Class object. It'll provide methods for listing, creation, and deletion
 * required on Class object.
 */
public class ClassObject extends ObObject
{
	/**
	 * Passes every argument to the ObObject constructor, then applies abPath again through
	 * setAbPath and keeps the logger in this class's own m_logger field.
	 */
	public ClassObject(Connection repConn, ResourceBundle obBundle, String target,
			EMCredentialReference ec, EMCredentialReference osb_ec, String abPath, HALogger logger)
	{
		super(repConn, obBundle, target, ec, osb_ec, abPath, logger);
		setAbPath(abPath);
		m_logger = logger;
	}

	/**
	 * getClasses( ) - returns array list for all classes with properties
	 * @param className
	 * @return
	 */
	public ArrayList getClasses(String className)
	{
		boolean lvalue;
		ClassItem item = null;
		ObjectItem oi;
		ArrayList properties = new ArrayList();
		// A null or empty className makes getObClass list every class, so the result can hold one
		// ClassItem or many.
		ArrayList commandOutput = getObClass(className);
		// m_classes is replaced on every call, so an earlier returned list is not extended by
		// later calls.
		m_classes = new ArrayList();

		// f_in stays 0 until the first class header line is seen; after that, each new header
		// first stores the class collected so far.
		int f_in = 0;

		// Extract the name/value pair
		for (int i = 0; i < commandOutput.size(); i++)
		{
			String sName = null;
			String sValue = null;
			String sTmp = (String) commandOutput.get(i);

			if (sTmp != null)
			{
				// Lines shorter than two characters or without a colon are skipped. The split is
				// made at the first colon only, so a value may itself contain colons.
				if ((sTmp.length() > 1) && ((sTmp.indexOf(":")) != -1))
				{
					// determine if this is a name/value pair
					sName = sTmp.substring(0, sTmp.indexOf(":")).trim();
					sValue = sTmp.substring(sTmp.indexOf(":") + 1).trim();

					if ((sName != null) && (sValue != null))
					{
						// A name with an empty value marks the start of a new class, for example a
						// line "admin:" in the listing.
						if (sValue.length() == 0 && sName.length() > 0)
						{
							if (f_in != 0)
							{
								// getClassUsers rebuilds m_userClasses, so it must run before
								// setUserArray; reversing these calls would attach the previous
								// class's user array.
								item.setUsersList(getClassUsers(item.getName()));
								item.setProperties(properties);
								item.setUserArray(m_userClasses);
								m_classes.add(item);
								properties = new ArrayList();
							}
							else
							{
								// first class header; nothing collected yet
								f_in = 1;
							}
							// The header line itself falls through to the code below and becomes
							// the first ObjectItem of the new class's property list, with an empty
							// value.
							item = new ClassItem();
							item.setName(sName);
						}

						// Only the exact text "yes" counts as true; "no", "Yes" or any other value
						// gives false.
						if (sValue.equals("yes"))
							lvalue = true;
						else
							lvalue = false;

						// Every name/value line is kept as a raw ObjectItem. For example, the
						// lines "admin:" and "modify catalog: yes" give properties ["admin"="",
						// "modify catalog"="yes"] and set modCatalog to true.
						oi = new ObjectItem();
						oi.setName(sName);
						oi.setValue(sValue);
						properties.add(oi);

						// Known property names are also copied into typed ClassItem fields, and
						// empty values are ignored. Most of these fields take the yes/no boolean;
						// browse, file system rights and Oracle rights keep the raw string.
						if (sName.equals("modify own name and password") && sValue.length() > 0)
						{
							item.setModSelf(lvalue);
						}
						else if (sName.equals("modify administrative domain's configuration")
								&& sValue.length() > 0)
						{
							item.setModConfig(lvalue);
						}
						else if (sName.equals("browse backup catalogs with this access")
								&& sValue.length() > 0)
						{
							item.setBrowse(sValue);
						}
						else if (sName.equals("access file system backups") && sValue.length() > 0)
						{
							item.setFsRights(sValue);
						}
						else if (sName.equals("access Oracle database backups") && sValue.length() > 0)
						{
							item.setOraRights(sValue);
						}
						else if (sName.equals("display administrative domain's configuration")
								&& sValue.length() > 0)
						{
							item.setListConfig(lvalue);
						}
						else if (sName.equals("perform file system backups as self")
								&& sValue.length() > 0)
						{
							item.setBackupSelf(lvalue);
						}
						else if (sName.equals("perform file system backups as privileged user")
								&& sValue.length() > 0)
						{
							item.setBackupPriv(lvalue);
						}
						else if (sName.equals("list any jobs owned by user") && sValue.length() > 0)
						{
							item.setListOwnJobs(lvalue);
						}
						else if (sName.equals("modify catalog") && sValue.length() > 0)
						{
							item.setModCatalog(lvalue);
						}
						else if (sName.equals("modify any jobs owned by user") && sValue.length() > 0)
						{
							item.setModOwnJobs(lvalue);
						}
						else if (sName.equals("perform file system restores as self")
								&& sValue.length() > 0)
						{
							item.setRestoreSelf(lvalue);
						}
						else if (sName.equals("perform file system restores as privileged user")
								&& sValue.length() > 0)
						{
							item.setRestorePriv(lvalue);
						}
						else if (sName.equals("receive email requesting operator assistance")
								&& sValue.length() > 0)
						{
							item.setMailInput(lvalue);
						}
						else if (sName.equals("receive email describing internal errors")
								&& sValue.length() > 0)
						{
							item.setMailErrors(lvalue);
						}
						else if (sName.equals("receive email regarding expired passphrase keys")
								&& sValue.length() > 0)
						{
							item.setMailPass(lvalue);
						}
						else if (sName.equals("perform Oracle database backups and restores")
								&& sValue.length() > 0)
						{
							item.setOraUser(lvalue);
						}
						else if (sName.equals("query and display information about devices")
								&& sValue.length() > 0)
						{
							item.setQueryDevs(lvalue);
						}
						else if (sName.equals("manage devices and change device state")
								&& sValue.length() > 0)
						{
							item.setManageDevs(lvalue);
						}
						else if (sName.equals("list any job, regardless of its owner")
								&& sValue.length() > 0)
						{
							item.setListAnyJob(lvalue);
						}
						else if (sName.equals("modify any job, regardless of its owner")
								&& sValue.length() > 0)
						{
							item.setModAnyJob(lvalue);
						}

					} // if (sName != null && sValue != null)
				} // if((sTmp.length() > 1) && ...)
			} // if(sTmp != null)
		} // for(...)

		// Stores the last class after the loop, because no later header follows it. If no header
		// was ever seen, the list comes back empty.
		if (f_in != 0)
		{
			item.setUsersList(getClassUsers(item.getName()));
			item.setProperties(properties);
			item.setUserArray(m_userClasses);
			m_classes.add(item);
		}

		return m_classes;
	} // getClasses( )

	/**
	 * createClass( ) - Create class on ORACLE Secure Backup Administrative Domain
	 * @param className
	 * @param modSelf
	 * @param modConfig
	 * @param backupSelf
	 * @param backupPriv
	 * @param restoreSelf
	 * @param restorePriv
	 * @param listOwnJobs
	 * @param modOwnJobs
	 * @param modCatalog
	 * @param listAnyJob
	 * @param modAnyJob
	 * @param mailInput
	 * @param mailErrors
	 * @param mailPass
	 * @param queryDevs
	 * @param manageDevs
	 * @param listConfig
	 * @param oraUser
	 * @param browse
	 * @param fsRights
	 * @param oraRights
	 * @return
	 */
	public ArrayList createClass(String oldEvent, String className, boolean modSelf,
			boolean modConfig, boolean backupSelf, boolean backupPriv, boolean restoreSelf,
			boolean restorePriv, boolean listOwnJobs, boolean modOwnJobs, boolean modCatalog,
			boolean listAnyJob, boolean modAnyJob, boolean mailInput, boolean mailErrors,
			boolean mailPass, boolean queryDevs, boolean manageDevs, boolean listConfig,
			boolean oraUser, String browse, String fsRights, String oraRights)
	{
		// Builds one "mkclass" or "chclass" command that carries every right. Each boolean becomes
		// "yes" or "no" after its flag, and the class name is the final operand.
		StringBuffer obCommand = new StringBuffer(obCLIPath);

		obCommand.append(" ");
		obCommand.append("--gui");
		obCommand.append(" ");
		obCommand.append("--user");
		obCommand.append(" ");
		obCommand.append(escapeShellArg(obUsername));
		obCommand.append(" ");
		// Only an oldEvent of "edit" selects the change verb. Any other value, including null,
		// creates a class. The verb and "class" are joined with no space between them.
		if (oldEvent != null && oldEvent.equals("edit"))
			obCommand.append("ch");
		else
			obCommand.append("mk");
		obCommand.append("class");
		obCommand.append(" ");

		obCommand.append("--modself");
		obCommand.append(" ");
		if (modSelf == true)
			obCommand.append("yes");
		else
			obCommand.append("no");
		obCommand.append(" ");

		obCommand.append("--modconfig");
		obCommand.append(" ");
		if (modConfig == true)
			obCommand.append("yes");
		else
			obCommand.append("no");
		obCommand.append(" ");

		obCommand.append("--backupself");
		obCommand.append(" ");
		if (backupSelf == true)
			obCommand.append("yes");
		else
			obCommand.append("no");
		obCommand.append(" ");

		obCommand.append("--backuppriv");
		obCommand.append(" ");
		if (backupPriv == true)
			obCommand.append("yes");
		else
			obCommand.append("no");
		obCommand.append(" ");

		obCommand.append("--restself");
		obCommand.append(" ");
		if (restoreSelf == true)
			obCommand.append("yes");
		else
			obCommand.append("no");
		obCommand.append(" ");

		obCommand.append("--restpriv");
		obCommand.append(" ");
		if (restorePriv == true)
			obCommand.append("yes");
		else
			obCommand.append("no");
		obCommand.append(" ");

		obCommand.append("--listownjobs");
		obCommand.append(" ");
		if (listOwnJobs == true)
			obCommand.append("yes");
		else
			obCommand.append("no");
		obCommand.append(" ");

		obCommand.append("--modcatalog");
		obCommand.append(" ");
		if (modCatalog == true)
			obCommand.append("yes");
		else
			obCommand.append("no");
		obCommand.append(" ");

		obCommand.append("--modownjobs");
		obCommand.append(" ");
		if (modOwnJobs == true)
			obCommand.append("yes");
		else
			obCommand.append("no");
		obCommand.append(" ");

		obCommand.append("--listanyjob");
		obCommand.append(" ");
		if (listAnyJob == true)
			obCommand.append("yes");
		else
			obCommand.append("no");
		obCommand.append(" ");

		obCommand.append("--modanyjob");
		obCommand.append(" ");
		if (modAnyJob == true)
			obCommand.append("yes");
		else
			obCommand.append("no");
		obCommand.append(" ");

		obCommand.append("--mailinput");
		obCommand.append(" ");
		if (mailInput == true)
			obCommand.append("yes");
		else
			obCommand.append("no");
		obCommand.append(" ");

		obCommand.append("--mailerrors");
		obCommand.append(" ");
		if (mailErrors == true)
			obCommand.append("yes");
		else
			obCommand.append("no");
		obCommand.append(" ");

		obCommand.append("--mailrekey");
		obCommand.append(" ");
		if (mailPass == true)
			obCommand.append("yes");
		else
			obCommand.append("no");
		obCommand.append(" ");

		obCommand.append("--querydevs");
		obCommand.append(" ");
		if (queryDevs == true)
			obCommand.append("yes");
		else
			obCommand.append("no");
		obCommand.append(" ");

		obCommand.append("--managedevs");
		obCommand.append(" ");
		if (manageDevs == true)
			obCommand.append("yes");
		else
			obCommand.append("no");
		obCommand.append(" ");

		obCommand.append("--listconfig");
		obCommand.append(" ");
		if (listConfig == true)
			obCommand.append("yes");
		else
			obCommand.append("no");
		obCommand.append(" ");

		// The three string-valued rights are passed through escapeShellArg instead of being mapped
		// to yes/no.
		obCommand.append("--browse");
		obCommand.append(" ");
		obCommand.append(escapeShellArg(browse));
		obCommand.append(" ");

		obCommand.append("--orauser");
		obCommand.append(" ");
		if (oraUser == true)
			obCommand.append("yes");
		else
			obCommand.append("no");
		obCommand.append(" ");

		obCommand.append("--fsrights");
		obCommand.append(" ");
		obCommand.append(escapeShellArg(fsRights));
		obCommand.append(" ");

		obCommand.append("--orarights");
		obCommand.append(" ");
		obCommand.append(escapeShellArg(oraRights));
		obCommand.append(" ");

		obCommand.append(" ");
		obCommand.append(escapeShellArg(className));
		obCommand.append("");

		// The first element of the runObCommand result is an error code string, and "0" means the
		// command ran.
		ArrayList results = runObCommand(obCommand.toString());

		// determine if we were successful
		String errorCode = (String) results.get(0);
		// A non-zero code returns whatever handleRemoteOpError builds, while "0" hands the output
		// to handleOBError.
		if (!errorCode.equals("0"))
			return handleRemoteOpError(results);
		else
			return handleOBError(results);

	} // createClass

	/**
	 * removeClass( ) - Removes a class on Server
	 * @param listClass
	 * @return
	 */
	public ArrayList removeClass(String listClass)
	{
		// Builds "rmclass --nq" followed by the escaped class name, then checks the result on the
		// same error-code path as createClass.
		StringBuffer obCommand = new StringBuffer(obCLIPath);
		obCommand.append(" ");
		obCommand.append("--gui");
		obCommand.append(" ");
		obCommand.append("--user");
		obCommand.append(" ");
		obCommand.append(escapeShellArg(obUsername));
		obCommand.append(" ");
		obCommand.append("rm");
		obCommand.append("class");
		obCommand.append(" ");
		obCommand.append("--nq");
		obCommand.append(" ");
		obCommand.append(escapeShellArg(listClass));
		obCommand.append(" ");

		ArrayList results = runObCommand(obCommand.toString());

		// determine if we were successful
		String errorCode = (String) results.get(0);
		if (!errorCode.equals("0"))
			return handleRemoteOpError(results);
		else
			return handleOBError(results);
	} // removeClass

	/**
	 * List all the classes defined on remote server
	 * @return
	 */
	public ArrayList getClassList()
	{
		// Runs "lsclass --short" to get the class names. A non-zero code goes to
		// handleRemoteOpError, and otherwise the output goes to handleOBError.
		StringBuffer obCommand = new StringBuffer(obCLIPath);
		obCommand.append(" ");
		obCommand.append("--gui");
		obCommand.append(" ");
		obCommand.append("--user");
		obCommand.append(" ");
		obCommand.append(escapeShellArg(obUsername));
		obCommand.append(" ");
		obCommand.append("ls");
		obCommand.append("class");
		obCommand.append(" ");
		obCommand.append("--short");
		obCommand.append(" ");

		ArrayList results = runObCommand(obCommand.toString());

		// check for failure
		String errorCode = (String) results.get(0);
		if (!errorCode.equals("0"))
			return handleRemoteOpError(results);

		return handleOBError(results);
	} // getClassList

	// list of all the users that belong to a class
	/**
	 * Get the users of a class
	 * @param cl
	 * @return
	 */
	public String getClassUsers(String cl)
	{
		// Returns a comma-separated display string of user names whose "User class" equals cl. As
		// a side effect, m_userClasses holds those names for the caller.
		StringBuffer userList = new StringBuffer();
		m_userClasses = new ArrayList();

		// The user listing ("lsuser --long") is fetched only while m_users is null, so one call of
		// getClasses runs it at most once for all classes.
		if (m_users == null)
		{
			StringBuffer obCommand = new StringBuffer(obCLIPath);

			// then get list of users and see if in list
			obCommand.append(" ");
			obCommand.append("--gui");
			obCommand.append(" ");
			obCommand.append("--user");
			obCommand.append(" ");
			obCommand.append(escapeShellArg(obUsername));
			obCommand.append(" ");
			obCommand.append("ls");
			obCommand.append("user");
			obCommand.append(" ");
			obCommand.append("--long");
			obCommand.append(" ");

			ArrayList results = runObCommand(obCommand.toString());

			// check for failure
			String errorCode = (String) results.get(0);
			// On failure, m_users stays null and an empty string is returned, so the next call
			// tries the listing again.
			if (!errorCode.equals("0"))
			{
				handleRemoteOpError(results);
				return userList.toString();
			}

			m_users = handleOBError(results);
		}

		// walk the user listing and pick out the user names and their classes
		String sName = null;
		String sValue = null;

		int c_u = 0;
		String userName = null;
		// In the user listing, a "name:" line with an empty value starts a user, and its later
		// "User class: X" line ties that user to class X.
		for (int i = 0; m_users != null && i < m_users.size(); i++)
		{

			// Extract the name/value pair
			String sTmp = (String) m_users.get(i);

			if (sTmp != null)
			{
				if ((sTmp.length() > 1) && ((sTmp.indexOf(":")) != -1))
				{

					// determine if this is a name/value pair
					sName = sTmp.substring(0, sTmp.indexOf(":")).trim();
					sValue = sTmp.substring(sTmp.indexOf(":") + 1).trim();

					if ((sName != null) && (sValue != null))
					{
						// New user name
						if (sValue.length() == 0 && sName.length() > 0)
						{
							// userName keeps the most recent user header, so each "User class"
							// line is credited to the user listed above it.
							userName = new String(sName);

						} // if (sValue.length() == 0 && sName.length() > 0)

						//
						// if the User class matches the class we are
						// looking for then we have a hit
						//
						if (sName.equals("User class") && sValue.length() > 0 && sValue.equals(cl))
						{
							// Matches are counted up to six. The first four names go into the
							// display string, and m_userClasses receives at most six names.
							if (c_u < 6)
							{
								c_u++;
								if (userName != null && c_u < 5)
								{
									if (userList.length() == 0)
										userList.append(userName);
									else
									{
										userList.append(",");
										userList.append(' ');
										userList.append(userName);
									}
								}
								m_userClasses.add(userName); // keep list in array
							}

						} // if(sName.equals("User class")...)
					} // if(sName != null && sValue != null)
				} // if((sTmp.length() > 1) && ((sTmp.indexOf(":")) !=
					// -1))
			} // if(sTmp != null)
		} // for(...)

		// With five matches, c_u is 5 and t_c is 1, so four names are followed by ", <1 " plus the
		// bundle's MAX_MORE text and ">".
		if (c_u >= 5)
		{
			int t_c = c_u - 4;
			userList.append(",");
			userList.append(' ');
			userList.append("<");
			userList.append(t_c);
			userList.append(' ');
			userList.append(obBundle.getString("MAX_MORE"));
			userList.append(">");
		}

		return userList.toString();
	}

	// list a single or all classes
	/**
	 * Gets the specific class
	 * @param cl
	 * @return
	 */
	public ArrayList getObClass(String cl)
	{
		// Builds "lsclass --long" and adds the escaped class name only when cl is non-empty.
		StringBuffer obCommand = new StringBuffer(obCLIPath);
		obCommand.append(" ");
		obCommand.append("--gui");
		obCommand.append(" ");
		obCommand.append("--user");
		obCommand.append(" ");
		obCommand.append(escapeShellArg(obUsername));
		obCommand.append(" ");
		obCommand.append("ls");
		obCommand.append("class");
		obCommand.append(" ");
		obCommand.append("--long");
		obCommand.append(" ");

		if (cl != null && cl.length() > 0)
		{
			obCommand.append(" ");
			obCommand.append(escapeShellArg(cl));
			obCommand.append(" ");
		}

		ArrayList results = runObCommand(obCommand.toString());

		// check for failure
		String errorCode = (String) results.get(0);
		if (!errorCode.equals("0"))
			return handleRemoteOpError(results);

		return handleOBError(results);
	} // getObClass

	/**
	 * Logger kept by this class, separate from whatever the superclass stores.
	 */
	private HALogger m_logger = null;
	/**
	 * Cached output of the long user listing; stays null until a listing succeeds.
	 */
	private ArrayList m_users = null;
	/**
	 * Names of the users matched by the latest getClassUsers call.
	 */
	private ArrayList m_userClasses = null;
	/**
	 * Class items built by the latest getClasses call.
	 */
	private ArrayList m_classes = null;
}
