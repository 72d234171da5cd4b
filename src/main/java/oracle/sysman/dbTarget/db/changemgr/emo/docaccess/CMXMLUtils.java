package oracle.sysman.dbTarget.db.changemgr.emo.docaccess;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.MalformedURLException;
import java.net.URL;

import javax.servlet.ServletContext;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;

import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;
import oracle.xml.parser.v2.XMLParseException;
import oracle.xml.parser.v2.XSLException;
import oracle.xml.parser.v2.XSLProcessor;
import oracle.xml.parser.v2.XSLStylesheet;

import org.apache.log4j.Category;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Static XPath and XML helpers. Every XPath lookup goes through the shared s_resolver, so the
 * "sxml" prefix can be used in paths. Lookup failures are logged at debug level and show up only
 * as null, false or no change.
 */
public class CMXMLUtils {

    public static final String SXML_NS_PREFIX = "sxml";
    private static SXMLPrefixResolver s_resolver = new SXMLPrefixResolver();

    /**
     * 
     * @param doc   The Document from which to extract node info
     * @param xpath The xsql xpath string of the node
     * @return  The text value contained in the node
     */
    public static String getTextNodeValue(Document doc, String xpath)
    {
        // A null document, or a null or blank xpath, returns null without querying. The trim also
        // hands the trimmed path to the query.
        if ((doc == null) || (xpath == null) || (xpath = xpath.trim()).length() == 0)
            return null;

        String value = null;

        try
        {
            // Casting to XMLDocument means any other Document implementation throws
            // ClassCastException, and the XSLException catch does not handle that.
            Node node = ((XMLDocument)doc).selectSingleNode(xpath, s_resolver);
            if ((node != null) && (node.getNodeType() == Node.ELEMENT_NODE))
            {
                NodeList childNodes = node.getChildNodes();
                if (childNodes != null && childNodes.getLength() > 0)
                {
                    // Only the first child is read. For <a>x<b/>y</a> the result is "x". For an
                    // element whose first child is another element, getNodeValue gives null.
                    value = childNodes.item(0).getNodeValue();
                }
            }
        }
        catch (XSLException e)
        {
            if (s_log.isDebugEnabled())
            {
                s_log.debug("XSLException: " + e.getMessage());
            }
        }

        return value;
    }

    /**
     * Version of getTextNodeValue that takes an XMLNode as reference
     *
     * @param   n           the node from which to use as the 'relative' root - may be null
     * @param   xpath       the xpath string to use relative to the 'n' root node.
     * @return  A string containing the text value in the target node.
     */
    public static String getRelativeTextNodeValue(XMLNode n, String xpath)
    {
        if (n == null)
            return null;

        Node node = null;
        String value = null;

        try
        {
            // A null or blank xpath reads 'n' itself rather than returning null. That differs from
            // selectTextValue, which returns null for a blank xpath.
            if ((xpath == null) || (xpath = xpath.trim()).length() == 0)
                node = n;
            else
                node = n.selectSingleNode(xpath, s_resolver);

            if ((node != null) && (node.getNodeType() == Node.ELEMENT_NODE))
            {
                NodeList childNodes = node.getChildNodes();
                if (childNodes != null && childNodes.getLength() > 0)
                {
                    value = childNodes.item(0).getNodeValue();
                }
            }
        }
        catch (XSLException e)
        {
            if (s_log.isDebugEnabled())
            {
                s_log.debug("XSLException: " + e.getMessage());
            }
        }

        return value;
    }

    /**
     *
     * @param   doc     The XML document to use as the reference
     * @param   xpath   The XPath string value to use relative to the document root node.
     * @param   newValue    The new node value to set.
     */
    public static void setTextNodeValue(Document doc, String xpath, String newValue)
    {
        if ((doc == null) || (xpath == null) || (xpath = xpath.trim()).length() == 0)
            return;

        try
        {
            Node theNode = ((XMLDocument)doc).selectSingleNode(xpath, s_resolver);
            if ((theNode != null) && (theNode.getNodeType() == Node.ELEMENT_NODE))
            {
                NodeList childNodes = theNode.getChildNodes();
                if (childNodes != null && childNodes.getLength() > 0)
                {
                    // Only an existing first child is changed. An empty element gets no new text
                    // node, so setting a value on <a/> does nothing.
                    childNodes.item(0).setNodeValue(newValue);
                }
            }
        }
        catch (XSLException e)
        {
            if (s_log.isDebugEnabled())
            {
                s_log.debug("XSLException: " + e.getMessage());
            }
        }
    }

