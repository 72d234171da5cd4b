/*
 * Concrete MaxBackupPieceSize element whose value and dataStorageUnit handling all comes from
 * MaxBackupPieceSizeTypeImpl; the constructors only forward names, a document or a node.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class MaxBackupPieceSizeImpl
    extends MaxBackupPieceSizeTypeImpl
    implements MaxBackupPieceSize
{


    public MaxBackupPieceSizeImpl()
    {
        super();
    }


    public MaxBackupPieceSizeImpl(XMLDocument ownerDoc)
    {
        // Uses the same element name and namespace as the parent class's document constructor.
        super("MaxBackupPieceSize",
              "http://www.oracle.com/sbrm",
              ownerDoc);
    }


    public MaxBackupPieceSizeImpl(String name,
                                  String namespace,
                                  XMLDocument ownerDoc)
    {
        super(name,
              namespace,
              ownerDoc);
    }


    public MaxBackupPieceSizeImpl(XMLElement node)
    {
        super(node);
    }

}
