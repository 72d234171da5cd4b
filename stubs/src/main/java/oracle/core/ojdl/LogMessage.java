// SKELETON stand-in for the vendor library class oracle.core.ojdl.LogMessage.
package oracle.core.ojdl;

public class LogMessage {
}
