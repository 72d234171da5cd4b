/*
 * Element form of PostBackupType, adding the Element marker to its Callback list.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

public interface PostBackup
    extends PostBackupType,
        Element
{

}
