/*
 * Marks a PasswordType that is also a bindable XML Element.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

public interface Password
    extends PasswordType,
        Element
{

}
