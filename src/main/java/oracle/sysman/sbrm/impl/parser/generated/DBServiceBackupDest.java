/*
 * Joins the backup destination flags with the JAXB Element marker.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

public abstract interface DBServiceBackupDest extends DBServiceBackupDestType, Element
{
}
