// Stand-in for the vendor XML parser's DOM node oracle.xml.parser.v2.XMLNode; hands every call on to an org.w3c.dom node
// of the JDK's DOM, and adds XPath selection (javax.xml.xpath) and printing (javax.xml.transform).
package oracle.xml.parser.v2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.Iterator;

import javax.xml.XMLConstants;
import javax.xml.namespace.NamespaceContext;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.UserDataHandler;

public abstract class XMLNode implements Node {
    private static final String KEY = "oracle.xml.parser.v2.XMLNode";

    protected final Node node;

    protected XMLNode(Node node) {
        this.node = node;
        // Storing the wrapper in the JDK node's user data under KEY is what lets wrap hand back
        // the same wrapper for a node on every call. The library's own nodes are DOM nodes
        // themselves and carry no such entry. Here, getUserData(KEY) on a wrapped node returns its
        // wrapper.
        node.setUserData(KEY, this, null);
    }

    /** The JDK DOM node this one hands on to. */
    public Node getJdkNode() {
        return node;
    }

    /** Returns the wrapper of a JDK DOM node (made once per node), or the node itself when it is one. */
    public static Node wrap(Node n) {
        if (n == null || n instanceof XMLNode) {
            return n;
        }
        Object w = n.getUserData(KEY);
        if (w instanceof XMLNode) {
            return (XMLNode) w;
        }
        switch (n.getNodeType()) {
            case ELEMENT_NODE:
                return new XMLElement(n);
            case DOCUMENT_NODE:
                return new XMLDocument((Document) n);
            case ATTRIBUTE_NODE:
                return new XMLAttr((Attr) n);
            case CDATA_SECTION_NODE:
                return new XMLCDATA((org.w3c.dom.CDATASection) n);
            case TEXT_NODE:
                return new XMLText((org.w3c.dom.Text) n);
            case COMMENT_NODE:
                return new XMLComment((org.w3c.dom.Comment) n);
            case PROCESSING_INSTRUCTION_NODE:
                return new XMLPI((org.w3c.dom.ProcessingInstruction) n);
            case DOCUMENT_FRAGMENT_NODE:
                return new XMLDocumentFragment((org.w3c.dom.DocumentFragment) n);
            case ENTITY_REFERENCE_NODE:
                return new XMLEntityReference((org.w3c.dom.EntityReference) n);
            case DOCUMENT_TYPE_NODE:
                return new XMLDTD((org.w3c.dom.DocumentType) n);
            default:
                return new XMLNode(n) {
                };
        }
    }

    /** Returns the JDK DOM node behind a wrapper, or the node itself. */
    public static Node unwrap(Node n) {
        return n instanceof XMLNode ? ((XMLNode) n).node : n;
    }

    static NodeList wrap(NodeList list) {
        if (list == null) {
            return null;
        }
        return new NodeList() {
            @Override
            public Node item(int index) {
                return wrap(list.item(index));
            }

            @Override
            public int getLength() {
                return list.getLength();
            }
        };
    }

    static NamedNodeMap wrap(NamedNodeMap map) {
        if (map == null) {
            return null;
        }
        return new NamedNodeMap() {
            @Override
            public Node getNamedItem(String name) {
                return wrap(map.getNamedItem(name));
            }

            @Override
            public Node setNamedItem(Node arg) {
                return wrap(map.setNamedItem(unwrap(arg)));
            }

            @Override
            public Node removeNamedItem(String name) {
                return wrap(map.removeNamedItem(name));
            }

            @Override
            public Node item(int index) {
                return wrap(map.item(index));
            }

            @Override
            public int getLength() {
                return map.getLength();
            }

            @Override
            public Node getNamedItemNS(String ns, String localName) {
                return wrap(map.getNamedItemNS(ns, localName));
            }

            @Override
            public Node setNamedItemNS(Node arg) {
                return wrap(map.setNamedItemNS(unwrap(arg)));
            }

            @Override
            public Node removeNamedItemNS(String ns, String localName) {
                return wrap(map.removeNamedItemNS(ns, localName));
            }
        };
    }

