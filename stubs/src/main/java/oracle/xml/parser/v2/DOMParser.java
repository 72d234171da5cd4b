// Stand-in for the vendor XML parser's oracle.xml.parser.v2.DOMParser; parses through javax.xml.parsers into an XMLDocument.
package oracle.xml.parser.v2;

import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class DOMParser extends XMLParser {
    private XMLDocument document;

    public DOMParser() {
    }

    @Override
    protected void doParse(InputSource in) throws SAXException, IOException {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        f.setValidating(validationMode == DTD_VALIDATION);
        DocumentBuilder b;
        try {
            for (java.util.Map.Entry<String, Boolean> e : features.entrySet()) {
                f.setFeature(e.getKey(), e.getValue());
            }
            b = f.newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            throw new SAXException(e);
        }
        b.setErrorHandler(effectiveErrorHandler());
        if (entityResolver != null) {
            b.setEntityResolver(entityResolver);
        }
        Document d = b.parse(in);
        if (!preserveWhitespace) {
            stripWhitespace(d);
        }
        document = (XMLDocument) XMLNode.wrap(d);
    }

    private static void stripWhitespace(Node n) {
        Node c = n.getFirstChild();
        while (c != null) {
            Node next = c.getNextSibling();
            if (c.getNodeType() == Node.TEXT_NODE && c.getNodeValue().trim().isEmpty()) {
                n.removeChild(c);
            } else if (c.getNodeType() == Node.ELEMENT_NODE) {
                stripWhitespace(c);
            }
            c = next;
        }
    }

    public void setFeature(String name, boolean value) {
        features.put(name, value);
    }

    public XMLDocument getDocument() {
        return document;
    }

    public DocumentType getDoctype() {
        return document == null ? null : document.getDoctype();
    }

    public void reset() {
        document = null;
    }
}
