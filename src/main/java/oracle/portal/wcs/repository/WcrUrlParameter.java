/*
 * Describes one URL parameter: the name and default come from HttpUrlParameter, and this class
 * adds an optional value that overrides the default, a customizable level, an encrypted flag, a
 * usage text and the index of the URL it belongs to. exportDef and importDef write and read it as
 * a param element, keeping the default in the WcCsfVault credential map when encoding with a
 * vault. parseParamUpdateString builds parameters from a compact string, and hashUnique,
 * getParamName and getUrlIndex build and split keys of the form index__name.
 */
package oracle.portal.wcs.repository;

import HTTPClient.Codecs;
import HTTPClient.ParseException;

import java.util.StringTokenizer;
import java.util.Vector;

import oracle.portal.wcs.ContentTypeConstants;
import oracle.portal.wcs.common.ApplicationContext;
import oracle.portal.wcs.transport.http.HttpUrlParameter;
import oracle.portal.wcs.util.WcCsfVault;
import oracle.portal.wcs.util.XmlUtil;
import oracle.portal.wcs.util.log.Logger;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * WcrUrlParameter is an internal strucutre of an URL
 */
public class WcrUrlParameter extends HttpUrlParameter implements ContentTypeConstants {
    /**
     * Element and attribute names of the param export; PARAM is package-visible because
     * WcrBrowseUrl searches for these elements.
     */
    static final String PARAM = "param";
    private static final String NAME = "name";
    private static final String DEFAULT = "default";
    private static final String USAGE = "usage";
    private static final String ENCRYPTED = "encrypted";
    private static final String CUSTOMIZABLE = "customizable";
    private static final String DISPLAY_NAME = "displayName";
    private static final String MAP = "map";
    private static final String PARAM_NAME = "paramName";

    /**
     * Explicit value; while it is null, getValue falls back to the default held by the superclass.
     */
    private String m_szValue;
    private String m_szUsage;
    private boolean m_bEncrypted;
    /**
     * A level above 0 marks the parameter customizable; the number itself is exported in the
     * paramName attribute of the map element.
     */
    private int m_iCustomizable;
    /**
     * Prefixes the key built by getUniqueHash; -1 until the owning URL sets it.
     */
    private int m_iUrlIndex;

    public WcrUrlParameter(String szName, String szDefValue) {
        super(szName, szDefValue);
        m_szValue = null;
        m_bEncrypted = false;
        m_iCustomizable = 0;
        m_iUrlIndex = -1;   // not specified.
        ApplicationContext ac = ApplicationContext.getInstance();
    }

    public boolean isCustomizable() {
        return getCustomizable() > 0;
    }

    public int getCustomizable() { return m_iCustomizable; }

    public boolean isEncrypted() { return m_bEncrypted; }

    public String getValue() { return m_szValue != null ? m_szValue : m_szDefValue; }

    public String getUsage() { return m_szUsage; }

    public int getUrlIndex() { return m_iUrlIndex; }
    void setUrlIndex(int iUrlIndex) { m_iUrlIndex = iUrlIndex; }

    public void setValue(String szValue) { m_szValue = szValue; }
    public void setUsage(String szUsage) { m_szUsage = szUsage; }

    public void setEncrypted(boolean bEncrypted) { m_bEncrypted = bEncrypted; }

    /**
     * Set once a value is forced through setValue(true, ...); afterwards non-forcing updates are
     * ignored.
     */
    private boolean m_bValueAltered = false;
    private static final String PARAM_SEPARATOR = "$";
    private static final String SPEC_SEPARATOR = "&";

    /**
     * For example, setValue(true, "a") then setValue(false, "b") leaves "a", while without the
     * first call the second sets "b"; the public setValue neither checks nor changes the marker.
     */
    void setValue(boolean bOverride, String szValue){
        if(bOverride){
            setValue(szValue);
            m_bValueAltered = true;

        }else if (!m_bValueAltered)
            setValue(szValue);
    }

    public void setCustomizable(int iCustomizable) { m_iCustomizable = iCustomizable; }

    /**
     * Maps true to level 1 and false to 0.
     */
    public void setCustomizable(boolean bCustomizable) { m_iCustomizable = bCustomizable ? 1 : 0; }

