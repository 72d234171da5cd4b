package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

/**
 * Binds the DBLRA element to the content model of DBLRAType.
 */
public interface DBLRA extends DBLRAType , Element
{
}
