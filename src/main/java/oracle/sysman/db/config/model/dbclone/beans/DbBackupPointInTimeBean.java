/*
 * Holds one backup point in time: its SCN, kept as a string, and the date of that point. It also
 * holds a flag that marks the point as coming from a profile backup.
 */
package oracle.sysman.db.config.model.dbclone.beans;

import java.util.Date;

public class DbBackupPointInTimeBean 
{
  private String m_bkpScn = null;
  private Date m_bkpDate = null;
  /**
   * The constructor does not set this flag, so it stays false until setProfileBkp(true) is called.
   */
  private boolean m_profileBkp = false;
  
  public DbBackupPointInTimeBean(String scn, Date bkpDate)
  {
    this.m_bkpScn = scn;
    this.m_bkpDate = bkpDate;
  }
  
  public void setBkpScn(String m_bkpScn)
  {
    this.m_bkpScn = m_bkpScn;
  }
  
  public String getBkpScn()
  {
    return this.m_bkpScn;
  }

  public void setBkpDate(Date m_bkpDate)
  {
    this.m_bkpDate = m_bkpDate;
  }

  public Date getBkpDate()
  {
    return this.m_bkpDate;
  }

  public void setProfileBkp(boolean m_profileBkp)
  {
    this.m_profileBkp = m_profileBkp;
  }

  public boolean isProfileBkp()
  {
    return this.m_profileBkp;
  }
}
