// SKELETON stand-in for the vendor library class oracle.eons.MessageNotification.
package oracle.eons;

public class MessageNotification {
}
