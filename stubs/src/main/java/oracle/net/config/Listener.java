// Stand-in for the vendor network configuration class oracle.net.config.Listener; one listener of listener.ora: its
// endpoints (NAME = descriptor), its SID_LIST_NAME and its PARAMETER_NAME entries.
package oracle.net.config;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import oracle.net.nl.InvalidSyntaxException;
import oracle.net.nl.NLParamParser;
import oracle.net.nl.NVNavigator;
import oracle.net.nl.NVPair;

public class Listener {
    private static final int LISTENER_ORA = 3;

    private final Config config;
    private final String name;

    /** The listener of that name in the config's listener.ora; refused when the file or the listener isn't there. */
    public Listener(Config config, String name) {
        this.config = config;
        this.name = name;
        if (!config.isReadable(LISTENER_ORA)) {
            throw new ListenerException(": " + config.getFilename(LISTENER_ORA) + " is not there");
        }
        if (!exists(config, name)) {
            throw new ListenerException(": no listener " + name + " in " + config.getFilename(LISTENER_ORA));
        }
    }

    public String getName() {
        return name;
    }

    private static NLParamParser ora(Config c) {
        return c.getNlpa(LISTENER_ORA);
    }

    private static boolean isEndpointEntry(NVPair p) {
        for (int i = 0; i < p.getListSize(); i++) {
            String n = p.getListElement(i).getName();
            if (n != null && SchemaObjectConfigFactory.forName(n) != null) {
                return true;
            }
        }
        return false;
    }

    /** The names of the listeners (entries whose value is an address or description). */
    public static String[] enumListeners(Config config) {
        List<String> out = new ArrayList<>();
        NLParamParser p = ora(config);
        for (String n : p.getNLPAllNames()) {
            if (isEndpointEntry(p.getNLPListElement(n))) {
                out.add(n);
            }
        }
        return out.toArray(new String[0]);
    }

    /** The listeners whose SID list has the given SID_NAME. */
    public static String[] enumListeners(Config config, String sid) {
        List<String> out = new ArrayList<>();
        for (String l : enumListeners(config)) {
            for (String d : new Listener(config, l).enumSID_DESCs()) {
                if (d.toUpperCase().replace(" ", "").contains("(SID_NAME=" + sid.toUpperCase() + ")")) {
                    out.add(l);
                    break;
                }
            }
        }
        return out.toArray(new String[0]);
    }

    public static boolean exists(Config config, String name) {
        NVPair p = ora(config).getNLPListElement(name);
        return p != null && isEndpointEntry(p);
    }

    /** Removes the listener, its SID list and its parameters, and writes listener.ora. */
    public static void delete(Config config, String name) {
        NLParamParser p = ora(config);
        for (String n : p.getNLPAllNames()) {
            if (n.equalsIgnoreCase(name) || n.toUpperCase().endsWith("_" + name.toUpperCase())) {
                p.removeNLPListElement(n);
            }
        }
        config.save(LISTENER_ORA);
    }

    /** The top-level endpoint nodes (descriptions, address lists, addresses). */
    public Enumeration<SchemaObjectConfig> enumEndpoints() {
        Vector<SchemaObjectConfig> out = new Vector<>();
        NVPair p = ora(config).getNLPListElement(name);
        if (p != null) {
            for (int i = 0; i < p.getListSize(); i++) {
                NVPair c = p.getListElement(i);
                SchemaObjectConfig o = SchemaObjectConfigFactory.forName(c.getName());
                if (o != null) {
                    o.initFromNVPair(c);
                    out.add(o);
                }
            }
        }
        return out.elements();
    }

    public String[] enumEndpointsArray() {
        List<String> out = new ArrayList<>();
        for (Enumeration<SchemaObjectConfig> e = enumEndpoints(); e.hasMoreElements();) {
            out.add(e.nextElement().toNVString());
        }
        return out.toArray(new String[0]);
    }

    public int numOfEndpoints() {
        return enumEndpointsArray().length;
    }

    public void remEndpoints() {
        ora(config).removeNLPListElement(name);
    }

    /** Replaces the endpoints by the given nodes (SchemaObjectConfig, or their name-value text). */
    public void setEndpoints(Vector<?> endpoints) {
        StringBuilder sb = new StringBuilder(name).append(" = ");
        for (Object o : endpoints) {
            sb.append(o instanceof SchemaObjectConfig ? ((SchemaObjectConfig) o).toNVString() : String.valueOf(o));
        }
        add(sb.toString());
    }

