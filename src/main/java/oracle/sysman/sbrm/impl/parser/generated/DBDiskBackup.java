/*
 * Marks an XML element whose content follows DBDiskBackupType.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

public interface DBDiskBackup
 extends Element
, DBDiskBackupType
{
}
