package oracle.sysman.db.dbreplay.pojo.utility;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.URL;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.validation.Schema;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * XML helpers of the database replay pages and verbs: XML text to DOM and back, and DOM to the
 * JAXB-bound objects of the replay documents and back, optionally validated against a schema.
 * Documents with a DOCTYPE are refused, so no external entity is ever resolved.
 */
public class XMLUtil
{
  private static final ConcurrentHashMap<Class<?>, JAXBContext> s_contexts =
    new ConcurrentHashMap<Class<?>, JAXBContext>();

  private XMLUtil()
  {
  }

  /** Failure to read, validate, bind or write an XML document. */
  public static class XMLConversionException extends Exception
  {
    private static final long serialVersionUID = 1L;

    public XMLConversionException(String message)
    {
      super(message);
    }

    public XMLConversionException(String message, Throwable cause)
    {
      super(message, cause);
    }

    public XMLConversionException(Throwable cause)
    {
      super(cause);
    }
  }

  /**
   * The URL of a schema on the class path, e.g. /oracle/sysman/db/dbreplay/pojo/xml/schema/replay.xsd.
   *
   * @throws XMLConversionException when there is no such resource
   */
  public static URL getSchemaURL(String resourcePath) throws XMLConversionException
  {
    URL url = XMLUtil.class.getResource(resourcePath);
    if (url == null)
    {
      throw new XMLConversionException("Schema not found: " + resourcePath);
    }
    return url;
  }

  /**
   * Parses XML text (namespace aware) and returns its root element, after validating the document
   * against the schema when one is given.
   */
  public static Element convertStringToDOM(String xml, Schema schema) throws XMLConversionException
  {
    if (xml == null)
    {
      throw new XMLConversionException("No XML text given");
    }
    Document doc;
    try
    {
      DocumentBuilder builder = newDocumentBuilderFactory().newDocumentBuilder();
      builder.setErrorHandler(null);
      doc = builder.parse(new InputSource(new StringReader(xml)));
      if (schema != null)
      {
        schema.newValidator().validate(new DOMSource(doc));
      }
    }
    catch (ParserConfigurationException e)
    {
      throw new XMLConversionException(e.getMessage(), e);
    }
    catch (SAXException e)
    {
      throw new XMLConversionException(e.getMessage(), e);
    }
    catch (IOException e)
    {
      throw new XMLConversionException(e.getMessage(), e);
    }
    return doc.getDocumentElement();
  }

  /** Binds an element to an object of the given JAXB class, validating it against the schema when one is given. */
  public static Object convertDOMToObject(Element element, Class<?> cls, Schema schema) throws XMLConversionException
  {
    try
    {
      Unmarshaller unmarshaller = getContext(cls).createUnmarshaller();
      if (schema != null)
      {
        unmarshaller.setSchema(schema);
      }
      return unmarshaller.unmarshal(element, cls).getValue();
    }
    catch (JAXBException e)
    {
      throw new XMLConversionException(describe(e), e);
    }
  }

  /** Writes a JAXB-bound object (of a class with a root element) as a DOM tree; returns its root element. */
  public static Element convertObjectToDOM(Object object) throws XMLConversionException
  {
    if (object == null)
    {
      throw new XMLConversionException("No object given");
    }
    try
    {
      Document doc = newDocumentBuilderFactory().newDocumentBuilder().newDocument();
      Marshaller marshaller = getContext(object.getClass()).createMarshaller();
      marshaller.marshal(object, new DOMResult(doc));
      return doc.getDocumentElement();
    }
    catch (ParserConfigurationException e)
    {
      throw new XMLConversionException(e.getMessage(), e);
    }
    catch (JAXBException e)
    {
      throw new XMLConversionException(describe(e), e);
    }
  }

  /**
   * Writes an object as a DOM tree with the JAXB binding of the given class (the object's class
   * or a superclass of it with a root element); returns its root element.
   */
  public static Element convertObjectToDOM(Object object, Class<?> cls) throws XMLConversionException
  {
    if (object == null)
    {
      throw new XMLConversionException("No object given");
    }
    try
    {
      Document doc = newDocumentBuilderFactory().newDocumentBuilder().newDocument();
      Marshaller marshaller = getContext(cls).createMarshaller();
      marshaller.marshal(object, new DOMResult(doc));
      return doc.getDocumentElement();
    }
    catch (ParserConfigurationException e)
    {
      throw new XMLConversionException(e.getMessage(), e);
    }
    catch (JAXBException e)
    {
      throw new XMLConversionException(describe(e), e);
    }
  }

  /** The element and its content as indented XML text, without an XML declaration. */
  public static String convertDOMToString(Element element) throws XMLConversionException
  {
    try
    {
      Transformer transformer = TransformerFactory.newInstance().newTransformer();
      transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
      transformer.setOutputProperty(OutputKeys.INDENT, "yes");
      StringWriter out = new StringWriter();
      transformer.transform(new DOMSource(element), new StreamResult(out));
      return out.toString();
    }
    catch (TransformerException e)
    {
      throw new XMLConversionException(e.getMessage(), e);
    }
  }

  /** A JAXB-bound object as XML text. */
  public static String convertObjectToString(Object object) throws XMLConversionException
  {
    return convertDOMToString(convertObjectToDOM(object));
  }

  private static JAXBContext getContext(Class<?> cls) throws JAXBException
  {
    JAXBContext context = s_contexts.get(cls);
    if (context == null)
    {
      context = JAXBContext.newInstance(cls);
      s_contexts.putIfAbsent(cls, context);
    }
    return context;
  }

  private static DocumentBuilderFactory newDocumentBuilderFactory() throws ParserConfigurationException
  {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setNamespaceAware(true);
    factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
    factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
    factory.setExpandEntityReferences(false);
    return factory;
  }

  /** A JAXB exception's message, or that of its linked exception when it has none. */
  private static String describe(JAXBException e)
  {
    if (e.getMessage() != null)
    {
      return e.getMessage();
    }
    return (e.getLinkedException() != null) ? e.getLinkedException().getMessage() : e.toString();
  }
}
