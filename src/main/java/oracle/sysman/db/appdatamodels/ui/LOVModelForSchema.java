package oracle.sysman.db.appdatamodels.ui;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import oracle.adf.view.rich.model.ColumnDescriptor;
import oracle.adf.view.rich.model.ListOfValuesModel;
import oracle.sysman.emSDK.pagemodel.lov.EMLovColumnDescriptor;
import oracle.sysman.emSDK.pagemodel.lov.EMLovModel;

/**
 * The list of values of the schemas of a database (its users), built from the rows of the
 * schema query (one column: the user name). The chosen schema is kept as the selection.
 */
public class LOVModelForSchema implements Serializable
{
  private static final long serialVersionUID = 1L;

  /** One schema of the list. */
  public static class SchemaItem implements Serializable
  {
    private static final long serialVersionUID = 1L;

    private final String username;

    public SchemaItem(String username)
    {
      this.username = username;
    }

    public String getUsername()
    {
      return username;
    }

    public String toString()
    {
      return username;
    }
  }

  private final List<SchemaItem> items = new ArrayList<SchemaItem>();
  private transient EMLovModel lovModel;

  /**
   * @param rows the query's rows: String[] with the user name first (a plain String is taken as
   *             the name)
   */
  public LOVModelForSchema(List rows)
  {
    if (rows != null)
    {
      for (Object row : rows)
      {
        String name = (row instanceof String[]) ? ((String[])row)[0] : String.valueOf(row);
        items.add(new SchemaItem(name));
      }
    }
  }

  public List<SchemaItem> getItems()
  {
    return items;
  }

  /** The list-of-values model the schema field uses; built on first use. */
  public ListOfValuesModel getLovModel()
  {
    if (lovModel == null)
    {
      List<ColumnDescriptor> cols = new ArrayList<ColumnDescriptor>();
      cols.add(new EMLovColumnDescriptor("left", JSFUtils.getStringFromBundle("SCHEMA"), "username"));
      lovModel = new EMLovModel(items, cols);
    }
    return lovModel;
  }

  /** The schema chosen in the list; null when none is chosen. */
  public String getSelectedSchema()
  {
    Object sel = lovModel == null ? null : lovModel.getSelection();
    return sel == null ? null : sel.toString();
  }
}
