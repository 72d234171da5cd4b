/*
 * Carries the validation messages of a failed wizard check; the constructor stores the given list
 * and the getter returns that same list, so catchers read the messages from the exception.
 */
package oracle.sysman.db.provcommon.model.exception;

import java.util.List;

import oracle.sysman.db.provcommon.model.bean.DbProvCommonValidationMessage;

/**
 * The exception thrown when a wizard validation fails
 *
 */
public class DbProvCommonValidationException extends Exception
{

  List<DbProvCommonValidationMessage> m_errorMessages = null;

  public DbProvCommonValidationException(List<DbProvCommonValidationMessage> errorMessages)
  {
    m_errorMessages = errorMessages;
  }

  public List<DbProvCommonValidationMessage> getErrorMessages()
  {
    return m_errorMessages;
  }
}
