// Stand-in for the vendor library class oracle.eons.NotificationProperty (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.eons;

public class NotificationProperty {

    public boolean name() {
        throw new UnsupportedOperationException("NotificationProperty.name needs the vendor library oracle.eons, which is not available here");
    }

    public boolean value() {
        throw new UnsupportedOperationException("NotificationProperty.value needs the vendor library oracle.eons, which is not available here");
    }
}
