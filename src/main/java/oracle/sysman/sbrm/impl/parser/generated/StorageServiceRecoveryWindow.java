/*
 * Marks StorageServiceRecoveryWindow as a global element of its matching complex type.
 */
package oracle.sysman.sbrm.impl.parser.generated;

public interface StorageServiceRecoveryWindow
    extends StorageServiceRecoveryWindowType,
        javax.xml.bind.Element
{

}
