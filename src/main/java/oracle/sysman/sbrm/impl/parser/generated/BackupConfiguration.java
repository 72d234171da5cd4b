/*
 * Marks the configuration type as also being a JAXB Element.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

public interface BackupConfiguration extends BackupConfigurationType , Element
{
}
