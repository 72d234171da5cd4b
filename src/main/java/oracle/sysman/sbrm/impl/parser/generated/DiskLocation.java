package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

/**
 * 
 *         Type of a disk location consisting of a list of locations.
 *       
 */
public interface DiskLocation
    extends DiskLocationType, Element
{

}
