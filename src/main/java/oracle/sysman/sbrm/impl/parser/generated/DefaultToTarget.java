/*
 * Marks the DefaultToTarget element as an any-typed, bindable element.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

public interface DefaultToTarget
    extends AnyType, Element
{

}
