/*
 * Declares one accessor, getDatabase, returning an untyped java.util.List.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import java.util.List;

public interface DatabasesType {
  
  List getDatabase();
  
}