    // ---- vendor additions ----

    public String getText() {
        return node.getTextContent();
    }

    public String getQualifiedName() {
        return node.getNodeName();
    }

    public String getExpandedName() {
        String ns = node.getNamespaceURI();
        String local = node.getLocalName() != null ? node.getLocalName() : node.getNodeName();
        return ns == null ? local : ns + ":" + local;
    }

    private XPath xpath(NSResolver resolver) {
        XPath xp = XPathFactory.newInstance().newXPath();
        xp.setNamespaceContext(new NamespaceContext() {
            @Override
            public String getNamespaceURI(String prefix) {
                String uri = resolver != null ? resolver.resolveNamespacePrefix(prefix) : null;
                if (uri == null) {
                    uri = node.lookupNamespaceURI(prefix);
                }
                if (uri == null) {
                    Document d = node.getNodeType() == DOCUMENT_NODE ? (Document) node : node.getOwnerDocument();
                    if (d != null && d.getDocumentElement() != null) {
                        uri = d.getDocumentElement().lookupNamespaceURI(prefix);
                    }
                }
                return uri == null ? XMLConstants.NULL_NS_URI : uri;
            }

            @Override
            public String getPrefix(String namespaceURI) {
                return node.lookupPrefix(namespaceURI);
            }

            @Override
            public Iterator<String> getPrefixes(String namespaceURI) {
                String p = getPrefix(namespaceURI);
                return p == null ? java.util.Collections.emptyIterator() : java.util.List.of(p).iterator();
            }
        });
        return xp;
    }

    public NodeList selectNodes(String expr) throws XSLException {
        return selectNodes(expr, null);
    }

    public NodeList selectNodes(String expr, NSResolver resolver) throws XSLException {
        try {
            return wrap((NodeList) xpath(resolver).evaluate(expr, node, XPathConstants.NODESET));
        } catch (XPathExpressionException e) {
            throw new XSLException(e);
        }
    }

    public Node selectSingleNode(String expr) throws XSLException {
        return selectSingleNode(expr, null);
    }

    public Node selectSingleNode(String expr, NSResolver resolver) throws XSLException {
        try {
            return wrap((Node) xpath(resolver).evaluate(expr, node, XPathConstants.NODE));
        } catch (XPathExpressionException e) {
            throw new XSLException(e);
        }
    }

    public String valueOf(String expr) throws XSLException {
        return valueOf(expr, null);
    }

    public String valueOf(String expr, NSResolver resolver) throws XSLException {
        try {
            return xpath(resolver).evaluate(expr, node);
        } catch (XPathExpressionException e) {
            throw new XSLException(e);
        }
    }

    /** Serializes this node; a document gets an XML declaration with the given encoding. */
    void write(Result result, String encoding) throws IOException {
        try {
            Transformer t = TransformerFactory.newInstance().newTransformer();
            if (node.getNodeType() != DOCUMENT_NODE) {
                t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            }
            if (encoding != null) {
                t.setOutputProperty(OutputKeys.ENCODING, encoding);
            }
            t.transform(new DOMSource(node), result);
        } catch (TransformerException e) {
            throw new IOException(e);
        }
    }

    public void print(OutputStream out) throws IOException {
        print(out, "UTF-8");
    }

    public void print(OutputStream out, String encoding) throws IOException {
        write(new StreamResult(out), encoding);
        out.flush();
    }

    public void print(PrintWriter out) throws IOException {
        write(new StreamResult(out), null);
        out.flush();
    }

    public void print(Writer out) throws IOException {
        write(new StreamResult(out), null);
        out.flush();
    }

