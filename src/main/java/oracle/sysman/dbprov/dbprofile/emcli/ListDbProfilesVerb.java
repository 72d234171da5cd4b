package oracle.sysman.dbprov.dbprofile.emcli;

import java.io.PrintStream;
import java.sql.Connection;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.db.dbprofile.bean.DbProfileSummaryBean;
import oracle.sysman.emInternalSDK.db.dbprofile.util.DbProfileSwlibUtil;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.verb.OptionConstants;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.search.EntitySearchException;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * List available database profiles in the repository
 * course of action:
 *  1. initialize
 *  parseCommandLineArgs
 *  set the provisioning context for the em user
 *  search the software library for all profiles
 *  print each profile, optionally with details
 *
 */
public class ListDbProfilesVerb implements Verb, OptionConstants {

    // Instance data
    private String m_emUser = null;
    /**
     * Stored but not read anywhere in this verb.
     */
    private PageInfo m_pageInfo = null;
    private Connection m_connection = null;
    private Locale m_locale = null;
    private ResourceBundle m_rb = null;
    private PrintStream m_out = null;
    private PrintStream m_err = null;

    /**
     * Set from the details flag and passed to each bean's toString, so it changes only how much is
     * printed.
     */
    private boolean showDetails = false;
    
    private static final Logger s_log = Logger.getLogger(ListDbProfilesVerb.class);

    /**
     * Constructor
     */
    public ListDbProfilesVerb(Connection repConn, String emUser, PageInfo pageInfo) {
        m_connection = repConn;
        m_emUser = emUser;
        m_pageInfo = pageInfo;
    } // ListDbProfilesVerb

    /**
     *  Executes the verb
     *
     * @param command
     * @return int
     */
    public int execute(Command command, PrintStream out, PrintStream err) {

        initialize(command, out, err);

        // Returns parse results unchanged, including 223 when the option spec cannot be built.
        int retVal = parseCommandLineArguments(command);

        if (retVal != 0) {
            return retVal;
        }

        // List the valid profiles
        return listProfiles();
    } // execute

    /**
     * Initialize
     */
    private void initialize(Command command, PrintStream out, PrintStream err) {
        m_locale = command.getLocale();
        m_rb = ResourceBundle.getBundle(DbProfileOMSSideMsg.class.getName(),
                                        m_locale);
        m_out = out;
        m_err = err;
    } // initialize

    //---------------------------------------------------------------------------
    // Method:     parseCommandLineArguments
    //---------------------------------------------------------------------------
    private int parseCommandLineArguments(Command command) {
        CommandOptions opt = null;

        // The "!" suffix declares a boolean flag; when it is absent, getBooleanArg returns false.
        String optionSpec = "details!";
        try {
            opt = new CommandOptions(optionSpec);
        } catch (Exception e) {
            s_log.severe("command line parsing failed." + e);
            return 223;
        }

        // Parse the command line
        int retCode = opt.readOptions(command.getOptions(), m_locale);
        opt.setClientNewline(null);

        // Check for any output messages from parsing the options
        if (opt.getOptionMessages() != null) {
            m_err.print(opt.getOptionMessages());
        }

        if (retCode != 0) {
            return retCode;
        }
        
        //Fetching the detail option
        showDetails = opt.getBooleanArg("details");
        
        return 0;
    } // parseCommandLineArguments

   /**
    * List the profile entities
    *
    * @return int
    */
    private int listProfiles() {
        s_log.info("The details option is: " + showDetails);

        // The provisioning context is set for the EM user before the search, and it is always
        // cleared in finally, even after an error.
        try {
            // Set the provisioning context for the user.
            DbProfileSwlibUtil.setProvisioningContext(m_connection, m_emUser);

            // Search the profiles.
            List<DbProfileSummaryBean> profiles = DbProfileSwlibUtil.searchProfiles();

            // Display the Profiles.
            if (profiles == null || profiles.size() == 0) {
                // An empty result is not an error, so this path returns 0.
                m_out.println(m_rb.getString("NO_PROFILES_FOUND"));
                return 0;
            }

            for (DbProfileSummaryBean bean : profiles) {
                m_out.println(bean.toString(showDetails));
            }

        } catch (ComponentException e) {
            s_log.severe("Error while searching the Profiles: " + e.getMessage(), e);
            return 254;
        } catch (EntitySearchException e) {
            s_log.severe("Error while searching the Profiles: " + e.getMessage(), e);
            return 254;
        } catch (Exception e) {
            // Any other failure, such as a runtime error, is reported only as the software library
            // not being set up, and nothing is logged.
            m_out.println(m_rb.getString("SWLIB_NOT_SETUP"));
            return 254;
        } finally {
            // Clearing here keeps one user's context from staying on the thread for the next
            // request.
            ProvisioningRequest.clearContext();
        } 
        
        return 0;

    } // listProfiles
} // ListDbProfilesVerb
