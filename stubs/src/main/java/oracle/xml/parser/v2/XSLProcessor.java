// Stand-in for the vendor XSLT engine's oracle.xml.parser.v2.XSLProcessor; transforms through javax.xml.transform.
package oracle.xml.parser.v2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.transform.ErrorListener;
import javax.xml.transform.Result;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Node;

public class XSLProcessor {
    private URL baseURL;
    private boolean showWarnings;
    private PrintWriter errorStream;
    private final Map<String, Object> params = new LinkedHashMap<>();

    public void setBaseURL(URL url) {
        baseURL = url;
    }

    public void showWarnings(boolean show) {
        showWarnings = show;
    }

    public void setErrorStream(OutputStream out) {
        errorStream = new PrintWriter(out, true);
    }

    public void setParam(String namespaceURI, String name, String value) throws XSLException {
        params.put(namespaceURI == null || namespaceURI.isEmpty() ? name : "{" + namespaceURI + "}" + name, value);
    }

    public void resetParams() {
        params.clear();
    }

    public XSLStylesheet newXSLStylesheet(XMLDocument xsl) throws XSLException {
        return new XSLStylesheet(xsl, baseURL);
    }

    public XSLStylesheet newXSLStylesheet(InputStream xsl) throws XSLException {
        return new XSLStylesheet(xsl, baseURL);
    }

    public XSLStylesheet newXSLStylesheet(Reader xsl) throws XSLException {
        return new XSLStylesheet(xsl, baseURL);
    }

    public XSLStylesheet newXSLStylesheet(URL xsl) throws XSLException {
        return new XSLStylesheet(xsl, baseURL);
    }

    private void transform(XSLStylesheet xsl, Node source, Result result) throws XSLException {
        try {
            Transformer t = xsl.getTemplates().newTransformer();
            xsl.params.forEach(t::setParameter);
            params.forEach(t::setParameter);
            t.setErrorListener(new ErrorListener() {
                @Override
                public void warning(TransformerException e) {
                    if (showWarnings && errorStream != null) {
                        errorStream.println(e.getMessageAndLocation());
                    }
                }

                @Override
                public void error(TransformerException e) throws TransformerException {
                    throw e;
                }

                @Override
                public void fatalError(TransformerException e) throws TransformerException {
                    throw e;
                }
            });
            t.transform(new DOMSource(XMLNode.unwrap(source)), result);
        } catch (TransformerConfigurationException e) {
            throw new XSLException(e);
        } catch (TransformerException e) {
            if (errorStream != null) {
                errorStream.println(e.getMessageAndLocation());
            }
            throw new XSLException(e);
        }
    }

    public XMLDocumentFragment processXSL(XSLStylesheet xsl, XMLDocument xml) throws XSLException {
        return processXSL(xsl, (Node) xml);
    }

    public XMLDocumentFragment processXSL(XSLStylesheet xsl, XMLDocumentFragment xml) throws XSLException {
        return processXSL(xsl, (Node) xml);
    }

    public XMLDocumentFragment processXSL(XSLStylesheet xsl, XMLElement xml) throws XSLException {
        return processXSL(xsl, (Node) xml);
    }

    private XMLDocumentFragment processXSL(XSLStylesheet xsl, Node xml) throws XSLException {
        Document owner = XMLDocument.newJdkDocument();
        DocumentFragment frag = owner.createDocumentFragment();
        transform(xsl, xml, new DOMResult(frag));
        return (XMLDocumentFragment) XMLNode.wrap(frag);
    }

    public void processXSL(XSLStylesheet xsl, XMLDocument xml, OutputStream out) throws XSLException, IOException {
        transform(xsl, xml, new StreamResult(out));
        out.flush();
    }

    public void processXSL(XSLStylesheet xsl, XMLDocument xml, PrintWriter out) throws XSLException, IOException {
        transform(xsl, xml, new StreamResult(out));
        out.flush();
    }

    public void processXSL(XSLStylesheet xsl, XMLDocumentFragment xml, OutputStream out) throws XSLException, IOException {
        transform(xsl, xml, new StreamResult(out));
        out.flush();
    }

    public void processXSL(XSLStylesheet xsl, XMLDocumentFragment xml, PrintWriter out) throws XSLException, IOException {
        transform(xsl, xml, new StreamResult(out));
        out.flush();
    }

    public void processXSL(XSLStylesheet xsl, XMLElement xml, OutputStream out) throws XSLException, IOException {
        transform(xsl, xml, new StreamResult(out));
        out.flush();
    }

    public void processXSL(XSLStylesheet xsl, XMLDocument xml, Writer out) throws XSLException, IOException {
        transform(xsl, xml, new StreamResult(out));
        out.flush();
    }
}
