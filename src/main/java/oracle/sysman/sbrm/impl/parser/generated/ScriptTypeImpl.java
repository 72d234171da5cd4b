/*
 * Wraps a script element whose only content is a list of ScriptAttributes children.
 * populateNodeArray passes each matching child for list slot 0. createJaxbNode turns each such
 * child into a ScriptAttributesTypeImpl. getScriptAttributes returns the list for that same slot,
 * so all three depend on the index and the name-and-namespace pair agreeing.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import java.util.List;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class ScriptTypeImpl extends JaxbNode implements ScriptType {

    public ScriptTypeImpl()
    {
        super();
    }

    public ScriptTypeImpl(XMLDocument ownerDoc)
    {
        // The default element name here is ScriptType, in the same namespace used for the child
        // lookups.
        super("ScriptType", "http://www.oracle.com/sbrm", ownerDoc);
    }

    public ScriptTypeImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    public ScriptTypeImpl(XMLElement node)
    {
        super(node);
    }

    public List getScriptAttributes()
    {
        // Passes this as the owner of the list and 0 as the slot, the same slot populateNodeArray
        // fills.
        return super.getList("ScriptAttributes", "http://www.oracle.com/sbrm", this, 0);

    }

    public Object createJaxbNode(XMLNode node)
    {
        String name = node.getLocalName();
        String namespace = node.getNamespaceURI();
        // A null namespace becomes empty, so an unqualified ScriptAttributes element fails the
        // match and goes to the base factory.
        if (namespace == null)
        {
            namespace = "";
        }
        if (name.equals("ScriptAttributes")
             && namespace.equals("http://www.oracle.com/sbrm"))
        {
            ScriptAttributesTypeImpl obj = new ScriptAttributesTypeImpl(
                (XMLElement) node);
            return obj;
        }
        else
        {
            // Any other element is left to the JaxbNode factory.
            return super.createJaxbNode(node);
        }
    }

    public void populateNodeArray(XMLNode node)
    {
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

            if (namespace == null)
            {
                namespace = "";
            }

            // looking for list elements
            if (name != null
             && name.equals("ScriptAttributes")
             && namespace.equals("http://www.oracle.com/sbrm"))
            {
                // Each match is passed under slot 0 in document order. For children text,
                // ScriptAttributes, comment, ScriptAttributes, the text and the comment are
                // skipped and the two elements are passed in that order.
                super.setNodeVectorValue("ScriptAttributes", "http://www.oracle.com/sbrm", this, 0, n);
            }
            n = (XMLNode) n.getNextSibling();
            i++;
        }

        super.populateNodeArray(node);
    }

    /**
     * Empty descriptor for the ScriptAttributes list; it sits at index 0 of _ScriptType, so the
     * list slot number lines up.
     */
    protected static final Object[] _ScriptAttributes = new Object[] {};

    protected static final Object[] _ScriptType = new Object[] {
         ScriptTypeImpl._ScriptAttributes
    };

    protected Object[] getSchemaObject()
    {
        return _ScriptType;
    }

}
