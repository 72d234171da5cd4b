// Stand-in for the test-script agent library class oracle.sysman.emd.fetchlets.ats.util.NameValuePairUtil (the library is not available here).
package oracle.sysman.emd.fetchlets.ats.util;

import java.util.ArrayList;

public class NameValuePairUtil {

    /** A name and its value, both text. */
    public static class NameValueStringPair {
        private final String name;
        private final String value;

        public NameValueStringPair(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public String getName() { return name; }
        public String getValue() { return value; }
    }

    /**
     * Reads "name=value" pairs separated by ';' or line breaks; a backslash takes the next
     * character as it is (so values can hold ';' and '='). A pair without '=' has a null value.
     */
    public static ArrayList<NameValueStringPair> getNameValuePairList(String text) {
        ArrayList<NameValueStringPair> list = new ArrayList<NameValueStringPair>();
        if (text == null) return list;
        StringBuilder name = new StringBuilder();
        StringBuilder value = null;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\\' && i + 1 < text.length()) {
                (value == null ? name : value).append(text.charAt(++i));
            } else if (c == ';' || c == '\n' || c == '\r') {
                add(list, name, value);
                name = new StringBuilder();
                value = null;
            } else if (c == '=' && value == null) {
                value = new StringBuilder();
            } else {
                (value == null ? name : value).append(c);
            }
        }
        add(list, name, value);
        return list;
    }

    private static void add(ArrayList<NameValueStringPair> list, StringBuilder name, StringBuilder value) {
        String n = name.toString().trim();
        if (!n.isEmpty()) list.add(new NameValueStringPair(n, value == null ? null : value.toString()));
    }
}
