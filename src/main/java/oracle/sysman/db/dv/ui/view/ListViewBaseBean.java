package oracle.sysman.db.dv.ui.view;

import java.util.ArrayList;
import java.util.List;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.db.dv.model.DVBaseModel;

import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Base of the Database Vault list pages' backing beans (realms, rules, rule sets, command rules,
 * policies, authorizations): holds the page's component table, reads the components selected in
 * it and keeps the id of the component an action works on.
 */
public class ListViewBaseBean
{
  private RichTable componentListTable;
  private long selectedComponentId = -1;

  public ListViewBaseBean()
  {
  }

  public void setComponentListTable(RichTable componentListTable)
  {
    this.componentListTable = componentListTable;
  }

  public RichTable getComponentListTable()
  {
    return componentListTable;
  }

  public void setSelectedComponentId(long selectedComponentId)
  {
    this.selectedComponentId = selectedComponentId;
  }

  /**
   * Takes the id of the first component selected in the table; -1 when nothing is selected.
   */
  public void setSelectedComponentId()
  {
    List<DVBaseModel> selected = getSelectedObjects();
    if (!selected.isEmpty() && selected.get(0).getId() != null)
    {
      selectedComponentId = selected.get(0).getId().longValue();
    }
    else
    {
      selectedComponentId = -1;
    }
  }

  public long getSelectedComponentId()
  {
    return selectedComponentId;
  }

  /**
   * The components of the table's selected rows, in the selection's order. Empty when no table
   * is bound or nothing is selected.
   */
  public List<DVBaseModel> getSelectedObjects()
  {
    List<DVBaseModel> selected = new ArrayList<DVBaseModel>();
    if (componentListTable == null)
    {
      return selected;
    }
    RowKeySet rowKeySet = componentListTable.getSelectedRowKeys();
    if (rowKeySet == null)
    {
      return selected;
    }
    Object oldKey = componentListTable.getRowKey();
    try
    {
      for (Object rowKey : rowKeySet)
      {
        if (rowKey == null)
        {
          continue;
        }
        componentListTable.setRowKey(rowKey);
        Object row = componentListTable.getRowData();
        if (row instanceof DVBaseModel)
        {
          selected.add((DVBaseModel)row);
        }
      }
    }
    finally
    {
      componentListTable.setRowKey(oldKey);
    }
    return selected;
  }

  /**
   * Clears the table's selection.
   */
  public void clearSelection()
  {
    if (componentListTable != null)
    {
      RowKeySet rowKeySet = componentListTable.getSelectedRowKeys();
      if (rowKeySet != null)
      {
        rowKeySet.clear();
      }
    }
  }
}
