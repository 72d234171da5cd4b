/*
 * Marks OracleCloudType as a bindable element by joining it with Element.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

public interface OracleCloud extends OracleCloudType, Element
{
}
