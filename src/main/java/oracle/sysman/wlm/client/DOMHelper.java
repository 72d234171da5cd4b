/*
 * Marshals JAXB objects to Oracle XMLElement trees through objToElem, then validates,
 * pretty-prints or compares them. validate builds a schema from the caller's stream, resolving
 * entities against WLM_Common.xsd loaded from the context class loader, and reports the first
 * validation error as a WLMLibException. formatXML and compareXML both strip whitespace-only text
 * nodes first, so existing indentation neither doubles up nor makes equal trees differ. formatXML
 * then inserts newline-and-indent text nodes, while compareXML walks both trees child by child in
 * step.
 */
package oracle.sysman.wlm.client;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import oracle.xml.parser.schema.XSDBuilder;
import oracle.xml.parser.schema.XSDException;
import oracle.xml.parser.schema.XSDValidator;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLError;
import oracle.xml.parser.v2.XMLParseException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class DOMHelper
{

	/**
	 * Validate a document
	 * @param jc the JAXB context used to marshal the object
	 * @param obj the object to validate
	 * @param is the schema to build
	 * @throws WLMLibException
	 */
	public static void validate(JAXBContext jc, Object obj, InputStream is) throws WLMLibException
	{
		XSDBuilder builder;
        try
        {
            builder = new XSDBuilder();
        }
        catch (XSDException e)
        {
        	throw new WLMLibException("Can't create XSD Builder: " + e.getMessage());
        }
        
        // Marshalling comes before loading the common schema, so a marshal failure leaves no
        // resource stream open.
        XMLElement elem = objToElem(jc, obj);
        
		// Loaded from the classpath; getXsdIs returns null when the resource is absent.
		InputStream isCommon = getXsdIs("oracle/wlm/schemas/wlmcommon/WLM_Common.xsd");
        
		if (isCommon == null)
		{
        	System.out.println("xsdValidateCommon() failed because class loader was unable to find schema. ");
        	throw new WLMLibException("xsdValidateCommon() failed because class loader was unable to find schema. ");
		}
        
		XSDValidator validator;
		Object schemadoc;
        try
        {
        	// Every entity the builder asks for is answered with this common schema stream.
        	builder.setEntityResolver(new AnalysisEntityResolver(isCommon));
        	
        	// The caller's stream is read here but not closed by this method.
        	schemadoc = builder.build(new InputSource(is));
        	
        	validator = null;
        }
        catch (XSDException e)
        {
        	throw new WLMLibException("Can't build schemadoc for key schema: " + e.getMessage());
        }
        finally
        {
        	try
        	{
        		// The common schema stream is closed whether or not the build succeeded; close
        		// failures are ignored.
        		isCommon.close();
        	}
        	catch (IOException e)
        	{
        	}
        }
        
        try
        {
			validator = new XSDValidator();
		}
		catch (XSDException xsde)
		{
			System.out.println("xsdValidate() failed construction of XSDValidator due to XSD exception: " + xsde);
			throw new WLMLibException("xsdValidate() failed construction of XSDValidator due to XSD exception: " + xsde.getMessage());
		}

        // Construct the error handler
		XMLError err = new XMLError();

		try
		{
			validator.setError(err);
		}
		catch (SAXException e)
		{
			throw new WLMLibException("SAXException: " + e.getMessage());
		}

		// Set the schema
		validator.setXMLProperty("fixedSchema", schemadoc);
		try
		{
			// Validation errors are gathered in err rather than thrown, which is why the first
			// error index is checked afterwards.
			XMLElement copy = (XMLElement) elem.validateContent(validator, false);

			// Get the index of the first error
			int index = err.getFirstError();

			// Any index of zero or above is a failure.
			if (index >= 0)
			{
				String msg = err.getMessage(index);
				// Errors are flushed on both branches so that err holds nothing afterwards.
				err.flushErrors();
				System.out.println("XSD validation got error at index " + index);
				System.out.println(msg);
				throw new WLMLibException("XSD validation got first error: " + msg);
			}
			else
			{
				err.flushErrors();
			}
		}
		catch (XMLParseException pe)
		{
			System.out.println("XSD validation of schema failed due to XML parse exception" + pe);
			throw new WLMLibException("XSD validation of schema failed due to XML parse exception " + pe.getMessage());
		}
		catch (SAXException saxe)
		{
			System.out.println("XSD validation of schema failed due to SAX exception" + saxe);
			throw new WLMLibException("XSD validation of schema failed due to SAX exception " + saxe.getMessage());
		}
	}	
	
	static XMLElement objToElem(JAXBContext jc, Object obj) throws WLMLibException
	{
		Marshaller mar;
		try {
			mar = jc.createMarshaller();
		} catch (JAXBException e) {
			throw new WLMLibException("Can't create Marshaller:" + e.getMessage());
		}
		
		XMLElement elem;			
		try
		{
          	// The node is cast to XMLElement, so a marshaller returning another DOM implementation
          	// fails with ClassCastException.
          	elem = (XMLElement) mar.getNode(obj);
		} catch (JAXBException e) {
			throw new WLMLibException("Can't get DOM node: " + e.getMessage());
		}
		
		// Only element nodes can be validated or formatted, so other node types are rejected.
		if (elem.getNodeType() != Node.ELEMENT_NODE)
        {
        	throw new WLMLibException("xsdValidate called for non-element node");
        }
        
        return elem;
	}
	
	public static void formatXML(JAXBContext jc, Object obj) throws WLMLibException
	{
		XMLElement elem = objToElem(jc, obj);
		// Stripping first keeps an already formatted tree from getting a second layer of
		// indentation.
		stripWhiteSpace(elem);
		formatXML(elem, 0);
	}
	
	private static void formatXML(Node n, int level)
	{
		Document documentNode = n.getOwnerDocument();
		
		// Don't indent the root node itself
		if (n.getNodeType() == Node.DOCUMENT_NODE)
		{
			// The document node adds no indentation; formatting starts at its first child at level
			// 0.
			formatXML(n.getFirstChild(), 0);
			return;
		}
		
		// Construct an indent string
		StringBuffer indent = new StringBuffer("\n");
		
		// The indent is a newline plus four spaces per level, so level 2 gives a newline and eight
		// spaces.
		for (int i = 0; i < level; i++)
		{
			indent = indent.append("    ");
		}
		
		// If it has any children and the last one isn't text, enter a newline at the end
		Node lastChild = n.getLastChild();
		
		// A closing newline is added only when the last child is an element, so text-only content
		// keeps its closing tag on the same line.
		if (lastChild != null && lastChild.getNodeType() == Node.ELEMENT_NODE)
		{
			Node textNode = documentNode.createTextNode(indent.toString());
			n.appendChild(textNode);
		}
	
		// Children sit one level deeper than this node.
		indent = indent.append("    ");

		// For all of those children of type element, indent and then recurse
		for (Node child = n.getFirstChild(); child != null; child = child.getNextSibling())
		{
			if (child.getNodeType() == Node.ELEMENT_NODE)
			{
				Node textNode = documentNode.createTextNode(indent.toString());
				// Inserting before child does not disturb the loop, which continues from child's
				// next sibling.
				n.insertBefore(textNode, child);
				formatXML(child, level+1);
			}
			
		}
	}
	
	static boolean compareXML(WLMDocument d1, WLMDocument d2, WLMDocumentType docType) throws WLMLibException
	{
		WLMDocInfo di = WLMDocInfo.newInstance(docType);
		// The JAXB context comes from the document type's instance path, so both documents must be
		// of that type.
		JAXBContext jc = JAXBHelper.createJAXBContext(di.instancePath);
		
		XMLElement elem1 = objToElem(jc, d1.getRootNode());
		XMLElement elem2 = objToElem(jc, d2.getRootNode());
		stripWhiteSpace(elem1);
		stripWhiteSpace(elem2);
	
		boolean ret = compareXML(elem1, elem2);
		
		if (ret == false)
		{
			// On a mismatch, marshalToFile(null) is called on each document before false is
			// returned.
			d1.marshalToFile(null);
			d2.marshalToFile(null);
		}
		
		return ret;
	}	
	
	
	private static boolean isEqualNode(Node n1, Node n2)
	{
		if (!n1.getNodeName().equals(n2.getNodeName()))
		{
			return false;
		}

		// WLMPolicySet elements match on name alone; their attributes are not compared, though
		// compareXML still compares their children.
		if (n1.getNodeName().equals("WLMPolicySet"))
		{
			return true;
		}

		// Text nodes compare by value only.
		if (n1.getNodeName().equals("#text"))
		{
			if (!n1.getNodeValue().equals(n2.getNodeValue()))
			{
				return false;
			}
			
			return true;
		}
		
		NamedNodeMap m1 = n1.getAttributes();
		NamedNodeMap m2 = n2.getAttributes();
		
		if ((m1 == null && m2 != null) || (m1 != null && m2 == null))
			return false;
		
		if (m1 != null)
		{	
			// Equal counts plus each attribute of n1 found in n2 with the same value make the sets
			// equal; attribute order does not matter.
			if (m1.getLength() != m2.getLength())
			{
				System.out.println(n1.getNodeName()+n2.getNodeName());
				return false;
			}
		
			for (int i = 0; i < m1.getLength(); i++)
			{
				Node a1 = m1.item(i);
				Node a2 = m2.getNamedItem(a1.getNodeName());
				
				if (a2 == null)
				{
					return false;
				}
				
				if (!a1.getNodeValue().equals(a2.getNodeValue()))
				{
					return false;
				}
			}
		}
		
		return true;
	}
	
	private static boolean compareXML(Node n1, Node n2)
	{
		if (!isEqualNode(n1, n2))
		{
			return false;
		}

		Node c1 = n1.getFirstChild();
		Node c2 = n2.getFirstChild();
		
		// Children are compared pairwise in document order; n2 running out first means n1 has more
		// children.
		while (c1 != null)
		{
			if (c2 == null || !compareXML(c1, c2))
			{
				return false;
			}
			c1 = c1.getNextSibling();
			c2 = c2.getNextSibling();
		}
		
		// Leftover children in n2 also make the trees differ.
		return c2 == null;
	}

	static void stripWhiteSpace(Node n)
	{
		// Nodes are collected first and removed afterwards, because removing during the walk would
		// break the sibling traversal in findDeletions.
		ArrayList<Node> deletions = new ArrayList<Node>();
		
		if (n.getNodeType() == Node.DOCUMENT_NODE)
		{
			n = n.getFirstChild();
		}
				
		findDeletions(n, deletions);
		
		for (int i = 0; i < deletions.size(); i++)
		{
			Node child = (Node) deletions.get(i);
			Node parent = child.getParentNode();
			parent.removeChild(child);
		}
	}

	private static void findDeletions(Node n, ArrayList<Node> deletions)
	{
		for (Node child = n.getFirstChild(); child != null; child = child.getNextSibling())
		{
			if (child.getNodeType() == Node.TEXT_NODE)
			{
				String val = child.getNodeValue();
							
				// Empty and whitespace-only text nodes are both removed; text with any other
				// character is kept whole.
				if (val.trim().equals(""))
				{
					deletions.add(child);
				}
			}
			
			findDeletions(child, deletions);
		}
	}
	
	private static InputStream getXsdIs(String location)
	{
		InputStream is = null;
		
		try {
			ClassLoader loader = Thread.currentThread().getContextClassLoader();
			is = loader.getResourceAsStream(location);
		} catch (SecurityException se) {
			System.out
					.println("getXsdIs() failed due to security exception: "
							+ se);
		} catch (IllegalStateException ise) {
			System.out
					.println("getXsdIs() failed due to illegal state exception: "
							+ ise);
		}
		
		return is;
	}
}
