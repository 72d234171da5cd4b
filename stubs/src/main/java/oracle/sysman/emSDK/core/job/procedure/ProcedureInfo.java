// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.procedure.ProcedureInfo (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure;

/** What the procedure library shows of a procedure: its GUID, name, version, texts, author, last change and whether it is hidden or the console's own, as made. */
public class ProcedureInfo {
    private final String guid;
    private final String name;
    private final String version;
    private final oracle.sysman.emSDK.core.job.NLSedString displayName;
    private final oracle.sysman.emSDK.core.job.NLSedString description;
    private final String createdBy;
    private final java.util.Date lastUpdated;
    private final boolean hidden;
    private final boolean oracle;

    public ProcedureInfo(String guid, String name, String version, oracle.sysman.emSDK.core.job.NLSedString displayName, oracle.sysman.emSDK.core.job.NLSedString description,
                         String createdBy, java.util.Date lastUpdated, boolean hidden, boolean oracle) {
        this.guid = guid;
        this.name = name;
        this.version = version;
        this.displayName = displayName;
        this.description = description;
        this.createdBy = createdBy;
        this.lastUpdated = lastUpdated;
        this.hidden = hidden;
        this.oracle = oracle;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public oracle.sysman.emSDK.core.job.NLSedString getDescription() {
        return description;
    }

    public oracle.sysman.emSDK.core.job.NLSedString getDisplayName() {
        return displayName;
    }

    public String getGUID() {
        return guid;
    }

    public java.util.Date getLastUpdated() {
        return lastUpdated;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isOracle() {
        return oracle;
    }
}
