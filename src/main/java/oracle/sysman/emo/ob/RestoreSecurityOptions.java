/*
 * Carries per-backup decryption settings for a restore: whether they apply, a passphrase, an
 * algorithm and whether mismatches are ignored. Its identity is the backup ID inherited from
 * BackupItem, which RestoreOptions.getSecurityOptions relies on for lookups.
 */
package oracle.sysman.emo.ob;

import java.text.DateFormat;

public class RestoreSecurityOptions extends BackupItem
{
  private boolean m_isTransient;

  private String m_passPhrase;

  private String m_encAlgo;

  private boolean m_isIgnoreMismatch;

  public RestoreSecurityOptions()
  {
    super();
    m_isTransient = false;
    m_passPhrase = null;
    m_encAlgo = null;
    m_isIgnoreMismatch = false;
  }

  public RestoreSecurityOptions(DateFormat val)
  {
    // The fields keep Java defaults, false and null, which match the no-argument constructor.
    super(val);
  }

  public void setTransient(boolean val)
  {
    m_isTransient = val;
  }

  public boolean isTransient()
  {
    return m_isTransient;
  }

  public void setPassPhrase(String val)
  {
    m_passPhrase = val;
  }

  public String getPassPhrase()
  {
    return m_passPhrase;
  }

  public void setEncAlgo(String val)
  {
    m_encAlgo = val;
  }

  public String getEncAlgo()
  {
    return m_encAlgo;
  }

  public void setIgnoreMismatch(boolean val)
  {
    m_isIgnoreMismatch = val;
  }

  public boolean isIgnoreMismatch()
  {
    return m_isIgnoreMismatch;
  }

  public boolean equals(Object input)
  {

    boolean boolEqual = false;

    if (input instanceof RestoreSecurityOptions)
    {
      RestoreSecurityOptions objInput = (RestoreSecurityOptions) input;
      // Equal when backup IDs match, whatever the other fields hold.
      boolEqual = getBackupID().equals(objInput.getBackupID());
    }

    return boolEqual;
  }
}
