// Stand-in for the vendor event-notification class oracle.eons.NotificationProperty: a name/value header of a notification.
package oracle.eons;

public class NotificationProperty {
    private final String name;
    private final String value;

    public NotificationProperty(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String name() {
        return name;
    }

    public String value() {
        return value;
    }
}
