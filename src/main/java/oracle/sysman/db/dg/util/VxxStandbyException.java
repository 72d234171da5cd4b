/*
 * Checked exception for standby operations that carries either a message, optionally with a
 * numeric id and an array of extra strings, or a Hashtable of errors with no message.
 */
package oracle.sysman.db.dg.util;

import java.util.Hashtable;

public class VxxStandbyException extends Exception
{
  /**
   * Stays -1 unless a constructor with an id is used.
   */
  public int exceptionId = -1;

  public static final int BROKER_CONFIG_DOES_NOT_EXIST = 16532;

  public String[] data = new String[0];

  public Hashtable errors;

  public VxxStandbyException(Hashtable errors)
  {
    this.errors = errors;
  }

  public VxxStandbyException(String reason)
  {
    super(reason);
  }

  public VxxStandbyException(int exceptionId, String reason)
  {
    super(reason);
    this.exceptionId = exceptionId;
  }

  public VxxStandbyException(int exceptionId, String reason, String[] data)
  {
    super(reason);
    this.exceptionId = exceptionId;
    this.data = data;
  }
}
