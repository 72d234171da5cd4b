/*
 * Turns the return value of a file-chooser dialog into a single path string.
 */
package oracle.sysman.db.pdb.ui.migration;

import java.util.ArrayList;
import java.util.Map;

import oracle.sysman.db.util.logging.Log4jLogger;

import org.apache.myfaces.trinidad.event.ReturnEvent;

public class OptionsView
{

  private static final Log4jLogger s_log = Log4jLogger.getInstance(OptionsView.class);

  /**
   * The return value is read as a list of maps with "path" and "name" entries, joined with no
   * separator. For example, "/u01/app/" and "dump" give "/u01/app/dump". Each row overwrites the
   * last, so only the final row counts. A null or empty list returns null.
   */
  public String getSelectedDir(ReturnEvent event)
  {
    ArrayList selFiles = (ArrayList) event.getReturnValue();
    String absolutePath = null;

    if (selFiles != null)
    {
      for (int i = 0; i < selFiles.size(); i++)
      {
        Map oneRow = (Map) selFiles.get(i);
        String parentPath = (String) oneRow.get("path");
        String filename = (String) oneRow.get("name");
        absolutePath = parentPath + filename;
      }
    }
    return absolutePath;
  }
}
