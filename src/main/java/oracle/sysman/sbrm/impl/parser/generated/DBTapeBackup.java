/*
 * Joins the tape backup content accessors with the JAXB Element marker.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

public abstract interface DBTapeBackup extends DBTapeBackupType, Element
{
}
