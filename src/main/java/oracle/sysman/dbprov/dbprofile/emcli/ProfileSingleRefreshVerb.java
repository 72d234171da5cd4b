/*
 * Implements a command-line verb that takes a software-library component location, checks that a
 * profile component exists there, and then submits a refresh of that one profile. execute stores
 * the locale, message bundle and output streams. It then calls parseCommandLineArguments, which
 * reads and checks the location into profileComponentLoc, and after that scheduleProfileRefresh,
 * which reads that field. Parsing must therefore come first. Both steps report failures on the
 * error stream. execute returns 254 for any failure and 0 only when the submission goes through.
 */
package oracle.sysman.dbprov.dbprofile.emcli;

import java.io.PrintStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.db.dbprofile.DbProfileManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.exception.ValidationException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.verb.OptionConstants;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.util.logging.Logger;

/*******************************************************************************
 *     NAME
 *     ProfileSingleRefreshVerb - submits a refresh of a single database profile
 *
 *     DESCRIPTION
 *      This verb validates the given profile component location and submits
 *      a refresh procedure for that profile.
 * 
 *******************************************************************************/
public class ProfileSingleRefreshVerb extends DbProfileBaseVerb implements Verb, OptionConstants

{
    //------------------------------------------------------------------
    // Local Data Members
    //------------------------------------------------------------------
 // Instance data
 
private static final String PROFILE_LOC_ARG     = "comp_loc";
/**
 * Appended to PROFILE_LOC_ARG, this gives the option spec "comp_loc=s", a string-valued comp_loc
 * option read by CommandOptions.
 */
private static final String MANDATORY_ARG       = "=s";

   public static final String PROFILE_SCHEDULE         = "PROFILE_SCHEDULE";
   public static final String PROFILE_SINGLE_REFRESH   = "PROFILE_SINGLE_REFRESH";
   public static final String PROFILE_IMAGE_ID         = "PROFILE_IMAGE_ID";
   public static final String CONFIGURATION_GUID       = "CONFIGURATION_GUID";
   public static final String ENT_PROP_DATA_CONTENT_MODE = "DATA_CONTENT_MODE";
   
private String               m_emUser         = null;
private PageInfo             m_pageInfo       = null;
private Connection           m_connection     = null;
private Locale               m_locale         = null;
private ResourceBundle       m_rb             = null;
/**
 * Starts as null and is set only by parseCommandLineArguments. scheduleProfileRefresh passes it to
 * the refresh call, so it holds the location whose component was found to exist.
 */
private String               profileComponentLoc       = null;
private PrintStream          m_out            = null;
private PrintStream          m_err            = null;

private static final Logger s_log = Logger.getLogger(ProfileSingleRefreshVerb.class);


    public ProfileSingleRefreshVerb( Connection repConn,
                              String emUser,
                              PageInfo pageInfo)
    {
        s_log.fine("ProfileSingleRefresh constructor started.");
        m_connection = repConn;
        m_emUser = emUser;
        m_pageInfo = pageInfo;
        s_log.fine("ProfileSingleRefresh constructor completed.");
    }

