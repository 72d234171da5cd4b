package oracle.sysman.wlm.client;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.Validator;

import oracle.sysman.wlm.xml.policyset.PolicySet;
import oracle.sysman.wlm.xml.status.Status;
import oracle.wlm.schemas.policyset.ObjectFactory;
import oracle.wlm.schemas.policyset.WLMPolicySet;
import oracle.wlm.schemas.status.WLMSystemStatus;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.schema.XMLSchema;
import oracle.xml.parser.schema.XSDBuilder;
import oracle.xml.parser.schema.XSDException;
import oracle.xml.parser.schema.XSDValidator;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLParseException;

/**
 * Helper class that uses JAXB and schema validation.  
 *
 * Some methods use reflection to build the matching document object
 * for a document type.
 */


public class JAXBHelper
{    
    
  
  /**
   * Unmarshall from properties file
   * @param docProp
   * @param docType
   * @return
   * @throws WLMLibException
   */
  public static WLMDocument unmarshalFromProp(String docProp, WLMDocumentType docType)
    throws WLMLibException
  {
    // The stream is closed after the unmarshal, whether it succeeds or fails.
    InputStream docIS = Util.getISForProperty(docProp);
    WLMDocument doc = null;
    try
    {
      doc = unmarshalFromStream(docIS, docType);
    }
    catch(WLMLibException e)
    {
      try { docIS.close(); } catch(IOException e2) { }
      throw e;
    }
    
    try 
    {
       docIS.close();
    }
    catch(IOException e)
    {
      throw new WLMLibException("Couldn't close input stream: " + e.getMessage());
    }
    return doc;
  }

  /**
   * Unmarshall from a String
   * @param xmlcontent
   * @param docType
   * @return
   * @throws WLMLibException
   */
  public static WLMDocument unmarshalFromString(String xmlcontent, WLMDocumentType docType)
    throws WLMLibException
  {
    // The content is encoded as UTF-8 so it does not depend on the JVM default encoding.
    InputStream docIS = null;
    try
    {
      docIS = new ByteArrayInputStream(xmlcontent.getBytes("UTF-8"));
    }
    catch(UnsupportedEncodingException e)
    {
      throw new WLMLibException(e.getMessage());
    }
    
    WLMDocument doc = unmarshalFromStream(docIS, docType);
 
    try
    {
      docIS.close();
    }
    catch(IOException e)
    {
      throw new WLMLibException("Couldn't close input stream: " + e.getMessage());
    }
    
    
    return doc;
  }

  /**
   * Unmarshall from a .xml file
   * @param f
   * @param docType
   * @return
   * @throws WLMLibException
   */
  public static WLMDocument unmarshalFromFile(File f, WLMDocumentType docType)
    throws WLMLibException
  {
    InputStream docIS = null;
    try
    {
      docIS = new FileInputStream(f);
    }
    catch(FileNotFoundException e)
    {
      throw new WLMLibException (e.getMessage());
    }
    // On an unmarshal failure the file is closed before the exception propagates.
    WLMDocument doc = null;
    try
    {
      doc = unmarshalFromStream(docIS, docType);
    }
    catch(WLMLibException e)
    {
      try { docIS.close(); } catch(IOException e2) { }
      throw e;
    }
    try
    {
      docIS.close();
    }
    catch(IOException e)
    {
      throw new WLMLibException ("Couldn't close input stream: "+e.getMessage());
    }
    return doc;
  }

