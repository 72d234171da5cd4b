// Stand-in for the vendor library class oracle.net.common.netObject.DBService (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.net.common.netObject;

public class DBService extends NetObject {

    public DBService(String a0, String a1, String a2, String a3, String a4, oracle.net.common.netObject.NetService a5) {
    }

    public String getGlobalName() {
        throw new UnsupportedOperationException("DBService.getGlobalName needs the vendor library oracle.net.common.netObject, which is not available here");
    }


    public oracle.net.common.netObject.NetService getNetService() {
        throw new UnsupportedOperationException("DBService.getNetService needs the vendor library oracle.net.common.netObject, which is not available here");
    }

    public String getOracleHome() {
        throw new UnsupportedOperationException("DBService.getOracleHome needs the vendor library oracle.net.common.netObject, which is not available here");
    }

    public String getSID() {
        throw new UnsupportedOperationException("DBService.getSID needs the vendor library oracle.net.common.netObject, which is not available here");
    }

    public String getSystemName() {
        throw new UnsupportedOperationException("DBService.getSystemName needs the vendor library oracle.net.common.netObject, which is not available here");
    }
}
