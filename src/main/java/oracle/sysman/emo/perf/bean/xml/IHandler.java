package oracle.sysman.emo.perf.bean.xml;

import java.util.Hashtable;

import org.xml.sax.ContentHandler;

/**
 * Content handler that can be registered with a MultiHandler
 * for a set of tags.
 */
public interface IHandler extends ContentHandler
{
  // Derived classes need to implement processing in a stack based manner..
  // The repeated tags are not allowed

  public String[] getTagsForRegistration();
  /**
   * Called each time the handler takes over a top element, so it should reset per-element state.
   */
  public void init();
  public Hashtable getParsedObjects();
  public void addParsedObject(String tag, XmlParseable parsedObj);
}
