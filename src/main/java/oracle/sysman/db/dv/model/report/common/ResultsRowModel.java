package oracle.sysman.db.dv.model.report.common;

import java.util.Hashtable;
import java.util.Map;

/**
 * @description
 * This is a data holder class used for encapsulating all the row data in the report like
 * field names and their values.
 */
public class ResultsRowModel {

  private Map row = new Hashtable();

  public void setRow(Map row) {
    this.row = row;
  }

  public Map getRow() {
    return row;
  }
  
}
