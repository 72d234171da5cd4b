/*
 * Converts WLM XML documents to and from the generated JAXB classes, one package per schema type.
 * Every public method first calls getJctx, which uses getInstPathFromType to turn a WLMSchemaType
 * into a package name and builds a context over that package. From there the context unmarshals
 * text in toObj, marshals to text in toStringWithFormatOption, or hands out a marshaller or a DOM
 * node. The string overload of toStringWithFormatOption chains toObj and the object overload, so
 * one call parses a document and re-emits it formatted or compacted. No state is kept between
 * calls.
 */
package oracle.wlm.util;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.Charset;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

import org.w3c.dom.Node;

/**
 * Static helpers for converting between WLM XML documents and JAXB objects. A fresh JAXBContext is
 * built for every call.
 */
public class WLMSchemaHelper
{
    // WLM Schema locations
    public static enum WLMSchemaLocation
    {
        /**
         * Each location is a slash-separated resource path to a schema file, returned as-is by
         * value().
         */
        CLASSIFIERSET        ("oracle/wlm/schemas/classifierset/WLMClassifierSet.xsd"),
        ENTITY               ("oracle/wlm/schemas/entity/WLMEntity.xsd"),
        HISTDATA             ("oracle/wlm/schemas/histdata/WLMHistData.xsd"),
        HISTDATA_KEY         ("oracle/wlm/schemas/histdata/WLMHistDatakey.xsd"),
        METRICS              ("oracle/wlm/schemas/metrics/WLMMetrics.xsd"),
        POLICYSET            ("oracle/wlm/schemas/policyset/WLMPolicySet.xsd"),
        POLICYSET_KEY        ("oracle/wlm/schemas/policyset/WLMPolicySetkey.xsd"),
        RECOMMENDATIONS      ("oracle/wlm/schemas/recommendations/Recommendations.xsd"),
        RESALLOCATION_INPUT  ("oracle/wlm/schemas/resallocationinput/RescAlloc_Input.xsd"),
        RESALLOCATION_SET    ("oracle/wlm/schemas/resallocationset/RescAllocSet.xsd"),
        STATUS               ("oracle/wlm/schemas/status/WLMStatus.xsd"),
        WHATIF_INPUT         ("oracle/wlm/schemas/whatifinput/WhatIf_Input.xsd"),
        WHATIF_OUTPUT        ("oracle/wlm/schemas/whatifoutput/WhatIf_Output.xsd"),
        WLM_COMMON           ("oracle/wlm/schemas/wlmcommon/WLM_Common.xsd");

        private String m_WLMSchemaLocation;

        WLMSchemaLocation(String value)
        {
            this.m_WLMSchemaLocation = value;
        }

        public String value()
        {
            return this.m_WLMSchemaLocation;
        }
    }

    // WLM Schema types
    public static enum WLMSchemaType
    {
        /**
         * The values are display labels, not package names; WLMPolicySetValidator passes
         * POLICYSET's label into its exception message arguments. HISTDATA_KEY and POLICYSET_KEY
         * have a location but no matching type here.
         */
        CLASSIFIERSET        ("Classifier Set"),
        ENTITY               ("Entity"),
        HISTDATA             ("Historical Data"),
        METRICS              ("Metrics"),
        POLICYSET            ("Policy Set"),
        RECOMMENDATIONS      ("Recommendations"),
        RESALLOCATION_INPUT  ("Resource Allocation Input"),
        RESALLOCATION_SET    ("Resource Allocation Set"),
        STATUS               ("Status"),
        WHATIF_INPUT         ("WhatIf Input"),
        WHATIF_OUTPUT        ("WhatIf Output"),
        WLM_COMMON           ("WLM Common");
        
        private String  m_WLMSchemaType;
        
        WLMSchemaType (String value)
        {
            this.m_WLMSchemaType = value;
        }

        public String value()
        {
            return this.m_WLMSchemaType;
        }
    }
    
    /**
     * Returns the JAXB context path (package name) for the given schema type.
     */
    private static String getInstPathFromType(WLMSchemaType type)
    {
        // Each of the twelve WLMSchemaType constants has a case, so null is returned only for a
        // constant added without one. A null type throws NullPointerException at the switch.
        String instPath = null;
        
        switch(type)
        {
        case CLASSIFIERSET:
        {
            // Each package name is the directory of the matching WLMSchemaLocation path with
            // slashes turned into dots, e.g. oracle/wlm/schemas/classifierset becomes
            // oracle.wlm.schemas.classifierset.
            instPath = "oracle.wlm.schemas.classifierset";
            break;
        }
        case ENTITY:
        {
            instPath = "oracle.wlm.schemas.entity";
            break;
        }
        case HISTDATA:
        {
            instPath = "oracle.wlm.schemas.histdata";
            break;
        }
        case METRICS:
        {
            instPath = "oracle.wlm.schemas.metrics";
            break;
        }
        case POLICYSET:
        {
            instPath = "oracle.wlm.schemas.policyset";
            break;
        }
        case RECOMMENDATIONS:
        {
            instPath = "oracle.wlm.schemas.recommendations";
            break;
        }
        case RESALLOCATION_INPUT:
        {
            instPath = "oracle.wlm.schemas.resallocationinput";
            break;
        }
        case RESALLOCATION_SET:
        {
            instPath = "oracle.wlm.schemas.resallocationset";
            break;
        }
        case STATUS:
        {
            instPath = "oracle.wlm.schemas.status";
            break;
        }
        case WHATIF_INPUT:
        {
            instPath = "oracle.wlm.schemas.whatifinput";
            break;
        }
        case WHATIF_OUTPUT:
        {
            instPath = "oracle.wlm.schemas.whatifoutput";
            break;
        }
        case WLM_COMMON:
        {
            instPath = "oracle.wlm.schemas.wlmcommon";
            break;
        }
        default:
        {
            break;
        }
        }
        
        return instPath;
    }
    
