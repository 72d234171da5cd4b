// Stand-in for the vendor JDBC extension oracle.jdbc.OracleDatabaseMetaData; an ordinary java.sql.DatabaseMetaData.
package oracle.jdbc;

import java.sql.DatabaseMetaData;

public interface OracleDatabaseMetaData extends DatabaseMetaData {
}
