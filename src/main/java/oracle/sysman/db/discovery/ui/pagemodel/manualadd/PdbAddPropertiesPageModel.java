/*
 * Page model class with no fields or methods except a constructor.
 */
package oracle.sysman.db.discovery.ui.pagemodel.manualadd;

public class PdbAddPropertiesPageModel {
  public PdbAddPropertiesPageModel() {
  }
}
