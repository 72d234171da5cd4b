/*
 * Element form of PostPurgeBackupType, adding the Element marker to it.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

public interface PostPurgeBackup
    extends PostPurgeBackupType,
        Element
{

}
