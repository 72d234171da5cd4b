// SKELETON stand-in for the vendor library class oracle.eons.NotificationProperty.
package oracle.eons;

public class NotificationProperty {
}
