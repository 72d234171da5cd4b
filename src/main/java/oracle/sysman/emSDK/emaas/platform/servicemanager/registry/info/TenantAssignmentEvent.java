package oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info;

public class TenantAssignmentEvent {

  public TenantAssignmentEvent() {

  }

  public enum Mode {
    ADD,
    REMOVE,
  }

  public static String getEvent(Mode mode, String tenantID) {
    String ev = null;
    // Returns null for a null mode or an empty tenant ID, so the result has the form
    // "MODE:tenantID" only when both are present.
    if ((mode != null) && (tenantID != null && tenantID.length() > 0)) {
      ev = mode.toString() + ":" + tenantID;
    }
    return ev;
  }

  public static Mode getMode(String event) {
    // Returns null when there is no ':' or it is the first character; an unknown mode prefix makes
    // valueOf throw. Example: "ADD:t1" gives ADD.
    return event.indexOf(':') > 0 ? Mode.valueOf(event.substring(0, event.indexOf(':'))) : null;
  }

  public static String getTenantID(String event) {
    return event.indexOf(':') > 0 ? event.substring(event.indexOf(':') + 1) : null;
  }

}
