// Stand-in for the vendor network class oracle.net.common.netObject.ServiceAlias: a name that stands for another entry.
package oracle.net.common.netObject;

public class ServiceAlias extends NetObject {
    private final String aliasedName;
    private final String oracleContextDN;

    public ServiceAlias(String name, String aliasedName, String oracleContextDN) {
        super(name);
        this.aliasedName = aliasedName;
        this.oracleContextDN = oracleContextDN;
    }

    public String getAliasedName() {
        return aliasedName;
    }

    public String getOracleContextDN() {
        return oracleContextDN;
    }
}
