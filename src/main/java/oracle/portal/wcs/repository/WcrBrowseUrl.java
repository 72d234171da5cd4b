/*
 * Holds a request to a web resource as an HTTP input context plus a table of WcrUrlParameter
 * objects keyed by parameter name, and writes or reads it as a url element with optional auth and
 * param children. Building from a context copies the context's parameters into the table, each
 * value joined into one string by UrlUtil.encodeMultipleParams. addParameter and
 * getHttpInputContext push table values back into the context through
 * UrlUtil.decodeMultipleParams. exportDef and importDef form the XML pair: with encoding and a
 * WcCsfVault, the auth password and each parameter default go into the credential map named by
 * getMapName, and the XML holds their keys instead.
 */
package oracle.portal.wcs.repository;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

import oracle.portal.wcs.transport.http.DefaultHttpInputContext;
import oracle.portal.wcs.transport.http.HttpInputContext;
import oracle.portal.wcs.util.OrderedHashtable;
import oracle.portal.wcs.util.UrlUtil;
import oracle.portal.wcs.util.WcCsfVault;
import oracle.portal.wcs.util.log.Logger;
import oracle.security.jps.service.credstore.CredentialMap;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Class abstracting a request to a Web application or dynamic resource.
 */
public class WcrBrowseUrl implements Serializable {
    /**
     * Element and attribute names of the url export; URL is also the one tag implementsXMLTag
     * accepts.
     */
    private static final String URL = "url";
    private static final String URI = "uri";
    private static final String METHOD = "method";
    private static final String ENCODING = "encoding";
    private static final String AUTH = "auth";
    private static final String TYPE = "type";
    private static final String REALM = "realm";
    private static final String USERNAME = "username";
    private static final String PASSWORD = "password";
    /**
     * Credential map that holds exported passwords and parameter defaults; both classes reach it
     * through getMapName.
     */
    private static final String CSF_MAP_NAME = "WC_CSF_MAP";
    // name under which an encoded export keeps the auth password in the credential store
    private static final String AUTH_PASSWORD = AUTH + "." + PASSWORD;

    // parameters.
    private Hashtable m_htParameters;
    // remember the original http input context.
    private HttpInputContext m_hic;

    public static String getMapName() {
        return CSF_MAP_NAME;
    }

    /**
     * Constructor
     */
    public WcrBrowseUrl(HttpInputContext hic) {
        // setHttpInputContext also rebuilds the parameter table from this context, so no further
        // setup is needed.
        setHttpInputContext(hic);
    }


    /**
     * Copy constructor; copies the http input context and the parameters.
     */
    protected WcrBrowseUrl(WcrBrowseUrl wbUrl) {
        // make a shallow copy of the http input context
        HttpInputContext hic = new DefaultHttpInputContext(wbUrl.getHttpInputContext());

        // set it.
        setHttpInputContext(hic);

        // The call above first wrote the source's customizable values into its context, and init
        // has already filled the table with plain entries from the copied context; each copy added
        // here replaces the entry of the same name, since the table is keyed by name, and is also
        // pushed into the new context.
        Enumeration eNum = wbUrl.getParameters();
        while (eNum.hasMoreElements()) {
            WcrUrlParameter wup = (WcrUrlParameter)eNum.nextElement();
            addParameter(new WcrUrlParameter(wup));
        }
    }

    /**
     * Before handing out the context, writes back the value of every customizable parameter that
     * has one, so values changed on parameters after construction reach the request; other
     * parameters are not written here.
     */
    HttpInputContext getHttpInputContext() {
        // get parameters and set them into the hic object.
        Enumeration enumParams = m_htParameters.elements();
        while( enumParams != null && enumParams.hasMoreElements() ) {
            WcrUrlParameter param = (WcrUrlParameter) enumParams.nextElement();
            if( param.isCustomizable() && param.getValue() != null )
                m_hic.addParam(param.getName(), UrlUtil.decodeMultipleParams(param.getName(),
                                                                            param.getValue()));
        }
        return m_hic;
    }

    /**
     * Get the URL
     */
    public String getUrl() { return m_hic.getUrl(); }

    /**
     * Get the Method
     */
    public String getMethod() { return m_hic.getMethod(); }

    /**
     * Get the RequestEncoding
     */
    public String getRequestEncoding() { return m_hic.getRequestEncoding(); }

    /**
     * Get the Auth type
     */
    public String getAuthType() {
        // A failure while reading the auth type is reported as null, which equals and exportDef
        // then treat as no authentication.
        try { return m_hic.getAuthType(); }
        catch (Exception e) { return null; }
    }

    /**
     * Get the Auth realm
     */
    public String getAuthRealm() { return m_hic.getAuthRealm(); }

    /**
     * Get the Auth user
     */
    public String getAuthUsername() { return m_hic.getAuthUsername(); }

