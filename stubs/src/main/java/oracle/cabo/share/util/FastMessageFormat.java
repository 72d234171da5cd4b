// Stand-in for the UIX class oracle.cabo.share.util.FastMessageFormat: replaces {0}, {1}... with the given values.
package oracle.cabo.share.util;

public class FastMessageFormat {

    private final String pattern;

    public FastMessageFormat(String pattern) { this.pattern = pattern == null ? "" : pattern; }

    public String format(Object[] values) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < pattern.length()) {
            char c = pattern.charAt(i);
            int close = c == '{' ? pattern.indexOf('}', i) : -1;
            if (close > i + 1) {
                String inside = pattern.substring(i + 1, close);
                if (inside.chars().allMatch(Character::isDigit)) {
                    int n = Integer.parseInt(inside);
                    sb.append(values != null && n < values.length ? String.valueOf(values[n]) : "");
                    i = close + 1;
                    continue;
                }
            }
            sb.append(c);
            i++;
        }
        return sb.toString();
    }
}
