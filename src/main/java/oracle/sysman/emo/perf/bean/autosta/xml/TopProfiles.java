/*
 * Models a top_profiles element as an ordered list of obj_id children. childTypes names the ObjId
 * class for that tag, and addSubElement appends each ObjId it receives; attributes and text are
 * ignored.
 */
package oracle.sysman.emo.perf.bean.autosta.xml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.perf.bean.xml.XmlParseable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TopProfiles
  implements XmlParseable
{
  private static final Log4jLogger m_log = Log4jLogger.getInstance( "emo.perf.bean.autosta.xml" );

  static final String TAGNAME    = "top_profiles";

  // child elements
  private ArrayList m_objIds = new ArrayList();


  /* methods from XmlParseable interface */
  public void init(Attributes atts)
    throws SAXException
  {
  }


  /* setters and getters */
  public void addObjIds (final Object o)
  {
      // Appends without checking for duplicates, so a repeated obj_id appears twice.
      m_objIds.add(o);
  }
  
  public ArrayList getObjIds()
  {
      // The live list is returned, so callers' changes alter this object.
      return m_objIds;
  }

  public String   getTagName() {return TAGNAME;}


  /*
   * methods to handle child types
   */
  public Map childTypes()
  {
    HashMap ctmap = new HashMap();
    ctmap.put("obj_id", "oracle.sysman.emo.perf.bean.autosta.xml.ObjId");
    return ctmap;
  }

  public void addSubElement(XmlParseable child)
    throws SAXException
  {
    if (child instanceof oracle.sysman.emo.perf.bean.autosta.xml.ObjId)
    {
      this.addObjIds(child);
    }
    else
    {
      // Children of other types are logged and left out of the list.
      m_log.warn("Cannot add object of type " + child.getClass().getName() + " under " + TAGNAME);
    }
  }

  public void characters(char[] ch, int start, int length)
    throws SAXException
  {
  }
}
