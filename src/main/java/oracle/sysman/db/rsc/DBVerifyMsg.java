/*
 * Holds English error texts for checks and remote operations, keyed by ERR_ codes, ranging from
 * missing arguments or properties to failures of a remote login, process or command. Callers fetch
 * a text by its code through the resource bundle lookup, which builds its key map from getContents
 * on first use.
 */
package oracle.sysman.db.rsc;

import java.util.ListResourceBundle;

public class DBVerifyMsg extends ListResourceBundle
{
	/**
	 * Returns the same static table on every call; a null key or value in it would make the first
	 * lookup fail with a NullPointerException.
	 */
	@Override
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * ERR_FAILEDFORK and ERR_FAILEDEXEC map to the same text, and the ERR_ARCHIVE_DIR_ACCESS value
	 * is joined at compile time into one string whose "\n\n" puts a blank line between its two
	 * paragraphs.
	 */
	static final Object[][] contents = {
			 
			{"ERR_NOREPCON", "Repository connection argument is not set."},
			{"ERR_NOTARGET", "Target name or type arguments are not set."},
			{"ERR_NOCREDENTIALS", "Credential argument is not set."}, 
			{"ERR_NOFILE", "File name argument is not set."},
			{"ERR_NODIR", "Directory name argument is not set."},
			{"ERR_NOURL", "Unable to retrieve the URL from repository.  Check the specified target name and its corresponding target type.  Other possible causes: remote EMD is not pointing to the web server, or remote target information has not been loaded."},
			{"ERR_NOCLIENT", "Unable to create a remote EMD client."},
			{"ERR_NO_DBNAME", "Database name property is not set."},
			{"ERR_NO_OH", "Oracle home property is not set."},
			{"ERR_NO_LOCALSID", "Local SID property is not set."},
			{"ERR_REMOTEOPS", "The remote operation failed.  Possible causes: execution of remote perl script fails."},
			{"ERR_COMMEXCEPTION", "An exception was thrown by a remote operation.  Possible causes: remote EMD is not accessible."},
			{"ERR_EXTERNAL", "Error from external process."},
			{"ERR_NON_EXTERNAL", "Error from non-external process."},
			{"ERR_NOSETUID", "The command process was not setuid to root."},
			{"ERR_NOSUCHUSER", "The specified user does not exist on this system."},
			{"ERR_BADPASSWORD", "Verify that the username and password are correct."},
			{"ERR_FAILEDRUN", "You have specified a valid user name and password for the host, but the login process failed for an unknown reason."},
			{"ERR_FAILEDFORK", "There are not enough available processes to run the command on the remote host."},
			{"ERR_FAILEDEXEC", "There are not enough available processes to run the command on the remote host."},
			{"ERR_INTERRUPTED", "Something, possibly human intervention, stopped the remote command before completion on the remote system."},	
			{"ERR_CONNUNKNOWN", "Remote operation failed due to unknown reason."},
            {"ERR_ARCHIVE_DIR_ACCESS", 
				"In order to clone a RAC database, all threads must share a single local archived log destination, or the local archived log destinations for each thread must be accessible from every instance.\n\n" +
				"Quit the wizard, reconfigure the database to meet this requirement, then retry the cloning operation."}


	};
	
}
