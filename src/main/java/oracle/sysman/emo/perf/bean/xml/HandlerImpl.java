package oracle.sysman.emo.perf.bean.xml;

import java.util.Hashtable;
import java.util.Vector;

import org.xml.sax.Locator;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Base implementation of IHandler that keeps the list of tags
 * the handler registers for.
 */

public abstract class HandlerImpl extends DefaultHandler implements IHandler
{
  // Derived classes need to implement processing in a stack based manner..
  // The repeated tags are not allowed
  public abstract void init();
  /**
   * May return null when nothing has been parsed.
   */
  public abstract Hashtable getParsedObjects();
  public abstract void addParsedObject(String tag, XmlParseable parsedObj);

  private Vector m_tags = null;
  /**
   * Returns an empty array, never null, when no tags were added.
   */
  public String[] getTagsForRegistration()
  {
    int numtags = (m_tags!=null)?m_tags.size():0;
    String retTags[] = new String[numtags];
    if (m_tags!=null)
    {
      m_tags.copyInto(retTags);
    }
    return retTags;
  }

  /**
   * Null tags are ignored; duplicates are kept.
   */
  public void addTag(String tag)
  {
    if (tag==null)
    {
      return;
    }
    if (m_tags==null)
    {
      m_tags = new Vector();
    }
    m_tags.addElement(tag);
  }

  /**
   * Unlike addTag, null entries inside the array are added.
   */
  public void addTags(String [] tags)
  {
    if (tags==null) return;
    if (m_tags==null)
    {
      m_tags = new Vector();
    }
    int numTags = tags.length;
    for (int iter = 0; iter < numTags; iter++)
    {
      m_tags.addElement(tags[iter]);
    }
  }
  
  public XmlParseable getParsedObject(String tagName)
  {
    XmlParseable obj = null; 
    Hashtable pObjs = getParsedObjects();
    if (pObjs!=null)
    {
      obj=(XmlParseable)pObjs.get(tagName);
    }
    return obj;
  }

  public void setDocumentLocator(Locator locator) 
  {
  }
}
