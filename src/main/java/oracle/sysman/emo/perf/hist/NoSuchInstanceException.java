/*
 * Checked exception naming an unmanaged database instance either by dbid and instance number or by
 * host and instance name, with -1 marking unset numbers; getMessage builds its text from whichever
 * pair is set, plus an optional Statspack schema.
 */
package oracle.sysman.emo.perf.hist;

/**
 *
 * Exception thrown when a database instance is not managed
 */
public class NoSuchInstanceException extends Exception 
{
  private long m_dbId;
  private int  m_instanceNum;
  private String m_hostName;
  private String m_instanceName;
  private String m_statspackSchema;
  
  public NoSuchInstanceException()
  {
    m_dbId = -1;
    m_instanceNum = -1;
    m_hostName = null;
    m_instanceName = null;
  }
  
  public NoSuchInstanceException(long dbId, int instanceNum)
  {
    m_dbId = dbId;
    m_instanceNum = instanceNum;
    m_hostName = null;
    m_instanceName = null;
  }
  
  public NoSuchInstanceException(String hostName, String instanceName)
  {
    m_hostName = hostName;
    m_instanceName  = instanceName;
    m_dbId  = -1;
    m_instanceNum = -1;
  }
  
  public void setStatspackSchema(String statspackSchema)
  {
    m_statspackSchema = statspackSchema;
  }
       
  public String getMessage()
  {
    StringBuffer msg = new StringBuffer();
    // Either number at -1 counts as unset: new NoSuchInstanceException(42, -1) yields "No single
    // default database instance", since that constructor leaves both names null.
    if ((m_dbId == -1) || (m_instanceNum == -1))
    {
      if ((m_hostName != null) && (m_instanceName != null))
      {
        msg = new StringBuffer("Database instance <host_name:");
        msg.append(m_hostName);
        msg.append(",instance_name:");
        msg.append(m_instanceName);
        msg.append("> is not managed");
      }
      else
      {
        msg = new StringBuffer("No single default database instance");
      }
    } 
    else 
    {
      msg = new StringBuffer("Database instance <dbid:");
      msg.append(new Long(m_dbId).toString());
      msg.append(",instance_number:");
      msg.append(new Integer(m_instanceNum).toString());
      msg.append("> is not managed");
    }
    // A null or empty schema adds nothing; otherwise text such as " (Statspack schema: X)" is
    // appended after the main message.
    if ((m_statspackSchema != null) && (m_statspackSchema.length() > 0))
    {
      msg.append(' ');
      msg.append("(Statspack schema: ");
      msg.append(m_statspackSchema);
      msg.append(')');
    }
    return msg.toString();
  }
 }
