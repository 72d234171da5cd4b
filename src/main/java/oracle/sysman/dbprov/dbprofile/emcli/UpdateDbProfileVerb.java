/*
 * Edits an existing database profile in the software library from the EM command line: it can
 * change the profile's schedule, its purge policy, and the keep-forever flag of one snapshot
 * version. execute installs a provisioning context for the repository connection and user. It then
 * has parseCommandLineArguments fill the option fields, and calls updateSchedule,
 * updatePurgePolicy and updateRetentionPolicy in that order for each option that is present. The
 * parsed values live in instance fields that these methods share, so parsing must run before any
 * update. Each update prints its outcome, and a failure propagates back to execute, which turns it
 * into return code 254.
 */
package oracle.sysman.dbprov.dbprofile.emcli;

import java.io.PrintStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.db.dbprofile.DbProfileManager;
import oracle.sysman.emInternalSDK.db.dbprofile.DbProfileSwlibProvisioningContext;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.verb.OptionConstants;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Keeps all per-run state in mutable instance fields: the constructor stores the repository
 * connection and user, and each execute call overwrites the locale, bundle, streams and option
 * fields.
 */
public class UpdateDbProfileVerb extends DbProfileBaseVerb implements Verb,
                OptionConstants {
  //list the command line options
  private static final String PROFILE_LOC_ARG = "comp_loc";
  private static final String PROFILE_SCHEDULE_ARG = "schedule";
  private static final String PURGE_POLICY_ARG = "purge_policy";
  private static final String MANDATORY_ARG = "=s";
  private static final String OPTIONAL_ARG = ":s";
  private static final String ARG_SEP = ",";
  private static final String VERSION_ARG = "version";
  private static final String ENABLE_RETENTION_POLICY_ARG = "retain";
  private static final String NEW_LINE = "\n";
  private static final String TAB = "\t";
  /**
   * Index used by displayStatus to take the first execution returned for a submission.
   */
  private static final int FIRST_ELEMENT = 0;
  private static final String FREQUENCY = "frequency"; //required word if going to recurring schedule
  private static final String FOREVER = "forever";
  private static final String BY_POLICY = "bypolicy";
  //the emcli request data members
  private String m_emUser = null;
  private PageInfo m_pageInfo = null;
  private Connection m_connection = null;
  private Locale m_locale = null;
  private ResourceBundle m_rb = null;
  /**
   * True while a provisioning context installed by this instance is active; execute's finally and
   * updateSchedule's finally both clear the context only when it is set and then reset it, so it
   * is cleared once.
   */
  boolean ctxSet;
  //the command line options
  private String profileComponentLoc = null;
  private Schedule schedule = null;
  private String scheduleString = null;
  private String purgePolicyString = null;
  private String versionString = null;
  private String enableString = null;
  /**
   * Set only when retain is given and parsing reaches the conversion step; otherwise it keeps
   * false, or whatever value an earlier execute call on the same object left.
   */
  private boolean enableRetentionPolicy;
  //the output stream
  private PrintStream m_out = null;
  private PrintStream m_err = null;
  //the logger
  private static final Logger s_log = Logger.getLogger(UpdateDbProfileVerb.class);

  public UpdateDbProfileVerb(Connection repConn, String emUser,
                             PageInfo pageInfo) {
    s_log.fine("UpdateDbProfileVerb constructor started.");
    m_connection = repConn;
    m_emUser = emUser;
    m_pageInfo = pageInfo;
    s_log.fine("UpdateDbProfileVerb constructor completed.");
  }

  @Override
  public int execute(Command command, PrintStream out, PrintStream err) {
    s_log.fine("UpdateDbProfileVerb.execute started...");
    m_locale = command.getLocale();
    // The bundle is loaded for the caller's locale and passed to the schedule parser for its
    // messages.
    m_rb = ResourceBundle.getBundle(DbProfileOMSSideMsg.class.getName(), m_locale);
    m_out = out;
    m_err = err;
    try {
      // If building or setting the context throws, ctxSet stays false, so the finally block does
      // not try to clear a context that was never installed.
      ProvisioningRequest.setContext(new DbProfileSwlibProvisioningContext(m_connection,
                        m_emUser));
      //set context flag that particular instance succeeded
      ctxSet = true;
      //all the parsing and validation is done in parseCommandLineArguments
      int retCode = parseCommandLineArguments(command);
      if (retCode != 0) {
        s_log.fine("Parsing of the command line arguments failed. ");
        return retCode;
      }

      //check the schedule updation
      if (scheduleString != null && !scheduleString.isEmpty()) {
        updateSchedule();
      }

      //check purgepolicy
      if (purgePolicyString != null && !purgePolicyString.isEmpty()) {
        updatePurgePolicy();
      }
      //check retention policy
      if (versionString != null && !versionString.isEmpty() && enableString != null && !enableString.isEmpty()) {
        updateRetentionPolicy();
      }
    }
    catch (Exception e) {
      // This also catches the exceptions that the update methods rethrow after printing their own
      // short message, so the error stream shows both messages.
      s_log.severe("Exception occured while processing data. " +
                   e.getMessage(), e);
      m_err.print("Exception occured while processing data. " +
                  e.getMessage() + NEW_LINE);
      // Any failure during processing is reported as 254; a nonzero parse code is returned as is.
      return 254;
    }
    finally {
      // Runs on every exit, including the early return of a parse failure code.
      if (ctxSet) {
        ProvisioningRequest.clearContext();
        ctxSet = false;
      }
    }
    return 0;
  }

  private int parseCommandLineArguments(Command command) {
    CommandOptions opt = null;
    // Gives "comp_loc=s,schedule:s,purge_policy:s,version:s,retain:s"; "=s" marks a required
    // string and ":s" an optional one.
    String optionSpec =
      PROFILE_LOC_ARG + MANDATORY_ARG + ARG_SEP + PROFILE_SCHEDULE_ARG +
      OPTIONAL_ARG + ARG_SEP + PURGE_POLICY_ARG +
      OPTIONAL_ARG + ARG_SEP + VERSION_ARG + OPTIONAL_ARG + ARG_SEP +
        ENABLE_RETENTION_POLICY_ARG + OPTIONAL_ARG;
    opt = new CommandOptions(optionSpec);
    try {
      opt = new CommandOptions(optionSpec);
    }
    catch (Exception e) {
      s_log.severe(
                      "command line parsing failed." + e,
                      new Object[0]);
    }
    // The code treats a nonzero result as a failed read and returns it unchanged to execute.
    int retCode =
      opt.readOptions(command.getOptions(), m_locale);
    // Messages are printed whether or not the read succeeded; a nonzero code stops before any
    // option value is read.
    opt.setClientNewline(null);
    //if null, then there is no problems in parsing.
    if (opt.getOptionMessages() != null) {
      m_err.print(opt.getOptionMessages());
    }
    if (retCode != 0) {
      return retCode;
    }
    profileComponentLoc =
        opt.getStringArg(PROFILE_LOC_ARG);
    // Example: "NONE" passes; "Frequency:weekly;start_time:..." passes because the lowercased text
    // contains "frequency"; "start_time:..." alone fails with 217.
    scheduleString =
        opt.getStringArg(PROFILE_SCHEDULE_ARG);
    //non-parsing based validation...
    if (scheduleString != null &&
        !"NONE".equalsIgnoreCase(scheduleString.trim()) &&
        !scheduleString.toLowerCase(Locale.US).contains(FREQUENCY)) {

      m_err.print("The new schedule must contain '" + FREQUENCY +
                  "' to denote recurrence." + NEW_LINE);
      return 217;
    }

    //if none, or null
    this.schedule = new Schedule();
    // The empty check comes after the NONE test, so an empty string skips parsing and is also
    // skipped by execute.
    if (scheduleString != null && !"NONE".
           equalsIgnoreCase(scheduleString.trim()) &&
           !scheduleString.isEmpty()) {
      // When the schedule is null, NONE or empty, no parsing happens and schedule remains the
      // fresh default Schedule created above.
      try {
        schedule = DbProfileScheduleParser.parseSchedule(scheduleString,
                          m_rb, m_err, s_log);
        // The parser returns null after printing an error; parsing then fails.
        if (schedule == null) {
          return 217;
        }
      }
      catch (Exception e) {
        s_log.severe("Exception occured while constructing schedule. " +
                        e.getMessage(), e);
        m_err.println("Exception occured while constructing schedule. " +
                         e.getMessage());
        return 217;
      }
    }
    // The purge policy text is passed on unchanged; its days or snapshots form is not checked
    // here, only by DbProfileManager.
    purgePolicyString =
        opt.getStringArg(this.PURGE_POLICY_ARG);
    versionString = opt.getStringArg(this.VERSION_ARG);
    enableString =
        opt.getStringArg(this.ENABLE_RETENTION_POLICY_ARG);

    // At least one of schedule, purge_policy or version must be non-empty; retain alone does not
    // satisfy this check.
    if ( (scheduleString != null && !scheduleString.isEmpty()) ||
       (purgePolicyString != null &&
        !purgePolicyString.isEmpty()) ||
       (versionString != null &&
        !versionString.isEmpty())) {
      try {
        //retain is optional unless a retention change is requested
        if (enableString != null) {
          // Example: " Forever " gives true and "BYPOLICY" gives false; when retain is absent, the
          // field is left unchanged.
          this.enableRetentionPolicy = convertToBoolean(enableString);
        }
      }
      catch (Exception e) {
        // A bad retain value gets the same code, 254, as a processing failure in execute, followed
        // by the full usage text.
        m_err.print("Wrong " + "retain" +
                    " option value : " + enableString +
                    ". it should be either \'" + UpdateDbProfileVerb.FOREVER +
                    "\' or \'" + UpdateDbProfileVerb.BY_POLICY + "\'" + "\n\n" +
                    "Usage :  " + getUpdateDBProfileUsage());
        return 254;
      }

    }
    else {
      // Reached, for example, when only -comp_loc and -retain are given.
      m_err.print("Either one of the options is mandatory" + NEW_LINE +
                  "Usage :  " + getUpdateDBProfileUsage());
      return 254;
    }
    return 0;
  }

  /**
   * Uses a new DbProfileManager on the shared repository connection; every failure prints one line
   * and is rethrown, so the success line is printed only when the update returns normally.
   */
  private void updatePurgePolicy() throws ComponentException, SQLException,
      Exception {
    try {
      DbProfileManager profileManager = new DbProfileManager(m_connection);
      profileManager.updatePurgePolicy(this.profileComponentLoc,
                           this.purgePolicyString);
    }
    catch (ComponentException e) {
      m_err.print("Error while updating Purge Policy.");
      throw e;
    }
    catch (SQLException e) {
      m_err.print("Error while updating Purge Policy.");
      throw e;
    }
    catch (Exception e) {
      m_err.print("Error while updating Purge Policy.");
      throw e;
    }
    m_out.println("Purge Policy updated successfully." + NEW_LINE);
  }

  /**
   * Applies the boolean that convertToBoolean produced during parsing to the named version; the
   * success text then depends on that boolean.
   */
  private void updateRetentionPolicy() throws ComponentException, SQLException,
      Exception {
    try {
      DbProfileManager profileManager = new DbProfileManager(m_connection);
      profileManager.changeRetentionPolicy(this.profileComponentLoc,
                           this.versionString,
                           this.enableRetentionPolicy);
    }
    catch (ComponentException e) {
      m_err.print("Error while changing retention Policy.");
      throw e;
    }
    catch (SQLException e) {
      m_err.print("Error while changing retention Policy.");
      throw e;
    }
    catch (Exception e) {
      m_err.print("Error while changing retention Policy.");
      throw e;
    }
    String message;
    if (enableRetentionPolicy) {
      message = "The profile is marked as Keep Forever successfully.";
    }
    else {
      message = "The profile is no more marked as Keep Forever.";
    }
    m_out.println(message);
  }

  /**
   * Sends the parsed schedule and a recurrence flag to DbProfileManager; a returned submission
   * GUID leads to displayStatus, and a null GUID with a null schedule counts as a stopped
   * recurrence.
   */
  private void updateSchedule() throws ComponentException, UrnException,
      PropertyException, SQLException, PAFException, Exception {
    try {
      //change from recurring to OTP, we must stop procedure. Pass a null schedule
      if ("NONE".equalsIgnoreCase(scheduleString.trim())) {
        m_out.println(
          "Schedule is being changed from recurring to 'NONE'. Existing Recurring Profile procedure will be stopped.");
        schedule = null;
      }
      boolean isRecurringSchedule = false;
      // This test lowercases the string, like the parse-time check.
      if (scheduleString.toLowerCase(Locale.US).contains(FREQUENCY)) {
        isRecurringSchedule = true;
      }

      DbProfileManager profileManager = new DbProfileManager(m_connection);
      // The returned GUID is a submission ID that displayStatus uses to look up the procedure
      // execution.
      String guid = profileManager.updateSchedule(profileComponentLoc,
                           schedule, isRecurringSchedule);
      // A null GUID with a non-null schedule is not handled here and reaches displayStatus.
      if (guid == null && schedule == null) { //changed from recurring to OTP
        m_out.println("Schedule stopped successfully.");
        return;
      }
      displayStatus(guid);
    }
    catch (PAFException e) {
      s_log.severe("Error while rescheduling", new Object[0]);
      m_err.print("Error while rescheduling.");
      throw e;
    }
    catch (ComponentException e) {
      s_log.severe("Error while rescheduling", new Object[0]);
      m_err.print("Error while rescheduling.");
      throw e;
    }
    catch (UrnException e) {
      s_log.severe("Error while rescheduling", new Object[0]);
      m_err.print("Error while rescheduling.");
      throw e;
    }
    finally {
      // The provisioning context is also cleared when execute finishes.
      if (ctxSet) {
        // After this clear, ctxSet is false, so any purge policy or retention update that execute
        // runs next runs with no context set, and execute's finally does not clear it again.
        ProvisioningRequest.clearContext();
        ctxSet = false;
      }
    }
  }

  /**
   * Looks up the executions for a submission through the procedure execution manager of the
   * repository connection, then prints the first execution's instance name and GUID.
   */
  private void displayStatus(String guid) throws PAFException {
    ProcedureManagerFactory factory =
        ProcedureManagerFactory.instance(m_connection);
    ProcedureExecutionManager pem = factory.getExecutionManager();

    // Reads only the first execution of the submission; an empty list throws
    // IndexOutOfBoundsException.
    List<ProcedureExecutionInfo> procInfoList =
        pem.getExecutionInfosBySubmissionID(guid);
    ProcedureExecutionInfo execInfo = procInfoList.get(FIRST_ELEMENT);
    String execGUID = execInfo.getGUID();

    m_out.println(
                    "The Create Database Profile deployment procedure with new schedule has been submitted successfully with the instance name : '" +
                    execInfo.getName() + "' and execution_guid='" + execGUID +
                    "'");
    m_out.println(
                    "You can track the status of profile creation using the following command:");
    // Example: an execution GUID X prints "emcli get_instance_status -exec=X -xml -details
    // -showJobOutput".
    m_out.println(
                    "emcli get_instance_status -exec=" + execGUID +
                                    " -xml -details -showJobOutput");
  }

  /**
   * The text tells the user that schedule, purge_policy and the version/retain pair are each
   * bracketed as optional, while parsing requires at least one of them.
   */
  public static String getUpdateDBProfileUsage() {
    // Each option line is indented by one tab, and each schedule or purge sub-field by two tabs.
    StringBuffer sb = new StringBuffer();
    sb.append("emcli edit_dbprofile");
    sb.append(NEW_LINE);
    sb.append(TAB);
    sb.append("-" + PROFILE_LOC_ARG +
                    "=\"Database Profile component location in software library\"");
    sb.append(NEW_LINE);
    sb.append(TAB);
    sb.append("[-" + PROFILE_SCHEDULE_ARG + "=");
    sb.append(NEW_LINE).append(TAB).append(TAB);
    sb.append("[NONE]|[frequency:interval|weekly|monthly|yearly];");
    sb.append(NEW_LINE).append(TAB).append(TAB);
    sb.append("start_time:yy-MM-dd HH:mm;");
    sb.append(NEW_LINE).append(TAB).append(TAB);
    sb.append("end_time:yy-MM-dd HH:mm;");
    sb.append(NEW_LINE).append(TAB).append(TAB);
    sb.append("[repeat:#m];");
    sb.append(NEW_LINE).append(TAB).append(TAB);
    sb.append("[months:#,#,#,...];");
    sb.append(NEW_LINE).append(TAB).append(TAB);
    sb.append("[days:#,#,#,...];");
    sb.append(NEW_LINE).append(TAB).append(TAB);
    sb.append("[tz:{java timezone ID}];");
    sb.append(NEW_LINE).append(TAB).append(TAB);
    sb.append("[grace_period:xxx];");
    sb.append(NEW_LINE).append(TAB);
    sb.append("]");
    sb.append(NEW_LINE);
    sb.append(TAB);
    sb.append("[-" + PURGE_POLICY_ARG + "=");
    sb.append(NEW_LINE).append(TAB).append(TAB);
    sb.append("days|snapshots: number]");
    sb.append(NEW_LINE);
    sb.append(TAB);
    // version and retain share one bracket pair because a retention change uses both values
    // together.
    sb.append("[-" + VERSION_ARG + "=");
    sb.append("\"Snapshot name\" ");
    sb.append(NEW_LINE).append(TAB);
    sb.append("-" + ENABLE_RETENTION_POLICY_ARG + "=");
    sb.append(NEW_LINE).append(TAB).append(TAB);
    sb.append("[" + FOREVER + "|" + BY_POLICY + "]");
    sb.append(NEW_LINE).append(TAB);
    sb.append("]");
    sb.append(NEW_LINE);
    return sb.toString();
  }

  /**
   * Maps "forever" to true and "bypolicy" to false, ignoring case and surrounding blanks; any
   * other value throws.
   */
  private boolean convertToBoolean(String enableString) throws Exception {
    // The caller checks for null before calling; an unmatched value such as "yes" throws, and
    // parseCommandLineArguments turns that into the usage text and return code 254.
    if (FOREVER.equalsIgnoreCase(enableString.trim())) {
      return true;
    }
    else if (BY_POLICY.equalsIgnoreCase(enableString.trim())) {
      return false;
    }
    else {
      throw new Exception(
                      "Invalid retain value, it should be etiher forever or bypolicy");
    }
  }
}
