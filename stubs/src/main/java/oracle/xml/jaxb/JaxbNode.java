// Stand-in for the vendor JAXB runtime's base class oracle.xml.jaxb.JaxbNode; a generated binding object is the DOM element
// it binds (an XMLElement), with its child elements kept in numbered slots in schema order.
package oracle.xml.jaxb;

import java.math.BigInteger;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public abstract class JaxbNode extends XMLElement {
    private Object[] slots;
    private boolean anyType;

    public JaxbNode() {
        super(XMLDocument.newJdkDocument().createElementNS(null, "JaxbNode"));
        String name = getClass().getSimpleName();
        if (name.endsWith("Impl")) {
            name = name.substring(0, name.length() - 4);
        }
        node.getOwnerDocument().renameNode(node, null, name);
    }

    public JaxbNode(String name, String namespace, XMLDocument ownerDoc) {
        super(((Document) XMLNode.unwrap(ownerDoc)).createElementNS(ns(namespace), name));
    }

    public JaxbNode(XMLElement element) {
        super(XMLNode.unwrap(element));
        populateNodeArray(this);
    }

    private static String ns(String namespace) {
        return namespace == null || namespace.isEmpty() ? null : namespace;
    }

    /** The slot layout of the generated class: one entry per child element or list, in schema order. */
    protected Object[] getSchemaObject() {
        return new Object[0];
    }

    private Object[] slots(int index) {
        if (slots == null) {
            Object[] schema = getSchemaObject();
            slots = new Object[Math.max(schema == null ? 0 : schema.length, index + 1)];
        } else if (index >= slots.length) {
            slots = java.util.Arrays.copyOf(slots, index + 1);
        }
        return slots;
    }

    @SuppressWarnings("unchecked")
    private List<Node> vector(int index) {
        Object[] s = slots(index);
        if (!(s[index] instanceof List)) {
            s[index] = new ArrayList<Node>();
        }
        return (List<Node>) s[index];
    }

    /** The first DOM node of the slots after the given one, to insert before (null: append). */
    private Node nextSibling(int index) {
        Object[] s = slots(index);
        for (int i = index + 1; i < s.length; i++) {
            if (s[i] instanceof Node) {
                return XMLNode.unwrap((Node) s[i]);
            }
            if (s[i] instanceof List && !((List<?>) s[i]).isEmpty()) {
                return XMLNode.unwrap((Node) ((List<?>) s[i]).get(0));
            }
        }
        return null;
    }

    private Node own(Node n) {
        Node real = XMLNode.unwrap(n);
        Document doc = node.getOwnerDocument();
        if (real.getOwnerDocument() != doc) {
            Node adopted = doc.adoptNode(real);
            real = adopted != null ? adopted : doc.importNode(real, true);
        }
        return real;
    }

    private Element newChild(String name, String namespace, String text) {
        Element e = node.getOwnerDocument().createElementNS(ns(namespace), name);
        e.setTextContent(text);
        return e;
    }

    /** Converts a stored child to the object callers see: its typed binding or simple value. */
    private Object typed(Node n) {
        Node w = XMLNode.wrap(XMLNode.unwrap(n));
        if (w instanceof JaxbNode) {
            return w;
        }
        return createJaxbNode((XMLNode) w);
    }

    // ---- called by generated classes ----

    public void populateNodeArray(XMLNode n) {
    }

    public XMLElement getDOMNode() {
        return this;
    }

    public void setAnyType() {
        anyType = true;
    }

    public void populateAnyType(String packageName, XMLNode n) {
        anyType = true;
        List<Node> content = vector(0);
        for (Node c = XMLNode.unwrap(n).getFirstChild(); c != null; c = c.getNextSibling()) {
            if (c.getNodeType() == ELEMENT_NODE && !(XMLNode.wrap(c) instanceof JaxbNode)) {
                String local = c.getLocalName() != null ? c.getLocalName() : c.getNodeName();
                try {
                    Class<?> type = Class.forName(packageName + "." + local + "Impl");
                    type.getConstructor(XMLElement.class).newInstance(XMLNode.wrap(c));
                } catch (ReflectiveOperationException | LinkageError e) {
                    // no generated class for this element: it stays a plain element
                }
            }
            if (c.getNodeType() == ELEMENT_NODE || c.getNodeType() == TEXT_NODE) {
                content.add(c);
            }
        }
    }

    public Object createJaxbNode(XMLNode n) {
        if (n != null && n.getNodeType() == TEXT_NODE) {
            return n.getNodeValue();
        }
        return n;
    }

    public Object createSimpleType(String className, String text) {
        if (text == null) {
            return null;
        }
        switch (className) {
            case "java.math.BigInteger":
            case "BigInteger":
                return new BigInteger(text.trim());
            case "java.lang.Integer":
            case "int":
                return Integer.valueOf(text.trim());
            case "java.lang.Long":
            case "long":
                return Long.valueOf(text.trim());
            case "java.lang.Boolean":
            case "boolean":
                return JaxbDatatypeConverter.parseBoolean(text);
            case "java.lang.Double":
            case "double":
                return JaxbDatatypeConverter.parseDouble(text);
            case "java.math.BigDecimal":
                return new java.math.BigDecimal(text.trim());
            case "java.util.Calendar":
                return JaxbDatatypeConverter.parseDateTime(text);
            default:
                return text;
        }
    }

    public void setNodeArrayValue(int index, XMLNode n) {
        slots(index)[index] = n;
    }

    public void setNodeVectorValue(String name, String namespace, Object parent, int index, XMLNode n) {
        vector(index).add(n);
    }

    public Object getElement(String name, String namespace, Object parent, int index) {
        Object s = slots(index)[index];
        return s instanceof Node ? typed((Node) s) : null;
    }

    public void setElement(String name, String namespace, JaxbNode value, int index) {
        Object[] s = slots(index);
        if (s[index] instanceof Node) {
            Node old = XMLNode.unwrap((Node) s[index]);
            if (old.getParentNode() == node) {
                node.removeChild(old);
            }
            s[index] = null;
        }
        if (value != null) {
            Node real = own(value);
            node.insertBefore(real, nextSibling(index));
            s[index] = XMLNode.wrap(real);
        }
    }

    public String getJaxbElement(String name, String namespace, int index) {
        Object s = slots(index)[index];
        return s instanceof Node ? ((Node) s).getTextContent() : null;
    }

    public void setJaxbElement(String name, String namespace, String lexval, int index) {
        Object[] s = slots(index);
        if (s[index] instanceof Node) {
            Node old = XMLNode.unwrap((Node) s[index]);
            if (lexval != null) {
                old.setTextContent(lexval);
                return;
            }
            if (old.getParentNode() == node) {
                node.removeChild(old);
            }
            s[index] = null;
        } else if (lexval != null) {
            Element e = newChild(name, namespace, lexval);
            node.insertBefore(e, nextSibling(index));
            s[index] = XMLNode.wrap(e);
        }
    }

    public List<Object> getList(String name, String namespace, Object parent, int index) {
        List<Node> items = vector(index);
        return new AbstractList<Object>() {
            @Override
            public Object get(int i) {
                return typed(items.get(i));
            }

            @Override
            public int size() {
                return items.size();
            }

            private Node toNode(Object value) {
                if (value instanceof Node) {
                    return own((Node) value);
                }
                return newChild(name, namespace, value == null ? "" : value instanceof Calendar
                        ? JaxbDatatypeConverter.printDateTime((Calendar) value) : value.toString());
            }

            @Override
            public void add(int i, Object value) {
                Node real = toNode(value);
                Node before = i < items.size() ? XMLNode.unwrap(items.get(i)) : nextSibling(index);
                if (anyType && before == null && i >= items.size()) {
                    node.appendChild(real);
                } else {
                    node.insertBefore(real, before);
                }
                items.add(i, XMLNode.wrap(real));
            }

            @Override
            public Object set(int i, Object value) {
                Object old = get(i);
                Node real = toNode(value);
                node.replaceChild(real, XMLNode.unwrap(items.get(i)));
                items.set(i, XMLNode.wrap(real));
                return old;
            }

            @Override
            public Object remove(int i) {
                Object old = get(i);
                Node n = XMLNode.unwrap(items.remove(i));
                if (n.getParentNode() == node) {
                    node.removeChild(n);
                }
                return old;
            }
        };
    }

    public String getJaxbAttr(String name, String namespace) {
        Element e = (Element) node;
        if (ns(namespace) == null) {
            return e.hasAttribute(name) ? e.getAttribute(name) : null;
        }
        return e.hasAttributeNS(namespace, name) ? e.getAttributeNS(namespace, name) : null;
    }

    public void setJaxbAttr(String name, String namespace, String lexval) {
        Element e = (Element) node;
        if (ns(namespace) == null) {
            if (lexval == null) {
                e.removeAttribute(name);
            } else {
                e.setAttribute(name, lexval);
            }
        } else if (lexval == null) {
            e.removeAttributeNS(namespace, name);
        } else {
            String prefix = e.lookupPrefix(namespace);
            e.setAttributeNS(namespace, prefix == null ? name : prefix + ":" + name, lexval);
        }
    }

    public String getJaxbStringValue() {
        return node.getTextContent();
    }

    public void setJaxbStringValue(String value) {
        node.setTextContent(value);
    }

    /** Sets the element's text to the lexical value of its simple content, as parsed from a document. */
    public void setJaxbValue(String lexval) {
        node.setTextContent(lexval);
    }

    public boolean getJaxbBooleanValue() {
        return JaxbDatatypeConverter.parseBoolean(node.getTextContent());
    }

    public void setJaxbBooleanValue(boolean value) {
        node.setTextContent(JaxbDatatypeConverter.printBoolean(value));
    }

    public BigInteger getJaxbBigIntegerValue() {
        String t = node.getTextContent();
        return t == null || t.trim().isEmpty() ? null : JaxbDatatypeConverter.parseInteger(t);
    }

    public void setJaxbBigIntegerValue(BigInteger value) {
        node.setTextContent(JaxbDatatypeConverter.printInteger(value));
    }

    public long getJaxbLongValue() {
        return JaxbDatatypeConverter.parseLong(node.getTextContent());
    }

    public void setJaxbLongValue(long value) {
        node.setTextContent(JaxbDatatypeConverter.printLong(value));
    }

    public double getJaxbDoubleValue() {
        return JaxbDatatypeConverter.parseDouble(node.getTextContent());
    }

    public void setJaxbDoubleValue(double value) {
        node.setTextContent(JaxbDatatypeConverter.printDouble(value));
    }

    public Calendar getJaxbCalendarValue() {
        String t = node.getTextContent();
        return t == null || t.trim().isEmpty() ? null : JaxbDatatypeConverter.parseDateTime(t);
    }

    public void setJaxbCalendarValue(Calendar value) {
        node.setTextContent(JaxbDatatypeConverter.printDateTime(value));
    }
}