    /**
     * Version of setTextNodeValue that takes an XMLNode as reference
     *
     * @param   n  the XMLNode root element to use as the relative root object to 'xpath'.
     *      If null, does nothing.
     * @param   xpath   The XPath string value to use relative to 'n' root node; if null or
     *      empty, 'n' itself is used.
     * @param   newValue    The new node value to set.
     */
    public static void setRelativeTextNodeValue(XMLNode n, String xpath, String newValue)
    {
        if (n == null)
            return;

        Node node = null;
        try
        {
            // A null or blank xpath writes to 'n' itself.
            if (xpath == null || (xpath = xpath.trim()).length() == 0)
                node = n;
            else
                node = n.selectSingleNode(xpath, s_resolver);
            if ((node != null) && (node.getNodeType() == Node.ELEMENT_NODE))
            {
                NodeList childNodes = node.getChildNodes();
                if (childNodes != null && childNodes.getLength() > 0)
                {
                    childNodes.item(0).setNodeValue(newValue);
                }
            }
        }
        catch (XSLException e)
        {
            if (s_log.isDebugEnabled())
            {
                s_log.debug("XSLException: " + e.getMessage());
            }
        }
    }

    /**
     * Same as getRelativeTextNodeValue, except that a null or blank xpath returns null instead of
     * reading 'n'.
     */
    public static String selectTextValue(XMLNode n, String xpath)
    {
        if ((n == null) || (xpath == null) || (xpath = xpath.trim()).length() == 0)
            return null;

        String value = null;
        try
        {
            Node node = n.selectSingleNode(xpath, s_resolver);
            if ((node != null) && (node.getNodeType() == Node.ELEMENT_NODE))
            {
                NodeList childNodes = node.getChildNodes();
                if (childNodes != null && childNodes.getLength() > 0)
                {
                    value = childNodes.item(0).getNodeValue();
                }
            }
        }
        catch (XSLException e)
        {
            if (s_log.isDebugEnabled())
            {
                s_log.debug("XSLException: " + e.getMessage());
            }
        }
        return value;
    }

    /**
     * Select multiple text values returned by an xpath query into an array of strings.
     * @param n node to select from
     * @param xpath xpath query
     * @return array of selected text values
     */
    public static String[] selectTextValues(XMLNode n, String xpath)
    {
        if ((n == null) || (xpath == null) || (xpath = xpath.trim()).length() == 0)
            return null;

        String[] values = null;
        try
        {
            NodeList nodeList = n.selectNodes(xpath, s_resolver);
            // When nothing matches, the result is null, not an empty array.
            if (nodeList.getLength() > 0)
            {
                // The array has one slot per matched node. Slots for non-element matches or empty
                // elements stay null, so indexes line up with nodeList.
                values = new String[nodeList.getLength()];
                for (int i = 0; i < nodeList.getLength(); i++)
                {
                    Node node = nodeList.item(i);
                    if ((node != null) && (node.getNodeType() == Node.ELEMENT_NODE))
                    {
                        NodeList childNodes = node.getChildNodes();
                        if (childNodes != null && childNodes.getLength() > 0)
                        {
                            values[i] = childNodes.item(0).getNodeValue();
                        }
                    }
                }
            }
        }
        catch (XSLException e)
        {
            if (s_log.isDebugEnabled())
            {
                s_log.debug("XSLException: " + e.getMessage());
            }
        }
        return values;
    }

	/**
	 * Returns null for bad input or a failed query, and the resolver's node list otherwise.
	 */
	public static NodeList selectNodes(XMLNode n, String xpath)
	{
	    if ((n == null) || (xpath == null) || (xpath = xpath.trim()).length() == 0)
	        return null;

	    NodeList nodes = null;
	    try
	    {
	        nodes =  n.selectNodes(xpath, s_resolver);
	    }
	    catch (XSLException e)
	    {
	        if (s_log.isDebugEnabled())
	        {
	            s_log.debug("XSLException: " + e.getMessage());
	        }
	    }
	    return nodes;
	}

