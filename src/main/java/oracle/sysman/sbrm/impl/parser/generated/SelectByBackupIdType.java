/*
 * Selects a backup through one backup tag string.
 */
package oracle.sysman.sbrm.impl.parser.generated;

public interface SelectByBackupIdType {

    void setBackupTag(String value);

    String getBackupTag();

}
