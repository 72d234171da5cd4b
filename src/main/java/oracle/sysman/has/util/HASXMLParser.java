package oracle.sysman.has.util;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * <p>
 * This class is the base class to parse XML.
 * XML strings are parsed using DOM Parser.
 * 
 */
public abstract class HASXMLParser
{
    /** Document Object **/
    private Document m_document;

    /** XML Contents **/
    protected String m_xmlContent = null;

    /** holds any errors reported while processing xml */
    protected Hashtable m_errors = null;
    
    /** handle to the bundle associated with the has locale */
    protected ResourceBundle m_hasBundle = null;

    /** Any Special Name that we want to treat differently */
    protected HashSet<String> specialNames;
    
    /**
     * Creates a parser for the given xml contents
     */
    public HASXMLParser (String xmlContent,Hashtable errors,ResourceBundle hasBundle)
    {
        m_xmlContent = xmlContent;
        m_errors = errors;
        m_hasBundle = hasBundle;
    }

    /**
     * This method is used to construct a DOM document
     */
    public void buildDOM ()
    {
        // Any exception from the factory, the builder or the parse is caught below and recorded in
        // m_errors, so callers check getErrors() rather than expecting a throw.
        try
        {
            DocumentBuilderFactory dfactory = DocumentBuilderFactory.newInstance ();
            try
            {
                // Turning off external general and parameter entities keeps the parser from
                // fetching outside content named in the document.
                dfactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                dfactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            }
            catch (ParserConfigurationException fe)
            {
                // keep the parser defaults when these features are not supported
            }

            // The builder is created before the content check, so a configuration failure is
            // reported even when there is nothing to parse.
            DocumentBuilder builder = dfactory.newDocumentBuilder ();
            
            // IF the xmlContents not a valid string, then return a null document
            if(!HASUtil.isProperString(m_xmlContent))
                return;
            // The string is parsed as characters, so an encoding declared in the prolog does not
            // change how it is read. When parsing fails, m_document keeps its
            // previous value, which is null on first use.
            m_document = builder.parse (new InputSource (new StringReader (m_xmlContent)));
        }
        catch (ParserConfigurationException pe)
        {
            HASUtil.debug("ParseConfigurationException : "+pe.getMessage());
            // Each failure writes the same two keys, so a later failure replaces the message from
            // an earlier one in the shared table.
            m_errors.put("messageType","error");
            m_errors.put(m_hasBundle.getString("XML_PARSING_ERROR"),pe.getMessage());
            pe.printStackTrace();
            HASUtil.error("XML Contents:\n"+m_xmlContent);
        }
        catch (SAXException se)
        {
            HASUtil.debug("SAX Exception : "+se.getMessage());
            m_errors.put("messageType","error");
            m_errors.put(m_hasBundle.getString("XML_PARSING_ERROR"),se.getMessage());
            se.printStackTrace();
            HASUtil.error("XML Contents:\n"+m_xmlContent);
        }
        catch (IOException io)
        {
            HASUtil.debug("IO Exception : "+io.getMessage());
            m_errors.put("messageType","error");
            m_errors.put(m_hasBundle.getString("XML_PARSING_ERROR"),io.getMessage());
            io.printStackTrace();
            HASUtil.error("XML Contents:\n"+m_xmlContent);
        }
    }

    /**
     * Returns the table supplied by the caller, which this class fills in place.
     */
    public Hashtable getErrors()
    {
      return m_errors;
    }

    /**
     * This method returns the xml contents that are being parsed
     */
    public String getXMLContents()
    {
        return m_xmlContent;
    }

    /** 
     * This method returns the Document object.
     * @return Document Document object.
     */
    public Document getDocument()
    {
        // Returns null until buildDOM has parsed non-empty content successfully.
        return m_document;
    }

    /**
     * Return the value of the specified attribute for the given node
     */
    public String getAttribValue(Node n,String strAttrib)
    {
        // getAttributes returns null for nodes that are not elements, so that case is checked
        // before the lookup.
        NamedNodeMap attribList = n.getAttributes();
        Node nEType = null;
        
        if(attribList != null)
            nEType = attribList.getNamedItem(strAttrib);
        
        // A missing attribute gives "" instead of null, so callers cannot tell it apart from an
        // empty value.
        return nEType == null ? "" : nEType.getNodeValue();
    }
    

}
