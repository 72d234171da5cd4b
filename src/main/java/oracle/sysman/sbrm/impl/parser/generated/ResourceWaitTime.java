/*
 * Element form of ResourceWaitTimeType, adding the Element marker to its value and unit accessors.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

public interface ResourceWaitTime extends ResourceWaitTimeType, Element {
}
