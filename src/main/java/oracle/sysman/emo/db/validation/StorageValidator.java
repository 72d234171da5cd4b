/*
 * Runs a storage space check for a database configuration by wrapping one validation step in the
 * inherited step runner. Construction, or initialize(context), reads the storage options and the
 * source and target DatabaseInfo from the context and sets the starting progress message. validate
 * then builds one step that carries those options and a single task id, and passes the one-element
 * list to performOperation. It records the result and switches the progress message to the
 * completion text.
 */
package oracle.sysman.emo.db.validation;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Locale;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.config.validation.DatabaseInfo;
import oracle.sysman.emo.config.validation.RConfigValidator;
import oracle.sysman.emo.config.validation.ValidationStep;
import oracle.sysman.emo.util.dbcreate.CustomStorageOptions;
import oracle.sysman.emo.validation.ValidationContext;
import oracle.sysman.emo.validation.ValidationException;
import oracle.sysman.emo.validation.ValidationResult;

public class StorageValidator extends RConfigValidator {

  /**
   * Skip space check flag, as read from the context.
   */
  private String m_skipSpaceCheck = null;

  /**
   * The custom storage options
   */
  private CustomStorageOptions m_storageOptions = null;

  /**
   * The source database info object
   */
  private DatabaseInfo sourceDbInfo = null;

  /**
   * The target database info object
   */
  private DatabaseInfo targetDbInfo = null;

  /**
   * The progress message
   */
  private String m_progressMsg = null;
  /**
   *  The Logger for this class
   */
  private static final Log4jLogger s_log = Log4jLogger
      .getInstance(StorageValidator.class);

  /**
   * The previous validation result
   */
  private ValidationResult m_previousValidResult = null;

  public StorageValidator(ValidationContext context) {
    super(context);
    s_log.debug("Constructor for Storage Validator");
    initialize();
  }

  private void initialize() {
    ValidationContext context = getContext();

    /**
     * Reading variables from context
     */
    m_skipSpaceCheck = (String) (context.get("skipSpaceCheck"));
    m_storageOptions = (CustomStorageOptions) (context
        .get("StorageOptions"));
    sourceDbInfo =  (DatabaseInfo) (context
        .get("SourceDbInfo"));
    targetDbInfo =  (DatabaseInfo) (context
        .get("TargetDbInfo"));

    /**
     * Setting the progress message
     */
    setProgressMessage(getMessageBundle().getString("SPACE_CHECK"));

  }

  /**
   * Initialize the validation context with properties that are to be validated
   * against.
   * @param context The validation context for this StorageValidator.
   */
  @Override
  protected void initialize(ValidationContext context) {
    // The context is stored before the private initialize runs, because that method reads it back
    // through getContext; in the other order, the fields would be filled from the previous
    // context.
    setContext(context);
    super.initialize(context);
    initialize();
  }

  @Override
  public ValidationResult validate() throws ValidationException {

    s_log.debug("Enter validate for Storage Validator");
    String stepDescription = null;
    ValidationStep step = null;
    ValidationResult resultObj = new ValidationResult();
    ArrayList<ValidationStep> stepList = new ArrayList<ValidationStep>();

    String stepName = "Source Database Checks";
    String[] arrVldnTaskIds = { "oracle.sysman.assistants.common.validation.StorageSpaceCheck" };
    
    // stepDescription is still null here, so the step is created without a description; the source
    // and target info are whatever the most recent initialize read.
    step = createRConfigValidationStep(stepName, stepDescription, sourceDbInfo,
        targetDbInfo, arrVldnTaskIds);
    
    step.setCustomOptions(m_storageOptions);
    
    stepList.add(step);

    /**
     * The storage check step is the only thing that needs to be invoked
     */
    resultObj = performOperation(stepList);
    // The completion message is set only after performOperation returns; if it throws a
    // ValidationException, the starting message stays in place.
    setProgressMessage(getMessageBundle().getString("SPACE_CHECK_COMPLETE"));
    // The result is kept so it can be read back as the previous result after this call.
    setPreviousValidResult(resultObj);
    s_log.debug("Leaving validate for Storage Validator");
    return resultObj;
  }

  @Override
  public ValidationResult validate(ValidationContext context)
      throws ValidationException {

    initialize(context);
    return validate();
  
  }

  @Override
  public ValidationResult validate(ValidationContext context, Locale locale)
      throws ValidationException {
    setLocale(locale);
    initialize(context);
    return validate();
  
  }

  @Override
  public ValidationResult validate(Locale locale) throws ValidationException {
    // Unlike the overloads that take a context, this one reuses the fields already read and does
    // not consult the context again.
    setLocale(locale);
    return validate();
  }

  @Override
  public String getProgressMessage() {
    return m_progressMsg;
  }

  /**
   * The target name fills the {0} placeholder of the bundle pattern; MessageFormat treats single
   * apostrophes in the pattern as quoting, so a lone one is dropped from the output.
   */
  protected void setProgressMessage(String message) {
    MessageFormat msgFmt = new MessageFormat(message);
    Object[] args = { getTargetName() };

    m_progressMsg = msgFmt.format(args);
  }

  @Override
  public String getValidationStepName() {
    return getMessageBundle().getString("SPACE_VLD_STEP");
  }
}
