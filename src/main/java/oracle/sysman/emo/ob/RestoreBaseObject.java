/*
 * Builds command-line strings for restoring backed-up files, one command per FileItem, on top of
 * the CLI path, user name and shell escaping from OsbBaseObject. Each build method starts a new
 * m_listCommands, fills it with one command per item, and returns the same commands joined end to
 * end. getOBRestoreCommand selects backups by ID. getSBRMOBRestoreCommand first changes to the
 * source host, selects by backup time and date, and can pass a transient-encryption passphrase
 * through setStdinPassword. getListCommands then exposes the per-item commands from the latest
 * build call.
 */
package oracle.sysman.emo.ob;

import java.util.ArrayList;

import oracle.sysman.emo.hamanager.HALogger;

public class RestoreBaseObject extends OsbBaseObject
{

	/**
	 * Null until a build method runs; each build call replaces it with a new list holding one
	 * command string per FileItem, in input order.
	 */
	ArrayList m_listCommands = null;

	public RestoreBaseObject(String OSBUsername, String OSBPassword,String realPath, HALogger logger)
	{
		super(OSBUsername, OSBPassword,realPath, logger);
	}

	public RestoreBaseObject(String OSBUsername, String OSBPassword,String metaDataLocation,String realPath, HALogger logger)
	{
		super(OSBUsername, OSBPassword,metaDataLocation,realPath, logger);
		this.m_logger = logger;
	}

	/**
	 * Each item's command ends with a space, so the returned concatenation stays space-separated;
	 * an empty list returns "" and leaves m_listCommands empty. For an item restored to a new
	 * location on device "default", the order is: CLI path, --gui --user U restore --tohost H,
	 * privilege and overwrite flags, --select ID --gocatalog PATHNAME --aspath LOC.
	 */
	public String getOBRestoreCommand(ArrayList listFileItems, boolean isOverwriteExisting, boolean isOverwriteInUse, boolean isNoHighSpeedPosition, boolean isNDMPIncrRestore, boolean isPrivilegedRestore)
	{

		this.m_listCommands = new ArrayList();
		StringBuffer sCommands = new StringBuffer();
		for(int i = 0; i < listFileItems.size(); i++)
		{
			FileItem objItem = (FileItem)listFileItems.get(i);
			StringBuffer obCommand = new StringBuffer(this.obCLIPath);
			obCommand.append(" ");
			obCommand.append("--gui");
			obCommand.append(" ");
			obCommand.append("--user");
			obCommand.append(" ");
			obCommand.append(escapeShellArg(obUsername));
			obCommand.append(" ");
			obCommand.append("restore");
			obCommand.append(" ");
			// The comparison is case sensitive, and a null value here throws NullPointerException.
			if (objItem.getIsRestoreToNewLocation().equals("yes"))
			{
				obCommand.append("--tohost");
				obCommand.append(" ");
				obCommand.append(escapeShellArg(objItem.getRestoreToHost()));
				obCommand.append(" ");
			}
			// An empty device or "default" leaves the choice to the CLI; there is no null check
			// here, so a null device throws NullPointerException.
			if (objItem.getDeviceToUse().length() > 0 && !(objItem.getDeviceToUse()).equals("default"))
			{
				obCommand.append("--device");
				obCommand.append(" ");
				obCommand.append(escapeShellArg(objItem.getDeviceToUse()));
				obCommand.append(" ");
			}
			// Each of these three booleans always emits one of its two opposing options, so the
			// CLI never falls back on its own default for them.
			if (isPrivilegedRestore)
			{
				obCommand.append("--privileged");
			}
			else
			{
				obCommand.append("--unprivileged");
			}
			obCommand.append(" ");

			if (isOverwriteExisting)
			{
				obCommand.append("--replaceexisting");
			}
			else
			{
				obCommand.append("--keepexisting");
			}
			obCommand.append(" ");

			if (isOverwriteInUse)
			{
				obCommand.append("--replaceinuse");
			}
			else
			{
				obCommand.append("--keepinuse");
			}
			obCommand.append(" ");

			// These two flags are only added when true; false adds nothing.
			if (isNDMPIncrRestore)
			{
				obCommand.append("--incremental");
				obCommand.append(" ");
			}

			if (isNoHighSpeedPosition)
			{
				obCommand.append("--noposition");
				obCommand.append(" ");
			}

			obCommand.append("--select");
			obCommand.append(" ");
			obCommand.append(escapeShellArg(objItem.getBackupID()));
			obCommand.append(" ");

			obCommand.append("--gocatalog");
			obCommand.append(" ");
			//Add catalog info to the obcommand
			obCommand.append(escapeShellArg(objItem.getPath() + objItem.getName()));
			obCommand.append(" ");
			//Add destination path info to the obcommand
			if (objItem.getIsRestoreToNewLocation().equals("yes"))
			{
				obCommand.append("--aspath");
				obCommand.append(" ");
				obCommand.append(escapeShellArg(objItem.getRestoreToLocation()));

				obCommand.append(" ");
			}

			this.m_listCommands.add(obCommand.toString());
			sCommands.append(obCommand.toString());
		}

		return sCommands.toString();
	}