    /**
     * Get the Auth password
     */
    public String getAuthPassword() { return m_hic.getAuthPassword(); }

    /**
     * Applies one flag to every parameter now in the table; parameters added later keep their own
     * flag.
     */
    void setEncrypted(boolean bEncrypted) {
        Enumeration enumParams = getParameters();
        while (enumParams.hasMoreElements() ) {
            WcrUrlParameter wup = (WcrUrlParameter)enumParams.nextElement();
            wup.setEncrypted(bEncrypted);
        }
    }

    /**
     * Get the parameters.
     */
    public Enumeration getParameters() { return m_htParameters.elements(); }

    public Enumeration getParameterNames() { return m_htParameters.keys(); }

    /**
     * Table only, replacing any earlier parameter of the same name; the context is not touched.
     */
    private void addPrivateParameter(WcrUrlParameter param) {
        m_htParameters.put(param.getName(), param);
    }

    /**
     * Unlike addPrivateParameter, this also updates the context, keeping the table and the request
     * in step.
     */
    public void addParameter(WcrUrlParameter param) {
        addPrivateParameter(param);
        // decode before handing the value to the http input context.
        m_hic.addParam(param.getName(), UrlUtil.decodeMultipleParams(param.getName(),
                                                                    param.getValue()));
    }

    /**
     * Used by init, whose values come from the context itself, so nothing is written back to it.
     */
    private void addParameter(String szParamName, String szParamValue) {
        addPrivateParameter(new WcrUrlParameter(szParamName, szParamValue));
    }

    /**
     * Returns null when no parameter has that name.
     */
    public WcrUrlParameter getParameter(String szName) {
        return (WcrUrlParameter)m_htParameters.get(szName);
    }

    /**
     * toString (for debugging)
     */
    public String toString() {

        StringBuffer sb = new StringBuffer();

        sb.append("\tWcrBrowseUrl:").append('\n')
            .append("\t\tUrl:      ").append(getUrl()).append('\n')
            .append("\t\tMethod:   ").append(getMethod()).append('\n')
            .append("\t\tEncoding: ").append(getRequestEncoding()).append('\n')
            .append("\t\tParams:   ").append('\n');

        // Each parameter appends its own multi-line block.
        Enumeration eNum = getParameters();
        while (eNum != null && eNum.hasMoreElements()) {
            WcrUrlParameter param = (WcrUrlParameter)eNum.nextElement();
            sb.append(param.toString());
        }

        return sb.toString();
    }

    /**
     * Test object equality for strings that can be null
     */
    private static boolean equals(Object obj1, Object obj2) {
        // Two nulls count as equal, one null as different; a mismatch of two non-null values is
        // also printed to standard error.
        if (obj1 == null && obj2 == null) return true;
        if (obj1 != null && obj2 != null) {
            boolean bTemp = obj1.equals(obj2);
            if (!bTemp)
                System.err.println("obj1 = " + obj1 + " while obj2=" + obj2);
            return bTemp;
        } else
            return false;
    }

    /**
     * Test equalty of the two hashes
     */
    private static final boolean hasSameParams(Hashtable ht1, Hashtable ht2) {
        Enumeration eNum;
        boolean bEquals = true;

        // Tables of different sizes differ at once; otherwise each parameter of the first is
        // looked up by name in the second, where a missing name gives null and so false. The loop
        // does not stop at the first mismatch, so every differing pair is printed.
        if (ht1.size() != ht2.size()) return false;

        eNum = ht1.elements();
        while (eNum.hasMoreElements()) {
            WcrUrlParameter param1 = (WcrUrlParameter)eNum.nextElement();
            WcrUrlParameter param2 = (WcrUrlParameter)ht2.get(param1.getName());

            bEquals &= equals(param1, param2);
        }

        return bEquals;
    }

    /**
     * Object equality impl
     */
    public boolean equals(Object o) {
        // Compares URL, method, encoding, all four auth fields and the parameter tables; since
        // getAuthType turns an exception into null, two objects whose auth type lookups both fail
        // still match on that field.
        if (o == this) return true;
        if (!(o instanceof WcrBrowseUrl)) return false;
        WcrBrowseUrl that = (WcrBrowseUrl)o;

        return    equals(this.getUrl(), that.getUrl())
            && equals(this.getMethod(), that.getMethod())
            && equals(this.getRequestEncoding(), that.getRequestEncoding())
            && equals(this.getAuthType(), that.getAuthType())
            && equals(this.getAuthRealm(), that.getAuthRealm())
            && equals(this.getAuthPassword(), that.getAuthPassword())
            && equals(this.getAuthUsername(), that.getAuthUsername())
            && hasSameParams(m_htParameters, that.m_htParameters);
    }

