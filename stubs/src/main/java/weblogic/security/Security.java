// SKELETON stand-in for the vendor library class weblogic.security.Security.
package weblogic.security;

public class Security {
}
