package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class HostTypeImpl
    extends JaxbNode
    implements HostType
{


    public HostTypeImpl()
    {
        super();
    }


    /**
     * Creates an element named Host in the sbrm namespace inside ownerDoc; the three-argument form
     * lets a caller choose both names.
     */
    public HostTypeImpl(XMLDocument ownerDoc)
    {
        super("Host",
              "http://www.oracle.com/sbrm",
              ownerDoc);
    }


    public HostTypeImpl(String name,
                        String namespace,
                        XMLDocument ownerDoc)
    {
        super(name,
              namespace,
              ownerDoc);
    }


    public HostTypeImpl(XMLElement node)
    {
        super(node);
    }

    // Start of Attribute Methods
    public void setName(String value)
    {
        String lexval = JaxbDatatypeConverter.printString(value);
        // The empty namespace makes name a plain unqualified attribute, so getName must look it up
        // with the same empty namespace.
        super.setJaxbAttr("name", "", lexval);
    }

    public String getName()
    {
        String lexval = super.getJaxbAttr("name", "");
        return JaxbDatatypeConverter.parseString(lexval);
    }

    // Start of Element Fields and Methods
    public void setIncludeList(String value)
    {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbElement("IncludeList", "http://www.oracle.com/sbrm", lexval, 0);
    }

    public String getIncludeList()
    {
        String lexval = super.getJaxbElement("IncludeList", "http://www.oracle.com/sbrm", 0);
        return JaxbDatatypeConverter.parseString(lexval);
    }

    public void setExcludeList(String value)
    {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbElement("ExcludeList", "http://www.oracle.com/sbrm", lexval, 1);
    }

    public String getExcludeList()
    {
        String lexval = super.getJaxbElement("ExcludeList", "http://www.oracle.com/sbrm", 1);
        return JaxbDatatypeConverter.parseString(lexval);
    }

    public void setHostCredentials(HostCredentialsType value)
    {
        super.setElement("HostCredentials", "http://www.oracle.com/sbrm", (JaxbNode) value, 2);
    }

    public HostCredentialsType getHostCredentials()
    {
        // Each call builds a new HostCredentialsTypeImpl in this element's owner document and
        // hands it to getElement for slot 2, casting the result back to the interface.
        HostCredentialsTypeImpl obj = new HostCredentialsTypeImpl(this.getOwnerDocument());
        return(HostCredentialsType) super.getElement("HostCredentials", "http://www.oracle.com/sbrm", obj, 2);
    }

    public void populateNodeArray(XMLNode node)
    {
        XMLNode n = (XMLNode) node.getFirstChild();
        int i = 0;
        while( n != null ) {
            String name = n.getLocalName();
            String namespace = n.getNamespaceURI();
            // Nodes without a local name, such as text and comment nodes under DOM rules, are
            // stepped over.
            if (name == null) { n = (XMLNode) n.getNextSibling(); i++; continue; }
            // A missing namespace becomes "", so an unqualified IncludeList child fails the check
            // below and is not put in slot 0.
            if (namespace == null) namespace = "";
            if( (name != null) && (name.equals("IncludeList")) && (namespace.equals("http://www.oracle.com/sbrm")) ) {
                super.setNodeArrayValue(0, n);
            }
            if( (name != null) && (name.equals("ExcludeList")) && (namespace.equals("http://www.oracle.com/sbrm")) ) {
                super.setNodeArrayValue(1, n);
            }
            if( (name != null) && (name.equals("HostCredentials")) && (namespace.equals("http://www.oracle.com/sbrm")) ) {
                super.setNodeArrayValue(2, n);
            }
            n = (XMLNode) n.getNextSibling(); i++;
        }
        super.populateNodeArray(node);
    }

    /**
     * Child names in slot order, so index 0 is IncludeList, 1 ExcludeList and 2 HostCredentials,
     * matching the numbers the accessors pass.
     */
    protected static final Object[] _HostType = {"IncludeList", "ExcludeList", "HostCredentials", };

    protected Object[] getSchemaObject()
    {
        return _HostType;
    }
}
