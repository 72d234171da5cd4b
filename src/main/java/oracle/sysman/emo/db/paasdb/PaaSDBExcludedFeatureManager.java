/*
 * Loads, once, a registry of UI page URLs from an XML resource in the web application and answers
 * whether a given request URL matches one of them. The first getInstance call parses the file with
 * a SAX parser; its content handler fills two static maps, one of exact URLs and one of URLs
 * containing '*', each mapping to a DBUIPageInfoBean that may carry a custom message. Lookups
 * strip the query string, turn an adf.tfId parameter into a faces path, try the exact map first,
 * then test each wildcard entry as a regular expression. Parse problems are only logged, so a
 * missing or broken file leaves the maps empty or holding whatever was read before the failure.
 */
package oracle.sysman.emo.db.paasdb;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.dbclone.DBCloneUtil;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

public class PaaSDBExcludedFeatureManager {
    
    private static final Logger s_log = Logger.getLogger(PaaSDBExcludedFeatureManager.class);
    
    /**
     * Read outside the lock in getInstance, so only the first request's servlet
     * context is ever used to load it.
     */
    private static volatile PaaSDBExcludedFeatureManager s_instance;
    
    // Map consisting of complete URLs. For example : /em/faces/dbTech/maintenance
    private static Map<String, DBUIPageInfoBean> urlMap = new HashMap<String, DBUIPageInfoBean>();
    
    // Map consisting of wild card URLs. For example : *dbTech/maintenance
    private static Map<String, DBUIPageInfoBean> wildcardMap = new HashMap<String, DBUIPageInfoBean>();
    
    /**
     * Element and attribute names expected in the registry XML. Element names are compared
     * ignoring case, while attribute values are looked up by these exact names.
     */
    private final static String EMDB_PAGE_URL_LIST = "emdbPageURLList";
    private final static String EMDB_PAGE_URL = "emdbPageURL";
    private final static String EMDB_PAGE_URL_ATT = "url";
    private final static String EMDB_PAGE_ENABLE_BASED_ON_EMCTL_PROP_ATT = "enableOnSetProperty";
    private final static String EMDB_MESSAGE = "message";
    private final static String EMDB_MESSAGE_RB_ATT = "resourceBundle";
    private final static String EMDB_MESSAGE_NLSID_ATT = "messageNLSId";
    
    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to other
     * threads. The request is used only on the first call, and later calls ignore it.
     */
    public static PaaSDBExcludedFeatureManager getInstance(HttpServletRequest request) {
        if(s_instance == null) {
          synchronized (PaaSDBExcludedFeatureManager.class) {
            if(s_instance == null) {
               s_instance = new PaaSDBExcludedFeatureManager(request);
            }
          }
        }
        return s_instance;
    }
    
    private PaaSDBExcludedFeatureManager(HttpServletRequest request) {       
        initialize(request);  
    }
    
    /**
     * Returns null for an invalid URL or when nothing matches. For example,
     * "/em/faces/dbTech/maintenance?x=1" is reduced to "/em/faces/dbTech/maintenance" and looked
     * up in the exact map.
     */
    public DBUIPageInfoBean getMatchedPageInfoBean(String url) {
        if(!Utils.isValidStringValue(url)) {
            return null;
        }
                
        UrlParts urlParts = getFilteredUrlParts(url);
        String uri    =   urlParts.getUri();        
        DBUIPageInfoBean uiPageInfo = urlMap.get(uri);       
        // An exact entry always wins over any wildcard entry.
        if(uiPageInfo == null) {
            uiPageInfo = getWildCardMatch(uri);
        }
        
        return uiPageInfo;
    }

    /**
     * Each '*' becomes ".*", and the rest of the stored URL is used as a regular expression
     * unchanged, so it must match the whole URI. For example, "*dbTech/maintenance" becomes
     * ".*dbTech/maintenance" and matches "/em/faces/dbTech/maintenance". HashMap order is
     * unspecified, so when two patterns match, which bean is returned is not fixed.
     */
    private DBUIPageInfoBean getWildCardMatch(String uri) {
       DBUIPageInfoBean uiPageBean = null;
       for(String url : wildcardMap.keySet()) {         
            String xmlUri = url;
            if(xmlUri.indexOf("*") != -1) {
                // The star is escaped as "\\*" because replaceAll treats its first argument as a
                // regex, in which a bare '*' is a quantifier.
                xmlUri = xmlUri.replaceAll("\\*", ".*");
            }
            Pattern p = Pattern.compile(xmlUri);
            Matcher m = p.matcher(uri);
            if(m.matches()) {
                uiPageBean =  wildcardMap.get(url);  
                break;
            }                             
        }       
         return uiPageBean;
    }

