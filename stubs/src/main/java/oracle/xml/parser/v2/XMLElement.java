// Stand-in for the vendor XML parser's element node oracle.xml.parser.v2.XMLElement; hands on to an org.w3c.dom.Element.
package oracle.xml.parser.v2;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.TypeInfo;

public class XMLElement extends XMLNode implements Element {
    protected XMLElement(Node node) {
        super(node);
    }

    private Element e() {
        return (Element) node;
    }

    /** The child elements with the given tag name. */
    public NodeList getChildrenByTagName(String name) {
        List<Node> found = new ArrayList<>();
        for (Node c = node.getFirstChild(); c != null; c = c.getNextSibling()) {
            if (c.getNodeType() == ELEMENT_NODE && ("*".equals(name) || name.equals(c.getNodeName()))) {
                found.add(c);
            }
        }
        return list(found);
    }

    /** The child elements with the given local name in the given namespace. */
    public NodeList getChildrenByTagName(String localName, String namespaceURI) {
        List<Node> found = new ArrayList<>();
        for (Node c = node.getFirstChild(); c != null; c = c.getNextSibling()) {
            if (c.getNodeType() == ELEMENT_NODE && ("*".equals(localName) || localName.equals(c.getLocalName()))
                    && java.util.Objects.equals(namespaceURI, c.getNamespaceURI())) {
                found.add(c);
            }
        }
        return list(found);
    }

    /** Appends a text node with the given text. */
    public XMLNode addText(String text) {
        return (XMLNode) appendChild(getOwnerDocument().createTextNode(text));
    }

    /** Validates this element against the validator's schema; returns this element. */
    public XMLNode validateContent(oracle.xml.parser.schema.XSDValidator validator, boolean deep) throws XMLParseException {
        try {
            validator.validate(node);
        } catch (XMLParseException e) {
            throw e;
        } catch (org.xml.sax.SAXParseException e) {
            throw new XMLParseException(e);
        } catch (org.xml.sax.SAXException e) {
            throw new XMLParseException(e.getMessage(), null, null, -1, -1);
        }
        return this;
    }

    public NodeList getElementsByTagName(String localName, String namespaceURI) {
        return getElementsByTagNameNS(namespaceURI, localName);
    }

    private static NodeList list(List<Node> nodes) {
        return new NodeList() {
            @Override
            public Node item(int index) {
                return index < 0 || index >= nodes.size() ? null : wrap(nodes.get(index));
            }

            @Override
            public int getLength() {
                return nodes.size();
            }
        };
    }

    @Override
    public String getTagName() {
        return e().getTagName();
    }

    @Override
    public String getAttribute(String name) {
        return e().getAttribute(name);
    }

    @Override
    public void setAttribute(String name, String value) throws DOMException {
        e().setAttribute(name, value);
    }

    @Override
    public void removeAttribute(String name) throws DOMException {
        e().removeAttribute(name);
    }

    @Override
    public Attr getAttributeNode(String name) {
        return (Attr) wrap(e().getAttributeNode(name));
    }

    @Override
    public Attr setAttributeNode(Attr attr) throws DOMException {
        return (Attr) wrap(e().setAttributeNode((Attr) unwrap(attr)));
    }

    @Override
    public Attr removeAttributeNode(Attr attr) throws DOMException {
        return (Attr) wrap(e().removeAttributeNode((Attr) unwrap(attr)));
    }

    @Override
    public NodeList getElementsByTagName(String name) {
        return wrap(e().getElementsByTagName(name));
    }

    @Override
    public String getAttributeNS(String ns, String localName) throws DOMException {
        return e().getAttributeNS(ns, localName);
    }

    @Override
    public void setAttributeNS(String ns, String qualifiedName, String value) throws DOMException {
        e().setAttributeNS(ns, qualifiedName, value);
    }

    @Override
    public void removeAttributeNS(String ns, String localName) throws DOMException {
        e().removeAttributeNS(ns, localName);
    }

    @Override
    public Attr getAttributeNodeNS(String ns, String localName) throws DOMException {
        return (Attr) wrap(e().getAttributeNodeNS(ns, localName));
    }

    @Override
    public Attr setAttributeNodeNS(Attr attr) throws DOMException {
        return (Attr) wrap(e().setAttributeNodeNS((Attr) unwrap(attr)));
    }

    @Override
    public NodeList getElementsByTagNameNS(String ns, String localName) throws DOMException {
        return wrap(e().getElementsByTagNameNS(ns, localName));
    }

    @Override
    public boolean hasAttribute(String name) {
        return e().hasAttribute(name);
    }

    @Override
    public boolean hasAttributeNS(String ns, String localName) throws DOMException {
        return e().hasAttributeNS(ns, localName);
    }

    @Override
    public TypeInfo getSchemaTypeInfo() {
        return e().getSchemaTypeInfo();
    }

    @Override
    public void setIdAttribute(String name, boolean isId) throws DOMException {
        e().setIdAttribute(name, isId);
    }

    @Override
    public void setIdAttributeNS(String ns, String localName, boolean isId) throws DOMException {
        e().setIdAttributeNS(ns, localName, isId);
    }

    @Override
    public void setIdAttributeNode(Attr idAttr, boolean isId) throws DOMException {
        e().setIdAttributeNode((Attr) unwrap(idAttr), isId);
    }
}
