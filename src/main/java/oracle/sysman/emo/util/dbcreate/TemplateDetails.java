package oracle.sysman.emo.util.dbcreate;

import java.io.Serializable;

/**
 * A database template that a database can be created from: its name, the name shown for it, its
 * file name, and whether it holds the data files (a seed database) or only the structure.
 */
public class TemplateDetails implements Serializable
{
  private static final long serialVersionUID = 1L;

  private String m_templateName;
  private String m_displayName;
  private String m_fileName;
  private boolean m_includesDatafiles;

  public TemplateDetails()
  {
  }

  public String getTemplateName()
  {
    return m_templateName;
  }

  public void setTemplateName(String templateName)
  {
    m_templateName = templateName;
  }

  public String getDisplayName()
  {
    return m_displayName;
  }

  public void setDisplayName(String displayName)
  {
    m_displayName = displayName;
  }

  public String getFileName()
  {
    return m_fileName;
  }

  public void setFileName(String fileName)
  {
    m_fileName = fileName;
  }

  public boolean isIncludesDatafiles()
  {
    return m_includesDatafiles;
  }

  public void setIncludesDatafiles(boolean includesDatafiles)
  {
    m_includesDatafiles = includesDatafiles;
  }
}
