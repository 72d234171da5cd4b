/*
 * Marks the Setup element type, combining the SetupType accessors with the Element marker.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

public interface Setup extends SetupType, Element {

}
