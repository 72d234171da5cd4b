/*
 * Ties the PreBackup element to the Callback list of PreBackupType.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

public  interface PreBackup extends PreBackupType, Element
{
}
