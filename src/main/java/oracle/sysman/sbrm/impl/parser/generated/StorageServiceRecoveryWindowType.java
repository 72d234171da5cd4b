/*
 * Declares an integer value with a string intervalUnit qualifier, each readable and writable.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import java.math.BigInteger;

public interface StorageServiceRecoveryWindowType {

    public void setValue(BigInteger value);

    public BigInteger getValue();

    public void setIntervalUnit(String value);

    public String getIntervalUnit();


}
