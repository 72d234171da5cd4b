/*
 * Builds the information request as an XML string. toXML creates an "RConfig" root element with
 * namespace and schema attributes and one "RConfigInformation" child. Each InformationStep then
 * adds its own elements in list order, and the DOM is serialised to a string. Checked XML
 * configuration and transform errors come back as StepExecutionException.
 */
package oracle.sysman.emo.config.info;

import java.io.StringWriter;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.sysman.emo.util.rconfig.StepExecutionException;
import oracle.sysman.emo.util.rconfig.XMLHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * InformationRequest builds the RConfig information request XML from its InformationSteps.
 *
 */

public class InformationRequest {

  /**
   * Null until setInformationSteps is called, and toXML calls size() on it, so the list must be
   * set first.
   */
  ArrayList<InformationStep> informationSteps = null;
  /**
   * Generate the XML request
   *
   * @return XML tag as a string
   * @throws StepExecutionException
   */
  public String toXML() throws StepExecutionException
  {
    try
    {
      DocumentBuilderFactory dfactory = DocumentBuilderFactory.newInstance();
      dfactory.setNamespaceAware(true);

      DocumentBuilder builder = dfactory.newDocumentBuilder();

      Document document = builder.newDocument();

      //create the nodes
      Element rconfig = XMLHelper.createElement(document,"RConfig",null);
      // These namespace declarations are written as plain attributes on the root, so they appear
      // in the serialised output.
      rconfig.setAttribute("xmlns","http://www.oracle.com/rconfig");
      rconfig.setAttribute("xmlns:xsi","http://www.w3.org/2001/XMLSchema-instance");
      rconfig.setAttribute("xsi:schemaLocation","http://www.oracle.com/rconfig /oracle/sysman/assistants/rconfig/parser/validation.xsd");

      Element request = XMLHelper.createElement(document,"RConfigInformation",rconfig);
      // Steps write their elements in list order, which sets the order of their elements in the
      // request.
      for(int i=0;i< getInformationSteps().size();i++)
      {
        InformationStep step = (InformationStep)getInformationSteps().get(i);
        step.createChildren(document,request);
      }

      //print it
      TransformerFactory tfactory = TransformerFactory.newInstance();
      Transformer transformer;
      // A transformer built with no stylesheet copies the DOM unchanged into the writer.
      transformer = tfactory.newTransformer();

      // Use the DOM Document object as a Source
      // and a StringWriter as a Result.
      DOMSource source = new DOMSource(document);

      StringWriter writer = new StringWriter();
      StreamResult result = new StreamResult(writer);
      transformer.transform(source, result);

      // The writer read back here is the one passed into the StreamResult, so its buffer holds the
      // serialised document.
      writer = (StringWriter) result.getWriter();
      StringBuffer buf = writer.getBuffer();
      return buf.toString();

    }
    catch(ParserConfigurationException pe ){

      throw new StepExecutionException(pe);
    }
    catch(TransformerConfigurationException pe){

      throw new StepExecutionException(pe);
    }
    catch(TransformerException pe){

      throw new StepExecutionException(pe);
    }


  }

  public void setInformationSteps(ArrayList<InformationStep> informationSteps) {
    this.informationSteps = informationSteps;
  }

  public ArrayList<InformationStep> getInformationSteps() {
    return informationSteps;
  }

}
