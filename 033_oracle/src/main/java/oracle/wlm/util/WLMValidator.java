package oracle.wlm.util;

import static oracle.wlm.common.log.WLMLogger.WLMLogLevel.FINEST;
import static oracle.wlm.common.log.WLMLogger.WLMLogLevel.SEVERE;
import static oracle.wlm.common.log.WLMLogger.WLMLogLevel.WARNING;

import java.io.InputStream;
import java.util.logging.Logger;

import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import oracle.wlm.common.log.WLMLogger;
import oracle.wlm.schemas.policyset.WLMPolicySet;
import oracle.xml.parser.schema.XMLSchema;
import oracle.xml.parser.schema.XSDBuilder;
import oracle.xml.parser.schema.XSDException;
import oracle.xml.parser.schema.XSDValidator;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLError;
import oracle.xml.parser.v2.XMLParseException;

import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * This validator will validate a JAXB-marshalled XML version of a WLM
 * schema document against an XSD.
 *
 */
public class WLMValidator
{
  /**
   * Only static methods are offered, so instances are never created.
   */
  private WLMValidator()
  {
  }

  /**
   * This enum is for identifying schemas constants 
   * that may be necessary for the operation of this class and the
   * other WLM schema/object classes.  This enum should extend any
   * constants required by other schema classes in WLM (policy, policysets).
   *
   */
  public static enum WLMValidatorConst
  {
    // The common base XSD for all WLM schema docs, unless otherwise required
    BASE_SCHEMA_LOC("oracle/wlm/schemas/wlmcommon/WLM_Common.xsd"),
    // When the other (policy , etc) schema classes are constructed
    // With a null logger, we'll log to this location by default
    DEFAULT_LOGGER_LOC("oracle.wlm.util"),
    // Message bundle required for all resource-bundle based logging needs
    MESSAGE_BUNDLE("oracle.wlm.util.resources.WlmvMsg"),
    // The default validation exception key thrown by the WLMValidator
    DEFAULT_MESSAGE_KEY("Wlmv-8000");

    private String m_WLMValidatorConst;

    private WLMValidatorConst(String value)
    {
      this.m_WLMValidatorConst = value;
    }

    public String value()
    {
      return m_WLMValidatorConst;
    }
  }

  /**
   * Returns null when the resource is not found or the lookup fails. Callers must check for null,
   * since failures here are only logged. Resources come from the class loader of WLMSchemaHelper,
   * so the XSD paths are resolved relative to that loader's classpath.
   */
  private static InputStream getXsdIs(String location
                                      , WLMSchemaHelper.WLMSchemaType schemaDesc
                                      , WLMLogger logger)
  {
    InputStream is = null;
    try
    {
      ClassLoader loader = WLMSchemaHelper.class.getClassLoader();
      is = loader.getResourceAsStream(location);
    }
    catch (SecurityException se)
    {
      logger.log(SEVERE , "getXsdIs() failed due to"
                          + " security exception " + se.getMessage()
                          + " for schema type " + schemaDesc.value());
    }
    catch (IllegalStateException ise)
    {
      logger.log(SEVERE , "getXsdIs() failed due to"
                          + " illegal state exception " + ise.getMessage()
                          + " for schema type " + schemaDesc.value());
    }
    return is;
  }

