/*
 * Static helpers for database system pages: one maps a numeric availability code to a status image
 * path, one asks IntegrationManager for a target's homepage URL and trims its prefix, and one
 * sorts lifecycle status name/value pairs by their localized labels. The methods share no state
 * and need no call order.
 */
package oracle.sysman.db.system.model.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;
import java.util.TreeMap;

import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class DbSystemUtil {

    /**
     * Codes 0 to 6 each select one image, and any other code, such as 7 or -1, throws
     * IllegalArgumentException. The result is rooted at "/", so 1 gives "/images/up13.gif".
     */
    public static String getStatusImageSource(int avail) {

        String imageName = null;
        if (avail == 0) {
            imageName = "images/down13.gif";
        } else if (avail == 1) {
            imageName = "images/up13.gif";
        } else if (avail == 2) {
            imageName = "images/errorinmetric13.gif";
        } else if (avail == 4) {
            imageName = "images/unreachable13.gif";
        } else if (avail == 5) {
            imageName = "images/blackout13.gif";
        } else if (avail == 3) {
            imageName = "images/agentsdown13.gif";
        } else if (avail == 6) {
            imageName = "images/inprogress13.gif";
        } else {
            throw new IllegalArgumentException("Invalid Availability State");
        }
        return "/" + imageName;
    }

    /**
     * Returns the homepage URL of the given target, with a leading "/em/"
     * replaced by "/".
     */
    public static String consEntityUrl(String targetName, String targetType) {
        HashMap systemMap = new HashMap();
        systemMap.put("target", targetName);
        systemMap.put("type", targetType);
        String url = IntegrationManager.getTargetHomepageURL(targetType, systemMap);
        // The prefix is replaced only when the URL starts with it, and only once, so "/em/faces/x"
        // becomes "/faces/x".
        if (url.startsWith("/em/")) {
            url = url.replaceFirst("/em/", "/");
        }
        return url;
    }

    
        /**
         * The input is ordered by the localized text of each pair's name, looked up in the
         * RacCommonMsg bundle for the client locale. Both null and empty input give null. A name
         * missing from the bundle makes getString throw MissingResourceException. If two pairs
         * share a label, the later pair replaces the earlier in the TreeMap, so only one is
         * returned.
         */
        public static List<NVPair> getLifeCycleStatusPossibleValues(List<NVPair> vals) {
            if (vals == null)
                return null;

            TreeMap <String, NVPair> t = new TreeMap<String, NVPair>();
            ResourceBundle rb =
            ResourceBundle.getBundle(RacCommonMsg.class.getName(),
                                         NLSUtil.getClientLocale());
            List<NVPair> lifeCycleStatusPossibleValues = new ArrayList<NVPair>();
            if (vals != null)
                for (NVPair p : vals) {
                    t.put(rb.getString(p.getName()), p);
                }
            // TreeMap values come back in ascending label order, so labels "Test" and "Dev" come
            // out as Dev, then Test.
            for (NVPair p : t.values()) {
                lifeCycleStatusPossibleValues.add(p);
            }
            if (lifeCycleStatusPossibleValues.size() == 0)
                lifeCycleStatusPossibleValues = null;
            return lifeCycleStatusPossibleValues;
        }
    
}
