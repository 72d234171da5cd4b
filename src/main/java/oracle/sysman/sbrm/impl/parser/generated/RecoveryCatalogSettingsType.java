/*
 * Contract for recovery catalog settings with three object properties: a file recovery catalog, a
 * database recovery catalog and UseControlFile, which is typed as AnyType rather than a specific
 * settings type.
 */
package oracle.sysman.sbrm.impl.parser.generated;

public interface RecoveryCatalogSettingsType  {


    void setFileRecoveryCatalog(oracle.sysman.sbrm.impl.parser.generated.FileRecoveryCatalogType value);
    FileRecoveryCatalogType getFileRecoveryCatalog();

    void setDBRecoveryCatalog(oracle.sysman.sbrm.impl.parser.generated.DBRecoveryCatalogType value);
    DBRecoveryCatalogType getDBRecoveryCatalog();

    void setUseControlFile(oracle.sysman.sbrm.impl.parser.generated.AnyType value);
    AnyType getUseControlFile();

}
