/*
 * Declares typed access to a directive record: an spRef string plus Importance, MaxSize and
 * MinSize values held as BigInteger, each with a getter and a setter.
 */
package oracle.wlm.schemas.policyset;

import java.math.BigInteger;

public interface SPDirectiveType{
    public void setSpRef( String value );

    public String getSpRef();

    public void setImportance( BigInteger value );

    public BigInteger getImportance();

    public void setMaxSize( BigInteger value );

    public BigInteger getMaxSize();

    public void setMinSize( BigInteger value );

    public BigInteger getMinSize();


}
