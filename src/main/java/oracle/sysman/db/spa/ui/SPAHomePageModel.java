package oracle.sysman.db.spa.ui;

import java.io.Serializable;

/**
 * Page model of the SPA home page: the database the user picked in the target selector.
 */
public class SPAHomePageModel implements Serializable {
    private String databaseName;
    private String databaseType;

  public SPAHomePageModel() {
  }

  public String getDatabaseName() {
    return databaseName;
  }

  public void setDatabaseName(String databaseName) {
    this.databaseName = databaseName;
  }

  public String getDatabaseType() {
    return databaseType;
  }

  public void setDatabaseType(String databaseType) {
    this.databaseType = databaseType;
  }
}
