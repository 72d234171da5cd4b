package oracle.sysman.has.util;

import java.io.StringReader;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.has.CRSEntity;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class is to parse the attributes in XML format into a  CRSEntity
 * object. This object will be used for server communication.
 *
 */
public class SAXHasXMLParser extends DefaultHandler
{
	private static final Logger s_log = Logger.getLogger(SAXHasXMLParser.class.getName());

    /** XML Contents **/
    private String m_xmlContent = null;

    /** handle to the bundle associated with the has locale */
    protected ResourceBundle m_hasBundle;

    /** Holds the object created so far */
    protected CRSEntity m_currentCRSEntity = null;

    /** holds any errors reported while processing xml */
    protected Hashtable m_errors;

    /* Any Special Name that we want to treat differenty */
    protected HashSet<String> specialNames;

    /** Any Special Name that we want to omit from processing */
    protected HashSet<String> omitNames;

    /* Temporary variables to hold value */
    String propName = null, propValue = null, propEditable = null, propMandatory = null, propType = null;
    String currentString = null;

    public SAXHasXMLParser(String xmlContent, Hashtable errors, ResourceBundle hasBundle)
    {
        m_xmlContent = xmlContent;
        m_errors = errors;
        m_hasBundle = hasBundle;
    }

    /**
     * Read and parse the input document. Create Resource objects as instructed 
     * in the method verifyAndCreateEntity(). 
     */
    public void readAndParse()
    {
        // IF the xmlContents not a valid string, then return a null document
        if(!HASUtil.isProperString(m_xmlContent))
        {
            return;
        }

        // The input is trimmed first, so leading whitespace is not reported as stray characters
        // before the prolog.
        m_xmlContent = m_xmlContent.trim();

        // strip any characters in front of the prolog
        int index = -1;
        // An index greater than 0 means text before the first '<'; that text is logged and cut off
        // so the parser starts at markup. For example, "xx<a/>" becomes "<a/>".
        if ((index = m_xmlContent.indexOf("<")) > 0) {
        	s_log.severe("Prolog has leading characters" +  m_xmlContent.substring(0, index),
        			new Object[]{});
          m_xmlContent = m_xmlContent.substring(index);
        }

        try
        {
            // SAX Parsing
            SAXParserFactory factory = SAXParserFactory.newInstance();
            try
            {
                // External entities are disabled just as in the DOM parser; an unsupported feature
                // is ignored rather than stopping the parse.
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            }
            catch (Exception fe)
            {
                // keep the parser defaults when these features are not supported
            }

            SAXParser saxParser = factory.newSAXParser();
            // This object is the handler, so all per-element state lives in instance fields and
            // one instance must not parse two documents at once.
            saxParser.parse(new InputSource(new StringReader(m_xmlContent)), this);
        } catch (Exception e)
        {
        	s_log.severe("Error parsing xml document",new Object[]{});
        	s_log.severe("==========================",new Object[]{});
        	s_log.severe(m_xmlContent,new Object[]{});
        	s_log.severe("==========================",new Object[]{});
        	s_log.severe(e.toString(),e);
        }
    }

    @Override
    public void startDocument () throws SAXException
    {
    }

    @Override
    public void endDocument () throws SAXException
    {
    }

    @Override
    public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException
    {
        if("entity".equals(qName))
        {
            verifyAndCreateEntity(atts);
        }
        else
        {
            // Any element other than entity resets the text buffer, so only text directly inside
            // the innermost open element is collected.
            currentString = new String();
        }
    }

    @Override
    public void endElement(String namespaceURI, String localName, String qName) throws SAXException
    {
        if(currentString != null)
            currentString = currentString.trim();
        if("name".equals(qName))
        {
            //Property name has ended, so lets capture it.
            propName = currentString;
        }
        else if("value".equals(qName) && useValue())
        {
            //Value has ended, so let capture it.
            propValue = currentString;
        }
        else if("type".equals(qName))
        {
            //Type has ended, captures as it may be useful as well.
            propType = currentString;
        }
        else if("editable".equals(qName))
        {
            propEditable = currentString;
        }
        else if("mandatory".equals(qName))
        {
            propMandatory = currentString;
        }
        else if("default_value".equals(qName) && !useValue())
        {
            //Default value has ended, so value has ended and should be captured.
            propValue = currentString;
        }
        //Ensure we process the attributes if we have captured them all
        else if("attribute".equals(qName))
        {
            // At this point name, value and the other pieces of the property must already be
            // captured. They are cleared afterwards, so an attribute that omits one does not reuse
            // the previous attribute's value.
            processAttribute();
            propName = propValue = propEditable = propMandatory = propType = null;
        }
        else if("entity".equals(qName))
        {
            //Entity has ended, so stop attaching attributes to it.

            m_currentCRSEntity = null;
        }

        // Clearing the buffer on every end tag keeps text from one element out of the next.
        currentString = null;
    }

	public boolean useValue() {
		return true;
	}

