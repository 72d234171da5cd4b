package oracle.sysman.db.dv.ui.view.report.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.dv.model.report.common.ColumnDescriptorModel;
import oracle.sysman.db.dv.ui.pagemodel.report.gensec.GenSecReportPageModel;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * The search panel of a Database Vault report page: the fields it offers (the chosen report's
 * search columns) and the values typed into them. A search turns the filled fields into
 * conditions with named binds on the report's query and fetches the report again.
 */
public class ReportSearchViewBean
{
  private final String pageModelExpression;
  private List<ColumnDescriptorModel> searchColumns = new ArrayList<ColumnDescriptorModel>();
  private boolean whereClauseRequired;
  private final Map<String, Object> values = new LinkedHashMap<String, Object>();

  /**
   * @param pageModelExpression the EL expression of the page model the panel works on
   */
  public ReportSearchViewBean(String pageModelExpression)
  {
    this.pageModelExpression = pageModelExpression;
  }

  /**
   * Rebuilds the panel for a report: its search columns, and whether the report's query lacks a
   * WHERE clause of its own (the conditions then start one). The values typed before are dropped.
   */
  public void setupSearchDef(List<ColumnDescriptorModel> cols, boolean whereClauseRequired)
  {
    this.searchColumns = cols == null ? new ArrayList<ColumnDescriptorModel>() : cols;
    this.whereClauseRequired = whereClauseRequired;
    this.values.clear();
  }

  public List<ColumnDescriptorModel> getSearchColumns()
  {
    return searchColumns;
  }

  public boolean isWhereClauseRequired()
  {
    return whereClauseRequired;
  }

  /** The values of the panel's fields by column name, for the page to bind its fields to. */
  public Map<String, Object> getValues()
  {
    return values;
  }

  /**
   * The conditions for the filled fields: text columns match with LIKE (so % works), the others
   * by equality; each value is a named bind of the column's name.
   */
  public String buildWhereClause()
  {
    StringBuilder sb = new StringBuilder();
    for (ColumnDescriptorModel col : searchColumns)
    {
      Object value = values.get(col.getName());
      if (value == null || (value instanceof String && ((String)value).trim().length() == 0))
      {
        continue;
      }
      if (sb.length() > 0 || !whereClauseRequired)
      {
        sb.append(" AND ");
      }
      String op = ColumnDescriptorModel.STRING.equals(col.getDataType()) ? " LIKE :" : " = :";
      sb.append(col.getName()).append(op).append(col.getName());
    }
    return sb.toString();
  }

  /** The bind values of buildWhereClause's conditions. */
  public HashMap getBindValues()
  {
    HashMap binds = new HashMap();
    for (ColumnDescriptorModel col : searchColumns)
    {
      Object value = values.get(col.getName());
      if (value instanceof String)
      {
        String s = ((String)value).trim();
        if (s.length() > 0)
        {
          binds.put(col.getName(), s);
        }
      }
      else if (value != null)
      {
        binds.put(col.getName(), value);
      }
    }
    return binds;
  }

  private GenSecReportPageModel getPageModel()
  {
    return AdfUtil.evaluateExpression(pageModelExpression, GenSecReportPageModel.class);
  }

  /** Applies the filled fields to the report and fetches it again. */
  public void search()
  {
    GenSecReportPageModel pageModel = getPageModel();
    if (pageModel == null)
    {
      return;
    }
    pageModel.setSearch(buildWhereClause(), getBindValues());
    pageModel.getResults();
  }

  /** Empties the fields and fetches the report without conditions. */
  public void reset()
  {
    values.clear();
    GenSecReportPageModel pageModel = getPageModel();
    if (pageModel == null)
    {
      return;
    }
    pageModel.setSearch(null, null);
    pageModel.getResults();
  }
}
