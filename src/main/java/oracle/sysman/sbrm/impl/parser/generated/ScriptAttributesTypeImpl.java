/*
 * Wraps one ScriptAttributes XML element, reading and writing five string attributes and one
 * HostCredentials child through the JaxbNode base class. Each string accessor converts between the
 * Java value and its lexical text with JaxbDatatypeConverter and stores the text as an unqualified
 * attribute. The HostCredentials child lives in node-array slot 0, which matches the single entry
 * of the schema array returned by getSchemaObject. populateNodeArray fills that slot from an
 * existing element's children before the base class does its own pass.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class ScriptAttributesTypeImpl extends JaxbNode implements ScriptAttributesType {

    public ScriptAttributesTypeImpl()
    {
        super();
    }

    /**
     * Creates a new element named ScriptAttributes, owned by ownerDoc, in the same namespace URI
     * that the HostCredentials lookups below use.
     */
    public ScriptAttributesTypeImpl(XMLDocument ownerDoc)
    {
        super("ScriptAttributes", "http://www.oracle.com/sbrm", ownerDoc);
    }

    public ScriptAttributesTypeImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    /**
     * Wraps an already parsed element instead of creating a new one.
     */
    public ScriptAttributesTypeImpl(XMLElement node)
    {
        super(node);
    }

    public void setAnnotation(String value)
    {
        String lexval = JaxbDatatypeConverter.printString(value);
        // The empty namespace argument keeps the attribute unqualified, unlike the HostCredentials
        // child, which is matched in the element namespace.
        super.setJaxbAttr("annotation", "", lexval);
    }

    public String getAnnotation()
    {
        String lexval = super.getJaxbAttr("annotation", "");
        return JaxbDatatypeConverter.parseString(lexval);
    }

    public void setHost(String value)
    {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbAttr("host", "", lexval);
    }

    public String getHost()
    {
        String lexval = super.getJaxbAttr("host", "");
        return JaxbDatatypeConverter.parseString(lexval);
    }

    public void setInterpreter(String value)
    {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbAttr("interpreter", "", lexval);
    }

    public String getInterpreter()
    {
        String lexval = super.getJaxbAttr("interpreter", "");
        return JaxbDatatypeConverter.parseString(lexval);
    }

    public void setLocation(String value)
    {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbAttr("location", "", lexval);
    }

    public String getLocation()
    {
        String lexval = super.getJaxbAttr("location", "");
        return JaxbDatatypeConverter.parseString(lexval);
    }

    public void setInterpreterLocation(String value)
    {
        String lexval = JaxbDatatypeConverter.printString(value);
        // The Java accessor name differs from the XML attribute, which is spelled
        // interpreter_location with an underscore.
        super.setJaxbAttr("interpreter_location", "", lexval);
    }

    public String getInterpreterLocation()
    {
        String lexval = super.getJaxbAttr("interpreter_location", "");
        return JaxbDatatypeConverter.parseString(lexval);
    }

    public void setHostCredentials(HostCredentialsType value)
    {
        // Index 0 is the HostCredentials slot and must stay in step with position 0 of
        // _ScriptAttributesType and the index used in getHostCredentials and populateNodeArray.
        super.setElement("HostCredentials", "http://www.oracle.com/sbrm", (JaxbNode) value, 0);
    }

    public HostCredentialsType getHostCredentials()
    {
        // A fresh HostCredentialsTypeImpl in this element's document is handed to getElement
        // together with slot 0.
        HostCredentialsTypeImpl obj = new HostCredentialsTypeImpl(
            getOwnerDocument());
        return (HostCredentialsType) super.getElement(
            "HostCredentials", "http://www.oracle.com/sbrm", obj, 0);
    }

    public void populateNodeArray(XMLNode node)
    {
        // Makes one pass over the direct children; nodes with no local name, such as text or
        // comments, are stepped over.
        XMLNode n = (XMLNode) node.getFirstChild();
        int i = 0;
        while (n != null)
        {
            String name = n.getLocalName();
            String namespace = n.getNamespaceURI();

            if (name == null) // text node or comment
            {
                n = (XMLNode) n.getNextSibling();
                i++;
                continue;
            }

            // A missing namespace is compared as the empty string, so an unqualified
            // HostCredentials element does not match the check below.
            if (namespace == null)
            {
                namespace = "";
            }

            // looking for array elements
            if (name != null
             && name.equals("HostCredentials")
             && namespace.equals("http://www.oracle.com/sbrm"))
            {
                // Each matching HostCredentials child is passed for slot 0, in document order.
                super.setNodeArrayValue(0, n);
            }
            // END looking for array elements
            n = (XMLNode) n.getNextSibling();
            i++;
        }

        // The base class processes the node only after the local scan has set slot 0.
        super.populateNodeArray(node);
    }

    /**
     * Slot layout for the node array: index 0 names HostCredentials, the index used by the getter,
     * the setter and the scan above.
     */
    protected static final Object[] _ScriptAttributesType = new Object[] {
         "HostCredentials"
    };

    protected Object[] getSchemaObject()
    {
        return _ScriptAttributesType;
    }

}
