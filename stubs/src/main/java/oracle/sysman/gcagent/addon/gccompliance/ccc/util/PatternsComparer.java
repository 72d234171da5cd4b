// Stand-in for the management agent class oracle.sysman.gcagent.addon.gccompliance.ccc.util.PatternsComparer (the agent is not available here).
package oracle.sysman.gcagent.addon.gccompliance.ccc.util;

public abstract class PatternsComparer {
    protected final Patterns patterns;

    protected PatternsComparer(Patterns patterns) {
        this.patterns = patterns;
    }

    /** Whether the name matches an include pattern and no exclude pattern. */
    public boolean matches(String name) {
        boolean included = false;
        for (String p : patterns.getIncludePatterns()) {
            if (wildcardMatches(p, name)) { included = true; break; }
        }
        if (!included) return false;
        for (String p : patterns.getExcludePatterns()) {
            if (wildcardMatches(p, name)) return false;
        }
        return true;
    }

    public abstract boolean matches(String owner, String name);

    /** '*' stands for any run of characters; the match ignores case. */
    protected static boolean wildcardMatches(String pattern, String value) {
        if (pattern == null || value == null) return false;
        StringBuilder rx = new StringBuilder();
        StringBuilder lit = new StringBuilder();
        for (char c : pattern.toCharArray()) {
            if (c == '*') {
                rx.append(java.util.regex.Pattern.quote(lit.toString())).append(".*");
                lit.setLength(0);
            } else {
                lit.append(c);
            }
        }
        rx.append(java.util.regex.Pattern.quote(lit.toString()));
        return java.util.regex.Pattern.compile(rx.toString(), java.util.regex.Pattern.CASE_INSENSITIVE | java.util.regex.Pattern.DOTALL)
            .matcher(value).matches();
    }
}
