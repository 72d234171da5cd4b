package oracle.sysman.emo.db.pdb.pagescope;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emo.db.pdb.util.NVPair;
import oracle.sysman.emo.util.EmoJDBCUtil;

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
 * Maps every configured page URL to its list of page scopes, loaded once from the registry XML,
 * and answers which scope applies to a requested URL.
 */
public class DBPageScopeManager
{
  private static Log4jLogger m_log = Log4jLogger.getInstance(DBPageScopeManager.class);
  /**
   * Exact URLs from the XML, plus every URL resolved at runtime, which is cached here with its
   * scope list so later lookups skip the wildcard scan.
   */
  private static Map<String, List<DBPageScope>> urlMap = new ConcurrentHashMap<String, List<DBPageScope>>();
  /**
   * XML URLs containing "*", tried in map iteration order, so when two patterns both match a URI
   * the one that wins is not fixed.
   */
  private static Map<String, List<DBPageScope>> wildCardMap = new HashMap<String, List<DBPageScope>>();
  private static DBPageScopeManager m_scopeInstance = null;
  private DBPageScope m_defaultDBPageScope = new DBPageScope("", "PDB");
  private DBPageScope m_defaultFWKPageScope = new DBPageScope("", "BOTH");

  // TAGS
  private static final String EMDB_PAGE_URL_LIST = "emdbPageURLList";
  private static final String EMDB_PAGE_URL = "emdbPageURL";
  private static final String EMDB_PAGE_URL_ATT = "url";
  private static final String EMDB_PAGE_SCOPE_ATT = "scope";
  private static final String EMDB_PAGE_ALLOWSWITCH_ATT = "allowSwitch";
  private static final String EMDB_PAGE_ALLOWEDONROOT_ATT = "allowedOnRoot";

  private static final String EMDB_PAGE_SCOPE_PARAM_GROUP = "scopeParamGroup";
  private static final String EMDB_PAGE_SCOPE_PARAM_GROUP_COND_ATTR = "condition";
  private static final String EMDB_PAGE_OMIT_PARAM_GROUP = "omitParamGroup";
  private static final String EMDB_PAGE_NAVIGATE_PARAM_GROUP = "navigateParamGroup";
  private static final String EMDB_PAGE_NAVIGATE_PARAM_GROUP_OUTCOME_ATTR = "actionOutcome";
  private static final String EMDB_PAGE_NAVIGATE_PARAM_GROUP_REDIRECT_ATTR = "redirect";
  private static final String EMDB_PAGE_PARAM = "param";
  private static final String EMDB_PAGE_PARAM_NAME_ATTR = "name";
  private static final String EMDB_PAGE_PARAM_VALUE_ATTR = "value";
  private static final String EMDB_PAGE_PARAM_VALUE = "value";

  private static final String EMDB_DB_VERSION = "dbVersion";
  private static final String EMDB_DB_VERSION_SCOPE_ATTR = "scope";
  private static final String EMDB_DB_VERSION_VALUE = "version";

  /**
   * Lazily creates the singleton from the first request, which supplies the servlet context for
   * reading the registry; later requests are ignored. It is synchronized, so concurrent first
   * calls build one instance and parse the XML once.
   */
  public static final synchronized DBPageScopeManager getInstance(HttpServletRequest request)
  {
    if (m_scopeInstance == null)
    { m_scopeInstance = new DBPageScopeManager(request); }

    return m_scopeInstance;
  } // getInstance ends

  private DBPageScopeManager(HttpServletRequest request)
  {
    initializeEMDBScopeURLs(request);
  } // DBPageScopeManager ends

  /**
   * Returns null when either argument is null or empty, when no version property row exists, or
   * when the query fails; a SQL failure is only logged.
   */
  private static String getDBTargetVersion(String targetName, String targetType)
  {
    String targetVersion = null;
    
    if(targetName == null || targetName.equals("") ||
       targetType == null || targetType.equals(""))
    {
      return targetVersion;
    }
    
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet result = null;
    try
    {
      conn = EMSecurityContext.getConnection();
      
      stmt = conn.prepareStatement(
        "SELECT property_value FROM mgmt_target_properties prop, mgmt_targets tgt " +
        "WHERE tgt.target_name = ? AND tgt.target_type = ? AND tgt.target_guid = prop.target_guid AND " +
        "prop.property_name = 'orcl_gtp_target_version'"
      );
      
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      result = stmt.executeQuery();
      if (result.next())
      {
        targetVersion = result.getString(1);
      }
    }
    catch (SQLException e)
    {
      m_log.error("Got SQLException while connecting to repos.", e);
    }
    finally
    {
      EmoJDBCUtil.close(conn, stmt, result);
    }
    
    return targetVersion;
    
  }//getDBTargetVersion ends
  