    /**
     * For finding a processing instruction child node of the node at 'xpath' in a Document
     */
    public static Node getPINode(Document doc, String xpath)
    {
        // There is no null check on doc or xpath. Any failure, including a bad cast, is caught
        // below and gives null.
        try
        {
            Node node = ((XMLDocument)doc).selectSingleNode(xpath, s_resolver);
            if (node != null)
            {
            	NodeList childNodes = node.getChildNodes();
            	Node child = null;
            	int l  = childNodes.getLength();
            	// Returns the first processing-instruction child only; later ones are not
            	// searched.
            	for (int i = 0; i < l; i++)
            	{
            		child = childNodes.item(i);
            		if (child != null && child.getNodeType() == Node.PROCESSING_INSTRUCTION_NODE)
            		{
            			return child;
            		}
            	}
            	return null;
            }
            else
            {
                return null;
            }
        }

        catch (Throwable t)
        {
            // At debug level the stack trace goes to stderr, not to s_log.
            if (s_log.isDebugEnabled())
            	t.printStackTrace();
            return null;
        }
    }

    /**
     * Find whether indicated node exists in document.
     *
     * @param n The XMLNode from which to search - tests whether n has a node at location 'xpath'
     * @param xpath The xpath path to search from node 'n'.
     * @return true if a node was found at 'xpath', false otherwise.
     */
    public static boolean nodeExists(XMLNode n, String xpath)
    {
        boolean exists = false;
        // A blank or null xpath or node gives false, the same as "not found".
        if (n != null && xpath != null && (xpath = xpath.trim()).length() > 0)
        {
            try
            {
                Node node = n.selectSingleNode(xpath, s_resolver);
                exists = (node != null);
            }
            catch (XSLException e)
            {
                if (s_log.isDebugEnabled())
                {
                    s_log.debug("XSLException: " + e.getMessage());
                }
            }
        }
        return exists;
    }

    /**
     * Get a node from the specified xpath path, relative to specified node.
     *
     * @param sn    the source (parent) node from which to attempt to select the node at
     * <xpath> location.
     * @param xpath the xpath path to search.
     * @return Either the node selected by <xpath>, or null if no such node or xpath was bad.
     */
    public static XMLNode getNode(XMLNode sn, String xpath)
    {
        XMLNode n = null;
        // The cast assumes the resolver returns XMLNode instances for matches.
        if (sn != null && xpath != null && (xpath = xpath.trim()).length() > 0)
        {
            try
            {
                n = (XMLNode) sn.selectSingleNode(xpath, s_resolver);
            }
            catch (XSLException e)
            {
                if (s_log.isDebugEnabled())
                {
                    s_log.debug("XSLException: " + e.getMessage());
                }
            }
        }
        return n;
    }

    /**
     * Remove indicated node from parent node.
     *
     * @param sn The XMLNode from which to search - returns the node at 'xpath' relative to 'sn'.
     * @param xpath The xpath path to search from sn.
     * @return true if removal succeeded, false otherwise.
     */
    public static boolean removeNode(XMLNode sn, String xpath)
    {
        boolean didRemove = false;
        XMLNode node = null;

        // Only a null xpath removes 'sn' itself. A blank xpath goes to getNode, which returns
        // null, so nothing is removed.
        if (xpath != null)
            node = getNode(sn, xpath);
        else
            node = sn;

        if (node != null)
        {
            XMLNode parent = (XMLNode)node.getParentNode();
            // A node with no parent, such as a detached node, is not removed and gives false.
            if (parent != null)
            {
                try
                {
                    parent.removeChild(node);
                    didRemove = true;
                }
                catch (DOMException de)
                {
                    System.out.println("Unable to remove node: not allowed.");
                }
            }
        }
        return didRemove;
    }


