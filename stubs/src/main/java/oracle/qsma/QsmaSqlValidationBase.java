// Stand-in for the vendor library class oracle.qsma.QsmaSqlValidationBase (the library is not available here).
package oracle.qsma;

public class QsmaSqlValidationBase {
}
