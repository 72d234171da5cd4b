/*
 * Accessors for a tape backup: priority, device pool, media family, type, the overwrite and
 * Priviledged flags, and nested encryption and expiration settings.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import java.math.BigInteger;

public interface FSTapeBackupType{

  /**
   * BigInteger lets the priority go beyond the long range without overflow.
   */
  public void setPriority(BigInteger value);

  public BigInteger getPriority();

  public void setDevicePool(String value);

  public String getDevicePool();

  public void setOverwriteExistingFiles(boolean value);

  public boolean isOverwriteExistingFiles();

  public void setType(String value);

  public String getType();

  public void setMediaFamily(String value);

  public String getMediaFamily();

  public void setPriviledged(boolean value);

  public boolean isPriviledged();

  public void setEncryptionOption(EncryptionOptionType value);

  public EncryptionOptionType getEncryptionOption();

  public void setExpiration(ExpirationType value);

  public ExpirationType getExpiration();

}
