/*
 * Ties the PostValidateBackup element to the Callback list of PostValidateBackupType.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

public  interface PostValidateBackup extends PostValidateBackupType, Element
{
}