    @Override
    public String toString() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            print(out);
        } catch (IOException e) {
            return node.toString();
        }
        return out.toString(java.nio.charset.StandardCharsets.UTF_8);
    }

    // ---- org.w3c.dom.Node ----

    @Override
    public String getNodeName() {
        return node.getNodeName();
    }

    @Override
    public String getNodeValue() throws DOMException {
        return node.getNodeValue();
    }

    @Override
    public void setNodeValue(String value) throws DOMException {
        node.setNodeValue(value);
    }

    @Override
    public short getNodeType() {
        return node.getNodeType();
    }

    @Override
    public Node getParentNode() {
        return wrap(node.getParentNode());
    }

    @Override
    public NodeList getChildNodes() {
        return wrap(node.getChildNodes());
    }

    @Override
    public Node getFirstChild() {
        return wrap(node.getFirstChild());
    }

    @Override
    public Node getLastChild() {
        return wrap(node.getLastChild());
    }

    @Override
    public Node getPreviousSibling() {
        return wrap(node.getPreviousSibling());
    }

    @Override
    public Node getNextSibling() {
        return wrap(node.getNextSibling());
    }

    @Override
    public NamedNodeMap getAttributes() {
        return wrap(node.getAttributes());
    }

    @Override
    public XMLDocument getOwnerDocument() {
        return (XMLDocument) wrap(node.getOwnerDocument());
    }

    @Override
    public Node insertBefore(Node newChild, Node refChild) throws DOMException {
        return wrap(node.insertBefore(unwrap(newChild), unwrap(refChild)));
    }

    @Override
    public Node replaceChild(Node newChild, Node oldChild) throws DOMException {
        return wrap(node.replaceChild(unwrap(newChild), unwrap(oldChild)));
    }

    @Override
    public Node removeChild(Node oldChild) throws DOMException {
        return wrap(node.removeChild(unwrap(oldChild)));
    }

    @Override
    public Node appendChild(Node newChild) throws DOMException {
        return wrap(node.appendChild(unwrap(newChild)));
    }

    @Override
    public boolean hasChildNodes() {
        return node.hasChildNodes();
    }

    @Override
    public Node cloneNode(boolean deep) {
        return wrap(node.cloneNode(deep));
    }

    @Override
    public void normalize() {
        node.normalize();
    }

    @Override
    public boolean isSupported(String feature, String version) {
        return node.isSupported(feature, version);
    }

    @Override
    public String getNamespaceURI() {
        return node.getNamespaceURI();
    }

    @Override
    public String getPrefix() {
        return node.getPrefix();
    }

    @Override
    public void setPrefix(String prefix) throws DOMException {
        node.setPrefix(prefix);
    }

    @Override
    public String getLocalName() {
        return node.getLocalName();
    }

    @Override
    public boolean hasAttributes() {
        return node.hasAttributes();
    }

    @Override
    public String getBaseURI() {
        return node.getBaseURI();
    }

    @Override
    public short compareDocumentPosition(Node other) throws DOMException {
        return node.compareDocumentPosition(unwrap(other));
    }

    @Override
    public String getTextContent() throws DOMException {
        return node.getTextContent();
    }

    @Override
    public void setTextContent(String text) throws DOMException {
        node.setTextContent(text);
    }

    @Override
    public boolean isSameNode(Node other) {
        return node.isSameNode(unwrap(other));
    }

    @Override
    public String lookupPrefix(String namespaceURI) {
        return node.lookupPrefix(namespaceURI);
    }

    @Override
    public boolean isDefaultNamespace(String namespaceURI) {
        return node.isDefaultNamespace(namespaceURI);
    }

    @Override
    public String lookupNamespaceURI(String prefix) {
        return node.lookupNamespaceURI(prefix);
    }

    @Override
    public boolean isEqualNode(Node arg) {
        return node.isEqualNode(unwrap(arg));
    }

    @Override
    public Object getFeature(String feature, String version) {
        return node.getFeature(feature, version);
    }

    @Override
    public Object setUserData(String key, Object data, UserDataHandler handler) {
        return node.setUserData(key, data, handler);
    }

    @Override
    public Object getUserData(String key) {
        return node.getUserData(key);
    }
}
