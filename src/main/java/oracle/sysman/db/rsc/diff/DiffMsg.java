/*
 * Supplies English text for comparison failures on two files or objects, as key and text pairs
 * that ResourceBundle lookups read through getContents.
 */
package oracle.sysman.db.rsc.diff;

import java.util.ListResourceBundle;

public class DiffMsg extends ListResourceBundle {
  /**
   * Each text ends with a colon and a space, so any detail appended after it stays separated.
   */
  static final Object[][] contents = {
    {"CANNOT_READ_FILE1", "Cannot read file1: "},
    {"CANNOT_READ_FILE2", "Cannot read file2: "},
    {"NOT_FOUND_FILE1", "File1 Not Found: "},
    {"NOT_FOUND_FILE2", "File2 Not Found: "},
    {"READ_ERROR_FILE1", "Read error on file1: "},
    {"READ_ERROR_FILE2", "Read error on file2: "},
    {"NULL_POINTER_OBJECT1", "Null Pointer on Object1: "},
    {"NULL_POINTER_OBJECT2", "Null Pointer on Object2: "},
    {"EXCEPTION", "Exception: "}
    };
  public Object[][] getContents() { return contents; }
}
