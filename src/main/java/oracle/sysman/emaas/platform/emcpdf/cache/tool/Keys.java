/*
 * Wraps key elements passed as varargs; getKeys returns that stored array itself.
 */
package oracle.sysman.emaas.platform.emcpdf.cache.tool;

public class Keys {
	private final Object[] keys;

	public Keys(Object... keys) {
		this.keys = keys;
	}

	public Object[] getKeys() {
		return keys;
	}
}