    /**
     * Test object equality for strings that can be null
     */
    private static boolean equals(Object obj1, Object obj2) {
        // Two nulls match, one null does not; differing non-null values are also printed to
        // standard error.
        if (obj1 == null && obj2 == null) return true;
        if (obj1 != null && obj2 != null) {
            boolean bTemp = obj1.equals(obj2);
            if (!bTemp)
                System.err.println("obj1 = \n" + obj1 + " while obj2 = \n" + obj2 );
            return bTemp;
        } else
            return false;
    }

    /**
     * Parses parameter specs separated by $, each holding &-separated URL-decoded fields: name,
     * customizable, display name and an optional default that is empty when absent. For example
     * q&2&Query&abc gives name q, level 2, display name Query and default abc; empty specs between
     * repeated $ signs are skipped by the tokenizer.
     */
    public static Vector parseParamUpdateString(String szParamUpdate) {
        Vector vct = new Vector();
        WcrUrlParameter newParam = null;
        StringTokenizer stParams = new StringTokenizer(szParamUpdate,PARAM_SEPARATOR);
        String szTemp = null;
        while(stParams.hasMoreElements()){
            //parse the userfrienly-name,customizable,inputname,defaultvalue
            String szParamSpecs = (String)stParams.nextElement();
            try{
                // A limit of -1 keeps trailing empty fields, so q&1&Query& gives an empty default;
                // a spec with fewer than three fields throws ArrayIndexOutOfBoundsException, which
                // is not caught here.
                String[] aAttrs = szParamSpecs.split(SPEC_SEPARATOR, -1);
                szTemp = aAttrs[0];
                String szUrlParamName =  Codecs.URLDecode(szTemp,"UTF-8");
                szTemp = aAttrs[1];
                String szCustomizable =  Codecs.URLDecode(szTemp,"UTF-8");
                int iCustomizable = -1;
                // A number is used as the level directly; other text is read as a boolean, so true
                // in any letter case gives 1 and everything else 0.
                try{
                    iCustomizable = Integer.valueOf(szCustomizable).intValue();
                }catch(Exception e){
                    Boolean BCustomizable = Boolean.valueOf(szCustomizable);
                    iCustomizable = BCustomizable.booleanValue() ? 1 : 0;
                }
                szTemp = aAttrs[2];
                String szInputName = Codecs.URLDecode(szTemp,"UTF-8");
                String szDefaultValue ="";
                if(aAttrs.length > 3){
                    szTemp = aAttrs[3];
                    szDefaultValue = Codecs.URLDecode(szTemp,"UTF-8");    
                }
                newParam = new WcrUrlParameter(szUrlParamName,szDefaultValue);
                newParam.setCustomizable(iCustomizable);
                newParam.setUserFriendlyName(szInputName);
                vct.add(newParam);
            }
            catch(ParseException e){
                // A decoding error drops only that spec; the remaining specs are still parsed.
                Logger.instance.log("Parse Exception occured while decoding");
                Logger.instance.log(e);
            }
        }
        return vct;
    }

    /**
     * Object equality impl
     */
    public boolean equals(Object o) {
        // Compares name, display name, default, effective value, boolean flag, level and encrypted
        // flag; usage, URL index and the override marker are not compared.
        if (o == this) return true;
        if (!(o instanceof WcrUrlParameter)) return false;
        WcrUrlParameter that = (WcrUrlParameter)o;

        return    WcrUrlParameter.equals(this.getName(), that.getName())
            && WcrUrlParameter.equals(this.getUserFriendlyName(), that.getUserFriendlyName())
            && WcrUrlParameter.equals(this.getDefValue(), that.getDefValue())
            && WcrUrlParameter.equals(this.getValue(), that.getValue())
            && this.isBoolean() == that.isBoolean()
            && this.getCustomizable() == that.getCustomizable()
            && this.isEncrypted() == that.isEncrypted();
    }

    /**
     * toString for debugging.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();

        sb.append("\t\t\tWcrUrlParameter:").append('\n')
            .append("\t\t\t\tName:        ").append(getName()).append('\n')
            .append("\t\t\t\tDisp Name:   ").append(getUserFriendlyName()).append('\n')
            .append("\t\t\t\tDef Value:   ").append(getDefValue()).append('\n')
            .append("\t\t\t\tValue:       ").append(getValue()).append('\n')
            .append("\t\t\t\tIs Boolean:  ").append(isBoolean()).append('\n')
            .append("\t\t\t\tIs Cust:     ").append(getCustomizable()).append('\n')
            .append("\t\t\t\tIs Secure:   ").append(isEncrypted()).append('\n');
        return sb.toString();
    }

    /**
     * Unique hash for the wcr param
     */

