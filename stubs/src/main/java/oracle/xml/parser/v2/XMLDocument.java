// Stand-in for the vendor XML parser's document oracle.xml.parser.v2.XMLDocument; hands on to an org.w3c.dom.Document of the JDK's DOM.
package oracle.xml.parser.v2;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Writer;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Attr;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Comment;
import org.w3c.dom.DOMConfiguration;
import org.w3c.dom.DOMException;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.EntityReference;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.ProcessingInstruction;
import org.w3c.dom.Text;

public class XMLDocument extends XMLNode implements Document {
    private String encoding;

    public XMLDocument() {
        super(newJdkDocument());
    }

    protected XMLDocument(Document doc) {
        super(doc);
    }

    public static Document newJdkDocument() {
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            return f.newDocumentBuilder().newDocument();
        } catch (ParserConfigurationException e) {
            throw new IllegalStateException(e);
        }
    }

    private Document d() {
        return (Document) node;
    }

    // ---- vendor additions ----

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public String getEncoding() {
        return encoding != null ? encoding : d().getXmlEncoding();
    }

    public void setVersion(String version) {
        d().setXmlVersion(version);
    }

    public String getVersion() {
        return d().getXmlVersion();
    }

    public void setStandalone(String standalone) {
        d().setXmlStandalone("yes".equalsIgnoreCase(standalone));
    }

    @Override
    public void print(OutputStream out) throws IOException {
        print(out, encoding != null ? encoding : "UTF-8");
    }

    @Override
    public void print(PrintWriter out) throws IOException {
        write(new StreamResult(out), encoding);
        out.flush();
    }

    @Override
    public void print(Writer out) throws IOException {
        write(new StreamResult(out), encoding);
        out.flush();
    }

    // ---- org.w3c.dom.Document ----

    @Override
    public DocumentType getDoctype() {
        return (DocumentType) wrap(d().getDoctype());
    }

    @Override
    public DOMImplementation getImplementation() {
        return d().getImplementation();
    }

    @Override
    public Element getDocumentElement() {
        return (Element) wrap(d().getDocumentElement());
    }

    @Override
    public Element createElement(String tagName) throws DOMException {
        return (Element) wrap(d().createElement(tagName));
    }

    @Override
    public DocumentFragment createDocumentFragment() {
        return (DocumentFragment) wrap(d().createDocumentFragment());
    }

    @Override
    public Text createTextNode(String data) {
        return (Text) wrap(d().createTextNode(data));
    }

    @Override
    public Comment createComment(String data) {
        return (Comment) wrap(d().createComment(data));
    }

    @Override
    public CDATASection createCDATASection(String data) throws DOMException {
        return (CDATASection) wrap(d().createCDATASection(data));
    }

    @Override
    public ProcessingInstruction createProcessingInstruction(String target, String data) throws DOMException {
        return (ProcessingInstruction) wrap(d().createProcessingInstruction(target, data));
    }

    @Override
    public Attr createAttribute(String name) throws DOMException {
        return (Attr) wrap(d().createAttribute(name));
    }

    @Override
    public EntityReference createEntityReference(String name) throws DOMException {
        return (EntityReference) wrap(d().createEntityReference(name));
    }

    @Override
    public NodeList getElementsByTagName(String tagname) {
        return wrap(d().getElementsByTagName(tagname));
    }

    @Override
    public Node importNode(Node importedNode, boolean deep) throws DOMException {
        return wrap(d().importNode(unwrap(importedNode), deep));
    }

    @Override
    public Element createElementNS(String ns, String qualifiedName) throws DOMException {
        return (Element) wrap(d().createElementNS(ns, qualifiedName));
    }

    @Override
    public Attr createAttributeNS(String ns, String qualifiedName) throws DOMException {
        return (Attr) wrap(d().createAttributeNS(ns, qualifiedName));
    }

    @Override
    public NodeList getElementsByTagNameNS(String ns, String localName) {
        return wrap(d().getElementsByTagNameNS(ns, localName));
    }

    @Override
    public Element getElementById(String elementId) {
        return (Element) wrap(d().getElementById(elementId));
    }

    @Override
    public String getInputEncoding() {
        return d().getInputEncoding();
    }

    @Override
    public String getXmlEncoding() {
        return d().getXmlEncoding();
    }

    @Override
    public boolean getXmlStandalone() {
        return d().getXmlStandalone();
    }

    @Override
    public void setXmlStandalone(boolean standalone) throws DOMException {
        d().setXmlStandalone(standalone);
    }

    @Override
    public String getXmlVersion() {
        return d().getXmlVersion();
    }

    @Override
    public void setXmlVersion(String version) throws DOMException {
        d().setXmlVersion(version);
    }

    @Override
    public boolean getStrictErrorChecking() {
        return d().getStrictErrorChecking();
    }

    @Override
    public void setStrictErrorChecking(boolean strict) {
        d().setStrictErrorChecking(strict);
    }

    @Override
    public String getDocumentURI() {
        return d().getDocumentURI();
    }

    @Override
    public void setDocumentURI(String uri) {
        d().setDocumentURI(uri);
    }

    @Override
    public Node adoptNode(Node source) throws DOMException {
        return wrap(d().adoptNode(unwrap(source)));
    }

    @Override
    public DOMConfiguration getDomConfig() {
        return d().getDomConfig();
    }

    @Override
    public void normalizeDocument() {
        d().normalizeDocument();
    }

    @Override
    public Node renameNode(Node n, String ns, String qualifiedName) throws DOMException {
        return wrap(d().renameNode(unwrap(n), ns, qualifiedName));
    }
}
