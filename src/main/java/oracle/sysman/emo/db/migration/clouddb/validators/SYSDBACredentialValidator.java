/*
 * Checks that the database credential described by a validation context carries the sysdba role.
 * The context may hold DB_CREDENTIAL_NAME and DB_TARGET_TYPE and must hold DB_TARGET_NAME. These
 * three values feed ConfigDataUtil.getCredentialReference under the DBCredsSYSDBA credential set,
 * and the DBRole attribute of the resolved credential decides the outcome. Each failure sets
 * FAILURE_FATAL, adds an error message, logs a warning and returns at once, so only the first
 * failing check is reported.
 */
package oracle.sysman.emo.db.migration.clouddb.validators;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;
import oracle.sysman.emo.util.common.configdata.api.Validator;
import oracle.sysman.emo.validation.ValidationContext;
import oracle.sysman.emo.validation.ValidationResult;
import oracle.sysman.emo.validation.ValidationUtil;

/**
 * This validator is to check whether the database credentials which drives the cloud db EMO job are valid or not.
 *
 */
public class SYSDBACredentialValidator implements Validator<ValidationResult, ValidationContext>
{
  
  /* logger instance */
  private static final Logger s_log = Logger.getLogger(SYSDBACredentialValidator.class);



  /**
   * This method validates the provided DB credential for clouddb applicability.
   * <p>The credential must carry the 'sysdba' role.</p>
   * 
   */
  @Override
  public ValidationResult validate(ValidationContext context) throws Exception
  {
    ValidationResult validations = new ValidationResult();
    String credName = null;
    
    // The credential name is optional; when the key is absent, credName stays null and is passed
    // to the credential lookup as null.
    if(context.containsKey("DB_CREDENTIAL_NAME"))
    {
      Object credO = context.get("DB_CREDENTIAL_NAME");
      // A present value that is not a String fails fatally, while a null value passes this check
      // and also leaves credName null.
      if (credO != null && !(credO instanceof String))
      {
        validations.setStatus(ValidationResult.Status.FAILURE_FATAL);
        ValidationUtil.addMessage("Invalid credential name: Empty Input.", ValidationResult.MessageType.ERROR,
            validations);
        s_log.warning("Invalid credential name: Empty Input.");
        return validations;
      }
      
      if (credO != null)
      {
        credName = (String) credO;
      }
    }
    
    // The target name is the one required key; without it, validation stops before any credential
    // lookup is attempted.
    if(!context.containsKey("DB_TARGET_NAME"))
    {
      validations.setStatus(ValidationResult.Status.FAILURE_FATAL);
      ValidationUtil.addMessage("Invalid database target name: Empty Input.", ValidationResult.MessageType.ERROR,
          validations);
      s_log.warning("Invalid database target name: Empty Input.");
      return validations;
    }
    
    // The cast assumes a String value; any other type makes validate throw ClassCastException
    // instead of returning a result.
    String targetName = (String) context.get("DB_TARGET_NAME");
    // Example: a context with no DB_TARGET_TYPE key resolves the credential against target type
    // oracle_database.
    String targetType = (context.containsKey("DB_TARGET_TYPE"))?(String)context.get("DB_TARGET_TYPE"):"oracle_database";
    
    EMCredentialReference credRef = ConfigDataUtil.getCredentialReference(credName, targetName, targetType, "DBCredsSYSDBA");
    String dbRole = new String(credRef.getCredential().getAttributeValue("DBRole"));
    
    // The comparison ignores case, so SYSDBA and SysDba both pass; any other role fails, and that
    // role is echoed in the message and the log.
    if (!dbRole.equalsIgnoreCase("sysdba"))
    {
      validations.setStatus(ValidationResult.Status.FAILURE_FATAL);
      ValidationUtil.addMessage("Invalid user role for credential: " + dbRole + ". For running schema advisor credentials with role 'sysdba' is mandatory.",
          ValidationResult.MessageType.ERROR, validations);
      s_log.warning("Invalid user role for credential: " + dbRole + ". For running schema advisor credentials with role 'sysdba' is mandatory.");
      return validations;
    }
    
    // Reached only when the target name is present and the resolved role matched sysdba.
    validations.setStatus(ValidationResult.Status.SUCCESS);
    ValidationUtil.addMessage("Successfully validated the given database credentials for 'sysdba' role.", ValidationResult.MessageType.INFORMATION, validations);
    
    return validations;
  }
}
