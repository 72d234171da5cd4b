/*
 * Marks the SectionSize element type, combining the SectionSizeType accessors with the binding
 * Element marker.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

public interface SectionSize extends SectionSizeType, Element {

}
