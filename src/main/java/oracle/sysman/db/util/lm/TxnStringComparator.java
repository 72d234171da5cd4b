/*
 * Orders rows of a table by one column: LogMiner transactions, per-user summaries or single redo
 * records. It picks how to read that column from the runtime type of the rows and of the data
 * source held in ds. compare sends count columns through compareNumeric and every other column
 * through one of the get...RowValue methods. Those methods map columnIndex to a string and turn
 * null into an empty string. The strings are then compared lexically, with the operands swapped
 * when ascending is false. Only the first constructor sets ds, which every branch of compare
 * reads.
 */
package oracle.sysman.db.util.lm;

import java.sql.Timestamp;

import oracle.sysman.db.rprt.BaseComparator;
import oracle.sysman.emo.util.lm.LogMinerRec;
import oracle.sysman.emo.util.lm.LogMinerTxn;
import oracle.sysman.emo.util.lm.LogMinerUser;

public class TxnStringComparator 
  extends BaseComparator
{
  String columnKey;
  /**
   * Data source whose class selects the row-value mapping in compare; a LogMinerTxnDS is also
   * asked for getRB() in getTxnDSRowValue.
   */
  Object ds;
  
  public TxnStringComparator(int columnIndex, boolean ascending, Object _ds)
  {
    super(columnIndex, ascending);
    this.ds = _ds;
  }
  
  public TxnStringComparator(int columnIndex, String columnKey)
  {
    super(columnIndex);
    this.columnKey = columnKey;
  }
  
  public TxnStringComparator(int columnIndex)
  {
    super(columnIndex);
  }
  
  public int compare(Object o1, Object o2)
  {
    String value1 = null;
    String value2 = null;
    // Only o1's type is tested and o2 is cast to the same type, so both rows must be of one kind.
    if ((o1 instanceof LogMinerTxn))
    {
      LogMinerTxn row1 = (LogMinerTxn)o1;
      LogMinerTxn row2 = (LogMinerTxn)o2;
      if ((this.ds != null) && ((this.ds instanceof LogMinerTxnDS)))
      {
        // Column 3 of the transaction table is the record count, compared as a number so that 10
        // sorts after 9 rather than before it as the string "10" would.
        if (this.columnIndex == 3) {
          return compareNumeric(row1.getNumRecs(), row2.getNumRecs());
        }
        value1 = getTxnDSRowValue(row1);
        value2 = getTxnDSRowValue(row2);
      }
    }
    else if ((o1 instanceof LogMinerUser))
    {
      LogMinerUser row1 = (LogMinerUser)o1;
      LogMinerUser row2 = (LogMinerUser)o2;
      if ((this.ds != null) && ((this.ds instanceof LogMinerSummaryDS)))
      {
        // In the summary table column 2 is the record count and column 1 the transaction count;
        // only column 0 goes through strings.
        if (this.columnIndex == 2) 
          return compareNumeric(row1.getNumRecs(), row2.getNumRecs());
        if (this.columnIndex == 1) {
          return compareNumeric(row1.getNumTxns(), row2.getNumTxns());
        }
        value1 = getSummaryRowValue(row1);
        value2 = getSummaryRowValue(row2);
      }
    }
    else
    {
      // Any row that is neither a transaction nor a user is treated as a LogMinerRec.
      LogMinerRec row1 = (LogMinerRec)o1;
      LogMinerRec row2 = (LogMinerRec)o2;
      if ((this.ds != null) && ((this.ds instanceof LogMinerTxnDetailsDS)))
      {
        value1 = getTxnDetailsDSRowValue(row1);
        value2 = getTxnDetailsDSRowValue(row2);
      }
      if ((this.ds != null) && ((this.ds instanceof LogMinerTxnDSAll)))
      {
        value1 = getTxnDSAllRowValue(row1);
        value2 = getTxnDSAllRowValue(row2);
      }
    }
    // Descending order swaps the operands instead of negating the result.
    if (this.ascending) {
      return value1.compareTo(value2);
    }
    return value2.compareTo(value1);
  }
  
  /**
   * Compares absolute values, so -5 and 5 tie; for 3 and 7 ascending gives -4, descending gives 4.
   */
  public int compareNumeric(int i1, int i2)
  {
    if (this.ascending) {
      return Math.abs(i1) - Math.abs(i2);
    }
    return Math.abs(i2) - Math.abs(i1);
  }
  
  public String getTxnDetailsDSRowValue(LogMinerRec row1)
  {
    String value1 = null;
    if (this.columnIndex == 1) {
      value1 = row1.getOper();
    } else if (this.columnIndex == 0) {
      value1 = row1.getSCN();
    } else if (this.columnIndex == 2) {
      value1 = row1.getTableOwner();
    } else if (this.columnIndex == 3) {
      value1 = row1.getTableName();
    } else if (this.columnIndex == 4) {
      value1 = row1.getSQLRedo();
    }
    if (value1 == null) {
      value1 = "";
    }
    return value1;
  }
  
  /**
   * Same columns as getTxnDetailsDSRowValue shifted right by one, because column 0 here holds the
   * parent transaction's XID string.
   */
  public String getTxnDSAllRowValue(LogMinerRec row1)
  {
    String value1 = null;
    if (this.columnIndex == 0) {
      value1 = row1.getParent().getXIDStr();
    }
    // Column 0 matches none of these branches, so the XID set above is kept.
    if (this.columnIndex == 2) {
      value1 = row1.getOper();
    } else if (this.columnIndex == 1) {
      value1 = row1.getSCN();
    } else if (this.columnIndex == 3) {
      value1 = row1.getTableOwner();
    } else if (this.columnIndex == 4) {
      value1 = row1.getTableName();
    } else if (this.columnIndex == 5) {
      value1 = row1.getSQLRedo();
    }
    if (value1 == null) {
      value1 = "";
    }
    return value1;
  }
  
  public String getSummaryRowValue(LogMinerUser row1)
  {
    String value1 = null;
    if (this.columnIndex == 0) {
      value1 = row1.getUser();
    }
    if (value1 == null) {
      value1 = "";
    }
    return value1;
  }
  
  public String getTxnDSRowValue(LogMinerTxn row1)
  {
    String value1 = null;
    if (this.columnIndex == 0) {
      value1 = row1.getXIDStr();
    } else if (this.columnIndex == 1) {
      value1 = row1.getUser();
    } else if (this.columnIndex == 2)
    {
      Timestamp commitTime = row1.getCommitTime();
      // Timestamp.toString gives the form yyyy-mm-dd hh:mm:ss.fffffffff, so string order follows
      // time order for four-digit years.
      value1 = commitTime == null ? "" : commitTime.toString();
    }
    else if (this.columnIndex == 4)
    {
      // The summary text for column 4 is built with the data source's getRB() result.
      LogMinerTxnDS lmDS = (LogMinerTxnDS)this.ds;
      value1 = row1.getTxnSummary(lmDS.getRB());
    }
    if (value1 == null) {
      value1 = "";
    }
    return value1;
  }
}
