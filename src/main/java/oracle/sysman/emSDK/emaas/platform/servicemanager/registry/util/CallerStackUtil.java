package oracle.sysman.emSDK.emaas.platform.servicemanager.registry.util;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class CallerStackUtil {
	/**
	 * Determines the caller, skipping classes in the ignored caller packages
	 * 
	 * @param ignoredCallerPackages
	 * @return
	 */
	public static String identifyCaller(String... ignoredCallerPackages) {
		return identifyCaller(false, ignoredCallerPackages); 
	}
	
	/**
	 * Determines the caller using the ignoredCallerPackages; the returned string includes 
	 * class name of the caller followed by class name.methodname of the called function if
	 * includeCalledMethod argument value is true
	 * 
	 * @param includeCalledMethod
	 * @param ignoredCallerPackages
	 * @return
	 */
	public static String identifyCaller(boolean includeCalledMethod, String... ignoredCallerPackages) {
		String callerClass = null, 
			   calledMethod = null, 
			   calledClass = null;
		
		Set<String> ignPkgSet = new HashSet<>(Arrays.asList(ignoredCallerPackages));
		
		StackTraceElement[] callerStack = null;

		try {
			callerStack = Thread.currentThread().getStackTrace();
			
			int sdepth = ((callerStack != null) ? callerStack.length : 0);

			String classi = null, methodi = null;

			// Index 0 is the frame of Thread.getStackTrace itself, so the walk starts at 1; frames
			// of this class are passed over without being tested against the ignored packages.
			for (int iter = 1; iter < sdepth; iter++) {
				// The previous frame is kept before moving on, so once the loop stops calledClass
				// and calledMethod describe the frame just above the caller, the method that was
				// called.
				calledMethod = methodi;
				calledClass = classi;
				
				classi = callerStack[iter].getClassName();
				methodi = callerStack[iter].getMethodName();

				boolean shouldSkip = false;
				
				if (!classi.equals(CallerStackUtil.class.getName())) {
					for(String ignPkg : ignPkgSet) {
						if (classi.startsWith(ignPkg)) {
							shouldSkip = true;
							break;
						}
					}
					
					if (!shouldSkip)
						break;
				}
				
			}
				
			// If every frame is skipped, the last frame examined is returned as the caller; with
			// an empty stack this stays null.
			callerClass = classi;
		} catch (SecurityException se) {
			callerClass = "CALLER_UNKNOWN";
		}

		// With no preceding non-null frame, only the caller class is returned even when the called
		// method was asked for.
		if (includeCalledMethod && ((calledClass != null) && (calledMethod != null))) {
			String[] calledClassPts = calledClass.split("\\.");
			// Only the simple class name is kept, e.g. "a.b.Foo" gives "Foo".
			String ccName = ((calledClassPts.length > 1) ? calledClassPts[calledClassPts.length-1] : calledClass);
			
			return(callerClass + "->" + ccName + "." + calledMethod);
		} else
			return(callerClass);
	}

	/**
	 * Removes the known package prefixes from the passed classname string
	 *  
	 * @param className
	 * @return
	 */
	public static String trimCommonPackagePrefix(String className) {
		final String[] KNOWN_PFXS = {
				"oracle.sysman.emaas.", 
				"oracle.sysman.", 
				"oracle.emaas.",
				"com.oracle.sysman.",
				"com.oracle.",
				"oracle." 
			};

		String retName = null;
		
		// Longer prefixes come before their shorter forms ("oracle.sysman.emaas." before
		// "oracle."), so the most specific match is stripped; the first match wins.
		extLoop: for (int iter=0; iter < KNOWN_PFXS.length; iter++) {
			String knownPkg = KNOWN_PFXS[iter];
			if (className.startsWith(knownPkg)) {
				// For example, "oracle.sysman.x.Y" becomes "..x.Y".
				retName = ".." + className.substring(knownPkg.length());

				break extLoop;
			}
		}
	
		if (retName == null)
			retName = className;
		
		return(retName);
	}
}
