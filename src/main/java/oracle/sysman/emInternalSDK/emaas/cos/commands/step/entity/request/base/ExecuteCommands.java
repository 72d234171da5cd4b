package oracle.sysman.emInternalSDK.emaas.cos.commands.step.entity.request.base;

import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.emaas.cos.common.utils.JSONReader;

import org.apache.commons.codec.digest.DigestUtils;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * <p>
 * <b>INTERNAL API FEATURE:</b> DO NOT INVOKE DIRECTLY!!! This class is for SDK internal use.
 * </p>
 * <p>
 * Definition of "commands" to execute.
 * </p>
 */
@JsonIgnoreProperties({"uniqueId", "type"})
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class ExecuteCommands<T extends BaseCommandDefinition, N extends BaseExecution> {
    // Baseline version reported to the agent. Subclasses override agentCommandCompatibleVersion to
    // signal newer features.
    private static final int AGENT_COMMAND_VERSION = 1;
    private String orchId;
    private Map<String, T> catalog;
    private List<N> execs;
    // Shared static reader, used only to render toString output.
    private static final JSONReader jsonReader = new JSONReader();
    // Stays 0 until set, because primitives default to zero.
    private long expiry;
    private String type;

    public String getType() {
        return type;
    }

    /**
     * Creates commands of the default "executeCommands" type.
     */
    public ExecuteCommands() {
        // Default type. The type property is excluded from JSON, so it only steers local handling.
        this.type = "executeCommands";
    }

    // Lets subclasses or callers label the commands with another type. A null type is stored as
    // given.
    public ExecuteCommands(String type) {
        this.type = type;
    }

    /**
     * Get the id of the orchestration job.
     *
     * @return the id of the orchestration job.
     */
    public String getOrchId() {
        return orchId;
    }

    /**
     * Set the id of the orchestration job.
     *
     * @param orchId id of the orchestration job.
     */
    public void setOrchId(String orchId) {
        this.orchId = orchId;
    }

    /**
     * Get catalog of commands.
     *
     * @return catalog of commands
     */
    public Map<String, T> getCatalog() {
        return catalog;
    }

    /**
     * Set the command catalog.
     *
     * @param catalog the command catalog.
     */
    public void setCatalog(Map<String, T> catalog) {
        this.catalog = catalog;
    }

    /**
     * Get list of execution details.
     *
     * @return the list of executions.
     */
    public List<N> getExecs() {
        return execs;
    }

    /**
     * Set execution details as list.
     *
     * @param execs the list of execution detailed.
     */
    public void setExecs(List<N> execs) {
        this.execs = execs;
    }

    /**
     * Get expiry time.
     *
     * @return expiry time.
     */
    public long getExpiry() {
        return expiry;
    }

    /**
     * Set expiry time.
     *
     * @param expiry expiry time.
     */
    public void setExpiry(long expiry) {
        this.expiry = expiry;
    }

    // Builds a deterministic id from the orchestration id followed by each execution's procId, in
    // list order. The result is an uppercase 32-character MD5 hex digest. Reordering execs changes
    // the id, and the property is excluded from JSON. A null orchId or null execs throws a
    // NullPointerException, and a null procId is appended as "null".
    public String getUniqueId() throws Exception {
        StringBuilder rawId = new StringBuilder(orchId);
        for (N ex : execs) {
            rawId.append(ex.getProcId());
        }
        // For example, orchId "A" with procIds "1" and "2" hashes the string "A12".
        return DigestUtils.md5Hex(rawId.toString()).toUpperCase();
    }

    public int agentCommandCompatibleVersion() {
        return AGENT_COMMAND_VERSION;
    }

    @Override
    public String toString() {
        // Serialises through the debug JSON path, so fields ignored for JSON, such as uniqueId and
        // type, do not appear.
        return jsonReader.asStringForDebug(this);
    }
}
