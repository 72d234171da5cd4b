/*
 * Element interface for FileList, combining FileListType with the JAXB Element marker.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

public
interface FileList   extends   FileListType, Element
{

}
