package oracle.sysman.emo.perf.bean.autosta.xml;

import java.util.Map;

import oracle.sysman.emo.perf.bean.xml.XmlParseable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Leaf node for an obj_id element of top_profiles: the object id of a SQL profile, its text.
 */
public class ObjId
  implements XmlParseable
{
  static final String TAGNAME = "obj_id";

  private StringBuffer m_text = null;


  /* methods from XmlParseable interface */
  public void init(Attributes atts)
    throws SAXException
  {
  }


  /* setters and getters */

  /**
   * Returns the object id, or null when the element has no text or its text is not a number.
   */
  public Long getValue()
  {
    if (m_text == null)
      return null;
    try
    {
      return Long.valueOf(m_text.toString().trim());
    }
    catch (NumberFormatException e)
    {
      return null;
    }
  }

  public String getTagName() {return TAGNAME;}
  public Map childTypes() {return null;}


  public void addSubElement(XmlParseable child)
    throws SAXException
  {
  }


  public void characters(char[] ch, int start, int length)
    throws SAXException
  {
    // The text may come in several chunks; they are joined.
    if (m_text == null)
      m_text = new StringBuffer();
    m_text.append(ch, start, length);
  }
}