  /**
   * Resolves the scope for a URL: exact lookup, then wildcard, then parameter matching, then the
   * PDB or FWK default. The URI is cached in urlMap even when only the default applied, so later
   * calls hit the exact map.
   */
  public DBPageScope getMatchedPageScope(String url, boolean isDBPageRequest, String targetName, String targetType)
  {
    if (url == null)
    { return null; }

    UrlParts urlParts = getFilteredUrlParts(url);
    // We should search the map with this as the key.
    String uri = urlParts.getUri();
    Map<String, String> queryParamsMap = urlParts.getQueryParams();

    // This value can be a list as there might be different scope configurations for same URL
    // This scenario would come when the PAGE URL defines scope parameters.
    // e.g "/dbControl/faces/launchPackEnabledDBInstance.jsp" request can have either 
    // of three scope configurations based on link button which was clicked. 
    List<DBPageScope> uriPageScopes = urlMap.get(uri);
    boolean isFoundInUrlMap = false;
    if (uriPageScopes != null)
    {
      isFoundInUrlMap = true;
    }
    else
    {
      // Regular matching of urls failed. Lets get by doing wild card search
      uriPageScopes = getWildCardMatch(uri);
    }

    // DB scope for PDB, DB or both should decided by the side which intiates the request.
    // Even if the DB scope is defined for any page to be FWK, it should NOT be considered if
    // PDB has initiated the request
    DBPageScope pageScope = null;

    // If URL defined in xml file and has only one page scope defined without any parameters
    // it can be used.
    if (uriPageScopes != null && uriPageScopes.size() > 0)
    {
      // A single entry with no scope parameter group applies unconditionally; any other list has
      // to be checked against the query parameters.
      if (uriPageScopes.size() == 1 && (uriPageScopes.get(0).getScopeParamGroup() == null))
      { pageScope = uriPageScopes.get(0); }
      else
      {
        pageScope = getPageScopeMatchingParams(uriPageScopes, queryParamsMap);
      }
    }

    // Can't use the default PAGE scope when request inits from PDB as specific page 
    // can be designated to run from FWK
    if (pageScope == null)
    {
      pageScope = isDBPageRequest ? m_defaultDBPageScope : m_defaultFWKPageScope;
      // Only an unknown URI gets the default cached as its list; a known URI whose parameters
      // matched nothing keeps its configured list, and the default is returned for this call only.
      if (uriPageScopes == null || uriPageScopes.size() == 0)
      {
        uriPageScopes = new ArrayList<DBPageScope>();
        uriPageScopes.add(pageScope);
      }
    }
     
    if (!isFoundInUrlMap)
    { urlMap.put(uri, uriPageScopes); }

    //If pageScope has a mapping for dbVersion then scope is not set in the pageScope and its not a FWK page. 
    //This kind of mapping is only possible for PDB pages.
    if(pageScope != null && 
       pageScope.isDBVersionFilterRequired())
    {
      String dbVersion = null;      
      
      //If targetName and targetType is passed then only dbVersion scope mapping can be specified in the XML.
      if(targetName != null && targetType != null)
      {
        dbVersion = getDBTargetVersion(targetName, targetType);
        // This mutates the shared, cached DBPageScope, so the version-based scope stays on the
        // instance until another targeted lookup overwrites it. If the version lookup fails, the
        // scope is set to null.
        pageScope.setScope(dbVersion);
      }
    }
    return pageScope;
  }//getMatchedPageScope ends

  public DBPageScope getMatchedPageScope(String url, boolean isDBPageRequest)
  {
    return getMatchedPageScope(url, isDBPageRequest, null, null);
  }//getMatchedPageScope ends