    /**
     * The result is typed Object, so callers cast it to the root class of the package chosen by
     * type. Malformed or non-matching XML surfaces as JAXBException.
     */
    public static Object toObj(WLMSchemaType type, String marshalledDoc)
        throws JAXBException
    {
        JAXBContext jctx = getJctx(type);
        
        Unmarshaller umx = jctx.createUnmarshaller();
        // The document is read as characters, so no charset conversion is involved.
        return umx.unmarshal(new StringReader(marshalledDoc));
    }

    /**
     * Callers wanting compact single-line output use toStringWithFormatOption with false instead.
     */
    public static String toString(WLMSchemaType type, Object obj)
        throws JAXBException
    {
        // Default:  pretty formatted output
        return toStringWithFormatOption(type, obj, true);
    }
    
    private static String toStringWithFormatOption(WLMSchemaType type, 
                                                   Object obj, 
                                                   boolean format) throws JAXBException 
    {
        JAXBContext jctx = getJctx(type);

        Marshaller mx = jctx.createMarshaller();
        // With false the marshaller still writes line breaks between some elements, which is why
        // the compacting loop below is still needed.
        mx.setProperty (javax.xml.bind.Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.valueOf(format));

        // Marshalling goes to bytes rather than a StringWriter, so the text has to be decoded
        // afterwards.
        ByteArrayOutputStream osx = new ByteArrayOutputStream();
        mx.marshal(obj, osx);        
        // Decoded as UTF-8, the marshaller's default output encoding.
        String retString = new String(osx.toByteArray(), Charset.forName("UTF-8"));
        
        try
        {
            // If we want unformatted xml then we remove all the string prefixes, suffixes,
            // line separators, etc
            if (!format)
            {
                StringReader sr = new StringReader(retString);
                BufferedReader bReader = new BufferedReader(sr);
                StringBuilder sb = new StringBuilder();
                // This starting value is never read; readLine overwrites it before the first use.
                String line = new String();
    
    
                // Lines are trimmed and blank lines are dropped, so whitespace at the start or end
                // of multi-line text content is lost as well, not just indentation.
                while((line = bReader.readLine()) != null)
                {
                    line = line.trim();
    
                    // Blank lines between elements are skipped, so nothing is appended for them.
                    if (line.length() > 0)
                    {
                        sb.append(line);
                    }
                }
                // Closing the BufferedReader would also close the StringReader; both are
                // in-memory, so the order has no effect on the result.
                sr.close();
                bReader.close();
                retString = sb.toString();
            }
    
            // Closing a ByteArrayOutputStream has no effect; the bytes were already copied into
            // retString.
            osx.close();
            return retString;
        }
        catch (IOException ioe)
        {
            // Reading from an in-memory StringReader should not fail in practice, so the checked
            // IOException is wrapped instead of declared.
            throw new RuntimeException(ioe);
        }
    }    

    
    /**
     * Round-trips the document through unmarshal and marshal, so only content the JAXB classes
     * model survives.
     */
    public static String toStringWithFormatOption(WLMSchemaType type, 
                                                  String document, 
                                                  boolean format) throws JAXBException 
    {
        Object obj = toObj(type, document);
        return toStringWithFormatOption (type, obj, format);
    }

    
    /**
     * The returned marshaller has default properties; unlike toString, formatted output is not
     * switched on.
     */
    public static Marshaller getMarshaller(WLMSchemaType type)
        throws JAXBException
    {
        JAXBContext jctx = getJctx(type);        
        return jctx.createMarshaller();
    }

    /**
     * Marshaller.getNode is an optional JAXB operation, so a provider that lacks it throws
     * UnsupportedOperationException here instead of returning a node.
     */
    public static Node getXMLNode(WLMSchemaType type, Object obj)
    throws JAXBException
    {
        JAXBContext jctx = getJctx(type);        
        Marshaller mx = jctx.createMarshaller();
        return mx.getNode(obj);
    }
    
    
    /**
     * Public so callers can build one context and create several marshallers or unmarshallers from
     * it, instead of paying for a new context per call as the other helpers do.
     */
    public static JAXBContext getJctx(WLMSchemaType type)
        throws JAXBException
    {
        String instPath = getInstPathFromType(type);
        // Using this class's loader keeps the generated classes found in containers where the
        // thread context loader cannot see them.
        ClassLoader loader = WLMSchemaType.class.getClassLoader();
        return JAXBContext.newInstance(instPath, loader);        
    }
}