    /**
     * Returns 0 only when parsing returns 0 and scheduleProfileRefresh throws nothing. Every other
     * outcome, including a nonzero code from the option parser, ends in the catch below and
     * returns 254.
     */
    public int execute(Command command, PrintStream out, PrintStream err)
    {

        s_log.fine("ProfileSingleRefresh.execute started...");

        //  Initialize class variables
        m_locale = command.getLocale();
        // Messages are looked up in the bundle for the client's locale, so the locale must be read
        // from the command first.
        m_rb = ResourceBundle.getBundle(DbProfileOMSSideMsg.class.getName(), m_locale);
        m_out = out;
        m_err = err;

        try {

           
            // Parse the command line arguments; this also checks that the profile component exists
            if (parseCommandLineArguments(command) != 0)
            {
                s_log.fine("Parsing of the command line arguments failed. ");
                // Throwing here sends any nonzero parse result, such as a parser code of 1 or a
                // 254 from a failed lookup, to the common handler. So the caller sees 254, not the
                // original code.
                throw new Exception("Parsing of the command line arguments failed. ");
            }
            // Schedule the Scheduler Job
            scheduleProfileRefresh();

            return 0;
        }
        catch (Exception e)
        {
            // Log Exception to Exception Log File and User Log File
            s_log.severe("Exception occured while processing data. " + e.getMessage(), e);
            // The user gets the exception message on the error stream, and the full stack trace
            // goes only to the log.
            m_err.print("Exception occured while processing data. " + e.getMessage() + "\n");
            return 254;
        }
    } // execute

    
    /**
     * Returns the option parser's own nonzero code when reading options fails, 254 when the
     * component cannot be found or the lookup throws, and 0 otherwise. Only on 0 is
     * profileComponentLoc known to name an existing component.
     */
    private int parseCommandLineArguments(Command command)
    {
        CommandOptions opt      = null;

        String optionSpec = PROFILE_LOC_ARG + MANDATORY_ARG;

        //Get the CommandOptions parser for the options string
        opt =  new CommandOptions(optionSpec);

        try
        {
            opt =  new CommandOptions(optionSpec);
        }
        catch (Exception e)
        {
            s_log.severe("command line parsing failed." + e);
        }

        // Parse the command line

        int retCode = opt.readOptions(command.getOptions(), m_locale);
        opt.setClientNewline(null);

        // Check for any output messages from parsing the options
        if (opt.getOptionMessages() != null)
            {
                // Parser messages are printed before retCode is checked, so diagnostics about a
                // missing or malformed comp_loc still reach the user when parsing fails.
                m_err.print(opt.getOptionMessages());
            }

            if (retCode != 0)
            {
               return retCode;
            }

            // Extract and initialize the arguments and values for further use.
            profileComponentLoc = opt.getStringArg(PROFILE_LOC_ARG);
            
            try {               
                    // A separate DbProfileManager on the repository connection is used only to
                    // confirm that the component exists. The Component it returns is not kept.
                    DbProfileManager dbProfileManager=new DbProfileManager(m_connection);
                    Component profileComponent= dbProfileManager.retrieveComponentBylocation(profileComponentLoc);
                     
                    // A null result means nothing exists at that location. This is reported as an
                    // invalid component rather than as a retrieval error, though both return 254.
                    if(profileComponent==null ){
                        m_err.print("Invalid component: " + profileComponentLoc + "\n");
                        return 254;
                    } 
                }
                catch (ComponentException e) {
                    // Each handler prints the same message, logs the exception and returns 254.
                    // The separate catches only keep the checked exceptions distinct, and the
                    // final Exception catch covers anything else.
                    m_err.print("Error retreiving component: " + profileComponentLoc + "\n");
                    s_log.severe("Exception occured while validating the component location. " + e.getMessage(), e);
                    return 254;
                    
                } catch (UrnException e) {
                    m_err.print("Error retreiving component: " + profileComponentLoc + "\n");
                    s_log.severe("Exception occured while validating the component location. " + e.getMessage(), e);
                    return 254;
                } catch (PropertyException e) {
                    m_err.print("Error retreiving component: " + profileComponentLoc + "\n");
                    s_log.severe("Exception occured while validating the component location. " + e.getMessage(), e);
                    return 254;
                } catch (SQLException e) {
                    m_err.print("Error retreiving component: " + profileComponentLoc + "\n");
                    s_log.severe("Exception occured while validating the component location. " + e.getMessage(), e);
                    return 254;
                } catch (PAFException e) {
                    m_err.print("Error retreiving component: " + profileComponentLoc + "\n");
                    s_log.severe("Exception occured while validating the component location. " + e.getMessage(), e);
                    return 254;
               
                } catch (Exception e) {
                    m_err.print("Error retreiving component: " + profileComponentLoc + "\n");
                    s_log.severe("Exception occured while validating the component location. " + e.getMessage(), e);
                    return 254;
                }
            
    // Reached only after the component lookup succeeds with a non-null result.
    return 0;
    }
    

    /**
     * The refresh is submitted through DbProfileManager.refreshSingleProfile, which returns a
     * submission GUID. The execution manager turns that GUID into its execution records. Instance
     * name and execution GUID for the confirmation come from the first record, so they must be
     * printed after the submission returns.
     */
    private void scheduleProfileRefresh() throws ComponentException, UrnException, PropertyException, SQLException, PAFException, Exception

    {
        try {
        
            ProcedureManagerFactory factory = ProcedureManagerFactory.instance(m_connection);
            ProcedureExecutionManager pem = factory.getExecutionManager();
            DbProfileManager dbProfileManager=new DbProfileManager(m_connection);
            String submissionGuid = dbProfileManager.refreshSingleProfile(profileComponentLoc);
            // The submission GUID is not printed. Users track progress by the execution GUID taken
            // from this list instead.
            List<ProcedureExecutionInfo> procInfoList = pem.getExecutionInfosBySubmissionID(submissionGuid);
            ProcedureExecutionInfo execInfo = procInfoList.get(0);
            String execGUID = execInfo.getGUID();
            m_out.println("A Refresh Single Profile procedure has been submitted successfully with the instance name : '" + execInfo.getName() + "' and execution_guid='" + execGUID +"'");
            m_out.println("You can track the status of profile creation using the following command:");
            // Prints a ready-to-run status command built around the execution GUID, so the user
            // can follow the refresh without looking up the GUID elsewhere.
            m_out.println("emcli get_instance_status -exec=" + execGUID + " -xml -details -showJobOutput");
            return ;
        }
        catch(ValidationException e) {
            // For a validation failure the stack trace goes to the standard output stream, the
            // reason goes to the error stream, and the exception is rethrown so execute still
            // returns 254.
            e.printStackTrace(m_out);
            s_log.severe(e.getMessage(), e);
            m_err.println("Unable to submit the deployment procedure. " + e.getMessage());
            throw e;
        }
        catch (PAFException e)
        {
            m_err.println("Unable to submit the deployment procedure. " + e.getMessage());
            // Rethrown after the message so that execute logs it and maps it to 254. A failed
            // submission is never reported as success.
            throw e;
        }
        catch (SQLException e)
        {
            // SQLExceptions from the refresh call are described as a failure to save the
            // submission GUID. They are rethrown like the other failures.
            m_err.println("Unable to save new submission guid into GI reference table:  " + e.getMessage());
            throw e;
        }
    }
}