    public String getUniqueHash() {
        // Combines the owning URL index and the name: index 3 and name q give 3__q, and an unset
        // index gives -1__q.
        return hashUnique(m_iUrlIndex, getName());
    }

    /**
     * Returns the text after the first __, so 3__q gives q and 3__a__b gives a__b; the key is
     * expected to contain __.
     */
    static public String getParamName(String szKey){
        return szKey.substring(szKey.indexOf(String.valueOf("__")) + String.valueOf("__").length());
    }
    /**
     * Parses the text before the first __, so 3__q gives 3 and -1__q gives -1; a key without __
     * makes substring throw.
     */
    static public int getUrlIndex(String szKey){
        return Integer.parseInt(szKey.substring(0,szKey.indexOf(String.valueOf("__"))));
    }

    static public String hashUnique(int iIndex, String szName) {
        return new StringBuffer().append(iIndex).append(String.valueOf("__")).append(szName).toString();
    }


    //  ***** export/import logic *****

    /**
     * Protected Copy Constructor
     */
    protected WcrUrlParameter(WcrUrlParameter wuParam) {
        // Copies every field including the override marker; setValue receives the effective value,
        // so a source with only a default yields a copy whose explicit value equals that default,
        // which equals still treats as the same.
        this(wuParam.getName(), wuParam.getDefValue());
        this.setValue(wuParam.getValue());
        this.setCustomizable(wuParam.getCustomizable());
        this.setUserFriendlyName(wuParam.getUserFriendlyName());
        this.setEncrypted(wuParam.isEncrypted());
        this.setUrlIndex(wuParam.getUrlIndex());
        this.setUsage(wuParam.getUsage());
        this.m_bValueAltered = wuParam.m_bValueAltered;
    }

    /**
     * Export the param.
     */
    public Element exportDef(Document doc, boolean isEncoded, WcCsfVault csfVault,
                             int iUrlIndex) {
        // Only the default is exported, never the overriding value.
        Element el = doc.createElementNS("http://xmlns.oracle.com/webclipping", PARAM);

        el.setAttribute(NAME, this.getName());
        if (isEncoded && csfVault != null) {
            // With encoding and a vault, the default goes into the credential map under a key
            // built from the URL index and name, and only that key goes into the XML;
            // WcrBrowseUrl.exportDef sets up the map before calling this, and a store failure ends
            // the export with a RuntimeException.
            String credKey = csfVault.createKey(iUrlIndex, getName());
            ClippingDef.addCDATATag(doc, el, DEFAULT, credKey);
            try {
                csfVault.putParameter(WcrBrowseUrl.getMapName(), credKey, this.getDefValue());
                Logger.instance.log("TRACE","wc csf: WcrUrlParam.exportdef: put the parameter [" +
                             getName() + "] into the vault using key: " +
                             credKey);
            } catch (Exception e) {
                Logger.instance.log("WC CSF URL parameter Exception putting parameter to cred map: " + e.getMessage());
                throw new RuntimeException("Unable to store parameter default value in cred map", e);
            }
        } else {
            ClippingDef.addCDATATag(doc, el, DEFAULT, this.getDefValue());
        }
        // Usage and encrypted are always written as text elements, encrypted as true or false.
        ClippingDef.addTextTag(doc, el, USAGE, this.getUsage());
        ClippingDef.addTextTag(doc, el, ENCRYPTED, String.valueOf(this.isEncrypted()));

        // Only customizable parameters get this element, carrying the display name and, in the
        // paramName attribute of map, the level number that importDef parses back.
        if( this.isCustomizable() ) {
            Element custElem = doc.createElementNS("http://xmlns.oracle.com/webclipping", CUSTOMIZABLE);

            custElem.setAttribute(DISPLAY_NAME, this.getUserFriendlyName());

            Element mapElem = doc.createElementNS("http://xmlns.oracle.com/webclipping", MAP);
            mapElem.setAttribute(PARAM_NAME, String.valueOf(this.getCustomizable()));
            custElem.appendChild(mapElem);
            
            el.appendChild(custElem);
        }
        return el;
    }

