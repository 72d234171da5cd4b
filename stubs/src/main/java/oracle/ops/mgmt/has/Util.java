// Stand-in for the vendor cluster-management class oracle.ops.mgmt.has.Util: the owner of an Oracle home is the owner of its
// directory (java.nio.file).
package oracle.ops.mgmt.has;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class Util {
    public String getOracleUser(String oracleHome, Object node) throws UtilException {
        try {
            return Files.getOwner(Paths.get(oracleHome)).getName();
        } catch (IOException | RuntimeException e) {
            throw new UtilException("cannot read the owner of " + oracleHome + ": " + e.getMessage());
        }
    }
}
