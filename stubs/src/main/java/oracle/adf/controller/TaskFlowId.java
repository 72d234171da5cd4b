// Stand-in for the ADF Controller class oracle.adf.controller.TaskFlowId: document name and local id of a task flow.
package oracle.adf.controller;

public class TaskFlowId implements java.io.Serializable {

    private final String documentName;
    private final String localTaskFlowId;

    public TaskFlowId(String documentName, String localTaskFlowId) {
        this.documentName = documentName;
        this.localTaskFlowId = localTaskFlowId;
    }

    /** Parses "documentName#localId". */
    public static TaskFlowId parse(String fullyQualifiedName) {
        if (fullyQualifiedName == null) return null;
        int hash = fullyQualifiedName.indexOf('#');
        if (hash < 0) throw new IllegalArgumentException("Not a task flow id: " + fullyQualifiedName);
        return new TaskFlowId(fullyQualifiedName.substring(0, hash), fullyQualifiedName.substring(hash + 1));
    }

    public String getDocumentName() { return documentName; }
    public String getLocalTaskFlowId() { return localTaskFlowId; }
    public String getFullyQualifiedName() { return documentName + "#" + localTaskFlowId; }
    public boolean equals(Object o) { return o instanceof TaskFlowId && getFullyQualifiedName().equals(((TaskFlowId) o).getFullyQualifiedName()); }
    public int hashCode() { return getFullyQualifiedName().hashCode(); }
    public String toString() { return getFullyQualifiedName(); }
}
