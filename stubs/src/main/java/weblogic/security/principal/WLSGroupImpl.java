// Stand-in for the vendor library class weblogic.security.principal.WLSGroupImpl (the library is not available here).
package weblogic.security.principal;

public class WLSGroupImpl {
}
