/*
 * Accessors for an override's three string references and three integer settings, each as a getter
 * and setter pair.
 */
package oracle.wlm.schemas.policyset;

import java.math.BigInteger;

public interface SPDOverrideType {

	public void setSpRef(String value);
	public String getSpRef();
	
	public void setAsTierRef(String value);
	public String getAsTierRef();
	
	public void setDbTierRef(String value);
	public String getDbTierRef();

	/**
	 * BigInteger allows values of any size or sign, and this interface sets no range on them.
	 */
	public void setMaxSizeDelta(BigInteger value);
	public BigInteger getMaxSizeDelta();

	public void setMinSizeDelta(BigInteger value);
	public BigInteger getMinSizeDelta();

	public void setImpOverride(BigInteger value);
	public BigInteger getImpOverride();
}
