/*
 * Registers a database target as a source for the central AWR warehouse from the command line.
 * execute runs three stages in order and stops at the first non-zero status code. parseArgs reads
 * the options into the instance fields and builds the output streams. doValidations checks the
 * warehouse, the target, the credentials and the options. addSrcDb clears leftover state and
 * registers the source with a property map. The fields that parseArgs sets are the state the later
 * stages read, so the stages only work in that order.
 */
package oracle.sysman.dbTarget.db.cawr.emcli;

import java.io.PrintStream;
import java.sql.Connection;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.dbTarget.db.cawr.emcli.rsc.CAWROMSSideMsg;
import oracle.sysman.dbTarget.db.cawr.util.CAWRSourceUtils;
import oracle.sysman.dbTarget.db.cawr.util.CAWRUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emCLI.CLIMsg;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.VerbPrintStream;
import oracle.sysman.emSDK.emCLI.verb.OptionConstants;

import org.apache.log4j.Category;

public class CAWRAddDbVerb implements Verb, OptionConstants, CAWRCLIConstants
{
  private static final Category s_logger = Category.getInstance(CAWRAddDbVerb.class);

  private String m_targetName;
  private String m_targetType;
  private String m_db_cred_name, m_db_host_cred_name;
  /**
   * Null when the upload-interval option is absent, in which case addSrcDb uses the warehouse's
   * default transfer interval.
   */
  private Integer m_upload_interval_hrs;
  /**
   * Null when the option is absent, in which case the warehouse retention settings apply; a given
   * value is range-checked in doValidations.
   */
  private Integer m_retention_days;
  private String m_srcDir;

  /**
   * Created in parseArgs, so they stay null until it runs; all later messages go through them.
   */
  private VerbPrintStream m_out;
  private VerbPrintStream m_err;

  private Locale m_locale;
  /**
   * m_orb holds this feature's messages and m_rb the general CLI messages, both loaded for the
   * command's locale on each execute.
   */
  private ResourceBundle m_orb;
  private ResourceBundle m_rb;
  private String m_emUser;

  /**
   * Repository connection supplied by the caller; it is used for the target lookups during
   * validation and is not closed here.
   */
  private Connection m_repConn;

  /**
   * Stores the caller's user and repository connection; execute fills in all per-command state.
   */
  public CAWRAddDbVerb(String emUser, Connection repConn)
  {
    m_emUser = emUser;
    m_repConn = repConn;
  }

  /**
   * Returns 0 on success, otherwise the first non-zero code from a stage. The locale must be set
   * before parseArgs, which passes it to the option reader.
   */
  public int execute(Command command, PrintStream out, PrintStream err)
  {
    m_locale = command.getLocale();
    m_orb = ResourceBundle.getBundle(CAWROMSSideMsg.class.getName(), m_locale);
    m_rb = ResourceBundle.getBundle(CLIMsg.class.getName(), m_locale);

    int retCode = parseArgs(command, out, err);
    if (retCode != 0)
    {
      return retCode;
    }

    retCode = doValidations();
    if (retCode != 0)
    {
      return retCode;
    }

    retCode = addSrcDb();

    return retCode;
  }

  /**
   * Best-effort removal of leftover source data and of any running transfer job for the target.
   * Each step has its own try, so a failure in the first still lets the job stop run, and all
   * exceptions are dropped.
   */
  private void cleanupSrc()
  {
    try
    {
      CAWRUtils.cleanupSrcDb(m_targetName, m_targetType);
    }
    catch (Exception ex)
    {
    }

    try
    {
      CAWRUtils.stopTransferJob(m_targetName, m_targetType);
    }
    catch (Exception ex)
    {
    }
  }