  public DBPageScope getMatchedPageScope(String url)
  {
    return getMatchedPageScope(url, true, null, null);
  }//getMatchedPageScope ends
  
  public DBPageScope getMatchedPageScope(String url, String targetName, String targetType)
  {
    return getMatchedPageScope(url, true, targetName, targetType);
  }//getMatchedPageScope ends
  
  /**
   * Each "*" in a registry key becomes ".*", and the key must match the whole URI. Other regex
   * characters in the key, such as ".", keep their regex meaning.
   */
  private List<DBPageScope> getWildCardMatch(String uri)
  {
    // Match URLs
    Set set = wildCardMap.entrySet(); Iterator entries = set.iterator();

    List<DBPageScope> listPageScope = null;
    while (entries.hasNext())
    {
      Map.Entry entry = (Map.Entry) entries.next();

      String xmlUri = (String) entry.getKey();
      if (xmlUri.indexOf("*") != -1)
      {
        xmlUri = xmlUri.replaceAll("\\*", ".*");
      }

      Pattern p = Pattern.compile(xmlUri);
      Matcher m = p.matcher(uri);
      if (m.matches())
      {
        listPageScope = (List<DBPageScope>) entry.getValue();
        break;
      } // match intended URL
    } // while wildcard map ends

    return listPageScope;
  } // getWildCardMatch ends

  /**
   * Returns false for a null group, a group with no params, or missing query params. AND starts
   * true and stops at the first miss; OR starts false and stops at the first hit.
   */
  private boolean matchScopeGroupParams(ScopeParamGroup scopePrmGrp, Map<String, String> queryParamsMap)
  {
    boolean isMatching = false;
    if (queryParamsMap == null || scopePrmGrp == null || scopePrmGrp.getParams() == null 
        || scopePrmGrp.getParams().size() <= 0)
    { return isMatching; }

    ScopeParamGroup.CONDITION cond = scopePrmGrp.getCondition();

    isMatching = (cond == ScopeParamGroup.CONDITION.AND) ? true : false;

    for (NVPair param : scopePrmGrp.getParams())
    {
      if (cond == ScopeParamGroup.CONDITION.AND)
      {
        // Its an "and" condition and this match returned false => lets cut short here itself
        isMatching = isMatching && matchParamValues(param, queryParamsMap);
        if (!isMatching)
        { break; }
      }
      else if (cond == ScopeParamGroup.CONDITION.OR)
      {
        // Its an "or" condition and this match returned true => lets cut short here only
        isMatching = isMatching || matchParamValues(param, queryParamsMap);
        if (isMatching)
        { break; }
      }
    } // for param ends


    return isMatching;
  } // matchScopeGroupParams ends

  /**
   * A parameter matches when its query value equals any configured value, ignoring case. A
   * configured value with "*" is treated as a lowercase regex, e.g. "ORA-19714_PAD_*" matches
   * "ora-19714_pad_42". An absent or empty query value never matches.
   */
  private boolean matchParamValues(NVPair param, Map<String, String> queryParamsMap)
  {
    boolean retVal = false;
    String pageScopeParam = param.getName();

    String queryVal = queryParamsMap.get(pageScopeParam);
    if (queryVal == null || queryVal.length() == 0)
    { return retVal; }

    for (String value : param.getValues())
    {
      if (value.indexOf("*") != -1)
      {
        // If value in XML has a wild star then query param value may or may not match the value in xml.
        // e.g "/dbControl/faces/ThresholdWestOkay.jsp?setControlOn=ORA-19714_PAD_*&event=P_AC1"
        // Value in xml is "ORA-19714_PAD_*" and query would have actual event alert code.
        value = value.replaceAll("\\*", ".*");
        Pattern p = Pattern.compile(value.toLowerCase());
        Matcher m = p.matcher(queryVal.toLowerCase());
        boolean isMatchingInternal = m.matches();
        if (!isMatchingInternal)
        { continue; }
        
        retVal = true;
        break;
      } // if value contains *
      else
      {
        if (!value.equalsIgnoreCase(queryVal))
        { continue; }
        retVal = true;
        break;
      } // else for value without *
    } // for value ends

    return retVal;
  } // matchParamValues ends

