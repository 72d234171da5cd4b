/*
 * Sends SAX events to sub-handlers registered by tag name, with tag keys stored in upper case.
 * When a registered tag starts that the current handler does not claim, the current HandlerState
 * is pushed and that tag's handler is initialized and takes over. A depth counter follows the
 * nested elements routed to each handler. When the counter drops to zero, the handler's parsed
 * objects are handed to the handler below it on the stack, or kept here when none is left.
 * Handlers must be registered before parsing starts.
 */
package oracle.sysman.emo.perf.bean.xml;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

/**
 * MultiHandler is a content handler for SAX which supports multiple
 * sub handlers to receive callbacks on Registration and callbacks.
 */
public class MultiHandler extends HandlerImpl
{
  /**
   * Upper-cased tag name to handler; a later put for the same tag replaces the earlier handler
   * unless checkExist is set.
   */
  private Hashtable m_handlerTable;
  /**
   * Outer handlers that are suspended, restored in endElement when the inner handler's depth
   * reaches zero.
   */
  private Stack     m_handlerStack;
  /**
   * The handler receiving events now; null outside every registered element.
   */
  private HandlerState m_curState = null;
  /**
   * Objects handed up by outermost handlers; init resets it to null and addParsedObject creates it
   * lazily.
   */
  private Hashtable m_parsedObjs = null;

  
  public MultiHandler()
  {
    m_handlerTable = new Hashtable();
    m_handlerStack = new Stack();
    m_curState = null;
  }

  /**
   * Returns the keys of the handler table rather than tags added through addTag, so a MultiHandler
   * nested in another claims every tag it routes.
   */
  public String[] getTagsForRegistration()
  {
    int numKeys = m_handlerTable.size();
    String retTags[] = new String[numKeys];
    Enumeration keys = m_handlerTable.keys();
    for (int i = 0; i < numKeys && keys.hasMoreElements(); i++)
    {
      retTags[i] = (String)keys.nextElement();
    }
    return retTags;
  }

  public void registerHandler(IHandler handler) 
                              throws AlreadyRegisteredException
  {
    registerHandler(handler, false);
  }

  /**
   * The tags come from the handler itself. If a clash throws midway, tags before the clash stay
   * registered.
   */
  public void registerHandler(IHandler handler, boolean checkExist) 
                              throws AlreadyRegisteredException
  {
    // Register this handler for all the tags that are part of it's
    // static tag array..
    String []tagTypes = handler.getTagsForRegistration();
    for (int i = 0; i < tagTypes.length; i++)
    {
      registerHandler(tagTypes[i], handler, checkExist);
    }
  }
  
  public void registerHandler(String tagType, IHandler handler) 
                              throws AlreadyRegisteredException
  {
    registerHandler(tagType, handler, false);
  }

  public void registerHandler(String tagType, IHandler handler, boolean checkExist) 
                              throws AlreadyRegisteredException
  {
    IHandler existHdlr = null;
    if (handler == null)
    {
      return;
    }
    // Upper-casing here and in the lookups makes matching case-insensitive: "Metric" and "METRIC"
    // find the same handler.
    tagType=tagType.toUpperCase();
    if (checkExist && (existHdlr=(IHandler)m_handlerTable.get(tagType))!=null)
    {
      throw new AlreadyRegisteredException("Attempting to register " + handler.getClass().getName() +
                              " for " + tagType + " overriding " +
                              existHdlr.getClass().getName());
    }
    m_handlerTable.put(tagType, handler);
  }
  public boolean isTagRegistered(String tagType)
  {
    return (m_handlerTable.get(tagType.toUpperCase())!=null);
  }
  public IHandler getHandler(String tagType) 
  {
    return (IHandler)m_handlerTable.get(tagType.toUpperCase());
  }

  /**
   * A registered tag changes handler only when the current handler does not register it too. If
   * handler A registers ROW and COL, a COL inside ROW stays with A and only raises its depth.
   * Unregistered tags go to the current handler, or fail when there is none.
   */
  public void startElement(String uri, String localName, String qName, Attributes attribs) throws SAXException
  {
    IHandler handler = null;

    if (isTagRegistered(qName))
    {
      // If this tag previously seen in this heirarchy.. We don't support
      // Recursive tags.
      if (tagInStack(qName))
      {
        // Only suspended states are searched, not the current one.
        throw new SAXException("Repeating tag not allowed : " + qName);
      }
      if (m_curState == null || 
          !tagSupportedByHandler(qName, m_curState.getHandler()))
      {
        // We handle this tag... and it's not one that is already in the
        // stack to be consumed by a top of heirarchy (parent) object...
        //
        if (m_curState != null)
        {
          // If a classhandler needs to do nesting
          m_handlerStack.push(m_curState);
        }
        handler = getHandler(qName);
        // The handler is reset on each takeover, before it sees its opening tag.
        handler.init();
        m_curState = new HandlerState(qName, handler);
      }
    }
    if (m_curState != null)
    {
      // Counts open elements routed to this handler, including the one that activated it.
      m_curState.incrDepth();
      m_curState.getHandler().startElement(uri, localName, qName, attribs);
    }
    else
    {
      throw new SAXException("No handler registered for " + qName);
    }
  }
  private boolean tagInStack(String qName)
  {
    boolean inStack = false;
    int numHandlers = m_handlerStack.size();
    for (int iter = 0; iter < numHandlers; iter++)
    {
      HandlerState state = (HandlerState)m_handlerStack.elementAt(iter);
      if (state.getTagName().equalsIgnoreCase(qName))
      {
        inStack = true;
        break;
      }
    }
    return inStack;
  }

