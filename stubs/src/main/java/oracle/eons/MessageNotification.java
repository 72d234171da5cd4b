// Stand-in for the vendor library class oracle.eons.MessageNotification (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.eons;

public class MessageNotification {

    public boolean getAffectedComponents() {
        throw new UnsupportedOperationException("MessageNotification.getAffectedComponents needs the vendor library oracle.eons, which is not available here");
    }

    public boolean getAffectedNodes() {
        throw new UnsupportedOperationException("MessageNotification.getAffectedNodes needs the vendor library oracle.eons, which is not available here");
    }

    public oracle.eons.NotificationProperty[] getAllProperties() {
        throw new UnsupportedOperationException("MessageNotification.getAllProperties needs the vendor library oracle.eons, which is not available here");
    }

    public oracle.eons.BodyBlock getBodyBlock() {
        throw new UnsupportedOperationException("MessageNotification.getBodyBlock needs the vendor library oracle.eons, which is not available here");
    }

    public boolean getCreationTime() {
        throw new UnsupportedOperationException("MessageNotification.getCreationTime needs the vendor library oracle.eons, which is not available here");
    }

    public boolean getDeliveryTime() {
        throw new UnsupportedOperationException("MessageNotification.getDeliveryTime needs the vendor library oracle.eons, which is not available here");
    }

    public boolean getId() {
        throw new UnsupportedOperationException("MessageNotification.getId needs the vendor library oracle.eons, which is not available here");
    }

    public boolean getSourceComponent() {
        throw new UnsupportedOperationException("MessageNotification.getSourceComponent needs the vendor library oracle.eons, which is not available here");
    }

    public boolean getSourceNode() {
        throw new UnsupportedOperationException("MessageNotification.getSourceNode needs the vendor library oracle.eons, which is not available here");
    }

    public boolean getSourceProcess() {
        throw new UnsupportedOperationException("MessageNotification.getSourceProcess needs the vendor library oracle.eons, which is not available here");
    }

    public boolean getType() {
        throw new UnsupportedOperationException("MessageNotification.getType needs the vendor library oracle.eons, which is not available here");
    }
}