  /**
   * Returns the first scope whose parameter group matches. If none match, or the query holds none
   * of the parameters named in any group, it returns the last scope without a group, or null if
   * there is none.
   */
  private DBPageScope getPageScopeMatchingParams(List<DBPageScope> uriPageScopes,
                                                 Map<String, String> queryParamsMap)
  {
    DBPageScope finalMatch = null;

    DBPageScope defaultNoScopeDef = null;
    boolean matchFound = false;

    boolean paramFoundInScopePG = false;
    DBPageScope pgWithParamDefined = null;
    for (DBPageScope pageScope : uriPageScopes)
    {
      ScopeParamGroup scopePrmGrp = pageScope.getScopeParamGroup();
      if (scopePrmGrp == null)
      {
        defaultNoScopeDef = pageScope;
        continue;
      }

      // Records whether at least one group names a parameter that is present in the query; once
      // found, the check is skipped for the remaining scopes.
      if (!paramFoundInScopePG)
      {
        for (NVPair paramPair : scopePrmGrp.getParams())
        {
          if (queryParamsMap != null)
          {
            paramFoundInScopePG = queryParamsMap.get(paramPair.getName()) != null ? true : false;
          }
          if (paramFoundInScopePG)
          { break; }
        } // for param ends
      } // if paramFoundInScopePG ends

      matchFound = matchScopeGroupParams(scopePrmGrp, queryParamsMap);
      if (matchFound)
      {
        finalMatch = pageScope;
        break;
      }
    } // for pageScope ends

    if (!paramFoundInScopePG)
    { finalMatch = defaultNoScopeDef; }
    else if (matchFound == false)
    {
      // No parameter group matched, so fall back to the scope defined without parameters
      finalMatch = defaultNoScopeDef;
    }

    return finalMatch;
  } // getPageScopeMatchingParams ends

  /**
   * Splits the URL at "?" and keeps only the part from "/em/" onward. With no "?", the URL is
   * returned unchanged and the query map stays null. With a "?" but no "/em/", indexOf returns -1
   * and substring throws.
   */
  private UrlParts getFilteredUrlParts(String url)
  {
    String finalUri = url;
    int index = url.indexOf("?");
    Map<String, String> queryParamsMap = null;

    if (index != -1)
    {
      queryParamsMap = new HashMap<String, String>();

      String uri = url.substring(0, index);
      String queryString = (url.substring(index + 1));

      // We need to ignore context path to look for URLs.
      // "/em/faces/dbControl/launchPackEnabledDBInstance"
      uri = uri.substring(uri.indexOf("/em/"));

      String[] queryParams = queryString.split("&");
      for (int i = 0; i < queryParams.length; i++)
      {
        // Only name=value pairs with exactly two parts are kept, so "a=b=c" and "flag" are
        // dropped, as is an "adf.tfId" with no value.
        String[] pair = queryParams[i].split("=");
        if (pair[0].equals("adf.tfId") && pair.length > 1)
        {
          // Pages inited from taskflows navigate to other pages using a trailing
          // "?adf.tfId=" string. That interferes during matching of scope param
          // values, so the taskflow id is used as the URI instead.
          uri = "/em/faces/" + pair[1] + "/";
          break;
        } // if adf.tfId ENDS

        if ((pair[0] == null || pair[0].equals(""))) continue;

        if (pair.length == 2)
        { queryParamsMap.put(pair[0], pair[1]); }
      } // for ends

      finalUri = uri;
    } // if for "?" sign ENDS

    UrlParts urlParts = new UrlParts();
    urlParts.setUri(finalUri);
    urlParts.setQueryParams(queryParamsMap);

    return urlParts;
  } // getFilteredUrlParts ENDS