    /**
     * Hash code consistent with equals
     */
    public int hashCode() {
        // Only the URL feeds the hash, which stays consistent with equals because equal objects
        // must have equal URLs; a null URL hashes to 0.
        String szUrl = getUrl();
        return szUrl == null ? 0 : szUrl.hashCode();
    }

    /**
     * Setting a context always discards the old parameter table, as init builds a fresh one.
     */
    private void setHttpInputContext(HttpInputContext hic) {

        m_hic = hic;
        init();
    }

    private void init() {

        m_htParameters = new OrderedHashtable();
        // Each context parameter becomes a table entry whose value is the parameter's values
        // joined by UrlUtil.encodeMultipleParams; the private addParameter keeps the context from
        // being written while it is read.
        Enumeration enumParams = m_hic.getParamNames();
        while( enumParams != null && enumParams.hasMoreElements() ) {
            String szParamName = (String)enumParams.nextElement();
            addParameter(szParamName, UrlUtil.encodeMultipleParams(m_hic.getParam(szParamName)));
        }
    }

    /**
     * Export the definition as the class structure.
     */
    public Element exportDef(Document doc, boolean isEncoded, WcCsfVault csfVault,
                             int iUrlIndex) {
        Element el = null;
        Element elAuth = null;
        Element elMeth = null;
        Element elNode = null;
        String szPasswordKey = null;

        // Root element; the uri, method and encoding attributes come from the context as they are.
        el = doc.createElementNS("http://xmlns.oracle.com/webclipping", URL);

        Logger.instance.log("Export <Url>: XML("+URI+") = " + this.getUrl());
        el.setAttribute(URI, this.getUrl());

        Logger.instance.log("Export <Url>: XML("+METHOD+") = " + this.getMethod());
        el.setAttribute(METHOD, this.getMethod());

        Logger.instance.log("Export <Url>: XML("+ENCODING+") = " + this.getRequestEncoding());
        el.setAttribute(ENCODING, this.getRequestEncoding());

        // The auth child is written only when an auth type is known; importDef treats its absence
        // as no authentication.
        if( this.getAuthType() != null ) {
            elAuth = doc.createElementNS("http://xmlns.oracle.com/webclipping", AUTH);

            Logger.instance.log("Export <Url>: XML("+TYPE+") = " + this.getAuthType());
            elAuth.setAttribute(TYPE, this.getAuthType());

            Logger.instance.log("Export <Url>: XML("+REALM+") = " + this.getAuthRealm());
            elAuth.setAttribute(REALM, this.getAuthRealm());

            Logger.instance.log("Export <Url>: XML("+USERNAME+") = " + this.getAuthUsername());
            elAuth.setAttribute(USERNAME, this.getAuthUsername());

            Logger.instance.log("Export <Url>: XML("+PASSWORD+") == null = " +
                         (this.getAuthPassword()==null? "true":"false"));
            // encoded, the password goes to the credential store as the parameters do; the XML keeps its key
            if (isEncoded && csfVault != null && this.getAuthPassword() != null)
                szPasswordKey = csfVault.createKey(iUrlIndex, AUTH_PASSWORD);
            // With no key the password itself is written, which happens when isEncoded is false,
            // no vault is given or the password is null.
            elAuth.setAttribute(PASSWORD, szPasswordKey != null ? szPasswordKey : this.getAuthPassword());

            el.appendChild(elAuth);
        }

        CredentialMap credMap = null;
        // Whenever isEncoded is true a new parameter credential map is set under the map name,
        // even without a vault; a failure is only logged and the export goes on.
        if (isEncoded) {
            try {
                credMap = WcCsfVault.newParameterCredMap();
                if (isEncoded)
                    WcCsfVault.getStore().setCredentialMap(WcrBrowseUrl.getMapName(), credMap);
            } catch(Exception e) {
                Logger.instance.log("WC CSF Browse Url exception setting credential map: " + e.getMessage());
            };
        }

        // stored once the map is set above, which drops what the map held
        if (szPasswordKey != null) {
            try {
                // A failure here ends the export with a RuntimeException, unlike the logged and
                // ignored failure of the map setup above.
                csfVault.putParameter(WcrBrowseUrl.getMapName(), szPasswordKey, this.getAuthPassword());
            } catch (Exception e) {
                Logger.instance.log("WC CSF Browse Url exception putting auth password to cred map: " + e.getMessage());
                throw new RuntimeException("Unable to store auth password in cred map", e);
            }
        }

        // Each parameter writes its own param child; with encoding and a vault, each also stores
        // its default in the map just set, under a key built from iUrlIndex and its name.
        Enumeration enumParams = getParameterNames();
        while( enumParams.hasMoreElements() ) {
            String szParamName = (String)enumParams.nextElement();
            Logger.instance.log("TRACE","wc csf: WcrBrowseUrl.exportDef: name: " + szParamName);
            WcrUrlParameter param = getParameter(szParamName);
            el.appendChild(param.exportDef(doc, isEncoded, csfVault, iUrlIndex));
        }

        // return the export object.
        return el;
    }

