package oracle.sysman.emo.util.dbcreate;

import oracle.sysman.emo.config.validation.ICustomOptions;

/**
 * Custom options given as a ready XML fragment (for example a PDB's metadata XML), passed on as
 * is; the remote side keeps it through the default handler, which does no parsing of its own.
 */
public class DefaultCustomOptions implements ICustomOptions
{
  private String m_xml;

  public DefaultCustomOptions()
  {
  }

  public void setXml(String xml)
  {
    m_xml = xml;
  }

  @Override
  public String getCustomOptionsXML()
  {
    return m_xml;
  }

  @Override
  public String getCustomOptionsHandlerClass()
  {
    return "oracle.sysman.assistants.common.cfgdata.DefaultCustomXML";
  }
}
