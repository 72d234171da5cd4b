package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

/**
 * 
 * <p>Java class for SBRMObjectList complex type.
 * 
 */
public interface SBRMObjectList
    extends SBRMObjectListType, Element
{


}
