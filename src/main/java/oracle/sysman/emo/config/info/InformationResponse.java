/*
 * Parses an information response into the InformationSteps that made the request. The constructor
 * extracts the RConfig XML through ConfigUtil. parseXML builds a DOM and first throws if the
 * response carries error details. Only then does it give each step the whole document and the
 * step's 1-based position. Parser, SAX and I/O failures are logged together with the full response
 * text before being rethrown.
 */
package oracle.sysman.emo.config.info;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.rconfig.RConfigLogger;

import org.w3c.dom.Document;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * InformationResponse parses the response into individual InformationSteps
 *
 */

public class InformationResponse {

  private String responseXML = null;
  private ArrayList<InformationStep> informationSteps = null;

  public InformationResponse(ArrayList steps,String xml)
  {
    // Only the constructor passes the text through getRConfigXMLString; setResponseXML stores
    // whatever it is given as it is.
    responseXML = ConfigUtil.getRConfigXMLString(xml);
    informationSteps = steps;
  }

  /**
   * Looks under /RConfig/Response first and falls back to /RConfig/RConfigInformationResult. An
   * XPath STRING result is "" when the node is absent, so no error is found unless one path has
   * text.
   */
  private void parseError(Document source) throws Exception
  {    
    XPath errorXpath = XPathFactory.newInstance().newXPath();
    String rconfigExceptionPath = "/RConfig/Response/ErrorDetails" ;
    String errorDetails = (String)errorXpath.evaluate(rconfigExceptionPath, source.getDocumentElement(), XPathConstants.STRING);
    if (errorDetails == null || errorDetails.trim().equals("")) {
      rconfigExceptionPath = "/RConfig/RConfigInformationResult/ErrorDetails";
      errorDetails = (String)errorXpath.evaluate(rconfigExceptionPath, source.getDocumentElement(), XPathConstants.STRING);
    }

    if(errorDetails != null && !errorDetails.equals("")){
	  RConfigLogger.debug("InformationResponse: parseError : " + errorDetails);
      // The error text becomes the message of a plain Exception, which ends parseXML before any
      // step is parsed.
      throw new Exception(errorDetails);
	}
	else
	  RConfigLogger.debug("InformationResponse: no parse error from backend ");
	
  }

  public void parseXML() throws Exception
  {
    Document document = null;
    try
    {
      DocumentBuilderFactory dfactory = DocumentBuilderFactory.newInstance();
      DocumentBuilder builder = dfactory.newDocumentBuilder();
      // Every external entity resolves to empty content, so nothing outside the response string is
      // read while parsing.
      builder.setEntityResolver(new EntityResolver() {
        public InputSource resolveEntity(String publicId, String systemId)
        {
          return new InputSource(new StringReader(""));
        }
      });

      document = builder.parse(new InputSource(new StringReader(responseXML)));

      //first inspect for error tags and pull it out
      parseError(document);

      // Each step receives the whole document plus its position: the first step gets 1 and the
      // second gets 2, matching the request order.
      for(int j=0;j< getInformationSteps().size();j++){
        InformationStep step = (InformationStep)getInformationSteps().get(j);
        step.parseDocument(document,j+1);
      }

    }
   catch( ParserConfigurationException pe){
     //log the document and quit
     RConfigLogger.debug("Caught ParserConfigurationException during parsing responseStream:"+pe);
     RConfigLogger.debug("Dumping the rconfig InformationResponse : "+responseXML);
     // The full response is logged before rethrowing, so the failing text can be seen in the debug
     // log.
     throw pe;
    }
   catch(SAXException se){
     //log and throw up
     RConfigLogger.debug("Caught SAXException during parsing responseStream:"+se);
     RConfigLogger.debug("Dumping the rconfig InformationResponse : "+responseXML);
     throw se;
    }
   catch(IOException io){
     //log and throw up
     RConfigLogger.debug("Caught IOException during parsing responseStream:"+io);
     RConfigLogger.debug("Dumping the rconfig InformationResponse : "+responseXML);
     throw io;
   }

  }
  public void setResponseXML(String responseXML) {
    this.responseXML = responseXML;
  }

  public String getResponseXML() {
    return responseXML;
  }

  public void setInformationSteps(ArrayList informationSteps) {
    this.informationSteps = informationSteps;
  }

  public ArrayList getInformationSteps() {
    return informationSteps;
  }
}
