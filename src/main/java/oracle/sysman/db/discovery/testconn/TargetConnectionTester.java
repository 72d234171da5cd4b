/*
 * Generic contract: testConnection takes one A and returns an R result.
 */
package oracle.sysman.db.discovery.testconn;

public interface TargetConnectionTester<R, A>
{
    R testConnection(A member);
}
