// Stand-in for the vendor event-notification class oracle.eons.MessageNotification: one received notification.
package oracle.eons;

public class MessageNotification {
    private String id;
    private String type;
    private long creationTime;
    private long deliveryTime;
    private String sourceNode;
    private String affectedNodes;
    private String sourceComponent;
    private String affectedComponents;
    private String sourceProcess;
    private NotificationProperty[] properties = new NotificationProperty[0];
    private BodyBlock bodyBlock;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public long getCreationTime() { return creationTime; }
    public void setCreationTime(long creationTime) { this.creationTime = creationTime; }
    public long getDeliveryTime() { return deliveryTime; }
    public void setDeliveryTime(long deliveryTime) { this.deliveryTime = deliveryTime; }
    public String getSourceNode() { return sourceNode; }
    public void setSourceNode(String sourceNode) { this.sourceNode = sourceNode; }
    public String getAffectedNodes() { return affectedNodes; }
    public void setAffectedNodes(String affectedNodes) { this.affectedNodes = affectedNodes; }
    public String getSourceComponent() { return sourceComponent; }
    public void setSourceComponent(String sourceComponent) { this.sourceComponent = sourceComponent; }
    public String getAffectedComponents() { return affectedComponents; }
    public void setAffectedComponents(String affectedComponents) { this.affectedComponents = affectedComponents; }
    public String getSourceProcess() { return sourceProcess; }
    public void setSourceProcess(String sourceProcess) { this.sourceProcess = sourceProcess; }
    public NotificationProperty[] getAllProperties() { return properties.clone(); }
    public void setAllProperties(NotificationProperty[] properties) { this.properties = properties.clone(); }
    public BodyBlock getBodyBlock() { return bodyBlock; }
    public void setBodyBlock(BodyBlock bodyBlock) { this.bodyBlock = bodyBlock; }

    public String toString() {
        return "MessageNotification[" + type + ", " + id + "]";
    }
}
