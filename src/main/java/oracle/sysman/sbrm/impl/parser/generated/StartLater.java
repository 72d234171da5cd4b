/*
 * Marks StartLater as a global element whose content is DateTimeType.
 */
package oracle.sysman.sbrm.impl.parser.generated;

public interface StartLater
    extends DateTimeType,
        javax.xml.bind.Element
{

}
