package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

/**
 * Binds the SBRM root element to the content model of SBRMType.
 */
public interface SBRM extends SBRMType , Element
{
}
