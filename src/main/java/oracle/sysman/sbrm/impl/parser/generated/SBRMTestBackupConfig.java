package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

/**
 * The SBRMTestBackupConfig element, combining its type's accessors with the JAXB Element marker.
 */
public interface SBRMTestBackupConfig extends SBRMTestBackupConfigType, Element {
}
