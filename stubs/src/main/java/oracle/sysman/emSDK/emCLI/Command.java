// Stand-in for the management server SDK class oracle.sysman.emSDK.emCLI.Command (the server is not available here).
package oracle.sysman.emSDK.emCLI;

public class Command {
    private VerbKey verbKey;
    private java.util.List<Option> options = new java.util.ArrayList<>();
    private java.util.Locale locale = java.util.Locale.getDefault();

    public Command() {}

    // The verb's arguments as typed after the verb name: -name=value or -flag, separated by blanks;
    // a value may be put in double quotes.
    public Command(String arguments) {
        StringBuilder cur = new StringBuilder();
        boolean quoted = false, any = false;
        String text = arguments == null ? "" : arguments;
        for (int i = 0; i <= text.length(); i++) {
            char c = i < text.length() ? text.charAt(i) : ' ';
            if (c == '"') { quoted = !quoted; any = true; }
            else if (Character.isWhitespace(c) && !quoted) {
                if (any) addArgument(cur.toString());
                cur.setLength(0);
                any = false;
            } else { cur.append(c); any = true; }
        }
    }

    public Command(VerbKey verbKey, java.util.List<Option> options, java.util.Locale locale) {
        this.verbKey = verbKey;
        if (options != null) this.options.addAll(options);
        if (locale != null) this.locale = locale;
    }

    private void addArgument(String arg) {
        String a = arg.startsWith("-") ? arg.substring(1) : arg;
        int eq = a.indexOf('=');
        options.add(eq < 0 ? new Option(a, null) : new Option(a.substring(0, eq), a.substring(eq + 1)));
    }

    public java.util.Locale getLocale() { return locale; }
    public void setLocale(java.util.Locale locale) { this.locale = locale; }
    public java.util.List getOptions() { return options; }
    public VerbKey getVerbKey() { return verbKey; }
    public void setVerbKey(VerbKey verbKey) { this.verbKey = verbKey; }
    public boolean isJsonOutput() {
        for (Option o : options)
            if ("format".equals(o.getName()) && o.getValue() != null && o.getValue().contains("json")) return true;
        return false;
    }
}
