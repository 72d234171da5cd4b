/*
 * Element class for the backup-files type. All constructors forward to BackupFilesTypeImpl, and
 * the owner-document constructor fixes the name BackupFiles in the sbrm namespace, matching
 * BackupFilesTypeImpl's own default.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class BackupFilesImpl extends BackupFilesTypeImpl implements BackupFiles
{
    public BackupFilesImpl() 
    {
        super();
    }

    public BackupFilesImpl(XMLDocument ownerDoc)
    {
        super("BackupFiles", "http://www.oracle.com/sbrm", ownerDoc);
    }

    public BackupFilesImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    public BackupFilesImpl(XMLElement node)
    {
        super(node);
    }


}
