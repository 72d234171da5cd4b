// Stand-in for the management server SDK class oracle.sysman.emSDK.topo.Node (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.topo;

public class Node {
    public Node() {}
    public void addAttribute(oracle.sysman.emSDK.topo.Attribute a0) { }
    public oracle.sysman.emSDK.topo.Graph getGraph() { return null; }
    public String getID() { return null; }
    public boolean isExpandable() { return false; }
    public boolean isExpanded() { return false; }
    public void setExpanded(boolean a0) { }
    public void setImage(String a0) { }

    public static class SQLMsg {
        public SQLMsg() {}
    }

    public static class SqlPlanStepEntity {
        public SqlPlanStepEntity() {}
        public String getAccessPredicates() { return null; }
        public Object getBytes() { return null; }
        public long getCardinality() { return 0; }
        public java.util.ArrayList getChildren() { return null; }
        public Object getCost() { return null; }
        public Object getCpuCost() { return null; }
        public String getDistribution() { return null; }
        public String getFilterPredicates() { return null; }
        public String getId() { return null; }
        public Object getIoCost() { return null; }
        public String getObjectName() { return null; }
        public String getObjectNode() { return null; }
        public String getObjectOwner() { return null; }
        public String getObjectType() { return null; }
        public String getOperation() { return null; }
        public String getOptions() { return null; }
        public Object getOrder() { return null; }
        public String getOtherTag() { return null; }
        public String getPartitionStart() { return null; }
        public String getPartitionStop() { return null; }
        public long getTempSpace() { return 0; }
        public Object getTime() { return null; }
        public void setOrder(int a0) { }
    }

    public static class SqltunePlanStepEntity {
        public SqltunePlanStepEntity() {}
        public java.util.ArrayList getChildren() { return null; }
        public Object getRecMessages() { return null; }
    }
}