    /**
     * A URL without '?' is returned unchanged with a null query map. Only a URL with a query
     * string is cut back to start at its first "/em/".
     */
    private UrlParts getFilteredUrlParts(String url) {
        String finalUri = url;
        int index = url.indexOf("?");
        Map<String, String> queryParamsMap = null;
        if(index != -1) {
            queryParamsMap = new HashMap<String, String>();
            String uri = url.substring(0, index);
            String queryString = url.substring(index + 1);            
            uri = uri.substring(uri.indexOf("/em/"));
            String[] queryParams = queryString.split("&");
            for(int i = 0; i < queryParams.length; i++) {
                String[] pair = queryParams[i].split("=");   
                //If ADF.tfId parameter is present then just use that to construct the URL.
                if(pair[0].equals("adf.tfId") && pair.length > 1) {                    
                    uri = "/em/faces/" +pair[1]+"/";
                    break;
                }
                // Only name=value pairs with a non-empty name are kept. "flag" and "a=b=c" are
                // dropped because their split length is not 2.
                if(((pair[0] != null ) && (!pair[0].equals(""))) && pair.length ==2) {                   
                    queryParamsMap.put(pair[0], pair[1]);
                }                                  
            }
            finalUri = uri;
        }
        UrlParts urlParts = new UrlParts();
        urlParts.setUri(finalUri);
        urlParts.setQueryParams(queryParamsMap);
        return urlParts;
    }

    /**
     * Carries the reduced URI and the parsed query parameters; getMatchedPageInfoBean reads only
     * the URI.
     */
    class UrlParts {
        private String m_uri;
        private Map<String, String>m_queryParams;

        
        public void setUri(String uri) {
            this.m_uri = uri;
        }

        public String getUri() {
            return m_uri;
        }

        public void setQueryParams(Map<String, String> queryParams) {
            this.m_queryParams = queryParams;
        }

        public Map<String, String> getQueryParams() {
            return m_queryParams;
        }
    }
    
    private void initialize(HttpServletRequest request) {
       
          InputStream xmlFileInputStream = null;
          try{
            XMLReader parser = null;         
            
            String sFileSep = "/";      
            // The path is relative to the web application root, as getResourceAsStream on the
            // servlet context expects.
            String sFileName = sFileSep + "WEB-INF" + sFileSep + "config" +
              sFileSep + "paasdb" + sFileSep + "PaaSDBExcludedFeatureRegistry.xml";

            // The container may return any stream type for the resource.
            xmlFileInputStream = request.getSession().getServletContext().getResourceAsStream(sFileName); 
              
            // Create the Oracle SAX parser and configure it
            parser = XMLReaderFactory.createXMLReader("oracle.xml.parser.v2.SAXParser");
              
            // The registry is parsed without DTD or schema validation.
            parser.setFeature("http://xml.org/sax/features/validation", false);
              
            XmlContentHandler contentHandler = new XmlContentHandler();
            // The content handler fills the URL maps while parsing
            parser.setContentHandler(contentHandler);
              
            // This handler only logs at fine level and returns normally, so warnings and errors do
            // not by themselves stop the parse.
            ParserErrorHandler peh = new ParserErrorHandler();
            parser.setErrorHandler(peh);
              
            InputSource inputSource = new InputSource(xmlFileInputStream);
              
            // start parsing the document
            parser.parse(inputSource);
            
          } catch (Exception e) {
            s_log.severe("Exception while parsing XML is ",e);
          } finally {
            // The stream is closed in finally, whether parsing succeeded or not; a close failure
            // is only logged.
            if (xmlFileInputStream != null) {
              try {
                xmlFileInputStream.close();
              } catch (IOException e) {
                s_log.fine("Exception while closing XML stream", e);
              }
            }
          }
     
    }
    
