// Stand-in for the vendor SQL parser's validation hook oracle.qsma.QsmaSqlValidationBase; accepts every table.
package oracle.qsma;

public class QsmaSqlValidationBase {
    public boolean validateTable(QsmaSqlEntity tableRef) throws Exception {
        return true;
    }
}
