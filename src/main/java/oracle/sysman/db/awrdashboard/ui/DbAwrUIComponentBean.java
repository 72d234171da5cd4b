package oracle.sysman.db.awrdashboard.ui;

import oracle.adf.view.rich.component.rich.data.RichTable;

/**
 * Request-scoped bean holding the bindings of the components of the AWR warehouse dashboard
 * (awrdashboard_component_bean), so that the dashboard bean can reach them, for example the
 * rows selected in the source databases table.
 */
public class DbAwrUIComponentBean
{
  private RichTable sourceDBsTable;

  public DbAwrUIComponentBean()
  {
  }

  /**
   * @return the table of the warehouse's source databases
   */
  public RichTable getSourceDBsTable()
  {
    return sourceDBsTable;
  }

  public void setSourceDBsTable(RichTable sourceDBsTable)
  {
    this.sourceDBsTable = sourceDBsTable;
  }
}