  /**
   * Unmarshall from an InputStream
   * @param docIS
   * @param docType
   * @return
   * @throws WLMLibException
   */
  public static WLMDocument unmarshalFromStream(InputStream docIS, WLMDocumentType docType)
    throws WLMLibException
  {
    // Steps in order: build the context for the document type, unmarshal, reject a null result,
    // validate against the JAXB content model, then wrap the object in its library document class.
    WLMDocument doc = null;
    WLMDocInfo di = WLMDocInfo.newInstance(docType);

    // The context is created from the document type's instance path, so the unmarshalled object
    // belongs to that type's generated package.
    JAXBContext jc = createJAXBContext(di.instancePath);

    Unmarshaller u = null;
    try
    {
      u = jc.createUnmarshaller();
    }
    catch(JAXBException e)
    {
      throw new WLMLibException("Can't create unmarshaller: " + e.getMessage());
    }

    Object obj = null;
    try 
    {
      obj = u.unmarshal(docIS);
    } 
    catch (JAXBException e) 
    {
      throw new WLMLibException("Unmarshal error: " + e.getMessage());
    }

    if(obj == null) 
      throw new WLMLibException("Marshalled stream is null");

    Validator v = null;
    try 
    {
      v = jc.createValidator();
    } 
    catch (JAXBException e) 
    {
      throw new WLMLibException("Can't create validator: " + e.getMessage());
    }

    try
    {
      v.validate(obj);
    }
    catch(JAXBException e)
    {
      throw new WLMLibException("Can't validate: " + e.getMessage());
    } 

//  WLM Document creation
    doc = newWLMDocument(obj, di, jc);
    return doc;
  }

  /**
   * Marshall to file, can write to system.out
   * @param ctxt
   * @param node
   * @param f
   * @throws WLMLibException
   */
  public static void marshalToFile(JAXBContext ctxt, Object node, File f)
    throws WLMLibException
  {
    OutputStream os = null;
    boolean systemOut = false;
    // A null file means the output goes to standard output, which is never closed here.
    if( f == null )
    {
      os = System.out;
      systemOut = true;
    } 
    else 
    {
      try
      {
        os = new FileOutputStream(f);
      }
      catch(FileNotFoundException e)
      {
        throw new WLMLibException (e.getMessage());
      }
    }

    // If marshalling fails, a file stream opened above is closed before the exception propagates.
    try
    {
      marshalToStream(node, os, ctxt);
    }
    catch(WLMLibException e)
    {
      if( systemOut == false )
      {
        try { os.close(); } catch(IOException e2) { }
      }
      throw e;
    }
    if( systemOut == false )
    {
      try
      {
        os.close();
      }
      catch(IOException e)
      {
        throw new WLMLibException("Can't close output stream" + e.getMessage());
      }
    }
  }

  /**
   * Marshall to String
   * @param ctxt
   * @param node
   * @return
   * @throws WLMLibException
   */
  public static String marshalToString(JAXBContext ctxt, Object node)
    throws WLMLibException
  {
    ByteArrayOutputStream docOS = new ByteArrayOutputStream();
    marshalToStream(node, docOS, ctxt);
    // The marshaller writes UTF-8, so the bytes are decoded as UTF-8.
    String s = null;
    try
    {
      s = docOS.toString("UTF-8");
    }
    catch(UnsupportedEncodingException e)
    {
      throw new WLMLibException(e.getMessage());
    }

    try
    {
      docOS.close();
    }
    catch(IOException e)
    {
      throw new WLMLibException("Can't close output stream" + e.getMessage());
    }
    return s;
  }

  /**
   * Marshall to stream
   * @param node
   * @param docOS
   * @param ctxt
   * @throws WLMLibException
   */
  public static void marshalToStream(Object node,
    OutputStream docOS, JAXBContext ctxt)
    throws WLMLibException
  {
   
    try
    {
      
      Marshaller m = ctxt.createMarshaller();
      m.setProperty("jaxb.formatted.output", Boolean.TRUE); // indented output
      m.marshal(node, docOS);
  
      
    }
    catch(JAXBException e)
    {
      throw new WLMLibException (e.getMessage());
    }
  }