  /**
   * Validate XML based on marshalled String of a WLM schema doc, e.g., WLM policy,
   * policy set, etc.
   * String will be converted to an underlying XML Node as part of validation operation.
   *
   * @param marshalledDocStr Marshalled instance of schema doc, represented as a String
   * @param locSpecific Name of XSD resource path, loaded with the class loader
   * @param logger for tracing, logging
   * @param schemaDesc Type of XML schema, typically found within {@link WLMSchemaHelper}
   * @throws WLMValidationException on XML Parser , SAX, binding or IOException
   *
   */
  public static void validate(String marshalledDocStr
                              , String locSpecific
                              , WLMLogger logger
                              , WLMSchemaHelper.WLMSchemaType schemaDesc)
    throws WLMValidationException
  {
    // A null logger is allowed in every public entry point and falls back to the default logger
    // location.
    if (logger == null)
    {
      logger = new WLMLoggerImpl(WLMValidatorConst.DEFAULT_LOGGER_LOC.value());
    }
    try
    {
      // Unmarshals the string into a typed object first, so the XSD check runs on a node rebuilt
      // from that object rather than on the raw text.
      Object obj = WLMSchemaHelper.toObj(schemaDesc , marshalledDocStr);
      if (obj == null)
      {
        // failed, alert caller
        logger.log(SEVERE , "WLMValidator created null obj!!!");
        throw new WLMValidationException(
          WLMValidatorConst.DEFAULT_MESSAGE_KEY.value()
          , new Object[]{schemaDesc.value()});
      }
      // XSD validation has to pass before the policy set checks run, because it throws on failure.
      validate(WLMSchemaHelper.getXMLNode(schemaDesc , obj)
               , locSpecific , schemaDesc , logger);
      
      // Policy sets get additional validation beyond the XSD
      if (schemaDesc == WLMSchemaHelper.WLMSchemaType.POLICYSET)
        new WLMPolicySetValidator().validatePolicySet((WLMPolicySet) obj ,
                                                      logger , schemaDesc);
    }
    catch (JAXBException je)
    {
      logger.log(SEVERE , "WLMValidator failed"
                          + " to get node from marshaller"
                          + " for schema of type <"
                          + schemaDesc.value() + "> due to JAXB"
                          + " exception: " + je.getMessage());
      // The JAXB exception is not chained here, so only the log carries its detail.
      throw new WLMValidationException(
        WLMValidatorConst.DEFAULT_MESSAGE_KEY.value()
        , new Object[]{schemaDesc.value()});
    }
  }
  
  /**
   * Validate XML based on marshaller and object, and the node
   * derived from this pair. Will invoke the {@link #validate(Node
   * , String , WLMSchemaHelper.WLMSchemaType , WLMLogger)}
   * method with the node (representing this assertion/custom XSD) if
   * successful. The JAXB marshaller object must reference the same JAXB
   * context as the assertion/custom XSD does.
   * The provided {@link Marshaller} should correspond to the type of
   * custom XSD or assertion doc passed. For this reason, it may be best
   * to simply call the type-specific methods offered by {@link WLMSchemaHelper}
   *
   * @param mx JAXB marshaller for this particular type of assertion/document
   * @param xmlObj XML type-specific (assertion, custom XSD, etc) object
   * @param locSpecific Specific schema location details, currently required.
   * @param schemaDesc Type of schema, as captured by: {@link WLMSchemaHelper.WLMSchemaType}
   * @param logger for tracing, logging
   *
   * @throws WLMValidationException on XML Parser or SAX, or IO exception
   */
  public static void validate(Marshaller mx
                            , Object xmlObj
                            , String locSpecific
                            , WLMSchemaHelper.WLMSchemaType schemaDesc
                            , WLMLogger logger)
    throws WLMValidationException
  {
    if (logger == null)
    {
      logger = new WLMLoggerImpl(WLMValidatorConst.DEFAULT_LOGGER_LOC.value());
    }
    Node n = null;
    try
    {
      // The marshaller has to belong to the same JAXB context as xmlObj, or getNode fails with
      // JAXBException.
      n = mx.getNode(xmlObj);
    }
    catch (JAXBException je)
    {
      logger.log(SEVERE , "validateXMLDoc failed"
                          + " to get node from marshaller"
                          + " for schema of type <"
                          + schemaDesc.value() + "> due to JAXB"
                          + " exception: " + je.getMessage());
      throw new WLMValidationException(
        WLMValidatorConst.DEFAULT_MESSAGE_KEY.value()
        , new Object[]{schemaDesc.value()} , je);
    }
    validate(n , locSpecific , schemaDesc , logger);
  }

