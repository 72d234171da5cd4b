package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

/**
 * 
 *         Disk backup element holding a database or filesystem disk backup.
 *       
 */
public interface DiskBackup
    extends DiskBackupType, Element
{

}
