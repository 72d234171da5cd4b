// Stand-in for the vendor JDBC extension oracle.jdbc.OracleClob; an ordinary java.sql.Clob.
package oracle.jdbc;

import java.sql.Clob;

public interface OracleClob extends Clob {
}
