/*
 * Exposes a group of DbTestable items through one list accessor.
 */
package oracle.sysman.db.discovery.testconn;

import java.util.List;

public interface DbMultiTestable {
  public List<DbTestable> getTestableList();
 
}
