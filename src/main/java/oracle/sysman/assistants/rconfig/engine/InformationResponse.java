/*
 * Builds an information result into a DOM document and serializes it to a string. The result is an
 * RConfigInformationResult element with code 0 or 1, optional ErrorDetails text, and then the
 * elements that each InformationStep adds for its group. The transformer writes ReturnValue
 * contents as CDATA, so step data embedded as markup stays unescaped. Any failure is traced and
 * gives an empty string.
 */
package oracle.sysman.assistants.rconfig.engine;

import java.io.StringWriter;
import java.util.Iterator;
import java.util.List;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.rconfig.util.XMLHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The InformationResponse object is the response object from an InformationRequest
 */
public class InformationResponse
{

  /**
   * It is compared with Step.SUCCESS ignoring case. Any other value produces code 1.
   */
  private String result; // <RConfigInformationResult code="0|1">
  private String error = null;
  private List steps = null;

  public InformationResponse(String returnVal, String errorString, List validationSteps)
  {
    this.result = returnVal;
    this.error = errorString;
    this.steps = validationSteps;
  }

  private String filterInvalidChars(String string)
  {
    String str = string.replace('<', ' ');
    return str.replace('>',' ');
  }

  public String getResult()
  {
    return this.result;
  }

  /**
   * @see oracle.sysman.assistants.rconfig.engine.InformationResponse#toXML()
   */
  public String toXML()
  {
    return "";
  }

  /**
   * @see oracle.sysman.assistants.rconfig.engine.InformationResponse#toXML(Document, Element, boolean)
   */
  public String toXML(Document document, Element parentElement, boolean indentXml)
  {
    try
    {
      Element rconfigInformationResult = XMLHelper.createElement(document, "RConfigInformationResult", parentElement);

      // A null result throws NullPointerException here, which the catch turns into an empty
      // string.
      if (this.result.equalsIgnoreCase(Step.SUCCESS))
        rconfigInformationResult.setAttribute("code", "0");
      else
        rconfigInformationResult.setAttribute("code", "1");

      Element errorDetails;

      if (error != null && !error.trim().equals(""))
      {
        errorDetails = XMLHelper.createElement(document, "ErrorDetails", rconfigInformationResult);
        XMLHelper.createTextNode(document, error, errorDetails);
      }

      // the format would be something like...
      // <InformationGroupResult informationGroupName="...">
      //     <ReturnValue>
      //          <![CDATA[<InformationData>...</InformationData>]]>
      //     </ReturnValue>
      // </InformationGroupResult>
      if (steps != null && steps.size() != 0)
      {
        Iterator iter = steps.iterator();
        while(iter.hasNext())
        {
          // Each element of the list must be an InformationStep. Any other type fails the cast,
          // and the whole call returns an empty string.
          InformationStep infoStep = (InformationStep) iter.next();
          infoStep.toXML(document, rconfigInformationResult);
        }
      }

      TransformerFactory tfactory = TransformerFactory.newInstance();
      Transformer transformer = tfactory.newTransformer();
      Trace.out("Transformer: " + transformer.getClass().getName());
      Trace.out("TransformerFactory: " + tfactory.getClass().getName());
      // Text under ReturnValue elements is written as CDATA sections instead of escaped
      // characters.
      transformer.setOutputProperty(OutputKeys.CDATA_SECTION_ELEMENTS, "ReturnValue");
      if (indentXml)
      {
        transformer.setOutputProperty(OutputKeys.METHOD, "xml");
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
      }
      // The whole document is serialized, not just parentElement, so anything the caller already
      // put in it appears in the output.
      DOMSource source = new DOMSource(document);

      StringWriter writer = new StringWriter();
      StreamResult result = new StreamResult(writer);

      transformer.transform(source, result);

      // getWriter returns the same StringWriter that was passed in, so its buffer holds the
      // transformed text.
      writer = (StringWriter) result.getWriter();
      StringBuffer buf = writer.getBuffer();

      return buf.toString();
    }
    catch (Exception e)
    {
      Trace.out("Error in toXML():" + e.toString());
    }
    return "";
  }
}
