package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

/**
 * 
 * <p>Java class for SBRMRecover complex type.
 * 
 */
public interface SBRMRecover
    extends SBRMRecoverType, Element
{


}
