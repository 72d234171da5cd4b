package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

/**
 * 
 * <p>Java class for SBRMPurgeBackups complex type.
 * 
 */
public interface SBRMPurgeBackups
    extends SBRMPurgeBackupsType, Element
{


}
