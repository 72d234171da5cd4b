// SKELETON stand-in for the vendor library class weblogic.security.service.PrivilegedActions.
package weblogic.security.service;

public class PrivilegedActions {
}
