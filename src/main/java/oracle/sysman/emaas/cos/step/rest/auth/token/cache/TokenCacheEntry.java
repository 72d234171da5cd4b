package oracle.sysman.emaas.cos.step.rest.auth.token.cache;

/**
 * Stored value whose isValid returning false makes a lookup throw an expired TokenException.
 */
public interface TokenCacheEntry
{

	public abstract boolean isValid();

}
