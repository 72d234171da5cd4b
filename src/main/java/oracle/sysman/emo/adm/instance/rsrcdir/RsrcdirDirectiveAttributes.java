/*
 * Holds the settings of one resource plan directive: its name, description, time limits with the
 * action taken when each is hit, session, parallel, memory, undo and temp limits, and whether it
 * is a plan. Numeric limits use -1 for unlimited, and getIntAsString and getStringAsInt convert
 * between that form and display text. equals compares every public field by value.
 * getDirectiveIndex finds a directive by name in a vector of these objects.
 */
package oracle.sysman.emo.adm.instance.rsrcdir;

import java.util.Enumeration;
import java.util.Vector;

import oracle.sysman.emSDK.admObj.ComponentAttributes;

public class RsrcdirDirectiveAttributes extends ComponentAttributes {
    public String directive = "TEST_DIRECTIVE";
    public String description = "";
    /**
     * -1 is the unlimited default shared by all the int limits; getIntAsString shows it as
     * UNLIMITED.
     */
    public int active_time_in_call = -1;
    public String active_time_in_call_switch = "TERMINATE";
    public String end_call_switch = "NULL";
    public Boolean use_active_time_estimate = new Boolean(false);
    public int active_time_in_group = -1;
    public String active_time_in_group_switch = "TERMINATE";
    public int connect_time = -1;
    public String connect_time_switch = "TERMINATE";
    public int idle_time_in_group = -1;
    public String idle_time_in_group_switch = "HOME";
    public int idle_blocker_time = -1;
    public int group_max_sessions = -1;
    public int  target_undo_quota = -1;
    public int parallel_degree_limit = -1;
    public int private_memory_target = -1;
    public int undo_quota = -1;
    public int temp_quota = -1;
    public int active_session_limit = -1;
    /**
     * Not part of equals, so a plan and a non-plan directive with equal fields compare equal.
     */
    private boolean m_isPlan = false;

    public  RsrcdirDirectiveAttributes() {}

    public RsrcdirDirectiveAttributes(String directiveName) {
        directive = directiveName;
    }

    public Object clone() {
        RsrcdirDirectiveAttributes obj = null;
        // All fields are ints, Strings or a Boolean, none of them mutable, so no field needs its
        // own copy here.
        obj = (RsrcdirDirectiveAttributes) super.clone();
        return obj;
    }

    public boolean equals(Object obj) {
        if (null == obj) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RsrcdirDirectiveAttributes)) {
            return false;
        }
        RsrcdirDirectiveAttributes that = (RsrcdirDirectiveAttributes) obj;
        if (!stringRefEquals(this.directive, that.directive)) {
            return false;
        }
        if (!stringRefEquals(this.description, that.description)) {
            return false;
        }
        if (this.active_time_in_call != that.active_time_in_call) {
            return false;
        }
        if (!stringRefEquals(this.active_time_in_call_switch,
                             that.active_time_in_call_switch)) {
            return false;
        }
        if (!stringRefEquals(this.end_call_switch,
                             that.end_call_switch)) {
            return false;
        }
        // Compares the wrapped values, not the Boolean references.
        if (this.use_active_time_estimate.booleanValue() != that.use_active_time_estimate.booleanValue()) {
            return false;
        }
        if (this.active_time_in_group != that.active_time_in_group) {
            return false;
        }
        if (!stringRefEquals(this.active_time_in_group_switch,
                             that.active_time_in_group_switch)) {
            return false;
        }
        if (this.connect_time != that.connect_time) {
            return false;
        }
        if (!stringRefEquals(this.connect_time_switch,
                             that.connect_time_switch)) {
            return false;
        }
        if (this.idle_time_in_group != that.idle_time_in_group) {
            return false;
        }
        if (!stringRefEquals(this.idle_time_in_group_switch,
                             that.idle_time_in_group_switch)) {
            return false;
        }
        if (this.idle_blocker_time != that.idle_blocker_time) {
            return false;
        }
        if (this.group_max_sessions != that.group_max_sessions) {
            return false;
        }
        if (this.target_undo_quota != that.target_undo_quota) {
            return false;
        }
        if (this.parallel_degree_limit != that.parallel_degree_limit) {
            return false;
        }
        if (this.private_memory_target != that.private_memory_target) {
            return false;
        }
        if (this.undo_quota != that.undo_quota) {
            return false;
        }
        if (this.temp_quota != that.temp_quota) {
            return false;
        }
        if (this.active_session_limit != that.active_session_limit) {
            return false;
        }
        return true;
    }

    /**
     * Null-safe string equality: two nulls are equal, and one null against a non-null is not.
     */
    private boolean stringRefEquals(String s1, String s2) {
        boolean result = false;
        if (null == s1 && null == s2) {
            result = true;
        } else if (null != s1 && null != s2 && s1.equals(s2)) {
            result = true;
        }
        return result;
    }

    public int getDirectiveIndex(Vector directives){
        return getDirectiveIndex(directives, this.directive);
    }

    /**
     * Linear search that returns the index of the first element whose directive name matches, or
     * -1 when either argument is null or nothing matches. For example, with [A, B], searching B
     * stops at 1, while searching C runs idx up to 2, which equals the size, so -1 is returned.
     */
    public static int getDirectiveIndex(Vector directives, String directive){
        if (null == directives || null == directive) {
            return -1;
        }
        int idx = 0;

        for (Enumeration e = directives.elements(); e.hasMoreElements();){
            // Every element must be a RsrcdirDirectiveAttributes, or this cast fails.
            RsrcdirDirectiveAttributes item = (RsrcdirDirectiveAttributes) e.nextElement();
            if (directive.equals(item.directive)) {
                break;
            }
            idx++;
        }
        if (directives.size() == idx) {
            idx = -1;
        }
        return idx;
    }

    /**
     * Converts a limit for display. -1 gives "UNLIMITED", any other negative such as -5 gives "0",
     * and 7 gives "7".
     */
    public static String getIntAsString(int i) {
        String s = "" + i;

        if (-1 == i){
            s = "UNLIMITED";
        } else if (0 > i) {
            s = "0";
        }
        return s;
    }
    /**
     * Inverse of getIntAsString. Zero-length input gives 0, UNLIMITED in any case gives -1, "-1"
     * stays -1, "-5" becomes 0 and "12" gives 12. Other text throws NumberFormatException, and a
     * null argument throws NullPointerException.
     */
    public static int getStringAsInt(String s) {
        int i = -1;
        if (0 == s.length()) {
            i = 0;
        } else if (0 != s.compareToIgnoreCase("UNLIMITED") ) {
            i = Integer.parseInt(s);
            if (-1 > i) {
                i = 0;
            }
        }
        return i;
    }

    public boolean getIsPlan(){
       return m_isPlan;
    }
    public void setIsPlan(boolean isPlan){
       m_isPlan = isPlan;
    }
}
