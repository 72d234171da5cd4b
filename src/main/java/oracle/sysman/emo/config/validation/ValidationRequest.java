/*
 * Holds an ordered list of ValidationStep objects and turns it into an RConfig validation request
 * XML string. toXML builds a DOM with an RConfig root and a single RConfigValidation element. Each
 * step then appends its own elements in list order, and a JAXP transformer renders the document to
 * text. setValidationSteps must be called before toXML, which reads the list without a null check.
 */
package oracle.sysman.emo.config.validation;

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
 * This class models the Verification request which is used
 * to construct the XML and pass it to the plugin for processing
 * (Refer validation.xsd for details)
 * 
 * 
 */
public class ValidationRequest
{

    /**
     * This represents the list of objects to define validation step.
     */
    ArrayList<ValidationStep> validationSteps = null;

    /**
     * Return prepared XML representing request
     * 
     * @return String
     */
    public String toXML() throws StepExecutionException
    {

        try
        {
            DocumentBuilderFactory dfactory = DocumentBuilderFactory
                    .newInstance();

            dfactory.setNamespaceAware(true);

            DocumentBuilder builder = dfactory.newDocumentBuilder();

            Document document = builder.newDocument();

            // create root element
            Element rconfig = XMLHelper.createElement(document, "RConfig", null);
            // The namespace declarations and schema location are set as ordinary attributes, so
            // the serialized root declares the rconfig default namespace and points at
            // validation.xsd.
            rconfig.setAttribute("xmlns", "http://www.oracle.com/rconfig");
            rconfig.setAttribute("xmlns:xsi",
                    "http://www.w3.org/2001/XMLSchema-instance");
            rconfig
                    .setAttribute("xsi:schemaLocation",
                            "http://www.oracle.com/rconfig /oracle/sysman/assistants/rconfig/parser/validation.xsd");

            // Every step's output is placed beneath this one element; an empty step list leaves it
            // with no children.
            Element request = XMLHelper.createElement(document,
                    "RConfigValidation", rconfig);

            for (int i = 0; i < getValidationSteps().size(); i++)
            {
                ValidationStep step = (ValidationStep) getValidationSteps()
                        .get(i);
                // Steps share the one document, so their elements appear in the request in the
                // same order as the list.
                step.createChildren(document, request);
            }

            // Generate XML from document using transformer
            TransformerFactory tfactory = TransformerFactory.newInstance();
            // Created with no stylesheet, this is an identity transform that copies the DOM to
            // text using default output properties.
            Transformer transformer = tfactory.newTransformer();
            DOMSource source = new DOMSource(document);
            StringWriter writer = new StringWriter();
            StreamResult result = new StreamResult(writer);
            transformer.transform(source, result);
            // The writer given to StreamResult now holds the whole serialized document.
            writer = (StringWriter) result.getWriter();
            StringBuffer buf = writer.getBuffer();
            return buf.toString();
        }
        catch (ParserConfigurationException pe)
        {
            // Builder setup, transformer setup and transform failures are all wrapped as
            // StepExecutionException, the only checked exception toXML declares.
            throw new StepExecutionException(pe);
        }
        catch (TransformerConfigurationException pe)
        {
            throw new StepExecutionException(pe);
        }
        catch (TransformerException pe)
        {
            throw new StepExecutionException(pe);
        }
    }

    /**
     * @param validationSteps
     *            The validationSteps to set.
     */
    public void setValidationSteps(ArrayList<ValidationStep> validationSteps)
    {
        // The list reference itself is kept, so changes made to that list later still show up in
        // toXML.
        this.validationSteps = validationSteps;
    }

    /**
     * @return Returns the validationSteps.
     */
    public ArrayList<ValidationStep> getValidationSteps()
    {
        return validationSteps;
    }

}
