/*
 * Exception for backup and recovery failures; both constructors hand the message, and any extra
 * fields, unchanged to the parent.
 */
package oracle.sysman.sbrm.impl;

  public class BackupRecoveryException extends GenerateScriptsException
  {
    public BackupRecoveryException(String strErrorMessage)
    {
      super(strErrorMessage);
    }

    public BackupRecoveryException(String strErrorMessage, String... mutableFields)
    {
      super(strErrorMessage, mutableFields);
    }
  }
