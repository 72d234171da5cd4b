/*
 * Marks the backup-files type as also being a JAXB Element.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

public interface BackupFiles extends BackupFilesType , Element
{
}
