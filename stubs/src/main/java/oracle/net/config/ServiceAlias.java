// Stand-in for the vendor network configuration class oracle.net.config.ServiceAlias: one net service name of tnsnames.ora
// (NAME = descriptor), read and written through the Config's parameter file.
package oracle.net.config;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import oracle.net.nl.InvalidSyntaxException;
import oracle.net.nl.NLParamParser;
import oracle.net.nl.NVPair;

public class ServiceAlias {
    private static final int TNSNAMES_ORA = 0;

    private final Config config;
    private final String name;
    private String descriptor;

    public ServiceAlias(Config config, String name) {
        this.config = config;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    private static NLParamParser ora(Config c) {
        return c.getNlpa(TNSNAMES_ORA);
    }

    /** Adds NAME = (DESCRIPTION=(endpoints)(CONNECT_DATA=(SERVICE_NAME=serviceName))) and writes tnsnames.ora. */
    public static ServiceAlias createSimpleAlias(Config config, boolean overwrite, String name, String[] endpoints,
            Object protocolStacks, String serviceName, Object options) {
        if (!overwrite && exists(config, name)) {
            throw new ServiceAliasException("net service " + name + " already exists");
        }
        ServiceAlias a = new ServiceAlias(config, name);
        StringBuilder sb = new StringBuilder("(DESCRIPTION=");
        for (String e : endpoints) {
            sb.append(e);
        }
        if (serviceName != null) {
            sb.append("(CONNECT_DATA=(SERVICE_NAME=").append(serviceName).append("))");
        }
        a.descriptor = sb.append(')').toString();
        a.save(config, overwrite);
        return a;
    }

    public static void delete(Config config, String name) {
        if (ora(config).removeNLPListElement(name) != null) {
            config.save(TNSNAMES_ORA);
        }
    }

    /** The net service names of tnsnames.ora. */
    public static String[] enumServiceAliases(Config config, Object filter, boolean withDirectory) {
        List<String> out = new ArrayList<>();
        NLParamParser p = ora(config);
        for (String n : p.getNLPAllNames()) {
            if (p.getNLPListElement(n).getRHSType() == NVPair.RHS_LIST) {
                out.add(n);
            }
        }
        return out.toArray(new String[0]);
    }

    public static boolean exists(Config config, String name) {
        return ora(config).getNLPListElement(name) != null;
    }

    /** The endpoints: SchemaObjectConfig nodes or their name-value text. */
    public void setEndpoints(Vector<?> endpoints) {
        StringBuilder sb = new StringBuilder();
        for (Object o : endpoints) {
            sb.append(o instanceof SchemaObjectConfig ? ((SchemaObjectConfig) o).toNVString() : String.valueOf(o));
        }
        descriptor = sb.toString();
    }

    public void save(Config target, boolean overwrite) {
        Config c = target != null ? target : config;
        if (descriptor == null) {
            throw new ServiceAliasException("net service " + name + " has no endpoints");
        }
        if (!overwrite && exists(c, name)) {
            throw new ServiceAliasException("net service " + name + " already exists");
        }
        try {
            ora(c).addNLPListElement(name + " = " + descriptor);
        } catch (InvalidSyntaxException e) {
            throw new ServiceAliasException("bad net service entry " + name + ": " + e.getMessage(), e);
        }
        c.save(TNSNAMES_ORA);
    }
}
