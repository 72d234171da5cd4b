package oracle.sysman.db.dv.ui.pagemodel.report.gensec;

import java.util.HashMap;
import java.util.List;

import oracle.sysman.db.dv.model.report.common.ReportDescriptorModel;
import oracle.sysman.db.dv.model.report.common.ResultsRowModel;
import oracle.sysman.db.dv.model.report.gensec.ObjectAccessByPublicReportDescriptor;
import oracle.sysman.emSDK.model.EMObject;

/**
 * Page model of the general security reports page: the report chosen, the search conditions
 * applied to it, and the rows it returned last on the page's target.
 */
public class GenSecReportPageModel extends EMObject
{
  private ReportDescriptorModel selectedReport;
  private List<ResultsRowModel> results;
  private String whereClause;
  private HashMap attrMap;

  /**
   * Fetches the rows of the chosen report, or of the first report of the page (objects
   * accessible by PUBLIC) when none is chosen yet.
   */
  public void initResults()
  {
    if (selectedReport == null)
    {
      selectedReport = new ObjectAccessByPublicReportDescriptor();
    }
    getResults();
  }

  /**
   * Runs the chosen report on the target with the current search conditions and keeps its rows;
   * null when nothing is chosen or the report returns no row.
   */
  public List<ResultsRowModel> getResults()
  {
    if (selectedReport == null)
    {
      results = null;
      return null;
    }
    selectedReport.setTargetName(getTargetName());
    selectedReport.setTargetType(getTargetType());
    results = selectedReport.getResults(getTargetType(), getTargetName(), whereClause, attrMap);
    return results;
  }

  /** The rows fetched last, without running the report again. */
  public List<ResultsRowModel> getCurrentResults()
  {
    return results;
  }

  /** Chooses the report to show; its search conditions start empty. */
  public void setSelectedReport(ReportDescriptorModel selectedReport)
  {
    this.selectedReport = selectedReport;
    this.whereClause = null;
    this.attrMap = null;
    this.results = null;
  }

  public ReportDescriptorModel getSelectedReport()
  {
    return selectedReport;
  }

  /**
   * Sets the conditions the next fetch adds to the report's query: SQL text with named binds
   * (":NAME") and the values for them.
   */
  public void setSearch(String whereClause, HashMap attrMap)
  {
    this.whereClause = whereClause;
    this.attrMap = attrMap;
  }

  public String getWhereClause()
  {
    return whereClause;
  }

  public HashMap getAttrMap()
  {
    return attrMap;
  }
}
