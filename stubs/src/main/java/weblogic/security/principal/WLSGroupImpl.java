// SKELETON stand-in for the vendor library class weblogic.security.principal.WLSGroupImpl.
package weblogic.security.principal;

public class WLSGroupImpl {
}
