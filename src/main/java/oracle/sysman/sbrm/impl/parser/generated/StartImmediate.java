/*
 * Marks StartImmediate as a global element whose content is the any type.
 */
package oracle.sysman.sbrm.impl.parser.generated;

public interface StartImmediate
    extends AnyType,
        javax.xml.bind.Element
{

}
