/*
 * Sets the warehouse credentials of an AWR target from the command line. execute loads the message
 * bundles and then runs three steps in order: parseArgs, doValidations and setAwrCreds. parseArgs
 * stores the target name, target type and the two credential names in fields. doValidations checks
 * those fields against the repository and the Central AWR setup. setAwrCreds hands the fields to
 * CAWRUtils.updateCAWRCreds. Each step returns 0 on success, and the first nonzero code goes back
 * to the caller unchanged.
 */
package oracle.sysman.dbTarget.db.cawr.emcli;

import java.io.PrintStream;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.dbTarget.db.cawr.emcli.rsc.CAWROMSSideMsg;
import oracle.sysman.dbTarget.db.cawr.util.CAWRUtils;
import oracle.sysman.emSDK.emCLI.CLIMsg;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.VerbPrintStream;
import oracle.sysman.emSDK.emCLI.verb.OptionConstants;
import oracle.sysman.emSDK.emCLI.verb.annotation.VerbContext;

import org.apache.log4j.Category;

/**
 * An EMCLI verb to set AWR credentials
 *
 */

public class CAWRSetWarehouseCredVerb implements Verb, OptionConstants, CAWRCLIConstants
{

  /**
   * Logs the exceptions caught in doValidations and setAwrCreds before their messages are printed.
   */
  private static final Category s_logger = Category.getInstance(CAWRSetWarehouseCredVerb.class);
  private String m_targetName;
  private String m_targetType;
  /**
   * Value of the host_cred option, or whatever getStringArg returns when the option is absent;
   * setAwrCreds passes it on as it is.
   */
  private String m_suppliedHostCredName; 
  private String m_suppliedDbCredName;
  private String m_instNum; 
  private VerbPrintStream m_out;
  private VerbPrintStream m_err;
  private Locale m_locale;
  private ResourceBundle m_orb;
  private ResourceBundle m_rb;
  private String m_emUser;
  private Connection m_repConn;
  /**
   * Option names used both in the option spec and when reading the values back in parseArgs.
   */
  public static final String HOST_CRED = "host_cred";
  public static final String DB_CRED = "db_cred";

  /**
   * Creates the verb for the given EM user and repository connection.
   */
  public CAWRSetWarehouseCredVerb(String emUser, Connection repConn)
  {
    m_emUser = emUser;
    m_repConn = repConn;
  }

  @VerbContext
  CommandOptions opt = null;

  /**
   * Runs parse, validate and update in sequence and stops at the first nonzero code. For example,
   * a failed CAWR configuration check returns 1 without any update being tried.
   */
  public int execute(Command command, PrintStream out, PrintStream err)
  {
    int retCode = 0;


    // The bundles must be loaded before parseArgs, because every later step reads its messages
    // from m_orb.
    m_locale = command.getLocale();
    m_orb = ResourceBundle.getBundle(CAWROMSSideMsg.class.getName(), m_locale);
    m_rb = ResourceBundle.getBundle(CLIMsg.class.getName(), m_locale);

    // parseArgs must run first, because it creates m_out and m_err, which doValidations and
    // setAwrCreds print to.
    retCode = parseArgs(command, out, err);
    if (retCode != 0)
    {
      return retCode;
    }
    retCode = doValidations();

    if (retCode != 0)
    {
      return retCode;
    }
    else
    {
      retCode = setAwrCreds();
    }
    return retCode;
  }

  /**
   * Returns 0 when updateCAWRCreds reports a positive count, 15 when the count is 0 or less, and
   * 99 on any exception. The chosen message is printed to m_out in every case, and on an exception
   * it is also printed to m_err.
   */
  private  int setAwrCreds()
  {
    String message = m_orb.getString("AWR_CRED_UPDATED_SUCCESSFULLY");
    int retCode = 0;
    try
    {    
      HashMap<String, String>params = new HashMap<String, String>();
      params.put("target_name", m_targetName);
      params.put("target_type", m_targetType);
      
      // Only one of the two credential names may have been given, so either map value can be null
      // here.
      params.put("db_cred_name", m_suppliedDbCredName);
      params.put("host_cred_name", m_suppliedHostCredName);
      
      int ret =  CAWRUtils.updateCAWRCreds(params, m_out);
      // A result of 0 or less means nothing was updated. For example, ret 0 swaps in
      // AWR_CRED_NOT_UPDATED and sets code 15.
      if(ret <= 0){
        message = m_orb.getString("AWR_CRED_NOT_UPDATED");
        retCode = 15;
      }
    }
    catch (Exception e)
    {
      retCode = 99;
      s_logger.error(e);
      message = e.getMessage();
      // The exception's own message is preferred, then its cause's message, then the localized
      // UNKNOWN_ERROR, so a blank line is never printed.
      if (message == null && e.getCause() != null)
      {
        message = e.getCause().getMessage();
      }
      if (message == null || message.trim().length() == 0)
      {
        message = m_orb.getString("UNKNOWN_ERROR");
      }
      m_err.println(message);
    }

    m_out.println(message);
    return retCode;

  }