  /**
   * Validate XML within the provided Node.
   * This can be directly from "Marshaller mx;" ref for JAXB stuff.
   * The node must be an element node; it is validated against the XSD
   * found at the given location, with the common WLM XSD available to it.
   *
   * @param n Node containing marshalled contents of an assertion doc
   * @param locSpecific schema location details, currently required
   * @param schemaDesc Type of schema, as captured by: {@link WLMSchemaHelper.WLMSchemaType}
   * @param logger for tracing, logging
   *
   * @throws WLMValidationException on XML Parser or SAX, or IO exception
   *
   */
  public static void validate(Node n
                              , String locSpecific
                              , WLMSchemaHelper.WLMSchemaType schemaDesc
                              , WLMLogger logger)
    throws WLMValidationException
  {
    if (logger == null)
    {
      logger = new WLMLoggerImpl(WLMValidatorConst.DEFAULT_LOGGER_LOC.value());
    }
    XSDBuilder builder = null;
    // If XSD builder fails to construct, then its a (likely) fatal error
    try
    {
      builder = new XSDBuilder();
    }
    catch (XSDException xsde)
    {
      logger.log(SEVERE , "WLMValidator failed XSDBuilder()"
                          + " for schema of type " + schemaDesc.value()
                          + " due to XSD exception: " + xsde.getMessage());
      throw new WLMValidationException(
        WLMValidatorConst.DEFAULT_MESSAGE_KEY.value()
        , new Object[]{schemaDesc.value()}, xsde);
    }
    // The cast to XMLElement below needs an element node. Documents or text nodes are rejected
    // here rather than left to fail with a ClassCastException.
    if (n.getNodeType() != Node.ELEMENT_NODE)
    {
      // It is someone else's responsibility to convert their data to
      // XML node element.
      logger.log(SEVERE , "WLMValidator method got"
                          + " unexpected node type: "
                          + n.getNodeType() + " for schema of type "
                          + schemaDesc.value());
      throw new WLMValidationException(
        WLMValidatorConst.DEFAULT_MESSAGE_KEY.value()
        , new Object[]{schemaDesc.value()});
    }
    XMLElement elem = (XMLElement)n;
    XMLSchema schemadoc = null;
    // Will use input stream as source for the XML parsed schema
    InputStream is = null;
    try
    {
      is = getXsdIs(locSpecific , schemaDesc , logger);
      if (is == null)
      {
        logger.log(SEVERE , "WLMValidator"
                            + " failed because class loader was unable"
                            + " to find schema of type "
                            + schemaDesc.value());
        throw new WLMValidationException(
          WLMValidatorConst.DEFAULT_MESSAGE_KEY.value()
          , new Object[]{schemaDesc.value()});
      }
      // The common XSD stream is opened for every call because the entity resolver reads it while
      // the specific schema is built. It is not closed here.
      final InputStream isCommon =
        getXsdIs(WLMValidatorConst.BASE_SCHEMA_LOC.value()
                 , WLMSchemaHelper.WLMSchemaType.WLM_COMMON , logger);
      if (isCommon == null)
      {
        logger.log(SEVERE , "WLMValidator"
                            + " failed because class loader was unable"
                            + " to find schema of type "
                            + WLMSchemaHelper.WLMSchemaType.WLM_COMMON.value());
        throw new WLMValidationException(
          WLMValidatorConst.DEFAULT_MESSAGE_KEY.value()
          , new Object[]
            {WLMSchemaHelper.WLMSchemaType.WLM_COMMON.value()});
      }
      // The entity resolver supplies the common XSD whenever the specific schema imports or
      // includes it, so the specific XSD does not need its own path to the common one.
      builder.setEntityResolver(new AnalysisEntityResolver(isCommon));
      // At this point, either failure scenario will be the result of
      // a developer error, as the builder and location will be set.
      // Not an 'expected' runtime (e.g., user input or environment) error
      schemadoc = builder.build(is , null);
      // A failure to close the stream is logged and ignored, because the schema is already built.
      // The stream is not closed if build throws.
      try
      {
        is.close();
      }
      catch (Throwable t)
      {
        logger.log(WARNING , "WLMValidator.validate() unable"
                             + " to close input stream"
                             + " generated by class loader: " , t);
      }
    }
    catch (XSDException xsde)
    {
      logger.log(SEVERE , "WLMValidator"
                          + " failed for schema type " + schemaDesc.value()
                          + " due to XSD exception: " + xsde.getMessage());
      throw new WLMValidationException(
        WLMValidatorConst.DEFAULT_MESSAGE_KEY.value()
        , new Object[]{schemaDesc.value()} , xsde);
    }
    // A null result from build is treated like a build failure.
    if (schemadoc == null)
    {
      logger.log(SEVERE , "WLMValidator"
                          + " failed: null schema doc produced from"
                          + " XML schema builder for schema of type "
                          + schemaDesc.value());
      throw new WLMValidationException(
        WLMValidatorConst.DEFAULT_MESSAGE_KEY.value()
        , new Object[]{schemaDesc.value()});
    }
    XSDValidator validator = null;
    try
    {
      validator = new XSDValidator();
    }
    catch (XSDException xsde)
    {
      logger.log(SEVERE , "WLMValidator.validate() failed"
                          + " construction of XSDValidator"
                          + " for schema of type " + schemaDesc.value()
                          + " due to XSD exception: " + xsde.getMessage());
      throw new WLMValidationException(
        WLMValidatorConst.DEFAULT_MESSAGE_KEY.value()
        , new Object[]{schemaDesc.value()} , xsde);
    }
    // ready for business with populated schema
    XMLError err = new XMLError();
    // The "fixedSchema" property makes the validator check against this built schema, not against
    // any schema location named in the document.
    validator.setXMLProperty("fixedSchema" , schemadoc);
    try
    {
      // Errors are collected in err, so its messages can be turned into the detailed log if
      // validateContent throws.
      validator.setError(err);
      elem.validateContent(validator , false);
      // If we get through that without a fatal exception, we're good.
      int index = err.getFirstError();
      logger.log(FINEST , "WLMValidator returned from validateContent(), index is "
                 + index
                 + ", where an index of -1 indicates a valid document.");
      err.flushErrors();
    }
    catch (XMLParseException pe)
    {      
      // Joins every collected error message, each after a line break. For example, two errors give
      // "<br>msg1<br>msg2" if BREAK_LINE is "<br>".
      int numMessages = err.getNumMessages();
      StringBuilder st = new StringBuilder();
      for (int i = 0; i < numMessages; i++) {
        st.append(WLMPolicySetValidator.BREAK_LINE);
        st.append(err.getMessage(i));
      }
      String details = st.toString();
      logger.log(SEVERE , new StringBuilder().append("XSD validation of schema of type ")
                 .append(schemaDesc.value()).append(" failed ")
                 .append("due to XML parse exception(s):")
                 .append(details).toString());
      // A second log line gives the upper-cased bundle key, so the severe log can be matched to
      // the message that was thrown.
      logger.log(SEVERE , new StringBuilder().append("XSD validation of schema of type ").
                 append(schemaDesc.value()).append(" failed; ")
                 .append("resource bundle key is ")
                 .append(WLMValidatorConst.DEFAULT_MESSAGE_KEY.value()
                         .toUpperCase()).toString());
      throw new WLMValidationException(
        WLMValidatorConst.DEFAULT_MESSAGE_KEY.value()
        , new Object[]{schemaDesc.value()} , pe);
    }
    catch (SAXException saxe){
      logger.log(SEVERE, new StringBuilder().append("XSD validation of schema of type ")
                 .append(schemaDesc.value()).append(" failed ")
                 .append("due to SAX exception")
                 .append(saxe.getMessage()).toString());
      throw new WLMValidationException(
        WLMValidatorConst.DEFAULT_MESSAGE_KEY.value()
        , new Object[]{schemaDesc.value()} , saxe);
    }
    return;
  }

  /**
   * This method has been retained for backwards compatibility,
   * will call the preferred method only passing the appropriate
   * parameters.
   *
   */
  @Deprecated
  public static void validate(String marshalledDocStr , String locSpecific
                              , WLMSchemaHelper.WLMSchemaType schemaDesc
                              , Logger logger)
    throws WLMValidationException
  {
    // The java.util.logging logger passed in is ignored. A null is passed instead, so the default
    // WLM logger is always used.
    validate(marshalledDocStr , locSpecific , null , schemaDesc);
  }
}
