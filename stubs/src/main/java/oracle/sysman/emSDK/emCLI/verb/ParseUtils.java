// Stand-in for the management server SDK class oracle.sysman.emSDK.emCLI.verb.ParseUtils (the server is not available here).
package oracle.sysman.emSDK.emCLI.verb;

public class ParseUtils {
    protected java.io.PrintStream err;
    protected java.util.ResourceBundle bundle;
    protected oracle.sysman.emSDK.emCLI.CommandOptions options;

    public ParseUtils() {}
    public ParseUtils(java.io.PrintStream err, java.util.ResourceBundle bundle) { this(err, bundle, null); }
    public ParseUtils(java.io.PrintStream err, java.util.ResourceBundle bundle, oracle.sysman.emSDK.emCLI.CommandOptions options) {
        this.err = err;
        this.bundle = bundle;
        this.options = options;
    }

    // "name1:value1;name2:value2" as name/value pairs; null (after reporting) when a pair has no ':'.
    public java.util.ArrayList<oracle.sysman.emSDK.emCLI.NVPair> getNVPairList(String text) { return getNVPairList(null, text); }
    public java.util.ArrayList<oracle.sysman.emSDK.emCLI.NVPair> getNVPairList(String option, String text) {
        java.util.ArrayList<oracle.sysman.emSDK.emCLI.NVPair> list = new java.util.ArrayList<>();
        if (text == null) return list;
        for (String item : text.split(";")) {
            if (item.trim().isEmpty()) continue;
            int at = item.indexOf(':');
            if (at < 0) {
                handleParseError(option == null ? "INVALID_PAIR" : option, item);
                return null;
            }
            list.add(new oracle.sysman.emSDK.emCLI.NVPair(item.substring(0, at).trim(), item.substring(at + 1).trim()));
        }
        return list;
    }

    // Prints the bundle's message for the key (the key itself when the bundle has none) with its arguments.
    public void handleParseError(String key, Object args) {
        String msg = key;
        try {
            if (bundle != null) msg = bundle.getString(key);
        } catch (java.util.MissingResourceException e) {
            msg = key;
        }
        Object[] a = args instanceof Object[] ? (Object[]) args : new Object[] { args };
        String text = msg.contains("{0") ? java.text.MessageFormat.format(msg, a)
            : (a.length == 0 ? msg : msg + ": " + java.util.Arrays.toString(a));
        if (err != null) err.println(text);
    }

    public oracle.sysman.emSDK.emCLI.verb.tableprinter.TablePrinterKey parseTablePrinterKey(boolean script, String format) {
        return new oracle.sysman.emSDK.emCLI.verb.tableprinter.TablePrinterKey(script, format);
    }
}
