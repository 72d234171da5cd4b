/*
 * Turns an XML document of listener definitions into ResourceEvent objects. setReader must be
 * called first to build the DOM; getResourceEvents then makes one ResourceEvent per "listener"
 * element, filling it from that element's description, language and source children and from the
 * tag names under its events child.
 */
package oracle.sysman.emo.xdb.events;

import java.io.Reader;
import java.util.ArrayList;

import oracle.sysman.emo.xdb.XDBUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ResourceEventsParser implements Constants
{

  /**
   * Stays null until setReader is called.
   */
  private Document document;

  public void setReader(Reader reader)
  {
    document = XDBUtil.getDocument (reader);
  }

  public ArrayList getResourceEvents()
  {
    ArrayList resourceEvents = new ArrayList();
    ResourceEvent event;
    Node listener, eventsNode;
    String description, language, source;
    ArrayList listeners;
    // With no document, an empty list is returned rather than null.
    if (document != null)
    {
      NodeList nodeList = document.getElementsByTagName ("listener");
      for (int i = 0; i < nodeList.getLength(); i++)
      {
        listener = nodeList.item (i);
        event = new ResourceEvent();
        description = XDBUtil.getChildNodeValue (listener, "description");
        language = XDBUtil.getChildNodeValue (listener, "language");
        source = XDBUtil.getChildNodeValue (listener, "source");
        eventsNode = XDBUtil.getChildNode (listener, "events");
        listeners = XDBUtil.getChildTagNames (eventsNode);
        event.setDescription (description);
        // The source value is stored as the event's handler.
        event.setHandler (source);
        event.setLanguage (language);
        event.setEvents (listeners);
        resourceEvents.add (event);
      }
    }
    return resourceEvents;
  }

}
