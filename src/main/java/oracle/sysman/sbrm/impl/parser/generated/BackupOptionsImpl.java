/*
 * Gives the BackupOptions element a concrete class by inheriting every accessor and the child-slot
 * parsing of BackupOptionsTypeImpl. Each constructor passes its arguments up unchanged. The
 * document-only constructor names the element BackupOptions in the sbrm namespace.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class BackupOptionsImpl
        extends BackupOptionsTypeImpl
        implements BackupOptions
{


    // Constructors ---------------------------------------------------------------------------------------------------

    public BackupOptionsImpl()
    {
    }

    public BackupOptionsImpl(XMLDocument ownerDoc)
    {
        super("BackupOptions", "http://www.oracle.com/sbrm", ownerDoc);
    }

    public BackupOptionsImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    public BackupOptionsImpl(XMLElement node)
    {
        super(node);
    }

}
