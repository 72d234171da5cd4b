// SKELETON stand-in for the vendor library class oracle.qsma.QsmaSqlValidationBase.
package oracle.qsma;

public class QsmaSqlValidationBase {
}