    private void add(String entry) {
        try {
            ora(config).addNLPListElement(entry);
        } catch (InvalidSyntaxException e) {
            throw new ListenerException("bad listener entry " + entry + ": " + e.getMessage(), e);
        }
    }

    private String paramName(String param) {
        return param.toUpperCase() + "_" + name;
    }

    public String getParameter(String param) {
        NVPair p = ora(config).getNLPListElement(paramName(param));
        return p == null ? null : p.getRHSType() == NVPair.RHS_LIST ? p.valueToString() : p.getAtom();
    }

    public void setParameter(String param, String value) {
        add(paramName(param) + " = " + value);
    }

    public void remParameter(String param) {
        ora(config).removeNLPListElement(paramName(param));
    }

    /** The parameters of this listener as "PARAMETER=value". */
    public String[] enumParamsArray() {
        List<String> out = new ArrayList<>();
        String suffix = "_" + name.toUpperCase();
        NLParamParser p = ora(config);
        for (String n : p.getNLPAllNames()) {
            if (n.toUpperCase().endsWith(suffix) && !n.toUpperCase().startsWith("SID_LIST_")) {
                NVPair v = p.getNLPListElement(n);
                out.add(n.substring(0, n.length() - suffix.length()) + "="
                        + (v.getRHSType() == NVPair.RHS_LIST ? v.valueToString() : v.getAtom()));
            }
        }
        return out.toArray(new String[0]);
    }

    /** The SID_DESC entries of SID_LIST_NAME, as name-value text. */
    public String[] enumSID_DESCs() {
        List<String> out = new ArrayList<>();
        NVPair list = ora(config).getNLPListElement("SID_LIST_" + name);
        NVPair sids = list == null ? null : new NVNavigator().findNVPair(list, "SID_LIST");
        NVPair holder = sids != null ? sids : list;
        if (holder != null) {
            for (int i = 0; i < holder.getListSize(); i++) {
                NVPair d = holder.getListElement(i);
                if ("SID_DESC".equalsIgnoreCase(d.getName())) {
                    out.add(d.toString());
                }
            }
        }
        return out.toArray(new String[0]);
    }

    public void setSID_DESCs(String[] descs) {
        if (descs == null || descs.length == 0) {
            ora(config).removeNLPListElement("SID_LIST_" + name);
            return;
        }
        add("SID_LIST_" + name + " = (SID_LIST = " + String.join("", descs) + ")");
    }

    public void addSidDesc(String desc, boolean replace) {
        List<String> all = new ArrayList<>(List.of(enumSID_DESCs()));
        all.add(desc);
        setSID_DESCs(all.toArray(new String[0]));
    }

    public void delSidDesc(String sid) {
        List<String> keep = new ArrayList<>();
        for (String d : enumSID_DESCs()) {
            if (!d.toUpperCase().replace(" ", "").contains("(SID_NAME=" + sid.toUpperCase() + ")")) {
                keep.add(d);
            }
        }
        setSID_DESCs(keep.toArray(new String[0]));
    }

    /** Writes listener.ora through the given config (its file, when it has one). */
    public void save(Config target, boolean overwrite) {
        (target != null ? target : config).save(LISTENER_ORA);
    }

    /** Writes a copy of this listener (endpoints, SID list, parameters) under another name, then writes listener.ora. */
    public void saveAs(Config target, boolean overwrite, String newName) {
        Config dest = target != null ? target : config;
        NLParamParser from = ora(config);
        NLParamParser to = ora(dest);
        if (!overwrite && exists(dest, newName) && !newName.equalsIgnoreCase(name)) {
            throw new ListenerException("listener " + newName + " already exists");
        }
        String suffix = "_" + name.toUpperCase();
        for (String n : from.getNLPAllNames()) {
            String copy = n.equalsIgnoreCase(name) ? newName
                    : n.toUpperCase().endsWith(suffix) ? n.substring(0, n.length() - suffix.length()) + "_" + newName : null;
            if (copy == null) {
                continue;
            }
            NVPair p = from.getNLPListElement(n);
            String value = p.getRHSType() == NVPair.RHS_LIST ? p.valueToString() : p.getAtom();
            try {
                to.addNLPListElement(copy + " = " + value);
            } catch (InvalidSyntaxException e) {
                throw new ListenerException("bad listener entry " + copy + ": " + e.getMessage(), e);
            }
        }
        dest.save(LISTENER_ORA);
    }
}
