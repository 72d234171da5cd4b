// Stand-in for the vendor library class oracle.net.common.netObject.ServiceAlias (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.net.common.netObject;

public class ServiceAlias extends NetObject {

    public ServiceAlias(Object a0, String a1, String a2) {
    }

    public ServiceAlias(String a0, String a1, String a2) {
    }

    public Object getAliasedName() {
        throw new UnsupportedOperationException("ServiceAlias.getAliasedName needs the vendor library oracle.net.common.netObject, which is not available here");
    }


    public Object getOracleContextDN() {
        throw new UnsupportedOperationException("ServiceAlias.getOracleContextDN needs the vendor library oracle.net.common.netObject, which is not available here");
    }

}
