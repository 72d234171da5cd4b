// Stand-in for the vendor JDBC type codes under their old name oracle.jdbc.driver.OracleTypes.
package oracle.jdbc.driver;

public class OracleTypes extends oracle.jdbc.OracleTypes {
}
