/*
 * Declares accessors for a text value plus a dataStorageUnit string attribute.
 */
package oracle.sysman.sbrm.impl.parser.generated;

public interface MaxBackupPieceSizeType
{


    void setValue(String value);

    String getValue();

    void setDataStorageUnit(String value);

    String getDataStorageUnit();
}
