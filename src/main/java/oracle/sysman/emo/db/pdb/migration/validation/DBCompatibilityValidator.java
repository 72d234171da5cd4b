/*
 * Checks whether a source database can be moved into a destination database and records each
 * finding on a ValidationResult. Both databases, the migration mode and the character-set
 * strictness flag come from the validation context when the validator is built or reinitialized.
 * Both databases must be present then, because the progress message is formatted from their target
 * names. validate() runs the security-option check, the Datapump wallet check, the cross-endian
 * checks and the character-set checks, in that order. It adds the compatible message only when no
 * check set a failure status. Any exception in the checks becomes a ValidationException.
 */
package oracle.sysman.emo.db.pdb.migration.validation;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.config.ConfigJobMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.db.Database;
import oracle.sysman.emo.util.NLSUtil;
import oracle.sysman.emo.validation.LocalValidator;
import oracle.sysman.emo.validation.ValidationContext;
import oracle.sysman.emo.validation.ValidationException;
import oracle.sysman.emo.validation.ValidationResult;
import oracle.sysman.emo.validation.ValidationResult.MessageType;
import oracle.sysman.emo.validation.ValidationResult.Status;

public class DBCompatibilityValidator extends LocalValidator
{

  /**
   * Source and destination taken from the context; every check and every formatted message reads
   * the target names of both.
   */
  private Database m_sourceDB = null;
  private Database m_destDB = null;
  private String m_progressMsg = null;
  private static final Log4jLogger s_log = Log4jLogger.getInstance(DBCompatibilityValidator.class);
  /**
   * Compared without case against Datapump and Describe; any other value, or null, skips the
   * wallet check and the describe-only endian error.
   */
  private String m_migrationMode = null;
  /**
   * Defaults to true, so a missing flag keeps character-set mismatches fatal; only the value NO,
   * in any case, lowers them to warnings.
   */
  private boolean m_charSetMandatory = true;

  public DBCompatibilityValidator(ValidationContext context)
  {
    super(context);
    // Reads the context at once, so the context must already hold both databases when the
    // validator is constructed.
    initialize();
  }

  private void initialize()
  {
    ValidationContext context = getContext();
    // Get the source and destination databases
    m_sourceDB = (Database)context.get("SOURCE_DATABASE");
    m_destDB = (Database)context.get("DEST_DATABASE");
    m_migrationMode = (String)context.get("migrationType");
    String charSetMand = (String)context.get("CHAR_SET_COMP_MANDATORY");
    if ("NO".equalsIgnoreCase(charSetMand))
    {
      m_charSetMandatory = false;
    }
    // The bundle text is formatted only inside setProgressMessage, so any quoted or escaped braces
    // are processed once.
    String msg = getMessageBundle().getString("COMPATIBILITY_CHECK");
    setProgressMessage(msg);
  }
  /**
   * This method initializes a DBCompatibilityValidator object.
   * @param context - A Validation context from which the validator fetches values
   *    used for validations .
   */
  @Override
  protected void initialize(ValidationContext context)
  {
    // The context is replaced before the fields are reread, so the private initialize() picks up
    // the new databases, mode and flag.
    setContext(context);
    super.initialize(context);
    initialize();
  }