    /**
     * Only startElement does any work. curUIPage links each message element to the most recent
     * emdbPageURL element, because endElement never clears it.
     */
    public class XmlContentHandler implements ContentHandler{
        
        DBUIPageInfoBean curUIPage = null;
        
        public XmlContentHandler() {
            
        }
  
        @Override
        public void setDocumentLocator(Locator locator) {            
        }

        @Override
        public void startDocument() throws SAXException {
             if ( s_log.isFineEnabled() ) {
                 s_log.fine("About to start parsing the document");
             } 
        }

        @Override
        public void endDocument() throws SAXException {
            if ( s_log.isFineEnabled() ) {
                 s_log.fine("Parsing the document ended");
             } 
            
        }

        @Override
        public void startPrefixMapping(String prefix, String uri)
            throws SAXException {
            
        }

        @Override
        public void endPrefixMapping(String prefix) throws SAXException {
            
        }

        @Override
        public void startElement(String namespaceURI, String localName,
                                 String qName, Attributes atts) throws SAXException {
         
            if (localName.equalsIgnoreCase(EMDB_PAGE_URL)) {
                final String sURL = atts.getValue(EMDB_PAGE_URL_ATT);
                // A missing attribute gives parseBoolean(null), which is false, so the page is
                // registered unconditionally.
                boolean enableOnSetProperty = Boolean.parseBoolean(atts.getValue(EMDB_PAGE_ENABLE_BASED_ON_EMCTL_PROP_ATT));
                if(enableOnSetProperty){
                	// The page stays enabled only when the EMCTL property is set.
                	 enableOnSetProperty = DBCloneUtil.getOPCEMCTLProperty();
                }
               
                // The bean is created even when it is not stored, so a following message element
                // then updates a bean that no map holds. For example, enableOnSetProperty="true"
                // with the property set leaves the page out of both maps.
                curUIPage = new DBUIPageInfoBean(sURL);
                boolean isWildCardUrl = sURL.indexOf("*") >-1;
                if(isWildCardUrl && (!enableOnSetProperty)) {
                    wildcardMap.put(sURL, curUIPage);
                } else if(!enableOnSetProperty) {
                    urlMap.put(sURL, curUIPage);
                }
                
            } else if (localName.equalsIgnoreCase(EMDB_MESSAGE)) {
                String resourceBundle = atts.getValue(EMDB_MESSAGE_RB_ATT);
                String nlsId = atts.getValue(EMDB_MESSAGE_NLSID_ATT);
                // Both the resource bundle and the NLS id must be valid, and a page element must
                // have come first; a message before any page is ignored.
                if(Utils.isValidStringValue(resourceBundle, nlsId) && (curUIPage != null)) {
                    curUIPage.setHasCustomizedMessage(); 
                    curUIPage.setResourceBundle(resourceBundle);
                    curUIPage.setMessageNLSId(nlsId);                   
                } 
                    
                } 
                      
        }
        
        @Override
        public void endElement(String namespaceURI, String localName,
                               String qName) throws SAXException {
            
        }

        @Override
        public void characters(char[] ch, int start, int length)
            throws SAXException {

        }

        @Override
        public void ignorableWhitespace(char[] ch, int start, int length)
            throws SAXException {
            
        }

        @Override
        public void processingInstruction(String target, String data)
            throws SAXException {
            
        }

        @Override
        public void skippedEntity(String name) throws SAXException {
            
        }
        
    }
    
    
   /**
    * All three severities go to the same handler, which logs only when fine logging is on and
    * never rethrows.
    */
   public class ParserErrorHandler implements ErrorHandler {
    
        public void warning(SAXParseException e) throws SAXException {
            handleException(e);
        }
    
        public void error(SAXParseException e) throws SAXException {
            handleException(e);
        }
    
        public void fatalError(SAXParseException e) throws SAXException {
            handleException(e);
        }
    
        private void handleException(SAXParseException e) throws SAXException {
            if ( s_log.isFineEnabled() ) {
                s_log.fine("SAXParseException during parsing PaaSDBExcludedFeatureRegistry", e);
            }
        }
    }

}
