package oracle.sysman.emo.util.workload;

import java.io.StringWriter;

import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import oracle.sysman.emSDK.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A utility class for reading and writing xml.
 */
public class XmlUtil {

    private static final Logger s_logger = Logger.getLogger("db.util.workload");

    private XmlUtil() {
    }

    /**
     * Converts an XML Document to a String.
     *
     * @param document the Xml document
     *
     * @return String representation of the XML document
     */
    public static String convertXmlDocumentToString(final Document document) {
        // A null document gives null rather than an empty string, so callers must check for null.
        if (null == document) {
            return null;
        }
        // A new factory and transformer are built on every call, so no transformer state is shared
        // between callers.
        TransformerFactory factory = TransformerFactory.newInstance();
        Transformer transformer = null;
        try {
            transformer = factory.newTransformer();
        } catch (TransformerConfigurationException tce) {
            s_logger.warning("Failed to get XML transformer", tce);
        }
        // If no transformer could be configured, the failure is logged as a warning and null is
        // returned.
        if (null == transformer) {
            return null;
        }
        Source source = new DOMSource(document);
        StringWriter writer = new StringWriter();
        Result result = new StreamResult(writer);
        // A failed transform is only logged, and whatever the writer holds so far is returned,
        // possibly an empty or partial string.
        try {
            transformer.transform(source, result);
        } catch (TransformerException e) {
            s_logger.warning("Failed to transform XML", e);
        }
        return writer.toString();
    }

    /**
     * Find the content for an Element as an Integer.
     *
     * @param xPath  the XPath instance
     * @param expr   the XPath expression to use to find the Element
     * @param source the source from which the Element is retrieved
     *
     * @return Integer representation of the Element content if found;
     *         <code>null</code> otherwise
     */
    public static Integer findElementIntegerContent(XPath xPath, String expr, Node source) {
        Integer value = null;
        String elementText = findElementTextContent(xPath, expr, source);
        try {
            // A missing element gives null text, and Integer.valueOf(null) throws
            // NumberFormatException, so a missing element and unparseable text both end up as
            // null.
            value = Integer.valueOf(elementText);
        } catch (NumberFormatException e) {
            handleException("Failure parsing element text as an integer", e);
        }
        return value;
    }

    /**
     * Find the content for an Element as an Boolean.
     *
     * @param xPath  the XPath instance
     * @param expr   the XPath expression to use to find the Element
     * @param source the source from which the Element is retrieved
     *
     * @return Boolean representation of the Element content if found;
     *         <code>false</code> otherwise
     */
    public static Boolean findElementBooleanContent(XPath xPath, String expr,
                                                    Node source) {
        // Boolean.valueOf yields true only for text equal to "true" ignoring case, so a missing
        // element or any other text gives false and never null.
        Boolean value = null;
        String elementText = findElementTextContent(xPath, expr, source);
        value = Boolean.valueOf(elementText);
        return value;
    }

    /**
     * Find the content for an Element as a String.
     *
     * @param xPath  the XPath instance
     * @param expr   the XPath expression to use to find the Element
     * @param source the source from which the Element is retrieved
     *
     * @return String representation of the Element content if found;
     *         <code>null</code> otherwise
     */
    public static String findElementTextContent(XPath xPath, String expr,
                                                Node source) {
        //
        // Obtain element
        //
        String elementText = null;
        // Only the first node matched by the expression is used, and its text content joins the
        // text of all its descendants.
        Element element = findElement(xPath, expr, source);
        if (element != null) {
            elementText = element.getTextContent();
        }
        return elementText;
    }

    /**
     * Find an Element.
     *
     * @param xPath  the XPath instance
     * @param expr   the XPath expression to use to find the Element
     * @param source the source from which the Element is retrieved
     *
     * @return Element if found; <code>null</code> otherwise
     */
    public static Element findElement(XPath xPath, String expr, Node source) {
        Element element = null;
        try {
            // XPathConstants.NODE returns the first matching node or null; a match that is not an
            // Element, such as an attribute, makes the cast throw ClassCastException, which is not
            // caught here.
            element =
                    (Element)xPath.evaluate(expr, source, XPathConstants.NODE);
        } catch (XPathExpressionException e) {
            String msg =
                String.format("Error finding element via expression \"%s\"",
                              expr);
            // Expression errors are swallowed, so a bad expression and a missing element both give
            // null.
            handleException(msg, e);
        }
        return element;
    }


    /**
     * Find Elements.
     *
     * @param xPath  the XPath instance
     * @param expr   the XPath expression to use to find the Element
     * @param source the source from which the Element is retrieved
     *
     * @return NodeList of Element content if found;
     *         <code>null</code> otherwise
     */
    public static NodeList findElements(XPath xPath, String expr, Node source) {
        NodeList elements = null;
        try {
            // Unlike findElement, this may return attributes or text nodes as well as elements,
            // since the NodeList is not filtered.
            elements =
                    (NodeList)xPath.evaluate(expr, source, XPathConstants.NODESET);
        } catch (XPathExpressionException e) {
            String msg =
                String.format("Error finding elements via expression \"%s\"",
                              expr);
            handleException(msg, e);
        }
        return elements;
    }

    /**
     * Handle the occurred Exception.
     *
     * @param msg the error message
     * @param e   the Throwable
     */
    private static void handleException(final String msg, final Throwable e) {
        // Exceptions are reported only at fine level, so parse and lookup failures are silent
        // under default logging.
        if (s_logger.isFineEnabled()) {
            s_logger.fine(msg, e);
        }
    }

}
