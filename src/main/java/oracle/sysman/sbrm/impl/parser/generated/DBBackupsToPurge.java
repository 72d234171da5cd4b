/*
 * Marks an XML element whose content follows DBBackupTags.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

public interface DBBackupsToPurge
 extends Element
, DBBackupTags
{
}
