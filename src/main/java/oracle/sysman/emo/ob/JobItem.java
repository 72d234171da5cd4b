/*
 * Holds one job's ids, state, type, text, volume and location details and a waiting flag as a
 * plain bean. Its natural order sorts by job execution id in reverse string order.
 */
package oracle.sysman.emo.ob;

import java.util.ArrayList;

public class JobItem
        implements Comparable
{
  private String   m_id;
  private String   m_state;
  private String   m_type;
  private String   m_text;
  private String   m_volumes;
  private String   m_location;
  /**
   * Starts as an empty list, so getVolumeList returns a list until setVolumeList replaces it.
   */
  private ArrayList m_volume_list = new ArrayList();
  private String   m_pieceName;
  private String   m_enc;
  private boolean  m_waiting = false;
  private String   m_jobExecId;
  private String   m_jobExecURL;
  private String   m_jobName;

  public JobItem()
  {
  }

  public void setId(String s)
  {
    m_id = s;
  }

  public String getId()
  {
    return m_id;
  }

  public void setState(String s)
  {
    m_state = s;
  }

  public String getState()
  {
    return m_state;
  }

  public void setType(String s)
  {
    m_type = s;
  }

  public String getType()
  {
    return m_type;
  }

  public void setText(String s)
  {
    m_text = s;
  }

  public String getText()
  {
    return m_text;
  }

  public void setWaiting(boolean b)
  {
    m_waiting = b;
  }

  public boolean getWaiting()
  {
    return m_waiting;
  }

  public void setJobExecId(String s)
  {
    m_jobExecId = s;
  }

  public String getJobExecId()
  {
    return m_jobExecId;
  }

  public void setJobExecURL(String s)
  {
    m_jobExecURL = s;
  }

  public String getJobExecURL()
  {
    return m_jobExecURL;
  }

  public void setJobName(String s)
  {
    m_jobName = s;
  }

  public String getJobName()
  {
    return m_jobName;
  }

  /**
   * Compares the other item's id against this one, so sorting puts larger ids first, and a null id
   * counts as "". Ids compare as text, so "9" sorts ahead of "10".
   */
  public int compareTo(Object o)
  {
    int retVal = 0;
    if (o instanceof JobItem)
    {
      String oJobExecId = ((JobItem) o).getJobExecId() == null ? ""
              : ((JobItem) o).getJobExecId();
      String curJobExecId = this.getJobExecId() == null ? ""
              : this.getJobExecId();
      retVal = oJobExecId.compareTo(curJobExecId);
    }
    return retVal;
  }

  public void setVolumes(String s)
  {
    m_volumes = s;
  }

  public String getVolumes()
  {
    return m_volumes;
  }

  public void setLocation(String s)
  {
    m_location = s;
  }

  public String getLocation()
  {
    return m_location;
  }

  public void setEnc(String s)
  {
    m_enc = s;
  }

  public String getEnc()
  {
    return m_enc;
  }

  public void setVolumeList(ArrayList a)
  {
    m_volume_list = a;
  }

  public ArrayList getVolumeList()
  {
    return m_volume_list;
  }

  public void setPieceName(String m_pieceName)
  {
    this.m_pieceName = m_pieceName;
  }

  public String getPieceName()
  {
    return m_pieceName;
  }
}
