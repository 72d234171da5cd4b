// Stand-in for the management server SDK class oracle.sysman.emSDK.license.LicenseUtil (the server is not available here).
package oracle.sysman.emSDK.license;

/**
 * The management packs' licences of targets. No pack licence can be had here, so every check
 * refuses: no target is licensed for any pack (the server's answer for a target without the pack's
 * licence).
 */
public class LicenseUtil {

    /** The targets not licensed for the pack: all of them (they go into the given list of unlicensed targets too). */
    @SuppressWarnings("unchecked")
    public static java.util.List<oracle.sysman.emSDK.license.Target> getLicenseInfoForTargets(javax.servlet.http.HttpServletRequest httpServletRequest, java.util.List<oracle.sysman.emSDK.license.Target> list, String str, Object value, Object value2) {
        java.util.List<oracle.sysman.emSDK.license.Target> unlicensed = new java.util.ArrayList<>(list);
        if (value2 instanceof java.util.List) {
            ((java.util.List<oracle.sysman.emSDK.license.Target>) value2).addAll(list);
        }
        return unlicensed;
    }

    /** No pack is licensed here: not licensed. */
    public static boolean isLicensed(javax.servlet.http.HttpServletRequest httpServletRequest, String str, java.util.HashMap hashMap, java.util.Vector vector) {
        return false;
    }

    /** No pack is licensed here: not licensed. */
    public static boolean isLicensed(javax.servlet.http.HttpServletRequest httpServletRequest, String str, java.util.Vector vector) {
        return false;
    }

    /** No pack is licensed here: not licensed. */
    public static boolean isTargetLicensedForPacks(String str, String str2, java.util.ArrayList<String> arrayList, javax.servlet.http.HttpServletRequest httpServletRequest, Object value) {
        return false;
    }

    /** The text that tells the user which packs are missing (the instruction, MISSING_PACKS_INSTR_MSG). */
    public static java.util.Map getNoLicMissingPacksText(javax.servlet.http.HttpServletRequest httpServletRequest, java.util.Vector<String> vector) {
        java.util.Map<String, String> texts = new java.util.HashMap<>();
        texts.put("MISSING_PACKS_INSTR_MSG", "These management packs are not licensed: " + String.join(", ", vector));
        return texts;
    }
}
