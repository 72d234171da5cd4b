package oracle.sysman.assistants.common.validation;

import oracle.sysman.assistants.common.cfgdata.CustomData;

import org.xml.sax.Attributes;

/**
 * Custom options of a validation that names one file: &lt;File name="..." path="..."/&gt;, or
 * &lt;FileName&gt; and &lt;Path&gt; elements.
 */
public class CustomFileOptions extends CustomData
{
  private String m_fileName;
  private String m_path;

  public void startChild(String uri, String localName, String qName, Attributes attributes, String chData)
  {
    if ("File".equals(localName) || "File".equals(qName))
    {
      if (attributes.getValue("name") != null)
      {
        m_fileName = attributes.getValue("name").trim();
      }
      if (attributes.getValue("path") != null)
      {
        m_path = attributes.getValue("path").trim();
      }
    }
  }

  public void endChild(String uri, String localName, String name, String chData)
  {
    String tag = localName == null || localName.length() == 0 ? name : localName;
    if ("FileName".equals(tag))
    {
      m_fileName = chData;
    }
    else if ("Path".equals(tag))
    {
      m_path = chData;
    }
  }

  public String getFileName()
  {
    return m_fileName;
  }

  public void setFileName(String fileName)
  {
    m_fileName = fileName;
  }

  public String getPath()
  {
    return m_path;
  }

  public void setPath(String path)
  {
    m_path = path;
  }
}
