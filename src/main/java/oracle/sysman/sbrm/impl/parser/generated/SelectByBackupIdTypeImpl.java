/*
 * Wraps an element that selects a backup by tag, kept in the unqualified backupTag attribute. The
 * setter converts the tag to lexical text before storing it, and the getter converts it back, both
 * through JaxbDatatypeConverter. No child elements are recognised, so the scan only walks the
 * children and the schema array is empty.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class SelectByBackupIdTypeImpl extends JaxbNode implements SelectByBackupIdType {

    public SelectByBackupIdTypeImpl()
    {
        super();
    }

    public SelectByBackupIdTypeImpl(XMLDocument ownerDoc)
    {
        super("SelectByBackupId", "http://www.oracle.com/sbrm", ownerDoc);
    }

    public SelectByBackupIdTypeImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    public SelectByBackupIdTypeImpl(XMLElement node)
    {
        super(node);
    }

    public void setBackupTag(String value)
    {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbAttr("backupTag", "", lexval);
    }

    public String getBackupTag()
    {
        String lexval = super.getJaxbAttr("backupTag", "");
        return JaxbDatatypeConverter.parseString(lexval);
    }

    public void populateNodeArray(XMLNode node)
    {
        // The child walk skips non-element nodes and matches nothing; the base class then
        // processes the node.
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

            n = (XMLNode) n.getNextSibling();
            i++;
        }

        super.populateNodeArray(node);
    }

    /**
     * Empty because the type has no child slots.
     */
    protected static final Object[] _SelectByBackupIdType = new Object[] {};

    protected Object[] getSchemaObject()
    {
        return _SelectByBackupIdType;
    }

}
