/*
 * Loads URL exemption rules from an XML resource of the web application into two path trees, one
 * for URLs exempted always and one for URLs exempted when target availability is not available.
 * Each getter returns its tree if it is non-empty and otherwise first runs initializeEMDBURLs.
 * That method parses the file with SAX through XmlContentHandler, which builds param, group and
 * URL objects across its startElement and endElement calls. Each URL is split on "/" into nested
 * HashMaps keyed by path segment, and the URL object is stored under "CURRENT_TOKEN_FULL_OBJECT"
 * in the map of its last segment. The handler's fields carry state from one element to the next,
 * so rules are read correctly only when elements nest as list, url, group, param.
 */
package oracle.sysman.targetauth.url;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.util.logging.Log4jLogger;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * This is the main class which has the function for parsing the XML document.
 */
public class EMDBExemptedURLList
{
  /**
   * Holds the list of Exempted URLs
   */
  private Map exemptedURLs                  = new HashMap();
  /**
   * Holds the list of Exempted  URLs when target
   * availability is not available
   */
  private Map exemptedURLsWhenTargetUnavailable = new HashMap();
  /**
   * Instance field, but only one instance exists through getInstance, so there is in effect one
   * logger for the "db.targetauth" category.
   */
  private Log4jLogger s_log = Log4jLogger.getLogger("db.targetauth");
  /**
   * Created on the first getInstance call and never replaced, so both maps live as long as the
   * class.
   */
  private static EMDBExemptedURLList urlListObj = null;

  /**
   * Element and attribute names in the XML file; the handler compares them with equalsIgnoreCase,
   * so their case in the file does not matter.
   */
  private final static String EMDB_EXEMPTED_URL_LIST = "emdbExemptedURLList";
  private final static String EMDB_EXEMPTED_URL_LIST_EXEMPTED_ATT = "exempted";
  private final static String EMDB_EXEMPTED_URL_LIST_EXEMPTED_VAL1 = "ALWAYS";
  private final static String EMDB_EXEMPTED_URL_LIST_EXEMPTED_VAL2 = "TARGET_NONAVAILABLE";
  private final static String EMDB_EXEMPTED_URL = "emdbExemptedURL";
  private final static String EMDB_EXEMPTED_URL_ATT = "url";
  private final static String EMDB_EXEMPTED_PARAM_GROUP = "exemptedParamGroup";
  private final static String EMDB_EXEMPTED_PARAM_GROUP_ATT = "isAndOfParams";
  private final static String EMDB_EXEMPTED_PARAM_GROUP_ATT_VAL1 = "true";
  private final static String EMDB_EXEMPTED_PARAM_GROUP_ATT_VAL2 = "false";
  private final static String EMDB_PROTECTED_PARAM_GROUP = "protectedParamGroup";
  private final static String EMDB_PROTECTED_PARAM_GROUP_ATT = "isAndOfParams";
  private final static String EMDB_PROTECTED_PARAM_GROUP_ATT_VAL1 = "true";
  private final static String EMDB_PROTECTED_PARAM_GROUP_ATT_VAL2 = "false";
  private final static String EMDB_PARAM = "param";
  private final static String EMDB_PROTECTED_PARAM_GROUP_ATT1 = "name";
  private final static String EMDB_PROTECTED_PARAM_GROUP_ATT2 = "value";
  private final static String EMDB_PROTECTED_PARAM_GROUP_ATT3 = "paramType";
  private final static String EMDB_PROTECTED_PARAM_GROUP_ATT3_VAL1 = "EQUALS_VALUE";
  private final static String EMDB_PROTECTED_PARAM_GROUP_ATT3_VAL2 = "NOT_EQUALS_VALUE";
  private final static String EMDB_PROTECTED_PARAM_GROUP_ATT3_VAL3 = "EQUALS_NULL";
  private final static String EMDB_PROTECTED_PARAM_GROUP_ATT3_VAL4 = "NOT_EQUALS_NULL";


  /**
   * Private constructor
   */
  private EMDBExemptedURLList()
  {
  }