    /**
     * Create a node under the specified path location found in the document setup by 'baseNode'.
     * <nodeName> is the name that gets used to create the child node; if nodeName is not provided,
     * the trailing element text in <path> is used.
     * Prepend the name prefix <sxml:> to the node name.
     */
    public static XMLNode createNode(XMLNode baseNode, String path,
                                     String nodeName, String textValue)
    {
        // Without nodeName, the name is the text after the last ':' in path. For "sxml:a/sxml:b"
        // that is "b". With no colon it is null, which gives "sxml:null".
        if (nodeName == null)
            nodeName = lastElement(path);

        // The parent path is everything before the last '/'. For "sxml:a/sxml:b" that is "sxml:a".
        // A path with no '/' leaves a null path, so baseNode becomes the parent.
        path = stripLastElement(path);
        XMLNode parentNode = null;

        if (path != null)
            parentNode = getNode(baseNode, path);
        else
            parentNode = baseNode;

        if (parentNode == null) {
            // A missing parent is created recursively, one level per call, up the path. The
            // stripped path is passed with a null name, so lastElement derives each ancestor's
            // name. This can add several levels in one call.
            parentNode = createNode(baseNode, path, null, null);
        }

        XMLDocument doc;
        XMLElement newNode = null;

        if (parentNode != null)
        {
            doc = (XMLDocument)parentNode.getOwnerDocument();
            // The new element takes the namespace URI of the document's first child, assumed to be
            // the root element. If a comment or PI comes first, that URI is likely null.
            newNode = (XMLElement)doc.createElementNS(
                doc.getFirstChild().getNamespaceURI(), "sxml:" + nodeName);

            // add textValue node
            if (textValue != null) {
                newNode.addText(textValue);
            }

            // do the insertion
            parentNode.appendChild(newNode);
        }

        return newNode;
    }

    /**
     * Splits on ':', not '/'. It expects the last step to carry a prefix, as in "sxml:name". For
     * "a/b" it returns null.
     */
    private static String lastElement(String path)
    {
        String lastElement = null;
        if (path != null)
        {
            int lastColonPos = path.lastIndexOf(':');
            if (lastColonPos > -1)
                lastElement = path.substring(lastColonPos+1);
        }
        return lastElement;
    }

    /**
     * For "a" it returns null. For "/a" it returns an empty string, which getNode then treats as
     * no path and returns null.
     */
    private static String stripLastElement(String path)
    {
        String strippedPath = null;
        if (path != null)
        {
            int lastSlashPos = path.lastIndexOf('/');
            if (lastSlashPos > -1)
                strippedPath = path.substring(0, lastSlashPos);
        }
        return strippedPath;
    }


    // XML document/stylesheet fetching utilities

    /**
     * Parse the xml found at the location specified by 'characterStream'.
     *
     * @param characterStream The Reader from which to parse the xml.
     * @return The parsed Document.
     */
    public static Document parseXMLDocument(Reader characterStream)
        throws FactoryConfigurationError, ParserConfigurationException, SAXException, IOException
    {
        return parseXMLDocument(characterStream, true, false);
    }

    /**
     * Parse the xml found at the location specified by 'characterStream'.
     *
     * @param characterStream The Reader from which to parse the xml.
     * @param ignoreWS Whether to ignore whitespace in the xml being parsed or not.
     * @param validate Whether to validate the parsed xml document
     * @return The parsed Document.
     */
    public static Document parseXMLDocument(Reader characterStream, boolean ignoreWS, boolean validate)
        throws FactoryConfigurationError, ParserConfigurationException, SAXException, IOException
    {
        DOMParser parser = null;
        XMLDocument parsedDocument = null;

        try
        {
            parser = new DOMParser();
            // Validation is set only when whitespace is ignored. With ignoreWS false, the validate
            // flag has no effect.
            if (ignoreWS)
                parser.setValidationMode(validate);
            parser.setPreserveWhitespace(! ignoreWS);
            // Asks the parser to replace characters that are illegal in XML instead of rejecting
            // the input.
            parser.setXMLProperty("oracle.xml.parser.replaceIllegalChars", "true");
            // A DefaultHandler is installed as the error handler, so recoverable errors do not
            // stop the parse. Fatal errors still throw.
            parser.setErrorHandler(new DefaultHandler());

            parser.parse(new InputSource(characterStream));

            parsedDocument = parser.getDocument();
        }
        catch (XMLParseException xpe)
        {
            s_log.error(" XMLParse Exception caught trying to parse XML document: " +
                         xpe.getMessage());
            formatParseException(xpe);
        }
        catch (Exception e)
        {
            s_log.error("Caught an exception trying to parse XML document: " + e.getMessage());
            formatParseException(e);
            // Only these checked types are rethrown. Any other exception is logged, and null is
            // returned.
            if (e instanceof ParserConfigurationException)
                throw (ParserConfigurationException)e;
            else if (e instanceof SAXException)
                throw (SAXException)e;
            else if (e instanceof IOException)
                throw (IOException)e;
        }

        return parsedDocument;
    }



    public static Document parseXMLDocument(InputStream xmlIs)
    {
        // Keeps whitespace by default, unlike the Reader overload, which ignores it.
        return parseXMLDocument(xmlIs, false);
    }

