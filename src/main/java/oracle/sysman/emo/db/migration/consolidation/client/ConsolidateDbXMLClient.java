/*
 * Turns a consolidation mapping, given as XML or JSON text, into a list of ConsolidationData and
 * submits it to an executor chosen by the consolidation type: OFFLINE, ONLINE_TTS, or anything
 * else, which is treated as online. Before submitting, consolidateDb checks that each source and
 * destination target exists in the repository and that the unique targets hold the lifecycle
 * management license, and it returns the first failure as text instead of throwing it.
 * validateMappingXML is a separate path: it checks the XML against a per-type schema resource,
 * parses it with the matching handler, runs a type-specific validator and rethrows failures as
 * ConsolidationValidationException. consolidateDb sets the resource field and hasDBLMLicense later
 * reads it, so the licensing check depends on that order.
 */
package oracle.sysman.emo.db.migration.consolidation.client;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import oracle.sysman.emSDK.license.LicenseUtil;
import oracle.sysman.emSDK.license.Target;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emo.db.migration.consolidation.bean.ConsolidationData;
import oracle.sysman.emo.db.migration.consolidation.execution.ConsolidationExecutor;
import oracle.sysman.emo.db.migration.consolidation.execution.ExecutionStatus;
import oracle.sysman.emo.db.migration.consolidation.execution.impl.ExecutionUtils;
import oracle.sysman.emo.db.migration.consolidation.execution.impl.OfflineConsolidationExecutor;
import oracle.sysman.emo.db.migration.consolidation.execution.impl.OfflineTTSConsolidationExecutor;
import oracle.sysman.emo.db.migration.consolidation.execution.impl.OnlineConsolidationExecutor;
import oracle.sysman.emo.db.migration.consolidation.validation.ConsValidationUtils;
import oracle.sysman.emo.db.migration.consolidation.validation.ConsolidationValidationException;
import oracle.sysman.emo.db.migration.consolidation.validation.ConsolidationValidator;
import oracle.sysman.emo.db.migration.consolidation.validation.impl.OfflineConsolidationValidator;
import oracle.sysman.emo.db.migration.consolidation.validation.impl.OfflineDatapumpValidator;
import oracle.sysman.emo.db.migration.consolidation.validation.impl.OnlineConsolidationValidator;

import org.apache.log4j.Category;
import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 This class is used to call the consolidation executor passing the input XML or JSON as String
 * <br>
 * Method name :consolidateDb <br>
 * Method Description :this function is the launching pad to start the consolidated DB Mobility .
 * It takes input XML or JSON as string
 * user
 * execution mode
 * ignorePreReq
 * Locale
 * perlPath
 * servletRequest
 * <br>
 * Return : This methods will return String.
 * String will denote the executionGuid/procedure name/Error Message
 */
public class ConsolidateDbXMLClient {
  /**
   * Assigned at the start of each consolidateDb call for the caller's locale and read by
   * hasDBLMLicense, so it stays null until consolidateDb runs on this instance, and calls running
   * at the same time on one instance share it.
   */
  public ResourceBundle resource;
  private final static Category logger = Category.getInstance(ConsolidateDbXMLClient.class);

