// Stand-in for the vendor XSLT engine's oracle.xml.parser.v2.XSLStylesheet; a compiled javax.xml.transform.Templates.
package oracle.xml.parser.v2;

import java.io.InputStream;
import java.io.Reader;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.transform.Source;
import javax.xml.transform.Templates;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamSource;

public class XSLStylesheet {
    private final Templates templates;
    final Map<String, Object> params = new LinkedHashMap<>();

    public XSLStylesheet(XMLDocument xsl, URL baseURL) throws XSLException {
        this(new DOMSource(XMLNode.unwrap(xsl), baseURL == null ? null : baseURL.toString()));
    }

    public XSLStylesheet(InputStream xsl, URL baseURL) throws XSLException {
        this(new StreamSource(xsl, baseURL == null ? null : baseURL.toString()));
    }

    public XSLStylesheet(Reader xsl, URL baseURL) throws XSLException {
        this(new StreamSource(xsl, baseURL == null ? null : baseURL.toString()));
    }

    public XSLStylesheet(URL xsl, URL baseURL) throws XSLException {
        this(new StreamSource(xsl.toString()));
    }

    XSLStylesheet(Source source) throws XSLException {
        try {
            templates = TransformerFactory.newInstance().newTemplates(source);
        } catch (TransformerConfigurationException e) {
            throw new XSLException(e);
        }
    }

    public Templates getTemplates() {
        return templates;
    }

    public void setParam(String namespaceURI, String name, String value) throws XSLException {
        params.put(namespaceURI == null || namespaceURI.isEmpty() ? name : "{" + namespaceURI + "}" + name, value);
    }

    public void resetParams() {
        params.clear();
    }
}
