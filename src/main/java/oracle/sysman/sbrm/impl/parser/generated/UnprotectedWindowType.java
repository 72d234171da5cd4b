/*
 * Declares a BigInteger value qualified by a string intervalUnit, with getters and setters.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import java.math.BigInteger;

public interface UnprotectedWindowType {

    public void setValue(BigInteger value);

    public BigInteger getValue();

    public void setIntervalUnit(String value);

    public String getIntervalUnit();


}