	/**
	 * Per item the command is "cd --host FROM ';' restore --tohost TO ..." and ends with
	 * "--gocatalog" followed by two unescaped semicolons; items are selected by backup time and
	 * date instead of backup ID.
	 */
	public String getSBRMOBRestoreCommand(ArrayList listFileItems, boolean isOverwriteExisting, boolean isOverwriteInUse, boolean isNoHighSpeedPosition, boolean isNDMPIncrRestore, boolean isPrivilegedRestore,String encPolicy,String encAlgo,String passphraseStr)
	{


		m_listCommands = new ArrayList();
		StringBuffer sCommands = new StringBuffer();
		StringBuffer obCommand = null;
		for(int i = 0; i < listFileItems.size(); i++)
		{
			FileItem objItem = (FileItem)listFileItems.get(i);




			obCommand = new StringBuffer(obCLIPath);
			obCommand.append(" ");
			obCommand.append("--gui");
			obCommand.append(" ");
			obCommand.append("--user");
			obCommand.append(" ");
			obCommand.append(escapeShellArg(obUsername));
			obCommand.append(" ");
			obCommand.append("cd");
			obCommand.append(" ");
			obCommand.append("--host");
			obCommand.append(" ");
			obCommand.append(escapeShellArg(objItem.getFromHost()));
			obCommand.append(" ");
			obCommand.append(" ");
			// This semicolon goes through escapeShellArg, unlike the two appended at the end of
			// each command.
			obCommand.append(escapeShellArg(";"));
			obCommand.append(" ");
			obCommand.append("restore");
			obCommand.append(" ");
			obCommand.append("--tohost");
			obCommand.append(" ");
			obCommand.append(escapeShellArg(objItem.getRestoreToHost()));
			obCommand.append(" ");
			if (objItem.getDeviceToUse()!= null && objItem.getDeviceToUse().length() > 0 && !(objItem.getDeviceToUse()).equals("default"))
			{
				obCommand.append("--device");
				obCommand.append(" ");
				obCommand.append(escapeShellArg(objItem.getDeviceToUse()));
				obCommand.append(" ");
			}

			if (isPrivilegedRestore)
			{
				obCommand.append("--privileged");
			}
			else
			{
				obCommand.append("--unprivileged");
			}
			obCommand.append(" ");
			if (isOverwriteExisting)
			{
				obCommand.append("--replaceexisting");
			}
			else
			{
				obCommand.append("--keepexisting");
			}
			obCommand.append(" ");
			if (isOverwriteInUse)
			{
				obCommand.append("--replaceinuse");
			}
			else
			{
				obCommand.append("--keepinuse");
			}
			obCommand.append(" ");
			if (isNDMPIncrRestore)
			{
				obCommand.append("--incremental");
				obCommand.append(" ");
			}

			if (isNoHighSpeedPosition)
			{
				obCommand.append("--noposition");
				obCommand.append(" ");
			}
			obCommand.append("--select");
			obCommand.append(" ");
			obCommand.append(escapeShellArg(objItem.getBackupTimeDate()));
			obCommand.append(" ");

			// Encryption options are added only when the policy is exactly "transient" and a
			// passphrase is non-empty; the passphrase itself goes to setStdinPassword, not into
			// the command text, and is set again for every item.
			if(encPolicy != null && encPolicy.length() > 0 && encPolicy.equals("transient") &&  passphraseStr != null && passphraseStr.length() > 0){
				this.setStdinPassword(passphraseStr);
				obCommand.append("--querypassphrase");
				obCommand.append(" ");
				obCommand.append("--algorithm");
				obCommand.append(" ");
				obCommand.append(escapeShellArg(encAlgo));
				obCommand.append(" ");
			}


			//Add catalog info to the obcommand
			ArrayList lfrom = objItem.getFromList();
			ArrayList lto = objItem.getToList();
			// Sources and destinations pair by index: from [a, b] with to [x] gives "a --aspath x
			// b", so sources beyond the to list get no --aspath and extra destinations are
			// ignored.
			for(int j=0;lfrom != null && j < lfrom.size(); j++)
			{
				obCommand.append("");
				obCommand.append(escapeShellArg((String)lfrom.get(j)));
				obCommand.append(" ");
				if(lto != null && j < lto.size())
				{
					obCommand.append("--aspath");
					obCommand.append("  ");
					obCommand.append(escapeShellArg((String)lto.get(j)));
					obCommand.append(" ");
				}

			}

			obCommand.append(" ");

			obCommand.append("--gocatalog");
			obCommand.append(" ");
			obCommand.append(";");
			obCommand.append(";");

			this.m_listCommands.add(obCommand.toString());
			sCommands.append(obCommand.toString());

			obCommand = new StringBuffer();


		}


		return sCommands.toString();
	}

	/**
	 * Returns the list itself rather than a copy, holding the commands from the most recent build
	 * call, or null if neither build method has run.
	 */
	public ArrayList getListCommands()
	{
		return m_listCommands;
	}

}


/*
 * This class is an extension of OsbBaseObject. It covers all restore operations.
 */
