package oracle.sysman.assistants.dbca.dbcx.cfgdata;

import oracle.sysman.assistants.rconfig.parser.ConfigElement;

import org.xml.sax.Attributes;

/**
 * Memory settings of a new database (&lt;MemoryInfo totalMemoryMB sgaMB pgaMB&gt;): sizes in MB,
 * 0 when not given.
 */
public class MemoryInfo implements ConfigElement
{
  private long m_totalMemory;
  private long m_sga;
  private long m_pga;

  public MemoryInfo()
  {
  }

  public MemoryInfo(Attributes attributes)
  {
    m_totalMemory = toLong(attributes.getValue("totalMemoryMB"));
    m_sga = toLong(attributes.getValue("sgaMB"));
    m_pga = toLong(attributes.getValue("pgaMB"));
  }

  private static long toLong(String s)
  {
    try
    {
      return s == null ? 0 : Long.parseLong(s.trim());
    }
    catch (NumberFormatException e)
    {
      return 0;
    }
  }

  public ConfigElement startChild(String uri, String localName, String qName, Attributes attributes, String chData)
  {
    return null;
  }

  public void endChild(String uri, String localName, String name, String chData)
  {
  }

  public long getTotalMemory()
  {
    return m_totalMemory;
  }

  public void setTotalMemory(long mb)
  {
    m_totalMemory = mb;
  }

  public long getSGA()
  {
    return m_sga;
  }

  public void setSGA(long mb)
  {
    m_sga = mb;
  }

  public long getPGA()
  {
    return m_pga;
  }

  public void setPGA(long mb)
  {
    m_pga = mb;
  }
}
