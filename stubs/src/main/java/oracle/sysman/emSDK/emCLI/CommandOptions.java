// Stand-in for the management server SDK class oracle.sysman.emSDK.emCLI.CommandOptions (the server is not available here).
package oracle.sysman.emSDK.emCLI;

public class CommandOptions {
    // Reads a verb's options against its spec: "name=s" a required value, "name:s" an optional one,
    // "m" after the type several values, "z" an empty value allowed, "i" a number, "b" a boolean,
    // "name!" or a bare "name" a flag.
    private static final class Spec {
        boolean required, multiple, flag, emptyOk;
        char type = 's';
    }

    private final java.util.Map<String, Spec> specs = new java.util.LinkedHashMap<>();
    private final java.util.Map<String, Object> defaults = new java.util.HashMap<>();
    private final java.util.Map<String, java.util.List<String>> values = new java.util.HashMap<>();
    private final java.util.Map<String, String> unrecognized = new java.util.LinkedHashMap<>();
    private final java.util.Set<String> separated = new java.util.HashSet<>();
    private boolean allowUnrecognized;
    private StringBuilder messages;
    private int errCode;
    private Object m_clientNewline;

    public CommandOptions() {}
    public CommandOptions(String spec) { this(spec, null); }
    public CommandOptions(String spec, java.util.Map defaultArgs) {
        if (spec != null) {
            for (String item : spec.split(",")) {
                item = item.trim();
                if (item.isEmpty()) continue;
                Spec s = new Spec();
                int at = indexOfAny(item, "=:");
                String name;
                if (at < 0) {
                    s.flag = true;
                    name = item.endsWith("!") ? item.substring(0, item.length() - 1) : item;
                } else {
                    name = item.substring(0, at);
                    s.required = item.charAt(at) == '=';
                    String type = item.substring(at + 1);
                    if (!type.isEmpty()) s.type = type.charAt(0);
                    s.multiple = type.indexOf('m', 1) > 0;
                    s.emptyOk = type.indexOf('z', 1) > 0;
                }
                specs.put(name, s);
            }
        }
        if (defaultArgs != null)
            for (Object e : defaultArgs.entrySet())
                defaults.put(String.valueOf(((java.util.Map.Entry) e).getKey()), ((java.util.Map.Entry) e).getValue());
    }

    private static int indexOfAny(String s, String chars) {
        for (int i = 0; i < s.length(); i++) if (chars.indexOf(s.charAt(i)) >= 0) return i;
        return -1;
    }

    public void allowSeparators(String name) { separated.add(name); }
    public void allowUnrecognizedArgs() { allowUnrecognized = true; }

    public int readOptions(java.util.List options, java.util.Locale locale) {
        values.clear();
        unrecognized.clear();
        messages = null;
        errCode = 0;
        if (options != null) {
            for (Object o : options) {
                Option opt = (Option) o;
                String name = opt.getName();
                String value = opt.getValue();
                Spec s = specs.get(name);
                if (s == null) {
                    if (allowUnrecognized) unrecognized.put(name, value);
                    else error("Unrecognized option -" + name + ".");
                    continue;
                }
                if (s.flag) {
                    if (value != null && !value.isEmpty() && !"true".equalsIgnoreCase(value) && !"false".equalsIgnoreCase(value)) {
                        error("The option -" + name + " takes no value.");
                        continue;
                    }
                    value = value == null || value.isEmpty() ? "true" : value;
                } else if (value == null || (value.isEmpty() && !s.emptyOk)) {
                    error("The option -" + name + " needs a value.");
                    continue;
                } else if (s.type == 'i') {
                    try { Integer.parseInt(value.trim()); }
                    catch (NumberFormatException e) { error("The value of -" + name + " must be a number: " + value); continue; }
                }
                java.util.List<String> list = values.computeIfAbsent(name, k -> new java.util.ArrayList<>());
                if (!list.isEmpty() && !s.multiple) {
                    error("The option -" + name + " may be given only once.");
                    continue;
                }
                list.add(value);
            }
        }
        for (java.util.Map.Entry<String, Spec> e : specs.entrySet())
            if (e.getValue().required && !values.containsKey(e.getKey()) && !defaults.containsKey(e.getKey()))
                error("The option -" + e.getKey() + " is required.");
        return errCode;
    }

    private void error(String msg) {
        if (messages == null) messages = new StringBuilder();
        messages.append(msg).append(System.lineSeparator());
        errCode = 1;
    }

    private String first(String name) {
        java.util.List<String> list = values.get(name);
        if (list != null && !list.isEmpty()) return list.get(0);
        Object def = defaults.get(name);
        return def == null ? null : def.toString();
    }

    public String getStringArg(String name) { return first(name); }

    // The values of an option given several times, joined with ';'.
    public String getMultipleStringArg(String name) {
        java.util.List<String> list = values.get(name);
        if (list == null || list.isEmpty()) return first(name);
        return String.join(";", list);
    }

    public boolean getBooleanArg(String name) {
        String v = first(name);
        return v != null && (v.isEmpty() || Boolean.parseBoolean(v.trim()));
    }

    public int getIntegerArg(String name) {
        String v = first(name);
        if (v == null) return 0;
        try { return Integer.parseInt(v.trim()); } catch (NumberFormatException e) { return 0; }
    }

    public boolean isSeparated(String name) { return separated.contains(name); }
    public int getOptionErrCode() { return errCode; }
    public String getOptionMessages() { return messages == null ? null : messages.toString(); }
    public java.util.Map getUnrecognizedArgs() { return unrecognized; }
    public Object getClientNewline() { return m_clientNewline; }
    public void setClientNewline(Object a0) { m_clientNewline = a0; }
}
