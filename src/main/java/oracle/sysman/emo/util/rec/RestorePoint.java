/*
 * Mutable holder for one restore point's name, timestamp, guaranteed flag text, size and SCN, set
 * and read through plain accessors with no checks.
 */
package oracle.sysman.emo.util.rec;

import java.sql.Timestamp;

/*
 * RestorePoint - holds the details of one restore point.
 */

public class RestorePoint
{
  private String  m_name;
  private Timestamp m_time;        
  /**
   * Stored as text, not a boolean; no value is checked or converted here.
   */
  private String  m_guaranteed;   
  private long    m_size;    
  private long    m_scn; 

  public void setName(String name) {m_name = name;}
  public String getName() { return m_name; }
  
  public void setTime (Timestamp time) { m_time = time; }
  public Timestamp getTime() { return m_time; }

  public void setGuaranteed(String guaranteed) {m_guaranteed = guaranteed;}
  public String getGuaranteed() {return m_guaranteed;}

  public void setSize(long size) { m_size = size; }
  public long getSize() { return m_size; }  
  
  public void setSCN (long scn) { m_scn = scn; }
  public long getSCN() { return m_scn; }

}
