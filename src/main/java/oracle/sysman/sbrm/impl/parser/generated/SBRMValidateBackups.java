package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

/**
 * The SBRMValidateBackups element, joining its type's accessors with the JAXB Element marker.
 */
public interface SBRMValidateBackups extends SBRMValidateBackupsType, Element {
}
