// Stand-in for the management agent class oracle.sysman.gcagent.addon.gccompliance.ccc.util.Pattern (the agent is not available here).
package oracle.sysman.gcagent.addon.gccompliance.ccc.util;

public class Pattern {
    private final long id;
    private final String value;

    public Pattern(Long id, String value) {
        this.id = id == null ? 0L : id.longValue();
        this.value = value;
    }

    public long getId() { return id; }
    public String getValue() { return value; }
}
