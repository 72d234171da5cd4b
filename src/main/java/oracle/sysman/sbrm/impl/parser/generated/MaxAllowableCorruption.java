/*
 * Declares an element interface whose content is one arbitrary-precision integer.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import java.math.BigInteger;

import javax.xml.bind.Element;

public interface MaxAllowableCorruption
    extends Element
{


    void setValue(BigInteger value);

    BigInteger getValue();
}