  @SuppressWarnings("unchecked")
  private void initializeEMDBScopeURLs(HttpServletRequest request)
  {
    InputStream xmlFileInputStream = null;
    try
    {
      XMLReader parser = null;

      // The registry is read from WEB-INF/config/pagescope/DBPageScopeRegistry.xml
      // of the web application
      final String sFileSep = "/";
      final String sFileName = sFileSep + "WEB-INF" + sFileSep + "config" + sFileSep + "pagescope" + sFileSep +
                               "DBPageScopeRegistry.xml";

      // The container may return any stream type for the resource; any failure is logged and
      // leaves the maps empty.
      xmlFileInputStream = request.getSession().getServletContext().getResourceAsStream(
          sFileName);

      // # Create a parser and register a content handler with it.
      parser = XMLReaderFactory.createXMLReader("oracle.xml.parser.v2.SAXParser");

      // # Disable validation of the document
      parser.setFeature("http://xml.org/sax/features/validation", false);

      // Create a new content handler object
      XmlContentHandler contentHandler = new XmlContentHandler();

      // Set the content handler
      parser.setContentHandler(contentHandler);

      // This handler only logs at debug level, so malformed registry entries are not reported at
      // normal log levels.
      ParserErrorHandler peh = new ParserErrorHandler();
      parser.setErrorHandler(peh);

      InputSource inputSource = new InputSource(xmlFileInputStream);

      // # Reads XML DBPageScopeRegistry.xml which eventually inits urlMap and wildCardMap
      parser.parse(inputSource);
    }
    catch (Exception e)
    {
      m_log.error("Exception while parsing XML is ", e);
    }
    finally
    {
      if (xmlFileInputStream != null)
      {
        try
        {
          xmlFileInputStream.close();
        }
        catch (IOException e)
        {
          m_log.error("Exception while closing XML stream ", e);
        }
      }
    }
  } // initializeEMDBScopeURLs ends
  
  // inner class for containing event-handler methods
  public class XmlContentHandler implements ContentHandler
  {
    DBPageScope curPageScope = null;
    ParamGroup curPrmGrp = null;
    NVPair curNVPair = null;
    String curValue = null;
    String curDbVersionScope = null;
    Set<String> sUrlSet = null;

    public void setDocumentLocator(Locator locator)
    {
    }

    public void startDocument() throws SAXException
    {
      if (m_log.isDebugEnabled())
      { m_log.debug("About to start parsing the document"); }
    }

    public void endDocument() throws SAXException
    {
      if (m_log.isDebugEnabled())
      { m_log.debug("Parsing the document ended"); }
    }

    public void startPrefixMapping(String prefix, String uri) throws SAXException
    {
    }

    public void endPrefixMapping(String prefix) throws SAXException
    {
    }

    public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws 
                                                                                                   SAXException
    {
      curValue = null;
      if (localName.equalsIgnoreCase(EMDB_PAGE_URL))
      {
        String sURL = atts.getValue(EMDB_PAGE_URL_ATT);
        String sScope = atts.getValue(EMDB_PAGE_SCOPE_ATT);
        String sAllowSwitch = atts.getValue(EMDB_PAGE_ALLOWSWITCH_ATT);
        String sAllowedOnRoot = atts.getValue(EMDB_PAGE_ALLOWEDONROOT_ATT);

        // allowSwitch defaults to false and allowedOnRoot to true when the attribute is missing;
        // any text other than "true" (any case) parses as false. A missing url attribute fails at
        // the indexOf check.
        curPageScope = new DBPageScope(sURL, sScope);
        curPageScope.setAllowSwitch(sAllowSwitch != null
                                    ? Boolean.parseBoolean(sAllowSwitch)
                                    : false);
        curPageScope.setAllowOnRoot(sAllowedOnRoot != null
                                    ? Boolean.parseBoolean(sAllowedOnRoot)
                                    : true);
        curPrmGrp = null;
        // curPageScope can be one of the SCOPES defined in the enum

        // AllowSwitch lets a restricted page be allowed when it is linked
        // from two different pages.

        List<DBPageScope> pageScopeList = null;
        boolean isWildCardUrl = sURL.indexOf("*") > -1;

        if (isWildCardUrl)
        { pageScopeList = (List<DBPageScope>) wildCardMap.get(sURL); }
        else
        { pageScopeList = (List<DBPageScope>) urlMap.get(sURL); }

        if (pageScopeList == null)
        {
          pageScopeList = new ArrayList<DBPageScope>();

          if (isWildCardUrl)
          { wildCardMap.put(sURL, pageScopeList); }
          else
          { urlMap.put(sURL, pageScopeList); }
        }

        // Repeated entries for the same URL append to one list, which is how parameter-specific
        // variants of a page coexist.
        pageScopeList.add(curPageScope);
      }
      else if (localName.equalsIgnoreCase(EMDB_PAGE_SCOPE_PARAM_GROUP))
      {
        String condition = atts.getValue(EMDB_PAGE_SCOPE_PARAM_GROUP_COND_ATTR);
        curPrmGrp = new ScopeParamGroup(condition);
        curPageScope.setScopeParamGroup((ScopeParamGroup) curPrmGrp);
      }
      else if (localName.equalsIgnoreCase(EMDB_PAGE_OMIT_PARAM_GROUP))
      {
        curPrmGrp = new OmitParamGroup();
        curPageScope.setOmitParamGroup((OmitParamGroup) curPrmGrp);
      }
      else if (localName.equalsIgnoreCase(EMDB_PAGE_NAVIGATE_PARAM_GROUP))
      {
        String outcome = atts.getValue(EMDB_PAGE_NAVIGATE_PARAM_GROUP_OUTCOME_ATTR);
        String redirectAttr = atts.getValue(EMDB_PAGE_NAVIGATE_PARAM_GROUP_REDIRECT_ATTR);
        boolean redirect = (redirectAttr != null) ? Boolean.parseBoolean(redirectAttr) : false;
        
        curPrmGrp = new NavigateParamGroup(outcome, redirect);

        curPageScope.setNavigateParamGroup((NavigateParamGroup) curPrmGrp);
      }
      else if (localName.equalsIgnoreCase(EMDB_PAGE_PARAM))
      {
        String paramName = atts.getValue(EMDB_PAGE_PARAM_NAME_ATTR);
        String paramValue = atts.getValue(EMDB_PAGE_PARAM_VALUE_ATTR);
        curNVPair = new NVPair(paramName, paramValue);
        // A param outside any group hits a null curPrmGrp.
        curPrmGrp.addParam(curNVPair);
      }
      else if (localName.equalsIgnoreCase(EMDB_DB_VERSION))
      {
        curDbVersionScope = atts.getValue(EMDB_DB_VERSION_SCOPE_ATTR);
      }
    } // startElement ENDS