    public Element exportDef(Document doc, boolean isEncoded) {
	return exportDef(doc, isEncoded, null, -1);
    }

    /**
     * Import the definition, an interpret the class structure, even after serialization.
     */
    public static WcrUrlParameter importDef(Element elParam, boolean encoded,
					    WcCsfVault csfVault) {
        // Reads a param element written by exportDef; the name attribute and default element are
        // expected.
        WcrUrlParameter param = null;

        Element elParamSub = null;
        Attr attr = elParam.getAttributeNode(NAME);

        NodeList elParamSubLst = elParam.getElementsByTagNameNS("http://xmlns.oracle.com/webclipping", DEFAULT);
        String defValue = null;
        if( elParamSubLst != null ) {
            elParamSub = (Element)elParamSubLst.item(0);
	    // When encoded with a vault, the CDATA is a credential key and the default comes from the
	    // map, with a failed lookup aborting as a RuntimeException; otherwise the CDATA is the
	    // default itself.
	    if (encoded && csfVault != null) {
		String credKey = XmlUtil.getCDATAVal(elParamSub.getChildNodes());
		try {
		    defValue = csfVault.getParameter(WcrBrowseUrl.getMapName(), credKey);
		    Logger.instance.log("wc csf: WcUrlParameter.importDef: got defValue using key: " +
				 credKey);
		} catch (Exception e) {
		    Logger.instance.log("WC CSF URL parameter Exception getting parameter from cred map: " + e.getMessage());
		    throw new RuntimeException("Unable to read parameter default value from cred map", e);
		}
	    } else {
		defValue = XmlUtil.getCDATAVal(elParamSub.getChildNodes());
	    }
        }
        param = new WcrUrlParameter(attr.getNodeValue(), defValue);
	Logger.instance.log("wc csf: WcUrlParameter.importDef: nodeValue(): " + attr.getNodeValue());

        elParamSubLst = elParam.getElementsByTagNameNS("http://xmlns.oracle.com/webclipping", USAGE);
        if( elParamSubLst != null ) {
            elParamSub = (Element)elParamSubLst.item(0);
            // Usage is set only when its element has content, so an empty usage element leaves it
            // null.
            if (elParamSub != null && elParamSub.hasChildNodes()) {
		Logger.instance.log("TRACE","wc csf: WcrUrlParameter.importDef: setting usage to: " + elParamSub.getFirstChild().getNodeValue());
                param.setUsage(elParamSub.getFirstChild().getNodeValue());
	    }
        }

        elParamSubLst = elParam.getElementsByTagNameNS("http://xmlns.oracle.com/webclipping", ENCRYPTED);
        if( elParamSubLst != null ) {
            elParamSub = (Element)elParamSubLst.item(0);
            // Becomes true only for the exact text true; the element must have a text child.
            if (elParamSub != null)
                param.setEncrypted(elParamSub.getFirstChild().getNodeValue().equals(String.valueOf(true)));
        }

        elParamSubLst = elParam.getElementsByTagNameNS("http://xmlns.oracle.com/webclipping", CUSTOMIZABLE);
        if( elParamSubLst != null ) {
            elParamSub = (Element)elParamSubLst.item(0);
            // Without a customizable element the level stays 0 from the constructor.
            if (elParamSub != null) {
                attr = elParamSub.getAttributeNode(DISPLAY_NAME);
                if (attr != null)
                    param.setUserFriendlyName(attr.getValue());

                // Inside customizable the map element is required and its paramName must parse as
                // an integer.
                NodeList elCustLst = elParamSub.getElementsByTagNameNS("http://xmlns.oracle.com/webclipping", MAP);
                Element elCustSub = (Element)elCustLst.item(0);

                attr = elCustSub.getAttributeNode(PARAM_NAME);
                param.setCustomizable(Integer.parseInt(attr.getValue()));
            }
        }

        return param;
    }

    /**
     * Vault-less form: with encoded true the default CDATA is taken as written.
     */
    public static WcrUrlParameter importDef(Element elParam, boolean encoded) {
	return importDef(elParam, encoded, null);
    }
}
