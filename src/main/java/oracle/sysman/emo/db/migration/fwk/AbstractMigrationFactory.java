package oracle.sysman.emo.db.migration.fwk;

import oracle.sysman.emo.validation.ValidationResult;

/**
 * The type parameters are named String and MigrationResponsePayload, so inside this class they
 * hide java.lang.String and the payload interface. submit takes and returns whatever the subclass
 * binds them to.
 */
public abstract class AbstractMigrationFactory<String, MigrationResponsePayload>
{
  /**
   * Subclasses implementing this method define their logic for processing request payloads.
   * 
   * @return MigrationResponsePayload
   * @throws Exception
   */
  public abstract MigrationResponsePayload submit(String xreq) throws Exception;
  
  
  /**
   * True only when the result is non-null, has a status, and that status matches FAILURE_FATAL
   * ignoring case. Any other status, or a null result, counts as no error.
   */
  protected boolean isErrorStatus(ValidationResult vResult)
  {
    if (vResult == null || vResult.getStatus() == null ||
       !ValidationResult.Status.FAILURE_FATAL.toString().equalsIgnoreCase(vResult.getStatus().toString()))
     return false;
    
    return true;
  }
}
