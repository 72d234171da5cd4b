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
 *  This class creates the response for a validation request and its ValidationSteps
 */
public class ValidationResponse
{
    // result of a validationstep run
     private String result = null;

    //error in a request
    private String error = null;

    //handle to the list of all steps in request
    private List steps = null;

    public ValidationResponse(String returnVal, String errorString, List validationSteps)
    {
        result = returnVal;
        error = errorString;
        steps = validationSteps;
    }

    private String filterInvalidChars(String string)
    {
        String str = string.replace('<',' ');
        return  str.replace('>',' ');
    }

    public String getResult()
    {
        return result;
    }

    /*
     * Always returns an empty string; the XML output is built by
     * toXML(Document, Element, boolean).
     */
  public String toXML()
  {
     return "";
  }

  public String toXML(Document document, Element parentElement, boolean indentXml)
  {
    try
    {
        // create RConfigValidationResult node under parent node
        Element rconfigValidationResult =
            XMLHelper.createElement(document, "RConfigValidationResult",
            parentElement);
        // set code as 0 if success, 1 otherwise.
        if (result.equalsIgnoreCase(Step.SUCCESS)) {
            // Code 0 means the request result equals SUCCESS, ignoring case; any other result
            // gives 1.
            rconfigValidationResult.setAttribute("code", "0");
        } else {
            rconfigValidationResult.setAttribute("code", "1");
        }

        // ErrorDetails is written only when the error text is not blank.
        if ((error != null)&&(!error.trim().equals("")))
        {
          // create ErrorDetails element under RConfigValidationResult node
          // if no errors occurs, this element is not created.

          Element errorDetails = XMLHelper.createElement(document,
              "ErrorDetails", rconfigValidationResult);
          XMLHelper.createTextNode(document, error, errorDetails);
        }

        if (steps != null && steps.size() !=0)
        {
          // call toXML method of each step to create XML output.
          Iterator iter = steps.iterator();
          while (iter.hasNext())
          {
            ValidationStep step = (ValidationStep) iter.next();
            // Each step adds its own elements under the result node; with no steps only the code
            // attribute and any ErrorDetails are written.
            step.toXML(document, rconfigValidationResult);
          }
          // if no steps are there in steps, XML will contain only above two elements.
        }

        TransformerFactory  tfactory = TransformerFactory.newInstance();
        Transformer myTransFormer = tfactory.newTransformer();
        Trace.out("Transformer: "+myTransFormer.getClass().getName()) ;
        Trace.out("TransformerFactory: "+tfactory.getClass().getName()) ;
        // Text in ReturnValue elements is written as CDATA, so step output is not escaped.
        myTransFormer.setOutputProperty(OutputKeys.CDATA_SECTION_ELEMENTS, "ReturnValue");

        // Without indentation the transformer's default output settings are used.
        if (indentXml)
        {
          myTransFormer.setOutputProperty(OutputKeys.METHOD, "xml");
          myTransFormer.setOutputProperty(OutputKeys.INDENT, "yes");
        }

        // Let the transformer take care of formatting of the whole document
        DOMSource source = new DOMSource(document);

        // serialize to a string rather than to a file
        StringWriter writer = new StringWriter();
        StreamResult result = new StreamResult(writer);
        myTransFormer.transform(source, result);
        // get the result parsed String representation
        writer = (StringWriter) result.getWriter();
        StringBuffer buf = writer.getBuffer();
        return buf.toString();
    }
    catch(Exception e)
    {
        Trace.out("Error in toXML():"+e.toString());
        // Any failure while building or serializing gives an empty string, not an exception.
        return "";
    }
  }
 }
