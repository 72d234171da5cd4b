/*
 * Describes a size held as an integer value together with a data storage unit string.
 */
package oracle.sysman.sbrm.impl.parser.generated;

public interface SectionSizeType {

    void setValue(java.math.BigInteger value);

    java.math.BigInteger getValue();

    void setDataStorageUnit(String value);

    String getDataStorageUnit();

}
