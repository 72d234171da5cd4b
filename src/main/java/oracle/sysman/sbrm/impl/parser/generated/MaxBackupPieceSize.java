/*
 * Element interface for MaxBackupPieceSize, taking its value and unit accessors from
 * MaxBackupPieceSizeType.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

public interface MaxBackupPieceSize
    extends MaxBackupPieceSizeType,
    Element
{


}