  private boolean tagSupportedByHandler(String qName, IHandler handler)
  {
    boolean retVal = false;
    String []tagTypes = handler.getTagsForRegistration();
    for (int i = 0; i < tagTypes.length; i++)
    {
      // Case-insensitive, matching registration.
      if (tagTypes[i].equalsIgnoreCase(qName))
      {
        retVal = true;
        break;
      }
    }
    return retVal;
  }

  public void characters(char[] ch, int start, int length) throws SAXException
  {
    if (m_curState!=null)
    {
      m_curState.getHandler().characters(ch, start, length);
    } 
  }

  public void endElement(String uri, String localName, String qName) throws SAXException
  {
    if (m_curState != null)
    {
      m_curState.getHandler().endElement(uri, localName, qName);
      // Example: ROW starts a handler (depth 1) and COL nests inside it (2). Closing COL gives 1;
      // closing ROW gives 0 and triggers the handoff. The objects are read before m_curState is
      // replaced.
      if (m_curState.decrDepth() <= 0)
      {
	 // Transfer any parsed objects from the current handler to it's
         // parent handler, or to ourselves if there is no parent.
         Hashtable parsedObjs=m_curState.getHandler().getParsedObjects();

         // Pop back the parent to be current handler of events.
         if (!m_handlerStack.isEmpty())
         {
           m_curState = (HandlerState)m_handlerStack.pop();
         }
         else
         {
           m_curState=null;
         }

         // Entries are copied one at a time through addParsedObject; when this is the parent, a
         // repeated key replaces the earlier object.
         IHandler parHandler = (m_curState==null)?this:m_curState.getHandler();
         if (parsedObjs != null) 
         {
           Enumeration keys = parsedObjs.keys();
           while (keys.hasMoreElements())
           {
             String key = (String)keys.nextElement();
             XmlParseable obj = (XmlParseable)parsedObjs.get(key);
             parHandler.addParsedObject(key, obj);
           }
         }
      }
    }
    else
    {
      throw new SAXException("Invalid State : Empty m_curState in endElement");
    }
  }

  /**
   * A handler registered under several tags is listed once per tag, so it is initialized that many
   * times.
   */
  public void init()
  {
    m_parsedObjs = null;
    Enumeration handlers = m_handlerTable.elements(); 
    while (handlers.hasMoreElements()) 
    { 
      ((IHandler)handlers.nextElement()).init();
    }
  }
  public Hashtable getParsedObjects()
  {
    return m_parsedObjs;
  }
  public void addParsedObject(String tagName, XmlParseable parsedObj)
  {
    if (m_parsedObjs==null)
    {
      m_parsedObjs = new Hashtable();
    }
    m_parsedObjs.put(tagName, parsedObj);
  }

  /**
   * Ties a handler to the tag that activated it and to the number of open elements routed to it.
   */
  private static class HandlerState 
  {
    private IHandler m_handler;
    private int	     m_tagDepth = 0;
    private String   m_tagName;

    public HandlerState(String tagName, IHandler handler)
    {
      m_tagName = tagName;
      m_handler = handler;
      m_tagDepth = 0;
    }
    public String getTagName()
    {
      return m_tagName;
    }
    public IHandler getHandler()
    {
      return m_handler;
    }
    public int getDepth()
    {
      return m_tagDepth;
    } 
    public int incrDepth()
    {
      m_tagDepth++;
      return m_tagDepth;
    }
    public int decrDepth()
    {
      m_tagDepth--;
      return m_tagDepth;
    }
  }

  // Pass the locator on to all registered HandlerImpl handlers.
  public void setDocumentLocator(Locator locator) 
  {
    // Only HandlerImpl instances get the locator, once for each tag they are registered under.
    Enumeration e = m_handlerTable.elements();
    while (e.hasMoreElements())
    {
      IHandler handler = (IHandler) e.nextElement();
      if (handler instanceof HandlerImpl)
      {
        ((HandlerImpl)handler).setDocumentLocator(locator);
      }
    }
  }

}
