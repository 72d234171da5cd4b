/*
 * Element form of RestoreHostType, adding the Element marker to its accessors.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

public interface RestoreHost extends RestoreHostType, Element {

}
