/*
 * Declares the tape backup settings as set/get pairs: string options such as encryption, device
 * pool, type, media family and mmv parameters, the BigInteger counts of drives, archivelog copies
 * and datafile copies, and a nested resource wait time.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import java.math.BigInteger;

public abstract interface DBTapeBackupType
{
  public abstract void setEncryptionOption(String value);

  public abstract String getEncryptionOption();

  public abstract void setDevicePool(String value);

  public abstract String getDevicePool();

  public abstract void setDrives(BigInteger value);

  public abstract BigInteger getDrives();

  public abstract void setArchivelogCopies(BigInteger value);

  public abstract BigInteger getArchivelogCopies();

  public abstract void setType(String value);

  public abstract String getType();

  public abstract void setDatafileCopies(BigInteger value);

  public abstract BigInteger getDatafileCopies();

  public abstract void setMediaFamily(String value);

  public abstract String getMediaFamily();

  public abstract void setMmvParams(String value);

  public abstract String getMmvParams();

  /**
   * Unlike the other members this one is a structured type, not a string or a number.
   */
  public abstract void setResourceWaitTime(ResourceWaitTimeType value);

  public abstract ResourceWaitTimeType getResourceWaitTime();
}