  /**
   *
   * @param doc the document to be validated
   * @param ctxt the jaxb context for this document
   * @throws WLMLibException if XSD validation fails
   */
  public static void validate(WLMDocument doc, JAXBContext ctxt)
    throws WLMLibException
  {
    WLMDocumentType docType = doc.getDocumentType();
    WLMDocInfo di = WLMDocInfo.newInstance(docType);
    // The schema is loaded as a classpath resource relative to the WLMDocInfo class.
    InputStream is = di.getClass().getResourceAsStream(di.schemaPath);
    if(is == null)
    {
      throw new WLMLibException("schema input stream is null");
    }

    try
    {
      validate(ctxt, doc.getRootNode(), is);
    }
    catch(WLMLibException e)
    {
      try { is.close(); } catch(IOException e2) { }
      throw e;
    }

    try
    {
      is.close();
    }
    catch(IOException e3)
    {
      throw new WLMLibException("Can't close schema input stream");
    }
  }

  /*
   * validate the DOM used to create the node with the XSD specified
   * through the InputStream.
   * 
   * @param ctxt
   * @param node
   * @param schemaIS
   * @throws WLMLibException
   */


  private static void validate(JAXBContext ctxt, Object node,
    InputStream schemaIS) throws WLMLibException
  {
    // The XSD check runs on the DOM element behind the JAXB node, which the Oracle marshaller
    // exposes through getNode.
    XMLElement elem = null;
    
    try
    {
      Marshaller m = ctxt.createMarshaller();
      elem = (XMLElement) m.getNode(node);
      
    }
    catch(JAXBException e1)
    {
      throw new WLMLibException (e1.getMessage());
    }

    
      
    XMLSchema schemadoc = null;
    XSDValidator validator = null;
    
    try
    {
      XSDBuilder builder = new XSDBuilder();
      // Because the public validate rejects a null stream before calling this, the null branch
      // here skips validation without an error.
      if(schemaIS == null) {
        System.out.println("schemaIS is null");
        return;
      }
      schemadoc = builder.build(schemaIS, null);
    }
    catch(XSDException e)
    {
     throw new WLMLibException(e.getMessage());
    }
    
    try
    {
      validator = new XSDValidator();
    }
    catch(XSDException e)
    {
      throw new WLMLibException(e.getMessage());
    }

    
    
    // "fixedSchema" makes the validator check against this one schema.
    validator.setXMLProperty("fixedSchema", schemadoc);
    try
    {
      // if the validation fails, an XMLParseException is thrown
      elem.validateContent(validator, false);
    }
    catch(XMLParseException e)
    {
      // Each parser message is printed before the failure is raised, because the thrown exception
      // carries only a generic text.
      for(int i = 0; i < e.getNumMessages(); i++)
      {
        System.out.println(e.formatErrorMessage(i));
      }
    
      throw new WLMLibException("validation failure");
    }
  }

  /**
   * Create the policy set document for the specified version.
   * 
   * @param name
   * @param version
   * @return the policy set document
   * @throws WLMLibException on unknown version
   */

  public static PolicySet createPolicySet(String name, String version ) throws WLMLibException
  {
    // Version "0.96" becomes "v0_96"; any other version is rejected.
    String nversion = "v" + version.replace('.','_');
    PolicySet ps = null;
    if(nversion.equals("v0_96")) { 
    ps = createPolicySet096(name);
    }
    else
    {
      throw new WLMLibException ("createPolicySet: Unknown Version:"+version);
    }
    return ps;
  }

  public static Status createStatus(String version) throws WLMLibException
  {
    String nversion = "v" + version.replace('.','_');
    Status st = null;
    if(nversion.equals("v0_4")) { 
      st = createStatus04();
    }
    else {
      throw new WLMLibException ("createStatus: Unknown Version:"+version);
    }
    return st;
  }

  private static PolicySet createPolicySet096(String name) throws WLMLibException
  {
    JAXBContext jc = null;
    ObjectFactory of = new ObjectFactory();

    WLMDocInfo di = WLMDocInfo.newInstance(WLMDocumentType.PolicySet);
    jc = createJAXBContext(di.instancePath);

    WLMPolicySet jps = null;
    try {
      jps =
      (WLMPolicySet) of.newInstance(Class.forName("oracle.wlm.schemas.policyset.WLMPolicySet"));
    }

    catch(ClassNotFoundException e)
    {
      throw new WLMLibException (e.getMessage());
    }
    catch(JAXBException e)
    {
      throw new WLMLibException (e.getMessage());
    }
    // Specifying namespace needed by Oracle parser
    XMLElement elem = ((JaxbNode)jps).getDOMNode();
    // The default namespace is set on the root DOM element so that the Oracle parser can resolve
    // the policy set elements.
    elem.setAttribute("xmlns","http://xmlns.oracle.com/wlm");
  
    PolicySet ps = new PolicySet(jps, of, jc);
    ps.setName(name);
    // The version stored in the document is fixed to match the only supported constructor.
    ps.setVersion("0.96");
    return ps;
  }