    public static Document parseXMLDocument(InputStream xmlIs, boolean ignoreWS)
    {
        DOMParser parser = null;
        XMLDocument parsedDocument = null;

        // Every failure is logged and gives null. This overload throws nothing.
        try
        {
            parser = new DOMParser();
            parser.setPreserveWhitespace(! ignoreWS);
            parser.setXMLProperty("oracle.xml.parser.replaceIllegalChars", "true");
            parser.setErrorHandler(new DefaultHandler());

            parser.parse(xmlIs);
            parsedDocument = parser.getDocument();

        }
        catch (XMLParseException xpe)
        {
            s_log.error(" XML Parse Exception caught trying to parse XML document: " +
                         xpe.getMessage());
            formatParseException(xpe);
        }
        catch (Exception e)
        {
            s_log.error("Caught exception trying to parse XML document: " + e.getMessage());
            formatParseException(e);
        }

        return parsedDocument;
    }

    /**
     * Apply a stylesheet to a loaded xml document and return the transformed doc as a string.
     */
    public static String processMDXML(XMLDocument xml, String xslfile) throws Throwable
    {
        return processMDXML(xml, xslfile, null);
    }

    /**
     * Apply a stylesheet to a loaded xml document and return the transformed doc as a string.
     */
    public static String processMDXML(XMLDocument xml, String xslfile, String dbVersion) throws Throwable
    {
        return processMDXML(xml, xslfile, dbVersion, 0);
    }

    /**
     * Apply a stylesheet to a loaded xml document and return the transformed doc as a string.
     */
    public static String processMDXML(XMLDocument xml, String xslfile, String dbVersion, int params) throws Throwable
    {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        try
        {
            DOMParser parser = new DOMParser();

            // Whitespace is kept in the stylesheet, so xsl:text and literal spacing survive.
            parser.setPreserveWhitespace(true);

            // If createURL returns null here, parse fails and the exception is rethrown to the
            // caller.
            URL xslURL = createURL(xslfile);

            parser.parse(xslURL);

            XMLDocument xsldoc = parser.getDocument();

            XSLProcessor processor = new XSLProcessor();
            // Relative xsl:include and xsl:import hrefs resolve against the stylesheet's own
            // location.
            processor.setBaseURL(xslURL);
            processor.showWarnings(true);
            processor.setErrorStream(System.err);

            // Parameters must be set before the stylesheet is built and run.
            XMLAccessor.setTransformParams(processor, params, dbVersion);

            XSLStylesheet sst = processor.newXSLStylesheet(xsldoc);

            processor.processXSL(sst, xml, bos);
        }
        catch (Exception e)
        {
            if (e instanceof XSLException)
            {
                System.out.println("Caught XSLException in processMDXML:");
                XSLException xe = (XSLException) e;
                for (int i = 0 ; i < xe.getNumMessages() ; i++)
                {
                    System.out.println(" Message " + i + ": " + xe.formatErrorMessage(i));
                    System.out.println("  at line " + xe.getLineNumber(i) + ", column "
                            + xe.getColumnNumber(i));
                }
            }
            else
            {
                 formatParseException(e);
            }
            // The error is rethrown after logging, so callers always see the failure.
            throw e;
        }

        // The result is decoded as UTF-8. That assumes the stylesheet output is UTF-8.
        return bos.toString("UTF-8");
    }


    static final char PLATFORM_FILE_SEPARATOR_CHAR =
            System.getProperty("file.separator").charAt(0);
    /**
     * When this is true, platform separators in paths are turned into '/' for resource lookup. For
     * example, "a\b.xsl" becomes "a/b.xsl".
     */
    static final boolean FILE_SEP_NOT_FRONTSLASH = (PLATFORM_FILE_SEPARATOR_CHAR != '/');

    /**
     * Common code for handling getResource(path) when path may come from the platform's standard
     * filesystem.  Will handle correctly (for the platform) whether path is defined using the
     * platform's or forward slashes for filesystem separators.
     *
     * @param context the servlet context to look the resource up in
     * @param path the resource path
     * @return the resource URL, or null if the path is malformed
     */
    public static URL getResource(ServletContext context, String path)
    {
        if (FILE_SEP_NOT_FRONTSLASH)
            path = path.replace(PLATFORM_FILE_SEPARATOR_CHAR, '/');
        try
        {
            // A missing resource yields null from the context, the same as the malformed case
            // below.
            return context.getResource(path);
        }
        catch (MalformedURLException mue)
        {
            s_log.error("Cannot getResource for path: " + path, mue);
            return null;
        }
    }


