/*
 * Implements the command-line verb that submits deletion of a database profile, optionally a
 * single version of it, named by its software library location. execute runs three steps in order.
 * initialize stores the output streams and loads the message bundle for the command's locale.
 * Parsing reads comp_loc and version and then validates them. deleteProfile submits the deletion
 * through DbProfileManager and prints the execution name, its guid and a status command. The
 * return value is 0 on success; 223 for missing comp_loc or an option-spec failure; readOptions'
 * own nonzero code for bad options; and 254 for a PAFException.
 */
package oracle.sysman.dbprov.dbprofile.emcli;

import java.io.PrintStream;
import java.sql.Connection;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.core.provcommon.ui.ProvCommonUtil;
import oracle.sysman.emInternalSDK.db.dbprofile.DbProfileManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.verb.OptionConstants;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.logging.Logger;

public class DeleteDbProfileVerb implements Verb, OptionConstants 
{
	private String             m_emUser              = null;
	private PageInfo           m_pageInfo            = null;
	private Connection         m_connection          = null; 	
	private Locale             m_locale	             = null;
	private ResourceBundle     m_rb                  = null;
	private PrintStream        m_out                 = null;
	private PrintStream        m_err                 = null;
	private String             m_profileCompLoc      = null;
	
	private String             m_profileVersionCompName      = null;

	private static final Logger s_log = Logger.getLogger(DeleteDbProfileVerb.class);
	
	/**
	 * The parameter order matches the class list registered for delete_dbprofile in the inventory,
	 * which is how the controller supplies the repository connection, user and page info.
	 */
	public DeleteDbProfileVerb(Connection repConn, String emUser, PageInfo pageInfo) 
	{
		s_log.fine("DeleteDbProfileVerb constructor started.");
		m_connection = repConn;
		m_emUser     = emUser;
		m_pageInfo   = pageInfo;
		s_log.fine("DeleteDbProfileVerb constructor completed.");
	}
	
	@Override
	public int execute(Command cmdObj, PrintStream out, PrintStream err) 
	{
		
		// This must run first, because parsing and validation read m_locale, m_err and m_rb.
		initialize(cmdObj, out, err);

		int retVal = parseCommandLineArguments(cmdObj);
		if (retVal != 0) {
			return retVal;
		}

		// If everything is OK, then delete the profile
		return deleteProfile();
	}
	
	private void initialize(Command cmdObj, PrintStream out, PrintStream err) 
	{
		m_locale = cmdObj.getLocale();
		m_rb     = ResourceBundle.getBundle(DbProfileOMSSideMsg.class.getName(),
                                            m_locale);
		m_out    = out;
		m_err    = err;
	}
	
	private int  parseCommandLineArguments(Command cmdObj)
	{
		CommandOptions  opt           = null;

		// comp_loc is required, version is optional
		String optionSpec = "comp_loc=s,version:s";
		
		opt = new CommandOptions (optionSpec);
		
		try {
		    opt = new CommandOptions (optionSpec);
		} catch (Exception e) {
		    s_log.severe ("command line parsing failed." + e);
		    return 223;
		}

		// Option messages are printed before the return code is checked, so the user also sees
		// them when parsing fails.
		int retCode = opt.readOptions(cmdObj.getOptions(), m_locale);
		opt.setClientNewline(null);
		
		if (opt.getOptionMessages() != null) {
			m_err.print(opt.getOptionMessages());
		}

		if (retCode != 0){
			return retCode;
		}
		
		m_profileCompLoc          = opt.getStringArg("comp_loc");
		
		// version stays null when the option is not given, and it is passed to
		// deleteProfileVersion as it is.
		m_profileVersionCompName  = opt.getStringArg("version");
		

		return validateInputArguments();	
	}
	
	private int deleteProfile() {
		s_log.finest("Begin Delete Profile task for: " + m_profileCompLoc);
		s_log.finest("Profile Version delete task for: " + m_profileVersionCompName);
		try {

			DbProfileManager dbProfileManager = new DbProfileManager(
					m_connection);

				
				// deleteProfileVersion returns a submission guid; the execution name is then
				// looked up by that guid for the message below.
				String guid = dbProfileManager.deleteProfileVersion(
						m_profileCompLoc, m_profileVersionCompName);
				m_out.println("Delete Database Profile deployment procedure has been submitted successfully with the instance name : '"
						+ ProcedureManagerFactory.instance(m_connection).getManager().getExecutionBySubmissionID(guid).getName() + "' and execution_guid='" + guid + "'");
				m_out.println("You can track the status of profile deletion using the following command:");
				// The printed status command embeds the same guid.
				m_out.println("emcli get_instance_status -instance="+guid+" -xml -details -showJobOutput");

			
		} catch (PAFException e) {
			m_err.println("Error encountered while deleting profile(s).");
			m_err.println(e.getMessage());
			m_err.println("Check log files for more details.");
			s_log.severe("Error while deleting profile: " + e.getMessage(), e);
			return 254;
		}
		return 0;
	}

	private int validateInputArguments() {
		// A null or empty comp_loc prints the localized missing-location message and gives 223,
		// the same code as the option-spec failure.
		if (ProvCommonUtil.isNullOrEmpty(m_profileCompLoc)){
			m_err.println(m_rb.getString(DbProfileOMSSideMsgID.MISSING_PROFILE_COMPONENT_LOCATION));
			return 223;
		}
		return 0;
	}		
}
