package oracle.sysman.emo.xdb.config;

/**
 * This class provides simple attribute storage capabilities for a page.
 */
public class XDBConfigPageAttributes
{

  /**
   * Kept as a string and never validated, so setNumRows takes any value.
   */
  private String numRows = "25"; //default value

  public XDBConfigPageAttributes()
  {
  }

  public String getNumRows()
  {
    return numRows;
  }

  public void setNumRows(String numRows)
  {
    this.numRows = numRows;
  }

}
