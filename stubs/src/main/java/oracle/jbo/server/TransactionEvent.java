// Stand-in for the ADF Business Components class oracle.jbo.server.TransactionEvent.
package oracle.jbo.server;

public class TransactionEvent extends java.util.EventObject {
    public TransactionEvent(Object source) { super(source); }
    public DBTransaction getDBTransaction() { return source instanceof DBTransaction ? (DBTransaction) source : null; }
}