  /**
   * Returns one of three texts: an invalid-target message, a licensing or executor error, or the
   * success message. Errors from parsing and from the JSON structure are thrown instead.
   */
  public String consolidateDb(String inputStr, String user, String excMode, boolean ignorePreReq, Locale locale, String perlPath, HttpServletRequest servletRequest) throws Exception {
    resource = ResourceBundle.getBundle("oracle.sysman.emo.db.migration.consolidation.rsc.DBConsolidationMsg", locale);
    // Runs before the JSON check, so it also scans JSON. For {"moveDB":{"type":"OFFLINE"}} the
    // scan stops at the quote that closes the key and returns ":", which does no harm because the
    // JSON branch overwrites consType.
    String consType = getConsolidationType(inputStr);
    ConsolidationExecutor consolidationExecutor = null;

    // For Locale.US this gives en_US; a locale with no country gives en_ with a trailing
    // underscore.
    String localeString = locale.getLanguage() + "_" + locale.getCountry();

    List<ConsolidationData> consolidationDataList = null;
    // Any text that parses as a JSON object or array takes the JSON path, and everything else is
    // parsed as XML. A top-level JSON array passes this check but makes new JSONObject throw
    // below, and that is reported as a validation exception.
    if (!isJSONValid(inputStr)) {
      SAXParserFactory factory = SAXParserFactory.newInstance();
      // reject DOCTYPE declarations to keep external entities out
      factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
      SAXParser saxParser = factory.newSAXParser();
      DefaultHandler handler = null;
      // Each branch creates a matched handler and executor. The comparison ignores case, and any
      // other type gets the online handler, which is the only one given perlPath and ignorePreReq.
      if (consType.equalsIgnoreCase("OFFLINE")) {
        handler = new OfflineXMLHandler(user, excMode, localeString);
        // getBytes encodes with the platform default charset before the parser reads the bytes.
        saxParser.parse(new ByteArrayInputStream(inputStr.getBytes()), handler);
        consolidationExecutor = new OfflineConsolidationExecutor();
        // The handler fills its list during parse, so the list is read only after parse returns.
        consolidationDataList = ((OfflineXMLHandler) handler).getConsolidationDataList();
      } else if (consType.equalsIgnoreCase("ONLINE_TTS")) {
        handler = new OfflineTTSXMLHandler(user, excMode, localeString);
        saxParser.parse(new ByteArrayInputStream(inputStr.getBytes()), handler);
        // The TTS and online executors take the servlet context from the request's session;
        // getSession() creates a session if the request has none.
        consolidationExecutor = new OfflineTTSConsolidationExecutor(servletRequest.getSession().getServletContext());
        consolidationDataList = ((OfflineTTSXMLHandler) handler).getConsolidationDataList();
      } else {
        handler = new OnlineXMLHandler(user, excMode, localeString, perlPath, ignorePreReq);
        saxParser.parse(new ByteArrayInputStream(inputStr.getBytes()), handler);
        consolidationExecutor = new OnlineConsolidationExecutor(servletRequest.getSession().getServletContext());
        consolidationDataList = ((OnlineXMLHandler) handler).getConsolidationDataList();
      }
    } else {
      try {
        JSONObject jsonObj = new JSONObject(inputStr);
        // getJSONObject and getString throw JSONException when moveDB or its type is missing, and
        // the catch below handles that.
        JSONObject moveDB = jsonObj.getJSONObject("moveDB");
        // The JSON's own type replaces the scanned value, and this value is what the licensing
        // check receives.
        consType = moveDB.getString("type");
        if (consType.equalsIgnoreCase("OFFLINE")) {
          OfflineJSONHandler jsonHandler = new OfflineJSONHandler(user, excMode, localeString, consType);
          consolidationDataList = jsonHandler.getConsolidationDataList(moveDB);
          consolidationExecutor = new OfflineConsolidationExecutor();
        } else if (consType.equalsIgnoreCase("ONLINE_TTS")) {
          // ONLINE_TTS JSON uses the same handler class as OFFLINE and differs only in the
          // consType argument and the executor.
          OfflineJSONHandler jsonHandler = new OfflineJSONHandler(user, excMode, localeString, consType);
          consolidationDataList = jsonHandler.getConsolidationDataList(moveDB);
          consolidationExecutor = new OfflineTTSConsolidationExecutor(servletRequest.getSession().getServletContext());
        } else {
          // Unlike the XML online branch, ignorePreReq is not passed to this handler.
          OnlineJSONHandler OnlinejsonHandler = new OnlineJSONHandler(user, excMode, localeString, consType, perlPath);
          consolidationExecutor = new OnlineConsolidationExecutor(servletRequest.getSession().getServletContext());
          consolidationDataList = OnlinejsonHandler.getConsolidationDataList(moveDB);
        }

      } catch (JSONException e) {
        String message = e.getMessage();
        // Removes the leading "Error: " text from the message; the original exception stays
        // attached as the cause.
        message = stripError(message);

        ConsolidationValidationException exception = new ConsolidationValidationException(message, e);
        logger.error(message, e);
        throw exception;
      }
    }


    List<String> invalidTargets = new ArrayList<String>();
    // The list created just above is replaced by the result of isValidTargets, which holds at most
    // one name: the first target not found.
    invalidTargets = isValidTargets(consolidationDataList);

    if (invalidTargets.size() > 0) {
      return "Invalid Target Name Passed::" + invalidTargets.get(0);

    }

    List<String> licensingErrors = new ArrayList<String>();
    // When any target lacks the license, licensingErrors holds a single message, and only that
    // message is returned.
    if (!hasDBLMLicense(servletRequest, consolidationDataList, licensingErrors, consType)) {
      if (licensingErrors != null && licensingErrors.size() > 0)
        return licensingErrors.get(0);
    }
    ExecutionStatus status = consolidationExecutor.execute(consolidationDataList);

    // Any non-null error collection ends the call here. If the messages print as [a, b], the
    // result is a, b; brackets inside a message are removed too.
    if (status.getErrorMessages() != null) {
      String errorText = status.getErrorMessages().toString();
      errorText = errorText.replace("[", "");
      errorText = errorText.replace("]", "");
      return errorText;
    }

    // A non-empty procedure name takes priority. Otherwise the GUID is used, and a null GUID would
    // be appended as the text null.
    String procData = status.getExecutionGuid();
    if (status.getProcName() != null && !status.getProcName().equals("")) {
      procData = status.getProcName();
    }

    // The bundle text and procData are joined with no separator.
    return (resource.getString("JOB_SUBMITTED_SUCCESSFULLY") + procData);
  }