  /**
   * Do the validations on the cmd parameters and return the corresponding
   * error code
   * 
   * @return
   */
  private int doValidations()
  {
    int retCode = 0;
    try
    {
      // 1. Are Central AWR Services set up?
      if (!CAWRUtils.isCentralAWRConfigured())
      {
        m_err.println(m_orb.getString("CAWR_NOT_CONFIGURED"));
        return 1;
      }

      // 2. Is specified target a valid target?
      if (!CAWRCLIUtils.isTargetInfoValid(m_repConn, m_targetName, m_targetType))
      {
        m_err.println(m_orb.getString("INVALID TARGET"));
        return 2;
      }

      // Is target configured for CAWR??
      if (!CAWRCLIUtils.isTargetCAWR(m_repConn, m_targetName, m_targetType))
      {
        m_err.println(m_orb.getString("TARGET_IS_NOT_CAWR"));
        return 14;
      }


      // A credential is checked only when its name is non-null and non-empty, so an empty db_cred
      // value skips this check entirely.
      if ((null != m_suppliedDbCredName) && (!m_suppliedDbCredName.isEmpty())
          && (!CAWRUtils.isDBCredValid(m_targetName, m_targetType, m_suppliedDbCredName)))
      {
        m_err.println(m_orb.getString("INVALID_DB_CREDS"));
        return 7;
      }
      if ((null != m_suppliedHostCredName) && (!m_suppliedHostCredName.isEmpty())
          && (!CAWRUtils.isHostCredValid(m_targetName, m_targetType, m_suppliedHostCredName)))
      {
        m_err.println(m_orb.getString("INVALID_HOST_CREDS"));
        return 8;
      }
      // This exception is caught below, so it surfaces as code 99 with its message printed to
      // m_err.
      if (m_targetName == null || m_targetType == null
          || m_suppliedDbCredName == null && m_suppliedHostCredName == null)
      {
        throw new IllegalArgumentException(
            "Invalid options.Target name, target Type and atleast one of host credentials/db credentials is mandatory.");
      }

    }
    catch (Exception e)
    {
      retCode = 99;
      s_logger.error(e);
      String message = e.getMessage();
      if (message == null && e.getCause() != null)
      {
        message = e.getCause().getMessage();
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
   * parse the options given in the command
   * 
   * @param command
   * @param out
   * @param err
   * @return
   */
  private int parseArgs(Command command, PrintStream out, PrintStream err)
  {
    // The spec string lists four string options: target_name, target_type, host_cred and db_cred.
    String optionSpec =
                        "target_name=s,"
                            + "target_type" + "=s," 
                            + CAWRSetWarehouseCredVerb.HOST_CRED+":s,"
                            + CAWRSetWarehouseCredVerb.DB_CRED+":s";

    final CommandOptions opt = new CommandOptions(optionSpec);
    int retCode = opt.readOptions(command.getOptions(), m_locale);
    opt.setClientNewline(null);

    // Both output streams wrap the caller's streams with the newline setting taken from opt.
    m_out = new VerbPrintStream(out, opt.getClientNewline());
    m_err = new VerbPrintStream(err, opt.getClientNewline());

    // Option messages are printed even when readOptions failed, so the user sees the parse problem
    // before the nonzero code is returned.
    if (opt.getOptionMessages() != null)
    {
      m_out.print(opt.getOptionMessages());
    }

    if (retCode != 0)
    {
      return retCode;
    }

    // Get the target name and type
    m_targetName = opt.getStringArg("target_name");
    m_targetType = opt.getStringArg("target_type");
    m_suppliedHostCredName = opt.getStringArg(CAWRSetWarehouseCredVerb.HOST_CRED);
    m_suppliedDbCredName= opt.getStringArg(CAWRSetWarehouseCredVerb.DB_CRED);

    return retCode;
  }
}