    /** This method is called at the end of an XML attribution tag,
     *
     */
    public void processAttribute()
    {
        String javaFieldName = null;
        try
        {
            // Lets extract the accessor field
            Class c = m_currentCRSEntity.getClass();

            //Lets obtain the Named attribute
            javaFieldName = HASUtil.convertCRSNameToJavaNameField(propName);

            //Check whether current item should be omitted or not.
            if(omitNames != null && omitNames.contains(propName))
            {
                return; //don't do anything
            }

            /* Check whether we can process as part of generic logic or check the special names list for
             * any special handling
             */
            if(specialNames != null && specialNames.contains(propName))
            {
                handleCustomField(m_currentCRSEntity, javaFieldName, propValue, propEditable,propMandatory, propName);
            }
            else
            {
                //lets obtain the correct field
                Field field = c.getField(javaFieldName);
                // field is obtained.

                // Lets check the type and obtain the correct stuff
                Class fieldType = field.getType();
                // field.set receives a String for String fields and a converted wrapper value for
                // primitive fields.
                if( fieldType == String.class ||
                        fieldType == Integer.TYPE ||
                        fieldType == Boolean.TYPE ||
                        fieldType == Float.TYPE ||
                        fieldType == Long.TYPE ||
                        fieldType == Double.TYPE ||
                        fieldType == Character.TYPE ||
                        fieldType == Short.TYPE)
                {
                    // Primitive data types are set by passing the matching wrapper to the set method
                    field.set(m_currentCRSEntity, toPrimitiveValue(fieldType, propValue));
                }
                else if(fieldType == Integer.class)   // need to do a conversion
                {
                    try
                    {
                        // A value that is not a number falls back to 1 instead of leaving the
                        // field unset.
                        field.set(m_currentCRSEntity, Integer.valueOf(propValue));
                    }
                    catch(NumberFormatException ne)
                    {
                        // Let keep going with the default value of 1
                        field.set(m_currentCRSEntity, new Integer(1));
                        HASUtil.debug("NumberFormatException : "+ne.getMessage());
                        ne.printStackTrace();
                        HASUtil.error("XML Contents:\n"+m_xmlContent);
                    }
                }
                else
                {
                    /* Check if this needs any custom treatment */
                    handleCustomField(m_currentCRSEntity, javaFieldName, propValue, propEditable, propMandatory, propName);
                }
            }
        }
        catch (NoSuchFieldException nff)
        {
         //check if its a compund attribute

            // Lets check if its a xxx@yyy format

            if(propName.indexOf('@')>0)
                handlePerX(m_currentCRSEntity, javaFieldName, propName, propValue);
            else
                handleUserDefinedAttrs(m_currentCRSEntity, propName, propValue, propEditable, propMandatory, propType);
        }
        catch (IllegalAccessException ie)
        {
            HASUtil.debug("IllegalAccessException : "+ie.getMessage());
            ie.printStackTrace();
            HASUtil.error("XML Contents:\n"+m_xmlContent);
        }
        catch (IllegalArgumentException iae)
        {
            // The message text says IllegalAccessException even though this branch handles
            // IllegalArgumentException.
            HASUtil.debug("IllegalAccessException : "+iae.getMessage());
            iae.printStackTrace();
            HASUtil.error("XML Contents:\n"+m_xmlContent);
        }
        catch(Exception e)
        {
            HASUtil.error("ProcessAttribute : "+e.toString());
        }
    }

    @Override
    public void characters(char ch[], int start, int length) throws SAXException
    {
        if(currentString == null)
            currentString = new String();

        // Chunks are appended as they are; the whole text is trimmed when the element ends.
        this.currentString += new String(ch, start, length);
    }

    private static Object toPrimitiveValue(Class fieldType, String value)
    {
        if(fieldType == Integer.TYPE) return Integer.valueOf(value);
        if(fieldType == Boolean.TYPE) return Boolean.valueOf(value);
        if(fieldType == Float.TYPE) return Float.valueOf(value);
        if(fieldType == Long.TYPE) return Long.valueOf(value);
        if(fieldType == Double.TYPE) return Double.valueOf(value);
        if(fieldType == Short.TYPE) return Short.valueOf(value);
        if(fieldType == Character.TYPE) return Character.valueOf(value.charAt(0));
        return value;
    }

    /** 
     * Subclass can implement this method to perform specific actions when
     * an "entity" tag is found. Implementing class can for e.g. create 
     * object specific to the entity type
     * 
     * This class does nothing
     */
    public void verifyAndCreateEntity(Attributes atts)
    {

    }

    /**
     * Subclass(es) needs to override this method to handle the "@" 
     * attribute name. Default implementation does nothing
     */
    protected void handlePerX(Object crsEntity, String javaFieldName, String propName, String propValue)
    {
    }

    /**
     * Subclass can override this method to perform any custom action based 
     * on the attribute. Default implementation does nothing
     * 
     */
    protected void handleCustomField(Object crsEntity, String propName, String propValue, String editable, String mandatory, String originalPropName)
    {
    }


    /**
     * Override this method to handle user-defined attributes.
     * Default implementation does nothing.
     * 
     */
    protected void handleUserDefinedAttrs(Object crsEntity, String propName, String propValue, String editable, String mandatory, String type)
    {
    }
}
