/*
 * Keeps a locale string per thread. setNLSContext stores it, getLocale reads it, shouldTranslate
 * reports whether a non-null locale is set, and invalidate removes it.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

public class NLSThreadContext {

	private static final ThreadLocal<String>	locale	= new ThreadLocal<String>();

	static {
		setNLSContext(null);
	}

	public static boolean shouldTranslate() {
		return getLocale() != null;
	}

	public static void setNLSContext(String localeIn) {
		//PASS LOCALE
		locale.set(localeIn);
	}

	public static String getLocale() {
		return locale.get();
	}

	public static void invalidate() {
		locale.remove();
	}
}
