/*
 * Parses a response XML string with the Oracle DOM parser and reads each entity under
 * /result/body/entities/entity. It takes the trimmed text of the entity's opcode code and message,
 * and collects the message as an error whenever the code is not "0". The INFO and ERROR vectors
 * are shared with the caller through the responses table. Parse and XPath failures are recorded in
 * the inherited m_errors table instead of being thrown.
 */
package oracle.sysman.has.util;

import java.io.StringReader;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.has.resources.Resource;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XSLException;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * <p>
 * This class is to parse the attributes in XML format into a  CRSEntity
 * object. This object will be used for server communication.
 * 
 */
public class ResourcesXMLParser extends ResourceTypesXMLParser
{

    public ResourcesXMLParser (String xmlContent,Hashtable errors,ResourceBundle hasBundle)
    {
        super(xmlContent,errors,hasBundle);
    }
    
    /**
     * Iterates through the responses and obtains the output messages
     */
    public void populateResponseData(Hashtable <String, Vector<String>> responses)
    {
        getDocument();
        
        // An existing vector from the table is reused, so new messages are appended after any
        // earlier ones; otherwise a fresh empty vector is used.
        java.util.Vector<String> infoResults = responses.get("INFO") != null ? responses.get("INFO") : new Vector<String>();
        java.util.Vector<String> errorResults = responses.get("ERROR")!= null ? responses.get("ERROR") : new Vector<String>();
        XMLDocument xmlDoc = null;
        
        try
        {
            DOMParser parser = new DOMParser();
            // If this parse fails, the error is recorded in m_errors and no responses are read.
            parser.parse(new InputSource (new StringReader(m_xmlContent)));
            xmlDoc = parser.getDocument(); 
        }
        catch (Exception e)
        {
            e.printStackTrace();
            m_errors.put("messageType","error");
            m_errors.put(m_hasBundle.getString("XML_PARSING_ERROR"),e.toString());
            return;
        }
        try
        {
            String xpathCode = null;
            String xpathMessage = null;
            String code = null, message = null;
            Resource.CardinalityInfo ci = null;
            List<Resource.CardinalityInfo> cardinalResources = null;
            NodeList indexNodeList = null;
            String entities = "/result/body/entities/entity";
            NodeList list = xmlDoc.selectNodes(entities);
            int nodePos = 0;
            int noOfNodes = list.getLength();
            for(int i = 0; i < noOfNodes; i++)
            {
                Node nodeResource = list.item(i);
                getAttribValue(nodeResource,"entity_name");
                // XPath positions start at 1, so loop index 0 maps to entity[1].
                nodePos = i+1;
                xpathCode = "/result/body/entities/entity["+nodePos+"]/opcode/code";
                xpathMessage = "/result/body/entities/entity["+nodePos+"]/opcode/message";
                Node tmpNode = null;
                // selectSingleNode returns null when an entity has no opcode/code element, in
                // which case the code is treated as missing.
                tmpNode = xmlDoc.selectSingleNode(xpathCode);
                // The text is read from the element's first child; an element with no child node
                // yields a null value.
                tmpNode = tmpNode != null ? tmpNode.getFirstChild() : null;
                code = tmpNode != null ? tmpNode.getNodeValue().trim() : null;
                tmpNode = xmlDoc.selectSingleNode(xpathMessage);
                tmpNode = tmpNode != null ? tmpNode.getFirstChild() : null;
                message = tmpNode != null ? tmpNode.getNodeValue().trim() : null;
                // Any code other than "0", including a missing one (null), adds the message, and
                // that message may itself be null. For example, code "1" with message "failed"
                // adds "failed".
                if(!("0".equals(code)))
                    errorResults.add(message);
            }
            // Nothing here adds to infoResults, so this only puts back a list that was already
            // present and non-empty.
            if(!infoResults.isEmpty())
                responses.put("INFO",infoResults);
            if(!errorResults.isEmpty())
                responses.put("ERROR",errorResults);
        }
        catch(XSLException xe)
        {
            // An XPath failure stops the loop, and messages added before it stay in errorResults.
            m_errors.put("messageType","error");
            m_errors.put(m_hasBundle.getString("XML_PARSING_ERROR"),xe.getMessage());
        }
    }
}