  /**
   * Returns the singleton instance of this class.
   */
  public static synchronized EMDBExemptedURLList getInstance()
  {
    // The method is synchronized on the class, so concurrent first calls cannot create two
    // instances.
    if (urlListObj == null)
    {
      urlListObj = new EMDBExemptedURLList();
    }
    return urlListObj;
  }

  /**
   * Returns the list of exempted URLs
   */
  public synchronized Map getExemptedURLList(HttpServletRequest request)
  {
    // An empty map counts as not loaded, so a file with no URLs in this list is parsed again on
    // every call.
    if (exemptedURLs != null && exemptedURLs.size() > 0)
    {
      return exemptedURLs;
    }
    else
    {
      // Parsing the file may replace either map, so the "always" entries are also rebuilt here.
      initializeEMDBURLs(request);
      if (exemptedURLs != null && exemptedURLs.size() > 0)
      {
        return exemptedURLs;
      }
    }
    // Callers get null rather than an empty map when the file gave no URLs for this list.
    return null;
  }

  /**
   * Returns the list of exempted URLs when target availability is not available
   */
  public synchronized Map getExemptedURLWhenTargetUnavailableList(HttpServletRequest request)
  {
    // Same lazy loading as getExemptedURLList, applied to the map for unavailable targets.
    if (exemptedURLsWhenTargetUnavailable != null && exemptedURLsWhenTargetUnavailable.size() > 0)
    {
      return exemptedURLsWhenTargetUnavailable;
    }
    else
    {
      // A parse triggered here also replaces the "always" map if the file has such a list.
      initializeEMDBURLs(request);
      if (exemptedURLsWhenTargetUnavailable != null && exemptedURLsWhenTargetUnavailable.size() > 0)
      {
        return exemptedURLsWhenTargetUnavailable;
      }
    }
    // Null means the file gave no URLs for this list.
    return null;
  }

  /**
   * This method is used for creating XML parser and parsing XML document.
   */
  public synchronized void initializeEMDBURLs(HttpServletRequest request)
  {
    // Declared outside the try so the finally block can close it.
    java.io.InputStream xmlFileInputStream = null;
    //create parser and parse the XML file
    try
    {
      XMLReader parser          = null;
      String sFileSep = "/";
      // Resolved against the web application root: "/WEB-INF/config/targetauth/EMDBURLList.xml".
      String sFileName = sFileSep + "WEB-INF" + sFileSep + "config" + sFileSep + "targetauth" + sFileSep + "EMDBURLList.xml";

      // Any exception here is caught and logged below.
      xmlFileInputStream = request.getSession().getServletContext().getResourceAsStream(sFileName);
      // create the xml parser
      parser = XMLReaderFactory.createXMLReader("oracle.xml.parser.v2.SAXParser");
      // Without DTD validation, missing or unexpected attributes reach the handler, which falls
      // back to defaults for them.
      parser.setFeature("http://xml.org/sax/features/validation", false);
      // create the handler for parsing the XML document
      XmlContentHandler contentHandler  = new XmlContentHandler();
      // As an inner class, the handler writes straight into this instance's exemptedURLs and
      // exemptedURLsWhenTargetUnavailable fields.
      parser.setContentHandler(contentHandler);
      ParserErrorHandler        peh = new ParserErrorHandler();
      // ParserErrorHandler neither logs nor rethrows the warnings and errors passed to it.
      parser.setErrorHandler(peh);
      //parse the XML file from the input source
      InputSource inputSource = new InputSource(xmlFileInputStream);
      // URLs are stored as each closing url tag is reached, so entries added before a failure stay
      // in the maps.
      parser.parse(inputSource);
    }
    catch (Exception e)
    {
      // The exception is not rethrown; the getters see the failure only as maps that are still
      // empty.
      s_log.error("Exception while parsing XML is ", e);
    }
    finally
    {
      // The stream is null when getResourceAsStream found no resource or when an exception came
      // before it was assigned.
      if (xmlFileInputStream != null)
      {
        try
        {
          xmlFileInputStream.close();
        }
        catch (java.io.IOException e)
        {
          s_log.error("Exception while closing XML stream is ", e);
        }
      }
    }
  }

