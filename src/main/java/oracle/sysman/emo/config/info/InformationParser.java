package oracle.sysman.emo.config.info;

import java.io.StringReader;
import java.util.Hashtable;

import oracle.sysman.emo.util.rconfig.RConfigLogger;
import oracle.xml.parser.v2.SAXParser;

import org.xml.sax.Attributes;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that sends each "Information" section to the handler registered under its name
 * attribute.
 */
public class InformationParser extends DefaultHandler
{

  private IInformationHandler currentHandler = null;
  private Hashtable infoHandlerMap = null;

  public void parseInformation(String infoXML,Hashtable infoHandlerMap)
  {
    try
    {
      this.infoHandlerMap = infoHandlerMap;
      InputSource isource = new InputSource(new StringReader(infoXML));

      SAXParser parser = new SAXParser();

      // Set error handler.
      parser.setErrorHandler(this);
      parser.setContentHandler(this);
      // External entities resolve to empty input, so DTD or entity references are never fetched
      // from outside.
      parser.setEntityResolver(new EntityResolver() {
        public InputSource resolveEntity(String publicId, String systemId)
        {
          return new InputSource(new StringReader(""));
        }
      });

      //no validation is needed
      parser.setValidationMode(0);
      // parse the information xml
      parser.parse(isource);

    }
    catch (Exception e)
    {
      RConfigLogger.error("Failed to parse information XML: " + e.toString());
    }
  }
  /**
   * This acts as an incremental container for the character text, it should be null after every element is visited
   */
  protected transient StringBuffer chData = new StringBuffer();

  /**
   * Receive notification of character data inside an element.
   * @param ch The character array containing all relevant characters.
   * @param start The start position in the character array.
   * @param length The number of characters to use from the character array.
   * @exception saxexception Thrown by subclasses or derived classes.
   */
  public void characters( char[] ch, int start, int length ) throws SAXException
  {

    //append to existing string buffer
    if( chData == null )
      chData = new StringBuffer();

    chData.append( ch, start, length );
  }

/**
 * Receive notification of the beginning of an element.
 * @param uri
 * @param localName
 * @param qName The element type name.
 * @param attributes The specified or defaulted attributes.
 */

  public void startElement( String uri, String localName, String qName, Attributes attributes )
  {

    if( localName.equals("Information")){
      String infoName = attributes.getValue("name");
      // An unregistered name gives a null handler, and that whole section is ignored.
      currentHandler = (IInformationHandler)infoHandlerMap.get(infoName);
    }

    if(currentHandler != null)
       currentHandler.startChild( uri,  localName,  qName,  attributes, chData == null ? "" : chData.toString());

    // Text is reset at every tag, so each callback sees only the text since the previous tag. For
    // mixed content that means trailing text, not the whole element body.
    chData = null; //clean up



  }

  /**
 * Receive notification of the end of an element.
 * @param uri
   * @param localName
 * @param name The element type name.
 * @exception saxexception Thrown by subclasses or derived classes.
 */
  public void endElement( String uri, String localName, String name) throws SAXException
  {

    if( localName.equals("Information")){
      // The handler is cleared before the end callback, so handlers never receive endChild for
      // "Information".
      currentHandler = null;
    }

    //element analysis
     if(currentHandler != null)
        currentHandler.endChild(uri,  localName,  name,  chData == null ? "" : chData.toString().trim());

    chData = null;
  }


  /**
   * Receive notification of a warning.
   * @param exception A SAX exception describing the warning.
   * @exception saxexception If the error handler notifies that parsing should
   * be terminated.
   */
  public void warning( SAXParseException exception) throws SAXException
  {
    interpret(exception);
  }

  /**
   * Receive notification of a non-fatal error.
   * @param exception A SAX exception describing the error.
   * @exception saxexception If the error handler notifies that parsing should
   * be terminated.
   */
  public void error( SAXParseException exception) throws SAXException
  {
    RConfigLogger.debug( interpret(exception) );
  }

  /**
   * Receive notification of a fatal error.
   * @param exception A SAX exception describing the error.
   * @exception saxexception If the error handler notifies that parsing should
   * be terminated.
   */
  public void fatalError(SAXParseException exception ) throws SAXException
  {
    RConfigLogger.debug( interpret(exception) );
  }


  /**
   * Logs the position and message of the exception.
   * @param e A SAX exception describing the error.
   * @return the exception message
   */
  private String interpret(SAXParseException e)
  {
    RConfigLogger.debug("   Line number: " + e.getLineNumber());
    RConfigLogger.debug("   Column number: " + e.getColumnNumber());
    RConfigLogger.debug("   Message: " + e.getMessage());

    return e.getMessage();
  }




}