  @Override
  public ValidationResult validate() throws ValidationException
  {
    s_log.debug("Enter validate in DBCompatibilityValidator ");
    // Starts with no status; each failing check sets one, and the closing success message depends
    // on it staying unset or SUCCESS.
    ValidationResult resultObj = new ValidationResult();

    try {

    boolean diffEndianess = false;

    // With either database missing no check runs and no message is added.
    if (m_sourceDB != null && m_destDB != null)
    {

    String sourceEndianess = m_sourceDB.getEndianess();
    String destEndianess = m_destDB.getEndianess();
    // A null endianness on either side counts as a match; otherwise differing strings, compared
    // without case, mark the pair cross-endian.
    if (sourceEndianess != null && destEndianess != null && !sourceEndianess.equalsIgnoreCase(destEndianess))
    {
      diffEndianess = true;
    }

    // Validates the compatibility of security options like DV and OLS
    validateSecurityOptionsComp(resultObj);

    // Validate the TDE wallet
    if (m_migrationMode != null && m_migrationMode.equalsIgnoreCase("Datapump"))
    {
      // Check if an encrypted tablespace exists
      if( m_sourceDB.isIsTableSpaceEncrypted())
      {
        // Runs only in Datapump mode when the source has an encrypted tablespace; it can add one
        // message per side.
        validateWalletStatus(resultObj);
      }
    }
    if (diffEndianess)
    {
      // Describe mode across endianness is always fatal; in any other mode the pair fails only
      // when the source has an encrypted tablespace, else no endian message is added.
      if (m_migrationMode != null && m_migrationMode.equalsIgnoreCase("Describe"))
      {
        Locale locale = NLSUtil.getClientLocale();
        // Mismatch texts come from the ConfigJobMsg bundle for the client locale, not from
        // getMessageBundle(), which the other messages use.
        ResourceBundle messageBundle = ResourceBundle.getBundle(ConfigJobMsg.class.getName(), locale);
        ValidationResult.Message obj = resultObj.new Message();
        String msg = messageBundle.getString("CROSS_ENDIAN_DESC_ERR");
        resultObj.setStatus(Status.FAILURE_FATAL);
        MessageFormat msgFmt = new MessageFormat(msg);
        Object[] args = {
                          m_sourceDB.getTargetName(),
                          m_destDB.getTargetName()
                        };
        obj.setMessageType(MessageType.ERROR);
        obj.setMessage(msgFmt.format(args));
        resultObj.addResultToList(obj);
      }
      else if( m_sourceDB.isIsTableSpaceEncrypted())
      {
        Locale locale = NLSUtil.getClientLocale();
        ResourceBundle messageBundle = ResourceBundle.getBundle(ConfigJobMsg.class.getName(), locale);
        ValidationResult.Message obj = resultObj.new Message();
        String msg = messageBundle.getString("CROSS_ENDIAN_DPUMP_ERR");
        resultObj.setStatus(Status.FAILURE_FATAL);
        obj.setMessageType(MessageType.ERROR);
        // This text is set as it is, not passed through MessageFormat, so it names no database and
        // its quotes and braces stay literal.
        obj.setMessage(msg);
        resultObj.addResultToList(obj);
      }
    }

    // Check for character set
    if (m_sourceDB.getCharSet() != null && m_destDB.getCharSet() != null && !m_sourceDB.getCharSet().equalsIgnoreCase(m_destDB.getCharSet()))
    {
      Locale locale = NLSUtil.getClientLocale();
      ResourceBundle messageBundle = ResourceBundle.getBundle(ConfigJobMsg.class.getName(), locale);
      ValidationResult.Message obj = resultObj.new Message();

      String msg = messageBundle.getString("CHARACTERSET_MISMATCH");
      // Example: with the flag NO and differing charsets, the status becomes FAILURE_WARNING and a
      // WARNING message names both targets; otherwise FAILURE_FATAL with an ERROR.
      if (m_charSetMandatory)
      {
        resultObj.setStatus(Status.FAILURE_FATAL);
        obj.setMessageType(MessageType.ERROR);
      }
      else
      {
        resultObj.setStatus(Status.FAILURE_WARNING);
        obj.setMessageType(MessageType.WARNING);
      }
      // Placeholder {0} receives the source target name and {1} the destination's.
      MessageFormat msgFmt = new MessageFormat(msg);
      Object[] args = {
                        m_sourceDB.getTargetName(),
                        m_destDB.getTargetName()
                      };
      obj.setMessage(msgFmt.format(args));

      resultObj.addResultToList(obj);
    }

    // Check for national character set
    if (m_sourceDB.getNationalCharSet() != null && m_destDB.getNationalCharSet() != null && !m_sourceDB.getNationalCharSet().equalsIgnoreCase(m_destDB.getNationalCharSet()))
    {
      // Same rules as the character-set check, applied to the national character set and driven by
      // the same strictness flag.
      Locale locale = NLSUtil.getClientLocale();
      ResourceBundle messageBundle = ResourceBundle.getBundle(ConfigJobMsg.class.getName(), locale);
      ValidationResult.Message obj = resultObj.new Message();

      String msg = messageBundle.getString("NCHAR_SET_NOT_COMP");
      if (m_charSetMandatory)
      {
        resultObj.setStatus(Status.FAILURE_FATAL);

        obj.setMessageType(MessageType.ERROR);
      }
      else
      {
        resultObj.setStatus(Status.FAILURE_WARNING);
        obj.setMessageType(MessageType.WARNING);
      }
      MessageFormat msgFmt = new MessageFormat(msg);
      Object[] args = {
                        m_sourceDB.getTargetName(),
                        m_destDB.getTargetName()
                      };
      obj.setMessage(msgFmt.format(args));
      resultObj.addResultToList(obj);
    }

    // Checks set only failure statuses, so a null or SUCCESS status here means every check passed.
    if (resultObj.getStatus()==null || (resultObj.getStatus().equals(Status.SUCCESS)))
    {
      ValidationResult.Message obj = resultObj.new Message();
      String msg = getMessageBundle().getString("DB_COMPATIBLE");
      obj.setMessageType(MessageType.INFORMATION);
      MessageFormat msgFmt = new MessageFormat(msg);
      Object[] args = {
                        m_sourceDB.getTargetName(),
                        m_destDB.getTargetName()
                      };
      obj.setMessage(msgFmt.format(args));
      resultObj.addResultToList(obj);
    }
    }
  }
  catch(Exception ex)
  {
    // Any failure, such as a missing bundle key, is logged with its stack trace and rethrown
    // carrying only its message text.
    s_log.debug("Error validating in : DBCompatibilityValidator", ex);
    throw new ValidationException(ex.getMessage());
  }

    // Saved as the previous result; the progress text then switches to the completion message,
    // formatted with both names.
    setPreviousValidResult(resultObj);
    String msg = getMessageBundle().getString("COMPATIBILITY_CHECK_COMPLETE");
    setProgressMessage(msg);
    s_log.debug("Leaving validate :DBCompatibilityValidator ");
    return resultObj;
}


