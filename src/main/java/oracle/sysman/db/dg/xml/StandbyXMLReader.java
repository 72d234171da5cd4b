/*
 * Parses an XML response, given as bytes, into a DOM document and interprets its root element.
 * parseDocFromByteArray parses the bytes and hands off to parseDoc, which picks by root name:
 * RESULT and VALUE are read into the reader's own status fields, while DRC, SITE, RESOURCE and
 * TABLE are wrapped in an XML doc object kept in m_XMLDoc. The status fields (error and warning
 * flags, value string, error text and error number) are shared state that each parse overwrites,
 * so callers read them through the getters after one parse and before the next.
 */
package oracle.sysman.db.dg.xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ResourceBundle;

import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.dg.util.VxxStandbyException;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLParseException;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class StandbyXMLReader {

    /**
     * Set by parseDocFromByteArray and read by parseDoc, so parseDoc needs a parsed document
     * first.
     */
    XMLDocument  	 m_doc = null;
    String			 m_docType;
    String			 m_strXMLValue;
    String			 m_strErrorText;
    StandbyXMLDoc		 m_XMLDoc = null;
    boolean			 m_bIsError = false;
    boolean			 m_bIsWarning = false;
    /**
     * Error number from the last MESSAGE read by parseError; it is reset to 0 there and carried in
     * the exception thrown for a FAILURE.
     */
    private int errorNum = 0;
    public StandbyXMLReader()
    {
		m_bIsWarning = false;
		m_bIsError = false;
		errorNum = 0;
    }

    public StandbyXMLReader(StandbyXMLDoc xmlDoc)
    {
		m_XMLDoc = xmlDoc;
		m_bIsWarning = false;
		m_bIsError = false;
		errorNum = 0;
    }

    public void clearPrevErrors()
    {
		m_bIsWarning = false;
		m_bIsError = false;
    }

    public boolean IsError()
    {
		return m_bIsError;
    }

    public boolean IsWarning()
    {
		return m_bIsWarning;
    }

    public void setWarning(boolean value)
    {
		m_bIsWarning = value;
    }

    public void setError(boolean value)
    {
		m_bIsError = value;
    }

    public void setValueErrorText(String value)
    {
		m_strErrorText = value;
    }

    /**
     * The warning flag is checked first, so with both flags set the result is WARNING rather than
     * FAILURE.
     */
    public String getSeverity()
    {
		if (m_bIsWarning)
    		return "WARNING";

		if (m_bIsError)
			return "FAILURE";

		return "SUCCESS";
    }

    public StandbyXMLDoc getXMLDoc()
    {
		return m_XMLDoc;
    }

    public String getValue()
    {
		return m_strXMLValue;
    }

    public String getValueErrorText()
    {
		return m_strErrorText;
    }

    public int getErrorNum()
    {

        return errorNum;
    }

    // Parses the response bytes into a document and dispatches on its type

    public void parseDocFromByteArray(byte[] outDocBytes, java.util.ResourceBundle bundle) throws VxxStandbyException, oracle.xml.parser.v2.XMLParseException, org.xml.sax.SAXException 
    {
			// Cleared up front so that a root type that builds no doc object (RESULT, VALUE or an
			// unknown name) leaves getXMLDoc returning null rather than the previous response's
			// doc.
			m_XMLDoc = null;
			oracle.xml.parser.v2.DOMParser parser = new oracle.xml.parser.v2.DOMParser();
			
			try
			{
					ByteArrayInputStream outDocStream = new ByteArrayInputStream(outDocBytes);
					if (StandbyUtil.logger.isInfoEnabled()) {
							// Decodes with the platform default charset only for the log line;
							// newlines become spaces so the whole response stays on one log line.
							String out = new String(outDocBytes);
							StandbyUtil.logger.info("Response: " + out.replace('\n', ' '));
					}

					// XMLParseException and SAXException from the parser reach the caller
					// unchanged; only IOException is wrapped below, with error number 0.
					parser.parse(outDocStream);
					m_doc = parser.getDocument();
				parseDoc(bundle);
			}
			catch (IOException e)
			{
					if (StandbyUtil.logger.isInfoEnabled())
						StandbyUtil.logger.info("StandbyXMLReader:parseDocFromByteArray: IOException");
			throw new VxxStandbyException(0,e.getMessage(),new String[]{});
			}
    }


    // parseDoc is used to determine of what type the doc is
    // then call the appropriate parseXXXDoc function

    protected void parseDoc(java.util.ResourceBundle bundle) throws VxxStandbyException
    {
		Node kvchild;
		kvchild = m_doc.getDocumentElement();

		// Skips non-element siblings; if no element is found the document counts as empty and is
		// rejected.
		while ((kvchild != null) && ((kvchild.getNodeType() != Node.ELEMENT_NODE))) {
		    kvchild = kvchild.getNextSibling();
		}

		if (kvchild == null) {
				if (StandbyUtil.logger.isInfoEnabled())
					StandbyUtil.logger.info("StandbyXMLReader:parseDoc: Null doc...");
			throw new VxxStandbyException(0,"Invalid document",new String[]{});
		}

		String docType = kvchild.getNodeName();

		// Resets the value and the error flag before dispatch; m_bIsWarning is not touched here,
		// while clearPrevErrors resets both flags.
		m_strXMLValue = "";
		m_bIsError = false;

		// Root names are matched exactly and case-sensitively; any other name returns without
		// setting a doc or a status.
		if (docType.equals("RESULT")) {
		    parseResultDoc((Element) kvchild);
		} else if (docType.equals("VALUE")) {
		    parseValueDoc((Element) kvchild);
		} else if (docType.equals("DRC")) {
		    m_XMLDoc = new ConfigXMLDoc((Element) kvchild);
		} else if (docType.equals("SITE")) {
		    m_XMLDoc = new DBXMLDoc((Element) kvchild);
		} else if (docType.equals ("RESOURCE")) {
		    m_XMLDoc = new InstanceXMLDoc((Element) kvchild);
		} else if (docType.equals("TABLE")) {
		    m_XMLDoc = new TableXMLDoc((Element) kvchild, bundle);
		}
	    }

    public void parseValueDoc(Element element)
    {
		NamedNodeMap nnm = element.getAttributes();

		// Without attributes m_strXMLValue stays the empty string set in parseDoc; a missing value
		// attribute also gives the empty string through getNamedItem.
		if (nnm == null)  return;

		getNamedItem("property_name",nnm);
		m_strXMLValue = getNamedItem("value",nnm);
    }

    public void parseResultDoc(Element element) throws VxxStandbyException
    {
    	Node msgchild = element.getFirstChild();
		while (msgchild != null) {
		    if (msgchild.getNodeType()== Node.ELEMENT_NODE)
		    {
				String objName = msgchild.getNodeName();
				// The first status element inside a MESSAGE decides the outcome: SUCCESS and
				// WARNING return and FAILURE throws, so no later MESSAGE is read after one of
				// them.
				if (objName.equals("MESSAGE")) {
				    Node typechild = msgchild.getFirstChild();
				    while (typechild != null) { //process message...
						if (typechild.getNodeType()==Node.ELEMENT_NODE) {
						    String typeName = typechild.getNodeName();
						    // Every element child's name is stored, so a MESSAGE with no known
						    // status leaves the name of its last element child here.
						    m_strXMLValue = typeName;

						    if (typeName.equals("SUCCESS")) {
								m_bIsError = false;  
								m_bIsWarning = false;
								return;
						    } else if (typeName.equals("WARNING")) { 
								m_bIsWarning = true;
								// parseError is given the whole MESSAGE element, so the text of
								// every FAILURE and WARNING child in it is gathered, not just this
								// one.
								StringBuffer errors = parseError((Element) msgchild);
								if (StandbyUtil.logger.isInfoEnabled())
									StandbyUtil.logger.info("StandbyXMLReader:parseResultDoc: found warning: " + errors);
								m_strErrorText = errors.toString();
							return;								 
						    } else if (typeName.equals("FAILURE")) {
								m_bIsError = true;
						
								StringBuffer errors = parseError((Element) msgchild);
								if (StandbyUtil.logger.isInfoEnabled())
									StandbyUtil.logger.info("StandbyXMLReader:parseResultDoc: found error: " + errors);
								m_strErrorText = errors.toString();
						
								// The flag and the error text are set before throwing, so a caller
								// that catches the exception can still read getSeverity and
								// getValueErrorText.
								throw new VxxStandbyException(errorNum,errors.toString(),new String[]{});
						    }
						}
						typechild = typechild.getNextSibling();
				    } //while
				} //Message
		    } //ELEMENT_NODE
		    msgchild = msgchild.getNextSibling();
		} //while (msgchild...)
    } //parseResultDoc


    /**
     * parseError collects the error texts of the <FAILURE> and <WARNING>
     * children of a <MESSAGE> element in a RESULT doc, one per line, and
     * records the error number.
     *
     * @param messElement the <MESSAGE> Element
     * @return the collected error messages
     */
    private StringBuffer parseError(Element messElement) {
    	StringBuffer errors = new StringBuffer();
    	errorNum = 0;
		Node errchild = messElement.getFirstChild();
		while (errchild != null) {
		    // Text and other non-element children have names such as #text and fail the name
		    // check, so they are skipped.
		    String errName = errchild.getNodeName();
		    if (errName.equals("FAILURE") || errName.equals("WARNING")) {
				// get supplementary error information
				NamedNodeMap nnm = errchild.getAttributes();
				if (nnm != null) {
				    // A missing or non-numeric error_num gives "" or bad input; the parse
				    // exception is swallowed and errorNum keeps the value from an earlier child of
				    // this message, or 0. When several children carry numbers, the last one wins.
				    String data = getNamedItem("error_num",nnm);
				    try {
						errorNum = Integer.parseInt(data);
				    } catch (Exception e) {
				    }
				}

				Node datachild = errchild.getFirstChild();
				while (datachild != null) { 
				    String errText = datachild.getNodeName();
	    			if (errText.equals("ERROR_TEXT")) { 
	        			NodeList childNodes = datachild.getChildNodes();
	        			for (int i=0; i < childNodes.getLength(); i++) {
	            			Node node = childNodes.item(i);
		            		// Only TEXT_NODE children count, so CDATA sections inside ERROR_TEXT
		            		// are left out; each piece is trimmed and joined by newlines, e.g. "
		            		// disk full " and "retry" give "disk full\nretry".
		            		if (node.getNodeType() == Node.TEXT_NODE) {
	                    		String data = node.getNodeValue().trim();
	                    		if (errors.length() > 0)
		                    		errors.append("\n");
	                    		errors.append(data);
		            		}
	            		}
	       		 	}
		    		datachild = datachild.getNextSibling();
				} // while (datachild...)
			} // if errName.equals...
		    errchild = errchild.getNextSibling();
		} //while (errchild...)
	    return errors;
    }

    //getNamedItem gets an item from the NamedNodeMap nnm given an item string
    private String getNamedItem(String item, NamedNodeMap map)
    {
		// Gives the attribute value, or the empty string when the attribute is absent, so callers
		// never get null for a missing attribute.
		Node node = map.getNamedItem(item);
		if (node != null)
		    return node.getNodeValue();
		else {
			if (StandbyUtil.logger.isInfoEnabled())
				StandbyUtil.logger.info("StandbyXMLReader:getNamedItem: Item " + item + " not found");
		}
		return "";
    }

} //class StandbyXMLReader
