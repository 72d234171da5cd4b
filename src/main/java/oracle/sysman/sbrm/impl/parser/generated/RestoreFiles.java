/*
 * Element form of RestoreFilesType, adding the Element marker to its accessors.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

public interface RestoreFiles extends RestoreFilesType, Element {

}