    public void endElement(String namespaceURI, String localName, String qName) throws SAXException
    {
      // Uses the text collected since the element started. Trimmed blank values are skipped.
      if (localName.equalsIgnoreCase(EMDB_PAGE_PARAM_VALUE))
      {
        if (curValue != null && curValue.trim().length() > 0)
        { curNVPair.addValue(curValue.trim()); }
      }
      else if (localName.equalsIgnoreCase(EMDB_DB_VERSION_VALUE))
      {
        if (curValue != null && curValue.trim().length() > 0)
        {
          // Unlike param values, the version value is stored untrimmed.
          curPageScope.addDbVersion(curDbVersionScope, curValue);
        }
      }
    }

    public void characters(char[] ch, int start, int length) throws SAXException
    {
      // Appends each chunk; the text is reset whenever an element starts.
      curValue = (curValue == null) ? new String(ch, start, length) : curValue + new String(ch, start, length);
    }

    public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException
    {
    }

    public void processingInstruction(String target, String data) throws SAXException
    {
    }

    public void skippedEntity(String name) throws SAXException
    {
    }
  }

  public class ParserErrorHandler implements ErrorHandler
  {

    public void warning(SAXParseException e) throws SAXException
    {
      handleException(e);
    }

    public void error(SAXParseException e) throws SAXException
    {
      handleException(e);
    }

    public void fatalError(SAXParseException e) throws SAXException
    {
      handleException(e);
    }

    private void handleException(SAXParseException e) throws SAXException
    {
      if (m_log.isDebugEnabled())
      { m_log.debug("SAXParseException during parsing DBPageScopeRegistry", (Throwable) e); }
    } 
  }
  
  /**
   * Holds a URI with its query parameters; the map is null when the URL had no "?".
   */
  class UrlParts
  {
    private String m_uri;
    private Map<String, String> m_queryParams;
    
    public UrlParts()
    {
    }    

    public void setUri(String uri)
    {
      m_uri = uri;
    }

    public String getUri()
    {
      return m_uri;
    }

    public void setQueryParams(Map<String, String> queryParams)
    {
      m_queryParams = queryParams;
    }

    public Map<String, String> getQueryParams()
    {
      return m_queryParams;
    }
  }//UrlParts ends

}