  /**
   * This function is to consider the JSON input along with XML
   *
   * @param inputStr String Input Value
   * @return boolean
   */
  private static boolean isJSONValid(String inputStr) {
    // Returns true if the text parses as a JSON object or, failing that, as a JSON array; the
    // input is parsed again later when it is used.
    try {
      new JSONObject(inputStr);
    } catch (JSONException ex) {
      try {
        new JSONArray(inputStr);
      } catch (JSONException ex1) {
        return false;
      }
    }
    return true;
  }

  /**
   * This function is to get the Consolidation type
   *
   * @param inputStr String Input Value
   * @return String Type value as expected in the input.
   */
  private static String getConsolidationType(String inputStr) {
    // Finds the first occurrence of "type" anywhere, even inside another word or value, then takes
    // the text between the next matching pair of single or double quotes. For example, with `<moveDB type="OFFLINE">`,
    // index moves past "type", skips `="`, and collects OFFLINE. If "type" is absent, indexOf
    // gives -1, so the scan starts at index 3. If no closing quote follows, charAt throws
    // StringIndexOutOfBoundsException.
    int index = inputStr.indexOf("type");
    index += 4;
    while (inputStr.charAt(index) != '"' && inputStr.charAt(index) != '\'') {
      index++;
    }
    // The value ends only at the same quote character that opened it, so type='a"b' yields a"b.
    char quote = inputStr.charAt(index);
    index++;
    // Built one character at a time. Empty quotes give "", which every caller treats as the online
    // type.
    String type = "";
    while (inputStr.charAt(index) != quote) {
      type += inputStr.charAt((index));
      index++;
    }
    return type;

  }

  /**
   * Only when the input starts with "Error:", every occurrence of "Error: " with its space is
   * removed, so "Error: Error: bad" becomes "bad". Null is returned unchanged.
   */
  public static String stripError(String input) {
    if (input != null && input.startsWith("Error:")) {
      input = input.replace("Error: ", "");
    }
    return input;
  }

  /**
   * Validates the stream against the XSD for the type. Every warning, error or fatal error is
   * rethrown as a SAXParseException carrying line and column, so the first problem stops the
   * parse.
   */
  public static void validateXMLSchema(InputStream inputStream, String type, Locale locale) throws SAXException, IOException, ParserConfigurationException {
    String xsdPath = null;

    SchemaFactory factory = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");

    // Same three-way choice as elsewhere: an unknown type is checked against the online schema.
    if (type.equalsIgnoreCase("OFFLINE")) {
      xsdPath = "/oracle/sysman/emo/db/migration/consolidation/client/OfflineDataPump.xsd";
    } else if (type.equalsIgnoreCase("ONLINE_TTS")) {
      xsdPath = "/oracle/sysman/emo/db/migration/consolidation/client/OnlineTTS.xsd";
    } else {
      xsdPath = "/oracle/sysman/emo/db/migration/consolidation/client/OnlineConsolidationXSD.xsd";
    }

    InputStream is = null;
    try {
      is = ConsolidateDbXMLClient.class.getResourceAsStream(xsdPath);
      Schema schema = factory.newSchema(new StreamSource(is));
      SAXParserFactory saxFactory = SAXParserFactory.newInstance();
      // Namespace awareness is needed for schema validation; setValidating(false) turns off DTD
      // validation only, and the schema still applies through setSchema.
      saxFactory.setNamespaceAware(true);
      saxFactory.setValidating(false);
      // reject DOCTYPE declarations to keep external entities out
      saxFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
      SchemaFactory sFactory = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");
      saxFactory.setSchema(schema);
      SAXParser parser = saxFactory.newSAXParser();
      // Sets the locale for parser messages; a SAX parser that does not recognise this property
      // throws SAXNotRecognizedException.
      parser.setProperty("http://apache.org/xml/properties/locale", locale);
      XMLReader reader = parser.getXMLReader();
      // Because warnings are escalated as well, even a schema warning rejects the document.
      reader.setErrorHandler(new ErrorHandler() {
          @Override
          public void warning(SAXParseException e) throws SAXException {
            throw e;
          }

          @Override
          public void error(SAXParseException e) throws SAXException {
            throw e;

          }

          @Override
          public void fatalError(SAXParseException e) throws SAXException {
            throw e;

          }
        });
      // The caller's stream is read but not closed here; the finally block closes only the schema
      // stream.
      reader.parse(new InputSource(inputStream));
    } finally {

      if (is != null) {
        is.close();
      }
    }
  }