  /**
   * This is the implementation of ContentHandler. The methods implemented here will be
   * called when the parser reads the XML opening/closing tags.
   */
  public class XmlContentHandler implements ContentHandler
  {
    /**
     * The url attribute of the most recent emdbExemptedURL element, read again at its closing tag.
     */
    String sURL = "";
    /**
     * Group lists of the current URL; created at its first group of each kind and set to null once
     * the URL is stored.
     */
    List exemptedParamGroupList = null;
    List protectedParamGroupList = null;
    /**
     * Params of the group now open; a new list is created each time a group opens.
     */
    List exemptedParamList = null;
    List protectedParamList = null;
    /**
     * AND-of-params flags, set to true only by an isAndOfParams value of "true" and reset when a
     * non-empty group closes.
     */
    boolean isAndOfParamsForEG = false;
    boolean isAndOfParamsForPG = false;
    /**
     * Sends each param element to the exempted or the protected list, according to the kind of
     * group opened last.
     */
    boolean isCurrentParamListExempted = false;
    /**
     * Set by each list element; decides which map receives the URLs that follow it.
     */
    boolean isExemptedAlways = false;

    public void setDocumentLocator(Locator locator)
    {
    }

    public void startDocument()
      throws org.xml.sax.SAXException
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug("About to start parsing the document");
      }
    }

    public void endDocument()
      throws org.xml.sax.SAXException
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug("Parsing the document ended");
      }
    }

    public void startPrefixMapping(String prefix, String uri)
      throws org.xml.sax.SAXException
    {
    }

    public void endPrefixMapping(String prefix)
      throws org.xml.sax.SAXException
    {
    }

    /**
     * Sets up handler state for each opening tag; param elements are handled in a separate if
     * below, after the element chain.
     */
    public void startElement(String namespaceURI, String localName, String qName, Attributes atts)
      throws org.xml.sax.SAXException
    {
      if (localName.equalsIgnoreCase(EMDB_EXEMPTED_URL_LIST))
      {
        if (atts != null)
        {
          // Only "TARGET_NONAVAILABLE", in any case, selects the second map; a missing attribute
          // or any other value, "ALWAYS" included, selects the first. Replacing the map drops the
          // entries of any earlier parse.
          if (EMDB_EXEMPTED_URL_LIST_EXEMPTED_VAL2.equalsIgnoreCase(atts.getValue(EMDB_EXEMPTED_URL_LIST_EXEMPTED_ATT)))
          {
            exemptedURLsWhenTargetUnavailable = new HashMap();
            isExemptedAlways = false;
          }
          else
          {
            exemptedURLs = new HashMap();
            isExemptedAlways = true;
          }
        }
        else
        {
          exemptedURLs = new HashMap();
          isExemptedAlways = true;
        }
      }
      else if (localName.equalsIgnoreCase(EMDB_EXEMPTED_URL))
      {
        //get the value of the url attribute from the element
        sURL = atts.getValue(EMDB_EXEMPTED_URL_ATT);
      }
      else if (localName.equalsIgnoreCase(EMDB_EXEMPTED_PARAM_GROUP))
      {
        // Kept across the groups of one URL, so several exempted groups for the same URL collect
        // in one list.
        if (exemptedParamGroupList == null)
          exemptedParamGroupList = new ArrayList();

        // A new list for each group, so a group's params never mix with those of the group before
        // it.
        exemptedParamList = new ArrayList();
        isCurrentParamListExempted = true;

        if (atts != null)
        {
          // Only a non-empty value equal to "true", ignoring case, sets the flag; "false" or any
          // other value leaves it unchanged.
          if (atts.getValue(EMDB_EXEMPTED_PARAM_GROUP_ATT) != null && atts.getValue(EMDB_EXEMPTED_PARAM_GROUP_ATT).length() > 0)
          {
            if (atts.getValue(EMDB_EXEMPTED_PARAM_GROUP_ATT).equalsIgnoreCase(EMDB_EXEMPTED_PARAM_GROUP_ATT_VAL1))
            {
              isAndOfParamsForEG = true;
            }
          }
        }
      }
      else if (localName.equalsIgnoreCase(EMDB_PROTECTED_PARAM_GROUP))
      {
        // As for exempted groups, the list gathers every protected group of the current URL.
        if (protectedParamGroupList == null)
          protectedParamGroupList = new ArrayList();

        protectedParamList = new ArrayList();
        isCurrentParamListExempted = false;
        if (atts != null)
        {
          if (atts.getValue(EMDB_PROTECTED_PARAM_GROUP_ATT) != null && atts.getValue(EMDB_PROTECTED_PARAM_GROUP_ATT).length() > 0)
          {
            if (atts.getValue(EMDB_PROTECTED_PARAM_GROUP_ATT).equalsIgnoreCase(EMDB_PROTECTED_PARAM_GROUP_ATT_VAL1))
            {
              isAndOfParamsForPG = true;
            }
          }
        }
      }

      // A separate if rather than another else-if; param never equals the names above, so it is
      // still reached only for param elements.
      if (localName.equalsIgnoreCase(EMDB_PARAM))
      {
        if (atts != null)
        {
          String sParamName = null;
          String sParamValue = null;
          String sParamType = null;
          EMDBExemptedURLParameter paramObj = null;

          // A param without a name attribute is dropped.
          if (atts.getValue(EMDB_PROTECTED_PARAM_GROUP_ATT1) != null)
          {
            sParamName = atts.getValue(EMDB_PROTECTED_PARAM_GROUP_ATT1);

            if (atts.getValue(EMDB_PROTECTED_PARAM_GROUP_ATT2) != null)
            {
              sParamValue = atts.getValue(EMDB_PROTECTED_PARAM_GROUP_ATT2);

              // With a value present, a missing paramType means EQUALS_VALUE. An unknown paramType
              // leaves paramObj null and the param is dropped; for example, name="a" value="b"
              // paramType="not_equals_value" gives NOT_EQUALS_VALUE.
              sParamType = atts.getValue(EMDB_PROTECTED_PARAM_GROUP_ATT3);
              if (sParamType != null)
              {
                if (sParamType.equalsIgnoreCase(EMDB_PROTECTED_PARAM_GROUP_ATT3_VAL1))
                {
                  paramObj = new EMDBExemptedURLParameter(sParamName, sParamValue  );
                }
                else if (sParamType.equalsIgnoreCase(EMDB_PROTECTED_PARAM_GROUP_ATT3_VAL2))
                {
                  paramObj = new EMDBExemptedURLParameter(sParamName, sParamValue, EMDBExemptedURLParameterType.NOT_EQUALS_VALUE);
                }
                else if (sParamType.equalsIgnoreCase(EMDB_PROTECTED_PARAM_GROUP_ATT3_VAL3))
                {
                  paramObj = new EMDBExemptedURLParameter(sParamName, sParamValue, EMDBExemptedURLParameterType.EQUALS_NULL);
                }
                else if (sParamType.equalsIgnoreCase(EMDB_PROTECTED_PARAM_GROUP_ATT3_VAL4))
                {
                  paramObj = new EMDBExemptedURLParameter(sParamName, sParamValue, EMDBExemptedURLParameterType.NOT_EQUALS_NULL);
                }
              }
              else
              {
                paramObj = new EMDBExemptedURLParameter(sParamName, sParamValue);
              }
            }
            else
            {
              // With no value attribute, only null checks apply: NOT_EQUALS_NULL when asked for by
              // name, and EQUALS_NULL for any other or missing paramType.
              sParamType = atts.getValue(EMDB_PROTECTED_PARAM_GROUP_ATT3);
              if (sParamType != null)
              {
                if (sParamType.equalsIgnoreCase(EMDB_PROTECTED_PARAM_GROUP_ATT3_VAL3))
                {
                  paramObj = new EMDBExemptedURLParameter(sParamName, EMDBExemptedURLParameterType.EQUALS_NULL);
                }
                else if (sParamType.equalsIgnoreCase(EMDB_PROTECTED_PARAM_GROUP_ATT3_VAL4))
                {
                  paramObj = new EMDBExemptedURLParameter(sParamName, EMDBExemptedURLParameterType.NOT_EQUALS_NULL);
                }
                else
                {
                  paramObj = new EMDBExemptedURLParameter(sParamName, EMDBExemptedURLParameterType.EQUALS_NULL);
                }
              }
              else
              {
                paramObj = new EMDBExemptedURLParameter(sParamName, EMDBExemptedURLParameterType.EQUALS_NULL);
              }
            }
          }
          if (paramObj != null)
          {
            // Added to the list of the group kind opened most recently.
            if (isCurrentParamListExempted)
            {
              exemptedParamList.add(paramObj);
            }
            else
            {
              protectedParamList.add(paramObj);
            }
          }
        }


      }
    }

    /**
     * Closing tags turn the collected params into groups and groups into URL entries; all other
     * closing tags are ignored.
     */
    public void endElement(String namespaceURI, String localName, String qName)
      throws org.xml.sax.SAXException
    {
      //if End element is EXEMPTED_PARAM_GROUP means we would have read all the parameter properties
      //for that group. So add all parameters to an object of EMDBExemptedURLParameterGroup and add that
      //object to the paramGroupList which will be stored later in the EMDBExemptedURL object
      if (localName.equalsIgnoreCase(EMDB_EXEMPTED_PARAM_GROUP))
      {
        // A group that ended with no valid params is not added, and its list and AND flag are left
        // as they are.
        if (exemptedParamGroupList != null && exemptedParamList != null && exemptedParamList.size() > 0)
        {
          EMDBExemptedURLParameterGroup eGroup = new EMDBExemptedURLParameterGroup(exemptedParamList, EMDBExemptedURLParameterGroupType.EXEMPTED, isAndOfParamsForEG);
          exemptedParamGroupList.add(eGroup);
          // Clearing the list and flag here keeps the next group from inheriting this group's
          // params or AND setting.
          exemptedParamList = null;
          isAndOfParamsForEG = false;
        }
      }
      else if (localName.equalsIgnoreCase(EMDB_PROTECTED_PARAM_GROUP))
      {
        if (protectedParamGroupList != null && protectedParamList != null && protectedParamList.size() > 0)
        {
          // Same wrapping as for exempted groups, with the PROTECTED type and the protected AND
          // flag.
          EMDBExemptedURLParameterGroup pGroup = new EMDBExemptedURLParameterGroup(protectedParamList, EMDBExemptedURLParameterGroupType.PROTECTED, isAndOfParamsForPG);
          protectedParamGroupList.add(pGroup);
          protectedParamList = null;
          isAndOfParamsForPG = false;
        }
      }
      //End element is EXEMPTED_URL means we would have read all the exemption properties for that URL. So
      //create a new object of EMDBExemptedURL using that URL and the param group lists, add it to the
      //URL map and empty the lists.
      else if (localName.equalsIgnoreCase(EMDB_EXEMPTED_URL))
      {
        // With an empty or missing url attribute nothing is stored, and the group lists stay for
        // the next URL.
        if (sURL != null && sURL.length() > 0)
        {
          // Either group list may be null when the URL has no group of that kind.
          EMDBExemptedURL url = new EMDBExemptedURL(sURL, exemptedParamGroupList, protectedParamGroupList);
          if (isExemptedAlways)
          {
            // The map is chosen by the most recent list element, not by anything on the URL
            // itself.
            addExemptedURLs(sURL, url);
          }
          else
          {
            addExemptedURLsWhenTargetUnavailable(sURL, url);
          }
          // Clearing both lists makes the next URL start with no groups.
          exemptedParamGroupList = null;
          protectedParamGroupList = null;
        }
      }
    }

    /**
     * Adds the URL to the path tree of exemptedURLs. For example, "users/list" becomes
     * "/em/users/list" and the tokens "em", "users" and "list", so
     * exemptedURLs.get("em").get("users").get("list") maps "CURRENT_TOKEN_FULL_OBJECT" to url.
     */
    public void addExemptedURLs(String sURL, EMDBExemptedURL url)
    {
      if (sURL != null && sURL.length() > 0)
      {
        sURL = validateAndPatch(sURL);
      }

      // StringTokenizer skips empty tokens, so leading or repeated slashes never make empty keys.
      StringTokenizer strToken = new StringTokenizer(sURL, "/");

      Map tokenMap = exemptedURLs;

      while (strToken.hasMoreElements())
      {

        String urlToken = strToken.nextToken();

        // Existing segment nodes are reused, so URLs with a common prefix share branches of the
        // tree.
        if (tokenMap != null && tokenMap.get(urlToken) != null)
        {
          tokenMap = (HashMap) tokenMap.get(urlToken);
          continue;
        }
        if (tokenMap == null)
        {
          tokenMap = new HashMap();

        }
        tokenMap.put(urlToken, new HashMap());
        tokenMap = (HashMap) tokenMap.get(urlToken);
      }
      // Marks the last segment's node as a full URL; storing the same URL twice replaces the
      // earlier object.
      tokenMap.put("CURRENT_TOKEN_FULL_OBJECT", url);
    }

    /**
     * Same tree building as addExemptedURLs, with exemptedURLsWhenTargetUnavailable as the root.
     */
    public void addExemptedURLsWhenTargetUnavailable(String sURL, EMDBExemptedURL url)
    {
      if (sURL != null && sURL.length() > 0)
      {
        sURL = validateAndPatch(sURL);
      }

      StringTokenizer strToken = new StringTokenizer(sURL, "/");

      Map tokenMap = exemptedURLsWhenTargetUnavailable;

      while (strToken.hasMoreElements())
      {

        String urlToken = strToken.nextToken();

        if (tokenMap != null && tokenMap.get(urlToken) != null)
        {
          tokenMap = (HashMap) tokenMap.get(urlToken);
          continue;
        }
        if (tokenMap == null)
        {
          tokenMap = new HashMap();

        }
        tokenMap.put(urlToken, new HashMap());
        tokenMap = (HashMap) tokenMap.get(urlToken);
      }
      // The same marker key, so lookups can walk both trees the same way.
      tokenMap.put("CURRENT_TOKEN_FULL_OBJECT", url);
    }

    /**
     * Normalises a path, e.g. "users/list" -> "/users/list" -> "/em/users/list". A path whose
     * first segment is already "em" keeps its prefix.
     */
    private String validateAndPatch(String sURL)
    {
      if (!sURL.startsWith("/"))
      {
        sURL = "/"+sURL;
      }

      // Only "/em" or a "/em/" start counts as prefixed; "/emx/a" becomes "/em/emx/a".
      if (!sURL.startsWith("/em/") && !sURL.equals("/em"))
      {
        sURL = "/em"+sURL;
      }

      // String.replace handles non-overlapping pairs in a single pass, so "a//b" gives "/em/a/b"
      // but "///" gives "//"; the tokenizer then ignores any empty segments left.
      if (sURL.indexOf("//") != -1)
      {
        sURL = sURL.replace("//", "/");
      }

      return sURL;
    }

    /**
     * Element text is ignored; every rule is read from attributes.
     */
    public void characters(char[] ch, int start, int length)
      throws org.xml.sax.SAXException
    {
    }

    public void ignorableWhitespace(char[] ch, int start, int length)
      throws org.xml.sax.SAXException
    {
    }

    public void processingInstruction(String target, String data)
      throws org.xml.sax.SAXException
    {
    }

    public void skippedEntity(String name)
      throws org.xml.sax.SAXException
    {
    }
  }

  /**
   * Receives SAX warnings, errors and fatal errors and passes each one to handleException.
   */
  public class ParserErrorHandler implements ErrorHandler
  {
    public void warning(SAXParseException e)
      throws org.xml.sax.SAXException
    {
      handleException(e);
    }

    public void error(SAXParseException e)
      throws org.xml.sax.SAXException
    {
      handleException(e);
    }

    public void fatalError(SAXParseException e)
      throws org.xml.sax.SAXException
    {
      handleException(e);
    }

    private void handleException(SAXParseException e) throws SAXException
    {
      // parse errors are ignored
    }

  }

}
