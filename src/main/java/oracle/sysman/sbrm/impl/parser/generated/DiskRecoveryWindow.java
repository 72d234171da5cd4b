package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

/**
 * 
 *         Type of a disk recovery window. It is defined as an integer plus an interval unit. 
 *       
 */
public interface DiskRecoveryWindow
    extends DiskRecoveryWindowType, Element
{

}