  @Override
  public ValidationResult validate(ValidationContext context) throws ValidationException
  {
    // Reloads databases, mode and flag from the given context before the checks run.
    initialize(context);
    return validate();
  }

  @Override
  public ValidationResult validate(ValidationContext context, Locale locale) throws ValidationException
  {
    initialize(context);
    setLocale(locale);
    return validate();
  }

  @Override
  public ValidationResult validate(Locale locale) throws ValidationException
  {
    // Keeps the current context and databases; only the locale changes before the checks run.
    setLocale(locale);
    return validate();
  }

  /**
   * This method validate the compatibility of security Options.
   *
   * @param resultObj
   */

  private void validateSecurityOptionsComp( ValidationResult resultObj)
  {
    s_log.debug("Enter validateSecurityOptionsComp : DBCompatibilityValidator");
    // Created up front but added only when an incompatibility is found.
    ValidationResult.Message obj = resultObj.new Message();

    String msg = null;

    // At most one security message: DV is tested first and OLS only when DV passes; an option
    // enabled on the source but not the destination fails fatally.
    if (m_sourceDB.isIsDVEnabled() && !m_destDB.isIsDVEnabled())
    {
      msg = getMessageBundle().getString("DV_INCOMPATIBLE");
    }
    else if(m_sourceDB.isIsOLSEnabled() && !m_destDB.isIsOLSEnabled())
    {
      msg = getMessageBundle().getString("OLS_INCOMPATIBLE");
    }

    if(msg != null)
    {
      resultObj.setStatus(Status.FAILURE_FATAL);
      MessageFormat msgFmt = new MessageFormat(msg);
      Object[] args = {
          m_sourceDB.getTargetName(),
          m_destDB.getTargetName()
        };
        obj.setMessageType(MessageType.ERROR);
        obj.setMessage(msgFmt.format(args));
        resultObj.addResultToList(obj);
      }
    s_log.debug("Leaving validateSecurityOptionsComp : DBCompatibilityValidator");
  }

