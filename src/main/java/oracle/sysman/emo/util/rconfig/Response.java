/*
 * Wraps the result of an rconfig run, either as a parsed XML document or as an exit code with a
 * message. The string constructor removes any text before the XML declaration and tries to parse
 * the rest into a DOM document. If there is no declaration and no error or exception text, the
 * input is first replaced with a message pointing to the logs. On success isXML becomes true; on
 * any parse failure the text that was parsed is kept as the client exception instead.
 */
package oracle.sysman.emo.util.rconfig;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class Response
{
  /**
   * Stays 0 after the string constructor unless setExitValue is called.
   */
  private int _exitCode;
  private String _exception;
  private Document _document;
  private boolean _isXML;
  /**
   * Set only when parsing did not produce a document.
   */
  private String _clientException;

  public Response(String sResponse)
  {
    RConfigLogger.debug("parsing inputString");
    parse(sResponse);
  }

  public Response(int exitValue, String message)
  {
    _exitCode = exitValue;
    _exception = message;

    RConfigLogger.debug("_exitCode=" + _exitCode);
    RConfigLogger.debug("_exception=" + _exception);
  }

  public void setExitValue(int exitVal)
  {
    _exitCode = exitVal;
  }


  public boolean isXML()
  {
    return _isXML;
  }

  /**
   * A blank or whitespace-only message is returned as null, so callers need only test for null.
   */
  public String getException()
  {
    if (_exception == null ||  _exception.trim().length() == 0)   
      return null;
    else 
      return _exception;
  }
  
  public Document getDocument()
  {
    return _document;
  }
  
  public String getClientException()
  {
    return _clientException;
  }

  private void parse(String sResponse)
  {
    try
    {
      // filter noise in output stream if any, if not leave responseStream as is
      int i = sResponse.indexOf("<?xml version=\"1.0\" ?>");
      // Only this exact declaration text matches, so for "noise<?xml version=\"1.0\" ?><R/>" it is
      // found at index 5 and the first five characters are dropped.
      if (i != -1)
        sResponse = sResponse.substring(i,sResponse.length());
    
      // no xml response and no error text in the output, so point to the logs
      else if (sResponse.toUpperCase().indexOf("ERROR") == -1
                    && sResponse.toUpperCase().indexOf("EXCEPTION") == -1)
        sResponse = "Please see rconfig logs for error";

      RConfigLogger.debug("Response after filtering noise if any=" + sResponse);
      
      // setFeature throws ParserConfigurationException when the parser lacks a feature, which is
      // caught below and leaves the response treated as non-XML.
      DocumentBuilderFactory dfactory = DocumentBuilderFactory.newInstance();
      // do not resolve external entities or DTDs from the response
      dfactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      dfactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      dfactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      dfactory.setExpandEntityReferences(false);
      DocumentBuilder builder = dfactory.newDocumentBuilder();

      // Any exception thrown here skips the next line, so _isXML stays false.
      _document = builder.parse(new InputSource(new StringReader(sResponse)));
      _isXML = true;
    }
    catch (ParserConfigurationException pe)
    {
      RConfigLogger.debug("Caught ParserConfigurationException during parsing responseStream:" + pe);
    }
    catch (SAXException se)
    {
      RConfigLogger.debug("Caught SAXException during parsing responseStream:" + se);
    }
    catch (IOException io)
    {
      RConfigLogger.debug("Caught IOException during parsing responseStream:" + io);
    }
    finally
    {
      // response was not xml, keep its text as the client exception
      if (!_isXML)
      {
        _clientException = sResponse;
        RConfigLogger.debug("in finally, Setting _clientException:" + _clientException);
      }
    }
    
    RConfigLogger.debug("parsed inputStream, isXML=" + _isXML + " _exception=" + _exception + " _clientException=" + _clientException);
  }
}
