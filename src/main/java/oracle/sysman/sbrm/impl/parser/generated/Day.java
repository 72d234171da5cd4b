package oracle.sysman.sbrm.impl.parser.generated;

import java.math.BigInteger;

/**
 * A single-valued element holding an integer that describes a day.
 */
public interface Day
        extends javax.xml.bind.Element {

    public void setValue(BigInteger value);
    public BigInteger getValue();
}
