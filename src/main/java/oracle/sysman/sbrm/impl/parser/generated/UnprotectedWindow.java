/*
 * Marks UnprotectedWindow as a global element of UnprotectedWindowType content.
 */
package oracle.sysman.sbrm.impl.parser.generated;

public interface UnprotectedWindow
    extends UnprotectedWindowType,
        javax.xml.bind.Element
{

}
