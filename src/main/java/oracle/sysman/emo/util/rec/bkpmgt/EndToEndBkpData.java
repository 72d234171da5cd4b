/*
 * Holds grid data for an end-to-end backup view: per-row availability flags, a matrix of cell
 * strings, and three label arrays, all kept by reference. postProcess evens out the row pairs 0/1
 * and 9/10 with localized NA cells, then sums the second cell of groups of rows into summary.
 * showNATip is only set there, so read it after postProcess.
 */
package oracle.sysman.emo.util.rec.bkpmgt;

import oracle.sysman.db.rsc.rec.BkpMgmtMsg;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class EndToEndBkpData
{
  private java.util.ResourceBundle m_msgBundle;

  private String[] current, up, down;
  private String[][] data;
  private boolean[] available;
  private int[] rows;
  private double[] summary;

  public EndToEndBkpData(String[] current, String[] up, String[]
                         down, String[][] data, boolean[] available)
  {
    m_msgBundle =
    java.util.ResourceBundle.getBundle((BkpMgmtMsg.class.getName()), 
        NLSUtil.getClientLocale());    

    this.current = current;
    this.up = up;
    this.down = down;
    this.data = data;
    this.available = available;

    rows = new int[4];
    summary = new double[18];

  }

  public void setCurrent(String[] current)
  {
    this.current = current;
  }

  public String[] getCurrent()
  {
    return current;
  }

  public void setUp(String[] up)
  {
    this.up = up;
  }

  public String[] getUp()
  {
    return up;
  }

  public void setDown(String[] down)
  {
    this.down = down;
  }

  public String[] getDown()
  {
    return down;
  }

  public void setData(String[][] data)
  {
    this.data = data;
  }

  public String[][] getData()
  {
    return data;
  }

  public void setAvailable(boolean[] available)
  {
    this.available = available;
  }

  public boolean[] getAvailable()
  {
    return available;
  }

  public int[] getRows()
  {
    return rows;
  }

  /**
   * Any value that Double.parseDouble rejects, including null, counts as 0, so the totals never
   * fail on bad cells.
   */
  private double parseDouble(String value)
  {
    try 
      {
        return Double.parseDouble(value);
      } 
    catch (Exception e)
      {
        return 0;
      }
  }

  private boolean showNATip = false;
  public boolean getShowNATip()
  {
    return showNATip;
  }
  
  /**
   * Needs an available array of 11 or more entries and data rows 0 to 13, each with at least two
   * cells; it changes the caller's arrays in place.
   */
  public void postProcess()
  {
    // fill up NA cells
    if (available[0] && !available[1])
      {
        // The condition i != 4 ends the loop at index 4, so only cells 0 to 3 become NA; a
        // six-cell row keeps cells 4 and 5.
        for (int i = 0; i < data[1].length && i != 4; i++)
          data[1][i] = m_msgBundle.getString("NA");    

        available[1] = true;
        showNATip = true;
      }

    // Cannot run after the branch above, since that branch set available[1]; at most one row of
    // each pair is filled.
    if (available[1] && !available[0])
      {
        for (int i = 0; i < data[0].length && i != 4; i++)
          data[0][i] = m_msgBundle.getString("NA");    

        available[0] = true;
        showNATip = true;        
      }

    if (available[10] && !available[9])
      {
        for (int i = 0; i < data[9].length && i != 4; i++)
          data[9][i] = m_msgBundle.getString("NA"); 

        available[9] = true;
        showNATip = true;
      }

    if (available[9] && !available[10])
      {
        for (int i = 0; i < data[10].length && i != 4; i++)
          data[10][i] = m_msgBundle.getString("NA");  

        available[10] = true;
        showNATip = true;
      }

    // fill up summary[]
    summary[0] = parseDouble(data[0][1]);
    summary[1] = parseDouble(data[1][1]);
    summary[2] = parseDouble(data[2][1]) + parseDouble(data[3][1]) +
                 parseDouble(data[4][1]);
    summary[3] = parseDouble(data[5][1]) + parseDouble(data[6][1]) +
                 parseDouble(data[7][1]) + parseDouble(data[8][1]);
    summary[4] = parseDouble(data[9][1]);
    summary[5] = parseDouble(data[10][1]);
    summary[6] = parseDouble(data[11][1]) + parseDouble(data[12][1]) +
                 parseDouble(data[13][1]);
    summary[7] = summary[0] + summary[1];
    summary[8] = summary[4] + summary[5];
    summary[9] = summary[8] + summary[6];
  }
}
