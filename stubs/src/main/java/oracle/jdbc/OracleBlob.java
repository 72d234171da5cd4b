// Stand-in for the vendor JDBC extension oracle.jdbc.OracleBlob; an ordinary java.sql.Blob.
package oracle.jdbc;

import java.sql.Blob;

public interface OracleBlob extends Blob {
}
