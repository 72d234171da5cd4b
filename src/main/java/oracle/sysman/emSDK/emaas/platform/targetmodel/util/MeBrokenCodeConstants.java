/*
 * Defines the reasons an entity can be broken as single-bit integer flags and classifies a code as
 * fatal or non-fatal.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.util;

/*
 * Broken reason codes as bit flags. Codes 0, 4, 8 and 0x400 are non fatal, all others are fatal.
 */
public class MeBrokenCodeConstants {

	/**
	 * NOT_BROKEN is a boxed Integer, but comparing it with an int in isNonFatal unboxes it, so the
	 * comparison is numeric.
	 */
	public final static Integer	NOT_BROKEN										= 0;
	public final static int		MISSING_PROPERTIES								= 0x01; // fatal
	public final static int		MISSING_METADATA								= 0x02; // fatal
	public final static int		ERROR_IN_GETTING_DYNAMIC_PROPERTIES				= 0x04; // non
																						// fatal
	public final static int		MISSING_DYNAMIC_PROPERTIES						= 0x08; // non
																						// fatal
	public final static int		NO_TARGET_NAME									= 0x10; // fatal
	public final static int		ME_NOT_SAVED_AT_AGENT							= 0x20; // fatal
	public final static int		ERROR_IN_TEST_METRIC							= 0x40;	// fatal
	/**
	 * These unmarked codes (0x80, 0x100, 0x200) are not listed in isNonFatal, so isFatal reports
	 * them as fatal.
	 */
	public final static int		TIMEOUT_IN_COMPUTING_DYNAMIC_PROPERTIES			= 0x80;
	public final static int		ME_MARKED_AS_DISABLED							= 0x100;
	public final static int		ME_UNMONITORED									= 0x200;
	public final static int		ERROR_IN_COMPUTING_DYNAMIC_PROPERTIES			= 0x400;
	public final static int		ERROR_IN_COMPUTING_CRITICAL_DYNAMIC_PROPERTIES	= 0x2000;
	
	//Broken code start
	public final static int 	BROKEN_PAAS_PROXY_AUTH							= 0x800;
	/**
	 * The proxy codes from 0x800 to 0x80000, like any value not named in isNonFatal, are classed
	 * as fatal.
	 */
	public final static int		BROKEN_PAAS_PROXY_PORT_BUSY						= 0x1000;
	public final static int		BROKEN_PAAS_PROXY_MANY_ERRS						= 0x4000;
	public final static int		BROKEN_PAAS_PROXY_CMD_ERROR						= 0x8000;
	public final static int		BROKEN_PAAS_PROXY_ERROR							= 0x10000;
	public final static int		BROKEN_PAAS_PROXY_TIMEOUT						= 0x20000;
	public final static int		BROKEN_PAAS_PROXY_NO_JAVA						= 0x40000;
	public final static int		BROKEN_PAAS_PROXY_UNKNOWN						= 0x80000;
	//Broken code end
	
	public static boolean isNonFatal(int brokenCode) {
		// Only exact equality is tested, so a combination of non-fatal flags such as 0x04 | 0x08 =
		// 0x0C counts as fatal, as does 0x404.
		return brokenCode == NOT_BROKEN ||
				brokenCode == ERROR_IN_GETTING_DYNAMIC_PROPERTIES ||
				brokenCode == MISSING_DYNAMIC_PROPERTIES ||
				brokenCode == ERROR_IN_COMPUTING_DYNAMIC_PROPERTIES;
	}
	
	public static boolean isFatal(int brokenCode) {
		// Defined as the negation, so every value not matched above, including negative or unknown
		// codes, is fatal.
		return !isNonFatal(brokenCode);
	}

}