    /**
     * Creates a URL object from the specified fileName, which must indicate the location on disk
     * of the file to be loaded.
     */
    public static URL createURL(String fileName)
    {
        return createURL(fileName, false);
    }

    /**
     * Creates a URL object for the filename.
     *
     * @param fileName The name of the file to load into a URL.
     * @param useSystemResource if true identifies the file as embedded system resource. Otherwise
     *               loads the file from file system.
     * @return the create URL or null in case of failure
     */
    public static URL createURL(String fileName, boolean useSystemResource)
    {
        URL url = null;
        if (!useSystemResource)
        {
            try
            {
                url = new URL(fileName);
            }
            catch (MalformedURLException ex)
            {
                File f = new File(fileName);
                try
                {
                    String path = f.getAbsolutePath();
                    String fs = System.getProperty("file.separator");
                    if (fs.length() == 1)
                    {
                        char sep = fs.charAt(0);
                        if (sep != '/')
                            path = path.replace(sep, '/');
                        if (path.charAt(0) != '/')
                            path = '/' + path;
                    }
                    path = "file://" + path;
                    url = new URL(path);
                }
                catch (MalformedURLException e)
                {
                    if (s_log.isDebugEnabled())
                        s_log.debug("Cannot create url for: " + fileName);
                }
            }
        }
        else
        {
            try
            {
                // Looks up the name through this class's loader. A resource that is not found
                // gives null, and nothing is logged.
                url = Class.forName("oracle.sysman.dbTarget.db.changemgr.emo.docaccess.CMXMLUtils").getClassLoader().getResource(fileName);
            }
            catch (ClassNotFoundException cnfe)
            {
                s_log.debug("ClassNotFoundException: oracle.sysman.dbTarget.db.changemgr.emo.docaccess.CMXMLUtils", cnfe);
            }
        }
        return url;
    }

    /**
     * Command-line check: applies the xslfile stylesheet to xmlfile and writes the result to
     * stdout.
     */
    public static void main(String[] args)
    {
        if (args.length != 2) {
            System.err.println("Usage: CMXMLUtils xslfile xmlfile");
            System.exit(1);
        }
        try
        {
            DOMParser parser = new DOMParser();

            parser.setPreserveWhitespace(true);

            URL xslURL = createURL(args[0]);

            parser.parse(xslURL);

            XMLDocument xsldoc = parser.getDocument();

            URL xmlURL = createURL(args[1]);

            // The same parser is reused; getDocument now returns the second document, after xsldoc
            // has already been taken.
            parser.parse(xmlURL);

            XMLDocument xml = parser.getDocument();

            XSLProcessor processor = new XSLProcessor();
            processor.setBaseURL(xslURL);

            XSLStylesheet xsl = processor.newXSLStylesheet(xsldoc);

            processor.showWarnings(true);
            processor.setErrorStream(System.err);

            processor.processXSL(xsl, xml, System.out);

        }
        catch (Exception e)
        {
            formatParseException(e);
        }
    }

    /**
     * Log all useful info for the indicated ParseException at debug level
     */
    static void formatParseException(Exception e)
    {
        // Only XMLParseException gets detail, and only at debug level. Other exceptions are not
        // logged here.
        if (e instanceof XMLParseException &&
            s_log.isDebugEnabled())
        {
            XMLParseException xpe = (XMLParseException)e;
            s_log.debug("Caught XMLParseException: " + e.getMessage());
            for (int i = 0 ; i < xpe.getNumMessages() ; i++)
            {
                s_log.debug(" Message " + i + ": " + xpe.formatErrorMessage(i));
                s_log.debug("  at line " + xpe.getLineNumber(i) + ", column "
                                          + xpe.getColumnNumber(i));
            }
            s_log.debug(" Trace:", xpe);
        }

    }

    /**
     * This is set during static init, after s_resolver and the separator fields. No static
     * initializer uses s_log.
     */
    private static final Category s_log = Category.getInstance(CMXMLUtils.class);

    /**
     * @return Returns the s_resolver.
     */
    public static SXMLPrefixResolver getSXMLResolver() {
        return s_resolver;
    }
}