  /**
   * Builds the source properties from the options, fills gaps from the warehouse settings, and
   * registers the source. Returns 0 and prints the success text, or returns UNKNOWN_ERROR and
   * prints the error text on err. For example, with no retention option and dest_retain_forever
   * "1", retention_period_days is "0"; with any other value of dest_retain_forever,
   * retention_period_years takes dest_retention_period_yrs.
   */
  private int addSrcDb()
  {
    // Formatted up front so it can be printed unchanged on success; the catch block replaces it
    // with the error text.
    String message = MessageFormat.format(m_orb.getString("ADD_SUCCESS"), m_targetName);
    int retCode = 0;

    // cleanup any stray eligible data, jobs etc
    cleanupSrc();

    Connection cawConn = null;
    HashMap<String, String> properties = new HashMap<String, String>();

    try
    {
      // This method owns the warehouse connection and closes it in finally whatever the outcome.
      cawConn = CAWRUtils.getCentralAWRConnection();
      HashMap<String, String> cawProps = CAWRUtils.getCawProps(cawConn);
      String wrhRetenPeriod = cawProps.get("dest_retention_period_yrs");
      String retainForever = cawProps.get("dest_retain_forever");

      // An explicit retention in days overrides both warehouse retention settings.
      if (m_retention_days == null)
      {
        if (retainForever.equals("1"))
        {
          properties.put("retention_period_days", "0");
        }
        else
        {
          properties.put("retention_period_years", wrhRetenPeriod);
        }
      }
      else
      {
        properties.put("retention_period_days", m_retention_days.toString());
      }

      // An explicit interval overrides the warehouse's dest_transfer_interval_hrs; for example, an
      // option value of 6 is stored as "6".
      properties
          .put("upload_interval", m_upload_interval_hrs == null ? cawProps
              .get("dest_transfer_interval_hrs") : m_upload_interval_hrs
              .toString());
      properties.put("src_host_creds", m_db_host_cred_name);
      properties.put("src_db_creds", m_db_cred_name);
      properties.put("dumpDir", m_srcDir);
      CAWRUtils.addSrcDbToCawr(m_targetName, m_targetType, false, properties);
    }
    catch (Exception ex)
    {
      retCode = UNKNOWN_ERROR;
      s_logger.error(ex);

      // Falls back from the exception's message to its cause's message, then to a generic
      // localized text when both are null or blank.
      message = ex.getMessage();
      if (message == null && ex.getCause() != null)
      {
        message = ex.getCause().getMessage();
      }

      if (message == null || message.trim().length() == 0)
      {
        message = m_orb.getString("UNKNOWN_ERROR");
      }

      m_err.println(message);
    }
    finally
    {
      JDBCUtil.close(cawConn);
    }

    // The success text is printed only when no exception was caught.
    if (retCode == 0)
    {
      m_out.println(message);
    }

    return retCode;
  }

