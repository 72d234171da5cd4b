/*
 * Element interface for Location, taking its os and path accessors from LocationType.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

public interface Location
    extends LocationType,
    Element
{


}