  /**
   * This method validate the wallet status.
   *
   * @param resultObj
   */

public void validateWalletStatus(ValidationResult resultObj)
{
  s_log.debug("Enter validateWalletStatus : DBCompatibilityValidator");
  // The destination wallet check uses its own Message object, so when both fail each text is
  // reported once.
  ValidationResult.Message obj = resultObj.new Message();

  // Statuses are compared without case: OPEN passes, OPEN_NO_MASTER_KEY gives the key-not-set
  // text, any other value the wallet-not-open text, and null skips that side.
  String srcWalletStat= m_sourceDB.getWalletStatus();
  String destWalletStat= m_destDB.getWalletStatus();

  // if src wallet is not OPEN, we would print a warning message
  if( srcWalletStat != null  && !srcWalletStat.equalsIgnoreCase("OPEN"))
  {
    String smsg = null;
    Object[] args = {
                      m_sourceDB.getTargetName()
                    };

    if( srcWalletStat.equalsIgnoreCase("OPEN_NO_MASTER_KEY"))
    {
      smsg = getMessageBundle().getString("KEY_NOT_SET_FOR_WALLET");
    }
    else
    {
      smsg = getMessageBundle().getString("WALLET_NOT_OPEN");
    }
    obj.setMessageType(MessageType.ERROR);
    MessageFormat msgFmt = new MessageFormat(smsg);
    obj.setMessage(msgFmt.format(args));
    // An earlier fatal status, such as a security option failure, is kept; the status is read
    // before the add, which rates this ERROR message fatal.
    Status earlier = resultObj.getStatus();
    resultObj.addResultToList(obj);
    // Example: a source status other than OPEN, with no earlier failure, gives one wallet error
    // naming the source and status FAILURE_WARNING; after a DV failure the status stays
    // FAILURE_FATAL.
    resultObj.setStatus(Status.FAILURE_FATAL.equals(earlier) ? earlier : Status.FAILURE_WARNING);
  }

  // if destination wallet is not OPEN, we would print a warning message
  if( destWalletStat != null  && !destWalletStat.equalsIgnoreCase("OPEN"))
  {
    String dmsg = null;
    Object[] args = {
                      m_destDB.getTargetName()
                    };

    if( destWalletStat.equalsIgnoreCase("OPEN_NO_MASTER_KEY"))
    {
      dmsg = getMessageBundle().getString("KEY_NOT_SET_FOR_WALLET");
    }
    else
    {
      dmsg = getMessageBundle().getString("WALLET_NOT_OPEN");
    }

    obj = resultObj.new Message();
    obj.setMessageType(MessageType.ERROR);
    MessageFormat msgFmt = new MessageFormat(dmsg);
    obj.setMessage(msgFmt.format(args));
    Status earlier = resultObj.getStatus();
    resultObj.addResultToList(obj);
    resultObj.setStatus(Status.FAILURE_FATAL.equals(earlier) ? earlier : Status.FAILURE_WARNING);
  }

  s_log.debug("Leaving validateWalletStatus : DBCompatibilityValidator");
 }

  @Override
  public String getProgressMessage()
  {
    // Holds the formatted start text after initialization and the completion text after validate()
    // finishes without an exception.
    return m_progressMsg;
  }

  protected void setProgressMessage(String message)
  {
    // Example: the pattern "Checking {0} and {1}" with targets SRC and DST yields "Checking SRC
    // and DST"; both databases must be set, or reading their names throws.
    MessageFormat msgFmt = new MessageFormat(message);
    Object[] args = {
                      m_sourceDB.getTargetName(),
                      m_destDB.getTargetName()
                    };
    this.m_progressMsg = msgFmt.format(args);
  }

  @Override
  public String getValidationStepName()
  {
    // Looked up on every call rather than cached.
    return getMessageBundle().getString("DBCOMP_VLD_STEP_STATUS");
  }
}
