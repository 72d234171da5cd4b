package oracle.sysman.db.dv.ui.view.report.dv;

import oracle.sysman.db.dv.model.report.common.ReportDescriptorModel;
import oracle.sysman.db.dv.ui.pagemodel.report.gensec.GenSecReportPageModel;
import oracle.sysman.db.dv.ui.view.report.common.ReportSearchViewBean;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Backing bean of the Database Vault reports page: shows a chosen report on the page model the
 * given expression names and sets its search panel up for it.
 */
public class ReportViewBean
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance(ReportViewBean.class);

  private final String pageModelExpression;
  private ReportSearchViewBean reportSearchBean;

  public ReportViewBean(String pageModelExpression)
  {
    this.pageModelExpression = pageModelExpression;
    this.reportSearchBean = new ReportSearchViewBean(pageModelExpression);
  }

  public GenSecReportPageModel getPageModel()
  {
    GenSecReportPageModel pageModel = AdfUtil.evaluateExpression(pageModelExpression, GenSecReportPageModel.class);
    s_log.debug("getting report page model in ReportViewBean - " + pageModel);
    return pageModel;
  }

  /** Chooses the report, fetches its rows and rebuilds the search panel for it. */
  public void showReport(ReportDescriptorModel report)
  {
    GenSecReportPageModel pageModel = getPageModel();
    pageModel.setSelectedReport(report);
    pageModel.getResults();
    reportSearchBean.setupSearchDef(report.getSearchCriteria(), report.isWhereClauseRequired());
  }

  public ReportSearchViewBean getReportSearchBean()
  {
    return reportSearchBean;
  }

  public void setReportSearchBean(ReportSearchViewBean reportSearchBean)
  {
    this.reportSearchBean = reportSearchBean;
  }
}
