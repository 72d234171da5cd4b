/*
 * Gives the configuration type a concrete element class. Every constructor forwards to
 * BackupConfigurationTypeImpl, and the owner-document constructor fixes the name
 * BackupConfiguration in the sbrm namespace.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class BackupConfigurationImpl extends BackupConfigurationTypeImpl implements BackupConfiguration
{
    public BackupConfigurationImpl() 
    {
        super();
    }

    public BackupConfigurationImpl(XMLDocument ownerDoc)
    {
        super("BackupConfiguration", "http://www.oracle.com/sbrm", ownerDoc);
    }

    public BackupConfigurationImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    public BackupConfigurationImpl(XMLElement node)
    {
        super(node);
    }


}
