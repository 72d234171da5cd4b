// Stand-in for the vendor JDBC driver's old name oracle.jdbc.driver.OracleDriver; the same as oracle.jdbc.OracleDriver.
package oracle.jdbc.driver;

public class OracleDriver extends oracle.jdbc.OracleDriver {
}