  private static Status createStatus04() throws WLMLibException
  {
    JAXBContext jc = null;
    oracle.wlm.schemas.status.ObjectFactory of = new oracle.wlm.schemas.status.ObjectFactory();

    WLMDocInfo di = WLMDocInfo.newInstance(WLMDocumentType.Status);
    jc = createJAXBContext(di.instancePath);

    WLMSystemStatus jst = null;
    try {
      jst =
      (WLMSystemStatus) of.newInstance(Class.forName("oracle.wlm.schemas.status.WLMSystemStatus"));
    } 
    catch(ClassNotFoundException e)
    {
      throw new WLMLibException (e.getMessage());
    }
    catch(JAXBException e)
    {
      throw new WLMLibException (e.getMessage());
    }
    return new Status(jst, of, jc);
  }



  

  /**
   * Wraps the unmarshalled JAXB object in the matching document object and
   * returns it as the public WLMDocument interface.
   */
  private static WLMDocument newWLMDocument(Object obj, WLMDocInfo di,JAXBContext jc)
    throws WLMLibException
  {
    WLMDocument doc = null;

    Class cl=obj.getClass();
    /* check if the obj is instance of the class denoted by
     * jaxb1ClassName
     */
    if( !cl.getName().equals(di.JAXB1ClassName)) {
      throw new WLMLibException("newWLMDocument: internal configuration problem");
    }

    try
    {
      // The library class must declare a constructor taking (JAXB interface, object factory,
      // JAXBContext) in exactly that order; a fresh object factory is created for each document.
      Class jbc = Class.forName("javax.xml.bind.JAXBContext");

      Class obc = Class.forName(di.JAXB1InterfaceName);
      Class ofc = Class.forName(di.objectFactory);
      Class[] args = {obc, ofc, jbc};

      cl = Class.forName(di.libClassName);
      Constructor ctr = cl.getDeclaredConstructor(args);
      doc = (WLMDocument)ctr.newInstance(obj, ofc.newInstance(), jc);

    }
    catch(ClassNotFoundException e)
    {
      throw new WLMLibException("newWLMDocument: " + e.getMessage());
    }
    catch(NoSuchMethodException e)
    {
      throw new WLMLibException("newWLMDocument: " + e.getMessage());
    }
    catch(IllegalAccessException e)
    {
      throw new WLMLibException("newWLMDocument: " + e.getMessage());
    }
    catch(InstantiationException e)
    {
      throw new WLMLibException("newWLMDocument: " + e.getMessage());
    }
    catch(InvocationTargetException e)
    {
      // Exceptions thrown by the constructor arrive wrapped, so only the wrapper's message is
      // kept.
      throw new WLMLibException("newWLMDocument: " + e.getMessage());
    }
    return doc;
  }
  
  static JAXBContext createJAXBContext( String instancePath) throws WLMLibException
  {
    JAXBContext jc = null;
  
    // The context is created through the class loader returned by Util.getClassLoader so that the
    // generated JAXB packages on the instance path can be found.
    ClassLoader cl =  Util.getClassLoader(null);
    
    try {
      jc = JAXBContext.newInstance(instancePath, cl);
    }
    catch (JAXBException e) 
    {
      throw new WLMLibException ("createJAXBContext: "+e.getMessage());
    }
    
    if (jc == null)
    {
      throw new WLMLibException ("JAXB Context is null");
    }
   
    
    return jc;
  }
  

}
