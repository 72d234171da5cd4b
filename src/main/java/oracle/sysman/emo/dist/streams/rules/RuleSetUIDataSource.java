package oracle.sysman.emo.dist.streams.rules;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

/**
 * This is the dummy datasource for easy laying out than what EMDataSource can
 * offer.
 * 
 */
public class RuleSetUIDataSource extends SimpleTableUIDataSource
{
  // Instance of logger class
  private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");

  /**
   * Constructor method
   */
  public RuleSetUIDataSource(RuleSetDataSource ds)
  {
    // The table model here is this wrapper's base; the casts below require a RuleSetDataSource.
    super(ds);

    // The view always opens on the first row.
    indexOfFirstVisibleRow = 0;
  }

  /**
   * Specifies the names to be used in the form to uniquely identify that
   * column.
   */
  public String getFormValueName(int colindex)
  {
    // Names must be unique per column, since the form uses them to tell columns apart.
    String value = null;

    switch (colindex)
    {
      case RuleSetDataSource.RULE_NAME:
        value = "Name";
        break;
      case RuleSetDataSource.OBJECT:
        value = "Object";
        break;
      case RuleSetDataSource.RULE_OWNER:
        value = "Rule Owner";
        break;
      case RuleSetDataSource.RULE_TYPE:
        value = "Rule Type";
        break;
      case RuleSetDataSource.STREAM_RULE_TYPE:
        value = "Streams Rule Type";
        break;
      case RuleSetDataSource.RULE_SET_TYPE:
        value = "Rule Set Type";
        break;
      case RuleSetDataSource.RULE_SET_NAME:
        value = "Rule Set";
        break;
      case RuleSetDataSource.TRANSFORMATIONS:
        value = "Transformations Set";
        break;
      case RuleSetDataSource.SAME_RULE_COND:
        value = "Same Rule Condition";
        break;
      case RuleSetDataSource.CONTEXT:
        value = "Evaluation Context";
        break;
      // Any index not listed, SELECTED included, maps to "Selected".
      default:
        value = "Selected";
        break;
    }

    return (value);
  }

  /*
   * The selection column shows the data of the rule name column
   */
  public Object getDataAt(int rowIndex, int colIndex)
  {
    if (RuleSetDataSource.SELECTED == colIndex)
    {
      // The checkbox column has no value of its own, so it shows the rule name as its form value.
      colIndex = RuleSetDataSource.RULE_NAME;
    }

    return (super.getDataAt(rowIndex, colIndex));
  }

  /*
   * Necessary for referencing the ContainerDataSource's getUrlAt method
   */
  public String getUrlAt(int rowIndex, int columnIndex)
  {
    // twoDDataSource is the RuleSetDataSource given to the constructor; the URL logic lives there.
    return (((RuleSetDataSource) twoDDataSource).getUrlAt(rowIndex, columnIndex));
  }

  // For Tip messages
  public String getShortDescAt(int row, int column)
  {
    return (((RuleSetDataSource) twoDDataSource).getShortDescAt(row, column));
  }

  /**
   * item is ignored; every item in a cell gets the same tip.
   */
  public String getShortDescAt(int row, int column, int item)
  {
    return (((RuleSetDataSource) twoDDataSource).getShortDescAt(row, column));
  }

}
