package oracle.sysman.emo.util.dbclone.xml;

import java.util.Hashtable;
import java.util.Vector;

import org.apache.log4j.Category;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that routes events to the ElementHandler registered for the outermost matching
 * element, then collects each handler's result in order.
 */
public class ParseManager extends DefaultHandler
{
  private static final Category m_logger = Category.getInstance("em.jobs.dbclone");
  private Hashtable rules = new Hashtable();
  /**
   * The active handler, held per ParseManager instance and cleared at the start of each document.
   */
  ElementHandler handler = null;
  private Vector attributeList = new Vector();

  @Override
  public void startDocument() throws SAXException
  {
    handler = null;
  }


  // Set the element handler for a specific xml element
  public void setElementHandler(String name, ElementHandler handler)
  {
    // Keys are matched exactly against qName; a second registration under the same name replaces
    // the first.
    rules.put(name, handler);
  }

  // Check if there is a handler for this element
  // If so, allow the handler to respond to the start element event
  @Override
  public void startElement(String uri, String localName, String qName,
                           Attributes atts) throws SAXException
  {
    // A new handler is picked only when none is active, so elements nested inside a handled
    // element go to the same handler.
    if (handler == null)
      handler = (ElementHandler) rules.get(qName);

    if (handler != null)
      handler.startElement(qName, atts);
  }

  // Check if there is a handler for this element
  // If so, allow the handler to respond to the end element event
  @Override
  public void endElement(String uri, String localName, String qName) throws SAXException
  {
    // A registered closing tag ends the active handler: its result is saved before the handler's
    // own endElement resets state.
    if ( (ElementHandler) rules.get(qName) != null)
    {
      attributeList.addElement(handler.getAttributes());

      // For control files, also add the max info gathered by
      // <code>ControlFileHandler</code> into the attribute list.
      if (qName.equals("ControlFiles"))
      {
        // The cast requires the handler registered for ControlFiles to be a ControlFileHandler.
        attributeList.addElement( ( (ControlFileHandler) handler).getMaxInfo());
      }

      handler.endElement(qName);
      // Once cleared, the check below is skipped, so the handler does not see this end tag twice.
      handler = null;
    }
    if (handler != null)
      handler.endElement(qName);
  }

  // Allow the active handler to response to the characters event
  @Override
  public void characters(char[] ch, int start, int length) throws SAXException
  {
    // Text outside any handled element is dropped.
    if (handler != null)
      handler.characters(ch, start, length);
  }

  public Vector getAttributeList()
  {
    return (attributeList);
  }
}