  /**
   * Reads the whole sample resource as UTF-8, 1024 characters at a time, into one string.
   */
  public static String getSampleXML(String migrationType, Locale locale) throws IOException {

    InputStream is = null;
    BufferedReader br = null;
    StringBuilder sb = new StringBuilder();

    try {
      is = ConsolidateDbXMLClient.class.getResourceAsStream(getXMLPath(migrationType));
      char[] buffer = new char[1024];
      // The reader is also kept in br so that finally can close it, which closes the underlying
      // stream as well.
      Reader in = br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
      for (; ; ) {
        int rsz = in.read(buffer, 0, buffer.length);
        if (rsz < 0)
          break;
        sb.append(buffer, 0, rsz);
      }

      return sb.toString();
    } finally {
      if (br != null) {
        try {
          br.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * Matching is exact and case-sensitive, unlike the equalsIgnoreCase checks elsewhere, so
   * "online_tts" or null gets OfflineDatapump.xml.
   */
  private static String getXMLPath(String migrationType) {
    String fileName = "";
    if ("RMAN_CLONE".equals(migrationType)) {
      fileName = "OfflineRMAN.xml";
    } else if ("ONLINE_DATAGUARD".equals(migrationType)) {
      fileName = "OnlineDataguard.xml";
    } else if ("ONLINE_TTS".equals(migrationType)) {
      fileName = "OnlineTTS.xml";
    } else {
      fileName = "OfflineDatapump.xml";
    }
    return "/oracle/sysman/emo/db/migration/consolidation/client/" + fileName;
  }

  /**
   * This function is to check if the source or destination specified is correct or not
   *
   * @param consolidationDataList List<ConsolidationData> contains the source and destination information captured in the consolidation data class
   * @return List<String> the first invalid target name found, if any
   * @throws java.sql.SQLException Sql Exception
   */
  private List<String> isValidTargets(List<ConsolidationData> consolidationDataList) throws SQLException {


    List<String> invalidTargets = new ArrayList<String>();

    Map<String, String> info = new HashMap<String, String>();

    // Each mapping gets its own repository connection, closed in finally, including on the early
    // returns. The source is checked before the destination host.
    for (ConsolidationData targetData : consolidationDataList) {
      Connection reposConn = EMSecurityContext.getConnection();
      try {
        info =
            ExecutionUtils.getTargetInfo(reposConn, targetData.getSourceData().getDbTargetName(), targetData.getSourceData().getDbTargetType());

        // An empty map from getTargetInfo marks the target as invalid; its name is returned and
        // later mappings are not checked.
        if (info.size() == 0) {
          invalidTargets.add(targetData.getSourceData().getDbTargetName());
          return invalidTargets;
        }

        info =
            ExecutionUtils.getTargetInfo(reposConn, targetData.getDestinationData().getDestHostTargetName(), targetData.getDestinationData().getDestHostTargetType());
        if (info.size() == 0) {
          invalidTargets.add(targetData.getDestinationData().getDestHostTargetName());
          return invalidTargets;
        }

      } catch (SQLException ex) {
        // The error is logged and the loop moves on, so that mapping adds no name to the result.
        logger.error("SQL Exception ", ex);
      } finally {
        reposConn.close();
      }
    }
    return invalidTargets;
  }

  /**
   * This function is to check for DB lifecycle licensing
   *
   * @param servletRequest            HttpServletRequest
   * @param consolidationDataList     List<ConsolidationData> the data for which validation has to be done
   * @param licensingErrors           List<String> reference where all errors are added
   * @param consType                  String Consolidation DB type
   * @return boolean
   */
  private boolean hasDBLMLicense(HttpServletRequest servletRequest, List<ConsolidationData> consolidationDataList, List<String> licensingErrors, String consType) {
    List<Target> allTargets = populateTargets(consolidationDataList, consType);
    if (allTargets != null) {
      // Returns the targets without the db_lifecycle_mgmt license; a null or empty result counts
      // as licensed.
      List<Target> nonLicensedTargets = LicenseUtil.getLicenseInfoForTargets(servletRequest, allTargets, "db_lifecycle_mgmt", null, null);
      if (nonLicensedTargets != null && nonLicensedTargets.size() > 0) {
        List<String> targetNames = new ArrayList<String>();
        for (Target tempTarget : nonLicensedTargets) {
          targetNames.add(tempTarget.getTargetName());
        }
        // For example, db1 and host1 become "db1, host1", which is passed with the pack name as
        // the two arguments of the LICENSE_ERROR pattern.
        String targetNamesString = ExecutionUtils.concatStringsInListWithSeparator(targetNames, ", ");
        licensingErrors.add(MessageFormat.format(resource.getString("LICENSE_ERROR"), "Database Lifecycle Management Pack", targetNamesString));
        return false;
      }
    }
    return true;
  }

  /**
   * This function collects the unique source and destination targets for the licensing check
   *
   * @param consolidationDataList      List<ConsolidationData> Data captured for the mappings
   * @param consType                   String DB type
   * @return List<Target>  All target list which required license
   */
  private List<Target> populateTargets(List<ConsolidationData> consolidationDataList, String consType) {
    // Keyed by name alone, so a source and a destination with the same name but different types
    // keep only the first Target seen. HashMap order means the list does not follow input order.
    Map<String, Target> uniqueTargets = new HashMap<String, Target>();

    for (ConsolidationData consData : consolidationDataList) {
      if (!uniqueTargets.containsKey(consData.getSourceData().getDbTargetName())) {
        uniqueTargets.put(consData.getSourceData().getDbTargetName(), new Target(consData.getSourceData().getDbTargetName(), consData.getSourceData().getDbTargetType()));
      }
      if (!uniqueTargets.containsKey(consData.getDestinationData().getDestHostTargetName())) {
        uniqueTargets.put(consData.getDestinationData().getDestHostTargetName(), new Target(consData.getDestinationData().getDestHostTargetName(), consData.getDestinationData().getDestHostTargetType()));
      }
    }
    return new ArrayList<Target>(uniqueTargets.values());
  }

  /**
   * Handles XML only, in two phases: a schema check, then handler parsing plus the type's
   * validator. A SAXParseException supplies its own line and column; validator errors get theirs
   * from setLineAndColNo.
   */
  public static void validateMappingXML(String inputStr, String user, Locale locale, ServletContext context) throws ConsolidationValidationException {

    InputStream is = null;
    // Scanned outside the try blocks, so a type attribute that is missing or has no closing quote
    // makes an unchecked exception leave this method unwrapped.
    String type = getConsolidationType(inputStr);
    try {
      validateXMLSchema(new ByteArrayInputStream(inputStr.getBytes()), type, locale);
    } catch (SAXParseException sp) {
      String message = sp.getMessage();

      message = stripError(message);

      ConsolidationValidationException exception = new ConsolidationValidationException(message, sp);

      exception.setColNo(sp.getColumnNumber());
      exception.setLineNo(sp.getLineNumber());

      throw exception;

    } catch (Exception e) {
      // Any other schema-phase failure, such as an I/O error or an unsupported parser property, is
      // wrapped with its raw message and no position.
      ConsolidationValidationException exception = new ConsolidationValidationException(e.getMessage(), e);
      throw exception;
    }

    try {
      SAXParserFactory factory = SAXParserFactory.newInstance();
      // reject DOCTYPE declarations to keep external entities out
      factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
      SAXParser saxParser = factory.newSAXParser();

      ConsolidationBaseXMLHandler handler = getConsHandler(type, locale, user);
      saxParser.parse(new ByteArrayInputStream(inputStr.getBytes()), handler);

      List<ConsolidationData> dataList = handler.getConsolidationDataList();
      ConsolidationValidator validator = getValidator(type, context);
      // On failure the validator throws ConsolidationValidationException, which the second catch
      // handles.
      validator.validate(dataList);
    } catch (SAXParseException sp) {
      String message = sp.getMessage();
      message = stripError(message);

      ConsolidationValidationException exception = new ConsolidationValidationException(message, sp);
      exception.setColNo(sp.getColumnNumber());
      exception.setLineNo(sp.getLineNumber());
      throw exception;
    } catch (ConsolidationValidationException e) {
      String message = e.getMessage();
      String tag = e.getTagName();
      // Mapping index, tag name and tag index are copied to the new exception because
      // setLineAndColNo uses them to find the tag in the input.
      int mapping = e.getMappingIndex();
      int index = e.getTagIndex();

      message = stripError(message);

      logger.error(message, e);
      ConsolidationValidationException exc = new ConsolidationValidationException(message, e);
      exc.setTagIndex(index);
      exc.setTagName(tag);
      exc.setMappingIndex(mapping);
      setLineAndColNo(exc, inputStr);
      throw exc;
    } catch (Exception e) {
      String message = e.getMessage();
      message = stripError(message);
      // A failure with no message, such as an exception created without one, gets the
      // INTERNAL_ERROR text instead.
      if (ExecutionUtils.isEmpty(message)) {
        message = ConsValidationUtils.getMessage("INTERNAL_ERROR");
      }

      ConsolidationValidationException exception = new ConsolidationValidationException(message, e);
      logger.error(message, e);
      throw exception;

    }
  }

  /**
   * Re-parses the input to find the reported tag and stores its line and column on the exception.
   * A mapping index of -1 means there is no tag to look for. Any failure is only logged, and the
   * exception keeps no position.
   */
  private static void setLineAndColNo(ConsolidationValidationException e, String inputStr) {
    try {
      if (e.getMappingIndex() == -1) {
        //Nothing to set
        return;
      }
      XMLReader xmlReader = XMLReaderFactory.createXMLReader();
      // reject DOCTYPE declarations to keep external entities out
      xmlReader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);

      XMLLineAndColNumberHandler handler = new XMLLineAndColNumberHandler(xmlReader, e.getMappingIndex(), e.getTagName(), e.getTagIndex());

      // Need to create the source from the root containing the XML
      // document and the XMLReader.
      InputSource inputSource = new InputSource(new ByteArrayInputStream(inputStr.getBytes()));
      // The handler acts as the XMLReader wrapped around xmlReader, so the identity transform
      // pulls every parse event through it.
      SAXSource saxSource = new SAXSource(handler, inputSource);

      TransformerFactory transformerFactory = TransformerFactory.newInstance();
      Transformer transformer = transformerFactory.newTransformer();

      DOMResult domResult = new DOMResult();
      // The DOM result is not read afterwards; the transform only drives the parse so the handler
      // can record the position.
      transformer.transform(saxSource, domResult);
      e.setColNo(handler.getColNo());
      e.setLineNo(handler.getLineNo());
    } catch (Exception ex) {
      logger.error("Error occurred while exctracting line and column number", ex);
    }
  }

  /**
   * OFFLINE gets OfflineDatapumpValidator and ONLINE_TTS gets OfflineConsolidationValidator; any
   * other type gets the online validator with false as its first argument.
   */
  private static ConsolidationValidator getValidator(String type, ServletContext context) {
    ConsolidationValidator validator = null;
    if (type.equalsIgnoreCase("OFFLINE")) {
      validator = new OfflineDatapumpValidator();
    } else if (type.equalsIgnoreCase("ONLINE_TTS")) {
      validator = new OfflineConsolidationValidator(context);
    } else {
      validator = new OnlineConsolidationValidator(false, context);
    }
    return validator;
  }

  /**
   * Handlers built for validation only: execution mode "ALL", locale.toString() such as en_US,
   * and, for the online type, an empty perl path with ignorePreReq true.
   */
  private static ConsolidationBaseXMLHandler getConsHandler(String type, Locale locale, String user) {
    ConsolidationBaseXMLHandler handler = null;
    if (type.equalsIgnoreCase("OFFLINE")) {
      handler = new OfflineXMLHandler(user, "ALL", locale.toString());
    } else if (type.equalsIgnoreCase("ONLINE_TTS")) {
      handler = new OfflineTTSXMLHandler(user, "ALL", locale.toString());
    } else {
      handler = new OnlineXMLHandler(user, "ALL", locale.toString(), "", true);
    }
    return handler;
  }
}