  /**
   * Runs the checks in a fixed order and returns the code of the first that fails, after printing
   * its message to err; 0 means every check passed. The target lookups use m_repConn, which must
   * be open. Any exception becomes UNKNOWN_ERROR.
   */
  private int doValidations()
  {
    int retCode = 0;

    try
    {
      if (!CAWRUtils.isCentralAWRConfigured())
      {
        m_err.println(m_orb.getString("CAWR_NOT_CONFIGURED"));
        return CAWR_NOT_CONFIG;
      }

      if (!CAWRCLIUtils.isTargetInfoValid(m_repConn, m_targetName, m_targetType))
      {
        m_err.println(m_orb.getString("INVALID TARGET"));
        return INVALID_TARGET;
      }

      // A target that is itself a warehouse repository is refused as a source.
      if (CAWRCLIUtils.isTargetCAWR(m_repConn, m_targetName, m_targetType))
      {
        m_err.println(m_orb.getString("TARGET_IS_CAWR"));
        return TARGET_IS_CAWR;
      }

      if (!CAWRUtils.isSourceTypeValid(m_targetName, m_targetType))
      {
        m_err.println(m_orb.getString("DB_TYPE_INVALID"));
        return DB_TYPE_INVALID;
      }

      if (CAWRUtils.isDbUploading(m_targetName, m_targetType))
      {
        m_err.println(m_orb.getString("DB_ALREADY_UPLOADING"));
        return DB_ALREADY_UPLOADING;
      }

      // verify db cred
      String dbCredError = CAWRUtils.validateDbCreds(m_targetName, m_targetType,
          CAWRUtils.getEMCredFromCredName(m_targetName, m_targetType, m_db_cred_name));

      // A null or empty error string means the credentials passed.
      if (dbCredError != null && dbCredError.length() > 0)
      {
        m_err
            .println(MessageFormat.format(m_orb.getString("INVALID_DB_CREDS"), dbCredError));
        return INVALID_DB_CREDS;
      }

      // verify host cred
      String hostCredError = CAWRUtils.validateHostCreds(m_targetName, m_targetType,
          CAWRUtils.getEMCredFromCredName(m_targetName, m_targetType, m_db_host_cred_name));

      if (hostCredError != null && hostCredError.length() > 0)
      {
        m_err.println(MessageFormat.format(m_orb.getString("INVALID_HOST_CREDS"),
            hostCredError));
        return INVALID_HOST_CREDS;
      }

      if (!CAWRUtils.isSourceVersionValid(m_targetName, m_targetType))
      {
        m_err.println(m_orb.getString("DB_VER_INVALID"));
        return DB_VER_INVALID;
      }

      // The DBA check and the AWR package privilege check both use the database credential, which
      // is resolved again from its name for each call.
      if (!CAWRUtils.isDbUserDBA(m_targetName, m_targetType, CAWRUtils
          .getEMCredFromCredName(m_targetName, m_targetType, m_db_cred_name)))
      {
        m_err.println(m_orb.getString("DB_USER_NOT_DBA"));
        return DB_USER_NOT_DBA;
      }

      if (!CAWRUtils.isAWRPkgPrivAvailable(m_targetName, m_targetType, CAWRUtils
          .getEMCredFromCredName(m_targetName, m_targetType, m_db_cred_name)))
      {
        m_err.println(m_orb.getString("AWR_PKG_PRIV_MISSING"));
        return AWR_PKG_PRIV_MISSING;
      }

      // Checked only when the option was given. With MIN_RETAIN_PERIOD at 1, a value of 1 fails
      // and a value of 2 passes.
      if (m_retention_days != null && m_retention_days <= MIN_RETAIN_PERIOD)
      {
        m_err.println(m_orb.getString("RETENTION_PERIOD_INVALID"));
        return RETENTION_PERIOD_INVALID;
      }

      // A source directory is required only for a RAC PDB target; a null or blank value counts as
      // missing.
      if ((m_srcDir == null || m_srcDir.trim().isEmpty()) && CAWRSourceUtils.isRacPdb(m_targetName, m_targetType))
      {
        m_err.println(m_orb.getString("RAC_PDB_SRC_DIR_EMPTY"));
        return RAC_PDB_SRC_DIR_EMPTY;
      }
    }
    catch (Exception ex)
    {
      // Uses the same message fallback as addSrcDb.
      retCode = UNKNOWN_ERROR;
      s_logger.error(ex);

      String message = ex.getMessage();
      if (message == null && ex.getCause() != null)
      {
        message = ex.getCause().getMessage();
      }

      if (message == null || message.trim().length() == 0)
      {
        message = m_orb.getString("UNKNOWN_ERROR");
      }

      m_err.println(message);
    }

    return retCode;
  }

  /**
   * Reads the options into the fields and returns the option reader's status. Target name, target
   * type and both credential names are declared with "=s". The retention, interval and directory
   * options use the ":" form, and later code treats them as possibly null.
   */
  private int parseArgs(Command command, PrintStream out, PrintStream err)
  {
    String optionSpec = PARAM_TARGET_NAME + "=s," + PARAM_TARGET_TYPE + "=s,"
        + PARAM_DB_CRED_NAME + "=s," + PARAM_DB_HOST_CRED_NAME + "=s,"
        + PARAM_RETENTION_DAYS + ":i,"
        + PARAM_UPLOAD_INTERVAL_HR + ":i,"
        + PARAM_SRC_DIR + ":s";

    CommandOptions opt = new CommandOptions(optionSpec);
    int retCode = opt.readOptions(command.getOptions(), m_locale);
    opt.setClientNewline(null);

    // The streams are built before the status check, so option messages and later errors can still
    // be printed when parsing fails.
    m_out = new VerbPrintStream(out, opt.getClientNewline());
    m_err = new VerbPrintStream(err, opt.getClientNewline());

    if (opt.getOptionMessages() != null)
    {
      m_out.print(opt.getOptionMessages());
    }

    if (retCode != 0)
    {
      return retCode;
    }

    // The fields are assigned only after a successful parse.
    m_targetName = opt.getStringArg(PARAM_TARGET_NAME);
    m_targetType = opt.getStringArg(PARAM_TARGET_TYPE);
    m_db_cred_name = opt.getStringArg(PARAM_DB_CRED_NAME);
    m_db_host_cred_name = opt.getStringArg(PARAM_DB_HOST_CRED_NAME);
    m_retention_days = opt.getIntegerArg(PARAM_RETENTION_DAYS);
    m_upload_interval_hrs = opt.getIntegerArg(PARAM_UPLOAD_INTERVAL_HR);

    m_srcDir = opt.getStringArg(PARAM_SRC_DIR);

    return retCode;
  }
}