    /**
     * Vault-less form: the password and parameter defaults stay in the XML, though an encoded call
     * still replaces the credential map.
     */
    public Element exportDef(Document doc, boolean isEncoded) {
        return exportDef(doc, isEncoded, null, -1);
    }


    /**
     * Import the definition, an interpret the class structure, even after serialization.
     */
    public static WcrBrowseUrl importDef(Element el, int iUrlIndex, boolean isEncoded,
                                         WcCsfVault csfVault) {
        // Rebuilds an object from an element written by exportDef; the uri, method and encoding
        // attributes are expected to be present.
        WcrBrowseUrl url = null;

        Element elAuth = null;

        Attr attr = el.getAttributeNode(URI);
        String uri = attr.getValue();

        attr = el.getAttributeNode(METHOD);
        String method = attr.getValue();

        attr = el.getAttributeNode(ENCODING);
        String encoding = attr.getValue();

        // The context starts with no parameters, so the object built below starts with an empty
        // table that is filled only from the param elements.
        DefaultHttpInputContext hic =
            new DefaultHttpInputContext(uri, new OrderedHashtable(), new Hashtable(),
                                        method);
        hic.setRequestEncoding(encoding);

        // Only the first auth element under the url element is read.
        NodeList elAuthList = el.getElementsByTagNameNS("http://xmlns.oracle.com/webclipping", AUTH);
        if (elAuthList != null)
            elAuth = (Element)elAuthList.item(0);

        if (elAuth != null) {
            attr = elAuth.getAttributeNode(TYPE);
            hic.setAuthType(attr.getValue());

            attr = elAuth.getAttributeNode(REALM);
            hic.setAuthRealm(attr.getValue());

            attr = elAuth.getAttributeNode(USERNAME);
            hic.setAuthUsername(attr.getValue());

            attr = elAuth.getAttributeNode(PASSWORD);
            String szPassword = attr.getValue();
            // encoded, the attribute holds the key of the password in the credential store
            // (a definition exported before the password went there holds the password itself)
            if (isEncoded && csfVault != null && szPassword.endsWith(AUTH_PASSWORD)) {
                try {
                    szPassword = csfVault.getParameter(WcrBrowseUrl.getMapName(), szPassword);
                } catch (Exception e) {
                    Logger.instance.log("WC CSF Browse Url exception getting auth password from cred map: " + e.getMessage());
                    throw new RuntimeException("Unable to read auth password from cred map", e);
                }
            }
            // The password, looked up or as written, is set on the context either way; a failed
            // lookup aborts the import with a RuntimeException.
            hic.setAuthPassword(szPassword);
        }

        // Built after the auth fields are set, as the constructor keeps this context as it is.
        url = new WcrBrowseUrl(hic);

        NodeList elParmList = el.getElementsByTagNameNS("http://xmlns.oracle.com/webclipping",
                                                        WcrUrlParameter.PARAM);
        if (elParmList != null) {
            Logger.instance.log("TRACE","wc csf: WcrBrowseUrl.importDef: param List not null, paramList length: "
                         + elParmList.getLength());
            // Param elements are imported in document order, each tagged with iUrlIndex so
            // getUniqueHash combines it with that index, and added through addParameter, which
            // also sets the decoded value on the context.
            for (int j=0; j<elParmList.getLength(); j++) {
                Logger.instance.log("TRACE","wc csf: WcrBrowseUrl.importDef: param: " + j);
                Element elParam = (Element)elParmList.item(j);
                Logger.instance.log("TRACE","wc csf: WcrBrowseUrl.importDef: param node name: " + elParam.getNodeName());
                WcrUrlParameter p =
                    WcrUrlParameter.importDef(elParam, isEncoded, csfVault);
                p.setUrlIndex(iUrlIndex);
                url.addParameter(p);
            }
        }

        return url;
    }

    /**
     * Vault-less form: with isEncoded true, the password and defaults are taken as written in the
     * XML.
     */
    public static WcrBrowseUrl importDef(Element el, int iUrlIndex, boolean isEncoded) {
        return importDef(el, iUrlIndex, isEncoded, null);
    }

    /**
     * Separate index of this URL, 0 until setUrlIndex is called.
     */
    void setUrlIndex(int iIndex) { m_index = iIndex; }
    int getUrlIndex() { return m_index; }

    private int m_index = 0;

    /**
     * True only for url, the element exportDef writes.
     */
    public static boolean implementsXMLTag(String tagName) {
        return URL.equals(tagName) ? true : false;
    }
}
