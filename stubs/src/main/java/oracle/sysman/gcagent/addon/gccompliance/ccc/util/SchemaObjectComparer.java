// Stand-in for the management agent class oracle.sysman.gcagent.addon.gccompliance.ccc.util.SchemaObjectComparer (the agent is not available here): matches "schema.object" patterns.
package oracle.sysman.gcagent.addon.gccompliance.ccc.util;

public class SchemaObjectComparer extends PatternsComparer {
    public SchemaObjectComparer(Patterns patterns) {
        super(patterns);
    }

    @Override
    public boolean matches(String owner, String name) {
        return matches(owner + "." + name);
    }
}
