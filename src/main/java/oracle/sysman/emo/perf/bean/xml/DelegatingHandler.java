package oracle.sysman.emo.perf.bean.xml;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Map;
import java.util.Stack;

import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that builds a tree of XmlParseable objects, keeping one object and one text buffer
 * per open element; elements with no mapped class are tracked by name and skipped.
 */
public class DelegatingHandler extends DefaultHandler implements ContentHandler
{
  private static final Log4jLogger	m_log = Log4jLogger.getInstance("emo.perf.bean.xml");

  private XmlParseable		m_rootObj = null;
  private Stack			m_parseStack = null;
  private Stack			m_textStack = null;
  private Stack			m_unknownTags = null;
  private boolean		m_fatalError = false;
  
  public DelegatingHandler(XmlParseable rootObj)
  {
    m_parseStack  = new Stack();
    m_textStack   = new Stack();
    m_unknownTags = new Stack();
    m_fatalError = false;
    m_rootObj = rootObj;
  }
 
  /**
   * Returns the root object for the first element, else a new instance of the class the parent
   * maps this tag to; null means the tag is unknown.
   */
  public XmlParseable getObjForTag(String tagName) throws SAXException
  {
    XmlParseable retObj = null;

    if (m_parseStack.empty())
    {
      // This is the root object..
      String rootTag = m_rootObj.getTagName();
      // A mismatched root halts the parse: the flag makes every later startElement throw too.
      if (!rootTag.equals(tagName))
      {
        m_fatalError = true;
        throw new SAXParseException("Top element must be  " + rootTag + " got element " + tagName, m_locator);
      }
      else
      {
        retObj = m_rootObj;
      }
    }
    else
    {
      // See if the Parse object on top of the stack knows about this...
      
      String className = null;
      XmlParseable topObj = (XmlParseable) m_parseStack.peek();
      Map childEls = null;

      if (topObj != null)
      {
        childEls = topObj.childTypes();
      }
      if (childEls != null)
      {
        // This next lookup is basically "O(1)" average case.
        // No iteration of some static map array preferably
        className = (String) childEls.get(tagName);
      }
      m_log.debug("DelegatingHandler : getObjForTag of " + tagName + "got " + className);

      if (className != null)
      {
	try
        {
          // A failed instantiation is only logged and yields null, so the element is treated as
          // unknown rather than aborting the parse.
          retObj = (XmlParseable)Class.forName(className).newInstance();
        }
        catch (ClassNotFoundException cnfe) 
        {
          m_log.warn(cnfe,cnfe);
        }
        catch (InstantiationException ie) 
        {
          m_log.warn(ie,ie);
        }
        catch (IllegalAccessException iae) 
        {
          m_log.warn(iae,iae);
        }
      }
    }
    return retObj;
  }

  public void startElement(String uri, String localName, String qName, Attributes attribs) throws SAXException
  {
    XmlParseable obj = null;

    if (m_fatalError)
    {
      throw new SAXException("Parse halted..");
    }
    // Once inside an unknown element, all nested tags are skipped without lookup, even if the
    // parent would know them.
    if (!m_unknownTags.isEmpty())
    {
      // If we are encountering an unknown tag,  push the tag on the unknown
      // tag list.  It doesn't matter if it's an unknown sub-tag of unknown root
      //
      m_unknownTags.push(qName);
    }
    else
    {
      // Look for an object for this one..
      obj = getObjForTag(qName);
      if (obj == null)
      {
        // This is an unknown tag, push it on the "unknown tag" stack..
        m_unknownTags.push(qName);
      }
      else
      {
        obj.init(attribs);
      }
    }
    // Push current object on the obj stack and the current text buffer
    // on the chars stack..
    m_parseStack.push(obj);
    m_textStack.push(new StringBuffer());
    m_log.debug("DelegatingHandler : start of " + qName + " added " + obj);
  }

  public void characters(char[] ch, int start, int length) throws SAXException
  {
    StringBuffer sbuf = (StringBuffer)m_textStack.peek();
    if (sbuf!=null)
    {
      sbuf.append(ch,start,length);
    }
  }
  public void endElement(String uri, String localName, String qName) throws SAXException
  {
    // Pops first, so for the root element the parse stack is then empty and no parent link is
    // made.
    XmlParseable curObj = (XmlParseable)m_parseStack.pop();
    XmlParseable parObj = null;
    StringBuffer sbuf = (StringBuffer)m_textStack.pop();

    // An unknown element's text is dropped and it is not attached to any parent.
    if (!m_unknownTags.isEmpty())
    {
      // See if an unknown tag needs to be popped..
      String topUKTag = (String) m_unknownTags.pop();
      if (!qName.equals(topUKTag))
      {
        throw new SAXParseException("Begin and end tags do not match " + topUKTag + " <> " + qName, m_locator);
      }
    }
    else if (!m_parseStack.isEmpty())
    {
      if (curObj == null)
      {
        throw new SAXParseException("No element found on stack on end of  " + qName, m_locator);
      }
      else
      {
	// Send the characters to the current object
	//
	String textStr = sbuf.toString();
        char textChars[] = textStr.toCharArray();
	// Text arrives once per element, buffered over all characters callbacks, just before the
	// object is attached to its parent.
	curObj.characters(textChars,0, textChars.length);
      	m_log.debug("DelegatingHandler : characters for " + curObj + " \"" + textStr + "\" ");
        // Append the current object as a child of the parent..
        parObj = (XmlParseable)m_parseStack.peek();
        parObj.addSubElement(curObj);
      }
    }
    m_log.debug("DelegatingHandler : end of " + qName + " curObj=" + curObj + " parObj = " + parObj);
  }

  public static void parseObjFromFile(String fileName, XmlParseable obj) throws IOException, SAXException
  {
    // Sets a static base URL shared by all parses, so concurrent parses of different files can see
    // each other's value.
    ReaderFactory.setBaseURL(fileName);

       FileInputStream fis = new FileInputStream(fileName);
       try
       {
         InputSource is = new InputSource(fis);
         parseObj(is, obj);
       }
       finally
       {
         fis.close();
       }
  }

  public static void parseObj(InputSource is, XmlParseable obj) throws IOException, SAXException
  {
    XMLReader rdr = null;
    DelegatingHandler handler = new DelegatingHandler(obj);
    ReaderFactory rdrFactory = ReaderFactory.instance();

    try
    {
      rdr = rdrFactory.getReader();
      rdr.setContentHandler(handler);
      rdr.parse(is);
    }
    finally
    {
      if (rdr != null)
      {
        // Reader is handed back even when parsing fails.
        rdrFactory.returnReader(rdr);
      }
    }
  }

  // Unless TEST_DEBUG is set, only log warnings and above.
  static
  {
    // Read once at class load; changing the property later has no effect.
    if (!Boolean.getBoolean("TEST_DEBUG"))
    {
      m_log.setLevel(Log4jLevel.WARN);
    }
  }

  private Locator m_locator = null;
  public void setDocumentLocator(Locator locator) 
  {
    m_locator = locator;
  }
}
