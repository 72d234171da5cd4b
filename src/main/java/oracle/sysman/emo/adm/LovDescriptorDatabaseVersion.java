/*
 * Extends LovDescriptor with a database version so a query and its column headers, formats and
 * selection can be kept per version; setLovDbVersion builds these entries and orders and matches
 * them by getDatabaseVersion.
 */
package oracle.sysman.emo.adm;

public class LovDescriptorDatabaseVersion extends LovDescriptor {
  private String sDatabaseVersion       = "";

  public LovDescriptorDatabaseVersion( String databaseVersion, 
                                       String sQuery,
                                       String[] saColumnHeader, 
                                       String[] saColumnFormat,
                                       String[] saColumnSelect) {
    setDatabaseVersion(databaseVersion);
    setQuery(sQuery);
    setColumnHeader(saColumnHeader);
    setColumnFormat(saColumnFormat);
    setColumnSelect(saColumnSelect);
  }
  public void setDatabaseVersion(String databaseVersion){
    // Trimmed; null or blank becomes "".
    this.sDatabaseVersion = StringToString(databaseVersion);
  }
  public String getDatabaseVersion(){
    return sDatabaseVersion;
  }
}
